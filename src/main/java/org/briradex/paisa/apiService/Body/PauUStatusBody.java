/*
 * Request body with a single transaction id, serialized by Gson as {"txnid": value}; under default
 * settings a null id is omitted.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PauUStatusBody {

    @SerializedName("txnid")
    @Expose
    public String txnid;

    public String getTxnid() {
        return txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }
}
