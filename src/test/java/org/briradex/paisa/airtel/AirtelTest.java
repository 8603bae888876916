/*
 * Tests the Airtel money transfer flow: customer lookup by mobile, registration with OTP, the
 * beneficiary list, verifying and adding beneficiaries, sending money, and printing or sharing the
 * receipt. Each test edits the server's airtel or login data as needed and then drives the
 * screens. Robolectric does not carry activity results back by itself, so tests hand a finished
 * screen's result to the screen beneath it with receiveResult. The figures shown on screen are
 * compared with the server's records and with the profile and Airtel singletons.
 */
package org.briradex.paisa.airtel;

import static org.briradex.paisa.aeps.walletRedeem.WalletRedeemTest.after;
import static org.briradex.paisa.aeps.walletRedeem.WalletRedeemTest.shown;
import static org.briradex.paisa.aeps.walletRedeem.WalletRedeemTest.snackShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.PrintDataModel;
import org.briradex.paisa.R;
import org.briradex.paisa.autoSmsReceiver.OtpTestingActivity;
import org.briradex.paisa.singleton.AirtelSingleton;
import org.briradex.paisa.singleton.PrintAepsFlowReceiptAdapter;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The PrintService shadow keeps the printed receipt in PrintService.document, so the print test
 * can inspect it.
 */
@Config(shadows = AppTest.PrintService.class)
public class AirtelTest extends AppTest {

    /**
     * Mobile number of the known customer, the first Airtel customer record, who has two
     * beneficiaries and a used limit of 4000.00.
     */
    static final String SUNIL = "9800000001";



    JsonObject airtel(String array, int i) {
        return server.data("airtel").getAsJsonArray(array).get(i).getAsJsonObject();
    }

