/*
 * A screen that loads the circle list from the recharge server and lets the user pick one.
 * onCreate binds the views, shows a progress dialog and enqueues a Retrofit call. The callback
 * then either fills the ListView with a CircleAdapter, carrying the OperatorCode extra from the
 * launching intent, or shows a snackbar, and it closes the dialog on every path. onResume checks
 * the session and sets up the no-internet receiver, which onPause unregisters and clears.
 */
package org.briradex.paisa.phoneRecharge;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.DataModel.GetCircleListModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Response;

public class CircleListActivity extends AppCompatActivity {

    /**
     * Set to this in the constructor so the callbacks and onResume can use it as both a Context
     * and an Activity.
     */
    public Context context;

    public ListView CircleListView;

    public ConnectivityReceiver receiver;
    /**
     * Extras of the launching intent. setGUI reads OperatorCode from it, so the screen must be
     * started with that extra.
     */
    public Bundle bundle;

    protected void finishActivity(){
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();

    }

    public RelativeLayout ParentLayout;
    public View cross;

    public CircleListActivity() {
        context = this;
    }

    private void init(){
        CircleListView = findViewById(R.id.RCircleList);
        bundle = getIntent().getExtras();
        cross= findViewById(R.id.cross);
        ParentLayout = findViewById(R.id.parentLayout);
    }

    /**
     * Called only with a non-empty list from a 200 response. Any exception thrown here is caught
     * by the caller and shown as a server error.
     */
    private void setGUI(ArrayList<GetCircleListModel> list){

        CircleAdapter cadapter = new CircleAdapter(this, list,bundle.getString("OperatorCode"));
        CircleListView.setAdapter(cadapter);
    }

    private void toRecharge() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list);
        init();

        // The dialog created here is closed in every branch of both callbacks.
        final Dialog dialog = UiHelper.createDialog(this);

        Call<ArrayList<GetCircleListModel>> call = RetroClient.getApiService("https://hybrid.rechargeportal.example/MobApi/").getCircleList();
        call.enqueue(new retrofit2.Callback<ArrayList<GetCircleListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCircleListModel>> call, Response<ArrayList<GetCircleListModel>> response) {
                // Only 200 counts as success; any other status, including other 2xx codes, gets
                // the generic message.
                if(response.code()==200) {
                    try {
                        // A null or empty body is reported as no data instead of showing a blank
                        // list.
                        if (response.body() != null && response.body().size() > 0) {
                            setGUI(response.body());
                        } else {
                            new util().snackBar(ParentLayout, "No Data Found!", R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        UiHelper.printError(e).snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                    }

                } else {
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                }

                // Placed after the try/catch so it runs alike for success, empty data, caught
                // exceptions and non-200 codes.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<GetCircleListModel>> call, Throwable t) {
                // Covers calls that produced no usable HTTP response, such as a lost connection;
                // the dialog is closed here as well.
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        // receiver is null until onResume sets it, so this check skips unregistering when nothing
        // was set up.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Cleared so the next onResume builds a fresh receiver.
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked before the receiver is set up, on every return to this screen.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

}
