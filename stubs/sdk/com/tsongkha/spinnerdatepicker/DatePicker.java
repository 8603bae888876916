// Stands in for the spinnerdatepicker library's DatePicker: a frame holding Android's own
// DatePicker in spinner mode (Widget.DatePicker), styled by the spinner theme.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

public class DatePicker extends FrameLayout {
    final android.widget.DatePicker picker;

    DatePicker(Context context, int spinnerTheme) {
        super(context);
        Context themed = spinnerTheme == 0 ? context : new ContextThemeWrapper(context, spinnerTheme);
        picker = new android.widget.DatePicker(themed, null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        addView(picker);
    }
}
