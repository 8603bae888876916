/*
 * Maps a balance reply whose limits and charges arrive as JSON numbers into boxed Integer and
 * Double fields, so an absent key leaves null rather than zero.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBalanceModel {

    @SerializedName("Message")
    @Expose
    public String Message;
    /**
     * Gson reads these Integer fields with strict integer parsing: a value like 2.5 makes
     * deserialization throw, while a quoted "25" is accepted. Unboxing a null value into an int
     * throws NullPointerException.
     */
    @SerializedName("boundlimit")
    @Expose
    public Integer boundlimit;
    @SerializedName("charges")
    @Expose
    public Integer charges;
    @SerializedName("entityid")
    @Expose
    public Integer entityid;
    @SerializedName("limit")
    @Expose
    public Double limit;
    @SerializedName("margintypeid")
    @Expose
    public Integer margintypeid;

    public Integer getBoundlimit() {
        return boundlimit;
    }

    public Integer getCharges() {
        return charges;
    }

    public Integer getEntityid() {
        return entityid;
    }

    public Double getLimit() {
        return limit;
    }

    public Integer getMargintypeid() {
        return margintypeid;
    }

    public void setBoundlimit(Integer boundlimit) {
        this.boundlimit = boundlimit;
    }

    public void setCharges(Integer charges) {
        this.charges = charges;
    }

    public void setEntityid(Integer entityid) {
        this.entityid = entityid;
    }

    public void setLimit(Double limit) {
        this.limit = limit;
    }

    public void setMargintypeid(Integer margintypeid) {
        this.margintypeid = margintypeid;
    }

}
