/*
 * Shows a centred notice dialog from dialog_updatephone_invalid whose only control, know_btn,
 * closes it. The width and height overrides return 0. The max-size and animator overrides only
 * return the superclass values, so they keep CenterPopupView's behaviour.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;

public class UpdatePhoneInvalidDialog extends CenterPopupView{

    private Context mContext;

    public UpdatePhoneInvalidDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Returns 0 instead of a fixed pixel width; the height override below does the same.
     */
    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_updatephone_invalid;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Tapping know_btn is the only action handled, and no result is reported back to the
        // caller.
        TextView know_btn = findViewById(R.id.know_btn);
        know_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
