/*
 * Holds a Gson-parsed reply made of two lists: Data entries carrying a response code and message,
 * and Response entries each holding biller attributes plus four numbered groups of input-field
 * settings. Gson fills the public fields by matching JSON keys against the @SerializedName
 * strings, and the getters and setters only read or replace those same fields, with no checks.
 * Either list stays null when its key is absent from the JSON, so callers must test for null
 * before iterating.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root object for the reply; the outer keys "Data" and "Response" begin with capitals and must
 * match the JSON exactly, because Gson matches names case-sensitively.
 */
public class GetBbpsGetBillersByCategories {


    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;
    /**
     * Same null-by-default rule as data; an empty JSON array gives an empty list instead, so null
     * and empty mean different things here.
     */
    @SerializedName("Response")
    @Expose
    public List<Response> response = null;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<Datum> getData() {
        return data;
    }

    public List<Response> getResponse() {
        return response;
    }

    /**
     * Replaces the reference without copying; later changes to the passed list are visible through
     * getData.
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * One element of the Data list; its keys are lower-case, unlike the capitalised keys of the
     * outer object.
     */
    public class Datum {

        /**
         * A JSON number here, such as 200, is read by Gson into the String "200", while a JSON
         * object or array in this position makes the whole parse fail.
         */
        @SerializedName("responsecode")
        @Expose
        public String responsecode;
        @SerializedName("responsemessage")
        @Expose
        public String responsemessage;

        public String getResponsecode() {
            return responsecode;
        }

        public String getResponsemessage() {
            return responsemessage;
        }

        public void setResponsecode(String responsecode) {
            this.responsecode = responsecode;
        }

        public void setResponsemessage(String responsemessage) {
            this.responsemessage = responsemessage;
        }

    }

    /**
     * One biller row; every field is a String, so numeric or flag values come through as text and
     * any key missing from the row leaves its field null.
     */
    public class Response {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("billerid")
        @Expose
        public String billerid;
        @SerializedName("billername")
        @Expose
        public String billername;
        @SerializedName("billermode")
        @Expose
        public String billermode;
        @SerializedName("service")
        @Expose
        public String service;
        @SerializedName("status")
        @Expose
        public String status;
        /**
         * Kept as the raw text from the reply; no date parsing happens here, so its format is
         * whatever the JSON carries.
         */
        @SerializedName("createddate")
        @Expose
        public String createddate;
        @SerializedName("paymentamtexactness")
        @Expose
        public String paymentamtexactness;

        /**
         * First of four groups that repeat the same five keys with suffixes _1 to _4; a group the
         * reply leaves out keeps null in all five of its fields.
         */
        @SerializedName("minlength_1")
        @Expose
        public String minlength1;
        /**
         * Lengths are text, so a caller comparing input length must parse them:
         * Integer.parseInt("10") gives 10, but null or a value such as "ten" throws.
         */
        @SerializedName("maxlength_1")
        @Expose
        public String maxlength1;
        @SerializedName("name_1")
        @Expose
        public String name1;
        /**
         * Holds the raw text of the flag; nothing here turns it into a boolean, so its values can
         * only be compared as strings.
         */
        @SerializedName("ismandatory_1")
        @Expose
        public String ismandatory1;
        /**
         * The annotation string must stay exactly "feildtype_1" as spelled, since Gson only fills
         * the field when the JSON key matches character for character; the same holds for groups 2
         * to 4.
         */
        @SerializedName("feildtype_1")
        @Expose
        public String feildtype1;

        /**
         * Second group, filled from the keys ending in _2 under the same rules as group 1.
         */
        @SerializedName("minlength_2")
        @Expose
        public String minlength2;
        @SerializedName("maxlength_2")
        @Expose
        public String maxlength2;
        @SerializedName("name_2")
        @Expose
        public String name2;
        @SerializedName("ismandatory_2")
        @Expose
        public String ismandatory2;
        @SerializedName("feildtype_2")
        @Expose
        public String feildtype2;

        /**
         * Third group, filled from the keys ending in _3.
         */
        @SerializedName("minlength_3")
        @Expose
        public String minlength3;
        @SerializedName("maxlength_3")
        @Expose
        public String maxlength3;
        @SerializedName("name_3")
        @Expose
        public String name3;
        @SerializedName("ismandatory_3")
        @Expose
        public String ismandatory3;
        @SerializedName("feildtype_3")
        @Expose
        public String feildtype3;

