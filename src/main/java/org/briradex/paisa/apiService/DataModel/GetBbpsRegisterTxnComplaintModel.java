/*
 * Holds a Gson-parsed reply to a transaction complaint registration, shaped like
 * GetBbpsRegisterServiceComplaintModel except that complaintId is also typed Object. Accessors
 * read or replace the fields directly, and any absent key leaves null.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBbpsRegisterTxnComplaintModel {

    /**
     * As an Object, a numeric JSON id such as 12345 arrives as Double 12345.0, so String.valueOf
     * gives "12345.0", not "12345"; a quoted id arrives as a String.
     */
    @SerializedName("ComplaintId")
    @Expose
    public Object complaintId;
    /**
     * Same Object rules: a string gives String, a number a Double, an object a Map and an array a
     * List.
     */
    @SerializedName("ComplaintStatus")
    @Expose
    public Object complaintStatus;
    @SerializedName("OpenComplaint")
    @Expose
    public Object openComplaint;
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    public String responseMessage;

    /**
     * Returns Object, so callers test its runtime type before casting, since a cast to String
     * fails when the JSON held a number.
     */
    public Object getComplaintId() {
        return complaintId;
    }

    public Object getComplaintStatus() {
        return complaintStatus;
    }

    public Object getOpenComplaint() {
        return openComplaint;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * Accepts any object without checks, replacing the parsed value.
     */
    public void setComplaintId(Object complaintId) {
        this.complaintId = complaintId;
    }

    public void setComplaintStatus(Object complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setOpenComplaint(Object openComplaint) {
        this.openComplaint = openComplaint;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

}
