/*
 * Gathers the values for an insurance registration request as strings, which Gson writes under
 * each @SerializedName key. Every key here matches its field name exactly, so the annotations keep
 * the wire names fixed if a field is later renamed. The accessors only read and assign fields.
 * Nothing is parsed, so dates and counts reach the JSON in whatever text form the caller set.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceRegistrationBody {

    @SerializedName("agentCode")
    @Expose
    public String agentCode;
    @SerializedName("agentUserId")
    @Expose
    public String agentUserId;
    /**
     * This is held as plain text. The class applies no date format, so the JSON carries the exact
     * string the caller built.
     */
    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;
    /**
     * insureMobileNo and mobileNo are separate keys backed by separate fields, so setting one does
     * not fill the other.
     */
    @SerializedName("insureMobileNo")
    @Expose
    public String insureMobileNo;
    @SerializedName("mobileNo")
    @Expose
    public String mobileNo;
    /**
     * This count is kept as a String, so a value like "30" is sent quoted. It is never checked
     * here for being numeric or positive.
     */
    @SerializedName("noofDays")
    @Expose
    public String noofDays;
    @SerializedName("pAstartDate")
    @Expose
    public String pAstartDate;
    @SerializedName("refNo")
    @Expose
    public String refNo;
    @SerializedName("routeType")
    @Expose
    public String routeType;
    @SerializedName("scheme")
    @Expose
    public String scheme;
    @SerializedName("userEmail")
    @Expose
    public String userEmail;
    @SerializedName("userName")
    @Expose
    public String userName;
    @SerializedName("userType")
    @Expose
    public String userType;

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getAgentUserId() {
        return agentUserId;
    }

    public void setAgentUserId(String agentUserId) {
        this.agentUserId = agentUserId;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getInsureMobileNo() {
        return insureMobileNo;
    }

    public void setInsureMobileNo(String insureMobileNo) {
        this.insureMobileNo = insureMobileNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getNoofDays() {
        return noofDays;
    }

    public void setNoofDays(String noofDays) {
        this.noofDays = noofDays;
    }

    /**
     * The field pAstartDate produces accessors named getPAstartDate and setPAstartDate, with the
     * capital P only in the method names. The JSON key keeps the lower-case p.
     */
    public String getPAstartDate() {
        return pAstartDate;
    }

    public void setPAstartDate(String pAstartDate) {
        this.pAstartDate = pAstartDate;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

}
