/*
 * Request body of sixteen string fields covering contact, address, order and billing details,
 * which Gson writes as JSON under the keys named in @SerializedName. Every value, including amount
 * and quantity, is a string, so no numeric or format checks happen here and callers format the
 * text themselves. The public fields and setters share storage. Under Gson's default settings,
 * fields left null are omitted from the JSON.
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayUMoneyInsertBody {

    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("address1")
    @Expose
    public String address1;
    @SerializedName("address2")
    @Expose
    public String address2;
    /**
     * Because amount and quantity below are strings, "2" and "02" are sent as different text even
     * though they name the same number.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("landmark")
    @Expose
    public String landmark;
    /**
     * The key uses camel case, "pinCode", while "productinfo" below is all lowercase; the receiver
     * sees exactly these spellings.
     */
    @SerializedName("pinCode")
    @Expose
    public String pinCode;
    @SerializedName("productinfo")
    @Expose
    public String productinfo;
    /**
     * The keys "udf5" and "udf1" get no meaning from this class, so their content is set entirely
     * by the caller.
     */
    @SerializedName("udf5")
    @Expose
    public String udf5;
    @SerializedName("gstNo")
    @Expose
    public String gstNo;
    @SerializedName("quantity")
    @Expose
    public String quantity;
    @SerializedName("udf1")
    @Expose
    public String udf1;
    /**
     * brandingKit and warranty are free text as well; nothing here restricts them to a fixed set
     * of values.
     */
    @SerializedName("brandingKit")
    @Expose
    public String brandingKit;
    @SerializedName("warranty")
    @Expose
    public String warranty;
    @SerializedName("billingName")
    @Expose
    public String billingName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(String productinfo) {
        this.productinfo = productinfo;
    }

    public String getUdf5() {
        return udf5;
    }

    public void setUdf5(String udf5) {
        this.udf5 = udf5;
    }

    public String getGstNo() {
        return gstNo;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUdf1() {
        return udf1;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public String getBrandingKit() {
        return brandingKit;
    }

    public void setBrandingKit(String brandingKit) {
        this.brandingKit = brandingKit;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getBillingName() {
        return billingName;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }
}
