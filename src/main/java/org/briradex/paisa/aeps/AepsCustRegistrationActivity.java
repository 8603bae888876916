/*
 * Collects a customer name for the mobile number passed in the launching intent and asks the AEPS
 * API to send an OTP to that number. The number field is filled from the extras and locked, so the
 * proceed button in practice depends on the name being non-empty and the number having exactly 10
 * characters. On a success status, the number, BC id, cleaned name and incoming AepsIntent extra
 * go on to the OTP screen and this one closes; other outcomes are shown as snackbars.
 */
package org.briradex.paisa.aeps;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AepsCustResendOtpBody;
import org.briradex.paisa.apiService.DataModel.GetAepsCustResendOtpModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.autoSmsReceiver.OtpTestingActivity;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AepsCustRegistrationActivity extends AppCompatActivity implements TextWatcher{

    public EditText NameEditText,PhoneNumberEditText;
    public Button ProceedButton;
    public Context context = this;
    /**
     * Extras of the launching intent; onCreate reads MobileNumber from it with no null check, so
     * the screen must be started with extras.
     */
    public Bundle bundle;
    public ConnectivityReceiver receiver;
    public View cross;
    public RelativeLayout ParentLayout;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Both watched fields rerun validate on each change.
        validate();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_cust_registration);
        init();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The number comes from the caller, and the field is disabled so the user cannot edit it.
        PhoneNumberEditText.setText(bundle.getString("MobileNumber"));
        PhoneNumberEditText.setEnabled(false);
        ProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustResendOTP();
            }
        });
        NameEditText.addTextChangedListener(this);
        PhoneNumberEditText.addTextChangedListener(this);
        // The watchers were added after the number was set, so validate is called here to set the
        // starting button state.
        validate();

    }

    private void init(){
        NameEditText = (EditText) findViewById(R.id.NameEditText);
        PhoneNumberEditText = (EditText) findViewById(R.id.PhoneNumberEditText);
        ProceedButton = (Button)findViewById(R.id.ProceedButton);
        bundle = getIntent().getExtras();
        cross = findViewById(R.id.cross);
        ParentLayout = (RelativeLayout) findViewById(R.id.ParentLayout);
    }

    private void validate(){
        // Checks length only, e.g. a four-letter name with a 10-digit number enables the button;
        // the name's characters are checked on submit.
        if(UiHelper.getTextLength(NameEditText)!=0 && UiHelper.getTextLength(PhoneNumberEditText)==10){
            ProceedButton.setClickable(true);
            ProceedButton.setBackgroundColor(getResources().getColor(R.color.blue));
        }else {
            ProceedButton.setClickable(false);
            ProceedButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    private void CustResendOTP(){
        // Names may contain only letters and whitespace
        if(!Pattern.compile("[^a-z \\s]", Pattern.CASE_INSENSITIVE).matcher(NameEditText.getText().toString()).find()) {

            // The progress dialog is dismissed at the end of onResponse, and by the helper on
            // failure.
            final Dialog dialog = UiHelper.createDialog(this);
            AepsCustResendOtpBody body = new AepsCustResendOtpBody();
            // The BC id sent in the request comes from the profile singleton, while the one
            // forwarded to the OTP screen comes from the extras.
            body.setBcId(ProfileSingleton.getInstance().getAepsbcid());
            body.setCustno(PhoneNumberEditText.getText().toString());
            body.setSaltkey("SALT_KEY_PLACEHOLDER");
            body.setSecretkey("SECRET_KEY_PLACEHOLDER");
            RetroClient.getApiService("https://api.service.example/AEPS/").getAepsCustResendOtp(body)
                    .enqueue(new Callback<ArrayList<GetAepsCustResendOtpModel>>() {
                        @Override
                        public void onResponse(Call<ArrayList<GetAepsCustResendOtpModel>> call, Response<ArrayList<GetAepsCustResendOtpModel>> response) {
                            try{

                                // Success needs HTTP 200, a non-empty list and a first entry with
                                // status "001". Any other status shows that entry's message, and
                                // other responses show a generic server error.
                                if(response.code()==200){
                                    if(response.body()!=null && !response.body().isEmpty()){
                                        if(response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {

                                            dialog.dismiss();
                                            Intent otpIntent = new Intent(AepsCustRegistrationActivity.this, OtpTestingActivity.class);
                                            otpIntent.putExtra("Activity", "CustOtp");
                                            otpIntent.putExtra("AepsIntent",getIntent().getStringExtra("AepsIntent"));
                                            otpIntent.putExtra("MobileNumber", PhoneNumberEditText.getText().toString());
                                            otpIntent.putExtra("BcId",bundle.getString("BcId"));
                                            // Trims the name and collapses runs of spaces to one,
                                            // e.g. "  A  B " becomes "A B".
                                            otpIntent.putExtra("Name", NameEditText.getText().toString().trim().replaceAll(" +", " "));
                                            startActivity(otpIntent);
                                            finish();
                                            // The open animation is applied right after finishing,
                                            // for the transition to the OTP screen.
                                            new util().OpenActivityAnimation(AepsCustRegistrationActivity.this);

                                        }else{
                                            new util().snackBar(ParentLayout,""+response.body().get(0).getMessage(),R.color.snackBarColor);
                                        }
                                    }else{
                                        new util().snackBar(ParentLayout,"Server Error.Please try again later",R.color.snackBarColor);
                                    }
                                }else{
                                    new util().snackBar(ParentLayout,"Server Error.Please try again later",R.color.snackBarColor);
                                }

                            }
                            catch(Exception e){
                                new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                                e.printStackTrace();
                            }
                            // Runs on every response path, including after the early dismiss in
                            // the success branch.
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<ArrayList<GetAepsCustResendOtpModel>> call, Throwable t) {
                            // Network failures dismiss the dialog and show the connection message
                            // through the object the helper returns.
                            UiHelper.dismissDialog(dialog).snackBar(ParentLayout,"Connection Problem.Please try again later.",R.color.snackBarColor);

                        }
                    });



        }
        else{
            // Reached when the pattern finds a disallowed character, e.g. a digit or a hyphen; no
            // request is sent.
            new util().snackBar(ParentLayout,"Invalid name format!",R.color.snackBarColor);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver and clears it, so onResume obtains a new one.
        if(receiver!=null)
            unregisterReceiver(receiver);
        receiver=null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session check runs every time the screen returns to the foreground.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null){
            receiver = new util().getNoInternetReceiver(context);}

    }
}
