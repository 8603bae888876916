/*
 * Shows the receipt for a cash withdrawal (CW) or balance inquiry (BE) using the values in the
 * launching intent's extras. It also lets the user share the receipt, print it, or recheck a
 * pending result. onCreate first calls init, which binds the views and stores the extras in data,
 * then fills the views from data and picks the text, colour and icon from typeoftxn and status.
 * The printer icon leads to one of two paths: the system print framework through print, or, for
 * one agent domain, a chain of Bluetooth-on check, runtime permissions and printThermal.
 * printThermal fills dataModel and asks the shared printer to pick a device. The printer reports
 * back through local broadcasts, and status 3 in ReceiptPrinterMessageReceiver runs the
 * PrinterPrint task. A recheck response rewrites status, rrn and remarks both on screen and in
 * data, so a share or print done afterwards follows the updated result.
 */
package org.briradex.paisa.aeps.icici;

import app.text.helpers.UiHelper;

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
import org.briradex.paisa.apiService.Body.AepsIciciReCheckTxnBody;
import org.briradex.paisa.apiService.DataModel.GetIciciReCheckTxnModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.PrintAepsFlowReceiptAdapter;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.singleton.ThermalPrinterDataModel;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the single click listener for the close, share, printer and recheck views registered in
 * init. Its fields are filled in init, onCreate, printThermal and the recheck callback rather than
 * in a constructor.
 */
