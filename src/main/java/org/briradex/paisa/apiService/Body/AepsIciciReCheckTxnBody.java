package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for rechecking a transaction by its reference numbers.
 */
public class AepsIciciReCheckTxnBody {

    /**
     * The key is the capitalised "Bcid", unlike the "bc_id" used elsewhere, so it must match
     * exactly.
     */
    @SerializedName("Bcid")
    @Expose
    public String bcid;
    /**
     * The rrnNo, stanNo and trxId keys are camel case, while the other bodies use lower-case or
     * snake-case keys.
     */
    @SerializedName("rrnNo")
    @Expose
    public String rrnNo;
    @SerializedName("stanNo")
    @Expose
    public String stanNo;
    @SerializedName("trxId")
    @Expose
    public String trxId;

    /**
     * 
     * @return
     *     The bcid
     */
    public String getBcid() {
        return bcid;
    }

    /**
     * 
     * @param bcid
     *     The Bcid
     */
    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    /**
     * 
     * @return
     *     The rrnNo
     */
    public String getRrnNo() {
        return rrnNo;
    }

    /**
     * 
     * @param rrnNo
     *     The rrnNo
     */
    public void setRrnNo(String rrnNo) {
        this.rrnNo = rrnNo;
    }

    /**
     * 
     * @return
     *     The stanNo
     */
    public String getStanNo() {
        return stanNo;
    }

    /**
     * 
     * @param stanNo
     *     The stanNo
     */
    public void setStanNo(String stanNo) {
        this.stanNo = stanNo;
    }

    /**
     * 
     * @return
     *     The trxId
     */
    public String getTrxId() {
        return trxId;
    }

    /**
     * 
     * @param trxId
     *     The trxId
     */
    public void setTrxId(String trxId) {
        this.trxId = trxId;
    }

}
