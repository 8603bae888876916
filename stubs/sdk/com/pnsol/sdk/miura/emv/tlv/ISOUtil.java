// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.miura.emv.tlv.ISOUtil: hex to bytes and back.
package com.pnsol.sdk.miura.emv.tlv;

public class ISOUtil {
    public static byte[] hex2byte(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    public static String hexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
