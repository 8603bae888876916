/*
 * Models one bank entry, with id, name, code, master IFSC and URL as strings that Gson fills from
 * lowercase keys. One instance holds one bank, and the class has no list field.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBeneBankListModel {

    /**
     * The bank id is text, so two ids match only when their strings are equal; for example, "7"
     * and "07" differ.
     */
    @SerializedName("bankid")
    @Expose
    public String bankid;
    @SerializedName("bankname")
    @Expose
    public String bankname;
    @SerializedName("bankcode")
    @Expose
    public String bankcode;
    /**
     * Read from "masterifsc" as raw text, and nothing checks its format.
     */
    @SerializedName("masterifsc")
    @Expose
    public String masterifsc;
    @SerializedName("url")
    @Expose
    public String url;

    public String getBankid() {
        return bankid;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBankcode() {
        return bankcode;
    }

    public String getMasterifsc() {
        return masterifsc;
    }

    public String getUrl() {
        return url;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public void setMasterifsc(String masterifsc) {
        this.masterifsc = masterifsc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
