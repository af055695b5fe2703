/*
 * Binds ChannelMainActivity's channelMainCreate field to its LinearLayout by id, searching the
 * window's decor view unless a root is given, and nulls it on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.obmerel.achat.activity.ChannelManageActivity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ChannelMainActivity_ViewBinding implements Unbinder {
    private ChannelMainActivity target;

    public ChannelMainActivity_ViewBinding(ChannelMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChannelMainActivity_ViewBinding(ChannelMainActivity target, View source) {
        this.target = target;

        // Throws if the id is absent under the root or is not a LinearLayout.
        target.channelMainCreate = Utils.findRequiredViewAsType(source, R.id.channel_main_create, "field 'channelMainCreate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChannelMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.channelMainCreate = null;
    }
}
