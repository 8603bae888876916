// Stands in for the uCube card-reader SDK's data converter (the SDK is not in the tree).
package com.selvaVik.uCube;

public class MyDataConverter {

    /** "9F02" -> {0x9F, 0x02}; throws on an odd length or a non-hex digit. */
    public static byte[] hexStringToByteArray(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }
}
