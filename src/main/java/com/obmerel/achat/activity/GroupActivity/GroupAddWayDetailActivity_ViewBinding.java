/*
 * Connects GroupAddWayDetailActivity's view fields to the views of its layout and later releases
 * them. One constructor looks up each id under a root view, checks it against the field's widget
 * type and stores it on the activity; the other supplies the window's decor view as that root.
 * unbind can run only after binding and only once: it clears this object's own reference first,
 * then sets each of the same fields back to null.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupAddWayDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind sets it to null, and a null value is how it tells
   * that the bindings were already cleared.
   */
  private GroupAddWayDetailActivity target;

  public GroupAddWayDetailActivity_ViewBinding(GroupAddWayDetailActivity target) {
    // Using the decor view as the root means the whole window tree is searched, so the activity's
    // content view must already be set or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public GroupAddWayDetailActivity_ViewBinding(GroupAddWayDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and checks it against the given class; a missing id or
    // a view of another type throws IllegalStateException naming the quoted field, and any fields
    // bound before that point stay set on the activity.
    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
    target.edittxtFinish = Utils.findRequiredViewAsType(source, R.id.edittxt_finish, "field 'edittxtFinish'", RelativeLayout.class);
    target.edittxtFinishTxt = Utils.findRequiredViewAsType(source, R.id.edittxt_finish_txt, "field 'edittxtFinishTxt'", TextView.class);
    target.addwaySelOneParent = Utils.findRequiredViewAsType(source, R.id.addway_sel_one_parent, "field 'addwaySelOneParent'", RelativeLayout.class);
    target.addwaySelOne = Utils.findRequiredViewAsType(source, R.id.addway_sel_one, "field 'addwaySelOne'", ImageView.class);
    target.addwaySelTwoParent = Utils.findRequiredViewAsType(source, R.id.addway_sel_two_parent, "field 'addwaySelTwoParent'", RelativeLayout.class);
    target.addwaySelTwo = Utils.findRequiredViewAsType(source, R.id.addway_sel_two, "field 'addwaySelTwo'", ImageView.class);
    target.addwaySelThreeParent = Utils.findRequiredViewAsType(source, R.id.addway_sel_three_parent, "field 'addwaySelThreeParent'", RelativeLayout.class);
    target.addwaySelThree = Utils.findRequiredViewAsType(source, R.id.addway_sel_three, "field 'addwaySelThree'", ImageView.class);
    target.addwaySelTwoChildone = Utils.findRequiredViewAsType(source, R.id.addway_sel_two_childone, "field 'addwaySelTwoChildone'", LinearLayout.class);
    target.ivAddwaySelTwoChildone = Utils.findRequiredViewAsType(source, R.id.iv_addway_sel_two_childone, "field 'ivAddwaySelTwoChildone'", ImageView.class);
    target.addwaySelTwoChildTwo = Utils.findRequiredViewAsType(source, R.id.addway_sel_two_childtwo, "field 'addwaySelTwoChildTwo'", LinearLayout.class);
    target.ivAddwaySelTwoChildtwo = Utils.findRequiredViewAsType(source, R.id.iv_addway_sel_two_childtwo, "field 'ivAddwaySelTwoChildtwo'", ImageView.class);
    target.addwaySelTwoChild = Utils.findRequiredViewAsType(source, R.id.addway_sel_two_child, "field 'addwaySelTwoChild'", LinearLayout.class);
    target.addwaySelTwoChildtwoInput = Utils.findRequiredViewAsType(source, R.id.addway_sel_two_childtwo_input, "field 'addwaySelTwoChildtwoInput'", RelativeLayout.class);
    target.addwaySelTwoChildtwoInputans = Utils.findRequiredViewAsType(source, R.id.addway_sel_two_childtwo_inputans, "field 'addwaySelTwoChildtwoInputans'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupAddWayDetailActivity target = this.target;
    // The first unbind leaves target null, so a second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these only drops the activity's references to the views; the views themselves are
    // not removed or changed, and the activity must not read these fields after this runs.
    target.mainbodyContainer = null;
    target.edittxtFinish = null;
    target.edittxtFinishTxt = null;
    target.addwaySelOneParent = null;
    target.addwaySelOne = null;
    target.addwaySelTwoParent = null;
    target.addwaySelTwo = null;
    target.addwaySelThreeParent = null;
    target.addwaySelThree = null;
    target.addwaySelTwoChildone = null;
    target.ivAddwaySelTwoChildone = null;
    target.addwaySelTwoChildTwo = null;
    target.ivAddwaySelTwoChildtwo = null;
    target.addwaySelTwoChild = null;
    target.addwaySelTwoChildtwoInput = null;
    target.addwaySelTwoChildtwoInputans = null;
  }
}
