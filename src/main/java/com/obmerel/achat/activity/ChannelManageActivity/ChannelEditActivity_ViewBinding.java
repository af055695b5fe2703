/*
 * Binds the edit screen's view fields by id, finding each required view under the given root and
 * casting it to the field's type, and clears them again on unbind. The one-argument constructor
 * uses the activity window's decor view as that root. unbind works only once: it drops the target
 * reference before nulling the fields, so a second call throws IllegalStateException.
 */
package com.obmerel.achat.activity.ChannelManageActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ChannelEditActivity_ViewBinding implements Unbinder {
    private ChannelEditActivity target;

    public ChannelEditActivity_ViewBinding(ChannelEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChannelEditActivity_ViewBinding(ChannelEditActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that error.
        target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
        target.rl_chat_titlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rl_chat_titlebar'", RelativeLayout.class);
        // These two ids come from the io.rong.imkit resources, not from the app's own R.
        target.tvBarToolbar = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
        target.tvBarTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.channelcreateFinish = Utils.findRequiredViewAsType(source, R.id.channelcreate_finish, "field 'channelcreateFinish'", RelativeLayout.class);
        target.channelcreateFinishTxt = Utils.findRequiredViewAsType(source, R.id.channelcreate_finish_txt, "field 'channelcreateFinishTxt'", TextView.class);
        target.channelCreateTitle = Utils.findRequiredViewAsType(source, R.id.channel_create_title, "field 'channelCreateTitle'", EditText.class);
        target.channelNumberParent = Utils.findRequiredViewAsType(source, R.id.channel_number_parent, "field 'channelNumberParent'", RelativeLayout.class);
        target.channelCreateNumber = Utils.findRequiredViewAsType(source, R.id.channel_create_number, "field 'channelCreateNumber'", TextView.class);
        target.channelCreatExtra = Utils.findRequiredViewAsType(source, R.id.channel_create_extra, "field 'channelCreatExtra'", EditText.class);
    }

    @Override
    public void unbind() {
        ChannelEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds these views after unbind.
        target.mainbodyContainer = null;
        target.rl_chat_titlebar = null;
        target.tvBarToolbar = null;
        target.tvBarTitle = null;
        target.channelcreateFinish = null;
        target.channelcreateFinishTxt = null;
        target.channelCreateTitle = null;
        target.channelNumberParent = null;
        target.channelCreateNumber = null;
        target.channelCreatExtra = null;
    }
}
