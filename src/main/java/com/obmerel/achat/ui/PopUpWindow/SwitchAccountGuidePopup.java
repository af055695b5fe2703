/*
 * Shows an XPopup attach-style guide popup from switchaccount_guide_popup that closes when its
 * cancel area is tapped. Its background is the bg_full_trans drawable instead of the base class
 * default.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.lxj.xpopup.core.AttachPopupView;
import com.obmerel.achat.R;

public class SwitchAccountGuidePopup extends AttachPopupView {

    private Context mContext;

    public SwitchAccountGuidePopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.switchaccount_guide_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The cancel area is the only view wired here, and its whole action is to dismiss.
        RelativeLayout addfri_guide_cancel = findViewById(R.id.addfri_guide_cancel);
        addfri_guide_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.bg_full_trans);
    }
}
