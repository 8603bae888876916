/*
 * Runs a cash withdrawal screen: the user enters an Aadhaar number, picks a bank from a sliding
 * bottom sheet and enters an amount, then a fingerprint is captured through an external RD service
 * app and sent with the form to the withdrawal API. The bank list, the device list and the consent
 * form all share one SlidingUpPanelLayout and one ListView; isDeviceList tells the item click
 * which list is showing, and isSearch tracks the filter box. isAllInputValid re-runs after
 * Aadhaar, amount, bank or device changes and enables or disables the scan and submit controls.
 * Submit opens the consent panel, and the consent button calls onFinalClick, which picks a capture
 * method from the registered device id. onActivityResult parses the returned PID data and calls
 * cashWithdrawApi, whose success opens IciciAepsReceiptActivity and finishes this activity.
 */
package org.briradex.paisa.aeps.icici;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import org.briradex.paisa.aeps.AadhaarVerify;
import org.briradex.paisa.aeps.BankListCommonAdaptor;
import org.briradex.paisa.apiService.Body.IciciAepsCashWithdrawScanBody;
import org.briradex.paisa.apiService.DataModel.DeviceDataModel;
import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;
import org.briradex.paisa.apiService.DataModel.GetIciciCashWithdrawScanModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.phoneRecharge.ListDataModel;
import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.singleton.CommonBankList;
import org.briradex.paisa.singleton.OpSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;
import org.briradex.paisa.utilDevices;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The View.OnClickListener interface is used only for the three add-denomination views and the
 * three buttonColor views, which onCreate registers with this; every other control gets its own
 * anonymous listener.
 */
