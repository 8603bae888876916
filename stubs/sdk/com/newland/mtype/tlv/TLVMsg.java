// Stands in for the Newland ME3x SDK's com.newland.mtype.tlv.TLVMsg: one BER-TLV data object.
package com.newland.mtype.tlv;

import java.io.ByteArrayOutputStream;

public class TLVMsg {
    public final int tag;
    public final byte[] value;

    public TLVMsg(int tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    /** Tag (one or two bytes), BER length, value. */
    public byte[] pack() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (tag > 0xFF) {
            out.write(tag >> 8);
        }
        out.write(tag);
        if (value.length > 0x7F) {
            out.write(0x81);
        }
        out.write(value.length);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }
}
