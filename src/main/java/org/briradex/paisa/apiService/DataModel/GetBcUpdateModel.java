/*
 * Models a reply of status code, status and message strings read from "StatusCode", "status" and
 * "Message", with accessors that only pass the fields through.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBcUpdateModel {

    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    /**
     * Because Gson matches names exactly, this lowercase "status" is a separate field from the
     * capitalised "StatusCode".
     */
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("Message")
    @Expose
    public String message;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
