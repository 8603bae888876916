/*
 * Runs the dbridge4 connection manager over Robolectric's shadow Bluetooth sockets: a RemoteDevice
 * wraps an adapter device, a socket is made with the Serial Port Profile UUID, and the manager
 * takes the socket over in onConnected. Written bytes are read back from the socket's output sink,
 * and bytes fed into its input must reach the registered listener. The main looper has to be idled
 * after onConnected before the handler sees the connection message. The second test adds the
 * listener late and sends a write larger than 64 KiB.
 */
package com.gardazo.xnpos.bt2mode.dbridge4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.os.Message;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    @Test
    public void connectionWritesAndPassesReadDataToListeners() throws Exception {
        RemoteDevice device = new RemoteDevice(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:88"));
        BluetoothSocket socket = device.device.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        final List<Integer> events = new ArrayList<>();
        // The handler collects the what of each message the manager posts; after connecting,
        // exactly one, with what 1, is expected.
        ConnectionManager manager = new ConnectionManager(new BtLogger.MessageHandler() {
            @Override
            public void handleMessage(Message msg) {
                events.add(msg.what);
            }
        });
        final CountDownLatch received = new CountDownLatch(1);
        final byte[][] data = new byte[1][];
        manager.addListener(new BtLogger.DataListener() {
            @Override
            public void onDataReceived(RemoteDevice d, byte[] bytes, int length) {
                // Only length bytes of the buffer are valid, so the copy is cut to length before
                // comparing.
                data[0] = Arrays.copyOf(bytes, length);
                received.countDown();
            }
        });

        manager.onConnected(socket, device);
        // Delivers the message onConnected posted to the main looper; without this, events would
        // still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), events);

        manager.write(device, new byte[] {0x1B, 0x40}, 2);
        byte[] sent = new byte[2];
        // Blocks until both bytes have been written to the socket.
        new DataInputStream(shadowOf(socket).getOutputStreamSink()).readFully(sent);
        assertArrayEquals(new byte[] {0x1B, 0x40}, sent);

        shadowOf(socket).getInputStreamFeeder().write(new byte[] {0x15});
        // Waits up to five seconds for the listener, which is called off the test thread.
        assertTrue(received.await(5, TimeUnit.SECONDS));
        assertArrayEquals(new byte[] {0x15}, data[0]);
    }

    @Test
    public void listenerAddedAfterConnectingGetsDataAndLongWritesArriveWhole() throws Exception {
        RemoteDevice device = new RemoteDevice(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:AA"));
        final BluetoothSocket socket = device.device.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // A plain handler, since this test checks only data and not messages.
        ConnectionManager manager = new ConnectionManager(new BtLogger.MessageHandler());
        manager.onConnected(socket, device);
        final CountDownLatch received = new CountDownLatch(1);
        // Added after onConnected; the byte fed next must still reach it.
        manager.addListener(new BtLogger.DataListener() {
            @Override
            public void onDataReceived(RemoteDevice d, byte[] bytes, int length) {
                received.countDown();
            }
        });
        shadowOf(socket).getInputStreamFeeder().write(new byte[] {0x15});
        assertTrue(received.await(5, TimeUnit.SECONDS));

        // 70000 is more than 65536, and the assertion needs every byte of this payload to arrive
        // in order.
        byte[] payload = new byte[70000];
        Arrays.fill(payload, (byte) 0x55);
        // Draining the sink on another thread, started before the write, lets a write that waits
        // on a reader finish; get fails the test after five seconds.
        Future<byte[]> sent = Executors.newSingleThreadExecutor().submit(() -> {
            byte[] b = new byte[70000];
            new DataInputStream(shadowOf(socket).getOutputStreamSink()).readFully(b);
            return b;
        });
        manager.write(device, payload, payload.length);
        assertArrayEquals(payload, sent.get(5, TimeUnit.SECONDS));
    }
}
