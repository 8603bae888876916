/*
 * Holds six text fields of a transaction: id, service name, amount, fee, reference and status.
 * They are set through the full constructor or directly, because the fields are public, and read
 * back through plain getters.
 */
package org.briradex.paisa.lastTransaction;

public class LastFiveDataModel {
    public String transactionId;
    public String serviceName;
    public String transactionAmount;
    public String transactionFee;
    public String reference;
    public String status;



    public LastFiveDataModel(String transactionId, String serviceName, String transactionAmount,
            String transactionFee, String reference, String status) {
        this.transactionId = transactionId;
        this.serviceName = serviceName;
        this.transactionAmount = transactionAmount;
        this.transactionFee = transactionFee;
        this.reference = reference;
        this.status = status;
    }

    /**
     * Leaves every field null until it is assigned directly.
     */
    public LastFiveDataModel() {
    }



    public String getReference() {
        return reference;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionFee() {
        return transactionFee;
    }

    public String getTransactionId() {
        return transactionId;
    }


}
