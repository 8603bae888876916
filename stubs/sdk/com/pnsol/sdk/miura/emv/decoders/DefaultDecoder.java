// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.miura.emv.decoders.DefaultDecoder: the plain tag decoder.
package com.pnsol.sdk.miura.emv.decoders;

import unnamed.TagDecoder;

public class DefaultDecoder implements TagDecoder {
    public static final DefaultDecoder INSTANCE = new DefaultDecoder();

    @Override
    public int getCode() {
        return 0;
    }
}
