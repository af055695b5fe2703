/*
 * Shows the image and video messages of one RongIM conversation as a four-column grid grouped
 * under month header rows, loaded a page at a time toward older messages. getChatMediaRecord
 * queries the history, builds header and item rows plus a parallel ChatPicPreview list, and posts
 * the rows to the ViewModel's LiveData. chatMediaMsgObserver then sets or prepends those rows and
 * re-arms the up-fetch that loads the next page. The manage button's text switches between browse
 * and multi-select mode, and the item click handler reads it. Selected messages sit in
 * isSelChatMedia with their row positions in isSelPosi; share, download and delete consume and
 * reset them.
 */
package com.obmerel.achat.kotlin

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obmerel.achat.R
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoActivity
import com.obmerel.achat.common.AppManager.AppManager
import com.obmerel.achat.common.BaseActivity
import com.obmerel.achat.kotlin.activity.ChatPicPreviewActivity
import com.obmerel.achat.kotlin.adapter.ChatMediaPreviewAdapter
import com.obmerel.achat.kotlin.bean.ChatMediaMessage
import com.obmerel.achat.kotlin.bean.ChatPicPreview
import com.obmerel.achat.kotlin.viewmodel.ChatMediaMsgViewModel
import com.obmerel.achat.ui.layout.SpaceItemDecoration
import com.obmerel.achat.ui.layout.SheetDialog
import com.obmerel.achat.utils.CommonUtils
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue

import io.rong.imkit.RongIM
import io.rong.imlib.RongCommonDefine
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.SightMessage

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_chat_mediapreview.*

class ChatMediaPreviewActivity : BaseActivity() {
    // Supplies the layout resource through the base class's res field; the synthetic view
    // references used throughout this class resolve against activity_chat_mediapreview.
    override fun setRes() {
        res = R.layout.activity_chat_mediapreview
    }

    override fun initData() {

    }

    // Holds the LiveData of built rows; it is assigned in onCreate before the first fetch, and
    // getChatMediaRecord writes to it, so that method must not run before onCreate has set it.
    private lateinit var model: ChatMediaMsgViewModel
    //表格布局管理器
    val gridLayoutManager = GridLayoutManager(this, 4)

    //聊天媒体预览适配器
    val chatMediaPreviewAdpter = ChatMediaPreviewAdapter(null)

    //每页数量
    private var pageCount = 100

    //获取消息的起始位置
    private var lastMsgTime: Long = System.currentTimeMillis()

    //用来保存按时间分类的数据
    val  msgDataListByTime = sortedMapOf<String, List<Message>>()

    //当前第几页
    private var isFirst = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ViewModelProviders.of(this).get(ChatMediaMsgViewModel::class.java)
        // The observer is the only path by which built rows reach the adapter; getChatMediaRecord
        // only sets the LiveData value.
        model.chatMediaMsgData.observe(this, chatMediaMsgObserver)

