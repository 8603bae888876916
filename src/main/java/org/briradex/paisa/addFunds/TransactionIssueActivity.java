/*
 * Screen for reporting a transaction problem: the user picks a transaction date from a spinner
 * dialog, then types a reference ID and an amount. The send button is enabled only while all three
 * fields hold text. Every text change on the three inputs, and on the wallet-balance label, runs
 * validate(), so a date chosen through onDateSet re-checks the form too. The close icon and the
 * back key both leave through closeActivity(), which plays a custom exit animation.
 */
package org.briradex.paisa.addFunds;

import app.text.helpers.UiHelper;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.briradex.paisa.R;
import org.briradex.paisa.singleton.ProfileSingleton;

public class TransactionIssueActivity extends AppCompatActivity implements TextWatcher, DatePickerDialog.OnDateSetListener {

    public View cross;
    public EditText TransactionDateEditText;
    public EditText PaytmRefIdEditText;
    public EditText AmountEditText;
    public TextView AddWalletBalance;
    public Button SendButton;

    public SimpleDateFormat simpleDateFormat;
    /**
     * Reused by the date click handler and by onDateSet; each one sets it to a fresh Calendar
     * before reading it.
     */
    public Calendar newDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_issue);

        init();

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        TransactionDateEditText.addTextChangedListener(this);
        PaytmRefIdEditText.addTextChangedListener(this);
        AmountEditText.addTextChangedListener(this);

        AddWalletBalance.addTextChangedListener(this);
        // Setting the label fires the watcher added just above, so validate() already runs once
        // here; the text starts with the rupee sign followed by the wallet balance from
        // ProfileSingleton.
        AddWalletBalance.setText(UiHelper.newBuilder("₹").append(ProfileSingleton.getInstance().getWalletBalance()).toString());

        TransactionDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date is both the dialog's starting selection and, through showDate, its
                // upper limit.
                newDate = Calendar.getInstance();
                showDate(newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DAY_OF_MONTH), R.style.NumberPickerStyle);
            }
        });

        // Sets the button's state from the fields as they stand once setup is done.
        validate();

    }

    /**
     * Months are zero-based as in Calendar, so minDate with month 0 and day 1 is the first of
     * January; passing today's date as maxDate keeps future days out of reach.
     */
    private void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .defaultDate(year, monthOfYear, dayOfMonth)
                .minDate(2017, 0, 1)
                .maxDate(year, monthOfYear, dayOfMonth)
                .build()
                .show();
    }

    /**
     * Only the three inputs count, not the balance label, and an input passes when UiHelper
     * reports it non-empty; the background colour changes along with clickability to show the
     * state.
     */
    private void validate() {
        boolean isValid = !UiHelper.isTextEmpty(TransactionDateEditText) && !UiHelper.isTextEmpty(PaytmRefIdEditText) && !UiHelper.isTextEmpty(AmountEditText);
        if (isValid){
            SendButton.setClickable(true);
            SendButton.setBackgroundColor(getResources().getColor(R.color.blue));
        }else {
            SendButton.setClickable(false);
            SendButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    private void closeActivity() {
        this.finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);    // close Activity with animation
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    private void init() {
        cross = findViewById(R.id.cross);
        TransactionDateEditText = findViewById(R.id.transactionDateEditText);
        PaytmRefIdEditText = findViewById(R.id.PaytmRefIdEditText);
        AmountEditText = findViewById(R.id.AmountEditText);
        SendButton = findViewById(R.id.SendButton);
        AddWalletBalance = findViewById(R.id.AddWalletBalance);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Locale.US keeps the output independent of the device locale; for example, monthOfYear 2
        // and dayOfMonth 5 come out as "05-03-" plus the four-digit year, because Calendar months
        // start at zero.
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        newDate = Calendar.getInstance();
        newDate.set(year, monthOfYear, dayOfMonth);
        // Writing the text fires onTextChanged, which runs validate() again.
        TransactionDateEditText.setText(simpleDateFormat.format(newDate.getTime()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shared by all watched views, so an edit to any of them re-evaluates the whole form.
        validate();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
