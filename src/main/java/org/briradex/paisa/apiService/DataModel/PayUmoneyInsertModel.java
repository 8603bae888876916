/*
 * Holds an insert reply of four Strings read by Gson from lowercase keys: a status code, a row id,
 * a transaction id and a message.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayUmoneyInsertModel {

    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    /**
     * Ids are Strings, so a numeric JSON value such as 42 arrives as the text "42" and is compared
     * as text.
     */
    @SerializedName("rowid")
    @Expose
    public String rowid;
    @SerializedName("transactionid")
    @Expose
    public String transactionid;
    @SerializedName("message")
    @Expose
    public String message;

    public String getStatuscode() {
        return statuscode;
    }

    public String getRowid() {
        return rowid;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public String getMessage() {
        return message;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setRowid(String rowid) {
        this.rowid = rowid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
