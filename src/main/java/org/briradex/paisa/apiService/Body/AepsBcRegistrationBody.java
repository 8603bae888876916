/*
 * Gathers the strings for one registration request for Gson to write as one JSON object. These run
 * from bc_f_name, bc_m_name and bc_l_name through bc_address, bc_pincode, bc_state and the related
 * location keys, along with phone1, phone2, emailid, shopname, kyc1 to kyc4, saltkey and
 * secretkey. Nothing is validated or derived: each setter stores its argument as given, including
 * null or an empty string. Public fields and setters reach the same state, so either can fill the
 * object before it is sent.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsBcRegistrationBody {

    @SerializedName("phone2")
    @Expose
    public String phone2;
    @SerializedName("shopname")
    @Expose
    public String shopname;
    /**
     * The four kyc slots are independent strings. Nothing ties them together or requires all four,
     * and with a default Gson any slot left null is omitted from the JSON.
     */
    @SerializedName("kyc1")
    @Expose
    public String kyc1;
    @SerializedName("kyc2")
    @Expose
    public String kyc2;
    @SerializedName("kyc3")
    @Expose
    public String kyc3;
    @SerializedName("kyc4")
    @Expose
    public String kyc4;
    @SerializedName("bc_city")
    @Expose
    public String bcCity;
    @SerializedName("bc_landmark")
    @Expose
    public String bcLandmark;
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    /**
     * The key text bc_mohhalla is sent exactly as written, so any change to its spelling changes
     * the JSON key itself.
     */
    @SerializedName("bc_mohhalla")
    @Expose
    public String bcMohhalla;
    @SerializedName("bc_f_name")
    @Expose
    public String bcFName;
    /**
     * bcDob is a plain String, so no format is enforced here; whatever text the caller sets is
     * sent.
     */
    @SerializedName("bc_dob")
    @Expose
    public String bcDob;
    @SerializedName("bc_m_name")
    @Expose
    public String bcMName;
    @SerializedName("bc_l_name")
    @Expose
    public String bcLName;
    @SerializedName("bc_address")
    @Expose
    public String bcAddress;
    /**
     * Held as text, so the bc_pincode value keeps any leading zero and is written as a JSON string
     * rather than a number.
     */
    @SerializedName("bc_pincode")
    @Expose
    public String bcPincode;
    @SerializedName("emailid")
    @Expose
    public String emailid;
    @SerializedName("bc_loc")
    @Expose
    public String bcLoc;
    @SerializedName("bc_state")
    @Expose
    public String bcState;
    /**
     * bc_pan is stored and sent unchanged, with no check of its length or case.
     */
    @SerializedName("bc_pan")
    @Expose
    public String bcPan;
    /**
     * phone1 and phone2 are separate keys, and nothing here checks that they differ or that either
     * one is set.
     */
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("bc_block")
    @Expose
    public String bcBlock;
    @SerializedName("bc_district")
    @Expose
    public String bcDistrict;

    /**
     * Getters return the stored reference as it is, and setters overwrite it with no trimming, so
     * the object holds exactly what was last assigned.
     */
    public String getBcAddress() {
        return bcAddress;
    }

    public String getBcBlock() {
        return bcBlock;
    }

    public String getBcCity() {
        return bcCity;
    }

    public String getBcDistrict() {
        return bcDistrict;
    }

    public String getBcDob() {
        return bcDob;
    }

    public String getBcFName() {
        return bcFName;
    }

    public String getBcLName() {
        return bcLName;
    }

    public String getBcLandmark() {
        return bcLandmark;
    }

    public String getBcLoc() {
        return bcLoc;
    }

    public String getBcMName() {
        return bcMName;
    }

    public String getBcMohhalla() {
        return bcMohhalla;
    }

    public String getBcPan() {
        return bcPan;
    }

    public String getBcPincode() {
        return bcPincode;
    }

    public String getBcState() {
        return bcState;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getKyc1() {
        return kyc1;
    }

    public String getKyc2() {
        return kyc2;
    }

    public String getKyc3() {
        return kyc3;
    }

    public String getKyc4() {
        return kyc4;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public String getShopname() {
        return shopname;
    }

    public void setBcAddress(String bcAddress) {
        this.bcAddress = bcAddress;
    }

    public void setBcBlock(String bcBlock) {
        this.bcBlock = bcBlock;
    }

    public void setBcCity(String bcCity) {
        this.bcCity = bcCity;
    }

    public void setBcDistrict(String bcDistrict) {
        this.bcDistrict = bcDistrict;
    }

    public void setBcDob(String bcDob) {
        this.bcDob = bcDob;
    }

    public void setBcFName(String bcFName) {
        this.bcFName = bcFName;
    }

    public void setBcLName(String bcLName) {
        this.bcLName = bcLName;
    }

    public void setBcLandmark(String bcLandmark) {
        this.bcLandmark = bcLandmark;
    }

    public void setBcLoc(String bcLoc) {
        this.bcLoc = bcLoc;
    }

    public void setBcMName(String bcMName) {
        this.bcMName = bcMName;
    }

    public void setBcMohhalla(String bcMohhalla) {
        this.bcMohhalla = bcMohhalla;
    }

    public void setBcPan(String bcPan) {
        this.bcPan = bcPan;
    }

    public void setBcPincode(String bcPincode) {
        this.bcPincode = bcPincode;
    }

    public void setBcState(String bcState) {
        this.bcState = bcState;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public void setKyc1(String kyc1) {
        this.kyc1 = kyc1;
    }

    public void setKyc2(String kyc2) {
        this.kyc2 = kyc2;
    }

    public void setKyc3(String kyc3) {
        this.kyc3 = kyc3;
    }

    public void setKyc4(String kyc4) {
        this.kyc4 = kyc4;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

}
