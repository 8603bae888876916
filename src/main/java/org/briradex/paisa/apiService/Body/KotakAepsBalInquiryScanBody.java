/*
 * Holds a flat set of string values that Gson turns into one JSON object, with each field written
 * under the key given in its @SerializedName. Callers fill the object through the setters or by
 * assigning the public fields directly; both routes write the same storage. Gson reads the fields
 * by reflection, not through the getters. Nothing here checks, defaults or derives a value, so the
 * JSON carries exactly the text that was set. With Gson's default settings, a field left null is
 * omitted from the output rather than written as null.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reaches these members by reflection, so an IDE can report getters, setters or fields as
 * never used; this annotation only silences that report and has no effect at runtime.
 */
@SuppressWarnings("unused")
public class KotakAepsBalInquiryScanBody {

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
    @SerializedName("fingerdata")
    @Expose
    public String fingerdata;
    @SerializedName("hmac")
    @Expose
    public String hmac;
    /**
     * The JSON key is upper-case IIN while the field is iIN and its accessors are getIIN and
     * setIIN. Gson matches keys case-sensitively, so incoming JSON keyed iin would leave this
     * field null.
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
    @SerializedName("nmPoints")
    @Expose
    public String nmPoints;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("rdVer")
    @Expose
    public String rdVer;
    @SerializedName("rdsid")
    @Expose
    public String rdsid;
    /**
     * saltkey, secretkey, skey and hmac are plain Strings like every other field. Nothing in this
     * class hashes or combines them, so any value they carry must be computed before the setter is
     * called.
     */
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
    @SerializedName("ts")
    @Expose
    public String ts;

    /**
     * The getters return the stored reference with no copy or null check, so a field that was
     * never set comes back as null.
     */
    public String getAadhar() {
        return aadhar;
    }

    public String getBcId() {
        return bcId;
    }

    public String getBnknme() {
        return bnknme;
    }

    public String getCi() {
        return ci;
    }

    public String getCustno() {
        return custno;
    }

    public String getDc() {
        return dc;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getDpid() {
        return dpid;
    }

    public String getFingerdata() {
        return fingerdata;
    }

    public String getHmac() {
        return hmac;
    }

    public String getIIN() {
        return iIN;
    }

    public String getIp() {
        return ip;
    }

    public String getMc() {
        return mc;
    }

    public String getMi() {
        return mi;
    }

    public String getNmPoints() {
        return nmPoints;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getRdVer() {
        return rdVer;
    }

    public String getRdsid() {
        return rdsid;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public String getSkey() {
        return skey;
    }

    public String getSysId() {
        return sysId;
    }

    public String getTs() {
        return ts;
    }

    /**
     * The setters assign without validation. Passing null clears the value, and with Gson's
     * defaults that key then disappears from the serialized JSON.
     */
    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setBnknme(String bnknme) {
        this.bnknme = bnknme;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public void setFingerdata(String fingerdata) {
        this.fingerdata = fingerdata;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public void setIIN(String iIN) {
        this.iIN = iIN;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setNmPoints(String nmPoints) {
        this.nmPoints = nmPoints;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setRdVer(String rdVer) {
        this.rdVer = rdVer;
    }

    public void setRdsid(String rdsid) {
        this.rdsid = rdsid;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

}
