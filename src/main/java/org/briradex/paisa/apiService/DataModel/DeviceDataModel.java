/*
 * Holds sixteen string fields, each with a getter, a setter and a Gson key identical to its field
 * name. Because of this, the object can be filled one field at a time by a parser or read from
 * JSON with matching keys. ChangeDeviceRegisterActivity reads only errCode, dpId and srno. Every
 * value stays a String, so callers do their own comparisons and conversions on the text.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * PID capture of an RD-service fingerprint device (attributes of its PidData XML), filled by
 * utilDevices.
 */
public class DeviceDataModel {

    /**
     * ChangeDeviceRegisterActivity calls equals on this value and accepts the reply only when it
     * is "919", so it must be set before that check.
     */
    @SerializedName("errCode")
    @Expose
    public String errCode;
    @SerializedName("errMsg")
    @Expose
    public String errMsg;
    /**
     * Shown as the device model, sent as the modal field, and stored as the device id after a
     * successful registration.
     */
    @SerializedName("dpId")
    @Expose
    public String dpId;
    @SerializedName("rdsId")
    @Expose
    public String rdsId;
    @SerializedName("rdsVer")
    @Expose
    public String rdsVer;
    @SerializedName("mi")
    @Expose
    public String mi;
    @SerializedName("mc")
    @Expose
    public String mc;
    @SerializedName("dc")
    @Expose
    public String dc;
    /**
     * Shown as the device serial; an empty serial makes the Register button ask for a scan instead
     * of calling the API.
     */
    @SerializedName("srno")
    @Expose
    public String srno;
    @SerializedName("sysid")
    @Expose
    public String sysid;
    @SerializedName("ts")
    @Expose
    public String ts;
    @SerializedName("hmac")
    @Expose
    public String hmac;
    @SerializedName("skey")
    @Expose
    public String skey;
    @SerializedName("ci")
    @Expose
    public String ci;
    /**
     * Kept as a String like every other field, so it is passed along as text with no conversion.
     */
    @SerializedName("fingerData")
    @Expose
    public String fingerData;
    @SerializedName("nmPoints")
    @Expose
    public String nmPoints;

    /**
     * The getters return the stored fields unchanged, with no defaults, so an unset field reads as
     * null.
     */
    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDpId() {
        return dpId;
    }

    public String getRdsId() {
        return rdsId;
    }

    public String getRdsVer() {
        return rdsVer;
    }

    public String getMi() {
        return mi;
    }

    public String getMc() {
        return mc;
    }

    public String getDc() {
        return dc;
    }

    public String getSrno() {
        return srno;
    }

    public String getSysid() {
        return sysid;
    }

    public String getTs() {
        return ts;
    }

    public String getHmac() {
        return hmac;
    }

    public String getSkey() {
        return skey;
    }

    public String getCi() {
        return ci;
    }

    public String getFingerData() {
        return fingerData;
    }

    public String getNmPoints() {
        return nmPoints;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setRdsId(String rdsId) {
        this.rdsId = rdsId;
    }

    public void setRdsVer(String rdsVer) {
        this.rdsVer = rdsVer;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public void setFingerData(String fingerData) {
        this.fingerData = fingerData;
    }

    public void setNmPoints(String nmPoints) {
        this.nmPoints = nmPoints;
    }

}
