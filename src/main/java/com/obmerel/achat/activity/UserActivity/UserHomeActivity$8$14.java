/*
 * Click handler for a post image: opens PicThreadDetailActivity with the list from
 * UserHomeActivity.access$600 as picUrlList and the path of the first attachment as picUrl.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;

import com.obmerel.achat.activity.FindActivity.PicThreadDetailActivity;
import com.obmerel.achat.bean.UserInfo;

import java.io.Serializable;

class UserHomeActivity$8$14 implements View.OnClickListener {
    final UserInfo val$ui;
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$14(UserHomeActivity$8 outer, UserInfo info) {
        this.this$1 = outer;
        this.val$ui = info;
    }

    public void onClick(View view) {
        // Attachment 0 is taken no matter what was tapped; an empty attachment list makes get(0)
        // throw.
        this.this$1.this$0.startActivity((new Intent(this.this$1.this$0, PicThreadDetailActivity.class)).putExtra("picUrlList", (Serializable) UserHomeActivity.access$600(this.this$1.this$0)).putExtra("picUrl", ((UserInfo.DataBean.forumPostViewBean.PostAttachBean) this.val$ui.getData().getForumPostView().getPostAttach().get(0)).getAttachPath()));
        // Passing 0, 0 suppresses the enter and exit animations.
        this.this$1.this$0.overridePendingTransition(0, 0);
    }
}
