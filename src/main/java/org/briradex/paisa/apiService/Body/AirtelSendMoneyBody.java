/*
 * Collects the string fields of a money-transfer request, which Gson writes as one flat JSON
 * object keyed by each @SerializedName. Every field, amount included, is a String, so the body
 * carries the text the caller set without parsing or range checks. Public fields and accessors
 * reach the same storage.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirtelSendMoneyBody {
    @SerializedName("userid")
    @Expose
    public String userid;
    @SerializedName("agentcode")
    @Expose
    public String agentcode;
    /**
     * The Java name bcId is mapped to the key "bc_id". Renaming the field does not change the
     * JSON, but editing the annotation string changes what the server receives.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("custno")
    @Expose
    public String custno;
    /**
     * Filled only by the caller; this class neither generates the value nor checks it.
     */
    @SerializedName("clientrefno")
    @Expose
    public String clientrefno;
    @SerializedName("beneaccno")
    @Expose
    public String beneaccno;
    @SerializedName("ifsc")
    @Expose
    public String ifsc;
    @SerializedName("benemobile")
    @Expose
    public String benemobile;
    @SerializedName("benename")
    @Expose
    public String benename;
    /**
     * Plain text, with no list of allowed values in this class.
     */
    @SerializedName("mode")
    @Expose
    public String mode;
    @SerializedName("bankname")
    @Expose
    public String bankname;
    /**
     * Sent as a JSON string, for example "amount":"1000" rather than the number 1000, so any
     * numeric check must happen before setAmount is called.
     */
    @SerializedName("amount")
    @Expose
    public String amount;

    public String getAgentcode() {
        return agentcode;
    }

    public String getAmount() {
        return amount;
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

    public String getMode() {
        return mode;
    }

    public String getUserid() {
        return userid;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
