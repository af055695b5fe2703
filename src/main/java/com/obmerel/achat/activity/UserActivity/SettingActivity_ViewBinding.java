/*
 * Binds nineteen views of a screen to SettingActivity fields and clears them on unbind. The
 * constructor searches under a given root, or the activity's decor view by default. Each required
 * lookup fails right away if its id is missing. Four fields use the untyped lookup and stay plain
 * View, while the rest are cast to RelativeLayout, TextView or Switch. unbind nulls all nineteen
 * fields and the target, and calling it twice throws.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Passes the decor view as root, which holds these ids only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // Stored so unbind can reach the activity; it is the only state this object keeps.
    this.target = target;

    target.accountContainer = Utils.findRequiredViewAsType(source, R.id.account_container, "field 'accountContainer'", RelativeLayout.class);
    target.secretContainer = Utils.findRequiredViewAsType(source, R.id.secret_container, "field 'secretContainer'", RelativeLayout.class);
    target.autoreplyContainer = Utils.findRequiredViewAsType(source, R.id.autoreply_container, "field 'autoreplyContainer'", RelativeLayout.class);
    // findRequiredView skips the cast, so this field only needs to be some View, and the layout
    // may use any widget type for this id.
    target.autoreplyUnreaddot = Utils.findRequiredView(source, R.id.autoreply_unreaddot, "field 'autoreplyUnreaddot'");
    target.notifyContainer = Utils.findRequiredViewAsType(source, R.id.notify_container, "field 'notifyContainer'", RelativeLayout.class);
    target.cacheTitle = Utils.findRequiredViewAsType(source, R.id.cache_title, "field 'cacheTitle'", TextView.class);
    target.cacheContainer = Utils.findRequiredViewAsType(source, R.id.cache_container, "field 'cacheContainer'", RelativeLayout.class);
    target.versionTitle = Utils.findRequiredViewAsType(source, R.id.version_title, "field 'versionTitle'", TextView.class);
    // Also untyped, like the other fields bound with findRequiredView; only the id has to exist.
    target.versionTitleAdd = Utils.findRequiredView(source, R.id.version_titleadd, "field 'versionTitleAdd'");
    target.versionContainer = Utils.findRequiredViewAsType(source, R.id.version_container, "field 'versionContainer'", RelativeLayout.class);
    target.switchtest_container = Utils.findRequiredViewAsType(source, R.id.switchtest_container, "field 'switchtest_container'", RelativeLayout.class);
    target.switchtest_title = Utils.findRequiredViewAsType(source, R.id.switchtest_title, "field 'switchtest_title'", TextView.class);
    // Bound as Switch, so the layout element for this id must be a Switch or a subclass, or the
    // type check throws.
    target.switchtest = Utils.findRequiredViewAsType(source, R.id.switchtest, "field 'switchtest'", Switch.class);
    target.exitLogin = Utils.findRequiredViewAsType(source, R.id.exit_login, "field 'exitLogin'", TextView.class);
    target.setphoneUnreadtit = Utils.findRequiredViewAsType(source, R.id.setphone_unreadtit, "field 'setphoneUnreadtit'", TextView.class);
    target.setphoneUnreaddot = Utils.findRequiredView(source, R.id.setphone_unreaddot, "field 'setphoneUnreaddot'");
    target.mutisendmsghelperUnreaddot = Utils.findRequiredView(source, R.id.mutisendmsghelper_unreaddot, "field 'mutisendmsghelperUnreaddot'");
    target.mutisendmsghelperContainer = Utils.findRequiredViewAsType(source, R.id.mutisendmsghelper_container, "field 'mutisendmsghelperContainer'", RelativeLayout.class);
    target.chatContainer = Utils.findRequiredViewAsType(source, R.id.chat_container, "field 'chatContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so it can be cleared first while the view fields are still
    // nulled through the copy.
    SettingActivity target = this.target;
    // A repeated unbind reaches here with null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor. Adding a binding there means adding
    // its reset here.
    target.accountContainer = null;
    target.secretContainer = null;
    target.autoreplyContainer = null;
    target.autoreplyUnreaddot = null;
    target.notifyContainer = null;
    target.cacheTitle = null;
    target.cacheContainer = null;
    target.versionTitle = null;
    target.versionTitleAdd = null;
    target.versionContainer = null;
    target.switchtest_container = null;
    target.switchtest_title = null;
    target.switchtest = null;
    target.exitLogin = null;
    target.setphoneUnreadtit = null;
    target.setphoneUnreaddot = null;
    target.mutisendmsghelperUnreaddot = null;
    target.mutisendmsghelperContainer = null;
    target.chatContainer = null;
  }
}
