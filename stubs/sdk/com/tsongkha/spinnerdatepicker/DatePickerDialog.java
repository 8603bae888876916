// Stands in for the spinnerdatepicker library's DatePickerDialog: an AlertDialog around the
// spinner DatePicker that reports the chosen date when OK is pressed.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    DatePickerDialog(Context context, final DatePicker datePicker, final OnDateSetListener callback) {
        super(context);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    datePicker.picker.clearFocus();
                    callback.onDateSet(datePicker, datePicker.picker.getYear(), datePicker.picker.getMonth(), datePicker.picker.getDayOfMonth());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
