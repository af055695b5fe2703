/*
 * Shows a bottom sheet for a viewed user's profile that offers share actions, management actions,
 * or both, depending on userType. The constructor only stores the target user's fields. onCreate
 * builds a loading popup, registers the WeChat API, shows or hides sections and buttons, and
 * attaches one click listener per button. Every click handler first dismisses the sheet and then
 * opens another screen, copies text, starts a Umeng share, or runs delFri, addBlack or
 * removeBlack. Those three methods post with the stored sign token, parse a JSON "code", update
 * the local cache or the block label, and broadcast EventBus events. setMark replaces the remark
 * values that the set-remark button passes on a later click.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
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
import com.obmerel.achat.activity.ChatActivity.SendUserInfoActivity;
import com.obmerel.achat.activity.ChatActivity.SetMarkActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.JubaoActivity;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.DelConversation;
import com.obmerel.achat.event.RefreshFriends;
import com.obmerel.achat.event.backMsg;
import com.obmerel.achat.event.updateBlackState;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends XPopup's BottomPopupView, which inflates the layout from getImplLayoutId before onCreate
 * runs. For that reason every findViewById call is in onCreate and none is in the constructor.
 */
public class UserHomeManagePopup extends BottomPopupView {

    /**
     * Host for the in-app share screen, whose slide-up transition is overridden here, and for
     * Umeng ShareAction and the share toasts. The set-remark and report screens are started from
     * mContext instead.
     */
    private Activity mActivity;
    /**
     * Built in onCreate. addBlack and removeBlack show it before their requests and dismiss it in
     * both onNext and onError. delFri does not use it.
     */
    private BasePopupView loadingPopup;

    /**
     * The target user's fields are set once in the constructor and read by the click listeners at
     * click time, not copied into the views.
     */
    private String toUserName;
    private String toUserId;
    private String toUserAvatar;
    private String toUserNum;
    private String toUserSecret;
    private String toUserSign;
    /**
     * The "" defaults are overwritten by the constructor. setMark can replace both values later,
     * and the set-remark click forwards whatever they hold at that moment.
     */
    private String toUserMarkName = "";
    private String toUserMarkExtra = "";
    /**
     * "0" hides the delete-friend button, and any other value shows it. The value must be non-null
     * because onCreate calls equals on it.
     */
    private String isFri = "0";
    /**
     * Passed on unchanged to SetMarkActivity as the "groupIdExtra" extra.
     */
    private String groupId = ""; //群聊标识
    /**
     * Passed on unchanged to SetMarkActivity as the "remarkSource" extra.
     */
    private String remarkSource;

    /**
     * Selects the sections. 0 shows share only, and also hides the secret button when the secret
     * is empty. 1 shows manage only. 2 shows both but without the secret button. 3 shows manage
     * only with the block label switched to unblock. Any other value leaves the layout's default
     * visibility.
     */
    private int userType;
    private Context mContext;
    /**
     * The same id is used both to create and to register the IWXAPI instance in onCreate.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信appId

    /**
     * Created and registered in onCreate. It is used only by the secret-phrase confirm dialog to
     * open WeChat.
     */
    private IWXAPI api;

    @Override
    protected void onShow() {
        super.onShow();

    }

