/*
 * Centre popup with a fixed layout whose only set content is one line of text, passed in at
 * construction.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;

/**
 * 清理中: a spinner with the given text, shown while conversations are being cleared.
 */
public class ClearUnreadMsgPopup extends CenterPopupView {
    private String title;

    public ClearUnreadMsgPopup(@NonNull Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView clear_unread_txt = findViewById(R.id.clear_unread_txt);
        // The text is applied in onCreate, once the layout's views can be found.
        clear_unread_txt.setText(title);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_clear_unread;
    }
}
