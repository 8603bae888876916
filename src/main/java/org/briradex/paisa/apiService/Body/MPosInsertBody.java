/*
 * Holds five string values that Gson serializes into a JSON object under the keys agentcode,
 * agentnumber, emailid, mobile and request_amount. Each value is set through a setter or the
 * public field and sent exactly as given.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ALL suppresses every warning category on this class, not only unused-member reports.
 */
@SuppressWarnings("ALL")
public class MPosInsertBody {

    @SerializedName("agentcode")
    @Expose
    public String agentcode;
    @SerializedName("agentnumber")
    @Expose
    public String agentnumber;
    @SerializedName("emailid")
    @Expose
    public String emailid;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    /**
     * The wire key is snake_case request_amount. MPosUpdateBody uses this same key along with
     * agentcode, agentnumber and mobile, so those four values can be copied across field for
     * field.
     */
    @SerializedName("request_amount")
    @Expose
    public String requestAmount;

    public String getAgentcode() {
        return agentcode;
    }

    public String getAgentnumber() {
        return agentnumber;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRequestAmount() {
        return requestAmount;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public void setAgentnumber(String agentnumber) {
        this.agentnumber = agentnumber;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRequestAmount(String requestAmount) {
        this.requestAmount = requestAmount;
    }

}
