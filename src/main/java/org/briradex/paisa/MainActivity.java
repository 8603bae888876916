package org.briradex.paisa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.apiService.Body.BbpsLatLongBody;
import org.briradex.paisa.apiService.Body.LoginLatLongBody;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetBalanceModel1;
import org.briradex.paisa.apiService.DataModel.GetBbpsLatLongModel;
import org.briradex.paisa.apiService.DataModel.GetLoginLatLongModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.bbps.broadband.BroadbandOperatorList;
import org.briradex.paisa.bbps.complaint.ComplaintHistoryActivity;
import org.briradex.paisa.bbps.complaint.RegisterComplaintActivity;
import org.briradex.paisa.bbps.complaint.StatusComplaintActivity;
import org.briradex.paisa.bbps.operatorActivity.AllOperatorList;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/* the dashboard: the agent's name, wallet balance and business, and one tile per service */
public class MainActivity extends AppCompatActivity {
    public static ConnectivityReceiver receiver;
    public Context context = this;
    public LinearLayout parentLayout;
    public TextView userNameTextView, walletBalanceTextView, businessTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        userNameTextView = (TextView) findViewById(R.id.userNameTextView);
        walletBalanceTextView = (TextView) findViewById(R.id.walletBalanceTextView);
        businessTextView = (TextView) findViewById(R.id.businessTextView);

        userNameTextView.setText(ProfileSingleton.getInstance().getUserName());
        showBalance();

        if (!ProfileSingleton.getInstance().isSessionEnd()) {
            loginLatLongApi();
            bbpsLatLongApi();
            if (getIntent().getBooleanExtra("RefreshBalance", false)) {
                getBalanceApi();
            }
        }

        // BBPS bill payment: each category tile opens the biller list of its category
        int[] bbpsTiles = {R.id.billPayTile, R.id.gasTile, R.id.electricityTile, R.id.dthBillTile, R.id.landlineTile, R.id.postpaidTile, R.id.waterTile};
        final String[] bbpsCategories = {"1", "2", "3", "4", "5", "6", "9"};
        for (int i = 0; i < bbpsTiles.length; i++) {
            final String categoryId = bbpsCategories[i];
            findViewById(bbpsTiles[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, AllOperatorList.class).putExtra("categoryId", categoryId));
                }
            });
        }
        findViewById(R.id.broadbandTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, BroadbandOperatorList.class).putExtra("categoryId", "7"));
            }
        });
        findViewById(R.id.complaintListTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ComplaintHistoryActivity.class).putExtra("ActivityName", "ComplaintList"));
            }
        });
        findViewById(R.id.bbpsHistoryTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ComplaintHistoryActivity.class).putExtra("ActivityName", "TransactionList"));
            }
        });
        findViewById(R.id.registerComplaintTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RegisterComplaintActivity.class));
            }
        });
        findViewById(R.id.trackComplaintTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, StatusComplaintActivity.class));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("RefreshBalance", false)) {
            getBalanceApi();
        }
    }

    private void showBalance() {
        walletBalanceTextView.setText("\u20B9 " + ProfileSingleton.getInstance().getWalletBalance());
        businessTextView.setText("Business: " + ProfileSingleton.getInstance().getBusinessAmount());
    }

    public void getBalanceApi() {
        TextToDecrypt textToDecrypt = new TextToDecrypt();
        try {
            textToDecrypt.setTextToDecrypt(new util().Encrypt(ProfileSingleton.getInstance().getUserId(), "ENCRYPTION_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetroClient.getApiService("http://login.service.example/MobApi/").getBalance1(textToDecrypt).enqueue(new Callback<GetBalanceModel1>() {
            @Override
            public void onResponse(Call<GetBalanceModel1> call, Response<GetBalanceModel1> response) {
                if (response.code() == 200 && response.body() != null && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    ProfileSingleton.getInstance().setWalletBalance(response.body().getData().get(0).getLimit());
                    ProfileSingleton.getInstance().setEntityId(response.body().getData().get(0).getEntityid());
                    if (response.body().getBusiness() != null && !response.body().getBusiness().isEmpty()) {
                        ProfileSingleton.getInstance().setBusinessAmount(response.body().getBusiness().get(0).getTotalbusiness());
                    }
                    showBalance();
                } else {
                    new util().snackBar(parentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<GetBalanceModel1> call, Throwable t) {
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    private void loginLatLongApi() {
        LoginLatLongBody body = new LoginLatLongBody(ProfileSingleton.getInstance().getUserId(), AepsSingleton.getAepsInstance().getLatitude(), AepsSingleton.getAepsInstance().getLongitude());
        RetroClient.getApiService("http://login.service.example/MobApi/").getLoginLatLongApi(body).enqueue(new Callback<ArrayList<GetLoginLatLongModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetLoginLatLongModel>> call, Response<ArrayList<GetLoginLatLongModel>> response) {
            }

            @Override
            public void onFailure(Call<ArrayList<GetLoginLatLongModel>> call, Throwable t) {
            }
        });
    }

    private void bbpsLatLongApi() {
        BbpsLatLongBody body = new BbpsLatLongBody(ProfileSingleton.getInstance().getUserId(), AepsSingleton.getAepsInstance().getLatitude(), AepsSingleton.getAepsInstance().getLongitude());
        RetroClient.getApiService("http://api.service.example/BBPSMob/").getBbpsLatLong(body).enqueue(new Callback<ArrayList<GetBbpsLatLongModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBbpsLatLongModel>> call, Response<ArrayList<GetBbpsLatLongModel>> response) {
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    ProfileSingleton.getInstance().setBbpsId(response.body().get(0).getBbpsId());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetBbpsLatLongModel>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession(this);
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(MainActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }
}
