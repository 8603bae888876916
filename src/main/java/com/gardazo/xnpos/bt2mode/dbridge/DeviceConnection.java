package com.gardazo.xnpos.bt2mode.dbridge;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * One remote device of the bridge: its connection state and the last bytes read from it.
 */
public class DeviceConnection {
    // Serial Port Profile
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * STATUS_DISCONNECTTING covers a device that may still be flagged connected while it is being
     * closed; isReady is false then.
     */
    public enum ConnectionStatus {
        STATUS_CONNECTED, STATUS_DISCONNECTED, STATUS_DISCONNECTTING
    }

    public final BluetoothDevice device;
    public boolean connected;
    public ConnectionStatus status = ConnectionStatus.STATUS_DISCONNECTED;
    public byte[] data;
    public int length;

    public DeviceConnection(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * Devices match by hardware address, not by object, so a fresh BluetoothDevice for the same
     * device still matches.
     */
    public boolean matches(BluetoothDevice other) {
        return device.getAddress().equals(other.getAddress());
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setStatus(ConnectionStatus status) {
        this.status = status;
    }

    /**
     * Data is passed on only while connected and not being disconnected.
     */
    public boolean isReady() {
        // connected and status are set on their own, so both must agree before data is passed on.
        return connected && status == ConnectionStatus.STATUS_CONNECTED;
    }
}
