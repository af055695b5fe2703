/*
 * Receives the QR decoding result for a local image file. On success it logs the text and hands it
 * to LocalScanResultRunnable on the current activity's UI thread; on failure it only logs.
 */
package com.obmerel.achat.adapter;

import android.graphics.Bitmap;
import android.util.Log;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.ui.layout.SheetDialog;

class LocalScanCallback implements CodeUtils.AnalyzeCallback {
  final LongClickListener longClickListener;
  final SheetDialog dialog;

  LocalScanCallback(LongClickListener longClickListener, SheetDialog dialog) {
    this.longClickListener = longClickListener;
    this.dialog = dialog;
  }

  @Override public void onAnalyzeSuccess(Bitmap bitmap, String result) {
    Log.e("33", "扫描结果:" + bitmap + "  result:" + result);
    // The runnable changes the sheet dialog, a view, so it is posted to the UI thread rather than
    // run here.
    AppManager.AppManager.currentActivity().runOnUiThread(new LocalScanResultRunnable(this, result));
  }

  @Override public void onAnalyzeFailed() {
    Log.e("33", "未识别出二维码");
  }
}
