/*
 * Holds one withdrawal request as strings: the amount and fromaccount values, the bc_id, userid,
 * aadhar, phone1, custno and bnknme values, and capture fields such as ci, skey, hmac, dc, mi, mc,
 * rdsid, dpid and fingerdata. Each field is bound to a JSON key by @SerializedName. The class does
 * no arithmetic or checks; setters store their arguments as given, and Gson writes the object as
 * JSON. Compared with AepsCashWithdrawalBody it adds userid, custno and bnknme. Compared with
 * AepsBalInquiryScanBody it adds amount, fromaccount and userid but lacks nmPoints.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsCashWithdrawScanBody {

    @SerializedName("saltkey")
    @Expose
    public String saltkey;

    @SerializedName("secretkey")
    @Expose
    public String secretkey;

    @SerializedName("bc_id")
    @Expose
    public String bcId;

    /**
     * fromaccount is stored and sent unchanged, with no format or length rule applied.
     */
    @SerializedName("fromaccount")
    @Expose
    public String fromaccount;

    @SerializedName("aadhar")
    @Expose
    public String aadhar;

    @SerializedName("phone1")
    @Expose
    public String phone1;

    @SerializedName("userid")
    @Expose
    public String userid;

    /**
     * amount is text, not a number: a value of 500.50 is sent as the JSON string "500.50", and
     * nothing here checks that it parses, is positive or falls within any limit.
     */
    @SerializedName("amount")
    @Expose
    public String amount;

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
     * Field iIN is written under the exact key IIN. Gson matches keys case-sensitively when
     * reading, so a lowercase iin in incoming JSON would not fill it.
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

    @SerializedName("ts")
    @Expose
    public String ts;

    /**
     * sysId goes out as sys_id and deviceSn as device_sn, so the Java names differ from the wire
     * keys.
     */
    @SerializedName("sys_id")
    @Expose
    public String sysId;

    @SerializedName("custno")
    @Expose
    public String custno;

    @SerializedName("bnknme")
    @Expose
    public String bnknme;

    @SerializedName("device_sn")
    @Expose
    public String deviceSn;

    /**
     * Getters hand back the stored reference unchanged. A field that was never set returns null,
     * and a default Gson leaves that field out of the JSON.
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

    /**
     * Unlike the matching setter in AepsBalInquiryScanBody, this parameter has the same name as
     * the field, iIN, so the this. qualifier is what makes the assignment reach the field.
     */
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

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
