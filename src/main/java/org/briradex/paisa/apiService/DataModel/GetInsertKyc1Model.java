/*
 * Reads one key, StatusCode, spelled unlike the lowercase statuscode of the other replies; if it
 * is absent, getStatusCode returns null.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetInsertKyc1Model {

    @SerializedName("StatusCode")
    @Expose
    public String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

}
