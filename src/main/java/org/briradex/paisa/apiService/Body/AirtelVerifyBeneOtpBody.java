/*
 * Carries four string fields, which Gson writes under keys that match the field names exactly.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirtelVerifyBeneOtpBody {
    @SerializedName("beneaccno")
    @Expose
    public String beneaccno;
    /**
     * Nothing here trims or validates the value. Under Gson's default settings a null value is
     * left out of the JSON rather than sent as null.
     */
    @SerializedName("otp")
    @Expose
    public String otp;
    @SerializedName("custno")
    @Expose
    public String custno;
    @SerializedName("benemobile")
    @Expose
    public String benemobile;

    public String getBeneaccno() {
        return beneaccno;
    }

    public String getBenemobile() {
        return benemobile;
    }

    public String getCustno() {
        return custno;
    }

    public String getOtp() {
        return otp;
    }

    public void setBeneaccno(String beneaccno) {
        this.beneaccno = beneaccno;
    }

    public void setBenemobile(String benemobile) {
        this.benemobile = benemobile;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
