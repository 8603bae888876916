/*
 * Carries one request payload made only of strings: the bc_id, aadhar, phone1, custno and bnknme
 * values, plus capture fields such as ci, skey, hmac, fingerdata and nmPoints, each tied to a
 * fixed JSON key by @SerializedName. Nothing is computed or checked here. Callers fill the public
 * fields directly or through the setters, and Gson then turns the object into JSON. Under a
 * default Gson, @Expose is ignored, and a field left null is dropped from the output rather than
 * sent as null.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsBalInquiryScanBody {

    /**
     * The JSON key, not the Java name, is what goes on the wire: renaming saltkey in Java changes
     * nothing that is sent, while editing the annotation value does.
     */
    @SerializedName("saltkey")
    @Expose
    public String saltkey;

    @SerializedName("secretkey")
    @Expose
    public String secretkey;

    /**
     * Java name and key differ here: bcId is written as bc_id, in the same way that sysId goes out
     * as sys_id and deviceSn as device_sn.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcId;

    @SerializedName("aadhar")
    @Expose
    public String aadhar;

    @SerializedName("phone1")
    @Expose
    public String phone1;

    @SerializedName("ci")
    @Expose
    public String ci;

    @SerializedName("skey")
    @Expose
    public String skey;

    @SerializedName("hmac")
    @Expose
    public String hmac;

    @SerializedName("dc")
    @Expose
    public String dc;

    @SerializedName("ip")
    @Expose
    public String ip;

    @SerializedName("mi")
    @Expose
    public String mi;

    @SerializedName("rdsid")
    @Expose
    public String rdsid;

    @SerializedName("rdVer")
    @Expose
    public String rdVer;

    @SerializedName("dpid")
    @Expose
    public String dpid;

    /**
     * The key keeps its capital letters, IIN, while the field is iIN. Gson matches keys
     * case-sensitively, so the annotation value must stay exactly as written.
     */
    @SerializedName("IIN")
    @Expose
    public String iIN;

    @SerializedName("mc")
    @Expose
    public String mc;

    @SerializedName("fingerdata")
    @Expose
    public String fingerdata;

    /**
     * nmPoints is held as a String like every other field, so a value such as 12 is written as the
     * JSON string "12", not as a number.
     */
    @SerializedName("nmPoints")
    @Expose
    public String nmPoints;

    @SerializedName("ts")
    @Expose
    public String ts;

    @SerializedName("sys_id")
    @Expose
    public String sysId;

    /**
     * custno and bnknme appear here and in AepsCashWithdrawScanBody but not in
     * AepsCashWithdrawalBody.
     */
    @SerializedName("custno")
    @Expose
    public String custno;

    @SerializedName("bnknme")
    @Expose
    public String bnknme;

    @SerializedName("device_sn")
    @Expose
    public String deviceSn;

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

    /**
     * The parameter is named IIN but assigns the field iIN, which is the same field getIIN reads.
     */
    public void setIIN(String IIN) {
        this.iIN = IIN;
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
