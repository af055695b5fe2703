/*
 * Receives the outcome of the ad SDK's dislike dialog for the fragment; selection and cancellation
 * are only logged, a refusal is ignored, and no fragment state is changed in any case.
 */
package com.obmerel.achat.fragment.second;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class SecondTabFragment$23 implements TTAdDislike.DislikeInteractionCallback {
   final SecondTabFragment this$0;

   SecondTabFragment$23(SecondTabFragment this$0) {
      this.this$0 = this$0;
   }

   /**
    * The chosen position and value are not used; only the event itself is logged.
    */
   public void onSelected(int position, String value) {
      Log.e("33", "onSelected");
   }

   public void onCancel() {
      Log.e("33", "onCancel");
   }

   public void onRefuse() {
   }
}
