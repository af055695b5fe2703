// Stands in for XPopup's ConfirmPopupView (com.lxj.xpopup): title, content, cancel and confirm buttons.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    protected final LinearLayout box;
    protected final TextView tvTitle, tvContent, tvCancel, tvConfirm;
    protected OnConfirmListener confirmListener;
    protected OnCancelListener cancelListener;
    protected final int pad;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content) {
        super(context);
        pad = (int) (16 * getResources().getDisplayMetrics().density);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad / 2);
        box.setMinimumWidth(getResources().getDisplayMetrics().widthPixels * 3 / 4);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        tvTitle = text(title, 18);
        tvContent = text(content, 15);
        box.addView(tvTitle);
        box.addView(tvContent);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.END);
        tvCancel = text("取消", 15);
        tvConfirm = text("确定", 15);
        tvConfirm.setTextColor(0xFF1E88E5);
        row.addView(tvCancel);
        row.addView(tvConfirm);
        box.addView(row);
        addView(box);
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> confirm());
    }

    private TextView text(CharSequence s, int sp) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(0xFF333333);
        t.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        t.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
        return t;
    }

    protected void confirm() {
        if (confirmListener != null) confirmListener.onConfirm();
        if (popupInfo.autoDismiss) dismiss();
    }

    public ConfirmPopupView setListener(OnConfirmListener confirm, OnCancelListener cancel) {
        confirmListener = confirm;
        cancelListener = cancel;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence s) {
        if (!TextUtils.isEmpty(s)) tvCancel.setText(s);
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence s) {
        if (!TextUtils.isEmpty(s)) tvConfirm.setText(s);
        return this;
    }

    public ConfirmPopupView hideCancelBtn(boolean hide) {
        tvCancel.setVisibility(hide ? GONE : VISIBLE);
        return this;
    }
}
