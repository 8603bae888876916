/*
 * Receives the reader's PIN-entry result and drives the rest of the sale from it. On success it
 * hex-encodes the encrypted PIN and KSN onto the shared host request and sends the sale request
 * synchronously. It then decides approval from the host response code: R00 posts 1023 then 1003,
 * any other code posts 1032. Cancellation, timeout and other failures each disconnect the device
 * and post -1 with a fixed text. onEvent passes every event straight to handlePinInput and ignores
 * the Handler argument.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.util.ISOUtils;
import com.pnsol.sdk.enums.ResponseCodeEnum;
import com.pnsol.sdk.exception.ServiceCallException;
import com.pnsol.sdk.vo.TransactionVO;

public final class PinInputListener implements DeviceEventListener<PinInputEvent> {

    public final CardTransactionHandler cardTransactionHandler;

    public PinInputListener(CardTransactionHandler cardtransactionhandler) {
        cardTransactionHandler = cardtransactionhandler;
    }

    private void handlePinInput(PinInputEvent pininputevent) {
        // Cancellation is checked first, so a cancelled event never reaches the success or timeout
        // tests.
        if(pininputevent.isUserCanceled()) {
            CardTransactionHandler.disconnectDevice();
            CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -1, "Transaction cancelled by Merchant/Customer."));
        } else
        if(pininputevent.isSuccess()) {
            // Each conversion is guarded: a null PIN block or KSN stays null. Otherwise hexString
            // writes each byte as two hex characters, so three bytes become six characters.
            CardTransactionHandler.getHostRequest(cardTransactionHandler).setPinData(pininputevent.getEncrypPin() == null ? null : ISOUtils.hexString(pininputevent.getEncrypPin()));
            CardTransactionHandler.getHostRequest(cardTransactionHandler).setPinKsn(pininputevent.getKsn() == null ? null : ISOUtils.hexString(pininputevent.getKsn()));
            try {
                // The reply is not returned here; the code reads it from the handler afterwards,
                // expecting sendSaleRequestFor to leave it there.
                CardTransactionHandler.sendSaleRequestFor(cardTransactionHandler, CardTransactionHandler.getHostRequest(cardTransactionHandler));
                // Unlike the chip-response task, approval here depends only on the host response
                // code matching R00.
                if(CardTransactionHandler.getHostResponse(cardTransactionHandler) != null && ResponseCodeEnum.R00.getCode().equals(CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode())) {
                    // This 1023 message carries a completion text and is queued before the 1003
                    // message that carries the transaction.
                    CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), 1023, "Transaction Completed."));
                    TransactionVO transactionvo = new TransactionVO();
                    transactionvo.setHostResponse(CardTransactionHandler.getHostResponse(cardTransactionHandler));
                    transactionvo.setPaymentId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getPaymentId());
                    transactionvo.setTransactionId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getTransactionId());
                    transactionvo.setEmiDetailsVO(CardTransactionHandler.getEmiDetails(cardTransactionHandler));
                    CardTransactionHandler.getHostRequest(cardTransactionHandler).setPinVerifiedFlag(CardTransactionHandler.isPinVerified(cardTransactionHandler));
                    transactionvo.setHostRequest(CardTransactionHandler.getHostRequest(cardTransactionHandler));
                    transactionvo.setMerchantRefInvoiceNo(CardTransactionHandler.getCustomerToken(cardTransactionHandler));
                    transactionvo.setApproved(true);
                    transactionvo.setPaymentType(CardTransactionHandler.getMerchantId(cardTransactionHandler));
                    transactionvo.setMerchantRefInvoiceNo(CardTransactionHandler.getCustomerToken(cardTransactionHandler));
                    CardTransactionHandler.disconnectDevice();
                    CardTransactionHandler.clearTransactionData(transactionvo);
                    CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), 1003, transactionvo));
                } else if(CardTransactionHandler.getHostResponse(cardTransactionHandler) != null) {
                    ResponseCodeEnum responsecodeenum;
                    try {
                        // An unknown code is caught here instead of failing the whole event. The
                        // enum becomes null and the raw code is used as the status below.
                        responsecodeenum = ResponseCodeEnum.valueOf((new StringBuilder()).append("R").append(CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode()).toString());
                    } catch(IllegalArgumentException illegalargumentexception) {
                        responsecodeenum = null;
                    }
                    TransactionVO transactionvo1 = new TransactionVO();
                    transactionvo1.setHostResponse(CardTransactionHandler.getHostResponse(cardTransactionHandler));
                    transactionvo1.setPaymentId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getPaymentId());
                    transactionvo1.setTransactionId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getTransactionId());
                    CardTransactionHandler.getHostRequest(cardTransactionHandler).setPinVerifiedFlag(CardTransactionHandler.isPinVerified(cardTransactionHandler));
                    transactionvo1.setHostRequest(CardTransactionHandler.getHostRequest(cardTransactionHandler));
                    transactionvo1.setMerchantRefInvoiceNo(CardTransactionHandler.getCustomerToken(cardTransactionHandler));
                    transactionvo1.setApproved(false);
                    transactionvo1.setPaymentType(CardTransactionHandler.getMerchantId(cardTransactionHandler));
                    transactionvo1.setMerchantRefInvoiceNo(CardTransactionHandler.getCustomerToken(cardTransactionHandler));
                    // Example: code "05" with a constant R05 gives that constant's text. A code
                    // with no matching constant is stored unchanged.
                    transactionvo1.setStatus(responsecodeenum == null ? CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode() : responsecodeenum.toString());
                    // As in the chip-response path, only "54" and "55" show an extra on-screen
                    // message.
                    if(CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode().equalsIgnoreCase("54"))
                        cardTransactionHandler.showMessage("Expired Card");
                    else
                    if(CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode().equalsIgnoreCase("55"))
                        cardTransactionHandler.showMessage("Incorrect PIN");
                    CardTransactionHandler.disconnectDevice();
                    CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), 1032, transactionvo1));
                }
            }
            catch(ServiceCallException servicecallexception) {
                CardTransactionHandler.disconnectDevice();
                // A service-call failure during the sale request is reported as 1034 with its
                // message.
                CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), 1034, servicecallexception.getMessage()));
            }
        } else
        if(pininputevent.getException().toString().contains("timeout")) {
            CardTransactionHandler.disconnectDevice();
            CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -1, "Transaction time out!"));
        } else {
            CardTransactionHandler.disconnectDevice();
            CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -1, "Oops! Something went wrong. Please try again."));
        }
    }

    /**
     * Returns null, so no UI handler is supplied through this method.
     */
    public final Handler getUIHandler() {
        return null;
    }

    public final void onEvent(PinInputEvent pininputevent, Handler handler) {
        handlePinInput(pininputevent);
    }
}
