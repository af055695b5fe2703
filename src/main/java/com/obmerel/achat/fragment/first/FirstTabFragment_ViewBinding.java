/*
 * Connects the views of a FirstTabFragment layout to the fragment's fields, and later disconnects
 * them. The constructor finds each view by its resource id under the given root view and stores it
 * on the fragment. unbind nulls every one of those fields so the fragment stops holding the views.
 * The binding keeps a reference to the fragment until unbind runs, and unbind can succeed only
 * once.
 */
package com.obmerel.achat.fragment.first;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class FirstTabFragment_ViewBinding implements Unbinder {
  /**
   * Set for the whole time between construction and unbind; null afterwards marks the binding as
   * spent.
   */
  private FirstTabFragment target;

  @UiThread
  public FirstTabFragment_ViewBinding(FirstTabFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the stated
    // class; the quoted string names the field in that error.
    target.chatTitle = Utils.findRequiredViewAsType(source, R.id.chat_title, "field 'chatTitle'", TextView.class);
    target.rlFirendsContainer = Utils.findRequiredViewAsType(source, R.id.rl_firends_container, "field 'rlFirendsContainer'", RelativeLayout.class);
    target.friends_unread_msg = Utils.findRequiredViewAsType(source, R.id.friends_unread_msg, "field 'friends_unread_msg'", TextView.class);
    target.friends_unread_msgadd = Utils.findRequiredViewAsType(source, R.id.friends_unread_msgadd, "field 'friends_unread_msgadd'", TextView.class);
    // Typeless lookups return a plain View, so these fields accept any view class.
    target.view_oder = Utils.findRequiredView(source, R.id.view_oder, "field 'view_oder'");
    target.view_oderadd = Utils.findRequiredView(source, R.id.view_oderadd, "field 'view_oderadd'");
    target.rlMoreContainer = Utils.findRequiredViewAsType(source, R.id.rl_more_container, "field 'rlMoreContainer'", RelativeLayout.class);
    target.moreUnreaddot = Utils.findRequiredView(source, R.id.more_unreaddot, "field 'moreUnreaddot'");
    target.rlSearchContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_container, "field 'rlSearchContainer'", RelativeLayout.class);
    target.rongContentPlace = Utils.findRequiredView(source, R.id.rong_content_place, "field 'rongContentPlace'");
    target.rlClearmsgContainer = Utils.findRequiredViewAsType(source, R.id.rl_clearmsg_container, "field 'rlClearmsgContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstTabFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means any later call fails at the check above.
    this.target = null;

    // Nulls the same eleven fields the constructor assigned.
    target.chatTitle = null;
    target.rlFirendsContainer = null;
    target.friends_unread_msg = null;
    target.friends_unread_msgadd = null;
    target.view_oder = null;
    target.view_oderadd = null;
    target.rlMoreContainer = null;
    target.moreUnreaddot = null;
    target.rlSearchContainer = null;
    target.rongContentPlace = null;
    target.rlClearmsgContainer = null;
  }
}
