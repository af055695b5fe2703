/*
 * Acts as the Android Application object for the chat app. In the main process it sets up crash
 * reporting, image loading, the Realm database, analytics, sharing, one push channel chosen by
 * device brand, and the RongIM chat SDK, then registers custom message types, templates and
 * long-press actions. When a user id is stored, it connects to the chat server with the stored
 * token, and the connect success callback installs a receive listener. That listener routes
 * incoming messages by object name to cache refreshes, EventBus events, or sound and vibration
 * alerts. The user, group and member providers answer at once and fetch from the HTTP API through
 * Retrofit and RxJava, pushing results into the SDK caches and into the MMKV and Realm
 * do-not-disturb flags the receive listener reads. Most request handlers treat code 2000 as
 * success, and on code 4000 show a popup that logs out, clears preferences except a few keys and
 * opens the login screen.
 */
package com.obmerel.achat.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bun.miitmdid.core.JLibrary;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mob.MobSDK;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ChatActivity;
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.AvatarNameCallBack;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.FriendsList;
import com.obmerel.achat.bean.GroupAvatarNameInfo;
import com.obmerel.achat.bean.GroupCache;
import com.obmerel.achat.bean.GroupDisableCache;
import com.obmerel.achat.bean.GroupMember;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.bean.GroupMemberInfo;
import com.obmerel.achat.bean.GroupSimpleInfo;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.bean.MessageCareCache;
import com.obmerel.achat.bean.NoDisturbSign;
import com.obmerel.achat.bean.NoDisturbSignGroup;
import com.obmerel.achat.bean.OssToken;
import com.obmerel.achat.bean.SingleEmoij;
import com.obmerel.achat.bean.UnreadLastMsgId;
import com.obmerel.achat.bean.memtionMembersCache;
import com.obmerel.achat.event.RefreshConversationFromApp;
import com.obmerel.achat.event.RefreshGroupInfo;
import com.obmerel.achat.event.RefreshUnreadNum;
import com.obmerel.achat.event.RemoveGroupMemberSuccess;
import com.obmerel.achat.event.UpateGroupName;
import com.obmerel.achat.event.showClickAction;
import com.obmerel.achat.event.updateFriState;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.listener.MyConnectionStatusListener;
import com.obmerel.achat.listener.MyConversationClickListener;
import com.obmerel.achat.listener.MyConversationListBehaviorListener;
import com.obmerel.achat.listener.MySendMessageListener;
import com.obmerel.achat.provider.MyGroupConversationProvider;
import com.obmerel.achat.provider.MyPrivateConversationProvider;
import com.obmerel.achat.provider.TextMessageItemProvider;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.ui.CustomImageView.CustomImageSizeCalculator;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopupAddEmoij;
import com.obmerel.achat.ui.PopUpWindow.VoiceCarePopUp;
import com.obmerel.achat.ui.RongMessage.RedPacketMsgReceive;
import com.obmerel.achat.ui.RongMessage.RedPacketMsgSend;
import com.obmerel.achat.ui.RongMessage.RedPacketNotifyMsgReceive;
import com.obmerel.achat.ui.RongMessage.RedPacketNotifyMsgSend;
import com.obmerel.achat.ui.RongMessage.ChargetMsgReceive;
import com.obmerel.achat.ui.RongMessage.ChargetMsgSend;
import com.obmerel.achat.ui.RongMessage.CardPackMsgReceive;
import com.obmerel.achat.ui.RongMessage.CardPackMsgSend;
import com.obmerel.achat.ui.RongMessage.CardPackNotifyMsgReceive;
import com.obmerel.achat.ui.RongMessage.CardPackNotifyMsgSend;
import com.obmerel.achat.ui.RongMessage.CustomSightMsgReceive;
import com.obmerel.achat.ui.RongMessage.CustomSightMsgSend;
import com.obmerel.achat.ui.RongMessage.PayHelperMessageReceive;
import com.obmerel.achat.ui.RongMessage.PayHelperMessageSend;
import com.obmerel.achat.ui.RongMessage.PostPublishMsgReceive;
import com.obmerel.achat.ui.RongMessage.PostPublishMsgSend;
import com.obmerel.achat.ui.RongMessage.SecretChatMsgReceive;
import com.obmerel.achat.ui.RongMessage.SecretChatMsgSend;
import com.obmerel.achat.ui.RongMessage.TipClearMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipClearMessageSend;
import com.obmerel.achat.ui.RongMessage.TipFromNearyByMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipFromNearyByMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupManageReceive;
import com.obmerel.achat.ui.RongMessage.TipGroupManageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupNoCanMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipGroupNoCanMessageSend;
import com.obmerel.achat.ui.RongMessage.TipInviteFromLinkMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipInviteFromLinkMessageSend;
import com.obmerel.achat.ui.RongMessage.TipInviteFromSeaMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipInviteFromSeaMessageSend;
import com.obmerel.achat.ui.RongMessage.UserInfoUpdateMessageReceive;
import com.obmerel.achat.ui.RongMessage.UserInfoUpdateMessageSend;
import com.obmerel.achat.ui.RongMessage.VoiceMsgReceive;
import com.obmerel.achat.ui.RongMessage.VoiceMsgSend;
import com.obmerel.achat.ui.RongMessage.AutoReplyMessageReceive;
import com.obmerel.achat.ui.RongMessage.AutoReplyMessageSend;
import com.obmerel.achat.ui.RongMessage.CustomSummaryMessageReceive;
import com.obmerel.achat.ui.RongMessage.CustomSummaryMessageSend;
import com.obmerel.achat.ui.RongMessage.GroupInviteMsgReceive;
import com.obmerel.achat.ui.RongMessage.GroupInviteMsgSend;
import com.obmerel.achat.ui.RongMessage.ImageEmoijMessageItemProvider;
import com.obmerel.achat.ui.RongMessage.ProfileMsgReceive;
import com.obmerel.achat.ui.RongMessage.ProfileMsgSend;
import com.obmerel.achat.ui.RongMessage.SendNotifyBeKickedMessageReceive;
import com.obmerel.achat.ui.RongMessage.SendNotifyBeKickedMessageSend;
import com.obmerel.achat.ui.RongMessage.SendToMasterMessageReceive;
import com.obmerel.achat.ui.RongMessage.SendToMasterMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupCreateMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipGroupCreateMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupNameEditMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipGroupNameEditMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupNoFriMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipGroupNoFriMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupSendInviteMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipGroupSendInviteMessageSend;
import com.obmerel.achat.ui.RongMessage.TipInviteFromQrcodeMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipInviteFromQrcodeMessageSend;
import com.obmerel.achat.ui.RongMessage.TipInviteMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipInviteMessageSend;
import com.obmerel.achat.ui.RongMessage.TipMasterConfirmMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipMasterConfirmMessageSend;
import com.obmerel.achat.ui.RongMessage.TipMasterMoveMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipMasterMoveMessageSend;
import com.obmerel.achat.ui.RongMessage.TipOneMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipOneMessageSend;
import com.obmerel.achat.ui.RongMessage.TipRemoveMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipRemoveMessageSend;
import com.obmerel.achat.ui.RongMessage.TipWelcomMessageReceive;
import com.obmerel.achat.ui.RongMessage.TipWelcomMessageSend;
import com.obmerel.achat.ui.RongPlugin.CustomIExtensionProxy;
import com.obmerel.achat.ui.RongPlugin.MyExtensionModule;
import com.obmerel.achat.utils.AdvUtils.TTAdManagerHolder;
import com.obmerel.achat.utils.CacheUtils.DataCleanManager;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.FileUtils.UriTool;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.JsonParseUtils.JsonReadWriteUtil;
import com.obmerel.achat.utils.MiitHelper;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.display.FadeInBitmapDisplayer;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.mcenter.messages.MCOfficialEvent;
import io.rong.mcenter.messages.MCOfficialHelpImgTxt;
import io.rong.mcenter.messages.MCOfficialHelpTxt;
import io.rong.mcenter.messages.MCOfficialMaintenance;
import io.rong.mcenter.messages.MCOfficialNews;
import io.rong.mcenter.messages.MCWelfareGift;
import io.rong.mcenter.messages.MCWelfareRedPacket;
import io.rong.mcenter.messages.provider.MCOfficialEventProvider;
import io.rong.mcenter.messages.provider.MCOfficialHelpImgTxtProvider;
import io.rong.mcenter.messages.provider.MCOfficialHelpTxtProvider;
import io.rong.mcenter.messages.provider.MCOfficialNewsProvider;
import io.rong.mcenter.messages.provider.MCOfficialSysMaintenanceProvider;
import io.rong.mcenter.messages.provider.MCWelfareGiftProvider;
import io.rong.mcenter.messages.provider.MCWelfareRedPacketProvider;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.platform.hms.HMSAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.panpf.sketch.Sketch;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application subclass that the framework creates once per process. The constructor stores the
 * instance in the static app field, so static code and anonymous callbacks can use it as a
 * Context. Multidex support comes from the parent class. Nearly all the setup in onCreate runs
 * only when the current process name equals the package name.
 */
public class AppContext extends MultiDexApplication {
    /**
     * Assigned in the constructor before attachBaseContext and onCreate run. Later read by
     * getInstance, and used by many callbacks here as the Context for preferences, toasts and
     * system services.
     */
    private static AppContext app;
    // 首信易钱包SDK是否已初始化: 1 已初始化
    private int isInitSxy;

    /**
     * Plain accessor for isInitSxy. The field's own comment defines 1 as the initialised state,
     * and a freshly created instance holds the int default 0.
     */
    public int getIsInitSxy() {
        return isInitSxy;
    }
    public static Map<String, Long> map;

    //冷却时间内通知只振动优化,时间记录初始化=当前时间
    private long lastTimeStamp;
    /**
     * Device identifier delivered asynchronously through appIdsUpdater. It holds the empty string
     * until that callback fires, so a caller of getOaid early in startup can get an empty value.
     */
    private static String oaid = "";
    /**
     * Image display options for the chat image loader, built in onCreate inside the main-process
     * branch. getOptions returns null before that point, and in any process where that branch is
     * skipped.
     */
    private static DisplayImageOptions options;

