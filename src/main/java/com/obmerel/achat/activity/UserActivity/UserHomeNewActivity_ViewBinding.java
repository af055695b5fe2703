/*
 * Links UserHomeNewActivity's many view fields to views in its layout and later releases them. The
 * two-argument constructor searches a given root view once per field, by resource id, and stores
 * each match into the activity; the one-argument form supplies the window's decor view as that
 * root. Every lookup is required, so a layout that is missing any of these ids, or holds a view of
 * a different class under one, stops binding with an exception. unbind sets each bound field back
 * to null and forgets the activity, and it may run only once per binding object.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obmerel.achat.R;
import com.obmerel.achat.ui.CustomImageView.XCRoundRectImageView;
import com.obmerel.achat.ui.MyScrollview.CheckDistanceScrollView;
import com.obmerel.achat.ui.layout.SquareLayout;

public class UserHomeNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it stays set from construction until unbind, and a null value
   * afterwards is what tells unbind that the bindings are gone.
   */
  private UserHomeNewActivity target;

  /**
   * Searches from the decor view, which holds the content view only after the activity's layout
   * has been set, so calling this earlier makes the required lookups below fail.
   */
  public UserHomeNewActivity_ViewBinding(UserHomeNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view whose subtree contains all the ids below works as source; each lookup is independent,
   * so the order of these assignments does not matter, except that the first missing or mistyped
   * id throws and leaves the later fields unassigned.
   */
  public UserHomeNewActivity_ViewBinding(UserHomeNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted
    // string names the field in the error thrown when the view is absent or of another type.
    target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'llTopContainer'", LinearLayout.class);
    target.userhomeAvatar = Utils.findRequiredViewAsType(source, R.id.userhome_avatar, "field 'userhomeAvatar'", ImageView.class);
    target.editprofileBtn = Utils.findRequiredViewAsType(source, R.id.editprofile_btn, "field 'editprofileBtn'", RelativeLayout.class);
    // The field addfriImg is filled from the id userhomenew_chatbtn and typed as a TextView, so
    // the field name and the layout id differ here; changing either side means keeping this
    // pairing.
    target.addfriImg = Utils.findRequiredViewAsType(source, R.id.userhomenew_chatbtn, "field 'addfriImg'", TextView.class);
    target.userhomeNickname = Utils.findRequiredViewAsType(source, R.id.userhome_nickname, "field 'userhomeNickname'", TextView.class);
    target.userhomeSex = Utils.findRequiredViewAsType(source, R.id.userhome_sex, "field 'userhomeSex'", ImageView.class);
    target.userhomeMoreinfo = Utils.findRequiredViewAsType(source, R.id.userhomenew_moreinfo, "field 'userhomeMoreinfo'", LinearLayout.class);
    target.userhomenewMoreinfoTit = Utils.findRequiredViewAsType(source, R.id.userhomenew_moreinfo_tit, "field 'userhomenewMoreinfoTit'", TextView.class);
    // findRequiredView does no cast, so any view class under this id is accepted; the divider
    // fields bound further down use the same form.
    target.userhomenewMoreinfoDivider = Utils.findRequiredView(source, R.id.userhomenew_moreinfo_divider, "field 'userhomenewMoreinfoDivider'");
    target.userhomenewChannelinfo = Utils.findRequiredViewAsType(source, R.id.userhomenew_channelinfo, "field 'userhomenewChannelinfo'", LinearLayout.class);
    target.userhomenewChannelinfoTit = Utils.findRequiredViewAsType(source, R.id.userhomenew_channelinfo_tit, "field 'userhomenewChannelinfoTit'", TextView.class);
    target.userhomenewChannelinfoDivider = Utils.findRequiredView(source, R.id.userhomenew_channelinfo_divider, "field 'userhomenewChannelinfoDivider'");
    target.userhomeMoreinfoadd = Utils.findRequiredViewAsType(source, R.id.userhomenew_moreinfoadd, "field 'userhomeMoreinfoadd'", RelativeLayout.class);
    target.userhomenewMoreinfoaddDivider = Utils.findRequiredView(source, R.id.userhomenew_moreinfoadd_divider, "field 'userhomenewMoreinfoaddDivider'");
    target.userhomeGroupnickname = Utils.findRequiredViewAsType(source, R.id.userhome_groupnickname, "field 'userhomeGroupnickname'", TextView.class);
    target.userhomeNicknameadd = Utils.findRequiredViewAsType(source, R.id.userhome_nicknameadd, "field 'userhomeNicknameadd'", TextView.class);
    target.userhomeUsername = Utils.findRequiredViewAsType(source, R.id.userhome_username, "field 'userhomeUsername'", TextView.class);
    target.userhomeLoclogo = Utils.findRequiredViewAsType(source, R.id.userhome_loclogo, "field 'userhomeLoclogo'", ImageView.class);
    target.userhomeLoc = Utils.findRequiredViewAsType(source, R.id.userhome_loc, "field 'userhomeLoc'", TextView.class);
    target.userhomeSign = Utils.findRequiredViewAsType(source, R.id.userhome_sign, "field 'userhomeSign'", TextView.class);
    target.toolbarUsername = Utils.findRequiredViewAsType(source, R.id.toolbar_username, "field 'toolbarUsername'", TextView.class);
    target.rlUserhomeManage = Utils.findRequiredViewAsType(source, R.id.rl_userhome_manage, "field 'rlUserhomeManage'", RelativeLayout.class);
    // Bound as the androidx Toolbar, so a framework android.widget.Toolbar under this id would
    // fail the type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.addblack_sign = Utils.findRequiredViewAsType(source, R.id.addblack_sign, "field 'addblack_sign'", LinearLayout.class);
    target.accountdisable_sign = Utils.findRequiredViewAsType(source, R.id.accountdisable_sign, "field 'accountdisable_sign'", LinearLayout.class);
    target.user_isnotingroup = Utils.findRequiredViewAsType(source, R.id.user_isnotingroup, "field 'user_isnotingroup'", LinearLayout.class);
    target.user_isnotingroup_title = Utils.findRequiredViewAsType(source, R.id.user_isnotingroup_title, "field 'user_isnotingroup_title'", TextView.class);
    target.load_error = Utils.findRequiredViewAsType(source, R.id.load_error, "field 'load_error'", ImageView.class);
    target.photoContainer = Utils.findRequiredViewAsType(source, R.id.photo_container, "field 'photoContainer'", RelativeLayout.class);
    // The four thumbnail slots are bound in two groups, first the SquareLayout parents and then
    // the XCRoundRectImageView images, each under its own id; a layout change to a slot must keep
    // both ids.
    target.userhomenewThumboneParnet = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbone_parnet, "field 'userhomenewThumboneParnet'", SquareLayout.class);
    target.userhomenewThumbtwoParnet = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbtwo_parnet, "field 'userhomenewThumbtwoParnet'", SquareLayout.class);
    target.userhomenewThumbthreeParnet = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbthree_parnet, "field 'userhomenewThumbthreeParnet'", SquareLayout.class);
    target.userhomenewThumbfourParnet = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbfour_parnet, "field 'userhomenewThumbfourParnet'", SquareLayout.class);
    target.userhomenewThumbone = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbone, "field 'userhomenewThumbone'", XCRoundRectImageView.class);
    target.userhomenewThumbtwo = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbtwo, "field 'userhomenewThumbtwo'", XCRoundRectImageView.class);
    target.userhomenewThumbthree = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbthree, "field 'userhomenewThumbthree'", XCRoundRectImageView.class);
    target.userhomenewThumbfour = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbfour, "field 'userhomenewThumbfour'", XCRoundRectImageView.class);
    target.userhomenewPhotoDivider = Utils.findRequiredView(source, R.id.userhomenew_photo_divider, "field 'userhomenewPhotoDivider'");
    target.userhomenewReplyContainer = Utils.findRequiredViewAsType(source, R.id.userhomenew_reply_container, "field 'userhomenewReplyContainer'", RelativeLayout.class);
    target.rvReplyContent = Utils.findRequiredViewAsType(source, R.id.rv_reply_content, "field 'rvReplyContent'", RecyclerView.class);
    target.replyBtn = Utils.findRequiredViewAsType(source, R.id.reply_btn, "field 'replyBtn'", TextView.class);
    target.userhomenewReplyDivider = Utils.findRequiredView(source, R.id.userhomenew_reply_divider, "field 'userhomenewReplyDivider'");
    target.dazhaohuAdv = Utils.findRequiredViewAsType(source, R.id.dazhaohu_adv, "field 'dazhaohuAdv'", FrameLayout.class);
    // The scroll view is bound as the custom CheckDistanceScrollView class, so the layout must
    // declare that class or a subclass under sv_userhome, not a plain ScrollView, or the cast
    // check throws.
    target.svUserhome = Utils.findRequiredViewAsType(source, R.id.sv_userhome, "field 'svUserhome'", CheckDistanceScrollView.class);
    target.userhomenewGroupfrominfo = Utils.findRequiredViewAsType(source, R.id.userhomenew_groupfrominfo, "field 'userhomenewGroupfrominfo'", LinearLayout.class);
    target.userhomenewGroupfrominfoTit = Utils.findRequiredViewAsType(source, R.id.userhomenew_groupfrominfo_tit, "field 'userhomenewGroupfrominfoTit'", TextView.class);
    target.userhomenewGroupfrominfoTitadd = Utils.findRequiredViewAsType(source, R.id.userhomenew_groupfrominfo_titadd, "field 'userhomenewGroupfrominfoTitadd'", TextView.class);
    target.userhomenewGroupfromDivider = Utils.findRequiredView(source, R.id.userhomenew_groupfrom_divider, "field 'userhomenewGroupfromDivider'");
    target.userhomeIsvip = Utils.findRequiredViewAsType(source, R.id.userhome_isvip, "field 'userhomeIsvip'", ImageView.class);
    target.lianghaoContainer = Utils.findRequiredViewAsType(source, R.id.lianghao_container, "field 'lianghaoContainer'", RelativeLayout.class);
    // Unlike the other lookups, this id is read from the R class of the com.bytedance.pangrowthsdk
    // package instead of the app's own R, so the view found is whichever one in the tree carries
    // that id value.
    target.user_level = Utils.findRequiredViewAsType(source, com.bytedance.pangrowthsdk.R.id.user_level, "field 'user_level'", TextView.class);
    target.userRankicon = Utils.findRequiredViewAsType(source, R.id.user_rankicon, "field 'userRankicon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local, then nulls the field before clearing the views, so a second call
    // fails on the check below rather than clearing twice.
    UserHomeNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set by the constructor, in the same order, so the activity no longer holds
    // its views after unbind; any later use of these fields in the activity meets null.
    target.llTopContainer = null;
    target.userhomeAvatar = null;
    target.editprofileBtn = null;
    target.addfriImg = null;
    target.userhomeNickname = null;
    target.userhomeSex = null;
    target.userhomeMoreinfo = null;
    target.userhomenewMoreinfoTit = null;
    target.userhomenewMoreinfoDivider = null;
    target.userhomenewChannelinfo = null;
    target.userhomenewChannelinfoTit = null;
    target.userhomenewChannelinfoDivider = null;
    target.userhomeMoreinfoadd = null;
    target.userhomenewMoreinfoaddDivider = null;
    target.userhomeGroupnickname = null;
    target.userhomeNicknameadd = null;
    target.userhomeUsername = null;
    target.userhomeLoclogo = null;
    target.userhomeLoc = null;
    target.userhomeSign = null;
    target.toolbarUsername = null;
    target.rlUserhomeManage = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.addblack_sign = null;
    target.accountdisable_sign = null;
    target.user_isnotingroup = null;
    target.user_isnotingroup_title = null;
    target.load_error = null;
    target.photoContainer = null;
    target.userhomenewThumboneParnet = null;
    target.userhomenewThumbtwoParnet = null;
    target.userhomenewThumbthreeParnet = null;
    target.userhomenewThumbfourParnet = null;
    target.userhomenewThumbone = null;
    target.userhomenewThumbtwo = null;
    target.userhomenewThumbthree = null;
    target.userhomenewThumbfour = null;
    target.userhomenewPhotoDivider = null;
    target.userhomenewReplyContainer = null;
    target.rvReplyContent = null;
    target.replyBtn = null;
    target.userhomenewReplyDivider = null;
    target.dazhaohuAdv = null;
    target.svUserhome = null;
    target.userhomenewGroupfrominfo = null;
    target.userhomenewGroupfrominfoTit = null;
    target.userhomenewGroupfrominfoTitadd = null;
    target.userhomenewGroupfromDivider = null;
    target.userhomeIsvip = null;
    target.lianghaoContainer = null;
    // user_level is cleared like the rest, although its id came from the other R class.
    target.user_level = null;
    target.userRankicon = null;
  }
}
