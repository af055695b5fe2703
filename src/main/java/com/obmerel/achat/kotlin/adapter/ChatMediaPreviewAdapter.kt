/*
 * Binds a preview list of chat media in which each ChatMediaMessage is either a date header row or
 * a message row. The base adapter picks a layout from the item's type, and convert then fills the
 * row. Header rows get their time text. Message rows show the thumbnail of an image or short video
 * message, a duration label for video, and a selection box driven by isSel and isShow. Rows whose
 * message is null or of another content type are left unbound.
 */
package com.obmerel.achat.kotlin.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obmerel.achat.R
import com.obmerel.achat.kotlin.bean.ChatMediaMessage

import io.rong.message.ImageMessage
import io.rong.message.SightMessage

/**
 * 聊天图片预览
 */
class ChatMediaPreviewAdapter(data: MutableList<ChatMediaMessage>?) :
    BaseMultiItemQuickAdapter<ChatMediaMessage, BaseViewHolder>(data) {
    /**
     * Registers one layout per item type; the base adapter finds an item's layout through
     * getItemType, which returns ChatMediaMessage.msgType, so only msgType values 1 and 2 have a
     * layout here.
     */
    init {
        addItemType(ChatMediaMessage.chatMsgTime, R.layout.item_chatmedia_time)//布局设置条目类别
        addItemType(ChatMediaMessage.chatMsgData, R.layout.item_chatmedia_preview)//布局设置条目类别
    }

    /**
     * The branch is chosen from the holder's view type, which was created for this item's type, so
     * it matches item.msgType. Each path returns at the first missing view or unsupported content,
     * so later steps, such as the thumbnail load, may not run for that row.
     */
    override fun convert(helper: BaseViewHolder, item: ChatMediaMessage) {
        val chatMsgType = helper.itemViewType
        when (chatMsgType) {
            ChatMediaMessage.chatMsgTime -> {
                helper.setText(R.id.tv_chatmediatime, item.msgTime)//消息时间
            }
            ChatMediaMessage.chatMsgData -> {
                // A null message returns before any view is touched, so a recycled row keeps
                // whatever the previous item bound into it.
                val chatMediaMessage = item.msgData ?: return//消息数据,在这里防空
                when (chatMediaMessage.content) {
                    // 图片消息
                    is ImageMessage -> {
                        val ivChatPic = helper.getView<ImageView>(R.id.iv_chatpic)//聊天图片
                        // Every branch below ends in return. A missing view skips the remaining
                        // steps, including the selection box.
                        if (ivChatPic != null) {
                            //图片可见
                            ivChatPic.visibility = View.VISIBLE
                            //视频隐藏
                            val llChatVideo = helper.getView<LinearLayout>(R.id.ll_chatvideo)//聊天视频
                            // Image and video rows share item_chatmedia_preview, so the video
                            // overlay must be hidden explicitly here or a recycled video row would
                            // still show its duration strip over an image.
                            if (llChatVideo != null) {
                                //视频隐藏
                                llChatVideo.visibility = View.GONE
                                val messageUri = (chatMediaMessage.content as ImageMessage).thumUri//图片缩略图
                                if (messageUri != null) {
                                    // skipMemoryCache(false) keeps memory caching on and
                                    // DiskCacheStrategy.ALL stores both the source and the resized
                                    // result, so scrolling back re-shows thumbnails without
                                    // refetching; the placeholder shows until the load completes.
                                    Glide.with(mContext).load(messageUri).placeholder(R.mipmap.ic_img_default).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivChatPic)//图片控件
                                } else {
                                    // Without a thumbnail the default image is shown.
                                    Glide.with(mContext).clear(ivChatPic)
                                    // Clearing first cancels any Glide request still pending for
                                    // this recycled view, so an older thumbnail cannot arrive
                                    // later and replace the default image.
                                    ivChatPic.setImageResource(R.mipmap.ic_img_default)
                                }
                                val ivSel = helper.getView<ImageView>(R.id.iv_chatsel)
                                if (ivSel != null) {
                                    // Only the value 1 counts as selected; any other value,
                                    // including the default 0, loads the unselected icon.
                                    if (item.isSel == 1) {
                                        Glide.with(mContext).load(R.mipmap.chatmedia_select_yes).into(ivSel)//选择框控件
                                    } else {
                                        Glide.with(mContext).load(R.mipmap.chatmedia_select_no).into(ivSel)//选择框控件
                                    }
                                    // The box appears only when isShow is exactly 1; otherwise it
                                    // is removed from layout with GONE.
                                    if (item.isShow == 1) {
                                        ivSel.visibility = View.VISIBLE
                                    } else {
                                        ivSel.visibility = View.GONE
                                    }
                                    return
                                } else {
                                    return
                                }
                            } else {
                                return
                            }
                        } else {
                            return
                        }
                    }
                    // 视频消息
                    is SightMessage -> {
                        val ivChatPic = helper.getView<ImageView>(R.id.iv_chatpic)//聊天图片
                        if (ivChatPic != null) {
                            //图片可见
                            ivChatPic.visibility = View.VISIBLE
                            val llChatVideo = helper.getView<LinearLayout>(R.id.ll_chatvideo)//聊天视频
                            if (llChatVideo != null) {
                                //视频可见
                                llChatVideo.visibility = View.VISIBLE
                                val llChatVideoTime = helper.getView<TextView>(R.id.ll_chatvideo_time)//聊天视频时长
                                if (llChatVideoTime != null) {
                                    val messageContent = chatMediaMessage.content as SightMessage
                                    // The duration is treated as seconds: the branches below split
                                    // it into minutes and seconds at 60.
                                    val sval = messageContent.duration
                                    //拼接时长
                                    when (sval) {
                                        in 1..9 -> {
                                            // Single-digit seconds need a padding zero, for
                                            // example 7 gives 00:07.
                                            llChatVideoTime.text = "00:0$sval"//视频时长拼接
                                        }
                                        in 10..59 -> {
                                            llChatVideoTime.text = "00:$sval"//视频时长拼接
                                        }
                                        in 60..69 -> {
                                            // Values 60..69 subtract one minute and pad the
                                            // seconds, so 65 gives 01:05; 70..119 need no padding,
                                            // so 75 gives 01:15.
                                            llChatVideoTime.text = "01:0${sval - 60}"//视频时长拼接
                                        }
                                        in 70..119 -> {
                                            llChatVideoTime.text = "01:${sval - 60}"//视频时长拼接
                                        }
                                        120 -> {
                                            llChatVideoTime.text = "02:00"//视频时长直接赋值
                                        }
                                        else -> {
                                            // Zero and anything above 120 reach the general
                                            // minute:second form: 0 gives 00:00, 125 gives 02:05,
                                            // and 3600 gives 60:00 because minutes are never split
                                            // into hours.
                                            llChatVideoTime.text = String.format("%02d:%02d", sval / 60, sval % 60)//视频时长拼接
                                        }
                                    }
                                    // The video thumbnail comes from SightMessage.thumbUri, with
                                    // the same caching and default-image fallback as the image
                                    // branch.
                                    val messageUri = messageContent.thumbUri//视频缩略图
                                    if (messageUri != null) {
                                        Glide.with(mContext).load(messageUri).placeholder(R.mipmap.ic_img_default).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivChatPic)//视频缩略图控件
                                    } else {
                                        Glide.with(mContext).clear(ivChatPic)
                                        ivChatPic.setImageResource(R.mipmap.ic_img_default)
                                    }
                                    // The selection box uses the same isSel and isShow rules as
                                    // the image branch, but is reached only when the picture,
                                    // overlay and duration views all exist.
                                    val ivSel = helper.getView<ImageView>(R.id.iv_chatsel)
                                    if (ivSel != null) {
                                        if (item.isSel == 1) {
                                            Glide.with(mContext).load(R.mipmap.chatmedia_select_yes).into(ivSel)//选择框控件
                                        } else {
                                            Glide.with(mContext).load(R.mipmap.chatmedia_select_no).into(ivSel)//选择框控件
                                        }
                                        if (item.isShow == 1) {
                                            ivSel.visibility = View.VISIBLE
                                        } else {
                                            ivSel.visibility = View.GONE
                                        }
                                        return
                                    } else {
                                        return
                                    }
                                } else {
                                    return
                                }
                            } else {
                                return
                            }
                        } else {
                            return
                        }
                    }
                    else -> {//其他
                        // Messages that are neither images nor short videos leave the row unbound.
                        return
                    }
                }

            }
            else -> {
                // View types other than the two registered ones bind nothing.
                return
            }
        }
    }
}
