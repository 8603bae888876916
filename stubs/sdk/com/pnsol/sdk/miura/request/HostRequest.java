// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.miura.request.HostRequest: the card data of a
// transaction sent to the payment host.
package com.pnsol.sdk.miura.request;

public class HostRequest implements java.io.Serializable {
    private String amount;
    private String cardExpireDate;
    private boolean cardRemovedFromSlotFlag;
    private String cashbackAmount;
    private boolean EMVTransaction;
    private byte[] iccData;
    private String isFallbackTransaction;
    private String ksn;
    private String maskedPan;
    private String maskedTrack;
    private String pinData;
    private String pinKsn;
    private boolean pinVerifiedFlag;
    private String serviceCode;
    private boolean swipeTransaction;
    private String TC;
    private boolean terminalDeclined;
    private String terminalId;
    private String track1;
    private String track2;
    private boolean transactionApproved;

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getCardExpireDate() { return cardExpireDate; }
    public void setCardExpireDate(String cardExpireDate) { this.cardExpireDate = cardExpireDate; }
    public boolean isCardRemovedFromSlotFlag() { return cardRemovedFromSlotFlag; }
    public void setCardRemovedFromSlotFlag(boolean cardRemovedFromSlotFlag) { this.cardRemovedFromSlotFlag = cardRemovedFromSlotFlag; }
    public String getCashbackAmount() { return cashbackAmount; }
    public void setCashbackAmount(String cashbackAmount) { this.cashbackAmount = cashbackAmount; }
    public boolean isEMVTransaction() { return EMVTransaction; }
    public void setEMVTransaction(boolean EMVTransaction) { this.EMVTransaction = EMVTransaction; }
    public byte[] getIccData() { return iccData; }
    public void setIccData(byte[] iccData) { this.iccData = iccData; }
    public String getIsFallbackTransaction() { return isFallbackTransaction; }
    public void setIsFallbackTransaction(String isFallbackTransaction) { this.isFallbackTransaction = isFallbackTransaction; }
    public String getKsn() { return ksn; }
    public void setKsn(String ksn) { this.ksn = ksn; }
    public String getMaskedPan() { return maskedPan; }
    public void setMaskedPan(String maskedPan) { this.maskedPan = maskedPan; }
    public String getMaskedTrack() { return maskedTrack; }
    public void setMaskedTrack(String maskedTrack) { this.maskedTrack = maskedTrack; }
    public String getPinData() { return pinData; }
    public void setPinData(String pinData) { this.pinData = pinData; }
    public String getPinKsn() { return pinKsn; }
    public void setPinKsn(String pinKsn) { this.pinKsn = pinKsn; }
    public boolean isPinVerifiedFlag() { return pinVerifiedFlag; }
    public void setPinVerifiedFlag(boolean pinVerifiedFlag) { this.pinVerifiedFlag = pinVerifiedFlag; }
    public String getServiceCode() { return serviceCode; }
    public void setServiceCode(String serviceCode) { this.serviceCode = serviceCode; }
    public boolean isSwipeTransaction() { return swipeTransaction; }
    public void setSwipeTransaction(boolean swipeTransaction) { this.swipeTransaction = swipeTransaction; }
    public String getTC() { return TC; }
    public void setTC(String TC) { this.TC = TC; }
    public boolean isTerminalDeclined() { return terminalDeclined; }
    public void setTerminalDeclined(boolean terminalDeclined) { this.terminalDeclined = terminalDeclined; }
    public String getTerminalId() { return terminalId; }
    public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
    public String getTrack1() { return track1; }
    public void setTrack1(String track1) { this.track1 = track1; }
    public String getTrack2() { return track2; }
    public void setTrack2(String track2) { this.track2 = track2; }
    public boolean isTransactionApproved() { return transactionApproved; }
    public void setTransactionApproved(boolean transactionApproved) { this.transactionApproved = transactionApproved; }
}
