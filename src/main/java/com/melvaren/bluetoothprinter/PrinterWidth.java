package com.melvaren.bluetoothprinter;

/**
 * These are the supported receipt printer paper widths.
 * Pick the correct value from the list as to reflect the width of your printer paper.
 */
public enum PrinterWidth
{
    /**
     * Declaration order fixes each width's ordinal().
     */
    PRINT_WIDTH_48MM,       // 48 millimeters wide
    PRINT_WIDTH_72MM,       // 72 millimeters wide
    PRINT_WIDTH_104MM,      // 104 millimeters wide
}
