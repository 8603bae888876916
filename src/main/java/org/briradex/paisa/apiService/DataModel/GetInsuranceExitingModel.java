/*
 * Holds a parsed reply listing insurance records. Gson fills statuscode and message and a Data
 * list whose rows each carry a customer name, a mobile number and a last insurance date, all as
 * text.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetInsuranceExitingModel {
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * This stays null rather than empty when the reply has no "Data" key, so readers must check it
     * before looping. The capital D must match exactly.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public class Datum {

        @SerializedName("customername")
        @Expose
        public String customername;
        @SerializedName("mobileno")
        @Expose
        public String mobileno;
        /**
         * The date is the reply's string as given, so comparing or sorting by it needs a parse by
         * the caller.
         */
        @SerializedName("insurancelastdate")
        @Expose
        public String insurancelastdate;

        public String getCustomername() {
            return customername;
        }

        public void setCustomername(String customername) {
            this.customername = customername;
        }

        public String getMobileno() {
            return mobileno;
        }

        public void setMobileno(String mobileno) {
            this.mobileno = mobileno;
        }

        public String getInsurancelastdate() {
            return insurancelastdate;
        }

        public void setInsurancelastdate(String insurancelastdate) {
            this.insurancelastdate = insurancelastdate;
        }

    }
}
