/*
 * Shows a bottom sheet for sharing a group's QR code as a composed long picture. Each of the three
 * share rows closes the sheet and asks RxPermissions for external-storage write access. When
 * access is granted, it shows loadingPopup and has a fresh DrawLongPictureGroupUtil draw the
 * picture from picurl, groupAvatar and groupName. The util's listener then either hands the saved
 * file to ShareAction for WeChat or Moments, or wraps it in an ImageMessage kept in
 * GlobalBaseValue and opens ShareMsgInfoFromFindActivity. The WeChat rows are hidden when
 * CommonUtils reports WeChat unavailable, and the cancel text only dismisses.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoFromFindActivity;
import com.obmerel.achat.bean.Info;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.DrawLongPicUtil.DrawLongPictureGroupUtil;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.functions.Consumer;
import io.rong.message.ImageMessage;

import java.io.File;

public class ShareGroupQrcodePopup extends BottomPopupView {
    private Context mContext;//上下文
    /**
     * Permission requests, picture drawing, sharing, toasts and the loading popup all run against
     * this activity.
     */
    private Activity mActivity;//上下文
    /**
     * The QR code bitmap, passed to the drawing util and also used as the thumbnail of each WeChat
     * share.
     */
    private Bitmap picurl = null;
    private String groupAvatar="";
    private String groupName="";
    /**
     * Built once in onCreate and reused by every row: shown while a picture is drawn and dismissed
     * in each success or failure callback.
     */
    private BasePopupView loadingPopup;
    /**
     * Replaced on every granted click, so this field only holds the util of the latest drawing.
     */
    private DrawLongPictureGroupUtil drawLongPictureUtil;

    public ShareGroupQrcodePopup(@NonNull Context context, @NonNull Activity activity, Bitmap picurl, String groupAvatar, String groupName) {
        super(context);
        mContext = context;
        mActivity = activity;
        this.picurl = picurl;
        this.groupAvatar=groupAvatar;
        this.groupName=groupName;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.sheetdialog_sharegroupqrcode; //布局id
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Builds a loading popup with no animation and no shadow background; asLoading only builds
        // it, and it is shown later inside the permission callbacks.
        loadingPopup = new XPopup.Builder(mActivity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        LinearLayout wx_shareweixin = (LinearLayout) findViewById(R.id.share_wechat);
        LinearLayout wx_sharecircle = (LinearLayout) findViewById(R.id.share_circle);
        LinearLayout wx_sharefriends = (LinearLayout) findViewById(R.id.share_friends);
        TextView userhome_mancancel = findViewById(R.id.userhome_mancancel);
        // Without WeChat, as CommonUtils reports it, only the in-app share row and the cancel text
        // stay visible.
        if (!CommonUtils.isWeixinAvilible(mActivity)) {
            wx_shareweixin.setVisibility(View.GONE);
            wx_sharecircle.setVisibility(View.GONE);
        }
        wx_shareweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("CheckResult")
            //分享到微信好友
            public void onClick(View view) {
                // The sheet closes before the permission request; the callbacks that follow still
                // use mActivity and this object's fields.
                dismiss();
                // request emits a Boolean once the user answers, true when write access to
                // external storage is granted; the returned subscription is not kept, hence the
                // CheckResult suppression.
                new RxPermissions(mActivity)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    loadingPopup.show();
                                    // A new util for each click, given the QR bitmap, avatar and
                                    // name; the listener is attached before startDraw so the
                                    // result reaches it.
                                    drawLongPictureUtil = new DrawLongPictureGroupUtil(mActivity, picurl,groupAvatar,groupName);
                                    drawLongPictureUtil.setListener(new DrawLongPictureGroupUtil.Listener() {
                                        @Override
                                        public void onSuccess(String path) {
                                            // The dismissal is posted to the UI thread, as view
                                            // changes must run there whichever thread delivers the
                                            // callback.
                                            mActivity.runOnUiThread(() -> {
                                                loadingPopup.dismiss();
                                            });
                                            // path is the file the util saved; UMImage shares that
                                            // local file as the image, with picurl set as its
                                            // thumbnail.
                                            File files = new File(path);
                                            UMImage image = new UMImage(mActivity, files);//本地文件
                                            image.setThumb(new UMImage(mActivity, picurl));
                                            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                                                    .withMedia(image)
                                                    .setCallback(shareListener)
                                                    .share();
                                        }

                                        @Override
                                        public void onFail() {
                                            mActivity.runOnUiThread(() -> {
                                                loadingPopup.dismiss();
                                                ToastUtil.showCenterConnerBlackToast(mActivity, 0, "分享失败,应该是存储权限未开启,请至设置-权限管理中开启");
                                            });
                                        }
                                    });
                                    // Data is set on the util before startDraw is called; the Info
                                    // passed here only has its content set.
                                    Info info = new Info();
                                    info.setContent("");
                                    drawLongPictureUtil.setData(info);
                                    drawLongPictureUtil.startDraw();
                                } else {
                                    // When access is denied, no drawing starts and the user is
                                    // told to enable storage access in settings.
                                    ToastUtil.showCenterConnerBlackToast(mActivity, 0, "请先进入设置开启存储权限");
                                }
                            }
                        });
            }

        });
        // Same flow as the WeChat row but targeting WEIXIN_CIRCLE; here showing the loading popup
        // is the step posted to the UI thread.
        wx_sharecircle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("CheckResult")
            //分享到微信朋友圈
            public void onClick(View view) {
                dismiss();
                new RxPermissions(mActivity)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    mActivity.runOnUiThread(() -> {
                                        loadingPopup.show();
                                    });
                                    drawLongPictureUtil = new DrawLongPictureGroupUtil(mActivity, picurl,groupAvatar,groupName);
                                    drawLongPictureUtil.setListener(new DrawLongPictureGroupUtil.Listener() {
                                        @Override
                                        public void onSuccess(String path) {
                                            loadingPopup.dismiss();
                                            File files = new File(path);
                                            UMImage image = new UMImage(mActivity, files);//本地文件
                                            image.setThumb(new UMImage(mActivity, picurl));
                                            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                                    .withMedia(image)
                                                    .setCallback(shareListener)
                                                    .share();
                                        }

                                        @Override
                                        public void onFail() {
                                            mActivity.runOnUiThread(() -> {
                                                loadingPopup.dismiss();
                                                ToastUtil.showCenterConnerBlackToast(mActivity, 0, "分享失败,应该是存储权限未开启,请至设置-权限管理中开启");
                                            });
                                        }
                                    });
                                    Info info = new Info();
                                    info.setContent("");
                                    drawLongPictureUtil.setData(info);
                                    drawLongPictureUtil.startDraw();
                                } else {
                                    ToastUtil.showCenterConnerBlackToast(mActivity, 0, "请先进入设置开启存储权限");
                                }
                            }
                        });
            }
        });
        // Shares inside the app rather than through WeChat, which is why this row stays visible
        // when WeChat is unavailable.
        wx_sharefriends.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("CheckResult")
            //分享到发现页
            public void onClick(View view) {
                dismiss();
                new RxPermissions(mActivity)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    loadingPopup.show();
                                    drawLongPictureUtil = new DrawLongPictureGroupUtil(mActivity, picurl,groupAvatar,groupName);
                                    drawLongPictureUtil.setListener(new DrawLongPictureGroupUtil.Listener() {
                                        @Override
                                        public void onSuccess(String path) {
                                            mActivity.runOnUiThread(() -> {
                                                loadingPopup.dismiss();
                                            });
                                            GlobalBaseValue.imageMessage = ImageMessage.obtain(Uri.parse("file://" + path), Uri.parse("file://" + path));
                                            // The activity is started from whatever AppManager
                                            // reports as current, not from mActivity; when that is
                                            // null nothing opens, but the global message is
                                            // already set.
                                            if (AppManager.AppManager.currentActivity() != null) {
                                                Intent intent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                AppManager.AppManager.currentActivity().startActivity(intent);
                                                // Replaces the default transition on that same
                                                // current activity with the slide_in_up and
                                                // anim_hold animations.
                                                AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                            }
                                        }

                                        @Override
                                        public void onFail() {
                                            mActivity.runOnUiThread(() -> {
                                                loadingPopup.dismiss();
                                                ToastUtil.showCenterConnerBlackToast(mActivity, 0, "分享失败,应该是存储权限未开启,请至设置-权限管理中开启");
                                            });
                                        }
                                    });
                                    Info info = new Info();
                                    info.setContent("");
                                    drawLongPictureUtil.setData(info);
                                    drawLongPictureUtil.startDraw();
                                } else {
                                    ToastUtil.showCenterConnerBlackToast(mActivity, 0, "请先进入设置开启存储权限");
                                }
                            }
                        });
            }
        });
        // Cancel only dismisses the sheet; no permission request or drawing starts.
        userhome_mancancel.setOnClickListener(new View.OnClickListener() {
            @Override
            //点击取消按钮
            public void onClick(View view) {
                dismiss();//关闭上一个PopupWindow
            }
        });
    }

    /**
     * Used by the WeChat and Moments rows: success, error and cancel each show a centered toast on
     * mActivity, and an error appends the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showCenterConnerBlackToast(mActivity, 1, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showCenterConnerBlackToast(mActivity, 0, "分享失败:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showCenterConnerBlackToast(mActivity, 0, "分享已取消");
        }
    };
}
