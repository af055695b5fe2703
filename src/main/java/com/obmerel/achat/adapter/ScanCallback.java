/*
 * Receives the QR decoding result for an image that ScanTask downloaded. On success it logs the
 * text and schedules ScanResultRunnable on the current activity's UI thread; on failure it only
 * logs.
 */
package com.obmerel.achat.adapter;

import android.graphics.Bitmap;
import android.util.Log;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.obmerel.achat.common.AppManager;

class ScanCallback implements CodeUtils.AnalyzeCallback {
  final ScanTask scanTask;

  ScanCallback(ScanTask scanTask) {
    this.scanTask = scanTask;
  }

  @Override public void onAnalyzeSuccess(Bitmap bitmap, String result) {
    Log.e("33", "扫描结果:" + bitmap + "  result:" + result);
    AppManager.AppManager.currentActivity().runOnUiThread(new ScanResultRunnable(this, result));
  }

  @Override public void onAnalyzeFailed() {
    Log.e("33", "未识别出二维码");
  }
}
