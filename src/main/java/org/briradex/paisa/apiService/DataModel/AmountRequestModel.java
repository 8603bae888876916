/*
 * Gson maps the JSON key "success" onto one Integer field, which stays null when the key is
 * absent.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmountRequestModel {

    @SerializedName("success")
    @Expose
    public Integer success;

    public Integer getSuccess() {
        return success;
    }
}
