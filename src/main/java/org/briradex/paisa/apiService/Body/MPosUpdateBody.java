/*
 * Holds a wide set of string values that Gson serializes into one JSON object, with each field
 * under the key in its @SerializedName. It repeats the agentcode, agentnumber, mobile and
 * request_amount keys of MPosInsertBody and adds many more, so objects of the two types can share
 * those four values. Every value is a String set through a setter or the public field. Nothing is
 * parsed, checked or derived, so amount, date and flag-named fields go out in whatever text the
 * caller supplies. Gson reads the fields directly; the getters and setters give callers a second
 * route to the same storage.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ALL covers every inspection category, so no warning of any kind is reported for code inside this
 * class.
 */
@SuppressWarnings("ALL")
public class MPosUpdateBody {

    @SerializedName("agentcode")
    @Expose
    public String agentcode;
    @SerializedName("agentnumber")
    @Expose
    public String agentnumber;
    @SerializedName("aid")
    @Expose
    public String aid;
    @SerializedName("aidname")
    @Expose
    public String aidname;
    /**
     * amount and request_amount are separate keys backed by separate fields. Setting one never
     * fills the other, so code that needs both in the JSON must set each.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    /**
     * Most keys on this body match their camelCase field names. cash_sale, merchant_refno and
     * request_amount are the exceptions in snake_case, so the Java name alone does not show the
     * key Gson writes.
     */
    @SerializedName("authCode")
    @Expose
    public String authCode;
    @SerializedName("bankLogo")
    @Expose
    public String bankLogo;
    @SerializedName("bankMerchantId")
    @Expose
    public String bankMerchantId;
    @SerializedName("bankTerminalId")
    @Expose
    public String bankTerminalId;
    @SerializedName("batchNo")
    @Expose
    public String batchNo;
    @SerializedName("cardBrand")
    @Expose
    public String cardBrand;
    @SerializedName("cardHolderName")
    @Expose
    public String cardHolderName;
    @SerializedName("cardLevel")
    @Expose
    public String cardLevel;
    /**
     * cardNumber and panLength are independent strings. Nothing here ties panLength to the length
     * of cardNumber; each is sent exactly as set.
     */
    @SerializedName("cardNumber")
    @Expose
    public String cardNumber;
    @SerializedName("cardType")
    @Expose
    public String cardType;
    /**
     * Because the field is a String, a value such as "1" or "true" is written as a quoted JSON
     * string, never as a JSON number or boolean.
     */
    @SerializedName("cash_sale")
    @Expose
    public String cashSale;
    /**
     * date, time and serverTime are three unrelated strings. None is parsed, formatted or combined
     * here, so each keeps the caller's format, and setting one does not fill the others.
     */
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("emiAcquirerName")
    @Expose
    public String emiAcquirerName;
    /**
     * emiAmount, emiPercentage and emiTenure are stored as given text. No arithmetic links them to
     * amount, so a percentage such as "1.5" is not applied to anything in this class.
     */
    @SerializedName("emiAmount")
    @Expose
    public String emiAmount;
    @SerializedName("emiPercentage")
    @Expose
    public String emiPercentage;
    @SerializedName("emiTenure")
    @Expose
    public String emiTenure;
    @SerializedName("iccdata")
    @Expose
    public String iccdata;
    @SerializedName("incentiveAmount")
    @Expose
    public String incentiveAmount;
    @SerializedName("invoiceNo")
    @Expose
    public String invoiceNo;
    @SerializedName("logid")
    @Expose
    public String logid;
    @SerializedName("merchantId")
    @Expose
    public String merchantId;
    @SerializedName("merchantName")
    @Expose
    public String merchantName;
    @SerializedName("merchantNameAndAddress")
    @Expose
    public String merchantNameAndAddress;
    /**
     * The snake_case key merchant_refno differs from the Java name merchantRefno. Gson writes the
     * annotated key, so only the annotation string decides what the receiving side sees.
     */
    @SerializedName("merchant_refno")
    @Expose
    public String merchantRefno;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    @SerializedName("panLength")
    @Expose
    public String panLength;
    @SerializedName("paymentId")
    @Expose
    public String paymentId;
    /**
     * The flag is text, not a boolean. Whatever string is set, for example "Y" or "true", is sent
     * verbatim, and null drops the key under Gson's defaults.
     */
    @SerializedName("pinVerifiedFlag")
    @Expose
    public String pinVerifiedFlag;
    @SerializedName("printData")
    @Expose
    public String printData;
    /**
     * Same key and same String type as in MPosInsertBody, so a value read from one body can be
     * passed to the other's setter unchanged.
     */
    @SerializedName("request_amount")
    @Expose
    public String requestAmount;
    @SerializedName("responseCode")
    @Expose
    public String responseCode;
    @SerializedName("rrn")
    @Expose
    public String rrn;
    @SerializedName("serverTime")
    @Expose
    public String serverTime;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("tc")
    @Expose
    public String tc;
    /**
     * tdrPercentage and tdrServiceTax are carried as text only. The class computes no charge from
     * them or from amount.
     */
    @SerializedName("tdrPercentage")
    @Expose
    public String tdrPercentage;
    @SerializedName("tdrServiceTax")
    @Expose
    public String tdrServiceTax;
    @SerializedName("time")
    @Expose
    public String time;
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("transactionId")
    @Expose
    public String transactionId;
    @SerializedName("tsi")
    @Expose
    public String tsi;
    @SerializedName("tvr")
    @Expose
    public String tvr;
    /**
     * The key is camelCase userId, unlike the lower-case userid of KotakAepsCashWithdrawScanBody,
     * so the two cannot be filled from each other by key name.
     */
    @SerializedName("userId")
    @Expose
    public String userId;

