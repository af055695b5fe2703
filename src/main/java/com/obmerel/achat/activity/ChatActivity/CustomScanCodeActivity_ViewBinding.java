/*
 * Binds four views of the scan screen to fields of CustomScanCodeActivity and clears them again in
 * unbind. Lookup uses the given root, or the window's decor view by default. unbind works once per
 * binding.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class CustomScanCodeActivity_ViewBinding implements Unbinder {
    private CustomScanCodeActivity target;

    @UiThread
    public CustomScanCodeActivity_ViewBinding(CustomScanCodeActivity target) {
        // The decor view only holds the layout once the content view is set, so this should run
        // after that.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomScanCodeActivity_ViewBinding(CustomScanCodeActivity target, View view) {
        this.target = target;

        // Throws if the id is missing or not a FrameLayout; the quoted name appears in the error
        // message.
        target.flMyContainer = Utils.findRequiredViewAsType(view, R.id.fl_my_container, "field 'flMyContainer'", FrameLayout.class);
        target.scanBack = Utils.findRequiredViewAsType(view, R.id.scan_back, "field 'scanBack'", RelativeLayout.class);
        target.scanThumb = Utils.findRequiredViewAsType(view, R.id.scan_thumb, "field 'scanThumb'", RelativeLayout.class);
        target.scanUsercode = Utils.findRequiredViewAsType(view, R.id.scan_usercode, "field 'scanUsercode'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomScanCodeActivity target = this.target;
        // Guards against a second unbind, since target is nulled below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flMyContainer = null;
        target.scanBack = null;
        target.scanThumb = null;
        target.scanUsercode = null;
    }
}
