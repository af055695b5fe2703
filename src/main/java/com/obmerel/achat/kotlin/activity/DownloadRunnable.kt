/*
 * Runs on DownloadThread's Looper. It downloads the image at the consumer's picUrl, writes it as
 * downpic<randomId>.jpg in external storage, asks the media scanner to index it and shows a
 * success toast. Every failure is logged and shows a failure toast, and the Looper quits at the
 * end so the thread finishes.
 */
package com.obmerel.achat.kotlin.activity

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.util.Log
import com.obmerel.achat.utils.CommonUtils
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * 网络请求线程
 */
class DownloadRunnable(private val downloadThread: DownloadThread) : Runnable {

    override fun run() {
        try {
            val url = URL(downloadThread.consumer.picUrl)
            var conn: HttpURLConnection = url.openConnection() as HttpURLConnection
            // Only the connect timeout is set; no read timeout is given.
            conn.connectTimeout = 6 * 1000//超时时间为6秒
            // Any status other than 200 throws. Like every failure caught below, it is logged
            // and a failure toast shows.
            if (conn.responseCode == 200) {//正常响应
                val inStream = conn.inputStream
                // One randomId builds both the written path and the scanned path, so both name the
                // same file.
                val randomId = CommonUtils.getRandomId()
                CommonUtils.readAsFile(inStream, File(Environment.getExternalStorageDirectory().toString()+"/downpic$randomId.jpg"))
                val file = File(Environment.getExternalStorageDirectory().toString() + "/downpic" + randomId + ".jpg")
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                downloadThread.consumer.listener.activity.sendBroadcast(intent)
                CommonUtils.comThreadToast(downloadThread.consumer.listener.activity,"已保存至相册")


            } else {
            throw RuntimeException("请求url失败")
            }
        } catch (e: MalformedURLException) {
            Log.e("33","异常1:$e")
            CommonUtils.comThreadToast(downloadThread.consumer.listener.activity,"保存失败")
        } catch (e: IOException) {
            Log.e("33","异常2:$e")
            CommonUtils.comThreadToast(downloadThread.consumer.listener.activity,"保存失败")
        } catch (e: Exception) {
            Log.e("33","异常3:$e")
            CommonUtils.comThreadToast(downloadThread.consumer.listener.activity,"保存失败")
        }
        // Runs after success and after every caught failure, ending DownloadThread's loop.
        Looper.myLooper()?.quit()
    }
}
