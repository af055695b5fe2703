/*
 * Shows the signed-in user's history of bulk-send records as a paged chat-style list. Older pages
 * are prepended when the user scrolls near the top, and the newest record sits at the bottom. Each
 * load, delete and clear request goes through Retrofit on the io scheduler and is handled on the
 * main thread. A response code of 2000 is success, and 4000 leads to a confirm dialog that logs
 * the user out. Rows can be resent, played when they are voice clips, deleted singly or cleared
 * all at once. The page counter, the adapter, one shared player and the last-touched animation are
 * shared by all of these handlers, and a first-page load also stores a one-line summary of the
 * newest record in MMKV and posts RefreshMutiSendState.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.minlukj.mediaplaylib.MediaPlayFunctionListener;
import com.minlukj.mediaplaylib.MediaPlayerUtils;
import com.tencent.mmkv.MMKV;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.MutiSendMsgHelperAdapter;
import com.obmerel.achat.bean.MutiSendMsgRec;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshMutiSendRec;
import com.obmerel.achat.event.RefreshMutiSendState;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives BaseActivity its layout through setRes, wires views and listeners in initView and starts
 * the first page load in initData; the fields below carry paging and playback state between
 * callbacks.
 */
public class MutiSendMsgHelperActivity extends BaseActivity {
    /**
     * This and the other annotated views are filled by ButterKnife.bind in initView, so they are
     * null until that call has run.
     */
    @BindView(R.id.mutisend_create)
    TextView mutisendCreate;
    @BindView(R.id.rv_mutisend)
    RecyclerView rvMutisend;
    @BindView(R.id.iv_bar_right)
    ImageView ivBarRight;
    /**
     * Tapping this view asks for confirmation and then clears every record on the server.
     */
    @BindView(R.id.tv_bar_right)
    RelativeLayout tvBarRight;
    @BindView(R.id.tv_bar_left)
    RelativeLayout tvBarLeft;
    @BindView(R.id.rl_chat_container)
    LinearLayout rlChatContainer;
    /**
     * Holds the record rows in display order; every page is reversed before it is added, and pages
     * after the first are inserted at index 0.
     */
    private MutiSendMsgHelperAdapter msmha;
    /**
     * Kept as a field so a first-page load can scroll straight to the last row.
     */
    private LinearLayoutManager mutiSendLayout;
    /**
     * One-based number of the page last requested; up-fetch adds one, a failed up-fetch takes it
     * back, and refresh, delete and clear set it to 1 again.
     */
    private int page = 1;
    /**
     * A single loading popup shared by the load, delete and clear requests; each request shows it
     * before the call and hides it in onNext or onError.
     */
    private BasePopupView loadingPopup;
    /**
     * One player for the whole screen, so starting a clip in any row first stops whatever another
     * row was playing.
     */
    private MediaPlayerUtils mMediaPlayerUtils;
    /**
     * The voice animation of the row most recently touched; the player callbacks and onStop stop
     * it and null it out.
     */
    private Animatable animation;


    @Override
    public void setRes() {
        res = R.layout.activity_mutisendmsg_helper;
    }

