/*
 * Binds the views of a JubaoActivity's layout to that activity's fields and sends clicks on six
 * LinearLayout rows to its single onViewClicked method. The two-argument constructor looks each
 * view up by resource id under the given root view and throws if a view is missing or of the wrong
 * type. It also keeps its own references to the clickable rows so that unbind can detach their
 * listeners later. unbind may run only once: it clears every bound field on the activity, then
 * removes the row listeners and drops the held references.
 */
package com.obmerel.achat.activity.UserActivity;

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

public class JubaoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private JubaoActivity target;

  /**
   * Each row view is held here as well as on the activity, because unbind nulls the activity
   * fields first and still needs these references to clear the listeners.
   */
  private View jubaoItemOneView;

  private View jubaoItemTwoView;

  private View jubaoItemThreeView;

  private View jubaoItemFiveView;

  private View jubaoItemSixView;

  private View jubaoItemSevenView;

  @UiThread
  public JubaoActivity_ViewBinding(JubaoActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JubaoActivity_ViewBinding(final JubaoActivity target, View source) {
    this.target = target;

    // Reused for each clickable row: the view is first found as a plain View, so a failure message
    // names both the field and onViewClicked, then cast to LinearLayout.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class, quoting the description string in its message.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rlBarManage = Utils.findRequiredViewAsType(source, R.id.rl_bar_manage, "field 'rlBarManage'", RelativeLayout.class);
    target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebarContainer'", RelativeLayout.class);
    target.isjubaoOne = Utils.findRequiredViewAsType(source, R.id.isjubao_one, "field 'isjubaoOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_one, "field 'jubaoItemOne' and method 'onViewClicked'");
    target.jubaoItemOne = Utils.castView(view, R.id.jubao_item_one, "field 'jubaoItemOne'", LinearLayout.class);
    jubaoItemOneView = view;
    // The debouncing listener makes a rapid double tap deliver a single onViewClicked call instead
    // of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six rows call the same method with the tapped view as p0, so the activity has to
        // tell rows apart by p0's id.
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
    // The text field and the list are bound without listeners, so unbind only has to null them.
    target.edtJubao = Utils.findRequiredViewAsType(source, R.id.edt_jubao, "field 'edtJubao'", EditText.class);
    target.rvJubao = Utils.findRequiredViewAsType(source, R.id.rv_jubao, "field 'rvJubao'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JubaoActivity target = this.target;
    // A repeated unbind throws here instead of running on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that reads these fields gets null.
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

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable; the held references are used because the activity's row fields are
    // already null.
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
