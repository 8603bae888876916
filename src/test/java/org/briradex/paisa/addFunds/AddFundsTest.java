/*
 * Robolectric tests of the add-funds screen, Paytm top-up results, the transaction issue form and
 * UPI collect requests, built on AppTest's helpers and its API server. Each test opens its screen
 * from the dashboard by clicking a tile and drives the views directly. It waits on progress
 * dialogs or started activities before it checks text, snackbars or the server's data. Seeded data
 * gives the first user a balance of 25000.00 and a pending collect request to asha.rao@okbank,
 * which several tests rely on. The wallet checks read the server's login data, which the routes
 * update when a payment succeeds.
 */
package org.briradex.paisa.addFunds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.paytm.pgsdk.PaytmPGService;

import java.time.Duration;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.addFunds.upi.UpiConfirmationActivity;
import org.briradex.paisa.addFunds.upi.UpiReceiptActivity;
import org.briradex.paisa.addFunds.upi.UpiSendMoneyActivity;
import org.briradex.paisa.addFunds.upi.UpiTxnListActivity;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.util;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AddFundsTest extends AppTest {

    AddFundsActivity addFunds() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.addFundsTile).performClick();
        // next is used to get the activity that the tile click started on top of the dashboard.
        return next(main, AddFundsActivity.class);
    }

    UpiSendMoneyActivity upi() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.upiTile).performClick();
        return next(main, UpiSendMoneyActivity.class);
    }

    /** The view of the pager's tab: 0 UPI, 1 NEFT/IMPS, 2 deposit. */
    static View page(UpiSendMoneyActivity u, int tab) {
        // This relies on the fragment manager listing the pager's fragments in the tab order given
        // above.
        return u.getSupportFragmentManager().getFragments().get(tab).getView();
    }


    /** The text of the last snackbar shown on the screen, or null. */
    public static String snack(Activity a) {
        // Pending main-thread work runs first, so a snackbar posted by a callback is already in
        // the view tree.
        shadowOf(Looper.getMainLooper()).idle();
        return snack(a.getWindow().getDecorView());
    }

    static String snack(View v) {
        // The search is depth-first: a match found later in child order replaces an earlier one,
        // so "last" means last in tree order. It gives null when no snackbar text view exists.
        String found = v.getId() == android.support.design.R.id.snackbar_text ? ((TextView) v).getText().toString() : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String inner = snack(((ViewGroup) v).getChildAt(i));
            found = inner != null ? inner : found;
        }
        return found;
    }

    String wallet() {
        // The value is read straight from the server's first user. Once a route changes it, it
        // holds two decimals, such as 25000.00.
        return server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().get("availablelimit").getAsString();
    }

    @Test
    public void addFundsQuickAddsButAddIsNotAvailable() throws Exception {
        AddFundsActivity a = addFunds();
        assertEquals("₹25000.00", text(a, R.id.AFWalletBalance));
        // With no amount entered the add button is not clickable. The two quick-add buttons
        // together put 150 into the field, shown in double form as 150.0.
        assertFalse(a.AddMoneyButton.isClickable());
        a.AddButton1.performClick();
        a.AddButton2.performClick();
        assertEquals("150.0", a.AmountEditText.getText().toString());
        assertTrue(a.AddMoneyButton.isClickable());
        // Even with an amount, adding money directly is refused with a snackbar.
        a.AddMoneyButton.performClick();
        assertEquals("This service is not available right now!", snack(a));
    }

    @Test
    public void walletSettlementDataIsFetched() throws Exception {
        AddFundsActivity a = addFunds();
        // The click fetches settlement data behind a progress dialog; no snackbar after it closes
        // means the agent had rows.
        a.WalletSettlementLayout.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(snack(a));

        // JsonObject.add replaces the existing walletSettlements member, so the route finds no
        // rows for the agent and the app reports no data.
        server.data("addfunds").add("walletSettlements", new JsonArray());
        a.WalletSettlementLayout.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No Default Data Found!", snack(a));
    }

    /** The app has no caller of onStartTransaction; the order is opened here as PaytmTopup would. */
    String openOrder(String orderId, String amount) throws Exception {
        TextToDecrypt t = new TextToDecrypt();
        // The route splits this text into user id 1001, the order id and the amount. It stores an
        // OPEN order and returns its SHA-256 checksum, or a null checksum for an unknown user or
        // an amount of zero or less.
        t.setTextToDecrypt(new util().Encrypt("1001," + orderId + "," + amount, "ENCRYPTION_KEY_PLACEHOLDER"));
        return RetroClient.getApiService("https://backend.example/MobApi/").getPaytmTopup(t).execute().body().getCheckSum();
    }

    static Bundle paytmAnswer(String orderId, String checksum, String amount, String status, String code, String msg) {
        Bundle b = new Bundle();
        String[] kv = {"ORDERID", orderId, "CHECKSUMHASH", checksum, "TXNAMOUNT", amount, "STATUS", status, "RESPCODE", code, "RESPMSG", msg, "MID", "YOUR_PAYTM_MERCHANT_ID"};
        // The Paytm answer's keys and values sit in pairs, which the loop copies two at a time.
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return b;
    }

    @Test
    public void paidPaytmTopupIsVerifiedAndDashboardRefreshes() throws Exception {
        AddFundsActivity a = addFunds();
        a.AmountEditText.setText("500");
        String orderId = AddFundsActivity.getOrderId();
        String sum = openOrder(orderId, "500");
        // The queued answer is what the Paytm service returns next. The route accepts it only for
        // the open order whose user and checksum match, and counts it as paid for TXN_SUCCESS with
        // code 01.
        PaytmPGService.setNextResponse(paytmAnswer(orderId, sum, "500", "TXN_SUCCESS", "01", "Txn Success"));
        a.onStartTransaction(sum, orderId);
        // Verification runs in the background, so the test waits for the app to start the
        // dashboard with RefreshBalance set.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).peekNextStartedActivity().getBooleanExtra("RefreshBalance", false));
        MainActivity main = next(a, MainActivity.class);
        // 25000 + 500 = 25500.00 once the route credits the wallet and the refreshed dashboard
        // shows it.
        waitFor(() -> text(main, R.id.walletBalanceTextView).contains("25500.00"));
        assertEquals("₹500 added to your wallet.", snack(a));
    }

    @Test
    public void unpaidOrDeclinedPaytmTopupAddsNothing() throws Exception {
        AddFundsActivity a = addFunds();
        a.AmountEditText.setText("500");
        String orderId = AddFundsActivity.getOrderId();
        String sum = openOrder(orderId, "500");
        // With no answer queued, the transaction ends in the app's generic failure message.
        a.onStartTransaction(sum, orderId);
        assertEquals("Paytm Transaction Failed", snack(a));

        // A declined answer shows its RESPMSG text, starts no activity and leaves the wallet at
        // 25000.00.
        PaytmPGService.setNextResponse(paytmAnswer(orderId, sum, "500", "TXN_FAILURE", "227", "Bank declined"));
        a.onStartTransaction(sum, orderId);
        assertEquals("Bank declined", snack(a));
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertEquals("25000.00", wallet());
    }

    @Test
    public void transactionIssueFormNeedsAllFields() throws Exception {
        AddFundsActivity a = addFunds();
        a.IssueLayout.performClick();
        TransactionIssueActivity issue = next(a, TransactionIssueActivity.class);
        assertEquals("₹25000.00", text(issue, R.id.AddWalletBalance));
        issue.PaytmRefIdEditText.setText("PTM123");
        issue.AmountEditText.setText("500");
        // Reference and amount alone are not enough while the date is empty.
        assertFalse(issue.SendButton.isClickable());
        issue.TransactionDateEditText.performClick();
        // Accepting the date dialog as it opens keeps its default of today, which the field shows
        // as dd-MM-yyyy.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date()), issue.TransactionDateEditText.getText().toString());
        assertTrue(issue.SendButton.isClickable());
    }

    @Test
    public void upiCollectRequestIsSentAndListed() throws Exception {
        UpiSendMoneyActivity u = upi();
        View page = page(u, 0);
        ((EditText) page.findViewById(R.id.upiIdEditText)).setText("asha.rao@okbank");
        // Typing the address starts a lookup after a pause. Idling the looper for 1500 ms lets
        // that delayed call run, and the address route answers a known payer with the payer's
        // name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView name = page.findViewById(R.id.customerNameTextView);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Asha Rao", name.getText().toString());
        ((EditText) page.findViewById(R.id.amountEditText)).setText("300");
        page.findViewById(R.id.submitButton).performClick();
        // Submitting shows a progress dialog; no snackbar after it closes means the route stored
        // the request as pending.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(snack(u));

        u.iv_upiTxnList.performClick();
        UpiTxnListActivity list = next(u, UpiTxnListActivity.class);
        waitFor(() -> list.upiAdaptorClass != null);
        // This user has two rows: the seeded pending request and the one just made.
        assertEquals(2, list.upiAdaptorClass.getItemCount());
    }

    @Test
    public void upiRequestRulesAndOtherTabs() throws Exception {
        UpiSendMoneyActivity u = upi();
        View page = page(u, 0);
        ((EditText) page.findViewById(R.id.upiIdEditText)).setText("nobody@okbank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View status = page.findViewById(R.id.statusImageView);
        // An address the route doesn't know comes back with success 1 and no result, so the status
        // icon shows and the name stays empty.
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("", ((TextView) page.findViewById(R.id.customerNameTextView)).getText().toString());
        ((EditText) page.findViewById(R.id.amountEditText)).setText("300");
        page.findViewById(R.id.submitButton).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A request to an unknown payer is refused, and the app shows its generic error.
        assertEquals("Something went wrong.Please try again later.", snack(u));

        // Tab 1 only explains that the service is unavailable.
        assertEquals("Why: NEFT/IMPS Service not available right now!", ((TextView) page(u, 1).findViewById(R.id.Reason)).getText().toString());
    }

    @Test
    public void upiRequestStatusOpensReceiptAndCreditsWallet() throws Exception {
        UpiSendMoneyActivity u = upi();
        u.iv_upiTxnList.performClick();
        UpiTxnListActivity list = next(u, UpiTxnListActivity.class);
        waitFor(() -> list.upiAdaptorClass != null);
        // The first row is the seeded pending request to asha.rao@okbank for 250.
        View row = list.recycler_view.getChildAt(0);
        assertEquals("asha.rao@okbank", ((TextView) row.findViewById(R.id.tv_receiverUpi)).getText().toString());
        assertEquals("PENDING", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        // The confirmation screen asks for the status. The route answers a pending request only
        // once: it pays it when the payer's balance covers 250, then credits the wallet.
        row.performClick();
        UpiConfirmationActivity c = next(list, UpiConfirmationActivity.class);
        assertEquals("Request send to asha.rao@okbank", text(c, R.id.receiverUpiId));
        // The confirmation finishes itself once the status comes back, and the receipt opens next.
        waitFor(() -> c.isFinishing());
        UpiReceiptActivity r = next(c, UpiReceiptActivity.class);
        assertEquals("₹250.00", text(r, R.id.tv_txnAmount));
        // The RRN is 4 followed by the request id, so id 9001 gives 49001. The collect id COL9001
        // shows in its own copy field, not after Txn ID.
        assertEquals("Using asha.rao@okbank with\n RRN : 49001 and Txn ID :", text(r, R.id.allTxnDetails));
        assertEquals("COL9001", text(r, R.id.txnIdCopy));
        // 25000 + 250 = 25250.00 after the credit.
        assertEquals("25250.00", wallet());

        // Sharing asks for storage permission first. A denial (-1) gives the snackbar below, and
        // once the permission is granted the share goes through a chooser.
        r.ShareImage.performClick();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(r).getLastRequestedPermission().requestedPermissions[0]);
        r.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        assertEquals("Permission Denied", snack(r));
        shadowOf(r.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        r.ShareImage.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(r).getNextStartedActivity().getAction());

        r.txnIdCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("COL9001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
