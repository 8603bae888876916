/*
 * Models a reply that carries a status code, a customer name and a message as strings, with Gson
 * filling each public field from the key named in its annotation.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAepsCustRegistrationModel {

    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    /**
     * Read from the snake_case key "cust_name", and null whenever the reply omits it.
     */
    @SerializedName("cust_name")
    @Expose
    public String custName;
    @SerializedName("Message")
    @Expose
    public String message;

    public String getStatusCode() {
        return statusCode;
    }

    public String getCustName() {
        return custName;
    }

    public String getMessage() {
        return message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
