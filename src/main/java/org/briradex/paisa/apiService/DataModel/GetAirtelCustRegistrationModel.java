/*
 * Models a customer-registration reply with a status code, a flag, first and last name, birth
 * date, address, pincode, customer id, total and used limit, and a message, all as strings. Gson
 * fills the public fields from keys in mixed styles: "StatusCode" and "Message" are capitalised,
 * while the rest are lowercase or snake_case. Each key must match exactly, or its field stays
 * null.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAirtelCustRegistrationModel {

    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    /**
     * The flag is read as text, so any check on it is a string comparison.
     */
    @SerializedName("isairtellive")
    @Expose
    public String isairtellive;
    @SerializedName("cust_first_name")
    @Expose
    public String custFirstName;
    @SerializedName("cust_last_name")
    @Expose
    public String custLastName;
    /**
     * The field is named DOB but reads the lowercase key "dob", and its getter and setter keep the
     * uppercase form.
     */
    @SerializedName("dob")
    @Expose
    public String DOB;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("pincode")
    @Expose
    public String pincode;
    /**
     * The customer id is kept as the reply's text, with no numeric parsing.
     */
    @SerializedName("cust_id")
    @Expose
    public String custId;
    /**
     * The limits are strings, so what remains must be computed by parsing both; for example, a
     * total of "25000" and a used amount of "5000" leave 20000.
     */
    @SerializedName("total_limit")
    @Expose
    public String totalLimit;
    @SerializedName("used_limit")
    @Expose
    public String usedLimit;
    @SerializedName("Message")
    @Expose
    public String message;

    public String getStatusCode() {
        return statusCode;
    }

    public String getIsairtellive() {
        return isairtellive;
    }

    public String getCustFirstName() {
        return custFirstName;
    }

    public String getCustLastName() {
        return custLastName;
    }

    public String getDOB() {
        return DOB;
    }

    public String getAddress() {
        return address;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCustId() {
        return custId;
    }

    public String getTotalLimit() {
        return totalLimit;
    }

    public String getUsedLimit() {
        return usedLimit;
    }

    public String getMessage() {
        return message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setIsairtellive(String isairtellive) {
        this.isairtellive = isairtellive;
    }

    public void setCustFirstName(String custFirstName) {
        this.custFirstName = custFirstName;
    }

    public void setCustLastName(String custLastName) {
        this.custLastName = custLastName;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setTotalLimit(String totalLimit) {
        this.totalLimit = totalLimit;
    }

    public void setUsedLimit(String usedLimit) {
        this.usedLimit = usedLimit;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
