/*
 * Gathers the loan account type, account number, mobile number and amount for an EMI payment. The
 * account type is chosen from a sliding-up panel that lists the fixed loanType names, and the pick
 * is written into an EditText. All four EditTexts share one TextWatcher, so every edit re-runs
 * validation, which enables or greys out the pay button. Pressing pay reads the selected
 * payment-mode radio, then shows a full-screen dialog saying the service is unavailable. That
 * dialog's close area ends the activity.
 */
package org.briradex.paisa.aeps;

import app.text.helpers.UiHelper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class LoanRepaymentActivity extends AppCompatActivity implements TextWatcher {
    public Context context=this;
    public View cross;
    public EditText edit_loan_accountType,edit_loan_accountNo,edit_loan_mobile,edit_loan_amount;
    public Button btn_payEMI,paymentModeButton;
    public RadioGroup radioGroup;
    public ListView bottomSheetList = null;
    public SlidingUpPanelLayout mLayout;
    public LinearLayout dragView;
    public  ImageView iv_close;
    /**
     * Order matters: the sheet list is built from this array and item clicks index back into it,
     * so list positions and array indexes line up one to one.
     */
    public String[] loanType={"Personal Loan","Home Loan","Education Loan","Car Loan"};
    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_loan_repayment_activity);
        // init must run first, because every listener set below uses the views it looks up.
        init();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        btn_payEMI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                         // get selected radio button from radioGroup
                         int selectedId = radioGroup.getCheckedRadioButtonId();

                         // find the radiobutton by returned id
                         paymentModeButton = (Button) findViewById(selectedId);

                        // The dialog is shown whichever payment mode was chosen.
                        displayNoService();

            }
        });

        // loan types shown in the bottom sheet list
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1,loanType);
        // The rows are simple_list_item_1 views over loanType, which keeps each list position
        // equal to its array index.
        bottomSheetList.setAdapter(adapter);
        slidingStateListSetup();
        // This is called last so the pay button's starting state matches the empty form, because
        // setting its click listener had made it clickable.
        validation();
    }

    public void init(){
        cross=findViewById(R.id.cross);
        edit_loan_accountType=findViewById(R.id.edit_loan_accountType);
        edit_loan_accountNo=findViewById(R.id.edit_loan_accountNo);
        edit_loan_mobile=findViewById(R.id.edit_loan_mobile);
        edit_loan_amount=findViewById(R.id.edit_loan_amount);
        btn_payEMI=findViewById(R.id.btn_payEMI);
        bottomSheetList=findViewById(R.id.bottomSheetList);
        mLayout=findViewById(R.id.sliding_layout);
        dragView=findViewById(R.id.dragView);
        iv_close=findViewById(R.id.iv_close);
        radioGroup =findViewById(R.id.radioGroup);
        /*TextChangedListener*/

        edit_loan_accountType.addTextChangedListener(this);
        edit_loan_accountNo.addTextChangedListener(this);
        edit_loan_mobile.addTextChangedListener(this);
        edit_loan_amount.addTextChangedListener(this);
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Clearing the reference lets onResume create a new receiver each time the screen returns.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        super.onResume();
        // A receiver is built only when none is held, so each resume pairs with the unregister in
        // the next pause.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }

    }
    @Override
    public void onBackPressed() {
        // The custom exit animation from closeActivity follows the default back handling.
        super.onBackPressed();
        closeActivity();
    }

    public void displayNoService() {
        // Theme_Black gives a full-screen dialog. The title bar is removed and the window
        // background is set to the transpD colour.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black);
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.aeps_server_pending1, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transpD);
        dialog.setContentView(dialogLayout);
        //defining the objects of custom dialog
        final ImageView close_final = (ImageView) dialogLayout.findViewById(R.id.flashCloseImageView);
        final RelativeLayout closeImageView = (RelativeLayout) dialogLayout.findViewById(R.id.flashCloseLayout);
        final ImageView imageView = (ImageView) dialogLayout.findViewById(R.id.imageView);
        final TextView title = (TextView) dialogLayout.findViewById(R.id.flash_title);
        final TextView text1 = (TextView) dialogLayout.findViewById(R.id.flash_text_1);
        final TextView text2 = (TextView) dialogLayout.findViewById(R.id.flash_text_2);
        // Only the image, the title and the first text are filled in; the second text line is
        // hidden.
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.warning));
        //setting the parameters of objects
        title.setText("Warning!");
        text1.setText("Sorry, this service is not available\n on this terminal.");
        text2.setVisibility(View.GONE);
        // The dialog is not cancelable, so back presses and outside taps do not dismiss it, and
        // the close area is the only way out.
        dialog.setCancelable(false);
        //showing the dialog
        dialog.show();
        //adding onclick listeners to objects
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing and then finishing means that closing the warning also leaves this
                // screen.
                dialog.dismiss();
                finish();
            }
        });
    }

    private void validation(){
        boolean isValid;
        // The type counts as not chosen while UiHelper.textEqualsIgnoreCase reports the field
        // equal to "Select Account Type". The other three fields need only pass UiHelper's
        // emptiness check.
        if (UiHelper.textEqualsIgnoreCase(edit_loan_accountType,"Select Account Type")
                ||UiHelper.isTextEmpty(edit_loan_accountNo)
                ||UiHelper.isTextEmpty(edit_loan_mobile)
                ||UiHelper.isTextEmpty(edit_loan_amount))
            isValid = false;
        else
            isValid = true;


        // The look matches the deposit screen: blue and clickable when valid, bitGreen and
        // unclickable when not.
        if (isValid) {
            btn_payEMI.setClickable(true);
            btn_payEMI.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            btn_payEMI.setClickable(false);
            btn_payEMI.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        validation();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void slidingStateListSetup() {
        if (mLayout != null) {
            // The panel starts hidden and opens only from a tap on the account type field.
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }



        edit_loan_accountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().hideKeyBoard(v, LoanRepaymentActivity.this);
                if (mLayout != null) {
                    // Moving through COLLAPSED before ANCHORED opens the sheet part-way from
                    // hidden.
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });

        //------------------------BottomSheetListView

        bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is taken from loanType by position, and setting it fires the
                // TextWatcher, so validation runs again.
                edit_loan_accountType.setText(loanType[position]);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        // Taps on the faded area or on the close icon hide the sheet without changing the
        // selection.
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

        // The empty listener makes the drag view clickable, so taps on it are consumed rather than
        // reaching views behind it.
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
