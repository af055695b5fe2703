/*
 * Describes one image or video entry for preview, typed by msgType as chatPic or chatVideo, and
 * can be passed between Android components as a Parcelable. Only the id, type, thumbnail and video
 * URL go through the parcel. Duration, sender id and both message objects come back at their
 * defaults on the recreated copy.
 */
package com.obmerel.achat.kotlin.bean

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

import io.rong.message.ImageMessage
import io.rong.message.SightMessage

/**
 * 预览图片实体或者视频实体
 */
class ChatPicPreview() :MultiItemEntity, Parcelable {
    var chatMsgId = 0//消息id
    var msgType = 0//类型
    var chatPicThumb = ""//缩略图
    var chatVideoUrl = ""//视频
    var chatVideoDur = 0//视频时长
    var chatSenderId = ""//发送者id

    var msgEnity: SightMessage? = null//小视频消息
    var msgEnityPic: ImageMessage? = null//图片消息

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. A null string read back becomes empty.
     */
    constructor(parcel: Parcel) : this() {
        chatMsgId = parcel.readInt()
        msgType = parcel.readInt()
        chatPicThumb = parcel.readString()?:""
        chatVideoUrl = parcel.readString()?:""
    }

    override fun getItemType(): Int {//覆写
        return msgType
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chatMsgId)
        parcel.writeInt(msgType)
        parcel.writeString(chatPicThumb)
        parcel.writeString(chatVideoUrl)
    }

    override fun describeContents(): Int {//覆写
        return 0
    }

    /**
     * Naming the companion CREATOR provides the static field Android uses to rebuild instances
     * from a Parcel; the type constants live in the same object.
     */
    companion object CREATOR : Parcelable.Creator<ChatPicPreview> {
        val chatPic = 1 //图片
        val chatVideo = 2 //视频

        override fun createFromParcel(parcel: Parcel): ChatPicPreview {
            return ChatPicPreview(parcel)
        }

        override fun newArray(size: Int): Array<ChatPicPreview?> {
            return arrayOfNulls(size)
        }
    }
}
