/*
 * Shows, prints and shares the receipt for one finished biometric banking transaction: cash
 * withdrawal, balance inquiry or mini statement. onCreate takes the launching intent's extras into
 * bundle and picks a layout and a fill method from the "ActivityName" extra, so that extra must be
 * present. The "StatusCode" extra picks success or failure: "001" means success, and anything else
 * is shown as a failure. print and the share button read the same extras again, and closeActivity
 * starts the screen named by "ActivityName" again with the extras that screen needs.
 */
package org.briradex.paisa.aeps;

import app.text.helpers.UiHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.PrintDataModel;
import org.briradex.paisa.R;
import org.briradex.paisa.ScreenNShare;
import org.briradex.paisa.afterTransaction.MyInterpolator;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.PrintAepsFlowReceiptAdapter;
import org.briradex.paisa.util;

public class AepsReceiptActivity extends AppCompatActivity {
    /**
     * Set both here and again in init; it is passed to Intent constructors and util helpers, and
     * onResume casts it to Activity.
     */
    public Context context = this;
    /**
     * Null while paused; onResume fills it only when it is null, and onPause clears it, so each
     * resume gets one new receiver.
     */
    public ConnectivityReceiver receiver;
    public ImageView iv_transStatus,ShareImage;
    /**
     * Only BalanceInquireGUI assigns StanNo, RRN, TerminalId, Address, Balance and Details;
     * CashWithdrawGUI uses local views with the same names, so these fields stay null in that
     * flow.
     */
    public TextView RemarksTextView, tv_transactionStatus, RRNTextView, TerminalIdTextView, StanNoTextView, AddressTextView, BalanceTextView, DetailsTextView;
    public LinearLayout topList, bottomList, MessageLayout, StatusLayout, parentLayout;
    public View cross;
    public Button btn_done;
    public View titlebar;
    public ScrollView scrollView;
    /**
     * Request code for the storage permission asked for by the share button;
     * onRequestPermissionsResult only acts on this value.
     */
    public final int PERMISSION_CODE = 1;
    /**
     * All extras of the launching intent, read by the fill methods and by print; a receipt has no
     * other data source.
     */
    public Bundle bundle;

    /**
     * Binds the views that all three receipt layouts share. It must run after setContentView,
     * because findViewById only searches the current content view.
     */
    private void init() {
        context = this;
        RemarksTextView = (TextView) findViewById(R.id.RemarksTextView);
        tv_transactionStatus = (TextView) findViewById(R.id.tv_transactionStatus);
        topList = (LinearLayout) findViewById(R.id.topList);
        bottomList = (LinearLayout) findViewById(R.id.bottomList);
        StatusLayout = (LinearLayout) findViewById(R.id.StatusLayout);
        parentLayout = (LinearLayout)findViewById(R.id.parentLayout);
        ShareImage = (ImageView) findViewById(R.id.share);
        cross = findViewById(R.id.cross);
        iv_transStatus = (ImageView) findViewById(R.id.iv_transStatus);
        btn_done = (Button) findViewById(R.id.btn_done);
        titlebar = findViewById(R.id.titlebar);
        scrollView = (ScrollView) findViewById(R.id.screen);
    }

