/*
 * Tests the wallet redeem screens, which move an ICICI, Kotak or Micro ATM wallet balance either
 * to the main wallet or to a bank account, and the redeem report. redeemScreen opens a redeem
 * screen from its dashboard tile, and redeem picks the option, types the amount and presses
 * Redeem. The tests then read the result dialog, the snackbar, or the server's wallet and login
 * records. The static helpers after, snackShown and shown are also used by the Airtel tests.
 */
package org.briradex.paisa.aeps.walletRedeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WalletRedeemTest extends AppTest {

    /** The next screen once the API has answered. */
    public static <T extends Activity> T after(Activity from, Class<T> type) throws Exception {
        // next is called only once the screen has started something, because the API answers
        // arrive asynchronously.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** The text of the snackbar the screen shows, once it is there. */
    public static String snackShown(Activity a) throws Exception {
        // shown runs once inside the wait and once more for the value; the two give the same text
        // unless a newer snackbar appears in between.
        waitFor(() -> shown(a) != null);
        return shown(a);
    }

    /** The newest snackbar's text, or null. */
    public static String shown(Activity a) {
        return shown(a.getWindow().getDecorView(), null);
    }

    /**
     * Walks the view tree depth first, with children in index order, and returns the text of the
     * last snackbar_text view it meets, or last if there is none. last is passed down so that a
     * subtree without a match hands the earlier find back unchanged. A matching view returns at
     * once, without its children being searched, and for two snackbars the later child wins.
     */
    static String shown(View v, String last) {
        if (v.getId() == android.support.design.R.id.snackbar_text) {
            return ((TextView) v).getText().toString();
        }
        // The ViewGroup check sits in the loop condition, so a plain View runs no iterations and
        // returns last.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = shown(((ViewGroup) v).getChildAt(i), last);
            last = s != null ? s : last;
        }
        return last;
    }

    /** The result dialog (change_pass_dialog2) once it is up: its message. */
    static Dialog resultDialog() throws Exception {
        // Another dialog, such as a progress dialog, can be the latest one first, so the wait also
        // requires the success message view to exist.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_success_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_success_message)).getText().toString();
    }

    WalletRedeemActivity redeemScreen(int tile) throws Exception {
        MainActivity main = dashboard();
        main.findViewById(tile).performClick();
        return after(main, WalletRedeemActivity.class);
    }

    static void redeem(WalletRedeemActivity w, int option, String amount) {
        // option is the id of the redeem mode's radio button, such as radioWallet or radioBank.
        w.findViewById(option).performClick();
        ((EditText) w.findViewById(R.id.edit_redeemAmount)).setText(amount);
        w.findViewById(R.id.btnRedeem).performClick();
    }

    JsonObject wallet() {
        return server.data("wallet").getAsJsonArray("wallets").get(0).getAsJsonObject();
    }

    @Test
    public void iciciWalletMovedToMainWallet() throws Exception {
        WalletRedeemActivity w = redeemScreen(R.id.iciciRedeemTile);
        assertEquals("12000.00", ((TextView) w.findViewById(R.id.walletBalance)).getText().toString());
        redeem(w, R.id.radioWallet, "500");
        assertEquals("₹500 has been settled/moved to your main wallet", message(resultDialog()));
        // 12000.00 − 500 leaves 11500.00 in pipe2, and the user's available limit goes up by the
        // same 500 to 25500.00.
        assertEquals("11500.00", wallet().get("pipe2").getAsString());
        assertEquals("25500.00", server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().get("availablelimit").getAsString());
    }

    @Test
    public void bankRedeemAsksForBankThenSettles() throws Exception {
        WalletRedeemActivity w = redeemScreen(R.id.kotakRedeemTile);
        redeem(w, R.id.radioBank, "1000");
        // A bank redeem with no bank saved yet opens the bank list first.
        BankListRedeemActivity banks = after(w, BankListRedeemActivity.class);
        RecyclerView list = (RecyclerView) banks.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        // Three banks load, and the second row, HDFC Bank, is the one that fills in the details
        // form.
        list.getChildAt(1).performClick();
        RedeemBankDetailsActivity details = next(banks, RedeemBankDetailsActivity.class);
        assertEquals("HDFC Bank", ((EditText) details.findViewById(R.id.BankNameEditText)).getText().toString());
        ((EditText) details.findViewById(R.id.IfscCodeEditText)).setText("HDFC0001234");
        ((EditText) details.findViewById(R.id.AccountNumberEditText)).setText("50100012345678");
        ((EditText) details.findViewById(R.id.AccountHolderEditText)).setText("Ravi Kumar");
        // The savings account choice is stored on the server as acctype 1.
        details.findViewById(R.id.savingAccount).performClick();
        details.findViewById(R.id.SubmitButton).performClick();
        Dialog saved = resultDialog();
        assertEquals("Your account details added successfully.", message(saved));
        // The dialog's button goes back to the redeem screen, passing Kotak as the redeem type.
        saved.findViewById(R.id.btn_verify).performClick();
        Intent back = shadowOf(details).getNextStartedActivity();
        assertEquals("Kotak", back.getStringExtra("AepsRedeemType"));
        assertEquals("1", wallet().getAsJsonObject("bank").get("acctype").getAsString());

        // The first redeem screen is still open and is used again, now that a bank is saved, this
        // time with IMPS.
        w.findViewById(R.id.radioImpsMode).performClick();
        ((EditText) w.findViewById(R.id.edit_redeemAmount)).setText("1000");
        w.findViewById(R.id.btnRedeem).performClick();
        assertEquals("Your request for On-Demand settlement has been submitted successfully", message(resultDialog()));
        // The Kotak wallet starts at 6000.00; 6000.00 − 1000 − 10 = 4990.00, so 10 beyond the
        // amount is taken with the IMPS settlement.
        assertEquals("4990.00", wallet().get("pipe3").getAsString());
    }

    @Test
    public void microAtmRedeemShowsInReport() throws Exception {
        WalletRedeemActivity w = redeemScreen(R.id.microAtmRedeemTile);
        redeem(w, R.id.radioWallet, "250");
        // After a Micro ATM wallet redeem, the dialog's button opens the redeem report screen.
        resultDialog().findViewById(R.id.btn_verify).performClick();
        ReportRedeemActivity report = next(w, ReportRedeemActivity.class);
        assertEquals("Micro Atm Redeem Report", ((TextView) report.findViewById(R.id.HeaderTextView)).getText().toString());
        pickToday(report, R.id.editFrom);
        pickToday(report, R.id.editTo);
        report.findViewById(R.id.btnViewReport).performClick();
        ReportRedeemViewActivity view = next(report, ReportRedeemViewActivity.class);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Both dates hold the picker's preset date, and exactly one settlement falls within that
        // range.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("MICRO ATM Wallet Settlement", ((TextView) list.getChildAt(0).findViewById(R.id.redeemType)).getText().toString());
        assertEquals("₹250.00", ((TextView) list.getChildAt(0).findViewById(R.id.settleAmount)).getText().toString());
    }

    static void pickToday(ReportRedeemActivity report, int field) {
        report.findViewById(field).performClick();
        // Idling lets the date picker show before the latest dialog is read, and the second idle
        // after OK lets the chosen date reach the field.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void amountAndBalanceRules() throws Exception {
        WalletRedeemActivity w = redeemScreen(R.id.iciciRedeemTile);
        // 9 is under the ₹10 minimum, and 12000.01 is one paisa over the 12000.00 balance.
        redeem(w, R.id.radioWallet, "9");
        assertEquals("Amount should be equal to or more than ₹10!", snackShown(w));
        redeem(w, R.id.radioWallet, "12000.01");
        assertEquals("Insufficient balance in wallet!", snackShown(w));
        // to the bank the NEFT charge (5) counts against the balance too
        redeem(w, R.id.radioBank, "11996");
        // 11996 + 5 = 12001, which is over 12000.00 and so is refused.
        assertEquals("Insufficient balance in wallet!", snackShown(w));
        assertEquals("₹5.00 would be charged as per request", ((TextView) w.findViewById(R.id.toBankChargeText)).getText().toString());
    }

    @Test
    public void bankDetailsRules() throws Exception {
        dashboard();
        Intent intent = new Intent().putExtra("BankName", "HDFC Bank").putExtra("BankUrl", "").putExtra("AepsRedeemType", "Icici");
        // Opens the bank details screen directly, after dashboard() has run, with the extras that
        // the bank list would otherwise pass.
        RedeemBankDetailsActivity d = Robolectric.buildActivity(RedeemBankDetailsActivity.class, intent.setClassName("org.briradex.paisa", RedeemBankDetailsActivity.class.getName())).setup().get();
        ((EditText) d.findViewById(R.id.IfscCodeEditText)).setText("HDFC0001234");
        ((EditText) d.findViewById(R.id.AccountNumberEditText)).setText("50100012345678");
        ((EditText) d.findViewById(R.id.AccountHolderEditText)).setText("R. Kumar");
        d.findViewById(R.id.SubmitButton).performClick();
        // The dot in R. Kumar fails the holder name check.
        assertEquals("Invalid name format!", snackShown(d));
        ((EditText) d.findViewById(R.id.AccountHolderEditText)).setText("Ravi Kumar");
        ((EditText) d.findViewById(R.id.IfscCodeEditText)).setText("HDFC1234");
        d.findViewById(R.id.SubmitButton).performClick();
        // The wait is on shown rather than snackShown, because the earlier name snackbar may still
        // be on screen and would be returned at once.
        waitFor(() -> "Invalid IFSC code".equals(shown(d)));
        // Neither failed submit saved a bank on the server.
        assertTrue(!wallet().has("bank"));
    }
}
