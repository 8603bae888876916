// Stands in for the spinnerdatepicker library's SpinnerDatePickerDialogBuilder. Months count from
// 0 as in Calendar; out-of-range days roll over (day 0 is the last day of the month before).
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;

public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int spinnerTheme;
    private Calendar defaultDate = date(1980, 0, 1);
    /**
     * Unlike the library, whose builder starts minDate at 1 January 1900 and maxDate at 1 January
     * 2100, this stub leaves both null, so build() sets no bound the caller did not give.
     */
    private Calendar minDate;
    private Calendar maxDate;

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
        this.spinnerTheme = spinnerTheme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        defaultDate = date(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthOfYear, int dayOfMonth) {
        minDate = date(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthOfYear, int dayOfMonth) {
        maxDate = date(year, monthOfYear, dayOfMonth);
        return this;
    }

    // The range is set first, so the picker keeps the default date inside it.
    public DatePickerDialog build() {
        DatePicker datePicker = new DatePicker(context, spinnerTheme);
        if (minDate != null) {
            datePicker.picker.setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            datePicker.picker.setMaxDate(maxDate.getTimeInMillis());
        }
        datePicker.picker.updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH));
        return new DatePickerDialog(context, datePicker, callback);
    }

    private static Calendar date(int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, monthOfYear, dayOfMonth);
        return c;
    }
}
