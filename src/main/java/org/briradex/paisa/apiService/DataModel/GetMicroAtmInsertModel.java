/*
 * Holds one JSON reply as eight String fields, each filled by Gson from the lowercase key in its
 * @SerializedName and read or replaced through plain getters and setters that do no checks.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMicroAtmInsertModel {

    /**
     * Every field is a String, so a status code has to be compared as text, for example
     * "TXN".equals(getStatuscode()); a key missing from the reply leaves its field null.
     */
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("tmlogid")
    @Expose
    public String tmlogid;
    @SerializedName("tllogid")
    @Expose
    public String tllogid;
    /**
     * A numeric JSON value under a String field is kept as its text by Gson, so 123456 arrives as
     * "123456" and leading zeros sent inside a quoted string are preserved.
     */
    @SerializedName("stanno")
    @Expose
    public String stanno;
    @SerializedName("cplogid")
    @Expose
    public String cplogid;
    @SerializedName("cptransactionid")
    @Expose
    public String cptransactionid;
    @SerializedName("cpvendorid")
    @Expose
    public String cpvendorid;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Accessors only read and write the public fields, so code that sets a field directly and code
     * that uses the setter see the same value.
     */
    public String getStatuscode() {
        return statuscode;
    }

    public String getTmlogid() {
        return tmlogid;
    }

    public String getTllogid() {
        return tllogid;
    }

    public String getStanno() {
        return stanno;
    }

    public String getCplogid() {
        return cplogid;
    }

    public String getCptransactionid() {
        return cptransactionid;
    }

    public String getCpvendorid() {
        return cpvendorid;
    }

    public String getMessage() {
        return message;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setTmlogid(String tmlogid) {
        this.tmlogid = tmlogid;
    }

    public void setTllogid(String tllogid) {
        this.tllogid = tllogid;
    }

    public void setStanno(String stanno) {
        this.stanno = stanno;
    }

    public void setCplogid(String cplogid) {
        this.cplogid = cplogid;
    }

    public void setCptransactionid(String cptransactionid) {
        this.cptransactionid = cptransactionid;
    }

    public void setCpvendorid(String cpvendorid) {
        this.cpvendorid = cpvendorid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
