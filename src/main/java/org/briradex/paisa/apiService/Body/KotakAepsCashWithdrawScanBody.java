/*
 * Holds the string values of a request that Gson serializes into one JSON object, with each field
 * under its @SerializedName key. It has every key of KotakAepsBalInquiryScanBody with identical
 * spelling, plus amount, fromaccount and userid. It does not extend that class, so a change to a
 * shared key has to be made in both. Values arrive through the setters or the public fields and
 * are sent unchanged; nothing here validates, defaults or derives them.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only silences unused-member warnings caused by Gson's reflective access; runtime behaviour is
 * unaffected.
 */
@SuppressWarnings("unused")
public class KotakAepsCashWithdrawScanBody {

    @SerializedName("aadhar")
    @Expose
    public String aadhar;
    /**
     * amount is a String, so Gson writes it as a quoted JSON string holding exactly the text
     * given. setAmount("100") sends "100" and setAmount("100.00") sends "100.00"; no rounding,
     * parsing or range check happens in this class.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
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
    /**
     * The key is all lower-case with no separator. It does not exist on the inquiry body, so code
     * that fills both bodies from shared values must set it separately here.
     */
    @SerializedName("fromaccount")
    @Expose
    public String fromaccount;
    @SerializedName("hmac")
    @Expose
    public String hmac;
    /**
     * As in the inquiry body, the key is upper-case IIN while the Java name is iIN, and Gson
     * matches it case-sensitively when parsing.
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
     * The key here is lower-case userid, while MPosUpdateBody uses userId. They are different JSON
     * keys, so a value cannot be carried between the two bodies by key name alone.
     */
    @SerializedName("userid")
    @Expose
    public String userid;

    /**
     * Each getter returns the stored reference as is; any field never assigned, including one
     * whose key was absent from JSON that Gson parsed into this object, returns null.
     */
    public String getAadhar() {
        return aadhar;
    }

    public String getAmount() {
        return amount;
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

    public String getFromaccount() {
        return fromaccount;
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

    public String getUserid() {
        return userid;
    }

    /**
     * Setters store the argument without checks; a null argument makes Gson, at its defaults,
     * leave that key out of the output.
     */
    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public void setFromaccount(String fromaccount) {
        this.fromaccount = fromaccount;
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

    /**
     * Like every setter here, setUserid keeps only the last value assigned, so repeated calls
     * overwrite rather than accumulate.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

}
