/*
 * Lets a user whose third-party login is being bound to a phone number that already belongs to
 * another account choose which of the two accounts to keep. One card is filled from the
 * third-party profile stored in preferences. The other is filled from the server's conflict check,
 * and tapping a card records the choice in issel. The bind button gets its listener only after the
 * check reports a conflict. On bind success, the code either logs in again with the openid and
 * opens MainActivity, or, when keeping the phone account from an inner entry, wipes local session
 * data and returns to LoginActivity. Cancel and back both post ThirdCommonLoginBack and finish.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.bean.AccountConflictFromPhone;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.GroupCache;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.bean.MessageCareCache;
import com.obmerel.achat.bean.NoDisturbSign;
import com.obmerel.achat.bean.NoDisturbSignGroup;
import com.obmerel.achat.bean.ThirdLoginCallBack;
import com.obmerel.achat.bean.UnreadLastMsgId;
import com.obmerel.achat.bean.memtionMembersCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.ThirdCommonLoginBack;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.CommonUtils;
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

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields res, tv_bar_title and showToastMsg used below are not declared here, so they come
 * from BaseLogRegActivity. That class also defines the setRes, initView and initData hooks this
 * class overrides.
 */
public class ThirdConflictFromPhoneActivity extends BaseLogRegActivity {

    /**
     * The cur* views describe the account that already owns the phone number and are filled from
     * the conflict-check response. The conflict* views describe the signed-in third-party account
     * and are filled from preferences in initView.
     */
    @BindView(R.id.btn_cancel_conflict)
    ImageView btnCancelConflict;
    @BindView(R.id.curraccount_issel)
    ImageView curraccountIssel;
    @BindView(R.id.curraccount_avatar)
    ImageView curraccountAvatar;
    @BindView(R.id.curraccount_nickname)
    TextView curraccountNickname;
    @BindView(R.id.curraccount_phone)
    TextView curraccountPhone;
    @BindView(R.id.curraccount_achatnum)
    TextView curraccountAchatnum;
    @BindView(R.id.curraccount_container)
    RelativeLayout curraccountContainer;
    @BindView(R.id.conflictaccount_issel)
    ImageView conflictaccountIssel;
    @BindView(R.id.conflictaccount_avatar)
    ImageView conflictaccountAvatar;
    @BindView(R.id.conflictaccount_nickname)
    TextView conflictaccountNickname;
    @BindView(R.id.conflictaccount_phone)
    TextView conflictaccountPhone;
    @BindView(R.id.conflictaccount_achatnum)
    TextView conflictaccountAchatnum;
    @BindView(R.id.conflictaccount_container)
    RelativeLayout conflictaccountContainer;
    /**
     * Its image switches to R.mipmap.btn_bond once either card is tapped. Its click listener is
     * attached only inside the 2002 branch of the conflict check, so before that response taps on
     * it do nothing.
     */
    @BindView(R.id.btn_bond_conflict)
    ImageView btnBondConflict;
    @BindView(R.id.thirdconflictfromphone_title)
    TextView thirdconflictTitle;
    @BindView(R.id.joingroup_warning)
    LinearLayout joingroupWarning;

    /**
     * 0-未选择
     * 1-保留第三方登录账号
     * 2-保留手机号账号
     */
    private int issel = 0;

