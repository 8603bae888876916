/*
 * Shows a form for paying a DTH bill through BBPS and enables the pay button only when the mobile
 * number, registered number and amount look complete. onCreate binds the views, sets the
 * registered-number hint from the BillerId extra, and attaches this activity as the TextWatcher of
 * all three fields, so each edit reruns isAllValid. On click, the BillerMode extra picks the path:
 * mode "2" pays directly through util.payBill, mode "1" fetches the bill through
 * util.bbpsFetchBill, and anything else shows a snackbar. onResume checks the session and gets a
 * connectivity receiver, which onPause unregisters and clears.
 */
package org.briradex.paisa.bbps.dth;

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

public class BbpsDthActivity extends AppCompatActivity implements TextWatcher {

    public EditText edit_dth_mobileNo,edit_dth_amount,edit_dth_registeredMobileNo;
    public TextInputLayout tid_dth_registeredMobileNo;
    public Button btn_quickPay;
    public View cross;
    /**
     * Recomputed on every text change by isAllValid; only the button's clickability and colour
     * follow it.
     */
    public boolean isValid=false;
    /**
     * A field initializer runs while the activity is constructed, so this holds the activity
     * itself; onResume casts it to Activity.
     */
    public  Context context = this;
    public RelativeLayout ParentLayout;
    public ConnectivityReceiver receiver;
    public Bundle bundle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_dth);

        ParentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        // getExtras returns null when the intent has no extras, and the click handler reads
        // BillerMode, BillerId and BillerName from it, so the launching intent must carry them.
        bundle=getIntent().getExtras();
        edit_dth_mobileNo=(EditText)findViewById(R.id.edit_dth_mobileNo);
        edit_dth_amount=(EditText)findViewById(R.id.edit_dth_amount);
        edit_dth_registeredMobileNo=(EditText)findViewById(R.id.edit_dth_registeredMobileNo);
        tid_dth_registeredMobileNo=(TextInputLayout) findViewById(R.id.tid_dth_registeredMobileNo);
        btn_quickPay=(Button)findViewById(R.id.btn_quickPay);
        cross=findViewById(R.id.cross);

        edit_dth_mobileNo.addTextChangedListener(this);
        edit_dth_registeredMobileNo.addTextChangedListener(this);
        edit_dth_amount.addTextChangedListener(this);

        // A null BillerId makes the switch throw NullPointerException, so the extra is required.
        hideShowVisibility(getIntent().getStringExtra("BillerId"));

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
        btn_quickPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mode "2" passes the amount as a separate argument next to the mobile and
                // registered numbers.
                if("2".equalsIgnoreCase(bundle.getString("BillerMode"))){
                    new util().payBill((Activity) BbpsDthActivity.this,"",edit_dth_amount.getText().toString()
                            ,bundle.getString("BillerId")
                            ,edit_dth_mobileNo.getText().toString().trim()
                            ,edit_dth_registeredMobileNo.getText().toString().trim()
                            , UiHelper.appendIntentExtra(BbpsDthActivity.this,"billerCategory",new StringBuilder(),""));
                }
                else if("1".equalsIgnoreCase(bundle.getString("BillerMode"))){
                    // Mode "1" packs the registered number and amount into one pipe-joined string:
                    // "1234567890" and "300" give "1234567890|300".
                    new util().bbpsFetchBill((Activity) BbpsDthActivity.this,bundle.getString("BillerName")
                            ,bundle.getString("BillerId")
                            ,edit_dth_mobileNo.getText().toString().trim()
                            ,UiHelper.newBuilder("").append(edit_dth_registeredMobileNo.getText().toString().trim()).append("|").append(edit_dth_amount.getText().toString().trim()).toString()
                            ,getIntent().getStringExtra("operatorLogo")
                            ,UiHelper.appendIntentExtra(BbpsDthActivity.this,"billerCategory",new StringBuilder(),""));
                }
                else {
                    // Reached when BillerMode is missing or is neither "1" nor "2".
                    new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                }
            }
        });

        // Runs after setOnClickListener, which makes the button clickable, so the empty form
        // starts with the button disabled.
        isAllValid();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity; the transition call afterwards
        // replaces the default exit animation.
        overridePendingTransition(R.anim.close1,R.anim.close2);
        this.finish();
    }

    private void closeActivity(){
        this.finish();
        // overridePendingTransition takes effect only right after finish, so the two calls must
        // stay in this order.
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //code here if one filed changes
        isAllValid();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Valid only with a 10-character mobile number, a 10- or 11-character registered number and a
     * non-empty amount. Only the button's clickability and colour react to this.
     */
    private void isAllValid() {
        // For example, a 10-character mobile number, an 11-character registered number and amount
        // "1" pass, while a 9-character mobile number fails whatever the other fields hold.
        if(UiHelper.getTextLength(edit_dth_mobileNo)!=10 || (UiHelper.getTextLength(edit_dth_registeredMobileNo)!=10 && UiHelper.getTextLength(edit_dth_registeredMobileNo)!=11) || UiHelper.isTextEmpty(edit_dth_amount)){
            isValid = false;
        }
        else {
            isValid=true;
        }

        //Hide the keyboard if length is 10
        if (UiHelper.getTextLength(edit_dth_mobileNo)==10 && edit_dth_mobileNo.isFocused()){
            util Util = new util();
            Util.hideKeyBoard(edit_dth_mobileNo,BbpsDthActivity.this);
        }

        if (isValid){
            btn_quickPay.setClickable(true);
            btn_quickPay.setBackgroundColor(getResources().getColor(R.color.blue));
        }
        else {
            btn_quickPay.setClickable(false);
            btn_quickPay.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    public void hideShowVisibility(String BillerId){
        // Ids not listed here leave the hint from the layout unchanged.
        switch (BillerId){
            case "TATASKY00NAT01":
            case "SUND00000NAT01":{
                tid_dth_registeredMobileNo.setHint("Subscriber Number");
                break;
            }
            case "DISH00000NAT01":{
                tid_dth_registeredMobileNo.setHint("Registered Mobile Number / Viewing Card Number");
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        if(receiver == null){
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that comes before any receiver was obtained.
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        // Clearing the field makes the next onResume obtain a new receiver instead of reusing the
        // unregistered one.
        receiver = null;
    }
}
