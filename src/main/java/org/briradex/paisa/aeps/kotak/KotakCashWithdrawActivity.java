/*
 * Runs one cash-withdrawal screen: the user picks a bank, enters an Aadhaar number and an amount,
 * accepts a consent panel, captures a fingerprint through an external RD service app, and the
 * result is posted to the server before a receipt screen opens. Bank choice comes either from a
 * five-column quick-pick grid (onClick with a position) or from a searchable list in a
 * SlidingUpPanelLayout, whose header switches between title, search field and consent content.
 * Both paths set BankNameTextView and bankIinNumber and then call isAllInputValid, which is the
 * single gate that enables the submit button. After consent, onFinalClick maps the device id held
 * in AepsSingleton to a capture method, and onActivityResult parses the returned PID data and
 * calls cashWithdrawApi on success. The bank list is shared through the CommonBankList singleton
 * and is fetched with getCommonBankList when that singleton is empty.
 */
package org.briradex.paisa.aeps.kotak;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.aeps.AadhaarVerify;
import org.briradex.paisa.aeps.BankListCommonAdaptor;
import org.briradex.paisa.apiService.Body.KotakAepsCashWithdrawScanBody;
import org.briradex.paisa.apiService.DataModel.DeviceDataModel;
import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;
import org.briradex.paisa.apiService.DataModel.GetKotakCashWithdrawScanModel;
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
 * Implements View.OnClickListener for the amount shortcut views and RecyclerViewClickListener for
 * taps in the quick-pick bank grid; the activity passes itself as the grid's listener through
 * recyclerViewClick.
 */
public class KotakCashWithdrawActivity extends AppCompatActivity implements View.OnClickListener, RecyclerViewClickListener {

    /**
     * filterEditText filters the bank list in the panel, edit_amount holds the withdrawal amount,
     * and AadharNumberEditText holds the Aadhaar number shown in groups of four digits with
     * spaces.
     */
    private EditText filterEditText, edit_amount, AadharNumberEditText;
    private TextView OperatorTitleTextView, tv_customerName, BankNameTextView;
    private BankListCommonAdaptor bankListCommonAdaptor = null;
    private RelativeLayout SearchImageLayout, CloseLayout, dragView, ParentLayout;
    /**
     * isValid caches the last isAllInputValid result. isDeviceList makes list and grid taps only
     * revalidate instead of selecting a bank; in the code shown it is only ever set to false, when
     * the bank field is tapped.
     */
    private boolean isValid = false, isDeviceList = false;
    /**
     * These request codes go to startActivityForResult and are matched again in onActivityResult;
     * each must stay unique, or one device's result would be parsed as another's. Code 1 asks for
     * device info and code 2 starts the capture that follows it, while codes 3 to 7 each start a
     * capture directly.
     */
    public static final int MORPHODEVICE = 1;
    public static final int MORPHOFINGER = 2;
    public static final int MANTRAFINGER = 3;
    public static final int SECUGENFINGER = 4;
    public static final int TATVIKFINGER = 5;
    public static final int STARTEKFINGER = 6;
    public static final int EVOLUTEFINGER = 7;
    /**
     * Set to the activity itself, so each use of context also serves as the Activity needed for
     * dialogs and for the cast in onResume.
     */
    private Context context = this;
    private RecyclerView recycler_bank;
    private TopUsesBankAdaptor topBankAdaptor = null;
    private SlidingUpPanelLayout mLayout;
    private ConnectivityReceiver receiver;
    /**
     * isSearch is true while the search field is open, and the panel listener uses it to close
     * search when the panel collapses or anchors. isClosing is only ever cleared in the code
     * shown.
     */
    private boolean isSearch = false, isClosing = false;
    private ListView bottomSheetList;
    /**
     * Three tappable views that add fixed amounts to edit_amount; each one animates the matching
     * buttonColor view in onClick.
     */
    private View bottomView, addDenomination1, addDenomination2, addDenomination3;
    /**
     * Copies of the quick-pick banks shown in recycler_bank. Grid positions index this list
     * directly, so it must be replaced together with topBankAdaptor.
     */
    private ArrayList<GetCommonBankListModel> topBankList = null;
    private RecyclerViewClickListener recyclerViewClick = this;
    /**
     * IciciPidData comes from the launching intent and is sent as PID_OPTIONS to every capture
     * app. bankIinNumber is set whenever a bank is chosen and is sent as the IIN of the
     * withdrawal.
     */
    private String IciciPidData, bankIinNumber;
    /**
     * Holds the device info returned by the first step of the two-step capture, so the second
     * step's PID data can be parsed against it.
     */
    private DeviceDataModel morphoDeviceData;
    private LinearLayout contentLayout, BankLayout;
    private ImageView selectedBankImageView;
    private CheckBox consentPermissionCheckBox;
    private Button consentSubmitButton, btn_submit, buttonColor1, buttonColor2, buttonColor3;
    /**
     * -1.0 marks limits that were never parsed. If parsing fails they stay at -1.0, so every
     * positive amount is above maxLimit and is rejected by both the submit check and the shortcut
     * buttons.
     */
    private Double minLimit = -1.0, maxLimit = -1.0;

