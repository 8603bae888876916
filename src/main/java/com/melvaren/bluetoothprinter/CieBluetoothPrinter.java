/*
 * Drives a Bluetooth receipt printer over an RFCOMM serial link through one enum instance.
 * initService reads the adapter and saved address, and once Bluetooth is on, startListening runs
 * an AcceptThread. connectToPrinter or an accepted socket reaches onConnected, which starts a
 * ConnectedThread that fills the static rxBuffer and owns the output stream. Commands either go
 * into batchBuffer in batch mode or out through writeBytes (chunked) or writeRaw (one write);
 * images, tables, text and codes become bitmaps packed into per-row raster commands. State and
 * messages go out as local broadcasts, and the activity must forward its lifecycle and result
 * callbacks.
 */
package com.melvaren.bluetoothprinter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A single-constant enum, so INSTANCE is the one printer connection shared by the whole process,
 * and its fields hold state across activities.
 */
public enum CieBluetoothPrinter {

    INSTANCE;

    /**
     * Used both for the outgoing insecure RFCOMM socket in ConnectThread and for the listening
     * service record in AcceptThread, and the paired-device filter in DeviceDiscovery keeps only
     * devices that advertise it.
     */
    public static final UUID BT_SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final String NAME = "BT-RECEIPT-PRINTER";
    /**
     * Same value as the literal request code in DeviceDiscovery.requestLocationPermission, so
     * onActivityRequestPermissionsResult can recognise that request's answer.
     */
    public static final int REQUEST_COARSE_LOCATION = 1000;
    /**
     * Request code for the system enable-Bluetooth activity; onActivityResult only acts on this
     * code.
     */
    public static final int REQUEST_ENABLE_BT = 2;
    /**
     * Opaque ARGB colours used to fill barcode and QR bitmaps, one int per pixel.
     */
    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLACK = 0xFF000000;
    /**
     * Default QR code edge in dots, used by the one- and two-argument printQRcode overloads.
     */
    public static final int WIDTH = 360;

    /**
     * Static and shared: ConnectedThread.run writes every received byte here, and readWithTimeout
     * drains it; the status queries clear it first so old bytes are not taken as the reply.
     */
    public static RxBuffer rxBuffer = new RxBuffer(4096);

    public static int iFirmwareVersion= 0;

    /**
     * Fixed command byte sequences sent as-is by resetPrinter, printerTest, setTab, printLineFeed
     * and the status queries.
     */
    public static byte [] RESET_PRINTER = {0x1B, 0x40};
    public static byte [] PRINTER_TEST = {0x1D, 0x41};
    public static byte [] ALIGNMENT_LEFT = {};
    public static byte [] ALIGNMENT_CENTER = {};
    public static byte [] ALIGNMENT_RIGHT = {};
    public static byte [] DOUBLE_HEIGHT = {};
    public static byte [] DOUBLE_WIDTH = {};
    public static byte [] DOUBLE_WH = {};
    public static byte [] BOLD_ON = {};
    public static byte [] BOLD_OFF = {};
    public static byte [] FONT_SIZE_LOW = {};
    public static byte [] FONT_SIZE_NORMAL = {};
    public static byte [] FONT_SIZE_HIGH = {};
    public static byte [] TAB = {0x09};
    public static byte [] BLACK_MARK_FEED = {};
    public static byte [] LINE_FEED = {0x0A};
    public static byte [] REVERSE_LINE_FEED = {};
    public static byte [] STYLE_FIXEDSYS = {0x1B, 0x30};
    public static byte [] STYLE_COURIER = {0x1B, 0x31};
    public static byte [] STYLE_HINDI = {0x1B, 0x32};
    public static byte [] FONT_XSMALL = {};
    public static byte [] FONT_SMALL = {};
    public static byte [] FONT_MEDIUM = {};
    public static byte [] FONT_LARGE = {};
    public static byte [] FONT_XLARGE = {};

    /**
     * Each status query writes one of these and then reads the reply from rxBuffer.
     */
    public static byte [] BATTERY_STATUS = {0x1B, 0x79};
    public static byte [] PLATTEN_STATUS = {0x1B, 0x70};
    public static byte [] PAPER_STATUS = {0x1B, 0x50};
    public static byte [] VERSION_NUMBER = {0x1B, 0x56};
    public static byte [] TEMP_STATUS = {0x1B, 0x68};
    public static byte [] PRINTER_BUFFER_STATUS = {0x1D, 0x72};

    /**
     * Action of every local broadcast; receivers read the code from the RECEIPT_PRINTER_STATE
     * extra and, for messages, the text or name from the other two extras.
     */
    private static final String RECEIPT_PRINTER_MESSAGES = "com.loopedlabs.receiptprintermessages";
    private static final String RECEIPT_PRINTER_STATE = "RECEIPT_PRINTER_STATUS";
    private static final String RECEIPT_PRINTER_MSG = "RECEIPT_PRINTER_MSG";
    private static final String RECEIPT_PRINTER_NAME = "RECEIPT_PRINTER_NAME";

    /**
     * Connection states stored in connectionState; the code paths below only branch on these four
     * values.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_LISTEN = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    /**
     * Values for the position argument of printBarcode and printQRcode; any other value is treated
     * as left.
     */
    private static final int HORIZONTAL_LEFT = 0;
    private static final int HORIZONTAL_CENTER = 1;
    private static final int HORIZONTAL_RIGHT = 2;

    /**
     * Filled by initService; connectToPrinter and the socket threads dereference it, so they need
     * initService to have run first.
     */
    public BluetoothAdapter bluetoothAdapter = null;
    public Context context;
    /**
     * Same singleton as DeviceDiscovery.INSTANCE; initService passes it the context for its
     * broadcasts.
     */
    public DeviceDiscovery deviceDiscovery = DeviceDiscovery.INSTANCE;
    public SharedPreferences preferences;
    /**
     * Written only by setConnectionState, resetFields and initService, and read under the object
     * lock except in AcceptThread.run's loop test.
     */
    public int connectionState;
    /**
     * BTP_NONE until Bluetooth is known to be enabled, then BTP_BT_ON; disconnectFromPrinter and
     * connectToPrinter do nothing useful while it is BTP_NONE, and initService treats any non-zero
     * value as already initialised.
     */
    public int printerStatus = 0;
    public static final int BTP_NONE = 0;
    public static final int BTP_BT_ON = 1;
    /**
     * Milliseconds ConnectedThread.writeChunked sleeps after each chunk, so a 1300-byte write
     * sleeps three times, 180 ms in total.
     */
    public int writeDelay = 60;
    /**
     * Print width in dots; setPrinterWidth sets 384, 576 or 832, and images, barcodes and QR codes
     * are aligned or clipped to it.
     */
    public int printWidth = 384;
    /**
     * Holds the Bluetooth address that connectToPrinter passes to getRemoteDevice; persisted under
     * the "mBtpDeviceName" preference key.
     */
    public String preferredDeviceName = "";
    public AcceptThread acceptThread;
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;
    /**
     * Scratch buffer for each InputStream.read in ConnectedThread.run, before the bytes are copied
     * into rxBuffer.
     */
    public byte[] readBuffer = new byte[4096];

    /**
     * When true, onActivityPause keeps the link open and onActivityResume does not restart
     * listening.
     */
    public boolean keepAlive = false;
    /**
     * Set while the enable-Bluetooth activity is shown, so the pause and resume it causes neither
     * disconnect nor restart listening.
     */
    public boolean awaitingEnable = false;
    /**
     * Message codes sent in the same RECEIPT_PRINTER_STATE extra as the connection states, so
     * receivers tell them apart by value.
     */
    private static final int BTP_DEVICE_NAME = 97;
    private static final int BTP_DEBUG_MSG = 98;
    private static final int ERROR_MSG = 95;
    private static final int CONNECTION_FAILED = 80;
    private static final int SAVE_DEVICE_NAME = 96;

    /**
     * Boxed bytes queued by the command methods while batchMode is on; batchPrint converts them to
     * an array and sends them in one chunked write.
     */
    public List<Byte> batchBuffer = new ArrayList<>();

    private static final int PRINT_MODE_AUTO = 0;
    private static final int PRINT_MODE_BATCH = 1;

    /**
     * Chooses, in every command method, between appending to batchBuffer and writing to the
     * printer at once.
     */
    public boolean batchMode = false;

    /**
     * Enum constructor, run once when INSTANCE is first touched; it only puts the fields into
     * their start values.
     */
    CieBluetoothPrinter() {
        resetFields();
    }

    /**
     * Switches DebugLog tracing on or off process-wide, since debugMode is a static flag.
     */
    public void setDebugService(boolean enable){
        DebugLog.debugMode = enable;
        DebugLog.logTrace(DebugLog.debugMode ? "Bluetooth Printer Service Debug - ON" : "Bluetooth Printer Service Debug - OFF");
    }

    /**
     * Static helper that sets the flag on the given instance and hands back the same value.
     */
    public static boolean setKeepAlive(CieBluetoothPrinter printer, boolean keepAlive) {
        printer.keepAlive = keepAlive;
        return keepAlive;
    }

    public static void saveDeviceName(CieBluetoothPrinter printer, String deviceName) {
        printer.saveDeviceName(deviceName);
    }

    public static boolean isPrinterName(String deviceName) {
        DebugLog.logTrace(deviceName);
        return deviceName != null && deviceName.toUpperCase(Locale.getDefault()).contains("");
    }

