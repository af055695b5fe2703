/*
 * Shows each ThreadPicDetail as a zoomable Sketch image page and gives it a long-press sheet that
 * shares, favourites or saves the picture, while a QR scan of the same picture runs in the
 * background. Sharing, saving and scanning each start a one-shot thread that prepares its own
 * Looper, posts a single Runnable that downloads the URL to external storage, and then quits that
 * Looper so the thread ends. Favouriting and QR lookups use Retrofit calls observed on the main
 * thread, and the JSON 'code' in each reply picks the branch: a success action, a message toast,
 * or a confirm dialog that clears preferences and returns to login. A decoded QR string passes
 * through parseQrResult, which sends it to a user lookup, a group lookup or a web page. Both QR
 * lookups share the loadingPopup field: it is shown before the request and dismissed when a
 * response or error arrives.
 */
package com.obmerel.achat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.EnterGroupFromCodeActivity;
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoFromFindActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.QrCodeScanByGroup;
import com.obmerel.achat.bean.QrcodeScan;
import com.obmerel.achat.bean.ThreadPicDetail;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.HideShowPicViewBar;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.CustomImageView.CustomSketchImageView;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pager-style adapter over ThreadPicDetail items. The item layout must contain views with the ids
 * photo_view and photo_loading, because convert looks up both for every item it binds.
 */
public class PicThreadDetailAdapter extends BaseQuickAdapter<ThreadPicDetail, BaseViewHolder> {

    /**
     * One loading popup shared by both QR lookups. It stays null if no activity was current when
     * the adapter was built, so every use checks for null first.
     */
    private BasePopupView loadingPopup;

    /**
     * Builds the loading popup once, on whichever activity AppManager reports as current at
     * construction time. Later lookups reuse that same popup instance.
     */
    public PicThreadDetailAdapter(int layoutResId, @Nullable List<ThreadPicDetail> data) {
        super(layoutResId, data);
        if (AppManager.AppManager.currentActivity() != null) {
            loadingPopup = new XPopup.Builder(AppManager.AppManager.currentActivity())
                    .popupAnimation(PopupAnimation.NoAnimation) //显示时的动画
                    .hasShadowBg(false) // 去掉黑色半透明背景
                    .asLoading("正在加载中");

        }
    }

