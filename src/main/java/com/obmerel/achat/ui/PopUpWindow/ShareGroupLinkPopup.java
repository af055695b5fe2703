/*
 * Shows a bottom sheet for passing a group link on, either as plain text to WeChat friends or
 * Moments through the Umeng share SDK, or inside the app as a chat text message via
 * ShareMsgInfoActivity. onCreate first hides both WeChat rows when CommonUtils.isWeixinAvilible
 * reports no client. It then wires each row to dismiss the sheet, log an analytics event through
 * UmengUtils.share and run its share. The external shares report back as toasts through
 * shareListener. The in-app path passes its message through the static GlobalBaseValue.message
 * before it opens the next screen.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.ToastUtil;
import com.obmerel.achat.utils.UmengUtils;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ShareGroupLinkPopup extends BottomPopupView {
    private Activity mActivity;
    private Context mContext;
    /**
     * linkTxt is the one value sent by all three share rows.
     */
    private String linkTxt = "",groupAvatar = "",groupName = "",groupNumber = "";
    private BasePopupView loadingPopup;

    public ShareGroupLinkPopup(Context context, Activity activity,String link,String groupAvatar_,String groupName_,String groupNumber_) {
        super(context);
        mContext = context;
        mActivity = activity;
        linkTxt = link;
        groupAvatar = groupAvatar_;
        groupName = groupName_;
        groupNumber = groupNumber_;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.sheetdialog_sharegroupqrcode;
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
        LinearLayout share_friends = findViewById(R.id.share_friends);

        TextView userhome_mancancel = findViewById(R.id.userhome_mancancel);

        // GONE also takes the rows out of the layout, so without a WeChat client only the in-app
        // share and cancel remain.
        if(!CommonUtils.isWeixinAvilible(mActivity)){
            share_wechat.setVisibility(GONE);
            share_circle.setVisibility(GONE);
        }

        share_wechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UmengUtils.share("群链接","微信好友");

                // The link goes out as bare text, not as an image or a web card.
                ShareAction shareAction = new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withText(linkTxt).setCallback(shareListener);
                shareAction.share();
            }
        });

        share_circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UmengUtils.share("群链接","朋友圈");

                ShareAction shareAction = new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(linkTxt).setCallback(shareListener);
                shareAction.share();
            }
        });

        share_friends.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UmengUtils.share("群链接","阿聊好友");

                // The text is given to obtain and set again through setContent, so the message
                // body equals linkTxt either way.
                final TextMessage message = TextMessage.obtain(linkTxt);
                message.setContent(linkTxt);
                // The message gets an empty target id and no conversation type, and is stored in
                // the static GlobalBaseValue.message. The intent below carries no extras, so this
                // store must happen before the activity starts.
                GlobalBaseValue.message = UIMessage.obtain(Message.obtain("",null,message));

                // When no activity is current, nothing opens, but the message stored above stays
                // in GlobalBaseValue.message.
                if(AppManager.AppManager.currentActivity() != null) {
                    Intent intent=new Intent(AppManager.AppManager.currentActivity(),ShareMsgInfoActivity.class);
                    // NEW_TASK is set on the intent. The slide_in_up/anim_hold transition is
                    // applied right after startActivity, on the same current activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppManager.AppManager.currentActivity().startActivity(intent);
                    AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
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
     * Receives results only from the two WeChat rows; the in-app path never reaches it. Flag 1
     * goes with the success text and 0 with the error or cancel text.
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

            // A null throwable message shows as the text null after the prefix.
            ToastUtil.showCenterConnerBlackToast(mActivity,0,"分享失败:"+throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showCenterConnerBlackToast(mActivity,0,"分享已取消");
        }
    };

}
