/*
 * Handles the choice made in the three-item copy menu that the long-press handler shows for post
 * content containing brackets. Position 0 copies the text between the first [ and the first ],
 * position 1 copies the whole content, and any other position opens CopyContentActivity with the
 * content; every path then restores the white background of threadContext.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.obmerel.achat.activity.FindActivity.CopyContentActivity;

class UserHomeActivity$8$13$1 implements OnSelectListener {
    final UserHomeActivity$8$13 this$2;

    UserHomeActivity$8$13$1(UserHomeActivity$8$13 outer) {
        this.this$2 = outer;
    }

    public void onSelect(int position, String text) {
        ClipboardManager clipboard;
        if (position == 0) {
            // Example: content ab[xyz]cd gives indexOf("[") = 2 and indexOf("]") = 6, so
            // substring(3, 6) yields xyz.
            text = this.this$2.val$ui.getData().getForumPostView().getContent().substring(1 + this.this$2.val$ui.getData().getForumPostView().getContent().indexOf("["), this.this$2.val$ui.getData().getForumPostView().getContent().indexOf("]"));
            clipboard = (ClipboardManager) this.this$2.this$1.this$0.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            this.this$2.this$1.this$0.showToastMsg("复制分享url成功!");
        } else if (position == 1) {
            clipboard = (ClipboardManager) this.this$2.this$1.this$0.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(this.this$2.val$ui.getData().getForumPostView().getContent());
            this.this$2.this$1.this$0.showToastMsg("复制内容成功!");
        } else {
            this.this$2.this$1.this$0.startActivity((new Intent(this.this$2.this$1.this$0, CopyContentActivity.class)).putExtra("copyContent", this.this$2.val$ui.getData().getForumPostView().getContent()));
        }

        // The long-press handler greyed this view when the menu opened; resetting it here removes
        // that highlight once an option is picked.
        if (this.this$2.this$1.this$0.threadContext != null) {
            this.this$2.this$1.this$0.threadContext.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }
}
