/*
 * Robolectric tests of BBPS onboarding for an agent that has no BBPS registration yet: tapping a
 * BBPS tile opens the onboarding form, and submitting it leads to the tile's own screen, a pending
 * dialog or the server's refusal message. form() logs that agent in and opens the form, and
 * submit() fills it, choosing the shop type, state and district from bottom-sheet lists. Tests
 * change the server's JSON state through server.data before logging in, to force a pending or
 * refused answer. Afterwards they read the same state to check whether a bbpsId was written to the
 * agent's record.
 */
package org.briradex.paisa.bbps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonObject;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.LoginActivity;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.bbps.agentOnBoard.BbpsOnBoardingForm1;
import org.briradex.paisa.bbps.fetchBill.BbpsFetchBillActivity;
import org.briradex.paisa.bbps.gas.BbpsGasActivity;
import org.briradex.paisa.bbps.operatorActivity.AllOperatorList;
import org.briradex.paisa.bbps.transactionReceipt.TransactionReceiptActivity;
import org.briradex.paisa.phoneRecharge.PhoneRechargeActivity;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BbpsOnBoardingTest extends AppTest {

    /** Agent 1007, not yet onboarded for BBPS, in the server's state. */
    JsonObject agent() {
        // The seventh entry of the server's users array is the record this agent logs in with;
        // tests remove fields from it before login and check its bbpsId after submitting.
        return server.data("login").getAsJsonArray("users").get(6).getAsJsonObject();
    }

    /** Agent 1007 logged in clicks the tile: the onboarding form opens. */
    static BbpsOnBoardingForm1 form(int tile) throws Exception {
        LoginActivity login = typeLogin("9000000007", PASSWORD);
        // Login finishes its activity on success, after which the dashboard it started is taken
        // with next.
        waitFor(() -> login.isFinishing());
        MainActivity main = next(login, MainActivity.class);
        // Waits for the profile's BBPS id value, as the dashboard tests do, so the profile request
        // has completed before the tile is clicked.
        waitFor(() -> ProfileSingleton.getInstance().getBbpsId() != null);
        main.findViewById(tile).performClick();
        return next(main, BbpsOnBoardingForm1.class);
    }

    /** Clicks a picker field and, once its list has come (the state list from the API), taps a row. */
    static void pick(BbpsOnBoardingForm1 f, int field, int row) throws Exception {
        f.findViewById(field).performClick();
        // The form shows a progress dialog while a picker list loads from the API; tapping a row
        // before it closes would hit an empty or stale list.
        waitFor(() -> f.dialog == null || !f.dialog.isShowing());
        ListView list = f.bottomSheetList;
        // Passes the adapter's built row view as well as the position, so an item listener that
        // reads the view also gets one.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Fills the form, shop type, state and district picked from the panel, and submits it. */
    static void submit(BbpsOnBoardingForm1 f) throws Exception {
        BbpsTest.type(f, R.id.contactPersonNameEditText, "Asha Patil");
        BbpsTest.type(f, R.id.agentShopNameEditText, "Asha Mobiles");
        // Row 1 of the business type list; the state and district rows below are row 0.
        pick(f, R.id.businessTypeEditText, 1);
        BbpsTest.type(f, R.id.address1EditText, "4 Station Road");
        BbpsTest.type(f, R.id.address2EditText, "Dadar");
        pick(f, R.id.stateEditText, 0);
        // Choosing a state starts another load for its districts, so wait for that dialog to close
        // before opening the district picker.
        waitFor(() -> !f.dialog.isShowing());
        pick(f, R.id.districtEditText, 0);
        BbpsTest.type(f, R.id.pincodeEditText, "400014");
        f.findViewById(R.id.submitButton).performClick();
    }

    @Test
    public void billTileOnboardsTheAgentThenPaysTheFirstBill() throws Exception {
        BbpsOnBoardingForm1 f = form(R.id.gasTile);
        submit(f);
        waitFor(f::isFinishing);
        AllOperatorList list = next(f, AllOperatorList.class);
        // The gas tile's biller list is requested with category id "2", kept as a string extra.
        assertEquals("2", list.getIntent().getStringExtra("categoryId"));
        // The first rows of the state and district lists are Maharashtra and Mumbai, and the form
        // keeps them after finishing.
        assertTrue(BbpsTest.text(f, R.id.districtEditText).equals("Mumbai") && BbpsTest.text(f, R.id.stateEditText).equals("Maharashtra"));
        // A successful onboarding writes a bbpsId of "BBPS" plus six digits into the agent's
        // record in the server state.
        assertTrue(agent().get("bbpsId").getAsString().matches("BBPS\\d{6}"));
        ListView billers = list.findViewById(R.id.DOListView);
        waitFor(() -> billers.getAdapter() != null);
        BbpsTest.tapBiller(list, "Mahanagar Gas");
        BbpsGasActivity gas = next(list, BbpsGasActivity.class);
        BbpsTest.type(gas, R.id.edit_gas_mobileNo, "9811122233");
        BbpsTest.type(gas, R.id.edit_gas_customerId, "2100012345");
        gas.findViewById(R.id.btn_gas_fetchBill).performClick();
        waitFor(() -> shadowOf(gas).peekNextStartedActivity() != null);
        BbpsFetchBillActivity bill = next(gas, BbpsFetchBillActivity.class);
        bill.findViewById(R.id.PayBillButton).performClick();
        waitFor(() -> shadowOf(bill).peekNextStartedActivity() != null);
        assertEquals("SUCCESS", BbpsTest.text(next(bill, TransactionReceiptActivity.class), R.id.PaymentStatusTextView));
    }

    @Test
    public void postpaidTileOnboardsTheAgentThenOpensPostpaidRecharge() throws Exception {
        BbpsOnBoardingForm1 f = form(R.id.postpaidRechargeTile);
        submit(f);
        waitFor(f::isFinishing);
        // After onboarding, the postpaid tile opens the phone recharge screen with its pay button
        // labelled "Bill Pay".
        assertEquals("Bill Pay", BbpsTest.text(next(f, PhoneRechargeActivity.class), R.id.PRPayButton));
    }

    @Test
    public void pendingApplicationShowsThePendingDialog() throws Exception {
        // An approval value of "P", set before login, makes the server answer the submission as
        // pending, so no bbpsId is written.
        server.data("bbps").addProperty("onboardApproval", "P");
        BbpsOnBoardingForm1 f = form(R.id.broadbandTile);
        submit(f);
        waitFor(() -> BbpsTest.shows(f, "Your Bbps Status Is Pending For Final Approval!"));
        assertTrue(BbpsTest.shows(f, "Pending!") && !agent().has("bbpsId"));
        ShadowDialog.getLatestDialog().findViewById(R.id.flashCloseLayout).performClick();
        // Closing the pending dialog finishes the onboarding form.
        assertTrue(f.isFinishing());
    }

    @Test
    public void refusedApplicationShowsTheServerMessage() throws Exception {
        // With the e-mail field removed from the agent's record, the server refuses onboarding and
        // its message is shown while the form stays open.
        agent().remove("emailid");
        BbpsOnBoardingForm1 f = form(R.id.waterTile);
        submit(f);
        waitFor(() -> BbpsTest.shows(f, "The agent's e-mail id is not valid"));
        assertTrue(!f.isFinishing() && !agent().has("bbpsId"));
    }
}
