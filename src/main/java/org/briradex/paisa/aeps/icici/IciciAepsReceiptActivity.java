/*
 * Shows the result of a bank AEPS balance-inquiry or cash-withdrawal transaction from the intent
 * extras, and lets the agent print it, share it as an image or leave. onCreate keeps the extras in
 * `bundle`, picks a layout by the "ActivityName" extra, and the matching GUI method fills the
 * views and chooses the success, pending or failed look from the status codes. The done button
 * goes either to the system print framework through print(), or, for one agent domain, through
 * CheckBluetooth, PrinterPermission and printThermal to a Bluetooth thermal printer. printThermal
 * only stores the receipt in `dataModel`; printing starts later, when the printer library
 * broadcasts status 3 and the receiver runs PrinterPrint with that model. Both print paths read
 * the withdrawal's remaining balance back from RemBalanceTextView, so the GUI method must have run
 * first.
 */
package org.briradex.paisa.aeps.icici;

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
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.PrintAepsFlowReceiptAdapter;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.singleton.ThermalPrinterDataModel;
import org.briradex.paisa.util;

/**
 * The view fields are public and stay null until init() runs after setContentView. Every value
 * shown or printed comes from `bundle`.
 */
public class IciciAepsReceiptActivity extends AppCompatActivity {

    public Button btn_done;
    public Bundle bundle;
    public View cross, titlebar;
    public LinearLayout parentLayout;
    /**
     * RemBalanceTextView is set only by CashWithdrawGUI. The withdrawal branches of print() and
     * printThermal() copy its text, so the receipt matches the "NA" or "N/A" choice made on
     * screen.
     */
    public TextView RemBalanceTextView, tv_transactionStatus;
    /**
     * The activity itself, held so that anonymous listeners and the receiver can pass it where a
     * Context or Activity is needed.
     */
    public Context context = this;
    public ImageView iv_transStatus, ShareImage;
    /**
     * Created in onResume through util when it is null, and cleared in onPause so the next resume
     * builds a fresh one.
     */
    public ConnectivityReceiver receiver;
    public ScrollView scrollView;
    public LinearLayout StatusLayout;
    /**
     * Built by printThermal and read later by ReceiptPrinterMessageReceiver when the printer
     * reports status 3. It is replaced on each thermal print request.
     */
    public ThermalPrinterDataModel dataModel;

    // Bluetooth Printer
    public final int PERMISSION_CODE = 1;
    /**
     * A single library-wide printer object. The activity forwards its resume, pause and destroy
     * events to it.
     */
    public CieBluetoothPrinter mPrinter = CieBluetoothPrinter.INSTANCE;
    /**
     * Request code for the system enable-Bluetooth dialog, matched again in onActivityResult.
     */
    public final int BT_Enable = 10;


