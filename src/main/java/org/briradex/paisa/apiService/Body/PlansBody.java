/*
 * Request body of three strings, operator code, circle and type, that Gson writes under the same
 * names as JSON keys; under default settings any left null is left out.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlansBody {

    @SerializedName("operatorcode")
    @Expose
    public String operatorcode;
    @SerializedName("circle")
    @Expose
    public String circle;
    /**
     * The field named type is sent under the key "type" as free text, with no fixed set of allowed
     * values here.
     */
    @SerializedName("type")
    @Expose
    public String type;

    public String getOperatorcode() {
        return operatorcode;
    }

    public void setOperatorcode(String operatorcode) {
        this.operatorcode = operatorcode;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
