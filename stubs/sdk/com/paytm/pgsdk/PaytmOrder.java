// Stands in for the Paytm payment gateway SDK's com.paytm.pgsdk.PaytmOrder: the order parameters
// (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH...).
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {
    final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = params;
    }
}
