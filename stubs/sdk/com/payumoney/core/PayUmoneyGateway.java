// Stands in for the PayUMoney payment gateway (its SDK and servers can't be had). It answers
// unpaid unless a test's own call has set the next order to be paid.
package com.payumoney.core;

public class PayUmoneyGateway {
    private static boolean nextPaid;

    /** Sets whether the next order handed to the gateway gets paid (tests only). */
    public static void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    /** Takes an order; true when it was paid. */
    public static boolean pay(String txnId, String amount, String firstName, String phone, String email, String udf5) {
        boolean paid = nextPaid && txnId != null && Double.parseDouble(amount) > 0;
        nextPaid = false;
        return paid;
    }
}
