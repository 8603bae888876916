/*
 * Models a reply holding a status code, a status, a second snake_case status string and a message,
 * all as strings, with Gson filling each public field from its annotated key.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAepsKycDocModel {

    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    /**
     * "StatusCode" and "status" are separate keys because Gson matches names exactly, so one reply
     * can carry both with different values.
     */
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("airtel_status")
    @Expose
    public String airtel_status;
    @SerializedName("Message")
    @Expose
    public String message;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public String getAirtel_status() {
        return airtel_status;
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

    public void setAirtel_status(String airtel_status) {
        this.airtel_status = airtel_status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
