// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.emv.EmvTransController: one EMV transaction on the inserted chip card.
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;

public interface EmvTransController {
    void startEmv(int transType, int processType, BigDecimal amount, boolean forceOnline);

    void startEmv(int transType, int processType, BigDecimal amount, BigDecimal cashback, boolean forceOnline);

    void secondIssuance(SecondIssuanceRequest request);
}
