/*
 * Adds a "识别二维码" (recognize QR code) item to the open sheet dialog once a local image yields a QR
 * result. It runs on the UI thread and keeps the decoded text for the item's click.
 */
package com.obmerel.achat.adapter;

import com.obmerel.achat.ui.layout.SheetDialog;

class LocalScanResultRunnable implements Runnable {
  final LocalScanCallback localScanCallback;
  final String result;

  LocalScanResultRunnable(LocalScanCallback localScanCallback, String result) {
    this.localScanCallback = localScanCallback;
    this.result = result;
  }

  @Override public void run() {
    localScanCallback.dialog.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black,
        new LocalScanResultItemClick(this));
  }
}
