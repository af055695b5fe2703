/*
 * Centered popup that shows one line of text in its layout's msg_title view. ChatManageSurePopup
 * uses it to report that chat history was cleaned, and the caller decides when it closes.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;

public class ClearMsgSuccessPopup extends CenterPopupView {
    private Context mContext;
    /**
     * Empty by default; it is set from the constructor and applied in onCreate.
     */
    private String title="";
    public ClearMsgSuccessPopup(@NonNull Context mContext,String title) {
        super(mContext);
        this.mContext = mContext;
        this.title = title;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        TextView title_tx = (TextView)findViewById(R.id.msg_title);
        // Skips setting the text if the layout has no msg_title view.
        if(title_tx!=null)
            title_tx.setText(title);
    }
    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_clearmsg_success;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }
}
