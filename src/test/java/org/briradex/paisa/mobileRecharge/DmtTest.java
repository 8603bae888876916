/*
 * Drives the money-transfer screens end to end against the test server, then checks both what the
 * screens show and what the server's stored dmt and login data became. The helpers chain the
 * screens in order. The dashboard tile opens the number lookup, and a typed mobile leads to the
 * beneficiary list or to registration. A tapped row leads to OTP validation or to the send screen,
 * and the add button goes through the bank list to the add screen. Wallet assertions assume the
 * seeded balance of 25000.00 that the send screen displays.
 */
package org.briradex.paisa.mobileRecharge;

import static org.briradex.paisa.aeps.walletRedeem.WalletRedeemTest.after;
import static org.briradex.paisa.aeps.walletRedeem.WalletRedeemTest.shown;
import static org.briradex.paisa.aeps.walletRedeem.WalletRedeemTest.snackShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.afterTransaction.AfterActivity;
import org.briradex.paisa.autoSmsReceiver.OtpTestingActivity;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.junit.Test;

public class DmtTest extends AppTest {



    /**
     * Returns the first user in the server's login data; its availablelimit field is read as the
     * server-side wallet after each debit.
     */
    JsonObject agent() {
        return server.data("login").getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Linear search of the server's remitters by mobile. It returns null when none matches, so
     * callers that chain get() on the result would throw for an unregistered number.
     */
    JsonObject remitter(String mobile) {
        for (JsonElement e : server.data("dmt").getAsJsonArray("remitters")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The remitter screen from the dashboard tile, the number typed and sent. */
    MobileRechargeActivity lookUp(String mobile) throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.dmtTile).performClick();
        MobileRechargeActivity m = next(main, MobileRechargeActivity.class);
        type(m, R.id.MobileNumberEditText, mobile);
        // Sending the number only fires the lookup; the caller names the screen that must follow,
        // which is the list for a known remitter or MobileReg for an unknown one.
        m.findViewById(R.id.continueButton).performClick();
        return m;
    }

    BeneficiaryList beneficiaries(String mobile) throws Exception {
        // Only a registered number reaches BeneficiaryList; an unknown one opens MobileReg
        // instead.
        return after(lookUp(mobile), BeneficiaryList.class);
    }

    /** Taps the beneficiary row at position. */
    static void tapRow(BeneficiaryList list, int position) {
        ListView view = (ListView) list.findViewById(R.id.beneficiaryListView);
        // Builds the row through the adapter's getView rather than using a laid-out child, so any
        // position can be tapped. This relies on the returned row carrying its own click listener.
        view.getAdapter().getView(position, null, view).performClick();
    }

    BeneficiarySendMoney sendScreen(String mobile, int position) throws Exception {
        // In the seeded data, row 0 is a validated beneficiary that opens the send screen
        // directly, row 1 needs OTP validation first, and row 2 is refused by its bank.
        BeneficiaryList list = beneficiaries(mobile);
        tapRow(list, position);
        return next(list, BeneficiarySendMoney.class);
    }

    static void send(BeneficiarySendMoney s, String amount) {
        type(s, R.id.SAmountEditText, amount);
        s.findViewById(R.id.SSendMoneyButton).performClick();
    }

    @Test
    public void registeredRemitterSeesBeneficiaries() throws Exception {
        BeneficiaryList list = beneficiaries("9800000001");
        assertEquals("Sita Devi", text(list, R.id.bProfileNameTextView));
        assertEquals("Min KYC", text(list, R.id.bKycStatusTextView));
        assertEquals("25000.00", text(list, R.id.bTotalLimitTextView));
        // The seeded remitter has three beneficiaries and a 25000.00 total limit.
        assertEquals(3, ((ListView) list.findViewById(R.id.beneficiaryListView)).getAdapter().getCount());
    }

    @Test
    public void newRemitterRegistersAndOpensEmptyList() throws Exception {
        MobileReg reg = after(lookUp("9811111111"), MobileReg.class);
        // The unknown number is carried over into the registration form. After registering, the
        // remitter exists on the server, and the list shows the no-result view because there are
        // no beneficiaries yet.
        assertEquals("9811111111", text(reg, R.id.RMobileEditText));
        type(reg, R.id.RNameEditText, "Asha");
        type(reg, R.id.RSurnameEditText, "Patel");
        type(reg, R.id.RPincodeEditText, "400001");
        reg.findViewById(R.id.registerButton).performClick();
        BeneficiaryList list = after(reg, BeneficiaryList.class);
        assertEquals("Asha Patel", text(list, R.id.bProfileNameTextView));
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_result_found).getVisibility());
        assertEquals("Asha Patel", remitter("9811111111").get("name").getAsString());
    }

    @Test
    public void unvalidatedBeneficiaryIsValidatedByOtpThenPaid() throws Exception {
        BeneficiaryList list = beneficiaries("9800000001");
        // Row 1 is unvalidated, so tapping it opens OTP entry instead of the send screen.
        tapRow(list, 1);
        OtpTestingActivity otp = after(list, OtpTestingActivity.class);
        JsonObject bene = remitter("9800000001").getAsJsonArray("beneficiaries").get(1).getAsJsonObject();
        // The code stored on the server for that beneficiary is typed one character per box; it
        // must have at least six characters or substring throws.
        String code = bene.get("otp").getAsString();
        EditText[] boxes = {otp.edit_otp_1, otp.edit_otp_2, otp.edit_otp_3, otp.edit_otp_4, otp.edit_otp_5, otp.edit_otp_6};
        for (int i = 0; i < 6; i++) {
            boxes[i].setText(code.substring(i, i + 1));
        }
        otp.btn_verify.performClick();
        // Verification runs asynchronously; the OTP screen finishes once the server accepts, and
        // status 1 then marks the beneficiary validated.
        waitFor(() -> otp.isFinishing());
        assertEquals("1", bene.get("status").getAsString());
        // Robolectric does not pass results between activities by itself, so the OTP screen's
        // result intent is handed to the list by hand; the list then opens the send screen.
        shadowOf(list).receiveResult(new Intent(list, OtpTestingActivity.class), Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        BeneficiarySendMoney send = next(list, BeneficiarySendMoney.class);
        assertEquals("Geeta Rani", text(send, R.id.SNameTextView));
    }

    /** The add screen for the first bank (State Bank of India) picked from the bank list. */
    static AddBeneficiary addScreen(BeneficiaryList list) throws Exception {
        list.findViewById(R.id.addBeneficiaryButton).performClick();
        BankListActivity banks = next(list, BankListActivity.class);
        RecyclerView recycler = (RecyclerView) banks.findViewById(R.id.recycler_view);
        // The bank list fills asynchronously; the test waits until all three seeded banks are laid
        // out before tapping the first.
        waitFor(() -> recycler.getChildCount() == 3);
        recycler.getChildAt(0).performClick();
        return next(banks, AddBeneficiary.class);
    }

    @Test
    public void beneficiaryAddedAfterPennyDropVerify() throws Exception {
        BeneficiaryList list = beneficiaries("9800000001");
        AddBeneficiary add = addScreen(list);
        type(add, R.id.AAccountNumber, "112233445566");
        // The IFSC lookup fills the code for the picked bank from the account number's bank.
        add.findViewById(R.id.AGetIfscButton).performClick();
        assertEquals("SBIN0000001", text(add, R.id.AIfsc));
        add.findViewById(R.id.AVerifyAccount).performClick();
        // The penny-drop verify fills the holder name asynchronously and costs the agent 3.00,
        // which takes the wallet from 25000.00 to 24997.00.
        waitFor(() -> text(add, R.id.AHolderName).length() > 0);
        assertEquals("Lakshmi Iyer", text(add, R.id.AHolderName));
        assertEquals("24997.00", agent().get("availablelimit").getAsString());
        type(add, R.id.AHolderMobile, "9800000099");
        // Saving finishes the add screen with RESULT_OK and stores a fourth beneficiary on the
        // server.
        add.findViewById(R.id.BCButton).performClick();
        waitFor(() -> add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(4, remitter("9800000001").getAsJsonArray("beneficiaries").size());
        // Feeding that result back to the list makes it reload, and the wait confirms the row
        // count of four.
        shadowOf(list).receiveResult(new Intent(list, BankListActivity.class), Activity.RESULT_OK, null);
        ListView view = (ListView) list.findViewById(R.id.beneficiaryListView);
        waitFor(() -> view.getAdapter().getCount() == 4);
    }

    @Test
    public void unknownAccountAndDuplicateBeneficiaryAreRefused() throws Exception {
        AddBeneficiary add = addScreen(beneficiaries("9800000001"));
        type(add, R.id.AAccountNumber, "999900001111");
        add.findViewById(R.id.AGetIfscButton).performClick();
        add.findViewById(R.id.AVerifyAccount).performClick();
        // An account unknown at the IFSC is refused with no charge: the wallet stays at 25000.00,
        // unlike the 3.00 that a successful verify costs.
        assertEquals("Account not found at this IFSC", snackShown(add));
        assertEquals("25000.00", agent().get("availablelimit").getAsString());
        // This part skips verify and types the holder by hand; the account is already a
        // beneficiary, so saving is refused with the server's message.
        type(add, R.id.AAccountNumber, "123456789012");
        type(add, R.id.AHolderName, "Mohan Lal");
        type(add, R.id.AHolderMobile, "9800000011");
        add.findViewById(R.id.BCButton).performClick();
        waitFor(() -> "Beneficiary already added".equals(shown(add)));
    }

    @Test
    public void sendMoneyDebitsWalletAndReturnsToDashboard() throws Exception {
        BeneficiarySendMoney s = sendScreen("9800000001", 0);
        // Row 0 is validated, and the send screen shows the wallet before any transfer.
        assertEquals("₹ 25000.00", text(s, R.id.bene_wallet_balance));
        // A 1000 transfer lowers the server wallet by 1010.00, to 23990.00. The remitter's
        // consumed figure rises by exactly 1000.00, and one transaction is stored.
        send(s, "1000");
        AfterActivity done = after(s, AfterActivity.class);
        assertEquals("Money Transfer Successful", text(done, R.id.StatusText));
        assertEquals("Mohan Lal", text(done, R.id.tv_dateTime));
        assertEquals("23990.00", agent().get("availablelimit").getAsString());
        assertEquals("1000.00", remitter("9800000001").get("consumed").getAsString());
        assertEquals(1, server.data("dmt").getAsJsonArray("transactions").size());
        // Closing the receipt goes back to the dashboard, whose balance must refresh to the
        // server's 23990.00.
        done.findViewById(R.id.cross).performClick();
        MainActivity main = next(done, MainActivity.class);
        waitFor(() -> text(main, R.id.walletBalanceTextView).equals("₹ 23990.00"));
    }

    @Test
    public void sendMoneyAmountRules() throws Exception {
        BeneficiarySendMoney s = sendScreen("9800000001", 0);
        // The first three refusals are checks made by the app: amounts below 10, amounts above
        // 5000, and amounts over the cached wallet balance held in ProfileSingleton.
        send(s, "5");
        assertEquals("Amount should be equal to or more than ₹10!", snackShown(s));
        send(s, "6000");
        assertEquals("Amount should be equal to or less than ₹5000!", snackShown(s));
        ProfileSingleton.getInstance().setWalletBalance("100.00");
        send(s, "500");
        assertEquals("Insufficient balance in wallet!", snackShown(s));
        // the server keeps its own wallet: it refuses what the app's copy let through
        ProfileSingleton.getInstance().setWalletBalance("25000.00");
        agent().addProperty("availablelimit", "100.00");
        send(s, "500");
        waitFor(() -> "Insufficient balance in wallet".equals(shown(s)));
        // None of the four attempts stored a transaction, including the one the server refused.
        assertEquals(0, server.data("dmt").getAsJsonArray("transactions").size());
    }

    @Test
    public void remitterLimitAndBankRefusals() throws Exception {
        // one beneficiary: the lookup answers a single object and the app reads it with the second model
        BeneficiarySendMoney s = sendScreen("9800000002", 0);
        send(s, "100");
        // This remitter's monthly limit is already used up, so even 100 is refused.
        assertEquals("Remitter's monthly limit exceeded", snackShown(s));

        // Row 2 of the first remitter is a beneficiary whose bank refuses the transfer; the
        // receipt reports failure and the wallet is not debited.
        BeneficiarySendMoney closed = sendScreen("9800000001", 2);
        send(closed, "100");
        AfterActivity failed = after(closed, AfterActivity.class);
        assertEquals("Money Transfer Unsuccessful", text(failed, R.id.StatusText));
        assertEquals("25000.00", agent().get("availablelimit").getAsString());
    }

    @Test
    public void lookupRegistrationAndBeneficiaryErrors() throws Exception {
        // This number still reaches registration. The app first demands a pincode, and after one
        // is typed the server rejects the number itself.
        MobileReg reg = after(lookUp("1234567890"), MobileReg.class);
        type(reg, R.id.RNameEditText, "Asha");
        type(reg, R.id.RSurnameEditText, "Patel");
        reg.findViewById(R.id.registerButton).performClick();
        assertEquals("Please enter a valid pincode!", snackShown(reg));
        type(reg, R.id.RPincodeEditText, "400001");
        reg.findViewById(R.id.registerButton).performClick();
        waitFor(() -> "Invalid mobile number".equals(shown(reg)));

        BeneficiaryList list = beneficiaries("9800000001");
        tapRow(list, 1);
        OtpTestingActivity otp = after(list, OtpTestingActivity.class);
        // Letters in the boxes are refused as an invalid OTP. Resending succeeds, and the
        // beneficiary stays at status 0, unvalidated.
        for (EditText box : new EditText[]{otp.edit_otp_1, otp.edit_otp_2, otp.edit_otp_3, otp.edit_otp_4, otp.edit_otp_5, otp.edit_otp_6}) {
            box.setText("x");
        }
        otp.btn_verify.performClick();
        assertEquals("Invalid OTP", snackShown(otp));
        otp.btn_resend.performClick();
        waitFor(() -> "OTP Send Successfully!".equals(shown(otp)));
        assertEquals("0", remitter("9800000001").getAsJsonArray("beneficiaries").get(1).getAsJsonObject().get("status").getAsString());
    }
}
