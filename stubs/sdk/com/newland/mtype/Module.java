// Stands in for the Newland ME3x SDK's com.newland.mtype.Module: one module of the reader (card reader, EMV, LCD, PIN pad, swiper).
package com.newland.mtype;

public interface Module {
}
