package com.obmerel.achat.kotlin.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dueeeke.videoplayer.player.VideoView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.tbruyelle.rxpermissions2.RxPermissions
import com.obmerel.achat.R
import com.obmerel.achat.common.BasePicThreadDetailActivity
import com.obmerel.achat.kotlin.adapter.ChatPicPreviewAdapter
import com.obmerel.achat.kotlin.bean.ChatPicPreview
import com.obmerel.achat.ui.PopUpWindow.DownloadPopup
import com.obmerel.achat.utils.CommonUtils
import com.obmerel.achat.utils.ToastUtil

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_chatpic_preview.*

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * Full-screen, horizontally paged viewer for chat pictures and videos passed in the intent, opened
 * at a given index. A PagerSnapHelper subclass tracks the shown page in currPosi and releases the
 * VideoView of the page being left. The download button, the close button, setBarHideOrShow, the
 * screen-off receiver and onDestroy all read currPosi to find the current item or its VideoView.
 * Downloads first request storage permission, then fetch a remote picture on a looper thread, copy
 * a local video on a plain thread, or hand a remote video to DownloadPopup; each saved file is
 * announced to the media scanner.
 */
class ChatPicPreviewActivity : BasePicThreadDetailActivity(){
    //当前显示的位置
    var currPosi: Int = 0
    /**
     * Starts empty; initView gives it chatPicDetailList through setNewData, so cppa.data and this
     * list hold the same items.
     */
    private var cppa: ChatPicPreviewAdapter = ChatPicPreviewAdapter(null)
    var chatPicDetailList: MutableList<ChatPicPreview> = mutableListOf()

