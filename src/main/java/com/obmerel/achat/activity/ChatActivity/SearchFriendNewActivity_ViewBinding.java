/*
 * Binds SearchFriendNewActivity's seven annotated view fields to their layout ids and releases
 * them again. The one-argument constructor uses the activity's decor view as the root. The
 * two-argument one finds each id under the given root, and findRequiredViewAsType fails if a view
 * is missing or has another type.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class SearchFriendNewActivity_ViewBinding implements Unbinder {
  private SearchFriendNewActivity target;

  @UiThread
  public SearchFriendNewActivity_ViewBinding(SearchFriendNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendNewActivity_ViewBinding(SearchFriendNewActivity target, View source) {
    this.target = target;

    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.inputDel = Utils.findRequiredViewAsType(source, R.id.input_del, "field 'inputDel'", RelativeLayout.class);
    target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.searchTip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'searchTip'", TextView.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", TextView.class);
    target.searchResContainer = Utils.findRequiredViewAsType(source, R.id.search_res_container, "field 'searchResContainer'", LinearLayout.class);
    target.charseaTitlebar = Utils.findRequiredViewAsType(source, R.id.charsea_titlebar, "field 'charseaTitlebar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendNewActivity target = this.target;
    // A second unbind finds target already null and throws. Otherwise every field is nulled so the
    // views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdt = null;
    target.inputDel = null;
    target.inputCancel = null;
    target.searchTip = null;
    target.searchContent = null;
    target.searchResContainer = null;
    target.charseaTitlebar = null;
  }
}
