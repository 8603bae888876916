/*
 * Keeps one DBridgeConnectedThread per connected DeviceConnection and routes writes, disconnects
 * and incoming-data listeners through those threads. addConnection starts the reader thread,
 * records it in ConnectionList, marks the device connected and posts message 1 to the handler.
 * Lookups rely on DeviceConnection.equals. ConnectionList guards its thread list with a private
 * lock object.
 */
package com.gardazo.xnpos.bt2mode.dbridge;

import android.bluetooth.BluetoothSocket;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionManager {
    public ArrayList<DBridgeLog.DataListener> listeners;
    public DBridgeLog.EventHandler handler;
    public ConnectionList connections;

    public ConnectionManager(DBridgeLog.EventHandler handler) {
        super();
        this.handler = handler;
        this.listeners = new ArrayList<DBridgeLog.DataListener>();
        this.connections = new ConnectionList();
        this.connections.clear();
    }

    /**
     * Only sockets are closed here; each thread's pending read then fails, and that thread updates
     * the device status itself.
     */
    public void closeAll() {
        connections.cancelAll();
    }

    /**
     * Starts a connected thread for the socket, marks the device as connected
     * and sends a connected message to the handler.
     *
     * @param socket    the BluetoothSocket object
     * @param connection the DeviceConnection object
     */
    public void addConnection(BluetoothSocket socket, DeviceConnection connection) {
        DBridgeLog.log("connected:" + connection + "socket:" + socket);

        // Listeners are passed by reference, so later addListener calls reach running threads.
        DBridgeConnectedThread t=new DBridgeConnectedThread(socket, connection, handler, listeners);
        // The thread is started before it is registered, and addThread then drops any earlier
        // entry for an equal device.
        t.start();
        connections.addThread(t);

        connection.setConnected(true);
        connection.setStatus(DeviceConnection.ConnectionStatus.STATUS_CONNECTED);

        // Message 1 carries the DeviceConnection as obj and is sent only after the status fields
        // are set, so a receiver reading them sees the device as connected.
        Message message = handler.obtainMessage(1);
        message.obj = connection;
        handler.sendMessage(message);
        DBridgeLog.log("connected, after send message.");
    }


    public void addListener(DBridgeLog.DataListener listener) {
        if (null == listeners) {
            listeners = new ArrayList<DBridgeLog.DataListener>();
        }

        // Listeners are compared with equals, so adding the same listener twice still delivers
        // each chunk to it once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    /**
     * Only cancels the thread; the thread's failing read then reports the disconnect to the
     * handler, and its entry stays in ConnectionList until addThread for that device or closeAll.
     */
    public void disconnect(DeviceConnection device) {
        DBridgeConnectedThread thread = connections.findByDevice(device);
        DBridgeLog.log("try to release connection:" + thread);

        if (null == thread) {
            DBridgeLog.log("The device[" + device + "] may has been closed.");
            return;
        }

        if (null != device) {
            // Set before cancel, so the status reads disconnecting until the thread's
            // onConnectionLost sets it to disconnected.
            device.setStatus(DeviceConnection.ConnectionStatus.STATUS_DISCONNECTTING);
        }

        thread.cancel();
    }

    /**
     * Write to the connected OutStream.
     *
     * @param device the DeviceConnection of the connected device
     * @param out    The bytes to write
     * @param size   The number of bytes to write
     */
    public void write(final DeviceConnection device, final byte[] out, final int size) {
        // Nothing is written when the device or data is null, when size is not positive, or when
        // no thread is registered for the device.
        connections.writeTo(device, out, size);
    }

    public void removeListener(DBridgeLog.DataListener listener) {
        if (null == listeners) {
            return;
        }

        listeners.remove(listener);
    }

    private class ConnectionList {
        public List<DBridgeConnectedThread> threads;
        /**
         * Empty array used only as the monitor for threads.
         */
        public byte[] lock;

        public ConnectionList() {
            super();
            threads = new ArrayList<DBridgeConnectedThread>();
            lock = new byte[0];
        }

        private DBridgeConnectedThread findByDevice(DeviceConnection device) {
            synchronized (lock) {
                for (DBridgeConnectedThread t : threads) {
                    if (device.equals(t.getDevice())) {
                        return t;
                    }
                }
            }

            return null;
        }

        public void addThread(DBridgeConnectedThread t) {
            // An older thread for an equal device is removed from the list, not cancelled, so at
            // most one entry per device remains; reconnecting device A replaces A's old entry.
            DBridgeConnectedThread mt = findByDevice(t.getDevice());

            if (null != mt) {
                synchronized (lock) {
                    threads.remove(mt);
                }
            }

            synchronized (lock) {
                threads.add(t);
            }
        }

        public void writeTo(DeviceConnection device, byte[] data, int size) {
            DBridgeLog.log("write data in Connections:" + size);
            if ((null != device) && (null != data) && (size > 0)) {
                DBridgeConnectedThread mt = findByDevice(device);

                if (null != mt) {
                    mt.write(data, size);
                }
            }
        }

        public void clear() {
            synchronized (lock) {
                threads.clear();
            }
        }

        /**
         * t.cancel() only closes sockets, so holding the lock here does not wait for the threads
         * to finish.
         */
        public void cancelAll() {
            synchronized (lock) {
                for (DBridgeConnectedThread t : threads) {
                    if (null != t) {
                        t.cancel();
                    }
                }
            }
            threads.clear();
        }
    }
}
