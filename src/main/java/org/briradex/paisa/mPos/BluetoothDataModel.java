package org.briradex.paisa.mPos;

/* a Bluetooth device found by discovery: its name and hardware address */
public class BluetoothDataModel {
    public String bluetoothName, address;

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
