/*
 * Holds the four strings saltkey, secretkey, bc_id and phone1, which Gson serializes as one JSON
 * object. AepsBcVerifyOtp carries the same four keys plus otp.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsBcOtpBody {
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    /**
     * Written under the key bc_id, not bcId, so renaming the Java field leaves the JSON unchanged.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("phone1")
    @Expose
    public String phone1;

    public String getBcId() {
        return bcId;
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

    public void setBcId(String bcId) {
        this.bcId = bcId;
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
