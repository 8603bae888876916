/*
 * An Android screen that runs a Bluetooth card-reader transaction. It lists nearby Bluetooth
 * devices found by discovery and lets the user pick one reader and one transaction type, either
 * balance inquiry or cash withdrawal with an amount. Proceed first registers the transaction with
 * a REST insert call, then points the card-reader SDK at the chosen address and runs its
 * PaymentService on a worker thread. The SDK's response JSON then goes to a REST update call,
 * which opens the receipt screen. The steps share the activity's fields: TxnType, RequestTxn,
 * cashWithdrawalAmount and nAdd come from the UI, and the log ids from the insert response are
 * echoed in the update body. validation() decides when Proceed is active.
 */
package org.briradex.paisa.MicroATM;

import app.text.helpers.UiHelper;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvaVik.uCube.BluetoothConnexionManager;
import com.selvaVik.uCube.ITaskMonitor;
import com.selvaVik.uCube.LogManager;
import com.selvaVik.uCube.TaskEvent;
import com.selvaVik.uCube.mdm.MDMManager;
import com.selvaVik.uCube.payment.CardReaderType;
import com.selvaVik.uCube.payment.Currency;
import com.selvaVik.uCube.payment.MyPaymentAuth;
import com.selvaVik.uCube.payment.PaymentContext;
import com.selvaVik.uCube.payment.PaymentService;
import com.selvaVik.uCube.payment.RiskManagementTask;
import com.selvaVik.uCube.payment.TransactionType;
import com.selvaVik.uCube.rest.NetworkController;
import com.selvaVik.uCube.rest.RequestParams;
import com.selvaVik.uCube.rpc.MyConst;
import com.selvaVik.uCube.rpc.RPCManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;

import org.briradex.paisa.R;
import org.briradex.paisa.aeps.walletRedeem.ReportRedeemActivity;
import org.briradex.paisa.apiService.Body.MicroAtmInsertBody;
import org.briradex.paisa.apiService.Body.MicroAtmUpdateBody;
import org.briradex.paisa.apiService.DataModel.GetMicroAtmInsertModel;
import org.briradex.paisa.apiService.DataModel.GetMicroAtmUpdateModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.mPos.BluetoothDataModel;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single screen for device selection and transaction flow; every clickable view in init is routed
 * to the one onClick switch below, and the static accessors at the end let the inner receiver,
 * adapter and anonymous callbacks reach its fields.
 */
