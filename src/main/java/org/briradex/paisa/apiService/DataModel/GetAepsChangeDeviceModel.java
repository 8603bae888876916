/*
 * Models a two-field reply, a status code and a message, both kept as strings and filled by Gson
 * from the capitalised keys "StatusCode" and "Message".
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/* reply to NewDeviceReg */
public class GetAepsChangeDeviceModel {

    @SerializedName("StatusCode")
    @Expose
    public String statusCode;

    @SerializedName("Message")
    @Expose
    public String message;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
