/*
 * Maps a JSON response with a "Data" array of transaction rows and top-level "message" and
 * "statuscode" strings. Gson builds the outer object first and then one Datum per array element,
 * matching each key by its exact @SerializedName text. All row values are kept as Strings, so
 * amounts, dates and codes reach callers unparsed.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUpiTxnListModel {

    /**
     * Left null when the response has no "Data" key or sends null; an empty array gives an empty
     * list instead.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    public List<Datum> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }


    /**
     * Non-static inner class, so rows made outside the enclosing class need list.new Datum() and
     * keep a link to that outer object.
     */
    public class Datum {

        @SerializedName("senderupid")
        @Expose
        public String senderupid;
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * The Java names collectTxnid and validateTxnid differ from the keys "collect_txnid" and
         * "validate_txnid"; only the annotation strings decide what Gson reads.
         */
        @SerializedName("collect_txnid")
        @Expose
        public String collectTxnid;
        @SerializedName("validate_txnid")
        @Expose
        public String validateTxnid;
        @SerializedName("remarks")
        @Expose
        public String remarks;
        @SerializedName("rrn")
        @Expose
        public String rrn;
        @SerializedName("txndate")
        @Expose
        public String txndate;
        /**
         * A JSON number like 1.5 is read into this String as "1.5"; summing rows needs parsing,
         * and string sorting would put "10" before "9".
         */
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("receiverupid")
        @Expose
        public String receiverupid;
        /**
         * Gson stores the text unchanged, with no trimming or case folding, so checks must match
         * the server's exact spelling.
         */
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("responsemessage")
        @Expose
        public String responsemessage;
        @SerializedName("mhtxnid")
        @Expose
        public String mhtxnid;
        /**
         * Held separately from responsemessage; Gson sets each only if its own key appears, so
         * either may be null.
         */
        @SerializedName("responsecode")
        @Expose
        public String responsecode;
        /**
         * Kept as a String even when the JSON sends a number, so compare with equals.
         */
        @SerializedName("userid")
        @Expose
        public String userid;

        public String getSenderupid() {
            return senderupid;
        }

        public String getId() {
            return id;
        }

        public String getCollectTxnid() {
            return collectTxnid;
        }

        public String getValidateTxnid() {
            return validateTxnid;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getRrn() {
            return rrn;
        }

        public String getTxndate() {
            return txndate;
        }

        public String getAmount() {
            return amount;
        }

        public String getReceiverupid() {
            return receiverupid;
        }

        public String getStatus() {
            return status;
        }

        public String getResponsemessage() {
            return responsemessage;
        }

        public String getMhtxnid() {
            return mhtxnid;
        }

        public String getResponsecode() {
            return responsecode;
        }

        public String getUserid() {
            return userid;
        }

        public void setSenderupid(String senderupid) {
            this.senderupid = senderupid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCollectTxnid(String collectTxnid) {
            this.collectTxnid = collectTxnid;
        }

        public void setValidateTxnid(String validateTxnid) {
            this.validateTxnid = validateTxnid;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        public void setTxndate(String txndate) {
            this.txndate = txndate;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setReceiverupid(String receiverupid) {
            this.receiverupid = receiverupid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setResponsemessage(String responsemessage) {
            this.responsemessage = responsemessage;
        }

        public void setMhtxnid(String mhtxnid) {
            this.mhtxnid = mhtxnid;
        }

        public void setResponsecode(String responsecode) {
            this.responsecode = responsecode;
        }

        /**
         * Setters only assign the field; nothing validates the value or writes it back anywhere.
         */
        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

}
