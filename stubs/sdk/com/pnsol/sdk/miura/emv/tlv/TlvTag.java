// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.miura.emv.tlv.TlvTag: an EMV tag by its hex key.
package com.pnsol.sdk.miura.emv.tlv;

public class TlvTag {
    private final String key;

    private TlvTag(String key) {
        this.key = key;
    }

    public static TlvTag create(String key) {
        return new TlvTag(key.toUpperCase());
    }

    public String getKey() {
        return key;
    }
}