    /**
     * Broadcasts the raw iState, but stores 99 as STATE_NONE; for example onConnectionLost passes
     * 99, receivers see 99, and the stored state becomes 0 so onActivityResume can start listening
     * again.
     */
    private synchronized void setConnectionState(int iState) {
        DebugLog.logTrace("conn state" + connectionState + " -> " + iState);
        connectionState = iState == 99 ? 0 : iState;
        {
            Intent intent = new Intent(RECEIPT_PRINTER_MESSAGES);
            intent.putExtra(RECEIPT_PRINTER_STATE, iState);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Only a pending connect is cancelled here; the accept thread keeps running, so the phone
     * stays reachable while the new connect is under way.
     */
    private synchronized void connectToDevice(BluetoothDevice device) {
        if (connectionState == STATE_CONNECTING) {
            if (connectThread != null) {
                connectThread.cancel();
                connectThread = null;
            }
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        // The state is set after start while this synchronized method still holds the lock, so a
        // connect that finishes at once blocks in ConnectThread until CONNECTING is stored and its
        // CONNECTED cannot be overwritten.
        connectThread = new ConnectThread(device);
        connectThread.start();
        setConnectionState(STATE_CONNECTING);
    }

    /**
     * Reached from ConnectThread after an outgoing connect or from AcceptThread after an incoming
     * one; it stops all other threads so exactly this socket drives the ConnectedThread.
     */
    private synchronized void onConnected(BluetoothSocket socket, BluetoothDevice device) {
        DebugLog.logTrace("bluetooth connection established to : " + device.getAddress());
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        // Receivers get the device name before the CONNECTED state broadcast.
        broadcastDeviceName(device.getName());
        setConnectionState(STATE_CONNECTED);
    }

    /**
     * Synchronized read of connectionState used by the print paths before they send anything.
     */
    private synchronized int getState() {
        DebugLog.logTrace ();
        return connectionState;
    }

    /**
     * Cancels every socket thread, drops the references and broadcasts STATE_NONE; used by
     * disconnectFromPrinter and releaseResources.
     */
    private synchronized void stopAll() {
        DebugLog.logTrace("stop");
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        setConnectionState(STATE_NONE);
    }

    /**
     * Tears down any outgoing or live connection but reuses an existing AcceptThread, so repeated
     * calls do not open a second server socket.
     */
    private synchronized void startListening() {
        DebugLog.logTrace();
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        if (acceptThread == null) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }
        setConnectionState(STATE_LISTEN);
    }

    /**
     * Broadcasts CONNECTION_FAILED; ConnectThread calls startListening right after, which sets the
     * stored state to STATE_LISTEN.
     */
    private void onConnectFailed() {
        DebugLog.logTrace("Bluetooth connection failed");
        setConnectionState(CONNECTION_FAILED);
    }

    /**
     * Passing 99 makes setConnectionState store STATE_NONE while the broadcast still carries 99,
     * followed by an error message.
     */
    private void onConnectionLost() {
        DebugLog.logTrace("Bluetooth connection lost");
        setConnectionState(99);
        broadcastError("Printer connection lost");
    }

    /**
     * Puts the connection fields back to their start values; preferences, awaitingEnable,
     * writeDelay and the batchBuffer contents are left as they are.
     */
    private void resetFields() {
        DebugLog.logTrace("initClassMembers");
        printWidth = 384;
        bluetoothAdapter = null;
        acceptThread = null;
        connectThread = null;
        connectedThread = null;
        batchMode = false;
        connectionState = 0;
        context = null;
        preferredDeviceName = "";
        printerStatus = 0;
        keepAlive = false;
    }

    /**
     * Stores the address in memory and in shared preferences, then sends SAVE_DEVICE_NAME and the
     * name as two broadcasts.
     */
    private void saveDeviceName(String deviceName) {
        this.preferredDeviceName = deviceName;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("mBtpDeviceName", preferredDeviceName);
        editor.apply();
        setConnectionState(SAVE_DEVICE_NAME);
        broadcastDeviceName(deviceName);
    }

    /**
     * Needs a non-null context, so it only works between initService and resetFields.
     */
    private void broadcastDeviceName(String deviceName) {
        DebugLog.logTrace ();
        Intent intent = new Intent(RECEIPT_PRINTER_MESSAGES);
        intent.putExtra(RECEIPT_PRINTER_STATE, BTP_DEVICE_NAME);
        intent.putExtra(RECEIPT_PRINTER_NAME, deviceName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Carries free text under BTP_DEBUG_MSG; the status queries use it to hand their reply strings
     * to receivers.
     */
    private void broadcastMessage(String message) {
        DebugLog.logTrace ();
        Intent intent = new Intent(RECEIPT_PRINTER_MESSAGES);
        intent.putExtra(RECEIPT_PRINTER_STATE, BTP_DEBUG_MSG);
        intent.putExtra(RECEIPT_PRINTER_MSG, message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same shape as broadcastMessage but tagged ERROR_MSG, so receivers can show it as a failure.
     */
    private void broadcastError(String message) {
        DebugLog.logTrace ();
        Intent intent = new Intent(RECEIPT_PRINTER_MESSAGES);
        intent.putExtra(RECEIPT_PRINTER_STATE, ERROR_MSG);
        intent.putExtra(RECEIPT_PRINTER_MSG, message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Makes one outgoing connect attempt on its own thread and hands the socket to onConnected, or
     * falls back to listening on failure.
     */
    private class ConnectThread extends Thread {
        public final BluetoothSocket socket;
        public final BluetoothDevice device;

        /**
         * If the socket cannot be created the field stays null and run will throw a
         * NullPointerException on its first use.
         */
        @SuppressLint("NewApi")
        public ConnectThread(BluetoothDevice device) {
            this.device = device;
            BluetoothSocket tmp = null;
            try {
                tmp = device.createInsecureRfcommSocketToServiceRecord(BT_SPP_UUID);
            } catch (IOException e) {
                DebugLog.logException("create() failed", e);
            }
            socket = tmp;
        }

        @Override
        @TargetApi(14)
        public void run() {
            setName("ConnectThread");
            // Discovery is cancelled before connect, since the adapter is still scanning if the
            // device dialog started a scan.
            bluetoothAdapter.cancelDiscovery();

            try {
                if (socket.isConnected()) {
                    DebugLog.logTrace("Connect Thread - already connected");
                } else {
                    DebugLog.logTrace("Connect Thread - not connected");
                }
                // Blocks until the link is up or fails; cancel closes the socket from another
                // thread, which makes this throw.
                socket.connect();
            } catch (IOException e) {
                // On failure the socket is closed and the service goes back to waiting for
                // incoming connections.
                onConnectFailed();
                try {
                    socket.close();
                } catch (IOException e2) {
                    DebugLog.logException("unable to close() socket during connection failure", e2);
                }
                startListening();
                return;
            }

            // The field is cleared under the lock before onConnected runs, so onConnected does not
            // cancel this thread and close the socket that has just connected.
            synchronized (CieBluetoothPrinter.this) {
                connectThread = null;
            }

            onConnected(socket, device);
        }

        /**
         * Closing the socket makes a blocked connect throw, which ends run through its failure
         * path.
         */
        public void cancel() {
            DebugLog.logTrace();
            try {
                socket.close();
            } catch (IOException e) {
                DebugLog.logException("close() of connect socket failed", e);
            }
        }
    }

    /**
     * Waits for an incoming RFCOMM connection on the SPP service record until a link is up or the
     * server socket is closed.
     */
    private class AcceptThread extends Thread {
        public final BluetoothServerSocket serverSocket;

        public AcceptThread() {
            DebugLog.logTrace();
            BluetoothServerSocket tempRemoteServer = null;
            try {
                // A null bluetoothAdapter throws here and is caught, leaving serverSocket null so
                // run returns at once.
                tempRemoteServer = bluetoothAdapter.listenUsingRfcommWithServiceRecord(NAME, BT_SPP_UUID);
            } catch (IOException e) {
                DebugLog.logException("listen() failed", e);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            serverSocket = tempRemoteServer;
        }

        @Override
        public void run() {
            setName("ServerSocketThread");
            BluetoothSocket socket;
            // Loops until some connection exists; an accepted socket that arrives while already
            // connected is closed in the switch below.
            while (serverSocket != null && connectionState != STATE_CONNECTED) {
                socket = null;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    // cancel closes the server socket, which makes accept throw and ends the
                    // thread here.
                    break;
                }
                if (socket != null) {
                    synchronized (CieBluetoothPrinter.this) {
                        // Checked under the lock so the decision and onConnected cannot interleave
                        // with connectToDevice or stopAll.
                        switch (connectionState) {
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                onConnected(socket, socket.getRemoteDevice());
                                break;
                            // No connection is wanted in these states, so the new socket is closed
                            // at once.
                            case STATE_NONE:
                            case STATE_CONNECTED:
                                try {
                                    socket.close();
                                } catch (IOException e) {
                                    DebugLog.logException("Could not close unwanted socket", e);
                                }
                                break;
                        }
                    }
                }
            }
        }

        /**
         * Closing the server socket is the only way to stop accept, which has no timeout here.
         */
        public void cancel() {
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                }
            } catch (IOException e) {
                DebugLog.logException("close() of server failed", e);
            }
        }
    }

    /**
     * Owns the live socket: its thread polls the input stream into rxBuffer, and writeBytes,
     * writeRaw and readWithTimeout use its methods from other threads.
     */
    private class ConnectedThread extends Thread {
        public final BluetoothSocket socket;
        public final InputStream inputStream;
        public final OutputStream outputStream;
        /**
         * Set only by cancel; the read loop checks it once per pass.
         */
        public boolean cancelled = false;

        /**
         * If the streams cannot be obtained they stay null and the first read or write throws a
         * NullPointerException.
         */
        public ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;

            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                DebugLog.logException( "temp sockets not created", e);
            }

            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        @Override
        public void run() {

            while (!cancelled) {
                try {
                    int read = 0;
                    // Polls available() in a tight loop instead of blocking in read, so the thread
                    // spins while the printer is silent.
                    while (inputStream.available() > 0) {
                        // Reads at most 4096 bytes into readBuffer; only the first read bytes are
                        // valid and copied below.
                        read = inputStream.read(readBuffer);

                        DebugLog.logTrace("Read Len : " + read + "; data : " + DebugLog.bytesToHex(readBuffer));

                        for (int i=0; i < read; i++) {
                            rxBuffer.write(readBuffer[i]);

                        }
                    }

                } catch (IOException e) {
                    // An IOException means the socket failed or was closed; the lost state is
                    // broadcast and the service disconnects, then the loop ends.
                    DebugLog.logException("disconnected", e);
                    onConnectionLost();
                    disconnectFromPrinter();
                    break;
                }
            }
        }

        /**
         * Splits the data into chunks of at most 512 bytes and sleeps writeDelay after each, the
         * last included: 1300 bytes go out as 512, 512 and 276.
         */
        private void writeChunked(byte[] bytes) {
            DebugLog.logTrace();
            try {
                int startIdx = 0;
                byte[] currentBuffer = nextChunk(startIdx, bytes);
                while (currentBuffer != null) {
                    outputStream.write(currentBuffer);
                    // Advances by the real chunk length, so the final short chunk ends exactly at
                    // bytes.length and nextChunk then returns null.
                    startIdx += currentBuffer.length;
                    currentBuffer = nextChunk(startIdx, bytes);
                    Thread.sleep(writeDelay);
                }
            } catch (IOException e) {
                // A write failure ends the connection through disconnectFromPrinter; the remaining
                // chunks are dropped and callers are not told.
                disconnectFromPrinter();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns a copy of at most 512 bytes from startIdx, or null when nothing is left; an
         * empty array yields null at once, so nothing is written.
         */
        private byte[] nextChunk(final int startIdx, final byte[] bytes) {
            int bufLen = bytes.length - startIdx;
            if (bufLen <= 0 || startIdx >= bytes.length) {
                return null;
            }
            if (bufLen > 512) {
                bufLen = 512;
            }
            DebugLog.logTrace("--- 2 --- : startIdx : " + startIdx + " ; BufLen : " + bufLen);
            return Arrays.copyOfRange(bytes, startIdx, startIdx + bufLen);
        }

        /**
         * Sends the whole array in one stream write without chunking or delay; the raster print
         * paths use this.
         */
        private void writeDirect(byte[] bytes) {
            DebugLog.logTrace();
            try {
                outputStream.write(bytes);
            } catch (IOException e) {
                disconnectFromPrinter();
            }
        }

        /**
         * The flag is set before closing so the read loop stops at its next check; any close error
         * is ignored.
         */
        public void cancel() {
            cancelled = true;
            try {
                socket.close();
            } catch (Exception e) {}
        }

        public byte readByte() {
            return rxBuffer.read();
        }

        public boolean isRxEmpty() {
            return rxBuffer.isEmpty();
        }

        /**
         * Busy-waits until size bytes have come from rxBuffer or the timeout passes; with size 20,
         * a timeout of 200 and a 12-byte reply it spins the full 200 ms and returns 12.
         * Synchronized on the thread object, so concurrent readers take turns.
         */
        public synchronized int readWithTimeout(byte[] returnBuff, int startIdx, int size, int timeoutMilliseconds){
            int readCount = 0;
            long operationStartTime=System.currentTimeMillis();
            while (System.currentTimeMillis()-operationStartTime<timeoutMilliseconds) {
                if (!isRxEmpty()) {
                    // Fills returnBuff from index 0 and stops at size, so the buffer must hold at
                    // least size bytes.
                    returnBuff[readCount++] = readByte();
                    DebugLog.logTrace(DebugLog.bytesToHex(returnBuff[readCount-1]) + " : " + readCount);
                }

                if(readCount==size)
                    break;
            }

            DebugLog.logTrace ("read time : " + (System.currentTimeMillis()-operationStartTime));
            return readCount;
        }

    }

    /**
     * Stops the socket threads only when Bluetooth was on, then clears the fields, which also
     * drops the context so the broadcast helpers cannot be used until initService runs again.
     */
    private void releaseResources() {
        DebugLog.logTrace ();
        if (printerStatus >= BTP_BT_ON) {
            stopAll();
        }

        resetFields();
    }

    /**
     * Unboxes the queued bytes into an array in order and sends them with one chunked write;
     * clearing the list is left to batchPrint.
     */
    private boolean flushBatch() {
        byte [] buffer = new byte [batchBuffer.size()];
        for (int i=0; i < batchBuffer.size(); i++) {
            buffer[i] = batchBuffer.get(i).byteValue();
        }
        writeBytes(buffer);
        return true;
    }

    /**
     * Single-instance device picker: showDialog builds the dialog and fills the paired list,
     * startScan runs discovery, and release cancels discovery and unregisters the receiver.
     */
    enum DeviceDiscovery {
        INSTANCE;

        public ListView pairedList, otherList;

        public List<String> pairedDevices;
        public List<String> otherDevices;
        public AlertDialog dialog;
        public Context context;
        public ArrayAdapter<String> pairedAdapter, otherAdapter;
        public Button scanButton;
        public Activity activity;
        public ProgressBar progressBar;
        public BluetoothAdapter bluetoothAdapter;
        public TextView pairedLabel, otherLabel;
        /**
         * Listener objects receive this instance, so they can reach the lists, dialog and adapter
         * through the static accessors below.
         */
        public AdapterView.OnItemClickListener pairedItemListener = new PairedItemListener(this);
        public AdapterView.OnItemClickListener otherItemListener = new OtherItemListener(this);
        /**
         * Registered by showDialog for device found, bond state changed and discovery finished,
         * and unregistered by release.
         */
        public final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);

        /**
         * Returns true only if coarse location is already granted; otherwise it asks for it with
         * request code 1000 and returns false, and the answer arrives in
         * onActivityRequestPermissionsResult.
         */
        public boolean requestLocationPermission () {
            boolean locationPermitted = false;
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},1000);
            }else{
                locationPermitted = true;
            }
            return locationPermitted;

        }

        public void setContext(Context context) {
            this.context = context;
        }

        /**
         * These static accessors expose the dialog state to the listener classes that are handed
         * this instance.
         */
        public static Button getScanButton(DeviceDiscovery discovery) {
            return discovery.scanButton;
        }

        public static void startScan(DeviceDiscovery discovery, View view) {
            discovery.startScan(view);
        }

        public static void broadcastError(DeviceDiscovery discovery, String errorMsg) {
            discovery.broadcastError(errorMsg);
        }

        public static void release(DeviceDiscovery discovery) {
            discovery.release();
        }

        public static BluetoothAdapter getBluetoothAdapter(DeviceDiscovery discovery) {
            return discovery.bluetoothAdapter;
        }

        public static List<String> getOtherDevices(DeviceDiscovery discovery) {
            return discovery.otherDevices;
        }

        public static AlertDialog getDialog(DeviceDiscovery discovery) {
            return discovery.dialog;
        }

        public static List<String> getPairedDevices(DeviceDiscovery discovery) {
            return discovery.pairedDevices;
        }

        public static ArrayAdapter<String> getOtherAdapter(DeviceDiscovery discovery) {
            return discovery.otherAdapter;
        }

        public static ProgressBar getProgressBar(DeviceDiscovery discovery) {
            return discovery.progressBar;
        }

        /**
         * Each call creates new lists, adapters and views, and registers the receiver again on the
         * given activity.
         */
        @SuppressLint({"InlinedApi", "NewApi"})
        private void showDialog(Activity activity) {
            DebugLog.logTrace();
            // otherDevices is recreated empty, so the addresses added below sit at the same
            // positions as their rows in pairedAdapter.
            pairedDevices = new ArrayList<>();
            otherDevices = new ArrayList<>();

            context = activity;
            this.activity = activity;
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("List of devices");
            final LinearLayout linear = new LinearLayout(context);
            linear.setOrientation(LinearLayout.VERTICAL);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            linear.setLayoutParams(lp);
            scanButton = new Button(context);
            scanButton.setLayoutParams(lp);
            scanButton.setText("Scan Receipt Printers");
            scanButton.setOnClickListener(new ScanClickListener(this));

            pairedAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
            otherAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
            pairedList = new ListView(context);
            pairedList.setLayoutParams(lp);
            pairedList.setAdapter(pairedAdapter);
            pairedList.setOnItemClickListener(pairedItemListener);
            pairedList.setPadding(10, 3, 10, 0);
            otherList = new ListView(context);
            otherList.setLayoutParams(lp);
            otherList.setAdapter(otherAdapter);
            otherList.setOnItemClickListener(otherItemListener);
            otherList.setPadding(10, 3, 10, 0);

            final int color = context.getResources().getColor(android.R.color.background_dark);
            pairedLabel = new TextView(context);
            pairedLabel.setTextColor(color);
            pairedLabel.setText("Paired Devices");
            pairedLabel.setPadding(10, 10, 10, 0);
            otherLabel = new TextView(context);
            otherLabel.setTextColor(color);
            otherLabel.setText("Other Available Devices");
            otherLabel.setVisibility(View.GONE);
            otherLabel.setPadding(10, 10, 10, 0);
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setLayoutParams(lp);

            linear.addView(pairedLabel, 0);
            linear.addView(pairedList, 1);
            linear.addView(otherLabel, 2);
            linear.addView(otherList, 3);
            linear.addView(progressBar, 4);
            linear.addView(scanButton, 5);
            builder.setView(linear);

            // The receiver must be registered before discovery can start, since scan results
            // arrive only as these broadcasts.
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            activity.registerReceiver(discoveryReceiver, filter);

            // Uses the system default adapter, which this code assumes is present and enabled.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> tempPairedDevices = bluetoothAdapter.getBondedDevices();
            BluetoothDevice[] pairedArray = tempPairedDevices.toArray(new BluetoothDevice[tempPairedDevices.size()]);

            DebugLog.logTrace("Paired Count : " + pairedArray.length);
            // Bonded devices are kept only when their cached UUIDs include the SPP UUID and
            // isPrinterName accepts the name; if none pass, the list stays empty with no
            // placeholder.
            if (pairedArray.length > 0) {
                for (BluetoothDevice device : pairedArray) {
                    ParcelUuid[] uuids = fetchUuids(device);
                    if (hasSppUuid(uuids) &&
                            CieBluetoothPrinter.isPrinterName(device.getName()))
                    {
                        // In debug mode the row shows the address on a second line under the name.
                        pairedAdapter.add(DebugLog.debugMode ? device.getName() + "\n" + device.getAddress() : device.getName());
                        // The address goes into otherDevices at the row's position, so a tap on
                        // row n can use otherDevices element n.
                        otherDevices.add(device.getAddress());
                    }
                }
            } else {
                // A placeholder row with no matching entry in otherDevices.
                pairedAdapter.add("No paired devices found");
            }
            builder.setOnCancelListener(new CancelListener(this));
            builder.setOnDismissListener(new DismissListener(this));
            dialog = builder.create();
            dialog.show();
        }

        /**
         * Null means the device has no cached UUIDs, which counts as not supporting SPP.
         */
        private boolean hasSppUuid(final ParcelUuid[] uuids) {
            if (uuids == null) {
                return false;
            }
            for (final ParcelUuid u : uuids) {
                if (u.getUuid().equals(BT_SPP_UUID)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Same broadcast as the outer class's broadcastError, but sent through this instance's
         * context.
         */
        private void broadcastError(String errorMsg) {
            DebugLog.logTrace ();
            Intent intent = new Intent(RECEIPT_PRINTER_MESSAGES);
            intent.putExtra(RECEIPT_PRINTER_STATE, ERROR_MSG);
            intent.putExtra(RECEIPT_PRINTER_MSG, errorMsg);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        /**
         * The view passed in is hidden; onActivityRequestPermissionsResult passes scanButton, so
         * the button vanishes while a scan runs.
         */
        private void startScan(View view) {
            DebugLog.logTrace();
            view.setVisibility(View.GONE);
            progressBar.setVisibility(ProgressBar.VISIBLE);
            activity.setProgressBarIndeterminateVisibility(true);
            otherLabel.setVisibility(View.VISIBLE);
            // A running discovery is cancelled first, so startDiscovery always begins a fresh
            // scan.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            bluetoothAdapter.startDiscovery();
        }

        /**
         * Returns the device's cached UUID list as reported by the platform, which is null when
         * none are cached, and logs each entry.
         */
        @SuppressLint("NewApi")
        private ParcelUuid[] fetchUuids(final BluetoothDevice device) {
            DebugLog.logTrace("address : " + device.getAddress());
            ParcelUuid[] uuids;
                uuids = device.getUuids();
                if (uuids == null) {
                    DebugLog.logTrace("" + device.getName());
                } else {
                    for (int i = 0; i < uuids.length; i++) {
                        DebugLog.logTrace(i + " : " + device.getUuids()[i].getUuid().toString() + "\n");
                    }
                }
            return uuids;
        }

        /**
         * Unregistering a receiver that is not registered throws IllegalArgumentException, which
         * is swallowed here so release can be called more than once.
         */
        private void release() {
            DebugLog.logTrace();
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }

            if (context != null) {
                try {
                    context.unregisterReceiver(discoveryReceiver);
                } catch (IllegalArgumentException e) {}
            }
        }
    }

    /**
     * Returns true at once if already initialised; throws if context is null or the device has no
     * Bluetooth adapter. The context must be an Activity when Bluetooth is off, since it is cast
     * to start the enable request.
     */
    public boolean initService (Context context) throws BluetoothNotSupportedException {
        DebugLog.logTrace();
        // Any non-zero printerStatus, meaning BTP_BT_ON, makes a repeat call a no-op apart from a
        // broadcast.
        if (printerStatus != 0) {
            broadcastMessage ("Bluetooth Printer is already initialized - " + printerStatus);
            return true;
        }

        if (context == null) {
            throw new IllegalArgumentException("Context cannot be Null");
        }

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            throw new BluetoothNotSupportedException();
        }
        // Stored before any broadcast, because the broadcast helpers read this field.
        this.context = context;

        printerStatus = BTP_NONE;

        // The application context is used for preferences so they do not tie up the activity
        // passed in.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
        preferredDeviceName = preferences.getString("mBtpDeviceName", "");
        DebugLog.logTrace(preferredDeviceName);
        connectionState = STATE_NONE;
        deviceDiscovery.setContext(this.context);

        broadcastMessage ("Bluetooth Printer is initialized OK");

        // When Bluetooth is off, printerStatus stays BTP_NONE and listening does not start here;
        // onActivityResult later sets BTP_BT_ON.
        if (!bluetoothAdapter.isEnabled()) {
            awaitingEnable = true;
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity)context).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            // With Bluetooth already on, the service becomes usable at once and starts accepting
            // connections.
            printerStatus = BTP_BT_ON;
            startListening();
        }

        return true;
    }

    /**
     * Must be forwarded from the activity; it starts the scan only for request 1000 with the first
     * permission granted.
     */
    public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_COARSE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            DeviceDiscovery discovery = DeviceDiscovery.INSTANCE;
            discovery.startScan(discovery.scanButton);
        }
    }

    /**
     * Must be forwarded from the activity; on RESULT_OK it only sets BTP_BT_ON, and listening
     * starts on a later onActivityResume once awaitingEnable is clear.
     */
    public void onActivityResult(int requestCode, int resultCode, Activity activity) {
        DebugLog.logTrace ();
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    printerStatus = BTP_BT_ON;
                } else {
                    broadcastError("Bluetooth not enabled, permission denied");
                }
                break;
        }
    }

    /**
     * Restarts listening after a pause that disconnected; the resume that ends the enable request
     * only clears awaitingEnable.
     */
    public void onActivityResume() {
        DebugLog.logTrace ();
        DebugLog.logTrace ("mPrinterStatus : " + printerStatus + "; state : " + getState());
        // Listening is restarted only when Bluetooth is on and nothing is connected, connecting or
        // listening.
        if (!keepAlive && !awaitingEnable) {
            if (printerStatus >= BTP_BT_ON && getState() == STATE_NONE) {
                startListening();
            }
        }

        if (awaitingEnable) {
            awaitingEnable = false;
        }
    }

    /**
     * Must be forwarded from the activity; it drops the connection unless keepAlive is set or the
     * enable dialog caused the pause.
     */
    public void onActivityPause () {
        DebugLog.logTrace();

        if (!keepAlive && !awaitingEnable) {
            disconnectFromPrinter();
        }

    }

    /**
     * Must be forwarded from the activity; after it the instance needs initService again before
     * any further use.
     */
    public void onActivityDestroy () {
        DebugLog.logTrace();

        releaseResources();
    }

    /**
     * Loads and binarises the file with the given inversion and threshold, then prints it with a
     * reset before and a line feed after; false if the file cannot be loaded or nothing is
     * connected.
     */
    public boolean printDirect (String imgFileName, boolean invertBits, final int threshold) {
        Bitmap bitmap = ImageProcessor.LoadImage(imgFileName);
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte []b = ImageProcessor.BinarizeBWImage(bitmap, invertBits, threshold);
        broadcastMessage ("Printing...");
        return printCopiedRaster(width, height, b);
    }

    /**
     * Works on a mutable ARGB_8888 copy, so the caller's bitmap is left as it was; the copy is
     * recycled once its bytes are taken.
     */
    public boolean printDirect (Bitmap bitmap, boolean invertBits, final int threshold) {
        Bitmap b1 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (b1 == null) {
            return false;
        }
        int width = b1.getWidth();
        int height = b1.getHeight();
        // This call receives only the copy, so invertBits and threshold do not reach it.
        byte [] b2 = ImageProcessor.BinarizeBWImage(b1);
        b1.recycle();
        return printCopiedRaster(width, height, b2);
    }

    /**
     * Dithers, aligns to printWidth and binarises the bitmap, then turns it into one byte per
     * pixel for printPackedRaster to pack eight pixels per byte.
     */
    private boolean printAlignedBitmap(Bitmap b, int align) {
        Bitmap bAligned = ImageProcessor.alignBitmap(ImageProcessor.ditherBitmap(b), printWidth, align, false);
        if (bAligned == null) {
            return false;
        }
        DebugLog.logTrace("3 bAligned");
        int width = bAligned.getWidth();
        int height = bAligned.getHeight();

        // Binarises bAligned in place, so the pixels read by getRasterBytes below are the
        // processed ones.
        ImageProcessor.BinarizeImage(bAligned, true, false, 0);
        final byte []b2 = getRasterBytes(bAligned);

        DebugLog.logTrace("After compress");

        DebugLog.logTrace("b1 length : " + b2.length);

        DebugLog.logTrace("" + width);
        DebugLog.logTrace("" + height);
        return printPackedRaster(width, height, b2);
    }

    /**
     * Reads every ARGB pixel row by row and has PixelConverter write one byte per pixel into an
     * array of width times height bytes; a 384 x 100 bitmap gives 38400 bytes.
     */
    public static byte [] getRasterBytes (final Bitmap bitmap) {
        int [] colorPixels = new int[bitmap.getHeight() * bitmap.getWidth()];
        byte [] grayBytes = new byte[bitmap.getHeight() * bitmap.getWidth()];

        bitmap.getPixels(colorPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        PixelConverter.convertPixels(colorPixels, bitmap.getWidth(), bitmap.getHeight(), grayBytes);

        return grayBytes;
    }

    /**
     * Expects data already packed at width/8 bytes per row and prefixes each row with an 8-byte
     * header; rows are consumed in order, so grayBytes must hold at least width/8 x height bytes.
     */
    public static byte[] copyToRaster (final byte [] grayBytes, final int width, final int height, final int globalInverse) {
        DebugLog.logTrace("Length : " + grayBytes.length);
        DebugLog.logTrace("Height : " + height);
        DebugLog.logTrace("Width  : " + width);

        // Integer division drops any trailing pixels: width 390 gives 48 bytes per line, the same
        // as 384.
        int bpl = width/8;

        DebugLog.logTrace("Bytes per line  : " + bpl);

        // Each row needs 8 header bytes plus its data, so width 384 and height 2 give (48 + 8) x 2
        // = 112 bytes.
        int rasterLen = (bpl+8) * height;

        byte [] rasterBuffer = new byte[rasterLen];

        DebugLog.logTrace("Size : " + rasterBuffer.length);
        
        DebugLog.logTrace (DebugLog.bytesToHex(rasterBuffer));

        int srcIdx = 0;
        for (int r=0; r<height; r++) {

            // Row r starts at r x (bpl + 8), so with bpl 48 the second row begins at offset 56.
            int dIdx = r * (bpl+8);

            // The first three header bytes of every row are the fixed values 0x1D, 0x76 and 0x30.
            rasterBuffer [dIdx] = 0x1D;
            rasterBuffer [dIdx+1] = 0x76;
            rasterBuffer [dIdx+2] = 0x30;
            // Only the low bit of globalInverse is kept; every caller here passes 0.
            rasterBuffer [dIdx+3] = (byte)(1 & globalInverse);
            // The bytes-per-line count is stored low byte first: 48 gives 48, 0, and 300 would
            // give 44, 1.
            rasterBuffer [dIdx+4] = (byte)(bpl % 256);
            rasterBuffer [dIdx+5] = (byte)(bpl / 256);
            // Offsets 6 and 7 always hold 1 and 0.
            rasterBuffer [dIdx+6] = 1;
            rasterBuffer [dIdx+7] = 0;

            int bytesInLine = bpl;

            // Copies the row's data right after its header; srcIdx carries on across rows, so the
            // input is read as one continuous stream.
            for (int i=0; i<bytesInLine; i++) {
                rasterBuffer[dIdx + 8 + i] = grayBytes [srcIdx++];
            }

        }
        return rasterBuffer;
    }


    /**
     * Turns one byte per pixel into one bit per pixel, eight pixels per byte with the leftmost as
     * the highest bit, and prefixes each row with the same 8-byte header as copyToRaster. The
     * height argument is not used.
     */
    public static byte[] packMonochromeBits (final byte [] grayBytes, final int width, final int height, final int globalInverse) {
        final int bytesPerRow = width/8;
        // Row count comes from the pixel data, one byte per pixel.
        final int rows = grayBytes.length/width;

        DebugLog.logTrace("Length : " + grayBytes.length);
        DebugLog.logTrace("Height : " + rows);
        DebugLog.logTrace("Width  : " + width);
        DebugLog.logTrace("Bytes per line  : " + bytesPerRow);

        // A 384 x 100 image gives 48 bytes per row and (48 + 8) x 100 = 5600 bytes in all.
        int rasterLen = (bytesPerRow+8) * rows;

        byte [] rasterBuffer = new byte[rasterLen];

        DebugLog.logTrace("Size : " + rasterBuffer.length);

        DebugLog.logTrace (DebugLog.bytesToHex(rasterBuffer));

        int srcIdx = 0;
        for (int r=0; r<rows; r++) {

            // Row r's header starts at r x (bytesPerRow + 8), matching the layout of copyToRaster.
            final int dIdx = r * (bytesPerRow+8);

            rasterBuffer [dIdx] = 0x1D;
            rasterBuffer [dIdx+1] = 0x76;
            rasterBuffer [dIdx+2] = 0x30;
            rasterBuffer [dIdx+3] = (byte)(1 & globalInverse);
            rasterBuffer [dIdx+4] = (byte)(bytesPerRow % 256);
            rasterBuffer [dIdx+5] = (byte)(bytesPerRow / 256);
            rasterBuffer [dIdx+6] = 1;
            rasterBuffer [dIdx+7] = 0;

            for (int i=0; i < bytesPerRow; i++) {
                // Every pixel byte must be 0 or 1, since it indexes a two-entry mask table and the
                // eighth pixel is added unmasked. Pixels 1,0,1,1,0,0,0,1 give 0x80 + 0x20 + 0x10 +
                // 0x01 = 0xB1.
                final int _val = bitMask0[grayBytes[srcIdx]] + bitMask1[grayBytes[srcIdx+1]]
                        + bitMask2[grayBytes[srcIdx+2]] + bitMask3[grayBytes[srcIdx+3]]
                        + bitMask4[grayBytes[srcIdx+4]] + bitMask5[grayBytes[srcIdx+5]]
                        + bitMask6[grayBytes[srcIdx+6]] + grayBytes [srcIdx+7];

                rasterBuffer[dIdx+ 8 +i] = (byte)_val;
                // Source pixels advance eight at a time, so width must be a multiple of 8 for rows
                // to stay aligned; the bits of a narrower last group are dropped.
                srcIdx += 8;
            }

        }
        return rasterBuffer;
    }

    /**
     * Entry 0 is 0 and entry 1 is the bit for that position within the byte, from 0x80 for the
     * first pixel down to 0x02 for the seventh.
     */
    public static int [] bitMask0 = {0, 0x80};
    public static int [] bitMask1 = {0, 0x40};
    public static int [] bitMask2 = {0, 0x20};
    public static int [] bitMask3 = {0, 0x10};
    public static int [] bitMask4 = {0, 0x08};
    public static int [] bitMask5 = {0, 0x04};
    public static int [] bitMask6 = {0, 0x02};
    
    /**
     * Sends a reset, the copied raster in one direct write and a line feed, then broadcasts
     * completion; false with an error broadcast if nothing is connected.
     */
    private boolean printCopiedRaster (int width, int height, byte[] grayBytes) {
        DebugLog.logTrace();
        DebugLog.logTrace ("" + width);
        DebugLog.logTrace ("" + height);
        // Checked before building the raster, so nothing is queued or sent while disconnected.
        if (getState() != CieBluetoothPrinter.STATE_CONNECTED) {
            broadcastError("Not connected to any bluetooth printer");
            return false;
        }
        byte[] rasterBuffer = copyToRaster(grayBytes, width, height, 0);
        // The reset is sent before the image so earlier mode settings do not carry into the
        // raster.
        resetPrinter();
        writeRaw(rasterBuffer);
        writeRaw(LINE_FEED);
        broadcastMessage("Print Completed");
        return true;
    }

    /**
     * Same as printCopiedRaster without the trailing line feed; the table, image-table and Unicode
     * text paths use it.
     */
    private boolean printCopiedRasterNoFeed (int width, int height, byte[] grayBytes) {
        DebugLog.logTrace();
        DebugLog.logTrace ("" + width);
        DebugLog.logTrace ("" + height);
        if (getState() != CieBluetoothPrinter.STATE_CONNECTED) {
            broadcastError("Not connected to any bluetooth printer");
            return false;
        }
        byte[] rasterBuffer = copyToRaster(grayBytes, width, height, 0);
        resetPrinter();
        writeRaw(rasterBuffer);
        broadcastMessage("Print Completed");
        return true;
    }

    /**
     * Packs one byte per pixel into bits with packMonochromeBits, then sends reset, raster and
     * line feed like printCopiedRaster.
     */
    private boolean printPackedRaster (int width, int height, byte[] monoBuff) {
        DebugLog.logTrace();
        DebugLog.logTrace ("" + width);
        DebugLog.logTrace ("" + height);
        if (getState() != CieBluetoothPrinter.STATE_CONNECTED) {
            broadcastError ("Not connected to any bluetooth printer");
            return false;
        }
        byte[] rasterBuffer = packMonochromeBits(monoBuff, width, height, 0);
        resetPrinter();
        writeRaw(rasterBuffer);
        writeRaw(LINE_FEED);
        broadcastMessage("Print Completed");
        return true;
    }

    /**
     * Builds one frame of a 7-byte header followed by the image bytes and sends it with writeRaw;
     * the mode byte is whatever the caller passes, which the save methods take from chunkSize.
     */
    private boolean sendBitmapFrame (int width, int height, byte[] b1, int printMode) {
        DebugLog.logTrace();
        DebugLog.logTrace ("" + width);
        DebugLog.logTrace ("" + height);

        // Bytes per line and height are written low byte first: width 384 and height 300 give 48,
        // 0 and 44, 1.
        int bpl = (width / 8);

        // The frame is exactly 7 bytes longer than b1, so b1 must already hold the packed or gray
        // image data.
        byte []rasterBuffer = new byte[b1.length + 7];
        rasterBuffer [0] = 0x1B;
        rasterBuffer [1] = 0x2B;
        rasterBuffer [2] = (byte)printMode;
        rasterBuffer [3] = (byte)(bpl % 256);
        rasterBuffer [4] = (byte)(bpl / 256);
        rasterBuffer [5] = (byte)(height % 256);
        rasterBuffer [6] = (byte)(height / 256);

        for (int i=0; i<b1.length; i++) {
            rasterBuffer[7+i] = b1[i];
        }
        writeRaw(rasterBuffer);
        return true;
    }

    /**
     * Returns 0 and broadcasts 99 when nothing is connected; startIdx is passed on, but the
     * thread's reader always fills from index 0.
     */
    public int readWithTimeout(byte[] readBytes, final int startIdx, final int size, final int timeoutMilliseconds){
        ConnectedThread connThread;
        synchronized (this) {

            // State and thread are read together under the lock, so the read below runs on a
            // thread that was current when the check passed.
            if (connectionState != CieBluetoothPrinter.STATE_CONNECTED) {
                setConnectionState(99);
                return 0;
            }

            connThread = connectedThread;
        }

        // The read runs outside the lock, so the busy-wait does not block state changes or writes
        // on other threads.
        return connThread.readWithTimeout(readBytes, startIdx, size, timeoutMilliseconds);
    }

    /**
     * Chunked write used by commands and batches; when not connected it broadcasts 99, stores
     * STATE_NONE and drops the data.
     */
    public void writeBytes(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            DebugLog.logTrace ("write data : " + DebugLog.bytesToHex(out));
            if (connectionState != STATE_CONNECTED) {
                setConnectionState(99);
                return;
            }
            r = connectedThread;
        }
        // Written outside the lock so the chunk delays do not stall other callers; if the
        // connection drops meanwhile, the write failure path disconnects.
        r.writeChunked(out);
    }

    /**
     * Same check as writeBytes but sends everything in one stream write; the raster and frame
     * paths use it.
     */
    public void writeRaw(byte[] out) {
        ConnectedThread r;
        synchronized (this) {
            DebugLog.logTrace ("write data : " + DebugLog.bytesToHex(out));
            if (connectionState != STATE_CONNECTED) {
                setConnectionState(99);
                return;
            }
            r = connectedThread;
        }
        r.writeDirect(out);
    }

    /**
     * Public name for a chunked write of caller-supplied bytes.
     */
    public void sendBytes (byte[] raw) {
        writeBytes(raw);
    }

    /**
     * Returns "UTF-8" if any character is above 255, else null so printBarcode passes no encoding
     * hint: "café" gives null, while a string holding the euro sign gives "UTF-8".
     */
    public static String getEncodingForText(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 255) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Empties the saved address in memory and in preferences, reports it on the error channel and
     * drops any live connection.
     */
    public void clearPreferredPrinter() {
        DebugLog.logTrace();
        preferredDeviceName = "";
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("mBtpDeviceName", preferredDeviceName);
        editor.apply();
        broadcastError("Cleared Favorite Printer");
        disconnectFromPrinter();
    }

    /**
     * With Bluetooth off it asks the user to enable it and returns; otherwise it connects to the
     * saved address or opens the device picker. The context must be an Activity on both of those
     * paths.
     */
    public void connectToPrinter() {
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) context).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            if (printerStatus == BTP_BT_ON) {
                // The saved value must be a valid Bluetooth address, or getRemoteDevice throws
                // IllegalArgumentException.
                if (preferredDeviceName.length() > 0) {
                    DebugLog.logTrace("Saved Bluetooth Device : " + preferredDeviceName);
                    connectToDevice(bluetoothAdapter.getRemoteDevice(preferredDeviceName));
                } else {
                    DebugLog.logTrace("No Saved Bluetooth Device");
                    // With no saved address the picker dialog is shown on the context, which is
                    // cast to an Activity.
                    selectPrinter((Activity) context);
                }
            } else {
                DebugLog.logTrace("mPrinterStatus");
            }
        }
    }

    /**
     * Connects to the given address only when Bluetooth is on and nothing is connected; listening
     * is started first so incoming links are still accepted while the connect runs.
     */
    public void connectToPrinter(String bluetoothAddress) {
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) context).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            if (printerStatus == BTP_BT_ON) {
                if (getState() != STATE_CONNECTED) {
                    startListening();
                    if (bluetoothAddress.length() > 0) {
                        // The address is kept in memory only; saveDeviceName is the path that also
                        // writes it to preferences.
                        preferredDeviceName = bluetoothAddress;
                        DebugLog.logTrace("Saved Bluetooth Device : " + bluetoothAddress);
                        connectToDevice(bluetoothAdapter.getRemoteDevice(bluetoothAddress));
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless Bluetooth is on and a link exists or is being made; after a 500 ms pause
     * on the calling thread it stops every socket thread and broadcasts STATE_NONE.
     */
    public void disconnectFromPrinter() {
        if (printerStatus != BTP_BT_ON) {
            return;
        }

        // A state of STATE_LISTEN is left running, so a paused activity still accepts incoming
        // connections unless this branch runs.
        if (getState() == STATE_CONNECTED || getState() == STATE_CONNECTING) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            stopAll();
        }
    }

    /**
     * Queues or sends the reset bytes; the print paths call it before each raster.
     */
    public boolean resetPrinter() {
        if (batchMode) {
            for (byte value : RESET_PRINTER) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(RESET_PRINTER);
        }
        return true;
    }

    /**
     * Opens the device picker dialog on the given activity.
     */
    public void selectPrinter(Activity activity) {
        DebugLog.logTrace();
        deviceDiscovery.showDialog(activity);
    }

    public int getPrinterStatus() {
        DebugLog.logTrace();
        return printerStatus;
    }

    /**
     * Sends the battery query and waits up to 200 ms for up to 20 reply bytes; the whole 20-byte
     * buffer is decoded with the default charset, so zero bytes past the reply end up in the
     * string. Returns an empty string on no reply.
     */
    public String getBatteryStatus() {
        // Clears old bytes so the read sees only the reply to this query.
        rxBuffer.clear();
        writeBytes(BATTERY_STATUS);
        byte[] buffer = new byte[20];

        String batteryStatus = "";

        int readLen = readWithTimeout(buffer, 0, 20, 200);

        if (readLen > 0) {
            batteryStatus = new String(buffer);
            broadcastMessage(batteryStatus);
            DebugLog.logTrace(batteryStatus);
        }
        return batteryStatus;
    }

    /**
     * Same query-and-read steps as getBatteryStatus, with the platten command.
     */
    public String getPlattenStatus() {
        rxBuffer.clear();
        writeBytes(PLATTEN_STATUS);
        byte[] buffer = new byte[20];

        String plattenStatus = "";

        int readLen = readWithTimeout(buffer, 0, 20, 200);

        if (readLen > 0) {
            plattenStatus = new String(buffer);
            broadcastMessage(plattenStatus);
            DebugLog.logTrace(plattenStatus);
        }
        return plattenStatus;
    }

    /**
     * Same query-and-read steps as getBatteryStatus, with the paper command.
     */
    public String getPaperStatus() {
        rxBuffer.clear();
        writeBytes(PAPER_STATUS);
        byte[] buffer = new byte[20];

        String paperStatus = "";

        int readLen = readWithTimeout(buffer, 0, 20, 200);

        if (readLen > 0) {
            paperStatus = new String(buffer);
            broadcastMessage(paperStatus);
            DebugLog.logTrace(paperStatus);
        }
        return paperStatus;
    }

    /**
     * Same query-and-read steps as getBatteryStatus, with the version command; the reply is
     * returned as text and iFirmwareVersion is not set.
     */
    public String getFirmwareVersion() {
        rxBuffer.clear();
        writeBytes(VERSION_NUMBER);
        byte[] buffer = new byte[20];

        String versionStatus = "";

        int readLen = readWithTimeout(buffer, 0, 20, 200);

        DebugLog.logTrace("read len : " + readLen);

        if (readLen > 0) {
            versionStatus = new String(buffer);
            DebugLog.logTrace(versionStatus);
            broadcastMessage(versionStatus);
        }
        return versionStatus;
    }

    /**
     * Reads up to 22 reply bytes within 200 ms, rewrites bytes of 0xB0 within the read length to
     * 'C', and returns the text prefixed with "Print Head ".
     */
    public String getPrintHeadTemperature() {
        rxBuffer.clear();
        writeBytes(TEMP_STATUS);
        byte[] buffer = new byte[22];

        String temperature = "";

        int readLen = readWithTimeout(buffer, 0, 22, 200);

        DebugLog.logTrace("read len : " + readLen);

        if (readLen > 0) {

            for (int i = 0; i < readLen; i++) {
                if (buffer[i] == (byte)0xB0) {
                    buffer[i] = 'C';
                }
            }
            String tempValues = new String(buffer);
            tempValues = tempValues.replaceAll("", "");
            temperature = "Print Head " + tempValues;
            DebugLog.logTrace(temperature);
            broadcastMessage(temperature);

        }

        return temperature;
    }

    public boolean setAlignmentLeft() {
        if (batchMode) {
            for (byte value : ALIGNMENT_LEFT) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(ALIGNMENT_LEFT);
        }
        return true;
    }

    public boolean setAlignmentCenter() {
        if (batchMode) {
            for (byte value : ALIGNMENT_CENTER) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(ALIGNMENT_CENTER);
        }
        return true;
    }

    public boolean setAlignmentRight() {
        if (batchMode) {
            for (byte value : ALIGNMENT_RIGHT) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(ALIGNMENT_RIGHT);
        }

        return true;
    }

    /**
     * Out-of-range values, negative or above 50, become 50: -5 and 51 both give 50, while 20 is
     * sent as 20. The value is the eighth byte of a fixed nine-byte command.
     */
    public boolean moveBlackMarkFeed(int value) {
        byte buffer[];

        if (value < 0 || value > 50) {
            value = 50;
        }

        DebugLog.logTrace();


        buffer = new byte[]{0x1D, 0x28, 0x46, 4, 0, 0x61, 0, (byte)(value),0};

        if (batchMode) {
            for (byte value1 : buffer) {
                batchBuffer.add(value1);
            }
        } else {
            writeBytes(buffer);
        }
        return true;
    }

    /**
     * Queues or sends the fixed self-test bytes.
     */
    public boolean printerTest() {
        if (batchMode) {
            for (byte value : PRINTER_TEST) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(PRINTER_TEST);
        }
        return true;
    }

    public boolean pixelLineFeed (int lines) {
        if (lines < 0) {
            lines = 0;
        }

        byte [] buffer = {};

        if (batchMode) {
            for (byte value1 : buffer) {
                batchBuffer.add(value1);
            }
        } else {
            writeBytes(buffer);
        }
        return true;
    }

    public boolean setAutoOffTime (int minutes) {
        if (minutes < 0) {
            minutes = 0;
        }

        byte [] buffer = {};

        if (batchMode) {
            for (byte value1 : buffer) {
                batchBuffer.add(value1);
            }
        } else {
            writeBytes(buffer);
        }
        return true;
    }

    public boolean setCharRightSpacing (int spacing) {
        if (spacing < 0) {
            spacing = 0;
        }

        byte [] buffer = {};

        if (batchMode) {
            for (byte value1 : buffer) {
                batchBuffer.add(value1);
            }
        } else {
            writeBytes(buffer);
        }
        return true;
    }

    public boolean setLineSpacing (int spacing) {
        if (spacing < 0) {
            spacing = 0;
        }

        byte [] buffer = {};

        if (batchMode) {
            for (byte value1 : buffer) {
                batchBuffer.add(value1);
            }
        } else {
            writeBytes(buffer);
        }
        return true;
    }

    /**
     * Renders a header and footer into a table bitmap at printWidth, converts it to raster bytes
     * and prints it with no trailing line feed.
     */
    public boolean PrintTable (PrintColumnParam headParam, PrintColumnParam footParam) {
        TableRenderer tableImage = new TableRenderer(printWidth, headParam, footParam);
        Bitmap bitmap = tableImage.render();
        // The bytes are taken before recycle, since a recycled bitmap's pixels can no longer be
        // read.
        final byte[] b = ImageProcessor.toRasterBytes(bitmap);
        bitmap.recycle();
        return printCopiedRasterNoFeed(bitmap.getWidth(), bitmap.getHeight(), b);
    }

    /**
     * Same steps as the two-column PrintTable with one body column.
     */
    public boolean PrintTable (PrintColumnParam headParam, PrintColumnParam colParam, PrintColumnParam footParam) {
        TableRenderer tableImage = new TableRenderer (printWidth, headParam, colParam, footParam);
        final Bitmap bitmap = tableImage.render();
        final byte[] b = ImageProcessor.toRasterBytes(bitmap);
        bitmap.recycle();
        return printCopiedRasterNoFeed(bitmap.getWidth(), bitmap.getHeight(), b);
    }

    /**
     * Same steps as the two-column PrintTable with two body columns.
     */
    public boolean PrintTable (PrintColumnParam headParam, PrintColumnParam colParam1, PrintColumnParam colParam2, PrintColumnParam footParam) {
        TableRenderer tableImage = new TableRenderer (printWidth, headParam, colParam1, colParam2, footParam);
        final Bitmap bitmap = tableImage.render();
        final byte[] b = ImageProcessor.toRasterBytes(bitmap);
        bitmap.recycle();
        return printCopiedRasterNoFeed(bitmap.getWidth(), bitmap.getHeight(), b);
    }

    /**
     * Same steps as the two-column PrintTable with three body columns.
     */
    public boolean PrintTable (PrintColumnParam headParam, PrintColumnParam colParam1, PrintColumnParam colParam2, PrintColumnParam colParam3, PrintColumnParam footParam) {
        TableRenderer tableImage = new TableRenderer (printWidth, headParam, colParam1, colParam2, colParam3, footParam);
        final Bitmap bitmap = tableImage.render();
        final byte[] b = ImageProcessor.toRasterBytes(bitmap);
        bitmap.recycle();
        return printCopiedRasterNoFeed(bitmap.getWidth(), bitmap.getHeight(), b);
    }

    /**
     * Same steps as the two-column PrintTable with four body columns.
     */
    public boolean PrintTable (PrintColumnParam headParam, PrintColumnParam colParam1, PrintColumnParam colParam2, PrintColumnParam colParam3, PrintColumnParam colParam4, PrintColumnParam footParam) {
        TableRenderer tableImage = new TableRenderer (printWidth, headParam, colParam1, colParam2, colParam3, colParam4, footParam);
        final Bitmap bitmap = tableImage.render();
        final byte[] b = ImageProcessor.toRasterBytes(bitmap);
        bitmap.recycle();
        return printCopiedRasterNoFeed(bitmap.getWidth(), bitmap.getHeight(), b);
    }

    /**
     * Builds a three-byte command whose last byte adds up separate flag bits; bold, underline,
     * DOUBLE_WIDTH and FONT_B give 0x08 + 0x80 + 0x20 + 0x01 = 0xA9.
     */
    public boolean setFontStyle (boolean boldMode, boolean underLine, FontStyle fontStyle, FontType fontType) {
        final byte []buffer = new byte[3];
        buffer[0] = 0x1B;
        buffer[1] = 0x21;

        // The flag bits do not overlap, so adding them gives the same result as OR even though the
        // byte arithmetic wraps past 0x7F.
        byte style = 0x00;
        DebugLog.logTrace ("Style - 0 : " + DebugLog.bytesToHex(style));
        if (boldMode) {
            style += 0x08;
        }
        DebugLog.logTrace ("Style - 1 : " + DebugLog.bytesToHex(style));
        if (underLine) {
            style += (byte)0x80;
        }
        DebugLog.logTrace ("Style - 2 : " + DebugLog.bytesToHex(style));
        // Only one size option applies; other FontStyle values add nothing.
        switch (fontStyle) {
            case DOUBLE_HEIGHT:
                style += (byte) 0x10;
                break;
            case DOUBLE_WIDTH:
                style += (byte) 0x20;
                break;
            case DOUBLE_WIDTH_HEIGHT:
                style += 0x30;
                break;
            default:
                break;
        }
        DebugLog.logTrace ("Style - 3 : " + DebugLog.bytesToHex(style));

        // FONT_A leaves the low bit clear and FONT_B sets it.
        switch (fontType) {
            case FONT_A:
                style += 0;
                break;
            case FONT_B:
                style += 1;
                break;
        }
        DebugLog.logTrace ("Style - 4 : " + DebugLog.bytesToHex(style));

        buffer[2] = style;
        if (batchMode) {
            for (byte value : buffer) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(buffer);
        }
        return true;
    }

    public boolean setBoldOn () {
        if (batchMode) {
            for (byte value : BOLD_ON) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(BOLD_ON);
        }
        return true;
    }

    public boolean setBoldOff () {
        if (batchMode) {
            for (byte value : BOLD_OFF) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(BOLD_OFF);
        }
        return true;
    }

    /**
     * Renders the two image columns into one bitmap, binarises it and prints it with no trailing
     * line feed.
     */
    public boolean PrintImageTable (PrintImageColumn headParam, PrintImageColumn footParam) {

        ImageTableRenderer tableImageParam = new ImageTableRenderer (printWidth, headParam, footParam);
        Bitmap bitmap = tableImageParam.createBitmap();
        byte[] b = ImageProcessor.BinarizeBWImage(bitmap);
        bitmap.recycle();
        return printCopiedRasterNoFeed(bitmap.getWidth(), bitmap.getHeight(), b);
    }

    /**
     * Builds a seven-byte density command whose last byte is 0xFB (-5 as a signed byte) for FADE,
     * 0 for NORMAL and 6 for STRONG.
     */
    public boolean setPrintDensity (PrintDensity printDensity) {
        byte []buffer;

        buffer = new byte[7];
        buffer[0] = 0x1D;
        buffer[1] = 0x28;
        buffer[2] = 0x4b;
        buffer[3] = 0x02;
        buffer[4] = 0x00;
        buffer[5] = 0x31;

        switch (printDensity) {
            case FADE:
                buffer[6] = (byte) 0xFB;
                break;
            case NORMAL:
                buffer[6] = 0x00;
                break;
            case STRONG:
                buffer[6] = 0x06;
                break;
            default:
                break;
        }
        if (batchMode) {
            for (byte value : buffer) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(buffer);
        }
        return true;
    }

    /**
     * 0 sends commands at once and 1 queues them, clearing any earlier queue; other values change
     * nothing, and going back to auto neither sends nor clears the queue.
     */
    public void setPrintMode (int printMode) {
        switch (printMode) {
            case PRINT_MODE_AUTO:
                batchMode = false;
                break;
            case PRINT_MODE_BATCH:
                batchMode = true;
                batchBuffer.clear();
                break;
        }
    }

    /**
     * Maps the paper width to dots at 8 per millimetre (48 x 8 = 384, 72 x 8 = 576, 104 x 8 = 832)
     * and passes it to ImageProcessor; returns false for any other value and keeps the old width.
     */
    public boolean setPrinterWidth (PrinterWidth printerWidth) {
        DebugLog.logTrace ();
        switch (printerWidth) {
            case PRINT_WIDTH_48MM:
                printWidth = 384;
                break;
            case PRINT_WIDTH_72MM:
                printWidth = 576;
                break;
            case PRINT_WIDTH_104MM:
                printWidth = 832;
                break;
            default:
                return false;
        }
        ImageProcessor.setMaxImgPrintWidth(printWidth);
        return true;

    }

    /**
     * Scales, dithers and aligns the bitmap before the same binarise-and-pack steps as
     * printAlignedBitmap, without that method's null check on the aligned bitmap.
     */
    public boolean printGrayScaleImage (Bitmap b, int align) {

        Bitmap bAligned = ImageProcessor.alignBitmap(ImageProcessor.ditherBitmap(ImageProcessor.scaleImage(b)), printWidth, align, false);
        DebugLog.logTrace("3 bAligned");
        int width = bAligned.getWidth();
        int height = bAligned.getHeight();

        ImageProcessor.BinarizeImage(bAligned, true, false, 0);

        final byte []b2 = getRasterBytes(bAligned);


        DebugLog.logTrace("After compress");

        DebugLog.logTrace("b1 length : " + b2.length);

        DebugLog.logTrace("" + width);
        DebugLog.logTrace("" + height);
        return printPackedRaster(width, height, b2);
    }

    /**
     * Loads the file and prints it through printAlignedBitmap.
     */
    public boolean printGrayScaleImage (String fileName, int align) {
        Bitmap b =ImageProcessor.LoadImage(fileName);
        return printAlignedBitmap(b, align);
    }

    /**
     * Loads and binarises the file, then sends it as one header-plus-data frame with chunkSize as
     * the mode byte; nothing is printed by this call itself.
     */
    public boolean saveImage(String fileName, boolean invertBytes, final int threshold, final int chunkSize) {
        Bitmap bitmap = ImageProcessor.LoadImage(fileName);
        if (bitmap == null) {
            return false;
        }
        byte[] b = ImageProcessor.BinarizeBWImage(bitmap, invertBytes, threshold);
        return sendBitmapFrame(bitmap.getWidth(), bitmap.getHeight(), b, chunkSize);
    }

    public boolean printSavedImage (int chunkSize) {
        if (chunkSize < 0) {
            chunkSize = 0;
        }

        byte [] buffer = {};

        if (batchMode) {
            for (byte value1 : buffer) {
                batchBuffer.add(value1);
            }
        } else {
            writeBytes(buffer);
        }
        return true;
    }

    /**
     * Aligns the loaded image to printWidth before binarising it and sending it as a frame; the
     * null check after alignment covers both load and align results.
     */
    public boolean saveBinarizedImage (String fileName, boolean invertBytes, final int threshold, int align, final int chunkSize) {

        Bitmap bitmap = ImageProcessor.LoadImage(fileName);

        bitmap = ImageProcessor.alignBitmap(bitmap, printWidth, align, true, invertBytes);

        if (bitmap == null) {
            return false;
        }

        final byte[] b1 = ImageProcessor.BinarizeBWImage(bitmap, invertBytes, threshold);

        return sendBitmapFrame (bitmap.getWidth(), bitmap.getHeight(), b1, chunkSize);
    }

    /**
     * Checks for null after each of loading, dithering and aligning, then sends the gray bytes as
     * one frame.
     */
    public boolean saveGrayScaleImage (String fileName, int align, final int chunkSize) {
        Bitmap bitmap = ImageProcessor.LoadImage(fileName);

        if (bitmap == null) {
            return false;
        }

        bitmap = ImageProcessor.ditherBitmap(bitmap);

        if (bitmap == null) {
            return false;
        }
        bitmap = ImageProcessor.alignBitmap(bitmap, printWidth, align, true, false);

        if (bitmap == null) {
            return false;
        }

        final byte[] b1 = ImageProcessor.toGrayBytes(bitmap);

        return sendBitmapFrame (bitmap.getWidth(), bitmap.getHeight(), b1, chunkSize);

    }

    /**
     * Queues or sends the black-mark feed bytes.
     */
    public boolean setBlackMarkFeed () {
        DebugLog.logTrace();
        if (batchMode) {
            for (byte value : BLACK_MARK_FEED) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(BLACK_MARK_FEED);
        }
        return true;
    }

    /**
     * Queues or sends a single tab byte.
     */
    public boolean setTab () {
        if (batchMode) {
            for (byte value : TAB) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(TAB);
        }
        return true;
    }

    /**
     * Queues or sends a single line-feed byte.
     */
    public boolean printLineFeed () {
        DebugLog.logTrace();
        DebugLog.logTrace (DebugLog.bytesToHex(LINE_FEED));
        if (batchMode) {
            for (byte value : LINE_FEED) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(LINE_FEED);
        }
        return true;
    }

    /**
     * Sends the text as ISO-8859-1 bytes with no line ending added; characters outside that set
     * become '?', and an empty string returns false.
     */
    public boolean printTextLine (final String text) {
        if (text.length() <= 0) {
            return false;
        }
        final byte[] buffer =  text.getBytes(StandardCharsets.ISO_8859_1);

        // Each 0xA3 byte is rewritten to 0x9C before sending.
        for (int i=0; i<buffer.length; i++) {
            if (buffer[i] == (byte)0xA3) {
                buffer[i] = (byte) 0x9C;
            }
        }

        if (batchMode) {
            for (byte value : buffer) {
                batchBuffer.add(value);
            }
        } else {
            writeBytes(buffer);
        }
        return true;
    }

    /**
     * Prints with a black 32-pixel TextPaint and normal alignment.
     */
    public boolean printUnicodeText (String text) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(BLACK);
        textPaint.setTextSize(32);
        return printUnicodeText(text, Layout.Alignment.ALIGN_NORMAL, textPaint);
    }

    /**
     * Renders the text into a bitmap and prints it as a raster with no trailing line feed; null or
     * empty text and a missing connection return false before any rendering.
     */
    public boolean printUnicodeText (String text, Layout.Alignment alignment, TextPaint textPaint) {
        DebugLog.logTrace();
        if (text == null || text.length() == 0) {
            broadcastMessage("No text to print");
            return false;
        }
        if (getState() != STATE_CONNECTED) {
            broadcastError("Not connected to any bluetooth printer");
            return false;
        }
        Context currentContext = context;
        Bitmap bitmap = ImageProcessor.textToBitmap(text, alignment, textPaint);
        if (bitmap == null) {
            return false;
        }
        // Width and height are taken before recycle, since the print call needs them after the
        // bitmap is released.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] b = ImageProcessor.toRasterBytes(bitmap);
        bitmap.recycle();
        return printCopiedRasterNoFeed(width, height, b);
    }

    /**
     * Loads, aligns and binarises the image with the given inversion and threshold, then prints it
     * with a reset before and a line feed after.
     */
    public boolean printBinarizedImage (final String imagePath, boolean invertImage, final int threshold, int align) {
        int width;
        int height;

        Bitmap bitmap = ImageProcessor.LoadImage(imagePath);
        bitmap = ImageProcessor.alignBitmap(bitmap, printWidth, align, invertImage);
        if (bitmap == null) {
            return false;
        }

        width = bitmap.getWidth();
        height = bitmap.getHeight();

        byte[] b1 = ImageProcessor.BinarizeBWImage(bitmap, invertImage, threshold);

        broadcastMessage ("Printing...");
        return printCopiedRaster(width, height, b1);
    }

    /**
     * Works on an ARGB_8888 copy so the caller's bitmap is not changed; the aligned copy is
     * recycled once its bytes are taken.
     */
    public boolean printBinarizedImage (Bitmap bitmap, boolean invertImage, final int threshold, int align) {
        int width;
        int height;

        bitmap = ImageProcessor.alignBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), printWidth, align, invertImage);
        if (bitmap == null) {
            return false;
        }

        width = bitmap.getWidth();
        height = bitmap.getHeight();

        // Only the aligned bitmap is passed here, so the threshold does not reach this step.
        byte[] b1 = ImageProcessor.BinarizeBWImage(bitmap);
        bitmap.recycle();

        return printCopiedRaster(width, height, b1);
    }

    /**
     * Sends the queue only in batch mode with at least one queued byte, then empties it; batch
     * mode stays on, and false means nothing was sent.
     */
    public boolean batchPrint () {
        if (batchMode && batchBuffer.size() > 0) {
            flushBatch();
            batchBuffer.clear();
            return true;
        }
        return false;
    }

    /**
     * Left-aligned form of printBarcode.
     */
    public boolean printBarcode(String barcodeNumber, Barcode barcodeType, int width, int height) {
        return printBarcode(barcodeNumber, barcodeType, width, height, 0);
    }

    /**
     * Encodes the text with ZXing, draws it on a white bitmap as wide as printWidth at the chosen
     * position, and prints it through printDirect; false for an unknown type, null text or an
     * encoding error.
     */
    public boolean printBarcode(String barcodeNumber, Barcode barcodeType, int width, int height, final int position) {
        // Start value only; each case below sets the format, and an unknown type returns false.
        BarcodeFormat barcodeFormat = BarcodeFormat.UPC_A;

        switch (barcodeType) {
            case AZTEC:
                barcodeFormat = BarcodeFormat.AZTEC;
                break;
            case CODABAR:
                barcodeFormat = BarcodeFormat.CODABAR;
                break;
            case CODE_39:
                barcodeFormat = BarcodeFormat.CODE_39;
                break;
            case CODE_93:
                barcodeFormat = BarcodeFormat.CODE_93;
                break;
            case CODE_128:
                barcodeFormat = BarcodeFormat.CODE_128;
                break;
            case DATA_MATRIX:
                barcodeFormat = BarcodeFormat.DATA_MATRIX;
                break;
            case EAN_8:
                barcodeFormat = BarcodeFormat.EAN_8;
                break;
            case EAN_13:
                barcodeFormat = BarcodeFormat.EAN_13;
                break;
            case ITF:
                barcodeFormat = BarcodeFormat.ITF;
                break;
            case MAXICODE:
                barcodeFormat = BarcodeFormat.MAXICODE;
                break;
            case PDF_417:
                barcodeFormat = BarcodeFormat.PDF_417;
                break;
            case RSS_14:
                barcodeFormat = BarcodeFormat.RSS_14;
                break;
            case RSS_EXPANDED:
                barcodeFormat = BarcodeFormat.RSS_EXPANDED;
                break;
            case UPC_A:
                barcodeFormat = BarcodeFormat.UPC_A;
                break;
            case UPC_E:
                barcodeFormat = BarcodeFormat.UPC_E;
                break;
            case UPC_EAN_EXTENSION:
                barcodeFormat = BarcodeFormat.UPC_EAN_EXTENSION;
                break;
            default:
                return false;
        }

        if (barcodeNumber == null) {
            return false;
        }

        // No hints are passed unless the text holds a character above 255, in which case UTF-8 is
        // requested.
        Map<EncodeHintType, Object> textMap = null;
        String encoding = getEncodingForText(barcodeNumber);

        if (encoding != null) {
            textMap = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            textMap.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        // The requested width is capped at printWidth; ZXing may still return a matrix of a
        // different width, and the width of the matrix is used from here on.
        if (width > printWidth) {
            width = printWidth;
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix barcodeBitmapMatrix ;
        try {
            barcodeBitmapMatrix = writer.encode(barcodeNumber, barcodeFormat, width, height, textMap);
        } catch (Exception exception) {
            return false;
        }

        int barcodeWidth = barcodeBitmapMatrix.getWidth();
        int barcodeHeight = barcodeBitmapMatrix.getHeight();
        int[] pixels = new int[barcodeWidth * barcodeHeight];

        // Each matrix cell becomes one opaque black or white ARGB pixel, row by row.
        for (int j = 0; j < barcodeHeight; j++) {
            int offset = j * barcodeWidth;
            for (int i = 0; i < barcodeWidth; i++) {
                pixels[offset + i] = barcodeBitmapMatrix.get(i, j) ? BLACK : WHITE;
            }
        }

        // The canvas always spans the whole print width, so the printed raster is printWidth dots
        // wide whatever the barcode's size.
        Bitmap kmpBarcodeBitmap = Bitmap.createBitmap(printWidth, barcodeHeight, Bitmap.Config.ARGB_8888);
        kmpBarcodeBitmap.eraseColor(WHITE);

        // With printWidth 384 and a 200-dot barcode, centre gives (384 - 200) / 2 = 92 and right
        // gives 184; left, or any unknown position, keeps 0.
        int alignX = 0;
        switch (position) {
            case HORIZONTAL_LEFT:
            default:
                break;
            case HORIZONTAL_CENTER:
                if (barcodeWidth < printWidth) {
                    alignX = (printWidth - barcodeWidth)/2;
                }
                break;
            case HORIZONTAL_RIGHT:
                if (barcodeWidth < printWidth) {
                    alignX = printWidth - barcodeWidth;
                }
                break;
        }

        // The barcode rows are copied into the canvas starting at column alignX.
        kmpBarcodeBitmap.setPixels(pixels, 0, barcodeWidth, alignX, 0, barcodeWidth, barcodeHeight);
        // Returns true even when printDirect fails, for example when nothing is connected.
        printDirect (kmpBarcodeBitmap, true, 0);
        return true;
    }

    /**
     * Prints at the default size WIDTH, left-aligned.
     */
    public boolean printQRcode(String qrCodeData) {
        return printQRcode(qrCodeData, 0);
    }

    /**
     * Prints at the default size WIDTH with the given position.
     */
    public boolean printQRcode(String qrCodeData, int position) {
        return printQRcode (qrCodeData, WIDTH, position);
    }

    /**
     * Clamps the size to the current print width, encodes a square QR code, places it on a white
     * canvas of full print width and prints it through printDirect.
     */
    public boolean printQRcode(String qrCodeData, int size, final int position) {
        int qrWidth = 0;
        int qrHeight = 0;

        // default shares the 384 branch, so any other print width clamps like 384; with printWidth
        // 576, a size of 600 or -1 becomes 576.
        switch (printWidth) {
            default:
            case 384:
                if (size < 0 || size > 384) {
                    size = 384;
                }
                break;
            case 576:
                if (size < 0 || size > 576) {
                    size = 576;
                }
                break;
            case 832:
                if (size < 0 || size > 832) {
                    size = 832;
                }
                break;
        }

        qrWidth = size;
        qrHeight = size;


        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
        BitMatrix qrCodeMatrix;
        try {
            // No hints are passed, so ZXing uses its default character set and error correction.
            qrCodeMatrix = qrCodeWriter.encode(qrCodeData, BarcodeFormat.QR_CODE, qrWidth, qrHeight, null);
        } catch (Exception exception) {
            return false;
        }

        // The matrix may come back larger than requested, so its own size is used for the pixels
        // and alignment.
        qrWidth = qrCodeMatrix.getWidth();
        qrHeight = qrCodeMatrix.getHeight();

        int []colorValues = new int[qrWidth * qrHeight];
        for (int y=0; y<qrHeight; y++) {
            final int yOffset = y*qrWidth;
            for (int x=0; x<qrWidth; x++) {
                colorValues[yOffset+x] = qrCodeMatrix.get(x, y) ? BLACK : WHITE;
            }
        }

        // As with barcodes, the canvas is as wide as printWidth and only as tall as the QR matrix.
        Bitmap kmpBarcodeBitmap = Bitmap.createBitmap(printWidth, qrHeight, Bitmap.Config.ARGB_8888);

        kmpBarcodeBitmap.eraseColor(WHITE);

        // With printWidth 384 and a 360-dot code, centre gives 12 and right gives 24.
        int alignX = 0;
        switch (position) {
            case HORIZONTAL_LEFT:
            default:
                break;
            case HORIZONTAL_CENTER:
                if (qrWidth < printWidth) {
                    alignX = (printWidth - qrWidth)/2;
                }
                break;
            case HORIZONTAL_RIGHT:
                if (qrWidth < printWidth) {
                    alignX = printWidth - qrWidth;
                }
                break;
        }

        // Copies the QR rows into the canvas at column alignX; the method returns true even when
        // printing fails.
        kmpBarcodeBitmap.setPixels(colorValues, 0, qrWidth, alignX, 0, qrWidth, qrHeight);
        printDirect (kmpBarcodeBitmap, true, 0);
        return true;
    }
}
