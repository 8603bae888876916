package com.gardazo.xnpos.bt2mode.dbridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton that owns one DeviceConnection per remote device, so repeated lookups
 * for the same device share its state.
 */
public final class BtConnectionManager {
    public List<DeviceConnection> devices = new ArrayList<DeviceConnection>();
    public static BtConnectionManager instance;
    public static byte[] lock = new byte[0];

    public static BtConnectionManager getInstance() {
        // Creation happens under the lock so two threads racing on the first call cannot each
        // build a separate manager.
        synchronized (lock) {
            if (instance == null) {
                instance = new BtConnectionManager();
            }
        }

        return instance;
    }

    /**
     * @param mac
     *            The mac address of the remote device
     * @return DeviceConnection<p>
     *         Returns the DeviceConnection with mac address, or null without a Bluetooth adapter
     */
    public DeviceConnection getDevice(final String mac) {
        // Returns null when the platform has no Bluetooth adapter, so callers must handle a null
        // connection.
        BluetoothAdapter adapter =
                BluetoothAdapter.getDefaultAdapter();

        if (null != adapter) {
            BluetoothDevice device = adapter.getRemoteDevice(mac);

            return getConnection(device);
        }

        return null;
    }

    /**
     * @param device
     *            The BluetoothDevice of the remote device
     * @return DeviceConnection<p>
     *         Returns the DeviceConnection for the device, creating and storing a new one if none exists
     */
    public DeviceConnection getConnection(final BluetoothDevice device) {
        if (null != device) {
            // Linear scan; the first stored connection whose matches() accepts the device is
            // reused, and null entries are skipped.
            for (DeviceConnection c : devices) {
                if ((null != c) && c.matches(device)) {
                    return c;
                }
            }

            // No match means a new connection is stored and kept for later lookups, so each
            // distinct device adds one entry.
            DeviceConnection connection = new DeviceConnection(device);

            devices.add(connection);

            return connection;
        }

        return null;
    }
}
