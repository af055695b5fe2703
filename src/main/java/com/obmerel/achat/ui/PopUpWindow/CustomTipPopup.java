/*
 * Shows the same centered tip layout, with a title, a subtitle and two buttons, but reports
 * nothing back to the caller. The confirm button opens ProOpenActivity and the other button simply
 * closes the popup. As in the listener-based variant, a code of "2005" relabels the left button's
 * text.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;

public class CustomTipPopup extends CenterPopupView {

    private Context mContext;
    private String title = "";
    private String subtitle = "";
    private String code = "";
    /**
     * There is no listener parameter. The only side effect beyond closing is the activity launch
     * from the stored context.
     */
    public CustomTipPopup(@NonNull Context context, String title, String subtitle, String code) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.subtitle = subtitle;
        this.code = code;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tip_title = (TextView) this.findViewById(R.id.tip_title);
        TextView tip_subtitle = (TextView) this.findViewById(R.id.tip_subtitle);

        tip_title.setText(title);
        tip_subtitle.setText(subtitle);

        RelativeLayout clearsure_no = (RelativeLayout) this.findViewById(R.id.clearsure_no);
        RelativeLayout clearsure_yes = (RelativeLayout) this.findViewById(R.id.clearsure_yes);
        TextView clearsure_no_title = (TextView) this.findViewById(R.id.clearsure_no_title);

        // The comparison is null-tolerant because the literal comes first. Only the exact string
        // "2005" changes the label.
        if("2005".equals(code)){
            clearsure_no_title.setText("继续添加");
        }

        // Cancelling just closes the dialog, and no caller is notified.
        clearsure_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        // Confirming closes the dialog first and then starts ProOpenActivity from the context
        // passed to the constructor.
        clearsure_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                mContext.startActivity(new Intent(mContext, ProOpenActivity.class));

            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_custom_tip;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
