/*
 * Bundles the values for a save request as six strings for Gson. Each is written under its
 * @SerializedName key and has a getter and setter that only read or assign it.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceSavePABody {

    @SerializedName("agentcode")
    @Expose
    public String agentcode;
    @SerializedName("batchid")
    @Expose
    public String batchid;
    /**
     * InsuranceId, TotalValue and UserId go out with capitalised keys, while agentcode, batchid
     * and routeType keep their field spelling. The JSON therefore mixes both styles, and the
     * annotation, not the field, decides each key.
     */
    @SerializedName("InsuranceId")
    @Expose
    public String insuranceId;
    @SerializedName("routeType")
    @Expose
    public String routeType;
    /**
     * TotalValue is a String, so an amount such as "1200.00" is sent quoted exactly as set, with
     * no arithmetic or formatting done here.
     */
    @SerializedName("TotalValue")
    @Expose
    public String totalValue;
    @SerializedName("UserId")
    @Expose
    public String userId;

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public String getBatchid() {
        return batchid;
    }

    public void setBatchid(String batchid) {
        this.batchid = batchid;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
