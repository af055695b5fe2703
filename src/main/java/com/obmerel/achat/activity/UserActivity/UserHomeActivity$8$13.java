/*
 * Long-press handler on the post content that greys threadContext and offers a copy menu through
 * XPopup. Content containing both [ and ] gets a three-item list handled by
 * UserHomeActivity$8$13$1; other content gets a two-item list handled by UserHomeActivity$8$13$3.
 * Each list's popup callback restores the white background when it closes.
 */
package com.obmerel.achat.activity.UserActivity;

import android.graphics.Color;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.bean.UserInfo;

class UserHomeActivity$8$13 implements View.OnLongClickListener {
    final UserInfo val$ui;
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$13(UserHomeActivity$8 outer, UserInfo info) {
        this.this$1 = outer;
        this.val$ui = info;
    }

    public boolean onLongClick(View view) {
        String[] items;
        // Empty content shows no menu and leaves the background unchanged.
        if (!this.val$ui.getData().getForumPostView().getContent().equals("")) {
            if (this.this$1.this$0.threadContext != null) {
                this.this$1.this$0.threadContext.setBackgroundColor(Color.parseColor("#E7E7E7"));
            }

            if (this.val$ui.getData().getForumPostView().getContent().contains("[") && this.val$ui.getData().getForumPostView().getContent().contains("]")) {
                items = new String[]{"复制分享url", "复制内容", "自由复制"};
                ((new XPopup.Builder(this.this$1.this$0)).setPopupCallback(new UserHomeActivity$8$13$2(this))).asCenterList((String) null, items, new int[0], new UserHomeActivity$8$13$1(this)).show();
            } else {
                items = new String[]{"复制内容", "自由复制"};
                ((new XPopup.Builder(this.this$1.this$0)).setPopupCallback(new UserHomeActivity$8$13$4(this))).asCenterList((String) null, items, new int[0], new UserHomeActivity$8$13$3(this)).show();
            }
        }

        // Returning true consumes the long press in every case, so no regular click fires after
        // it.
        return true;
    }
}
