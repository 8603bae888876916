/*
 * Shows a micro ATM transaction receipt built from the launching intent's extras, and lets the
 * user close it, share a screenshot of it, or print it. onCreate fills the views and picks the
 * status wording, icon and colours from the "type" and "status" extras. The status text it sets
 * later becomes the header of both printouts. Printing takes one of two paths: for one fixed agent
 * domain it goes through Bluetooth enabling, a runtime permission request and a thermal printer
 * whose status broadcasts first connect and then start an AsyncTask that prints. For any other
 * domain it hands a row list to the Android print framework. The dataModel field is shared between
 * printThermal, which fills it, and the broadcast receiver, which prints it once the printer
 * reports connected.
 */
package org.briradex.paisa.MicroATM;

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

public class AllTxnMicroReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout parentLayout,StatusLayout,balance_dynamic;
     private ImageView share,iv_printer,icon_status;
     private TextView microBcId,microCpid,microInvoice,microRrn,microBatch_id,microStanNo,status;
     private TextView microMid,microPid,microCardNumber,micro_type_txn,micro_remark,tv_bcEmailid,tv_bcMobileNo,microDate,microBalance;
     /**
      * Intent extras read in init(). Every receipt value and print row comes from here by key, and
      * a null bundle sends the onCreate block into its catch.
      */
     private Bundle data;
    private View cross,titlebar;
    private ScrollView scrollview;
     /**
      * Request code for the storage permission asked before sharing; the Bluetooth permission set
      * uses 101 instead.
      */
     private static final int PERMISSION_CODE = 1;
    private ConnectivityReceiver receiver;
    Context context=this;
    /**
     * Filled by printThermal and read later by the receiver when the printer reports connected;
     * stays null if that status arrives before any thermal print has been started.
     */
    private ThermalPrinterDataModel dataModel;
    /**
     * Request code for the system Bluetooth enable dialog, matched in onActivityResult.
     */
    private final int BT_Enable = 10;
    /**
     * Shared printer singleton; this activity forwards its resume, pause and destroy events to it.
     */
    private CieBluetoothPrinter mPrinter = CieBluetoothPrinter.INSTANCE;

    /**
     * Entry to the thermal path. If the adapter is off it asks the system to enable it and
     * continues in onActivityResult; if it is on it goes straight to the permission check. A
     * device with no adapter does nothing, and exceptions here are swallowed.
     */
    private void CheckBluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            try {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBT, BT_Enable);
                } else {
                    PrinterPermission();
                }
            } catch (Exception Ex) {
            }
        }
    }

    /**
     * Below API 23 permissions are granted at install, so it prints directly. Otherwise all three
     * must already be granted, or they are requested with code 101 and printing resumes in
     * onRequestPermissionsResult.
     */
    private void PrinterPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
            } else {
                printThermal();
            }
        }else {
            printThermal();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth enable request is handled. The printer service is initialised again
        // now that the radio is on, before the permission check that leads to printThermal.
        if (requestCode == BT_Enable) {
            if (resultCode == RESULT_OK) {
                try {
                    mPrinter.initService(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                PrinterPermission();
            } else {
                // Declining the enable dialog ends the thermal flow with a message.
                new util().snackBar(parentLayout, "Please grant permission to start this service!",R.color.snackBarColor);
            }
        }
    }
    /**
     * Finishes with the custom closing animation; used by the cross button and back press.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }
    @Override
    public void onClick(View view) {
        // The print icon routes by the profile's agent domain: one fixed host uses the Bluetooth
        // thermal printer and any other uses the system print dialog. A null domain throws inside
        // the try and is only logged.
        switch (view.getId()) {
            case R.id.cross:
                closeActivity();
                break;
            case R.id.share:
                shareImage();
                break;
            case R.id.iv_printer:
                try {
                    if (ProfileSingleton.getInstance().getDomainURLAgent().equalsIgnoreCase("login.agent-portal.example")) {
                        CheckBluetooth();
                    } else {
                        print();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPrinter.onActivityDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new util().checkSession(this);
        super.onResume();
        // Obtains the no-internet receiver on resume. onPause unregisters it and clears the field,
        // so each resume obtains a new one.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(this);
        }
        mPrinter.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.receiver != null) {
            unregisterReceiver(receiver);
        }
        this.receiver = null;
        mPrinter.onActivityPause();
    }

    /**
     * Handles printer status codes sent on the local broadcast action registered in onStart. Code
     * 97 carries a printer name and starts a connection, and code 3 means connected and launches
     * PrinterPrint with the dataModel built by printThermal. Codes 2 and 80 only show toasts, and
     * the other handled codes change nothing visible.
     */
    final BroadcastReceiver ReceiptPrinterMessageReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            Bundle bundle = intent.getExtras();
            int type = bundle.getInt("RECEIPT_PRINTER_STATUS");
            switch (type) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    Toast.makeText(AllTxnMicroReceiptActivity.this,"Printer Connecting",Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    // printer connected, start printing the receipt
                    Toast.makeText(AllTxnMicroReceiptActivity.this,"Printing",Toast.LENGTH_SHORT).show();
                    // The task takes a list, so the single model is wrapped; doInBackground reads
                    // only element 0.
                    ArrayList<ThermalPrinterDataModel> dataModelArr=new ArrayList<>();
                    dataModelArr.add(dataModel);
                    new PrinterPrint().execute(dataModelArr);
                    break;

                case 80://no printer available
                    Toast.makeText(AllTxnMicroReceiptActivity.this,"Printer Not Found!",Toast.LENGTH_SHORT).show();
                    break;
                case 95:
                    String errorMsg = bundle.getString("RECEIPT_PRINTER_MSG");
                    break;
                case 97:
                    String notificationName = bundle.getString("RECEIPT_PRINTER_NAME");
                    try {
                        mPrinter.connectToPrinter(notificationName);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 98:
                    String notificationMsg = bundle.getString("RECEIPT_PRINTER_MSG");
                    break;
            }
        }
    };
    /**
     * Prints one receipt on a background thread while a progress dialog is shown, then disconnects
     * from the printer in onPostExecute on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class PrinterPrint extends AsyncTask<ArrayList<ThermalPrinterDataModel>,Void,Void>{
        Dialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new util().showProgressDialog(AllTxnMicroReceiptActivity.this);
        }
        @Override
        protected Void doInBackground(ArrayList<ThermalPrinterDataModel>... dataModel) {

            mPrinter.setPrinterWidth(PrinterWidth.PRINT_WIDTH_48MM);
            mPrinter.resetPrinter();
            ArrayList<ThermalPrinterDataModel> dataModelArr= dataModel[0];
            // Logo and banner bitmaps are decoded from app resources on every print.
            Bitmap logoImage= BitmapFactory.decodeResource(getResources(),R.mipmap.app_logo);
            mPrinter.printGrayScaleImage(logoImage,1);
            Bitmap bar= BitmapFactory.decodeResource(getResources(),R.drawable.micro_atm_asset8);
            // Scales the banner to 150 by 50 pixels (100*3/2 = 150) before sending it.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                    bar, 100*3/2, 50, false);
            mPrinter.printGrayScaleImage(resizedBitmap,1);
            // Centring and bold apply to the title line; bold is switched off again before the
            // table.
            mPrinter.setAlignmentCenter();
            mPrinter.setBoldOn();
            mPrinter.printTextLine(dataModelArr.get(0).getTitle()+"");
            mPrinter.setBoldOff();
            mPrinter.pixelLineFeed(50);
            // Prints the model's head, separator and value texts side by side as three columns
            // aligned left, centre and right.
            mPrinter.PrintTable(new PrintColumnParam(dataModelArr.get(0).getHead(), 38, Layout.Alignment.ALIGN_NORMAL, 17, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)),
                    new PrintColumnParam(dataModelArr.get(0).getSeparator(), 10, Layout.Alignment.ALIGN_CENTER, 20),
                    new PrintColumnParam(dataModelArr.get(0).getValue(), 90, Layout.Alignment.ALIGN_OPPOSITE, 17, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)));
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();
            mPrinter.printLineFeed();
            // Holds the background thread for six seconds before returning, so onPostExecute,
            // which disconnects, runs only after that delay.
            try {
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            mPrinter.disconnectFromPrinter();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so printer status broadcasts are handled
        // only while the activity is visible. A Bluetooth flow still running after onStop gets no
        // further status.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.loopedlabs.receiptprintermessages");
        LocalBroadcastManager.getInstance(this).registerReceiver(ReceiptPrinterMessageReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(ReceiptPrinterMessageReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.micro_atm_txn_receipt);
        init();

        // Starts the printer service at creation so it is ready when Bluetooth is already on;
        // failures are only logged.
        try {
            mPrinter.initService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception in this block, such as a missing extras bundle, stops filling the
        // remaining views and shows a generic snackbar. Views already set keep their text.
        try {
            microBcId.setText(data.getString("bcid"));
            microCpid.setText(data.getString("cp_id"));
            microInvoice.setText(data.getString("invoice"));
            microRrn.setText(data.getString("rrn"));
            microBatch_id.setText(data.getString("batch"));
            microStanNo.setText(data.getString("stan_no"));
            microMid.setText(data.getString("mid"));
            microPid.setText(data.getString("pid"));
            microCardNumber.setText(data.getString("cardno"));
            micro_type_txn.setText(data.getString("type"));
            microDate.setText(data.getString("trnx_date"));
            microBalance.setText("₹"+data.getString("amount"));
            micro_remark.setText(data.getString("bankmessage"));
            tv_bcEmailid.setText("Email id : "+ProfileSingleton.getInstance().getEmailId());
            tv_bcMobileNo.setText(", Mobile : "+ProfileSingleton.getInstance().getMobileNo());
            // Type and status are compared case-insensitively. The amount row is hidden for a
            // balance enquiry and shown for a cash withdrawal. An unlisted type or status leaves
            // the status text as the layout defined it, and that text is also what both printouts
            // use as header.
            if(data.getString("type")!=null && data.getString("type").equalsIgnoreCase("Balance Enquiry")){
                balance_dynamic.setVisibility(View.GONE);
                if(data.getString("status")!=null && data.getString("status").equalsIgnoreCase("Success")){
                    status.setText("Balance Inquiry Successful");
                }else if(data.getString("status")!=null && data.getString("status").equalsIgnoreCase("Failure")){
                    status.setText("Balance Inquiry Failed");
                }else if(data.getString("status")!=null && data.getString("status").equalsIgnoreCase("Pending")){
                    status.setText("Balance Inquiry Pending");
                }
                else if(data.getString("status")!=null && data.getString("status").equalsIgnoreCase("Timeout")){
                    status.setText("Balance Inquiry Timeout");
                }
            }else if(data.getString("type")!=null && data.getString("type").equalsIgnoreCase("Cash Withdrawal")){
                balance_dynamic.setVisibility(View.VISIBLE);
                if(data.getString("status")!=null && data.getString("status").equalsIgnoreCase("Success")){
                    status.setText("Cash Withdrawal Successful");
                }else if(data.getString("status")!=null && data.getString("status").equalsIgnoreCase("Failure")){
                    status.setText("Cash Withdrawal Failed");
                }else if(data.getString("status")!=null && data.getString("status").equalsIgnoreCase("Pending")){
                    status.setText("Cash Withdrawal Pending");
                }
                else if(data.getString("status")!=null && data.getString("status").equalsIgnoreCase("Timeout")){
                    status.setText("Cash Withdrawal Timeout");
                }
            }
            // Icon and colours depend only on status, so they apply for any type; Failure and
            // Timeout share the red styling.
            if(data.getString("status")!=null && data.getString("status").equalsIgnoreCase("Success")){
                icon_status.setImageResource(R.drawable.hotel_booked_success);
                status.setTextColor(getResources().getColor(R.color.darkGreen));
                micro_remark.setTextColor(getResources().getColor(R.color.darkGreen));
            }else if(data.getString("status")!=null && data.getString("status").equalsIgnoreCase("Pending")){
                icon_status.setImageResource(R.drawable.icon_pend);
                status.setTextColor(getResources().getColor(R.color.yellow_dark));
                micro_remark.setTextColor(getResources().getColor(R.color.yellow_dark));
            }else if((data.getString("status")!=null && data.getString("status").equalsIgnoreCase("Failure"))||(data.getString("status")!=null && data.getString("status").equalsIgnoreCase("Timeout"))){
                icon_status.setImageResource(R.drawable.icon_failed);
                status.setTextColor(getResources().getColor(R.color.red));
                micro_remark.setTextColor(getResources().getColor(R.color.red));
            }
        } catch (Exception e) {
            new util().snackBar(parentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
        }

        // The bounce is posted with a 1 ms delay, so it starts from the message queue after
        // onCreate has returned rather than inside it.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyInterpolator interpolator = new MyInterpolator(0.2, 20);
        animation.setInterpolator(interpolator);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                StatusLayout.startAnimation(animation);

            }
        }, 1);
    }
    /**
     * Binds views and listeners and reads the intent extras into data; onCreate calls it before
     * touching any of these fields.
     */
    private void init() {
        parentLayout = (LinearLayout) findViewById(R.id.parentLayout);
        StatusLayout =  findViewById(R.id.StatusLayout);
        cross = findViewById(R.id.cross);
        icon_status = findViewById(R.id.icon_status);

        microBcId = findViewById(R.id.microBcId);
        microCpid =  findViewById(R.id.microCpid);
        microInvoice = findViewById(R.id.microInvoice);
        microRrn = findViewById(R.id.microRrn);
        microBatch_id =  findViewById(R.id.microBatch_id);
        microStanNo = findViewById(R.id.microStanNo);
        microMid =  findViewById(R.id.microMid);
        microPid = findViewById(R.id.microPid);
        microCardNumber = findViewById(R.id.microCardNumber);
        micro_type_txn =  findViewById(R.id.micro_type_txn);
        status =  findViewById(R.id.status);
        microDate = findViewById(R.id.microDate);
        microBalance = findViewById(R.id.microBalance);
        micro_remark = findViewById(R.id.micro_remark);
        tv_bcEmailid =  findViewById(R.id.tv_bcEmailid);
        tv_bcMobileNo =  findViewById(R.id.tv_bcMobileNo);

        share = findViewById(R.id.share);
        balance_dynamic = findViewById(R.id.balance_dynamic);

        titlebar=findViewById(R.id.titlebar);
        scrollview =(ScrollView) findViewById(R.id.screen);
        iv_printer = findViewById(R.id.iv_printer);
        // Null when the activity is started without extras, which the later reads in onCreate,
        // print and printThermal depend on.
        data = getIntent().getExtras();

        cross.setOnClickListener(this);
        share.setOnClickListener(this);
        iv_printer.setOnClickListener(this);

    }
    /**
     * Builds label and value rows in the same order as the on-screen receipt and hands them to
     * PrintAepsFlowReceiptAdapter with the current status text as header. The amount row is added
     * only for a cash withdrawal, so a withdrawal gives 14 rows and any other type gives 13. Below
     * API 19 the print framework is unavailable and a snackbar is shown instead.
     */
    private void print() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
            String jobName = getString(R.string.app_name) + " Document";
            ArrayList<PrintDataModel> dataModel=new ArrayList<>();
            dataModel.add(new PrintDataModel("BC Id",data.getString("bcid")));
            dataModel.add(new PrintDataModel("CP Id",data.getString("cp_id")));
            dataModel.add(new PrintDataModel("Invoice Number",data.getString("invoice")));
            dataModel.add(new PrintDataModel("RRN",data.getString("rrn")));
            dataModel.add(new PrintDataModel("Batch Id",data.getString("batch")));
            dataModel.add(new PrintDataModel("Stan Number",data.getString("stan_no")));
            dataModel.add(new PrintDataModel("MID",data.getString("mid")));
            dataModel.add(new PrintDataModel("PID",data.getString("pid")));
            dataModel.add(new PrintDataModel("Card Number",data.getString("cardno")));
            dataModel.add(new PrintDataModel("Txn Type",data.getString("type")));
            dataModel.add(new PrintDataModel("Date Time",data.getString("trnx_date")));
            if(data.getString("type")!=null && data.getString("type").equalsIgnoreCase("Cash Withdrawal")){
                dataModel.add(new PrintDataModel("Txn Amount","₹"+data.getString("amount")));
            }
            dataModel.add(new PrintDataModel("Remark",data.getString("bankmessage")));
            dataModel.add(new PrintDataModel("Helpline - ","Email id : "+ProfileSingleton.getInstance().getEmailId()+", Mobile : "+ProfileSingleton.getInstance().getMobileNo()));
            // Header text comes from the status view as set in onCreate.
            String statusforHeader=status.getText().toString();
            printManager.print(jobName, new PrintAepsFlowReceiptAdapter(this, dataModel, statusforHeader,"Micro ATM"), null);
        } else {
            new util().snackBar(parentLayout, "Sorry, your device does not support this feature",R.color.snackBarColor );
        }
    }
    /**
     * Fills the shared dataModel field with the same rows as print(), then drops any current
     * printer connection and opens printer selection. Printing itself waits for the status
     * broadcasts handled by ReceiptPrinterMessageReceiver.
     */
    private void printThermal() {
        // 14 and 13 equal the number of addData calls below with and without the amount row.
        if(data.getString("type")!=null && data.getString("type").equalsIgnoreCase("Cash Withdrawal")){
            dataModel=new ThermalPrinterDataModel(14,status.getText().toString());
        }else {
            dataModel=new ThermalPrinterDataModel(13,status.getText().toString());
        }

        dataModel.addData("BC Id",data.getString("bcid"));
        dataModel.addData("CP Id",data.getString("cp_id"));
        dataModel.addData("Invoice Number",data.getString("invoice"));
        dataModel.addData("RRN",data.getString("rrn"));
        dataModel.addData("Batch Id",data.getString("batch"));
        dataModel.addData("Stan Number",data.getString("stan_no"));
        dataModel.addData("MID",data.getString("mid"));
        dataModel.addData("PID",data.getString("pid"));
        dataModel.addData("Card Number",data.getString("cardno"));
        dataModel.addData("Txn Type",data.getString("type"));
        dataModel.addData("Date Time",data.getString("trnx_date"));
        if(data.getString("type")!=null && data.getString("type").equalsIgnoreCase("Cash Withdrawal")){
            dataModel.addData("Txn Amount","₹"+data.getString("amount"));
        }
        dataModel.addData("Remark",data.getString("bankmessage"));
        dataModel.addData("Helpline - ","Email id : "+ProfileSingleton.getInstance().getEmailId()+", Mobile : "+ProfileSingleton.getInstance().getMobileNo());
        mPrinter.disconnectFromPrinter();
        mPrinter.selectPrinter(AllTxnMicroReceiptActivity.this);

    }
    /**
     * Shares a capture of the scroll view and title bar. On API 23 and above, write permission is
     * requested only when both storage permissions are missing; otherwise sharing starts at once.
     */
    private void shareImage() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
            } else {
                new ScreenNShare().sendImage(scrollview,titlebar,this);
            }
        } else {
            new ScreenNShare().sendImage(scrollview,titlebar,this);
        }
    }
    /**
     * Dispatches by request code. PERMISSION_CODE resumes sharing. Code 101 resumes the thermal
     * flow only when all three grants, in the order PrinterPermission requested them, are present;
     * otherwise a message is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new ScreenNShare().sendImage(scrollview,titlebar,this);
                } else {
                    new util().snackBar(parentLayout, "Permission Denied",R.color.snackBarColor);
                }
                break;
            case 101:
                if (grantResults.length > 0 &&
                            grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        printThermal();
                } else {
                    new util().snackBar(parentLayout, "Please grant permission to start this service!",R.color.snackBarColor);
                }
                break;
        }
    }
}
