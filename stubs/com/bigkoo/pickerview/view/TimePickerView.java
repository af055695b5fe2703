// Stands in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): wheels for the fields chosen
// by type (year, month, day, hour, minute, second) within the range; submit reports the picked Date.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start, end;

    public TimePickerView(Context context, Style style, OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar start, Calendar end) {
        super(context, style);
        this.listener = listener;
        this.start = start;
        this.end = end;
        Calendar c = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (type != null && i < type.length && !type[i]) continue;
            NumberPicker p = addWheel();
            pickers[i] = p;
            if (i == 0) {
                p.setMinValue(start != null ? start.get(Calendar.YEAR) : 1900);
                p.setMaxValue(end != null ? end.get(Calendar.YEAR) : 2100);
            } else if (i == 1) {
                p.setMinValue(1);
                p.setMaxValue(12);
            } else if (i == 2) {
                p.setMinValue(1);
                p.setMaxValue(31);
            } else {
                p.setMinValue(0);
                p.setMaxValue(i == 3 ? 23 : 59);
            }
            p.setValue(c.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            p.setOnValueChangedListener((pk, o, n) -> fixDays());
        }
        fixDays();
    }

    private Calendar picked() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0, c.get(Calendar.YEAR)), value(1, 1) - 1, 1, value(3, 0), value(4, 0), value(5, 0));
        c.set(Calendar.DAY_OF_MONTH, Math.min(value(2, 1), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private int value(int i, int dflt) {
        return pickers[i] != null ? pickers[i].getValue() : dflt;
    }

    private void fixDays() {
        if (pickers[2] == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0, c.get(Calendar.YEAR)), value(1, 1) - 1, 1);
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit() {
        Calendar c = picked();
        // The range is applied only on submit, by snapping an out-of-range pick to start or end;
        // the library also limits the month and day wheels to the range as they move, while this
        // stub limits only the year wheel.
        if (start != null && c.before(start)) c = (Calendar) start.clone();
        if (end != null && c.after(end)) c = (Calendar) end.clone();
        if (listener != null) listener.onTimeSelect(c.getTime(), submit);
    }
}
