/*
 * Shows a centered tip dialog with a title, a subtitle and two buttons, and reports which button
 * was pressed back to the caller. onCreate fills both texts from the constructor values. It
 * relabels the left button when the code is "2005". It then wires each button so that it first
 * closes the popup and then calls the matching listener method.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;

public class CustomTipFromAddFriPopup extends CenterPopupView {

    private Context mContext;
    private String title = "";
    private String subtitle = "";
    private String code = "";
    private TipBtnClickListener tbcl;
    /**
     * All four values are stored exactly as given. The listener may be null, because both click
     * handlers check it before calling.
     */
    public CustomTipFromAddFriPopup(@NonNull Context context, String title, String subtitle, String code, TipBtnClickListener tbcl) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.subtitle = subtitle;
        this.code = code;
        this.tbcl = tbcl;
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

        // Putting the literal first means a null code gives false instead of throwing. Any code
        // other than "2005" keeps the label that comes from the layout.
        if("2005".equals(code)){
            clearsure_no_title.setText("继续添加");
        }

        // The popup is dismissed before the callback runs, so anything the listener opens appears
        // while this dialog is already closing.
        clearsure_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(tbcl != null){
                    tbcl.cancel();
                }


            }
        });
        // This is the confirming counterpart of the handler above: it closes the popup and then
        // calls sure rather than cancel.
        clearsure_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(tbcl != null){
                    tbcl.sure();
                }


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

    /**
     * The callback pair for the two buttons. sure is called by clearsure_yes and cancel by
     * clearsure_no, each only after the popup has been dismissed.
     */
    public interface TipBtnClickListener{
        void sure();
        void cancel();
    }
}
