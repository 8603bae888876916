// Stands in for the Newland ME3x SDK's com.newland.mtypex.tlv.SimpleTLVPackage: BER-TLV data objects kept in order, packed and unpacked.
package com.newland.mtypex.tlv;

import com.newland.mtype.tlv.TLVMsg;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleTLVPackage implements TLVPackage {
    private final Map<Integer, byte[]> values = new LinkedHashMap<Integer, byte[]>();

    public void append(int tag, byte[] value) {
        if (value != null) {
            values.put(tag, value);
        }
    }

    public void append(int tag, String hexValue) {
        append(tag, ISOUtils.hex2byte(hexValue));
    }

    public byte[] getValue(int tag) {
        return values.get(tag);
    }

    public TLVMsg find(int tag) {
        return values.containsKey(tag) ? new TLVMsg(tag, values.get(tag)) : null;
    }

    public byte[] pack() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> e : values.entrySet()) {
            byte[] b = new TLVMsg(e.getKey(), e.getValue()).pack();
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    public void unpack(byte[] data) {
        int i = 0;
        while (i < data.length) {
            int tag = data[i++] & 0xFF;
            if ((tag & 0x1F) == 0x1F) {
                tag = (tag << 8) | (data[i++] & 0xFF);
            }
            int len = data[i++] & 0xFF;
            if (len == 0x81) {
                len = data[i++] & 0xFF;
            }
            values.put(tag, Arrays.copyOfRange(data, i, i + len));
            i += len;
        }
    }
}
