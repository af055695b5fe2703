/*
 * Shows one friend request and lets the user act on it. Almost everything on screen comes from
 * intent extras. The "reqType" extra picks which buttons, status text and source panel appear.
 * initData then makes two requests: one loads the reply thread by "friReqId", and one loads the
 * counterpart's home info, whose relationship value sets the blacklist label. Every request runs
 * on the io scheduler and is handled on the main thread, where the JSON "code" decides the
 * outcome: "2000" updates the UI, "4000" offers a forced logout, and other codes show the server
 * message. EventBus keeps the remark and reply list in step with other screens while the activity
 * is registered, from initView until onDestroy.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.JubaoActivity;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.NewReplyAdapter;
import com.obmerel.achat.bean.FriReqReply;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.RefreshFreList;
import com.obmerel.achat.event.RefreshFriends;
import com.obmerel.achat.event.refreshRepl;
import com.obmerel.achat.event.updatemark;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.ui.PopUpWindow.CustomTipFromAddFriPopup;
import com.obmerel.achat.ui.PopUpWindow.CustomTipPopup;
import com.obmerel.achat.ui.PopUpWindow.SendFriReqPopupAdd;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FriReqActivity extends BaseLogRegActivity {

    /**
     * Tapping this row opens the counterpart's home page with the "friUserId" extra.
     */
    @BindView(R.id.user_container)
    LinearLayout userContainer;
    @BindView(R.id.fri_avatar)
    ImageView friAvatar;
    /**
     * Shows the remark when one exists, otherwise the nickname; friNicknameadd holds the original
     * nickname as a second line.
     */
    @BindView(R.id.fri_nickname)
    TextView friNickname;
    @BindView(R.id.fri_username)
    TextView friUsername;
    /**
     * One button with two roles: with reqType 1 it shows the send-request image and opens the send
     * popup; in the fallback branch it shows the accept image and calls addFriReq. Every other
     * branch hides it.
     */
    @BindView(R.id.sendreq_btn)
    ImageView sendreqBtn;
    /**
     * placeOne and placeTwo are always shown or hidden together with souceContainer.
     */
    @BindView(R.id.place_one)
    View placeOne;
    @BindView(R.id.source_title)
    TextView sourceTitle;
    @BindView(R.id.source_content)
    TextView sourceContent;
    @BindView(R.id.souce_container)
    LinearLayout souceContainer;
    @BindView(R.id.place_two)
    View placeTwo;
    /**
     * Gets a click listener only for reqType 1 and the fallback branch; reqType 0 and 2 hide it.
     */
    @BindView(R.id.reply_btn)
    TextView replyBtn;
    @BindView(R.id.rv_reply_content)
    RecyclerView rvReplyContent;
    /**
     * Holds the blacklist and report actions; only getUserInfo sets its visibility, after the
     * home-info response arrives.
     */
    @BindView(R.id.friuser_mange)
    LinearLayout friuserMange;
    /**
     * The label text also acts as state: the click handler compares it with the add label to
     * choose between the confirm-then-addBlack path and removeBlack. The success paths of addBlack
     * and removeBlack flip it.
     */
    @BindView(R.id.add_black)
    TextView addBlack;
    @BindView(R.id.jubao_user)
    TextView jubaoUser;
    /**
     * Built once in initView and reused. postNewReply and addFriReq show it before their request,
     * then dismiss it in onNext or onError.
     */
    private BasePopupView loadingPopup;
    /**
     * Reply adapter. It starts empty (null data) and is filled by getNewReply, postNewReply and
     * the refreshRepl event.
     */
    private NewReplyAdapter nra;
    @BindView(R.id.fri_nicknameadd)
    TextView friNicknameadd;
    @BindView(R.id.setmark_btn)
    TextView setmarkBtn;
    @BindView(R.id.frireq_state)
    TextView frireqState;

    /**
     * The remark and its description passed to SetMarkActivity. They start empty and change only
     * through the updatemark event, or, before any such event, from the intent when "hasMark" is
     * present.
     */
    private String mark = "";
    private String markDes = "";
    /**
     * Set by the first updatemark event and never reset. After that, the set-remark button stops
     * taking the remark from the intent and uses mark and markDes as they stand, even if they are
     * empty.
     */
    private boolean markUpdated = false;

    @Override
    public void setRes() {
        // The base class inflates this layout id; it must be set before the views are bound.
        res = R.layout.activity_frireq;
    }

    /**
     * Handles a remark change posted by another screen, on the main thread. A non-empty remark
     * becomes the main name and the original nickname is shown below it. An empty remark clears
     * mark and markDes and shows only the original nickname. getRemark must not be null, because
     * equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updatemark updtaeMark) {
        markUpdated = true;
        if (!updtaeMark.getRemark().equals("")) {
            mark = updtaeMark.getRemark();
            markDes = updtaeMark.getMarkdes();
            friNickname.setText(updtaeMark.getRemark());
            // The original name always comes from the "oriNickName" extra, not from the event.
            friNicknameadd.setText(getIntent().getStringExtra("oriNickName"));
            friNicknameadd.setVisibility(View.VISIBLE);
        } else {
            mark = "";
            markDes = "";
            friNickname.setText(getIntent().getStringExtra("oriNickName"));
            friNicknameadd.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a reply posted from elsewhere without reloading from the server. It uses the same
     * rule as a successful postNewReply: if the list already holds three or more items, the oldest
     * (index 0) is removed first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshRepl refreshrepl) {
        // Worked example: with 3 items, remove one to get 2, then add to get 3. With 4 items
        // loaded from the server, it stays at 4. The list never grows past its size once it has
        // reached three.
        if (nra.getData().size() >= 3) {
            nra.remove(0);
            FriReqReply.DataBean dataBean = new FriReqReply.DataBean();
            dataBean.setContent(refreshrepl.getContent());
            // The new item is marked as sent by the logged-in user ("user_id" in preferences) and
            // received by the counterpart, so the adapter can render it as the user's own reply.
            dataBean.setSendUserId(PreferencesUtils.getString(FriReqActivity.this, "user_id", ""));
            dataBean.setReceiveUserId(getIntent().getStringExtra("friUserId"));
            nra.addData(dataBean);
        } else {
            FriReqReply.DataBean dataBean = new FriReqReply.DataBean();
            dataBean.setContent(refreshrepl.getContent());
            dataBean.setSendUserId(PreferencesUtils.getString(FriReqActivity.this, "user_id", ""));
            dataBean.setReceiveUserId(getIntent().getStringExtra("friUserId"));
            nra.addData(dataBean);
        }
    }


    /**
     * Binds views, registers for events, fills the header from extras, and then configures the
     * status, buttons and source panel per reqType. It also attaches the listeners for remark,
     * home page, blacklist and report.
     */
    @Override
    public void initView() {
        // Binding must come first; every view access below, and in the event handlers, relies on
        // these fields being set.
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_bar_title.setText("好友请求");
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        // Turns on keyboard handling for the base class's immersion bar before initialising it, so
        // the input popups opened below are not covered by the soft keyboard.
        mImmersionBar.keyboardEnable(true).init();
        //好友头像
        Glide.with(this).load(getIntent().getStringExtra("friAvatar"))
                .apply(RequestOptions.circleCropTransform()).thumbnail(CommonUtils.loadCircleTransform(FriReqActivity.this, R.mipmap.ic_img_default)).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(friAvatar);
        // Only the presence of "hasMark" matters, not its value. When present, "friNickName" is
        // taken as the remark and "oriNickName" is shown beneath it.
        if (getIntent().getStringExtra("hasMark") != null) {
            friNickname.setText(getIntent().getStringExtra("friNickName"));
            friNicknameadd.setText(getIntent().getStringExtra("oriNickName"));
            friNicknameadd.setVisibility(View.VISIBLE);
        } else {
            friNickname.setText(getIntent().getStringExtra("friNickName"));
            friNicknameadd.setVisibility(View.GONE);
        }
        // The username extra is shown after a fixed label; a missing extra appears as the text
        // "null".
        friUsername.setText("阿聊号:" + getIntent().getStringExtra("friUserName"));
        rvReplyContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the same "friNickName" shown in the header, which may be the remark
        // rather than the original nickname.
        nra = new NewReplyAdapter(R.layout.item_frireq_reply, null, getIntent().getStringExtra("friNickName"));
        rvReplyContent.setAdapter(nra);
        nra.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Stops the load-more footer from appearing while the few replies do not fill the
        // RecyclerView.
        nra.disableLoadMoreIfNotFullPage(rvReplyContent);
        // A missing "reqType" reads as 0. reqType 0 shows the expired status, hides the send and
        // reply buttons, and shows the source panel only when "friType" is both non-null and
        // non-empty.
        if (getIntent().getIntExtra("reqType", 0) == 0) {
            if (getIntent().getStringExtra("friType") != null) {
                if (!getIntent().getStringExtra("friType").equals("")) {
                    frireqState.setText("已过期");
                    sendreqBtn.setVisibility(View.GONE);
                    placeOne.setVisibility(View.VISIBLE);
                    placeTwo.setVisibility(View.VISIBLE);
                    // "friType" is shown as the request's source text. For example, a non-empty
                    // value makes placeOne, placeTwo and souceContainer visible with that text.
                    sourceContent.setText(getIntent().getStringExtra("friType"));
                    souceContainer.setVisibility(View.VISIBLE);
                    replyBtn.setVisibility(View.GONE);
                } else {
                    frireqState.setText("已过期");
                    sendreqBtn.setVisibility(View.GONE);
                    placeOne.setVisibility(View.GONE);
                    placeTwo.setVisibility(View.GONE);
                    souceContainer.setVisibility(View.GONE);
                    replyBtn.setVisibility(View.GONE);
                }
            } else {
                frireqState.setText("已过期");
                sendreqBtn.setVisibility(View.GONE);
                placeOne.setVisibility(View.GONE);
                placeTwo.setVisibility(View.GONE);
                souceContainer.setVisibility(View.GONE);
                replyBtn.setVisibility(View.GONE);
            }
        } else if (getIntent().getIntExtra("reqType", 0) == 1) {
            frireqState.setVisibility(View.GONE);
            sendreqBtn.setImageResource(R.mipmap.btn_senrequest);
            sendreqBtn.setVisibility(View.VISIBLE);
            placeOne.setVisibility(View.GONE);
            placeTwo.setVisibility(View.GONE);
            souceContainer.setVisibility(View.GONE);
            replyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(FriReqActivity.this)
                            .autoOpenSoftInput(true)
                            .asInputConfirm("请输入回复内容", null, "", new OnInputConfirmListener() {
                                @Override
                                public void onConfirm(String text) {
                                    // The limit counts UTF-16 chars: a 20-char reply is posted and
                                    // a 21-char one only shows a toast. An empty confirm is still
                                    // passed to postNewReply.
                                    if (text.length() > 20) {
                                        showToastMsg("长度不能大于20个字符哦");
                                    } else {
                                        postNewReply(text);
                                    }
                                }
                            }).setConfirmText("发送")
                            .show();
                }
            });
            sendreqBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup gets the counterpart id and two "0" arguments; sending the request
                    // is handled inside SendFriReqPopupAdd.
                    new XPopup.Builder(FriReqActivity.this)
                            .autoOpenSoftInput(true)
                            .asCustom(new SendFriReqPopupAdd(FriReqActivity.this, getIntent().getStringExtra("friUserId"), "0", "0"))
                            .show();
                }
            });
        } else if (getIntent().getIntExtra("reqType", 0) == 2) {
            frireqState.setText("已接受");
            sendreqBtn.setVisibility(View.GONE);
            frireqState.setVisibility(View.VISIBLE);
            placeOne.setVisibility(View.VISIBLE);
            placeTwo.setVisibility(View.VISIBLE);
            souceContainer.setVisibility(View.VISIBLE);
            sourceContent.setText(getIntent().getStringExtra("friType"));
            replyBtn.setVisibility(View.GONE);
        } else {
            frireqState.setVisibility(View.GONE);
            sendreqBtn.setImageResource(R.mipmap.btn_recept);
            sendreqBtn.setVisibility(View.VISIBLE);
            placeOne.setVisibility(View.VISIBLE);
            placeTwo.setVisibility(View.VISIBLE);
            souceContainer.setVisibility(View.VISIBLE);
            sourceContent.setText(getIntent().getStringExtra("friType"));
            replyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(FriReqActivity.this)
                            .autoOpenSoftInput(true)
                            .asInputConfirm("请输入回复内容", null, "", new OnInputConfirmListener() {
                                @Override
                                public void onConfirm(String text) {
                                    if (text.length() > 20) {
                                        showToastMsg("长度不能大于20个字符哦");
                                    } else {
                                        postNewReply(text);
                                    }
                                }
                            }).setConfirmText("发送")
                            .show();
                }
            });
            sendreqBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFriReq();
                }
            });
        }
        // Opens SetMarkActivity with the current remark. The result comes back as an updatemark
        // event, not as an activity result.
        setmarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When hasMark was in the intent, the intent's remark and description are sent
                // until a value is received through the updatemark event.
                if (getIntent().getStringExtra("hasMark") != null && !markUpdated) {
                    mark = getIntent().getStringExtra("friNickName");
                    markDes = getIntent().getStringExtra("friMarkDes");
                }
                // "nickname" carries the original nickname so the remark screen can fall back to
                // it; the receiving screen decides how "remarkSource" "1" is used.
                startActivity(new Intent(FriReqActivity.this, SetMarkActivity.class)
                        .putExtra("targetId", getIntent().getStringExtra("friUserId"))
                        .putExtra("targetAvatar", getIntent().getStringExtra("friAvatar"))
                        .putExtra("markName", mark)
                        .putExtra("markExtra", markDes)
                        .putExtra("nickname", getIntent().getStringExtra("oriNickName"))
                        .putExtra("remarkSource", "1")
                );
            }
        });
        userContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FriReqActivity.this, UserHomeActivity.class)
                        .putExtra("userId", getIntent().getStringExtra("friUserId"))
                );
            }
        });
        // Adding to the blacklist asks for confirmation first. Removing is immediate, and so is
        // any label other than the exact add text.
        addBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addBlack.getText().equals("加入黑名单")) {
                    // The callback only logs on dismiss. Returning false from onBackPressed leaves
                    // the popup's default back handling in place.
                    new XPopup.Builder(FriReqActivity.this).setPopupCallback(new XPopupCallback() {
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
                    }).asConfirm("确认拉黑该好友吗?", "拉黑后可以进个人中心-设置-隐私设置-黑名单里查找到哦", "取消", "确定", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            addBlack();
                        }
                    }, null, false)
                            .show();
                } else {
                    removeBlack();
                }
            }
        });
        // Opens the report screen for this user with "targetType" "1".
        jubaoUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FriReqActivity.this, JubaoActivity.class)
                        .putExtra("targetId", getIntent().getStringExtra("friUserId"))
                        .putExtra("targetType", "1")
                );
            }
        });
    }

    /**
     * The two requests start one after another but finish independently, so the reply list and the
     * blacklist row may update in either order.
     */
    @Override
    public void initData() {
        getNewReply();
        getUserInfo();
    }

    /**
     * Fetches the counterpart's home-page info using the stored sign token and "friUserId". It
     * uses only the relationship field, to set the blacklist label and show the management row.
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getUserInfoById(HeaderConfig.system, PreferencesUtils.getString(FriReqActivity.this, "user_signtoken", ""), "userInfo/userHomePageInfo", getIntent().getStringExtra("friUserId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // bytes() reads the whole body, and new String decodes it with the
                            // platform default charset.
                            String jsonStr = new String(value.bytes());
                            Log.e("33", "获取用户主页信息:" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // A response without "code" throws JSONException; the catch below only
                            // prints it and leaves the UI unchanged.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                UserInfo userInfo = new Gson().fromJson(jsonStr, UserInfo.class);
                                // When the counterpart is the logged-in user, the blacklist and
                                // report row is hidden, whatever the relationship.
                                if (getIntent().getStringExtra("friUserId").equals(PreferencesUtils.getString(FriReqActivity.this, "user_id", ""))) {
                                    friuserMange.setVisibility(View.GONE);
                                } else {
                                    // Relationship "0" or "2" shows the add label and "1" shows
                                    // the remove label. Any other value leaves both the label and
                                    // the row's visibility as the layout set them.
                                    if (userInfo.getData().getRelationship().equals("0")) {
                                        addBlack.setText("加入黑名单");
                                        friuserMange.setVisibility(View.VISIBLE);
                                    } else if (userInfo.getData().getRelationship().equals("2")) {
                                        addBlack.setText("加入黑名单");
                                        friuserMange.setVisibility(View.VISIBLE);
                                    } else if (userInfo.getData().getRelationship().equals("1")) {
                                        addBlack.setText("移出黑名单");
                                        friuserMange.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if ("4000".equals(code)) {
                                // The popup is attached to whatever activity AppManager reports as
                                // current, which may not be this one once the response arrives.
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
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirming logs out: it disconnects the messaging
                                        // client, clears stored preferences, keeps two values,
                                        // opens login and closes every activity.
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        // client_id and last_phone are read before the clear and
                                        // written back after it. Reading them afterwards would
                                        // return the "" defaults.
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        // Only the preferences file named "ACHAT" is cleared; the
                                        // two saved values are then restored through
                                        // PreferencesUtils.
                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                                        editor.clear();
                                        editor.apply();
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        // Login is started before finishAllActivity so that the
                                        // app still has a screen once the others close.
                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true)
                                        .show();
                            } else {
                                // Any other code shows the server's message; the UI is not
                                // changed.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse failures are only printed, so the user sees nothing.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and transport errors show the throwable's text as a toast.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the replies for "friReqId". A "2000" response with a non-empty list replaces the
     * adapter contents; a null or empty list leaves the adapter as it is.
     */
    private void getNewReply() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getNewReply(HeaderConfig.system, PreferencesUtils.getString(FriReqActivity.this, "user_signtoken", ""), getIntent().getStringExtra("friReqId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String jsonStr = new String(value.bytes());
                            Log.e("33", "获取请求回复:" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                FriReqReply friReqReply = new Gson().fromJson(jsonStr, FriReqReply.class);
                                if (friReqReply.getData() != null && friReqReply.getData().size() > 0) {
                                    // setNewData replaces rather than appends, so replies added
                                    // locally before this response are dropped.
                                    nra.setNewData(friReqReply.getData());
                                }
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
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Same forced-logout sequence as in getUserInfo; the
                                        // preferences file is cleared before the two saved keys
                                        // are restored.
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                                        editor.clear();
                                        editor.apply();
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true)
                                        .show();
                            } else {
                                // Non-session errors only toast the message; the reply list keeps
                                // its current contents.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Posts a reply of at most 20 chars, already checked by the caller, for "friReqId". On success
     * it appends the reply locally instead of reloading the thread.
     */
    private void postNewReply(String text) {
        // The loading popup is dismissed first thing in onNext and in onError, so it closes on
        // every response and on any failure.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postNewReply(HeaderConfig.system, PreferencesUtils.getString(FriReqActivity.this, "user_signtoken", ""), text, getIntent().getStringExtra("friReqId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        loadingPopup.dismiss();
                        try {
                            String jsonStr = new String(value.bytes());
                            Log.e("33", "回复请求:" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // On success it trims to the three-item window the same way as the
                                // refreshRepl handler, then adds the sent text as the user's own
                                // reply.
                                if (nra.getData().size() >= 3) {
                                    nra.remove(0);
                                    FriReqReply.DataBean dataBean = new FriReqReply.DataBean();
                                    dataBean.setContent(text);
                                    dataBean.setSendUserId(PreferencesUtils.getString(FriReqActivity.this, "user_id", ""));
                                    dataBean.setReceiveUserId(getIntent().getStringExtra("friUserId"));
                                    nra.addData(dataBean);
                                    showToastMsg("回复好友请求成功!");
                                } else {
                                    FriReqReply.DataBean dataBean = new FriReqReply.DataBean();
                                    dataBean.setContent(text);
                                    dataBean.setSendUserId(PreferencesUtils.getString(FriReqActivity.this, "user_id", ""));
                                    dataBean.setReceiveUserId(getIntent().getStringExtra("friUserId"));
                                    nra.addData(dataBean);
                                    showToastMsg("回复好友请求成功!");
                                }
                            } else if ("4000".equals(code)) {
                                // A "4000" reply shows the same logout prompt as the other
                                // requests, built on the current activity.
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
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                                        editor.clear();
                                        editor.apply();
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true)
                                        .show();
                            } else {
                                // Other codes show the server message, and the reply is not added
                                // to the list.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks the server to blacklist "friUserId". No loading popup is shown; only the label and a
     * toast report the result.
     */
    private void addBlack() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postAddBlack(HeaderConfig.system, PreferencesUtils.getString(FriReqActivity.this, "user_signtoken", ""), getIntent().getStringExtra("friUserId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String jsonStr = new String(value.bytes());
                            Log.e("33", "拉入黑名单:" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Flipping the label to remove means the next tap on it calls
                                // removeBlack without confirmation.
                                addBlack.setText("移出黑名单");
                                CommonUtils.comToast(FriReqActivity.this, "加入黑名单成功!");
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
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The forced-logout prompt here keeps its cancel button
                                        // (last argument false), unlike the one in getUserInfo.
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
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
                                // This method reports messages through CommonUtils.comToast rather
                                // than the base class's showToastMsg.
                                CommonUtils.comToast(FriReqActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(FriReqActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Mirrors addBlack: on success it sets the label back to the add text, so the next tap goes
     * through the confirm popup again.
     */
    private void removeBlack() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postRemoveBlack(HeaderConfig.system, PreferencesUtils.getString(FriReqActivity.this, "user_signtoken", ""), getIntent().getStringExtra("friUserId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String jsonStr = new String(value.bytes());
                            Log.e("33", "移出黑名单:" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                addBlack.setText("加入黑名单");
                                CommonUtils.comToast(FriReqActivity.this, "移出黑名单成功!");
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
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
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
                                CommonUtils.comToast(FriReqActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors toast the throwable text; the label stays unchanged, so a retry
                        // repeats the same call.
                        CommonUtils.comToast(FriReqActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Accepts the incoming request "friReqId". The response code picks one of five outcomes:
     * "2000" (friend added), "4000" (logout prompt), "2003" (limit prompt), "2005" (added, with a
     * tip) or "2006" (tip only). Any other code shows the server message.
     */
    private void addFriReq() {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postAcceptFriReq(HeaderConfig.system, PreferencesUtils.getString(FriReqActivity.this, "user_signtoken", ""), getIntent().getStringExtra("friReqId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The loading popup is dismissed before parsing, so it also closes when
                        // parsing fails.
                        loadingPopup.dismiss();
                        try {
                            String jsonStr = new String(value.bytes());
                            Log.e("33", "接受好友:" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // The local friend name is the remark when "hasMark" is present,
                                // otherwise the original nickname. Example: with "hasMark" set and
                                // "friNickName" holding a remark, that remark is both stored and
                                // spelled.
                                String origNickname = getIntent().getStringExtra("oriNickName");
                                String markname = "";
                                if (getIntent().getStringExtra("hasMark") != null) {
                                    markname = getIntent().getStringExtra("friNickName");
                                } else {
                                    markname = origNickname;
                                }
                                // Stores the new friend locally, with the id prefixed by "a", the
                                // chosen name, the avatar Uri from "friAvatar", and the spelling
                                // CharacterParser builds from that same name.
                                SealUserInfoManager.getInstance().addFriend(new Friend("a" + getIntent().getStringExtra("friUserId"), markname, Uri.parse(getIntent().getStringExtra("friAvatar")), null, null, null, null, null, CharacterParser.getInstance().getSpelling(markname), null));
                                // Both events tell other subscribed screens to reload their friend
                                // and request lists.
                                EventBus.getDefault().post(new RefreshFriends());
                                EventBus.getDefault().post(new RefreshFreList());
                                showToastMsg("好友请求接受成功,已经添加对方为好友啦!");
                                // finish only schedules the close, so this activity can still
                                // serve as the context for starting the home page right after it.
                                finish();
                                startActivity(new Intent(FriReqActivity.this, UserHomeActivity.class)
                                        .putExtra("userId", getIntent().getStringExtra("friUserId"))
                                );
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
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                                        editor.clear();
                                        editor.apply();
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, false)
                                        .show();
                            } else if ("2003".equals(code)) {
                                // "2003" leaves the screen open with a prompt whose confirm opens
                                // ProOpenActivity; no local friend is added.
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
                                }).asConfirm("好友数量已达上限", jsonObject.get("message").toString(), "取消", "去了解", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        startActivity(new Intent(FriReqActivity.this, ProOpenActivity.class));
                                    }
                                }, null, false)
                                        .show();
                            } else if ("2005".equals(code)) {
                                // The response can arrive after the user has left the screen, and
                                // a popup cannot be attached to a destroyed activity. When the
                                // activity is gone, the local friend insert and refresh events
                                // still run and only the popup is skipped.
                                    String origNickname = getIntent().getStringExtra("oriNickName");
                                    String markname = "";
                                    if (getIntent().getStringExtra("hasMark") != null) {
                                        markname = getIntent().getStringExtra("friNickName");
                                    } else {
                                        markname = origNickname;
                                    }
                                    SealUserInfoManager.getInstance().addFriend(new Friend("a" + getIntent().getStringExtra("friUserId"), markname, Uri.parse(getIntent().getStringExtra("friAvatar")), null, null, null, null, null, CharacterParser.getInstance().getSpelling(markname), null));
                                    EventBus.getDefault().post(new RefreshFriends());
                                    EventBus.getDefault().post(new RefreshFreList());
                                // The check comes after the local insert and the events, so only
                                // the tip depends on the activity still being alive.
                                if (!isDestroyed()) {
                                    // Either button closes this screen: cancel goes to the
                                    // counterpart's home page, and sure opens ProOpenActivity.
                                    CustomTipFromAddFriPopup.TipBtnClickListener listener = new CustomTipFromAddFriPopup.TipBtnClickListener() {
                                        @Override
                                        public void cancel() {
                                            FriReqActivity.this.finish();
                                            startActivity(new Intent(FriReqActivity.this, UserHomeActivity.class)
                                                    .putExtra("userId", getIntent().getStringExtra("friUserId"))
                                            );
                                        }


                                        @Override
                                        public void sure() {
                                            FriReqActivity.this.finish();
                                            startActivity(new Intent(FriReqActivity.this, ProOpenActivity.class));
                                        }
                                    };
                                    // Touch-outside and back dismissal are both turned off, so the
                                    // popup closes only through one of the listener's two buttons.
                                    new XPopup.Builder(FriReqActivity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new CustomTipFromAddFriPopup(FriReqActivity.this, jsonObject.get("message").toString(), "专业版当天可无限添加好友", code, listener))
                                            .show();
                                }
                            } else if ("2006".equals(code)) {
                                // "2006" differs from "2005": it shows only a tip, with no
                                // listener, no local friend insert and no refresh events, and it
                                // leaves this screen open.
                                if (!isDestroyed()) {
                                    new XPopup.Builder(FriReqActivity.this).dismissOnTouchOutside(false).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new CustomTipPopup(FriReqActivity.this, jsonObject.get("message").toString(), "专业版当天可无限添加好友", code))
                                            .show();
                                }
                            } else {
                                // Unlisted codes show the server message and keep the screen open,
                                // so the user can tap accept again.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading popup is closed here as well, so a network failure does not
                        // leave it showing.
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
        // Unregistering stops updatemark and refreshRepl from reaching the views of a destroyed
        // activity; the check avoids unregistering when registration never happened.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
