/*
 * Collects a name, surname and six-digit pincode for the mobile number passed in the intent,
 * encrypts them as one comma-joined string and posts it to the remitter registration service. On a
 * "TXN" reply it copies the remitter's name, number, id, KYC status and limits into
 * BeneficiarySingleton, opens BeneficiaryList with an empty list and closes. Every other outcome
 * shows a snackbar and keeps the form open. onResume checks the session and registers a
 * no-connection receiver that onPause unregisters, so those two must stay paired.
 */
package org.briradex.paisa.mobileRecharge;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetDmtRemitterDetails;
import org.briradex.paisa.apiService.DataModel.GetDmtRemitterRegistrationModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.BeneficiarySingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers the remitter whose number MobileRechargeActivity did not find ("PhoneNumber"); the
 * registered remitter goes on to the beneficiary list, as a found one does.
 */
public class MobileReg extends AppCompatActivity {

    public EditText mobileEditText, nameEditText, surnameEditText, pincodeEditText;
    public Button registerButton;
    public RelativeLayout parent;
    public View closeButton;
    public Context context = this;
    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_reg);
        parent = (RelativeLayout) findViewById(R.id.activity_mobile_reg);
        mobileEditText = (EditText) findViewById(R.id.RMobileEditText);
        nameEditText = (EditText) findViewById(R.id.RNameEditText);
        surnameEditText = (EditText) findViewById(R.id.RSurnameEditText);
        pincodeEditText = (EditText) findViewById(R.id.RPincodeEditText);
        registerButton = (Button) findViewById(R.id.registerButton);
        closeButton = findViewById(R.id.cross);

        // The number comes from the "PhoneNumber" extra and is not validated here; whatever the
        // field holds when Register is pressed is what gets sent.
        mobileEditText.setText(getIntent().getStringExtra("PhoneNumber"));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish() so the closing animation replaces the default
                // transition.
                overridePendingTransition(R.anim.close1, R.anim.close2);
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty name or surname first,
                // then the pincode, which must measure exactly 6, so "56001" (5) and "5600012" (7)
                // are both rejected.
                if (UiHelper.getTextLength(nameEditText) == 0 || UiHelper.getTextLength(surnameEditText) == 0) {
                    new util().snackBar(parent, "Please fill name first!", R.color.snackBarColor);
                } else if (UiHelper.getTextLength(pincodeEditText) != 6) {
                    new util().snackBar(parent, "Please enter a valid pincode!", R.color.snackBarColor);
                } else {
                    TextToDecrypt textToDecrypt = new TextToDecrypt();
                    // If Encrypt throws, the catch only prints the trace and apiCall is never
                    // reached, so the user sees no message.
                    try {
                        // "mobile,name,surname,pincode", encrypted like the remitter lookup
                        textToDecrypt.setTextToDecrypt(new util().Encrypt(mobileEditText.getText().toString() + "," + nameEditText.getText().toString().trim() + "," + surnameEditText.getText().toString().trim() + "," + pincodeEditText.getText().toString(), "ENCRYPTION_KEY_PLACEHOLDER"));
                        apiCall(textToDecrypt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The dialog opens before the request is queued and is dismissed in both callbacks, so every
     * path closes it.
     */
    private void apiCall(TextToDecrypt textToDecrypt) {
        final Dialog dialog = UiHelper.createDialog(this);
        Call<GetDmtRemitterRegistrationModel> call = RetroClient.getApiService("https://api.remitter-service.example/DMT/").getDmtRemitterRegistrationModelData(textToDecrypt);
        call.enqueue(new Callback<GetDmtRemitterRegistrationModel>() {
            @Override
            public void onResponse(Call<GetDmtRemitterRegistrationModel> call, Response<GetDmtRemitterRegistrationModel> response) {
                // Only HTTP 200 reaches the body; for other codes Retrofit leaves body() null, so
                // they go straight to the server-error snackbar.
                if (response.code() == 200) {
                    try {
                        // A non-null message takes precedence over the status code: a reply with
                        // message "Exists" and statuscode "TXN" only shows "Exists" and does not
                        // register.
                        if (response.body().getMessage() != null) {
                            new util().snackBar(parent, "" + response.body().getMessage(), R.color.snackBarColor);
                        } else if ("TXN".equals(response.body().getStatuscode())) {
                            // The reply's data has the remitter-details shape; a null anywhere in
                            // the chains below throws, which the catch turns into the generic
                            // error snackbar.
                            GetDmtRemitterDetails.Data data = response.body().getData();
                            BeneficiarySingleton.ourInstance.setName(data.getRemitter().getName());
                            BeneficiarySingleton.ourInstance.setMobileNo(data.getRemitter().getMobile());
                            BeneficiarySingleton.ourInstance.setRemitterId(data.getRemitter().getId());
                            BeneficiarySingleton.ourInstance.setKycStatus(data.getRemitter().getKycstatus());
                            // Concatenating with "" turns consumed and total into Strings whatever
                            // their type; a null value becomes the text "null".
                            BeneficiarySingleton.ourInstance.setUsedLimit("" + data.getRemitterLimit().getItem().getLimit().getConsumed());
                            BeneficiarySingleton.ourInstance.setTotalLimit("" + data.getRemitterLimit().getItem().getLimit().getTotal());
                            // Resets the list so beneficiaries from an earlier remitter kept in
                            // the singleton are not shown for this one.
                            BeneficiarySingleton.ourInstance.setBeneficiaryList(new ArrayList<GetDmtRemitterDetails.Item>());
                            startActivity(new Intent(MobileReg.this, BeneficiaryList.class));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            // Finishing here means Back from BeneficiaryList does not return to
                            // the filled form.
                            finish();
                        } else {
                            new util().snackBar(parent, "" + response.body().getStatus(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        new util().snackBar(parent, "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(parent, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Runs after every 200 branch, including the catch, because the try sits inside
                // the if.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetDmtRemitterRegistrationModel> call, Throwable t) {
                // Reached on network errors or a failure to parse the reply, never on HTTP error
                // codes.
                UiHelper.dismissDialog(dialog).snackBar(parent, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked on every resume, including a return from another app, not only on
        // the first start.
        new util().checkSession((Activity) context);
        // The null check keeps a second receiver from being registered while one is still active.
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
        // Cleared so the next onResume registers a fresh receiver; unregistering the same receiver
        // twice would throw IllegalArgumentException.
        receiver = null;
    }
}
