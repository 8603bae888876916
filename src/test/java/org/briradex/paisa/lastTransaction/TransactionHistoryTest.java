/*
 * Robolectric tests of transaction history. They cover the last-five list on the dashboard, the
 * full list reached through the profile screen with its status and category filters, the detail
 * screen with printing, Bluetooth printing and sharing, and the after-transaction result screen.
 * The helpers navigate from the dashboard and then wait for adapters to fill, because the lists
 * load after their screens open. Several tests edit the fake server's profile transactions before
 * navigating, so data changes must come first. The AppTest print-service shadow keeps the document
 * handed to printing, so the test can inspect it as a MyPrintDocumentAdapter.
 */
package org.briradex.paisa.lastTransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import com.melvaren.bluetoothprinter.CieBluetoothPrinter;

import java.io.InputStream;
import java.time.Duration;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.MyPrintDocumentAdapter;
import org.briradex.paisa.PrintDataModel;
import org.briradex.paisa.R;
import org.briradex.paisa.afterTransaction.AfterActivity;
import org.briradex.paisa.allTransaction.AllTransactionActivity;
import org.briradex.paisa.phoneRecharge.PhoneRechargeActivity;
import org.briradex.paisa.phoneRecharge.RechargeTest;
import org.briradex.paisa.profile.ProfileActivity;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@Config(shadows = AppTest.PrintService.class)
public class TransactionHistoryTest extends AppTest {


