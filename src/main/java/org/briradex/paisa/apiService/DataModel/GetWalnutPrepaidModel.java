/*
 * Maps one flat JSON object of twelve string fields, among them "statuscode", "message", "errcode"
 * and "errmsg", onto public fields with matching getters and setters. Gson fills each field only
 * when its exact key is present, so absent keys leave null rather than an empty string.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetWalnutPrepaidModel {
    @SerializedName("clientid")
    @Expose
    public String clientid;
    /**
     * Error code and message are independent keys; either can be null while the other is set, so
     * check each before use.
     */
    @SerializedName("errcode")
    @Expose
    public String errcode;
    @SerializedName("errmsg")
    @Expose
    public String errmsg;
    @SerializedName("mahaid")
    @Expose
    public String mahaid;
    /**
     * Separate from "txnid"; Gson reads both keys on their own, and neither is derived from the
     * other.
     */
    @SerializedName("mahatxnid")
    @Expose
    public String mahatxnid;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("rechargeto")
    @Expose
    public String rechargeto;
    @SerializedName("servicename")
    @Expose
    public String servicename;
    /**
     * A String even if the JSON holds a number, so 200 arrives as "200"; compare with equals, not
     * ==.
     */
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    /**
     * Raw date-time text; no parsing or time zone handling happens in this class.
     */
    @SerializedName("timedate")
    @Expose
    public String timedate;
    @SerializedName("txnid")
    @Expose
    public String txnid;
    /**
     * Kept as text, e.g. "49.00"; parse with BigDecimal before arithmetic so the decimal digits
     * stay exact.
     */
    @SerializedName("amount")
    @Expose
    public String amount;

    public String getClientid() {
        return clientid;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getMahaid() {
        return mahaid;
    }

    public String getMahatxnid() {
        return mahatxnid;
    }

    public String getMessage() {
        return message;
    }

    public String getRechargeto() {
        return rechargeto;
    }

    public String getServicename() {
        return servicename;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getTimedate() {
        return timedate;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getAmount() {
        return amount;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setMahaid(String mahaid) {
        this.mahaid = mahaid;
    }

    public void setMahatxnid(String mahatxnid) {
        this.mahatxnid = mahatxnid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRechargeto(String rechargeto) {
        this.rechargeto = rechargeto;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setTimedate(String timedate) {
        this.timedate = timedate;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
