/*
 * Collects an Aadhaar number, a bank and the customer's consent, captures a fingerprint through an
 * installed RD service app, and posts a balance inquiry. onCreate calls init to bind views and
 * attach the number formatters, then sliderSetup and the click handlers. Those handlers drive one
 * sliding bottom sheet that shows the device list, the bank list or the consent panel.
 * isAllInputValid runs after every relevant text change and enables or disables submit. Consent
 * leads to onFinalClick, which starts the capture app matching the registered device.
 * onActivityResult parses the returned data and calls balanceInquiryApi, which opens the receipt
 * screen. Shared state that must stay consistent across these calls includes isDeviceList,
 * isSearch, bankIinNumber, morphoDeviceData and IciciPidData.
 */
package org.briradex.paisa.aeps.icici;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.aeps.AadhaarVerify;
import org.briradex.paisa.aeps.BankListCommonAdaptor;
import org.briradex.paisa.apiService.Body.AepsBalInquiryScanBody;
import org.briradex.paisa.apiService.DataModel.DeviceDataModel;
import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;
import org.briradex.paisa.apiService.DataModel.GetIciciBalInquiryDataModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.singleton.CommonBankList;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;
import org.briradex.paisa.utilDevices;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own TextWatcher, so every view registered with addTextChangedListener(this)
 * re-runs isAllInputValid on each edit.
 */
public class IciciBalanceInquiryActivity extends AppCompatActivity implements TextWatcher {
    /**
     * The field initializer already holds this, and init assigns it again; dialogs, adapters and
     * Retrofit callbacks use it as their Context.
     */
    public Context context = this;
    public RelativeLayout SearchImageLayout, CloseLayout, dragView;
    public RelativeLayout ParentLayout;
    public LinearLayout contentLayout,DeviceLayout,BankLayout;
    public Button  btn_inquiry_submit,btn_inquiry_scanData;
    public EditText AadharNumberEditText,tv_selectDevice, edit_inquiry_aadhaar_no,tv_inquiry_bank_name, filterEditText;
    public TextView OperatorTitleTextView, icici_business,DeviceTextView,BankNameTextView,tv_customerName;
    public ImageView SearchImageView;
    public ListView bottomSheetList;
    public SlidingUpPanelLayout mLayout;
    public View cross, bottomView;
    /**
     * Holds the digits the user actually typed into edit_inquiry_aadhaar_no, because that field
     * shows X in place of some of them.
     */
    public String aadhaarNumber = "";
    /**
     * Length of edit_inquiry_aadhaar_no after the previous change. Comparing it with the current
     * length tells a deletion from an addition.
     */
    public int lastCount = 0;
    /**
     * isSearch is true while the filter field replaces the sheet title. isClosing is set when a
     * bank is picked or the sheet is closed, and is cleared once the panel reports COLLAPSED or
     * HIDDEN.
     */
    public boolean isSearch = false,isClosing=false;
    /**
     * IciciPidData comes from the launching intent and is passed unchanged as PID_OPTIONS to every
     * capture request.
     */
    public String IciciPidData, mi,mc,dc,Hmac,Skey,rdsId,rdsVer,dpId,errCode,srno,ci,sysid,ts;
    /**
     * Set from the MORPHODEVICE result and read again when the MORPHOFINGER result is parsed, so
     * the device-info step must finish before that capture.
     */
    public DeviceDataModel morphoDeviceData;
    public BankListCommonAdaptor bankListCommonAdaptor;
    public boolean isValid = false;
    /**
     * The device picker shows this array, and the item click reads deviceType[position], so both
     * depend on the same order.
     */
    public String[] deviceType = {"Mantra", "Morpho", "Tatvik","Startek"};
    public String mainData,fingerData,msg="Please check your device or contact customer support!",bankIinNumber;
    /**
     * Tells the shared bottomSheetList click handler whether a tapped position refers to
     * deviceType or to the bank list. Each picker sets it before showing its adapter.
     */
    public boolean isDeviceList=false;
    public CheckBox consentPermissionCheckBox;
    public Button consentSubmitButton;
    /**
     * Request codes for startActivityForResult. They must stay distinct from each other and from
     * the barcode scanner's code so onActivityResult can route each result.
     */
    public static final int MORPHODEVICE = 1,MORPHOFINGER=2,MANTRAFINGER=3,SECUGENFINGER=4,TATVIKFINGER=5,STARTEKFINGER = 6,EVOLUTEFINGER=7;
    public ConnectivityReceiver receiver;
    public ImageView barcodeImageView,scanTickImageView;
    public LinearLayout ScanLayout;
    public static final int CHANGEDEVICEID = 101;

