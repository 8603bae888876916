/*
 * Collects a phone number and one or two account identifiers for a landline biller, then starts a
 * bill fetch. The "BillerId" extra picks which fields are shown, their hints and their length
 * limits. Each text change in any of the three inputs re-runs isAllValid, which enables the fetch
 * button only when the required lengths are met. The button hands the inputs to
 * util().bbpsFetchBill when the "BillerMode" extra is "1". onResume and onPause obtain and release
 * a ConnectivityReceiver.
 */
package org.briradex.paisa.bbps.landline;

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

public class BbpsLandlineActivity extends AppCompatActivity implements TextWatcher {

    // Object Declare
    public RelativeLayout ParentLayout;
    /**
     * Three inputs share this activity as their TextWatcher, so any edit in one re-checks all of
     * them.
     */
    public EditText edit_landline_mobileNo, edit_landline_accTelephone, edit_landline_accountNo;
    public TextInputLayout til_landline_accTelephone, til_landline_accountNo;
    public Button btn_landline_fetchBill;
    /**
     * Holds the launching intent's extras; the fetch button reads "BillerMode", "BillerName" and
     * "BillerId" from it.
     */
    public Bundle bundle;
    public Context context = this;
    public View cross;

    // Variable Declare
    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_landline);
        // This is assigned before any listener can run, so the click handler can read it.
        bundle = this.getIntent().getExtras();

        // Widget Initialised
        ParentLayout = findViewById(R.id.parentLayout);
        edit_landline_mobileNo = findViewById(R.id.edit_landline_mobileNo);
        edit_landline_accTelephone = findViewById(R.id.edit_landline_accTelephone);
        edit_landline_accountNo = findViewById(R.id.edit_landline_accountNo);
        til_landline_accTelephone = findViewById(R.id.til_landline_accTelephone);
        til_landline_accountNo = findViewById(R.id.til_landline_accountNo);
        btn_landline_fetchBill = findViewById(R.id.btn_landline_fetchBill);
        cross = findViewById(R.id.cross);

        // Input Validation
        edit_landline_mobileNo.addTextChangedListener(this);
        // Registering here means setText or filter changes on these fields also trigger
        // validation.
        edit_landline_accTelephone.addTextChangedListener(this);
        edit_landline_accountNo.addTextChangedListener(this);

        // Hide and Show Required Field on Behalf of Value Recevied
        hideShowVisibility(this.getIntent().getStringExtra("BillerId"));



        // Cross
        cross.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){
                closeActivity();
            }
        });


        // Fetch Bill Button
        btn_landline_fetchBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only mode "1" (direct fetch) is handled; any other mode, or a missing one, shows
                // the error snackbar.
                if ("1".equalsIgnoreCase(bundle.getString("BillerMode"))){

                    // The account and telephone values are joined as "account|telephone". For
                    // example, if the account field is hidden and left empty and the other field
                    // holds "1234567890", the value sent is "|1234567890".
                    new util().bbpsFetchBill(BbpsLandlineActivity.this,
                            bundle.getString("BillerName"),
                            bundle.getString("BillerId"),
                            edit_landline_mobileNo.getText().toString().trim(),
                            UiHelper.newBuilder("").append(edit_landline_accountNo.getText().toString().trim())
                            .append("|")
                            .append(edit_landline_accTelephone.getText().toString().trim()).toString(),
                            getIntent().getStringExtra("operatorLogo"),
                            UiHelper.appendIntentExtra(BbpsLandlineActivity.this, "billerCategory", new StringBuilder(), ""));
                }

                else{
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                }

            }
        });

        // setOnClickListener makes a view clickable, so this call must come after the listener is
        // set, or the button starts enabled with empty fields.
        isAllValid();

    }

    /**
     * The close animation is applied after finish so it plays while the activity exits.
     */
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
     * Only four biller IDs change the layout; any other ID keeps the XML defaults for visibility,
     * hints and lengths.
     */
    private void hideShowVisibility(String billerId) {

        switch (billerId){

            case "BSNLLLINDNAT01":

                til_landline_accountNo.setVisibility(View.VISIBLE);
                // For this biller the accTelephone field is labeled as the account number and the
                // accountNo field takes the STD-coded number.
                til_landline_accTelephone.setHint("Account Number");
                til_landline_accountNo.setHint("Number with STD Code (without 0)");
                edit_landline_accTelephone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                edit_landline_accountNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;

            case "BSNLLLCORNAT01":

                // Hiding this layout also drops the accountNo length check in isAllValid, since
                // that check runs only while it is visible.
                til_landline_accountNo.setVisibility(View.GONE);
                til_landline_accTelephone.setHint("Account Number");
                edit_landline_accTelephone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;

            case "MTNL00000MUM01":

                til_landline_accountNo.setVisibility(View.VISIBLE);
                til_landline_accTelephone.setHint("Telephone Number");
                til_landline_accountNo.setHint("Account Number");
                // MTNL telephone numbers are capped at 8 characters, which still passes the
                // 7-character minimum in isAllValid.
                edit_landline_accTelephone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                edit_landline_accountNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;

            case "MTNL00000DEL01":

                til_landline_accountNo.setVisibility(View.VISIBLE);
                til_landline_accTelephone.setHint("Telephone Number");
                til_landline_accountNo.setHint("Account Number");
                edit_landline_accTelephone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                edit_landline_accountNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;

            default:

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Validation runs on every keystroke rather than only on submit, so the button state always
     * matches the fields.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        isAllValid();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void isAllValid() {

        // Mobile must be exactly 10, the telephone/account field at least 7, and accountNo exactly
        // 10 only while it is visible. For example, mobile "9876543210", telephone "23456789" and
        // a hidden accountNo give true.
        boolean isValid = edit_landline_mobileNo.getText().length() == 10
                && UiHelper.getTextLength(edit_landline_accTelephone) >= 7
                && (til_landline_accountNo.getVisibility() != View.VISIBLE
                || UiHelper.getTextLength(edit_landline_accountNo) == 10);

        // Once the mobile number reaches 10 characters while it has focus, the keyboard is hidden.
        if (UiHelper.getTextLength(edit_landline_mobileNo) == 10 && edit_landline_mobileNo.isFocused()) {
            new util().hideKeyBoard(edit_landline_mobileNo, BbpsLandlineActivity.this);
        }

        if (isValid) {

            btn_landline_fetchBill.setClickable(true);
            btn_landline_fetchBill.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            // Disabling clicks keeps the button from firing the fetch; the colour change shows the
            // disabled state.
            btn_landline_fetchBill.setClickable(false);
            btn_landline_fetchBill.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The receiver is released on each pause and cleared, so onResume always builds a new one
        // instead of reusing a stale reference.
        if (receiver != null) this.unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The session check runs on every return to the foreground, not only at creation.
        new util().checkSession((Activity)context);
        super.onResume();

        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }
}
