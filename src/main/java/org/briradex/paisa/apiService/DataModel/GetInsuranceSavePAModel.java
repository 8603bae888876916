/*
 * Holds the parsed reply to an insurance save request. Gson fills the outer statuscode and
 * message, then a Data list whose rows describe one booking: customer and agent details, policy
 * and certificate numbers, dates, a batch id, a total amount and a wallet balance. Each row also
 * carries its own statuscode and statusmessage, separate from the outer pair, so the reply as a
 * whole and each row can report different results. All values are strings, and the accessors only
 * read and write the public fields.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetInsuranceSavePAModel {
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * This is null when the reply omits "Data", and the capital D must match the reply exactly.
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
     * As an inner class, a Datum created outside deserialization needs an outer instance, for
     * example reply.new Datum().
     */
    public class Datum {

        @SerializedName("mobileno")
        @Expose
        public String mobileno;
        @SerializedName("customername")
        @Expose
        public String customername;
        @SerializedName("agentcode")
        @Expose
        public String agentcode;
        @SerializedName("bookingdate")
        @Expose
        public String bookingdate;
        @SerializedName("policyno")
        @Expose
        public String policyno;
        @SerializedName("mhreferid")
        @Expose
        public String mhreferid;
        @SerializedName("refno")
        @Expose
        public String refno;
        @SerializedName("enddate")
        @Expose
        public String enddate;
        @SerializedName("coino")
        @Expose
        public String coino;
        /**
         * coiurl holds the raw string from the reply, and nothing here checks its form.
         */
        @SerializedName("coiurl")
        @Expose
        public String coiurl;
        @SerializedName("agentphoneno")
        @Expose
        public String agentphoneno;

        /**
         * Inside Datum, the name statuscode refers to this row's field and hides the outer one.
         * Datum code reaches the reply-level value only as
         * GetInsuranceSavePAModel.this.statuscode.
         */
        @SerializedName("statuscode")
        @Expose
        public String statuscode;
        @SerializedName("statusmessage")
        @Expose
        public String statusmessage;
        @SerializedName("batchid")
        @Expose
        public String batchid;
        /**
         * pastartdate and enddate are plain strings, and no ordering between them is checked here.
         */
        @SerializedName("pastartdate")
        @Expose
        public String pastartdate;
        /**
         * totalamount and walletbalance are both text, so compare them only after parsing. As
         * strings, "900" sorts above "1200" because '9' comes after '1'.
         */
        @SerializedName("totalamount")
        @Expose
        public String totalamount;
        @SerializedName("walletbalance")
        @Expose
        public String walletbalance;

        public String getMobileno() {
            return mobileno;
        }

        public void setMobileno(String mobileno) {
            this.mobileno = mobileno;
        }

        public String getCustomername() {
            return customername;
        }

        public void setCustomername(String customername) {
            this.customername = customername;
        }

        public String getAgentcode() {
            return agentcode;
        }

        public void setAgentcode(String agentcode) {
            this.agentcode = agentcode;
        }

        public String getBookingdate() {
            return bookingdate;
        }

        public void setBookingdate(String bookingdate) {
            this.bookingdate = bookingdate;
        }

        public String getPolicyno() {
            return policyno;
        }

        public void setPolicyno(String policyno) {
            this.policyno = policyno;
        }

        public String getMhreferid() {
            return mhreferid;
        }

        public void setMhreferid(String mhreferid) {
            this.mhreferid = mhreferid;
        }

        public String getRefno() {
            return refno;
        }

        public void setRefno(String refno) {
            this.refno = refno;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getCoino() {
            return coino;
        }

        public void setCoino(String coino) {
            this.coino = coino;
        }

        public String getCoiurl() {
            return coiurl;
        }

        public void setCoiurl(String coiurl) {
            this.coiurl = coiurl;
        }

        public String getAgentphoneno() {
            return agentphoneno;
        }

        public void setAgentphoneno(String agentphoneno) {
            this.agentphoneno = agentphoneno;
        }

        /**
         * This returns the row's status, not the reply-level value from the outer getStatuscode.
         */
        public String getStatuscode() {
            return statuscode;
        }

        public void setStatuscode(String statuscode) {
            this.statuscode = statuscode;
        }

        public String getStatusmessage() {
            return statusmessage;
        }

        public void setStatusmessage(String statusmessage) {
            this.statusmessage = statusmessage;
        }

        public String getBatchid() {
            return batchid;
        }

        public void setBatchid(String batchid) {
            this.batchid = batchid;
        }

        public String getPastartdate() {
            return pastartdate;
        }

        public void setPastartdate(String pastartdate) {
            this.pastartdate = pastartdate;
        }

        public String getTotalamount() {
            return totalamount;
        }

        public void setTotalamount(String totalamount) {
            this.totalamount = totalamount;
        }

        public String getWalletbalance() {
            return walletbalance;
        }

        public void setWalletbalance(String walletbalance) {
            this.walletbalance = walletbalance;
        }
    }
}
