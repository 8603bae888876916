/*
 * Maps a JSON reply holding a status code, a message and a "Data" array of transaction rows. Gson
 * creates the outer model, then one Datum per array element, and fills each public field from the
 * key named in its SerializedName annotation. Expose only matters when the Gson instance is built
 * to skip unannotated fields. Every value, amounts and ids included, is stored as a String, so
 * totals or comparisons require callers to parse the text. The getters and setters only read and
 * write the fields, with no checks or conversion.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMicroAtmTotalTxnModel {
    /**
     * Gson matches keys case-sensitively, so only "Data" with a capital D fills this list. The
     * explicit null start means a reply without that key yields null, not an empty list, and
     * callers must check before iterating.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;
    /**
     * Free text from the reply; it is null when the key is missing.
     */
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Compare it with equals, not ==, because == on Strings tests identity rather than content.
     */
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    /**
     * Gson can call this public no-argument constructor to create the object before it sets the
     * fields.
     */
    public GetMicroAtmTotalTxnModel() {
    }

    /**
     *
     * @return
     * The data
     */
    public List<Datum> getData() {
        // Returns the stored list itself, so edits to it show up in this model; it is null when
        // the reply had no "Data" key.
        return data;
    }

    /**
     *
     * @param data
     * The Data
     */
    public void setData(List<Datum> data) {
        // Stores the given reference as is, with no copy and no null check.
        this.data = data;
    }

    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     * The statuscode
     */
    public String getStatuscode() {
        return statuscode;
    }

    /**
     *
     * @param statuscode
     * The statuscode
     */
    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    /**
     * Datum is an inner class, not a static one, so code that builds one by hand needs an outer
     * instance, as in model.new Datum(); all its fields are text.
     */
    public class Datum {

        /**
         * amount and amount1 are separate keys read independently; nothing here relates or sums
         * them.
         */
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("amount1")
        @Expose
        public String amount1;
        @SerializedName("bankmessage")
        @Expose
        public String bankmessage;
        @SerializedName("bankresponse")
        @Expose
        public String bankresponse;
        /**
         * Kept as text, so leading zeros in values such as batch or invoice numbers survive, which
         * a numeric field would drop.
         */
        @SerializedName("batchno")
        @Expose
        public String batchno;
        @SerializedName("bcid")
        @Expose
        public String bcid;
        @SerializedName("cardno")
        @Expose
        public String cardno;
        /**
         * The JSON key is cp_id with an underscore while the field is cpId.
         * GetMicroAtmValidateBcModel reads a key spelled cpid, so a rename here must follow the
         * key this reply uses.
         */
        @SerializedName("cp_id")
        @Expose
        public String cpId;
        /**
         * The date arrives as unparsed text; any date handling must parse it with the format the
         * server sends.
         */
        @SerializedName("createdate")
        @Expose
        public String createdate;
        /**
         * Here id is a String, while GetMposTransactionHistoryModel reads its id as an Integer, so
         * ids from the two replies cannot be compared without converting one side.
         */
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("invoicenumber")
        @Expose
        public String invoicenumber;
        @SerializedName("mid")
        @Expose
        public String mid;
        @SerializedName("pid")
        @Expose
        public String pid;
        @SerializedName("pipe")
        @Expose
        public String pipe;
        /**
         * Stored as the given text; nothing here checks its length or characters.
         */
        @SerializedName("rrn")
        @Expose
        public String rrn;
        @SerializedName("serialno")
        @Expose
        public String serialno;
        @SerializedName("stanno")
        @Expose
        public String stanno;
        /**
         * The key is stts exactly as written; changing the annotation to any other spelling would
         * leave this field null.
         */
        @SerializedName("stts")
        @Expose
        public String stts;
        @SerializedName("typeoftxn")
        @Expose
        public String typeoftxn;
        @SerializedName("userid")
        @Expose
        public String userid;

        /**
         *
         * @return
         * The amount
         */
        public String getAmount() {
            // Returns the raw text; for example "150.00" must be parsed before it can be added to
            // another amount.
            return amount;
        }

        /**
         *
         * @param amount
         * The amount
         */
        public void setAmount(String amount) {
            // Setters only assign; they do not validate format or reject null.
            this.amount = amount;
        }

        /**
         *
         * @return
         * The amount1
         */
        public String getAmount1() {
            return amount1;
        }

        /**
         *
         * @param amount1
         * The amount1
         */
        public void setAmount1(String amount1) {
            this.amount1 = amount1;
        }

        /**
         *
         * @return
         * The bankmessage
         */
        public String getBankmessage() {
            return bankmessage;
        }

        /**
         *
         * @param bankmessage
         * The bankmessage
         */
        public void setBankmessage(String bankmessage) {
            this.bankmessage = bankmessage;
        }

        /**
         *
         * @return
         * The bankresponse
         */
        public String getBankresponse() {
            return bankresponse;
        }

        /**
         *
         * @param bankresponse
         * The bankresponse
         */
        public void setBankresponse(String bankresponse) {
            this.bankresponse = bankresponse;
        }

        /**
         *
         * @return
         * The batchno
         */
        public String getBatchno() {
            return batchno;
        }

        /**
         *
         * @param batchno
         * The batchno
         */
        public void setBatchno(String batchno) {
            this.batchno = batchno;
        }

        /**
         *
         * @return
         * The bcid
         */
        public String getBcid() {
            return bcid;
        }

        /**
         *
         * @param bcid
         * The bcid
         */
        public void setBcid(String bcid) {
            this.bcid = bcid;
        }

        /**
         *
         * @return
         * The cardno
         */
        public String getCardno() {
            return cardno;
        }

        /**
         *
         * @param cardno
         * The cardno
         */
        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        /**
         *
         * @return
         * The cpId
         */
        public String getCpId() {
            return cpId;
        }

        /**
         *
         * @param cpId
         * The cp_id
         */
        public void setCpId(String cpId) {
            this.cpId = cpId;
        }

        /**
         *
         * @return
         * The createdate
         */
        public String getCreatedate() {
            return createdate;
        }

        /**
         *
         * @param createdate
         * The createdate
         */
        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        /**
         *
         * @return
         * The id
         */
        public String getId() {
            return id;
        }

        /**
         *
         * @param id
         * The id
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         *
         * @return
         * The invoicenumber
         */
        public String getInvoicenumber() {
            return invoicenumber;
        }

        /**
         *
         * @param invoicenumber
         * The invoicenumber
         */
        public void setInvoicenumber(String invoicenumber) {
            this.invoicenumber = invoicenumber;
        }

        /**
         *
         * @return
         * The mid
         */
        public String getMid() {
            return mid;
        }

        /**
         *
         * @param mid
         * The mid
         */
        public void setMid(String mid) {
            this.mid = mid;
        }

        /**
         *
         * @return
         * The pid
         */
        public String getPid() {
            return pid;
        }

        /**
         *
         * @param pid
         * The pid
         */
        public void setPid(String pid) {
            this.pid = pid;
        }

        /**
         *
         * @return
         * The pipe
         */
        public String getPipe() {
            return pipe;
        }

        /**
         *
         * @param pipe
         * The pipe
         */
        public void setPipe(String pipe) {
            this.pipe = pipe;
        }

        /**
         *
         * @return
         * The rrn
         */
        public String getRrn() {
            return rrn;
        }

        /**
         *
         * @param rrn
         * The rrn
         */
        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        /**
         *
         * @return
         * The serialno
         */
        public String getSerialno() {
            return serialno;
        }

        /**
         *
         * @param serialno
         * The serialno
         */
        public void setSerialno(String serialno) {
            this.serialno = serialno;
        }

        /**
         *
         * @return
         * The stanno
         */
        public String getStanno() {
            return stanno;
        }

        /**
         *
         * @param stanno
         * The stanno
         */
        public void setStanno(String stanno) {
            this.stanno = stanno;
        }

        /**
         *
         * @return
         * The stts
         */
        public String getStts() {
            return stts;
        }

        /**
         *
         * @param stts
         * The stts
         */
        public void setStts(String stts) {
            this.stts = stts;
        }

        /**
         *
         * @return
         * The typeoftxn
         */
        public String getTypeoftxn() {
            return typeoftxn;
        }

        /**
         *
         * @param typeoftxn
         * The typeoftxn
         */
        public void setTypeoftxn(String typeoftxn) {
            this.typeoftxn = typeoftxn;
        }

        /**
         *
         * @return
         * The userid
         */
        public String getUserid() {
            // Each getter returns the field directly, so a missing key in the reply surfaces here
            // as null.
            return userid;
        }

        /**
         *
         * @param userid
         * The userid
         */
        public void setUserid(String userid) {
            this.userid = userid;
        }

    }
}
