// Stands in for the Newland ME3x SDK's com.newland.mtype.conn.DeviceConnParams: how the reader is connected.
package com.newland.mtype.conn;

public class DeviceConnParams {
    private final DeviceConnType type;

    public DeviceConnParams(DeviceConnType type) {
        this.type = type;
    }

    public DeviceConnType getConnectType() {
        return type;
    }
}