    /**
     * Runs once per bound item. It starts the spinner, registers display callbacks that stop it,
     * attaches the tap and long-press handlers, and only then starts the Sketch load, so every
     * listener is in place before any callback can fire.
     */
    @Override
    protected void convert(BaseViewHolder helper, ThreadPicDetail item) {
        CustomSketchImageView photoView = helper.getView(R.id.photo_view);
        final ImageView photoLoading = helper.getView(R.id.photo_loading);
        // The spinner keeps animating until Sketch reports completion or an error. onCanceled only
        // logs, so after a cancel the spinner stays visible and animated.
        photoLoading.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.loading_animation));
        photoLoading.setVisibility(View.VISIBLE);
        photoView.setZoomEnabled(true);
        photoView.getZoomer().setReadMode(true);
        photoView.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {
                Log.e("33","sketch开始");
            }

            // Completion and error both stop the animation and hide the spinner. Only the error
            // case also logs.
            @Override
            public void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
                photoLoading.clearAnimation();
                photoLoading.setVisibility(View.GONE);
            }

            @Override
            public void onError(ErrorCause errorCause) {
                Log.e("33","sketch失败");
                photoLoading.clearAnimation();
                photoLoading.setVisibility(View.GONE);
            }

            @Override
            public void onCanceled(CancelCause cancelCause) {
                Log.e("33","sketch取消");
            }
        });

        // The adapter keeps no bar state of its own. A tap just posts a HideShowPicViewBar event
        // on the default EventBus.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点一下隐藏或显示Bar
                EventBus.getDefault().post(new HideShowPicViewBar());
            }
        });
        // Each long press builds a new sheet with three fixed items and shows it at once, then
        // starts a background QR scan that may add a fourth item to the sheet that is already
        // showing. The method returns false, so the long click is not reported as consumed.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The sheet items close over the item parameter of convert, so they act on the
                // picture that was bound when the press happened.
                final SheetDialog ssd = new SheetDialog(v.getContext(),"取消").builder();
                ssd.setTitle("");
                ssd.addSheetItem("发送给朋友", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (item.getPicUrl().contains("http")) {
                            // Looper.prepare gives this worker thread a message queue, so the new
                            // Handler posts the Runnable to this thread and not to the main one.
                            // The Runnable quits the Looper at its end, which makes Looper.loop()
                            // return and lets the thread finish.
                            new Thread() {
                                public void run() {
                                    Looper.prepare();
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Only the connect phase has a limit here, 6000 ms.
                                                // No read timeout is set on the connection.
                                                HttpURLConnection conn = (HttpURLConnection) new URL(item.getPicUrl()).openConnection();
                                                //设置访问超时时间
                                                conn.setConnectTimeout(6000);
                                                // 4.1 获取状态码, 请求码200才是成功
                                                int responseCode = conn.getResponseCode();
                                                // Only status 200 is accepted. Redirects and errors
                                                // throw, which the catch below turns into a log
                                                // line and a failure toast.
                                                if (responseCode == 200) {

                                                    // 5.1 获取图片的流
                                                    InputStream is = conn.getInputStream();

                                                    // A random id gives each download its own file at
                                                    // the external storage root, for example
                                                    // downpic<id>.jpg. The same path string is rebuilt
                                                    // for the file and for every URI, so all of them
                                                    // must change together.
                                                    String tag = CommonUtils.getRandomId();

                                                    CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + tag + ".jpg"));
                                                    // Both URIs passed to obtain, and the local URI set
                                                    // next, point at the downloaded copy. The remote URI
                                                    // keeps the original web address.
                                                    ImageMessage _imageMessage = ImageMessage.obtain(
                                                            Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + tag + ".jpg"),
                                                            Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + tag + ".jpg")
                                                    );
                                                    _imageMessage.setLocalUri(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + tag + ".jpg"));
                                                    _imageMessage.setRemoteUri(Uri.parse(item.getPicUrl()));
                                                    // The message reaches the share screen through the
                                                    // static GlobalBaseValue.imageMessage, not through
                                                    // the intent. It must therefore be set before
                                                    // startActivity, and the next share overwrites it.
                                                    GlobalBaseValue.imageMessage = _imageMessage;
                                                    if (AppManager.AppManager.currentActivity() != null) {
                                                        Intent shareIntent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        AppManager.AppManager.currentActivity().startActivity(shareIntent);
                                                        // The slide-in transition only takes effect if it is
                                                        // called right after startActivity. If no activity
                                                        // is current, nothing is started and the user gets
                                                        // no feedback.
                                                        AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                    }
                                                } else {
                                                    throw new RuntimeException("请求url失败");
                                                }
                                            } catch (Exception e) {
                                                Log.e("33", "异常3:" + e.toString());
                                                CommonUtils.comThreadToast(mContext, "分享失败");
                                            }
                                            // Quitting the Looper here ends Looper.loop() below,
                                            // so the thread exits after this one task whether it
                                            // succeeded or failed.
                                            Looper.myLooper().quit();
                                        }
                                    });
                                    Looper.loop();
                                }
                            }.start();
                        } else {
                            // For a local path, the same file URI is used for both arguments and
                            // no remote URI is set, unlike the download branch.
                            ImageMessage _imageMessage = ImageMessage.obtain(
                                    Uri.parse("file://" + item.getPicUrl()),
                                    Uri.parse("file://" + item.getPicUrl())
                            );
                            GlobalBaseValue.imageMessage = _imageMessage;
                            if (AppManager.AppManager.currentActivity() != null) {
                                Intent shareIntent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppManager.AppManager.currentActivity().startActivity(shareIntent);
                                AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                            }
                        }
                    }
                });
                // A remote picture is favourited by its URL. A local one is sent inline as a
                // base64 JPEG data URI built from the file. The session id gets an "a" prefix that
                // postMessageCare strips again: userId 42 becomes "a42" and is sent as "42".
                ssd.addSheetItem("收藏", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //收藏
                        if (item.getPicUrl().contains("http")) {
                            postMessageCare(2, item.getPicUrl(), "a" + item.getUserId());
                        } else {
                            postMessageCare(2, "data:image/jpeg;base64," + CommonUtils.bitmapToString(item.getPicUrl()), "a" + item.getUserId());
                        }
                    }
                });
                // The storage permission is requested when this item is clicked, through the
                // current activity. If no activity is current, the click does nothing.
                ssd.addSheetItem("保存", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(int which) {

                        Log.e("33", "长按触发");
                        if (AppManager.AppManager.currentActivity() != null) {
                            RxPermissions rxPermissions = new RxPermissions(AppManager.AppManager.currentActivity());
                            // RxPermissions emits a single true only when every requested
                            // permission is granted. A denial shows the settings
                            // hint and saves nothing.
                            rxPermissions.request(
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean granted) {
                                            if (!granted) {
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "请在设置中开启存储权限");
                                            } else {
                                                //保存图片到本地
                                                new Thread() {
                                                    // Uses the same one-shot Looper pattern as sharing.
                                                    // Unlike sharing, this path always goes through
                                                    // HttpURLConnection, so a value with no URL scheme
                                                    // throws MalformedURLException and ends in the first
                                                    // catch.
                                                    public void run() {
                                                        Looper.prepare();
                                                        new Handler().post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    HttpURLConnection conn = (HttpURLConnection) new URL(item.getPicUrl()).openConnection();
                                                                    //设置访问超时时间
                                                                    conn.setConnectTimeout(6000);
                                                                    // 4.1 获取状态码, 请求码200才是成功
                                                                    int responseCode = conn.getResponseCode();
                                                                    // Any status other than 200 is logged and ends in a
                                                                    // failure toast.
                                                                    if (responseCode == 200) {

                                                                        // 5.1 获取图片的流
                                                                        InputStream is = conn.getInputStream();
                                                                        String tag = CommonUtils.getRandomId();
                                                                        // Only the URL decides the file extension. A URL
                                                                        // ending in .gif is written as downpic<id>.gif, and
                                                                        // every other URL, including one ending in .png, is
                                                                        // written with .jpg.
                                                                        if (item.getPicUrl().endsWith(".gif")) {
                                                                            CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + tag + ".gif"));
                                                                            //需要通知系统刷新相册
                                                                            File file = new File(Environment.getExternalStorageDirectory() + "/downpic" + tag + ".gif");
                                                                            // The scan broadcast is sent only after readAsFile
                                                                            // returns, so the media scanner gets the path of a
                                                                            // file that has already been fully written.
                                                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                            intent.setData(Uri.fromFile(file));
                                                                            mContext.sendBroadcast(intent);
                                                                            CommonUtils.comThreadToast(mContext, "已保存至相册");
                                                                        } else {
                                                                            CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + tag + ".jpg"));
                                                                            //需要通知系统刷新相册
                                                                            File file = new File(Environment.getExternalStorageDirectory() + "/downpic" + tag + ".jpg");
                                                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                            intent.setData(Uri.fromFile(file));
                                                                            mContext.sendBroadcast(intent);
                                                                            CommonUtils.comThreadToast(mContext, "已保存至相册");
                                                                        }

                                                                    } else {
                                                                        throw new RuntimeException("请求url失败");
                                                                    }
                                                                } catch (MalformedURLException e) {
                                                                    // The three catch blocks differ only in their log
                                                                    // prefix. Each one ends with the same failure toast,
                                                                    // and no partly written file is removed.
                                                                    Log.e("33", "异常1:" + e.toString());
                                                                    CommonUtils.comThreadToast(mContext, "保存失败");
                                                                } catch (IOException e) {
                                                                    Log.e("33", "异常2:" + e.toString());
                                                                    CommonUtils.comThreadToast(mContext, "保存失败");
                                                                } catch (Exception e) {
                                                                    Log.e("33", "异常3:" + e.toString());
                                                                    CommonUtils.comThreadToast(mContext, "保存失败");
                                                                }
                                                                Looper.myLooper().quit();
                                                            }
                                                        });
                                                        Looper.loop();
                                                    }
                                                }.start();
                                            }
                                        }
                                    });

                        }
                    }
                }).show();


                //下载图片并尝试识别其中的二维码
                if (AppManager.AppManager.currentActivity() != null) {
                    // The scan runs on every long press, whatever item the user then picks, so
                    // choosing share or save downloads the picture a second time. This outer try
                    // only covers starting the thread; failures inside the thread are caught by
                    // its own catch.
                    try {
                        new Thread() {
                            public void run() {
                                Looper.prepare();
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            HttpURLConnection conn = (HttpURLConnection) new URL(item.getPicUrl()).openConnection();
                                            //设置访问超时时间
                                            conn.setConnectTimeout(6000);
                                            // 4.1 获取状态码, 请求码200才是成功
                                            int responseCode = conn.getResponseCode();
                                            // A status other than 200 throws and is only logged.
                                            // Unlike save and share, a failed scan shows no toast,
                                            // and the sheet keeps its three items.
                                            if (responseCode == 200) {

                                                // 5.1 获取图片的流
                                                InputStream is = conn.getInputStream();
                                                //生成随机Id
                                                String tag = CommonUtils.getRandomId();
                                                CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + tag + ".jpg"));
                                                // analyzeBitmap decodes the file that was just saved
                                                // and reports through the callback. onAnalyzeFailed
                                                // only logs, so a picture with no QR code changes
                                                // nothing visible.
                                                CodeUtils.analyzeBitmap(Environment.getExternalStorageDirectory() + "/downpic" + tag + ".jpg", new CodeUtils.AnalyzeCallback() {

                                                    @Override
                                                    public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {
                                                        //dialog添加选项 识别二维码
                                                        Log.e("33", "扫描结果:" + mBitmap + "  result:" + result);
                                                        //切换到主线程
                                                        AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                    @Override
                                                                    public void onClick(int which) {
                                                                        // The decoded text is final and captured here, and
                                                                        // it is routed only when the user taps the added
                                                                        // item.
                                                                        parseQrResult(result);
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
                }


                // Returning false means the long press is not marked as consumed.
                return false;
            }
        });

        // GIF decoding is turned on both in the view's options and on this request, so an animated
        // picture is decoded as a GIF and not as a still frame.
        photoView.getOptions().setDecodeGifImage(true);
        Sketch.with(mContext)
                .display(item.getPicUrl(), photoView)
                .decodeGifImage()
                .commit();
    }

    /**
     * Posts a favourite with the stored user_signtoken and the sessionId minus its first
     * character. The JSON code decides the outcome: "2000" sets msgcare_cache to "0" and shows the
     * success toast, "4000" opens the sign-out confirm dialog, and any other code toasts the
     * server's message.
     */
    private void postMessageCare(int type, String content, String sessionId) {
        Msg_Interface msg_interface = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        // substring(1, length) would throw on an empty sessionId. Both callers pass "a" plus a
        // user id, so the string always has at least one character.
        msg_interface.postMessageCare(
                HeaderConfig.system,
                PreferencesUtils.getString(mContext, "user_signtoken", ""),
                sessionId.substring(1, sessionId.length()),
                type,
                content
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Because of observeOn(mainThread), onNext runs on the main thread, so toasts and
            // popups can be shown directly.
            @Override
            public void onNext(ResponseBody value) {
                try {
                    // The body is read whole and parsed. A missing "code" or "message" key throws
                    // JSONException, which is only printed, so the user sees nothing in that case.
                    String response = new String(value.bytes());
                    JSONObject jsonObject = new JSONObject(response);
                    // The code is compared as a string, so a numeric 2000 and a string "2000" in
                    // the JSON both become "2000" and match.
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        //记录为不提示
                        PreferencesUtils.putString(mContext, "msgcare_cache", "0");
                        //收藏成功
                        CommonUtils.showCustomToast(AppManager.AppManager.currentActivity(), R.layout.dialog_successtip_care);
                    } else if ("4000".equals(code)) {
                        // Every callback is empty except onDismiss, which only logs. onBackPressed
                        // returns false.
                        final XPopupCallback popupCallback = new XPopupCallback() {
                            @Override
                            public void onCreated() {

                            }

                            @Override
                            public void beforeShow() {

                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                Log.e("tag", "onDismiss");
                            }

                            @Override
                            public boolean onBackPressed() {
                                return false;
                            }
                        };

                        // Confirming signs out of RongIM, clears the "ACHAT" preferences file,
                        // restores two saved values, opens LoginActivity and finishes every
                        // activity that AppManager tracks.
                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                .setPopupCallback(popupCallback)
                                .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the
                                                // "ACHAT" file is cleared and written back
                                                // afterwards through PreferencesUtils, so these
                                                // reads must stay above editor.clear().
                                                String client = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences sharedPreferences = mContext
                                                        .getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.clear();
                                                // apply() changes the in-memory preferences at once
                                                // and writes to disk in the background, so the puts
                                                // that follow already see the cleared state.
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                //重定向到登录界面
                                                mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                .show();
                    } else {
                        // For any other code, the server's message is shown as it is.
                        CommonUtils.comToast(mContext, jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            // Network and HTTP failures land here, and the raw exception text is shown in a toast.
            @Override
            public void onError(Throwable e) {

                CommonUtils.comToast(mContext, "error:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * 解析二维码扫描结果
     *
     * @param qrCode 二维码
     */
    private void parseQrResult(String qrCode) {

        // The checks run in order: personal-page marker, group-page marker, then any http or https
        // URL. A personal or group QR link is therefore never opened in the web view, even though
        // it is also a URL. Everything after "openid=" becomes the id, with 7 being the length of
        // "openid=": a text ending "openid=abc123" yields "abc123", and any trailing parameters
        // stay attached.
        if (qrCode.contains("qrsite.example/qrhomepage.html?openid=")) {
            //扫描个人二维码
            postParseQrResultlt(qrCode.substring(qrCode.indexOf("openid=") + 7, qrCode.length()));
        } else if (qrCode.contains("qrsite.example/qrgrouppage.html?openid=")) {
            //扫描群二维码
            postParseQrResultltByGroup(qrCode.substring(qrCode.indexOf("openid=") + 7, qrCode.length()));
        } else if (isWebUrl(qrCode)) {
            //跳转webview
            mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", qrCode));
        } else {
            // Text that matches none of the three cases is only logged, and the user sees no
            // message.
            Log.e("33", "二维码内容不是网页链接");
        }
    }

    private static boolean isWebUrl(String text) {
        String scheme = Uri.parse(text.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 解析二维码post
     */
    private void postParseQrResultlt(String qrCode) {
        //网络请求
        if (loadingPopup != null) {
            // The shared popup is shown before the request and dismissed at the end of onNext and
            // in onError. If loadingPopup is null, the lookup runs with no spinner.
            loadingPopup.show();
        }

        // Sends the openid taken out by parseQrResult together with the stored sign token. The
        // code in the reply selects a branch below.
        UserInfo_Interface login = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        login.postParseQrResultlt(
                HeaderConfig.system,
                PreferencesUtils.getString(mContext, "user_signtoken", ""),
                qrCode
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String response = new String(value.bytes());
                    Log.e("33", "解析二维码:" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        //可以加为好友
                        QrcodeScan qrCodeScan = new Gson().fromJson(response, QrcodeScan.class);
                        if (qrCodeScan.getData() != null) {
                            mContext.startActivity(
                                    new Intent(mContext, UserHomeActivity.class)
                                            .putExtra("userId", qrCodeScan.getData().getUserId() + "")
                                            .putExtra("type", "5")
                            );
                        }
                    } else if ("2002".equals(code)) {
                        //过期
                        if (AppManager.AppManager.currentActivity() != null) {
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "找不到此人，二维码已过期");
                        }
                    } else if ("2003".equals(code)) {
                        // These fixed-message toasts are shown only while an activity is current;
                        // otherwise the branch does nothing.
                        if (AppManager.AppManager.currentActivity() != null) {
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "该账户异常，无法识别");
                        }
                    } else if ("4000".equals(code)) {
                        //token失效了要重新登陆
                        final XPopupCallback popupCallback = new XPopupCallback() {
                            @Override
                            public void onCreated() {

                            }

                            @Override
                            public void beforeShow() {

                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                Log.e("tag", "onDismiss");
                            }

                            @Override
                            public boolean onBackPressed() {
                                return false;
                            }
                        };

                        // This is the same sign-out dialog as in postMessageCare, except that the
                        // preferences file and the login screen are reached through the current
                        // activity and not through mContext.
                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                .setPopupCallback(popupCallback)
                                .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences sharedPreferences = AppManager.AppManager.currentActivity()
                                                        .getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                //重定向到登录界面
                                                AppManager.AppManager.currentActivity().startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                .show();
                    } else {
                        if (AppManager.AppManager.currentActivity() != null) {
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, jsonObject.get("message").toString());
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
                // The dismiss comes after the try, so the popup also closes when JSON parsing or
                // reading the body throws one of the two caught exceptions.
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a network error the popup is dismissed first, then the raw exception text is
                // toasted while an activity is current.
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
                if (AppManager.AppManager.currentActivity() != null) {
                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 解析二维码post   获得群
     */
    private void postParseQrResultltByGroup(String qrCode) {
        //网络请求
        if (loadingPopup != null) {
            // The request has the same shape as the personal lookup, but it calls the group
            // endpoint and uses its own set of branches.
            loadingPopup.show();
        }
        UserInfo_Interface login = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        login.postParseQrResultltByGroup(
                HeaderConfig.system,
                PreferencesUtils.getString(mContext, "user_signtoken", ""),
                qrCode
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String response = new String(value.bytes());
                            Log.e("33", "解析群二维码:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.get("code").toString();
                            // Seven codes share this branch, and each opens the join screen with
                            // the group fields copied into extras. The code itself is not put in
                            // the intent, so the screen sees only those fields.
                            if ("2000".equals(code) || "2040".equals(code) ||
                                    "2041".equals(code) || "2042".equals(code) ||
                                    "2043".equals(code) || "2021".equals(code) ||
                                    "2023".equals(code)) {
                                // groupId and qrCodeOwnerUserId are turned into strings with + "",
                                // while the other fields are passed with their own types.
                                QrCodeScanByGroup qrCodeGroup = new Gson().fromJson(response, QrCodeScanByGroup.class);
                                if (qrCodeGroup.getData() != null) {
                                    mContext.startActivity(
                                            new Intent(mContext, EnterGroupFromCodeActivity.class)
                                                    .putExtra("groupId", qrCodeGroup.getData().getGroupId() + "")
                                                    .putExtra("groupAvatar", qrCodeGroup.getData().getGroupAvatar())
                                                    .putExtra("groupName", qrCodeGroup.getData().getGroupName())
                                                    .putExtra("groupStatus", qrCodeGroup.getData().getGroupStatus())
                                                    .putExtra("isVertify", qrCodeGroup.getData().getInviteMasterVerify())
                                                    .putExtra("vertifyMsg", qrCodeGroup.getData().getOpenVerifyMsg())
                                                    .putExtra("groupMemberCount", qrCodeGroup.getData().getGroupMemberCount())
                                                    .putExtra("groupScanQrCodeTip", qrCodeGroup.getData().getGroupScanQrCodeTip())
                                                    .putExtra("groupScanQrCodeTxtTip", qrCodeGroup.getData().getGroupScanQrCodeTxtTip())
                                                    .putExtra("qrCodeOwnerUserId", qrCodeGroup.getData().getQrCodeOwnerUserId() + "")
                                    );
                                }
                            } else if ("2020".equals(code)) {//已经进入群聊
                                // For "2020" the group chat opens directly. The target id is "a"
                                // plus the groupId, the same prefix used for favourite session
                                // ids: group 7 opens "a7". A null data block does nothing.
                                QrCodeScanByGroup qrCodeGroup = new Gson().fromJson(response, QrCodeScanByGroup.class);
                                if (qrCodeGroup.getData() != null) {
                                    RongIM.getInstance().startGroupChat(mContext, "a" + qrCodeGroup.getData().getGroupId(), qrCodeGroup.getData().getGroupName());
                                }
                            } else {
                                // Unlike the personal lookup, other codes show their message
                                // through comThreadToast on mContext, whether or not an activity
                                // is current.
                                CommonUtils.comThreadToast(mContext, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // As in the personal lookup, the dismiss sits after the try, so the popup
                        // closes after a caught parse or read failure as well.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        // The raw error text is shown through comThreadToast, after the popup has
                        // been dismissed.
                        CommonUtils.comThreadToast(mContext, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
