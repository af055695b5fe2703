/*
 * Realm transaction that deletes every object in the captured result set val$threadList from the
 * database.
 */
package com.obmerel.achat.activity.ChatActivity;

import io.realm.Realm;
import io.realm.RealmResults;

class ChatActivity$29$14 implements Realm.Transaction {
    final ChatActivity$29 this$1;
    final RealmResults val$threadList;

    ChatActivity$29$14(ChatActivity$29 outer, RealmResults results) {
        this.this$1 = outer;
        this.val$threadList = results;
    }

    @Override
    public void execute(Realm realm) {
        // Realm hands this callback a write transaction, which the deletion requires.
        this.val$threadList.deleteAllFromRealm();
    }
}
