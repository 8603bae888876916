/*
 * Reads a JSON reply whose only mapped key is "statuscode"; other keys are ignored, and a missing
 * key leaves the field null.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertadslogModel {

    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

}
