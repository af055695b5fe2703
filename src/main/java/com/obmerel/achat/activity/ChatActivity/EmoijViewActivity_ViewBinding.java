/*
 * Fills the back control, header and image fields of EmoijViewActivity from the layout by resource
 * id, and nulls them on unbind. Each lookup throws, naming the field, when its id is missing or
 * the view has another type; unbind may run only once.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class EmoijViewActivity_ViewBinding implements Unbinder {
    private EmoijViewActivity target;

    @UiThread
    public EmoijViewActivity_ViewBinding(EmoijViewActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmoijViewActivity_ViewBinding(EmoijViewActivity target, View source) {
        this.target = target;

        target.emoijviewBack = Utils.findRequiredViewAsType(source, R.id.emoijview_back, "field 'emoijviewBack'", RelativeLayout.class);
        target.emoijviewHeader = Utils.findRequiredViewAsType(source, R.id.emoijview_header, "field 'emoijviewHeader'", RelativeLayout.class);
        target.emoijviewImg = Utils.findRequiredViewAsType(source, R.id.emoijview_img, "field 'emoijviewImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmoijViewActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All three fields are nulled so the activity no longer refers to its views.
        target.emoijviewBack = null;
        target.emoijviewHeader = null;
        target.emoijviewImg = null;
    }
}
