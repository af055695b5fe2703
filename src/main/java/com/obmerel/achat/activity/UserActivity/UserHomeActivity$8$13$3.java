/*
 * Handles the choice made in the two-item copy menu shown for post content without brackets:
 * position 0 copies the full content to the clipboard and confirms with a toast, and any other
 * position opens CopyContentActivity with the content.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.obmerel.achat.activity.FindActivity.CopyContentActivity;

class UserHomeActivity$8$13$3 implements OnSelectListener {
    final UserHomeActivity$8$13 this$2;

    UserHomeActivity$8$13$3(UserHomeActivity$8$13 outer) {
        this.this$2 = outer;
    }

    public void onSelect(int position, String text) {
        if (position == 0) {
            ClipboardManager clipboard = (ClipboardManager) this.this$2.this$1.this$0.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(this.this$2.val$ui.getData().getForumPostView().getContent());
            this.this$2.this$1.this$0.showToastMsg("复制内容成功!");
        } else {
            this.this$2.this$1.this$0.startActivity((new Intent(this.this$2.this$1.this$0, CopyContentActivity.class)).putExtra("copyContent", this.this$2.val$ui.getData().getForumPostView().getContent()));
        }

        // Runs after either branch to clear the grey highlight that the long-press handler put on
        // threadContext.
        if (this.this$2.this$1.this$0.threadContext != null) {
            this.this$2.this$1.this$0.threadContext.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }
}