        // Fetches the first page with isRefresh 0, so no up-fetch loader is shown; isFirst is
        // still 0 here, which makes the observer replace the adapter data rather than prepend.
        getChatMediaRecord(0)
    }

    // Wires the grid and all click and scroll handlers; none of them fetch data except through the
    // up-fetch listener set in the observer.
    override fun initView() {
        mImmersionBar
            .titleBarMarginTop(findViewById(R.id.chatmediapreview_header))
            .statusBarColor(R.color.picpreview_header)
            .keyboardEnable(true)
            .init()

        //表格布局
        rv_chatmediapreview.layoutManager = gridLayoutManager
        rv_chatmediapreview.setHasFixedSize(true)

        // Header rows and item rows carry their own spanSize, so a month header can span a
        // different width than an item cell; the lookup casts adapter data directly, so every row
        // must be a ChatMediaMessage.
        chatMediaPreviewAdpter.setSpanSizeLookup { gridLayoutManager, position ->
            (chatMediaPreviewAdpter.data[position] as ChatMediaMessage).spanSize
        }
        rv_chatmediapreview.addItemDecoration(SpaceItemDecoration(2))
        rv_chatmediapreview.adapter = chatMediaPreviewAdpter
        // Only item rows react, and header taps are ignored. The manage label's text picks the
        // mode: 取消 means select mode is on, and any other text opens the previewer.
        chatMediaPreviewAdpter.setOnItemClickListener { adapter, view, position ->
            if (adapter.getItemViewType(position) == ChatMediaMessage.chatMsgData){
                //多选
                var viewMoreTxt = chatmediapreview_manage_tv
                // The label reads 取消 only while select mode is on; the manage button listener set
                // in getChatMediaRecord switches it.
                if (viewMoreTxt.text == "取消") {
                    val selectMsgContent = (adapter.data[position] as ChatMediaMessage)
                    // A row without a message cannot be selected.
                    if (selectMsgContent.msgData == null){
                        return@setOnItemClickListener
                    }
                    // isSel 1 means the row is already selected, so the tap deselects it;
                    // otherwise the nine-item cap is checked first, and a tenth tap only shows a
                    // toast and changes nothing.
                    if (selectMsgContent.isSel == 1){
                        isSelPosi.remove(position)
                        isSelChatMedia.remove(selectMsgContent.msgData)
                    }else{
                        if (isSelChatMedia.size >= 9) {
                            showToastMsg("你最多只能选择9个文件")
                            return@setOnItemClickListener
                        }
                        isSelPosi.add(position)
                        isSelChatMedia.add(selectMsgContent.msgData)
                    }

                    // Flips 0 to 1 and 1 to 0, so the row's isSel always matches whether its
                    // message is in isSelChatMedia.
                    selectMsgContent.isSel = Math.abs(selectMsgContent.isSel-1)
                    chatMediaPreviewAdpter.notifyDataSetChanged()
                    // The action icons turn black while at least one message is selected and grey
                    // when none is.
                    if (isSelChatMedia.size > 0){
                        (chatmedia_share_icon as ImageView).setImageResource(R.mipmap.icon_chattrans_black)
                        (chatmedia_download_icon as ImageView).setImageResource(R.mipmap.icon_chatdownload_black)
                        (chatmedia_delete_icon as ImageView).setImageResource(R.mipmap.icon_chatdelete_black)
                    }else{
                        (chatmedia_share_icon as ImageView).setImageResource(R.mipmap.icon_chattrans_grey)
                        (chatmedia_download_icon as ImageView).setImageResource(R.mipmap.icon_chatdownload_grey)
                        (chatmedia_delete_icon as ImageView).setImageResource(R.mipmap.icon_chatdelete_grey)
                    }
                }else{
                    //查看
                    var btPosi = 0
                    // Counts header rows at or before the tapped position to turn an adapter
                    // position into an index into msgPicIntentData, which has no header entries.
                    // Example: rows [header, A, B, header, C] and a tap on C at 4 find headers at
                    // 0 and 3, so the index is 4 - 2 = 2, the third preview.
                    if (position >= 0) {
                        for (i in 0..position) {
                            if (adapter.getItemViewType(i) == ChatMediaMessage.chatMsgTime){
                                btPosi++
                            }
                        }
                    }
                    // An index past the end of the preview list opens the previewer at its first
                    // item instead.
                    if ((position-btPosi) < msgPicIntentData.size) {
                        startActivity(
                            Intent(this, ChatPicPreviewActivity::class.java).putParcelableArrayListExtra("chatpiclist",
                            msgPicIntentData
                        ).putExtra("chatpicIndex", (position - btPosi)))
                    } else {
                        startActivity(
                            Intent(this, ChatPicPreviewActivity::class.java).putParcelableArrayListExtra("chatpiclist",
                            msgPicIntentData
                        ).putExtra("chatpicIndex", 0))
                    }
                    // Zero for both resources turns off the enter and exit animations for this
                    // switch.
                    overridePendingTransition(0, 0)
                }
            }
        }

        // Drives the floating month label over the grid: shown while scrolling, hidden at rest,
        // with its text taken from the first visible row.
        rv_chatmediapreview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // With no rows there is nothing to label; returning here also keeps onScrolled
                // from indexing into an empty list.
                if (chatMediaPreviewAdpter.data.size == 0){
                    return
                }
                // The visibility checks make each fade play only on a change of state, not on
                // every scroll state callback.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(chatmedia_time_con.visibility == View.VISIBLE) {
                        chatmedia_time_con.visibility = View.GONE
                        chatmedia_time_con.startAnimation(AnimationUtils.loadAnimation(this@ChatMediaPreviewActivity, R.anim.picker_fade_out))
                    }
                }else{
                    if (chatmedia_time_con.visibility == View.GONE) {
                        chatmedia_time_con.visibility = View.VISIBLE
                        chatmedia_time_con.startAnimation(AnimationUtils.loadAnimation(this@ChatMediaPreviewActivity, R.anim.picker_fade_in))
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (chatMediaPreviewAdpter.data.size == 0){
                    return
                }
                // Header and item rows both carry the month key in msgTime, so whichever row is
                // first visible gives the label its text.
                var msgInfoShow = chatMediaPreviewAdpter.data[gridLayoutManager.findFirstVisibleItemPosition()] as ChatMediaMessage

                chatmedia_time.text = msgInfoShow.msgTime
            }
        })


        // Closes the screen without touching the selection.
        chatmediapreview_back.setOnClickListener {
            finish()
        }

        //分享
        chatmedia_share.setOnClickListener {
            // Share does nothing with an empty selection.
            if (isSelChatMedia.size > 0) {
                // Hands the selection list itself to the global by reference, not a copy, with
                // isMuti 1; the selection is not cleared, so select mode is unchanged on return.
                GlobalBaseValue.messageList = isSelChatMedia
                var msgInfoIntent = Intent(this, ShareMsgInfoActivity::class.java)
                msgInfoIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                msgInfoIntent.putExtra("isMuti",1)
                startActivity(msgInfoIntent)
                overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold)
            }
        }

        //下载
        chatmedia_download.setOnClickListener {
            // Download does nothing with an empty selection.
            if (isSelChatMedia.size == 0) {
                return@setOnClickListener
            }else{
                // Each selected message is handled by content type; network downloads and the
                // local video copy run on their own threads while the loop goes on, so files may
                // still be in progress when it ends.
                for (msgData in isSelChatMedia){
                    if (msgData == null){continue}
                    if (msgData.content is ImageMessage){
                        val imageMessage = (msgData.content as ImageMessage)
                        // An image without a remote URI is copied from its local file; one with a
                        // remote URI is downloaded, even if a local copy also exists.
                        if (imageMessage.remoteUri == null){
                            if (imageMessage.localUri != null) {
                                Log.e("33","getLocal:"+imageMessage.localUri.toString())
                                if (imageMessage.localUri.toString() != "") {
                                    if (AppManager.currentActivity() == null) {
                                        continue
                                    }
                                    //Uri转化为绝对路径
                                    File(imageMessage.localUri.toString().replace("file://",""))
                                    //复制文件到相册
                                    val imgName = CommonUtils.getRandomId()
                                    // The local image copy runs on the UI thread; since the name
                                    // is appended to the storage root after downpic with no
                                    // separator, the target sits in the external storage root as
                                    // downpic plus a random id plus .jpg.
                                    CommonUtils.copyFile(imageMessage.localUri.toString().replace("file://",""),Environment.getExternalStorageDirectory().toString() + "/downpic" + imgName + ".jpg")
                                    val file = File(Environment.getExternalStorageDirectory().toString() + "/downpic" + imgName + ".jpg")
                                    // The media scanner broadcast makes the new file appear in the
                                    // gallery; it goes through AppManager's current activity and
                                    // is skipped when there is none.
                                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                    intent.data = Uri.fromFile(file)
                                    if (AppManager.currentActivity() != null) {
                                        AppManager.currentActivity().sendBroadcast(intent)
                                    }
                                }
                            }
                            // Images without a remote URI end here whether or not a local copy was
                            // made.
                            continue
                        }
                        // An empty remote URI skips the message.
                        if (imageMessage.remoteUri.toString() == "") {
                            continue
                        }
                        // Network access runs off the UI thread; each selected remote image gets
                        // its own thread.
                        object : Thread() {
                            override fun run() {
                                var httpUrl: HttpURLConnection? = null
                                try {
                                    val url = URL(imageMessage.remoteUri.toString())
                                    val conn = url.openConnection()
                                    httpUrl = conn as HttpURLConnection
                                    // Only the connect timeout is set, to 6000 ms; reading the
                                    // body has no timeout set here.
                                    httpUrl.connectTimeout = 6000
                                    // Any status other than 200 is handled as a failure.
                                    if (httpUrl.responseCode == 200) {
                                        val inputStream = httpUrl.inputStream
                                        //保存图片，发送广播通知更新数据库
                                        val imgname = CommonUtils.getRandomId()
                                        // use closes the stream whether readAsFile returns or
                                        // throws.
                                        inputStream.use { CommonUtils.readAsFile(it, File(Environment.getExternalStorageDirectory().toString() + "/downpic" + imgname + ".jpg")) }
                                        val file = File(Environment.getExternalStorageDirectory().toString() + "/downpic" + imgname + ".jpg")
                                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                        intent.data = Uri.fromFile(file)
                                        if (AppManager.currentActivity() != null) {
                                            AppManager.currentActivity().sendBroadcast(intent)
                                        }
                                    } else {
                                        // A non-200 response is thrown here and caught by the
                                        // general catch below, so it is logged and reported.
                                        throw RuntimeException("请求url失败")
                                    }
                                } catch (e: MalformedURLException) {
                                    // MalformedURLException is caught before IOException, its
                                    // superclass; the last catch also takes the RuntimeException
                                    // for a non-200 status. Every branch logs and shows the
                                    // failure toast.
                                    Log.e("33", "异常1:$e")
                                    showDownloadFailed()
                                } catch (e: IOException) {
                                    Log.e("33", "异常2:$e")
                                    showDownloadFailed()
                                } catch (e: Exception) {
                                    Log.e("33", "异常3:$e")
                                    showDownloadFailed()
                                } finally {
                                    // Runs on success and failure; httpUrl is still null if URL
                                    // parsing or openConnection failed before it was assigned.
                                    httpUrl?.disconnect()
                                }
                            }
                        }.start()
                    }else if (msgData.content is SightMessage) {
                        // For a video the remote mediaUrl is preferred, and localPath is copied
                        // only when mediaUrl is null; an empty mediaUrl skips the message without
                        // trying localPath.
                        val videoMessage = (msgData.content as SightMessage)
                        if (videoMessage.mediaUrl != null){
                            if (videoMessage.mediaUrl.toString() == "") {
                                continue
                            }
                            object : Thread() {
                                override fun run() {
                                    var httpUrl: HttpURLConnection? = null
                                    try {
                                        val url = URL(videoMessage.mediaUrl.toString())
                                        val conn = url.openConnection()
                                        httpUrl = conn as HttpURLConnection
                                        httpUrl.connectTimeout = 6000
                                        if (httpUrl.responseCode == 200) {
                                            val inputStream = httpUrl.inputStream
                                            //保存视频，发送广播通知更新数据库
                                            val imgname = CommonUtils.getRandomId()
                                            // Videos are written to the storage root as downvideo
                                            // plus a random id plus .mp4, the same naming as
                                            // images.
                                            inputStream.use { CommonUtils.readAsFile(it, File(Environment.getExternalStorageDirectory().toString() + "/downvideo" + imgname + ".mp4")) }
                                            val file = File(Environment.getExternalStorageDirectory().toString() + "/downvideo" + imgname + ".mp4")
                                            //发广播通知更新数据库
                                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                            intent.data = Uri.fromFile(file)
                                            if (AppManager.currentActivity() != null) {
                                                AppManager.currentActivity().sendBroadcast(intent)
                                            }
                                        } else {
                                            // Caught by the general catch below, which logs it and
                                            // shows the failure toast.
                                            throw RuntimeException("请求url失败")
                                        }
                                    } catch (e: MalformedURLException) {
                                        Log.e("33", "异常1:$e")
                                        showDownloadFailed()
                                    } catch (e: IOException) {
                                        Log.e("33", "异常2:$e")
                                        showDownloadFailed()
                                    } catch (e: Exception) {
                                        Log.e("33", "异常3:$e")
                                        showDownloadFailed()
                                    } finally {
                                        httpUrl?.disconnect()
                                    }
                                }
                            }.start()
                        }else if(videoMessage.localPath != null) {
                            // An empty local path, or no current activity to send the scanner
                            // broadcast from, skips the message.
                            if (videoMessage.localPath.toString() == "") {
                                continue
                            }
                            if (AppManager.currentActivity() == null) {
                                continue
                            }
                            //Uri转化为绝对路径
                            File(videoMessage.localPath.toString().replace("file://",""))
                            //复制文件到相册
                            val imgName = CommonUtils.getRandomId()
                            // Unlike the local image copy, the local video copy runs on its own
                            // thread.
                            Thread {
                                CommonUtils.copyFile(videoMessage.localPath.toString().replace("file://",""),Environment.getExternalStorageDirectory().toString() + "/downvideo" + imgName + ".mp4")
                                val file = File(Environment.getExternalStorageDirectory().toString() + "/downvideo" + imgName + ".mp4")
                                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                intent.data = Uri.fromFile(file)
                                if (AppManager.currentActivity() != null) {
                                    AppManager.currentActivity().sendBroadcast(intent)
                                }
                            }.start()
                        }
                    }
                }
                // The selection is cleared and select mode left as soon as every copy and download
                // has been started; the threads do not report back here.
                isSelChatMedia.clear()
                isSelPosi.clear()
                chatmediapreview_manage_tv.text = "选择"
                chatmedia_selecting.visibility = View.GONE
                // Dropping the 51 dp bottom margin set in select mode lets the grid fill the space
                // the hidden action bar used.
                val viewParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT)
                viewParam.bottomMargin = CommonUtils.dp2px(this, 0F)
                rv_chatmediapreview.layoutParams = viewParam
                // Resets every row so that selection marks and checkboxes disappear.
                for (data in chatMediaPreviewAdpter.data){
                    data.isSel = 0
                    data.isShow = 0
                }
                chatMediaPreviewAdpter.notifyDataSetChanged()
                chatmedia_selecting.visibility = View.GONE
                if (AppManager.currentActivity() != null) {
                    // This success toast appears once the loop has run, without waiting for
                    // background downloads; a failed download adds its own toast later.
                    CommonUtils.comToast(AppManager.currentActivity(),"已保存到手机相册")
                }
            }
        }

        //删除
        chatmedia_delete.setOnClickListener(object : View.OnClickListener {
            // Delete asks for confirmation first; nothing happens with an empty selection.
            override fun onClick(v: View) {
                if (isSelChatMedia.size == 0) {
                    return
                }
                //显示对话框
                val dialog = SheetDialog(v.context, "取消").builder()
                dialog.setTitle("")
                dialog.addSheetItem("删除", SheetDialog.SheetItemColor.Black, object : SheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        //删除
                        val msgListByCountRes = mutableListOf<Message?>()
                        // Copies the selection before it is cleared, because the callback needs
                        // the message ids to prune msgPicIntentData; isSelPosi is left alone
                        // because onSuccess uses it to remove rows.
                        msgListByCountRes.addAll(isSelChatMedia)

                        // Select mode ends before the delete call returns, so a failed delete also
                        // leaves the grid out of select mode.
                        isSelChatMedia.clear()
                        chatmediapreview_manage_tv.text = "选择"
                        chatmedia_selecting.visibility = View.GONE
                        val viewParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT)
                        viewParam.bottomMargin = CommonUtils.dp2px(this@ChatMediaPreviewActivity, 0F)
                        rv_chatmediapreview.layoutParams = viewParam
                        for (data in chatMediaPreviewAdpter.data){
                            data.isSel = 0
                            data.isShow = 0
                        }
                        chatMediaPreviewAdpter.notifyDataSetChanged()
                        chatmedia_selecting.visibility = View.GONE

                        // Each id goes to the same index as its message; a null entry leaves 0 in
                        // its slot.
                        val msgIds = IntArray(msgListByCountRes.size)
                        for (msg in msgListByCountRes.indices){
                            if (msgListByCountRes[msg] == null){continue}
                            msgIds[msg] = msgListByCountRes[msg]!!.messageId
                        }
                        Log.e("33","msgListByCountRes:"+msgIds)
                        // Rows are removed only after the delete succeeds.
                        RongIM.getInstance().deleteMessages(msgIds,object : RongIMClient.ResultCallback<Boolean?>() {
                            override fun onSuccess(p0: Boolean?) {
                                if (AppManager.currentActivity() != null) {
                                    CommonUtils.comToast(AppManager.currentActivity(),"删除成功!")
                                }
                                // Sorting then reversing removes rows from the bottom up, so each
                                // removal leaves the positions still waiting unchanged.
                                isSelPosi.sort()
                                isSelPosi.reverse()
                                Log.e("33","顺序"+isSelPosi)
                                for (positionB in isSelPosi) {
                                    // A removed item also takes the header above it when the row
                                    // below is another header. Example: rows [H1, A, H2, B] with A
                                    // and B selected: B at 3 is last and follows H2, so rows 3 and
                                    // 2 go, leaving [H1, A]; then A at 1 is last after H1, so both
                                    // go.
                                    if ((positionB-1)<(chatMediaPreviewAdpter.data.size)&&(positionB+1)<(chatMediaPreviewAdpter.data.size)){
                                        if ((chatMediaPreviewAdpter.data[positionB-1] as ChatMediaMessage).msgType == ChatMediaMessage.chatMsgTime && (chatMediaPreviewAdpter.data[positionB+1] as ChatMediaMessage).msgType == ChatMediaMessage.chatMsgTime) {
                                            //移除该项和上方的日期
                                            chatMediaPreviewAdpter.remove(positionB)
                                            chatMediaPreviewAdpter.remove(positionB-1)
                                        } else {
                                            chatMediaPreviewAdpter.remove(positionB)
                                        }
                                    }else if(((positionB-1)<(chatMediaPreviewAdpter.data.size))){
                                        if ((chatMediaPreviewAdpter.data[positionB-1] as ChatMediaMessage).msgType == ChatMediaMessage.chatMsgTime) {
                                            //移除该项和上方的日期
                                            chatMediaPreviewAdpter.remove(positionB)
                                            chatMediaPreviewAdpter.remove(positionB-1)
                                        } else {
                                            chatMediaPreviewAdpter.remove(positionB)
                                        }
                                    } else {
                                        chatMediaPreviewAdpter.remove(positionB)
                                    }
                                }
                                isSelPosi.clear()
                                // Drops every preview whose message id was deleted, so the index
                                // worked out in the item click still matches the remaining rows.
                                msgPicIntentData.removeAll { pic -> msgListByCountRes.any { m -> m?.messageId == pic.chatMsgId } }

                                // When the last row goes, the grid shows the empty layout,
                                // up-fetch stops, and the manage button turns grey with a no-op
                                // listener that replaces the toggle.
                                if (chatMediaPreviewAdpter.data.size == 0) {
                                    chatMediaPreviewAdpter.setNewData(null)
                                    chatMediaPreviewAdpter.setUpFetching(false)
                                    chatMediaPreviewAdpter.setUpFetchEnable(false)
                                    var viewParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                                    viewParam.bottomMargin = CommonUtils.dp2px(this@ChatMediaPreviewActivity, 0F)
                                    rv_chatmediapreview.layoutParams = viewParam
                                    //执行空布局
                                    val inflater = LayoutInflater.from(this@ChatMediaPreviewActivity)
                                    val parent: View = inflater.inflate(R.layout.empty_chatmedia, rv_chatmediapreview,false)
                                    chatMediaPreviewAdpter.setEmptyView(parent)
                                    chatMediaPreviewAdpter.loadMoreEnd()
                                    //设置管理按钮不可用
                                    chatmediapreview_manage_tv.setTextColor(Color.parseColor("#C9C9C9"))
                                    chatmediapreview_manage_con.setOnClickListener {
                                    }
                                }
                            }

                            // The rows stay, and the toast shows only the numeric error code; the
                            // saved positions are dropped because the selection was already
                            // cleared.
                            override fun onError(errorCode: RongIMClient.ErrorCode) {
                                if (AppManager.currentActivity() != null) {
                                    CommonUtils.comToast(AppManager.currentActivity(), "" + errorCode.value)
                                }
                                isSelPosi.clear()
                            }
                        })
                    }
                })
                // Nothing is deleted unless the user taps the 删除 entry.
                dialog.show()
            }
        })
    }

    //用来保存聊天图片(图片和视频)信息
    private var msgPicIntentData = ArrayList<ChatPicPreview>()
    //选择的选中位置
    private var isSelPosi:MutableList<Int> = ArrayList()
    //用来保存被选择的消息
    private var isSelChatMedia : MutableList<Message?> = ArrayList()

    // Called from download threads, so the toast is posted to the UI thread.
    private fun showDownloadFailed() {
        runOnUiThread { CommonUtils.comToast(this, "下载失败") }
    }

    // Loads one page of at most pageCount (100) image and video messages sent before lastMsgTime,
    // on the calling thread, and turns it into rows. isRefresh 1 marks an up-fetch and shows the
    // loader before the query. isFirst decides whether an empty result shows the empty layout
    // (first page) or only ends paging.
    fun getChatMediaRecord(isRefresh: Int) {
        //是否显示上拉加载
        if (isRefresh == 1){
            // Turns on the up-fetch loader; every branch below turns it off again, the non-empty
            // branch through the observer.
            chatMediaPreviewAdpter.setUpFetching(true)
        }
        //需要获取的消息种类
        var objectNames : MutableList<String> = ArrayList()
        // The query covers these two object names only; the loop below keeps only ImageMessage and
        // SightMessage content.
        objectNames.add("RC:ImgMsg")
        objectNames.add("RC:SightMsg")
        //聊天类型
        var conversationType:Conversation.ConversationType = Conversation.ConversationType.PRIVATE
        // conType 1 selects a group conversation; any other value, including a missing extra,
        // means private.
        if (intent.getIntExtra("conType",0) == 1){
            conversationType = Conversation.ConversationType.GROUP
        }
        //获取消息
        val msgListRes = RongIMClient.getInstance().getHistoryMessagesByObjectNames(conversationType,intent.getStringExtra("targettId"),objectNames,lastMsgTime,pageCount,RongCommonDefine.GetMessageDirection.FRONT)
        if (msgListRes != null){
            if (msgListRes.size > 0){
                // The last message's sentTime becomes the starting time for the next page's query.
                lastMsgTime = msgListRes[msgListRes.size - 1].sentTime
                //记录消息
                var msgListByCountRes = mutableListOf<Message>()
                msgListByCountRes.addAll(msgListRes)
                // Cleared per page, so the rows built below come from this page only; the observer
                // merges a month split across pages.
                msgDataListByTime.clear()
                // Walks the list backward, so each month's list holds its messages in the reverse
                // of the returned order.
                for (epmt in msgListByCountRes.size-1 downTo 0){
                    val msg = msgListByCountRes[epmt]
                    if (msg.content is ImageMessage || msg.content is SightMessage){
                        // Month keys are yyyy年MM月 strings of fixed width, so the sorted map orders
                        // them by time; the current month becomes 本月, whose first character sorts
                        // after any digit, so its group always comes last.
                        var date = SimpleDateFormat("yyyy年MM月").format(msg.getSentTime())
                        if (date == SimpleDateFormat("yyyy年MM月").format(System.currentTimeMillis())){
                            date = "本月"
                        }
                        // msgDataListByTime is cleared for each page, so it holds only this
                        // page.
                        if (msgDataListByTime[date] == null){
                            msgDataListByTime[date] = mutableListOf(msg)
                        }else{
                            // The list is copied on each add because the map's value type is the
                            // read-only List.
                            var listMsgData = msgDataListByTime[date]!!.toMutableList()
                            listMsgData.add(msg)
                            msgDataListByTime[date] = listMsgData
                        }
                    }
                }

                //整理获取的msg
                var chatMediaMsgData:MutableList<ChatMediaMessage>  = ArrayList()
                // picIndex restarts at 0 per page, so this page's previews are inserted ahead of
                // earlier pages' ones, matching how the observer prepends rows. Example: with 5
                // previews from the first page, a second page of 3 takes indices 0 to 2 and the
                // old ones move to 3 to 7.
                var picIndex = 0
                // Each month adds one header row and then its item rows, in the sorted key order.
                for (msgDataByTime in msgDataListByTime.entries){
                    Log.e("33","消息月份:"+msgDataByTime.key)
                    val chatMediaMessage = ChatMediaMessage()
                    chatMediaMessage.msgType = ChatMediaMessage.chatMsgTime
                    chatMediaMessage.msgTime = msgDataByTime.key
                    chatMediaMessage.spanSize = ChatMediaMessage.chatMsgTimeSpan
                    chatMediaMsgData.add(chatMediaMessage)
                    for (msg in msgDataByTime.value){
                        val chatMediaMessageData = ChatMediaMessage()
                        chatMediaMessageData.msgType = ChatMediaMessage.chatMsgData
                        chatMediaMessageData.msgTime = msgDataByTime.key
                        chatMediaMessageData.msgData = msg
                        chatMediaMessageData.spanSize = ChatMediaMessage.chatMsgDataSpan
                        chatMediaMsgData.add(chatMediaMessageData)
                        //用来传递给图片预览页
                        var chatPicObj = ChatPicPreview()
                        // The message id links this preview to its row, so a delete can remove it
                        // from msgPicIntentData.
                        chatPicObj.chatMsgId = msg.messageId
                        if (msg.content is ImageMessage) {
                            chatPicObj.msgType = ChatPicPreview.chatPic
                            chatPicObj.msgEnityPic = msg.content as ImageMessage
                            //无论是否成功加载图片，都默认本地图片地址
                            if ((msg.content as ImageMessage).localUri != null) {
                                // The local file is preferred for the thumbnail, and the remote
                                // URI is used only when there is no local one.
                                chatPicObj.chatPicThumb = CommonUtils.getPathFromUri(this,(msg.content as ImageMessage).localUri)
                            } else if ((msg.content as ImageMessage).remoteUri != null) {
                                chatPicObj.chatPicThumb = (msg.content as ImageMessage).remoteUri.toString()
                            } else {
                                // An image with neither a local nor a remote URI is dropped from
                                // the rows and skipped.
                                chatMediaMsgData.removeAt(chatMediaMsgData.size - 1)
                                continue
                            }
                        }else if(msg.content is SightMessage){
                            // For a video the thumbnail comes only from thumbUri; a video without
                            // one still gets a row.
                            chatPicObj.msgType = ChatPicPreview.chatVideo
                            chatPicObj.msgEnity =  msg.content as SightMessage
                            //无论是否成功加载图片，都默认本地图片地址
                            if ((msg.content as SightMessage).thumbUri != null) {
                                chatPicObj.chatPicThumb = CommonUtils.getPathFromUri(this,(msg.content as SightMessage).thumbUri)
                            }
                            // A video needs a local path or a media URL, local first; with
                            // neither, its item row is dropped just like an image.
                            if ((msg.content as SightMessage).localPath != null) {
                                chatPicObj.chatVideoUrl = CommonUtils.getPathFromUri(this,(msg.content as SightMessage).localPath)
                            } else if ((msg.content as SightMessage).mediaUrl != null) {
                                chatPicObj.chatVideoUrl = (msg.content as SightMessage).mediaUrl.toString()
                            } else {
                                chatMediaMsgData.removeAt(chatMediaMsgData.size - 1)
                                continue
                            }
                        }
                        // Only items that kept their row get a preview, so previews and item rows
                        // stay in the same order.
                        msgPicIntentData.add(picIndex++, chatPicObj)
                    }
                }
                // Rows reach the adapter only through the observer, which chooses between
                // replacing and prepending.
                if (chatMediaMsgData.size > 0){
                    model.chatMediaMsgData.setValue(chatMediaMsgData)

                    //设置管理按钮可用
                    chatmediapreview_manage_tv.setTextColor(Color.parseColor("#ff2c2f36"))
                    // Reassigned on every non-empty page; each tap flips select mode by reading
                    // the button's own text.
                    chatmediapreview_manage_con.setOnClickListener {
                        var viewMoreTxt = chatmediapreview_manage_tv
                        // Entering select mode sets isShow 1 on every row so that checkboxes show,
                        // then slides the action bar up.
                        if (viewMoreTxt.text == "选择") {
                            //变为取消-->点击进行取消
                            viewMoreTxt.text = "取消"
                            for (mediaData in chatMediaPreviewAdpter.data){
                                mediaData.isShow = 1
                            }
                            chatMediaPreviewAdpter.notifyDataSetChanged()
                            chatmedia_selecting.visibility = View.VISIBLE
                            chatmedia_selecting.startAnimation(AnimationUtils.loadAnimation(this,R.anim.bottom_moveup_anim))
                            val viewParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT)
                            // The 51 dp bottom margin keeps the action bar from covering the last
                            // rows of the grid.
                            viewParam.bottomMargin = CommonUtils.dp2px(this, 51F)
                            rv_chatmediapreview.layoutParams = viewParam
                        } else {
                            // Leaving select mode drops the selection and clears isSel and isShow
                            // on every row.
                            isSelChatMedia.clear()
                            isSelPosi.clear()
                            viewMoreTxt.text = "选择"
                            for (mediaData in chatMediaPreviewAdpter.data){
                                mediaData.isSel = 0
                                mediaData.isShow = 0
                            }
                            chatMediaPreviewAdpter.notifyDataSetChanged()
                            chatmedia_selecting.visibility = View.GONE
                            val viewParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT)
                            viewParam.bottomMargin = CommonUtils.dp2px(this, 0F)
                            rv_chatmediapreview.layoutParams = viewParam
                        }
                    }
                }else{
                    // No usable rows: on the first page this shows the empty layout and greys out
                    // the manage button; on later pages it only ends up-fetching, so the rows
                    // already loaded stay.
                    if (isFirst == 0) {
                        chatMediaPreviewAdpter.setUpFetching(false)
                        chatMediaPreviewAdpter.setUpFetchEnable(false)
                        var viewParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                        viewParam.bottomMargin = CommonUtils.dp2px(this, 0F)
                        rv_chatmediapreview.layoutParams = viewParam
                        //执行空布局
                        val inflater = LayoutInflater.from(this)
                        val parent: View = inflater.inflate(R.layout.empty_chatmedia, rv_chatmediapreview,false)
                        chatMediaPreviewAdpter.setEmptyView(parent)
                        chatMediaPreviewAdpter.loadMoreEnd()
                        //设置管理按钮不可用
                        chatmediapreview_manage_tv.setTextColor(Color.parseColor("#C9C9C9"))
                        // The empty listener replaces the toggle, so the greyed button does
                        // nothing.
                        chatmediapreview_manage_con.setOnClickListener {
                        }
                    }else{
                        chatMediaPreviewAdpter.setUpFetching(false)
                        chatMediaPreviewAdpter.setUpFetchEnable(false)
                    }
                }
            }else{
                // Same handling as above when the query returned an empty list.
                if (isFirst == 0) {
                    chatMediaPreviewAdpter.setUpFetching(false)
                    chatMediaPreviewAdpter.setUpFetchEnable(false)
                    var viewParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                    viewParam.bottomMargin = CommonUtils.dp2px(this, 0F)
                    rv_chatmediapreview.layoutParams = viewParam
                    //执行空布局
                    val inflater = LayoutInflater.from(this)
                    val parent: View = inflater.inflate(R.layout.empty_chatmedia, rv_chatmediapreview,false)
                    chatMediaPreviewAdpter.setEmptyView(parent)
                    chatMediaPreviewAdpter.loadMoreEnd()
                    //设置管理按钮不可用
                    chatmediapreview_manage_tv.setTextColor(Color.parseColor("#C9C9C9"))
                    chatmediapreview_manage_con.setOnClickListener {
                    }
                }else{
                    chatMediaPreviewAdpter.setUpFetching(false)
                    chatMediaPreviewAdpter.setUpFetchEnable(false)
                }
            }
        }else{
            // Same handling as above when the query returned null.
            if (isFirst == 0) {
                chatMediaPreviewAdpter.setUpFetching(false)
                chatMediaPreviewAdpter.setUpFetchEnable(false)
                var viewParam = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                viewParam.bottomMargin = CommonUtils.dp2px(this, 0F)
                rv_chatmediapreview.layoutParams = viewParam
                //执行空布局
                val inflater = LayoutInflater.from(this)
                val parent: View = inflater.inflate(R.layout.empty_chatmedia, rv_chatmediapreview,false)
                chatMediaPreviewAdpter.setEmptyView(parent)
                chatMediaPreviewAdpter.loadMoreEnd()
                //设置管理按钮不可用
                chatmediapreview_manage_tv.setTextColor(Color.parseColor("#C9C9C9"))
                chatmediapreview_manage_con.setOnClickListener {
                }
            }else{
                chatMediaPreviewAdpter.setUpFetching(false)
                chatMediaPreviewAdpter.setUpFetchEnable(false)
            }
        }
    }

    // Applies each page of rows to the adapter and re-arms paging; isFirst 0 marks the first
    // delivery.
    private val chatMediaMsgObserver : Observer<List<ChatMediaMessage>> = Observer {chatMediaMsgRes->
        //添加消息(聊天页进入)
       var chatMutaMsg = chatMediaMsgRes.toMutableList()
        // The first page replaces the data; later pages are prepended in a post on the grid, so
        // the change runs after the current callback returns.
        if (isFirst == 0){
            chatMediaPreviewAdpter.setNewData(chatMutaMsg)
        }else{
            rv_chatmediapreview.post {
                var shift = chatMutaMsg.size
                // A month split between this page and the rows below keeps one header.
                if (chatMediaPreviewAdpter.data.size > 0 && chatMediaPreviewAdpter.data[0].msgType == ChatMediaMessage.chatMsgTime && chatMediaPreviewAdpter.data[0].msgTime == chatMutaMsg[chatMutaMsg.size - 1].msgTime) {
                    chatMediaPreviewAdpter.remove(0)
                    shift--
                }
                // Saved selection positions move down by the net number of rows added, so a later
                // delete still finds the right rows.
                for (i in isSelPosi.indices) isSelPosi[i] += shift
                chatMediaPreviewAdpter.addData(0,chatMutaMsg)
                chatMediaPreviewAdpter.setUpFetching(false)
            }
        }
        // Re-armed after every delivery, the first included, with a start position of 3 for
        // up-fetch.
        chatMediaPreviewAdpter.setUpFetchEnable(true)
        chatMediaPreviewAdpter.setStartUpFetchPosition(3)
        // Each trigger counts one more page in isFirst, which makes the next delivery a prepend,
        // then fetches with isRefresh 1.
        chatMediaPreviewAdpter.setUpFetchListener {
            //数据加载的时候成功后会自动获取下一页
            isFirst++
            getChatMediaRecord(1)
        }
        // Only the first page scrolls to its last row, so the screen opens at the end of the list,
        // where the current month sits.
        if (isFirst == 0) {
            gridLayoutManager.scrollToPositionWithOffset(chatMediaPreviewAdpter.data.size - 1, 0);
        }
    }
}
