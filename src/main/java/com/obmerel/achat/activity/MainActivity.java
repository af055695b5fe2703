/*
 * Hosts the main screen: it loads MainFragment as the root fragment and, during onCreate, starts
 * Retrofit/RxJava requests that refresh the version, profile, friends, groups and notification
 * settings. Responses are stored through PreferencesUtils, MMKV, Realm and the SealUserInfoManager
 * DAOs, and other screens are told through EventBus. Preference flags such as isget_savedata and
 * isgetnotify decide which fetches run again on later launches. A response code of "4000" in the
 * search and version requests opens a confirm dialog whose confirm wipes local state and opens
 * LoginActivity. onResume checks the clipboard for a "￥AC" tag and the keyboard state, and the
 * back key moves the task to the background instead of finishing.
 */
package com.obmerel.achat.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vivo.push.PushClient;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.FriendsList;
import com.obmerel.achat.bean.GroupCache;
import com.obmerel.achat.bean.GroupMember;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.bean.Groups;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.bean.MessageCareCache;
import com.obmerel.achat.bean.MyGroup;
import com.obmerel.achat.bean.NoDisturbSign;
import com.obmerel.achat.bean.NoDisturbSignGroup;
import com.obmerel.achat.bean.UnreadLastMsgId;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.bean.VersionUpdate;
import com.obmerel.achat.bean.getUserSecret;
import com.obmerel.achat.bean.memtionMembersCache;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.RefreshConversationFromApp;
import com.obmerel.achat.event.RefreshQrCode;
import com.obmerel.achat.event.ShowRedHot;
import com.obmerel.achat.event.updateMineUnread;
import com.obmerel.achat.fragment.MainFragment;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.ui.PopUpWindow.LoadProNumPopup;
import com.obmerel.achat.ui.PopUpWindow.UpdateVersionPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.DeviceIdUtil;
import com.obmerel.achat.utils.DevicesUtil;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Fragmentation's SupportActivity, which provides the findFragment and loadRootFragment
 * calls used to host MainFragment in fl_container.
 */
public class MainActivity extends SupportActivity {
    /**
     * Created and initialised in initImmersionBar only when isImmersionBarEnabled returns true,
     * and null otherwise.
     */
    protected ImmersionBar mImmersionBar;
    /**
     * Progress popup for copying the friend list into local storage. It is created only when a
     * non-empty friend list arrives while a current activity and a user_id exist, and the worker
     * thread updates its text through runOnUiThread.
     */
    private LoadProNumPopup lpnp;
    /**
     * Handle of the popup that wraps lpnp, kept so the worker thread can dismiss it on the main
     * thread after the last friend is processed. It stays null when the popup was never shown.
     */
    private  BasePopupView bpv;
    /**
     * Written by the friend-caching worker thread and read by main-thread runnables. A runnable
     * therefore shows whatever index was written last when it actually runs, not the index at the
     * moment it was posted.
     */
    private int loadNum=0;//当前已缓存好友的序号，用于显示进度

