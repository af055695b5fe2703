/*
 * Receives native ad events and logs each one under tag "33": exposure, click, status change, and
 * error code with message. It also carries the adapter and the current post, which the long-press,
 * scan, save, share and collect handlers all reach through it.
 */
package com.obmerel.achat.adapter;

import android.util.Log;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;
import com.obmerel.achat.bean.FindThread;

class AdListener implements NativeADEventListener {

  final FindThreadAdapter adapter;

  // Post whose attachments the long-press handlers work on
  FindThread.DataBean.ListBean item;

  AdListener(FindThreadAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onADExposed() {
    Log.e("33", "广告曝光");
  }

  @Override public void onADClicked() {
    Log.e("33", "广告被点击");
  }

  @Override public void onADError(AdError error) {
    Log.e("33",
        "错误回调 error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
  }

  @Override public void onADStatusChanged() {
    Log.e("33", "广告状态变化");
  }
}