    @Override
    public void initView() {
        // Binding comes first because every later step reads bound views.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so registration happens only
        // when it has not already been done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //设置沉浸状态栏
        mImmersionBar = ImmersionBar.with(this)
                .titleBarMarginTop(rlChatContainer)//这里需要适配手机顶部状态栏。避免会导航栏遮挡布局
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true);
        // Applies the status-bar settings built above; the white bar with dark text needs this
        // call before it takes effect.
        mImmersionBar.init();
        // Built once with no animation and no shadow, then reused for every request on this
        // screen.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        mMediaPlayerUtils = new MediaPlayerUtils();
        // Top-to-bottom and not reversed; the newest record still lands at the bottom because each
        // page is reversed before it is shown.
        mutiSendLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvMutisend.setLayoutManager(mutiSendLayout);
        // Starts with no data; the first successful response fills it through setNewData.
        msmha = new MutiSendMsgHelperAdapter(R.layout.item_mutisend_msg, null, this);
        rvMutisend.setAdapter(msmha);
        //开启动画
        msmha.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Up-fetch fires when a row at or above position 2 is bound, but a listener is only set
        // after a response reports more pages, and the busy flag stops repeat calls while a
        // request is running.
        msmha.setUpFetchEnable(true);
        msmha.setStartUpFetchPosition(2);
        // Child clicks fall into two cases, the resend button and the voice container; any other
        // child id is ignored.
        msmha.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Resend first clears the local messages of the fixed private conversation, then
                // its history up to now, and opens the conversation whatever the outcome, so a
                // failed clear never blocks a resend.
                if (view.getId() == R.id.mutisendhelper_resend) {
                    MutiSendMsgRec.DataBean.ListBean item = (MutiSendMsgRec.DataBean.ListBean) adapter.getItem(position);
                    if (item != null) {
                        // The target id is fixed, so every record reuses the same private
                        // conversation and the clears keep old drafts out of it.
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, "a25", new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // The current time sets the cut-off, and the true flag asks the IM
                                // library to remove remote history as well as local history.
                                RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE, "a25", System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                                                .appendQueryParameter("targetId", "a25").appendQueryParameter("title", "群发助手")//聊天标题
                                                .appendQueryParameter("mutiSendNum", item.getToUserCount() + "")//群发用户数量
                                                .appendQueryParameter("mutiSendUserIds", item.getToUserIds())//群发给单独的用户
                                                .appendQueryParameter("mutiSendUserNames", item.getNicknames())//群发给单独的用户名字
                                                .build();
                                        // A plain VIEW intent, so the system routes it to
                                        // whichever screen handles this scheme and path.
                                        startActivity(new Intent("android.intent.action.VIEW", uri));
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        // The history clean failed, but the same conversation URI
                                        // is still built and opened.
                                        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                                                .appendQueryParameter("targetId", "a25").appendQueryParameter("title", "群发助手")//聊天标题
                                                .appendQueryParameter("mutiSendNum", item.getToUserCount() + "")//群发用户数量
                                                .appendQueryParameter("mutiSendUserIds", item.getToUserIds())//群发给单独的用户
                                                .appendQueryParameter("mutiSendUserNames", item.getNicknames())//群发给单独的用户名字
                                                .build();
                                        startActivity(new Intent("android.intent.action.VIEW", uri));
                                    }
                                });

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                // Even when clearing local messages fails, the resend goes on with
                                // the same URI.
                                Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                                        .appendQueryParameter("targetId", "a25").appendQueryParameter("title", "群发助手")//聊天标题
                                        .appendQueryParameter("mutiSendNum", item.getToUserCount() + "")//群发用户数量
                                        .appendQueryParameter("mutiSendUserIds", item.getToUserIds())//群发给单独的用户
                                        .appendQueryParameter("mutiSendUserNames", item.getNicknames())//群发给单独的用户名字
                                        .build();
                                startActivity(new Intent("android.intent.action.VIEW", uri));
                            }
                        });
                    }
                } else if (view.getId() == R.id.mutisendhelper_voicecontainer) {
                    // The image is looked up inside the tapped container rather than through the
                    // adapter, so a row without it is ignored.
                    SimpleDraweeView mutisendhelper_voiceimg = (SimpleDraweeView) view.findViewById(R.id.mutisendhelper_voiceimg);
                    if (mutisendhelper_voiceimg != null) {
                        MutiSendMsgRec.DataBean.ListBean item = (MutiSendMsgRec.DataBean.ListBean) adapter.getItem(position);
                        if (item != null) {
                            // A controller is only present after an earlier tap set the animated
                            // one; the else branch below handles a row's first tap.
                            if (mutisendhelper_voiceimg.getController() != null) {
                                // Stored in the shared field so onStop and the player callbacks
                                // can stop the same animation later.
                                animation = mutisendhelper_voiceimg.getController().getAnimatable();
                                if (animation != null) {
                                    // A running animation means this row is playing, so the tap
                                    // stops playback instead of starting it.
                                    if (animation.isRunning()) {
                                        animation.stop();
                                        animation = null;
                                        //正在播放，停止语音播放
                                        mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                        // A flag of 0 marks the row as not playing; the reset
                                        // callback checks it before touching the row.
                                        item.setShowPlayAnim(0);
                                        // The player is stopped only while it is actually playing.
                                        if (mMediaPlayerUtils.isPlaying()) {
                                            mMediaPlayerUtils.stop();
                                        }
                                    } else {
                                        // The row was idle, so the animation restarts and the clip
                                        // is decoded and played again from the start.
                                        animation.start();
                                        // The file name joins the cache path, a voice folder, the
                                        // current millis and a random id, so each tap writes a new
                                        // file instead of overwriting one.
                                        String originPath = getCacheDir().getAbsolutePath() + "/voice/" + System.currentTimeMillis() + CommonUtils.getRandomId() + ".amr";
                                        // The record's text field holds the clip as base64;
                                        // playback is set up only if decoding and writing the file
                                        // succeed.
                                        if (CommonUtils.base64ToFile(item.getContentTxt(), originPath)) {
                                            if (mMediaPlayerUtils != null) {
                                                // Stops any clip another row may have started, since
                                                // every row shares this one player.
                                                mMediaPlayerUtils.stop();
                                                mMediaPlayerUtils.setFilePlay(new File(originPath));
                                                // A partial wake lock keeps the CPU running, the
                                                // screen stays on and looping is off, so a clip
                                                // plays once and then ends.
                                                mMediaPlayerUtils.setWakeMode(MutiSendMsgHelperActivity.this, PowerManager.PARTIAL_WAKE_LOCK);
                                                mMediaPlayerUtils.setScreenOnWhilePlaying(true);
                                                mMediaPlayerUtils.setLooping(false);
                                                // Only stop and reset do any work; both act on the
                                                // row captured by this tap, not on whichever row is
                                                // tapped later.
                                                mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
                                                    @Override
                                                    public void prepared() {

                                                    }

                                                    @Override
                                                    public void start() {

                                                    }

                                                    @Override
                                                    public void pause() {

                                                    }

                                                    @Override
                                                    public void stop() {
                                                        // When playback stops, the animatable is read again
                                                        // from this row's controller, halted and cleared,
                                                        // and the row goes back to the static icon.
                                                        if (mutisendhelper_voiceimg.getController() != null) {
                                                            animation = mutisendhelper_voiceimg.getController().getAnimatable();
                                                            if (animation != null) {
                                                                if (animation.isRunning()) {
                                                                    animation.stop();
                                                                }
                                                                animation = null;
                                                            }
                                                            mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                                            item.setShowPlayAnim(0);
                                                        }
                                                    }

                                                    @Override
                                                    public void reset() {
                                                        // Reset acts only if this item was marked as
                                                        // playing, so resetting the player does not change a
                                                        // row that was never started.
                                                        if (item.getShowPlayAnim() == 1) {
                                                            if (animation != null) {
                                                                if (animation.isRunning()) {
                                                                    animation.stop();
                                                                }
                                                                animation = null;
                                                            }
                                                            mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                                            item.setShowPlayAnim(0);
                                                        }
                                                    }
                                                });
                                                // The flag goes to 1 after start, which lets the
                                                // reset callback recognise this row as the one that
                                                // was playing.
                                                mMediaPlayerUtils.start();
                                                item.setShowPlayAnim(1);
                                            }

                                        }
                                    }
                                }
                            } else {
                                //播放中的语音动画
                                mutisendhelper_voiceimg.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse("android.resource://" + getPackageName() + "/2131755013"))
                                        .setAutoPlayAnimations(true)
                                        .build());
                                // The controller attached just above auto-plays the animation, and
                                // the clip is then written to a new cache file as in the replay
                                // branch.
                                String originPath = getCacheDir().getAbsolutePath() + "/voice/" + System.currentTimeMillis() + CommonUtils.getRandomId() + ".amr";
                                if (CommonUtils.base64ToFile(item.getContentTxt(), originPath)) {
                                    if (mMediaPlayerUtils != null) {
                                        // The shared player is stopped first only if it is
                                        // playing, which ends any clip started by another row.
                                        if (mMediaPlayerUtils.isPlaying()) {
                                            mMediaPlayerUtils.stop();
                                        }
                                        mMediaPlayerUtils.setFilePlay(new File(originPath));
                                        mMediaPlayerUtils.setWakeMode(MutiSendMsgHelperActivity.this, PowerManager.PARTIAL_WAKE_LOCK);
                                        mMediaPlayerUtils.setScreenOnWhilePlaying(true);
                                        mMediaPlayerUtils.setLooping(false);
                                        // Uses the same stop and reset handling as the replay
                                        // branch, bound to this row's image and item.
                                        mMediaPlayerUtils.setMediaPlayFunctionListener(new MediaPlayFunctionListener() {
                                            @Override
                                            public void prepared() {

                                            }

                                            @Override
                                            public void start() {

                                            }

                                            @Override
                                            public void pause() {

                                            }

                                            @Override
                                            public void stop() {
                                                if (mutisendhelper_voiceimg.getController() != null) {
                                                    animation = mutisendhelper_voiceimg.getController().getAnimatable();
                                                    if (animation != null) {
                                                        if (animation.isRunning()) {
                                                            animation.stop();
                                                        }
                                                        animation = null;
                                                    }
                                                    mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                                    item.setShowPlayAnim(0);
                                                }

                                            }

                                            @Override
                                            public void reset() {
                                                if (item.getShowPlayAnim() == 1) {
                                                    if (animation != null) {
                                                        if (animation.isRunning()) {
                                                            animation.stop();
                                                        }
                                                        animation = null;
                                                    }
                                                    mutisendhelper_voiceimg.setImageResource(R.mipmap.icon_voice_whtie);
                                                    item.setShowPlayAnim(0);
                                                }

                                            }
                                        });
                                        // Starting playback marks this row as playing; the next
                                        // tap on it will find a running animation and stop it.
                                        mMediaPlayerUtils.start();
                                        item.setShowPlayAnim(1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // A long press asks for confirmation and, once confirmed, deletes that one record on the
        // server.
        msmha.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MutiSendMsgRec.DataBean.ListBean item = (MutiSendMsgRec.DataBean.ListBean) adapter.getItem(position);
                if (item != null) {
                    // The callback only logs on dismiss; the other hooks do nothing.
                    new XPopup.Builder(MutiSendMsgHelperActivity.this).setPopupCallback(new XPopupCallback() {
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
                    }).asConfirm("删除群发记录", "确认要删除这一条群发记录吗", "取消", "确认",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Passes the adapter and the position captured at long-press
                                    // time so the row can be removed once the server confirms the
                                    // delete.
                                    deleteMutiSendMsg(item.getId(), adapter, position);
                                }
                            }, null, false)
                            .show();
                }
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });
        tvBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left bar button simply closes this screen.
                finish();
            }
        });
        tvBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no rows there is nothing to clear, so no dialog is shown.
                if (msmha.getData().size() == 0) {
                    return;
                }
                new XPopup.Builder(MutiSendMsgHelperActivity.this).setPopupCallback(new XPopupCallback() {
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
                }).asConfirm("清空群发记录", "确认要清空群发记录吗", "取消", "确认",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Runs only after the user confirms; the request clears every
                                // record, not just the rows loaded so far.
                                clearMutiSendMsg();
                            }
                        }, null, false)
                        .show();
            }
        });
    }

    /**
     * Delivered on the main thread; any RefreshMutiSendRec event starts over at page 1 and
     * replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshMutiSendRec rec) {
        page = 1;
        getMutiSendMsg(true);
    }

    @Override
    public void initData() {
        // The first load passes true, so it is not treated as an up-fetch and a failure does not
        // change the page number.
        getMutiSendMsg(true);
    }


    @OnClick(R.id.mutisend_create)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mutisend_create:
                // Opens the screen for composing a new bulk message.
                startActivity(new Intent(MutiSendMsgHelperActivity.this, GroupMutiSendActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 获取群发消息
     */
    private void getMutiSendMsg(boolean enable) {
        // A false argument means this call came from up-fetch; the adapter is marked busy so
        // further up-fetch triggers are ignored until the response arrives.
        if (!enable) {
            msmha.setUpFetching(true);
        }
        // The loading popup is shown for every load, up-fetch pages included.
        loadingPopup.show();
        // Sends the platform header, the stored sign token, or an empty one if none is stored, and
        // the current page number.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getMutiMsgRec(HeaderConfig.system, PreferencesUtils.getString(MutiSendMsgHelperActivity.this, "user_signtoken", ""), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("33", "onSubscribe:" + d.isDisposed());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();//隐藏加载
                        // Clears the busy flag as soon as any response arrives, before it is
                        // parsed.
                        msmha.setUpFetching(false);
                        try {
                            // The body is decoded with the platform's default charset and read
                            // only once.
                            String result = new String(responseBody.bytes());
                            Log.e("33", "获取群发消息记录:" + result);
                            JSONObject json = new JSONObject(result);
                            // The code is compared as a string, so a numeric 2000 and a string
                            // "2000" in the JSON both count as success.
                            String code = json.get("code").toString();
                            if ("2000".equals(code)) {
                                // Only after the code check is the whole body mapped onto the
                                // record bean with Gson.
                                MutiSendMsgRec rec = new Gson().fromJson(result, MutiSendMsgRec.class);
                                if (rec.getData() != null) {
                                    if (rec.getData().getList() != null) {
                                        if (rec.getData().getList().size() > 0) {
                                            // The page is reversed in place, so the element that
                                            // ends up last is both the bottom row and the one
                                            // saved as the summary.
                                            Collections.reverse(rec.getData().getList());
                                            // Example with totalPage 3: pages 1 and 2 keep
                                            // up-fetch on and set a listener, while page 3 turns
                                            // it off. Page 1 replaces the data and later pages are
                                            // inserted at index 0, above the rows already shown.
                                            if (page >= rec.getData().getTotalPage()) {
                                                if (page == 1) {
                                                    msmha.setNewData(rec.getData().getList());
                                                    msmha.setUpFetchEnable(false);
                                                } else {
                                                    msmha.addData(0, rec.getData().getList());
                                                    msmha.setUpFetchEnable(false);
                                                }
                                            } else {
                                                if (page == 1) {
                                                    msmha.setNewData(rec.getData().getList());
                                                } else {
                                                    msmha.addData(0, rec.getData().getList());
                                                }
                                                msmha.setUpFetchEnable(true);
                                                // A new listener replaces the old one on every
                                                // response; it moves to the next page and loads it
                                                // in up-fetch mode.
                                                msmha.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
                                                    @Override
                                                    public void onUpFetch() {
                                                        page += 1;
                                                        getMutiSendMsg(false);
                                                    }
                                                });
                                            }
                                            // The busy flag set for up-fetch is also cleared when
                                            // any response or error arrives.
                                            msmha.setUpFetching(false);
                                            // The black delete icon shows there are records that
                                            // can be cleared.
                                            ivBarRight.setImageResource(R.mipmap.icon_delete_mutimsg_black);
                                            if (page == 1) {
                                                // Only a first-page load jumps to the newest row at
                                                // the bottom; up-fetched pages do not scroll.
                                                mutiSendLayout.scrollToPositionWithOffset(msmha.getData().size() - 1, 0);
                                                // Saves a summary of the newest record: its text for
                                                // type 1, a picture placeholder for type 2, a voice
                                                // placeholder for type 3, and for any other type the
                                                // stored value stays as it was. The event that
                                                // follows lets subscribers re-read it.
                                                MMKV mmkv = MMKV.defaultMMKV();
                                                //保存最后一条群发内容
                                                if (rec.getData().getList().get(rec.getData().getList().size() - 1).getMsgType() == 1) {
                                                    mmkv.encode("last_muticontent", rec.getData().getList().get(rec.getData().getList().size() - 1).getContentTxt());//最后一条内容
                                                } else if (rec.getData().getList().get(rec.getData().getList().size() - 1).getMsgType() == 2) {
                                                    mmkv.encode("last_muticontent", "[图片]");//最后一条内容
                                                } else if (rec.getData().getList().get(rec.getData().getList().size() - 1).getMsgType() == 3) {
                                                    mmkv.encode("last_muticontent", "[语音]");//最后一条内容
                                                }
                                                EventBus.getDefault().post(new RefreshMutiSendState());
                                            }
                                        } else {
                                            // An empty page switches to the grey icon, shows the
                                            // empty view only when it is the first page, and marks
                                            // loading as ended.
                                            ivBarRight.setImageResource(R.mipmap.icon_delete_mutisend_grey);
                                            if (page == 1) {
                                                View emptyView = View.inflate(MutiSendMsgHelperActivity.this, R.layout.empty_layout, null);
                                                msmha.setEmptyView(emptyView);
                                                msmha.loadMoreEnd();
                                            } else {
                                                msmha.loadMoreEnd();
                                            }
                                            // With no records the stored summary is cleared and
                                            // subscribers are told to refresh.
                                            MMKV.defaultMMKV().encode("last_muticontent", "");//最后一条内容
                                            EventBus.getDefault().post(new RefreshMutiSendState());
                                        }
                                    } else {
                                        // A missing list is handled like an empty one: grey icon,
                                        // cleared summary and a refresh event.
                                        ivBarRight.setImageResource(R.mipmap.icon_delete_mutisend_grey);
                                        MMKV.defaultMMKV().encode("last_muticontent", "");//最后一条内容
                                        EventBus.getDefault().post(new RefreshMutiSendState());
                                    }
                                } else {
                                    // A missing data object is handled the same way as a missing
                                    // list.
                                    ivBarRight.setImageResource(R.mipmap.icon_delete_mutisend_grey);
                                    MMKV.defaultMMKV().encode("last_muticontent", "");//最后一条内容
                                    EventBus.getDefault().post(new RefreshMutiSendState());
                                }
                            } else if ("4000".equals(code)) {
                                // Code 4000 shows the server's message in a dialog on whatever
                                // activity is current, which may not be this one; confirming it
                                // logs the user out.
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
                                }).asConfirm("提醒", json.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Leaves the IM session, then wipes the ACHAT
                                                // preferences; client_id and last_phone are read
                                                // before the wipe and written back after it.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");//用户登录的clientId
                                                String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");//用户登录的电话
                                                SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sp.edit();
                                                // apply writes the cleared preferences in the
                                                // background and does not wait for the disk.
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);//用户登录的clientId
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);//用户登录的电话
                                                CommonUtils.disableAccount();
                                                // Opens the login screen and then finishes every
                                                // activity the app manager tracks, this one
                                                // included.
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // Any other code just shows the server's message as a toast.
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // When an up-fetch fails to parse, the page goes back by one so the
                            // next up-fetch asks for the same page again; for example 2 becomes 3
                            // and then goes back to 2.
                            if (!enable) {
                                page -= 1;
                            }
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error hides the popup, clears the busy flag and rolls back the
                        // page for an up-fetch in the same way as a parse failure.
                        loadingPopup.dismiss();//隐藏加载
                        msmha.setUpFetching(false);
                        if (!enable) {
                            page -= 1;
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 删除群发消息
     */
    private void deleteMutiSendMsg(int id, BaseQuickAdapter adapter, int position) {
        // Deletes one record by its server id; the row is removed from the list only after code
        // 2000 comes back.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .delMutiMsgRec(HeaderConfig.system, PreferencesUtils.getString(MutiSendMsgHelperActivity.this, "user_signtoken", ""), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();//隐藏加载
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "删除群发消息记录:" + result);
                            JSONObject json = new JSONObject(result);
                            String code = json.get("code").toString();
                            if ("2000".equals(code)) {
                                // Removes the row at the position captured when it was
                                // long-pressed, then turns the icon grey if nothing is left.
                                adapter.remove(position);
                                if (adapter.getData().size() == 0) {
                                    ivBarRight.setImageResource(R.mipmap.icon_delete_mutisend_grey);
                                }
                                // page returns to 1 so the refetch replaces the list rather than
                                // prepending to it.
                                page = 1;
                                // Reloads from the first page, so the list and the stored summary
                                // match the server after the delete.
                                getMutiSendMsg(true);
                                // The toast appears right away, while the reload it started is
                                // still running.
                                ToastUtil.showCenterConnerBlackToast(MutiSendMsgHelperActivity.this, 1,
                                        "删除群发记录成功!");
                            } else if ("4000".equals(code)) {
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
                                }).asConfirm("提醒", json.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Same logout sequence as in the load handler: leave
                                                // the IM session, wipe preferences except the two
                                                // saved keys, then go to login.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");//用户登录的clientId
                                                String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");//用户登录的电话
                                                SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sp.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);//用户登录的clientId
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);//用户登录的电话
                                                CommonUtils.disableAccount();
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the popup is hidden and the row stays where it is.
                        loadingPopup.dismiss();//隐藏加载
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


    /**
     * 清空群发消息
     */
    private void clearMutiSendMsg() {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .clearMutiMsgRec(HeaderConfig.system, PreferencesUtils.getString(MutiSendMsgHelperActivity.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();//隐藏加载
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "清空群发消息记录:" + result);
                            JSONObject json = new JSONObject(result);
                            String code = json.get("code").toString();
                            if ("2000".equals(code)) {
                                // Empties the adapter at once, shows the grey icon, then reloads
                                // page 1 so the empty view and the cleared summary come from the
                                // server's answer.
                                msmha.setNewData(null);
                                ivBarRight.setImageResource(R.mipmap.icon_delete_mutisend_grey);
                                page = 1;
                                getMutiSendMsg(true);
                                // The success toast is shown without waiting for the reload to
                                // finish.
                                ToastUtil.showCenterConnerBlackToast(MutiSendMsgHelperActivity.this, 1,
                                        "清空群发记录成功!");
                            } else if ("4000".equals(code)) {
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
                                }).asConfirm("提醒", json.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Same forced logout as in the other two requests
                                                // when the server returns 4000.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");//用户登录的clientId
                                                String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");//用户登录的电话
                                                SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sp.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);//用户登录的clientId
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);//用户登录的电话
                                                CommonUtils.disableAccount();
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is cleared on screen; the popup is hidden and the
                        // error text is shown.
                        loadingPopup.dismiss();//隐藏加载
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public void onStop() {
        // Leaving the screen halts audio and animation so nothing keeps playing while this
        // activity is in the background.
        super.onStop();
        Log.e("33", "结束的时候111:" + mMediaPlayerUtils);
        // The player is stopped only while it is playing.
        if (mMediaPlayerUtils != null) {
            if (mMediaPlayerUtils.isPlaying()) {
                mMediaPlayerUtils.stop();
            }
        }
        Log.e("33", "结束的时候:" + animation);
        // Stops the last-touched row's animation and drops the reference, matching what the player
        // callbacks do.
        if (animation != null) {
            if (animation.isRunning()) {
                animation.stop();
            }
            animation = null;
        }
        // Every row's flag goes back to 0 and the adapter is notified, so rows rebind with the
        // static voice icon.
        for (int i = 0; i < msmha.getData().size(); i++) {
            msmha.getData().get(i).setShowPlayAnim(0);
            msmha.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initView, so events no longer reach this
        // activity once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
    }
}
