/*
 * Collects a mobile number and a biller-specific account number for a water bill, then hands both
 * with the biller details to util().bbpsFetchBill. onCreate binds the views, registers the
 * activity as text watcher on both fields, sets the account field's hint and length limit from the
 * "BillerId" extra, and sets the fetch button's starting state. Every keystroke in either field
 * reruns isAllValid, which turns the button on or off. onResume checks the session and creates a
 * connectivity receiver, and onPause unregisters and drops it.
 */
package org.briradex.paisa.bbps.water;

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

public class BbpsWaterActivity extends AppCompatActivity implements TextWatcher {

    public View cross;
    public RelativeLayout ParentLayout;
    public EditText edit_water_mobileNo;
    public EditText edit_water_kNo;
    public TextInputLayout til_water_kNo;
    public Button btn_water_fetchBill;
    public ConnectivityReceiver receiver;
    public Bundle bundle;
    /**
     * Holds the activity itself; onResume casts it back to Activity for the session check and
     * passes it to the receiver factory.
     */
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bbps_water);
        // Kept for the click handler, which reads "BillerMode", "BillerName" and "BillerId" from
        // it when the button is pressed.
        bundle = getIntent().getExtras();

        ParentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        edit_water_mobileNo = (EditText) findViewById(R.id.edit_water_mobileNo);
        edit_water_kNo = (EditText) findViewById(R.id.edit_water_kNo);
        til_water_kNo = (TextInputLayout) findViewById(R.id.til_water_kNo);
        btn_water_fetchBill = (Button) findViewById(R.id.btn_water_fetchBill);
        cross = findViewById(R.id.cross);
        // Both fields share this one watcher, so a change in either reruns the same validation.
        edit_water_mobileNo.addTextChangedListener(this);
        edit_water_kNo.addTextChangedListener(this);
        // Biller ids that are not matched in hideShowValidation keep the hint and filters from the
        // layout.
        hideShowValidation(getIntent().getStringExtra("BillerId"));

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        btn_water_fetchBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a "BillerMode" of "1" (any case) fetches; any other or missing value shows
                // the snackbar instead.
                if ("1".equalsIgnoreCase(bundle.getString("BillerMode"))) {
                    // Both inputs are trimmed before sending, so stray spaces around the numbers
                    // are not passed on.
                    new util().bbpsFetchBill(BbpsWaterActivity.this,
                            bundle.getString("BillerName"),
                            bundle.getString("BillerId"),
                            edit_water_mobileNo.getText().toString().trim(),
                            UiHelper.newBuilder("").append(edit_water_kNo.getText().toString().trim()).toString(),
                            getIntent().getStringExtra("operatorLogo"),
                            UiHelper.appendIntentExtra(BbpsWaterActivity.this, "billerCategory", new StringBuilder(), ""));

                } else {
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);

                }

            }
        });

        // Runs after the click listener is set, because setOnClickListener makes a view clickable
        // again; called earlier, the disabled state would be lost.
        isAllValid();
    }

    /**
     * Each case replaces all filters on the account field with a single length cap, e.g. the first
     * id limits input to 7 characters.
     */
    private void hideShowValidation(String billerId) {

        switch (billerId) {
            case "UJS000000UTT01":
                til_water_kNo.setHint("Consumer Number (Last 7 Digits)");
                edit_water_kNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                break;
            case "DLJB00000DEL01":
                til_water_kNo.setHint("K No.");
                edit_water_kNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;

            case "UITWOB000BHW01":
                til_water_kNo.setHint("Customer ID");
                edit_water_kNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});

                break;

            case "MCG000000GUR01":
                til_water_kNo.setHint("K No.");
                edit_water_kNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering only when set avoids an error on a receiver never created; clearing it
        // lets onResume build a fresh one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);


        super.onResume();
        // The null check keeps a second receiver from being made while one is still held.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.close1,
                R.anim.close2);
        finish();
    }

    /**
     * Used by the cross view; finishes first, then applies the same closing animation as the back
     * press.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1,
                R.anim.close2);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isAllValid();

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void isAllValid() {
        // Valid needs exactly 10 characters of mobile number and a non-empty account number; 9
        // digits, or a blank account field, keeps the button off.
        boolean isValid = UiHelper.getTextLength(edit_water_mobileNo) == 10 && !UiHelper.isTextEmpty(edit_water_kNo);


        // Hides the keyboard once the tenth mobile digit is typed, but only while that field has
        // focus, so edits in the account field leave it open.
        if (UiHelper.getTextLength(edit_water_mobileNo) == 10 && edit_water_mobileNo.isFocused()) {
            new util().hideKeyBoard(edit_water_mobileNo, BbpsWaterActivity.this);
        }

        if (isValid) {
            // Clickability, not enabled state, gates the button, and the colour shows which state
            // it is in.
            btn_water_fetchBill.setClickable(true);
            btn_water_fetchBill.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            btn_water_fetchBill.setClickable(false);
            btn_water_fetchBill.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

}