    /**
     * A single loading dialog built in initView and reused by every request. It must exist before
     * getAccountConFlictInfo or postThirdBindFastLogin calls show().
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        // Hands the layout id to the base class through the inherited res field.
        res = R.layout.activity_third_confilct_fromphone;
    }

    @Override
    public void initView() {
        // Must run before any view is touched: every @BindView field stays null until this call,
        // and all the code below uses them.
        ButterKnife.bind(this);
        tv_bar_title.setText("账号冲突");

        // NoAnimation and no shadow background keep the dialog lightweight, so it can be shown and
        // dismissed around each request without a transition.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false) // 去掉半透明背景
                .asLoading("正在加载中");

        thirdconflictTitle.setText("您需要绑定的手机号已被注册\n如需继续绑定，请选择您需要保留的账号\n其他账号将被注销，请谨慎操作");

        // The third-party card reads only values stored at that account's login (user_avatar,
        // user_name, nick_name). The circular default image serves as the thumbnail while the
        // avatar loads.
        Glide.with(this).load(PreferencesUtils.getString(this, "user_avatar", ""))
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(this, R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(conflictaccountAvatar);

        // A login_mode of 2 shows the QQ label. Every other value, including the default 0, shows
        // the WeChat label, which matches the 1 = WEIXIN, 2 = QQ mapping used when revoking
        // authorization later.
        if (PreferencesUtils.getInt(this, "login_mode", 0)
                == 2) {
            conflictaccountPhone.setText("QQ登录");
        } else {
            conflictaccountPhone.setText("微信登录");
        }
        conflictaccountAchatnum.setText(PreferencesUtils.getString(this, "user_name", ""));
        conflictaccountNickname.setText(PreferencesUtils.getString(this, "nick_name", ""));

        // Cancel leaves without binding and posts ThirdCommonLoginBack on the default EventBus,
        // the same event onBackPressed posts, so any subscriber sees both exits alike.
        btnCancelConflict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ThirdCommonLoginBack());
                finish();
            }
        });

        // Tapping the phone-owning card sets issel to 2 (keep the phone account) and swaps the two
        // check icons. Tapping it again just repeats the same state, and tapping the other card
        // overwrites the choice.
        curraccountContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                issel = 2;

                conflictaccountIssel.setImageResource(R.mipmap.icon_conflict_selno);
                curraccountIssel.setImageResource(R.mipmap.icon_conflict_selyes);

                btnBondConflict.setImageResource(R.mipmap.btn_bond);
            }
        });

        // Tapping the third-party card sets issel to 1 (keep the third-party account) and mirrors
        // the icon swap. The selection only ever toggles between 1 and 2 after the first tap; it
        // never returns to 0.
        conflictaccountContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                issel = 1;

                curraccountIssel.setImageResource(R.mipmap.icon_conflict_selno);
                conflictaccountIssel.setImageResource(R.mipmap.icon_conflict_selyes);

                btnBondConflict.setImageResource(R.mipmap.btn_bond);
            }
        });
    }

    @Override
    public void initData() {
        // The conflict check starts as soon as data initialization runs. Until it answers 2002
        // with data, the bind button stays inert.
        getAccountConFlictInfo();
    }

    //获取当前账号冲突详细信息
    private void getAccountConFlictInfo() {
        // Dismissed after onNext's try/catch or in onError, so a network failure or a parse
        // exception still hides it.
        loadingPopup.show();

        // Sends the stored user_signtoken, the phone from the "phone" intent extra and login_mode
        // (default 0). Work runs on the io scheduler and results arrive on the main thread, so the
        // callbacks may update views directly.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postThirdBindCommonCheck(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                        getIntent().getStringExtra("phone"),
                        PreferencesUtils.getInt(this, "login_mode", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // bytes() consumes the body, so it is read once into a string and then
                            // reused for both the org.json check and the Gson mapping. The string
                            // uses the platform default charset.
                            String main = new String(value.bytes());
                            Log.e("33", "账号冲突:" + main);

                            JSONObject object = new JSONObject(main);
                            // toString makes a numeric 2002 and the string "2002" compare equally.
                            // Any other code shows the server message and leaves the bind button
                            // without a listener. A missing "code" or "message" key throws a
                            // JSONException, which is caught below.
                            if ("2002".equals(object.get("code").toString())) {
                                //存在账号冲突
                                AccountConflictFromPhone accountConflict = new Gson().fromJson(main, AccountConflictFromPhone.class);
                                // With null data nothing is filled and no listener is set,
                                // although the popup is still dismissed after the try block.
                                if (accountConflict.getData() != null) {
                                    Glide.with(ThirdConflictFromPhoneActivity.this).load(accountConflict.getData().getAvatar())
                                            .apply(RequestOptions.circleCropTransform())
                                            .thumbnail(CommonUtils.loadCircleTransform(ThirdConflictFromPhoneActivity.this, R.mipmap.ic_img_default))
                                            .skipMemoryCache(false)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(curraccountAvatar);

                                    curraccountPhone.setText(accountConflict.getData().getCellphone());
                                    curraccountAchatnum.setText(accountConflict.getData().getUsername());
                                    curraccountNickname.setText(accountConflict.getData().getNickname());

                                    // The listener captures accountConflict, so the cellphone sent
                                    // on bind is always the one shown on the current-account card.
                                    btnBondConflict.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Taps before either card has been chosen (issel still
                                            // 0) are ignored. Here login_mode falls back to 1 when
                                            // unset, whereas other reads use 0.
                                            if (issel != 0) {
                                                postThirdBindFastLogin(accountConflict.getData().getCellphone(), getIntent().getStringExtra("openid")
                                                        , PreferencesUtils.getInt(ThirdConflictFromPhoneActivity.this,
                                                                        "login_mode", 1));
                                            }
                                        }
                                    });
                                }
                            } else {
                                showToastMsg(object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                        // Reached after the success path, after the non-2002 toast, and after a
                        // caught JSON or IO exception.
                        loadingPopup.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Covers transport and HTTP failures. The toast shows the throwable's
                        // toString, not a server message.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Binds phone to the third-party identity openId, with issel telling the server which account
     * survives. A 2000 code continues to a fresh login or a local sign-out. A 4000 code (account
     * disabled) signs out. Any other code shows the server message. On 2000 paths that call
     * postThirdLogin, the popup stays up until that request's onNext or onError dismisses it.
     */
    private void postThirdBindFastLogin(String phone, String openId, int thirdMode) {
        loadingPopup.show();

        // The argument order is token, phone, issel, thirdMode, openId. issel is read when the
        // request is built, so a card tap after this point does not change what is sent.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .postThirdBindFastLogin(HeaderConfig.system, PreferencesUtils.getString(this,
                        "user_signtoken", ""),
                        phone, issel, thirdMode, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String main = new String(value.bytes());

