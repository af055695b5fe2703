/*
 * Wires the views of AchatRankActivity's layout into the activity's fields, then releases them
 * again. The one-argument constructor searches under the window's decor view, and the two-argument
 * constructor searches under any root it is given. Each lookup is by id and casts the view to the
 * field's declared class. unbind must follow construction and may run only once: it drops its own
 * reference to the activity first, then nulls every field the constructor set, so the activity
 * keeps no views after teardown.
 */
package com.obmerel.achat.activity.DiscoverActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.obmerel.achat.R;

public class AchatRankActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind and is null afterwards, which is how unbind
   * detects a second call.
   */
  private AchatRankActivity target;

  /**
   * Uses the whole window as the search root, so the activity's content view must already be set;
   * otherwise the required lookups find nothing and throw.
   */
  public AchatRankActivity_ViewBinding(AchatRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id, or a view of another class, raises an exception
   * whose message carries the quoted field description. Binding stops at that field, so the fields
   * after it stay unassigned.
   */
  public AchatRankActivity_ViewBinding(AchatRankActivity target, View source) {
    this.target = target;

    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.tvBarBack = Utils.findRequiredViewAsType(source, R.id.tv_bar_back, "field 'tvBarBack'", LinearLayout.class);
    target.chatMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'chatMore'", RelativeLayout.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // The segment tab strip and the pager are only located here; nothing in this class links one
    // to the other.
    target.ctlRank = Utils.findRequiredViewAsType(source, R.id.ctl_rank, "field 'ctlRank'", SegmentTabLayout.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vp_rank, "field 'vpRank'", ViewPager.class);
    target.achatRankWarningtip = Utils.findRequiredViewAsType(source, R.id.achat_rank_warningtip, "field 'achatRankWarningtip'", RelativeLayout.class);
    target.achatRankWarningcancel = Utils.findRequiredViewAsType(source, R.id.achat_rank_warningcancel, "field 'achatRankWarningcancel'", RelativeLayout.class);
    target.achatrankOpenviptip = Utils.findRequiredViewAsType(source, R.id.achatrank_openviptip, "field 'achatrankOpenviptip'", RelativeLayout.class);
    target.achatrankOpenviplogo = Utils.findRequiredViewAsType(source, R.id.achatrank_openviplogo, "field 'achatrankOpenviplogo'", ImageView.class);
    target.achatrankOpenvipcontent = Utils.findRequiredViewAsType(source, R.id.achatrank_openvipcontent, "field 'achatrankOpenvipcontent'", TextView.class);
    target.achatrankOpenbtn = Utils.findRequiredViewAsType(source, R.id.achatrank_openbtn, "field 'achatrankOpenbtn'", TextView.class);
    target.openvipCancel = Utils.findRequiredViewAsType(source, R.id.openvip_cancel, "field 'openvipCancel'", RelativeLayout.class);
    target.userLeveltitle = Utils.findRequiredViewAsType(source, R.id.user_leveltitle, "field 'userLeveltitle'", TextView.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", TextView.class);
    target.distanceExp = Utils.findRequiredViewAsType(source, R.id.distance_exp, "field 'distanceExp'", TextView.class);
    target.userAddexp = Utils.findRequiredViewAsType(source, R.id.user_addexp, "field 'userAddexp'", TextView.class);
    target.currSpeed = Utils.findRequiredViewAsType(source, R.id.curr_speed, "field 'currSpeed'", TextView.class);
    target.openvipBtn = Utils.findRequiredViewAsType(source, R.id.openvip_btn, "field 'openvipBtn'", TextView.class);
    target.rankUsercontainer = Utils.findRequiredViewAsType(source, R.id.rank_usercontainer, "field 'rankUsercontainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the activity's fields can still be cleared after this.target
    // is reset on the following lines.
    AchatRankActivity target = this.target;
    // A second call finds null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set, in the same order, so a field added to the
    // lookups above must also be nulled here.
    target.rlChatTitlebar = null;
    target.tvBarBack = null;
    target.chatMore = null;
    target.tvBarTitle = null;
    target.ctlRank = null;
    target.vpRank = null;
    target.achatRankWarningtip = null;
    target.achatRankWarningcancel = null;
    target.achatrankOpenviptip = null;
    target.achatrankOpenviplogo = null;
    target.achatrankOpenvipcontent = null;
    target.achatrankOpenbtn = null;
    target.openvipCancel = null;
    target.userLeveltitle = null;
    target.userAvatar = null;
    target.userName = null;
    target.userLevel = null;
    target.distanceExp = null;
    target.userAddexp = null;
    target.currSpeed = null;
    target.openvipBtn = null;
    target.rankUsercontainer = null;
  }
}
