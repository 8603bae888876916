/*
 * Holds a parsed JSON reply whose top level carries a status code and an array of entries, each
 * entry giving an id, an image URL, a link and a description as strings. Gson fills the public
 * fields by their serialized names, and the getters and setters only read and replace those same
 * fields.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAdsGetDataReportModel {

    /**
     * The key is matched exactly, so a reply spelled "StatusCode" leaves this null.
     */
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    /**
     * Stays null when the reply has no "Data" key, while an empty JSON array gives an empty list,
     * so callers must check both before iterating.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;

    public String getStatuscode() {
        return statuscode;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so Java code that builds one by hand needs an enclosing
     * instance, as in outer.new Datum().
     */
    public class Datum {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("imgurl")
        @Expose
        public String imgurl;
        @SerializedName("adlink")
        @Expose
        public String adlink;
        @SerializedName("imgdescription")
        @Expose
        public String imgdescription;

        public String getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getAdlink() {
            return adlink;
        }

        public String getImgdescription() {
            return imgdescription;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setAdlink(String adlink) {
            this.adlink = adlink;
        }

        public void setImgdescription(String imgdescription) {
            this.imgdescription = imgdescription;
        }

    }

}
