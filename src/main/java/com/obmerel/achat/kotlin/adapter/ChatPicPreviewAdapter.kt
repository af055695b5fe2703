/*
 * Binds a swipeable chat media preview in which each ChatPicPreview becomes either a zoomable
 * image page or a video page, chosen by its item type. Image pages load through Sketch behind a
 * spinning loader and close the activity on tap. A long press on an image opens a sheet to share,
 * collect or save the picture, and a QR-code entry is added to that sheet later if a background
 * scan of the picture succeeds. Video pages build a player controller from several control
 * components, and long presses on those components open showManageDialog. Sharing passes the
 * message to the share screens through GlobalBaseValue, and network or file work runs on
 * short-lived threads that each run their own Looper.
 */
package com.obmerel.achat.kotlin.adapter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videoplayer.player.VideoView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.obmerel.achat.R
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoFromFindActivity
import com.obmerel.achat.activity.ChatActivity.ShareVideonfoFromFindActivity
import com.obmerel.achat.activity.WebActivity.CommonWebActivity
import com.obmerel.achat.common.AppManager.AppManager
import com.obmerel.achat.kotlin.bean.ChatPicPreview
import com.obmerel.achat.ui.CustomImageView.CustomSketchImageView
import com.obmerel.achat.ui.PopUpWindow.DownloadPopup
import com.obmerel.achat.ui.VideoView.ChatPicPreVideoCompleteControl
import com.obmerel.achat.ui.VideoView.ChatPicPreVideoPrepareControl
import com.obmerel.achat.ui.VideoView.ChatPicPreVideoVodControl
import com.obmerel.achat.ui.layout.SheetDialog
import com.obmerel.achat.utils.CommonUtils
import com.obmerel.achat.utils.FileUtils.UriTool
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue
import com.obmerel.achat.utils.NetApiUtil
import com.obmerel.achat.utils.ToastUtil
import com.obmerel.achat.utils.VideoCacheUtils.ProxyVideoCacheManager
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import me.panpf.sketch.Sketch
import me.panpf.sketch.decode.ImageAttrs
import me.panpf.sketch.request.CancelCause
import me.panpf.sketch.request.DisplayListener
import me.panpf.sketch.request.ErrorCause
import me.panpf.sketch.request.ImageFrom
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * Multi-type adapter over ChatPicPreview items, where the view type of each row picks the layout
 * and the binding branch in convert.
 */
