/*
 * Collects delivery and billing details for the cart order, records the order through a payment
 * insert API, and on success opens PayMentGateWay with the row and transaction ids that come back.
 * The activity is its own TextWatcher on five required fields and enables the checkout button only
 * while none of them is empty. On click it checks the lengths of the pin code and the mobile
 * number, builds an encrypted udf5 token from the profile id, the mobile number and a timestamp,
 * then posts the request while a progress dialog is shown. Amount, quantity and add-on flags come
 * from the extras that CartActivity sets.
 */
package org.briradex.paisa.MicroATM;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.briradex.paisa.Payment.PayMentGateWay;
import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.PayUMoneyInsertBody;
import org.briradex.paisa.apiService.DataModel.PayUmoneyInsertModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckoutActivity extends AppCompatActivity implements TextWatcher{
    public ConstraintLayout llmain;
    public EditText edtDeliveryAddress, edtPincode, edtLankmark, edtMobile, edtBillingName,
            edtGST, edtBillingAddress;
    public Button txtCheckout;
    /**
     * Holds the result of the last isAllInputValid check.
     */
    public boolean isValid = false;
    /**
     * onResume gets this receiver, and onPause unregisters it and clears the field, so each resume
     * gets a new one.
     */
    public ConnectivityReceiver receiver;
    /**
     * udf5 holds the encrypted token. It goes into the request and is also passed on to the
     * gateway. toCheckPayUmoney is "1" before the first insert and "2" once the single retry has
     * been used.
     */
    public String udf5 ="";public String toCheckPayUmoney ="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        init();
        // Runs once after init so the button state matches the fields as they start.
        isAllInputValid();
            txtCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only lengths are checked: 6 characters for the pin code, 10 for the mobile
                    // number. The pin code is checked first, so only one message is shown per
                    // click.
                    if (edtPincode.getText().toString().length() != 6) {
                        new util().snackBar(llmain, "Enter Valid Pin code", R.color.snackBarColor);
                    } else if (edtMobile.getText().toString().length() != 10) {
                        new util().snackBar(llmain, "Enter Valid Mobile Numbetr", R.color.snackBarColor);
                    }
                    else {
                        // Set back to "1" on every valid click, so each checkout attempt gets its
                        // own retry.
                        toCheckPayUmoney ="1";
                        // Builds the timestamp from the locale's date-time format with spaces,
                        // hyphens and colons removed, then adds the current millisecond to the
                        // end.
                        String currentDateTime = DateFormat.getDateTimeInstance().format(new Date());
                        currentDateTime = currentDateTime.replace(" ", "");
                        int mSecond = Calendar.getInstance().get(Calendar.MILLISECOND);
                        currentDateTime = currentDateTime.replace("-", "").replace(":", "") + mSecond;
                        String Udf5 =null;
                        try{
                            // If Encrypt throws, the stack trace is printed and Udf5 stays null,
                            // so udf5 becomes the text "null".
                            Udf5 = new util().Encrypt(ProfileSingleton.getInstance().getAepsbcid() +","+ ProfileSingleton.getInstance().getMobileNo()+","+ currentDateTime, "ENCRYPTION_KEY_PLACEHOLDER");
                        }catch (Exception ex){ex.printStackTrace();}
                        udf5 ="" +Udf5;
                        // The dialog is passed along so that the callbacks and the retry dismiss
                        // the same instance.
                        insertDataPayUMoney(new util().showDialog(CheckoutActivity.this));
                    }
                }});
    }
    /**
     * Fills the request body from the profile singleton, the form fields and the intent extras,
     * then enqueues the call. The outcome arrives in the Retrofit callbacks, which on Android run
     * on the main thread.
     */
    private void insertDataPayUMoney(final Dialog Dialog) {
        PayUMoneyInsertBody payUMoneyInsertBody = new PayUMoneyInsertBody();
        payUMoneyInsertBody.setFirstName("" + ProfileSingleton.getInstance().getUserName());
        payUMoneyInsertBody.setPhone("" + ProfileSingleton.getInstance().getMobileNo());
        payUMoneyInsertBody.setEmail("" + ProfileSingleton.getInstance().getEmailId());
        payUMoneyInsertBody.setAddress1("" + edtDeliveryAddress.getText().toString());
        payUMoneyInsertBody.setAddress2("" + edtBillingAddress.getText().toString());
        payUMoneyInsertBody.setLandmark("" + edtLankmark.getText().toString());
        payUMoneyInsertBody.setPinCode("" + edtPincode.getText().toString());
        payUMoneyInsertBody.setBillingName("" + edtBillingName.getText().toString());
        payUMoneyInsertBody.setGstNo("" + edtGST.getText().toString());
        // These extras come from CartActivity. The "" prefix turns a missing one into "null".
        payUMoneyInsertBody.setBrandingKit("" + getIntent().getStringExtra("brandingKit"));
        payUMoneyInsertBody.setWarranty("" + getIntent().getStringExtra("warranty"));
        payUMoneyInsertBody.setQuantity("" + getIntent().getStringExtra("quantity"));
        payUMoneyInsertBody.setAmount("" + getIntent().getStringExtra("amount"));
        payUMoneyInsertBody.setUdf1("" + ProfileSingleton.getInstance().getAepsbcid());
        payUMoneyInsertBody.setUdf5("" + udf5);
        payUMoneyInsertBody.setProductinfo("Micro Atm");
        Call<PayUmoneyInsertModel> call = RetroClient.getApiService("https://api.payments-host.example/Common/").getPayUMoneuInsertApi(payUMoneyInsertBody);
        call.enqueue(new Callback<PayUmoneyInsertModel>() {
            @Override
            public void onResponse(Call<PayUmoneyInsertModel> call, Response<PayUmoneyInsertModel> response) {
                // Only HTTP 200 has its body read. Any other code shows the generic server error.
                if (response.code() == 200) {
                    if (response.body() == null || response.body().getStatuscode().isEmpty()) {
                    } else if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                        // Status "000" means the insert succeeded. The gateway gets the server's
                        // rowid and transactionid, plus the same udf5 that was sent.
                        Intent intent = new Intent(CheckoutActivity.this, PayMentGateWay.class);
                        intent.putExtra("FIRST_NAME", ProfileSingleton.getInstance().getUserId());
                        intent.putExtra("PHONE_NUMBER", ProfileSingleton.getInstance().getMobileNo());
                        intent.putExtra("EMAIL_ADDRESS", ProfileSingleton.getInstance().getEmailId());
                        intent.putExtra("AMT", ""+getIntent().getStringExtra("amount"));
                        intent.putExtra("rowid", "" + response.body().getRowid());
                        intent.putExtra("transactionid", "" + response.body().getTransactionid());
                        intent.putExtra("brandingKit", "" + getIntent().getStringExtra("brandingKit"));
                        intent.putExtra("warranty", "" + getIntent().getStringExtra("warranty"));
                        intent.putExtra("udf5", "" + udf5);
                        startActivity(intent);
                        // Finishing removes the checkout form, so going back from the gateway does
                        // not show it again.
                        finish();
                    }else if (response.body().getStatuscode().equalsIgnoreCase("111") ) {
                        // retry the insert once before reporting a failure
                        if(toCheckPayUmoney.equals("1")){
                            // The flag changes before the second call, so a second "111" goes to
                            // the else branch. The same dialog stays open during the retry.
                            toCheckPayUmoney = "2";
                            insertDataPayUMoney(Dialog);
                        }else {
                        Dialog.dismiss();
                        new util().snackBar(llmain, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }}
                    else {
                        // For any other status, the message sent by the server is shown.
                        Dialog.dismiss();
                        new util().snackBar(llmain, "" + response.body().getMessage(), R.color.snackBarColor);
                    }

                } else {
                    Dialog.dismiss();
                    new util().snackBar(llmain, "Server Error.Please try again later", R.color.snackBarColor);
                }

            }

            @Override
            public void onFailure(Call<PayUmoneyInsertModel> call, Throwable t) {
                // Runs when the request could not be completed or its response could not be read.
                Dialog.dismiss();
                new util().snackBar(llmain, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }

        });
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Every edit to one of the five watched fields checks them again. Landmark and GST are not
        // watched, so they do not affect the button.
        isAllInputValid();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
    /**
     * Tests only whether fields are empty. The length rules are applied on click. The button's
     * enabled state and background change together.
     */
    private void isAllInputValid(){
        if(edtDeliveryAddress.getText().toString().isEmpty() || edtPincode.getText().toString().isEmpty()
                || edtMobile.getText().toString().isEmpty() || edtBillingName.getText().toString().isEmpty()
                || edtBillingAddress.getText().toString().isEmpty()){
            isValid = false;
        }else {
            isValid =true;
        }
        if(isValid){
            txtCheckout.setClickable(true);
            txtCheckout.setEnabled(true);
            txtCheckout.setBackground(getResources().getDrawable(R.drawable.round_orange_pay));
        }else {
            txtCheckout.setClickable(false);
            txtCheckout.setEnabled(false);
            txtCheckout.setBackground(getResources().getDrawable(R.drawable.round_corner_logo_orange_disable));
        }
    }

    public void init(){
        edtDeliveryAddress =(EditText) findViewById(R.id.edtDeliveryAddress);
        edtPincode =(EditText) findViewById(R.id.edtPincode);
        edtLankmark =(EditText) findViewById(R.id.edtLankmark);
        edtMobile =(EditText) findViewById(R.id.edtMobile);
        edtBillingName =(EditText) findViewById(R.id.edtBillingName);
        edtGST =(EditText) findViewById(R.id.edtGST);
        edtBillingAddress =(EditText) findViewById(R.id.edtBillingAddress);
        txtCheckout =(Button) findViewById(R.id.txtCheckout);
        llmain =(ConstraintLayout) findViewById(R.id.llmain);
        // The button starts disabled until isAllInputValid decides otherwise.
        txtCheckout.setClickable(false);
        txtCheckout.setEnabled(false);
        // The activity itself is the watcher, so beforeTextChanged and afterTextChanged are left
        // empty.
        edtDeliveryAddress.addTextChangedListener(this);
        edtPincode.addTextChangedListener(this);
        edtMobile.addTextChangedListener(this);
        edtBillingName.addTextChangedListener(this);
        edtBillingAddress.addTextChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check makes sure only one receiver is created for each resume.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters only a receiver that exists, then clears the field so the next onResume
        // creates a new one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }
}
