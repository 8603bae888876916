/*
 * Models a transfer reply whose top level has status, status code and message strings, plus a
 * nested "data" object parsed into Data, which holds a name and an amount. Gson fills the outer
 * fields and the nested object by their keys, and the getters and setters only pass the same
 * references through.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDmtFundTransfer {

    /**
     * Null when the reply has no "data" object, so callers must check it before reading the name
     * or amount.
     */
    @SerializedName("data")
    @Expose
    public Data data;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    /**
     * This is a non-static inner class, so Java code that builds one by hand needs an enclosing
     * GetDmtFundTransfer instance.
     */
    public class Data {

        @SerializedName("name")
        @Expose
        public String name;
        /**
         * The amount is text, so it must be parsed before any arithmetic or numeric comparison.
         */
        @SerializedName("amount")
        @Expose
        public String amount;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

    }

}
