/*
 * Holds a single text value read from the JSON key checkSum with exact case. It stays null when
 * the key is absent, and Java's implicit constructor serves Gson.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPaytmTopupModel {

    @SerializedName("checkSum")
    @Expose
    public String checkSum;

    /**
     *
     * @return
     * The checkSum
     */
    public String getCheckSum() {
        return checkSum;
    }

    /**
     *
     * @param checkSum
     * The checkSum
     */
    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

}
