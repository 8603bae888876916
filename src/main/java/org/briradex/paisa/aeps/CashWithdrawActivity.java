/*
 * Collects a bank, an Aadhaar number and an amount, asks an installed capture app for a
 * fingerprint, and sends everything to the withdrawal service, ending on AepsReceiptActivity. The
 * bank list is fetched once and kept in CommonBankList. A tapped row is looked up in its temp
 * list, which showBankList keeps matched to the adapter. onSubmit validates the input,
 * startCapture maps the registered device id to a capture package and activity, and
 * onActivityResult parses the returned data into a DeviceDataModel and calls cashWithdrawApi.
 * onActivityResult also receives barcode-scan results and handles those first.
 */
package org.briradex.paisa.aeps;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AepsCashWithdrawScanBody;
import org.briradex.paisa.apiService.DataModel.DeviceDataModel;
import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;
import org.briradex.paisa.apiService.DataModel.GetWithdrawScanModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.singleton.CommonBankList;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;
import org.briradex.paisa.utilDevices;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AEPS cash withdrawal (pipe 1): bank, Aadhaar number (typed or scanned), amount, then the
 * fingerprint from the registered RD-service app, CashWithdrawal, and the receipt.
 * The amount must lie between 100 and 10000 rupees.
 */
public class CashWithdrawActivity extends AppCompatActivity {
    /**
     * Request codes for startActivityForResult: device info, capture after device info, and direct
     * capture. Barcode scans use the scanner library's own code, which is told apart in
     * onActivityResult.
     */
    public static final int MORPHODEVICE = 1, MORPHOFINGER = 2, CAPTURE = 3;
    /**
     * The activity itself, used as the Context in listeners and network callbacks.
     */
    public Context context = this;
    public ConnectivityReceiver receiver;
    public RelativeLayout ParentLayout;
    public LinearLayout BankLayout;
    public ListView bankListView;
    public TextView tv_customerName, BankNameTextView, PRWalletBalance;
    public EditText AadharNumberEditText, edit_amount;
    public Button btn_submit, btn_scan;
    /**
     * bankIinNumber is set by a bank-list tap. PidData comes from the starting intent and is
     * forwarded to the capture app and the receipt. capturePackage is set in startCapture and read
     * again in onActivityResult to choose the parser, so it must keep its value between the two.
     */
    public String bankIinNumber, PidData, capturePackage;
    /**
     * Device info from the INFO request, needed later when parsing finger data from that same
     * package.
     */
    public DeviceDataModel morphoDeviceData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_cash_withdraw_activity);
        ParentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        BankLayout = (LinearLayout) findViewById(R.id.BankLayout);
        bankListView = (ListView) findViewById(R.id.bankListView);
        tv_customerName = (TextView) findViewById(R.id.tv_customerName);
        BankNameTextView = (TextView) findViewById(R.id.BankNameTextView);
        PRWalletBalance = (TextView) findViewById(R.id.PRWalletBalance);
        AadharNumberEditText = (EditText) findViewById(R.id.AadharNumberEditText);
        edit_amount = (EditText) findViewById(R.id.edit_amount);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_scan = (Button) findViewById(R.id.btn_scan);

        // A missing customerName extra shows as "null".
        tv_customerName.setText("" + getIntent().getStringExtra("customerName"));
        PRWalletBalance.setText("₹" + ProfileSingleton.getInstance().getWalletBalance());
        PidData = getIntent().getStringExtra("pidData");

        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches only when nothing is cached or the cache is empty; otherwise the stored
                // list is shown without a network call.
                if (CommonBankList.getInstance().getBankListData() == null || CommonBankList.getInstance().getBankListData().isEmpty()) {
                    getCommonBankList(new util().showDialog(context));
                } else {
                    showBankList(CommonBankList.getInstance().getBankListData());
                }
            }
        });
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the temp list that showBankList set, which is the same list the
                // adapter shows.
                GetCommonBankListModel bank = CommonBankList.getInstance().getTempList().get(position);
                BankNameTextView.setText(bank.getNAME());
                bankIinNumber = "" + bank.getIIN();
                // The list hides after a pick, and tapping BankLayout shows it again.
                bankListView.setVisibility(View.GONE);
            }
        });
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new IntentIntegrator(CashWithdrawActivity.this)).initiateScan();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
    }

    private void showBankList(ArrayList<GetCommonBankListModel> banks) {
        // Storing the shown list as the temp list keeps onItemClick's position aligned with the
        // adapter's rows.
        CommonBankList.getInstance().setTempList(banks);
        bankListView.setAdapter(new BankListCommonAdaptor(context, banks));
        bankListView.setVisibility(View.VISIBLE);
    }

    private void onSubmit() {
        String amount = edit_amount.getText().toString().trim();
        // Checks run in order and only the first failure is shown. The bank name is empty until a
        // row is picked. The Aadhaar text has spaces stripped, so "1234 5678 9012" becomes 12
        // digits, which must then pass the check-digit test and be exactly 12 long.
        if (BankNameTextView.getText().toString().equals("")) {
            new util().snackBar(ParentLayout, "Please select bank!", R.color.snackBarColor);
        } else if (!AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().replace(" ", ""))
                || AadharNumberEditText.getText().toString().replace(" ", "").length() != 12) {
            new util().snackBar(ParentLayout, "Please enter valid Aadhaar Number!", R.color.snackBarColor);
        } else if (amount.equals("") || Float.parseFloat(amount) < 100) {
            // The amount is parsed as a float, so "99.5" is rejected, "100" and "10000" pass, and
            // "10000.01" fails in the next branch.
            new util().snackBar(ParentLayout, "Amount can't be below of ₹100!", R.color.snackBarColor);
        } else if (Float.parseFloat(amount) > 10000) {
            new util().snackBar(ParentLayout, "Amount can't be more than ₹10000!", R.color.snackBarColor);
        } else {
            startCapture();
        }
    }

    /* the registered device picks the RD-service app; Morpho first answers an INFO request */
    private void startCapture() {
        // Concatenating with "" turns a null device id into "null", which falls to the default
        // case and stops the flow.
        String device = "" + AepsSingleton.getAepsInstance().getDeviceid();
        String activity;
        switch (device) {
            case "Morpho.SmartChip":
                capturePackage = "com.scl.rdservice";
                activity = "com.scl.rdservice.FingerCaptureActivity";
                break;
            case "SECUGEN.SGI":
                capturePackage = "com.secugen.rdservice";
                activity = "com.secugen.rdservice.Capture";
                break;
            case "TATVIK.TATVIK":
                capturePackage = "com.tatvik.bio.tmf20";
                activity = "com.tatvik.bio.tmf20.RDMainActivity";
                break;
            case "MANTRA.MSIPL":
                capturePackage = "com.mantra.rdservice";
                activity = "com.mantra.rdservice.RDServiceActivity";
                break;
            case "EVOLUTE.EVOLUTE":
                capturePackage = "com.evolute.rdservice";
                activity = "com.evolute.rdservice.RDserviceActivity";
                break;
            case "STARTEK.ACPL":
                capturePackage = "com.acpl.registersdk";
                activity = "com.acpl.registersdk.MainActivity";
                break;
            default:
                new util().snackBar(ParentLayout, "Sorry,no registered device found!", R.color.snackBarColor);
                return;
        }
        // When the capture app is missing, the dialog offers its store page and nothing is
        // captured.
        if (!util.isPackageInstalled(capturePackage, getPackageManager())) {
            new AlertDialog.Builder(context).setTitle("Get Service")
                    .setMessage("RD Services Not Found.Click OK to Download Now.")
                    .setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + capturePackage)));
                        }
                    }).setNegativeButton("Cancel", null).show();
        } else if (capturePackage.equals("com.scl.rdservice")) {
            // The INFO intent is addressed by package only, not by activity. Its answer returns
            // under MORPHODEVICE, and capture follows from onActivityResult.
            Intent deviceInfo = new Intent("in.gov.uidai.rdservice.fp.INFO");
            deviceInfo.setPackage(capturePackage);
            startActivityForResult(deviceInfo, MORPHODEVICE);
        } else {
            capture(activity, CAPTURE);
        }
    }

    private void capture(String activity, int requestCode) {
        Intent fingerData = new Intent();
        // Uses an explicit component plus the CAPTURE action. PID_OPTIONS carries PidData
        // unchanged.
        fingerData.setComponent(new ComponentName(capturePackage, activity));
        fingerData.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        fingerData.putExtra("PID_OPTIONS", PidData);
        startActivityForResult(fingerData, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes other than the scanner's, so a
        // non-null result means a scan, and the capture handling below is skipped.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (scanningResult != null) {
            if (resultCode == RESULT_OK) {
                // getBarCodeAadharNumber returns "error" when the scan holds no number. A
                // cancelled scan leaves the field unchanged.
                String aadhaar = new util().getBarCodeAadharNumber(scanningResult.getContents());
                if (aadhaar.equalsIgnoreCase("error")) {
                    new util().snackBar(ParentLayout, "Can't find Aadhar Number!", R.color.snackBarColor);
                } else {
                    AadharNumberEditText.setText(aadhaar);
                }
            }
            return;
        }
        // A cancelled or empty capture result ends here without a message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        utilDevices utilDevices = new utilDevices();
        if (requestCode == MORPHODEVICE) {
            morphoDeviceData = utilDevices.morphoDeviceData(ParentLayout, data.getStringExtra("DEVICE_INFO"));
            // Only error code "919" from the device info moves on to capture under MORPHOFINGER;
            // any other code stops the flow here.
            if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                capture("com.scl.rdservice.FingerCaptureActivity", MORPHOFINGER);
            }
            return;
        }
        // Which parser reads PID_DATA depends on the capturePackage that startCapture recorded.
        String result = data.getStringExtra("PID_DATA");
        DeviceDataModel deviceDataModel;
        switch (capturePackage) {
            case "com.scl.rdservice":
                deviceDataModel = utilDevices.morphoFingerData(ParentLayout, result, morphoDeviceData);
                break;
            case "com.secugen.rdservice":
                deviceDataModel = utilDevices.secugenData(ParentLayout, result);
                break;
            case "com.tatvik.bio.tmf20":
                deviceDataModel = utilDevices.tatvikData(ParentLayout, result);
                break;
            case "com.acpl.registersdk":
                deviceDataModel = utilDevices.starTekData(ParentLayout, result);
                break;
            case "com.evolute.rdservice":
                deviceDataModel = utilDevices.EvoluteData(ParentLayout, result);
                break;
            // The default case covers the one remaining package that startCapture can set.
            default:
                deviceDataModel = utilDevices.mantraData(ParentLayout, result);
        }
        // Error code "0" means the capture succeeded, and only then is the withdrawal request
        // sent.
        if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {
            cashWithdrawApi(new util().showDialog(this), deviceDataModel);
        } else if (utilDevices.getPreferredPackage(this, capturePackage).equalsIgnoreCase("")) {
            new util().snackBar(ParentLayout, deviceDataModel.getErrCode() + " : " + deviceDataModel.getErrMsg(), R.color.snackBarColor);
        } else {
            utilDevices.clearDefaultSetting(this, capturePackage);
        }
    }

    public void getCommonBankList(final Dialog dialog) {
        // Both callbacks dismiss the caller's dialog first. The list is cached only when it is
        // non-empty, so an empty answer leads to a new fetch on the next tap.
        RetroClient.getApiService("https://hybrid.service.example/Common/").getBankListCommonApi().enqueue(new Callback<ArrayList<GetCommonBankListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCommonBankListModel>> call, Response<ArrayList<GetCommonBankListModel>> response) {
                dialog.dismiss();
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    CommonBankList.getInstance().setBankListData(response.body());
                    showBankList(response.body());
                } else {
                    new util().snackBar(ParentLayout, "Bank list not found!", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetCommonBankListModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    public void cashWithdrawApi(final Dialog dialog, DeviceDataModel deviceDataModel) {
        AepsCashWithdrawScanBody body = new AepsCashWithdrawScanBody();
        body.setSaltkey("SECRET_KEY_PLACEHOLDER");
        body.setSecretkey("SECRET_KEY_PLACEHOLDER");
        // bankIinNumber is set here because onSubmit only reaches capture after a bank was picked.
        // The fields that follow copy the DeviceDataModel one to one.
        body.setIIN(bankIinNumber);
        body.setDpid(deviceDataModel.getDpId());
        body.setRdsid(deviceDataModel.getRdsId());
        body.setRdVer(deviceDataModel.getRdsVer());
        body.setMi(deviceDataModel.getMi());
        body.setMc(deviceDataModel.getMc());
        body.setDc(deviceDataModel.getDc());
        body.setDeviceSn(deviceDataModel.getSrno());
        body.setTs(deviceDataModel.getTs());
        body.setSysId(deviceDataModel.getSysid());
        body.setHmac(deviceDataModel.getHmac());
        body.setSkey(deviceDataModel.getSkey());
        body.setCi(deviceDataModel.getCi());
        body.setFingerdata(deviceDataModel.getFingerData());
        body.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        body.setUserid(ProfileSingleton.getInstance().getUserId());
        body.setIp(new util().getIp(this));
        // The Aadhaar number is sent without spaces, in the same form that was validated.
        body.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        body.setPhone1(ProfileSingleton.getInstance().getMobileNo());
        // A missing edit_mobile_verify extra is sent as the text "null".
        body.setCustno(getIntent().getStringExtra("edit_mobile_verify") + "");
        body.setBnknme(BankNameTextView.getText().toString());
        // The same trimmed text that onSubmit checked against the 100 to 10000 range.
        body.setAmount(edit_amount.getText().toString().trim());
        RetroClient.getApiService("https://hybrid.service.example/AEPS/").getCashWithdrawScan(body).enqueue(new Callback<ArrayList<GetWithdrawScanModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetWithdrawScanModel>> call, Response<ArrayList<GetWithdrawScanModel>> response) {
                dialog.dismiss();
                // A non-200 code, a null body and an empty body all give the same generic message.
                if (response.code() != 200 || response.body() == null || response.body().isEmpty()) {
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    return;
                }
                // Only the first element of the answer is read.
                GetWithdrawScanModel model = response.body().get(0);
                // Status "013" shows the service's message and keeps the user on this screen. Any
                // other status, including a failed one, goes to the receipt.
                if (model.getStatusCode().equalsIgnoreCase("013")) {
                    new util().snackBar(ParentLayout, model.getMessage(), R.color.snackBarColor);
                    return;
                }
                // Most extras use "" +, so a null field arrives as "null". PidData, AepsIntent and
                // edit_mobile_verify are passed along unchanged.
                Intent receipt = new Intent(CashWithdrawActivity.this, AepsReceiptActivity.class);
                receipt.putExtra("ActivityName", "CashWithdrawActivity");
                receipt.putExtra("StatusCode", "" + model.getStatusCode());
                receipt.putExtra("Message", "" + model.getMessage());
                receipt.putExtra("bankMessage", "" + model.getBankmessage());
                receipt.putExtra("DateTime", "" + model.getDt());
                receipt.putExtra("TerminalId", "" + model.getTerminalId());
                receipt.putExtra("AgentId", "" + ProfileSingleton.getInstance().getUserCode());
                receipt.putExtra("RRN", "" + model.getRRN());
                receipt.putExtra("Stan", "" + model.getStanNo());
                receipt.putExtra("TxnStatus", "" + model.getTXNStatus());
                receipt.putExtra("TxnAmount", edit_amount.getText().toString().trim());
                receipt.putExtra("BalanceDetails", "" + model.getBalanceDetails());
                receipt.putExtra("BCName", "" + model.getBcname());
                receipt.putExtra("BCLocation", "" + model.getBcloc());
                receipt.putExtra("bcMobile", "" + model.getBcmobile());
                receipt.putExtra("bcEmail", "" + model.getBcemail());
                receipt.putExtra("UIDAICode", "" + model.getUIDAICode());
                receipt.putExtra("customerNo", "" + model.getCustNo());
                receipt.putExtra("bankName", BankNameTextView.getText().toString());
                receipt.putExtra("bcCode", "" + ProfileSingleton.getInstance().getAepsbcid());
                receipt.putExtra("customerName", tv_customerName.getText().toString());
                receipt.putExtra("AepsIntent", "" + getIntent().getStringExtra("AepsIntent"));
                receipt.putExtra("pidData", "" + PidData);
                receipt.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                startActivity(receipt);
                // finish() removes this screen from the back stack before the opening animation
                // runs.
                finish();
                new util().OpenActivityAnimation(CashWithdrawActivity.this);
            }

            @Override
            public void onFailure(Call<ArrayList<GetWithdrawScanModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked each time the screen comes back to the front.
        new util().checkSession((Activity) context);
        // A receiver is created only when none is held. onPause unregisters it and clears the
        // field, so each resume gets a new one.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Clearing the field makes the next onResume request a fresh receiver.
        receiver = null;
    }
}
