/*
 * Shows a bottom sheet that turns the picurl string into a QR code image and shares it through the
 * Umeng share SDK, either to a WeChat friend (WEIXIN) or to WeChat Moments (WEIXIN_CIRCLE). The
 * constructor only stores the activity and the text, and onCreate wires the rows of
 * sheetdialog_shareqrcode. Each share click closes the sheet, logs an analytics event through
 * UmengUtils.share, renders the code and hands it to ShareAction, which reports the outcome to
 * shareListener as a toast.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.zxing.util.CodeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ToastUtil;
import com.obmerel.achat.utils.UmengUtils;

public class ShareChannelQrcodePopup extends BottomPopupView {

    private Context mContext;
    private Activity mActivity;
    /**
     * Text encoded into the QR code; the constructor replaces the "" default with whatever is
     * passed, null included.
     */
    private String picurl = "";
    private BasePopupView loadingPopup;

    public ShareChannelQrcodePopup(Context context, Activity activity, String picurl) {
        super(context);
        mContext = context;
        mActivity = activity;
        this.picurl = picurl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.sheetdialog_shareqrcode;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadingPopup = new XPopup.Builder(mActivity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        LinearLayout share_wechat = findViewById(R.id.share_wechat);
        LinearLayout share_circle = findViewById(R.id.share_circle);

        TextView userhome_mancancel = findViewById(R.id.userhome_mancancel);

        share_wechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the share starts, so it is already gone whether
                // the share later succeeds, fails or is cancelled.
                dismiss();
                UmengUtils.share("渠道号二维码","微信好友");

                // The code is generated again on every click: 176 dp is converted to pixels for
                // the screen density, e.g. 528 px at density 3.0, and no logo bitmap is embedded.
                Bitmap logoBitmap = CodeUtils.createQRCode(picurl, CommonUtils.dp2px(mContext,176), null);
                UMImage image = new UMImage(mActivity, logoBitmap);
                // The same bitmap is wrapped a second time as the thumbnail, so the preview shows
                // exactly the shared code.
                image.setThumb(new UMImage(mActivity, logoBitmap));

                ShareAction shareAction = new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(shareListener);
                shareAction.share();
            }
        });

        share_circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UmengUtils.share("渠道号二维码","朋友圈");

                // Same steps as the friend share; only the target platform differs.
                Bitmap logoBitmap = CodeUtils.createQRCode(picurl, CommonUtils.dp2px(mContext,176), null);
                UMImage image = new UMImage(mActivity, logoBitmap);
                image.setThumb(new UMImage(mActivity, logoBitmap));

                ShareAction shareAction = new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(shareListener);
                shareAction.share();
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
     * Used by both share rows and created with the object, so it is set before any click can
     * happen; onStart does nothing and each other callback shows one toast, flag 1 with the
     * success text and 0 otherwise.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showCenterConnerBlackToast(mActivity,1,"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            // If getMessage() returns null, string concatenation shows the text null after the
            // prefix.
            ToastUtil.showCenterConnerBlackToast(mActivity,0,"分享失败:"+throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showCenterConnerBlackToast(mActivity,0,"分享已取消");
        }
    };


}
