/*
 * Maps a bill-amount lookup reply. The top-level bill, customer and response strings come from
 * capitalised JSON keys, while three arrays fill lists. CustomerParamsDetails rows are typed as
 * name/value pairs; BillDetails and AdditionalDetails have no declared element type, so Gson
 * builds generic maps, lists, strings or Doubles for their elements. Amounts and dates stay as
 * unparsed text.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBbpsGetAmountModel {

    /**
     * Kept as the reply's text, so "150.00" keeps its trailing zeros; any arithmetic needs an
     * explicit parse.
     */
    @SerializedName("BillAmount")
    @Expose
    public String billAmount;
    @SerializedName("BillDate")
    @Expose
    public String billDate;
    @SerializedName("BillDueDate")
    @Expose
    public String billDueDate;
    @SerializedName("BillNumber")
    @Expose
    public String billNumber;
    @SerializedName("BillPeriod")
    @Expose
    public String billPeriod;
    @SerializedName("CustomerName")
    @Expose
    public String customerName;
    @SerializedName("ResponseCode")
    @Expose
    public String responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    public String responseMessage;
    @SerializedName("TransactionId")
    @Expose
    public String transactionId;
    @SerializedName("CustomerParamsDetails")
    @Expose
    public List<CustomerParamsDetail> customerParamsDetails = null;
    /**
     * With List<Object>, each JSON object element becomes a map of its keys, and any numeric value
     * inside it becomes a Double, so an entry {"n":3} reads back with 3.0. Callers must inspect
     * the runtime type before casting.
     */
    @SerializedName("BillDetails")
    @Expose
    public List<Object> billDetails = null;
    @SerializedName("AdditionalDetails")
    @Expose
    public List<Object> additionalDetails = null;



    public List<Object> getAdditionalDetails() {
        return additionalDetails;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBillDate() {
        return billDate;
    }

    public List<Object> getBillDetails() {
        return billDetails;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getBillPeriod() {
        return billPeriod;
    }

    public String getCustomerName() {
        return customerName;
    }

    public List<CustomerParamsDetail> getCustomerParamsDetails() {
        return customerParamsDetails;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAdditionalDetails(List<Object> additionalDetails) {
        this.additionalDetails = additionalDetails;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setBillDetails(List<Object> billDetails) {
        this.billDetails = billDetails;
    }

    public void setBillDueDate(String billDueDate) {
        this.billDueDate = billDueDate;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setBillPeriod(String billPeriod) {
        this.billPeriod = billPeriod;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Stores the given list reference as it is. A null argument clears the field, matching the
     * state after a reply with no such key.
     */
    public void setCustomerParamsDetails(List<CustomerParamsDetail> customerParamsDetails) {
        this.customerParamsDetails = customerParamsDetails;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }


    /**
     * One element of "CustomerParamsDetails". The keys "Name" and "Value" are matched
     * case-sensitively, and duplicate names in the array stay as separate rows with no merging.
     */
    public class CustomerParamsDetail {

        @SerializedName("Name")
        @Expose
        public String name;
        @SerializedName("Value")
        @Expose
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
