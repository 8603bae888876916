/*
 * Shows the user's recent transactions: it fetches them from the API and shows either the list,
 * through LastFiveAdapter, or a no-data panel with a reason. The first load runs from onCreate
 * with a loading dialog, and a pull-to-refresh repeats the same request without one. Each response
 * ends in one of a few view states. DataList is shown with NoDataFound hidden, or the reverse, and
 * ReasonTextView explains the empty case.
 */
package org.briradex.paisa.lastTransaction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.ListFiveTransaction;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LastFiveTransaction extends AppCompatActivity {
    public ListView LLastFiveListView;
    public RelativeLayout ParentLayout;
    public View NoDataFound;
    public LinearLayout DataList;
    public TextView ReasonTextView;
    public ArrayList<LastFiveDataModel> lastFiveList;
    public Dialog loading;
    public View cross;
    public String data = "";
    /**
     * Set again in init. Both assignments point at this activity, and the dialog, snackbar and
     * session helpers receive it.
     */
    public Context context = this;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ConnectivityReceiver receiver;

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_five_transaction);
        init();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No dialog on refresh, because the swipe spinner already shows progress and is
                // cleared in both callbacks.
                call(false);
            }
        });

        call(true);

    }

    /**
     * The user id is encrypted into the request body and the call is enqueued. Retrofit on Android
     * delivers onResponse and onFailure on the main thread, so they can touch views directly.
     * showDialog is captured so that each callback dismisses only a dialog that this call opened.
     */
    private void call(final boolean showDialog) {
        if (showDialog) loading = new util().showDialog(context);

        TextToDecrypt decrypt = new TextToDecrypt();
        // If encryption throws, the exception is only printed and the request is still sent with
        // the body left unset.
        try {
            decrypt.setTextToDecrypt(new util().Encrypt(ProfileSingleton.getInstance().getUserId(), "ENCRYPTION_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<ArrayList<ListFiveTransaction>> listFiveTransactionCall = RetroClient
                .getApiService("https://hybrid.api.example/MobApi/")
                .ListFiveTransactionApi(decrypt);
        listFiveTransactionCall.enqueue(new Callback<ArrayList<ListFiveTransaction>>() {
            @Override
            public void onResponse(Call<ArrayList<ListFiveTransaction>> call, Response<ArrayList<ListFiveTransaction>> response) {

                // Only status 200 is parsed; any other code, including other 2xx codes, shows the
                // server-error reason.
                if (response.code() == 200) {
                    try {
                        // A null body with code 200 leaves the current views unchanged.
                        if (response.body() != null) show(response);
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    NoDataFound.setVisibility(View.VISIBLE);
                    DataList.setVisibility(View.GONE);
                    ReasonTextView.setText("Why: Server Error.Please try again later");
                }
                if (showDialog)
                    if (loading != null) loading.dismiss();
                // This runs on both success and error paths so the swipe spinner never stays on.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ListFiveTransaction>> call, Throwable t) {
                NoDataFound.setVisibility(View.VISIBLE);
                DataList.setVisibility(View.GONE);
                ReasonTextView.setText("Why: Connection Problem.Please try again later.");

                if (showDialog)
                    if (loading != null) loading.dismiss();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void closeActivity() {
        // finish comes first, then the custom close animation replaces the default exit
        // transition.
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    private void init() {
        ParentLayout = findViewById(R.id.activity_last_five_transaction);
        LLastFiveListView = findViewById(R.id.LFiveListView);
        NoDataFound = findViewById(R.id.no_result_found);
        DataList = findViewById(R.id.DataList);
        ReasonTextView = findViewById(R.id.Reason);
        lastFiveList = new ArrayList<>();
        cross = findViewById(R.id.cross);
        context = this;
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
    }


    /**
     * The server reports errors in-band, as a non-null message on the first element. That case is
     * checked first, then a non-empty list gets a new adapter that replaces any earlier one, and
     * an empty list shows "No Data Found!". For example, a first element whose message is "" shows
     * "Why: Unknown".
     */
    private void show(Response<ArrayList<ListFiveTransaction>> response) {
        try {
            if (!response.body().isEmpty() && response.body().get(0).getMessage() != null) {
                NoDataFound.setVisibility(View.VISIBLE);
                DataList.setVisibility(View.GONE);
                ReasonTextView.setText("Why: " + (response.body().get(0).getMessage().equalsIgnoreCase("") ? "Unknown" : response.body().get(0).getMessage()));
                new util().snackBar(ParentLayout, "" + response.body().get(0).getMessage(), R.color.snackBarColor);
            } else {
                if (!response.body().isEmpty()) {
                    DataList.setVisibility(View.VISIBLE);
                    NoDataFound.setVisibility(View.GONE);
                    LastFiveAdapter adapter = new LastFiveAdapter(LastFiveTransaction.this, response.body());
                    LLastFiveListView.setAdapter(adapter);
                } else {
                    NoDataFound.setVisibility(View.VISIBLE);
                    DataList.setVisibility(View.GONE);
                    ReasonTextView.setText("Why: No Data Found!");
                    new util().snackBar(ParentLayout, "No Data Found!", R.color.snackBarColor);
                }
            }
        } catch (NullPointerException nullPointerException) {
            NoDataFound.setVisibility(View.VISIBLE);
            DataList.setVisibility(View.GONE);
            ReasonTextView.setText("Why:Something went wrong.Please try again later.");
            nullPointerException.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is cleared so that onResume obtains a fresh receiver, keeping one receiver per
        // resume and pause pair.
        if (receiver != null) unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked on every resume, not only on creation, so it is checked again
        // after returning from the background.
        new util().checkSession((Activity) context);
        if (receiver == null) receiver = new util().getNoInternetReceiver(context);

    }
}
