/*
 * Holds the parsed JSON reply of a send-money request. Gson fills the top-level status, message
 * and limit strings from the keys named in each @SerializedName, and turns the "Data" array into a
 * list of Datum rows, one per element. Every value, amounts and limits included, stays a String,
 * so callers parse numbers themselves. The getters and setters only read and write the public
 * fields, so both routes see the same state.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAirtelSendMoneyModel {

    @SerializedName("availlimit")
    @Expose
    public String availlimit;
    /**
     * The keys message and statuscode are lowercase here, unlike the capitalised "Data" key below;
     * each must match the reply's spelling and case exactly.
     */
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("remaining_limit")
    @Expose
    public String remaining_limit;
    @SerializedName("total_limit")
    @Expose
    public String total_limit;
    /**
     * Key matching is case-sensitive, so only "Data" fills this list and "data" does not. The list
     * stays null when the key is absent or null in the reply, so callers must check before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("Data")
    @Expose
    public List<GetAirtelSendMoneyModel.Datum> data = null;

    public String getAvaillimit() {
        return availlimit;
    }

    public List<GetAirtelSendMoneyModel.Datum> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getRemaining_limit() {
        return remaining_limit;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getTotatLimit() {
        return total_limit;
    }

    public void setAvaillimit(String availlimit) {
        this.availlimit = availlimit;
    }

    public void setData(List<GetAirtelSendMoneyModel.Datum> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRemaining_limit(String remaining_limit) {
        this.remaining_limit = remaining_limit;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setTotal_limit(String total_limit) {
        this.total_limit = total_limit;
    }

    /**
     * Each element of the "Data" array becomes one Datum. A JSON number such as 150 in any of
     * these String fields is read by Gson as the text "150", so no numeric conversion or rounding
     * happens here.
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
        /**
         * This fee is kept as raw text like amount and charges. Any arithmetic on them needs an
         * explicit parse, which fails on blank or non-numeric values.
         */
        @SerializedName("mahatxnfee")
        @Expose
        public String mahatxnfee;
        @SerializedName("messagetext")
        @Expose
        public String messagetext;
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
