/*
 * Holds the fields of an account verification request, which Gson serialises as a flat JSON
 * object. Its fields and keys are the same as those of the money-transfer body, except that it has
 * no mode or amount. Nothing is derived or validated; each value is what the caller set.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirtelVerifyAccountBody {
    /**
     * bcId maps to "bc_id". Keep the annotation if the Java name changes, because the JSON key
     * comes from it.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("agentcode")
    @Expose
    public String agentcode;
    @SerializedName("userid")
    @Expose
    public String userid;
    @SerializedName("custno")
    @Expose
    public String custno;
    /**
     * As in the transfer body, the value comes from the caller and this class does not create it.
     */
    @SerializedName("clientrefno")
    @Expose
    public String clientrefno;
    @SerializedName("beneaccno")
    @Expose
    public String beneaccno;
    /**
     * Passed through unchanged, with no length or pattern check made here.
     */
    @SerializedName("ifsc")
    @Expose
    public String ifsc;
    @SerializedName("benemobile")
    @Expose
    public String benemobile;
    @SerializedName("benename")
    @Expose
    public String benename;
    @SerializedName("bankname")
    @Expose
    public String bankname;

    public String getAgentcode() {
        return agentcode;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBcId() {
        return bcId;
    }

    public String getBeneaccno() {
        return beneaccno;
    }

    public String getBenemobile() {
        return benemobile;
    }

    public String getBenename() {
        return benename;
    }

    public String getClientrefno() {
        return clientrefno;
    }

    public String getCustno() {
        return custno;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getUserid() {
        return userid;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setBeneaccno(String beneaccno) {
        this.beneaccno = beneaccno;
    }

    public void setBenemobile(String benemobile) {
        this.benemobile = benemobile;
    }

    public void setBenename(String benename) {
        this.benename = benename;
    }

    public void setClientrefno(String clientrefno) {
        this.clientrefno = clientrefno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
