/*
 * Maps a verification reply with a nested "data" object that holds "benename", along with the
 * Strings "Message", "status" and "statuscode".
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyBeneficiary {

    @SerializedName("data")
    @Expose
    public Data data;
    /**
     * The key is capitalised "Message", unlike the lowercase "status" and "statuscode" beside it.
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

    /**
     * Returns null when the reply has no "data" object, so check it before calling getBenename().
     */
    public Data getData() {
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

    public void setData(Data data) {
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

    /**
     * A non-static inner class; Java code that creates one needs an enclosing VerifyBeneficiary
     * instance.
     */
    public class Data {

        @SerializedName("benename")
        @Expose
        public String benename;

        public String getBenename() {
            return benename;
        }

        public void setBenename(String benename) {
            this.benename = benename;
        }

    }

}