        /**
         * Fourth and last group, filled from the keys ending in _4; a fifth group in the JSON
         * would have no field and be dropped.
         */
        @SerializedName("minlength_4")
        @Expose
        public String minlength4;
        @SerializedName("maxlength_4")
        @Expose
        public String maxlength4;
        @SerializedName("name_4")
        @Expose
        public String name4;
        @SerializedName("ismandatory_4")
        @Expose
        public String ismandatory4;
        @SerializedName("feildtype_4")
        @Expose
        public String feildtype4;

        /**
         * Getters return the stored fields as they are, null included, with no defaults
         * substituted.
         */
        public String getId() {
            return id;
        }

        public String getBillerid() {
            return billerid;
        }

        public String getBillername() {
            return billername;
        }

        public String getBillermode() {
            return billermode;
        }

        public String getService() {
            return service;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateddate() {
            return createddate;
        }

        public String getPaymentamtexactness() {
            return paymentamtexactness;
        }

        public String getMinlength1() {
            return minlength1;
        }

        public String getMaxlength1() {
            return maxlength1;
        }

        public String getName1() {
            return name1;
        }

        public String getIsmandatory1() {
            return ismandatory1;
        }

        public String getFeildtype1() {
            return feildtype1;
        }

        public String getMinlength2() {
            return minlength2;
        }

        public String getMaxlength2() {
            return maxlength2;
        }

        public String getName2() {
            return name2;
        }

        public String getIsmandatory2() {
            return ismandatory2;
        }

        public String getFeildtype2() {
            return feildtype2;
        }

        public String getMinlength3() {
            return minlength3;
        }

        public String getMaxlength3() {
            return maxlength3;
        }

        public String getName3() {
            return name3;
        }

        public String getIsmandatory3() {
            return ismandatory3;
        }

        public String getFeildtype3() {
            return feildtype3;
        }

        public String getMinlength4() {
            return minlength4;
        }

        public String getMaxlength4() {
            return maxlength4;
        }

        public String getName4() {
            return name4;
        }

        public String getIsmandatory4() {
            return ismandatory4;
        }

        public String getFeildtype4() {
            return feildtype4;
        }

        /**
         * Setters store the argument as given, with no trimming or validation, so passing null
         * replaces any parsed value.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setBillerid(String billerid) {
            this.billerid = billerid;
        }

        public void setBillername(String billername) {
            this.billername = billername;
        }

        public void setBillermode(String billermode) {
            this.billermode = billermode;
        }

        public void setService(String service) {
            this.service = service;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCreateddate(String createddate) {
            this.createddate = createddate;
        }

        public void setPaymentamtexactness(String paymentamtexactness) {
            this.paymentamtexactness = paymentamtexactness;
        }

        public void setMinlength1(String minlength1) {
            this.minlength1 = minlength1;
        }

        public void setMaxlength1(String maxlength1) {
            this.maxlength1 = maxlength1;
        }

        public void setName1(String name1) {
            this.name1 = name1;
        }

        public void setIsmandatory1(String ismandatory1) {
            this.ismandatory1 = ismandatory1;
        }

        public void setFeildtype1(String feildtype1) {
            this.feildtype1 = feildtype1;
        }

        public void setMinlength2(String minlength2) {
            this.minlength2 = minlength2;
        }

        public void setMaxlength2(String maxlength2) {
            this.maxlength2 = maxlength2;
        }

        public void setName2(String name2) {
            this.name2 = name2;
        }

        public void setIsmandatory2(String ismandatory2) {
            this.ismandatory2 = ismandatory2;
        }

        public void setFeildtype2(String feildtype2) {
            this.feildtype2 = feildtype2;
        }

        public void setMinlength3(String minlength3) {
            this.minlength3 = minlength3;
        }

        public void setMaxlength3(String maxlength3) {
            this.maxlength3 = maxlength3;
        }

        public void setName3(String name3) {
            this.name3 = name3;
        }

        public void setIsmandatory3(String ismandatory3) {
            this.ismandatory3 = ismandatory3;
        }

        public void setFeildtype3(String feildtype3) {
            this.feildtype3 = feildtype3;
        }

        public void setMinlength4(String minlength4) {
            this.minlength4 = minlength4;
        }

        public void setMaxlength4(String maxlength4) {
            this.maxlength4 = maxlength4;
        }

        public void setName4(String name4) {
            this.name4 = name4;
        }

        public void setIsmandatory4(String ismandatory4) {
            this.ismandatory4 = ismandatory4;
        }

        public void setFeildtype4(String feildtype4) {
            this.feildtype4 = feildtype4;
        }

    }
}
