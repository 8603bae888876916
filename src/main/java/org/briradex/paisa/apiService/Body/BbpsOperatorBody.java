/*
 * Same shape as the biller-id body but keyed on categoryId: three strings that Gson writes under
 * keys equal to the field names.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BbpsOperatorBody {
    @SerializedName("requestby")
    @Expose
    public String requestby;
    @SerializedName("securityKey")
    @Expose
    public String securityKey;
    /**
     * Being a String, an id such as "5" is sent quoted as "5", not as the number 5.
     */
    @SerializedName("categoryId")
    @Expose
    public String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public String getRequestby() {
        return requestby;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setRequestby(String requestby) {
        this.requestby = requestby;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }
}
