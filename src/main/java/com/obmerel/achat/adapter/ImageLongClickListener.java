/*
 * Handles a long press on an image in the big-image viewer. It builds a bottom sheet with share,
 * favorite and save actions and, when a current activity exists, scans the image for a QR code
 * that can add a fourth action. Each action reads the attachment path at the pressed position from
 * owner.item. A path containing "http" is downloaded on a worker thread into a randomly named file
 * under external storage; any other path is used as a local file. Sharing passes the image through
 * the static GlobalBaseValue.imageMessage before starting ShareMsgInfoFromFindActivity, while
 * favoriting and QR handling go to the adapter's postMessageCare and parseQrResult.
 */
package com.obmerel.achat.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoFromFindActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;

import io.rong.message.ImageMessage;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the post item and adapter through the owning LinkClickListener, so it sees whatever item
 * the owner holds when an action runs, not when the press happened.
 */
class ImageLongClickListener implements OnBigImageLongClickListener {

    final LinkClickListener owner;

    ImageLongClickListener(LinkClickListener owner) {
        this.owner = owner;
    }

    /**
     * Returns true to consume the long press; position indexes the item's attachment list and is
     * captured by every sheet action and the QR scan below.
     */
    @Override
    public boolean onLongClick(View view, final int position) {

        // The cancel label is passed to the builder, and the title is set to an empty string
        // before any items are added.
        final SheetDialog dialog = new SheetDialog(view.getContext(), "取消")
                .builder();
        dialog.setTitle("");
        dialog.addSheetItem("发送给朋友", SheetDialog.SheetItemColor.Black,
                new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The check is contains, not a scheme test, so any path with "http"
                        // anywhere in it takes the download route.
                        if (owner.item.getPostAttach().get(position).getAttachPath().contains("http")) {

                            // Android forbids network I/O on the main thread, so the download runs
                            // on a new thread that makes its own Looper; the Handler created after
                            // Looper.prepare binds to that thread, and the posted runnable runs
                            // there.
                            new Thread() {
                                @Override
                                public void run() {
                                    Looper.prepare();

                                    Handler handler = new Handler();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                URL url = new URL(owner.item.getPostAttach().get(position).getAttachPath());
                                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                // Connect timeout is 6000 ms, six seconds; no read
                                                // timeout is set, so a stalled body read waits on
                                                // the stream's defaults.
                                                conn.setConnectTimeout(6000);
                                                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                                    InputStream is = conn.getInputStream();
                                                    String str = CommonUtils.getRandomId();
                                                    // No separator follows "downpic", so a random id of
                                                    // "x1" gives "<external root>/downpicx1.jpg"; the
                                                    // same string is rebuilt below and must match
                                                    // exactly.
                                                    CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + str + ".jpg"));

                                                    // Both the content and thumbnail URIs point at the
                                                    // downloaded file; the local URI is set to it again,
                                                    // and the remote URI keeps the original web address.
                                                    ImageMessage imgMsg = ImageMessage.obtain(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + str + ".jpg"), Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + str + ".jpg"));
                                                    imgMsg.setLocalUri(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + str + ".jpg"));
                                                    imgMsg.setRemoteUri(Uri.parse(owner.item.getPostAttach().get(position).getAttachPath()));

                                                    // The share screen picks the message up from this
                                                    // static field, so it has to be assigned before the
                                                    // activity starts.
                                                    GlobalBaseValue.imageMessage = imgMsg;

