/*
 * Maps a reply with two capitalised array keys, Data and ProfileImage, into lists of the inner
 * Datum and ProfileImage classes. Each Datum holds forty-five string fields copied by Gson from
 * same-named JSON keys; each ProfileImage holds three. Both lists are null until set or until the
 * reply supplies their key, and nothing here checks or links the two lists. A caller wanting the
 * first record must check that data is non-null and non-empty before get(0), since get(0) on an
 * empty list throws IndexOutOfBoundsException.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLoginModel {

    /**
     * The key is Data with a capital D, unlike the lowercase data key in the remitter registration
     * reply; Gson needs the exact case. If this model is written back with toJson, null fields are
     * left out by default.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;
    /**
     * An empty ProfileImage array in the reply yields an empty list, while a missing key leaves
     * this field null, so both cases need handling.
     */
    @SerializedName("ProfileImage")
    @Expose
    public List<ProfileImage> profileImage = null;

    /**
     * Returns the live list, not a copy, so changes made through it are seen by every holder of
     * this model.
     */
    public List<Datum> getData() {
        return data;
    }

    public List<ProfileImage> getProfileImage() {
        return profileImage;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setProfileImage(List<ProfileImage> profileImage) {
        this.profileImage = profileImage;
    }

    public class Datum {

        /**
         * Text, so an id sent as the JSON number 42 reads as "42" and must be compared with
         * equals, not ==.
         */
        @SerializedName("userid")
        @Expose
        public String userid;
        @SerializedName("usercode")
        @Expose
        public String usercode;
        @SerializedName("username")
        @Expose
        public String username;
        /**
         * A separate key from usercode and username; nothing here builds it from them, so it can
         * differ from a join of the two.
         */
        @SerializedName("usercodewithname")
        @Expose
        public String usercodewithname;
        @SerializedName("usertype")
        @Expose
        public String usertype;
        @SerializedName("password")
        @Expose
        public String password;
        /**
         * Record-level status, independent of any other status field; plain text, so compare it by
         * value.
         */
        @SerializedName("status")
        @Expose
        public String status;
        /**
         * Stored as received; this class neither checks its form nor clears it.
         */
        @SerializedName("sessionid")
        @Expose
        public String sessionid;
        @SerializedName("appVersion")
        @Expose
        public String appVersion;
        /**
         * Three text fields from the keys domainurlagent, domainurlds and domainurlmds; none is
         * checked or turned into a URL object here.
         */
        @SerializedName("domainurlagent")
        @Expose
        public String domainurlagent;
        @SerializedName("domainurlds")
        @Expose
        public String domainurlds;
        @SerializedName("domainurlmds")
        @Expose
        public String domainurlmds;
        /**
         * The code and id pairs for superparent and parent come from four independent keys; no
         * check ties a code to its id.
         */
        @SerializedName("superparentcode")
        @Expose
        public String superparentcode;
        @SerializedName("superparentid")
        @Expose
        public String superparentid;
        @SerializedName("parentcode")
        @Expose
        public String parentcode;
        @SerializedName("parentid")
        @Expose
        public String parentid;
        @SerializedName("emailid")
        @Expose
        public String emailid;
        /**
         * Kept as text so a leading plus sign or zero sent as a JSON string survives, which a
         * numeric type would lose.
         */
        @SerializedName("mobile")
        @Expose
        public String mobile;
        @SerializedName("mobile2")
        @Expose
        public String mobile2;
        /**
         * Name parts arrive separately; an absent middlename key leaves null, so joining the three
         * needs a null check to keep the word "null" out of the result.
         */
        @SerializedName("firstname")
        @Expose
        public String firstname;
        @SerializedName("middlename")
        @Expose
        public String middlename;
        @SerializedName("lastname")
        @Expose
        public String lastname;
        @SerializedName("address")
        @Expose
        public String address;
        /**
         * Text, so a code sent as a JSON string keeps any leading zero.
         */
        @SerializedName("pincode")
        @Expose
        public String pincode;
        @SerializedName("block")
        @Expose
        public String block;
        /**
         * district and districtname, like state and statename, are separate keys; this class does
         * not keep each pair in step.
         */
        @SerializedName("district")
        @Expose
        public String district;
        @SerializedName("districtname")
        @Expose
        public String districtname;
        @SerializedName("state")
        @Expose
        public String state;
        @SerializedName("statename")
        @Expose
        public String statename;
        /**
         * A date held as plain text in whatever format the reply uses; nothing parses or checks it
         * here.
         */
        @SerializedName("dateofbirth")
        @Expose
        public String dateofbirth;
        @SerializedName("pancard")
        @Expose
        public String pancard;
        /**
         * A String, so a reply value of 2500.50 keeps its text "2500.50"; arithmetic needs
         * parsing, for example new BigDecimal(availablelimit), which throws NumberFormatException
         * on non-numeric text and NullPointerException when the key was absent.
         */
        @SerializedName("availablelimit")
        @Expose
        public String availablelimit;
        /**
         * Text only, with no time zone or format attached, so comparing two values needs them
         * parsed in the format the reply uses.
         */
        @SerializedName("lastlogindatetime")
        @Expose
        public String lastlogindatetime;
        @SerializedName("lastloginipaddress")
        @Expose
        public String lastloginipaddress;
        /**
         * A String, not a boolean: it must be compared as text, and a JSON true arrives as "true".
         */
        @SerializedName("forcechngpwd")
        @Expose
        public String forcechngpwd;
        /**
         * aepsbcid and aepspipe1 to aepspipe3 are opaque strings copied from their keys; this
         * class reads no meaning into them.
         */
        @SerializedName("aepsbcid")
        @Expose
        public String aepsbcid;
        @SerializedName("aepspipe1")
        @Expose
        public String aepspipe1;
        @SerializedName("aepspipe2")
        @Expose
        public String aepspipe2;
        @SerializedName("aepspipe3")
        @Expose
        public String aepspipe3;
        /**
         * Three more plain strings from the macaddress, imei and modelnumber keys; no format is
         * checked on any of them.
         */
        @SerializedName("macaddress")
        @Expose
        public String macaddress;
        @SerializedName("imei")
        @Expose
        public String imei;
        @SerializedName("modelnumber")
        @Expose
        public String modelnumber;
        /**
         * Coordinates kept as text; Double.parseDouble(lat) turns "28.61" into 28.61 but throws
         * NullPointerException if the key was absent.
         */
        @SerializedName("lat")
        @Expose
        public String lat;
        @SerializedName("lon")
        @Expose
        public String lon;
        /**
         * Per-record Message key with a capital M, matched exactly by Gson.
         */
        @SerializedName("Message")
        @Expose
        public String message;

        /**
         * These accessors only return or replace fields; because the fields are public, Gson and
         * any caller can bypass them.
         */
        public String getUserid() {
            return userid;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getUsername() {
            return username;
        }

        public String getUsercodewithname() {
            return usercodewithname;
        }

        public String getUsertype() {
            return usertype;
        }

        public String getPassword() {
            return password;
        }

        public String getStatus() {
            return status;
        }

        public String getSessionid() {
            return sessionid;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getDomainurlagent() {
            return domainurlagent;
        }

        public String getDomainurlds() {
            return domainurlds;
        }

        public String getDomainurlmds() {
            return domainurlmds;
        }

        public String getSuperparentcode() {
            return superparentcode;
        }

        public String getSuperparentid() {
            return superparentid;
        }

        public String getParentcode() {
            return parentcode;
        }

        public String getParentid() {
            return parentid;
        }

        public String getEmailid() {
            return emailid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMobile2() {
            return mobile2;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getMiddlename() {
            return middlename;
        }

        public String getLastname() {
            return lastname;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
        }

        public String getBlock() {
            return block;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrictname() {
            return districtname;
        }

        public String getState() {
            return state;
        }

        public String getStatename() {
            return statename;
        }

        public String getDateofbirth() {
            return dateofbirth;
        }

        public String getPancard() {
            return pancard;
        }

        public String getAvailablelimit() {
            return availablelimit;
        }

        public String getLastlogindatetime() {
            return lastlogindatetime;
        }

        public String getLastloginipaddress() {
            return lastloginipaddress;
        }

        public String getForcechngpwd() {
            return forcechngpwd;
        }

        public String getAepsbcid() {
            return aepsbcid;
        }

        public String getAepspipe1() {
            return aepspipe1;
        }

        public String getAepspipe2() {
            return aepspipe2;
        }

        public String getAepspipe3() {
            return aepspipe3;
        }

        public String getMacaddress() {
            return macaddress;
        }

        public String getImei() {
            return imei;
        }

        public String getModelnumber() {
            return modelnumber;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getMessage() {
            return message;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsercode(String usercode) {
            this.usercode = usercode;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUsercodewithname(String usercodewithname) {
            this.usercodewithname = usercodewithname;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDomainurlagent(String domainurlagent) {
            this.domainurlagent = domainurlagent;
        }

        public void setDomainurlds(String domainurlds) {
            this.domainurlds = domainurlds;
        }

        public void setDomainurlmds(String domainurlmds) {
            this.domainurlmds = domainurlmds;
        }

        public void setSuperparentcode(String superparentcode) {
            this.superparentcode = superparentcode;
        }

        public void setSuperparentid(String superparentid) {
            this.superparentid = superparentid;
        }

        public void setParentcode(String parentcode) {
            this.parentcode = parentcode;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public void setEmailid(String emailid) {
            this.emailid = emailid;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMobile2(String mobile2) {
            this.mobile2 = mobile2;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public void setMiddlename(String middlename) {
            this.middlename = middlename;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setDistrictname(String districtname) {
            this.districtname = districtname;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatename(String statename) {
            this.statename = statename;
        }

        public void setDateofbirth(String dateofbirth) {
            this.dateofbirth = dateofbirth;
        }

        public void setPancard(String pancard) {
            this.pancard = pancard;
        }

        public void setAvailablelimit(String availablelimit) {
            this.availablelimit = availablelimit;
        }

        public void setLastlogindatetime(String lastlogindatetime) {
            this.lastlogindatetime = lastlogindatetime;
        }

        public void setLastloginipaddress(String lastloginipaddress) {
            this.lastloginipaddress = lastloginipaddress;
        }

        public void setForcechngpwd(String forcechngpwd) {
            this.forcechngpwd = forcechngpwd;
        }

        public void setAepsbcid(String aepsbcid) {
            this.aepsbcid = aepsbcid;
        }

        public void setAepspipe1(String aepspipe1) {
            this.aepspipe1 = aepspipe1;
        }

        public void setAepspipe2(String aepspipe2) {
            this.aepspipe2 = aepspipe2;
        }

        public void setAepspipe3(String aepspipe3) {
            this.aepspipe3 = aepspipe3;
        }

        public void setMacaddress(String macaddress) {
            this.macaddress = macaddress;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setModelnumber(String modelnumber) {
            this.modelnumber = modelnumber;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

    /**
     * One element of the ProfileImage array; filename, filepath and uploaddate are plain strings,
     * and Gson skips unknown keys in each element.
     */
    public class ProfileImage {

        @SerializedName("filename")
        @Expose
        public String filename;
        /**
         * Kept exactly as sent; joining it with filename or a host is left to the caller.
         */
        @SerializedName("filepath")
        @Expose
        public String filepath;
        /**
         * A text date with no parsing here, so sorting entries by upload needs it parsed first.
         */
        @SerializedName("uploaddate")
        @Expose
        public String uploaddate;

        public String getFilename() {
            return filename;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getUploaddate() {
            return uploaddate;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setUploaddate(String uploaddate) {
            this.uploaddate = uploaddate;
        }

    }

}
