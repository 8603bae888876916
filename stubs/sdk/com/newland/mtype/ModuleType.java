// Stands in for the Newland ME3x SDK's com.newland.mtype.ModuleType: the reader's modules.
package com.newland.mtype;

public enum ModuleType {
    COMMON_CARDREADER, COMMON_EMV, COMMON_ICCARD, COMMON_LCD, COMMON_PININPUT, COMMON_SWIPER
}
