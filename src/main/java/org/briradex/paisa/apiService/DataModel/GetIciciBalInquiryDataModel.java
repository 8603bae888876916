/*
 * Deserializes a balance-inquiry reply with Gson: a top-level message and statuscode, plus a list
 * under "Data" of Datum records. Each Datum is a flat set of String fields covering the bank's
 * answer, the agent's details, the customer and the transaction references. There is no logic
 * beyond getters and setters. Absent keys stay null and every value stays text for the caller to
 * interpret.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetIciciBalInquiryDataModel {

    /**
     * The JSON key is capitalised "Data". The field is null when the key is absent, while a JSON
     * [] gives an empty list, so callers must check both null and isEmpty() before calling get(0).
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Text status. Gson reads a JSON number into this String too, so 200 arrives as "200", and
     * comparison should use String.equals.
     */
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
     * One record in the "Data" list. All fields are Strings deserialized by exact key match, with
     * no nested objects.
     */
    public class Datum {

        /**
         * Holds the raw text under "balance_details". Splitting or parsing it into amounts is up
         * to the caller.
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
         * The all-lowercase key "customeraadharno" maps onto a camel-case field name. Renaming the
         * field keeps working only while this annotation stays.
         */
        @SerializedName("customeraadharno")
        @Expose
        public String customerAadharNo;
        /**
         * The "dt" value is kept as sent, with no date parsing, so its format is whatever the
         * server returns.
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
        /**
         * Underscored keys such as "stan_no" and "txn_status" map to camel-case fields only
         * through their annotations.
         */
        @SerializedName("stan_no")
        @Expose
        public String stanNo;
        @SerializedName("terminalid")
        @Expose
        public String terminalid;
        @SerializedName("txn_status")
        @Expose
        public String txnStatus;

        public String getBalanceDetails() {
            return balanceDetails;
        }

        public String getBankmessage() {
            return bankmessage;
        }

        public String getBankstatuscode() {
            return bankstatuscode;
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

        public String getCustno() {
            return custno;
        }

        public String getCustomerAadharNo() {
            return customerAadharNo;
        }

        public String getDt() {
            return dt;
        }

        public String getIin() {
            return iin;
        }

        public String getRrn() {
            return rrn;
        }

        public String getStanNo() {
            return stanNo;
        }

        public String getTerminalid() {
            return terminalid;
        }

        public String getTxnStatus() {
            return txnStatus;
        }

        public void setBalanceDetails(String balanceDetails) {
            this.balanceDetails = balanceDetails;
        }

        public void setBankmessage(String bankmessage) {
            this.bankmessage = bankmessage;
        }

        public void setBankstatuscode(String bankstatuscode) {
            this.bankstatuscode = bankstatuscode;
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

        public void setCustno(String custno) {
            this.custno = custno;
        }

        public void setCustomerAadharNo(String customerAadharNo) {
            this.customerAadharNo = customerAadharNo;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public void setIin(String iin) {
            this.iin = iin;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        public void setStanNo(String stanNo) {
            this.stanNo = stanNo;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }

        public void setTxnStatus(String txnStatus) {
            this.txnStatus = txnStatus;
        }

    }
}
