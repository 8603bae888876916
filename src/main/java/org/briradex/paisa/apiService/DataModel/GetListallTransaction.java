/*
 * Maps a reply holding a Message string and two arrays: Data, whose objects become Datum rows, and
 * Categories, whose objects become Category entries carrying only agencyname. Gson picks the inner
 * class for each element from the generic type argument of the list field. Both lists start null
 * and stay null when their key is missing, so callers test for null before iterating; an empty
 * JSON array gives an empty list instead.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetListallTransaction {

    @SerializedName("Message")
    @Expose
    public String message;
    /**
     * The key is capitalised Data; a lowercase data key in the reply would not be read.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("Categories")
    @Expose
    public List<Category> categories = null;

    /**
     * The accessors return the stored lists themselves, not copies, so adding to or removing from
     * a returned list changes this object.
     */
    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    /**
     * One element of the Data array; every field but transactionid is a String, so amounts, fees
     * and the date stay exactly as the reply wrote them and are parsed by whoever reads them.
     */
    public class Datum {

        @SerializedName("agencyname")
        @Expose
        public String agencyname;
        /**
         * A Double, so a JSON id of 12345 reads back as 12345.0 and String.valueOf gives
         * "12345.0", not "12345"; whole ids above 2^53 cannot all be held exactly.
         */
        @SerializedName("transactionid")
        @Expose
        public Double transactionid;
        @SerializedName("servicename")
        @Expose
        public String servicename;
        /**
         * A String keeps the reply's text: a JSON number 150.50 arrives as "150.50" with its
         * trailing zero, which a Double would drop.
         */
        @SerializedName("txnamount")
        @Expose
        public String txnamount;
        @SerializedName("txnfee")
        @Expose
        public String txnfee;
        /**
         * Text only; no date format is assumed here, so ordering or comparing rows by this field
         * needs parsing first.
         */
        @SerializedName("createddate")
        @Expose
        public String createddate;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("reason")
        @Expose
        public String reason;
        @SerializedName("reference")
        @Expose
        public String reference;
        @SerializedName("relatedreference")
        @Expose
        public String relatedreference;
        /**
         * info1 through info8 are generic string slots mapped one-to-one to the keys info1 to
         * info8; nothing in this class gives them a meaning.
         */
        @SerializedName("info1")
        @Expose
        public String info1;
        @SerializedName("info2")
        @Expose
        public String info2;
        @SerializedName("info3")
        @Expose
        public String info3;
        @SerializedName("info4")
        @Expose
        public String info4;
        @SerializedName("info5")
        @Expose
        public String info5;
        @SerializedName("info6")
        @Expose
        public String info6;
        @SerializedName("info7")
        @Expose
        public String info7;
        @SerializedName("info8")
        @Expose
        public String info8;
        /**
         * A per-row Message key, separate from the top-level message of GetListallTransaction; a
         * row without it leaves this null.
         */
        @SerializedName("Message")
        @Expose
        public String message;

        /**
         * Like the outer class, these accessors only return or replace a field; Gson itself
         * bypasses them and sets the public fields.
         */
        public String getAgencyname() {
            return agencyname;
        }

        public Double getTransactionid() {
            return transactionid;
        }

        public String getServicename() {
            return servicename;
        }

        public String getTxnamount() {
            return txnamount;
        }

        public String getTxnfee() {
            return txnfee;
        }

        public String getCreateddate() {
            return createddate;
        }

        public String getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getReference() {
            return reference;
        }

        public String getRelatedreference() {
            return relatedreference;
        }

        public String getInfo1() {
            return info1;
        }

        public String getInfo2() {
            return info2;
        }

        public String getInfo3() {
            return info3;
        }

        public String getInfo4() {
            return info4;
        }

        public String getInfo5() {
            return info5;
        }

        public String getInfo6() {
            return info6;
        }

        public String getInfo7() {
            return info7;
        }

        public String getInfo8() {
            return info8;
        }

        public String getMessage() {
            return message;
        }

        public void setAgencyname(String agencyname) {
            this.agencyname = agencyname;
        }

        public void setTransactionid(Double transactionid) {
            this.transactionid = transactionid;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        public void setTxnamount(String txnamount) {
            this.txnamount = txnamount;
        }

        public void setTxnfee(String txnfee) {
            this.txnfee = txnfee;
        }

        public void setCreateddate(String createddate) {
            this.createddate = createddate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public void setRelatedreference(String relatedreference) {
            this.relatedreference = relatedreference;
        }

        public void setInfo1(String info1) {
            this.info1 = info1;
        }

        public void setInfo2(String info2) {
            this.info2 = info2;
        }

        public void setInfo3(String info3) {
            this.info3 = info3;
        }

        public void setInfo4(String info4) {
            this.info4 = info4;
        }

        public void setInfo5(String info5) {
            this.info5 = info5;
        }

        public void setInfo6(String info6) {
            this.info6 = info6;
        }

        public void setInfo7(String info7) {
            this.info7 = info7;
        }

        public void setInfo8(String info8) {
            this.info8 = info8;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

    /**
     * One element of the Categories array; Gson reads only agencyname and skips any other key in
     * each object.
     */
    public class Category {

        @SerializedName("agencyname")
        @Expose
        public String agencyname;

        public String getAgencyname() {
            return agencyname;
        }

        public void setAgencyname(String agencyname) {
            this.agencyname = agencyname;
        }

    }

}
