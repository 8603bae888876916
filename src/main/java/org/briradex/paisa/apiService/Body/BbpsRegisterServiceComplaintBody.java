/*
 * Carries a service complaint: biller and agent ids, a mobile number, reason, description and
 * type. It also has the requestby and securityKey pair used by every Bbps body here. Gson writes
 * each field under a key equal to its name. Unlike the transaction complaint body, it names a
 * biller and an agent rather than a transaction reference.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BbpsRegisterServiceComplaintBody {
    @SerializedName("requestby")
    @Expose
    public String requestby;
    @SerializedName("securityKey")
    @Expose
    public String securityKey;
    @SerializedName("billerId")
    @Expose
    public String billerId;
    @SerializedName("agentId")
    @Expose
    public String agentId;
    @SerializedName("mobileNumber")
    @Expose
    public String mobileNumber;
    /**
     * reason, description and type are free text, with no allowed-value list or length limit in
     * this class.
     */
    @SerializedName("reason")
    @Expose
    public String reason;
    @SerializedName("description")
    @Expose
    public String description;
    /**
     * Null fields are omitted under Gson's defaults, so leaving type unset sends no "type" key at
     * all.
     */
    @SerializedName("type")
    @Expose
    public String type;

    public String getAgentId() {
        return agentId;
    }

    public String getBillerId() {
        return billerId;
    }

    public String getDescription() {
        return description;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getReason() {
        return reason;
    }

    public String getRequestby() {
        return requestby;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public String getType() {
        return type;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRequestby(String requestby) {
        this.requestby = requestby;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setType(String type) {
        this.type = type;
    }
}
