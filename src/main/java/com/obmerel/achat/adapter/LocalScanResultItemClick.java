/*
 * Runs when the user taps the "识别二维码" item added after a local image decodes. It passes the
 * decoded text through the listener chain to the adapter's parseQrResult.
 */
package com.obmerel.achat.adapter;

import com.obmerel.achat.ui.layout.SheetDialog;

class LocalScanResultItemClick implements SheetDialog.OnSheetItemClickListener {
  final LocalScanResultRunnable resultRunnable;

  LocalScanResultItemClick(LocalScanResultRunnable resultRunnable) {
    this.resultRunnable = resultRunnable;
  }

  @Override public void onClick(int which) {
    resultRunnable.localScanCallback.longClickListener.adListener.adapter.parseQrResult(
        resultRunnable.result);
  }
}
