/*
 * Looks up a customer by a 10-digit mobile number and sends the user to the beneficiary list or to
 * registration, depending on the status code the server returns. onCreate wires up the views,
 * resets the shared singleton and builds a three-tab pager of text pages. The continue button only
 * becomes clickable once isAllInputValid sees exactly 10 characters. A tap on it shows a progress
 * dialog and calls getCustomerVerify, which copies the customer fields from the response into the
 * singleton before starting the next activity. Every callback path dismisses that dialog.
 */
package org.briradex.paisa.airtel;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AirtelVerifyCustomerBody;
import org.briradex.paisa.apiService.DataModel.GetAirtelBeneDetailsModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.mobileRecharge.FragmentInformation;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AirtelSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirtelCustomerLogin extends AppCompatActivity {

    public EditText mobileNumberEditText;
    public Button continueButton;
    public ConnectivityReceiver receiver;
    /**
     * Set while the activity is being constructed, so it refers to this activity. It is used later
     * as the Intent source, for the session check and for the receiver factory.
     */
    public Context context = AirtelCustomerLogin.this;
    public RelativeLayout parent;
    public View cross;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ViewPagerAdapter pagerAdapter;
    // Messages for the Info, Charges and T&C tabs, in that order
    public String[] pageMessages={"Send money to any bank account within India upto Rs.25000 from one mobile number without any KYC. Per TXN Value should not exceed Rs.5000.",
            "Remittance charges : 1%\n\nBeneficiary registration : Rs.0\n\nAccount verification : Rs.3\n\nAuto IFSC Fill Charges : Rs.0",
            "Retailer should not charge more than 1% to customer for remittance within India. No manual receipt has to be issued. If transaction is failed then amount shall be refunded to customer."};

    /**
     * The order here matters: init must run first, because every view field is null until
     * findViewById fills it in. The final isAllInputValid call makes the button start out
     * disabled, since an empty field has length 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_login);
        init();

        tabLayout.setupWithViewPager(viewPager);
        // Resets the singleton before any lookup can write customer data into it.
        AirtelSingleton.ourInstance.resetAirtel();
        setupViewPager(viewPager);



        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created here but getCustomerVerify owns it, and every branch of
                // the callback dismisses it.
                final Dialog dialog = new util().showDialog(AirtelCustomerLogin.this);
                getCustomerVerify(dialog);
            }
        });

        mobileNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        isAllInputValid();
    }

    /**
     * The back key and the cross view both come here, so both close the screen with the same
     * custom exit animation.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


    /**
     * Sends the trimmed mobile number, together with the two profile codes, as one asynchronous
     * request. Status "001" or "003" leads to BeneficiaryList, "002" or "111" leads to
     * registration, and any other status, including null, shows the server's message in a
     * snackbar.
     */
    private void getCustomerVerify(final Dialog dialog) {
        AirtelVerifyCustomerBody settlementBody = new AirtelVerifyCustomerBody();
        settlementBody.setCustno(mobileNumberEditText.getText().toString().trim());
        settlementBody.setBc_id(ProfileSingleton.getInstance().getAepsbcid());
        settlementBody.setAgentCode(ProfileSingleton.getInstance().getUserCode());
        final Call<GetAirtelBeneDetailsModel> call = RetroClient.getApiService("https://hybrid.service.example/Airtel/").getAirtelBeneDetailsModel(settlementBody);
        call.enqueue(new Callback<GetAirtelBeneDetailsModel>() {
            @Override
            public void onResponse(Call<GetAirtelBeneDetailsModel> call, Response<GetAirtelBeneDetailsModel> response) {
                // Any HTTP code other than 200, even another 2xx, is reported as a server error
                // without the body being read.
                if (response.code() == 200) {
                    // Any exception raised while the body is read is caught below and shown as a
                    // generic retry message, and the dialog is still dismissed.
                    try {
                        if ((response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("001")) || (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("003"))) {

                            // Prefixing "" turns a null field into the text "null" rather than
                            // leaving it null. For example, a missing date of birth is stored as
                            // "null".
                            AirtelSingleton.ourInstance.setMessage("" + response.body().getMessage());
                            AirtelSingleton.ourInstance.setCustFirstName("" + response.body().getCustfirstname());
                            AirtelSingleton.ourInstance.setCustLastName("" + response.body().getCustlastname());
                            AirtelSingleton.ourInstance.setDOB("" + response.body().getDob());
                            AirtelSingleton.ourInstance.setPincode("" + response.body().getPincode());
                            AirtelSingleton.ourInstance.setAddress("" + response.body().getAddress());
                            AirtelSingleton.ourInstance.setTotal_limit("" + response.body().getTotalLimit());
                            AirtelSingleton.ourInstance.setUsed_limit("" + response.body().getUsedLimit());
                            AirtelSingleton.ourInstance.setCustmobile("" + response.body().getCustmobile());
                            AirtelSingleton.ourInstance.setBeneficiaryData(response.body().getData());
                            // Even when the customer is found, navigation only happens if the live
                            // flag equals "True", in any case. Any other value keeps the user on
                            // this screen and shows an error dialog.
                            if (response.body().getIsairtellive().equalsIgnoreCase("True")) {
                                Intent i = new Intent(context, BeneficiaryList.class);
                                startActivity(i);
                                // finish removes this screen from the back stack, so pressing back
                                // on the next screen does not return here.
                                finish();
                            } else
                                new util().commonMessageDialog("Error", "This service is not available right now!", false, AirtelCustomerLogin.this);

                        } else if ((response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("002")) || (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("111"))) {

                            // These are the same singleton writes as in the found branch, so the
                            // registration screen can read whatever partial details the server
                            // returned.
                            AirtelSingleton.ourInstance.setMessage("" + response.body().getMessage());
                            AirtelSingleton.ourInstance.setCustFirstName("" + response.body().getCustfirstname());
                            AirtelSingleton.ourInstance.setCustLastName("" + response.body().getCustlastname());
                            AirtelSingleton.ourInstance.setDOB("" + response.body().getDob());
                            AirtelSingleton.ourInstance.setPincode("" + response.body().getPincode());
                            AirtelSingleton.ourInstance.setAddress("" + response.body().getAddress());
                            AirtelSingleton.ourInstance.setTotal_limit("" + response.body().getTotalLimit());
                            AirtelSingleton.ourInstance.setUsed_limit("" + response.body().getUsedLimit());
                            AirtelSingleton.ourInstance.setCustmobile("" + response.body().getCustmobile());
                            AirtelSingleton.ourInstance.setBeneficiaryData(response.body().getData());



                            Intent intent = new Intent(AirtelCustomerLogin.this, AirtelCustomerRegistration.class);
                            // The registration screen receives the raw status code, "002" or
                            // "111", so it can tell the two cases apart.
                            intent.putExtra("statusCode", response.body().getStatuscode());
                            AirtelCustomerLogin.this.startActivity(intent);
                            finish();
                        } else {
                            new util().snackBar(parent, response.body().getMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        UiHelper.printError(e).snackBar(parent, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else
                    new util().snackBar(parent, "Server Error.Please try again later", R.color.snackBarColor);
                // This runs after every branch inside the 200 check and after the non-200 message,
                // even when finish has already been called.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetAirtelBeneDetailsModel> call, Throwable t) {

                // Network or parsing failures never reach onResponse, so this is the only place
                // where the dialog is dismissed on failure.
                new util().snackBar(parent, "Connection Problem.Please try again later.", R.color.snackBarColor);
                dialog.dismiss();
            }
        });
    }

    private void init() {
        parent = (RelativeLayout) findViewById(R.id.activity_mobile_recharge);
        mobileNumberEditText = (EditText) findViewById(R.id.MobileNumberEditText);
        continueButton = (Button) findViewById(R.id.continueButton);
        cross=  findViewById(R.id.cross);
        tabLayout=(TabLayout)findViewById(R.id.tabs);
        viewPager=(ViewPager)findViewById(R.id.viewPager);
    }

    /**
     * The rule is an exact length of 10. For example, 9 characters turn the button bitGreen and
     * unclickable, and typing a 10th turns it blue and clickable. The keyboard is hidden only
     * while the field has focus, so the check that runs on start does not act on an unfocused
     * field.
     */
    private void isAllInputValid(){
        if (UiHelper.getTextLength(mobileNumberEditText)==10&&mobileNumberEditText.isFocused())
            new util().hideKeyBoard(mobileNumberEditText,this);
        if (UiHelper.getTextLength(mobileNumberEditText)==10){
            UiHelper.setButtonColor(this,R.color.blue,continueButton);
            continueButton.setClickable(true);
        }else{
            UiHelper.setButtonColor(this,R.color.bitGreen,continueButton);
            continueButton.setClickable(false);
        }

    }


    /**
     * Three pages are added here, and getItem reads their text from pageMessages by position, so
     * this count must never exceed the three entries in that array.
     */
    private void setupViewPager(ViewPager viewPager) {
      pagerAdapter=  new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new FragmentInformation(), "Info");
        pagerAdapter.addFragment(new FragmentInformation(), "Charges");
        pagerAdapter.addFragment(new FragmentInformation(), "T&C");
        viewPager.setAdapter(pagerAdapter);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The fragment and title lists are filled in step by addFragment, so any given index
         * refers to the same page in both.
         */
        public final List<Fragment> FragmentList = new ArrayList<>();
        public final List<String> FragmentTitle = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            FragmentList.add(fragment);
            FragmentTitle.add(title);
        }

        @Override
        public int getCount() {
            return FragmentList.size();

        }

        /**
         * The page text is attached as the "msg" argument. For example, position 1 gets the
         * charges text, the second entry in pageMessages.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = FragmentList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("msg", pageMessages[position]);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return  FragmentTitle.get(position);
        }
    }


    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * The receiver is unregistered only when it is non-null, and the field is then cleared so that
     * onResume builds a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (receiver !=null){
            unregisterReceiver(receiver);
        }
        receiver = null;
    }
    /**
     * The session is checked on every return to the foreground, not only on first launch.
     */
    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        // A receiver is created only when onPause has cleared the field or on the first resume, so
        // two resumes in a row do not replace it.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
