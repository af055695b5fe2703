/*
 * Fills the view fields of CreateSecretChatActivity from its layout and later clears them,
 * following the ButterKnife Unbinder contract. The one-argument constructor uses the activity
 * window's decor view as the search root. The two-argument one resolves each id under the given
 * root and assigns it straight into the activity's fields. unbind nulls those same seven fields
 * and may run only once per binding.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.obmerel.achat.R;

public class CreateSecretChatActivity_ViewBinding implements Unbinder {
  private CreateSecretChatActivity target;

  public CreateSecretChatActivity_ViewBinding(CreateSecretChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateSecretChatActivity_ViewBinding(CreateSecretChatActivity target, View source) {
    this.target = target;

    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", RelativeLayout.class);
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    // This id comes from the io.rong.imkit R class rather than the app's own, so the activity
    // layout must contain that library id.
    target.tv_bar_title = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.rlAddfriContainer = Utils.findRequiredViewAsType(source, R.id.rl_addfri_container, "field 'rlAddfriContainer'", RelativeLayout.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.friendsSlideBar = Utils.findRequiredViewAsType(source, R.id.friends_slide_bar, "field 'friendsSlideBar'", WaveSideBar.class);
    target.firNum = Utils.findRequiredViewAsType(source, R.id.fir_num, "field 'firNum'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateSecretChatActivity target = this.target;
    // Clearing target turns a second unbind into an IllegalStateException instead of a silent
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.rlChatTitlebar = null;
    target.tv_bar_title = null;
    target.rlAddfriContainer = null;
    target.rvFriends = null;
    target.friendsSlideBar = null;
    target.firNum = null;
  }
}
