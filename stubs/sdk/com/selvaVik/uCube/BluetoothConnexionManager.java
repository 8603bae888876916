// Stands in for the uCube card-reader SDK's Bluetooth connection manager: the simulated reader is
// reachable when the chosen address is one Android's Bluetooth adapter has paired.
package com.selvaVik.uCube;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;

public class BluetoothConnexionManager {
    public static final BluetoothConnexionManager INSTANCE = new BluetoothConnexionManager();
    private String deviceAddr;

    public void initialize(SharedPreferences prefs) {
        deviceAddr = prefs.getString("BT_deviceMacAddr", deviceAddr);
    }

    public void setDeviceAddr(String addr) {
        deviceAddr = addr;
    }

    /** Whether the reader at the chosen address is paired, so the payment can talk to it. */
    public boolean isConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || deviceAddr == null) {
            return false;
        }
        for (BluetoothDevice d : adapter.getBondedDevices()) {
            if (d.getAddress().equalsIgnoreCase(deviceAddr)) {
                return true;
            }
        }
        return false;
    }
}
