/*
 * Holds a Gson-parsed payment history reply: a list of PaymentHistory rows plus a top-level
 * response code and message. Gson fills each public field from the JSON key named in its
 * @SerializedName, and the accessors only read or replace those fields. The list is null when the
 * "PaymentHistory" key is missing and empty when the reply sends an empty array.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBbpsGetTransactionHistoryModel {

    /**
     * Starts as null, so a reply without this key leaves it null; the getter hands back this same
     * list rather than a copy.
     */
    @SerializedName("PaymentHistory")
    @Expose
    public List<PaymentHistory> paymentHistory = null;
    /**
     * Top-level code for the whole reply; each row also has its own responseCode read from the
     * same "ResponseCode" key, and Gson fills the two independently.
     */
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    public String responseMessage;


    public List<PaymentHistory> getPaymentHistory() {
        return paymentHistory;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setPaymentHistory(List<PaymentHistory> paymentHistory) {
        this.paymentHistory = paymentHistory;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }


    public class PaymentHistory {

        @SerializedName("TxnRefId")
        @Expose
        public String txnRefId;
        @SerializedName("RefId")
        @Expose
        public String refId;
        @SerializedName("BillerName")
        @Expose
        public String billerName;
        /**
         * Amounts stay text, so summing them needs parsing first: new BigDecimal("150.50") gives
         * 150.50, while null or a non-numeric string throws at that point.
         */
        @SerializedName("Amount")
        @Expose
        public String amount;
        /**
         * Same text form as amount; adding the fee to the amount is only possible once both have
         * been parsed.
         */
        @SerializedName("ConvFees")
        @Expose
        public String convFees;
        @SerializedName("BillerId")
        @Expose
        public String billerId;
        /**
         * Payment and bill dates are raw strings with no parsing or format check in this model.
         */
        @SerializedName("PaymentDate")
        @Expose
        public String paymentDate;
        @SerializedName("BillDate")
        @Expose
        public String billDate;
        @SerializedName("PaymentMode")
        @Expose
        public String paymentMode;
        /**
         * Per-row code, separate from the outer responseCode; one row's value can differ from the
         * reply's.
         */
        @SerializedName("ResponseCode")
        @Expose
        public String responseCode;
        @SerializedName("Rrn")
        @Expose
        public String rrn;

        /**
         * Getters return the stored fields unchanged, null included.
         */
        public String getTxnRefId() {
            return txnRefId;
        }

        public String getRefId() {
            return refId;
        }

        public String getBillerName() {
            return billerName;
        }

        public String getAmount() {
            return amount;
        }

        public String getConvFees() {
            return convFees;
        }

        public String getBillerId() {
            return billerId;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public String getBillDate() {
            return billDate;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getResponseCode() {
            return responseCode;
        }

        public String getRrn() {
            return rrn;
        }

        /**
         * Setters replace the field with the argument as given, with no validation.
         */
        public void setTxnRefId(String txnRefId) {
            this.txnRefId = txnRefId;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public void setBillerName(String billerName) {
            this.billerName = billerName;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setConvFees(String convFees) {
            this.convFees = convFees;
        }

        public void setBillerId(String billerId) {
            this.billerId = billerId;
        }

        public void setPaymentDate(String paymentDate) {
            this.paymentDate = paymentDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public void setResponseCode(String responseCode) {
            this.responseCode = responseCode;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

    }

}
