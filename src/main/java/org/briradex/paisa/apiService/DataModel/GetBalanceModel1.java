/*
 * Holds a reply that carries two JSON arrays, "Data" and "Business", each parsed into its own list
 * of inner row objects. Unlike GetBalanceModel, every row value here is a String, so a limit or
 * charges figure is read as text and the caller must parse it. Either list is null when its key is
 * missing.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBalanceModel1 {

    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;

    /**
     * The two lists are independent: nothing ties an index in business to the same index in data,
     * and their lengths may differ.
     */
    @SerializedName("Business")
    @Expose
    public List<Business> business = null;

    public List<Business> getBusiness() {
        return business;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setBusiness(List<Business> business) {
        this.business = business;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One element of "Business". totalbusiness is kept as raw text, so a JSON number such as
     * 1200.5 is stored as "1200.5".
     */
    public class Business {

        @SerializedName("totalbusiness")
        @Expose
        public String totalbusiness;

        public String getTotalbusiness() {
            return totalbusiness;
        }

        public void setTotalbusiness(String totalbusiness) {
            this.totalbusiness = totalbusiness;
        }

    }

    public class Datum {

        @SerializedName("boundlimit")
        @Expose
        public String boundlimit;
        @SerializedName("charges")
        @Expose
        public String charges;
        @SerializedName("entityid")
        @Expose
        public String entityid;
        @SerializedName("limit")
        @Expose
        public String limit;
        @SerializedName("margintypeid")
        @Expose
        public String margintypeid;

        public String getBoundlimit() {
            return boundlimit;
        }

        public String getCharges() {
            return charges;
        }

        public String getEntityid() {
            return entityid;
        }

        public String getLimit() {
            return limit;
        }

        public String getMargintypeid() {
            return margintypeid;
        }

        public void setBoundlimit(String boundlimit) {
            this.boundlimit = boundlimit;
        }

        public void setCharges(String charges) {
            this.charges = charges;
        }

        public void setEntityid(String entityid) {
            this.entityid = entityid;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public void setMargintypeid(String margintypeid) {
            this.margintypeid = margintypeid;
        }

    }
}
