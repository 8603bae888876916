/*
 * Carries a status-check reply of four Strings: a status code, an id, the "addedon" value as
 * unparsed text, and "unmapedstatus".
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayUmoneyStatusModel {

    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("payumoneyid")
    @Expose
    public String payumoneyid;
    @SerializedName("addedon")
    @Expose
    public String addedon;
    /**
     * The annotation keeps the key exactly as "unmapedstatus"; correcting its spelling there would
     * stop the field from being filled.
     */
    @SerializedName("unmapedstatus")
    @Expose
    public String unmapedstatus;

    public String getStatuscode() {
        return statuscode;
    }

    public String getPayumoneyid() {
        return payumoneyid;
    }

    public String getAddedon() {
        return addedon;
    }

    public String getUnmapedstatus() {
        return unmapedstatus;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setPayumoneyid(String payumoneyid) {
        this.payumoneyid = payumoneyid;
    }

    public void setAddedon(String addedon) {
        this.addedon = addedon;
    }

    public void setUnmapedstatus(String unmapedstatus) {
        this.unmapedstatus = unmapedstatus;
    }

}
