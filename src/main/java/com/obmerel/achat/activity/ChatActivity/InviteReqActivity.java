/*
 * Shows one group-join request passed in through Intent extras and lets the viewer accept or
 * refuse it. initView fills the header from the extras, picks the tip wording by joinGroupType,
 * and either shows the two action buttons or a fixed result label according to reqstate. initData
 * then decides whether the requester's account line may appear, asking the server through
 * getUserRel unless the requester is the signed-in user. Both buttons go through addInviteReq,
 * which posts the decision; on code 2000 it broadcasts RefreshInviteReqList, updates the label,
 * sends a group tip message through RongIM when accepting, and closes the screen after half a
 * second. Other codes lead to a sign-out dialog, a Pro dialog or a toast.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.RefreshInviteReqList;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.RongMessage.TipInviteFromQrcodeMessageSend;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited members it does not declare (res, tv_bar_title, mImmersionBar,
 * showToastMsg); setRes, initView and initData override hooks of BaseLogRegActivity.
 */
public class InviteReqActivity extends BaseLogRegActivity {


    @BindView(R.id.userinfo_container)
    RelativeLayout userinfoContainer;
    @BindView(R.id.invitereqdet_avatar)
    ImageView invitereqdetAvatar;
    @BindView(R.id.invitereqdet_nickname)
    TextView invitereqdetNickname;
    @BindView(R.id.invitereqdet_username)
    TextView invitereqdetUsername;
    @BindView(R.id.invitereqdet_content)
    TextView invitereqdetContent;
    @BindView(R.id.invitereqdet_vertifymsg)
    TextView invitereqdetVertifymsg;
    @BindView(R.id.invitereqdet_tip)
    TextView invitereqdetTip;
    @BindView(R.id.manage_btn)
    LinearLayout manageBtn;
    @BindView(R.id.refuse_btn)
    ImageView refuseBtn;
    @BindView(R.id.aggree_btn)
    ImageView aggreeBtn;
    @BindView(R.id.isaccept_tip)
    TextView isacceptTip;
    /**
     * Built once in initView, shown at the start of addInviteReq and dismissed in both its onNext
     * and onError, so each submission opens and closes it exactly once.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        // The layout chosen here must contain every id bound in InviteReqActivity_ViewBinding,
        // because those lookups are required and fail when an id is absent.
        res = R.layout.activity_invitereq;
    }

    @Override
    public void initView() {
        // Must run before any bound field is touched below; it fills all eleven @BindView fields
        // through the generated binding class.
        ButterKnife.bind(this);
        tv_bar_title.setText("加群申请");
        // Creating the dialog here only builds it; nothing is displayed until addInviteReq calls
        // show().
        loadingPopup = new XPopup.Builder(InviteReqActivity.this).asLoading("正在加载中");
        mImmersionBar.keyboardEnable(true).init();
        //头像
        Glide.with(InviteReqActivity.this)
                .load(getIntent().getStringExtra("reqavatar"))
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(InviteReqActivity.this, R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(invitereqdetAvatar);
        invitereqdetNickname.setText(getIntent().getStringExtra("reqnickname"));
        invitereqdetUsername.setText("阿聊号:" + getIntent().getStringExtra("requsername"));
        invitereqdetContent.setText("申请加入：" + getIntent().getStringExtra("reqcontent"));
        // Only a non-empty openVerifyMsgContent shows the verification line; an empty string hides
        // it completely instead of showing a bare label.
        if (!getIntent().getStringExtra("openVerifyMsgContent").equals("")) {
            invitereqdetVertifymsg.setText("验证信息：" + getIntent().getStringExtra("openVerifyMsgContent"));
            invitereqdetVertifymsg.setVisibility(View.VISIBLE);
        } else {
            invitereqdetVertifymsg.setVisibility(View.GONE);

        }
        // joinGroupType 2 selects the QR-scan wording with reqtip as the sharer; any other value,
        // including a missing extra that defaults to 1, selects the invited-by-member wording. The
        // same test in addInviteReq chooses which tip message is sent.
        if (getIntent().getIntExtra("joinGroupType", 1) == 2) {
            invitereqdetTip.setText("扫描由“" + getIntent().getStringExtra("reqtip") + "”分享的二维码加入");
        } else {
            invitereqdetTip.setText("由群成员" + getIntent().getStringExtra("reqtip") + "邀请加入");

        }
        // reqstate 1, also the default when the extra is missing, means still pending and keeps
        // the buttons; 2, 3 and 4 hide them and show the agreed, refused or expired label. Any
        // other value touches neither view, so both keep their layout visibility.
        if (getIntent().getIntExtra("reqstate", 1) == 1) {
            isacceptTip.setVisibility(View.GONE);
            manageBtn.setVisibility(View.VISIBLE);
        } else if (getIntent().getIntExtra("reqstate", 1) == 2) {
            manageBtn.setVisibility(View.GONE);
            isacceptTip.setText("已同意");
            isacceptTip.setVisibility(View.VISIBLE);
        } else if (getIntent().getIntExtra("reqstate", 1) == 3) {
            manageBtn.setVisibility(View.GONE);
            isacceptTip.setText("已拒绝");
            isacceptTip.setVisibility(View.VISIBLE);
        } else if (getIntent().getIntExtra("reqstate", 1) == 4) {
            manageBtn.setVisibility(View.GONE);
            isacceptTip.setText("已过期");
            isacceptTip.setVisibility(View.VISIBLE);
        }
        // The user id is passed as a string, e.g. requserid 42 opens UserHomeActivity with userId
        // "42"; a missing extra yields "1".
        userinfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteReqActivity.this, UserHomeActivity.class)
                        .putExtra("userId", "" + getIntent().getIntExtra("requserid", 1)));
            }
        });
        // Refuse sends 3 and accept sends 2, the same values initView maps to the refused and
        // agreed labels, so the label set after success matches what reopening the request would
        // show.
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addInviteReq(3);
            }
        });
        aggreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addInviteReq(2);

            }
        });
    }


    @Override
    public void initData() {
        // requserid is read with default 0 and turned into a string so it can be compared with the
        // stored user_id string, e.g. 42 against "42" matches. When the requester is the current
        // user the account line is shown at once with no network call.
        if (("" + getIntent().getIntExtra("requserid", 0)).equals(PreferencesUtils.getString(InviteReqActivity.this, "user_id", ""))) {
            invitereqdetUsername.setVisibility(View.VISIBLE);
        } else {
            getUserRel();

        }
    }

    /**
     * Submits the decision for this request; state is 2 to accept or 3 to refuse, and it also
     * drives the label text and whether a tip message is sent.
     */
    private void addInviteReq(final int state) {
        loadingPopup.show();
        // The call carries HeaderConfig.system, the stored sign token (empty when absent), reqid
        // (default 0) and state; it runs on the io scheduler and delivers on the main thread so
        // the callbacks below can change views directly.
        RetrofitServiceManager.getInstance()
                .create(Msg_Interface.class)
                .postAcceptInviteReq(HeaderConfig.system, PreferencesUtils.getString(InviteReqActivity.this, "user_signtoken", ""), getIntent().getIntExtra("reqid", 0), state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Dismissing first means every server reply, whatever its code, hides the
                        // loading popup; transport failures are covered by onError.
                        loadingPopup.dismiss();
                        try {
                            // The body is read fully once; code and message are taken from the
                            // parsed JSON, and a missing code throws JSONException, which the
                            // catch below only prints, leaving the buttons in place.
                            String responsestr = new String(body.bytes());
                            Log.e("33", "管理审核:" + responsestr);
                            JSONObject jsonObject = new JSONObject(responsestr);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                //通知刷新申请列表
                                EventBus.getDefault().post(new RefreshInviteReqList());
                                // Hiding the buttons prevents a second submission from this screen
                                // once the server has taken the decision.
                                manageBtn.setVisibility(View.GONE);
                                if (state == 2) {
                                    isacceptTip.setText("已同意");
                                } else {
                                    isacceptTip.setText("已拒绝");
                                }
                                isacceptTip.setVisibility(View.VISIBLE);
                                // A tip message goes to the group only when accepting; a refusal
                                // posts nothing to the conversation.
                                if (state == 2) {
                                    // Both message types name reqinvitorid and reqtip as the
                                    // invitor and the requester as the joining member; the invite
                                    // variant also passes memberids and membernames through as
                                    // plain strings.
                                    if (getIntent().getIntExtra("joinGroupType", 1) == 2) {
                                        TipInviteFromQrcodeMessageSend tipInviteFromQrcodeMessageSend = new TipInviteFromQrcodeMessageSend();
                                        tipInviteFromQrcodeMessageSend.setInvitorId(getIntent().getStringExtra("reqinvitorid"));
                                        tipInviteFromQrcodeMessageSend.setInvitorName(getIntent().getStringExtra("reqtip"));
                                        tipInviteFromQrcodeMessageSend.setMemberId("" + getIntent().getIntExtra("requserid", 1));
                                        tipInviteFromQrcodeMessageSend.setMemberName(getIntent().getStringExtra("reqnickname"));
                                        // The group conversation id is "a" plus the numeric
                                        // groupid, e.g. groupid 57 gives "a57" and a missing extra
                                        // gives "a1". The two nulls are the push content and push
                                        // data arguments of sendMessage.
                                        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "a" + getIntent().getIntExtra("groupid", 1), tipInviteFromQrcodeMessageSend, null, null, new RongIMClient.SendMessageCallback() {
                                            @Override
                                            public void onSuccess(Integer integer) {
                                                Log.e("33", "发送群邀请消息成功");
                                            }

                                            // A failed tip message does not undo the decision
                                            // already accepted by the server, and the screen still
                                            // closes below.
                                            @Override
                                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                    } else {
                                        TipInviteMessageSend tipInviteMessageSend = new TipInviteMessageSend();
                                        tipInviteMessageSend.setInvitorId(getIntent().getStringExtra("reqinvitorid"));
                                        tipInviteMessageSend.setInvitorName(getIntent().getStringExtra("reqtip"));
                                        tipInviteMessageSend.setGroupMemberIds(getIntent().getStringExtra("memberids"));
                                        tipInviteMessageSend.setGroupMemberNames(getIntent().getStringExtra("membernames"));
                                        tipInviteMessageSend.setGroupInvitememberIds("" + getIntent().getIntExtra("requserid", 1));
                                        tipInviteMessageSend.setGroupInvitememberNames(getIntent().getStringExtra("reqnickname"));
                                        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "a" + getIntent().getIntExtra("groupid", 1), tipInviteMessageSend, null, null, new RongIMClient.SendMessageCallback() {
                                            @Override
                                            public void onSuccess(Integer integer) {
                                                Log.e("33", "发送群邀请消息成功");
                                            }

                                            @Override
                                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                    }

                                }
                                // Posting on isacceptTip runs finish() on the main thread after
                                // 500 ms, leaving the new label visible briefly before the screen
                                // closes.
                                isacceptTip.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            } else if ("4000".equals(code)) {
                                //退出登录并回到登录页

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

                                                // On confirm the session is fully reset: RongIM is
                                                // logged out and disconnected, the ACHAT preferences
                                                // are wiped except client_id and last_phone,
                                                // LoginActivity is opened and every activity tracked
                                                // by AppManager is finished. The trailing true
                                                // passed to asConfirm hides the cancel button.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // These two values must be read before the clear
                                                // below and are written back after it, so they
                                                // survive the wipe.
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.clear();
                                                // apply() updates the in-memory preferences
                                                // immediately, so the putString calls that follow
                                                // already see the cleared state.
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                InviteReqActivity.this.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();


                                            }
                                        }, null, true)
                                        .show();
                            } else if ("2003".equals(code)) {
                                //未开通pro会员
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
                                }).asConfirm(jsonObject.get("message").toString(), jsonObject.get("message").toString(),
                                        "取消", "好的",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // This dialog uses the server message as both title
                                                // and content, keeps its cancel button, and on
                                                // confirm opens ProOpenActivity without closing this
                                                // screen.
                                                InviteReqActivity.this.startActivity(new Intent(InviteReqActivity.this, ProOpenActivity.class));
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // Any other code shows the server's message as a toast and keeps
                                // the buttons, so the user can try again.
                                showToastMsg(jsonObject.get("message").toString());


                            }


                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        // Transport or HTTP errors show the Throwable's toString as a toast; the
                        // buttons remain visible for another attempt.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the requester's home-page info and shows the account line when the reported
     * relationship is "1" or "2"; any other relationship, any other code or a failed call leaves
     * its visibility as the layout set it.
     */
    private void getUserRel() {
        // The endpoint path is passed as an argument, and the requester id defaults to 0 when the
        // extra is missing.
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .getUserInfoById(HeaderConfig.system, PreferencesUtils.getString(InviteReqActivity.this, "user_signtoken", ""), "userInfo/userHomePageInfo", "" + getIntent().getIntExtra("requserid", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String responsestr = new String(body.bytes());
                            Log.e("33", "是不是好友关系:" + responsestr);
                            JSONObject jsonObject = new JSONObject(responsestr);
                            String code = jsonObject.get("code").toString();
                            // Codes 2000 and 2002 are handled identically, parsing the same
                            // response string with Gson into UserInfo.
                            if ("2000".equals(code)) {
                                Gson gson = new Gson();
                                UserInfo userInfo = gson.fromJson(responsestr, UserInfo.class);
                                // A null data object skips the relationship check, so the account
                                // line stays as it was.
                                if (userInfo.getData() != null) {
                                    if (userInfo.getData().getRelationship().equals("2")) {
                                        invitereqdetUsername.setVisibility(View.VISIBLE);
                                    } else if (userInfo.getData().getRelationship().equals("1")) {
                                        invitereqdetUsername.setVisibility(View.VISIBLE);
                                    }
                                }

                            } else if ("2002".equals(code)) {
                                Gson gson = new Gson();
                                UserInfo userInfo = gson.fromJson(responsestr, UserInfo.class);
                                if (userInfo.getData() != null) {
                                    if (userInfo.getData().getRelationship().equals("2")) {
                                        invitereqdetUsername.setVisibility(View.VISIBLE);
                                    } else if (userInfo.getData().getRelationship().equals("1")) {
                                        invitereqdetUsername.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (JSONException e) {

                        } catch (IOException e) {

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
}
