/*
 * Downloads a remote image attachment to external storage, wraps the saved file in an ImageMessage
 * and stores it in GlobalBaseValue.imageMessage, then opens ShareMsgInfoFromFindActivity. The
 * intent carries no extras, so the message is handed over only through that static field. The task
 * runs on SendDownloadThread's looper and quits it at the end, whether the download worked or
 * failed.
 */
package com.obmerel.achat.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoFromFindActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;

import io.rong.message.ImageMessage;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SendDownloadTask implements Runnable {
  final SendDownloadThread downloadThread;

  SendDownloadTask(SendDownloadThread downloadThread) {
    this.downloadThread = downloadThread;
  }

  @Override public void run() {
    try {
      URL url = new URL(downloadThread.sendListener.longClickListener.adListener.item.getPostAttach()
          .get(downloadThread.sendListener.position)
          .getAttachPath());
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setConnectTimeout(6000);
      if (conn.getResponseCode() == 200) {
        InputStream is = conn.getInputStream();
        String downImageName = CommonUtils.getRandomId();
        CommonUtils.readAsFile(is, new File(
            Environment.getExternalStorageDirectory() + "/downpic" + downImageName + ".jpg"));
        // The same local file URI is passed for both arguments and again to setLocalUri.
        // setRemoteUri then records the original attachment URL, so the message refers to both the
        // saved copy and its source.
        ImageMessage imageMessage = ImageMessage.obtain(Uri.parse(
            "file://" + Environment.getExternalStorageDirectory() + "/downpic" + downImageName
                + ".jpg"), Uri.parse(
            "file://" + Environment.getExternalStorageDirectory() + "/downpic" + downImageName
                + ".jpg"));
        imageMessage.setLocalUri(Uri.parse(
            "file://" + Environment.getExternalStorageDirectory() + "/downpic" + downImageName
                + ".jpg"));
        imageMessage.setRemoteUri(Uri.parse(
            downloadThread.sendListener.longClickListener.adListener.item.getPostAttach()
                .get(downloadThread.sendListener.position)
                .getAttachPath()));
        // A later share overwrites this field, so only the latest prepared message is held.
        GlobalBaseValue.imageMessage = imageMessage;

        // With no current activity, the file stays saved and the field stays set, but no screen
        // opens and no toast is shown.
        if (AppManager.AppManager.currentActivity() != null) {
          Intent intent =
              new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          AppManager.AppManager.currentActivity().startActivity(intent);
          AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up,
              R.anim.anim_hold);
        }
      } else {
        throw new RuntimeException("请求url失败");
      }
    } catch (Exception e) {
      // Bad URLs, I/O errors and any status other than 200 are logged and shown to the user.
      Log.e("33", "异常3:" + e.toString());
      CommonUtils.comThreadToast(AppManager.AppManager.currentActivity(), "分享失败");
    }
    Looper.myLooper().quit();
  }
}
