// Stands in for the uCube SDK's payment context: what the app asks for and how the payment stands.
package com.selvaVik.uCube.payment;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

public class PaymentContext {
    private double amount;
    private Currency currency;
    private byte transactionType;
    private List<String> preferredLanguageList;
    private Date transactionDate;
    private ResourceBundle msgBundle;
    private int[] securedTags, plainTags;
    private boolean forceOnlinePIN;
    private PaymentStatus paymentStatus = PaymentStatus.STARTED;

    public void setAmount(String amount) {
        this.amount = Double.parseDouble(amount);
    }

    public double getAmount() {
        return amount;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setTransactionType(byte transactionType) {
        this.transactionType = transactionType;
    }

    public byte getTransactionType() {
        return transactionType;
    }

    public void setPreferredLanguageList(List<String> languages) {
        this.preferredLanguageList = languages;
    }

    public void setTransactionDate(Date date) {
        this.transactionDate = date;
    }

    public void setMsgBundle(ResourceBundle msgBundle) {
        this.msgBundle = msgBundle;
    }

    public ResourceBundle getMsgBundle() {
        return msgBundle;
    }

    public void setRequestedSecuredTagList(int[] tags) {
        this.securedTags = tags;
    }

    public void setRequestedPlainTagList(int[] tags) {
        this.plainTags = tags;
    }

    public void setForceOnlinePIN(boolean force) {
        this.forceOnlinePIN = force;
    }

    public PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    void setPaymentStatus(PaymentStatus status) {
        this.paymentStatus = status;
    }
}
