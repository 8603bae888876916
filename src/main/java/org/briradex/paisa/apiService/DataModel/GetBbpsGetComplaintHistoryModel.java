/*
 * Holds a Gson-parsed complaint history reply: a list of ComplaintHistory rows plus a top-level
 * response code and message. Gson fills the public fields from the JSON keys named in
 * @SerializedName, and the accessors read or replace those fields directly. The list stays null
 * when the "ComplaintHistory" key is absent, while an empty JSON array gives an empty list, so
 * callers must handle both.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBbpsGetComplaintHistoryModel {

    /**
     * The getter returns this same list object, so edits made through it change this model.
     */
    @SerializedName("ComplaintHistory")
    @Expose
    public List<ComplaintHistory> complaintHistory = null;
    /**
     * Code and message are raw strings; a numeric code in the JSON such as 0 arrives as "0".
     */
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    public String responseMessage;

    public List<ComplaintHistory> getComplaintHistory() {
        return complaintHistory;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setComplaintHistory(List<ComplaintHistory> complaintHistory) {
        this.complaintHistory = complaintHistory;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * One complaint row; all ten fields are String, and a key missing from the row leaves its
     * field null.
     */
    public class ComplaintHistory {

        /**
         * Keys in this class start with capitals, such as "ComplaintId"; matching is
         * case-sensitive, so "complaintid" in the JSON would leave the field null.
         */
        @SerializedName("ComplaintId")
        @Expose
        public String complaintId;
        @SerializedName("AgentId")
        @Expose
        public String agentId;
        @SerializedName("BillerId")
        @Expose
        public String billerId;
        @SerializedName("ParticipationType")
        @Expose
        public String participationType;
        @SerializedName("ServiceReason")
        @Expose
        public String serviceReason;
        /**
         * The same "TxnRefId" key and String type appear in the payment history rows of
         * GetBbpsGetTransactionHistoryModel, so values from the two replies can be compared
         * directly as strings.
         */
        @SerializedName("TxnRefId")
        @Expose
        public String txnRefId;
        @SerializedName("ComplaintType")
        @Expose
        public String complaintType;
        @SerializedName("ComplaintStatus")
        @Expose
        public String complaintStatus;
        @SerializedName("Disposition")
        @Expose
        public String disposition;
        @SerializedName("Description")
        @Expose
        public String description;

        /**
         * Getters return the stored values unchanged, including null.
         */
        public String getComplaintId() {
            return complaintId;
        }

        public String getAgentId() {
            return agentId;
        }

        public String getBillerId() {
            return billerId;
        }

        public String getParticipationType() {
            return participationType;
        }

        public String getServiceReason() {
            return serviceReason;
        }

        public String getTxnRefId() {
            return txnRefId;
        }

        public String getComplaintType() {
            return complaintType;
        }

        public String getComplaintStatus() {
            return complaintStatus;
        }

        public String getDisposition() {
            return disposition;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Setters overwrite the field with the argument as given, without checks.
         */
        public void setComplaintId(String complaintId) {
            this.complaintId = complaintId;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public void setBillerId(String billerId) {
            this.billerId = billerId;
        }

        public void setParticipationType(String participationType) {
            this.participationType = participationType;
        }

        public void setServiceReason(String serviceReason) {
            this.serviceReason = serviceReason;
        }

        public void setTxnRefId(String txnRefId) {
            this.txnRefId = txnRefId;
        }

        public void setComplaintType(String complaintType) {
            this.complaintType = complaintType;
        }

        public void setComplaintStatus(String complaintStatus) {
            this.complaintStatus = complaintStatus;
        }

        public void setDisposition(String disposition) {
            this.disposition = disposition;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }

}
