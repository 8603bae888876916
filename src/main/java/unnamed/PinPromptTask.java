package unnamed;

import android.os.Message;

import com.pnsol.sdk.enums.ResponseCodeEnum;
import com.pnsol.sdk.exception.ServiceCallException;
import com.pnsol.sdk.vo.TransactionVO;

/**
 * Runnable that sends the prepared sale request to the host and reports the result to the caller's
 * handler. It is used when no PIN step is needed.
 */
public final class PinPromptTask implements Runnable {

    public final CardTransactionHandler cardTransactionHandler;

    public PinPromptTask(CardTransactionHandler cardtransactionhandler) {
        cardTransactionHandler = cardtransactionhandler;
    }

    @Override
    public final void run() {
        try {
            // After this call the host response field holds the reply, or null. Every branch below
            // reads it again through the getter instead of keeping a local copy.
            CardTransactionHandler.sendSaleRequestFor(cardTransactionHandler, CardTransactionHandler.getHostRequest(cardTransactionHandler));
            // Only response code "00" (ResponseCodeEnum.R00) counts as approval. Any other
            // non-null response goes to the decline branch.
            if (CardTransactionHandler.getHostResponse(cardTransactionHandler) != null && ResponseCodeEnum.R00.getCode().equals(CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode())) {
                // The 1023 progress text goes out before the result object is built. The handler
                // therefore sees it ahead of the 1003 result message.
                CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), 1023, "Transaction Completed."));
                TransactionVO transactionVO = new TransactionVO();
                transactionVO.setHostResponse(CardTransactionHandler.getHostResponse(cardTransactionHandler));
                transactionVO.setPaymentId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getPaymentId());
                transactionVO.setTransactionId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getTransactionId());
                transactionVO.setEmiDetailsVO(CardTransactionHandler.getEmiDetails(cardTransactionHandler));
                // Copy the PIN verification state onto the request before attaching it. The
                // receiver can then tell from the request whether a PIN was checked.
                CardTransactionHandler.getHostRequest(cardTransactionHandler).setPinVerifiedFlag(CardTransactionHandler.isPinVerified(cardTransactionHandler));
                transactionVO.setHostRequest(CardTransactionHandler.getHostRequest(cardTransactionHandler));
                transactionVO.setApproved(true);
                transactionVO.setMerchantRefInvoiceNo(CardTransactionHandler.getCustomerToken(cardTransactionHandler));
                // The merchant id is stored in the payment type field, and the customer token
                // above is stored as the merchant reference invoice number.
                transactionVO.setPaymentType(CardTransactionHandler.getMerchantId(cardTransactionHandler));
                // Release the card reader before clearing data and reporting, so the device is
                // free when the caller reacts to the result.
                CardTransactionHandler.disconnectDevice();
                // Called only on the approved path, and only after every field of transactionVO
                // has been filled.
                CardTransactionHandler.clearTransactionData(transactionVO);
                // 1003 carries the approved TransactionVO. It is the last message sent on success.
                CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), 1003, transactionVO));
            } else if (CardTransactionHandler.getHostResponse(cardTransactionHandler) != null) {
                // Builds the enum constant name by prefixing "R" to the host code. For example,
                // code "51" looks up ResponseCodeEnum.R51.
                ResponseCodeEnum responseCodeEnum;
                try {
                    responseCodeEnum = ResponseCodeEnum.valueOf((new StringBuilder()).append("R").append(CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode()).toString());
                } catch (IllegalArgumentException illegalArgumentException) {
                    responseCodeEnum = null;
                }
                TransactionVO transactionVO1 = new TransactionVO();
                transactionVO1.setHostResponse(CardTransactionHandler.getHostResponse(cardTransactionHandler));
                transactionVO1.setPaymentId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getPaymentId());
                transactionVO1.setTransactionId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getTransactionId());
                CardTransactionHandler.getHostRequest(cardTransactionHandler).setPinVerifiedFlag(CardTransactionHandler.isPinVerified(cardTransactionHandler));
                transactionVO1.setHostRequest(CardTransactionHandler.getHostRequest(cardTransactionHandler));
                transactionVO1.setMerchantRefInvoiceNo(CardTransactionHandler.getCustomerToken(cardTransactionHandler));
                transactionVO1.setApproved(false);
                transactionVO1.setPaymentType(CardTransactionHandler.getMerchantId(cardTransactionHandler));
                // The status is the enum's string form, or the raw host code when no enum has it.
                transactionVO1.setStatus(responseCodeEnum == null ? CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode() : responseCodeEnum.toString());
                // Codes "54" and "55" also show a message to the user. Every other decline code
                // reports only through 1032.
                if (CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode().equalsIgnoreCase("54"))
                    cardTransactionHandler.showMessage("Expired Card");
                else
                if (CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode().equalsIgnoreCase("55"))
                    cardTransactionHandler.showMessage("Incorrect PIN");
                CardTransactionHandler.disconnectDevice();
                // 1032 carries the declined TransactionVO. This path does not call
                // clearTransactionData.
                CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), 1032, transactionVO1));
            }
        }
        catch (ServiceCallException servicecallexception) {
            CardTransactionHandler.disconnectDevice();
            // 1034 reports a failed service call with the exception's message. When the host
            // response is null and no exception is thrown, no message is sent at all.
            CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), 1034, servicecallexception.getMessage()));

        }
    }
}
