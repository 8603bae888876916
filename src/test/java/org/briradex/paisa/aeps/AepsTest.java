/*
 * Runs the AEPS flows end to end against the data that AppTest exposes through server.data. The
 * flows covered are balance enquiry, cash withdrawal, mini statement, BC onboarding with OTP and
 * KYC, device change, customer registration, and the location check that guards the tiles. A
 * transaction test goes from the dashboard tile to the location screen, then the mobile lookup,
 * then the transaction screen. There it answers the fingerprint request through the shadow
 * activity result and reads the receipt. Tests change the first BC record through bc() before
 * starting and read the data back afterwards to see what the app wrote. AepsMoreTest also uses the
 * static helpers.
 */
package org.briradex.paisa.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.GettingLocationActivity;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.PrintDataModel;
import org.briradex.paisa.R;
import org.briradex.paisa.singleton.PrintAepsFlowReceiptAdapter;
import org.briradex.paisa.autoSmsReceiver.OtpTestingActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AepsTest extends AppTest {
    /**
     * Template for the device-info XML, where %s is the device serial. Formatting it with another
     * serial gives a device of the same kind with a different number.
     */
    static final String DEVICE_INFO = "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"RENESAS.MANTRA.001\" rdsVer=\"1.0.4\" mi=\"MFS100\" mc=\"MIIC\" dc=\"dc-1\">"
            + "<additional_info><Param name=\"srno\" value=\"%s\"/></additional_info></DeviceInfo>";

    /** What the Mantra RD-service app answers a capture with. */
    static Intent pid(String errCode) {
        // Builds the capture answer around the given error code. Tests pass "0", and the device
        // refusal test swaps the dpId inside this XML.
        return new Intent().putExtra("PID_DATA", "<PidData><Resp errCode=\"" + errCode + "\" errInfo=\"Capture timed out\" nmPoints=\"30\"/>"
                + String.format(DEVICE_INFO, "MFS100-7781") + "<Skey ci=\"20250929\">c2tleQ==</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">ZmluZ2Vy</Data></PidData>");
    }

    JsonObject bc() {
        // Returns the first element of the bcs array itself, so addProperty and remove on it
        // change the data that later reads in the same test see.
        return server.data("aeps").getAsJsonArray("bcs").get(0).getAsJsonObject();
    }

    /** Dashboard tile -> location check (a network fix arrives) -> the next screen the app opens. */
    Activity tile(int tileId, Class<? extends Activity> next) throws Exception {
        // tileStart has already delivered the fix. This only waits for the location screen to
        // finish and then looks up the screen it started.
        final GettingLocationActivity location = (GettingLocationActivity) tileStart(tileId);
        waitFor(() -> location.isFinishing());
        return next(location, next);
    }

    /** Dashboard tile -> location check, a network fix arriving. */
    Activity tileStart(int tileId) throws Exception {
        MainActivity main = dashboard();
        main.findViewById(tileId).performClick();
        final GettingLocationActivity location = next(main, GettingLocationActivity.class);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.076);
        here.setLongitude(72.8777);
        // The fix is fed in after the location screen exists, so any listener the screen
        // registered on creation receives it.
        shadowOf(lm).simulateLocation(here);
        return location;
    }

    /** Customer lookup by mobile number, then the transaction screen it opens. */
    <T extends Activity> T customer(String mobile, Class<T> screen) throws Exception {
        // The tile follows from the target class. Balance enquiry and mini statement have their
        // own tiles, and every other class goes through the withdraw tile.
        final MobileVerifyActivity verify = (MobileVerifyActivity) tile(screen == BalanceInquiryActivity.class ? R.id.aepsBalanceTile
                : screen == MiniStatementActivity.class ? R.id.aepsMiniStatementTile : R.id.aepsWithdrawTile, MobileVerifyActivity.class);
        verify.edit_mobile_verify.setText(mobile);
        verify.btn_proceed.performClick();
        waitFor(() -> verify.isFinishing());
        // A package under the RD app's name is installed before the screen is handed back, so it
        // is present when the test later submits a capture.
        PackageInfo mantra = new PackageInfo();
        mantra.packageName = "com.mantra.rdservice";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mantra);
        return next(verify, screen);
    }

    static void pickBank(Activity a, int layout, int list, int position) throws Exception {
        a.findViewById(layout).performClick();
        final ListView banks = (ListView) a.findViewById(list);
        // The list may be filled asynchronously, so the click waits for at least one row. position
        // must be below that row count.
        waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > 0);
        banks.performItemClick(banks, position, 0);
    }

    /** The RD app answers the capture the screen asked for. */
    static void answer(Activity a, Intent answer) {
        // Fails unless the latest for-result start is the fingerprint capture action, so the PID
        // never answers some other request.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", asked.getAction());
        // the capture is also the newest started activity: take it, so the wait below is for the receipt
        shadowOf(a).getNextStartedActivity();
        // The answer is delivered with RESULT_OK against the same intent the screen started.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** The capture answered; the receipt the screen then opens (the RD app's own start may be queued before it). */
    static AepsReceiptActivity capture(final Activity a, Intent answer) throws Exception {
        answer(a, answer);
        waitFor(() -> a.isFinishing());
        // If the capture start is still at the head of the started queue, it is dropped so that
        // next finds the receipt behind it.
        if ("in.gov.uidai.rdservice.fp.CAPTURE".equals(shadowOf(a).peekNextStartedActivity().getAction())) {
            shadowOf(a).getNextStartedActivity();
        }
        return next(a, AepsReceiptActivity.class);
    }


    /** Aadhaar typed, submitted and consented to: the screen asks the RD app for the fingerprint. */
    static void enquire(BalanceInquiryActivity bi, String aadhaar) {
        // Order matters. The consent box is ticked and its button clicked only after the form
        // submit that brings the consent step up.
        bi.AadharNumberEditText.setText(aadhaar);
        bi.btn_inquiry_submit.performClick();
        bi.consentPermissionCheckBox.setChecked(true);
        bi.consentSubmitButton.performClick();
    }

    @Test
    public void balanceEnquiryShowsTheCustomersBankBalance() throws Exception {
        // The customer is looked up by mobile number first. The name on the screen shows that the
        // lookup filled it in.
        BalanceInquiryActivity bi = customer("9876543210", BalanceInquiryActivity.class);
        assertEquals("Sita Devi", text(bi, R.id.tv_customerName));
        pickBank(bi, R.id.BankLayout, R.id.bottomSheetList, 0);
        enquire(bi, "234123412346");
        AepsReceiptActivity receipt = capture(bi, pid("0"));
        assertEquals("Balance Inquiry Success", text(receipt, R.id.tv_transactionStatus));
        assertEquals("5400.00", text(receipt, R.id.BalanceTextView));
    }

    @Test
    public void cashWithdrawalPaysOutAndCreditsTheAgentWallet() throws Exception {
        CashWithdrawActivity cw = customer("9876543210", CashWithdrawActivity.class);
        // The withdraw screen lists its banks in bankListView, not in the bottom sheet the other
        // screens use.
        pickBank(cw, R.id.BankLayout, R.id.bankListView, 0);
        cw.AadharNumberEditText.setText("234123412346");
        cw.edit_amount.setText("1500");
        cw.btn_submit.performClick();
        AepsReceiptActivity receipt = capture(cw, pid("0"));
        assertEquals("Cash Withdraw Success", text(receipt, R.id.tv_transactionStatus));
        // The remaining 3900.00 is the 5400.00 that the enquiry shows minus the 1500 withdrawn.
        // The agent's available limit rises from 25000.00 to 26500.00 by the same 1500.
        assertEquals("3900.00", text(receipt, R.id.RemBalanceTextView));
        assertEquals("26500.00", server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().get("availablelimit").getAsString());
    }

    static void typeOtp(OtpTestingActivity otp, String code) {
        // code needs at least four characters, one per box, or substring throws. Any characters
        // after the fourth are ignored.
        otp.edit_otp_1.setText(code.substring(0, 1));
        otp.edit_otp_2.setText(code.substring(1, 2));
        otp.edit_otp_3.setText(code.substring(2, 3));
        otp.edit_otp_4.setText(code.substring(3, 4));
        otp.btn_verify.performClick();
    }

    @Test
    public void pendingBcVerifiesOtpAndOpensRegistration() throws Exception {
        // Status P on the BC sends the balance tile to the OTP screen instead of the customer
        // lookup.
        bc().addProperty("status", "P");
        final OtpTestingActivity otp = (OtpTestingActivity) tile(R.id.aepsBalanceTile, OtpTestingActivity.class);
        typeOtp(otp, bc().get("otp").getAsString());
        waitFor(() -> otp.isFinishing());
        next(otp, AgentRegisterFirstActivity.class);
    }

    @Test
    public void otpSmsFromTheBankSenderFillsTheWaitingOtpScreen() throws Exception {
        bc().addProperty("status", "P");
        OtpTestingActivity otp = (OtpTestingActivity) tile(R.id.aepsBalanceTile, OtpTestingActivity.class);
        // an SMS-DELIVER PDU from +910000000000 (UCS-2 text), as the phone broadcasts it
        byte[] text = ("Your OTP is " + bc().get("otp").getAsString() + ".").getBytes(StandardCharsets.UTF_16BE);
        String head = "00" + "040C91" + "190000000000" + "0008" + "42502001510000"; // no SMSC, DELIVER, sender, UCS-2, time
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The header hex becomes bytes two characters at a time.
        for (int i = 0; i < head.length(); i += 2) {
            pdu.write(Integer.parseInt(head.substring(i, i + 2), 16));
        }
        // Next comes the user-data length, counted in bytes for UCS-2. With a four-digit OTP the
        // text has 17 characters, so this byte is 34. A single byte is written, so the text must
        // stay under 256 bytes.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        // The PDU goes out as an SMS_RECEIVED broadcast with the 3gpp format. Idling the main
        // looper then delivers it to any receiver registered for that action.
        otp.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
        // The four boxes joined in order must equal the OTP, so the SMS filled one digit per box.
        assertEquals(bc().get("otp").getAsString(), "" + otp.edit_otp_1.getText() + otp.edit_otp_2.getText() + otp.edit_otp_3.getText() + otp.edit_otp_4.getText());
    }

    @Test
    public void changeDeviceAfterOtpRegistersTheScannedDevice() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.aepsDeviceTile).performClick();
        // The device tile starts its next screen asynchronously, so the test waits until a start
        // has been recorded before reading it.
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
        // Serial MFS100-9001 is used by no other test, so the device_sn check at the end shows
        // that this scan is what was stored.
        shadowOf(change).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("DEVICE_INFO", String.format(DEVICE_INFO, "MFS100-9001")));
        change.btn_register.performClick();
        waitFor(() -> change.isFinishing());
        assertEquals("Device registered successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("MFS100-9001", bc().get("device_sn").getAsString());
    }


    static String snackbar(Activity a) {
        // Idling first lets a snackbar that was just posted attach. A null result means no
        // snackbar is in the screen's hierarchy at that moment.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = a.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static void pickRow(ListView list, int position) {
        // Passes the position as the row id as well, unlike pickBank, which passes a fixed 0.
        list.performItemClick(list, position, position);
    }

    /** The gallery answers the picker with a media Uri; the media provider gives the file's path. */
    final Map<Uri, String> gallery = new HashMap<>();

    void pickImage(AgentRegisterSecondActivity page, int layout, String name, int bytes) throws Exception {
        // With bytes 0 the file is a real 40x40 PNG. Any other count writes that many zero bytes,
        // which the format and size refusals use.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bytes == 0) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[bytes]);
            }
        }
        // The Uri number is gallery.size()+1. So the four KYC picks map to 1 to 4, and the two
        // later refusal picks map to 5 and 6.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(gallery.size() + 1));
        gallery.put(uri, file.getPath());
        page.findViewById(layout).performClick();
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        // The picker's answer carries only the Uri. The page must resolve it to a path through the
        // media provider registered in uploadKyc.
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Page 2 with the gallery at hand: the four KYC images picked and uploaded (insertkyc1..4). */
    void uploadKyc(final AgentRegisterSecondActivity page) throws Exception {
        // The read permission and a provider under the media authority are set up before any pick,
        // so that the Uri the gallery answers with can be resolved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Returns one row holding the mapped path under whatever column the screen asked
                // for. An unknown Uri gives a null path, and a projection without exactly one
                // column makes addRow throw.
                MatrixCursor c = new MatrixCursor(projection);
                c.addRow(new Object[]{gallery.get(uri)});
                return c;
            }
            public String getType(Uri uri) { return "image/png"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        pickImage(page, R.id.IdentityLayout, "pan.png", 0);
        pickImage(page, R.id.AddressLayout, "address.jpg", 0);
        pickImage(page, R.id.ShopLayout, "shop.png", 0);
        pickImage(page, R.id.PassportImageLayout, "photo.png", 0);
        // Returns only once all four upload flags on the page are true.
        waitFor(() -> page.isIdentityUploaded && page.isAddressUploaded && page.isShopUploaded && page.isPassportUploaded);
    }

    OtpTestingActivity bcOtp(String status) throws Exception {
        // Sets the BC status, enters through the balance tile and submits the BC's own OTP.
        // Callers then look up the screen that the finished OTP screen started, which depends on
        // the status.
        bc().addProperty("status", status);
        final OtpTestingActivity otp = (OtpTestingActivity) tile(R.id.aepsBalanceTile, OtpTestingActivity.class);
        typeOtp(otp, bc().get("otp").getAsString());
        waitFor(() -> otp.isFinishing());
        return otp;
    }

    @Test
    public void newBcRegistersShopKycAndDeviceThenWaitsForApproval() throws Exception {
        // device_sn is removed first, so the final assertion shows that this registration wrote
        // the scanned serial.
        bc().remove("device_sn");
        final AgentRegisterFirstActivity first = next(bcOtp("N"), AgentRegisterFirstActivity.class);
        first.edit_agent_qualification.performClick();
        pickRow(first.bottomSheetList, 2);
        first.edit_agent_shopType.performClick();
        pickRow(first.bottomSheetList, 1);
        first.edit_agent_population.performClick();
        pickRow(first.bottomSheetList, 2);
        first.edit_agent_locationType.performClick();
        pickRow(first.bottomSheetList, 1);
        first.edit_agent_state.performClick();
        // The state list is loaded while a dialog shows. The wait before the pick lets it close,
        // and the wait after lets the district list for the chosen state load.
        waitFor(() -> !first.dialog.isShowing());
        pickRow(first.bottomSheetList, 0);
        waitFor(() -> !first.dialog.isShowing());
        first.edit_agent_district.performClick();
        pickRow(first.bottomSheetList, 1);
        // Row 0 of the states and row 1 of the districts give Maharashtra and Pune. The district
        // is later checked in the stored data as code 521.
        assertEquals("Maharashtra / Pune", first.edit_agent_state.getText() + " / " + first.edit_agent_district.getText());
        first.edit_agent_shopName.setText("Ravi Mobiles");
        first.edit_agent_block.setText("Haveli");
        first.edit_agent_shopLocation.setText("Station Road");
        first.edit_agent_cityVillage.setText("Hadapsar");
        first.edit_agent_Address.setText("12 Station Road, Hadapsar");
        // onDateSet is called directly instead of going through a picker. Its month argument is
        // zero-based, as in DatePickerDialog's listener.
        first.onDateSet(null, 1988, 4, 12);
        // A five-digit pincode keeps Next unclickable, and the six-digit one makes it clickable.
        first.edit_agent_pinCode.setText("41102");
        assertFalse(first.btn_agent_next.isClickable());
        first.edit_agent_pinCode.setText("411028");
        assertTrue(first.btn_agent_next.isClickable());
        first.btn_agent_next.performClick();

        final AgentRegisterSecondActivity second = next(first, AgentRegisterSecondActivity.class);
        uploadKyc(second);
        second.ll_device.performClick();
        pickRow(second.bottomSheetList, 1);
        PackageInfo mantra = new PackageInfo();
        mantra.packageName = "com.mantra.rdservice";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mantra);
        second.btn_scan_hideShow.performClick();
        Intent asked = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals("in.gov.uidai.rdservice.fp.INFO", asked.getAction());
        shadowOf(second).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("DEVICE_INFO", String.format(DEVICE_INFO, "MFS100-4410").replace("<Param", "\n<Param")));
        assertEquals("MFS100-4410", second.edit_serialId.getText().toString());
        second.btn_agentSubmit.performClick();
        // Waits until the newest dialog has a flash_title, which passes over any other dialog
        // shown while the submit runs.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.flash_title) != null);
        Dialog pending = ShadowDialog.getLatestDialog();
        assertEquals("Pending!", ((TextView) pending.findViewById(R.id.flash_title)).getText().toString());
        pending.findViewById(R.id.flashCloseLayout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // Status, district code, pincode and serial are joined so that one assertion checks
        // everything the submit stored.
        assertEquals("P 521 411028 MFS100-4410", bc().get("status").getAsString() + " " + bc().get("district").getAsString() + " "
                + bc().get("pincode").getAsString() + " " + bc().get("device_sn").getAsString());
    }

    @Test
    public void bcAskedForKycOnlyUploadsDocumentsAndGoesOnToCustomerLookup() throws Exception {
        final AgentRegisterSecondActivity kyc = next(bcOtp("K"), AgentRegisterSecondActivity.class);
        // For status K the device card is hidden and only the documents are submitted. Afterwards
        // the BC's status is A.
        assertEquals(View.GONE, kyc.card_hide_show.getVisibility());
        uploadKyc(kyc);
        kyc.btn_agentSubmit.performClick();
        waitFor(() -> kyc.isFinishing());
        // The extra shows the flow resumes toward balance enquiry, the tile the BC started from.
        assertEquals("BalanceInquiryActivity", next(kyc, MobileVerifyActivity.class).getIntent().getStringExtra("AepsIntent"));
        assertEquals("A", bc().get("status").getAsString());
    }

    @Test
    public void kycImagesMustBePngOrJpgWithinTheSizeLimit() throws Exception {
        final AgentRegisterSecondActivity kyc = next(bcOtp("K"), AgentRegisterSecondActivity.class);
        uploadKyc(kyc);
        // The last upload's snackbar must be gone first, or snackbar() could return its text
        // instead of the refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the snackbar before goes
        pickImage(kyc, R.id.IdentityLayout, "scan.gif", 100);
        assertEquals(kyc.IMAGEFORMATERROR, snackbar(kyc));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // One byte over MAX_IMAGE_SIZE trips the size check. The identity label still reads
        // pan.png, so refused picks keep the earlier upload.
        pickImage(kyc, R.id.IdentityLayout, "scan.png", kyc.MAX_IMAGE_SIZE + 1);
        assertEquals("Image size should be less than 50 KB!", snackbar(kyc));
        assertEquals("pan.png", kyc.tv_identityUpload.getText().toString());
    }

    @Test
    public void balanceEnquiryRefusalsOfDeviceAadhaarAndBank() throws Exception {
        final BalanceInquiryActivity bi = customer("9876543210", BalanceInquiryActivity.class);
        pickBank(bi, R.id.BankLayout, R.id.bottomSheetList, 0);
        // This number differs from the accepted 234123412346 only in its last digit, so the
        // refusal is about that digit, not the length.
        bi.AadharNumberEditText.setText("234123412345");
        bi.btn_inquiry_submit.performClick();
        assertEquals("Please enter valid Aadhaar Number!", snackbar(bi));
        enquire(bi, "234123412346");
        // the fingerprint comes from a device the BC never registered: 013 keeps the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Only the dpId is changed, to another provider, so the refusal concerns the device and
        // not the fingerprint data.
        answer(bi, new Intent().putExtra("PID_DATA", pid("0").getStringExtra("PID_DATA").replace("MANTRA.MSIPL", "STARTEK.ACPL")));
        // Keeps idling and reading the snackbar until the refusal text shows. The screen stays
        // open for the next attempt.
        waitFor(() -> "Biometric data not from the registered device".equals(snackbar(bi)));
        // an Aadhaar number with no account at the chosen bank: a failed receipt
        enquire(bi, "567856785670");
        // A second Aadhaar number at the same bank gives a receipt with failed status and the
        // server's remark.
        AepsReceiptActivity receipt = capture(bi, pid("0"));
        assertEquals("Balance Inquiry Failed", text(receipt, R.id.tv_transactionStatus));
        assertEquals("Failed, Aadhaar number not linked with this bank", text(receipt, R.id.RemarksTextView));
    }

    @Test
    @Config(shadows = PrintService.class)
    public void receiptIsPrintedSharedAndRetriedForTheSameCustomer() throws Exception {
        BalanceInquiryActivity bi = customer("9876543210", BalanceInquiryActivity.class);
        pickBank(bi, R.id.BankLayout, R.id.bottomSheetList, 0);
        enquire(bi, "234123412346");
        AepsReceiptActivity receipt = capture(bi, pid("0"));
        receipt.btn_done.performClick();
        // The PrintService shadow set by the Config annotation exposes the printed document
        // through a static field, read here as the AEPS receipt adapter. Row 8 carries the
        // balance.
        List<PrintDataModel> rows = ((PrintAepsFlowReceiptAdapter) PrintService.document).list;
        assertEquals("Balance ₹5400.00", rows.get(8).label + " " + rows.get(8).value);
        shadowOf(receipt.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        receipt.ShareImage.performClick();
        // Sharing starts a chooser, and its EXTRA_INTENT is the send intent that carries the PNG
        // type.
        Intent send = shadowOf(receipt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        receipt.findViewById(R.id.cross).performClick();
        // Closing the receipt with cross opens a new balance enquiry for the same customer.
        assertEquals("Sita Devi", text(next(receipt, BalanceInquiryActivity.class), R.id.tv_customerName));
    }

    @Test
    public void miniStatementFromItsTileListsTheAccountsTransactionsAndIsRetriedFromItsReceipt() throws Exception {
        final MiniStatementActivity ms = customer("9876543210", MiniStatementActivity.class);
        pickBank(ms, R.id.BankLayout, R.id.bottomSheetList, 0);
        ms.DeviceLayout.performClick();
        pickRow(ms.bottomSheetList, 0);
        ms.AadharNumberEditText.setText("234123412346");
        ms.btn_mini_submit.performClick();
        // Peeking leaves the capture request queued, so capture can still take and answer it.
        assertTrue(shadowOf(ms).peekNextStartedActivityForResult().intent.getStringExtra("PID_OPTIONS").contains("<PidOptions"));
        AepsReceiptActivity receipt = capture(ms, pid("0"));
        assertEquals("Transaction Success", text(receipt, R.id.tv_transactionStatus));
        // The first statement line shows date and time, CR or DR, and the amount.
        assertEquals("2024-05-02 10:15 CR 2500.00", text(receipt, R.id.Mini1TextView));
        receipt.findViewById(R.id.cross).performClick();
        MiniStatementActivity retried = next(receipt, MiniStatementActivity.class);
        assertEquals("Sita Devi", text(retried, R.id.tv_customerName));
        // The retried screen still holds PID options in mantraData, so the device choice carries
        // across the retry.
        assertTrue(retried.mantraData.contains("<PidOptions"));
    }

    @Test
    @Config(shadows = PrintService.class)
    public void miniStatementReceiptPrintsItsStatementLines() throws Exception {
        MiniStatementActivity ms = customer("9876543210", MiniStatementActivity.class);
        pickBank(ms, R.id.BankLayout, R.id.bottomSheetList, 0);
        ms.DeviceLayout.performClick();
        pickRow(ms.bottomSheetList, 0);
        ms.AadharNumberEditText.setText("234123412346");
        ms.btn_mini_submit.performClick();
        capture(ms, pid("0")).btn_done.performClick();
        PrintAepsFlowReceiptAdapter printed = (PrintAepsFlowReceiptAdapter) PrintService.document;
        assertEquals("Transaction Success", printed.status);
        // Three rows are printed. The statement under test sits at index 2, labelled Statement 1.
        assertEquals(3, printed.list.size());
        assertEquals("Statement 1 2024-05-02 10:15 CR 2500.00", printed.list.get(2).label + " " + printed.list.get(2).value);
    }

    @Test
    public void unknownCustomerRegistersWithOtpAndGoesOnToTheTransaction() throws Exception {
        final MobileVerifyActivity verify = (MobileVerifyActivity) tile(R.id.aepsWithdrawTile, MobileVerifyActivity.class);
        verify.edit_mobile_verify.setText("9811122233");
        verify.btn_proceed.performClick();
        // A mobile number with no customer leads to the registration screen, started
        // asynchronously, instead of a transaction screen.
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        final AepsCustRegistrationActivity reg = next(verify, AepsCustRegistrationActivity.class);
        // A digit in the name is refused. The double space in the accepted name is collapsed,
        // since the withdraw screen shows one space.
        reg.NameEditText.setText("Meena 2");
        reg.ProceedButton.performClick();
        assertEquals("Invalid name format!", snackbar(reg));
        reg.NameEditText.setText("Meena  Kumari");
        reg.ProceedButton.performClick();
        waitFor(() -> reg.isFinishing());
        final OtpTestingActivity otp = next(reg, OtpTestingActivity.class);
        // The new customer is entry 1 of customers. Its OTP and its registered flag are read from
        // there.
        JsonObject customer = server.data("aeps").getAsJsonArray("customers").get(1).getAsJsonObject();
        typeOtp(otp, customer.get("otp").getAsString());
        waitFor(() -> otp.isFinishing());
        CashWithdrawActivity cw = next(otp, CashWithdrawActivity.class);
        assertEquals("Meena Kumari", text(cw, R.id.tv_customerName));
        assertEquals("true", customer.get("registered").getAsString());
    }

    @Test
    public void locationCheckWithLocationOffClosesTheScreen() throws Exception {
        MainActivity main = dashboard();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE);
        // Every provider the shadow manager knows is switched off before the tap, so the location
        // screen is already finishing when it is looked up.
        for (String provider : lm.getAllProviders()) {
            shadowOf(lm).setProviderEnabled(provider, false);
        }
        main.findViewById(R.id.aepsBalanceTile).performClick();
        assertTrue(next(main, GettingLocationActivity.class).isFinishing());
        assertEquals("Location Disabled.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationCheckRefusalsCloseTheScreen() throws Exception {
        // Changing phone1 on the BC makes the location check end with the BC-not-found toast. No
        // screen is started after it.
        bc().addProperty("phone1", "9000000099");
        final GettingLocationActivity location = (GettingLocationActivity) tileStart(R.id.aepsBalanceTile);
        waitFor(() -> location.isFinishing());
        assertEquals("BC not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(location).getNextStartedActivity());
    }
}