    /**
     * Each getter returns the stored reference without copying. A field never set, or one whose
     * key was missing from JSON that Gson parsed into this object, returns null, so callers must
     * handle null for any of them.
     */
    public String getAgentcode() {
        return agentcode;
    }

    public String getAgentnumber() {
        return agentnumber;
    }

    public String getAid() {
        return aid;
    }

    public String getAidname() {
        return aidname;
    }

    public String getAmount() {
        return amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankMerchantId() {
        return bankMerchantId;
    }

    public String getBankTerminalId() {
        return bankTerminalId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardLevel() {
        return cardLevel;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCashSale() {
        return cashSale;
    }

    public String getDate() {
        return date;
    }

    public String getEmiAcquirerName() {
        return emiAcquirerName;
    }

    public String getEmiAmount() {
        return emiAmount;
    }

    public String getEmiPercentage() {
        return emiPercentage;
    }

    public String getEmiTenure() {
        return emiTenure;
    }

    public String getIccdata() {
        return iccdata;
    }

    public String getIncentiveAmount() {
        return incentiveAmount;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getLogid() {
        return logid;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantNameAndAddress() {
        return merchantNameAndAddress;
    }

    public String getMerchantRefno() {
        return merchantRefno;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPanLength() {
        return panLength;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPinVerifiedFlag() {
        return pinVerifiedFlag;
    }

    public String getPrintData() {
        return printData;
    }

    public String getRequestAmount() {
        return requestAmount;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getRrn() {
        return rrn;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTc() {
        return tc;
    }

    public String getTdrPercentage() {
        return tdrPercentage;
    }

    public String getTdrServiceTax() {
        return tdrServiceTax;
    }

    public String getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTsi() {
        return tsi;
    }

    public String getTvr() {
        return tvr;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters perform no validation or trimming; an empty string is sent as "" while null omits
     * the key under Gson's default settings.
     */
    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public void setAgentnumber(String agentnumber) {
        this.agentnumber = agentnumber;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAidname(String aidname) {
        this.aidname = aidname;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public void setBankMerchantId(String bankMerchantId) {
        this.bankMerchantId = bankMerchantId;
    }

    public void setBankTerminalId(String bankTerminalId) {
        this.bankTerminalId = bankTerminalId;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardLevel(String cardLevel) {
        this.cardLevel = cardLevel;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCashSale(String cashSale) {
        this.cashSale = cashSale;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmiAcquirerName(String emiAcquirerName) {
        this.emiAcquirerName = emiAcquirerName;
    }

    public void setEmiAmount(String emiAmount) {
        this.emiAmount = emiAmount;
    }

    public void setEmiPercentage(String emiPercentage) {
        this.emiPercentage = emiPercentage;
    }

    public void setEmiTenure(String emiTenure) {
        this.emiTenure = emiTenure;
    }

    public void setIccdata(String iccdata) {
        this.iccdata = iccdata;
    }

    public void setIncentiveAmount(String incentiveAmount) {
        this.incentiveAmount = incentiveAmount;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantNameAndAddress(String merchantNameAndAddress) {
        this.merchantNameAndAddress = merchantNameAndAddress;
    }

    public void setMerchantRefno(String merchantRefno) {
        this.merchantRefno = merchantRefno;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPanLength(String panLength) {
        this.panLength = panLength;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPinVerifiedFlag(String pinVerifiedFlag) {
        this.pinVerifiedFlag = pinVerifiedFlag;
    }

    public void setPrintData(String printData) {
        this.printData = printData;
    }

    public void setRequestAmount(String requestAmount) {
        this.requestAmount = requestAmount;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public void setTdrPercentage(String tdrPercentage) {
        this.tdrPercentage = tdrPercentage;
    }

    public void setTdrServiceTax(String tdrServiceTax) {
        this.tdrServiceTax = tdrServiceTax;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTsi(String tsi) {
        this.tsi = tsi;
    }

    public void setTvr(String tvr) {
        this.tvr = tvr;
    }

    /**
     * As with every setter here, the last assignment wins; the class keeps no history of earlier
     * values.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
