/*
 * Fetches either complaint history or payment history for the mobile number and date range passed
 * in by ComplaintHistoryActivity, and shows the result in a list view. onCreate builds one request
 * body from the launch extras and the profile's agent id. The ActivityName extra then decides
 * which of two asynchronous Retrofit calls runs. Each callback dismisses the progress dialog
 * created for its call. It either binds an adapter to the list view or swaps in the no-result
 * layout, and reports outcomes through snackbars.
 */
package org.briradex.paisa.bbps.complaint;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.BbpsGetComplaintHistoryBody;
import org.briradex.paisa.apiService.DataModel.GetBbpsGetComplaintHistoryModel;
import org.briradex.paisa.apiService.DataModel.GetBbpsGetTransactionHistoryModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplaintListActivity extends AppCompatActivity {

    public RelativeLayout ParentLayout;
    public Bundle bundle;
    public View cross;
    public ListView listView;
    public View NoResultFoundLayout;
    public TextView ReasonTextView;
    public ConnectivityReceiver receiver;
    /**
     * The initializer runs at construction, so this is the activity; onResume casts it to Activity
     * for the session check.
     */
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_list);
        init();
        // Closes the screen with the shared exit animation.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(ComplaintListActivity.this);
            }
        });
        // Both history calls take this same body type, so it is filled once before the branch.
        BbpsGetComplaintHistoryBody getComplaintHistoryBody = new BbpsGetComplaintHistoryBody();
        // The agent id is read from ProfileSingleton at the moment this screen is created.
        getComplaintHistoryBody.setAgentId(ProfileSingleton.getInstance().getBbpsId());
        // The dates are the yyyy-MM-dd strings written by the history screen and are sent as text
        // unchanged.
        getComplaintHistoryBody.setFromDate(bundle.getString("FromDate"));
        getComplaintHistoryBody.setMobileNumber(bundle.getString("MobileNumber"));
        getComplaintHistoryBody.setRequestby("YOUR_REQUESTER_ID");
        getComplaintHistoryBody.setSecurityKey("YOUR_SECURITY_KEY");
        getComplaintHistoryBody.setToDate(bundle.getString("ToDate"));
        // Matching ignores case. The two-argument getString returns an empty string when
        // ActivityName is missing or null, so neither call runs and the screen keeps its initial
        // layout.
        if (bundle.getString("ActivityName","").equalsIgnoreCase("ComplaintList")){
            complaintList(getComplaintHistoryBody);
        }
        else if (bundle.getString("ActivityName","").equalsIgnoreCase("TransactionList")){
            transactionList(getComplaintHistoryBody);
        }

    }

    /**
     * Static accessors let the Retrofit callbacks reach the views through an explicit activity
     * reference.
     */
    public static RelativeLayout getParentLayout(ComplaintListActivity complaintListActivity) {
        return complaintListActivity.ParentLayout;
    }

    public static TextView getReasonTextView(ComplaintListActivity complaintListActivity) {
        return complaintListActivity.ReasonTextView;
    }

    public static View getNoResultFoundLayout(ComplaintListActivity complaintListActivity) {
        return complaintListActivity.NoResultFoundLayout;
    }

    public static void finishActivity(ComplaintListActivity complaintListActivity) {
        complaintListActivity.closeActivity();
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    public static ListView getListView(ComplaintListActivity complaintListActivity) {
        return complaintListActivity.listView;
    }

    /**
     * Runs after setContentView. onCreate reads bundle right after this to build the request.
     */
    private void init() {
        ParentLayout = findViewById(R.id.parentLayout);
        listView = findViewById(R.id.listview);
        bundle = getIntent().getExtras();
        cross = findViewById(R.id.cross);
        NoResultFoundLayout = findViewById(R.id.no_result_found);
        ReasonTextView = findViewById(R.id.Reason);
    }

    /**
     * Creates the progress dialog and enqueues the call, so the network work runs off the main
     * thread. Retrofit on Android delivers onResponse and onFailure back on the main thread, where
     * the views can be changed.
     */
    private void complaintList(BbpsGetComplaintHistoryBody complaintHistoryBody) {
        Dialog progressDialog = UiHelper.createDialog(this);
        // RetroClient is handed the base URL on each call.
        RetroClient.getApiService("https://hybrid.example/BBPSMob/").getBbpsGetComplaintHistory(complaintHistoryBody).enqueue(new Callback<GetBbpsGetComplaintHistoryModel>() {
            @Override
            public void onResponse(Call<GetBbpsGetComplaintHistoryModel> call, Response<GetBbpsGetComplaintHistoryModel> response) {

                // Only HTTP 200 is read as an answer; any other status shows the generic message
                // without touching the body.
                if (response.code() == 200) {
                    try {
                        // Response code "000" marks success at the service level; any other code
                        // shows the server's own message.
                        if (response.body().getResponseCode().equalsIgnoreCase("000")) {
                            // An empty complaint list hides the list view and shows the no-result
                            // layout with its reason text.
                            if (!(response.body().getComplaintHistory().size() > 0)) {
                                getNoResultFoundLayout(ComplaintListActivity.this).setVisibility(View.VISIBLE);
                                getListView(ComplaintListActivity.this).setVisibility(View.GONE);
                                getReasonTextView(ComplaintListActivity.this).setText("No Data Found!!");
                                new util().snackBar(getParentLayout(ComplaintListActivity.this), "No Data Found!", R.color.snackBarColor);
                            } else {
                                // Visibility is set in both directions, so the list and the
                                // no-result layout are never shown together.
                                getNoResultFoundLayout(ComplaintListActivity.this).setVisibility(View.GONE);
                                getListView(ComplaintListActivity.this).setVisibility(View.VISIBLE);
                                ComplaintListAdapter complaintListAdapter = new ComplaintListAdapter(ComplaintListActivity.this, response.body().getComplaintHistory());
                                getListView(ComplaintListActivity.this).setAdapter(complaintListAdapter);
                            }
                        } else {
                            new util().snackBar(getParentLayout(ComplaintListActivity.this), "" + response.body().getResponseMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        new util().snackBar(getParentLayout(ComplaintListActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(getParentLayout(ComplaintListActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                }
                // Reached after every branch above, including the catch, so the dialog is
                // dismissed once per response.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetBbpsGetComplaintHistoryModel> call, Throwable t) {
                // Called for a network failure or an error creating the request or processing the
                // response. The dialog is dismissed through UiHelper, and the object it returns
                // shows the connection message.
                UiHelper.dismissDialog(progressDialog).snackBar(getParentLayout(ComplaintListActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Same flow as complaintList, but it calls the transaction history endpoint with the same
     * body, reads getPaymentHistory and binds TransactionListAdapter.
     */
    private void transactionList(BbpsGetComplaintHistoryBody complaintHistoryBody) {
        Dialog progressDialog = UiHelper.createDialog(this);
        RetroClient.getApiService("https://hybrid.example/BBPSMob/").getBbpsGetTransactionHitoryModel(complaintHistoryBody).enqueue(new Callback<GetBbpsGetTransactionHistoryModel>() {
            @Override
            public void onResponse(Call<GetBbpsGetTransactionHistoryModel> call, Response<GetBbpsGetTransactionHistoryModel> response) {

                if (response.code() == 200) {
                    try {
                        if (response.body().getResponseCode().equalsIgnoreCase("000")) {
                            if (!(response.body().getPaymentHistory().size() > 0)) {
                                getNoResultFoundLayout(ComplaintListActivity.this).setVisibility(View.VISIBLE);
                                getListView(ComplaintListActivity.this).setVisibility(View.GONE);
                                getReasonTextView(ComplaintListActivity.this).setText("No Data Found!!");
                                new util().snackBar(getParentLayout(ComplaintListActivity.this), "No Data Found!", R.color.snackBarColor);
                            } else {
                                getNoResultFoundLayout(ComplaintListActivity.this).setVisibility(View.GONE);
                                getListView(ComplaintListActivity.this).setVisibility(View.VISIBLE);
                                TransactionListAdapter transactionListAdapter = new TransactionListAdapter(ComplaintListActivity.this, response.body().getPaymentHistory());
                                getListView(ComplaintListActivity.this).setAdapter(transactionListAdapter);
                            }
                        } else {
                            new util().snackBar(getParentLayout(ComplaintListActivity.this), "" + response.body().getResponseMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        // Logs the exception through UiHelper.printError, whose return value then
                        // shows the generic message.
                        UiHelper.printError(e).snackBar(getParentLayout(ComplaintListActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(getParentLayout(ComplaintListActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                }
                // Dismisses the dialog after every branch of the response handling, including the
                // catch.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetBbpsGetTransactionHistoryModel> call, Throwable t) {
                UiHelper.dismissDialog(progressDialog).snackBar(getParentLayout(ComplaintListActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked each time the screen comes back to the foreground. The receiver
        // is fetched only if onPause cleared it.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        // Unregisters and clears the receiver, keeping it paired with the one obtained in
        // onResume.
        super.onPause();
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onBackPressed() {
        // The super call finishes the activity; closeActivity then applies the close animation.
        super.onBackPressed();
        closeActivity();
    }
}
