/*
 * Runs a group-management settings screen whose switches and rows are seeded from Intent extras
 * and then kept in step with the server. Each of the three switches (invite confirmation, group QR
 * code, member protection) calls one request method when toggled. On success that method posts an
 * EventBus event for other screens; on failure it puts the switch back by detaching its listener,
 * setting the old state and reattaching the listener through a matching init method. The rows open
 * other group screens, passing the group id, the manager list, the master id and the
 * forbidden-words flag, which EventBus handlers keep current. A response code "2000" is handled as
 * success, and "4000" leads to a forced logout.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.bean.GroupSize;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.BackToPre;
import com.obmerel.achat.event.RefreshGroupManage;
import com.obmerel.achat.event.RefreshGroupManageNew;
import com.obmerel.achat.event.RefreshGroupVertifyMsg;
import com.obmerel.achat.event.RefreshMangerList;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.GroupVertifyPopup;
import com.obmerel.achat.ui.RongMessage.TipMasterConfirmMessageSend;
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
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSecretInfoActivity extends BaseLogRegActivity {

    /**
     * Views injected by ButterKnife.bind in initView; they are null until that call, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.groupqrcode_btn)
    Switch groupqrcodeBtn;
    @BindView(R.id.groupmemberprotect_btn)
    Switch groupmemberprotectBtn;
    @BindView(R.id.groupvirtify_title)
    TextView groupvirtifyTitle;
    @BindView(R.id.groupvertify_container)
    RelativeLayout groupvertifyContainer;
    @BindView(R.id.groupdisablesend_container)
    RelativeLayout groupdisablesendContainer;
    @BindView(R.id.groupmanager_container)
    RelativeLayout groupmanagerContainer;
    @BindView(R.id.groupinvitesure_btn)
    Switch groupinvitesureBtn;
    @BindView(R.id.groupsize_container)
    RelativeLayout groupsizeContainer;
    @BindView(R.id.groupmanmove_container)
    RelativeLayout groupmanmoveContainer;
    @BindView(R.id.groupmemberprotect_container)
    RelativeLayout groupmemberprotectContainer;
    @BindView(R.id.groupsize_title)
    TextView groupsizeTitle;
    /**
     * Loading dialog built in initView. It is shown before each toggle request and dismissed in
     * that request's response or error handler.
     */
    private BasePopupView loadingPopup;
    /**
     * Whole-group forbidden-words flag, starting from the "allForbiddenWords" extra (default 0)
     * and updated by type-2 RefreshGroupManageNew events. The current value is forwarded when
     * GroupDisableSendMsgActivity is opened.
     */
    private int allForbiddenWords = 0;
    /**
     * Manager user ids. Starts empty, may be replaced by the "mamagerUserIds" extra, and is
     * refilled in place by RefreshMangerList events. Both the visibility check in initView and the
     * extras sent to child screens read it.
     */
    private ArrayList<String> managerList = new ArrayList<>();
    /**
     * Master id taken from the "masterId" extra; it stays an empty string when the extra is absent
     * and is forwarded to GroupDisableSendMsgActivity.
     */
    private String masterId = "";
    /**
     * Current verification message. It is null unless the "openVerifyMsg" extra or a
     * RefreshGroupVertifyMsg event sets it, and it is handed to GroupVertifyPopup so the popup
     * opens with the latest text.
     */
    private String openVerifyMsg;

    /**
     * Supplies this screen's layout id through the inherited res field.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_group_secretinfo;
    }

    /**
     * Closes this screen whenever any subscriber posts BackToPre; delivered on the main thread so
     * finish() runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BackToPre backToPre) {
        finish();
    }

    /**
     * Keeps allForbiddenWords current when another screen changes the forbidden-words setting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshGroupManageNew refreshGroupManageNew) {
        // Only type 2 is handled. This activity itself posts types 0 (QR code) and 1 (member
        // protection), so its own posts reach this handler but leave the field untouched.
        if (refreshGroupManageNew.getType() == 2) {
            allForbiddenWords = refreshGroupManageNew.getIsChecked();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshMangerList refreshMangerList) {
        // Refills the existing list rather than assigning a new one, so every later Intent built
        // from managerList sees the updated ids.
        managerList.clear();
        managerList.addAll(refreshMangerList.getManagerList());
    }

    /**
     * Records a newly saved verification message and switches the label to its already-set text,
     * so the next popup opens with this content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshGroupVertifyMsg refreshGroupVertifyMsg){
        openVerifyMsg = refreshGroupVertifyMsg.getContent();
        groupvirtifyTitle.setText("已设置");
    }
    /**
     * Binds views, registers for events, reads every setting from the Intent, and sets each
     * switch's state before attaching its listener. Because setChecked on a Switch fires any
     * attached OnCheckedChangeListener, this order keeps the initial state from sending requests.
     */
    @Override
    public void initView() {
        // Must come first, since every later step in this method uses the injected views.
        ButterKnife.bind(this);
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sets up the white status bar with dark icons and a transparent navigation bar, and
        // pushes the title bar below the status bar.
        mImmersionBar = ImmersionBar.with(this)
                .titleBarMarginTop(titlebar_container)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.transparent);
        mImmersionBar.init();
        // The extra is read twice: once for the null check and once for the assignment. When it is
        // missing, the empty list from the field initializer stays in place.
        if (getIntent().getStringArrayListExtra("mamagerUserIds") != null) {
            managerList = getIntent().getStringArrayListExtra("mamagerUserIds");
        }
        if (getIntent().getStringExtra("masterId") != null) {
            masterId = getIntent().getStringExtra("masterId");
        }
        if(getIntent().getStringExtra("openVerifyMsg")!=null){
            openVerifyMsg = getIntent().getStringExtra("openVerifyMsg");
        }
        // Built once here and reused by every request method in this class.
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        tv_bar_title.setText("群管理");
        // Defaults to 0 when the caller sent no value; RefreshGroupManageNew events of type 2 may
        // change it later.
        allForbiddenWords = getIntent().getIntExtra("allForbiddenWords", 0);
        // The label shows as set only when the message is non-null and non-empty. An empty string
        // counts the same as a missing extra.
        if (getIntent().getStringExtra("openVerifyMsg") != null && !getIntent().getStringExtra("openVerifyMsg").equals("")){
            groupvirtifyTitle.setText("已设置");
        }else{
            groupvirtifyTitle.setText("未设置");
        }
        // Only the exact string "1" turns invite confirmation on. The verification row is visible
        // only while the switch is on, and postGroupInviteSure keeps it that way after each
        // change.
        if (getIntent().getStringExtra("isInviteSure").equals("1")) {
            groupinvitesureBtn.setChecked(true);
            groupvertifyContainer.setVisibility(View.VISIBLE);
        } else {
            groupinvitesureBtn.setChecked(false);
            groupvertifyContainer.setVisibility(View.GONE);
        }
        // A missing extra defaults to 1, so the QR code switch starts checked unless the caller
        // passes another value.
        if (getIntent().getIntExtra("isUseQrCode", 1) == 1) {
            groupqrcodeBtn.setChecked(true);
        } else {
            groupqrcodeBtn.setChecked(false);
        }
        // Member protection likewise starts checked when the "groupMemberSave" extra is missing.
        if (getIntent().getIntExtra("groupMemberSave", 1) == 1) {
            groupmemberprotectBtn.setChecked(true);
        } else {
            groupmemberprotectBtn.setChecked(false);
        }
        // Compares the stored "user_id" preference against the manager list. A user found in the
        // list does not see the master-transfer, manager and group-size rows; any other user does.
        if (managerList.contains(PreferencesUtils.getString(this, "user_id", ""))) {
            groupmanmoveContainer.setVisibility(View.GONE);
            groupmanagerContainer.setVisibility(View.GONE);
            groupsizeContainer.setVisibility(View.GONE);
        } else {
            groupmanmoveContainer.setVisibility(View.VISIBLE);
            groupmanagerContainer.setVisibility(View.VISIBLE);
            groupsizeContainer.setVisibility(View.VISIBLE);
        }
        // Listeners are attached only now, after all setChecked calls above, so seeding the
        // switches does not post anything to the server.
        intitGroupInviteSure();

        // Opens the master-transfer screen. The master id sent here comes straight from the
        // Intent, not from the masterId field.
        groupmanmoveContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GroupSecretInfoActivity.this, MasterMoveActivity.class)
                        .putExtra("groupId", getIntent().getStringExtra("groupId"))
                        .putExtra("masterId", getIntent().getStringExtra("masterId")));
            }
        });
        // Attaches the QR code listener. That listener is replaced and restored each time a toggle
        // is rolled back.
        qrCodeInit();
       // Maps checked to 1 and unchecked to 0 for the protection request. initGroupProtect
       // installs the same behaviour again after a rollback.
       groupmemberprotectBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (isChecked) {
                   openOrCloseGroupProtect(1);
               } else {
                   openOrCloseGroupProtect(0);
               }
           }
       });
        // Opens the verification message editor for this group. Tapping outside does not close it,
        // and the edit field gets focus so the keyboard can appear at once.
        groupvertifyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(GroupSecretInfoActivity.this).hasShadowBg(true)
                        .dismissOnTouchOutside(false)
                        .autoFocusEditText(true)
                        .asCustom(new GroupVertifyPopup(GroupSecretInfoActivity.this, getIntent().getStringExtra("groupId"), openVerifyMsg)).show();
            }
        });
       // Passes the same managerList under two keys, "managerList" and "mamagerUserIds", together
       // with the current forbidden-words flag and master id.
       groupdisablesendContainer.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                startActivity(new Intent(GroupSecretInfoActivity.this,GroupDisableSendMsgActivity.class)
                    .putExtra("groupId",getIntent().getStringExtra("groupId"))
                    .putExtra("allForbiddenWords",allForbiddenWords)
                    .putStringArrayListExtra("managerList",managerList)
                    .putStringArrayListExtra("mamagerUserIds",managerList)
                    .putExtra("masterId",masterId));
           }
       });
       // Opens the manager list screen with the group id and the current manager ids.
       groupmanagerContainer.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               startActivity(new Intent(GroupSecretInfoActivity.this,GroupManageActivity.class)
                       .putExtra("groupId",getIntent().getStringExtra("groupId"))
                       .putStringArrayListExtra("mamagerUserIds",managerList));
           }
       });
    }


    /**
     * Loads the group size from the server as soon as the screen's data phase starts.
     */
    @Override
    public void initData() {
        getGroupSize();
    }

    /**
     * Installs the QR code switch listener. Turning the switch on sends the request at once;
     * turning it off first asks for confirmation. The method is called again whenever a rollback
     * has swapped in a no-op listener.
     */
    private void qrCodeInit(){
        groupqrcodeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openOrCloseGroupQrcode(1);
                } else {
                    // The confirmation is built on the activity AppManager reports as current. It
                    // cannot be dismissed by tapping outside or pressing back, so the user has to
                    // choose one of the two buttons.
                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .setPopupCallback(new XPopupCallback() {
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

                                @Override
                                public void onCreated() {

                                }

                                @Override
                                public void beforeShow() {

                                }
                            })
                            .asConfirm("关闭群二维码", "关闭后，此前分享的二维码将会失效您确认要关闭群二维码功能吗？", "取消", "确定",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Only after confirmation is the close request sent
                                            // with type 0.
                                            openOrCloseGroupQrcode(0);
                                        }
                                    }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    // On cancel the switch is already off but nothing was sent. A
                                    // no-op listener is swapped in so that setChecked(true) does
                                    // not start another request, then qrCodeInit restores the real
                                    // listener.
                                    groupqrcodeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        }
                                    });
                                    groupqrcodeBtn.setChecked(true);
                                    qrCodeInit();
                                }
                            }, false)
                            .show();
                }
            }
        });
    }



    /**
     * Fetches the member count and shows it in the size row. It also chooses which dialog the size
     * row opens: an upgrade prompt below 500 members, or a plain notice at 500 or more. The same
     * session token and group id pattern is used by all the request methods below.
     */
    private void getGroupSize() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getGroupSize(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), getIntent().getStringExtra("groupId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // No show() precedes this request, so this dismiss only hides the dialog
                        // if a toggle request has shown it in the meantime.
                        loadingPopup.dismiss();
                        try {
                            // Reads the whole body into a String, which is then parsed twice: once
                            // as a JSONObject for the code, and once by Gson into GroupSize on
                            // success.
                            String json = new String(responseBody.bytes());
                            Log.e("33", "群规模:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            // The code field is compared as a string, so a numeric 2000 and a
                            // string "2000" in the JSON are handled alike.
                            if ("2000".equals(code)) {
                                GroupSize groupSize = new Gson().fromJson(json, GroupSize.class);
                                // The title is the member count text followed by a suffix, for
                                // example "200" becomes "200人群".
                                groupsizeTitle.setText(groupSize.getData().getMemberList() + "人群");
                                // The same text is parsed as an int to pick the dialog. For "200",
                                // 200 < 500, so a tap offers an upgrade prompt whose confirm
                                // button opens ProOpenActivity. For "500", the else branch shows a
                                // notice that the group is already at 500.
                                if (Integer.parseInt(groupSize.getData().getMemberList()) < 500) {
                                    groupsizeContainer.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new XPopup.Builder(AppManager.AppManager.currentActivity())
                                                    .setPopupCallback(new XPopupCallback() {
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

                                                        @Override
                                                        public void onCreated() {

                                                        }

                                                        @Override
                                                        public void beforeShow() {

                                                        }
                                                    })
                                                    .asConfirm("提示", "专业版群规模可提升至500人，更有更多定制化服务~想要了解更多？", "取消", "好的",
                                                            new OnConfirmListener() {
                                                                @Override
                                                                public void onConfirm() {
                                                                    startActivity(new Intent(GroupSecretInfoActivity.this, ProOpenActivity.class));
                                                                }
                                                            }, null, false)
                                                    .show();
                                        }
                                    });
                                } else {
                                    // At 500 members or more the dialog's confirm button does
                                    // nothing. The trailing true hides the cancel button, so only
                                    // the confirm button appears.
                                    groupsizeContainer.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new XPopup.Builder(AppManager.AppManager.currentActivity())
                                                    .setPopupCallback(new XPopupCallback() {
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

                                                        @Override
                                                        public void onCreated() {

                                                        }

                                                        @Override
                                                        public void beforeShow() {

                                                        }
                                                    })
                                                    .asConfirm("提示", "该群已升级为500人", "取消", "好的",
                                                            new OnConfirmListener() {
                                                                @Override
                                                                public void onConfirm() {

                                                                }
                                                            }, null, true)
                                                    .show();
                                        }
                                    });
                                }
                            } else if ("4000".equals(code)) {
                                // Shows the server's message in a confirm dialog. Only the confirm
                                // button goes on to log the user out; cancel just closes the
                                // dialog.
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
                                            public boolean onBackPressed() {
                                                return false;
                                            }

                                            @Override
                                            public void onCreated() {

                                            }

                                            @Override
                                            public void beforeShow() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Ends the RongIM session and connection before any
                                                // local data is cleared.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                //清空配置
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                // client_id and last_phone are read before the clear
                                                // below, so they can be written back once the ACHAT
                                                // preferences are wiped.
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                // Clears the whole ACHAT preferences file in one
                                                // commit through apply().
                                                final SharedPreferences userInfo = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor edit = userInfo.edit();
                                                edit.clear();
                                                edit.apply();
                                                // Writes the two saved values back so they survive
                                                // the logout.
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                // Starts the login screen first, then finishes every
                                                // activity AppManager tracks, so the user lands on
                                                // login with nothing behind it.
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                        .show();
                            } else {
                                // Any other code just shows the server's message as a toast.
                                CommonUtils.comToast(GroupSecretInfoActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures show the exception text in a toast.
                        CommonUtils.comToast(GroupSecretInfoActivity.this, "error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Installs the invite-confirmation listener: checked sends 1, unchecked sends 0. Every
     * rollback path in postGroupInviteSure calls this again after a temporary listener swap.
     */
    private void intitGroupInviteSure(){
        groupinvitesureBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    postGroupInviteSure(1);
                } else {
                    postGroupInviteSure(0);
                }
            }
        });
    }
    /**
     * Saves the invite-confirmation setting for the group. On success it tells other screens
     * through RefreshGroupManage and sends a group message carrying the new state. On any failure
     * path that reaches a handler, it flips the switch back without starting a new request.
     */
    private void postGroupInviteSure(final int isOpen){
        // Shown here and dismissed in onNext or onError, so the user cannot change other settings
        // while the request is running.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postGroupInviteSure(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""),getIntent().getStringExtra("groupId"),isOpen)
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
                            Log.e("33", "群聊邀请确认:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Other screens receive the new state as the string "1" or "0",
                                // matching the "isInviteSure" extra format read in initView.
                                RefreshGroupManage refreshGroupManage = new RefreshGroupManage();
                                refreshGroupManage.setIsInviteSure(isOpen + "");
                                EventBus.getDefault().post(refreshGroupManage);
                                // Opening confirmation shows the verification row, and closing it
                                // hides the row, mirroring the rule used in initView.
                                if (isOpen == 1) {
                                    groupvertifyContainer.setVisibility(View.VISIBLE);
                                    TipMasterConfirmMessageSend tipMasterConfirmMessageSend = new TipMasterConfirmMessageSend();
                                    tipMasterConfirmMessageSend.setIsNeedConfirm("1");
                                    // Sends a TipMasterConfirmMessageSend into the group
                                    // conversation whose id is "a" followed by the group id. A
                                    // failed send is ignored and does not change the switch or the
                                    // saved setting.
                                    RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP,
                                            "a" + getIntent().getStringExtra("groupId"), tipMasterConfirmMessageSend, null, null, new RongIMClient.SendMessageCallback() {
                                                @Override
                                                public void onSuccess(Integer integer) {
                                                    Log.e("33", "发送群主确认提示成功");
                                                }

                                                @Override
                                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                                }
                                            });
                                    showToastMsg("开启群聊邀请确认成功!");
                                } else {
                                    // Closing confirmation hides the row and sends the same
                                    // message type with "0".
                                    groupvertifyContainer.setVisibility(View.GONE);
                                    TipMasterConfirmMessageSend tipMasterConfirmMessageSend = new TipMasterConfirmMessageSend();
                                    tipMasterConfirmMessageSend.setIsNeedConfirm("0");
                                    RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP,
                                            "a" + getIntent().getStringExtra("groupId"), tipMasterConfirmMessageSend, null, null, new RongIMClient.SendMessageCallback() {
                                                @Override
                                                public void onSuccess(Integer integer) {
                                                    Log.e("33", "发送群主确认提示成功");
                                                }

                                                @Override
                                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                                }
                                            });
                                    showToastMsg("关闭群聊邀请确认成功!");
                                }
                            } else if ("4000".equals(code)) {
                                // For example, a failed attempt with isOpen 1 means the switch was
                                // just turned on, so it is set back to off. The no-op listener
                                // stops that setChecked from sending another request, and
                                // intitGroupInviteSure restores the real listener afterwards.
                                if (isOpen == 1) {
                                    groupinvitesureBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        }
                                    });
                                    groupinvitesureBtn.setChecked(false);
                                    intitGroupInviteSure();
                                } else {
                                    groupinvitesureBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        }
                                    });
                                    groupinvitesureBtn.setChecked(true);
                                    intitGroupInviteSure();
                                }
                                // After the rollback, the same logout confirmation as in
                                // getGroupSize is shown with the server's message.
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
                                            public boolean onBackPressed() {
                                                return false;
                                            }

                                            @Override
                                            public void onCreated() {

                                            }

                                            @Override
                                            public void beforeShow() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                //清空配置
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                final SharedPreferences userInfo = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor edit = userInfo.edit();
                                                edit.clear();
                                                edit.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                        .show();
                            } else {
                                // Here the listener is detached with null instead of a no-op,
                                // which also keeps setChecked from reaching the server.
                                groupinvitesureBtn.setOnCheckedChangeListener(null);
                                // Restores the old state: isOpen 1 gives false (back to off), and
                                // isOpen 0 gives true (back to on).
                                groupinvitesureBtn.setChecked(isOpen != 1);
                                intitGroupInviteSure();
                                CommonUtils.comToast(GroupSecretInfoActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors undo the toggle the same way as a "4000" response
                        // before the loading dialog is hidden and the error text is shown as a
                        // toast.
                        if (isOpen == 1) {
                            groupinvitesureBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                }
                            });
                            groupinvitesureBtn.setChecked(false);
                            intitGroupInviteSure();
                        } else {
                            groupinvitesureBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                }
                            });
                            groupinvitesureBtn.setChecked(true);
                            intitGroupInviteSure();
                        }
                        loadingPopup.dismiss();
                        CommonUtils.comToast(GroupSecretInfoActivity.this, "error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns the group QR code on (type 1) or off (type 0). On success it broadcasts a type-0
     * RefreshGroupManageNew and stores the state in the "isopen_groupqrcode" preference. On a
     * failure code, a parse or read failure, or a transport error, it sets the switch back to
     * !type through the listener swap and qrCodeInit.
     */
    private void openOrCloseGroupQrcode(final int type) {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .openOrCloseGroupQrcode(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), type, getIntent().getStringExtra("groupId"))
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
                            Log.e("33", "开启或关闭群二维码:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            // Type 0 in the event marks this as the QR code setting, and isChecked
                            // carries the requested state so listeners can update without fetching
                            // it again.
                            if ("2000".equals(code)) {
                                RefreshGroupManageNew refreshGroupManageNew = new RefreshGroupManageNew();
                                refreshGroupManageNew.setType(0);
                                refreshGroupManageNew.setIsChecked(type);
                                EventBus.getDefault().post(refreshGroupManageNew);
                                if (type == 1) {
                                    // The preference holds "1" or "0" as a string, mirroring the
                                    // state the server just accepted.
                                    PreferencesUtils.putString(GroupSecretInfoActivity.this, "isopen_groupqrcode", "1");
                                    showToastMsg("开启群二维码成功!");
                                } else {
                                    PreferencesUtils.putString(GroupSecretInfoActivity.this, "isopen_groupqrcode", "0");
                                    showToastMsg("关闭群二维码成功!");
                                }
                            } else {
                                // A non-success code shows the server message and then rolls back.
                                // For example, type 1 means the user turned the switch on, so it
                                // is set back to off.
                                showToastMsg(jsonObject.get("message").toString());
                                groupqrcodeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    }
                                });
                                if (type == 1) {
                                    groupqrcodeBtn.setChecked(false);
                                } else {
                                    groupqrcodeBtn.setChecked(true);
                                }
                                qrCodeInit();
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is also treated as a failure,
                            // and the switch goes back to its state before the toggle.
                            groupqrcodeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                }
                            });
                            if (type == 1) {
                                groupqrcodeBtn.setChecked(false);
                            } else {
                                groupqrcodeBtn.setChecked(true);
                            }
                            qrCodeInit();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors hide the loading dialog, toast the error text, and roll
                        // the switch back exactly like a failure code.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                        groupqrcodeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            }
                        });
                        if (type == 1) {
                            groupqrcodeBtn.setChecked(false);
                        } else {
                            groupqrcodeBtn.setChecked(true);
                        }
                        qrCodeInit();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Turns member protection on (type 1) or off (type 0). It follows the same success-event and
     * rollback pattern as openOrCloseGroupQrcode, but posts event type 1 and has no confirmation
     * step and no preference write.
     */
    private void openOrCloseGroupProtect(final int type){
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .openOrCloseGroupProtect(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""),type,getIntent().getStringExtra("groupId"))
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
                            Log.e("33", "开启或关闭群保护:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            String code = jsonObject.get("code").toString();
                            // On success, RefreshGroupManageNew type 1 carries the protection
                            // state to other screens.
                            if ("2000".equals(code)) {
                                RefreshGroupManageNew refreshGroupManageNew = new RefreshGroupManageNew();
                                refreshGroupManageNew.setType(1);
                                refreshGroupManageNew.setIsChecked(type);
                                EventBus.getDefault().post(refreshGroupManageNew);
                                if (type == 1) {
                                    showToastMsg("开启群保护成功!");
                                } else {
                                    showToastMsg("关闭群保护成功!");
                                }
                            } else {
                                // On a failure code, the message is shown and the switch goes back
                                // to !type under a no-op listener. initGroupProtect then restores
                                // the request-sending listener.
                                showToastMsg(jsonObject.get("message").toString());
                                groupmemberprotectBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    }
                                });
                                if (type == 1) {
                                    groupmemberprotectBtn.setChecked(false);
                                } else {
                                    groupmemberprotectBtn.setChecked(true);
                                }
                                initGroupProtect();
                            }
                        } catch (JSONException | IOException e) {
                            groupmemberprotectBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                }
                            });
                            if (type == 1) {
                                groupmemberprotectBtn.setChecked(false);
                            } else {
                                groupmemberprotectBtn.setChecked(true);
                            }
                            initGroupProtect();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                        groupmemberprotectBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            }
                        });
                        if (type == 1) {
                            groupmemberprotectBtn.setChecked(false);
                        } else {
                            groupmemberprotectBtn.setChecked(true);
                        }
                        initGroupProtect();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reinstalls the member-protection listener with the same mapping as in initView. The
     * rollbacks in openOrCloseGroupProtect call it after their temporary no-op swap.
     */
    private void initGroupProtect() {
        groupmemberprotectBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openOrCloseGroupProtect(1);
                } else {
                    openOrCloseGroupProtect(0);
                }
            }
        });
    }



    /**
     * Unregisters from EventBus so that events posted after this screen is destroyed no longer
     * reach its handlers or views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
