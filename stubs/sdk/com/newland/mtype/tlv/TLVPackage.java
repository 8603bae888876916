// Stands in for the Newland ME3x SDK's com.newland.mtype.tlv.TLVPackage: a set of BER-TLV data objects.
package com.newland.mtype.tlv;

public interface TLVPackage {
    void append(int tag, byte[] value);

    void append(int tag, String hexValue);

    byte[] getValue(int tag);

    TLVMsg find(int tag);

    byte[] pack();

    void unpack(byte[] data);
}