public class IciciCashWithdrawActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them to choose
     * the parser for the returned extra. MORPHODEVICE is a device-info request that comes before
     * MORPHOFINGER, which is the actual capture.
     */
    public static final int MORPHODEVICE = 1, MORPHOFINGER = 2, MANTRAFINGER = 3;
    public static final int SECUGENFINGER = 4, TATVIKFINGER = 5;
    public static final int EVOLUTEFINGER = 7;
    public static final int STARTEKFINGER = 6;
    /**
     * One ListView serves as the bank list, the device list and the list hidden behind the consent
     * form; the adapter is swapped each time the panel opens.
     */
    public ListView bottomSheetList;
    public EditText tv_selectDevice;
    public Context context = this;
    public Button consentSubmitButton;
    public RelativeLayout ParentLayout;
    public CheckBox consentPermissionCheckBox;
    public ArrayList<ListDataModel> bankList;
    public BankListCommonAdaptor bankListCommonAdaptor;
    /**
     * IciciPidData is read from the launching intent in onCreate and passed as the PID_OPTIONS
     * extra to every capture intent. If the extra is missing, the capture apps receive null
     * options.
     */
    public String mainData, IciciPidData;
    public TextView DeviceTextView, OperatorTitleTextView, tv_customerName, BankNameTextView,icici_business;
    public LinearLayout ScanLayout, DeviceLayout, BankLayout;
    public ImageView CheckTickImageView, barcodeImageView;
    public EditText edit_aadhaar_no, edit_bank_account, tv_bank_name;
    public EditText edit_amount,AadharNumberEditText;
    public View addDenomination1, addDenomination2, addDenomination3;
    public Button buttonColor1, buttonColor2, buttonColor3;
    public View cross;
    public RelativeLayout SearchImageLayout,CloseLayout;
    public EditText filterEditText;
    public SlidingUpPanelLayout mLayout;
    public RelativeLayout dragView;
    public View bottomView;
    /**
     * Holds the result of the last isAllInputValid run.
     */
    public boolean isValid = false;
    public Button btn_submit;
    public Button btn_cashWithdraw_scanData;
    public String Skey, Hmac, errCode, srno, ci, sysid, dpId, rdsId, rdsVer, dc, mi, mc, ts, fingerData;
    /**
     * Labels shown in the device bottom sheet. The clicked position indexes this array directly,
     * and the ScanLayout and scan-button switches match the chosen label by name. Renaming or
     * reordering an entry therefore changes which capture method a label leads to.
     */
    public String[] deviceType = {"Mantra", "Morpho", "Tatvik","Startek"};
    public String bankIinNumber;
    /**
     * Carries the device info between the two capture steps. It is filled when the MORPHODEVICE
     * request returns and is passed to morphoFingerData when MORPHOFINGER returns, so MORPHOFINGER
     * must follow a successful MORPHODEVICE.
     */
    public DeviceDataModel morphoDeviceData;
    /**
     * True while the shared list shows device labels and false while it shows banks. The bottom
     * sheet item click branches on this flag, so every opener sets it before showing its list.
     */
    public boolean isDeviceList = false;
    public String msg = "Please check your device or contact customer support!";
    /**
     * True while the filter box replaces the panel title. The panel state listener and hideSearch
     * and justHide clear it.
     */
    public boolean isSearch = false;
    public ConnectivityReceiver receiver;
    /**
     * Cleared by the panel listener once the panel reaches COLLAPSED or HIDDEN. Within this class
     * it is only ever set back to false.
     */
    public boolean isClosing = false;
    /**
     * These stay at -1.0 until onCreate parses the limits from AepsSingleton. If parsing throws,
     * they remain -1.0, and both the submit check and the denomination buttons then treat any
     * positive amount as above the maximum.
     */
    public Double minLimit = -1.0, maxLimit = -1.0;
    public LinearLayout contentLayout;

    /**
     * Binds every view field. onCreate calls this before sliderSetup and before attaching any
     * listener, because all of those dereference these fields.
     */
    private void init()
    {
        consentSubmitButton = findViewById(R.id.consentSubmitButton);
        consentPermissionCheckBox = findViewById(R.id.consentPermission);
        contentLayout = findViewById(R.id.contentLayout);
        ParentLayout = findViewById(R.id.parentLayout);
        tv_selectDevice = findViewById(R.id.tv_selectDevice);
        context = this;
        OperatorTitleTextView = findViewById(R.id.OperatorTitleTextView);
        cross = findViewById(R.id.cross);
        ScanLayout = findViewById(R.id.ScanLayout);
        CheckTickImageView = findViewById(R.id.scanTickImageView);
        edit_aadhaar_no = findViewById(R.id.edit_aadhaar_no);
        edit_bank_account = findViewById(R.id.edit_bank_account);
        edit_amount = findViewById(R.id.edit_amount);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        icici_business = findViewById(R.id.icici_business);
        bottomSheetList = findViewById(R.id.bottomSheetList);
        mLayout = findViewById(R.id.sliding_layout);
        btn_submit = findViewById(R.id.btn_submit);
        btn_cashWithdraw_scanData = findViewById(R.id.btn_cashWithdraw_scanData);
        tv_customerName = findViewById(R.id.tv_customerName);
        BankLayout = findViewById(R.id.BankLayout);
        DeviceLayout = findViewById(R.id.DeviceLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        DeviceTextView = findViewById(R.id.DeviceTextView);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        filterEditText = findViewById(R.id.filterEditText);
        SearchImageLayout = findViewById(R.id.SearchImageLayout);
        CloseLayout = findViewById(R.id.CrossLayout);
        dragView = findViewById(R.id.dragView);
        bottomView = findViewById(R.id.bottomView);
        // This field is filled from the OpSingleton prepaid list; the bank sheet itself reads from
        // CommonBankList instead.
        bankList = OpSingleton.ourInstance.getPrepaidList();
        addDenomination1 = findViewById(R.id.addDenomination1);
        addDenomination2 = findViewById(R.id.addDenomination2);
        addDenomination3 = findViewById(R.id.addDenomination3);
        buttonColor1 = findViewById(R.id.buttonColor1);
        buttonColor2 = findViewById(R.id.buttonColor2);
        buttonColor3 = findViewById(R.id.buttonColor3);
        barcodeImageView = findViewById(R.id.barcodeImageView);
    }
    /**
     * Starts a fingerprint capture in the external RD service package under EVOLUTEFINGER, sending
     * IciciPidData as PID_OPTIONS; the result comes back through onActivityResult. If the package
     * is missing, it shows a dialog whose OK opens the app's store page and whose Cancel only
     * dismisses. This method is reached only from onFinalClick.
     */
    private void EvoluteFinger() {
        String packageName = "com.evolute.rdservice";
        if (util.isPackageInstalled(packageName, context.getPackageManager())) {

            Intent intent1 = new Intent();
            // The capture action combined with an explicit component sends the request to this one
            // activity even when other apps also handle the action.
            intent1.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent1.setComponent(new ComponentName(packageName, "com.evolute.rdservice.RDserviceActivity"));
            intent1.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent1, EVOLUTEFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // If no activity can handle the view intent, startActivity throws, and the
                        // catch shows a snackbar instead of crashing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Same pattern as EvoluteFinger, for its own package and the MANTRAFINGER code. It is reached
     * from onFinalClick and, through invokeMantraFinger, from the ScanLayout and scan-button
     * dispatch.
     */
    private void MantraFinger() {
        String packageName = "com.mantra.rdservice";
        if (util.isPackageInstalled(packageName, context.getPackageManager())) {

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            // The PID_DATA extra of the result is parsed in the MANTRAFINGER case of
            // onActivityResult.
            startActivityForResult(intent, MANTRAFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * First of the two-step capture. It sends the INFO action rather than the capture action,
     * under MORPHODEVICE, so the reply carries a DEVICE_INFO extra. onActivityResult continues
     * with MorphoFinger only when that reply's error code is "919"; any other code ends the flow
     * with no message.
     */
    private void MorphoDevice() {
        String packageName = "com.scl.rdservice";

        if (util.isPackageInstalled(packageName, context.getPackageManager())) {
            // setPackage keeps the INFO request inside this one package even if other RD service
            // apps answer the same action.
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage(packageName);
            startActivityForResult(intent, MORPHODEVICE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Second step of the MorphoDevice flow: the actual capture under MORPHOFINGER. There is no
     * install check here because its only caller is onActivityResult, after the same package has
     * already answered the MORPHODEVICE request with RESULT_OK.
     */
    private void MorphoFinger() {
        String packageName = "com.scl.rdservice";

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(intent, MORPHOFINGER);
    }

    /**
     * Same pattern as EvoluteFinger for its own package and the SECUGENFINGER code. It is reached
     * from onFinalClick and through invokeSecuGenFinger.
     */
    private void SecuGenFinger() {
        String packageName = "com.secugen.rdservice";
        if (util.isPackageInstalled(packageName, context.getPackageManager())) {

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, "com.secugen.rdservice.Capture"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, SECUGENFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Same pattern as EvoluteFinger for its own package and the TATVIKFINGER code. It is reached
     * from onFinalClick and through invokeTatvikFinger from both device-label switches.
     */
    private void TatvikFinger() {
        String packageName = "com.tatvik.bio.tmf20";
        if (util.isPackageInstalled(packageName, context.getPackageManager())) {

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, TATVIKFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * These static accessors, setters and invoke methods wrap the activity's fields and private
     * methods. The anonymous listeners in onCreate and sliderSetup reach state through them by
     * passing IciciCashWithdrawActivity.this. They add no checks, so a null field or an unbound
     * view passes straight through to the caller.
     */
    public static EditText getFilterEditText(IciciCashWithdrawActivity activity) {
        return activity.filterEditText;
    }

    /**
     * Each setter here returns the value it stored, so a call can be used inline.
     */
    public static String setMainData(IciciCashWithdrawActivity activity, String data) {
        activity.mainData = data;
        return data;
    }

    public static BankListCommonAdaptor setBankListCommonAdaptor(IciciCashWithdrawActivity activity, BankListCommonAdaptor adaptor) {
        activity.bankListCommonAdaptor = adaptor;
        return adaptor;
    }

    public static boolean setSearch(IciciCashWithdrawActivity activity, boolean isSearch) {
        activity.isSearch = isSearch;
        return isSearch;
    }

    public static SlidingUpPanelLayout getSlidingPanel(IciciCashWithdrawActivity activity) {
        return activity.mLayout;
    }

    public static String setBankIinNumber(IciciCashWithdrawActivity activity, String bankIinNumber) {
        activity.bankIinNumber = bankIinNumber;
        return bankIinNumber;
    }

    public static boolean setClosing(IciciCashWithdrawActivity activity, boolean isClosing) {
        activity.isClosing = isClosing;
        return isClosing;
    }

    public static BankListCommonAdaptor getBankListCommonAdaptor(IciciCashWithdrawActivity activity) {
        return activity.bankListCommonAdaptor;
    }

    public static boolean setDeviceList(IciciCashWithdrawActivity activity, boolean deviceList) {
        activity.isDeviceList = deviceList;
        return deviceList;
    }

    public static RelativeLayout getSearchImageLayout(IciciCashWithdrawActivity activity) {
        return activity.SearchImageLayout;
    }

    public static String[] getDeviceType(IciciCashWithdrawActivity activity) {
        return activity.deviceType;
    }

    public static EditText getAadharNumberEditText(IciciCashWithdrawActivity activity) {
        return activity.AadharNumberEditText;
    }

    /**
     * Called by the Aadhaar and amount text watchers and by the list item click after every change
     * that isAllInputValid reads.
     */
    public static void revalidateInputs(IciciCashWithdrawActivity activity) {
        activity.isAllInputValid();
    }

    public static EditText getTvSelectDevice(IciciCashWithdrawActivity activity) {
        return activity.tv_selectDevice;
    }

    public static RelativeLayout getParentLayout(IciciCashWithdrawActivity activity) {
        return activity.ParentLayout;
    }

    /**
     * The invoke methods give the listeners access to the private capture launchers. StarTekFinger
     * is public and is called directly instead.
     */
    public static void invokeMantraFinger(IciciCashWithdrawActivity activity) {
        activity.MantraFinger();
    }

    public static void invokeMorphoDevice(IciciCashWithdrawActivity activity) {
        activity.MorphoDevice();
    }

    public static boolean isSearch(IciciCashWithdrawActivity activity) {
        return activity.isSearch;
    }

    public static void invokeSecuGenFinger(IciciCashWithdrawActivity activity) {
        activity.SecuGenFinger();
    }

    public static void invokeTatvikFinger(IciciCashWithdrawActivity activity) {
        activity.TatvikFinger();
    }

    public static Double getMinLimit3(IciciCashWithdrawActivity activity) {
        return activity.minLimit;
    }

    public static ListView getBottomSheetList(IciciCashWithdrawActivity activity) {
        return activity.bottomSheetList;
    }

    public static LinearLayout getContentLayout(IciciCashWithdrawActivity activity) {
        return activity.contentLayout;
    }

    public static TextView getOperatorTitleTextView(IciciCashWithdrawActivity activity) {
        return activity.OperatorTitleTextView;
    }

    public static boolean isDeviceList(IciciCashWithdrawActivity activity) {
        return activity.isDeviceList;
    }

    public static Context getContext(IciciCashWithdrawActivity activity) {
        return activity.context;
    }

    /**
     * This is the consent button's only route into onFinalClick.
     */
    public static void invokeFinalClick(IciciCashWithdrawActivity activity) {
        activity.onFinalClick();
    }

    public static EditText getEditAmount(IciciCashWithdrawActivity activity) {
        return activity.edit_amount;
    }

    public static Button getConsentSubmitButton(IciciCashWithdrawActivity activity) {
        return activity.consentSubmitButton;
    }

    public static CheckBox getConsentPermissionCheckBox(IciciCashWithdrawActivity activity) {
        return activity.consentPermissionCheckBox;
    }

    public static Double getMaxLimit3(IciciCashWithdrawActivity activity) {
        return activity.maxLimit;
    }

    public static TextView getDeviceTextView(IciciCashWithdrawActivity activity) {
        return activity.DeviceTextView;
    }

    public static EditText getTvBankName(IciciCashWithdrawActivity activity) {
        return activity.tv_bank_name;
    }

    public static boolean isClosing(IciciCashWithdrawActivity activity) {
        return activity.isClosing;
    }

    public static TextView getBankNameTextView(IciciCashWithdrawActivity activity) {
        return activity.BankNameTextView;
    }

    public static TextView getTvCustomerName(IciciCashWithdrawActivity activity) {
        return activity.tv_customerName;
    }

    public static void invokeCloseActivity(IciciCashWithdrawActivity activity) {
        activity.closeActivity();
    }

    /**
     * Finishes the activity and then sets the close animation pair. Calling
     * overridePendingTransition right after finish applies those animations to this exit.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * The form is valid when the Aadhaar field holds exactly 12 characters after spaces are
     * removed, the bank label is not empty and the amount is not empty; the device choice is not
     * checked. Example: "1234 5678 9012" strips to 12 digits, so with a bank chosen and amount 500
     * the scan layout turns green with its tick and submit turns blue and clickable. Removing one
     * digit disables both again.
     */
    private void isAllInputValid() {
        isValid = AadharNumberEditText.getText().toString().replace(" ", "").length() == 12 && !UiHelper.viewTextEquals(BankNameTextView, "") && !UiHelper.isTextEmpty(edit_amount);

        // 14 is the 12 digits plus the two spaces the Aadhaar watcher inserts, so the keyboard
        // closes once the formatted number is complete while the field has focus.
        if (UiHelper.getTextLength(AadharNumberEditText) == 14 && AadharNumberEditText.isFocused()) {
            new util().hideKeyBoard(AadharNumberEditText, this);
        }
        // Clickability and colour are switched together, so the controls look disabled exactly
        // when their clicks are blocked.
        if (isValid) {
            ScanLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_green));
            ScanLayout.setClickable(true);
            CheckTickImageView.setVisibility(View.VISIBLE);
            btn_submit.setClickable(true);
            btn_submit.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            CheckTickImageView.setVisibility(View.GONE);
            ScanLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_green_disable));
            ScanLayout.setClickable(false);
            btn_submit.setClickable(false);
            btn_submit.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Chooses the capture method from the device id stored in AepsSingleton, not from the device
     * picked in the bottom sheet. The "" + turns a null id into the text "null", which falls to
     * the default snackbar instead of making the string switch throw.
     */
    private void onFinalClick() {
        String deviceid = AepsSingleton.getAepsInstance().getDeviceid() + "";

        // Each case must match the stored id exactly, including case, because switch on a String
        // uses equals.
        switch (deviceid) {
            case "MANTRA.MSIPL":
                MantraFinger();
                break;
            case "Morpho.SmartChip":
                MorphoDevice();
                break;
            case "SECUGEN.SGI":
                SecuGenFinger();
                break;
            case "STARTEK.ACPL":
                StarTekFinger();
                break;
            case "TATVIK.TATVIK":
                TatvikFinger();
                break;
            case "EVOLUTE.EVOLUTE":
                EvoluteFinger();
                break;
            default:
                new util().snackBar(ParentLayout, "Sorry,no registered device found!", R.color.snackBarColor);
                break;
        }
    }

    /**
     * Order matters: init binds the views, the limits are parsed, sliderSetup hides the panel and
     * wires the shared list, the remaining listeners are attached, and isAllInputValid runs last
     * so the controls start in the state that matches the empty form.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icici_aeps_cash_withdraw_activity);

        init();
        try {
            // The singleton stores the limits as strings. A null or non-numeric value throws here,
            // the exception is only printed, and both limits stay at -1.0.
            minLimit = Double.parseDouble(AepsSingleton.getAepsInstance().getMinLimit());
            maxLimit = Double.parseDouble(AepsSingleton.getAepsInstance().getMaxLimit());
        } catch (Exception e) {
            e.printStackTrace();
        }
        addDenomination1.setOnClickListener(this);
        addDenomination2.setOnClickListener(this);
        addDenomination3.setOnClickListener(this);

        buttonColor1.setOnClickListener(this);
        buttonColor2.setOnClickListener(this);
        buttonColor3.setOnClickListener(this);
        // Starts a ZXing barcode scan. The result returns through onActivityResult, where
        // IntentIntegrator.parseActivityResult recognises the scan's request code.
        barcodeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator qrScan = new IntentIntegrator(IciciCashWithdrawActivity.this);
                qrScan.initiateScan();
            }
        });
        // sliderSetup sets the panel to HIDDEN and attaches the list item click, the fade click
        // and the close click. The listeners below that open the panel assume that setup has
        // already run.
        sliderSetup();
        // Switches the panel header into search mode: focuses the filter box, lets util handle the
        // panel and keyboard, swaps the title for the filter field and sets isSearch.
        SearchImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFilterEditText(IciciCashWithdrawActivity.this).requestFocus();
                new util().commonSearchClick(getSlidingPanel(IciciCashWithdrawActivity.this), getFilterEditText(IciciCashWithdrawActivity.this),
                        IciciCashWithdrawActivity.this);
                showSearch();
                setSearch(IciciCashWithdrawActivity.this, true);
            }
        });

        // Keeps search mode and the keyboard in step with the panel. Each check reads
        // getPanelState() rather than newState, so each one acts on whatever state the panel
        // reports when the callback runs.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Collapsing during a search ends search mode and hides the keyboard. hideSearch
                // then posts a delayed HIDDEN, so a collapsed search panel ends up hidden.
                if (isSearch(IciciCashWithdrawActivity.this) && getSlidingPanel(IciciCashWithdrawActivity.this).getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    setSearch(IciciCashWithdrawActivity.this, false);
                    new util().hideKeyBoard(getFilterEditText(IciciCashWithdrawActivity.this), IciciCashWithdrawActivity.this);
                    hideSearch();
                }

                // Anchoring during a search also ends search mode, but justHide leaves the panel
                // where it is so the list stays visible.
                if (isSearch(IciciCashWithdrawActivity.this) && getSlidingPanel(IciciCashWithdrawActivity.this).getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    setSearch(IciciCashWithdrawActivity.this, false);
                    new util().hideKeyBoard(getFilterEditText(IciciCashWithdrawActivity.this), IciciCashWithdrawActivity.this);
                    justHide();
                }
                if (isClosing(IciciCashWithdrawActivity.this) && (getSlidingPanel(IciciCashWithdrawActivity.this).getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED ||
                        getSlidingPanel(IciciCashWithdrawActivity.this).getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)) {
                    setClosing(IciciCashWithdrawActivity.this, false);
                }
                // Reaching EXPANDED while searching raises the keyboard for the filter box.
                if (isSearch(IciciCashWithdrawActivity.this) && getSlidingPanel(IciciCashWithdrawActivity.this).getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    new util().showKeyBoard(getFilterEditText(IciciCashWithdrawActivity.this), IciciCashWithdrawActivity.this);
                }
            }
        });
        // The PID options sent to every capture app come from the launching intent and are read
        // once here.
        IciciPidData = getIntent().getStringExtra("IciciPidData");

        // Shows the customer name passed in the intent's customerName extra; cashWithdrawApi later
        // copies this label's text into the receipt.
        UiHelper.setIntentExtraText(IciciCashWithdrawActivity.this, "customerName", tv_customerName);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeCloseActivity(IciciCashWithdrawActivity.this);
            }
        });
        // Switches the shared panel to the bank list, using a 0.5 anchor. There are three cases:
        // with no cached bank list it fetches one and getCommonBankList fills the adapter and
        // anchors the panel; with a cached list but no adapter, or an empty one, it builds the
        // adapter from the cache; otherwise it reuses the existing adapter. isDeviceList is set to
        // false first, so the next item click is read as a bank.
        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSlidingPanel(IciciCashWithdrawActivity.this).setAnchorPoint(0.5f);
                getBottomSheetList(IciciCashWithdrawActivity.this).setVisibility(View.VISIBLE);
                getContentLayout(IciciCashWithdrawActivity.this).setVisibility(View.GONE);
                getOperatorTitleTextView(IciciCashWithdrawActivity.this).setText("Select Bank");
                new util().hideKeyBoard(v, IciciCashWithdrawActivity.this);
                setDeviceList(IciciCashWithdrawActivity.this, false);

                // The cache counts as empty both when it is null and when it holds no banks, so
                // either case triggers a fetch with a progress dialog.
                if (CommonBankList.getInstance().getBankListData() == null || CommonBankList.getInstance().getBankListData().isEmpty()) {
                    getCommonBankList(new util().showDialog(getContext(IciciCashWithdrawActivity.this)));
                } else if (getBankListCommonAdaptor(IciciCashWithdrawActivity.this) == null || getBankListCommonAdaptor(IciciCashWithdrawActivity.this).isEmpty()) {
                    setBankListCommonAdaptor(IciciCashWithdrawActivity.this, new BankListCommonAdaptor(getContext(IciciCashWithdrawActivity.this), CommonBankList.getInstance().getBankListData()));
                    getBottomSheetList(IciciCashWithdrawActivity.this).setAdapter(getBankListCommonAdaptor(IciciCashWithdrawActivity.this));
                    new util().AnchoredLayout(getSlidingPanel(IciciCashWithdrawActivity.this));
                } else {
                    getBottomSheetList(IciciCashWithdrawActivity.this).setAdapter(getBankListCommonAdaptor(IciciCashWithdrawActivity.this));
                    new util().AnchoredLayout(getSlidingPanel(IciciCashWithdrawActivity.this));

                }
                // Clearing the filter text also resets the adapter's filter through the watcher
                // below. The title and search icon then show again for the new list.
                getFilterEditText(IciciCashWithdrawActivity.this).setText("");
                getFilterEditText(IciciCashWithdrawActivity.this).setVisibility(View.GONE);
                getOperatorTitleTextView(IciciCashWithdrawActivity.this).setVisibility(View.VISIBLE);
                getSearchImageLayout(IciciCashWithdrawActivity.this).setVisibility(View.VISIBLE);
            }
        });
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The adapter is null until a bank list has been built, so typing in the filter
                // before then changes nothing.
                if (getBankListCommonAdaptor(IciciCashWithdrawActivity.this) != null) {
                    getBankListCommonAdaptor(IciciCashWithdrawActivity.this).getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Fills the shared list with the deviceType labels through a plain ArrayAdapter and sets
        // isDeviceList, so the item click writes a device rather than a bank. noSearch hides the
        // search icon, because this list has no filter.
        DeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSlidingPanel(IciciCashWithdrawActivity.this).setAnchorPoint(0.5f);
                getBottomSheetList(IciciCashWithdrawActivity.this).setVisibility(View.VISIBLE);
                getContentLayout(IciciCashWithdrawActivity.this).setVisibility(View.GONE);
                getOperatorTitleTextView(IciciCashWithdrawActivity.this).setText("Select Device");
                new util().hideKeyBoard(v, IciciCashWithdrawActivity.this);
                if (getSlidingPanel(IciciCashWithdrawActivity.this) != null) {
                    setMainData(IciciCashWithdrawActivity.this, null);
                    setDeviceList(IciciCashWithdrawActivity.this, true);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(IciciCashWithdrawActivity.this, android.R.layout.simple_list_item_1, getDeviceType(IciciCashWithdrawActivity.this));
                    getBottomSheetList(IciciCashWithdrawActivity.this).setAdapter(adapter);
                    (new util()).AnchoredLayout(getSlidingPanel(IciciCashWithdrawActivity.this));
                }
                noSearch();
            }
        });
        // Formats the Aadhaar number as groups of four separated by spaces. The watcher removes
        // itself before calling setText and adds itself back afterwards; without that, setText
        // would call onTextChanged again and recurse.
        AadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = getAadharNumberEditText(IciciCashWithdrawActivity.this).getText().toString();
                getAadharNumberEditText(IciciCashWithdrawActivity.this).removeTextChangedListener(this);
                // A count of 0 means text was removed. At length 5 or 10 the text ends in an
                // inserted space, which is dropped too. Example: deleting the 5 from "1234 5"
                // leaves "1234 ", which becomes "1234".
                if (count == 0) {
                    if (str.length() == 5 || str.length() == 10) {
                        getAadharNumberEditText(IciciCashWithdrawActivity.this).setText(str.substring(0, str.length() - 1));
                    }
                } else {
                    // On insertion, a length of 4 or 9 gets a trailing space, and a length of 5 or
                    // 10 gets a space before its last character. Example: "1234" becomes "1234 ",
                    // and typing 5 after the space was deleted turns "12345" into "1234 5".
                    // Lengths above 10 are left as typed.
                    if (str.length() >= 1 && str.length() <= 10) {
                        if (str.length() == 4 || str.length() == 9) {
                            getAadharNumberEditText(IciciCashWithdrawActivity.this).setText(str.substring(0, str.length()) + " ");
                        } else if (str.length() == 5 || str.length() == 10) {
                            getAadharNumberEditText(IciciCashWithdrawActivity.this).setText(str.substring(0, str.length() - 1) + " " + str.charAt(str.length() - 1));
                        }
                    }
                }
                getAadharNumberEditText(IciciCashWithdrawActivity.this).addTextChangedListener(this);
                String cardNumber = "card No: " + getAadharNumberEditText(IciciCashWithdrawActivity.this).getText().toString().replace(" ", "");
                revalidateInputs(IciciCashWithdrawActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Puts the cursor at the end after the watcher has rewritten the text, so typing
                // continues after the last digit.
                getAadharNumberEditText(IciciCashWithdrawActivity.this).setSelection(getAadharNumberEditText(IciciCashWithdrawActivity.this).getText().length());
            }
        });
        // Each change to the amount re-runs validation, so clearing the field disables scan and
        // submit at once.
        edit_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                revalidateInputs(IciciCashWithdrawActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Opens the same device list as DeviceLayout but leaves the title and content layout
        // unchanged.
        tv_selectDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().hideKeyBoard(v, IciciCashWithdrawActivity.this);

                if (getSlidingPanel(IciciCashWithdrawActivity.this) != null) {
                    setMainData(IciciCashWithdrawActivity.this, null);
                    setDeviceList(IciciCashWithdrawActivity.this, true);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(IciciCashWithdrawActivity.this, android.R.layout.simple_list_item_1, getDeviceType(IciciCashWithdrawActivity.this));
                    getBottomSheetList(IciciCashWithdrawActivity.this).setAdapter(adapter);
                    (new util()).AnchoredLayout(getSlidingPanel(IciciCashWithdrawActivity.this));
                }
            }
        });

        // Maps the device label to a capture method by name, through the index l. A label that
        // matches none of the five cases leaves l at -1, and no case runs, so the tap does
        // nothing. The case that reaches invokeMorphoDevice starts the INFO step rather than a
        // capture.
        ScanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text counts as no device chosen, and the snackbar asks
                // for one.
                if (getTvSelectDevice(IciciCashWithdrawActivity.this).getText().toString().trim().equalsIgnoreCase("")) {
                    new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Please select a device first!", R.color.snackBarColor);
                } else {
                    String deviceName = getTvSelectDevice(IciciCashWithdrawActivity.this).getText().toString();
                    int l = -1;
                    switch (deviceName) {
                        case "Mantra":
                            l = 0;
                            break;
                        case "Morpho":
                            l = 1;
                            break;
                        case "SecuGen":
                            l = 2;
                            break;
                        case "Tatvik":
                            l = 3;
                            break;
                        case "Startek":
                            l = 4;
                            break;
                        default:
                            break;
                    }
                    switch (l) {
                        case 0:
                            invokeMantraFinger(IciciCashWithdrawActivity.this);
                            break;
                        case 1:
                            invokeMorphoDevice(IciciCashWithdrawActivity.this);

                            break;
                        case 2:
                            invokeSecuGenFinger(IciciCashWithdrawActivity.this);
                            break;
                        case 3:
                            invokeTatvikFinger(IciciCashWithdrawActivity.this);
                            break;
                        case 4:
                            StarTekFinger();
                            break;
                    }
                }
            }
        });
        // Same device dispatch as ScanLayout, so either control starts a capture for the label
        // typed in tv_selectDevice.
        btn_cashWithdraw_scanData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getTvSelectDevice(IciciCashWithdrawActivity.this).getText().toString().trim().equalsIgnoreCase("")) {
                    new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Please select a device first!", R.color.snackBarColor);
                } else {
                    String deviceName = getTvSelectDevice(IciciCashWithdrawActivity.this).getText().toString();
                    int l = -1;
                    switch (deviceName) {
                        case "Mantra":
                            l = 0;
                            break;
                        case "Morpho":
                            l = 1;
                            break;
                        case "SecuGen":
                            l = 2;
                            break;
                        case "Tatvik":
                            l = 3;
                            break;
                        case "Startek":
                            l = 4;
                            break;
                        default:
                            break;
                    }
                    switch (l) {
                        case 0:
                            invokeMantraFinger(IciciCashWithdrawActivity.this);
                            break;
                        case 1:
                            invokeMorphoDevice(IciciCashWithdrawActivity.this);

                            break;
                        case 2:
                            invokeSecuGenFinger(IciciCashWithdrawActivity.this);
                            break;
                        case 3:
                            invokeTatvikFinger(IciciCashWithdrawActivity.this);
                            break;
                        case 4:
                            StarTekFinger();
                            break;
                    }
                }
            }
        });
        // Checks run in order: the minimum, then the maximum, then the Verhoeff checksum on the 12
        // digits; only when all three pass does the consent panel open. Example with limits 100
        // and 10000: amount 50 shows the minimum message, 20000 shows the maximum message, and 500
        // with a valid number opens consent. An empty amount would make Float.parseFloat throw,
        // but isAllInputValid keeps this button unclickable while the amount is empty.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getMinLimit3(IciciCashWithdrawActivity.this) > Float.parseFloat(getEditAmount(IciciCashWithdrawActivity.this).getText().toString())) {
                    new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Amount should be more than ₹" + AepsSingleton.getAepsInstance().getMinLimit() + "!", R.color.snackBarColor);
                } else {
                    if (getMaxLimit3(IciciCashWithdrawActivity.this) < Float.parseFloat(getEditAmount(IciciCashWithdrawActivity.this).getText().toString())) {
                        new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this),
                                "Amount should be less than ₹" + AepsSingleton.getAepsInstance().getMaxLimit() + "!", R.color.snackBarColor);
                    } else {
                        // Spaces from the watcher are removed so the checksum sees only the 12
                        // digits.
                        if (AadhaarVerify.validateVerhoeff(getAadharNumberEditText(IciciCashWithdrawActivity.this).getText().toString().replace(" ", ""))) {
                            // A 0.65 anchor raises the panel higher for the consent content than
                            // the 0.5 used for the lists.
                            getSlidingPanel(IciciCashWithdrawActivity.this).setAnchorPoint(0.65f);
                            // The consent button is disabled and the box unchecked each time the
                            // form is submitted, so consent has to be given again for every
                            // attempt.
                            getConsentSubmitButton(IciciCashWithdrawActivity.this).setClickable(false);
                            UiHelper.setButtonColor(IciciCashWithdrawActivity.this, R.color.bitGreen, getConsentSubmitButton(IciciCashWithdrawActivity.this));
                            getConsentPermissionCheckBox(IciciCashWithdrawActivity.this).setChecked(false);

                            getOperatorTitleTextView(IciciCashWithdrawActivity.this).setText("Consent");
                            // The list is hidden and contentLayout shown in its place; the list
                            // openers reverse this swap.
                            getBottomSheetList(IciciCashWithdrawActivity.this).setVisibility(View.GONE);
                            new util().hideKeyBoard(v, IciciCashWithdrawActivity.this);
                            if (getSlidingPanel(IciciCashWithdrawActivity.this) != null) {
                                getContentLayout(IciciCashWithdrawActivity.this).setVisibility(View.VISIBLE);
                                (new util()).AnchoredLayout(getSlidingPanel(IciciCashWithdrawActivity.this));
                            }
                            noSearch();
                        } else {
                            new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Please enter valid Aadhaar Number!", R.color.snackBarColor);
                        }
                    }
                }
            }
        });
        // Only a checked box makes the consent button clickable, and the colour follows the same
        // state.
        consentPermissionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getConsentSubmitButton(IciciCashWithdrawActivity.this).setClickable(true);
                    getConsentSubmitButton(IciciCashWithdrawActivity.this).setBackgroundColor(getResources().getColor(R.color.blue));
                } else {
                    getConsentSubmitButton(IciciCashWithdrawActivity.this).setClickable(false);
                    getConsentSubmitButton(IciciCashWithdrawActivity.this).setBackgroundColor(getResources().getColor(R.color.bitGreen));
                }
            }
        });
        // Consent leads into onFinalClick, which uses the registered device id rather than the
        // bottom-sheet choice.
        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeFinalClick(IciciCashWithdrawActivity.this);
            }
        });
        isAllInputValid();
        new util().SlidePanelUpdate(this, bottomView, bottomSheetList, mLayout);
    }

    /**
     * Handles two kinds of result. parseActivityResult returns non-null only for the barcode
     * scan's request code, and that branch fills the Aadhaar field. Every other code is a capture
     * or device-info request matched by the switch. A capture that returns RESULT_OK with error
     * code "0" goes to cashWithdrawApi with a new progress dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            String contents = "" + result.getContents();
            if (resultCode == RESULT_OK) {
                String barcodeData = "" + result.getContents();

                // getBarCodeAadharNumber signals failure with the string "error". Any other value
                // goes through setText, which fires the Aadhaar watcher and re-validates; a
                // 12-character value is past the range the watcher formats, so it stays without
                // spaces but still passes the 12-digit check.
                String AadharStr = new util().getBarCodeAadharNumber(result.getContents());
                if (AadharStr.equalsIgnoreCase("error")) {
                    new util().snackBar(ParentLayout, "Can't find Aadhar Number!", R.color.snackBarColor);
                } else {
                    AadharNumberEditText.setText("" + AadharStr);
                }
            }
        } else {
            // Inputs are re-validated only after a completed fingerprint capture
            try {
                // In each capture case, break is reached only on RESULT_OK and leads to
                // isAllInputValid below; any other result code returns straight away. MORPHODEVICE
                // always returns, whatever its outcome.
                switch (requestCode) {


                    case SECUGENFINGER:
                        if (resultCode == RESULT_OK) {
                            // The PID_DATA extra carries the capture result. The matching
                            // utilDevices parser turns it into a DeviceDataModel whose error code
                            // is "0" on success.
                            DeviceDataModel deviceModel = new utilDevices().secugenData(ParentLayout, intent.getStringExtra("PID_DATA"));

                            if (deviceModel.getErrCode().equalsIgnoreCase("0")) {
                                cashWithdrawApi(new util().showDialog(IciciCashWithdrawActivity.this), deviceModel);
                            } else {
                                // An empty preferred package means no default app is recorded, so
                                // the error code and message are shown with that empty name
                                // appended. Otherwise the recorded default is cleared through
                                // clearDefaultSetting and no message appears.
                                if (utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                                    new util().snackBar(ParentLayout, deviceModel.getErrCode() + " : Secugen " + deviceModel.getErrMsg() + utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.secugen.rdservice"), R.color.snackBarColor);

                                } else {
                                    new utilDevices().clearDefaultSetting(IciciCashWithdrawActivity.this, utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.secugen.rdservice"));
                                }
                            }
                            break;
                        }
                        return;
                    case MANTRAFINGER:
                        if (resultCode == RESULT_OK) {
                            DeviceDataModel deviceModel = new utilDevices().mantraData(ParentLayout, intent.getStringExtra("PID_DATA"));
                            if (deviceModel.getErrCode().equalsIgnoreCase("0")) {
                                cashWithdrawApi(new util().showDialog(IciciCashWithdrawActivity.this), deviceModel);
                            } else {
                                if (utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                                    new util().snackBar(ParentLayout, deviceModel.getErrCode() + " : Mantra " + deviceModel.getErrMsg() + utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.mantra.rdservice"), R.color.snackBarColor);
                                } else {
                                    new utilDevices().clearDefaultSetting(IciciCashWithdrawActivity.this, utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.mantra.rdservice"));

                                }
                            }
                            break;
                        }
                        return;
                    case TATVIKFINGER:
                        if (resultCode == RESULT_OK) {
                            DeviceDataModel deviceModel = new utilDevices().tatvikData(ParentLayout, intent.getStringExtra("PID_DATA"));
                            if (deviceModel.getErrCode().equalsIgnoreCase("0")) {
                                cashWithdrawApi(new util().showDialog(IciciCashWithdrawActivity.this), deviceModel);

                            } else {
                                if (utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                                    new util().snackBar(ParentLayout, deviceModel.getErrCode() + " : Tatvik " + deviceModel.getErrMsg() + utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.tatvik.bio.tmf20"), R.color.snackBarColor);
                                } else {
                                    new utilDevices().clearDefaultSetting(IciciCashWithdrawActivity.this, utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.tatvik.bio.tmf20"));
                                }
                            }
                            break;
                        }
                        return;
                    case MORPHODEVICE:
                        if (resultCode == RESULT_OK) {
                            // The parsed info is kept in morphoDeviceData for the MORPHOFINGER
                            // step. Only error code "919" moves on to MorphoFinger; any other code
                            // stops with no message.
                            morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout, intent.getStringExtra("DEVICE_INFO"));
                            if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                                MorphoFinger();
                            }
                        }
                        return;

                    case MORPHOFINGER:
                        if (resultCode == RESULT_OK) {
                            // Unlike the other parsers, this one also takes the device info saved
                            // by the MORPHODEVICE step.
                            DeviceDataModel deviceModel = new utilDevices().morphoFingerData(ParentLayout, intent.getStringExtra("PID_DATA"), morphoDeviceData);
                            if (deviceModel.getErrCode().equalsIgnoreCase("0")) {
                                cashWithdrawApi(new util().showDialog(IciciCashWithdrawActivity.this), deviceModel);
                            } else {
                                if (utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.scl.rdservice").equalsIgnoreCase("")) {
                                    new util().snackBar(ParentLayout, deviceModel.getErrCode() + " : Morpho " + deviceModel.getErrMsg() + utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.scl.rdservice"), R.color.snackBarColor);
                                } else {
                                    new utilDevices().clearDefaultSetting(IciciCashWithdrawActivity.this, utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.scl.rdservice"));
                                }
                            }
                            break;
                        }
                        return;
                    case EVOLUTEFINGER:
                        if (resultCode == RESULT_OK) {
                            DeviceDataModel evoluteDeviceModel = new utilDevices().EvoluteData(ParentLayout, intent.getStringExtra("PID_DATA"));
                            if (evoluteDeviceModel.getErrCode().equalsIgnoreCase("0")) {
                                cashWithdrawApi(new util().showDialog(IciciCashWithdrawActivity.this), evoluteDeviceModel);
                            } else {
                                if (utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                                    new util().snackBar(ParentLayout, evoluteDeviceModel.getErrCode() + " : Evolute" + evoluteDeviceModel.getErrMsg() + utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.evolute.rdservice"), R.color.snackBarColor);
                                } else {
                                    new utilDevices().clearDefaultSetting(IciciCashWithdrawActivity.this, utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.evolute.rdservice"));
                                }
                            }
                            break;
                        }
                        return;
                    case STARTEKFINGER:
                        if (resultCode == RESULT_OK) {
                            // The STARTEKFINGER case follows the same steps as the other captures,
                            // though its model variable reuses the evolute name.
                            DeviceDataModel evoluteDeviceModel = new utilDevices().starTekData(ParentLayout, intent.getStringExtra("PID_DATA"));
                            if (evoluteDeviceModel.getErrCode().equalsIgnoreCase("0")) {
                                cashWithdrawApi(new util().showDialog(IciciCashWithdrawActivity.this), evoluteDeviceModel);
                            } else {
                                if (utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                                    new util().snackBar(ParentLayout, evoluteDeviceModel.getErrCode() + " : Startek " + evoluteDeviceModel.getErrMsg() + utilDevices.getPreferredPackage(IciciCashWithdrawActivity.this, "com.acpl.registersdk"), R.color.snackBarColor);
                                } else {
                                    // This case passes the package name itself to
                                    // clearDefaultSetting, where the other cases pass the
                                    // preferred package returned for it.
                                    new utilDevices().clearDefaultSetting(IciciCashWithdrawActivity.this, "com.acpl.registersdk");

                                }
                            }
                            break;
                        }
                        return;
                    default:
                        return;

                }
            } catch (Exception e) {
                // An exception in any case, for example from a parser or a null intent, is printed
                // and the method returns before re-validation.
                e.printStackTrace();
                return;
            }
            try {
                // Reached only after a capture case has broken out of the switch, which happens
                // only on RESULT_OK.
                isAllInputValid();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel, whether it is expanded, anchored or mid-drag, by
        // collapsing it. Only when the panel is collapsed, hidden or absent does Back leave the
        // screen.
        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            // After the default back handling, closeActivity runs finish again and applies the
            // close animation pair.
            super.onBackPressed();
            closeActivity();
        }
    }

    /**
     * Adds a fixed step to the current amount, starting from 0 when the field is empty. The
     * buttonColor views share this listener but fall to default, so tapping them writes back the
     * same amount or shows the maximum message. Example: with amount 700, addDenomination2 makes
     * 1700; if maxLimit is 1500 the snackbar shows and the field keeps 700.
     */
    @Override
    public void onClick(View v) {
        int val = 0;
        if (!UiHelper.textEqualsIgnoreCase(edit_amount, "")) {
            // The field takes digits only, so the text is a whole number.
            val = Integer.parseInt(edit_amount.getText().toString().trim());
        }
        Animation zoomInAnimation;
        switch (v.getId()) {
            case R.id.addDenomination1:
                val = val + 500;
                // Each add view animates its matching buttonColor view rather than itself.
                zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                buttonColor1.startAnimation(zoomInAnimation);
                break;
            case R.id.addDenomination2:
                val = val + 1000;
                zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                buttonColor2.startAnimation(zoomInAnimation);
                break;
            case R.id.addDenomination3:
                val = val + 2000;
                zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                buttonColor3.startAnimation(zoomInAnimation);
                break;
            default:
                break;
        }
        // Only the maximum is checked here; the minimum is enforced when the form is submitted.
        if (val > maxLimit) {
            new util().snackBar(ParentLayout, "Amount Should be less than ₹" + AepsSingleton.getAepsInstance().getMaxLimit() + "!", R.color.snackBarColor);
        } else {
            // setText fires the amount watcher, so validation follows every accepted step.
            edit_amount.setText("" + val);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters and drops the receiver so that onResume creates a fresh one; the null check
        // stops a second pause from unregistering twice.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The session check runs on every resume, before the connectivity receiver is set up.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }

    /**
     * Replaces the title and search icon with the filter box; hideSearch and justHide undo this.
     */
    public void showSearch() {
        OperatorTitleTextView.setVisibility(View.GONE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the panel HIDDEN and wires the controls that share it. The tv_bank_name, list item,
     * fade, close and drag handlers set here all rely on the views bound in init.
     */
    public void sliderSetup() {
        if (mLayout != null)
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Opens the bank list from the bank name field. Unlike BankLayout, it moves the panel to
        // COLLAPSED and then to ANCHORED directly instead of calling util's AnchoredLayout, and it
        // always reuses an existing non-empty adapter.
        tv_bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new util().hideKeyBoard(v, IciciCashWithdrawActivity.this);

                // Without a cached list it only starts the fetch; getCommonBankList sets the
                // adapter and anchors the panel when the response arrives.
                if (CommonBankList.getInstance().getBankListData() == null || CommonBankList.getInstance().getBankListData().isEmpty()) {
                    getCommonBankList(new util().showDialog(getContext(IciciCashWithdrawActivity.this)));

                } else {
                    if (getBankListCommonAdaptor(IciciCashWithdrawActivity.this) == null || getBankListCommonAdaptor(IciciCashWithdrawActivity.this).isEmpty()) {
                        setBankListCommonAdaptor(IciciCashWithdrawActivity.this, new BankListCommonAdaptor(getContext(IciciCashWithdrawActivity.this), CommonBankList.getInstance().getBankListData()));

                    }
                    getBottomSheetList(IciciCashWithdrawActivity.this).setAdapter(getBankListCommonAdaptor(IciciCashWithdrawActivity.this));
                    getSlidingPanel(IciciCashWithdrawActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    getSlidingPanel(IciciCashWithdrawActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
                // Runs on every path, so an item clicked next is always read as a bank.
                setDeviceList(IciciCashWithdrawActivity.this, false);

            }
        });
        // Hides the panel and keyboard, then records the choice according to isDeviceList. A
        // device position indexes deviceType directly. A bank position is looked up through
        // UiHelper.getTempItem, which supplies the name for both bank fields and the IIN that
        // cashWithdrawApi sends.
        bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                UiHelper.setPanelState(getSlidingPanel(IciciCashWithdrawActivity.this), SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(view, IciciCashWithdrawActivity.this);

                if (isDeviceList(IciciCashWithdrawActivity.this)) {
                    getDeviceTextView(IciciCashWithdrawActivity.this).setText(UiHelper.newBuilder("").append(getDeviceType(IciciCashWithdrawActivity.this)[position]).toString());
                    getTvSelectDevice(IciciCashWithdrawActivity.this).setText(getDeviceType(IciciCashWithdrawActivity.this)[position]);
                    // The device label doesn't affect isAllInputValid, but validation still
                    // re-runs after the change.
                    revalidateInputs(IciciCashWithdrawActivity.this);

                } else {
                    getTvBankName(IciciCashWithdrawActivity.this).setText(UiHelper.getTempItem(position).getNAME());
                    getBankNameTextView(IciciCashWithdrawActivity.this).setText(UiHelper.getTempItem(position).getNAME());
                    setBankIinNumber(IciciCashWithdrawActivity.this, "" + UiHelper.getTempItem(position).getIIN());
                    revalidateInputs(IciciCashWithdrawActivity.this);
                    // Ends any search started from the bank list and clears the filter text before
                    // the next time the list opens.
                    hideSearch();

                }

            }
        });
        // Tapping the dimmed area outside the panel hides it, closes the keyboard and leaves
        // search mode.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.setPanelState(getSlidingPanel(IciciCashWithdrawActivity.this), SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(getFilterEditText(IciciCashWithdrawActivity.this), IciciCashWithdrawActivity.this);
                hideSearch();
            }
        });
        CloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.setPanelState(getSlidingPanel(IciciCashWithdrawActivity.this), SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(getFilterEditText(IciciCashWithdrawActivity.this), IciciCashWithdrawActivity.this);

                hideSearch();
            }
        });
        // Taps on the drag handle only close the keyboard; the panel state is left as it is.
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().hideKeyBoard(getFilterEditText(IciciCashWithdrawActivity.this), IciciCashWithdrawActivity.this);

            }
        });

    }

    /**
     * Leaves search mode and clears the filter, which through the filter watcher also resets the
     * adapter's filter. The panel is set to HIDDEN 300 ms later through a Handler created on the
     * calling thread, after the header views have switched back.
     */
    public void hideSearch() {
        try {
            isSearch = false;
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);
            final Runnable r = new Runnable() {
                public void run() {
                    getSlidingPanel(IciciCashWithdrawActivity.this).setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
            };
            new Handler().postDelayed(r, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same header reset as hideSearch but without hiding the panel. The panel listener uses it
     * when a search ends with the panel anchored.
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
     * Shows the title and removes both the search icon and the filter box. It is used for the
     * device list and the consent form, which have no filter.
     */
    public void noSearch() {
        OperatorTitleTextView.setVisibility(View.VISIBLE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.GONE);
    }

    /**
     * Same launch-or-offer-download pattern as the other capture methods, under STARTEKFINGER. It
     * builds the platform android.app.AlertDialog rather than the support one, and a failure to
     * open the store page is only printed, with no snackbar.
     */
    public void StarTekFinger() {
        String packageName = "com.acpl.registersdk";

        if (util.isPackageInstalled(packageName, context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName(packageName, "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, STARTEKFINGER);
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Builds the withdrawal request from three sources: the parsed capture in deviceModel, the
     * profile singleton, and the form on screen. The dialog is the progress dialog shown by the
     * caller, and it is dismissed on both response and failure. On success it opens the receipt
     * activity and finishes this one.
     */
    public void cashWithdrawApi(final Dialog dialog, DeviceDataModel deviceModel) {
        IciciAepsCashWithdrawScanBody scanData = new IciciAepsCashWithdrawScanBody();
        scanData.setSaltkey("YOUR_SALT_KEY");
        scanData.setSecretkey("YOUR_SECRET_KEY");
        scanData.setUserid(ProfileSingleton.getInstance().getUserId());
        // bankIinNumber is set only by a bank list click, so it reflects the last bank picked in
        // the sheet.
        scanData.setIIN(bankIinNumber);
        scanData.setDpid(deviceModel.getDpId());
        scanData.setRdsid(deviceModel.getRdsId());
        scanData.setRdVer(deviceModel.getRdsVer());
        scanData.setMi(deviceModel.getMi());
        scanData.setMc(deviceModel.getMc());
        scanData.setDc(deviceModel.getDc());
        scanData.setDeviceSn(deviceModel.getSrno());

        scanData.setTs(deviceModel.getTs());
        scanData.setSysId(deviceModel.getSysid());
        scanData.setHmac(deviceModel.getHmac());
        scanData.setSkey(deviceModel.getSkey());

        scanData.setCi(deviceModel.getCi());
        scanData.setFingerdata(deviceModel.getFingerData());
        scanData.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        scanData.setIp(new util().getIp(IciciCashWithdrawActivity.this));
        scanData.setPhone1(ProfileSingleton.getInstance().getMobileNo());
        // The Aadhaar value is sent without the spaces the watcher adds, and the amount is sent
        // trimmed, exactly as entered.
        scanData.setAadhar(getAadharNumberEditText(IciciCashWithdrawActivity.this).getText().toString().replace(" ", ""));
        scanData.setAmount(getEditAmount(IciciCashWithdrawActivity.this).getText().toString().trim());
        scanData.setFromaccount("000000000");
        // A missing edit_mobile_verify extra is sent as the text "null" because of the "" +
        // concatenation.
        scanData.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));
        scanData.setBnknme("" + BankNameTextView.getText().toString());
        scanData.setNmPoints(deviceModel.getNmPoints());

        RetroClient.getApiService("https://api.service.example/AEPS/").getIciciCashWithdrawScan(scanData).enqueue(new retrofit2.Callback<GetIciciCashWithdrawScanModel>() {
            @Override
            public void onResponse(Call<GetIciciCashWithdrawScanModel> call, Response<GetIciciCashWithdrawScanModel> response) {
                dialog.dismiss();
                // Only HTTP 200 is handled as a reply; any other code gets the generic server
                // error snackbar.
                if (response.code() == 200) {

                    try {
                        // Only the first element of the data list is read. A null body makes these
                        // calls throw inside the try, which shows the generic error snackbar.
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                            // This one bank status code stops the flow with a message asking to
                            // re-initiate; any other status, including failures, goes on to the
                            // receipt.
                            if (response.body().getData().get(0).getBankstatuscode().equalsIgnoreCase("10006")) {
                                new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Re-initiate the transaction BC is now active at bank end!", R.color.snackBarColor);

                            } else {
                                // The receipt receives response fields alongside values from this
                                // screen and from the launching intent; every value is turned into
                                // text with "" +, so a null becomes "null".
                                Intent intent = new Intent(getContext(IciciCashWithdrawActivity.this), IciciAepsReceiptActivity.class);
                                intent.putExtra("ActivityName", "IciciCashWithdrawActivity");
                                intent.putExtra("StatusCode", "" + response.body().getStatuscode());
                                intent.putExtra("BankStatusCode", "" + response.body().getData().get(0).getBankstatuscode());
                                intent.putExtra("Message", "" + response.body().getMessage());
                                intent.putExtra("DateTime", "" + response.body().getData().get(0).getDt());
                                intent.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalid());
                                intent.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                                intent.putExtra("Stan", "" + response.body().getData().get(0).getStanNo());
                                intent.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                                // If the response amount is null or empty, the entered amount is
                                // used instead. Example: a response amount of "" with 500 in the
                                // field puts "500" on the receipt.
                                intent.putExtra("TxnAmount", response.body().getData().get(0).getTxnamount() == null || response.body().getData().get(0).getTxnamount().equals("") ? "" + getEditAmount(IciciCashWithdrawActivity.this).getText().toString().trim() : "" + response.body().getData().get(0).getTxnamount());
                                intent.putExtra("BCName", "" + response.body().getData().get(0).getBcname());
                                intent.putExtra("BCLocation", "" + response.body().getData().get(0).getBcloc());
                                intent.putExtra("customerNo", "" + response.body().getData().get(0).getCustno());
                                intent.putExtra("bankName", "" + getBankNameTextView(IciciCashWithdrawActivity.this).getText().toString());
                                intent.putExtra("bcCode", "" + ProfileSingleton.getInstance().getAepsbcid());
                                intent.putExtra("bcMobile", "" + response.body().getData().get(0).getBcmobile());
                                intent.putExtra("customerAadharNo", "" + response.body().getData().get(0).getCustomerAadharNo());
                                intent.putExtra("bcEmail", "" + response.body().getData().get(0).getBcemail());
                                intent.putExtra("Remarks", "" + response.body().getMessage());
                                intent.putExtra("bankMessage", "" + response.body().getData().get(0).getBankmessage());
                                intent.putExtra("customerName", "" + getTvCustomerName(IciciCashWithdrawActivity.this).getText().toString());
                                // The launching intent's AepsIntent, IciciPidData and
                                // edit_mobile_verify extras are passed on so the receipt screen
                                // has them too.
                                intent.putExtra("AepsIntent", "" + getIntent().getStringExtra("AepsIntent"));
                                intent.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                                intent.putExtra("BalanceDetails", "" + response.body().getData().get(0).getBalanceDetails());
                                intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                                startActivity(intent);
                                // This screen finishes once the receipt starts, so Back from the
                                // receipt doesn't return to this form.
                                finish();
                                new util().OpenActivityAnimation(IciciCashWithdrawActivity.this);

                            }

                        } else {
                            new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), response.body().getMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<GetIciciCashWithdrawScanModel> call, Throwable t) {
                // A network failure dismisses the progress dialog and shows a connection message;
                // the form keeps its values for a retry.
                UiHelper.dismissDialog(dialog).snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });

    }

    /**
     * Fetches the bank list, builds the adapter, shows it and anchors the panel. It caches the
     * result in CommonBankList as both the full list and the temp list, so later bank sheet
     * openings skip the network.
     */
    public void getCommonBankList(final Dialog dialog) {
        RetroClient.getApiService("https://api.service.example/Common/").getBankListCommonApi().enqueue(new retrofit2.Callback<ArrayList<GetCommonBankListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCommonBankListModel>> call, Response<ArrayList<GetCommonBankListModel>> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // A null or empty body is reported as bank list not found, and the cache
                        // stays empty so the next opening fetches again.
                        if (response.body() != null && !response.body().isEmpty()) {
                            setBankListCommonAdaptor(IciciCashWithdrawActivity.this, new BankListCommonAdaptor(getContext(IciciCashWithdrawActivity.this), response.body()));
                            getBottomSheetList(IciciCashWithdrawActivity.this).setAdapter(getBankListCommonAdaptor(IciciCashWithdrawActivity.this));
                            // The cache is filled after the adapter is set, so an exception while
                            // building the adapter leaves the cache empty.
                            CommonBankList.getInstance().setBankListData(response.body());
                            CommonBankList.getInstance().setTempList(response.body());
                            new util().AnchoredLayout(getSlidingPanel(IciciCashWithdrawActivity.this));
                        } else {
                            new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Bank list not found!", R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        UiHelper.printError(e).snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);

                    }
                } else {
                    new util().snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetCommonBankListModel>> call, Throwable t) {
                // On failure the dialog is dismissed and a snackbar shown; nothing is cached, so
                // the next bank tap retries.
                UiHelper.dismissDialog(dialog).snackBar(getParentLayout(IciciCashWithdrawActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });


    }


}
