// Stands in for the Newland ME3x SDK's com.newland.mtype.Device: a connected reader.
package com.newland.mtype;

import com.newland.mtype.conn.DeviceConnParams;
import java.util.Date;

public interface Device {
    boolean isAlive();

    DeviceInfo getDeviceInfo();

    BatteryInfo getBatteryInfo();

    Module getStandardModule(ModuleType type);

    Object getBundle();

    void setBundle(DeviceConnParams params);

    void setDeviceDate(Date date);
}
