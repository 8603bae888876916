// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.lcd.LCD: the reader's screen.
package com.newland.mtype.module.common.lcd;

import com.newland.mtype.Module;

public interface LCD extends Module {
    void clearScreen();

    void drawWithinTime(String text, int seconds);
}
