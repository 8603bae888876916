// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.vo.AcquirerEmiDetailsVO: the EMI option chosen.
package com.pnsol.sdk.vo;

public class AcquirerEmiDetailsVO extends BaseVO {
    private long paymentOptionCode;

    public long getPaymentOptionCode() { return paymentOptionCode; }
    public void setPaymentOptionCode(long paymentOptionCode) { this.paymentOptionCode = paymentOptionCode; }
}
