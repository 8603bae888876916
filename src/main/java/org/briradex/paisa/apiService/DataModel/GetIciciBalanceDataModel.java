/*
 * Deserializes a flat Gson reply of nine String fields with no nesting: IMPS and NEFT charges, a
 * minimum and maximum limit, three amount fields, and a message and statuscode. Gson writes the
 * fields directly by reflection, so the accessors are only for callers. No value is parsed or
 * checked here.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetIciciBalanceDataModel {

    /**
     * Charges arrive as text. Arithmetic needs Double.parseDouble or BigDecimal, and an empty
     * string throws NumberFormatException.
     */
    @SerializedName("impscharges")
    @Expose
    public String impsCharges;
    /**
     * Gson fills maxLimit and minLimit through the fields themselves, not through setters.
     */
    @SerializedName("maxlimit")
    @Expose
    public String maxLimit;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("minlimit")
    @Expose
    public String minLimit;
    @SerializedName("neftcharges")
    @Expose
    public String neftCharges;
    /**
     * The key contains digits and no separators. It must match the server's spelling exactly, or
     * the field stays null.
     */
    @SerializedName("pipe1microatmtxnamt")
    @Expose
    public String pipe1MicroAtmTxnAmt;
    @SerializedName("pipe2txnamt")
    @Expose
    public String pipe2TxnAmt;
    @SerializedName("pipe3txnamt")
    @Expose
    public String pipe3TxnAmt;
    /**
     * The lowercase key "statuscode" maps onto the camel-case field statusCode, so the annotation
     * must stay if the field is renamed.
     */
    @SerializedName("statuscode")
    @Expose
    public String statusCode;

    public String getImpsCharges() {
        return impsCharges;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public String getMessage() {
        return message;
    }

    public String getMinLimit() {
        return minLimit;
    }

    public String getNeftCharges() {
        return neftCharges;
    }

    public String getPipe1MicroAtmTxnAmt() {
        return pipe1MicroAtmTxnAmt;
    }

    public String getPipe2TxnAmt() {
        return pipe2TxnAmt;
    }

    public String getPipe3TxnAmt() {
        return pipe3TxnAmt;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setImpsCharges(String impsCharges) {
        this.impsCharges = impsCharges;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNeftCharges(String neftCharges) {
        this.neftCharges = neftCharges;
    }

    public void setPipe1MicroAtmTxnAmt(String pipe1MicroAtmTxnAmt) {
        this.pipe1MicroAtmTxnAmt = pipe1MicroAtmTxnAmt;
    }

    public void setPipe2TxnAmt(String pipe2TxnAmt) {
        this.pipe2TxnAmt = pipe2TxnAmt;
    }

    public void setPipe3TxnAmt(String pipe3TxnAmt) {
        this.pipe3TxnAmt = pipe3TxnAmt;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
