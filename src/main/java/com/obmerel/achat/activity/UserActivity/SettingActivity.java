/*
 * Builds the settings screen: it shows markers read from stored preferences, opens the sub-setting
 * screens, clears caches, switches the API environment and logs the user out. initView binds the
 * views with ButterKnife and registers with EventBus. It then sets every marker from
 * PreferencesUtils and ConnectionIp before attaching the click and switch listeners. While the
 * screen lives, the two EventBus subscribers change the red dots, and onDestroy removes the
 * registration. Logout runs only after the confirm dialog: it clears accounts, databases and
 * preferences in a fixed order, then finishes all activities and opens LoginActivity.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.exception.VerifyException;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obmerel.achat.kotlin.AboutUsActivity;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.MutiSendMsgHelperActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.GroupCache;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.bean.MessageCareCache;
import com.obmerel.achat.bean.NoDisturbSign;
import com.obmerel.achat.bean.NoDisturbSignGroup;
import com.obmerel.achat.bean.UnreadLastMsgId;
import com.obmerel.achat.bean.memtionMembersCache;
import com.obmerel.achat.bean.room.AppDataBase;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.HideMainRedDot;
import com.obmerel.achat.event.RefreshRedDot;
import com.obmerel.achat.event.RefreshSettingUnreadMsg;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.CacheUtils.DataCleanManager;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.realm.Realm;
import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings activity; its layout comes from setRes, and initView wires all behaviour, so the bound
 * fields are usable only after initView's ButterKnife.bind call.
 */
public class SettingActivity extends BaseLogRegActivity {


    @BindView(R.id.autoreply_container)
    RelativeLayout autoreplyContainer;

    @BindView(R.id.notify_container)
    RelativeLayout notifyContainer;

    @BindView(R.id.account_container)
    RelativeLayout accountContainer;

    @BindView(R.id.chat_container)
    RelativeLayout chatContainer;

    /**
     * Row holding the environment switch and its label; the label text tells which API base
     * address is active.
     */
    @BindView(R.id.switchtest_container)
    RelativeLayout switchtest_container;

    @BindView(R.id.switchtest_title)
    TextView switchtest_title;


    @BindView(R.id.cache_container)
    RelativeLayout cacheContainer;

    @BindView(R.id.cache_title)
    TextView cacheTitle;

    @BindView(R.id.secret_container)
    RelativeLayout secretContainer;

    @BindView(R.id.mutisendmsghelper_container)
    RelativeLayout mutisendmsghelperContainer;

    @BindView(R.id.version_container)
    RelativeLayout versionContainer;

    @BindView(R.id.version_title)
    TextView versionTitle;

    /**
     * Marker shown in place of the version name when the stored "is_new" flag is "1".
     */
    @BindView(R.id.version_titleadd)
    View versionTitleAdd;

    @BindView(R.id.exit_login)
    TextView exitLogin;

    /**
     * Checked means the test API address is active, unchecked means the production one.
     */
    @BindView(R.id.switchtest)
    Switch switchtest;

    /**
     * Red dot on the auto-reply row, driven by the "isget_automsg" preference and by
     * RefreshSettingUnreadMsg events.
     */
    @BindView(R.id.autoreply_unreaddot)
    View autoreplyUnreaddot;

    /**
     * Prompt shown together with setphoneUnreaddot while no "user_phone" is stored; RefreshRedDot
     * events hide both.
     */
    @BindView(R.id.setphone_unreadtit)
    TextView setphoneUnreadtit;

    @BindView(R.id.setphone_unreaddot)
    View setphoneUnreaddot;

    @BindView(R.id.mutisendmsghelper_unreaddot)
    View mutisendmsghelperUnreaddot;


    @Override
    public void setRes() {
        // Layout id stored in the base class field res, which the base activity uses to inflate
        // the screen.
        res = R.layout.activity_setting;
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Must run first: every @BindView field is null until this call fills it.
        ButterKnife.bind(this);

        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when not yet registered.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }

        tv_bar_title.setText("设置");

