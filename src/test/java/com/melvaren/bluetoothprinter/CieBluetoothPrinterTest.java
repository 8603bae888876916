/*
 * Robolectric tests of the shared CieBluetoothPrinter singleton and its table renderers. The print
 * test enables the shadow adapter, calls initService and connects. It polls until the connection
 * state reaches 3, then drains the shadow socket's output on a daemon thread. It checks those
 * bytes against the size of the same table rendered on its own. The other tests check that
 * unreadable images are refused, that wide barcodes are fitted and how column weights divide the
 * print width. Tests that use INSTANCE end with onActivityDestroy, because the static singleton
 * outlives each test.
 */
package com.melvaren.bluetoothprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.Layout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics makes bitmaps hold really drawn pixels, which the rendered table heights and the
 * dot count below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CieBluetoothPrinterTest {

    /**
     * The second value acts as a relative weight, not a strict percent: three columns of weight 1
     * split 576 dots into 192 each.
     */
    private static PrintColumnParam column(int widthPercent, String... lines) {
        return new PrintColumnParam(lines, widthPercent);
    }

    @Test
    public void printTableSendsTheColumnsAsRasterRows() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CieBluetoothPrinter printer = CieBluetoothPrinter.INSTANCE;
        printer.initService(RuntimeEnvironment.getApplication());
        // Connecting runs in the background, so the loop waits at most 200 × 10 ms, about two
        // seconds, for connectionState 3. The socket read that follows assumes the connected
        // thread exists by then.
        printer.connectToPrinter("00:11:22:33:44:55");
        for (int i = 0; i < 200 && printer.connectionState != 3; i++) {
            Thread.sleep(10);
        }
        // socket is private to the connected thread, so it is read by reflection. The shadow
        // socket hands back everything written to it as an input stream.
        BluetoothSocket socket = ReflectionHelpers.getField(printer.connectedThread, "socket");
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // The sink is drained on its own thread while PrintTable writes. sent is locked both here
        // and where the test copies it, because two threads touch the buffer.
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                for (int n; (n = sink.read(buf)) > 0; ) {
                    synchronized (sent) {
                        sent.write(buf, 0, n);
                    }
                }
            } catch (Exception e) {
                // the test ends
            }
        });
        // It is a daemon because the loop ends only when a read returns 0 or less or throws, and
        // it must not keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();

        // Weights are 40, 10 and 50; the third column has three lines, so it sets the number of
        // rows.
        assertTrue(printer.PrintTable(column(40, "Amount", "Txn Id"), column(10, ":", ":"),
                column(50, "500.00", "TX1234", "(cash)")));

        // The same columns are rendered alone at 384 dots to learn the table's pixel height, which
        // fixes the expected byte count.
        int height = new TableRenderer(384, column(40, "Amount", "Txn Id"), column(10, ":", ":"),
                column(50, "500.00", "TX1234", "(cash)")).render().getHeight();
        // Two bytes for ESC @, then per pixel row an 8-byte GS v 0 header plus 384 / 8 = 48 data
        // bytes, 56 in all. A height of 100 gives 2 + 5600 = 5602 bytes.
        int expected = 2 + height * (384 / 8 + 8);
        for (int i = 0; i < 200 && sent.size() < expected; i++) {
            Thread.sleep(10);
        }
        byte[] out;
        synchronized (sent) {
            out = sent.toByteArray();
        }
        assertEquals(expected, out.length);
        // ESC @, then per pixel row GS v 0 with 48 bytes a row and height 1, then the row's dots
        assertArrayEquals(new byte[] {0x1B, 0x40, 0x1D, 0x76, 0x30, 0, 48, 0, 1, 0}, Arrays.copyOf(out, 10));
        // Row r's data starts at 2 + r × 56 + 8, past the init bytes and that row's header, so row
        // 1 starts at 66. Counting set bits gives the number of black dots.
        int dots = 0;
        for (int row = 0; row < height; row++) {
            for (int i = 0; i < 48; i++) {
                dots += Integer.bitCount(out[2 + row * 56 + 8 + i] & 0xFF);
            }
        }
        // More than 100 dots shows only that text was drawn, not which glyphs.
        assertTrue(dots > 100);
        printer.onActivityDestroy();
    }

    @Test
    public void printerRefusesUnreadableImagesAndFitsWideBarcodes() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CieBluetoothPrinter printer = CieBluetoothPrinter.INSTANCE;
        printer.initService(RuntimeEnvironment.getApplication());
        // A path that does not exist makes both image calls return false rather than throw.
        assertFalse(printer.saveImage("/no/such/logo.png", false, 128, 0));
        assertFalse(printer.printGrayScaleImage("/no/such/logo.png", 0));
        // a barcode asked wider than the paper is drawn at the print width
        assertTrue(printer.printBarcode("TX1234", Barcode.CODE_128, 1000, 80));
        printer.onActivityDestroy();
    }

    @Test
    public void tableColumnsShareThePrintWidthByWeight() {
        // Three equal weights give 576 / 3 = 192 each.
        TableRenderer table = new TableRenderer(576, column(1, "a"), column(1, "b"), column(1, "c"));
        Bitmap bitmap = table.render();
        assertEquals(576, bitmap.getWidth());
        assertEquals(192, table.column1Width);
        assertEquals(192, table.column2Width);
        assertEquals(192, table.column3Width);

        // the last column takes the rest; the two-line column sets the rows
        TableRenderer uneven = new TableRenderer(384, column(1, "a"), column(2, "b", "c"));
        Bitmap two = uneven.render();
        assertEquals(128, uneven.column1Width);
        assertEquals(256, uneven.column2Width);
        // The two stacked lines make this table taller than the one-line table above.
        assertTrue(two.getHeight() > bitmap.getHeight());
    }

    @Test
    public void imageTableChecksItsColumns() {
        Bitmap logo = Bitmap.createBitmap(500, 40, Bitmap.Config.ARGB_8888);
        // With both weights at zero, createBitmap gives null and leaves the reason in
        // errorMessage.
        ImageTableRenderer zero = new ImageTableRenderer(384, new PrintImageColumn(logo, 0),
                new PrintImageColumn(logo, 0));
        assertNull(zero.createBitmap());
        assertEquals("Both Column Width cannot be zero", zero.errorMessage);

        // A positive weight paired with a null image is refused the same way.
        ImageTableRenderer missing = new ImageTableRenderer(384, new PrintImageColumn(logo, 1),
                new PrintImageColumn(null, 1));
        assertNull(missing.createBitmap());
        assertEquals("Column 2 Image cannot be null when width > 0", missing.errorMessage);

        // a width out of 384..576 falls back to 384; the too-wide image is scaled into its half
        ImageTableRenderer table = new ImageTableRenderer(1000, new PrintImageColumn(logo, 1),
                new PrintImageColumn(logo, 1, Layout.Alignment.ALIGN_OPPOSITE));
        Bitmap bitmap = table.createBitmap();
        assertEquals(384, bitmap.getWidth());
        // Equal weights split 384 into two halves of 192, and the 500-dot logo is scaled down to
        // that width.
        assertEquals(192, table.column1.bitmap.getWidth());
    }
}
