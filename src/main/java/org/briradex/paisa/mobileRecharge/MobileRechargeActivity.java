/*
 * Collects a mobile number, encrypts it, asks a remote remitter-details service about it, and
 * routes the user by the status code that comes back. Each edit re-runs isAllInputValid, which
 * colors the continue button and makes it clickable only at exactly 10 characters. A click
 * encrypts the number into a TextToDecrypt body and hands it to apiCall. apiCall first parses the
 * reply as the list-shaped model and, when that fails with JsonSyntaxException, repeats the
 * request with the single-beneficiary model. Either parsed body reaches login, which fills
 * BeneficiarySingleton and opens BeneficiaryList on "TXN", opens MobileReg on "RNF", and otherwise
 * shows the status text.
 */
package org.briradex.paisa.mobileRecharge;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetDmtRemitterDetails;
import org.briradex.paisa.apiService.DataModel.GetDmtRemitterDetailsSingle;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.BeneficiarySingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileRechargeActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;

    public EditText mobileNumberEditText;
    public Button continueButton;
    public String phoneNumber;

    public RelativeLayout parent;
    public View closeButton;

    public Toolbar toolbar;

    /**
     * Indexed by pager position: entry 0 feeds the Info page, 1 Charges and 2 T&C, so it must keep
     * the same count and order as the fragments added in setupViewPager.
     */
    public String[] infoTexts = {"Send money to any bank account within India upto Rs.75000 from one mobile number without any KYC. Per TXN Value should not exceed Rs.5000.", "Remittance charges : Rs.10/txn\n\nBeneficiary registration : Rs.0\n\nAccount verification : Rs.3\n\nAuto IFSC Fill Charges : Rs.0", "Retailer should not charge more than 1% to customer for remittance within India. No manual receipt has to be issued. If transaction is failed then amount shall be refunded to customer."};

    /**
     * The activity itself, kept as a Context for the util helpers and cast back to Activity for
     * the session check.
     */
    public Context context = this;

    /**
     * Obtained in onResume when absent, then passed to unregisterReceiver and nulled in onPause,
     * so each resume gets a fresh one from util.
     */
    public ConnectivityReceiver receiver;


    /**
     * Checks the session through util every time the screen returns to the foreground, then gets a
     * connectivity receiver if none is held.
     */
    @Override
    public void onResume() {
        super.onResume();

        new util().checkSession((Activity) context);

        super.onResume();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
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


    /**
     * Shared exit path for the back press and the close view, so both finish with the same close
     * animation pair.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }


    /**
     * Binds layout views to fields; it must run after setContentView and before any listener or
     * helper touches these fields, which are null until then.
     */
    private void init() {
        parent = findViewById(R.id.activity_mobile_recharge);
        toolbar = findViewById(R.id.toolbar);
        mobileNumberEditText = findViewById(R.id.MobileNumberEditText);
        continueButton = findViewById(R.id.continueButton);
        TextView infoTextView = findViewById(R.id.InfoTextView);
        closeButton = findViewById(R.id.cross);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);

        init();

        setSupportActionBar(toolbar);

        // Tab titles come from ViewPagerAdapter.getPageTitle, one tab per page of the adapter set
        // just below.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read at click time and kept in phoneNumber so login can forward it
                // to MobileReg in the RNF case.
                phoneNumber = mobileNumberEditText.getText().toString();

                TextToDecrypt textToDecrypt = new TextToDecrypt();
                try {
                    // Only the encrypted number is sent; if encryption throws, the stack trace is
                    // printed and no request is made, so the user sees no message.
                    String encryptedMsg = new util().Encrypt(phoneNumber, "ENCRYPTION_KEY_PLACEHOLDER");
                    textToDecrypt.setTextToDecrypt(encryptedMsg);

                    apiCall(textToDecrypt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Runs once at startup so the button begins in the state that matches the field's current
        // text before any typing.
        isAllInputValid();


        mobileNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Re-checks on every edit, so reaching 10 characters hides the keyboard and
                // enables the button, and leaving 10 disables it again.
                isAllInputValid();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Posts the encrypted number and handles the reply in Retrofit callbacks. The progress dialog
     * is created here and shared by the first call and the retry, so the retry's callbacks can
     * dismiss it.
     */
    private void apiCall(final TextToDecrypt textToDecrypt) {

        final Dialog dialog = UiHelper.createDialog(this);

        Call<GetDmtRemitterDetails> call = RetroClient.getApiService("https://api.remitter-service.example/DMT/").getDmtRemitterDetailsModelData(textToDecrypt);
        call.enqueue(new Callback<GetDmtRemitterDetails>() {
            @Override
            public void onResponse(Call<GetDmtRemitterDetails> call, Response<GetDmtRemitterDetails> response) {

                // Only HTTP 200 is parsed; any other code shows a generic server error and
                // dismisses the dialog.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            // A non-null message is shown to the user and the flow stops there;
                            // otherwise the body goes to login as its first argument, with the
                            // single model left null.
                            if (response.body().getMessage() != null) {
                                dialog.dismiss();
                                new util().snackBar(parent, "" + response.body().getMessage(), R.color.snackBarColor);
                            } else {
                                login(response.body(), null);
                                dialog.dismiss();
                            }

                        }
                    } catch (Exception e) {
                        // An exception while reading the body dismisses the dialog and shows a
                        // generic error instead of crashing the callback.
                        UiHelper.dismissDialog(dialog).snackBar(parent, "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                } else {

                    new util().snackBar(parent, "Server Error.Please try again later", R.color.snackBarColor);
                    dialog.dismiss();
                }
            }

            // Retrofit also reaches this method when the body cannot be converted into
            // GetDmtRemitterDetails, which is what the class test below looks for.
            @Override
            public void onFailure(Call<GetDmtRemitterDetails> call, Throwable t) {

                Exception ex = (Exception) t;
                String errorClass = "" + ex.getClass();


                IllegalStateException ie = new IllegalStateException();

                // The beneficiary may come as a single object instead of a list; retry with the single-item model.
                if (t.getClass().equals(JsonSyntaxException.class)) {
                    // The same encrypted body is posted again and parsed as
                    // GetDmtRemitterDetailsSingle. The class test is exact, so a subclass of
                    // JsonSyntaxException takes the connection-problem branch instead.
                    Call<GetDmtRemitterDetailsSingle> secondCall = RetroClient.getApiService("https://api.remitter-service.example/DMT/").getDmtRemitterDetailSingle(textToDecrypt);
                    secondCall.enqueue(new Callback<GetDmtRemitterDetailsSingle>() {

                        @Override
                        public void onResponse(Call<GetDmtRemitterDetailsSingle> call, Response<GetDmtRemitterDetailsSingle> response) {

                            if (response.code() == 200) {
                                try {
                                    if (response.body() != null) {
                                        if (response.body().getMessage() != null) {
                                            dialog.dismiss();
                                            new util().snackBar(parent, "" + response.body().getMessage(), R.color.snackBarColor);
                                        } else {
                                            // The single model goes in as the second argument with
                                            // the first null, which sends login into its
                                            // single-beneficiary branch.
                                            login(null, response.body());
                                            dialog.dismiss();
                                        }

                                    }
                                } catch (Exception e) {
                                    UiHelper.dismissDialog(dialog).snackBar(parent, "Something went wrong.Please try again later.", R.color.snackBarColor);
                                    e.printStackTrace();
                                }
                            } else {
                                new util().snackBar(parent, "Server Error.Please try again later", R.color.snackBarColor);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetDmtRemitterDetailsSingle> call, Throwable t) {
                            // A failure of the retry, including a second parse error, is reported
                            // as a connection problem, and no further attempt is made.
                            UiHelper.dismissDialog(dialog).snackBar(parent, "Connection Problem.Please try again later.", R.color.snackBarColor);
                        }
                    });
                } else {
                    // Network failures and any other non-parse failure of the first call are shown
                    // the same way, without a retry.
                    UiHelper.dismissDialog(dialog).snackBar(parent, "Connection Problem.Please try again later.", R.color.snackBarColor);
                }


            }
        });
    }

    /**
     * Reads statuscode and status from whichever model is non-null and acts on the code; both
     * callers pass exactly one non-null argument. Any exception, such as a null nested part of the
     * payload, is caught and shown as a generic error, and the activity stays open.
     */
    private void login(GetDmtRemitterDetails detailsSuccess, GetDmtRemitterDetailsSingle detailsError) {
        try {

            String statusCode, status;

            // A null first argument selects the single model; if both were null,
            // detailsError.getStatuscode() would throw and the catch below would show the generic
            // error.
            if (detailsSuccess == null) {
                statusCode = detailsError.getStatuscode();
                // Concatenating with an empty string turns a null status into the text "null"
                // instead of throwing.
                status = "" + detailsError.getStatus();
            } else {
                statusCode = detailsSuccess.getStatuscode();
                status = "" + detailsSuccess.getStatus();
            }

            // A null statusCode makes equals throw, which also ends in the catch block.
            if (statusCode.equals("TXN")) {
                Intent intent = new Intent(this, BeneficiaryList.class);

                // The single-beneficiary payload is copied into a one-element list of
                // GetDmtRemitterDetails.Item, so BeneficiaryList gets the same list type in both
                // branches. Appending "" turns each value into a string, and a null value into
                // "null".
                if (detailsSuccess == null) {

                    BeneficiarySingleton.ourInstance.setName(detailsError.getData().getRemitter().getName());
                    BeneficiarySingleton.ourInstance.setMobileNo(detailsError.getData().getRemitter().getMobile());
                    BeneficiarySingleton.ourInstance.setRemitterId(detailsError.getData().getRemitter().getId());

                    BeneficiarySingleton.ourInstance.setKycStatus(detailsError.getData().getRemitter().getKycstatus());
                    BeneficiarySingleton.ourInstance.setUsedLimit("" + detailsError.getData().getRemitterLimit().getItem().getLimit().getConsumed());
                    BeneficiarySingleton.ourInstance.setTotalLimit("" + detailsError.getData().getRemitterLimit().getItem().getLimit().getTotal());

                    List<GetDmtRemitterDetails.Item> mylist = new ArrayList<>();

                    GetDmtRemitterDetails.Item myItem = new GetDmtRemitterDetails.Item();

                    String abc = "" + detailsError.getData().getBeneficiary().getItem().getAccount();

                    myItem.setAccount(detailsError.getData().getBeneficiary().getItem().getAccount() + "");
                    myItem.setBank(detailsError.getData().getBeneficiary().getItem().getBank() + "");
                    myItem.setId(detailsError.getData().getBeneficiary().getItem().getId() + "");

                    myItem.setIfsc(detailsError.getData().getBeneficiary().getItem().getIfsc() + "");
                    myItem.setImps(detailsError.getData().getBeneficiary().getItem().getImps() + "");
                    myItem.setLastSuccessDate(detailsError.getData().getBeneficiary().getItem().getLastSuccessDate() + "");
                    myItem.setLastSuccessImps(detailsError.getData().getBeneficiary().getItem().getLastSuccessImps() + "");
                    myItem.setLastSuccessName(detailsError.getData().getBeneficiary().getItem().getLastSuccessName() + "");
                    myItem.setMobile(detailsError.getData().getBeneficiary().getItem().getMobile() + "");
                    myItem.setName(detailsError.getData().getBeneficiary().getItem().getName() + "");
                    myItem.setStatus(detailsError.getData().getBeneficiary().getItem().getStatus() + "");

                    mylist.add(myItem);

                    BeneficiarySingleton.ourInstance.setBeneficiaryList(mylist);
                } else {
                    BeneficiarySingleton.ourInstance.setName(detailsSuccess.getData().getRemitter().getName());
                    BeneficiarySingleton.ourInstance.setMobileNo(detailsSuccess.getData().getRemitter().getMobile());
                    BeneficiarySingleton.ourInstance.setRemitterId(detailsSuccess.getData().getRemitter().getId());

                    BeneficiarySingleton.ourInstance.setKycStatus(detailsSuccess.getData().getRemitter().getKycstatus());
                    BeneficiarySingleton.ourInstance.setUsedLimit("" + detailsSuccess.getData().getRemitterLimit().getItem().getLimit().getConsumed());
                    BeneficiarySingleton.ourInstance.setTotalLimit("" + detailsSuccess.getData().getRemitterLimit().getItem().getLimit().getTotal());

                    // A missing beneficiary block becomes an empty list rather than null, so
                    // readers of the singleton still get a list in this branch.
                    if (detailsSuccess.getData().getBeneficiary() == null) {
                        BeneficiarySingleton.ourInstance.setBeneficiaryList(new ArrayList<GetDmtRemitterDetails.Item>());
                    } else {

                        BeneficiarySingleton.ourInstance.setBeneficiaryList(detailsSuccess.getData().getBeneficiary().getItem());
                    }
                }


                // Calling finish after startActivity removes this screen from the back stack, so
                // pressing back on the next screen does not return here.
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();


            } else if (statusCode.equals("RNF")) {
                // RNF opens MobileReg and passes the raw typed number, not the encrypted form,
                // under the key PhoneNumber.
                Intent intent = new Intent(this, MobileReg.class);
                intent.putExtra("PhoneNumber", phoneNumber);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();

            } else {
                // Any other code keeps the user on this screen and shows the status text in a
                // snackbar.
                new util().snackBar(parent, "" + status, R.color.snackBarColor);

            }

        } catch (Exception e) {
            // Reached on any exception above, including one thrown before startActivity, so no
            // navigation happens in that case.
            new util().snackBar(parent, "Something went wrong.Please try again later.", R.color.snackBarColor);

            e.printStackTrace();
        }

    }


    /**
     * Keeps the continue button in step with the input. Exactly 10 characters gives the blue,
     * clickable state; any other length, for example 9, gives the bitGreen, non-clickable state.
     */
    private void isAllInputValid() {

        // The keyboard is hidden only while the field has focus, so the startup call from onCreate
        // leaves the keyboard alone unless the field is already focused.
        if (UiHelper.getTextLength(mobileNumberEditText) == 10 && mobileNumberEditText.isFocused()) {

            new util().hideKeyBoard(mobileNumberEditText, this);

        }
        if (UiHelper.getTextLength(mobileNumberEditText) == 10) {
            UiHelper.setButtonColor(this, R.color.blue, continueButton);
            continueButton.setClickable(true);
        } else {
            UiHelper.setButtonColor(this, R.color.bitGreen, continueButton);
            continueButton.setClickable(false);
        }


    }

    /**
     * Adds three pages titled Info, Charges and T&C. Their order must match infoTexts, since
     * getItem indexes it by the same position.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new FragmentInformation(), "Info");
        pagerAdapter.addFragment(new FragmentInformation(), "Charges");
        pagerAdapter.addFragment(new FragmentInformation(), "T&C");
        viewPager.setAdapter(pagerAdapter);

    }


    /**
     * Holds fragments and titles in two parallel lists filled only by addFragment, so index i in
     * each list belongs to the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> FragmentList = new ArrayList<>();
        public final List<String> FragmentTitle = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the stored fragment rather than a new one and gives it a fresh Bundle with
         * infoTexts[position] under "msg", the key FragmentInformation reads. The position must be
         * below both the fragment count and infoTexts.length.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = FragmentList.get(position);
            Bundle args = new Bundle();
            args.putString("msg", infoTexts[position]);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, not infoTexts, so adding a fourth fragment
            // without a fourth text would fail in getItem.
            return FragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            FragmentList.add(fragment);
            FragmentTitle.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read by the same index as the fragments, which holds because addFragment
            // always appends to both lists together.
            return FragmentTitle.get(position);
        }

    }


}
