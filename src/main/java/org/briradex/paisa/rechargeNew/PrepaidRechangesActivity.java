/*
 * Runs a recharge screen for prepaid, postpaid and DTH. The checked tab decides which operator
 * list is fetched from the server, and a sliding sheet lists those operators with a search box
 * that filters them. Each edit to the number, amount, operator label or DTH customer id reruns
 * isValidAllInput, which makes Proceed clickable only when the form is complete; a picked phone
 * contact fills the number field. Proceed checks the amount against the wallet balance in
 * ProfileSingleton, sends the prepaid or DTH request, and opens AllReceiptActivity with the
 * response on status codes 000, 001 or 002. Operator lists are shared through OpSingleton, whose
 * temp list the adapter overwrites with its filtered rows so a tapped position maps to the shown
 * operator, and a request counter stops late operator responses from replacing a newer tab's list.
 */
package org.briradex.paisa.rechargeNew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.PrepaidOperatorBody;
import org.briradex.paisa.apiService.Body.PrepaidRechargeWalnutBody;
import org.briradex.paisa.apiService.DataModel.GetPrepaidAllOperators;
import org.briradex.paisa.apiService.DataModel.GetWalnutPrepaidModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.OpSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the TextWatcher for the number, amount, operator label and DTH customer id fields, so
 * any change reruns isValidAllInput. It also serves as the click listener for the views wired in
 * init, and onClick dispatches on the view id.
 */
public class PrepaidRechangesActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {
    public Context context = this;
    /**
     * Request code for the READ_CONTACTS prompt made at start-up from permission(); when it is
     * granted, onRequestPermissionsResult only reruns validation, which then also fills the
     * contact name.
     */
    public static final int PERMISSION_CONTACT_CODE = 1;
    /**
     * operatorId holds the id of the operator last tapped in the sheet and is sent as the service
     * field of the recharge request; PhoneNumber is working space for getContact.
     */
    public String PhoneNumber, operatorId;
    public EditText RechargeAmount, contactNumberEditText;
    public TextView tv_operator, contact_name, PWalletBalanceTextView, RNameInitialTextView, OperatorTitleTextView;
    public Button ProceedButton;
    public ImageView iv_contacts;
    public View cross;
    public RadioButton PrepaidRadio, PostpaidRadio, DthRadioButton;
    public ListView bottomSheetList;
    public SlidingUpPanelLayout mLayout;
    public RadioGroup radioGroup;

    public RelativeLayout SearchImageLayout, CloseLayout, dragView, ParentLayout;
    public LinearLayout ll_operator, linearDthHide;
    public EditText filterEditText;

    /**
     * isSearch is true while the sheet shows the filter field: the search icon sets it, and
     * hideSearch, justHide and the panel listener clear it. isClosing is set before a pick or the
     * close button hides the sheet, and is cleared once the panel reports collapsed or hidden.
     */
    public boolean isSearch = false, isClosing = false;
    public View bottomView;

    public EditText dthCustomerId;

    public ConnectivityReceiver receiver;

