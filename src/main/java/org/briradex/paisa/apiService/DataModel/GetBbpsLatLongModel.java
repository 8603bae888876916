/*
 * Holds one flat Gson-parsed reply: a message, an agent id, two status strings and an id read from
 * the key "bbps_Id"; the accessors read or replace them directly, and any key absent from the JSON
 * leaves its field null.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBbpsLatLongModel {

    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("agentid")
    @Expose
    public String agentid;
    /**
     * "status" and "stauts" are separate keys mapped to separate fields; a reply carrying only one
     * of them leaves the other null.
     */
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("stauts")
    @Expose
    public String stauts;
    /**
     * The key mixes case and an underscore, "bbps_Id"; any other spelling in the JSON leaves
     * bbpsId null.
     */
    @SerializedName("bbps_Id")
    @Expose
    public String bbpsId;

    public String getMessage() {
        return message;
    }

    public String getAgentid() {
        return agentid;
    }

    public String getStatus() {
        return status;
    }

    public String getStauts() {
        return stauts;
    }

    public String getBbpsId() {
        return bbpsId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStauts(String stauts) {
        this.stauts = stauts;
    }

    public void setBbpsId(String bbpsId) {
        this.bbpsId = bbpsId;
    }

}
