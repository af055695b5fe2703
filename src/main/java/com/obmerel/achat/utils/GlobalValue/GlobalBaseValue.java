/*
 * Holds process-wide static slots for the current conversation's messages, outgoing image and
 * video messages, friend status and a UI message.
 */
package com.obmerel.achat.utils.GlobalValue;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

import java.util.List;

/**
 * 用于提供全局变量值
 **/

public class GlobalBaseValue {

   public static List<Message> messageList;//当前会话相关信息

    public static ImageMessage imageMessage;//照片消息发送详情

    public static SightMessage videoMessage;//视频消息发送详情


   public static int userRela;//是否是好友

    public static UIMessage message;

}
