/*
 * Models a reply that combines one customer's details with a list of beneficiary entries. The top
 * level carries status, message, first and last name, mobile, birth date, address, pincode, total
 * and used limit, and a flag string, all as strings. The "Data" array becomes a list of Datum,
 * each holding one beneficiary's id, name, mobile, account number, bank name, IFSC, bank id, URL
 * and status. Gson fills every public field by its annotated key, and the getters and setters read
 * and replace the same fields without checks.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAirtelBeneDetailsModel {

    /**
     * The lowercase key must match exactly, so a reply that sends "StatusCode" leaves this null.
     */
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("custfirstname")
    @Expose
    public String custfirstname;
    @SerializedName("custlastname")
    @Expose
    public String custlastname;
    @SerializedName("custmobile")
    @Expose
    public String custmobile;
    /**
     * The birth date is held as the raw string from the reply, with no format check.
     */
    @SerializedName("dob")
    @Expose
    public String dob;
    @SerializedName("address")
    @Expose
    public String address;
    /**
     * The pincode stays a string, so it keeps every character exactly as sent, including any
     * leading zero.
     */
    @SerializedName("pincode")
    @Expose
    public String pincode;
    /**
     * The limits arrive as strings, so arithmetic needs parsing first; compared as text, "9000"
     * sorts after "10000" even though it is the smaller number.
     */
    @SerializedName("total_limit")
    @Expose
    public String totalLimit;
    @SerializedName("used_limit")
    @Expose
    public String usedLimit;
    /**
     * Kept as a string rather than a boolean, so callers must compare its text, and no set of
     * allowed values is fixed here.
     */
    @SerializedName("isairtellive")
    @Expose
    public String isairtellive;
    /**
     * Null when the reply omits "Data", while an empty array gives an empty list.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data = null;

    public String getStatuscode() {
        return statuscode;
    }

    public String getMessage() {
        return message;
    }

    public String getCustfirstname() {
        return custfirstname;
    }

    public String getCustlastname() {
        return custlastname;
    }

    public String getCustmobile() {
        return custmobile;
    }

    public String getDob() {
        return dob;
    }

    public String getAddress() {
        return address;
    }

    public String getPincode() {
        return pincode;
    }

    public String getTotalLimit() {
        return totalLimit;
    }

    public String getUsedLimit() {
        return usedLimit;
    }

    public String getIsairtellive() {
        return isairtellive;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCustfirstname(String custfirstname) {
        this.custfirstname = custfirstname;
    }

    public void setCustlastname(String custlastname) {
        this.custlastname = custlastname;
    }

    public void setCustmobile(String custmobile) {
        this.custmobile = custmobile;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setTotalLimit(String totalLimit) {
        this.totalLimit = totalLimit;
    }

    public void setUsedLimit(String usedLimit) {
        this.usedLimit = usedLimit;
    }

    public void setIsairtellive(String isairtellive) {
        this.isairtellive = isairtellive;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so creating one directly in Java needs an enclosing model
     * instance.
     */
    public class Datum {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("benename")
        @Expose
        public String benename;
        @SerializedName("benemobile")
        @Expose
        public String benemobile;
        /**
         * The account number stays a string, so long numbers keep every digit and any leading
         * zero.
         */
        @SerializedName("beneaccno")
        @Expose
        public String beneaccno;
        @SerializedName("bankname")
        @Expose
        public String bankname;
        @SerializedName("ifsc")
        @Expose
        public String ifsc;
        /**
         * The bank id is text, so matching it against another list's bank id is an exact string
         * comparison in which "7" and "07" differ.
         */
        @SerializedName("bankid")
        @Expose
        public String bankid;
        @SerializedName("url")
        @Expose
        public String url;
        @SerializedName("status")
        @Expose
        public String status;

        public String getId() {
            return id;
        }

        public String getBenename() {
            return benename;
        }

        public String getBenemobile() {
            return benemobile;
        }

        public String getBeneaccno() {
            return beneaccno;
        }

        public String getBankname() {
            return bankname;
        }

        public String getIfsc() {
            return ifsc;
        }

        public String getBankid() {
            return bankid;
        }

        public String getUrl() {
            return url;
        }

        public String getStatus() {
            return status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setBenename(String benename) {
            this.benename = benename;
        }

        public void setBenemobile(String benemobile) {
            this.benemobile = benemobile;
        }

        public void setBeneaccno(String beneaccno) {
            this.beneaccno = beneaccno;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public void setIfsc(String ifsc) {
            this.ifsc = ifsc;
        }

        public void setBankid(String bankid) {
            this.bankid = bankid;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

}
