/*
 * Decodes a status reply with an integer "success" flag and a nested "transaction" object, from
 * which Gson builds the inner Transaction with nine String fields read from keys such as "rc",
 * "seqNo", "amount", "RRN" and "status". When the reply has no "transaction", getTransaction()
 * returns null, so callers must check it before reading any inner field.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionStatusModel {

    /**
     * A JSON 1 becomes Integer 1; a missing key leaves null, and comparing that null against an
     * int primitive unboxes it and throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    public Integer success;
    @SerializedName("transaction")
    @Expose
    public Transaction transaction;

    public Integer getSuccess() {
        return success;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    /**
     * A non-static inner class, so creating one from Java code requires an enclosing instance,
     * written as outer.new Transaction().
     */
    public class Transaction {

        @SerializedName("rc")
        @Expose
        public String rc;
        @SerializedName("reason")
        @Expose
        public String reason;
        @SerializedName("seqNo")
        @Expose
        public String seqNo;
        /**
         * The amount is kept as text, so "100.00" has to be parsed before any arithmetic.
         */
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("oriMerTxnId")
        @Expose
        public String oriMerTxnId;
        @SerializedName("mid")
        @Expose
        public String mid;
        @SerializedName("channelCode")
        @Expose
        public String channelCode;
        /**
         * The key is upper-case "RRN" while the others are camelCase; the mapping depends only on
         * the annotation string.
         */
        @SerializedName("RRN")
        @Expose
        public String rRN;
        @SerializedName("status")
        @Expose
        public String status;

        public String getRc() {
            return rc;
        }

        public String getReason() {
            return reason;
        }

        public String getSeqNo() {
            return seqNo;
        }

        public String getAmount() {
            return amount;
        }

        public String getOriMerTxnId() {
            return oriMerTxnId;
        }

        public String getMid() {
            return mid;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public String getRRN() {
            return rRN;
        }

        public String getStatus() {
            return status;
        }

        public void setRc(String rc) {
            this.rc = rc;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSeqNo(String seqNo) {
            this.seqNo = seqNo;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setOriMerTxnId(String oriMerTxnId) {
            this.oriMerTxnId = oriMerTxnId;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setRRN(String rRN) {
            this.rRN = rRN;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

}
