package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for a wallet redeem. The amount travels as a String, so no numeric or sign check
 * happens here.
 */
public class AepsWalletRedeemBody {

    @SerializedName("amt")
    @Expose
    public String amt;
    /**
     * The key is lower-case "bcid", not the "bc_id" used by most of the other bodies.
     */
    @SerializedName("bcid")
    @Expose
    public String bcid;
    @SerializedName("mode")
    @Expose
    public String mode;
    @SerializedName("pipe")
    @Expose
    public String pipe;
    @SerializedName("redeemtype")
    @Expose
    public String redeemtype;
    @SerializedName("userid")
    @Expose
    public String userid;

    /**
     * 
     * @return
     *     The amt
     */
    public String getAmt() {
        return amt;
    }

    /**
     * 
     * @param amt
     *     The amt
     */
    public void setAmt(String amt) {
        this.amt = amt;
    }

    /**
     * 
     * @return
     *     The bcid
     */
    public String getBcid() {
        return bcid;
    }

    /**
     * 
     * @param bcid
     *     The bcid
     */
    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    /**
     * 
     * @return
     *     The mode
     */
    public String getMode() {
        return mode;
    }

    /**
     * 
     * @param mode
     *     The mode
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * 
     * @return
     *     The pipe
     */
    public String getPipe() {
        return pipe;
    }

    /**
     * 
     * @param pipe
     *     The pipe
     */
    public void setPipe(String pipe) {
        this.pipe = pipe;
    }

    /**
     * 
     * @return
     *     The redeemtype
     */
    public String getRedeemtype() {
        return redeemtype;
    }

    /**
     * 
     * @param redeemtype
     *     The redeemtype
     */
    public void setRedeemtype(String redeemtype) {
        this.redeemtype = redeemtype;
    }

    /**
     * 
     * @return
     *     The userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * 
     * @param userid
     *     The userid
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

}
