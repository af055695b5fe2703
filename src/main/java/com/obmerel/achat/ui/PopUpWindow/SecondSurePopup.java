/*
 * Generic confirmation popup. The caller supplies the four texts and an optional listener, and
 * onCreate binds them to the dialog_second_sure layout. The fields are set once in the constructor
 * and never change afterwards.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;

/**
 * 二次确认框: a title, an optional subtitle and two buttons. The left one reports cancel(), the
 * right one sure(); both close the popup first.
 */
public class SecondSurePopup extends CenterPopupView {
    private ClickItemListener clickItemListener;
    private String title;
    private String subtitle;
    private String cancelText;
    private String sureText;

    /**
     * The texts are not checked: null title or button texts reach setText, which shows them as
     * empty; only the subtitle affects visibility.
     */
    public SecondSurePopup(@NonNull Activity context, ClickItemListener clickItemListener, String title, String subtitle, String cancelText, String sureText) {
        super(context);
        this.clickItemListener = clickItemListener;
        this.title = title;
        this.subtitle = subtitle;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView second_title = findViewById(R.id.second_title);
        TextView second_subtitle = findViewById(R.id.second_subtitle);
        TextView second_cancel = findViewById(R.id.second_cancel);
        TextView second_sure = findViewById(R.id.second_sure);
        second_title.setText(title);
        second_subtitle.setText(subtitle);
        // Both null and "" hide the subtitle, so the title stands alone; a string of only spaces
        // stays visible.
        second_subtitle.setVisibility(subtitle == null || subtitle.equals("") ? View.GONE : View.VISIBLE);
        second_cancel.setText(cancelText);
        second_sure.setText(sureText);
        second_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener may be null, and then each button only dismisses.
                if (clickItemListener != null) {
                    clickItemListener.cancel();
                }
            }
        });
        second_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickItemListener != null) {
                    clickItemListener.sure();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_second_sure;
    }

    /**
     * Each method is called right after dismiss() has been requested, on the thread that handled
     * the click.
     */
    public interface ClickItemListener {
        void sure();

        void cancel();
    }
}
