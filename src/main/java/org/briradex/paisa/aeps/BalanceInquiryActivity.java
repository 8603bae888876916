/*
 * Runs a fingerprint-based balance inquiry: the user types or scans an Aadhaar number, picks a
 * bank from a sliding bottom panel, ticks a consent box, and then a capture app chosen from the
 * stored device id returns PID data. That data is posted with the bank IIN to the AEPS balance
 * endpoint. One SlidingUpPanelLayout shows three things in turn: the bank list, the device list
 * and the consent view. The isDeviceList, isSearch and isClosing flags tell the shared listeners
 * which of these is showing. The Aadhaar, bank and device watchers all call isAllInputValid, which
 * turns the submit controls on only when the input is complete. Capture apps are started with
 * request codes equal to the device constants, so onActivityResult can route on them after it
 * first checks for a ZXing barcode result; a good reply opens AepsReceiptActivity and closes this
 * screen.
 */
package org.briradex.paisa.aeps;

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
import org.briradex.paisa.apiService.Body.AepsBalInquiryScanBody;
import org.briradex.paisa.apiService.DataModel.DeviceDataModel;
import org.briradex.paisa.apiService.DataModel.GetBalInquiryScanModel;
import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.singleton.CommonBankList;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;
import org.briradex.paisa.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TextWatcher itself so one instance can be registered on the bank name, device and
 * selection fields; only onTextChanged does work, and it just re-runs isAllInputValid.
 */
public class BalanceInquiryActivity extends AppCompatActivity implements TextWatcher {

    /**
     * These values double as the request codes passed to startActivityForResult by the capture
     * methods, and onActivityResult switches on them. Each constant must therefore stay equal to
     * the literal code its method passes: for example, MantraFinger passes 3, which matches
     * MANTRAFINGER. MORPHOFINGER is reached only through MorphoFinger, after the device-info step,
     * never straight from onFinalClick.
     */
    public static final int MORPHODEVICE =1 ;
    public static final int MORPHOFINGER =2 ;
    public static final int MANTRAFINGER =3 ;
    public static final int SECUGENFINGER =4 ;
    public static final int TATVIKFINGER =5 ;
    public static final int STARTEKFINGER =6 ;
    public static final int EVOLUTEFINGER =7 ;
    public static final int CHANGEDEVICEID =101 ;

