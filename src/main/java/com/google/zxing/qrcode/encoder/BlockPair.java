/*
 * Pairs one block of data bytes with its error-correction bytes. Both arrays are kept as given and
 * exposed through the public fields and the getters.
 */
package com.google.zxing.qrcode.encoder;

public final class BlockPair {

    public final byte[] dataBytes;
    public final byte[] errorCorrectionBytes;

    public BlockPair(byte[] data, byte[] errorCorrection) {
        dataBytes = data;
        errorCorrectionBytes = errorCorrection;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    public byte[] getErrorCorrectionBytes() {
        return errorCorrectionBytes;
    }

}
