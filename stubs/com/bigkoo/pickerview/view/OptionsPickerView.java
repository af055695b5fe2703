// Stands in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): one to three linked wheels
// (the second lists the children of the first's item, the third of the second's); submit reports the
// three picked indexes.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker w1, w2, w3;
    private List<T> o1;
    private List<List<T>> o2;
    private List<List<List<T>>> o3;

    public OptionsPickerView(Context context, Style style, OnOptionsSelectListener listener, int select1) {
        super(context, style);
        this.listener = listener;
        w1 = addWheel();
        w2 = addWheel();
        w3 = addWheel();
        w1.setOnValueChangedListener((p, o, n) -> fill2());
        w2.setOnValueChangedListener((p, o, n) -> fill3());
        setPicker(null, null, null);
        w1.setValue(select1);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        o1 = options1Items;
        o2 = options2Items;
        o3 = options3Items;
        int keep = w1.getValue();
        setValues(w1, names(o1));
        w1.setValue(keep);
        fill2();
    }

    public void setSelectOptions(int option1) {
        w1.setValue(option1);
        fill2();
    }

    private void fill2() {
        List<T> items = o2 != null && w1.getValue() < o2.size() ? o2.get(w1.getValue()) : null;
        w2.setVisibility(o2 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        setValues(w2, names(items));
        w2.setValue(0);
        fill3();
    }

    private void fill3() {
        List<List<T>> level = o3 != null && w1.getValue() < o3.size() ? o3.get(w1.getValue()) : null;
        List<T> items = level != null && w2.getValue() < level.size() ? level.get(w2.getValue()) : null;
        w3.setVisibility(o3 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        setValues(w3, names(items));
        w3.setValue(0);
    }

    /**
     * Labels come from String.valueOf here; the library first asks items that implement its
     * IPickerViewData interface for their picker text, so such items show their toString output in
     * this stub.
     */
    private static String[] names(List<?> items) {
        if (items == null) return new String[0];
        String[] s = new String[items.size()];
        for (int i = 0; i < s.length; i++) s[i] = String.valueOf(items.get(i));
        return s;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) listener.onOptionsSelect(w1.getValue(), w2.getValue(), w3.getValue(), submit);
    }
}
