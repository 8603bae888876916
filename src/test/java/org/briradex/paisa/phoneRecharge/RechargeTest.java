/*
 * Runs the phone recharge screens against the test server: prepaid and postpaid from their
 * dashboard tiles, the circle and plan browser, and the contact picker. It also covers the second
 * recharge screen for prepaid and DTH. Helpers open a screen from its tile and pick an operator in
 * the bottom-sheet list by the exact text of each row's second child. Each flow then types a
 * number and an amount, pays, and lands on a receipt. Wallet effects are read from the server's
 * first login user; the figures assume 25000.00 at the start, so paying 199 leaves 24801.00.
 */
package org.briradex.paisa.phoneRecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.bbps.fetchBill.BbpsFetchBillActivity;
import org.briradex.paisa.bbps.transactionReceipt.TransactionReceiptActivity;
import org.briradex.paisa.phoneRecharge.plans.PlansActivity;
import org.briradex.paisa.phoneRecharge.plans.Fragment2G;
import org.briradex.paisa.rechargeNew.AllReceiptActivity;
import org.briradex.paisa.rechargeNew.PrepaidRechangesActivity;
import org.briradex.paisa.singleton.OpSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RechargeTest extends AppTest {



    /** The snackbar message the screen shows, or null. */

    /** Taps the row of the list whose text contains name, once the list has it. */
    public static void pick(ListView list, String name) throws InterruptedException {
        // Operators load asynchronously, so it waits for a non-empty adapter first. Rows are built
        // through getView and matched on child index 1, so the row layout must keep the operator
        // name in that position.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TextView) ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(1)).getText().toString().equals(name)) {
                // Fires the list's item click listener with a null view, so this works only if the
                // listener reads the position rather than the view.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Naming the missing operator makes the failure say which row was absent.
        throw new AssertionError(name + " not listed");
    }

    String balance() {
        // The server-side wallet, the figure that a recharge debits.
        return server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().get("availablelimit").getAsString();
    }

    PhoneRechargeActivity phoneRecharge(int tile) throws InterruptedException {
        // READ_CONTACTS is granted before the screen starts, so contact lookups run without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = dashboard();
        // The BBPS id reaches ProfileSingleton asynchronously after the dashboard opens; the tile
        // is tapped only once it is there.
        waitFor(() -> ProfileSingleton.getInstance().getBbpsId() != null);
        main.findViewById(tile).performClick();
        return next(main, PhoneRechargeActivity.class);
    }

    /** The prepaid screen with Airtel picked from the operator panel and the number typed. */
    PhoneRechargeActivity prepaidAirtel() throws InterruptedException {
        PhoneRechargeActivity p = phoneRecharge(R.id.prepaidRechargeTile);
        p.findViewById(R.id.ll_operator).performClick();
        // The operator list is loaded into OpSingleton; picking before it has entries would find
        // no rows.
        waitFor(() -> OpSingleton.ourInstance.getTempPrepaidOpList().size() > 0);
        pick((ListView) p.findViewById(R.id.bottomSheetList), "Airtel");
        type(p, R.id.PRContactNumber, "9876543210");
        return p;
    }

    @Test
    public void prepaidRechargeDebitsWalletAndShowsReceipt() throws Exception {
        PhoneRechargeActivity p = prepaidAirtel();
        assertEquals("Airtel", text(p, R.id.tv_operator));
        type(p, R.id.PRAmount, "199");
        // Paying finishes the screen and opens the receipt; the server wallet falls by exactly the
        // 199 paid.
        p.findViewById(R.id.PRPayButton).performClick();
        waitFor(p::isFinishing);
        PrepaidReceiptActivity receipt = next(p, PrepaidReceiptActivity.class);
        assertEquals("Mobile Recharge Successful", text(receipt, R.id.StatusText));
        assertEquals("9876543210", text(receipt, R.id.tv_mobileNo));
        assertEquals("24801.00", balance());
        receipt.findViewById(R.id.cross).performClick();
        Intent back = shadowOf(receipt).getNextStartedActivity();
        // The receipt's close button returns to the dashboard with RefreshBalance set, so the
        // balance is read again.
        assertTrue(back.getBooleanExtra("RefreshBalance", false) && back.getComponent().getClassName().equals(MainActivity.class.getName()));
    }

    /** The phone's address book with one contact. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query gets the same single row whatever the URI or selection, so the contact URI
         * the test hands back need not exist.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{"Sunita Rao", "+91 98123 45678"});
            return c;
        }
        /**
         * Writes are unsupported and return null or 0.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void contactPickerFillsTheNumber() throws Exception {
        // Registers the fake provider under the contacts authority so the activity's queries reach
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PhoneRechargeActivity p = phoneRecharge(R.id.prepaidRechargeTile);
        p.findViewById(R.id.iv_contacts).performClick();
        Intent pick = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker result is delivered by hand. The screen turns the stored +91 number with
        // spaces into ten digits and builds the initials from the first letters of the two name
        // words.
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        assertEquals("9812345678", text(p, R.id.PRContactNumber));
        assertEquals("SR", text(p, R.id.RNameInitial));
    }

    @Test
    public void prepaidChecksAmountAndBalance() throws Exception {
        PhoneRechargeActivity p = prepaidAirtel();
        // 0.5 is under the ₹1 minimum, and 30000 exceeds the cached wallet balance; both are
        // refused with a snackbar.
        type(p, R.id.PRAmount, "0.5");
        p.findViewById(R.id.PRPayButton).performClick();
        waitFor(() -> "Amount cannot be below than ₹1!".equals(snack(p)));
        type(p, R.id.PRAmount, "30000");
        p.findViewById(R.id.PRPayButton).performClick();
        waitFor(() -> "Insufficient balance in wallet!".equals(snack(p)));
        // the wallet shrank since the screen read it: the API refuses and the receipt says failed
        server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().addProperty("availablelimit", "50.00");
        type(p, R.id.PRAmount, "100");
        p.findViewById(R.id.PRPayButton).performClick();
        waitFor(p::isFinishing);
        assertEquals("Mobile Recharge Failed", text(next(p, PrepaidReceiptActivity.class), R.id.StatusText));
        // The refused recharge leaves the server wallet at the 50.00 it was set to.
        assertEquals("50.00", balance());
    }

    @Test
    public void circleAndPlanFillTheAmount() throws Exception {
        PhoneRechargeActivity p = prepaidAirtel();
        p.findViewById(R.id.PRPlans).performClick();
        CircleListActivity circles = next(p, CircleListActivity.class);
        ListView list = circles.findViewById(R.id.RCircleList);
        // Three circles are listed. The third is one the server reports as unavailable, so tapping
        // it only shows the snackbar.
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(2).performClick();
        waitFor(() -> "Sorry, this operator is not available right now!".equals(snack(circles)));
        list.getChildAt(0).performClick();
        PlansActivity plans = next(circles, PlansActivity.class);
        ListView planList = plans.findViewById(R.id.PlansDetailList);
        waitFor(() -> planList.getChildCount() == 2);
        // A plan's button finishes PlansActivity with the plan in its result. That result is
        // passed to the recharge screen by hand, which fills 100 into the amount.
        planList.getChildAt(0).findViewById(R.id.PLButton).performClick();
        assertTrue(plans.isFinishing());
        shadowOf(p).receiveResult(new Intent(p, CircleListActivity.class), Activity.RESULT_OK, shadowOf(plans).getResultIntent());
        assertEquals("100", text(p, R.id.PRAmount));
    }

    @Test
    public void planTabWithoutPlansSaysWhy() throws Exception {
        PhoneRechargeActivity p = prepaidAirtel();
        p.findViewById(R.id.PRPlans).performClick();
        CircleListActivity circles = next(p, CircleListActivity.class);
        ListView list = circles.findViewById(R.id.RCircleList);
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        PlansActivity plans = next(circles, PlansActivity.class);
        // Page 1 is the 2G tab. The test waits for a Fragment2G whose reasonText explains why no
        // plans are listed.
        plans.viewPager.setCurrentItem(1);
        waitFor(() -> plans.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof Fragment2G
                && ((Fragment2G) f).reasonText.getText().toString().equals("Why: No 2G plans for this operator and circle.")));
    }

    @Test
    public void postpaidFetchesAndPaysTheBill() throws Exception {
        PhoneRechargeActivity p = phoneRecharge(R.id.postpaidRechargeTile);
        p.findViewById(R.id.ll_operator).performClick();
        pick((ListView) p.findViewById(R.id.bottomSheetList), "Airtel Postpaid");
        // Picking a postpaid operator relabels the pay button; tapping it fetches the bill and
        // opens the bill screen with 649.00 due.
        assertEquals("Fetch Bill", text(p, R.id.PRPayButton));
        type(p, R.id.PRContactNumber, "9812345678");
        p.findViewById(R.id.PRPayButton).performClick();
        waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
        BbpsFetchBillActivity bill = next(p, BbpsFetchBillActivity.class);
        assertEquals("649.00", text(bill, R.id.AmountEditText));
        bill.findViewById(R.id.PayBillButton).performClick();
        waitFor(() -> shadowOf(bill).peekNextStartedActivity() != null);
        next(bill, TransactionReceiptActivity.class);
        // Paying lowers the wallet to 24341.00, which is 659.00 below 25000.00, or 10.00 more than
        // the bill.
        assertEquals("24341.00", balance());
    }

    @Test
    public void secondScreenRechargesPrepaidAndDth() throws Exception {
        MainActivity main = dashboard();
        main.findViewById(R.id.rechargeNewTile).performClick();
        PrepaidRechangesActivity r = next(main, PrepaidRechangesActivity.class);
        // This screen shows its operator list without a tap, so pick runs at once.
        pick((ListView) r.findViewById(R.id.bottomSheetList), "Jio");
        type(r, R.id.PRContactNumber, "9876543210");
        type(r, R.id.PRAmount, "149");
        r.findViewById(R.id.ProceedButton).performClick();
        waitFor(r::isFinishing);
        AllReceiptActivity receipt = next(r, AllReceiptActivity.class);
        assertEquals("Prepaid Recharge Successful", text(receipt, R.id.StatusText));
        assertEquals("Jio", text(receipt, R.id.tv_operator));

        main.findViewById(R.id.rechargeNewTile).performClick();
        PrepaidRechangesActivity dth = next(main, PrepaidRechangesActivity.class);
        dth.findViewById(R.id.PrepaidDthRadioButton).performClick();
        // Switching to DTH reloads the operators; waiting on the first adapter item avoids picking
        // from the old prepaid list.
        waitFor(() -> dth.prepaidAdapter != null && dth.prepaidAdapter.getItem(0).getOpreator().equals("Tata Sky"));
        pick((ListView) dth.findViewById(R.id.bottomSheetList), "Tata Sky");
        type(dth, R.id.PRContactNumber, "9876543210");
        type(dth, R.id.PRAmount, "350");
        dth.findViewById(R.id.ProceedButton).performClick();
        // Without a customer id, DTH proceed keeps the screen open. The DTH receipt then shows
        // that id in its number field.
        assertTrue("needs the customer id", !dth.isFinishing());
        type(dth, R.id.dthCustomerId, "1234567890");
        dth.findViewById(R.id.ProceedButton).performClick();
        waitFor(dth::isFinishing);
        receipt = next(dth, AllReceiptActivity.class);
        assertEquals("DTH Recharge Successful", text(receipt, R.id.StatusText));
        assertEquals("1234567890", text(receipt, R.id.tv_mobileNo));
        // Both recharges debit only their amounts: 149 plus 350 leaves 24501.00.
        assertEquals("24501.00", balance());
    }

    @Test
    public void secondScreenShowsTheApiRefusal() throws Exception {
        MainActivity main = dashboard();
        // The wallet is lowered after the dashboard has loaded, so the app's own check lets 149
        // through. The refusal comes back with a full stop, unlike the app's message ending in
        // '!'.
        server.data("login").getAsJsonArray("users").get(0).getAsJsonObject().addProperty("availablelimit", "10.00");
        main.findViewById(R.id.rechargeNewTile).performClick();
        PrepaidRechangesActivity r = next(main, PrepaidRechangesActivity.class);
        pick((ListView) r.findViewById(R.id.bottomSheetList), "Airtel");
        type(r, R.id.PRContactNumber, "9876543210");
        type(r, R.id.PRAmount, "149");
        r.findViewById(R.id.ProceedButton).performClick();
        waitFor(() -> "Insufficient balance in wallet.".equals(snack(r)));
        assertEquals("10.00", balance());
    }
}
