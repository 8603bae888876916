/*
 * Collects a mobile number, a customer id and, for one biller, an amount for a gas bill, then
 * either pays at once or fetches the bill first. onCreate binds the views, registers the activity
 * itself as the text watcher of all three fields, and sets the customer id hint and length limit
 * from the BillerId extra. Every text change reruns isAllValid, which enables the action button
 * only when all shown fields pass. The click picks its path from the BillerMode extra. onResume
 * and onPause hold a connectivity receiver only while the screen is in the foreground.
 */
package org.briradex.paisa.bbps.gas;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

/**
 * Implementing TextWatcher lets one instance serve all three fields; only onTextChanged does any
 * work.
 */
public class BbpsGasActivity extends AppCompatActivity implements TextWatcher {
    public EditText edit_gas_mobileNo,edit_gas_amount,edit_gas_customerId;
    public TextInputLayout til_gas_amount,til_gas_customerId;
    public Button btn_gas_fetchBill;
    public View cross;

    public ConnectivityReceiver receiver;
    public RelativeLayout ParentLayout;
    public Context context = this;
    /**
     * Intent extras, read on click for BillerMode, BillerName and BillerId.
     */
    public Bundle bundle;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition call follows super so the close animation replaces the default one.
        overridePendingTransition(R.anim.close1, R.anim.close2);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_gas);

        bundle = getIntent().getExtras();
        ParentLayout = findViewById(R.id.parentLayout);
        edit_gas_mobileNo = findViewById(R.id.edit_gas_mobileNo);
        edit_gas_customerId = findViewById(R.id.edit_gas_customerId);
        edit_gas_amount = findViewById(R.id.edit_gas_amount);
        til_gas_customerId = findViewById(R.id.til_gas_customerId);
        til_gas_amount = findViewById(R.id.til_gas_amount);
        btn_gas_fetchBill = findViewById(R.id.btn_gas_fetchBill);
        cross = findViewById(R.id.cross);

        edit_gas_mobileNo.addTextChangedListener(this);
        edit_gas_customerId.addTextChangedListener(this);
        edit_gas_amount.addTextChangedListener(this);

        // The BillerId extra must be present, because a switch on a null String throws
        // NullPointerException.
        hideShowVisibility(getIntent().getStringExtra("BillerId"));

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        btn_gas_fetchBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Biller mode "2" pays directly, mode "1" fetches the bill first
                if("2".equalsIgnoreCase(bundle.getString("BillerMode"))){
                    // Direct pay sends an empty transaction id and the untrimmed amount, while the
                    // mobile number and customer id are trimmed.
                    new util().payBill(BbpsGasActivity.this,"",edit_gas_amount.getText().toString(),bundle.getString("BillerId"),edit_gas_mobileNo.getText().toString().trim(),edit_gas_customerId.getText().toString().trim(),UiHelper.appendIntentExtra(BbpsGasActivity.this,"billerCategory", new StringBuilder(),""));
                }else if ("1".equalsIgnoreCase(bundle.getString("BillerMode"))) {
                    // Customer id and amount travel as one field joined by a pipe, e.g. customer
                    // id 1234567 and an empty amount give "1234567|".
                    new util().bbpsFetchBill(BbpsGasActivity.this, bundle.getString("BillerName"), bundle.getString("BillerId"), edit_gas_mobileNo.getText().toString().trim(), "" + edit_gas_customerId.getText().toString().trim() + "|" + edit_gas_amount.getText().toString().trim(), getIntent().getStringExtra("operatorLogo"), UiHelper.appendIntentExtra(BbpsGasActivity.this, "billerCategory", new StringBuilder(), ""));
                }else {
                    // equalsIgnoreCase returns false for a null argument, so a missing BillerMode
                    // also ends here.
                    new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                }


            }
        });
        // Runs once with the fields empty so the button starts in the bitGreen, unclickable state.
        isAllValid();
    }

    // Sets the customer id hint and maximum length for the selected biller
    private void hideShowVisibility(String billerId) {
        // Biller ids not listed keep the layout's hint and length. setFilters replaces any filters
        // the field already had, so each case leaves exactly one length limit.
        switch (billerId){
            case "ADAN00000GUJ01":
                edit_gas_customerId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                break;
            case "ADAN00000HAR02":
                edit_gas_customerId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                break;
            case "GUJGAS000GUJ01":
                edit_gas_customerId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
                break;
            case "HCG000000HAR01":
                til_gas_customerId.setHint("CRN Number");
                edit_gas_customerId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                break;
            case "INDRAPGASDEL02":
                til_gas_customerId.setHint("BP Number");
                edit_gas_customerId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                break;
            case "INDRAPGASDEL01":
                // Only this case shows the amount field, which makes isAllValid require an amount,
                // and it also relabels the button.
                til_gas_amount.setVisibility(View.VISIBLE);
                btn_gas_fetchBill.setText("Quick Pay");
                til_gas_customerId.setHint("BP Number");
                edit_gas_customerId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                break;
            case "MAHA00000MUM01":
                til_gas_customerId.setHint("CA Number");
                edit_gas_customerId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
                break;
            case "SGL000000GUJ01":
                til_gas_customerId.setHint("Customer Id");
                edit_gas_customerId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
                break;
            case "SITI00000UTP03":
                til_gas_customerId.setHint("ARN Number");
                edit_gas_customerId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});
                break;
            case "TNGCLOB00TRI01":
                til_gas_customerId.setHint("Consumer Number");
                edit_gas_customerId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
                break;
            case "UCPGPL000MAH01":
                til_gas_customerId.setHint("Customer No");
                edit_gas_customerId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
                break;
            case "VGL000000GUJ01":
                til_gas_customerId.setHint("Consumer Number");
                // With a limit of 7 and isAllValid's minimum of 7, this customer id must be
                // exactly 7 characters; with a limit of 9 the valid range is 7 to 9.
                edit_gas_customerId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(7)});
                break;
        }
    }


    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for edits in any of the three fields, since the same watcher is attached to each.
        isAllValid();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Every rule is checked without an early return, so check ends false if any one of them fails.
     */
    private void isAllValid(){
        boolean check = true;

        // The mobile number must be exactly 10 characters; for example, 9 or 11 characters both
        // disable the button.
        if(UiHelper.getTextLength(edit_gas_mobileNo)!=10){
            check = false;
        }
        if (UiHelper.getTextLength(edit_gas_customerId) < 7) {
            check = false;
        }

        // The amount is required only while its field is visible; otherwise it is ignored.
        if (til_gas_amount.getVisibility() == View.VISIBLE) {
            if(UiHelper.isTextEmpty(edit_gas_amount)){
                check = false;
            }

        }

        // Runs on each change whatever check is, closing the keyboard once the focused mobile
        // field reaches 10 characters.
        if(UiHelper.getTextLength(edit_gas_mobileNo) == 10 && edit_gas_mobileNo.isFocused()){
            new util().hideKeyBoard(edit_gas_mobileNo,BbpsGasActivity.this);
        }

        // Clickability mirrors the color, so a button that looks disabled also ignores taps.
        if(check){
            UiHelper.setButtonColor(BbpsGasActivity.this,R.color.blue,btn_gas_fetchBill);
            btn_gas_fetchBill.setClickable(true);
        }else {
            UiHelper.setButtonColor(BbpsGasActivity.this,R.color.bitGreen,btn_gas_fetchBill);
            btn_gas_fetchBill.setClickable(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on pause so no receiver stays registered in the background.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is this activity, so the cast for the session check always succeeds.
        new util().checkSession((Activity) context);
        super.onResume();
        // A new receiver is only obtained after onPause has cleared the old one.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
