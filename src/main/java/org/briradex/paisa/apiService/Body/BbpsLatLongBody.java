/*
 * Request body filled in one step by its constructor with a user id and coordinates, serialized
 * under the keys userid, latitude and longitude.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BbpsLatLongBody {

    @SerializedName("userid")
    @Expose
    public String userid;
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;

    /**
     * All three arguments are Strings, so swapping latitude and longitude still compiles.
     */
    public BbpsLatLongBody(String userid, String latitude, String longitude) {
        this.userid = userid;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
