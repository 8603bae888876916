/*
 * Collects a mobile number, an optional SMS number and a from/to date range, then forwards them to
 * ComplaintListActivity. Every edit to the four text fields runs validate, which enables the show
 * button only for a ten-character mobile number and two non-empty dates. Both dates come from
 * spinner date dialogs. Their shared callback, onDateSet, writes into whichever field the
 * pickingToDate flag names, so each click handler sets that flag before opening its dialog. The
 * to-date dialog parses the from-date text back into numbers, so the from date has to be chosen
 * first.
 */
package org.briradex.paisa.bbps.complaint;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

/**
 * The activity is its own TextWatcher for all four inputs and the callback for both date dialogs,
 * so one onTextChanged and one onDateSet serve every field.
 */
public class ComplaintHistoryActivity extends AppCompatActivity implements TextWatcher, DatePickerDialog.OnDateSetListener {
    public RelativeLayout ParentLayout;
    public EditText SmsNumberEditText, MobileNumberEditText, ToDateEditText, FromDateEditText;
    public Button ShowButton;
    public Bundle bundle;
    /**
     * Scratch calendar, reset to the current time each time a dialog opens or a date is set.
     */
    public Calendar newDate;
    public SimpleDateFormat simpleDateFormat;
    public View cross;
    // true while the date picker fills the "to" date, false for the "from" date
    public boolean pickingToDate = false;
    public ConnectivityReceiver receiver;
    /**
     * The field initializer runs when the activity is constructed, so this is the activity itself;
     * onResume casts it back to Activity for the session check.
     */
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_history);
        init();
        // The cross button closes the screen with the same exit animation as a back press.
        cross.setOnClickListener(view -> finishActivity(ComplaintHistoryActivity.this));
        // Registered on all four fields, so any change re-runs validate, including text set in
        // code by onDateSet.
        SmsNumberEditText.addTextChangedListener(this);
        MobileNumberEditText.addTextChangedListener(this);
        ToDateEditText.addTextChangedListener(this);
        FromDateEditText.addTextChangedListener(this);



        FromDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells onDateSet to put the chosen date into the from field.
                pickingToDate = false;
                final Calendar currentDate = Calendar.getInstance();
                int currentMonth = currentDate.get(Calendar.MONTH);
                int currentYear = currentDate.get(Calendar.YEAR);
                // in January to March the earliest selectable date lies in the previous year
                int startYear = (currentMonth < 3) ? (currentYear - 1) : (currentYear);
                // The dialog's default and earliest date are both the first of the month two
                // months before now. For example, with the current month index 4 (May), the dialog
                // opens at month index 2 (March), day 1.
                showDate(startYear, currentDate.get(Calendar.MONTH) - 2, 1, R.style.NumberPickerStyle);
            }
        });

        ToDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty from date blocks the to-date dialog, because the from text is parsed
                // into numbers below.
                if (getFromDateEditText(ComplaintHistoryActivity.this).getText().toString().equalsIgnoreCase("")) {
                    new util().snackBar(getParentLayout(ComplaintHistoryActivity.this), "Select from date first!", R.color.snackBarColor);
                } else {
                    pickingToDate = true;
                    // Relies on the yyyy-MM-dd text written by onDateSet, so the three parts are
                    // year, month and day.
                    String[] dateArr = getFromDateEditText(ComplaintHistoryActivity.this).getText().toString().trim().split("-");
                    String maxDate = dateArr[0] + ":" + dateArr[1] + ":" + dateArr[2];
                    // The month part is one-based text, so 1 is subtracted to get Calendar's
                    // zero-based index; "03" becomes 2. The from date becomes the dialog's lower
                    // bound.
                    showPastDatePicker(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]) - 1, Integer.parseInt(dateArr[2]), R.style.NumberPickerStyle);
                }
            }
        });

        ShowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the raw field texts together with the ActivityName extra this screen
                // was launched with; ComplaintListActivity uses that name to choose between
                // complaint and transaction history.
                Intent complaintListIntent = new Intent(ComplaintHistoryActivity.this, ComplaintListActivity.class);
                complaintListIntent.putExtra("SmsNumber", getSmsNumberEditText(ComplaintHistoryActivity.this).getText().toString());
                complaintListIntent.putExtra("MobileNumber", getMobileNumberEditText(ComplaintHistoryActivity.this).getText().toString());
                complaintListIntent.putExtra("ToDate", getToDateEditText(ComplaintHistoryActivity.this).getText().toString());
                complaintListIntent.putExtra("FromDate", getFromDateEditText(ComplaintHistoryActivity.this).getText().toString());
                // getBundle returns the launch extras, so this screen must be started with extras.
                // A missing ActivityName is passed on as null.
                complaintListIntent.putExtra("ActivityName",getBundle(ComplaintHistoryActivity.this).getString("ActivityName"));
                startActivity(complaintListIntent);

            }
        });
        // Sets the button's initial disabled state before anything is typed.
        validate();
    }

    /**
     * Static accessors let the anonymous listeners reach the view fields through an explicit
     * activity reference.
     */
    public static EditText getToDateEditText(ComplaintHistoryActivity bbpsComplaintHistoryActivity) {
        return bbpsComplaintHistoryActivity.ToDateEditText;
    }

    public static EditText getSmsNumberEditText(ComplaintHistoryActivity bbpsComplaintHistoryActivity) {
        return bbpsComplaintHistoryActivity.SmsNumberEditText;
    }

    public static EditText getMobileNumberEditText(ComplaintHistoryActivity bbpsComplaintHistoryActivity) {
        return bbpsComplaintHistoryActivity.MobileNumberEditText;
    }

    public static EditText getFromDateEditText(ComplaintHistoryActivity bbpsComplaintHistoryActivity) {
        return bbpsComplaintHistoryActivity.FromDateEditText;
    }

    public static Bundle getBundle(ComplaintHistoryActivity bbpsComplaintHistoryActivity) {
        return bbpsComplaintHistoryActivity.bundle;
    }

    public static void finishActivity(ComplaintHistoryActivity complaintHistoryActivity) {
        complaintHistoryActivity.closeActivity();
    }

    /**
     * Shared by the cross button and the back press: finishes the activity and applies the close
     * animations.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    public static RelativeLayout getParentLayout(ComplaintHistoryActivity complaintHistoryActivity) {
        return complaintHistoryActivity.ParentLayout;
    }

    /**
     * Must run after setContentView, because each lookup searches the inflated layout. bundle is
     * null when the launching intent carried no extras.
     */
    private void init() {
        ParentLayout = findViewById(R.id.parentLayout);
        SmsNumberEditText = findViewById(R.id.SmsMobileNumberEditText);
        MobileNumberEditText = findViewById(R.id.MobileNumberEditText);
        ToDateEditText = findViewById(R.id.ToDateEditText);
        FromDateEditText = findViewById(R.id.FromDateEditText);
        ShowButton = findViewById(R.id.viewButton);
        bundle = getIntent().getExtras();
        cross = findViewById(R.id.cross);
    }

    private void validate() {
        // The rule needs exactly ten characters in the mobile field and non-empty text in both
        // date fields; the SMS field is not checked.
        boolean enableButton = (UiHelper.getTextLength(MobileNumberEditText) == 10 && !UiHelper.textEqualsIgnoreCase(ToDateEditText, "") && !UiHelper.textEqualsIgnoreCase(FromDateEditText, ""));
        // Hides the keyboard on every text change while the mobile field holds ten characters, not
        // only when the tenth one is typed.
        if (UiHelper.getTextLength(MobileNumberEditText) == 10) {
            new util().hideKeyBoard(MobileNumberEditText, this);
        }
        // The disabled state uses another color and setClickable(false), so the show button's
        // listener does not fire.
        if (enableButton) {
            UiHelper.setButtonColor(this, R.color.blue, ShowButton);
            ShowButton.setClickable(true);
        } else {
            UiHelper.setButtonColor(this, R.color.bitGreen, ShowButton);
            ShowButton.setClickable(false);
        }
    }

    /**
     * Opens the to-date dialog. The given from date is the minimum, and both the default and the
     * maximum are today, so the range cannot end before the from date or after today.
     */
    @VisibleForTesting
    public void showPastDatePicker(int startYear, int startMonth, int startDay, int style) {

        newDate = Calendar.getInstance();
        int getYear = newDate.get(Calendar.YEAR);
        // Today's zero-based month index, kept as text and parsed back to an int for the default
        // and maximum.
        String getMonth = "" + (newDate.get(Calendar.MONTH));
        int getDay = newDate.get(Calendar.DAY_OF_MONTH);

        new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(style)
                .minDate(startYear, startMonth, startDay)
                .defaultDate(getYear, Integer.parseInt(getMonth), getDay)
                .maxDate(getYear, Integer.parseInt(getMonth), getDay)
                .build()
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session check runs on every return to the foreground. A connectivity receiver is
        // obtained only when onPause has cleared the previous one.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver that onResume obtained and clears the field, so each pause
        // matches exactly one resume.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onBackPressed() {
        // The super call already finishes the activity; closeActivity follows to apply the close
        // animation.
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit in any of the four fields re-evaluates the button state.
        validate();
    }

    /**
     * Opens the from-date dialog at the given start date, which is both its default and its
     * minimum. The maximum is the day before today, so today cannot be picked as a from date.
     */
    @VisibleForTesting
    public void showDate(int startYear, int startMonth, int startDay, int style) {
        newDate = Calendar.getInstance();
        int getyear = newDate.get(Calendar.YEAR);
        int getMonth = newDate.get(Calendar.MONTH);
        int getDay = newDate.get(Calendar.DAY_OF_MONTH);
        new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(style)
                .defaultDate(startYear, startMonth, startDay)
                .minDate(startYear, startMonth, startDay)
                .maxDate(getyear, getMonth, getDay - 1)
                .build()
                .show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // month arrives zero-based, which matches Calendar.set, and is formatted back as a
        // one-based two-digit month. Locale.US keeps ASCII digits, so the to-date handler can
        // split and parse them.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        newDate = Calendar.getInstance();

        newDate.set(year, month, day);
        // pickingToDate was set by whichever click handler opened this dialog.
        if (!pickingToDate) {
            // Setting the text fires onTextChanged, which re-runs validate.
            FromDateEditText.setText(simpleDateFormat.format(newDate.getTime()));
        } else {
            ToDateEditText.setText(simpleDateFormat.format(newDate.getTime()));
        }
    }
}