    @SuppressLint("CheckResult")
    @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
            //添加到栈
            AppManager.AppManager.addActivity(this);
            // Keeps the keyboard hidden on entry and resizes the layout whenever the keyboard
            // opens. onResume can still open the keyboard if isSoftShowing reports that it covers
            // the screen.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (isImmersionBarEnabled()) {
                initImmersionBar();
            }

            // Fragmentation restores its fragments when the activity is recreated. The root
            // fragment is loaded only when none exists yet, so MainFragment is never added twice.
            ISupportFragment mainFragment = findFragment(MainFragment.class);
            if (mainFragment == null) {
                // When the launch intent carries a data URI, its fromPush query parameter goes to
                // MainFragment, otherwise null is passed. isLogReg defaults to 0 when the extra is
                // missing.
                if(getIntent().getData()!=null){
                    loadRootFragment(R.id.fl_container, MainFragment.newInstance(getIntent().getIntExtra("isLogReg",0),getIntent().getData().getQueryParameter("fromPush")));
                }else{
                    loadRootFragment(R.id.fl_container, MainFragment.newInstance(getIntent().getIntExtra("isLogReg",0),null));
                }
            }
            // Both requests run on every launch, whichever login path applies.
            getVsersion();
            getUserInfo();
        //防止登录过程中未加载数据，在消息列表里没有昵称头像
        if(getIntent().getIntExtra("isLogReg",0)==0){//不是登录
            // getFriendList and getMyGroup set isget_savedata to "1" after a "2000" reply. On a
            // normal launch the lists are therefore fetched again only while the key still reads
            // "0", which is also the default when it is missing.
            if(PreferencesUtils.getString(MainActivity.this,"isget_savedata","0").equals("0")){//删除，重新起本地缓存
                getFriendList();
                getMyGroup();
            }
        }else{//是登录
            // After a login both lists are always fetched, whatever isget_savedata holds.
            getFriendList();
            getMyGroup();
            //检测是否开启通知权限
            try{
                // areNotificationsEnabled reports whether the app's notifications are blocked at
                // system level. The check and the dialog share one try, so any exception just
                // skips the prompt.
                boolean isOpened = NotificationManagerCompat.from(AppContext.getInstance()).areNotificationsEnabled();
                if (!isOpened) {
                    // The dialog callback only logs on dismiss. Confirming opens the settings
                    // page, and cancelling does nothing.
                    new XPopup.Builder(MainActivity.this)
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
                            }).asConfirm("提示", "检测到您的通知权限未开启，是否去设置-通知管理里开启通知权限?", "取消", "确定",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Opens this app's details page in system settings through a
                                    // "package" URI built from the app's package name. Any failure
                                    // to start that activity is swallowed.
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", AppContext.getInstance().getPackageName(), null);
                                        intent.setData(uri);
                                        MainActivity.this.startActivity(intent);
                                    }catch (Exception e){

                                    }
                                }
                            }, null, false)
                            .show();

                }
            }catch (Exception e){

            }
        }
        // getNotifySetting sets isgetnotify to "1" once it gets a "2000" reply, so the settings
        // are requested on each launch until one fetch succeeds.
        if(PreferencesUtils.getString(MainActivity.this,"isgetnotify","0").equals("0")){
            getNotifySetting();
        }
            // Runs only while no device_id is stored. An available OAID is saved as "oaid="
            // followed by its value, which getDeviceId then keeps.
            if(!isDestroyed()&&(PreferencesUtils.getString(this,"device_id","").equals(""))){
                try{
                    String oaid = DevicesUtil.getIdfa();
                    if(oaid!=null&&!oaid.equals("")){
                        PreferencesUtils.putString(this,"device_id","oaid="+oaid);
                    }
                }catch (Exception ae){

                }
                try{
                    // Called after the OAID attempt whether or not that attempt stored anything.
                    // Its exceptions are swallowed like those of getIdfa.
                    DeviceIdUtil.getDeviceId();
                }catch (Exception ae){

                }
            }
            //存储开屏广告历史图片
            saveSplashAdvImg();
            //监听静音
            IntentFilter mIntentFilter = new IntentFilter();
            // The system sends this action as a sticky broadcast, so registering delivers the
            // current mode at once. is_slient is therefore set right away instead of waiting for
            // the first change.
            mIntentFilter.addAction("android.media.RINGER_MODE_CHANGED");
            this.registerReceiver(myRingModeReceiver,mIntentFilter);
            //有网络时补报无网络时未上报的开屏广告
            try{
            // Each id in the comma-separated nonet_advids list is reported with type 1. For
            // example, "12,15" makes two postAdvSplashAdd calls, one with "12" and one with "15".
            // The key is cleared as soon as the calls are dispatched, before any response arrives.
            if(CommonUtils.isNetworkAvailableAdd(MainActivity.this)){
                String temp_addID=PreferencesUtils.getString(this,"nonet_advids","");
                if(!temp_addID.equals("")){
                    String[] idlist = temp_addID.split(",");
                    if(idlist!=null){
                        for(int i=0;i<idlist.length;i++){
                            postAdvSplashAdd(1,idlist[i]);
                        }
                        PreferencesUtils.putString(MainActivity.this,"nonet_advids","");
                    }
                }
            }
            }catch (Exception e){

            }
            //获取定时消息
            try {
                // Starts the timer-plan request, whose response is ignored. The try only covers
                // exceptions thrown while the call is built.
                postTimerPlan();
            }catch (Exception e){

            }
    }

    /**
     * 监听系统静音
     */
    private BroadcastReceiver myRingModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null check on the intent comes first, so a null intent is ignored before
            // getAction is called.
            if (intent != null && intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                // The mode is read from AudioManager rather than from the intent's extras, so the
                // value written is always the current one.
                AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (am != null) {
                    MMKV kv = MMKV.defaultMMKV();
                    switch (am.getRingerMode()) {
                        case AudioManager.RINGER_MODE_SILENT:
                            Log.e("33","开启静音模式");
                            kv.encode("is_slient",1);
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            Log.e("33","开启震动模式");
                            kv.encode("is_slient",1);
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            Log.e("33","关闭静音模式");
                            kv.encode("is_slient",0);
                            break;
                    }
                }
            }
        }
    };

    /**
     * 设置角标
     */
    public void setBadgeNum(int num) {
        try {
            Bundle bunlder = new Bundle();
            bunlder.putString("package", "com.obmerel.achat");
            bunlder.putString("class", "com.obmerel.achat.activity.SplashActivity");
            bunlder.putInt("badgenumber", num);
            getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlder);
        } catch (Exception e) {
            Log.e("33", "设置角标异常:" + e.toString());
        }
    }

    /**
     * 读取剪切板内容，是否存在‘￥AC用户名￥’
     */
    private void getPasteString(){
        try{
        // A Handler created with no arguments binds to the calling thread's looper. onResume calls
        // this method on the main thread, so the runnable, and the search it may start, run there
        // too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null && cm.hasPrimaryClip()) {
                    ClipData data = cm.getPrimaryClip();
                    // Only item 0 is read. getText is null for clips that hold no text, and the
                    // search is then skipped.
                    CharSequence text = data != null && data.getItemCount() > 0 ? data.getItemAt(0).getText() : null;
                    if(text!=null&&text.toString().contains("￥AC")){
                        int start = text.toString().indexOf("AC");
                        int end = getStringNum(text.toString(),"￥",2)-1;
                        //没有结尾的‘￥’时不搜索
                        if(end > start){
                            postSearchFriend(text.toString().substring(start,end) );
                        }
                    }
                }
            }
        }, 1000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 字符串中寻找字符的第num个位置
     */
    public int getStringNum(String context,String findstr,int num){
        int k=0;
        for(int i = 1; i < num; i++){
            // k is 0 both before the first search and when the first match is at index 0. In that
            // second case the first index is found again, and the next indexOf then moves past it.
            if(k==0){
                k = context.toString().indexOf(findstr);
            }
            k = context.indexOf(findstr, k + 1);
        }
        return k+1;
    }

    /**
     * 搜索好友
     */
    private void postSearchFriend(String name){
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postSearchFriend(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) { }
                    @Override
                    public void onNext(ResponseBody p) {
                        try {
                            String myGroupList = new String(p.bytes());
                            Log.e("33", "搜索添加好友:" + myGroupList);
                            JSONObject jsonObject = new JSONObject(myGroupList);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                UserInfo friendsList = new Gson().fromJson(myGroupList, UserInfo.class);
                                if(friendsList.getData()!=null&&friendsList.getData().getRelationship().equals("0")&&!friendsList.getData().getUserId().equals(PreferencesUtils.getString(MainActivity.this, "user_id", ""))){
                                    startActivity(new Intent(MainActivity.this, UserHomeActivity.class).putExtra("userId",friendsList.getData().getUserId()).putExtra("isFromSecret","1"));
                                }
                            } else if("4000".equals(code)) {//token过期重新登录提示
                                // The dialog is built on AppManager.currentActivity rather than on
                                // this activity, so it appears on whatever screen is on top when
                                // the response arrives.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onCreated() {}
                                            @Override
                                            public void beforeShow() {}
                                            @Override
                                            public void onShow() {}
                                            @Override
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }
                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                        }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the clear
                                                // and written back after it. Every other key in the
                                                // ACHAT preferences is dropped.
                                                String id=PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String phone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                // Here LoginActivity starts before finishAllActivity
                                                // closes the tracked activities.
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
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
         * 获取最新版本
         */
    private void getVsersion() {
        if(Build.BRAND.toLowerCase().equals("vivo")&&PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "xiaomi_regid","").equals("")){
            PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"xiaomi_regid", PushClient.getInstance(AppManager.AppManager.currentActivity().getApplicationContext()).getRegId());
        }
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getVersion(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody p) {
                        try {
                            String myGroupList = new String(p.bytes());
                            Log.e("33", "版本更新:" + myGroupList);
                            JSONObject jsonObject = new JSONObject(myGroupList);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                VersionUpdate friendsList = new Gson().fromJson(myGroupList, VersionUpdate.class);
                                if(friendsList.getData()!=null) {
                                    // is_new becomes "1" whenever the server returns version data
                                    // and "0" when data is null. The event lets listeners read
                                    // these keys again.
                                    PreferencesUtils.putString(MainActivity.this, "is_new","1");
                                    PreferencesUtils.putString(MainActivity.this, "new_ver", friendsList.getData().getVersion());
                                    EventBus.getDefault().post(new updateMineUnread());
                                    //3：不升级，1：强制升级，其他：不强制升级
                                    if (!friendsList.getData().getIsForceUpdate().equals("3")) {
                                        if(friendsList.getData().getIsForceUpdate().equals("1")){
                                            new XPopup.Builder(MainActivity.this)
                                                    .dismissOnTouchOutside(false)
                                                    .dismissOnBackPressed(false)
                                                    .asCustom(new UpdateVersionPopup(MainActivity.this,friendsList.getData().getVersion(),friendsList.getData().getUpdateInfo(),friendsList.getData().getPackageUrl(),friendsList.getData().getIsForceUpdate(),"0")).show();
                                        }else{
                                            new XPopup.Builder(MainActivity.this)
                                                    .dismissOnTouchOutside(true)
                                                    .dismissOnBackPressed(true)
                                                    .asCustom(new UpdateVersionPopup(MainActivity.this,friendsList.getData().getVersion(),friendsList.getData().getUpdateInfo(),friendsList.getData().getPackageUrl(),friendsList.getData().getIsForceUpdate(),"0")).show();
                                        }
                                    }
                                }else{
                                    PreferencesUtils.putString(MainActivity.this, "is_new","0");

                                }

                            } else if("4000".equals(code)){//token过期重新登录提示
                                // Outside taps and the back key do not dismiss this popup, and
                                // autoDismiss is off.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .dismissOnTouchOutside(false).dismissOnBackPressed(false).autoDismiss(false)
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onCreated() {}
                                            @Override
                                            public void beforeShow() {}
                                            @Override
                                            public void onShow() {}
                                            @Override
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }
                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                        }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // OAuth revocation by login_mode (1 for
                                                // SHARE_MEDIA.WEIXIN, 2 for SHARE_MEDIA.QQ) and
                                                // clearing of the three SealUserInfoManager DAOs
                                                // share one try. A failure partway through skips the
                                                // rest of that block, but not the logout steps after
                                                // it.
                                                try {
                                                    //中断授权
                                                    if(PreferencesUtils.getInt(MainActivity.this,"login_mode",0)==1){
                                                        UMShareAPI.get(MainActivity.this).deleteOauth(MainActivity.this,SHARE_MEDIA.WEIXIN,null);
                                                    }else if(PreferencesUtils.getInt(MainActivity.this,"login_mode",0)==2){
                                                        UMShareAPI.get(MainActivity.this).deleteOauth(MainActivity.this,SHARE_MEDIA.QQ,null);
                                                    }
                                                    if(SealUserInfoManager.getInstance()!=null){
                                                        if(SealUserInfoManager.getInstance().mFriendDao!=null){
                                                            SealUserInfoManager.getInstance().mFriendDao.deleteAll();
                                                        }
                                                        if(SealUserInfoManager.getInstance().mGroupsDao!=null){
                                                            SealUserInfoManager.getInstance().mGroupsDao.deleteAll();
                                                        }
                                                        if(SealUserInfoManager.getInstance().mGroupMemberDao!=null){
                                                            SealUserInfoManager.getInstance().mGroupMemberDao.deleteAll();
                                                        }
                                                    }
                                                }catch (Exception e){

                                                }
                                                // Logs out and disconnects from RongIM before the
                                                // local Realm tables are deleted.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                //清除本地数据库
                                                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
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
                                                //清除本地缓存
                                                CommonUtils.delete(Environment.getExternalStorageDirectory() + "/achat/json/");
                                                // These values are read first because the editor
                                                // clear below wipes the ACHAT preferences. They are
                                                // written back once the clear is done.
                                                String id=PreferencesUtils.getString(MainActivity.this, "client_id", "");
                                                String deviceid=PreferencesUtils.getString(MainActivity.this, "device_id", "");
                                                String phone=PreferencesUtils.getString(MainActivity.this, "last_phone", "");
                                                String api=PreferencesUtils.getString(MainActivity.this, "api_interface", "");
                                                int mode=PreferencesUtils.getInt(MainActivity.this,"login_mode",0);
                                                String secret=PreferencesUtils.getString(MainActivity.this, "isshow_secret", "");
                                                SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                //保存登录过信息用于显示
                                                PreferencesUtils.putString(MainActivity.this, "client_id", id);
                                                // For login_mode 1 or 2, last_phone is saved empty,
                                                // and for other modes the previous phone is kept.
                                                // has_exit is also set to "1" along with the
                                                // restored keys.
                                                if(mode==1||mode==2){
                                                    PreferencesUtils.putString(MainActivity.this, "last_phone", "");
                                                }else{
                                                    PreferencesUtils.putString(MainActivity.this, "last_phone", phone);
                                                }
                                                PreferencesUtils.putString(MainActivity.this, "api_interface", api);
                                                PreferencesUtils.putString(MainActivity.this, "has_exit", "1");
                                                PreferencesUtils.putString(MainActivity.this, "device_id", deviceid);
                                                PreferencesUtils.putInt(MainActivity.this, "login_mode", mode);
                                                PreferencesUtils.putString(MainActivity.this, "isshow_secret", secret);
                                                // Unlike the search path, this one finishes the
                                                // tracked activities before starting LoginActivity,
                                                // using this activity as the context.
                                                AppManager.AppManager.finishAllActivity();
                                                MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                            }
                                        }, null, true)
                                        .show();
                            }else{
                                CommonUtils.comToast(MainActivity.this,jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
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
     * 获取个人信息
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getUserInfoById(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), "userInfo/userHomePageInfo",PreferencesUtils.getString(this, "user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody p) {
                        try {
                            String myGroupList = new String(p.bytes());
                            Log.e("33", "获取首页个人信息:" + myGroupList);
                            JSONObject jsonObject = new JSONObject(myGroupList);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                UserInfo friendsList = new Gson().fromJson(myGroupList, UserInfo.class);
                                if(friendsList.getData()!=null){
                                    //保存用户是否pro
                                    PreferencesUtils.putString(MainActivity.this, "is_pro", friendsList.getData().getPrivilege());
                                    // The cast binds before the multiply, so the product is
                                    // computed in long. A value of 1,600,000,000 becomes
                                    // 1,600,000,000,000, which is far beyond the int range of
                                    // about 2.1 billion.
                                    PreferencesUtils.putLong(MainActivity.this, "pro_expire", (long) friendsList.getData().getPrivilegeExpire()*1000L);
                                    if(friendsList.getData().getCellphone()!=null){
                                        PreferencesUtils.putString(MainActivity.this, "user_phone", friendsList.getData().getCellphone());
                                    }
                                    // The area code is saved only when login_mode is not 0 and
                                    // zone is not null. Otherwise any earlier user_phonearea value
                                    // stays as it was.
                                    if(PreferencesUtils.getInt(MainActivity.this,"login_mode",0)!=0&&friendsList.getData().getZone()!=null){//保存区号
                                        PreferencesUtils.putString(MainActivity.this, "user_phonearea", friendsList.getData().getZone());
                                    }

                                    PreferencesUtils.putString(MainActivity.this, "user_name", friendsList.getData().getUsername());
                                    //没有绑定手机号时发送ShowRedHot事件
                                    if(friendsList.getData().getCellphone()!=null){
                                        if(friendsList.getData().getCellphone().equals("")) {
                                            EventBus.getDefault().post(new ShowRedHot());
                                        }
                                    }else{
                                        EventBus.getDefault().post(new ShowRedHot());
                                    }
                                    //存储是否有密码
                                    if(friendsList.getData().getPasswordHashIsEmpty()==1){
                                        PreferencesUtils.putString(MainActivity.this,"user_pwd","1");
                                    }else{
                                        PreferencesUtils.putString(MainActivity.this,"user_pwd","");
                                    }
                                    //存储绑定信息
                                    if(friendsList.getData().getWxOpenid()!=null) {
                                        if (!friendsList.getData().getWxOpenid().equals("")) {
                                            PreferencesUtils.putInt(MainActivity.this, "wx_isbind",1);
                                        } else {
                                            PreferencesUtils.putInt(MainActivity.this, "wx_isbind",0);
                                        }
                                    }else{
                                        PreferencesUtils.putInt(MainActivity.this, "wx_isbind",0);
                                    }
                                    if(friendsList.getData().getQqOpenid()!=null) {
                                        if (!friendsList.getData().getQqOpenid().equals("")) {
                                            PreferencesUtils.putInt(MainActivity.this, "qq_isbind",1);
                                        } else {
                                            PreferencesUtils.putInt(MainActivity.this, "qq_isbind",0);
                                        }
                                    }else{
                                        PreferencesUtils.putInt(MainActivity.this, "qq_isbind",0);
                                    }
                                    //存储性别
                                    if(friendsList.getData().getUserProfile()!=null){
                                        PreferencesUtils.putString(MainActivity.this, "user_sex", friendsList.getData().getUserProfile().getGender());
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            Log.e("33","解析个人信息失败:"+e.toString());
                        } catch (IOException e) {
                            Log.e("33","解析个人信息失败:"+e.toString());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("33","获取首页个人信息失败:"+e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取好友列表(全部数据)
     */
    private void  getFriendList() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getFriendList(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody p) {
                        //先删除缓存好友信息
                        if(SealUserInfoManager.getInstance()!=null){
                            if(SealUserInfoManager.getInstance().mFriendDao!=null){
                                SealUserInfoManager.getInstance().mFriendDao.deleteAll();
                            }
                        }
                        try {
                            String friendsLists = new String(p.bytes());
                            Log.e("33", "获取好友列表:" + friendsLists);
                            JSONObject jsonObject = new JSONObject(friendsLists);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Both flags and the refresh event are set before the list is
                                // parsed and cached, so listeners can reload before the caches
                                // below are filled.
                                PreferencesUtils.putString(MainActivity.this,"isget_savedata","1");
                                PreferencesUtils.putString(MainActivity.this,"is_getfridata","1");
                                EventBus.getDefault().post(new RefreshConversationFromApp());
                                FriendsList friendsList = new Gson().fromJson(friendsLists, FriendsList.class);
                                if(friendsList.getData()!=null){
                                    // When the list is null or empty, nothing more is cached and
                                    // no popup is shown.
                                    if(friendsList.getData().getList()!=null&&friendsList.getData().getList().size()>0){
                                        // The popup needs a current activity to attach to and is
                                        // skipped once user_id has been cleared.
                                        if(AppManager.AppManager.currentActivity()!=null&&!PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", "").equals("")){
                                            lpnp = new LoadProNumPopup(AppManager.AppManager.currentActivity());
                                            bpv=new XPopup.Builder(AppManager.AppManager.currentActivity()).popupAnimation(PopupAnimation.NoAnimation).dismissOnTouchOutside(false)
                                                    .asCustom(lpnp);//加载好友
                                            bpv.show();
                                        }
                                        // This Realm work runs on the main thread inside onNext,
                                        // and try-with-resources closes the instance.
                                        // InviteFriendsCache is emptied in one transaction and
                                        // refilled with one row per friend in a second
                                        // transaction.
                                        try (Realm db = Realm.getDefaultInstance()) {
                                            db.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.delete(InviteFriendsCache.class);
                                                }
                                            });
                                            List<InviteFriendsCache> tempInviteUserList = new ArrayList<>();
                                            for(int i=0;i<friendsList.getData().getList().size();i++){
                                                InviteFriendsCache entity=new InviteFriendsCache();
                                                // The string userId is parsed into the long id
                                                // stored on the entity. The remark name, username
                                                // and nickname go into three separate fields.
                                                entity.setUserId(Long.parseLong(friendsList.getData().getList().get(i).getUserId()));
                                                entity.setUserAvatar(friendsList.getData().getList().get(i).getAvatar());
                                                entity.setUserName(friendsList.getData().getList().get(i).getRemarkName());
                                                entity.setAchatName(friendsList.getData().getList().get(i).getUsername());
                                                entity.setNickName(friendsList.getData().getList().get(i).getNickname());
                                                entity.setUserDes(friendsList.getData().getList().get(i).getRemarkExtra());
                                                tempInviteUserList.add(entity);
                                            }
                                            try {
                                                db.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        // copyToRealmOrUpdate needs a primary key on the
                                                        // model and overwrites rows with matching keys. A
                                                        // failure here is logged, and the popup and worker
                                                        // thread still go ahead.
                                                        realm.copyToRealmOrUpdate(tempInviteUserList);
                                                    }
                                                });
                                            }catch (Exception e){
                                                Log.e("33","存储异常:"+e.toString());
                                            }
                                        }
                                        // Realm instances are confined to the thread that opened
                                        // them, so this worker thread opens its own instance for
                                        // FriendsCache instead of reusing the one above.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //缓存好友数据
                                                if(AppManager.AppManager!=null&&AppManager.AppManager.currentActivity()!=null&&!PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", "").equals("")){
                                                    try (Realm db = Realm.getDefaultInstance()) {
                                                        // Unlike InviteFriendsCache, FriendsCache is not
                                                        // emptied first. Rows are only inserted or
                                                        // overwritten by key.
                                                        List<FriendsCache> tempUserList = new ArrayList<>();
                                                        for(int i=0;i<friendsList.getData().getList().size();i++){
                                                            FriendsCache entity=new FriendsCache();
                                                            entity.setUserId(Long.parseLong(friendsList.getData().getList().get(i).getUserId()));
                                                            entity.setUserAvatar(friendsList.getData().getList().get(i).getAvatar());
                                                            entity.setUserName(friendsList.getData().getList().get(i).getRemarkName());
                                                            entity.setAchatName(friendsList.getData().getList().get(i).getUsername());
                                                            entity.setNickName(friendsList.getData().getList().get(i).getNickname());
                                                            entity.setUserDes(friendsList.getData().getList().get(i).getRemarkExtra());
                                                            tempUserList.add(entity);
                                                        }
                                                        try {
                                                            db.executeTransaction(new Realm.Transaction() {
                                                                @Override
                                                                public void execute(Realm realm) {
                                                                    realm.copyToRealmOrUpdate(tempUserList);
                                                                }
                                                            });
                                                        }catch (Exception e){
                                                            Log.e("33","存储异常:"+e.toString());
                                                        }
                                                    }
                                                    if(SealUserInfoManager.getInstance()!=null){
                                                        try {
                                                        // The DAO is cleared again right before refilling,
                                                        // since entries may have been added after onNext
                                                        // cleared it.
                                                        if(SealUserInfoManager.getInstance().mFriendDao!=null){
                                                            SealUserInfoManager.getInstance().mFriendDao.deleteAll();
                                                        }
                                                        }catch (Exception e){

                                                        }
                                                        for(int i=0;i<friendsList.getData().getList().size();i++){
                                                            try{
                                                                // Each friend is added with "a" prefixed to its
                                                                // userId, together with the remark-name spelling
                                                                // from CharacterParser and the avatar parsed as a
                                                                // Uri. Group entries use the same "a" prefix, so
                                                                // lookups must use that form. Each friend has its
                                                                // own try, so a bad entry is logged and the loop
                                                                // continues.
                                                                SealUserInfoManager.getInstance().addFriend(new

                                                                                Friend("a"+friendsList.getData().getList().get(i).getUserId(), friendsList.getData().getList()
                                                                        .get(i).getRemarkName(),Uri.parse(friendsList.getData().getList()
                                                                        .get(i).getAvatar()),friendsList.getData().getList()
                                                                        .get(i).getNickname(),friendsList.getData().getList().get(i).getRemarkExtra(),friendsList.getData().getList()
                                                                        .get(i).getUsername(),null,null,
                                                                        CharacterParser.getInstance().getSpelling(friendsList.getData().getList()
                                                                                .get(i).getRemarkName()),friendsList.getData().getList()
                                                                        .get(i).getNickname()));
                                                                // Example: with 200 friends, index 49 gives 49 / 200
                                                                // = 0.245, which becomes 24.5 and then 24%. The last
                                                                // index, 199, shows 99%.
                                                                loadNum = i;
                                                                //在主线程更新进度
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if(lpnp!=null){
                                                                            lpnp.setLoadTip("数据更新:"+(int)((float)(((double)loadNum * 1.0)/ (double)friendsList.getData().getList().size())*100.0F)+"%");
                                                                        }
                                                                        //更新进度标题
                                                                        if(lpnp!=null){
                                                                            if(lpnp.getLoadproTit()!=null) {
                                                                                lpnp.getLoadproTit().setText("数据更新:" + (int) ((float) (((double)loadNum * 1.0) / (double) friendsList.getData().getList().size()) * 100.0F) + "%");
                                                                            }
                                                                        }
                                                                    }
                                                                });

                                                            }catch (Exception e){
                                                                Log.e("33","缓存好友信息异常:"+e.toString());
                                                            }
                                                        }
                                                        // The popup is dismissed on the main thread once the
                                                        // loop has finished.
                                                        if(bpv!=null){
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    bpv.dismiss();
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                        } catch (IOException e) {
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A network error also empties the friend DAO, so no stale friends remain
                        // there.
                        if(SealUserInfoManager.getInstance()!=null){
                            if(SealUserInfoManager.getInstance().mFriendDao!=null){
                                SealUserInfoManager.getInstance().mFriendDao.deleteAll();
                            }
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 个人群聊
     */
    private void getMyGroup() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getMyGroupList(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody p) {
                        // The group DAO is cleared before the code is checked, just as
                        // getFriendList does for friends.
                        if(SealUserInfoManager.getInstance()!=null){
                            if(SealUserInfoManager.getInstance().mGroupsDao!=null){
                                SealUserInfoManager.getInstance().mGroupsDao.deleteAll();
                            }
                        }
                        try {
                            String myGroupList = new String(p.bytes());
                            Log.e("33", "获取我的群聊:" + myGroupList);
                            JSONObject jsonObject = new JSONObject(myGroupList);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Only isget_savedata is set here, and is_getfridata is set by
                                // getFriendList alone.
                                PreferencesUtils.putString(MainActivity.this,"isget_savedata","1");
                                MyGroup friendsList = new Gson().fromJson(myGroupList, MyGroup.class);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // With a null or empty list, the group DAO stays empty
                                            // from the clear above, and the group-member DAO keeps
                                            // its earlier rows.
                                            if (friendsList.getData() != null && friendsList.getData().size() > 0
                                            ) {
                                                //先删除缓存群组信息
                                                try{
                                                    if (SealUserInfoManager.getInstance() != null) {
                                                        if (SealUserInfoManager.getInstance().mGroupsDao != null) {
                                                            SealUserInfoManager.getInstance().mGroupsDao.deleteAll();
                                                        }
                                                        if (SealUserInfoManager.getInstance().mGroupMemberDao != null) {
                                                            SealUserInfoManager.getInstance().mGroupMemberDao.deleteAll();
                                                        }
                                                    }
                                                }catch (Exception e){

                                                }

                                                for (int i = 0; i < friendsList.getData().size(); i++) {
                                                    if (SealUserInfoManager.getInstance() != null) {
                                                        try {
                                                            // The member is built with "0", an empty name and an
                                                            // empty Uri, and then given the group's "a"-prefixed
                                                            // id, its name, its avatar and the uppercased
                                                            // letters from CommonUtils.getLetter. Each group has
                                                            // its own try, so one failure is logged and the loop
                                                            // continues.
                                                            GroupMember groupMember = new GroupMember("0", "", Uri.parse(""));
                                                            groupMember.setGroupId("a" + friendsList.getData().get(i).getGroupId());
                                                            groupMember.setGroupName(friendsList.getData().get(i).getGroupName());
                                                            groupMember.setGroupPortraitUri(friendsList.getData().get(i).getGroupAvatar());
                                                            groupMember.setGroupNameSpelling(CommonUtils.getLetter(friendsList.getData().get(i).getGroupName()).toUpperCase());
                                                            SealUserInfoManager.getInstance().addGroupMember(groupMember);
                                                            SealUserInfoManager.getInstance().addGroup(new Groups("a" + friendsList.getData().get(i).getGroupId(), friendsList.getData().get(i).getGroupName(), friendsList.getData().get(i).getGroupAvatar()));
                                                        } catch (Exception e) {
                                                            Log.e("33", "缓存群聊信息异常:" + e.toString());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }).start();

                            }
                        } catch (JSONException e) {
                        } catch (IOException e) {
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A network error empties the group DAO, but the group-member DAO is left
                        // untouched.
                        if(SealUserInfoManager.getInstance()!=null){
                            if(SealUserInfoManager.getInstance().mGroupsDao!=null){
                                SealUserInfoManager.getInstance().mGroupsDao.deleteAll();
                            }
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     *  获取消息通知状态
     */
    private void getNotifySetting(){
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getAutoReplyState(HeaderConfig.system,PreferencesUtils.getString(MainActivity.this, "user_signtoken",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody p) {
                        try {
                            String resp = new String(p.bytes());
                            Log.e("33", "获取用户通知设置:" + resp);
                            JSONObject jsonObject = new JSONObject(resp);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                getUserSecret getUserSecrets = new Gson().fromJson(resp, getUserSecret.class);
                                if (getUserSecrets.getData() != null) {
                                    if(getUserSecrets.getData().getIsNoticeReceive().equals("1")){
                                        PreferencesUtils.putString(MainActivity.this, "notify_msgnotify","1");
                                    }else{
                                        PreferencesUtils.putString(MainActivity.this, "notify_msgnotify","0");
                                    }
                                    if(getUserSecrets.getData().getShowNoticeDetail().equals("1")){     //消息详情通知
                                        PreferencesUtils.putString(MainActivity.this, "notifydetail_msgnotify","1");
                                    }else{
                                        PreferencesUtils.putString(MainActivity.this, "notifydetail_msgnotify","0");
                                    }
                                    // Voice and shake are written both to MMKV and to the
                                    // preferences with the same key and value.
                                    MMKV kv = MMKV.defaultMMKV();
                                    if(getUserSecrets.getData().getMsgVoice().equals("1")){     //消息声音
                                        kv.encode("voice_msgnotify","1");
                                        PreferencesUtils.putString(MainActivity.this, "voice_msgnotify","1");
                                    }else{
                                        kv.encode("voice_msgnotify","0");
                                        PreferencesUtils.putString(MainActivity.this, "voice_msgnotify","0");
                                    }
                                    if(getUserSecrets.getData().getMsgShock().equals("1")){     //消息震动
                                        kv.encode("shake_msgnotify","1");
                                        PreferencesUtils.putString(MainActivity.this, "shake_msgnotify","1");
                                    }else{
                                        kv.encode("shake_msgnotify","0");
                                        PreferencesUtils.putString(MainActivity.this, "shake_msgnotify","0");
                                    }
                                    //是否允许通过二维码搜索
                                    if(getUserSecrets.getData().getQrCodeSearch().equals("1")){
                                        PreferencesUtils.putString(MainActivity.this, "isopen_qrcode","1");
                                    }else{
                                        PreferencesUtils.putString(MainActivity.this, "isopen_qrcode","0");
                                    }
                                    EventBus.getDefault().post(new RefreshQrCode());
                                }
                                PreferencesUtils.putString(MainActivity.this,"isgetnotify","1");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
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
     * 存储开屏广告历史图片缓存
     */
    private void saveSplashAdvImg() {
        try {
            ImageView view = findViewById(R.id.splash_advadd);
            if(view!=null&&!PreferencesUtils.getString(MainActivity.this, "splash_imgdata","").equals("")&&!isDestroyed()){
                Glide.with(this).load(PreferencesUtils.getString(MainActivity.this, "splash_imgdata", "")).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide go on to set the drawable on the view. On
                        // failure, isshow_advimg is not written.
                        PreferencesUtils.putString(MainActivity.this, "isshow_advimg",PreferencesUtils.getString(MainActivity.this, "splash_imgdata","")+"1");
                        return false;
                    }
                }).into(view);
            }
        }catch (Exception e){

        }
    }

    /**
     * 定时消息
     */
    private void postTimerPlan() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postTimerPlan(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody p) {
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
     * 开屏广告统计曝光和点击
     */
    private void postAdvSplashAdd(int type,String adv_id) {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postSplashData(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), adv_id,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody p) {
                        try {
                            String myGroupList = new String(p.bytes());
                            Log.e("33", "广告曝光或点击11:" + myGroupList);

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


    //状态栏配置
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);
        // keyboardEnable lets ImmersionBar adjust the layout for the soft keyboard, next to the
        // resize mode set in onCreate. The status bar is white with dark icons.
        mImmersionBar.keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true);
        mImmersionBar.init();
    }


    @Override
    public void onPause() {
        // Only delegates. No request or receiver is paused here.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the clipboard is checked again whenever the user comes back to
        // the app.
        getPasteString();
        // Build.BRAND is lowercased, so the brand match ignores case. The badge is reset to 0 on
        // each resume for matching devices.
        if(Build.BRAND.toLowerCase().equals("huawei")){
            setBadgeNum(0);
        }
        //判断是否需要拉起输入框
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked half a second after resume. If the visible frame shows the keyboard
                // still covering the screen, it is opened again through CommonUtils.showSoftInput.
                if(isSoftShowing()){
                    CommonUtils.showSoftInput(MainActivity.this);
                }
            }
        }, 500);

    }

    /**
     * 判断当前页面是否显示输入框
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = this.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Example: with a decor height of 1800, the limit is 1800 * 2 / 3 = 1200. A visible bottom
        // of 1000 returns true, and 1800 returns false.
        return screenHeight * 2 / 3 > (rect.bottom);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager's stack, so currentActivity and finishAllActivity
        // no longer see it.
        AppManager.AppManager.finishActivity(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves the whole task to the background instead of finishing. This activity
        // and its requests stay alive, and other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//屏蔽返回键
            moveTaskToBack(true);//设置该页面全屏主动返回桌面
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }

    protected boolean isImmersionBarEnabled() {
        // Always true here, so onCreate always initialises the immersion bar.
        return true;
    }


}
