/*
 * Carries the fields of a customer registration request as JSON string keys through Gson. Setters
 * and public fields write the same storage, and no value is checked here.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirtelCustRegistrationBody {
    @SerializedName("usercode")
    @Expose
    public String usercode;
    @SerializedName("custno")
    @Expose
    public String custno;
    /**
     * Unless Gson is built with serializeNulls, any field left null, such as otp when it is never
     * set, is dropped from the JSON rather than sent as null.
     */
    @SerializedName("otp")
    @Expose
    public String otp;
    /**
     * The Java name custFName differs from the JSON key "cust_f_name", so code uses custFName
     * while the server sees the snake-case key; custLName works the same way.
     */
    @SerializedName("cust_f_name")
    @Expose
    public String custFName;
    @SerializedName("cust_l_name")
    @Expose
    public String custLName;
    /**
     * Stored as free text with no date format enforced here, so whatever string the caller sets is
     * sent unchanged.
     */
    @SerializedName("dob")
    @Expose
    public String dob;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("pincode")
    @Expose
    public String pincode;

    public String getAddress() {
        return address;
    }

    public String getCustFName() {
        return custFName;
    }

    public String getCustLName() {
        return custLName;
    }

    public String getCustno() {
        return custno;
    }

    public String getDob() {
        return dob;
    }

    public String getOtp() {
        return otp;
    }

    public String getPincode() {
        return pincode;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCustFName(String custFName) {
        this.custFName = custFName;
    }

    public void setCustLName(String custLName) {
        this.custLName = custLName;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }
}
