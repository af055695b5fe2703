/*
 * Gives SaveTask a background thread with its own Looper. It prepares the looper, posts the task,
 * and blocks in loop() until the task quits it.
 */
package com.obmerel.achat.adapter;

import android.os.Handler;
import android.os.Looper;

class SaveThread extends Thread {
  final SaveListener saveListener;

  SaveThread(SaveListener saveListener) {
    this.saveListener = saveListener;
  }

  @Override public void run() {
    Looper.prepare();
    new Handler().post(new SaveTask(this));
    Looper.loop();
  }
}
