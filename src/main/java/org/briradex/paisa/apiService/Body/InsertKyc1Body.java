/*
 * Packs the kyc1 value together with bc_id, phone1, saltkey and secretkey into an object that Gson
 * serializes under each field's @SerializedName key. The accessors only read and assign their own
 * field, and an unset field stays null.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertKyc1Body {

    @SerializedName("bc_id")
    @Expose
    public String bcId;
    /**
     * Among the four InsertKyc bodies in this package, only this key differs. The other four keys
     * are identical in each.
     */
    @SerializedName("kyc1")
    @Expose
    public String kyc1;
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

    public String getKyc1() {
        return kyc1;
    }

    public void setKyc1(String kyc1) {
        this.kyc1 = kyc1;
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
