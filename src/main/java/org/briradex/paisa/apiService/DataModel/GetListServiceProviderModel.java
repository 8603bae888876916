/*
 * Describes one entry of a list as Gson parses it: an Integer id plus six strings, each filled
 * from the same-named lowercase JSON key. The class has no list wrapper of its own, so a reply
 * array becomes a List of these instances.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetListServiceProviderModel {

    /**
     * Integer rather than int, so a missing or null serviceoperatorid stays null instead of 0;
     * Gson rejects a fractional value such as 3.5, or anything past 2147483647, with a parse
     * error.
     */
    @SerializedName("serviceoperatorid")
    @Expose
    public Integer serviceoperatorid;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("operatorname")
    @Expose
    public String operatorname;
    @SerializedName("operatorcode")
    @Expose
    public String operatorcode;
    @SerializedName("logopath")
    @Expose
    public String logopath;
    @SerializedName("content")
    @Expose
    public String content;
    /**
     * Plain text with no check limiting it to a set of values, so callers compare it by value
     * themselves.
     */
    @SerializedName("status")
    @Expose
    public String status;

    public Integer getServiceoperatorid() {
        return serviceoperatorid;
    }

    public String getCode() {
        return code;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public String getOperatorcode() {
        return operatorcode;
    }

    public String getLogopath() {
        return logopath;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public void setServiceoperatorid(Integer serviceoperatorid) {
        this.serviceoperatorid = serviceoperatorid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOperatorname(String operatorname) {
        this.operatorname = operatorname;
    }

    public void setOperatorcode(String operatorcode) {
        this.operatorcode = operatorcode;
    }

    public void setLogopath(String logopath) {
        this.logopath = logopath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
