// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.cardreader.OpenCardType: the ways a card can be presented.
package com.newland.mtype.module.common.cardreader;

public enum OpenCardType {
    SWIPER, ICCARD
}
