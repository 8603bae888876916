/*
 * Drives the Micro ATM screens, reached from the dashboard tile, with a Bluetooth card reader,
 * against the API server AppTest starts for each test. Every test begins with readerScreen: it
 * sets up Bluetooth and the reader's pairing, logs in, opens the reader screen and makes discovery
 * report the reader, which the agent then selects. withdraw or the enquiry tile chooses the
 * transaction, Proceed runs it, and the receipt and the server's wallet or transaction records are
 * checked. buy walks a device purchase from cart through checkout and the payment gateway to the
 * order page, whose outcome depends on whether the gateway is told the next payment is paid.
 */
package org.briradex.paisa.MicroATM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.payumoney.core.PayUmoneyGateway;

import java.time.Duration;
import java.util.Collections;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.Payment.PayMentGateWay;
import org.briradex.paisa.Payment.SuccessTransactionPage;
import org.briradex.paisa.R;
import org.briradex.paisa.aeps.walletRedeem.WalletRedeemTest;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MicroAtmTest extends AppTest {
    /**
     * The reader's address, used for discovery and, when paired, as the only bonded device.
     */
    static final String READER = "00:11:22:33:44:55";


    /** The dashboard's Micro ATM tile with Bluetooth on; paired: whether the reader is paired. */
    BluetoothMacSearchActivity readerScreen(boolean paired) throws Exception {
        // Granted up front so the screen's Bluetooth connect and scan calls are allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        bt.enable();
        BluetoothDevice reader = bt.getRemoteDevice(READER);
        // When unpaired the bonded set is empty; transactionRules relies on this so the payment
        // can't reach the reader.
        shadowOf(bt).setBondedDevices(paired ? Collections.singleton(reader) : Collections.<BluetoothDevice>emptySet());
        MainActivity main = dashboard();
        main.findViewById(R.id.microAtmTile).performClick();
        BluetoothMacSearchActivity m = WalletRedeemTest.after(main, BluetoothMacSearchActivity.class);
        // discovery finds the reader; the agent picks it
        m.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        // Delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) m.findViewById(R.id.bluetooth_list_view);
        // Item 0 is the reader, the only device discovered.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getAdapter().getView(0, null, list);
        return m;
    }

    /**
     * Opens the withdrawal dialog from its tile, enters the amount and submits it; the amount
     * limits are checked on this submit.
     */
    static void withdraw(BluetoothMacSearchActivity m, String amount) {
        m.findViewById(R.id.linearSdkwithdraw).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.cwAmount)).setText(amount);
        d.findViewById(R.id.btn_verify).performClick();
    }

    @Test
    public void cardWithdrawalCreditsMicroAtmWallet() throws Exception {
        BluetoothMacSearchActivity m = readerScreen(true);
        withdraw(m, "500");
        // Proceed sends the chosen transaction to the reader and opens the receipt.
        m.findViewById(R.id.linearProceed).performClick();
        MicroAtmReceiptActivity r = WalletRedeemTest.after(m, MicroAtmReceiptActivity.class);
        assertEquals("Cash Withdrawal Successful", text(r, R.id.status));
        assertEquals("CP1001", text(r, R.id.microCpid));
        assertEquals("₹500", text(r, R.id.microBalance));
        assertEquals("Transaction approved", text(r, R.id.micro_remark));
        // After the 500 withdrawal, the server's wallet record shows 3500.00 in pipe1.
        assertEquals("3500.00", server.data("wallet").getAsJsonArray("wallets").get(0).getAsJsonObject().get("pipe1").getAsString());
    }

    @Test
    public void balanceEnquiryThenTransactionReport() throws Exception {
        BluetoothMacSearchActivity m = readerScreen(true);
        // A balance enquiry needs no amount, so no dialog is filled before Proceed.
        m.findViewById(R.id.linearSdkenquiry).performClick();
        m.findViewById(R.id.linearProceed).performClick();
        MicroAtmReceiptActivity r = WalletRedeemTest.after(m, MicroAtmReceiptActivity.class);
        assertEquals("Balance Inquiry Successful", text(r, R.id.status));

        m.findViewById(R.id.allTransactions).performClick();
        // Picks the total-transactions entry from the dialog that allTransactions opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_totalTransaction).performClick();
        MicroAtmAllTransaction all = next(m, MicroAtmAllTransaction.class);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.aeps_recyclerView);
        // The list fills from the server asynchronously; its single row is the enquiry just made.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Balance Inquiry", ((TextView) list.getChildAt(0).findViewById(R.id.txnType)).getText().toString());
        list.getChildAt(0).performClick();
        AllTxnMicroReceiptActivity receipt = next(all, AllTxnMicroReceiptActivity.class);
        assertEquals("Balance Inquiry Successful", text(receipt, R.id.status));
    }

    @Test
    public void featurePageReturnsWithDetails() throws Exception {
        BluetoothMacSearchActivity m = readerScreen(true);
        m.findViewById(R.id.featureText).performClick();
        AllWeb web = next(m, AllWeb.class);
        // The feature page opens the Micro ATM product URL in its WebView.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().contains("micro-atm-mini-atm"));
        web.onBackPressed();
        Intent back = shadowOf(web).getNextStartedActivity();
        assertEquals(BluetoothMacSearchActivity.class.getName(), back.getComponent().getClassName());
        // Going back passes the maximum amount, 10000, the same upper limit that transactionRules
        // hits with 20000.
        assertEquals("10000", back.getStringExtra("maxamt"));
    }

    /** Cart -> checkout -> gateway -> order page, as the "buy now" link opens it. */
    SuccessTransactionPage buy(BluetoothMacSearchActivity m) throws Exception {
        m.findViewById(R.id.imgbuynow).performClick();
        CartActivity cart = next(m, CartActivity.class);
        cart.findViewById(R.id.cbKit).performClick();
        cart.findViewById(R.id.txtPlus).performClick();
        assertEquals("₹ 13798 only", text(cart, R.id.txtprice));
        cart.findViewById(R.id.txtBuy).performClick();
        CheckoutActivity c = next(cart, CheckoutActivity.class);
        ((EditText) c.findViewById(R.id.edtDeliveryAddress)).setText("12 Market Road");
        ((EditText) c.findViewById(R.id.edtPincode)).setText("400001");
        ((EditText) c.findViewById(R.id.edtMobile)).setText("9000000001");
        ((EditText) c.findViewById(R.id.edtBillingName)).setText("Ravi Kumar");
        ((EditText) c.findViewById(R.id.edtBillingAddress)).setText("12 Market Road");
        c.findViewById(R.id.txtCheckout).performClick();
        PayMentGateWay gateway = WalletRedeemTest.after(c, PayMentGateWay.class);
        SuccessTransactionPage page = next(gateway, SuccessTransactionPage.class);
        // Moves the main looper clock three seconds ahead before polling for the order number on
        // the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> text(page, R.id.txtStatus).contains("# PU"));
        return page;
    }

    @Test
    public void unpaidDeviceOrderGoesBackToCart() throws Exception {
        SuccessTransactionPage page = buy(readerScreen(true));
        assertTrue(text(page, R.id.txtStatus).startsWith("Order Failed # PU"));
        assertEquals("Retry", text(page, R.id.btnok));
        page.findViewById(R.id.btnok).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The order is recorded on the server even though the payment failed.
        assertEquals(1, server.data("microatm").getAsJsonArray("orders").size());
    }

    @Test
    public void paidDeviceOrderGoesToDashboard() throws Exception {
        BluetoothMacSearchActivity m = readerScreen(true);
        // Makes the gateway report the next payment as paid, so the order is placed.
        PayUmoneyGateway.setNextPaid(true);
        SuccessTransactionPage page = buy(m);
        assertTrue(text(page, R.id.txtStatus).startsWith("Order Placed # PU"));
        page.findViewById(R.id.btnok).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        // OK returns to the dashboard with RefreshBalance set, so it reloads the balance.
        assertTrue(home.getBooleanExtra("RefreshBalance", false));
    }

    @Test
    public void transactionRules() throws Exception {
        BluetoothMacSearchActivity m = readerScreen(false);
        // Proceed with no transaction chosen is refused.
        m.findViewById(R.id.linearProceed).performClick();
        assertEquals("Please select transaction type", WalletRedeemTest.snackShown(m));
        withdraw(m, "50");
        // 50 is below the ₹100 minimum.
        waitFor(() -> "Amount should be more than or equal to ₹100.0!".equals(WalletRedeemTest.shown(m)));
        // 20000 is above the ₹10000 maximum.
        withdraw(m, "20000");
        waitFor(() -> "Amount should be less than or equal to ₹10000.0!".equals(WalletRedeemTest.shown(m)));
        // the reader is not paired: the payment can't reach it
        withdraw(m, "200");
        m.findViewById(R.id.linearProceed).performClick();
        waitFor(() -> "Connection Timed Out".equals(WalletRedeemTest.shown(m)));
        // The failed payment leaves the server's transaction Pending.
        assertEquals("Pending", server.data("microatm").getAsJsonArray("transactions").get(0).getAsJsonObject().get("stts").getAsString());
    }
}
