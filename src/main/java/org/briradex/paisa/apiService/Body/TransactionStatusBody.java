/*
 * Request body pairing a user id with a transaction id, both strings that Gson writes under the
 * keys "userid" and "mhtxnid". Under default settings a null field is omitted, so a request with
 * only one id set sends only that key.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionStatusBody {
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
