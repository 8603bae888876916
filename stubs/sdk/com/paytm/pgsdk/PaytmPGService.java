// Stands in for the Paytm payment gateway SDK's com.paytm.pgsdk.PaytmPGService. No gateway is
// reached and nothing is paid: unless a test has set the gateway's answer with
// setNextResponse, the transaction is reported cancelled (TXN_FAILURE) on the main thread, as if
// the customer left the payment page. The answer a test sets is used for one transaction.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    private static Bundle nextResponse;
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public static synchronized void setNextResponse(Bundle response) {
        nextResponse = response;
    }

    // The certificate (PaytmClientCertificate in the SDK) is only passed on; the app passes null.
    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response;
        synchronized (PaytmPGService.class) {
            response = nextResponse;
            nextResponse = null;
        }
        final Bundle cancelled = new Bundle();
        cancelled.putString("ORDERID", order.params.get("ORDER_ID"));
        cancelled.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        cancelled.putString("STATUS", "TXN_FAILURE");
        cancelled.putString("RESPCODE", "141");
        cancelled.putString("RESPMSG", "User has not completed transaction.");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    callback.onTransactionResponse(response);
                } else {
                    callback.onTransactionCancel("Transaction cancelled", cancelled);
                }
            }
        });
    }
}