class ChatPicPreviewAdapter(data: MutableList<ChatPicPreview>?) :
    BaseMultiItemQuickAdapter<ChatPicPreview, BaseViewHolder>(
            data
    ) {

    /**
     * Registers one layout per media type; an item type that matches neither of these two
     * constants has no layout registered here.
     */
    init {
        addItemType(ChatPicPreview.chatPic, R.layout.item_chatpic_preview)
        addItemType(ChatPicPreview.chatVideo, R.layout.item_chatvideo_preview)
    }

    /**
     * Binds one page by view type: chatPic pages get image display plus the long-press sheet, and
     * chatVideo pages get a player controller. The listeners capture this item, so each action
     * works on the item bound at that moment.
     */
    override fun convert(helper: BaseViewHolder, item: ChatPicPreview) {

        when (helper.itemViewType) {
            ChatPicPreview.chatPic -> {
                // The early return leaves the page unbound if the layout has no photo_view.
                var photoView = helper.getView<CustomSketchImageView>(R.id.photo_view)
                if (photoView == null) return
                var imageUriStr = item.chatPicThumb
                var progress = helper.getView<ImageView>(R.id.photo_loading)
                // The loader spins from bind time until the display listener reports completion or
                // error; a cancel leaves it as it is.
                progress.startAnimation(
                        AnimationUtils.loadAnimation(
                                mContext,
                                R.anim.loading_animation
                        )
                )
                progress.visibility = View.VISIBLE
                //启用图片缩放功能
                photoView.setZoomEnabled(true)
                //启用阅读模式
                val zoomer = photoView.zoomer!!
                zoomer.setReadMode(true)
                // Registered before the display call below, so the callbacks for this load reach
                // this listener.
                photoView.setDisplayListener(object : DisplayListener {
                    override fun onError(cause: ErrorCause) {
                        progress.clearAnimation()
                        progress.visibility = View.GONE
                        // The error toast needs a current activity; when there is none the loader
                        // is still hidden and the method returns quietly.
                        val currentActivity = AppManager.currentActivity() ?: return
                        ToastUtil.showCenterConnerBlackToast( currentActivity, 0, cause.toString())
                    }

                    override fun onStarted() {}

                    override fun onCompleted(drawable: Drawable, imageFrom: ImageFrom, imageAttrs: ImageAttrs) {
                        progress.clearAnimation()
                        progress.visibility = View.GONE
                    }

                    override fun onCanceled(cause: CancelCause) {}
                })
                // GIF decoding is switched on both in the view options and on the request itself,
                // so animated thumbs play instead of showing one frame.
                val options = photoView.options
                options.isDecodeGifImage = true
                // Loads from chatPicThumb, which may be a remote URL or a local path, because the
                // later branches test that same field for "http".
                Sketch.with(mContext).display(imageUriStr, photoView).decodeGifImage().commit()
                // A tap closes the whole preview, so the adapter must be built with an Activity
                // context, or the cast throws.
                photoView.setOnClickListener { (mContext as Activity).finish() }
                // Builds a fresh sheet on every long press; the three fixed entries are added
                // first, and the QR entry can only arrive later from the scan thread below.
                photoView.setOnLongClickListener {
                    val dialog = SheetDialog(it.context, "取消").builder()
                    dialog.setTitle("")
                    // The share entry stores a message in GlobalBaseValue and then opens a share
                    // screen whose intent carries no extras.
                    dialog.addSheetItem("发送给朋友", SheetDialog.SheetItemColor.Black, object : SheetDialog.OnSheetItemClickListener {
                        override fun onClick(position: Int) {
                            // The branch follows msgType, not the view type, so an item whose
                            // msgType is chatVideo still takes the video share path from this
                            // image page.
                            if (item.msgType == ChatPicPreview.chatPic) {
                                // An existing image message is reused as it is, with nothing
                                // downloaded.
                                if (item.msgEnityPic != null) {
                                    GlobalBaseValue.imageMessage = item.msgEnityPic
                                    val intent = Intent(mContext, ShareMsgInfoFromFindActivity::class.java)
                                    // NEW_TASK lets startActivity succeed even when mContext is
                                    // not an Activity.
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    mContext.startActivity(intent)
                                    // The slide-up transition is applied to whichever activity
                                    // AppManager reports as current right after the start call.
                                    if (AppManager.currentActivity() != null) AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold)
                                } else {
                                    // This is a substring test, so any thumb string containing
                                    // "http" anywhere is treated as remote and downloaded first.
                                    if (item.chatPicThumb.contains("http")) {
                                        // The thread prepares its own Looper, posts one runnable
                                        // to a Handler on that Looper, then loops. The runnable
                                        // quits the Looper when it finishes, so the network call
                                        // stays off the main thread and the thread ends after one
                                        // task.
                                        object : Thread() {
                                            override fun run() {
                                                Looper.prepare()
                                                Handler().post(object : Runnable {
                                                    override fun run() {
                                                        try {
                                                            val url = URL(item.chatPicThumb)
                                                            val urlConnection = url.openConnection() as HttpURLConnection
                                                            // 6 * 1000 = 6000 ms, which limits connecting only;
                                                            // reading the body has no timeout set here.
                                                            urlConnection.connectTimeout = 6 * 1000
                                                            val code = urlConnection.responseCode
                                                            // Any status other than 200 is thrown and then
                                                            // caught below. Like every other failure, it is
                                                            // logged and a failure toast shows.
                                                            if (code == 200) {
                                                                val inputStream = urlConnection.inputStream

                                                                var imageuri: Uri? = null
                                                                // A random id keeps each download in its own file,
                                                                // so repeated shares of the same picture do not
                                                                // overwrite one another.
                                                                val localNum = CommonUtils.getRandomId()
                                                                // The body is written to downpic<id>.jpg in the
                                                                // external storage root, and the next lines point
                                                                // URIs at that same path.
                                                                CommonUtils.readAsFile(inputStream, File(Environment.getExternalStorageDirectory().toString() + "/downpic" + localNum + ".jpg"))

                                                                imageuri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + localNum + ".jpg")
                                                                // Both the thumb URI and the local URI point at the
                                                                // downloaded file.
                                                                val imageMsg = ImageMessage.obtain(imageuri, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + localNum + ".jpg"))
                                                                imageMsg.localUri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + localNum + ".jpg")
                                                                // The original URL is kept as the remote URI
                                                                // alongside the local copy.
                                                                imageMsg.remoteUri = Uri.parse(item.chatPicThumb)
                                                                GlobalBaseValue.imageMessage = imageMsg
                                                                val intent = Intent(mContext, ShareMsgInfoFromFindActivity::class.java)
                                                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                                                mContext.startActivity(intent)
                                                                if (AppManager.currentActivity() != null) AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold)
                                                            } else {
                                                                throw RuntimeException("请求url失败")
                                                            }
                                                        } catch (e: Exception) {
                                                            android.util.Log.e("33", "异常3:$e")
                                                            CommonUtils.comThreadToast(mContext, "分享失败")
                                                        }
                                                        // Without this quit, Looper.loop below would never
                                                        // return and the thread would stay alive.
                                                        Looper.myLooper()?.quit()
                                                    }
                                                })
                                                // Blocks here running the posted runnable until that
                                                // runnable quits the Looper.
                                                Looper.loop()
                                            }
                                        }.start()
                                    } else {
                                        val imageuri = Uri.parse("file://" + item.chatPicThumb)
                                        val imageMsg = ImageMessage.obtain(imageuri, imageuri)
                                        GlobalBaseValue.imageMessage = imageMsg
                                        val intent = Intent(mContext, ShareMsgInfoFromFindActivity::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        mContext.startActivity(intent)
                                        if (AppManager.currentActivity() != null) AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold)
                                    }


                                }
                            } else if (item.msgType == ChatPicPreview.chatVideo) {
                                // Remote videos are downloaded to msgvideo<id>.mp4 before sharing;
                                // local ones are wrapped directly.
                                if (item.chatVideoUrl.contains("http")) {
                                    object : Thread() {
                                        override fun run() {
                                            Looper.prepare()
                                            Handler().post(object : Runnable {
                                                override fun run() {
                                                    try {
                                                        val url = URL(item.chatVideoUrl)
                                                        val urlConnection = url.openConnection() as HttpURLConnection
                                                        urlConnection.connectTimeout = 6 * 1000
                                                        val code = urlConnection.responseCode
                                                        if (code == 200) {
                                                            val inputStream = urlConnection.inputStream

                                                            var imageuri: Uri? = null
                                                            val localNum = CommonUtils.getRandomId()
                                                            CommonUtils.readAsFile(inputStream, File(Environment.getExternalStorageDirectory().toString() + "/msgvideo" + localNum + ".mp4"))

                                                            imageuri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/msgvideo" + localNum + ".mp4")
                                                            // The sight message takes the downloaded file and
                                                            // the item's duration, and its thumb is the item's
                                                            // thumb string parsed as a URI.
                                                            val videoMessage = SightMessage.obtain(imageuri, item.chatVideoDur)
                                                            videoMessage.setThumbUri(Uri.parse(item.chatPicThumb))
                                                            GlobalBaseValue.videoMessage = videoMessage
                                                            val intent = Intent(mContext, ShareVideonfoFromFindActivity::class.java)
                                                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                                            mContext.startActivity(intent)
                                                            if (AppManager.currentActivity() != null) AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold)
                                                        } else {
                                                            throw RuntimeException("请求url失败")
                                                        }
                                                    } catch (e: Exception) {
                                                        android.util.Log.e("33", "异常3:$e")
                                                        CommonUtils.comThreadToast(mContext, "分享失败")
                                                    }
                                                    Looper.myLooper()?.quit()
                                                }
                                            })
                                            Looper.loop()
                                        }
                                    }.start()

                                } else {
                                    val videoMessage = SightMessage.obtain(Uri.parse(item.chatVideoUrl), item.chatVideoDur)
                                    videoMessage.setThumbUri(Uri.parse(item.chatPicThumb))
                                    GlobalBaseValue.videoMessage = videoMessage
                                    val intent = Intent(mContext, ShareVideonfoFromFindActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    mContext.startActivity(intent)
                                    if (AppManager.currentActivity() != null) AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold)
                                }

                            }
                        }
                    })
                    // The remote thumb URL is sent as it is; a local thumb is sent as a JPEG
                    // data-URI string built by CommonUtils.bitmapToString.
                    dialog.addSheetItem("收藏", SheetDialog.SheetItemColor.Black, object : SheetDialog.OnSheetItemClickListener {
                        override fun onClick(position: Int) {
                            if (item.chatPicThumb.contains("http")) {
                                NetApiUtil.postMessageCare(mContext, 2, item.chatPicThumb, item.chatSenderId, -1)
                            } else {
                                NetApiUtil.postMessageCare(mContext, 2, "data:image/jpeg;base64," + CommonUtils.bitmapToString(item.chatPicThumb), item.chatSenderId, -1)
                            }
                        }
                    })
                    dialog.addSheetItem("保存图片", SheetDialog.SheetItemColor.Black, object : SheetDialog.OnSheetItemClickListener {
                        override fun onClick(position: Int) {
                            // Nothing happens without a current activity, because RxPermissions is
                            // built from it; a denial only shows a toast asking for the storage
                            // permission.
                            if (AppManager.currentActivity() != null) RxPermissions(AppManager.currentActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                                if (!it) {
                                    CommonUtils.comToast(AppManager.currentActivity(), "请在设置中开启存储权限")
                                } else {
                                    // Remote pictures are downloaded and then scanned into the
                                    // gallery; local ones are only scanned in place, with no copy
                                    // made.
                                    if (item.chatPicThumb.contains("http")) {
                                        object : Thread() {
                                            override fun run() {
                                                Looper.prepare()
                                                Handler().post(object : Runnable {
                                                    override fun run() {
                                                        try {
                                                            val url = URL(item.chatPicThumb)
                                                            val urlConnection = url.openConnection() as HttpURLConnection
                                                            urlConnection.connectTimeout = 6 * 1000
                                                            val code = urlConnection.responseCode
                                                            if (code == 200) {
                                                                val inputStream = urlConnection.inputStream

                                                                val localNum = CommonUtils.getRandomId()
                                                                // The suffix picks the file extension: "…/a.gif" is
                                                                // saved as downpic<id>.gif, and any other URL,
                                                                // including a .png one, is saved as .jpg.
                                                                if (item.chatPicThumb.endsWith(".gif")) {

                                                                    CommonUtils.readAsFile(inputStream, File(Environment.getExternalStorageDirectory().toString() + "/downpic" + localNum + ".gif"))

                                                                    val file = File(Environment.getExternalStorageDirectory().toString() + "/downpic" + localNum + ".gif")
                                                                    // The media-scanner broadcast makes the new file
                                                                    // show up in the gallery.
                                                                    val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                                                    val uri = Uri.fromFile(file)
                                                                    localIntent.data = uri
                                                                    mContext.sendBroadcast(localIntent)
                                                                    // The toast is posted to the main thread.
                                                                    CommonUtils.comThreadToast(mContext, "已保存至相册")
                                                                } else {
                                                                    CommonUtils.readAsFile(inputStream, File(Environment.getExternalStorageDirectory().toString() + "/downpic" + localNum + ".jpg"))

                                                                    val file = File(Environment.getExternalStorageDirectory().toString() + "/downpic" + localNum + ".jpg")
                                                                    val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                                                    val uri = Uri.fromFile(file)
                                                                    localIntent.data = uri
                                                                    mContext.sendBroadcast(localIntent)
                                                                    CommonUtils.comThreadToast(mContext, "已保存至相册")
                                                                }
                                                            } else {
                                                                throw RuntimeException("请求url失败")
                                                            }
                                                        } catch (e: MalformedURLException) {
                                                            android.util.Log.e("33", "异常1:$e")
                                                            CommonUtils.comThreadToast(mContext, "保存失败")
                                                        } catch (e: IOException) {
                                                            android.util.Log.e("33", "异常2:$e")
                                                            CommonUtils.comThreadToast(mContext, "保存失败")
                                                        } catch (e: Exception) {
                                                            android.util.Log.e("33", "异常3:$e")
                                                            CommonUtils.comThreadToast(mContext, "保存失败")
                                                        }
                                                        Looper.myLooper()?.quit()
                                                    }
                                                })
                                                Looper.loop()
                                            }
                                        }.start()
                                    } else {
                                        // The local file is only announced to the media scanner,
                                        // so the "saved" toast refers to its existing location.
                                        val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                        val uri = Uri.fromFile(File(item.chatPicThumb))
                                        localIntent.data = uri
                                        mContext.sendBroadcast(localIntent)
                                        CommonUtils.comToast(mContext, "已保存至相册")
                                    }
                                }
                            }
                        }
                    })
                    // QR scanning starts as soon as the sheet is built, but only when a current
                    // activity exists, because the success path posts back through it.
                    if (AppManager.currentActivity() != null) {
                        // This try only covers creating and starting the thread; errors inside the
                        // thread are caught by its own handler.
                        try {
                            val url = item.chatPicThumb
                            object : Thread() {
                                override fun run() {
                                    Looper.prepare()
                                    Handler().post(object : Runnable {
                                        override fun run() {
                                            try {
                                                // URL accepts only a string with a protocol, so a
                                                // local thumb path throws here, is logged below, and
                                                // no QR entry is added.
                                                val url1 = URL(url)
                                                val urlConnection = url1.openConnection() as HttpURLConnection
                                                urlConnection.connectTimeout = 6 * 1000
                                                val code = urlConnection.responseCode
                                                if (code == 200) {
                                                    val inputStream = urlConnection.inputStream

                                                    val localNum = CommonUtils.getRandomId()
                                                    // The picture is saved as downpic<id>.jpg in the
                                                    // storage root so CodeUtils can decode it from a
                                                    // file path.
                                                    CommonUtils.readAsFile(inputStream, File(Environment.getExternalStorageDirectory().toString() + "/downpic" + localNum + ".jpg"))
                                                    // The callback decides whether the sheet gets a QR
                                                    // entry: success adds one, and failure only logs.
                                                    CodeUtils.analyzeBitmap(Environment.getExternalStorageDirectory().toString() + "/downpic" + localNum + ".jpg", object : CodeUtils.AnalyzeCallback {
                                                        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
                                                            android.util.Log.e(
                                                                "33",
                                                                "扫描结果:$mBitmap  result:$result"
                                                            )
                                                            // addItemShow changes the dialog's views, so it is
                                                            // posted to the UI thread from this worker thread.
                                                            AppManager.currentActivity().runOnUiThread(object : Runnable {
                                                                override fun run() {
                                                                    // The entry is added to the sheet that is already
                                                                    // showing, so it can appear a moment after the sheet
                                                                    // opens.
                                                                    dialog.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black, object : SheetDialog.OnSheetItemClickListener {
                                                                        override fun onClick(position: Int) {
                                                                            // The id after "openid=" is cut out by offset: for
                                                                            // "x?openid=abc", indexOf gives 2, adding the 7
                                                                            // characters of "openid=" gives 9, and substring(9)
                                                                            // is "abc".
                                                                            if (result.contains("qrlink.example/qrhomepage.html?openid=")) {

                                                                                NetApiUtil.postParseQrResultlt(
                                                                                    mContext,
                                                                                    result.substring(
                                                                                        result.indexOf(
                                                                                            "openid="
                                                                                        ) + 7,
                                                                                        result.length
                                                                                    )
                                                                                )
                                                                            } else if (result.contains("qrlink.example/qrgrouppage.html?openid=")) {

                                                                                // Same offset rule as above, but the id goes to the
                                                                                // group lookup instead of the personal one.
                                                                                NetApiUtil.postParseQrResultltByGroup(
                                                                                    mContext,
                                                                                    result.substring(
                                                                                        result.indexOf(
                                                                                            "openid="
                                                                                        ) + 7,
                                                                                        result.length
                                                                                    )
                                                                                )
                                                                            } else if (isWebUrl(result)) {
                                                                                // Contents with an http or https scheme open in the
                                                                                // in-app web page; checks run in order, so the two
                                                                                // openid patterns win over this one.
                                                                                mContext.startActivity(
                                                                                    Intent(
                                                                                        mContext,
                                                                                        CommonWebActivity::class.java
                                                                                    ).putExtra(
                                                                                        "url",
                                                                                        result
                                                                                    )
                                                                                )
                                                                            } else {
                                                                                // Any other QR content is only logged, and tapping
                                                                                // the entry does nothing visible.
                                                                                android.util.Log.e(
                                                                                    "33",
                                                                                    "二维码内容不是网页地址:$result"
                                                                                )
                                                                            }
                                                                        }
                                                                    })
                                                                }
                                                            })
                                                        }

                                                        override fun onAnalyzeFailed() {
                                                            android.util.Log.e(
                                                                "33",
                                                                "未识别出二维码"
                                                            )
                                                        }
                                                    })
                                                } else {
                                                    throw RuntimeException("请求url失败")
                                                }
                                            } catch (e: Exception) {
                                                // Download or decode failures here are only logged;
                                                // no toast is shown, and the sheet simply keeps its
                                                // three entries.
                                                android.util.Log.e("33", "异常3:$e")
                                            }
                                            Looper.myLooper()?.quit()
                                        }
                                    })
                                    Looper.loop()
                                }
                            }.start()
                        } catch (e: Exception) {
                            android.util.Log.e("33", "识别二维码异常:$e")
                        }

                    }
                    // Shown right away, while the QR scan may still be running.
                    dialog.show()
                    // The long press is consumed, so its release does not also close the preview.
                    return@setOnLongClickListener true
                }
            }
            ChatPicPreview.chatVideo -> {
                // The early return leaves the page unbound if the layout has no video_view.
                var videoView = helper.getView<VideoView>(R.id.video_view)
                if (videoView == null) {
                    return
                } else {
                    //创建控制器
                    var controller = StandardVideoController(mContext)
                    // chatPicThumb doubles as the cover image, and chatVideoUrl is the playback
                    // source.
                    var thumbUri = item.chatPicThumb
                    var videoUri = item.chatVideoUrl

                    // The prepare component receives the video URI and holds the thumb ImageView
                    // that the cover is loaded into.
                    var prepareControl = ChatPicPreVideoPrepareControl(mContext, videoUri)
                    // The !! throws if the prepare layout has no thumb view.
                    val thumb: ImageView = prepareControl.findViewById<ImageView>(R.id.thumb)!!
                    // The cover is loaded with Glide only when the thumb string is not empty.
                    if (thumbUri != "") Glide.with(mContext).load(thumbUri).into(thumb)
                    // Components are added in order: prepare, complete, error and vod. The
                    // long-press wiring below uses the containers of the prepare, complete and vod
                    // components.
                    controller.addControlComponent(prepareControl)

                    var completeControl = ChatPicPreVideoCompleteControl(mContext)
                    controller.addControlComponent(completeControl)
                    controller.addControlComponent(ErrorView(mContext))
                    var vodControl = ChatPicPreVideoVodControl(mContext)
                    controller.addControlComponent(vodControl)


                    // The controller is attached before the URL is set, so its components are in
                    // place when playback begins.
                    videoView.setVideoController(controller)
                    if (videoUri.contains("http")) {//如果是网络地址
                        // Remote videos are played through the caching proxy's local URL rather
                        // than fetched directly.
                        val proxy = ProxyVideoCacheManager.getProxy(mContext)
                        val proxyUrl = proxy.getProxyUrl(videoUri)
                        videoView.setUrl(proxyUrl)
                    } else {//如果是本地

                        // Non-http sources go to the player unchanged.
                        videoView.setUrl(videoUri)
                    }


                    // Long-pressing the cover before playback opens the same manage sheet as
                    // during and after playback.
                    prepareControl.video_view_container.setOnLongClickListener {
                        showManageDialog(item)
                        true
                    }

                    //单击时region
                    vodControl.video_view_container.setOnClickListener {
                        // A single tap shows or hides the controls; the safe call skips this when
                        // the vod component has no control wrapper.
                        vodControl.getmControlWrapper()?.run {
                            toggleShowState()
                        }

                    }

                    //长按时region
                    vodControl.video_view_container.setOnLongClickListener {
                        // Returning true consumes the long press, so the click listener above does
                        // not also fire.
                        showManageDialog(item)
                        true
                    }

                    // The end screen offers the manage sheet too, so it stays reachable once
                    // playback finishes.
                    completeControl.video_view_container.setOnLongClickListener {
                        showManageDialog(item)
                        true
                    }


                }
            }
        }
    }

    private fun isWebUrl(text: String): Boolean {
        val scheme = Uri.parse(text.trim()).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    /**
     * Long-press sheet for video pages with share, collect and save. Unlike the image sheet,
     * sharing a video reuses msgEnity instead of downloading anything.
     */
    fun showManageDialog(item: ChatPicPreview) {
        val dialog = SheetDialog(mContext, "取消").builder()
        dialog.setTitle("")
        dialog.addSheetItem("发送给朋友", SheetDialog.SheetItemColor.Black, object : SheetDialog.OnSheetItemClickListener {
            override fun onClick(position: Int) {
                // The image branch repeats the image-page share logic; on video pages msgType is
                // expected to be chatVideo, so this branch is normally not taken.
                if (item.msgType == ChatPicPreview.chatPic) {
                    if (item.msgEnityPic != null) {
                        GlobalBaseValue.imageMessage = item.msgEnityPic
                        val intent = Intent(mContext, ShareMsgInfoFromFindActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        mContext.startActivity(intent)
                        if (AppManager.currentActivity() != null) AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold)
                    } else {
                        if (item.chatPicThumb.contains("http")) {
                            object : Thread() {
                                override fun run() {
                                    Looper.prepare()
                                    Handler().post(object : Runnable {
                                        override fun run() {
                                            try {
                                                val url = URL(item.chatPicThumb)
                                                val urlConnection = url.openConnection() as HttpURLConnection
                                                urlConnection.connectTimeout = 6 * 1000
                                                val code = urlConnection.responseCode
                                                if (code == 200) {
                                                    val inputStream = urlConnection.inputStream

                                                    var imageuri: Uri? = null
                                                    val localNum = CommonUtils.getRandomId()
                                                    CommonUtils.readAsFile(inputStream, File(Environment.getExternalStorageDirectory().toString() + "/downpic" + localNum + ".jpg"))

                                                    imageuri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + localNum + ".jpg")
                                                    val imageMsg = ImageMessage.obtain(imageuri, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + localNum + ".jpg"))
                                                    imageMsg.localUri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + localNum + ".jpg")
                                                    imageMsg.remoteUri = Uri.parse(item.chatPicThumb)
                                                    GlobalBaseValue.imageMessage = imageMsg
                                                    val intent = Intent(mContext, ShareMsgInfoFromFindActivity::class.java)
                                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                                    mContext.startActivity(intent)
                                                    if (AppManager.currentActivity() != null) AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold)
                                                } else {
                                                    throw RuntimeException("请求url失败")
                                                }
                                            } catch (e: Exception) {
                                                android.util.Log.e("33", "异常3:$e")
                                                CommonUtils.comThreadToast(mContext, "分享失败")
                                            }
                                            Looper.myLooper()?.quit()
                                        }
                                    })
                                    Looper.loop()
                                }
                            }.start()
                        } else {
                            val imageuri = Uri.parse("file://" + item.chatPicThumb)
                            val imageMsg = ImageMessage.obtain(imageuri, imageuri)
                            GlobalBaseValue.imageMessage = imageMsg
                            val intent = Intent(mContext, ShareMsgInfoFromFindActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            mContext.startActivity(intent)
                            if (AppManager.currentActivity() != null) AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold)
                        }
                    }
                } else if (item.msgType == ChatPicPreview.chatVideo) {
                    // A video is shared only when the item already carries a message object; with
                    // none, tapping share does nothing.
                    var videoMessage = item.msgEnity
                    if (videoMessage != null) {

                        GlobalBaseValue.videoMessage = videoMessage
                        val intent = Intent(mContext, ShareVideonfoFromFindActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        mContext.startActivity(intent)
                        if (AppManager.currentActivity() != null) AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold)
                    }
                }
            }
        })
        // The success toast shows before the request is made, and only if the current activity is
        // not destroyed.
        dialog.addSheetItem("收藏", SheetDialog.SheetItemColor.Black, object : SheetDialog.OnSheetItemClickListener {
            override fun onClick(position: Int) {
                if (AppManager.currentActivity() != null) {
                    var activity = AppManager.currentActivity()
                    if (!activity.isDestroyed)
                        CommonUtils.showCustomToast(AppManager.currentActivity(), R.layout.dialog_successtip_care)
                }
                if (item.chatVideoUrl.contains("http")) {
                    // Remote videos pass their URL with mode 1, and local ones pass a resolved
                    // file path with mode 0.
                    NetApiUtil.getOosToken(mContext, 1, item.chatVideoUrl, item.chatSenderId, item.chatVideoDur)
                } else {
                    // The local URI string is resolved to a file path through UriTool before being
                    // handed on.
                    val videoPathBact = UriTool.getFilePathByUri(mContext, Uri.parse(item.chatVideoUrl))
                    NetApiUtil.getOosToken(mContext, 0, videoPathBact, item.chatSenderId, item.chatVideoDur)
                }
            }
        })

        dialog.addSheetItem("保存视频", SheetDialog.SheetItemColor.Black, object : SheetDialog.OnSheetItemClickListener {
            override fun onClick(position: Int) {
                // The permission is requested from the current activity; without one, the tap does
                // nothing.
                if (AppManager.currentActivity() != null) RxPermissions(AppManager.currentActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                    if (!it) {
                        CommonUtils.comToast(AppManager.currentActivity(), "请在设置中开启存储权限")
                    } else {
                        if (item.chatVideoUrl.contains("http")) {
                            // Remote videos download inside a popup that touches outside and the
                            // back key cannot close, so the popup controls when it goes away.
                            val dialog = XPopup.Builder(mContext).dismissOnTouchOutside(false).dismissOnBackPressed(false).popupAnimation(PopupAnimation.NoAnimation).asCustom(DownloadPopup(mContext, item.chatVideoUrl))
                            dialog.show()
                        } else {
                            // The random id names the copy msgvideo<id>.mp4 in the storage root,
                            // so saving twice gives two files.
                            var randLong = CommonUtils.getRandomId()
                            Thread {
                                CommonUtils.copyFile(item.chatVideoUrl.replace("file://", ""), Environment.getExternalStorageDirectory().toString() + "/msgvideo" + randLong + ".mp4")
                                val file = File(Environment.getExternalStorageDirectory().toString() + "/msgvideo" + randLong + ".mp4")
                                val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                val uri = Uri.fromFile(file)
                                localIntent.data = uri
                                mContext.sendBroadcast(localIntent)
                                CommonUtils.comThreadToast(mContext, "已保存至相册")
                            }.start()
                        }
                    }
                }
            }
        })
        // The sheet opens with its three entries; this dialog never gets a QR entry.
        dialog.show()
    }


}
