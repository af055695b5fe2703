/*
 * Countdown timer that refreshes posting progress on each tick and, on expiry, fails all type-1
 * ThreadFabuData of the current user. It gathers their post ids, sets them to type 0 in a Realm
 * transaction, drops matching items from the fta adapter, posts RefreshFabuFail and makes the
 * failure banner visible.
 */
package com.obmerel.achat.fragment.second;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.obmerel.achat.bean.FindThread;
import com.obmerel.achat.bean.ThreadFabuData;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.event.RefreshFabuFail;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class SecondTabFragment$9$7 extends CountDownTimer {
   final SecondTabFragment$9 this$1;

   SecondTabFragment$9$7(SecondTabFragment$9 this$1, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.this$1 = this$1;
   }

   public void onTick(long millisUntilFinished) {
      Log.e("33", "onTick:" + millisUntilFinished);
      this.this$1.this$0.updateFabuProgress();
   }

   public void onFinish() {
      Log.e("33", "onFinish");
      Realm realm = Realm.getDefaultInstance();
      // Results are sorted newest first by createdAt; a missing user_id filters on the empty
      // string.
      RealmResults<ThreadFabuData> threadList = realm.where(ThreadFabuData.class).equalTo("type", 1).equalTo("userId", PreferencesUtils.getString(AppContext.getInstance(), "user_id", "")).findAllSorted("createdAt", Sort.DESCENDING);
      List<String> list = new ArrayList();

      // The ids are copied before the transaction rewrites type, so the removal below uses the ids
      // gathered here.
      for(int i = 0; i < threadList.size(); ++i) {
         list.add(((ThreadFabuData)threadList.get(i)).getPostId());
      }

      realm.executeTransaction(new SecondTabFragment$9$7$1(this, threadList));
      // The instance from getDefaultInstance is closed once the ids and the write are finished.
      realm.close();

      for(int j = 0; j < this.this$1.this$0.fta.getData().size(); ++j) {
         if (list.contains(((FindThread.DataBean.ListBean)this.this$1.this$0.fta.getData().get(j)).getPostId())) {
            this.this$1.this$0.fta.remove(j);
            // Decrementing j keeps the loop from skipping the item that slides into the removed
            // slot; with items X, Y where both match, X goes at j=0, then Y, now at index 0, is
            // checked again.
            --j;
         }
      }

      EventBus.getDefault().post(new RefreshFabuFail());
      this.this$1.this$0.rl_fail_container.setVisibility(View.VISIBLE);
   }
}
