// Stands in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview): collects the options of a
// TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final BasePickerView.Style style = new BasePickerView.Style();
    private boolean[] type;
    private Calendar date, start, end;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) { this.type = type; return this; }

    public TimePickerBuilder setCancelText(String text) { style.cancelText = text; return this; }

    public TimePickerBuilder setSubmitText(String text) { style.submitText = text; return this; }

    public TimePickerBuilder setTitleSize(int size) { style.titleSize = size; return this; }

    public TimePickerBuilder setTitleText(String text) { style.title = text; return this; }

    public TimePickerBuilder setOutSideCancelable(boolean b) { style.outSideCancelable = b; return this; }

    public TimePickerBuilder isCyclic(boolean b) { style.cyclic = b; return this; }

    public TimePickerBuilder setTitleColor(int color) { style.titleColor = color; return this; }

    public TimePickerBuilder setSubmitColor(int color) { style.submitColor = color; return this; }

    public TimePickerBuilder setCancelColor(int color) { style.cancelColor = color; return this; }

    public TimePickerBuilder setTitleBgColor(int color) { style.titleBgColor = color; return this; }

    public TimePickerBuilder setBgColor(int color) { style.bgColor = color; return this; }

    public TimePickerBuilder isCenterLabel(boolean b) { return this; }

    /**
     * In the library isDialog(true) shows the picker as a centred dialog instead of at the bottom
     * of the screen; this stub ignores the flag, and the picker always appears at the bottom.
     */
    public TimePickerBuilder isDialog(boolean b) { return this; }

    public TimePickerBuilder setDate(Calendar date) { this.date = date; return this; }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        start = startDate;
        end = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, style, listener, type, date, start, end);
    }
}
