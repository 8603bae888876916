// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.pin.PublicKey: the reader's RSA public key.
package com.newland.mtype.module.common.pin;

public class PublicKey {
    private final byte[] module;

    public PublicKey(byte[] module) {
        this.module = module;
    }

    public byte[] getPkModule() {
        return module;
    }
}
