/*
 * Decodes a validation reply containing an integer "success" and a nested "result" object whose
 * only mapped key is "customerName"; getResult() returns null when "result" is absent.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateUpiAddressModel {

    @SerializedName("success")
    @Expose
    public Integer success;
    @SerializedName("result")
    @Expose
    public Result result;

    public Integer getSuccess() {
        return success;
    }

    public Result getResult() {
        return result;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so Java code that creates one needs an enclosing model, as in
     * outer.new Result().
     */
    public class Result {

        @SerializedName("customerName")
        @Expose
        public String customerName;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

    }

}
