/*
 * Holds the reply of a micro ATM redeem call as three text fields that Gson fills by matching each
 * SerializedName key exactly; a key absent from the JSON leaves its field null.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMicroAtmRedeemModel {
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * The amount is kept as a String, so any arithmetic needs the caller to parse it first and to
     * handle null or non-numeric text.
     */
    @SerializedName("pipe1MicroAtmTxnAmt")
    @Expose
    public String pipe1MicroAtmTxnAmt;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    /**
     * Gson can call this no-argument constructor before it sets the fields.
     */
    public GetMicroAtmRedeemModel() {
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
     * The pipe1MicroAtmTxnAmt
     */
    public String getPipe1MicroAtmTxnAmt() {
        return pipe1MicroAtmTxnAmt;
    }

    /**
     *
     * @param pipe1MicroAtmTxnAmt
     * The pipe1MicroAtmTxnAmt
     */
    public void setPipe1MicroAtmTxnAmt(String pipe1MicroAtmTxnAmt) {
        this.pipe1MicroAtmTxnAmt = pipe1MicroAtmTxnAmt;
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

}
