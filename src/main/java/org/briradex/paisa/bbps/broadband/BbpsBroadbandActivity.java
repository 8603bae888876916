/*
 * Collects a 10-digit mobile number and a biller-specific account identifier for a broadband bill,
 * then hands them to util().bbpsFetchBill. The biller id from the launching intent sets the label
 * and length limit of the second field. Both fields share one text watcher that re-runs isAllValid
 * on every change, which recolors the fetch button and sets whether it can be clicked. The fetch
 * click reads BillerMode, BillerName and BillerId from the extras bundle, so the launcher must
 * supply them; the operator list puts all three.
 */
package org.briradex.paisa.bbps.broadband;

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

public class BbpsBroadbandActivity extends AppCompatActivity implements TextWatcher {
    public EditText edit_broadband_mobileNo, edit_broadband_directoryNo;
    public Button btn_fetchBill;
    public TextInputLayout til_broadband_directoryNo;
    public RelativeLayout ParentLayout;
    public View cross;
    /**
     * Recomputed by isAllValid on each edit; true only while the mobile field has exactly 10
     * characters and the second field at least 10.
     */
    public Boolean isValid = false;
    public Bundle bundle;
    public Context context = this;

    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_broadband);
        bundle = getIntent().getExtras();
        ParentLayout = findViewById(R.id.parentLayout);
        edit_broadband_mobileNo = findViewById(R.id.edit_broadband_mobileNo);
        edit_broadband_directoryNo = findViewById(R.id.edit_broadband_directoryNo);
        til_broadband_directoryNo = findViewById(R.id.til_broadband_directoryNo);
        btn_fetchBill = findViewById(R.id.btn_fetchBill);
        cross = findViewById(R.id.cross);
        edit_broadband_mobileNo.addTextChangedListener(this);
        edit_broadband_directoryNo.addTextChangedListener(this);
        // A null BillerId here makes the string switch in hideShowVisibility throw a
        // NullPointerException.
        String billerID = getIntent().getStringExtra("BillerId");
        hideShowVisibility(billerID);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
        btn_fetchBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing from the literal side sends a missing BillerMode to the error snackbar
                // instead of throwing; only mode "1" fetches a bill.
                if ("1".equalsIgnoreCase(bundle.getString("BillerMode"))) {
                    new util().bbpsFetchBill(BbpsBroadbandActivity.this, bundle.getString("BillerName"), bundle.getString("BillerId"),
                            edit_broadband_mobileNo.getText().toString().trim(), "" + edit_broadband_directoryNo.getText().toString().trim(),
                            getIntent().getStringExtra("operatorLogo"),
                            UiHelper.appendIntentExtra(BbpsBroadbandActivity.this, "billerCategory", new StringBuilder(), ""));
                } else {
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                }
            }
        });
        // Runs once before any typing, so the button starts in its invalid color and is not
        // clickable.
        isAllValid();
    }


    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Both fields register this activity as their watcher, so an edit to either one re-checks
        // the pair.
        isAllValid();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    // Hint and maximum length of the second field depend on the biller
    private void hideShowVisibility(String Id) {
        // Billers not listed keep the layout's default hint and get no length filter. Because
        // isAllValid needs at least 10 characters, the Service ID biller's limit of 10 allows
        // exactly 10, the Directory Number biller accepts 10 or 11, and the Customer ID biller 10
        // to 15.
        switch (Id) {
            case "CONBB0000PUN01":
                til_broadband_directoryNo.setHint("Directory Number");
                edit_broadband_directoryNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case "TIKO00000NAT01":
                til_broadband_directoryNo.setHint("Service ID");
                edit_broadband_directoryNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            case "HATHWAY00NAT01":
                til_broadband_directoryNo.setHint("Customer ID");
                edit_broadband_directoryNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
        }
    }

    private void isAllValid() {

        if (edit_broadband_mobileNo.getText().length() == 10 && edit_broadband_directoryNo.getText().length() >= 10) {
            isValid = true;
        } else {
            isValid = false;
        }
        // Once the mobile number reaches 10 characters while that field has focus, the keyboard is
        // hidden.
        if (edit_broadband_mobileNo.getText().length() == 10 && edit_broadband_mobileNo.isFocused()) {
            new util().hideKeyBoard(edit_broadband_mobileNo, BbpsBroadbandActivity.this);
        }
        if (isValid) {
            UiHelper.setButtonColor(BbpsBroadbandActivity.this, R.color.blue, btn_fetchBill);
            btn_fetchBill.setClickable(true);
        } else {
            UiHelper.setButtonColor(BbpsBroadbandActivity.this, R.color.bitGreen, btn_fetchBill);
            btn_fetchBill.setClickable(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The closing animation is set after super.onBackPressed so the finish it starts uses
        // close1 and close2, the same pair as the cross button.
        overridePendingTransition(R.anim.close1, R.anim.close2);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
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
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
