/*
 * Lists three print darkness levels, from FADE through NORMAL to STRONG.
 */
package com.melvaren.bluetoothprinter;

public enum PrintDensity
{
    FADE,
    NORMAL,
    STRONG,
}
