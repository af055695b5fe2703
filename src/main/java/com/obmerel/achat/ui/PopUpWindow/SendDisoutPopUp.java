/*
 * Centered confirmation dialog that shows the text passed to the constructor. Cancel only
 * dismisses it. Confirm dismisses it and then opens DisableOutActivity using the same context.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.DisableOutActivity;

public class SendDisoutPopUp extends CenterPopupView {
    private Context mContext;
    private  String content;

    public SendDisoutPopUp(@NonNull Context context , String content) {
        super(context);
        mContext = context ;
        this.content = content ;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_send_disout;
    }

    /**
     * Both popup width and height return 0. The max size and animator overrides below only defer
     * to the base class.
     */
    @Override
    protected int getPopupHeight() {
       return 0;
    }

    @Override
    protected int getPopupWidth() {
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
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView content_tit = (TextView) findViewById(R.id.content_tit);
        TextView cancel_btn = (TextView) findViewById(R.id.cancel_btn);
        TextView sure_btn = (TextView) findViewById(R.id.sure_btn);
        // content comes unchanged from the constructor. onCreate sets it once, so changing the
        // field later does not update the shown text.
        content_tit.setText(content);
        cancel_btn.setOnClickListener(v->{
            dismiss();
        });
        // The dialog is dismissed before the activity starts, using the context that was given to
        // the constructor.
        sure_btn.setOnClickListener(v->{
            dismiss();
            mContext.startActivity(new Intent(mContext , DisableOutActivity.class));
        });



    }
}