    /** Dashboard tile, the customer's mobile number, Continue: the lookup screen once the API answered. */
    AirtelCustomerLogin lookup(String mobile) throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.airtelTile).performClick();
        AirtelCustomerLogin login = next(main, AirtelCustomerLogin.class);
        type(login, R.id.MobileNumberEditText, mobile);
        login.continueButton.performClick();
        // The lookup ends in one of three ways: the screen finishes after starting the next one, a
        // snackbar appears, or the result dialog comes up; each test then checks which one
        // happened.
        waitFor(() -> login.isFinishing() || shown(login) != null || message() != null);
        return login;
    }

    /** The message of the result dialog (change_pass_dialog2) up on screen, or null. */
    static String message() {
        // Gives null rather than failing when no dialog is up or the latest one has no message
        // view, so it can be used inside a wait condition.
        TextView t = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_success_message);
        return t == null ? null : t.getText().toString();
    }

    BeneficiaryList list() throws Exception {
        return next(lookup(SUNIL), BeneficiaryList.class);
    }

    /** The OTP the API last sent to the customer. */
    String sent(String custno) {
        // Read fresh on each call, so after a resend it returns the new code.
        return server.data("airtel").getAsJsonObject("otps").get(custno).getAsString();
    }

    static void typeOtp(OtpTestingActivity otp, String code) {
        // The code needs at least six characters, because substring throws on a shorter one; one
        // character goes into each box before Verify is pressed.
        EditText[] boxes = {otp.edit_otp_1, otp.edit_otp_2, otp.edit_otp_3, otp.edit_otp_4, otp.edit_otp_5, otp.edit_otp_6};
        for (int i = 0; i < 6; i++) {
            boxes[i].setText(code.substring(i, i + 1));
        }
        otp.btn_verify.performClick();
    }

    static View row(BeneficiaryList list, int i) {
        ListView rows = list.beneficiaryListView;
        // The row is built from the adapter with no recycled view, so it is available whether or
        // not the ListView has laid out its children.
        return rows.getAdapter().getView(i, null, rows);
    }

    AirtelCustomerRegistration registration(String mobile) throws Exception {
        return next(lookup(mobile), AirtelCustomerRegistration.class);
    }

    static void assertSnack(Activity a, String message) throws Exception {
        waitFor(() -> message.equals(shown(a)));
    }

    /** Add beneficiary, then the first bank of the list: the account form. */
    static AddBeneficiary addForm(BankListActivity banks) throws Exception {
        // adaptorClass is set once the bank list has loaded.
        waitFor(() -> banks.adaptorClass != null);
        // A holder for position 0 is created and bound by hand, so the first bank's row exists
        // without a RecyclerView layout pass.
        BankListActivity.BankListAdaptorClass.MyViewHolder sbi = banks.adaptorClass.onCreateViewHolder(banks.recycler_view, 0);
        banks.adaptorClass.onBindViewHolder(sbi, 0);
        sbi.itemView.performClick();
        return next(banks, AddBeneficiary.class);
    }

    static BankListActivity banks(BeneficiaryList list) {
        list.addBeneficiaryButton.performClick();
        return next(list, BankListActivity.class);
    }

    AirtelReceiptActivity send(String amount) throws Exception {
        BeneficiaryList list = list();
        // Row 0 is Anita Verma, whose tap opens the send screen directly, while row 1 goes through
        // OTP verification first.
        row(list, 0).performClick();
        BeneficiarySendMoney send = next(list, BeneficiarySendMoney.class);
        type(send, R.id.SAmountEditText, amount);
        send.SSendMoneyButton.performClick();
        return after(send, AirtelReceiptActivity.class);
    }

    @Test
    public void knownCustomerOpensTheBeneficiaryList() throws Exception {
        BeneficiaryList list = list();
        assertEquals("Sunil Verma", text(list, R.id.bProfileNameTextView));
        assertEquals("4000.00", text(list, R.id.bUsedLimitTextView));
        assertEquals(2, list.beneficiaryListView.getAdapter().getCount());
        assertEquals("Anita Verma", ((TextView) row(list, 0).findViewById(R.id.beneficiaryNameTextView)).getText().toString());
    }

    @Test
    public void newCustomerRegistersWithOtp() throws Exception {
        AirtelCustomerRegistration reg = registration("9800000099");
        // A new number gets an editable pin code, unlike 9800000002, whose pin is filled in and
        // locked.
        assertTrue(reg.PinCodeEditText.isEnabled());
        type(reg, R.id.edit_firstName, "Asha");
        type(reg, R.id.edit_lastName, "Patil");
        type(reg, R.id.edit_dob, "01-01-1980");
        type(reg, R.id.edit_address, "3 Hill Road");
        type(reg, R.id.RPinCodeEditText, "400003");
        reg.RegisterButton.performClick();
        OtpTestingActivity otp = after(reg, OtpTestingActivity.class);
        typeOtp(otp, sent("9800000099"));
        BeneficiaryList list = after(otp, BeneficiaryList.class);
        assertEquals("Asha Patil", text(list, R.id.bProfileNameTextView));
        assertEquals(View.VISIBLE, list.NoDataFoundView.getVisibility());
        // The new customer has no beneficiaries yet, and the third customer record is now marked
        // as registered.
        assertEquals("Y", airtel("customers", 2).get("registered").getAsString());
    }

    @Test
    public void unverifiedBeneficiaryIsVerifiedByOtpThenPaid() throws Exception {
        BeneficiaryList list = list();
        row(list, 1).performClick();
        OtpTestingActivity otp = after(list, OtpTestingActivity.class);
        typeOtp(otp, sent(SUNIL));
        waitFor(() -> otp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        // The OTP screen ends with RESULT_OK, and that result is handed to the list by hand, which
        // then opens sending to Rahul Verma, whose record is now status V.
        shadowOf(list).receiveResult(otp.getIntent(), Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        BeneficiarySendMoney send = next(list, BeneficiarySendMoney.class);
        assertEquals("Rahul Verma", text(send, R.id.SNameTextView));
        assertEquals("V", airtel("customers", 0).getAsJsonArray("beneficiaries").get(1).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void beneficiaryIsAddedAfterTheAccountCheck() throws Exception {
        BeneficiaryList list = list();
        BankListActivity banks = banks(list);
        AddBeneficiary add = addForm(banks);
        type(add, R.id.AAccountNumber, "30112233445");
        add.AGetIfscButton.performClick();
        // Get IFSC fills in SBIN0000001 for the first bank.
        assertEquals("SBIN0000001", text(add, R.id.AIfsc));
        add.AVerifyAccountButton.performClick();
        waitFor(() -> text(add, R.id.AHolderName).length() > 0);
        assertEquals("Kiran Rao", text(add, R.id.AHolderName));
        // Account verification takes 3 from the wallet: 25000.00 − 3 = 24997.00.
        assertEquals("24997.00", ProfileSingleton.getInstance().getWalletBalance());
        type(add, R.id.AHolderMobile, "9833333333");
        add.BCButton.performClick();
        waitFor(() -> add.isFinishing());
        // The add form's result goes to the bank list, which then finishes, and the bank list's
        // result goes to the beneficiary list, which reloads to three rows.
        shadowOf(banks).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        assertTrue(banks.isFinishing());
        shadowOf(list).receiveResult(banks.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> list.beneficiaryListView.getAdapter().getCount() == 3);
        assertEquals("Kiran Rao", ((TextView) row(list, 2).findViewById(R.id.beneficiaryNameTextView)).getText().toString());
    }

    @Test
    public void moneyIsSentFromTheWalletWithinTheLimit() throws Exception {
        AirtelReceiptActivity receipt = send("1000");
        assertEquals("Money Transfer Successful", text(receipt, R.id.StatusText));
        assertEquals("₹1000.00", text(receipt, R.id.tv_amount));
        assertEquals("₹10.00", text(receipt, R.id.tv_charges));
        // The 1000 plus ₹10.00 in charges is 1010, so the available limit falls from 25000.00 to
        // 23990.00, both on the server and in the profile.
        assertEquals("23990.00", server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().get("availablelimit").getAsString());
        assertEquals("23990.00", ProfileSingleton.getInstance().getWalletBalance());
        // The customer's used limit grows by the amount alone, from 4000.00 to 5000.00.
        assertEquals("5000.00", airtel("customers", 0).get("used_limit").getAsString());
        assertEquals("Airtel (DMT)", airtel("transactions", 0).get("servicename").getAsString());
    }

    @Test
    public void usedLimitAfterATransferIsTotalMinusRemaining() throws Exception {
        send("1000");
        // The singleton's used limit after the transfer is 5000.00, the same figure as on the
        // server record.
        assertEquals("5000.00", AirtelSingleton.ourInstance.getUsed_limit());
    }

    @Test
    public void receiptIsPrintedAndShared() throws Exception {
        AirtelReceiptActivity receipt = send("500");
        receipt.imagePrinter.performClick();
        PrintAepsFlowReceiptAdapter doc = (PrintAepsFlowReceiptAdapter) PrintService.document;
        assertEquals("Money Transfer Successful", doc.status);
        // The amount is the last row of the printed list.
        PrintDataModel amount = doc.list.get(doc.list.size() - 1);
        assertEquals("Amount ₹500.00", amount.label + " " + amount.value);

        // The storage permission is granted before Share so that sharing the receipt can go ahead.
        shadowOf(receipt.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        receipt.Share.performClick();
        Intent send = shadowOf(receipt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }

    @Test
    public void lookupNeedsTheLiveServiceAndAnAirtelBc() throws Exception {
        // With isairtellive set to False, the lookup shows the not-available dialog and stays on
        // the login screen.
        airtel("bcs", 0).addProperty("isairtellive", "False");
        AirtelCustomerLogin login = lookup(SUNIL);
        assertEquals("This service is not available right now!", message());
        assertFalse(login.isFinishing());
        // Changing the first BC's id makes the next Continue end in the not-activated snackbar
        // instead.
        airtel("bcs", 0).addProperty("bc_id", "BC9999");
        login.continueButton.performClick();
        assertSnack(login, "Your BC is not activated for Airtel money transfer.");
    }

    @Test
    public void registrationRefusesBadNamesAndWrongOtpUntilResent() throws Exception {
        AirtelCustomerRegistration reg = registration("9800000002");
        assertEquals("411001", text(reg, R.id.RPinCodeEditText));
        // 9800000002 is partly known, so its pin code comes filled in with 411001 and is locked.
        assertFalse(reg.PinCodeEditText.isEnabled());
        type(reg, R.id.edit_firstName, "Meena.");
        reg.RegisterButton.performClick();
        // The trailing dot in Meena. fails the name check.
        assertSnack(reg, "Invalid name format!");
        type(reg, R.id.edit_firstName, "Meena");
        reg.RegisterButton.performClick();
        OtpTestingActivity otp = after(reg, OtpTestingActivity.class);
        String first = sent("9800000002");
        // Picks a code that is sure to differ from the one sent.
        typeOtp(otp, first.equals("123456") ? "654321" : "123456");
        assertSnack(otp, "Invalid OTP");
        otp.btn_resend.performClick();
        assertSnack(otp, "OTP sent to 9800000002");
        // After the resend, sent returns the new code; it is accepted and opens the list with the
        // customer's full name.
        typeOtp(otp, sent("9800000002"));
        assertEquals("Meena Shah", text(after(otp, BeneficiaryList.class), R.id.bProfileNameTextView));
    }

    @Test
    public void accountCheckAndAddRefuseUnknownOrRepeatedAccounts() throws Exception {
        AddBeneficiary add = addForm(banks(list()));
        // Get IFSC is pressed before any account number is typed.
        add.AGetIfscButton.performClick();
        type(add, R.id.AAccountNumber, "99999999999");
        add.AVerifyAccountButton.performClick();
        // 99999999999 matches no account, so no holder name comes back.
        assertSnack(add, "Beneficiary Name Not Found!");
        type(add, R.id.AAccountNumber, "123456789012");
        type(add, R.id.AHolderName, "Anita Verma");
        type(add, R.id.AHolderMobile, "9811111111");
        add.BCButton.performClick();
        // Anita Verma's account is already a beneficiary, so adding it again is refused and the
        // form stays open.
        assertSnack(add, "Beneficiary already added");
        assertFalse(add.isFinishing());
    }

    @Test
    public void transferNeedsAmountRangeBalanceAndLimit() throws Exception {
        BeneficiaryList list = list();
        row(list, 0).performClick();
        BeneficiarySendMoney send = next(list, BeneficiarySendMoney.class);
        // Each case pairs an amount with the snackbar it should raise; the loop resets the wallet
        // and used limit each time, so only that case's rule fails.
        String[][] cases = {{"5", "Amount should be equal to or more than ₹10!"}, {"6000", "Amount should be equal to or less than ₹5000!"},
                {"1000", "Insufficient balance in wallet!"}, {"1000", "You have exceeded your maximum transaction limit"}};
        for (String[] c : cases) {
            // A wallet of 800 cannot cover 1000 for the balance case; every other case uses
            // 25000.00.
            ProfileSingleton.getInstance().setWalletBalance(c[1].startsWith("Insufficient") ? "800" : "25000.00");
            // A used limit of 24500 puts 1000 more over the limit; every other case uses 4000.00.
            AirtelSingleton.ourInstance.setUsed_limit(c[1].startsWith("You") ? "24500" : "4000.00");
            type(send, R.id.SAmountEditText, c[0]);
            send.SSendMoneyButton.performClick();
            assertSnack(send, c[1]);
        }
        AirtelSingleton.ourInstance.setUsed_limit("4000.00");
        // With every local check passing, the server's available limit of 500.00 refuses the 1000
        // left in the field; this message lacks the "!" of the local check, and no transaction is
        // recorded.
        server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().addProperty("availablelimit", "500.00");
        send.SSendMoneyButton.performClick();
        assertSnack(send, "Insufficient balance in wallet");
        assertEquals(0, server.data("airtel").getAsJsonArray("transactions").size());
    }
}
