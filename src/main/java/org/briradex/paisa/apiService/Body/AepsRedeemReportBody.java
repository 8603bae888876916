package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the redeem report. Both dates are free-form Strings, so the caller decides
 * their format.
 */
public class AepsRedeemReportBody {

    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("fromdate")
    @Expose
    public String fromdate;
    @SerializedName("pipe")
    @Expose
    public String pipe;
    /**
     * The status filter goes out under the abbreviated key "stts".
     */
    @SerializedName("stts")
    @Expose
    public String stts;
    @SerializedName("todate")
    @Expose
    public String todate;

    /**
     * 
     * @return
     *     The bcId
     */
    public String getBcId() {
        return bcId;
    }

    /**
     * 
     * @param bcId
     *     The bc_id
     */
    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    /**
     * 
     * @return
     *     The fromdate
     */
    public String getFromdate() {
        return fromdate;
    }

    /**
     * 
     * @param fromdate
     *     The fromdate
     */
    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    /**
     * 
     * @return
     *     The pipe
     */
    public String getPipe() {
        return pipe;
    }

    /**
     * 
     * @param pipe
     *     The pipe
     */
    public void setPipe(String pipe) {
        this.pipe = pipe;
    }

    /**
     * 
     * @return
     *     The stts
     */
    public String getStts() {
        return stts;
    }

    /**
     * 
     * @param stts
     *     The stts
     */
    public void setStts(String stts) {
        this.stts = stts;
    }

    /**
     * 
     * @return
     *     The todate
     */
    public String getTodate() {
        return todate;
    }

    /**
     * 
     * @param todate
     *     The todate
     */
    public void setTodate(String todate) {
        this.todate = todate;
    }

}
