/*
 * Owns one connected Bluetooth socket. run() reads incoming bytes in chunks of up to 1024 and
 * hands each chunk to every registered data listener, while write() sends outgoing bytes on the
 * caller's thread. When a read fails, onConnectionLost closes the socket once, marks the
 * DeviceConnection disconnected and posts message 2 with the error text. A failed write posts
 * message 32 instead. cancel() and the read loop share the closed flag.
 */
package com.gardazo.xnpos.bt2mode.dbridge;

import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBridgeConnectedThread extends Thread {

    public final DeviceConnection device;
    public boolean closed = false;
    public static final String TAG = "DBridgeConnectedThread";
    public final BluetoothSocket socket;
    public final InputStream inputStream;
    public final OutputStream outputStream;
    public byte[] buffer;
    public static final int BUFFER_SIZE = 1024 * 64;
    public final DBridgeLog.EventHandler handler;
    public ArrayList<DBridgeLog.DataListener> listeners;

    public DBridgeConnectedThread(android.bluetooth.BluetoothSocket socket, DeviceConnection device, DBridgeLog.EventHandler handler, ArrayList<DBridgeLog.DataListener> listeners) {
        this.socket = socket;
        this.device = device;
        this.handler = handler;
        this.listeners = listeners;
        buffer = new byte[BUFFER_SIZE];
        // Get the BluetoothSocket input and output streams
        InputStream tmpIn = null;
        OutputStream tmpOut = null;
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {

        }

        // Assigned after the try, so the final fields are set exactly once even when getting a
        // stream throws.
        inputStream = tmpIn;
        outputStream = tmpOut;
        closed = false;
    }

    /**
     * Input, output and socket are closed in separate try blocks, so a failure in one step still
     * lets the later steps run.
     */
    public static void closeSocket(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }

        try {
            InputStream in = socket.getInputStream();

            if (null != in) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            OutputStream out = socket.getOutputStream();

            if (null != out) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The closed check keeps the socket from being closed twice after cancel(), but the status
     * change and the message happen in both cases.
     */
    private void onConnectionLost(String error) {

        if (!closed) {
            closed = true;
            closeSocket(socket);
        }

        if (null != device) {
            device.setConnected(false);
            device.setStatus(DeviceConnection.ConnectionStatus.STATUS_DISCONNECTED);
        }

        // Message 2 carries the device as obj and the error text under the key exception.
        Message msg = handler.obtainMessage(2);
        msg.obj = device;
        Bundle bundle = new Bundle();
        bundle.putString("exception", error);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Closing the socket makes the blocked read in run() throw, which ends the loop through
     * onConnectionLost.
     */
    public void cancel() {
        closed = true;
        closeSocket(socket);
    }

    public DeviceConnection getDevice() {
        return device;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof DBridgeConnectedThread)) {
            return false;
        }

        // Two threads are equal when their devices are equal, which lets List.remove in
        // ConnectionList drop the entry for a device.
        return ((DBridgeConnectedThread) o).device.equals(device);
    }

    public void run() {
        int bytes;
        byte[] tmp = new byte[1024];

        while (!closed) {
            try {
                // Blocks until data arrives; bytes is the count read into tmp, or -1 at end of
                // stream.
                bytes = inputStream.read(tmp);
                // The same tmp array is reused on every read, so a listener that keeps the array
                // sees it overwritten by the next chunk, and only the first device.length bytes
                // come from this read.
                device.data = tmp;
                device.length = bytes;
                if (null != listeners) {
                    // A snapshot of the shared list, so listeners added or removed during dispatch
                    // do not disturb this loop.
                    ArrayList<DBridgeLog.DataListener> lisenterClone = (ArrayList<DBridgeLog.DataListener>) listeners.clone();
                    int size = lisenterClone.size();

                    for (int i = 0; i < size; i++) {
                        DBridgeLog.DataListener l = lisenterClone.get(i);

                        // isReady() is checked for each listener, so a device that stops being
                        // ready during dispatch skips the remaining listeners.
                        if (device.isReady() && (l != null)) {
                            l.onData(device, device.data, device.length);
                        }
                    }
                }
            } catch (IOException e) {
                // onConnectionLost sets closed, so the loop ends after the first failed read.
                onConnectionLost(e.getMessage());
            }
        }
    }

    public void write(byte[] data, int size) {
        try {
            // Data is copied into the 64 KB buffer and written in blocks of up to 1024 bytes.
            DBridgeLog.log("write data in Connections's ConnectionThread:" + size);
            // Example: a size of 2500 sends blocks of 1024, 1024 and 452 bytes from offsets 0,
            // 1024 and 2048; a size of 0 writes nothing but still flushes.
            for (int offset = 0; offset < size; offset += 1024) {
                int blockLength = Math.min(size - offset, 1024);

                System.arraycopy(data, offset, buffer, 0, blockLength);
                outputStream.write(buffer, 0, blockLength);
            }
            outputStream.flush();
        } catch (IOException e) {
            // A write failure is reported as message 32 with the device and the error text; the
            // socket is left open and the connection-lost handling does not run.
            Message msg = handler.obtainMessage(32);
            msg.obj = device;
            Bundle bundle = new Bundle();
            bundle.putString("exception", e.getMessage());
            msg.setData(bundle);
            handler.sendMessage(msg);
            DBridgeLog.log("Exception during write");
        }
    }
}
