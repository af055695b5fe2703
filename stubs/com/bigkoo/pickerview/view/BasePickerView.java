// Stands in for Android-PickerView's BasePickerView (com.bigkoo.pickerview): a bottom dialog with a title
// bar (cancel, title, submit) over a row of platform NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
    public static class Style {
        public String title = "", cancelText = "取消", submitText = "确定";
        public int titleColor = Color.BLACK, cancelColor = 0xFF057DFF, submitColor = 0xFF057DFF;
        public int titleBgColor = 0xFFF5F5F5, bgColor = Color.WHITE, outSideColor = 0x80000000, titleSize = 18;
        public boolean outSideCancelable = true, cyclic;
    }

    protected final Context context;
    protected final Style style;
    protected final LinearLayout wheels;
    private Dialog dialog;
    protected TextView submit;

    protected BasePickerView(Context context, Style style) {
        this.context = context;
        this.style = style;
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.setBackgroundColor(style.bgColor);
    }

    protected NumberPicker addWheel() {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        p.setWrapSelectorWheel(style.cyclic);
        wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    protected static void setValues(NumberPicker p, String[] values) {
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(Math.max(0, values.length - 1));
        p.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
    }

    /** Called when submit is pressed. */
    protected abstract void onSubmit();

    /**
     * The library adds its picker view to the activity's decor view unless isDialog is set; this
     * stub always opens a Dialog anchored to the bottom, built on the first show and reused
     * afterwards.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bar = new LinearLayout(context);
            bar.setBackgroundColor(style.titleBgColor);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            TextView cancel = text(style.cancelText, style.cancelColor, 16, pad);
            TextView title = text(style.title, style.titleColor, style.titleSize, pad);
            title.setGravity(Gravity.CENTER);
            submit = text(style.submitText, style.submitColor, 16, pad);
            bar.addView(cancel);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit);
            root.addView(bar);
            root.addView(wheels);
            cancel.setOnClickListener(v -> dismiss());
            submit.setOnClickListener(v -> {
                onSubmit();
                dismiss();
            });
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(style.outSideCancelable);
            Window w = dialog.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Only the alpha of outSideColor is used, as the dim strength (0x80 gives about 0.5);
            // the library paints the whole colour behind the picker, so its hue is lost here.
            lp.dimAmount = Color.alpha(style.outSideColor) / 255f;
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            w.setAttributes(lp);
        }
        dialog.show();
    }

    private TextView text(String s, int color, int sp, int pad) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(sp);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
