/*
 * Holds the signed-in user's profile, session id, location, device and server details as public
 * String fields on one shared instance, each normally paired with a getter and setter. Callers
 * reach it through getInstance, which builds a fresh, empty instance only after reset has cleared
 * the static reference. isSessionEnd judges the session only by whether sessionId is null. Because
 * the fields are public, writing a field directly and calling its setter change the same storage.
 */
package org.briradex.paisa.singleton;

public class ProfileSingleton {


    /**
     * Starts null, so isSessionEnd reports an ended session until setSessionId stores a non-null
     * value.
     */
    public String sessionId = null;
    /**
     * Created eagerly when the class loads, but public and non-final: reset sets it to null, and a
     * later getInstance replaces it with a new instance whose fields are all null except
     * sessionId's explicit null.
     */
    public static ProfileSingleton ourInstance = new ProfileSingleton();
    /**
     * The only field deleteAll touches; like the other amounts here it is kept as text with no
     * numeric checks.
     */
    public String BusinessAmount;
    public String Message;
    public String Status;
    public String userId;
    public String userName;
    public String emailId;
    public String mobileNo;
    public String parentId;
    public String ParentCode;
    public String SuperParentId;
    public String SuperParentCode;
    public String userCode;
    public String userType;
    /**
     * Stored as text exactly as set; nothing in this class parses or validates it.
     */
    public String walletBalance;
    public String appServerVersion;
    public String state;
    public String district;


    public String domainURLMDS;
    public String domainURLAgent;
    public String domainURLDS;

    /**
     * Reads districtname, which is a different field from district; setDistrict and
     * setDistrictname never affect each other.
     */
    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    /**
     * Kept alongside district and, for states, statename alongside state, so each pair can hold
     * different values.
     */
    public String districtname;
    public String block;
    public String pincode;
    public String address;
    public String entityId;
    public String dateofbirth;
    public String firstname;
    public String middlename;
    public String lastname;
    public String mobile2;
    public String pancard;
    public String statename;
    public String filename;
    public String filepath;

    /**
     * The getter and setter for imei are defined before the field itself; Java allows this, and
     * they behave like the other accessors.
     */
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String imei;
    public String lat;
    public String lon;
    public String forcechngpwd;
    public String modelnumber;
    public String macaddress;
    public String uploaddate;
    /**
     * parentid and usertype are separate fields from parentId and userType, each with its own
     * accessor pair (getParentid versus getParentId), so a value written under one spelling is not
     * visible under the other.
     */
    public String parentid;
    public String usertype;
    public String aepsbcid;
    public String password;
    public String aepspipe1;
    public String aepspipe2;
    public String aepspipe3;
    public String availablelimit;
    public String usercodewithname;
    public String lastlogindatetime;
    public String lastloginipaddress;

    public String bbpsId;

    public String profileData;

    /**
     * Returns the shared instance, creating one only when ourInstance is null, which happens after
     * reset. Code that kept a reference from before reset still holds the old object with its old
     * data, while new callers get the blank one.
     */
    public static ProfileSingleton getInstance(){
        if(ourInstance == null){
            ourInstance = new ProfileSingleton();
        }
        return ourInstance;
    }

    /**
     * Only a null sessionId counts as ended; any other value, whatever its content, counts as an
     * active session.
     */
    public boolean isSessionEnd(){
        return this.sessionId == null;
    }

    /**
     * Overwrites BusinessAmount with "N/A" and nothing else; sessionId, password and every other
     * field keep their values.
     */
    public void deleteAll(){
        BusinessAmount = "N/A";
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Passing null here makes isSessionEnd return true.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Fields whose names start with a capital letter are assigned without "this." because the
     * lowercase parameter name already differs from the field name.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }

    public String getAppServerVersion() {
        return appServerVersion;
    }

