// Stands in for the uCube SDK's payment states; the app reads them by position (ordinal).
package com.selvaVik.uCube.payment;

public enum PaymentStatus {
    CARD_WAIT_FAILED, CANCELLED, STARTED, CARD_READ, CHIP_REQUIRED, UNSUPPORTED_CARD, REFUSED_CARD, ERROR,
    AUTHORIZING, APPROVED, PIN_ENTRY, DECLINED, TIMEOUT, RISK_MANAGEMENT, ONLINE_PROCESSING, COMPLETING,
    TRY_OTHER_INTERFACE, DECLINED_BY_DEVICE
}
