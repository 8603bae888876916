/*
 * Shows the details of one past transaction passed in through intent extras, and lets the user
 * share a screenshot, send it to the system print service, or print a receipt on a Bluetooth
 * thermal printer. onCreate fills the text views from the extras and hides rows according to the
 * service and status values, and print() and printThermal() later read the same extras. Thermal
 * printing is a chain: the printer icon leads through Bluetooth enabling and runtime permissions
 * to printThermal(), which stores the receipt in dataModel and asks the printer library to choose
 * a printer. The library then reports progress through local broadcasts, and the connected status
 * starts PrinterPrint with that stored dataModel. Lifecycle callbacks forward resume, pause and
 * destroy to the shared printer instance and register or unregister both receivers.
 */
package org.briradex.paisa.lastTransaction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintManager;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.view.View;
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

import org.briradex.paisa.MyPrintDocumentAdapter;
import org.briradex.paisa.PrintDataModel;
import org.briradex.paisa.R;
import org.briradex.paisa.ScreenNShare;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.singleton.ThermalPrinterDataModel;
import org.briradex.paisa.util;

public class LastFiveDetailActivity extends AppCompatActivity {

    public TextView ReferenceNumber, TId, TransactionFee, TransactionAmount, ServiceName, trans_date, status;
    public TextView tv_bankName, tv_bcName, tv_custNo, tv_errorMsg, tv_stanNo, tv_billerDetails;
    public ImageView share, icon_status,icon_bankLogo,printerImageView;
    /**
     * Holds the launching intent's extras and is assigned in init(). Every display and print path
     * reads keys from it, so init() must run before any of them.
     */
    public Bundle data;
    public View cross, titlebar;
    public Button DSendButton;
    public LinearLayout parentLayout,ll_hideShow_refNo,ll_hideShow_stan,ll_hideShow_fee,ll_hideShow_bankName,ll_hideShow_custNo,ll_hideShow_bcName,ll_hideShow_txnDate,ll_hideShow_txnType,ll_hideShow_txnAmt,ll_hideShow_errorMsg;
    public ScrollView scrollView;
    /**
     * Created in onResume only when null, and unregistered and cleared in onPause, so at most one
     * instance is held between a resume and the next pause.
     */
    public ConnectivityReceiver receiver;
    /**
     * Request code for the storage permission asked for by the share button. The Bluetooth
     * permissions use 101 instead. BT_Enable has the same value, but it goes through
     * startActivityForResult, so it arrives in onActivityResult and never meets this code.
     */
    public static final int PERMISSION_CODE = 1;

    /**
     * Shared library instance used by every printing, connection and lifecycle call in this
     * activity and in PrinterPrint.
     */
    public CieBluetoothPrinter mPrinter = CieBluetoothPrinter.INSTANCE;
    public final int BT_Enable = 1;
    /**
     * Written by printThermal() and read by the receiver when the connected status arrives, so
     * printThermal() must run before that broadcast for the job to carry this transaction.
     */
    public ThermalPrinterDataModel dataModel;
    /**
     * Set at construction to this activity. Listeners, the share helper and the util calls use it
     * where a Context or Activity is needed.
     */
    public Context context = this;
    public boolean test=true;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // The layout must be set before init() runs, because every findViewById call there depends
        // on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.last_detail);

        // Besides binding views, init() also loads the intent extras into data, which the lines
        // below read right away.
        init();   //initializing all IDs

