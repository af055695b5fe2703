/*
 * Looks up the five views that GroupJoinRecActivity declares with @BindView, stores them in its
 * fields, and nulls them in unbind. The title bar, toolbar and title ids resolve through
 * io.rong.imkit.R. The tab layout and pager ids use com.obmerel.achat.R.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;

import io.rong.imkit.R;

public class GroupJoinRecActivity_ViewBinding implements Unbinder {
  private GroupJoinRecActivity target;

  /**
   * Searches the whole window through its decor view. A missing id or a view of the wrong class
   * throws IllegalStateException naming the field.
   */
  public GroupJoinRecActivity_ViewBinding(GroupJoinRecActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupJoinRecActivity_ViewBinding(GroupJoinRecActivity target, View source) {
    this.target = target;

    target.titlebar_container = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebar_container'", RelativeLayout.class);
    target.tv_bar_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tv_bar_toolbar'", Toolbar.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.tlGroupJoinrec = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.tl_group_joinrec, "field 'tlGroupJoinrec'", SegmentTabLayout.class);
    target.vpGroupJoinrec = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.vp_group_joinrec, "field 'vpGroupJoinrec'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GroupJoinRecActivity target = this.target;
    // target is cleared on the first call, so any repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar_container = null;
    target.tv_bar_toolbar = null;
    target.tv_bar_title = null;
    target.tlGroupJoinrec = null;
    target.vpGroupJoinrec = null;
  }
}
