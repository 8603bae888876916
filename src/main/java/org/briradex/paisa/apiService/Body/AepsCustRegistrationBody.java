package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for registering a customer with an OTP. All fields are Strings; a field left null
 * is left out of the JSON because Gson skips nulls by default.
 */
public class AepsCustRegistrationBody {

    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("cust_name")
    @Expose
    public String custName;
    @SerializedName("custno")
    @Expose
    public String custno;
    /**
     * Carries the OTP as text, so leading zeros are kept as typed.
     */
    @SerializedName("otp")
    @Expose
    public String otp;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    /**
     * The saltkey and secretkey pair appears in most of these bodies and is sent in plain JSON
     * alongside the request data.
     */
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
     * The custName
     */
    public String getCustName() {
        return custName;
    }

    /**
     *
     * @param custName
     * The cust_name
     */
    public void setCustName(String custName) {
        this.custName = custName;
    }

    /**
     *
     * @return
     * The custno
     */
    public String getCustno() {
        return custno;
    }

    /**
     *
     * @param custno
     * The custno
     */
    public void setCustno(String custno) {
        this.custno = custno;
    }

    /**
     *
     * @return
     * The otp
     */
    public String getOtp() {
        return otp;
    }

    /**
     *
     * @param otp
     * The otp
     */
    public void setOtp(String otp) {
        this.otp = otp;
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
