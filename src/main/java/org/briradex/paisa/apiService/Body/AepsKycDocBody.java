package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for submitting KYC documents in four numbered slots, kyc1 to kyc4, each a String.
 */
public class AepsKycDocBody {

    @SerializedName("bc_id")
    @Expose
    public String bcId;
    /**
     * Each kyc slot is a separate key, so adding a fifth document means adding a new field and
     * annotation rather than extending a list.
     */
    @SerializedName("kyc1")
    @Expose
    public String kyc1;
    @SerializedName("kyc2")
    @Expose
    public String kyc2;
    @SerializedName("kyc3")
    @Expose
    public String kyc3;
    @SerializedName("kyc4")
    @Expose
    public String kyc4;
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
     * The kyc1
     */
    public String getKyc1() {
        return kyc1;
    }

    /**
     *
     * @param kyc1
     * The kyc1
     */
    public void setKyc1(String kyc1) {
        this.kyc1 = kyc1;
    }

    /**
     *
     * @return
     * The kyc2
     */
    public String getKyc2() {
        return kyc2;
    }

    /**
     *
     * @param kyc2
     * The kyc2
     */
    public void setKyc2(String kyc2) {
        this.kyc2 = kyc2;
    }

    /**
     *
     * @return
     * The kyc3
     */
    public String getKyc3() {
        return kyc3;
    }

    /**
     *
     * @param kyc3
     * The kyc3
     */
    public void setKyc3(String kyc3) {
        this.kyc3 = kyc3;
    }

    /**
     *
     * @return
     * The kyc4
     */
    public String getKyc4() {
        return kyc4;
    }

    /**
     *
     * @param kyc4
     * The kyc4
     */
    public void setKyc4(String kyc4) {
        this.kyc4 = kyc4;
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
