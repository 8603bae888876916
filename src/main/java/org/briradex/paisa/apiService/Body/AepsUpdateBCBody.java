package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for updating BC profile details. It mixes key styles: "AddressProof" and
 * "Shopphoto" are capitalised, "bc_*" keys use snake case and "bcPhoto" uses camel case, so each
 * key must be kept exactly as written.
 */
public class AepsUpdateBCBody {

    @SerializedName("address")
    @Expose
    public String address;
    /**
     * Capital A in "AddressProof", although the field is addressProof.
     */
    @SerializedName("AddressProof")
    @Expose
    public String addressProof;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("bc_loc")
    @Expose
    public String bcLoc;
    /**
     * The key is spelled "bc_mohhalla" and must be kept as is.
     */
    @SerializedName("bc_mohhalla")
    @Expose
    public String bcMohhalla;
    /**
     * bcPhoto, Shopphoto, idproof and AddressProof are all Strings, so any image or document must
     * be converted to text before it is set.
     */
    @SerializedName("bcPhoto")
    @Expose
    public String bcPhoto;
    @SerializedName("bc_unique")
    @Expose
    public String bcUnique;
    @SerializedName("block")
    @Expose
    public String block;
    @SerializedName("district")
    @Expose
    public String district;
    @SerializedName("dob")
    @Expose
    public String dob;
    @SerializedName("idproof")
    @Expose
    public String idproof;
    @SerializedName("locationType")
    @Expose
    public String locationType;
    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("phone2")
    @Expose
    public String phone2;
    /**
     * Pincode and population are Strings, so no numeric range is checked here.
     */
    @SerializedName("pincode")
    @Expose
    public String pincode;
    @SerializedName("population")
    @Expose
    public String population;
    @SerializedName("qualification")
    @Expose
    public String qualification;
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    @SerializedName("shopType")
    @Expose
    public String shopType;
    @SerializedName("shopname")
    @Expose
    public String shopname;
    /**
     * Capital S in "Shopphoto", although the field is shopphoto.
     */
    @SerializedName("Shopphoto")
    @Expose
    public String shopphoto;
    @SerializedName("state")
    @Expose
    public String state;

    /**
     *
     * @return
     * The address
     */
    public String getAddress() {
        return address;
    }

    /**
     *
     * @param address
     * The address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     *
     * @return
     * The addressProof
     */
    public String getAddressProof() {
        return addressProof;
    }

    /**
     *
     * @param addressProof
     * The AddressProof
     */
    public void setAddressProof(String addressProof) {
        this.addressProof = addressProof;
    }

    /**
     *
     * @return
     * The bcId
     */
    public String getBcId() {
        return bcId;
    }

    /**
     *
     * @param bcId
     * The bc_id
     */
    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    /**
     *
     * @return
     * The bcLoc
     */
    public String getBcLoc() {
        return bcLoc;
    }

    /**
     *
     * @param bcLoc
     * The bc_loc
     */
    public void setBcLoc(String bcLoc) {
        this.bcLoc = bcLoc;
    }

    /**
     *
     * @return
     * The bcMohhalla
     */
    public String getBcMohhalla() {
        return bcMohhalla;
    }

    /**
     *
     * @param bcMohhalla
     * The bc_mohhalla
     */
    public void setBcMohhalla(String bcMohhalla) {
        this.bcMohhalla = bcMohhalla;
    }

    /**
     *
     * @return
     * The bcPhoto
     */
    public String getBcPhoto() {
        return bcPhoto;
    }

    /**
     *
     * @param bcPhoto
     * The bcPhoto
     */
    public void setBcPhoto(String bcPhoto) {
        this.bcPhoto = bcPhoto;
    }

    /**
     *
     * @return
     * The bcUnique
     */
    public String getBcUnique() {
        return bcUnique;
    }

    /**
     *
     * @param bcUnique
     * The bc_unique
     */
    public void setBcUnique(String bcUnique) {
        this.bcUnique = bcUnique;
    }

    /**
     *
     * @return
     * The block
     */
    public String getBlock() {
        return block;
    }

    /**
     *
     * @param block
     * The block
     */
    public void setBlock(String block) {
        this.block = block;
    }

    /**
     *
     * @return
     * The district
     */
    public String getDistrict() {
        return district;
    }

    /**
     *
     * @param district
     * The district
     */
    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     *
     * @return
     * The dob
     */
    public String getDob() {
        return dob;
    }

    /**
     *
     * @param dob
     * The dob
     */
    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     *
     * @return
     * The idproof
     */
    public String getIdproof() {
        return idproof;
    }

    /**
     *
     * @param idproof
     * The idproof
     */
    public void setIdproof(String idproof) {
        this.idproof = idproof;
    }

    /**
     *
     * @return
     * The locationType
     */
    public String getLocationType() {
        return locationType;
    }

    /**
     *
     * @param locationType
     * The locationType
     */
    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    /**
     *
     * @return
     * The phone1
     */
    public String getPhone1() {
        return phone1;
    }

    /**
     *
     * @param phone1
     * The phone1
     */
    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    /**
     *
     * @return
     * The phone2
     */
    public String getPhone2() {
        return phone2;
    }

    /**
     *
     * @param phone2
     * The phone2
     */
    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    /**
     *
     * @return
     * The pincode
     */
    public String getPincode() {
        return pincode;
    }

    /**
     *
     * @param pincode
     * The pincode
     */
    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     *
     * @return
     * The population
     */
    public String getPopulation() {
        return population;
    }

    /**
     *
     * @param population
     * The population
     */
    public void setPopulation(String population) {
        this.population = population;
    }

    /**
     *
     * @return
     * The qualification
     */
    public String getQualification() {
        return qualification;
    }

    /**
     *
     * @param qualification
     * The qualification
     */
    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    /**
     *
     * @return
     * The saltkey
     */
    public String getSaltkey() {
        return saltkey;
    }

    /**
     *
     * @param saltkey
     * The saltkey
     */
    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    /**
     *
     * @return
     * The secretkey
     */
    public String getSecretkey() {
        return secretkey;
    }

    /**
     *
     * @param secretkey
     * The secretkey
     */
    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    /**
     *
     * @return
     * The shopType
     */
    public String getShopType() {
        return shopType;
    }

    /**
     *
     * @param shopType
     * The shopType
     */
    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    /**
     *
     * @return
     * The shopname
     */
    public String getShopname() {
        return shopname;
    }

    /**
     *
     * @param shopname
     * The shopname
     */
    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    /**
     *
     * @return
     * The shopphoto
     */
    public String getShopphoto() {
        return shopphoto;
    }

    /**
     *
     * @param shopphoto
     * The Shopphoto
     */
    public void setShopphoto(String shopphoto) {
        this.shopphoto = shopphoto;
    }

    /**
     *
     * @return
     * The state
     */
    public String getState() {
        return state;
    }

    /**
     *
     * @param state
     * The state
     */
    public void setState(String state) {
        this.state = state;
    }

}
