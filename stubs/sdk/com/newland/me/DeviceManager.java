// Stands in for the Newland ME3x SDK's com.newland.me.DeviceManager: simulated card readers reached
// over Bluetooth by their address, which must be paired with this phone. The customer's part is
// played by a test: insertCard puts a chip card in the slot, swipeCard swipes a card's stripe,
// enterPin types a PIN on the pad; a read takes them. Once connected, getDevice is the reader
// (ME3xDevice), which keeps what is loaded into it; reset gives new readers with nothing loaded.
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

import java.util.HashMap;
import java.util.Map;

public class DeviceManager {
    private static String[] card;
    private static String pin;
    private String address;
    private boolean connected;
    private ME3xDevice device;
    private final Map<String, ME3xDevice> readers = new HashMap<String, ME3xDevice>();

    /** The customer inserts a chip card: number, holder name as on track 1, expiry YYMM. */
    public static synchronized void insertCard(String pan, String holder, String expiry) {
        card = new String[]{pan, holder, expiry, "201", "chip"};
    }

    /** The customer swipes a card: number, holder name, expiry YYMM, service code. */
    public static synchronized void swipeCard(String pan, String holder, String expiry, String serviceCode) {
        card = new String[]{pan, holder, expiry, serviceCode, "stripe"};
    }

    /** New readers: no card presented, no PIN typed, no keys or applications loaded. */
    public static synchronized void reset() {
        card = null;
        pin = null;
        ConnUtils.getDeviceManager().readers.clear();
        ConnUtils.getDeviceManager().connected = false;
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
                    if (!readers.containsKey(address)) {
                        readers.put(address, new ME3xDevice(this, address));
                    }
                    device = readers.get(address);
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