    /**
     * Recomputed by isAllInputValid on every watched text change; it drives whether the scan
     * layout and submit button can be clicked.
     */
    public boolean isValid = false;
    public RelativeLayout ParentLayout, CloseLayout, SearchImageLayout,dragView;
    public View cross;
    public TextView OperatorTitleTextView, DeviceTextView, PRWalletBalance,BankNameTextView;
    public LinearLayout BankLayout, DeviceLayout;
    public LinearLayout contentLayout,ScanLayout;
    public EditText AadharNumberEditText, filterEditText, tv_selectDevice;
    public Context context = this;
    public ListView bottomSheetList;
    /**
     * The list position in the bottom sheet indexes this array directly in the item-click handler,
     * so the adapter built from it must keep the same order.
     */
    public String[] deviceType = {"Mantra", "Morpho", "Tatvik", "Startek"};
    /**
     * Set to true when the device list is put into the bottom sheet and false for the bank list;
     * the shared item-click listener reads it to know which list a position belongs to.
     */
    public boolean isDeviceList = false;
    public String fingerData, mainData;
    public Button btn_inquiry_submit,btn_inquiry_scanData,consentSubmitButton;
    public ImageView SearchImageView,barcodeImageView,scanTickImageView;
    public CheckBox consentPermissionCheckBox;
    public String msg = "Please check your device or contact customer support!";
    public BankListCommonAdaptor bankListCommonAdaptor;
    public EditText tv_inquiry_bank_name;
    public TextView tv_customerName;
    public EditText edit_inquiry_aadhaar_no;
    /**
     * Holds the real typed digits of edit_inquiry_aadhaar_no while that field shows some of them
     * masked; lastCount is the field length seen on the previous change, used to tell typing from
     * deleting.
     */
    public String aadhaarNumber = "";
    public int lastCount = 0;
    /**
     * isSearch marks that the filter box was opened from the search icon, so panel state changes
     * can close it again. isClosing is set when the panel is dismissed by a selection or the
     * cross, and is cleared once the panel reaches COLLAPSED or HIDDEN.
     */
    public boolean isSearch = false, isClosing = false;
    public SlidingUpPanelLayout mLayout;
    public View bottomView;
    public String Skey,mi,rdsId,rdsVer,dpId,Hmac,ci,errCode,sysid,srno,ts,dc,mc,PidData;
    /**
     * Filled from the chosen bank entry in the list click handler and sent as the IIN in
     * balanceInquiryApi; it stays null until a bank has been picked.
     */
    public String bankIinNumber;
    /**
     * Keeps the parsed result of the device-info request between the two steps of the MorphoDevice
     * flow, so the later capture result can be parsed against it.
     */
    public DeviceDataModel morphoDeviceData;
    /**
     * Created in onResume only when null and set back to null in onPause, so each resume gets a
     * fresh instance.
     */
    public ConnectivityReceiver receiver;

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout, and before sliderSetup and the rest of onCreate, which attach listeners to these
     * views. Some lookups are repeated, and the later assignment simply overwrites the earlier one
     * with the same view.
     */
    public void init() {
        consentSubmitButton = findViewById(R.id.consentSubmitButton);
        consentPermissionCheckBox = findViewById(R.id.consentPermission);
        contentLayout = findViewById(R.id.contentLayout);
        filterEditText = findViewById(R.id.filterEditText);
        OperatorTitleTextView = findViewById(R.id.OperatorTitleTextView);
        SearchImageLayout = findViewById(R.id.SearchImageLayout);
        ParentLayout = findViewById(R.id.parentLayout);

        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        tv_selectDevice = findViewById(R.id.tv_selectDevice);
        context = this;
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
        BankLayout=findViewById(R.id.BankLayout);
        DeviceLayout=findViewById(R.id.DeviceLayout);
        BankNameTextView=findViewById(R.id.BankNameTextView);
        DeviceTextView=findViewById(R.id.DeviceTextView);
        PRWalletBalance=findViewById(R.id.PRWalletBalance);
        filterEditText = findViewById(R.id.filterEditText);
        SearchImageLayout = findViewById(R.id.SearchImageLayout);
        CloseLayout = findViewById(R.id.CrossLayout);
        dragView = findViewById(R.id.dragView);
        bottomView = findViewById(R.id.bottomView);
        barcodeImageView = findViewById(R.id.barcodeImageView);

        // Prefixing with "" turns a missing extra into the text "null" rather than passing null to
        // setText.
        tv_customerName.setText("" + getIntent().getStringExtra("customerName"));

        // Registers the activity's own TextWatcher, so a change to the bank field re-runs
        // validation.
        tv_inquiry_bank_name.addTextChangedListener(BalanceInquiryActivity.this);
     SearchImageLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             filterEditText.requestFocus();
             showSearch();
         }
     });
 
     // Formats the Aadhaar number in groups of four digits separated by spaces
     AadharNumberEditText.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
 
         }
 
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
             String initial = AadharNumberEditText.getText().toString();
             // The listener is removed while this method calls setText, because setText would
             // otherwise fire onTextChanged again and format the text repeatedly; it is re-added
             // straight after.
             AadharNumberEditText.removeTextChangedListener(this);
             // A count of zero means characters were removed. If the text is left with a trailing
             // space, the space is dropped too: deleting the 5 from "1234 5" leaves "1234 "
             // (length 5), which becomes "1234".
             if (count == 0) {
                 if (initial.length() == 5 || initial.length() == 10) {
                     AadharNumberEditText.setText(initial.substring(0, initial.length() - 1));
                 }
             } else {
                 if (initial.length() >= 1 && initial.length() <= 10) {
                     // While typing, at lengths 4 or 9 a space is appended, so "1234" becomes
                     // "1234 ". At lengths 5 or 10 with no space yet, for example after a space
                     // was deleted, a space is inserted before the last character: "12345" becomes
                     // "1234 5". Lengths above 10 are left alone, so a full entry ends as 14
                     // characters, such as "1234 5678 9012".
                     if (initial.length() == 4 || initial.length() == 9) {
                         AadharNumberEditText.setText(initial.substring(0, initial.length()) + " ");
                     } else if (initial.length() == 5 || initial.length() == 10) {
                         AadharNumberEditText.setText(initial.substring(0, initial.length() - 1) + " " + initial.charAt(initial.length() - 1));
                     }
                 }
             }
             AadharNumberEditText.addTextChangedListener(this);
             String AadharNum = "card No: " + AadharNumberEditText.getText().toString().replace(" ", "");
             isAllInputValid();
         }
 
         @Override
         public void afterTextChanged(Editable s) {
             // Moves the cursor to the end after each change, since the setText calls above would
             // otherwise leave it at the start.
             AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
         }
     });
 
     // Keeps the typed digits in aadhaarNumber while masking characters 5 to 8 with X
     edit_inquiry_aadhaar_no.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
 
         }
 
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
             // Mirrors the field into aadhaarNumber. An empty field clears it, and a shorter field
             // truncates it to the new length. Otherwise the last visible character is appended,
             // which assumes each change adds one character at the end.
             int ic = edit_inquiry_aadhaar_no.getText().length();
             if (ic == 0) {
                 aadhaarNumber = "";
             } else if (ic < lastCount) {
                 aadhaarNumber = aadhaarNumber.substring(0, ic);
             } else {
                 aadhaarNumber = aadhaarNumber + edit_inquiry_aadhaar_no.getText().toString().
                         charAt(edit_inquiry_aadhaar_no.getText().length() - 1);
             }
             String s_edtAadhar = edit_inquiry_aadhaar_no.getText().toString();
             // Only the 5th to 8th characters get masked. Typing 7 after "1234" stores "12347" in
             // aadhaarNumber but shows "1234X"; from the 9th character on, the typed digit stays
             // visible. The listener is detached around setText so the masking does not re-enter
             // this method.
             if (s_edtAadhar.length() > 4 && s_edtAadhar.length() <= 8) {
                 edit_inquiry_aadhaar_no.removeTextChangedListener(this);
                 edit_inquiry_aadhaar_no.setText(s_edtAadhar.substring(0, s_edtAadhar.length() - 1) + "X");
                 edit_inquiry_aadhaar_no.addTextChangedListener(this);
             }
             lastCount = ic;
             isAllInputValid();
         }
 
         @Override
         public void afterTextChanged(Editable s) {
             edit_inquiry_aadhaar_no.setSelection(edit_inquiry_aadhaar_no.getText().length());
         }
     });
     // Re-validates whenever the selected device text changes.
     tv_selectDevice.addTextChangedListener(this);

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shared callback for every field the activity registered itself on; it only recomputes the
     * enabled state of the submit controls.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isAllInputValid();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Swaps the panel title for the filter box; the search icon is hidden so it cannot be tapped
     * again while filtering.
     */
    public void showSearch() {
        OperatorTitleTextView.setVisibility(View.GONE);
        SearchImageLayout.setVisibility(View.GONE);
          filterEditText.setVisibility(View.VISIBLE);
    }
    /**
     * Used for the device list and consent view, where there is nothing to filter: the title shows
     * and both the search icon and the filter box are hidden.
     */
    public void noSearch() {
        OperatorTitleTextView.setVisibility(View.VISIBLE);
          SearchImageLayout.setVisibility(View.GONE);
          filterEditText.setVisibility(View.GONE);
    }
    /**
     * Clears the filter text, which through the filter watcher resets the bank adapter's filter,
     * and restores the title and search icon. It then hides the panel.
     */
    public void hideSearch() {
        try {
            isSearch = false;
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);
            Runnable waitRunnable = new Runnable() {
                @Override
                public void run() {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
            };
            // The Handler is created on the calling UI thread, so the panel is hidden on that
            // thread 300 ms later rather than at once.
            Handler handler = new Handler();
            handler.postDelayed(waitRunnable,300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same search reset as hideSearch, but the panel keeps its current state; used when the panel
     * settles at ANCHORED.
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
  * Starts with the panel hidden and wires the list and close controls. It reads mLayout,
  * bottomSheetList, CloseLayout and dragView, so init must already have run.
  */
 public void sliderSetup() {
     if (mLayout != null) {
         mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
     }
     tv_inquiry_bank_name.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             new util().hideKeyBoard(v, BalanceInquiryActivity.this);
             isDeviceList = false;
             if (bankListCommonAdaptor != null && !bankListCommonAdaptor.isEmpty()) {
                 bottomSheetList.setAdapter(bankListCommonAdaptor);
                 // Setting COLLAPSED before ANCHORED puts the panel in a known state first, so the
                 // anchor call moves it even when it was hidden.
                 mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                 mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
             } else {
                 // With no adapter built yet, the list is fetched; getCommonBankList dismisses the
                 // dialog made here on both success and failure.
                 getCommonBankList(new util().showDialog(context));
             }
         }
     });
     bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
             mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
             new util().hideKeyBoard(view, BalanceInquiryActivity.this);
             // Device picks only update the device label. Bank picks read name and IIN from the
             // shared CommonBankList data at the same position, so that list must match what the
             // adapter shows.
             if (isDeviceList) {
                 DeviceTextView.setText("" + deviceType[postion]);
             } else {
                 tv_inquiry_bank_name.setText(CommonBankList.getInstance().getBankListData().get(postion).getNAME());
                 BankNameTextView.setText(CommonBankList.getInstance().getBankListData().get(postion).getNAME());
                 // The "" prefix turns a missing IIN into the text "null" instead of a null field.
                 bankIinNumber= ""+CommonBankList.getInstance().getBankListData().get(postion).getIIN();
                 isClosing = true;
                 mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                 new util().hideKeyBoard(filterEditText, BalanceInquiryActivity.this);
                 hideSearch();
             }
             isAllInputValid();
         }
     });

     // A tap on the dimmed area outside the panel closes it and resets any open search, like the
     // cross button.
     mLayout.setFadeOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
             new util().hideKeyBoard(filterEditText, BalanceInquiryActivity.this);
             hideSearch();
         }
     });

     // Sets isClosing before hiding, so the panel listener clears it once the panel reports
     // COLLAPSED or HIDDEN.
     CloseLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             isClosing = true;
             mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
             new util().hideKeyBoard(filterEditText, BalanceInquiryActivity.this);
             hideSearch();
         }
     });
     // Taps on the panel header only close the keyboard.
     dragView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             new util().hideKeyBoard(filterEditText, BalanceInquiryActivity.this);
         }
     });

 }
    /**
     * Order matters here: init finds the views, sliderSetup attaches the list listeners, and the
     * final isAllInputValid sets the starting enabled state after all click listeners are
     * attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_balance_inq_activity);

        init();
        sliderSetup();
        SearchImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterEditText.requestFocus();
                // Besides showing the filter box, this sets isSearch, so the panel listener later
                // knows to close search when the panel settles.
                new util().commonSearchClick(mLayout, filterEditText,
                        BalanceInquiryActivity.this);
                showSearch();
                isSearch = true;
            }
        });
        // Starts the ZXing scanner; its result comes back through onActivityResult and is picked
        // out there by IntentIntegrator.parseActivityResult.
        barcodeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (new IntentIntegrator(BalanceInquiryActivity.this)).initiateScan();
            }
        });
        // Reacts to where the panel settles, reading the panel's current state rather than
        // newState. With search active, COLLAPSED closes both search and panel, ANCHORED resets
        // search but keeps the panel, and EXPANDED brings up the keyboard for the filter box.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    isSearch = false;
                    new util().hideKeyBoard(filterEditText, BalanceInquiryActivity.this);
                    hideSearch();
                }

                if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    isSearch = false;
                    new util().hideKeyBoard(filterEditText, BalanceInquiryActivity.this);
                    justHide();
                }
                if (isClosing && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED
                        || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)) {
                    isClosing = false;
                }
                if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    new util().showKeyBoard(filterEditText, BalanceInquiryActivity.this);
                }
            }
        });

        // The PID options text passed in by the caller; every capture method forwards it as the
        // PID_OPTIONS extra, and the receipt screen receives it back.
        PidData=getIntent().getStringExtra("pidData");
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
        // Shows the wallet balance once at creation time; it is not refreshed while this screen is
        // open.
        PRWalletBalance.setText("₹"+ ProfileSingleton.getInstance().getWalletBalance()+"");
        // The selected-device and selected-bank labels also re-run validation when their text
        // changes.
        DeviceTextView.addTextChangedListener(this);
        BankNameTextView.addTextChangedListener(this);
        // Loads the fixed device names into the shared list and sets isDeviceList, so the
        // item-click handler writes into DeviceTextView. mainData is cleared so no earlier finger
        // data is kept for a new device.
        DeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperatorTitleTextView.setText("Select Device");
                bottomSheetList.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                new util().hideKeyBoard(v, BalanceInquiryActivity.this);
                // Show List on Slider layout
                if(mLayout!=null){
                    mainData=null;
                    isDeviceList = true;
                    ArrayAdapter<String> deviceListAdaptor = new ArrayAdapter<String>(BalanceInquiryActivity.this,
                            android.R.layout.simple_list_item_1, deviceType);
                    bottomSheetList.setAdapter(deviceListAdaptor);
                    new util().AnchoredLayout(mLayout);
                }
                noSearch();
            }
        });
        // Three cases: no cached bank list means a network fetch; a cached list without a usable
        // adapter gets a new adapter; otherwise the existing adapter is reused. In each case the
        // filter box is reset and the search icon shown.
        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperatorTitleTextView.setText("Select Bank");
                bottomSheetList.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                new util().hideKeyBoard(v, BalanceInquiryActivity.this);
                isDeviceList = false;
                if (CommonBankList.getInstance().getBankListData() == null
                        || CommonBankList.getInstance().getBankListData().isEmpty()) {
                    getCommonBankList(new util().showDialog(context));
                } else if (bankListCommonAdaptor == null || bankListCommonAdaptor.isEmpty()) {
                    bankListCommonAdaptor = new BankListCommonAdaptor(context, CommonBankList.getInstance().getBankListData());
                    bottomSheetList.setAdapter(bankListCommonAdaptor);
                    new util().AnchoredLayout(mLayout);
                } else {
                    bottomSheetList.setAdapter(bankListCommonAdaptor);
                    new util().AnchoredLayout(mLayout);
                }
                filterEditText.setText("");
                filterEditText.setVisibility(View.GONE);
                OperatorTitleTextView.setVisibility(View.VISIBLE);
                SearchImageLayout.setVisibility(View.VISIBLE);
            }
        });
         // Only the bank adapter is filtered; while the device list is showing, the typed text has
         // no effect on it.
         filterEditText.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 if (bankListCommonAdaptor != null) {
                     bankListCommonAdaptor.getFilter().filter(s);
                 }
             }

             @Override
             public void afterTextChanged(Editable s) {
 
             }
         });
        // Same device list setup as DeviceLayout, but anchored through an explicit COLLAPSED then
        // ANCHORED step.
        tv_selectDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().hideKeyBoard(v, BalanceInquiryActivity.this);
                // Show List on Slider layout
                if(mLayout!=null){
                    mainData=null;
                    isDeviceList = true;
                    ArrayAdapter<String> deviceListAdaptor = new ArrayAdapter<String>(BalanceInquiryActivity.this,
                            android.R.layout.simple_list_item_1, deviceType);
                    bottomSheetList.setAdapter(deviceListAdaptor);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });

        ScanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Opens the consent view only when AadhaarVerify.validateVerhoeff accepts the digits with
        // spaces removed; otherwise a snackbar asks for a valid number.
        btn_inquiry_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().replace(" ", ""))){
                   // Each time the consent view opens, the checkbox is cleared and the confirm
                   // button disabled, so consent must be given again before every submission.
                   consentSubmitButton.setClickable(false);
                   consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
                   consentPermissionCheckBox.setChecked(false);

                    OperatorTitleTextView.setText("Consent");
                    bottomSheetList.setVisibility(View.GONE);
                    new util().hideKeyBoard(view,BalanceInquiryActivity.this);

                    if (mLayout != null ) {
                        contentLayout.setVisibility(View.VISIBLE);
                        new util().AnchoredLayout(mLayout);
                    }
                    noSearch();
                }else{
                    new util().snackBar(ParentLayout,"Please enter valid Aadhaar Number!",R.color.snackBarColor);
                }
            }
        });

        // The confirm button follows the checkbox: it is clickable and blue only while the box is
        // checked.
        consentPermissionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    consentSubmitButton.setClickable(true);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.blue));
                }else{
                    consentSubmitButton.setClickable(false);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
                }
            }
        });

        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinalClick();
            }
        });
        // Must come after setOnClickListener above, because attaching a click listener makes an
        // Android view clickable again.
        consentSubmitButton.setClickable(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        // Sets the starting enabled state of the scan layout and submit button; called last so
        // that it overrides the clickable flag that their listeners switched on.
        isAllInputValid();
        new util().SlidePanelUpdate(BalanceInquiryActivity.this,bottomView,bottomSheetList,
                mLayout);
    }

    /**
     * Maps the stored device id to a device constant and calls the matching capture method; the
     * two switches keep the text matching apart from the dispatch.
     */
    private void onFinalClick(){

        // The "" prefix makes a null id into the text "null", so the string switch never throws
        // and falls to the default case, which shows the no-device snackbar.
        String device=""+AepsSingleton.getAepsInstance().getDeviceid();
        int switchInt=-1;
        switch(device){

            case "Morpho.SmartChip":
                switchInt=MORPHODEVICE;break;
            case "SECUGEN.SGI":
                switchInt=SECUGENFINGER;break;
            case "TATVIK.TATVIK":
                switchInt=TATVIKFINGER;break;
            case "MANTRA.MSIPL":
                switchInt=MANTRAFINGER;break;
            case "EVOLUTE.EVOLUTE":
                switchInt=EVOLUTEFINGER;break;
            case "STARTEK.ACPL":
                switchInt=STARTEKFINGER;break;
            default:
                switchInt=-1;
        }

        switch (switchInt) {


            case MORPHODEVICE:
                MorphoDevice();
                break;
            case STARTEKFINGER:
                StarTekFinger();
                break;
            case MANTRAFINGER:
                MantraFinger();
                break;
            case SECUGENFINGER:
                SecuGenFinger();
                break;
            case TATVIKFINGER:
                TatvikFinger();
                break;
            case EVOLUTEFINGER:
                EvoluteFinger();
                break;
            default:
                new util().snackBar(ParentLayout,"Sorry,no registered device found!",R.color.snackBarColor);
        }
    }

    /**
     * Ends the activity and applies the close animation pair.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
    /**
     * Valid means exactly 12 characters remain in the Aadhaar field after spaces are removed and
     * the bank name label is not empty; the device choice is not part of this check.
     */
    private void isAllInputValid() {
        String fingerData = "" + mainData;

        // For example, "1234 5678 9012" becomes 12 digits and, with a bank chosen, counts as
        // valid; "1234 5678" becomes 8 and does not.
        if (AadharNumberEditText.getText().toString().replace(" ","" ).length() != 12
                ||BankNameTextView.getText().toString().equals("")) {
            isValid = false;
        } else {
            isValid = true;
        }

        // A length of 14 is the full formatted number, 12 digits plus 2 spaces, so the keyboard is
        // closed once entry is complete.
        if (AadharNumberEditText.getText().length() == 14) {
            if (AadharNumberEditText.isFocused()) {
                new util().hideKeyBoard(AadharNumberEditText,this);
            }
        }

        // Switches the scan layout drawable, tick icon and submit button colour together, so that
        // what the user sees matches whether they can click.
        if (isValid) {
            ScanLayout.setClickable(true);
            ScanLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_green));
            scanTickImageView.setVisibility(View.VISIBLE);
            btn_inquiry_submit.setClickable(true);
            btn_inquiry_submit.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            scanTickImageView.setVisibility(View.GONE);
            ScanLayout.setClickable(false);
            ScanLayout.setBackground(getResources().getDrawable(R.drawable.round_corner_green_disable));
            btn_inquiry_submit.setClickable(false);
            btn_inquiry_submit.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Fetches the bank list asynchronously. The caller must pass a dialog already shown, because
     * both callbacks dismiss it first.
     */
    public void getCommonBankList(final Dialog dialog) {
        Call<ArrayList<GetCommonBankListModel>> call = RetroClient.getApiService("https://hybrid.service.example/Common/").getBankListCommonApi();
        call.enqueue(new Callback<ArrayList<GetCommonBankListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCommonBankListModel>> call, Response<ArrayList<GetCommonBankListModel>> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // A null or empty body returns before anything is cached, so the next bank
                        // tap tries the fetch again.
                        if (response.body() == null || response.body().isEmpty()) {
                            new util().snackBar(ParentLayout, "Bank list not found!", R.color.snackBarColor);
                            return;
                        }
                        bankListCommonAdaptor = new BankListCommonAdaptor(context, response.body());
                        bottomSheetList.setAdapter(bankListCommonAdaptor);
                        // Stores the list in the CommonBankList singleton, which BankLayout reuses
                        // without a fetch and the item-click handler reads for name and IIN.
                        CommonBankList.getInstance().setBankListData(response.body());
                        CommonBankList.getInstance().setTempList(response.body());
                        new util().AnchoredLayout(mLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetCommonBankListModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * First asks the installed service for device info with request code 1; onActivityResult then
     * decides whether to start capture through MorphoFinger. If the service app is missing, a
     * dialog offers its store page instead.
     */
    private void MorphoDevice() {
        if (util.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent device_info = new Intent("in.gov.uidai.rdservice.fp.INFO");
            device_info.setPackage("com.scl.rdservice");
            startActivityForResult(device_info, 1);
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
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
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
     * Starts the capture step with request code 2, which arrives in onActivityResult as
     * MORPHOFINGER; morphoDeviceData from the info step must already be set.
     */
    private void MorphoFinger() {
        Intent morphoFingerData = new Intent();
        morphoFingerData.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        morphoFingerData.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        morphoFingerData.putExtra("PID_OPTIONS", PidData);
        startActivityForResult(morphoFingerData, 2);
    }

    /**
     * Follows the same pattern as the other capture methods: if the service package is installed,
     * start its capture activity with PID_OPTIONS and request code 6; otherwise offer a dialog
     * whose OK opens the store page.
     */
    public void StarTekFinger() {
        if (util.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent starTekFingerData = new Intent();
            starTekFingerData.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            starTekFingerData.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            starTekFingerData.putExtra("PID_OPTIONS", PidData);
            startActivityForResult(starTekFingerData, 6);
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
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
     * Capture with request code 3, handled as MANTRAFINGER; if the service is not installed, a
     * download dialog is shown instead.
     */
    private void MantraFinger() {
        if (util.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent mantraFingerData = new Intent();
            mantraFingerData.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            mantraFingerData.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            mantraFingerData.putExtra("PID_OPTIONS", PidData);
            startActivityForResult(mantraFingerData, 3);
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
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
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
     * Capture with request code 4, handled as SECUGENFINGER; if the service is not installed, a
     * download dialog is shown instead.
     */
    private void SecuGenFinger() {
        if (util.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent secuGenEvoluteFingerData = new Intent();
            secuGenEvoluteFingerData.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            secuGenEvoluteFingerData.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            secuGenEvoluteFingerData.putExtra("PID_OPTIONS", PidData);
            startActivityForResult(secuGenEvoluteFingerData, 4);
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
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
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
     * Capture with request code 5, handled as TATVIKFINGER; if the service is not installed, a
     * download dialog is shown instead.
     */
    private void TatvikFinger() {
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent tatvikFingerData = new Intent();
            tatvikFingerData.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            tatvikFingerData.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            tatvikFingerData.putExtra("PID_OPTIONS", PidData);
            startActivityForResult(tatvikFingerData, 5);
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
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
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
     * Capture with request code 7, handled as EVOLUTEFINGER; if the service is not installed, a
     * download dialog is shown instead.
     */
    private void EvoluteFinger() {
        if (util.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", PidData);
            startActivityForResult(intent, 7);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IntentIntegrator.parseActivityResult returns a result only for the scanner's own request
        // code; the device codes 1 to 7 give null and fall through to the switch below.
        final IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (scanningResult != null) {
            try {
                String scanContent = "" + scanningResult.getContents();
                if (resultCode == RESULT_OK) {
                    String cardNumber = "" + scanningResult.getContents();
                    // A returned value of "error" means no number was found. Otherwise the value
                    // goes into the Aadhaar field, and its formatting watcher only acts on lengths
                    // up to 10, so a plain 12-digit value keeps its form and still passes
                    // validation.
                    String changedCardNumber = new util().getBarCodeAadharNumber(scanningResult.getContents());
                    if (changedCardNumber.equalsIgnoreCase("error")) {
                        new util().snackBar(ParentLayout, "Can't find Aadhar Number!", R.color.snackBarColor);
                        return;
                    }
                    AadharNumberEditText.setText("" + changedCardNumber);
                }
            }catch (Exception e) {
            e.printStackTrace();
        }
        } else {
        // Each device case parses PID_DATA with its own utilDevices parser. An error code of "0"
        // sends the inquiry; any other code either shows a snackbar or calls clearDefaultSetting,
        // depending on what getPreferredPackage returns. A cancelled capture skips all of this,
        // and any exception is caught and printed.
        switch (requestCode) {
            case MORPHODEVICE:
                try {
                    if (resultCode == RESULT_OK) {
                        // The device-info reply is parsed into morphoDeviceData, and capture
                        // starts only when its error code equals the value compared here;
                        // otherwise nothing further happens.
                        String result = data.getStringExtra("DEVICE_INFO");
                        utilDevices utilDevices = new utilDevices();
                        morphoDeviceData = utilDevices.morphoDeviceData(ParentLayout, result);
                        if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                            MorphoFinger();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MORPHOFINGER:
                try {
                    if (resultCode == RESULT_OK) {
                        String result = data.getStringExtra("PID_DATA");

                        utilDevices utilDevices = new utilDevices();
                        // The capture result is parsed together with the device info kept from the
                        // earlier step.
                        DeviceDataModel deviceDataModel = utilDevices.morphoFingerData(ParentLayout, result, morphoDeviceData);
                if(deviceDataModel.getErrCode().equalsIgnoreCase("0")){
                    balanceInquiryApi(new util().showDialog(this),deviceDataModel);
                }else{
                    // The snackbar shows the code, the device label and the message; it appears
                    // only when getPreferredPackage returns an empty string.
                    if(utilDevices.getPreferredPackage(BalanceInquiryActivity.this, "com.scl.rdservice").equalsIgnoreCase("")){
                        new util().snackBar(ParentLayout, deviceDataModel.getErrCode()+
                                " : "+"Morpho "+deviceDataModel.getErrMsg()+ utilDevices
                                .getPreferredPackage(this,"com.scl.rdservice"), R.color.snackBarColor);
                    }else{
                        new utilDevices().clearDefaultSetting(BalanceInquiryActivity.this, "com.scl.rdservice");
                    }
                }
                        // Re-checks the inputs after every capture result, whether the inquiry was
                        // sent or not.
                        isAllInputValid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MANTRAFINGER:
                try {
                    if (resultCode == RESULT_OK) {
                        String result = data.getStringExtra("PID_DATA");
                        utilDevices utilDevices = new utilDevices();
                        DeviceDataModel deviceDataModel = utilDevices.mantraData(ParentLayout, result);
                if(deviceDataModel.getErrCode().equalsIgnoreCase("0")){
                    balanceInquiryApi(new util().showDialog(this),deviceDataModel);
                }else{
                    if(utilDevices.getPreferredPackage(BalanceInquiryActivity.this, "com.mantra.rdservice").equalsIgnoreCase("")){
                        new util().snackBar(ParentLayout, deviceDataModel.getErrCode()+
                                " : "+"Mantra "+deviceDataModel.getErrMsg()+ utilDevices
                                .getPreferredPackage(this,"com.mantra.rdservice"), R.color.snackBarColor);
                    }else{
                        new utilDevices().clearDefaultSetting(BalanceInquiryActivity.this,
                                utilDevices.getPreferredPackage(BalanceInquiryActivity.this, "com.mantra.rdservice"));
                    }
                }
                        isAllInputValid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SECUGENFINGER:
                try {
                    if (resultCode == RESULT_OK) {
                        String result = data.getStringExtra("PID_DATA");
                        utilDevices utilDevices = new utilDevices();
                        DeviceDataModel deviceDataModel = utilDevices.secugenData(ParentLayout, result);
                if(deviceDataModel.getErrCode().equalsIgnoreCase("0")){
                    balanceInquiryApi(new util().showDialog(this),deviceDataModel);
                }else{
                    if(utilDevices.getPreferredPackage(BalanceInquiryActivity.this, "com.secugen.rdservice").equalsIgnoreCase("")){
                        new util().snackBar(ParentLayout, deviceDataModel.getErrCode()+
                                " : "+"Secugen "+deviceDataModel.getErrMsg()+ utilDevices
                                .getPreferredPackage(this,"com.secugen.rdservice"), R.color.snackBarColor);
                    }else{
                        new utilDevices().clearDefaultSetting(BalanceInquiryActivity.this,
                                utilDevices.getPreferredPackage(BalanceInquiryActivity.this, "com.secugen.rdservice"));
                    }
                }
                        isAllInputValid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TATVIKFINGER:
                try {
                    if (resultCode == RESULT_OK) {
                        String result = data.getStringExtra("PID_DATA");
                        utilDevices utilDevices = new utilDevices();
                        DeviceDataModel deviceDataModel = utilDevices.tatvikData(ParentLayout, result);
                if(deviceDataModel.getErrCode().equalsIgnoreCase("0")){
                    balanceInquiryApi(new util().showDialog(this),deviceDataModel);
                }else{
                    if(utilDevices.getPreferredPackage(BalanceInquiryActivity.this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")){
                        new util().snackBar(ParentLayout, deviceDataModel.getErrCode()+
                                " : "+"Tatvik "+deviceDataModel.getErrMsg()+ utilDevices
                                .getPreferredPackage(this,"com.tatvik.bio.tmf20"), R.color.snackBarColor);
                    }else{
                        new utilDevices().clearDefaultSetting(BalanceInquiryActivity.this,
                                utilDevices.getPreferredPackage(BalanceInquiryActivity.this, "com.tatvik.bio.tmf20"));
                    }
                }
                        isAllInputValid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case STARTEKFINGER:
                try {
                    if (resultCode == RESULT_OK) {
                        String result = data.getStringExtra("PID_DATA");
                        utilDevices utilDevices = new utilDevices();
                        DeviceDataModel deviceDataModel = utilDevices.starTekData(ParentLayout, result);
                if(deviceDataModel.getErrCode().equalsIgnoreCase("0")){
                    balanceInquiryApi(new util().showDialog(this),deviceDataModel);
                }else{
                    if(utilDevices.getPreferredPackage(BalanceInquiryActivity.this, "com.acpl.registersdk").equalsIgnoreCase("")){
                        new util().snackBar(ParentLayout, deviceDataModel.getErrCode()+
                                " : "+"Startek "+deviceDataModel.getErrMsg()+ utilDevices
                                .getPreferredPackage(this,"com.acpl.registersdk"), R.color.snackBarColor);
                    }else{
                        new utilDevices().clearDefaultSetting(BalanceInquiryActivity.this,
                                utilDevices.getPreferredPackage(BalanceInquiryActivity.this, "com.acpl.registersdk"));
                    }
                }
                        isAllInputValid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EVOLUTEFINGER:
                // Here the try sits inside the result check, but the flow is the same as in the
                // other device cases.
                if (resultCode == RESULT_OK) {
                    try {
                        String result = data.getStringExtra("PID_DATA");
                        utilDevices utilDevices = new utilDevices();
                        DeviceDataModel deviceDataModel = utilDevices.EvoluteData(ParentLayout, result);
                if(deviceDataModel.getErrCode().equalsIgnoreCase("0")){
                    balanceInquiryApi(new util().showDialog(this),deviceDataModel);
                }else{
                    if(utilDevices.getPreferredPackage(BalanceInquiryActivity.this, "com.evolute.rdservice").equalsIgnoreCase("")){
                        new util().snackBar(ParentLayout, deviceDataModel.getErrCode()+
                                " : "+"Evolute"+deviceDataModel.getErrMsg()+ utilDevices
                                .getPreferredPackage(this,"com.evolute.rdservice"), R.color.snackBarColor);
                    }else{
                        new utilDevices().clearDefaultSetting(BalanceInquiryActivity.this,
                                utilDevices.getPreferredPackage(BalanceInquiryActivity.this, "com.evolute.rdservice"));
                    }
                }
                        isAllInputValid();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    }
    /**
     * Builds the request body from the capture data, the chosen bank, the profile singleton, the
     * entered number and intent extras, then posts it asynchronously. The dialog passed in must
     * already be showing, because both callbacks dismiss it.
     */
    public void balanceInquiryApi(final Dialog dialog, DeviceDataModel deviceDataModel) {
        final AepsBalInquiryScanBody inquiryScanBody=new AepsBalInquiryScanBody();

        inquiryScanBody.setSaltkey("SECRET_KEY_PLACEHOLDER");
        inquiryScanBody.setSecretkey("SECRET_KEY_PLACEHOLDER");
        // Uses the IIN saved when a bank was tapped in the list; validation only checks the bank
        // label, not this field.
        inquiryScanBody.setIIN(bankIinNumber);
        inquiryScanBody.setDpid(deviceDataModel.getDpId());
        inquiryScanBody.setRdsid(deviceDataModel.getRdsId());
        inquiryScanBody.setRdVer(deviceDataModel.getRdsVer());
        inquiryScanBody.setMi(deviceDataModel.getMi());
        inquiryScanBody.setMc(deviceDataModel.getMc());
        inquiryScanBody.setDc(deviceDataModel.getDc());
        inquiryScanBody.setDeviceSn(deviceDataModel.getSrno());
        inquiryScanBody.setTs(deviceDataModel.getTs());
        inquiryScanBody.setSysId(deviceDataModel.getSysid());
        inquiryScanBody.setHmac(deviceDataModel.getHmac());
        inquiryScanBody.setSkey(deviceDataModel.getSkey());
        inquiryScanBody.setCi(deviceDataModel.getCi());
        inquiryScanBody.setFingerdata(deviceDataModel.getFingerData());
        inquiryScanBody.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        inquiryScanBody.setIp(new util().getIp(BalanceInquiryActivity.this));
        // Sends only the digits, with the display spaces removed.
        inquiryScanBody.setAadhar(AadharNumberEditText.getText().toString().replace(" ",""));
        inquiryScanBody.setPhone1(ProfileSingleton.getInstance().getMobileNo());
        // A missing extra is sent as the text "null", because of the "" suffix.
        inquiryScanBody.setCustno(getIntent().getStringExtra("edit_mobile_verify")+"");
        inquiryScanBody.setBnknme(BankNameTextView.getText().toString()+"");

        Call<ArrayList<GetBalInquiryScanModel>> responseBodyCall = RetroClient.getApiService("https://hybrid.service.example/AEPS/").getBalInquiryScan(inquiryScanBody);
        responseBodyCall.enqueue(new Callback<ArrayList<GetBalInquiryScanModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBalInquiryScanModel>> call, Response<ArrayList<GetBalInquiryScanModel>> response) {
                // Dismissed before the body is read, so the dialog closes even when parsing throws
                // below.
                dialog.dismiss();
                if (response.code() == 200) {
                    try {
                  // Only the first element of the reply is used. A null or empty body throws here
                  // and is caught below as a server error. Any status other than the compared code
                  // opens the receipt; that code shows the reply's message instead.
                  if(!response.body().get(0).getStatusCode().equalsIgnoreCase("013")){
                      Intent activityIntent = new Intent(BalanceInquiryActivity.this, AepsReceiptActivity.class);
                      activityIntent.putExtra("ActivityName", "BalanceInquiryActivity");
                      activityIntent.putExtra("StanNo",""+response.body().get(0).getStanNo());
                      activityIntent.putExtra("RRN",""+response.body().get(0).getRRN());
                      activityIntent.putExtra("TerminalId",""+response.body().get(0).getTerminalId());
                      activityIntent.putExtra("Address",""+response.body().get(0).getMerchantNameAddress());
                      activityIntent.putExtra("Message",""+response.body().get(0).getMessage());
                      activityIntent.putExtra("Balance",""+response.body().get(0).getBalanceDetails());
                      activityIntent.putExtra("Details",""+response.body().get(0).getDetails());
                      activityIntent.putExtra("StatusCode",""+response.body().get(0).getStatusCode());
                      activityIntent.putExtra("BCName",""+response.body().get(0).getBcname());
                      activityIntent.putExtra("BCLocation",""+response.body().get(0).getBcloc());
                      activityIntent.putExtra("customerNo",""+response.body().get(0).getCustNo());
                      activityIntent.putExtra("bankName",""+BankNameTextView.getText().toString());
                      activityIntent.putExtra("bcCode",""+ProfileSingleton.getInstance().getAepsbcid());
                      activityIntent.putExtra("bcMobile",""+response.body().get(0).getBcmobile());
                      activityIntent.putExtra("bcEmail",""+response.body().get(0).getBcemail());
                      activityIntent.putExtra("TxnStatus",""+response.body().get(0).getTXNStatus());
                      activityIntent.putExtra("Remarks",""+response.body().get(0).getMessage());
                      activityIntent.putExtra("dateTime",""+response.body().get(0).getDt());
                      activityIntent.putExtra("bankMessage",""+response.body().get(0).getBankmessage());
                      activityIntent.putExtra("customerName",""+tv_customerName.getText().toString());
                      activityIntent.putExtra("UIDAICode",""+response.body().get(0).getUIDAICode());
                      // Passes this screen's own extras on, so the receipt screen can start
                      // another inquiry with the same context.
                      activityIntent.putExtra("AepsIntent",""+getIntent().getStringExtra("AepsIntent"));
                      activityIntent.putExtra("pidData",""+getIntent().getStringExtra("pidData"));
                      activityIntent.putExtra("edit_mobile_verify",""+getIntent().getStringExtra("edit_mobile_verify"));
                      startActivity(activityIntent);
                      // This screen is finished once the receipt is launched, so back from the
                      // receipt does not return to the filled form.
                      finish();
                      new util().OpenActivityAnimation(BalanceInquiryActivity.this);
                  }else{
                      new util().snackBar(ParentLayout, response.body().get(0).getMessage(), R.color.snackBarColor);
                  }

                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                }
            }
            @Override
            public void onFailure(Call<ArrayList<GetBalInquiryScanModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }
    /**
     * Back first closes the panel if it is open, anchored, expanded or being dragged; only when
     * the panel is closed does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            super.onBackPressed();
            closeActivity();
        }
    }

    /**
     * Runs the session check on every resume and obtains a connectivity receiver only when the
     * field is empty.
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
     * Unregisters the stored receiver, if any, and clears the field, so the next onResume obtains
     * a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
        receiver = null;
    }

}
