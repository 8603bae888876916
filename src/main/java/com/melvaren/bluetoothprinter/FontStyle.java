package com.melvaren.bluetoothprinter;

/**
 * These are the font styles for printed text:
 */
public enum FontStyle
{
    /**
     * Declaration order fixes each style's ordinal().
     */
    NORMAL,
    DOUBLE_WIDTH,
    DOUBLE_HEIGHT,
    DOUBLE_WIDTH_HEIGHT
}