    public void setAppServerVersion(String appServerVersion) {
        this.appServerVersion = appServerVersion;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public void setParentCode(String parentCode) {
        ParentCode = parentCode;
    }

    public String getSuperParentId() {
        return SuperParentId;
    }

    public void setSuperParentId(String superParentId) {
        SuperParentId = superParentId;
    }

    public String getSuperParentCode() {
        return SuperParentCode;
    }

    public void setSuperParentCode(String superParentCode) {
        SuperParentCode = superParentCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }


    /**
     * Clears the static reference, not the fields: the old instance keeps all its data for anyone
     * still holding it. getInstance then creates a new instance, but getOurInstance returns null
     * until getInstance has run.
     */
    public void reset() {
        ourInstance = null;
    }

    public String getBusinessAmount() {
        return BusinessAmount;
    }

    public void setBusinessAmount(String businessAmount) {
        BusinessAmount = businessAmount;
    }


    /**
     * Unlike getInstance, this has no null check, so it returns null between a reset and the next
     * getInstance call.
     */
    public static ProfileSingleton getOurInstance() {
        return ourInstance;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public void setDateofbirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getPancard() {
        return pancard;
    }

    public void setPancard(String pancard) {
        this.pancard = pancard;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getForcechngpwd() {
        return forcechngpwd;
    }

    public void setForcechngpwd(String forcechngpwd) {
        this.forcechngpwd = forcechngpwd;
    }

    public String getModelnumber() {
        return modelnumber;
    }

    public void setModelnumber(String modelnumber) {
        this.modelnumber = modelnumber;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public String getUploaddate() {
        return uploaddate;
    }

    public void setUploaddate(String uploaddate) {
        this.uploaddate = uploaddate;
    }

    /**
     * Reads the lowercase parentid field, not the parentId behind getParentId.
     */
    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    /**
     * Reads the lowercase usertype field, not the userType behind getUserType.
     */
    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getAepsbcid() {
        return aepsbcid;
    }

    public void setAepsbcid(String aepsbcid) {
        this.aepsbcid = aepsbcid;
    }

    public String getAepspipe1() {
        return aepspipe1;
    }

    public void setAepspipe1(String aepspipe1) {
        this.aepspipe1 = aepspipe1;
    }

    public String getAepspipe2() {
        return aepspipe2;
    }

    public void setAepspipe2(String aepspipe2) {
        this.aepspipe2 = aepspipe2;
    }

    public String getAepspipe3() {
        return aepspipe3;
    }

    public void setAepspipe3(String aepspipe3) {
        this.aepspipe3 = aepspipe3;
    }

    public String getAvailablelimit() {
        return availablelimit;
    }

    public void setAvailablelimit(String availablelimit) {
        this.availablelimit = availablelimit;
    }

    public String getUsercodewithname() {
        return usercodewithname;
    }

    public void setUsercodewithname(String usercodewithname) {
        this.usercodewithname = usercodewithname;
    }

    public String getLastlogindatetime() {
        return lastlogindatetime;
    }

    public void setLastlogindatetime(String lastlogindatetime) {
        this.lastlogindatetime = lastlogindatetime;
    }

    public String getLastloginipaddress() {
        return lastloginipaddress;
    }

    public void setLastloginipaddress(String lastloginipaddress) {
        this.lastloginipaddress = lastloginipaddress;
    }



    public String getBbpsId() {
        return bbpsId;
    }

    public void setBbpsId(String bbpsId) {
        this.bbpsId = bbpsId;
    }

    public String getProfileData() {
        return profileData;
    }

    public void setProfileData(String profileData) {
        this.profileData = profileData;
    }

    public String getDomainURLMDS() {
        return domainURLMDS;
    }

    public void setDomainURLMDS(String domainURLMDS) {
        this.domainURLMDS = domainURLMDS;
    }

    public String getDomainURLAgent() {
        return domainURLAgent;
    }

    public void setDomainURLAgent(String domainURLAgent) {
        this.domainURLAgent = domainURLAgent;
    }

    public String getDomainURLDS() {
        return domainURLDS;
    }

    public void setDomainURLDS(String domainURLDS) {
        this.domainURLDS = domainURLDS;
    }
}