        try {
            // getTotalCacheSize returns formatted text; if it throws, the label keeps its layout
            // text and the rest of initView still runs.
            cacheTitle.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
            // A size of "0K" hides the label; the clear-cache click shows it again with "0M".
            if (cacheTitle.getText().toString().equals("0K")) {
                cacheTitle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "is_new" equal to "1" swaps the version name for the marker; any other value, including
        // the default "0", shows the app version name.
        if (PreferencesUtils.getString(SettingActivity.this, "is_new", "0").equals("1")) {
            versionTitle.setVisibility(View.GONE);
            versionTitleAdd.setVisibility(View.VISIBLE);
        } else {
            versionTitleAdd.setVisibility(View.GONE);
            versionTitle.setText(CommonUtils.getAppVersionName(SettingActivity.this));
            versionTitle.setVisibility(View.VISIBLE);
        }

        // Environment is read from the static ConnectionIp.CONNECT_API: an exact match with the
        // production address unchecks the switch, and any other value counts as test.
        if (ConnectionIp.CONNECT_API.equals("https://app.chatserver.example/v1/")) {
            switchtest_title.setText("当前环境:正式");
            // The switch listener is attached further down, so setting the initial state here does
            // not write preferences, rebuild Retrofit or show the toast.
            switchtest.setChecked(false);
        } else {
            switchtest_title.setText("当前环境:测试");
            switchtest.setChecked(true);
        }

        // The auto-reply dot shows only when "isget_automsg" is "1"; the default "0" keeps it
        // hidden.
        if (PreferencesUtils.getString(SettingActivity.this, "isget_automsg", "0").equals("1")) {
            autoreplyUnreaddot.setVisibility(View.VISIBLE);
        } else {
            autoreplyUnreaddot.setVisibility(View.GONE);
        }

        // No stored phone number, which is the default empty string, shows the bind-phone prompt
        // and dot.
        if (PreferencesUtils.getString(SettingActivity.this, "user_phone", "").equals("")) {
            setphoneUnreadtit.setVisibility(View.VISIBLE);
            setphoneUnreaddot.setVisibility(View.VISIBLE);
        } else {
            setphoneUnreadtit.setVisibility(View.GONE);
            setphoneUnreaddot.setVisibility(View.GONE);
        }

        //账号
        accountContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, AccountActivity.class));
            }
        });

        secretContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, SetSecretActivity.class));
            }
        });

        // Opens the group-send helper, but only while this activity is not destroyed.
        mutisendmsghelperContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDestroyed()) {
                    startActivity(new Intent(SettingActivity.this, MutiSendMsgHelperActivity.class));
                }
            }
        });

        //消息托管
        autoreplyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row counts as reading the notice: the main-screen dot is hidden by
                // event, the local dot is hidden, and the flags are written so that the next
                // initView keeps it hidden.
                EventBus.getDefault().post(new HideMainRedDot());
                autoreplyUnreaddot.setVisibility(View.GONE);
                // "autoreply_unreadmsg" set to "1" and "isget_automsg" reset to "0"; the latter is
                // what initView checks.
                PreferencesUtils.putString(SettingActivity.this, "autoreply_unreadmsg", "1");
                PreferencesUtils.putString(SettingActivity.this, "isget_automsg", "0");
                startActivity(new Intent(SettingActivity.this, AutoReplyActivity.class));
            }
        });

        //消息通知
        notifyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, NotifySettingActivity.class));
            }
        });

        //清空缓存
        cacheContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the app cache first, then Glide's in-memory image cache; a failure in the
                // Glide call is ignored so the label update and toast still happen.
                DataCleanManager.clearAllCache(SettingActivity.this);//内部缓存
                try {
                    Glide.get(SettingActivity.this).clearMemory();//glide内存缓存清空
                } catch (Exception e) {

                }
                // The label is forced to "0M" and made visible again, since initView may have
                // hidden it at "0K".
                cacheTitle.setText("0M");
                cacheTitle.setVisibility(View.VISIBLE);
                showToastMsg("清理缓存成功!");
            }
        });

        //聊天管理
        chatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, ChatManageActivity.class));
            }
        });

        //关于我们
        versionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening About also posts HideMainRedDot, like the auto-reply row, so the main
                // screen can clear its dot.
                EventBus.getDefault().post(new HideMainRedDot());
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            }
        });

        // Each toggle does three things in order: store the address under "api_interface",
        // overwrite the static CONNECT_API, and rebuild Retrofit. Code reading CONNECT_API sees
        // the new base at once, and the stored value carries the choice into later launches.
        switchtest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Checked selects the test address and unchecked the production address, matching
                // how initView maps the current address to the switch state.
                if (isChecked){
                    PreferencesUtils.putString(SettingActivity.this, "api_interface", "http://testapp.chatserver.example/v1/");
                    ConnectionIp.CONNECT_API = "http://testapp.chatserver.example/v1/";
                    //刷新okhttp retrofit
                    RetrofitServiceManager.getInstance().refreshRetrofitApi();
                    switchtest_title.setText("当前环境:测试");
                } else {
                    PreferencesUtils.putString(SettingActivity.this, "api_interface", "https://app.chatserver.example/v1/");
                    ConnectionIp.CONNECT_API = "https://app.chatserver.example/v1/";
                    //刷新okhttp retrofit
                    RetrofitServiceManager.getInstance().refreshRetrofitApi();
                    switchtest_title.setText("当前环境:正式");
                }

                // The toast appears on every toggle, in either direction.
                showToastMsg("切换环境成功");

            }
        });

        //退出登录
        exitLogin.setOnClickListener(new View.OnClickListener() {

            // Logout entry point; nothing is cleared until the user confirms in the dialog, and
            // any exception while building the dialog is swallowed.
            @Override
            public void onClick(View view) {
                try {
                    // When CommonUtils.onDoubleClick reports a repeated tap, the handler returns
                    // without opening a second dialog.
                    if (CommonUtils.onDoubleClick()) {
                        return;
                    }

                    // Confirm dialog with no text field, so keyboard focus and move-up are turned
                    // off; the callback only logs on dismiss.
                    new XPopup.Builder(SettingActivity.this)
                            .autoFocusEditText(false)
                            .moveUpToKeyboard(false)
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

                                // Returns false, so this callback does not claim the back press.
                                @Override
                                public boolean onBackPressed() {
                                    return false;
                                }
                            })
                            .asConfirm("是否确定退出登录?", "退出登陆后，不会删除任何本地历史记录，以后依然可以登录此账号", "取消", "确定",
                                    new OnConfirmListener() {
                                        // Runs the whole logout on the main thread in this order:
                                        // third-party auth, user DAOs, RongIM session, Realm
                                        // caches, emoticon caches, the json folder, preferences,
                                        // pre-verification, then navigation.
                                        @Override
                                        public void onConfirm() {
                                            try {

                                                // login_mode 1 revokes the WEIXIN authorisation and
                                                // 2 the QQ one; the default 0 or any other mode
                                                // skips revocation.
                                                if (PreferencesUtils.getInt(SettingActivity.this, "login_mode", 0) == 1) {
                                                    UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, null);
                                                } else if (PreferencesUtils.getInt(SettingActivity.this, "login_mode", 0) == 2) {
                                                    UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.QQ, null);
                                                }

                                                // Each DAO is cleared only if the manager and that
                                                // DAO exist; an exception here is swallowed so the
                                                // later steps still run.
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

                                            //退出融云
                                            RongIM.getInstance().logout();
                                            // Logout is called before disconnect, ending the
                                            // RongIM session before the connection is dropped.
                                            RongIM.getInstance().disconnect();

                                            //清除本地缓存数据
                                            Realm cacheRealm = Realm.getDefaultInstance();
                                            // All nine cache tables are deleted in one
                                            // transaction, so either every listed class is emptied
                                            // or none are.
                                            cacheRealm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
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
                                            // Closes the instance taken from getDefaultInstance;
                                            // each such call must be paired with a close.
                                            cacheRealm.close();

                                            // The two emoticon cache DAOs are cleared on a new
                                            // thread so the database work stays off the main
                                            // thread; logout continues without waiting for it.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AppDataBase.
                                                            getInstance(getApplication()).shopEmoticonCacheDao().deleteAll();

                                                    AppDataBase.
                                                            getInstance(getApplication()).downloadEmoticonCacheDao().deleteAll();
                                                }
                                            }).start();


                                            // Passes the json folder under the external storage
                                            // "achat" directory to CommonUtils.delete.
                                            CommonUtils.delete(Environment.getExternalStorageDirectory() + "/achat" + "/" + "json/");


                                            //保存清空后需保留的配置
                                            String clientId = PreferencesUtils.getString(SettingActivity.this, "client_id", "");
                                            // These values are read before the "ACHAT" preferences
                                            // are cleared and written back after it, so they
                                            // survive logout; each default applies when a key was
                                            // never stored, e.g. "splash_countertime" falls back
                                            // to 3.
                                            String deviceId = PreferencesUtils.getString(SettingActivity.this, "device_id", "");
                                            String lastPhone = PreferencesUtils.getString(SettingActivity.this, "last_phone", "");
                                            String apiInterface = PreferencesUtils.getString(SettingActivity.this, "api_interface", "");
                                            int loginMode = PreferencesUtils.getInt(SettingActivity.this, "login_mode", 0);
                                            String isshowSecret = PreferencesUtils.getString(SettingActivity.this, "isshow_secret", "");
                                            String splashImgdata = PreferencesUtils.getString(SettingActivity.this, "splash_imgdata", "");
                                            String splashShowcurr = PreferencesUtils.getString(SettingActivity.this, "splash_showcurr", "");
                                            int splashShowtime = PreferencesUtils.getInt(SettingActivity.this, "splash_showtime", 0);
                                            long splashShowinter = PreferencesUtils.getLong(SettingActivity.this, "splash_showinter", 0);
                                            int splashImgdataaddadd = PreferencesUtils.getInt(SettingActivity.this, "splash_imgdataaddadd", 0);
                                            int splashCountertime = PreferencesUtils.getInt(SettingActivity.this, "splash_countertime", 3);
                                            int iscanFastlogin = PreferencesUtils.getInt(SettingActivity.this, "iscan_fastlogin", 0);

                                            // Everything stored in the "ACHAT" preferences is
                                            // removed, including tokens and flags not in the saved
                                            // list.
                                            SharedPreferences data = SettingActivity.this.getSharedPreferences("ACHAT", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = data.edit();
                                            editor.clear();
                                            editor.apply();

                                            //存储到本地
                                            PreferencesUtils.putString(SettingActivity.this, "client_id", clientId);
                                            //上次登录过的手机号
                                            if (loginMode == 1 || loginMode == 2) {
                                                // For the third-party modes 1 and 2 the remembered
                                                // phone number is blanked; for any other mode the
                                                // saved number is put back.
                                                PreferencesUtils.putString(SettingActivity.this, "last_phone", "");
                                            } else {
                                                PreferencesUtils.putString(SettingActivity.this, "last_phone", lastPhone);
                                            }
                                            //api地址
                                            PreferencesUtils.putString(SettingActivity.this, "api_interface", apiInterface);
                                            //退出了为1
                                            PreferencesUtils.putString(SettingActivity.this, "has_exit", "1");
                                            //device_id
                                            PreferencesUtils.putString(SettingActivity.this, "device_id", deviceId);
                                            //登录方式
                                            PreferencesUtils.putInt(SettingActivity.this, "login_mode", loginMode);
                                            // The saved splash and secret settings, the login mode
                                            // and the fast-login flag are restored after the other
                                            // keys, with the same types they were read as.
                                            PreferencesUtils.putString(SettingActivity.this, "isshow_secret", isshowSecret);
                                            PreferencesUtils.putString(SettingActivity.this, "splash_imgdata", splashImgdata);
                                            PreferencesUtils.putString(SettingActivity.this, "splash_showcurr", splashShowcurr);
                                            PreferencesUtils.putInt(SettingActivity.this, "splash_showtime", splashShowtime);
                                            PreferencesUtils.putLong(SettingActivity.this, "splash_showinter", splashShowinter);
                                            PreferencesUtils.putInt(SettingActivity.this, "splash_imgdataaddadd", splashImgdataaddadd);
                                            PreferencesUtils.putInt(SettingActivity.this, "splash_countertime", splashCountertime);
                                            PreferencesUtils.putInt(SettingActivity.this, "iscan_fastlogin", iscanFastlogin);

                                            // Phone pre-verification runs on a new thread; MMKV
                                            // "vertify_iscan" records its state for the login
                                            // screen.
                                            try {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MMKV kv = MMKV.defaultMMKV();
                                                        // 2 marks the check as in progress; the callbacks
                                                        // replace it with 1 on success or 0 on failure, so a
                                                        // reader seeing 2 knows no result has arrived yet.
                                                        kv.encode("vertify_iscan", 2);
                                                        SecVerify.autoFinishOAuthPage(false);
                                                        //设置超时时间(单位毫秒)
                                                        SecVerify.setTimeOut(5000);
                                                        //预登录，结果记录到vertify_iscan
                                                        SecVerify.preVerify(new OperationCallback<Void>() {
                                                            @Override
                                                            public void onComplete(Void data) {
                                                                // Pre-verification succeeded.
                                                                kv.encode("vertify_iscan", 1);
                                                            }

                                                            @Override
                                                            public void onFailure(VerifyException e) {
                                                                // Pre-verification failed or hit the 5000 ms
                                                                // timeout.
                                                                kv.encode("vertify_iscan", 0);
                                                            }
                                                        });
                                                    }
                                                }).start();
                                            } catch (Exception e) {

                                            }

                                            //销毁原来的
                                            AppManager.AppManager.finishAllActivity();
                                            // Every activity in AppManager's stack is finished
                                            // first, so LoginActivity starts with no older screens
                                            // left behind it.
                                            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                        }
                                    }, null, false)
                            .show();
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Posted elsewhere when a new auto-reply notice arrives; it shows the dot on the main thread
     * while this screen is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshSettingUnreadMsg data) {
        autoreplyUnreaddot.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the bind-phone prompt and dot, for example once a phone number has been set, without
     * waiting for initView to read "user_phone" again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshRedDot data) {
        setphoneUnreadtit.setVisibility(View.GONE);
        setphoneUnreaddot.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, mirroring the guard in initView, so no events are
        // delivered to a destroyed activity's views.
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }

}
