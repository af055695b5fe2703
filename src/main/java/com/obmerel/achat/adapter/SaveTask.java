/*
 * Downloads a remote image attachment into external storage, asks the media scanner to index it
 * and toasts the outcome. It runs on SaveThread's looper and quits that looper at the end, after
 * success or failure alike.
 */
package com.obmerel.achat.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.obmerel.achat.utils.CommonUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SaveTask implements Runnable {
  final SaveThread saveThread;

  SaveTask(SaveThread saveThread) {
    this.saveThread = saveThread;
  }

  @Override public void run() {
    try {
      URL url = new URL(saveThread.saveListener.longClickListener.adListener.item.getPostAttach()
          .get(saveThread.saveListener.position)
          .getAttachPath());
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      // The 6000 ms limit applies to connecting only.
      conn.setConnectTimeout(6000);
      if (conn.getResponseCode() == 200) {
        InputStream is = conn.getInputStream();
        // The random id keeps names apart, e.g. id "abc" gives <external storage>/downpicabc.jpg,
        // a file directly in the storage root. The same path is built again below for the scan
        // request.
        String downImageName = CommonUtils.getRandomId();
        CommonUtils.readAsFile(is, new File(
            Environment.getExternalStorageDirectory() + "/downpic" + downImageName + ".jpg"));
        File file = new File(
            Environment.getExternalStorageDirectory() + "/downpic" + downImageName + ".jpg");
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        saveThread.saveListener.longClickListener.adListener.adapter.mContext.sendBroadcast(
            intent);
        // This runs on SaveThread's looper, not the UI thread, so the thread variant of the toast
        // helper is used.
        CommonUtils.comThreadToast(
            saveThread.saveListener.longClickListener.adListener.adapter.mContext, "已保存至相册");
      } else {
        // Non-200 responses end in the catch below, which logs and shows a toast.
        throw new RuntimeException("请求url失败");
      }
    } catch (Exception e) {
      Log.e("33", "异常3:" + e.toString());
      CommonUtils.comThreadToast(
          saveThread.saveListener.longClickListener.adListener.adapter.mContext, "保存失败");
    }
    // Quitting lets Looper.loop() in SaveThread.run return so the thread ends; this task is the
    // only work posted to that looper.
    Looper.myLooper().quit();
  }
}