    /**
     * Wires all listeners once. Every later action reaches the server only through btn_submit,
     * then consentSubmitButton, then onFinalClick, then onActivityResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kotak_cash_withdraw);

        try {
            Window window = getWindow();
            // setStatusBarColor exists only from API 21 on, so older devices keep the default
            // status bar.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.kotakRed));
            }

            // init must run first because sliderSetup, getTopBankList and every listener below
            // read the views it looks up; getTopBankList may start a network fetch, which reports
            // through a dialog created on context.
            init();
            sliderSetup();
            getTopBankList();

            // A separate try, so that a missing or non-numeric limit only leaves the -1.0 values
            // and does not skip the listener setup that follows.
            try {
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

            // Opening search focuses the field, lets util adjust the panel for searching, and sets
            // isSearch so the panel listener can undo the search state on the next collapse or
            // anchor.
            SearchImageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterEditText.requestFocus();

                    new util().commonSearchClick(mLayout, filterEditText, KotakCashWithdrawActivity.this);
                    showSearch();
                    isSearch = true;
                }
            });

            // Reacts only to state changes; onPanelSlide is left empty because dragging needs no
            // work here.
            mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                }

                @Override
                public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                    // Each check reads mLayout.getPanelState() rather than newState. A collapse
                    // during search resets the header and also hides the panel after a delay,
                    // through hideSearch.
                    if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        isSearch = false;
                        new util().hideKeyBoard(filterEditText, KotakCashWithdrawActivity.this);
                        hideSearch();
                    }
                    // An anchored panel keeps showing the list, so only the header and search
                    // field are reset (justHide) and the panel is not hidden.
                    if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                        isSearch = false;
                        new util().hideKeyBoard(filterEditText, KotakCashWithdrawActivity.this);
                        justHide();

                    }
                    if (isClosing && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)) {
                        isClosing = false;
                    }
                    // isSearch is still true only when no earlier branch cleared it, so a fully
                    // expanded panel during search brings the keyboard back.
                    if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {

                        new util().showKeyBoard(filterEditText, KotakCashWithdrawActivity.this);
                    }
                }
            });

            // Turns the panel into the bank picker: anchor at half height, show the list and hide
            // the consent content. isDeviceList is set to false so item taps count as bank
            // selections.
            BankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLayout.setAnchorPoint(0.5f);
                    bottomSheetList.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    OperatorTitleTextView.setText("Select Bank");
                    new util().hideKeyBoard(v, KotakCashWithdrawActivity.this);
                    isDeviceList = false;

                    // Reuses the existing adapter when it has rows, or else builds one from the
                    // singleton list. With no cached list it only starts getCommonBankList, which
                    // fills the quick grid but not this panel, so the list appears on a later tap
                    // of the bank field.
                    if (CommonBankList.getInstance().getBankListData() != null && !CommonBankList.getInstance().getBankListData().isEmpty()) {
                        if (bankListCommonAdaptor != null && !bankListCommonAdaptor.isEmpty()) {
                            bottomSheetList.setAdapter(bankListCommonAdaptor);
                            new util().AnchoredLayout(mLayout);
                        } else {
                            bankListCommonAdaptor = new BankListCommonAdaptor(context, CommonBankList.getInstance().getBankListData());
                            bottomSheetList.setAdapter(bankListCommonAdaptor);
                            new util().AnchoredLayout(mLayout);
                        }
                    } else {
                        getCommonBankList(new util().showDialog(context));
                    }

                    // Clearing the filter text also clears any earlier filter on the adapter,
                    // through the filter TextWatcher.
                    filterEditText.setText("");
                    filterEditText.setVisibility(View.GONE);
                    OperatorTitleTextView.setVisibility(View.VISIBLE);
                    SearchImageLayout.setVisibility(View.VISIBLE);

                }
            });

            filterEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The adapter is null until the bank field has been opened once with a cached
                    // list, so typing before that filters nothing.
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

            // Reformats in place; isAllInputValid runs after every change, so the submit button
            // follows the digit count.
            AadharNumberEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Group the Aadhaar number into blocks of four digits separated by spaces
                        String originalString = AadharNumberEditText.getText().toString();
                        // setText would fire this watcher again, so it is removed around the edit
                        // and re-added afterwards to avoid recursion.
                        AadharNumberEditText.removeTextChangedListener(this);
                        // count == 0 means characters were deleted. Example: deleting the 5 from
                        // "1234 5" leaves "1234 " (length 5), which is trimmed to "1234" so no
                        // dangling space stays.
                        if (count == 0) {
                            if ((originalString.length() == 5) || (originalString.length() == 10)) {
                                AadharNumberEditText.setText(originalString.substring(0, originalString.length() - 1));
                            }
                        } else {
                            // On insertion, length 4 gets a trailing space, so "1234" becomes
                            // "1234 ". Length 5 means a fifth character arrived without a space,
                            // so "12345" becomes "1234 5"; lengths 9 and 10 do the same for the
                            // second group. Longer text is left alone.
                            if (originalString.length() < 1 || originalString.length() > 10) {
                            } else if ((originalString.length() == 4) || (originalString.length() == 9)) {
                                AadharNumberEditText.setText(originalString.substring(0, originalString.length()) + " ");
                            } else if ((originalString.length() == 5) || (originalString.length() == 10)) {
                                AadharNumberEditText.setText(originalString.substring(0, originalString.length() - 1) + " " + originalString.charAt(originalString.length() - 1));
                            }
                        }
                        // Re-added even after a formatting edit, so the next keystroke is
                        // formatted too; an exception before this point would leave the watcher
                        // detached.
                        AadharNumberEditText.addTextChangedListener(this);

                        String str = "card No: " + AadharNumberEditText.getText().toString().replace(" ", "");
                        isAllInputValid();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // setText puts the caret at the start, so it is moved back to the end after every
                // change to keep typing in order.
                @Override
                public void afterTextChanged(Editable s) {
                    AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
                }
            });

            // Only revalidates; the amount is checked against the limits later, on submit.
            edit_amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    isAllInputValid();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The button is made unclickable by isAllInputValid until all three fields pass, so
            // this handler runs only with a non-empty amount.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Float values are compared with the Double limits. Example: with minLimit
                    // 100, an amount of "50" gives 100 > 50, and the minimum message is shown.
                    // Non-numeric text throws, and onCreate's try block does not cover later
                    // clicks.
                    if (minLimit > Float.parseFloat(edit_amount.getText().toString())) {
                        new util().snackBar(ParentLayout, "Amount should be equal or more than ₹" + AepsSingleton.getAepsInstance().getMinLimit() + "!", R.color.snackBarColor);
                    } else if (maxLimit < Float.parseFloat(edit_amount.getText().toString())) {
                        new util().snackBar(ParentLayout, "Amount should be equal or less than ₹" + AepsSingleton.getAepsInstance().getMaxLimit() + "!", R.color.snackBarColor);
                    } else {
                        // The spaces are stripped so only the 12 digits are checked; if the check
                        // fails, an error snackbar appears instead of the consent panel.
                        boolean val = AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().replace(" ", ""));
                        if (val) {
                            // Each time the consent panel opens, its checkbox is reset and
                            // consentSubmitButton is disabled, so consent must be given again for
                            // every attempt.
                            mLayout.setAnchorPoint(0.45f);
                            consentSubmitButton.setClickable(false);
                            UiHelper.setButtonColor(KotakCashWithdrawActivity.this, R.color.bitGreen, consentSubmitButton);
                            consentPermissionCheckBox.setChecked(false);
                            OperatorTitleTextView.setText("Consent");
                            bottomSheetList.setVisibility(View.GONE);
                            new util().hideKeyBoard(view, KotakCashWithdrawActivity.this);

                            // contentLayout replaces the list in the panel; noSearch hides the
                            // search icon because the consent panel has nothing to filter.
                            if (mLayout != null) {
                                contentLayout.setVisibility(View.VISIBLE);
                                new util().AnchoredLayout(mLayout);
                            }
                            noSearch();
                        } else {
                            new util().snackBar(ParentLayout, "Please enter valid Aadhaar Number!", R.color.snackBarColor);
                        }
                    }
                }
            });

            // The checkbox alone decides whether the final submit is clickable, and the button's
            // colour follows that state.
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

            // Starts the device-specific capture; the withdrawal request is sent only after the
            // capture result arrives in onActivityResult.
            consentSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFinalClick();
                }
            });

            // Runs once with empty fields so the submit button starts in its disabled style.
            isAllInputValid();
            new util().SlidePanelUpdate(this, bottomView, bottomSheetList, mLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkData() {
    }

    /**
     * Closes the screen and plays the close animations in place of the default transition.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Builds the quick-pick grid from the cached singleton list. If there is no cached list, it
     * starts getCommonBankList, whose callback builds the same grid once the data arrives.
     */
    private void getTopBankList() {
        try {
            if (CommonBankList.getInstance().getBankListData() != null && !CommonBankList.getInstance().getBankListData().isEmpty()) {
                topBankList = new ArrayList<>();
                // Banks with these IINs are shown in the quick-pick grid
                for (int i = 0; i < CommonBankList.getInstance().getBankListData().size(); i++) {
                    // getIIN().intValue() is widened to double for each comparison, so only exact
                    // integer IINs match; a bank listed twice with a matching IIN appears twice in
                    // the grid.
                    if (CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 990309.0 || CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 607027.0 || CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 607094.0 || CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 607161.0 || CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 607223.0) {
                        GetCommonBankListModel model = new GetCommonBankListModel();
                        model.setID(CommonBankList.getInstance().getBankListData().get(i).getID());
                        model.setIIN(CommonBankList.getInstance().getBankListData().get(i).getIIN());
                        model.setNAME(CommonBankList.getInstance().getBankListData().get(i).getNAME());
                        model.setUrl(CommonBankList.getInstance().getBankListData().get(i).getUrl());
                        topBankList.add(model);
                    }
                }
                // Five columns, so all five selected banks fit in one row when each is present.
                topBankAdaptor = new TopUsesBankAdaptor(context, topBankList, recyclerViewClick);
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 5);
                recycler_bank.setLayoutManager(layoutManager);
                recycler_bank.setItemAnimator(new DefaultItemAnimator());
                recycler_bank.setAdapter(topBankAdaptor);
            } else {
                // A progress dialog is shown here and dismissed by the fetch callback, on success
                // and on failure alike.
                getCommonBankList(new util().showDialog(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the grid from the IIN list returned by util.getTopBanks instead of fixed values. The
     * outer loop runs over that list, so grid order follows its order, and every cached bank
     * matching an IIN is added.
     */
    private void setTopUsedBanks() {
        ArrayList<Integer> topBanks = new util().getTopBanks(this);
        topBankList = new ArrayList<>();
        for (int i = 0; i < topBanks.size(); i++) {
            for (int j = 0; j < CommonBankList.getInstance().getBankListData().size(); j++) {
                if (topBanks.get(i).intValue() == CommonBankList.getInstance().getBankListData().get(j).getIIN().intValue()) {
                    GetCommonBankListModel model = new GetCommonBankListModel();
                    model.setID(CommonBankList.getInstance().getBankListData().get(j).getID());
                    model.setIIN(CommonBankList.getInstance().getBankListData().get(j).getIIN());
                    model.setNAME(CommonBankList.getInstance().getBankListData().get(j).getNAME());
                    model.setUrl(CommonBankList.getInstance().getBankListData().get(j).getUrl());
                    topBankList.add(model);
                }
            }
        }
        topBankAdaptor = new TopUsesBankAdaptor(context, topBankList, recyclerViewClick);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        recycler_bank.setLayoutManager(layoutManager);
        recycler_bank.setItemAnimator(new DefaultItemAnimator());
        recycler_bank.setAdapter(topBankAdaptor);
    }

    /**
     * Looks up every view used by the screen and reads the launch extras. It must run before any
     * method that touches these fields.
     */
    private void init() {

        consentSubmitButton = findViewById(R.id.consentSubmitButton);
        selectedBankImageView = findViewById(R.id.selectedBankImageView);
        consentPermissionCheckBox = findViewById(R.id.consentPermission);
        contentLayout = findViewById(R.id.contentLayout);
        ParentLayout = findViewById(R.id.parentLayout);
        OperatorTitleTextView = findViewById(R.id.OperatorTitleTextView);
        edit_amount = findViewById(R.id.edit_amount);
        bottomSheetList = findViewById(R.id.bottomSheetList);
        mLayout = findViewById(R.id.sliding_layout);
        btn_submit = findViewById(R.id.btn_submit);
        tv_customerName = findViewById(R.id.tv_customerName);
        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        filterEditText = findViewById(R.id.filterEditText);
        SearchImageLayout = findViewById(R.id.SearchImageLayout);
        CloseLayout = findViewById(R.id.CrossLayout);
        dragView = findViewById(R.id.dragView);
        bottomView = findViewById(R.id.bottomView);
        addDenomination1 = findViewById(R.id.addDenomination1);
        addDenomination2 = findViewById(R.id.addDenomination2);
        addDenomination3 = findViewById(R.id.addDenomination3);
        buttonColor1 = findViewById(R.id.buttonColor1);
        buttonColor2 = findViewById(R.id.buttonColor2);
        buttonColor3 = findViewById(R.id.buttonColor3);
        recycler_bank = findViewById(R.id.recycler_bank);
        // Kept for the capture intents, which pass it unchanged as PID_OPTIONS.
        IciciPidData = getIntent().getStringExtra("IciciPidData");
        // Builds the greeting from the customerName extra given by the launching screen.
        tv_customerName.setText(UiHelper.newBuilder("Namaste, ").append(getIntent().getStringExtra("customerName")).toString());
    }

    /**
     * The single gate for btn_submit, called after every field change, bank selection and capture
     * result.
     */
    private void isAllInputValid() {
        try {
            // All three must hold: 12 digits once spaces are removed, a bank name other than the
            // "Select Bank" prompt and not empty, and a non-blank amount. For example, "1234 5678
            // 9012" with a chosen bank and "500" is valid.
            if (AadharNumberEditText.getText().toString().replace(" ", "").length() == 12
                    && !BankNameTextView.getText().toString().equalsIgnoreCase("Select Bank") && !BankNameTextView.getText().toString().isEmpty()
                    && !TextUtils.isEmpty(edit_amount.getText().toString().trim())) {
                isValid = true;
            } else {
                isValid = false;
            }
            // 14 characters is the full formatted number (12 digits plus 2 spaces), so the
            // keyboard closes as the last digit is typed.
            if (AadharNumberEditText.getText().toString().length() == 14 && AadharNumberEditText.isFocused()) {
                new util().hideKeyBoard(AadharNumberEditText, this);
            }
            // Both clickability and colours change, so the disabled state shows on screen as well
            // as blocking clicks.
            if (isValid) {
                btn_submit.setClickable(true);
                btn_submit.setBackgroundColor(getResources().getColor(R.color.kotakRed));
                btn_submit.setTextColor(getResources().getColor(R.color.white));
            } else {
                btn_submit.setClickable(false);
                btn_submit.setBackgroundColor(getResources().getColor(R.color.kotakRedDisable));
                btn_submit.setTextColor(getResources().getColor(R.color.kotakBlue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-stage dispatch: the device id string held in AepsSingleton becomes a number from 0 to 5,
     * and that number picks a capture method.
     */
    private void onFinalClick() {
        int fingerNumber = -1;
        // Prefixing "" turns a null device id into the text "null", which matches no case and ends
        // in the default message instead of throwing.
        String str = "" + AepsSingleton.getAepsInstance().getDeviceid();
        switch (str) {
            case "MANTRA.MSIPL":
                fingerNumber = 0;
                break;
            case "Morpho.SmartChip":
                fingerNumber = 1;
                break;
            case "STARTEK.ACPL":
                fingerNumber = 4;
                break;
            case "SECUGEN.SGI":
                fingerNumber = 2;
                break;
            case "TATVIK.TATVIK":
                fingerNumber = 3;
                break;
            case "EVOLUTE.EVOLUTE":
                fingerNumber = 5;
                break;
        }

        // The number only links the two switches; it is independent of the request codes used in
        // onActivityResult.
        switch (fingerNumber) {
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
            // Reached for any device id not in the first switch, including an empty or null one.
            default:
                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                break;
        }
    }

    /**
     * The first step of the two-step flow: it sends the RD service INFO action and waits for
     * device information with request code 1. If the service app is missing, a dialog offers its
     * store listing instead.
     */
    private void MorphoDevice() {
        if (util.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent_morpho = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent_morpho.setPackage("com.scl.rdservice");
            startActivityForResult(intent_morpho, MORPHODEVICE);
        } else {
            // The same install prompt pattern is used by the other capture methods; Cancel only
            // dismisses the dialog and leaves the screen as it was.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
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
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * The second step, started only from onActivityResult after device info was received, so it
     * does not check again whether the package is installed.
     */
    private void MorphoFinger() {
        Intent intent1 = new Intent();
        // An explicit component together with the standard RD service CAPTURE action sends the
        // intent to that one app rather than to a chooser. PID_OPTIONS carries the request options
        // from the launching screen.
        UiHelper.setComponentAndAction("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity", intent1, "in.gov.uidai.rdservice.fp.CAPTURE");
        intent1.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(intent1, MORPHOFINGER);
    }

    /**
     * A one-step capture: with the service installed, the CAPTURE intent goes straight out with
     * request code 3, and the result returns PID_DATA to onActivityResult.
     */
    private void MantraFinger() {
        if (util.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent1 = new Intent();
            UiHelper.setComponentAndAction("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity", intent1, "in.gov.uidai.rdservice.fp.CAPTURE");
            intent1.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent1, MANTRAFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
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
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * A one-step capture with request code 4, which follows the same install check and prompt as
     * the other capture methods.
     */
    private void SecuGenFinger() {
        if (util.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent intent1 = new Intent();
            UiHelper.setComponentAndAction("com.secugen.rdservice", "com.secugen.rdservice.Capture", intent1, "in.gov.uidai.rdservice.fp.CAPTURE");
            intent1.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent1, SECUGENFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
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
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * A one-step capture with request code 5. The package checked for installation is the same one
     * whose component is targeted.
     */
    private void TatvikFinger() {
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent1 = new Intent();
            UiHelper.setComponentAndAction("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity", intent1, "in.gov.uidai.rdservice.fp.CAPTURE");
            intent1.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent1, TATVIKFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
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
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * A one-step capture with request code 6. It sets the action and component directly instead of
     * through UiHelper, with the same result.
     */
    public void StarTekFinger() {
        if (util.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent1 = new Intent();
            intent1.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent1.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent1.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent1, STARTEKFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        // Unlike the other prompts, a failure to open the store listing here is
                        // only logged and no snackbar is shown.
                        e.printStackTrace();
                    }

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * A one-step capture with request code 7, built the same way as the method above.
     */
    private void EvoluteFinger() {
        if (util.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent1 = new Intent();
            intent1.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent1.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent1.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent1, EVOLUTEFINGER);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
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
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Resets the panel header to its title and search icon, and clears the filter, without
     * changing the panel state.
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
     * Resets the header like justHide, then hides the whole panel.
     */
    public void hideSearch() {
        try {
            isSearch = false;
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);
            // The Handler binds to the main looper because this runs on the UI thread, so the hide
            // runs there 300 ms later, after the current panel state change has completed.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
            };

            handler.postDelayed(r, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the header title and search icon for the filter field; the caller sets isSearch.
     */
    public void showSearch() {
        OperatorTitleTextView.setVisibility(View.GONE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the title, for panel content such as consent that has nothing to search.
     */
    public void noSearch() {
        OperatorTitleTextView.setVisibility(View.VISIBLE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.GONE);
    }

    /**
     * Sets up the panel once: it starts hidden, and list taps, a tap on the faded background and
     * the close control all hide it again.
     */
    public void sliderSetup() {

        if (mLayout != null) {
            // Hidden rather than collapsed, so no panel strip shows until the bank field or submit
            // opens it.
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        // Handles a tap on a row of the bank list in the panel.
        bottomSheetList.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The UiHelper call returns an object that also hides the keyboard, so one chained
                // statement does both.
                UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(view, KotakCashWithdrawActivity.this);

                if (isDeviceList) {
                    isAllInputValid();
                } else {
                    UiHelper.newBuilder("Name: ").append(UiHelper.getTempItem(position).getNAME()).append(" IIN: ").append(CommonBankList.getInstance().getTempList().get(position).getIIN()).toString();
                    // The position is looked up through UiHelper.getTempItem, the same source the
                    // adapter shows from, rather than the full bank list. Glide shows the bank
                    // icon placeholder until the logo loads, or if it fails to load.
                    Glide.with(KotakCashWithdrawActivity.this).load((UiHelper.getTempItem(position).getUrl())).apply(new RequestOptions().placeholder(R.drawable.icon_bank).dontAnimate()).into(selectedBankImageView);
                    BankNameTextView.setText(UiHelper.getTempItem(position).getNAME());
                    // Stored as text because cashWithdrawApi sends it as a string IIN.
                    bankIinNumber = "" + UiHelper.getTempItem(position).getIIN();
                    isAllInputValid();
                    hideSearch();
                }
            }
        });
        // Tapping the dimmed area outside the panel acts like the close control.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(filterEditText, KotakCashWithdrawActivity.this);
                hideSearch();
            }
        });

        CloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(filterEditText, KotakCashWithdrawActivity.this);
                hideSearch();
            }
        });

        // Tapping the drag handle only hides the keyboard; it leaves the panel state alone.
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().hideKeyBoard(filterEditText, KotakCashWithdrawActivity.this);
            }
        });
    }

    /**
     * Each request code has its own parser in utilDevices. Cancelled or failed captures return a
     * result other than RESULT_OK and are ignored, so the user can simply submit again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                case MORPHODEVICE:
                    // The device-info step continues to capture only when the parsed error code
                    // matches the value checked here; any other code stops silently.
                    if (resultCode == Activity.RESULT_OK) {

                        morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout, data.getStringExtra("DEVICE_INFO"));
                        // morphoDeviceData is kept in the field, so the capture step can pass it
                        // to morphoFingerData.
                        if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                            MorphoFinger();
                        }
                    }
                    break;
                case MORPHOFINGER:
                    if (resultCode == Activity.RESULT_OK) {

                        DeviceDataModel deviceData = new utilDevices().morphoFingerData(ParentLayout, data.getStringExtra("PID_DATA"), morphoDeviceData);
                        // Error code "0" counts as success and starts the withdrawal with a
                        // progress dialog; any other code goes to the handling below.
                        if (deviceData.getErrCode().equalsIgnoreCase("0")) {
                            cashWithdrawApi(new util().showDialog(context), deviceData);
                        } else {
                            // An empty preferred package means the user has no default app set for
                            // the service, so the code and message are shown. Otherwise the stored
                            // default is cleared with clearDefaultSetting instead.
                            if (utilDevices.getPreferredPackage(context, "com.scl.rdservice").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, deviceData.getErrCode() + " : Morpho " + deviceData.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), R.color.snackBarColor);
                            } else {
                                new utilDevices().clearDefaultSetting(context, utilDevices.getPreferredPackage(context, "com.scl.rdservice"));
                            }
                        }
                        // Run after every result, so the submit button reflects the fields again
                        // after returning from the capture app.
                        isAllInputValid();
                    }
                    break;
                case MANTRAFINGER:
                    if (resultCode == Activity.RESULT_OK) {

                        DeviceDataModel deviceData = new utilDevices().mantraData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (deviceData.getErrCode().equalsIgnoreCase("0")) {
                            cashWithdrawApi(new util().showDialog(context), deviceData);
                        } else {
                            if (utilDevices.getPreferredPackage(context, "com.mantra.rdservice").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, deviceData.getErrCode() + " : Mantra " + deviceData.getErrMsg() + utilDevices.getPreferredPackage(this, "com.mantra.rdservice"), R.color.snackBarColor);
                            } else {
                                new utilDevices().clearDefaultSetting(context, utilDevices.getPreferredPackage(context, "com.mantra.rdservice"));
                            }
                        }
                        isAllInputValid();
                    }
                    break;
                case SECUGENFINGER:
                    if (resultCode == Activity.RESULT_OK) {

                        DeviceDataModel deviceData = new utilDevices().secugenData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (deviceData.getErrCode().equalsIgnoreCase("0")) {
                            cashWithdrawApi(new util().showDialog(KotakCashWithdrawActivity.this), deviceData);
                        } else {
                            if (utilDevices.getPreferredPackage(KotakCashWithdrawActivity.this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, deviceData.getErrCode() + " : Secugen " + deviceData.getErrMsg() + utilDevices.getPreferredPackage(this, "com.secugen.rdservice"), R.color.snackBarColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(KotakCashWithdrawActivity.this, "com.secugen.rdservice"));
                            }
                        }
                        isAllInputValid();
                    }
                    break;
                case TATVIKFINGER:
                    if (resultCode == Activity.RESULT_OK) {

                        DeviceDataModel deviceData = new utilDevices().tatvikData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (deviceData.getErrCode().equalsIgnoreCase("0")) {
                            cashWithdrawApi(new util().showDialog(KotakCashWithdrawActivity.this), deviceData);
                        } else {
                            if (utilDevices.getPreferredPackage(KotakCashWithdrawActivity.this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, deviceData.getErrCode() + " : Tatvik " + deviceData.getErrMsg() + utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"), R.color.snackBarColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(KotakCashWithdrawActivity.this, "com.tatvik.bio.tmf20"));
                            }
                        }
                        isAllInputValid();
                    }
                    break;
                case STARTEKFINGER:
                    if (resultCode == Activity.RESULT_OK) {

                        DeviceDataModel deviceData = new utilDevices().starTekData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (deviceData.getErrCode().equalsIgnoreCase("0")) {
                            cashWithdrawApi(new util().showDialog(KotakCashWithdrawActivity.this), deviceData);
                        } else {
                            if (utilDevices.getPreferredPackage(KotakCashWithdrawActivity.this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, deviceData.getErrCode() + " : Startek " + deviceData.getErrMsg() + utilDevices.getPreferredPackage(this, "com.acpl.registersdk"), R.color.snackBarColor);
                            } else {
                                // This branch passes the fixed package name to
                                // clearDefaultSetting, unlike the other branches, which pass the
                                // looked-up preferred package.
                                new utilDevices().clearDefaultSetting(this, "com.acpl.registersdk");
                            }
                        }
                        isAllInputValid();
                    }
                    break;
                case EVOLUTEFINGER:
                    if (resultCode == Activity.RESULT_OK) {

                        DeviceDataModel deviceData = new utilDevices().EvoluteData(ParentLayout, data.getStringExtra("PID_DATA"));
                        if (deviceData.getErrCode().equalsIgnoreCase("0")) {
                            cashWithdrawApi(new util().showDialog(KotakCashWithdrawActivity.this), deviceData);
                        } else {
                            if (utilDevices.getPreferredPackage(KotakCashWithdrawActivity.this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                                new util().snackBar(ParentLayout, deviceData.getErrCode() + " : Evolute" + deviceData.getErrMsg() + utilDevices.getPreferredPackage(this, "com.evolute.rdservice"), R.color.snackBarColor);
                            } else {
                                new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(KotakCashWithdrawActivity.this, "com.evolute.rdservice"));
                            }
                        }
                        isAllInputValid();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open panel (expanded, anchored or mid-drag) to collapsed. Only when no
     * panel is open does it leave the screen with the close animation.
     */
    @Override
    public void onBackPressed() {
        SlidingUpPanelLayout mLayout = KotakCashWithdrawActivity.this.mLayout;
        // The local variable shadows the field but refers to the same layout.
        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
            closeActivity();
        }
    }

    /**
     * Fetches the bank list asynchronously. The callback stores it in CommonBankList for the whole
     * app and rebuilds the quick-pick grid; the caller supplies a dialog that is dismissed on
     * every outcome.
     */
    public void getCommonBankList(Dialog dialog) {
        RetroClient.getApiService("https://api.service.example/Common/").getBankListCommonApi().enqueue(new Callback<ArrayList<GetCommonBankListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCommonBankListModel>> call, Response<ArrayList<GetCommonBankListModel>> response) {
                // Dismissed before any check, so a server error or an empty list does not leave
                // the progress dialog on screen.
                dialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // An empty body is treated like a missing one and stores nothing, so the
                        // next call to getTopBankList or a tap on the bank field fetches again.
                        if (response.body() != null && !response.body().isEmpty()) {
                            topBankList = new ArrayList<>();
                            CommonBankList.getInstance().setBankListData(response.body());

                            // The quick-pick grid is rebuilt from the CommonBankList singleton,
                            // which now holds the fetched list.
                            for (int i = 0; i < CommonBankList.getInstance().getBankListData().size(); i++) {
                                if (CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 990309.0 || CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 607027.0 || CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 607094.0 || CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 607161.0 || CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 607223.0) {
                                    GetCommonBankListModel model = new GetCommonBankListModel();
                                    model.setID(CommonBankList.getInstance().getBankListData().get(i).getID());
                                    model.setIIN(CommonBankList.getInstance().getBankListData().get(i).getIIN());
                                    model.setNAME(CommonBankList.getInstance().getBankListData().get(i).getNAME());
                                    model.setUrl(CommonBankList.getInstance().getBankListData().get(i).getUrl());
                                    topBankList.add(model);
                                }
                            }
                            topBankAdaptor = new TopUsesBankAdaptor(context, topBankList, recyclerViewClick);
                            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 5);
                            recycler_bank.setLayoutManager(mLayoutManager);
                            recycler_bank.setItemAnimator(new DefaultItemAnimator());
                            recycler_bank.setAdapter(topBankAdaptor);
                        } else {
                            new util().snackBar(ParentLayout, "Bank list not found!", R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        // UiHelper.printError logs the exception and returns an object that shows
                        // the snackbar.
                        UiHelper.printError(e).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetCommonBankListModel>> call, Throwable t) {
                // The same chained pattern as printError, which dismisses the dialog and then
                // reports the network failure.
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Runs the session check each time the screen returns, and creates the connectivity receiver
     * only if onPause has cleared it.
     */
    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    /**
     * Pairs with onResume: the receiver is unregistered and set to null, so onResume builds and
     * registers a fresh one.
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
     * Builds the withdrawal request from three sources: the parsed capture data, the logged-in
     * profile in ProfileSingleton, and this screen's fields. It then posts the request and opens
     * the receipt on a successful response.
     */
    public void cashWithdrawApi(Dialog dialog, DeviceDataModel deviceData) {
        KotakAepsCashWithdrawScanBody tpin = new KotakAepsCashWithdrawScanBody();
        tpin.setSaltkey("YOUR_SALT_KEY");
        tpin.setSecretkey("YOUR_SECRET_KEY");
        tpin.setUserid(ProfileSingleton.getInstance().getUserId());
        // bankIinNumber is null if no bank was chosen, but the submit gate requires a selected
        // bank name before capture can begin.
        tpin.setIIN(bankIinNumber);
        tpin.setDpid(deviceData.getDpId());
        tpin.setRdsid(deviceData.getRdsId());
        tpin.setRdVer(deviceData.getRdsVer());
        tpin.setMi(deviceData.getMi());
        tpin.setMc(deviceData.getMc());
        tpin.setDc(deviceData.getDc());
        tpin.setDeviceSn(deviceData.getSrno());
        tpin.setTs(deviceData.getTs());
        tpin.setSysId(deviceData.getSysid());
        tpin.setHmac(deviceData.getHmac());
        tpin.setSkey(deviceData.getSkey());
        tpin.setCi(deviceData.getCi());
        tpin.setFingerdata(deviceData.getFingerData());
        tpin.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        tpin.setIp(new util().getIp(this));
        tpin.setPhone1(ProfileSingleton.getInstance().getMobileNo());
        // Spaces are stripped so only the 12 digits are sent.
        tpin.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        tpin.setAmount(edit_amount.getText().toString().trim());
        tpin.setFromaccount("000000000");
        // Prefixing "" sends the text "null" when the launching screen passed no mobile number.
        tpin.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));
        tpin.setBnknme("" + BankNameTextView.getText().toString());
        tpin.setNmPoints(deviceData.getNmPoints());
        // Retrofit delivers the callback on the main thread, so the views and the startActivity
        // call can be used directly inside it.
        RetroClient.getApiService("https://api.service.example/AEPS/").getKotakCashWithdrawScan(tpin).enqueue(new Callback<GetKotakCashWithdrawScanModel>() {
            @Override
            public void onResponse(Call<GetKotakCashWithdrawScanModel> call, Response<GetKotakCashWithdrawScanModel> response) {
                // Dismissed first, so every branch below runs with the progress dialog already
                // gone.
                dialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // Only a 200 response with at least one data record opens the receipt; the
                        // first record supplies all the per-transaction fields. A 200 response
                        // with a null body throws here and shows the generic message.
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                            Intent intent = new Intent(context, KotakAepsReceiptActivity.class);
                            intent.putExtra("ActivityName", "KotakCashWithdrawActivity");
                            intent.putExtra("StatusCode", "" + response.body().getStatuscode());
                            intent.putExtra("BankStatusCode", "" + response.body().getData().get(0).getBankstatuscode());
                            intent.putExtra("Message", "" + response.body().getMessage());
                            intent.putExtra("DateTime", "" + response.body().getData().get(0).getDt());
                            intent.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalid());
                            intent.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                            intent.putExtra("Stan", "" + response.body().getData().get(0).getStanNo());
                            intent.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                            // If the server leaves the amount null or empty, the receipt falls
                            // back to the amount typed on this screen, for example "2000".
                            if (response.body().getData().get(0).getTxnamount() == null || response.body().getData().get(0).getTxnamount().equals("")) {
                                intent.putExtra("TxnAmount", "" + edit_amount.getText().toString().trim());
                            } else {
                                intent.putExtra("TxnAmount", "" + response.body().getData().get(0).getTxnamount());
                            }
                            intent.putExtra("BCName", "" + response.body().getData().get(0).getBcname());
                            intent.putExtra("BCLocation", "" + response.body().getData().get(0).getBcloc());
                            intent.putExtra("customerNo", "" + response.body().getData().get(0).getCustno());
                            intent.putExtra("bankName", "" + BankNameTextView.getText().toString());
                            intent.putExtra("bcCode", "" + ProfileSingleton.getInstance().getAepsbcid());
                            intent.putExtra("bcMobile", "" + response.body().getData().get(0).getBcmobile());
                            intent.putExtra("bcEmail", "" + response.body().getData().get(0).getBcemail());
                            intent.putExtra("Remarks", "" + response.body().getMessage());
                            intent.putExtra("bankMessage", "" + response.body().getData().get(0).getBankmessage());
                            intent.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                            intent.putExtra("UIDAICode", "" + response.body().getData().get(0).getuIDAICode());
                            intent.putExtra("AepsIntent", "" + getIntent().getStringExtra("AepsIntent"));
                            intent.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            intent.putExtra("BalanceDetails", "" + response.body().getData().get(0).getBalanceDetails());
                            intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            intent.putExtra("customerAadharNo", "" + response.body().getData().get(0).getCustomerAadharNo());
                            // A second customerName extra replaces the one put earlier from the
                            // launch intent, so the receipt receives the server's customer name.
                            intent.putExtra("customerName", "" + response.body().getData().get(0).getCustomerName());
                            intent.putExtra("refId", "" + response.body().getData().get(0).getRefId());
                            // This screen is finished after the receipt starts, so Back from the
                            // receipt does not return to a filled-in form.
                            KotakCashWithdrawActivity.this.startActivity(intent);
                            finish();
                            new util().OpenActivityAnimation(KotakCashWithdrawActivity.this);
                        } else {
                            // A 200 response with no data records shows the server's message, and
                            // the form stays as it was so the user can try again.
                            new util().snackBar(ParentLayout, response.body().getMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<GetKotakCashWithdrawScanModel> call, Throwable t) {
                // A network failure leaves all fields as they were, so the user can capture and
                // submit again.
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Handles a tap in the quick-pick grid. The position indexes topBankList directly because this
     * grid has no filter.
     */
    @Override
    public void onClick(View v, int position) {
        new util().hideKeyBoard(v, this);

        try {
            if (isDeviceList) {
                isAllInputValid();
            } else {
                // Shows the same selection result as a list tap (logo, name and IIN); hideSearch
                // then hides the panel in case it was open.
                Glide.with(this).load(topBankList.get(position).getUrl()).apply(new RequestOptions().placeholder(R.drawable.icon_bank).dontAnimate()).into(selectedBankImageView);
                BankNameTextView.setText(topBankList.get(position).getNAME());
                bankIinNumber = "" + topBankList.get(position).getIIN();
                String str = "Name: " + topBankList.get(position).getNAME() + " IIN: " + topBankList.get(position).getIIN();
                isAllInputValid();
                hideSearch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps on the amount shortcuts. An empty field counts as 0; text that is not a whole
     * number, such as "12.5", throws and is caught, and the amount is left unchanged.
     */
    @Override
    public void onClick(View v) {
        int amount = 0;
        try {
            if (!edit_amount.getText().toString().equalsIgnoreCase("")) {
                amount = Integer.parseInt(edit_amount.getText().toString().trim());
            }

            Animation animation;
            // The buttonColor views also send taps here, but their ids match no case, so the typed
            // amount is written back unchanged after the limit check.
            switch (v.getId()) {
                case R.id.addDenomination1:
                    amount += 1000;
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                    buttonColor1.startAnimation(animation);
                    break;
                case R.id.addDenomination2:
                    amount += 2000;
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                    buttonColor2.startAnimation(animation);
                    break;
                case R.id.addDenomination3:
                    amount += 5000;
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
                    buttonColor3.startAnimation(animation);
                    break;
            }
            // The check runs on the new total before writing it. Example: with maxLimit 10000 and
            // 9000 typed, adding 2000 gives 11000, so a snackbar appears and the field keeps 9000.
            if (amount > maxLimit) {
                new util().snackBar(ParentLayout, "Amount should be equal or less than ₹" + AepsSingleton.getAepsInstance().getMaxLimit() + "!", R.color.snackBarColor);
            } else {
                edit_amount.setText("" + amount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
