/*
 * Holds the parsed reply to a cash withdrawal call. Gson fills statuscode and message for the
 * reply and a Data list of rows. Each row uses the same keys as the rows in
 * GetKotakBalInquiryDataModel, plus txnamount. The two classes share no type, so editing a key in
 * one leaves the other unchanged. All values are strings, read and written through the public
 * fields or their accessors, and the object is filled in one deserialization pass.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetKotakCashWithdrawScanModel {
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * This stays null when the reply has no "Data" key, so check it before iterating. A key
     * spelled "data" would not match.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Datum is an inner, non-static class, so manual creation needs an enclosing instance, as in
     * reply.new Datum().
     */
    public class Datum {

        @SerializedName("iin")
        @Expose
        public String iin;
        @SerializedName("custno")
        @Expose
        public String custno;
        /**
         * stan_no, rrn and refid are kept as text, so identifiers with leading zeros keep them.
         * For example, "000123" stays "000123".
         */
        @SerializedName("stan_no")
        @Expose
        public String stanNo;
        @SerializedName("rrn")
        @Expose
        public String rrn;
        @SerializedName("refid")
        @Expose
        public String refId;
        @SerializedName("bcname")
        @Expose
        public String bcname;
        @SerializedName("bccode")
        @Expose
        public String bccode;
        @SerializedName("bcmobile")
        @Expose
        public String bcmobile;
        @SerializedName("bcloc")
        @Expose
        public String bcloc;
        @SerializedName("bcemail")
        @Expose
        public String bcemail;
        @SerializedName("customername")
        @Expose
        public String customerName;
        /**
         * The key uidai_code fills uIDAICode, and the accessors are getuIDAICode and setuIDAICode.
         * Renaming the field does not change the key.
         */
        @SerializedName("uidai_code")
        @Expose
        public String uIDAICode;
        @SerializedName("customeraadharno")
        @Expose
        public String customerAadharNo;
        /**
         * txn_status, bankstatuscode and bankmessage report this row's result, separate from the
         * outer statuscode and message.
         */
        @SerializedName("txn_status")
        @Expose
        public String txnStatus;
        @SerializedName("bankstatuscode")
        @Expose
        public String bankstatuscode;
        @SerializedName("bankmessage")
        @Expose
        public String bankmessage;
        /**
         * txnamount is present only in this row type, not in the balance inquiry rows. As a
         * String, a JSON number like 500 is read as "500", and arithmetic needs a parse first.
         */
        @SerializedName("txnamount")
        @Expose
        public String txnamount;
        @SerializedName("terminalid")
        @Expose
        public String terminalid;
        /**
         * dt is stored exactly as sent, and no date parsing happens here.
         */
        @SerializedName("dt")
        @Expose
        public String dt;
        /**
         * balance_details is read as one String. A JSON object or array under this key would not
         * fit, and Gson would fail on the whole reply.
         */
        @SerializedName("balance_details")
        @Expose
        public String balanceDetails;

        public String getIin() {
            return iin;
        }

        public void setIin(String iin) {
            this.iin = iin;
        }

        public String getCustno() {
            return custno;
        }

        public void setCustno(String custno) {
            this.custno = custno;
        }

        public String getStanNo() {
            return stanNo;
        }

        public void setStanNo(String stanNo) {
            this.stanNo = stanNo;
        }

        public String getRrn() {
            return rrn;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        public String getRefId() {
            return refId;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public String getBcname() {
            return bcname;
        }

        public void setBcname(String bcname) {
            this.bcname = bcname;
        }

        public String getBccode() {
            return bccode;
        }

        public void setBccode(String bccode) {
            this.bccode = bccode;
        }

        public String getBcmobile() {
            return bcmobile;
        }

        public void setBcmobile(String bcmobile) {
            this.bcmobile = bcmobile;
        }

        public String getBcloc() {
            return bcloc;
        }

        public void setBcloc(String bcloc) {
            this.bcloc = bcloc;
        }

        public String getBcemail() {
            return bcemail;
        }

        public void setBcemail(String bcemail) {
            this.bcemail = bcemail;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getuIDAICode() {
            return uIDAICode;
        }

        public void setuIDAICode(String uIDAICode) {
            this.uIDAICode = uIDAICode;
        }

        public String getCustomerAadharNo() {
            return customerAadharNo;
        }

        public void setCustomerAadharNo(String customerAadharNo) {
            this.customerAadharNo = customerAadharNo;
        }

        public String getTxnStatus() {
            return txnStatus;
        }

        public void setTxnStatus(String txnStatus) {
            this.txnStatus = txnStatus;
        }

        public String getBankstatuscode() {
            return bankstatuscode;
        }

        public void setBankstatuscode(String bankstatuscode) {
            this.bankstatuscode = bankstatuscode;
        }

        public String getBankmessage() {
            return bankmessage;
        }

        public void setBankmessage(String bankmessage) {
            this.bankmessage = bankmessage;
        }

        /**
         * This returns the withdrawal amount as received, or null when the reply left it out.
         */
        public String getTxnamount() {
            return txnamount;
        }

        public void setTxnamount(String txnamount) {
            this.txnamount = txnamount;
        }

        public String getTerminalid() {
            return terminalid;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }

        public String getDt() {
            return dt;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public String getBalanceDetails() {
            return balanceDetails;
        }

        public void setBalanceDetails(String balanceDetails) {
            this.balanceDetails = balanceDetails;
        }

    }
}
