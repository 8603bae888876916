/*
 * Collects a one-time code, typed or read from SMS, in single-digit boxes and sends it to one of
 * several back-end endpoints picked by the launching intent's "Activity" extra. onCreate fixes the
 * mode once. BcOtp and CustOtp read four boxes, while AirtelOtp, AirtelBeneOtp and BeneOtp read
 * six, and showExtra carries that choice into getOtp, validate and switchEditText. The verify and
 * resend buttons re-read the same extra and dispatch to one Retrofit call each, which runs
 * asynchronously under a dialog that its callbacks dismiss. A successful callback opens the next
 * screen, returns a result to the caller, or starts the ten-second resend countdown; other
 * outcomes end in a snackbar.
 */
package org.briradex.paisa.autoSmsReceiver;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.aeps.AgentRegisterFirstActivity;
import org.briradex.paisa.aeps.AgentRegisterSecondActivity;
import org.briradex.paisa.aeps.BalanceInquiryActivity;
import org.briradex.paisa.aeps.CashWithdrawActivity;
import org.briradex.paisa.aeps.ChangeDeviceRegisterActivity;
import org.briradex.paisa.aeps.MiniStatementActivity;
import org.briradex.paisa.aeps.icici.IciciBalanceInquiryActivity;
import org.briradex.paisa.aeps.icici.IciciCashWithdrawActivity;
import org.briradex.paisa.aeps.kotak.KotakBalanceInquiryActivity;
import org.briradex.paisa.aeps.kotak.KotakCashWithdrawActivity;
import org.briradex.paisa.airtel.BeneficiaryList;
import org.briradex.paisa.apiService.Body.AepsBcOtpBody;
import org.briradex.paisa.apiService.Body.AepsBcVerifyOtp;
import org.briradex.paisa.apiService.Body.AepsCustRegistrationBody;
import org.briradex.paisa.apiService.Body.AepsCustResendOtpBody;
import org.briradex.paisa.apiService.Body.AirtelCustRegistrationBody;
import org.briradex.paisa.apiService.Body.AirtelOTPBody;
import org.briradex.paisa.apiService.Body.AirtelVerifyBeneOtpBody;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetAepsCustRegistrationModel;
import org.briradex.paisa.apiService.DataModel.GetAepsCustResendOtpModel;
import org.briradex.paisa.apiService.DataModel.GetAirtelCustRegistrationModel;
import org.briradex.paisa.apiService.DataModel.GetAirtelOTPModel;
import org.briradex.paisa.apiService.DataModel.GetBcOtpModel;
import org.briradex.paisa.apiService.DataModel.GetDmtResendOTPValidateBeneficiary;
import org.briradex.paisa.apiService.DataModel.GetDmtValidateBeneficiary;
import org.briradex.paisa.apiService.DataModel.GetVerifyBeneOtpModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AirtelSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as key listener on the first four boxes and as the SMS listener, so onKey and
 * onReadSMS are entry points alongside the two buttons and the text watchers.
 */
public class OtpTestingActivity extends AppCompatActivity implements View.OnKeyListener, IncomingSMSReceiver.AutoReadSMSListener {
    /**
     * All six boxes are bound in onCreate, but only the first four are read unless showExtra is
     * true; boxes five and six are hidden in four-digit mode.
     */
    public EditText edit_otp_1,edit_otp_2,edit_otp_3,edit_otp_4,edit_otp_5,edit_otp_6;
    public Button btn_resend,btn_verify;
    /**
     * otp_icon and otpFormLayout are toggled in opposite directions by the mode switch in
     * onCreate, so exactly one of them is shown in either known mode.
     */
    public LinearLayout otp_icon,otpFormLayout;

    /**
     * True only in the six-digit modes. getOtp, validate and switchEditText all branch on it, so
     * it is set in onCreate before the text watchers are attached.
     */
    public boolean showExtra =false;

    public RelativeLayout ParentLayout;

    public ConnectivityReceiver receiver;
    /**
     * Initialised to the activity itself at construction; onResume casts it back to Activity,
     * which holds only because of this assignment.
     */
    public Context context =this;
    /**
     * Holds the launching intent's extras from onCreate onward; the request builders and the
     * result paths read their inputs from it rather than from saved state.
     */
    public Bundle bundle;

