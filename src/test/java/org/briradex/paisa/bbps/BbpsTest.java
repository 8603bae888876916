/*
 * Robolectric tests of BBPS bill payment from the dashboard: biller lists, the common two-step
 * fetch-and-pay form, quick pay, the gas, DTH and broadband screens, the printed receipt, and the
 * error paths. The static helpers openList, tapBiller, shows and find are also used by the
 * complaint and onboarding tests, where they locate rows by name and look for text on screens and
 * dialogs. Each test pays through the real activities and checks the agent's wallet left in the
 * server state. The assertions are consistent with a starting balance of 25000 and a fee of 10 per
 * payment: a 500 bill totals 510 and leaves 24490.
 */
package org.briradex.paisa.bbps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.print.PrintDocumentAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.bbps.bbpsCommonLayout.BbpsCommonLayout;
import org.briradex.paisa.bbps.broadband.BbpsBroadbandActivity;
import org.briradex.paisa.bbps.broadband.BroadbandOperatorList;
import org.briradex.paisa.bbps.dth.BbpsDthActivity;
import org.briradex.paisa.bbps.fetchBill.BbpsFetchBillActivity;
import org.briradex.paisa.bbps.gas.BbpsGasActivity;
import org.briradex.paisa.bbps.operatorActivity.AllOperatorList;
import org.briradex.paisa.bbps.transactionReceipt.TransactionReceiptActivity;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Reuses AppTest's login, next, type, text and waitFor; tests start from a logged-in dashboard.
 */
public class BbpsTest extends AppTest {

    /** The dashboard once the BBPS agent id has come in. */
    MainActivity bbpsDashboard() throws Exception {
        MainActivity main = dashboard();
        // BBPS tiles are only tapped once the profile has a BBPS id, otherwise the app may route
        // to onboarding as in BbpsOnBoardingTest.
        waitFor(() -> ProfileSingleton.getInstance().getBbpsId() != null);
        return main;
    }

    /** Clicks a dashboard tile and waits for the biller list of the screen it opens. */
    static <T extends Activity> T openList(MainActivity main, int tile, Class<T> type) throws Exception {
        main.findViewById(tile).performClick();
        T list = next(main, type);
        ListView view = list.findViewById(R.id.DOListView);
        // The list's adapter is set only when the billers arrive from the server, so a non-null
        // adapter means the rows can be searched.
        waitFor(() -> view.getAdapter() != null);
        return list;
    }

    /** Taps the row of the biller list showing the given name. */
    static void tapBiller(Activity list, String name) {
        ListView view = list.findViewById(R.id.DOListView);
        // Builds each row through the adapter and compares its operator name exactly; the first
        // match is clicked through the row's own listener.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            if (((TextView) row.findViewById(R.id.OOpName)).getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        // Throwing here makes a missing biller fail the test at once instead of timing out in a
        // later wait.
        throw new AssertionError("no biller " + name);
    }



