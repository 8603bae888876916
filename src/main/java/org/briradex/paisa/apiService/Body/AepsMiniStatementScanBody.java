package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for a biometric mini statement. It carries the captured fingerprint data and its
 * related device fields as Strings, keyed exactly as annotated.
 */
public class    AepsMiniStatementScanBody {

    @SerializedName("aadhar")
    @Expose
    public String aadhar;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("bnknme")
    @Expose
    public String bnknme;
    @SerializedName("ci")
    @Expose
    public String ci;
    @SerializedName("custno")
    @Expose
    public String custno;
    @SerializedName("dc")
    @Expose
    public String dc;
    @SerializedName("device_sn")
    @Expose
    public String deviceSn;
    @SerializedName("dpid")
    @Expose
    public String dpid;
    /**
     * The fingerprint payload is held as one String, so it must be encoded as text before it is
     * set.
     */
    @SerializedName("fingerdata")
    @Expose
    public String fingerdata;
    @SerializedName("hmac")
    @Expose
    public String hmac;
    /**
     * The Java field is iIN but the key is "IIN"; the getter and setter are named getIIN and
     * setIIN.
     */
    @SerializedName("IIN")
    @Expose
    public String iIN;
    @SerializedName("ip")
    @Expose
    public String ip;
    @SerializedName("mc")
    @Expose
    public String mc;
    @SerializedName("mi")
    @Expose
    public String mi;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    /**
     * The key "rdVer" keeps its camel case, whereas its neighbours "rdsid" and "sys_id" are lower
     * case.
     */
    @SerializedName("rdVer")
    @Expose
    public String rdVer;
    @SerializedName("rdsid")
    @Expose
    public String rdsid;
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    @SerializedName("skey")
    @Expose
    public String skey;
    @SerializedName("sys_id")
    @Expose
    public String sysId;
    /**
     * Even the "ts" value is a String, so its format is whatever the caller sets.
     */
    @SerializedName("ts")
    @Expose
    public String ts;

    /**
     * 
     * @return
     *     The aadhar
     */
    public String getAadhar() {
        return aadhar;
    }

    /**
     * 
     * @param aadhar
     *     The aadhar
     */
    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    /**
     * 
     * @return
     *     The bcId
     */
    public String getBcId() {
        return bcId;
    }

    /**
     * 
     * @param bcId
     *     The bc_id
     */
    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    /**
     * 
     * @return
     *     The bnknme
     */
    public String getBnknme() {
        return bnknme;
    }

    /**
     * 
     * @param bnknme
     *     The bnknme
     */
    public void setBnknme(String bnknme) {
        this.bnknme = bnknme;
    }

    /**
     * 
     * @return
     *     The ci
     */
    public String getCi() {
        return ci;
    }

    /**
     * 
     * @param ci
     *     The ci
     */
    public void setCi(String ci) {
        this.ci = ci;
    }

    /**
     * 
     * @return
     *     The custno
     */
    public String getCustno() {
        return custno;
    }

    /**
     * 
     * @param custno
     *     The custno
     */
    public void setCustno(String custno) {
        this.custno = custno;
    }

    /**
     * 
     * @return
     *     The dc
     */
    public String getDc() {
        return dc;
    }

    /**
     * 
     * @param dc
     *     The dc
     */
    public void setDc(String dc) {
        this.dc = dc;
    }

    /**
     * 
     * @return
     *     The deviceSn
     */
    public String getDeviceSn() {
        return deviceSn;
    }

    /**
     * 
     * @param deviceSn
     *     The device_sn
     */
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /**
     * 
     * @return
     *     The dpid
     */
    public String getDpid() {
        return dpid;
    }

    /**
     * 
     * @param dpid
     *     The dpid
     */
    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    /**
     * 
     * @return
     *     The fingerdata
     */
    public String getFingerdata() {
        return fingerdata;
    }

    /**
     * 
     * @param fingerdata
     *     The fingerdata
     */
    public void setFingerdata(String fingerdata) {
        this.fingerdata = fingerdata;
    }

    /**
     * 
     * @return
     *     The hmac
     */
    public String getHmac() {
        return hmac;
    }

    /**
     * 
     * @param hmac
     *     The hmac
     */
    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    /**
     * 
     * @return
     *     The iIN
     */
    public String getIIN() {
        return iIN;
    }

    /**
     * 
     * @param iIN
     *     The IIN
     */
    public void setIIN(String iIN) {
        this.iIN = iIN;
    }

    /**
     * 
     * @return
     *     The ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * 
     * @param ip
     *     The ip
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 
     * @return
     *     The mc
     */
    public String getMc() {
        return mc;
    }

    /**
     * 
     * @param mc
     *     The mc
     */
    public void setMc(String mc) {
        this.mc = mc;
    }

    /**
     * 
     * @return
     *     The mi
     */
    public String getMi() {
        return mi;
    }

    /**
     * 
     * @param mi
     *     The mi
     */
    public void setMi(String mi) {
        this.mi = mi;
    }

    /**
     * 
     * @return
     *     The phone1
     */
    public String getPhone1() {
        return phone1;
    }

    /**
     * 
     * @param phone1
     *     The phone1
     */
    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    /**
     * 
     * @return
     *     The rdVer
     */
    public String getRdVer() {
        return rdVer;
    }

    /**
     * 
     * @param rdVer
     *     The rdVer
     */
    public void setRdVer(String rdVer) {
        this.rdVer = rdVer;
    }

    /**
     * 
     * @return
     *     The rdsid
     */
    public String getRdsid() {
        return rdsid;
    }

    /**
     * 
     * @param rdsid
     *     The rdsid
     */
    public void setRdsid(String rdsid) {
        this.rdsid = rdsid;
    }

    /**
     * 
     * @return
     *     The saltkey
     */
    public String getSaltkey() {
        return saltkey;
    }

    /**
     * 
     * @param saltkey
     *     The saltkey
     */
    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    /**
     * 
     * @return
     *     The secretkey
     */
    public String getSecretkey() {
        return secretkey;
    }

    /**
     * 
     * @param secretkey
     *     The secretkey
     */
    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    /**
     * 
     * @return
     *     The skey
     */
    public String getSkey() {
        return skey;
    }

    /**
     * 
     * @param skey
     *     The skey
     */
    public void setSkey(String skey) {
        this.skey = skey;
    }

    /**
     * 
     * @return
     *     The sysId
     */
    public String getSysId() {
        return sysId;
    }

    /**
     * 
     * @param sysId
     *     The sys_id
     */
    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    /**
     * 
     * @return
     *     The ts
     */
    public String getTs() {
        return ts;
    }

    /**
     * 
     * @param ts
     *     The ts
     */
    public void setTs(String ts) {
        this.ts = ts;
    }

}
