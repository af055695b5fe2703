/*
 * Holds one row of the media preview list: either a date header carrying msgTime or a chat message
 * in msgData, told apart by msgType.
 */
package com.obmerel.achat.kotlin.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import io.rong.imlib.model.Message

/**
 * 聊天媒体预览消息实体
 */
class ChatMediaMessage: MultiItemEntity {
    var msgType = 0 //消息类型
    var msgData: Message?=null//消息数据,io.rong.imlib.model.Message
    var msgTime = ""//时间
    var spanSize = 4//span
    var isSel = 0//1:选中
    var isShow = 0//1:显示

    /**
     * The adapter picks both layout and binding branch from this value.
     */
    override fun getItemType(): Int {//覆写
        return msgType
    }

    companion object {
        val chatMsgTime = 1          //日期
        val chatMsgData = 2          //消息
        val chatMsgTimeSpan = 4      //日期span
        val chatMsgDataSpan = 1      //消息span
    }
}
