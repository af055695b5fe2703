/*
 * Binds a GroupJubaoActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. For the six item rows it also keeps a
 * private reference to the row and attaches a debouncing click listener that forwards to
 * target.onViewClicked. unbind() reverses this: it nulls every bound field on the activity,
 * detaches the row listeners and drops the kept references. Bound fields are usable only after the
 * constructor returns, and unbind may run once; a second call throws.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupJubaoActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" marker: unbind sets it to null, so a later unbind sees null and
   * throws.
   */
  private GroupJubaoActivity target;

  /**
   * Kept apart from the activity's field because unbind nulls that field first and still needs the
   * row to detach its listener.
   */
  private View jubaoItemOneView;

  private View jubaoItemTwoView;

  private View jubaoItemThreeView;

  private View jubaoItemFiveView;

  private View jubaoItemSixView;

  private View jubaoItemSevenView;

  @UiThread
  public GroupJubaoActivity_ViewBinding(GroupJubaoActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's whole view
    // tree can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupJubaoActivity_ViewBinding(final GroupJubaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a Toolbar; the quoted
    // description only names the field in that error.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rlBarManage = Utils.findRequiredViewAsType(source, R.id.rl_bar_manage, "field 'rlBarManage'", RelativeLayout.class);
    target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebarContainer'", RelativeLayout.class);
    target.isjubaoOne = Utils.findRequiredViewAsType(source, R.id.isjubao_one, "field 'isjubaoOne'", ImageView.class);
    // The lookup and the cast are split because the same view object is also stored below and
    // given a listener; the description names both the field and the handler for the error
    // message.
    view = Utils.findRequiredView(source, R.id.jubao_item_one, "field 'jubaoItemOne' and method 'onViewClicked'");
    target.jubaoItemOne = Utils.castView(view, R.id.jubao_item_one, "field 'jubaoItemOne'", LinearLayout.class);
    jubaoItemOneView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six rows call this same handler, so onViewClicked must tell them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.isjubaoTwo = Utils.findRequiredViewAsType(source, R.id.isjubao_two, "field 'isjubaoTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_two, "field 'jubaoItemTwo' and method 'onViewClicked'");
    target.jubaoItemTwo = Utils.castView(view, R.id.jubao_item_two, "field 'jubaoItemTwo'", LinearLayout.class);
    jubaoItemTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoThree = Utils.findRequiredViewAsType(source, R.id.isjubao_three, "field 'isjubaoThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_three, "field 'jubaoItemThree' and method 'onViewClicked'");
    target.jubaoItemThree = Utils.castView(view, R.id.jubao_item_three, "field 'jubaoItemThree'", LinearLayout.class);
    jubaoItemThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoFive = Utils.findRequiredViewAsType(source, R.id.isjubao_five, "field 'isjubaoFive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_five, "field 'jubaoItemFive' and method 'onViewClicked'");
    target.jubaoItemFive = Utils.castView(view, R.id.jubao_item_five, "field 'jubaoItemFive'", LinearLayout.class);
    jubaoItemFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoSix = Utils.findRequiredViewAsType(source, R.id.isjubao_six, "field 'isjubaoSix'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_six, "field 'jubaoItemSix' and method 'onViewClicked'");
    target.jubaoItemSix = Utils.castView(view, R.id.jubao_item_six, "field 'jubaoItemSix'", LinearLayout.class);
    jubaoItemSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoSeven = Utils.findRequiredViewAsType(source, R.id.isjubao_seven, "field 'isjubaoSeven'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_seven, "field 'jubaoItemSeven' and method 'onViewClicked'");
    target.jubaoItemSeven = Utils.castView(view, R.id.jubao_item_seven, "field 'jubaoItemSeven'", LinearLayout.class);
    jubaoItemSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtJubao = Utils.findRequiredViewAsType(source, R.id.edt_jubao, "field 'edtJubao'", EditText.class);
    target.rvJubao = Utils.findRequiredViewAsType(source, R.id.rv_jubao, "field 'rvJubao'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupJubaoActivity target = this.target;
    // Any second unbind fails here, before touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.rlBarManage = null;
    target.titlebarContainer = null;
    target.isjubaoOne = null;
    target.jubaoItemOne = null;
    target.isjubaoTwo = null;
    target.jubaoItemTwo = null;
    target.isjubaoThree = null;
    target.jubaoItemThree = null;
    target.isjubaoFive = null;
    target.jubaoItemFive = null;
    target.isjubaoSix = null;
    target.jubaoItemSix = null;
    target.isjubaoSeven = null;
    target.jubaoItemSeven = null;
    target.edtJubao = null;
    target.rvJubao = null;

    // Detaching the listeners releases the anonymous listeners' hold on the activity they
    // captured; the rows are reached through the private references because the activity's fields
    // were just nulled.
    jubaoItemOneView.setOnClickListener(null);
    jubaoItemOneView = null;
    jubaoItemTwoView.setOnClickListener(null);
    jubaoItemTwoView = null;
    jubaoItemThreeView.setOnClickListener(null);
    jubaoItemThreeView = null;
    jubaoItemFiveView.setOnClickListener(null);
    jubaoItemFiveView = null;
    jubaoItemSixView.setOnClickListener(null);
    jubaoItemSixView = null;
    jubaoItemSevenView.setOnClickListener(null);
    jubaoItemSevenView = null;
  }
}
