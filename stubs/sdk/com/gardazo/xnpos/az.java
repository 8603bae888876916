// Stands in for the xnpos card-reader SDK's obfuscated byte helper com.gardazo.xnpos.az.
package com.gardazo.xnpos;

public class az {

    // The int as four bytes, most significant first.
    public static byte[] Q(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static String byteArray2Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
