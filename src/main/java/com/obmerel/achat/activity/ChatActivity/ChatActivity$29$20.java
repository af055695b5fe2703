/*
 * Another click target for the same notice page: it starts CommonWebActivity with the group notice
 * address under the "url" extra.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.view.View;

import com.obmerel.achat.activity.WebActivity.CommonWebActivity;

class ChatActivity$29$20 implements View.OnClickListener {
    final ChatActivity$29 this$1;

    ChatActivity$29$20(ChatActivity$29 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(View view) {
        // The enclosing ChatActivity acts as context and launcher, so the web page opens on top of
        // the chat.
        this.this$1.this$0.startActivity((new Intent(this.this$1.this$0, CommonWebActivity.class)).putExtra("url", "http://groupinfo.example/groupnotice.html"));
    }
}
