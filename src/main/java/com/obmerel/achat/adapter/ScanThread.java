/*
 * Runs ScanTask on a new thread with its own Looper. It holds the long-pressed position and the
 * sheet dialog that a successful scan adds its item to. loop() returns once the task quits the
 * looper.
 */
package com.obmerel.achat.adapter;

import android.os.Handler;
import android.os.Looper;

import com.obmerel.achat.ui.layout.SheetDialog;

class ScanThread extends Thread {
  final LongClickListener longClickListener;
  final int position;
  final SheetDialog dialog;

  ScanThread(LongClickListener longClickListener, int position, SheetDialog dialog) {
    this.longClickListener = longClickListener;
    this.position = position;
    this.dialog = dialog;
  }

  @Override public void run() {
    Looper.prepare();
    new Handler().post(new ScanTask(this));
    Looper.loop();
  }
}
