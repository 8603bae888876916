/*
 * Maps a JSON response made of a "Data" array plus "message" and "statuscode" strings; Gson fills
 * the outer object and builds one Datum for each array element. Callers read the top-level status
 * and message, then walk getData(), which is null when the key is absent or the array is JSON
 * null.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPrepaidAllOperators {

    /**
     * The explicit null is the same as the default; Gson only assigns keys present in the JSON, so
     * a response without "Data" leaves this null and callers must check before iterating.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Kept as a String, so compare it with equals rather than ==; a JSON number such as 1 is read
     * as "1".
     */
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    public List<Datum> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }


    public class Datum {

        @SerializedName("oprval")
        @Expose
        public String oprval;
        @SerializedName("oprid")
        @Expose
        public String oprid;
        @SerializedName("opreator")
        @Expose
        public String opreator;
        @SerializedName("rechtype")
        @Expose
        public String rechtype;
        @SerializedName("url")
        @Expose
        public String url;


        public String getOprval() {
            return oprval;
        }

        public String getOprid() {
            return oprid;
        }

        public String getOpreator() {
            return opreator;
        }

        public String getRechtype() {
            return rechtype;
        }

        public String getUrl() {
            return url;
        }


        public void setOprval(String oprval) {
            this.oprval = oprval;
        }

        public void setOprid(String oprid) {
            this.oprid = oprid;
        }

        public void setOpreator(String opreator) {
            this.opreator = opreator;
        }

        public void setRechtype(String rechtype) {
            this.rechtype = rechtype;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
