/*
 * Wraps a JSON reply whose single mapped key, "response", Gson reads into the public field; the
 * accessors return or replace it unchanged.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetVerifyPaytmTopupModel {

    @SerializedName("response")
    @Expose
    public String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

}
