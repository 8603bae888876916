/*
 * Builds the agent dashboard. onCreate fills the name, balance and business text from the profile
 * already held in ProfileSingleton, then wires each tile either to start a screen at once or to
 * call a backend first and open the next screen only on a successful answer. The BBPS and postpaid
 * tiles send the agent to an onboarding form while no BBPS id is stored, and bbpsLatLongApi fills
 * that id asynchronously, so a click made before its answer arrives still reaches the form. The
 * balance is fetched again whenever the activity is created or handed a new intent with
 * RefreshBalance or fromReceipt set. A static connectivity receiver is made on resume and
 * unregistered and cleared on pause.
 */
package org.briradex.paisa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.addFunds.AddFundsActivity;
import org.briradex.paisa.addFunds.upi.UpiSendMoneyActivity;
import org.briradex.paisa.airtel.AirtelCustomerLogin;
import org.briradex.paisa.apiService.Body.AepsOtpDeviceRegisterBody;
import org.briradex.paisa.MicroATM.BluetoothMacSearchActivity;
import org.briradex.paisa.aeps.walletRedeem.WalletRedeemActivity;
import org.briradex.paisa.aeps.MobileVerActivity;
import org.briradex.paisa.aeps.icici.IciciKotakAllTransaction;
import org.briradex.paisa.aeps.AadharVerifyActivity;
import org.briradex.paisa.aeps.CashDepositActivity;
import org.briradex.paisa.aeps.LoanRepaymentActivity;
import org.briradex.paisa.apiService.Body.AepsIciciBalanceBody;
import org.briradex.paisa.apiService.Body.BbpsLatLongBody;
import org.briradex.paisa.apiService.Body.MicroAtmValidateBcBody;
import org.briradex.paisa.apiService.Body.LoginLatLongBody;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetBalanceModel1;
import org.briradex.paisa.apiService.DataModel.GetBbpsLatLongModel;
import org.briradex.paisa.apiService.DataModel.GetBcOtpModel;
import org.briradex.paisa.apiService.DataModel.GetIciciBalanceDataModel;
import org.briradex.paisa.apiService.DataModel.GetLoginLatLongModel;
import org.briradex.paisa.apiService.DataModel.GetMicroAtmValidateBcModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.insurance.InsuranceActivity;
import org.briradex.paisa.mPos.MPosDeviceSelectionActivity;
import org.briradex.paisa.mobileRecharge.MobileRechargeActivity;
import org.briradex.paisa.autoSmsReceiver.OtpTestingActivity;
import org.briradex.paisa.bbps.agentOnBoard.BbpsOnBoardingForm1;
import org.briradex.paisa.bbps.broadband.BroadbandOperatorList;
import org.briradex.paisa.bbps.complaint.ComplaintHistoryActivity;
import org.briradex.paisa.bbps.complaint.RegisterComplaintActivity;
import org.briradex.paisa.bbps.complaint.StatusComplaintActivity;
import org.briradex.paisa.bbps.operatorActivity.AllOperatorList;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.phoneRecharge.PhoneRechargeActivity;
import org.briradex.paisa.rechargeNew.PrepaidRechangesActivity;
import org.briradex.paisa.lastTransaction.LastFiveTransaction;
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
    /**
     * Static, so every instance of this activity shares it. onResume creates it only while it is
     * null, and onPause unregisters it and sets it back to null, so each resume after a pause
     * builds a new one.
     */
    public static ConnectivityReceiver receiver;
    /**
     * Set to the activity itself when the object is built; the click handlers and Retrofit
     * callbacks use it to build their intents.
     */
    public Context context = this;
    /**
     * Anchor view for every snackbar message this screen shows.
     */
    public LinearLayout parentLayout;
    public TextView userNameTextView, walletBalanceTextView, businessTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which return null until the layout is inflated.
        setContentView(R.layout.activity_main);
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        userNameTextView = (TextView) findViewById(R.id.userNameTextView);
        walletBalanceTextView = (TextView) findViewById(R.id.walletBalanceTextView);
        businessTextView = (TextView) findViewById(R.id.businessTextView);
        // Taken from the cached profile; no request is made here, so the name is whatever the
        // profile held when the screen opened.
        userNameTextView.setText(ProfileSingleton.getInstance().getUserName());
        // Shows the cached balance at once; getBalanceApi redraws it later if a refresh is
        // requested and succeeds.
        showBalance();
        // These helpers only attach listeners and set visibility, so they need the layout set
        // above and nothing else.
        aepsMoreTiles();
        airtelTiles();
        dmtTiles();
        iciciKotakTiles();
        findViewById(R.id.mposSaleTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both mPOS tiles open the same device-selection screen and differ only in the
                // extras: "Sale" with code "1", or "Cash @ POS" with code "2".
                startActivity(new Intent(context, MPosDeviceSelectionActivity.class).putExtra("paymentType", "Sale").putExtra("paymentcode", "1"));
            }
        });
        findViewById(R.id.mposCashTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MPosDeviceSelectionActivity.class).putExtra("paymentType", "Cash @ POS").putExtra("paymentcode", "2"));
            }
        });

        findViewById(R.id.addFundsTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AddFundsActivity.class));
            }
        });
        findViewById(R.id.upiTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, UpiSendMoneyActivity.class));
            }
        });

        findViewById(R.id.aepsBalanceTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three AEPS tiles share aepsTile; the screen name passed here is the only
                // thing that differs between them.
                aepsTile("BalanceInquiryActivity");
            }
        });
        findViewById(R.id.aepsWithdrawTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aepsTile("CashWithdrawActivity");
            }
        });
        findViewById(R.id.aepsMiniStatementTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aepsTile("MiniStatementActivity");
            }
        });
        findViewById(R.id.aepsDeviceTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens no screen directly; the next screen starts only if the OTP request is
                // accepted.
                deviceOtpApi();
            }
        });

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

        findViewById(R.id.iciciRedeemTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three redeem tiles make the same balance request; only the type string
                // passed on to the redeem screen differs.
                walletRedeemApi("Icici");
            }
        });
        findViewById(R.id.kotakRedeemTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walletRedeemApi("Kotak");
            }
        });
        findViewById(R.id.microAtmRedeemTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walletRedeemApi("MicroATM");
            }
        });
        findViewById(R.id.microAtmTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                microAtmDetailApi();
            }
        });

        findViewById(R.id.insuranceTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, InsuranceActivity.class));
            }
        });
        findViewById(R.id.prepaidRechargeTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens without the BBPS id check that the postpaid tile below makes.
                startActivity(new Intent(context, PhoneRechargeActivity.class).putExtra("Mobile", "Prepaid"));
            }
        });
        findViewById(R.id.postpaidRechargeTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as empty, so an id that has not been
                // loaded yet also leads to the onboarding form, tagged "Postpaid". Once the id is
                // set, the recharge screen opens with Mobile "Postpaid" and an empty operatorLogo.
                startActivity(TextUtils.isEmpty(ProfileSingleton.getInstance().getBbpsId()) ? new Intent(context, BbpsOnBoardingForm1.class).putExtra("ActivityName", "Postpaid")
                        : new Intent(context, PhoneRechargeActivity.class).putExtra("Mobile", "Postpaid").putExtra("operatorLogo", ""));
            }
        });
        findViewById(R.id.rechargeNewTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PrepaidRechangesActivity.class));
            }
        });

        // No request is sent while the session has ended, and that includes the balance refresh.
        if (!ProfileSingleton.getInstance().isSessionEnd()) {
            // Both calls are queued at once, and their answers may come back in either order after
            // onCreate has returned.
            loginLatLongApi();
            bbpsLatLongApi();
            // Both flags default to false, so a plain launch shows only the cached balance and
            // sends no balance request.
            if (getIntent().getBooleanExtra("RefreshBalance", false) || getIntent().getBooleanExtra("fromReceipt", false)) {
                getBalanceApi();
            }
        }

        // BBPS bill payment: each category tile opens the biller list of its category, through the
        // BBPS agent onboarding form while the agent has no BBPS id (bbpslatlong)
        int[] bbpsTiles = {R.id.billPayTile, R.id.gasTile, R.id.electricityTile, R.id.dthBillTile, R.id.landlineTile, R.id.postpaidTile, R.id.waterTile};
        // Paired by index with bbpsTiles, so the two arrays must keep the same length and order.
        // For example, i = 2 pairs electricityTile with category "3". Category "7" goes to the
        // broadband tile below, and "8" is used by no tile.
        final String[] bbpsCategories = {"1", "2", "3", "4", "5", "6", "9"};
        for (int i = 0; i < bbpsTiles.length; i++) {
            // Copied into a final local so that each listener keeps its own category, because an
            // anonymous class cannot capture the changing loop index.
            final String categoryId = bbpsCategories[i];
            findViewById(bbpsTiles[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The categoryId extra is added to whichever intent is chosen, so the
                    // onboarding form also receives it, with ActivityName "Other" rather than the
                    // postpaid tile's "Postpaid".
                    startActivity((TextUtils.isEmpty(ProfileSingleton.getInstance().getBbpsId()) ? new Intent(context, BbpsOnBoardingForm1.class).putExtra("ActivityName", "Other")
                            : new Intent(context, AllOperatorList.class)).putExtra("categoryId", categoryId));
                }
            });
        }
        findViewById(R.id.broadbandTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same BBPS id check as the category tiles, but opens the broadband list
                // with category "7".
                startActivity((TextUtils.isEmpty(ProfileSingleton.getInstance().getBbpsId()) ? new Intent(context, BbpsOnBoardingForm1.class).putExtra("ActivityName", "Other")
                        : new Intent(context, BroadbandOperatorList.class)).putExtra("categoryId", "7"));
            }
        });
        findViewById(R.id.complaintListTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complaint-list tile and the history tile below open the same screen; only
                // ActivityName differs, "ComplaintList" here and "TransactionList" there.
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
        // Replaces the stored intent so that any later getIntent call sees the new extras instead
        // of those of the first launch.
        setIntent(intent);
        // Uses the same two flags as onCreate; a new intent without either flag leaves the balance
        // on screen as it is.
        if (intent.getBooleanExtra("RefreshBalance", false) || intent.getBooleanExtra("fromReceipt", false)) {
            getBalanceApi();
        }
    }

    /* AEPS pipe 1 starts with the BC's location check, which reads the BC from AepsSingleton */
    private void aepsTile(String activityName) {
        // The bc id and phone are stored in AepsSingleton and also passed as extras below, so the
        // next screen can read them from either place.
        AepsSingleton.getAepsInstance().setBcId(ProfileSingleton.getInstance().getAepsbcid());
        AepsSingleton.getAepsInstance().setBcPhone1(ProfileSingleton.getInstance().getMobileNo());
        Intent intent = new Intent(context, GettingLocationActivity.class);
        intent.putExtra("BcId", ProfileSingleton.getInstance().getAepsbcid());
        intent.putExtra("PhoneNumber", ProfileSingleton.getInstance().getMobileNo());
        // Carries the tile's choice, such as "MiniStatementActivity" from the mini statement tile,
        // through the location screen.
        intent.putExtra("ActivityName", activityName);
        startActivity(intent);
    }

    /* a new biometric device is registered after an OTP check (DeviceOTP, then OtpTestingActivity) */
    private void deviceOtpApi() {
        // The request identifies the agent by the AEPS bc id and mobile number from the profile.
        AepsOtpDeviceRegisterBody body = new AepsOtpDeviceRegisterBody();
        body.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        body.setPhone1(ProfileSingleton.getInstance().getMobileNo());
        RetroClient.getApiService("https://aeps-api.example/AEPS/").getAepsOtpApi(body).enqueue(new Callback<ArrayList<GetBcOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBcOtpModel>> call, Response<ArrayList<GetBcOtpModel>> response) {
                // Only a 200 response with a non-empty list whose first status code is "1"
                // (compared ignoring case) opens the OTP screen. A 200 with items but another
                // status shows the first item's message, and an empty or missing body is treated
                // as a server error.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()
                        && response.body().get(0).getStatusCode().equalsIgnoreCase("1")) {
                    // The same bc id and phone go on as extras, and "BcOtp" with
                    // "RegisterDeviceOtp" tell the OTP screen which flow started it.
                    Intent intent = new Intent(context, OtpTestingActivity.class);
                    intent.putExtra("Activity", "BcOtp");
                    intent.putExtra("ActivityName", "RegisterDeviceOtp");
                    intent.putExtra("BcId", ProfileSingleton.getInstance().getAepsbcid());
                    intent.putExtra("PhoneNumber", ProfileSingleton.getInstance().getMobileNo());
                    startActivity(intent);
                } else if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    new util().snackBar(parentLayout, "" + response.body().get(0).getMessage(), R.color.snackBarColor);
                } else {
                    new util().snackBar(parentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetBcOtpModel>> call, Throwable t) {
                // Retrofit calls this when the request cannot complete, for example on a network
                // error or a body that cannot be converted.
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Redraws only from the profile values, so it must run after those values are updated for a
     * new balance to appear.
     */
    private void showBalance() {
        walletBalanceTextView.setText("\u20B9 " + ProfileSingleton.getInstance().getWalletBalance());
        businessTextView.setText("Business: " + ProfileSingleton.getInstance().getBusinessAmount());
    }

    public void getBalanceApi() {
        TextToDecrypt textToDecrypt = new TextToDecrypt();
        try {
            // The user id is sent only in encrypted form, inside the TextToDecrypt body.
            textToDecrypt.setTextToDecrypt(new util().Encrypt(ProfileSingleton.getInstance().getUserId(), "ENCRYPTION_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetroClient.getApiService("https://login.service.example/MobApi/").getBalance1(textToDecrypt).enqueue(new Callback<GetBalanceModel1>() {
            @Override
            public void onResponse(Call<GetBalanceModel1> call, Response<GetBalanceModel1> response) {
                // Requires a 200 response and a non-empty data list. Only the first entry is used:
                // its limit becomes the wallet balance, and its entityid is stored as well.
                if (response.code() == 200 && response.body() != null && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    ProfileSingleton.getInstance().setWalletBalance(response.body().getData().get(0).getLimit());
                    ProfileSingleton.getInstance().setEntityId(response.body().getData().get(0).getEntityid());
                    // The business amount is optional; when the list is missing or empty, the
                    // previous amount stays in the profile and is shown again.
                    if (response.body().getBusiness() != null && !response.body().getBusiness().isEmpty()) {
                        ProfileSingleton.getInstance().setBusinessAmount(response.body().getBusiness().get(0).getTotalbusiness());
                    }
                    showBalance();
                    // These two calls run only after a successful balance answer, once for each
                    // one that arrives.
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

    /* the AEPS / Micro ATM wallet balances and charges the settlement screen shows, then that screen */
    private void walletRedeemApi(final String redeemType) {
        AepsIciciBalanceBody body = new AepsIciciBalanceBody();
        body.setBcid(ProfileSingleton.getInstance().getAepsbcid());
        RetroClient.getApiService("https://service.example/AEPS/").getIciciTotalBusiness(body).enqueue(new Callback<GetIciciBalanceDataModel>() {
            @Override
            public void onResponse(Call<GetIciciBalanceDataModel> call, Response<GetIciciBalanceDataModel> response) {
                // Success means status code "000". Calling equals on the literal makes a null
                // status count as failure instead of throwing.
                if (response.code() == 200 && response.body() != null && "000".equals(response.body().getStatusCode())) {
                    // Pipe 2, pipe 3 and pipe 1 Micro ATM amounts, along with the NEFT and IMPS
                    // charges, are stored before the redeem screen starts, so they are in place
                    // when it opens.
                    AepsSingleton.getAepsInstance().setIciciBusiness(response.body().getPipe2TxnAmt());
                    AepsSingleton.getAepsInstance().setKotakBusiness(response.body().getPipe3TxnAmt());
                    AepsSingleton.getAepsInstance().setPipe1MicroAtmTxnAmt(response.body().getPipe1MicroAtmTxnAmt());
                    AepsSingleton.getAepsInstance().setNeftCharges(response.body().getNeftCharges());
                    AepsSingleton.getAepsInstance().setImpsCharges(response.body().getImpsCharges());
                    Intent intent = new Intent(context, WalletRedeemActivity.class);
                    // The tile's type string passes through unchanged and is the only thing that
                    // differs between the three redeem tiles.
                    intent.putExtra("AepsRedeemType", redeemType);
                    startActivity(intent);
                } else {
                    new util().snackBar(parentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<GetIciciBalanceDataModel> call, Throwable t) {
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /* the agent's Micro ATM details (reader, ids, amount limits), then the card-reader screen with them */
    private void microAtmDetailApi() {
        MicroAtmValidateBcBody body = new MicroAtmValidateBcBody();
        body.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        RetroClient.getApiService("https://hybrid.ruralpay.example/MicroATM/").getMicroAtmValidationByBcApi(body).enqueue(new Callback<GetMicroAtmValidateBcModel>() {
            @Override
            public void onResponse(Call<GetMicroAtmValidateBcModel> call, Response<GetMicroAtmValidateBcModel> response) {
                // Needs status "000" and a non-empty data list. A 200 response that fails either
                // check shows the server's message, and any other response shows a generic server
                // error.
                if (response.code() == 200 && response.body() != null && "000".equals(response.body().getStatuscode()) && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    // Only the first entry is used, and each of its fields below becomes a
                    // separate extra.
                    GetMicroAtmValidateBcModel.Datum d = response.body().getData().get(0);
                    Intent intent = new Intent(context, BluetoothMacSearchActivity.class);
                    intent.putExtra("username", d.getUsername());
                    intent.putExtra("password", d.getPassword());
                    intent.putExtra("bcid", d.getBcid());
                    intent.putExtra("cpid", d.getCpid());
                    intent.putExtra("refcompany", d.getRefcompany());
                    intent.putExtra("serialNo", d.getSerialNo());
                    intent.putExtra("mid", d.getMid());
                    intent.putExtra("tid", d.getTid());
                    intent.putExtra("pipe", d.getPipe());
                    intent.putExtra("status", d.getStatus());
                    intent.putExtra("miniamt", d.getMiniamt());
                    intent.putExtra("maxamt", d.getMaxamt());
                    // Fixed for this path, so the card-reader screen is always told it was reached
                    // from the Micro ATM tile.
                    intent.putExtra("ActivityName", "MicroAtmActivity");
                    startActivity(intent);
                } else if (response.code() == 200 && response.body() != null) {
                    new util().snackBar(parentLayout, "" + response.body().getMessage(), R.color.snackBarColor);
                } else {
                    new util().snackBar(parentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<GetMicroAtmValidateBcModel> call, Throwable t) {
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    private void loginLatLongApi() {
        // Latitude and longitude are read from AepsSingleton at the moment of the call.
        LoginLatLongBody body = new LoginLatLongBody(ProfileSingleton.getInstance().getUserId(), AepsSingleton.getAepsInstance().getLatitude(), AepsSingleton.getAepsInstance().getLongitude());
        RetroClient.getApiService("https://login.service.example/MobApi/").getLoginLatLongApi(body).enqueue(new Callback<ArrayList<GetLoginLatLongModel>>() {
            // Both callbacks are empty, so neither success nor failure of this report changes
            // anything on the screen.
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
        RetroClient.getApiService("https://api.service.example/BBPSMob/").getBbpsLatLong(body).enqueue(new Callback<ArrayList<GetBbpsLatLongModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBbpsLatLongModel>> call, Response<ArrayList<GetBbpsLatLongModel>> response) {
                // Only the first item's BbpsId is kept. Any failure is silent and leaves the old
                // id in place, so while it is empty the BBPS tiles keep opening the onboarding
                // form.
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
        // The session is checked on every resume, before the receiver is set up.
        new util().checkSession(this);
        // Because the field is static, a receiver already held by another instance that has not
        // yet paused is kept rather than replaced.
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
        // Cleared even when it was already null, so the next onResume always finds null and builds
        // a new receiver.
        receiver = null;
    }

    /* Airtel money transfer: the customer lookup screen (it checks isairtellive with the API) */
    private void airtelTiles() {
        findViewById(R.id.airtelTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AirtelCustomerLogin.class));
            }
        });
    }

    /* money transfer (DMT) starts with the remitter's mobile number */
    private void dmtTiles() {
        findViewById(R.id.dmtTile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MobileRechargeActivity.class));
            }
        });
    }

    /* ICICI (pipe 2) and Kotak (pipe 3) AEPS: customer lookup first, and the pipe's transactions; shown when the pipe is active */
    private void iciciKotakTiles() {
        // Indexed by tile numbers 0 to 3 only; tiles 4 and 5 are report tiles and never read this
        // array.
        final String[] intents = {"IciciBalanceInquiryActivity", "IciciCashWithdrawActivity", "KotakBalanceInquiryActivity", "KotakCashWithdrawActivity"};
        int[] tiles = {R.id.iciciBalanceTile, R.id.iciciWithdrawTile, R.id.kotakBalanceTile, R.id.kotakWithdrawTile, R.id.iciciReportTile, R.id.kotakReportTile};
        for (int i = 0; i < tiles.length; i++) {
            // Final copy of the index, so the listener knows which of the six tiles it belongs to.
            final int tile = i;
            // Tiles 0, 1 and 4 follow aepspipe2, and tiles 2, 3 and 5 follow aepspipe3. A tile is
            // shown only when its pipe value is "A" in either case, so aepspipe2 set to "a" shows
            // the three pipe-2 tiles, and a null value hides them.
            String pipe = i < 2 || i == 4 ? ProfileSingleton.getInstance().getAepspipe2() : ProfileSingleton.getInstance().getAepspipe3();
            findViewById(tiles[i]).setVisibility("A".equalsIgnoreCase(pipe) ? View.VISIBLE : View.GONE);
            findViewById(tiles[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tile < 4) {
                        // The four transaction tiles go to customer lookup first, with the target
                        // screen's name in AepsIntent and fromInside set to true.
                        startActivity(new Intent(context, MobileVerActivity.class).putExtra("AepsIntent", intents[tile]).putExtra("fromInside", true));
                    } else {
                        // Tile 4 asks for the pipe "2" transaction list and tile 5 for pipe "3".
                        startActivity(new Intent(context, IciciKotakAllTransaction.class).putExtra("AepsTopTxn", tile == 4 ? "2" : "3"));
                    }
                }
            });
        }
    }

    /* AEPS screens nothing else starts: Aadhaar verify (then SB/RD accounts), cash deposit, loan repayment, Aadhaar QR scan */
    private void aepsMoreTiles() {
        int[] tiles = {R.id.aadharVerifyTile, R.id.cashDepositTile, R.id.loanRepaymentTile, R.id.qrScanTile};
        // Paired by index with tiles, so both arrays must keep the same length and order.
        final Class<?>[] screens = {AadharVerifyActivity.class, CashDepositActivity.class, LoanRepaymentActivity.class, BarCodeScannerActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            final Class<?> screen = screens[i];
            findViewById(tiles[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the paired screen with no extras at all.
                    startActivity(new Intent(context, screen));
                }
            });
        }
    }
}
