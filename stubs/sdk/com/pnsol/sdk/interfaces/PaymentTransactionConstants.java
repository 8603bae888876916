// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.interfaces.PaymentTransactionConstants (a marker of its constants).
package com.pnsol.sdk.interfaces;

public interface PaymentTransactionConstants {
}
