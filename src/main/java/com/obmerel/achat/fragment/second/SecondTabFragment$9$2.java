/*
 * Preload listener for a native video ad that only logs the outcome; a failed cache logs the SDK's
 * code and message so the cause shows up in the log.
 */
package com.obmerel.achat.fragment.second;

import android.util.Log;

import com.qq.e.ads.nativ.VideoPreloadListener;

class SecondTabFragment$9$2 implements VideoPreloadListener {
   final SecondTabFragment$9 this$1;

   SecondTabFragment$9$2(SecondTabFragment$9 this$1) {
      this.this$1 = this$1;
   }

   public void onVideoCached() {
      Log.e("33", "onVideoCached");
   }

   public void onVideoCacheFailed(int i, String s) {
      Log.e("33", "onVideoCacheFailed i:" + i + "  s" + s);
   }
}
