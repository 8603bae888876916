package com.gardazo.xnpos.bt2mode.dbridge4;

import android.bluetooth.BluetoothDevice;

/**
 * One remote device of the bridge: whether it is connected and the last bytes read from it.
 */
public class RemoteDevice {
    public final BluetoothDevice device;
    public boolean connected;
    public byte[] readBuffer;
    public int readLength;

    public RemoteDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getDeviceName() {
        // BluetoothDevice.getName can return null, so callers should allow for it.
        return device.getName();
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Read data goes to the listeners while the device is connected.
     */
    public boolean isDataListening() {
        // Unlike DeviceConnection there is no disconnecting state here; the flag alone decides.
        return connected;
    }
}
