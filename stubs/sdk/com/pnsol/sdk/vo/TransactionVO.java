// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.vo.TransactionVO: one card transaction with its
// request to and response from the payment host.
package com.pnsol.sdk.vo;

import com.pnsol.sdk.miura.request.HostRequest;

public class TransactionVO extends BaseVO {
    private HostRequest hostRequest;
    private HostResponse hostResponse;
    private String merchantId;
    private String merchantName;
    private String merchantRefInvoiceNo;
    private long paymentId;
    private String paymentType;
    private String RRN;
    private String status;
    private long transactionId;
    private boolean approved;
    private CustomerDetailsVO customerDetails;
    private AcquirerEmiDetailsVO emiDetailsVO;
    private String pedLog;

    public HostRequest getHostRequest() { return hostRequest; }
    public void setHostRequest(HostRequest hostRequest) { this.hostRequest = hostRequest; }
    public HostResponse getHostResponse() { return hostResponse; }
    public void setHostResponse(HostResponse hostResponse) { this.hostResponse = hostResponse; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getMerchantName() { return merchantName; }
    public void setMerchantName(String merchantName) { this.merchantName = merchantName; }
    public String getMerchantRefInvoiceNo() { return merchantRefInvoiceNo; }
    public void setMerchantRefInvoiceNo(String merchantRefInvoiceNo) { this.merchantRefInvoiceNo = merchantRefInvoiceNo; }
    public long getPaymentId() { return paymentId; }
    public void setPaymentId(long paymentId) { this.paymentId = paymentId; }
    public String getPaymentType() { return paymentType; }
    public void setPaymentType(String paymentType) { this.paymentType = paymentType; }
    public String getRRN() { return RRN; }
    public void setRRN(String RRN) { this.RRN = RRN; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public long getTransactionId() { return transactionId; }
    public void setTransactionId(long transactionId) { this.transactionId = transactionId; }
    public boolean isApproved() { return approved; }
    public void setApproved(boolean approved) { this.approved = approved; }
    public CustomerDetailsVO getCustomerDetails() { return customerDetails; }
    public void setCustomerDetails(CustomerDetailsVO customerDetails) { this.customerDetails = customerDetails; }
    public AcquirerEmiDetailsVO getEmiDetailsVO() { return emiDetailsVO; }
    public void setEmiDetailsVO(AcquirerEmiDetailsVO emiDetailsVO) { this.emiDetailsVO = emiDetailsVO; }
    public String getPedLog() { return pedLog; }
    public void setPedLog(String pedLog) { this.pedLog = pedLog; }
}
