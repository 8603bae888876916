// Stands in for the uCube SDK's transaction types, coded as EMV processing codes.
package com.selvaVik.uCube.payment;

public enum TransactionType {
    DEBIT((byte) 0x00),
    WITHDRAWAL((byte) 0x01),
    INQUIRY((byte) 0x31);

    private final byte code;

    TransactionType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
