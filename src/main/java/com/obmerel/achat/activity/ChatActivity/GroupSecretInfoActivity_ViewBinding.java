/*
 * Binds eleven views of a GroupSecretInfoActivity layout, three Switch toggles, two titles and six
 * RelativeLayout containers, into the activity's fields, and clears them on unbind. The
 * one-argument constructor looks under the window's decor view; the two-argument one under a
 * caller-chosen root. Every id is required, so construction throws if any is absent or of another
 * type, and a second unbind throws too.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupSecretInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are populated; becoming null marks the bindings as released.
     */
    private GroupSecretInfoActivity target;

    @UiThread
    public GroupSecretInfoActivity_ViewBinding(GroupSecretInfoActivity target) {
        // The decor view covers the entire window, so this form only works once the content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupSecretInfoActivity_ViewBinding(GroupSecretInfoActivity target, View source) {
        this.target = target;

        // Cast to Switch; a view of another class under this id makes the lookup throw
        // IllegalStateException naming the field.
        target.groupinvitesureBtn = Utils.findRequiredViewAsType(source, R.id.groupinvitesure_btn, "field 'groupinvitesureBtn'", Switch.class);
        target.groupvirtifyTitle = Utils.findRequiredViewAsType(source, R.id.groupvirtify_title, "field 'groupvirtifyTitle'", TextView.class);
        target.groupsizeTitle = Utils.findRequiredViewAsType(source, R.id.groupsize_title, "field 'groupsizeTitle'", TextView.class);
        // The quoted string is used only in the error message when the view is missing or
        // mistyped.
        target.groupsizeContainer = Utils.findRequiredViewAsType(source, R.id.groupsize_container, "field 'groupsizeContainer'", RelativeLayout.class);
        target.groupmanmoveContainer = Utils.findRequiredViewAsType(source, R.id.groupmanmove_container, "field 'groupmanmoveContainer'", RelativeLayout.class);
        target.groupmemberprotectContainer = Utils.findRequiredViewAsType(source, R.id.groupmemberprotect_container, "field 'groupmemberprotectContainer'", RelativeLayout.class);
        target.groupmemberprotectBtn = Utils.findRequiredViewAsType(source, R.id.groupmemberprotect_btn, "field 'groupmemberprotectBtn'", Switch.class);
        target.groupqrcodeBtn = Utils.findRequiredViewAsType(source, R.id.groupqrcode_btn, "field 'groupqrcodeBtn'", Switch.class);
        target.groupmanagerContainer = Utils.findRequiredViewAsType(source, R.id.groupmanager_container, "field 'groupmanagerContainer'", RelativeLayout.class);
        target.groupdisablesendContainer = Utils.findRequiredViewAsType(source, R.id.groupdisablesend_container, "field 'groupdisablesendContainer'", RelativeLayout.class);
        target.groupvertifyContainer = Utils.findRequiredViewAsType(source, R.id.groupvertify_container, "field 'groupvertifyContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupSecretInfoActivity target = this.target;
        // target is cleared on the first unbind, so any later call stops here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null leaves the activity with no references to the bound views.
        target.groupinvitesureBtn = null;
        target.groupvirtifyTitle = null;
        target.groupsizeTitle = null;
        target.groupsizeContainer = null;
        target.groupmanmoveContainer = null;
        target.groupmemberprotectContainer = null;
        target.groupmemberprotectBtn = null;
        target.groupqrcodeBtn = null;
        target.groupmanagerContainer = null;
        target.groupdisablesendContainer = null;
        target.groupvertifyContainer = null;
    }
}