    /**
     * Looks up the views that both receipt layouts share, so each layout must contain all these
     * ids. It has to run after setContentView and before either GUI method, which writes to
     * tv_transactionStatus and iv_transStatus.
     */
    private void init() {
        tv_transactionStatus = findViewById(R.id.tv_transactionStatus);
        StatusLayout = findViewById(R.id.StatusLayout);
        parentLayout = findViewById(R.id.parentLayout);
        ShareImage = findViewById(R.id.share);
        cross = findViewById(R.id.cross);
        iv_transStatus = findViewById(R.id.iv_transStatus);
        titlebar = findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen);
        btn_done = findViewById(R.id.btn_done);
    }

    /**
     * Fills the balance-inquiry layout from the extras. The status is success only for StatusCode
     * "000" with BankStatusCode "10000". It is pending for "999" with "10000". Any other pair is
     * failed: for example, "000" with "10001" falls to the failed branch.
     */
    private void BalanceInquireGUI() {
        TextView RemarksTextView = findViewById(R.id.RemarksTextView);
        TextView bankName = findViewById(R.id.tv_bankName);
        TextView custMobile = findViewById(R.id.tv_custMobileNo);
        TextView bcCode = findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView bcEmail = findViewById(R.id.tv_bcEmailid);
        TextView bcMobile = findViewById(R.id.tv_bcMobileNo);
        TextView DateTimeTextView = findViewById(R.id.DateTimeTextView);
        TextView StanNoTextView = findViewById(R.id.StanNoTextView);
        TextView RRNTextView = findViewById(R.id.RRNTextView);
        TextView TerminalIdTextView = findViewById(R.id.TerminalIdTextView);
        TextView BalanceTextView = findViewById(R.id.BalanceTextView);
        TextView AdharNumberTextView = findViewById(R.id.AdharNumberTextView);

        // Both codes are compared with equalsIgnoreCase, so the StatusCode and BankStatusCode
        // extras must be present for this check.
        if (bundle.getString("StatusCode").equalsIgnoreCase("000") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            tv_transactionStatus.setText("Balance Inquiry Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            // The remarks colour follows the status: dark green for success, dark yellow for
            // pending and red for failed.
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen));
        } else if (bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            tv_transactionStatus.setText("Balance Inquiry Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
        } else {
            tv_transactionStatus.setText("Balance Inquiry Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red));
        }

        // This layout reads the keys "dateTime", "StanNo" and "Balance". The withdrawal screen
        // uses "DateTime" and "Stan", so the keys are not interchangeable between the two flows.
        BCNameTextView.setText(bundle.getString("BCName"));
        AdharNumberTextView.setText(bundle.getString("customerAadharNo"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        bankName.setText(bundle.getString("bankName"));
        custMobile.setText(bundle.getString("customerNo"));
        bcCode.setText(bundle.getString("bcCode"));
        RemarksTextView.setText(bundle.getString("bankMessage"));
        StanNoTextView.setText(bundle.getString("StanNo"));
        RRNTextView.setText(bundle.getString("RRN"));
        DateTimeTextView.setText(bundle.getString("dateTime"));
        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        // The rupee sign is prepended to the raw extra. For example, "2450.00" is shown as
        // "₹2450.00".
        BalanceTextView.setText("\u20B9" + bundle.getString("Balance"));
        // The e-mail text and the mobile text are written to two views. The mobile text begins
        // with ", " so that together they read like the single helpline string the print paths
        // build.
        bcEmail.setText("Email Id : " + bundle.getString("bcEmail"));
        bcMobile.setText(", Contact No : " + bundle.getString("bcMobile"));
    }

    /**
     * Fills the withdrawal layout using the same three-way status test as BalanceInquireGUI. The
     * difference is the remaining-balance view, whose text depends on the status and is reused by
     * both print paths.
     */
    private void CashWithdrawGUI() {
        TextView DateTimeTextView = findViewById(R.id.DateTimeTextView);
        TextView TerminalIdTextView = findViewById(R.id.TerminalIdTextView);
        TextView AgentIdTextView = findViewById(R.id.AgentIdTextView);
        TextView RRNTextView = findViewById(R.id.RRNTextView);
        TextView StanTextView = findViewById(R.id.StanTextView);
        TextView TxnStatusTextView = findViewById(R.id.TxnStatusTextView);
        TextView TxnAmountTextView = findViewById(R.id.TxnAmountTextView);
        TextView bankName = findViewById(R.id.tv_bankName);
        TextView custMobile = findViewById(R.id.tv_custMobileNo);
        TextView bcCode = findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView bcEmail = findViewById(R.id.tv_bcEmailid);
        TextView bcMobile = findViewById(R.id.tv_bcMobileNo);
        TextView RemarksTextView = findViewById(R.id.RemarksTextView);
        TextView AdharNumberTextView = findViewById(R.id.AdharNumberTextView);
        RemBalanceTextView = findViewById(R.id.RemBalanceTextView);

        if (bundle.getString("StatusCode").equalsIgnoreCase("000") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            tv_transactionStatus.setText("Cash Withdrawal Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen));
            // On success, BalanceDetails is shown as received, after a rupee sign.
            RemBalanceTextView.setText("\u20B9" + bundle.getString("BalanceDetails"));
        } else if (bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            tv_transactionStatus.setText("Cash Withdrawal Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
            // On pending, the balance is shown as "NA" when BalanceDetails is empty or is the text
            // "null" in any case. For example, "" gives "₹NA", "NULL" gives "₹NA" and "980.00"
            // gives "₹980.00".
            RemBalanceTextView.setText("\u20B9" + (bundle.getString("BalanceDetails").equalsIgnoreCase("null") ||
                    bundle.getString("BalanceDetails").isEmpty() ? "NA" : bundle.getString("BalanceDetails")));
        } else {
            tv_transactionStatus.setText("Cash Withdrawal Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red));
            // On failure, no balance is shown, and the text "N/A" is written without a rupee sign.
            RemBalanceTextView.setText("N/A");
        }

        // This flow uses the "DateTime" and "Stan" keys, unlike the balance-inquiry keys
        // "dateTime" and "StanNo".
        DateTimeTextView.setText(bundle.getString("DateTime"));
        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        AdharNumberTextView.setText(bundle.getString("customerAadharNo"));
        AgentIdTextView.setText(bundle.getString("AgentId"));
        RRNTextView.setText(bundle.getString("RRN"));
        StanTextView.setText(bundle.getString("Stan"));
        TxnStatusTextView.setText(bundle.getString("TxnStatus"));
        TxnAmountTextView.setText("\u20B9" + bundle.getString("TxnAmount"));
        BCNameTextView.setText(bundle.getString("BCName"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        bankName.setText(bundle.getString("bankName"));
        custMobile.setText(bundle.getString("customerNo"));
        bcCode.setText(bundle.getString("bcCode"));
        RemarksTextView.setText(bundle.getString("bankMessage"));
        bcEmail.setText("Email Id : " + bundle.getString("bcEmail"));
        bcMobile.setText(", Contact No : " + bundle.getString("bcMobile"));
    }


    /**
     * Builds label and value rows from the extras for the current flow. It passes them to
     * PrintAepsFlowReceiptAdapter together with the on-screen status title, and the system print
     * UI then drives that adapter. Below KitKat, or on any exception, the user only sees a
     * snackbar.
     */
    private void print() {
        try {
            // PrintManager and PRINT_SERVICE exist only from API 19, so older devices take the
            // else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Getting system print service
                PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);

                // Settings print name
                String printJobName = getString(R.string.app_name) + " Document";

                // The list stays empty when ActivityName matches neither case. The adapter is
                // still created with it.
                ArrayList<PrintDataModel> printDataModelArrayList = new ArrayList<>();

                // A switch on a String compares with case-sensitive equals, while closeActivity
                // uses equalsIgnoreCase. A null ActivityName makes the switch throw, and the catch
                // below turns that into the generic snackbar.
                switch (bundle.getString("ActivityName")) {
                    case "IciciBalanceInquiryActivity":
                        printDataModelArrayList.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        printDataModelArrayList.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                        printDataModelArrayList.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        printDataModelArrayList.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        printDataModelArrayList.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                        printDataModelArrayList.add(new PrintDataModel("Terminal Id", bundle.getString("TerminalId")));
                        printDataModelArrayList.add(new PrintDataModel("Aadhar Number", bundle.getString("customerAadharNo")));
                        printDataModelArrayList.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        // Concatenating with "" passes the text "null" instead of a null reference
                        // when StanNo is missing.
                        printDataModelArrayList.add(new PrintDataModel("Stan Number", "" + bundle.getString("StanNo")));
                        printDataModelArrayList.add(new PrintDataModel("Date", bundle.getString("dateTime")));
                        printDataModelArrayList.add(new PrintDataModel("Amount", "\u20B9" + bundle.getString("Balance")));
                        printDataModelArrayList.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        printDataModelArrayList.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));
                        break;

                    case "IciciCashWithdrawActivity":
                        printDataModelArrayList.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        printDataModelArrayList.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                        printDataModelArrayList.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        printDataModelArrayList.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        printDataModelArrayList.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                        printDataModelArrayList.add(new PrintDataModel("Terminal Id", bundle.getString("TerminalId")));
                        printDataModelArrayList.add(new PrintDataModel("Aadhar Number", bundle.getString("customerAadharNo")));
                        printDataModelArrayList.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        printDataModelArrayList.add(new PrintDataModel("Stan Number", "" + bundle.getString("Stan")));
                        printDataModelArrayList.add(new PrintDataModel("Date", bundle.getString("DateTime")));
                        printDataModelArrayList.add(new PrintDataModel("Txn Amount", "\u20B9" + bundle.getString("TxnAmount")));
                        // The text is taken from the view rather than from BalanceDetails, so the
                        // printed balance carries the same "₹", "NA" or "N/A" form as the screen.
                        printDataModelArrayList.add(new PrintDataModel("Remaining Balance", RemBalanceTextView.getText().toString()));
                        printDataModelArrayList.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        printDataModelArrayList.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));
                        break;
                }
                //  Create object of print Adapter class and pass print data array list in constructor.
                PrintAepsFlowReceiptAdapter printAdapter = new PrintAepsFlowReceiptAdapter(IciciAepsReceiptActivity.this, printDataModelArrayList, tv_transactionStatus.getText().toString() + "", "Icici");
                // Create print job
                printManager.print(printJobName, printAdapter, null);
            } else {
                // Reached only below API 19.
                new util().snackBar(parentLayout, "Sorry, your device does not support this feature", R.color.snackBarColor);
            }
        } catch (Exception e) {
            new util().snackBar(parentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
        }
    }

    /***
     *                               Printer
     *
     */

    private void printThermal() {
        // Prepares the thermal receipt but does not print it. After selectPrinter, the work
        // continues in ReceiptPrinterMessageReceiver: status 97 connects to the named printer, and
        // status 3 runs PrinterPrint with `dataModel`.
        switch (bundle.getString("ActivityName")) {
            // Thermal Printer receipt
            case "IciciBalanceInquiryActivity":
                // The first constructor argument, 13, equals the number of addData rows that
                // follow in this case. The withdrawal case adds one more row and passes 14.
                dataModel = new ThermalPrinterDataModel(13, tv_transactionStatus.getText().toString());
                dataModel.addData("Bank Name", bundle.getString("bankName"));
                dataModel.addData("Customer Mobile", bundle.getString("customerNo"));
                dataModel.addData("BC Code", bundle.getString("bcCode"));
                dataModel.addData("BC Name", bundle.getString("BCName"));
                dataModel.addData("BC Location", bundle.getString("BCLocation"));
                dataModel.addData("Terminal Id", bundle.getString("TerminalId"));
                dataModel.addData("Aadhar Number", bundle.getString("customerAadharNo"));
                dataModel.addData("RRN", bundle.getString("RRN"));
                dataModel.addData("Stan Number", "" + bundle.getString("StanNo"));
                dataModel.addData("Date", bundle.getString("dateTime"));
                dataModel.addData("Amount", "\u20B9" + bundle.getString("Balance"));
                dataModel.addData("Remarks", bundle.getString("bankMessage"));
                dataModel.addData("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile"));
                break;
            case "IciciCashWithdrawActivity":
                dataModel = new ThermalPrinterDataModel(14, tv_transactionStatus.getText().toString());
                dataModel.addData("Bank Name", bundle.getString("bankName"));
                dataModel.addData("Customer Mobile", bundle.getString("customerNo"));
                dataModel.addData("BC Code", bundle.getString("bcCode"));
                dataModel.addData("BC Name", bundle.getString("BCName"));
                dataModel.addData("BC Location", bundle.getString("BCLocation"));
                dataModel.addData("Terminal Id", bundle.getString("TerminalId"));
                dataModel.addData("Aadhar Number", bundle.getString("customerAadharNo"));
                dataModel.addData("RRN", bundle.getString("RRN"));
                dataModel.addData("Stan Number", "" + bundle.getString("Stan"));
                dataModel.addData("Date", bundle.getString("DateTime"));
                dataModel.addData("Txn Amount", "\u20B9" + bundle.getString("TxnAmount"));
                // The value comes from the view for the same reason as in print(): the printed
                // balance then matches the screen.
                dataModel.addData("Remaining Balance", RemBalanceTextView.getText().toString());
                dataModel.addData("Remarks", bundle.getString("bankMessage"));
                dataModel.addData("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile"));
                break;
        }
        // Any open connection is dropped before a printer is selected again, so each request
        // starts unconnected.
        mPrinter.disconnectFromPrinter();
        mPrinter.selectPrinter(IciciAepsReceiptActivity.this);
    }

    // Async Printer Task
    @SuppressLint("StaticFieldLeak")
    private class PrinterPrint extends AsyncTask<ArrayList<ThermalPrinterDataModel>, Void, Void> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        public Dialog progressDialog;

        /**
         * Runs on a worker thread. It sets a 48 mm width, resets the printer, prints the two logos
         * and a bold centred title, then prints one table from the first list element, feeds four
         * lines and waits. Only list.get(0) is used, and the receiver always passes a one-element
         * list.
         */
        @Override
        public Void doInBackground(final ArrayList<ThermalPrinterDataModel>... voids) {
            mPrinter.setPrinterWidth(PrinterWidth.PRINT_WIDTH_48MM);
            mPrinter.resetPrinter();
            try {
                // The list is the single argument given to execute() in the receiver.
                ArrayList<ThermalPrinterDataModel> list = voids[0];

                // App Logo
                Bitmap bitmapLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
                mPrinter.printGrayScaleImage(bitmapLogo, 1);

                // Icici Logo
                Bitmap bitmapLogoIcici = BitmapFactory.decodeResource(getResources(), R.drawable.icici_logo);
                mPrinter.printGrayScaleImage(bitmapLogoIcici, 1);

                //Action and Status
                mPrinter.setAlignmentCenter();
                mPrinter.setBoldOn();
                // The title is the status text captured when printThermal built the model.
                mPrinter.printTextLine(list.get(0).getTitle() + "");
                mPrinter.setBoldOff();

                mPrinter.pixelLineFeed(50);
                // getHead, getSeparator and getValue supply the three columns, which are aligned
                // left, centre and right. Each row therefore prints as label, separator and value.
                mPrinter.PrintTable(
                        new PrintColumnParam(list.get(0).getHead(), 38, Layout.Alignment.ALIGN_NORMAL, 17, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)),
                        new PrintColumnParam(list.get(0).getSeparator(), 10, Layout.Alignment.ALIGN_CENTER, 20),
                        new PrintColumnParam(list.get(0).getValue(), 90, Layout.Alignment.ALIGN_OPPOSITE, 17, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)));

                // These four feeds advance the paper past the end of the table.
                mPrinter.printLineFeed();
                mPrinter.printLineFeed();
                mPrinter.printLineFeed();
                mPrinter.printLineFeed();

            } catch (Exception e) {
                // The catch covers any failure in the logo, title or table calls. The wait below
                // still runs either way.
                new util().snackBar(parentLayout, "Something went wrong in printer!", R.color.snackBarColor);
            }
            try {
                // This waits 6000 ms on the background thread before onPostExecute dismisses the
                // dialog and disconnects, so the printer gets time to drain its buffer.
                Thread.sleep(6000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread before doInBackground, so the progress dialog is visible for the
         * whole print and wait.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new util().showProgressDialog(IciciAepsReceiptActivity.this);
        }

        /**
         * Runs on the UI thread after the wait ends. The check handles a dialog that was never
         * created or is no longer showing.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // Disconnecting here leaves no connection open between print requests.
            mPrinter.disconnectFromPrinter();

        }
    }

    // BT Option
    private void CheckBluetooth() {
        // Does nothing on a device with no Bluetooth adapter. If the adapter is off, it asks the
        // system to turn it on and the answer arrives in onActivityResult with BT_Enable. If the
        // adapter is on, it goes straight to the permission check.
        BluetoothAdapter _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (_bluetoothAdapter != null) {
            try {
                if (!_bluetoothAdapter.isEnabled()) {
                    Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBTIntent, BT_Enable);
                } else {
                    PrinterPermission();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * From API 23, the three Bluetooth and location permissions are checked at run time. If any
     * one is missing, all three are requested with code 101, and onRequestPermissionsResult
     * resumes the flow. Below API 23 these permissions are granted at install, so printing
     * proceeds directly.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the enable-Bluetooth result is handled here. Other request codes reach only the
        // superclass.
        if (requestCode == BT_Enable) {
            if (resultCode == RESULT_OK) {
                try {
                    // The printer service is initialised again once Bluetooth is on. A failure is
                    // only logged, and the flow continues to the permission check.
                    mPrinter.initService(IciciAepsReceiptActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PrinterPermission();
            } else {
                // Reached when the user declines to turn Bluetooth on.
                new util().snackBar(parentLayout, "Please grant permission to start this service!", R.color.snackBarColor);
            }
        }
    }

    /**
     * Returns to the input screen of the originating flow and sends back the extras that screen
     * needs, then finishes this one. If ActivityName matches neither name, no activity is started,
     * only the transition is applied, and this screen stays open.
     */
    private void closeActivity() {
        Intent intent;
        if (bundle.getString("ActivityName").equalsIgnoreCase("IciciBalanceInquiryActivity")) {
            intent = new Intent(context, IciciBalanceInquiryActivity.class);
            // In this branch, "" turns a missing AepsIntent into the text "null". The withdrawal
            // branch passes AepsIntent unchanged, so there a missing value stays null.
            intent.putExtra("AepsIntent", "" + bundle.getString("AepsIntent"));
            intent.putExtra("IciciPidData", "" + bundle.getString("IciciPidData"));
            intent.putExtra("edit_mobile_verify", "" + bundle.getString("edit_mobile_verify"));
            intent.putExtra("customerName", "" + bundle.getString("customerName"));
            startActivity(intent);
            finish();
        } else if (bundle.getString("ActivityName").equalsIgnoreCase("IciciCashWithdrawActivity")) {
            intent = new Intent(context, IciciCashWithdrawActivity.class);
            intent.putExtra("AepsIntent", bundle.getString("AepsIntent"));
            intent.putExtra("IciciPidData", "" + bundle.getString("IciciPidData"));
            intent.putExtra("edit_mobile_verify", "" + bundle.getString("edit_mobile_verify"));
            intent.putExtra("customerName", "" + bundle.getString("customerName"));
            startActivity(intent);
            finish();
        }
        // Applied after either branch, so the close animation replaces the default transition.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Back behaves like the cross button and returns to the originating screen rather than simply
     * finishing.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * The order setContentView, init, then the GUI method matters. The GUI methods use views found
     * by init, and the print paths rely on the texts the GUI methods set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be present and must carry ActivityName, because the switch below and
        // every later method read from `bundle`.
        bundle = getIntent().getExtras();
        switch (bundle.getString("ActivityName")) {
            case "IciciBalanceInquiryActivity":
                setContentView(R.layout.icici_aeps_bal_inq_receipt);
                init();
                BalanceInquireGUI();
                break;

            case "IciciCashWithdrawActivity":
                setContentView(R.layout.icici_aeps_withdrawal_receipt);
                init();
                CashWithdrawGUI();
                break;
            // With an unknown ActivityName, no layout is set before init runs.
            default:
                init();
        }

        try {
            // The printer service is started at creation whether or not thermal printing will be
            // used. A failure is only logged.
            mPrinter.initService(IciciAepsReceiptActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyInterpolator interpolator = new MyInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The print path is chosen from the agent's domain in ProfileSingleton. The one
                // domain compared here uses the Bluetooth thermal flow, and every other domain
                // uses the system print dialog.
                if (ProfileSingleton.getInstance().getDomainURLAgent().equalsIgnoreCase("login.agentportal.example")) {
                    CheckBluetooth();
                } else {
                    print();
                }
            }
        });

        ShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is requested only when both storage permissions are missing. If
                // either one is granted, the screen is shared at once. The request uses code 1,
                // which onRequestPermissionsResult handles.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    // The scroll view and title bar are passed to ScreenNShare, which sends them
                    // as an image.
                    new ScreenNShare().sendImage(scrollView, titlebar, context);
                }
            }
        });

        // Posting with a 1 ms delay starts the bounce animation on a later pass of the main
        // looper, after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusLayout.startAnimation(myAnim);
            }
        }, 1);

    }

    /**
     * Forwards the destroy event to the shared printer object.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPrinter.onActivityDestroy();
    }

    /**
     * The receiver is unregistered and set to null so that onResume creates a new one. The printer
     * object is paused as well.
     */
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
        mPrinter.onActivityPause();
    }

    /**
     * Request code 1 comes from the share button and code 101 from PrinterPermission.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once the storage permission is granted, the share that triggered the request
                    // is performed.
                    new ScreenNShare().sendImage(scrollView, titlebar, context);
                } else {
                    new util().snackBar(parentLayout, "Permission Denied", R.color.snackBarColor);
                }
                break;
            }
            case 101:
                // All three Bluetooth-related permissions must be granted before printThermal
                // runs. Any denial shows a snackbar instead.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    printThermal();
                } else {
                    new util().snackBar(parentLayout, "Please grant permission to start this service!", R.color.snackBarColor);
                }
                break;
        }
    }

    /**
     * Each time the screen resumes, the session is checked, the no-internet receiver is created if
     * absent and the printer object is resumed.
     */
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
        mPrinter.onActivityResume();
    }

    /**
     * The printer-message receiver is registered here and unregistered in onStop. Printer status
     * broadcasts are therefore handled only while the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Local Broadcast Receiver
        IntentFilter iF = new IntentFilter();
        iF.addAction("com.loopedlabs.receiptprintermessages");
        LocalBroadcastManager.getInstance(IciciAepsReceiptActivity.this).registerReceiver(ReceiptPrinterMessageReceiver, iF);
    }

    /**
     * Receiving Thermal Printer Status and/or message
     */
    public final BroadcastReceiver ReceiptPrinterMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            int printerStatus = b.getInt("RECEIPT_PRINTER_STATUS");

            switch (printerStatus) {
                case (0):
                case (1):
                    break;
                case (2): {
                    Toast.makeText(IciciAepsReceiptActivity.this, "Printer Connecting", Toast.LENGTH_SHORT).show();
                    break;
                }
                case (3): {
                    Toast.makeText(IciciAepsReceiptActivity.this, "Printing", Toast.LENGTH_SHORT).show();

                    // The list wraps the model prepared by the latest printThermal call, because
                    // PrinterPrint takes a list.
                    ArrayList<ThermalPrinterDataModel> DataList = new ArrayList<>();

                    DataList.add(dataModel);

                    // A new task is created for each status 3, since an AsyncTask instance can be
                    // executed only once.
                    new PrinterPrint().execute(DataList);
                    break;
                }
                case (80): {
                    Toast.makeText(IciciAepsReceiptActivity.this, "Printer Not Found!", Toast.LENGTH_SHORT).show();
                    break;
                }
                case (95): {
                    b.getString("RECEIPT_PRINTER_MSG");
                    break;
                }
                case (98): {
                    b.getString("RECEIPT_PRINTER_MSG");
                    break;
                }
                case (97): {
                    try {
                        // The printer name comes from the broadcast. A failure to connect is only
                        // logged.
                        mPrinter.connectToPrinter(b.getString("RECEIPT_PRINTER_NAME"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    };

    /**
     * This balances the registration in onStart. Any exception, such as the receiver not being
     * registered, is logged rather than thrown.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            LocalBroadcastManager.getInstance(IciciAepsReceiptActivity.this).unregisterReceiver(ReceiptPrinterMessageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
