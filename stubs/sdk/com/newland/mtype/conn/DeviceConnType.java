// Stands in for the Newland ME3x SDK's com.newland.mtype.conn.DeviceConnType.
package com.newland.mtype.conn;

public enum DeviceConnType {
    BLUETOOTH_V100, IM81CONNECTOR_V100
}
