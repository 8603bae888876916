/*
 * Request body pairing a user id with a UPI id, both strings that Gson writes under the keys
 * "userid" and "upiid"; nothing here checks the format of the UPI id.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateUpiAddressBody {

    @SerializedName("userid")
    @Expose
    public String userid;
    @SerializedName("upiid")
    @Expose
    public String upiid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUpiid() {
        return upiid;
    }

    public void setUpiid(String upiid) {
        this.upiid = upiid;
    }

}
