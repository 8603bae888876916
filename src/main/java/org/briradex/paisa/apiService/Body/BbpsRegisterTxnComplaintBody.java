/*
 * Holds a complaint raised against a transaction: its reference id, mobile number, reason and
 * description. It also has the requestby and securityKey pair every Bbps body here carries. Gson
 * serialises each field under a key equal to its name, and nothing is computed or validated.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BbpsRegisterTxnComplaintBody {
    @SerializedName("requestby")
    @Expose
    public String requestby;
    @SerializedName("securityKey")
    @Expose
    public String securityKey;
    /**
     * The transaction is identified only by this string. Unlike the service complaint body, this
     * class has no billerId, agentId or type field.
     */
    @SerializedName("transactionRefId")
    @Expose
    public String transactionRefId;
    @SerializedName("mobileNumber")
    @Expose
    public String mobileNumber;
    @SerializedName("reason")
    @Expose
    public String reason;
    @SerializedName("description")
    @Expose
    public String description;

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

    public String getTransactionRefId() {
        return transactionRefId;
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

    public void setTransactionRefId(String transactionRefId) {
        this.transactionRefId = transactionRefId;
    }
}
