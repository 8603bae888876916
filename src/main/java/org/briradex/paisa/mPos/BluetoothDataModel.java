package org.briradex.paisa.mPos;

/**
 * One Bluetooth device found by discovery: its name and hardware (MAC) address.
 */
public class BluetoothDataModel {
    public String bluetoothName;
    public String address;

    /**
     * Stores both values as given, with no check; either one may be null.
     */
    public BluetoothDataModel(String bluetoothName, String address) {
        this.bluetoothName = bluetoothName;
        this.address = address;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getAddress() {
        return address;
    }
}
