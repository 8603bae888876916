/*
 * Gson request body carrying a BC id, phone number and latitude and longitude as strings, plus
 * secretkey and saltkey values. @SerializedName sets each JSON key, e.g. bcId is written as
 * "bc_id". @Expose marks every field for a Gson instance that excludes fields without that
 * annotation.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsLatLongBody {

    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    /**
     * The Java field can be renamed freely, but changing this annotation changes the key the
     * server receives.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;

    public String getSecretkey() {
        return secretkey;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public String getBcId() {
        return bcId;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

}
