/*
 * Runs SendDownloadTask on a new thread with its own Looper. It loops until the task quits it
 * after the download and hand-off finish.
 */
package com.obmerel.achat.adapter;

import android.os.Handler;
import android.os.Looper;

class SendDownloadThread extends Thread {
  final SendToFriendListener sendListener;

  SendDownloadThread(SendToFriendListener sendListener) {
    this.sendListener = sendListener;
  }

  @Override public void run() {
    Looper.prepare();
    new Handler().post(new SendDownloadTask(this));
    Looper.loop();
  }
}
