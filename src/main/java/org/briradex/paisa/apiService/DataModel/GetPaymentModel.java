package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response model for a payment call; snake-case keys map to camel-case fields through the
 * annotations.
 */
public class GetPaymentModel {

    @SerializedName("account_no")
    @Expose
    public String accountNo;
    @SerializedName("agent_id")
    @Expose
    public String agentId;
    /**
     * Charged amount, transaction amount and opening balance are strings; parse them and handle
     * null before any arithmetic.
     */
    @SerializedName("charged_amt")
    @Expose
    public String chargedAmt;
    @SerializedName("datetime")
    @Expose
    public String datetime;
    @SerializedName("ipay_id")
    @Expose
    public String ipayId;
    /**
     * "Message" is capitalized here while "res_msg" is a separate key, so the two can carry
     * different text.
     */
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("opening_bal")
    @Expose
    public String openingBal;
    @SerializedName("opr_id")
    @Expose
    public String oprId;
    /**
     * Response code and message sit apart from "status"; a caller must choose which one decides
     * success.
     */
    @SerializedName("res_code")
    @Expose
    public String resCode;
    @SerializedName("res_msg")
    @Expose
    public String resMsg;
    @SerializedName("sp_key")
    @Expose
    public String spKey;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("trans_amt")
    @Expose
    public String transAmt;
    @SerializedName("txnid")
    @Expose
    public String txnid;

    /**
     * No args constructor for use in serialization
     *
     */
    public GetPaymentModel() {
    }

    /**
     *
     * @return
     * The accountNo
     */
    public String getAccountNo() {
        return accountNo;
    }

    /**
     *
     * @param accountNo
     * The account_no
     */
    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     *
     * @return
     * The agentId
     */
    public String getAgentId() {
        return agentId;
    }

    /**
     *
     * @param agentId
     * The agent_id
     */
    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    /**
     *
     * @return
     * The chargedAmt
     */
    public String getChargedAmt() {
        return chargedAmt;
    }

    /**
     *
     * @param chargedAmt
     * The charged_amt
     */
    public void setChargedAmt(String chargedAmt) {
        this.chargedAmt = chargedAmt;
    }

    /**
     *
     * @return
     * The datetime
     */
    public String getDatetime() {
        return datetime;
    }

    /**
     *
     * @param datetime
     * The datetime
     */
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     *
     * @return
     * The ipayId
     */
    public String getIpayId() {
        return ipayId;
    }

    /**
     *
     * @param ipayId
     * The ipay_id
     */
    public void setIpayId(String ipayId) {
        this.ipayId = ipayId;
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
     * The Message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     * The openingBal
     */
    public String getOpeningBal() {
        return openingBal;
    }

    /**
     *
     * @param openingBal
     * The opening_bal
     */
    public void setOpeningBal(String openingBal) {
        this.openingBal = openingBal;
    }

    /**
     *
     * @return
     * The oprId
     */
    public String getOprId() {
        return oprId;
    }

    /**
     *
     * @param oprId
     * The opr_id
     */
    public void setOprId(String oprId) {
        this.oprId = oprId;
    }

    /**
     *
     * @return
     * The resCode
     */
    public String getResCode() {
        return resCode;
    }

    /**
     *
     * @param resCode
     * The res_code
     */
    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    /**
     *
     * @return
     * The resMsg
     */
    public String getResMsg() {
        return resMsg;
    }

    /**
     *
     * @param resMsg
     * The res_msg
     */
    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /**
     *
     * @return
     * The spKey
     */
    public String getSpKey() {
        return spKey;
    }

    /**
     *
     * @param spKey
     * The sp_key
     */
    public void setSpKey(String spKey) {
        this.spKey = spKey;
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
     * The transAmt
     */
    public String getTransAmt() {
        return transAmt;
    }

    /**
     *
     * @param transAmt
     * The trans_amt
     */
    public void setTransAmt(String transAmt) {
        this.transAmt = transAmt;
    }

    /**
     *
     * @return
     * The txnid
     */
    public String getTxnid() {
        return txnid;
    }

    /**
     *
     * @param txnid
     * The txnid
     */
    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

}
