/*
 * Reports the card's chip data to the payment host after a sale and turns the host's answer into
 * messages for the UI handler held by the shared CardTransactionHandler. It reads the user id,
 * token and merchant id from the "mpay" preferences and combines them with the handler's current
 * host request and response into a TransactionVO. RequestBuilder.buildRequest posts that
 * TransactionVO to the chip-response endpoint. On an HTTP 200 with a body, the host request's
 * approved flag picks an approved result (messages 1023 then 1001) or a declined one (1032). Other
 * outcomes post -1, or 1034 for a ServiceCallException, and every branch disconnects the device
 * before its final message.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.pnsol.sdk.enums.ResponseCodeEnum;
import com.pnsol.sdk.exception.ServiceCallException;
import com.pnsol.sdk.miura.emv.tlv.ISOUtil;
import com.pnsol.sdk.vo.HostResponse;
import com.pnsol.sdk.vo.TransactionVO;

public final class CardReadTask implements Runnable {

    public final CardTransactionHandler cardTransactionHandler;

    public CardReadTask(CardTransactionHandler cardtransactionhandler) {
        cardTransactionHandler = cardtransactionhandler;
    }

    @Override
    public final void run() {
        try
        {
            SharedPreferences sharedpreferences = CardTransactionHandler.getContext(cardTransactionHandler).getSharedPreferences("mpay", Context.MODE_APPEND);
            sharedpreferences.edit();
            TransactionVO transactionvo = new TransactionVO();
            // The ICC data is set only when a hex key string is held. hex2byte packs two hex
            // characters into each byte, so "0A1B" becomes the two bytes 0x0A and 0x1B.
            if(CardTransactionHandler.getRsaKey(cardTransactionHandler) != null)
                CardTransactionHandler.getHostRequest(cardTransactionHandler).setIccData(ISOUtil.hex2byte(CardTransactionHandler.getRsaKey(cardTransactionHandler)));
            transactionvo.setHostRequest(CardTransactionHandler.getHostRequest(cardTransactionHandler));
            transactionvo.setPaymentId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getPaymentId());
            transactionvo.setTransactionId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getTransactionId());
            // The user id lookup is two-level: the value stored under "currentUserLoginId" is
            // itself the key of a long. A missing entry gives 0.
            transactionvo.setUserId(sharedpreferences.getLong(sharedpreferences.getString("currentUserLoginId", null), 0L));
            // The token key is the same user id in decimal followed by "token". For example, user
            // id 42 gives the key "42token", and a user id that is not found gives "0token".
            transactionvo.setToken(sharedpreferences.getString((new StringBuilder(String.valueOf(sharedpreferences.getLong(sharedpreferences.getString("currentUserLoginId", null), 0L)))).append("token").toString(), null));
            transactionvo.setMerchantId(sharedpreferences.getString("merchantId", null));
            CardTransactionHandler.getContext(cardTransactionHandler);
            // The chip-response path is appended to the versioned base address to form the
            // endpoint that buildRequest posts to.
            StringBuilder stringbuilder = (new StringBuilder("https://secure.payments.example/mpaysdk/V1.2")).append("/payment/chipResponse");
            // The return value of buildRequest is stored as the handler's HTTP response, which is
            // then read from the handler.
            CardTransactionHandler.setHttpResponse(cardTransactionHandler, RequestBuilder.buildRequest(transactionvo, stringbuilder.toString()));
            // The body is read once here and reused below, both for parsing a success and for
            // extracting an error text.
            byte responseBody[] = CardTransactionHandler.getHttpResponse(cardTransactionHandler).getResponseBody();
            // Only a 200 status with a non-null body counts as a host answer. Any other status
            // that still has a body falls to the error-text branch.
            if(CardTransactionHandler.getHttpResponse(cardTransactionHandler) != null && responseBody != null && CardTransactionHandler.getHttpResponse(cardTransactionHandler).getStatusCode2() == 200) {
                // Approval is decided by the flag already on the host request, not by anything in
                // the response body.
                if(CardTransactionHandler.getHostRequest(cardTransactionHandler).isTransactionApproved()) {
                    // The body is parsed into a new HostResponse only to copy the AID, AID name,
                    // TSI and TVR. The handler's existing response keeps its payment id,
                    // transaction id and response code.
                    HostResponse hostresponse = (HostResponse)JsonUtils.readObject(responseBody, new HostResponse());
                    CardTransactionHandler.getHostResponse(cardTransactionHandler).setAID(hostresponse.getAID());
                    CardTransactionHandler.getHostResponse(cardTransactionHandler).setAIDName(hostresponse.getAIDName());
                    CardTransactionHandler.getHostResponse(cardTransactionHandler).setTSI(hostresponse.getTSI());
                    CardTransactionHandler.getHostResponse(cardTransactionHandler).setTVR(hostresponse.getTVR());
                    TransactionVO approvedTransaction = new TransactionVO();
                    approvedTransaction.setPaymentId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getPaymentId());
                    approvedTransaction.setTransactionId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getTransactionId());
                    // The PIN-verified flag is copied onto the request before the request is
                    // attached, so the result carries the current value.
                    CardTransactionHandler.getHostRequest(cardTransactionHandler).setPinVerifiedFlag(CardTransactionHandler.isPinVerified(cardTransactionHandler));
                    approvedTransaction.setHostRequest(CardTransactionHandler.getHostRequest(cardTransactionHandler));
                    approvedTransaction.setApproved(true);
                    approvedTransaction.setHostResponse(CardTransactionHandler.getHostResponse(cardTransactionHandler));
                    // As written, the payment type receives the merchant id and the invoice
                    // reference receives the customer token. The declined branch does the same.
                    approvedTransaction.setPaymentType(CardTransactionHandler.getMerchantId(cardTransactionHandler));
                    approvedTransaction.setMerchantRefInvoiceNo(CardTransactionHandler.getCustomerToken(cardTransactionHandler));
                    CardTransactionHandler.disconnectDevice();
                    CardTransactionHandler.clearTransactionData(approvedTransaction);
                    // Both messages go to the same handler, so 1023 is queued ahead of 1001, and
                    // 1001 carries the approved transaction.
                    CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), 1023));
                    CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), 1001, approvedTransaction));
                } else {
                    // The response code is prefixed with "R" to find the enum constant, so "05"
                    // looks up R05. A code with no matching constant makes valueOf throw
                    // IllegalArgumentException, which the generic catch turns into the -1
                    // technical-error message.
                    ResponseCodeEnum responsecodeenum = ResponseCodeEnum.valueOf((new StringBuilder()).append("R").append(CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode()).toString());
                    TransactionVO declinedTransaction = new TransactionVO();
                    declinedTransaction.setPaymentId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getPaymentId());
                    declinedTransaction.setTransactionId(CardTransactionHandler.getHostResponse(cardTransactionHandler).getTransactionId());
                    CardTransactionHandler.getHostRequest(cardTransactionHandler).setPinVerifiedFlag(CardTransactionHandler.isPinVerified(cardTransactionHandler));
                    declinedTransaction.setHostRequest(CardTransactionHandler.getHostRequest(cardTransactionHandler));
                    declinedTransaction.setApproved(false);
                    declinedTransaction.setMerchantRefInvoiceNo(CardTransactionHandler.getCustomerToken(cardTransactionHandler));
                    declinedTransaction.setHostResponse(CardTransactionHandler.getHostResponse(cardTransactionHandler));
                    declinedTransaction.setPaymentType(CardTransactionHandler.getMerchantId(cardTransactionHandler));
                    // Host approved but the card declined the transaction
                    String status;
                    // A response code equal to R00's code gets the fixed bank-decline text. Any
                    // other code uses the enum constant's text.
                    if(ResponseCodeEnum.R00.getCode().equals(CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode()))
                        status = "Transaction declined by Customer bank.";
                    else
                        status = responsecodeenum.toString();
                    declinedTransaction.setStatus(status);
                    // Only codes "54" and "55" show an extra on-screen message before the device
                    // disconnects. Other codes show none.
                    if(CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode().equalsIgnoreCase("54"))
                        cardTransactionHandler.showMessage("Expired Card");
                    else
                    if(CardTransactionHandler.getHostResponse(cardTransactionHandler).getResponseCode().equalsIgnoreCase("55"))
                        cardTransactionHandler.showMessage("Incorrect PIN");
                    CardTransactionHandler.disconnectDevice();
                    CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), 1032, declinedTransaction));
                }
            } else if(CardTransactionHandler.getHttpResponse(cardTransactionHandler) != null && responseBody != null) {
                CardTransactionHandler.disconnectDevice();
                // For a non-200 reply with a body, AppUtils.parseErrorMessage extracts the error
                // text sent with -1.
                CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -1, AppUtils.parseErrorMessage(responseBody)));
            } else {
                CardTransactionHandler.disconnectDevice();
                CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -1, "Technical error. Please try again."));
            }
        }
        catch(ServiceCallException servicecallexception) {
            CardTransactionHandler.disconnectDevice();
            // A service-call failure is reported as 1034 with its own message, unlike other
            // exceptions, which get the generic -1 text.
            CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), 1034, servicecallexception.getMessage()));
        }
        catch(Exception exception) {
            CardTransactionHandler.disconnectDevice();
            CardTransactionHandler.getHandler(cardTransactionHandler).sendMessage(Message.obtain(CardTransactionHandler.getHandler(cardTransactionHandler), -1, "Technical error. Please try again."));
        }
    }
}
