/*
 * Robolectric tests of the BBPS complaint screens: each test drives real activities from the
 * dashboard, pays a bill when it needs a transaction, then registers, lists or tracks complaints
 * against it. The shared field main is set either by pay() or by the test itself, and history()
 * and transactionComplaint() click tiles on it, so one of those must run first. Each helper hands
 * the screen it reaches to the next through next(...), and every server round trip is awaited with
 * waitFor before the following tap. The expected values depend on the server data and on the
 * customer number shared by all helpers.
 */
package org.briradex.paisa.bbps;

import static org.briradex.paisa.bbps.BbpsTest.shows;
import static org.briradex.paisa.bbps.BbpsTest.tapBiller;
import static org.briradex.paisa.bbps.BbpsTest.text;
import static org.briradex.paisa.bbps.BbpsTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import org.briradex.paisa.AppTest;
import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.bbps.bbpsCommonLayout.BbpsCommonLayout;
import org.briradex.paisa.bbps.complaint.ComplaintHistoryActivity;
import org.briradex.paisa.bbps.complaint.ComplaintListActivity;
import org.briradex.paisa.bbps.complaint.RegisterComplaintActivity;
import org.briradex.paisa.bbps.complaint.StatusComplaintActivity;
import org.briradex.paisa.bbps.operatorActivity.AllOperatorList;
import org.briradex.paisa.bbps.transactionReceipt.CompHistoryReceiptActivity;
import org.briradex.paisa.bbps.transactionReceipt.ComplaintReceiptActivity;
import org.briradex.paisa.bbps.transactionReceipt.TransactionReceiptActivity;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BbpsComplaintTest extends AppTest {
    /**
     * One mobile number for paying, searching history and filing complaints, so the history search
     * finds the payment pay() made for this customer.
     */
    static final String CUSTOMER = "9811122233";
    /**
     * Set by pay() or directly by a test; history() and transactionComplaint() click dashboard
     * tiles on it and would fail if it were still null.
     */
    MainActivity main;

    /** Logs in and quick-pays an Easy Loans bill for the customer; the payment's reference id. */
    String pay() throws Exception {
        main = dashboard();
        // Waits until the profile holds a BBPS id before any BBPS tile is tapped, the same gate
        // the other BBPS test classes use.
        waitFor(() -> ProfileSingleton.getInstance().getBbpsId() != null);
        AllOperatorList list = BbpsTest.openList(main, R.id.billPayTile, AllOperatorList.class);
        tapBiller(list, "Easy Loans EMI");
        BbpsCommonLayout form = next(list, BbpsCommonLayout.class);
        type(form, R.id.MobileNumberEditText, CUSTOMER);
        type(form, R.id.editText1, "40012345");
        type(form, R.id.amountEditText, "250");
        form.findViewById(R.id.FinalButton).performClick();
        // The receipt screen is started only after the server answers the payment, so wait until
        // an activity is queued before taking it with next.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The receipt's reference id is what the complaint tests type into the complaint form and
        // compare against the history rows.
        return text(next(form, TransactionReceiptActivity.class), R.id.TransactionRefIdTextView);
    }

    /** Searches the history the tile opens for the customer, from the earliest date offered to today. */
    ComplaintListActivity history(int tile) throws Exception {
        main.findViewById(tile).performClick();
        ComplaintHistoryActivity search = next(main, ComplaintHistoryActivity.class);
        type(search, R.id.MobileNumberEditText, CUSTOMER);
        // Each date field opens a date dialog; pressing its positive button accepts the date it
        // offers, and the wait makes sure the field is filled before the next one is opened.
        for (int field : new int[] {R.id.FromDateEditText, R.id.ToDateEditText}) {
            search.findViewById(field).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> !text(search, field).isEmpty());
        }
        search.findViewById(R.id.viewButton).performClick();
        ComplaintListActivity list = next(search, ComplaintListActivity.class);
        // Either outcome ends the wait: an adapter means rows arrived, a non-empty Reason means
        // the server found none, so historyWithoutRecordsSaysSo can use this helper too.
        waitFor(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter() != null || !text(list, R.id.Reason).isEmpty());
        return list;
    }

    /** Opens the first row of a history list. */
    static CompHistoryReceiptActivity openFirst(ComplaintListActivity list) {
        ListView view = list.findViewById(R.id.listview);
        // Builds the first row through the adapter and clicks the row view itself, so the row's
        // own click listener runs; callers use it only when at least one record is expected.
        view.getAdapter().getView(0, null, view).performClick();
        return next(list, CompHistoryReceiptActivity.class);
    }

    /** Picks a row of the sliding list after tapping the field that opens it. */
    static void pick(Activity a, int field, int row) {
        a.findViewById(field).performClick();
        ((ListView) a.findViewById(R.id.bottomSheetList)).performItemClick(null, row, row);
    }

    /**
     * Files a transaction complaint for the customer and returns the form right after submitting,
     * without waiting; callers wait either for the form to finish (accepted) or for an error
     * message.
     */
    RegisterComplaintActivity transactionComplaint(String ref) {
        main.findViewById(R.id.registerComplaintTile).performClick();
        RegisterComplaintActivity form = next(main, RegisterComplaintActivity.class);
        // Row 0 of the type list is the transaction complaint; the service test picks row 1 and
        // gets the service fields instead.
        pick(form, R.id.edit_register_transType, 0);
        type(form, R.id.edit_register_mobileNo, CUSTOMER);
        type(form, R.id.edit_register_transId, ref);
        pick(form, R.id.edit_register_complaintReason, 0);
        type(form, R.id.edit_register_desc, "Loan account shows the EMI unpaid");
        form.findViewById(R.id.btn_search).performClick();
        return form;
    }

    @Test
    public void transactionHistoryListsThePayment() throws Exception {
        String ref = pay();
        CompHistoryReceiptActivity receipt = openFirst(history(R.id.bbpsHistoryTile));
        assertEquals(ref, text(receipt, R.id.tv_history_txnRefId));
        // The 250 typed in pay() comes back formatted with two decimals.
        assertEquals("250.00", text(receipt, R.id.tv_history_amount));
    }

    @Test
    public void transactionComplaintIsRegisteredAndListed() throws Exception {
        String ref = pay();
        RegisterComplaintActivity form = transactionComplaint(ref);
        // The form finishes only when the server accepts the complaint; the receipt it starts
        // carries the new complaint id.
        waitFor(() -> form.isFinishing());
        String id = text(next(form, ComplaintReceiptActivity.class), R.id.tv_complaintId);
        // Complaint ids are 15 characters long, the same length as the unknown id tried in
        // complaintsNeedAKnownTransactionOrComplaintId.
        assertEquals(15, id.length());

        CompHistoryReceiptActivity receipt = openFirst(history(R.id.complaintListTile));
        // In the complaint history receipt the rrn view holds the complaint id, while the txnRefId
        // view still holds the paid transaction's reference.
        assertEquals(id, text(receipt, R.id.tv_history_rrn));
        assertEquals(ref, text(receipt, R.id.tv_history_txnRefId));
    }

    @Test
    public void serviceComplaintIsTrackedByItsId() throws Exception {
        main = dashboard();
        waitFor(() -> ProfileSingleton.getInstance().getBbpsId() != null);
        main.findViewById(R.id.registerComplaintTile).performClick();
        RegisterComplaintActivity form = next(main, RegisterComplaintActivity.class);
        // Row 1 selects a service complaint, and the following picks choose the first service type
        // and the operator-wise option.
        pick(form, R.id.edit_register_transType, 1);
        pick(form, R.id.edit_register_serviceType, 0);
        pick(form, R.id.edit_service_operatorWise, 0);
        // The operator field sits in a layout that only becomes visible after the operator-wise
        // choice, so wait for it before tapping.
        waitFor(() -> form.findViewById(R.id.OperatorsLayout).isShown());
        form.findViewById(R.id.edit_service_operators).performClick();
        ListView billers = form.findViewById(R.id.bottomSheetList);
        // Billers are chosen by clicking a built row view, as in openFirst, rather than by an item
        // click on the list.
        billers.getAdapter().getView(0, null, billers).performClick();
        type(form, R.id.edit_service_mobileNo, CUSTOMER);
        type(form, R.id.edit_service_agentId, "BBPS1001");
        pick(form, R.id.edit_service_reason, 1);
        type(form, R.id.edit_service_complaintDesc, "Agent was rude");
        form.findViewById(R.id.btn_search).performClick();
        waitFor(() -> form.isFinishing());
        String id = text(next(form, ComplaintReceiptActivity.class), R.id.tv_complaintId);

        main.findViewById(R.id.trackComplaintTile).performClick();
        StatusComplaintActivity track = next(main, StatusComplaintActivity.class);
        // Type row 1 matches the service complaint filed above; tracking it under type 0 would
        // look among transaction complaints instead.
        pick(track, R.id.edit_complaintType, 1);
        type(track, R.id.edit_complaintId, id);
        track.findViewById(R.id.btn_checkStatus).performClick();
        waitFor(() -> track.isFinishing());
        ComplaintReceiptActivity receipt = next(track, ComplaintReceiptActivity.class);
        // A freshly filed service complaint is reported as ASSIGNED, and the receipt's button
        // leads back to the status screen.
        assertEquals("ASSIGNED", text(receipt, R.id.tv_complaintStatus));
        receipt.findViewById(R.id.btn_complaint).performClick();
        next(receipt, StatusComplaintActivity.class);
    }

    @Test
    public void complaintsNeedAKnownTransactionOrComplaintId() throws Exception {
        String ref = pay();
        // Keeps the first eleven characters of the real reference and appends "X", giving an id
        // the server is expected to reject with "No transaction found"; the reference must be at
        // least eleven characters long.
        RegisterComplaintActivity form = transactionComplaint(ref.substring(0, 11) + "X");
        waitFor(() -> shows(form, "No transaction found"));

        main.findViewById(R.id.trackComplaintTile).performClick();
        StatusComplaintActivity track = next(main, StatusComplaintActivity.class);
        pick(track, R.id.edit_complaintType, 0);
        // Type row 0 is the transaction complaint lookup; this well-formed 15-character id was
        // never issued, so the status screen shows an error and does not finish.
        type(track, R.id.edit_complaintId, "CC0000000000001");
        track.findViewById(R.id.btn_checkStatus).performClick();
        waitFor(() -> shows(track, "No transaction complaint with this id"));
    }

    @Test
    public void historyWithoutRecordsSaysSo() throws Exception {
        main = dashboard();
        waitFor(() -> ProfileSingleton.getInstance().getBbpsId() != null);
        // No complaint is filed in this test, so the complaint history search returns nothing and
        // the helper returns on the Reason text.
        assertEquals("No Data Found!!", text(history(R.id.complaintListTile), R.id.Reason));
    }
}
