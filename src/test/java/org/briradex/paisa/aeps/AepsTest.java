package org.briradex.paisa.aeps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.GettingLocationActivity;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.autoSmsReceiver.OtpTestingActivity;
import org.briradex.paisa.singleton.AepsSingleton;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AepsTest extends AppTest {
    static final String DEVICE_INFO = "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"RENESAS.MANTRA.001\" rdsVer=\"1.0.4\" mi=\"MFS100\" mc=\"MIIC\" dc=\"dc-1\">"
            + "<additional_info><Param name=\"srno\" value=\"%s\"/></additional_info></DeviceInfo>";

    /** What the Mantra RD-service app answers a capture with. */
    static Intent pid(String errCode) {
        return new Intent().putExtra("PID_DATA", "<PidData><Resp errCode=\"" + errCode + "\" errInfo=\"Capture timed out\" nmPoints=\"30\"/>"
                + String.format(DEVICE_INFO, "MFS100-7781") + "<Skey ci=\"20250929\">c2tleQ==</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">ZmluZ2Vy</Data></PidData>");
    }

    JsonObject bc() {
        return server.data("aeps").getAsJsonArray("bcs").get(0).getAsJsonObject();
    }

    /** Dashboard tile -> location check (a network fix arrives) -> the next screen the app opens. */
    Activity tile(int tileId, Class<? extends Activity> next) throws Exception {
        MainActivity main = dashboard();
        main.findViewById(tileId).performClick();
        final GettingLocationActivity location = next(main, GettingLocationActivity.class);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.076);
        here.setLongitude(72.8777);
        shadowOf(lm).simulateLocation(here);
        waitFor(() -> location.isFinishing());
        return next(location, next);
    }

    /** Customer lookup by mobile number, then the transaction screen it opens. */
    <T extends Activity> T customer(String mobile, Class<T> screen) throws Exception {
        final MobileVerifyActivity verify = (MobileVerifyActivity) tile(screen == BalanceInquiryActivity.class ? R.id.aepsBalanceTile : R.id.aepsWithdrawTile, MobileVerifyActivity.class);
        verify.edit_mobile_verify.setText(mobile);
        verify.btn_proceed.performClick();
        waitFor(() -> verify.isFinishing());
        AepsSingleton.getAepsInstance().setDeviceid("MANTRA.MSIPL");
        PackageInfo mantra = new PackageInfo();
        mantra.packageName = "com.mantra.rdservice";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mantra);
        return next(verify, screen);
    }

    static void pickBank(Activity a, int layout, int list, int position) throws Exception {
        a.findViewById(layout).performClick();
        final ListView banks = (ListView) a.findViewById(list);
        waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0);
        banks.performItemClick(banks, position, 0);
    }

    /** The RD app answers the capture the screen asked for; the receipt it then opens. */
    static AepsReceiptActivity capture(final Activity a, Intent answer) throws Exception {
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", asked.getAction());
        // the capture is also the newest started activity: take it, so the wait below is for the receipt
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, answer);
        waitFor(() -> a.isFinishing() || shadowOf(a).peekNextStartedActivity() != null);
        return next(a, AepsReceiptActivity.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceEnquiryShowsTheCustomersBankBalance() throws Exception {
        BalanceInquiryActivity bi = customer("9876543210", BalanceInquiryActivity.class);
        assertEquals("Sita Devi", text(bi, R.id.tv_customerName));
        pickBank(bi, R.id.BankLayout, R.id.bottomSheetList, 0);
        bi.AadharNumberEditText.setText("234123412346");
        bi.btn_inquiry_submit.performClick();
        bi.consentPermissionCheckBox.setChecked(true);
        bi.consentSubmitButton.performClick();
        AepsReceiptActivity receipt = capture(bi, pid("0"));
        assertEquals("Balance Inquiry Success", text(receipt, R.id.tv_transactionStatus));
        assertEquals("5400.00", text(receipt, R.id.BalanceTextView));
    }

    @Test
    public void cashWithdrawalPaysOutAndCreditsTheAgentWallet() throws Exception {
        CashWithdrawActivity cw = customer("9876543210", CashWithdrawActivity.class);
        pickBank(cw, R.id.BankLayout, R.id.bankListView, 0);
        cw.AadharNumberEditText.setText("234123412346");
        cw.edit_amount.setText("1500");
        cw.btn_submit.performClick();
        AepsReceiptActivity receipt = capture(cw, pid("0"));
        assertEquals("Cash Withdraw Success", text(receipt, R.id.tv_transactionStatus));
        assertEquals("3900.00", text(receipt, R.id.RemBalanceTextView));
        assertEquals("26500.00", server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().get("availablelimit").getAsString());
    }

    static void typeOtp(OtpTestingActivity otp, String code) {
        otp.edit_otp_1.setText(code.substring(0, 1));
        otp.edit_otp_2.setText(code.substring(1, 2));
        otp.edit_otp_3.setText(code.substring(2, 3));
        otp.edit_otp_4.setText(code.substring(3, 4));
        otp.btn_verify.performClick();
    }

    @Test
    public void pendingBcVerifiesOtpAndOpensRegistration() throws Exception {
        bc().addProperty("status", "P");
        final OtpTestingActivity otp = (OtpTestingActivity) tile(R.id.aepsBalanceTile, OtpTestingActivity.class);
        typeOtp(otp, bc().get("otp").getAsString());
        waitFor(() -> otp.isFinishing());
        next(otp, AgentRegisterFirstActivity.class);
    }

    @Test
    public void changeDeviceAfterOtpRegistersTheScannedDevice() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.aepsDeviceTile).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        final OtpTestingActivity otp = next(main, OtpTestingActivity.class);
        typeOtp(otp, bc().get("otp").getAsString());
        waitFor(() -> otp.isFinishing());
        final ChangeDeviceRegisterActivity change = next(otp, ChangeDeviceRegisterActivity.class);
        PackageInfo mantra = new PackageInfo();
        mantra.packageName = "com.mantra.rdservice";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mantra);
        change.btn_scanDevice.performClick();
        Intent asked = shadowOf(change).getNextStartedActivityForResult().intent;
        assertEquals("in.gov.uidai.rdservice.fp.INFO", asked.getAction());
        shadowOf(change).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("DEVICE_INFO", String.format(DEVICE_INFO, "MFS100-9001")));
        change.btn_register.performClick();
        waitFor(() -> change.isFinishing());
        assertEquals("Device registered successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("MFS100-9001", bc().get("device_sn").getAsString());
    }
}
