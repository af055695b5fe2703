/*
 * Shows a group-chat invitation and lets the signed-in user accept it. On start, getInvireState
 * takes an invite id from the launching intent, asks the server for the invite's state, and
 * switches the page between an expired panel and a detail panel. The response code decides whether
 * the detail panel shows a join button, a state line and an accepted line. The join button either
 * calls postJoinGroup directly or, when the invite needs verification, opens a popup; the popup's
 * text returns as a PostVertifyInCardMsg over EventBus and is sent by postJoinGroupByVertify. Both
 * join paths, on success, post a tip message to the group, broadcast backMsg, finish this page and
 * open the group chat, and any response with code 4000 offers to sign out and return to login. The
 * shared loadingPopup is shown when each request starts and dismissed in its onNext or onError.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.GroupInviteDetail;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.PostVertifyInCardMsg;
import com.obmerel.achat.event.backMsg;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.GroupVertifyByMemberInCardPopup;
import com.obmerel.achat.ui.RongMessage.TipInviteMessageSend;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请详情页面
 */

public class GroupInviteDetailActivity extends BaseLogRegActivity {


    /**
     * The view fields below are injected by ButterKnife.bind in initView, so they stay null until
     * initView has run, and every response handler writes to them.
     */
    @BindView(R.id.group_avatar)
    SimpleDraweeView groupAvatar;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.group_membernum)
    TextView groupMembernum;
    @BindView(R.id.groupinvite_accept)
    TextView groupinviteAccept;
    @BindView(R.id.groupinvite_btn)
    RelativeLayout groupinviteBtn;
    /**
     * llExpire and rlNoexpire are always toggled as a pair by the state response, so at most one
     * of the expired panel and the detail panel is visible after a handled code.
     */
    @BindView(R.id.ll_expire)
    LinearLayout llExpire;
    @BindView(R.id.rl_noexpire)
    LinearLayout rlNoexpire;
    @BindView(R.id.groupinvite_state)
    TextView groupinviteState;
    /**
     * Built once in initView and reused by all three request methods, each of which calls show on
     * it, so it must exist before any request starts.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        // setRes only stores the layout id in the inherited res field; it inflates nothing itself.
        res = R.layout.activity_groupinvite_detail;
    }

    @Override
    public void initView() {
        // Binding must come first, because the view fields are null until this call fills them.
        ButterKnife.bind(this);
        // The guard keeps a second register call from reaching EventBus, which rejects an object
        // that is already registered; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        //创建loading框
        loadingPopup = new XPopup.Builder(this)
                .asLoading("正在加载中");
        // tv_bar_title is an inherited title view; only its text is set here.
        tv_bar_title.setText("群聊邀请");
    }

    /**
     * 接收popup中填写的验证内容，提交需要验证的加群请求
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PostVertifyInCardMsg msg) {
        // Runs on the main thread for every PostVertifyInCardMsg posted while this page is
        // registered. The group id arrives as the string the click handler built with "" +
        // getGroupId(), so it is passed on unchanged.
        postJoinGroupByVertify(msg.getContent(), msg.getGroupId(), msg.getInvitorName(), msg.getInvitorId(), msg.getGroupName());
    }


    @Override
    public void initData() {
        // Only the state lookup starts here; every join request afterwards is triggered by the
        // user.
        getInvireState();
    }

    /**
     * 获取邀请信息
     */
    private void getInvireState() {
        // The loading dialog is shown before the id is read and dismissed in onNext or onError of
        // this request.
        loadingPopup.show();
        String inviteDetailId;
        // Id lookup order: a data Uri carrying a groupInviteId query parameter wins; otherwise the
        // inviteDetailId string extra is used. For example, a link ending in ?groupInviteId=7 uses
        // "7" even if an extra is also present. If neither source holds a value, inviteDetailId is
        // null and is sent as is.
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            if (uri.getQueryParameter("groupInviteId") != null) {
                inviteDetailId = uri.getQueryParameter("groupInviteId");
            } else {
                inviteDetailId = this.getIntent().getStringExtra("inviteDetailId");

            }
        } else {
            inviteDetailId = this.getIntent().getStringExtra("inviteDetailId");
        }


        // The request carries the system header, the stored sign token (an empty string when none
        // is stored) and the invite id. It runs on the io scheduler and delivers on the main
        // thread, so onNext can touch the views directly.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getInviteDetailState(HeaderConfig.system, PreferencesUtils.getString(GroupInviteDetailActivity.this, "user_signtoken", ""), inviteDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before any parsing, so the dialog closes whichever branch
                        // follows, including a parse failure caught below.
                        loadingPopup.dismiss();
                        try {
                            // bytes() reads the whole body at once, and the String constructor
                            // decodes it with the platform default charset.
                            String json = new String(responseBody.bytes());
                            Log.e("33", "群主邀请确认状态:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // toString makes a numeric code and a string code compare alike
                            // against the literals below; a body without a "code" key throws
                            // JSONException, which is caught at the end.
                            String code = jsonObject.get("code").toString();
                            // Codes handled: 2000 fills the details and shows the join button;
                            // 2010, 2011 and 2012 fill the details without the button, each with
                            // its own state and accepted text; 2004 shows only the expired panel;
                            // 4000 opens the sign-out dialog; any other code shows the server's
                            // message as a toast.
                            if ("2000".equals(code)) {//可以接受邀请
                                // The same JSON is parsed a second time with Gson into a typed
                                // bean. When its data is null nothing on screen changes, and both
                                // panels keep the visibility they had before the response.
                                GroupInviteDetail bean = new Gson().fromJson(json, GroupInviteDetail.class);
                                if (bean.getData() != null) {
                                    // The avatar URL string is handed to Fresco's SimpleDraweeView
                                    // through Uri.parse, which loads the image asynchronously.
                                    groupAvatar.setImageURI(Uri.parse(bean.getData().getGroupAvatar()));
                                    // Names whose length, as measured by
                                    // CommonUtils.getStringTureLength, is over 20 are cut with
                                    // CommonUtils.split(name, 20) and get "..." appended; a name
                                    // measuring exactly 20 is shown whole.
                                    if (CommonUtils.getStringTureLength(bean.getData().getGroupName()) > 20) {
                                        String groupnamelist = CommonUtils.split(bean.getData().getGroupName(), 20);
                                        groupName.setText(groupnamelist + "...");
                                    } else {
                                        groupName.setText(bean.getData().getGroupName());
                                    }

                                    // The member count is shown with the suffix 人 appended, for
                                    // example 12 becomes "12人".
                                    groupMembernum.setText(bean.getData().getMemberCount() + "人");
                                    //显示btn
                                    groupinviteBtn.setVisibility(View.VISIBLE);
                                    //显示邀请文本
                                    groupinviteState.setText("“" + bean.getData().getInviterNickname() + "”" + "邀请你加入群聊");
                                    groupinviteState.setVisibility(View.VISIBLE);

                                    //加入群聊点击事件
                                    groupinviteBtn.setOnClickListener(new View.OnClickListener() {
                                        // The listener captures this response's bean, so a click
                                        // always uses the invite data from this lookup.
                                        @Override
                                        public void onClick(View v) {
                                            // A verify flag of exactly 1 opens the verification
                                            // popup; any other value joins without asking for
                                            // text.
                                            if (bean.getData().getInviteMasterVerify() == 1) {//需要填写验证内容
                                                //打开输入框
                                                XPopup.Builder builder = new XPopup.Builder(GroupInviteDetailActivity.this)
                                                        .hasShadowBg(true)
                                                        .dismissOnTouchOutside(false)
                                                        .autoFocusEditText(true);
                                                //弹出验证输入框
                                                GroupVertifyByMemberInCardPopup popup = new GroupVertifyByMemberInCardPopup(GroupInviteDetailActivity.this,
                                                        "" + bean.getData().getGroupId(), bean.getData().getOpenVerifyMsg(), bean.getData().getInviterNickname(),
                                                        bean.getData().getInviterId(), bean.getData().getGroupName()
                                                );
                                                // Outside touches cannot close the popup because
                                                // dismissOnTouchOutside is false. The request is not
                                                // sent here: the popup posts its content back as an
                                                // event, handled by Event, which calls
                                                // postJoinGroupByVertify.
                                                builder.asCustom(popup).show();
                                            } else {//直接加群
                                                // The numeric group id is turned into a String with
                                                // "" + so it matches postJoinGroup's parameter.
                                                postJoinGroup("" + bean.getData().getGroupId(), bean.getData().getInviterNickname(), bean.getData().getInviterId(), bean.getData().getGroupName());
                                            }
                                        }
                                    });

                                    //切换显示区域
                                    llExpire.setVisibility(View.GONE);
                                    // The detail panel is shown only after its contents are
                                    // filled, so the user never sees it half-filled.
                                    rlNoexpire.setVisibility(View.VISIBLE);
                                }
                            } else if ("2010".equals(code)) {//邀请已发送

                                // Code 2010 fills the same details as 2000 but replaces the state
                                // line with fixed text and hides the join button.
                                GroupInviteDetail bean = new Gson().fromJson(json, GroupInviteDetail.class);

                                if (bean.getData() != null) {
                                    groupAvatar.setImageURI(Uri.parse(bean.getData().getGroupAvatar()));
                                    if (CommonUtils.getStringTureLength(bean.getData().getGroupName()) > 20) {
                                        String groupnamelist = CommonUtils.split(bean.getData().getGroupName(), 20);
                                        groupName.setText(groupnamelist + "...");
                                    } else {
                                        groupName.setText(bean.getData().getGroupName());
                                    }
                                    groupMembernum.setText(bean.getData().getMemberCount() + "人");
                                    //不显示btn
                                    groupinviteBtn.setVisibility(View.GONE);
                                    //显示邀请文本
                                    groupinviteState.setText("邀请已发送");
                                    groupinviteState.setVisibility(View.VISIBLE);

                                    //切换显示区域
                                    llExpire.setVisibility(View.GONE);
                                    rlNoexpire.setVisibility(View.VISIBLE);
                                }
                            } else if ("2011".equals(code)) {
                                // Code 2011 also shows the accepted line, with whatever text
                                // groupinviteAccept already holds, since this branch does not set
                                // it.
                                GroupInviteDetail bean = new Gson().fromJson(json, GroupInviteDetail.class);

                                if (bean.getData() != null) {
                                    groupAvatar.setImageURI(Uri.parse(bean.getData().getGroupAvatar()));
                                    if (CommonUtils.getStringTureLength(bean.getData().getGroupName()) > 20) {
                                        String groupnamelist = CommonUtils.split(bean.getData().getGroupName(), 20);
                                        groupName.setText(groupnamelist + "...");
                                    } else {
                                        groupName.setText(bean.getData().getGroupName());
                                    }
                                    groupMembernum.setText(bean.getData().getMemberCount() + "人");
                                    //不显示btn
                                    groupinviteBtn.setVisibility(View.GONE);
                                    //显示邀请文本
                                    groupinviteState.setText("“" + bean.getData().getInviterNickname() + "”" + "邀请你加入群聊");
                                    groupinviteState.setVisibility(View.VISIBLE);

                                    //显示已接受邀请文本
                                    groupinviteAccept.setVisibility(View.VISIBLE);

                                    //切换显示区域
                                    llExpire.setVisibility(View.GONE);
                                    rlNoexpire.setVisibility(View.VISIBLE);
                                }
                            } else if ("2012".equals(code)) {//您已接受邀请等待群主确认
                                // Code 2012 differs from 2011 only in overwriting the accepted
                                // line with the waiting-for-owner text.
                                GroupInviteDetail bean = new Gson().fromJson(json, GroupInviteDetail.class);

                                if (bean.getData() != null) {
                                    groupAvatar.setImageURI(Uri.parse(bean.getData().getGroupAvatar()));
                                    if (CommonUtils.getStringTureLength(bean.getData().getGroupName()) > 20) {
                                        String groupnamelist = CommonUtils.split(bean.getData().getGroupName(), 20);
                                        groupName.setText(groupnamelist + "...");
                                    } else {
                                        groupName.setText(bean.getData().getGroupName());
                                    }
                                    groupMembernum.setText(bean.getData().getMemberCount() + "人");
                                    //不显示btn
                                    groupinviteBtn.setVisibility(View.GONE);
                                    //显示邀请文本
                                    groupinviteState.setText("“" + bean.getData().getInviterNickname() + "”" + "邀请你加入群聊");
                                    groupinviteState.setVisibility(View.VISIBLE);

                                    //显示你已经接受邀请
                                    groupinviteAccept.setText("您已接受邀请，等待群主确认");
                                    groupinviteAccept.setVisibility(View.VISIBLE);

                                    //切换显示区域
                                    llExpire.setVisibility(View.GONE);
                                    rlNoexpire.setVisibility(View.VISIBLE);
                                }
                            } else if ("2004".equals(code)) {//该邀请已过期
                                //切换显示区域
                                rlNoexpire.setVisibility(View.GONE);
                                llExpire.setVisibility(View.VISIBLE);
                            } else if ("4000".equals(code)) {//token已错误

                                // The dialog is built on AppManager's current activity rather than
                                // on this page, and its text is the server's "message" field. A
                                // response without that key throws JSONException here, and the
                                // dialog is then not shown.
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
                                                //本地清除token
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();

                                                // client_id and last_phone are read before the clear
                                                // and written back after it; reading them after the
                                                // clear would return the empty default if they are
                                                // kept in ACHAT.
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences userInfo = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = userInfo.edit();
                                                editor.clear();
                                                // apply clears the in-memory preferences at once and
                                                // writes them to disk in the background, so the
                                                // putString calls right after it see an empty file.
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(),
                                                        LoginActivity.class));
                                                //关闭所有已开页面，本页面也将被关闭
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true).show();
                            } else {//其他状态
                                // Any code not listed above leaves the page unchanged apart from
                                // the toast.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A read or parse failure only prints the stack trace; the dialog is
                            // already dismissed, and the page stays as it was.
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or HTTP failure the dialog is closed, and the exception's
                        // text is shown as a toast.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加入群聊
     */
    private void postJoinGroup(String goupId, String invitorname, int invitorid, String goupName) {
        // Sends the join for an invite that needs no verification, with the stored sign token, the
        // group id, and the inviter's name and id taken from the state response.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postJoinGroup(HeaderConfig.system,
                        PreferencesUtils.getString(GroupInviteDetailActivity.this, "user_signtoken", ""),
                        goupId, invitorname, invitorid
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            String json = new String(responseBody.bytes());
                            Log.e("33", "同意邀请:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            // On 2000 the steps run in this order: update the views, show the
                            // toast, send the tip message, post backMsg, finish, then open the
                            // chat. The IM group id is the server id with "a" in front, for
                            // example group 15 becomes "a15", both for sendMessage and for
                            // startGroupChat.
                            if ("2000".equals(code)) {
                                //不显示btn
                                groupinviteBtn.setVisibility(View.GONE);
                                //显示邀请文本
                                groupinviteState.setText("“" + invitorname + "”" + "邀请你加入群聊");
                                groupinviteState.setVisibility(View.VISIBLE);

                                //显示已接受邀请文本
                                groupinviteAccept.setVisibility(View.VISIBLE);
                                // The toast is shown before the page finishes, so it stays visible
                                // over the group chat that opens next.
                                showToastMsg("同意邀请成功!");

                                //向群内发送邀请提示消息
                                try {
                                    //组建邀请信息
                                    TipInviteMessageSend inviteMessageSend = new TipInviteMessageSend();
                                    //邀请人ID  邀请人名称
                                    inviteMessageSend.setInvitorId(String.valueOf(invitorid));
                                    // The inviter id and the name both come from the
                                    // arguments.
                                    inviteMessageSend.setInvitorName(invitorname);
                                    //群成员Id  群成员名称
                                    inviteMessageSend.setGroupMemberIds(jsonObject.get("attachData").toString());
                                    // Member ids come from the response's attachData, and member
                                    // names from its data, each as the toString of whatever JSON
                                    // value it holds. A missing key throws inside the inner try,
                                    // which skips the tip message while the navigation below still
                                    // runs.
                                    inviteMessageSend.setGroupMemberNames(jsonObject.get("data").toString());
                                    //被邀请人Id 被邀请人名称
                                    inviteMessageSend.setGroupInvitememberIds(PreferencesUtils.getString(GroupInviteDetailActivity.this, "user_id", ""));
                                    // The invitee's id and nickname come from stored preferences
                                    // and are empty strings when absent.
                                    inviteMessageSend.setGroupInvitememberNames(PreferencesUtils.getString(GroupInviteDetailActivity.this, "nick_name", ""));


                                    //自定义消息推送
                                    RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP,
                                            "a" + goupId,
                                            inviteMessageSend,
                                            null,
                                            null,
                                            new RongIMClient.SendMessageCallback() {

                                                // sendMessage returns before delivery, so finish and
                                                // startGroupChat run without waiting for this
                                                // callback; a send error is not reported to the
                                                // user.
                                                @Override
                                                public void onSuccess(Integer integer) {
                                                    Log.e("33", "发送群邀请消息成功");
                                                }

                                                @Override
                                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                                }
                                            }
                                    );
                                } catch (Exception e) {

                                }
                                //刷新群聊列表
                                EventBus.getDefault().post(new backMsg());

                                //销毁页面
                                finish();

                                //跳转群聊页面
                                RongIM.getInstance().startGroupChat(GroupInviteDetailActivity.this, "a" + goupId, goupName);
                            } else if ("2012".equals(code)) {//您已接受邀请等待群主确认
                                //不显示btn
                                groupinviteBtn.setVisibility(View.GONE);
                                //显示邀请文本
                                groupinviteState.setText("“" + invitorname + "”" + "邀请你加入群聊");
                                groupinviteState.setVisibility(View.VISIBLE);
                                //显示你已经接受邀请
                                groupinviteAccept.setText("您已接受邀请，等待群主确认");
                                groupinviteAccept.setVisibility(View.VISIBLE);
                                // A 2012 reply keeps the page open with the join button hidden,
                                // because the group owner still has to confirm.
                                showToastMsg("同意邀请成功!");
                            } else if ("4000".equals(code)) {//token已错误

                                // This is the same sign-out dialog and sequence as in the state
                                // lookup, built here from this response's message.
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
                                                //本地清除token
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();

                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences userInfo = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = userInfo.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(),
                                                        LoginActivity.class));
                                                //关闭所有已开页面，本页面也将被关闭
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true).show();
                            } else {//其他状态
                                // Codes other than 2000, 2012 and 4000 only show the server's
                                // message; the join button stays visible so the user can try
                                // again.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A failure here leaves the join button visible, since the views
                            // change only inside the code branches.
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed and the error text is shown; the page and its
                        // button stay as they were.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 需要填写验证内容的加入群聊
     */
    private void postJoinGroupByVertify(String content, String groupId, String invitorname, int invitorid, String groupname) {
        // Same request and reply handling as postJoinGroup, with the user's verification text
        // added as the last request field; it is reached only through Event, after the popup
        // returns its content.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postJoinGroupByVertify(HeaderConfig.system,
                        PreferencesUtils.getString(GroupInviteDetailActivity.this, "user_signtoken", ""),
                        groupId, invitorname, invitorid, content
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            // The body is read and decoded in the same way as in the other two
                            // requests.
                            String json = new String(responseBody.bytes());
                            Log.e("33", "同意邀请:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            // Success handling matches postJoinGroup, including the "a" prefix on
                            // the group id and the inviter id taken from the invitorid argument.
                            if ("2000".equals(code)) {
                                //不显示btn
                                groupinviteBtn.setVisibility(View.GONE);
                                //显示邀请文本
                                groupinviteState.setText("“" + invitorname + "”" + "邀请你加入群聊");
                                groupinviteState.setVisibility(View.VISIBLE);

                                //显示已接受邀请文本
                                groupinviteAccept.setVisibility(View.VISIBLE);
                                showToastMsg("同意邀请成功!");

                                //向群内发送邀请提示消息
                                try {
                                    //组建邀请信息
                                    TipInviteMessageSend inviteMessageSend = new TipInviteMessageSend();
                                    //邀请人ID  邀请人名称
                                    inviteMessageSend.setInvitorId(String.valueOf(invitorid));
                                    inviteMessageSend.setInvitorName(invitorname);
                                    //群成员Id  群成员名称
                                    inviteMessageSend.setGroupMemberIds(jsonObject.get("attachData").toString());
                                    // As in postJoinGroup, member ids and names come from
                                    // attachData and data, and a missing key only skips the tip
                                    // message.
                                    inviteMessageSend.setGroupMemberNames(jsonObject.get("data").toString());
                                    //被邀请人Id 被邀请人名称
                                    inviteMessageSend.setGroupInvitememberIds(PreferencesUtils.getString(GroupInviteDetailActivity.this, "user_id", ""));
                                    // The invitee fields again come from the stored user_id and
                                    // nick_name, empty when absent.
                                    inviteMessageSend.setGroupInvitememberNames(PreferencesUtils.getString(GroupInviteDetailActivity.this, "nick_name", ""));


                                    //自定义消息推送
                                    RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP,
                                            "a" + groupId,
                                            inviteMessageSend,
                                            null,
                                            null,
                                            new RongIMClient.SendMessageCallback() {

                                                // Delivery is not awaited here either; the page
                                                // finishes and the chat opens whatever the send
                                                // result.
                                                @Override
                                                public void onSuccess(Integer integer) {
                                                    Log.e("33", "发送群邀请消息成功");
                                                }

                                                @Override
                                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                                }
                                            }
                                    );
                                } catch (Exception e) {

                                }
                                //刷新群聊列表
                                EventBus.getDefault().post(new backMsg());

                                //销毁页面
                                finish();

                                //跳转群聊页面
                                RongIM.getInstance().startGroupChat(GroupInviteDetailActivity.this, "a" + groupId, groupname);
                            } else if ("2012".equals(code)) {//您已接受邀请等待群主确认
                                //不显示btn
                                groupinviteBtn.setVisibility(View.GONE);
                                //显示邀请文本
                                groupinviteState.setText("“" + invitorname + "”" + "邀请你加入群聊");
                                // The page stays open with the waiting text until the group owner
                                // confirms.
                                groupinviteState.setVisibility(View.VISIBLE);
                                //显示你已经接受邀请
                                groupinviteAccept.setText("您已接受邀请，等待群主确认");
                                groupinviteAccept.setVisibility(View.VISIBLE);
                                // The same toast as full success is shown even though joining
                                // still waits for the owner.
                                showToastMsg("同意邀请成功!");
                            } else if ("4000".equals(code)) {//token已错误

                                // This is the same sign-out dialog and sequence as in the other
                                // two requests.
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
                                                //本地清除token
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();

                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences userInfo = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = userInfo.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(),
                                                        LoginActivity.class));
                                                //关闭所有已开页面，本页面也将被关闭
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true).show();
                            } else {//其他状态
                                // Other codes only show the server's message as a toast.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read and parse failures are only printed; the popup has already
                            // closed, and the page is unchanged.
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed, and the exception text is shown as a toast.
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
        super.onDestroy();
        // This pairs with the register call in initView; without it EventBus would keep a
        // reference to the destroyed page and keep delivering PostVertifyInCardMsg events to it.
        if (EventBus.getDefault().isRegistered(GroupInviteDetailActivity.this)) {
            EventBus.getDefault().unregister(GroupInviteDetailActivity.this);
        }
    }
}
