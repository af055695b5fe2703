/*
 * Attached guide popup on a transparent background. Tapping either of its two views (the cancel
 * layout or the close button) dismisses it.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.lxj.xpopup.core.AttachPopupView;
import com.obmerel.achat.R;

public class AddFriGuidePopup extends AttachPopupView {

   private Context mContext;

    public AddFriGuidePopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RelativeLayout square = findViewById(R.id.addfri_guide_cancel);
        View close = findViewById(R.id.guide_closebtn);
        // Both listeners only dismiss, so either tap closes the guide the same way.
        square.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected Drawable getPopupBackground() {
        // Returning a transparent drawable lets the layout's own visuals show without the popup's
        // default background.
        return getResources().getDrawable(R.drawable.bg_full_trans);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.addfri_guide_popup;
    }
}
