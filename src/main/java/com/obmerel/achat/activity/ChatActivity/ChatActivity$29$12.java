/*
 * Realm transaction that writes the captured GroupDisableCache, inserting it or replacing a stored
 * object with the same primary key.
 */
package com.obmerel.achat.activity.ChatActivity;

import com.obmerel.achat.bean.GroupDisableCache;

import io.realm.Realm;

class ChatActivity$29$12 implements Realm.Transaction {
    final ChatActivity$29 this$1;
    final GroupDisableCache val$groupDisableCache;

    ChatActivity$29$12(ChatActivity$29 outer, GroupDisableCache cache) {
        this.this$1 = outer;
        this.val$groupDisableCache = cache;
    }

    @Override
    public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(this.val$groupDisableCache);
    }
}
