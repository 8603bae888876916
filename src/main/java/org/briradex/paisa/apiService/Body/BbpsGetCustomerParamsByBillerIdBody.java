/*
 * Three-field body carrying a biller id plus the requestby and securityKey pair found in every
 * Bbps body in this package. Gson uses the field names as JSON keys.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BbpsGetCustomerParamsByBillerIdBody {
    @SerializedName("requestby")
    @Expose
    public String requestby;
    @SerializedName("securityKey")
    @Expose
    public String securityKey;
    /**
     * The camel-case key "billerId" matches the other Bbps bodies, unlike the lower-case and
     * snake-case keys of the Airtel bodies.
     */
    @SerializedName("billerId")
    @Expose
    public String billerId;

    public String getBillerId() {
        return billerId;
    }

    public String getRequestby() {
        return requestby;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public void setRequestby(String requestby) {
        this.requestby = requestby;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }
}
