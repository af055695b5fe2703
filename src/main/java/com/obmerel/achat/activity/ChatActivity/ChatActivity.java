/*
 * Runs one RongIM conversation screen, which can be a private chat, a group chat, or a bulk-send
 * compose mode, and adapts the title bar, input area and send rules to what the server reports
 * about that conversation. initView reads the target id, title and avatar from the launching
 * Intent's data URI and derives the conversation type from its last path segment. It then wires
 * the bars and menus and installs a global RongIM send listener. Later replies from getUserRel and
 * getGroupStatus replace that listener, so whichever was installed last decides whether each
 * outgoing message is sent, swallowed, or inserted locally as failed. EventBus subscribers
 * registered in initView react to events posted from other screens. Emoticon-shop tabs are built
 * by DownloadImageTask from cached shop entries, and the Aria callbacks running and taskComplete
 * reach each tab's views through maps keyed by emoticon type id, unpack the finished archive and
 * fill that tab's grid.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dyhdyh.helper.itemtouch.simple.OnMovePreviewListener;
import com.dyhdyh.helper.itemtouch.simple.SimpleMovePreviewListener;
import com.google.gson.Gson;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.FeedBackActivity;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.adapter.ShopEmoticonAdapter;
import com.obmerel.achat.bean.AvatarNameCallBack;
import com.obmerel.achat.bean.BottomMenu;
import com.obmerel.achat.bean.ChatRelationShip;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.GroupAvatarNameInfo;
import com.obmerel.achat.bean.GroupDisableCache;
import com.obmerel.achat.bean.GroupMemberInfo;
import com.obmerel.achat.bean.GroupSimpleInfo;
import com.obmerel.achat.bean.MultiSimpleUserInfo;
import com.obmerel.achat.bean.ShopEmoticonPic;
import com.obmerel.achat.bean.room.AppDataBase;
import com.obmerel.achat.bean.room.DownloadEmoticonCache;
import com.obmerel.achat.bean.room.ShopEmoticonCache;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseChatActivity;
import com.obmerel.achat.event.FinishChat;
import com.obmerel.achat.event.FromMetionPage;
import com.obmerel.achat.event.GroupMutiSelBack;
import com.obmerel.achat.event.HideChatInputContainer;
import com.obmerel.achat.event.InviteExistGroupSuccess;
import com.obmerel.achat.event.MoreClickActionHideOrShow;
import com.obmerel.achat.event.RefreshConversationFromApp;
import com.obmerel.achat.event.RefreshLocalUserInfo;
import com.obmerel.achat.event.RefreshMutiSendRec;
import com.obmerel.achat.event.RefreshMutiSendState;
import com.obmerel.achat.event.RefreshNickShow;
import com.obmerel.achat.event.RefreshUnreadNumChat;
import com.obmerel.achat.event.RemoveGroupMemberSuccess;
import com.obmerel.achat.event.ResetClickAction;
import com.obmerel.achat.event.SendCareEvent;
import com.obmerel.achat.event.SendCustomEmoij;
import com.obmerel.achat.event.SendProfile;
import com.obmerel.achat.event.ShareMsgSuccess;
import com.obmerel.achat.event.ShowChatSoftInput;
import com.obmerel.achat.event.TakePhotoEvent;
import com.obmerel.achat.event.UpateGroupName;
import com.obmerel.achat.event.backMsg;
import com.obmerel.achat.event.updateFriState;
import com.obmerel.achat.event.updatemark;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.ui.PopUpWindow.CustomAttachEmoijPopup;
import com.obmerel.achat.ui.PopUpWindow.SendProfilePopup;
import com.obmerel.achat.ui.RongMessage.TipGroupCreateMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupNameEditMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupNoFriMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupSendInviteMessageSend;
import com.obmerel.achat.ui.RongMessage.TipOneMessageSend;
import com.obmerel.achat.ui.RongMessage.TipRemoveMessageSend;
import com.obmerel.achat.ui.RongMessage.TipWelcomMessageSend;
import com.obmerel.achat.ui.layout.SpaceItemDecoration;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ConfigGlobalView;
import com.obmerel.achat.utils.DateUtils.CountDownTools;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;
import com.obmerel.achat.utils.ViewClickUtils.OnMultiClickListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's lifecycle is split between setRes, which names the layout, and initView, which does
 * all setup. onResume and onPause toggle Aria registration, and onDestroy unregisters EventBus and
 * cancels any mute countdown. Most network calls share one pattern: a Msg_Interface request with
 * the system header and the stored user_signtoken runs on the io scheduler and is observed on the
 * main thread, where the JSON "code" field picks the branch.
 */