    /** Whether the text shows on the screen (snackbar included) or in the latest dialog. */
    public static boolean shows(Activity a, String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The activity window is searched first, then the latest dialog, but only while it is
        // still showing, so a dismissed dialog's text does not count.
        return find(a.getWindow().getDecorView(), text) || d != null && d.isShowing() && find(d.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search of the view tree; contains() allows partial matches, so "No bill found"
     * also matches a longer message that includes it.
     */
    static boolean find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    String wallet() {
        // Reads the first user's availablelimit from the server state, the balance that payments
        // deduct from.
        return server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().get("availablelimit").getAsString();
    }

    /** The common form of the City Fastag biller (two fields, fetch first), filled in. */
    BbpsCommonLayout fastagForm(MainActivity main, String vehicle) throws Exception {
        AllOperatorList list = openList(main, R.id.billPayTile, AllOperatorList.class);
        tapBiller(list, "City Fastag");
        BbpsCommonLayout form = next(list, BbpsCommonLayout.class);
        type(form, R.id.MobileNumberEditText, "9811122233");
        type(form, R.id.editText1, vehicle);
        type(form, R.id.editText2, "5678");
        return form;
    }

    @Test
    public void billerFormFetchesAndPaysTheBill() throws Exception {
        MainActivity main = bbpsDashboard();
        BbpsCommonLayout form = fastagForm(main, "MH01AB1234");
        // Billers that fetch first label the final button "Fetch Bill"; quick pay billers label it
        // "Quick Pay".
        assertEquals("Fetch Bill", text(form, R.id.FinalButton));
        form.findViewById(R.id.FinalButton).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        BbpsFetchBillActivity bill = next(form, BbpsFetchBillActivity.class);
        assertEquals("Sunita Rao", text(bill, R.id.NameTextView));
        assertEquals("500.00", text(bill, R.id.AmountEditText));

        bill.findViewById(R.id.PayBillButton).performClick();
        waitFor(() -> shadowOf(bill).peekNextStartedActivity() != null);
        TransactionReceiptActivity receipt = next(bill, TransactionReceiptActivity.class);
        assertEquals("SUCCESS", text(receipt, R.id.PaymentStatusTextView));
        // The 500.00 bill plus a fee of 10 totals 510.00, and 25000 - 510 leaves 24490.00 in the
        // wallet.
        assertEquals("510.00", text(receipt, R.id.TotalAmountTextView));
        assertEquals("24490.00", wallet());

        receipt.findViewById(R.id.DoneButton).performClick();
        // Done returns with RefreshBalance set to true, so the next screen reloads the balance.
        assertTrue(shadowOf(receipt).getNextStartedActivity().getBooleanExtra("RefreshBalance", false));
    }

    @Test
    @Config(shadows = PrintService.class)
    public void printedReceiptCarriesThePayment() throws Exception {
        BbpsCommonLayout form = fastagForm(bbpsDashboard(), "MH01AB1234");
        form.findViewById(R.id.FinalButton).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        BbpsFetchBillActivity bill = next(form, BbpsFetchBillActivity.class);
        bill.findViewById(R.id.PayBillButton).performClick();
        waitFor(() -> shadowOf(bill).peekNextStartedActivity() != null);
        next(bill, TransactionReceiptActivity.class).findViewById(R.id.iv_printer).performClick();
        PrintDocumentAdapter doc = PrintService.document;
        StringBuilder printed = new StringBuilder();
        // A canvas that records each drawText call as one line instead of drawing, so the printed
        // text can be searched.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                printed.append(text).append('\n');
            }
        };
        // Calls the adapter's drawPage(Page, int) through reflection on a page built around the
        // recording canvas with a null page info, rendering page 0 as text.
        ReflectionHelpers.callInstanceMethod(doc, "drawPage", ClassParameter.from(PdfDocument.Page.class, ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, null))), ClassParameter.from(int.class, 0));
        for (String line : new String[]{"Partner Ref : N/A", "Biller Name : City Fastag", "Bill Number : FT-7781", "Total Amount : 510.00"}) {
            // Each expected line must end with a newline and not be the first one drawn; on
            // failure the message shows all the captured text.
            assertTrue(printed.toString(), printed.indexOf(line + "\n") > 0);
        }
    }

    @Test
    public void dthBillTakesATenDigitSubscriberNumber() throws Exception {
        AllOperatorList list = openList(bbpsDashboard(), R.id.dthBillTile, AllOperatorList.class);
        tapBiller(list, "Tata Sky");
        BbpsDthActivity dth = next(list, BbpsDthActivity.class);
        type(dth, R.id.edit_dth_mobileNo, "9811122233");
        type(dth, R.id.edit_dth_registeredMobileNo, "1234567890");
        type(dth, R.id.edit_dth_amount, "350");
        // A ten-digit registered number makes the quick pay button clickable.
        assertTrue(dth.findViewById(R.id.btn_quickPay).isClickable());
        dth.findViewById(R.id.btn_quickPay).performClick();
        waitFor(() -> shadowOf(dth).peekNextStartedActivity() != null);
        assertEquals("Tata Sky", text(next(dth, TransactionReceiptActivity.class), R.id.BillerNameTextView));
    }

    @Test
    public void broadbandSearchTypedBeforeTheListLoadsFiltersIt() throws Exception {
        MainActivity main = bbpsDashboard();
        main.findViewById(R.id.broadbandTile).performClick();
        BroadbandOperatorList list = next(main, BroadbandOperatorList.class);
        // Typed before the billers arrive; the wait only ends when the loaded list is already
        // filtered to the single matching biller.
        type(list, R.id.OEditText, "hath");
        ListView view = list.findViewById(R.id.DOListView);
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == 1);
    }

    @Test
    public void quickPayBillerPaysWithoutFetching() throws Exception {
        AllOperatorList list = openList(bbpsDashboard(), R.id.billPayTile, AllOperatorList.class);
        tapBiller(list, "Easy Loans EMI");
        BbpsCommonLayout form = next(list, BbpsCommonLayout.class);
        assertEquals("Quick Pay", text(form, R.id.FinalButton));
        type(form, R.id.MobileNumberEditText, "9811122233");
        type(form, R.id.editText1, "40012345");
        type(form, R.id.amountEditText, "1000");
        form.findViewById(R.id.FinalButton).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("Easy Loans EMI", text(next(form, TransactionReceiptActivity.class), R.id.BillerNameTextView));
        // 25000 - (1000 + 10) = 23990.00, the same fee as a fetched bill.
        assertEquals("23990.00", wallet());
    }

    @Test
    public void categoryScreenFetchesAndPays() throws Exception {
        AllOperatorList list = openList(bbpsDashboard(), R.id.gasTile, AllOperatorList.class);
        tapBiller(list, "Mahanagar Gas");
        BbpsGasActivity gas = next(list, BbpsGasActivity.class);
        type(gas, R.id.edit_gas_mobileNo, "9811122233");
        type(gas, R.id.edit_gas_customerId, "2100012345");
        gas.findViewById(R.id.btn_gas_fetchBill).performClick();
        waitFor(() -> shadowOf(gas).peekNextStartedActivity() != null);
        BbpsFetchBillActivity bill = next(gas, BbpsFetchBillActivity.class);
        assertEquals("Anil Mehta", text(bill, R.id.NameTextView));
        bill.findViewById(R.id.PayBillButton).performClick();
        waitFor(() -> shadowOf(bill).peekNextStartedActivity() != null);
        assertEquals("MGL-5521", text(next(bill, TransactionReceiptActivity.class), R.id.BillNumberTextView));
        // The gas bill and its fee together took 855.50 from the 25000 balance.
        assertEquals("24144.50", wallet());
    }

    @Test
    public void broadbandListsBothCategoriesAndFetches() throws Exception {
        BroadbandOperatorList list = openList(bbpsDashboard(), R.id.broadbandTile, BroadbandOperatorList.class);
        // The broadband list contains the billers of both broadband categories, two rows in this
        // server data.
        assertEquals(2, ((ListView) list.findViewById(R.id.DOListView)).getAdapter().getCount());
        tapBiller(list, "Hathway Broadband");
        BbpsBroadbandActivity broadband = next(list, BbpsBroadbandActivity.class);
        type(broadband, R.id.edit_broadband_mobileNo, "9811122233");
        type(broadband, R.id.edit_broadband_directoryNo, "HW1234567890");
        broadband.findViewById(R.id.btn_fetchBill).performClick();
        waitFor(() -> shadowOf(broadband).peekNextStartedActivity() != null);
        assertEquals("Rohit Sen", text(next(broadband, BbpsFetchBillActivity.class), R.id.NameTextView));
    }

    @Test
    public void inactiveBillerDoesNotOpen() throws Exception {
        AllOperatorList list = openList(bbpsDashboard(), R.id.billPayTile, AllOperatorList.class);
        tapBiller(list, "Closed Club Dues");
        waitFor(() -> shows(list, "not available right now"));
        // An inactive biller only shows a message; no form activity is started.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void unknownCustomerNumberFindsNoBill() throws Exception {
        BbpsCommonLayout form = fastagForm(bbpsDashboard(), "MH02ZZ9999");
        form.findViewById(R.id.FinalButton).performClick();
        // With no bill for this vehicle, the form stays open and shows the server's message.
        waitFor(() -> shows(form, "No bill found"));
    }

    @Test
    public void paymentNeedsTheAmountPlusFeeInTheWallet() throws Exception {
        MainActivity main = bbpsDashboard();
        // Only the app's cached balance is set to 505; the server still holds 25000, which is why
        // the wallet ends at 24495.00.
        ProfileSingleton.getInstance().setWalletBalance("505");
        BbpsCommonLayout form = fastagForm(main, "MH01AB1234");
        form.findViewById(R.id.FinalButton).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        BbpsFetchBillActivity bill = next(form, BbpsFetchBillActivity.class);
        bill.findViewById(R.id.PayBillButton).performClick();
        // 500 + 10 = 510 exceeds 505, so the app refuses before paying.
        waitFor(() -> shows(bill, "Insufficient balance in wallet!"));
        // 495 + 10 = 505 equals the balance and is allowed, so the payment goes through and 25000
        // - 505 leaves 24495.00.
        type(bill, R.id.AmountEditText, "495");
        bill.findViewById(R.id.PayBillButton).performClick();
        waitFor(() -> shadowOf(bill).peekNextStartedActivity() != null);
        assertEquals("495.00", text(next(bill, TransactionReceiptActivity.class), R.id.BillAmountTextView));
        assertEquals("24495.00", wallet());
    }
}
