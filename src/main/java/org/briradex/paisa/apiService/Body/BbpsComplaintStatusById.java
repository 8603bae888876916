/*
 * Four-field request body carrying a complaint id and type. Gson serialises it with keys equal to
 * the field names.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BbpsComplaintStatusById {
    /**
     * Every Bbps body in this package pairs securityKey with requestby. This class only stores
     * what the caller sets and derives neither value.
     */
    @SerializedName("securityKey")
    @Expose
    public String securityKey;
    @SerializedName("complaintId")
    @Expose
    public String complaintId;
    @SerializedName("complaintType")
    @Expose
    public String complaintType;
    @SerializedName("requestby")
    @Expose
    public String requestby;

    public String getComplaintId() {
        return complaintId;
    }

    public String getComplaintType() {
        return complaintType;
    }

    public String getRequestby() {
        return requestby;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public void setComplaintType(String complaintType) {
        this.complaintType = complaintType;
    }

    public void setRequestby(String requestby) {
        this.requestby = requestby;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }
}
