/*
 * Bottom sheet with two share targets for an image built from picurl, plus a cancel button. Each
 * share button closes the sheet and asks at runtime for WRITE_EXTERNAL_STORAGE through
 * RxPermissions. If access is granted, it shows a shared loading popup while DrawLongPictureUtil
 * renders a picture from picurl into a file. On success the file is wrapped in a UMImage with
 * picurl as its thumbnail and sent through a ShareAction to SHARE_MEDIA.WEIXIN or
 * SHARE_MEDIA.WEIXIN_CIRCLE, and shareListener turns the outcome into a toast. The two share
 * handlers differ only in that platform constant.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.obmerel.achat.bean.Info;
import com.obmerel.achat.utils.DrawLongPicUtil.DrawLongPictureUtil;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.io.File;

public class ShareQrcodePopup extends BottomPopupView {
    private Context mContext;
    private Activity mActivity;
    /**
     * Image address passed to DrawLongPictureUtil and reused as the thumbnail source; the empty
     * default is replaced by whatever the constructor receives.
     */
    private String picurl = "";
    /**
     * Built once in onCreate and shared by both share buttons, so show and dismiss calls from
     * either flow act on the same loading popup.
     */
    private BasePopupView loadingPopup;
    /**
     * Overwritten on every granted share tap, so only the most recent drawing job is held here.
     */
    private DrawLongPictureUtil drawLongPictureUtil;
    /**
     * context is the popup's own context for XPopup, while activity is what the permission
     * request, loading popup, drawing, sharing and toasts all run against.
     */
    public ShareQrcodePopup(@NonNull Context context, @NonNull Activity activity,String picurl) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        this.picurl = picurl;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Created once here rather than per click, so every tap reuses one loading view;
        // hasShadowBg(false) keeps it from adding a dimmed backdrop.
        loadingPopup = new XPopup.Builder(mActivity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        LinearLayout sharewechat_layout = (LinearLayout) findViewById(R.id.share_wechat);
        LinearLayout sharecircle_layout = (LinearLayout) findViewById(R.id.share_circle);
        TextView cancel = (TextView)findViewById(R.id.userhome_mancancel);
        sharewechat_layout.setOnClickListener(new OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The sheet is closed before the permission prompt appears; everything after this
                // point uses mActivity, not views of this popup.
                dismiss();
                // 检查权限
                RxPermissions rxPermission = new RxPermissions(mActivity);
                // Emits one Boolean for the single requested permission, true only when it is
                // granted, and that value gates the whole drawing and sharing step.
                rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    loadingPopup.show();
                                    // A new util is made per tap, so each share draws from the
                                    // current picurl with its own listener.
                                    drawLongPictureUtil = new DrawLongPictureUtil(mActivity, picurl);
                                    // The listener is attached before startDraw so that neither
                                    // outcome can be reported before something is listening.
                                    drawLongPictureUtil.setListener(new DrawLongPictureUtil.Listener() {
                                        @Override
                                        public void onSuccess(String filePath) {
                                            loadingPopup.dismiss();
                                            File picfile = new File(filePath);
                                            // The shared media is the freshly drawn file, while
                                            // the thumbnail is built from the picurl string
                                            // itself.
                                            UMImage picshare = new UMImage(mActivity, picfile);
                                            UMImage thumb =  new UMImage(mActivity, picurl);
                                            picshare.setThumb(thumb);
                                            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                                                    .withMedia(picshare)
                                                    .setCallback(shareListener).share();
                                        }
                                        @Override
                                        public void onFail() {
                                            loadingPopup.dismiss();
                                            // The toast is posted through runOnUiThread so it runs
                                            // on the main thread whichever thread calls onFail.
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingPopup.dismiss();
                                                    ToastUtil.showCenterConnerBlackToast(mActivity, 0,"分享失败,应该是存储权限未开启,请至设置-权限管理中开启");
                                                }
                                            });
                                        }
                                    });
                                    // setData has to come before startDraw; the Info carries an
                                    // empty content string, so this call adds no text to the
                                    // drawing.
                                    Info info = new Info();
                                    info.setContent("");
                                    drawLongPictureUtil.setData(info);
                                    drawLongPictureUtil.startDraw();
                                } else {
                                    // Denied branch: no loading popup and no drawing, only a toast
                                    // asking the user to enable storage access in settings.
                                    ToastUtil.showCenterConnerBlackToast(mActivity, 0,"请先进入设置开启存储权限");
                                }
                            }
                        });

            }
        });
        // Same sequence as the first button, differing only in the SHARE_MEDIA.WEIXIN_CIRCLE
        // target used on success.
        sharecircle_layout.setOnClickListener(new OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                dismiss();
                // 检查权限
                RxPermissions rxPermission = new RxPermissions(mActivity);
                rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    loadingPopup.show();
                                    drawLongPictureUtil = new DrawLongPictureUtil(mActivity, picurl);
                                    drawLongPictureUtil.setListener(new DrawLongPictureUtil.Listener() {
                                        @Override
                                        public void onSuccess(String filePath) {
                                            loadingPopup.dismiss();
                                            File picfile = new File(filePath);
                                            UMImage picshare = new UMImage(mActivity, picfile);
                                            UMImage thumb =  new UMImage(mActivity, picurl);
                                            picshare.setThumb(thumb);
                                            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                    .withMedia(picshare)
                                                    .setCallback(shareListener).share();
                                        }
                                        @Override
                                        public void onFail() {
                                            loadingPopup.dismiss();
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingPopup.dismiss();
                                                    ToastUtil.showCenterConnerBlackToast(mActivity, 0,"分享失败,应该是存储权限未开启,请至设置-权限管理中开启");
                                                }
                                            });
                                        }
                                    });
                                    Info info = new Info();
                                    info.setContent("");
                                    drawLongPictureUtil.setData(info);
                                    drawLongPictureUtil.startDraw();
                                } else {
                                    ToastUtil.showCenterConnerBlackToast(mActivity, 0,"请先进入设置开启存储权限");
                                }
                            }
                        });
            }
        });
        // Cancel only closes the sheet; no permission request or drawing takes place.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
    @Override
    protected int getImplLayoutId() {
        return R.layout.sheetdialog_shareqrcode;
    }

    /**
     * Shared by both share buttons and read only when a share reports back, by which time the
     * constructor has set mActivity. onStart is left empty, so only result, error and cancel
     * produce toasts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showCenterConnerBlackToast(mActivity, 1,"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The Throwable's message is concatenated into the toast text, so a Throwable without
            // a message shows the word null after the prefix.
            ToastUtil.showCenterConnerBlackToast(mActivity, 0,"分享失败:"+t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showCenterConnerBlackToast(mActivity, 0,"分享已取消");
        }
    };
}
