/*
 * Binds GroupDetailActivity to twenty-three views of its group settings layout. These are the
 * member list and count, several title and content texts, RelativeLayout containers, four Switch
 * toggles, and a network-error area with its image. The constructor resolves each view by id under
 * a root and casts it to the field's declared type, and unbind resets the fields one by one. Each
 * instance is single-use, since unbind clears the stored target and refuses to run twice.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  private GroupDetailActivity target;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target, View source) {
    // Stored so unbind can reach the same activity later; a null value marks the binding as
    // already released.
    this.target = target;

    // Every lookup is required. If the id is absent under source, or the view is not of the given
    // class, binding stops with an exception whose message includes the quoted field description.
    // Fields assigned before the failing line keep their views.
    target.rvGroupmember = Utils.findRequiredViewAsType(source, R.id.rv_groupmember, "field 'rvGroupmember'", RecyclerView.class);
    target.groupMemberNum = Utils.findRequiredViewAsType(source, R.id.group_member_num, "field 'groupMemberNum'", TextView.class);
    target.groupmemberContainer = Utils.findRequiredViewAsType(source, R.id.groupmember_container, "field 'groupmemberContainer'", RelativeLayout.class);
    target.groupnameTitle = Utils.findRequiredViewAsType(source, R.id.groupname_title, "field 'groupnameTitle'", TextView.class);
    target.groupnameContainer = Utils.findRequiredViewAsType(source, R.id.groupname_container, "field 'groupnameContainer'", RelativeLayout.class);
    target.groupqrcodeContainer = Utils.findRequiredViewAsType(source, R.id.groupqrcode_container, "field 'groupqrcodeContainer'", RelativeLayout.class);
    target.groupnoticeTitle = Utils.findRequiredViewAsType(source, R.id.groupnotice_title, "field 'groupnoticeTitle'", TextView.class);
    target.groupnoticeContainer = Utils.findRequiredViewAsType(source, R.id.groupnotice_container, "field 'groupnoticeContainer'", RelativeLayout.class);
    target.groupmanageContainer = Utils.findRequiredViewAsType(source, R.id.groupmanage_container, "field 'groupmanageContainer'", RelativeLayout.class);
    target.groupsearchContainer = Utils.findRequiredViewAsType(source, R.id.groupsearch_container, "field 'groupsearchContainer'", RelativeLayout.class);
    // These four fields are cast to android.widget.Switch, so the layout must use that class or a
    // subclass for these ids.
    target.groupdisturbBtn = Utils.findRequiredViewAsType(source, R.id.groupdisturb_btn, "field 'groupdisturbBtn'", Switch.class);
    target.grouptopBtn = Utils.findRequiredViewAsType(source, R.id.grouptop_btn, "field 'grouptopBtn'", Switch.class);
    target.groupsaveBtn = Utils.findRequiredViewAsType(source, R.id.groupsave_btn, "field 'groupsaveBtn'", Switch.class);
    target.groupmynameTitle = Utils.findRequiredViewAsType(source, R.id.groupmyname_title, "field 'groupmynameTitle'", TextView.class);
    target.groupmynameContainer = Utils.findRequiredViewAsType(source, R.id.groupmyname_container, "field 'groupmynameContainer'", RelativeLayout.class);
    target.groupnickshowBtn = Utils.findRequiredViewAsType(source, R.id.groupnickshow_btn, "field 'groupnickshowBtn'", Switch.class);
    target.groupshareContainer = Utils.findRequiredViewAsType(source, R.id.groupshare_container, "field 'groupshareContainer'", RelativeLayout.class);
    target.groupjubaoContainer = Utils.findRequiredViewAsType(source, R.id.groupjubao_container, "field 'groupjubaoContainer'", RelativeLayout.class);
    target.groupclearrecContainer = Utils.findRequiredViewAsType(source, R.id.groupclearrec_container, "field 'groupclearrecContainer'", RelativeLayout.class);
    target.groupexitContainer = Utils.findRequiredViewAsType(source, R.id.groupexit_container, "field 'groupexitContainer'", RelativeLayout.class);
    target.rlNeterror = Utils.findRequiredViewAsType(source, R.id.rl_neterror, "field 'rlNeterror'", RelativeLayout.class);
    target.imgNeterror = Utils.findRequiredViewAsType(source, R.id.img_neterror, "field 'imgNeterror'", ImageView.class);
    target.groupnoticeContent = Utils.findRequiredViewAsType(source, R.id.groupnotice_content, "field 'groupnoticeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise repeat the resets without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer references the activity once unbind returns.
    this.target = null;

    // After these resets, any later use of these fields sees null instead of a view from the
    // released layout.
    target.rvGroupmember = null;
    target.groupMemberNum = null;
    target.groupmemberContainer = null;
    target.groupnameTitle = null;
    target.groupnameContainer = null;
    target.groupqrcodeContainer = null;
    target.groupnoticeTitle = null;
    target.groupnoticeContainer = null;
    target.groupmanageContainer = null;
    target.groupsearchContainer = null;
    target.groupdisturbBtn = null;
    target.grouptopBtn = null;
    target.groupsaveBtn = null;
    target.groupmynameTitle = null;
    target.groupmynameContainer = null;
    target.groupnickshowBtn = null;
    target.groupshareContainer = null;
    target.groupjubaoContainer = null;
    target.groupclearrecContainer = null;
    target.groupexitContainer = null;
    target.rlNeterror = null;
    target.imgNeterror = null;
    target.groupnoticeContent = null;
  }
}
