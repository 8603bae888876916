/*
 * Keeps one shared object with a customer's details, a selected beneficiary, limits, the last
 * status code and message, and the list of beneficiaries. The instance is final and created at
 * class load, so getOurInstance and getInstance return the same object for the whole process.
 * Callers fill fields through the setters or directly, since all fields are public. resetAirtel
 * clears the fields so the object can be refilled.
 */
package org.briradex.paisa.singleton;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.apiService.DataModel.GetAirtelBeneDetailsModel;

/* singleton class for Airtel customer and beneficiary data */
public final class AirtelSingleton {
    public static final AirtelSingleton ourInstance = new AirtelSingleton();
    public String CustId;
    public String custmobile;
    public String custFirstName;
    public String custLastName;
    public String Address;
    public String DOB;
    public String Pincode;
    public String Isairtellive;
    public String id;
    public String benename;
    public String beneaccno;
    public String benemobile;
    public String bankname;
    public String ifsc;
    public String statuscode;
    public String message;
    /**
     * Limits are stored as text, so comparing or subtracting them needs parsing by the caller.
     */
    public String total_limit;
    public String used_limit;
    /**
     * Starts as an empty list, not null; setBeneficiaryData may replace it with any list,
     * including null.
     */
    public List<GetAirtelBeneDetailsModel.Datum> beneficiaryData = new ArrayList<>();


    public static AirtelSingleton getOurInstance() {
        return ourInstance;
    }

    public String getAddress() {
        return Address;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBeneaccno() {
        return beneaccno;
    }

    public List<GetAirtelBeneDetailsModel.Datum> getBeneficiaryData() {
        return beneficiaryData;
    }

    public String getBenemobile() {
        return benemobile;
    }

    public String getBenename() {
        return benename;
    }

    public String getCustFirstName() {
        return custFirstName;
    }

    public String getCustId() {
        return CustId;
    }

    public String getCustLastName() {
        return custLastName;
    }

    public String getCustmobile() {
        return custmobile;
    }

    public String getDOB() {
        return DOB;
    }

    public String getId() {
        return id;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getIsairtellive() {
        return Isairtellive;
    }

    public String getMessage() {
        return message;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public String getTotal_limit() {
        return total_limit;
    }

    public String getUsed_limit() {
        return used_limit;
    }

    /**
     * Sets every string field to an empty string rather than null. After a reset the getters
     * return "", whereas before any set they returned null, so a check for null alone will not
     * detect the reset state.
     */
    public void resetAirtel() {
        id = "";
        benename = "";
        beneaccno = "";
        benemobile = "";
        bankname = "";
        ifsc = "";
        message ="";
        statuscode = "";
        custFirstName = "";
        custLastName = "";
        DOB = "";
        Address = "";
        Pincode = "";
        CustId = "";
        Isairtellive = "";
        custmobile = "";
        total_limit = "";
        used_limit ="";
        beneficiaryData = null;
        // A new list is created instead of clearing the old one. Any list a caller obtained
        // earlier from getBeneficiaryData keeps its contents and is no longer linked to this
        // object.
        beneficiaryData = new ArrayList<>();
    }


    public void setAddress(String address) {
        // Fields named with a capital letter, such as Address, CustId, Isairtellive and Pincode,
        // are assigned without this because the parameter name differs from the field only in
        // case.
        Address = address;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBeneaccno(String beneaccno) {
        this.beneaccno = beneaccno;
    }

    public void setBeneficiaryData(List<GetAirtelBeneDetailsModel.Datum> beneficiaryData) {
        // Stores the caller's list itself, so later changes the caller makes to it show through
        // getBeneficiaryData. resetAirtel does not empty that list; it replaces the field with a
        // new one.
        this.beneficiaryData = beneficiaryData;
    }

    public void setBenemobile(String benemobile) {
        this.benemobile = benemobile;
    }

    public void setBenename(String benename) {
        this.benename = benename;
    }

    public void setCustFirstName(String custFirstName) {
        this.custFirstName = custFirstName;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public void setCustLastName(String custLastName) {
        this.custLastName = custLastName;
    }

    public void setCustmobile(String custmobile) {
        this.custmobile = custmobile;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setIsairtellive(String isairtellive) {
        Isairtellive = isairtellive;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public static AirtelSingleton getInstance() {
        return ourInstance;
    }

    public void setTotal_limit(String total_limit) {
        this.total_limit = total_limit;
    }

    public void setUsed_limit(String used_limit) {
        this.used_limit = used_limit;
    }
}
