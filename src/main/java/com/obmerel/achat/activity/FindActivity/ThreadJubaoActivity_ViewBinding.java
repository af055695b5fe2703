/*
 * Wires ThreadJubaoActivity's views into its fields and sends taps on six item rows to its
 * onViewClicked. The constructor looks up each view under a source root, which defaults to the
 * window's decor view. It fails fast if an id is missing or a view has the wrong type. The raw
 * views of the clickable rows are also kept here, because unbind nulls the activity's fields first
 * and still needs those views to detach their listeners. unbind may run once; a second call
 * throws.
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

public class ThreadJubaoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how unbind detects that the
   * bindings were already cleared.
   */
  private ThreadJubaoActivity target;

  /**
   * This field and the five below hold the same View objects as the target's jubaoItem fields.
   * They are kept only so unbind can remove the click listeners after those target fields are
   * nulled.
   */
  private View jubaoItemOneClickView;

  private View jubaoItemTwoClickView;

  private View jubaoItemThreeClickView;

  private View jubaoItemFiveClickView;

  private View jubaoItemSixClickView;

  private View jubaoItemSevenClickView;

  @UiThread
  public ThreadJubaoActivity_ViewBinding(ThreadJubaoActivity target) {
    // Using the decor view as source searches the whole window, so any id from the activity's
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreadJubaoActivity_ViewBinding(final ThreadJubaoActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class. The quoted text names the field in that error message.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rlBarManage = Utils.findRequiredViewAsType(source, R.id.rl_bar_manage, "field 'rlBarManage'", RelativeLayout.class);
    target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebarContainer'", RelativeLayout.class);
    target.isjubaoOne = Utils.findRequiredViewAsType(source, R.id.isjubao_one, "field 'isjubaoOne'", ImageView.class);
    // The lookup and the cast are split so the untyped view can be stored for unbind. The
    // description names both the field and the click method because both depend on this view
    // existing.
    view = Utils.findRequiredView(source, R.id.jubao_item_one, "field 'jubaoItemOne' and method 'onViewClicked'");
    target.jubaoItemOne = Utils.castView(view, R.id.jubao_item_one, "field 'jubaoItemOne'", LinearLayout.class);
    jubaoItemOneClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread resets it, so
    // a quick double tap reaches onViewClicked once. All six rows share that handler. It receives
    // the clicked view, so it can tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoTwo = Utils.findRequiredViewAsType(source, R.id.isjubao_two, "field 'isjubaoTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_two, "field 'jubaoItemTwo' and method 'onViewClicked'");
    target.jubaoItemTwo = Utils.castView(view, R.id.jubao_item_two, "field 'jubaoItemTwo'", LinearLayout.class);
    jubaoItemTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoThree = Utils.findRequiredViewAsType(source, R.id.isjubao_three, "field 'isjubaoThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_three, "field 'jubaoItemThree' and method 'onViewClicked'");
    target.jubaoItemThree = Utils.castView(view, R.id.jubao_item_three, "field 'jubaoItemThree'", LinearLayout.class);
    jubaoItemThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoFive = Utils.findRequiredViewAsType(source, R.id.isjubao_five, "field 'isjubaoFive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_five, "field 'jubaoItemFive' and method 'onViewClicked'");
    target.jubaoItemFive = Utils.castView(view, R.id.jubao_item_five, "field 'jubaoItemFive'", LinearLayout.class);
    jubaoItemFiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoSix = Utils.findRequiredViewAsType(source, R.id.isjubao_six, "field 'isjubaoSix'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_six, "field 'jubaoItemSix' and method 'onViewClicked'");
    target.jubaoItemSix = Utils.castView(view, R.id.jubao_item_six, "field 'jubaoItemSix'", LinearLayout.class);
    jubaoItemSixClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isjubaoSeven = Utils.findRequiredViewAsType(source, R.id.isjubao_seven, "field 'isjubaoSeven'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao_item_seven, "field 'jubaoItemSeven' and method 'onViewClicked'");
    target.jubaoItemSeven = Utils.castView(view, R.id.jubao_item_seven, "field 'jubaoItemSeven'", LinearLayout.class);
    jubaoItemSevenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field and the list are bound without listeners, so unbind only nulls them.
    target.edtJubao = Utils.findRequiredViewAsType(source, R.id.edt_jubao, "field 'edtJubao'", EditText.class);
    target.rvJubao = Utils.findRequiredViewAsType(source, R.id.rv_jubao, "field 'rvJubao'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is nulled before anything else is cleared. A repeated call then hits the null
    // check and throws instead of clearing twice.
    ThreadJubaoActivity target = this.target;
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

    // Listeners are removed through the kept views because target.jubaoItemOne and the other item
    // fields were already set to null above.
    jubaoItemOneClickView.setOnClickListener(null);
    jubaoItemOneClickView = null;
    jubaoItemTwoClickView.setOnClickListener(null);
    jubaoItemTwoClickView = null;
    jubaoItemThreeClickView.setOnClickListener(null);
    jubaoItemThreeClickView = null;
    jubaoItemFiveClickView.setOnClickListener(null);
    jubaoItemFiveClickView = null;
    jubaoItemSixClickView.setOnClickListener(null);
    jubaoItemSixClickView = null;
    jubaoItemSevenClickView.setOnClickListener(null);
    jubaoItemSevenClickView = null;
  }
}
