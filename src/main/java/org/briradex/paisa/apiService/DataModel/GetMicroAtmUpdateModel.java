package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response model for the micro ATM update call; each field maps to the exact lowercase JSON
 * key in its annotation and stays null if missing.
 */
public class GetMicroAtmUpdateModel {
    @SerializedName("authid")
    @Expose
    public String authid;
    /**
     * Amount as a string as sent, so parse it and handle null before comparing or summing.
     */
    @SerializedName("bankamount")
    @Expose
    public String bankamount;
    @SerializedName("bankmessage")
    @Expose
    public String bankmessage;
    @SerializedName("bankresponse")
    @Expose
    public String bankresponse;
    @SerializedName("batchno")
    @Expose
    public String batchno;
    @SerializedName("cardno")
    @Expose
    public String cardno;
    @SerializedName("invoiceno")
    @Expose
    public String invoiceno;
    @SerializedName("macaddress")
    @Expose
    public String macaddress;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("mid")
    @Expose
    public String mid;
    @SerializedName("pid")
    @Expose
    public String pid;
    @SerializedName("rrn")
    @Expose
    public String rrn;
    @SerializedName("serialno")
    @Expose
    public String serialno;
    @SerializedName("stanno")
    @Expose
    public String stanno;
    /**
     * Both "status" and "statuscode" exist as separate keys, so reading one does not imply the
     * other is set.
     */
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    public GetMicroAtmUpdateModel()
    {

    }

    /**
     *
     * @return
     * The authid
     */
    public String getAuthid() {
        return authid;
    }

    /**
     *
     * @param authid
     * The authid
     */
    public void setAuthid(String authid) {
        this.authid = authid;
    }

    /**
     *
     * @return
     * The bankamount
     */
    public String getBankamount() {
        return bankamount;
    }

    /**
     *
     * @param bankamount
     * The bankamount
     */
    public void setBankamount(String bankamount) {
        this.bankamount = bankamount;
    }

    /**
     *
     * @return
     * The bankmessage
     */
    public String getBankmessage() {
        return bankmessage;
    }

    /**
     *
     * @param bankmessage
     * The bankmessage
     */
    public void setBankmessage(String bankmessage) {
        this.bankmessage = bankmessage;
    }

    /**
     *
     * @return
     * The bankresponse
     */
    public String getBankresponse() {
        return bankresponse;
    }

    /**
     *
     * @param bankresponse
     * The bankresponse
     */
    public void setBankresponse(String bankresponse) {
        this.bankresponse = bankresponse;
    }

    /**
     *
     * @return
     * The batchno
     */
    public String getBatchno() {
        return batchno;
    }

    /**
     *
     * @param batchno
     * The batchno
     */
    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    /**
     *
     * @return
     * The cardno
     */
    public String getCardno() {
        return cardno;
    }

    /**
     *
     * @param cardno
     * The cardno
     */
    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    /**
     *
     * @return
     * The invoiceno
     */
    public String getInvoiceno() {
        return invoiceno;
    }

    /**
     *
     * @param invoiceno
     * The invoiceno
     */
    public void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    /**
     *
     * @return
     * The macaddress
     */
    public String getMacaddress() {
        return macaddress;
    }

    /**
     *
     * @param macaddress
     * The macaddress
     */
    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     * The mid
     */
    public String getMid() {
        return mid;
    }

    /**
     *
     * @param mid
     * The mid
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     *
     * @return
     * The pid
     */
    public String getPid() {
        return pid;
    }

    /**
     *
     * @param pid
     * The pid
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     *
     * @return
     * The rrn
     */
    public String getRrn() {
        return rrn;
    }

    /**
     *
     * @param rrn
     * The rrn
     */
    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    /**
     *
     * @return
     * The serialno
     */
    public String getSerialno() {
        return serialno;
    }

    /**
     *
     * @param serialno
     * The serialno
     */
    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    /**
     *
     * @return
     * The stanno
     */
    public String getStanno() {
        return stanno;
    }

    /**
     *
     * @param stanno
     * The stanno
     */
    public void setStanno(String stanno) {
        this.stanno = stanno;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The statuscode
     */
    public String getStatuscode() {
        return statuscode;
    }

    /**
     *
     * @param statuscode
     * The statuscode
     */
    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

}
