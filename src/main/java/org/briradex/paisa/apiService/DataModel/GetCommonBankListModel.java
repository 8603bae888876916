/*
 * Models one bank entry read from the uppercase keys "ID", "IIN" and "NAME" and the lowercase key
 * "url". Every field is a string except the IIN, which Gson parses as an Integer.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCommonBankListModel {

    @SerializedName("ID")
    @Expose
    public String iD;
    /**
     * A value outside the int range, or one that is not a whole number, makes Gson's parse fail. A
     * JSON null leaves this null, so unboxing it needs a check.
     */
    @SerializedName("IIN")
    @Expose
    public Integer iIN;
    @SerializedName("NAME")
    @Expose
    public String nAME;
    @SerializedName("url")
    @Expose
    public String url;

    public String getID() {
        return iD;
    }

    public Integer getIIN() {
        return iIN;
    }

    public String getNAME() {
        return nAME;
    }

    public String getUrl() {
        return url;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public void setIIN(Integer iIN) {
        this.iIN = iIN;
    }

    public void setNAME(String nAME) {
        this.nAME = nAME;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
