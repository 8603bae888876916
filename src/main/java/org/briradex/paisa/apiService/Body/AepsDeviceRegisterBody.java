package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for first-time device registration, sending the serial number and model under
 * "device_sn" and "devicemodal".
 */
public class AepsDeviceRegisterBody {

    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("device_sn")
    @Expose
    public String deviceSn;
    /**
     * The key is spelled "devicemodal" and must stay that way for the JSON to carry this value;
     * AepsChangeDeviceRegisterBody uses "modal" instead.
     */
    @SerializedName("devicemodal")
    @Expose
    public String devicemodal;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;

    /**
     *
     * @return
     * The bcId
     */
    public String getBcId() {
        return bcId;
    }

    /**
     *
     * @param bcId
     * The bc_id
     */
    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    /**
     *
     * @return
     * The deviceSn
     */
    public String getDeviceSn() {
        return deviceSn;
    }

    /**
     *
     * @param deviceSn
     * The device_sn
     */
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /**
     *
     * @return
     * The devicemodal
     */
    public String getDevicemodal() {
        return devicemodal;
    }

    /**
     *
     * @param devicemodal
     * The devicemodal
     */
    public void setDevicemodal(String devicemodal) {
        this.devicemodal = devicemodal;
    }

    /**
     *
     * @return
     * The phone1
     */
    public String getPhone1() {
        return phone1;
    }

    /**
     *
     * @param phone1
     * The phone1
     */
    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    /**
     *
     * @return
     * The saltkey
     */
    public String getSaltkey() {
        return saltkey;
    }

    /**
     *
     * @param saltkey
     * The saltkey
     */
    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    /**
     *
     * @return
     * The secretkey
     */
    public String getSecretkey() {
        return secretkey;
    }

    /**
     *
     * @param secretkey
     * The secretkey
     */
    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

}
