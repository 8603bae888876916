/*
 * Request body of six string fields that Gson serializes under their @SerializedName keys; the
 * public fields and the setters write the same values.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MicroAtmRedeemBody {

    /**
     * The amount is sent as text under the key "amt", with no numeric check.
     */
    @SerializedName("amt")
    @Expose
    public String amt;
    @SerializedName("userid")
    @Expose
    public String userid;
    /**
     * The field is bcid, but the JSON key carries an underscore, "bc_id", unlike the "BCid" key
     * used by the insert and update bodies.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcid;
    @SerializedName("redeemtype")
    @Expose
    public String redeemtype;
    @SerializedName("mode")
    @Expose
    public String mode;
    @SerializedName("pipe")
    @Expose
    public String pipe;

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBcid() {
        return bcid;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public String getRedeemtype() {
        return redeemtype;
    }

    public void setRedeemtype(String redeemtype) {
        this.redeemtype = redeemtype;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPipe() {
        return pipe;
    }

    public void setPipe(String pipe) {
        this.pipe = pipe;
    }
}