    /**
     * Binds the views, fixes the OTP mode from the "Activity" extra, wires both buttons to
     * mode-specific API calls, and attaches one text watcher per box to drive focus.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
     {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.otp_testing_activity);
         ParentLayout = findViewById(R.id.parentLayout);

         edit_otp_1 = findViewById(R.id.edit_otp_1);
         edit_otp_2 = findViewById(R.id.edit_otp_2);
         edit_otp_3 = findViewById(R.id.edit_otp_3);
         edit_otp_4 = findViewById(R.id.edit_otp_4);
         edit_otp_5 = findViewById(R.id.edit_otp_5);
         edit_otp_6 = findViewById(R.id.edit_otp_6);
         btn_resend = findViewById(R.id.btn_resend);
         btn_verify = findViewById(R.id.btn_verify);
         otp_icon = findViewById(R.id.otp_icon);
         otpFormLayout = findViewById(R.id.b);
         // getExtras returns null when the intent carries no extras, and the mode lookup below
         // calls getString on it, so the launching screen has to pass extras, at least "Activity".
         bundle = getIntent().getExtras();

         // Only boxes one to four get the key listener; onKey returns false, so key events still
         // reach the boxes' default handling.
         edit_otp_1.setOnKeyListener(this);
         edit_otp_2.setOnKeyListener(this);
         edit_otp_3.setOnKeyListener(this);
         edit_otp_4.setOnKeyListener(this);
         // Hands this instance to IncomingSMSReceiver through a static setter; onReadSMS below is
         // the callback that receives the SMS code as a digit string.
         IncomingSMSReceiver.setListener(this);


         //Add the condition on the basis of activity for extra otp
        final String ActivityName = bundle.getString("Activity")!=null?bundle.getString("Activity"):"";
         // An empty or unrecognised value matches no case, so visibility stays as the layout
         // defines it and showExtra stays false, which gives four-digit behaviour.
         switch (ActivityName){
             // Four-digit modes show the form layout, hide the icon, and set boxes five and six to
             // GONE so they take no space.
             case "BcOtp":
             case "CustOtp":
                 otpFormLayout.setVisibility(View.VISIBLE);
                 otp_icon.setVisibility(View.GONE);
                 edit_otp_5.setVisibility(View.GONE);
                 edit_otp_6.setVisibility(View.GONE);
                 showExtra =false;
                 break;
             // Six-digit modes swap the layout and icon the other way and show boxes five and six.
             // For example, "BeneOtp" sets showExtra true, so validate then needs all six boxes
             // filled.
             case "AirtelOtp":
             case "AirtelBeneOtp":
             case "BeneOtp":
                 otpFormLayout.setVisibility(View.GONE);
                 otp_icon.setVisibility(View.VISIBLE);
                 edit_otp_5.setVisibility(View.VISIBLE);
                 edit_otp_6.setVisibility(View.VISIBLE);
                 showExtra =true;
                 break;
         }


         //This function listen for any particular otp in form verify if filled ok or else snack bar does the work
         btn_verify.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Nothing is sent until every required box holds one character; otherwise only
                 // the snackbar below runs and no dialog is created.
                 if(validate())
                 {
                     // The extra is read again here from the same bundle used in onCreate, so the
                     // layout mode and the API called match.
                     final String ActivityName = bundle.getString("Activity")!=null?bundle.getString("Activity"):"";
                     switch (ActivityName){
                         case "BcOtp":
                             //Call Bc Verify Otp Api
                             BcVerifyOtp();
                             break;
                         case "BeneOtp":
                             //Call Api For DMT
                             TextToDecrypt body = new TextToDecrypt();
                             try {
                                 // Joins remitter id, beneficiary id and the typed code with
                                 // commas before encrypting. For example, "R1", "7" and "123456"
                                 // become "R1,7,123456". A missing extra is joined as the text
                                 // "null".
                                 body.setTextToDecrypt(new util().Encrypt(bundle.getString("RemitterId") + "," + bundle.getString("Id")+"," +getOtp(), "YOUR_ENCRYPTION_KEY"));
                                 BeneVerify(body,bundle.getString("position"));
                             }catch (Exception e){
                                 // If encryption throws, the stack trace is printed and no request
                                 // is sent, so the screen stays as it is without a message.
                                 e.printStackTrace();
                             }

                             break;
                         // AirtelOtp verifies a customer registration and AirtelBeneOtp verifies a
                         // beneficiary; both read six boxes.
                         case "AirtelOtp":
                             //Call Verify Otp Api for Airtel
                             verifyAirtelOtp();
                             break;
                         case "AirtelBeneOtp":
                             //Call Verify Otp Api for Airtel Beneficiary
                             verifyAirtelBeneOtp(bundle.getString("pos")+"");
                             break;

                         // CustOtp is a four-digit mode, so CustVerifyOtp sends only boxes one to
                         // four.
                         case "CustOtp":
                             //Call Api Verify Customer For AEPS
                             CustVerifyOtp();
                             break;
                     }
                 }else{
                     new util().snackBar(ParentLayout,"Please Fill OTP First!", R.color.snackBarColor);
                 }
             }
         });


         //This function listen for resend otp request , resending for otp for particular position
         btn_resend.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The resend dispatch mirrors verify. The reset that follows runs right after the
                 // request is enqueued, so the boxes clear before the server answers, whether or
                 // not the resend succeeds. For an unknown mode only the boxes are cleared.
                 final String ActivityName = bundle.getString("Activity")!=null?bundle.getString("Activity"):"";
                 switch (ActivityName){
                     case "BcOtp":
                         //Call Bc Resend Otp Api
                         BcResendOTP();
                         break;
                     case "BeneOtp":
                         //Call Api For DMT
                         TextToDecrypt body = new TextToDecrypt();
                         try {
                             // Uses the same comma-joined, encrypted form as verify but without
                             // the code, for example "R1,7".
                             body.setTextToDecrypt(new util().Encrypt(bundle.getString("RemitterId") + "," + bundle.getString("Id"), "YOUR_ENCRYPTION_KEY"));
                             BeneResendOtp(body);
                         }catch (Exception e){
                             e.printStackTrace();
                         }
                         break;
                     case "AirtelOtp":
                     // AirtelOtp and AirtelBeneOtp both resend through the same customer-level
                     // call, keyed by the "custno" extra.
                     case "AirtelBeneOtp":
                         //Call ReSend Otp Api for Airtel
                         resendAirtelOtp();
                         break;

                     case "CustOtp":
                         //Call ReSend Otp Api for Aeps Customer
                         CustResendOTP();
                         break;

                 }
                 //Clear the OTP fields
                 reset();
             }
         });


         // Window.setStatusBarColor exists only from API 21, hence the version guard; older
         // devices keep the theme's status bar.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             Window window = getWindow();

             window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
         }

         //This text watcher listen to every change in first form and switch to next view automatically
         edit_otp_1.addTextChangedListener(new TextWatcher() {
             // These watchers fire on typed input and also on setText calls from reset and
             // onReadSMS, so programmatic fills move focus the same way typing does.
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 //Do Switch Edit text Here
                 switchEditText(R.id.edit_otp_1);
             }
             @Override
             public void afterTextChanged(Editable s) {}
         });


         //This text watcher listen to every change in second form and switch to previous or next view automatically
         edit_otp_2.addTextChangedListener(new TextWatcher() {
             // Each watcher only forwards its own box id; all focus rules live in switchEditText.
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 //Do Switch Edit text Here
                 switchEditText(R.id.edit_otp_2);
             }
             @Override
             public void afterTextChanged(Editable s) {}
         });


         //This text watcher listen to every change in third form and switch to next or previous view automatically
         edit_otp_3.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 //Do Switch Edit text Here
                 switchEditText(R.id.edit_otp_3);
             }
             @Override
             public void afterTextChanged(Editable s) {}
         });


         //This text watcher listen to every change in fourth form and switch to previous or next view automatically
         edit_otp_4.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 //Do Switch Edit text Here
                 switchEditText(R.id.edit_otp_4);
             }

             @Override
             public void afterTextChanged(Editable s) {}
         });


         //This text watcher listen to every change in fifth form and switch to previous or next view automatically for 6 digit otp forms
         edit_otp_5.addTextChangedListener(new TextWatcher() {
             // Box five can still receive text from onReadSMS while it is GONE in four-digit mode.
             // Its watcher then asks box six for focus, which a GONE view cannot take.
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 //Do Switch Edit text Here
                 switchEditText(R.id.edit_otp_5);
             }
             @Override
             public void afterTextChanged(Editable s) {}
         });


         //This text watcher listen to every change in sixth form and switch to previous view automatically for 6 digit otp forms
         edit_otp_6.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 //Do Switch Edit text Here
                 switchEditText(R.id.edit_otp_6);
             }
             @Override
             public void afterTextChanged(Editable s) {}
         });
    }


     /********************************************************
      *  Verify Bc OTP 
      *******************************************************
      */
     private void BcVerifyOtp() {
         // The request carries the BcId and PhoneNumber extras plus the typed code. A missing
         // extra is passed as null here, not as "null", because no string concatenation is
         // applied.
         final AepsBcVerifyOtp bcVerifyOtp = new AepsBcVerifyOtp();
         bcVerifyOtp.setBcId(bundle.getString("BcId"));
         bcVerifyOtp.setPhone1(bundle.getString("PhoneNumber"));
         bcVerifyOtp.setSaltkey("YOUR_SALT_KEY");
         bcVerifyOtp.setSecretkey("YOUR_SECRET_KEY");
         bcVerifyOtp.setOtp(getOtp());
         // This path creates its dialog through util().showDialog, while the other calls use
         // UiHelper.createDialog; the callbacks below dismiss it in both cases.
         final Dialog dialog = new util().showDialog(OtpTestingActivity.this);
         // Each call names its own base URL when asking RetroClient for the service; the AEPS, DMT
         // and Airtel calls differ in the path segment passed here.
         Call<ArrayList<GetBcOtpModel>> call = RetroClient.getApiService("https://api.payments.example/AEPS/").BcVerifyOtp(bcVerifyOtp);
         call.enqueue(new Callback<ArrayList<GetBcOtpModel>>() {
             @Override
             public void onResponse(Call<ArrayList<GetBcOtpModel>> call, Response<ArrayList<GetBcOtpModel>> response) {
                 // Only HTTP 200 is parsed. Any other status shows the server-error snackbar, and
                 // the dialog is dismissed after either branch.
                 if(response.code()==200){
                 try {
                     // A 200 with a null or empty list matches neither branch, so the dialog just
                     // closes with no message.
                     if(response.body()!=null && !response.body().isEmpty()){
                         // For this endpoint a status code of "1" counts as success. Any other
                         // code shows the server's message, and a null code throws into the
                         // generic-error catch.
                         if(response.body().get(0).getStatusCode().equalsIgnoreCase("1")) {
                            // "ActivityName" is a separate extra from "Activity": it names the
                            // flow that asked for the code and decides the next screen. When it is
                            // "RegisterDeviceOtp", the device-change screen opens; if it is
                            // missing, the call throws into the catch below.
                            if(bundle.getString("ActivityName").equalsIgnoreCase("RegisterDeviceOtp")){
                                Intent i = new Intent(context, ChangeDeviceRegisterActivity.class);
                                i.putExtra("ActivityName", bundle.getString("ActivityName"));
                                i.putExtra("BcId",bundle.getString("BcId"));
                                i.putExtra("PhoneNumber",bundle.getString("PhoneNumber"));
                                startActivity(i);
                                // finish removes this screen, so pressing back from the next
                                // screen does not return to code entry.
                                finish();
                                new util().OpenActivityAnimation(OtpTestingActivity.this);
                            }else{
                                // Status "K", in any case, sends the agent to the second
                                // registration screen with onlyKyc true and the server message.
                                // Any other status starts at the first screen with onlyKyc false.
                                if(response.body().get(0).getStatus().equalsIgnoreCase("K")){
                                    Intent i = new Intent(OtpTestingActivity.this, AgentRegisterSecondActivity.class);
                                    i.putExtra("BcId",bundle.getString("BcId"));
                                    i.putExtra("PhoneNumber",bundle.getString("PhoneNumber"));
                                    i.putExtra("ActivityName",bundle.getString("ActivityName"));
                                    i.putExtra("onlyKyc", true);
                                    i.putExtra("Msg",""+response.body().get(0).getMessage());
                                    startActivity(i);
                                    finish();
                                    new util().OpenActivityAnimation(OtpTestingActivity.this);
                                }else{
                                    Intent i = new Intent(OtpTestingActivity.this, AgentRegisterFirstActivity.class);
                                    i.putExtra("BcId",bundle.getString("BcId"));
                                    i.putExtra("PhoneNumber",bundle.getString("PhoneNumber"));
                                    i.putExtra("ActivityName",bundle.getString("ActivityName"));
                                    i.putExtra("onlyKyc",false);
                                    startActivity(i);
                                    finish();
                                    new util().OpenActivityAnimation(OtpTestingActivity.this);
                                }
                             }
                         }else{
                             new util().snackBar(ParentLayout, ""+response.body().get(0).getMessage(),R.color.snackBarColor);
                         }
                     }
                 }catch (Exception e){
                     // Any exception in parsing or navigation lands here, including a null status,
                     // a null status code or a missing ActivityName.
                     UiHelper.printError(e).snackBar(ParentLayout, "Something went wrong.Please try again later.",R.color.snackBarColor);
                 }
                 }else{
                     new util().snackBar(ParentLayout, "Server Error.Please try again later",R.color.snackBarColor);
                 }
                 // Reached after the 200 branch, the non-200 branch and the catch, so the dialog
                 // closes on every response.
                 dialog.dismiss();
             }
             @Override
             public void onFailure(Call<ArrayList<GetBcOtpModel>> call, Throwable t) {
                 // Retrofit calls onFailure for transport errors such as no connectivity or a
                 // timeout; HTTP error codes arrive in onResponse instead.
                 UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.",R.color.snackBarColor);
             }
         });
    }



