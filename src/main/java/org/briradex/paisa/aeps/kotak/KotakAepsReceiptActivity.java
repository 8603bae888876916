/*
 * Shows the receipt of a finished AEPS cash withdrawal or balance inquiry, chosen by the
 * "ActivityName" intent extra, and lets the operator share it as an image, print it through the
 * system print framework, or print it on a Bluetooth thermal printer. onCreate sets the matching
 * layout, binds views in init, fills them from the extras and wires the buttons; the Done button
 * picks thermal printing for one agent domain and system printing for the rest. The thermal path
 * runs CheckBluetooth, PrinterPermission and printThermal in turn. printThermal stores the receipt
 * in dataModel and asks the printer library to select a device. The library then reports back
 * through a local broadcast, whose receiver connects and finally runs PrinterPrint with that
 * model. Closing the receipt relaunches the originating transaction screen with a few extras
 * carried over.
 */
package org.briradex.paisa.aeps.kotak;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvaren.bluetoothprinter.CieBluetoothPrinter;
import com.melvaren.bluetoothprinter.PrintColumnParam;
import com.melvaren.bluetoothprinter.PrinterWidth;

import java.util.ArrayList;

import org.briradex.paisa.PrintDataModel;
import org.briradex.paisa.R;
import org.briradex.paisa.ScreenNShare;
import org.briradex.paisa.afterTransaction.MyInterpolator;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.PrintAepsFlowReceiptAdapter;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.singleton.ThermalPrinterDataModel;
import org.briradex.paisa.util;

public class KotakAepsReceiptActivity extends AppCompatActivity {
    /**
     * tv_transactionStatus holds the status headline written by the GUI methods and is reused as
     * the printed title. RemBalanceTextView is assigned only in CashWithdrawGUI, and the
     * withdrawal branches of print and printThermal read its text.
     */
    public TextView tv_transactionStatus, RemBalanceTextView;
    public ImageView ShareImage, iv_printer, iv_transStatus;
    public Context context = this;
    public View cross, titlebar;
    public LinearLayout StatusLayout, parentLayout;
    /**
     * Intent extras captured in onCreate; the layout switch, the GUI fill methods, both print
     * paths and closeActivity all read receipt values and the ActivityName key from here.
     */
    public Bundle bundle;
    /**
     * Connectivity receiver fetched in onResume and released in onPause; it is null between
     * onPause and the next onResume.
     */
    public ConnectivityReceiver receiver;
    public Button btn_done;
    /**
     * Request code for the storage permission asked for by the share button, matched in
     * onRequestPermissionsResult.
     */
    public final int PERMISSION_CODE = 1;

    public ScrollView scrollView;
    /**
     * Request code for the system Bluetooth-enable dialog, matched in onActivityResult.
     */
    public final int BT_Enable = 10;
    /**
     * Shared printer singleton from the Bluetooth printer library; this activity forwards its
     * lifecycle to it and drives it from the broadcast receiver and from PrinterPrint.
     */
    public CieBluetoothPrinter mPrinter = CieBluetoothPrinter.INSTANCE;
    /**
     * Written by printThermal before it calls selectPrinter, and read by the broadcast receiver
     * when the printer reports status 3, so printThermal has to run before that status arrives for
     * the print to carry this receipt.
     */
    public ThermalPrinterDataModel dataModel;



