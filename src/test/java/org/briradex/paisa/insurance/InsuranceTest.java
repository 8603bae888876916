/*
 * Robolectric tests of the insurance cover flow, started from the dashboard tile. A shared form
 * helper fills in the insured's details, picks the gold plan, sets three days and accepts the date
 * picker. Each test then proceeds through a bottom-sheet confirmation to a receipt, a status
 * dialog or an error. The helpers always read the latest dialog through ShadowDialog, so the order
 * of clicks decides which dialog a check sees. The first user in the fake server's login data
 * holds the agent's available limit, which the tests read after paying to see whether the premium
 * was taken.
 */
package org.briradex.paisa.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InsuranceTest extends AppTest {

    /** The cover form opened from the dashboard tile, filled in for the given insured mobile. */
    InsuranceActivity form(String mobile, String email) throws Exception {
        // The dashboard's insurance tile starts the cover form, which next() returns as an
        // InsuranceActivity.
        MainActivity main = dashboard();
        main.findViewById(R.id.insuranceTile).performClick();
        InsuranceActivity a = next(main, InsuranceActivity.class);
        ((EditText) a.findViewById(R.id.edit_insurerMobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.edit_insurerName)).setText("Meena Shah");
        ((EditText) a.findViewById(R.id.edit_insurerEmail)).setText(email);
        // With the gold plan and 3 days, the tests below expect a premium of ₹15.00.
        a.findViewById(R.id.rb_gold).performClick();
        ((EditText) a.findViewById(R.id.edit_insuranceDays)).setText("3");
        // Tapping the date layout opens a date picker dialog, and its positive button accepts the
        // preselected date, which the first test expects to be tomorrow.
        a.findViewById(R.id.dateLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the posted main-thread work so the chosen date is in the form before callers read
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * The confirmation sheets appear only after work that a click starts, so this waits until the
     * newest dialog is a BottomSheetDialog that is actually showing.
     */
    static BottomSheetDialog sheet() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Throws if the id is absent from the dialog or is not a TextView, which makes a missing field
     * fail loudly.
     */
    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }


    /**
     * Tests read this object's availablelimit to check debits, and change it directly to simulate
     * a short limit.
     */
    JsonObject agent() {
        return server.data("login").getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void agentBuysCoverAndSeesCertificate() throws Exception {
        InsuranceActivity a = form("9876500002", "meena@example.com");
        // Calendar.add rolls over month and year ends, so the expected yyyy-MM-dd default is
        // always tomorrow's date.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()), ((TextView) a.findViewById(R.id.edit_insuranceDate)).getText().toString());
        a.findViewById(R.id.btn_proceed).performClick();
        BottomSheetDialog confirm = sheet();
        assertEquals("Total amount to be paid for Insurance is ₹15.00", text(confirm, R.id.tv_success_message));
        confirm.findViewById(R.id.submitButton).performClick();
        // The form finishes only after payment, so waiting on isFinishing puts the receipt lookup
        // after the purchase.
        waitFor(a::isFinishing);
        InsuranceReceiptActivity r = next(a, InsuranceReceiptActivity.class);
        assertTrue(((TextView) r.findViewById(R.id.insurance_policyNo)).getText().toString().startsWith("PA"));
        assertEquals("₹15.00", ((TextView) r.findViewById(R.id.insurance_txnAmount)).getText().toString());
        assertEquals("Meena Shah", ((TextView) r.findViewById(R.id.insurer_name)).getText().toString());
        // The ₹15.00 premium is taken from the agent's limit, leaving 24985.00.
        assertEquals("24985.00", agent().get("availablelimit").getAsString());
        r.findViewById(R.id.cross).performClick();
        MainActivity main = next(r, MainActivity.class);
        // The dashboard balance is formatted with a space after the rupee sign, unlike the receipt
        // amount, and it refreshes some time after the return.
        waitFor(() -> text(main, R.id.walletBalanceTextView).equals("\u20B9 24985.00"));
    }

    @Test
    public void receiptSharesAndReturnsToDashboard() throws Exception {
        // Builds the receipt straight from intent extras, without going through a purchase.
        Intent intent = new Intent().putExtra("policyNo", "PA1").putExtra("txnAmount", "15.00").putExtra("url", "https://insurance.example/coi/1");
        InsuranceReceiptActivity r = Robolectric.buildActivity(InsuranceReceiptActivity.class, intent).setup().get();
        r.findViewById(R.id.btn_printer).performClick(); // no print service here: the job is only handed over
        // Write permission is granted before share, so the tap reaches the chooser rather than a
        // permission request.
        shadowOf(r.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        r.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(r).getNextStartedActivity().getAction());
        r.findViewById(R.id.cross).performClick();
        Intent back = shadowOf(r).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Cross starts MainActivity with fromReceipt set and finishes the receipt.
        assertTrue(back.getBooleanExtra("fromReceipt", false));
        assertTrue(r.isFinishing());
    }

    @Test
    public void runningCoverMovesStartPastItsEnd() throws Exception {
        // In the fake data this mobile already has cover ending 2099-12-31, so proceed first shows
        // that policy instead of a price.
        InsuranceActivity a = form("9876500001", "asha@example.com");
        a.findViewById(R.id.btn_proceed).performClick();
        BottomSheetDialog existing = sheet();
        assertTrue(text(existing, R.id.tv_success_message).contains("Asha Patil and last day of policy is 2099-12-31"));
        existing.findViewById(R.id.submitButton).performClick();
        // Accepting the sheet moves the start to the day after the last day; here 2099-12-31
        // becomes 2100-01-01, crossing into a new year.
        assertEquals("2100-01-01", ((TextView) a.findViewById(R.id.edit_insuranceDate)).getText().toString());
        a.findViewById(R.id.btn_proceed).performClick();
        // sheet() alone could return the old sheet while it is still the latest, so this waits for
        // a different BottomSheetDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != existing && ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertEquals("Total amount to be paid for Insurance is ₹15.00", text(sheet(), R.id.tv_success_message));
    }

    @Test
    public void formChecksBeforeAnyCallAndLearnMoreOpensBrowser() throws Exception {
        // A five-digit mobile and an email with no dot after the @ are both invalid.
        InsuranceActivity a = form("98765", "meena@example");
        // The proceed button stays unclickable while the mobile is invalid, and typing ten digits
        // makes it clickable again.
        assertFalse(a.findViewById(R.id.btn_proceed).isClickable());
        ((EditText) a.findViewById(R.id.edit_insurerMobile)).setText("9876500002");
        assertTrue(a.findViewById(R.id.btn_proceed).isClickable());
        a.findViewById(R.id.btn_proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The email is checked when proceed is tapped, and the result is reported in a snackbar.
        assertEquals("Please enter valid email address!", snack(a));
        ((EditText) a.findViewById(R.id.edit_insuranceDays)).setText("400");
        // Days above the maximum are clamped as they are typed: 400 becomes 365.
        assertEquals("365", ((EditText) a.findViewById(R.id.edit_insuranceDays)).getText().toString());
        a.findViewById(R.id.btn_learnMore).performClick();
        // Learn more starts an intent whose data string is the insurer's login page.
        assertEquals("http://login.insurance.example", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void walletMustCoverThePremium() throws Exception {
        InsuranceActivity a = form("9876500002", "meena@example.com");
        a.findViewById(R.id.btn_proceed).performClick();
        BottomSheetDialog confirm = sheet();
        // The wallet is lowered after the sheet is shown, which shows the balance is checked on
        // submit against ProfileSingleton; 10.00 is below the 15.00 premium, so a toast refuses
        // it.
        ProfileSingleton.getInstance().setWalletBalance("10.00");
        confirm.findViewById(R.id.submitButton).performClick();
        assertEquals("Insufficient balance in wallet!", ShadowToast.getTextOfLatestToast());
        ProfileSingleton.getInstance().setWalletBalance("25000.00");
        // The local balance is enough again but the server limit is 10.00, so the refusal now
        // comes as a status dialog and the limit is left at 10.00.
        agent().addProperty("availablelimit", "10.00");
        confirm.findViewById(R.id.submitButton).performClick();
        // The status dialog is recognised as a dialog that is not a sheet and has a tv_title view.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog) && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        assertEquals("Insufficient balance in wallet", text(ShadowDialog.getLatestDialog(), R.id.tv_success_message));
        assertEquals("10.00", agent().get("availablelimit").getAsString());
    }
}
