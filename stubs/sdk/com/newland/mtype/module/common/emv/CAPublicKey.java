// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.emv.CAPublicKey: a certification authority public key for offline data authentication.
package com.newland.mtype.module.common.emv;

public class CAPublicKey {
    public final int index;
    public final byte[] modulus;
    public final byte[] exponent;
    public final byte[] checksum;
    public final String expirationDate;

    public CAPublicKey(int index, int hashAlgorithm, int keyAlgorithm, byte[] modulus, byte[] exponent, byte[] checksum, String expirationDate) {
        this.index = index;
        this.modulus = modulus;
        this.exponent = exponent;
        this.checksum = checksum;
        this.expirationDate = expirationDate;
    }
}
