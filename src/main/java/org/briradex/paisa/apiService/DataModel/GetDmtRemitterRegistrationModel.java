/*
 * Maps a JSON reply with the keys data, Message, status and statuscode onto public fields through
 * Gson annotations. The nested data object is parsed with the GetDmtRemitterDetails.Data type, so
 * a field added to or renamed in that class changes what this reply picks up.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDmtRemitterRegistrationModel {

    // the registered remitter, in the shape RemitterDetails answers it
    @SerializedName("data")
    @Expose
    public GetDmtRemitterDetails.Data data;
    /**
     * The key is Message with a capital M while the other keys are lowercase; Gson matches names
     * by exact case, so a reply sending message leaves this null.
     */
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    public GetDmtRemitterDetails.Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setData(GetDmtRemitterDetails.Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }
}