    /**
     * Back first closes an open sheet (anchored, expanded or mid-drag) and stays on screen; only a
     * collapsed or hidden panel lets back leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (mLayout != null &&
                (mLayout.getPanelState() == PanelState.ANCHORED ||
                        mLayout.getPanelState() == PanelState.EXPANDED ||
                        mLayout.getPanelState() == PanelState.DRAGGING
                )
        ) {
            mLayout.setPanelState(PanelState.HIDDEN);
        } else {
            super.onBackPressed();
            closeActivity();
        }
    }

    /**
     * overridePendingTransition must follow finish directly so the closing animation applies to
     * this exit.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icici_aeps_balance_inq_activity);

        // init has to run first: sliderSetup and every listener below dereference the views it
        // looks up.
        init();

        sliderSetup();
        // This replaces the listener init put on SearchImageLayout, because a view keeps only one
        // click listener. This version also hands the field to util().commonSearchClick and sets
        // isSearch so the panel callbacks react.
        SearchImageLayout.setOnClickListener(view -> {
            filterEditText.requestFocus();

            new util().commonSearchClick(mLayout, filterEditText, IciciBalanceInquiryActivity.this);
            showSearch();
            isSearch = true;
        });
        // Starts the ZXing scanner. Its result comes back through onActivityResult and is told
        // apart from capture results by IntentIntegrator.parseActivityResult.
        barcodeImageView.setOnClickListener(view -> {
            IntentIntegrator intentIntegrator = new IntentIntegrator(IciciBalanceInquiryActivity.this);
            intentIntegrator.initiateScan();
        });
        // Keeps the search field and keyboard in step with the panel while a search is open:
        // collapse ends the search and hides the panel, anchoring only resets the search UI, and
        // expanding brings the keyboard up.
        mLayout.addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                // hideSearch also posts a HIDDEN state 300 ms later, so a collapsed panel during
                // search ends fully hidden.
                if (isSearch && mLayout.getPanelState() == PanelState.COLLAPSED) {
                    isSearch = false;
                    new util().hideKeyBoard(filterEditText, IciciBalanceInquiryActivity.this);

                    hideSearch();
                }
                // justHide resets the search UI without touching the panel, so the anchored sheet
                // stays visible with the full list title back.
                if (isSearch && mLayout.getPanelState() == PanelState.ANCHORED) {
                    isSearch = false;
                    new util().hideKeyBoard(filterEditText, IciciBalanceInquiryActivity.this);

                    justHide();
                }
                if(isClosing && (mLayout.getPanelState() == PanelState.COLLAPSED ||
                        mLayout.getPanelState() == PanelState.HIDDEN)){
                    isClosing=false;

                }
                if (isSearch && mLayout.getPanelState() == PanelState.EXPANDED) {
                    new util().showKeyBoard(filterEditText, IciciBalanceInquiryActivity.this);


                }

            }
        });
        // Read once here, so any capture started later sends the same PID options this screen was
        // opened with.
        IciciPidData = getIntent().getStringExtra("IciciPidData");
        cross.setOnClickListener(v -> {
            closeActivity();
        });
        // Picking a device or bank sets these views' text, which triggers onTextChanged and
        // re-validates the form.
        DeviceTextView.addTextChangedListener(this);
        BankNameTextView.addTextChangedListener(this);
        // Opens the sheet as a device picker. The consent content is hidden so only the list
        // shows. noSearch removes the search icon because the device list has no filter.
        DeviceLayout.setOnClickListener(view -> {
            mLayout.setAnchorPoint(0.5f);
            OperatorTitleTextView.setText("Select Device");
            bottomSheetList.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            new util().hideKeyBoard(view, IciciBalanceInquiryActivity.this);

            if (mLayout != null) {
                // isDeviceList must be true before any item can be tapped, or the click handler
                // would read a bank entry for this position.
                mainData=null;
                isDeviceList=true;
                ArrayAdapter adapter = new ArrayAdapter<>(IciciBalanceInquiryActivity.this, android.R.layout.simple_list_item_1, deviceType);
                bottomSheetList.setAdapter(adapter);

                new util().AnchoredLayout(mLayout);
            }
            noSearch();
        });

        // Opens the sheet as a bank picker, taking the bank list from the first source that has
        // data: the singleton cache, the existing adapter, or the network.
        BankLayout.setOnClickListener(view -> {
            mLayout.setAnchorPoint(0.5f);
            OperatorTitleTextView.setText("Select Bank");
            bottomSheetList.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            new util().hideKeyBoard(view, IciciBalanceInquiryActivity.this);

            isDeviceList=false;

            // An empty or missing cache triggers a fetch. getCommonBankList sets the adapter and
            // anchors the panel itself once the response arrives.
            if (CommonBankList.getInstance().getBankListData() == null ||
                    CommonBankList.getInstance().getBankListData().isEmpty()) {
                getCommonBankList(new util().showDialog(context));
            } else if (bankListCommonAdaptor == null || bankListCommonAdaptor.isEmpty()) {
                // The cache is filled but there is no usable adapter yet, for example when another
                // screen loaded the list, so one is built from the cached data.
                bankListCommonAdaptor = new BankListCommonAdaptor(context, CommonBankList.getInstance().getBankListData());
                bottomSheetList.setAdapter(bankListCommonAdaptor);


                new util().AnchoredLayout(mLayout);

            } else {
                bottomSheetList.setAdapter(bankListCommonAdaptor);

                new util().AnchoredLayout(mLayout);
            }
            // Clearing the filter text fires the filter watcher with an empty string, so a
            // reopened list starts unfiltered.
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);
        });

        // Filters only the bank adapter. While the device list is showing, typing here does
        // nothing because that ArrayAdapter is not referenced.
        filterEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (bankListCommonAdaptor != null) {
                    bankListCommonAdaptor.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A second entry point to the device picker. Unlike DeviceLayout it leaves the title and
        // content visibility unchanged and anchors the panel directly.
        tv_selectDevice.setOnClickListener(view -> {
            mLayout.setAnchorPoint(0.5f);
            new util().hideKeyBoard(view, IciciBalanceInquiryActivity.this);

            if (mLayout != null) {
                mainData=null;
                isDeviceList=true;

                ArrayAdapter adapter = new ArrayAdapter<>(IciciBalanceInquiryActivity.this, android.R.layout.simple_list_item_1, deviceType);
                bottomSheetList.setAdapter(adapter);

                // Moving to COLLAPSED first means the following ANCHORED call starts from a
                // different state even when the sheet was already anchored.
                mLayout.setPanelState(PanelState.COLLAPSED);
                mLayout.setPanelState(PanelState.ANCHORED);
            }
        });

        // The scan area's click listener is empty. isAllInputValid only changes its clickable flag
        // and background.
        ScanLayout.setOnClickListener(view -> {
        });

        // The Verhoeff checksum runs on the digits alone. Only a passing number opens the consent
        // panel; any other input shows a snackbar and leaves the sheet closed.
        btn_inquiry_submit.setOnClickListener(view -> {
            if(AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().replace(" ",""))){
                // Anchors at 0.65 rather than 0.5, giving the consent content more of the screen
                // than the lists get.
                mLayout.setAnchorPoint(0.65f);
                // Each submit resets consent: the box is unchecked and the confirm button disabled
                // until the user ticks it again.
                consentSubmitButton.setClickable(false);
                consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
                consentPermissionCheckBox.setChecked(false);

                OperatorTitleTextView.setText("Consent");
                bottomSheetList.setVisibility(View.GONE);
                new util().hideKeyBoard(view, IciciBalanceInquiryActivity.this);

                if (mLayout != null) {
                    contentLayout.setVisibility(View.VISIBLE);
                    new util().AnchoredLayout(mLayout);
                }
                noSearch();
            }else{
                new util().snackBar(ParentLayout,"Please enter valid Aadhaar Number!", R.color.snackBarColor);
            }


        });
        // The checkbox is the only path that makes consentSubmitButton clickable, so onFinalClick
        // cannot run without a tick.
        consentPermissionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    consentSubmitButton.setClickable(true);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.blue));

                } else {
                    consentSubmitButton.setClickable(false);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));

                }
            }
        });

        // The capture flow starts here. The fingerprint request and, on success, the inquiry
        // follow through onActivityResult.
        consentSubmitButton.setOnClickListener(view -> {
            onFinalClick();
        });

        // These calls come after all listeners are attached because setOnClickListener marks a
        // view clickable. Resetting here leaves the consent and submit buttons disabled until
        // their conditions are met.
        consentSubmitButton.setClickable(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        isAllInputValid();

        new util().SlidePanelUpdate(IciciBalanceInquiryActivity.this, bottomView, bottomSheetList, mLayout);
    }

    /**
     * Used by the device picker and the consent panel, neither of which can be filtered, so the
     * search icon and field are both hidden.
     */
    public void noSearch() {
        OperatorTitleTextView.setVisibility(View.VISIBLE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.GONE);
    }

