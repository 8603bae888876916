/*
 * Gson request body holding only a user id, written under the key "userid".
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpiTxnListBody {

    @SerializedName("userid")
    @Expose
    public String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
