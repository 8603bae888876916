/*
 * Collects an Aadhaar number, a bank, an account number and an amount for a cash deposit, and
 * checks the amount range on submit. The bank is picked from a sliding-up panel filled from the
 * CommonBankList singleton, and the chosen name is written into a TextView. Every input, that
 * TextView included, shares one TextWatcher, so each edit re-runs isAllInputValid, which enables
 * or greys out the submit button. A connectivity receiver is created on resume and unregistered on
 * pause.
 */
package org.briradex.paisa.aeps;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.phoneRecharge.ListAdapter;
import org.briradex.paisa.singleton.CommonBankList;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

public class CashDepositActivity extends AppCompatActivity implements TextWatcher {
    public final static int MORPHODEVICE = 1,MORPHOFINGER=2,MANTRAFINGER=3;
    public RelativeLayout ParentLayout;
    public View cross;
    public EditText edit_deposite_aadhaar_no, edit_deposite_bank_account, edit_deposite_amount;
    public TextView tv_deposite_bank_name, tv_deposite_wallet_bal;
    public ImageView iv_close;
    public Button btn_deposite_submit;
    public ListView bottomSheetList;
    public SlidingUpPanelLayout mLayout;
    public LinearLayout dragView;
    public ListAdapter cashDepositeAdaptor = null;
    /**
     * Within this class it is written and read only by isAllInputValid.
     */
    public boolean isValid = false;
    public ConnectivityReceiver receiver;
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_cash_deposite_activity);
        ParentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        edit_deposite_aadhaar_no = findViewById(R.id.edit_deposite_aadhaar_no);
        edit_deposite_bank_account = findViewById(R.id.edit_deposite_bank_account);
        edit_deposite_amount = findViewById(R.id.edit_deposite_amount);
        tv_deposite_bank_name = findViewById(R.id.tv_deposite_bank_name);
        tv_deposite_wallet_bal = findViewById(R.id.tv_deposite_wallet_bal);
        iv_close = findViewById(R.id.iv_close);
        bottomSheetList = findViewById(R.id.bottomSheetList);
        mLayout = findViewById(R.id.sliding_layout);
        dragView = findViewById(R.id.dragView);
        iv_close = findViewById(R.id.iv_close);
        btn_deposite_submit = findViewById(R.id.btn_deposite_submit);

        // The bottom sheet lists the AEPS banks, which no screen before this one loads, so they
        // are asked for here. The sheet reads names back from the same list by position.
        new util().getCommonBankList();

        // The bank label is watched too, so picking a bank from the sheet re-checks the form,
        // because setText on it fires onTextChanged.
        tv_deposite_bank_name.addTextChangedListener(this);
        edit_deposite_aadhaar_no.addTextChangedListener(this);
        edit_deposite_bank_account.addTextChangedListener(this);
        edit_deposite_amount.addTextChangedListener(this);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        // Shows the wallet balance from the profile singleton with the rupee sign in front.
        tv_deposite_wallet_bal.setText(UiHelper.newBuilder("₹").append(ProfileSingleton.getInstance().getWalletBalance()).toString());


        // The panel starts hidden and is shown only by a tap on the bank label.
        if (mLayout != null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        tv_deposite_bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().hideKeyBoard(v, CashDepositActivity.this);
                // The adapter is attached only once the bank list has loaded. Before that, the
                // sheet opens with whatever adapter it already had, if any.
                if (CommonBankList.getInstance().getBankListData() != null)
                    bottomSheetList.setAdapter(new BankListCommonAdaptor(CashDepositActivity.this, CommonBankList.getInstance().getBankListData()));
                // Moving through COLLAPSED to ANCHORED opens the sheet part-way from its hidden
                // state.
                if (mLayout != null) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });

        bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Line breaks in the bank name are removed so the bank label stays on one line.
                tv_deposite_bank_name.setText(CommonBankList.getInstance().getBankListData().get(position).getNAME().replace("\n", ""));
                // Hiding the panel here closes the sheet as soon as a bank is chosen.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        // Taps on the faded area outside the panel, and on the close icon below, both hide it
        // without changing the chosen bank.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        // The empty listener still makes the drag view clickable, so taps on it are consumed
        // instead of passing through to views behind it.
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
         btn_deposite_submit.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // amount should not below 300
                 // amount should not more than 3000
                 float minaadhar = Float.parseFloat(String.valueOf(300));
                 float maxadhar = Float.parseFloat(String.valueOf(3000));
                 // Both bounds are inclusive: 300 and 3000 pass, 299.99 is refused by this branch
                 // and 3000.5 by the next. The amount text is parsed again for each comparison.
                 if (minaadhar > Float.parseFloat(edit_deposite_amount.getText().toString())){
                     new util().snackBar(ParentLayout,"Amount can't be below of ₹300!",R.color.snackBarColor);

                 }else if (maxadhar<Float.parseFloat(edit_deposite_amount.getText().toString())){
                     new util().snackBar(ParentLayout,"Amount can't be more than ₹3000!",R.color.snackBarColor);
                 }else {
                     // For an amount in range, the four entries are joined by line breaks and
                     // shown in a snackbar; nothing else happens here.
                     new util().snackBar(ParentLayout, UiHelper.newBuilder("").append(edit_deposite_aadhaar_no.getText().toString()).append("\n")
                             .append(tv_deposite_bank_name.getText().toString()).append("\n")
                             .append(edit_deposite_bank_account.getText().toString()).append("\n")
                             .append(edit_deposite_amount.getText().toString()).toString(), R.color.snackBarColor);
                 }
             }
        });
        // This runs after all listeners are set, because setOnClickListener makes the button
        // clickable again. The call puts the button back into the state that matches the empty
        // form.
        isAllInputValid();
    }

    /**
     * The activity finishes first, and the custom close animation is then applied to that exit.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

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

    @Override
    public void onBackPressed() {
        // Back first closes an anchored or expanded bank sheet. With the panel collapsed or
        // hidden, back leaves the screen, and closeActivity adds the custom exit animation.
        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED ||
                mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED))
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        else {
            super.onBackPressed();
            closeActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the reference lets onResume build a new receiver each time the screen returns.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast holds because context is initialised to this activity.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            // A receiver is made only when none is held, so each resume pairs with one unregister
            // on the next pause.
            receiver = new util().getNoInternetReceiver(context);
        }

    }

    private void isAllInputValid(){

        // The bank counts as not chosen while UiHelper reports the label equal to "Select Bank".
        // The other three fields only need a non-zero text length, so the amount range is left to
        // the submit handler.
        if (UiHelper.getTextLength(edit_deposite_aadhaar_no) == 0 || UiHelper.viewTextEquals(tv_deposite_bank_name, "Select Bank") || UiHelper.getTextLength(edit_deposite_bank_account) == 0
                || UiHelper.getTextLength(edit_deposite_amount) == 0) {
            isValid = false;
        }
        else
            isValid = true;

        // A valid form gets a clickable blue button; otherwise the button is unclickable and
        // coloured bitGreen.
        if (isValid ){
            btn_deposite_submit.setClickable(true);
            btn_deposite_submit.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            btn_deposite_submit.setClickable(false);
            btn_deposite_submit.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }
}
