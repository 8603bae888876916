/*
 * Holds a Gson-parsed biller list reply: a Response list of biller rows plus a top-level code and
 * message. Unlike GetBbpsGetBillersByCategories, whose row fields are all String, these rows use
 * Integer and Boolean fields, so Gson converts values while parsing and can reject badly typed
 * input. Accessors only read or replace the fields, and absent keys leave null.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBbpsOperatorModel {


    /**
     * Starts as null, so a reply without "Response" leaves it null, whereas an empty array yields
     * an empty list.
     */
    @SerializedName("Response")
    @Expose
    public List<Response> response = null;
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    public String responseMessage;

    public List<Response> getResponse() {
        return response;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }


    /**
     * One biller row; its boxed numeric and boolean fields can hold null, unlike primitive fields.
     */
    public class Response {

        /**
         * Integer rather than int, so an absent key leaves null instead of 0, and unboxing it, as
         * in int x = getId(), throws NullPointerException; a JSON value of 7 becomes 7, while 7.5
         * makes Gson fail the parse.
         */
        @SerializedName("Id")
        @Expose
        public Integer id;
        @SerializedName("BillerId")
        @Expose
        public String billerId;
        @SerializedName("BillerName")
        @Expose
        public String billerName;

        /**
         * JSON true or false map directly; a quoted value is read through Boolean.parseBoolean, so
         * "TRUE" gives true and "yes" gives false, and an absent key leaves null.
         */
        @SerializedName("AcceptAdHocPayment")
        @Expose
        public Boolean acceptAdHocPayment;
        @SerializedName("BillerMode")
        @Expose
        public String billerMode;
        @SerializedName("PaymentAmtExactness")
        @Expose
        public String paymentAmtExactness;
        /**
         * Integer like id, with the same null and unboxing rules; the description next to it is a
         * separate String filled from its own key.
         */
        @SerializedName("BillerCategory")
        @Expose
        public Integer billerCategory;
        @SerializedName("BillerCategoryDesc")
        @Expose
        public String billerCategoryDesc;

        /**
         * Getters return the boxed values, which may be null.
         */
        public Integer getId() {
            return id;
        }

        public String getBillerId() {
            return billerId;
        }

        public String getBillerName() {
            return billerName;
        }

        public Boolean getAcceptAdHocPayment() {
            return acceptAdHocPayment;
        }

        public String getBillerMode() {
            return billerMode;
        }

        public String getPaymentAmtExactness() {
            return paymentAmtExactness;
        }

        public Integer getBillerCategory() {
            return billerCategory;
        }

        public String getBillerCategoryDesc() {
            return billerCategoryDesc;
        }

        /**
         * Setters store the argument as given, null included.
         */
        public void setId(Integer id) {
            this.id = id;
        }

        public void setBillerId(String billerId) {
            this.billerId = billerId;
        }

        public void setBillerName(String billerName) {
            this.billerName = billerName;
        }

        public void setAcceptAdHocPayment(Boolean acceptAdHocPayment) {
            this.acceptAdHocPayment = acceptAdHocPayment;
        }

        public void setBillerMode(String billerMode) {
            this.billerMode = billerMode;
        }

        public void setPaymentAmtExactness(String paymentAmtExactness) {
            this.paymentAmtExactness = paymentAmtExactness;
        }

        public void setBillerCategory(Integer billerCategory) {
            this.billerCategory = billerCategory;
        }

        public void setBillerCategoryDesc(String billerCategoryDesc) {
            this.billerCategoryDesc = billerCategoryDesc;
        }


    }
}
