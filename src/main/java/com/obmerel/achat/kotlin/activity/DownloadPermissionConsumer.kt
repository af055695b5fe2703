/*
 * Handles the storage-permission result for an image. A denial shows a toast asking for the
 * permission in settings. When granted, a source containing http is downloaded on a
 * DownloadThread, and any other source is sent as a file to the media scanner and reported as
 * saved.
 */
package com.obmerel.achat.kotlin.activity

import android.content.Intent
import android.net.Uri
import com.obmerel.achat.utils.CommonUtils
import io.reactivex.functions.Consumer
import java.io.File

class DownloadPermissionConsumer(val listener: DownloadClickListener,val picUrl:String): Consumer<Boolean> {

    override fun accept(t: Boolean?) {
        if(!t!!){
            CommonUtils.comToast(listener.activity,"请在设置中开启存储权限")
        }else{
            if(picUrl.contains("http")){
                val mThread = DownloadThread(this)
                mThread.start()
            }else{
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(File(picUrl))
                listener.activity.sendBroadcast(intent)
                CommonUtils.comToast(listener.activity,"已保存至相册")
            }
        }
    }
}