public class ChatActivity extends BaseChatActivity {
    /**
     * ButterKnife.bind at the start of initView fills these bound fields, and they are null before
     * that call. A few event handlers below check them for null before use.
     */
    @BindView(R.id.tv_bar_back)
    LinearLayout tvBarBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_bar_titlegroup)
    TextView tvBarTitleGroup;
    @BindView(R.id.tv_bar_titlenum)
    TextView tvBarTitleNum;
    @BindView(R.id.more_img)
    ImageView moreImg;
    @BindView(R.id.chat_more)
    RelativeLayout chatMore;
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;
    @BindView(R.id.tv_bar_cancel)
    TextView tvBarCancel;
    @BindView(R.id.bottommenu_consult)
    TextView bottommenuConsult;
    @BindView(R.id.bottommenu_phone)
    TextView bottommenuPhone;
    @BindView(R.id.bottommenu_advice)
    TextView bottommenuAdvice;
    @BindView(R.id.bottommenu_container)
    LinearLayout bottommenuContainer;
    @BindView(R.id.tv_bar_time)
    TextView tvBarTime;
    @BindView(R.id.disablesend_tip)
    TextView disablesendTip;
    @BindView(R.id.disablesend_time)
    TextView disablesendTime;
    @BindView(R.id.disablesend_container)
    LinearLayout disablesendContainer;
    @BindView(R.id.groupstatus_tip)
    TextView groupstatusTip;
    @BindView(R.id.groupstatus_detail)
    TextView groupstatusDetail;
    @BindView(R.id.groupstatus_del)
    RelativeLayout groupstatusDel;
    @BindView(R.id.groupstatus_container)
    RelativeLayout groupstatusContainer;
    @BindView(R.id.conversation)
    RelativeLayout conversation;
    @BindView(R.id.conversation_container)
    RelativeLayout conversationContainer;
    @BindView(R.id.chat_container)
    LinearLayout chatContainer;
    @BindView(R.id.mutisend_frinum)
    TextView mutisendFrinum;
    @BindView(R.id.mutisend_friname)
    TextView mutisendFriname;
    @BindView(R.id.mutisend_tocontainer)
    LinearLayout mutisendTocontainer;
    /**
     * Small unread badge used for counts from 1 to 9. It and the two badges below are shown one at
     * a time by the thresholds in Event(RefreshUnreadNumChat) and in the delayed unread query in
     * initView.
     */
    @BindView(R.id.tv_bar_msgnum)
    TextView tvBarMsgnum;
    /**
     * Badge used for counts above 99. This class only toggles its visibility and sets no text on
     * it, so it shows whatever text the layout gives it.
     */
    @BindView(R.id.tv_bar_msgnumadd)
    TextView tvBarMsgnumadd;
    /**
     * Wide badge used for counts from 10 to 99, which writes the number itself into the view.
     */
    @BindView(R.id.tv_bar_msgnumaddadd)
    TextView tvBarMsgnumaddadd;
    /**
     * Input extension taken in initView as the conversation layout's child at index 1. Code paths
     * reached from download callbacks and tab builders check it for null before touching it or
     * adding tabs.
     */
    RongExtension mRongExstion;
    /**
     * initView parses this from the last path segment of the Intent data URI, upper-cased with
     * Locale.US, so a segment "group" becomes GROUP. It selects private versus group behavior
     * throughout. A segment that matches no enum constant makes valueOf throw
     * IllegalArgumentException during initView.
     */
    Conversation.ConversationType conversationType;
    private BasePopupView loadingPopup;
    /**
     * RongIM target id for this conversation. Server calls strip its first character with
     * substring(1), so "a123" is sent as "123". The literals "a25" and "a26" compared against it
     * select the special paths in initView and in the send listeners.
     */
    String targetId = "";//会话id
    /**
     * Title shown for private chats and passed as the push text when sending. initView replaces a
     * missing title query value with "".
     */
    String targetName = "";//会话名称
    /**
     * Avatar URL from the Intent's targetAvatar query value, or "" when it is absent. Other code
     * reads it through getTargetAvatar.
     */
    private String targetAvatar = "";//会话头像
    /**
     * Mute countdown started by getGroupStatus. It is cancelled at the start of each
     * getGroupStatus call and in onDestroy, so at most one timer updates the mute label.
     */
    private CountDownTimer countDownTimer;
    /**
     * Camera output file "capture.png" under the external cache dir, or under the internal cache
     * dir when the external one is null. It stays "" if both are null. Event(TakePhotoEvent) hands
     * this path to the camera, and onActivityResult sends the same file.
     */
    private String path = "";//拍照路径
    /**
     * Member count as text, refreshed from each successful group status reply.
     * Event(UpateGroupName) reuses it when rebuilding the title, and getMemberNum exposes it.
     */
    private String groupMemberNum = "";//记录群员数量
    /**
     * Event(FromMetionPage) sets this to 1. onResume resets it to 0 and reopens the keyboard on
     * the input, so each return from the mention picker triggers that work once.
     */
    private int isFromMetionPage = 0;//是否从@页面返回
    /**
     * Raw code string of the last getUserRel reply. It starts at "2004" and is overwritten before
     * any branch on the reply runs.
     */
    private String relationShip = "2004";//是否好友
    /**
     * Comma-joined recipient ids for bulk sending, copied from the mutiSendUserIds query value.
     * postMutiSendMsg posts them unchanged.
     */
    private String toUserIds = "";//存储群发消息id
    /**
     * Recipient names for bulk sending, shown in mutisendFriname and posted with each bulk
     * message. buttonBeyondKeyboardLayout restores the label from this field after shortening it.
     */
    String toUserNames = "";//存储群发消息名称
    /**
     * Text field inside the RongExtension, captured in initView. It stays null when the extension
     * was not found, so every keyboard helper call below checks it first.
     */
    private EditText rongEditText;//消息输入框
    //以下是融云自定义输入框的表情
    View temp_emoij_selectbg;
    /**
     * Per-tab views keyed by emoticon type id, filled each time a tab pager is inflated in
     * DownloadImageTask. The Aria callbacks find entries by parsing the task's extend field back
     * into that id. A later inflation for the same id overwrites the entry, so updates reach the
     * newest pager.
     */
    HashMap<Integer, ImageView> shopmoticon_thumbList = new HashMap<>();
    /**
     * Progress bars per type id. running writes the live percent into them, and taskComplete sets
     * 100 before hiding them.
     */
    HashMap<Integer, ProgressBar> shopmoticon_progressList = new HashMap<>();
    /**
     * Percent labels per type id, for example "37%" while downloading and "100%" when the task
     * completes.
     */
    HashMap<Integer, TextView> shopmoticon_titleList = new HashMap<>();
    /**
     * Emoticon grids per type id. taskComplete gives a grid its adapter and makes it visible once
     * the unpacked pictures are stored.
     */
    HashMap<Integer, RecyclerView> rv_shopmoticonList = new HashMap<>();
    /**
     * Controls Aria registration on resume. The first onResume only flips this to 1, because
     * initView has already registered. Every later onResume registers again, because onPause
     * unregistered.
     */
    private int isRegister = 0;//用于Aria下载框架的注册控制

    /**
     * Snapshot of Aria's task list taken once in initView. Tab pagers compare its URLs with their
     * own archive URL to pick up a download that is already running.
     */
    private List<DownloadEntity> downlist;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. The typing listener posts what codes 1, 2 and 3 to it, so the title changes
     * run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 shows the typing text, code 2 the speaking text, and code 3 restores
            // targetName. Other codes leave the title alone.
            switch (msg.what) {
                case 1:
                    tvBarTitle.setText("对方正在输入");
                    break;
                case 2:
                    tvBarTitle.setText("对方正在讲话");
                    break;
                case 3:
                    tvBarTitle.setText(targetName);
                    break;
                default:
                    break;

            }
        }
    };

    //----------拍照事件-----------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void Event(TakePhotoEvent event) {
        // Both permissions are requested in one call. RxPermissions then emits a single Boolean
        // that is true only when every requested permission is granted, and a refusal shows the
        // explanatory toast instead.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera app writes the full image to path through EXTRA_OUTPUT, so
                    // onActivityResult reads that file rather than data in the returned Intent.
                    Uri uri = Uri.fromFile(new File(path));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Request code 300 is the value onActivityResult checks before sending the
                    // captured photo.
                    startActivityForResult(intent, 300);
                } else {
                    showToastMsg("发送图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                }
            }
        });

    }

    //----------发送收藏事件-----------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SendCareEvent sendCareEvent) {
        // A type of "0" carries plain text and is sent as a TextMessage. Every other type is
        // treated as an image described by a full-size URL and a thumbnail URL, both downloaded
        // before sending.
        if (sendCareEvent.getType().equals("0")) {
            TextMessage myTextMessage = TextMessage.obtain(sendCareEvent.getContent());
            // The message targets this screen's conversation, whatever conversation the favorite
            // was saved from.
            io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(targetId, conversationType, myTextMessage);
            // The conversation name and the text go in RongIM's push-content and push-data slots.
            // The three callbacks are empty, so this handler does nothing further on success or
            // error.
            RongIM.getInstance().sendMessage(myMessage, targetName, sendCareEvent.getContent(), new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        } else {
            // Both downloads run on a plain worker thread, because an HttpURLConnection request on
            // the main thread raises NetworkOnMainThreadException.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The full image is fetched first. A non-200 status throws
                        // RuntimeException, which jumps to the catch below, so the thumbnail is
                        // not fetched and nothing is sent.
                        URL url = new URL(sendCareEvent.getContent());
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // The six-second limit covers connecting only. No read timeout is set, so
                        // a slow response body keeps this thread busy for as long as it takes.
                        conn.setConnectTimeout(6000);
                        String fileparent;
                        if (conn.getResponseCode() != 200) {
                            conn.disconnect();
                            throw new RuntimeException("请求url失败");
                        } else {
                            InputStream inputStream = conn.getInputStream();
                            fileparent = CommonUtils.getRandomId();
                            // Saved as msgpic<random id>.jpg at the root of external storage. The
                            // thumbnail gets its own random id, so the two files have different
                            // names.
                            File targetFile = new File(Environment.getExternalStorageDirectory() + "/" + "msgpic" + fileparent + ".jpg");
                            CommonUtils.readAsFile(inputStream, targetFile);
                            conn.disconnect();
                        }
                        // The thumbnail is fetched the same way into its own file, and the message
                        // is built only after both files exist.
                        URL thumburl = new URL(sendCareEvent.getThumbContent());
                        HttpURLConnection thumbconn = (HttpURLConnection) thumburl.openConnection();
                        thumbconn.setConnectTimeout(6000);
                        String thumbparent;
                        if (thumbconn.getResponseCode() != 200) {
                            thumbconn.disconnect();
                            throw new RuntimeException("请求url失败");
                        } else {
                            InputStream inputStream = thumbconn.getInputStream();
                            thumbparent = CommonUtils.getRandomId();
                            File targetFile = new File(Environment.getExternalStorageDirectory() + "/" + "msgpic" + thumbparent + ".jpg");
                            CommonUtils.readAsFile(inputStream, targetFile);
                            thumbconn.disconnect();
                        }
                        ImageMessage imgmsgimgmesas = ImageMessage.obtain(
                                Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + "msgpic" + thumbparent + ".jpg"),
                                Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + "msgpic" + fileparent + ".jpg")
                        );
                        io.rong.imlib.model.Message mymessageimage_msg_img = io.rong.imlib.model.Message.obtain(targetId, conversationType, imgmsgimgmesas);
                        // "[图片消息]" is the push text. sendImageMessage uploads the local file as
                        // part of sending, and the empty callbacks report nothing back to this
                        // screen.
                        RongIM.getInstance().sendImageMessage(mymessageimage_msg_img, targetName, "[图片消息]", new RongIMClient.SendImageMessageCallback() {
                            @Override
                            public void onAttached(io.rong.imlib.model.Message message) {

                            }

                            @Override
                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                            }

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {

                            }

                            @Override
                            public void onProgress(io.rong.imlib.model.Message message, int i) {

                            }
                        });
                    } catch (final Exception e) {
                        // The catch runs on the worker thread, so the toast carrying the exception
                        // text is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToastMsg("发送收藏图片失败,请稍后重试：" + e.toString());
                            }
                        });
                    }
                }
            }.start();
        }
    }

    //----------发送个人名片事件-----------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SendProfile sendProfile) {
        // Passes the card details on to findUserById. That method first fetches this
        // conversation's current avatar and then opens the card popup with it.
        findUserById(sendProfile.getToUserAvatar(), sendProfile.getToUserName(), sendProfile.getToUserId(), sendProfile.getToUserNum());
    }

    //----------关闭当前聊天界面事件-----------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(backMsg backMsg) {
        // Any backMsg event closes this screen, whichever conversation it is showing.
        finish();
    }

    //----------备注修改后刷新标题-----------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updatemark updatemark) {
        // A non-empty remark becomes the title directly. An empty remark falls back to fetching
        // the nickname from the server through findUserByIdAdd.
        if (!updatemark.getRemark().equals("")) {
            tvBarTitle.setText(updatemark.getRemark());
        } else {
            findUserByIdAdd();
        }
    }

    //-------------重命名群名称刷新接口-------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpateGroupName upateGroupName) {
        // Only the group this screen shows is affected. The member count comes from the last
        // status reply, so groupMemberNum "12" renders as "(12)".
        if (upateGroupName.getGroupId().equals(targetId)) {
            tvBarTitleGroup.setText(upateGroupName.getGroupName());
            tvBarTitleNum.setText("(" + groupMemberNum + ")");
            tvBarTitle.setVisibility(View.GONE);
            tvBarTitleGroup.setVisibility(View.VISIBLE);
            tvBarTitleNum.setVisibility(View.VISIBLE);
        }
    }

    //----------关闭当前聊天界面事件-----------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishChat finishChat) {
        // Before closing, installs a send listener on the RongIM singleton, so it stays in force
        // after this screen finishes. It keeps the "a26" rule and posts RefreshLocalUserInfo after
        // every send.
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                // For target "a26", when ConfigGlobalView.isCanSendMsg is 1 the send proceeds and
                // the send time is reported. Otherwise the message is stored locally as SENT, an
                // auto reply is requested, and null is returned so RongIM does not transmit it.
                if (message.getTargetId().equals("a26")) {
                    if (ConfigGlobalView.isCanSendMsg == 1) {
                        //提交最后一次发送消息发送时间
                        postLastMsgTime();
                    } else {
                        // Both callbacks request the auto reply, so the reply is asked for whether
                        // or not the local insert succeeded.
                        RongIM.getInstance().insertOutgoingMessage(message.getConversationType(), message.getTargetId(), io.rong.imlib.model.Message.SentStatus.SENT, message.getContent(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                                //同时请求欢迎消息
                                getConsultAutoReplyAdd();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                //同时请求欢迎消息
                                getConsultAutoReplyAdd();
                            }
                        });
                        return null;

                    }
                }
                // Messages to every other target pass through unchanged.
                return message;
            }

            @Override
            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // Posts a refresh for the recipient's stored info whatever error code the send
                // produced.
                RefreshLocalUserInfo refreshLocalUserInfo = new RefreshLocalUserInfo();
                refreshLocalUserInfo.setUserId(message.getTargetId());
                EventBus.getDefault().post(refreshLocalUserInfo);
                return false;
            }
        });

        // finish runs right after the listener swap, so the new listener governs sends from any
        // screen that opens next.
        finish();
    }

    //----------好友或群状态刷新-----------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updateFriState updateFriState) {
        // Private chats recheck the friendship, which also reinstalls the matching send listener.
        // Group chats recheck the group status, and other conversation types do nothing.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            //判断朋友关系
            getUserRel();
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            //判断群状态
            getGroupStatus();
        }
    }

    //----------分享事件成功刷新接口-----------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShareMsgSuccess shareMsgSuccess) {
        // The isDestroyed guard skips the toast when the event arrives after this screen has been
        // torn down.
        if (!isDestroyed()) {
            ToastUtil.showCenterConnerBlackToast(this, 1, "已发送");
        }
    }

    //----------自定义表情事件-----------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SendCustomEmoij sce) {
        // Downloads the custom sticker to local storage and sends it as a GIF image message. The
        // work runs on a new thread because both the HTTP download and the Glide fallback block.
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(sce.getPicUrl());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Ten seconds to connect, compared with six for favorites. No read timeout is
                    // set.
                    conn.setConnectTimeout(10000);
                    String fileparent;
                    if (conn.getResponseCode() != 200) {
                        conn.disconnect();
                        throw new RuntimeException("请求url失败");
                    } else {
                        InputStream inputStream = conn.getInputStream();
                        fileparent = CommonUtils.getRandomId();
                        // Saved as msgpic<random id>, without an extension, in the external cache
                        // dir. Each send of the same sticker therefore writes a separate file.
                        File targetFile = new File(getExternalCacheDir().getAbsolutePath() + "/" + "msgpic" + fileparent);
                        CommonUtils.readAsFile(inputStream, targetFile);
                        conn.disconnect();
                    }
                    GIFMessage gifMessage = GIFMessage.obtain(Uri.parse("file://" + getExternalCacheDir().getAbsolutePath() + "/" + "msgpic" + fileparent));
                    // The sticker id is stored in the message extra. The shop-emoticon grids put
                    // the emoticon type id in the same field.
                    gifMessage.setExtra(sce.getPicId());
                    io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(targetId, conversationType, gifMessage);
                    // "[动画表情]" is the push text. A send error shows its numeric code as a toast,
                    // and an error with a null code shows nothing.
                    RongIM.getInstance().sendImageMessage(myMessage, targetName, "[动画表情]", new RongIMClient.SendImageMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                            if (errorCode != null) {
                                CommonUtils.comToast(ChatActivity.this, "" + errorCode.getValue());
                            }
                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onProgress(io.rong.imlib.model.Message message, int i) {

                        }
                    });
                } catch (final Exception e) {
                    // Only an unknown host triggers the fallback. Every other failure shows a toast.
                    if (e.toString().contains("java.net.UnknownHostException")) {
                        //无法解析主机时改用glide下载，并插入一条发送失败的消息
                        FutureTarget<File> future = Glide.with(ChatActivity.this)
                                .load(sce.getPicUrl())
                                .downloadOnly(500, 500);
                        // Only an unknown host reaches this fallback, which has Glide fetch the
                        // picture within 500 by 500 bounds. FutureTarget.get blocks until the file
                        // is ready, which Glide accepts here because this catch runs on the worker
                        // thread and not the main thread.
                        try {
                            File cacheFile = future.get();
                            Log.e("33", "filepath:" + cacheFile.getAbsolutePath());
                            // The file in Glide's cache is used directly, so no copy is written to
                            // the external cache dir.
                            GIFMessage gifMessage = GIFMessage.obtain(Uri.parse("file://" + cacheFile.getAbsolutePath()));
                            gifMessage.setExtra(sce.getPicId());
                            io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(targetId, conversationType, gifMessage);
                            // The message is inserted locally with FAILED status rather than sent,
                            // so the sticker appears in the conversation as a failed outgoing
                            // message. Execution and interruption errors from Glide are only
                            // logged.
                            RongIM.getInstance().insertOutgoingMessage(conversationType, targetId, io.rong.imlib.model.Message.SentStatus.FAILED, myMessage.getContent(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        } catch (ExecutionException e1) {
                            Log.e("33", "ExecutionException:" + e1.toString());
                        } catch (InterruptedException e1) {
                            Log.e("33", "InterruptedException:" + e1.toString());
                        }
                    } else {
                        // Any exception other than an unknown host is shown to the user with its
                        // text, posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToastMsg("发送表情失败,请稍后重试：" + e.toString());
                            }
                        });
                    }


                }
            }
        }.start();
    }

    //----------邀请好友进群成功后，刷新群状态-----------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(InviteExistGroupSuccess inviteExistGroupSuccess) {
        // A null conversationType also triggers the status check. A known type other than GROUP
        // does nothing.
        if (conversationType != null) {
            if (conversationType == Conversation.ConversationType.GROUP) {
                //判断群状态
                getGroupStatus();
            }
        } else {
            //判断群状态
            getGroupStatus();
        }

    }

    //----------踢出群成员后，必须刷新群状态-----------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RemoveGroupMemberSuccess inviteExistGroupSuccess) {
        // The status request waits 100 ms on the container's post queue, and then follows the same
        // null-type rule as the invite handler.
        groupstatusContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (conversationType != null) {
                    if (conversationType == Conversation.ConversationType.GROUP) {
                        //判断群状态
                        getGroupStatus();
                    }
                } else {
                    //判断群状态
                    getGroupStatus();
                }
            }
        }, 100);
    }


    /**
     * 从Metion页面返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FromMetionPage metionPage) {
        // Only records the return; onResume does the keyboard work once this screen is visible
        // again.
        isFromMetionPage = 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShowChatSoftInput showChatSoftInput) {
        // After 800 ms, reopens the keyboard on the Rong input. When the keyboard already looks
        // open it is hidden and shown again. Otherwise the input first gets focus, and then the
        // same hide-and-show runs.
        groupstatusContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSoftShowing()) {
                    if (rongEditText != null) {
                        CommonUtils.hideSoftInput(ChatActivity.this, rongEditText);
                    }
                    if (rongEditText != null) {
                        CommonUtils.showSoftInputAdd(ChatActivity.this, rongEditText);
                    }
                } else {
                    if (rongEditText != null) {
                        rongEditText.requestFocus();
                    }
                    if (rongEditText != null) {
                        CommonUtils.hideSoftInput(ChatActivity.this, rongEditText);
                    }
                    if (rongEditText != null) {
                        CommonUtils.showSoftInputAdd(ChatActivity.this, rongEditText);
                    } else {
                        // Without an input field, the generic helper opens the keyboard for the
                        // window.
                        CommonUtils.showSoftInput(ChatActivity.this);
                    }
                }
            }
        }, 800);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MoreClickActionHideOrShow hideOrShow) {
        // Type 1 switches the bar to selection mode, with only the cancel button visible. Any
        // other value restores the back and more buttons and hides cancel.
        if (hideOrShow.getType() == 1) {
            tvBarBack.setVisibility(View.GONE);
            chatMore.setVisibility(View.GONE);
            tvBarCancel.setVisibility(View.VISIBLE);
        } else {
            tvBarCancel.setVisibility(View.GONE);
            chatMore.setVisibility(View.VISIBLE);
            tvBarBack.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshConversationFromApp refreshConversationFromApp) {
        // Hides the last-online label that getUserRel shows for pro users.
        tvBarTime.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideChatInputContainer hideChatInputContainer) {
        // Restores the input-bar layout: a full-size container with no bottom margin, the bottom
        // menu hidden and the extension shown. The more button is hidden too, and every view is
        // null-checked before use.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 0);
        if (conversationContainer != null) {
            conversationContainer.setLayoutParams(lp);
        }
        if (chatMore != null) {
            chatMore.setVisibility(View.GONE);
        }
        if (bottommenuContainer != null) {
            bottommenuContainer.setVisibility(View.GONE);
        }
        if (mRongExstion != null) {
            mRongExstion.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshUnreadNumChat refreshUnreadNumChat) {
        // The "a25" target and an empty id leave the badges unchanged.
        if (targetId.equals("a25") || targetId.equals("")) {

        } else {
            int unreadNum = refreshUnreadNumChat.getNum();
            // Counts from 1 to 9 show in the small badge, 10 to 99 in the wide badge, and anything
            // above 99 switches to the third badge. Zero or a negative count hides all three. For
            // example, 42 hides the other two badges and writes "42" into the wide one.
            if (unreadNum > 0) {
                if (unreadNum <= 99) {
                    if (unreadNum < 10) {
                        tvBarMsgnum.setText("" + unreadNum);
                        tvBarMsgnumadd.setVisibility(View.GONE);
                        tvBarMsgnumaddadd.setVisibility(View.GONE);
                        tvBarMsgnum.setVisibility(View.VISIBLE);
                    } else {
                        tvBarMsgnumadd.setVisibility(View.GONE);
                        tvBarMsgnum.setVisibility(View.GONE);
                        tvBarMsgnumaddadd.setText("" + unreadNum);
                        tvBarMsgnumaddadd.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvBarMsgnum.setVisibility(View.GONE);
                    tvBarMsgnumaddadd.setVisibility(View.GONE);
                    tvBarMsgnumadd.setVisibility(View.VISIBLE);
                }
            } else {
                tvBarMsgnum.setVisibility(View.GONE);
                tvBarMsgnumadd.setVisibility(View.GONE);
                tvBarMsgnumaddadd.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 根据布局的变化大小判断输入法是否开启
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        // Compares the decor view's height with the bottom of the visible frame. With a height of
        // 1920 px the limit is 1280, so a visible bottom of 1100 counts as keyboard open and 1900
        // as closed.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //若 ( 屏幕高度* 2/3 > 可见区域底部高度 )  我们就认为输入法弹起
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * No separate data loading happens here; initView performs all setup.
     */
    @Override
    public void initData() {

    }

    @Override
    public void setRes() {
        // Sets the inherited res field to the chat layout. initView expects this layout to hold
        // every bound view, and to have the RongExtension as the conversation view's second child.
        res = R.layout.activity_chat;
    }

    /**
     * Builds the screen in this order: bind views and join EventBus, read the conversation from
     * the Intent data URI, lay out the input area and start loading emoticon tabs, wire the title
     * bar and typing status, and install the default send listener. Last, it queries the
     * relationship or group status, whose reply may replace that listener.
     */
    @Override
    public void initView() {
        // Binding must run first, because every later step touches the bound views.
        ButterKnife.bind(this);
        // The isRegistered check avoids EventBus's exception for registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The loading popup is built once. The bulk-send path shows it before each upload, and
        // postMutiSendMsg dismisses it when the reply arrives.
        loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation)
                .asLoading("正在加载中");
        // getExternalCacheDir returns null when external storage is unavailable, which is why the
        // internal cache dir serves as the fallback.
        if (getExternalCacheDir() != null) {
            path = getExternalCacheDir().getAbsolutePath() + File.separator + "capture.png";
        } else if (getCacheDir() != null) {
            path = getCacheDir().getAbsolutePath() + File.separator + "capture.png";
        }
        // Adds top margin to the title bar for the status bar and lets the immersion helper adjust
        // the layout when the keyboard opens.
        mImmersionBar.titleBarMarginTop(rlChatTitlebar).keyboardEnable(true).init();
        // The conversation comes from the targetId, title and targetAvatar query values of the
        // data URI, and any missing value comes back as null.
        if (getIntent().getData() != null) {
            targetId = getIntent().getData().getQueryParameter("targetId");
            targetName = getIntent().getData().getQueryParameter("title");
            targetAvatar = getIntent().getData().getQueryParameter("targetAvatar");
        }
        // A null title or avatar becomes "", so later string concatenation and comparisons on
        // these fields work.
        if (targetName == null) {
            targetName = "";
        }
        if (targetAvatar == null) {
            targetAvatar = "";
        }
        // The launching Intent must carry a data URI. Its last path segment names the type, so
        // "private" becomes PRIVATE.
        conversationType = Conversation.ConversationType
                .valueOf(getIntent()
                        .getData().getLastPathSegment().toUpperCase(Locale.US));
        // The extension is located by position, so it must stay the conversation layout's second
        // child. The cast throws ClassCastException if a different view type sits there.
        mRongExstion = ((RongExtension) conversation.getChildAt(1));
        if (mRongExstion != null) {
            // Target "a26" gets one of two layouts. With an isFromConsult query value the input
            // shows immediately and the stored reply is requested. Without it, a bottom menu
            // replaces the input until getIsShowChatInput or the consult button restores it.
            if (targetId.equals("a26")) {
                if (getIntent().getData().getQueryParameter("isFromConsult") != null) {
                    //隐藏底部按钮
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.setMargins(0, 0, 0, 0);
                    conversationContainer.setLayoutParams(lp);
                    chatMore.setVisibility(View.VISIBLE);
                    bottommenuContainer.setVisibility(View.GONE);
                    mRongExstion.setVisibility(View.VISIBLE);
                    //这里添加请求留言消息
                    getConsultAutoReply();
                } else {
                    //从客服页面进入
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The 51 dp bottom margin leaves room for the three-button menu under the
                    // message list.
                    lp.setMargins(0, 0, 0, CommonUtils.dp2px(this, 51.0F));
                    conversationContainer.setLayoutParams(lp);
                    mRongExstion.setVisibility(View.GONE);
                    chatMore.setVisibility(View.VISIBLE);
                    bottommenuContainer.setVisibility(View.VISIBLE);
                    //请求底部按钮
                    getBottomMenuBtn();
                    //是否显示底部输入按钮
                    getIsShowChatInput();
                }

            } else {
                // Every other target uses the full-height container with the input visible and no
                // bottom menu.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, 0, 0, 0);
                conversationContainer.setLayoutParams(lp);
                bottommenuContainer.setVisibility(View.GONE);
                mRongExstion.setVisibility(View.VISIBLE);
            }
            // Captured for the keyboard helpers used by the mention and soft-input events and by
            // bulk sending.
            rongEditText = mRongExstion.getInputEditText();
            // Registers this activity for the @Download callbacks below. onPause unregisters, and
            // onResume re-registers through isRegister.
            Aria.download(this).register();
            //获取当前Aria所有下载任务，拿到label，与当前EmoticonTabSet列表进行对比然后做UI更新
            downlist = Aria.download(this).getTaskList();
            // Only the count is logged here; the list stays in downlist for the tab pagers to
            // consult.
            if (downlist != null) {
                Log.e("33", "下载任务数目:" + downlist.size());
            }
            // Reads the cached shop entries off the main thread, then starts one DownloadImageTask
            // per entry to fetch that entry's tab icon.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<ShopEmoticonCache> shopEmoticonCacheList = AppDataBase.getInstance(getApplicationContext()).shopEmoticonCacheDao().getAll();
                    Log.e("33", "shopEmoticonCacheList的数目:" + shopEmoticonCacheList.size());
                    if (shopEmoticonCacheList != null) {
                        if (shopEmoticonCacheList.size() > 0) {
                            for (int i = 0; i < shopEmoticonCacheList.size(); i++) {
                                // The arguments are positional strings: icon URL, type id, archive
                                // URL, tab index and download size. The index is i + 1, so the
                                // first cached entry asks for tab position 1 and the next for 2.
                                new DownloadImageTask().execute(shopEmoticonCacheList.get(i).typeIcon, shopEmoticonCacheList.get(i).typeId + "", shopEmoticonCacheList.get(i).downURl, (i + 1) + "", shopEmoticonCacheList.get(i).downloadSize + "");
                            }
                        }
                    }
                }
            }).start();

        }

        // Private chats with "a25" or "a26" swap the more icon for a home-page icon that opens the
        // user home page. Other private chats open the chat detail screen with the full target id.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            if (targetId.equals("a26") || targetId.equals("a25")) {
                moreImg.setImageResource(R.mipmap.icon_homepage);
                chatMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // substring(1) drops the leading letter, so "a26" opens the home page with
                        // userId "26".
                        startActivity(new Intent(ChatActivity.this, UserHomeActivity.class).putExtra("userId", targetId.substring(1, targetId.length())));
                    }
                });
            } else {
                chatMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(ChatActivity.this, ChatDetailActivity.class).putExtra("targetId", targetId));
                    }
                });
            }

        } else if (conversationType == Conversation.ConversationType.GROUP) {
            // The group details screen opens through a listener that guards against repeated taps,
            // and it receives the group id without its first character.
            chatMore.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    startActivity(new Intent(ChatActivity.this, GroupDetailActivity.class).putExtra("groupId", targetId.substring(1, targetId.length())));
                }
            });
        }
        // Private chats show the single-line title now. Group titles are filled in later by
        // getGroupStatus.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            tvBarTitleGroup.setVisibility(View.GONE);
            tvBarTitleNum.setVisibility(View.GONE);
            tvBarTitle.setText(targetName);
            tvBarTitle.setVisibility(View.VISIBLE);
        }

        // Typing notices are tracked only for private chats. The listener is set on RongIMClient
        // itself, not on this activity.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
                @Override
                public void onTypingStatusChanged(final Conversation.ConversationType type, final String typingTargetId, final Collection<TypingStatus> typingStatusSet) {
                    // Notices from other conversations are ignored by comparing the type and the
                    // id.
                    if (type.equals(Conversation.ConversationType.PRIVATE) && typingTargetId.equals(targetId)) {
                        // A non-empty set means the other side is active, and only its first entry
                        // is examined.
                        if (typingStatusSet.size() > 0) {
                            // The content type is compared with the MessageTag values declared on
                            // TextMessage and VoiceMessage. A text match posts code 1 and a voice
                            // match code 2, and any other type posts nothing.
                            String objectName = typingStatusSet.iterator().next().getTypingContentType();
                            MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                            MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                            if (objectName.equals(textTag.value())) {
                                // 对方正在输入
                                Message msg = new Message();
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            } else if (objectName.equals(voiceTag.value())) {
                                // 对方正在讲话
                                Message msg = new Message();
                                msg.what = 2;
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            //输入状态结束，恢复标题
                            Message msg = new Message();
                            // An empty set ends the typing state, and code 3 restores the
                            // conversation name.
                            msg.what = 3;
                            mHandler.sendMessage(msg);
                        }
                    }
                }

            });
        }

        // Unless the chat came from the consult entry, a targetAvatar query value opens
        // SendProfilePopup at once. The popup is filled from the URI's title and to-user fields.
        if (getIntent().getData().getQueryParameter("isFromConsult") == null) {
            if (getIntent().getData().getQueryParameter("targetAvatar") != null) {
                SendProfilePopup dialog;
                // The popup receives the target id without its first character and a trailing
                // integer argument of 1, while findUserById passes 0 in the same position.
                new XPopup.Builder(this).asCustom(dialog = new SendProfilePopup(
                        this, getIntent().getData().getQueryParameter("targetId").substring(1, getIntent().getData().getQueryParameter("targetId").length()),
                        getIntent().getData().getQueryParameter("targetAvatar"),
                        getIntent().getData().getQueryParameter("title"),
                        getIntent().getData().getQueryParameter("toUserAvatar"),
                        getIntent().getData().getQueryParameter("toUserNum"),
                        getIntent().getData().getQueryParameter("toUserName"),
                        getIntent().getData().getQueryParameter("toUserId"), 1, conversationType
                )).show();
            }
        }

        //群发消息部分
        if (getIntent().getData().getQueryParameter("mutiSendNum") != null) {
            // A mutiSendNum query value turns this screen into bulk-send mode with a fixed title.
            // The recipient ids and names are read from the URI into toUserIds and toUserNames.
            tvBarTitle.setText("群发消息");
            String toUserNum = getIntent().getData().getQueryParameter("mutiSendNum");
            toUserIds = getIntent().getData().getQueryParameter("mutiSendUserIds");
            toUserNames = getIntent().getData().getQueryParameter("mutiSendUserNames");
            // The recipient banner appears only for a numeric count above zero. For example, "3"
            // shows "您将发送给3位朋友：" followed by the name list.
            if (CommonUtils.isNumeric(toUserNum) && Integer.parseInt(toUserNum) > 0) {
                mutisendFrinum.setText("您将发送给" + toUserNum + "位朋友：");
                mutisendFriname.setText(toUserNames);
                if (mutisendTocontainer != null) {
                    if (conversationContainer != null) {
                        // Attaches the layout listener that shortens long name lists while the
                        // keyboard is open. It is attached only when both containers were bound.
                        buttonBeyondKeyboardLayout(mutisendTocontainer, conversationContainer);
                        mutisendTocontainer.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Bulk mode hides the more button, and every other mode shows it.
            chatMore.setVisibility(View.GONE);
        } else {
            chatMore.setVisibility(View.VISIBLE);
        }
        //发送消息
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            // Default send listener installed for every conversation. getUserRel, getGroupStatus
            // and Event(FinishChat) may replace it later. onSend applies the same "a26" rule as
            // the FinishChat listener.
            @Override
            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                if (message.getTargetId().equals("a26")) {//判断如是自动会话，需要预处理
                    if (ConfigGlobalView.isCanSendMsg == 1) {
                        //提交最后一次发送消息发送时间
                        postLastMsgTime();
                    } else {
                        RongIM.getInstance().insertOutgoingMessage(message.getConversationType(), message.getTargetId(), io.rong.imlib.model.Message.SentStatus.SENT, message.getContent(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                                //同时请求欢迎消息
                                getConsultAutoReplyAdd();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                //同时请求欢迎消息
                                getConsultAutoReplyAdd();
                            }
                        });
                        // Returning null cancels the real send, so the locally inserted copy is
                        // the only record the user sees.
                        return null;
                    }
                }
                return message;
            }

            // onSent acts only on target "a25". There the message has already gone through RongIM,
            // and its content is converted and posted to the bulk-send API as well.
            @Override
            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                if (message.getTargetId().equals("a25")) {
                    //判断网络
                    if (CommonUtils.isNetworkAvailableAdd(ChatActivity.this)) {
                        // Object names pick the content kind. "RC:TxtMsg" is posted as type 1
                        // text, "RC:ImgMsg" as type 2 image, and "RC:VcMsg" as type 3 voice. Any
                        // other kind is not posted.
                        if (message.getObjectName().equals("RC:TxtMsg")) {//文本消息
                            TextMessage textMessage = (TextMessage) message.getContent();
                            loadingPopup.show();
                            postMutiSendMsg(1, textMessage.getContent(), "", message);
                        } else if (message.getObjectName().equals("RC:ImgMsg")) {//图片消息
                            ImageMessage imageMessage = (ImageMessage) message.getContent();
                            // Image sources are tried in order: inline base64, then the local URI,
                            // then the remote URI. The first one that yields data is posted, and
                            // the early returns skip the rest.
                            if (imageMessage.getBase64() != null && !imageMessage.getBase64().equals("")) {
                                loadingPopup.show();
                                postMutiSendMsg(2, "data:image/png;base64," + imageMessage.getBase64(), "", message);
                                return false;
                            }
                            if (imageMessage.getLocalUri() != null && !imageMessage.getLocalUri().toString().equals("")) {
                                String img_base64 = imageMessage.getLocalUri().toString();
                                // A local URI containing "file:" is read from disk and encoded.
                                // Any other local string goes through the bitmap helper instead.
                                if (img_base64.contains("file:")) {
                                    //需要进行文件格式转base64
                                    img_base64 = CommonUtils.fileUriToBase64(ChatActivity.this, imageMessage.getLocalUri());
                                } else {
                                    img_base64 = CommonUtils.bitmapToStringCommon(imageMessage.getLocalUri().toString());
                                }
                                // A null encoding falls through to the remote-URI attempt below.
                                if (img_base64 != null) {
                                    loadingPopup.show();
                                    postMutiSendMsg(2, "data:image/png;base64," + img_base64, "", message);
                                    return false;
                                }
                            }
                            // Fetching a remote image is network work, so it runs on its own
                            // thread. That thread shows the loader and posts the result back
                            // through runOnUiThread.
                            if (imageMessage.getRemoteUri() != null && !imageMessage.getRemoteUri().toString().equals("")) {
                                //需要进行文件格式转base64
                                Thread thread = new Thread(new Runnable() {
                                    public void run() {
                                        Looper.prepare();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingPopup.show();
                                            }
                                        });
                                        final String base64 = CommonUtils.remoteUrlToBase64(imageMessage.getRemoteUri().toString());
                                        // A null download result posts nothing to the bulk-send
                                        // API.
                                        if (base64 != null) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    postMutiSendMsg(2, "data:image/png;base64," + base64, "", message);
                                                }
                                            });
                                        }
                                        Looper.myLooper().quitSafely();
                                        Looper.loop();
                                    }
                                });
                                thread.start();
                            }

                        } else if (message.getObjectName().equals("RC:VcMsg")) {//语音消息
                            // Voice content is posted as base64, with the duration in the extra
                            // string; a 5-second clip sends "5".
                            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                            if (voiceMessage.getBase64() != null && !voiceMessage.getBase64().equals("")) {
                                loadingPopup.show();
                                postMutiSendMsg(3, voiceMessage.getBase64(), "" + voiceMessage.getDuration(), message);

                            } else {
                                // Without inline base64, the voice file at its URI is encoded
                                // instead. A null URI, an empty URI or a failed encoding posts
                                // nothing.
                                if (voiceMessage.getUri() != null) {
                                    if (!voiceMessage.getUri().toString().equals("")) {
                                        String voice_base64 = CommonUtils.fileUriToBase64(ChatActivity.this, voiceMessage.getUri());
                                        if (voice_base64 != null) {
                                            loadingPopup.show();
                                            postMutiSendMsg(3, voice_base64, "" + voiceMessage.getDuration(), message);
                                        }
                                    }
                                }
                            }

                        }
                    } else {
                        // The toast targets AppManager's current activity, which may not be this
                        // screen.
                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "网络已断开~");
                    }


                }


                return false;
            }
        });

        // Private chats other than "a25" load the relationship. Groups load their status and route
        // @ mentions to the custom member picker.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            //判断朋友关系
            if (!targetId.equals("a25")) {
                getUserRel();
            }
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            //判断群状态
            getGroupStatus();
            IMentionedInputListener mentionedInputListener = new IMentionedInputListener() {
                @Override
                public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                    // Returning true marks the mention input as handled by this listener. The
                    // picker receives the group id without its first character.
                    startActivity(new Intent(ChatActivity.this, MemberMentionedActivityCustom.class).putExtra("groupid", targetId.substring(1, targetId.length())));
                    return true;
                }
            };
            // RongMentionManager holds this listener globally, so it also covers mentions typed in
            // group chats opened after this one.
            RongMentionManager.getInstance().setMentionedInputListener(mentionedInputListener);
        }

        // Back only finishes the activity; nothing is saved first.
        tvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Cancel posts ResetClickAction. The title bar itself returns to normal when a
        // MoreClickActionHideOrShow event with a type other than 1 arrives.
        tvBarCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //恢复当前聊天窗口界面的语音或文字消息操作
                EventBus.getDefault().post(new ResetClickAction());
            }
        });
        // The consult button switches from the bottom menu to the input bar, using the same layout
        // as the isFromConsult entry, and requests the stored reply.
        bottommenuConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏底部按钮
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, 0, 0, 0);
                conversationContainer.setLayoutParams(lp);
                chatMore.setVisibility(View.VISIBLE);
                bottommenuContainer.setVisibility(View.GONE);
                mRongExstion.setVisibility(View.VISIBLE);
                //这里添加请求留言消息
                getConsultAutoReply();
            }
        });
        // The phone button only requests the contact data, and the reply is logged.
        bottommenuPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getConsultPhone();

            }
        });
        // The advice button opens the feedback screen.
        bottommenuAdvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ChatActivity.this, FeedBackActivity.class));
            }
        });
        // For targets other than "a25", the unread count across private and group chats is loaded
        // 500 ms after setup and drives the badges.
        if (!targetId.equals("a25")) {

            //判断消息未读
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer count) {
                            // Uses the same thresholds as Event(RefreshUnreadNumChat). A count of
                            // 7 goes in the small badge, 56 in the wide one, and 150 switches to
                            // the over-99 badge. Errors leave the badges as they are.
                            if (count > 0) {
                                if (count <= 99) {
                                    if (count < 10) {
                                        tvBarMsgnum.setText("" + count);
                                        tvBarMsgnumadd.setVisibility(View.GONE);
                                        tvBarMsgnumaddadd.setVisibility(View.GONE);
                                        tvBarMsgnum.setVisibility(View.VISIBLE);
                                    } else {
                                        tvBarMsgnumadd.setVisibility(View.GONE);
                                        tvBarMsgnum.setVisibility(View.GONE);
                                        tvBarMsgnumaddadd.setText("" + count);
                                        tvBarMsgnumaddadd.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    tvBarMsgnum.setVisibility(View.GONE);
                                    tvBarMsgnumaddadd.setVisibility(View.GONE);
                                    tvBarMsgnumadd.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvBarMsgnum.setVisibility(View.GONE);
                                tvBarMsgnumadd.setVisibility(View.GONE);
                                tvBarMsgnumaddadd.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
                }
            }, 500);
        }

    }

    //定义Aria下载框架回调，通过回调获取下载任务当前信息进行更新下载进度以及下载列表完成显示表情列表
    @Download.onTaskRunning
    void running(DownloadTask task) {
        // Aria calls this while a download progresses. The task's extend field carries the
        // emoticon type id set when the download was created.
        Log.e("33", "下载中:" + task.getFilePath() + "   getKey:" + task.getKey() + "   getTaskName:" + task.getTaskName() + "    getCurrentProgress:" + task.getCurrentProgress() + "   getPercent:" + task.getPercent());
        try {
            if (mRongExstion != null) {
                if (task.getExtendField() != null) {
                    // The id is parsed only when it is numeric. For a type id with no tab views in
                    // the maps, get returns null, and the empty catch swallows the resulting
                    // exception.
                    if (CommonUtils.isNumeric(task.getExtendField())) {
                        shopmoticon_progressList.get(Integer.parseInt(task.getExtendField())).setProgress(task.getPercent());
                        shopmoticon_titleList.get(Integer.parseInt(task.getExtendField())).setText(task.getPercent() + "%");
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * When a download completes, marks the tab's progress 100 and unzips the archive into
     * emoijtype<type id>. One second after unzipping it reads the unpacked pictures, stores them,
     * and shows them in that tab's grid.
     */
    @Download.onTaskComplete
    void taskComplete(final DownloadTask task) {
        Log.e("33", "下载完成:" + task.getFilePath() + "   getKey:" + task.getKey() + "   getTaskName:" + task.getTaskName() + "    getCurrentProgress:" + task.getCurrentProgress() + "   getPercent:" + task.getPercent());
        try {
            if (mRongExstion != null) {
                if (task.getExtendField() != null) {
                    // Every map lookup here is null-checked, so a finished task whose tab is not
                    // on this screen skips the UI update and still unpacks.
                    if (CommonUtils.isNumeric(task.getExtendField())) {
                        if (shopmoticon_progressList != null) {
                            if (shopmoticon_progressList.size() > 0) {
                                if (shopmoticon_progressList.get(Integer.parseInt(task.getExtendField())) != null) {
                                    shopmoticon_progressList.get(Integer.parseInt(task.getExtendField())).setProgress(100);
                                }
                            }
                        }
                        if (shopmoticon_titleList != null) {
                            if (shopmoticon_titleList.size() > 0) {
                                if (shopmoticon_titleList.get(Integer.parseInt(task.getExtendField())) != null) {
                                    shopmoticon_titleList.get(Integer.parseInt(task.getExtendField())).setText("100%");
                                }
                            }
                        }
                    }
                }
            }

            // Unpacks into the per-type folder under yujian/achat/emoijpic on external storage,
            // the same folder the tab pagers inspect.
            ZipManager.unzip(task.getFilePath()
                    , Environment.getExternalStorageDirectory().getAbsolutePath() + "/yujian/achat/emoijpic/emoijtype" + task.getExtendField()
                    , new IZipCallback() {
                        @Override
                        public void onStart() {
                            Log.e("33", "开始解压");
                        }

                        @Override
                        public void onProgress(int percentDone) {
                            Log.e("33", "解压进度:" + percentDone);
                        }

                        // This callback runs whether or not the unzip succeeded; success is only
                        // logged.
                        @Override
                        public void onFinish(boolean success) {
                            Log.e("33", "解压完成:" + success);
                            // The folder is scanned one second later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (task.getExtendField() != null) {
                                        if (CommonUtils.isNumeric(task.getExtendField())) {
                                            final int typeId = Integer.parseInt(task.getExtendField());
                                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yujian/achat/emoijpic/emoijtype" + task.getExtendField());
                                            // The archive is expected to unpack into a single
                                            // folder that holds the pictures. Only the first entry
                                            // of emoijtype<id> is read, and it must be a
                                            // directory. So emoijtype7/pack/a.gif is found, but
                                            // pictures placed directly in emoijtype7 are not.
                                            if (file.exists()) {//文件目录存在
                                                if (file.isDirectory() && file.listFiles().length > 0) {
                                                    File childfile = file.listFiles()[0];
                                                    if (childfile.exists()) {
                                                        if (childfile.isDirectory()) {
                                                            final List<DownloadEmoticonCache> downloadEmoticonCacheList = new ArrayList<>();
                                                            final List<ShopEmoticonPic> shopEmoticonPicArrayList = new ArrayList<>();
                                                            Log.e("33", "表情文件数目:" + childfile.listFiles().length);
                                                            for (int i = 0; i < Objects.requireNonNull(childfile.listFiles()).length; i++) {
                                                                // Nested folders are skipped. Each plain file
                                                                // becomes one database row and one grid item, both
                                                                // keyed by type id and holding the absolute path.
                                                                if (!Objects.requireNonNull(childfile.listFiles())[i].isDirectory()) {
                                                                    DownloadEmoticonCache downloadEmoticonCache = new DownloadEmoticonCache();
                                                                    downloadEmoticonCache.typeId = typeId;
                                                                    downloadEmoticonCache.emoijUrl = Objects.requireNonNull(childfile.listFiles())[i].getAbsolutePath();
                                                                    downloadEmoticonCacheList.add(downloadEmoticonCache);
                                                                    ShopEmoticonPic shopEmoticonPic = new ShopEmoticonPic();
                                                                    shopEmoticonPic.setTypeId(typeId);
                                                                    shopEmoticonPic.setEmoijUrl(Objects.requireNonNull(childfile.listFiles())[i].getAbsolutePath());
                                                                    shopEmoticonPicArrayList.add(shopEmoticonPic);
                                                                }
                                                            }
                                                            Log.e("33", "downloadEmoticonCacheList数目:" + downloadEmoticonCacheList.size());
                                                            // An empty folder stores nothing and leaves the tab
                                                            // unchanged.
                                                            if (downloadEmoticonCacheList.size() > 0) {
                                                                new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // Database work runs on its own thread. Old rows for
                                                                        // this type id are deleted before the new ones are
                                                                        // inserted, so a repeated download replaces the list
                                                                        // instead of duplicating it.
                                                                        AppDataBase.getInstance(getApplicationContext()).downloadEmoticonCacheDao().deleteById(typeId);
                                                                        AppDataBase.getInstance(getApplicationContext()).downloadEmoticonCacheDao().insertAll(downloadEmoticonCacheList);
                                                                        //更新已下载完成的时间
                                                                        AppDataBase.getInstance(getApplicationContext()).shopEmoticonCacheDao().updateDownLoadState(System.currentTimeMillis(), typeId);
                                                                        //更新已下载表情的状态，方便在商店页面处理显示已有和下载的区别
                                                                        AppDataBase.getInstance(getApplicationContext()).shopEmoticonCacheDao().updateDownLoadState(typeId);
                                                                        // The grid is built on the UI thread after the rows
                                                                        // are written.
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                if (mRongExstion != null) {
                                                                                    if (task.getExtendField() != null) {
                                                                                        if (CommonUtils.isNumeric(task.getExtendField())) {
                                                                                            // A fresh adapter over the scanned pictures, with
                                                                                            // stable ids enabled.
                                                                                            ShopEmoticonAdapter sea = new ShopEmoticonAdapter(R.layout.item_single_emoticon, shopEmoticonPicArrayList);
                                                                                            sea.setHasStableIds(true);
                                                                                            if (rv_shopmoticonList != null) {
                                                                                                if (rv_shopmoticonList.size() > 0) {
                                                                                                    if (rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())) != null) {
                                                                                                        rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())).setHasFixedSize(true);
                                                                                                        // Lays the pictures out four per row.
                                                                                                        rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())).setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                                                                                                        // An existing item decoration means the grid was
                                                                                                        // already set up, by its tab pager or by an earlier
                                                                                                        // completion. The flag prevents stacking a second
                                                                                                        // spacing decoration and a second preview touch
                                                                                                        // listener.
                                                                                                        final boolean gridBuilt = rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())).getItemDecorationCount() > 0;
                                                                                                        if (!gridBuilt) {
                                                                                                            rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())).addItemDecoration(new SpaceItemDecoration(20));
                                                                                                        }
                                                                                                        // Turning off change animations stops items from
                                                                                                        // cross-fading when they are rebound.
                                                                                                        if (rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())).getItemAnimator() != null) {
                                                                                                            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())).getItemAnimator();
                                                                                                            if (itemAnimator != null) {
                                                                                                                itemAnimator.setSupportsChangeAnimations(false);
                                                                                                            }
                                                                                                        }
                                                                                                        rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())).setAdapter(sea);
                                                                                                        sea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                                                                                                        sea.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                                                                            @Override
                                                                                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                                                                                // A tap sends the picture as a GIF message with the
                                                                                                                // type id in the extra. Entries with a null or empty
                                                                                                                // path are ignored.
                                                                                                                ShopEmoticonPic imgPic = (ShopEmoticonPic) adapter.getItem(position);
                                                                                                                if (imgPic != null) {
                                                                                                                    if (imgPic.getEmoijUrl() != null) {
                                                                                                                        if (!imgPic.getEmoijUrl().equals("")) {
                                                                                                                            // When ConfigGlobalView.isCanSend is false, the tap
                                                                                                                            // only sets it back to true and sends nothing, so
                                                                                                                            // the following tap sends.
                                                                                                                            if (ConfigGlobalView.isCanSend) {
                                                                                                                                GIFMessage gifMessage = GIFMessage.obtain(Uri.parse("file://" + imgPic.getEmoijUrl()));
                                                                                                                                gifMessage.setExtra("" + imgPic.getTypeId());
                                                                                                                                io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(targetId, conversationType, gifMessage);
                                                                                                                                RongIM.getInstance().sendImageMessage(myMessage, targetName, "[动画表情]", new RongIMClient.SendImageMessageCallback() {
                                                                                                                                    @Override
                                                                                                                                    public void onAttached(io.rong.imlib.model.Message message) {

                                                                                                                                    }

                                                                                                                                    @Override
                                                                                                                                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                                                                                                                        if (errorCode != null) {
                                                                                                                                            CommonUtils.comToast(ChatActivity.this, "" + errorCode.getValue());
                                                                                                                                        }
                                                                                                                                    }

                                                                                                                                    @Override
                                                                                                                                    public void onSuccess(io.rong.imlib.model.Message message) {

                                                                                                                                    }

                                                                                                                                    @Override
                                                                                                                                    public void onProgress(io.rong.imlib.model.Message message, int i) {

                                                                                                                                    }
                                                                                                                                });

                                                                                                                            } else {
                                                                                                                                ConfigGlobalView.isCanSend = true;
                                                                                                                            }

                                                                                                                        }
                                                                                                                    }
                                                                                                                }

                                                                                                            }
                                                                                                        });
                                                                                                        // The preview listener is attached only on first
                                                                                                        // setup, for the same reason as the decoration.
                                                                                                        if (!gridBuilt) {
                                                                                                        rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())).addOnItemTouchListener(new SimpleMovePreviewListener(rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())), new OnMovePreviewListener() {
                                                                                                            @Override
                                                                                                            public void onPreview(View view, int position) {
                                                                                                                //禁止父容器拦截事件，解决图片预览显示时不能滑动切换Fragment的问题
                                                                                                                ViewPager viewByIdAdd = (ViewPager) findViewById(R.id.rc_view_pager);
                                                                                                                // While a preview shows, the ViewPager that hosts
                                                                                                                // the tabs is told not to intercept touches, so
                                                                                                                // dragging across the grid moves the preview instead
                                                                                                                // of swiping to another tab.
                                                                                                                if (viewByIdAdd != null) {
                                                                                                                    viewByIdAdd.requestDisallowInterceptTouchEvent(true);
                                                                                                                }
                                                                                                                // The item comes from whichever adapter is currently
                                                                                                                // set on the grid, which can be newer than the one
                                                                                                                // in place when the listener was attached.
                                                                                                                ShopEmoticonPic imgPic = ((ShopEmoticonAdapter) rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())).getAdapter()).getData().get(position);
                                                                                                                if (!imgPic.getEmoijUrl().equals("")) {
                                                                                                                    // temp_emoij_selectbg holds the highlighted
                                                                                                                    // background of the last previewed item across all
                                                                                                                    // tabs. It is hidden before the new item's
                                                                                                                    // background is shown, so only one highlight is
                                                                                                                    // visible at a time.
                                                                                                                    if (temp_emoij_selectbg != null) {
                                                                                                                        temp_emoij_selectbg.setVisibility(View.GONE);
                                                                                                                    }
                                                                                                                    temp_emoij_selectbg = ((ShopEmoticonAdapter) rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())).getAdapter()).getViewByPosition(rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())), position, R.id.emoij_selectbg);
                                                                                                                    if (temp_emoij_selectbg != null) {
                                                                                                                        temp_emoij_selectbg.setVisibility(View.VISIBLE);
                                                                                                                    }
                                                                                                                    // A single global preview popup lives in
                                                                                                                    // ConfigGlobalView. Any previous popup is dismissed
                                                                                                                    // before a new one opens above the touched cell,
                                                                                                                    // offset by 11.
                                                                                                                    if (ConfigGlobalView.popupView != null) {
                                                                                                                        ConfigGlobalView.popupView.dismiss();
                                                                                                                    }
                                                                                                                    ConfigGlobalView.popupView = new XPopup.Builder(AppManager.AppManager
                                                                                                                            .currentActivity()).popupAnimation(PopupAnimation.NoAnimation).isCenterHorizontal(true).popupPosition(PopupPosition.Top).atView(view).offsetY(11).hasShadowBg(false)
                                                                                                                            .asCustom(new CustomAttachEmoijPopup(AppManager.AppManager.currentActivity(), imgPic.getEmoijUrl(), null))
                                                                                                                            .show();
                                                                                                                }


                                                                                                            }

                                                                                                            @Override
                                                                                                            public void onCancelPreview() {
                                                                                                                Log.e("33", "取消预览");
                                                                                                                // Ending the preview hides both the highlight and
                                                                                                                // the popup.
                                                                                                                if (temp_emoij_selectbg != null) {
                                                                                                                    temp_emoij_selectbg.setVisibility(View.GONE);
                                                                                                                }
                                                                                                                if (ConfigGlobalView.popupView != null) {
                                                                                                                    ConfigGlobalView.popupView.dismiss();
                                                                                                                }
                                                                                                            }
                                                                                                        }));
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // Switches the tab from its download state to its
                                                                                            // grid state: thumbnail, progress bar and label are
                                                                                            // hidden, and the grid is shown.
                                                                                            if (shopmoticon_progressList != null) {
                                                                                                if (shopmoticon_progressList.size() > 0) {
                                                                                                    if (shopmoticon_progressList.get(Integer.parseInt(task.getExtendField())) != null) {
                                                                                                        shopmoticon_progressList.get(Integer.parseInt(task.getExtendField())).setProgress(100);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            if (shopmoticon_thumbList != null) {
                                                                                                if (shopmoticon_thumbList.size() > 0) {
                                                                                                    if (shopmoticon_thumbList.get(Integer.parseInt(task.getExtendField())) != null) {
                                                                                                        shopmoticon_thumbList.get(Integer.parseInt(task.getExtendField())).setVisibility(View.GONE);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            if (shopmoticon_progressList != null) {
                                                                                                if (shopmoticon_progressList.size() > 0) {
                                                                                                    if (shopmoticon_progressList.get(Integer.parseInt(task.getExtendField())) != null) {
                                                                                                        shopmoticon_progressList.get(Integer.parseInt(task.getExtendField())).setVisibility(View.GONE);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            if (shopmoticon_titleList != null) {
                                                                                                if (shopmoticon_titleList.size() > 0) {
                                                                                                    if (shopmoticon_titleList.get(Integer.parseInt(task.getExtendField())) != null) {
                                                                                                        shopmoticon_titleList.get(Integer.parseInt(task.getExtendField())).setVisibility(View.GONE);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            if (rv_shopmoticonList != null) {
                                                                                                if (rv_shopmoticonList.size() > 0) {
                                                                                                    if (rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())) != null) {
                                                                                                        rv_shopmoticonList.get(Integer.parseInt(task.getExtendField())).setVisibility(View.VISIBLE);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                }).start();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }, 1000);


                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * Loads an emoticon tab icon in the background, then on the main thread adds a RongExtension
     * tab. The tab's pager shows either download controls or the stored pictures. The parameters
     * are the icon URL, type id, archive URL, tab index and size text.
     */
    private class DownloadImageTask extends AsyncTask<String, com.lzy.okgo.model.Progress, Drawable> {
        /**
         * These fields are set in doInBackground and read later by onPostExecute and the tab
         * callbacks, and each task instance serves one shop entry.
         */
        private int typeId = 0;
        private String downloadSize = "0.00";
        private String emoijUrl = "";
        /**
         * Insert position in the emoticon tab bar, which defaults to 1 when the parameter is not
         * numeric.
         */
        private int indexposi = 1;
        private int downloadState = -1;

        @Override
        protected Drawable doInBackground(String... param) {
            // A non-numeric type id leaves typeId at 0.
            if (CommonUtils.isNumeric(param[1])) {
                typeId = Integer.parseInt(param[1]);
            }
            emoijUrl = param[2];
            if (CommonUtils.isNumeric(param[3])) {
                indexposi = Integer.parseInt(param[3]);
            }
            downloadSize = param[4];
            // The returned drawable becomes the tab icon.
            return CommonUtils.getDrawableGlide(ChatActivity.this, param[0]);
        }

        @Override
        protected void onPostExecute(final Drawable result) {
            // A failed icon load adds no tab at all.
            if (result == null) {
                return;
            }
            if (mRongExstion != null) {
                // The tab icon is the downloaded drawable, and onTableSelected does nothing.
                IEmoticonTab tab3 = new IEmoticonTab() {
                    @Override
                    public Drawable obtainTabDrawable(Context context) {
                        return result;
                    }

                    @Override
                    public View obtainTabPager(Context context) {
                        // Each call inflates a fresh pager and overwrites this type id's entries
                        // in the four view maps, so the Aria callbacks always act on the newest
                        // pager.
                        final View shopemoticonView = LayoutInflater.from(context).inflate(R.layout.item_shopemoticon_layout, null);
                        final ImageView shopmoticon_thumb = (ImageView) shopemoticonView.findViewById(R.id.shopmoticon_thumb);
                        final TextView shopmoticon_downbtn = (TextView) shopemoticonView.findViewById(R.id.shopmoticon_downbtn);
                        final ProgressBar shopmoticon_progress = (ProgressBar) shopemoticonView.findViewById(R.id.shopmoticon_progress);
                        final TextView shopmoticon_title = (TextView) shopemoticonView.findViewById(R.id.shopmoticon_title);
                        final RecyclerView rv_shopmoticon = (RecyclerView) shopemoticonView.findViewById(R.id.rv_shopmoticon);
                        shopmoticon_thumbList.put(typeId, shopmoticon_thumb);
                        shopmoticon_progressList.put(typeId, shopmoticon_progress);
                        shopmoticon_titleList.put(typeId, shopmoticon_title);
                        rv_shopmoticonList.put(typeId, rv_shopmoticon);
                        RequestBuilder<Drawable> builder = Glide.with(context)
                                .load(result);
                        // The thumbnail shows the same drawable through Glide, with memory and
                        // disk caching enabled.
                        builder.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(shopmoticon_thumb);
                        // The button label carries the size in megabytes, so "2.35" gives
                        // "获取表情(2.35M)".
                        shopmoticon_downbtn.setText("获取表情(" + downloadSize + "M)");
                        //检查任务是否会在下载列表中
                        if (downlist != null) {
                            // Each Aria task whose URL equals this tab's archive URL is checked. A
                            // running one shows its progress, and the early return skips the
                            // database check below.
                            for (int i = 0; i < downlist.size(); i++) {
                                if (downlist.get(i).getUrl().equals(emoijUrl)) {
                                    Log.e("33", "downlist state:" + downlist.get(i).getState());
                                    if ((downlist.get(i).getState()) == IEntity.STATE_RUNNING) {
                                        shopmoticon_downbtn.setVisibility(View.GONE);
                                        shopmoticon_progress.setProgress(downlist.get(i).getPercent());
                                        shopmoticon_title.setText(downlist.get(i).getPercent() + "%");
                                        shopmoticon_thumb.setVisibility(View.VISIBLE);
                                        shopmoticon_progress.setVisibility(View.VISIBLE);
                                        shopmoticon_title.setVisibility(View.VISIBLE);
                                        return shopemoticonView;
                                    } else if (downlist.get(i).getState() == IEntity.STATE_COMPLETE) {
                                        // A completed task only records downloadState = 1 and
                                        // leaves the database lookup below to decide what to show.
                                        downloadState = 1;
                                    }
                                }
                            }
                        }
                        // Database and file checks run off the main thread, and every view change
                        // is posted back through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Stored pictures for this type id. An empty list shows the
                                // thumbnail and the download button.
                                List<DownloadEmoticonCache> downloadEmoticonCacheList = AppDataBase.getInstance(getApplicationContext()).downloadEmoticonCacheDao().getByTypeId(typeId);
                                Log.e("33", "downloadEmoticonCacheList的数目:" + downloadEmoticonCacheList.size());
                                if (downloadEmoticonCacheList != null) {
                                    if (downloadEmoticonCacheList.size() > 0) {
                                        // When rows exist, the unpacked folder is checked against
                                        // them before the grid is built.
                                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yujian/achat/emoijpic/emoijtype" + typeId);
                                        if (file.exists()) {//文件目录存在
                                            if (file.isDirectory() && file.listFiles().length > 0) {//文件数量与数据库不一致时重新下载
                                                File childfile = file.listFiles()[0];
                                                if (childfile.exists()) {
                                                    if (childfile.isDirectory()) {
                                                        Log.e("33", "读取已有表情文件数目:" + childfile.listFiles().length);
                                                        // A first folder with no files shows the download
                                                        // button and stops without building a grid.
                                                        if (childfile.listFiles().length == 0) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    rv_shopmoticon.setVisibility(View.GONE);
                                                                    shopmoticon_progress.setVisibility(View.GONE);
                                                                    shopmoticon_title.setVisibility(View.GONE);
                                                                    shopmoticon_thumb.setVisibility(View.VISIBLE);
                                                                    shopmoticon_downbtn.setVisibility(View.VISIBLE);
                                                                }
                                                            });
                                                            //说明下载目录下该表情文件夹为空，应该重新下载该表情包
                                                            return;
                                                        }
                                                        // A file count that differs from the row count
                                                        // starts a new Aria download in the background,
                                                        // while the grid below is still built from the
                                                        // stored rows. For example, 24 rows against 20 files
                                                        // triggers it.
                                                        if (childfile.listFiles().length != downloadEmoticonCacheList.size()) {
                                                            Aria.download(ChatActivity.this.getApplication())
                                                                    .load(emoijUrl)     //读取下载地址
                                                                    .setExtendField("" + typeId)//记录表情类型id
                                                                    .setFilePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yujian/achat/emoijzip/" + CommonUtils.getRandomId() + ".zip")//设置文件保存的完整路径
                                                                    .create();   //创建并启动下载
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Grid items come from the database rows, not from a
                                        // folder listing.
                                        final List<ShopEmoticonPic> shopEmoticonPicArrayList = new ArrayList<>();
                                        for (int i = 0; i < downloadEmoticonCacheList.size(); i++) {
                                            ShopEmoticonPic temshopEmoticonPic = new ShopEmoticonPic();
                                            temshopEmoticonPic.setTypeId(downloadEmoticonCacheList.get(i).typeId);
                                            temshopEmoticonPic.setEmoijUrl(downloadEmoticonCacheList.get(i).emoijUrl);
                                            shopEmoticonPicArrayList.add(temshopEmoticonPic);
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                final ShopEmoticonAdapter sea = new ShopEmoticonAdapter(R.layout.item_single_emoticon, shopEmoticonPicArrayList);
                                                sea.setHasStableIds(true);
                                                if (rv_shopmoticon != null) {
                                                    rv_shopmoticon.setHasFixedSize(true);
                                                    rv_shopmoticon.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                                                    // Spaces the grid cells 20 apart.
                                                    rv_shopmoticon.addItemDecoration(new SpaceItemDecoration(20));
                                                    if (rv_shopmoticon.getItemAnimator() != null) {
                                                        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv_shopmoticon.getItemAnimator();
                                                        if (itemAnimator != null) {
                                                            itemAnimator.setSupportsChangeAnimations(false);
                                                        }
                                                    }
                                                    rv_shopmoticon.setAdapter(sea);
                                                    sea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                                                    sea.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                            ShopEmoticonPic imgPic = (ShopEmoticonPic) adapter.getItem(position);
                                                            if (imgPic != null) {
                                                                if (imgPic.getEmoijUrl() != null) {
                                                                    if (!imgPic.getEmoijUrl().equals("")) {
                                                                        // Uses the same isCanSend gate as the grid built in
                                                                        // taskComplete.
                                                                        if (ConfigGlobalView.isCanSend) {
                                                                            GIFMessage gifMessage = GIFMessage.obtain(Uri.parse("file://" + imgPic.getEmoijUrl()));
                                                                            gifMessage.setExtra("" + imgPic.getTypeId());
                                                                            io.rong.imlib.model.Message myMessage = io.rong.imlib.model.Message.obtain(targetId, conversationType, gifMessage);
                                                                            RongIM.getInstance().sendImageMessage(myMessage, targetName, "[动画表情]", new RongIMClient.SendImageMessageCallback() {
                                                                                @Override
                                                                                public void onAttached(io.rong.imlib.model.Message message) {

                                                                                }

                                                                                @Override
                                                                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                                                                    if (errorCode != null) {
                                                                                        CommonUtils.comToast(ChatActivity.this, "" + errorCode.getValue());
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onSuccess(io.rong.imlib.model.Message message) {

                                                                                }

                                                                                @Override
                                                                                public void onProgress(io.rong.imlib.model.Message message, int i) {

                                                                                }
                                                                            });

                                                                        } else {
                                                                            ConfigGlobalView.isCanSend = true;
                                                                        }

                                                                    }
                                                                }
                                                            }

                                                        }
                                                    });
                                                    // SimpleMovePreviewListener reports a preview
                                                    // position while the finger moves over the grid and
                                                    // a cancel when it stops. These handlers mirror the
                                                    // ones in taskComplete.
                                                    rv_shopmoticon.addOnItemTouchListener(new SimpleMovePreviewListener(rv_shopmoticon, new OnMovePreviewListener() {
                                                        @Override
                                                        public void onPreview(View view, int position) {
                                                            //禁止父容器拦截事件，解决图片预览显示时不能滑动切换Fragment的问题
                                                            ViewPager viewByIdAdd = (ViewPager) findViewById(R.id.rc_view_pager);
                                                            if (viewByIdAdd != null) {
                                                                viewByIdAdd.requestDisallowInterceptTouchEvent(true);
                                                            }
                                                            ShopEmoticonPic imgPic = ((ShopEmoticonAdapter) rv_shopmoticon.getAdapter()).getData().get(position);
                                                            if (!imgPic.getEmoijUrl().equals("")) {
                                                                if (temp_emoij_selectbg != null) {
                                                                    temp_emoij_selectbg.setVisibility(View.GONE);
                                                                }
                                                                temp_emoij_selectbg = ((ShopEmoticonAdapter) rv_shopmoticon.getAdapter()).getViewByPosition(rv_shopmoticon, position, R.id.emoij_selectbg);
                                                                if (temp_emoij_selectbg != null) {
                                                                    temp_emoij_selectbg.setVisibility(View.VISIBLE);
                                                                }
                                                                if (ConfigGlobalView.popupView != null) {
                                                                    ConfigGlobalView.popupView.dismiss();
                                                                }
                                                                ConfigGlobalView.popupView = new XPopup.Builder(AppManager.AppManager
                                                                        .currentActivity()).popupAnimation(PopupAnimation.NoAnimation).isCenterHorizontal(true).popupPosition(PopupPosition.Top).atView(view).offsetY(11).hasShadowBg(false)
                                                                        .asCustom(new CustomAttachEmoijPopup(AppManager.AppManager.currentActivity(), imgPic.getEmoijUrl(), null))
                                                                        .show();
                                                            }


                                                        }

                                                        @Override
                                                        public void onCancelPreview() {
                                                            Log.e("33", "取消预览");
                                                            if (temp_emoij_selectbg != null) {
                                                                temp_emoij_selectbg.setVisibility(View.GONE);
                                                            }
                                                            if (ConfigGlobalView.popupView != null) {
                                                                ConfigGlobalView.popupView.dismiss();
                                                            }
                                                        }
                                                    }));
                                                }

                                            }
                                        });
                                        // Posted after the grid setup, so the grid becomes visible
                                        // with its adapter already in place.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                shopmoticon_thumb.setVisibility(View.GONE);
                                                shopmoticon_progress.setVisibility(View.GONE);
                                                shopmoticon_downbtn.setVisibility(View.GONE);
                                                shopmoticon_title.setVisibility(View.GONE);
                                                rv_shopmoticon.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                rv_shopmoticon.setVisibility(View.GONE);
                                                shopmoticon_progress.setVisibility(View.GONE);
                                                shopmoticon_title.setVisibility(View.GONE);
                                                shopmoticon_thumb.setVisibility(View.VISIBLE);
                                                shopmoticon_downbtn.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rv_shopmoticon.setVisibility(View.GONE);
                                            shopmoticon_progress.setVisibility(View.GONE);
                                            shopmoticon_title.setVisibility(View.GONE);
                                            shopmoticon_thumb.setVisibility(View.VISIBLE);
                                            shopmoticon_downbtn.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }
                        }).start();
                        // The download button deletes any earlier unpacked folder for this type,
                        // then queues an Aria download to a randomly named archive with the type
                        // id as the extend field. running and taskComplete take over from there.
                        shopmoticon_downbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                shopmoticon_downbtn.setVisibility(View.GONE);
                                shopmoticon_progress.setVisibility(View.VISIBLE);
                                shopmoticon_title.setVisibility(View.VISIBLE);
                                CommonUtils.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yujian/achat/emoijpic/emoijtype" + typeId);
                                Aria.download(ChatActivity.this.getApplication())
                                        .load(emoijUrl)     //读取下载地址
                                        .setExtendField("" + typeId)//记录表情类型id
                                        .setFilePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yujian/achat/emoijzip/" + CommonUtils.getRandomId() + ".zip")//设置文件保存的完整路径
                                        .create();   //创建并启动下载
                            }
                        });
                        return shopemoticonView;
                    }

                    @Override
                    public void onTableSelected(int i) {

                    }
                };
                if (mRongExstion != null) {
                    // The tab is inserted at indexposi and tagged with the type id as text.
                    mRongExstion.addEmoticonTab(indexposi, tab3, "" + typeId);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request, code 300, is handled, and a cancelled capture sends nothing.
        if (requestCode == 300) {
            if (resultCode == RESULT_OK) {
                //处理聊天拍照
                ImageMessage img = ImageMessage.obtain(Uri.parse("file://" + path), Uri.parse("file://" + path));
                // The captured file serves as both the thumbnail and the full-size URI. "[图片消息]"
                // is the push text, and the callbacks are empty.
                final io.rong.imlib.model.Message myMessageTake = io.rong.imlib.model.Message.obtain(targetId, conversationType, img);
                RongIM.getInstance().sendImageMessage(myMessageTake, targetName, "[图片消息]", new RongIMClient.SendImageMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onProgress(io.rong.imlib.model.Message message, int i) {
                    }
                });
            }
        }
    }

    /**
     * 查询到用户信息
     */
    private void findUserById(final String toUserAvatar, final String toUserName, final String toUserId, final String toUserNum) {
        // Fetches the conversation's current avatar, from the user for private chats or the group
        // for group chats, and opens SendProfilePopup with it. Other conversation types do
        // nothing.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
            // The request carries the system header, the stored user_signtoken ("" when missing)
            // and the target id without its first character.
            Observable<ResponseBody> observable = msginter.getSimpleUserInfo(
                    HeaderConfig.system,
                    PreferencesUtils.getString(ChatActivity.this, "user_signtoken", ""),
                    targetId.substring(1, targetId.length())
            );
            // The request runs on the io scheduler and the reply is handled on the main thread, so
            // the popup can be shown directly.
            observable.subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onNext(@NonNull ResponseBody body) {
                    try {
                        // The body is read whole into a String before parsing.
                        String rb = new String(body.bytes());
                        JSONObject jsonObject = new JSONObject(rb);
                        // A reply without "code" throws JSONException, which is caught and
                        // printed, so nothing is shown.
                        String code = jsonObject.get("code").toString();
                        // "2000" with data opens the popup using the fetched avatar, and "4000"
                        // asks the user to log in again. Other codes are ignored.
                        if ("2000".equals(code)) {
                            AvatarNameCallBack apkCallBack = new Gson().fromJson(rb, AvatarNameCallBack.class);
                            if (apkCallBack.getData() != null) {
                                // The trailing 0 differs from the 1 that initView passes when it
                                // opens the popup from the URI.
                                new XPopup.Builder(ChatActivity.this).asCustom(new SendProfilePopup(
                                        ChatActivity.this, getIntent().getData().getQueryParameter("targetId").substring(1, getIntent().getData().getQueryParameter("targetId").length()),
                                        apkCallBack.getData().getAvatar(),
                                        getIntent().getData().getQueryParameter("title"),
                                        toUserAvatar,
                                        toUserNum,
                                        toUserName,
                                        toUserId, 0, conversationType
                                )).show();
                            }

                        } else if ("4000".equals(code)) {
                            // The confirmation shows the server's message; cancel only closes it.
                            new XPopup.Builder(ChatActivity.this).setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onCreated() {

                                }

                                @Override
                                public void beforeShow() {

                                }

                                @Override
                                public void onShow() {

                                }

                                @Override
                                public void onDismiss() {

                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            }).asConfirm("提醒", jsonObject.get("message").toString(),
                                    "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Logs out of and disconnects RongIM, then clears the
                                            // "ACHAT" preferences file while keeping client_id and
                                            // last_phone. Both values are read before the clear
                                            // and written back after it.
                                            RongIM.getInstance().logout();
                                            RongIM.getInstance().disconnect();
                                            String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                            SharedPreferences sharedPreferences = ChatActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit = sharedPreferences.edit();
                                            edit.clear();
                                            edit.apply();
                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                            // Opens login and finishes every activity tracked by
                                            // AppManager.
                                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                            AppManager.AppManager.finishAllActivity();
                                        }
                                    }, null, true).show();
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            // Group variant with the same flow, using getGroupUserInfo and the group avatar from
            // the reply.
            Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
            Observable<ResponseBody> observable = msginter.getGroupUserInfo(
                    HeaderConfig.system,
                    PreferencesUtils.getString(ChatActivity.this, "user_signtoken", ""),
                    targetId.substring(1, targetId.length())
            );
            observable.subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onNext(@NonNull ResponseBody body) {
                    try {
                        String rb = new String(body.bytes());
                        Log.e("33","获取群头像昵称:"+rb);
                        JSONObject jsonObject = new JSONObject(rb);
                        String code = jsonObject.get("code").toString();
                        if ("2000".equals(code)) {
                            GroupAvatarNameInfo apkCallBack = new Gson().fromJson(rb, GroupAvatarNameInfo.class);
                            if (apkCallBack.getData() != null) {
                            new XPopup.Builder(ChatActivity.this).asCustom(new SendProfilePopup(
                                    ChatActivity.this, getIntent().getData().getQueryParameter("targetId").substring(1, getIntent().getData().getQueryParameter("targetId").length()),
                                    apkCallBack.getData().getGroupAvatar(),
                                    getIntent().getData().getQueryParameter("title"),
                                    toUserAvatar,
                                    toUserNum,
                                    toUserName,
                                    toUserId, 0, conversationType
                            )).show();
                            }
                        } else if ("4000".equals(code)) {
                            // This dialog is built on AppManager's current activity rather than on
                            // this screen.
                            new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onCreated() {

                                }

                                @Override
                                public void beforeShow() {

                                }

                                @Override
                                public void onShow() {

                                }

                                @Override
                                public void onDismiss() {
                                    Log.e("tag", "onDismiss");
                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            }).asConfirm("提醒", jsonObject.get("message").toString(),
                                    "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            RongIM.getInstance().logout();
                                            RongIM.getInstance().disconnect();
                                            String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                            SharedPreferences sharedPreferences = ChatActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor edit = sharedPreferences.edit();
                                            edit.clear();
                                            edit.apply();
                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                            AppManager.AppManager.finishAllActivity();
                                        }
                                    }, null, true).show();
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    /**
     * 显示查询修改之后的用户昵称
     */
    private void findUserByIdAdd() {
        // Refreshes only the title, using the nickname from the user info endpoint.
        // Event(updatemark) calls it when the remark is empty.
        Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Observable<ResponseBody> observable = msginter.getSimpleUserInfo(
                HeaderConfig.system,
                PreferencesUtils.getString(ChatActivity.this, "user_signtoken", ""),
                targetId.substring(1, targetId.length())
        );
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                try {
                    String rb = new String(body.bytes());
                    JSONObject jsonObject = new JSONObject(rb);
                    String code = jsonObject.get("code").toString();
                    // "2000" with data sets the nickname, and "4000" asks for a fresh login, as in
                    // findUserById.
                    if ("2000".equals(code)) {
                        AvatarNameCallBack apkCallBack = new Gson().fromJson(rb, AvatarNameCallBack.class);
                        if (apkCallBack.getData() != null) {
                            tvBarTitle.setText(apkCallBack.getData().getNickname());
                        }

                    } else if ("4000".equals(code)) {
                        new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onCreated() {

                            }

                            @Override
                            public void beforeShow() {

                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                Log.e("tag", "onDismiss");
                            }

                            @Override
                            public boolean onBackPressed() {
                                return false;
                            }
                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = ChatActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        edit.clear();
                                        edit.apply();
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 获取用户关系
     */
    private void getUserRel() {
        // Loads the relationship with the other user in a private chat. The reply code sets
        // GlobalBaseValue.userRela and installs the matching send listener: "2000" allows normal
        // sending, "2002" and "2004" block it, and "4000" asks for a fresh login.
        Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Observable<ResponseBody> observable = msginter.getUserRel(HeaderConfig.system,
                PreferencesUtils.getString(ChatActivity.this, "user_signtoken", ""),
                targetId.substring(1, targetId.length())
        );
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                try {
                    String rb = new String(body.bytes());
                    Log.e("33", "好友关系:" + rb);
                    JSONObject jsonObject = new JSONObject(rb);
                    String code = jsonObject.get("code").toString();
                    // The raw code is stored before any branch, so it is kept even for codes no
                    // branch handles.
                    relationShip = code;
                    //这里对时间进行处理
                    String isPro = PreferencesUtils.getString(ChatActivity.this, "is_pro", "0");
                    if (isPro.equals("1")) {
                        ChatRelationShip chatRelationShip = new Gson().fromJson(rb, ChatRelationShip.class);
                        if (chatRelationShip.getData() != null) {
                            if (chatRelationShip.getData().getLastOnlineTime() != null) {
                                tvBarTime.setText(chatRelationShip.getData().getLastOnlineTime());
                                tvBarTime.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        tvBarTime.setVisibility(View.GONE);
                    }

                    if ("2000".equals(code)) {
                        // userRela is 1 here, 0 for "2002" and 2 for "2004".
                        GlobalBaseValue.userRela = 1;
                        // Normal listener. It keeps the "a26" rule and posts RefreshLocalUserInfo
                        // after every send.
                        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                            @Override
                            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                                if (message.getTargetId().equals("a26")) {//判断如是自动会话，需要预处理
                                    if (ConfigGlobalView.isCanSendMsg == 1) {
                                        //提交最后一次发送消息发送时间
                                        postLastMsgTime();
                                    } else {
                                        RongIM.getInstance().insertOutgoingMessage(message.getConversationType(), message.getTargetId(), io.rong.imlib.model.Message.SentStatus.SENT, message.getContent(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                                            @Override
                                            public void onSuccess(io.rong.imlib.model.Message message) {
                                                //同时请求欢迎消息
                                                getConsultAutoReplyAdd();
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                //同时请求欢迎消息
                                                getConsultAutoReplyAdd();
                                            }
                                        });
                                        return null;
                                    }
                                }

                                return message;
                            }

                            @Override
                            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                                RefreshLocalUserInfo refreshLocalUserInfo = new RefreshLocalUserInfo();
                                refreshLocalUserInfo.setUserId(message.getTargetId());
                                EventBus.getDefault().post(refreshLocalUserInfo);
                                return false;
                            }
                        });
                    } else if ("4000".equals(code)) {
                        // This login dialog cannot be closed by touching outside it or pressing
                        // back, unlike the one in findUserById.
                        new XPopup.Builder(AppManager.AppManager.currentActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false).autoDismiss(false).setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onCreated() {

                            }

                            @Override
                            public void beforeShow() {

                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                Log.e("tag", "onDismiss");
                            }

                            @Override
                            public boolean onBackPressed() {
                                return false;
                            }
                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = ChatActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        edit.clear();
                                        edit.apply();
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                    } else if ("2002".equals(code)) {
                        GlobalBaseValue.userRela = 0;
                        //对方拒绝接收你的信息
                        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                            // Listener for "2002". It returns null, so RongIM transmits nothing,
                            // unless AppContext reports group sending allowed, in which case the
                            // message passes unchanged.
                            @Override
                            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                                if (AppContext.getInstance() != null) {
                                    if (AppContext.getInstance().getIsCanSendGroupMsg() == 1) {
                                        return message;
                                    }
                                }
                                // The listed tip content types fall through to the null return
                                // with no local copy. Any other content is inserted as FAILED,
                                // followed by a local TipOneMessageSend notice and a
                                // RefreshLocalUserInfo event.
                                if (message != null) {
                                    if (message.getContent() != null) {
                                        MessageContent messageContent = message.getContent();
                                        if (messageContent instanceof TipGroupCreateMessageSend) {
                                        } else if (messageContent instanceof TipGroupNameEditMessageSend) {
                                        } else if (messageContent instanceof TipGroupNoFriMessageSend) {
                                        } else if (messageContent instanceof TipGroupSendInviteMessageSend) {
                                        } else if (messageContent instanceof TipOneMessageSend) {
                                        } else if (messageContent instanceof TipRemoveMessageSend) {
                                        } else if (messageContent instanceof TipWelcomMessageSend) {
                                        } else {
                                            //对方已拒绝接收你的信息
                                            RongIM.getInstance().insertOutgoingMessage(conversationType, targetId, io.rong.imlib.model.Message.SentStatus.FAILED, message.getContent(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                                                @Override
                                                public void onSuccess(io.rong.imlib.model.Message message) {

                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {

                                                }
                                            });
                                            TipOneMessageSend tipOneMessageSend = new TipOneMessageSend();//这个消息只做本地插入使用
                                            tipOneMessageSend.setFromUserId(0);
                                            tipOneMessageSend.setToUserId(1);
                                            RongIM.getInstance().insertOutgoingMessage(conversationType, message.getTargetId(), io.rong.imlib.model.Message.SentStatus.FAILED, tipOneMessageSend, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                                                @Override
                                                public void onSuccess(io.rong.imlib.model.Message message) {

                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {
                                                    Log.e("33", "发送失败");
                                                }
                                            });
                                            RefreshLocalUserInfo refreshLocalUserInfo = new RefreshLocalUserInfo();
                                            refreshLocalUserInfo.setUserId(message.getTargetId());
                                            EventBus.getDefault().post(refreshLocalUserInfo);
                                        }
                                    }
                                }
                                return null;
                            }

                            @Override
                            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                                return false;
                            }
                        });
                    } else if ("2004".equals(code)) {
                        GlobalBaseValue.userRela = 2;
                        //非好友，不能发消息
                        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                            // Listener for "2004", with the same AppContext bypass. Otherwise the
                            // message is inserted as FAILED, a toast is shown, and null stops the
                            // real send. Unlike "2002", no content type is exempt.
                            @Override
                            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                                if (AppContext.getInstance() != null) {
                                    if (AppContext.getInstance().getIsCanSendGroupMsg() == 1) {
                                        return message;
                                    }
                                }
                                RongIM.getInstance().insertOutgoingMessage(conversationType, targetId, io.rong.imlib.model.Message.SentStatus.FAILED, message.getContent(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                                showToastMsg("您的消息已发出，但被对方拒绝");
                                RefreshLocalUserInfo refreshLocalUserInfo = new RefreshLocalUserInfo();
                                refreshLocalUserInfo.setUserId(message.getTargetId());
                                EventBus.getDefault().post(refreshLocalUserInfo);
                                return null;
                            }

                            @Override
                            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                                return false;
                            }
                        });
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 获取群状态
     */
    final void getGroupStatus() {
        // Cancelling first means a refresh never leaves an older countdown running beside a new
        // one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The request sends the group id without its first character.
        Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Observable<ResponseBody> observable = msginter.getGroupStatus(
                HeaderConfig.system,
                PreferencesUtils.getString(ChatActivity.this, "user_signtoken", ""),
                targetId.substring(1, targetId.length())
        );
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                try {
                    String rb = new String(body.bytes());
                    Log.e("33", "群状态和群成员数:" + rb);
                    JSONObject jsonObject = new JSONObject(rb);
                    String code = jsonObject.get("code").toString();
                    // "2000" applies the full status handling below. "2002" shows the group but
                    // blocks sending, and "4000" asks for a fresh login.
                    if ("2000".equals(code)) {
                        GroupSimpleInfo groupSimpleInfo = new Gson().fromJson(rb, GroupSimpleInfo.class);
                        // Statuses 10, 9 and 5 keep the group usable, and 5 also shows the warning
                        // banner. Any other status takes the disabled branch further down.
                        if (groupSimpleInfo.getData().getGroupStatus() == 10 || groupSimpleInfo.getData().getGroupStatus() == 9 || groupSimpleInfo.getData().getGroupStatus() == 5) {
                            // The banner is hidden here for 9 and 10. Status 5 shows it after the
                            // mute handling.
                            if (groupSimpleInfo.getData().getGroupStatus() != 5) {
                                groupstatusContainer.setVisibility(View.GONE);
                            }
                            // A forbiddenWordsTime of 0 sets the whole-group mute: no countdown,
                            // and the label "全员禁言中".
                            if (groupSimpleInfo.getData().getForbiddenWordsTime() == 0) {
                                //设置全员禁言
                                //判断拦截发送
                                RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                                    // Muted listener. Messages are dropped with null unless
                                    // AppContext allows group sending, and no failed copy is
                                    // inserted.
                                    @Override
                                    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                                        if (AppContext.getInstance() != null) {
                                            if (AppContext.getInstance().getIsCanSendGroupMsg() == 1) {
                                                return message;
                                            }
                                        }
                                        return null;
                                    }

                                    @Override
                                    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                                        return false;
                                    }
                                });
                                disablesendTip.setText("全员禁言中");
                                disablesendTime.setText("");
                                // A 51 dp bottom margin leaves room for the mute bar, which
                                // replaces the input.
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                lp.setMargins(0, 0, 0, CommonUtils.dp2px(ChatActivity.this, 51.0F));
                                if (conversationContainer != null) {
                                    conversationContainer.setLayoutParams(lp);
                                }
                                if (mRongExstion != null) {
                                    mRongExstion.setVisibility(View.GONE);
                                }
                                disablesendContainer.setVisibility(View.VISIBLE);
                                // A GroupDisableCache row keyed by the numeric group id is
                                // upserted, so the mute is also recorded locally. The
                                // normal-speech branch deletes it again.
                                GroupDisableCache groupDisableCache = new GroupDisableCache();
                                groupDisableCache.setGroupId(Long.parseLong(targetId.substring(1, targetId.length())));
                                // try-with-resources closes the Realm instance. Errors are logged
                                // and not rethrown.
                                try (Realm defaultRealm = Realm.getDefaultInstance()) {
                                    defaultRealm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            realm
                                                    .copyToRealmOrUpdate(groupDisableCache);
                                            Log.e("33", "本地存储禁言群组成功");
                                        }
                                    });
                                } catch (Exception ex) {
                                    Log.e("33", "存储禁言群组异常:" + ex.toString());
                                }
                            } else {
                                // Both times are seconds, converted to milliseconds.
                                // forbiddenWordsTime 1000 with nowTime 940 gives 60000 ms, so the
                                // group is muted with a one-minute countdown. 900 with 940 gives a
                                // negative value and takes the normal branch.
                                if ((groupSimpleInfo.getData().getForbiddenWordsTime() * 1000L - groupSimpleInfo.getData().getNowTime() * 1000L) > 0) {
                                    //设置禁言中
                                    //判断拦截发送
                                    RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                                        @Override
                                        public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                                            if (AppContext.getInstance() != null) {
                                                if (AppContext.getInstance().getIsCanSendGroupMsg() == 1) {
                                                    return message;
                                                }
                                            }
                                            return null;
                                        }

                                        @Override
                                        public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                                            return false;
                                        }
                                    });
                                    disablesendTip.setText("禁言中");
                                    // The label starts from the same remaining time that seeds the
                                    // timer.
                                    disablesendTime.setText("(" + CountDownTools.getCountTimeByLong(groupSimpleInfo.getData().getForbiddenWordsTime() * 1000L - groupSimpleInfo.getData().getNowTime() * 1000L) + ")");
                                    // Ticks every second to update the label. At zero,
                                    // getGroupStatus runs again, which cancels this timer and
                                    // re-evaluates the group.
                                    countDownTimer = new CountDownTimer(groupSimpleInfo.getData().getForbiddenWordsTime() * 1000L - groupSimpleInfo.getData().getNowTime() * 1000L, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            disablesendTime.setText("(" + CountDownTools.getCountTimeByLong(millisUntilFinished) + ")");
                                        }

                                        @Override
                                        public void onFinish() {
                                            getGroupStatus();
                                        }
                                    }.start();
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    lp.setMargins(0, 0, 0, CommonUtils.dp2px(ChatActivity.this, 51.0F));
                                    if (conversationContainer != null) {
                                        conversationContainer.setLayoutParams(lp);
                                    }
                                    if (mRongExstion != null) {
                                        mRongExstion.setVisibility(View.GONE);
                                    }
                                    disablesendContainer.setVisibility(View.VISIBLE);
                                    GroupDisableCache groupDisableCache = new GroupDisableCache();
                                    groupDisableCache.setGroupId(Long.parseLong(targetId.substring(1, targetId.length())));
                                    // The same upsert as above, with any error ignored.
                                    try (Realm defaultRealm = Realm.getDefaultInstance()) {
                                        defaultRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                realm
                                                        .copyToRealmOrUpdate(groupDisableCache);
                                            }
                                        });
                                    } catch (Exception ex) {
                                    }
                                } else {
                                    //设置正常发言
                                    //这里添加@消息推送
                                    RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                                        // This is the normal group listener. Every message goes
                                        // out as is, and onSent reports any @ mentions to the
                                        // server once the send has succeeded.
                                        @Override
                                        public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                                            return message;
                                        }

                                        @Override
                                        public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                                            if (sentMessageErrorCode == null && message.getContent() != null) {
                                                if (message.getContent().getMentionedInfo() != null) {
                                                    if (message.getContent().getMentionedInfo().getMentionedUserIdList() != null) {
                                                        StringBuilder tempString = new StringBuilder();
                                                        // Each mentioned id loses its first character and
                                                        // gains a trailing comma, so ["a12", "a34"] becomes
                                                        // "12,34,". The final comma is cut below, which
                                                        // leaves "12,34".
                                                        for (int i = 0; i < message.getContent().getMentionedInfo().getMentionedUserIdList().size(); i++) {
                                                            tempString.append(message.getContent().getMentionedInfo().getMentionedUserIdList().get(i).substring(1, message.getContent().getMentionedInfo().getMentionedUserIdList().get(i).length())).append(",");
                                                        }
                                                        if (!tempString.toString().equals("")) {
                                                            // The group id is stripped the same way and must
                                                            // parse as an int inside postMentionUserInfo.
                                                            postMentionUserInfo(tempString.toString().substring(0, tempString.toString().length() - 1), message.getTargetId().substring(1, message.getTargetId().length()));
                                                        }
                                                    }
                                                }
                                            }
                                            return false;
                                        }
                                    });
                                    disablesendContainer.setVisibility(View.GONE);
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    lp.setMargins(0, 0, 0, 0);
                                    conversationContainer.setLayoutParams(lp);
                                    mRongExstion.setVisibility(View.VISIBLE);
                                    // Deletes any stored mute row for this group, so the local
                                    // record matches the unmuted state.
                                    Realm defaultRealm = Realm.getDefaultInstance();
                                    RealmResults<GroupDisableCache> threadList = defaultRealm.where(GroupDisableCache.class)
                                            .equalTo("groupId", Long.parseLong(targetId.substring(1, targetId.length())))
                                            .findAll();
                                    if (threadList != null) {
                                        if (threadList.size() > 0) {
                                            // The delete runs inside a transaction, because Realm
                                            // rejects writes outside one.
                                            defaultRealm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    threadList.deleteAllFromRealm();
                                                }
                                            });
                                        }
                                    }
                                    // Closed by hand here, unlike the try-with-resources blocks
                                    // above.
                                    defaultRealm.close();
                                }
                            }
                            // Status 5 sets the warning text and wires both banner buttons:
                            // details opens the group notice web page and the close button hides
                            // the banner.
                            if (groupSimpleInfo.getData().getGroupStatus() == 5) {
                                //设置违规提醒
                                groupstatusTip.setText("本群被用户投诉大量违规，请规范使用。");
                                groupstatusDetail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(ChatActivity.this, CommonWebActivity.class).putExtra("url", "http://app-host.example/groupnotice.html"));
                                    }
                                });
                                groupstatusDel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        groupstatusContainer.setVisibility(View.GONE);
                                    }
                                });
                                groupstatusContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //群已停用
                            disablesendContainer.setVisibility(View.GONE);
                            // Disabled group. The input stays visible, but the listener below
                            // inserts each message locally as FAILED instead of sending it, and
                            // the banner shows the disabled notice.
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            lp.setMargins(0, 0, 0, 0);
                            conversationContainer.setLayoutParams(lp);
                            mRongExstion.setVisibility(View.VISIBLE);
                            RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                                @Override
                                public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                                    if (AppContext.getInstance() != null) {
                                        if (AppContext.getInstance().getIsCanSendGroupMsg() == 1) {
                                            return message;
                                        }
                                    }
                                    //拦截发送，本地插入发送失败的消息
                                    RongIM.getInstance().insertOutgoingMessage(conversationType, targetId, io.rong.imlib.model.Message.SentStatus.FAILED, message.getContent(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                                        @Override
                                        public void onSuccess(io.rong.imlib.model.Message message) {
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                    return null;
                                }

                                @Override
                                public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                                    return false;
                                }
                            });
                            groupstatusTip.setText("本群被用户投诉大量违规，已停用。");
                            groupstatusDetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(ChatActivity.this, CommonWebActivity.class).putExtra("url", "http://app-host.example/groupnotice.html"));
                                }
                            });
                            groupstatusDel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    groupstatusContainer.setVisibility(View.GONE);
                                }
                            });
                            groupstatusContainer.setVisibility(View.VISIBLE);
                        }
                        // Runs for every "2000" outcome: stores the member count, shows the group
                        // name and count in the title, saves the isshow_groupnick<group id>
                        // preference, then posts RefreshNickShow.
                        groupMemberNum = "" + groupSimpleInfo.getData().getGroupMemberCount();
                        tvBarTitleGroup.setText(groupSimpleInfo.getData().getGroupName());
                        tvBarTitleNum.setText("(" + groupSimpleInfo.getData().getGroupMemberCount() + ")");
                        tvBarTitle.setVisibility(View.GONE);
                        tvBarTitleGroup.setVisibility(View.VISIBLE);
                        tvBarTitleNum.setVisibility(View.VISIBLE);
                        PreferencesUtils.putString(ChatActivity.this, "isshow_groupnick" + targetId.substring(1, targetId.length()), "" + groupSimpleInfo.getData().getShowGroupNickname());//0不显示，1显示
                        EventBus.getDefault().post(new RefreshNickShow());
                    } else if ("2002".equals(code)) {
                        //显示群信息，拦截发送
                        disablesendContainer.setVisibility(View.GONE);
                        // "2002" shows the group info and hides the more button, but sending is
                        // blocked with failed local copies. The banner appears unless the status
                        // is 9 or 10.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.setMargins(0, 0, 0, 0);
                        conversationContainer.setLayoutParams(lp);
                        mRongExstion.setVisibility(View.VISIBLE);
                        chatMore.setVisibility(View.GONE);
                        GroupSimpleInfo groupSimpleInfoAdd = new Gson().fromJson(rb, GroupSimpleInfo.class);
                        if (groupSimpleInfoAdd.getData().getGroupStatus() != 10 && groupSimpleInfoAdd.getData().getGroupStatus() != 9) {
                            // Status 5 gets the warning text, and any other status outside 9 and
                            // 10 gets the disabled text.
                            if (groupSimpleInfoAdd.getData().getGroupStatus() == 5) {
                                groupstatusTip.setText("本群被用户投诉大量违规，请规范使用。");
                            } else {
                                groupstatusTip.setText("本群被用户投诉大量违规，已停用。");
                            }
                            groupstatusDetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(ChatActivity.this, CommonWebActivity.class).putExtra("url", "http://app-host.example/groupnotice.html"));
                                }
                            });
                            groupstatusDel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    groupstatusContainer.setVisibility(View.GONE);
                                }
                            });
                            groupstatusContainer.setVisibility(View.VISIBLE);
                        } else {
                            groupstatusContainer.setVisibility(View.GONE);
                        }
                        groupMemberNum = "" + groupSimpleInfoAdd.getData().getGroupMemberCount();
                        tvBarTitleGroup.setText(groupSimpleInfoAdd.getData().getGroupName());
                        tvBarTitleNum.setText("(" + groupSimpleInfoAdd.getData().getGroupMemberCount() + ")");
                        tvBarTitle.setVisibility(View.GONE);
                        tvBarTitleGroup.setVisibility(View.VISIBLE);
                        tvBarTitleNum.setVisibility(View.VISIBLE);
                        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
                            @Override
                            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                                if (AppContext.getInstance() != null) {
                                    if (AppContext.getInstance().getIsCanSendGroupMsg() == 1) {
                                        return message;
                                    }
                                }
                                RongIM.getInstance().insertOutgoingMessage(conversationType, targetId, io.rong.imlib.model.Message.SentStatus.FAILED, message.getContent(), new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                                return null;
                            }

                            @Override
                            public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                                return false;
                            }
                        });

                    } else if ("4000".equals(code)) {
                        // The same non-dismissable login dialog as in getUserRel.
                        new XPopup.Builder(AppManager.AppManager.currentActivity()).dismissOnTouchOutside(false).autoDismiss(false).dismissOnBackPressed(false).setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onCreated() {

                            }

                            @Override
                            public void beforeShow() {

                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                Log.e("tag", "onDismiss");
                            }

                            @Override
                            public boolean onBackPressed() {
                                return false;
                            }
                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = ChatActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        edit.clear();
                                        edit.apply();
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 获取群成员信息
     */
    private void getGroupMemberInfo(String groupId, final RongIM.IGroupMemberCallback callback) {
        // Loads the group's members and hands them to RongIM's callback as UserInfo entries. The
        // user ids are turned into strings without a prefix letter, and the remark name is the
        // display name.
        Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Observable<ResponseBody> observable = msginter.getGroupMemberInfo(
                HeaderConfig.system,
                PreferencesUtils.getString(ChatActivity.this, "user_signtoken", ""),
                groupId.substring(1, groupId.length())
        );
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                try {
                    String rb = new String(body.bytes());
                    Log.e("33", "获取群组信息提供者:" + rb);
                    JSONObject jsonObject = new JSONObject(rb);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        GroupMemberInfo groupMemberInfo = new Gson().fromJson(rb, GroupMemberInfo.class);
                        List<UserInfo> tempF = new ArrayList<>();
                        for (int i = 0; i < groupMemberInfo.getData().size(); i++) {
                            tempF.add(new UserInfo(groupMemberInfo.getData().get(i).getUserId() + "", groupMemberInfo.getData().get(i).getRemarkName(), Uri.parse(groupMemberInfo.getData().get(i).getAvatar())));
                        }
                        // The callback runs only on "2000", and its list has one entry per member
                        // in the reply, in reply order.
                        callback.onGetGroupMembersResult(tempF);
                    } else if ("4000".equals(code)) {
                        new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onCreated() {

                            }

                            @Override
                            public void beforeShow() {

                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                Log.e("tag", "onDismiss");
                            }

                            @Override
                            public boolean onBackPressed() {
                                return false;
                            }
                        }).asConfirm("提醒", jsonObject.get("message").toString(),
                                "取消", "确定",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = ChatActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        edit.clear();
                                        edit.apply();
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                    } else {
                        // Codes other than "2000" and "4000" show the server message as a toast,
                        // and network errors show the exception text.
                        CommonUtils.comToast(ChatActivity.this, jsonObject.get("message").toString());
                    }


                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                CommonUtils.comToast(ChatActivity.this, "error:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 获取多个用户信息
     */
    private void getAllFriInfo(String mutiSendUserIds) {
        // Fetches several users in one request and adds each one to SealUserInfoManager as a
        // Friend. Each Friend gets the id "a" + userId, the remark name, avatar and nickname, and
        // the pinyin spelling of the remark name. Failures are ignored.
        Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Observable<ResponseBody> observable = msginter.getMutiSimpleUserInfo(
                HeaderConfig.system,
                PreferencesUtils.getString(ChatActivity.this, "user_signtoken", ""),
                mutiSendUserIds
        );
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                try {
                    String rb = new String(body.bytes());
                    Log.e("33", "获取多个用户信息:" + rb);
                    JSONObject jsonObject = new JSONObject(rb);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        MultiSimpleUserInfo apkCallBack = new Gson().fromJson(rb, MultiSimpleUserInfo.class);
                        if (apkCallBack.getData() != null) {
                            if (apkCallBack.getData().size() > 0) {
                                for (int i = 0; i < apkCallBack.getData().size(); i++) {
                                    if (SealUserInfoManager.getInstance() != null) {
                                        // Prefixing "a" is the reverse of the first-character
                                        // stripping used elsewhere, so userId 12 becomes "a12".
                                        SealUserInfoManager.getInstance().addFriend(new Friend(
                                                "a" + apkCallBack.getData().get(i).getUserId(), apkCallBack.getData().get(i).getRemarkName(),
                                                Uri.parse(apkCallBack.getData().get(i).getAvatar()), apkCallBack.getData().get(i).getNickname(), null, null, null, null,
                                                CharacterParser.getInstance().getSpelling(apkCallBack.getData().get(i).getRemarkName()),
                                                apkCallBack.getData().get(i).getNickname()
                                        ));

                                    }
                                }
                            }
                        }
                    }

                } catch (JSONException | IOException e) {
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 提交@消息人
     */
    final void postMentionUserInfo(String userIds, String groupId) {
        // Reports the users mentioned in a group message to the server, and only logs the reply.
        Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        // The group id is parsed with Integer.parseInt, so a non-numeric or out-of-range value
        // throws here before any request is made.
        Observable<ResponseBody> observable = msginter.postMemtionUserInfo(
                HeaderConfig.system,
                PreferencesUtils.getString(ChatActivity.this, "user_signtoken", ""),
                userIds,
                Integer.parseInt(groupId)
        );
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                try {
                    String rb = new String(body.bytes());
                    Log.e("33", "rb:" + rb);

                } catch (IOException e) {
                    Log.e("33", "IOException:" + e.toString());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("33", "@推送接口失败:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 获取客服联系方式
     */
    private void getConsultPhone() {
        // Requests the support contact details. The reply is only logged, so the phone button
        // changes nothing on screen.
        Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Observable<ResponseBody> observable = msginter.getConsultPhone(
                HeaderConfig.system,
                PreferencesUtils.getString(ChatActivity.this, "user_signtoken", "")
        );
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                try {
                    String rb = new String(body.bytes());
                    Log.e("33", "获取客服联系方式" + rb);
                } catch (IOException e) {
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("33", "获取客服联系方式失败:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 获取客服留言
     */
    private void getConsultAutoReply() {
        // Asks the server for the consult auto reply with argument 1, where getConsultAutoReplyAdd
        // uses 2. The reply is only logged.
        Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Observable<ResponseBody> observable = msginter.getConsultAutoReply(
                HeaderConfig.system,
                PreferencesUtils.getString(ChatActivity.this, "user_signtoken", ""),
                1
        );
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                try {
                    String rb = new String(body.bytes());
                    Log.e("33", "获取客服自动回复" + rb);

                } catch (IOException e) {

                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("33", "获取客服自动回复:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 获取客服底部按钮
     */
    private void getBottomMenuBtn() {
        // Loads the labels for the three bottom menu buttons.
        Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Observable<ResponseBody> observable = msginter.getBottomMenu(
                HeaderConfig.system,
                PreferencesUtils.getString(ChatActivity.this, "user_signtoken", "")
        );
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                try {
                    String rb = new String(body.bytes());
                    Log.e("33", "获取底部菜单:" + rb);
                    JSONObject jsonObject = new JSONObject(rb);
                    String code = jsonObject.get("code").toString();
                    if ("2000".equals(code)) {
                        BottomMenu bottomMenu = new Gson().fromJson(rb, BottomMenu.class);
                        if (bottomMenu.getData() != null) {
                            // At least three entries are required. The first three label the
                            // consult, phone and advice buttons in order, and any further entries
                            // are ignored. A two-item list leaves the labels from the layout.
                            if (bottomMenu.getData().size() > 2) {
                                if (bottommenuConsult != null) {
                                    bottommenuConsult.setText(bottomMenu.getData().get(0));
                                    bottommenuPhone.setText(bottomMenu.getData().get(1));
                                    bottommenuAdvice.setText(bottomMenu.getData().get(2));
                                }
                            }
                        }
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("33", "获取底部菜单失败:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 获取是否底部显示输入栏
     */
    private void getIsShowChatInput() {
        // Asks whether the consult chat shows its input, and sets ConfigGlobalView.isCanSendMsg,
        // which the "a26" send rule reads.
        Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Observable<ResponseBody> observable = msginter.getIsShowChatInput(
                HeaderConfig.system,
                PreferencesUtils.getString(ChatActivity.this, "user_signtoken", "")
        );
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                try {
                    String rb = new String(body.bytes());
                    Log.e("33", "获取是否展示输入框:" + rb);
                    JSONObject jsonObject = new JSONObject(rb);
                    String code = jsonObject.get("code").toString();
                    // "2000" sets the flag to 1 and switches to the input layout. Any other code
                    // sets it to 0, so later "a26" messages are stored locally and answered by the
                    // auto-reply request. Network errors leave the flag unchanged.
                    if ("2000".equals(code)) {
                        ConfigGlobalView.isCanSendMsg = 1;
                        //显示聊天窗口
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.setMargins(0, 0, 0, 0);
                        if (conversationContainer != null) {
                            conversationContainer.setLayoutParams(lp);
                        }
                        if (chatMore != null) {
                            chatMore.setVisibility(View.VISIBLE);
                        }
                        if (bottommenuContainer != null) {
                            bottommenuContainer.setVisibility(View.GONE);
                        }
                        if (mRongExstion != null) {
                            mRongExstion.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ConfigGlobalView.isCanSendMsg = 0;
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("33", "获取是否展示输入框失败:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        //这一部分是@消息返回判断
        if (isFromMetionPage == 1) {
            // The flag is reset before the delayed work, so a second resume does not repeat it.
            // The 800 ms block is the same as in Event(ShowChatSoftInput).
            isFromMetionPage = 0;
            groupstatusContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSoftShowing()) {
                        if (rongEditText != null) {
                            CommonUtils.hideSoftInput(ChatActivity.this, rongEditText);
                        }
                        if (rongEditText != null) {
                            CommonUtils.showSoftInputAdd(ChatActivity.this, rongEditText);
                        }
                    } else {
                        if (rongEditText != null) {
                            rongEditText.requestFocus();
                        }
                        if (rongEditText != null) {
                            CommonUtils.hideSoftInput(ChatActivity.this, rongEditText);
                        }
                        if (rongEditText != null) {
                            CommonUtils.showSoftInputAdd(ChatActivity.this, rongEditText);
                        } else {
                            CommonUtils.showSoftInput(ChatActivity.this);
                        }
                    }
                }
            }, 800);
        }
        //Aria框架注册
        if (isRegister == 1) {
            // Registration is skipped on the first resume because initView already registered.
            // Later resumes restore what onPause removed.
            Aria.download(this).register();
        } else {
            isRegister = 1;
        }

    }

    /**
     * 提交最后一次发送消息发送时间
     */
    private void postLastMsgTime() {
        // Reports the last send time for the "a26" chat with argument "1", and only logs the
        // reply.
        Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Observable<ResponseBody> observable = msginter.postLastMsgTime(
                HeaderConfig.system,
                PreferencesUtils.getString(ChatActivity.this, "user_signtoken", ""),
                "1"
        );
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                try {
                    String rb = new String(body.bytes());
                    Log.e("33", "上传最后一次聊天时间:" + rb);
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("33", "上传最后一次聊天时间失败:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取客服自动回复
     */
    final void getConsultAutoReplyAdd() {
        // Runs only while AppManager has a current activity, whose preferences supply the sign
        // token. The request passes argument 2 and logs the reply.
        if (AppManager.AppManager.currentActivity() != null) {
            Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
            Observable<ResponseBody> observable = msginter.getConsultAutoReply(
                    HeaderConfig.system,
                    PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_signtoken", ""),
                    2
            );
            observable.subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onNext(@NonNull ResponseBody body) {
                    try {
                        String rb = new String(body.bytes());
                        Log.e("33", "获取客服自动回复" + rb);

                    } catch (IOException e) {

                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    Log.e("33", "获取客服自动回复:" + e.toString());
                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    /**
     * 群发消息发送接口请求
     */
    private void postMutiSendMsg(final int msgType, String msgStr, String extra, final io.rong.imlib.model.Message rongMessage) {
        // Posts one bulk message to the stored recipients. msgType 1 carries text, 2 a base64
        // image data URI, and 3 base64 voice with the duration in extra.
        Msg_Interface msginter = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Observable<ResponseBody> observable = msginter.postMutiSendMsg(
                HeaderConfig.system,
                PreferencesUtils.getString(ChatActivity.this, "user_signtoken", ""),
                toUserIds,
                toUserNames,
                msgType,
                msgStr,
                extra
        );
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ResponseBody body) {
                // The keyboard is closed as soon as any reply arrives, before the code is read.
                if (rongEditText != null) {
                    rongEditText.clearFocus();
                    CommonUtils.hideSoftInput(ChatActivity.this, rongEditText);
                }
                try {
                    String rb = new String(body.bytes());
                    Log.e("33", "群发消息发送:" + rb);
                    JSONObject jsonObject = new JSONObject(rb);
                    String code = jsonObject.get("code").toString();
                    // On "2000", the loader is dismissed and a preview is saved in MMKV under
                    // last_muticontent: the text itself, or "[图片]" or "[语音]". Then three refresh
                    // events are posted and the screen closes.
                    if ("2000".equals(code)) {
                        loadingPopup.dismiss();
                        if (msgType == 1) {
                            MMKV.defaultMMKV().encode("last_muticontent", msgStr);
                        } else if (msgType == 2) {
                            MMKV.defaultMMKV().encode("last_muticontent", "[图片]");
                        } else if (msgType == 3) {
                            MMKV.defaultMMKV().encode("last_muticontent", "[语音]");
                        }
                        EventBus.getDefault().post(new RefreshMutiSendRec());
                        EventBus.getDefault().post(new GroupMutiSelBack());
                        EventBus.getDefault().post(new RefreshMutiSendState());
                        ChatActivity.this.finish();
                    } else if ("2002".equals(code)) {
                        // "2002" marks the passed Message object FAILED and offers the upgrade
                        // screen. The isDestroyed checks skip the dialog, and the screen launch,
                        // once this activity is gone.
                        loadingPopup.dismiss();
                        if (rongMessage != null) {
                            rongMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.FAILED);
                        }
                        //说明是非专业版，提示升级
                        if (!isDestroyed()) {
                            new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                @Override
                                public void onCreated() {

                                }

                                @Override
                                public void beforeShow() {

                                }

                                @Override
                                public void onShow() {

                                }

                                @Override
                                public void onDismiss() {

                                }

                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            }).asConfirm("此功能为专业版用户专属", "专业版可享受群发消息功能，更有更多定制化服务~想要了解更多？",
                                    "取消", "去了解",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            //跳到专业版
                                            if (!isDestroyed()) {
                                                startActivity(new Intent(ChatActivity.this, ProOpenActivity.class));
                                            }
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            //刷新群发相关界面并关闭当前页面
                                            EventBus.getDefault().post(new RefreshMutiSendRec());
                                            // Cancel posts the same three refresh events as a
                                            // success and closes this screen.
                                            EventBus.getDefault().post(new GroupMutiSelBack());
                                            EventBus.getDefault().post(new RefreshMutiSendState());
                                            ChatActivity.this.finish();
                                        }
                                    }, false).show();
                        }

                    } else {
                        // Any other code marks the message FAILED and shows the server message as
                        // a toast.
                        loadingPopup.dismiss();
                        if (rongMessage != null) {
                            rongMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.FAILED);
                        }
                        showToastMsg(jsonObject.get("message").toString());
                    }

                } catch (JSONException | IOException e) {
                    // An unreadable reply marks the message FAILED without a toast.
                    loadingPopup.dismiss();
                    if (rongMessage != null) {
                        rongMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.FAILED);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A network error marks the message FAILED and shows the exception text.
                loadingPopup.dismiss();
                if (rongMessage != null) {
                    rongMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.FAILED);
                }
                ToastUtil.showCenterConnerBlackToast(ChatActivity.this, 0, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 键盘弹出时截断过长的群发好友名称，收起时恢复
     */
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    private ViewTreeObserver mTreeObserver;


    /**
     * Adds a layout listener to the recipient banner's view tree. The listener shortens the name
     * list while the keyboard is open and restores it when the keyboard closes. The listener and
     * its observer are kept in mListener and mTreeObserver.
     */
    private void buttonBeyondKeyboardLayout(
            final View toContainer, final View keyboardContainer) {
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getHeight();
                // Keyboard height estimate: decor height minus the bottom of the visible frame.
                // For example, 1920 − 1200 = 720 px, which is above the 100 px limit, so the
                // keyboard counts as open.
                int heightDiffer = screenHeight - r.bottom;
                if (heightDiffer > 100) {
                    // Lists over 450 characters keep only their last 450, so a 600-character
                    // string keeps characters 150 to 599.
                    if (mutisendFriname.getText().toString().length() > 450) {
                        mutisendFriname.setText(toUserNames.substring(toUserNames.length() - 450, toUserNames.length()));
                    }
                } else {
                    // With the keyboard closed, the full list is restored on every layout pass.
                    mutisendFriname.setText(toUserNames);
                }
            }
        };
        mTreeObserver = toContainer.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

    /**
     * Multiplies by the screen density and rounds, so 51 dp at density 2.75 is 140.25, rounded to
     * 140 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    //获取会话id
    public String getTargetId() {
        // Returns the id with its first letter intact, unlike the stripped form sent to the
        // server.
        return targetId;
    }

    public String getTargetName() {
        // Returns "" when the URI had no title.
        return targetName;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public String getMemberNum() {
        // Returns "" until the first group status reply arrives.
        return groupMemberNum;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops Aria callbacks while the screen is paused, and onResume registers again.
        Aria.download(this).unRegister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling the countdown keeps its onFinish from calling getGroupStatus after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Aria.download(this).unRegister();
    }
}
