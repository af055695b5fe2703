/*
 * Binds the views of a multi-send helper screen into MutiSendMsgHelperActivity fields, wires one
 * click handler, then undoes both on unbind. The constructor resolves views by id under a root
 * view. The create button's view is also kept in this object, so unbind can detach its listener
 * after the activity's field is cleared.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class MutiSendMsgHelperActivity_ViewBinding implements Unbinder {
  private MutiSendMsgHelperActivity target;

  /**
   * Kept separately so the listener can still be removed after target.mutisendCreate has been
   * nulled.
   */
  private View mutisendCreateView;

  @UiThread
  public MutiSendMsgHelperActivity_ViewBinding(MutiSendMsgHelperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MutiSendMsgHelperActivity_ViewBinding(final MutiSendMsgHelperActivity target,
      View source) {
    this.target = target;

    target.rlChatContainer = Utils.findRequiredViewAsType(source, R.id.rl_chat_container, "field 'rlChatContainer'", LinearLayout.class);
    target.tvBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_bar_left, "field 'tvBarLeft'", RelativeLayout.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", RelativeLayout.class);
    target.ivBarRight = Utils.findRequiredViewAsType(source, R.id.iv_bar_right, "field 'ivBarRight'", ImageView.class);
    // Looked up as a plain View first, so the same instance serves both the typed field and the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.mutisend_create, "field 'mutisendCreate' and method 'onViewClicked'");
    target.mutisendCreate = Utils.castView(view, R.id.mutisend_create, "field 'mutisendCreate'", TextView.class);
    mutisendCreateView = view;
    // DebouncingOnClickListener ignores clicks repeated in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvMutisend = Utils.findRequiredViewAsType(source, R.id.rv_mutisend, "field 'rvMutisend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MutiSendMsgHelperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChatContainer = null;
    target.tvBarLeft = null;
    target.tvBarRight = null;
    target.ivBarRight = null;
    target.mutisendCreate = null;
    target.rvMutisend = null;

    // Removing the listener ends the anonymous class's reference to the activity. A second unbind
    // never reaches this line because of the guard above.
    mutisendCreateView.setOnClickListener(null);
    mutisendCreateView = null;
  }
}