    /**
     * Fills the withdrawal receipt. Both branches show the same fields; they differ only in the
     * headline, the icon, the remarks colour and the remaining balance.
     */
    private void CashWithdrawGUI() {
        TextView BCNameTextView = (TextView) findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = (TextView) findViewById(R.id.BCLocationTextView);
        TextView tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo = (TextView) findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode = (TextView) findViewById(R.id.tv_bcCode);
        TextView DateTimeTextView = (TextView) findViewById(R.id.DateTimeTextView);
        TextView TerminalIdTextView = (TextView) findViewById(R.id.TerminalIdTextView);
        TextView AgentIdTextView = (TextView) findViewById(R.id.AgentIdTextView);
        TextView RRNTextView = (TextView) findViewById(R.id.RRNTextView);
        TextView StanTextView = (TextView) findViewById(R.id.StanTextView);
        TextView TxnStatusTextView = (TextView) findViewById(R.id.TxnStatusTextView);
        TextView TxnAmountTextView = (TextView) findViewById(R.id.TxnAmountTextView);
        TextView RemBalanceTextView = (TextView) findViewById(R.id.RemBalanceTextView);
        TextView tv_bcEmailid = (TextView) findViewById(R.id.tv_bcEmailid);
        TextView tv_bcMobileNo = (TextView) findViewById(R.id.tv_bcMobileNo);
        TextView uidaiCodeTextView = (TextView) findViewById(R.id.uidaiCodeTextView);

        // The shared helper compares the intent extra with "001"; any other code, or a missing
        // one, takes the failure branch.
        if (UiHelper.intentExtraEquals(AepsReceiptActivity.this, "StatusCode", "001")) {
            tv_transactionStatus.setText("Cash Withdraw Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            DateTimeTextView.setText(bundle.getString("DateTime"));
            TerminalIdTextView.setText(bundle.getString("TerminalId"));
            AgentIdTextView.setText(bundle.getString("AgentId"));
            RRNTextView.setText(bundle.getString("RRN"));
            StanTextView.setText(bundle.getString("Stan"));
            TxnStatusTextView.setText(bundle.getString("TxnStatus"));
            TxnAmountTextView.setText(bundle.getString("TxnAmount"));
            BCNameTextView.setText(bundle.getString("BCName"));
            BCLocationTextView.setText(bundle.getString("BCLocation"));
            tv_bankName.setText(bundle.getString("bankName"));
            tv_custMobileNo.setText(bundle.getString("customerNo"));
            tv_bcCode.setText(bundle.getString("bcCode"));
            // The remarks line joins the general message and the bank's message, for example
            // "Approved, Success"; a missing extra appears as the text "null" through string
            // concatenation.
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen));
            RemarksTextView.setText(bundle.getString("Message") + ", " + bundle.getString("bankMessage"));
            tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
            tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));

            // The remaining balance is shown only on success; the failure branch writes "N/A"
            // instead of the extra.
            RemBalanceTextView.setText(bundle.getString("BalanceDetails"));
            uidaiCodeTextView.setText(bundle.getString("UIDAICode"));
        } else {
            tv_transactionStatus.setText("Cash Withdraw Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);

            DateTimeTextView.setText(bundle.getString("DateTime"));
            TerminalIdTextView.setText(bundle.getString("TerminalId"));
            AgentIdTextView.setText(bundle.getString("AgentId"));
            RRNTextView.setText(bundle.getString("RRN"));
            StanTextView.setText(bundle.getString("Stan"));
            TxnStatusTextView.setText(bundle.getString("TxnStatus"));
            TxnAmountTextView.setText(bundle.getString("TxnAmount"));
            BCNameTextView.setText(bundle.getString("BCName"));
            BCLocationTextView.setText(bundle.getString("BCLocation"));
            tv_bankName.setText(bundle.getString("bankName"));
            tv_custMobileNo.setText(bundle.getString("customerNo"));
            tv_bcCode.setText(bundle.getString("bcCode"));
            RemarksTextView.setTextColor(getResources().getColor(R.color.red));
            RemarksTextView.setText(bundle.getString("Message") + ", " + bundle.getString("bankMessage"));
            tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
            tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
            // No balance is reported for a failed withdrawal, so a fixed "N/A" replaces the
            // "BalanceDetails" extra.
            RemBalanceTextView.setText("N/A");
            uidaiCodeTextView.setText(bundle.getString("UIDAICode"));
        }
    }

    /**
     * Fills the balance-inquiry receipt. It reads "StanNo" and "dateTime" where the withdrawal
     * uses "Stan" and "DateTime", and print uses the same keys for each flow, so any key change
     * has to be made in both places.
     */
    private void BalanceInquireGUI() {
        // These assignments fill the activity fields rather than locals, so the balance views stay
        // reachable after this method returns.
        StanNoTextView = (TextView) findViewById(R.id.StanNoTextView);
        RRNTextView = (TextView) findViewById(R.id.RRNTextView);
        TerminalIdTextView = (TextView) findViewById(R.id.TerminalIdTextView);
        AddressTextView = (TextView) findViewById(R.id.AddressTextView);
        BalanceTextView = (TextView) findViewById(R.id.BalanceTextView);
        DetailsTextView = (TextView) findViewById(R.id.DetailTextView);
        RemarksTextView = (TextView) findViewById(R.id.RemarksTextView);
        TextView BCNameTextView = (TextView) findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = (TextView) findViewById(R.id.BCLocationTextView);
        TextView tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo = (TextView) findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode = (TextView) findViewById(R.id.tv_bcCode);
        TextView tv_bcEmail = (TextView) findViewById(R.id.tv_bcEmailid);
        TextView tv_bcMobileNo = (TextView) findViewById(R.id.tv_bcMobileNo);
        TextView DateTimeTextView = (TextView) findViewById(R.id.DateTimeTextView);
        TextView uidaiCodeTextView = (TextView) findViewById(R.id.uidaiCodeTextView);

        if (UiHelper.intentExtraEquals(AepsReceiptActivity.this, "StatusCode", "001")) {
            tv_transactionStatus.setText("Balance Inquiry Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            BCNameTextView.setText(bundle.getString("BCName"));
            BCLocationTextView.setText(bundle.getString("BCLocation"));
            tv_bankName.setText(bundle.getString("bankName"));
            tv_custMobileNo.setText(bundle.getString("customerNo"));
            tv_bcCode.setText(bundle.getString("bcCode"));
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen));
            RemarksTextView.setText(bundle.getString("Message") + ", " + bundle.getString("bankMessage"));
            tv_bcEmail.setText("Email Id : " + bundle.getString("bcEmail"));
            tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
            // The "" prefix turns a missing extra into the visible text "null" instead of passing
            // null to setText.
            StanNoTextView.setText("" + bundle.getString("StanNo"));
            RRNTextView.setText("" + bundle.getString("RRN"));
            TerminalIdTextView.setText("" + bundle.getString("TerminalId"));
            AddressTextView.setText("" + bundle.getString("Address"));
            BalanceTextView.setText("" + bundle.getString("Balance"));
            DetailsTextView.setText("" + bundle.getString("Details"));
            // Lower-case "dateTime" is this flow's key; "DateTime" would find nothing here.
            DateTimeTextView.setText("" + bundle.getString("dateTime"));
            uidaiCodeTextView.setText("" + bundle.getString("UIDAICode"));
        } else {
            tv_transactionStatus.setText("Balance Inquiry Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            BCNameTextView.setText(bundle.getString("BCName"));
            BCLocationTextView.setText(bundle.getString("BCLocation"));
            tv_bankName.setText(bundle.getString("bankName"));
            tv_custMobileNo.setText(bundle.getString("customerNo"));
            tv_bcCode.setText(bundle.getString("bcCode"));
            RemarksTextView.setTextColor(getResources().getColor(R.color.red));
            RemarksTextView.setText(bundle.getString("Message") + ", " + bundle.getString("bankMessage"));
            tv_bcEmail.setText("Email Id : " + bundle.getString("bcEmail"));
            tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
            StanNoTextView.setText("" + bundle.getString("StanNo"));
            RRNTextView.setText("" + bundle.getString("RRN"));
            TerminalIdTextView.setText("" + bundle.getString("TerminalId"));
            AddressTextView.setText("" + bundle.getString("Address"));
            BalanceTextView.setText("" + bundle.getString("Balance"));
            DetailsTextView.setText("" + bundle.getString("Details"));
            DateTimeTextView.setText("" + bundle.getString("dateTime"));
            uidaiCodeTextView.setText("" + bundle.getString("UIDAICode"));
        }
    }

    /**
     * Fills the mini-statement receipt with up to ten statement lines. The layout ids change case
     * after the first line ("Mini1TextView", then "mini2TextView"), so they must match the layout
     * exactly.
     */
    private void MiniStatementGUI() {
        TextView DateTimeTextView = (TextView) findViewById(R.id.DateTimeTextView);
        TextView RRNTextView = (TextView) findViewById(R.id.RRNTextView);
        TextView MerchantTextView = (TextView) findViewById(R.id.MerchantTextView);
        TextView Mini1TextView = (TextView) findViewById(R.id.Mini1TextView);
        TextView Mini2TextView = (TextView) findViewById(R.id.mini2TextView);
        TextView Mini3TextView = (TextView) findViewById(R.id.mini3TextView);
        TextView Mini4TextView = (TextView) findViewById(R.id.mini4TextView);
        TextView Mini5TextView = (TextView) findViewById(R.id.mini5TextView);
        TextView Mini6TextView = (TextView) findViewById(R.id.mini6TextView);
        TextView Mini7TextView = (TextView) findViewById(R.id.mini7TextView);
        TextView Mini8TextView = (TextView) findViewById(R.id.mini8TextView);
        TextView Mini9TextView = (TextView) findViewById(R.id.mini9TextView);
        TextView Mini10TextView = (TextView) findViewById(R.id.mini10TextView);

        // On success the headline comes from the "Remarks" extra instead of a fixed text.
        if (UiHelper.intentExtraEquals(AepsReceiptActivity.this, "StatusCode", "001")) {
            // The "" prefix shows "null" when "Remarks" is missing.
            tv_transactionStatus.setText("" + bundle.getString("Remarks"));
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            DateTimeTextView.setText(bundle.getString("DateTime"));
            RRNTextView.setText(bundle.getString("RRN"));
            MerchantTextView.setText(bundle.getString("Merchant"));
            Mini1TextView.setText(bundle.getString("Mini1"));
            Mini2TextView.setText(bundle.getString("Mini2"));
            Mini3TextView.setText(bundle.getString("Mini3"));
            Mini4TextView.setText(bundle.getString("Mini4"));
            Mini5TextView.setText(bundle.getString("Mini5"));
            Mini6TextView.setText(bundle.getString("Mini6"));
            Mini7TextView.setText(bundle.getString("Mini7"));
            Mini8TextView.setText(bundle.getString("Mini8"));
            Mini9TextView.setText(bundle.getString("Mini9"));
            Mini10TextView.setText(bundle.getString("Mini10"));
        } else {
            // On failure both lists are hidden, so only the status icon and the remarks remain
            // visible.
            topList.setVisibility(View.GONE);
            bottomList.setVisibility(View.GONE);
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            // The failure remarks go to both the remarks line and the headline.
            RemarksTextView.setText(bundle.getString("Remarks"));
            tv_transactionStatus.setText(bundle.getString("Remarks"));
        }
    }

    /**
     * super is not called, so the system back action does not finish the activity by itself;
     * closeActivity decides what happens.
     */
    @Override
    public void onBackPressed()
    {
        // Back and the cross icon lead to the same path.
        closeActivity();
        return;
    }

    /**
     * Returns to the screen named by "ActivityName" by starting it again with the extras it was
     * started with, then finishes this receipt. For any other name it only sets the transition and
     * the receipt stays open.
     */
    private void closeActivity()
    {
        if (UiHelper.intentExtraEquals(AepsReceiptActivity.this, "ActivityName", "BalanceInquiryActivity"))
        {
            Intent mainIntent = new Intent(context, BalanceInquiryActivity.class);
            // Concatenating with "" turns a missing extra into the string "null", so the next
            // screen receives that text rather than null.
            mainIntent.putExtra("AepsIntent",  ""+getIntent().getStringExtra("AepsIntent"));
            mainIntent.putExtra("pidData",  ""+getIntent().getStringExtra("pidData"));
            mainIntent.putExtra("edit_mobile_verify",  ""+getIntent().getStringExtra("edit_mobile_verify"));
            mainIntent.putExtra("customerName",  ""+getIntent().getStringExtra("customerName"));
            startActivity(mainIntent);
            finish();
            overridePendingTransition(R.anim.close1, R.anim.close2);
        }
        else if (UiHelper.intentExtraEquals(AepsReceiptActivity.this, "ActivityName", "MiniStatementActivity"))
        {
            Intent mainIntent = new Intent(context, MiniStatementActivity.class);
            // Here "AepsIntent" and the device data extras pass through unchanged, so a missing
            // one arrives as null, unlike the "null" text made by the prefixed lines.
            mainIntent.putExtra("AepsIntent", getIntent().getStringExtra("AepsIntent"));
            mainIntent.putExtra("pidData",  ""+getIntent().getStringExtra("pidData"));
            mainIntent.putExtra("mantraData", getIntent().getStringExtra("mantraData"));
            mainIntent.putExtra("morphoData", getIntent().getStringExtra("morphoData"));
            mainIntent.putExtra("secureGenData", getIntent().getStringExtra("secureGenData"));
            mainIntent.putExtra("tatvikData", getIntent().getStringExtra("tatvikData"));
            mainIntent.putExtra("starTekData", getIntent().getStringExtra("starTekData"));
            mainIntent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
            mainIntent.putExtra("customerName",  ""+getIntent().getStringExtra("customerName"));
            startActivity(mainIntent);
            finish();
            overridePendingTransition(R.anim.close1, R.anim.close2);
        }
        else if (UiHelper.intentExtraEquals(AepsReceiptActivity.this, "ActivityName", "CashWithdrawActivity"))
        {
            Intent mainIntent = new Intent(context, CashWithdrawActivity.class);
            mainIntent.putExtra("AepsIntent", getIntent().getStringExtra("AepsIntent"));
            mainIntent.putExtra("pidData", ""+getIntent().getStringExtra("pidData"));
            mainIntent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
            mainIntent.putExtra("customerName",  ""+getIntent().getStringExtra("customerName"));
            startActivity(mainIntent);
            finish();
            overridePendingTransition(R.anim.close1, R.anim.close2);
        }
        else
        {
            // Without a known screen name nothing is started or finished; only the transition
            // animation is set.
            overridePendingTransition(R.anim.close1, R.anim.close2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "ActivityName" makes the string switch below throw NullPointerException, since
        // switch on a null String does that.
        bundle = getIntent().getExtras();

        // Each case must call setContentView before init, because init looks its views up in the
        // layout set here.
        switch (bundle.getString("ActivityName")) {
            case "CashWithdrawActivity":
                setContentView(R.layout.aeps_withdrawal_receipt);
                init();
                CashWithdrawGUI();
                break;

            case "BalanceInquiryActivity":
                setContentView(R.layout.aeps_transaction_receipt);
                init();
                BalanceInquireGUI();

                break;

            case "MiniStatementActivity":
                setContentView(R.layout.aeps_mini_statement_receipt);
                init();
                MiniStatementGUI();
                break;

            // An unknown name sets no layout, so init binds against the default content view.
            default:
                init();
                break;
        }
        // The cross icon and the back button share closeActivity through the static helper.
        cross.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                onCloseClicked(AepsReceiptActivity.this);
            }
        });
        // The bounce animation is prepared here and started later on the status layout through a
        // posted runnable.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyInterpolator interpolator = new MyInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        // The done button prints the receipt rather than closing the screen.
        btn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onDoneClicked(AepsReceiptActivity.this);
            }
        });
        // Sharing captures the screen. On Android 6.0 and above it may first need storage
        // permission, and onRequestPermissionsResult then continues the share.
        ShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android 6.0 permissions are granted at install time, so the share goes
                // straight ahead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A request happens only when neither write nor read is granted; if either is
                    // granted, the share goes ahead now.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSION_CODE);
                        return;
                    }
                }


                // When a request was made, this line is skipped; onRequestPermissionsResult calls
                // sendScreen once the user grants it.
                onShareClicked(AepsReceiptActivity.this);

            }
        });

        // The Handler belongs to the main thread's looper, so the runnable runs after onCreate
        // returns, with the layout already set.
        new Handler().postDelayed(new Runnable() {

            // Using handler with postDelayed called runnable run method
            @Override
            public void run() {
                getStatusLayout(AepsReceiptActivity.this).startAnimation(myAnim);
            }
        }, 1);
    }
    /**
     * Static helpers that take the instance and forward to its private methods; the click
     * listeners call them with AepsReceiptActivity.this.
     */
    public static void onDoneClicked(AepsReceiptActivity ins) {
        ins.print();
    }
    /**
     * Returns the status layout that the delayed runnable animates.
     */
    public static LinearLayout getStatusLayout(AepsReceiptActivity ins) {
        return ins.StatusLayout;
    }

    public static void onShareClicked(AepsReceiptActivity ins) {
        ins.sendScreen();
    }

    public static void onCloseClicked(AepsReceiptActivity ins) {
        ins.closeActivity();
    }

    /**
     * Builds a list of label and value rows plus a headline for the current flow and hands both to
     * the system print service through PrintAepsFlowReceiptAdapter. Any exception, such as a null
     * "StatusCode" meeting equalsIgnoreCase, is caught and shown as a snackbar.
     */
    private void print() {
        try {

        // PrintManager exists only from Android 4.4, so older devices get a snackbar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
            // The job name is the app name followed by " Document".
            String jobName = getString(R.string.app_name) + " Document";

            List<PrintDataModel> printDataModelList = new ArrayList<>();

            // Stays null, and the list stays empty, when "ActivityName" matches none of the three
            // cases.
            String statusMessage = null;
            // Mini statements print the statement lines on success and only the remarks on
            // failure, as the screen does.
            switch (bundle.getString("ActivityName")) {
                case "CashWithdrawActivity":
                    printDataModelList.add(new PrintDataModel("Bank Name ", bundle.getString("bankName")));
                    printDataModelList.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                    printDataModelList.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                    printDataModelList.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                    printDataModelList.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                    printDataModelList.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                    printDataModelList.add(new PrintDataModel("Stan Number", "" + bundle.getString("Stan")));
                    printDataModelList.add(new PrintDataModel("Date", bundle.getString("DateTime")));
                    // The rupee sign is added here and is not stored in the extra; a missing
                    // amount prints as "₹null".
                    printDataModelList.add(new PrintDataModel("Txn Amount", "₹" + bundle.getString("TxnAmount")));
                    // This compares "StatusCode" without regard to case, where the screen uses
                    // UiHelper; a missing code throws here and ends in the catch snackbar.
                    if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001")) {
                        statusMessage ="Cash Withdraw Success";
                        printDataModelList.add(new PrintDataModel("Remaining Balance", "₹" + bundle.getString("BalanceDetails")));
                    } else {
                        statusMessage ="Cash Withdrawal Failed";
                        printDataModelList.add(new PrintDataModel("Remaining Balance",  "N/A"));
                    }
                    // The printed remarks hold only the bank's message, while the screen joins it
                    // with "Message".
                    printDataModelList.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                    printDataModelList.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));
                    printDataModelList.add(new PrintDataModel("Auth Code", bundle.getString("UIDAICode")));

                    break;
                case "BalanceInquiryActivity":
                    printDataModelList.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                    printDataModelList.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                    printDataModelList.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                    printDataModelList.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                    printDataModelList.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                    // Uses the balance-inquiry keys "StanNo" and "dateTime", the same keys
                    // BalanceInquireGUI reads.
                    printDataModelList.add(new PrintDataModel("Stan Number", "" + bundle.getString("StanNo")));
                    printDataModelList.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                    printDataModelList.add(new PrintDataModel("Date", bundle.getString("dateTime")));
                    printDataModelList.add(new PrintDataModel("Balance", "₹" + bundle.getString("Balance")));
                    if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001")) {
                        statusMessage = "Balance Inquiry Success";
                    } else {
                        statusMessage = "Balance Inquiry Failed";
                    }
                    printDataModelList.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                    printDataModelList.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));
                    printDataModelList.add(new PrintDataModel("Auth Code", bundle.getString("UIDAICode")));

                    break;
                case "MiniStatementActivity":
                    // The headline is the "Remarks" extra in both outcomes, and a missing value
                    // becomes "null".
                    statusMessage = "" + bundle.getString("Remarks");
                    if (UiHelper.intentExtraEquals(AepsReceiptActivity.this, "StatusCode", "001")) {
                        printDataModelList.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        printDataModelList.add(new PrintDataModel("Merchant", bundle.getString("Merchant")));
                        // MiniStatementActivity sends a missing line as the text "null".
                        for (int i = 1; i <= 10; i++) {
                            // For example, when Mini1 to Mini4 are set and Mini5 to Mini10 are
                            // missing, those six concatenate to "null" and are skipped, giving
                            // rows "Statement 1" to "Statement 4".
                            if (!("" + bundle.getString("Mini" + i)).equals("null")) {
                                printDataModelList.add(new PrintDataModel("Statement " + i, bundle.getString("Mini" + i)));
                            }
                        }
                    } else {
                        printDataModelList.add(new PrintDataModel("Remarks", bundle.getString("Remarks")));
                    }
                    break;

            }
            // A null attributes argument lets the print service use its default settings.
            printManager.print(jobName, new PrintAepsFlowReceiptAdapter(this,printDataModelList,statusMessage,"Equitas"), null);
        } else {
            // Reached only below Android 4.4.
            new util().snackBar(parentLayout, "Sorry, your device does not support this feature", R.color.snackBarColor);
        }
    } catch (Exception e) {
        // Any failure while building or starting the print job ends here.
        new util().snackBar(parentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
    }
}
    /**
     * Hands the scroll view and the title bar to ScreenNShare, which builds and sends the shared
     * image.
     */
    private void sendScreen() {
        new ScreenNShare().sendImage(scrollView, titlebar, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the session check on every resume, before the connectivity receiver is obtained.
        new util().checkSession((Activity) context);
        // register connection status listener
        super.onResume();
        // The null check keeps a receiver from being created twice for the same resumed state.
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregister connection status listener
        if (receiver != null)
            unregisterReceiver(receiver);
        // Cleared after unregistering, so the next onResume obtains a new receiver and onPause
        // never unregisters the same one twice.
        receiver = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only PERMISSION_CODE is handled; other request codes fall through with no effect.
        switch (requestCode) {
            case PERMISSION_CODE: {
                // An empty result array, which happens when the request is cancelled, counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendScreen();
                } else {
                    new util().snackBar(parentLayout, "Permission Denied", R.color.snackBarColor);
                }
                return;
            }
        }


    }
}
