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
import org.briradex.paisa.lastTransaction.LastFiveTransaction;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.profile.OfferDetailActivity;
import org.briradex.paisa.profile.ProfileActivity;
import org.briradex.paisa.profile.WebViewActivity;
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

        findViewById(R.id.profileTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ProfileActivity.class));
            }
        });
        findViewById(R.id.lastFiveTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, LastFiveTransaction.class));
            }
        });
        findViewById(R.id.offerTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, OfferDetailActivity.class).putExtra("offerNumber", 1));
            }
        });
        findViewById(R.id.adLinkTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, WebViewActivity.class).putExtra("adlink", "http://login.service.example/"));
            }
        });

        userNameTextView.setText(ProfileSingleton.getInstance().getUserName());
        showBalance();

        if (!ProfileSingleton.getInstance().isSessionEnd()) {
            loginLatLongApi();
            bbpsLatLongApi();
            if (getIntent().getBooleanExtra("RefreshBalance", false)) {
                getBalanceApi();
            }
        }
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
                    IntercomConn.getInstance().updateUser(getString(R.string.app_name));
                    IntercomConn.getInstance().setToken(getApplication());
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
