/*
 * Holds the parsed reply to a balance inquiry. Gson fills the reply-level statuscode and message
 * and a Data list whose rows carry one inquiry's identifiers (iin, custno, stan, rrn, reference
 * id), the bc name, code, mobile, location and email, customer name and Aadhaar fields,
 * transaction and bank status, terminal id, dt and the balance details. Whether the call succeeded
 * is reported twice: once for the whole reply and once per row in txn_status, bankstatuscode and
 * bankmessage. Every value is a String, and the getters and setters are plain accessors over the
 * public fields.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetKotakBalInquiryDataModel {
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * This is null, not an empty list, when the reply lacks the exact "Data" key.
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
     * Datum is a non-static inner class, so creating one by hand needs an enclosing instance, as
     * in reply.new Datum().
     */
    public class Datum {

        @SerializedName("iin")
        @Expose
        public String iin;
        @SerializedName("custno")
        @Expose
        public String custno;
        /**
         * The keys stan_no and refid fill stanNo and refId. The annotation strings, not the field
         * names, fix the mapping.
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
         * The key uidai_code fills uIDAICode, and the accessors keep that spelling as getuIDAICode
         * and setuIDAICode. Renaming the field leaves the JSON key untouched.
         */
        @SerializedName("uidai_code")
        @Expose
        public String uIDAICode;
        @SerializedName("customeraadharno")
        @Expose
        public String customerAadharNo;
        /**
         * These are the row-level transaction and bank results, kept apart from the outer
         * statuscode and message that describe the reply.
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

        @SerializedName("terminalid")
        @Expose
        public String terminalid;
        /**
         * dt is the raw string under key dt, and no date format is applied.
         */
        @SerializedName("dt")
        @Expose
        public String dt;
        /**
         * balance_details is a single String. A JSON string or number under that key fits, but an
         * object or array would not, and Gson would fail on the whole reply.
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

        /**
         * This returns the balance text exactly as received, and any amount inside it must be
         * parsed by the caller.
         */
        public String getBalanceDetails() {
            return balanceDetails;
        }

        public void setBalanceDetails(String balanceDetails) {
            this.balanceDetails = balanceDetails;
        }


    }
}
