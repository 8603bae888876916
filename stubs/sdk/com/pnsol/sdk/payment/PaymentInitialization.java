// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.payment.PaymentInitialization. A sale or Cash@POS
// is handed on to the SDK code in the tree, unnamed.CardTransactionHandler, which reads the card on
// the Newland reader (com.newland.me) and asks the payment host (the API stand-in). Its messages reach
// the app's Handler unchanged; the TransactionVO that its results carry (1001 chip approved, 1003
// other approved, 1032 declined) is kept. The receipt, details and status calls, which the tree has
// nothing behind, answer from the kept ones: 1018 success / 1019 failure.
package com.pnsol.sdk.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pnsol.sdk.vo.AcquirerEmiDetailsVO;
import com.pnsol.sdk.vo.CustomerDetailsVO;
import com.pnsol.sdk.vo.PaymentDetailsVO;
import com.pnsol.sdk.vo.TransactionVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.CardTransactionHandler;

public class PaymentInitialization {
    static final Map<Long, TransactionVO> transactions = new LinkedHashMap<>();
    final Context context;

    public PaymentInitialization(Context context) {
        this.context = context;
    }

    /**
     * The arguments go to CardTransactionHandler's constructor: the payment type is both the
     * transaction name and the value its result carries as payment type, the merchant reference
     * number is the invoice number sent to the host. The mobile number, tip and mode have no place there.
     */
    public void initiateTransaction(final Handler handler, int deviceType, String address, String amount, String paymentType,
                                    CustomerDetailsVO customer, String mobile, double tip, double cashback, String merchantRefNo,
                                    AcquirerEmiDetailsVO emi, int mode) {
        Handler relay = new Handler(handler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof TransactionVO) {
                    synchronized (PaymentInitialization.class) {
                        transactions.put(((TransactionVO) msg.obj).getTransactionId(), (TransactionVO) msg.obj);
                    }
                }
                handler.dispatchMessage(msg);
            }
        };
        new CardTransactionHandler(context, deviceType, address, relay, amount, paymentType, paymentType, customer, merchantRefNo, String.valueOf(cashback), emi);
    }

    /** Sends the receipt of a kept transaction to the customer's mobile number and e-mail. */
    public void sendSMSEmail(Handler handler, long transactionId, String mobile, String email, String paymentType) {
        TransactionVO vo = find(transactionId);
        if (vo == null) {
            send(handler, 1019, "Transaction not found.");
        } else if (!mobile.matches("[6-9][0-9]{9}")) {
            send(handler, 1019, "Invalid mobile number.");
        } else {
            send(handler, 1018, "Receipt sent to " + mobile + " and " + email);
        }
    }

    /** The host's answer to a kept transaction. */
    public void initiateTransactionDetails(Handler handler, TransactionVO transactionVO, String merchantRefNo) {
        TransactionVO vo = find(transactionVO.getTransactionId());
        send(handler, vo == null ? 1019 : 1018, vo == null ? "Transaction details not found." : vo.getHostResponse());
    }

    /** The kept transactions with this id or merchant reference number. */
    public void getTransactionStatus(Handler handler, long transactionId, String merchantRefNo) {
        ArrayList<PaymentDetailsVO> list = new ArrayList<>();
        synchronized (PaymentInitialization.class) {
            for (TransactionVO vo : transactions.values()) {
                if (vo.getTransactionId() == transactionId || String.valueOf(merchantRefNo).equals(vo.getMerchantRefInvoiceNo())) {
                    list.add(new PaymentDetailsVO(vo));
                }
            }
        }
        send(handler, list.isEmpty() ? 1019 : 1018, list.isEmpty() ? "No transaction found." : list);
    }

    static synchronized TransactionVO find(long id) {
        return transactions.get(id);
    }

    static void send(Handler handler, int what, Object obj) {
        handler.sendMessage(Message.obtain(handler, what, obj));
    }
}
