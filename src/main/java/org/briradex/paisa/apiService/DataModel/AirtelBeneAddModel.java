/*
 * Gson response model with a status code, a message and a list of beneficiary records read from
 * the key "Data". The Datum records carry the same beneficiary fields as AirtelBeneAddBody, plus
 * an id.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AirtelBeneAddModel {

    /**
     * The status code is a String, so callers compare it as text, not as a number.
     */
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Read from the capitalized key "Data". It starts as null and stays null when the key is
     * missing, so callers must check it before iterating.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;

    public String getStatuscode() {
        return statuscode;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Each list entry has the beneficiary fields from the add request plus an "id" key; every
     * value is kept as a String.
     */
    public class Datum {

        /**
         * The record id arrives as a String, so it is compared as text rather than as a number.
         */
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("benename")
        @Expose
        public String benename;
        @SerializedName("benemobile")
        @Expose
        public String benemobile;
        @SerializedName("beneaccno")
        @Expose
        public String beneaccno;
        @SerializedName("bankname")
        @Expose
        public String bankname;
        @SerializedName("ifsc")
        @Expose
        public String ifsc;

        public String getId() {
            return id;
        }

        public String getBenename() {
            return benename;
        }

        public String getBenemobile() {
            return benemobile;
        }

        public String getBeneaccno() {
            return beneaccno;
        }

        public String getBankname() {
            return bankname;
        }

        public String getIfsc() {
            return ifsc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setBenename(String benename) {
            this.benename = benename;
        }

        public void setBenemobile(String benemobile) {
            this.benemobile = benemobile;
        }

        public void setBeneaccno(String beneaccno) {
            this.beneaccno = beneaccno;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public void setIfsc(String ifsc) {
            this.ifsc = ifsc;
        }

    }

}
