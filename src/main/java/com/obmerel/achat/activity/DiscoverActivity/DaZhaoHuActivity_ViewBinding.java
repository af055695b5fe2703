/*
 * Looks up the views of DaZhaoHuActivity's layout by id, stores them in the activity's fields, and
 * clears them on unbind. Binding searches the decor view by default, or a root the caller
 * supplies. Every lookup is required, so the layout must contain every id listed. Most fields are
 * cast to their declared widget class, while the three divider fields are fetched untyped. unbind
 * may run only once per binding and undoes exactly the assignments made by the constructor.
 */
package com.obmerel.achat.activity.DiscoverActivity;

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

public class DaZhaoHuActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to reject a repeated call.
   */
  private DaZhaoHuActivity target;

  /**
   * Searches from the decor view, so it must run after the activity's content view is in place.
   */
  public DaZhaoHuActivity_ViewBinding(DaZhaoHuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom. The first id that is absent, or of another class, throws; the
   * fields before it stay set and the fields after it stay unassigned.
   */
  public DaZhaoHuActivity_ViewBinding(DaZhaoHuActivity target, View source) {
    this.target = target;

    target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'llTopContainer'", LinearLayout.class);
    target.userhomeAvatar = Utils.findRequiredViewAsType(source, R.id.userhome_avatar, "field 'userhomeAvatar'", ImageView.class);
    target.userhomenewSayhibtn = Utils.findRequiredViewAsType(source, R.id.userhomenew_sayhibtn, "field 'userhomenewSayhibtn'", LinearLayout.class);
    // The field addfriImg is filled from the userhomenew_chatbtn id, not from an id matching its
    // name, so find this line by that id when changing the view.
    target.addfriImg = Utils.findRequiredViewAsType(source, R.id.userhomenew_chatbtn, "field 'addfriImg'", TextView.class);
    target.userhomeNickname = Utils.findRequiredViewAsType(source, R.id.userhome_nickname, "field 'userhomeNickname'", TextView.class);
    target.userhomeSex = Utils.findRequiredViewAsType(source, R.id.userhome_sex, "field 'userhomeSex'", ImageView.class);
    target.userhomenewMoreinfo = Utils.findRequiredViewAsType(source, R.id.userhomenew_moreinfo, "field 'userhomenewMoreinfo'", LinearLayout.class);
    // findRequiredView skips the cast, so this divider is stored as a plain View and any View
    // subclass in the layout satisfies it; the same holds for the other two divider lookups.
    target.userhomenewMoreinfoDivider = Utils.findRequiredView(source, R.id.userhomenew_moreinfo_divider, "field 'userhomenewMoreinfoDivider'");
    target.userhomenewMoreinfoTit = Utils.findRequiredViewAsType(source, R.id.userhomenew_moreinfo_tit, "field 'userhomenewMoreinfoTit'", TextView.class);
    target.userhomeMoreinfoadd = Utils.findRequiredViewAsType(source, R.id.userhomenew_moreinfoadd, "field 'userhomeMoreinfoadd'", RelativeLayout.class);
    target.userhomenewMoreinfoaddDivider = Utils.findRequiredView(source, R.id.userhomenew_moreinfoadd_divider, "field 'userhomenewMoreinfoaddDivider'");
    target.userhomeNicknameadd = Utils.findRequiredViewAsType(source, R.id.userhome_nicknameadd, "field 'userhomeNicknameadd'", TextView.class);
    target.userhomeUsername = Utils.findRequiredViewAsType(source, R.id.userhome_username, "field 'userhomeUsername'", TextView.class);
    target.userhomeLoclogo = Utils.findRequiredViewAsType(source, R.id.userhome_loclogo, "field 'userhomeLoclogo'", ImageView.class);
    target.userhomeLoc = Utils.findRequiredViewAsType(source, R.id.userhome_loc, "field 'userhomeLoc'", TextView.class);
    target.userhomeSign = Utils.findRequiredViewAsType(source, R.id.userhome_sign, "field 'userhomeSign'", TextView.class);
    target.toolbarUsername = Utils.findRequiredViewAsType(source, R.id.toolbar_username, "field 'toolbarUsername'", TextView.class);
    target.rlUserhomeManage = Utils.findRequiredViewAsType(source, R.id.rl_userhome_manage, "field 'rlUserhomeManage'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The layout must declare exactly this refresh layout class, or a subclass of it, at this id,
    // or the type check throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.addblack_sign = Utils.findRequiredViewAsType(source, R.id.addblack_sign, "field 'addblack_sign'", LinearLayout.class);
    target.addblackSignTxt = Utils.findRequiredViewAsType(source, R.id.addblack_sign_txt, "field 'addblackSignTxt'", TextView.class);
    target.load_error = Utils.findRequiredViewAsType(source, R.id.load_error, "field 'load_error'", ImageView.class);
    target.photoContainer = Utils.findRequiredViewAsType(source, R.id.photo_container, "field 'photoContainer'", RelativeLayout.class);
    // Each of the four thumbnail slots is bound twice, first as a SquareLayout parent here and
    // then as the rounded image inside it below. That makes eight required lookups, so the layout
    // must provide all four pairs.
    target.userhomenewThumboneParnet = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbone_parnet, "field 'userhomenewThumboneParnet'", SquareLayout.class);
    target.userhomenewThumbtwoParnet = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbtwo_parnet, "field 'userhomenewThumbtwoParnet'", SquareLayout.class);
    target.userhomenewThumbthreeParnet = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbthree_parnet, "field 'userhomenewThumbthreeParnet'", SquareLayout.class);
    target.userhomenewThumbfourParnet = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbfour_parnet, "field 'userhomenewThumbfourParnet'", SquareLayout.class);
    target.userhomenewThumbone = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbone, "field 'userhomenewThumbone'", XCRoundRectImageView.class);
    target.userhomenewThumbtwo = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbtwo, "field 'userhomenewThumbtwo'", XCRoundRectImageView.class);
    target.userhomenewThumbthree = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbthree, "field 'userhomenewThumbthree'", XCRoundRectImageView.class);
    target.userhomenewThumbfour = Utils.findRequiredViewAsType(source, R.id.userhomenew_thumbfour, "field 'userhomenewThumbfour'", XCRoundRectImageView.class);
    target.userhomenewPhotoDivider = Utils.findRequiredView(source, R.id.userhomenew_photo_divider, "field 'userhomenewPhotoDivider'");
    target.userhomenewReeplyContainer = Utils.findRequiredViewAsType(source, R.id.userhomenew_reply_container, "field 'userhomenewReeplyContainer'", RelativeLayout.class);
    target.rvReplyContent = Utils.findRequiredViewAsType(source, R.id.rv_reply_content, "field 'rvReplyContent'", RecyclerView.class);
    target.replyBtn = Utils.findRequiredViewAsType(source, R.id.reply_btn, "field 'replyBtn'", TextView.class);
    target.dazhaohuAdv = Utils.findRequiredViewAsType(source, R.id.dazhaohu_adv, "field 'dazhaohuAdv'", FrameLayout.class);
    target.userhomenewReplyDivider = Utils.findRequiredView(source, R.id.userhomenew_reply_divider, "field 'userhomenewReplyDivider'");
    // The scroll view is bound as the app's own CheckDistanceScrollView class, so replacing it
    // with a plain scroll view in the layout makes this cast fail.
    target.svUserhome = Utils.findRequiredViewAsType(source, R.id.sv_userhome, "field 'svUserhome'", CheckDistanceScrollView.class);
    target.userhomeIsvip = Utils.findRequiredViewAsType(source, R.id.userhome_isvip, "field 'userhomeIsvip'", ImageView.class);
    target.lianghaoContainer = Utils.findRequiredViewAsType(source, R.id.lianghao_container, "field 'lianghaoContainer'", RelativeLayout.class);
    // The user_level id also appears in the rank screen's binding; each binding searches only its
    // own root, so the shared id does not collide.
    target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", TextView.class);
    target.userRankicon = Utils.findRequiredViewAsType(source, R.id.user_rankicon, "field 'userRankicon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before the field is reset, so the remaining statements can
    // still reach the activity.
    DaZhaoHuActivity target = this.target;
    // Throws on a second call, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, the untyped dividers included, so the activity no
    // longer references these views after unbinding; keep this list in step with the lookups
    // above.
    target.llTopContainer = null;
    target.userhomeAvatar = null;
    target.userhomenewSayhibtn = null;
    target.addfriImg = null;
    target.userhomeNickname = null;
    target.userhomeSex = null;
    target.userhomenewMoreinfo = null;
    target.userhomenewMoreinfoDivider = null;
    target.userhomenewMoreinfoTit = null;
    target.userhomeMoreinfoadd = null;
    target.userhomenewMoreinfoaddDivider = null;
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
    target.addblackSignTxt = null;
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
    target.userhomenewReeplyContainer = null;
    target.rvReplyContent = null;
    target.replyBtn = null;
    target.dazhaohuAdv = null;
    target.userhomenewReplyDivider = null;
    target.svUserhome = null;
    target.userhomeIsvip = null;
    target.lianghaoContainer = null;
    target.user_level = null;
    target.userRankicon = null;
  }
}
