/*
 * Deserializes a cash-withdrawal reply with Gson: a top-level message and statuscode, plus a list
 * under "Data" of Datum records. Each record is a flat set of Strings with the bank's answer, the
 * agent and customer details, transaction references and the amount. Fields sit between the
 * accessors, which changes nothing, because Gson maps by field name rather than declaration order.
 * Missing keys stay null.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetIciciCashWithdrawScanModel {

    /**
     * The field is null when "Data" is absent and an empty list for [], so callers check both
     * before reading the first record.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    @SerializedName("message")
    @Expose
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Text status. A JSON number such as 200 is read as "200", so compare with String.equals.
     */
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    /**
     * This Datum has the same fields as the balance-inquiry Datum plus txnamount, but it is a
     * separate nested class, so editing one does not change the other.
     */
    public class Datum {

        /**
         * Raw "balance_details" text, left unparsed.
         */
        @SerializedName("balance_details")
        @Expose
        public String balanceDetails;
        @SerializedName("bankmessage")
        @Expose
        public String bankmessage;
        @SerializedName("bankstatuscode")
        @Expose
        public String bankstatuscode;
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
        @SerializedName("custno")
        @Expose
        public String custno;
        /**
         * The lowercase key "customeraadharno" maps to the camel-case field. Keep the annotation
         * when renaming.
         */
        @SerializedName("customeraadharno")
        @Expose
        public String customerAadharNo;
        /**
         * Date text under "dt", kept in whatever format the server sends.
         */
        @SerializedName("dt")
        @Expose
        public String dt;
        @SerializedName("iin")
        @Expose
        public String iin;
        @SerializedName("rrn")
        @Expose
        public String rrn;
        @SerializedName("stan_no")
        @Expose
        public String stanNo;
        @SerializedName("terminalid")
        @Expose
        public String terminalid;
        @SerializedName("txn_status")
        @Expose
        public String txnStatus;
        /**
         * Amount kept as text, so "500.00" must be parsed before use. Gson turns a JSON number 500
         * into the String "500".
         */
        @SerializedName("txnamount")
        @Expose
        public String txnamount;

        public String getBalanceDetails() {
            return balanceDetails;
        }

        public void setBalanceDetails(String balanceDetails) {
            this.balanceDetails = balanceDetails;
        }

        public String getBankmessage() {
            return bankmessage;
        }

        public void setBankmessage(String bankmessage) {
            this.bankmessage = bankmessage;
        }

        public String getBankstatuscode() {
            return bankstatuscode;
        }

        public void setBankstatuscode(String bankstatuscode) {
            this.bankstatuscode = bankstatuscode;
        }

        public String getBccode() {
            return bccode;
        }

        public void setBccode(String bccode) {
            this.bccode = bccode;
        }

        public String getBcemail() {
            return bcemail;
        }

        public void setBcemail(String bcemail) {
            this.bcemail = bcemail;
        }

        public String getBcloc() {
            return bcloc;
        }

        public void setBcloc(String bcloc) {
            this.bcloc = bcloc;
        }

        public String getBcmobile() {
            return bcmobile;
        }

        public void setBcmobile(String bcmobile) {
            this.bcmobile = bcmobile;
        }

        public String getBcname() {
            return bcname;
        }

        public void setBcname(String bcname) {
            this.bcname = bcname;
        }

        public String getCustno() {
            return custno;
        }

        public void setCustno(String custno) {
            this.custno = custno;
        }

        public String getCustomerAadharNo() {
            return customerAadharNo;
        }

        public void setCustomerAadharNo(String customerAadharNo) {
            this.customerAadharNo = customerAadharNo;
        }

        public String getDt() {
            return dt;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public String getIin() {
            return iin;
        }

        public void setIin(String iin) {
            this.iin = iin;
        }

        public String getRrn() {
            return rrn;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        public String getStanNo() {
            return stanNo;
        }

        public void setStanNo(String stanNo) {
            this.stanNo = stanNo;
        }

        public String getTerminalid() {
            return terminalid;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }

        public String getTxnStatus() {
            return txnStatus;
        }

        public void setTxnStatus(String txnStatus) {
            this.txnStatus = txnStatus;
        }

        public String getTxnamount() {
            return txnamount;
        }

        public void setTxnamount(String txnamount) {
            this.txnamount = txnamount;
        }

    }

}
