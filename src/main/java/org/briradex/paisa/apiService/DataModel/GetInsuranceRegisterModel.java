/*
 * Holds the parsed reply to an insurance registration call. Gson reads statuscode and message and
 * a Data list whose rows carry a batch id, an insurance id and a total amount, each as a string.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetInsuranceRegisterModel {
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * This is null, not empty, when the reply lacks the exact "Data" key.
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

        @SerializedName("batchid")
        @Expose
        public String batchid;
        /**
         * Gson reads the key exactly as written here, insurnceid, and the field and accessor names
         * use the same spelling.
         */
        @SerializedName("insurnceid")
        @Expose
        public String insurnceid;
        /**
         * totalamount is text, and a JSON number is read into it as its literal digits. Any
         * arithmetic needs a parse first.
         */
        @SerializedName("totalamount")
        @Expose
        public String totalamount;

        public String getBatchid() {
            return batchid;
        }

        public void setBatchid(String batchid) {
            this.batchid = batchid;
        }

        public String getInsurnceid() {
            return insurnceid;
        }

        public void setInsurnceid(String insurnceid) {
            this.insurnceid = insurnceid;
        }

        public String getTotalamount() {
            return totalamount;
        }

        public void setTotalamount(String totalamount) {
            this.totalamount = totalamount;
        }

    }
}
