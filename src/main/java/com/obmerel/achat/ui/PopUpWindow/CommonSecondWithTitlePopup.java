/*
 * Centre popup that fills a shared confirm layout with four texts from the caller and turns its
 * two buttons into cancel and sure calls on one optional listener.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;

/**
 * 带标题的二次确认框: title, content, a left button that reports cancel() and a right button
 * that reports sure(); both close the popup first.
 */
public class CommonSecondWithTitlePopup extends CenterPopupView {
    /**
     * May be null, in which case both buttons only close the popup.
     */
    private OnCallBackListener onCallBackListener;
    private String title;
    private String content;
    private String leftText;
    private String rightText;

    public CommonSecondWithTitlePopup(@NonNull Context context, OnCallBackListener onCallBackListener, String title, String content, String leftText, String rightText) {
        super(context);
        this.onCallBackListener = onCallBackListener;
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // These are the same view ids ClearMsgSurePopup uses, since both inflate
        // dialog_second_sure.
        TextView second_title = findViewById(R.id.second_title);
        TextView second_subtitle = findViewById(R.id.second_subtitle);
        TextView second_cancel = findViewById(R.id.second_cancel);
        TextView second_sure = findViewById(R.id.second_sure);
        // Null texts show as empty, because TextView.setText accepts null.
        second_title.setText(title);
        second_subtitle.setText(content);
        second_cancel.setText(leftText);
        second_sure.setText(rightText);
        second_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On both buttons the dismiss comes first, so the callback runs while the popup is
                // already closing.
                dismiss();
                if (onCallBackListener != null) {
                    onCallBackListener.cancel();
                }
            }
        });
        second_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCallBackListener != null) {
                    onCallBackListener.sure();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_second_sure;
    }

    /**
     * Each button press calls exactly one of these two methods.
     */
    public interface OnCallBackListener {
        void sure();

        void cancel();
    }
}
