/*
 * Shows the images and short videos of one chat as a horizontal, page-snapping gallery that opens
 * on the tapped message. initView reads the conversation type, target id, message id and time from
 * the intent. It pulls media messages on both sides of that time from RongIMClient, turns each
 * into a ChatPicPreview and hands the list to ChatPicPreviewAdapter. currPosi is the shared state:
 * the snap helper, the screen receiver, the bar toggle and onDestroy use it to find and release
 * the current page's VideoView, and DownloadClickListener uses it to pick what to save.
 */
package com.obmerel.achat.kotlin.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dueeeke.videoplayer.player.VideoView
import com.obmerel.achat.R
import com.obmerel.achat.common.BasePicThreadDetailActivity
import com.obmerel.achat.kotlin.ChatMediaPreviewActivity
import com.obmerel.achat.kotlin.adapter.ChatPicPreviewAdapter
import com.obmerel.achat.kotlin.bean.ChatPicPreview
import com.obmerel.achat.utils.ToastUtil
import io.rong.imlib.RongCommonDefine
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import kotlinx.android.synthetic.main.activity_chatpicfromchat_preview.*
import java.io.File

/**
 * 聊天图片预览,从聊天界面预览
 */
class ChatPicPreviewFromChatActivity : BasePicThreadDetailActivity() {

    /**
     * Set to 1 right after the screen receiver is registered at the end of initView; onDestroy
     * unregisters only when it is 1.
     */
    private var isReg = 0

    /**
     * Created with no data; initView fills it through setNewData once both history queries have
     * been turned into previews.
     */
    private var cppa = ChatPicPreviewAdapter(null)

    /**
     * Adapter index of the page on screen, or -1 while no start page is known. It is public
     * because DownloadClickListener reads it to choose the item to save, and every
     * pause-and-release of a VideoView in this class targets this index.
     */
    var currPosi = -1

    /**
     * Points res at the gallery layout.
     */
    override fun setRes() {
        res = R.layout.activity_chatpicfromchat_preview
    }

    override fun initData() {

    }

