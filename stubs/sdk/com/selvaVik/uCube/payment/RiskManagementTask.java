// Stands in for the uCube SDK's terminal risk management: the simulated reader sends every
// transaction online, so it only refuses amounts that are not a number or negative.
package com.selvaVik.uCube.payment;

import android.content.Context;

public class RiskManagementTask {
    private final Context context;

    public RiskManagementTask(Context context) {
        this.context = context;
    }

    boolean accept(PaymentContext payment) {
        return payment.getAmount() >= 0;
    }
}
