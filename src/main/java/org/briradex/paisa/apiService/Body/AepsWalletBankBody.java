package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for a wallet bank account. It uses "usercode" rather than a BC id and has no
 * saltkey or secretkey.
 */
public class AepsWalletBankBody {

    @SerializedName("accname")
    @Expose
    public String accname;
    /**
     * The account number is a String so that leading zeros are kept.
     */
    @SerializedName("accno")
    @Expose
    public String accno;
    @SerializedName("acctype")
    @Expose
    public String acctype;
    @SerializedName("bankname")
    @Expose
    public String bankname;
    @SerializedName("ifsc")
    @Expose
    public String ifsc;
    @SerializedName("usercode")
    @Expose
    public String usercode;

    /**
     * 
     * @return
     *     The accname
     */
    public String getAccname() {
        return accname;
    }

    /**
     * 
     * @param accname
     *     The accname
     */
    public void setAccname(String accname) {
        this.accname = accname;
    }

    /**
     * 
     * @return
     *     The accno
     */
    public String getAccno() {
        return accno;
    }

    /**
     * 
     * @param accno
     *     The accno
     */
    public void setAccno(String accno) {
        this.accno = accno;
    }

    /**
     * 
     * @return
     *     The acctype
     */
    public String getAcctype() {
        return acctype;
    }

    /**
     * 
     * @param acctype
     *     The acctype
     */
    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    /**
     * 
     * @return
     *     The bankname
     */
    public String getBankname() {
        return bankname;
    }

    /**
     * 
     * @param bankname
     *     The bankname
     */
    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    /**
     * 
     * @return
     *     The ifsc
     */
    public String getIfsc() {
        return ifsc;
    }

    /**
     * 
     * @param ifsc
     *     The ifsc
     */
    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    /**
     * 
     * @return
     *     The usercode
     */
    public String getUsercode() {
        return usercode;
    }

    /**
     * 
     * @param usercode
     *     The usercode
     */
    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

}
