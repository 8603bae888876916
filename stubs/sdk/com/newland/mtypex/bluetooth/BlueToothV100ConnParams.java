// Stands in for the Newland ME3x SDK's com.newland.mtypex.bluetooth.BlueToothV100ConnParams: a reader
// connected over Bluetooth at the given address.
package com.newland.mtypex.bluetooth;

import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.conn.DeviceConnType;

public class BlueToothV100ConnParams extends DeviceConnParams {
    private final String address;

    public BlueToothV100ConnParams(String address) {
        super(DeviceConnType.BLUETOOTH_V100);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
