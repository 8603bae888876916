package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one mPOS transaction history row; fields stay null when keys are missing.
 */
public class GetMposTransactionHistoryModel {
    @SerializedName("agentcode")
    @Expose
    public String agentcode;
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("cardbrand")
    @Expose
    public String cardbrand;
    @SerializedName("cardholdername")
    @Expose
    public String cardholdername;
    @SerializedName("cardnumber")
    @Expose
    public String cardnumber;
    @SerializedName("cardtype")
    @Expose
    public String cardtype;
    /**
     * Snake-case keys such as "cash_sale", "merchant_refno", "mobile_no" and "request_amount" map
     * to camel-case fields by annotation only.
     */
    @SerializedName("cash_sale")
    @Expose
    public String cashSale;
    @SerializedName("createdate")
    @Expose
    public String createdate;
    /**
     * The only Integer field in this class, so a non-numeric "id" value makes Gson fail the whole
     * parse instead of yielding a string.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("invoiceno")
    @Expose
    public String invoiceno;
    @SerializedName("merchant_refno")
    @Expose
    public String merchantRefno;
    @SerializedName("merchantid")
    @Expose
    public String merchantid;
    /**
     * Capitalized key "Message" matches a capitalized field; the getter is still getMessage.
     */
    @SerializedName("Message")
    @Expose
    public String Message;
    @SerializedName("mobile_no")
    @Expose
    public String mobileNo;
    @SerializedName("paymentid")
    @Expose
    public String paymentid;
    /**
     * The requested and processed amounts are separate strings and may differ, so compare them
     * only after parsing.
     */
    @SerializedName("request_amount")
    @Expose
    public String requestAmount;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("transactionid")
    @Expose
    public String transactionid;

    /**
     *
     * @return
     * The agentcode
     */
    public String getAgentcode() {
        return agentcode;
    }

    /**
     *
     * @param agentcode
     * The agentcode
     */
    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    /**
     *
     * @return
     * The amount
     */
    public String getAmount() {
        return amount;
    }

    /**
     *
     * @param amount
     * The amount
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     *
     * @return
     * The cardbrand
     */
    public String getCardbrand() {
        return cardbrand;
    }

    /**
     *
     * @param cardbrand
     * The cardbrand
     */
    public void setCardbrand(String cardbrand) {
        this.cardbrand = cardbrand;
    }

    /**
     *
     * @return
     * The cardholdername
     */
    public String getCardholdername() {
        return cardholdername;
    }

    /**
     *
     * @param cardholdername
     * The cardholdername
     */
    public void setCardholdername(String cardholdername) {
        this.cardholdername = cardholdername;
    }

    /**
     *
     * @return
     * The cardnumber
     */
    public String getCardnumber() {
        return cardnumber;
    }

    /**
     *
     * @param cardnumber
     * The cardnumber
     */
    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    /**
     *
     * @return
     * The cardtype
     */
    public String getCardtype() {
        return cardtype;
    }

    /**
     *
     * @param cardtype
     * The cardtype
     */
    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    /**
     *
     * @return
     * The cashSale
     */
    public String getCashSale() {
        return cashSale;
    }

    /**
     *
     * @param cashSale
     * The cash_sale
     */
    public void setCashSale(String cashSale) {
        this.cashSale = cashSale;
    }

    /**
     *
     * @return
     * The createdate
     */
    public String getCreatedate() {
        return createdate;
    }

    /**
     *
     * @param createdate
     * The createdate
     */
    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    /**
     *
     * @return
     * The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(Integer id) {
        this.id = id;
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
     * The merchantRefno
     */
    public String getMerchantRefno() {
        return merchantRefno;
    }

    /**
     *
     * @param merchantRefno
     * The merchant_refno
     */
    public void setMerchantRefno(String merchantRefno) {
        this.merchantRefno = merchantRefno;
    }

    /**
     *
     * @return
     * The merchantid
     */
    public String getMerchantid() {
        return merchantid;
    }

    /**
     *
     * @param merchantid
     * The merchantid
     */
    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    /**
     *
     * @return
     * The Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     *
     * @param Message
     * The Message
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     *
     * @return
     * The mobileNo
     */
    public String getMobileNo() {
        return mobileNo;
    }

    /**
     *
     * @param mobileNo
     * The mobile_no
     */
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     *
     * @return
     * The paymentid
     */
    public String getPaymentid() {
        return paymentid;
    }

    /**
     *
     * @param paymentid
     * The paymentid
     */
    public void setPaymentid(String paymentid) {
        this.paymentid = paymentid;
    }

    /**
     *
     * @return
     * The requestAmount
     */
    public String getRequestAmount() {
        return requestAmount;
    }

    /**
     *
     * @param requestAmount
     * The request_amount
     */
    public void setRequestAmount(String requestAmount) {
        this.requestAmount = requestAmount;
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
     * The transactionid
     */
    public String getTransactionid() {
        return transactionid;
    }

    /**
     *
     * @param transactionid
     * The transactionid
     */
    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

}
