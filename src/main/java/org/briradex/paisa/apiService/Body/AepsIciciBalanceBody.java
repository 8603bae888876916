/*
 * Carries two strings that Gson serializes as a JSON request body under the keys "bc_id" and
 * "pipe".
 */
package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsIciciBalanceBody {

    /**
     * The JSON key comes from this annotation, so renaming the field bcid still sends "bc_id" on
     * the wire.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcid;
    @SerializedName("pipe")
    @Expose
    public String pipe;

    /**
     *
     * @return
     * The bcid
     */
    public String getBcid() {
        return bcid;
    }

    /**
     *
     * @param bcid
     * The bc_id
     */
    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    /**
     *
     * @return
     * The pipe
     */
    public String getPipe() {
        return pipe;
    }

    /**
     *
     * @param pipe
     * The pipe
     */
    public void setPipe(String pipe) {
        this.pipe = pipe;
    }

}
