// Stands in for Android-PickerView 4.x TimePickerView: a wheel for each shown field, starting at now.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] fieldWheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        super(context, 0, null, false);
        this.listener = listener;
        Calendar now = Calendar.getInstance();
        for (int f = 0; f < FIELDS.length; f++) {
            if (!type[f]) {
                continue;
            }
            String[] values = new String[MAX[f] - MIN[f] + 1];
            for (int i = 0; i < values.length; i++) {
                values[i] = (MIN[f] + i) + UNITS[f];
            }
            int current = now.get(FIELDS[f]) + (FIELDS[f] == Calendar.MONTH ? 1 : 0);
            fieldWheels[f] = addWheel(values, current - MIN[f]);
        }
    }

    @Override
    public void returnData() {
        Calendar date = Calendar.getInstance();
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int f = 0; f < FIELDS.length; f++) {
            if (fieldWheels[f] == null) {
                continue;
            }
            int value = fieldWheels[f].getValue() + MIN[f];
            if (FIELDS[f] == Calendar.DAY_OF_MONTH) {
                day = value;
            } else {
                date.set(FIELDS[f], FIELDS[f] == Calendar.MONTH ? value - 1 : value);
            }
        }
        // Every month offers 31 days here, and a day past its end becomes the last day; the
        // library shortens the day wheel to the month.
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Null stands where the library passes the clicked view.
        listener.onTimeSelect(date.getTime(), null);
    }
}