    @SuppressLint("CheckResult")
    override fun initView() {

        // Id of the tapped message, defaulting to 0. Only the group branch compares it, and only
        // while no start page has been found on the older side.
        val currMsgId = intent.getIntExtra("msgId",0)

        // Only image and short video messages are asked for. Each conversion below relies on this:
        // any content that is not an ImageMessage is cast to SightMessage.
        val picName = arrayListOf<String>()
        picName.add("RC:ImgMsg")
        picName.add("RC:SightMsg")
        val msgListByTotal = arrayListOf<ChatPicPreview>()

        // conversationType 1 queries the GROUP conversation; any other value, including the
        // default 0 for a missing extra, queries PRIVATE. Both queries pass msgTime + 1 as the
        // start time and 100 as the count, FRONT for older messages and BEHIND for newer ones.
        if(intent.getIntExtra("conversationType",0)==1){//群聊
            //向前获取
            val msgListFront = RongIMClient.getInstance().getHistoryMessagesByObjectNames(Conversation.ConversationType.GROUP,intent.getStringExtra("msgUserId"),picName,
                intent.getLongExtra("msgTime",System.currentTimeMillis())+1,100, RongCommonDefine.GetMessageDirection.FRONT)
            //向后获取（比起点消息大）
            val msgListBehind = RongIMClient.getInstance().getHistoryMessagesByObjectNames(Conversation.ConversationType.GROUP,intent.getStringExtra("msgUserId"),picName,
                intent.getLongExtra("msgTime",System.currentTimeMillis())+1,100, RongCommonDefine.GetMessageDirection.BEHIND)
            if(msgListFront!=null){
                // The older messages are reversed so that the finished list runs from oldest to
                // newest, with the older side placed before the newer side.
                msgListFront.reverse()
                for ((index,msg) in msgListFront.withIndex()){
                    var preview = ChatPicPreview()
                    preview.chatMsgId = msg.messageId
                    // Drops the first character of the sender id, so "u42" is stored as "42".
                    preview.chatSenderId = msg.senderUserId.substring(1,msg.senderUserId.length)

                    if(msg.content is ImageMessage){
                        preview.msgType = ChatPicPreview.chatPic
                        preview.msgEnityPic = msg.content as ImageMessage
                        // An image's source is its local URI when set and otherwise its remote
                        // URI. A message with neither reaches continue and is never added, so it
                        // does not take a page.
                        if((msg.content as ImageMessage).localUri!=null){
                            val path = (msg.content as ImageMessage).localUri.toString()
                            preview.chatPicThumb = path
                        }else{
                            if((msg.content as ImageMessage).remoteUri!=null){
                                val url = (msg.content as ImageMessage).remoteUri.toString()
                                preview.chatPicThumb = url
                            }else{
                                continue
                            }
                        }
                    }else{
                        preview.msgType = ChatPicPreview.chatVideo
                        // A null thumbUri is stored as an empty string rather than skipping the
                        // video.
                        preview.chatPicThumb = (msg.content as SightMessage).thumbUri?.toString() ?: ""
                        preview.chatVideoDur = (msg.content as SightMessage).duration
                        preview.msgEnity = msg.content as SightMessage
                        if((msg.content as SightMessage).localPath!=null){
                            val path = (msg.content as SightMessage).localPath.toString()
                            if(!File(path.replace("file://","")).exists()){
                                if((msg.content as SightMessage).mediaUrl!=null){
                                    val httpPath = (msg.content as SightMessage).mediaUrl.toString()
                                    preview.chatVideoUrl = httpPath
                                }else{
                                    continue
                                }
                            }else{
                                preview.chatVideoUrl = path
                            }
                        }else{
                            if((msg.content as SightMessage).mediaUrl!=null){
                                val httpPath = (msg.content as SightMessage).mediaUrl.toString()
                                preview.chatVideoUrl = httpPath
                            }else{
                                continue
                            }
                        }
                    }
                    msgListByTotal.add(preview)
                    // Updated after every added item, so after the loop currPosi is the newest
                    // usable older item. For example, 3 usable older messages leave it at 2;
                    // skipped messages never move it.
                    currPosi = msgListByTotal.size - 1
                }
            }
            if(msgListBehind!=null){
                for ((index,msg) in msgListBehind.withIndex()){
                    // Reached only when currPosi is still -1, that is, the older side added
                    // nothing. The index counts positions in msgListBehind plus msgListFront.size.
                    // For example, an empty older list and a matching id at index 1 give 1.
                    if(currMsgId == msg.messageId && currPosi == -1){
                        if(msgListFront!=null){
                            currPosi = index + msgListFront.size
                        }else{
                            currPosi = index
                        }
                    }
                    var preview = ChatPicPreview()
                    preview.chatMsgId = msg.messageId
                    preview.chatSenderId = msg.senderUserId.substring(1,msg.senderUserId.length)

                    // Same source rules as for the older messages: local before remote for images,
                    // and an existing local file before mediaUrl for videos.
                    if(msg.content is ImageMessage){
                        preview.msgType = ChatPicPreview.chatPic
                        preview.msgEnityPic = msg.content as ImageMessage
                        if((msg.content as ImageMessage).localUri!=null){
                            val path = (msg.content as ImageMessage).localUri.toString()
                            preview.chatPicThumb = path
                        }else{
                            if((msg.content as ImageMessage).remoteUri!=null){
                                val url = (msg.content as ImageMessage).remoteUri.toString()
                                preview.chatPicThumb = url
                            }else{
                                continue
                            }
                        }
                    }else{
                        preview.msgType = ChatPicPreview.chatVideo
                        preview.chatPicThumb = (msg.content as SightMessage).thumbUri?.toString() ?: ""
                        preview.chatVideoDur = (msg.content as SightMessage).duration
                        preview.msgEnity = msg.content as SightMessage
                        if((msg.content as SightMessage).localPath!=null){
                            val path = (msg.content as SightMessage).localPath.toString()
                            if(!File(path.replace("file://","")).exists()){
                                if((msg.content as SightMessage).mediaUrl!=null){
                                    val httpPath = (msg.content as SightMessage).mediaUrl.toString()
                                    preview.chatVideoUrl = httpPath
                                }else{
                                    continue
                                }
                            }else{
                                preview.chatVideoUrl = path
                            }
                        }else{
                            if((msg.content as SightMessage).mediaUrl!=null){
                                val httpPath = (msg.content as SightMessage).mediaUrl.toString()
                                preview.chatVideoUrl = httpPath
                            }else{
                                continue
                            }
                        }
                    }
                    msgListByTotal.add(preview)
                }
            }
        }else{//私聊
            // Same two queries and the same conversion, against the PRIVATE conversation.
            val msgListFront = RongIMClient.getInstance().getHistoryMessagesByObjectNames(Conversation.ConversationType.PRIVATE,intent.getStringExtra("msgUserId"),picName,
                intent.getLongExtra("msgTime",System.currentTimeMillis())+1,100, RongCommonDefine.GetMessageDirection.FRONT)
            //向后获取（比起点消息大）
            val msgListBehind = RongIMClient.getInstance().getHistoryMessagesByObjectNames(Conversation.ConversationType.PRIVATE,intent.getStringExtra("msgUserId"),picName,
                intent.getLongExtra("msgTime",System.currentTimeMillis())+1,100, RongCommonDefine.GetMessageDirection.BEHIND)
            if(msgListFront!=null){
                msgListFront.reverse()
                for ((index,msg) in msgListFront.withIndex()){
                    var preview = ChatPicPreview()
                    preview.chatMsgId = msg.messageId
                    preview.chatSenderId = msg.senderUserId.substring(1,msg.senderUserId.length)

                    if(msg.content is ImageMessage){
                        preview.msgType = ChatPicPreview.chatPic
                        preview.msgEnityPic = msg.content as ImageMessage
                        if((msg.content as ImageMessage).localUri!=null){
                            val path = (msg.content as ImageMessage).localUri.toString()
                            preview.chatPicThumb = path
                        }else{
                            if((msg.content as ImageMessage).remoteUri!=null){
                                val url = (msg.content as ImageMessage).remoteUri.toString()
                                preview.chatPicThumb = url
                            }else{
                                continue
                            }
                        }
                    }else{
                        preview.msgType = ChatPicPreview.chatVideo
                        preview.chatPicThumb = (msg.content as SightMessage).thumbUri?.toString() ?: ""
                        preview.chatVideoDur = (msg.content as SightMessage).duration
                        preview.msgEnity = msg.content as SightMessage
                        if((msg.content as SightMessage).localPath!=null){
                            val path = (msg.content as SightMessage).localPath.toString()
                            if(!File(path.replace("file://","")).exists()){
                                if((msg.content as SightMessage).mediaUrl!=null){
                                    val httpPath = (msg.content as SightMessage).mediaUrl.toString()
                                    preview.chatVideoUrl = httpPath
                                }else{
                                    continue
                                }
                            }else{
                                preview.chatVideoUrl = path
                            }
                        }else{
                            if((msg.content as SightMessage).mediaUrl!=null){
                                val httpPath = (msg.content as SightMessage).mediaUrl.toString()
                                preview.chatVideoUrl = httpPath
                            }else{
                                continue
                            }
                        }
                    }
                    msgListByTotal.add(preview)
                    // As in the group branch, this leaves currPosi on the newest usable older
                    // item.
                    currPosi = msgListByTotal.size - 1
                }
            }
            if(msgListBehind!=null){
                for ((index,msg) in msgListBehind.withIndex()){
                    // Unlike the group branch, no id is compared here. If nothing older was added,
                    // the first newer message fixes the start page at 0: msgListByTotal.size is
                    // still 0, and index is 0 on the first pass.
                    if(currPosi == -1){
                        if(msgListFront!=null){
                            currPosi = msgListByTotal.size
                        }else{
                            currPosi = index
                        }
                    }
                    var preview = ChatPicPreview()
                    preview.chatMsgId = msg.messageId
                    preview.chatSenderId = msg.senderUserId.substring(1,msg.senderUserId.length)

                    if(msg.content is ImageMessage){
                        preview.msgType = ChatPicPreview.chatPic
                        preview.msgEnityPic = msg.content as ImageMessage
                        if((msg.content as ImageMessage).localUri!=null){
                            val path = (msg.content as ImageMessage).localUri.toString()
                            preview.chatPicThumb = path
                        }else{
                            if((msg.content as ImageMessage).remoteUri!=null){
                                val url = (msg.content as ImageMessage).remoteUri.toString()
                                preview.chatPicThumb = url
                            }else{
                                continue
                            }
                        }
                    }else{
                        preview.msgType = ChatPicPreview.chatVideo
                        preview.chatPicThumb = (msg.content as SightMessage).thumbUri?.toString() ?: ""
                        preview.chatVideoDur = (msg.content as SightMessage).duration
                        preview.msgEnity = msg.content as SightMessage
                        if((msg.content as SightMessage).localPath!=null){
                            val path = (msg.content as SightMessage).localPath.toString()
                            if(!File(path.replace("file://","")).exists()){
                                if((msg.content as SightMessage).mediaUrl!=null){
                                    val httpPath = (msg.content as SightMessage).mediaUrl.toString()
                                    preview.chatVideoUrl = httpPath
                                }else{
                                    continue
                                }
                            }else{
                                preview.chatVideoUrl = path
                            }
                        }else{
                            if((msg.content as SightMessage).mediaUrl!=null){
                                val httpPath = (msg.content as SightMessage).mediaUrl.toString()
                                preview.chatVideoUrl = httpPath
                            }else{
                                continue
                            }
                        }
                    }
                    msgListByTotal.add(preview)
                }
            }
        }

        // If the list is empty, currPosi stays -1, so no start page is scrolled to and flings
        // always snap to 0.
        cppa.setNewData(msgListByTotal)
        rv_chatpic.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        // PagerSnapHelper makes each item a full page. The overrides keep currPosi on the page
        // being landed on and stop the video of the page being left.
        object : PagerSnapHelper(){
            override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
                // Runs when the user flings. While currPosi is -1, every fling targets item 0 and
                // currPosi is left at -1.
                if(currPosi == -1){
                    return 0
                }
                if(msgListByTotal==null){
                    return 0
                }
                val mCurrSnapPosi = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                // A positive velocityX while already on the last item shows the no-more-images
                // toast, but the snap still proceeds.
                if(velocityX>0){
                    if(currPosi == msgListByTotal!!.size-1){
                        ToastUtil.showCenterConnerBlackToast(this@ChatPicPreviewFromChatActivity,"无更多图片")
                    }
                }
                if(currPosi<cppa.data.size){
                    // getViewByPosition yields null when the page has no video_view or is not laid
                    // out; then only currPosi moves. Otherwise the leaving page's player is paused
                    // and released before currPosi takes the new page.
                    val view = cppa.getViewByPosition(rv_chatpic,currPosi,R.id.video_view)
                    if(view==null){
                        currPosi = mCurrSnapPosi
                        return mCurrSnapPosi
                    }else{
                        var vv = view as VideoView
                        vv.pause()
                        vv.release()
                    }
                }
                currPosi = mCurrSnapPosi
                return mCurrSnapPosi

            }

            // A slow drag settles here without a fling, so currPosi follows the page it lands on.
            override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
                val snapView = super.findSnapView(layoutManager)
                if (snapView != null && currPosi != -1 && layoutManager.getPosition(snapView) != currPosi) {
                    // Uses the same bound check as the other release sites before looking up the
                    // old page's VideoView.
                    if (currPosi < cppa.data.size) {
                        (cppa.getViewByPosition(rv_chatpic, currPosi, R.id.video_view) as VideoView?)?.let { it.pause(); it.release() }
                    }
                    currPosi = layoutManager.getPosition(snapView)
                }
                return snapView
            }
        }.attachToRecyclerView(rv_chatpic)
        rv_chatpic.adapter = cppa
        cppa.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        cppa.disableLoadMoreIfNotFullPage(rv_chatpic)
        // With a known start page, the list jumps there without animation.
        if(currPosi != -1){
            rv_chatpic.scrollToPosition(currPosi)
            if(cppa.data[currPosi]!=null && cppa.data[currPosi].msgType == ChatPicPreview.chatVideo){//当前预览的正好是视频
                // getViewByPosition finds nothing until the row is laid out after the scroll, so
                // the start is posted 100 ms later. If the view is still missing then, the video
                // simply does not autoplay.
                rv_chatpic.postDelayed({
                    val view = cppa.getViewByPosition(rv_chatpic,currPosi,R.id.video_view)
                    if(view!=null){
                        var sv = view as VideoView
                        sv.start()
                    }
                },100)
            }
        }

        // The listener indexes this same list with currPosi, so the page order built above is the
        // order it saves from.
        chatpic_download.setOnClickListener(DownloadClickListener(this,msgListByTotal))

        chatpic_more.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Stops the current video before leaving. Then it opens ChatMediaPreviewActivity
                // with the conversation type as conType and the target id as targettId, and closes
                // this screen.
                if(currPosi<cppa.data.size){
                    val view = cppa.getViewByPosition(rv_chatpic,currPosi,R.id.video_view)
                    if(view!=null){
                        var vv = view as VideoView
                        vv.pause()
                        vv.release()
                    }
                }
                startActivity(Intent(this@ChatPicPreviewFromChatActivity,ChatMediaPreviewActivity::class.java).putExtra("conType",intent.getIntExtra("conversationType",0)).putExtra("targettId",intent.getStringExtra("msgUserId")))
                finish()
            }
        })


        val mIntentFilter = IntentFilter()

        // Screen off, screen on and unlock are all listened for; the receiver stops the current
        // video on each.
        mIntentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        mIntentFilter.addAction(Intent.ACTION_SCREEN_ON)
        mIntentFilter.addAction(Intent.ACTION_USER_PRESENT)

        //注册广播
        registerReceiver(mBroadcastReceiver, mIntentFilter)

        isReg = 1



    }

    /**
     * Pauses and releases the VideoView at currPosi on ACTION_SCREEN_OFF, ACTION_USER_PRESENT and
     * ACTION_SCREEN_ON alike. A null intent or any other action is ignored.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                if(currPosi<cppa.data.size){
                    val view = cppa.getViewByPosition(rv_chatpic,currPosi,R.id.video_view)
                    if(view!=null){
                        var nvv = view as VideoView
                        nvv.pause()
                        nvv.release()
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT == intent.action) {
                if(currPosi<cppa.data.size){
                    val view = cppa.getViewByPosition(rv_chatpic,currPosi,R.id.video_view)
                    if(view!=null){
                        var nvv = view as VideoView
                        nvv.pause()
                        nvv.release()
                    }
                }
            }else if (Intent.ACTION_SCREEN_ON == intent.action) {
                if(currPosi<cppa.data.size){
                    val view = cppa.getViewByPosition(rv_chatpic,currPosi,R.id.video_view)
                    if(view!=null){
                        var nvv = view as VideoView
                        nvv.pause()
                        nvv.release()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Passing 0, 0 closes the screen without a transition animation.
        overridePendingTransition(0,0)
    }

    override fun finish() {
        super.finish()
        // finish is overridden too, so closing through chatpic_more also skips the animation.
        overridePendingTransition(0,0)
    }

    fun getRootView():RelativeLayout?{
        // Exposes chatpic_precon, which may be null because the return type allows it.
        return chatpic_precon
    }

    /**
     * type 1 shows the download and more buttons. Any other value hides both and also stops the
     * current video.
     */
    fun setBarHideOrShow(type:Int){
        if(type == 1){//显示
            chatpic_download.visibility = View.VISIBLE
            chatpic_more.visibility = View.VISIBLE

        }else{//隐藏
            chatpic_download.visibility = View.GONE
            chatpic_more.visibility = View.GONE
            if(currPosi<cppa.data.size){
                val view = cppa.getViewByPosition(rv_chatpic,currPosi,R.id.video_view)
                if(view!=null){
                    var nvv = view as VideoView
                    nvv.pause()
                    nvv.release()
                }
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Any exception from unregistering is swallowed, so the video release below still runs.
        try {
            if(isReg==1 && mBroadcastReceiver!=null){
                unregisterReceiver(mBroadcastReceiver)
            }
        }catch (e:Exception){

        }

        if(currPosi<cppa.data.size){
            val view = cppa.getViewByPosition(rv_chatpic,currPosi,R.id.video_view)
            if(view!=null){
                var nvv = view as VideoView
                nvv.pause()
                nvv.release()
            }
        }

    }
}
