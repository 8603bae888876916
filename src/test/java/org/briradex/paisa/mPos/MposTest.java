/*
 * Robolectric tests of card payments through a Bluetooth reader. Each test switches Bluetooth on
 * in the shadow adapter, opens the sale or cash tile, broadcasts a found reader and fills in the
 * amount, phone and email. It then feeds the simulated reader a card and perhaps a PIN, taps send,
 * and checks the receipt, a status dialog or a snackbar. Successful payments add their amount to
 * the agent's available limit in the fake login data, which a declined sale leaves at 25000.00.
 * Other tests cover the form's rules, reader errors, agents without mPOS, and Bluetooth being
 * switched on late or the screen being left and resumed.
 */
package org.briradex.paisa.mPos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.newland.me.DeviceManager;

import java.util.Collections;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MposTest extends AppTest {
    /**
     * The hardware address of the simulated reader, used for both the bonded set and the found
     * broadcasts.
     */
    static final String READER = "00:11:22:33:44:55";

    @Before
    public void newReader() {
        // the simulated reader is one for the process: no card, PIN or keys are left from another test
        DeviceManager.reset();
    }

    /** The agent opens a tile with Bluetooth on; discovery finds the reader (paired or not). */
    MPosDeviceSelectionActivity open(int tile, boolean paired) throws Exception {
        // The default adapter's shadow holds the enabled flag and the bonded devices that the
        // screen reads.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice(READER);
        shadowOf(reader).setName("ME30S");
        // paired only decides whether the reader is in the bonded set, since discovery is
        // simulated below with ACTION_FOUND in both cases.
        shadowOf(adapter).setBondedDevices(paired ? Collections.singleton(reader) : Collections.<BluetoothDevice>emptySet());
        MainActivity main = dashboard();
        main.findViewById(tile).performClick();
        MPosDeviceSelectionActivity a = next(main, MPosDeviceSelectionActivity.class);
        // Waiting for bluetoothList to hold exactly one device confirms that the screen's receiver
        // handled the broadcast.
        a.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        waitFor(() -> a.bluetoothList.size() == 1);
        return a;
    }

    /** Taps the found reader and types the customer's details. */
    static void fill(MPosDeviceSelectionActivity a, String amount, String email) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.bluetooth_list_view);
        // Clicking position 0 selects the found reader, with no item view passed.
        list.performItemClick(null, 0, 0);
        waitFor(() -> true);
        // The list is measured and laid out at 480 by 800 pixels so its rows are laid out after
        // the selection.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ((EditText) a.findViewById(R.id.sale_amount)).setText(amount);
        ((EditText) a.findViewById(R.id.PhoneNumber)).setText("9876543210");
        ((EditText) a.findViewById(R.id.EmailEditText)).setText(email);
    }

    /** The text of the newest snackbar shown in the view tree. */
    static String snack(View v) {
        // The search is depth-first, and any later non-null result replaces an earlier one, so the
        // last snackbar_text view in tree order wins; it returns null when there is none.
        String found = v.getId() == android.support.design.R.id.snackbar_text ? ((TextView) v).getText().toString() : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = snack(((ViewGroup) v).getChildAt(i));
            found = s != null ? s : found;
        }
        return found;
    }

    static void expectSnack(Activity a, String message) throws Exception {
        // Waits for the message, because snackbars appear after the click's work runs.
        waitFor(() -> message.equals(snack(a.getWindow().getDecorView())));
    }

    /** The message of the screen's status dialog, or null. */
    static String dialogText() {
        // Returns null when no dialog has been shown yet or when the latest dialog has no
        // tv_success_message view.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : (TextView) d.findViewById(R.id.tv_success_message);
        return message == null ? null : message.getText().toString();
    }

    /** The sale started on the filled form, through the reader and the host, up to its receipt. */
    static MPosReceiptTxnActivity receipt(MPosDeviceSelectionActivity a) throws Exception {
        // The screen finishes only when the sale succeeds, so waiting on isFinishing puts the
        // receipt lookup after the sale.
        a.findViewById(R.id.send_money).performClick();
        waitFor(a::isFinishing);
        return next(a, MPosReceiptTxnActivity.class);
    }

    String wallet() {
        // The agent's limit is read from the first user of the fake login data.
        return server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().get("availablelimit").getAsString();
    }

    @Test
    public void chipSaleShowsReceiptAndCreditsWallet() throws Exception {
        MPosDeviceSelectionActivity a = open(R.id.mposSaleTile, true);
        fill(a, "500", "asha@example.com");
        // The card is inserted before send, so the reader has it when the sale asks for one.
        DeviceManager.insertCard("4111111111111111", "ASHA RAO", "3012");
        MPosReceiptTxnActivity r = receipt(a);
        assertEquals("Transaction Success", text(r, R.id.StatusText));
        assertEquals("\u20B9500.00", text(r, R.id.tv_amount));
        assertEquals("ASHA RAO", text(r, R.id.tv_cardHolderName));
        // The card number shows its first six and last four digits with the middle masked,
        // followed by the scheme name.
        assertEquals("411111XXXXXX1111 VISA", text(r, R.id.tv_cardNumber));
        // A 500 sale on the 25000.00 limit gives 25500.00.
        assertEquals("25500.00", wallet());
    }

    @Test
    public void cashAtPosShowsReceiptAndCreditsWallet() throws Exception {
        MPosDeviceSelectionActivity a = open(R.id.mposCashTile, true);
        // The cash tile relabels the send button.
        assertEquals("Proceed Cash@Pos", text(a, R.id.send_money));
        fill(a, "1000", "meera@example.com");
        DeviceManager.insertCard("6521500000000006", "MEERA IYER", "2912");
        MPosReceiptTxnActivity r = receipt(a);
        assertEquals("Transaction Success", text(r, R.id.StatusText));
        assertEquals("652150XXXXXX0006 RUPAY", text(r, R.id.tv_cardNumber));
        // 25000.00 plus the 1000 withdrawal gives 26000.00.
        assertEquals("26000.00", wallet());
    }

    @Test
    public void swipedCardWithPinShowsReceipt() throws Exception {
        MPosDeviceSelectionActivity a = open(R.id.mposSaleTile, true);
        fill(a, "200", "meera@example.com");
        // The swipe is followed by a PIN entry on the reader before the sale is sent.
        DeviceManager.swipeCard("6521500000000006", "MEERA IYER", "2912", "520");
        DeviceManager.enterPin("2580");
        MPosReceiptTxnActivity r = receipt(a);
        assertEquals("Transaction Success", text(r, R.id.StatusText));
        assertEquals("MEERA IYER", text(r, R.id.tv_cardHolderName));
        // 25000.00 plus 200 gives 25200.00.
        assertEquals("25200.00", wallet());
    }

    @Test
    public void declinedSalesShowTheHostAnswer() throws Exception {
        MPosDeviceSelectionActivity a = open(R.id.mposSaleTile, true);
        fill(a, "500", "ravi@example.com");
        DeviceManager.insertCard("5555555555554444", "RAVI KUMAR", "3012");
        a.findViewById(R.id.send_money).performClick();
        // The host's decline text appears in the status dialog, and the same screen stays open for
        // a second attempt.
        waitFor(() -> "Insufficient funds".equals(dialogText()));

        DeviceManager.swipeCard("6521500000000006", "MEERA IYER", "2912", "520");
        // This PIN differs from the one accepted in the swipe test, so the sale is refused as
        // Incorrect PIN.
        DeviceManager.enterPin("1234");
        a.findViewById(R.id.send_money).performClick();
        waitFor(() -> "Incorrect PIN".equals(dialogText()));
        // Neither decline credits anything, so the limit stays at 25000.00.
        assertEquals("25000.00", wallet());
    }

    @Test
    public void formRulesStopTheSale() throws Exception {
        MPosDeviceSelectionActivity a = open(R.id.mposSaleTile, true);
        // With no reader selected, the sale stops before any other check.
        a.findViewById(R.id.send_money).performClick();
        expectSnack(a, "Please select device first!");
        // Amounts must be from ₹5 to ₹100000 inclusive: 4 and 100001 are refused, and 100000
        // passes on to the email check.
        fill(a, "4", "asha@example.com");
        a.findViewById(R.id.send_money).performClick();
        expectSnack(a, "Amount should be more than or equal to \u20B95!");
        fill(a, "100001", "asha@example.com");
        a.findViewById(R.id.send_money).performClick();
        expectSnack(a, "Amount should be less than or equal to \u20B9100000!");
        // fill reselects the reader and overwrites each field, so each attempt starts from a full
        // form.
        fill(a, "100000", "asha.example.com");
        a.findViewById(R.id.send_money).performClick();
        expectSnack(a, "Please enter valid email address!");
    }

    @Test
    public void readerErrorsAreShown() throws Exception {
        MPosDeviceSelectionActivity a = open(R.id.mposSaleTile, true);
        fill(a, "500", "asha@example.com");
        // The reset left no card in the reader, so it reports that none was swiped or inserted.
        a.findViewById(R.id.send_money).performClick();
        waitFor(() -> "No Card is Swiped / Inserted. Please try again.".equals(dialogText()));

        // Emptying the bonded set after the reader was selected makes the connection attempt fail.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
        a.findViewById(R.id.send_money).performClick();
        expectSnack(a, "Problem while connecting bluetooth device!");
    }

    @Test
    public void agentWithoutMposIsRefused() throws Exception {
        // Removing the first mposAgents entry leaves this agent without mPOS, which is reported
        // only after the form passes.
        server.data("mpos").getAsJsonArray("mposAgents").remove(0);
        MPosDeviceSelectionActivity a = open(R.id.mposSaleTile, true);
        fill(a, "500", "asha@example.com");
        a.findViewById(R.id.send_money).performClick();
        expectSnack(a, "mPOS service is not activated for your account.");
    }

    @Test
    public void readersAreFoundAfterBluetoothIsSwitchedOnAndAfterReturning() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts off, so the screen asks for it to be enabled.
        shadowOf(adapter).setEnabled(false);
        MainActivity main = dashboard();
        main.findViewById(R.id.mposSaleTile).performClick();
        // The screen is built by hand from the tile's intent so that its controller can drive the
        // lifecycle later.
        ActivityController<MPosDeviceSelectionActivity> screen = Robolectric.buildActivity(MPosDeviceSelectionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MPosDeviceSelectionActivity a = screen.get();
        Intent prompt = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());
        shadowOf(adapter).setEnabled(true);
        // Answering the enable prompt with RESULT_OK lets the screen start discovery.
        shadowOf(a).receiveResult(prompt, Activity.RESULT_OK, null);
        a.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(READER)));
        waitFor(() -> a.bluetoothList.size() == 1);
        // After the screen is paused, stopped and resumed, its receiver still works and the first
        // device stays in the list, so a second address brings the count to 2.
        screen.pause().stop().restart().start().resume();
        a.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:11:22:33:44:66")));
        waitFor(() -> a.bluetoothList.size() == 2);
    }
}
