// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.swiper.SwipResultType: the outcome of a stripe read.
package com.newland.mtype.module.common.swiper;

public enum SwipResultType {
    SUCCESS, NO_CARD
}
