/*
 * Carries the values for a cash-withdrawal request as strings for Gson to serialize under each
 * field's @SerializedName key. It has the same keys as the balance-inquiry body in this package,
 * plus amount, fromaccount and userid. A caller filling both bodies can therefore set the shared
 * fields the same way. Each accessor pair only reads and assigns its field, and the class checks
 * no value, so any check on the amount or account must be made by the caller.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IciciAepsCashWithdrawScanBody {

    @SerializedName("aadhar")
    @Expose
    public String aadhar;
    /**
     * This is a String, so the amount reaches the JSON as a quoted value in whatever form it was
     * set. For example, it is sent as "500" rather than 500. No parsing, range check or rounding
     * happens here.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    /**
     * The camel-case field bcId is sent as the key bc_id, and deviceSn and sysId follow the same
     * pattern. Anything that reads the produced JSON sees the underscore names, not the Java ones.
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
    @SerializedName("fingerdata")
    @Expose
    public String fingerdata;
    /**
     * The field and the key share the lower-case spelling fromaccount. The annotation string is
     * what fixes the key, so keep it intact if the field is renamed to camel case.
     */
    @SerializedName("fromaccount")
    @Expose
    public String fromaccount;
    @SerializedName("hmac")
    @Expose
    public String hmac;
    /**
     * The upper-case key IIN pairs with the field iIN and the accessors getIIN and setIIN. Only
     * the annotation string controls what appears in the request.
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
     * userid is present in this body but not in the balance-inquiry one, so code that copies
     * values between the two must set it separately.
     */
    @SerializedName("userid")
    @Expose
    public String userid;

    /**
     * Each getter returns the value last stored by its setter or by direct field access. A fresh
     * instance returns null from every getter, because no field has an initializer.
     */
    public String getAadhar() {
        return aadhar;
    }

    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getFromaccount() {
        return fromaccount;
    }

    public void setFromaccount(String fromaccount) {
        this.fromaccount = fromaccount;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