public class BluetoothMacSearchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Taken from BluetoothAdapter.getDefaultAdapter(), which is null on hardware without
     * Bluetooth, so each use in the lifecycle methods checks for null first.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Discovered devices in arrival order. The same list instance is handed to BTListAdaptor, so
     * adding to it in the receiver and calling notifyDataSetChanged is enough to refresh the
     * ListView; entries are kept unique by address.
     */
    public ArrayList<BluetoothDataModel> bluetoothList;
    /**
     * Null means no discovery receiver is currently registered; onStart registers a new one when
     * it finds null and onStop unregisters it and sets it back to null.
     */
    public BroadcastReceiver mReceiver;
    public ListView BluetoothListView;
    public Bundle bundle;
    public RelativeLayout ParentLayout;
    public SwipeRefreshLayout RefreshLayout;
    public LinearLayout linearProceed, linearSdkenquiry, linearSdkwithdraw;
    public final int BT_Enable = 1;
    /**
     * TxnType is "sdkenquiry", "sdkwithdraw" or empty; RequestTxn is the matching label shown on
     * the receipt; cashWithdrawalAmount is text later parsed with Double.parseDouble, and "0" for
     * an inquiry; nAdd holds the selected device address and stays empty until a row is drawn as
     * selected.
     */
    public String cashWithdrawalAmount = "0", RequestTxn = "", TxnType = "", add = "blank", nAdd = "";
    public boolean stop;
    public ResourceBundle msgBundle;
    public View cross, allTransactions;
    public ImageView imageCashWithdraw, imageBalanceInquiry, imgbuynow;
    public Animation blinkAnimation;
    public TextView featureText, txtCommission, txtTraining;

    /**
     * Created afresh on the worker thread inside startPayment for every attempt, including the
     * retries started from the SUCCESS handler.
     */
    public PaymentService svc;
    /**
     * displayMsg is the card prompt handed to PaymentService; the log ids and refStan are copied
     * from a successful insert response and sent back unchanged in the update body, so the update
     * must follow the insert.
     */
    public String displayMsg = "", tmLogId, tlLogId, refStan, cplogid = "", cptransactionid = "", cpvendorid = "";
    /**
     * listupdate turns true on the first ACTION_FOUND broadcast; bluetoothSelected is set when the
     * adapter draws the selected row; nfcEnabled is read from preferences in connectDevice after
     * saveSettings has written the field's current value.
     */
    public boolean listupdate = false, nfcEnabled, bluetoothSelected = false;
    public BTListAdaptor adapter;

    /**
     * No-internet receiver obtained from util in onResume and unregistered in onPause, so at most
     * one instance is held across a resume/pause pair.
     */
    public ConnectivityReceiver receiver;
    public boolean isValid = false;
    public Context context = this;
    /**
     * selectedItem is the clicked list position, with -1 for no selection;
     * flag_to_check_micro_update counts how many times the update call has been resent after a
     * "999" status and is reset to 0 in onCreate.
     */
    public int selectedItem = -1, flag_to_check_micro_update;
    /**
     * Withdrawal bounds parsed from the "miniamt" and "maxamt" extras in init. If either extra is
     * missing or not numeric, that bound keeps -1.0 and the range checks compare against -1.0.
     */
    public Double maxLimit = -1.0, minLimit = -1.0;
    /**
     * Copied into NetworkController.BASE_URL just before the device is connected and the payment
     * starts.
     */
    public String server_url = "https://merchant.cashlink.example/PortalAppController/";

    /**
     * Pattern used in startPayment to parse the transaction date for the payment context; any
     * parse error there is caught and ignored.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, because init looks up every view by id and would get
        // nulls otherwise.
        setContentView(R.layout.bt_mac_search_activity);
        // Starting at 0 lets the first "999" answer from the update API trigger exactly one resend
        // before the receipt is shown.
        flag_to_check_micro_update = 0;
        init();

        // The spinner stays on until the receiver sees either a found device or the
        // discovery-finished broadcast.
        RefreshLayout.setRefreshing(true);
        RefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh clears the list and the selection and restarts discovery
                // through SearchBluetooth.
                SearchBluetooth();
            }
        });

        // The adapter wraps the activity's own list rather than a copy, which is why the receiver
        // can append to bluetoothList directly.
        adapter = new BTListAdaptor(context, bluetoothList);
        BluetoothListView.setAdapter(adapter);
        BluetoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                try {
                    // A click only records the position and redraws; storing the address, setting
                    // bluetoothSelected and re-running validation happen in BTListAdaptor.getView
                    // when that row is rendered as selected.
                    runOnUiThread(new Runnable() {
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
        });

        // The receiver is registered here only when Bluetooth is already on; onStart covers the
        // other case because it registers whenever mReceiver is still null.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
            registerBluetoothReceiver();

        // Both TxnType and nAdd are empty at this point, so this call leaves Proceed disabled.
        validation();
    }

    @Override
    public void onStart() {
        // With Bluetooth off the system enable prompt is shown with request code 1, answered in
        // onActivityResult; with it on, discovery starts at once. Exceptions from these calls are
        // swallowed, leaving the list empty.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null) {
            try {
                if (mReceiver == null)
                    registerBluetoothReceiver();
                if (!bluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent,
                            1);
                } else {
                    bluetoothAdapter.startDiscovery();
                }
            } catch (Exception e) {
            }
        }
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the enable prompt started in onStart; if the user refuses, the
        // activity closes because no device can be discovered.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                bluetoothAdapter.startDiscovery();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onStop() {
        // Discovery is cancelled before unregistering, and mReceiver is cleared afterwards
        // whatever happened, so the next onStart registers a fresh receiver.
        try {
            if (bluetoothAdapter != null)
                bluetoothAdapter.cancelDiscovery();
            // This throws IllegalArgumentException when the receiver is not registered. That
            // case is caught here.
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        mReceiver = null;
        super.onStop();
    }

    /**
     * Binds all views, routes their clicks to onClick and reads the withdrawal limits from the
     * launch extras; it must run before any listener or adapter setup in onCreate.
     */
    public void init() {

        stop = false;
        bluetoothList = new ArrayList<>();
        bundle = getIntent().getExtras();
        ParentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        linearProceed = (LinearLayout) findViewById(R.id.linearProceed);
        BluetoothListView = (ListView) findViewById(R.id.bluetooth_list_view);
        RefreshLayout = (SwipeRefreshLayout) findViewById(R.id.RefreshLayout);
        linearSdkenquiry = (LinearLayout) findViewById(R.id.linearSdkenquiry);
        linearSdkwithdraw = (LinearLayout) findViewById(R.id.linearSdkwithdraw);
        featureText = (TextView) findViewById(R.id.featureText);
        txtCommission = (TextView) findViewById(R.id.txtCommission);
        txtTraining = (TextView) findViewById(R.id.txtTraining);
        imageCashWithdraw = (ImageView) findViewById(R.id.imageCashWithdraw);
        imageBalanceInquiry = (ImageView) findViewById(R.id.imageBalanceInquiry);
        cross = findViewById(R.id.cross);
        allTransactions = findViewById(R.id.allTransactions);
        imgbuynow = (ImageView) findViewById(R.id.imgbuynow);

        linearProceed.setOnClickListener(this);
        linearSdkenquiry.setOnClickListener(this);
        linearSdkwithdraw.setOnClickListener(this);
        cross.setOnClickListener(this);
        allTransactions.setOnClickListener(this);
        imgbuynow.setOnClickListener(this);
        featureText.setOnClickListener(this);
        txtCommission.setOnClickListener(this);
        txtTraining.setOnClickListener(this);

        SpannableString title = new SpannableString("Features");
        // Each span's end index equals the label's length (8 for "Features", 10 for "Commission",
        // 8 for "Training"); changing a label without adjusting its end index makes setSpan throw
        // once the end passes the text length.
        title.setSpan(new UnderlineSpan(), 0, 8, 0);
        featureText.setText(title);

        SpannableString title1 = new SpannableString("Commission");
        title1.setSpan(new UnderlineSpan(), 0, 10, 0);
        txtCommission.setText(title1);

        SpannableString title2 = new SpannableString("Training");
        title2.setSpan(new UnderlineSpan(), 0, 8, 0);
        txtTraining.setText(title2);

        // One animation instance is shared by both icons, so the amount dialog's cross button
        // restores the blinking on both with the same object.
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.repeat);
        imageCashWithdraw.setAnimation(blinkAnimation);
        imageBalanceInquiry.setAnimation(blinkAnimation);

        try {

            // A null bundle or an unparsable value throws here; the exception is caught and the
            // affected limit keeps its -1.0 default.
            minLimit = Double.parseDouble(bundle.getString("miniamt"));
            maxLimit = Double.parseDouble(bundle.getString("maxamt"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Modal menu of micro ATM reports; pipe travels to the all-transactions screen as the
     * "microAtmPipe" extra, and onClick always passes "1".
     */
    public void MicroAtmReportsDialog(final String pipe) {
        // Not cancelable, so only the close icon or one of the two report choices dismisses it.
        final Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.dialog_aeps_reports, null);
        dialog.setContentView(view);

        LinearLayout llTotalTransaction = (LinearLayout) UiHelper.setBackgroundAndFind(0, dialog.getWindow(), dialog, R.id.ll_totalTransaction);
        LinearLayout llSettleHistory = (LinearLayout) dialog.findViewById(R.id.ll_settleHistory);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.image_closeIcon);
        ((TextView) dialog.findViewById(R.id.title)).setText("Micro ATM Reports");

        llTotalTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the transaction list, then dismisses the dialog; the slide animation is
                // applied to this activity's transition.
                Intent i = new Intent(getContext2(BluetoothMacSearchActivity.this), MicroAtmAllTransaction.class);
                i.putExtra("microAtmPipe", pipe);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                dialog.dismiss();
            }
        });
        llSettleHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settlement history reuses the redeem report screen, selected with report type
                // "1".
                Intent i = new Intent(getContext2(BluetoothMacSearchActivity.this), ReportRedeemActivity.class);
                i.putExtra("RedeemReportType", "1");
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The flip animator runs on the inflated content after show(), so the view is already
        // attached when it starts.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_anim);
        set.setTarget(view);
        set.start();
    }

    /**
     * Amount entry for cash withdrawal, opened from the withdrawal tile. Verify stores the amount
     * and re-validates; the cross button undoes the whole transaction-type choice.
     */
    public void mAtmAmountDialog() {
        final Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.micro_atm_dialog, null);
        dialog.setContentView(view);


        final EditText cwAmount;
        final TextView btnVerify;
        ImageView ivCross;

        ivCross = (ImageView) UiHelper.setBackgroundAndFind(0, dialog.getWindow(), dialog, R.id.ivCrossIcon);
        cwAmount = (EditText) dialog.findViewById(R.id.cwAmount);
        btnVerify = (TextView) dialog.findViewById(R.id.btn_verify);

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new util().hideKeyBoard(view, BluetoothMacSearchActivity.this);
                String txtAmount = cwAmount.getText().toString().trim();
                // An empty field becomes "-1" so parseDouble below has a number; with a minimum of
                // 100, -1 < 100 and the "more than or equal" message appears.
                if (txtAmount.equalsIgnoreCase("")) {
                    txtAmount = "-1";
                }

                // Range checks apply only to withdrawals; with limits 100 and 10000, entering 50
                // shows the minimum message, 20000 shows the maximum message, and 500 passes to
                // the else branch.
                if (getTxnType(BluetoothMacSearchActivity.this).equalsIgnoreCase("sdkwithdraw") && Double.parseDouble(txtAmount) < getMinLimit(BluetoothMacSearchActivity.this)) {
                    util helper = new util();
                    helper.snackBar(getParentLayout(BluetoothMacSearchActivity.this), UiHelper.appendObjectAndString(UiHelper.newBuilder("Amount should be more than or equal to \u20b9"), getMinLimit(BluetoothMacSearchActivity.this), "!"), R.color.snackBarColor);
                } else if (getTxnType(BluetoothMacSearchActivity.this).equalsIgnoreCase("sdkwithdraw") && Double.parseDouble(txtAmount) > getMaxLimit(BluetoothMacSearchActivity.this)) {
                    util helper = new util();
                    helper.snackBar(getParentLayout(BluetoothMacSearchActivity.this), UiHelper.appendObjectAndString(UiHelper.newBuilder("Amount should be less than or equal to \u20b9"), getMaxLimit(BluetoothMacSearchActivity.this), "!"), R.color.snackBarColor);

                } else {
                    // The trimmed field text is stored, not the "-1" substitute, so for any type
                    // other than withdrawal an empty field leaves an empty amount.
                    setCashWithdrawalAmount(BluetoothMacSearchActivity.this, cwAmount.getText().toString().trim());
                    validation();
                    dialog.dismiss();

                }

            }
        });
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing TxnType and RequestTxn returns the screen to "no transaction chosen";
                // both icons go back to the default image with blinking restored, and validation
                // then disables Proceed.
                setTxnType(BluetoothMacSearchActivity.this, "");
                setRequestTxn(BluetoothMacSearchActivity.this, "");
                cwAmount.setText("");
                getImageCashWithdraw(BluetoothMacSearchActivity.this).setImageResource(R.drawable.microatm_asset3);
                getImageBalanceInquiry(BluetoothMacSearchActivity.this).setImageResource(R.drawable.microatm_asset3);
                getImageCashWithdraw(BluetoothMacSearchActivity.this).setAnimation(blinkAnimation);
                getImageBalanceInquiry(BluetoothMacSearchActivity.this).setAnimation(blinkAnimation);
                validation();
                dialog.dismiss();

            }
        });
        dialog.show();
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.flip_anim);
        set.setTarget(view);
        set.start();

    }


    /**
     * Runs one card read and authorisation. payModes "1" asks for swipe only, "2" for chip only
     * and anything else for both; the insert success path passes "3", and the SUCCESS handler
     * calls back in with "1" or "2" to retry with one reader type.
     */
    private void startPayment(String payModes) {
        // Stays -1.0 if cashWithdrawalAmount is not numeric, because the parse error is swallowed.
        Double transAmount = -1.0;
        try {
            transAmount = Double.parseDouble(cashWithdrawalAmount);
        } catch (Exception e) {
        }
        final Currency curr = new Currency(356, 2, "INR");      //Indian Rupee
        // DEBIT is used when TxnType is neither "sdkwithdraw" nor "sdkenquiry".
        TransactionType txnType = TransactionType.DEBIT;
        if (TxnType.equalsIgnoreCase("sdkwithdraw")) {
            txnType = TransactionType.WITHDRAWAL;

        } else if (TxnType.equalsIgnoreCase("sdkenquiry")) {
            // An inquiry always carries amount 0 whatever cashWithdrawalAmount holds.
            txnType = TransactionType.INQUIRY;
            try {
                transAmount = Double.parseDouble("0");
            } catch (Exception e) {
            }

        }
        final PaymentContext paymentContext = new PaymentContext();
        // The amount is passed as the text of the Double, so 500 becomes "500.0".
        paymentContext.setAmount(transAmount + "");
        paymentContext.setCurrency(curr);
        paymentContext.setTransactionType(txnType.getCode());

        paymentContext.setPreferredLanguageList(Arrays.asList("en"));

        try {
            paymentContext.setTransactionDate(dateFormat.parse(""));
        } catch (Exception e) {
        }
        // msgBundle is loaded in the insert success handler just before this method is called; if
        // loading failed there, it is whatever the field held before.
        paymentContext.setMsgBundle(msgBundle);
        // Not cancelable; the monitor below dismisses it after SUCCESS or FAILED and leaves it up
        // for PROGRESS and other events.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        final List<CardReaderType> cardReaders = new ArrayList<CardReaderType>();
        // Example: "2" gives the prompt "Insert Card" and a one-element reader list with ICC; "3"
        // gives "Present Card" with MSR followed by ICC.
        if (payModes.equalsIgnoreCase("1")) {
            displayMsg = "Swipe Card";
            cardReaders.add(CardReaderType.MSR);

        } else if (payModes.equalsIgnoreCase("2")) {
            displayMsg = "Insert Card";
            cardReaders.add(CardReaderType.ICC);
        } else {
            displayMsg = "Present Card";
            cardReaders.add(CardReaderType.MSR);
            cardReaders.add(CardReaderType.ICC);
        }

        dialog.setMessage(displayMsg);
        dialog.show();

        paymentContext.setRequestedSecuredTagList(new int[]{57186});
        paymentContext.setRequestedPlainTagList(new int[]{57185, 24372, 40713, 40730, 40734, 40757, 40759, 40738, 143,
                40712, 40758, 40756, 40755, 40720, 24362, 149, 40743, 154, 40742, 40769, 40706, 40707, 130, 132, 145,
                156, 155, 57091, 40710});

        paymentContext.setForceOnlinePIN(false);   //true to force PIN Entry on Device

        final List<byte[]> selectAID = new ArrayList<>();
        selectAID.add(new byte[]{-107});
        selectAID.add(new byte[]{-101});

        // The SDK service is built and executed off the UI thread; every event is sent back
        // through runOnUiThread before any dialog or snackbar is touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reader types are converted to their byte codes in list order, so "3" yields the
                // MSR code followed by the ICC code.
                byte[] cardReadersTe = new byte[cardReaders.size()];
                for (int i = 0; i < cardReadersTe.length; i++) {
                    cardReadersTe[i] = cardReaders.get(i).getCode();
                }

                // getDisplayMsg reads the prompt chosen above, which was set before this thread
                // started.
                svc = new PaymentService(BluetoothMacSearchActivity.this, paymentContext, cardReadersTe, getDisplayMsg(BluetoothMacSearchActivity.this));

                svc.setCardWaitTimeout(Integer.valueOf("60"));

                svc.setRiskManagementTask(new RiskManagementTask(BluetoothMacSearchActivity.this));
                // Request details for the authorisation step: the transaction type doubles as the
                // request code, the same MAC value from util fills both the IMEI and IMSI fields,
                // and the credentials and terminal ids come from the launch extras.
                final RequestParams request = new RequestParams();
                request.setRequestcode(getTxnType(BluetoothMacSearchActivity.this));
                request.setAmt(getCashWithdrawalAmount(BluetoothMacSearchActivity.this));
                request.setTipamt("0");
                request.setRemark("test");
                request.setImei(new util().getMacAddr() + "");
                request.setImsi(new util().getMacAddr() + "");
                request.setUsername(getBundle(BluetoothMacSearchActivity.this).getString("username"));
                request.setMid(getBundle(BluetoothMacSearchActivity.this).getString("mid"));
                request.setSrno(getBundle(BluetoothMacSearchActivity.this).getString("tid"));
                request.setPassword(getBundle(BluetoothMacSearchActivity.this).getString("password"));
                request.setCompanyid(getBundle(BluetoothMacSearchActivity.this).getString("refcompany"));
                svc.setAuthorizationProcessor(new MyPaymentAuth(BluetoothMacSearchActivity.this, svc, request));
                svc.execute(new ITaskMonitor() {
                    @Override
                    public void handleEvent(final TaskEvent event, Object... data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch (event) {

                                    case PROGRESS:
                                        // Only payment-status ordinal 2 changes the dialog text;
                                        // the return keeps the progress dialog open for every
                                        // PROGRESS event.
                                        if (paymentContext.getPaymentStatus().ordinal() == 2) {
                                            String txt = String.format("Make payment of %.2f %s", paymentContext.getAmount(), paymentContext.getCurrency().getLabel());
                                            dialog.setMessage(txt);
                                        }
                                        return;
                                    case SUCCESS:
                                        // Cases are ordinals of the payment status reported by the SDK
                                        switch (paymentContext.getPaymentStatus().ordinal()) {
                                            case 0:
                                                util helperr = new util();
                                                helperr.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Card Wait Failed", R.color.snackBarColor);
                                                break;
                                            case 1:
                                                util helpe4r = new util();
                                                helpe4r.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Transaction Cancelled", R.color.snackBarColor);
                                                break;
                                            // Ordinal 4 restarts with chip-only reading, while
                                            // ordinals 5 and 16 restart with swipe-only; each
                                            // restart opens a new progress dialog and thread, and
                                            // this one is dismissed at the end of the handler.
                                            case 4:
                                                new util().snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Chip Required", R.color.snackBarColor);
                                                startPayment("2");
                                                break;
                                            case 5:
                                                startPayment("1");
                                                break;
                                            case 6:
                                                util largeHelper = new util();
                                                largeHelper.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Refused Card", R.color.snackBarColor);
                                                break;
                                            case 7:
                                                util helper2 = new util();
                                                helper2.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Error", R.color.snackBarColor);
                                                break;
                                            case 9:
                                            case 11:
                                                // Ordinals 9 and 11 send the SDK response text held
                                                // in MyConst.responsejson to the update API, which
                                                // shows its own dialog from util.
                                                updateMicroAtm(BluetoothMacSearchActivity.this, MyConst.responsejson, new util().showDialog(BluetoothMacSearchActivity.this));
                                                break;
                                            case 12:
                                                util timeoutHelper = new util();
                                                timeoutHelper.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Connection Timed Out", R.color.snackBarColor);
                                                break;
                                            case 16:
                                                startPayment("1");
                                                break;
                                            case 17:
                                                util helper1 = new util();
                                                helper1.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Declined By Device Need to Sen Reversal!", R.color.snackBarColor);
                                                break;
                                            default:
                                                util largeHelpere = new util();
                                                largeHelpere.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Error!", R.color.snackBarColor);
                                                break;

                                        }
                                        // Breaking here, rather than returning, lets the progress
                                        // dialog be dismissed below.
                                        break;

                                    case FAILED:
                                        util largeHelpere = new util();
                                        largeHelpere.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Error Occurred!", R.color.snackBarColor);
                                        break;
                                    default:
                                        // Events other than PROGRESS, SUCCESS and FAILED return
                                        // early and leave the progress dialog showing.
                                        return;
                                }
                                dialog.dismiss();
                                String responsejson = MyConst.responsejson;
                            }
                        });
                    }

                });
            }
        }).start();

    }

    /**
     * Finishes with the close animation; used by both the back button and the cross view.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Each call creates and registers a new receiver for found-device and discovery-finished
     * broadcasts; callers check mReceiver first to avoid registering twice.
     */
    public void registerBluetoothReceiver() {
        mReceiver = new SingBroadcastReceiver();

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter);
    }

    /**
     * Resets the selection and list before restarting discovery. Cancelling first makes the new
     * scan start from scratch even if one is in progress. nAdd is not cleared, so validation keeps
     * its previous result until another row is drawn as selected.
     */
    private void SearchBluetooth() {
        selectedItem = -1;
        bluetoothSelected = false;
        bluetoothList.clear();
        adapter.notifyDataSetChanged();
        bluetoothAdapter.cancelDiscovery();
        bluetoothAdapter.startDiscovery();
    }

    public void setResult(boolean success, String configuration, String message) {
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Prepares the SDK for the chosen reader: saveSettings writes nAdd into shared preferences
     * first, so the connexion manager initialised from them sees that address; the logging, MDM
     * and RPC managers are then set up and the RPC layer is bound to the Bluetooth connexion
     * manager.
     */
    private void connectDevice() {
        saveSettings(nAdd);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BluetoothMacSearchActivity.this);
        // saveSettings has just written the current field value under this key, so this read
        // returns that same value.
        nfcEnabled = sp.getBoolean("NFC_enabled_device", false);
        LogManager.initialize(BluetoothMacSearchActivity.this);

        BluetoothConnexionManager.INSTANCE.initialize(sp);
        MDMManager.INSTANCE.initialize(BluetoothMacSearchActivity.this);

        RPCManager.INSTANCE.setConnexionManager(BluetoothConnexionManager.INSTANCE);
        BluetoothConnexionManager.INSTANCE.setDeviceAddr(nAdd);

    }

    /**
     * Saving devices default value for connections
     *
     * @param mac = mac-Address of connected device
     */
    private void saveSettings(String mac) {

        // A null mac leaves any previously stored device address and name unchanged; the other
        // keys are written on every call.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BluetoothMacSearchActivity.this);
        SharedPreferences.Editor editor = sp.edit();
        if (mac != null) {
            editor.putString("BT_deviceMacAddr", mac);
            editor.putString("BT_deviceName", "uCube");
        }

        editor.putString("MDM.serverUrl", "https://mdm.selvavik.com");
        editor.putBoolean("NFC_enabled_device", nfcEnabled);
        editor.putString("MDM.deviceSerial", "");
        editor.putString("MDM.devicePartNUmber", "");
        editor.putBoolean("LogManager.state", true);

        // apply() updates the in-memory preferences at once, so the initialize call below already
        // reads the new values even though the disk write happens later.
        editor.apply();
        BluetoothConnexionManager.INSTANCE.initialize(sp);
    }

    @Override
    public void onClick(View view) {
        // Central click handler for the screen's views; each case sets the transaction state or
        // opens another screen, and the type tiles re-run validation so Proceed reflects the
        // choice.
        switch (view.getId()) {
            case R.id.linearSdkenquiry:
                RequestTxn = "Balance Inquiry";
                TxnType = "sdkenquiry";
                // An inquiry needs no amount, so "0" is stored and the selected tile gets the
                // success image while the other reverts.
                cashWithdrawalAmount = "0";

                imageBalanceInquiry.setImageResource(R.drawable.hotel_booked_success);
                imageCashWithdraw.setImageResource(R.drawable.microatm_asset3);
                validation();

                break;


            case R.id.allTransactions:

                MicroAtmReportsDialog("1");

                break;

            case R.id.linearSdkwithdraw:
                // validation runs right after the dialog opens, so Proceed can be enabled with the
                // amount still "0"; the range check in the Proceed case then stops that amount
                // when the minimum is above 0.
                RequestTxn = "Cash Withdrawal";
                TxnType = "sdkwithdraw";
                cashWithdrawalAmount = "0";
                imageCashWithdraw.setImageResource(R.drawable.hotel_booked_success);
                imageBalanceInquiry.setImageResource(R.drawable.microatm_asset3);
                mAtmAmountDialog();
                validation();
                break;
            case R.id.imgbuynow:


                // Opens the cart screen and closes this one.
                Intent a = new Intent(BluetoothMacSearchActivity.this, CartActivity.class);
                startActivity(a);
                finish();
                break;

            case R.id.linearProceed:

                new util().hideKeyBoard(view, BluetoothMacSearchActivity.this);
                // Checks run in order: a transaction type must be chosen; a device must be
                // selected when the list is not empty; withdrawals must fall within the limits;
                // then the insert call starts. With an empty device list the device check is
                // skipped.
                if (TextUtils.isEmpty(TxnType) && TextUtils.isEmpty(RequestTxn)) {
                    util helper = new util();
                    helper.snackBar(ParentLayout, "Please select transaction type", R.color.snackBarColor);

                } else if (!bluetoothSelected && bluetoothList.size() > 0) {
                    util helper = new util();
                    helper.snackBar(ParentLayout, "Please select device first!", R.color.snackBarColor);
                } else if (TxnType.equalsIgnoreCase("sdkwithdraw") || TxnType.equalsIgnoreCase("sdkenquiry")) {

                    // Example with limits 100 and 10000: amount "50" shows the minimum message,
                    // "12000" shows the maximum message, and "500" calls MicroAtmInsertionApi.
                    if (TxnType.equalsIgnoreCase("sdkwithdraw") && Double.parseDouble(cashWithdrawalAmount) < minLimit) {
                        util helper = new util();
                        helper.snackBar(ParentLayout, UiHelper.appendObjectAndString(UiHelper.newBuilder("Amount should be more than or equal to \u20b9"), minLimit, "!"), R.color.snackBarColor);
                    } else if (TxnType.equalsIgnoreCase("sdkwithdraw") && maxLimit < Double.parseDouble(cashWithdrawalAmount)) {
                        util helper = new util();
                        helper.snackBar(ParentLayout, UiHelper.appendObjectAndString(UiHelper.newBuilder("Amount should be less than or equal to \u20b9"), maxLimit, "!"), R.color.snackBarColor);
                    } else
                        MicroAtmInsertionApi(UiHelper.createDialog(this));
                }

                break;


            case R.id.cross:

                closeActivity();
                break;

            // The three link cases open the same web screen with the same extras and differ only
            // in the URL; each "" + prefix turns a missing extra into the text "null", and this
            // activity finishes afterwards.
            case R.id.featureText: {
                Intent i = new Intent(this, AllWeb.class);
                i.putExtra("url", "https://www.microatm-portal.example/pages/micro-atm-mini-atm/");
                i.putExtra("username", "" + bundle.getString("username"));
                i.putExtra("password", "" + bundle.getString("password"));
                i.putExtra("bcid", "" + bundle.getString("bcid"));
                i.putExtra("cpid", "" + bundle.getString("cpid"));
                i.putExtra("refcompany", "" + bundle.getString("refcompany"));
                i.putExtra("serialNo", "" + bundle.getString("serialNo"));
                i.putExtra("mid", "" + bundle.getString("mid"));
                i.putExtra("tid", "" + bundle.getString("tid"));
                i.putExtra("pipe", "" + bundle.getString("pipe"));
                i.putExtra("status", "" + bundle.getString("status"));
                i.putExtra("miniamt", "" + bundle.getString("miniamt"));
                i.putExtra("maxamt", "" + bundle.getString("maxamt"));
                i.putExtra("ActivityName", "MicroAtmActivity");
                startActivity(i);
                finish();
                break;
            }
            case R.id.txtCommission: {
                Intent i = new Intent(this, AllWeb.class);
                i.putExtra("url", "http://docs.google.com/gview?embedded=true&url=https://www.microatm-portal.example/pages/wp-content/uploads/2019/07/MicroATM-Commission-Structure.pdf");
                i.putExtra("username", "" + bundle.getString("username"));
                i.putExtra("password", "" + bundle.getString("password"));
                i.putExtra("bcid", "" + bundle.getString("bcid"));
                i.putExtra("cpid", "" + bundle.getString("cpid"));
                i.putExtra("refcompany", "" + bundle.getString("refcompany"));
                i.putExtra("serialNo", "" + bundle.getString("serialNo"));
                i.putExtra("mid", "" + bundle.getString("mid"));
                i.putExtra("tid", "" + bundle.getString("tid"));
                i.putExtra("pipe", "" + bundle.getString("pipe"));
                i.putExtra("status", "" + bundle.getString("status"));
                i.putExtra("miniamt", "" + bundle.getString("miniamt"));
                i.putExtra("maxamt", "" + bundle.getString("maxamt"));
                i.putExtra("ActivityName", "MicroAtmActivity");
                startActivity(i);
                finish();
                break;
            }
            case R.id.txtTraining: {
                Intent i = new Intent(this, AllWeb.class);
                i.putExtra("url", "https://www.microatm-portal.example/pages/micro-atm-mini-atm/");
                i.putExtra("username", "" + bundle.getString("username"));
                i.putExtra("password", "" + bundle.getString("password"));
                i.putExtra("bcid", "" + bundle.getString("bcid"));
                i.putExtra("cpid", "" + bundle.getString("cpid"));
                i.putExtra("refcompany", "" + bundle.getString("refcompany"));
                i.putExtra("serialNo", "" + bundle.getString("serialNo"));
                i.putExtra("mid", "" + bundle.getString("mid"));
                i.putExtra("tid", "" + bundle.getString("tid"));
                i.putExtra("pipe", "" + bundle.getString("pipe"));
                i.putExtra("status", "" + bundle.getString("status"));
                i.putExtra("miniamt", "" + bundle.getString("miniamt"));
                i.putExtra("maxamt", "" + bundle.getString("maxamt"));
                i.putExtra("ActivityName", "MicroAtmActivity");
                startActivity(i);
                finish();
                break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session check and no-internet receiver setup run on every resume; a receiver is created
        // only when none is held.
        new util().checkSession((Activity) context);

        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered and cleared here so the next onResume creates a new one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    /**
     * Registers the transaction before any card read. On HTTP 200 with status "000" it stores the
     * ids the update call needs, prepares the SDK and starts payment with both readers; every
     * other outcome shows a message. The loading dialog is dismissed on every path.
     */
    private void MicroAtmInsertionApi(final Dialog dialog) {

        final MicroAtmInsertBody body = new MicroAtmInsertBody();
        body.setTypeOfTxn(TxnType);
        body.setAmount(cashWithdrawalAmount);
        body.setBCid(ProfileSingleton.getInstance().getAepsbcid());
        body.setUserid(ProfileSingleton.getInstance().getUserId());
        body.setImeiNumber(new util().getMacAddr() + "");
        body.setImsiNumber(new util().getMacAddr() + "");
        body.setMacAddress(nAdd);
        body.setCpid(bundle.getString("cpid"));
        body.setSerialno(bundle.getString("serialNo"));
        body.setMid(bundle.getString("mid"));
        body.setPid(bundle.getString("tid"));
        body.setRouteType("Android");

        Call<GetMicroAtmInsertModel> modelCall = RetroClient.getApiService("https://hybrid.ruralpay.example/MicroATM/").getMicroAtmInsertApi(body);
        modelCall.enqueue(new Callback<GetMicroAtmInsertModel>() {
            @Override
            public void onResponse(Call<GetMicroAtmInsertModel> call, Response<GetMicroAtmInsertModel> response) {
                if (response.code() == 200) {
                    try {
                        // A null body falls to the else branch, where getMessage throws; the outer
                        // catch then shows the generic message instead.
                        if (response.body() != null && response.body().getStatuscode().equalsIgnoreCase("000")) {

                            // The "" + prefix stores a missing id as the text "null"; these values
                            // are sent back verbatim by MicroAtmUpdationApi.
                            tmLogId = "" + response.body().getTmlogid();
                            tlLogId = "" + response.body().getTllogid();
                            refStan = "" + response.body().getStanno();
                            cplogid = "" + response.body().getCplogid();
                            cptransactionid = "" + response.body().getCptransactionid();
                            cpvendorid = "" + response.body().getCpvendorid();
                            try {
                                // Prompts for the payment context come from a raw properties
                                // resource; if it cannot be read, the error is logged and the
                                // payment still starts.
                                msgBundle = new PropertyResourceBundle(getResources().openRawResource(R.raw.ucube_strings));
                            } catch (Exception e) {
                                LogManager.debug("ERROR", "Unable to load uCube message bundle", e);
                            }
                            // The shared response holder is emptied before payment, so the update
                            // only posts what this transaction's SDK run writes into it.
                            MyConst.responsejson = "";
                            NetworkController.BASE_URL = getServerUrl(BluetoothMacSearchActivity.this);
                            // Order matters: the base URL and device address must be set before
                            // startPayment builds the PaymentService.
                            connectDevice();
                            startPayment("3");
                        } else {
                            util helper = new util();
                            helper.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "" + response.body().getMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        util helper = new util();
                        helper.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }

                } else {
                    util helper = new util();
                    helper.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Server Error.Please try again later", R.color.snackBarColor);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetMicroAtmInsertModel> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Posts the SDK response s to the update API and routes the result: status "000" opens the
     * receipt; "999" is resent once, then opens the receipt and finishes this screen; any other
     * status shows the server message.
     */
    private void MicroAtmUpdationApi(final String s, final Dialog dialog) {

        final MicroAtmUpdateBody body = new MicroAtmUpdateBody();
        try {
            JSONObject jsonObject = new JSONObject(s);
            body.setBankMessage("" + jsonObject.getString("msg"));
            // Only the part of "ed" before the first '#' is kept and a lone "-" becomes empty:
            // "1500.00#x" gives "1500.00", "-#x" gives "". authid "-" is blanked the same way.
            body.setBankamount(jsonObject.getString("ed").split("#")[0].equalsIgnoreCase("-") ? "" : jsonObject.getString("ed").split("#")[0]);
            body.setBankResponseCode("" + jsonObject.getString("respCode"));
            body.setRrnno("" + jsonObject.getString("rrn"));
            body.setAuthId(jsonObject.getString("authid").equalsIgnoreCase("-") ? "" : jsonObject.getString("authid"));
            body.setInvoiceno("" + jsonObject.getString("invoiceNumber"));
            body.setCardno("" + jsonObject.getString("cardno"));
            body.setBatchno("" + jsonObject.getString("batchNo"));
            body.setTmlogid(tmLogId);
            body.setTllogid(tlLogId);
            body.setCplogid(cplogid);
            body.setCptransactionid(cptransactionid);
            body.setCpvendorid(cpvendorid);
            body.setbCid(ProfileSingleton.getInstance().getAepsbcid());
            body.setStanno(refStan);

        } catch (Exception e) {
            // A malformed JSON or missing key stops filling at that field; the body is still sent
            // with whatever was set before the error.
            e.printStackTrace();
        }
        Call<GetMicroAtmUpdateModel> modelCall = RetroClient.getApiService("https://hybrid.ruralpay.example/MicroATM/").getMicroAtmUpdateApi(body);
        modelCall.enqueue(new Callback<GetMicroAtmUpdateModel>() {
            @Override
            public void onResponse(Call<GetMicroAtmUpdateModel> call, Response<GetMicroAtmUpdateModel> response) {
                if (response.code() == 200) {
                    // An empty status code is treated like a missing body and shows the generic
                    // message.
                    if (response.body() != null && !response.body().getStatuscode().isEmpty()) {
                        if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);

                                // This activity stays open on the "000" path, so returning from
                                // the receipt comes back here; a missing JSON key throws and shows
                                // the generic message instead.
                                Intent i = new Intent(getContext2(BluetoothMacSearchActivity.this), MicroAtmReceiptActivity.class);
                                i.putExtra("RequestTxn", getRequestTxn(BluetoothMacSearchActivity.this));
                                i.putExtra("refStan", getRefStan(BluetoothMacSearchActivity.this));
                                i.putExtra("cashWithdrawalAmount", getCashWithdrawalAmount(BluetoothMacSearchActivity.this));

                                i.putExtra("respCode", jsonObject.getString("respCode"));
                                i.putExtra("rrn", jsonObject.getString("rrn"));
                                i.putExtra("authid", jsonObject.getString("authid"));
                                i.putExtra("batchNo", jsonObject.getString("batchNo"));
                                i.putExtra("cardno", jsonObject.getString("cardno"));
                                i.putExtra("date", jsonObject.getString("date"));
                                i.putExtra("ed", jsonObject.getString("ed").split("#")[0]);
                                i.putExtra("invoiceNumber", jsonObject.getString("invoiceNumber"));
                                i.putExtra("msg", jsonObject.getString("msg"));
                                i.putExtra("aid", jsonObject.getString("aid"));
                                i.putExtra("applName", jsonObject.getString("applName"));
                                i.putExtra("arpcdata", jsonObject.getString("arpcdata"));
                                i.putExtra("hitachiResCode", jsonObject.getString("hitachiResCode"));
                                i.putExtra("printmsg", jsonObject.getString("printmsg"));
                                i.putExtra("status", jsonObject.getString("status"));
                                i.putExtra("transhistory", jsonObject.getString("transhistory"));
                                i.putExtra("tsi", jsonObject.getString("tsi"));
                                i.putExtra("tvr", jsonObject.getString("tvr"));
                                i.putExtra("Mid", "" + bundle.getString("mid"));
                                i.putExtra("Tid", "" + bundle.getString("tid"));
                                i.putExtra("cpid", "" + bundle.getString("cpid"));

                                startActivity(i);
                                new util().OpenActivityAnimation(BluetoothMacSearchActivity.this);
                            } catch (Exception e) {
                                util helper = UiHelper.printError(e);
                                helper.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);

                            }
                        } else if (!response.body().getStatuscode().equalsIgnoreCase("999")) {
                            util helper = new util();
                            helper.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "" + response.body().getMessage(), R.color.snackBarColor);
                        } else if (getFlagToCheckMicroUpdate(BluetoothMacSearchActivity.this) == 0) {
                            setFlagToCheckMicroUpdate(BluetoothMacSearchActivity.this, getFlagToCheckMicroUpdate(BluetoothMacSearchActivity.this) + 1);
                            updateMicroAtm(BluetoothMacSearchActivity.this, MyConst.responsejson, new util().showDialog(BluetoothMacSearchActivity.this));

                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(s);

                                Intent i = new Intent(getContext2(BluetoothMacSearchActivity.this), MicroAtmReceiptActivity.class);
                                i.putExtra("RequestTxn", getRequestTxn(BluetoothMacSearchActivity.this));
                                i.putExtra("refStan", getRefStan(BluetoothMacSearchActivity.this));
                                i.putExtra("cashWithdrawalAmount", getCashWithdrawalAmount(BluetoothMacSearchActivity.this));

                                i.putExtra("respCode", jsonObject.getString("respCode"));
                                i.putExtra("rrn", jsonObject.getString("rrn"));
                                i.putExtra("authid", jsonObject.getString("authid"));
                                i.putExtra("batchNo", jsonObject.getString("batchNo"));
                                i.putExtra("cardno", jsonObject.getString("cardno"));
                                i.putExtra("date", jsonObject.getString("date"));
                                i.putExtra("ed", jsonObject.getString("ed").split("#")[0]);
                                i.putExtra("invoiceNumber", jsonObject.getString("invoiceNumber"));
                                i.putExtra("msg", jsonObject.getString("msg"));
                                i.putExtra("aid", jsonObject.getString("aid"));
                                i.putExtra("applName", jsonObject.getString("applName"));
                                i.putExtra("arpcdata", jsonObject.getString("arpcdata"));
                                i.putExtra("hitachiResCode", jsonObject.getString("hitachiResCode"));
                                i.putExtra("printmsg", jsonObject.getString("printmsg"));
                                i.putExtra("status", jsonObject.getString("status"));
                                i.putExtra("transhistory", jsonObject.getString("transhistory"));
                                i.putExtra("tsi", jsonObject.getString("tsi"));
                                i.putExtra("tvr", jsonObject.getString("tvr"));
                                i.putExtra("Mid", "" + bundle.getString("mid"));
                                i.putExtra("Tid", "" + bundle.getString("tid"));
                                i.putExtra("cpid", "" + bundle.getString("cpid"));
                                // FLAG_ACTIVITY_FORWARD_RESULT passes any pending result on to the
                                // receipt; this activity then finishes.
                                i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(i);
                                finish();
                                new util().OpenActivityAnimation(BluetoothMacSearchActivity.this);
                            } catch (Exception e) {
                                util helper = UiHelper.printError(e);
                                helper.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);

                            }

                        }
                    } else {
                        util helper = new util();
                        helper.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }

                } else {
                    util helper = new util();
                    helper.snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Dismisses this call's dialog on every response path; a resend shows and
                // dismisses its own dialog.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetMicroAtmUpdateModel> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(getParentLayout(BluetoothMacSearchActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Proceed is clickable and blue only when a transaction type and a device address are both
     * set; otherwise it is unclickable and shown in the other colour.
     */
    public void validation() {
        if (TxnType.equalsIgnoreCase("") || nAdd.equalsIgnoreCase("")) {
            isValid = false;
        } else {
            isValid = true;
        }
        if (isValid) {
            linearProceed.setClickable(true);
            linearProceed.setBackground(getResources().getDrawable(R.color.blue));
        } else {
            linearProceed.setClickable(false);
            linearProceed.setBackground(getResources().getDrawable(R.color.bitGreen));
        }

    }

    // Searching BT Device...
    private class SingBroadcastReceiver extends BroadcastReceiver {
        /**
         * Discovery-finished just stops the spinner. A found device is added once per address,
         * compared ignoring case, with "Unknown" standing in for a missing name; the list view is
         * refreshed and the spinner stops on the first result.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (getRefreshLayout(BluetoothMacSearchActivity.this).isRefreshing()) {
                    getRefreshLayout(BluetoothMacSearchActivity.this).setRefreshing(false);
                }
            }

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                setListUpdate(BluetoothMacSearchActivity.this, true);

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = (device.getName() == null) ? "Unknown" : device.getName();

                boolean alreadyExists = false;
                String deviceAddress = device.getAddress();
                // The loop runs through the whole list even after a match; alreadyExists only ever
                // changes from false to true.
                if (!getBluetoothList(BluetoothMacSearchActivity.this).isEmpty()) {
                    for (BluetoothDataModel obj : getBluetoothList(BluetoothMacSearchActivity.this)) {
                        if (deviceAddress.equalsIgnoreCase(obj.getAddress())) {
                            alreadyExists = true;
                        }
                    }
                }
                if (!alreadyExists) {
                    getBluetoothList(BluetoothMacSearchActivity.this).add(new BluetoothDataModel(name, device.getAddress()));
                }

                getAdapter(BluetoothMacSearchActivity.this).notifyDataSetChanged();

                if (getRefreshLayout(BluetoothMacSearchActivity.this).isRefreshing()) {
                    getRefreshLayout(BluetoothMacSearchActivity.this).setRefreshing(false);
                }

            }
        }
    }

    /**
     * Draws each discovered device as a name and address row and highlights the row at
     * selectedItem. Drawing that row is also what commits the selection into the activity.
     */
    public class BTListAdaptor extends ArrayAdapter<BluetoothDataModel> {
        public View view, bluetoothListView;
        public Context context;
        /**
         * The initial empty list is replaced in the constructor by the activity's list, so both
         * refer to the same entries.
         */
        public ArrayList<BluetoothDataModel> bluetoothList = new ArrayList<>();
        public TextView DeviceAddressTextView, deviceName;
        public Set<BluetoothDataModel> listset = new HashSet<>();
        public int prv = -1;

        public BTListAdaptor(Context context, ArrayList<BluetoothDataModel> list) {
            super(context, 0, list);
            this.context = context;
            this.bluetoothList = list;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when given; a new one is inflated only when
            // convertView is null.
            bluetoothListView = convertView;

            if (bluetoothListView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                bluetoothListView = inflater.inflate(R.layout.bluetooth_list_view, parent, false);

            }

            final BluetoothDataModel obj = getItem(position);
            deviceName = (TextView) bluetoothListView.findViewById(R.id.bluetooth_device_list);
            deviceName.setText(UiHelper.newBuilder("").append(obj.getBluetoothName()).toString());
            DeviceAddressTextView = (TextView) bluetoothListView.findViewById(R.id.AddressTextView);
            DeviceAddressTextView.setText(UiHelper.newBuilder("").append(obj.getAddress()).toString());
            view = bluetoothListView.findViewById(R.id.view);

            // getView can run many times per row, so the selected row repeatedly writes the same
            // address and re-runs validation; other rows get a white background.
            if (position == getSelectedItem(BluetoothMacSearchActivity.this)) {
                BluetoothAdapter.getDefaultAdapter();
                setNAdd(BluetoothMacSearchActivity.this, bluetoothList.get(position).getAddress());
                setBluetoothSelected(BluetoothMacSearchActivity.this, true);
                bluetoothListView.setBackgroundColor(getResources().getColor(R.color.bitBlack));
                String s;
                s = "Selected Item: " + getSelectedItem(BluetoothMacSearchActivity.this) + " Name: " + bluetoothList.get(position).getBluetoothName() + "Address: " + bluetoothList.get(position).getAddress();

                validation();
            } else {
                bluetoothListView.setBackgroundColor(getResources().getColor(R.color.white));
            }

            UiHelper.newBuilder("").append(isListUpdate(BluetoothMacSearchActivity.this)).toString();

            return bluetoothListView;
        }

    }


    /**
     * Static accessors let the receiver, adapter and anonymous listeners reach this activity's
     * fields through an explicit instance; each getter returns the field as it stands.
     */
    public static RelativeLayout getParentLayout(BluetoothMacSearchActivity activity) {
        return activity.ParentLayout;
    }

    public static Bundle getBundle(BluetoothMacSearchActivity activity) {
        return activity.bundle;
    }

    public static boolean isListUpdate(BluetoothMacSearchActivity activity) {
        return activity.listupdate;
    }

    public static int getSelectedItem(BluetoothMacSearchActivity activity) {
        return activity.selectedItem;
    }

    public static SwipeRefreshLayout getRefreshLayout(BluetoothMacSearchActivity activity) {
        return activity.RefreshLayout;
    }

    public static ArrayList<BluetoothDataModel> getBluetoothList(BluetoothMacSearchActivity activity) {
        return activity.bluetoothList;
    }

    public static BTListAdaptor getAdapter(BluetoothMacSearchActivity activity) {
        return activity.adapter;
    }

    public static String getServerUrl(BluetoothMacSearchActivity activity) {
        return activity.server_url;
    }

    public static String getCashWithdrawalAmount(BluetoothMacSearchActivity activity) {
        return activity.cashWithdrawalAmount;
    }

    public static Double getMinLimit(BluetoothMacSearchActivity activity) {
        return activity.minLimit;
    }

    public static Double getMaxLimit(BluetoothMacSearchActivity activity) {
        return activity.maxLimit;
    }

    public static String getRequestTxn(BluetoothMacSearchActivity activity) {
        return activity.RequestTxn;
    }

    public static String getTxnType(BluetoothMacSearchActivity activity) {
        return activity.TxnType;
    }

    public static String getRefStan(BluetoothMacSearchActivity activity) {
        return activity.refStan;
    }

    public static ImageView getImageCashWithdraw(BluetoothMacSearchActivity activity) {
        return activity.imageCashWithdraw;
    }

    public static ImageView getImageBalanceInquiry(BluetoothMacSearchActivity activity) {
        return activity.imageBalanceInquiry;
    }

    public static String getDisplayMsg(BluetoothMacSearchActivity activity) {
        return activity.displayMsg;
    }

    public static PaymentService getPaymentService(BluetoothMacSearchActivity activity) {
        return activity.svc;
    }

    public static int getFlagToCheckMicroUpdate(BluetoothMacSearchActivity activity) {
        return activity.flag_to_check_micro_update;
    }

    public static Context getContext2(BluetoothMacSearchActivity activity) {
        return activity.context;
    }

    /**
     * Each setter stores the given value in the activity and returns that same value unchanged.
     */
    public static boolean setListUpdate(BluetoothMacSearchActivity activity, boolean val) {
        activity.listupdate = val;
        return val;
    }

    public static int setSelectedItem(BluetoothMacSearchActivity activity, int val) {
        activity.selectedItem = val;
        return val;
    }

    public static String setRequestTxn(BluetoothMacSearchActivity activity, String val) {
        activity.RequestTxn = val;
        return val;
    }

    public static String setTxnType(BluetoothMacSearchActivity activity, String val) {
        activity.TxnType = val;
        return val;
    }

    public static String setRefStan(BluetoothMacSearchActivity activity, String val) {
        activity.refStan = val;
        return val;
    }

    public static String setTmLogId(BluetoothMacSearchActivity activity, String val) {
        activity.tmLogId = val;
        return val;
    }

    public static String setTlLogId(BluetoothMacSearchActivity activity, String val) {
        activity.tlLogId = val;
        return val;
    }

    public static boolean setBluetoothSelected(BluetoothMacSearchActivity activity, boolean val) {
        activity.bluetoothSelected = val;
        return val;
    }

    public static String setNAdd(BluetoothMacSearchActivity activity, String val) {
        activity.nAdd = val;
        return val;
    }

    public static String setCashWithdrawalAmount(BluetoothMacSearchActivity activity, String val) {
        activity.cashWithdrawalAmount = val;
        return val;
    }

    public static ResourceBundle setMsgBundle(BluetoothMacSearchActivity activity, ResourceBundle val) {
        activity.msgBundle = val;
        return val;
    }

    public static PaymentService setPaymentService(BluetoothMacSearchActivity activity, PaymentService val) {
        activity.svc = val;
        return val;
    }

    /**
     * Wrapper for the private SearchBluetooth, with the same clearing and restart of discovery.
     */
    public static void runBluetoothSearch(BluetoothMacSearchActivity activity) {
        activity.SearchBluetooth();
    }

    /**
     * Wrapper for the private startPayment; val has the same meaning as payModes.
     */
    public static void startPaymentFor(BluetoothMacSearchActivity activity, String val) {
        activity.startPayment(val);
    }

    /**
     * Used by the SUCCESS handler and by the "999" resend; each call needs a dialog that the
     * update callbacks dismiss.
     */
    public static void updateMicroAtm(BluetoothMacSearchActivity activity, String val, Dialog dialog) {
        activity.MicroAtmUpdationApi(val, dialog);
    }

    /**
     * Writes the resend counter that MicroAtmUpdationApi checks when the status is "999".
     */
    public static int setFlagToCheckMicroUpdate(BluetoothMacSearchActivity activity, int val) {
        activity.flag_to_check_micro_update = val;
        return val;
    }

}
