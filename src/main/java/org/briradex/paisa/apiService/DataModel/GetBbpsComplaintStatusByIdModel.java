/*
 * Maps a flat JSON reply to a complaint-status lookup into four String fields, taken from
 * capitalised keys such as "ComplaintId"; the accessors only read and write them.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBbpsComplaintStatusByIdModel {

    @SerializedName("ComplaintId")
    @Expose
    public String complaintId;
    @SerializedName("ComplaintStatus")
    @Expose
    public String complaintStatus;
    /**
     * ResponseCode and ComplaintStatus are separate keys, so a reply can carry a response code
     * with no complaint status and leave that field null.
     */
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    public String responseMessage;

    public String getComplaintId() {
        return complaintId;
    }

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

}