    /**
     * Used both as the contact picker's activity request code and as the permission request code
     * when a pick arrives before READ_CONTACTS is granted, so both callbacks route on it toward
     * getContact.
     */
    public static final int REQUEST_CODE_PICK_CONTACTS = 1000;
    /**
     * The picked row's URI and its last path segment are kept in fields because, when permission
     * must be requested first, getContact runs later from onRequestPermissionsResult and reads
     * them then.
     */
    public Uri contactData;
    public String contactID;
    /**
     * Null until an operator list has loaded; the search watcher skips filtering while it is null.
     */
    public ListPrepaidAdapter prepaidAdapter = null;
    /**
     * Each operator list request increments this counter. A response applies its result only when
     * its captured number still equals this value, so a slow reply for an earlier tab cannot
     * overwrite the list of a tab chosen later.
     */
    private int operatorRequestSeq = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid_rechanges);
        // init must run before anything else here, since the balance label, the listeners and
        // validation all read the fields it assigns.
        init();

        PWalletBalanceTextView.setText("₹" + ProfileSingleton.getInstance().getWalletBalance());
        permission();
        // Loads the prepaid operators on open. The response handler matches the strings "pre",
        // "post" and "dth" to decide which show method to run after the list arrives.
        getAllNewPrepaidOperatorsList(new util().showDialog(context), "pre");

        // Each tab change starts a new list load with its own dialog and then resets the form for
        // that tab. Resetting puts the operator label back to "Select Operator", which keeps
        // Proceed unclickable until an operator is picked from the new list.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.PRPrepaidRadioButton:
                        getAllNewPrepaidOperatorsList(new util().showDialog(context), "pre");
                        showPrepaid();
                        break;
                    case R.id.PRPostpaidRadioButton:
                        getAllNewPrepaidOperatorsList(new util().showDialog(context), "post");
                        showPostpaid();
                        break;
                    case R.id.PrepaidDthRadioButton:
                        // Clearing the customer id on entering DTH stops a value left from an
                        // earlier DTH visit from satisfying the extra DTH check in
                        // isValidAllInput.
                        dthCustomerId.setText("");
                        getAllNewPrepaidOperatorsList(new util().showDialog(context), "dth");
                        showDth();
                }
            }
        });

        // Reacts when the sheet settles. During a search, collapsing clears the search and
        // schedules the sheet to hide, anchoring clears the search but leaves the sheet where it
        // is, and expanding shows the keyboard for the filter field.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {

                if (isSearch && mLayout.getPanelState() == PanelState.COLLAPSED) {
                    isSearch = false;
                    new util().hideKeyBoard(filterEditText, PrepaidRechangesActivity.this);
                    hideSearch();
                }

                if (isSearch && mLayout.getPanelState() == PanelState.ANCHORED) {
                    isSearch = false;
                    new util().hideKeyBoard(filterEditText, PrepaidRechangesActivity.this);
                    justHide();
                }
                if (isClosing && (mLayout.getPanelState() == PanelState.COLLAPSED || mLayout.getPanelState() == PanelState.HIDDEN)) {
                    isClosing = false;
                }
                if (isSearch && mLayout.getPanelState() == PanelState.EXPANDED) {
                    new util().showKeyBoard(filterEditText, PrepaidRechangesActivity.this);
                }
            }
        });

        // The sheet starts hidden and is opened from the operator row.
        if (mLayout != null) {
            mLayout.setPanelState(PanelState.HIDDEN);
        }

        // The position indexes the filtered rows the sheet shows, not the full list. The adapter's
        // publishResults stores each filter result as OpSingleton's temp list, so reading that
        // list picks the tapped operator. For example, if typing "ai" leaves two rows, tapping the
        // second row reads index 1 of those two.
        bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                operatorId = OpSingleton.ourInstance.getTempPrepaidOperatorList().get(position).getOprid();
                // Setting the label also fires this activity's watcher on tv_operator, so once a
                // real operator name replaces "Select Operator" the button can become clickable.
                tv_operator.setText(OpSingleton.ourInstance.getTempPrepaidOperatorList().get(position).getOpreator());
                isClosing = true;
                mLayout.setPanelState(PanelState.HIDDEN);
                new util().hideKeyBoard(filterEditText, PrepaidRechangesActivity.this);
                isValidAllInput();
                hideSearch();
            }
        });
        // Tapping the dimmed area outside the sheet hides it and resets the search state.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(PanelState.HIDDEN);
                new util().hideKeyBoard(filterEditText, PrepaidRechangesActivity.this);
                hideSearch();
            }
        });
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Filters the sheet's rows as the user types. Each branch filters the same adapter, so
        // filtering happens whenever one of the three tabs is checked and a list has loaded, and
        // does nothing before the first list arrives.
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PrepaidRadio.isChecked() && prepaidAdapter != null) {
                    prepaidAdapter.getFilter().filter(s);
                } else if (PostpaidRadio.isChecked() && prepaidAdapter != null) {
                    prepaidAdapter.getFilter().filter(s);
                } else if (DthRadioButton.isChecked() && prepaidAdapter != null) {
                    prepaidAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs once after setup, so Proceed starts unclickable while the number field is still
        // empty.
        isValidAllInput();
        new util().SlidePanelUpdate(this, bottomView, bottomSheetList, mLayout);
    }

    /**
     * Looks up every view and attaches the listeners. The four text fields share this activity's
     * watcher, so typing in any of them, or a setText from code such as on the operator label,
     * reruns isValidAllInput.
     */
    private void init() {

        OperatorTitleTextView = findViewById(R.id.OperatorTitleTextView);
        ParentLayout = findViewById(R.id.parentLayout);
        radioGroup = findViewById(R.id.PRRadioGroup);
        tv_operator = findViewById(R.id.tv_operator);
        ProceedButton = findViewById(R.id.ProceedButton);
        iv_contacts = findViewById(R.id.iv_contacts);
        RechargeAmount = findViewById(R.id.PRAmount);
        contactNumberEditText = findViewById(R.id.PRContactNumber);
        PWalletBalanceTextView = findViewById(R.id.PRWalletBalance);
        contact_name = findViewById(R.id.contact_name);
        RNameInitialTextView = findViewById(R.id.RNameInitial);
        cross = findViewById(R.id.cross);
        bottomSheetList = findViewById(R.id.bottomSheetList);
        mLayout = findViewById(R.id.sliding_layout);
        ll_operator = findViewById(R.id.ll_operator);
        PrepaidRadio = findViewById(R.id.PRPrepaidRadioButton);
        PostpaidRadio = findViewById(R.id.PRPostpaidRadioButton);
        DthRadioButton = findViewById(R.id.PrepaidDthRadioButton);
        bottomView = findViewById(R.id.bottomView);
        filterEditText = findViewById(R.id.filterEditText);
        SearchImageLayout = findViewById(R.id.SearchImageLayout);
        CloseLayout = findViewById(R.id.CrossLayout);
        dragView = findViewById(R.id.dragView);
        dthCustomerId = findViewById(R.id.dthCustomerId);
        linearDthHide = findViewById(R.id.linearDthHide);

        contactNumberEditText.addTextChangedListener(this);
        RechargeAmount.addTextChangedListener(this);
        tv_operator.addTextChangedListener(this);
        dthCustomerId.addTextChangedListener(this);
        SearchImageLayout.setOnClickListener(this);
        cross.setOnClickListener(this);
        CloseLayout.setOnClickListener(this);
        dragView.setOnClickListener(this);
        ll_operator.setOnClickListener(this);
        ProceedButton.setOnClickListener(this);
        iv_contacts.setOnClickListener(this);

    }

    /**
     * Validation runs on every change to any watched field, including text set from code such as a
     * picked contact number.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isValidAllInput();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * On Android 6.0 and later READ_CONTACTS is a runtime permission, so it is requested here when
     * missing. Otherwise validation runs at once, and because the permission is held it also looks
     * up the contact name.
     */
    private void permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(android.Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS},
                        PERMISSION_CONTACT_CODE);
            } else {
                isValidAllInput();
            }
        } else {
            isValidAllInput();
        }
    }

    /**
     * Routes permission replies by request code. The start-up request only reruns validation,
     * while the picker request reads the picked contact and checks the grant once more before the
     * query. A denied or cancelled prompt, including one that returns an empty result array, shows
     * "Permission Denied".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CONTACT_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isValidAllInput();
                } else {
                    new util().snackBar(ParentLayout, "Permission Denied", R.color.snackBarColor);
                }
                break;

            case REQUEST_CODE_PICK_CONTACTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) ==
                            PackageManager.PERMISSION_GRANTED) {
                        getContact();
                    }
                } else {
                    new util().snackBar(ParentLayout, "Permission Denied", R.color.snackBarColor);
                }
        }
    }

    /**
     * Refreshes the contact name only when contacts may be read, then decides whether Proceed is
     * clickable. The number must be exactly 10 characters and the amount non-empty, and on the DTH
     * tab the customer id must be non-empty. For example, number "9876543210", amount "50" and a
     * chosen operator on the prepaid tab pass, while the same values on the DTH tab with an empty
     * customer id do not.
     */
    private void isValidAllInput() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(android.Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            Name();
        }
        boolean v = false;
        if (contactNumberEditText.getText().toString().length() == 10) {
            if (RechargeAmount.getText().toString().length() > 0) {
                if (DthRadioButton.isChecked()) {
                    if (dthCustomerId.getText().toString().length() > 0) {
                        v = true;
                    }
                } else {
                    v = true;
                }
            }
        }

        // The placeholder label set by each show method counts as no operator, compared without
        // regard to case, and overrides a valid number and amount.
        if (tv_operator.getText().toString().equalsIgnoreCase("select operator")) {
            v = false;
        }

        // Hides the keyboard once the focused number field reaches 10 characters.
        if (contactNumberEditText.getText().toString().length() == 10 && contactNumberEditText.isFocused()) {
            new util().hideKeyBoard(contactNumberEditText, PrepaidRechangesActivity.this);
        }

        if (RechargeAmount.getText().toString().length() == 5 && contactNumberEditText.isFocused()) {
            new util().hideKeyBoard(RechargeAmount, PrepaidRechangesActivity.this);
        }

        // The off state is shown only by clickability and a color resource, not by setEnabled, so
        // code that needs the state must read isClickable.
        if (!v) {
            ProceedButton.setClickable(false);
            ProceedButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        } else {
            ProceedButton.setClickable(true);
            ProceedButton.setBackgroundColor(getResources().getColor(R.color.blue));
        }
    }


    /**
     * Looks up a contact name for whatever is typed in the number field and shows it. With no name
     * the avatar shows a rupee sign; otherwise it shows the initials built by setInitial.
     */
    private void Name() {

        String contactNumber = contactNumberEditText.getText().toString();
        String name = "" + new util().getContactName(contactNumber, this);
        contact_name.setText(name);

        if (name.equalsIgnoreCase("")) {
            RNameInitialTextView.setText("₹");
        } else {
            setInitial(name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the sheet starts in title mode with an empty filter. Emptying the filter
            // text fires the filter watcher, which restores the full operator list before the
            // sheet is shown.
            case R.id.ll_operator:
                new util().hideKeyBoard(v, PrepaidRechangesActivity.this);
                filterEditText.setText("");
                filterEditText.setVisibility(View.GONE);
                OperatorTitleTextView.setVisibility(View.VISIBLE);
                SearchImageLayout.setVisibility(View.VISIBLE);
                new util().AnchoredLayout(mLayout);
                break;

            // Picks from phone-number rows rather than whole contacts, so the returned URI names
            // one number row, which getContact queries by its id.
            case R.id.iv_contacts:
                Intent intentPickContact = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intentPickContact, REQUEST_CODE_PICK_CONTACTS);
                break;

            // The checks run in order: an amount below 1, then a wallet balance below the amount,
            // each reported as a snackbar with no request sent. Otherwise the checked tab chooses
            // the request. For example, amount "0.5" stops at the first check, and amount "200"
            // with a balance of "150" stops at the second. Each request gets its own progress
            // dialog, which its callbacks dismiss.
            case R.id.ProceedButton:
                new util().hideKeyBoard(v, PrepaidRechangesActivity.this);
                util util = null;
                if (Double.parseDouble(RechargeAmount.getText().toString()) < 1) {
                    util = new util();
                    util.snackBar(ParentLayout, "Amount cannot be below than ₹1!", R.color.snackBarColor);
                } else if (Double.parseDouble(ProfileSingleton.getInstance().getWalletBalance()) < Double.parseDouble(RechargeAmount.getText().toString())) {
                    util = new util();
                    util.snackBar(ParentLayout, "Insufficient balance in wallet!", R.color.snackBarColor);
                } else if (PrepaidRadio.isChecked()) {
                    MobilePrepaidRechargeApi(new util().showDialog(PrepaidRechangesActivity.this));
                } else if (PostpaidRadio.isChecked()) {
                } else if (DthRadioButton.isChecked()) {
                    DthRechargeApi(new util().showDialog(PrepaidRechangesActivity.this));
                }
                break;

            // Focus moves to the filter field before commonSearchClick, and isSearch is set last
            // so the panel listener treats the next settle of the sheet as part of a search.
            case R.id.SearchImageLayout:
                filterEditText.requestFocus();
                new util().commonSearchClick(mLayout, filterEditText, PrepaidRechangesActivity.this);
                showSearch();
                isSearch = true;
                break;

            case R.id.dragView:
                new util().hideKeyBoard(filterEditText, PrepaidRechangesActivity.this);
                hideSearch();
                break;

            // The close button hides the sheet at once; the delayed hide that hideSearch schedules
            // then finds it already hidden.
            case R.id.CrossLayout:
                isClosing = true;
                mLayout.setPanelState(PanelState.HIDDEN);
                new util().hideKeyBoard(filterEditText, PrepaidRechangesActivity.this);
                hideSearch();
                break;
            // Leaves the screen with the close animation.
            case R.id.cross:
                closeActivity();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request it is that we're responding to
        switch (requestCode) {
            // Only a completed pick is handled, so a cancelled picker leaves the number field
            // unchanged. The row id used by getContact is the last segment of the returned URI.
            case REQUEST_CODE_PICK_CONTACTS:
                if (resultCode == RESULT_OK) {
                    contactData = data.getData();
                    contactID = contactData.getLastPathSegment();
                    retrieveContactNumber();
                }
                break;

            // A result carrying an "Amount" extra is copied into the amount field, which reruns
            // validation through the watcher.
            case 1:
                if (resultCode == Activity.RESULT_OK) {

                    String result = data.getStringExtra("Amount");
                    RechargeAmount.setText("" + data.getStringExtra("Amount"));

                }
                break;
        }
    }

    /**
     * Reads the number now if READ_CONTACTS is held. Otherwise it requests the permission with the
     * picker's code, and onRequestPermissionsResult completes the read.
     */
    private void retrieveContactNumber() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                        REQUEST_CODE_PICK_CONTACTS);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                        REQUEST_CODE_PICK_CONTACTS);
            }
        } else {
            getContact();
        }

    }

    /**
     * Reads the number of the picked row, strips every character that is not a digit, and keeps
     * the last 10 digits. For example, "+91 98765-43210" becomes "919876543210" and then
     * "9876543210". A number shorter than 10 digits leaves the field empty.
     */
    public void getContact() {

        ContentResolver cr = getContentResolver();
        // Queries the picked URI again, narrowed to the row whose _ID equals the picked id, so at
        // most that one row is expected.
        Cursor pCur = cr.query(contactData, null, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{contactID}, null);
        int column = 0;
        if (pCur != null) {
            column = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        }
        // A count other than exactly one leaves the field unchanged, and the cursor is still
        // closed below.
        if (pCur != null && pCur.getCount() == 1 && pCur.moveToFirst()) {
            PhoneNumber = pCur.getString(column);
            String name = "" + new util().getContactName(PhoneNumber, this);
            PhoneNumber = PhoneNumber.replaceAll("[^0-9]", "");
            String finalNumber = "";
            // last 10 digit by default
            if (PhoneNumber.length() >= 10) {
                int digits = PhoneNumber.length() - 10;
                for (int i = digits; i < PhoneNumber.length(); i++) {
                    finalNumber = finalNumber + PhoneNumber.charAt(i);
                }
            }
            // Setting the text fires the watcher, so validation and the name lookup run for the
            // new number.
            contactNumberEditText.setText(finalNumber);
        }
        if (pCur != null) {
            pCur.close();

        }
    }

    /**
     * Builds a one- or two-letter avatar from the upper-cased first letters of the first two
     * words. For example, "home office" gives "HO" and "office" gives "O"; words after the second
     * are ignored.
     */
    private void setInitial(String text) {
        // Split text by ALL whitespaces (tab, whitespace, tab etc),
        String[] bits = text.split("\\s+");

        // No bits? Not supported.
        if (bits.length < 1)
            return;

        if (bits.length >= 2) {
            // bits.length >= 2:
            RNameInitialTextView.setText("" + bits[0].toUpperCase().charAt(0) + bits[1].toUpperCase().charAt(0));
        } else {
            // bits.length == 1
            RNameInitialTextView.setText("" + bits[0].toUpperCase().charAt(0));
        }
    }

    /**
     * finish runs first, then overridePendingTransition, so the close animations replace the
     * default exit transition.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Back first closes an open sheet, whether anchored, expanded or mid-drag, and leaves the
     * screen only when the sheet is collapsed or hidden.
     */
    @Override
    public void onBackPressed() {
        if (mLayout != null && (mLayout.getPanelState() == PanelState.ANCHORED
                || mLayout.getPanelState() == PanelState.EXPANDED
                || mLayout.getPanelState() == PanelState.DRAGGING)) {
            mLayout.setPanelState(PanelState.HIDDEN);
        } else {
            super.onBackPressed();
            closeActivity();
        }
    }

    /**
     * Checks the session each time the screen returns and obtains a connectivity receiver only
     * when none is held. onPause unregisters that receiver and clears the field, so the next
     * resume obtains a new one.
     */
    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession(PrepaidRechangesActivity.this);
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
        receiver = null;
    }

    /**
     * Swaps the sheet title and search icon for the filter field; hideSearch and justHide swap
     * them back.
     */
    public void showSearch() {
        OperatorTitleTextView.setVisibility(View.GONE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.VISIBLE);
    }


    /**
     * Clearing the filter fires the filter watcher, which restores the full list, and the title
     * and icon return. The sheet is hidden 300 ms later through a Handler on the calling thread's
     * looper. This runs after an operator pick, a tap outside the sheet, the close button, and a
     * collapse during a search.
     */
    public void hideSearch() {
        try {
            isSearch = false;
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);
            Runnable r = new Runnable() {
                public void run() {
                    mLayout.setPanelState(PanelState.HIDDEN);
                }
            };
            Handler h = new Handler();
            h.postDelayed(r, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same reset as hideSearch but leaves the panel state alone. It runs when the sheet
     * anchors during a search, so the sheet stays open showing the full list.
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
     * Each show method checks its radio button and resets the operator label to "Select Operator",
     * which makes Proceed unclickable through validation. It also sets the button text and shows
     * the DTH customer id row only on the DTH tab. Checking a button that is already checked
     * raises no change event, so this does not start another load.
     */
    private void showPrepaid() {
        PrepaidRadio.setChecked(true);
        tv_operator.setText("Select Operator");
        ProceedButton.setText("Recharge");
        linearDthHide.setVisibility(View.GONE);
    }

    private void showDth() {
        DthRadioButton.setChecked(true);
        tv_operator.setText("Select Operator");
        ProceedButton.setText("Proceed");
        linearDthHide.setVisibility(View.VISIBLE);
    }

    private void showPostpaid() {
        PostpaidRadio.setChecked(true);
        tv_operator.setText("Select Operator");
        ProceedButton.setText("Bill Pay");
        linearDthHide.setVisibility(View.GONE);
    }


    /**
     * Fetches the operators of one type and, on success, installs them in OpSingleton and in a new
     * adapter for the sheet, then reapplies the matching tab. The dialog passed in belongs to this
     * request alone and is dismissed on every outcome.
     */
    public void getAllNewPrepaidOperatorsList(final Dialog dialog, String operatorType) {
        final int requestSeq = ++operatorRequestSeq;
        PrepaidOperatorBody prepaidOperatorBody = new PrepaidOperatorBody();
        prepaidOperatorBody.setOprType(operatorType);
        RetroClient.getApiService("https://hybrid.recharge.example/Common/").getAllPrepaidOperatorList(prepaidOperatorBody).enqueue(new Callback<GetPrepaidAllOperators>() {
            @Override
            public void onResponse(Call<GetPrepaidAllOperators> call, Response<GetPrepaidAllOperators> response) {
                // Drops a stale reply: it dismisses its own dialog and returns without touching
                // the list, the operator row or the tab. For example, tapping Postpaid (count 2)
                // then DTH (count 3) means a late Postpaid reply sees 2 != 3 and is ignored.
                if (requestSeq != operatorRequestSeq) {
                    dialog.dismiss();
                    return;
                }

                // Only HTTP 200 with a status code of "000" installs the list. Any other code, an
                // exception while reading the body, or a network failure makes the operator row
                // unclickable, so the sheet cannot open without a list.
                if (response.code() == 200) {
                    try {
                        if (response.body().getStatuscode() != null
                                && response.body().getStatuscode().equalsIgnoreCase("000")) {

                            ll_operator.setClickable(true);
                            // Both singleton lists start from the same server list; the temp list
                            // is later replaced by each filter result while the full list stays as
                            // loaded. Building the adapter on the full list means a new tab never
                            // shows rows from the previous one.
                            OpSingleton.ourInstance.setPrepaidOperatorList(null);
                            OpSingleton.ourInstance.setTempPrepaidOperatorList(null);
                            OpSingleton.ourInstance.setPrepaidOperatorList(response.body().getData());
                            OpSingleton.ourInstance.setTempPrepaidOperatorList(response.body().getData());

                            if (OpSingleton.ourInstance.getPrepaidOperatorList() != null && OpSingleton.ourInstance.getTempPrepaidOperatorList() != null) {
                                prepaidAdapter = new ListPrepaidAdapter(context, OpSingleton.ourInstance.getPrepaidOperatorList());
                                bottomSheetList.setAdapter(prepaidAdapter);
                                isValidAllInput();
                                // Reapplying the tab after the list arrives resets the operator
                                // label, so an operator picked from the previous list does not
                                // carry over.
                                if (operatorType.equalsIgnoreCase("pre")) {
                                    showPrepaid();
                                } else if (operatorType.equalsIgnoreCase("post")) {
                                    showPostpaid();
                                } else if (operatorType.equalsIgnoreCase("dth")) {
                                    showDth();
                                }
                            } else {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                            }
                        } else {
                            ll_operator.setClickable(false);
                            new util().snackBar(ParentLayout, "" + response.body().getMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        ll_operator.setClickable(false);
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    ll_operator.setClickable(false);
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetPrepaidAllOperators> call, Throwable t) {
                dialog.dismiss();
                ll_operator.setClickable(false);
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Sends the user id and user code from ProfileSingleton with the trimmed number, the trimmed
     * amount and operatorId. Status codes "000", "001" and "002" open the receipt screen with the
     * response fields as string extras and finish this screen. Any other non-empty code shows the
     * server's message, and a missing or empty code shows "Data not found!".
     */
    private void MobilePrepaidRechargeApi(final Dialog dialog_cart) {
        final PrepaidRechargeWalnutBody prepaidRechargeWalnutBody = new PrepaidRechargeWalnutBody();
        prepaidRechargeWalnutBody.setUserId(ProfileSingleton.getInstance().getUserId());
        prepaidRechargeWalnutBody.setUserCode(ProfileSingleton.getInstance().getUserCode());
        prepaidRechargeWalnutBody.setPhoneNo(contactNumberEditText.getText().toString().trim());

        prepaidRechargeWalnutBody.setAmount(RechargeAmount.getText().toString().trim());
        prepaidRechargeWalnutBody.setDdlservice(operatorId);

        RetroClient.getApiService("https://hybrid.recharge.example/Recharge/").getPrepaidRechargeApi(prepaidRechargeWalnutBody).enqueue(new Callback<GetWalnutPrepaidModel>() {
            @Override
            public void onResponse(Call<GetWalnutPrepaidModel> call, Response<GetWalnutPrepaidModel> response) {

                if (response.code() == 200) {
                    try {
                        if (response.body() != null && response.body().getStatuscode() != null && !response.body().getStatuscode().isEmpty()) {
                            if (response.body().getStatuscode().equalsIgnoreCase("000") ||
                                    response.body().getStatuscode().equalsIgnoreCase("001") ||
                                    response.body().getStatuscode().equalsIgnoreCase("002")) {

                                Intent intent = new Intent(context, AllReceiptActivity.class);
                                intent.putExtra("TransactionName", "Prepaid Recharge");
                                intent.putExtra("OperatorName", "" + response.body().getServicename());
                                intent.putExtra("StatusCode", "" + response.body().getStatuscode());
                                intent.putExtra("message", "" + response.body().getMessage());
                                intent.putExtra("dateTime", "" + response.body().getTimedate());
                                intent.putExtra("clientId", "" + response.body().getClientid());
                                intent.putExtra("TxnId", "" + response.body().getTxnid());
                                intent.putExtra("errorCode", "" + response.body().getErrcode());
                                intent.putExtra("errorMsg", "" + response.body().getErrmsg());
                                intent.putExtra("rechargeTo", "" + response.body().getRechargeto());
                                // The receipt uses the server's amount and falls back to the typed
                                // amount when that is missing or empty.
                                if (response.body().getAmount() != null && !response.body().getAmount().equals("")) {
                                    intent.putExtra("Amount", response.body().getAmount() + "");
                                } else {
                                    intent.putExtra("Amount", RechargeAmount.getText().toString().trim() + "");
                                }
                                intent.putExtra("mahaTxnId", "" + response.body().getMahatxnid());
                                intent.putExtra("mahaId", "" + response.body().getMahaid());
                                startActivity(intent);
                                // Finishing after startActivity removes this screen from the back
                                // stack, so Back from the receipt does not return to the filled
                                // form.
                                PrepaidRechangesActivity.this.finish();
                                new util().OpenActivityAnimation(PrepaidRechangesActivity.this);
                            } else {
                                new util().snackBar(ParentLayout, "" + response.body().getMessage(), R.color.snackBarColor);
                            }
                        } else {
                            new util().snackBar(ParentLayout, "Data not found!", R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Reached on every path of the response handler, including errors, so the dialog
                // never stays open after a reply.
                dialog_cart.dismiss();
            }

            @Override
            public void onFailure(Call<GetWalnutPrepaidModel> call, Throwable t) {
                dialog_cart.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);

            }
        });
    }

    /**
     * Follows the same flow as MobilePrepaidRechargeApi, but adds the DTH customer id, puts
     * operatorId in the DTH service field, calls the DTH endpoint and labels the receipt "DTH
     * Recharge".
     */
    private void DthRechargeApi(final Dialog dialog_cart) {
        final PrepaidRechargeWalnutBody prepaidRechargeWalnutBody = new PrepaidRechargeWalnutBody();
        prepaidRechargeWalnutBody.setUserId(ProfileSingleton.getInstance().getUserId());
        prepaidRechargeWalnutBody.setUserCode(ProfileSingleton.getInstance().getUserCode());
        prepaidRechargeWalnutBody.setPhoneNo(contactNumberEditText.getText().toString().trim());
        prepaidRechargeWalnutBody.setCustomerId(dthCustomerId.getText().toString().trim());
        prepaidRechargeWalnutBody.setAmount(RechargeAmount.getText().toString().trim());
        prepaidRechargeWalnutBody.setDthservice(operatorId);

        RetroClient.getApiService("https://hybrid.recharge.example/Recharge/").getDthRechargeApi(prepaidRechargeWalnutBody).enqueue(new Callback<GetWalnutPrepaidModel>() {
            @Override
            public void onResponse(Call<GetWalnutPrepaidModel> call, Response<GetWalnutPrepaidModel> response) {

                if (response.code() == 200) {
                    try {
                        if (response.body() != null && response.body().getStatuscode() != null && !response.body().getStatuscode().isEmpty()) {
                            if (response.body().getStatuscode().equalsIgnoreCase("000") ||
                                    response.body().getStatuscode().equalsIgnoreCase("001") ||
                                    response.body().getStatuscode().equalsIgnoreCase("002")) {

                                Intent intent = new Intent(context, AllReceiptActivity.class);
                                intent.putExtra("TransactionName", "DTH Recharge");
                                intent.putExtra("OperatorName", "" + response.body().getServicename());
                                intent.putExtra("StatusCode", "" + response.body().getStatuscode());
                                intent.putExtra("message", "" + response.body().getMessage());
                                intent.putExtra("dateTime", "" + response.body().getTimedate());
                                intent.putExtra("clientId", "" + response.body().getClientid());
                                intent.putExtra("TxnId", "" + response.body().getTxnid());
                                intent.putExtra("errorCode", "" + response.body().getErrcode());
                                intent.putExtra("errorMsg", "" + response.body().getErrmsg());
                                intent.putExtra("rechargeTo", "" + response.body().getRechargeto());
                                if (response.body().getAmount() != null && !response.body().getAmount().equals("")) {
                                    intent.putExtra("Amount", response.body().getAmount() + "");
                                } else {
                                    intent.putExtra("Amount", RechargeAmount.getText().toString().trim() + "");
                                }
                                intent.putExtra("mahaTxnId", "" + response.body().getMahatxnid());
                                intent.putExtra("mahaId", "" + response.body().getMahaid());
                                startActivity(intent);
                                PrepaidRechangesActivity.this.finish();
                                new util().OpenActivityAnimation(PrepaidRechangesActivity.this);
                            } else {
                                new util().snackBar(ParentLayout, "" + response.body().getMessage(), R.color.snackBarColor);
                            }
                        } else {
                            new util().snackBar(ParentLayout, "Data not found!", R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                dialog_cart.dismiss();
            }

            @Override
            public void onFailure(Call<GetWalnutPrepaidModel> call, Throwable t) {
                dialog_cart.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);

            }
        });
    }


    /**
     * Holds the full list in OpList and the shown rows in temp. Both start as the same list, and
     * each filter result replaces temp, so getView and row positions refer to the filtered rows.
     */
    public class ListPrepaidAdapter extends ArrayAdapter<GetPrepaidAllOperators.Datum> {
        public ImageView OperatorIcon;
        public List<GetPrepaidAllOperators.Datum> OpList, temp;
        public Context context;

        public ListPrepaidAdapter(Context context, List<GetPrepaidAllOperators.Datum> resource) {
            super(context, 0, resource);
            this.context = context;
            this.OpList = resource;
            this.temp = OpList;
        }

        @Override
        public int getCount() {
            // The count follows temp, so the sheet lists only the rows that match the current
            // filter.
            if (OpList != null) {
                return temp.size();
            } else {
                return 0;
            }
        }

        @NonNull
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults results = new FilterResults();
                    ArrayList<GetPrepaidAllOperators.Datum> filterdNames = new ArrayList<>();

                    if (charSequence == null || charSequence.toString().trim().length() == 0) {
                        results.values = OpList;
                    } else {
                        String filterString = charSequence.toString().toLowerCase();

                        for (GetPrepaidAllOperators.Datum s : OpList) {
                            if (s.getOpreator().toLowerCase().contains(filterString)) {
                                filterdNames.add(s);
                            }
                        }

                        results.count = filterdNames.size();
                        results.values = filterdNames;
                    }
                    return results;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // A result without values is ignored. Otherwise the filtered rows become temp
                    // and are copied into OpSingleton, so the item click listener reads the same
                    // rows by position.
                    if (filterResults.values != null) {
                        temp = (ArrayList<GetPrepaidAllOperators.Datum>) filterResults.values;
                        OpSingleton.ourInstance.setTempPrepaidOperatorList(temp);
                        notifyDataSetChanged();
                    }
                }
            };
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.phone_recharge_op_list, null);
            }
            TextView opname = convertView.findViewById(R.id.opName);
            ImageView opIcon = convertView.findViewById(R.id.opIcon);
            opname.setText(temp.get(position).getOpreator());
            Glide.with(context).load(temp.get(position).getUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                    .into(opIcon);
            return convertView;
        }
    }

}
