package com.obmerel.achat.kotlin.activity

import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.obmerel.achat.ui.PopUpWindow.DownloadPopup
import com.obmerel.achat.utils.CommonUtils
import io.reactivex.functions.Consumer
import java.io.File

/**
 * 保存视频
 */
class VideoPermissionConsumer(val listener: DownloadClickListener,val picUrl:String): Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        if(!t!!){
            CommonUtils.comToast(listener.activity,"请在设置中开启存储权限")
        }else{
            if(picUrl.contains("http")){
                XPopup.Builder(listener.activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).popupAnimation(
                    PopupAnimation.NoAnimation)
                    .asCustom(
                        DownloadPopup(
                            listener.activity,
                            picUrl
                        )
                    ).show()
            }else{
                // randomId is taken before the thread starts and reused for both the copy target
                // and the scanned file.
                val randomId = CommonUtils.getRandomId()
                Thread {
                    CommonUtils.copyFile(picUrl.replace("file://",""),Environment.getExternalStorageDirectory().toString() +"/msgvideo"+randomId+".mp4")
                    val it = File(Environment.getExternalStorageDirectory().toString() + "/msgvideo"+randomId+".mp4")
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(it)
                    listener.activity.sendBroadcast(intent)
                    CommonUtils.comThreadToast(listener.activity,"已保存至相册")
                }.start()
            }
        }
    }
}
