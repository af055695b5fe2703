/*
 * Shows a bottom sheet for inviting others into a group chat. onCreate registers with the WeChat
 * SDK and hides the manage and in-app rows of the layout. It shows the passphrase row only when
 * isMaster is 1. The two WeChat rows build the same web link from groupId and differ only in
 * target platform, and both report their outcome through shareListener. The copy-link row puts a
 * link on the clipboard; the passphrase row copies an invitation text and then opens a confirm
 * dialog whose confirm button launches WeChat through the api registered in onCreate.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

public class ShareGroupPopup extends BottomPopupView {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信开放平台注册的APPID
    /**
     * Only the value 1 shows the passphrase row; any other value, including the default 0, hides
     * it.
     */
    private int isMaster = 0;
    private Context mContext;//上下文
    /**
     * ShareAction and shareListener's toasts take this activity, while SDK setup, images,
     * preferences and the clipboard go through mContext.
     */
    private Activity mActivity;//上下文
    private String groupId;//群id
    private String groupName;//群名称
    private String groupAvatar;
    /**
     * Placed between the two currency signs of the invitation text that the passphrase row copies
     * and shows.
     */
    private String groupSecret;//口令

    /**
     * Created and registered in onCreate; the passphrase dialog's confirm button calls openWXApp
     * on it, so it stays null until onCreate has run.
     */
    private IWXAPI api;

    public ShareGroupPopup(@NonNull Context context, @NonNull Activity activity, String groupAvatar, String groupName, String groupId, String groupSecret, int isMaster) {
        super(context);
        mContext = context;
        mActivity = activity;
        this.groupAvatar = groupAvatar;
        this.groupName = groupName;
        this.groupId = groupId;
        this.groupSecret = groupSecret;
        this.isMaster = isMaster;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout is shared with other sheets, so onCreate hides its manage and in-app rows and
        // reveals the share row.
        return R.layout.sheetdialog_userhomeman; //布局id
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The last argument of createWXAPI turns on signature checking, and registerApp must
        // follow before calls such as openWXApp are made.
        api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        api.registerApp(APP_ID);
        LinearLayout share = (LinearLayout) findViewById(R.id.rl_share);
        LinearLayout manage = (LinearLayout) findViewById(R.id.rl_manage);
        LinearLayout achat = (LinearLayout) findViewById(R.id.share_achat);
        LinearLayout sharecircle = (LinearLayout) findViewById(R.id.share_circle);
        LinearLayout shareweixin = (LinearLayout) findViewById(R.id.share_wechat);
        LinearLayout copylink = (LinearLayout) findViewById(R.id.share_copylink);
        final LinearLayout secret = findViewById(R.id.share_secret);
        if (isMaster == 1) {
            secret.setVisibility(View.VISIBLE);
        } else {
            secret.setVisibility(View.GONE);
        }
        manage.setVisibility(View.GONE);
        achat.setVisibility(View.GONE);
        share.setVisibility(View.VISIBLE);

        sharecircle.setOnClickListener(new View.OnClickListener() {
            @Override
            //分享至朋友圈
            public void onClick(View view) {
                dismiss();
                UMImage image = null;
                // Thumbnail choice: a null or empty groupAvatar falls back to the bundled app
                // logo, otherwise the avatar string is given to UMImage as an image address; for
                // example groupAvatar "" gives the logo.
                if (groupAvatar == null) {
                    image = new UMImage(mContext, R.mipmap.app_logo);
                } else {
                    if (!groupAvatar.equals("")) {
                        image = new UMImage(mContext, groupAvatar);
                    } else {
                        image = new UMImage(mContext, R.mipmap.app_logo);
                    }
                }
                // With groupId 42 the shared link ends in homepage.html?id=42; a null groupId
                // would be concatenated as the text null.
                String chatId = "id=" + groupId;
                String url="http://share.example/homepage.html?";
                UMWeb web = new UMWeb(url + chatId);
                web.setTitle("邀请你加入阿聊群聊");
                web.setThumb(image);  //缩略图
                // The description joins the nick_name preference (empty when unset), the
                // invitation phrase and groupName.
                web.setDescription(PreferencesUtils.getString(mContext, "nick_name", "") + "邀请你加入阿聊群聊" + groupName + "，点击加入群聊。");//描述
                // Success, error and cancel are all turned into toasts by shareListener.
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        });
        // Same link, title, thumbnail and description as the Moments row above; only the platform
        // differs, WEIXIN for a single chat instead of WEIXIN_CIRCLE.
        shareweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            //分享到微信好友
            public void onClick(View view) {
                dismiss();
                UMImage image = null;
                if (groupAvatar == null) {
                    image = new UMImage(mContext, R.mipmap.app_logo);
                } else {
                    if (!groupAvatar.equals("")) {
                        image = new UMImage(mContext, groupAvatar);
                    } else {
                        image = new UMImage(mContext, R.mipmap.app_logo);
                    }
                }
                String chatId = "id=" + groupId;
                String url="http://share.example/homepage.html?";
                UMWeb web = new UMWeb(url + chatId);
                web.setTitle("邀请你加入阿聊群聊");
                web.setThumb(image);  //缩略图
                web.setDescription(PreferencesUtils.getString(mContext, "nick_name", "") + "邀请你加入阿聊群聊" + groupName + "，点击加入群聊。");//描述
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            }
        });
        copylink.setOnClickListener(new View.OnClickListener() {
            @Override
            //复制链接到剪切板
            public void onClick(View view) {
                dismiss();//关闭上一个PopupWindow
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // This copied link has a different host from the shared web link but carries the
                // same id=groupId query.
                cmb.setText("http://link.example/homepage.html?" + "id=" + groupId);
                CommonUtils.comToast(mContext, "复制成功!");
            }
        });
        secret.setOnClickListener(new View.OnClickListener() {
            @Override
            //群主设置，口令
            public void onClick(View view) {
                dismiss();//关闭上一个PopupWindow
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text holds the nick_name preference, groupName and groupSecret
                // wrapped in currency signs, so it can be pasted as a passphrase.
                cmb.setText(
                        "嗨~我是" + PreferencesUtils.getString(mContext, "nick_name", "") + "，我们都在" + groupName + "【阿聊】群里，就差你了\n\n\n复制这段口令￥" + groupSecret + "￥后，打开阿聊直接加入群聊。\n\n\n兴趣交友就选阿聊~戳 下载链接XXXXXX 即可下载阿聊！"
                );
                // The confirm dialog repeats the copied text so the user can read it. Its
                // lifecycle callbacks are empty and onBackPressed returns false.
                new XPopup.Builder(mContext).setPopupCallback(new XPopupCallback() { //设置弹窗的回调生命周期
                    @Override
                    public void onShow() {//显示
                    }

                    @Override
                    public void onDismiss() {//关闭

                    }

                    @Override
                    public boolean onBackPressed() {
                        //点击返回键的事件回调
                        return false;
                    }

                    @Override
                    public void onCreated() {//创建
                    }

                    @Override
                    public void beforeShow() {//显示之前

                    }
                }).asConfirm("口令复制成功！", "嗨~我是" + PreferencesUtils.getString(mContext, "nick_name", "") +
                                "，我们都在" + groupName + "【阿聊】群里，就差你了\n\n\n复制这段口令￥" + groupSecret + "￥后，打开阿聊直接加入群聊。\n\n\n兴趣交友就选阿聊~戳 下载链接XXXXXX 即可下载阿聊！",
                        "取消", "去粘贴",
                        new OnConfirmListener() {
                            // Confirm closes this sheet and opens WeChat through api, which relies
                            // on the registration done in onCreate. The cancel listener is null,
                            // and the final false keeps the cancel button shown.
                            @Override
                            public void onConfirm() {
                                //打开微信
                                dismiss();
                                api.openWXApp();
                            }
                        }, null, false).show();
            }
        });
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Shared by both WeChat rows: each outcome becomes a toast on mActivity, and an error appends
     * the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            CommonUtils.comToast(mActivity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtils.comToast(mActivity, "分享失败 " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.comToast(mActivity, "分享已取消");
        }
    };
}