                            Log.e("33", "判断是否第三方登录绑定一键登录成功:" + main);

                            JSONObject jsonObject = new JSONObject(main);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Keeping the third-party account (issel 1) is followed by logging
                                // in again with the same openid to obtain the surviving account's
                                // session.
                                if (issel == 1) {
                                    //保留第三方登录账号
                                    postThirdLogin();
                                } else {
                                    // A full local sign-out happens only when the isFromInnner
                                    // extra is present with any non-null value. Without it,
                                    // keeping the phone account also ends in postThirdLogin, the
                                    // same as issel 1.
                                    if (getIntent().getStringExtra("isFromInnner") != null) {
                                        // Dismissed here because this branch starts no further
                                        // request.
                                        loadingPopup.dismiss();
                                        //清除三方信息
                                        try {
                                            // Removes the stored authorization for the platform
                                            // matching login_mode: 1 maps to WEIXIN and 2 to QQ.
                                            // Any other mode skips the revocation.
                                            if (PreferencesUtils.getInt(ThirdConflictFromPhoneActivity.this, "login_mode", 0)
                                                    == 1) {
                                                UMShareAPI.get(ThirdConflictFromPhoneActivity.this).deleteOauth(ThirdConflictFromPhoneActivity.this,
                                                        SHARE_MEDIA.WEIXIN, null);
                                            } else if (PreferencesUtils.getInt(ThirdConflictFromPhoneActivity.this, "login_mode", 0)
                                                    == 2) {
                                                UMShareAPI.get(ThirdConflictFromPhoneActivity.this).deleteOauth(ThirdConflictFromPhoneActivity.this,
                                                        SHARE_MEDIA.QQ, null);
                                            }

                                            // Each DAO is null-checked before deleteAll. The
                                            // surrounding catch swallows any exception so the IM
                                            // logout, cache wipe and preference reset after it
                                            // still run.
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
                                        // logout is followed by disconnect so the IM connection is
                                        // closed as well as the session ended.
                                        RongIM.getInstance().disconnect();

                                        // Deletes every listed cached Realm model inside one
                                        // transaction on the default instance. executeTransaction
                                        // runs synchronously here, so the close below runs only
                                        // after the deletes have committed.
                                        Realm cacheRealm = Realm.getDefaultInstance();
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
                                        cacheRealm.close();

                                        // Removes the cached JSON directory under external storage
                                        // so the next account does not see this account's files.
                                        CommonUtils.delete(Environment.getExternalStorageDirectory() + "/achat/json/");

                                        // The values that must survive the sign-out are read here,
                                        // before the ACHAT file is cleared below, and written back
                                        // afterwards. Every other key in that file is lost.
                                        String clientId = PreferencesUtils.getString(ThirdConflictFromPhoneActivity.this, "client_id", "");
                                        String deviceId = PreferencesUtils.getString(ThirdConflictFromPhoneActivity.this, "device_id", "");
                                        String lastPhone = PreferencesUtils.getString(ThirdConflictFromPhoneActivity.this, "last_phone", "");
                                        String apiInterface = PreferencesUtils.getString(ThirdConflictFromPhoneActivity.this, "api_interface", "");
                                        int loginMode = PreferencesUtils.getInt(ThirdConflictFromPhoneActivity.this, "login_mode", 0);
                                        String isshowSecret = PreferencesUtils.getString(ThirdConflictFromPhoneActivity.this, "isshow_secret", "");

                                        String splashImgData = PreferencesUtils.getString(ThirdConflictFromPhoneActivity.this,
                                                "splash_imgdata", "");
                                        String splashShowCurr = PreferencesUtils.getString(ThirdConflictFromPhoneActivity.this,
                                                "splash_showcurr", "");
                                        int splashShowTime = PreferencesUtils.getInt(ThirdConflictFromPhoneActivity.this,
                                                "splash_showtime", 0);
                                        long splashShowInter = PreferencesUtils.getLong(ThirdConflictFromPhoneActivity.this,
                                                "splash_showinter", 0);
                                        int imgDataAddAdd = PreferencesUtils.getInt(ThirdConflictFromPhoneActivity.this,
                                                "splash_imgdataaddadd", 0);
                                        // splash_countertime falls back to 3 when unset. The other
                                        // saved values fall back to 0 or an empty string, and
                                        // those fallbacks are what gets written back if the key
                                        // was missing.
                                        int splashCounterTime = PreferencesUtils.getInt(ThirdConflictFromPhoneActivity.this,
                                                "splash_countertime", 3);

                                        // clear() plus apply() empties the ACHAT file. apply()
                                        // updates the in-memory copy at once and writes to disk
                                        // later, so later edits to the same file start from the
                                        // cleared state.
                                        SharedPreferences prefs = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.clear();
                                        editor.apply();

                                        PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "client_id", clientId);

                                        // For third-party modes 1 and 2, last_phone is reset to
                                        // empty. Any other mode restores the saved value; for
                                        // example, mode 0 keeps the previous phone.
                                        if (loginMode == 1 || loginMode == 2) {
                                            PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "last_phone", "");

                                        } else {
                                            PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "last_phone", lastPhone);
                                        }
                                        PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "api_interface", apiInterface);
                                        // has_exit is set to "1" to record that this sign-out
                                        // happened, alongside the restored keys.
                                        PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "has_exit", "1");
                                        PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "device_id", deviceId);
                                        PreferencesUtils.putInt(ThirdConflictFromPhoneActivity.this, "login_mode", loginMode);
                                        PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "isshow_secret", isshowSecret);

                                        PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "splash_imgdata", splashImgData);
                                        PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "splash_showcurr", splashShowCurr);
                                        PreferencesUtils.putInt(ThirdConflictFromPhoneActivity.this, "splash_showtime", splashShowTime);
                                        PreferencesUtils.putLong(ThirdConflictFromPhoneActivity.this, "splash_showinter", splashShowInter);
                                        PreferencesUtils.putInt(ThirdConflictFromPhoneActivity.this, "splash_imgdataaddadd", imgDataAddAdd);
                                        PreferencesUtils.putInt(ThirdConflictFromPhoneActivity.this, "splash_countertime", splashCounterTime);

                                        // Closes the activities tracked by AppManager and then
                                        // opens LoginActivity from this activity's context.
                                        AppManager.AppManager.finishAllActivity();

                                        startActivity(new Intent(ThirdConflictFromPhoneActivity.this,
                                                LoginActivity.class));
                                    } else {
                                        postThirdLogin();
                                    }
                                }
                            } else if ("4000".equals(code)) {//已被停用
                                // This branch acts only when AppManager reports a current
                                // activity; otherwise the popup dismiss is its only effect.
                                loadingPopup.dismiss();
                                if (AppManager.AppManager.currentActivity() != null) {
                                    RongIM.getInstance().logout();
                                    RongIM.getInstance().disconnect();

                                    // Only client_id and last_phone survive this clear, a smaller
                                    // set than the inner sign-out keeps. Unlike that path,
                                    // last_phone is restored whatever the login mode.
                                    String clientId = PreferencesUtils
                                            .getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                    String lastPhone = PreferencesUtils
                                            .getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                    SharedPreferences prefs = ThirdConflictFromPhoneActivity.this.getSharedPreferences("ACHAT", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.clear();
                                    editor.apply();

                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);

                                    // Runs after the preferences are reset and before
                                    // LoginActivity starts. Here the login screen is started
                                    // before the tracked activities are finished, the reverse of
                                    // the inner sign-out order.
                                    CommonUtils.disableAccount();

                                    startActivity(new Intent(AppManager.AppManager.currentActivity(),
                                            LoginActivity.class));
                                    AppManager.AppManager.finishAllActivity();
                                }
                            } else {
                                // Any code other than 2000 or 4000 just shows the server message
                                // and leaves the screen as it is, so the user can choose again.
                                loadingPopup.dismiss();

                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse failures dismiss the popup and show the exception
                            // text, so the screen never stays blocked.
                            e.printStackTrace();
                            loadingPopup.dismiss();
                            showToastMsg(e.toString());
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
     * Logs in again with login_mode, the openid intent extra and two empty strings. On 2000 it
     * replaces the stored session fields with those of the surviving account and restarts at
     * MainActivity with isLogReg 5.
     */
    private void postThirdLogin() {
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class)
                .postThirdWxLogin(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                        PreferencesUtils.getInt(this, "login_mode", 0),
                        getIntent().getStringExtra("openid"),
                        "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Dismissed before parsing so that every outcome, including the caught
                        // exceptions below, hides the popup that postThirdBindFastLogin left
                        // showing.
                        loadingPopup.dismiss();

                        String main = null;
                        try {
                            main = new String(value.bytes());

                            JSONObject jsonObject = new JSONObject(main);
                            // 响应中含有登录凭证，只记录返回码
                            Log.e("33", "第三方登录:" + jsonObject.opt("code"));

                            if ("2000".equals(jsonObject.get("code").toString())) {
                                showToastMsg("登录成功");
                                // The same body string is mapped again by Gson into the typed
                                // callback.
                                ThirdLoginCallBack callBack = new Gson().fromJson(main, ThirdLoginCallBack.class);
                                if (callBack.getData() != null) {
                                    // A null cellphone is stored as an empty string, so user_phone
                                    // is never left holding the previous account's number.
                                    if (callBack.getData().getCellphone() != null) {
                                        PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "user_phone", callBack.getData().getCellphone());
                                    } else {
                                        PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "user_phone", "");
                                    }

                                    // The zone is written exactly as returned, with no null check.
                                    PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "user_phonearea", callBack.getData().getZone());
                                    // user_pwd becomes "1" only when getPasswordHashIsEmpty
                                    // returns exactly 1. Any other value stores an empty string.
                                    if (callBack.getData().getPasswordHashIsEmpty() == 1) {
                                        PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "user_pwd", "1");
                                    } else {
                                        PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "user_pwd", "");
                                    }

                                    // wx_isbind is 1 only for a non-null, non-empty WeChat openid.
                                    // For example, null or "" both give 0. The QQ flag below
                                    // follows the same rule.
                                    if (callBack.getData().getWxOpenid() != null) {
                                        if (!callBack.getData().getWxOpenid().equals("")) {
                                            PreferencesUtils.putInt(ThirdConflictFromPhoneActivity.this, "wx_isbind", 1);
                                        } else {
                                            PreferencesUtils.putInt(ThirdConflictFromPhoneActivity.this, "wx_isbind", 0);
                                        }
                                    } else {
                                        PreferencesUtils.putInt(ThirdConflictFromPhoneActivity.this, "wx_isbind", 0);
                                    }

                                    if (callBack.getData().getQqOpenid() != null) {
                                        if (!callBack.getData().getQqOpenid().equals("")) {
                                            PreferencesUtils.putInt(ThirdConflictFromPhoneActivity.this, "qq_isbind", 1);
                                        } else {
                                            PreferencesUtils.putInt(ThirdConflictFromPhoneActivity.this, "qq_isbind", 0);
                                        }
                                    } else {
                                        PreferencesUtils.putInt(ThirdConflictFromPhoneActivity.this, "qq_isbind", 0);
                                    }

                                    PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "user_id", callBack.getData().getUserId());
                                    PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "user_name", callBack.getData().getUsername());
                                    PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "nick_name", callBack.getData().getNickname());
                                    PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "user_avatar", callBack.getData().getAvatar());
                                    // user_token receives the RongCloud key and user_signtoken the
                                    // new API token. getAccountConFlictInfo and both requests here
                                    // read user_signtoken, so later calls use the new session.
                                    PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "user_token", callBack.getData().getRongCloudKey());
                                    PreferencesUtils.putString(ThirdConflictFromPhoneActivity.this, "user_signtoken", callBack.getData().getToken());
                                    // Records the login moment in epoch milliseconds.
                                    PreferencesUtils.putLong(ThirdConflictFromPhoneActivity.this, "last_time", System.currentTimeMillis());
                                }

                                // Reached for any 2000 response, whether or not data was present.
                                // It closes the tracked activities and opens MainActivity with
                                // isLogReg set to 5.
                                AppManager.AppManager.finishAllActivity();
                                startActivity(new Intent(ThirdConflictFromPhoneActivity.this, MainActivity.class)
                                        .putExtra("isLogReg", 5));
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Only a toast is shown here; the popup was already dismissed at the
                            // top of onNext.
                            showToastMsg(e.toString());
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        setResult(RESULT_OK);
        // Back is treated like the cancel button: it sets RESULT_OK and posts the same
        // ThirdCommonLoginBack event before finishing.
        EventBus.getDefault().post(new ThirdCommonLoginBack());
        finish();
    }
}
