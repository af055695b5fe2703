/*
 * Copies nine views from a GroupNoticeActivity layout into the activity's fields and sets them
 * back to null on unbind. The one-argument constructor searches the activity window's decor view,
 * while the two-argument form searches whichever root the caller passes. Construction must follow
 * inflation of the layout, and unbind may run only once per instance.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;

public class GroupNoticeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled; unbind sets this to null, which is how a repeated call is
     * detected.
     */
    private GroupNoticeActivity target;

    @UiThread
    public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target) {
        // The decor view is the root of the whole window, so every id in the content layout is
        // reachable from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent or the view has another
        // type; the quoted string names the field in that message.
        target.edtGroupnotice = Utils.findRequiredViewAsType(source, R.id.edt_groupnotice, "field 'edtGroupnotice'", EditText.class);
        target.tvGroupnotice = Utils.findRequiredViewAsType(source, R.id.tv_groupnotice, "field 'tvGroupnotice'", TextView.class);
        target.svGroupnotice = Utils.findRequiredViewAsType(source, R.id.sv_groupnotice, "field 'svGroupnotice'", ScrollView.class);
        target.tipGroupnotice = Utils.findRequiredViewAsType(source, R.id.tip_groupnotice, "field 'tipGroupnotice'", TextView.class);
        target.noticeEditor = Utils.findRequiredViewAsType(source, R.id.notice_editor, "field 'noticeEditor'", LinearLayout.class);
        // Bound as a plain View, so no type check is made.
        target.noticeDivider = Utils.findRequiredView(source, R.id.notice_divider, "field 'noticeDivider'");
        target.groupnoticeAvatar = Utils.findRequiredViewAsType(source, R.id.groupnotice_avatar, "field 'groupnoticeAvatar'", SimpleDraweeView.class);
        target.groupnoticeName = Utils.findRequiredViewAsType(source, R.id.groupnotice_name, "field 'groupnoticeName'", TextView.class);
        target.groupnoticeTime = Utils.findRequiredViewAsType(source, R.id.groupnotice_time, "field 'groupnoticeTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupNoticeActivity target = this.target;
        // A second unbind on the same instance fails here because the first one already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtGroupnotice = null;
        target.tvGroupnotice = null;
        target.svGroupnotice = null;
        target.tipGroupnotice = null;
        target.noticeEditor = null;
        target.noticeDivider = null;
        target.groupnoticeAvatar = null;
        target.groupnoticeName = null;
        target.groupnoticeTime = null;
    }
}
