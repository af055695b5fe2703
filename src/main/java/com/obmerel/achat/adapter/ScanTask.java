/*
 * Downloads a remote image attachment to external storage as downpic<random id>.jpg, then runs QR
 * decoding on the saved file, with ScanCallback receiving the result. It runs on ScanThread's
 * looper and quits it when done.
 */
package com.obmerel.achat.adapter;

import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.obmerel.achat.utils.CommonUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ScanTask implements Runnable {
  final ScanThread scanThread;

  ScanTask(ScanThread scanThread) {
    this.scanThread = scanThread;
  }

  @Override public void run() {
    try {
      URL url = new URL(scanThread.longClickListener.adListener.item.getPostAttach()
          .get(scanThread.position)
          .getAttachPath());
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setConnectTimeout(6000);
      if (conn.getResponseCode() == 200) {
        InputStream is = conn.getInputStream();
        String downImageName = CommonUtils.getRandomId();
        CommonUtils.readAsFile(is, new File(
            Environment.getExternalStorageDirectory() + "/downpic" + downImageName + ".jpg"));
        CodeUtils.analyzeBitmap(
            Environment.getExternalStorageDirectory() + "/downpic" + downImageName + ".jpg",
            new ScanCallback(this));
      } else {
        // Any status other than 200 is thrown so the catch below logs it. Unlike saving or
        // sending, a failed scan shows nothing to the user.
        throw new RuntimeException("请求url失败");
      }
    } catch (Exception e) {
      Log.e("33", "异常3:" + e.toString());
    }
    // This runs after both success and failure, so ScanThread always gets to leave its loop.
    Looper.myLooper().quit();
  }
}
