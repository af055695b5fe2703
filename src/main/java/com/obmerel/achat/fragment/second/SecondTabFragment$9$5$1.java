/*
 * Realm transaction body that sets type to 0 on every ThreadFabuData in the captured results; it
 * only works when run through executeTransaction, since Realm writes need an open write
 * transaction.
 */
package com.obmerel.achat.fragment.second;

import com.obmerel.achat.bean.ThreadFabuData;

import io.realm.Realm;
import io.realm.RealmResults;

class SecondTabFragment$9$5$1 implements Realm.Transaction {
   final SecondTabFragment$9$5 this$2;
   final RealmResults val$threadList;

   SecondTabFragment$9$5$1(SecondTabFragment$9$5 this$2, RealmResults threadList) {
      this.this$2 = this$2;
      this.val$threadList = threadList;
   }

   public void execute(Realm realm) {
      for(int i = 0; i < this.val$threadList.size(); ++i) {
         ((ThreadFabuData)this.val$threadList.get(i)).setType(0);
      }

   }
}
