package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for looking up a customer by mobile number. Its JSON keys match
 * AepsCustResendOtpBody, so changing a key here does not change the other.
 */
public class AepsCustomersDetailsbyMobileBody {

    @SerializedName("bc_id")
    @Expose
    public String bcId;
    /**
     * Under the "custno" key, the value the lookup is keyed on.
     */
    @SerializedName("custno")
    @Expose
    public String custno;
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

}
