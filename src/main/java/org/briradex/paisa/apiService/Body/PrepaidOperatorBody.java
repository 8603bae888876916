/*
 * Request body with one operator type string, serialized by Gson as {"oprType": value}; nothing
 * here limits which values are allowed.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrepaidOperatorBody {
    @SerializedName("oprType")
    @Expose
    public String oprType;

    public String getOprType() {
        return oprType;
    }

    public void setOprType(String oprType) {
        this.oprType = oprType;
    }
}
