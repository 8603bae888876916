/*
 * Covers dashboard tiles that open their screen directly, with no location step: Aadhaar verify
 * leading to the SB/RD account form, cash deposit, loan repayment and the Aadhaar QR scan. Each
 * test opens its screen with open and fills the form field by field. It checks that the submit
 * control stays unclickable until the form is complete. It then reads the outcome from a snackbar,
 * a flash dialog or a text view. The RD answer, the bank pick and the snackbar reading come from
 * AepsTest's static helpers.
 */
package org.briradex.paisa.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.BarCodeScannerActivity;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.singleton.CommonBankList;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The AEPS screens started straight from their dashboard tiles: Aadhaar verify (SB/RD accounts), cash deposit, loan repayment, QR scan. */
public class AepsMoreTest extends AppTest {
    /**
     * Text of the flash dialog that screens show for a service that goes no further. notice()
     * reads it back.
     */
    static final String NOT_AVAILABLE = "Sorry, this service is not available\n on this terminal.";

    <T extends Activity> T open(int tile, Class<T> screen) throws Exception {
        // Reaches the dashboard through AppTest, taps the tile, and returns the screen that next
        // finds started from the dashboard, typed as the caller asked.
        MainActivity main = dashboard();
        main.findViewById(tile).performClick();
        return next(main, screen);
    }

    static String notice() {
        // Takes the newest dialog that was created. The assertion fails if it has already been
        // dismissed, and a dialog without flash_text_1 gives a NullPointerException on getText.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.flash_text_1)).getText().toString();
    }

    @Test
    public void aadhaarVerifiedWithATatvikFingerOpensSbRdAccountsWhichIsNotAvailable() throws Exception {
        AadharVerifyActivity verify = open(R.id.aadharVerifyTile, AadharVerifyActivity.class);
        // The scan row starts unclickable. A device is chosen from the sheet and a package is
        // installed under the device app's name before the tap that asks for the capture.
        assertFalse(verify.ll_scanDevice.isClickable());
        verify.edit_selectDevice.performClick();
        verify.bottomSheetList.performItemClick(verify.bottomSheetList, 0, 0);
        PackageInfo tatvik = new PackageInfo();
        tatvik.packageName = "com.tatvik.bio.tmf20";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tatvik);
        verify.ll_scanDevice.performClick();
        AepsTest.answer(verify, AepsTest.pid("0"));
        // Eleven digits keep the verify button unclickable, and the twelve-digit number that
        // follows is accepted.
        verify.edit_aadhar_number.setText("23412341234");
        assertFalse(verify.btn_verifyAadhar.isClickable());
        verify.edit_aadhar_number.setText("234123412346");
        verify.btn_verifyAadhar.performClick();
        // Runs any work posted with up to two seconds' delay, so the accounts screen has been
        // started before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SbRdAccountsActivity accounts = next(verify, SbRdAccountsActivity.class);
        assertFalse(accounts.btn_submit.isClickable());
        // ABCDE12345 ends in a digit and is refused. abcde1234f gets past the check and reaches
        // the not-available notice.
        accounts.edit_panNo.setText("ABCDE12345");
        accounts.btn_submit.performClick();
        assertEquals("Invalid Pancard Number!", AepsTest.snackbar(accounts));
        accounts.edit_panNo.setText("abcde1234f");
        accounts.btn_submit.performClick();
        assertEquals(NOT_AVAILABLE, notice());
    }

    @Test
    public void cashDepositChecksTheFormAndTheAmountRange() throws Exception {
        CashDepositActivity deposit = open(R.id.cashDepositTile, CashDepositActivity.class);
        deposit.edit_deposite_aadhaar_no.setText("234123412346");
        deposit.edit_deposite_bank_account.setText("30012345678");
        deposit.edit_deposite_amount.setText("200");
        assertFalse(deposit.btn_deposite_submit.isClickable());
        // the bank is picked from the screen's sheet of AEPS banks
        waitFor(() -> CommonBankList.getInstance().getBankListData() != null);
        AepsTest.pickBank(deposit, R.id.tv_deposite_bank_name, R.id.bottomSheetList, 0);
        assertTrue(deposit.btn_deposite_submit.isClickable());
        deposit.btn_deposite_submit.performClick();
        // 200 is below the 300 minimum, so the range error appears. The four-second idle
        // afterwards lets that snackbar go before the next one is read.
        assertEquals("Amount can't be below of ₹300!", AepsTest.snackbar(deposit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        deposit.edit_deposite_amount.setText("1000");
        deposit.btn_deposite_submit.performClick();
        // With 1000 the form passes, and the screen shows a snackbar that joins the Aadhaar
        // number, bank name, account and amount with newlines.
        assertEquals("234123412346\nState Bank of India\n30012345678\n1000", AepsTest.snackbar(deposit));
    }

    @Test
    public void loanRepaymentTakesTheFormThenSaysItIsNotAvailable() throws Exception {
        LoanRepaymentActivity loan = open(R.id.loanRepaymentTile, LoanRepaymentActivity.class);
        loan.edit_loan_accountNo.setText("LN00012345");
        loan.edit_loan_mobile.setText("9876543210");
        loan.edit_loan_amount.setText("2500");
        assertFalse(loan.btn_payEMI.isClickable());
        loan.edit_loan_accountType.performClick();
        // Row 1 of the account-type sheet is Home Loan. The pay button becomes clickable only once
        // the type is set.
        loan.bottomSheetList.performItemClick(loan.bottomSheetList, 1, 1);
        assertEquals("Home Loan", loan.edit_loan_accountType.getText().toString());
        assertTrue(loan.btn_payEMI.isClickable());
        loan.btn_payEMI.performClick();
        assertEquals(NOT_AVAILABLE, notice());
    }

    @Test
    public void aadhaarQrScanShowsTheUid() throws Exception {
        BarCodeScannerActivity scanner = open(R.id.qrScanTile, BarCodeScannerActivity.class);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.google.zxing.client.android";
        app.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        Intent scan = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
        // Registering a resolver for the scan intent gives the scan button a scanner app to start.
        // The result is then answered by hand.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(scan, app);
        scanner.findViewById(R.id.buttonScan).performClick();
        // the scanner app answers with the QR's text: the Aadhaar print-letter XML
        Intent asked = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT_FORMAT", "QR_CODE")
                .putExtra("SCAN_RESULT", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"234123412346\" name=\"Sita Devi\" gender=\"F\" yob=\"1980\"/>"));
        // qr_name shows the uid attribute of the XML, not its name attribute.
        assertEquals("234123412346", ((TextView) scanner.findViewById(R.id.qr_name)).getText().toString());
    }
}
