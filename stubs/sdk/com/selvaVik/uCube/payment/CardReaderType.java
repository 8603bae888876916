// Stands in for the uCube SDK's card reader kinds: magnetic stripe and chip.
package com.selvaVik.uCube.payment;

public enum CardReaderType {
    MSR((byte) 1),
    ICC((byte) 2);

    private final byte code;

    CardReaderType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
