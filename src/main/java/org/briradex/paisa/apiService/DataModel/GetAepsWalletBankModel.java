/*
 * Models a reply with a status code and a message read from the lowercase keys "statuscode" and
 * "message", so a reply that spells the key "StatusCode" leaves the code null.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAepsWalletBankModel {

    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("message")
    @Expose
    public String message;

    public String getStatuscode() {
        return statuscode;
    }

    public String getMessage() {
        return message;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
