// Stands in for the xnpos card-reader SDK's obfuscated byte buffer com.gardazo.xnpos.j.
package com.gardazo.xnpos;

import java.util.Arrays;

public class j {
    private final byte[] data;

    public j(byte[] data) {
        this.data = data;
    }

    // The bytes from start up to (not including) end.
    public byte[] a(int start, int end) {
        return Arrays.copyOfRange(data, start, end);
    }

    public int length() {
        return data.length;
    }
}
