/*
 * Shows a bottom sheet of web-page actions: sharing a link to social platforms, copying it,
 * opening the page in an external browser and reloading it. The constructor stores the link, title
 * and AgentWeb instance, and onCreate then wires one click listener per row of the layout that
 * getImplLayoutId supplies. Every listener dismisses the sheet before acting. The three share rows
 * build the same UMWeb card and hand it to ShareAction on the stored Activity, with the shared
 * shareListener reporting the outcome as a toast. The browser and reload rows act on the live
 * WebView rather than on the stored link.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.just.agentweb.AgentWeb;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.CommonUtils;

public class WebSharePopup extends BottomPopupView {
    /**
     * Used for the thumbnail image, the clipboard service and the toasts; mActivity is kept
     * separately because ShareAction and startActivity are run on it.
     */
    private Context mContext;
    private Activity mActivity;

    //自定义
    private String url;
    /**
     * Becomes the card title of every share; the card description reuses url instead.
     */
    private String title;
    /**
     * May be null, in which case the browser and reload rows only close the sheet.
     */
    private AgentWeb mAgentWeb;

    public WebSharePopup(@NonNull Context context, @NonNull Activity activity, String sharelink, String sharename, AgentWeb mAgentWeb) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;

        //自定义内容
        this.url = sharelink;
        this.title = sharename;
        this.mAgentWeb = mAgentWeb;
    }



    @Override
    protected void onCreate() {
        // The superclass inflates the layout from getImplLayoutId here, so the findViewById
        // lookups below must come after this call or they would find nothing.
        super.onCreate();

        //直接加载IDs
        LinearLayout share_circle = (LinearLayout) findViewById(R.id.share_circle);
        LinearLayout share_wechat = (LinearLayout) findViewById(R.id.share_wechat);
        LinearLayout share_copylink = (LinearLayout) findViewById(R.id.share_copylink);
        LinearLayout share_secret = (LinearLayout) findViewById(R.id.share_secret);
        LinearLayout share_setmark = (LinearLayout) findViewById(R.id.manage_setmark);
        LinearLayout share_avoidfri = (LinearLayout) findViewById(R.id.manage_avoidfri);
        TextView share_cancel = (TextView) findViewById(R.id.userhome_mancancel);

        // Each share row builds the same card, with the link as target and description and the app
        // logo as thumbnail; only the SHARE_MEDIA value passed to setPlatform differs.
        share_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UMWeb sharea = new UMWeb(url);
                sharea.setThumb(new UMImage(mContext, R.mipmap.app_logo));
                sharea.setTitle(title);
                sharea.setDescription(url);
                // WEIXIN_CIRCLE is the first of three targets; the others are WEIXIN and MORE.
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(sharea)
                        .setCallback(shareListener).share();
            }
        });

        share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UMWeb sharea = new UMWeb(url);
                sharea.setThumb(new UMImage(mContext, R.mipmap.app_logo));
                sharea.setTitle(title);
                sharea.setDescription(url);

                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(sharea)
                        .setCallback(shareListener).share();
            }
        });

        share_copylink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //复制到粘贴板
                ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the raw stored link on the clipboard, not the WebView's current address.
                cm.setText(url);
                //提示
                CommonUtils.comToast(mContext, "复制成功!");
            }
        });

        share_secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UMWeb sharea = new UMWeb(url);
                sharea.setThumb(new UMImage(mContext, R.mipmap.app_logo));
                sharea.setTitle(title);
                sharea.setDescription(url);

                // SHARE_MEDIA.MORE is used for the row with the share_secret id.
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.MORE).withMedia(sharea)
                        .setCallback(shareListener).share();
            }
        });

        share_setmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Reads the WebView's current URL at click time, so after in-page navigation it
                // can differ from the stored share link.
                if (mAgentWeb != null) {
                    //用浏览器打开
                    openBrowser(mAgentWeb.getWebCreator().getWebView().getUrl());
                }
            }
        });

        share_avoidfri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mAgentWeb != null) {
                    //刷新
                    mAgentWeb.getUrlLoader().reload();
                }
            }
        });

        //直接关闭
        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 用外部浏览器打开网页
     */
    private void openBrowser(final String targetUrl) {
        // Any exception while parsing or launching, for example when no app handles the intent, is
        // swallowed, so the click just does nothing.
        try {
            if (TextUtils.isEmpty(targetUrl) || targetUrl.startsWith("file://")) {
                Toast.makeText(getContext(), targetUrl + " 该链接无法使用浏览器打开。", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(targetUrl);
            intent.setData(content_url);
            // With a null Activity nothing is launched, because getContext is not used as a
            // fallback here.
            if (mActivity != null) mActivity.startActivity(intent);
        } catch (Exception ignore) {
        }

    }

    @Override
    protected void onShow() {
        super.onShow();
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
    protected int getImplLayoutId() {
        // Supplies the content layout whose ids onCreate looks up; every id used there must exist
        // in it, or the cast calls fail on null.
        return R.layout.sheetdialog_webshare;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }



    /**
     * Shared by all three ShareAction calls; onStart does nothing, and each of the other three
     * callbacks shows exactly one toast through mContext.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         * @param share_media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            CommonUtils.comToast(mContext, "分享成功");
        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtils.comToast(mContext,"分享失败 " + t.getMessage());
        }

        /**
         * 分享取消的回调
         * @param share_media 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            CommonUtils.comToast(mContext,"分享已取消");
        }
    };

}
