/*
 * Shows four notification switches (alert, alert detail, sound, vibration) and keeps them in step
 * with a server account setting and with local storage. The screen first fills the switches from
 * locally stored values, then fetches the server state and overwrites them. Only after that fetch
 * ends, whether it succeeds or fails, are listeners attached, so each later toggle posts one
 * request. A server reply with code 2000 saves the value locally. Other replies, parse failures
 * and network errors flip the switch back, except code 4000, which opens a dialog that logs the
 * user out and returns to the login screen.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tencent.mmkv.MMKV;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.getUserSecret;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each switch is tied to its own post method and storage key: notify goes to One, detail to Two,
 * shake to Three and voice to Four.
 */
public class NotifySettingActivity extends BaseLogRegActivity {

    /**
     * Receives or stops message notifications; its state is saved under the key notify_msgnotify.
     */
    @BindView(R.id.notify_seeting)
    Switch notifySeeting;

    /**
     * Controls whether notification detail is shown; its state is saved under the key
     * notifydetail_msgnotify.
     */
    @BindView(R.id.notifydetail_seeting)
    Switch notifydetailSeeting;

    /**
     * Sound switch; it is read from MMKV under voice_msgnotify and posted through
     * postNotiTipSateFour.
     */
    @BindView(R.id.voice_seeting)
    Switch voiceSeeting;

    /**
     * Vibration switch; it is read from MMKV under shake_msgnotify and posted through
     * postNotiTipSateThree.
     */
    @BindView(R.id.shake_seeting)
    Switch shakeSeeting;

    /**
     * A single loading dialog built in initView and shared by all four post methods. Each method
     * shows it before its request and dismisses it in onNext or onError.
     */
    private BasePopupView loadingPopup;

    /**
     * Set only while revertSwitch changes a switch from code. When true, the post methods return
     * at once, so a rollback does not send a new request.
     */
    private boolean reverting;

    /**
     * Holds only the subscription of the initial fetch, so onDestroy can cancel it. The four post
     * requests are not stored here.
     */
    private Disposable settingDisposable;

    /**
     * Stores the layout id in the inherited res field; this class does not inflate the layout
     * itself.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_notify_setting;
    }

    /**
     * Runs before initData, because the fetch callbacks in initData use the bound switches and the
     * popup created here.
     */
    @Override
    public void initView() {
        // Binding must come first; until it runs, the four @BindView fields are null.
        ButterKnife.bind(this);

        // Built once with no animation and no shadow, then reused by every request, so there are
        // not several dialogs stacked on each other.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");

        // The title view belongs to the base class.
        tv_bar_title.setText("通知设置");

        // The default "1" means that on a first run with nothing stored, both switches start on.
        final String notify_msgnotify = PreferencesUtils.getString(NotifySettingActivity.this,"notify_msgnotify","1");
        final String notifydetail_msgnotify = PreferencesUtils.getString(NotifySettingActivity.this,"notifydetail_msgnotify","1");

        // No listener is attached yet, so these setChecked calls only change what is shown and
        // send nothing.
        if (notify_msgnotify.equals("1")){
            notifySeeting.setChecked(true);
        }else {
            notifySeeting.setChecked(false);
        }

        // Any stored value other than "1", for example "0", leaves this switch off.
        if (notifydetail_msgnotify.equals("1")){
            notifydetailSeeting.setChecked(true);
        }else {
            notifydetailSeeting.setChecked(false);
        }

        // Sound and vibration are read from the default MMKV instance, not from PreferencesUtils.
        // The matching post methods write both stores, but only MMKV is read here.
        MMKV kv = MMKV.defaultMMKV();
        final String voice_msgnotify = kv.decodeString("voice_msgnotify","1");
        final String shake_msgnotify = kv.decodeString("shake_msgnotify","1");

        if (voice_msgnotify.equals("1")){
            voiceSeeting.setChecked(true);
        }else {
            voiceSeeting.setChecked(false);
        }

        if (shake_msgnotify.equals("1")){
            shakeSeeting.setChecked(true);
        }else {
            shakeSeeting.setChecked(false);
        }
    }

    /**
     * Starting the fetch is also what later enables the switches, because their listeners are
     * attached only in its callbacks.
     */
    @Override
    public void initData(){
        getNotifySetting();
    }

