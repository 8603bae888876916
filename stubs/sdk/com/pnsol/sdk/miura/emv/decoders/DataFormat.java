// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.miura.emv.decoders.DataFormat: how a tag value is shown.
package com.pnsol.sdk.miura.emv.decoders;

public enum DataFormat {
    DEFAULT;

    /** DEFAULT shows the value as it is. */
    public String decode(String value) {
        return value;
    }
}
