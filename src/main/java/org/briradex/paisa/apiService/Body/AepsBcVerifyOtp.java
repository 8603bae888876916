/*
 * Pairs an otp string with the saltkey, secretkey, bc_id and phone1 keys also found in
 * AepsBcOtpBody, for Gson to write as one JSON object.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsBcVerifyOtp {

    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    /**
     * otp stays a String, so a value such as 012345 keeps its leading zero and is serialized as
     * "012345".
     */
    @SerializedName("otp")
    @Expose
    public String otp;

    public String getBcId() {
        return bcId;
    }

    public String getOtp() {
        return otp;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public String getSecretkey() {
        return secretkey;
    }

    /**
     * Stores into bcId, which is sent under the key bc_id.
     */
    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }
}
