// Stands in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview): collects the options
// of an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final BasePickerView.Style style = new BasePickerView.Style();
    private int select1;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) { style.title = text; return this; }

    public OptionsPickerBuilder setContentTextSize(int size) { return this; }

    public OptionsPickerBuilder setDividerColor(int color) { return this; }

    public OptionsPickerBuilder setTextColorCenter(int color) { return this; }

    public OptionsPickerBuilder setSelectOptions(int option1) { select1 = option1; return this; }

    public OptionsPickerBuilder setBgColor(int color) { style.bgColor = color; return this; }

    public OptionsPickerBuilder setTitleBgColor(int color) { style.titleBgColor = color; return this; }

    public OptionsPickerBuilder setTitleColor(int color) { style.titleColor = color; return this; }

    public OptionsPickerBuilder setCancelColor(int color) { style.cancelColor = color; return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { style.submitColor = color; return this; }

    /**
     * The library resets the lower wheels to their first item on a change only when this is true;
     * this stub ignores the flag and always resets them.
     */
    public OptionsPickerBuilder isRestoreItem(boolean restore) { return this; }

    public OptionsPickerBuilder setOutSideColor(int color) { style.outSideColor = color; return this; }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, style, listener, select1);
    }
}
