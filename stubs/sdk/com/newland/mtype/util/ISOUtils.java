// Stands in for the Newland ME3x SDK's com.newland.mtype.util.ISOUtils: hex, BCD and integer conversions of reader data.
package com.newland.mtype.util;

public class ISOUtils {
    public static byte[] hex2byte(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    public static String hexString(byte[] b, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length && i < b.length; i++) {
            sb.append(String.format("%02X", b[i]));
        }
        return sb.toString();
    }

    public static String hexString(byte[] b) {
        return hexString(b, 0, b.length);
    }

    /** Packs digits two to a byte; an odd count is padded with 0 on the left (padLeft) or right. */
    public static byte[] str2bcd(String s, boolean padLeft) {
        if (s.length() % 2 == 1) {
            s = padLeft ? "0" + s : s + "0";
        }
        return hex2byte(s);
    }

    public static int bytesToInt(byte[] b, int offset, int length, boolean littleEndian) {
        int v = 0;
        for (int i = 0; i < length; i++) {
            v = (v << 8) | (b[offset + (littleEndian ? length - 1 - i : i)] & 0xFF);
        }
        return v;
    }
}
