package org.briradex.paisa.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Small request body with three string fields, which Gson writes under their annotated keys.
 */
public class AirtelVerifyCustomerBody {
    @SerializedName("bc_id")
    @Expose
    public String bc_id;

    @SerializedName("custno")
    @Expose
    public String custno;

    /**
     * The Java name agentCode differs in case from the JSON key "agentcode", so the annotation,
     * not the field name, decides what is sent.
     */
    @SerializedName("agentcode")
    @Expose
    public String agentCode;

    public String getAgentCode() {
        return agentCode;
    }

    public String getBc_id() {
        return bc_id;
    }

    public String getCustno() {
        return custno;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setBc_id(String bc_id) {
        this.bc_id = bc_id;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }
}
