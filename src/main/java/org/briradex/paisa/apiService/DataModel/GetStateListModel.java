/*
 * Maps one JSON object with an integer "stateid" and a "statename" string; Gson accepts 5 or "5"
 * for the id, leaves it null when the key is missing, and fails on 5.5.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStateListModel {

    @SerializedName("stateid")
    @Expose
    public Integer stateid;
    @SerializedName("statename")
    @Expose
    public String statename;

    public Integer getStateid() {
        return stateid;
    }

    public String getStatename() {
        return statename;
    }

    public void setStateid(Integer stateid) {
        this.stateid = stateid;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

}
