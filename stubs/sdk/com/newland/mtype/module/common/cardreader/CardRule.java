// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.cardreader.CardRule: whether a chip card may be read from its stripe.
package com.newland.mtype.module.common.cardreader;

public enum CardRule {
    ALLOW_LOWER, UN_ALLOW_LOWER
}
