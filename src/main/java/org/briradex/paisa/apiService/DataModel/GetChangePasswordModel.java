/*
 * Models a reply of a status code and a message, read from "StatusCode" and "Message" into public
 * string fields.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetChangePasswordModel {

    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    @SerializedName("Message")
    @Expose
    public String message;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