    /**
     * The layout must contain the rl_share and rl_manage sections and every button id that
     * onCreate looks up.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.sheetdialog_userhomeman;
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
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected void onDismiss() {

    }


    /**
     * Only stores the arguments, because the views do not exist until onCreate. context is used
     * for dialogs, toasts, clipboard access and most screen launches. activity is needed for
     * overridePendingTransition and as the ShareAction host.
     */
    public UserHomeManagePopup(@NonNull Context context, @NonNull Activity activity, int userType, String id, String userAvatar, String userName, String num, String secret, String sign,
                               String markName, String extra, String isFri, String groupId, String remarkSource) {
        super(context);
        mContext = context;
        mActivity = activity;

        this.userType = userType;
        this.toUserId = id;
        this.toUserAvatar = userAvatar;
        this.toUserName = userName;
        this.toUserNum = num;
        this.toUserSecret = secret;
        this.toUserSign = sign;
        this.toUserMarkName = markName;
        this.toUserMarkExtra = extra;
        this.isFri = isFri;
        this.groupId = groupId;
        this.remarkSource = remarkSource;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // 一般加载框，带文字
        loadingPopup = new XPopup.Builder(mContext)
                .asLoading("正在加载中");


        // Registration must happen before api.openWXApp is called from the secret dialog, so it is
        // done as soon as the sheet is created.
        api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        api.registerApp(APP_ID);

        // rl_share holds the share buttons and rl_manage holds the manage buttons. The userType
        // branch below toggles whole sections, and single buttons are then hidden on top of that.
        LinearLayout rl_share = findViewById(R.id.rl_share);
        LinearLayout rl_manage = findViewById(R.id.rl_manage);

        LinearLayout btnshareachat = findViewById(R.id.share_achat);
        LinearLayout btnsharecircle = findViewById(R.id.share_circle);
        LinearLayout btnsharewechat = findViewById(R.id.share_wechat);
        LinearLayout btnshareurl = findViewById(R.id.share_copylink);
        LinearLayout btnsharesecret = findViewById(R.id.share_secret);

        LinearLayout btnsetmark = findViewById(R.id.manage_setmark);
        LinearLayout btnavoidfri = findViewById(R.id.manage_avoidfri);
        LinearLayout btnpushblack = findViewById(R.id.manage_pushblack);
        // The text of this label is the block state itself. The block button reads it to choose
        // between blocking and unblocking, and addBlack and removeBlack rewrite it on success.
        TextView black_title = findViewById(R.id.black_title);//拉黑 取消拉黑
        LinearLayout btnjubao = findViewById(R.id.manage_jubao);
        TextView btncancel = findViewById(R.id.userhome_mancancel);

        if (userType == 0){
            rl_manage.setVisibility(View.GONE);
            rl_share.setVisibility(View.VISIBLE);
            // With userType 0, toUserSecret must be non-null, since equals is called on it. An
            // empty secret hides the copy-secret button.
            if (toUserSecret.equals("")){
                btnsharesecret.setVisibility(View.GONE);
            }
        }else if (userType == 1){
            rl_share.setVisibility(View.GONE);
            rl_manage.setVisibility(View.VISIBLE);
        }else if (userType == 2){
            btnsharesecret.setVisibility(View.GONE);
            rl_share.setVisibility(View.VISIBLE);
            rl_manage.setVisibility(View.VISIBLE);
        }else if (userType == 3){
            rl_share.setVisibility(View.GONE);
            // Puts the block button into unblock mode. A later click then goes straight to
            // removeBlack without a confirm dialog.
            black_title.setText("取消拉黑");
            rl_manage.setVisibility(View.VISIBLE);
        }

        // Runs after the userType branch, so it also hides or shows the delete-friend button when
        // the manage section itself is hidden.
        if (isFri.equals("0")){
            btnavoidfri.setVisibility(View.GONE); //不是好友时隐藏删除好友
        }else {
            btnavoidfri.setVisibility(View.VISIBLE);
        }

        // 此账号不能设置备注或拉黑
        if (toUserId.equals("26")){
            btnsetmark.setVisibility(View.GONE);
            btnpushblack.setVisibility(View.GONE);
        }


        btnshareachat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler dismisses the sheet before acting, so dialogs and new screens do
                // not open on top of it.
                dismiss();
                // Hands the target's id, avatar, name and number to SendUserInfoActivity, which
                // handles sending the card inside the app.
                mActivity.startActivity(new Intent(mActivity, SendUserInfoActivity.class)
                .putExtra("toUserId", toUserId)
                .putExtra("toUserAvatar", toUserAvatar)
                .putExtra("toUserName", toUserName)
                .putExtra("toUserNum", toUserNum));
                // Must directly follow startActivity so that the slide-up enter animation applies
                // to the screen just launched.
                mActivity.overridePendingTransition(R.anim.slide_in_up,R.anim.anim_hold);
            }
        });

        btnsharecircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Chooses the thumbnail. A null or "" avatar falls back to the bundled default
                // image, and any other value is treated as an image address. For example, an
                // avatar of "" gives ic_img_default.
                UMImage img;
                if (toUserAvatar == null){
                    img = new UMImage(mContext, R.mipmap.ic_img_default);
                }else if (!toUserAvatar.equals("")){
                    img = new UMImage(mContext, toUserAvatar);
                }else {
                    img = new UMImage(mContext, R.mipmap.ic_img_default);
                }

                // The shared web page is the homepage address with the target id appended as the
                // id query parameter, so an id of "105" ends in "?id=105".
                UMWeb web = new UMWeb("http://share.example/homepage.html?id=" + toUserId);
                web.setTitle("分享了" + toUserName + "的阿聊名片");//标题
                web.setThumb(img);  //缩略图
                web.setDescription("Ta的个人主页有那么多有意思的内容,你不来看看嘛?");//描述

                // Shares to WeChat moments. shareListener reports success, failure or cancel as
                // toasts through mActivity.
                new ShareAction(mActivity)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .withMedia(web)
                        .setCallback(shareListener)//回调监听器
                        .share();
            }
        });

        // Same card as the moments share, built the same way, but the platform is WEIXIN, which
        // sends it to a WeChat chat.
        btnsharewechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                UMImage img;
                if (toUserAvatar == null){
                    img = new UMImage(mContext, R.mipmap.ic_img_default);
                }else if (!toUserAvatar.equals("")){
                    img = new UMImage(mContext, toUserAvatar);
                }else {
                    img = new UMImage(mContext, R.mipmap.ic_img_default);
                }
                UMWeb web = new UMWeb("http://share.example/homepage.html?id=" + toUserId);
                web.setTitle("分享了" + toUserName + "的阿聊名片");//标题
                web.setThumb(img);  //缩略图
                web.setDescription("Ta的个人主页有那么多有意思的内容,你不来看看嘛?");//描述

                new ShareAction(mActivity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .withMedia(web)
                        .setCallback(shareListener)//回调监听器
                        .share();


            }
        });

        btnshareurl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Copies the homepage address for the target id as plain text. The toast is the
                // only confirmation shown.
                ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                mClipboardManager.setText("http://link.example/homepage.html?id=" + toUserId);
                CommonUtils.comToast(mContext,"复制成功!");


            }
        });


        btnsharesecret.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Wraps toUserSecret between ￥ marks inside a fixed invitation text. For example,
                // a secret of "abc" yields "￥abc￥". The confirm dialog below shows the same text.
                ClipData clipData = ClipData.newPlainText("阿聊口令", "【我的个人主页有那么多有意思的内容，你不来看看嘛？】\n" +
                        "\n" +
                        "\n复制这段口令￥"+ toUserSecret +"￥后到阿聊里打开一起吐槽，畅聊。\n" +
                        "\n" +
                        "\n" +
                        "兴趣交友就选阿聊~ 各大应用市场均可下载");
                // The clipboard service lookup may return null. In that case the copy is skipped,
                // but the dialog below is still shown.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }

                // The cancel button reads "取消" and the confirm button "去粘贴". Confirming opens
                // WeChat through api. The final false argument keeps the cancel button visible.
                new XPopup.Builder(mContext).setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {
                    }
                }).asConfirm("口令复制成功！", "【我的个人主页有那么多有意思的内容，你不来看看嘛？】\n" +
                        "\n" +
                        "\n复制这段口令￥"+ toUserSecret +"￥后到阿聊里打开一起吐槽，畅聊。\n" +
                        "\n" +
                        "\n" +
                        "兴趣交友就选阿聊~ 各大应用市场均可下载", "取消", "去粘贴",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dismiss();
                                api.openWXApp();
                            }
                        }, null, false)
                        .show();
            }
        });


        // Opens the remark editor with the current remark values. If setMark was called earlier,
        // those newer values are the ones sent.
        btnsetmark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mContext.startActivity(new Intent(mContext, SetMarkActivity.class)
                .putExtra("targetId",toUserId)
                .putExtra("targetAvatar",toUserAvatar)
                .putExtra("markName",toUserMarkName)
                .putExtra("markExtra",toUserMarkExtra)
                .putExtra("nickname",toUserName)
                .putExtra("groupIdExtra",groupId)
                .putExtra("remarkSource",remarkSource));
            }
        });
        // Asks for confirmation first. delFri runs only when the user confirms, and cancel or back
        // does nothing.
        btnavoidfri.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                new XPopup.Builder(mContext)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void beforeShow() {

                            }

                            @Override
                            public boolean onBackPressed() {
                                return false;
                            }

                            @Override
                            public void onCreated() {
                            }
                        })
                        .asConfirm("确认删除该好友吗?", "", "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        delFri();
                                    }
                                }, null, false)
                        .show();

            }
        });

        btnpushblack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // A label of "拉黑" means not yet blocked, so the block request runs behind a
                // confirm dialog. Any other label text unblocks immediately.
                if (black_title.getText().toString().equals("拉黑")) {
                    new XPopup.Builder(mContext)
                            .setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onShow() {

                                }

                                @Override
                                public void onDismiss() {
                                    Log.e("tag", "onDismiss");

                                }

                                @Override
                                public void beforeShow() {

                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }

                                @Override
                                public void onCreated() {
                                }
                            })
                            .asConfirm("确认拉黑该好友吗?", "拉黑后可以进个人中心-设置-隐私设置-黑名单里查找到哦", "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            addBlack(black_title);
                                        }
                                    }, null, false)
                            .show();
                }else { //取消拉黑
                    removeBlack(black_title);


                }
            }
        });

        // Opens the report screen for this user, with "1" as the target type.
        btnjubao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mContext.startActivity(new Intent(mContext, JubaoActivity.class)
                .putExtra("targetId",toUserId)
                .putExtra("targetType","1"));
            }
        });



        // Closes the sheet without taking any action.
        btncancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 删除好友
     */
    private void delFri() {
        // Sends the platform header, the stored "user_signtoken" value ("" when none is stored)
        // and the target id. The request runs on the IO scheduler, and its callbacks run on the
        // main thread.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postDelFri(HeaderConfig.system,
                        PreferencesUtils.getString(mContext, "user_signtoken",""),
                        toUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody reponseBody) {
                        try {
                            // The whole response body is read into a String with the platform
                            // default charset, then parsed as JSON.
                            String result = new String(reponseBody.bytes());


                            Log.e("33","删除好友:" + result);


                            JSONObject jsonObject = new JSONObject(result);
                            // get().toString() makes a numeric 2000 and a string "2000" compare
                            // the same way in the checks below.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                CommonUtils.comToast(mContext,"删除好友成功!");
                                // The Realm instance is opened here and closed in the finally
                                // block, whether or not the cache cleanup throws.
                                Realm cacheRealm = Realm.getDefaultInstance();
                                try { //删除本地好友缓存
                                    // Long.parseLong requires a numeric id. For an id such as "x1"
                                    // it throws, the empty catch swallows the error, and no cache
                                    // rows are removed, but the events below are still posted.
                                    RealmResults<FriendsCache> results = cacheRealm.where(FriendsCache.class).equalTo("userId", Long.parseLong(toUserId)).findAll();
                                    RealmResults<InviteFriendsCache> inviteFriendslist = cacheRealm.where(InviteFriendsCache.class).equalTo("userId", Long.parseLong(toUserId)).findAll();

                                    // The transaction runs only when at least one FriendsCache row
                                    // matches. Invite-cache rows for the same id are deleted
                                    // inside that same transaction.
                                    if (results != null && results.size() > 0) {
                                        cacheRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                results.deleteAllFromRealm();
                                                inviteFriendslist.deleteAllFromRealm();
                                            }
                                        });
                                    }
                                    if (SealUserInfoManager.getInstance() != null){
                                        // The Rong-side friend id is the target id with "a" in
                                        // front, so "105" becomes "a105".
                                        SealUserInfoManager.getInstance().deleteFriend("a" + toUserId);
                                    }

                                } catch (Exception e) {

                                } finally {
                                    cacheRealm.close();
                                }

                                // After a successful delete, these three events tell other
                                // listeners to refresh the friend list, remove the conversation
                                // with this target id, and handle a backMsg.
                                DelConversation delConversation = new DelConversation();
                                delConversation.setTargetId(toUserId);
                                EventBus.getDefault().post(new RefreshFriends());
                                EventBus.getDefault().post(delConversation);
                                EventBus.getDefault().post(new backMsg());





                            }else if ("4000".equals(code)){
                                // The sheet has already been dismissed, so the dialog is built on
                                // whichever activity AppManager reports as current. It shows the
                                // server's "message" and hides the cancel button, because the last
                                // argument is true.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }

                                    @Override
                                    public void onCreated() {
                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                                // On confirm, the user is logged out of RongIM and
                                                // disconnected before any local data is cleared.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();

                                                // client_id and last_phone are read before the clear
                                                // and written back after it, so these two values are
                                                // kept across the logout.
                                                String cid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String lastphone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                // Removes every entry in the "ACHAT" preferences
                                                // file. apply writes the change asynchronously.
                                                SharedPreferences sp = mContext.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = sp.edit();
                                                edit.clear();
                                                edit.apply();

                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id",cid);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone",lastphone);

                                                // The login screen is started before
                                                // finishAllActivity is called.
                                                mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                        .show();


                            }else{
                                // Any code other than 2000 or 4000 shows the server's "message" as
                                // a toast.
                                CommonUtils.comToast(mContext,jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures show the throwable's text as a toast.
                        CommonUtils.comToast(mContext,e.toString());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * 拉入黑名单
     */
    private void addBlack(TextView black_title) {
        // The loading popup stays visible until onNext or onError dismisses it.
        loadingPopup.show();

        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postAddBlack(HeaderConfig.system,
                        PreferencesUtils.getString(mContext, "user_signtoken",""),
                        toUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody reponseBody) {
                        // Dismissed before parsing, so the loading popup also closes when parsing
                        // fails.
                        loadingPopup.dismiss();
                        try {
                            String result = new String(reponseBody.bytes());
                            Log.e("33","拉入黑名单:" + result);

                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Switches the button to unblock mode, so the next block click on
                                // this sheet calls removeBlack.
                                black_title.setText("取消拉黑");
                                // Blocking also removes the conversation with this user and
                                // refreshes the friend list, in the same way as deleting a friend.
                                DelConversation delConversation = new DelConversation();
                                delConversation.setTargetId(toUserId);
                                EventBus.getDefault().post(new RefreshFriends());
                                EventBus.getDefault().post(delConversation);

                                // State 1 tells listeners that this user is now blocked.
                                updateBlackState state = new updateBlackState();
                                state.setState(1); //拉黑
                                EventBus.getDefault().post(state);


                                CommonUtils.comToast(mContext,"加入黑名单成功!");
                            }else if ("4000".equals(code)){
                                // Same logout flow as in delFri. The prompt shows the server's
                                // message, and confirming clears the session and returns to login.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }

                                    @Override
                                    public void onCreated() {
                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();

                                                String cid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String lastphone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                SharedPreferences sp = mContext.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = sp.edit();
                                                edit.clear();
                                                edit.apply();

                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id",cid);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone",lastphone);

                                                mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                        .show();


                            }else{
                                CommonUtils.comToast(mContext,jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismisses the loading popup on failure too, so it never stays on screen.
                        loadingPopup.dismiss();
                        CommonUtils.comToast(mContext,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 移出黑名单
     */
    private void removeBlack(TextView black_title) {
        loadingPopup.show();

        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postRemoveBlack(HeaderConfig.system,
                        PreferencesUtils.getString(mContext, "user_signtoken",""),
                        toUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody reponseBody) {
                        // Dismissed before parsing, for the same reason as in addBlack.
                        loadingPopup.dismiss();
                        try {
                            String result = new String(reponseBody.bytes());
                            Log.e("33","移出黑名单:" + result);

                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Switches the button back to block mode, so the next click asks
                                // for confirmation again.
                                black_title.setText("拉黑");
                                updateBlackState state = new updateBlackState();
                                // State 0 tells listeners that this user is no longer blocked.
                                // Unlike blocking, no friend refresh or conversation removal is
                                // posted.
                                state.setState(0); //取消拉黑
                                EventBus.getDefault().post(state);

                                CommonUtils.comToast(mContext,"移出黑名单成功!");

                            }else if ("4000".equals(code)){
                                // Same logout flow as in delFri and addBlack.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }

                                    @Override
                                    public void onCreated() {
                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();

                                                String cid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String lastphone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                SharedPreferences sp = mContext.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = sp.edit();
                                                edit.clear();
                                                edit.apply();

                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id",cid);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone",lastphone);

                                                mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                        .show();


                            }else{
                                CommonUtils.comToast(mContext,jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        CommonUtils.comToast(mContext,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Changes only the stored remark values and no view. They take effect the next time the
     * set-remark button is clicked.
     */
    public void setMark(String markName,String markExtra){
        toUserMarkName = markName;
        toUserMarkExtra = markExtra;
    }



//分享监听
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            CommonUtils.comToast(mActivity,"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The platform's error message is appended to the failure text.
            CommonUtils.comToast(mActivity,"分享失败 " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            CommonUtils.comToast(mActivity,"分享已取消");
        }
    };



}
