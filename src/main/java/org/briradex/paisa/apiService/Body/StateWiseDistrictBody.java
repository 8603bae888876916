/*
 * Request body with one state id; because it is an Integer, Gson writes it as a JSON number rather
 * than a string and leaves it out when null.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateWiseDistrictBody {

    @SerializedName("stateid")
    @Expose
    public Integer stateid;

    public Integer getStateid() {
        return stateid;
    }

    public void setStateid(Integer stateid) {
        this.stateid = stateid;
    }

}
