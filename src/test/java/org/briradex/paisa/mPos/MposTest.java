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
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MposTest extends AppTest {
    static final String READER = "00:11:22:33:44:55";

    /** The agent opens a tile with Bluetooth on; discovery finds the reader (paired or not). */
    MPosDeviceSelectionActivity open(int tile, boolean paired) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice reader = adapter.getRemoteDevice(READER);
        shadowOf(reader).setName("ME30S");
        shadowOf(adapter).setBondedDevices(paired ? Collections.singleton(reader) : Collections.<BluetoothDevice>emptySet());
        MainActivity main = dashboard();
        main.findViewById(tile).performClick();
        MPosDeviceSelectionActivity a = next(main, MPosDeviceSelectionActivity.class);
        a.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        waitFor(() -> a.bluetoothList.size() == 1);
        return a;
    }

    /** Taps the found reader and types the customer's details. */
    static void fill(MPosDeviceSelectionActivity a, String amount, String email) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.bluetooth_list_view);
        list.performItemClick(null, 0, 0);
        waitFor(() -> true);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ((EditText) a.findViewById(R.id.sale_amount)).setText(amount);
        ((EditText) a.findViewById(R.id.PhoneNumber)).setText("9876543210");
        ((EditText) a.findViewById(R.id.EmailEditText)).setText(email);
    }

    /** The text of the newest snackbar shown in the view tree. */
    static String snack(View v) {
        String found = v.getId() == android.support.design.R.id.snackbar_text ? ((TextView) v).getText().toString() : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = snack(((ViewGroup) v).getChildAt(i));
            found = s != null ? s : found;
        }
        return found;
    }

    static void expectSnack(Activity a, String message) throws Exception {
        waitFor(() -> message.equals(snack(a.getWindow().getDecorView())));
    }


    String wallet() {
        return server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().get("availablelimit").getAsString();
    }

    @Test
    public void cardSaleShowsReceiptAndCreditsWallet() throws Exception {
        MPosDeviceSelectionActivity a = open(R.id.mposSaleTile, true);
        fill(a, "500", "asha@example.com");
        DeviceManager.insertCard("4111111111111111", "ASHA RAO", "3012");
        a.findViewById(R.id.send_money).performClick();
        waitFor(a::isFinishing);
        MPosReceiptTxnActivity r = next(a, MPosReceiptTxnActivity.class);
        assertEquals("Transaction Success", text(r, R.id.StatusText));
        assertEquals("ASHA RAO", text(r, R.id.tv_cardHolderName));
        assertEquals("411111XXXXXX1111 VISA", text(r, R.id.tv_cardNumber));
        assertEquals("25500.00", wallet());
    }

    @Test
    public void cashAtPosWithExpiredCardShowsFailedReceipt() throws Exception {
        MPosDeviceSelectionActivity a = open(R.id.mposCashTile, true);
        assertEquals("Proceed Cash@Pos", text(a, R.id.send_money));
        fill(a, "1000", "asha@example.com");
        DeviceManager.insertCard("5555555555554444", "ASHA RAO", "2001");
        a.findViewById(R.id.send_money).performClick();
        waitFor(a::isFinishing);
        MPosReceiptTxnActivity r = next(a, MPosReceiptTxnActivity.class);
        assertEquals("Transaction Failed", text(r, R.id.StatusText));
        assertEquals("54", text(r, R.id.tv_status));
        assertEquals("25000.00", wallet());
    }

    @Test
    public void formRulesStopTheSale() throws Exception {
        MPosDeviceSelectionActivity a = open(R.id.mposSaleTile, true);
        a.findViewById(R.id.send_money).performClick();
        expectSnack(a, "Please select device first!");
        fill(a, "4.99", "asha@example.com");
        a.findViewById(R.id.send_money).performClick();
        expectSnack(a, "Amount should be more than or equal to \u20B95!");
        fill(a, "100001", "asha@example.com");
        a.findViewById(R.id.send_money).performClick();
        expectSnack(a, "Amount should be less than or equal to \u20B9100000!");
        fill(a, "100000", "asha.example.com");
        a.findViewById(R.id.send_money).performClick();
        expectSnack(a, "Please enter valid email address!");
    }

    @Test
    public void readerErrorsAreShown() throws Exception {
        MPosDeviceSelectionActivity a = open(R.id.mposSaleTile, true);
        fill(a, "500", "asha@example.com");
        a.findViewById(R.id.send_money).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_success_message) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("No Card is Swiped / Inserted. Please try again.", ((TextView) d.findViewById(R.id.tv_success_message)).getText().toString());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.<BluetoothDevice>emptySet());
        a.findViewById(R.id.send_money).performClick();
        expectSnack(a, "Problem while connecting bluetooth device!");
    }

    @Test
    public void agentWithoutMposIsRefused() throws Exception {
        server.data("mpos").getAsJsonArray("mposAgents").remove(0);
        MPosDeviceSelectionActivity a = open(R.id.mposSaleTile, true);
        fill(a, "500", "asha@example.com");
        a.findViewById(R.id.send_money).performClick();
        expectSnack(a, "mPOS service is not activated for your account.");
    }
}
