// Stands in for the Newland ME3x SDK's com.newland.me.DeviceManager: a simulated card reader reached
// over Bluetooth by its address, which must be paired with this phone. A card is put in its slot
// with insertCard and a PIN typed with enterPin (the customer's part, played by a test); a read takes
// them out. Once connected, getDevice is the reader (ME3xDevice).
package com.newland.me;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceOutofLineException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

public class DeviceManager {
    private static String[] card;
    private static String pin;
    private String address;
    private boolean connected;
    private ME3xDevice device;

    /** The customer inserts a card: number, holder name as on track 1, expiry YYMM. */
    public static synchronized void insertCard(String pan, String holder, String expiry) {
        card = new String[]{pan, holder, expiry};
    }

    /** The customer types a PIN on the reader's pad. */
    public static synchronized void enterPin(String typed) {
        pin = typed;
    }

    public void init(Context context, String driver, DeviceConnParams params, DeviceEventListener<ConnectionCloseEvent> listener) {
        address = params instanceof BlueToothV100ConnParams ? ((BlueToothV100ConnParams) params).getAddress() : null;
    }

    public void connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled() && BluetoothAdapter.checkBluetoothAddress(address)) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                if (d.getAddress().equalsIgnoreCase(address)) {
                    connected = true;
                    if (device == null || !device.address.equals(address)) {
                        device = new ME3xDevice(this, address);
                    }
                    return;
                }
            }
        }
        throw new DeviceOutofLineException("Device " + address + " is not paired or not in range");
    }

    public void disconnect() {
        connected = false;
    }

    public Device getDevice() {
        return connected ? device : null;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The card in the slot, taken out (null when none was inserted). */
    public synchronized String[] takeCard() {
        String[] c = connected ? card : null;
        if (c != null) {
            card = null;
        }
        return c;
    }

    /** The PIN typed on the pad, taken (null when none was typed). */
    public synchronized String takePin() {
        String p = connected ? pin : null;
        pin = null;
        return p;
    }
}
