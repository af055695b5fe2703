/*
 * Binds UserHomeActivity's view fields to views in its layout and later releases them, in the
 * Butter Knife binding form. The constructor looks up each view by resource id under a source
 * view, casts it to the field's type and writes it straight into the activity's package-visible
 * fields. unbind() sets those fields back to null and detaches the target. A binding instance can
 * be unbound only once; a second unbind() throws.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obmerel.achat.R;
import com.obmerel.achat.ui.layout.ClickRelativeLayout;

public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which clears it. A null value marks the binding as already released.
   */
  private UserHomeActivity target;

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found under it. The content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The two-argument form lets lookups run under any view that contains the layout, not only the
   * decor view.
   */
  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target, View source) {
    this.target = target;

    // Each lookup is required. findRequiredViewAsType throws IllegalStateException when the id is
    // missing under source or the view is of another class, and the quoted field description goes
    // into that message. A layout change that drops or retypes one of these views therefore fails
    // here at bind time rather than later.
    target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'llTopContainer'", LinearLayout.class);
    target.userhomeAvatar = Utils.findRequiredViewAsType(source, R.id.userhome_avatar, "field 'userhomeAvatar'", ImageView.class);
    // addfriBtn is bound as the custom ClickRelativeLayout, which exposes the ClickListener
    // interface that the listeners in this package implement.
    target.addfriBtn = Utils.findRequiredViewAsType(source, R.id.addfri_btn, "field 'addfriBtn'", ClickRelativeLayout.class);
    target.addfriImg = Utils.findRequiredViewAsType(source, R.id.addfri_img, "field 'addfriImg'", ImageView.class);
    target.userhomeNickname = Utils.findRequiredViewAsType(source, R.id.userhome_nickname, "field 'userhomeNickname'", TextView.class);
    target.userhomeSex = Utils.findRequiredViewAsType(source, R.id.userhome_sex, "field 'userhomeSex'", ImageView.class);
    target.userhomeMoreinfo = Utils.findRequiredViewAsType(source, R.id.userhome_moreinfo, "field 'userhomeMoreinfo'", RelativeLayout.class);
    target.userhomeNicknameadd = Utils.findRequiredViewAsType(source, R.id.userhome_nicknameadd, "field 'userhomeNicknameadd'", TextView.class);
    target.userhomeUsername = Utils.findRequiredViewAsType(source, R.id.userhome_username, "field 'userhomeUsername'", TextView.class);
    target.userhomeLoclogo = Utils.findRequiredViewAsType(source, R.id.userhome_loclogo, "field 'userhomeLoclogo'", ImageView.class);
    target.userhomeLoc = Utils.findRequiredViewAsType(source, R.id.userhome_loc, "field 'userhomeLoc'", TextView.class);
    target.userhomeSign = Utils.findRequiredViewAsType(source, R.id.userhome_sign, "field 'userhomeSign'", TextView.class);
    target.toolbarUsername = Utils.findRequiredViewAsType(source, R.id.toolbar_username, "field 'toolbarUsername'", TextView.class);
    target.rlUserhomeManage = Utils.findRequiredViewAsType(source, R.id.rl_userhome_manage, "field 'rlUserhomeManage'", RelativeLayout.class);
    // toolbar, collapsingToolbar and appbarUserhome are bound as the material app bar classes. The
    // layout must declare those same classes, or the cast fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbarUserhome = Utils.findRequiredViewAsType(source, R.id.appbar_userhome, "field 'appbarUserhome'", AppBarLayout.class);
    target.threadNum = Utils.findRequiredViewAsType(source, R.id.thread_num, "field 'threadNum'", TextView.class);
    target.threadMore = Utils.findRequiredViewAsType(source, R.id.thread_more, "field 'threadMore'", TextView.class);
    target.threadContainer = Utils.findRequiredViewAsType(source, R.id.thread_container, "field 'threadContainer'", LinearLayout.class);
    target.threadContaineradd = Utils.findRequiredViewAsType(source, R.id.thread_containeradd, "field 'threadContaineradd'", LinearLayout.class);
    target.threadAvatar = Utils.findRequiredViewAsType(source, R.id.thread_avatar, "field 'threadAvatar'", ImageView.class);
    target.threadNickname = Utils.findRequiredViewAsType(source, R.id.thread_nickname, "field 'threadNickname'", TextView.class);
    target.threadCreatedat = Utils.findRequiredViewAsType(source, R.id.thread_createdat, "field 'threadCreatedat'", TextView.class);
    // threadContext is an ExpandableTextView from its own library, not a plain TextView.
    target.threadContext = Utils.findRequiredViewAsType(source, R.id.thread_context, "field 'threadContext'", ExpandableTextView.class);
    target.ll_sigle_container = Utils.findRequiredViewAsType(source, R.id.ll_sigle_container, "field 'll_sigle_container'", RelativeLayout.class);
    target.threadSignlePic = Utils.findRequiredViewAsType(source, R.id.thread_signle_pic, "field 'threadSignlePic'", ImageView.class);
    target.pic_gif_logo = Utils.findRequiredViewAsType(source, R.id.pic_gif_logo, "field 'pic_gif_logo'", ImageView.class);
    // find_conpic is bound as a RecyclerView, while ll_sigle_container, threadSignlePic and
    // pic_gif_logo are plain layout and image views.
    target.find_conpic = Utils.findRequiredViewAsType(source, R.id.find_conpic, "field 'find_conpic'", RecyclerView.class);
    target.find_thumb_container = Utils.findRequiredViewAsType(source, R.id.find_thumb_container, "field 'find_thumb_container'", RelativeLayout.class);
    target.threadThumbimg = Utils.findRequiredViewAsType(source, R.id.thread_thumbimg, "field 'threadThumbimg'", ImageView.class);
    target.threadThumbnum = Utils.findRequiredViewAsType(source, R.id.thread_thumbnum, "field 'threadThumbnum'", TextView.class);
    target.threadThumb = Utils.findRequiredViewAsType(source, R.id.thread_thumb, "field 'threadThumb'", LinearLayout.class);
    target.threadReplynum = Utils.findRequiredViewAsType(source, R.id.thread_replynum, "field 'threadReplynum'", TextView.class);
    target.threadReply = Utils.findRequiredViewAsType(source, R.id.thread_reply, "field 'threadReply'", LinearLayout.class);
    target.threadMange = Utils.findRequiredViewAsType(source, R.id.thread_mange, "field 'threadMange'", RelativeLayout.class);
    target.meNone = Utils.findRequiredViewAsType(source, R.id.me_none, "field 'meNone'", TextView.class);
    target.otherNone = Utils.findRequiredViewAsType(source, R.id.other_none, "field 'otherNone'", TextView.class);
    target.scrollingContainer = Utils.findRequiredViewAsType(source, R.id.scrolling_container, "field 'scrollingContainer'", NestedScrollView.class);
    // refreshLayout is bound as a SmartRefreshLayout, so the layout must declare that class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.addblack_sign = Utils.findRequiredViewAsType(source, R.id.addblack_sign, "field 'addblack_sign'", LinearLayout.class);
    target.load_error = Utils.findRequiredViewAsType(source, R.id.load_error, "field 'load_error'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity reachable.
    this.target = null;

    // The fields bound in the constructor are cleared here in the same order, so the activity
    // stops holding views after unbind. A field added to the constructor needs a matching line in
    // this list.
    target.llTopContainer = null;
    target.userhomeAvatar = null;
    target.addfriBtn = null;
    target.addfriImg = null;
    target.userhomeNickname = null;
    target.userhomeSex = null;
    target.userhomeMoreinfo = null;
    target.userhomeNicknameadd = null;
    target.userhomeUsername = null;
    target.userhomeLoclogo = null;
    target.userhomeLoc = null;
    target.userhomeSign = null;
    target.toolbarUsername = null;
    target.rlUserhomeManage = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbarUserhome = null;
    target.threadNum = null;
    target.threadMore = null;
    target.threadContainer = null;
    target.threadContaineradd = null;
    target.threadAvatar = null;
    target.threadNickname = null;
    target.threadCreatedat = null;
    target.threadContext = null;
    target.ll_sigle_container = null;
    target.threadSignlePic = null;
    target.pic_gif_logo = null;
    target.find_conpic = null;
    target.find_thumb_container = null;
    target.threadThumbimg = null;
    target.threadThumbnum = null;
    target.threadThumb = null;
    target.threadReplynum = null;
    target.threadReply = null;
    target.threadMange = null;
    target.meNone = null;
    target.otherNone = null;
    target.scrollingContainer = null;
    target.refreshLayout = null;
    target.addblack_sign = null;
    target.load_error = null;
  }
}