    override fun setRes() {
        res = R.layout.activity_chatpic_preview
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // The !! throws if the chatpiclist extra is absent, so the caller must always pass the
        // list.
        chatPicDetailList.addAll(intent.getParcelableArrayListExtra<ChatPicPreview>("chatpiclist")!!)
        // Without a chatpicIndex extra the viewer opens at the first item.
        currPosi = intent.getIntExtra("chatpicIndex",0)
        cppa.setNewData(chatPicDetailList)
        rv_chatpic.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The overrides below keep currPosi in step with the page that settles, whether the user
        // flings or drags slowly.
        object : PagerSnapHelper() {
            override fun findTargetSnapPosition(
                layoutManager: RecyclerView.LayoutManager,
                velocityX: Int,
                velocityY: Int
            ): Int {
                if (chatPicDetailList == null) {
                    return 0
                }
                Log.e("33", "flipingX:$velocityX   flipingY:$velocityY")
                val targetPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                Log.e("33", "当前位置:$currPosi   目标位置$targetPosition")
                //已在最后一张时继续向后翻页则提示
                if (velocityX > 0 && currPosi == chatPicDetailList.size - 1) {
                    ToastUtil.showCenterConnerBlackToast(this@ChatPicPreviewActivity, "无更多图片")
                }
                Log.e("33", "position:$targetPosition")
                //翻页前释放当前页的视频
                if (currPosi < cppa.data.size) {
                    val videoView =
                        cppa.getViewByPosition(rv_chatpic, currPosi, R.id.video_view) as VideoView?
                    if (videoView != null) {
                        videoView.release()
                    }
                }
                // Apart from the start index and a settled slow drag, currPosi changes only here.
                currPosi = targetPosition
                return targetPosition
            }

            // A slow drag settles here without a fling, so currPosi follows the page it lands on.
            override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
                val snapView = super.findSnapView(layoutManager)
                // Example: a drag from page 2 that settles on page 3 releases page 2's video and
                // sets currPosi to 3; settling back on page 2 changes nothing.
                if (snapView != null && layoutManager.getPosition(snapView) != currPosi) {
                    if (currPosi < cppa.data.size) {
                        (cppa.getViewByPosition(rv_chatpic, currPosi, R.id.video_view) as VideoView?)?.release()
                    }
                    currPosi = layoutManager.getPosition(snapView)
                }
                return snapView
            }
        }.attachToRecyclerView(rv_chatpic)
        // The adapter is set after the snap helper is attached, so paging rules apply from the
        // first layout.
        rv_chatpic.adapter = cppa
        cppa.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        cppa.disableLoadMoreIfNotFullPage(rv_chatpic)
        rv_chatpic.scrollToPosition(currPosi)
        // Only a video start item autoplays; a picture needs nothing more.
        if(cppa.data[currPosi] != null) {
            if(cppa.data[currPosi]!!.msgType==ChatPicPreview.chatVideo){
                // The 100 ms delay gives the RecyclerView time to lay out the page after
                // scrollToPosition, so getViewByPosition can find its VideoView.
                rv_chatpic.postDelayed({
                    val videoView = cppa.getViewByPosition(rv_chatpic, currPosi, R.id.video_view) as VideoView?
                    if (videoView != null) {
                        videoView.start()
                    }
                },100)
            }
        }
        // Saves the current item: pictures use chatPicThumb, and any other msgType uses
        // chatVideoUrl. An empty value or an out-of-range currPosi makes the tap do nothing.
        chatpic_download.setOnClickListener {
            if(currPosi >= chatPicDetailList.size){
                return@setOnClickListener
            }
            if(chatPicDetailList[currPosi].msgType==ChatPicPreview.chatPic){
                val picUrl = chatPicDetailList[currPosi].chatPicThumb
                if(picUrl==""){
                    return@setOnClickListener
                }
                // RxPermissions emits true once the storage permission is granted and false when
                // it is denied.
                RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(object:Consumer<Boolean>{
                    override fun accept(t: Boolean?) {
                        if(!t!!){
                            CommonUtils.comToast(this@ChatPicPreviewActivity, "请在设置中开启存储权限")
                        }else{
                            // A value containing "http" is downloaded. Any other value is taken as
                            // a local file path, and only a media scan is sent for that file,
                            // without copying it.
                            if(picUrl.contains("http")){
                                object :Thread(){
                                    override fun run() {
                                        // Looper.prepare lets this background thread create the
                                        // Handler, so the connection runs off the main thread.
                                        // Toasts are posted to the main thread.
                                        Looper.prepare()
                                        // The posted block runs once on this thread's looper; the
                                        // quit at its end lets Looper.loop() return, so the thread
                                        // ends after one download.
                                        Handler().post{
                                            try {
                                                val url = URL(picUrl)
                                                val conn = url.openConnection() as HttpURLConnection
                                                conn.connectTimeout = 6000
                                                // A non-200 reply throws, and the last catch logs
                                                // it and shows a failure toast; nothing is saved.
                                                if (conn.responseCode == 200) {
                                                    //连接成功
                                                    val inputStream = conn.inputStream//获取服务器返回的输入流
                                                    //将数据保存为图片文件
                                                    val randomflag = CommonUtils.getRandomId()
                                                    CommonUtils.readAsFile(inputStream,File(Environment.getExternalStorageDirectory().toString() + "/downpic"+randomflag+".jpg"))
                                                    val file = File(Environment.getExternalStorageDirectory().toString() + "/downpic"+randomflag+".jpg")
                                                    // The scan broadcast makes the saved file appear in
                                                    // the gallery.
                                                    val intent =  Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                                    val uri = Uri.fromFile(file)
                                                    intent.data = uri
                                                    sendBroadcast(intent)
                                                    runOnUiThread { CommonUtils.comToast(this@ChatPicPreviewActivity, "已保存至相册") }
                                                } else {
                                                    throw RuntimeException("请求url失败")
                                                }
                                            } catch (e: MalformedURLException) {
                                                Log.e("33","异常1:"+e)
                                                runOnUiThread { CommonUtils.comToast(this@ChatPicPreviewActivity, "保存失败") }

                                            } catch (e: IOException) {
                                                Log.e("33","异常2:"+e)
                                                runOnUiThread { CommonUtils.comToast(this@ChatPicPreviewActivity, "保存失败") }

                                            }catch (e:Exception){
                                                Log.e("33","异常3:"+e)
                                                runOnUiThread { CommonUtils.comToast(this@ChatPicPreviewActivity, "保存失败") }
                                            }
                                            Looper.myLooper()?.quit()
                                        }
                                        Looper.loop()
                                    }
                                }.start()
                            }else{
                                // This runs on the permission callback's thread, so the toast here
                                // is shown without runOnUiThread.
                                val intent =  Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                val uri = Uri.fromFile(File(picUrl))
                                intent.data = uri
                                sendBroadcast(intent)
                                CommonUtils.comToast(this@ChatPicPreviewActivity, "已保存至相册")
                            }
                        }
                    }
                })
            }else{
                val picUrl = chatPicDetailList[currPosi].chatVideoUrl
                if(picUrl==""){
                    return@setOnClickListener
                }
                RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(object:
                    Consumer<Boolean> {
                    override fun accept(t: Boolean?) {
                        if(!t!!){
                            CommonUtils.comToast(this@ChatPicPreviewActivity, "请在设置中开启存储权限")
                        }else{
                            if(picUrl.contains("http")){
                                // A remote video is handed to DownloadPopup with no animation; the
                                // popup cannot be closed by tapping outside or pressing back.
                                XPopup.Builder(this@ChatPicPreviewActivity).dismissOnTouchOutside(false).dismissOnBackPressed(false).popupAnimation(
                                    PopupAnimation.NoAnimation
                                ).asCustom(DownloadPopup(this@ChatPicPreviewActivity,picUrl)).show()
                            }else {
                                val randomflag = CommonUtils.getRandomId()
                                val filepath =
                                    Environment.getExternalStorageDirectory().toString() + "/msgvideo" + randomflag + ".mp4"
                                val urlstring = picUrl.replace("file://", "")
                                Thread {
                                    CommonUtils.copyFile(
                                        urlstring,
                                        filepath
                                    )
                                    //加入系统媒体库
                                    val file = File(filepath)
                                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                    val uri = Uri.fromFile(file)
                                    intent.data = uri
                                    sendBroadcast(intent)
                                    runOnUiThread { CommonUtils.comToast(this@ChatPicPreviewActivity, "已保存至相册") }
                                }.start()
                            }
                        }
                    }
                })
            }
        }
        // Pauses and releases the current video before closing, so playback does not outlive the
        // screen.
        chatpic_more.setOnClickListener {
            if (currPosi < cppa.data.size) {
                val videoView =
                    cppa.getViewByPosition(rv_chatpic, currPosi, R.id.video_view) as VideoView?
                if (videoView != null) {
                    videoView.pause()
                    videoView.release()
                }
            }
            finish()
        }
        // The receiver is registered here and unregistered in onDestroy. It is a property
        // initialized at construction, so it already exists when initView runs.
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        registerReceiver(mBroadcastReceiver, filter)
    }

    /**
     * When the screen turns off, the current page's video is paused and released the same way as
     * on close.
     */
    private val mBroadcastReceiver:BroadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            when (intent.action) {
               Intent.ACTION_SCREEN_OFF -> {
                   Log.e("33","收到锁屏广播")
                   if (currPosi < cppa.data.size) {
                       val videoView =
                           cppa.getViewByPosition(rv_chatpic, currPosi, R.id.video_view) as VideoView?
                       if (videoView != null) {
                           videoView.pause()
                           videoView.release()
                       }
                   }
                }
            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Zero resources turn off the exit transition; finish is overridden the same way, so
        // closing through chatpic_more also skips the animation.
        overridePendingTransition(0, 0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    fun getRootView(): RelativeLayout? {
        return chatpic_precon
    }

    /**
     * A type of 1 shows the download and close buttons. Any other value hides them and also pauses
     * and releases the current video.
     */
    fun setBarHideOrShow(type: Int) {
        if(type==1){
            chatpic_download.visibility = View.VISIBLE
            chatpic_more.visibility = View.VISIBLE
        }else{
            chatpic_download.visibility = View.GONE
            chatpic_more.visibility = View.GONE
            if (currPosi < cppa.data.size) {
                val videoView =
                    cppa.getViewByPosition(rv_chatpic, currPosi, R.id.video_view) as VideoView?
                if (videoView != null) {
                    videoView.pause()
                    videoView.release()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initView, then pauses and releases the current video if
        // its view can still be found.
        unregisterReceiver(mBroadcastReceiver)
        if (currPosi < cppa.data.size) {
            val videoView =
                cppa.getViewByPosition(rv_chatpic, currPosi, R.id.video_view) as VideoView?
            if (videoView != null) {
                videoView.pause()
                videoView.release()
            }
        }
    }

    override fun initData() {
    }
}
