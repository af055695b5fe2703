/*
 * Looks up the views of a CommentJubaoActivity layout, assigns them to the activity's fields
 * through ButterKnife's Utils helpers, and sends clicks on six item rows to the activity's
 * onViewClicked. The two-argument constructor does every lookup against one root view. The
 * one-argument constructor uses the window's decor view as that root, so it only works once the
 * activity's content is in the window. Each clickable row is also kept in a private field so that
 * unbind can detach its listener. unbind can run only once; a second call throws.
 */
package com.obmerel.achat.activity.FindActivity;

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

public class CommentJubaoActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind. Null afterwards marks the bindings as cleared, which is how unbind
   * detects a repeated call.
   */
  private CommentJubaoActivity target;

  /**
   * The row is kept here as well as on the activity because unbind nulls the activity's fields
   * first and still needs this reference to remove the click listener.
   */
  private View jubaoItemOneView;

  private View jubaoItemTwoView;

  private View jubaoItemThreeView;

  private View jubaoItemFiveView;

  private View jubaoItemSixView;

  private View jubaoItemSevenView;

  @UiThread
  public CommentJubaoActivity_ViewBinding(CommentJubaoActivity target) {
    // The decor view is the root of the whole window, so any id inside the inflated layout is
    // found from it. If the layout is not there yet, the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentJubaoActivity_ViewBinding(final CommentJubaoActivity target, View source) {
    this.target = target;

    // Reused for each clickable row: findRequiredView fetches the row untyped, castView checks it
    // is a LinearLayout, and the same reference then receives the listener and is stored
    // privately.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // string only names the field in that error message.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rlBarManage = Utils.findRequiredViewAsType(source, R.id.rl_bar_manage, "field 'rlBarManage'", RelativeLayout.class);
    target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebarContainer'", RelativeLayout.class);
    target.isjubaoOne = Utils.findRequiredViewAsType(source, R.id.isjubao_one, "field 'isjubaoOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_one, "field 'jubaoItemOne' and method 'onViewClicked'");
    target.jubaoItemOne = Utils.castView(view, R.id.jubao_item_one, "field 'jubaoItemOne'", LinearLayout.class);
    jubaoItemOneView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks. All six rows pass the clicked view
    // to the same onViewClicked, so the activity has to tell them apart by the view itself or its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The text field and the list get no listener, so unlike the rows they need no private copy
    // for unbind.
    target.edtJubao = Utils.findRequiredViewAsType(source, R.id.edt_jubao, "field 'edtJubao'", EditText.class);
    target.rvJubao = Utils.findRequiredViewAsType(source, R.id.rv_jubao, "field 'rvJubao'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentJubaoActivity target = this.target;
    // A second unbind fails loudly instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this binding no longer holds the activity, even if a
    // later step throws.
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

    // Removing each listener drops the anonymous listener, which still refers to the activity
    // through the captured target.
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
