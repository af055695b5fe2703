/*
 * Connects six views of a settings layout to SetSecretActivity fields and releases them again. The
 * constructor resolves each id under a root view with a required, type-checked lookup. unbind
 * nulls the same six fields and the stored target, and a second unbind throws
 * IllegalStateException.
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

public class SetSecretActivity_ViewBinding implements Unbinder {
  private SetSecretActivity target;

  @UiThread
  public SetSecretActivity_ViewBinding(SetSecretActivity target) {
    // Defaults the search root to the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSecretActivity_ViewBinding(SetSecretActivity target, View source) {
    this.target = target;

    // Two of these fields are Switch widgets. Asking for Switch.class means a layout that puts
    // another widget type at this id fails here with an error naming the field.
    target.addfriVeritfy = Utils.findRequiredViewAsType(source, R.id.addfri_veritfy, "field 'addfriVeritfy'", Switch.class);
    target.addmewayContainer = Utils.findRequiredViewAsType(source, R.id.addmeway_container, "field 'addmewayContainer'", RelativeLayout.class);
    target.blacklistContainer = Utils.findRequiredViewAsType(source, R.id.blacklist_container, "field 'blacklistContainer'", RelativeLayout.class);
    target.allowViewfind = Utils.findRequiredViewAsType(source, R.id.allow_viewfind, "field 'allowViewfind'", Switch.class);
    target.allowFindmanage = Utils.findRequiredViewAsType(source, R.id.allow_findmanage, "field 'allowFindmanage'", RelativeLayout.class);
    target.allowFindmanageTitle = Utils.findRequiredViewAsType(source, R.id.allow_findmanage_title, "field 'allowFindmanageTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSecretActivity target = this.target;
    // Throws if unbind already ran, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addfriVeritfy = null;
    target.addmewayContainer = null;
    target.blacklistContainer = null;
    target.allowViewfind = null;
    target.allowFindmanage = null;
    target.allowFindmanageTitle = null;
  }
}
