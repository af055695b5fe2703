/*
 * Shows a bottom sheet for sharing a web page to WeChat friends, QQ or WeChat Moments as an Umeng
 * UMWeb card with a thumbnail, title and description, or for copying the page address to the
 * clipboard. Every row first checks CommonUtils.isFragmentExist(mActivity); when that is false the
 * tap does nothing and the sheet stays open. A share row then requires the matching client app. If
 * it is present, the sheet closes and ShareAction runs; if not, the sheet stays open and a toast
 * explains the failure. shareListener closes loadingPopup when it is set and toasts the outcome,
 * again only while isFragmentExist holds.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.ToastUtil;

public class ShareWapPopup extends BottomPopupView {
    private Activity mActivity;
    /**
     * Thumbnail source, passed to UMImage as a string rather than a bitmap.
     */
    private String thumb = "";
    private String title = "";
    private String subttile = "";
    /**
     * picurl is the page address: it is the UMWeb target and also the text the link row copies.
     */
    private String picurl = "";
    /**
     * Assigned only in onCreate, which is why the share callbacks test it for null before
     * dismissing it.
     */
    private BasePopupView loadingPopup;

    /**
     * The context goes only to the superclass; every later call uses mActivity.
     */
    public ShareWapPopup(Context context, Activity activity, String picurl, String thumb,
                         String title, String subtitle) {
        super(context);
        mActivity = activity;
        this.thumb = thumb;
        this.title = title;
        this.subttile = subtitle;
        this.picurl = picurl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.sheetdialog_sharewap;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadingPopup = new XPopup.Builder(mActivity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        LinearLayout share_wechat = findViewById(R.id.share_wechat);
        LinearLayout share_qq = findViewById(R.id.share_qq);
        LinearLayout share_circle = findViewById(R.id.share_circle);
        LinearLayout share_link = findViewById(R.id.share_link);
        TextView userhome_mancancel = findViewById(R.id.userhome_mancancel);



        share_wechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtils.isFragmentExist(mActivity)) {
                    if(CommonUtils.isWeixinAvilible(mActivity)) {
                        dismiss();
                        // Only the WeChat friend row logs the four share inputs; the QQ and
                        // Moments rows log nothing.
                        LogUtil.showLog("share wap picurl:" + picurl + "  thumb:" + thumb + "  title:" + title + "  subtitle:" + subttile);

                        // The card is rebuilt from the stored fields on each click, so each share
                        // uses the values given at construction.
                        UMWeb umWeb = new UMWeb(picurl);
                        umWeb.setThumb(new UMImage(mActivity, thumb));
                        umWeb.setTitle(title);
                        umWeb.setDescription(subttile);

                        ShareAction shareAction = new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umWeb).setCallback(shareListener);
                        shareAction.share();
                    }else {
                        ToastUtil.showCenterConnerBlackToast(mActivity,0,"您未安装微信,分享失败");
                    }
                }
            }
        });

        share_qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtils.isFragmentExist(mActivity)) {
                        // A client found by either isQQClientAvailable or isTimClientAvailable
                        // passes, and the target is SHARE_MEDIA.QQ in both cases.
                        if(CommonUtils.isQQClientAvailable(mActivity) || CommonUtils.isTimClientAvailable(mActivity)) {
                            dismiss();
                            UMWeb umWeb = new UMWeb(picurl);
                            umWeb.setThumb(new UMImage(mActivity, thumb));
                            umWeb.setTitle(title);
                            umWeb.setDescription(subttile);

                            ShareAction shareAction = new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ).withMedia(umWeb).setCallback(shareListener);
                            shareAction.share();

                        } else {
                            // dismiss sits inside the client check, so on this path the sheet
                            // stays open behind the toast.
                            ToastUtil.showCenterConnerBlackToast(mActivity,0,"您未安装QQ,分享失败");
                        }
                }
            }
        });

        share_circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtils.isFragmentExist(mActivity)) {
                    if (CommonUtils.isWeixinAvilible(mActivity)) {
                        dismiss();

                        UMWeb umWeb = new UMWeb(picurl);
                        umWeb.setThumb(new UMImage(mActivity, thumb));
                        umWeb.setTitle(title);
                        umWeb.setDescription(subttile);

                        ShareAction shareAction = new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umWeb).setCallback(shareListener);
                        shareAction.share();

                    } else {
                        ToastUtil.showCenterConnerBlackToast(mActivity,0,"您未安装微信,分享失败");
                    }
                }
            }
        });

        share_link.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying needs no client app, only the isFragmentExist check, and it always ends
                // with the success toast after setText.
                if(CommonUtils.isFragmentExist(mActivity)) {
                    dismiss();
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                    cm.setText(picurl);
                    ToastUtil.showCenterConnerBlackToast(mActivity, 1, "复制成功");
                }
            }
        });

        userhome_mancancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shared by the three share rows. Each result callback first dismisses loadingPopup and then
     * toasts only if isFragmentExist still holds, so a result that arrives once it is false shows
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if(loadingPopup != null){
                loadingPopup.dismiss();
            }
            if(CommonUtils.isFragmentExist(mActivity)) {
                ToastUtil.showCenterConnerBlackToast(mActivity, 1, "分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if(loadingPopup != null){
                loadingPopup.dismiss();
            }
            if(CommonUtils.isFragmentExist(mActivity)) {
                // A null throwable message appears as the text null after the prefix.
                ToastUtil.showCenterConnerBlackToast(mActivity, 0, "分享失败:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if(loadingPopup != null){
                loadingPopup.dismiss();
            }
            if(CommonUtils.isFragmentExist(mActivity)) {
                ToastUtil.showCenterConnerBlackToast(mActivity, 0, "分享已取消");
            }
        }
    };

}