    /**
     * 判断退出群组时是否可以进行群聊
     */
    private int isCanSendGroupMsg = 0;
    /**
     * Callback handed to MiitHelper in onCreate when no device_id preference exists. OnIdsAvalid
     * overwrites the static oaid with whatever id string arrives, without merging or checking it.
     */
    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(@NonNull String ids) {
            oaid = ids;
        }
    };
    /**
     * Static read of the last id stored by appIdsUpdater, or the empty string if none has arrived
     * yet.
     */
    public static String getOaid() {
        return oaid;
    }
    /**
     * Runs before onCreate but after the constructor has set app, so app can serve as the
     * preference context here. JLibrary.InitEntry is called only when the device_id preference is
     * empty, the same condition under which onCreate later starts MiitHelper. Any exception is
     * printed and swallowed, so startup continues.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            if(PreferencesUtils.getString(app,"device_id","").equals("")){
                JLibrary.InitEntry(base);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //短信SDK key
    public static final String SMSKEY = "YOUR_SMS_APP_KEY", SMSSECR = "YOUR_SMS_APP_SECRET";

    /**
     * The framework instantiates the Application through this constructor, so app is assigned
     * before attachBaseContext and onCreate are called on it.
     */
    public AppContext() {
        app = this;
    }

    //微信、QQ分享key
    static {
        // Runs once when the class loads, before any instance exists. It registers the credentials
        // for two social platforms. UMShareAPI uses them, and so does the logout flow in
        // getUserInfo, which deletes the authorisation of whichever platform was used to log in.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Connects the IM client with the given token, but only in the main process. If the package
     * name differs from the current process name, the method does nothing. All follow-up setup
     * lives in onSuccess, so a failed connection installs no receive listener and changes no
     * notification settings.
     */
    private void connect(String token) {
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // An invalid token is only logged. Nothing in this callback retries the
                    // connection or clears the stored token.
                    Log.e("33", "token错误");
                }

                @Override
                public void onSuccess(String s) {
                    // The conversation refresh event is posted first, then the new-message and
                    // unread indicators are turned on, then the receive listener is installed
                    // through the static setter. This sequence repeats on every successful
                    // connect.
                    EventBus.getDefault().post(new RefreshConversationFromApp());
                    // Both SDK indicators are switched on for the session each time the connection
                    // succeeds, not once at startup.
                    RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
                    RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
                    RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                        @Override
                        public boolean onReceived(Message message, int left) {
                            // Extracted once because both the group-name-edit branch and the
                            // kicked branch need the typed content. The branches below compare the
                            // object name exactly and in order, so the first match wins. Every
                            // name not listed falls through to the alert logic in the final else.
                            final MessageContent content = message.getContent();
                            //收到系统公告压缩类型消息时候,更新消息权益
                            if (message.getObjectName().equals("RC:ML:Official:Upgrade")) {
                                // Official upgrade notices only trigger an unread-count refresh.
                                // Handling stops there, with no sound or vibration.
                                EventBus.getDefault().post(new RefreshUnreadNum());
                                //更新用户信息推送
                            } else if (message.getObjectName().equals("Update:Userinfo")) {
                                // A user-info update notice reloads the current user's own profile
                                // through getUserInfo, whatever the message target is. getUserInfo
                                // refreshes the IM cache entry and the is_pro preference.
                                getUserInfo();
                                //群状态更新推送
                            } else if (message.getObjectName().equals("RC:ML:Trading:OrderProcessing")) {
                                // Posts the friend-state event, then asks the server for the
                                // group's status and mute time through getGroupStatus, using the
                                // message target id.
                                EventBus.getDefault().post(new updateFriState());
                                // Exceptions thrown while building that request are swallowed, so
                                // the listener keeps running. For example, stripping the prefix of
                                // an empty target id throws an index exception, which ends up
                                // here.
                                try {
                                    getGroupStatus(message.getTargetId());
                                } catch (Exception e) {

                                }
                            } else if (message.getObjectName().equals("achat:welcome")) {
                                // The friend-state event is skipped when the welcome targets the
                                // current user's own prefixed id. With user_id 42, a target of
                                // "a42" posts nothing, while "a7" posts the event. In both cases
                                // findUserByIdAdd then fetches the target and adds it to the local
                                // contact store.
                                if (!message.getTargetId().equals("a" + PreferencesUtils.getString(app, "user_id", ""))) {
                                    EventBus.getDefault().post(new updateFriState());
                                }
                                findUserByIdAdd(message.getTargetId());
                            } else if (message.getObjectName().equals("achat:groupnameedit")) {
                                // Handled only when the content really is the name-edit type. The
                                // new name is broadcast first, then findGroupById reloads the full
                                // group name, avatar and mute setting into the IM cache and MMKV.
                                if (content instanceof TipGroupNameEditMessageSend) {
                                    TipGroupNameEditMessageSend tipGroupNameEditMessageSend = (TipGroupNameEditMessageSend) content;
                                    UpateGroupName upateGroupName = new UpateGroupName();
                                    upateGroupName.setGroupId(message.getTargetId());
                                    upateGroupName.setGroupName(tipGroupNameEditMessageSend.getGroupNewName());
                                    // The event carries the prefixed target id as the group id and
                                    // the new name read from the notice content.
                                    EventBus.getDefault().post(upateGroupName);

                                    //重新刷新信息
                                    findGroupById(message.getTargetId());
                                }
                            } else if (message.getObjectName().equals("achat:notifykicked")) {
                                //更新移除列表接口
                                EventBus.getDefault().post(new RemoveGroupMemberSuccess());
                                // The member-removal event is posted for any kicked notice, but
                                // the cleanup below runs only for the expected content type. The
                                // SDK calls that follow start one after another without waiting
                                // for each other. Their result callbacks are empty, so no outcome
                                // is checked.
                                if (content instanceof SendNotifyBeKickedMessageSend) {
                                    // Clears the unread state of the private conversation with the
                                    // notice's target before the notice itself is deleted locally
                                    // and on the server.
                                    RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, message.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {

                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                    //删除本地消息
                                    int[] msgId = new int[]{message.getMessageId()};
                                    // Deletes this single notice from local storage by its message
                                    // id. The remote deletion that follows passes the same Message
                                    // object.
                                    RongIMClient.getInstance().deleteMessages(msgId, new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {

                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                    //删除服务器收到的消息
                                    Message[] messages = new Message[]{message};
                                    // Asks the server to delete this one message from the private
                                    // conversation with the target. After that the private
                                    // conversation itself is removed from the list.
                                    RongIMClient.getInstance().deleteRemoteMessages(Conversation.ConversationType.PRIVATE, message.getTargetId(), messages, new RongIMClient.OperationCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                    //删除私聊会话
                                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, message.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {

                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                    //向群组插入消息,自己被移除手记
                                    if (!message.getSenderUserId().equals("a" + PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
                                        // Runs only when the notice was not sent by the current
                                        // user. The cast matches the enclosing instanceof check.
                                        // The kicked notice's master id and master name become the
                                        // inviter of a removal tip, and the member id and name are
                                        // the current user's own values from preferences.
                                        SendNotifyBeKickedMessageSend sendNotifyBeKickedMessageSend = (SendNotifyBeKickedMessageSend) content;
                                        TipRemoveMessageSend tipRemoveMessageSend = new TipRemoveMessageSend();
                                        tipRemoveMessageSend.setInvitorId(sendNotifyBeKickedMessageSend.getMasterId());
                                        tipRemoveMessageSend.setInvitorName(sendNotifyBeKickedMessageSend.getMasterName());
                                        tipRemoveMessageSend.setGroupMemberIds(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", "0"));
                                        tipRemoveMessageSend.setGroupMemberNames(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "nick_name", ""));
                                        // The group id inside the notice carries no prefix, so "a"
                                        // is prepended to address the group conversation: group 7
                                        // becomes "a7". The tip is inserted locally as an outgoing
                                        // message with status SENT, and the callbacks are empty.
                                        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP, "a" + sendNotifyBeKickedMessageSend.getGroupId(), Message.SentStatus.SENT, tipRemoveMessageSend, new RongIMClient.ResultCallback<Message>() {
                                            @Override
                                            public void onSuccess(Message message) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                    }
                                }
                            } else {
                                // Order-success notices only post a group-info refresh and skip
                                // all alert handling.
                                if (message.getObjectName().equals("RC:ML:Trading:OrderSuccess")) {
                                    EventBus.getDefault().post(new RefreshGroupInfo());
                                } else {
                                    // Alert logic runs only for the last message of a delivery
                                    // batch, where left is 0. If three queued messages arrive with
                                    // left values 2, 1 and 0, only the third can ring or vibrate,
                                    // so a burst yields at most one alert.
                                    if (left == 0) {
                                        // Before the app's own alert checks, the IM SDK's
                                        // notification status is set to do-not-disturb for the
                                        // conversation keyed by this message's type and sender id.
                                        // Both result callbacks are empty.
                                        RongIM.getInstance().setConversationNotificationStatus(message.getConversationType(), message.getSenderUserId(), Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                            @Override
                                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                        // This is the same MMKV store that findUserById and
                                        // findGroupById write, so the flags read here reflect the
                                        // last server lookup for this target.
                                        final MMKV kv = MMKV.defaultMMKV();
                                        // The key is the target id minus its first character:
                                        // target "a42" reads "isDisturb42". A stored 1 ends
                                        // handling with no sound or vibration, and a missing key
                                        // reads as 0.
                                        int isfangdarao = kv.decodeInt("isDisturb" + message.getTargetId().substring(1, message.getTargetId().length()), 0);
                                        if (isfangdarao == 1) {
                                            //会话防打扰,不提醒
                                            return false;
                                        } else {
                                            // The group flag follows the same suffix rule and is
                                            // written by findGroupById: target "a7" reads
                                            // "isDisturbGroup7", and a value of 1 suppresses the
                                            // alert.
                                            int isDisturbGroup = kv.decodeInt("isDisturbGroup" + message.getTargetId().substring(1, message.getTargetId().length()), 0);
                                            if (isDisturbGroup == 1) {
                                                //群组防打扰,不提醒
                                                return false;
                                            } else {
                                                // Silent mode set to 1 replaces sound with a single
                                                // 100 ms vibration, and only when the shake setting
                                                // is "1". A missing shake setting counts as "1", so
                                                // vibration is on by default.
                                                int slientStatus = kv.decodeInt("is_slient", 0);
                                                if (slientStatus == 1) {
                                                    //静默模式仅震动
                                                    String isShakeNotify = kv.decodeString("shake_msgnotify", "1");
                                                    if (isShakeNotify.equals("1")) {
                                                        Vibrator vibrator = (Vibrator) app.getSystemService(VIBRATOR_SERVICE);
                                                        if (vibrator != null) {
                                                            // A null Vibrator service skips the vibration
                                                            // without an error. The duration is 100 ms, as on
                                                            // the other vibration paths below.
                                                            vibrator.vibrate(100);
                                                        }
                                                    }
                                                } else {
                                                    final String objectName = message.getObjectName();
                                                    if (message != null) {
                                                        // System tip messages are excluded from alerts by
                                                        // substring match, not equality. Any object name
                                                        // that contains one of these fragments is therefore
                                                        // silenced too; "achat:invite", for instance, also
                                                        // matches a longer name that contains it.
                                                        if (objectName.contains("achat:groupcreate") ||
                                                                objectName.contains("achat:groupnameedit") ||
                                                                objectName.contains("achat:qrcodeinvite") ||
                                                                objectName.contains("achat:invite") ||
                                                                objectName.contains("achat:masterconfirm") ||
                                                                objectName.contains("achat:mastermove") ||
                                                                objectName.contains("achat:remove") ||
                                                                objectName.contains("achat:welcome") ||
                                                                objectName.contains("achat:welcome") ||
                                                                objectName.contains("RC:InfoNtf")) {
                                                            //删除请求,插入欢迎,同意会群了或,已经拉你入群了等提示消息不参与静默强提醒
                                                        } else {
                                                            // isForeground starts true and stays true only when
                                                            // the current activity is exactly ChatActivity,
                                                            // shows this same target, and the app is not in the
                                                            // background. In that one case the short in-chat
                                                            // sound plays instead of the system ringtone.
                                                            boolean isForeground = true;
                                                            try {
                                                                if (AppManager.AppManager.currentActivity() != null &&
                                                                        AppManager.AppManager.currentActivity().getClass() != null &&
                                                                        AppManager.AppManager.currentActivity().getClass().equals(ChatActivity.class)) {
                                                                    ChatActivity currentActivity = (ChatActivity) AppManager.AppManager.currentActivity();
                                                                    // A null activity, a different target, or a
                                                                    // backgrounded app each count as not foreground,
                                                                    // which routes to the ringtone below.
                                                                    if (currentActivity == null || !currentActivity.getTargetId().equals(message.getTargetId()) || CommonUtils.isBackground(AppManager.AppManager.currentActivity())) {
                                                                        isForeground = false;
                                                                    } else {
                                                                        // The voice setting is read separately on this
                                                                        // in-conversation path. A missing value counts as
                                                                        // "1", which enables the short chat sound.
                                                                        String isVoiceNotify = kv.decodeString("voice_msgnotify", "1");
                                                                        //用户开启声音提示,播放响铃声音
                                                                        if (isVoiceNotify.equals("1")) {
                                                                            // Plays the bundled chat sound through a new
                                                                            // MediaPlayer for each qualifying message. The
                                                                            // completion listener releases the player when
                                                                            // playback ends, so each player lives for one sound.
                                                                            MediaPlayer mediaPlayer = MediaPlayer.create(AppManager.AppManager.currentActivity(), R.raw.chatsound);
                                                                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                                @Override
                                                                                public void onCompletion(MediaPlayer mp) {
                                                                                    mp.release();
                                                                                }
                                                                            });
                                                                            mediaPlayer.start();
                                                                        }
                                                                    }
                                                                } else {
                                                                    // Any other current activity class, or none at all,
                                                                    // means the user is not looking at this
                                                                    // conversation.
                                                                    isForeground = false;
                                                                }
                                                            } catch (Exception e) {
                                                                // An exception anywhere in the activity checks, such
                                                                // as a failing cast or getTargetId call, falls back
                                                                // to the not-foreground path and so to the ringtone.
                                                                isForeground = false;
                                                            }

                                                            // Both settings are read again for the shared tail,
                                                            // and both default to "1" when never set.
                                                            String isVoiceNotify = kv.decodeString("voice_msgnotify", "1");
                                                            String isShakeNotify = kv.decodeString("shake_msgnotify", "1");
                                                            //程序在后台时不是同一会话时 && 开启语音提示
                                                            if (!isForeground && isVoiceNotify.equals("1")) {
                                                                //获取通知提示音
                                                                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                                                // The default notification ringtone plays only when
                                                                // the user is not viewing this exact conversation,
                                                                // so the chat sound and the ringtone do not both
                                                                // play for one message.
                                                                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
                                                                // A new Ringtone is looked up and played for each
                                                                // qualifying message. It is not kept anywhere, so
                                                                // nothing here stops it early.
                                                                ringtone.play();
                                                            }

                                                            // Vibration does not depend on isForeground. It
                                                            // happens in both the in-chat case and the
                                                            // background case whenever the shake setting is "1".
                                                            if (isShakeNotify.equals("1")) {
                                                                Vibrator vibrator = (Vibrator) app.getSystemService(VIBRATOR_SERVICE);
                                                                if (vibrator != null) {
                                                                    vibrator.vibrate(100);
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        String isVoiceNotify = kv.decodeString("voice_msgnotify", "1");
                                                        String isShakeNotify = kv.decodeString("shake_msgnotify", "1");
                                                        //用户开启声音提示,播放响铃声音
                                                        if (isVoiceNotify.equals("1")) {
                                                            //获取通知提示音
                                                            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                                            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
                                                            ringtone.play();
                                                        }

                                                        if (isShakeNotify.equals("1")) {
                                                            Vibrator vibrator = (Vibrator) app.getSystemService(VIBRATOR_SERVICE);
                                                            if (vibrator != null) {
                                                                vibrator.vibrate(100);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Every path that reaches here returns false, and the early returns
                            // for muted targets also return false.
                            return false;
                        }
                    });

                    //官方消息设置免打扰
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.SYSTEM, "a1", Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            // After each successful connect, the SYSTEM conversation with id "a1"
                            // is set to do-not-disturb. The outcome is only logged, and a failure
                            // leaves the connection as it is.
                            Log.e("33", "免打扰设置成功");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Log.e("33", "免打扰设置失败:" + errorCode.getMessage());
                        }
                    });
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connection errors are logged with their numeric value and message. No retry
                    // is scheduled from this callback.
                    Log.e("33", "连接融云服务器错误:" + errorCode.getValue() + "  " + errorCode.getMessage());
                }
            });
        }
    }

    /**
     * Installs a user-info provider that answers every lookup with null and starts findUserById.
     * The name and avatar reach the SDK later through refreshUserInfoCache, so the provider's
     * immediate answer never carries data.
     */
    public void setUserInfoProvider() {
        Log.e("33", "设置用户信息提供者");
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                findUserById(userId);
                return null;
            }
        }, true);
    }

    /**
     * Registers the custom input extension module and its proxy with the IM extension manager.
     * onCreate calls this before the long-press actions and custom message types are set up.
     */
    public void setMyExtensionModule() {
        RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
        RongExtensionManager.setExtensionProxy(new CustomIExtensionProxy());
    }

    /**
     * Returns the instance the constructor stored. Synchronization covers only this null check.
     * The null branch constructs an instance directly, and that constructor call itself assigns
     * app.
     */
    public synchronized static AppContext getInstance() {
        if (app == null) {
            app = new AppContext();
        }
        return app;
    }

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate() {
        // Each process of an app creates its own Application, so the package-name check below
        // keeps all this setup in the main process. The order inside matters: Realm.init precedes
        // its default configuration, and RongIM.init precedes every RongIM.getInstance call. Crash
        // reporting comes first with a 20000 ms report delay, which is 20 seconds, and
        // lastTimeStamp starts at the current time.
        super.onCreate();
        // 必须位于最前运行 融云
        if (getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) {
            //新建Bugly策略
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
            //设置App渠道,注意这里是填 App渠道(App打包使用的渠道) 不是上传渠道(上传渠道只能官网提供)
            strategy.setAppChannel("test");
            //设置App版本
            strategy.setAppVersion("1.6.6");
            //设置App包名
            strategy.setAppPackageName("com.obmerel.achat");
            //设置上报延迟
            strategy.setAppReportDelay(20000);
            //初始化Bugly
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
            //初始化静默强提醒时间
            lastTimeStamp = System.currentTimeMillis();

            //初始化Fresco
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            // On API 21 and up, images go through an OkHttp-backed pipeline with disk cache and
            // downsampling, and decode to ARGB_4444 at 2 bytes per pixel instead of 4. A 1000 by
            // 1000 image then takes 2,000,000 bytes rather than 4,000,000. Older devices get the
            // default pipeline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(this, okHttpClient).setDiskCacheEnabled(true).setDownsampleEnabled(true).setBitmapsConfig(Bitmap.Config.ARGB_4444).build();
                Fresco.initialize(this, imagePipelineConfig);
            } else {
                Fresco.initialize(this);
            }

            //数据库初始化
            Realm.init(this);
            // Schema 11 with deleteRealmIfMigrationNeeded: when the stored schema differs, the
            // local Realm file is discarded instead of migrated. All Realm-cached friends, groups,
            // favourites and mute rows are lost until the app fetches them again.
            RealmConfiguration realmConfiguration = new RealmConfiguration
                    .Builder()
                    .schemaVersion(11)
                    .deleteRealmIfMigrationNeeded()
                    .build();
            // Every later Realm.getDefaultInstance call in this class, including those in network
            // callbacks and the logout wipe, relies on this default configuration.
            Realm.setDefaultConfiguration(realmConfiguration);

            // 友盟统计初始化
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "update", UMConfigure.DEVICE_TYPE_PHONE, "");
            // Page tracking is left to the analytics SDK in automatic mode. This happens right
            // after the SDK is initialised with this application and before the SMS and share SDKs
            // start.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // SMSSDK产品初始化
            MobSDK.init(this);
            //友盟分享初始化
            UMShareAPI.get(this);
            // 初始化滑动侧滑框架
            BGASwipeBackHelper.init(this, null);

            //推送消息推送 S
            String deviceManufacturer = Build.BRAND.toLowerCase();
            // The push channel is chosen from the lowercased device brand. The first named brand
            // registers MiPushClient, and the second pair of names starts HMSAgent with no
            // fallback. The third and fourth brands try their own SDK and fall back to
            // MiPushClient when it reports no support. Any other brand uses MiPushClient directly.
            if (deviceManufacturer.equals("xiaomi")) {
                //判断用户手机是否支持小米原生推送,小米推送配置
                if (shouldInit()) {
                    // MiPushClient registration is skipped whenever shouldInit reports that this
                    // is not the main process or that the process query failed.
                    MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                }
            } else if (deviceManufacturer.equals("huawei") || deviceManufacturer.equals("honor")) {
                //华为推送初始化
                HMSAgent.init(app);
            } else if (deviceManufacturer.equals("oppo")) {
                //判断oppo是否原生支持oppo推送
                if (PushManager.isSupportPush(app)) {
                    // Creates notification channel "1" before registering with PushManager, and
                    // only after isSupportPush returned true.
                    CommonUtils.createNotifyChannel(app, "1");
                    try {
                        // Of the PushManager callbacks, only onRegister does anything. Status,
                        // alias, account and tag callbacks are all left empty.
                        PushManager.getInstance().register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new PushCallback() {
                            @Override
                            public void onRegister(int code, String registerId) {
                                // The register id is stored under the xiaomi_regid preference key,
                                // the same key the vivo branch writes. One key thus holds the id
                                // whichever vendor SDK supplied it.
                                PreferencesUtils.putString(app, "xiaomi_regid", registerId);
                            }

                            @Override
                            public void onUnRegister(int i) {

                            }

                            @Override
                            public void onGetPushStatus(int i, int i1) {

                            }

                            @Override
                            public void onGetNotificationStatus(int i, int i1) {

                            }

                            @Override
                            public void onSetPushTime(int i, String s) {

                            }

                            @Override
                            public void onGetAliases(int i, List<SubscribeResult> list) {

                            }

                            @Override
                            public void onSetAliases(int i, List<SubscribeResult> list) {

                            }

                            @Override
                            public void onUnsetAliases(int i, List<SubscribeResult> list) {

                            }

                            @Override
                            public void onSetUserAccounts(int i, List<SubscribeResult> list) {

                            }

                            @Override
                            public void onGetUserAccounts(int i, List<SubscribeResult> list) {

                            }

                            @Override
                            public void onUnsetUserAccounts(int i, List<SubscribeResult> list) {

                            }

                            @Override
                            public void onGetTags(int i, List<SubscribeResult> list) {

                            }

                            @Override
                            public void onSetTags(int i, List<SubscribeResult> list) {

                            }

                            @Override
                            public void onUnsetTags(int i, List<SubscribeResult> list) {

                            }
                        });
                    } catch (Exception e) {
                        // Registration exceptions are printed and swallowed. In that case no
                        // fallback push channel is tried.
                        e.printStackTrace();
                    }
                } else {
                    //判断用户oppo手机是否支持小米原生推送,小米推送配置
                    if (shouldInit()) {
                        MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                    }
                }
            } else if (deviceManufacturer.equals("vivo")) {
                //判断vivo是否原生支持vivo推送
                if (PushClient.getInstance(getApplicationContext()).isSupport()) {
                    // PushClient is initialised and push is turned on only when isSupport returns
                    // true. The state-change callback is empty.
                    PushClient.getInstance(getApplicationContext()).initialize();
                    PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(int i) {

                        }
                    });
                    // The reg id is read right after turnOnPush is called rather than in its
                    // callback, and is saved under the shared xiaomi_regid key.
                    PreferencesUtils.putString(app, "xiaomi_regid", PushClient.getInstance(getApplicationContext()).getRegId());
                } else {
                    //判断用户vivo手机是否支持小米原生推送,小米推送配置
                    if (shouldInit()) {
                        MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                    }
                }
            } else {
                //其他设备使用小米推送
                if (shouldInit()) {
                    MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                }
            }
            //推送消息推送 E

            // 初始化 im sdk
            try {
                // Failures in IM SDK init are swallowed, and the calls below still run against
                // RongIM.getInstance.
                RongIM.init(this);
            } catch (Exception e) {

            }

            //开启发送已读回执
            //启用此功能需要在IMLib加载完成后设置。
            Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[]{
                    Conversation.ConversationType.PRIVATE
            };
            // Read receipts are enabled for PRIVATE conversations only. Group conversations are
            // not in the list.
            RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);

            //设置自己的头像点击不跳转
            RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
            // Custom listeners handle the conversation list behaviour and taps inside a
            // conversation. The connection status listener that follows receives this Application
            // as its context.
            RongIM.getInstance().setConversationClickListener(new MyConversationClickListener());

            //设置连接状态监听器,在其中监听token不合法的情况
            RongIM.setConnectionStatusListener(new MyConnectionStatusListener(this));

            // Shared image options: the default portrait resource shows for an empty URI, for a
            // failed load, and while loading. Images fade in over 300 ms and are cached in memory
            // and on disk. getOptions hands this object out.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.de_default_portrait)    //url爲空會显示该图片，自己放在drawable裏面的
                    .showImageOnFail(R.drawable.de_default_portrait)    //加载图片出现问题，会显示该图片
                    .showImageOnLoading(R.drawable.de_default_portrait)   //加载前显示的图片
                    .displayer(new FadeInBitmapDisplayer(300))   //渐显动画
                    .cacheInMemory(true)                       /*设置下载的图片是否缓存在内存中 */
                    .cacheOnDisk(true)                         /*设置下载的图片是否缓存在SD卡中 */
                    .build();
            //设置群信息提供者
            RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
                @Override
                public io.rong.imlib.model.Group getGroupInfo(String groupId) {
                    // Group lookups answer null at once and start findGroupById. That method later
                    // calls refreshGroupInfoCache with the server name and avatar, or removes the
                    // group conversation when the server returns no data.
                    Log.e("33", "配置group信息:" + groupId);
                    findGroupById(groupId);
                    return null;
                }
            }, true);
            //设置群成员信息提供者
            RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
                @Override
                public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
                    Log.e("33", "查询群里用户昵称:" + groupId + "    " + userId);
                    // Per-group display names work the same way: null now, then
                    // refreshGroupUserInfoCache later from findGroupUserById.
                    findGroupUserById(groupId, userId);
                    return null;
                }
            }, true);

            // 设置群成员提供者
            RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
                @Override
                public void getGroupMembers(String groupId, RongIM.IGroupMemberCallback iGroupMemberCallback) {
                    Log.e("33", "查询群成员信息:" + groupId);
                    // Unlike the two providers above, this one passes the SDK callback on.
                    // getGroupMemberInfo invokes it only after a code 2000 response, so any other
                    // outcome leaves the callback uncalled.
                    getGroupMemberInfo(groupId, iGroupMemberCallback);
                }
            });

            //自定义扩展模块
            setMyExtensionModule();
            //自定义消息事件监听器
            setMessageItemLongClickAction();

            // 说明：如要注册非默认消息类型，需要在所有 MessageItemClickListener 之前调用。
            // 消息体内容
            RongIM.registerMessageType(ProfileMsgSend.class);
            // ProfileMsgReceive用于展示ProfileMessage消息，如不需要展示ProfileMessage消息可以不写下面那句
            RongIM.registerMessageTemplate(new ProfileMsgReceive());
            //认识你很高兴消息
            RongIM.registerMessageType(TipOneMessageSend.class);
            // Each pair registers a Send content class as a message type, then the Receive
            // template that displays it. Adding another custom message kind follows the same
            // two-call pattern in this block.
            RongIM.registerMessageTemplate(new TipOneMessageReceive());
            //欢迎你加入acaht消息
            RongIM.registerMessageType(TipWelcomMessageSend.class);
            RongIM.registerMessageTemplate(new TipWelcomMessageReceive());
            //邀请入群消息消息
            RongIM.registerMessageType(TipInviteMessageSend.class);
            RongIM.registerMessageTemplate(new TipInviteMessageReceive());
            //被踢出群组后发送会话
            RongIM.registerMessageType(SendToMasterMessageSend.class);
            RongIM.registerMessageTemplate(new SendToMasterMessageReceive());
            //被踢出群组后,群组插入消息
            RongIM.registerMessageType(TipRemoveMessageSend.class);
            RongIM.registerMessageTemplate(new TipRemoveMessageReceive());
            //邀请入群时,私聊对方,邀请入群消息
            RongIM.registerMessageType(GroupInviteMsgSend.class);
            RongIM.registerMessageTemplate(new GroupInviteMsgReceive());
            //同意加入群,群插入消息
            RongIM.registerMessageType(TipMasterMoveMessageSend.class);
            RongIM.registerMessageTemplate(new TipMasterMoveMessageReceive());
            //等待房主批准或拒绝你加入频道,群插入提示消息
            RongIM.registerMessageType(TipMasterConfirmMessageSend.class);
            RongIM.registerMessageTemplate(new TipMasterConfirmMessageReceive());
            //群创建成功时,群插入消息  TipGroupCreateMessageSend
            RongIM.registerMessageType(TipGroupCreateMessageSend.class);
            RongIM.registerMessageTemplate(new TipGroupCreateMessageReceive());
            //群名称被修改成功后插入通知
            RongIM.registerMessageType(TipGroupNameEditMessageSend.class);
            RongIM.registerMessageTemplate(new TipGroupNameEditMessageReceive());
            //群不存在插入提示消息
            RongIM.registerMessageType(TipGroupNoFriMessageSend.class);
            RongIM.registerMessageTemplate(new TipGroupNoFriMessageReceive());
            //向群发送邀请加入群请求后插入消息
            RongIM.registerMessageType(TipGroupSendInviteMessageSend.class);
            RongIM.registerMessageTemplate(new TipGroupSendInviteMessageReceive());
            //文本插入
            RongIM.registerMessageType(CustomSummaryMessageSend.class);
            RongIM.registerMessageTemplate(new CustomSummaryMessageReceive());
            //通知被请出群聊的消息
            RongIM.registerMessageType(SendNotifyBeKickedMessageSend.class);
            RongIM.registerMessageTemplate(new SendNotifyBeKickedMessageReceive());
            //添加自动回复消息
            RongIM.registerMessageType(AutoReplyMessageSend.class);
            RongIM.registerMessageTemplate(new AutoReplyMessageReceive());
            //二维码邀请加入群聊,群插入消息
            RongIM.registerMessageType(TipInviteFromQrcodeMessageSend.class);
            RongIM.registerMessageTemplate(new TipInviteFromQrcodeMessageReceive());
            //权益自定义公众号消息
            RongIM.registerMessageType(MCOfficialHelpImgTxt.class);
            // Message centre content types and their providers from the mcenter package are
            // registered with the same type-then-template pattern as the app's own messages.
            RongIM.registerMessageTemplate(new MCOfficialHelpImgTxtProvider());
            //系统维护公众号消息
            RongIM.registerMessageType(MCOfficialMaintenance.class);
            RongIM.registerMessageTemplate(new MCOfficialSysMaintenanceProvider());
            //帮助文本公众号
            RongIM.registerMessageType(MCOfficialHelpTxt.class);
            RongIM.registerMessageTemplate(new MCOfficialHelpTxtProvider());
            //消息中心-公众号
            RongIM.registerMessageType(MCOfficialNews.class);
            RongIM.registerMessageTemplate(new MCOfficialNewsProvider());
            //活动礼品公众号
            RongIM.registerMessageType(MCWelfareGift.class);
            RongIM.registerMessageTemplate(new MCWelfareGiftProvider());
            //活动广告奖励找回消息
            RongIM.registerMessageType(MCOfficialEvent.class);
            RongIM.registerMessageTemplate(new MCOfficialEventProvider());
            //红包类型公众号消息
            RongIM.registerMessageType(MCWelfareRedPacket.class);
            RongIM.registerMessageTemplate(new MCWelfareRedPacketProvider());
            //文本消息
            RongIM.registerMessageTemplate(new TextMessageItemProvider());
            //新增图片表情回复功能
            RongIM.registerMessageTemplate(new ImageEmoijMessageItemProvider());
            //新增短视频消息
            RongIM.registerMessageType(SightMessage.class);
            // Short video uses the SDK's own SightMessage class with its stock item provider. The
            // custom sight message further down has its own separate type pair.
            RongIM.registerMessageTemplate(new SightMessageItemProvider());
            //红包
            RongIM.registerMessageType(RedPacketMsgSend.class);
            RongIM.registerMessageTemplate(new RedPacketMsgReceive());
            //红包领取通知
            RongIM.registerMessageType(RedPacketNotifyMsgSend.class);
            RongIM.registerMessageTemplate(new RedPacketNotifyMsgReceive());
            //转账
            RongIM.registerMessageType(ChargetMsgSend.class);
            RongIM.registerMessageTemplate(new ChargetMsgReceive());
            //卡券
            RongIM.registerMessageType(CardPackMsgSend.class);
            RongIM.registerMessageTemplate(new CardPackMsgReceive());
            //卡券领取通知
            RongIM.registerMessageType(CardPackNotifyMsgSend.class);
            RongIM.registerMessageTemplate(new CardPackNotifyMsgReceive());
            //音视频
            RongIM.registerMessageType(CustomSightMsgSend.class);
            RongIM.registerMessageTemplate(new CustomSightMsgReceive());
            //红包、转账退款通知
            RongIM.registerMessageType(PayHelperMessageSend.class);
            RongIM.registerMessageTemplate(new PayHelperMessageReceive());
            //好友发布动态提示
            RongIM.registerMessageType(PostPublishMsgSend.class);
            RongIM.registerMessageTemplate(new PostPublishMsgReceive());
            //私密聊天
            RongIM.registerMessageType(SecretChatMsgSend.class);
            RongIM.registerMessageTemplate(new SecretChatMsgReceive());
            //清除消息
            RongIM.registerMessageType(TipClearMessageSend.class);
            RongIM.registerMessageTemplate(new TipClearMessageReceive());
            //附近的群加入
            RongIM.registerMessageType(TipFromNearyByMessageSend.class);
            RongIM.registerMessageTemplate(new TipFromNearyByMessageReceive());
            //群管理
            RongIM.registerMessageType(TipGroupManageSend.class);
            RongIM.registerMessageTemplate(new TipGroupManageReceive());
            //群不可用
            RongIM.registerMessageType(TipGroupNoCanMessageSend.class);
            RongIM.registerMessageTemplate(new TipGroupNoCanMessageReceive());
            //链接邀请入群
            RongIM.registerMessageType(TipInviteFromLinkMessageSend.class);
            RongIM.registerMessageTemplate(new TipInviteFromLinkMessageReceive());
            //搜索入群
            RongIM.registerMessageType(TipInviteFromSeaMessageSend.class);
            RongIM.registerMessageTemplate(new TipInviteFromSeaMessageReceive());
            //用户信息更新
            RongIM.registerMessageType(UserInfoUpdateMessageSend.class);
            RongIM.registerMessageTemplate(new UserInfoUpdateMessageReceive());
            //语音通话
            RongIM.registerMessageType(VoiceMsgSend.class);
            RongIM.registerMessageTemplate(new VoiceMsgReceive());

            //设置私人,群会话模板
            RongIM.getInstance().registerConversationTemplate(new MyPrivateConversationProvider());
            // Private and group conversation list templates are replaced with the app's own
            // providers. Outgoing messages then pass through MySendMessageListener, which receives
            // app as its context.
            RongIM.getInstance().registerConversationTemplate(new MyGroupConversationProvider());
            //设置发送信息监听器
            RongIM.getInstance().setSendMessageListener(new MySendMessageListener(app));
            //检测是否已经登录,如果没登录不拉取用户信息填充
            if (!PreferencesUtils.getString(this, "user_id", "").equals("")) {
                //进行登录状态的连接
                connect(PreferencesUtils.getString(this, "user_token"));
                //初始化本地通讯录
                SealUserInfoManager.init(app);
                //检查本地数据库
                openSealDBIfHasCachedToken();
                openSealDBIfHasCachedToken();
                // This block runs only when a user id is stored. It connects with the stored
                // user_token, initialises the local contact store and opens its database. The
                // friend list is downloaded only while is_getfridata is "0", its default.
                // getFriendList sets it to "1" after a successful response, so later launches skip
                // the download.
                if (PreferencesUtils.getString(app, "is_getfridata", "0").equals("0")) {
                    //检查服务器好友列表
                    getFriendList();
                }
                // Crash reports are tagged with the stored user id, and only when one exists.
                CrashReport.setUserId(PreferencesUtils.getString(this, "user_id", ""));
            }

            //更改图片计算器
            Sketch.with(app).getConfiguration().setSizeCalculator(new CustomImageSizeCalculator());

            // Device ids are requested from MiitHelper only while no device_id preference exists,
            // matching the check in attachBaseContext. Exceptions during the request are
            // swallowed.
            if (PreferencesUtils.getString(app, "device_id", "").equals("")) {
                try {
                    MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
                    // The ids come back through appIdsUpdater, which writes the static oaid,
                    // rather than as a return value here.
                    miitHelper.getDeviceIds(getApplicationContext());
                } catch (Exception e) {

                }
            }

            //二维码扫描包初始化
            ZXingLibrary.initDisplayOpinion(this);
            // MMKV.initialize must run before any MMKV.defaultMMKV call. In this class those calls
            // all sit in asynchronous callbacks: the receive listener and the user and group
            // lookups.
            MMKV.initialize(this);

            //监听应用内存变化处理
            try {
                // Memory trim levels at or above TRIM_MEMORY_COMPLETE (80) clear the app caches
                // through DataCleanManager and empty Glide's memory cache. Lower levels such as 60
                // are only logged. The registration is wrapped so that a failure cannot stop
                // startup.
                registerComponentCallbacks(new ComponentCallbacks2() {
                    @Override
                    public void onTrimMemory(int level) {
                        Log.e("33", "内存监控等级:" + level);
                        if (level >= TRIM_MEMORY_COMPLETE) {
                            DataCleanManager.clearAllCache(app);
                            Glide.get(app).clearMemory();
                        }
                    }

                    // Configuration changes and low-memory calls are ignored; only onTrimMemory
                    // acts.
                    @Override
                    public void onConfigurationChanged(@NonNull Configuration newConfig) {

                    }

                    @Override
                    public void onLowMemory() {

                    }
                });
            } catch (Exception e) {

            }

            //视频播放器配置,默认exocore
            VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                    .setPlayerFactory(ExoMediaPlayerFactory.create())
                    .setPlayOnMobileNetwork(true)
                    .build());

            //视频下载器初始化
            Aria.init(this);
            //同时下载最大数10,下载线程数4
            Aria.get(this).getDownloadConfig().setMaxTaskNum(10).setThreadNum(4);

            //穿山甲广告SDK初始化
            TTAdManagerHolder.init(this);

            //优量汇sdk初始化
            GDTADManager.getInstance().initWith(app, "YOUR_GDT_APP_ID");
            // The ad SDK is initialised with the application before its mediation flag is turned
            // on.
            GlobalSetting.setEnableMediationTool(true);

            //StrictMode虚拟机策略
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }


    //判断程序是否是主进程
    private boolean shouldInit() {
        // Returns true only when a running-process entry has this process's pid and the package
        // name as its process name. Any exception, including one caused by a null process list,
        // leaves the result false, and MiPushClient is then not registered.
        boolean main = false;
        try {
            ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // Both the pid and the name must match. An entry with the package name but another
                // pid is skipped, and so is this pid under a different process name.
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    main = true;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return main;
    }

    private void setMessageItemLongClickAction() {
        // Empties the SDK's default long-press actions before adding the app's seven, so only
        // these appear. Each action pairs a showFilter, which decides visibility per message, with
        // a listener that runs when the action is chosen.
        RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions().clear();

        // Add-to-emoji filter. It is visible only for GIF messages that are not already in the
        // cached custom emoji list. The match compares each cached entry's id with the GIF
        // message's extra field.
        MessageItemLongClickAction emoijCare = new MessageItemLongClickAction.Builder().titleResId(R.string.add_emoij).showFilter(new MessageItemLongClickAction.Filter() {
            @Override
            public boolean filter(UIMessage data) {
                MessageContent content = data.getContent();
                if (content instanceof GIFMessage) {
                    final GIFMessage gifMessage = (GIFMessage) content;
                    String readEmoijCahce = JsonReadWriteUtil.readTextFile("emoijCare.json");
                    // Whenever the code cannot prove the GIF is already saved, the action shows.
                    // An empty cache file, a null data list, a code other than "2000" (falling
                    // through to the final true) and a JSON parse error all return true.
                    if (!readEmoijCahce.equals("")) {
                        Log.e("33", "获取自定义表情4444:" + readEmoijCahce);
                        try {
                            JSONObject jsonObject = new JSONObject(readEmoijCahce);
                            // Only a cache whose code field equals "2000" is searched for
                            // duplicates.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // The same JSON text is parsed a second time, with Gson into
                                // SingleEmoij, whose data list holds the saved emoji entries.
                                List<SingleEmoij.DataBean> dataBeans = new Gson().fromJson(readEmoijCahce, SingleEmoij.class).getData();
                                if (dataBeans != null) {
                                    //查询对应图片是否是已经添加过的表情,是的话,就不显示该消息
                                    boolean hasAdd = false;
                                    for (int i = 0; i < dataBeans.size(); i++) {
                                        if (dataBeans.get(i).getId().equals(gifMessage.getExtra())) {
                                            //已经添加过该表情
                                            hasAdd = true;
                                            break;
                                        }
                                    }
                                    if (hasAdd) {
                                        return false;
                                    } else {
                                        return true;
                                    }
                                } else {
                                    return true;
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("33", "解析本地自定义表情数据失败:" + e.toString());
                            return true;
                        }
                    } else {
                        return true;
                    }
                    return true;
                } else {
                    // Any non-GIF content hides this action.
                    return false;
                }
            }
        }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
            @Override
            public boolean onMessageItemLongClick(Context context, UIMessage message) {
                MessageContent content = message.getContent();
                if (content instanceof GIFMessage) {
                    // A loading popup is shown first and handed to postCustomEmoij, which
                    // dismisses it when the upload ends. The title text is set directly when the
                    // popup's title view already exists, and otherwise passed through setLoadTip.
                    LoadProPopupAddEmoij loadProPopupAddEmoij = new LoadProPopupAddEmoij(AppManager.AppManager.currentActivity());
                    // dismissOnTouchOutside(false) keeps the loading popup up until code closes
                    // it.
                    final BasePopupView basePopupView = new XPopup.Builder(AppManager.AppManager.currentActivity()).dismissOnTouchOutside(false).asCustom(loadProPopupAddEmoij);
                    basePopupView.show();
                    if (loadProPopupAddEmoij.getLoadproTit() != null) {
                        loadProPopupAddEmoij.getLoadproTit().setText("正在加载...");
                    } else {
                        loadProPopupAddEmoij.setLoadTip("正在加载...");
                    }
                    final GIFMessage gifMessage = (GIFMessage) content;

                    String readEmoijCahce = JsonReadWriteUtil.readTextFile("emoijCare.json");
                    if (!readEmoijCahce.equals("")) {
                        Log.e("33", "获取自定义表情4444:" + readEmoijCahce);
                        try {
                            JSONObject jsonObject = new JSONObject(readEmoijCahce);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // Repeats the filter's duplicate check against the current cache
                                // file at the moment the action is chosen.
                                List<SingleEmoij.DataBean> dataBeans = new Gson().fromJson(readEmoijCahce, SingleEmoij.class).getData();
                                if (dataBeans != null) {
                                    //查询对应图片是否是已经添加过的表情
                                    boolean hasAdd = false;
                                    for (int i = 0; i < dataBeans.size(); i++) {
                                        if (dataBeans.get(i).getId().equals(gifMessage.getExtra())) {
                                            //已经添加过该表情
                                            hasAdd = true;
                                            break;
                                        }
                                    }

                                    if (hasAdd) {
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "已经添加过该表情");
                                    } else {
                                        //没有添加过该 表情
                                        //新增表情
                                        if (gifMessage.getRemoteUri() != null) {
                                            // A remote URI is preferred and sent as is with isUrl
                                            // 1. The "image/png" type argument is therefore
                                            // ignored by postCustomEmoij on this path.
                                            postCustomEmoij("image/png", gifMessage.getRemoteUri().toString(), basePopupView, 1);
                                        } else {
                                            if (gifMessage.getLocalUri() != null) {
                                                // A file: URI is first resolved to a filesystem path
                                                // through getPathFromUri. Any other local URI string
                                                // is used directly as the path for both the Base64
                                                // encoding and the header decode.
                                                if (gifMessage.getLocalUri().toString().contains("file:")) {
                                                    String mPath = CommonUtils.getPathFromUri(app, gifMessage.getLocalUri());
                                                    // The file is encoded to Base64 by
                                                    // bitmapToStringCommon and trimmed before it becomes
                                                    // the upload payload.
                                                    String mResult_Base64String = CommonUtils.bitmapToStringCommon(mPath).trim();
                                                    if (mResult_Base64String != null) {
                                                        //获取到图片类型
                                                        String imageType = "未能识别的图片";
                                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                                        // inJustDecodeBounds decodes only the image header,
                                                        // so no pixel memory is allocated. outMimeType is
                                                        // the only value taken from it.
                                                        opts.inJustDecodeBounds = true;
                                                        BitmapFactory.decodeFile(mPath, opts);
                                                        String mimeType = opts.outMimeType;
                                                        if (!TextUtils.isEmpty(mimeType)) {
                                                            // Drops the six-character "image/" prefix, so
                                                            // "image/gif" becomes "gif". postCustomEmoij then
                                                            // builds a "data:image/gif;base64," prefix from it.
                                                            // An empty mime type keeps the fallback text.
                                                            imageType = mimeType.substring(6, mimeType.length());
                                                        }
                                                        Log.e("33", "image type" + imageType);
                                                        //上传自定义表情
                                                        postCustomEmoij(imageType, mResult_Base64String, basePopupView, 0);

                                                    } else {
                                                        CommonUtils.comToast(app, "图片转Bitmap失败,请稍后再试");
                                                    }
                                                } else {
                                                    String mResult_Base64String = CommonUtils.bitmapToStringCommon(gifMessage.getLocalUri().toString()).trim();
                                                    if (mResult_Base64String != null) {
                                                        //获取到图片类型
                                                        String imageType = "未能识别的图片";
                                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                                        opts.inJustDecodeBounds = true;
                                                        BitmapFactory.decodeFile(gifMessage.getLocalUri().toString(), opts);
                                                        String mimeType = opts.outMimeType;
                                                        if (!TextUtils.isEmpty(mimeType)) {
                                                            imageType = mimeType.substring(6, mimeType.length());
                                                        }
                                                        Log.e("33", "image type" + imageType);
                                                        postCustomEmoij(imageType, mResult_Base64String, basePopupView, 0);

                                                    } else {
                                                        CommonUtils.comToast(app, "图片转Bitmap失败,请稍后再试");
                                                    }
                                                }
                                            }
                                        }

                                    }
                                } else {
                                    //新增表情
                                    if (gifMessage.getRemoteUri() != null) {
                                        // When the cache holds no data list, the GIF is uploaded
                                        // with the same remote-first, then local-file choice as
                                        // above, with no duplicate check.
                                        postCustomEmoij("image/png", gifMessage.getRemoteUri().toString(), basePopupView, 1);
                                    } else {
                                        if (gifMessage.getLocalUri() != null) {
                                            if (gifMessage.getLocalUri().toString().contains("file:")) {
                                                String mPath = CommonUtils.getPathFromUri(app, gifMessage.getLocalUri());
                                                String mResult_Base64String = CommonUtils.bitmapToStringCommon(mPath).trim();
                                                if (mResult_Base64String != null) {
                                                    //获取到图片类型
                                                    String imageType = "未能识别的图片";
                                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                                    opts.inJustDecodeBounds = true;
                                                    BitmapFactory.decodeFile(mPath, opts);
                                                    String mimeType = opts.outMimeType;
                                                    if (!TextUtils.isEmpty(mimeType)) {
                                                        imageType = mimeType.substring(6, mimeType.length());
                                                    }
                                                    Log.e("33", "image type" + imageType);
                                                    postCustomEmoij(imageType, mResult_Base64String, basePopupView, 0);

                                                } else {
                                                    CommonUtils.comToast(app, "图片转Bitmap失败,请稍后再试");
                                                }
                                            } else {
                                                String mResult_Base64String = CommonUtils.bitmapToStringCommon(gifMessage.getLocalUri().toString()).trim();
                                                if (mResult_Base64String != null) {
                                                    //获取到图片类型
                                                    String imageType = "未能识别的图片";
                                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                                    opts.inJustDecodeBounds = true;
                                                    BitmapFactory.decodeFile(gifMessage.getLocalUri().toString(), opts);
                                                    String mimeType = opts.outMimeType;
                                                    if (!TextUtils.isEmpty(mimeType)) {
                                                        imageType = mimeType.substring(6, mimeType.length());
                                                    }
                                                    Log.e("33", "image type" + imageType);
                                                    postCustomEmoij(imageType, mResult_Base64String, basePopupView, 0);

                                                } else {
                                                    CommonUtils.comToast(app, "图片转Bitmap失败,请稍后再试");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON error at selection time shows a toast with the exception
                            // text.
                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "添加表情异常:" + e.toString());
                        }
                    } else {
                        // With no cache file at all, the GIF is uploaded without a duplicate
                        // check, using the same remote-then-local choice.
                        if (gifMessage.getRemoteUri() != null) {
                            postCustomEmoij("image/png", gifMessage.getRemoteUri().toString(), basePopupView, 1);
                        } else {
                            if (gifMessage.getLocalUri() != null) {
                                if (gifMessage.getLocalUri().toString().contains("file:")) {
                                    String mPath = CommonUtils.getPathFromUri(app, gifMessage.getLocalUri());
                                    String mResult_Base64String = CommonUtils.bitmapToStringCommon(mPath).trim();
                                    if (mResult_Base64String != null) {
                                        //获取到图片类型
                                        String imageType = "未能识别的图片";
                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        opts.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(mPath, opts);
                                        String mimeType = opts.outMimeType;
                                        if (!TextUtils.isEmpty(mimeType)) {
                                            imageType = mimeType.substring(6, mimeType.length());
                                        }
                                        Log.e("33", "image type" + imageType);
                                        postCustomEmoij(imageType, mResult_Base64String, basePopupView, 0);

                                    } else {
                                        CommonUtils.comToast(app, "图片转Bitmap失败,请稍后再试");
                                    }
                                } else {
                                    String mResult_Base64String = CommonUtils.bitmapToStringCommon(gifMessage.getLocalUri().toString()).trim();
                                    if (mResult_Base64String != null) {
                                        //获取到图片类型
                                        String imageType = "未能识别的图片";
                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        opts.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(gifMessage.getLocalUri().toString(), opts);
                                        String mimeType = opts.outMimeType;
                                        if (!TextUtils.isEmpty(mimeType)) {
                                            imageType = mimeType.substring(6, mimeType.length());
                                        }
                                        Log.e("33", "image type" + imageType);
                                        postCustomEmoij(imageType, mResult_Base64String, basePopupView, 0);

                                    } else {
                                        CommonUtils.comToast(app, "图片转Bitmap失败,请稍后再试");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    CommonUtils.comToast(app, "该消息非gif动画表情消息");
                }
                // The listener reports the long-press as handled in every branch, including the
                // non-GIF toast.
                return true;
            }
        }).build();

        //转发分享私聊文字、图片、地图、表情、短视频信息
        MessageItemLongClickAction share = new MessageItemLongClickAction.Builder().titleResId(R.string.share_content).showFilter(new MessageItemLongClickAction.Filter() {
            // Share is offered for five content kinds: text, image, location, GIF and short video.
            // Everything else hides it.
            @Override
            public boolean filter(UIMessage data) {
                MessageContent content = data.getContent();
                if (content instanceof TextMessage) {
                    return true;
                } else if (content instanceof ImageMessage) {
                    return true;
                } else if (content instanceof LocationMessage) {
                    return true;
                } else if (content instanceof GIFMessage) {
                    return true;
                } else if (content instanceof SightMessage) {
                    //短视频
                    return true;
                } else {
                    return false;
                }
            }
        }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
            @Override
            public boolean onMessageItemLongClick(Context context, UIMessage message) {
                MessageContent content = message.getContent();
                if (content instanceof TextMessage) {
                    // The UIMessage is handed over through the static GlobalBaseValue.message
                    // rather than inside the intent, and it stays there until the next share
                    // overwrites it. NEW_TASK is needed because the activity starts from the
                    // Application context. The slide-up transition is applied to the activity
                    // AppManager reports as current.
                    GlobalBaseValue.message = message;
                    Intent intent = new Intent(app, ShareMsgInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                } else if (content instanceof ImageMessage) {
                    GlobalBaseValue.message = message;
                    Intent intent = new Intent(app, ShareMsgInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                } else if (content instanceof LocationMessage) {
                    GlobalBaseValue.message = message;
                    Intent intent = new Intent(app, ShareMsgInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                } else if (content instanceof GIFMessage) {
                    GlobalBaseValue.message = message;
                    Intent intent = new Intent(app, ShareMsgInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                } else if (content instanceof SightMessage) {
                    GlobalBaseValue.message = message;
                    Intent intent = new Intent(app, ShareMsgInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                } else {
                    CommonUtils.comToast(app, "暂不支持该类型消息的转发");
                }
                return true;
            }
        }).build();

        //收藏私聊消息,文字,图片,语音,短视频
        MessageItemLongClickAction care = new MessageItemLongClickAction.Builder().titleResId(R.string.care_content).showFilter(new MessageItemLongClickAction.Filter() {
            // Favourite is offered for text, image, short video and voice. Other kinds hide it.
            @Override
            public boolean filter(UIMessage data) {
                MessageContent content = data.getContent();
                if (content instanceof TextMessage) {
                    return true;
                } else if (content instanceof ImageMessage) {
                    return true;
                } else if (content instanceof SightMessage) {
                    return true;
                } else {
                    if (content instanceof VoiceMessage) {
                        return true;
                    }
                    return false;
                }
            }
        }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
            @Override
            public boolean onMessageItemLongClick(Context context, UIMessage message) {
                MessageContent content = message.getContent();
                if (content instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) content;
                    // postMessageCare takes type codes 1 for text, 2 for image and 3 for video
                    // after upload. The sender id is passed with its prefix, and postMessageCare
                    // strips it.
                    postMessageCare(1, textMessage.getContent(), message.getSenderUserId(), 0);
                } else if (content instanceof ImageMessage) {
                    ImageMessage imageMessage = (ImageMessage) content;
                    //图片消息,优先收藏网络url地址
                    if (imageMessage.getRemoteUri() != null) {
                        // Images prefer the remote URL. Without one, CommonUtils.bitmapToString
                        // converts the local file to a string, which is sent instead.
                        postMessageCare(2, imageMessage.getRemoteUri().toString(), message.getSenderUserId(), 0);
                    } else {
                        postMessageCare(2, CommonUtils.bitmapToString(imageMessage.getLocalUri().toString()), message.getSenderUserId(), 0);
                    }
                } else if (content instanceof SightMessage) {
                    SightMessage sightMessage = (SightMessage) content;
                    // Video prefers the local file, which getOosToken mode 0 uploads directly.
                    // Without a usable local path, it falls back to the remote media URL in mode
                    // 1, which downloads first. If neither source exists, nothing is sent and the
                    // listener just returns true.
                    if (sightMessage.getLocalPath() != null && !sightMessage.getLocalPath().toString().equals("")) {
                        String videoLocalOriPath = UriTool.getFilePathByUri(app, sightMessage.getLocalPath());
                        Log.e("33", "videoLocalOriPath:" + videoLocalOriPath);
                        if (videoLocalOriPath != null && !videoLocalOriPath.equals("")) {
                            CommonUtils.showCustomToast(AppManager.AppManager.currentActivity(), R.layout.dialog_successtip_care);
                            // The success toast is shown before the upload starts, which is why
                            // postMessageCare skips its own toast for type 3. The message duration
                            // travels along as videoTime.
                            getOosToken(0, videoLocalOriPath, message.getSenderUserId(), sightMessage.getDuration());
                            return true;
                        }
                    }
                    if (sightMessage.getMediaUrl() != null && !sightMessage.getMediaUrl().toString().equals("")) {
                        Log.e("33", "videoRemoteOriPath:" + sightMessage.getMediaUrl().toString());
                        CommonUtils.showCustomToast(AppManager.AppManager.currentActivity(), R.layout.dialog_successtip_care);
                        getOosToken(1, sightMessage.getMediaUrl().toString(), message.getSenderUserId(), sightMessage.getDuration());
                        return true;
                    }
                } else {
                    if (content instanceof VoiceMessage) {
                        //语音消息收藏
                        VoiceMessage voiceMessage = (VoiceMessage) content;
                        Log.e("33", "voiceMessage url:" + voiceMessage.getBase64() + "  " + voiceMessage.getUri());
                        // Voice with inline Base64 opens VoiceCarePopUp directly, but only if the
                        // current activity exists and is not destroyed. This path returns false,
                        // while the other paths return true.
                        if (voiceMessage.getBase64() != null && !voiceMessage.getBase64().equals("")) {
                            if (AppManager.AppManager.currentActivity() != null) {
                                if (!AppManager.AppManager.currentActivity().isDestroyed()) {
                                    BasePopupView basePopupView = new XPopup.Builder(AppManager.AppManager.currentActivity()).autoFocusEditText(true).moveUpToKeyboard(true)
                                            .offsetY(16).asCustom(new VoiceCarePopUp(AppManager.AppManager.currentActivity(), voiceMessage.getBase64(), message.getSenderUserId(), voiceMessage.getDuration()));
                                    basePopupView.show();
                                }
                            }
                            return false;
                        } else if (voiceMessage.getUri() != null && !voiceMessage.getUri().toString().equals("")) {
                            //获取本地文件语音并转换成base64
                            String base64 = CommonUtils.fileUriToBase64(app, voiceMessage.getUri());
                            if (base64 != null) {
                                BasePopupView basePopupView = new XPopup.Builder(AppManager.AppManager.currentActivity()).autoFocusEditText(true).moveUpToKeyboard(true)
                                        .offsetY(16).asCustom(new VoiceCarePopUp(AppManager.AppManager.currentActivity(), base64, message.getSenderUserId(), voiceMessage.getDuration()));
                                basePopupView.show();
                            }
                        }
                    } else {
                        CommonUtils.comToast(app, "暂不支持该类型消息的收藏");
                    }
                }
                return true;
            }
        }).build();

        MessageItemLongClickAction delete = new MessageItemLongClickAction.Builder().titleResId(R.string.del_msg).showFilter(new MessageItemLongClickAction.Filter() {
            @Override
            public boolean filter(UIMessage data) {
                // Recall is offered only for the current user's own messages sent within 600000
                // ms, which is ten minutes. A message sent 9 minutes ago gives 540000 and shows
                // the action; one sent 11 minutes ago gives 660000 and hides it.
                if (data.getSenderUserId().equals("a" + PreferencesUtils.getString(app, "user_id"))) {
                    long timeEnd = System.currentTimeMillis();
                    if ((timeEnd - data.getSentTime()) <= 600000) {
                        return true;
                    }
                }
                return false;
            }
        }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
            @Override
            public boolean onMessageItemLongClick(Context context, final UIMessage message) {
                // On success, a MessageRecallEvent carrying the old message id and the recall
                // notice is posted on the IM context's event bus. On failure, the SDK error
                // message is shown in a toast.
                RongIMClient.getInstance().recallMessage(message.getMessage(), "你撤回了一条消息", new RongIMClient.ResultCallback<RecallNotificationMessage>() {
                    @Override
                    public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                        RongContext.getInstance().getEventBus().post(new Event.MessageRecallEvent(message.getMessageId(), recallNotificationMessage, true));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        CommonUtils.comToast(app, "撤回失败:" + errorCode.getMessage());
                    }
                });
                return true;
            }
        }).build();

        //取消发送,欢迎你加入,认识你很高兴,邀请你加入,你已向房主发送申请,已同意你的申请,群名称编辑,创建群成功,暂无任何频道,同意群邀请,及被踢出群聊通知消息
        MessageItemLongClickAction cancel = new MessageItemLongClickAction.Builder().titleResId(R.string.canel_msg).showFilter(new MessageItemLongClickAction.Filter() {
            // Delete is hidden for the twelve listed tip types. For all other messages it
            // complements recall on the user's own messages. Own messages older than ten minutes
            // show it, own messages inside the window do not, and other people's messages always
            // show it.
            @Override
            public boolean filter(UIMessage data) {
                MessageContent content = data.getContent();
                if (content instanceof TipWelcomMessageSend ||
                        content instanceof TipOneMessageSend ||
                        content instanceof SendNotifyBeKickedMessageSend ||
                        content instanceof SendToMasterMessageSend ||
                        content instanceof TipGroupCreateMessageSend ||
                        content instanceof TipGroupNameEditMessageSend ||
                        content instanceof TipInviteMessageSend ||
                        content instanceof TipGroupSendInviteMessageSend ||
                        content instanceof TipGroupNoFriMessageSend ||
                        content instanceof TipMasterConfirmMessageSend ||
                        content instanceof TipMasterMoveMessageSend ||
                        content instanceof TipRemoveMessageSend
                ) {
                    return false;
                } else {
                    if (data.getSenderUserId().equals("a" + PreferencesUtils.getString(app, "user_id"))) {
                        long timeEnd = System.currentTimeMillis();
                        if ((timeEnd - data.getSentTime()) > 600000) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                    return false;
                }
            }
        }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
            @Override
            public boolean onMessageItemLongClick(Context context, final UIMessage message) {
                // A confirmation popup guards the deletion. On confirm, the message is removed
                // from local storage by its id only, with no server call and empty result
                // callbacks.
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
                }).asConfirm("确认删除?", null,
                        "取消", "确认",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //确认删除
                                int[] msgId = new int[]{message.getMessageId()};
                                RongIM.getInstance().deleteMessages(msgId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
                        }, null, false)
                        .show();
                return true;
            }
        }).build();

        MessageItemLongClickAction copy = new MessageItemLongClickAction.Builder().titleResId(R.string.copy_msg).showFilter(new MessageItemLongClickAction.Filter() {
            @Override
            public boolean filter(UIMessage data) {
                // Copy appears only for plain text messages. The listener's cast to TextMessage
                // depends on this filter.
                MessageContent content = data.getContent();
                if (content instanceof TextMessage) {
                    return true;
                }
                return false;
            }
        }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
            @Override
            public boolean onMessageItemLongClick(Context context, final UIMessage message) {
                TextMessage textMessage = (TextMessage) message.getContent();
                // The clipboard service comes from app. A null manager skips the copy silently,
                // while the action still reports handled.
                ClipboardManager clip = (ClipboardManager) app.getSystemService(CLIPBOARD_SERVICE);//获取剪贴板的管理器
                // Only the TextMessage content string is copied, under a fixed clip label.
                ClipData clipData = ClipData.newPlainText("阿聊聊天消息", textMessage.getContent());
                if (clip != null) {
                    clip.setPrimaryClip(clipData);
                }
                return true;
            }
        }).build();

        //点击消息弹窗
        MessageItemLongClickAction more = new MessageItemLongClickAction.Builder().titleResId(R.string.more_msg).showFilter(new MessageItemLongClickAction.Filter() {
            // More shows for everything except the same twelve tip types. Choosing it wraps the
            // message in a showClickAction event and posts it on EventBus for its subscriber.
            @Override
            public boolean filter(UIMessage data) {
                MessageContent content = data.getContent();
                if (content instanceof TipWelcomMessageSend ||
                        content instanceof TipOneMessageSend ||
                        content instanceof SendNotifyBeKickedMessageSend ||
                        content instanceof SendToMasterMessageSend ||
                        content instanceof TipGroupCreateMessageSend ||
                        content instanceof TipGroupNameEditMessageSend ||
                        content instanceof TipInviteMessageSend ||
                        content instanceof TipGroupSendInviteMessageSend ||
                        content instanceof TipGroupNoFriMessageSend ||
                        content instanceof TipMasterConfirmMessageSend ||
                        content instanceof TipMasterMoveMessageSend ||
                        content instanceof TipRemoveMessageSend
                ) {
                    return false;
                } else {
                    return true;
                }
            }
        }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
            @Override
            public boolean onMessageItemLongClick(Context context, final UIMessage message) {
                showClickAction showClickAction = new showClickAction();
                showClickAction.setMyMessage(message);
                EventBus.getDefault().post(showClickAction);
                return true;
            }
        }).build();

        // Positions 0 to 6 fix the menu order: copy, add emoji, share, favourite, recall, delete,
        // more. Each filter then decides per message which of these appear.
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(copy, 0);

        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(emoijCare, 1);
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(share, 2);
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(care, 3);
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(delete, 4);
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(cancel, 5);
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(more, 6);
    }

    /**
     * 获取options
     */
    public static DisplayImageOptions getOptions() {
        // Returns the options built in onCreate, or null before that.
        return options;
    }

    /**
     * 主进程中打开本地数据库
     */
    private void openSealDBIfHasCachedToken() {
        // Opens the local contact database only in the main process. Like connect, it compares the
        // current process name with the package name.
        String current = SystemUtils.getCurProcessName(this);
        String mainProcessName = getPackageName();
        if (!mainProcessName.equals(current)) {
            return;
        }

        SealUserInfoManager.getInstance().openDB();

    }

    //获取当前用户个人信息
    private void getUserInfo() {
        // Loads the current user's profile. On code 2000 it stores the privilege value as is_pro,
        // posts a conversation refresh, and refreshes the IM cache entry for the user's own
        // prefixed id with nickname and avatar.
        RetrofitServiceManager mr = RetrofitServiceManager.getInstance();
        UserInfo_Interface msgInterface = mr.create(UserInfo_Interface.class);
        msgInterface.getUserInfoById(HeaderConfig.system, PreferencesUtils.getString(app, "user_signtoken", ""),
                "userInfo/userHomePageInfo", PreferencesUtils.getString(app, "user_id", "")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The response body is read fully into a string using the platform default
                    // charset. The string is then parsed twice: once as a JSONObject to get the
                    // code, and once with Gson into the typed bean. The other request handlers
                    // below follow the same pattern.
                    String result = new String(responseBody.bytes());
                    Log.e("33", "获取首页个人信息:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        com.obmerel.achat.bean.UserInfo userInfo = new Gson().fromJson(result, com.obmerel.achat.bean.UserInfo.class);
                        // The privilege value is stored exactly as returned, as a string under
                        // is_pro.
                        PreferencesUtils.putString(app, "is_pro", userInfo.getData().getPrivilege());
                        //刷新聊天引擎状态
                        EventBus.getDefault().post(new RefreshConversationFromApp());

                        // The server id gets the "a" prefix so the cache entry matches the id the
                        // IM SDK uses; server 42 becomes "a42".
                        UserInfo currentUser = new UserInfo("a" + userInfo.getData().getUserId(), userInfo.getData().getNickname(), Uri.parse(userInfo.getData().getAvatar()));
                        RongIM.getInstance().refreshUserInfoCache(currentUser);
                    } else if ("4000".equals(code)) {
                        //请求帐号被封信息的,客户端退出并回到登录页面,然后进行提示,此时重连机制已被关闭
                        //显示确认框
                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .autoDismiss(false)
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
                                .asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                //判断是否使用了第三方登录,如果使用了,则清除授权
                                                if (AppManager.AppManager.currentActivity() != null) {
                                                    try {
                                                        // Confirming the 4000 popup starts a full logout,
                                                        // and every cleanup step needs a current activity;
                                                        // without one, only the login-screen step runs.
                                                        // Login mode 1 or 2 deletes that social platform's
                                                        // authorisation. Then the friend, group and
                                                        // group-member tables of the contact store are
                                                        // emptied, and errors there are swallowed.
                                                        if (PreferencesUtils.getInt(AppManager.AppManager.currentActivity(), "login_mode", 0) == 1) {
                                                            UMShareAPI.get(AppManager.AppManager.currentActivity()).deleteOauth(AppManager.AppManager.currentActivity(), SHARE_MEDIA.WEIXIN, null);
                                                        } else if (PreferencesUtils.getInt(AppManager.AppManager.currentActivity(), "login_mode", 0) == 2) {
                                                            UMShareAPI.get(AppManager.AppManager.currentActivity()).deleteOauth(AppManager.AppManager.currentActivity(), SHARE_MEDIA.QQ, null);
                                                        }
                                                        if (SealUserInfoManager.getInstance() != null) {
                                                            if (SealUserInfoManager.getInstance().mFriendDao != null) {
                                                                SealUserInfoManager.getInstance().mFriendDao.deleteAll();
                                                            }
                                                            if (SealUserInfoManager.getInstance().mGroupsDao != null) {
                                                                SealUserInfoManager.getInstance().mGroupsDao.deleteAll();
                                                            }
                                                            if (SealUserInfoManager.getInstance().mGroupMemberDao != null) {
                                                                SealUserInfoManager.getInstance().mGroupMemberDao.deleteAll();
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    try {
                                                        //退出融云连接池
                                                        RongIM.getInstance().logout();
                                                        // The IM session is logged out and disconnected
                                                        // before the wipe. The listed Realm cache classes
                                                        // are then deleted together in one transaction.
                                                        RongIM.getInstance().disconnect();
                                                        //清除本地所有业务数据库
                                                        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                                                            @Override
                                                            public void execute(final Realm realm) {
                                                                realm.delete(FriendsCache.class);
                                                                realm.delete(GroupCache.class);
                                                                realm.delete(GroupMemberCache.class);
                                                                realm.delete(InviteFriendsCache.class);
                                                                realm.delete(MessageCareCache.class);
                                                                realm.delete(NoDisturbSign.class);
                                                                realm.delete(NoDisturbSignGroup.class);
                                                                realm.delete(UnreadLastMsgId.class);
                                                                realm.delete(memtionMembersCache.class);
                                                            }
                                                        });

                                                        //清除本地业务缓存json文件
                                                        String cachePath = Environment.getExternalStorageDirectory() + "/achat/json/";
                                                        // Removes the achat/json cache directory on external
                                                        // storage after the Realm wipe.
                                                        CommonUtils.delete(cachePath);

                                                        //记录一些基本信息 client_id,last_phone,api_interface,has_exit,device_id,login_mode,isshow_secret
                                                        //封号前SP
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String device_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "device_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        String api_interface = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "api_interface", "");
                                                        int login_mode = PreferencesUtils.getInt(AppManager.AppManager.currentActivity(), "login_mode", 0);
                                                        //获取是否显示手机号码sp缓存
                                                        String mobileStatus = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "isshow_secret", "");

                                                        //存储是否展示广告
                                                        String imageData = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "splash_imgdata", "");
                                                        //存储开屏广告时间范围
                                                        String showCurr = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "splash_showcurr", "");
                                                        //存储时间大于上次显示时间
                                                        int showTime = PreferencesUtils.getInt(AppManager.AppManager.currentActivity(), "splash_showtime", 0);
                                                        //存储当前间隔时间
                                                        long interTime = PreferencesUtils.getLong(AppManager.AppManager.currentActivity(), "splash_showinter", 0);
                                                        //存储开屏广告天数是否大于最低天数
                                                        int imgAddDays = PreferencesUtils.getInt(AppManager.AppManager.currentActivity(), "splash_imgdataaddadd", 0);
                                                        //存储自定义广告跳过时的时间
                                                        int countTheTime = PreferencesUtils.getInt(AppManager.AppManager.currentActivity(), "splash_countertime", 3);

                                                        //清除本地SP
                                                        SharedPreferences sharedPreferences = AppManager.AppManager.currentActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor sedtior = sharedPreferences.edit();//获取编辑器
                                                        // Clears the whole ACHAT preference file, and the
                                                        // saved values are written back right after.
                                                        // last_phone is restored only for phone login; login
                                                        // modes 1 and 2 store an empty string. has_exit is
                                                        // set to "1".
                                                        sedtior.clear();
                                                        sedtior.apply();

                                                        //缓存id
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        //缓存手机号码
                                                        if (login_mode == 1 || login_mode == 2) {
                                                            //微信或者QQ登录不缓存上一次登录的手机号码
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        } else {
                                                            //手机号码登录缓存上一次登录的手机号码
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        }
                                                        //缓存服务器地址
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "api_interface", api_interface);
                                                        //封号之后记录
                                                        //防止双开逻辑缓存
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "has_exit", "1");
                                                        //缓存设备id
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "device_id", device_id);
                                                        //用户登录方式
                                                        PreferencesUtils.putInt(AppManager.AppManager.currentActivity(), "login_mode", login_mode);
                                                        //用户手机号码显示状态
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "isshow_secret", mobileStatus);

                                                        //开屏广告信息记录
                                                        //存储是否展示广告
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "splash_imgdata", imageData);
                                                        //存储开屏广告时间范围
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "splash_showcurr", showCurr);
                                                        //存储时间大于上次显示时间
                                                        PreferencesUtils.putInt(AppManager.AppManager.currentActivity(), "splash_showtime", showTime);
                                                        //存储当前间隔时间
                                                        PreferencesUtils.putLong(AppManager.AppManager.currentActivity(), "splash_showinter", interTime);
                                                        //存储开屏广告天数是否大于最低天数
                                                        PreferencesUtils.putInt(AppManager.AppManager.currentActivity(), "splash_imgdataaddadd", imgAddDays);
                                                        //存储自定义广告跳过时的时间
                                                        PreferencesUtils.putInt(AppManager.AppManager.currentActivity(), "splash_countertime", countTheTime);
                                                    } catch (Exception e) {

                                                    }
                                                }
                                                try {
                                                    //跳转可编辑登录页面
                                                    Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                                    // Starts the login screen with NEW_TASK from the
                                                    // current activity's context, then finishes the
                                                    // earlier activities. Failures in this step are
                                                    // swallowed.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    if (AppManager.AppManager != null) {
                                                        AppManager.AppManager.finishBeforeActivity();
                                                    }
                                                } catch (Exception e) {

                                                }
                                            }
                                        }, null, true)
                                .show();
                    }
                } catch (JSONException | IOException e) {
                    // Parse and read failures are only logged, and onError below logs network
                    // failures the same way.
                    Log.e("33", "解析个人信息失败:" + e.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("33", "获取首页个人信息失败:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //根据用户id查询用户信息
    private void findUserById(final String currentId) {
        // Fetches one user's profile for the user-info provider, stripping the prefix first. "a42"
        // is queried as "42", while the cache entry keeps the prefixed "a42".
        RetrofitServiceManager mr = RetrofitServiceManager.getInstance();
        Msg_Interface msgInterface = mr.create(Msg_Interface.class);
        //id去除第一位
        msgInterface.getSimpleUserInfo(HeaderConfig.system, PreferencesUtils.getString(app, "user_signtoken", ""), currentId.substring(1, currentId.length())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        AvatarNameCallBack avatarNameCallBack = new Gson().fromJson(result, AvatarNameCallBack.class);
                        if (avatarNameCallBack.getData() != null) {
                            //设置用户信息,包括是否免疫打扰等相关信息配置
                            if (avatarNameCallBack.getData().getRemarkName() != null) {
                                // Display name rule: a non-null, non-empty remark name wins,
                                // otherwise the nickname is used. An empty remark therefore falls
                                // back to the nickname just like a missing one.
                                if (!avatarNameCallBack.getData().getRemarkName().equals("")) {
                                    UserInfo userInfo = new UserInfo(currentId, avatarNameCallBack.getData().getRemarkName(), Uri.parse(avatarNameCallBack.getData().getAvatar()));
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                } else {
                                    UserInfo userInfo = new UserInfo(currentId, avatarNameCallBack.getData().getNickname(), Uri.parse(avatarNameCallBack.getData().getAvatar()));
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                }
                            } else {
                                UserInfo userInfo = new UserInfo(currentId, avatarNameCallBack.getData().getNickname(), Uri.parse(avatarNameCallBack.getData().getAvatar()));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            }
                            //消息免打扰查看--个人
                            if (avatarNameCallBack.getData().getMsgFreeDisturb() == 1) {
                                // A msgFreeDisturb of 1 sets the MMKV flag that the receive
                                // listener reads and stores a NoDisturbSign row. Any other value
                                // writes 0 and deletes a matching row.
                                MMKV kv = MMKV.defaultMMKV();
                                // The key suffix is the stripped id, so "a42" writes
                                // "isDisturb42", the same key the receive listener builds.
                                kv.encode("isDisturb" + currentId.substring(1, currentId.length()), 1);

                                final NoDisturbSign noDisturbSign = new NoDisturbSign();
                                noDisturbSign.setUserId(Long.parseLong(currentId.substring(1, currentId.length())));
                                // try-with-resources closes this Realm instance once the
                                // synchronous transaction has finished. The row is keyed by the
                                // numeric form of the stripped id.
                                try (Realm mRealm = Realm.getDefaultInstance()) {
                                    mRealm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(@NonNull Realm realm) {
                                            realm.insertOrUpdate(noDisturbSign);
                                        }
                                    });
                                }
                            } else {
                                MMKV kv = MMKV.defaultMMKV();
                                kv.encode("isDisturb" + currentId.substring(1, currentId.length()), 0);
                                try (Realm mRealm = Realm.getDefaultInstance()) {
                                    // Matching rows are looked up by that numeric user id before
                                    // any transaction starts. The delete transaction runs only if
                                    // at least one row exists.
                                    final RealmResults<NoDisturbSign> noDisturbList = mRealm.where(NoDisturbSign.class).equalTo("userId", Long.parseLong(currentId.substring(1, currentId.length()))).findAll();
                                    if (noDisturbList != null && noDisturbList.size() > 0) {
                                        mRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(@NonNull Realm realm) {
                                                // deleteFromRealm(0) removes only the first matching
                                                // row.
                                                noDisturbList.deleteFromRealm(0);
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            // A success code with no data shows a toast and leaves every cache
                            // unchanged.
                            CommonUtils.comToast(app, "用户信息返回为null");
                        }
                    } else if ("4000".equals(code)) {
                        // Code 4000 shows a toast and a confirm popup. Confirming logs out of the
                        // IM SDK, clears the ACHAT preferences while keeping client_id and
                        // last_phone, opens the login screen and finishes all activities. The same
                        // popup block repeats in the lookup and favourite methods below.
                        CommonUtils.comToast(app, "用户被封号信息返回为空");
                        //请求帐号被封信息的,客户端退出并回到登录页面,然后进行提示,此时重连机制已被关闭
                        //显示确认框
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
                        })
                                .asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                //退出融云连接池
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                //记录一些基本信息 client_id,last_phone
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor sedtior = sharedPreferences.edit();//获取编辑器
                                                sedtior.clear();
                                                sedtior.apply();

                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                .show();
                    } else {
                        // Other codes, parse errors and request errors each show a toast with the
                        // code or exception text.
                        CommonUtils.comToast(app, "用户信息返回code错误:" + code);
                    }
                } catch (JSONException | IOException e) {
                    CommonUtils.comToast(app, "用户信息解析错误:" + e.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.comToast(app, "用户信息返回错误:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //根据用户id查询用户信息
    private void findUserByIdAdd(final String currentId) {
        // Variant of findUserById used when a welcome notice arrives. It calls the same endpoint
        // and applies the same name rule, but it also adds the user to the local contact store. It
        // writes no mute flags and shows no error toasts.
        RetrofitServiceManager mr = RetrofitServiceManager.getInstance();
        Msg_Interface msgInterface = mr.create(Msg_Interface.class);
        //id去除第一位
        msgInterface.getSimpleUserInfo(HeaderConfig.system, PreferencesUtils.getString(app, "user_signtoken", ""), currentId.substring(1, currentId.length())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    final String result = new String(responseBody.bytes());
                    Log.e("33", "用户信息:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        // The parsed bean is final because the background threads below read it
                        // after onNext has returned.
                        final AvatarNameCallBack avatarNameCallBack = new Gson().fromJson(result, AvatarNameCallBack.class);
                        if (avatarNameCallBack.getData() != null) {
                            if (avatarNameCallBack.getData().getRemarkName() != null) {
                                if (!avatarNameCallBack.getData().getRemarkName().equals("")) {
                                    // The chosen remark name is also converted by CharacterParser
                                    // into its spelling, which goes into the Friend record. The
                                    // cache refresh and addFriend both run on a new background
                                    // thread.
                                    final String addName = avatarNameCallBack.getData().getRemarkName();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            UserInfo userInfo = new UserInfo(currentId, avatarNameCallBack.getData().getRemarkName(), Uri.parse(avatarNameCallBack.getData().getAvatar()));
                                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                                            //插入数据库到对应索引分组
                                            SealUserInfoManager.getInstance().addFriend(
                                                    new Friend(currentId, avatarNameCallBack.getData().getRemarkName(),
                                                            Uri.parse(avatarNameCallBack.getData().getAvatar()), null,
                                                            null, null, null, null,
                                                            CharacterParser.getInstance().getSpelling(addName), null));
                                        }
                                    }).start();
                                } else {
                                    // An empty remark uses the nickname and the nickname's
                                    // spelling instead.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            UserInfo userInfo = new UserInfo(currentId, avatarNameCallBack.getData().getNickname(), Uri.parse(avatarNameCallBack.getData().getAvatar()));
                                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                                            //插入数据库到对应索引分组
                                            SealUserInfoManager.getInstance().addFriend(
                                                    new Friend(currentId, avatarNameCallBack.getData().getNickname(),
                                                            Uri.parse(avatarNameCallBack.getData().getAvatar()), null,
                                                            null, null, null, null,
                                                            CharacterParser.getInstance().getSpelling(avatarNameCallBack.getData().getNickname()), null));
                                        }
                                    }).start();
                                }
                            } else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UserInfo userInfo = new UserInfo(currentId, avatarNameCallBack.getData().getNickname(), Uri.parse(avatarNameCallBack.getData().getAvatar()));
                                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                                        //插入数据库到对应索引分组
                                        SealUserInfoManager.getInstance().addFriend(
                                                new Friend(currentId, avatarNameCallBack.getData().getNickname(),
                                                        Uri.parse(avatarNameCallBack.getData().getAvatar()), null,
                                                        null, null, null, null,
                                                        CharacterParser.getInstance().getSpelling(avatarNameCallBack.getData().getNickname()), null));
                                    }
                                }).start();
                            }
                        }
                    } else if ("4000".equals(code)) {
                        //请求帐号被封信息的,客户端退出并回到登录页面,然后进行提示,此时重连机制已被关闭
                        //显示确认框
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
                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //退出融云连接池
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        //记录一些基本信息 client_id,last_phone
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor sedtior = sharedPreferences.edit();//获取编辑器
                                        sedtior.clear();
                                        sedtior.apply();

                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored here. Parse errors above only print a stack trace.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //根据群id查询群信息
    private void findGroupById(final String currentId) {
        // Fetches a group's name, avatar and mute setting for the group-info provider and the
        // name-edit notice. The group id is stripped of its prefix for the request and kept
        // prefixed for the cache.
        RetrofitServiceManager mr = RetrofitServiceManager.getInstance();
        Msg_Interface msgInterface = mr.create(Msg_Interface.class);
        //id去除第一位
        msgInterface.getGroupUserInfo(HeaderConfig.system, PreferencesUtils.getString(app, "user_signtoken", ""), currentId.substring(1, currentId.length())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    Log.e("33", "群信息:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        GroupAvatarNameInfo avatarNameCallBack = new Gson().fromJson(result, GroupAvatarNameInfo.class);
                        if (avatarNameCallBack.getData() != null) {
                            // The Group entry is built with the prefixed id so it matches the
                            // conversation id the IM SDK uses.
                            Group groupInfo = new Group(currentId, avatarNameCallBack.getData().getGroupName(), Uri.parse(avatarNameCallBack.getData().getGroupAvatar()));
                            RongIM.getInstance().refreshGroupInfoCache(groupInfo);

                            //消息免打扰查看--群组
                            if (avatarNameCallBack.getData().getMsgFreeDisturb() == 0) {
                                // Here a msgFreeDisturb of 0 sets isDisturbGroup to 1 and stores a
                                // NoDisturbSignGroup row; any other value writes 0 and deletes the
                                // first matching row. Group "a7" writes isDisturbGroup7, which the
                                // receive listener reads to suppress alerts.
                                MMKV kv = MMKV.defaultMMKV();
                                kv.encode("isDisturbGroup" + currentId.substring(1, currentId.length()), 1);

                                final NoDisturbSignGroup noDisturbSign = new NoDisturbSignGroup();
                                noDisturbSign.setUserId(Long.parseLong(currentId.substring(1, currentId.length())));
                                try (Realm mRealm = Realm.getDefaultInstance()) {
                                    mRealm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(@NonNull Realm realm) {
                                            realm.insertOrUpdate(noDisturbSign);
                                        }
                                    });
                                }
                            } else {
                                MMKV kv = MMKV.defaultMMKV();
                                kv.encode("isDisturbGroup" + currentId.substring(1, currentId.length()), 0);
                                try (Realm mRealm = Realm.getDefaultInstance()) {
                                    final RealmResults<NoDisturbSignGroup> noDisturbList = mRealm.where(NoDisturbSignGroup.class).equalTo("userId", Long.parseLong(currentId.substring(1, currentId.length()))).findAll();
                                    if (noDisturbList != null && noDisturbList.size() > 0) {
                                        mRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(@NonNull Realm realm) {
                                                noDisturbList.deleteFromRealm(0);
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            // A success response with no data removes the group conversation from
                            // the local list. Both callbacks are empty.
                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, currentId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    } else if ("4000".equals(code)) {
                        //请求帐号被封信息的,客户端退出并回到登录页面,然后进行提示,此时重连机制已被关闭
                        //显示确认框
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
                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //退出融云连接池
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        //记录一些基本信息 client_id,last_phone
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor sedtior = sharedPreferences.edit();//获取编辑器
                                        sedtior.clear();
                                        sedtior.apply();

                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches a member's nickname inside one group. The full URL is assembled here: group "a7" and
     * user "a9" give CONNECT_API + "group/findNicknameInGroup?groupId=7&friendUserId=9".
     */
    private void findGroupUserById(final String groupId, final String userId) {
        RetrofitServiceManager mr = RetrofitServiceManager.getInstance();
        Msg_Interface msgInterface = mr.create(Msg_Interface.class);

        //id去除第一位
        msgInterface.getGroupSingleUserInfo(HeaderConfig.system, PreferencesUtils.getString(app, "user_signtoken", ""), ConnectionIp.CONNECT_API + "group/findNicknameInGroup?groupId=" + groupId.substring(1, groupId.length()) + "&friendUserId=" + userId.substring(1, userId.length())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    Log.e("33", "群成员信息:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        // The data field is taken as the nickname string and cached under the
                        // prefixed group and user ids.
                        GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, userId, jsonObject.get("data").toString());
                        RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
                    } else if ("4000".equals(code)) {
                        //请求帐号被封信息的,客户端退出并回到登录页面,然后进行提示,此时重连机制已被关闭
                        //显示确认框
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
                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //退出融云连接池
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        //记录一些基本信息 client_id,last_phone
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor sedtior = sharedPreferences.edit();//获取编辑器
                                        sedtior.clear();
                                        sedtior.apply();

                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //上传自定义表情包
    public void postCustomEmoij(String type, String str, final BasePopupView basePopupView, final int isUrl) {
        // Builds the upload body. With isUrl 1 the string is a remote URL sent unchanged.
        // Otherwise it becomes a data URI: type "gif" with payload P gives
        // "data:image/gif;base64,P".
        String result = "";
        if (isUrl == 1) {
            result = str;
        } else {
            result = "data:image/" + type + ";base64," + str;
        }

        RetrofitServiceManager mr = RetrofitServiceManager.getInstance();
        Msg_Interface msgInterface = mr.create(Msg_Interface.class);
        // The sign token comes from this Application's preferences, and the string built above is
        // the only payload.
        msgInterface.postCustomEmoij(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), result).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    Log.e("33", "上传自定义表情:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if ("2000".equals(jsonObject.get("code").toString())) {
                        //延时删除关闭
                        Handler handler = new Handler();
                        // The no-argument Handler binds to the calling thread's looper. onNext
                        // runs on the main thread because of observeOn, so the delayed work runs
                        // there too. One second after success, the popup closes, a success toast
                        // shows and emoij_cache is set to "0" to mark the list changed.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //关闭视窗并弹出添加成功视窗提示
                                basePopupView.dismiss();
                                // The toast and the preference write go through AppManager's
                                // current activity as it is one second later.
                                CommonUtils.showCustomToast(AppManager.AppManager.currentActivity(), R.layout.dialog_successtip);

                                //标记有变更
                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "emoij_cache", "0");

                                //发送广播,通知自定义表情列表刷新
                                Intent intent = new Intent();
                                intent.setAction("com.update.emoij");
                                // The broadcast is an implicit intent carrying only the
                                // com.update.emoij action.
                                sendBroadcast(intent);
                            }
                        }, 1000);
                    } else {
                        // Every failure path dismisses the popup at once and shows the server
                        // message or the exception text.
                        basePopupView.dismiss();
                        CommonUtils.comToast(app, jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    basePopupView.dismiss();
                    CommonUtils.comToast(app, e.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                basePopupView.dismiss();
                CommonUtils.comToast(app, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取群成员信息
    private void getGroupMemberInfo(final String groupId, final RongIM.IGroupMemberCallback iGroupMemberCallback) {
        // Supplies a group's member list to the IM SDK. Members already in the local store are
        // collected by prefixed id first, so only new ones are added. With local a1 and a2 and a
        // server list of 1, 2 and 3, the callback gets three users and only a3 is inserted.
        RetrofitServiceManager mr = RetrofitServiceManager.getInstance();
        Msg_Interface msgInterface = mr.create(Msg_Interface.class);
        msgInterface.getGroupMemberInfo(HeaderConfig.system, PreferencesUtils.getString(app, "user_signtoken", ""), groupId.substring(1, groupId.length())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    Log.e("33", "获取群组信息提供者:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        GroupMemberInfo groupMemberInfo = new Gson().fromJson(result, GroupMemberInfo.class);
                        List<UserInfo> groupUsers = new ArrayList<>();

                        List<String> localIds = new ArrayList<>();
                        if (SealUserInfoManager.getInstance() != null) {
                            // getGroupMembers is queried with the prefixed group id, matching how
                            // addGroupMember stores rows below.
                            List<GroupMember> groupMembers = SealUserInfoManager.getInstance().getGroupMembers(groupId);
                            for (int k = 0; k < groupMembers.size(); k++) {
                                localIds.add(groupMembers.get(k).getUserId());
                            }
                        }

                        for (int i = 0; i < groupMemberInfo.getData().size(); i++) {
                            // Each server member becomes an IM UserInfo with the prefixed id,
                            // nickname and avatar, in server order.
                            UserInfo userInfo = new UserInfo("a" + groupMemberInfo.getData().get(i).getUserId(), groupMemberInfo.getData().get(i).getNickname(), Uri.parse(groupMemberInfo.getData().get(i).getAvatar()));
                            groupUsers.add(userInfo);

                            //插入本地数据所以暂不存在的数据
                            if (SealUserInfoManager.getInstance() != null) {
                                if (!localIds.contains("a" + groupMemberInfo.getData().get(i).getUserId())) {
                                    // New local rows keep the prefixed group and user ids, the
                                    // nickname, the avatar and the remark name.
                                    SealUserInfoManager.getInstance().addGroupMember(new GroupMember(groupId, "a" + groupMemberInfo.getData().get(i).getUserId(), groupMemberInfo.getData().get(i).getNickname(), Uri.parse(groupMemberInfo.getData().get(i).getAvatar()), groupMemberInfo.getData().get(i).getRemarkName()));
                                }
                            }
                        }
                        // This is the only place the callback is called, after a 2000 response.
                        // Other codes and failures do not call it.
                        iGroupMemberCallback.onGetGroupMembersResult(groupUsers);
                    } else if ("4000".equals(code)) {
                        //请求帐号被封信息的,客户端退出并回到登录页面,然后进行提示,此时重连机制已被关闭
                        //显示确认框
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
                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //退出融云连接池
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        //记录一些基本信息 client_id,last_phone
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor sedtior = sharedPreferences.edit();//获取编辑器
                                        sedtior.clear();
                                        sedtior.apply();

                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //输入消息收藏,文字收藏
    private void postMessageCare(final int type, String content, final String target, final int videoTime) {
        // Posts a favourite record with the stripped sender id, a type code and a duration. The
        // video path passes its duration, and the text and image calls pass 0.
        RetrofitServiceManager mr = RetrofitServiceManager.getInstance();
        Msg_Interface msgInterface = mr.create(Msg_Interface.class);
        msgInterface.postMessageCareWithTime(HeaderConfig.system, PreferencesUtils.getString(app, "user_signtoken", ""), target.substring(1, target.length()),
                type, content, videoTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        //标记有变更
                        PreferencesUtils.putString(app, "msgcare_cache", "0");
                        // msgcare_cache "0" marks the favourites list as changed. Type 3, the
                        // video path, gets no toast here because its caller showed one before the
                        // upload began.
                        if (type != 3) {
                            CommonUtils.showCustomToast(AppManager.AppManager.currentActivity(), R.layout.dialog_successtip_care);
                        }
                    } else if ("4000".equals(code)) {
                        //请求帐号被封信息的,客户端退出并回到登录页面,然后进行提示,此时重连机制已被关闭
                        //显示确认框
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
                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //退出融云连接池
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        //记录一些基本信息 client_id,last_phone
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor sedtior = sharedPreferences.edit();//获取编辑器
                                        sedtior.clear();
                                        sedtior.apply();

                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                    } else {
                        // Codes other than 2000 and 4000 show the server's message text in a
                        // toast.
                        CommonUtils.comToast(app, jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors show a toast with an "error:" prefix.
                CommonUtils.comToast(app, "error:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 语音消息收藏
     */
    private void postVoiceMessageCare(final int type, String content, final String target, final int videoTime, final String remark) {
        // Same as postMessageCare with an extra remark field. It shows the success toast on every
        // code 2000, whatever the type.
        RetrofitServiceManager mr = RetrofitServiceManager.getInstance();
        Msg_Interface msgInterface = mr.create(Msg_Interface.class);
        msgInterface.postMessageCareWithTimeAndRemark(HeaderConfig.system, PreferencesUtils.getString(app, "user_signtoken", ""), target.substring(1, target.length()),
                type, content, videoTime, remark).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        //标记有变更
                        PreferencesUtils.putString(app, "msgcare_cache", "0");
                        CommonUtils.showCustomToast(AppManager.AppManager.currentActivity(), R.layout.dialog_successtip_care);
                    } else if ("4000".equals(code)) {
                        //请求帐号被封信息的,客户端退出并回到登录页面,然后进行提示,此时重连机制已被关闭
                        //显示确认框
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
                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        //退出融云连接池
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        //记录一些基本信息 client_id,last_phone
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor sedtior = sharedPreferences.edit();//获取编辑器
                                        sedtior.clear();
                                        sedtior.apply();

                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                    } else {
                        CommonUtils.comToast(app, jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                CommonUtils.comToast(app, "error:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    //获取用户好友列表,用于初始化本地数据库
    private void getFriendList() {
        // Downloads the friend list, guarded by is_getfridata in onCreate. On 2000 the flag is set
        // to "1" and a conversation refresh is posted before the list is parsed, so an empty list
        // still counts as fetched.
        RetrofitServiceManager mr = RetrofitServiceManager.getInstance();
        Msg_Interface msgInterface = mr.create(Msg_Interface.class);

        msgInterface.getFriendList(HeaderConfig.system, PreferencesUtils.getString(AppContext.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "获取好友列表:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                PreferencesUtils.putString(app, "is_getfridata", "1");
                                EventBus.getDefault().post(new RefreshConversationFromApp());
                                FriendsList friendsList = new Gson().fromJson(result, FriendsList.class);
                                // Rows are written only when the data, its list and at least one
                                // entry are all present.
                                if (friendsList.getData() != null && friendsList.getData().getList() != null && friendsList.getData().getList().size() > 0) {
                                    final List<FriendsCache> tempUserList = new ArrayList<>();
                                    for (int i = 0; i < friendsList.getData().getList().size(); i++) {
                                        FriendsCache friendsCache = new FriendsCache();
                                        // Each entry maps into a FriendsCache. The server id
                                        // string is parsed to a long key, remarkName becomes
                                        // userName, username becomes achatName, nickname stays
                                        // nickName and remarkExtra becomes userDes.
                                        friendsCache.setUserId(Long.parseLong(friendsList.getData().getList().get(i).getUserId()));
                                        friendsCache.setUserAvatar(friendsList.getData().getList().get(i).getAvatar());
                                        friendsCache.setUserName(friendsList.getData().getList().get(i).getRemarkName());
                                        friendsCache.setAchatName(friendsList.getData().getList().get(i).getUsername());
                                        friendsCache.setNickName(friendsList.getData().getList().get(i).getNickname());
                                        friendsCache.setUserDes(friendsList.getData().getList().get(i).getRemarkExtra());
                                        tempUserList.add(friendsCache);
                                    }
                                    try (Realm db = Realm.getDefaultInstance()) {
                                        db.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                // All rows are written in one transaction with
                                                // copyToRealmOrUpdate, so a friend already stored
                                                // under the same key is updated rather than added
                                                // twice. A storage error is only logged.
                                                realm.copyToRealmOrUpdate(tempUserList);
                                            }
                                        });
                                    } catch (Exception e) {

                                        Log.e("33", "存储异常:" + e.toString());
                                    }
                                }
                            }
                        } catch (JSONException | IOException e) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Refreshes the mute cache for one group from the server. Status 10 or 9 leads to the
     * mute-time check, status 5 clears any cached mute rows, and any other status or code changes
     * nothing.
     */
    private void getGroupStatus(final String target) {
        RetrofitServiceManager mr = RetrofitServiceManager.getInstance();
        Msg_Interface msgInterface = mr.create(Msg_Interface.class);

        msgInterface.getGroupStatus(HeaderConfig.system, PreferencesUtils.getString(AppContext.this, "user_signtoken", ""), target.substring(1, target.length()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "群状态和群成员数:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                GroupSimpleInfo groupInfo = new Gson().fromJson(result, GroupSimpleInfo.class);
                                //判断用户是否在群内
                                if (groupInfo.getData().getGroupStatus() == 10 || groupInfo.getData().getGroupStatus() == 9) {
                                    //用户在群内判断是否被禁言
                                    if (groupInfo.getData().getForbiddenWordsTime() == 0) {
                                        //设置状态--禁言
                                        final GroupDisableCache groupDisableCache = new GroupDisableCache();
                                        // A forbidden-words time of 0 is stored as muted, in the
                                        // same way as a time still in the future.
                                        groupDisableCache.setGroupId(Long.parseLong(target.substring(1, target.length())));
                                        try (Realm mRealm = Realm.getDefaultInstance()) {
                                            mRealm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    // copyToRealmOrUpdate is keyed by group id, so
                                                    // repeated updates keep one row per group.
                                                    realm.copyToRealmOrUpdate(groupDisableCache);
                                                    Log.e("33", "本地存储禁言群组成功");
                                                }
                                            });
                                        } catch (Exception e) {

                                            Log.e("33", "存储禁言群组异常:" + e.toString());
                                        }
                                    } else {
                                        //发言解禁时间再判断一次,防止过期还判断为禁言
                                        long banLenght = groupInfo.getData().getForbiddenWordsTime() * 1000 - System.currentTimeMillis();
                                        // The time is treated as seconds and scaled to
                                        // milliseconds before the current time is subtracted. If
                                        // it lies 60000 ms ahead, banLenght is 60000 and the group
                                        // is stored as muted. A past time gives a negative value
                                        // and deletes every cached row for the group.
                                        if (banLenght > 0) {
                                            //禁言时间尚未结束
                                            final GroupDisableCache groupDisableCache = new GroupDisableCache();
                                            groupDisableCache.setGroupId(Long.parseLong(target.substring(1, target.length())));
                                            try (Realm mRealm = Realm.getDefaultInstance()) {
                                                mRealm.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        realm.copyToRealmOrUpdate(groupDisableCache);
                                                        Log.e("33", "本地存储禁言群组成功");
                                                    }
                                                });
                                            } catch (Exception e) {

                                                Log.e("33", "存储禁言群组异常:" + e.toString());
                                            }
                                        } else {
                                            //禁言时间已经结束
                                            try (Realm mRealm = Realm.getDefaultInstance()) {
                                                final RealmResults<GroupDisableCache> friendsCaches = mRealm.
                                                        where(GroupDisableCache.class).equalTo("groupId", Long.parseLong(target.substring(1, target.length()))).findAll();
                                                if (friendsCaches != null && friendsCaches.size() > 0) {
                                                    mRealm.executeTransaction(new Realm.Transaction() {
                                                        @Override
                                                        public void execute(Realm realm) {
                                                            // deleteAllFromRealm removes every cached row for
                                                            // this group. The user and group lookups above, by
                                                            // contrast, delete a single row.
                                                            friendsCaches.deleteAllFromRealm();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                } else if (groupInfo.getData().getGroupStatus() == 5) {
                                    try (Realm mRealm = Realm.getDefaultInstance()) {
                                        final RealmResults<GroupDisableCache> friendsCaches = mRealm.
                                                where(GroupDisableCache.class).equalTo("groupId", Long.parseLong(target.substring(1, target.length()))).findAll();
                                        if (friendsCaches != null && friendsCaches.size() > 0) {
                                            mRealm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    friendsCaches.deleteAllFromRealm();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (JSONException | IOException e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取oss上传token
    private void getOosToken(final int type, final String url, final String target, final int videoTime) {
        // Favourites a short video by uploading it to object storage with temporary credentials.
        // The token response counts as valid only when its StatusCode field equals "200", not the
        // "code" 2000 the other endpoints use. Any other status ends with no message.
        RetrofitServiceManager mr = RetrofitServiceManager.getInstance();
        UserInfo_Interface msgInterface = mr.create(UserInfo_Interface.class);
        msgInterface.getOosToken(HeaderConfig.system, PreferencesUtils.getString(AppContext.this, "user_signtoken", "")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = new String(responseBody.bytes());
                    Log.e("33", "获取收藏stl token");
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.get("StatusCode").toString())) {
                        // Gson maps the same body into OssToken to get the three credential
                        // fields.
                        OssToken ossInfo = new Gson().fromJson(result, OssToken.class);
                        // All three credential parts must be present; otherwise an
                        // authorisation-failed toast is shown.
                        if (ossInfo.getAccessKeyId() != null && ossInfo.getAccessKeySecret() != null && ossInfo.getSecurityToken() != null) {
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getAccessKeyId(),
                                    ossInfo.getAccessKeySecret(), ossInfo.getSecurityToken());
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
                            OSS oss = new OSSClient(getApplicationContext(), "https://oss-cn-shanghai.aliyuncs.com", credentialProvider);
                            //构造上传oos文件
                            final String fileOosUrl = "user_attach/store/" + System.currentTimeMillis() + CommonUtils.getRandomMutiString(6) + ".mp4";
                            // The object key under user_attach/store/ is the current millis, then
                            // the getRandomMutiString(6) result, then .mp4. Millis 1000 and suffix
                            // "xyz123" give "user_attach/store/1000xyz123.mp4". That key, not a
                            // URL, is what postMessageCare receives after upload.
                            if (type == 1) {
                                //网络视频需要下载到本地,然后保存至oss上
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Mode 1 handles a remote video. A new thread downloads it
                                        // with a 6 second connect timeout and uploads the bytes to
                                        // the "achat" bucket. Mode 0, in the else branch, uploads
                                        // the local file path directly.
                                        HttpURLConnection conn = null;
                                        try {
                                            URL socialUrl = new URL(url);
                                            conn = (HttpURLConnection) socialUrl.openConnection();
                                            conn.setConnectTimeout(6 * 1000);//超时6s
                                            // Only an HTTP 200 response is read. Any other status,
                                            // or a null stream or null data, shows a read-failure
                                            // toast.
                                            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                                InputStream inputStream = conn.getInputStream();
                                                if (inputStream != null) {
                                                    // readInputStream buffers the entire video in memory
                                                    // before the upload request is built from the byte
                                                    // array.
                                                    byte[] data = CommonUtils.readInputStream(inputStream);
                                                    if (data != null) {
                                                        // 构造上传请求。
                                                        PutObjectRequest put = new PutObjectRequest("achat", fileOosUrl, data);
                                                        // 异步上传时可以设置进度回调。

                                                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                                            @Override
                                                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                                                Log.e("33", "PutObject currentSize: " + currentSize + " totalSize: " + totalSize);
                                                            }
                                                        });
                                                        // The upload is asynchronous. On success
                                                        // postMessageCare runs with type 3, which shows no
                                                        // second toast. A failure shows either the client
                                                        // error message or the service status code, and logs
                                                        // the service details.
                                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                            @Override
                                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                                Log.e("33", "PutObject:UploadSuccess");
                                                                Log.e("33", "ETag:" + result.getETag());
                                                                Log.e("33", "RequestId:" + result.getRequestId());
                                                                //上传oss成功,开始进行收藏逻辑
                                                                postMessageCare(3, fileOosUrl, target, videoTime);
                                                            }

                                                            @Override
                                                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                                // 请求异常
                                                                if (clientExcepion != null) {
                                                                    //上传oss失败
                                                                    if (AppManager.AppManager.currentActivity() != null) {
                                                                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, clientExcepion.getMessage());
                                                                    }
                                                                    // 本地异常如网络异常等
                                                                    Log.e("33", "上传本地文件异常:" + clientExcepion.getMessage());
                                                                    clientExcepion.printStackTrace();
                                                                }
                                                                if (serviceException != null) {
                                                                    if (AppManager.AppManager.currentActivity() != null) {
                                                                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "错误码:" + serviceException.getStatusCode());
                                                                    }
                                                                    // 服务异常
                                                                    Log.e("33", "ErrorCode" + serviceException.getErrorCode());
                                                                    Log.e("33", "RequestId" + serviceException.getRequestId());
                                                                    Log.e("33", "HostId" + serviceException.getHostId());
                                                                    Log.e("33", "RawMessage" + serviceException.getRawMessage());
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        if (AppManager.AppManager.currentActivity() != null) {
                                                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "读取视频信息失败");
                                                        }
                                                    }
                                                } else {
                                                    if (AppManager.AppManager.currentActivity() != null) {
                                                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "读取视频信息失败");
                                                    }
                                                }
                                            } else {
                                                if (AppManager.AppManager.currentActivity() != null) {
                                                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "读取视频信息失败");
                                                }
                                            }
                                        } catch (Exception e) {
                                            //上传oss失败
                                            Log.e("33", "收藏网络视频异常" + e.toString());
                                            if (AppManager.AppManager.currentActivity() != null) {
                                                // A toast needs the main thread; this is the download thread.
                                                AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "读取视频信息失败");
                                                    }
                                                });
                                            }
                                        } finally {
                                            // The connection is closed in every outcome of the
                                            // download thread.
                                            if (conn != null) {
                                                conn.disconnect();
                                            }
                                        }
                                    }
                                }).start();
                            } else {
                                // 构造上传请求。
                                PutObjectRequest put = new PutObjectRequest("achat", fileOosUrl, url);
                                // 异步上传时可以设置进度回调。

                                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                    @Override
                                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                        Log.e("33", "PutObject currentSize: " + currentSize + " totalSize: " + totalSize);
                                    }
                                });
                                // Local-file upload path, with the same success and failure
                                // handling as the download path.
                                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                        Log.e("33", "PutObject:UploadSuccess");
                                        Log.e("33", "ETag:" + result.getETag());
                                        Log.e("33", "RequestId:" + result.getRequestId());
                                        //上传oss成功,开始进行收藏逻辑
                                        postMessageCare(3, fileOosUrl, target, videoTime);
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                        // 请求异常
                                        if (clientExcepion != null) {
                                            //上传oss失败
                                            if (AppManager.AppManager.currentActivity() != null) {
                                                ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, clientExcepion.getMessage());
                                            }
                                            // 本地异常如网络异常等
                                            Log.e("33", "上传本地文件异常:" + clientExcepion.getMessage());
                                            clientExcepion.printStackTrace();
                                        }
                                        if (serviceException != null) {
                                            if (AppManager.AppManager.currentActivity() != null) {
                                                ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "错误码:" + serviceException.getStatusCode());
                                            }
                                            // 服务异常
                                            Log.e("33", "ErrorCode" + serviceException.getErrorCode());
                                            Log.e("33", "RequestId" + serviceException.getRequestId());
                                            Log.e("33", "HostId" + serviceException.getHostId());
                                            Log.e("33", "RawMessage" + serviceException.getRawMessage());
                                        }
                                    }
                                });
                            }
                        } else {
                            //获取Token失败
                            if (AppManager.AppManager.currentActivity() != null) {
                                // Shown when any of the three credential parts is null.
                                ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 1, "stl鉴权失败");
                            }
                        }
                    }
                } catch (JSONException | IOException e) {
                    //获取Token失败
                    if (AppManager.AppManager.currentActivity() != null) {
                        // Read or parse failures here, and network errors in onError, show the
                        // same authorisation-failed toast.
                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 1, "stl鉴权失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                //获取Token失败
                if (AppManager.AppManager.currentActivity() != null) {
                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 1, "stl鉴权失败");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取应用签名的SHA1值
     */

    public static String sHA1(Context context) {
        // Returns the SHA-1 fingerprint of the first signing certificate as uppercase hex pairs
        // separated by colons. Returns null when the package is not found or SHA-1 is unavailable.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only signatures[0], the first certificate returned for GET_SIGNATURES, is hashed.
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                // Single-digit hex gets a leading zero: byte 0x0A yields "A", which is padded to
                // "0A", while byte 0xFF yields "FF". The 0xFF mask keeps negative bytes from
                // producing sign-extended hex.
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the trailing colon. A 20-byte SHA-1 digest gives 20 pairs and 19 colons, 59
            // characters in all.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a two-element array holding the device id and the MAC address from DeviceConfig.
     * Either entry stays null when context is null or the lookup throws.
     */
    public String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                // 获取mac地址：
                // 需要真机测试， 并且需要在无网络情况下获取到的mac才是有效的mac，否则将获取不到mac地址
                // 因为在有网络的情况下，手机会优先选择wifi的mac地址，除非手动把wifi关闭，这样获取的才是真实手机卡的mac地址
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {

            }
        }
        return deviceInfo;
    }

    /**
     * 加载广告图并展示,加载成功后记录
     *
     * @param url
     */
    @SuppressLint("CheckResult")
    public void saveSplashAvd(final String url, ImageView ivSplash) {
        // Loads the splash image into ivSplash with full disk caching. After a successful load,
        // the isshow_advimg preference is set to the URL with "1" appended, so "u" is stored as
        // "u1".
        Glide.with(app)
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false from both listener methods lets Glide finish normally,
                        // so a loaded drawable is placed in the view and a failure is handled by
                        // Glide's defaults.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        PreferencesUtils.putString(app, "isshow_advimg", url + "1");
                        return false;
                    }
                }).into(ivSplash);
    }

    /**
     * Accessor pair for isCanSendGroupMsg. The value starts at 0, and the setter stores any int
     * unchanged, with no range check.
     */
    public int getIsCanSendGroupMsg() {
        return isCanSendGroupMsg;
    }

    public void setIsCanSendGroupMsg(int isCanSendGroupMsg) {
        this.isCanSendGroupMsg = isCanSendGroupMsg;
    }

}
