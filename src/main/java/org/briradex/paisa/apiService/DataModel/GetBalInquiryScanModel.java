/*
 * Holds the flat JSON reply of a balance-inquiry request. Gson fills each public field from the
 * key in its @SerializedName; most of these keys are capitalised or underscored and differ from
 * the Java names. Every field except dt is a String, so codes, numbers and the balance text stay
 * exactly as sent. There is no nesting and no list, and the accessors only read and write the
 * fields.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBalInquiryScanModel {

    /**
     * The Java names are camelCase versions of the JSON keys, so a rename must leave the
     * annotation strings unchanged. Gson matches "Balance_Details" exactly and would leave this
     * field null for "balance_details".
     */
    @SerializedName("Balance_Details")
    @Expose
    public String balanceDetails;
    @SerializedName("bankmessage")
    @Expose
    public String bankmessage;
    @SerializedName("bccode")
    @Expose
    public String bccode;
    @SerializedName("bcemail")
    @Expose
    public String bcemail;
    @SerializedName("bcloc")
    @Expose
    public String bcloc;
    @SerializedName("bcmobile")
    @Expose
    public String bcmobile;
    @SerializedName("bcname")
    @Expose
    public String bcname;
    /**
     * These three keys are stored one-to-one as the reply's strings, with no interpretation here.
     */
    @SerializedName("bl_en_12")
    @Expose
    public String blEn12;
    @SerializedName("bl_en_13")
    @Expose
    public String blEn13;
    @SerializedName("bl_en_14")
    @Expose
    public String blEn14;
    @SerializedName("CustNo")
    @Expose
    public String custNo;
    @SerializedName("Details")
    @Expose
    public String details;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value. An object becomes a map,
     * an array a list, a string a String, and a number a Double, so 5 reads back as 5.0. Callers
     * must check the runtime type before casting.
     */
    @SerializedName("dt")
    @Expose
    public Object dt;
    @SerializedName("Fixed_value")
    @Expose
    public String fixedValue;
    @SerializedName("IIN")
    @Expose
    public String iIN;
    @SerializedName("MTI")
    @Expose
    public String mTI;
    @SerializedName("Merchant_Name_Address")
    @Expose
    public String merchantNameAddress;
    /**
     * This key is "Message" with a capital M, while bankmessage holds a separate lowercase key.
     * Both can appear in one reply, and neither overwrites the other.
     */
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("Processing_code")
    @Expose
    public String processingCode;
    @SerializedName("RRN")
    @Expose
    public String rRN;
    @SerializedName("Response_code")
    @Expose
    public String responseCode;
    @SerializedName("Stan_no")
    @Expose
    public String stanNo;
    /**
     * StatusCode, Response_code and TXN_Status are three independent keys. Nothing here combines
     * them into one outcome, so the caller decides which one signals success.
     */
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    @SerializedName("TXN_Status")
    @Expose
    public String tXNStatus;
    @SerializedName("Terminal_Id")
    @Expose
    public String terminalId;
    @SerializedName("UIDAI_Code")
    @Expose
    public String uIDAICode;

    public String getBalanceDetails() {
        return balanceDetails;
    }

    public String getBankmessage() {
        return bankmessage;
    }

    public String getBccode() {
        return bccode;
    }

    public String getBcemail() {
        return bcemail;
    }

    public String getBcloc() {
        return bcloc;
    }

    public String getBcmobile() {
        return bcmobile;
    }

    public String getBcname() {
        return bcname;
    }

    public String getBlEn12() {
        return blEn12;
    }

    public String getBlEn13() {
        return blEn13;
    }

    public String getBlEn14() {
        return blEn14;
    }

    public String getCustNo() {
        return custNo;
    }

    public String getDetails() {
        return details;
    }

    public Object getDt() {
        return dt;
    }

    public String getFixedValue() {
        return fixedValue;
    }

    /**
     * The getter and setter names for iIN, mTI, rRN and uIDAICode capitalise the whole prefix, so
     * bean-style introspection reports properties such as IIN rather than the field names.
     */
    public String getIIN() {
        return iIN;
    }

    public String getMTI() {
        return mTI;
    }

    public String getMerchantNameAddress() {
        return merchantNameAddress;
    }

    public String getMessage() {
        return message;
    }

    public String getProcessingCode() {
        return processingCode;
    }

    public String getRRN() {
        return rRN;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getStanNo() {
        return stanNo;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getTXNStatus() {
        return tXNStatus;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getUIDAICode() {
        return uIDAICode;
    }

    public void setBalanceDetails(String balanceDetails) {
        this.balanceDetails = balanceDetails;
    }

    public void setBankmessage(String bankmessage) {
        this.bankmessage = bankmessage;
    }

    public void setBccode(String bccode) {
        this.bccode = bccode;
    }

    public void setBcemail(String bcemail) {
        this.bcemail = bcemail;
    }

    public void setBcloc(String bcloc) {
        this.bcloc = bcloc;
    }

    public void setBcmobile(String bcmobile) {
        this.bcmobile = bcmobile;
    }

    public void setBcname(String bcname) {
        this.bcname = bcname;
    }

    public void setBlEn12(String blEn12) {
        this.blEn12 = blEn12;
    }

    public void setBlEn13(String blEn13) {
        this.blEn13 = blEn13;
    }

    public void setBlEn14(String blEn14) {
        this.blEn14 = blEn14;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Accepts any Object, so code that sets dt directly can store a type Gson would never produce;
     * readers that cast must allow for that.
     */
    public void setDt(Object dt) {
        this.dt = dt;
    }

    public void setFixedValue(String fixedValue) {
        this.fixedValue = fixedValue;
    }

    public void setIIN(String iIN) {
        this.iIN = iIN;
    }

    public void setMTI(String mTI) {
        this.mTI = mTI;
    }

    public void setMerchantNameAddress(String merchantNameAddress) {
        this.merchantNameAddress = merchantNameAddress;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProcessingCode(String processingCode) {
        this.processingCode = processingCode;
    }

    public void setRRN(String rRN) {
        this.rRN = rRN;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setStanNo(String stanNo) {
        this.stanNo = stanNo;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setTXNStatus(String tXNStatus) {
        this.tXNStatus = tXNStatus;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setUIDAICode(String uIDAICode) {
        this.uIDAICode = uIDAICode;
    }

}
