/*
 * Item-click handler for another adapter of post images; like the one above, it opens
 * PicThreadDetailActivity with the full picture list and the tapped attachment's path.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.activity.FindActivity.PicThreadDetailActivity;
import com.obmerel.achat.bean.UserInfo;

import java.io.Serializable;

class UserHomeActivity$8$16 implements BaseQuickAdapter.OnItemClickListener {
    final UserInfo val$ui;
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$16(UserHomeActivity$8 outer, UserInfo info) {
        this.this$1 = outer;
        this.val$ui = info;
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 2 in the adapter selects attachment 2, so both lists must stay aligned or the
        // wrong picture opens first.
        this.this$1.this$0.startActivity((new Intent(this.this$1.this$0, PicThreadDetailActivity.class)).putExtra("picUrlList", (Serializable) UserHomeActivity.access$600(this.this$1.this$0)).putExtra("picUrl", ((UserInfo.DataBean.forumPostViewBean.PostAttachBean) this.val$ui.getData().getForumPostView().getPostAttach().get(position)).getAttachPath()));
        // Passing 0, 0 removes the enter and exit animations.
        this.this$1.this$0.overridePendingTransition(0, 0);
    }
}