public class IciciKotakAllTxnReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout StatusLayout;
    public ImageView icon_status;
    public ImageView icon_bankLogo;
    public LinearLayout parentLayout;
    public View cross;
    /**
     * Filled by printThermal and read later, when the printer broadcasts status 3, to build the
     * list handed to PrinterPrint; it is null until printThermal has run at least once.
     */
    public ThermalPrinterDataModel dataModel;
    public View titlebar;
    public TextView icici_bankName, icici_rrn, icici_stanNo, icici_terminalId,
            icici_custNo, icici_bcName, icici_bcId, icici_bcLocation,
            icici_txnDate, icici_balance, status, icici_remark, tv_bcEmailid,
            tv_bcMobileNo;
    public TextView aepsConsentText;
    public TextView textCustomerName, textReferenceId, textAadharNumber;
    public Button btn_ReCheckTxn;
    /**
     * Extras of the launching intent, set in init. Every display and print path reads keys from
     * it, and the recheck callback writes status, rrn and remarks back into it. With no extras it
     * is null, and the first getString in onCreate throws into that method's catch.
     */
    public Bundle data;
    /**
     * Request code for the Bluetooth enable prompt started by CheckBluetooth and matched in
     * onActivityResult.
     */
    public final int BT_Enable = 10;
    public ScrollView scrollview;
    public ImageView share;
    public ImageView iv_printer;
    public LinearLayout balance_dynamic,ll_hideShow_kotak;
    /**
     * Network receiver built by util in onResume, and unregistered and set back to null in
     * onPause, so each resume creates a new one.
     */
    public ConnectivityReceiver receiver;
    /**
     * Request code for the storage permission asked for by shareImage; the Bluetooth permission
     * request made in PrinterPermission uses the literal 101 instead.
     */
    public static final int PERMISSION_CODE = 1;
    public Context context = IciciKotakAllTxnReceiptActivity.this;


    /**
     * One shared printer instance for the whole app; onResume, onPause and onDestroy forward their
     * lifecycle events to it.
     */
    public CieBluetoothPrinter mPrinter = CieBluetoothPrinter.INSTANCE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icici_kotak_all_txn_receipt);
        // init must run before anything else here, because it binds every view field and sets
        // data, and all the code below dereferences them.
        init();

        try {
            // A failure to start the printer service is only logged, so the receipt still displays
            // on a device without a usable printer.
            mPrinter.initService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // AepsTopTxn selects the bank variant. "2" and "3" each set their own logo and consent
            // text, and only "3" makes ll_hideShow_kotak visible. Any other value keeps the layout
            // defaults. A missing AepsTopTxn throws here, so none of the rows below get filled.
            if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                icon_bankLogo.setImageResource(R.drawable.icici_logo);
                aepsConsentText.setText(getResources().getString(R.string.icici_consentString));
                ll_hideShow_kotak.setVisibility(View.GONE);
            } else if (data.getString("AepsTopTxn").equalsIgnoreCase("3")) {
                icon_bankLogo.setImageResource(R.drawable.icon_kotak_bank);
                aepsConsentText.setText(getResources().getString(R.string.kotak_consentString));
                ll_hideShow_kotak.setVisibility(View.VISIBLE);
            }
            // These rows are filled for every variant straight from data, with no check for
            // missing keys.
            textCustomerName.setText(data.getString("customerName"));
            textReferenceId.setText(data.getString("mhRefId"));
            icici_bankName.setText(data.getString("bankname"));
            icici_rrn.setText(data.getString("rrn"));
            icici_stanNo.setText(data.getString("stan_no"));
            icici_terminalId.setText(data.getString("tid"));
            icici_custNo.setText(data.getString("custmobile"));
            icici_bcName.setText(data.getString("bcname"));
            icici_bcId.setText(data.getString("bc_id"));
            icici_bcLocation.setText(data.getString("bc_loc"));
            icici_txnDate.setText(data.getString("trnx_date"));
            icici_remark.setText(data.getString("remarks"));
            textAadharNumber.setText(data.getString("Aadhar"));

            // The helpline is split over two views here, while print and printThermal join the
            // same two values into one "Helpline - " row.
            tv_bcEmailid.setText("Email id : " + data.getString("emailid"));
            tv_bcMobileNo.setText(", Mobile : " + data.getString("phone1"));


            /**
             *for Balance Inquiry show message and hide amount row
             */
            if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("BE")) {
                // A balance inquiry has no amount, so the amount row balance_dynamic is hidden. A
                // status other than the four handled keeps the status text from the layout.
                balance_dynamic.setVisibility(View.GONE);
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    status.setText("Balance Inquiry Successful");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    status.setText("Balance Inquiry Failed");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    status.setText("Balance Inquiry Pending");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    status.setText("Balance Inquiry Timeout");
                }
            } else if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("CW")) {
                // For CW the amount row is shown with a rupee sign prefix, so an amount of "500"
                // displays as "₹500". A typeoftxn that is neither BE nor CW leaves both the amount
                // row and the status text as laid out.
                balance_dynamic.setVisibility(View.VISIBLE);
                icici_balance.setText("\u20B9" + data.getString("amount"));
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    status.setText("Cash Withdrawal Successful");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    status.setText("Cash Withdrawal Failed");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    status.setText("Cash Withdrawal Pending");
                    // The recheck button, hidden in init, only appears for a pending or timed-out
                    // cash withdrawal with AepsTopTxn "2". getReCheckTransactionApi is therefore
                    // only reachable in that case.
                    if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                        btn_ReCheckTxn.setVisibility(View.VISIBLE);
                    }
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    status.setText("Cash Withdrawal Timeout");
                    if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                        btn_ReCheckTxn.setVisibility(View.VISIBLE);
                    }
                }
            }
            /**
             * for Icon Status
             */

            if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {

                // The icon and colours depend on status alone, whatever typeoftxn is. Failure and
                // Timeout share the red style, and any other status keeps the layout's icon and
                // colours.
                icon_status.setImageResource(R.drawable.hotel_booked_success);
                status.setTextColor(getResources().getColor(R.color.darkGreen));
                icici_remark.setTextColor(getResources().getColor(R.color.darkGreen));

            } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {

                icon_status.setImageResource(R.drawable.icon_pend);
                status.setTextColor(getResources().getColor(R.color.yellow_dark));
                icici_remark.setTextColor(getResources().getColor(R.color.yellow_dark));

            } else if (data.getString("status") != null && (data.getString("status").equalsIgnoreCase("Failure")
                    || data.getString("status").equalsIgnoreCase("Timeout"))) {

                icon_status.setImageResource(R.drawable.icon_failed);
                status.setTextColor(getResources().getColor(R.color.red));
                icici_remark.setTextColor(getResources().getColor(R.color.red));
            }
        } catch (Exception e) {
            // Any exception in the block above keeps the views filled so far and shows this
            // snackbar; the activity stays open.
            new util().snackBar(parentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
        }

        // Bounce animation for StatusLayout, shaped by MyInterpolator with the arguments 0.2 and
        // 20.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyInterpolator interpolator = new MyInterpolator(0.2, 20);
        animation.setInterpolator(interpolator);


        // Posting with a 1 ms delay starts the animation on a later pass of the main looper, after
        // onCreate has returned, instead of during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusLayout.startAnimation(animation);
            }
        }, 1);


    }

    /**
     * Binds every view, reads the extras into data and registers this activity as the click
     * listener. onCreate depends on all of this being done before it reads any field.
     */
    private void init() {
        parentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        icon_status = findViewById(R.id.icon_status);
        icon_bankLogo = findViewById(R.id.icon_bankLogo);
        icici_bankName = findViewById(R.id.icici_bankName);
        icici_rrn = findViewById(R.id.icici_rrn);
        icici_stanNo = findViewById(R.id.icici_stanNo);
        icici_terminalId = findViewById(R.id.icici_terminalId);
        icici_custNo = findViewById(R.id.icici_custNo);
        icici_bcName = findViewById(R.id.icici_bcName);
        icici_bcId = findViewById(R.id.icici_bcId);
        icici_bcLocation = findViewById(R.id.icici_bcLocation);
        icici_txnDate = findViewById(R.id.icici_txnDate);
        icici_balance = findViewById(R.id.icici_balance);
        status = findViewById(R.id.status);
        icici_remark = findViewById(R.id.icici_remark);
        tv_bcEmailid = findViewById(R.id.tv_bcEmailid);
        tv_bcMobileNo = findViewById(R.id.tv_bcMobileNo);
        share = findViewById(R.id.share);
        balance_dynamic = findViewById(R.id.balance_dynamic);
        StatusLayout = findViewById(R.id.StatusLayout);
        titlebar = findViewById(R.id.titlebar);
        scrollview = findViewById(R.id.screen);
        iv_printer = findViewById(R.id.iv_printer);
        btn_ReCheckTxn = findViewById(R.id.btn_ReCheckTxn);
        // Hidden by default, so only the pending or timeout CW branch in onCreate can reveal it.
        btn_ReCheckTxn.setVisibility(View.GONE);
        aepsConsentText = findViewById(R.id.aepsConsentText);
        ll_hideShow_kotak = findViewById(R.id.ll_hideShow_kotak);

        textCustomerName = findViewById(R.id.textCustomerName);
        textReferenceId = findViewById(R.id.textReferenceId);
        textAadharNumber = findViewById(R.id.textAadharNumber);

        // getExtras can return null when the intent carries no extras, and nothing here checks for
        // that.
        data = getIntent().getExtras();

        cross.setOnClickListener(this);
        share.setOnClickListener(this);
        iv_printer.setOnClickListener(this);
        btn_ReCheckTxn.setOnClickListener(this);
    }

    /**
     * Finishes the activity with the close1/close2 transition; both the close view and the back
     * press end here.
     */
    private void closeActivity() {
        IciciKotakAllTxnReceiptActivity.this.finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * A back press also goes through closeActivity, so it gets the same exit transition as the
     * close view.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();

    }

    /**
     * Routes taps on the four views registered in init by their id; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cross:
                closeActivity();
                break;
            case R.id.share:
                shareImage();
                break;
            case R.id.iv_printer:
                try {
                    // Only the agent domain equal to this literal goes through the Bluetooth
                    // thermal chain; every other domain gets the system print dialog. An
                    // exception, such as a null domain from ProfileSingleton, is only logged and
                    // nothing prints.
                    if(ProfileSingleton.getInstance().getDomainURLAgent().equalsIgnoreCase("login.portal.example")) {
                        CheckBluetooth();
                    } else {
                        print();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_ReCheckTxn:
                // A progress dialog from UiHelper is created first and passed in, so the callback
                // can dismiss it when the recheck finishes.
                getReCheckTransactionApi(UiHelper.createDialog(IciciKotakAllTxnReceiptActivity.this));
                break;
            default:
                break;
        }
    }

    /**
     * Captures scrollview together with titlebar through ScreenNShare and shares the image. On API
     * 23 and above a storage permission check comes first, and onRequestPermissionsResult repeats
     * the same sendImage call after a grant.
     */
    private void shareImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is only made when both write and read are not granted; if either one is
            // granted, the image is sent right away.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
            } else {
                ScreenNShare screenNShare = new ScreenNShare();
                screenNShare.sendImage(scrollview, titlebar, this);
            }
        } else {
            ScreenNShare screenNShare = new ScreenNShare();
            screenNShare.sendImage(scrollview, titlebar, this);
        }


    }

    /**
     * Continues whichever flow asked for permission: PERMISSION_CODE resumes sharing and 101
     * resumes thermal printing. A denial ends in a snackbar.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScreenNShare screenNShare = new ScreenNShare();
                    screenNShare.sendImage(scrollview, titlebar, this);

                } else {
                    util util = new util();
                    util.snackBar(parentLayout, "Permission Denied", R.color.snackBarColor);
                }

                break;
            // 101 comes from PrinterPermission, which asks for three permissions at once, and the
            // first three results must all be granted before printThermal runs.
            case 101:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    printThermal();
                } else {
                    util util = new util();
                    util.snackBar(parentLayout, "Please grant permission to start this service!", R.color.snackBarColor);
                }
                break;
        }

    }

    /**
     * Builds label/value rows from data and passes them to PrintAepsFlowReceiptAdapter, with txn
     * as the title, through the system PrintManager. Below KitKat it only shows a snackbar.
     */
    private void print() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Get a PrintManager instance
            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
            // The print job is named after the app, for example "MyApp Document" when app_name is
            // "MyApp".
            String jobName = this.getString(R.string.app_name) + " Document";

            // The row order here matches printThermal. It runs bank, the BC rows, terminal,
            // customer number and Aadhar, then customer name and reference id for AepsTopTxn "3",
            // then RRN, STAN and date, the amount for CW, and finally remark and helpline.
            ArrayList<PrintDataModel> list = new ArrayList<>();

            String bankName = data.getString("bankname");
            PrintDataModel bankDetails = new PrintDataModel("Bank Name", bankName);
            list.add(bankDetails);

            String bcName = data.getString("bcname");
            PrintDataModel bcNameDetails = new PrintDataModel("BC Name", bcName);
            list.add(bcNameDetails);

            String bcId = data.getString("bc_id");
            PrintDataModel bcidDetails = new PrintDataModel("BC Id", bcId);
            list.add(bcidDetails);

            String bcLoc = data.getString("bc_loc");
            PrintDataModel bcLocDetails = new PrintDataModel("BC Location", bcLoc);
            list.add(bcLocDetails);

            String tId = data.getString("tid");
            PrintDataModel tidDetails = new PrintDataModel("Terminal Id", tId);
            list.add(tidDetails);

            String custMob = data.getString("custmobile");
            PrintDataModel custMobDetails = new PrintDataModel("Customer Number", custMob);
            list.add(custMobDetails);

            String aadharNumber = data.getString("Aadhar");
            PrintDataModel aadharNumDetails = new PrintDataModel("Aadhar Number", aadharNumber);
            list.add(aadharNumDetails);

            // Only AepsTopTxn "3" adds the customer name and reference id rows; onCreate likewise
            // only shows its extra block for "3".
            if (data.getString("AepsTopTxn").equalsIgnoreCase("3")){
                String customerName = data.getString("customerName");
                PrintDataModel customerNameDetails = new PrintDataModel("Customer Name", customerName);
                list.add(customerNameDetails);

                String refId = data.getString("mhRefId");
                PrintDataModel referenceIdDetails = new PrintDataModel("Reference Id", refId);
                list.add(referenceIdDetails);
            }

            String rrn = data.getString("rrn");
            PrintDataModel rrnDetails = new PrintDataModel("RRN", rrn);
            list.add(rrnDetails);

            // Concatenating with "" turns a missing stan_no into the text "null" rather than a
            // null value.
            String stan = "" + data.getString("stan_no");
            PrintDataModel stanDetails = new PrintDataModel("Stan Number", stan);
            list.add(stanDetails);

            String date = data.getString("trnx_date");
            PrintDataModel dateDetails = new PrintDataModel("Date", date);
            list.add(dateDetails);

            // txn becomes the printed title. It stays null when typeoftxn is neither CW nor BE, or
            // when status is none of the four handled values.
            String txn = null;
            // The amount row is added only for CW and sits right after the date, so a BE receipt
            // has one row fewer.
            if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("CW")) {
                String amount = "\u20B9" + data.getString("amount");
                PrintDataModel amountDetails = new PrintDataModel("Txn Amount", amount);
                list.add(amountDetails);

                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    txn = "Cash Withdrawal Successful";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    txn = "Cash Withdrawal Pending";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    txn = "Cash Withdrawal Failed";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    txn = "Cash Withdrawal Timeout";
                }
            } else if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("BE")) {
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    txn = "Balance Inquiry Successful";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    txn = "Balance Inquiry Pending";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    txn = "Balance Inquiry Failed";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    txn = "Balance Inquiry Timeout";
                }
            }
            // Remarks are read from data, so after a recheck they hold the bank message that the
            // callback stored.
            String remark = data.getString("remarks");
            PrintDataModel remarkDetails = new PrintDataModel("Remark", remark);
            list.add(remarkDetails);

            // For example, emailid "x" and phone1 "y" give the value "Email id : x, Mobile : y".
            String helpline = "Email id : " + data.getString("emailid") + ", Mobile : " + data.getString("phone1");
            PrintDataModel helplineDetails = new PrintDataModel("Helpline - ", helpline);
            list.add(helplineDetails);

            // Start a print job, passing in a PrintDocumentAdapter implementation
            // to handle the generation of a print document
            printManager.print(jobName, new PrintAepsFlowReceiptAdapter(this, list, txn, "Icici"), null);
        } else {
            // PrintManager needs KitKat, so older devices only get this message.
            util util = new util();
            util.snackBar(parentLayout, "Sorry, your device does not support this feature", R.color.snackBarColor);
        }
    }

    /**
     * With no Bluetooth adapter nothing happens. If Bluetooth is off, the enable prompt starts and
     * onActivityResult continues the flow; if it is on, the permission check runs next. Exceptions
     * here are dropped silently.
     */
    private void CheckBluetooth() {       // check whether bluetooth is on or off
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            try {
                if (!adapter.isEnabled()) {
                    Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBluetooth, BT_Enable);

                } else {
                    PrinterPermission();
                }

            } catch (Exception e) {

            }

        }

    }

    /**
     * The data parameter here shadows the extras field data inside this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BT_Enable) {
            // When the user turns Bluetooth on, the printer service is started again and the
            // permission step follows. A refusal shows a snackbar and stops the print flow.
            if (resultCode == RESULT_OK) {
                try {
                    mPrinter.initService(IciciKotakAllTxnReceiptActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PrinterPermission();

            } else {
                util util = new util();
                util.snackBar(parentLayout, "Please grant permission to start this service!", R.color.snackBarColor);

            }
        }
    }

    /**
     * On API 23 and above all three permissions must be held. If any is missing, all three are
     * requested with code 101 and printing waits for onRequestPermissionsResult; older versions
     * print directly.
     */
    private void PrinterPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            } else {
                printThermal();
            }
        } else {
            printThermal();
        }
    }

    /**
     * Builds the receipt model for the Bluetooth printer from the intent extras. The row
     * count depends on two things: a CW or non-CW transaction, and whether AepsTopTxn is "3" or
     * not, which gives 15/13 for CW and 14/12 otherwise. The title is taken from the status text
     * already on screen.
     */
    private void printThermal() {
        if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("CW")) {

            if(data.getString("AepsTopTxn").equalsIgnoreCase("3")){
                dataModel = new ThermalPrinterDataModel(15, status.getText().toString());
            }else {
                dataModel = new ThermalPrinterDataModel(13, status.getText().toString());
            }



        } else {

            if(data.getString("AepsTopTxn").equalsIgnoreCase("3")){
                dataModel = new ThermalPrinterDataModel(14, status.getText().toString());
            }else {
                dataModel = new ThermalPrinterDataModel(12, status.getText().toString());
            }

        }
        // The rows follow the same order as print, and their count matches the number passed to
        // the constructor above. For CW with AepsTopTxn "3" that is 7 base rows, plus 2 for
        // customer name and reference id, plus 3 for RRN, STAN and date, plus the amount, remark
        // and helpline, giving 15. For BE with AepsTopTxn "2" it is 7 + 3 + 2 = 12.
        dataModel.addData("Bank", data.getString("bankname"));
        dataModel.addData("BC Name", data.getString("bcname"));
        dataModel.addData("BC Id", data.getString("bc_id"));
        dataModel.addData("BC Location", data.getString("bc_loc"));
        dataModel.addData("Terminal Id", data.getString("tid"));
        dataModel.addData("Customer Number", data.getString("custmobile"));
        dataModel.addData("Aadhar Number", data.getString("Aadhar"));

        if (data.getString("AepsTopTxn").equalsIgnoreCase("3")) {
            dataModel.addData("Customer Name", data.getString("customerName"));
            dataModel.addData("Reference Id", data.getString("mhRefId"));
        }

        dataModel.addData("RRN", data.getString("rrn"));
        dataModel.addData("Stan Number", "" + data.getString("stan_no"));
        dataModel.addData("Date", data.getString("trnx_date"));
        if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("CW")) {
            dataModel.addData("Txn Amount", "\u20B9" + data.getString("amount"));
        }
        dataModel.addData("Remark", data.getString("remarks"));
        dataModel.addData("Helpline - ", "Email id : " + data.getString("emailid") + ", Mobile : " + data.getString("phone1"));
        // Any earlier connection is dropped before selectPrinter is called. Printing does not
        // happen here; it starts only when the printer broadcasts status 3 to
        // ReceiptPrinterMessageReceiver.
        mPrinter.disconnectFromPrinter();
        mPrinter.selectPrinter(this);
    }

    /**
     * Background task that sends the receipt to the connected thermal printer while a progress
     * dialog is shown. As an inner class it uses this activity's resources, intent and mPrinter.
     */
    @SuppressLint("StaticFieldLeak")
    private class PrinterPrint extends AsyncTask<ArrayList<ThermalPrinterDataModel>, Void, Void> {
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            util util = new util();
            // The dialog is created on the main thread before the background work starts and is
            // dismissed in onPostExecute.
            progressDialog = util.showProgressDialog(IciciKotakAllTxnReceiptActivity.this);

        }

        @Override
        public Void doInBackground(ArrayList<ThermalPrinterDataModel>... modeles) {
            // The width is set and the printer reset at the start of every job, so formatting from
            // an earlier print does not carry over.
            mPrinter.setPrinterWidth(PrinterWidth.PRINT_WIDTH_48MM);
            mPrinter.resetPrinter();
            // Only the first model in the list is printed; the receiver always passes a list
            // holding just dataModel.
            ArrayList<ThermalPrinterDataModel> datamodels = modeles[0];

            // The app logo prints first, then the bank logo below it.
            Bitmap bitmap_aeps = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
            mPrinter.printGrayScaleImage(bitmap_aeps, 1);

            // The bank logo again follows AepsTopTxn, but is read from the intent through UiHelper
            // rather than from data.
            Bitmap bitmap = null;
            // bank logo: ICICI for AepsTopTxn 2, Kotak for AepsTopTxn 3
                if(UiHelper.intentExtraEquals(IciciKotakAllTxnReceiptActivity.this,"AepsTopTxn","2")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icici_logo);
                } else if(UiHelper.intentExtraEquals(IciciKotakAllTxnReceiptActivity.this,"AepsTopTxn","3")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_kotak_bank);
                }

            mPrinter.printGrayScaleImage(bitmap, 1);
            mPrinter.setAlignmentCenter();
            mPrinter.setBoldOn();
            // The title is the status text that printThermal captured into the model, printed bold
            // and centred, and the "" concatenation prints "null" if it was null.
            mPrinter.printTextLine("" + datamodels.get(0).getTitle());
            mPrinter.setBoldOff();
            mPrinter.pixelLineFeed(50);
            // Prints one table from the model in three columns: the head is aligned normally, the
            // separator centred, and the value aligned to the opposite side. Head and value use a
            // normal sans-serif face.
            mPrinter.PrintTable(new PrintColumnParam(datamodels.get(0).getHead(), 38, Layout.Alignment.ALIGN_NORMAL, 17, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)), new PrintColumnParam(datamodels.get(0).getSeparator(), 10, Layout.Alignment.ALIGN_CENTER, 20), new PrintColumnParam(datamodels.get(0).getValue(), 90, Layout.Alignment.ALIGN_OPPOSITE, 17, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)));
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();
            // The task waits six seconds before returning, so onPostExecute, which closes the
            // dialog and disconnects the printer, only runs after that pause.
            try {
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog is only dismissed if it exists and is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Each job ends by disconnecting, so the next print goes through printThermal and
            // device selection again.
            mPrinter.disconnectFromPrinter();
        }
    }

    /**
     * Forwards destruction to the shared printer instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPrinter.onActivityDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The network receiver is unregistered only when one exists, then cleared so that onResume
        // builds a new one.
        if (receiver != null) {
            IciciKotakAllTxnReceiptActivity.this.unregisterReceiver(receiver);
        }
        receiver = null;
        mPrinter.onActivityPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        util util = new util();
        // The session check runs on every resume, before the network receiver and the printer are
        // resumed.
        util.checkSession(IciciKotakAllTxnReceiptActivity.this);
        super.onResume();
        // A receiver is only created when none exists, which after onPause is always the case.
        if (receiver == null) {
            util helper = new util();
            receiver = helper.getNoInternetReceiver(context);
        }
        mPrinter.onActivityResume();
    }

    /**
     * Printer status broadcasts are received only between onStart and onStop, where the receiver
     * is unregistered again.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Filter Intent actions for receipt printer messages
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.loopedlabs.receiptprintermessages");
        // Register to receive receipt printer messages
        LocalBroadcastManager.getInstance(this).registerReceiver(ReceiptPrinterMessageReceiver, filter);

    }

    /**
     * Handles printer status codes from the RECEIPT_PRINTER_STATUS extra. Codes 2 and 80 only show
     * a toast, 97 connects to the named printer, and 3 starts PrinterPrint. Any code not listed
     * does nothing visible.
     */
    public final BroadcastReceiver ReceiptPrinterMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            switch (extras.getInt("RECEIPT_PRINTER_STATUS")) {
                case 2:
                    Toast.makeText(IciciKotakAllTxnReceiptActivity.this, "Printer Connecting", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(IciciKotakAllTxnReceiptActivity.this, "Printing", Toast.LENGTH_SHORT).show();
                    // The model is wrapped in a one-element list because PrinterPrint reads
                    // element 0 of its first argument.
                    ArrayList<ThermalPrinterDataModel> list = new ArrayList<>();
                    list.add(dataModel);
                    PrinterPrint printerPrint = new PrinterPrint();
                    printerPrint.execute(list);
                    break;
                case 80:
                    Toast.makeText(IciciKotakAllTxnReceiptActivity.this, "Printer Not Found!", Toast.LENGTH_SHORT).show();
                    break;
                case 95:
                    String msgeror = "Printer Error Notification MSG: " + extras.getString("RECEIPT_PRINTER_MSG");
                    break;
                case 97:
                    // connect to the chosen printer
                    try {
                        // Connects using the printer name carried in the broadcast; a failed
                        // connection is only logged.
                        mPrinter.connectToPrinter(extras.getString("RECEIPT_PRINTER_NAME"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String device_name = "Printer Name: " + extras.getString("RECEIPT_PRINTER_NAME");
                    break;
                case 98:
                    String msg = "Printer Notification Msg: " + extras.getString("RECEIPT_PRINTER_MSG");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Unregistering errors are only logged, so onStop always completes.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(ReceiptPrinterMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the final state of this transaction, then updates the screen and data to
     * match. The dialog passed in is dismissed on both success and failure paths.
     */
    private void getReCheckTransactionApi(final Dialog dialog) {
        AepsIciciReCheckTxnBody body = new AepsIciciReCheckTxnBody();
        // stan_no is sent both as the transaction id and as the STAN number.
        body.setTrxId(data.getString("stan_no"));
        body.setBcid(ProfileSingleton.getInstance().getAepsbcid());
        body.setStanNo(data.getString("stan_no"));
        // A missing rrn is sent as an empty string rather than null.
        body.setRrnNo(data.getString("rrn") == null ? "" : data.getString("rrn"));

        // The recheck always uses this fixed base URL, regardless of the agent domain held in
        // ProfileSingleton.
        final String domainURL = "https://hybrid.portal.example/AEPS/";

        Call<GetIciciReCheckTxnModel> call = RetroClient.getApiService(domainURL).getIciciReCheckTxnApi(body);
        call.enqueue(new Callback<GetIciciReCheckTxnModel>() {
            @Override
            public void onResponse(Call<GetIciciReCheckTxnModel> call, Response<GetIciciReCheckTxnModel> response) {
                // Only HTTP 200 is parsed; any other code shows a server-error snackbar and leaves
                // the screen unchanged.
                if (response.code() == 200) {
                    try {
                        // A status code of "000" counts as success. Any other code, including
                        // null, is treated as a failed withdrawal. Either way the recheck button
                        // is hidden, so a recheck can only be done once from this screen.
                        if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("000")) {
                            btn_ReCheckTxn.setVisibility(View.GONE);
                            icon_status.setImageResource(R.drawable.hotel_booked_success);
                            status.setTextColor(getResources().getColor(R.color.darkGreen));
                            icici_remark.setTextColor(getResources().getColor(R.color.darkGreen));
                            status.setText("Cash Withdrawal Successful");
                            icici_rrn.setText("" + response.body().getRRN());
                            icici_remark.setText("" + response.body().getBankMessage());
                            // Writing back into data keeps later prints in step with the screen.
                            // For example, a Pending withdrawal rechecked as success then prints
                            // "Cash Withdrawal Successful" with the new RRN and remark.
                            data.putString("status", "Success");
                            data.putString("rrn", icici_rrn.getText().toString());
                            data.putString("remarks", icici_remark.getText().toString());
                        } else {
                            btn_ReCheckTxn.setVisibility(View.GONE);
                            icon_status.setImageResource(R.drawable.icon_failed);
                            status.setTextColor(getResources().getColor(R.color.red));
                            icici_remark.setTextColor(getResources().getColor(R.color.red));
                            status.setText("Cash Withdrawal Failed");
                            // In the failure branch a null RRN or bank message becomes an empty
                            // string before it is shown and stored.
                            icici_rrn.setText(response.body().getRRN() == null ? "" : response.body().getRRN());
                            icici_remark.setText(response.body().getBankMessage() == null ? "" : response.body().getBankMessage());
                            // "Failure" makes a later print use "Cash Withdrawal Failed", because
                            // typeoftxn is still CW.
                            data.putString("status", "Failure");
                            data.putString("rrn", icici_rrn.getText().toString());
                            data.putString("remarks", icici_remark.getText().toString());
                        }

                    } catch (Exception e) {
                        // An exception while reading the body, such as an empty 200 response,
                        // shows this snackbar; the dialog is still dismissed below.
                        util util = new util();
                        util.snackBar(parentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    util util = new util();
                    util.snackBar(parentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Reached after both the 200 and non-200 branches, so the dialog always closes
                // once a response arrives.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetIciciReCheckTxnModel> call, Throwable t) {
                // On a network failure UiHelper dismisses the dialog and the snackbar follows; the
                // screen and data keep their earlier values, and the button stays visible for
                // another try.
                UiHelper.dismissDialog(dialog).snackBar(parentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }
}
