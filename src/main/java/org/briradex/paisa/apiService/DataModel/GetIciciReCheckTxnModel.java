/*
 * Deserializes a flat Gson reply of five Strings: BankMessage, RRN, message, responsemessage and
 * statuscode. The last three fields are declared after the accessors, which Java allows, and Gson
 * maps each by its key regardless of position.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetIciciReCheckTxnModel {
    /**
     * The keys "BankMessage" and "RRN" are capitalised, and Gson matches keys exactly, so a
     * lowercase spelling in the reply leaves these fields null.
     */
    @SerializedName("BankMessage")
    @Expose
    public String BankMessage;

    public String getBankMessage() {
        return BankMessage;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment already targets
     * the field without needing this.
     */
    public void setBankMessage(String bankMessage) {
        BankMessage = bankMessage;
    }

    @SerializedName("RRN")
    @Expose
    public String RRN;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRRN() {
        return RRN;
    }

    public void setRRN(String RRN) {
        this.RRN = RRN;
    }

    public String getResponsemessage() {
        return responsemessage;
    }

    public void setResponsemessage(String responsemessage) {
        this.responsemessage = responsemessage;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    /**
     * "message" and "responsemessage" are separate keys, and each fills its own field.
     */
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("responsemessage")
    @Expose
    public String responsemessage;
    /**
     * Text status. Gson reads a JSON number such as 200 here as "200".
     */
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

}
