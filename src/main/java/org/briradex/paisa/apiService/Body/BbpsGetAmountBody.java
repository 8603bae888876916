/*
 * Holds nine string fields, which Gson writes as one flat JSON object with keys taken from each
 * @SerializedName. Besides the requestby and securityKey pair shared by the other Bbps bodies, it
 * carries user, mobile, biller, agent and device details. Nothing is derived or validated; each
 * value is whatever the caller set.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BbpsGetAmountBody {
    @SerializedName("usercode")
    @Expose
    public String usercode;
    @SerializedName("requestby")
    @Expose
    public String requestby;
    @SerializedName("securityKey")
    @Expose
    public String securityKey;
    @SerializedName("mobileNumber")
    @Expose
    public String mobileNumber;
    @SerializedName("billerId")
    @Expose
    public String billerId;
    @SerializedName("agentId")
    @Expose
    public String agentId;
    /**
     * ip and mac are plain strings set by the caller. This class does not read them from the
     * device or check their format.
     */
    @SerializedName("ip")
    @Expose
    public String ip;
    @SerializedName("mac")
    @Expose
    public String mac;
    /**
     * Under Gson's default settings a null crno, like any null field here, is left out of the JSON
     * instead of being sent as null.
     */
    @SerializedName("crno")
    @Expose
    public String crno;

    public String getAgentId() {
        return agentId;
    }

    public String getBillerId() {
        return billerId;
    }

    public String getCrno() {
        return crno;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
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

    public String getUsercode() {
        return usercode;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public void setCrno(String crno) {
        this.crno = crno;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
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

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }
}
