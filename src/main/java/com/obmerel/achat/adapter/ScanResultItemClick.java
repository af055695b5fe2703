/*
 * Runs when the user taps the "识别二维码" item added for a downloaded image. It passes the decoded
 * text along the scan chain to the adapter's parseQrResult.
 */
package com.obmerel.achat.adapter;

import com.obmerel.achat.ui.layout.SheetDialog;

class ScanResultItemClick implements SheetDialog.OnSheetItemClickListener {
  final ScanResultRunnable resultRunnable;

  ScanResultItemClick(ScanResultRunnable resultRunnable) {
    this.resultRunnable = resultRunnable;
  }

  @Override public void onClick(int which) {
    resultRunnable.scanCallback.scanTask.scanThread.longClickListener.adListener.adapter.parseQrResult(
        resultRunnable.result);
  }
}