    /**
     * Works on list rows and on decor views alike, because it only needs a view that contains the
     * id.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The dashboard's last-five tile opens the LastFiveTransaction screen.
     */
    LastFiveTransaction lastFive() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.lastFiveTile).performClick();
        return next(main, LastFiveTransaction.class);
    }

    /**
     * The full list is reached only through the profile screen, and tests read rows with
     * getChildAt, so this waits until the recycler has an adapter and at least one laid-out child.
     */
    AllTransactionActivity allTransactions() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.profileTile).performClick();
        ProfileActivity profile = next(main, ProfileActivity.class);
        profile.findViewById(R.id.ll_AllTransaction).performClick();
        AllTransactionActivity all = next(profile, AllTransactionActivity.class);
        waitFor(() -> all.rvItems.getAdapter() != null && all.rvItems.getChildCount() > 0);
        return all;
    }

    /** Ticks the given box of the open filter sheet and applies it. */
    static void filter(AllTransactionActivity all, int sheet, int row) {
        // Opens the filter sheet behind the given view id, and the sheet's options appear in
        // bottomSheetList.
        all.findViewById(sheet).performClick();
        ListView options = all.findViewById(R.id.bottomSheetList);
        ((CheckBox) options.getAdapter().getView(row, null, options)).performClick();
        all.findViewById(R.id.ApplyButton).performClick();
        // Two one-second idles advance the main looper clock, so delayed tasks posted by apply run
        // before the counts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void lastFiveListsNewestAndOpensTheReceipt() throws Exception {
        LastFiveTransaction last = lastFive();
        ListView list = last.findViewById(R.id.LFiveListView);
        waitFor(() -> list.getAdapter() != null);
        // The list holds exactly five rows, and row 0 is transaction 900007.
        assertEquals(5, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // A row title is the service name followed by the sub-type in parentheses.
        assertEquals("AEPS (Cash Withdraw)", text(row, R.id.LServiceNameTextView));
        assertEquals("Txn Id-900007", text(row, R.id.txnIdTextView));
        assertEquals("BBPS (Electricity)", text(list.getAdapter().getView(1, null, list), R.id.LServiceNameTextView));

        row.performClick();
        LastFiveDetailActivity detail = next(last, LastFiveDetailActivity.class);
        assertEquals("900007", text(detail.getWindow().getDecorView(), R.id.id_textview));
        assertEquals("State Bank of India", text(detail.getWindow().getDecorView(), R.id.tv_bankName));
        assertEquals("Stan Number", text(detail.getWindow().getDecorView(), R.id.tv_billerDetails));
        // The fee section of this cash-withdraw detail is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_hideShow_fee).getVisibility());
    }

    @Test
    public void rowsWithoutServiceNameOrBbpsReferenceAreListedAndOpen() throws Exception {
        JsonArray rows = server.data("profile").getAsJsonArray("transactions");
        // Row 0 loses its service name and row 1 loses its related reference, so the titles fall
        // back to N/A (Cash Withdraw) and plain BBPS without a sub-type.
        rows.get(0).getAsJsonObject().remove("servicename");
        rows.get(1).getAsJsonObject().remove("relatedreference");
        LastFiveTransaction last = lastFive();
        ListView list = last.findViewById(R.id.LFiveListView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("BBPS", text(list.getAdapter().getView(1, null, list), R.id.LServiceNameTextView));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("N/A (Cash Withdraw)", text(row, R.id.LServiceNameTextView));
        row.performClick();
        // Rows with missing fields must still open; next() failing to find the detail screen would
        // fail the test.
        next(last, LastFiveDetailActivity.class);

        // The full list shows the same fallbacks, but without the sub-type in parentheses.
        AllTransactionActivity all = allTransactions();
        assertEquals("BBPS", text(all.rvItems.getChildAt(1), R.id.LServiceNameTextView));
        assertEquals("N/A", text(all.rvItems.getChildAt(0), R.id.LServiceNameTextView));
        all.rvItems.getChildAt(0).performClick();
        next(all, LastFiveDetailActivity.class);
    }

    @Test
    public void aPrepaidRechargeIsListedInLastFiveAndAllTransactions() throws Exception {
        // Contact permission is granted before the recharge screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = dashboard();
        // The recharge is started only after the profile has loaded its BBPS id.
        waitFor(() -> ProfileSingleton.getInstance().getBbpsId() != null);
        main.findViewById(R.id.prepaidRechargeTile).performClick();
        PhoneRechargeActivity recharge = next(main, PhoneRechargeActivity.class);
        recharge.findViewById(R.id.ll_operator).performClick();
        // RechargeTest's helper picks the operator by name from the operator sheet.
        RechargeTest.pick((ListView) recharge.findViewById(R.id.bottomSheetList), "Airtel");
        type(recharge, R.id.PRContactNumber, "9876543210");
        type(recharge, R.id.PRAmount, "199");
        recharge.findViewById(R.id.PRPayButton).performClick();
        // The recharge screen finishes after paying, so the history lookups below come after it.
        waitFor(recharge::isFinishing);

        main.findViewById(R.id.lastFiveTile).performClick();
        ListView list = next(main, LastFiveTransaction.class).findViewById(R.id.LFiveListView);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Recharge", text(row, R.id.LServiceNameTextView));
        // An amount of 199 is shown as ₹ 199.00: two decimals, with a space after the rupee sign.
        assertEquals("₹ 199.00", text(row, R.id.LAmountTextView));
        assertEquals("Success", text(row, R.id.status));

        AllTransactionActivity all = allTransactions();
        // The full history grows from its usual 8 to 9 rows, with the new recharge first.
        assertEquals(9, all.rvItems.getAdapter().getItemCount());
        assertEquals("Recharge", text(all.rvItems.getChildAt(0), R.id.LServiceNameTextView));
    }

    @Test
    public void noHistoryShowsWhy() throws Exception {
        // An empty transactions array makes the screen show its no-result view with a reason.
        server.data("profile").add("transactions", new JsonArray());
        LastFiveTransaction last = lastFive();
        waitFor(() -> last.findViewById(R.id.no_result_found).getVisibility() == View.VISIBLE);
        assertEquals("Why: No Data Found!", text(last.findViewById(R.id.activity_last_five_transaction), R.id.Reason));
    }

    @Test
    public void allTransactionsFilterByStatusAndCategory() throws Exception {
        AllTransactionActivity all = allTransactions();
        // This is the baseline count of the fake history before any filter.
        assertEquals(8, all.rvItems.getAdapter().getItemCount());

        // The status option at row 2 leaves 2 of the 8 rows, and the first of them shows Failed.
        filter(all, R.id.ll_filter, 2);
        assertEquals(2, all.rvItems.getAdapter().getItemCount());
        View failed = all.rvItems.getChildAt(0);
        assertEquals("Failed", text(failed, R.id.status));
        failed.performClick();
        LastFiveDetailActivity detail = next(all, LastFiveDetailActivity.class);
        // Failed transactions show their error section on the detail screen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_hideShow_errorMsg).getVisibility());
        assertEquals("Beneficiary bank is down", text(detail.getWindow().getDecorView(), R.id.tv_errorMsg));

        // categories: All, AEPS, BBPS, ...; no AEPS transaction failed: only the end-of-list row
        filter(all, R.id.ll_category, 1);
        assertEquals(1, all.rvItems.getAdapter().getItemCount());
        assertEquals(12, all.rvItems.getAdapter().getItemViewType(0));
    }

    @Test
    public void receiptIsPrintedAndShared() throws Exception {
        LastFiveTransaction last = lastFive();
        ListView list = last.findViewById(R.id.LFiveListView);
        waitFor(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).performClick();
        LastFiveDetailActivity detail = next(last, LastFiveDetailActivity.class);
        // The print tap hands a document to the shadowed print service instead of a real printer.
        detail.findViewById(R.id.printerImageView).performClick();

        // PrintService.document keeps the adapter that was passed to print, and row 1 of its rows
        // is the transaction id, as a label and a value.
        MyPrintDocumentAdapter receipt = (MyPrintDocumentAdapter) PrintService.document;
        assertEquals("Ravi Kumar", receipt.header);
        PrintDataModel txnId = receipt.rows.get(1);
        assertEquals("Txn Id 900007", txnId.label + " " + txnId.value);

        // Read permission is granted before share so the tap reaches the chooser.
        shadowOf(detail.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        detail.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT, and the receipt is sent as a PNG
        // image.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
    }

    @Test
    public void resultScreenReturnsToTheDashboardWithRefreshBalance() throws Exception {
        dashboard();
        // The result screen is built straight from extras after dashboard() has set up the
        // session.
        AfterActivity after = Robolectric.buildActivity(AfterActivity.class, new Intent().putExtra("status", "Success")
                .putExtra("TransactionName", "Money Transfer").putExtra("amt", "1200").putExtra("Name", "Asha")
                .putExtra("AccountNumber", "1234567890").putExtra("Date", "Asha")).setup().get();
        // For status Success the heading is the TransactionName followed by Successful.
        assertEquals("Money Transfer Successful", text(after.getWindow().getDecorView(), R.id.StatusText));
        // For a money transfer, the field titled by DateTimeTitleTextView reads Name.
        assertEquals("Name", text(after.getWindow().getDecorView(), R.id.DateTimeTitleTextView));
        after.findViewById(R.id.cross).performClick();
        Intent home = shadowOf(after).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Cross starts MainActivity with RefreshBalance set to true.
        assertTrue(home.getBooleanExtra("RefreshBalance", false));
    }

    @Test
    public void portalAgentsPrintOnThePairedBluetoothPrinter() throws Exception {
        // pairPrinter comes from AppTest and is called before the screens open.
        pairPrinter();

        LastFiveTransaction last = lastFive();
        // login admits only aeps.agent.example agents, so the printer's domain is set after it
        ProfileSingleton.getInstance().setDomainURLAgent("login.portal.example");
        ListView list = last.findViewById(R.id.LFiveListView);
        waitFor(() -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).performClick();
        LastFiveDetailActivity detail = next(last, LastFiveDetailActivity.class);
        detail.findViewById(R.id.printerImageView).performClick();
        // The printer library keeps its paired-device list inside deviceDiscovery, so it is
        // reached by reflection; clicking position 0 picks the first paired device.
        ListView paired = ReflectionHelpers.getField(ReflectionHelpers.getField(CieBluetoothPrinter.INSTANCE, "deviceDiscovery"), "pairedList");
        paired.performItemClick(paired, 0, 0);
        // Printing has started once the toast reads Printing and the library holds a connected
        // thread.
        waitFor(() -> "Printing".equals(ShadowToast.getTextOfLatestToast()) && CieBluetoothPrinter.INSTANCE.connectedThread != null);

        // The shadow socket's output-stream sink collects the bytes written to the printer; if
        // available() throws, that counts as no output yet.
        InputStream sink = shadowOf((BluetoothSocket) ReflectionHelpers.getField(CieBluetoothPrinter.INSTANCE.connectedThread, "socket")).getOutputStreamSink();
        waitFor(() -> {
            try {
                return sink.available() > 0;
            } catch (Exception e) {
                return false;
            }
        });
    }
}
