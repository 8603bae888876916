/*
 * Runs a Bluetooth RFCOMM server that advertises a service record under the serial-port UUID and
 * hands each accepted socket to a SocketListener callback. start() replaces any existing
 * AcceptThread with a new one. The new thread's constructor opens a secure or insecure server
 * socket, depending on the secure flag at that moment. The thread then blocks in accept() until
 * its server socket is closed or fails.
 */
package com.gardazo.xnpos.bt2mode.dbridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public final class ConnectionListener {
    public static final String TAG = "ConnectionListener";

    public BluetoothAdapter adapter;
    public SocketListener listener;
    public AcceptThread acceptThread = null;
    public boolean secure;

    public ConnectionListener(SocketListener listener, boolean secure) {
        adapter = BluetoothAdapter.getDefaultAdapter();
        this.listener = listener;
        this.secure = secure;
    }

    /**
     * A mode change only takes effect on a new server socket, so changing it restarts listening,
     * while setting the current value does nothing.
     */
    public void setSecure(boolean secure) {
        if (this.secure == secure) {
            return;
        }

        this.secure = secure;
        stop();
        start();
    }

    /**
     * Closing the previous server socket makes its blocked accept() throw, which ends that
     * thread's loop before the new thread starts listening.
     */
    public void start() {
        if (acceptThread != null) {
            acceptThread.cancel();
        }

        acceptThread = new AcceptThread();
        acceptThread.start();
    }

    public void stop() {
        if (acceptThread != null) {
            acceptThread.cancel();
        }
    }

    private class AcceptThread extends Thread {
        public final static String SERVICE_NAME = "gardaZo-DBridge";
        /**
         * Null when opening failed, in which case run() exits at once without accepting anything.
         */
        public final BluetoothServerSocket serverSocket;
        public volatile boolean running;

        public AcceptThread() {
            running = true;
            BluetoothServerSocket tmp = null;
            try {
                // The enclosing listener's secure field is read here, at construction, so each
                // thread keeps the mode it was created with.
                if (!secure) {
                    tmp = listenUsingInsecureRfcommWithServiceRecord(
                            SERVICE_NAME, DeviceConnection.SPP_UUID);
                    DBridgeLog.log("InsecureRfcomm+++++++" + tmp);
                } else {
                    tmp = adapter.listenUsingRfcommWithServiceRecord(
                            SERVICE_NAME, DeviceConnection.SPP_UUID);
                    DBridgeLog.log("SecureRfcomm+++++++" + tmp);
                }
            } catch (IOException e) {

            }
            // Assigned after the try, so the final field is set exactly once even when opening
            // throws and tmp stays null.
            serverSocket = tmp;
        }

        // Looked up by reflection so the insecure variant is called on the adapter at runtime
        private BluetoothServerSocket listenUsingInsecureRfcommWithServiceRecord(String name, UUID uuid) {
            try {
                Method method = BluetoothAdapter.class.getMethod("listenUsingInsecureRfcommWithServiceRecord",
                        new Class[]{String.class, UUID.class});
                // Returns null if the method is absent or the call throws, and the constructor
                // then stores that null as the server socket.
                return (BluetoothServerSocket) method.invoke(adapter, new Object[]{name, uuid});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Closing the server socket is how the thread is stopped: the pending accept() throws
         * IOException and run() breaks out of its loop.
         */
        public void cancel() {
            try {
                if (null != serverSocket) {
                    serverSocket.close();
                }
            } catch (IOException e) {
            }
        }

        public void run() {
            setName("AcceptThread");

            BluetoothSocket socket;

            // Connections are accepted one after another, and each socket is passed to the
            // listener on this thread, so onAccepted must return before the next client can be
            // accepted.
            while (running) {
                try {
                    if (serverSocket == null) {
                        break;
                    }
                    socket = serverSocket.accept();

                    if ((null != socket) && (null != listener)) {
                        listener.onAccepted(socket);
                    }
                } catch (IOException e) {
                    break;
                }
            }
        }
    }

    public interface SocketListener {
        void onAccepted(BluetoothSocket socket);
    }
}