        // A failure here is only logged, so the screen still opens without a printer. initService
        // is called again after the user enables Bluetooth.
        try {
            mPrinter.initService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps only the part before the first dot: "1234.0" becomes "1234", and a value without a
        // dot is shown whole.
        TId.setText(data.getString("id").split("\\.")[0]);
        ReferenceNumber.setText(data.getString("referenceNew"));
        // Prefixes the Indian rupee sign, so a fee of "10" is shown as "₹10".
        TransactionFee.setText("\u20b9" + data.getString("TFee"));

        TransactionAmount.setText("\u20b9" + data.getString("TAmount"));

        ServiceName.setText(data.getString("txnType"));
        // Replaces every "T" in the timestamp, so "<date>T<time>" is shown as "<date>, <time>".
        trans_date.setText(data.getString("TDate").replace("T", ", "));
        status.setText(data.getString("Status"));
        tv_bankName.setText(data.getString("bankName_info1"));
        tv_bcName.setText(data.getString("bc_name_info6"));
        tv_custNo.setText(data.getString("custNo_info4"));
        tv_errorMsg.setText(data.getString("error_msg_info7"));
        tv_stanNo.setText(data.getString("Reference"));

        // The service value picks the logo and which detail rows to hide, compared
        // case-insensitively. It is dereferenced directly, so the extras must carry "service".
        // Inside each branch the status then hides further rows. The code only sets visibility, so
        // any row it does not touch keeps the state given by the layout.
        if(data.getString("service").equalsIgnoreCase("AEPS")){
            icon_bankLogo.setImageResource(R.drawable.aeps_logo);
            // The label above the stan field reads "Stan Number" for AEPS and "Biller Details" for
            // BBPS. Other services keep the label text from the layout.
            tv_billerDetails.setText("Stan Number");
            ll_hideShow_fee.setVisibility(View.GONE);

            // A status other than the three named here leaves the error row as the layout defines
            // it.
            if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Success")){
                ll_hideShow_errorMsg.setVisibility(View.GONE);
            }else if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Pending")){
                ll_hideShow_errorMsg.setVisibility(View.GONE);
            }else if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Failed")){
                ll_hideShow_errorMsg.setVisibility(View.VISIBLE);
            }

        }else if(data.getString("service").equalsIgnoreCase("BBPS")){
            icon_bankLogo.setImageResource(R.drawable.icon_bbps_bank);
            tv_billerDetails.setText("Biller Details");

            if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Success")){
                ll_hideShow_bankName.setVisibility(View.GONE);
                ll_hideShow_bcName.setVisibility(View.GONE);
                ll_hideShow_errorMsg.setVisibility(View.GONE);
            }else if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Pending")){
                // For BBPS, only the pending case also hides the customer number and reference
                // rows together with the error message.
                ll_hideShow_refNo.setVisibility(View.GONE);
                ll_hideShow_bankName.setVisibility(View.GONE);
                ll_hideShow_custNo.setVisibility(View.GONE);
                ll_hideShow_errorMsg.setVisibility(View.GONE);
                ll_hideShow_bcName.setVisibility(View.GONE);
            }else if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Failed")){
                ll_hideShow_refNo.setVisibility(View.GONE);
                ll_hideShow_bankName.setVisibility(View.GONE);
                ll_hideShow_custNo.setVisibility(View.GONE);
                ll_hideShow_bcName.setVisibility(View.GONE);
            }

        }else if(data.getString("service").equalsIgnoreCase("Money Transfer")){
            icon_bankLogo.setImageResource(R.drawable.imps_logo);
            // Money Transfer always hides the stan row, whatever the status.
            ll_hideShow_stan.setVisibility(View.GONE);

            if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Success")){
                ll_hideShow_bankName.setVisibility(View.GONE);
                ll_hideShow_bcName.setVisibility(View.GONE);
                ll_hideShow_custNo.setVisibility(View.GONE);
                ll_hideShow_errorMsg.setVisibility(View.GONE);
            }else if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Pending")){
                ll_hideShow_bankName.setVisibility(View.GONE);
                ll_hideShow_custNo.setVisibility(View.GONE);
                ll_hideShow_errorMsg.setVisibility(View.GONE);
                ll_hideShow_bcName.setVisibility(View.GONE);
            }else if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Failed")){
                ll_hideShow_bankName.setVisibility(View.GONE);
                ll_hideShow_custNo.setVisibility(View.GONE);
                ll_hideShow_bcName.setVisibility(View.GONE);
            }

        }else if(data.getString("service").equalsIgnoreCase("Airtel (DMT)")){
            icon_bankLogo.setImageResource(R.drawable.airtel_logo_red);
            // Same as Money Transfer: the stan row is always hidden. The status branches differ
            // only in the order of their calls.
            ll_hideShow_stan.setVisibility(View.GONE);

            if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Success")){
                ll_hideShow_bankName.setVisibility(View.GONE);
                ll_hideShow_bcName.setVisibility(View.GONE);
                ll_hideShow_errorMsg.setVisibility(View.GONE);
                ll_hideShow_custNo.setVisibility(View.GONE);
            }else if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Pending")){
                ll_hideShow_bankName.setVisibility(View.GONE);
                ll_hideShow_custNo.setVisibility(View.GONE);
                ll_hideShow_errorMsg.setVisibility(View.GONE);
                ll_hideShow_bcName.setVisibility(View.GONE);
            }else if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Failed")){
                ll_hideShow_bankName.setVisibility(View.GONE);
                ll_hideShow_custNo.setVisibility(View.GONE);
                ll_hideShow_bcName.setVisibility(View.GONE);
            }

        }else{
            // Unlike the named services, this branch treats "InProcess" like "Pending", and any
            // other status, including a missing one, like a failure, so the error row stays
            // visible.
            icon_bankLogo.setVisibility(View.GONE);
            if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Success")){
                ll_hideShow_bankName.setVisibility(View.GONE);
                ll_hideShow_bcName.setVisibility(View.GONE);
                ll_hideShow_errorMsg.setVisibility(View.GONE);
                ll_hideShow_custNo.setVisibility(View.GONE);
            }else if(data.getString("Status") != null && (data.getString("Status").equalsIgnoreCase("Pending") || data.getString("Status").equalsIgnoreCase("InProcess"))){
                ll_hideShow_bankName.setVisibility(View.GONE);
                ll_hideShow_custNo.setVisibility(View.GONE);
                ll_hideShow_errorMsg.setVisibility(View.GONE);
                ll_hideShow_bcName.setVisibility(View.GONE);
            }else{
                // Failed or any other status
                ll_hideShow_bankName.setVisibility(View.GONE);
                ll_hideShow_custNo.setVisibility(View.GONE);
                ll_hideShow_bcName.setVisibility(View.GONE);
            }
        }

        // The status icon and color depend only on the status, not on the service. A null or
        // unknown status falls through to the failed icon and color, matching the catch-all branch
        // above.
        if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Success")){
            icon_status.setImageResource(R.drawable.hotel_booked_success);
            status.setTextColor(Color.parseColor("#228a52"));
        }else if(data.getString("Status") != null && (data.getString("Status").equalsIgnoreCase("Pending") || data.getString("Status").equalsIgnoreCase("InProcess"))){
            icon_status.setImageResource(R.drawable.icon_pend);
            status.setTextColor(Color.parseColor("#FFD700"));
        }else{
            icon_status.setImageResource(R.drawable.icon_failed);
            status.setTextColor(Color.parseColor("#ff0b13"));
        }

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M, storage permissions are granted at install, so sharing starts
                // at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The request is made only when both read and write are denied. If either one
                    // is granted, sharing goes ahead. When permission is requested, the share runs
                    // later from onRequestPermissionsResult under PERMISSION_CODE.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
                    } else {
                        ScreenNShare screenNShare = new ScreenNShare();
                        // Passes the scrolling content and the title bar to the
                        // screenshot-and-share helper.
                        screenNShare.sendImage(scrollView, titlebar, context);
                    }

                } else {
                    ScreenNShare screenNShare = new ScreenNShare();
                    screenNShare.sendImage(scrollView, titlebar, context);
                }
            }
        });

        printerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // this domain prints on the Bluetooth thermal printer, others use the system print service
                if (ProfileSingleton.getInstance().getDomainURLAgent().equalsIgnoreCase("login.portal.example")) {
                    // Starts the thermal chain: enable Bluetooth, then permissions, then
                    // printThermal().
                    CheckBluetooth();
                } else print();
            }
        });
    }

    //check bluetooth
        private void CheckBluetooth(){
        // getDefaultAdapter returns null on a device without Bluetooth, and then the click does
        // nothing. A disabled adapter prompts the system enable dialog, whose answer comes back
        // through onActivityResult with BT_Enable. Any exception in this block is dropped without
        // a message.
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter != null) {
            try{
                if(!mAdapter.isEnabled()) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, BT_Enable);
                }else {
                    PrinterPermission();

                }
            }catch (Exception e){
            }
        }
    }

    //printer permission
    private void PrinterPermission() {
        // On Android M and later, if any one of the three permissions is missing, all three are
        // requested together under code 101, and printing resumes only from
        // onRequestPermissionsResult. Otherwise, and on older versions where these are granted at
        // install, printing starts straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[] {
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    101);
        } else {
            printThermal();
        }
    }

    private void closeActivity() {
        // overridePendingTransition is called right after finish so the closing uses these two
        // animations instead of the default one.
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    private void init() {
        printerImageView = (ImageView) findViewById(R.id.printerImageView);
        cross = findViewById(R.id.cross);
        ReferenceNumber = (TextView) findViewById(R.id.LDReferenceNumber);
        TId = (TextView) findViewById(R.id.id_textview);
        TransactionFee = (TextView) findViewById(R.id.LDTransactionFee);
        TransactionAmount = (TextView) findViewById(R.id.LDTransactionAmount);
        ServiceName = (TextView) findViewById(R.id.LDService);
        trans_date = (TextView) findViewById(R.id.trans_date);
        // This is the only place data is assigned. Everything in onCreate after init() depends on
        // this line having run.
        data = getIntent().getExtras();
        share = (ImageView) findViewById(R.id.share);
        icon_status = (ImageView) findViewById(R.id.icon_status);
        status = (TextView) findViewById(R.id.status);
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        tv_bcName = (TextView) findViewById(R.id.tv_bcName);
        tv_custNo = (TextView) findViewById(R.id.tv_custNo);
        tv_errorMsg = (TextView) findViewById(R.id.tv_errorMsg);
        tv_stanNo = (TextView) findViewById(R.id.tv_stanNo);
        icon_bankLogo = (ImageView) findViewById(R.id.icon_bankLogo);
        ll_hideShow_refNo = (LinearLayout) findViewById(R.id.ll_hideShow_refNo);
        ll_hideShow_stan = (LinearLayout) findViewById(R.id.ll_hideShow_stan);
        ll_hideShow_fee = (LinearLayout) findViewById(R.id.ll_hideShow_fee);
        ll_hideShow_bankName =(LinearLayout) findViewById(R.id.ll_hideShow_bankName);
        ll_hideShow_custNo = (LinearLayout) findViewById(R.id.ll_hideShow_custNo);
        ll_hideShow_bcName = (LinearLayout) findViewById(R.id.ll_hideShow_bcName);
        ll_hideShow_txnDate = (LinearLayout) findViewById(R.id.ll_hideShow_txnDate);
        ll_hideShow_txnType = (LinearLayout) findViewById(R.id.ll_hideShow_txnType);
        ll_hideShow_txnAmt = (LinearLayout) findViewById(R.id.ll_hideShow_txnAmt);
        ll_hideShow_errorMsg = (LinearLayout) findViewById(R.id.ll_hideShow_errorMsg);
        tv_billerDetails = (TextView) findViewById(R.id.tv_billerDetails);
        titlebar = findViewById(R.id.titlebar);
        // scrollView and titlebar are the two views handed to the screenshot helper when sharing.
        scrollView = (ScrollView) findViewById(R.id.screen);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the session on every resume, including returns from the permission and Bluetooth
        // dialogs.
        new util().checkSession((Activity) context);

        super.onResume();
        // The null check keeps a receiver from being created twice without an onPause in between.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
        // Forwards the resume to the printer library. It pairs with onActivityPause in onPause and
        // onActivityDestroy in onDestroy.
        mPrinter.onActivityResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            // Unregistered and then set to null, so the next onResume builds a fresh receiver.
            unregisterReceiver(receiver);
        }
        receiver = null;
        mPrinter.onActivityPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_CODE:
                // Only the first result is checked, because the share button requests the single
                // write-storage permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScreenNShare screenNShare = new ScreenNShare();
                    screenNShare.sendImage(scrollView, titlebar, context);
                } else {
                    new util().snackBar(parentLayout, "Permission Denied", R.color.snackBarColor);
                }
                break;

            case 101:
                // All three results must be granted, in the order requested by PrinterPermission.
                // Otherwise the user sees a snackbar and nothing prints.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    printThermal();
                }else new util().snackBar(parentLayout, "Please grant permission to start this service!", R.color.snackBarColor);
                break;
         }
       }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent iin) {
        super.onActivityResult(requestCode, resultCode, iin);
        // Only the Bluetooth-enable request is handled. Other request codes go to super alone.
        switch (requestCode) {
            case BT_Enable:
                if (resultCode == Activity.RESULT_OK)
                {
                    try
                    {
                        // The printer service is started again now that Bluetooth is on, and then
                        // the permission step continues the print chain.
                        mPrinter.initService(this);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    PrinterPermission();
                } else {
                    // Declining to enable Bluetooth ends the chain here with a snackbar.
                    new util().snackBar(parentLayout, "Please grant permission to start this service!", R.color.snackBarColor);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // closeActivity adds the custom close animation to the back navigation.
        closeActivity();
    }

    //////////////////Printing
    private void print() {
        PrintManager printManager = null;
        // PrintManager exists only from KitKat on. Older devices get a snackbar instead of a print
        // job.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
            // The job name is the app name followed by " Document".
            String jobName = getString(R.string.app_name) + " Document";
            ArrayList<PrintDataModel> list = new ArrayList<>();

            MyPrintDocumentAdapter myPrintDocumentAdapter;

            // Each branch builds label/value rows in print order and chooses the third constructor
            // argument. AEPS passes bc_name_info6, BBPS passes Reference, and the other services
            // pass the service value itself.
            if(data.getString("service").equalsIgnoreCase("AEPS")){
                list.add(new PrintDataModel("Bank", data.getString("bankName_info1")));
                list.add(new PrintDataModel("Txn Id", "" + data.getString("id").split("\\.")[0]));
                list.add(new PrintDataModel("Ref No", data.getString("referenceNew")));
                list.add(new PrintDataModel("Stan No", data.getString("Reference")));
                list.add(new PrintDataModel("Cust No", data.getString("custNo_info4")));
                list.add(new PrintDataModel("Amount", "\u20b9"+ data.getString("TAmount")));
                // Unlike the other branches, this one joins date and time with a bare comma:
                // "<date>T<time>" becomes "<date>,<time>".
                list.add(new PrintDataModel("Date", data.getString("TDate").replace("T", ",")));
                list.add(new PrintDataModel("Txn Type", data.getString("txnType")));
                list.add(new PrintDataModel("Status", data.getString("Status")));
                myPrintDocumentAdapter = new MyPrintDocumentAdapter(this, list, data.getString("bc_name_info6"), "");

            }else if(data.getString("service").equalsIgnoreCase("BBPS")){
                // A successful BBPS receipt includes the Ref No row. Other statuses leave it out
                // and start with Txn Id, then Number.
                if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Success")){
                    list.add(new PrintDataModel("Txn Id", "" + data.getString("id").split("\\.")[0]));
                    list.add(new PrintDataModel("Ref No", data.getString("referenceNew")));
                    list.add(new PrintDataModel("Number", data.getString("custNo_info4")));
                    list.add(new PrintDataModel("Amount", "\u20b9"+ data.getString("TAmount")));
                    list.add(new PrintDataModel("Fee", "\u20b9"+ data.getString("TFee")));
                    list.add(new PrintDataModel("Date", data.getString("TDate").replace("T", ", ")));
                    list.add(new PrintDataModel("Txn Type", data.getString("txnType")));
                    list.add(new PrintDataModel("Status", data.getString("Status")));
                    myPrintDocumentAdapter = new MyPrintDocumentAdapter(this, list, data.getString("Reference"), "");
                }else {
                    list.add(new PrintDataModel("Txn Id", "" + data.getString("id").split("\\.")[0]));
                    list.add(new PrintDataModel("Number", data.getString("custNo_info4")));
                    list.add(new PrintDataModel("Amount", "\u20b9"+ data.getString("TAmount")));
                    list.add(new PrintDataModel("Fee", "\u20b9"+ data.getString("TFee")));
                    list.add(new PrintDataModel("Date", data.getString("TDate").replace("T", ", ")));
                    list.add(new PrintDataModel("Txn Type", data.getString("txnType")));
                    list.add(new PrintDataModel("Status", data.getString("Status")));
                    myPrintDocumentAdapter = new MyPrintDocumentAdapter(this, list, data.getString("Reference"), "");
                }
            }else if(data.getString("service").equalsIgnoreCase("Money Transfer")){
                // Both status branches add the same six rows and pass the same third argument, so
                // the status does not change this receipt.
                if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Success")){
                    list.add(new PrintDataModel("Txn Id", "" + data.getString("id").split("\\.")[0]));
                    list.add(new PrintDataModel("Ref No", data.getString("referenceNew")));
                    list.add(new PrintDataModel("Amount", "\u20b9"+ data.getString("TAmount")));
                    list.add(new PrintDataModel("Fee", "\u20b9"+ data.getString("TFee")));
                    list.add(new PrintDataModel("Date", data.getString("TDate").replace("T", ", ")));
                    list.add(new PrintDataModel("Status", data.getString("Status")));
                    myPrintDocumentAdapter = new MyPrintDocumentAdapter(this, list, data.getString("service"), "");
                }else {
                    list.add(new PrintDataModel("Txn Id", "" + data.getString("id").split("\\.")[0]));
                    list.add(new PrintDataModel("Ref No", data.getString("referenceNew")));
                    list.add(new PrintDataModel("Amount", "\u20b9"+ data.getString("TAmount")));
                    list.add(new PrintDataModel("Fee", "\u20b9"+ data.getString("TFee")));
                    list.add(new PrintDataModel("Date", data.getString("TDate").replace("T", ", ")));
                    list.add(new PrintDataModel("Status", data.getString("Status")));
                    myPrintDocumentAdapter = new MyPrintDocumentAdapter(this, list, data.getString("service"), "");
                }
            }else {
                // For services with no branch of their own, both statuses print the same seven
                // rows, including Stan No.
                if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Success")){
                    list.add(new PrintDataModel("Txn Id", "" + data.getString("id").split("\\.")[0]));
                    list.add(new PrintDataModel("Ref No", data.getString("referenceNew")));
                    list.add(new PrintDataModel("Stan No", data.getString("Reference")));
                    list.add(new PrintDataModel("Amount", "\u20b9"+ data.getString("TAmount")));
                    list.add(new PrintDataModel("Fee", "\u20b9"+ data.getString("TFee")));
                    list.add(new PrintDataModel("Date", data.getString("TDate").replace("T", ", ")));
                    list.add(new PrintDataModel("Status", data.getString("Status")));
                    myPrintDocumentAdapter = new MyPrintDocumentAdapter(this, list, data.getString("service"), "");
                }else {
                    list.add(new PrintDataModel("Txn Id", "" + data.getString("id").split("\\.")[0]));
                    list.add(new PrintDataModel("Ref No", data.getString("referenceNew")));
                    list.add(new PrintDataModel("Stan No", data.getString("Reference")));
                    list.add(new PrintDataModel("Amount", "\u20b9"+ data.getString("TAmount")));
                    list.add(new PrintDataModel("Fee", "\u20b9"+ data.getString("TFee")));
                    list.add(new PrintDataModel("Date", data.getString("TDate").replace("T", ", ")));
                    list.add(new PrintDataModel("Status", data.getString("Status")));
                    myPrintDocumentAdapter = new MyPrintDocumentAdapter(this, list, data.getString("service"), "");
                }

            }
            // Passing null attributes leaves paper size and other settings to the system print
            // dialog.
            printManager.print(jobName, myPrintDocumentAdapter, null);
        } else {
            new util().snackBar(parentLayout, "Sorry, your device does not support this feature", R.color.snackBarColor);
        }
    }



    //////////////////Printing Thermal
    private void printThermal() {
        if(data.getString("service").equalsIgnoreCase("AEPS")){
            // The first argument equals the number of addData calls that follow in each branch: 8
            // here, 7 or 6 for BBPS, 6 for Money Transfer and 7 otherwise. Change it together with
            // the rows. The title joins transaction type and status, so type "X" with status
            // "Success" gives "X Success".
            dataModel = new ThermalPrinterDataModel(8, data.getString("txnType")+" "+data.getString("Status"));

            // Concatenating with "" turns a missing value into the text "null" instead of a null
            // reference.
            dataModel.addData("Bank", ""+data.getString("bankName_info1"));
            dataModel.addData("Txn Id", ""+data.getString("id").split("\\.")[0]);
            dataModel.addData("Ref No", ""+data.getString("referenceNew"));
            dataModel.addData("Stan No", ""+data.getString("Reference"));
            dataModel.addData("Cust No", ""+data.getString("custNo_info4"));
            dataModel.addData("Amount", "\u20b9"+data.getString("TAmount"));
            // The thermal receipt prints the raw timestamp, without the "T" replacement used on
            // screen and in system printing.
            dataModel.addData("Date", data.getString("TDate"));
            dataModel.addData("Status", ""+data.getString("Status"));

        }else if(data.getString("service").equalsIgnoreCase("BBPS")){
            if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Success")){
                // A successful BBPS receipt has 7 rows, including Ref No. The other statuses below
                // have 6, without it.
                dataModel = new ThermalPrinterDataModel(7, data.getString("txnType")+" "+data.getString("Status"));

                dataModel.addData("Txn Id", ""+data.getString("id").split("\\.")[0]);
                dataModel.addData("Ref No", data.getString("referenceNew"));
                dataModel.addData("Number", data.getString("custNo_info4"));
                dataModel.addData("Amount", "\u20b9"+data.getString("TAmount"));
                dataModel.addData("Fee", "\u20b9"+data.getString("TFee"));
                dataModel.addData("Date", data.getString("TDate"));
                dataModel.addData("Status", data.getString("Status"));

            }else {
                dataModel = new ThermalPrinterDataModel(6, data.getString("txnType")+" "+data.getString("Status"));

                dataModel.addData("Txn Id", ""+data.getString("id").split("\\.")[0]);
                dataModel.addData("Number", data.getString("custNo_info4"));
                dataModel.addData("Amount", "\u20b9"+data.getString("TAmount"));
                dataModel.addData("Fee", "\u20b9"+data.getString("TFee"));
                dataModel.addData("Date", data.getString("TDate"));
                dataModel.addData("Status", data.getString("Status"));
            }

        }else if(data.getString("service").equalsIgnoreCase("Money Transfer")){
            if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Success")){
                // Money Transfer titles use the service value rather than txnType. Both status
                // branches add the same 6 rows.
                dataModel = new ThermalPrinterDataModel(6, data.getString("service")+" "+data.getString("Status"));
                dataModel.addData("Txn Id", ""+data.getString("id").split("\\.")[0]);
                dataModel.addData("Ref No", data.getString("referenceNew"));
                dataModel.addData("Amount", "\u20b9"+data.getString("TAmount"));
                dataModel.addData("Fee", "\u20b9"+data.getString("TFee"));
                dataModel.addData("Date", data.getString("TDate"));
                dataModel.addData("Status", data.getString("Status"));

            }else {
                dataModel = new ThermalPrinterDataModel(6, data.getString("service")+" "+data.getString("Status"));

                dataModel.addData("Txn Id", ""+data.getString("id").split("\\.")[0]);
                dataModel.addData("Ref No", data.getString("referenceNew"));
                dataModel.addData("Amount", "\u20b9"+data.getString("TAmount"));
                dataModel.addData("Fee", "\u20b9"+data.getString("TFee"));
                dataModel.addData("Date", data.getString("TDate"));
                dataModel.addData("Status", data.getString("Status"));
            }

        }else {
            if(data.getString("Status") != null && data.getString("Status").equalsIgnoreCase("Success")){
                // Other services print 7 rows with Stan No, whatever the status.
                dataModel = new ThermalPrinterDataModel(7, data.getString("txnType")+" "+data.getString("Status"));

                dataModel.addData("Txn Id", ""+data.getString("id").split("\\.")[0]);
                dataModel.addData("Ref No", data.getString("referenceNew"));
                dataModel.addData("Stan No", data.getString("Reference"));
                dataModel.addData("Amount", "\u20b9"+data.getString("TAmount"));
                dataModel.addData("Fee", "\u20b9"+data.getString("TFee"));
                dataModel.addData("Date", data.getString("TDate"));
                dataModel.addData("Status", data.getString("Status"));

            }else {
                dataModel = new ThermalPrinterDataModel(7, data.getString("txnType")+" "+data.getString("Status"));

                dataModel.addData("Txn Id", ""+data.getString("id").split("\\.")[0]);
                dataModel.addData("Ref No", data.getString("referenceNew"));
                dataModel.addData("Stan No", data.getString("Reference"));
                dataModel.addData("Amount", "\u20b9"+data.getString("TAmount"));
                dataModel.addData("Fee", "\u20b9"+data.getString("TFee"));
                dataModel.addData("Date", data.getString("TDate"));
                dataModel.addData("Status", data.getString("Status"));
            }
        }

        // Drops any earlier connection before asking the library to choose a printer. The outcome
        // arrives as broadcasts to ReceiptPrinterMessageReceiver, which connects and then starts
        // PrinterPrint.
        mPrinter.disconnectFromPrinter();
        mPrinter.selectPrinter(this);

    }


    /**
     * Prints one receipt off the UI thread. As an inner class it reads the activity's mPrinter,
     * resources and views. Only the first model in the list passed to execute is printed.
     */
    @SuppressLint("StaticFieldLeak")
    private class PrinterPrint extends AsyncTask<ArrayList<ThermalPrinterDataModel>, Void, Void> {
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, so the dialog is up while the
            // printer is busy.
            progressDialog = new util().showProgressDialog(LastFiveDetailActivity.this);
        }

        @Override
        public Void doInBackground(ArrayList<ThermalPrinterDataModel>... params) {

            // Width and reset are set at the start of every job, so settings from an earlier job
            // do not carry over.
            mPrinter.setPrinterWidth(PrinterWidth.PRINT_WIDTH_48MM);
            mPrinter.resetPrinter();

            try {
                ArrayList<ThermalPrinterDataModel> arrayList = params[0];

                Bitmap printlogo = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
                // The app logo is printed in grayscale at the top of the receipt, before the
                // title.
                mPrinter.printGrayScaleImage(printlogo, 1);

                mPrinter.setAlignmentCenter();

                mPrinter.setBoldOn();
                // The title is printed centered and bold, and bold is switched off before the
                // table.
                mPrinter.printTextLine(arrayList.get(0).getTitle() + "");
                mPrinter.setBoldOff();
                mPrinter.pixelLineFeed(50);

                // Prints a three-column table: labels left-aligned, the separator centered and
                // values right-aligned (ALIGN_OPPOSITE), taking heads, separators and values from
                // the same model.
                mPrinter.PrintTable(
                        new PrintColumnParam(arrayList.get(0).getHead(), 38,
                                Layout.Alignment.ALIGN_NORMAL,
                                17, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)),
                        new PrintColumnParam(arrayList.get(0).getSeparator(), 10,
                                Layout.Alignment.ALIGN_CENTER, 20),
                        new PrintColumnParam(arrayList.get(0).getValue(), 90,
                                Layout.Alignment.ALIGN_OPPOSITE,
                                17, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL))
                );
                // Four line feeds push the printed receipt out past the printer's tear edge.
                mPrinter.printLineFeed();
                mPrinter.printLineFeed();
                mPrinter.printLineFeed();
                mPrinter.printLineFeed();

            } catch (Exception e) {
                new util().snackBar(parentLayout, "Something went wrong in printer!", R.color.snackBarColor);
            }
            try {
                // This sleep runs on the background thread, holding the progress dialog up for six
                // seconds before the printer is disconnected.
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);

            // The dialog is dismissed only if it is still showing. The printer is then
            // disconnected, so the next print goes through printer selection again.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            mPrinter.disconnectFromPrinter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the printer library release its resources with the activity.
        mPrinter.onActivityDestroy();
    }



    // broadcast intent filter for receipt printer library messages
    @Override
    public void onStart() {
        super.onStart();

        // Listens only for the library's status action on the local broadcast bus. Because
        // registration is in onStart and removal is in onStop, status messages are handled only
        // while the activity is visible.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.loopedlabs.receiptprintermessages");
        LocalBroadcastManager.getInstance(this).registerReceiver(ReceiptPrinterMessageReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // An unregister failure is logged, so stopping the activity is never interrupted.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(ReceiptPrinterMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // this broadcast will receive messages from ReceiptPrinterLibrary regarding connectivity status of printer etc
    public final BroadcastReceiver ReceiptPrinterMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getInt returns 0 when the status key is absent, and no case below matches 0, so such
            // a broadcast is ignored.
            Bundle b = intent.getExtras();
            int ResultCode = b.getInt("RECEIPT_PRINTER_STATUS");

            switch (ResultCode) {
                case 97: // printer name received, connect to it
                    try {
                        // Connects to the printer the library just reported. A later connected
                        // status then starts the print below.
                        mPrinter.connectToPrinter(b.getString("RECEIPT_PRINTER_NAME"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String YourMessage = "Printer Name: " + b.getString("RECEIPT_PRINTER_NAME");
                    break;
                case 98: // notification message
                    String str = b.getString("RECEIPT_PRINTER_MSG");
                    String message = "Printer Notification Msg: " + str;
                    break;
                case 3: // connected, start printing
                    // Printing starts only on this status, using whatever dataModel printThermal()
                    // stored last.
                    Toast.makeText(LastFiveDetailActivity.this, "Printing", Toast.LENGTH_SHORT).show();
                    ArrayList<ThermalPrinterDataModel> arrayList = new ArrayList<>();
                    arrayList.add(dataModel);
                    // A new task is created for each connected broadcast, because an AsyncTask
                    // instance can run only once.
                    new PrinterPrint().execute(arrayList);
                    break;
                case 2: // connecting
                    // Shows progress only. Printing waits for the connected status.
                    Toast.makeText(LastFiveDetailActivity.this, "Printer Connecting", Toast.LENGTH_SHORT).show();

                    break;
                case 95: // error message
                    String strError = b.getString("RECEIPT_PRINTER_MSG");
                    String messageError = "Printer Error Notification MSG: " + strError;
                    break;
                case 80: // no printer found
                    // Shows a toast only. No job is started and dataModel stays as it was.
                    Toast.makeText(LastFiveDetailActivity.this, "Printer Not Found!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
