/*
 * Shows the settings screen for one private chat. It loads the other user's profile and mute flag
 * from the server, and reads the pin state from the local RongIM conversation. initView binds the
 * views, registers for EventBus and wires the report and media rows. initData calls getTargetInfo,
 * whose code-2000 branch fills the header and attaches every other listener, so those rows and
 * switches stay inert until a load succeeds. The targetId intent extra is used whole for RongIM
 * calls, and without its first character for the server, Realm and MMKV. The mute switch drives
 * openDisturb and closeDisturb, which put the switch back when a request fails.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tencent.mmkv.MMKV;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.JubaoActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.ChatDetail;
import com.obmerel.achat.bean.DBManager;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.FriendDao;
import com.obmerel.achat.bean.NoDisturbSign;
import com.obmerel.achat.bean.SealSearchConversationResult;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.backMsg;
import com.obmerel.achat.event.refreshTopState;
import com.obmerel.achat.event.updatemark;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.kotlin.ChatMediaPreviewActivity;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on BaseLogRegActivity, from which it takes the res layout field, tv_bar_title and
 * showToastMsg; setRes, initView and initData are overrides of hooks declared there.
 */
public class ChatDetailActivity extends BaseLogRegActivity {


    /**
     * Clear-history row; its listener is attached only after a successful load and opens a confirm
     * dialog before anything is deleted.
     */
    @BindView(R.id.chatdetail_clearmsg)
    RelativeLayout chatdetailClearmsg;

    /**
     * Report row, wired in initView, so it works even when the settings request fails.
     */
    @BindView(R.id.chatdetail_jubao)
    RelativeLayout chatdetailJubao;

    @BindView(R.id.member_avatar)
    ImageView memberAvatar;

    @BindView(R.id.member_nickname)
    TextView memberNickname;

    /**
     * Bound but never given a listener or read in this class.
     */
    @BindView(R.id.userinfo_container)
    LinearLayout userinfoContainer;

    /**
     * Mute switch. Its real listener calls openDisturb when checked and closeDisturb when
     * unchecked. Whenever those methods move the switch back themselves, they first swap in an
     * empty listener so the reset does not send a second request.
     */
    @BindView(R.id.chatdetail_nodistrub)
    Switch chatdetailNodistrub;

    /**
     * Pin switch. Its checked state copies isTop from the RongIM private conversation, and
     * toggling it only posts a refreshTopState event from this class.
     */
    @BindView(R.id.chatdetail_contop)
    Switch chatdetailContop;

    /**
     * Invite-to-group row; wired only on a successful load.
     */
    @BindView(R.id.addgroup_container)
    LinearLayout addgroupContainer;

    /**
     * Error overlay over the page. It becomes visible on every failed load, and only a code-2000
     * response hides it again.
     */
    @BindView(R.id.rl_neterror)
    RelativeLayout rlNeterror;

    /**
     * The image tells the failure apart: neterror_bg for transport errors (tap to retry),
     * loaderror_bg for bad or rejected responses, and loading_bg while a retry is running.
     */
    @BindView(R.id.img_neterror)
    ImageView imgNeterror;

    /**
     * Built once in initView and shown only around the mute requests; openDisturb and closeDisturb
     * assume it already exists.
     */
    private BasePopupView loadingPopup;

    /**
     * Search-in-chat row; wired only on a successful load.
     */
    @BindView(R.id.chatdetail_searchchat)
    RelativeLayout chatdetailSearchchat;

    /**
     * Header showing avatar and name; tapping it opens the user's home page once a load has
     * succeeded.
     */
    @BindView(R.id.targetinfo_container)
    LinearLayout targetinfoContainer;

    /**
     * Row that opens the chat media preview, wired in initView.
     */
    @BindView(R.id.chatdetail_chatrec)
    RelativeLayout chatdetailChatrec;

    /**
     * Replaced with a new object on each click of the search row and read only inside that click
     * handler.
     */
    private SealSearchConversationResult mResult;
    /**
     * Overwritten with the server's nickname on each successful load.
     */
    private String nickname = "";
    private String remarkName = "";
    private String remarkExtra = "";
    /**
     * Sent to the search screen as the flag extra.
     */
    private static final int SEARCH_TYPE_FLAG = 1;

