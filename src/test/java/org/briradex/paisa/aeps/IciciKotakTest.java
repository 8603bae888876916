/*
 * Drives the ICICI and Kotak AePS flows through the app's real screens under Robolectric, against
 * the test server's JSON data, which a test may edit before it starts. customer and lookup go from
 * a dashboard tile through the mobile lookup to the transaction screen. submit then fills in the
 * Aadhaar number and amount, gives consent and answers the RD capture request with a PID result.
 * The tests then read the receipt screen, the snackbar or the server's wallet record. Wallet field
 * pipe2 moves with ICICI withdrawals and pipe3 with Kotak ones, so those two fields show whether
 * money was credited.
 */
package org.briradex.paisa.aeps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvaren.bluetoothprinter.CieBluetoothPrinter;

import java.time.Duration;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.PrintDataModel;
import org.briradex.paisa.R;
import org.briradex.paisa.aeps.icici.IciciAepsReceiptActivity;
import org.briradex.paisa.aeps.icici.IciciBalanceInquiryActivity;
import org.briradex.paisa.aeps.icici.IciciCashWithdrawActivity;
import org.briradex.paisa.aeps.icici.IciciKotakAllTransaction;
import org.briradex.paisa.aeps.icici.IciciKotakAllTxnReceiptActivity;
import org.briradex.paisa.aeps.kotak.KotakAepsReceiptActivity;
import org.briradex.paisa.aeps.kotak.KotakBalanceInquiryActivity;
import org.briradex.paisa.aeps.kotak.KotakCashWithdrawActivity;
import org.briradex.paisa.autoSmsReceiver.OtpTestingActivity;
import org.briradex.paisa.singleton.CommonBankList;
import org.briradex.paisa.singleton.PrintAepsFlowReceiptAdapter;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The PrintService shadow stands in for printing, so a receipt's print or done button leaves the
 * printed document in PrintService.document for the asserts to read.
 */
@Config(shadows = AppTest.PrintService.class)
public class IciciKotakTest extends AppTest {


    /** Dashboard tile -> customer lookup by mobile (with the pipe's business) -> the screen it opens. */
    <T extends Activity> T customer(int tile, Class<T> screen, String business) throws Exception {
        // 9876543210 is a customer the server already knows, so the lookup goes straight on to the
        // transaction screen; an unknown number opens registration instead, as in the Kotak OTP
        // test.
        final MobileVerActivity ver = lookup(tile, business, "9876543210");
        // The lookup screen finishes once its API answer has started the next screen, so waiting
        // for that keeps the next screen from being taken too early.
        waitFor(() -> ver.isFinishing());
        // the screen opens as if the lookup screen's bank list preload had not come in
        CommonBankList.getInstance().setBankListData(null);
        return next(ver, screen);
    }

