/*
 * Holds three text values, Logid, Message and Statuscode, that Gson fills from a JSON reply. With
 * no constructor declared, Java supplies the public no-argument one that Gson can use.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMposInsertLogModel {
    /**
     * Keys here start with capitals (Logid, Message and Statuscode), unlike the lowercase
     * statuscode of the micro ATM models, and Gson matching is exact.
     */
    @SerializedName("Logid")
    @Expose
    public String Logid;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("Statuscode")
    @Expose
    public String statuscode;

    /**
     *
     * @return
     * The Logid
     */
    public String getLogid() {
        return Logid;
    }

    /**
     *
     * @param Logid
     * The Logid
     */
    public void setLogid(String Logid) {
        this.Logid = Logid;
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
     * The Message
     */
    public void setMessage(String message) {
        this.message = message;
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
     * The Statuscode
     */
    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

}
