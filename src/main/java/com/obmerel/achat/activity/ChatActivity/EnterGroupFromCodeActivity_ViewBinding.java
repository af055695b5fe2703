/*
 * Fills the nine view fields of EnterGroupFromCodeActivity from an inflated layout and clears them
 * on unbind. The constructor looks up each view by resource id and casts it to the field's type,
 * throwing at once on a missing or mistyped view. unbind drops the activity reference first, so a
 * second call fails instead of running twice.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class EnterGroupFromCodeActivity_ViewBinding implements Unbinder {
    private EnterGroupFromCodeActivity target;

    @UiThread
    public EnterGroupFromCodeActivity_ViewBinding(EnterGroupFromCodeActivity target) {
        // Searches under the window's decor view, so the activity must have set its content view
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterGroupFromCodeActivity_ViewBinding(EnterGroupFromCodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the field description, when the id is absent or
        // the view is not of the requested class.
        target.joingroupAvatar = Utils.findRequiredViewAsType(source, R.id.joingroup_avatar, "field 'joingroupAvatar'", ImageView.class);
        target.joingroupName = Utils.findRequiredViewAsType(source, R.id.joingroup_name, "field 'joingroupName'", TextView.class);
        target.joingroupNum = Utils.findRequiredViewAsType(source, R.id.joingroup_num, "field 'joingroupNum'", TextView.class);
        target.joingroupBtn = Utils.findRequiredViewAsType(source, R.id.joingroup_btn, "field 'joingroupBtn'", ImageView.class);
        target.joingroupSuretip = Utils.findRequiredViewAsType(source, R.id.joingroup_suretip, "field 'joingroupSuretip'", TextView.class);
        target.joingroupWarning = Utils.findRequiredViewAsType(source, R.id.joingroup_warning, "field 'joingroupWarning'", LinearLayout.class);
        target.joingroupTip = Utils.findRequiredViewAsType(source, R.id.joingroup_tip, "field 'joingroupTip'", TextView.class);
        target.joingroupTipContainer = Utils.findRequiredViewAsType(source, R.id.joingroup_tip_container, "field 'joingroupTipContainer'", RelativeLayout.class);
        target.joingroupAccept = Utils.findRequiredViewAsType(source, R.id.joingroup_accept, "field 'joingroupAccept'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterGroupFromCodeActivity target = this.target;
        // Throws when bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the nine fields set in the constructor is nulled here, so the activity keeps no
        // view references.
        target.joingroupAvatar = null;
        target.joingroupName = null;
        target.joingroupNum = null;
        target.joingroupBtn = null;
        target.joingroupSuretip = null;
        target.joingroupWarning = null;
        target.joingroupTip = null;
        target.joingroupTipContainer = null;
        target.joingroupAccept = null;
    }
}
