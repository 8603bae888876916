/*
 * Holds one parsed transaction-list reply. Gson fills the reply-level statuscode and message and a
 * Data list of Datum rows, matching each JSON key to the string given in its @SerializedName. Each
 * row holds one transaction record, and every value is kept as text, amounts and dates included,
 * so any parsing or arithmetic is left to the caller. The getters and setters read and write the
 * same public fields, so code using either path sees the same state. No call order is needed,
 * because the object is filled in a single deserialization pass.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetIciciTotalTxnModel {
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * The key is "Data" with a capital D, while the other keys are lower case. Gson matches keys
     * by exact spelling, so a reply carrying "data" would leave this list null. Because the field
     * starts as null, a reply without the key also yields null rather than an empty list, and
     * callers must check before looping.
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
     * Datum is an inner, non-static class, so code that builds one by hand needs an enclosing
     * instance, as in reply.new Datum().
     */
    public class Datum {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("rrn")
        @Expose
        public String rrn;
        /**
         * The JSON key stan_no fills the camel-case field stanNo. Renaming the field keeps the
         * mapping, but editing the annotation string changes which key is read.
         */
        @SerializedName("stan_no")
        @Expose
        public String stanNo;
        @SerializedName("tid")
        @Expose
        public String tid;
        /**
         * The date stays as the raw text from the reply. No format is parsed or checked here, so
         * sorting or comparing by date needs a parse first.
         */
        @SerializedName("trnx_date")
        @Expose
        public String trnxDate;
        @SerializedName("typeoftxn")
        @Expose
        public String typeoftxn;
        @SerializedName("mhreferid")
        @Expose
        public String mhReferId;
        /**
         * The amount is a String, so a JSON number is still read as its literal text: 250.5
         * arrives as "250.5". Converting it to a number is left to whoever reads it.
         */
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("aadhar")
        @Expose
        public String aadhar;
        @SerializedName("bankname")
        @Expose
        public String bankname;
        @SerializedName("remarks")
        @Expose
        public String remarks;
        @SerializedName("cp_id")
        @Expose
        public String cpId;
        @SerializedName("bc_id")
        @Expose
        public String bcId;
        @SerializedName("bcname")
        @Expose
        public String bcname;
        @SerializedName("bc_loc")
        @Expose
        public String bcLoc;
        @SerializedName("custname")
        @Expose
        public String custName;
        @SerializedName("custmobile")
        @Expose
        public String custmobile;
        @SerializedName("emailid")
        @Expose
        public String emailid;
        @SerializedName("phone1")
        @Expose
        public String phone1;
        /**
         * status belongs to this row and is separate from the outer statuscode, which describes
         * the reply as a whole.
         */
        @SerializedName("status")
        @Expose
        public String status;

        /**
         * Each getter returns the field as stored, which is null when the reply had no such key.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTrnxDate() {
            return trnxDate;
        }

        public void setTrnxDate(String trnxDate) {
            this.trnxDate = trnxDate;
        }

        public String getTypeoftxn() {
            return typeoftxn;
        }

        public void setTypeoftxn(String typeoftxn) {
            this.typeoftxn = typeoftxn;
        }

        public String getMhReferId() {
            return mhReferId;
        }

        public void setMhReferId(String mhReferId) {
            this.mhReferId = mhReferId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAadhar() {
            return aadhar;
        }

        public void setAadhar(String aadhar) {
            this.aadhar = aadhar;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getCpId() {
            return cpId;
        }

        public void setCpId(String cpId) {
            this.cpId = cpId;
        }

        public String getBcId() {
            return bcId;
        }

        public void setBcId(String bcId) {
            this.bcId = bcId;
        }

        public String getBcname() {
            return bcname;
        }

        public void setBcname(String bcname) {
            this.bcname = bcname;
        }

        public String getBcLoc() {
            return bcLoc;
        }

        public void setBcLoc(String bcLoc) {
            this.bcLoc = bcLoc;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public String getCustmobile() {
            return custmobile;
        }

        public void setCustmobile(String custmobile) {
            this.custmobile = custmobile;
        }

        public String getEmailid() {
            return emailid;
        }

        public void setEmailid(String emailid) {
            this.emailid = emailid;
        }

        public String getPhone1() {
            return phone1;
        }

        public void setPhone1(String phone1) {
            this.phone1 = phone1;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }


}