    /**
     * Disposing before super stops the fetch callback from setting switches and listeners on an
     * activity that is being destroyed.
     */
    @Override
    protected void onDestroy() {
        if (settingDisposable != null) settingDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Sets the switch to the state it had before the request. For example, type 1 (turned on)
     * gives setChecked(false), and type 0 gives setChecked(true).
     */
    private void revertSwitch(Switch s, int type){
        // On Android, setChecked runs the change listener synchronously, so the flag must be set
        // first to make the listener's post call return early.
        reverting = true;
        s.setChecked(type != 1);
        // Cleared right after, so that the user's next real toggle sends a request again.
        reverting = false;
    }

    /**
     * Loads the server-side notification flags with the saved sign token and applies them to the
     * switches. Whatever the result, it then attaches the four listeners.
     */
    private void getNotifySetting(){
        // If no token is stored, an empty string is sent. The request runs on the io scheduler,
        // and its result comes back on the main thread so the switches can be changed.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getAutoReplyState(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can cancel this request.
                        settingDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body once; new String decodes it with the
                            // platform default charset.
                            String callStr = new String(responseBody.bytes());
                            Log.e("33","获取用户隐私:"+callStr);

                            JSONObject jsonObject = new JSONObject(callStr);
                            // Using get().toString() means that both a numeric 2000 and a string
                            // "2000" become "2000", so the comparisons below match either form.
                            String code = jsonObject.get("code").toString();

                            // Only this code parses the full body into getUserSecret; the other
                            // branches read just code and message.
                            if ("2000".equals(code)){
                                getUserSecret getUserSecret = new Gson().fromJson(callStr, getUserSecret.class);
                                // If data is null, the switches keep the values initView loaded
                                // from local storage.
                                if (getUserSecret.getData()!=null){

                                    // Each server flag counts as on only when it equals "1". These
                                    // values are shown but not saved locally here.
                                    if (getUserSecret.getData().getIsNoticeReceive().equals("1")){
                                        notifySeeting.setChecked(true);
                                    }else {
                                        notifySeeting.setChecked(false);
                                    }

                                    if (getUserSecret.getData().getShowNoticeDetail().equals("1")){
                                        notifydetailSeeting.setChecked(true);
                                    }else {
                                        notifydetailSeeting.setChecked(false);
                                    }

                                    if (getUserSecret.getData().getMsgVoice().equals("1")){
                                        voiceSeeting.setChecked(true);
                                    }else {
                                        voiceSeeting.setChecked(false);
                                    }

                                    // The server's shock flag drives the vibration switch.
                                    if (getUserSecret.getData().getMsgShock().equals("1")){
                                        shakeSeeting.setChecked(true);
                                    }else {
                                        shakeSeeting.setChecked(false);
                                    }
                                }
                            }else if ("4000".equals(code)){
                                // The dialog is built on the activity that AppManager reports as
                                // current, which is not always this one.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onShow() {
                                            }

                                            // Dismissal only logs. Cancelling the dialog runs no
                                            // logout step, because the cancel listener passed
                                            // below is null.
                                            @Override
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }

                                            @Override
                                            public void beforeShow() {
                                            }

                                            // Returning false means the callback does not take
                                            // over the back press.
                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }

