/*
 * Gson request body with six beneficiary string fields: customer number, bank name, account
 * number, mobile, IFSC and name. The fields are public and also have getters and setters, so
 * either route writes the same value. With Gson's default settings, a field left null is omitted
 * from the JSON.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirtelBeneAddBody {

    /**
     * Every key is lower case with no separators and matches its field name exactly.
     */
    @SerializedName("custno")
    @Expose
    public String custno;
    @SerializedName("bankname")
    @Expose
    public String bankname;
    @SerializedName("beneaccno")
    @Expose
    public String beneaccno;
    @SerializedName("benemobile")
    @Expose
    public String benemobile;
    @SerializedName("ifsc")
    @Expose
    public String ifsc;
    @SerializedName("benename")
    @Expose
    public String benename;

    public String getCustno() {
        return custno;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBeneaccno() {
        return beneaccno;
    }

    public String getBenemobile() {
        return benemobile;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBenename() {
        return benename;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBeneaccno(String beneaccno) {
        this.beneaccno = beneaccno;
    }

    public void setBenemobile(String benemobile) {
        this.benemobile = benemobile;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setBenename(String benename) {
        this.benename = benename;
    }

}
