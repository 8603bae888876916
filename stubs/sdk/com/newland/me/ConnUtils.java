// Stands in for the Newland ME3x SDK's com.newland.me.ConnUtils: hands out the one reader manager.
package com.newland.me;

public class ConnUtils {
    private static final DeviceManager manager = new DeviceManager();

    public static DeviceManager getDeviceManager() {
        return manager;
    }
}
