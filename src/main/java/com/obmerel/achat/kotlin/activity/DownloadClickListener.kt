/*
 * Saves the gallery item at the activity's currPosi when clicked. An index past the list end or an
 * empty source string does nothing. Otherwise WRITE_EXTERNAL_STORAGE is requested through
 * RxPermissions, and the result goes to DownloadPermissionConsumer for an image or
 * VideoPermissionConsumer for a video.
 */
package com.obmerel.achat.kotlin.activity

import android.Manifest
import android.app.Activity
import android.view.View
import com.tbruyelle.rxpermissions2.RxPermissions
import com.obmerel.achat.kotlin.bean.ChatPicPreview

class DownloadClickListener(
    val activity: ChatPicPreviewFromChatActivity,
    private val msgListByTotal: MutableList<ChatPicPreview>
) :View.OnClickListener{
    override fun onClick(v: View?) {
        if(activity.currPosi>=msgListByTotal.size){
            return
        }
        // Images are saved from chatPicThumb, which holds the local or remote URI chosen when the
        // gallery was built.
        if(msgListByTotal.get(activity.currPosi).msgType==ChatPicPreview.chatPic){//图片
            val picUrl = msgListByTotal.get(activity.currPosi).chatPicThumb
            if(picUrl==""){
                return
            }
            RxPermissions(activity as Activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(
                DownloadPermissionConsumer(this,picUrl)
            )

        }else{//视频
            val picUrl = msgListByTotal.get(activity.currPosi).chatVideoUrl
            if(picUrl==""){
                return
            }
            RxPermissions(activity as Activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(
                VideoPermissionConsumer(this,picUrl)
            )
        }
    }
}
