/*
 * Holds the strings of a complaint-history query: a mobile number, an agent id and a date range.
 * It also carries the requestby and securityKey pair shared by the other Bbps bodies.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BbpsGetComplaintHistoryBody {
    @SerializedName("requestby")
    @Expose
    public String requestby;
    @SerializedName("securityKey")
    @Expose
    public String securityKey;
    @SerializedName("mobileNumber")
    @Expose
    public String mobileNumber;
    /**
     * fromDate and toDate are free text. No format is enforced, and nothing checks that fromDate
     * is not after toDate, so the caller must set values in the form the receiving endpoint
     * accepts.
     */
    @SerializedName("fromDate")
    @Expose
    public String fromDate;
    @SerializedName("toDate")
    @Expose
    public String toDate;
    @SerializedName("agentId")
    @Expose
    public String agentId;

    public String getAgentId() {
        return agentId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getRequestby() {
        return requestby;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public String getToDate() {
        return toDate;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setRequestby(String requestby) {
        this.requestby = requestby;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
