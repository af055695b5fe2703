/*
 * Bottom sheet that shares an invite link to WeChat, either to a chat or to Moments, through the
 * Umeng ShareAction API. Each share button dismisses the sheet and builds a UMWeb for picurl, with
 * the stored avatar as thumbnail and a title made from the stored nick name, then shares it.
 * shareListener reports the outcome as toasts on mActivity, and the cancel row only dismisses.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

/**
 * 邀请到微信弹窗
 */
public class InviteToWeChatPopup extends BottomPopupView {
    private Context mContext;
    private Activity mActivity;
    /**
     * picurl is passed as the web link of the shared UMWeb; the thumbnail comes from the stored
     * avatar instead.
     */
    private String picurl = "";

    public InviteToWeChatPopup(@NonNull Context context, @NonNull Activity activity, String url) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        this.picurl = url;
    }

    @Override
    protected int getImplLayoutId() {

        return R.layout.sheetdialog_shareqrcode;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout share_wechat = (LinearLayout) findViewById(R.id.share_wechat);
        LinearLayout share_circle = (LinearLayout) findViewById(R.id.share_circle);
        TextView userhome_mancancel = (TextView) findViewById(R.id.userhome_mancancel);
        // Both share handlers build identical content and differ only in SHARE_MEDIA.WEIXIN versus
        // WEIXIN_CIRCLE, so a change to the title, description or thumbnail must be made in both.
        share_wechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                UMWeb web = new UMWeb(picurl);
                // The avatar and nick name come from preferences under user_avatar and nick_name.
                // When they are absent, the title starts directly with the invite text and the
                // thumbnail is built from an empty string.
                web.setThumb(new UMImage(mContext, PreferencesUtils.getString(mActivity, "user_avatar", "")));
                web.setTitle(PreferencesUtils.getString(mActivity, "nick_name", "") + "邀请你成为好友");
                web.setDescription("阿聊，一款安全超私密的聊天软件");
                // ShareAction is built on mActivity rather than mContext, and the sheet is already
                // dismissed when the share starts.
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        });
        share_circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                UMWeb web = new UMWeb(picurl);
                web.setThumb(new UMImage(mContext, PreferencesUtils.getString(mActivity, "user_avatar", "")));
                web.setTitle(PreferencesUtils.getString(mActivity, "nick_name", "") + "邀请你成为好友");
                web.setDescription("阿聊，一款安全超私密的聊天软件");
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        });
        userhome_mancancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    //分享回调
    private UMShareListener shareListener = new UMShareListener() {
        // This listener is assigned during construction, so it exists before any share click.
        // onStart does nothing; only the result, error and cancel callbacks show toasts, and
        // onError appends the throwable's message.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showCenterConnerBlackToast(mActivity,1,"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showCenterConnerBlackToast(mActivity,0,"分享失败:"+t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showCenterConnerBlackToast(mActivity,0,"分享已取消");
        }
    };
}
