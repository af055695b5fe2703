/*
 * Reacts to Rong IM connection status changes. On a successful connect it posts
 * RefreshConversationFromApp over EventBus. When another device takes over the account, it signs
 * out of the social login, empties the contact DAOs, logs out of Rong and disconnects, and wipes
 * the Realm cache classes and the achat/json folder. It then resets preferences while restoring a
 * chosen set of keys and starts a fresh phone pre-verification. Finally it opens LoginActivity and
 * finishes all activities. The cleanup reads the current activity from AppManager, so it runs only
 * when one exists.
 */
package com.obmerel.achat.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.exception.VerifyException;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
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
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.RefreshConversationFromApp;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.realm.Realm;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

public class MyConnectionStatusListener  implements RongIMClient.ConnectionStatusListener {
    /**
     * Used only to launch LoginActivity, which is why the intent below sets
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;

    public MyConnectionStatusListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {

        switch (connectionStatus) {

            case CONNECTED://连接成功。
                Log.e("33","重连成功");
                // Tells subscribers to reload conversations once the link is up again.
                EventBus.getDefault().post(new RefreshConversationFromApp());
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                // Without a current activity none of the sign-out cleanup runs, but the jump to
                // LoginActivity below still happens.
                if (AppManager.AppManager.currentActivity() != null) {
                    // Failures here are swallowed, so the Rong logout and local wipe that follow
                    // still run.
                    try {
                        //退出友盟登录状态
                        if (PreferencesUtils.getInt(AppManager.AppManager.currentActivity(),
                                "login_mode", 0) == 1) {
                            // login_mode 1 revokes the WeChat authorization and 2 revokes the QQ
                            // one; any other value, including the default 0, skips this step.
                            UMShareAPI.get(AppManager.AppManager.currentActivity()).deleteOauth(AppManager.AppManager.currentActivity(), SHARE_MEDIA.WEIXIN, null);
                        } else if (PreferencesUtils.getInt(AppManager.AppManager.currentActivity(),
                                "login_mode", 0) == 2) {
                            UMShareAPI.get(AppManager.AppManager.currentActivity()).deleteOauth(AppManager.AppManager.currentActivity(), SHARE_MEDIA.QQ, null);
                        }
                        // Each DAO is checked for null before deleteAll, so a manager whose DAOs
                        // were never set is skipped rather than throwing.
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
                    }catch (Exception e){

                    }

                    // Any exception in this block silently ends the rest of it, so a failure in
                    // the Realm wipe, for example, also skips the preference reset and the
                    // pre-verification.
                    try {
                        // Logs out and drops the connection before any local data is removed.
                        RongIM.getInstance().logout();
                        RongIM.getInstance().disconnect();

                        //清空realm数据
                        Realm wipeRealm = Realm.getDefaultInstance();
                        // The finally closes the Realm instance even if the transaction throws;
                        // executeTransaction rolls the deletes back in that case.
                        try {
                        wipeRealm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {

                                // Removes every stored object of each listed cache class inside
                                // one transaction, so the cache is cleared as a whole or not at
                                // all.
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
                        } finally {
                            wipeRealm.close();
                        }

                        //清空storage里临时存储的json数据
                        CommonUtils.delete(Environment.getExternalStorageDirectory() +
                                "/achat/json/");

                        //清空偏好设置，保留以下设备及启动页相关的值
                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                        // All kept values are read before the clear below, since clearing first
                        // would lose them; missing keys fall back to the defaults given, e.g.
                        // splash_countertime to 3.
                        String device_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "device_id", "");
                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                        String api_interface = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "api_interface", "");
                        int login_mode = PreferencesUtils.getInt(AppManager.AppManager.currentActivity(), "login_mode", 0);
                        String isshow_secret = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "isshow_secret", "");
                        String splash_imgdata = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "splash_imgdata", "");
                        String splash_showcurr = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "splash_showcurr", "");
                        int splash_showtime = PreferencesUtils.getInt(AppManager.AppManager.currentActivity(), "splash_showtime", 0);
                        long splash_showinter = PreferencesUtils.getLong(AppManager.AppManager.currentActivity(), "splash_showinter", 0);
                        int splash_imgdataaddadd = PreferencesUtils.getInt(AppManager.AppManager.currentActivity(), "splash_imgdataaddadd", 0);
                        int splash_countertime = PreferencesUtils.getInt(AppManager.AppManager.currentActivity(), "splash_countertime", 3);
                        int iscan_fastlogin = PreferencesUtils.getInt(AppManager.AppManager.currentActivity(), "iscan_fastlogin", 0);

                        // Clears the whole ACHAT preferences file; apply writes the change
                        // asynchronously.
                        SharedPreferences.Editor editor = AppManager.AppManager.currentActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE ).edit();
                        editor.clear();
                        editor.apply();

                        // Writes the saved keys back one by one; anything not written here stays
                        // erased.
                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                        // After a WeChat or QQ login (mode 1 or 2), last_phone is blanked instead
                        // of restored.
                        if (login_mode == 1||login_mode == 2){
                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", "");
                        }else {
                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                        }
                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "api_interface", api_interface);
                        // has_exit is not read back but set to "1" on every kick.
                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "has_exit", "1");
                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "device_id", device_id);
                        PreferencesUtils.putInt(AppManager.AppManager.currentActivity(), "login_mode", login_mode);
                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "isshow_secret", isshow_secret);
                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "splash_imgdata", splash_imgdata);
                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "splash_showcurr", splash_showcurr);
                        PreferencesUtils.putInt(AppManager.AppManager.currentActivity(), "splash_showtime", splash_showtime);
                        PreferencesUtils.putLong(AppManager.AppManager.currentActivity(), "splash_showinter", splash_showinter);
                        PreferencesUtils.putInt(AppManager.AppManager.currentActivity(), "splash_imgdataaddadd", splash_imgdataaddadd);
                        PreferencesUtils.putInt(AppManager.AppManager.currentActivity(), "splash_countertime", splash_countertime);
                        PreferencesUtils.putInt(AppManager.AppManager.currentActivity(), "iscan_fastlogin", iscan_fastlogin);

                        // Pre-verification runs on a background thread and records its outcome in
                        // MMKV instead of returning it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MMKV kv = MMKV.defaultMMKV();
                                // The value 2 marks the check as pending. The callbacks overwrite
                                // it with 1 on success or 0 on failure, so a reader that sees 2
                                // knows no result has arrived yet.
                                kv.encode("vertify_iscan", 2);
                                //预取号，结果记录到vertify_iscan
                                SecVerify.autoFinishOAuthPage(false);
                                // The auth page is set not to close itself, and pre-verification
                                // is limited to 5000 ms.
                                SecVerify.setTimeOut(5000);
                                SecVerify.preVerify(new OperationCallback<Void>() {
                                    @Override
                                    public void onComplete(Void data) {
                                        kv.encode("vertify_iscan", 1);
                                    }

                                    @Override
                                    public void onFailure(VerifyException e) {
                                        kv.encode("vertify_iscan", 0);
                                    }
                                });
                            }
                        }).start();
                    }catch (Exception e){

                    }

                }
                // Runs whether or not a current activity existed, so a kick always ends on the
                // login screen; exceptions here are swallowed.
                try {

                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // NEW_TASK is required when mContext is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    // The login screen is started first, and then the older activities are
                    // finished.
                    if (AppManager.AppManager != null) {
                        AppManager.AppManager.finishAllActivity();
                    }
                }catch (Exception e){}
                break;
            // All other statuses, such as connecting or network unavailable, are ignored.
            default:
                break;
        }
    }

}
