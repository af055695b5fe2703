/*
 * Realm transaction that saves the captured GroupDisableCache, replacing any stored object with
 * the same primary key, and then writes a confirmation line to the log under tag "33".
 */
package com.obmerel.achat.activity.ChatActivity;

import android.util.Log;

import com.obmerel.achat.bean.GroupDisableCache;

import io.realm.Realm;

class ChatActivity$29$9 implements Realm.Transaction {
    final ChatActivity$29 this$1;
    final GroupDisableCache val$groupDisableCache;

    ChatActivity$29$9(ChatActivity$29 outer, GroupDisableCache cache) {
        this.this$1 = outer;
        this.val$groupDisableCache = cache;
    }

    @Override
    public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(this.val$groupDisableCache);
        // This log line runs only if copyToRealmOrUpdate returned without throwing.
        Log.e("33", "本地存储禁言群组成功");
    }
}
