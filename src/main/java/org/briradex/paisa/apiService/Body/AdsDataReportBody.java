/*
 * Holds four strings that Gson writes or reads under the JSON keys status, fromdate, todate and
 * id. Every field is public, so the getters and setters are only a second way to reach the same
 * state.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsDataReportBody {
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * No date format is checked: whatever string is set in fromdate or todate is sent unchanged.
     */
    @SerializedName("fromdate")
    @Expose
    public String fromdate;
    @SerializedName("todate")
    @Expose
    public String todate;
    @SerializedName("id")
    @Expose
    public String id;

    public String getFromdate() {
        return fromdate;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTodate() {
        return todate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }


}
