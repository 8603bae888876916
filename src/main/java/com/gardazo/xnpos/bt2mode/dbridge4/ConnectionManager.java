/*
 * Keeps one reading thread per remote device and shares a single listener list with all of them.
 * onConnected marks the device connected and starts a ConnectedThread for the socket. It then adds
 * the thread to the pool, replacing any thread for an equal device, and sends message 1 with the
 * device. write() and disconnect() look up the thread by device, and disconnectAll() cancels every
 * pooled thread. Because the listener list is passed by reference, addListener and removeListener
 * also reach threads that are already running.
 */
package com.gardazo.xnpos.bt2mode.dbridge4;

import android.bluetooth.BluetoothSocket;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionManager {
    public BtLogger.MessageHandler handler;
    public ConnectionPool connections;

    public ConnectionManager(BtLogger.MessageHandler handler) {
        this.handler = handler;
        connections = new ConnectionPool();
        connections.clear();
    }

    public void disconnectAll() {
        connections.closeAll();
    }

    public void onConnected(BluetoothSocket socket, RemoteDevice device) {
        if (device != null)
            device.setConnected(true);
        BtLogger.log("connected:" + device + "socket:" + socket);
        // The thread receives the manager's own list, not a copy, and starts reading before it is
        // added to the pool.
        ConnectedThread connectedThread = new ConnectedThread(socket, device, handler, listeners);
        connectedThread.start();
        connections.addConnection(connectedThread);
        Message msg = handler.obtainMessage(1);
        msg.obj = device;
        handler.sendMessage(msg);
        BtLogger.log("connected, after send message.");
    }

    ///////////////////////////BluetoothSocket connection pool///////////////////////////////
    private class ConnectionPool {
        public List<ConnectedThread> connectedThreads = new ArrayList<ConnectedThread>();
        /**
         * Guards connectedThreads for the lookup, add, clear and cancel loop below.
         */
        public byte[] lock = new byte[0];

        public ConnectionPool() {
        }

        /**
         * Linear search with device.equals that returns the first match, or null when no thread is
         * pooled for the device.
         */
        private ConnectedThread findConnection(RemoteDevice device) {
            synchronized (lock) {
                for (ConnectedThread connection : connectedThreads) {
                    if (device.equals(connection.getDevice())) {
                        return connection;
                    }
                }
                return null;
            }
        }

        public void addConnection(ConnectedThread connection) {
            // The replaced thread is only removed from the list here; it is not cancelled.
            ConnectedThread dupConnection = findConnection(connection.getDevice());
            if (dupConnection != null) {
                synchronized (lock) {
                    connectedThreads.remove(dupConnection);
                }
            }
            synchronized (lock) {
                connectedThreads.add(connection);
            }
        }

        public void clear() {
            synchronized (lock) {
                connectedThreads.clear();
            }
        }

        public void writeTo(RemoteDevice device, byte[] buffer, int result) {
            BtLogger.log("write data in Connections:" + result);
            // Null device or buffer and lengths of zero or less are dropped without a message, as
            // is a device with no pooled thread.
            if (device == null || buffer == null || result <= 0) {
                return;
            }
            ConnectedThread connection = findConnection(device);
            if (connection != null) {
                connection.write(buffer, result);
            }
        }

        public void closeAll() {
            synchronized (lock) {
                for (ConnectedThread connection : connectedThreads) {
                    if (connection != null) {
                        connection.cancel();
                    }
                }
            }
            connectedThreads.clear();
        }
    }

    /**
     * The list is created if it is missing; adding a listener that is already present changes nothing.
     */
    public void addListener(BtLogger.DataListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<BtLogger.DataListener>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BtLogger.DataListener listener) {
        if (listeners == null) return;
        // Removing a listener that is not in the list leaves it unchanged.
        listeners.remove(listener);
    }

    public void disconnect(RemoteDevice device) {
        ConnectedThread connectedThread = connections.findConnection(device);
        BtLogger.log("try to release connection:" + connectedThread);
        if (connectedThread == null) {
            BtLogger.log("The device[" + device + "] may has been closed.");
            return;
        }
        // Closes the socket, which ends the thread's read loop; the thread itself stays in the
        // pool until it is replaced or the pool is cleared.
        connectedThread.cancel();
    }

    public void write(RemoteDevice device, byte[] buffer, int result) {
        connections.writeTo(device, buffer, result);
    }
    public ArrayList<BtLogger.DataListener> listeners = new ArrayList<BtLogger.DataListener>();

}
