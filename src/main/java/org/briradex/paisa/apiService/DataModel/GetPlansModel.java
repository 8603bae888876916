/*
 * Holds one plan entry that Gson reads from JSON, keeping amount, detail, message and validity as
 * strings under the keys named in each @SerializedName. It implements Serializable, so the object
 * can go through Java serialization.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetPlansModel implements Serializable {

    @SerializedName("Amount")
    @Expose
    public String amount;
    @SerializedName("Detail")
    @Expose
    public String detail;
    @SerializedName("Message")
    public String Message;

    @SerializedName("Validity")
    @Expose
    public String validity;

    public String getAmount() {
        return amount;
    }

    public String getDetail() {
        return detail;
    }

    public String getMessage() {
        return Message;
    }

    public String getValidity() {
        return validity;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
