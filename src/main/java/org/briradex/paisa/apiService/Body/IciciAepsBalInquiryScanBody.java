/*
 * Collects the values for a balance-inquiry request as strings, which Gson writes out under the
 * keys named in each @SerializedName. Every field is public, and every accessor pair just reads or
 * assigns its own field. No value is checked, trimmed or combined here, and an unset field stays
 * null. With Gson's default settings, null fields are left out of the JSON, so a caller that skips
 * a setter sends a body without that key.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IciciAepsBalInquiryScanBody {

    @SerializedName("aadhar")
    @Expose
    public String aadhar;
    /**
     * The field bcId maps to the snake_case key bc_id. The same split applies to deviceSn and
     * sysId below, so code that reads the JSON must use the underscore form.
     */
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
     * Like every other field, this is carried as one String, and whatever text the caller puts
     * here is written into the JSON unchanged.
     */
    @SerializedName("fingerdata")
    @Expose
    public String fingerdata;
    @SerializedName("hmac")
    @Expose
    public String hmac;
    /**
     * The key is upper-case IIN, while the field is iIN and its accessors are getIIN and setIIN.
     * If the field is renamed, keep the annotation, because that string is what the request
     * carries.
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
     * The accessors add no logic. A getter returns whatever its setter or a direct field
     * assignment last stored. It returns null until then, because the class has only the implicit
     * no-argument constructor.
     */
    public String getAadhar() {
        return aadhar;
    }

    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getBnknme() {
        return bnknme;
    }

    public void setBnknme(String bnknme) {
        this.bnknme = bnknme;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getFingerdata() {
        return fingerdata;
    }

    public void setFingerdata(String fingerdata) {
        this.fingerdata = fingerdata;
    }

    public String getHmac() {
        return hmac;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public String getIIN() {
        return iIN;
    }

    public void setIIN(String iIN) {
        this.iIN = iIN;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public String getNmPoints() {
        return nmPoints;
    }

    public void setNmPoints(String nmPoints) {
        this.nmPoints = nmPoints;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getRdVer() {
        return rdVer;
    }

    public void setRdVer(String rdVer) {
        this.rdVer = rdVer;
    }

    public String getRdsid() {
        return rdsid;
    }

    public void setRdsid(String rdsid) {
        this.rdsid = rdsid;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

}
