/*
 * Pairs the OfferId and UserCode values for Gson, which writes them under those capitalised keys
 * while the Java fields stay camel case. The accessors just read and assign the two fields.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertadslogBody {

    @SerializedName("OfferId")
    @Expose
    public String offerId;
    @SerializedName("UserCode")
    @Expose
    public String userCode;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

}
