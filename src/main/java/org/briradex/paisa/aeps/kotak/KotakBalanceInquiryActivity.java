/*
 * Runs a balance-inquiry screen. The user types a 12-digit Aadhaar number, picks a bank from a
 * five-column grid or from a searchable sliding bottom sheet, ticks a consent box, and then a
 * fingerprint is captured through an external RD service app chosen by the stored device id. The
 * capture comes back in onActivityResult, where utilDevices parses it into a DeviceDataModel. On
 * error code "0" balanceInquiryApi posts it together with the chosen IIN and Aadhaar digits, and a
 * non-empty reply opens KotakAepsReceiptActivity with the first result row. The full bank list is
 * cached in the CommonBankList singleton and fetched only when that cache is empty. The shared
 * flags isSearch, isClosing and isDeviceList coordinate the panel listeners, and isAllInputValid
 * is re-run after every input change to enable or disable the inquiry button.
 */
package org.briradex.paisa.aeps.kotak;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.aeps.AadhaarVerify;
import org.briradex.paisa.aeps.BankListCommonAdaptor;
import org.briradex.paisa.apiService.Body.KotakAepsBalInquiryScanBody;
import org.briradex.paisa.apiService.DataModel.DeviceDataModel;
import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;
import org.briradex.paisa.apiService.DataModel.GetKotakBalInquiryDataModel;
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
 * Acts as the click listener for the top-bank grid through onClick(View,int). It is also the
 * TextWatcher that init registers on BankNameTextView, so every change of the shown bank name
 * re-runs validation.
 */
