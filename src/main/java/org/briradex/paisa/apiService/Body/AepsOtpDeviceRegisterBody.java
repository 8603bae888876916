/*
 * Carries two strings that Gson serializes as a JSON request body under the keys "bc_id" and
 * "phone1".
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsOtpDeviceRegisterBody {

    /**
     * The annotation, not the field name bcId, fixes the key "bc_id", and with default Gson
     * settings a field left null is left out of the output.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("phone1")
    @Expose
    public String phone1;

    /**
     * 
     * @return
     *     The bcId
     */
    public String getBcId() {
        return bcId;
    }

    /**
     * 
     * @param bcId
     *     The bc_id
     */
    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    /**
     * 
     * @return
     *     The phone1
     */
    public String getPhone1() {
        return phone1;
    }

    /**
     * 
     * @param phone1
     *     The phone1
     */
    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

}