    /**
     * Sets up the panel and the listeners shared by both pickers. It starts the sheet HIDDEN, so
     * nothing shows until a picker or submit anchors it.
     */
    public void sliderSetup() {
        if (mLayout != null) {
            mLayout.setPanelState(PanelState.HIDDEN);
        }

        // Unlike BankLayout, this entry point checks only the adapter, so an empty adapter always
        // causes a network fetch even when the singleton already holds banks.
        tv_inquiry_bank_name.setOnClickListener(view -> {
            mLayout.setAnchorPoint(0.5f);
            new util().hideKeyBoard(view, IciciBalanceInquiryActivity.this);

            isDeviceList=false;

            // The fetch path anchors the panel in its callback. The else branch reuses the adapter
            // and re-anchors through COLLAPSED.
            if (bankListCommonAdaptor == null || bankListCommonAdaptor.isEmpty()) {
                getCommonBankList(new util().showDialog(context));
            } else {
                bottomSheetList.setAdapter(bankListCommonAdaptor);
                mLayout.setPanelState(PanelState.COLLAPSED);
                mLayout.setPanelState(PanelState.ANCHORED);
            }
        });

        // The panel is hidden before the selection is read, so the sheet closes on every tap
        // whichever list was showing.
        bottomSheetList.setOnItemClickListener((parent, view, position, arg3) -> {
            mLayout.setPanelState(PanelState.HIDDEN);
            new util().hideKeyBoard(view, IciciBalanceInquiryActivity.this);

            // One ListView serves both pickers, and isDeviceList decides how position is read. For
            // banks, position indexes the list the sheet shows, CommonBankList's filtered temp list.
            if(isDeviceList){
                DeviceTextView.setText(""+deviceType[position]);
            }else{
                // The same name goes to both bank text views; BankNameTextView is what validation
                // and the inquiry request read.
                tv_inquiry_bank_name.setText(CommonBankList.getInstance().getTempList().get(position).getNAME());
                BankNameTextView.setText(CommonBankList.getInstance().getTempList().get(position).getNAME());
                // The IIN is stored as text and later sent as the bank identifier in
                // balanceInquiryApi; concatenating with "" turns a null IIN into the text null.
                bankIinNumber=""+CommonBankList.getInstance().getTempList().get(position).getIIN();
                isClosing=true;

                mLayout.setPanelState(PanelState.HIDDEN);
                new util().hideKeyBoard(filterEditText, IciciBalanceInquiryActivity.this);

                hideSearch();
            }
            // Runs after either branch, so a device pick re-validates as well, even though
            // validity ignores the device.
            isAllInputValid();
        });
        // Tapping the dimmed area outside the sheet closes it and resets any search in progress.
        mLayout.setFadeOnClickListener(view -> {
            mLayout.setPanelState(PanelState.HIDDEN);
            new util().hideKeyBoard(filterEditText, IciciBalanceInquiryActivity.this);

            hideSearch();
        });

        // Marks the close as intentional; the panel listener clears isClosing once the state
        // becomes COLLAPSED or HIDDEN.
        CloseLayout.setOnClickListener(view -> {
            isClosing=true;
            mLayout.setPanelState(PanelState.HIDDEN);
            new util().hideKeyBoard(filterEditText, IciciBalanceInquiryActivity.this);
            hideSearch();
        });
        // Tapping the sheet's drag area only dismisses the keyboard, leaving the panel state as it
        // is.
        dragView.setOnClickListener(view -> {
            new util().hideKeyBoard(filterEditText, IciciBalanceInquiryActivity.this);

        });
    }

