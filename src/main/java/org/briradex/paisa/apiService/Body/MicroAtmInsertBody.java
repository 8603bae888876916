/*
 * Request body of twelve string fields that Gson writes as JSON, each under the key in its
 * @SerializedName rather than its Java name. The fields are public, so callers may set them
 * directly or through the setters, and both reach the same storage. Under Gson's default settings
 * a field left null is left out of the JSON entirely.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MicroAtmInsertBody {

    /**
     * The key starts with a capital C, and JSON keys are case-sensitive, so the receiver treats
     * "Cpid" and "cpid" as different keys.
     */
    @SerializedName("Cpid")
    @Expose
    public String cpid;
    @SerializedName("pid")
    @Expose
    public String pid;
    @SerializedName("mid")
    @Expose
    public String mid;
    /**
     * The amount travels as a string, so nothing here checks that it is numeric or positive;
     * "100.50" is sent exactly as given.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("typeOfTxn")
    @Expose
    public String typeOfTxn;
    /**
     * The Java name differs from the key: imeiNumber is written as "imei", and imsiNumber and
     * macAddress below go out as "imsi" and "macaddress".
     */
    @SerializedName("imei")
    @Expose
    public String imeiNumber;
    @SerializedName("imsi")
    @Expose
    public String imsiNumber;
    @SerializedName("macaddress")
    @Expose
    public String macAddress;
    @SerializedName("userid")
    @Expose
    public String userid;
    @SerializedName("Serialno")
    @Expose
    public String serialno;
    @SerializedName("BCid")
    @Expose
    public String bCid;
    @SerializedName("routeType")
    @Expose
    public String routeType;

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTypeOfTxn() {
        return typeOfTxn;
    }

    public void setTypeOfTxn(String typeOfTxn) {
        this.typeOfTxn = typeOfTxn;
    }

    public String getImeiNumber() {
        return imeiNumber;
    }

    public void setImeiNumber(String imeiNumber) {
        this.imeiNumber = imeiNumber;
    }

    public String getImsiNumber() {
        return imsiNumber;
    }

    public void setImsiNumber(String imsiNumber) {
        this.imsiNumber = imsiNumber;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    /**
     * Gson reads the field itself, not this getter, so the getter's spelling has no effect on the
     * JSON key "BCid".
     */
    public String getBCid() {
        return bCid;
    }

    public void setBCid(String bCid) {
        this.bCid = bCid;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

}
