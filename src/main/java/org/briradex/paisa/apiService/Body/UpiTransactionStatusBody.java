/*
 * Holds the same two string keys as the other transaction status body, "userid" and "mhtxnid",
 * which Gson writes under those exact names. Under default settings any field left null is omitted
 * from the JSON.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpiTransactionStatusBody {

    @SerializedName("userid")
    @Expose
    public String userid;

    @SerializedName("mhtxnid")
    @Expose
    public String mhtxnid;

    public String getMhtxnid() {
        return mhtxnid;
    }

    public void setMhtxnid(String mhtxnid) {
        this.mhtxnid = mhtxnid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
