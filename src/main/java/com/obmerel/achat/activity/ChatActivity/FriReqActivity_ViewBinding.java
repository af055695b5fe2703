/*
 * Binds eighteen FriReqActivity view fields to views found by id under a root view, and nulls all
 * of them on unbind. The constructor fills the fields in layout-id order and unbind clears the
 * same list, so a field added to one must be added to the other.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class FriReqActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private FriReqActivity target;

  @UiThread
  public FriReqActivity_ViewBinding(FriReqActivity target) {
    // Searches the decor view, so it works only after the activity's content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriReqActivity_ViewBinding(FriReqActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the found view is not of the given
    // class, naming the field in the message.
    target.userContainer = Utils.findRequiredViewAsType(source, R.id.user_container, "field 'userContainer'", LinearLayout.class);
    target.friAvatar = Utils.findRequiredViewAsType(source, R.id.fri_avatar, "field 'friAvatar'", ImageView.class);
    target.friNickname = Utils.findRequiredViewAsType(source, R.id.fri_nickname, "field 'friNickname'", TextView.class);
    target.friNicknameadd = Utils.findRequiredViewAsType(source, R.id.fri_nicknameadd, "field 'friNicknameadd'", TextView.class);
    target.friUsername = Utils.findRequiredViewAsType(source, R.id.fri_username, "field 'friUsername'", TextView.class);
    target.setmarkBtn = Utils.findRequiredViewAsType(source, R.id.setmark_btn, "field 'setmarkBtn'", TextView.class);
    // The reply list is bound as a plain RecyclerView; its adapter and layout manager are not set
    // here.
    target.rvReplyContent = Utils.findRequiredViewAsType(source, R.id.rv_reply_content, "field 'rvReplyContent'", RecyclerView.class);
    target.replyBtn = Utils.findRequiredViewAsType(source, R.id.reply_btn, "field 'replyBtn'", TextView.class);
    // The two place views are fetched without a type check, so any view class with these ids is
    // accepted.
    target.placeOne = Utils.findRequiredView(source, R.id.place_one, "field 'placeOne'");
    target.souceContainer = Utils.findRequiredViewAsType(source, R.id.souce_container, "field 'souceContainer'", LinearLayout.class);
    target.sourceTitle = Utils.findRequiredViewAsType(source, R.id.source_title, "field 'sourceTitle'", TextView.class);
    target.sourceContent = Utils.findRequiredViewAsType(source, R.id.source_content, "field 'sourceContent'", TextView.class);
    target.placeTwo = Utils.findRequiredView(source, R.id.place_two, "field 'placeTwo'");
    target.sendreqBtn = Utils.findRequiredViewAsType(source, R.id.sendreq_btn, "field 'sendreqBtn'", ImageView.class);
    target.frireqState = Utils.findRequiredViewAsType(source, R.id.frireq_state, "field 'frireqState'", TextView.class);
    target.friuserMange = Utils.findRequiredViewAsType(source, R.id.friuser_mange, "field 'friuserMange'", LinearLayout.class);
    target.addBlack = Utils.findRequiredViewAsType(source, R.id.add_black, "field 'addBlack'", TextView.class);
    target.jubaoUser = Utils.findRequiredViewAsType(source, R.id.jubao_user, "field 'jubaoUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriReqActivity target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views after unbind.
    target.userContainer = null;
    target.friAvatar = null;
    target.friNickname = null;
    target.friNicknameadd = null;
    target.friUsername = null;
    target.setmarkBtn = null;
    target.rvReplyContent = null;
    target.replyBtn = null;
    target.placeOne = null;
    target.souceContainer = null;
    target.sourceTitle = null;
    target.sourceContent = null;
    target.placeTwo = null;
    target.sendreqBtn = null;
    target.frireqState = null;
    target.friuserMange = null;
    target.addBlack = null;
    target.jubaoUser = null;
  }
}
