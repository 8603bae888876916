/*
 * Maps a withdrawal reply onto fifteen String fields whose JSON keys mix styles: "StatusCode" and
 * "Message" are capitalised, "Terminal_Id" and "UIDAI_Code" use underscores, "bankmessage" and the
 * bc-prefixed keys are lowercase. Gson matches key names exactly, so each field relies on its
 * @SerializedName rather than on its camelCase Java name. Absent keys leave their fields null.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/* reply to CashWithdrawal: the keys of its sibling GetBalInquiryScanModel */
public class GetWithdrawScanModel {

    /**
     * The key is "StatusCode" here, not the lowercase "statuscode" used by other replies; a reply
     * spelled the other way leaves this field null instead of failing.
     */
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;

    @SerializedName("Message")
    @Expose
    public String message;

    @SerializedName("bankmessage")
    @Expose
    public String bankmessage;

    @SerializedName("dt")
    @Expose
    public String dt;

    /**
     * The Java name drops the underscore and the annotation keeps it, so renaming the field is
     * harmless but editing the annotation string breaks the mapping.
     */
    @SerializedName("Terminal_Id")
    @Expose
    public String terminalId;

    /**
     * The field's lowercase first letter does not matter to JSON because the key "RRN" is fixed by
     * the annotation; the accessors are named getRRN and setRRN.
     */
    @SerializedName("RRN")
    @Expose
    public String rRN;

    @SerializedName("Stan_no")
    @Expose
    public String stanNo;

    @SerializedName("TXN_Status")
    @Expose
    public String tXNStatus;

    /**
     * Declared as a String, so the balance must arrive as a JSON string or number; an object or
     * array under "Balance_Details" makes Gson's String adapter throw and the whole parse fail.
     */
    @SerializedName("Balance_Details")
    @Expose
    public String balanceDetails;

    @SerializedName("bcname")
    @Expose
    public String bcname;

    @SerializedName("bcloc")
    @Expose
    public String bcloc;

    @SerializedName("bcmobile")
    @Expose
    public String bcmobile;

    @SerializedName("bcemail")
    @Expose
    public String bcemail;

    @SerializedName("UIDAI_Code")
    @Expose
    public String uIDAICode;

    @SerializedName("CustNo")
    @Expose
    public String custNo;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBankmessage() {
        return bankmessage;
    }

    public void setBankmessage(String bankmessage) {
        this.bankmessage = bankmessage;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * The getters and setters below do no conversion or trimming, so values come out exactly as
     * the server sent them.
     */
    public String getRRN() {
        return rRN;
    }

    public void setRRN(String rRN) {
        this.rRN = rRN;
    }

    public String getStanNo() {
        return stanNo;
    }

    public void setStanNo(String stanNo) {
        this.stanNo = stanNo;
    }

    public String getTXNStatus() {
        return tXNStatus;
    }

    public void setTXNStatus(String tXNStatus) {
        this.tXNStatus = tXNStatus;
    }

    public String getBalanceDetails() {
        return balanceDetails;
    }

    public void setBalanceDetails(String balanceDetails) {
        this.balanceDetails = balanceDetails;
    }

    public String getBcname() {
        return bcname;
    }

    public void setBcname(String bcname) {
        this.bcname = bcname;
    }

    public String getBcloc() {
        return bcloc;
    }

    public void setBcloc(String bcloc) {
        this.bcloc = bcloc;
    }

    public String getBcmobile() {
        return bcmobile;
    }

    public void setBcmobile(String bcmobile) {
        this.bcmobile = bcmobile;
    }

    public String getBcemail() {
        return bcemail;
    }

    public void setBcemail(String bcemail) {
        this.bcemail = bcemail;
    }

    public String getUIDAICode() {
        return uIDAICode;
    }

    public void setUIDAICode(String uIDAICode) {
        this.uIDAICode = uIDAICode;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }
}
