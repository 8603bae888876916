/*
 * Maps a JSON response holding a "Data" array of report rows plus "message" and "statuscode"
 * strings. Gson reads the outer object and turns each array element into a Datum, matching keys by
 * the exact, case-sensitive names in @SerializedName. Every row value, amounts and dates included,
 * stays a String, so nothing is parsed, validated or converted here and any arithmetic or date
 * handling happens in the caller.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRedeemReportViewModel {

    /**
     * Null until Gson sees a "Data" key; a response without it, or with "Data": null, leaves it
     * null, while "Data": [] gives an empty list.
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
     * Returns the field itself rather than a copy, so edits to the returned list change this
     * object.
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
     * A non-static inner class: code outside an instance must create rows as report.new Datum(),
     * and each such row keeps a reference to that enclosing report.
     */
    public class Datum {

        @SerializedName("redeemtype")
        @Expose
        public String redeemtype;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("txnfee")
        @Expose
        public String txnfee;
        @SerializedName("bc_id")
        @Expose
        public String bcId;
        /**
         * A separate key from "id"; Gson fills the two independently, so one may be set while the
         * other is null.
         */
        @SerializedName("id1")
        @Expose
        public String id1;
        @SerializedName("utr")
        @Expose
        public String utr;
        @SerializedName("settlementreferid")
        @Expose
        public String settlementreferid;
        @SerializedName("refernceno")
        @Expose
        public String refernceno;
        @SerializedName("ifsccode")
        @Expose
        public String ifsccode;
        @SerializedName("accholdername")
        @Expose
        public String accholdername;
        @SerializedName("bankname")
        @Expose
        public String bankname;
        /**
         * Held as text; a JSON number such as 150.50 arrives as the text "150.50", so parse with
         * BigDecimal rather than double when exact totals matter.
         */
        @SerializedName("txn_amt")
        @Expose
        public String txnAmt;
        @SerializedName("pipe")
        @Expose
        public String pipe;
        @SerializedName("returnid")
        @Expose
        public String returnid;
        @SerializedName("accountno")
        @Expose
        public String accountno;
        @SerializedName("approveddate")
        @Expose
        public String approveddate;
        /**
         * Compared as text; Gson does not trim or change case, so "Success" and "SUCCESS" are
         * different values.
         */
        @SerializedName("status")
        @Expose
        public String status;
        /**
         * Also a String; any comparison with txnAmt needs both parsed to numbers first, since
         * string order puts "900" above "1000".
         */
        @SerializedName("avail_limt")
        @Expose
        public String availLimt;
        @SerializedName("approvedby")
        @Expose
        public String approvedby;
        @SerializedName("agentcode")
        @Expose
        public String agentcode;
        @SerializedName("refernceid")
        @Expose
        public String refernceid;
        /**
         * Raw date text exactly as the server sends it; no format is fixed by this class.
         */
        @SerializedName("txndate")
        @Expose
        public String txndate;
        @SerializedName("di")
        @Expose
        public String di;

        public String getRedeemtype() {
            return redeemtype;
        }

        public String getId() {
            return id;
        }

        public String getTxnfee() {
            return txnfee;
        }

        public String getBcId() {
            return bcId;
        }

        public String getId1() {
            return id1;
        }

        public String getUtr() {
            return utr;
        }

        public String getSettlementreferid() {
            return settlementreferid;
        }

        public String getRefernceno() {
            return refernceno;
        }

        public String getIfsccode() {
            return ifsccode;
        }

        public String getAccholdername() {
            return accholdername;
        }

        public String getBankname() {
            return bankname;
        }

        public String getTxnAmt() {
            return txnAmt;
        }

        public String getPipe() {
            return pipe;
        }

        public String getReturnid() {
            return returnid;
        }

        public String getAccountno() {
            return accountno;
        }

        public String getApproveddate() {
            return approveddate;
        }

        public String getStatus() {
            return status;
        }

        public String getAvailLimt() {
            return availLimt;
        }

        public String getApprovedby() {
            return approvedby;
        }

        public String getAgentcode() {
            return agentcode;
        }

        public String getRefernceid() {
            return refernceid;
        }

        public String getTxndate() {
            return txndate;
        }

        public String getDi() {
            return di;
        }

        /**
         * Setters only change this object; nothing is sent back to the server and no value is
         * checked.
         */
        public void setRedeemtype(String redeemtype) {
            this.redeemtype = redeemtype;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTxnfee(String txnfee) {
            this.txnfee = txnfee;
        }

        public void setBcId(String bcId) {
            this.bcId = bcId;
        }

        public void setId1(String id1) {
            this.id1 = id1;
        }

        public void setUtr(String utr) {
            this.utr = utr;
        }

        public void setSettlementreferid(String settlementreferid) {
            this.settlementreferid = settlementreferid;
        }

        public void setRefernceno(String refernceno) {
            this.refernceno = refernceno;
        }

        public void setIfsccode(String ifsccode) {
            this.ifsccode = ifsccode;
        }

        public void setAccholdername(String accholdername) {
            this.accholdername = accholdername;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public void setTxnAmt(String txnAmt) {
            this.txnAmt = txnAmt;
        }

        public void setPipe(String pipe) {
            this.pipe = pipe;
        }

        public void setReturnid(String returnid) {
            this.returnid = returnid;
        }

        public void setAccountno(String accountno) {
            this.accountno = accountno;
        }

        public void setApproveddate(String approveddate) {
            this.approveddate = approveddate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAvailLimt(String availLimt) {
            this.availLimt = availLimt;
        }

        public void setApprovedby(String approvedby) {
            this.approvedby = approvedby;
        }

        public void setAgentcode(String agentcode) {
            this.agentcode = agentcode;
        }

        public void setRefernceid(String refernceid) {
            this.refernceid = refernceid;
        }

        public void setTxndate(String txndate) {
            this.txndate = txndate;
        }

        public void setDi(String di) {
            this.di = di;
        }
    }

}
