/*
 * Holds the fields of a bill-payment request as plain strings so that Gson can turn one instance
 * into a JSON object. Each public field carries a @SerializedName key and @Expose. Each getter and
 * setter pair only reads or assigns its own field, so callers can use either the accessors or the
 * fields directly. Nothing here is validated or derived, so the strings that are set are exactly
 * what gets written.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BbpsSendBillPaymentRequestBody {

    @SerializedName("agentId")
    @Expose
    public String agentId;
    /**
     * This is a String, so the amount goes out as a quoted JSON value exactly as given. For
     * example, "250.00" stays "250.00", with no rounding or number formatting applied here.
     */
    @SerializedName("billAmount")
    @Expose
    public String billAmount;
    /**
     * The JSON key starts with a capital B while the field does not. The annotation decides the
     * key, not the field name. Renaming the field leaves the key unchanged, but editing the
     * annotation string changes it.
     */
    @SerializedName("BillerCategory")
    @Expose
    public String billerCategory;
    @SerializedName("billerId")
    @Expose
    public String billerId;
    @SerializedName("crno")
    @Expose
    public String crno;
    @SerializedName("ip")
    @Expose
    public String ip;
    @SerializedName("mac")
    @Expose
    public String mac;
    @SerializedName("mobileNumber")
    @Expose
    public String mobileNumber;
    @SerializedName("requestby")
    @Expose
    public String requestby;
    @SerializedName("securityKey")
    @Expose
    public String securityKey;
    @SerializedName("transid")
    @Expose
    public String transid;
    @SerializedName("usercode")
    @Expose
    public String usercode;
    @SerializedName("userid")
    @Expose
    public String userid;

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getBillerCategory() {
        return billerCategory;
    }

    public void setBillerCategory(String billerCategory) {
        this.billerCategory = billerCategory;
    }

    public String getBillerId() {
        return billerId;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public String getCrno() {
        return crno;
    }

    public void setCrno(String crno) {
        this.crno = crno;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getRequestby() {
        return requestby;
    }

    public void setRequestby(String requestby) {
        this.requestby = requestby;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