public class KotakBalanceInquiryActivity extends AppCompatActivity implements RecyclerViewClickListener,
        TextWatcher {

    public ImageView selectedBankImageView;
    public ConnectivityReceiver receiver;
    public LinearLayout contentLayout, BankLayout;
    public RecyclerView recycler_bank;
    public EditText AadharNumberEditText, filterEditText;
    public RelativeLayout CloseLayout, SearchImageLayout, ParentLayout, dragView;
    public TextView OperatorTitleTextView, tv_customerName, BankNameTextView;
    public ListView bottomSheetList;
    public SlidingUpPanelLayout mLayout;
    /**
     * Banks shown in the top grid, rebuilt by getTopBankList, getCommonBankList or
     * setTopUsedBanks. onClick indexes it directly with the grid position, so each rebuild is
     * followed by a new TopUsesBankAdaptor over the same new list to keep positions aligned.
     */
    public ArrayList<GetCommonBankListModel> topBankList = null;
    /**
     * bankIinNumber is set as text ("" + IIN) whenever a bank is picked and is sent as the IIN in
     * the request body. IciciPidData is read once from the launching intent and passed unchanged
     * as PID_OPTIONS to every capture intent; it is null if that extra is absent.
     */
    public String bankIinNumber, IciciPidData;
    public Button btn_inquiry_submit;
    public BankListCommonAdaptor bankListCommonAdaptor;
    public CheckBox consentPermissionCheckBox;
    public Button consentSubmitButton;
    public View bottomView;
    /**
     * When true, a tap in the bottom sheet or the grid only re-runs validation instead of
     * selecting a bank. The only assignment in this class, in the bank-picker click, sets it to
     * false.
     */
    public boolean isDeviceList = false;
    /**
     * Result of the last isAllInputValid pass, which also decides whether the inquiry button is
     * clickable and how it is coloured.
     */
    public boolean isValid = false;
    public String[] deviceType = {"Mantra", "Morpho", "Tatvik", "Startek", "SecuGen"};

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so they must
     * stay distinct. MORPHODEVICE is a device-info step whose success leads to the MORPHOFINGER
     * capture.
     */
    public final static int MORPHODEVICE = 1,
            MORPHOFINGER = 2,
            MANTRAFINGER = 3,
            SECUGENFINGER = 4,
            TATVIKFINGER = 5,
            STARTEKFINGER = 6,
            EVOLUTEFINGER = 7;

    /**
     * The activity itself, kept as a Context so that anonymous listeners and callbacks can build
     * dialogs, adapters and intents without qualifying this.
     */
    public Context context = this;
    /**
     * isSearch is true while the sheet's filter box is open. isClosing marks a sheet dismissal
     * started by a bank pick or the close control, and the panel listener clears it once the panel
     * reports COLLAPSED or HIDDEN.
     */
    public boolean isSearch = false;
    public boolean isClosing = false;
    public TopUsesBankAdaptor topBankAdaptor = null;
    /**
     * This activity as a RecyclerViewClickListener, handed to every TopUsesBankAdaptor so that
     * grid taps reach onClick(View,int).
     */
    public RecyclerViewClickListener recyclerViewClick = this;
    /**
     * Parsed device-info reply, kept from the MORPHODEVICE result until the MORPHOFINGER result,
     * whose parser takes it as an argument.
     */
    public DeviceDataModel morphoDeviceData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before init() looks up views. All setup below runs inside
        // one try, so an exception in any step leaves the later listeners unregistered and is only
        // printed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kotak_balance_inquiry);
        try {
            Window window = this.getWindow();
            // Colouring the status bar needs API 21 or higher; older versions keep the default
            // bar.
            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.kotakRed));
            }

            // The order matters here: init binds every view, sliderSetup then needs mLayout and
            // bottomSheetList, and getTopBankList needs recycler_bank.
            init();

            // region=== Slider Setup ===

            sliderSetup();

            // endregion

            //region === Top Uses Bank List Method call ===
            getTopBankList();
            // endregion

            //region === Search Image Layout click ===
            SearchImageLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the filter box and sets isSearch, so the panel listener below
                            // can close the box and the keyboard when the panel later settles.
                            filterEditText.requestFocus();
                            new util().commonSearchClick(mLayout, filterEditText, KotakBalanceInquiryActivity.this);
                            showSearch();
                            isSearch = true;
                        }
                    }
            );
            //endregion

            //region=== addPanelSlideListener ===
            mLayout.addPanelSlideListener(
                    new SlidingUpPanelLayout.PanelSlideListener() {
                        @Override
                        public void onPanelSlide(View view, float v) {
                        }

                        @Override
                        public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState,
                                                        SlidingUpPanelLayout.PanelState newState) {
                            // Each check reads the panel's current state rather than newState. If
                            // the panel collapses during a search, hideSearch resets the box and
                            // schedules the panel to HIDDEN. If it anchors, justHide resets the
                            // box and leaves the panel open at the anchor.
                            if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                isSearch = false;
                                new util().hideKeyBoard(filterEditText, KotakBalanceInquiryActivity.this);
                                hideSearch();
                            }

                            if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                                isSearch = false;
                                new util().hideKeyBoard(filterEditText, KotakBalanceInquiryActivity.this);
                                justHide();
                            }

                            // A dismissal started by a bank pick or the close control is over once
                            // the panel is collapsed or hidden, so the flag is cleared here.
                            if (isClosing && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED
                                    || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)) {
                                isClosing = false;
                            }

                            // When the panel is fully expanded and search is still active, the
                            // keyboard is shown again for the filter box.
                            if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                new util().showKeyBoard(filterEditText, KotakBalanceInquiryActivity.this);
                            }
                        }
                    }
            );
            //endregion

            //region === Select Bank Layout click ===
            BankLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the bank picker. The panel anchors at half height, the list
                            // replaces the consent content, and isDeviceList is set to false so
                            // that sheet taps select banks.
                            mLayout.setAnchorPoint(0.5f);
                            bottomSheetList.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                            OperatorTitleTextView.setText("Select Bank");
                            new util().hideKeyBoard(view, KotakBalanceInquiryActivity.this);
                            isDeviceList = false;
                            // Reuses the existing adapter if it has items, otherwise builds one
                            // over the cached list. With no cached list it only starts
                            // getCommonBankList, which fills the singleton and the top grid but
                            // does not set this sheet's adapter, so a later tap is needed to show
                            // the list.
                            if (CommonBankList.getInstance().getBankListData() != null &&
                                    !CommonBankList.getInstance().getBankListData().isEmpty()) {
                                if (bankListCommonAdaptor != null && !bankListCommonAdaptor.isEmpty()) {
                                    bottomSheetList.setAdapter(bankListCommonAdaptor);
                                    new util().AnchoredLayout(mLayout);
                                } else {
                                    bankListCommonAdaptor = new BankListCommonAdaptor(context, CommonBankList
                                            .getInstance().getBankListData());
                                    bottomSheetList.setAdapter(bankListCommonAdaptor);
                                    new util().AnchoredLayout(mLayout);
                                }
                            } else {
                                getCommonBankList(new util().showDialog(context));
                            }
                            // Every opening starts with an empty, hidden filter. Clearing the text
                            // also sends an empty string to the adapter's filter through the
                            // watcher registered below.
                            filterEditText.setText("");
                            filterEditText.setVisibility(View.GONE);
                            OperatorTitleTextView.setVisibility(View.VISIBLE);
                            SearchImageLayout.setVisibility(View.VISIBLE);
                        }
                    }
            );
            //endregion

            //region === Uses Bank Search Edittext ===
            filterEditText.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The adapter stays null until the picker has been opened with a
                            // cached list, so typing before then filters nothing.
                            if (bankListCommonAdaptor != null) {
                                bankListCommonAdaptor.getFilter().filter(s);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    }
            );
            //endregion

            //region === Aadhar Number EditText ===
            AadharNumberEditText.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Reads the whole field rather than s, then detaches this watcher so
                            // its own setText calls do not re-enter it. The watcher is attached
                            // again before the method returns.
                            String str = AadharNumberEditText.getText().toString();

                            AadharNumberEditText.removeTextChangedListener(this);

                            // Groups the number in blocks of four digits separated by spaces
                            if (count == 0) {
                                if (str.length() == 5 || str.length() == 10) {
                                    AadharNumberEditText.setText(str.substring(0, str.length() - 1));
                                }
                            } else if (str.length() >= 1 && str.length() <= 10) {
                                if (str.length() == 4 || str.length() == 9) {
                                    AadharNumberEditText.setText(str.substring(0, str.length()) + " ");
                                } else if (str.length() == 5 || str.length() == 10) {
                                    AadharNumberEditText.setText(str.substring(0, str.length() - 1) + " " +
                                            str.charAt(str.length() - 1));
                                }
                            }

                            AadharNumberEditText.addTextChangedListener(this);

                            String recordNo = "card No: " + AadharNumberEditText.getText().toString().replace(" ", "");
                            // Validation runs after any reformatting, so it sees the spaced value.
                            isAllInputValid();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The caret is put back at the end after every change, including the
                            // changes made by this watcher's own setText calls.
                            AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
                        }
                    }
            );
            //endregion

            //region === Inquiry Submit Button ===
            btn_inquiry_submit.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Spaces are stripped before the check. The consent step opens only if
                            // AadhaarVerify.validateVerhoeff returns true; otherwise a snackbar
                            // asks for a valid number. The button can only be tapped after
                            // isAllInputValid has seen 12 characters and a chosen bank.
                            if (AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().replace(" ", ""))) {
                                mLayout.setAnchorPoint(0.45F);
                                // Each opening resets consent to an unchecked box and a disabled
                                // button in the disabled colour, so an earlier consent never
                                // carries over to a new submission.
                                consentSubmitButton.setClickable(false);
                                UiHelper.setButtonColor(KotakBalanceInquiryActivity.this, R.color.bitGreen,
                                        consentSubmitButton);
                                consentPermissionCheckBox.setChecked(false);
                                OperatorTitleTextView.setText("Consent");
                                bottomSheetList.setVisibility(View.GONE);
                                new util().hideKeyBoard(view, KotakBalanceInquiryActivity.this);
                                // The consent content is shown only when the panel exists.
                                // noSearch then removes the search icon, so the consent sheet
                                // cannot be filtered.
                                if (mLayout != null) {
                                    contentLayout.setVisibility(View.VISIBLE);
                                    new util().AnchoredLayout(mLayout);
                                }
                                noSearch();
                            } else {
                                new util().snackBar(ParentLayout, "Please enter valid Aadhaar Number!",
                                        R.color.snackBarColor);
                            }
                        }
                    }
            );
            //endregion

            //region === CheckBox Check Listener ===
            consentPermissionCheckBox.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The consent box gates the final button: checking it enables the
                            // button in blue, and unchecking disables it again in the disabled
                            // colour.
                            if (isChecked) {
                                consentSubmitButton.setClickable(true);
                                consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.blue));
                            } else {
                                consentSubmitButton.setClickable(false);
                                consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
                            }
                        }
                    }
            );
            //endregion

            //region === Consent Submit Button click ===
            consentSubmitButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Starts fingerprint capture for the device type stored in
                            // AepsSingleton.
                            onFinalClick();
                        }
                    }
            );
            // setOnClickListener makes a view clickable, so the disabled starting state is applied
            // after the listener is attached. For the same reason, the isAllInputValid call that
            // follows sets the inquiry button's starting state only after its listener exists.
            consentSubmitButton.setClickable(false);
            consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
            //endregion

            isAllInputValid();

            new util().SlidePanelUpdate(KotakBalanceInquiryActivity.this, bottomView, bottomSheetList, mLayout);
        } catch (Exception e) {
            // Setup errors are only printed, and the screen stays open in whatever partial state
            // was reached.
            e.printStackTrace();
        }
    }

    public void sliderSetup() {
        // The panel starts hidden. Only the bank picker and the consent step open it.
        if (mLayout != null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        bottomSheetList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The tapped row's bank is read through UiHelper.getTempItem(position)
                        // rather than from topBankList, so sheet positions and grid positions
                        // index different sources.
                        UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.
                                PanelState.HIDDEN).hideKeyBoard(view, KotakBalanceInquiryActivity.this);

                        // While isDeviceList is set, a tap only re-runs validation and changes no
                        // selection.
                        if (isDeviceList) {
                            isAllInputValid();
                        } else {
                            Glide.with(KotakBalanceInquiryActivity.this)
                                    .load(UiHelper.getTempItem(position).getUrl())
                                    .apply(new RequestOptions().placeholder(R.drawable.icon_bank)
                                            .dontAnimate())
                                    .into(selectedBankImageView);

                            BankNameTextView.setText(UiHelper.getTempItem(
                                    position).getNAME());
                            // Stores the IIN as text for the request body. The panel is then
                            // hidden with isClosing set, so the panel listener clears that flag
                            // once the panel settles.
                            bankIinNumber = "" + UiHelper.getTempItem(
                                    position).getIIN();

                            isClosing = true;
                            UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN)
                                    .hideKeyBoard(filterEditText, KotakBalanceInquiryActivity.this);
                            hideSearch();

                            //region === Validate Inputs method call ===
                            isAllInputValid();
                            // endregion

                            String Name = "" + UiHelper.getTempItem(position).getIIN();
                        }
                    }
                }
        );


        // Tapping the faded area outside the panel closes the sheet and resets the search box, but
        // unlike the close control it does not set isClosing.
        mLayout.setFadeOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN)
                                .hideKeyBoard(filterEditText, KotakBalanceInquiryActivity.this);
                        hideSearch();
                    }
                }
        );
        CloseLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The close control marks the dismissal as closing before hiding, matching
                        // what a bank pick does.
                        isClosing = true;
                        UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN)
                                .hideKeyBoard(filterEditText, KotakBalanceInquiryActivity.this);
                        hideSearch();
                    }
                }
        );
        // Tapping the drag handle only hides the keyboard and leaves the panel state to the
        // sliding layout.
        dragView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new util().hideKeyBoard(filterEditText, KotakBalanceInquiryActivity.this);
                    }
                }
        );
    }


    // region=== Functions ===

    private void init() {
        // Binds every view that the listeners and methods use, so it must run before any listener
        // is set. The greeting and PID options come from the launching intent's extras.
        selectedBankImageView = findViewById(R.id.selectedBankImageView);
        consentSubmitButton = findViewById(R.id.consentSubmitButton);
        consentPermissionCheckBox = findViewById(R.id.consentPermission);
        contentLayout = findViewById(R.id.contentLayout);
        ParentLayout = findViewById(R.id.parentLayout);
        OperatorTitleTextView = findViewById(R.id.OperatorTitleTextView);
        bottomSheetList = findViewById(R.id.bottomSheetList);
        mLayout = findViewById(R.id.sliding_layout);
        tv_customerName = findViewById(R.id.tv_customerName);
        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        filterEditText = findViewById(R.id.filterEditText);
        SearchImageLayout = findViewById(R.id.SearchImageLayout);
        CloseLayout = findViewById(R.id.CrossLayout);
        dragView = findViewById(R.id.dragView);
        bottomView = findViewById(R.id.bottomView);
        btn_inquiry_submit = findViewById(R.id.btn_inquiry_submit);
        recycler_bank = findViewById(R.id.recycler_bank);

        IciciPidData = getIntent().getStringExtra("IciciPidData");
        tv_customerName.setText(UiHelper.newBuilder("Namaste, ").append
                (getIntent().getStringExtra("customerName")).toString());

        // Registers the activity's own TextWatcher, so every bank-name change re-runs
        // isAllInputValid through onTextChanged.
        BankNameTextView.addTextChangedListener(this);
    }

    private void isAllInputValid() {
        // The form is valid when exactly 12 characters remain after removing spaces and the bank
        // name is neither empty nor the "Select Bank" prompt, in any case. For example, "1234 5678
        // 9012" with a bank chosen is valid, while "1234 5678 901" is not. Only the length is
        // checked here; the checksum runs on submit.
        try {
            if ((AadharNumberEditText.getText().toString().replace(" ", "").length() != 12) ||
                    (BankNameTextView.getText().toString().equalsIgnoreCase("Select Bank")) ||
                    (BankNameTextView.getText().toString().isEmpty())
                    ) {
                isValid = false;
            } else {
                isValid = true;
            }

            // Fourteen characters is a complete formatted number (12 digits plus 2 spaces), so the
            // keyboard is dismissed once entry is finished while the field still has focus.
            if (AadharNumberEditText.getText().toString().length() == 14 && AadharNumberEditText.isFocused()) {
                new util().hideKeyBoard(AadharNumberEditText, this);
            }

            // Clickability and colours are set together, so the button's look always matches
            // whether a tap will do anything.
            if (isValid) {
                btn_inquiry_submit.setClickable(true);
                btn_inquiry_submit.setBackgroundColor(getResources().getColor(R.color.kotakRed));
                btn_inquiry_submit.setTextColor(getResources().getColor(R.color.white));
            } else {
                btn_inquiry_submit.setClickable(false);
                btn_inquiry_submit.setBackgroundColor(getResources().getColor(R.color.kotakRedDisable));
                btn_inquiry_submit.setTextColor(getResources().getColor(R.color.kotakBlue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the sheet title and search icon with the filter box.
     */
    public void showSearch() {
        OperatorTitleTextView.setVisibility(View.GONE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.VISIBLE);
    }

    public void hideSearch() {
        // Resets the filter box at once but posts the panel hide with a 300 ms delay on the
        // current thread's Handler. Any panel opened within that window is hidden again when the
        // task runs.
        try {
            isSearch = false;
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);
            Runnable myTask = new Runnable() {
                @Override
                public void run() {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
            };
            Handler myHandler = new Handler();
            myHandler.postDelayed(myTask, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void justHide() {
        // Does the same reset as hideSearch without touching the panel, so an anchored panel stays
        // open.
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

    public void noSearch() {
        // Shows the title only, with no search icon or filter box; the consent step uses it.
        OperatorTitleTextView.setVisibility(View.VISIBLE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Bank-name changes arrive here, so choosing a bank can enable the inquiry button.
        isAllInputValid();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    // region === Final Btn Onclick ===

    private void onFinalClick() {
        // Maps the stored device id to an index, then the index to a capture method, with six
        // recognised ids in total. Through the string concatenation a null id becomes the text
        // "null"; like any unknown id it leaves the index at -1 and reaches the default snackbar.
        try {
            String device = "" + AepsSingleton.getAepsInstance().getDeviceid();
            int selectedDeviceIndex = -1;
            switch (device) {
                case "MANTRA.MSIPL":
                    selectedDeviceIndex = 0;
                    break;
                case "Morpho.SmartChip":
                    selectedDeviceIndex = 1;
                    break;
                case "SECUGEN.SGI":
                    selectedDeviceIndex = 2;
                    break;
                case "TATVIK.TATVIK":
                    selectedDeviceIndex = 3;
                    break;
                case "EVOLUTE.EVOLUTE":
                    selectedDeviceIndex = 5;
                    break;
                case "STARTEK.ACPL":
                    selectedDeviceIndex = 4;
                    break;
            }

            // Indices 4 and 5 follow the assignments in the first switch rather than the order of
            // the request-code constants.
            switch (selectedDeviceIndex) {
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
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                            R.color.snackBarColor);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region === Morpho Device ScLock ===

    private void MorphoDevice() {

        // If the RD service package is installed, this first asks for device info with the
        // standard RD INFO action; the capture itself starts only from onActivityResult after that
        // reply. If the package is missing, a dialog offers the Play Store page, and failing to
        // open that page shows a snackbar.
        boolean isPackageFound = util.isPackageInstalled("com.scl.rdservice", context.getPackageManager());

        if (isPackageFound) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            // MORPHODEVICE sends the reply to the device-info branch of onActivityResult.
            startActivityForResult(intent, MORPHODEVICE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?" +
                                                "id=com.scl.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout,
                                        "Something went wrong.Please try again later.",
                                        R.color.snackBarColor);
                                e.printStackTrace();
                            }
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }
    // endregion

    //region === Morpho Finger scLock ===

    private void MorphoFinger() {
        // Second step for this device: an explicit CAPTURE intent to the service's capture
        // activity, carrying IciciPidData as PID_OPTIONS, with the reply arriving under
        // MORPHOFINGER. There is no install check, because the only caller runs after the info
        // step returned successfully.
        Intent intent = new Intent();
        UiHelper.setComponentAndAction("com.scl.rdservice",
                "com.scl.rdservice.FingerCaptureActivity", intent,
                "in.gov.uidai.rdservice.fp.CAPTURE"
        );
        intent.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(intent, MORPHOFINGER);
    }
    //endregion

    //region === Mantra Finger scLock ===

    private void MantraFinger() {

        // If the package is installed, sends an explicit CAPTURE intent to the service's activity
        // with IciciPidData as PID_OPTIONS, and the reply returns under MANTRAFINGER. Otherwise a
        // dialog offers the Play Store page, with a snackbar if that page cannot be opened.
        boolean isPackageFound = util.isPackageInstalled("com.mantra.rdservice",
                context.getPackageManager());

        if (isPackageFound) {
            Intent intent = new Intent();
            UiHelper.setComponentAndAction("com.mantra.rdservice",
                    "com.mantra.rdservice.RDServiceActivity",
                    intent, "in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, MANTRAFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?" +
                                                "id=com.mantra.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout,
                                        "Something went wrong.Please try again later.", R.color.snackBarColor);
                                e.printStackTrace();
                            }
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    //endregion

    //region === SecuGen Finger Scan ===

    private void SecuGenFinger() {

        // Same pattern as MantraFinger, with this service's package and capture activity, and the
        // reply returns under SECUGENFINGER.
        boolean isPackageFound = util.isPackageInstalled("com.secugen.rdservice",
                context.getPackageManager());

        if (isPackageFound) {
            Intent intent = new Intent();
            UiHelper.setComponentAndAction("com.secugen.rdservice",
                    "com.secugen.rdservice.Capture", intent,
                    "in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, SECUGENFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?" +
                                                "id=com.secugen.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout,
                                        "Something went wrong.Please try again later.",
                                        R.color.snackBarColor);
                                e.printStackTrace();
                            }
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }


    //endregion

    //region === Tatvik Finger Scan ===

    private void TatvikFinger() {

        // Same pattern as the other capture methods, for this service's package and main activity,
        // and the reply returns under TATVIKFINGER.
        boolean isPackageFound = util.isPackageInstalled("com.tatvik.bio.tmf20",
                context.getPackageManager());

        if (isPackageFound) {
            Intent intent = new Intent();
            UiHelper.setComponentAndAction("com.tatvik.bio.tmf20",
                    "com.tatvik.bio.tmf20.RDMainActivity", intent,
                    "in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, TATVIKFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?" +
                                                "id=com.tatvik.bio.tmf20")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout,
                                        "Something went wrong.Please try again later.",
                                        R.color.snackBarColor);
                                e.printStackTrace();
                            }
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    //endregion

    //region === StarTek Finger Scan ===

    public void StarTekFinger() {

        // Sets the CAPTURE action and the target component directly instead of using
        // UiHelper.setComponentAndAction, and the reply returns under STARTEKFINGER.
        boolean isPackageFound = util.isPackageInstalled("com.acpl.registersdk",
                context.getPackageManager());

        if (isPackageFound) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk",
                    "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, STARTEKFINGER);
        } else {
            // Uses the framework AlertDialog instead of the support one used elsewhere. If the
            // store page cannot be opened, the exception is only printed and no snackbar is shown.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                                ".com/store/apps/details?id=com.acpl.registersdk")));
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
    //endregion

    //region === Evolute Finger Scan ===

    private void EvoluteFinger() {

        // Builds the intent directly like StarTekFinger, and the reply returns under
        // EVOLUTEFINGER. A missing package shows the usual download dialog.
        boolean isPackageFound = util.isPackageInstalled("com.evolute.rdservice",
                context.getPackageManager());

        if (isPackageFound) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice",
                    "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, EVOLUTEFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?" +
                                                "id=com.evolute.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout,
                                        "Something went wrong.Please try again later.",
                                        R.color.snackBarColor);
                                e.printStackTrace();
                            }
                        }
                    });
            builder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
    }

    //endregion

    // region === Activity Results ===

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every capture branch follows one pattern: on RESULT_OK it reads PID_DATA, parses it with
        // the matching utilDevices method, and on error code "0" shows a progress dialog and calls
        // balanceInquiryApi. Any other code shows the code and message in a snackbar when
        // getPreferredPackage returns an empty string, and otherwise calls clearDefaultSetting.
        // Results other than RESULT_OK do nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MORPHODEVICE:
                try {
                    if (resultCode == RESULT_OK) {
                        // The device-info reply is parsed first. Only error code "919" from that
                        // parse leads on to MorphoFinger; any other code ends the flow in this
                        // branch.
                        String Data = data.getStringExtra("DEVICE_INFO");
                        morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout, Data);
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
                        // A null data intent throws here, inside the try, so the exception is only
                        // printed and no request is sent.
                        String Data = data.getStringExtra("PID_DATA");
                        DeviceDataModel deviceModel = new utilDevices().morphoFingerData(ParentLayout,
                                Data, morphoDeviceData);
                        // Only error code "0" sends the request. The dialog is created here and
                        // handed over, and balanceInquiryApi's callbacks dismiss it.
                        if (deviceModel.getErrCode().equalsIgnoreCase("0")) {
                            Dialog dialog = new util().showDialog(this);
                            balanceInquiryApi(dialog, deviceModel);
                        } else {
                            // Unlike the other branches, this branch passes the fixed package name
                            // to clearDefaultSetting rather than the value returned by
                            // getPreferredPackage.
                            if (utilDevices.getPreferredPackage(this, "com.scl.rdservice").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, deviceModel.getErrCode() +
                                                " : Morpho " + deviceModel.getErrMsg() +
                                                utilDevices.getPreferredPackage(this, "com.scl.rdservice"),
                                        R.color.snackBarColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this,
                                        "com.scl.rdservice");
                            }
                        }
                        // Re-validation after each result restores the inquiry button's state for
                        // another attempt.
                        isAllInputValid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MANTRAFINGER:
                try {
                    if (resultCode == RESULT_OK) {
                        String Data = data.getStringExtra("PID_DATA");
                        DeviceDataModel deviceModel = new utilDevices().mantraData(ParentLayout, Data);
                        if (deviceModel.getErrCode().equalsIgnoreCase("0")) {
                            Dialog dialog = new util().showDialog(this);
                            balanceInquiryApi(dialog, deviceModel);
                        } else {
                            if (utilDevices.getPreferredPackage(this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, deviceModel.getErrCode() +
                                                " : Mantra " + deviceModel.getErrMsg() +
                                                utilDevices.getPreferredPackage(this, "com.mantra.rdservice"),
                                        R.color.snackBarColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this,
                                        utilDevices.getPreferredPackage(this, "com.mantra.rdservice"));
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
                        String Data = data.getStringExtra("PID_DATA");
                        DeviceDataModel deviceModel = new utilDevices().secugenData(ParentLayout, Data);
                        if (deviceModel.getErrCode().equalsIgnoreCase("0")) {
                            Dialog dialog = new util().showDialog(this);
                            balanceInquiryApi(dialog, deviceModel);
                        } else {
                            if (utilDevices.getPreferredPackage(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, deviceModel.getErrCode() +
                                                " : Secugen " + deviceModel.getErrMsg() +
                                                utilDevices.getPreferredPackage(this, "com.secugen.rdservice"),
                                        R.color.snackBarColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this,
                                        utilDevices.getPreferredPackage(this, "com.secugen.rdservice"));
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
                        String Data = data.getStringExtra("PID_DATA");
                        DeviceDataModel deviceModel = new utilDevices().tatvikData(ParentLayout, Data);
                        if (deviceModel.getErrCode().equalsIgnoreCase("0")) {
                            Dialog dialog = new util().showDialog(this);
                            balanceInquiryApi(dialog, deviceModel);
                        } else {
                            if (utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, deviceModel.getErrCode() +
                                                " : Tatvik " + deviceModel.getErrMsg() +
                                                utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"),
                                        R.color.snackBarColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this,
                                        utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"));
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
                        String Data = data.getStringExtra("PID_DATA");
                        DeviceDataModel deviceModel = new utilDevices().starTekData(ParentLayout, Data);
                        if (deviceModel.getErrCode().equalsIgnoreCase("0")) {
                            Dialog dialog = new util().showDialog(this);
                            balanceInquiryApi(dialog, deviceModel);
                        } else {
                            if (utilDevices.getPreferredPackage(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, deviceModel.getErrCode() +
                                                " : Startek " + deviceModel.getErrMsg() +
                                                utilDevices.getPreferredPackage(this, "com.acpl.registersdk"),
                                        R.color.snackBarColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this,
                                        utilDevices.getPreferredPackage(this, "com.acpl.registersdk"));
                            }
                        }
                        isAllInputValid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EVOLUTEFINGER:
                // In this branch the RESULT_OK check sits outside the try, but any failure while
                // reading or parsing the data is still caught and printed.
                if (resultCode == RESULT_OK) {
                    try {
                        String Data = data.getStringExtra("PID_DATA");
                        DeviceDataModel deviceModel = new utilDevices().EvoluteData(ParentLayout, Data);
                        if (deviceModel.getErrCode().equalsIgnoreCase("0")) {
                            Dialog dialog = new util().showDialog(this);
                            balanceInquiryApi(dialog, deviceModel);
                        } else {
                            if (utilDevices.getPreferredPackage(this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, deviceModel.getErrCode() +
                                                " : Evolute" + deviceModel.getErrMsg() +
                                                utilDevices.getPreferredPackage(this, "com.evolute.rdservice"),
                                        R.color.snackBarColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this,
                                        utilDevices.getPreferredPackage(this, "com.evolute.rdservice"));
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
    //endregion

    //region API Call

    public void balanceInquiryApi(final Dialog dialog, DeviceDataModel deviceModel) {
        // Builds the request body from the parsed capture's device and biometric fields, from the
        // screen (IIN, Aadhaar digits without spaces, bank name), from stored profile data, and
        // from a customer number taken from the launching intent. The caller must pass a dialog
        // that is already showing; both callbacks dismiss it.
        KotakAepsBalInquiryScanBody body = new KotakAepsBalInquiryScanBody();
        body.setSaltkey("YOUR_SALT_KEY");
        body.setSecretkey("YOUR_SECRET_KEY");
        body.setIIN(bankIinNumber);
        body.setDpid(deviceModel.getDpId());
        body.setRdsid(deviceModel.getRdsId());
        body.setRdVer(deviceModel.getRdsVer());
        body.setMi(deviceModel.getMi());
        body.setMc(deviceModel.getMc());
        body.setDc(deviceModel.getDc());
        body.setDeviceSn(deviceModel.getSrno());
        body.setTs(deviceModel.getTs());
        body.setSysId(deviceModel.getSysid());
        body.setHmac(deviceModel.getHmac());
        body.setSkey(deviceModel.getSkey());
        body.setCi(deviceModel.getCi());
        body.setFingerdata(deviceModel.getFingerData());
        body.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        body.setIp(new util().getIp(KotakBalanceInquiryActivity.this));
        body.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        body.setPhone1(ProfileSingleton.getInstance().getMobileNo());
        // Prefixing with "" turns a missing extra into the text "null" instead of a null field.
        body.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));
        body.setBnknme("" + BankNameTextView.getText().toString());
        body.setNmPoints(deviceModel.getNmPoints());
        Call<GetKotakBalInquiryDataModel> addGroupCall = RetroClient.getApiService("https://hybrid.service.example/AEPS/")
                .getKotakBalInquiryScan(body);
        // enqueue is asynchronous. On Android, Retrofit delivers both callbacks on the main
        // thread, so they can touch views directly.
        addGroupCall.enqueue(new Callback<GetKotakBalInquiryDataModel>() {
            @Override
            public void onResponse(@NonNull Call<GetKotakBalInquiryDataModel> call, @NonNull Response<GetKotakBalInquiryDataModel> response) {
                dialog.dismiss();
                // Only HTTP 200 is treated as a reply; every other status shows a generic
                // server-error snackbar.
                if (response.code() == 200) {
                    try {
                        if (!response.body().getData().isEmpty() && response.body().getData() != null) {
                            // Only the first row of the data list is used, and its fields go to
                            // the receipt screen as text, with "" + turning null values into
                            // "null". The key customerName is put twice, so the later value from
                            // the response replaces the one from the launching intent.
                            Intent intent = new Intent(context, KotakAepsReceiptActivity.class);
                            intent.putExtra("ActivityName", "KotakBalanceInquiryActivity");
                            intent.putExtra("StatusCode", "" + response.body().getStatuscode());
                            intent.putExtra("BankStatusCode", "" + response.body().getData().get(0).getBankstatuscode());
                            intent.putExtra("IIN", "" + response.body().getData().get(0).getIin());
                            intent.putExtra("StanNo", "" + response.body().getData().get(0).getStanNo());
                            intent.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                            intent.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalid());
                            intent.putExtra("Balance", "" + response.body().getData().get(0).getBalanceDetails());
                            intent.putExtra("BCName", "" + response.body().getData().get(0).getBcname());
                            intent.putExtra("BCLocation", "" + response.body().getData().get(0).getBcloc());
                            intent.putExtra("customerNo", "" + response.body().getData().get(0).getCustno());
                            intent.putExtra("bankName", "" + BankNameTextView.getText().toString());
                            intent.putExtra("bcCode", "" + ProfileSingleton.getInstance().getAepsbcid());
                            intent.putExtra("bcMobile", "" + response.body().getData().get(0).getBcmobile());
                            intent.putExtra("bcEmail", "" + response.body().getData().get(0).getBcemail());
                            intent.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                            intent.putExtra("dateTime", "" + response.body().getData().get(0).getDt());
                            intent.putExtra("bankMessage", "" + response.body().getData().get(0).getBankmessage());
                            intent.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                            intent.putExtra("UIDAICode", "" + response.body().getData().get(0).getuIDAICode());
                            intent.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            intent.putExtra("AepsIntent", "" + getIntent().getStringExtra("AepsIntent"));
                            intent.putExtra("customerAadharNo", "" + response.body().getData().get(0).getCustomerAadharNo());
                            intent.putExtra("customerName", "" + response.body().getData().get(0).getCustomerName());
                            intent.putExtra("refId", "" + response.body().getData().get(0).getRefId());
                            // This screen finishes after starting the receipt, so going back from
                            // the receipt skips it.
                            startActivity(intent);
                            finish();
                            new util().OpenActivityAnimation(KotakBalanceInquiryActivity.this);
                        } else {
                            // A 200 reply with no rows shows the server's own message instead of a
                            // receipt.
                            new util().snackBar(ParentLayout,
                                    response.body().getMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body ends in a generic snackbar.
                        UiHelper.printError(e).snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                R.color.snackBarColor);
                    }

                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later",
                            R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<GetKotakBalInquiryDataModel> call, Throwable t) {
                // Network failures dismiss the dialog and show a connection message.
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.",
                        R.color.snackBarColor);
            }
        });
    }

    // endregion

    //region === getTopBankList method ===
    private void getTopBankList() {
        // Uses the cached list when it has entries. It keeps only banks whose IIN is one of five
        // fixed values, copies ID, IIN, name and URL into new models, and shows them in a
        // five-column grid. The grid follows the cached list's order, not the order of the IINs in
        // the condition. With no cache it fetches the list, and getCommonBankList then builds the
        // same grid.
        try {
            if (CommonBankList.getInstance().getBankListData() != null &&
                    !CommonBankList.getInstance().getBankListData().isEmpty()) {
                topBankList = new ArrayList<>();
                for (int i = 0; i < CommonBankList.getInstance().getBankListData().size(); i++) {
                    if (CommonBankList.getInstance().getBankListData().get(i).getIIN() == 990309 ||
                    CommonBankList.getInstance().getBankListData().get(i).getIIN() == 607027 ||
                    CommonBankList.getInstance().getBankListData().get(i).getIIN() == 607094 ||
                    CommonBankList.getInstance().getBankListData().get(i).getIIN() == 607161 ||
                    CommonBankList.getInstance().getBankListData().get(i).getIIN() == 607223) {

                        GetCommonBankListModel aepsBankListModel = new GetCommonBankListModel();
                        aepsBankListModel.setID(CommonBankList.getInstance().getBankListData().get(i).getID());
                        aepsBankListModel.setIIN(CommonBankList.getInstance().getBankListData().get(i).getIIN());
                        aepsBankListModel.setNAME(CommonBankList.getInstance().getBankListData().get(i).getNAME());
                        aepsBankListModel.setUrl(CommonBankList.getInstance().getBankListData().get(i).getUrl());
                        topBankList.add(aepsBankListModel);
                    }
                }

                // A new adapter over the new list, so grid positions match topBankList when
                // onClick indexes it.
                topBankAdaptor = new TopUsesBankAdaptor(context, topBankList, recyclerViewClick);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
                recycler_bank.setLayoutManager(layoutManager);
                recycler_bank.setItemAnimator(new DefaultItemAnimator());
                recycler_bank.setAdapter(topBankAdaptor);

            } else {
                getCommonBankList(new util().showDialog(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the full bank list and stores it in the CommonBankList singleton for later use. It
     * then builds the top grid with the same five-IIN filter as getTopBankList. The caller passes
     * a dialog that is already showing.
     */
    public void getCommonBankList(final Dialog dialog) {
        Call<ArrayList<GetCommonBankListModel>> addGroupCall = RetroClient.getApiService("https://hybrid.service.example/Common/")
                .getBankListCommonApi();
        addGroupCall.enqueue(new Callback<ArrayList<GetCommonBankListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCommonBankListModel>> call, Response<ArrayList<GetCommonBankListModel>> response) {
                if (response.code() == 200) {
                    try {
                        if (!response.body().isEmpty() && response.body() != null) {
                            // topBankList is replaced only when the reply has entries, so an empty
                            // reply keeps any grid that is already shown.
                            topBankList = new ArrayList<>();
                            CommonBankList.getInstance().setBankListData(response.body());
                            // This loop reads the CommonBankList singleton, which now holds the
                            // fetched list.
                            for (int i = 0; i < CommonBankList.getInstance().getBankListData().size(); i++) {
                                if (CommonBankList.getInstance().getBankListData().get(i).getIIN() == 990309 ||
                                        CommonBankList.getInstance().getBankListData().get(i).getIIN() == 607027 ||
                                        CommonBankList.getInstance().getBankListData().get(i).getIIN() == 607094 ||
                                        CommonBankList.getInstance().getBankListData().get(i).getIIN() == 607161 ||
                                        CommonBankList.getInstance().getBankListData().get(i).getIIN() == 607223) {

                                    GetCommonBankListModel aepsBankListModel = new GetCommonBankListModel();
                                    aepsBankListModel.setID(CommonBankList.getInstance().getBankListData().get(i).getID());
                                    aepsBankListModel.setIIN(CommonBankList.getInstance().getBankListData().get(i).getIIN());
                                    aepsBankListModel.setNAME(CommonBankList.getInstance().getBankListData().get(i).getNAME());
                                    aepsBankListModel.setUrl(CommonBankList.getInstance().getBankListData().get(i).getUrl());
                                    topBankList.add(aepsBankListModel);
                                }
                            }


                            // The grid is rebuilt the same way as in getTopBankList, so a grid
                            // built from fetched data looks the same as one built from the cache.
                            topBankAdaptor = new TopUsesBankAdaptor(context, topBankList, recyclerViewClick);
                            GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
                            recycler_bank.setLayoutManager(layoutManager);
                            recycler_bank.setItemAnimator(new DefaultItemAnimator());
                            recycler_bank.setAdapter(topBankAdaptor);

                        } else {
                            new util().snackBar(ParentLayout, "Bank list not found!",
                                    R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        UiHelper.printError(e).snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later",
                            R.color.snackBarColor);
                }
                // Dismissal comes after every branch above, including the exception and non-200
                // paths, so the dialog closes on any response.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetCommonBankListModel>> call, Throwable t) {
                // On network failure the dialog is dismissed and the cached list stays empty, so
                // the next bank-picker tap fetches again.
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.",
                        R.color.snackBarColor);
            }
        });
    }
    // endregion

    //region === Top Used Banks ===
    private void setTopUsedBanks() {
        // Orders the grid by the IIN list from util.getTopBanks. For each listed IIN, every
        // matching bank in the cached list is copied, so an IIN with no match adds nothing and a
        // duplicate entry adds two tiles. It reads the singleton without a null check, so the bank
        // list must already be loaded.
        ArrayList<Integer> topBanks = new util().getTopBanks(KotakBalanceInquiryActivity.this);
        topBankList = new ArrayList<>();
        for (int i = 0; i < topBanks.size(); i++) {
            for (int j = 0; j < CommonBankList.getInstance().getBankListData().size(); j++) {
                // intValue() compares the numeric values; using == on two Integer objects would
                // compare references instead.
                if (topBanks.get(i).intValue() == CommonBankList.getInstance().getBankListData().get(j).getIIN().intValue()) {
                    GetCommonBankListModel aepsBankListModel = new GetCommonBankListModel();
                    aepsBankListModel.setID(CommonBankList.getInstance().getBankListData().get(j).getID());
                    aepsBankListModel.setIIN(CommonBankList.getInstance().getBankListData().get(j).getIIN());
                    aepsBankListModel.setNAME(CommonBankList.getInstance().getBankListData().get(j).getNAME());
                    aepsBankListModel.setUrl(CommonBankList.getInstance().getBankListData().get(j).getUrl());
                    topBankList.add(aepsBankListModel);
                }
            }
        }

        topBankAdaptor = new TopUsesBankAdaptor(context, topBankList, recyclerViewClick);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recycler_bank.setLayoutManager(layoutManager);
        recycler_bank.setItemAnimator(new DefaultItemAnimator());
        recycler_bank.setAdapter(topBankAdaptor);
    }

    // endregion

    //region === RecyclerView click ===

    @Override
    public void onClick(View view, int position) {
        // When isDeviceList is false, a grid tap loads the bank logo with a Glide signature keyed
        // by the IIN, so cached images of different banks are not mixed. It then shows the name,
        // stores the IIN, re-validates, and through hideSearch schedules the panel to hide.
        new util().hideKeyBoard(view, KotakBalanceInquiryActivity.this);
        try {
            if (isDeviceList) {
                isAllInputValid();
            } else {
                Glide.with(this).load(topBankList.get(position).getUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.icon_bank)
                                .dontAnimate().signature(new ObjectKey("" + topBankList.get(position).getIIN())))
                        .into(selectedBankImageView);

                BankNameTextView.setText(topBankList.get(position).getNAME());
                bankIinNumber = "" + topBankList.get(position).getIIN();
                isAllInputValid();
                hideSearch();
            }
            String t = BankNameTextView.getText().toString() + "\n" +
                    "--> " + bankIinNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    //region === ON Back Press
    @Override
    public void onBackPressed() {
        // Back first closes an open, anchored or dragging panel. Only when the panel is collapsed
        // or hidden does back leave the screen, with closeActivity adding the closing animation.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED
                        || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING
                )) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            super.onBackPressed();
            closeActivity();
        }
    }

    // endregion

    //region === onPause and onResume

    @Override
    public void onResume() {
        super.onResume();

        // Each resume runs util.checkSession on this activity and creates the no-internet receiver
        // if none exists. onPause unregisters that receiver and clears the field, so each resume
        // creates a fresh one.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that happens when no receiver exists, and the field is
        // cleared so the next onResume creates a new one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }
    // endregion

    //region === closeActivity method ===
    private void closeActivity() {
        // Calling overridePendingTransition right after finish applies the close animations to
        // this exit.
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
    // endregion

    // endregion

}
