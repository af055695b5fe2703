/*
 * Binds GetProActivity's feature RecyclerView, phone TextView and the two RelativeLayouts that
 * initView gives click listeners, and releases them in unbind. Lookups start from the given root,
 * or from the window's decor view when only the activity is passed.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GetProActivity_ViewBinding implements Unbinder {
  private GetProActivity target;

  @UiThread
  public GetProActivity_ViewBinding(GetProActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetProActivity_ViewBinding(GetProActivity target, View source) {
    this.target = target;

    target.rvVipfuc = Utils.findRequiredViewAsType(source, R.id.rv_vipfuc, "field 'rvVipfuc'", RecyclerView.class);
    target.getproPhone = Utils.findRequiredViewAsType(source, R.id.getpro_phone, "field 'getproPhone'", TextView.class);
    target.contactConsult = Utils.findRequiredViewAsType(source, R.id.contact_consult, "field 'contactConsult'", RelativeLayout.class);
    target.freeUse = Utils.findRequiredViewAsType(source, R.id.free_use, "field 'freeUse'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetProActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind fail at the check above. The field resets
    // then drop the activity's references to its views.
    this.target = null;

    target.rvVipfuc = null;
    target.getproPhone = null;
    target.contactConsult = null;
    target.freeUse = null;
  }
}