    /********************************************************
     *  Resend Bc OTP
     *******************************************************
     */
    private void BcResendOTP() {
        // Asks the AEPS service to send a new code for the same BcId and PhoneNumber extras;
        // success is again status code "1".
        final Dialog dialog = UiHelper.createDialog(OtpTestingActivity.this);
        AepsBcOtpBody bcOtpBody = new AepsBcOtpBody();
        bcOtpBody.setSecretkey("YOUR_SECRET_KEY");
        bcOtpBody.setSaltkey("YOUR_SALT_KEY");
        bcOtpBody.setPhone1(bundle.getString("PhoneNumber"));
        bcOtpBody.setBcId(bundle.getString("BcId"));
        Call<ArrayList<GetBcOtpModel>> call = RetroClient.getApiService("https://api.payments.example/AEPS/").BcResendOtp(bcOtpBody);
        call.enqueue(new Callback<ArrayList<GetBcOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBcOtpModel>> call, Response<ArrayList<GetBcOtpModel>> response) {
                 try {
                     if(response.code()==200){
                         if(response.body()!=null && !response.body().isEmpty()){
                             // Only a successful resend starts the countdown, so a failed attempt
                             // leaves the button enabled for an immediate retry.
                             if(response.body().get(0).getStatusCode().equalsIgnoreCase("1")) {
                                 ResendButtonTimer();
                                 // Falls back to "Otp Send" when the server gives no message, so
                                 // the green success snackbar still has text.
                                 new util().snackBar(ParentLayout,(response.body().get(0).getMessage() != null ? response.body().get(0).getMessage() : "Otp Send"),R.color.lightDarkGreen);
                             }else{
                                 new util().snackBar(ParentLayout, response.body().get(0).getMessage(),R.color.snackBarColor);
                             }
                         }
                     }else{
                         new util().snackBar(ParentLayout, "Server Error.Please try again later",R.color.snackBarColor);
                     }
                 }catch (Exception e){
                     // Covers a null status code on a non-empty list as well as any other parsing
                     // error.
                     new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",R.color.snackBarColor);
                     e.printStackTrace();
                 }
                 dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetBcOtpModel>> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.",R.color.snackBarColor);
            }
        });
    }


    /**********************************************
     *  Resend Bene OTP For
     ***************************************************
     */
    private void BeneResendOtp(TextToDecrypt textToDecrypt) {
        // The body is the encrypted "RemitterId,Id" string built by the resend click handler; the
        // response is a single object, not a list.
        final Dialog dialog = UiHelper.createDialog(OtpTestingActivity.this);

        Call<GetDmtResendOTPValidateBeneficiary> call = RetroClient.getApiService("https://api.payments.example/DMT/").getDmtResendOTPValidateBeneficiary(textToDecrypt);
        call.enqueue(new Callback<GetDmtResendOTPValidateBeneficiary>() {
            @Override
            public void onResponse(Call<GetDmtResendOTPValidateBeneficiary> call, Response<GetDmtResendOTPValidateBeneficiary> response) {
                if(response.code()==200){
                    try{
                        // A non-null message takes priority over the status code: it is shown in
                        // the neutral colour and no countdown starts, even if the status code is
                        // "TXN".
                        if(response.body().getMessage()!=null){
                            new util().snackBar(ParentLayout,""+response.body().getMessage(),R.color.snackBarColor);
                        }else{
                            // "TXN", in any case, marks success for the DMT endpoints. Other codes
                            // show getStatus, or the generic text if that is null.
                            if(response.body().getStatuscode()!=null && response.body().getStatuscode().equalsIgnoreCase("TXN")){
                                ResendButtonTimer();
                                new util().snackBar(ParentLayout,"OTP Send Successfully!",R.color.lightDarkGreen);
                            }else{
                                new util().snackBar(ParentLayout, response.body().getStatus()==null?"Something went wrong.Please try again later.":response.body().getStatus(),R.color.snackBarColor);
                            }
                        }
                    }catch (Exception e){
                        // Reached when the body is null or parsing throws; it prints the trace and
                        // closes the dialog without showing a snackbar.
                        dialog.dismiss();
                        e.printStackTrace();
                    }

                }else{
                    new util().snackBar(ParentLayout,"Server Error.Please try again later", R.color.snackBarColor);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetDmtResendOTPValidateBeneficiary> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.",R.color.snackBarColor);

            }
        });
    }


    /************************************************
     *   AEPS
     *  Resend Customer OTP
     *************************************************
     */
    private void CustResendOTP() {
        // CustVerifyOtp takes the BcId from ProfileSingleton, but this resend uses the "BcId"
        // extra, so the caller has to pass it for the customer flow.
        final Dialog dialog = UiHelper.createDialog(OtpTestingActivity.this);
        AepsCustResendOtpBody aepsCustResendOtpBody = new AepsCustResendOtpBody();
        aepsCustResendOtpBody.setBcId(bundle.getString("BcId"));
        aepsCustResendOtpBody.setCustno(bundle.getString("MobileNumber"));
        aepsCustResendOtpBody.setSaltkey("YOUR_SALT_KEY");
        aepsCustResendOtpBody.setSecretkey("YOUR_SECRET_KEY");
        Call<ArrayList<GetAepsCustResendOtpModel>> call = RetroClient.getApiService("https://api.payments.example/AEPS/").getAepsCustResendOtp(aepsCustResendOtpBody);
        call.enqueue(new Callback<ArrayList<GetAepsCustResendOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAepsCustResendOtpModel>> call, Response<ArrayList<GetAepsCustResendOtpModel>> response) {
                try {
                    if(response.code()==200){
                        if(response.body() != null && !response.body().isEmpty()){
                            // AEPS customer calls use "001" as the success code, not the "1" used
                            // by the BC calls.
                            if(response.body().get(0).getStatusCode().equalsIgnoreCase("001")){
                                ResendButtonTimer();
                                new util().snackBar(ParentLayout, ""+response.body().get(0).getMessage(),R.color.lightDarkGreen);
                            }else{
                                new util().snackBar(ParentLayout, ""+response.body().get(0).getMessage(),R.color.snackBarColor);
                            }
                        }else{
                            // An empty list is reported here as a server error, whereas the BC
                            // calls stay silent on an empty list.
                            new util().snackBar(ParentLayout, "Server Error.Please try again later",R.color.snackBarColor);
                        }
                    }else{
                        new util().snackBar(ParentLayout, "Server Error.Please try again later",R.color.snackBarColor);
                    }
                }catch (Exception e){
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",R.color.snackBarColor);
                    e.printStackTrace();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetAepsCustResendOtpModel>> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.",R.color.snackBarColor);
            }
        });
    }



    /*******************************************************
     *  Verify Bene OTP
     ******************************************************
     */
    private void BeneVerify(TextToDecrypt textToDecrypt, final String position) {
        // On success this screen returns to its caller instead of opening a new one, so the result
        // reaches the caller only if it started this screen for a result.
        final Dialog dialog = UiHelper.createDialog(OtpTestingActivity.this);
        Call<GetDmtValidateBeneficiary> call = RetroClient.getApiService("https://api.payments.example/DMT/").getDmtValidateBeneficiary(textToDecrypt);
        call.enqueue(new Callback<GetDmtValidateBeneficiary>() {
            @Override
            public void onResponse(Call<GetDmtValidateBeneficiary> call, Response<GetDmtValidateBeneficiary> response) {
               if(response.code()==200){
                   try{
                       // As with resend, a non-null message is shown and stops processing, so
                       // success needs both a null message and a "TXN" status code.
                       if(response.body().getMessage()!=null){
                           new util().snackBar(ParentLayout,""+response.body().getMessage(),R.color.snackBarColor);
                       }else{
                           if(response.body().getStatuscode()!=null && response.body().getStatuscode().equalsIgnoreCase("TXN")){
                               Intent i = new Intent();
                               i.putExtra("position",position);
                               // Hands the original "position" extra back with RESULT_OK; finish
                               // then delivers it to the caller.
                               setResult(RESULT_OK,i);
                               finish();
                           }else{

                               new util().snackBar(ParentLayout, response.body().getStatus()==null?"Something went wrong.Please try again later.":response.body().getStatus(),R.color.snackBarColor);
                           }
                       }
                   }catch (Exception e){
                       new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                       e.printStackTrace();
                   }
               }else{
                   // A non-200 status here shows the generic message rather than the server-error
                   // text used by the other calls.
                   new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
               }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetDmtValidateBeneficiary> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.",R.color.snackBarColor);
            }
        });

    }

    /**********************************************************************
     *  Verify Aeps Customer For
     * ******************************************************
     */
    private void CustVerifyOtp() {
    // Sends the typed code with the MobileNumber and Name extras to the customer registration
    // endpoint. On success it opens the AEPS screen named by the "AepsIntent" extra.
    final Dialog dialog = UiHelper.createDialog(OtpTestingActivity.this);

        AepsCustRegistrationBody body = new AepsCustRegistrationBody();
        // BcId comes from ProfileSingleton, not the extras, so it depends on the profile having
        // been loaded earlier.
        body.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        body.setCustno(bundle.getString("MobileNumber"));
        body.setSaltkey("YOUR_SALT_KEY");
        body.setSecretkey("YOUR_SECRET_KEY");
        body.setCustName(bundle.getString("Name"));

        body.setOtp(getOtp());
        Call<ArrayList<GetAepsCustRegistrationModel>> call = RetroClient.getApiService("https://api.payments.example/AEPS/").getAepsCustRegistration(body);
        call.enqueue(new Callback<ArrayList<GetAepsCustRegistrationModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAepsCustRegistrationModel>> call, Response<ArrayList<GetAepsCustRegistrationModel>> response) {
                try {
                    // The dialog is dismissed before any parsing, so no later branch, including
                    // the catch, needs to close it.
                    dialog.dismiss();
                    if(response.code()==200){
                        if(response.body()!=null && !response.body().isEmpty()){
                            // "001" is success. Other codes show the server message, and a null or
                            // empty list closes with no message.
                            if(response.body().get(0).getStatusCode().equalsIgnoreCase("001")){
                                // The "AepsIntent" extra picks the next AEPS screen. If it matches
                                // none of the seven names, i stays an intent with no target, so
                                // startActivity throws and the catch shows the generic error. If
                                // the extra is missing, the first comparison throws and the same
                                // catch runs.
                                Intent i = new Intent();
                                if(getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("CashWithdrawActivity")){
                                    i=new Intent(OtpTestingActivity.this, CashWithdrawActivity.class);
                                }else if(getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("IciciCashWithdrawActivity")){
                                    i=new Intent(OtpTestingActivity.this, IciciCashWithdrawActivity.class);

                                }else if(getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("KotakCashWithdrawActivity")){
                                    i=new Intent(OtpTestingActivity.this, KotakCashWithdrawActivity.class);
                                }else if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("BalanceInquiryActivity")) {
                                    i = new Intent(OtpTestingActivity.this, BalanceInquiryActivity.class);
                                }else if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("IciciBalanceInquiryActivity")) {
                                    i = new Intent(OtpTestingActivity.this, IciciBalanceInquiryActivity.class);
                                }else if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("KotakBalanceInquiryActivity")) {
                                    i = new Intent(OtpTestingActivity.this, KotakBalanceInquiryActivity.class);
                                }else if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("MiniStatementActivity")) {
                                    i = new Intent(OtpTestingActivity.this, MiniStatementActivity.class);
                                }

                                // The new screen receives the original "AepsIntent" value, the
                                // customer name from the response, and the caller's MobileNumber
                                // under "edit_mobile_verify".
                                i.putExtra("AepsIntent", getIntent().getStringExtra("AepsIntent"));
                                i.putExtra("customerName", response.body().get(0).getCustName());
                                // This fixed PidOptions XML is passed unchanged; IciciPidData
                                // below differs from it only in the format attribute's value.
                                i.putExtra("pidData", "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"1\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>");
                                i.putExtra("IciciPidData", "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>");
                                // MiniStatementActivity reads its RD options per vendor
                                i.putExtra("mantraData", i.getStringExtra("pidData"));
                                // These calls read pidData back from the same intent, so all five
                                // vendor keys carry the identical string. pidData has to be put
                                // before them.
                                i.putExtra("morphoData", i.getStringExtra("pidData"));
                                i.putExtra("secureGenData", i.getStringExtra("pidData"));
                                i.putExtra("tatvikData", i.getStringExtra("pidData"));
                                i.putExtra("starTekData", i.getStringExtra("pidData"));
                                // The mobile number is copied from this screen's extras, not from
                                // the response.
                                i.putExtra("edit_mobile_verify", bundle.getString("MobileNumber"));
                                startActivity(i);
                                finish();
                                new util().OpenActivityAnimation(OtpTestingActivity.this);
                                 // Runs after startActivity and finish have been called; the
                                 // snackbar is attached to this screen's own layout.
                                 new util().snackBar(ParentLayout,response.body().get(0).getMessage()!=null?response.body().get(0).getMessage():"",R.color.snackBarColor);
                            }else{
                                new util().snackBar(ParentLayout, ""+response.body().get(0).getMessage(),R.color.snackBarColor);
                            }
                        }

                    }else{
                        new util().snackBar(ParentLayout, "Server Error.Please try again later",R.color.snackBarColor);
                    }
                }catch (Exception e){
                    new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetAepsCustRegistrationModel>> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.",R.color.snackBarColor);
            }
        });
    }

    /********************************************************
     * Start Resend Timer for any form for countDown time 10s
     *******************************************************
     */
    private void ResendButtonTimer() {
        // Disables resend and swaps to the disabled drawable before counting, so a tap during the
        // countdown cannot start another request or a second timer.
        btn_resend.setEnabled(false);
        btn_resend.setBackground(getResources().getDrawable(R.drawable.round_corner_disable));
       // The timer runs 10000 ms in total with a 1000 ms interval, so the label steps down about
       // once per second for ten seconds.
       new CountDownTimer(10000,1000){

           @Override
           public void onTick(long millisUntilFinished) {
               // Integer division truncates, so 8999 ms left shows "RESEND IN 8"; the label never
               // shows fractions.
               btn_resend.setText(UiHelper.newBuilder("RESEND IN ").append(millisUntilFinished / 1000).toString());
           }

           @Override
           public void onFinish() {
               // Restores the label, enabled state and normal drawable together, undoing all three
               // changes made at the start.
               btn_resend.setText("RESEND OTP");
               btn_resend.setEnabled(true);
               btn_resend.setBackground(getResources().getDrawable(R.drawable.round_corner));
           }
       }.start();
    }


    /************************************************
     * Get Current typed Otp as String
     *************************************************
     */
    private String getOtp() {
     // Concatenates the trimmed box texts in order, for example "4", "8", "2", "1" gives "4821".
     // In six-digit mode boxes five and six are appended; in four-digit mode they are ignored even
     // if filled.
     if(!showExtra){
         return new StringBuilder().append(edit_otp_1.getText().toString().trim()).append(edit_otp_2.getText().toString().trim()).append(edit_otp_3.getText().toString().trim()).append(edit_otp_4.getText().toString().trim()).toString();
     }else{
         return new StringBuilder().append(edit_otp_1.getText().toString().trim()).append(edit_otp_2.getText().toString().trim()).append(edit_otp_3.getText().toString().trim()).append(edit_otp_4.getText().toString().trim()).append(edit_otp_5.getText().toString().trim()).append(edit_otp_6.getText().toString().trim()).toString();
     }
    }


    /**********************************************************************************************************************************
     *  Resend Otp Airtel Bank
     **********************************************************************************************************************************
     */
    private void resendAirtelOtp() {
        // Resends through the customer endpoint using the "custno" extra and the profile's AEPS
        // BcId; the same call serves both AirtelOtp and AirtelBeneOtp.
        final Dialog dialog = UiHelper.createDialog(OtpTestingActivity.this);

        AirtelOTPBody resendBody =new AirtelOTPBody();
        // Prefixing "" turns a missing extra into the text "null" rather than a null field.
        resendBody.setCustno(""+bundle.getString("custno"));
        resendBody.setBc_id(ProfileSingleton.getInstance().getAepsbcid());
        Call<ArrayList<GetAirtelOTPModel>> call = RetroClient.getApiService("https://api.payments.example/Airtel/").getAirtelResendOTPModel(resendBody);
        call.enqueue(new Callback<ArrayList<GetAirtelOTPModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAirtelOTPModel>> call, Response<ArrayList<GetAirtelOTPModel>> response) {
                     if(response.code()==200){
                 try {
                         // The body is not checked for null or empty, so either case throws and
                         // the catch shows the generic message. Success is "001" and starts the
                         // countdown.
                         if(response.body().get(0).getStatusCode().equalsIgnoreCase("001")){

                             ResendButtonTimer();
                             new util().snackBar(ParentLayout,response.body().get(0).getMessage(),R.color.lightDarkGreen);
                         }else{
                             new util().snackBar(ParentLayout, response.body().get(0).getMessage(),R.color.snackBarColor);
                         }
                 }catch (Exception e){
                     new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                 }
                     }else{
                         new util().snackBar(ParentLayout,"Server Error.Please try again later",R.color.snackBarColor);
                     }
                 dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetAirtelOTPModel>> call, Throwable t) {
                new util().snackBar(ParentLayout,"Connection Problem.Please try again later.",R.color.snackBarColor);
                dialog.dismiss();
            }
        });
    }


    /**
     * Verify Airtel Beneficiary
     * @param pos position returned with the result
     */
    private void verifyAirtelBeneOtp(final String pos) {
        // Sends the beneficiary account, beneficiary mobile and customer number from the extras
        // with the typed code. On success it returns to the caller rather than opening a screen.
        final Dialog dialog = UiHelper.createDialog(OtpTestingActivity.this);

        AirtelVerifyBeneOtpBody body = new AirtelVerifyBeneOtpBody();  //Set the body for Request
        body.setBeneaccno(""+bundle.getString("beneaccount"));
        body.setBenemobile(""+bundle.getString("benemobile"));
        body.setCustno(""+bundle.getString("custno"));
        // getOtp reads six boxes here because this mode set showExtra true in onCreate.
        body.setOtp(getOtp());

        Call<ArrayList<GetVerifyBeneOtpModel>> call = RetroClient.getApiService("https://api.payments.example/Airtel/").getVerifyBeneOtpModel(body);
        call.enqueue(new Callback<ArrayList<GetVerifyBeneOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetVerifyBeneOtpModel>> call, Response<ArrayList<GetVerifyBeneOtpModel>> response) {

                // A null or empty body throws inside the try below, and the catch shows the
                // generic message instead.
                if(response.code()==200){
                try {
                     // Success needs both status code "001" and status "v", each compared ignoring
                     // case; a null in either field throws into the catch.
                     if(response.body().get(0).getStatusCode().equalsIgnoreCase("001") && response.body().get(0).getStatus().equalsIgnoreCase("v")){
                            Intent i = new Intent();
                                i.putExtra("position",pos);
                                i.putExtra("status",response.body().get(0).getStatus());
                                i.putExtra("BankId",response.body().get(0).getBankid());
                            // The result carries the position, the status and the bank id from the
                            // response, and finish hands it to the caller.
                            setResult(RESULT_OK,i);
                            finish();
                     }else{
                       new util().snackBar(ParentLayout,response.body().get(0).getMessage(),R.color.snackBarColor);
                     }
                }catch (Exception e){
                    new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                }
                }else{
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetVerifyBeneOtpModel>> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.",R.color.snackBarColor);
            }
        });

    }


    /*************************************************************************************************************************************************************************
     * Verify the Customer registration Otp Airtel func
     *****************************************************************************************************************************************************************************
     */
    private void verifyAirtelOtp() {
        // Sends name, number, pincode, date of birth and address from the extras, together with
        // the typed code and the profile's user code, to the customer registration endpoint.
        final Dialog dialog = UiHelper.createDialog(OtpTestingActivity.this);

        AirtelCustRegistrationBody body = new AirtelCustRegistrationBody(); //Create Body For Registration
        body.setCustFName(bundle.getString("custFirstName"));
        body.setCustLName(bundle.getString("custLastName"));
        body.setCustno(bundle.getString("custno"));
        body.setPincode(bundle.getString("pincode"));
        body.setDob(bundle.getString("dob"));
        body.setAddress(bundle.getString("address"));
        body.setOtp(getOtp());
        // The user code comes from ProfileSingleton, so it relies on the profile loaded before
        // this screen.
        body.setUsercode(ProfileSingleton.getInstance().getUserCode());

        Call<ArrayList<GetAirtelCustRegistrationModel>> call = RetroClient.getApiService("https://api.payments.example/Airtel/").getAirtelCustRegistrationModel(body);
        call.enqueue(new Callback<ArrayList<GetAirtelCustRegistrationModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAirtelCustRegistrationModel>> call, Response<ArrayList<GetAirtelCustRegistrationModel>> response) {
                    if(response.code()==200){
                try {
                        if(response.body().get(0).getStatusCode().equalsIgnoreCase("001")){  //this case is for success response
                            // After "001", getIsairtellive has to equal "True", ignoring case,
                            // before the customer is set up. Any other value shows an error dialog
                            // aimed at MainActivity instead of the beneficiary list, and a null
                            // value throws into the catch.
                            if(response.body().get(0).getIsairtellive().equalsIgnoreCase("True")){ //this case check airtel is live or not
                                // BeneficiaryList is started with no extras, so the customer
                                // details from the response reach it only through the shared
                                // AirtelSingleton filled here.
                                AirtelSingleton.ourInstance.setCustFirstName(response.body().get(0).getCustFirstName());
                                AirtelSingleton.ourInstance.setCustLastName(response.body().get(0).getCustLastName());
                                AirtelSingleton.ourInstance.setDOB(response.body().get(0).getDOB());
                                AirtelSingleton.ourInstance.setAddress(response.body().get(0).getAddress());
                                AirtelSingleton.ourInstance.setPincode(response.body().get(0).getPincode());
                                AirtelSingleton.ourInstance.setCustId(response.body().get(0).getCustId());
                                AirtelSingleton.ourInstance.setIsairtellive(response.body().get(0).getIsairtellive());
                                // The mobile number comes from this screen's extras, not the
                                // response, and "null" is stored when the extra is missing.
                                AirtelSingleton.ourInstance.setCustmobile(""+bundle.getString("custno"));
                                AirtelSingleton.ourInstance.setTotal_limit(response.body().get(0).getTotalLimit());
                                AirtelSingleton.ourInstance.setUsed_limit(response.body().get(0).getUsedLimit());
                                startActivity(new Intent(OtpTestingActivity.this, BeneficiaryList.class));
                                finish();
                                new util().OpenActivityAnimation(OtpTestingActivity.this);
                            }else{
                                new util().commonDialogToWhere("Error",response.body().get(0).getMessage(),false,OtpTestingActivity.this,MainActivity.class);
                            }
                        }else{
                            new util().snackBar(ParentLayout,response.body().get(0).getMessage(),R.color.snackBarColor);
                        }
                }catch (Exception e){
                    new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                }
                    }else{
                        new util().snackBar(ParentLayout,"Server Error.Please try again later",R.color.snackBarColor);
                    }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetAirtelCustRegistrationModel>> call, Throwable t) {
                new util().snackBar(ParentLayout,"Connection Problem.Please try again later.",R.color.snackBarColor);
                dialog.dismiss();
            }
        });
    }

    /**************************************************
     * Clear all OTP fields and focus the first one
     ********************************************
     */
    private void reset(){
        // Clears every box, including the hidden ones in four-digit mode, so digits from an
        // earlier SMS fill do not remain there.
        edit_otp_1.setText("");
        edit_otp_2.setText("");
        edit_otp_3.setText("");
        edit_otp_4.setText("");
        edit_otp_5.setText("");
        edit_otp_6.setText("");
        // The watchers move focus as each box is emptied, so the first box is focused last to
        // leave the cursor at the start.
        edit_otp_1.requestFocus();
    }


    /*************************************************
     *  Switch Edit Text Automatically For OTP
     ***********************************************
     */
    private void switchEditText(int id) {
        // Applies the focus rules for the box whose text just changed; each watcher passes the id
        // of its own box.
        EditText editText = findViewById(id);
        switch (id){
            case R.id.edit_otp_1:
                // Box one only moves forward on exactly one character. Emptying it keeps focus
                // there, since there is no previous box.
                if(UiHelper.getTextLength(edit_otp_1)==1){
                    edit_otp_2.requestFocus();
                }
                break;
            case R.id.edit_otp_2:
                // For boxes two to five, an empty box moves focus back one box and any text moves
                // it forward one, so backspacing through the digits walks focus to the left.
                if(UiHelper.getTextLength(edit_otp_2)==0){
                    edit_otp_1.requestFocus();
                }else{
                    edit_otp_3.requestFocus();
                }
                break;
            case R.id.edit_otp_3:
                if(UiHelper.getTextLength(edit_otp_3)==0){
                    edit_otp_2.requestFocus();
                }else{
                    edit_otp_4.requestFocus();
                }
                break;
            case R.id.edit_otp_4:
               // Box four ends the four-digit code. With text it hides the keyboard, unless
               // showExtra is set, in which case focus goes on to box five.
               if(UiHelper.getTextLength(edit_otp_4)==0){
                   edit_otp_3.requestFocus();
               }else{
                   if(showExtra){
                       edit_otp_5.requestFocus();
                   }else{
                       new util().hideKeyBoard(edit_otp_4,OtpTestingActivity.this);
                   }
               }
                break;
            case R.id.edit_otp_5:
                if(UiHelper.getTextLength(edit_otp_5)==0){
                    edit_otp_4.requestFocus();
                }else{
                 edit_otp_6.requestFocus();
                }
                break;
            case R.id.edit_otp_6:
                // Box six is the last box: emptying it steps back to five and filling it hides the
                // keyboard.
                if(UiHelper.getTextLength(edit_otp_6)==0){
                    edit_otp_5.requestFocus();
                }else{
                  new util().hideKeyBoard(edit_otp_6,OtpTestingActivity.this);
                }
                break;
        }
    }



    /**************************************************
     * Validate Field
     **************************************************
     */
    private boolean validate() {
        // Each required box must hold exactly one character. The showExtra term makes boxes five
        // and six required only in six-digit mode; for example, four filled boxes pass in CustOtp
        // mode but fail in BeneOtp mode.
        return UiHelper.getTextLength(edit_otp_1)==1 && UiHelper.getTextLength(edit_otp_2)==1 && UiHelper.getTextLength(edit_otp_3)==1 && UiHelper.getTextLength(edit_otp_4)==1 && (!showExtra || (UiHelper.getTextLength(edit_otp_5)==1 && UiHelper.getTextLength(edit_otp_6)==1));
    }


    /**
     * Fills the boxes from the start of the string, one character each, stopping after six boxes
     * or at the end of the string. For example, "4821" fills boxes one to four and leaves five and
     * six as they were. It does not press verify; the user still taps the button.
     */
    @Override
    public void onReadSMS(String digitsOnly) {
        // The OTP read from the SMS goes into the boxes one digit each
        EditText[] boxes = {edit_otp_1, edit_otp_2, edit_otp_3, edit_otp_4, edit_otp_5, edit_otp_6};
        // Each setText fires that box's watcher, so focus advances as the boxes fill. In
        // four-digit mode a six-digit string also fills the hidden boxes, which getOtp then
        // ignores.
        for (int i = 0; i < boxes.length && i < digitsOnly.length(); i++) {
            boxes[i].setText(digitsOnly.substring(i, i + 1));
        }
    }

     /**
      * Returning false means the key was not consumed, so the box still handles it, backspace
      * included, in the normal way.
      */
     @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Unregisters the connectivity receiver stored by onResume and then clears the field, so the
     * next resume fetches a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        receiver= null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkSession runs on every resume, not only on creation, so returning to this screen
        // checks the session again; the cast holds because context is this activity.
        new util().checkSession((Activity) context);
        super.onResume();

        // A receiver is fetched only when onPause has cleared the field, so the field holds at
        // most one receiver at a time.
        if(receiver==null){
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
