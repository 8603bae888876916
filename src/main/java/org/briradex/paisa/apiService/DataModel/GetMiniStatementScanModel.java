package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a mini statement scan; keys are case-sensitive and mix styles ("Message",
 * "StatusCode", "RRN", lowercase "dr"/"dt").
 */
public class GetMiniStatementScanModel {
    @SerializedName("dr")
    @Expose
    public String dr;
    @SerializedName("dt")
    @Expose
    public String dt;
    /**
     * The key is spelled "Merchecnt" and must stay so to match the response.
     */
    @SerializedName("Merchecnt")
    @Expose
    public String merchecnt;
    @SerializedName("Message")
    @Expose
    public String message;
    /**
     * Ten fixed statement slots, mini_1 to mini_10, declared out of numeric order; any slot the
     * response omits stays null.
     */
    @SerializedName("mini_1")
    @Expose
    public String mini1;
    @SerializedName("mini_10")
    @Expose
    public String mini10;
    @SerializedName("mini_2")
    @Expose
    public String mini2;
    @SerializedName("mini_3")
    @Expose
    public String mini3;
    @SerializedName("mini_4")
    @Expose
    public String mini4;
    @SerializedName("mini_5")
    @Expose
    public String mini5;
    @SerializedName("mini_6")
    @Expose
    public String mini6;
    @SerializedName("mini_7")
    @Expose
    public String mini7;
    @SerializedName("mini_8")
    @Expose
    public String mini8;
    @SerializedName("mini_9")
    @Expose
    public String mini9;
    /**
     * Upper-case key "RRN" binds to the field rRN, whose getter is getRRN.
     */
    @SerializedName("RRN")
    @Expose
    public String rRN;
    /**
     * "StatusCode" is capitalized here, unlike "statuscode" in the other models, so the models are
     * not interchangeable.
     */
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;

    /**
     * No args constructor for use in serialization
     *
     */
    public GetMiniStatementScanModel() {
    }

    /**
     *
     * @return
     * The dr
     */
    public String getDr() {
        return dr;
    }

    /**
     *
     * @param dr
     * The dr
     */
    public void setDr(String dr) {
        this.dr = dr;
    }

    /**
     *
     * @return
     * The dt
     */
    public String getDt() {
        return dt;
    }

    /**
     *
     * @param dt
     * The dt
     */
    public void setDt(String dt) {
        this.dt = dt;
    }

    /**
     *
     * @return
     * The merchecnt
     */
    public String getMerchecnt() {
        return merchecnt;
    }

    /**
     *
     * @param merchecnt
     * The Merchecnt
     */
    public void setMerchecnt(String merchecnt) {
        this.merchecnt = merchecnt;
    }

    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The Message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     * The mini1
     */
    public String getMini1() {
        return mini1;
    }

    /**
     *
     * @param mini1
     * The mini_1
     */
    public void setMini1(String mini1) {
        this.mini1 = mini1;
    }

    /**
     *
     * @return
     * The mini10
     */
    public String getMini10() {
        return mini10;
    }

    /**
     *
     * @param mini10
     * The mini_10
     */
    public void setMini10(String mini10) {
        this.mini10 = mini10;
    }

    /**
     *
     * @return
     * The mini2
     */
    public String getMini2() {
        return mini2;
    }

    /**
     *
     * @param mini2
     * The mini_2
     */
    public void setMini2(String mini2) {
        this.mini2 = mini2;
    }

    /**
     *
     * @return
     * The mini3
     */
    public String getMini3() {
        return mini3;
    }

    /**
     *
     * @param mini3
     * The mini_3
     */
    public void setMini3(String mini3) {
        this.mini3 = mini3;
    }

    /**
     *
     * @return
     * The mini4
     */
    public String getMini4() {
        return mini4;
    }

    /**
     *
     * @param mini4
     * The mini_4
     */
    public void setMini4(String mini4) {
        this.mini4 = mini4;
    }

    /**
     *
     * @return
     * The mini5
     */
    public String getMini5() {
        return mini5;
    }

    /**
     *
     * @param mini5
     * The mini_5
     */
    public void setMini5(String mini5) {
        this.mini5 = mini5;
    }

    /**
     *
     * @return
     * The mini6
     */
    public String getMini6() {
        return mini6;
    }

    /**
     *
     * @param mini6
     * The mini_6
     */
    public void setMini6(String mini6) {
        this.mini6 = mini6;
    }

    /**
     *
     * @return
     * The mini7
     */
    public String getMini7() {
        return mini7;
    }

    /**
     *
     * @param mini7
     * The mini_7
     */
    public void setMini7(String mini7) {
        this.mini7 = mini7;
    }

    /**
     *
     * @return
     * The mini8
     */
    public String getMini8() {
        return mini8;
    }

    /**
     *
     * @param mini8
     * The mini_8
     */
    public void setMini8(String mini8) {
        this.mini8 = mini8;
    }

    /**
     *
     * @return
     * The mini9
     */
    public String getMini9() {
        return mini9;
    }

    /**
     *
     * @param mini9
     * The mini_9
     */
    public void setMini9(String mini9) {
        this.mini9 = mini9;
    }

    /**
     *
     * @return
     * The rRN
     */
    public String getRRN() {
        return rRN;
    }

    /**
     *
     * @param rRN
     * The RRN
     */
    public void setRRN(String rRN) {
        this.rRN = rRN;
    }

    /**
     *
     * @return
     * The statusCode
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     *
     * @param statusCode
     * The StatusCode
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

}
