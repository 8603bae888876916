// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.vo.PaymentDetailsVO: one transaction's status record.
package com.pnsol.sdk.vo;

public class PaymentDetailsVO extends BaseVO {
    private TransactionVO transactionVO;
    private HostResponse hostResponse;

    public PaymentDetailsVO(TransactionVO transactionVO) {
        this.transactionVO = transactionVO;
        this.hostResponse = transactionVO.getHostResponse();
    }

    public TransactionVO getTransactionVO() { return transactionVO; }
    public HostResponse getHostResponse() { return hostResponse; }
}
