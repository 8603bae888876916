/*
 * Holds the kyc4 value alongside bc_id, phone1, saltkey and secretkey for Gson serialization. The
 * accessors are plain reads and writes of the public fields, which start out null.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertKyc4Body {

    @SerializedName("bc_id")
    @Expose
    public String bcId;
    /**
     * kyc4 is the sole key that differs across the InsertKyc bodies. The remaining four keys and
     * their field names are the same in all of them.
     */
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

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getKyc4() {
        return kyc4;
    }

    public void setKyc4(String kyc4) {
        this.kyc4 = kyc4;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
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

}
