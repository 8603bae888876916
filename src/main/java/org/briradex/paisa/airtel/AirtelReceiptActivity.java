/*
 * Shows the outcome of a money transfer as a receipt screen built from the launching intent's
 * extras, and lets the user close it, share a screenshot or send it to the system print service.
 * onCreate inflates the layout, binds views in init, plays a bounce animation on the status block,
 * then fills the fields according to the "code" extra: "0" is success, "1" is failure and any
 * other value is pending. The failure and pending layouts hide the RRN row, its divider and the
 * charges row. Printing rebuilds the same fields from the extras Bundle that init stores, so init
 * must run before any click can reach printer. onResume and onPause create and drop the
 * connectivity receiver as a pair.
 */
package org.briradex.paisa.airtel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.PrintDataModel;
import org.briradex.paisa.R;
import org.briradex.paisa.ScreenNShare;
import org.briradex.paisa.afterTransaction.MyInterpolator;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.PrintAepsFlowReceiptAdapter;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

public class AirtelReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    public Context context = this;
    public TextView StatusText, tv_txnId, tv_rrn, tv_BeneName, tv_accountNo, tv_BankName, tv_charges, tv_dateTime, tv_amount, tv_mode,
            tv_CustomerPhone, tv_agentId, tv_IfscCode;
    public View cross, rrnLine, titlebar;
    public ImageView StatusImage, Share, imagePrinter;
    public RelativeLayout parentLayout;
    public ScrollView scrollView;
    public LinearLayout StatusLayout, ll_hideShow_rrn, ll_hideShow_charges;
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches it to
     * carry on with the share once the user answers.
     */
    public final int PERMISSION_CODE = 1;
    /**
     * Created in onResume only when null and unregistered then nulled in onPause, so each resume
     * and pause cycle holds at most one receiver.
     */
    public ConnectivityReceiver receiver;
    /**
     * Extras of the launching intent, captured in init; printer reads its field values from here,
     * while onCreate reads the same keys straight from the intent.
     */
    public Bundle bundle;

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the cross button and simply closes the receipt.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the three views given this activity as listener in init can reach this switch; any
        // other id falls through without effect.
        switch (view.getId()) {
            case R.id.cross:
                finish();
                break;
            case R.id.share:
                shareScreenshot();
                break;
            case R.id.imagePrinter:
                printer();
                break;
        }
    }

    private void init() {
        // Taken first so that printer can read the transaction fields later; it is null if the
        // activity was started without extras.
        bundle = getIntent().getExtras();
        StatusText = (TextView) findViewById(R.id.StatusText);
        tv_txnId = (TextView) findViewById(R.id.tv_txnId);
        tv_rrn = (TextView) findViewById(R.id.tv_rrn);
        tv_BeneName = (TextView) findViewById(R.id.tv_BeneName);
        tv_accountNo = (TextView) findViewById(R.id.tv_accountNo);
        tv_BankName = (TextView) findViewById(R.id.tv_BankName);
        tv_charges = (TextView) findViewById(R.id.tv_charges);
        tv_dateTime = (TextView) findViewById(R.id.tv_dateTime);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        StatusImage = (ImageView) findViewById(R.id.StatusImage);
        ll_hideShow_rrn = (LinearLayout) findViewById(R.id.ll_hideShow_rrn);
        ll_hideShow_charges = (LinearLayout) findViewById(R.id.ll_hideShow_charges);
        cross = findViewById(R.id.cross);
        Share = (ImageView) findViewById(R.id.share);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        StatusLayout = (LinearLayout) findViewById(R.id.StatusLayout);
        tv_mode = (TextView) findViewById(R.id.tv_mode);
        tv_agentId = (TextView) findViewById(R.id.tv_agentId);
        tv_CustomerPhone = (TextView) findViewById(R.id.tv_CustomerPhone);
        tv_IfscCode = (TextView) findViewById(R.id.tv_IfscCode);
        rrnLine = findViewById(R.id.rrnView);
        titlebar = findViewById(R.id.titlebar);
        scrollView = (ScrollView) findViewById(R.id.screen);
        imagePrinter = (ImageView) findViewById(R.id.imagePrinter);

        // Listeners are attached after every lookup, because this activity is the single shared
        // click handler for all three buttons.
        cross.setOnClickListener(this);
        Share.setOnClickListener(this);
        imagePrinter.setOnClickListener(this);

    }


    private void printer() {
        try {
            // PrintManager exists only from KitKat (API 19); older devices get a snackbar instead
            // of a print job.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                //--- android print api ----
                PrintManager PrintManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                // The print job is named after the app, for example the app name followed by "
                // Document".
                String jobName = getString(R.string.app_name) + " Document";
                ArrayList<PrintDataModel> printList = new ArrayList<>();
                // Same success check as in onCreate: code "0" prints twelve rows including RRN and
                // Charges, while any other code prints ten rows without them and takes the
                // customer name from "BeneficiaryName" rather than "benename".
                if (getIntent().getStringExtra("code").equalsIgnoreCase("0")) {
                    printList.add(new PrintDataModel("Transaction Id", bundle.getString("externalrefno")));
                    printList.add(new PrintDataModel("RRN", bundle.getString("rrn")));
                    printList.add(new PrintDataModel("Agent Id", ProfileSingleton.getInstance().getUserCode()));
                    printList.add(new PrintDataModel("Customer Name", bundle.getString("benename")));
                    printList.add(new PrintDataModel("Customer Phone", bundle.getString("BeneMobileNo")));
                    printList.add(new PrintDataModel("Bank Name", bundle.getString("BankName")));
                    printList.add(new PrintDataModel("Account Number", bundle.getString("BeneficiaryAccountNumber")));
                    printList.add(new PrintDataModel("IFSC Code", bundle.getString("BeneficiaryIfsc")));
                    printList.add(new PrintDataModel("Date Time", bundle.getString("responsetimestamp")));
                    // The rupee sign is simply prepended to the raw string, so "10" prints as
                    // "₹10" and no number formatting happens.
                    printList.add(new PrintDataModel("Charges", "₹" + bundle.getString("mahatxnfee")));
                    printList.add(new PrintDataModel("Mode", bundle.getString("Mode")));
                    printList.add(new PrintDataModel("Amount", "₹" + bundle.getString("amount")));
                } else {
                    printList.add(new PrintDataModel("Transaction Id", bundle.getString("externalrefno")));
                    printList.add(new PrintDataModel("Agent Id", ProfileSingleton.getInstance().getUserCode()));
                    printList.add(new PrintDataModel("Customer Name", bundle.getString("BeneficiaryName")));
                    printList.add(new PrintDataModel("Customer Phone", bundle.getString("BeneMobileNo")));
                    printList.add(new PrintDataModel("Bank Name", bundle.getString("BankName")));
                    printList.add(new PrintDataModel("Account Number", bundle.getString("BeneficiaryAccountNumber")));
                    printList.add(new PrintDataModel("IFSC Code", bundle.getString("BeneficiaryIfsc")));
                    printList.add(new PrintDataModel("Date Time", bundle.getString("responsetimestamp")));
                    printList.add(new PrintDataModel("Mode", bundle.getString("Mode")));
                    printList.add(new PrintDataModel("Amount", "₹" + bundle.getString("amount")));
                }
                // The adapter gets the rows, the status heading exactly as it is shown on screen,
                // and a label string; passing null attributes leaves the print settings to the
                // system dialog.
                PrintManager.print(jobName, new PrintAepsFlowReceiptAdapter(AirtelReceiptActivity.this, printList, StatusText.getText().toString(), "Airtel"), null);
            } else {
                new util().snackBar(parentLayout, "Sorry, your device does not support this feature", R.color.snackBarColor);
            }
        } catch (Exception e) {
            // Any exception while building or starting the job, including a missing "code" extra,
            // ends here in a generic snackbar instead of crashing the screen.
            new util().snackBar(parentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
        }
    }

    private void shareScreenshot() {
        // From Android 6.0 storage permission is granted at run time; the prompt appears only when
        // both write and read are denied, so holding either one goes straight to sharing, and
        // below 6.0 the share always proceeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only write access is requested; the answer arrives asynchronously in
            // onRequestPermissionsResult with PERMISSION_CODE.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
        } else {
            // ScreenNShare receives the scrolling receipt and the title bar together with this
            // activity as its context.
            new ScreenNShare().sendImage(scrollView, titlebar, AirtelReceiptActivity.this);
        }
    }

    private void toMain() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_receipt);
        init();
        final Animation animation = AnimationUtils.loadAnimation(AirtelReceiptActivity.this, R.anim.bounce);
        MyInterpolator interpolator = new MyInterpolator(0.2, 20);
        animation.setInterpolator(interpolator);
        //time to start animation
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {

                // Posted with a 1 ms delay, so the bounce starts from a later main-thread message
                // after onCreate has returned rather than while the layout is still being set up.
                StatusLayout.startAnimation(animation);
            }
        }, 1);

        // The agent id comes from the profile singleton and is shown whatever the transaction
        // status.
        tv_agentId.setText(ProfileSingleton.getInstance().getUserCode());

        // The "code" extra must be present: getStringExtra returns null for a missing key and the
        // equalsIgnoreCase call then throws.
        if (getIntent().getStringExtra("code").equalsIgnoreCase("0")) {
            StatusImage.setImageResource(R.drawable.hotel_booked_success);
            // The heading joins the transaction name with a status word, so "Transfer" becomes
            // "Transfer Successful".
            StatusText.setText(getIntent().getStringExtra("TransactionName") + " Successful");
            tv_txnId.setText(getIntent().getStringExtra("externalrefno"));
            tv_rrn.setText(getIntent().getStringExtra("rrn"));
            tv_BeneName.setText(getIntent().getStringExtra("benename"));
            tv_accountNo.setText(getIntent().getStringExtra("BeneficiaryAccountNumber"));
            tv_CustomerPhone.setText(getIntent().getStringExtra("BeneMobileNo"));
            tv_BankName.setText(getIntent().getStringExtra("BankName"));
            tv_IfscCode.setText(getIntent().getStringExtra("BeneficiaryIfsc"));
            // Charges and amount are shown as the raw extra with a rupee sign in front, for
            // example "500" becomes "₹500".
            tv_charges.setText("₹" + getIntent().getStringExtra("mahatxnfee"));
            tv_dateTime.setText(getIntent().getStringExtra("responsetimestamp"));
            tv_amount.setText("₹" + getIntent().getStringExtra("amount"));
            tv_mode.setText(getIntent().getStringExtra("Mode"));

        } else if (getIntent().getStringExtra("code").equalsIgnoreCase("1")) {
            // In the failure branch the customer name is read from "BeneficiaryName" instead of
            // "benename", and neither RRN nor charges are filled.
            StatusImage.setImageResource(R.drawable.icon_failed);
            StatusText.setText(getIntent().getStringExtra("TransactionName") + " Failed");
            tv_txnId.setText(getIntent().getStringExtra("externalrefno"));
            tv_BeneName.setText(getIntent().getStringExtra("BeneficiaryName"));
            tv_accountNo.setText(getIntent().getStringExtra("BeneficiaryAccountNumber"));
            tv_CustomerPhone.setText(getIntent().getStringExtra("BeneMobileNo"));
            tv_BankName.setText(getIntent().getStringExtra("BankName"));
            tv_IfscCode.setText(getIntent().getStringExtra("BeneficiaryIfsc"));
            tv_dateTime.setText(getIntent().getStringExtra("responsetimestamp"));
            tv_amount.setText("₹" + getIntent().getStringExtra("amount"));
            tv_mode.setText(getIntent().getStringExtra("Mode"));

            // Failed transfers carry no RRN or fee, so these rows and the divider are set to GONE,
            // which also removes the space they took up.
            ll_hideShow_rrn.setVisibility(View.GONE);
            rrnLine.setVisibility(View.GONE);
            ll_hideShow_charges.setVisibility(View.GONE);

            // Concatenating with "" turns a missing "messagetext" extra into the text "null"
            // rather than throwing.
            new util().snackBar(parentLayout, "" + getIntent().getStringExtra("messagetext"), R.color.snackBarColor);

        } else {
            // Every code other than "0" or "1", for example "2", is treated as pending.
            StatusImage.setImageResource(R.drawable.icon_pend);
            StatusText.setText(getIntent().getStringExtra("TransactionName") + " Pending");
            tv_txnId.setText(getIntent().getStringExtra("externalrefno"));
            tv_BeneName.setText(getIntent().getStringExtra("BeneficiaryName"));
            tv_accountNo.setText(getIntent().getStringExtra("BeneficiaryAccountNumber"));
            tv_CustomerPhone.setText(getIntent().getStringExtra("BeneMobileNo"));
            tv_BankName.setText(getIntent().getStringExtra("BankName"));
            tv_IfscCode.setText(getIntent().getStringExtra("BeneficiaryIfsc"));
            tv_dateTime.setText(getIntent().getStringExtra("responsetimestamp"));
            tv_amount.setText("₹" + getIntent().getStringExtra("amount"));
            tv_mode.setText(getIntent().getStringExtra("Mode"));

            ll_hideShow_rrn.setVisibility(View.GONE);
            rrnLine.setVisibility(View.GONE);
            ll_hideShow_charges.setVisibility(View.GONE);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering only when a receiver exists avoids acting on a null; clearing the field
        // afterwards lets the next onResume create a fresh one.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored; only the first result is checked because the request
        // asks for a single permission.
        if (requestCode == PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ScreenNShare().sendImage(scrollView, titlebar, AirtelReceiptActivity.this);
            } else
                new util().snackBar(parentLayout, "Permission Denied", R.color.snackBarColor);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session check runs on every return to this screen, before the connectivity receiver
        // is set up.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            // The receiver is kept in the field so that onPause can unregister it.
            receiver = new  util().getNoInternetReceiver(context);
        }
    }
}
