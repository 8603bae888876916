/*
 * Holds four strings, which Gson serialises under keys that match the field names. Setters and
 * public fields write the same storage.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmountRequestBody {
    @SerializedName("userid")
    @Expose
    public String userid;
    @SerializedName("payername")
    @Expose
    public String payername;
    @SerializedName("payerupiid")
    @Expose
    public String payerupiid;
    /**
     * Kept as text, so a value like "250.50" is sent as a JSON string, and no parsing or range
     * check happens in this class.
     */
    @SerializedName("amount")
    @Expose
    public String amount;

    public String getAmount() {
        return amount;
    }

    public String getPayername() {
        return payername;
    }

    public String getPayerupiid() {
        return payerupiid;
    }

    public String getUserid() {
        return userid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPayername(String payername) {
        this.payername = payername;
    }

    public void setPayerupiid(String payerupiid) {
        this.payerupiid = payerupiid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
