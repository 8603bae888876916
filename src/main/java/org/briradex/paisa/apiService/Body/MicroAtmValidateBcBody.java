/*
 * Request body holding one BC id, which Gson writes under the lowercase key "bcid" although the
 * field is BcId.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MicroAtmValidateBcBody {

    @SerializedName("bcid")
    @Expose
    public String BcId;

    public String getBcId() {
        return BcId;
    }

    public void setBcId(String bcId) {
        BcId = bcId;
    }

}