                                                    if (AppManager.AppManager.currentActivity() != null) {
                                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                        // NEW_TASK is set because the start may come from a
                                                        // context outside the normal task flow.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        AppManager.AppManager.currentActivity().startActivity(intent);
                                                        // overridePendingTransition only takes effect when
                                                        // called right after startActivity, so the two calls
                                                        // stay in this order.
                                                        AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                    }
                                                } else {
                                                    // A non-200 response lands in the catch below, so a
                                                    // failed download is logged, a failure toast shows
                                                    // and no screen opens.
                                                    throw new RuntimeException("请求url失败");
                                                }
                                            } catch (Exception e) {
                                                Log.e("33", "异常3:" + e.toString());
                                                // This runs on the worker thread, so the toast goes
                                                // through comThreadToast rather than the plain
                                                // comToast used on the UI thread.
                                                CommonUtils.comThreadToast(owner.adapter.mContext, "分享失败");
                                            }

                                            // Quitting the looper makes Looper.loop return, so the
                                            // thread ends after this single runnable, whether or
                                            // not it failed.
                                            Looper.myLooper().quit();
                                        }
                                    });
                                    // Blocks here and runs the posted runnable; without the quit
                                    // above the thread would never exit.
                                    Looper.loop();
                                }
                            }.start();
                        } else {
                            GlobalBaseValue.imageMessage = ImageMessage.obtain(Uri.parse("file://" + owner.item.getPostAttach().get(position).getAttachPath()), Uri.parse("file://" + owner.item.getPostAttach().get(position).getAttachPath()));
                            if (AppManager.AppManager.currentActivity() != null) {
                                Intent intent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppManager.AppManager.currentActivity().startActivity(intent);
                                AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                            }
                        }
                    }
                });

        dialog.addSheetItem("收藏", SheetDialog.SheetItemColor.Black,
                new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (owner.item.getPostAttach().get(position).getAttachPath().contains("http")) {
                            // A remote image is favorited by its address; type 2 and the
                            // "a"-prefixed user id are passed through, so user 15 becomes "a15".
                            owner.adapter.postMessageCare(2, owner.item.getPostAttach().get(position).getAttachPath(), "a" + owner.item.getUserId());
                        } else {
                            // A local image is sent inline as a base64 JPEG data URI built from
                            // the file, then trimmed before posting.
                            String str = "data:image/jpeg;base64," + CommonUtils.bitmapToString(owner.item.getPostAttach().get(position).getAttachPath());
                            String dataUri = str.trim();
                            owner.adapter.postMessageCare(2, dataUri, "a" + owner.item.getUserId());
                        }
                    }
                }
        );

        // The builder chain ends with show(), so the sheet is already visible when the QR scan
        // below starts and must later be changed in place.
        dialog.addSheetItem("保存", SheetDialog.SheetItemColor.Black,
                new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //保存到相册
                        Log.e("33", "长按触发");
                        if (owner.item.getPostAttach().get(position).getAttachPath().contains("http")) {

                            new Thread() {
                                @Override
                                public void run() {
                                    Looper.prepare();

                                    Handler handler = new Handler();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                URL url = new URL(owner.item.getPostAttach().get(position).getAttachPath());
                                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                conn.setConnectTimeout(6000);
                                                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                                    InputStream is = conn.getInputStream();
                                                    String str = CommonUtils.getRandomId();
                                                    CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + str + ".jpg"));

                                                    // Points at the same path readAsFile just wrote, so
                                                    // the media scan picks up the downloaded file.
                                                    File file = new File(Environment.getExternalStorageDirectory() + "/downpic" + str + ".jpg");
                                                    // A media-scanner broadcast makes the file visible
                                                    // in the gallery; the file stays in the external
                                                    // storage root.
                                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    intent.setData(Uri.fromFile(file));
                                                    owner.adapter.mContext.sendBroadcast(intent);
                                                    CommonUtils.comThreadToast(owner.adapter.mContext, "已保存至相册");

                                                } else {
                                                    throw new RuntimeException("请求url失败");
                                                }
                                            } catch (Exception e) {
                                                Log.e("33", "异常3:" + e.toString());
                                                // A non-200 response and any I/O error both end
                                                // here, showing the save-failure toast from the
                                                // worker thread.
                                                CommonUtils.comThreadToast(owner.adapter.mContext, "保存失败");
                                            }

                                            Looper.myLooper().quit();
                                        }
                                    });
                                    Looper.loop();
                                }
                            }.start();

                        } else {

                            // A local image is not copied; only a scan is requested for its
                            // existing path, and the success toast shows regardless of the scan's
                            // result.
                            File file = new File(owner.item.getPostAttach().get(position).getAttachPath());
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            owner.adapter.mContext.sendBroadcast(intent);
                            CommonUtils.comToast(owner.adapter.mContext, "已保存至相册");
                        }
                    }
                }).show();

        // The scan callbacks post back through the current activity, so scanning is skipped
        // entirely when there is none.
        if (AppManager.AppManager.currentActivity() != null) {
            if (owner.item.getPostAttach().get(position).getAttachPath().contains("http")) {
                // This try only covers creating and starting the thread; errors inside the
                // download are caught by the runnable's own handler.
                try {

                    new Thread() {
                        @Override
                        public void run() {
                            Looper.prepare();

                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        URL url = new URL(owner.item.getPostAttach().get(position).getAttachPath());
                                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                        conn.setConnectTimeout(6000);
                                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                            InputStream is = conn.getInputStream();
                                            String str = CommonUtils.getRandomId();
                                            CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + str + ".jpg"));
                                            // The downloaded file is decoded for a QR code on the
                                            // worker thread; a download failure is only logged, so
                                            // the sheet simply lacks the recognize item.
                                            CodeUtils.analyzeBitmap(Environment.getExternalStorageDirectory() + "/downpic" + str + ".jpg", new CodeUtils.AnalyzeCallback() {
                                                @Override
                                                public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {
                                                    Log.e("33", "扫描结果:" + mBitmap + "  result:" + result);
                                                    // The sheet is a UI object, so the new item is added
                                                    // on the UI thread of the current activity.
                                                    AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // addItemShow appends the recognize item to the
                                                            // already showing sheet; tapping it hands the
                                                            // decoded text to the adapter.
                                                            dialog.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black,
                                                                    new SheetDialog.OnSheetItemClickListener() {
                                                                        @Override
                                                                        public void onClick(int which) {
                                                                            owner.adapter.parseQrResult(result);
                                                                        }
                                                                    });
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onAnalyzeFailed() {
                                                    Log.e("33", "未识别出二维码");
                                                }
                                            });

                                        } else {
                                            throw new RuntimeException("请求url失败");
                                        }
                                    } catch (Exception e) {
                                        Log.e("33", "异常3:" + e.toString());
                                    }

                                    Looper.myLooper().quit();
                                }
                            });
                            Looper.loop();
                        }
                    }.start();


                } catch (Exception e) {
                    Log.e("33", "识别二维码异常:" + e.toString());
                }
            } else {
                // A local image is decoded directly on the calling thread, without a download or
                // worker thread.
                CodeUtils.analyzeBitmap(owner.item.getPostAttach().get(position).getAttachPath(), new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {
                        Log.e("33", "扫描结果:" + mBitmap + "  result:" + result);
                        AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black,
                                        new SheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                owner.adapter.parseQrResult(result);
                                            }
                                        });
                            }
                        });
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        Log.e("33", "未识别出二维码");
                    }
                });
            }
        }
        return true;
    }
}