                                            @Override
                                            public void onCreated() {
                                            }

                                        })
                                        .asConfirm("提醒",jsonObject.get("message").toString(),"取消", "确定",
                                                new OnConfirmListener() {
                                                    // Logs out of RongIM and then disconnects it, before
                                                    // local data is cleared and the login screen opens.
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        // These two values are read before the clear so they
                                                        // can be written back after it. They are the only
                                                        // stored values that are put back.
                                                        final String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        final String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                        // Clearing this file removes every key in it,
                                                        // including the saved token.
                                                        SharedPreferences SP = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = SP.edit();
                                                        // apply() updates the in-memory copy at once and
                                                        // writes to disk in the background, so the reads
                                                        // that follow see the cleared file.
                                                        editor.clear();
                                                        editor.apply();

                                                        // Writes the two saved values back after the clear.
                                                        // Doing this before the clear would lose them.
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);

                                                        // The login screen is started first, and then every
                                                        // activity that AppManager tracks is finished.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }else {
                                // Any code other than 2000 or 4000 shows the server message. The
                                // switches keep their local values.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                        // Listeners are attached only after the server values are applied, so the
                        // setChecked calls above do not send requests back. From here on, each
                        // toggle posts the new state as 1 or 0.
                        notifySeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked){
                                    postNotiTipSateOne(1);
                                }else {
                                    postNotiTipSateOne(0);
                                }
                            }
                        });

                        // Notification detail changes go to postNotiTipSateTwo.
                        notifydetailSeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked){
                                    postNotiTipSateTwo(1);
                                }else {
                                    postNotiTipSateTwo(0);
                                }
                            }
                        });

                        // The sound switch goes to postNotiTipSateFour, not Three.
                        voiceSeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked){
                                    postNotiTipSateFour(1);
                                }else {
                                    postNotiTipSateFour(0);
                                }
                            }
                        });

                        // The vibration switch goes to postNotiTipSateThree.
                        shakeSeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked){
                                    postNotiTipSateThree(1);
                                }else {
                                    postNotiTipSateThree(0);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());

                        notifySeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked){
                                    postNotiTipSateOne(1);
                                }else {
                                    postNotiTipSateOne(0);
                                }
                            }
                        });

                        notifydetailSeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked){
                                    postNotiTipSateTwo(1);
                                }else {
                                    postNotiTipSateTwo(0);
                                }
                            }
                        });

                        voiceSeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked){
                                    postNotiTipSateFour(1);
                                }else {
                                    postNotiTipSateFour(0);
                                }
                            }
                        });

                        shakeSeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked){
                                    postNotiTipSateThree(1);
                                }else {
                                    postNotiTipSateThree(0);
                                }
                            }
                        });
                    }

                    // Nothing to do here. All handling happens in onNext or onError.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Posts the notify switch state, where type 1 means on and 0 means off. It saves the state
     * locally only when the server replies with 2000.
     */
    private void postNotiTipSateOne(final int type){
        // Blocks the nested call that revertSwitch triggers through the listener.
        if (reverting) return;
        // The popup is shown only after the reverting check, so a rollback never shows it.
        loadingPopup.show();
        // No disposable is kept, so this request is not cancelled in onDestroy.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postNotiTipSateOne(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before the try block, so the popup closes on success, on any
                        // error code and on a parse failure.
                        loadingPopup.dismiss();

                        try {
                            String callStr = new String(responseBody.bytes());
                            Log.e("33","通知开关设置:"+callStr);

                            JSONObject jsonObject = new JSONObject(callStr);
                            String code = jsonObject.get("code").toString();

                            // Saving "1" or "0" here is what initView reads on the next open.
                            if ("2000".equals(code)){
                                PreferencesUtils.putString(NotifySettingActivity.this,"notify_msgnotify",type+"");
                            }else if ("4000".equals(code)){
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
                                        .asConfirm("提醒",jsonObject.get("message").toString(),"取消", "确定",
                                                new OnConfirmListener() {
                                                    // The same logout steps as in the fetch's 4000
                                                    // dialog.
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        // Read before the clear below, so they can be
                                                        // restored after it.
                                                        final String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        final String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                        SharedPreferences SP = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = SP.edit();
                                                        editor.clear();
                                                        editor.apply();

                                                        // Put back after the clear, so these two values
                                                        // outlast the logout.
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }else {
                                // On a rejected change, the server message is shown and the switch
                                // is flipped back.
                                showToastMsg(jsonObject.get("message").toString());

                                revertSwitch(notifySeeting, type);
                            }
                        } catch (JSONException | IOException e) {
                            // A failed read or parse flips the switch back without a toast.
                            revertSwitch(notifySeeting, type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows the exception text and rolls the switch back.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());

                        revertSwitch(notifySeeting, type);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Works like postNotiTipSateOne but for the detail switch. Success stores the value under
     * notifydetail_msgnotify.
     */
    private void postNotiTipSateTwo(final int type){
        // Stops the request when revertSwitch is changing notifydetailSeeting from code.
        if (reverting) return;
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postNotiTipSateTwo(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so no path below leaves the popup on screen.
                        loadingPopup.dismiss();

                        try {
                            String callStr = new String(responseBody.bytes());
                            Log.e("33","通知详情设置:"+callStr);

                            JSONObject jsonObject = new JSONObject(callStr);
                            String code = jsonObject.get("code").toString();

                            if ("2000".equals(code)){
                                // For example, turning detail off and getting 2000 stores "0", so
                                // initView starts the switch off next time.
                                PreferencesUtils.putString(NotifySettingActivity.this,"notifydetail_msgnotify",type+"");
                            }else if ("4000".equals(code)){
                                // Code 4000 leaves the detail switch as toggled and offers the
                                // logout dialog.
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
                                        .asConfirm("提醒",jsonObject.get("message").toString(),"取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        // Kept across the clear in the same way as in the
                                                        // other logout dialogs.
                                                        final String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        final String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                        SharedPreferences SP = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = SP.edit();
                                                        editor.clear();
                                                        editor.apply();

                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }else {
                                showToastMsg(jsonObject.get("message").toString());

                                // Flips notifydetailSeeting back. revertSwitch sets the reverting
                                // flag, so no second request is sent.
                                revertSwitch(notifydetailSeeting, type);
                            }
                        } catch (JSONException | IOException e) {
                            // A read or parse failure also rolls the switch back.
                            revertSwitch(notifydetailSeeting, type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The popup is closed on network failure before the rollback.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());

                        revertSwitch(notifydetailSeeting, type);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Posts the vibration state for shakeSeeting, where type 1 means on and 0 means off.
     */
    private void postNotiTipSateThree(final int type){
        // Skipped while revertSwitch is changing shakeSeeting.
        if (reverting) return;
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postNotiTipSateThree(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Closed first, so every outcome below runs with the popup dismissed.
                        loadingPopup.dismiss();

                        try {
                            String callStr = new String(responseBody.bytes());
                            Log.e("33","震动设置:"+callStr);

                            JSONObject jsonObject = new JSONObject(callStr);
                            String code = jsonObject.get("code").toString();

                            if ("2000".equals(code)){
                                // MMKV is the store that initView reads for vibration, so this
                                // write decides the switch's start state next time.
                                MMKV kv = MMKV.defaultMMKV();
                                kv.encode("shake_msgnotify",type+"");

                                // The same value is also written through PreferencesUtils under
                                // the same key, which initView does not read for this switch.
                                PreferencesUtils.putString(NotifySettingActivity.this,"shake_msgnotify",type+"");
                            }else if ("4000".equals(code)){
                                // Code 4000 keeps the toggled state and shows the logout dialog
                                // built on the current activity.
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
                                        .asConfirm("提醒",jsonObject.get("message").toString(),"取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        // Saved before the clear so they can be restored
                                                        // after it.
                                                        final String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        final String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                        SharedPreferences SP = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = SP.edit();
                                                        editor.clear();
                                                        editor.apply();

                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }else {
                                showToastMsg(jsonObject.get("message").toString());

                                // Rejected changes put the vibration switch back, for example type
                                // 0 gives setChecked(true).
                                revertSwitch(shakeSeeting, type);
                            }
                        } catch (JSONException | IOException e) {
                            // A read or parse failure also rolls the switch back.
                            revertSwitch(shakeSeeting, type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error text is shown after the popup closes, and then the switch is
                        // rolled back.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());

                        revertSwitch(shakeSeeting, type);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Posts the sound state for voiceSeeting. On success it stores the value in MMKV, which
     * initView reads, and in PreferencesUtils.
     */
    private void postNotiTipSateFour(final int type){
        // Returns without a request while revertSwitch is changing voiceSeeting.
        if (reverting) return;
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postNotiTipSateFour(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before the try block, so a parse exception cannot leave the
                        // popup open.
                        loadingPopup.dismiss();

                        try {
                            String callStr = new String(responseBody.bytes());
                            Log.e("33","声音设置:"+callStr);

                            JSONObject jsonObject = new JSONObject(callStr);
                            String code = jsonObject.get("code").toString();

                            if ("2000".equals(code)){
                                MMKV kv = MMKV.defaultMMKV();
                                // The value is stored as "1" or "0", the same form initView
                                // compares against "1".
                                kv.encode("voice_msgnotify",type+"");

                                PreferencesUtils.putString(NotifySettingActivity.this,"voice_msgnotify",type+"");
                            }else if ("4000".equals(code)){
                                // Code 4000 stores nothing and does not revert the switch; it
                                // shows the logout confirmation.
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
                                        .asConfirm("提醒",jsonObject.get("message").toString(),"取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        // Read before the clear for the same reason as in
                                                        // the other logout dialogs.
                                                        final String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        final String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                        SharedPreferences SP = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = SP.edit();
                                                        editor.clear();
                                                        editor.apply();

                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }else {
                                showToastMsg(jsonObject.get("message").toString());

                                // Flips voiceSeeting back to its previous state while the
                                // reverting flag stops a new request.
                                revertSwitch(voiceSeeting, type);
                            }
                        } catch (JSONException | IOException e) {
                            // A failed read or parse reverts the switch without showing a message.
                            revertSwitch(voiceSeeting, type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        // Network errors show the exception text and restore the previous sound
                        // state.
                        showToastMsg(e.toString());

                        revertSwitch(voiceSeeting, type);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
