/*
 * Shows an XPopup attach-style popup from switchaccount_popup with no state and no callbacks. Two
 * separate views, the cancel area and a close button, only dismiss it, and it keeps the base class
 * default background.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.lxj.xpopup.core.AttachPopupView;
import com.obmerel.achat.R;

public class SwitchAccountPopup extends AttachPopupView {

    private Context mContext;

    public SwitchAccountPopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.switchaccount_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        RelativeLayout addfri_guide_cancel = findViewById(R.id.addfri_guide_cancel);
        // Typed as a plain View because it only needs a click listener.
        View guide_closebtn = findViewById(R.id.guide_closebtn);

        addfri_guide_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        guide_closebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
