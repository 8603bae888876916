/*
 * Shows a fetched bill passed in through intent extras and lets the user pay it. onCreate binds
 * the views in init, copies the extras into the detail text views, loads the operator logo with
 * Glide and prefills the editable amount with the bill amount. A text watcher keeps the pay button
 * in step with the amount field. The pay click hands the extras and the entered amount to
 * util.payBill. onResume and onPause pair up to hold a connectivity receiver only while the screen
 * is in the foreground.
 */
package org.briradex.paisa.bbps.fetchBill;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class BbpsFetchBillActivity extends AppCompatActivity {

    public Context context = this;
    public TextView NameTextView,
            ServiceProviderTextView,
            BillNumberTextView,
            BillDateTextView,
            DueDateTextView,
            BillAmountTextView,
            ConvFeeTextView;
    public EditText AmountEditText;

    public ImageView operatorLogo;

    public Button PayButton;
    /**
     * Intent extras captured in init and read again when the pay button is clicked, so the field
     * is needed for the activity's whole lifetime.
     */
    public Bundle bundle;

    public View cross,ParentLayout;

    /**
     * Null while paused; onResume fills it and onPause unregisters and clears it.
     */
    public ConnectivityReceiver receiver;

    @Override
    public void onBackPressed() {
        // Routes to closeActivity instead of super so the back key gets the same close animation
        // as the cross button.
        closeActivity();
    }

    private void closeActivity() {
        finish();
        // Called right after finish so the close1/close2 pair replaces the default exit
        // transition.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


    private void init() {
        NameTextView = findViewById(R.id.NameTextView);
        ServiceProviderTextView = findViewById(R.id.ServiceProviderTextView);
        BillNumberTextView = findViewById(R.id.BillNumberTextView);
        BillDateTextView = findViewById(R.id.BillDateTextView);
        DueDateTextView = findViewById(R.id.DueDateTextView);
        BillAmountTextView = findViewById(R.id.BillAmountTextView);
        ConvFeeTextView = findViewById(R.id.ConvFeeTextView);
        AmountEditText = findViewById(R.id.AmountEditText);
        PayButton = findViewById(R.id.PayBillButton);

        // getExtras returns null when the intent carries no extras; the getString calls in the pay
        // click would then throw.
        bundle = getIntent().getExtras();
        cross = findViewById(R.id.cross);
        ParentLayout = findViewById(R.id.parentLayout);
        operatorLogo = findViewById(R.id.operatorLogo);
    }

    // The pay button is only active while an amount is entered
    private void validate(){
        if(AmountEditText.getText().length()>0){
            UiHelper.setButtonColor(BbpsFetchBillActivity.this,R.color.blue,PayButton);
            PayButton.setClickable(true);
        }else {
            UiHelper.setButtonColor(BbpsFetchBillActivity.this,R.color.bitGreen,PayButton);
            PayButton.setClickable(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_fetch_bill);
        init();
        UiHelper.setBundleTextView(bundle, "Name", UiHelper.newBuilder(""), NameTextView);
        UiHelper.setBundleTextView(bundle, "ServiceProvider", UiHelper.newBuilder(""), ServiceProviderTextView);
        UiHelper.setBundleTextView(bundle, "BillNumber", UiHelper.newBuilder(""), BillNumberTextView);
        UiHelper.setBundleTextView(bundle, "BillDate", UiHelper.newBuilder(""), BillDateTextView);
        UiHelper.setBundleTextView(bundle, "DueDate", UiHelper.newBuilder(""), DueDateTextView);
        // Only the bill amount gets a builder started with the rupee sign; the other fields start
        // from an empty builder.
        UiHelper.setBundleTextView(bundle, "BillAmount", UiHelper.newBuilder("\u20B9"), BillAmountTextView);
        // The convenience fee row is always hidden on this screen.
        ConvFeeTextView.setVisibility(View.GONE);

        // The placeholder drawable is shown while the logo from the operatorLogo extra loads.
        Glide.with(context).load(getIntent().getStringExtra("operatorLogo")).apply(new RequestOptions().placeholder(R.drawable.bbps_operator_logo)).into(operatorLogo);



        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        // Prefills the amount with the fetched bill amount; the catch stops a null bundle from
        // aborting onCreate at this point.
        try {
            AmountEditText.setText(bundle.getString("BillAmount") + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        PayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Biller id and service provider are joined with a comma, e.g. BillerId B1 and
                // ServiceProvider X give "B1,X"; the amount sent is the trimmed user entry, not
                // the BillAmount extra.
                new util().payBill(BbpsFetchBillActivity.this, bundle.getString("TransactionId"), AmountEditText.getText().toString().trim(), bundle.getString("BillerId") + "," + bundle.getString("ServiceProvider"), bundle.getString("MobileNumber"), bundle.getString("Crno"),getIntent().getStringExtra("billerCategory"));
            }
        });

        // The amount text was set above, before this watcher was attached, so the watcher did not
        // fire for the prefill.
        AmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                validate();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Needed because the prefill bypassed the watcher: a non-empty prefilled amount makes the
        // button start blue and clickable.
        validate();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            // Unregistered here so no receiver stays registered while the activity is paused.
            unregisterReceiver(receiver);
        }
        receiver = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The session check runs on every resume, before the receiver is set up.
        new util().checkSession((Activity) context);
        super.onResume();
        // A new receiver is only obtained after onPause has cleared the old one.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
