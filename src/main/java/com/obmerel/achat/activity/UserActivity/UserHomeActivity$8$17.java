/*
 * Click handler for the like button of the shown post. It throttles taps with a timestamp read
 * through access$800 and written through access$802: the first tap, or any tap more than 500 ms
 * after the last accepted one, toggles the like, while faster taps only show a toast. A toggle
 * updates the icon and the count label at once, then calls access$900 when the post was not liked,
 * or postFindThumb when it was.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.UserInfo;

class UserHomeActivity$8$17 implements View.OnClickListener {
    final UserInfo val$ui;
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$17(UserHomeActivity$8 outer, UserInfo info) {
        this.this$1 = outer;
        this.val$ui = info;
    }

    public void onClick(View view) {
        // A stored time of 0 means no tap has been accepted yet, so the first tap skips the 500 ms
        // check.
        if (UserHomeActivity.access$800(this.this$1.this$0) == 0L) {
            int count;
            // getAlreadyLike() of "0" means the post is not liked yet, so this branch likes it;
            // the bean field itself is not changed here.
            if (this.val$ui.getData().getForumPostView().getAlreadyLike().equals("0")) {
                YoYo.with(Techniques.Pulse).duration(500L).repeat(1).playOn(this.this$1.this$0.find_thumb_container);
                this.this$1.this$0.threadThumbimg.setImageResource(R.mipmap.btn_like);
                // The label shows 赞 instead of 0, so going from no likes to one replaces it with
                // 1; otherwise the shown number is parsed and raised, e.g. 4 becomes 5.
                if (this.this$1.this$0.threadThumbnum.getText().toString().equals("赞")) {
                    this.this$1.this$0.threadThumbnum.setText("1");
                } else {
                    count = 1 + Integer.parseInt(this.this$1.this$0.threadThumbnum.getText().toString());
                    this.this$1.this$0.threadThumbnum.setText(count + "");
                }

                UserHomeActivity.access$900(this.this$1.this$0, this.val$ui.getData().getForumPostView());
            } else {
                this.this$1.this$0.threadThumbimg.setImageResource(R.mipmap.btn_unlike);
                // Unliking mirrors this: a count of 1 turns back into the 赞 label, and any other
                // number is lowered, e.g. 5 becomes 4.
                if (this.this$1.this$0.threadThumbnum.getText().toString().equals("1")) {
                    this.this$1.this$0.threadThumbnum.setText("赞");
                } else {
                    count = Integer.parseInt(this.this$1.this$0.threadThumbnum.getText().toString()) - 1;
                    this.this$1.this$0.threadThumbnum.setText(count + "");
                }

                this.this$1.this$0.postFindThumb(this.val$ui.getData().getForumPostView());
            }

            // Recording the accepted tap time starts the next 500 ms window.
            UserHomeActivity.access$802(this.this$1.this$0, System.currentTimeMillis());
        } else if (System.currentTimeMillis() - UserHomeActivity.access$800(this.this$1.this$0) > 500L) {
            int count;
            if (this.val$ui.getData().getForumPostView().getAlreadyLike().equals("0")) {
                YoYo.with(Techniques.Pulse).duration(500L).repeat(1).playOn(this.this$1.this$0.find_thumb_container);
                this.this$1.this$0.threadThumbimg.setImageResource(R.mipmap.btn_like);
                if (this.this$1.this$0.threadThumbnum.getText().toString().equals("赞")) {
                    this.this$1.this$0.threadThumbnum.setText("1");
                } else {
                    count = 1 + Integer.parseInt(this.this$1.this$0.threadThumbnum.getText().toString());
                    this.this$1.this$0.threadThumbnum.setText(count + "");
                }

                UserHomeActivity.access$900(this.this$1.this$0, this.val$ui.getData().getForumPostView());
            } else {
                this.this$1.this$0.threadThumbimg.setImageResource(R.mipmap.btn_unlike);
                if (this.this$1.this$0.threadThumbnum.getText().toString().equals("1")) {
                    this.this$1.this$0.threadThumbnum.setText("赞");
                } else {
                    count = Integer.parseInt(this.this$1.this$0.threadThumbnum.getText().toString()) - 1;
                    this.this$1.this$0.threadThumbnum.setText(count + "");
                }

                this.this$1.this$0.postFindThumb(this.val$ui.getData().getForumPostView());
            }

            UserHomeActivity.access$802(this.this$1.this$0, System.currentTimeMillis());
        } else {
            this.this$1.this$0.showToastMsg("服务器需要喘口气,等会再试试");
        }

    }
}
