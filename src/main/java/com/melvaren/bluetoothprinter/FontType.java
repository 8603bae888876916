/*
 * Lists the two printer fonts that can be chosen, FONT_A and FONT_B.
 */
package com.melvaren.bluetoothprinter;

public enum FontType
{
    FONT_A,
    FONT_B,
}