    /**
     * Handles status messages the printer library sends over LocalBroadcastManager while the
     * activity is between onStart and onStop; the RECEIPT_PRINTER_STATUS extra picks the reaction,
     * and statuses with no case are ignored.
     */
    public final BroadcastReceiver ReceiptPrinterMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle=intent.getExtras();
            switch (bundle.getInt("RECEIPT_PRINTER_STATUS")){
                case 2:
                    Toast.makeText(KotakAepsReceiptActivity.this, "Printer Connecting", Toast.LENGTH_SHORT).show();
                    break;
                case 80:
                    Toast.makeText(KotakAepsReceiptActivity.this, "Printer Not Found!", Toast.LENGTH_SHORT).show();
                    break;
                case 95:
                    String msg="Printer Error Notification MSG: "+bundle.getString("RECEIPT_PRINTER_MSG");
                    break;
                case 98:
                    String info="Printer Notification Msg: "+bundle.getString("RECEIPT_PRINTER_MSG");
                    break;
                case 97:
                    try {
                        // Connects to the device named in the broadcast; a failure is only logged
                        // and the screen shows nothing about it.
                        mPrinter.connectToPrinter(bundle.getString("RECEIPT_PRINTER_NAME"));
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    String name="Printer Name: "+bundle.getString("RECEIPT_PRINTER_NAME");
                    break;
                case 3:
                    Toast.makeText(KotakAepsReceiptActivity.this, "Printing", Toast.LENGTH_SHORT).show();

                    // PrinterPrint takes its input as varargs of lists and reads only the first
                    // model of the first list, so the single model is wrapped in a one-element
                    // list.
                    ArrayList<ThermalPrinterDataModel> data=new ArrayList<>();
                    data.add(dataModel);

                    // Printing runs off the main thread, and each status-3 broadcast starts a new
                    // task.
                    new PrinterPrint().execute(data);
                    break;
            }
        }
    };


    /**
     * The ActivityName extra decides which layout and which fill method run. init has to come
     * after setContentView because it looks up views in the layout just set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        switch (bundle.getString("ActivityName")) {
            case "KotakCashWithdrawActivity":

                setContentView(R.layout.kotak_aeps_withdrawal_receipt);
                init();
                CashWithdrawGUI();
                break;
            case "KotakBalanceInquiryActivity":

                setContentView(R.layout.kotak_aeps_bal_inq_receipt);
                init();
                BalanceInquireGUI();
                break;
            default:
                init();

        }

        try {
            // Starts the printer library's service early; an error is only logged, so the receipt
            // still shows.
            mPrinter.initService(this);
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        // Bounce animation with the custom interpolator, started on StatusLayout by the posted
        // runnable below.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyInterpolator interpolator = new MyInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Agents whose profile domain equals one fixed host go to the Bluetooth thermal
                // path; every other domain uses the system print dialog.
                if (ProfileSingleton.getInstance().getDomainURLAgent().equalsIgnoreCase("login.agentportal.example")) {
                    CheckBluetooth();
                }

                else{
                    print();
                }

            }
        });


        ShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On Android 6 and later the request is made only when neither storage permission
                // is held; the answer returns to onRequestPermissionsResult under PERMISSION_CODE,
                // which shares on grant.
                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
                } else {
                    // Captures scrollView together with titlebar as an image and shares it.
                    new ScreenNShare().sendImage(scrollView, titlebar, context);
                }
            }
        });

        /*--------------- Animating Layout------------*/
        Handler handler = new Handler();
        // Posting to the main thread's queue defers the animation until onCreate has returned,
        // rather than starting it while the activity is still being created.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusLayout.startAnimation(myAnim);
            }
        }, 1);

    }


    /**
     * Builds label and value rows from the extras for the system print framework. PrintManager
     * exists from KitKat (API 19), so older devices get a snackbar instead.
     */
    private void print() {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Get a PrintManager instance
                PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

                String jobName = getString(R.string.app_name) + " Document";
                // An unknown ActivityName leaves this list empty, and a print job is still started
                // with just the status title.
                ArrayList<PrintDataModel> aepsReceiptDataModels = new ArrayList<>();

                switch (bundle.getString("ActivityName")) {
                    case "KotakCashWithdrawActivity":

                        // Withdrawal rows read the keys Stan and DateTime, while the inquiry rows
                        // below read StanNo and dateTime, the same keys each flow's GUI method
                        // shows.
                        aepsReceiptDataModels.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        aepsReceiptDataModels.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        aepsReceiptDataModels.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        aepsReceiptDataModels.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                        aepsReceiptDataModels.add(new PrintDataModel("Terminal Id", bundle.getString("TerminalId")));
                        aepsReceiptDataModels.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                        aepsReceiptDataModels.add(new PrintDataModel("Customer Name", bundle.getString("customerName")));
                        aepsReceiptDataModels.add(new PrintDataModel("Aadhar Number", bundle.getString("customerAadharNo")));
                        aepsReceiptDataModels.add(new PrintDataModel("Reference Id", bundle.getString("refId")));
                        // Concatenating with "" turns a missing Stan extra into the text "null"
                        // rather than a null value.
                        aepsReceiptDataModels.add(new PrintDataModel("Stan Number", bundle.getString("Stan")+ ""));
                        aepsReceiptDataModels.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        aepsReceiptDataModels.add(new PrintDataModel("Date", bundle.getString("DateTime")));
                        aepsReceiptDataModels.add(new PrintDataModel("Txn Amount", "₹" + bundle.getString("TxnAmount")));
                        // Copies the formatted screen text rather than the raw extra, so the
                        // printout matches what is shown, for example "₹NA" for a pending
                        // withdrawal without a balance or "N/A" for a failed one.
                        aepsReceiptDataModels.add(new PrintDataModel("Remaining Balance", RemBalanceTextView.getText().toString()));
                        aepsReceiptDataModels.add(new PrintDataModel("Auth Code", bundle.getString("UIDAICode")));
                        aepsReceiptDataModels.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        aepsReceiptDataModels.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " +bundle.getString("bcMobile")));

                        break;
                    case "KotakBalanceInquiryActivity":

                        aepsReceiptDataModels.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        aepsReceiptDataModels.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        aepsReceiptDataModels.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        aepsReceiptDataModels.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                        aepsReceiptDataModels.add(new PrintDataModel("Terminal Id", bundle.getString("TerminalId")));
                        aepsReceiptDataModels.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                        aepsReceiptDataModels.add(new PrintDataModel("Customer Name", bundle.getString("customerName")));
                        aepsReceiptDataModels.add(new PrintDataModel("Aadhar Number", bundle.getString("customerAadharNo")));
                        aepsReceiptDataModels.add(new PrintDataModel("Reference Id", bundle.getString("refId")));
                        aepsReceiptDataModels.add(new PrintDataModel("Stan Number", bundle.getString("StanNo")+""));
                        aepsReceiptDataModels.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        aepsReceiptDataModels.add(new PrintDataModel("Date", bundle.getString("dateTime")));
                        aepsReceiptDataModels.add(new PrintDataModel("Balance", "₹" + bundle.getString("Balance")));
                        aepsReceiptDataModels.add(new PrintDataModel("Auth Code", bundle.getString("UIDAICode")));
                        aepsReceiptDataModels.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        aepsReceiptDataModels.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " +bundle.getString("bcMobile")));
                        break;
                    default:

                        break;
                }

                // The adapter receives the rows, the status headline as title and a fixed bank
                // label; printManager.print then hands it to the system print dialog.
                PrintDocumentAdapter printAdapter = new PrintAepsFlowReceiptAdapter(this, aepsReceiptDataModels, "" + tv_transactionStatus.getText().toString(),"Kotak");
                // Start a print job, passing in a PrintDocumentAdapter implementation
                // to handle the generation of a print document
                printManager.print(jobName, printAdapter, null);

            } else {
                new util().snackBar(parentLayout, "Sorry, your device does not support this feature", R.color.snackBarColor);
            }
        } catch (Exception ex) {
            new util().snackBar(parentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
        }
    }


    /*----------------------------GUI-------------------------------*/
    private void CashWithdrawGUI() {
        // Fills the withdrawal layout from the extras. The status icon, headline, remarks color
        // and remaining balance depend on the two status codes; every other field is copied as
        // given.
        TextView RemarksTextView = (TextView) findViewById(R.id.RemarksTextView);
        TextView DateTimeTextView = (TextView) findViewById(R.id.DateTimeTextView);
        TextView TerminalIdTextView = (TextView) findViewById(R.id.TerminalIdTextView);
        TextView AgentIdTextView = (TextView) findViewById(R.id.AgentIdTextView);
        TextView RRNTextView = (TextView) findViewById(R.id.RRNTextView);
        TextView StanTextView = (TextView) findViewById(R.id.StanTextView);
        TextView TxnStatusTextView = (TextView) findViewById(R.id.TxnStatusTextView);
        TextView TxnAmountTextView = (TextView) findViewById(R.id.TxnAmountTextView);
        TextView tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo = (TextView) findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode = (TextView) findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = (TextView) findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = (TextView) findViewById(R.id.BCLocationTextView);
        TextView tv_bcEmailid = (TextView) findViewById(R.id.tv_bcEmailid);
        TextView tv_bcMobileNo = (TextView) findViewById(R.id.tv_bcMobileNo);
        TextView uidaiCodeTextView = (TextView) findViewById(R.id.uidaiCodeTextView);
        TextView textCustomerName = (TextView) findViewById(R.id.textCustomerName);
        TextView textAadharNumber = (TextView) findViewById(R.id.textAadharNumber);
        TextView textReferenceId = (TextView) findViewById(R.id.textReferenceId);
        RemBalanceTextView = (TextView) findViewById(R.id.RemBalanceTextView);

        // Success needs StatusCode "000" and BankStatusCode "00", and pending needs "999" and
        // "00"; anything else fails. For example "999" with "05" shows Cash Withdraw Failed. Both
        // extras must be present, because equalsIgnoreCase is called on them directly.
        if (bundle.getString("StatusCode").equalsIgnoreCase("000") && bundle.getString("BankStatusCode").equalsIgnoreCase("00")) {
            tv_transactionStatus.setText("Cash Withdraw Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success );
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen));
            // On success the balance is shown as given with a rupee sign, so "1500.00" becomes
            // "₹1500.00".
            RemBalanceTextView.setText("₹" + bundle.getString("BalanceDetails"));
        } else if (bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("00")) {
            tv_transactionStatus.setText("Cash Withdraw Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend );
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
            // Pending shows "₹NA" when BalanceDetails is missing, empty or the literal text
            // "null"; otherwise it shows the value with a rupee sign.
            RemBalanceTextView.setText("₹" +(bundle.getString("BalanceDetails") == null || bundle.getString("BalanceDetails").equalsIgnoreCase("null") || bundle.getString("BalanceDetails").isEmpty() ? "NA" : bundle.getString("BalanceDetails")));

        } else {
            tv_transactionStatus.setText("Cash Withdraw Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong );
            RemarksTextView.setTextColor(getResources().getColor(R.color.red));
            // Failure shows "N/A" with no rupee sign, and this is the text both print paths copy
            // as Remaining Balance.
            RemBalanceTextView.setText("N/A");
        }
        DateTimeTextView.setText(bundle.getString("DateTime"));
        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        AgentIdTextView.setText(bundle.getString("AgentId"));
        RRNTextView.setText(bundle.getString("RRN"));
        StanTextView.setText(bundle.getString("Stan"));
        TxnStatusTextView.setText(bundle.getString("TxnStatus"));
        BCNameTextView.setText(bundle.getString("BCName"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        tv_bankName.setText(bundle.getString("bankName"));
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_bcCode.setText(bundle.getString("bcCode"));
        RemarksTextView.setText(bundle.getString("bankMessage"));
        uidaiCodeTextView.setText(bundle.getString("UIDAICode"));
        textCustomerName.setText(bundle.getString("customerName"));
        textAadharNumber.setText(bundle.getString("customerAadharNo"));
        textReferenceId.setText( bundle.getString("refId"));
        TxnAmountTextView.setText("₹" +bundle.getString("TxnAmount"));
        // Email and contact number go to two views, and the contact text starts with a comma so
        // that it reads on from the email text.
        tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
    }

    private void BalanceInquireGUI() {
        // Fills the balance-inquiry layout with the same status rule as CashWithdrawGUI. This
        // layout has no remaining-balance view, so RemBalanceTextView stays unset in this flow and
        // only the withdrawal print branches read it.
        TextView StanNoTextView = (TextView) findViewById(R.id.StanNoTextView);
        TextView RRNTextView = (TextView) findViewById(R.id.RRNTextView);
        TextView TerminalIdTextView = (TextView) findViewById(R.id.TerminalIdTextView);
        TextView BalanceTextView = (TextView) findViewById(R.id.BalanceTextView);
        TextView RemarksTextView = (TextView) findViewById(R.id.RemarksTextView);
        TextView tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo = (TextView) findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode = (TextView) findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = (TextView) findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = (TextView) findViewById(R.id.BCLocationTextView);
        TextView tv_bcEmailid = (TextView) findViewById(R.id.tv_bcEmailid);
        TextView tv_bcMobileNo = (TextView) findViewById(R.id.tv_bcMobileNo);
        TextView DateTimeTextView = (TextView) findViewById(R.id.DateTimeTextView);
        TextView uidaiCodeTextView = (TextView) findViewById(R.id.uidaiCodeTextView);
        TextView textCustomerName = (TextView) findViewById(R.id.textCustomerName);
        TextView textAadharNumber = (TextView) findViewById(R.id.textAadharNumber);
        TextView textReferenceId = (TextView) findViewById(R.id.textReferenceId);

        // Same pair check as the withdrawal: "000" with "00" is success, "999" with "00" is
        // pending, and anything else is failure. Both extras must be present.
        if (bundle.getString("StatusCode").equalsIgnoreCase("000") && bundle.getString("BankStatusCode").equalsIgnoreCase("00")) {
            tv_transactionStatus.setText("Balance Inquiry Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success );
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen));
        } else if (bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("00")) {
            tv_transactionStatus.setText("Balance Inquiry Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend );
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
        } else {
            tv_transactionStatus.setText("Balance Inquiry Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong );
            RemarksTextView.setTextColor(getResources().getColor(R.color.red));
        }
        tv_bankName.setText(bundle.getString("bankName"));
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_bcCode.setText(bundle.getString("bcCode"));
        BCNameTextView.setText(bundle.getString("BCName"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        RemarksTextView.setText(bundle.getString("bankMessage"));
        StanNoTextView.setText(bundle.getString("StanNo"));
        RRNTextView.setText(bundle.getString("RRN"));
        DateTimeTextView.setText(bundle.getString("dateTime"));
        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        uidaiCodeTextView.setText(bundle.getString("UIDAICode"));
        textCustomerName.setText(bundle.getString("customerName"));
        textAadharNumber.setText(bundle.getString("customerAadharNo"));
        textReferenceId.setText(bundle.getString("refId"));
        // The balance is shown with a rupee sign whatever the status turned out to be.
        BalanceTextView.setText("₹" + bundle.getString("Balance"));
        tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
    }

    /**
     * Routes permission answers: PERMISSION_CODE comes from the share button, and 101 comes from
     * the three printer permissions requested in PrinterPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_CODE:
                // Only the first result is checked; it belongs to write storage, the single
                // permission that request asked for.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new ScreenNShare().sendImage(scrollView, titlebar, context);
                } else {
                    new util().snackBar(parentLayout, "Permission Denied", R.color.snackBarColor);
                }
                break;
            case 101:
                // All three printer permissions must be granted before printThermal runs. Results
                // arrive in the order they were requested: Bluetooth, Bluetooth admin, coarse
                // location.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED)
                    printThermal();
                else
                    new util().snackBar(parentLayout, "Please grant permission to start this service!", R.color.snackBarColor);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves the same as the close icon.
        closeActivity();
    }

    /**
     * Starts again the screen named by ActivityName, carrying AepsIntent, IciciPidData,
     * edit_mobile_verify and customerName, and finishes this receipt.
     */
    private void closeActivity() {
        Intent i;
        if (bundle.getString("ActivityName").equalsIgnoreCase("KotakBalanceInquiryActivity")) {
            i = new Intent(context, KotakBalanceInquiryActivity.class);
            // The "" prefix makes a missing extra arrive as the text "null". The withdrawal branch
            // passes AepsIntent without the prefix, so there a missing value arrives as null.
            i.putExtra("AepsIntent", "" + bundle.getString("AepsIntent") );
            i.putExtra("IciciPidData", "" + bundle.getString("IciciPidData"));
            i.putExtra("edit_mobile_verify", "" + bundle.getString("edit_mobile_verify"));
            i.putExtra("customerName", "" + bundle.getString("customerName"));
            startActivity(i);
            finish();
        } else if (bundle.getString("ActivityName").equalsIgnoreCase("KotakCashWithdrawActivity")) {
            i = new Intent(context, KotakCashWithdrawActivity.class);
            i.putExtra("AepsIntent", bundle.getString("AepsIntent") );
            i.putExtra("IciciPidData", "" + bundle.getString("IciciPidData"));
            i.putExtra("edit_mobile_verify", "" + bundle.getString("edit_mobile_verify"));
            i.putExtra("customerName", "" + bundle.getString("customerName"));
            startActivity(i);
            finish();
        }
        // The close transition is applied even when ActivityName matched neither branch and the
        // activity stays open.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


    /**
     * Binds the views used by both receipt layouts; findViewById returns null for any id the
     * current layout lacks.
     */
    private void init() {
        tv_transactionStatus = (TextView) findViewById(R.id.tv_transactionStatus);
        StatusLayout = (LinearLayout) findViewById(R.id.StatusLayout);
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        ShareImage = (ImageView) findViewById(R.id.share);
        cross = findViewById(R.id.cross);
        iv_printer = (ImageView) findViewById(R.id.iv_printer);
        iv_transStatus = (ImageView) findViewById(R.id.iv_transStatus);
        btn_done = (Button) findViewById(R.id.btn_done);
        titlebar = findViewById(R.id.titlebar);
        // scrollView is the content ScreenNShare captures together with titlebar when sharing.
        scrollView = (ScrollView) findViewById(R.id.screen);
    }

    /**
     * Checks the login session, fetches a connectivity receiver if onPause cleared it, and tells
     * the printer library the activity has resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession(this);
          super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
            // Despite its indentation this line sits outside the if, so it runs on every resume,
            // not only when the receiver was null.
            mPrinter.onActivityResume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Forwards destruction to the printer library after the activity's own teardown.
        mPrinter.onActivityDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the receiver from onResume and clears the field, so the next onResume fetches a
        // fresh one instead of reusing this one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
        // Forwards the pause to the printer library.
        mPrinter.onActivityPause();
    }

    // Print on thermal start from these methods

    @Override
    public void onStart() {
        // The printer status receiver is registered from onStart until onStop, so statuses sent
        // while the activity is stopped are not received.
        super.onStart();

        IntentFilter filter = new IntentFilter();
        // Action under which the printer library broadcasts its status messages; it must match
        // what the library sends.
        filter.addAction("com.loopedlabs.receiptprintermessages");
        LocalBroadcastManager.getInstance(this).registerReceiver(ReceiptPrinterMessageReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Unregistering is wrapped so that a failure here only logs and cannot crash onStop.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(ReceiptPrinterMessageReceiver);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prints one receipt model on the thermal printer off the main thread, keeps a progress dialog
     * up, then disconnects. As an inner class it can use mPrinter and the activity's resources,
     * and SuppressLint silences the leak warning this brings.
     */
    @SuppressLint("StaticFieldLeak")
    private class PrinterPrint extends AsyncTask<ArrayList<ThermalPrinterDataModel>, Void, Void> {

        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground starts and dismissed in
            // onPostExecute.
            progressDialog = new util().showProgressDialog(KotakAepsReceiptActivity.this);
        }

        @Override
        public Void doInBackground(ArrayList<ThermalPrinterDataModel>... arrayLists) {
            // The paper width is set and the printer reset before any content is sent.
            mPrinter.setPrinterWidth(PrinterWidth.PRINT_WIDTH_48MM);
            mPrinter.resetPrinter();
            try {

                // Only the first list passed to execute is read, and below only its first model.
                ArrayList<ThermalPrinterDataModel> printdata = arrayLists[0];


                // Two images head the receipt, the app logo and then the bank logo, each sent in
                // grayscale.
                Bitmap mBitmap = BitmapFactory.decodeResource(KotakAepsReceiptActivity.this.getResources(), R.mipmap.app_logo);
                mPrinter.printGrayScaleImage(mBitmap, 1);
                mBitmap = BitmapFactory.decodeResource(KotakAepsReceiptActivity.this.getResources(), R.drawable.icon_kotak_bank);
                mPrinter.printGrayScaleImage(mBitmap, 1);
                mPrinter.setAlignmentCenter();
                mPrinter.setBoldOn();
                // The model's title prints centered in bold; bold is then switched off so the
                // table prints in normal weight.
                mPrinter.printTextLine(""+ printdata.get(0).getTitle());
                mPrinter.setBoldOff();

                mPrinter.pixelLineFeed(50);

                // The model's head, separator and value texts print as three columns: labels
                // left-aligned, separator centered and values right-aligned, with the widths and
                // sizes given here.
                mPrinter.PrintTable(new PrintColumnParam(printdata.get(0).getHead(), 38, Layout.Alignment.ALIGN_NORMAL, 17, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)),
                        new PrintColumnParam(printdata.get(0).getSeparator(), 10, Layout.Alignment.ALIGN_CENTER, 20),
                        new PrintColumnParam(printdata.get(0).getValue(), 90, Layout.Alignment.ALIGN_OPPOSITE, 17, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)));


                mPrinter.printLineFeed();
                mPrinter.printLineFeed();
                mPrinter.printLineFeed();
                mPrinter.printLineFeed();


            }catch (Exception e) {
                new util().snackBar(parentLayout, "Something went wrong in printer!", R.color.snackBarColor);
            }
            try {
                // This wait runs on the background thread. The progress dialog stays up for six
                // seconds before the printer is disconnected, so the buffered output has time to
                // finish before the link drops.
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the main thread after the wait; it dismisses the dialog if it is still
            // showing, then drops the printer connection.
            super.onPostExecute(aVoid);

            if(progressDialog != null && progressDialog.isShowing() ) {
                progressDialog.dismiss();
            }

            mPrinter.disconnectFromPrinter();

        }
    }

    /**
     * Builds dataModel for the current flow and hands device choice to the printer library. The
     * print itself waits for the library's status broadcast, which the receiver handles.
     */
    private void printThermal() {
        try {
            // Same KitKat gate as print, so both paths reject older devices the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                switch (bundle.getString("ActivityName")) {
                    case "KotakCashWithdrawActivity":

                        // The first argument, 17, equals the number of addData rows in this
                        // branch, just as the inquiry branch passes 16 for its 16 rows. The title
                        // is the status headline set by CashWithdrawGUI.
                        dataModel =new ThermalPrinterDataModel(17,tv_transactionStatus.getText().toString());
                        dataModel.addData("Bank Name", bundle.getString("bankName"));
                        dataModel.addData("BC Code", bundle.getString("bcCode"));
                        dataModel.addData("BC Name", bundle.getString("BCName"));
                        dataModel.addData("BC Location", bundle.getString("BCLocation"));
                        dataModel.addData("Terminal Id", bundle.getString("TerminalId"));
                        dataModel.addData("Customer Mobile", bundle.getString("customerNo"));
                        dataModel.addData("Customer Name", bundle.getString("customerName"));
                        dataModel.addData("Aadhar Number", bundle.getString("customerAadharNo"));
                        dataModel.addData("Reference Id", bundle.getString("refId"));
                        dataModel.addData("Stan Number", bundle.getString("Stan"));
                        dataModel.addData("RRN", bundle.getString("RRN"));
                        dataModel.addData("Date", bundle.getString("DateTime"));
                        dataModel.addData("Txn Amount", "₹" + bundle.getString("TxnAmount"));
                        // Copies the formatted screen text, as print does, so the thermal slip
                        // shows "₹NA" or "N/A" where the screen does.
                        dataModel.addData("Remaining Balance", RemBalanceTextView.getText().toString());
                        dataModel.addData("Auth Code", bundle.getString("UIDAICode"));
                        dataModel.addData("Remarks", bundle.getString("bankMessage"));
                        dataModel.addData("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " +bundle.getString("bcMobile"));

                        break;
                    case "KotakBalanceInquiryActivity":

                        dataModel =new ThermalPrinterDataModel(16,tv_transactionStatus.getText().toString());
                        dataModel.addData("Bank Name", bundle.getString("bankName"));
                        dataModel.addData("BC Code", bundle.getString("bcCode"));
                        dataModel.addData("BC Name", bundle.getString("BCName"));
                        dataModel.addData("BC Location", bundle.getString("BCLocation"));
                        dataModel.addData("Terminal Id", bundle.getString("TerminalId"));
                        dataModel.addData("Customer Mobile", bundle.getString("customerNo"));
                        dataModel.addData("Customer Name", bundle.getString("customerName"));
                        dataModel.addData("Aadhar Number", bundle.getString("customerAadharNo"));
                        dataModel.addData("Reference Id", bundle.getString("refId"));
                        dataModel.addData("Stan Number", bundle.getString("StanNo"));
                        dataModel.addData("RRN", bundle.getString("RRN"));
                        dataModel.addData("Date", bundle.getString("dateTime"));
                        dataModel.addData("Balance", "₹" + bundle.getString("Balance"));
                        dataModel.addData("Auth Code", bundle.getString("UIDAICode"));
                        dataModel.addData("Remarks", bundle.getString("bankMessage"));
                        dataModel.addData("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " +bundle.getString("bcMobile"));
                        break;
                    default:

                        break;
                }

                // Any earlier connection is dropped before a device is chosen, and the receiver's
                // status-97 case later connects to the chosen printer.
                mPrinter.disconnectFromPrinter();
                mPrinter.selectPrinter(KotakAepsReceiptActivity.this);

            } else {
                new util().snackBar(parentLayout, "Sorry, your device does not support this feature", R.color.snackBarColor);
            }
        } catch (Exception ex) {
            new util().snackBar(parentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
        }
    }

    /**
     * On Android 6 and later, if any of the three permissions is missing, all three are requested
     * under code 101 and printThermal runs from onRequestPermissionsResult; otherwise it runs at
     * once.
     */
    private void PrinterPermission(){
        if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        } else {
            printThermal();
        }
    }


    /**
     * Entry of the thermal path. Without a Bluetooth adapter nothing happens. A disabled adapter
     * opens the system enable dialog, whose answer arrives in onActivityResult, and an enabled one
     * goes on to the permission step. Exceptions are swallowed.
     */
    private void CheckBluetooth(){
        BluetoothAdapter myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (myBluetoothAdapter != null) {
            try {
                if (!myBluetoothAdapter.isEnabled()) {
                    Intent btConnectedIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(btConnectedIntent, BT_Enable);
                } else {
                    PrinterPermission();
                }
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Bluetooth-enable request is handled here.
        if (requestCode == BT_Enable) {
            if (resultCode == RESULT_OK) {
                try {
                    // The printer service is initialized again now that Bluetooth is on, before
                    // the permission step continues the thermal path.
                    mPrinter.initService(this);
                }catch (Exception e){
                    e.printStackTrace();
                }

                PrinterPermission();
            } else {
                // Declining the enable dialog ends the thermal path with a snackbar.
                new util().snackBar(parentLayout, "Please grant permission to start this service!", R.color.snackBarColor);

            }
        }
    }

}
