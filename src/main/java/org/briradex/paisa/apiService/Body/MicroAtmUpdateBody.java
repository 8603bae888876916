/*
 * Request body of fifteen string fields that Gson writes under their @SerializedName keys,
 * carrying the identifiers and bank reply values of one transaction. Field access and setters
 * reach the same storage. Under Gson's default settings, fields left null are dropped from the
 * JSON.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MicroAtmUpdateBody {

    /**
     * These three ids, tmlogid, cplogid and tllogid, go out under keys identical to their field
     * names.
     */
    @SerializedName("tmlogid")
    @Expose
    public String tmlogid;
    @SerializedName("cplogid")
    @Expose
    public String cplogid;
    @SerializedName("tllogid")
    @Expose
    public String tllogid;
    @SerializedName("cptransactionid")
    @Expose
    public String cptransactionid;
    /**
     * Key case matters here: "BCid", "Bankamount", "Invoiceno", "BankMessage" and
     * "BankResponseCode" keep their capital letters in the JSON, whatever the Java field is
     * called.
     */
    @SerializedName("BCid")
    @Expose
    public String bCid;
    /**
     * Like the other amounts, the bank amount is text, so its format is whatever the caller sets.
     */
    @SerializedName("Bankamount")
    @Expose
    public String bankamount;
    @SerializedName("batchno")
    @Expose
    public String batchno;
    @SerializedName("Invoiceno")
    @Expose
    public String invoiceno;
    /**
     * The field name starts with a capital S while its key is lowercase "stanno"; only the key
     * reaches the JSON.
     */
    @SerializedName("stanno")
    @Expose
    public String Stanno;
    @SerializedName("cpvendorid")
    @Expose
    public String cpvendorid;
    @SerializedName("rrnno")
    @Expose
    public String rrnno;
    @SerializedName("BankMessage")
    @Expose
    public String bankMessage;
    @SerializedName("cardno")
    @Expose
    public String cardno;
    @SerializedName("BankResponseCode")
    @Expose
    public String bankResponseCode;
    @SerializedName("authId")
    @Expose
    public String authId;

    public String getTmlogid() {
        return tmlogid;
    }

    public void setTmlogid(String tmlogid) {
        this.tmlogid = tmlogid;
    }

    public String getCplogid() {
        return cplogid;
    }

    public void setCplogid(String cplogid) {
        this.cplogid = cplogid;
    }

    public String getTllogid() {
        return tllogid;
    }

    public void setTllogid(String tllogid) {
        this.tllogid = tllogid;
    }

    public String getCptransactionid() {
        return cptransactionid;
    }

    public void setCptransactionid(String cptransactionid) {
        this.cptransactionid = cptransactionid;
    }

    /**
     * The lowercase b in getbCid and setbCid does not change serialization, which goes by the
     * field and its key "BCid".
     */
    public String getbCid() {
        return bCid;
    }

    public void setbCid(String bCid) {
        this.bCid = bCid;
    }

    public String getBankamount() {
        return bankamount;
    }

    public void setBankamount(String bankamount) {
        this.bankamount = bankamount;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public String getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public String getStanno() {
        return Stanno;
    }

    public void setStanno(String stanno) {
        this.Stanno = stanno;
    }


    public String getCpvendorid() {
        return cpvendorid;
    }

    public void setCpvendorid(String cpvendorid) {
        this.cpvendorid = cpvendorid;
    }

    public String getRrnno() {
        return rrnno;
    }

    public void setRrnno(String rrnno) {
        this.rrnno = rrnno;
    }

    public String getBankMessage() {
        return bankMessage;
    }

    public void setBankMessage(String bankMessage) {
        this.bankMessage = bankMessage;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getBankResponseCode() {
        return bankResponseCode;
    }

    public void setBankResponseCode(String bankResponseCode) {
        this.bankResponseCode = bankResponseCode;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }
}
