/*
 * Sheet item listener that asks for confirmation before deleting the current post, showing an
 * XPopup confirm dialog whose confirm action is UserHomeActivity$8$19$2$1 and whose callback is
 * UserHomeActivity$8$19$2$2.
 */
package com.obmerel.achat.activity.UserActivity;

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.ui.layout.SheetDialog;

class UserHomeActivity$8$19$2 implements SheetDialog.OnSheetItemClickListener {
    final UserHomeActivity$8$19 this$2;

    UserHomeActivity$8$19$2(UserHomeActivity$8$19 outer) {
        this.this$2 = outer;
    }

    public void onClick(int which) {
        ((new XPopup.Builder(this.this$2.this$1.this$0)).setPopupCallback(new UserHomeActivity$8$19$2$2(this))).asConfirm("确认删除该帖子吗?", "删除后不可恢复哦", "取消", "确定", new UserHomeActivity$8$19$2$1(this), null, false).show();
    }
}