    /** Dashboard tile -> the mobile number typed in the lookup screen (the Mantra RD app at hand). */
    MobileVerActivity lookup(int tile, String business, String mobile) throws Exception {
        MainActivity main = dashboard();
        main.findViewById(tile).performClick();
        final MobileVerActivity ver = next(main, MobileVerActivity.class);
        // Waits until the lookup screen shows the business figure passed in (₹12000.00 for ICICI,
        // ₹6000.00 for Kotak in these tests), which shows its data has loaded before the number is
        // typed.
        waitFor(() -> AepsTest.text(ver, R.id.icici_business).equals(business));
        ver.edit_mobile_verify.setText(mobile);
        ver.btn_proceed.performClick();
        // The RD app is registered with the package manager after Proceed and before the
        // transaction screen is used, so it is present by the time a screen asks for a fingerprint
        // capture.
        PackageInfo mantra = new PackageInfo();
        mantra.packageName = "com.mantra.rdservice";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mantra);
        return ver;
    }

    static void submit(final Activity a, String amount, int submit) throws Exception {
        // Uses the default Aadhaar number 234123412346, whose account reports ₹5400.00; the Punjab
        // test passes 567856785670 to reach a different account.
        submit(a, "234123412346", amount, submit);
    }

    /** Aadhaar (and amount), submit, consent, then the RD app's capture: the screen's result. */
    static void submit(final Activity a, String aadhaar, String amount, int submit) throws Exception {
        ((EditText) a.findViewById(R.id.AadharNumberEditText)).setText(aadhaar);
        // Balance enquiry screens pass null, and their amount field is left untouched.
        if (amount != null) {
            ((EditText) a.findViewById(R.id.edit_amount)).setText(amount);
        }
        // submit is the id of the screen's own button: btn_inquiry_submit on balance screens and
        // btn_submit on withdrawal screens.
        a.findViewById(submit).performClick();
        // The consent box must be ticked and confirmed before the screen starts the capture;
        // without both clicks there is no started intent for the next line to read.
        a.findViewById(R.id.consentPermission).performClick();
        a.findViewById(R.id.consentSubmitButton).performClick();
        // The capture goes out through startActivityForResult, so the shadow records it, and its
        // action must be the UIDAI RD fingerprint capture.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", asked.getAction());
        // Robolectric does not run the RD app, so its answer is fed back by hand: RESULT_OK with
        // the PID data that AepsTest.pid builds.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, AepsTest.pid("0"));
        // At this point the newest dialog is the screen's progress dialog for the API call; once
        // it closes, the receipt has been started or the snackbar shown.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }


    static void topBank(final Activity a) throws Exception {
        // The grid fills only after the bank list loads, so its children are awaited before the
        // first one is clicked; in the Kotak tests that is State Bank of India.
        final RecyclerView grid = a.findViewById(R.id.recycler_bank);
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
    }

    JsonObject wallet() {
        // Returns the first wallet record on the server; the withdrawal tests show that pipe2
        // holds the ICICI wallet and pipe3 the Kotak one.
        return server.data("wallet").getAsJsonArray("wallets").get(0).getAsJsonObject();
    }

    @Test
    public void iciciBalanceEnquiryReceiptIsPrintedSharedAndRetried() throws Exception {
        IciciBalanceInquiryActivity bi = customer(R.id.iciciBalanceTile, IciciBalanceInquiryActivity.class, "₹12000.00");
        AepsTest.pickBank(bi, R.id.BankLayout, R.id.bottomSheetList, 0);
        submit(bi, null, R.id.btn_inquiry_submit);
        IciciAepsReceiptActivity receipt = next(bi, IciciAepsReceiptActivity.class);
        assertEquals("Balance Inquiry Success", AepsTest.text(receipt, R.id.tv_transactionStatus));
        // ₹5400.00 is the balance of the default Aadhaar's account, the figure the withdrawal
        // tests subtract from.
        assertEquals("₹5400.00", AepsTest.text(receipt, R.id.BalanceTextView));

        receipt.btn_done.performClick();
        // Done prints the receipt; row 10 of the printed list is the amount line, checked as label
        // plus value.
        PrintDataModel amount = ((PrintAepsFlowReceiptAdapter) PrintService.document).list.get(10);
        assertEquals("Amount ₹5400.00", amount.label + " " + amount.value);
        // The storage permission is granted before Share so that sharing the receipt can go ahead.
        shadowOf(receipt.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        receipt.ShareImage.performClick();
        // The share goes out as a chooser, so the SEND intent is the one wrapped in the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(receipt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The cross leads back to a balance enquiry screen, where the enquiry can be tried again.
        receipt.cross.performClick();
        next(receipt, IciciBalanceInquiryActivity.class);
    }

    /** A second passes and the screen is drawn: the bank sheet's slide comes to rest, as on a phone. */
    static void settle(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = a.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so settle works only once the
        // window has been laid out.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void iciciBankPickedAfterASearchIsTheOneEnquired() throws Exception {
        IciciBalanceInquiryActivity bi = customer(R.id.iciciBalanceTile, IciciBalanceInquiryActivity.class, "₹12000.00");
        bi.findViewById(R.id.BankLayout).performClick();
        final ListView banks = bi.findViewById(R.id.bottomSheetList);
        // The sheet lists two banks once it has loaded; settle then lets the sheet finish opening
        // before the search icon is tapped.
        waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 2);
        settle(bi);
        bi.findViewById(R.id.SearchImageLayout).performClick();
        type(bi, R.id.filterEditText, "Punjab");
        settle(bi);
        // Filtering by Punjab leaves one bank, so position 0 is now Punjab National Bank rather
        // than the first bank of the unfiltered list.
        assertEquals(1, banks.getAdapter().getCount());
        banks.performItemClick(banks, 0, 0);
        assertEquals("Punjab National Bank", AepsTest.text(bi, R.id.BankNameTextView));
        submit(bi, "567856785670", null, R.id.btn_inquiry_submit);
        // The ₹120.00 shown differs from the ₹5400.00 of the default account, so the reply belongs
        // to this Aadhaar number and the bank picked after the search.
        assertEquals("₹120.00", AepsTest.text(next(bi, IciciAepsReceiptActivity.class), R.id.BalanceTextView));
    }

    @Test
    public void newCustomerRegistersWithOtpAndWithdrawsAtKotak() throws Exception {
        // 9811122233 is unknown to the server, so the lookup starts registration; the wait is for
        // the next screen to be started, not for the lookup screen to finish.
        final MobileVerActivity ver = lookup(R.id.kotakWithdrawTile, "₹6000.00", "9811122233");
        waitFor(() -> shadowOf(ver).peekNextStartedActivity() != null);
        final AepsCustRegistrationActivity reg = next(ver, AepsCustRegistrationActivity.class);
        reg.NameEditText.setText("Meena Kumari");
        reg.ProceedButton.performClick();
        waitFor(() -> reg.isFinishing());
        final OtpTestingActivity otp = next(reg, OtpTestingActivity.class);
        // The OTP typed is the one stored on the second record of the server's AePS customers.
        AepsTest.typeOtp(otp, server.data("aeps").getAsJsonArray("customers").get(1).getAsJsonObject().get("otp").getAsString());
        waitFor(() -> otp.isFinishing());
        KotakCashWithdrawActivity cw = next(otp, KotakCashWithdrawActivity.class);
        topBank(cw);
        // 2000 stays within the ₹10000 cap that the limits test runs into.
        submit(cw, "2000", R.id.btn_submit);
        assertEquals("Cash Withdraw Success", AepsTest.text(next(cw, KotakAepsReceiptActivity.class), R.id.tv_transactionStatus));
    }

    @Test
    public void iciciCashWithdrawalPaysOutIntoTheIciciWallet() throws Exception {
        IciciCashWithdrawActivity cw = customer(R.id.iciciWithdrawTile, IciciCashWithdrawActivity.class, "₹12000.00");
        AepsTest.pickBank(cw, R.id.BankLayout, R.id.bottomSheetList, 0);
        submit(cw, "1500", R.id.btn_submit);
        IciciAepsReceiptActivity receipt = next(cw, IciciAepsReceiptActivity.class);
        assertEquals("Cash Withdrawal Success", AepsTest.text(receipt, R.id.tv_transactionStatus));
        // The remaining 3900.00 is 5400.00 less the 1500 withdrawn, and the ICICI wallet rises by
        // the same 1500, from 12000.00 to 13500.00.
        assertEquals("₹3900.00", AepsTest.text(receipt, R.id.RemBalanceTextView));
        assertEquals("13500.00", wallet().get("pipe2").getAsString());
    }

    @Test
    public void iciciBcNotYetActiveAtTheBankAsksToReinitiate() throws Exception {
        // Marks the first BC as inactive at ICICI before the screen opens.
        server.data("icicikotak").getAsJsonArray("bcs").get(0).getAsJsonObject().addProperty("iciciactive", "false");
        IciciBalanceInquiryActivity bi = customer(R.id.iciciBalanceTile, IciciBalanceInquiryActivity.class, "₹12000.00");
        AepsTest.pickBank(bi, R.id.BankLayout, R.id.bottomSheetList, 0);
        submit(bi, null, R.id.btn_inquiry_submit);
        assertEquals("Re-initiate the transaction BC is now active at bank end!", snack(bi));
        // Repeating the same submit goes through, so the inactive flag only costs the first
        // attempt.
        submit(bi, null, R.id.btn_inquiry_submit);
        assertEquals("Balance Inquiry Success", AepsTest.text(next(bi, IciciAepsReceiptActivity.class), R.id.tv_transactionStatus));
    }

    @Test
    public void kotakBalanceEnquiryFromTheTopBanks() throws Exception {
        KotakBalanceInquiryActivity bi = customer(R.id.kotakBalanceTile, KotakBalanceInquiryActivity.class, "₹6000.00");
        topBank(bi);
        // topBank clicked the first grid entry, and that fills in the bank name.
        assertEquals("State Bank of India", AepsTest.text(bi, R.id.BankNameTextView));
        submit(bi, null, R.id.btn_inquiry_submit);
        KotakAepsReceiptActivity receipt = next(bi, KotakAepsReceiptActivity.class);
        assertEquals("Balance Inquiry Success", AepsTest.text(receipt, R.id.tv_transactionStatus));
        assertEquals("₹5400.00", AepsTest.text(receipt, R.id.BalanceTextView));
    }

    @Test
    public void kotakCashWithdrawalPaysOutIntoTheKotakWallet() throws Exception {
        KotakCashWithdrawActivity cw = customer(R.id.kotakWithdrawTile, KotakCashWithdrawActivity.class, "₹6000.00");
        topBank(cw);
        submit(cw, "2000", R.id.btn_submit);
        KotakAepsReceiptActivity receipt = next(cw, KotakAepsReceiptActivity.class);
        assertEquals("Cash Withdraw Success", AepsTest.text(receipt, R.id.tv_transactionStatus));
        // 5400.00 − 2000 leaves 3400.00 in the account, and the Kotak wallet goes from 6000.00 to
        // 8000.00.
        assertEquals("₹3400.00", AepsTest.text(receipt, R.id.RemBalanceTextView));
        assertEquals("8000.00", wallet().get("pipe3").getAsString());
    }

    @Test
    public void withdrawalsBeyondTheLimitsOrTheBalanceAreRefused() throws Exception {
        KotakCashWithdrawActivity cw = customer(R.id.kotakWithdrawTile, KotakCashWithdrawActivity.class, "₹6000.00");
        topBank(cw);
        ((EditText) cw.findViewById(R.id.AadharNumberEditText)).setText("234123412346");
        ((EditText) cw.findViewById(R.id.edit_amount)).setText("12000");
        // 12000 is over the ₹10000 cap, so the screen refuses the request itself without asking
        // for consent; submit() is not used because it would click the consent views.
        cw.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> snack(cw) != null);
        assertEquals("Amount should be equal or less than ₹10000!", snack(cw));

        // With the account at 500, a 2000 withdrawal reaches the server and fails there, and the
        // Kotak wallet stays at 6000.00.
        server.data("aeps").getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("balance", 500);
        submit(cw, "2000", R.id.btn_submit);
        KotakAepsReceiptActivity receipt = next(cw, KotakAepsReceiptActivity.class);
        assertEquals("Cash Withdraw Failed", AepsTest.text(receipt, R.id.tv_transactionStatus));
        assertEquals("6000.00", wallet().get("pipe3").getAsString());
    }

    @Test
    public void iciciReportRechecksATimedOutWithdrawal() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.iciciReportTile).performClick();
        IciciKotakAllTransaction report = next(main, IciciKotakAllTransaction.class);
        // The report's rows come from the server; the first is a timed-out ICICI cash withdrawal.
        waitFor(() -> report.aeps_recyclerView.getChildCount() > 0);
        View row = report.aeps_recyclerView.getChildAt(0);
        assertEquals("Cash Withdrawal", ((TextView) row.findViewById(R.id.txnType)).getText().toString());
        row.performClick();
        IciciKotakAllTxnReceiptActivity receipt = next(report, IciciKotakAllTxnReceiptActivity.class);
        assertEquals("Cash Withdrawal Timeout", receipt.status.getText().toString());
        // Re-check asks for the withdrawal's current status, and its button hides once an answer
        // is shown; the success credits the ICICI wallet, raising it from 12000.00 to 14000.00.
        receipt.btn_ReCheckTxn.performClick();
        waitFor(() -> receipt.btn_ReCheckTxn.getVisibility() == View.GONE);
        assertEquals("Cash Withdrawal Successful", receipt.status.getText().toString());
        assertEquals("14000.00", wallet().get("pipe2").getAsString());
        // Printing after the re-check carries the updated status, not the Timeout status the
        // receipt opened with.
        receipt.iv_printer.performClick();
        assertEquals("Cash Withdrawal Successful", ((PrintAepsFlowReceiptAdapter) PrintService.document).status);
    }

    @Test
    public void portalAgentsPrintTheReportReceiptOnTheBluetoothPrinter() throws Exception {
        pairPrinter();
        MainActivity main = dashboard();
        // login admits only aeps.agent.example agents, so the printer's domain is set after it
        ProfileSingleton.getInstance().setDomainURLAgent("login.portal.example");
        main.findViewById(R.id.iciciReportTile).performClick();
        IciciKotakAllTransaction report = next(main, IciciKotakAllTransaction.class);
        waitFor(() -> report.aeps_recyclerView.getChildCount() > 0);
        report.aeps_recyclerView.getChildAt(0).performClick();
        IciciKotakAllTxnReceiptActivity receipt = next(report, IciciKotakAllTxnReceiptActivity.class);
        receipt.iv_printer.performClick();
        // The Bluetooth printer library keeps its paired-device list in private fields, so the
        // list is reached by reflection through deviceDiscovery and its first device is clicked.
        ListView paired = ReflectionHelpers.getField(ReflectionHelpers.getField(CieBluetoothPrinter.INSTANCE, "deviceDiscovery"), "pairedList");
        paired.performItemClick(paired, 0, 0);
        waitFor(() -> "Printing".equals(ShadowToast.getTextOfLatestToast()));
        // Row 12 of the receipt head is the helpline line, and here nothing follows the dash.
        assertEquals("Helpline - ", receipt.dataModel.getHead()[12]);
    }

    @Test
    public void kotakReportWithoutTransactionsSaysSo() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.kotakReportTile).performClick();
        IciciKotakAllTransaction report = next(main, IciciKotakAllTransaction.class);
        // With no Kotak transactions on the server, the empty-state view appears in place of rows.
        waitFor(() -> report.NoDataFound.getVisibility() == View.VISIBLE);
        assertEquals("Reason: No Data Found!", report.ReasonTextView.getText().toString());
    }

    @Test
    public void pipeTilesShowOnlyForActivePipes() throws Exception {
        // Setting the user's aepspipe3 to D before the dashboard loads hides both Kotak tiles; the
        // ICICI tile stays visible because only pipe3 changed.
        server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().addProperty("aepspipe3", "D");
        MainActivity main = dashboard();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iciciWithdrawTile).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.kotakWithdrawTile).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.kotakReportTile).getVisibility());
    }
}
