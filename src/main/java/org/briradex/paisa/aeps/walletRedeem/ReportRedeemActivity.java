/*
 * Lets the user choose a from date, a to date and a success or pending status, then opens
 * ReportRedeemViewActivity with them. Both date fields open one spinner date picker, and the
 * shared isEditingToDate flag tells onDateSet which field to fill. Each date set re-runs validate,
 * which enables the view button only when both fields hold text. On submit the two dates are
 * parsed back and an inverted range is rejected before the report screen is started with the
 * dates, status and the report type from the launching extras.
 */
package org.briradex.paisa.aeps.walletRedeem;

import app.text.helpers.UiHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class ReportRedeemActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public EditText editFrom;
    /**
     * Set by the click on either date field before the picker opens; onDateSet reads it to decide
     * which field receives the chosen date.
     */
    public boolean isEditingToDate = false;
    public RadioGroup radioGroup;
    public EditText editTo;
    public TextView HeaderTextView;
    public View cross;
    public Bundle bundle;
    public Context context = ReportRedeemActivity.this;
    public ConnectivityReceiver receiver;
    public Calendar newDate;
    public RelativeLayout ParentLayout;
    public Button btnViewReport;
    /**
     * Defaults to "S" to match the Success option; the radio listener switches it between "S" and
     * "P".
     */
    public String statusType = "S";
    public SimpleDateFormat simpleDateFormat;

    private void init(){
        bundle=getIntent().getExtras();
        HeaderTextView=(TextView)findViewById(R.id.HeaderTextView);
        btnViewReport=(Button)findViewById(R.id.btnViewReport);
        editTo=(EditText)findViewById(R.id.editTo);
        editFrom=(EditText)findViewById(R.id.editFrom);
        cross=findViewById(R.id.cross);
        ParentLayout=(RelativeLayout) findViewById(R.id.parentLayout);
        radioGroup=(RadioGroup)findViewById(R.id.radioGroup);

        cross.setOnClickListener(this);
        btnViewReport.setOnClickListener(this);
    }

    /**
     * Both date fields must be non-empty; the button is made unclickable otherwise, so taps do
     * nothing.
     */
    private void validate() {

        boolean validateEdit = !UiHelper.textEqualsIgnoreCase(editFrom, "") && !UiHelper.textEqualsIgnoreCase(editTo, "");
        if (validateEdit) {
            UiHelper.setButtonColor(this,R.color.blue,btnViewReport);
            btnViewReport.setClickable(true);
        } else {

            UiHelper.setButtonColor(this,R.color.bitGreen,btnViewReport);
            btnViewReport.setClickable(false);
        }
    }
    /**
     * Opens a spinner picker limited to the given minimum date and today, starting on today; the
     * chosen date comes back through onDateSet.
     */
    @VisibleForTesting
    public void showDatePicker(int minYear, int minMonth, int minDate, int theme) {
        newDate = Calendar.getInstance();
        int maxYear = newDate.get(Calendar.YEAR);
        int maxMonth = newDate.get(Calendar.MONTH);
        int maxDate = newDate.get(Calendar.DAY_OF_MONTH);
        String valid_until = maxMonth + "";
        new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(theme)
                .minDate(minYear, minMonth, minDate)
                .defaultDate(maxYear, maxMonth, maxDate)
                .maxDate(maxYear, maxMonth, maxDate)
                .build()
                .show();
    }


    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnViewReport:
                // The fields were filled by onDateSet in yyyy-MM-dd form, so this formatter reads
                // them back in the same pattern.
                String strEdit2 = editFrom.getText().toString();
                String strEdit3 = editTo.getText().toString();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = null;
                Date date2 = null;

                try {
                    date1 = formatter.parse(strEdit2);
                    date2 = formatter.parse(strEdit3);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only a from date strictly later than the to date is rejected; equal dates pass,
                // giving a single-day report.
                if (date1.after(date2)) {
                    new util().snackBar(
                            ParentLayout, "Invalid date range !",
                            R.color.snackBarColor);
                    return;
                } else {

                // The report screen gets the trimmed dates, the status code and the report type
                // passed through unchanged from this screen's extras.
                Intent intent = new Intent(context, ReportRedeemViewActivity.class);
                intent.putExtra("FromDate",editFrom.getText().toString().trim());
                intent.putExtra("ToDate",editTo.getText().toString().trim());
                intent.putExtra("RedeemReportType",bundle.getString("RedeemReportType"));
                intent.putExtra("statusType",statusType);
                startActivity(intent);
                }
                break;
            case R.id.cross:

                closeActivity();

                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_redeem_activity);
        init();

        // Report types "1", "2" and "3" each get their own header text; any other value keeps the
        // layout's header.
        if (bundle.getString("RedeemReportType").equalsIgnoreCase("2")){
            HeaderTextView.setText("ICICI Redeem Report");
        }else if (bundle.getString("RedeemReportType").equalsIgnoreCase("3")){
            HeaderTextView.setText("Kotak Redeem Report");
        }else if (bundle.getString("RedeemReportType").equalsIgnoreCase("1")){
            HeaderTextView.setText("Micro Atm Redeem Report");
        }
        // Clearing the flag routes the picked date into the from field.
        editFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditingToDate = false;
                Calendar cal = Calendar.getInstance();
                int month = cal.get(Calendar.MONTH);
                int year = cal.get(Calendar.YEAR);
                if (month < 3) {// January to March: start from the previous year
                    --year;
                }
                // Builds the minimum date as day 1 of a month from the current month index. For
                // example, with Calendar.MONTH at 4 the picker minimum is month index 3, day 1 of
                // this year; with it at 1, the year is lowered and the minimum is month index 0 of
                // the previous year.
                String date = year + "-" + month + "-" + 1;
                String[] separated = date.split("-");

                date = separated[0] + ":" + separated[1] + ":" + separated[2];
                showDatePicker(Integer.parseInt(separated[0]), Integer.parseInt(separated[1])-1, Integer.parseInt(separated[2]), R.style.NumberPickerStyle);
            }

        });
        editTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = new StringBuilder().append("").append(editFrom.getText().toString()).toString();
                // The to date may be picked only after a from date exists; the picker itself uses
                // the same minimum as the from field, and the ordering check happens at submit.
                if (editFrom.getText().toString().equalsIgnoreCase("")) {
                    new util().snackBar(
                            ParentLayout, "Select from date first!",
                            R.color.snackBarColor);
                } else {
                    isEditingToDate = true;

                    Calendar cal = Calendar.getInstance();
                    int month = cal.get(Calendar.MONTH);
                    int year = cal.get(Calendar.YEAR);
                    if (month < 3) {// January to March: start from the previous year
                        --year;
                    }
                    String date = year + "-" + month + "-" + 1;
                    String[] separated = date.split("-");

                    date = separated[0] + ":" + separated[1] + ":" + separated[2];
                    showDatePicker(Integer.parseInt(separated[0]), Integer.parseInt(separated[1])-1, Integer.parseInt(separated[2]), R.style.NumberPickerStyle);

                }

            }

        });

        radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @SuppressLint("ResourceType")
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Maps the checked button's label to the status code; labels other than
                        // Success or Pending leave statusType unchanged.
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        if (null != rb && checkedId > -1) {
                             if (rb.getText().toString().equalsIgnoreCase("Success")){
                                statusType = "S";
                            }else if (rb.getText().toString().equalsIgnoreCase("Pending")){
                                 statusType = "P";
                             }

                        }
                    }
                });
        // Runs after init set the view button's click listener, which makes it clickable, so the
        // button starts disabled until both dates are chosen.
        validate();
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        newDate = Calendar.getInstance();
        newDate.set(year, monthOfYear, dayOfMonth);
        if (!isEditingToDate) {
            editFrom.setText(simpleDateFormat.format(newDate.getTime()));
        } else {
            editTo.setText(simpleDateFormat.format(newDate.getTime()));
        }
        validate();
    }


    /**
     * Unregisters the connectivity receiver and clears it so onResume builds a new one.
     */
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    public void onResume() {
        super.onResume();
        // The session is checked on every resume before a connectivity receiver is created if none
        // is held.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
