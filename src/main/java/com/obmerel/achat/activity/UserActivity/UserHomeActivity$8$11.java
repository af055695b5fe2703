/*
 * Link-click handler for an ExpandableTextView: mention links and other link types do nothing,
 * while self-defined links whose content contains weblink open CommonWebActivity with the text
 * after the first seven characters as the url extra.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.util.Log;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;

class UserHomeActivity$8$11 implements ExpandableTextView.OnLinkClickListener {
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$11(UserHomeActivity$8 outer) {
        this.this$1 = outer;
    }

    public void onLinkClickListener(LinkType type, String content, String selfContent) {
        if (type.equals(LinkType.MENTION_TYPE)) {
            ;
        } else if (type.equals(LinkType.SELF) && selfContent.contains("weblink")) {
            Log.e("33", "链接:" + selfContent.substring(7, selfContent.length()));
            // strip the 7-character "weblink" prefix
            String link = selfContent.substring(7, selfContent.length());
            if (link.equals("") || link.contains("http")) {
                selfContent = link;
            } else {
                selfContent = "http://" + link;
            }

            this.this$1.this$0.startActivity((new Intent(this.this$1.this$0, CommonWebActivity.class)).putExtra("url", selfContent));
        }

    }
}
