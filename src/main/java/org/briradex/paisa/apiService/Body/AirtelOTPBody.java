/*
 * Two-field request body whose Java names match their JSON keys "bc_id" and "custno" exactly, so
 * Gson needs no renaming; values are set through the setters or the public fields.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirtelOTPBody {
    @SerializedName("bc_id")
    @Expose
    public String bc_id;
    @SerializedName("custno")
    @Expose
    public String custno;

    public String getBc_id() {
        return bc_id;
    }

    public String getCustno() {
        return custno;
    }

    public void setBc_id(String bc_id) {
        this.bc_id = bc_id;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }
}
