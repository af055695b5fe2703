/*
 * Connects ChannelCreateActivity's view fields to the views with matching ids and later clears
 * them. The one-argument constructor roots the lookups at the activity window's decor view. The
 * two-argument one finds each id under the given source view and casts the view to the field's
 * type. unbind releases the target first and then nulls every bound field, so each instance can be
 * unbound once.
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

public class ChannelCreateActivity_ViewBinding implements Unbinder {
  private ChannelCreateActivity target;

  public ChannelCreateActivity_ViewBinding(ChannelCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: findRequiredViewAsType throws if an id is missing under source or
   * its view has another type, so the layout must hold all eleven views.
   */
  public ChannelCreateActivity_ViewBinding(ChannelCreateActivity target, View source) {
    this.target = target;

    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", RelativeLayout.class);
    target.rl_chat_titlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rl_chat_titlebar'", RelativeLayout.class);
    // The toolbar and its title use ids from io.rong.imkit's R class rather than the app's own R.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.channelcreateFinish = Utils.findRequiredViewAsType(source, R.id.channelcreate_finish, "field 'channelcreateFinish'", RelativeLayout.class);
    target.channelcreateFinishTxt = Utils.findRequiredViewAsType(source, R.id.channelcreate_finish_txt, "field 'channelcreateFinishTxt'", TextView.class);
    target.channelCreateTitle = Utils.findRequiredViewAsType(source, R.id.channel_create_title, "field 'channelCreateTitle'", EditText.class);
    target.channelCreateNumber = Utils.findRequiredViewAsType(source, R.id.channel_create_number, "field 'channelCreateNumber'", EditText.class);
    target.channelNumberInputtip = Utils.findRequiredViewAsType(source, R.id.channel_number_inputtip, "field 'channelNumberInputtip'", TextView.class);
    target.channelCreatExtra = Utils.findRequiredViewAsType(source, R.id.channel_create_extra, "field 'channelCreatExtra'", EditText.class);
    target.channelChannelHowtodo = Utils.findRequiredViewAsType(source, R.id.channel_channel_howtodo, "field 'channelChannelHowtodo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChannelCreateActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards none of the activity's bound fields holds a view from the layout.
    target.mainbodyContainer = null;
    target.rl_chat_titlebar = null;
    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.channelcreateFinish = null;
    target.channelcreateFinishTxt = null;
    target.channelCreateTitle = null;
    target.channelCreateNumber = null;
    target.channelNumberInputtip = null;
    target.channelCreatExtra = null;
    target.channelChannelHowtodo = null;
  }
}
