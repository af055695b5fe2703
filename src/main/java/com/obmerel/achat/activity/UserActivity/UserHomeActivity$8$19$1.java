/*
 * Sheet item listener that opens ThreadJubaoActivity for the current post, passing its post id as
 * threadId; the index of the tapped item is ignored.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;

import com.obmerel.achat.activity.FindActivity.ThreadJubaoActivity;
import com.obmerel.achat.ui.layout.SheetDialog;

class UserHomeActivity$8$19$1 implements SheetDialog.OnSheetItemClickListener {
    final UserHomeActivity$8$19 this$2;

    UserHomeActivity$8$19$1(UserHomeActivity$8$19 outer) {
        this.this$2 = outer;
    }

    public void onClick(int which) {
        this.this$2.this$1.this$0.startActivity((new Intent(this.this$2.this$1.this$0, ThreadJubaoActivity.class)).putExtra("threadId", this.this$2.val$ui.getData().getForumPostView().getPostId()));
    }
}
