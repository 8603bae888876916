// Stands in for the Newland ME3x SDK's com.newland.mtype.BatteryInfo: the reader's battery level in percent.
package com.newland.mtype;

public class BatteryInfo {
    private final int level;

    public BatteryInfo(int level) {
        this.level = level;
    }

    public String getElectricBattery() {
        return String.valueOf(level);
    }
}
