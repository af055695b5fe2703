/*
 * Attaches fifteen views of EditInfoActivity to its fields and detaches them in unbind. Most rows
 * come in pairs: a text or image view holding the value and the RelativeLayout container around
 * it, for avatar, name, number, sex, age, location and signature, while the QR code row has a
 * container only. Every lookup is required, so a layout missing any of these ids fails when the
 * binding is built rather than later.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // Form for activities: the search covers the whole decor view of the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
    // Kept only so unbind can reach the same activity.
    this.target = target;

    target.editinfoAvatar = Utils.findRequiredViewAsType(source, R.id.editinfo_avatar, "field 'editinfoAvatar'", ImageView.class);
    target.editavatarContainer = Utils.findRequiredViewAsType(source, R.id.editavatar_container, "field 'editavatarContainer'", RelativeLayout.class);
    target.editinfoName = Utils.findRequiredViewAsType(source, R.id.editinfo_name, "field 'editinfoName'", TextView.class);
    target.editnameContainer = Utils.findRequiredViewAsType(source, R.id.editname_container, "field 'editnameContainer'", RelativeLayout.class);
    target.editinfoNum = Utils.findRequiredViewAsType(source, R.id.editinfo_num, "field 'editinfoNum'", TextView.class);
    target.editnumContainer = Utils.findRequiredViewAsType(source, R.id.editnum_container, "field 'editnumContainer'", RelativeLayout.class);
    target.qrcodeContainer = Utils.findRequiredViewAsType(source, R.id.qrcode_container, "field 'qrcodeContainer'", RelativeLayout.class);
    target.editinfoSex = Utils.findRequiredViewAsType(source, R.id.editinfo_sex, "field 'editinfoSex'", TextView.class);
    target.editsexContainer = Utils.findRequiredViewAsType(source, R.id.editsex_container, "field 'editsexContainer'", RelativeLayout.class);
    target.editinfoAge = Utils.findRequiredViewAsType(source, R.id.editinfo_age, "field 'editinfoAge'", TextView.class);
    target.editageContainer = Utils.findRequiredViewAsType(source, R.id.editage_container, "field 'editageContainer'", RelativeLayout.class);
    target.editinfoLoc = Utils.findRequiredViewAsType(source, R.id.editinfo_loc, "field 'editinfoLoc'", TextView.class);
    target.editlocContainer = Utils.findRequiredViewAsType(source, R.id.editloc_container, "field 'editlocContainer'", RelativeLayout.class);
    target.editinfoSign = Utils.findRequiredViewAsType(source, R.id.editinfo_sign, "field 'editinfoSign'", TextView.class);
    target.editsignContainer = Utils.findRequiredViewAsType(source, R.id.editsign_container, "field 'editsignContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInfoActivity target = this.target;
    // Guards against a double unbind: target is null after the first call, and a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree; code that reads these
    // fields after unbind gets null.
    target.editinfoAvatar = null;
    target.editavatarContainer = null;
    target.editinfoName = null;
    target.editnameContainer = null;
    target.editinfoNum = null;
    target.editnumContainer = null;
    target.qrcodeContainer = null;
    target.editinfoSex = null;
    target.editsexContainer = null;
    target.editinfoAge = null;
    target.editageContainer = null;
    target.editinfoLoc = null;
    target.editlocContainer = null;
    target.editinfoSign = null;
    target.editsignContainer = null;
  }
}
