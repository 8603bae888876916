/*
 * Models the reply to a bill-payment request: a response code and message, a transaction
 * reference, customer name and mobile, biller name, bill number, period, bill and due dates, bill
 * amount, payment status, total amount, and payment date-time. Every value is a string that Gson
 * fills from a PascalCase key such as "ResponseCode". The getters and setters read and replace the
 * same fields, with no parsing or checks.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetBbpsSendBillPaymentRequestModel {

    /**
     * The keys here are PascalCase, so a lowercase "responsecode" in the reply would leave this
     * null.
     */
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    public String responseMessage;
    /**
     * The transaction reference is kept exactly as the reply sends it, and is null when absent.
     */
    @SerializedName("TransactionRefId")
    @Expose
    public String transactionRefId;
    @SerializedName("CustomerName")
    @Expose
    public String customerName;
    @SerializedName("CustomerMobileNo")
    @Expose
    public String customerMobileNo;
    @SerializedName("BillerName")
    @Expose
    public String billerName;
    @SerializedName("BillNumber")
    @Expose
    public String billNumber;
    @SerializedName("BillPeriod")
    @Expose
    public String billPeriod;
    /**
     * Dates arrive as raw text in whatever format the reply uses, so comparing them as strings
     * orders them correctly only if that format puts the year first.
     */
    @SerializedName("BillDate")
    @Expose
    public String billDate;
    @SerializedName("BillDueDate")
    @Expose
    public String billDueDate;
    /**
     * Amounts stay strings that hold the reply's exact text, such as "150.50", so they must be
     * parsed before any arithmetic; BigDecimal keeps that value exact, whereas a double may not.
     */
    @SerializedName("BillAmount")
    @Expose
    public String billAmount;
    /**
     * The payment status is free text from the reply, and no values are enforced here.
     */
    @SerializedName("PaymentStatus")
    @Expose
    public String paymentStatus;
    @SerializedName("TotalBillAmount")
    @Expose
    public String totalBillAmount;
    /**
     * Date and time arrive together in one string, separate from BillDate.
     */
    @SerializedName("BillPayDateTime")
    @Expose
    public String billPayDateTime;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getTransactionRefId() {
        return transactionRefId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getBillPeriod() {
        return billPeriod;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getTotalBillAmount() {
        return totalBillAmount;
    }

    public String getBillPayDateTime() {
        return billPayDateTime;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setTransactionRefId(String transactionRefId) {
        this.transactionRefId = transactionRefId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setBillPeriod(String billPeriod) {
        this.billPeriod = billPeriod;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillDueDate(String billDueDate) {
        this.billDueDate = billDueDate;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setTotalBillAmount(String totalBillAmount) {
        this.totalBillAmount = totalBillAmount;
    }

    public void setBillPayDateTime(String billPayDateTime) {
        this.billPayDateTime = billPayDateTime;
    }

}
