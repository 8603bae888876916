/*
 * Collects an Aadhaar number, a bank and a fingerprint device on one screen, captures a
 * fingerprint through an external RD service app, and posts the capture to the AEPS mini-statement
 * endpoint. Text watchers on the inputs call isAllInputValid, which enables the scan area and
 * submit button only when a 14-character number, a bank and a device are all present. One sliding
 * panel list shows either banks or device names, and isDeviceList tells the item click which one
 * it is. Capture results come back through onActivityResult by request code and are parsed into a
 * DeviceDataModel. miniStatementApi then sends that model and either opens the receipt screen or
 * shows a snackbar.
 */
package org.briradex.paisa.aeps;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AepsMiniStatementScanBody;
import org.briradex.paisa.apiService.DataModel.DeviceDataModel;
import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;
import org.briradex.paisa.apiService.DataModel.GetMiniStatementScanModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.CommonBankList;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;
import org.briradex.paisa.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The activity is itself a TextWatcher so init can register it on three input fields. Only
 * onTextChanged does any work, and it re-runs isAllInputValid on every edit.
 */
public class MiniStatementActivity extends AppCompatActivity implements
        TextWatcher {

    /**
     * Request codes passed to startActivityForResult and switched on in onActivityResult. They
     * must stay distinct from each other and from the barcode scanner's request code, because
     * parseActivityResult is checked first and claims only its own code.
     */
    public static final int MANTRAFINGER = 3;
    /**
     * MORPHODEVICE tags the device-info request that comes before a MORPHOFINGER capture. The info
     * result is what starts the finger capture.
     */
    public static final int MORPHODEVICE = 1;
    public static final int MORPHOFINGER = 2;

    public static final int SECUGENFINGER = 4;
    public static final int TATVIKFINGER = 5;
    public static final int STARTEKFINGER = 6;


    /**
     * Holds the outcome of the last isAllInputValid run. It is read only inside that method to
     * switch the scan and submit controls.
     */
    public boolean isValid = false;
    public EditText tv_selectDevice;
    /**
     * The order of this array is the order of the device list. The list item click indexes into
     * this same array by position, so the two stay aligned. Each entry must also match a case
     * label in onFinalClick and in the ScanLayout listener, or selecting it starts nothing.
     */
    public String[] deviceType = {"Mantra", "Morpho", "Tatvik", "Startek", "SecuGen"};
    /**
     * Set to null each time the device list is opened, and appended into a builder at the start of
     * isAllInputValid.
     */
    public String mainData;
    public BankListCommonAdaptor bankListCommonAdaptor;
    /**
     * Chooses how bottomSheetList's item click reads the position. When true, the position indexes
     * deviceType. When false, the position is looked up through UiHelper.getTempItem as a bank.
     */
    public boolean isDeviceList = false;
    public String msg = "Please check your device or contact customer support!";
    public View cross;

    /**
     * Starts as the activity itself and is assigned the same value again in init. Dialogs, the
     * bank adapter and the progress dialogs are all built from it.
     */
    public Context context = MiniStatementActivity.this;
    /**
     * These two fields, together with tv_selectDevice, are the views registered with the
     * activity's own TextWatcher in init.
     */
    public EditText edit_mini_aadhaar_no, tv_mini_bank_name;
    public ListView bottomSheetList;
    public SlidingUpPanelLayout mLayout;
    public RelativeLayout dragView;
    public Button btn_mini_submit, btn_scanData;
    public LinearLayout ScanLayout;
    public ImageView TickImageView;
    public LinearLayout BankLayout;
    public LinearLayout DeviceLayout;
    public TextView BankNameTextView;
    public TextView DeviceTextView;
    public TextView OperatorTitleTextView;
    public TextView PRWalletBalance;
    public EditText AadharNumberEditText;
    public TextView tv_customerName;
    public EditText filterEditText;
    /**
     * True while the bank filter field is shown. The panel state listener reads it to decide
     * whether to tear down the search on collapse or anchor, or to show the keyboard on expand.
     */
    public boolean isSearch = false;
    public RelativeLayout SearchImageLayout;
    public RelativeLayout CloseLayout;

    public RelativeLayout ParentLayout;
    /**
     * Set when a bank is picked or the close icon is tapped. Cleared when the panel next reports
     * COLLAPSED or HIDDEN.
     */
    public boolean isClosing = false;

    /**
     * PID_OPTIONS payloads, one per device, read from the launching intent in onCreate. Each
     * capture method puts its own string into the capture intent; a missing extra leaves the field
     * null.
     */
    public String mantraData, morphoData, secureGenData, tatvikData, starTekData;
    public String ci, dc, dpId, errCode,
            fingerData, mc, mi, rdsId, rdsVer, Skey, srno,
            sysid, ts, Hmac;
    /**
     * Device info parsed from the MORPHODEVICE result. The MORPHOFINGER result is combined with
     * it, so it must be filled before that capture returns.
     */
    public DeviceDataModel morphoDeviceData;

    public ImageView barcodeImageView;

    public View bottomView;

    /**
     * IIN of the chosen bank, set from the list item click and sent as the IIN field of the
     * request. It stays null until a bank is picked.
     */
    public String bankIinNumber;
    /**
     * Created in onResume only when null. onPause unregisters it and sets it back to null, so each
     * resume builds a new one.
     */
    public ConnectivityReceiver receiver;


    /**
     * If the vendor RD service package is installed, sends the RD capture action with mantraData
     * as PID_OPTIONS and waits for a result under MANTRAFINGER. No package is set on the intent,
     * so the system picks from any installed app that handles the action. If the package is
     * missing, a dialog offers to open the store listing.
     */
    private void MantraFinger() {
        if (util.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent secureGenCapture = new Intent();
            secureGenCapture.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            secureGenCapture.putExtra("PID_OPTIONS", mantraData);
            startActivityForResult(secureGenCapture, MANTRAFINGER);
        } else {
            // The OK button opens the store page through ACTION_VIEW. Cancel only dismisses the
            // dialog.
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Get Service");
            alert.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton2) {
                    // startActivity throws when no app can handle the view intent. The catch turns
                    // that into a snackbar instead of a crash.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(getParentLayout(MiniStatementActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    /**
     * First of two Morpho steps. It sends the INFO action explicitly to the RD service package and
     * waits for a result under MORPHODEVICE. onActivityResult parses that result into
     * morphoDeviceData and starts MorphoFinger only when the parsed error code equals "919".
     */
    private void MorphoDevice() {

        if (util.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            // setPackage restricts the INFO request to this one package rather than any app that
            // handles the action.
            Intent rdDeviceCapture = new Intent("in.gov.uidai.rdservice.fp.INFO");
            rdDeviceCapture.setPackage("com.scl.rdservice");
            startActivityForResult(rdDeviceCapture, MORPHODEVICE);
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Get Service");
            alert.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton2) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(getParentLayout(MiniStatementActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }

    }

    /**
     * Only called from the MORPHODEVICE branch of onActivityResult, after the info request to the
     * installed package has returned. It sends morphoData as PID_OPTIONS and waits for the capture
     * under MORPHOFINGER.
     */
    private void MorphoFinger() {
        Intent secureGenCapture = new Intent();
        secureGenCapture.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        secureGenCapture.putExtra("PID_OPTIONS", morphoData);
        startActivityForResult(secureGenCapture, MORPHOFINGER);
    }

    /**
     * Same install-check, capture and store-dialog pattern as MantraFinger. It uses secureGenData
     * and waits for the result under SECUGENFINGER.
     */
    private void SecuGenFinger() {
        if (util.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent secureGenCapture = new Intent();
            secureGenCapture.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            secureGenCapture.putExtra("PID_OPTIONS", secureGenData);
            startActivityForResult(secureGenCapture, SECUGENFINGER);
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Get Service");
            alert.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton2) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(getParentLayout(MiniStatementActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    /**
     * Same pattern as MantraFinger. It uses tatvikData and waits for the result under
     * TATVIKFINGER.
     */
    private void TatvikFinger() {
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent tatvikCapture = new Intent();
            tatvikCapture.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            tatvikCapture.putExtra("PID_OPTIONS", tatvikData);
            startActivityForResult(tatvikCapture, TATVIKFINGER);
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("Get Service");
            alert.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton2) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new util().snackBar(getParentLayout(MiniStatementActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    /**
     * Public and called directly by both dispatch switches. It uses starTekData and STARTEKFINGER.
     * The dialog is built with the framework AlertDialog builder, and a failed store launch is
     * only printed, with no snackbar.
     */
    public void StarTekFinger() {
        if (util.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent tatvikCapture = new Intent();
            tatvikCapture.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            tatvikCapture.putExtra("PID_OPTIONS", starTekData);
            startActivityForResult(tatvikCapture, STARTEKFINGER);
        } else {
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
            alert.setTitle("Get Service");
            alert.setMessage("Startek RD Service not found. Click OK to download now.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton2) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }


    /**
     * finish comes first and overridePendingTransition right after it, so the custom close
     * animation applies to this exit.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Decides whether a capture may start. The number field must be exactly 14 characters: 12
     * digits plus the two spaces the formatter inserts. For example, "1234 5678 9012" has length
     * 14 and passes, while an unformatted "123456789012" has length 12 and fails. The bank name
     * must be non-empty and the device name non-blank. Both outcomes restyle ScanLayout and the
     * submit button and set their clickability.
     */
    private void isAllInputValid() {
        StringBuilder tempScanData = new StringBuilder();
        tempScanData.append(mainData);
        final String str = tempScanData.toString();


        if (UiHelper.getTextLength(AadharNumberEditText) == 14 &&
                !UiHelper.viewTextEquals(BankNameTextView, "")
                && !(DeviceTextView.getText().toString().trim().equalsIgnoreCase(""))) {
            isValid = true;
        } else {
            isValid = false;
        }
        // Once the full 14 characters are in the focused number field, the keyboard is hidden so
        // the user can go on to bank and device.
        if (UiHelper.getTextLength(AadharNumberEditText) == 14 && AadharNumberEditText.isFocused()) {
            new util().hideKeyBoard(AadharNumberEditText, this);
        }

        // The valid branch makes the scan area clickable with the green background and tick, and
        // gives the submit button the blue colour. The invalid branch reverses all of these.
        if (isValid) {
            ScanLayout.setClickable(true);
            ScanLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_green));
            TickImageView.setVisibility(View.VISIBLE);
            btn_mini_submit.setClickable(true);
            btn_mini_submit.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            TickImageView.setVisibility(View.GONE);
            ScanLayout.setClickable(false);
            ScanLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_green_disable));
            btn_mini_submit.setClickable(false);
            btn_mini_submit.setBackgroundColor(getResources().getColor(R.color.bitGreen));

        }

    }

    /**
     * The switch compares DeviceTextView's text exactly and is case-sensitive, so the text must
     * equal a deviceType entry. Any other text starts nothing. The Morpho case begins with the
     * info request, not a capture.
     */
    private void onFinalClick() {

        switch (DeviceTextView.getText().toString()) {

            case "Mantra":
                MantraFinger();
                break;
            case "Morpho":
                MorphoDevice();
                break;
            case "SecuGen":
                SecuGenFinger();
                break;
            case "Tatvik":
                TatvikFinger();
                break;
            case "Startek":
                StarTekFinger();
                break;
        }
    }

    /**
     * Must run right after setContentView and before any listener wiring, because sliderSetup and
     * onCreate dereference these fields at once. The three watcher registrations at the end feed
     * the activity's onTextChanged.
     */
    public void init() {

        OperatorTitleTextView = findViewById(R.id.OperatorTitleTextView);
        ParentLayout = findViewById(R.id.parentLayout);
        tv_selectDevice = findViewById(R.id.tv_selectDevice);
        context = MiniStatementActivity.this;
        cross = findViewById(R.id.cross);
        edit_mini_aadhaar_no = findViewById(R.id.edit_mini_aadhaar_no);
        tv_mini_bank_name = findViewById(R.id.tv_mini_bank_name);
        bottomSheetList = findViewById(R.id.bottomSheetList);
        mLayout = findViewById(R.id.sliding_layout);
        dragView = findViewById(R.id.dragView);
        btn_mini_submit = findViewById(R.id.btn_mini_submit);
        btn_scanData = findViewById(R.id.btn_scanData);
        ScanLayout = findViewById(R.id.ScanLayout);
        TickImageView = findViewById(R.id.scanTickImageView);
        BankLayout = findViewById(R.id.BankLayout);
        DeviceLayout = findViewById(R.id.DeviceLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        DeviceTextView = findViewById(R.id.DeviceTextView);
        PRWalletBalance = findViewById(R.id.PRWalletBalance);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        tv_customerName = findViewById(R.id.tv_customerName);
        filterEditText = findViewById(R.id.filterEditText);
        SearchImageLayout = findViewById(R.id.SearchImageLayout);
        CloseLayout = findViewById(R.id.CrossLayout);
        dragView = findViewById(R.id.dragView);
        bottomView = findViewById(R.id.bottomView);
        barcodeImageView = findViewById(R.id.barcodeImageView);

        edit_mini_aadhaar_no.addTextChangedListener(this);
        tv_mini_bank_name.addTextChangedListener(this);
        tv_selectDevice.addTextChangedListener(this);
    }

    /**
     * Fetches the bank list asynchronously and dismisses the given progress dialog on every
     * response and on failure. On a non-empty 200 body it builds the adapter, shows it in the
     * panel, and stores the list in CommonBankList as both bank list data and temp list. The panel
     * is then anchored. Later bank taps find the stored list and skip the network.
     */
    public void getCommonBankList(final Dialog dialog) {
        Call<ArrayList<GetCommonBankListModel>> call;
        call = RetroClient.getApiService("https://backend.example/Common/").getBankListCommonApi();
        call.enqueue(new Callback<ArrayList<GetCommonBankListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCommonBankListModel>> call, retrofit2.Response<ArrayList<GetCommonBankListModel>> response) {
                dialog.dismiss();
                // Any status other than 200 counts as a server error. A 200 with a null or empty
                // body shows "Bank list not found".
                if (response.code() == 200) {
                    try {
                        if (response.body() != null && !response.body().isEmpty()) {
                            bankListCommonAdaptor = new BankListCommonAdaptor(getContext(MiniStatementActivity.this), response.body());
                            bottomSheetList.setAdapter(bankListCommonAdaptor);
                            CommonBankList.getInstance().setBankListData(response.body());
                            CommonBankList.getInstance().setTempList(response.body());
                            new util().AnchoredLayout(getMLayout(MiniStatementActivity.this));
                        } else {
                            new util().snackBar(getParentLayout(MiniStatementActivity.this), "Bank list not found!", R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        UiHelper.printError(e).snackBar(getParentLayout(MiniStatementActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(getParentLayout(MiniStatementActivity.this), "Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetCommonBankListModel>> call, Throwable t) {
                // Called on network failure or when the call cannot run. The dialog is dismissed
                // before the snackbar is shown.
                UiHelper.dismissDialog(dialog).snackBar(getParentLayout(MiniStatementActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Resets the search UI: clears and hides the filter field, and shows the title and search
     * icon. It then hides the panel through a Handler 300 ms later rather than right away. Both
     * the panel listener's COLLAPSED case and the close and fade clicks use it.
     */
    public void hideSearch() {
        try {
            isSearch = false;
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);

            Runnable runnable = new Runnable() {
                public void run() {
                    getMLayout(MiniStatementActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
            };
            Handler handler = new Handler();
            handler.postDelayed(runnable, 300);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reset as hideSearch but leaves the panel where it is. The panel listener uses it when
     * the panel settles ANCHORED during a search, so the list stays visible.
     */
    public void justHide() {
        try {
            isSearch = false;
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request from the capture model's fields, the chosen bank's IIN, profile singleton
     * values, the device IP, the number without spaces and the customer number from the launch
     * intent. The "" + prefixes turn a null into the text "null". For example, an absent
     * edit_mobile_verify extra is sent as custno "null". The call runs asynchronously, and the
     * given progress dialog is dismissed when it answers.
     */
    public void miniStatementApi(final Dialog dialog, DeviceDataModel model) {
        try {
            AepsMiniStatementScanBody body = new AepsMiniStatementScanBody();

            body.setSaltkey("YOUR_API_KEY");
            body.setSecretkey("YOUR_API_KEY");
            body.setIIN(bankIinNumber);
            body.setDpid(model.getDpId());
            body.setRdsid(model.getRdsId());
            body.setRdVer(model.getRdsVer());
            body.setMi(model.getMi());
            body.setMc(model.getMc());
            body.setDc(model.getDc());
            body.setDeviceSn(model.getSrno());
            body.setTs(model.getTs());
            body.setSysId(model.getSysid());
            body.setHmac(model.getHmac());
            body.setSkey(model.getSkey());
            body.setCi(model.getCi());
            body.setFingerdata(model.getFingerData());

            body.setBcId(ProfileSingleton.getInstance().getAepsbcid());
            body.setIp(new util().getIp(this));
            // Strips the display spaces, so "1234 5678 9012" is sent as "123456789012".
            body.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
            body.setPhone1(ProfileSingleton.getInstance().getMobileNo());
            body.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));
            body.setBnknme("" + BankNameTextView.getText().toString());

            Call<ArrayList<GetMiniStatementScanModel>> call = RetroClient.getApiService("https://backend.example/AEPS/").getMiniStatementScan(body);
            call.enqueue(new Callback<ArrayList<GetMiniStatementScanModel>>() {
                @Override
                public void onResponse(Call<ArrayList<GetMiniStatementScanModel>> call, retrofit2.Response<ArrayList<GetMiniStatementScanModel>> response) {
                    // Dismissing first means every branch below leaves no progress dialog behind.
                    dialog.dismiss();
                    if (response.code() == 200) {
                        try {
                            // Only the first element of the response list is examined. An empty
                            // list makes get(0) throw, and a null body fails on dereference. Both
                            // land in the catch below as "Server Error". Status "001" opens the
                            // receipt with RRN, merchant and up to ten mini-statement lines.
                            if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                                Intent intent = new Intent(MiniStatementActivity.this, AepsReceiptActivity.class);
                                intent.putExtra("ActivityName", "MiniStatementActivity");
                                intent.putExtra("StatusCode", "" + response.body().get(0).getStatusCode());
                                intent.putExtra("Message", "" + response.body().get(0).getMessage());
                                intent.putExtra("RRN", "" + response.body().get(0).getRRN());
                                intent.putExtra("Merchant", "" + response.body().get(0).getMerchecnt());
                                intent.putExtra("Mini1", "" + response.body().get(0).getMini1());
                                intent.putExtra("Mini2", "" + response.body().get(0).getMini2());
                                intent.putExtra("Mini3", "" + response.body().get(0).getMini3());
                                intent.putExtra("Mini4", "" + response.body().get(0).getMini4());
                                intent.putExtra("Mini5", "" + response.body().get(0).getMini5());
                                intent.putExtra("Mini6", "" + response.body().get(0).getMini6());
                                intent.putExtra("Mini7", "" + response.body().get(0).getMini7());
                                intent.putExtra("Mini8", "" + response.body().get(0).getMini8());
                                intent.putExtra("Mini9", "" + response.body().get(0).getMini9());
                                intent.putExtra("Mini10", "" + response.body().get(0).getMini10());

                                intent.putExtra("customerName", "" + getTvCustomerName(MiniStatementActivity.this).getText().toString());
                                // The launch extras of this activity are copied onto the receipt
                                // intent unchanged. Missing ones are passed as the text "null"
                                // because of the "" + prefix.
                                intent.putExtra("AepsIntent", "" + getIntent().getStringExtra("AepsIntent"));
                                intent.putExtra("mantraData", "" + getIntent().getStringExtra("mantraData"));
                                intent.putExtra("morphoData", "" + getIntent().getStringExtra("morphoData"));
                                intent.putExtra("secureGenData", "" + getIntent().getStringExtra("secureGenData"));
                                intent.putExtra("tatvikData", "" + getIntent().getStringExtra("tatvikData"));
                                intent.putExtra("starTekData", "" + getIntent().getStringExtra("starTekData"));
                                intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));

                                intent.putExtra("Remarks", "Transaction Success");
                                startActivity(intent);
                                // Finishing here takes this screen off the back stack, so back
                                // from the receipt does not return to a filled form.
                                finish();
                            } else if (response.body().get(0).getStatusCode().equalsIgnoreCase("013") ||
                                    response.body().get(0).getStatusCode().equalsIgnoreCase("000")) {
                                // Status "013" or "000" keeps the user on this screen and shows
                                // the server's message in a snackbar.
                                new util().snackBar(getParentLayout(MiniStatementActivity.this), "" + response.body().get(0).getMessage(), R.color.snackBarColor);
                            } else {

                                // Any other status opens the receipt with Remarks "Transaction
                                // Failed", the status and the message, and none of the
                                // mini-statement lines.
                                Intent intent = new Intent(MiniStatementActivity.this, AepsReceiptActivity.class);
                                intent.putExtra("ActivityName", "MiniStatementActivity");
                                intent.putExtra("StatusCode", "" + response.body().get(0).getStatusCode());
                                intent.putExtra("Message", "" + response.body().get(0).getMessage());
                                intent.putExtra("Remarks", "Transaction Failed");
                                intent.putExtra("customerName", "" + getTvCustomerName(MiniStatementActivity.this).getText().toString());
                                intent.putExtra("AepsIntent", "" + getIntent().getStringExtra("AepsIntent"));
                                intent.putExtra("mantraData", "" + getIntent().getStringExtra("mantraData"));
                                intent.putExtra("morphoData", "" + getIntent().getStringExtra("morphoData"));
                                intent.putExtra("secureGenData", "" + getIntent().getStringExtra("secureGenData"));
                                intent.putExtra("tatvikData", "" + getIntent().getStringExtra("tatvikData"));
                                intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception e) {
                            new util().snackBar(getParentLayout(MiniStatementActivity.this), "Server Error.Please try again later", R.color.snackBarColor);
                            e.printStackTrace();
                        }
                    } else {
                        new util().snackBar(getParentLayout(MiniStatementActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<GetMiniStatementScanModel>> call, Throwable t) {
                    UiHelper.dismissDialog(dialog).snackBar(getParentLayout(MiniStatementActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building the body or queuing the call. They are only
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * The device list is a plain ArrayAdapter, so the search icon and filter field are hidden
     * while it is shown.
     */
    public void noSearch() {
        OperatorTitleTextView.setVisibility(View.VISIBLE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.GONE);


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The scanner result is checked first: parseActivityResult returns non-null only for the
     * scanner's own request code, and every other code falls to the device switch. A successful
     * scan goes through util.getBarCodeAadharNumber, which signals failure with the text "error".
     * Otherwise the number is put into the field, where the formatting watcher handles it. A
     * cancelled scan does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (result != null) {
            StringBuilder tempScanData = new StringBuilder();
            tempScanData.append(result.getContents());
            final String str = tempScanData.toString();

            if (resultCode == RESULT_OK) {

                StringBuilder tempScanData1 = new StringBuilder();
                tempScanData1.append(result.getContents());
                final String str1 = tempScanData1.toString();

                String aadhar = new util().getBarCodeAadharNumber(result.getContents());
                if (aadhar.equalsIgnoreCase("error")) {
                    new util().snackBar(ParentLayout, "Can't find Aadhar Number!", R.color.snackBarColor);
                } else {
                    AadharNumberEditText.setText("" + aadhar);
                }
            }


        } else {

            // Each device case parses its extra only on RESULT_OK. An error code of "0" shows a
            // progress dialog and calls miniStatementApi. Any other code shows "code : message".
            // Handled OK results break out to isAllInputValid below. Non-OK results, the Morpho
            // info step and unknown codes return early without revalidating.
            switch (requestCode) {

                case MORPHODEVICE:
                    if (resultCode == RESULT_OK) {
                        utilDevices deviceClass = new utilDevices();
                        // DEVICE_INFO is parsed into the field so the later finger result can use
                        // it. Only error code "919" goes on to the capture, and any other code
                        // stops here without a message.
                        morphoDeviceData = deviceClass.morphoDeviceData(ParentLayout, data.getStringExtra("DEVICE_INFO"));
                        if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                            MorphoFinger();
                        }
                    }
                    return;

                case MORPHOFINGER:
                    if (resultCode == RESULT_OK) {
                        utilDevices deviceClass = new utilDevices();
                        // The PID_DATA from the capture is merged with the device info saved by
                        // the MORPHODEVICE step.
                        DeviceDataModel model = deviceClass.morphoFingerData(ParentLayout, data.getStringExtra("PID_DATA"), morphoDeviceData);
                        if (model.getErrCode().equalsIgnoreCase("0")) {
                            miniStatementApi(new util().showDialog(MiniStatementActivity.this), model);
                        } else {
                            new util().snackBar(ParentLayout, model.getErrCode() + " : " +
                                    model.getErrMsg(), R.color.snackBarColor);
                        }

                        break;
                    }
                    return;

                case MANTRAFINGER:
                    if (resultCode == RESULT_OK) {
                        utilDevices deviceClass = new utilDevices();
                        DeviceDataModel model = deviceClass.mantraData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (model.getErrCode().equalsIgnoreCase("0")) {
                            miniStatementApi(new util().showDialog(MiniStatementActivity.this), model);
                        } else {
                            new util().snackBar(ParentLayout, model.getErrCode() + " : " +
                                    model.getErrMsg(), R.color.snackBarColor);
                        }

                        break;
                    }
                    return;

                case SECUGENFINGER:
                    if (resultCode == RESULT_OK) {
                        utilDevices deviceClass = new utilDevices();
                        DeviceDataModel model = deviceClass.secugenData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (model.getErrCode().equalsIgnoreCase("0")) {
                            miniStatementApi(new util().showDialog(MiniStatementActivity.this), model);
                        } else {
                            new util().snackBar(ParentLayout, model.getErrCode() + " : " +
                                    model.getErrMsg(), R.color.snackBarColor);
                        }

                        break;
                    }
                    return;

                case TATVIKFINGER:
                    if (resultCode == RESULT_OK) {
                        utilDevices deviceClass = new utilDevices();
                        DeviceDataModel model = deviceClass.tatvikData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (model.getErrCode().equalsIgnoreCase("0")) {
                            miniStatementApi(new util().showDialog(MiniStatementActivity.this), model);
                        } else {
                            new util().snackBar(ParentLayout, model.getErrCode() + " : " +
                                    model.getErrMsg(), R.color.snackBarColor);
                        }

                        break;
                    }
                    return;

                case STARTEKFINGER:
                    if (resultCode == RESULT_OK) {
                        utilDevices deviceClass = new utilDevices();
                        DeviceDataModel model = deviceClass.starTekData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (model.getErrCode().equalsIgnoreCase("0")) {
                            miniStatementApi(new util().showDialog(MiniStatementActivity.this), model);
                        } else {
                            new util().snackBar(ParentLayout, model.getErrCode() + " : " +
                                    model.getErrMsg(), R.color.snackBarColor);
                        }

                        break;
                    }
                    return;

                default:
                    return;
            }
            // Reached only through a break, which means a device capture returned RESULT_OK.
            isAllInputValid();
        }
    }

    /**
     * While the panel is anchored, expanded or being dragged, back only hides it. Otherwise the
     * activity closes, with closeActivity applying the custom transition. A null mLayout also
     * closes.
     */
    @Override
    public void onBackPressed() {

        if (mLayout != null) {
            if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED ||
                    mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                    mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING

            ) {

                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            } else {
                super.onBackPressed();
                closeActivity();
            }
        } else {
            super.onBackPressed();
            closeActivity();
        }

    }

    /**
     * The order matters. The layout is set, init binds views, and sliderSetup hides the panel and
     * wires the list. The remaining listeners are added next, then the extras are read.
     * isAllInputValid then sets the initial disabled look, and the panel views are handed to
     * util.SlidePanelUpdate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_mini_statement_activity);

        init();
        sliderSetup();

        // Opening search focuses the filter field, lets util.commonSearchClick act on the panel,
        // swaps the title for the field and sets isSearch. The panel listener keys off that flag.
        SearchImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getFilterEditText(MiniStatementActivity.this).requestFocus();
                new util().commonSearchClick(getMLayout(MiniStatementActivity.this), getFilterEditText(MiniStatementActivity.this), MiniStatementActivity.this);

                showSearch();

                isSearch = true;

            }
        });

        // Starts the scanner. Its answer returns through onActivityResult and is recognised there
        // by parseActivityResult.
        barcodeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentIntegrator(MiniStatementActivity.this).initiateScan();
            }
        });

        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            // Reads the layout's current state rather than newState. During a search, COLLAPSED
            // tears the search down and hides the panel, and ANCHORED clears the search but keeps
            // the list. EXPANDED shows the keyboard on the filter field. The collapsed and
            // anchored checks clear isSearch only in their own states, so they never block the
            // expanded check.
            @Override
            public void onPanelStateChanged(View panel,
                                            SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                if (isSearch && getMLayout(MiniStatementActivity.this).getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {

                    isSearch = false;
                    new util().hideKeyBoard(getFilterEditText(MiniStatementActivity.this), MiniStatementActivity.this);
                    hideSearch();
                }
                if (isSearch && getMLayout(MiniStatementActivity.this).getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {

                    isSearch = false;
                    new util().hideKeyBoard(getFilterEditText(MiniStatementActivity.this), MiniStatementActivity.this);
                    justHide();
                }
                if (isClosing && (
                        getMLayout(MiniStatementActivity.this).getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED ||
                                getMLayout(MiniStatementActivity.this).getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)
                ) {

                    isClosing = false;
                }
                if (isSearch && getMLayout(MiniStatementActivity.this).getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {

                    new util().showKeyBoard(getFilterEditText(MiniStatementActivity.this), MiniStatementActivity.this);
                }
            }
        });

        // The wallet balance from the profile singleton is prefixed with a currency symbol
        // character.
        PRWalletBalance.setText("\u20B9" + ProfileSingleton.getInstance().getWalletBalance() + "");
        tv_customerName.setText(getIntent().getStringExtra("customerName"));

        mantraData = getIntent().getStringExtra("mantraData");
        morphoData = getIntent().getStringExtra("morphoData");
        secureGenData = getIntent().getStringExtra("secureGenData");
        tatvikData = getIntent().getStringExtra("tatvikData");
        starTekData = getIntent().getStringExtra("starTekData");

        // Bank picker. If CommonBankList already holds data, the existing adapter is reused when
        // non-empty, or a new one is built from the stored list. Either way the panel is anchored.
        // With no stored data it fetches the list behind a progress dialog. The search UI is then
        // reset to title and icon so a stale filter does not carry over.
        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOperatorTitleTextView(MiniStatementActivity.this).setText("Select Bank");
                new util().hideKeyBoard(view, MiniStatementActivity.this);
                isDeviceList = false;
                if (CommonBankList.getInstance().getBankListData() != null && !CommonBankList.getInstance().getBankListData().isEmpty()) {
                    if (getBankListCommonAdaptor(MiniStatementActivity.this) != null && !getBankListCommonAdaptor(MiniStatementActivity.this).isEmpty()) {
                        getBottomSheetList(MiniStatementActivity.this).setAdapter(getBankListCommonAdaptor(MiniStatementActivity.this));
                        new util().AnchoredLayout(getMLayout(MiniStatementActivity.this));
                    } else {
                        bankListCommonAdaptor = new BankListCommonAdaptor(getContext(MiniStatementActivity.this), CommonBankList.getInstance().getBankListData());
                        getBottomSheetList(MiniStatementActivity.this).setAdapter(getBankListCommonAdaptor(MiniStatementActivity.this));
                        new util().AnchoredLayout(getMLayout(MiniStatementActivity.this));
                    }
                } else {
                    getCommonBankList(new util().showDialog(getContext(MiniStatementActivity.this)));
                }
                getFilterEditText(MiniStatementActivity.this).setText("");
                getFilterEditText(MiniStatementActivity.this).setVisibility(View.GONE);
                getOperatorTitleTextView(MiniStatementActivity.this).setVisibility(View.VISIBLE);
                getSearchImageLayout(MiniStatementActivity.this).setVisibility(View.VISIBLE);

            }
        });

        // Filter text is forwarded to the bank adapter's filter. The null check covers typing
        // before any bank list has created the adapter.
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (getBankListCommonAdaptor(MiniStatementActivity.this) != null) {
                    getBankListCommonAdaptor(MiniStatementActivity.this).getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // isDeviceList is set before the device adapter is shown, so a tap on the list is read as
        // a deviceType index. noSearch then hides the search controls.
        DeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOperatorTitleTextView(MiniStatementActivity.this).setText("Select Device");
                new util().hideKeyBoard(view, MiniStatementActivity.this);
                if (getMLayout(MiniStatementActivity.this) != null) {
                    mainData = null;
                    isDeviceList = true;

                    ArrayAdapter<String> adapter =
                            new ArrayAdapter<>(MiniStatementActivity.this,
                                    android.R.layout.simple_list_item_1, getDeviceType(MiniStatementActivity.this));
                    getBottomSheetList(MiniStatementActivity.this).setAdapter(adapter);
                    new util().AnchoredLayout(getMLayout(MiniStatementActivity.this));
                }
                noSearch();
            }
        });

        // Inserts a space after every four digits as the user types. The watcher removes itself
        // before each setText so its own edits do not re-enter it, and adds itself back
        // afterwards. Typing "1234" gives "1234 ", and typing up to "1234 5678" gives "1234 5678
        // ". If five characters appear with no space, as in "12345", the result is "1234 5".
        // Formatting stops past length 10, which leaves at most 14 characters.
        AadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String aadharNumber = getAadharNumberEditText(MiniStatementActivity.this).getText().toString();
                getAadharNumberEditText(MiniStatementActivity.this).removeTextChangedListener(this);

                // count 0 means a deletion. Deleting the digit after a space leaves a trailing
                // space, which is removed too. For example, "1234 5" becomes "1234 " and then
                // "1234".
                if (count == 0) {
                    if (aadharNumber.length() == 5 || aadharNumber.length() == 10) {
                        getAadharNumberEditText(MiniStatementActivity.this).setText(aadharNumber.substring(0, aadharNumber.length() - 1));
                    }
                } else {
                    if (aadharNumber.length() >= 1 && aadharNumber.length() <= 10) {

                        if (aadharNumber.length() == 4 || aadharNumber.length() == 9) {
                            getAadharNumberEditText(MiniStatementActivity.this).setText(aadharNumber.substring(0, aadharNumber.length()) + " ");
                        } else if (aadharNumber.length() == 5 || aadharNumber.length() == 10) {
                            getAadharNumberEditText(MiniStatementActivity.this).setText(aadharNumber.substring(0, aadharNumber.length() - 1) + " " + aadharNumber.charAt(aadharNumber.length() - 1));
                        }
                    }
                }

                getAadharNumberEditText(MiniStatementActivity.this).addTextChangedListener(this);
                String cardNumber = "card No: " + getAadharNumberEditText(MiniStatementActivity.this).getText().toString().replace(" ", "");
                // This field is not registered with the activity's own watcher, so this call is
                // what revalidates the form while typing.
                validateInputs(MiniStatementActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end after each change, so a programmatic setText does
                // not leave it away from where typing continues.
                getAadharNumberEditText(MiniStatementActivity.this).setSelection(getAadharNumberEditText(MiniStatementActivity.this).getText().length());
            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerCloseActivity(MiniStatementActivity.this);
            }
        });

        // Same device list as DeviceLayout, but it moves the panel to COLLAPSED and then ANCHORED.
        // It does not change the title or search controls.
        tv_selectDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new util().hideKeyBoard(view, MiniStatementActivity.this);

                if (getMLayout(MiniStatementActivity.this) != null) {
                    mainData = null;
                    isDeviceList = true;


                    ArrayAdapter<String> adapter =
                            new ArrayAdapter<>(MiniStatementActivity.this,
                                    android.R.layout.simple_list_item_1, getDeviceType(MiniStatementActivity.this));
                    getBottomSheetList(MiniStatementActivity.this).setAdapter(adapter);
                    getMLayout(MiniStatementActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    getMLayout(MiniStatementActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });

        btn_mini_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinalClick();
            }
        });
        // Dispatches on tv_selectDevice's text, while the submit button dispatches on
        // DeviceTextView. The list item click writes both, so they agree. A blank device shows a
        // snackbar, and any unmatched name starts nothing.
        ScanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getTvSelectDevice(MiniStatementActivity.this).getText().toString().trim().equalsIgnoreCase("")) {
                    new util().snackBar(getParentLayout(MiniStatementActivity.this), "Please select a device first!", R.color.snackBarColor);
                } else {

                    switch (getTvSelectDevice(MiniStatementActivity.this).getText().toString()) {

                        case "Mantra":
                            triggerMantraFinger(MiniStatementActivity.this);
                            break;
                        case "Morpho":
                            triggerMorphoDevice(MiniStatementActivity.this);
                            break;
                        case "SecuGen":
                            triggerSecuGenFinger(MiniStatementActivity.this);
                            break;
                        case "Tatvik":
                            triggerTatvikFinger(MiniStatementActivity.this);
                            break;
                        case "Startek":
                            StarTekFinger();
                            break;
                    }


                }
            }
        });

        // Runs after all listeners are attached, so the scan area and submit button start out
        // disabled.
        isAllInputValid();

        new util().SlidePanelUpdate(MiniStatementActivity.this, bottomView, bottomSheetList, mLayout);


    }

    /**
     * Unregisters only if a receiver exists, then nulls it so onResume builds a new one.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    /**
     * Checks the session through util before creating the connectivity receiver. The receiver is
     * built only when onPause has left the field null.
     */
    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();

        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }

    }

    /**
     * Fires for the three fields registered in init and revalidates the form after each edit.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isAllInputValid();
    }

    /**
     * Swaps the panel title and search icon for the visible filter field. It is the reverse of
     * justHide.
     */
    public void showSearch() {
        OperatorTitleTextView.setVisibility(View.GONE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Starts with the panel HIDDEN. Wires the bank field, list item clicks, outside-fade clicks,
     * the close icon and the drag handle.
     */
    public void sliderSetup() {

        if (mLayout != null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        // Same stored-list-or-fetch logic as BankLayout. It builds a new adapter only when none
        // exists or the current one is empty, then moves the panel to COLLAPSED and then ANCHORED.
        tv_mini_bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new util().hideKeyBoard(view, MiniStatementActivity.this);
                isDeviceList = false;
                if (CommonBankList.getInstance().getBankListData() != null && !CommonBankList.getInstance().getBankListData().isEmpty()) {
                    if (getBankListCommonAdaptor(MiniStatementActivity.this) == null || getBankListCommonAdaptor(MiniStatementActivity.this).isEmpty()) {
                        bankListCommonAdaptor = new BankListCommonAdaptor(getContext(MiniStatementActivity.this), CommonBankList.getInstance().getBankListData());
                    }
                    getBottomSheetList(MiniStatementActivity.this).setAdapter(getBankListCommonAdaptor(MiniStatementActivity.this));
                    getMLayout(MiniStatementActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    getMLayout(MiniStatementActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                } else {
                    getCommonBankList(new util().showDialog(getContext(MiniStatementActivity.this)));
                }
            }
        });

        // Hides the panel and the keyboard first. It then reads the position according to
        // isDeviceList. For devices, the name goes into both DeviceTextView and tv_selectDevice so
        // both dispatch switches see it. For banks, it reads the item at the clicked position
        // through UiHelper.getTempItem and stores its name in both bank views and its IIN in
        // bankIinNumber, where a null IIN becomes "null". Validation runs after either choice.
        bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> pari, View view, int posistion, long id) {
                UiHelper.setPanelState(getMLayout(MiniStatementActivity.this), SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(view, MiniStatementActivity.this);
                if (isDeviceList) {
                    getDeviceTextView(MiniStatementActivity.this).setText("" + getDeviceType(MiniStatementActivity.this)[posistion]);
                    getTvSelectDevice(MiniStatementActivity.this).setText(getDeviceType(MiniStatementActivity.this)[posistion]);
                } else {
                    getTvMiniBankName(MiniStatementActivity.this).setText(UiHelper.getTempItem(posistion).getNAME());
                    getBankNameTextView(MiniStatementActivity.this).setText(UiHelper.getTempItem(posistion).getNAME());
                    bankIinNumber = "" + UiHelper.getTempItem(posistion).getIIN();
                    isClosing = true;
                    UiHelper.setPanelState(getMLayout(MiniStatementActivity.this), SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(getFilterEditText(MiniStatementActivity.this), MiniStatementActivity.this);
                    hideSearch();
                }
                validateInputs(MiniStatementActivity.this);
            }
        });

        // Tapping the faded area outside the panel hides the panel and keyboard and resets the
        // search UI.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.setPanelState(getMLayout(MiniStatementActivity.this), SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(getFilterEditText(MiniStatementActivity.this), MiniStatementActivity.this);
                hideSearch();
            }
        });

        // The close icon marks isClosing and hides the panel, keyboard and search, the same way a
        // bank pick does.
        CloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClosing = true;
                UiHelper.setPanelState(getMLayout(MiniStatementActivity.this), SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(getFilterEditText(MiniStatementActivity.this), MiniStatementActivity.this);
                hideSearch();
            }
        });

        // Tapping the drag handle only hides the keyboard and leaves the panel state alone.
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new util().hideKeyBoard(getFilterEditText(MiniStatementActivity.this), MiniStatementActivity.this);
            }
        });
    }

    /**
     * These static accessors let the anonymous listeners reach fields through the activity
     * instance. They return the fields as they are, so each is null until init has run.
     */
    public static EditText getAadharNumberEditText(MiniStatementActivity mainClass) {
        return mainClass.AadharNumberEditText;
    }

    public static EditText getFilterEditText(MiniStatementActivity mainClass) {
        return mainClass.filterEditText;
    }

    public static Context getContext(MiniStatementActivity mainClass) {
        return mainClass.context;
    }

    public static TextView getTvCustomerName(MiniStatementActivity mainClass) {
        return mainClass.tv_customerName;
    }

    public static ListView getBottomSheetList(MiniStatementActivity mainClass) {
        return mainClass.bottomSheetList;
    }

    public static SlidingUpPanelLayout getMLayout(MiniStatementActivity mainClass) {
        return mainClass.mLayout;
    }

    public static TextView getOperatorTitleTextView(MiniStatementActivity mainClass) {
        return mainClass.OperatorTitleTextView;
    }

    public static EditText getTvMiniBankName(MiniStatementActivity mainClass) {
        return mainClass.tv_mini_bank_name;
    }

    public static TextView getBankNameTextView(MiniStatementActivity mainClass) {
        return mainClass.BankNameTextView;
    }

    public static BankListCommonAdaptor getBankListCommonAdaptor(MiniStatementActivity mainClass) {
        return mainClass.bankListCommonAdaptor;
    }

    public static String[] getDeviceType(MiniStatementActivity mainClass) {
        return mainClass.deviceType;
    }

    public static RelativeLayout getSearchImageLayout(MiniStatementActivity mainClass) {
        return mainClass.SearchImageLayout;
    }

    public static EditText getTvSelectDevice(MiniStatementActivity mainClass) {
        return mainClass.tv_selectDevice;
    }

    public static TextView getDeviceTextView(MiniStatementActivity mainClass) {
        return mainClass.DeviceTextView;
    }

    public static RelativeLayout getParentLayout(MiniStatementActivity mainClass) {
        return mainClass.ParentLayout;
    }

    /**
     * These trigger methods let the listeners call the private capture and close methods. Each
     * forwards directly with no checks of its own.
     */
    public static void triggerMantraFinger(MiniStatementActivity mainClass) {
        mainClass.MantraFinger();

    }

    public static void triggerMorphoDevice(MiniStatementActivity mainClass) {
        mainClass.MorphoDevice();
    }

    public static void triggerTatvikFinger(MiniStatementActivity mainClass) {
        mainClass.TatvikFinger();
    }

    public static void triggerSecuGenFinger(MiniStatementActivity mainClass) {
        mainClass.SecuGenFinger();
    }

    public static void triggerCloseActivity(MiniStatementActivity mainClass) {
        mainClass.closeActivity();
    }

    /**
     * Called after list picks and number edits to recompute isValid and restyle the scan and
     * submit controls.
     */
    public static void validateInputs(MiniStatementActivity mainClass) {
        mainClass.isAllInputValid();
    }


}
