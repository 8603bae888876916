/*
 * Maps one flat JSON object describing a beneficiary, together with its "Message", "status" and
 * "StatusCode" result fields; Gson fills each field from its case-sensitive key. Most values stay
 * Strings, but benemobile and id are Doubles, so Gson parses them as numbers when reading.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetVerifyBeneOtpModel {

    @SerializedName("bankid")
    @Expose
    public String bankid;
    @SerializedName("bankname")
    @Expose
    public String bankname;
    @SerializedName("beneaccno")
    @Expose
    public String beneaccno;
    /**
     * As a Double, a value like 9876543210 prints as 9.87654321E9 through Double.toString, so
     * format it before showing or resending; a non-numeric string here makes Gson throw.
     */
    @SerializedName("benemobile")
    @Expose
    public Double benemobile;
    @SerializedName("benename")
    @Expose
    public String benename;
    /**
     * Also a Double, so an id of 42 reads back as 42.0 from toString; convert with intValue or
     * longValue when an integer string is needed.
     */
    @SerializedName("id")
    @Expose
    public Double id;
    @SerializedName("ifsc")
    @Expose
    public String ifsc;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * The key is "StatusCode" with capitals, unlike "status"; Gson matching is case-sensitive, so
     * "statuscode" would not fill this field.
     */
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;

    public String getBankid() {
        return bankid;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBeneaccno() {
        return beneaccno;
    }

    public Double getBenemobile() {
        return benemobile;
    }

    public String getBenename() {
        return benename;
    }

    public Double getId() {
        return id;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBeneaccno(String beneaccno) {
        this.beneaccno = beneaccno;
    }

    public void setBenemobile(Double benemobile) {
        this.benemobile = benemobile;
    }

    public void setBenename(String benename) {
        this.benename = benename;
    }

    public void setId(Double id) {
        this.id = id;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

}
