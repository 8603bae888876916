package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsChangeDeviceRegisterBody {

    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("modal")
    @Expose
    public String modal;
    /**
     * Sent under the key "newsrno", unlike "device_sn" in AepsDeviceRegisterBody, so the two
     * device bodies cannot share one field name.
     */
    @SerializedName("newsrno")
    @Expose
    public String newsrno;
    @SerializedName("phone1")
    @Expose
    public String phone1;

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
     * The modal
     */
    public String getModal() {
        return modal;
    }

    /**
     *
     * @param modal
     * The modal
     */
    public void setModal(String modal) {
        this.modal = modal;
    }

    /**
     *
     * @return
     * The newsrno
     */
    public String getNewsrno() {
        return newsrno;
    }

    /**
     *
     * @param newsrno
     * The newsrno
     */
    public void setNewsrno(String newsrno) {
        this.newsrno = newsrno;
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

}
