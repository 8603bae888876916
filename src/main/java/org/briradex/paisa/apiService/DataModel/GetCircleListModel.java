/*
 * Models one entry with a code, a state name and a status, all strings that Gson fills from
 * lowercase keys; the class holds a single entry, not a list.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCircleListModel {

    /**
     * The code is text, so "01" and "1" count as different codes.
     */
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("statename")
    @Expose
    public String statename;
    @SerializedName("status")
    @Expose
    public String status;

    public String getCode() {
        return code;
    }

    public String getStatename() {
        return statename;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
