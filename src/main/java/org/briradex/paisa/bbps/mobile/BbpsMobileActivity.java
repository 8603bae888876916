/*
 * Collects a mobile number, a customer number and optionally an amount for a mobile biller, then
 * either pays directly or fetches a bill. The "BillerId" extra decides whether the amount field is
 * shown and what the action button says. Each text change re-runs isAllValid, which enables the
 * button only when the required fields are filled. On click, the "BillerMode" extra chooses
 * between util().payBill for mode "2" and util().bbpsFetchBill for mode "1". onResume and onPause
 * manage a ConnectivityReceiver.
 */
package org.briradex.paisa.bbps.mobile;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class BbpsMobileActivity extends AppCompatActivity implements TextWatcher {

    public RelativeLayout ParentLayout;

    /**
     * All three inputs register this activity as their TextWatcher, so editing any one
     * re-validates the form.
     */
    public EditText edit_mobile_mobileNo, edit_mobile_customerNo, edit_mobile_amount;
    public TextInputLayout til_mobile_customerNo, til_mobile_amount;
    public Button btn_mobile_fetchPay;
    /**
     * Holds the launch extras; the click handler reads "BillerMode", "BillerId" and "BillerName"
     * from it.
     */
    public Bundle bundle;
    public Context context = this;
    public View cross;

    // Variable Declare
    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_mobile);
        bundle = this.getIntent().getExtras();

        // Widget Initialisation
        ParentLayout = findViewById(R.id.parentLayout);
        edit_mobile_mobileNo = findViewById(R.id.edit_mobile_mobileNo);
        edit_mobile_customerNo = findViewById(R.id.edit_mobile_customerNo);
        edit_mobile_amount = findViewById(R.id.edit_mobile_amount);
        til_mobile_customerNo = findViewById(R.id.til_mobile_customerNo);
        til_mobile_amount = findViewById(R.id.til_mobile_amount);
        btn_mobile_fetchPay = findViewById(R.id.btn_mobile_fetchPay);
        cross = findViewById(R.id.cross);

        // Input Validation
        edit_mobile_mobileNo.addTextChangedListener(this);
        // Text changes in these fields call onTextChanged, which re-runs isAllValid.
        edit_mobile_customerNo.addTextChangedListener(this);
        edit_mobile_amount.addTextChangedListener(this);

        // Hide and Show Required Field on behalf of Data Recieved
        hideShowValidation(this.getIntent().getStringExtra("BillerId"));


        // Cross
        cross.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){
                closeActivity();
            }
        });


        // Fetch Bill Button
        btn_mobile_fetchPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // BBPS -  Fetch and Bill Quick Pay
                if ("2".equalsIgnoreCase(bundle.getString("BillerMode"))){
                    // Mode "2" pays straight away: the amount is sent untrimmed, the mobile and
                    // customer numbers trimmed, with an empty string as the second argument.
                    new util().payBill(
                            BbpsMobileActivity.this,
                            "",
                            edit_mobile_amount.getText().toString(),
                            bundle.getString("BillerId"),
                            edit_mobile_mobileNo.getText().toString().trim(),
                            edit_mobile_customerNo.getText().toString().trim(),
                            UiHelper.appendIntentExtra(BbpsMobileActivity.this, "billerCategory", new StringBuilder(), ""));
                }

                // BBPS - Direct Fetch Bill
                else if("1".equalsIgnoreCase(bundle.getString("BillerMode"))){
                    // Mode "1" joins customer number and amount as "customer|amount". For example,
                    // customer "9123456789" with the amount hidden and empty gives "9123456789|".
                    new util().bbpsFetchBill(BbpsMobileActivity.this,
                            bundle.getString("BillerName"),
                            bundle.getString("BillerId"),
                            edit_mobile_mobileNo.getText().toString().trim(),
                            UiHelper.newBuilder("").append(edit_mobile_customerNo.getText().toString().trim())
                                    .append("|")
                                    .append(edit_mobile_amount.getText().toString().trim()).toString(),
                            getIntent().getStringExtra("operatorLogo"),
                            UiHelper.appendIntentExtra(BbpsMobileActivity.this, "billerCategory", new StringBuilder(), ""));
                }


                else{
                    // Reached for any mode other than "1" or "2", including a missing extra.
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                }


            }
        });

        // Runs after setOnClickListener, which makes the button clickable, so the initial empty
        // form leaves it disabled.
        isAllValid();

    }

    private void closeActivity(){
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.close1, R.anim.close2);
        finish();
    }

    /**
     * Two pairs of biller IDs share branches; any other ID keeps the layout's defaults.
     */
    private void hideShowValidation(String operatorCode) {

        switch (operatorCode){

            // These billers show the amount field and label the button "Quick Pay", matching the
            // direct-pay flow.
            case "VODA00000NAT01":
            case "IDEA00000NAT01":

                til_mobile_customerNo.setHint("Customer Mobile Number");
                til_mobile_amount.setVisibility(View.VISIBLE);
                btn_mobile_fetchPay.setText("Quick Pay");
                break;

            // These billers hide the amount field, which also removes the amount check from
            // isAllValid.
            case "BSNLMOB00NAT01":
            case "AIRCELMOBNAT01":

                til_mobile_customerNo.setHint("Customer Mobile Number");
                til_mobile_amount.setVisibility(View.GONE);
                btn_mobile_fetchPay.setText("Fetch Bill");
                break;

            default:

                break;
        }
    }

    /**
     * Validation runs on each keystroke, so the button state always matches the current input.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        isAllValid();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void isAllValid() {
        // Both numbers must be exactly 10 characters, and the amount must be non-empty only while
        // it is visible. For example, "9876543210", "9123456789" and an empty but visible amount
        // give false.
        boolean isValid =
                UiHelper.getTextLength(edit_mobile_mobileNo) == 10 && UiHelper.getTextLength(edit_mobile_customerNo) == 10
                        && (til_mobile_amount.getVisibility() != View.VISIBLE || UiHelper.getTextLength(edit_mobile_amount) > 0);

        // Hides the keyboard when the mobile number reaches 10 characters while focused.
        if (UiHelper.getTextLength(edit_mobile_mobileNo) == 10 && edit_mobile_mobileNo.isFocused()) {
            new util().hideKeyBoard(edit_mobile_mobileNo, BbpsMobileActivity.this);
        }

        // Clickability and colour are set together, so the blue button is the only enabled state.
        if (isValid) {

            btn_mobile_fetchPay.setClickable(true);
            btn_mobile_fetchPay.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            btn_mobile_fetchPay.setClickable(false);
            btn_mobile_fetchPay.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each pause releases the receiver and clears the field, so the next onResume creates a
        // new one.
        if (receiver != null) this.unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The session is re-checked whenever the activity comes back to the foreground.
        new util().checkSession((Activity)context);
        super.onResume();

        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }
}
