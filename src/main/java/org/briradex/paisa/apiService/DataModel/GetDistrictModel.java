/*
 * Models one district as an id and a name, both strings filled from "districtid" and
 * "districtname"; because the id is text, "05" and "5" are not equal.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDistrictModel {

    @SerializedName("districtid")
    @Expose
    public String districtid;
    @SerializedName("districtname")
    @Expose
    public String districtname;

    public String getDistrictid() {
        return districtid;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictid(String districtid) {
        this.districtid = districtid;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

}
