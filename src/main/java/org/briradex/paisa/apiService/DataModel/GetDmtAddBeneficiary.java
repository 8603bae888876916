/*
 * Models a reply holding only a lowercase "status" and "statuscode", both strings; it has no
 * message field, so Gson ignores any message key in the reply.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDmtAddBeneficiary {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    public String getStatus() {
        return status;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

}
