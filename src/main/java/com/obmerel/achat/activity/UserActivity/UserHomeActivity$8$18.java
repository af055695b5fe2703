/*
 * Click handler for the reply counter of the shown post. While the counter still shows the text
 * 评论, it opens a CustomEditTextBottomPopup for writing a reply, with the soft keyboard opened
 * automatically. Otherwise it opens FindetailActivity for the post with isShowReply and isHome
 * both set to "1".
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.activity.FindActivity.FindetailActivity;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.ui.PopUpWindow.CustomEditTextBottomPopup;

class UserHomeActivity$8$18 implements View.OnClickListener {
    final UserInfo val$ui;
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$18(UserHomeActivity$8 outer, UserInfo info) {
        this.this$1 = outer;
        this.val$ui = info;
    }

    public void onClick(View view) {
        if (this.this$1.this$0.threadReplynum.getText().toString().equals("评论")) {
            String hint;
            // The hint uses the friend remark name when remarks exist and that name is not empty,
            // and falls back to the nickname otherwise; e.g. a remark name X gives the hint 回复X:.
            if (this.val$ui.getData().getUserFriendRemarks() != null) {
                if (!this.val$ui.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                    hint = "回复" + this.val$ui.getData().getUserFriendRemarks().getRemarkName() + ":";
                } else {
                    hint = "回复" + this.val$ui.getData().getNickname() + ":";
                }
            } else {
                hint = "回复" + this.val$ui.getData().getNickname() + ":";
            }

            ((new XPopup.Builder(this.this$1.this$0)).autoOpenSoftInput(true)).asCustom(new CustomEditTextBottomPopup(this.this$1.this$0, this.val$ui.getData().getForumPostView().getPostId(), "0", hint, this.this$1.this$0.threadReplynum)).show();
        } else {
            this.this$1.this$0.startActivity((new Intent(this.this$1.this$0, FindetailActivity.class)).putExtra("threadId", this.val$ui.getData().getForumPostView().getPostId()).putExtra("isShowReply", "1").putExtra("isHome", "1"));
        }

    }
}
