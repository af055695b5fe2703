/*
 * Shows a centred dialog with one line of title text and a single button labelled by the caller.
 * Pressing the button calls the caller's BtnClickListener.sure, if one was given, and then closes
 * the dialog.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;

public class SingleBtnTipDialog extends CenterPopupView {
    private Context mContext;
    private String title = "",btn = "";
    private BtnClickListener btnClickListener;

    public SingleBtnTipDialog(Context context, String title, String btn, BtnClickListener btnClickListener) {
        super(context);
        mContext = context;
        this.title = title;
        this.btn = btn;
        this.btnClickListener = btnClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_singlebtn_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView signlebtn_title = findViewById(R.id.signlebtn_title);
        TextView signlebtn_btn = findViewById(R.id.signlebtn_btn);
        signlebtn_title.setText(title);
        signlebtn_btn.setText(btn);
        signlebtn_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the button then only dismisses; sure is called
                // before dismiss is requested.
                if(btnClickListener != null){
                    btnClickListener.sure();
                }
                dismiss();
            }
        });
    }

    /**
     * Callback for the single button; sure takes no arguments and returns nothing, so the caller
     * learns only that the button was pressed.
     */
    public interface BtnClickListener{
        void sure();
    }
}
