/*
 * Shows a group owner one pending group-invite request and lets the owner confirm it. initView
 * builds the header and a five-column member grid from the launching Intent's extras, and initData
 * then asks the server for the request's state. That state chooses between an expired panel and a
 * confirm button, and the button starts postInviteSure. On server code "2000" the confirmation
 * continues to postJoinGroup when isDirectInvite is "1", and to postSendInviteMsg for any other
 * value. The Intent extras are the shared input for every step, and one loadingPopup is shown at
 * the start of each chain and dismissed by its last response. In all four requests, code "4000"
 * opens the same logout dialog.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.GroupMemberAdapter;
import com.obmerel.achat.bean.GroupDetailInfo;
import com.obmerel.achat.bean.GroupInviteReqState;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.RongMessage.TipInviteMessageSend;
import com.obmerel.achat.ui.layout.SpaceItemDecoration;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInviteMasterSureActivity extends BaseLogRegActivity {

    @BindView(R.id.groupinvite_num)
    TextView groupinviteNum;
    @BindView(R.id.rv_groupinvite)
    RecyclerView rvGroupinvite;
    @BindView(R.id.groupinvite_surebtn)
    ImageView groupinviteSurebtn;
    @BindView(R.id.groupinvite_name)
    TextView groupinviteName;
    @BindView(R.id.groupinvite_reason)
    TextView groupinviteReason;
    @BindView(R.id.rl_noexpire)
    RelativeLayout rl_noexpire;
    @BindView(R.id.ll_expire)
    LinearLayout llExpire;
    @BindView(R.id.groupinvite_avatar)
    SimpleDraweeView groupinviteAvatar;

    /**
     * Single loading dialog built in initView and reused by all four requests; getInvireState
     * shows it, so initView must have run first or this field is still null.
     */
    private BasePopupView loadingPopup;
    /**
     * Grid adapter over the invited members parsed from the Intent; it is filled once in initView
     * and not refreshed later.
     */
    private GroupMemberAdapter gma;

    @Override
    public void setRes() {
        res=R.layout.activity_groupinvite_mastersure;
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is touched, because every view field below is null
        // until ButterKnife binds it.
        ButterKnife.bind(this);
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        tv_bar_title.setText("群聊邀请");
        // Expects the invitorAvatar extra to be present, since it is parsed straight into a Uri
        // for the Fresco view.
        groupinviteAvatar.setImageURI(Uri.parse(getIntent().getStringExtra("invitorAvatar")));
        Log.e("33","群头像:"+getIntent().getStringExtra("invitorAvatar"));
        // Tapping the invitor's avatar opens that user's home page, passing the invitorId extra
        // through as the userId extra.
        groupinviteAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GroupInviteMasterSureActivity.this, UserHomeActivity.class);
                intent.putExtra("userId",getIntent().getStringExtra("invitorId"));
                startActivity(intent);
            }
        });
        groupinviteName.setText(getIntent().getStringExtra("invitorName"));
        List<GroupDetailInfo.GroupMembersBean> managementList = new ArrayList<>();

        // The three extras are parallel lists in which position i of each describes the same
        // member. Ids and avatars are comma-separated, while names use "、", so "3,7",
        // "a.png,b.png" and "Ann、Bo" give two members.
        String[] originalIdArr=getIntent().getStringExtra("memberUserIds").split(",");
        String[] originalAvatarArr=getIntent().getStringExtra("memberUserAvatars").split(",");
        String[] originalNameArr=getIntent().getStringExtra("memberUserNames").split("、");
        Log.e("33", "id数目:" + originalIdArr.length);
        Log.e("33", "avatar数目:" + originalAvatarArr.length);
        Log.e("33", "name数目:" + originalNameArr.length);

        // The count comes from the id array, not from managementList, so the text still reports
        // the ids when the grid below stays empty.
        groupinviteNum.setText("邀请"+originalIdArr.length+"位朋友进群");
        // Requires the inviteReason extra to be non-null because equals is called on it. A
        // non-empty reason is wrapped in curly quotes, and an empty one clears the view.
        if(!getIntent().getStringExtra("inviteReason").equals(""))
        {
            groupinviteReason.setText("“"+getIntent().getStringExtra("inviteReason")+"”");
        }else{
            groupinviteReason.setText("");
        }
        // Members are built only when all three arrays have the same length. For example, 3 ids, 3
        // avatars and 2 names leave managementList empty, and the grid shows nothing.
        if(originalIdArr.length==originalAvatarArr.length && originalAvatarArr.length==originalNameArr.length)
        {
            for (int i = 0; i < originalIdArr.length; i++) {
                GroupDetailInfo.GroupMembersBean groupManagement=new GroupDetailInfo.GroupMembersBean();
                // Every bean gets the same fixed id 1, and the grid relies only on userId, avatar
                // and remark name. Each id must be a plain decimal integer, or Integer.parseInt
                // throws NumberFormatException and initView stops here.
                groupManagement.setId(1);
                groupManagement.setUserId(Integer.parseInt(originalIdArr[i]));
                groupManagement.setAvatar(originalAvatarArr[i]);
                groupManagement.setRemarkName(originalNameArr[i]);
                managementList.add(groupManagement);
            }
        }

        Log.e("33", "邀请成员数目:" + managementList.size());
        gma = new GroupMemberAdapter(R.layout.item_group_member, managementList);
        // Five members per row, with SpaceItemDecoration adding 16 between cells.
        rvGroupinvite.setLayoutManager(new GridLayoutManager(this, 5));
        rvGroupinvite.addItemDecoration(new SpaceItemDecoration(16));
        rvGroupinvite.setAdapter(gma);
        gma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Tapping a member opens that member's home page, with the int userId turned into a String
        // extra.
        gma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupDetailInfo.GroupMembersBean item = (GroupDetailInfo.GroupMembersBean) adapter.getItem(position);
                startActivity(new Intent(GroupInviteMasterSureActivity.this, UserHomeActivity.class).putExtra("userId", "" + item.getUserId()));
            }
        });
    }

    @Override
    public void initData() {
        // The only entry point to the network flow; the confirm button is wired later, inside the
        // response.
        getInvireState();
    }

    /**
     * Fetches the request state using HeaderConfig.system, the stored user_signtoken and the
     * inviteReqId extra. The call runs on the io scheduler, and its result is delivered on the
     * main thread so the callbacks can change views directly. The state response decides whether
     * the confirm button does anything at all.
     */
    private void getInvireState() {
        loadingPopup.show();
        Log.e("33", "inviteReqId:" + getIntent().getStringExtra("inviteReqId"));
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getInviteReqState(HeaderConfig.system, PreferencesUtils.getString(GroupInviteMasterSureActivity.this, "user_signtoken", ""), getIntent().getStringExtra("inviteReqId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so every branch below, including a parse
                        // failure, leaves the dialog closed.
                        loadingPopup.dismiss();
                        try {
                            // bytes() reads the whole body once, and the String is built with the
                            // platform default charset.
                            String json = new String(responseBody.bytes());
                            Log.e("33", "群主邀请确认状态:" + json);
                            JSONObject object = new JSONObject(json);
                            // The code is compared as text, so a JSON number 2000 and a string
                            // "2000" both match the branches below.
                            String code = object.get("code").toString();
                            // Success shows the normal panel and hides the expired one. The data
                            // status then decides the button: status 10 shows the confirmed image
                            // with a no-op listener, and any other status shows the confirm image
                            // wired to postInviteSure.
                            if ("2000".equals(code)) {
                                GroupInviteReqState groupInviteReqState =new Gson().fromJson(json, GroupInviteReqState.class);
                                llExpire.setVisibility(View.GONE);
                                rl_noexpire.setVisibility(View.VISIBLE);
                                if(groupInviteReqState.getData().getStatus()==10)
                                {
                                    groupinviteSurebtn.setImageResource(R.mipmap.bnt_invite_sured);
                                    // An empty listener replaces any earlier one, so an already
                                    // confirmed request cannot be submitted again.
                                    groupinviteSurebtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                }else{
                                    groupinviteSurebtn.setImageResource(R.mipmap.btn_invite_sure);
                                    groupinviteSurebtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            postInviteSure();
                                        }
                                    });
                                }

                            } else if ("2004".equals(code)) {
                                rl_noexpire.setVisibility(View.GONE);
                                llExpire.setVisibility(View.VISIBLE);
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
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
                                        .asConfirm("提醒", object.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // The RongIM session is logged out and disconnected
                                                        // before local storage is wiped.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // 退出登录，手机号带到登录页面
                                                        // 存储游客ID 和最后一次登录的手机号
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        // Both values are read before the clear below so
                                                        // they can be written back once everything else is
                                                        // gone.
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        // 清空本地存储
                                                        SharedPreferences sp = getSharedPreferences("ACHAT", Activity.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        // clear removes every key in the "ACHAT" file,
                                                        // including the user_signtoken that the requests in
                                                        // this class send.
                                                        editor.clear();
                                                        editor.apply();

                                                        // Written back after the clear, so only these two
                                                        // keys are kept from the previous session.
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        // The login screen is started first, and then
                                                        // AppManager finishes the activities it tracks.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }
                                                , null, false)
                                        .show();
                            } else {
                                // Any other code only shows the server's message, and the view is
                                // left unchanged.
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse or read failures are only printed; the loading dialog was
                            // already dismissed at the top of onNext.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or transport errors close the dialog and show the exception text
                        // as a toast.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the owner's confirmation for the inviteReqId extra. On "2000" it keeps the loading
     * dialog open and hands off to postJoinGroup or postSendInviteMsg, and that follow-up request
     * dismisses the dialog. Every other outcome dismisses the dialog here.
     */
    private void postInviteSure() {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postComfirmReq(HeaderConfig.system, PreferencesUtils.getString(GroupInviteMasterSureActivity.this, "user_signtoken", ""), getIntent().getStringExtra("inviteReqId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Unlike the other callbacks, this one does not dismiss up front, because
                        // the success path continues with a second request.
                        try {
                            String json = new String(responseBody.bytes());
                            Log.e("33", "群主同意邀请11:" + json);
                            JSONObject object = new JSONObject(json);
                            String code = object.get("code").toString();
                            if ("2000".equals(code)) {
                                // Requires the isDirectInvite extra to be non-null. Exactly "1"
                                // joins the members directly, and any other value sends the invite
                                // message instead.
                                if(getIntent().getStringExtra("isDirectInvite").equals("1")){
                                    postJoinGroup();
                                }else{
                                    // The invitor's id and name fill postSendInviteMsg's
                                    // memberUserId and memberUserName parameters.
                                    // originmemberUserNames is passed as the group member names.
                                    postSendInviteMsg(getIntent().getStringExtra("invitorId"),getIntent().getStringExtra("invitorName"),getIntent().getStringExtra("groupAvatar"),getIntent().getStringExtra("groupName"),   getIntent().getStringExtra("originmemberUserNames"),getIntent().getStringExtra("inviteReqId"));
                                }
                            }else if ("4000".equals(code)) {
                                // Each non-success branch has to close the dialog itself, since
                                // nothing later will.
                                loadingPopup.dismiss();
                                // Same logout-and-relogin dialog as in getInvireState, triggered
                                // here by the confirm response.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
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
                                        .asConfirm("提醒", object.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // 退出登录，手机号带到登录页面
                                                        // 存储游客ID 和最后一次登录的手机号
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        // 清空本地存储
                                                        SharedPreferences sp = getSharedPreferences("ACHAT", Activity.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();

                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        // The same order applies: clear, restore the two
                                                        // keys, start LoginActivity, then finish the tracked
                                                        // activities.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }
                                                , null, false)
                                        .show();
                            } else {
                                // Failure codes other than 4000 close the dialog and show the
                                // server's message, and the button stays active for another try.
                                loadingPopup.dismiss();
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                           // A malformed body only closes the dialog, with no message and no stack
                           // trace.
                           loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure ends the chain here, so the dialog is closed and the
                        // error is shown.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adds the members to the group using the groupId extra, the raw comma-separated memberUserIds
     * extra and a constant 1. On success it also posts a tip message into the group conversation
     * and disables the button. This is the last request of the direct-invite chain, so it closes
     * the dialog left open by postInviteSure.
     */
    private void postJoinGroup() {
        Msg_Interface msg_interface = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        Log.e("33", "groupId:" + getIntent().getStringExtra("groupId"));
        Log.e("33", "memberUserIds:" + getIntent().getStringExtra("memberUserIds"));
        msg_interface.postJoinGroup(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), getIntent().getStringExtra("groupId")
                , getIntent().getStringExtra("memberUserIds"), 1 )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Closes the dialog that postInviteSure left open, before any branch runs.
                        loadingPopup.dismiss();
                        try {
                            String json = new String(responseBody.bytes());
                            Log.e("33", "群主同意邀请22:" + json);
                            JSONObject object = new JSONObject(json);
                            String code = object.get("code").toString();
                            if ("2000".equals(code)) {
                                //发送邀请进群tip消息
                                TipInviteMessageSend tipInviteMessageSend = new TipInviteMessageSend();
                                tipInviteMessageSend.setInvitorId(getIntent().getStringExtra("invitorId"));
                                tipInviteMessageSend.setInvitorName(getIntent().getStringExtra("invitorName"));
                                tipInviteMessageSend.setGroupMemberNames(getIntent().getStringExtra("originmemberUserNames"));
                                tipInviteMessageSend.setGroupInvitememberIds(getIntent().getStringExtra("memberUserIds"));
                                tipInviteMessageSend.setGroupInvitememberNames(getIntent().getStringExtra("memberUserNames"));

                                // The conversation target is the groupId extra prefixed with "a",
                                // and no push content or push data is passed. A failed send is
                                // silently ignored, and the toast and button change below run
                                // without waiting for the callback.
                                RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "a" + getIntent().getStringExtra("groupId"), tipInviteMessageSend, null, null, new RongIMClient.SendMessageCallback() {

                                    @Override
                                    public void onSuccess(Integer integer) {
                                        Log.e("33", "发送群邀请消息成功");
                                    }

                                    @Override
                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                                // Marks the request as confirmed on screen. The no-op listener
                                // stops a second confirmation, matching the status 10 state in
                                // getInvireState.
                                showToastMsg("同意邀请成功!");
                                groupinviteSurebtn.setImageResource(R.mipmap.bnt_invite_sured);
                                groupinviteSurebtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else if ("4000".equals(code)) {
                                // The same forced-logout dialog as the other requests, used when
                                // the join call returns 4000.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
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
                                        .asConfirm("提醒", object.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // 退出登录，手机号带到登录页面
                                                        // 存储游客ID 和最后一次登录的手机号
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        // 清空本地存储
                                                        SharedPreferences sp = getSharedPreferences("ACHAT", Activity.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();

                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        // LoginActivity starts before AppManager finishes
                                                        // the tracked activities, as in the other logout
                                                        // handlers.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }
                                                , null, false)
                                        .show();
                            } else {
                                // Other codes only show the server text; the button keeps its
                                // confirm listener, so the user can tap it again.
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A parse failure after a join only prints the stack trace; the dialog
                            // is already closed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the dialog left open by postInviteSure and shows the error text.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The non-direct branch: it posts an invite message built from the group avatar and name, the
     * invitor's id and name, the existing member names and the request id. It sends no RongIM
     * message itself. Success only updates the button, and this is the last request of that chain.
     */
    private void postSendInviteMsg(String memberUserId, String memberUserName, String groupAvatar, String groupName,String groupMemberNames, String inviteReqId) {
        Msg_Interface msg_interface = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        msg_interface.postInviteMsg(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                groupAvatar, groupName, memberUserId,memberUserName, groupMemberNames, inviteReqId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Closes the dialog kept open by postInviteSure, whatever the response
                        // says.
                        loadingPopup.dismiss();
                        try {
                            String json = new String(responseBody.bytes());
                            Log.e("33", "群主同意邀请发送邀请消息给单个用户" + json);
                            JSONObject object = new JSONObject(json);
                            String code = object.get("code").toString();
                            // Success gives the same confirmed state as after a direct join: a
                            // toast, the confirmed image and a button that does nothing.
                            if ("2000".equals(code)) {
                                showToastMsg("同意邀请成功!");
                                groupinviteSurebtn.setImageResource(R.mipmap.bnt_invite_sured);
                                groupinviteSurebtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else if ("4000".equals(code)) {
                                // A 4000 here logs the user out in the same way as the other three
                                // requests.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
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
                                        .asConfirm("提醒", object.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // 退出登录，手机号带到登录页面
                                                        // 存储游客ID 和最后一次登录的手机号
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        // 清空本地存储
                                                        SharedPreferences sp = getSharedPreferences("ACHAT", Activity.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();

                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        // The same ordering: login screen first, then
                                                        // AppManager finishes every activity it tracks.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }
                                                , null, false)
                                        .show();
                            } else {
                                // Other codes show the server's message and leave the confirm
                                // button active.
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure closes the dialog and shows the error, and the
                        // confirm button stays active.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
