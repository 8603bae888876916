/*
 * Maps a JSON response with a "Data" array of rows and top-level "message" and "statuscode"
 * strings. Gson fills the outer object and makes one Datum for each array element, setting each
 * field only when its exact, case-sensitive key is present. Every row value is a String, so
 * limits, totals and dates come through unparsed and callers do any conversion or comparison
 * themselves.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetWalletSettlementDataModel {

    /**
     * Null by default, and still null after a response without "Data" or with "Data": null; an
     * empty array yields an empty list, so check for null before looping.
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

    /**
     * Hands back the stored list itself, not a copy.
     */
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
     * Non-static inner class: outside code creates rows as outer.new Datum(), and each such row
     * then references that outer object.
     */
    public class Datum {

        @SerializedName("bankname")
        @Expose
        public String bankname;
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * A separate key from "accounttype"; Gson fills both independently from their own keys, so
         * either can be null while the other is set.
         */
        @SerializedName("accounttype1")
        @Expose
        public String accounttype1;
        /**
         * Likewise separate from "reason"; the suffix is part of the JSON key and must match
         * exactly.
         */
        @SerializedName("reason1")
        @Expose
        public String reason1;
        @SerializedName("emailid")
        @Expose
        public String emailid;
        @SerializedName("txnid")
        @Expose
        public String txnid;
        @SerializedName("utr")
        @Expose
        public String utr;
        /**
         * Java uses camel case here while the key stays "account_no"; renaming the field keeps
         * parsing working, editing the annotation string does not.
         */
        @SerializedName("account_no")
        @Expose
        public String accountNo;
        /**
         * Stored as text: a JSON number such as 100 arrives as "100", and comparing it with
         * maxlimit as strings would rank "900" above "1000", so parse both first.
         */
        @SerializedName("minilimit")
        @Expose
        public String minilimit;
        @SerializedName("reference")
        @Expose
        public String reference;
        /**
         * Maps the key "ifsc_code"; only this annotation string, not the field name, decides what
         * Gson reads.
         */
        @SerializedName("ifsc_code")
        @Expose
        public String ifscCode;
        /**
         * Distinct from "accountholdername"; both are kept exactly as sent.
         */
        @SerializedName("accountholdername1")
        @Expose
        public String accountholdername1;
        /**
         * Text as sent, e.g. "2500.75"; parsing with new BigDecimal keeps the exact digits, while
         * Double can round.
         */
        @SerializedName("totalamount")
        @Expose
        public String totalamount;
        @SerializedName("accountholdername")
        @Expose
        public String accountholdername;
        @SerializedName("reason")
        @Expose
        public String reason;
        /**
         * Stored as plain text; nothing here checks that it is a well-formed URL.
         */
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("accounttype")
        @Expose
        public String accounttype;
        /**
         * Plain text kept as sent; Gson neither trims nor changes case, so values that differ only
         * in case stay different.
         */
        @SerializedName("status")
        @Expose
        public String status;
        /**
         * Kept as a String, so leading zeros or a "+" prefix sent as text survive, unlike with a
         * numeric type.
         */
        @SerializedName("mobile")
        @Expose
        public String mobile;
        /**
         * Date text is not parsed here; its format is whatever the server sends.
         */
        @SerializedName("requestdate")
        @Expose
        public String requestdate;
        @SerializedName("maxlimit")
        @Expose
        public String maxlimit;
        @SerializedName("requestby")
        @Expose
        public String requestby;
        /**
         * Held apart from status; each is filled only from its own key.
         */
        @SerializedName("walletstatus")
        @Expose
        public String walletstatus;
        @SerializedName("settlementdate")
        @Expose
        public String settlementdate;
        @SerializedName("approveddate")
        @Expose
        public String approveddate;
        /**
         * Set independently of approveddate; one may arrive without the other.
         */
        @SerializedName("approvedby")
        @Expose
        public String approvedby;
        @SerializedName("usercode")
        @Expose
        public String usercode;

        public String getBankname() {
            return bankname;
        }

        public String getId() {
            return id;
        }

        public String getAccounttype1() {
            return accounttype1;
        }

        public String getReason1() {
            return reason1;
        }

        public String getEmailid() {
            return emailid;
        }

        public String getTxnid() {
            return txnid;
        }

        public String getUtr() {
            return utr;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public String getMinilimit() {
            return minilimit;
        }

        public String getReference() {
            return reference;
        }

        public String getIfscCode() {
            return ifscCode;
        }

        public String getAccountholdername1() {
            return accountholdername1;
        }

        public String getTotalamount() {
            return totalamount;
        }

        public String getAccountholdername() {
            return accountholdername;
        }

        public String getReason() {
            return reason;
        }

        public String getUrl() {
            return url;
        }

        public String getAccounttype() {
            return accounttype;
        }

        public String getStatus() {
            return status;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRequestdate() {
            return requestdate;
        }

        public String getMaxlimit() {
            return maxlimit;
        }

        public String getRequestby() {
            return requestby;
        }

        public String getWalletstatus() {
            return walletstatus;
        }

        public String getSettlementdate() {
            return settlementdate;
        }

        public String getApproveddate() {
            return approveddate;
        }

        public String getApprovedby() {
            return approvedby;
        }

        public String getUsercode() {
            return usercode;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAccounttype1(String accounttype1) {
            this.accounttype1 = accounttype1;
        }

        public void setReason1(String reason1) {
            this.reason1 = reason1;
        }

        public void setEmailid(String emailid) {
            this.emailid = emailid;
        }

        public void setTxnid(String txnid) {
            this.txnid = txnid;
        }

        public void setUtr(String utr) {
            this.utr = utr;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setMinilimit(String minilimit) {
            this.minilimit = minilimit;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public void setIfscCode(String ifscCode) {
            this.ifscCode = ifscCode;
        }

        public void setAccountholdername1(String accountholdername1) {
            this.accountholdername1 = accountholdername1;
        }

        public void setTotalamount(String totalamount) {
            this.totalamount = totalamount;
        }

        public void setAccountholdername(String accountholdername) {
            this.accountholdername = accountholdername;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setAccounttype(String accounttype) {
            this.accounttype = accounttype;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRequestdate(String requestdate) {
            this.requestdate = requestdate;
        }

        public void setMaxlimit(String maxlimit) {
            this.maxlimit = maxlimit;
        }

        public void setRequestby(String requestby) {
            this.requestby = requestby;
        }

        public void setWalletstatus(String walletstatus) {
            this.walletstatus = walletstatus;
        }

        public void setSettlementdate(String settlementdate) {
            this.settlementdate = settlementdate;
        }

        public void setApproveddate(String approveddate) {
            this.approveddate = approveddate;
        }

        public void setApprovedby(String approvedby) {
            this.approvedby = approvedby;
        }

        /**
         * Setters only replace the field value; no check or conversion is applied.
         */
        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }

    }
}
