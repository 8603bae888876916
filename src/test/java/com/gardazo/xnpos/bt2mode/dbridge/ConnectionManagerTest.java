/*
 * Drives the dbridge connection manager against Robolectric's shadow Bluetooth sockets, whose
 * output sink and input feeder play the remote device's side. Each connection test builds a socket
 * for a device taken from the process-wide BtConnectionManager, registers a listener, hands the
 * socket to the manager, then writes through it and feeds bytes back. The order matters: connect,
 * idle the main looper so the status message reaches the handler, then exchange data. The last
 * test checks that devices are cached by address.
 */
package com.gardazo.xnpos.bt2mode.dbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.os.Message;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
        // Each test uses its own address, so the device cache behind getInstance(), which lives
        // for the whole run, never gives one test another test's device.
        DeviceConnection device = BtConnectionManager.getInstance().getDevice("00:11:22:33:44:55");
        BluetoothSocket socket = device.device.createRfcommSocketToServiceRecord(DeviceConnection.SPP_UUID);
        final List<Integer> events = new ArrayList<>();
        ConnectionManager manager = new ConnectionManager(new DBridgeLog.EventHandler() {
            @Override
            public void handleMessage(Message msg) {
                events.add(msg.what);
            }
        });
        final CountDownLatch received = new CountDownLatch(1);
        // A one-slot array lets the anonymous listener store the received bytes where the test can
        // read them.
        final byte[][] data = new byte[1][];
        manager.addListener(new DBridgeLog.DataListener() {
            @Override
            public void onData(DeviceConnection d, byte[] bytes, int length) {
                // Only the first length bytes are copied, so a receive buffer larger than the read
                // can't put stale bytes into the assertion.
                data[0] = Arrays.copyOf(bytes, length);
                received.countDown();
            }
        });

        manager.addConnection(socket, device);
        // The connect message is posted to the main looper; idling it delivers that message, so
        // events holds exactly one entry, what 1, and the device reports ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), events);
        assertTrue(device.isReady());

        manager.write(device, new byte[] {0x02, 0x10, 0x03}, 3);
        byte[] sent = new byte[3];
        // readFully blocks until all three bytes are in the sink, so it never passes on a short
        // read.
        new DataInputStream(shadowOf(socket).getOutputStreamSink()).readFully(sent);
        assertArrayEquals(new byte[] {0x02, 0x10, 0x03}, sent);

        shadowOf(socket).getInputStreamFeeder().write(new byte[] {0x06, 0x41});
        // Incoming bytes reach the listener off the test thread; the latch waits up to five
        // seconds and the test fails if nothing arrives.
        assertTrue(received.await(5, TimeUnit.SECONDS));
        assertArrayEquals(new byte[] {0x06, 0x41}, data[0]);

        // while disconnecting no data is passed on
        manager.disconnect(device);
        // Disconnecting is expected to leave the device in the transitional status and no longer
        // ready.
        assertEquals(DeviceConnection.ConnectionStatus.STATUS_DISCONNECTTING, device.status);
        assertFalse(device.isReady());
    }

    @Test
    public void listenerAddedAfterConnectingGetsDataAndLongWritesArriveWhole() throws Exception {
        DeviceConnection device = BtConnectionManager.getInstance().getDevice("00:11:22:33:44:99");
        final BluetoothSocket socket = device.device.createRfcommSocketToServiceRecord(DeviceConnection.SPP_UUID);
        ConnectionManager manager = new ConnectionManager(new DBridgeLog.EventHandler());
        // The listener is registered only after the connection exists; the test expects it still
        // to receive the next incoming byte.
        manager.addConnection(socket, device);
        final CountDownLatch received = new CountDownLatch(1);
        manager.addListener(new DBridgeLog.DataListener() {
            @Override
            public void onData(DeviceConnection d, byte[] bytes, int length) {
                received.countDown();
            }
        });
        shadowOf(socket).getInputStreamFeeder().write(new byte[] {0x06});
        assertTrue(received.await(5, TimeUnit.SECONDS));

        byte[] payload = new byte[2000];
        Arrays.fill(payload, (byte) 0x55);
        // The sink is drained on a separate thread started before the write, so a 2000-byte write
        // that has to wait for a reader can complete; get bounds the wait to five seconds.
        Future<byte[]> sent = Executors.newSingleThreadExecutor().submit(() -> {
            byte[] b = new byte[2000];
            new DataInputStream(shadowOf(socket).getOutputStreamSink()).readFully(b);
            return b;
        });
        manager.write(device, payload, payload.length);
        assertArrayEquals(payload, sent.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void oneConnectionIsKeptPerDevice() {
        BtConnectionManager devices = BtConnectionManager.getInstance();
        DeviceConnection first = devices.getDevice("00:11:22:33:44:66");
        // The same address returns the same object, and a different address a different one.
        assertSame(first, devices.getDevice("00:11:22:33:44:66"));
        assertNotSame(first, devices.getDevice("00:11:22:33:44:77"));
    }
}
