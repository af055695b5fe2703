/*
 * Connects PerfectInfoActivity's view fields to its layout. The constructor looks up each id under
 * a root view and assigns the typed result to the matching field, and unbind later sets every one
 * of those fields back to null. The binding holds the activity only until unbind, which can run
 * once.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null value to reject a second call.
     */
    private PerfectInfoActivity target;

    @UiThread
    public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
        // With no root given, the window's decor view is used, so the ids are searched across the
        // whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target, View source) {
        this.target = target;

        // Each lookup must find a view of the named class under source; a missing id or a wrong
        // type throws, and the quoted field text names the field in that error.
        target.canmoveContainer = Utils.findRequiredViewAsType(source, R.id.canmove_container, "field 'canmoveContainer'", LinearLayout.class);
        target.avatarUpload = Utils.findRequiredViewAsType(source, R.id.avatar_upload, "field 'avatarUpload'", ImageView.class);
        target.nicknameInput = Utils.findRequiredViewAsType(source, R.id.nickname_input, "field 'nicknameInput'", EditText.class);
        target.nicknameClear = Utils.findRequiredViewAsType(source, R.id.nickname_clear, "field 'nicknameClear'", RelativeLayout.class);
        target.perfectinfoNext = Utils.findRequiredViewAsType(source, R.id.perfectinfo_next, "field 'perfectinfoNext'", TextView.class);
        target.viewDeal = Utils.findRequiredViewAsType(source, R.id.view_deal, "field 'viewDeal'", LinearLayout.class);
        target.deal_switch = Utils.findRequiredViewAsType(source, R.id.deal_switch, "field 'deal_switch'", RelativeLayout.class);
        target.deal_switch_icon = Utils.findRequiredViewAsType(source, R.id.deal_switch_icon, "field 'deal_switch_icon'", ImageView.class);
        target.view_deal_one = Utils.findRequiredViewAsType(source, R.id.view_deal_one, "field 'view_deal_one'", TextView.class);
        target.view_deal_two = Utils.findRequiredViewAsType(source, R.id.view_deal_two, "field 'view_deal_two'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PerfectInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so afterwards the binding no
        // longer holds the activity.
        this.target = null;

        // Code that reads these views after unbind gets null.
        target.canmoveContainer = null;
        target.avatarUpload = null;
        target.nicknameInput = null;
        target.nicknameClear = null;
        target.perfectinfoNext = null;
        target.viewDeal = null;
        target.deal_switch = null;
        target.deal_switch_icon = null;
        target.view_deal_one = null;
        target.view_deal_two = null;

    }
}
