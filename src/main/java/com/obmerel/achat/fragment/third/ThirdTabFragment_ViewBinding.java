/*
 * Binds fourteen views of ThirdTabFragment's layout into the fragment's fields by id and, on
 * unbind, sets every one of those fields back to null. The constructor takes the fragment and the
 * root view it should search. Unbind may run only once per binding, because a second call throws.
 */
package com.obmerel.achat.fragment.third;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obmerel.achat.R;

public class ThirdTabFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, which is how a repeated call is detected.
   */
  private ThirdTabFragment target;

  @UiThread
  public ThirdTabFragment_ViewBinding(ThirdTabFragment target, View source) {
    this.target = target;

    // Typed lookups fail when the id is missing or the found view has a different class, so
    // changing a widget's type in the layout needs the matching field type here.
    target.srl_mineinfo = Utils.findRequiredViewAsType(source, R.id.srl_mineinfo, "field 'srl_mineinfo'", SmartRefreshLayout.class);
    target.userhomeQrcode = Utils.findRequiredViewAsType(source, R.id.userhome_qrcode, "field 'userhomeQrcode'", RelativeLayout.class);
    target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", ImageView.class);
    target.mineNickname = Utils.findRequiredViewAsType(source, R.id.mine_nickname, "field 'mineNickname'", TextView.class);
    target.mineSex = Utils.findRequiredViewAsType(source, R.id.mine_sex, "field 'mineSex'", ImageView.class);
    target.mineUsername = Utils.findRequiredViewAsType(source, R.id.mine_username, "field 'mineUsername'", TextView.class);
    target.userhomeContainer = Utils.findRequiredViewAsType(source, R.id.userhome_container, "field 'userhomeContainer'", LinearLayout.class);
    target.mineMessage = Utils.findRequiredViewAsType(source, R.id.mine_message, "field 'mineMessage'", RelativeLayout.class);
    target.mineProfile = Utils.findRequiredViewAsType(source, R.id.mine_profile, "field 'mineProfile'", RelativeLayout.class);
    target.mineOpenpro = Utils.findRequiredViewAsType(source, R.id.mine_openpro, "field 'mineOpenpro'", RelativeLayout.class);
    target.mineFeedback = Utils.findRequiredViewAsType(source, R.id.mine_feedback, "field 'mineFeedback'", RelativeLayout.class);
    target.mineSetting = Utils.findRequiredViewAsType(source, R.id.mine_setting, "field 'mineSetting'", RelativeLayout.class);
    // These two are bound as plain View with no type check, so any widget kind under these ids is
    // accepted, but the views must still exist.
    target.versionTitleadd = Utils.findRequiredView(source, R.id.version_titleadd, "field 'versionTitleadd'");
    target.qrcodeUnreaddot = Utils.findRequiredView(source, R.id.qrcode_unreaddot, "field 'qrcodeUnreaddot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes any later unbind throw instead of
    // nulling the fields a second time.
    this.target = null;

    // Every field set in the constructor is cleared here, so a new binding field needs a matching
    // line in both places.
    target.srl_mineinfo = null;
    target.userhomeQrcode = null;
    target.mineAvatar = null;
    target.mineNickname = null;
    target.mineSex = null;
    target.mineUsername = null;
    target.userhomeContainer = null;
    target.mineMessage = null;
    target.mineProfile = null;
    target.mineOpenpro = null;
    target.mineFeedback = null;
    target.mineSetting = null;
    target.versionTitleadd = null;
    target.qrcodeUnreaddot = null;
  }
}
