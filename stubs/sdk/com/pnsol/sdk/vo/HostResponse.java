// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.vo.HostResponse: the payment host's answer to a
// card transaction (result code, RRN, card and merchant details).
package com.pnsol.sdk.vo;

public class HostResponse extends BaseVO {
    private String AID;
    private String AIDName;
    private String amount;
    private String authCode;
    private String bankLogo;
    private String bankMerchantId;
    private String bankTerminalId;
    private String batchNo;
    private String cardBrand;
    private String cardHolderName;
    private String cardLevel;
    private String cardNumber;
    private String cardType;
    private String date;
    private String time;
    private String emiAcquirerName;
    private String emiAmount;
    private String emiPercentage;
    private String emiTenure;
    private byte[] ICCData;
    private String incentiveAmount;
    private String invoiceNo;
    private String merchantId;
    private String merchantName;
    private String merchantNameAndAddress;
    private String panLength;
    private long paymentId;
    private String printData;
    private String RRN;
    private String responseCode;
    private String status;
    private String TC;
    private String TSI;
    private String TVR;
    private String tdrPercentage;
    private String tdrServiceTax;
    private long transactionId;
    private boolean pinVerifiedFlag;

    public String getAID() { return AID; }
    public void setAID(String AID) { this.AID = AID; }
    public String getAIDName() { return AIDName; }
    public void setAIDName(String AIDName) { this.AIDName = AIDName; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getAuthCode() { return authCode; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public String getBankLogo() { return bankLogo; }
    public void setBankLogo(String bankLogo) { this.bankLogo = bankLogo; }
    public String getBankMerchantId() { return bankMerchantId; }
    public void setBankMerchantId(String bankMerchantId) { this.bankMerchantId = bankMerchantId; }
    public String getBankTerminalId() { return bankTerminalId; }
    public void setBankTerminalId(String bankTerminalId) { this.bankTerminalId = bankTerminalId; }
    public String getBatchNo() { return batchNo; }
    public void setBatchNo(String batchNo) { this.batchNo = batchNo; }
    public String getCardBrand() { return cardBrand; }
    public void setCardBrand(String cardBrand) { this.cardBrand = cardBrand; }
    public String getCardHolderName() { return cardHolderName; }
    public void setCardHolderName(String cardHolderName) { this.cardHolderName = cardHolderName; }
    public String getCardLevel() { return cardLevel; }
    public void setCardLevel(String cardLevel) { this.cardLevel = cardLevel; }
    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public String getCardType() { return cardType; }
    public void setCardType(String cardType) { this.cardType = cardType; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getEmiAcquirerName() { return emiAcquirerName; }
    public void setEmiAcquirerName(String emiAcquirerName) { this.emiAcquirerName = emiAcquirerName; }
    public String getEmiAmount() { return emiAmount; }
    public void setEmiAmount(String emiAmount) { this.emiAmount = emiAmount; }
    public String getEmiPercentage() { return emiPercentage; }
    public void setEmiPercentage(String emiPercentage) { this.emiPercentage = emiPercentage; }
    public String getEmiTenure() { return emiTenure; }
    public void setEmiTenure(String emiTenure) { this.emiTenure = emiTenure; }
    public byte[] getICCData() { return ICCData; }
    public void setICCData(byte[] ICCData) { this.ICCData = ICCData; }
    public String getIncentiveAmount() { return incentiveAmount; }
    public void setIncentiveAmount(String incentiveAmount) { this.incentiveAmount = incentiveAmount; }
    public String getInvoiceNo() { return invoiceNo; }
    public void setInvoiceNo(String invoiceNo) { this.invoiceNo = invoiceNo; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getMerchantName() { return merchantName; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
    public String getMerchantNameAndAddress() { return merchantNameAndAddress; }
    public void setMerchantNameAndAddress(String merchantNameAndAddress) { this.merchantNameAndAddress = merchantNameAndAddress; }
    public String getPanLength() { return panLength; }
    public void setPanLength(String panLength) { this.panLength = panLength; }
    public long getPaymentId() { return paymentId; }
    public void setPaymentId(long paymentId) { this.paymentId = paymentId; }
    public String getPrintData() { return printData; }
    public void setPrintData(String printData) { this.printData = printData; }
    public String getRRN() { return RRN; }
    public void setRRN(String RRN) { this.RRN = RRN; }
    public String getResponseCode() { return responseCode; }
    public void setResponseCode(String responseCode) { this.responseCode = responseCode; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTC() { return TC; }
    public void setTC(String TC) { this.TC = TC; }
    public String getTSI() { return TSI; }
    public void setTSI(String TSI) { this.TSI = TSI; }
    public String getTVR() { return TVR; }
    public void setTVR(String TVR) { this.TVR = TVR; }
    public String getTdrPercentage() { return tdrPercentage; }
    public void setTdrPercentage(String tdrPercentage) { this.tdrPercentage = tdrPercentage; }
    public String getTdrServiceTax() { return tdrServiceTax; }
    public void setTdrServiceTax(String tdrServiceTax) { this.tdrServiceTax = tdrServiceTax; }
    public long getTransactionId() { return transactionId; }
    public void setTransactionId(long transactionId) { this.transactionId = transactionId; }
    public boolean isPinVerifiedFlag() { return pinVerifiedFlag; }
    public void setPinVerifiedFlag(boolean pinVerifiedFlag) { this.pinVerifiedFlag = pinVerifiedFlag; }
}
