/*
 * Holds the string values of a wallet settlement request. Gson writes each field under the key in
 * its @SerializedName, so editing an annotation string changes what is sent, while renaming the
 * Java field does not. The fields are public and also have plain getters and setters, so callers
 * can fill the object either way and both reach the same storage.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsWalletSettlementBody {
    /**
     * Capitalised both in Java and in the JSON key. Its setter assigns it without `this` because
     * the parameter is spelled userType, so the two names do not clash.
     */
    @SerializedName("UserType")
    @Expose
    public String UserType;
    @SerializedName("usercode")
    @Expose
    public String usercode;
    @SerializedName("userid")
    @Expose
    public String userid;
    /**
     * Kept as a String, so it is sent as a JSON string such as "500" rather than the number 500,
     * and nothing in this class checks its format or range.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("accno")
    @Expose
    public String accno;
    @SerializedName("accname")
    @Expose
    public String accname;
    @SerializedName("acctype")
    @Expose
    public String acctype;
    @SerializedName("bankname")
    @Expose
    public String bankname;
    @SerializedName("ifsc")
    @Expose
    public String ifsc;

    public String getAccname() {
        return accname;
    }

    public String getAccno() {
        return accno;
    }

    public String getAcctype() {
        return acctype;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankname() {
        return bankname;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getUserType() {
        return UserType;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getUserid() {
        return userid;
    }

    public void setAccname(String accname) {
        this.accname = accname;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
