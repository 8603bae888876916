/*
 * Gson request body for agent onboarding with fifteen string fields, each annotated with its JSON
 * key and each with a getter and setter. The fields are public, so callers may assign them
 * directly instead of through the setters. Keys do not follow one style: most are lower case with
 * no separators, while mobileNumber and agentId are camelCase. Every key must therefore be copied
 * exactly when the server contract changes. With Gson's default settings, a field left null is
 * left out of the JSON.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BbpsOnBoardBody {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("email")
    @Expose
    public String email;
    /**
     * Uses the camelCase key "mobileNumber", unlike most other fields here.
     */
    @SerializedName("mobileNumber")
    @Expose
    public String mobileNumber;
    @SerializedName("address1")
    @Expose
    public String address1;
    @SerializedName("address2")
    @Expose
    public String address2;
    @SerializedName("district")
    @Expose
    public String district;
    @SerializedName("state")
    @Expose
    public String state;
    /**
     * Kept as a String, so the pincode is sent as given, with no numeric conversion.
     */
    @SerializedName("pincode")
    @Expose
    public String pincode;
    /**
     * Uses the lower-case key "contactperson" with no separator, unlike mobileNumber.
     */
    @SerializedName("contactperson")
    @Expose
    public String contactperson;
    @SerializedName("agentshopname")
    @Expose
    public String agentshopname;
    @SerializedName("businesstype")
    @Expose
    public String businesstype;
    /**
     * Coordinates are Strings, so any number formatting happens before the setter is called.
     */
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;
    @SerializedName("requestby")
    @Expose
    public String requestby;
    /**
     * Uses the camelCase key "agentId", like mobileNumber.
     */
    @SerializedName("agentId")
    @Expose
    public String agentId;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getDistrict() {
        return district;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getContactperson() {
        return contactperson;
    }

    public String getAgentshopname() {
        return agentshopname;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRequestby() {
        return requestby;
    }

    public String getAgentId() {
        return agentId;
    }

    /**
     * The setters assign the same public fields that callers can also write directly.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setContactperson(String contactperson) {
        this.contactperson = contactperson;
    }

    public void setAgentshopname(String agentshopname) {
        this.agentshopname = agentshopname;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRequestby(String requestby) {
        this.requestby = requestby;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

}
