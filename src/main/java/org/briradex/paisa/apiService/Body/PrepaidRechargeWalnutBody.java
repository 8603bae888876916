/*
 * Request body of seven string fields for a recharge, which Gson writes under the keys in
 * @SerializedName, and their capitalisation differs from the Java names. Public fields and setters
 * share storage. Null fields are omitted under default settings.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrepaidRechargeWalnutBody {

    /**
     * Three keys begin with a capital letter, "Amount", "UserId" and "UserCode", while the Java
     * fields are lowercase; the JSON carries the capitalised keys.
     */
    @SerializedName("Amount")
    @Expose
    public String amount;
    @SerializedName("phoneNo")
    @Expose
    public String phoneNo;
    @SerializedName("UserId")
    @Expose
    public String userId;
    @SerializedName("UserCode")
    @Expose
    public String userCode;
    /**
     * ddlservice and dthservice are separate keys, and either may stay null, in which case Gson's
     * default settings leave it out of the JSON.
     */
    @SerializedName("ddlservice")
    @Expose
    public String ddlservice;
    @SerializedName("dthservice")
    @Expose
    public String dthservice;
    @SerializedName("customerId")
    @Expose
    public String customerId;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getDdlservice() {
        return ddlservice;
    }

    public void setDdlservice(String ddlservice) {
        this.ddlservice = ddlservice;
    }

    public String getDthservice() {
        return dthservice;
    }

    public void setDthservice(String dthservice) {
        this.dthservice = dthservice;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

}