    @Override
    public void setRes() {
        // Hands the base class this screen's layout id through the inherited res field.
        res = R.layout.activity_chat_detail;
    }

    /**
     * Any backMsg posted on the default EventBus closes this screen. Delivery is on the main
     * thread, so finish runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(backMsg backMsg){
        finish();
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is used; each of those references is null until
        // binding.
        ButterKnife.bind(this);

        // EventBus throws if the same subscriber registers twice, so the call is guarded.
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(ChatDetailActivity.this)) {
            EventBus.getDefault().register(ChatDetailActivity.this);
        }

        // Only built here, not shown; the mute requests show and dismiss it.
        loadingPopup = new XPopup.Builder(ChatDetailActivity.this)
                .asLoading("正在加载中");

        tv_bar_title.setText("聊天设置");

        // Report row: the intent carries the target id with its first character dropped and
        // targetType "1". For a targetId such as x42, the extra is 42.
        chatdetailJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatDetailActivity.this, JubaoActivity.class)
                        .putExtra("targetId", getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()))
                        .putExtra("targetType", "1")
                );
            }
        });

        // The media preview gets the whole targetId, not the stripped one, under the key
        // targettId, together with conType 0.
        chatdetailChatrec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatDetailActivity.this, ChatMediaPreviewActivity.class)
                        .putExtra("conType", 0)
                        .putExtra("targettId",getIntent().getStringExtra("targetId")));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updatemark updatemark){
    }

    @Override
    public void initData() {
        // The only load this screen makes. One request fills the page and wires most of its
        // listeners.
        getTargetInfo();
    }

    /**
     * Fetches the settings page info for the other user. Code 2000 fills the header, sets both
     * switches and attaches the profile, group, mute, pin, search and clear handlers. Code 4000
     * offers a forced logout. Any other code, or an unreadable body, shows the load-error overlay.
     * A transport error shows the network-error overlay, which retries this method on tap.
     */
    private void getTargetInfo() {
        // A new service proxy is created on every call, including retries.
        UserInfo_Interface uii = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);

        Log.e("33","system:"+ HeaderConfig.system);


