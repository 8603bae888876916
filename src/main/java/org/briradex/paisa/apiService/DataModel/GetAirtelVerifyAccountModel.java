/*
 * Holds the parsed JSON reply of an account-verification request. It has the same top-level
 * status, message and limit strings and the same per-row fields as the send-money model, but no
 * remaining_limit or total_limit keys. Gson fills each public field from its @SerializedName key,
 * and Datum rows come from the "Data" array. The accessors only read and write those fields.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAirtelVerifyAccountModel {

    /**
     * A reply with extra keys, such as remaining_limit, still parses without error, because Gson
     * ignores keys that have no matching field.
     */
    @SerializedName("availlimit")
    @Expose
    public String availlimit;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    /**
     * List<Datum> resolves to this class's own inner Datum, not the one in the send-money model.
     * The two row types are therefore not interchangeable, even though their fields match. The
     * field stays null until a "Data" key with a non-null value is parsed.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;

    public String getAvaillimit() {
        return availlimit;
    }

    public List<Datum> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setAvaillimit(String availlimit) {
        this.availlimit = availlimit;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getData.
     */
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
     * One row per element of "Data". All twelve values arrive as Strings: a JSON number keeps its
     * literal text, and a missing key leaves its field null.
     */
    public class Datum {

        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("benename")
        @Expose
        public String benename;
        @SerializedName("charges")
        @Expose
        public String charges;
        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("errorcode")
        @Expose
        public String errorcode;
        @SerializedName("externalrefno")
        @Expose
        public String externalrefno;
        @SerializedName("fesessionid")
        @Expose
        public String fesessionid;
        @SerializedName("mahatxnfee")
        @Expose
        public String mahatxnfee;
        @SerializedName("messagetext")
        @Expose
        public String messagetext;
        /**
         * The timestamp is kept as unparsed text in whatever format the reply sends; converting it
         * to a date is left to the caller.
         */
        @SerializedName("responsetimestamp")
        @Expose
        public String responsetimestamp;
        @SerializedName("rrn")
        @Expose
        public String rrn;
        @SerializedName("tranid")
        @Expose
        public String tranid;

        public String getAmount() {
            return amount;
        }

        public String getBenename() {
            return benename;
        }

        public String getCharges() {
            return charges;
        }

        public String getCode() {
            return code;
        }

        public String getErrorcode() {
            return errorcode;
        }

        public String getExternalrefno() {
            return externalrefno;
        }

        public String getFesessionid() {
            return fesessionid;
        }

        public String getMahatxnfee() {
            return mahatxnfee;
        }

        public String getMessagetext() {
            return messagetext;
        }

        public String getResponsetimestamp() {
            return responsetimestamp;
        }

        public String getRrn() {
            return rrn;
        }

        public String getTranid() {
            return tranid;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBenename(String benename) {
            this.benename = benename;
        }

        public void setCharges(String charges) {
            this.charges = charges;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setErrorcode(String errorcode) {
            this.errorcode = errorcode;
        }

        public void setExternalrefno(String externalrefno) {
            this.externalrefno = externalrefno;
        }

        public void setFesessionid(String fesessionid) {
            this.fesessionid = fesessionid;
        }

        public void setMahatxnfee(String mahatxnfee) {
            this.mahatxnfee = mahatxnfee;
        }

        public void setMessagetext(String messagetext) {
            this.messagetext = messagetext;
        }

        public void setResponsetimestamp(String responsetimestamp) {
            this.responsetimestamp = responsetimestamp;
        }

        public void setRrn(String rrn) {
            this.rrn = rrn;
        }

        public void setTranid(String tranid) {
            this.tranid = tranid;
        }
    }
}
