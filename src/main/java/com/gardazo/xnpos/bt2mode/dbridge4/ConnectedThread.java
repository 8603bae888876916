/*
 * Runs one Bluetooth connection on its own thread. The constructor takes the socket's streams.
 * run() then loops: it reads up to 1024 bytes at a time, stores each chunk on the device and hands
 * it to the registered listeners. write() sends outgoing data in chunks through a reusable
 * 65536-byte array. A read failure ends the loop: the device is marked disconnected, message 2
 * goes to the handler, and the socket is closed unless cancel() already closed it. A write failure
 * only sends message 32 and leaves the thread running.
 */
package com.gardazo.xnpos.bt2mode.dbridge4;

import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ConnectedThread extends Thread {

    public static final String TAG = "IBridgeConnectedThread";
    public final BluetoothSocket socket;
    public final RemoteDevice device;
    public ArrayList<BtLogger.DataListener> listeners;
    public final InputStream inputStream;
    public final OutputStream outputStream;
    /**
     * Staging array used only by write(); run() reads into its own local array instead.
     */
    public byte[] buffer;
    /**
     * Set by cancel() before it closes the socket, so the read failure that the close causes does
     * not close the socket a second time in notifyError.
     */
    public boolean cancelled = false;
    public static final int BUFFER_SIZE = 65536;
    public final BtLogger.MessageHandler handler;

    public ConnectedThread(BluetoothSocket socket,
                           RemoteDevice device,
                           BtLogger.MessageHandler handler,
                           ArrayList<BtLogger.DataListener> listeners) {
        String createMessage = "create ConnectedThread: " + device.getDeviceName();
        this.socket = socket;
        this.device = device;
        this.handler = handler;
        this.listeners = listeners;
        this.buffer = new byte[BUFFER_SIZE];
        InputStream tmpIn = null;
        OutputStream tmpOut = null;
        // If a getter throws, the exception is swallowed, and that stream and any later one stay
        // null.
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
        }

        this.inputStream = tmpIn;
        this.outputStream = tmpOut;
        this.cancelled = false;
    }

    /**
     * close the socket
     *
     * @param socket BluetoothSocket
     */
    public static void closeSocket(BluetoothSocket socket) {
        // Each close has its own try, so a failure on one stream still lets the other stream and
        // the socket be closed.
        if (socket != null) {
            try {
                InputStream inputStream = socket.getInputStream();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                OutputStream outputStream = socket.getOutputStream();
                if (outputStream != null) {
                    outputStream.close();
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
    }

    /**
     * Marks the device disconnected, then sends message 2 with the device as obj and the failure
     * text under the key "exception".
     */
    private void notifyError(String message) {
        if (device != null) device.setConnected(false);
        Message msg = handler.obtainMessage(2);
        msg.obj = device;
        Bundle bundle = new Bundle();
        bundle.putString("exception", message);
        msg.setData(bundle);
        handler.sendMessage(msg);
        // Skipped after cancel(), because that call has already closed the socket.
        if (!cancelled) {
            closeSocket(socket);
        }
    }

    public void cancel() {
        cancelled = true;
        closeSocket(socket);
    }

    public RemoteDevice getDevice() {
        return device;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof ConnectedThread)) {
            return false;
        }
        ConnectedThread connection = (ConnectedThread) o;
        // Two threads are equal when their devices are equal, which lets a list of connections be
        // searched or deduplicated by device.
        return connection.device.equals(this.device);
    }

    @Override
    public void run() {
        // One 1024-byte array is reused for every read and handed to listeners as is, so its
        // contents are overwritten by the next read.
        byte[] buffer = new byte[1024];
        int bytes;
        while (true) {
            try {
                // Blocks until data arrives; when cancel() or notifyError closes the socket, the
                // IOException thrown here ends the loop.
                bytes = inputStream.read(buffer);
                device.readBuffer = buffer;
                device.readLength = bytes;
                if (listeners != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<BtLogger.DataListener> clonedListeners = (ArrayList<BtLogger.DataListener>) listeners.clone();
                    int size = clonedListeners.size();
                    for (int i = 0; i < size; i++) {
                        final BtLogger.DataListener listener = clonedListeners.get(i);
                        // Checked before each listener, so a change to the listening state during
                        // delivery affects the remaining listeners.
                        if (device.isDataListening()) {
                            listener.onDataReceived(device, device.readBuffer, device.readLength);
                        }
                    }
                }
            } catch (IOException e) {
                notifyError(e.getMessage());
                break;
            }
        }
    }

    // Sends data to the remote device
    public void write(byte[] buffer, int length) {
        try {
            // Copies at most BUFFER_SIZE bytes at a time; a length of 70000 is sent in two pieces.
            BtLogger.log("write data in Connections's ConnectionThread:" + length);
            int offset = 0;
            while (offset < length) {
                int bufferSize = Math.min(length - offset, BUFFER_SIZE);
                System.arraycopy(buffer, offset, this.buffer, 0, bufferSize);
                outputStream.write(this.buffer, 0, bufferSize);
                offset += bufferSize;
            }
            // Flushed once, after all chunks have been written.
            outputStream.flush();
        } catch (IOException e) {
            // A write failure is only reported; the socket stays open and the read loop keeps
            // running.
            Message msg = handler.obtainMessage(32);
            msg.obj = device;
            Bundle bundle = new Bundle();
            bundle.putString("exception", e.getMessage());
            msg.setData(bundle);
            handler.sendMessage(msg);
            BtLogger.log("Exception during write");
        }

    }

}
