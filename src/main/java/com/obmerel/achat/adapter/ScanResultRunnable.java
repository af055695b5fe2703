/*
 * On the UI thread, adds a "识别二维码" item to the long-press sheet dialog held by ScanThread. It
 * keeps the decoded QR text for ScanResultItemClick.
 */
package com.obmerel.achat.adapter;

import com.obmerel.achat.ui.layout.SheetDialog;

class ScanResultRunnable implements Runnable {
  final ScanCallback scanCallback;
  final String result;

  ScanResultRunnable(ScanCallback scanCallback, String result) {
    this.scanCallback = scanCallback;
    this.result = result;
  }

  @Override public void run() {
    scanCallback.scanTask.scanThread.dialog.addItemShow("识别二维码",
        SheetDialog.SheetItemColor.Black, new ScanResultItemClick(this));
  }
}
