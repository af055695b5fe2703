/*
 * Media listener for a native video ad shown in the fragment; it only writes a log line for each
 * playback stage and never touches fragment state.
 */
package com.obmerel.achat.fragment.second;

import android.util.Log;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

class SecondTabFragment$9$1 implements NativeADMediaListener {
   final SecondTabFragment$9 this$1;

   SecondTabFragment$9$1(SecondTabFragment$9 this$1) {
      this.this$1 = this$1;
   }

   public void onVideoInit() {
      Log.e("33", "second onVideoInit: ");
   }

   public void onVideoLoading() {
      Log.e("33", "second onVideoLoading: ");
   }

   public void onVideoReady() {
      Log.e("33", "second onVideoReady: ");
   }

   public void onVideoStart() {
      Log.e("33", "second onVideoStart: ");
   }

   public void onVideoPause() {
      Log.e("33", "second onVideoPause: ");
   }

   /**
    * Stop events are not logged, unlike the other playback stages.
    */
   public void onVideoStop() {
   }

   public void onVideoCompleted() {
      Log.e("33", "second onVideoCompleted: ");
   }

   /**
    * The AdError details are not included in the log line, so only the fact of the failure is
    * recorded.
    */
   public void onVideoError(AdError error) {
      Log.e("33", "second onVideoError: ");
   }

   public void onVideoResume() {
      Log.e("33", "second onVideoResume: ");
   }

   /**
    * The reported duration is received but not logged.
    */
   public void onVideoLoaded(int videoDuration) {
      Log.e("33", "second onVideoLoaded: ");
   }

   public void onVideoClicked() {
   }
}