        // The user id goes into the query string as the targetId minus its first character. So the
        // extra must be present and non-empty; a one-character id gives an empty oppositeUserId.
        // The request runs on the io scheduler and its callbacks on the main thread, so the view
        // updates below are on the UI thread.
        uii.getUserInfoByIdAdd(HeaderConfig.system, PreferencesUtils.getString(ChatDetailActivity.this, "user_signtoken", ""),
                "userInfo/userChatSettingPageInfo?oppositeUserId=" + getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Both IO and JSON failures in this block fall through to the same
                        // load-error display in the catch.
                        try {
                            // bytes reads the whole body at once; the String is decoded with the
                            // platform default charset.
                            String str = new String(responseBody.bytes());
                            Log.e("33", "获取对方信息:" + str);
                            JSONObject jsonObject = new JSONObject(str);

                            // get throws JSONException when code is missing, and toString lets
                            // either a JSON number or a JSON string 2000 match below.
                            String loginStatus = jsonObject.get("code").toString();

                            if ("2000".equals(loginStatus)) {
                                // Hiding the overlay first means a successful retry after an error
                                // clears it.
                                rlNeterror.setVisibility(View.GONE);
                                // The same text is parsed a second time with Gson into ChatDetail
                                // for typed access to its data section.
                                ChatDetail chatDetail = new Gson().fromJson(str, ChatDetail.class);

                                nickname = chatDetail.getData().getNickname();

                                // The avatar is circle-cropped, and a circle-cropped default image
                                // is shown as the thumbnail until the real one arrives. Both
                                // memory and disk caches are enabled.
                                Glide.with(ChatDetailActivity.this)
                                        .load(chatDetail.getData().getAvatar())
                                        .apply(RequestOptions.circleCropTransform())
                                        .thumbnail(CommonUtils.loadCircleTransform(ChatDetailActivity.this, R.mipmap.ic_img_default))
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(memberAvatar);

                                // Name rule: a remark name that is non-null and non-empty wins;
                                // otherwise the nickname is used. With remark "" and nickname Amy,
                                // the label shows Amy.
                                if (chatDetail.getData().getRemarkName() != null) {

                                    if (!chatDetail.getData().getRemarkName().equals("")) {
                                        memberNickname.setText(chatDetail.getData().getRemarkName());
                                    } else {
                                        memberNickname.setText(chatDetail.getData().getNickname());
                                    }
                                } else {
                                    memberNickname.setText(chatDetail.getData().getNickname());
                                }

                                // Profile tap opens the home page with the stripped id as userId.
                                targetinfoContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(ChatDetailActivity.this, UserHomeActivity.class)
                                                .putExtra("userId", getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length())));
                                    }
                                });


                                // Group tap opens the invite screen with this user preselected
                                // through defSelUserId.
                                addgroupContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(ChatDetailActivity.this, InviteGroupActivity.class)
                                                .putExtra("defSelUserId", getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length())));
                                    }
                                });

                                // RongIM keys the private conversation by the full targetId.
                                // getConversation returns null when no local conversation exists
                                // yet, and isTop can only be read from an existing one, so the
                                // missing case first creates the conversation.
                                if (RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("targetId")) == null) {

                                    // No conversation yet: insert a placeholder message to create it, then delete the message
                                    TextMessage textMessage = TextMessage.obtain("");

                                    // The message is inserted with status FAILED, so it is only
                                    // stored locally and not delivered.
                                    RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,
                                            getIntent().getStringExtra("targetId"), Message.SentStatus.FAILED, textMessage,
                                            new RongIMClient.ResultCallback<Message>() {
                                                @Override
                                                public void onSuccess(Message message) {

                                                    // Looked up again because the insert is what creates
                                                    // the conversation; the pin switch is set only if
                                                    // the conversation now exists.
                                                    if (RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("targetId")) != null) {
                                                        if (RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("targetId")).isTop()) {
                                                            chatdetailContop.setChecked(true);
                                                        } else {
                                                            chatdetailContop.setChecked(false);
                                                        }

                                                        // The placeholder is removed once it has served to
                                                        // create the conversation. The null callback means
                                                        // the delete result is not checked.
                                                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                                                    }

                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode e) {
                                                    // On insert failure only a log line is written, and
                                                    // the pin switch keeps its default unchecked state.
                                                    Log.e("33", "发送失败");
                                                }
                                            });

                                } else {
                                    // Existing conversation: the switch copies isTop directly,
                                    // with no placeholder needed.
                                    if (RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("targetId")).isTop()) {
                                        chatdetailContop.setChecked(true);
                                    } else {
                                        chatdetailContop.setChecked(false);
                                    }
                                }

                                // isFreeDisturb is compared with the string "1"; any other value,
                                // including "0", leaves the switch off. The value must be non-null
                                // for equals to be called on it.
                                if (chatDetail.getData().getIsFreeDisturb().equals("1")) {
                                    chatdetailNodistrub.setChecked(true);
                                } else {
                                    chatdetailNodistrub.setChecked(false);
                                }

                                // Attached only after the initial setChecked calls, so applying
                                // the loaded state does not itself send a mute or unmute request.
                                chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            openDisturb();
                                        } else {
                                            closeDisturb();
                                        }
                                    }
                                });

                                // Pin toggle: checking posts refreshTopState with type 1,
                                // unchecking posts type 0, both carrying the full targetId. Each
                                // toast is shown straight after posting, without waiting for any
                                // subscriber's result.
                                chatdetailContop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {

                                            // Pinning needs an existing conversation. When there
                                            // is none, the same insert-then-delete placeholder
                                            // used during loading creates one before the event is
                                            // posted.
                                            if (RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("targetId")) != null) {

                                                refreshTopState refreshTopState = new refreshTopState();
                                                // Type 1 marks a pin request in this event; the
                                                // unpin branch below uses 0.
                                                refreshTopState.setType(1);
                                                refreshTopState.setUserId(getIntent().getStringExtra("targetId"));
                                                EventBus.getDefault().post(refreshTopState);

                                                showToastMsg("会话置顶成功!");
                                            } else {

                                                TextMessage textMessage = TextMessage.obtain("");

                                                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,
                                                        getIntent().getStringExtra("targetId"), Message.SentStatus.FAILED, textMessage,
                                                        new RongIMClient.ResultCallback<Message>() {
                                                            @Override
                                                            public void onSuccess(Message message) {

                                                                // The delete is requested before the event is
                                                                // posted; its null callback leaves the outcome
                                                                // unchecked.
                                                                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);

                                                                refreshTopState refreshTopState = new refreshTopState();
                                                                refreshTopState.setType(1);
                                                                refreshTopState.setUserId(getIntent().getStringExtra("targetId"));
                                                                EventBus.getDefault().post(refreshTopState);

                                                                showToastMsg("会话置顶成功!");
                                                            }

                                                            @Override
                                                            public void onError(RongIMClient.ErrorCode e) {
                                                                // On insert failure no event is posted and no toast
                                                                // appears, but the switch is not moved back.
                                                                Log.e("33", "发送失败");
                                                            }
                                                        });
                                            }
                                        } else {

                                            // Unpinning skips the existence check and posts the
                                            // event whatever RongIM holds.
                                            refreshTopState refreshTopState = new refreshTopState();
                                            refreshTopState.setType(0);
                                            refreshTopState.setUserId(getIntent().getStringExtra("targetId"));
                                            EventBus.getDefault().post(refreshTopState);

                                            showToastMsg("会话取消置顶成功!");
                                        }
                                    }
                                });

                                chatdetailSearchchat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The search screen opens with an empty filter string, an
                                        // empty message list, the SEARCH_TYPE_FLAG flag and a
                                        // result object that describes this conversation.
                                        Intent intent = new Intent(ChatDetailActivity.this, SealSearchChattingDetailActivity.class);
                                        intent.putExtra("filterString", "");
                                        final ArrayList<Message> arrayList;
                                        arrayList = new ArrayList<>();
                                        intent.putParcelableArrayListExtra("filterMessages", arrayList);

                                        // A fresh result object on each click, holding a PRIVATE
                                        // conversation keyed by the full targetId.
                                        mResult = new SealSearchConversationResult();
                                        Conversation conversation = new Conversation();
                                        conversation.setTargetId(getIntent().getStringExtra("targetId"));
                                        conversation.setConversationType(Conversation.ConversationType.PRIVATE);
                                        mResult.setConversation(conversation);

                                        // Id, title and portrait are filled only when the local
                                        // database session is available. Otherwise the search
                                        // screen receives only the conversation, with none of
                                        // those fields set.
                                        if (DBManager.getInstance() != null && DBManager.getInstance().getDaoSession() != null) {
                                            // unique returns the single friend whose UserId equals
                                            // the full targetId, or null when none matches;
                                            // greenDAO's unique throws if more than one row
                                            // matches.
                                            Friend friend = DBManager.getInstance().getDaoSession().getFriendDao().queryBuilder().where(FriendDao.Properties.UserId.eq(getIntent().getStringExtra("targetId"))).unique();

                                            // The logged-in user's id, nickname and portrait come
                                            // from the config preferences and default to empty
                                            // strings. They matter only when the target is the
                                            // user themself.
                                            SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                                            String loginid = sp.getString("loginid", "");
                                            String loginnickname = sp.getString("loginnickname", "");
                                            String loginPortrait = sp.getString("loginPortrait", "");

                                            // Friend found: the display name is the title when
                                            // non-empty, otherwise the plain name. The portrait is
                                            // set only when its string form is non-empty, and the
                                            // portrait URI must be non-null for toString.
                                            if (friend != null) {
                                                String mImagePortrait = friend.getPortraitUri().toString();
                                                mResult.setId(friend.getUserId());
                                                if (!TextUtils.isEmpty(mImagePortrait)) {
                                                    mResult.setPortraitUri(mImagePortrait);
                                                }
                                                if (!TextUtils.isEmpty(friend.getDisplayName())) {
                                                    mResult.setTitle(friend.getDisplayName());
                                                } else {
                                                    mResult.setTitle(friend.getName());
                                                }
                                            } else if (getIntent().getStringExtra("targetId").equals(loginid)) {
                                                mResult.setId(loginid);
                                                if (!TextUtils.isEmpty(loginPortrait)) {
                                                    mResult.setPortraitUri(loginPortrait);
                                                }
                                                if (!TextUtils.isEmpty(loginnickname)) {
                                                    mResult.setTitle(loginnickname);
                                                } else {
                                                    mResult.setTitle(loginid);
                                                }
                                            } else {

                                                // RongIM may not hold user info for the target yet.
                                                // In that case only the id is used as the title.
                                                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                                                mResult.setId(conversation.getTargetId());
                                                if (userInfo == null) {
                                                    mResult.setTitle(conversation.getTargetId());
                                                } else {
                                                    // With user info available, the title is its name if
                                                    // non-empty, else its userId. The portrait is set
                                                    // only when its string form is non-empty.
                                                    String mImagePortrait = userInfo.getPortraitUri().toString();
                                                    if (!TextUtils.isEmpty(mImagePortrait)) {
                                                        mResult.setPortraitUri(mImagePortrait);
                                                    }
                                                    if (!TextUtils.isEmpty(userInfo.getName())) {
                                                        mResult.setTitle(userInfo.getName());
                                                    } else {
                                                        mResult.setTitle(userInfo.getUserId());
                                                    }
                                                }
                                            }
                                        }

                                        // Sent as an object extra together with the flag, then the
                                        // search screen starts.
                                        intent.putExtra("searchConversationResult", mResult);
                                        intent.putExtra("flag", SEARCH_TYPE_FLAG);
                                        startActivity(intent);
                                    }
                                });

                                chatdetailClearmsg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The clear runs only after the user confirms. The popup
                                        // callbacks do nothing except log on dismiss, and no
                                        // cancel listener is passed.
                                        new XPopup.Builder(ChatDetailActivity.this)
                                                .setPopupCallback(new XPopupCallback() {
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
                                                }).asConfirm("确定要清空聊天记录吗?", "清空后不可恢复哦",
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                        // Two steps run in order. clearMessages removes the
                                                        // local messages, and only when it succeeds does
                                                        // cleanHistoryMessages run with the current time,
                                                        // clearing everything up to now. The true argument
                                                        // is RongIM's flag for also cleaning the history
                                                        // kept remotely. The success toast waits for both
                                                        // steps.
                                                        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE,
                                                                getIntent().getStringExtra("targetId"), new RongIMClient.ResultCallback<Boolean>() {
                                                                    @Override
                                                                    public void onSuccess(Boolean aBoolean) {

                                                                        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE,
                                                                                getIntent().getStringExtra("targetId"),
                                                                                System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {

                                                                                    @Override
                                                                                    public void onSuccess() {

                                                                                        showToastMsg("清空历史记录成功!");
                                                                                    }

                                                                                    @Override
                                                                                    public void onError(RongIMClient.ErrorCode e) {
                                                                                        // A failure here comes after the local clear has
                                                                                        // already succeeded, so local messages are gone even
                                                                                        // though this toast reports an error.
                                                                                        showToastMsg("程序开了小差 !" + e.getMessage());
                                                                                    }
                                                                                });
                                                                    }

                                                                    @Override
                                                                    public void onError(RongIMClient.ErrorCode e) {
                                                                        // If the local clear fails, the history step is
                                                                        // never attempted.
                                                                        showToastMsg("程序开了小差 !" + e.getMessage());
                                                                    }
                                                                });
                                                    }
                                                }, null, false)
                                                .show();

                                    }
                                });


                            } else if ("4000".equals(loginStatus)) {
                                // Code 4000: a confirm dialog offers logout, with the server's
                                // message as its text. It is built on AppManager's current
                                // activity rather than on this one, and cancelling only closes it.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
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
                                                // Logout order: RongIM logs out and disconnects.
                                                // client_id and last_phone are read through
                                                // PreferencesUtils before the ACHAT preferences file
                                                // is cleared, then written back, so the two values
                                                // are kept even if that file holds them. Finally the
                                                // login screen starts and every activity tracked by
                                                // AppManager is finished.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences settings = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);

                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // Any other code shows the load-error image and the server's
                                // message. This branch sets no retry listener on the overlay.
                                imgNeterror.setImageResource(R.mipmap.loaderror_bg);
                                rlNeterror.setVisibility(View.VISIBLE);
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A missing code field, a body that is not JSON or a failed body read
                            // ends here; only the overlay and a stack trace result.
                            imgNeterror.setImageResource(R.mipmap.loaderror_bg);
                            rlNeterror.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failure: the overlay becomes a retry button that shows the
                        // loading image and calls getTargetInfo again. The tap does not hide the
                        // overlay; the next 2000 response does.
                        imgNeterror.setImageResource(R.mipmap.neterror_bg);
                        rlNeterror.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                imgNeterror.setImageResource(R.mipmap.loading_bg);
                                getTargetInfo();
                            }
                        });
                        rlNeterror.setVisibility(View.VISIBLE);
                        // The throwable's toString, class name included, is shown to the user.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Asks the server to mute this user. On 2000 it stores a NoDisturbSign for the numeric id in
     * Realm and writes 1 under the MMKV key isDisturb plus the stripped id, for example
     * isDisturb42 for targetId x42. Every other outcome puts the switch back to off, and code 4000
     * also offers the forced logout.
     */
    private void openDisturb() {
        // Shown before the request goes out; onNext and onError each dismiss it.
        loadingPopup.show();
        UserInfo_Interface uii = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        // The stripped id is sent as the request argument, under the same rule as getTargetInfo:
        // the extra must be present and non-empty.
        uii.postOpenDisturb(HeaderConfig.system, PreferencesUtils.getString(ChatDetailActivity.this, "user_signtoken", ""),
                getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so every branch below, the catch included,
                        // leaves the popup closed.
                        loadingPopup.dismiss();
                        try {
                            String str = new String(responseBody.bytes());
                            Log.e("33", "开启免打扰:" + str);
                            JSONObject jsonObject = new JSONObject(str);

                            String loginStatus = jsonObject.get("code").toString();

                            if ("2000".equals(loginStatus)) {

                                NoDisturbSign noDisturbSign = new NoDisturbSign();
                                // The stripped id must be a decimal number that Long.parseLong
                                // accepts, since the Realm record stores it as a long.
                                noDisturbSign.setUserId(Long.parseLong(getIntent().getStringExtra("targetId").
                                        substring(1, getIntent().getStringExtra("targetId").length())));
                                // getDefaultInstance opens a reference that must be closed; the
                                // finally closes it even when the transaction throws.
                                Realm defaultRealm = Realm.getDefaultInstance();
                                try {
                                    defaultRealm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            // insertOrUpdate adds the row or overwrites one with
                                            // the same primary key, if NoDisturbSign declares one;
                                            // executeTransaction commits it or rolls it back on an
                                            // exception.
                                            realm.insertOrUpdate(noDisturbSign);
                                        }
                                    });
                                } finally {
                                    defaultRealm.close();
                                }

                                // A value of 1 marks this stripped id as muted in MMKV;
                                // closeDisturb writes 0 under the same key.
                                MMKV.defaultMMKV().encode("isDisturb" + getIntent().getStringExtra("targetId").
                                        substring(1, getIntent().getStringExtra("targetId").length()), 1);



                                showToastMsg("开启免打扰成功!");
                            } else if ("4000".equals(loginStatus)) {

                                // Reset guard: the real listener is replaced by an empty one, the
                                // switch is set back, and the real listener is restored. Without
                                // the swap, setChecked(false) would fire the listener and call
                                // closeDisturb, sending an unmute request for a mute that never
                                // took effect.
                                chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    }
                                });

                                chatdetailNodistrub.setChecked(false);

                                // The restored listener is the same open/close dispatch attached
                                // in getTargetInfo.
                                chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            openDisturb();
                                        } else {
                                            closeDisturb();
                                        }
                                    }
                                });

                                // The same forced-logout dialog as in getTargetInfo, shown after
                                // the switch has been reset.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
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
                                                SharedPreferences settings = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);

                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {


                                // Other codes: the same reset-to-off guard, then the server's
                                // message as a toast.
                                chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    }
                                });

                                chatdetailNodistrub.setChecked(false);

                                chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            openDisturb();
                                        } else {
                                            closeDisturb();
                                        }
                                    }
                                });

                                showToastMsg(jsonObject.get("message").toString());

                            }
                        } catch (JSONException | IOException e) {
                            // Unreadable body or missing field: the same reset-to-off guard, with
                            // the exception text as the toast.
                            chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                }
                            });

                            chatdetailNodistrub.setChecked(false);

                            chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        openDisturb();
                                    } else {
                                        closeDisturb();
                                    }
                                }
                            });

                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Transport failure: the same guard. Here the popup is dismissed after the
                        // reset, since onNext never ran.
                        chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            }
                        });

                        chatdetailNodistrub.setChecked(false);

                        chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    openDisturb();
                                } else {
                                    closeDisturb();
                                }
                            }
                        });

                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server to unmute this user. On success it removes the Realm record and writes 0 to
     * the MMKV flag. On failure it uses the same detach, reset, reattach guard as openDisturb, but
     * sets the switch back to on.
     */
    private void closeDisturb() {
        // Shown before the request and dismissed in both onNext and onError.
        loadingPopup.show();
        UserInfo_Interface uii = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        uii.postCloseDisturb(HeaderConfig.system, PreferencesUtils.getString(ChatDetailActivity.this, "user_signtoken", ""),
                getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so each branch below leaves the popup closed.
                        loadingPopup.dismiss();
                        try {
                            String str = new String(responseBody.bytes());
                            Log.e("33", "关闭免打扰:" + str);
                            JSONObject jsonObject = new JSONObject(str);

                            String loginStatus = jsonObject.get("code").toString();

                            if ("2000".equals(loginStatus)) {

                                // A Realm reference opened here and closed in the finally, as in
                                // openDisturb.
                                Realm defaultRealm = Realm.getDefaultInstance();
                                try {
                                    // Matches rows by the numeric stripped id. The results are
                                    // live, so they are used only while defaultRealm is still
                                    // open, which is the case inside the transaction below.
                                    RealmResults<NoDisturbSign> noDisturbList = defaultRealm
                                            .where(NoDisturbSign.class)
                                            .equalTo("userId",
                                                    Long.parseLong(getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length())))
                                            .findAll();

                                    // An empty result skips the transaction. When several rows
                                    // match, only the one at index 0 is deleted.
                                    if (noDisturbList != null && noDisturbList.size() > 0) {
                                        defaultRealm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(Realm realm) {
                                                // Deleting from a RealmResults needs an open write
                                                // transaction, which executeTransaction provides.
                                                noDisturbList.deleteFromRealm(0);
                                            }
                                        });
                                    }
                                } finally {
                                    defaultRealm.close();
                                }

                                // The same key as openDisturb, set to 0.
                                MMKV.defaultMMKV().encode("isDisturb" + getIntent().getStringExtra("targetId").
                                        substring(1, getIntent().getStringExtra("targetId").length()), 0);

                                showToastMsg("取消免打扰成功!");
                            } else if ("4000".equals(loginStatus)) {

                                // Failure guard as in openDisturb, but it puts the switch back to
                                // on because the unmute did not succeed. The swap keeps
                                // setChecked(true) from calling openDisturb.
                                chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    }
                                });

                                chatdetailNodistrub.setChecked(true);

                                chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            openDisturb();
                                        } else {
                                            closeDisturb();
                                        }
                                    }
                                });

                                // The forced-logout dialog, identical to the one in getTargetInfo,
                                // shown after the switch is restored.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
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
                                                SharedPreferences settings = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = settings.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);

                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {

                                // Other codes: restore the switch to on without a request, then
                                // toast the server's message.
                                chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    }
                                });

                                chatdetailNodistrub.setChecked(true);

                                chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            openDisturb();
                                        } else {
                                            closeDisturb();
                                        }
                                    }
                                });

                                showToastMsg(jsonObject.get("message").toString());

                            }
                        } catch (JSONException | IOException e) {

                            // Unreadable body or missing field: the same restore-to-on guard, with
                            // the exception text as the toast.
                            chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                }
                            });

                            chatdetailNodistrub.setChecked(true);

                            chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        openDisturb();
                                    } else {
                                        closeDisturb();
                                    }
                                }
                            });

                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Transport failure: the same restore-to-on guard, then the popup is
                        // dismissed and the error is shown.
                        chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            }
                        });

                        chatdetailNodistrub.setChecked(true);

                        chatdetailNodistrub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    openDisturb();
                                } else {
                                    closeDisturb();
                                }
                            }
                        });

                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here means a destroyed instance no longer receives backMsg or updatemark
        // events.
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
