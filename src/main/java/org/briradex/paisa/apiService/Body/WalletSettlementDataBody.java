/*
 * Request body of a user type and a user code that Gson writes under the keys "UserType" and
 * "usercode". The field UserType keeps the key's capital U, and setUserType assigns it without
 * "this." because the parameter userType differs from it in case.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletSettlementDataBody {

    @SerializedName("UserType")
    @Expose
    public String UserType;

    @SerializedName("usercode")
    @Expose
    public String usercode;

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

}
