/*
 * Finds nine views of the GroupReqActivity layout, including avatar, nickname, three content texts
 * and the refuse and agree containers, and writes them into the matching fields; unbind nulls them
 * again. The one-argument constructor searches the window's decor view, the other a root passed
 * in. All ids are required, and unbind may be called once per instance.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupReqActivity_ViewBinding implements Unbinder {
    /**
     * Target activity; null after unbind, which is what the repeat check tests.
     */
    private GroupReqActivity target;

    @UiThread
    public GroupReqActivity_ViewBinding(GroupReqActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupReqActivity_ViewBinding(GroupReqActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, naming the field, if the id is
        // missing or the view is not of the given class.
        target.groupreqAvatar = Utils.findRequiredViewAsType(source, R.id.groupreq_avatar, "field 'groupreqAvatar'", ImageView.class);
        target.groupreqNickname = Utils.findRequiredViewAsType(source, R.id.groupreq_nickname, "field 'groupreqNickname'", TextView.class);
        target.groupreqAchatnum = Utils.findRequiredViewAsType(source, R.id.groupreq_achatnum, "field 'groupreqAchatnum'", TextView.class);
        target.groupreqUsercontainer = Utils.findRequiredViewAsType(source, R.id.groupreq_usercontainer, "field 'groupreqUsercontainer'", RelativeLayout.class);
        target.groupreqContentone = Utils.findRequiredViewAsType(source, R.id.groupreq_contentone, "field 'groupreqContentone'", TextView.class);
        target.groupreqContenttwo = Utils.findRequiredViewAsType(source, R.id.groupreq_contenttwo, "field 'groupreqContenttwo'", TextView.class);
        target.groupreqContentthree = Utils.findRequiredViewAsType(source, R.id.groupreq_contentthree, "field 'groupreqContentthree'", TextView.class);
        target.groupreqRefuse = Utils.findRequiredViewAsType(source, R.id.groupreq_refuse, "field 'groupreqRefuse'", RelativeLayout.class);
        target.groupreqAgree = Utils.findRequiredViewAsType(source, R.id.groupreq_agree, "field 'groupreqAgree'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupReqActivity target = this.target;
        // Throws on a second unbind because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field lets the views be released independently of the activity.
        target.groupreqAvatar = null;
        target.groupreqNickname = null;
        target.groupreqAchatnum = null;
        target.groupreqUsercontainer = null;
        target.groupreqContentone = null;
        target.groupreqContenttwo = null;
        target.groupreqContentthree = null;
        target.groupreqRefuse = null;
        target.groupreqAgree = null;
    }
}
