/*
 * Maps a JSON reply with a status code, a message and a "Data" array, where each element is a
 * Datum of text fields such as maxamt, miniamt, mid and tid. Gson fills the outer fields and
 * builds one Datum per array element by the exact SerializedName keys. No value is parsed or
 * checked here; any range check on the amount fields is left to callers.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMicroAtmValidateBcModel {
    /**
     * Stays null, not empty, when the reply has no "Data" key, because Gson leaves absent fields
     * at their initial value; check before reading an element.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Text status code; compare it with equals rather than ==.
     */
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    /**
     * Public no-argument constructor through which Gson can create the model.
     */
    public GetMicroAtmValidateBcModel()
    {

    }

    /**
     *
     * @return
     * The data
     */
    public List<Datum> getData() {
        // Returns the stored list reference, possibly null; code that takes the first element
        // should also handle an empty list.
        return data;
    }

    /**
     *
     * @param data
     * The Data
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     * The statuscode
     */
    public String getStatuscode() {
        return statuscode;
    }

    /**
     *
     * @param statuscode
     * The statuscode
     */
    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    /**
     * Inner class, not a static one, so a hand-built instance needs an outer model, as in
     * model.new Datum().
     */
    public class Datum {

        @SerializedName("bcid")
        @Expose
        public String bcid;
        /**
         * The key here is cpid with no underscore, unlike cp_id in GetMicroAtmTotalTxnModel, so
         * the two spellings must not be swapped when editing either class.
         */
        @SerializedName("cpid")
        @Expose
        public String cpid;
        /**
         * maxamt and miniamt are strings, so bounds must be parsed before comparing: as text,
         * "900" sorts after "1000", which would invert a range check.
         */
        @SerializedName("maxamt")
        @Expose
        public String maxamt;
        @SerializedName("mid")
        @Expose
        public String mid;
        @SerializedName("miniamt")
        @Expose
        public String miniamt;
        @SerializedName("password")
        @Expose
        public String password;
        @SerializedName("pipe")
        @Expose
        public String pipe;
        @SerializedName("refcompany")
        @Expose
        public String refcompany;
        /**
         * Field serialNo maps the key serial_no; the JSON key, not the field name, is what must
         * match the reply.
         */
        @SerializedName("serial_no")
        @Expose
        public String serialNo;
        /**
         * status is a separate key from the outer statuscode, so a row can carry its own status
         * text apart from the reply's.
         */
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("tid")
        @Expose
        public String tid;
        @SerializedName("username")
        @Expose
        public String username;

        /**
         *
         * @return
         * The bcid
         */
        public String getBcid() {
            return bcid;
        }

        /**
         *
         * @param bcid
         * The bcid
         */
        public void setBcid(String bcid) {
            this.bcid = bcid;
        }

        /**
         *
         * @return
         * The cpid
         */
        public String getCpid() {
            return cpid;
        }

        /**
         *
         * @param cpid
         * The cpid
         */
        public void setCpid(String cpid) {
            this.cpid = cpid;
        }

        /**
         *
         * @return
         * The maxamt
         */
        public String getMaxamt() {
            // Returns raw text, for example "5000", which needs parsing before any amount can be
            // checked against it.
            return maxamt;
        }

        /**
         *
         * @param maxamt
         * The maxamt
         */
        public void setMaxamt(String maxamt) {
            this.maxamt = maxamt;
        }

        /**
         *
         * @return
         * The mid
         */
        public String getMid() {
            return mid;
        }

        /**
         *
         * @param mid
         * The mid
         */
        public void setMid(String mid) {
            this.mid = mid;
        }

        /**
         *
         * @return
         * The miniamt
         */
        public String getMiniamt() {
            // Returns raw text; parsing null or non-numeric text with Integer.parseInt or
            // Double.parseDouble throws, so callers need a guard.
            return miniamt;
        }

        /**
         *
         * @param miniamt
         * The miniamt
         */
        public void setMiniamt(String miniamt) {
            this.miniamt = miniamt;
        }

        /**
         *
         * @return
         * The password
         */
        public String getPassword() {
            return password;
        }

        /**
         *
         * @param password
         * The password
         */
        public void setPassword(String password) {
            this.password = password;
        }

        /**
         *
         * @return
         * The pipe
         */
        public String getPipe() {
            return pipe;
        }

        /**
         *
         * @param pipe
         * The pipe
         */
        public void setPipe(String pipe) {
            this.pipe = pipe;
        }

        /**
         *
         * @return
         * The refcompany
         */
        public String getRefcompany() {
            return refcompany;
        }

        /**
         *
         * @param refcompany
         * The refcompany
         */
        public void setRefcompany(String refcompany) {
            this.refcompany = refcompany;
        }

        /**
         *
         * @return
         * The serialNo
         */
        public String getSerialNo() {
            return serialNo;
        }

        /**
         *
         * @param serialNo
         * The serial_no
         */
        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        /**
         *
         * @return
         * The status
         */
        public String getStatus() {
            return status;
        }

        /**
         *
         * @param status
         * The status
         */
        public void setStatus(String status) {
            this.status = status;
        }

        /**
         *
         * @return
         * The tid
         */
        public String getTid() {
            return tid;
        }

        /**
         *
         * @param tid
         * The tid
         */
        public void setTid(String tid) {
            this.tid = tid;
        }

        /**
         *
         * @return
         * The username
         */
        public String getUsername() {
            return username;
        }

        /**
         *
         * @param username
         * The username
         */
        public void setUsername(String username) {
            // Like every setter here, it assigns the value with no check, so null or blank
            // usernames pass through.
            this.username = username;
        }

    }
}
