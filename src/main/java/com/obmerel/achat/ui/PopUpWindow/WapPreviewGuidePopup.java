/*
 * Shows a guide bubble attached to an anchor view, using its own layout over a transparent
 * background instead of the popup's default one; the only interaction is the cancel area, which
 * closes it.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.lxj.xpopup.core.AttachPopupView;
import com.obmerel.achat.R;

public class WapPreviewGuidePopup extends AttachPopupView {

    private Context mContext;

    public WapPreviewGuidePopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.wappreview_guide_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RelativeLayout addfri_guide_cancel = findViewById(R.id.addfri_guide_cancel);

        addfri_guide_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this guide popup; no result is reported to whoever showed it.
                WapPreviewGuidePopup.this.dismiss();
            }
        });

    }

    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.bg_full_trans);
    }

}