    /**
     * Resets the search UI at once but hides the panel 300 ms later through a Handler on the
     * calling thread. A panel state change made in between is overwritten when the delayed call
     * runs.
     */
    public void hideSearch() {
        try {
            isSearch = false;
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);


            Runnable hideRunnable =
                    () -> mLayout.setPanelState(PanelState.HIDDEN);

            Handler handler = new Handler();
            // Any exception from the UI calls above is caught and printed, so this method never
            // throws to its callers.
            handler.postDelayed(hideRunnable, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reset as hideSearch without the delayed HIDDEN call, used when the panel should stay
     * anchored.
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
     * Swaps the title and search icon for the filter field; the panel listener shows the keyboard
     * when the sheet later expands.
     */
    public void showSearch() {
        OperatorTitleTextView.setVisibility(View.GONE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.VISIBLE);
    }

    /**
     * The form is valid when the Aadhaar field holds exactly 12 digits once spaces are removed and
     * a bank name is set; the device choice is not checked. Every text watcher calls this, so the
     * buttons follow each keystroke.
     */
    private void isAllInputValid() {
        new StringBuilder().append("").append(mainData).toString();


        // With the formatter's spacing, 12 digits appear as 14 characters in groups of four, such
        // as 1234 5678 9012; removing the two spaces gives 12 and passes.
        if(AadharNumberEditText.getText().toString().replace(" ","").length()!=12 ||
                BankNameTextView.getText().toString().equals("")){
            isValid=false;
        }else {
            isValid=true;
        }
        // Fourteen characters means the spaced number is complete, so the keyboard is dismissed
        // while the field still has focus.
        if (AadharNumberEditText.getText().toString().length() == 14 && AadharNumberEditText.isFocused()) {
            new util().hideKeyBoard(AadharNumberEditText, IciciBalanceInquiryActivity.this);
        }



        // Clickable flags, backgrounds and the tick icon change together, so the state can be read
        // from either the look or the flag.
        if(isValid){
            ScanLayout.setClickable(true);
            ScanLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_green));
            scanTickImageView.setVisibility(View.VISIBLE);
            btn_inquiry_submit.setClickable(true);
            btn_inquiry_submit.setBackgroundColor(getResources().getColor(R.color.blue));

        }else{
            scanTickImageView.setVisibility(View.GONE);
            ScanLayout.setClickable(false);
            ScanLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_green_disable));
            btn_inquiry_submit.setClickable(false);
            btn_inquiry_submit.setBackgroundColor(getResources().getColor(R.color.bitGreen));

        }
    }
    /**
     * Chooses the capture app from the device id registered in AepsSingleton, not from the device
     * picked in the sheet. The id is first mapped to an index, and the index then selects the
     * method.
     */
    private void onFinalClick() {
        // Concatenating with "" makes a null id the text null, which falls into the default case
        // and shows the no-device snackbar.
        String osName=""+ AepsSingleton.getAepsInstance().getDeviceid();

        int i = 0;
        switch (osName) {
            case "MANTRA.MSIPL":
                i = 0;
                break;
            case "Morpho.SmartChip":
                i = 1;
                break;
            case "TATVIK.TATVIK":
                i = 3;
                break;
            case "STARTEK.ACPL":
                i = 4;
                break;
            case "SECUGEN.SGI":
                i = 2;
                break;
            case "EVOLUTE.EVOLUTE":
                i = 5;
                break;
            default:
                i=-1;
                break;
        }
        // Index 1 goes through MorphoDevice, which asks for device info first; every other index
        // starts a capture directly.
        switch (i) {
            case 0:
                MantraFinger();
                break;

            case 1:
                MorphoDevice();
                break;
            case 2:
                SecuGenFinger();
                break;
            case 3:
                TatvikFinger();
                break;
            case 4:
                StarTekFinger();
                break;
            case 5:
                EvoluteFinger();
                break;
            default:
                new util().snackBar(ParentLayout,"Sorry,no registered device found!", R.color.snackBarColor);
                break;
        }

    }
    /**
     * When the service package is installed, an INFO request goes out first. Its MORPHODEVICE
     * result is parsed into morphoDeviceData, and MorphoFinger runs only when that result's error
     * code is 919.
     */
    private void MorphoDevice() {
        if (util.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent2 = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent2.setPackage("com.scl.rdservice");
            startActivityForResult(intent2, MORPHODEVICE);
        } else {
            // When the package is missing, a dialog offers the service's store listing. An
            // exception while opening that page is reported as a snackbar.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", (arg0, arg1) -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice"));
                    startActivity(intent);
                } catch (Exception e) {
                    new util().snackBar(ParentLayout,"Something went wrong.Please try again later.", R.color.snackBarColor);

                    e.printStackTrace();
                }
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }
    /**
     * Each capture method sends the RD service CAPTURE action to an explicit component with
     * PID_OPTIONS taken from IciciPidData. The request code sent with it tells onActivityResult
     * which parser to use.
     */
    private void MantraFinger() {
        if (util.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, MANTRAFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", (arg0, arg1) -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice"));
                    startActivity(intent);
                } catch (Exception e) {
                    new util().snackBar(ParentLayout,"Something went wrong.Please try again later.", R.color.snackBarColor);

                    e.printStackTrace();
                }
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }


    /**
     * Launched only from the MORPHODEVICE result, so no installed-package check is repeated here.
     */
    private void MorphoFinger() {
        Intent intent2 = new Intent();
        intent2.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent2.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(intent2, MORPHOFINGER);
    }

    /**
     * Same capture pattern under its own request code. A missing package leads to the store dialog
     * instead of a capture.
     */
    private void SecuGenFinger() {
        if (util.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, SECUGENFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", (arg0, arg1) -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice"));
                    startActivity(intent);
                } catch (Exception e) {
                    new util().snackBar(ParentLayout,"Something went wrong.Please try again later.", R.color.snackBarColor);

                    e.printStackTrace();
                }
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        }
    }

    /**
     * Same capture pattern under its own request code. A missing package leads to the store dialog
     * instead of a capture.
     */
    private void TatvikFinger() {
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, TATVIKFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", (arg0, arg1) -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20"));
                    startActivity(intent);
                } catch (Exception e) {
                    new util().snackBar(ParentLayout,"Something went wrong.Please try again later.", R.color.snackBarColor);

                    e.printStackTrace();
                }
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        }
    }

    /**
     * Same capture pattern, except the dialog uses the framework AlertDialog and an error opening
     * the store is only printed, with no snackbar.
     */
    public void StarTekFinger() {
        if (util.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, STARTEKFINGER);
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", (arg0, arg1) -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk"));
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }


    /**
     * Same capture pattern under its own request code. A missing package leads to the store dialog
     * instead of a capture.
     */
    private void EvoluteFinger() {
        if (util.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent2 = new Intent();
            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent2.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, EVOLUTEFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", (arg0, arg1) -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice"));
                    startActivity(intent);
                } catch (Exception e) {
                    new util().snackBar(ParentLayout,"Something went wrong.Please try again later.", R.color.snackBarColor);

                    e.printStackTrace();
                }
            });
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }

    /**
     * Handles two result sources: barcode scans, which ZXing recognises by its own request code,
     * and the capture requests, routed by the switch below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns non-null only for the scanner's request code, so capture
        // results always reach the else branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (result != null) {
            new StringBuilder().append("").append(result.getContents()).toString();

            // A cancelled scan does nothing. getBarCodeAadharNumber signals failure with the text
            // "error" rather than null.
            if (resultCode == RESULT_OK) {
                new StringBuilder().append("").append(result.getContents()).toString();
                String AadharNumber=new util().getBarCodeAadharNumber(result.getContents());
                if(AadharNumber.equalsIgnoreCase("error")){
                    new util().snackBar(ParentLayout,"Can't find Aadhar Number!", R.color.snackBarColor);

                }else{
                    // Setting the text runs the Aadhaar formatter and then isAllInputValid.
                    AadharNumberEditText.setText(""+AadharNumber);
                }


            }
        } else {
            switch (requestCode) {
                // This case always returns, so it never reaches the final isAllInputValid. Its
                // only job is to store the device info and start capture when the code matches.
                case MORPHODEVICE:
                    try {
                        if (resultCode == RESULT_OK) {
                            utilDevices tempUtilDevices = new utilDevices();
                            morphoDeviceData = tempUtilDevices.morphoDeviceData(ParentLayout,data.getStringExtra("DEVICE_INFO"));
                            if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                                MorphoFinger();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                // Parses the PID data together with the device info saved earlier. An error code
                // of "0" sends the inquiry; any other code either shows the error or clears a
                // preferred package, depending on getPreferredPackage.
                case MORPHOFINGER:
                    try {
                        if (resultCode == RESULT_OK) {
                            utilDevices tempUtilDevices = new utilDevices();
                            DeviceDataModel deviceDataModel = tempUtilDevices.morphoFingerData(ParentLayout,data.getStringExtra("PID_DATA"), morphoDeviceData);
                            if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {
                                balanceInquiryApi(new util().showDialog(this),deviceDataModel);
                            } else {
                                if (tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.scl.rdservice").equalsIgnoreCase("")) {
                                    new util().snackBar(ParentLayout, deviceDataModel.getErrCode() + " : Morpho " + deviceDataModel.getErrMsg() + tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.scl.rdservice"), R.color.snackBarColor);

                                } else {
                                    tempUtilDevices.clearDefaultSetting(IciciBalanceInquiryActivity.this, "com.scl.rdservice");
                                }

                            }
                        } else {
                            // Cancelled captures and exceptions return early, so only completed
                            // results reach the re-validation after the switch.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                // Same result handling as the case above, using this service's parser. Here
                // clearDefaultSetting receives the value returned by getPreferredPackage, not the
                // package name.
                case MANTRAFINGER:
                    try {
                        if (resultCode == RESULT_OK) {
                            utilDevices tempUtilDevices = new utilDevices();
                            DeviceDataModel deviceDataModel = tempUtilDevices.mantraData(ParentLayout, data.getStringExtra("PID_DATA"));
                            if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {
                                balanceInquiryApi(new util().showDialog(this),deviceDataModel);
                            } else {
                                if (tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                                    new util().snackBar(ParentLayout, deviceDataModel.getErrCode() + " : Mantra " + deviceDataModel.getErrMsg() + tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.mantra.rdservice"), R.color.snackBarColor);

                                } else {
                                    tempUtilDevices.clearDefaultSetting(IciciBalanceInquiryActivity.this, tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.mantra.rdservice"));
                                }
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                // Same result handling as the case above, using this service's parser and package
                // name.
                case SECUGENFINGER:
                    try {
                        if (resultCode == RESULT_OK) {
                            utilDevices tempUtilDevices = new utilDevices();
                            DeviceDataModel deviceDataModel = tempUtilDevices.secugenData(ParentLayout, data.getStringExtra("PID_DATA"));
                            if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {
                                balanceInquiryApi(new util().showDialog(this),deviceDataModel);
                            } else {
                                if (tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                                    new util().snackBar(ParentLayout, deviceDataModel.getErrCode() + " : Secugen " + deviceDataModel.getErrMsg() + tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.secugen.rdservice"), R.color.snackBarColor);
                                } else {
                                    tempUtilDevices.clearDefaultSetting(IciciBalanceInquiryActivity.this, tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.secugen.rdservice"));
                                }
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                // Same result handling as the case above, using this service's parser and package
                // name.
                case TATVIKFINGER:
                    try {
                        if (resultCode == RESULT_OK) {
                            utilDevices tempUtilDevices = new utilDevices();
                            DeviceDataModel deviceDataModel = tempUtilDevices.tatvikData(ParentLayout, data.getStringExtra("PID_DATA"));
                            if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {

                                balanceInquiryApi(new util().showDialog(this),deviceDataModel);
                            } else {
                                if (tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                                    new util().snackBar(ParentLayout, deviceDataModel.getErrCode() + " : Tatvik " + deviceDataModel.getErrMsg() + tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.tatvik.bio.tmf20"), R.color.snackBarColor);
                                } else {
                                    tempUtilDevices.clearDefaultSetting(IciciBalanceInquiryActivity.this, tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.tatvik.bio.tmf20"));
                                }
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                // Same result handling as the case above, using this service's parser and package
                // name.
                case STARTEKFINGER:
                    try {
                        if (resultCode == RESULT_OK) {
                            utilDevices tempUtilDevices = new utilDevices();
                            DeviceDataModel deviceDataModel = tempUtilDevices.starTekData(ParentLayout, data.getStringExtra("PID_DATA"));
                            if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {

                                balanceInquiryApi(new util().showDialog(this),deviceDataModel);
                            } else {
                                if (tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                                    new util().snackBar(ParentLayout, deviceDataModel.getErrCode() + " : Startek" + deviceDataModel.getErrMsg() + tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.acpl.registersdk"), R.color.snackBarColor);

                                } else {
                                    tempUtilDevices.clearDefaultSetting(IciciBalanceInquiryActivity.this, tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.acpl.registersdk"));
                                }
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;

                // The RESULT_OK check sits outside the try here, but the outcome is the same:
                // cancellation and exceptions both return early.
                case EVOLUTEFINGER:
                    if (resultCode == RESULT_OK) {
                        try {
                            utilDevices tempUtilDevices = new utilDevices();
                            DeviceDataModel deviceDataModel = tempUtilDevices.EvoluteData(ParentLayout, data.getStringExtra("PID_DATA"));
                            if (deviceDataModel.getErrCode().equalsIgnoreCase("0")) {
                                balanceInquiryApi(new util().showDialog(this),deviceDataModel);
                            } else {
                                if (tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                                    new util().snackBar(ParentLayout, deviceDataModel.getErrCode() + " : Evolute" + deviceDataModel.getErrMsg() + tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.evolute.rdservice"), R.color.snackBarColor);

                                } else {
                                    tempUtilDevices.clearDefaultSetting(IciciBalanceInquiryActivity.this, tempUtilDevices.getPreferredPackage(IciciBalanceInquiryActivity.this, "com.evolute.rdservice"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                    break;
                // Request codes not produced by this screen are ignored and skip re-validation.
                default:
                    return;
            }
            // Reached only by completed capture results; it refreshes the button states after any
            // field changes made along the way.
            try {
                isAllInputValid();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Fetches banks asynchronously; Retrofit runs these callbacks on the main thread, so they may
     * touch views. The dialog passed in is dismissed first in every outcome.
     */
    public void getCommonBankList(Dialog dialog) {
        Call<ArrayList<GetCommonBankListModel>> call = RetroClient.getApiService("https://service.example/Common/").getBankListCommonApi();
        call.enqueue(new retrofit2.Callback<ArrayList<GetCommonBankListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCommonBankListModel>> call, Response<ArrayList<GetCommonBankListModel>> response) {
                dialog.dismiss();
                // Only HTTP 200 is treated as success. Other codes show a server error and leave
                // the cache and adapter as they were.
                if (response.code() == 200) {
                    try {
                        // Only a non-empty list replaces the adapter and cache; an empty or null
                        // body shows a not-found message instead.
                        if (response.body() != null && !response.body().isEmpty()) {


                            bankListCommonAdaptor = new BankListCommonAdaptor(context, response.body());
                            bottomSheetList.setAdapter(bankListCommonAdaptor);

                            // Both the full list and the temp list start as the same response.
                            // Item clicks read the temp list, so it must be filled before the
                            // sheet opens.
                            CommonBankList.getInstance().setBankListData(response.body());
                            CommonBankList.getInstance().setTempList(response.body());

                            new util().AnchoredLayout(mLayout);

                        } else {
                            new util().snackBar(ParentLayout,"Bank list not found!", R.color.snackBarColor);

                        }
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout,"Something went wrong.Please try again later.", R.color.snackBarColor);

                        e.printStackTrace();
                    }

                } else {
                    new util().snackBar(ParentLayout,"Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetCommonBankListModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout,"Connection Problem.Please try again later.", R.color.snackBarColor);

            }
        });
    }
    /**
     * Builds the inquiry body from three sources: the parsed capture, the on-screen fields
     * (Aadhaar digits, bank name, IIN), and the profile singleton. It then posts the body and, on
     * success, moves to the receipt screen.
     */
    public void balanceInquiryApi(Dialog dialog,DeviceDataModel deviceDataModel) {
        DeviceDataModel deviceDataModel1=deviceDataModel;
        AepsBalInquiryScanBody bankListBody = new AepsBalInquiryScanBody();
        bankListBody.setSaltkey("SALT_KEY_PLACEHOLDER");
        bankListBody.setSecretkey("SALT_KEY_PLACEHOLDER");
        // bankIinNumber is set only by a bank pick in the sheet. Entering a bank name any other
        // way leaves it at whatever the last pick stored.
        bankListBody.setIIN(bankIinNumber);
        // These fields are copied one-to-one from the DeviceDataModel the capture parser returned.
        bankListBody.setDpid(deviceDataModel1.getDpId());
        bankListBody.setRdsid(deviceDataModel1.getRdsId());
        bankListBody.setRdVer(deviceDataModel1.getRdsVer());
        bankListBody.setMi(deviceDataModel1.getMi());
        bankListBody.setMc(deviceDataModel1.getMc());
        bankListBody.setDc(deviceDataModel1.getDc());
        bankListBody.setDeviceSn(deviceDataModel1.getSrno());
        bankListBody.setTs(deviceDataModel1.getTs());
        bankListBody.setSysId(deviceDataModel1.getSysid());
        bankListBody.setHmac(deviceDataModel1.getHmac());
        bankListBody.setSkey(deviceDataModel1.getSkey());
        bankListBody.setCi(deviceDataModel1.getCi());
        bankListBody.setFingerdata(deviceDataModel1.getFingerData());
        bankListBody.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        bankListBody.setIp(new util().getIp(this));
        // Spaces are removed so the server receives the 12 digits without formatting.
        bankListBody.setAadhar(AadharNumberEditText.getText().toString().replace(" ",""));
        bankListBody.setPhone1(ProfileSingleton.getInstance().getMobileNo());
        // The customer number comes from the launching intent; a missing extra is sent as the text
        // null.
        bankListBody.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));
        bankListBody.setBnknme(""+BankNameTextView.getText().toString());
        bankListBody.setNmPoints(deviceDataModel1.getNmPoints());


        Call<GetIciciBalInquiryDataModel> call = RetroClient.getApiService("https://service.example/AEPS/").getIciciBalInquiryScan(bankListBody);
        call.enqueue(new retrofit2.Callback<GetIciciBalInquiryDataModel>() {
            @Override
            public void onResponse(@NonNull Call<GetIciciBalInquiryDataModel> call, @NonNull Response<GetIciciBalInquiryDataModel> response) {
                // The dialog is dismissed before any branching, so it closes on success, error and
                // exception alike.
                dialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // Only the first data entry is used. A null body, data list or status code
                        // throws inside the try and ends in the generic snackbar.
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                            String bankStatusCode=response.body().getData().get(0).getBankstatuscode();

                            // Status 10006 keeps the user on this screen with a re-initiate
                            // message. Any other bank status, including failures, goes on to the
                            // receipt.
                            if(bankStatusCode.equalsIgnoreCase("10006")){
                                new util().snackBar(ParentLayout,"Re-initiate the transaction BC is now active at bank end!", R.color.snackBarColor);

                            }else{
                                // The receipt gets the transaction details from the first data
                                // entry, plus the bank and customer names as shown on screen.
                                Intent intent = new Intent(context, IciciAepsReceiptActivity.class);
                                intent.putExtra("ActivityName","IciciBalanceInquiryActivity");
                                intent.putExtra("StatusCode",""+response.body().getStatuscode());
                                intent.putExtra("BankStatusCode",""+response.body().getData().get(0).getBankstatuscode());
                                intent.putExtra("StanNo",""+response.body().getData().get(0).getStanNo());
                                intent.putExtra("RRN",""+response.body().getData().get(0).getRrn());
                                intent.putExtra("TerminalId",""+response.body().getData().get(0).getTerminalid());
                                intent.putExtra("Balance",""+response.body().getData().get(0).getBalanceDetails());
                                intent.putExtra("BCName",""+response.body().getData().get(0).getBcname());
                                intent.putExtra("BCLocation",""+response.body().getData().get(0).getBcloc());
                                intent.putExtra("customerNo",""+response.body().getData().get(0).getCustno());
                                intent.putExtra("bankName",""+BankNameTextView.getText().toString());
                                intent.putExtra("bcCode",""+ProfileSingleton.getInstance().getAepsbcid());
                                intent.putExtra("bcMobile",""+response.body().getData().get(0).getBcmobile());
                                intent.putExtra("bcEmail",""+response.body().getData().get(0).getBcemail());
                                intent.putExtra("TxnStatus",""+response.body().getData().get(0).getTxnStatus());
                                intent.putExtra("dateTime",""+response.body().getData().get(0).getDt());
                                intent.putExtra("bankMessage",""+response.body().getData().get(0).getBankmessage());
                                intent.putExtra("customerName",""+tv_customerName.getText().toString());
                                intent.putExtra("customerAadharNo",""+response.body().getData().get(0).getCustomerAadharNo());
                                // These pass through the values this screen was launched with, so
                                // the receipt screen holds the same context.
                                intent.putExtra("IciciPidData",""+getIntent().getStringExtra("IciciPidData"));
                                intent.putExtra("edit_mobile_verify",""+getIntent().getStringExtra("edit_mobile_verify"));
                                intent.putExtra("AepsIntent",""+getIntent().getStringExtra("AepsIntent"));
                                startActivity(intent);
                                // finish runs before the transition animation, so this screen
                                // leaves the back stack once the receipt opens.
                                finish();
                                new util().OpenActivityAnimation(IciciBalanceInquiryActivity.this);
                            }

                        } else {
                            // When the data list is empty, the server's own message is shown.
                            new util().snackBar(ParentLayout,response.body().getMessage(), R.color.snackBarColor);
                        }

                    } catch (Exception e) {
                        new util().snackBar(ParentLayout,"Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(ParentLayout,"Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetIciciBalInquiryDataModel> call, @NonNull Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout,"Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Looks up every view used elsewhere; it must run after setContentView, and anything that
     * dereferences these fields must run after it. Some lookups repeat, which only reassigns the
     * same views.
     */
    public void init(){
        consentSubmitButton = findViewById(R.id.consentSubmitButton);
        consentPermissionCheckBox = findViewById(R.id.consentPermission);
        contentLayout = findViewById(R.id.contentLayout);
        filterEditText = findViewById(R.id.filterEditText);
        OperatorTitleTextView = findViewById(R.id.OperatorTitleTextView);
        SearchImageLayout = findViewById(R.id.SearchImageLayout);
        ParentLayout =  findViewById(R.id.parentLayout);
        AadharNumberEditText=findViewById(R.id.AadharNumberEditText);
        tv_selectDevice=findViewById(R.id.tv_selectDevice);
        context=this;
        cross = findViewById(R.id.cross);
        edit_inquiry_aadhaar_no = findViewById(R.id.edit_inquiry_aadhaar_no);
        tv_inquiry_bank_name = findViewById(R.id.tv_inquiry_bank_name);
        CloseLayout = findViewById(R.id.CrossLayout);
        bottomSheetList = findViewById(R.id.bottomSheetList);
        mLayout = findViewById(R.id.sliding_layout);
        dragView = findViewById(R.id.dragView);
        btn_inquiry_submit = findViewById(R.id.btn_inquiry_submit);
        btn_inquiry_scanData = findViewById(R.id.btn_inquiry_scanData);
        scanTickImageView = findViewById(R.id.scanTickImageView);
        ScanLayout = findViewById(R.id.ScanLayout);
        tv_customerName = findViewById(R.id.tv_customerName);
        BankLayout = findViewById(R.id.BankLayout);
        DeviceLayout = findViewById(R.id.DeviceLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        DeviceTextView = findViewById(R.id.DeviceTextView);
        icici_business = findViewById(R.id.icici_business);
        filterEditText =  findViewById(R.id.filterEditText);
        SearchImageLayout =  findViewById(R.id.SearchImageLayout);
        CloseLayout = findViewById(R.id.CrossLayout);
        dragView = findViewById(R.id.dragView);
        bottomView =  findViewById(R.id.bottomView);
        barcodeImageView = findViewById(R.id.barcodeImageView);
        // The customer name is shown from the launching intent and later forwarded to the receipt
        // unchanged.
        tv_customerName.setText(""+getIntent().getStringExtra("customerName"));

        tv_inquiry_bank_name.addTextChangedListener(this);
        // Onclick handler that onCreate later replaces; until then it only swaps in the filter
        // field.
        SearchImageLayout.setOnClickListener(view -> {
            filterEditText.requestFocus();
            showSearch();
        });
        // Formats the Aadhaar field into groups of four digits as the user types or deletes, then
        // re-validates.
        AadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = AadharNumberEditText.getText().toString();
                // The listener is removed around setText because setText would call onTextChanged
                // again and loop; it is re-added once the new text is set.
                AadharNumberEditText.removeTextChangedListener(this);
                // A count of 0 means text was removed. A length of 5 or 10 after a deletion means
                // the text now ends in a separator space, for example 1234 5 becoming 1234 with a
                // space, so that space is dropped as well.
                if (count == 0) {
                    if (text.length() == 5 || text.length() == 10) {
                        AadharNumberEditText.setText(text.substring(0, text.length() - 1));
                    }
                } else {

                    // Typing the fourth or eighth digit, as in 1234, reaches length 4 or 9 and
                    // appends the separator, giving 1234 followed by a space.
                    if (text.length() == 4 || text.length() == 9) {

                        AadharNumberEditText.setText(text.substring(0, text.length()) + " ");
                    } else if (text.length() == 5 || text.length() == 10) {
                        // A length of 5 or 10 while typing means a digit landed where a space
                        // belongs, as in 12345, so a space is inserted before it, giving 1234 5.
                        AadharNumberEditText.setText(text.substring(0, text.length() - 1) + " " + text.charAt(text.length() - 1));

                    }
                }
                AadharNumberEditText.addTextChangedListener(this);
                String cardNo = "card No: " + AadharNumberEditText.getText().toString().replace(" ", "");

                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end after each change, so typing continues at the end
                // after the reformatting setText calls.
                AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
            }
        });

        // Keeps the real digits in aadhaarNumber while showing digits 5 to 8 as X. It assumes one
        // character is added or removed at the end per change.
        edit_inquiry_aadhaar_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int currentCount = edit_inquiry_aadhaar_no.getText().length();

                if (currentCount != 0) {
                    // A shorter field is a deletion, so the stored digits are cut to the same
                    // length. Otherwise the last visible character is appended.
                    if (currentCount < lastCount) {
                        aadhaarNumber = aadhaarNumber.substring(0, currentCount);
                    } else {
                        aadhaarNumber = aadhaarNumber + edit_inquiry_aadhaar_no.getText().toString().charAt(edit_inquiry_aadhaar_no.getText().length() - 1);
                    }
                } else {
                    aadhaarNumber = "";
                }

                String temp = aadhaarNumber;
                String text = edit_inquiry_aadhaar_no.getText().toString();
                // Mask the middle digits of the number as they are typed
                if (text.length() > 4 && text.length() <= 8) {
                    // For lengths 5 to 8 the newly typed digit is replaced with X. For example,
                    // 12345 shows as 1234X while aadhaarNumber keeps 12345, and the next digit 6
                    // gives 1234XX with 123456 stored.
                    edit_inquiry_aadhaar_no.removeTextChangedListener(this);
                    edit_inquiry_aadhaar_no.setText(text.substring(0, text.length() - 1) + "X");
                    edit_inquiry_aadhaar_no.addTextChangedListener(this);
                }

                // This must be updated after the masking, so the next change compares against the
                // length the field now shows.
                lastCount = currentCount;
                isAllInputValid();
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                edit_inquiry_aadhaar_no.setSelection(edit_inquiry_aadhaar_no.getText().length());
            }
        });
        tv_selectDevice.addTextChangedListener(this);

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    /**
     * Shared by every view that registered the activity as a watcher, so a change to device or
     * bank text re-checks the form.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isAllInputValid();
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * Unregisters the connectivity receiver and clears the field, so onResume gets a fresh one
     * each time the screen returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver =  null;
    }

    /**
     * The session check runs on every resume, before the connectivity receiver is restored.
     */
    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        // The receiver is null after every onPause, so this always fetches a new one through
        // util().getNoInternetReceiver.
        if(receiver ==null){

            receiver=new util().getNoInternetReceiver(context);
        }
    }
}
