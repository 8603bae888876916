/*
 * Runs a card-payment screen where the user picks a Bluetooth card reader found by a scan, enters
 * an amount, phone number and email, and starts a Sale or Cash @ POS payment. Sale first logs the
 * request with a backend (MPosInsertApi), then hands the chosen reader address, amount and MRN to
 * the payment SDK. SDK results arrive as Handler messages: transactionHandler calls sendSms, ha
 * then calls detail, and hand passes the host response to MPosUpdateApi, which logs the outcome
 * and opens the receipt screen. Along this chain the fields dialog, MRN, LogId, transactionVO,
 * nAdd and bluetoothSelected carry state between callbacks. The discovery receiver is registered
 * in onCreate or onStart and unregistered in onStop.
 */
package org.briradex.paisa.mPos;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pnsol.sdk.payment.PaymentInitialization;
import com.pnsol.sdk.vo.AcquirerEmiDetailsVO;
import com.pnsol.sdk.vo.HostResponse;
import com.pnsol.sdk.vo.PaymentDetailsVO;
import com.pnsol.sdk.vo.TransactionVO;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.map.ObjectMapper;
import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.MPosInsertBody;
import org.briradex.paisa.apiService.Body.MPosUpdateBody;
import org.briradex.paisa.apiService.DataModel.GetMposInsertLogModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MPosDeviceSelectionActivity extends AppCompatActivity implements TextWatcher {

    /**
     * Request code for the enable-Bluetooth prompt started in onStart; onActivityResult acts only
     * on results carrying this code.
     */
    public final int BT_Enable = 1;
    public RelativeLayout ParentLayout;
    public EditText amountEditText, phoneNumberEditText, emailEditText;
    public AcquirerEmiDetailsVO vo;
    public Button SaleButton;
    public View cross;
    public String add = "blank";
    /**
     * nAdd holds the address of the highlighted reader and is what initiateTransaction receives;
     * it stays "blank" until getView draws a selected row. MRN is built in MPosInsertApi, and
     * LogId is filled from the insert response; MPosUpdateApi sends both.
     */
    public String nAdd = "blank", MRN, LogId = "";
    public String paymentCode;
    public String mrno;
    public BluetoothAdapter bluetoothAdapter;
    public Bundle bundle;
    public BluetoothListAdapt adapter;
    public int lastPos = -1;
    public ArrayList<BluetoothDataModel> bluetoothList;
    public BroadcastReceiver mReceiver;
    public ListView BluetoothListView;
    /**
     * Set to true only by the adapter's getView when it draws the selected row, and reset to false
     * only by SearchBluetooth; the Sale button refuses to proceed while it is false.
     */
    public boolean bluetoothSelected = false;
    public String address, PaymentType;
    /**
     * transactionVO is written by transactionHandler and then read by sendSms and ha; mvo is the
     * copy kept by detail.
     */
    public TransactionVO transactionVO, mvo;
    public SwipeRefreshLayout RefreshLayout;
    public boolean listupdate = false;
    public boolean stop = false;
    public View lastView;
    /**
     * Progress dialog created when the Sale checks pass; whichever callback ends the flow
     * dismisses it, and MPosUpdateApi receives it as progressDialog.
     */
    public Dialog dialog;
    public Long TId;
    public boolean isValid = false;
    public Context context = this;
    /**
     * Index of the tapped row, or -1 when none is chosen; the adapter compares each drawn position
     * against it.
     */
    public int selectedItem = -1;
    /**
     * Connectivity receiver created in onResume when absent and unregistered and cleared in
     * onPause.
     */
    public ConnectivityReceiver receiver;

    @SuppressLint("HandlerLeak")
    public final Handler ha = new Handler() {
        @Override
        public void handleMessage(Message tMsg) {
            if (tMsg.what == 1018) {
                String resp = (String) tMsg.obj;
                new util().snackBar(ParentLayout, "Transaction Details Send To Customer Phone And Email!", R.color.lightDarkGreen);
                detail(transactionVO);
            }
            if (tMsg.what == 1019) {
                String resp = (String) tMsg.obj;
                new util().snackBar(ParentLayout, (String) tMsg.obj, R.color.snackBarColor);
                detail(transactionVO);
            }
        }
    };

    /**
     * Binds the views and reads the intent extras, so it must run after setContentView and before
     * any field is used. The intent must carry extras with a "paymentType" value: getExtras
     * returns null when there are none, and onCreate calls PaymentType.equals.
     */
    public void init() {

        ParentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        lastView = null;
        stop = false;
        cross = findViewById(R.id.cross);
        amountEditText = (EditText) findViewById(R.id.sale_amount);
        SaleButton = (Button) findViewById(R.id.send_money);
        bluetoothList = new ArrayList<>();
        BluetoothListView = (ListView) findViewById(R.id.bluetooth_list_view);
        phoneNumberEditText = (EditText) findViewById(R.id.PhoneNumber);
        emailEditText = (EditText) findViewById(R.id.EmailEditText);
        bundle = getIntent().getExtras();
        paymentCode = getIntent().getStringExtra("paymentcode");
        PaymentType = bundle.getString("paymentType");
        RefreshLayout = (SwipeRefreshLayout) findViewById(R.id.RefreshLayout);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpos_device_selection);

        //Set Up UI
        init();

        //refresh List
        RefreshLayout.setRefreshing(true);
        // A pull-to-refresh restarts discovery through SearchBluetooth, which also clears the list
        // and the current selection.
        RefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        //refresh list View
                        //Search Bluetooth Here
                        SearchBluetooth();
                    }
                }
        );

        //Register the adapter here
        adapter = new BluetoothListAdapt(this.context, bluetoothList);  //set adapter in listview
        // The adapter wraps the same bluetoothList instance that the discovery receiver appends
        // to, so a notifyDataSetChanged call is enough to show new devices.
        BluetoothListView.setAdapter(adapter);

        // Any other payment type keeps the label set in the layout. PaymentType is also passed to
        // the SDK and sent to the backend as cashSale.
        if (PaymentType.equals("Sale")) {
            SaleButton.setText("Proceed Sale");
        } else if (PaymentType.equals("Cash @ POS")) {
            SaleButton.setText("Proceed Cash@Pos");
        }

        // A tap only records the index and asks for a redraw. The adapter's getView then copies
        // that row's address into nAdd and sets bluetoothSelected, so a selection takes effect
        // only once the row is redrawn.
        BluetoothListView.setOnItemClickListener(

                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                        try {
                            MPosDeviceSelectionActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    selectedItem = position;
                                    adapter.notifyDataSetChanged();

                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();


                        }

                    }
                }
        );

        // getDefaultAdapter returns null on hardware without Bluetooth, so every Bluetooth step
        // below is guarded by a null check.
        bluetoothAdapter = (BluetoothAdapter) BluetoothAdapter
                .getDefaultAdapter();

        context = this;
        // The receiver is registered whenever the device has an adapter, so results of a discovery
        // started after the enable prompt are also received.
        if (bluetoothAdapter != null) {
            registerBluetoothReceiver(); //To discover Devices We Need To Register!
        }

        // Each keystroke in any of the three fields reruns validation through onTextChanged, which
        // switches the Sale button's clickability and colour.
        amountEditText.addTextChangedListener(this);
        phoneNumberEditText.addTextChangedListener(this);
        emailEditText.addTextChangedListener(this);

        // The cross closes the screen with the same exit animation as the back key.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        try {


                // The checks run in this order: a device is selected, the amount is in range, the
                // email matches the pattern. Only when all three pass does the handler show the
                // progress dialog and call MPosInsertApi. The payment itself starts only after the
                // backend accepts the insert.
                SaleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Pattern pattern = null;
                        Matcher matcher = null;
                        final String EMAIL_PATTERN =
                                "^[\\w-\\+]+(\\.[\\w]+)*@[\\w-]+(\\.[\\w]+)*(\\.[a-z]{2,})$";
                        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
                        matcher = pattern.matcher(emailEditText.getText().toString().trim());
                        // The amount must lie between 5 and 100000 inclusive, for example 4.99 is
                        // rejected and 100000 is accepted. Text that is not a number is treated as
                        // below 5.
                        if (bluetoothSelected) {
                            double amount;
                            try {
                                amount = Double.parseDouble(amountEditText.getText().toString());
                            } catch (NumberFormatException e) {
                                amount = 0;
                            }
                            if (amount < 5) {
                                new util().snackBar(ParentLayout, "Amount should be more than or equal to " + '\u20B9' + "5!", R.color.snackBarColor);
                            } else {
                                if (amount > 100000) {
                                    new util().snackBar(ParentLayout, "Amount should be less than or equal to " + '\u20B9' + "100000!", R.color.snackBarColor);
                                } else {
                                    if (matcher.matches()) {
                                        dialog = new util().showDialog(MPosDeviceSelectionActivity.this);
                                        MPosInsertApi();


                                    }
                                    /*If Email Is Wrong*/ else
                                        new util().snackBar(ParentLayout, "Please enter valid email address!", R.color.snackBarColor);
                                }
                            }

                            //Enabling Multiple Click Once UI Completed Work
                            SaleButton.setClickable(true);
                        } else {
                            // When no selected row has been drawn, the message depends on whether
                            // the scan has found any device yet.
                            if (bluetoothList.size() > 0)
                                new util().snackBar(ParentLayout, "Please select device first!", R.color.snackBarColor);
                            else
                                new util().snackBar(ParentLayout, "No Device Found!", R.color.snackBarColor);
                        }
                    }
                });


        } catch (Exception e) {
            // Catches only exceptions thrown while the listener is being attached; code inside
            // onClick runs later and falls outside this try.
            new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
        }
        // Runs once at start-up so the Sale button begins non-clickable while the fields are still
        // empty.
        validation();
    }

    /**
     * Used by the cross and by the back key: it finishes the activity and replaces the default
     * transition with the close animations.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);

    }

    /**
     * Posts the agent code, agent number, amount, phone and email to the insert-log endpoint.
     * Success means HTTP 200, a non-empty list, and a first element whose statuscode is "1"; then
     * LogId and MRN are stored and the SDK transaction starts. Every other outcome dismisses
     * dialog, shows a message and makes the button clickable again, so dialog must already exist
     * before this is called.
     */
    public void MPosInsertApi() {


        try {
            MPosInsertBody mPosInsertBody = new MPosInsertBody();
            mPosInsertBody.setAgentcode(ProfileSingleton.getInstance().getUserCode());
            mPosInsertBody.setAgentnumber(ProfileSingleton.getInstance().getUserId());
            mPosInsertBody.setRequestAmount(amountEditText.getText().toString().trim());
            mPosInsertBody.setMobile(phoneNumberEditText.getText().toString().trim());
            mPosInsertBody.setEmailid(emailEditText.getText().toString().trim());

            // Retrofit delivers enqueue callbacks on the Android main thread, so the views and
            // dialog can be touched directly in them.
            RetroClient.getApiService("https://mpos-api.example/MPOS/").getMPosInsertLog(mPosInsertBody).enqueue(new Callback<ArrayList<GetMposInsertLogModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetMposInsertLogModel>> call, Response<ArrayList<GetMposInsertLogModel>> response) {
                    try {
                        if(response.code()==200){
                        if (response.body() != null && !response.body().isEmpty())
                        {
                            // Only the first element of the returned list is examined, and its
                            // statuscode is compared with "1" ignoring case.
                            if (response.body().get(0).getStatuscode()!=null && response.body().get(0).getStatuscode().equalsIgnoreCase("1")) {

                                // Kept so that MPosUpdateApi can link the outcome record to this
                                // insert.
                                LogId = response.body().get(0).getLogid() + "";
                                try {
                                    // The MRN is 12 digits: day, month, two-digit year, hour,
                                    // minute and second of the moment the insert succeeded.
                                    SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");
                                    Date date = new Date();
                                    MRN = sdf.format(date);
                                    String rawMrn = "raw mrn: " + MRN;
                                    // The button stays disabled while the SDK drives the reader;
                                    // transactionHandler makes it clickable again on every message
                                    // it receives.
                                    SaleButton.setClickable(false);
                                    vo = (AcquirerEmiDetailsVO) getIntent().getSerializableExtra("vo");
                                    // Starts the payment on the reader at nAdd with the formatted
                                    // amount, PaymentType, the customer phone and the MRN. Every
                                    // result arrives as a message on transactionHandler.
                                    new PaymentInitialization(getApplicationContext()).initiateTransaction(
                                            transactionHandler, 2, nAdd,
                                            new util().getAmountFormat(amountEditText.getText().toString().trim()),
                                            PaymentType,
                                            null,
                                            phoneNumberEditText.getText().toString(),
                                            0.00,
                                            0.00,
                                            MRN,
                                            null,
                                            1
                                    );


                                }
                                catch (Exception e)
                                {
                                    // Reached only if the SDK call throws straight away; the
                                    // progress dialog is closed and the button can be pressed
                                    // again.
                                    dialog.dismiss();
                                    SaleButton.setClickable(true);
                                    e.toString();
                                }
                            }
                            else {
                                // The backend refused the insert, so its own message is shown and
                                // no payment is started.
                                dialog.dismiss();
                                new util().snackBar(ParentLayout, response.body().get(0).getMessage()+"", R.color.snackBarColor);
                                SaleButton.setClickable(true);
                            }
                        } else {

                            dialog.dismiss();
                            new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                            SaleButton.setClickable(true);
                        }
                    }
                    else {
                        // Any HTTP status other than 200 ends here without reading the body.
                        dialog.dismiss();
                        new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                        SaleButton.setClickable(true);
                    }
                    }
                    catch (Exception e) {
                        // Covers exceptions thrown while reading the body, for example a null
                        // statuscode list element.
                        dialog.dismiss();
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                        SaleButton.setClickable(true);

                    }
                }

                @Override
                public void onFailure(Call<ArrayList<GetMposInsertLogModel>> call, Throwable t) {
                    // Retrofit calls onFailure when the request cannot be sent or its response
                    // cannot be converted.
                    dialog.dismiss();
                    new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                    SaleButton.setClickable(true);

                }
            });

        } catch (Exception e) {
            // Reached when building or enqueueing the request throws before any network work
            // starts.
            dialog.dismiss();
            new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
            SaleButton.setClickable(true);
        }
    }

    /**
     * Copies the SDK host response into the update body, adds the agent details, PaymentType, MRN,
     * amount, phone and LogId, and posts it. On HTTP 200 with a first element whose statuscode is
     * "1", it opens the receipt screen and closes this one. All other outcomes show a message and
     * keep the screen open. progressDialog is closed first in every callback.
     */
    public void MPosUpdateApi(final Dialog progressDialog, final HostResponse hostResponse) {
        try {
            MPosUpdateBody mPosUpdateBody = new MPosUpdateBody();
            mPosUpdateBody.setMerchantId(hostResponse.getMerchantId());
            mPosUpdateBody.setMerchantName(hostResponse.getMerchantName());
            mPosUpdateBody.setToken(hostResponse.getToken());
            mPosUpdateBody.setStatus(hostResponse.getStatus());
            // Prefixing with "" turns non-string values into text; a null object becomes the
            // four-character text "null", not an empty value.
            mPosUpdateBody.setServerTime("" + hostResponse.getServerTime());
            mPosUpdateBody.setUserId("" + hostResponse.getUserId());
            mPosUpdateBody.setTime(hostResponse.getTime());
            mPosUpdateBody.setAuthCode(hostResponse.getAuthCode());
            mPosUpdateBody.setBankLogo("" + hostResponse.getBankLogo());
            mPosUpdateBody.setBankMerchantId(hostResponse.getBankMerchantId());
            mPosUpdateBody.setBankTerminalId(hostResponse.getBankTerminalId());
            mPosUpdateBody.setBatchNo(hostResponse.getBatchNo());
            mPosUpdateBody.setCardBrand(hostResponse.getCardBrand());
            mPosUpdateBody.setCardHolderName(hostResponse.getCardHolderName());
            mPosUpdateBody.setCardLevel(hostResponse.getCardLevel());
            mPosUpdateBody.setCardNumber(hostResponse.getCardNumber());
            mPosUpdateBody.setCardType(hostResponse.getCardType());
            mPosUpdateBody.setDate(hostResponse.getDate());
            mPosUpdateBody.setEmiAcquirerName(hostResponse.getEmiAcquirerName());
            mPosUpdateBody.setResponseCode(hostResponse.getResponseCode());
            mPosUpdateBody.setPrintData("" + hostResponse.getPrintData());
            mPosUpdateBody.setMerchantNameAndAddress("" + hostResponse.getMerchantNameAndAddress());
            mPosUpdateBody.setInvoiceNo(hostResponse.getInvoiceNo());
            mPosUpdateBody.setIncentiveAmount("" + hostResponse.getIncentiveAmount());
            mPosUpdateBody.setEmiTenure("" + hostResponse.getEmiTenure());
            mPosUpdateBody.setTransactionId("" + hostResponse.getTransactionId());
            mPosUpdateBody.setPaymentId("" + hostResponse.getPaymentId());
            mPosUpdateBody.setAmount("" + hostResponse.getAmount());
            mPosUpdateBody.setEmiPercentage("" + hostResponse.getEmiPercentage());
            mPosUpdateBody.setEmiAmount("" + hostResponse.getEmiAmount());
            mPosUpdateBody.setTdrPercentage("" + hostResponse.getTdrPercentage());
            mPosUpdateBody.setTdrServiceTax("" + hostResponse.getTdrServiceTax());
            mPosUpdateBody.setPinVerifiedFlag("" + hostResponse.isPinVerifiedFlag());
            mPosUpdateBody.setPanLength("" + hostResponse.getPanLength());
            mPosUpdateBody.setAid(hostResponse.getAID());
            mPosUpdateBody.setAidname(hostResponse.getAIDName());
            mPosUpdateBody.setIccdata("" + hostResponse.getICCData());
            mPosUpdateBody.setRrn(hostResponse.getRRN());
            mPosUpdateBody.setTc(hostResponse.getTC());
            mPosUpdateBody.setTsi(hostResponse.getTSI());
            mPosUpdateBody.setTvr(hostResponse.getTVR());
            mPosUpdateBody.setAgentcode(ProfileSingleton.getInstance().getUserCode());
            mPosUpdateBody.setAgentnumber(ProfileSingleton.getInstance().getUserId());
            // The payment type chosen on the previous screen is stored in the backend's cashSale
            // field.
            mPosUpdateBody.setCashSale(PaymentType);
            mPosUpdateBody.setMerchantRefno(MRN);
            mPosUpdateBody.setRequestAmount(amountEditText.getText().toString().trim());
            mPosUpdateBody.setMobile(phoneNumberEditText.getText().toString().trim());
            mPosUpdateBody.setLogid(LogId);
            String updateDetails = "rrn: " + mPosUpdateBody.getRrn() + "\nMrn: " + mPosUpdateBody.getMerchantRefno() + "\nTID: " + mPosUpdateBody.getTransactionId();

            RetroClient.getApiService("https://mpos-api.example/MPOS/").getMPosUpdateLog(mPosUpdateBody).enqueue(new Callback<ArrayList<GetMposInsertLogModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetMposInsertLogModel>> call, Response<ArrayList<GetMposInsertLogModel>> response) {
                    // Dismissed before the response is inspected, so the progress dialog clears
                    // whatever the outcome.
                    progressDialog.dismiss();
                    try {
                        if (response.code() == 200) {
                            if (response.body() != null && !response.body().isEmpty()) {
                                if (response.body().get(0).getStatuscode() != null && response.body().get(0).getStatuscode().equalsIgnoreCase("1")) {
                                    Intent intent = new Intent(context, MPosReceiptTxnActivity.class);
                                    // Only the response code "00" (compared ignoring case) is
                                    // labelled a success. Any other code still opens the receipt
                                    // screen, labelled failed, because the backend has logged it.
                                    intent.putExtra("message", hostResponse.getResponseCode().equalsIgnoreCase("00") ? "Transaction Success" : "Transaction Failed");
                                    intent.putExtra("Status", "" + hostResponse.getResponseCode());
                                    // If the card holder name is null, trim throws; the catch
                                    // below then shows the generic message and the receipt screen
                                    // does not open.
                                    intent.putExtra("cardHolderName", "" + hostResponse.getCardHolderName().trim());
                                    intent.putExtra("Amount", "" + hostResponse.getAmount());
                                    intent.putExtra("RRN", "" + hostResponse.getRRN());
                                    intent.putExtra("TransactionId", "" + hostResponse.getTransactionId());
                                    intent.putExtra("MRN", "" + MRN);
                                    intent.putExtra("dateTime", hostResponse.getDate() + " " + hostResponse.getTime());
                                    intent.putExtra("MerchantId", "" + hostResponse.getMerchantId());
                                    intent.putExtra("InvoiceNo", "" + hostResponse.getInvoiceNo());
                                    intent.putExtra("BankMerchantId", "" + hostResponse.getBankMerchantId());
                                    intent.putExtra("BankTerminalId", "" + hostResponse.getBankTerminalId());
                                    intent.putExtra("CardNumber", "" + hostResponse.getCardNumber());
                                    intent.putExtra("cardBrandType", hostResponse.getAIDName());
                                    startActivity(intent);
                                    // Finishing here means the back key on the receipt screen does
                                    // not return to this screen.
                                    finish();
                                    new util().OpenActivityAnimation(MPosDeviceSelectionActivity.this);
                                } else {
                                    new util().snackBar(ParentLayout, "" + response.body().get(0).getMessage(), R.color.snackBarColor);
                                }
                            } else {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                            }
                        } else {
                            new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<GetMposInsertLogModel>> call, Throwable t) {
                    progressDialog.dismiss();
                    new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                }
            });

        } catch (Exception e) {
            progressDialog.dismiss();
            new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
        }
    }

    /**
     * Asks the SDK to send the details of transactionVO to the entered phone and email; the answer
     * arrives on ha, which continues with detail. transactionVO must already be set by
     * transactionHandler. If the SDK throws a RuntimeException straight away, detail is called
     * here instead, so the flow still moves on.
     */
    private void sendSms() {
        try {
            new PaymentInitialization(getApplicationContext()).sendSMSEmail(ha, transactionVO.getTransactionId(), phoneNumberEditText.getText().toString().trim(), emailEditText.getText().toString().trim(), PaymentType);
        } catch (RuntimeException e) {
            detail(transactionVO);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default back handling, closeActivity applies the custom exit animation.
        closeActivity();

    }

    /**
     * When the user allows Bluetooth, discovery starts and its broadcasts reach the receiver
     * registered earlier. When the user refuses, the screen closes, because no reader can be
     * found.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.BT_Enable) {
            if (resultCode == RESULT_OK) {
                bluetoothAdapter
                        .startDiscovery();

            } else {
                // Bluetooth Not Enabled!
                finish();
            }
        }
    }

    /**
     * Each call creates a new receiver for device-found and discovery-finished broadcasts and
     * stores it in mReceiver. onStart registers only when mReceiver is null, which avoids a second
     * registration after onCreate. onStop unregisters the receiver and clears the field.
     */
    public void registerBluetoothReceiver() {
        mReceiver = new SingBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(
                BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Clears the selection, the bluetoothSelected flag and the list before scanning again, so no
     * stale index or device survives a refresh. It then cancels any running discovery and starts a
     * new one. It relies on bluetoothAdapter being non-null.
     */
    private void SearchBluetooth() {
        selectedItem = -1;
        bluetoothSelected = false;
        bluetoothList.clear();
        adapter.notifyDataSetChanged();
        bluetoothAdapter.cancelDiscovery();
        bluetoothAdapter.startDiscovery();
    }

    /**
     * Asks the SDK for the status of transaction tId; the answer is delivered to the han handler,
     * and runtime exceptions are only printed.
     */
    public void Trans(TransactionVO tVo, long tId, String msg) {

        try {
            new PaymentInitialization(MPosDeviceSelectionActivity.this).getTransactionStatus(han, tId, msg);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores vo in mvo and asks the SDK for the full transaction details, whose result comes to
     * hand. vo and its host request must be non-null; a RuntimeException thrown by the call is
     * printed and the chain does not continue.
     */
    public void detail(TransactionVO vo) {
        mvo = vo;
        try {
            new PaymentInitialization(MPosDeviceSelectionActivity.this).initiateTransactionDetails(mvo.getHostRequest().isPinVerifiedFlag() ? hand : hand, mvo, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {

        bluetoothAdapter = (BluetoothAdapter) BluetoothAdapter
                .getDefaultAdapter();
        // The Bluetooth work runs only inside this branch; super.onStart() is always called.
        if (bluetoothAdapter != null)     // Only when the device has a bluetooth adapter
        {
            // On the first start onCreate has already registered the receiver. After an onStop the
            // field is null, so a new receiver is registered here.
            if (mReceiver == null) {
                registerBluetoothReceiver();
            }
            try {
                // If Bluetooth is off, the user is asked to turn it on and discovery starts in
                // onActivityResult; otherwise the scan begins immediately.
                if (!bluetoothAdapter.isEnabled()) {
                    //If Bluetooth Is Not Enabled,So Enable It!
                    startActivityForResult(new Intent(bluetoothAdapter.ACTION_REQUEST_ENABLE), BT_Enable);
                } else {
                    bluetoothAdapter.startDiscovery();  // If Bluetooth Is Already Enabled Then Start Discovery
                }

            } catch (Exception e) {
            }


        }
        super.onStart();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * This happens, for example, on hardware without Bluetooth, where mReceiver was never
     * registered; the catch absorbs it and the field is already null in that case.
     */
    @Override
    public void onStop() {
        // Make sure we're not doing discovery anymore
        try {
            if (bluetoothAdapter != null)
                bluetoothAdapter.cancelDiscovery();

            // Unregister broadcast listeners
            unregisterReceiver(mReceiver);
            mReceiver = null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Checks the session through util on every return to the screen and fetches a connectivity
     * receiver when none is held. onPause unregisters that receiver.
     */
    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();

        //get receiver and set intent Filter
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }

    }

    /**
     * Unregisters the connectivity receiver and clears the field, so the next onResume creates a
     * fresh one.
     */
    @Override
    public void onPause() {
        super.onPause();

        //Unregister receiver if exist

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only this TextWatcher callback does work; it reruns validation on every character change in
     * the three watched fields.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        validation();//It's validate amount, phone and email

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Shows a non-cancelable alert with the failure icon, the title "Message" and the given text,
     * closed by its button, then plays a flip animation on the content view. The local dialog
     * shadows the field, so the progress dialog is left untouched. transactionHandler uses this
     * for what 1032 and what -1.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showDialog(String msg) {

        final Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        final View view = LayoutInflater.from(context).inflate(R.layout.change_pass_dialog2, null);
        dialog.setContentView(view);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView statusImage = (ImageView) dialog.findViewById(R.id.iv_statusImage);
        TextView successMessage = (TextView) dialog.findViewById(R.id.tv_success_message);
        TextView verifyButton = (TextView) dialog.findViewById(R.id.btn_verify);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);

        statusImage.setImageResource(R.drawable.icon_failed);
        title.setText("Message");
        successMessage.setText(msg);
        //Click Listener
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        //start Animation
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_anim);
        set.setTarget(view);
        set.start();

    }

    /**
     * Checks only presence here: the amount must be non-empty, the phone exactly 10 characters
     * after trimming, and the email non-empty. The amount range and the email pattern are checked
     * when Sale is clicked. For example, a 9-character phone keeps the button disabled whatever
     * the other fields hold.
     */
    public void validation() {

        if (amountEditText.getText().toString().trim().equalsIgnoreCase("") || phoneNumberEditText.getText().toString().trim().length() != 10 || emailEditText.getText().toString().trim().equalsIgnoreCase("")) {
            isValid = false;
        } else {
            isValid = true;
        }

        // Hides the keyboard once the phone reaches 10 characters, but only while that field has
        // focus, so edits in the other fields do not close the keyboard.
        if (phoneNumberEditText.getText().toString().trim().length() == 10) {
            if (phoneNumberEditText.isFocused()) {
                new util().hideKeyBoard(phoneNumberEditText,MPosDeviceSelectionActivity.this);
            }
        }

        // Clickability and colour change together, blue when enabled and bitGreen when disabled.
        if (isValid) {
            SaleButton.setClickable(true);
            SaleButton.setBackground(getResources().getDrawable(R.color.blue));
        } else {
            SaleButton.setClickable(false);
            SaleButton.setBackground(getResources().getDrawable(R.color.bitGreen));
        }

    }

    /**
     * Receives the transaction-details result requested by detail. On what 1018 it passes the
     * HostResponse and the still-open progress dialog to MPosUpdateApi. On what 1019 it closes the
     * dialog, shows the message and finishes the screen. On what 1034 it closes the dialog and
     * shows the message in green while the screen stays open.
     */
    @SuppressLint("HandlerLeak")
    public final Handler hand = new Handler() {
        @Override
        public void handleMessage(Message tMsg) {

            if (tMsg.what == 1018) {
                HostResponse transactionVOR = (HostResponse) tMsg.obj;
                String json = "" + transactionVOR;
                MPosUpdateApi(dialog, transactionVOR);


            }

            if (tMsg.what == 1019) {


                dialog.dismiss();
                SaleButton.setClickable(true);
                new util().snackBar(ParentLayout, (String) tMsg.obj+"", R.color.snackBarColor);
                finish();

            }
            if (tMsg.what == 1034) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, ""+(String) tMsg.obj, R.color.lightDarkGreen);
                SaleButton.setClickable(true);


            }


        }

    };

    @SuppressLint("HandlerLeak")
    public final Handler han = new Handler() {
        @Override
        public void handleMessage(Message tMsg) {


            if (tMsg.what == 1018) {
                ArrayList<PaymentDetailsVO> statushostResponse = new ArrayList<PaymentDetailsVO>();


                statushostResponse = (ArrayList<PaymentDetailsVO>) tMsg.obj;
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    String resJson = mapper.writeValueAsString(statushostResponse);


                } catch (IOException e) {
                    e.printStackTrace();
                }

                String Json = "";
                int transCount = 1;
                for (PaymentDetailsVO transactionVOR : statushostResponse) {
                    if (transactionVOR != null) {
                        Json = Json + "RECORD : " + transCount + "\n" + "Merchant Reference No :" + transactionVOR.getTransactionVO().getMerchantRefInvoiceNo() + "\nTransaction Status : " + transactionVOR.getTransactionVO().getStatus() + "\nTransaction Approved : " + transactionVOR.getTransactionVO().isApproved() + "\nRRN : " + transactionVOR.getHostResponse().getRRN() + "\nstatus: " + transactionVOR.getTransactionVO().getStatus();
                    }
                    transCount++;
                }
            }
            if (tMsg.what == 1019) {
                String Json = (String) tMsg.obj;

            }


        }
    };

    /**
     * Receives every message produced by initiateTransaction, and first makes the Sale button
     * clickable again. On what 1001 or 1003 it keeps the progress dialog open and moves to
     * sendSms. Most other handled codes close the dialog and show a snackbar or an alert. On what
     * -2 the text is shown in green and the dialog stays open. Any exception closes the dialog and
     * shows the generic message.
     */
    @SuppressLint("HandlerLeak")
    public Handler transactionHandler = new Handler() {
        @Override
        public void handleMessage(Message tMsg) {
            String handlerLog = "Inside Handler: " + tMsg.what;
            SaleButton.setClickable(true);

            try {
                if (tMsg.what == 1001 || tMsg.what == 1003) {
                    // This local shadows the field of the same name, so the outer instance's field
                    // is assigned explicitly below for sendSms and ha to read.
                    TransactionVO transactionVO = (TransactionVO) tMsg.obj;
                    String json = "\nPaymentId: " + transactionVO.getPaymentId() + "\nTransactionId: " + transactionVO.getTransactionId() +
                            "\nRRN: " + transactionVO.getRRN() + "\nInvoice No: " + transactionVO.getMerchantRefInvoiceNo() + "\nPayment Type: " + transactionVO.getPaymentType() +
                            "\nMID: " + transactionVO.getMerchantId() + "\nMerchant Name: " + transactionVO.getMerchantName() + "\nStatus: " + transactionVO.getStatus() + "\nToken: " + transactionVO.getToken() +
                            "\nAmount: " + transactionVO.getHostResponse().getAmount() + "\nCard holder: " + transactionVO.getHostResponse().getCardHolderName() + "\ncard Number: " + transactionVO.getHostResponse().getCardNumber()
                            + "\nCard Brand: " + transactionVO.getHostResponse().getCardType() + "\nCard Type: " + transactionVO.getHostResponse().getCardType() + "\nbank merchant id: " + transactionVO.getHostResponse().getBankMerchantId()
                            + "\nCard Status: " + transactionVO.getHostResponse().getStatus() + "\nCard response code: " + transactionVO.getHostResponse().getResponseCode();

                    MPosDeviceSelectionActivity.this.transactionVO = transactionVO;
                    sendSms();
                }
                if (tMsg.what == 1033) {

                    String response = (String) tMsg.obj;
                }
                if (tMsg.what == 1034) {

                    dialog.dismiss();
                    new util().snackBar(ParentLayout, "" + (String) tMsg.obj, R.color.snackBarColor);
                }
                if (tMsg.what == 1032) {

                    // The status of the returned TransactionVO is shown in the alert dialog rather
                    // than in a snackbar.
                    dialog.dismiss();
                    TransactionVO transactionVO = (TransactionVO) tMsg.obj;
                    showDialog(transactionVO.getStatus() + "");

                }
                if (tMsg.what == -2) {

                    String response = (String) tMsg.obj;
                    new util().snackBar(ParentLayout, "" + response, R.color.lightDarkGreen);
                }
                if (tMsg.what == -1) {

                    dialog.dismiss();
                    showDialog(tMsg.obj + "");

                }
                // For what 1008 a fixed message about the reader connection is shown instead of
                // the SDK text.
                if (tMsg.what == 1008) {

                    dialog.dismiss();
                    new util().snackBar(ParentLayout, "Problem while connecting bluetooth device!", R.color.snackBarColor);
                }
            } catch (Exception e) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                e.printStackTrace();
            }

        }

    };

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * An ArrayAdapter over the activity's own bluetoothList. As a non-static inner class it reads
     * selectedItem and writes nAdd and bluetoothSelected, so selecting a reader happens as a side
     * effect of drawing rows.
     */
    public class BluetoothListAdapt extends ArrayAdapter<BluetoothDataModel> {
        public ArrayList<BluetoothDataModel> bluetoothList = new ArrayList<BluetoothDataModel>();
        public View bluetoothListView;
        public TextView deviceName, DeviceAddressTextView;
        public Set<BluetoothDataModel> listset = new HashSet<BluetoothDataModel>();
        public Context context;
        public int prv = -1;
        public View view;

        public BluetoothListAdapt(@NonNull Context context, ArrayList<BluetoothDataModel> bluetoothVal) {
            super(context, 0, bluetoothVal);
            this.context = context;
            this.bluetoothList = bluetoothVal;
        }

        /**
         * Reuses convertView when one is given, fills in the name and address, and highlights the
         * row whose position equals selectedItem. For that row it also records the address and
         * sets bluetoothSelected. For example, tapping the third row sets selectedItem to 2, and
         * the redraw of position 2 stores that row's address in nAdd.
         */
        @NonNull
        @Override
        public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

            // Get the data item for this position
            bluetoothListView = convertView;


            // Check if an existing view is being reused, otherwise inflate the view
            if (bluetoothListView == null) {
                // Passing the parent with attachToRoot false gives the row the list's layout
                // parameters without adding it to the parent twice.
                bluetoothListView = LayoutInflater.from(getContext()).inflate(R.layout.bluetooth_list_view, parent, false);
            }

            // Lookup view for data population

            BluetoothDataModel data = getItem(position);
            deviceName = (TextView) bluetoothListView.findViewById(R.id.bluetooth_device_list);
            deviceName.setText(data.getBluetoothName() + "");


            DeviceAddressTextView = (TextView) bluetoothListView.findViewById(R.id.AddressTextView);
            DeviceAddressTextView.setText(data.getAddress() + "");
            view = bluetoothListView.findViewById(R.id.view);


            if (position == selectedItem) {
                new MPosDeviceSelectionActivity().add = (bluetoothList.get(position)).getAddress();
                new MPosDeviceSelectionActivity().setAddress((bluetoothList.get(position)).getAddress());
                BluetoothAdapter.getDefaultAdapter();
                // This address is what MPosInsertApi later passes to initiateTransaction.
                nAdd = (bluetoothList.get(position)).getAddress();
                bluetoothSelected = true;
                // Every other row is set to white explicitly, so a recycled view that was
                // highlighted before does not keep its colour.
                bluetoothListView.setBackgroundColor(getResources().getColor(R.color.bitBlack));
                String selectedLog = "Selected Item: " + selectedItem + " Name: " + (bluetoothList.get(position)).getBluetoothName() + "Address: " + (bluetoothList.get(position)).getAddress();
            } else
                bluetoothListView.setBackgroundColor(getResources().getColor(R.color.white));

            String updating = "" + listupdate;


            return bluetoothListView;
        }


    }


    /**
     * Handles discovery broadcasts. Discovery-finished stops the spinner. A found device is added
     * unless its address is already listed, with a null name shown as "Unknown", and the list is
     * then redrawn.
     */
    private class SingBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action) && RefreshLayout.isRefreshing()) {
                RefreshLayout.setRefreshing(false);
            }


            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                listupdate = true;
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String bluetoothsName = device.getName();
                String deviceHardwareAddress = device.getAddress(); // MAC
                // address
                if (bluetoothsName == null)
                    bluetoothsName = "Unknown";

                // A linear scan over the list that compares addresses ignoring case, so a reader
                // reported more than once during a scan appears only once.
                boolean flag = false;
                if (!bluetoothList.isEmpty()) {
                    for (BluetoothDataModel data : bluetoothList) {

                        if (deviceHardwareAddress.equalsIgnoreCase(data.getAddress()))
                            flag = true;

                    }

                }

                if (!flag)
                    bluetoothList.add(new BluetoothDataModel(bluetoothsName, device.getAddress()));

                // Redraws the list and stops the spinner at the first found device, even though
                // discovery keeps running and can still add more rows.
                adapter.notifyDataSetChanged();

                if (RefreshLayout.isRefreshing()) {
                    RefreshLayout.setRefreshing(false);
                }

            }
        }
    }

}
