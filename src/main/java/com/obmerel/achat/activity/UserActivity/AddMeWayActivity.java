/*
 * Shows four switches that turn each way others can add this user on or off, and sends every
 * change to the server. initView seeds the switches from intent extras and then attaches
 * listeners. Each listener calls one of four post methods with "1" for on or "0" for off. Each
 * post method shows the shared loading popup, sends the request on an IO thread and handles the
 * reply on the main thread. On success it posts a RefreshSecretInfo event and shows a toast. Every
 * request subscription is kept in one CompositeDisposable, which onDestroy clears.
 */
package com.obmerel.achat.activity.UserActivity;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.RefreshSecretInfo;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*添加我的方式*/
public class AddMeWayActivity extends BaseLogRegActivity {
    /**
     * The four switches are filled in by ButterKnife.bind in initView and are null before that
     * call.
     */
    @BindView(R.id.phone_addme)
    Switch phoneAddme;
    @BindView(R.id.username_addme)
    Switch usernameAddme;
    @BindView(R.id.profile_addme)
    Switch profileAddme;
    @BindView(R.id.secret_addme)
    Switch secretAddme;
    /**
     * One popup is shared by all four requests. Each post method shows it first, and either onNext
     * or onError dismisses it.
     */
    private BasePopupView loadingPopup;
    /**
     * Holds the subscription of every request started here, so onDestroy can cancel any that are
     * still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setRes() {
        // Layout resource for this screen, stored in the res field inherited from the base
        // activity.
        res = R.layout.activity_addmeway;
    }

    @Override
    public void initView() {
        // This must run before the switch fields are touched below, or they would still be null.
        ButterKnife.bind(this);
        // Built once and reused for every toggle, with the popup animation and the dimmed
        // background turned off.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation) //禁用弹窗本身的动画效果
                .hasShadowBg(false) // 去掉半透明背景
                .asLoading("正在加载中");

        tv_bar_title.setText("添加我的方式");
        // A switch starts checked only when its extra is exactly "1". Any other value, such as
        // "0", leaves it unchecked. The other three switches follow the same rule with their own
        // extra keys.
        if (getIntent().getStringExtra("phoneway").equals("1")) {
            phoneAddme.setChecked(true);
        }else {
            phoneAddme.setChecked(false);
        }

        if (getIntent().getStringExtra("usernameeway").equals("1")) {
            usernameAddme.setChecked(true);
        }else {
            usernameAddme.setChecked(false);
        }
        if (getIntent().getStringExtra("profileeway").equals("1")) {
            profileAddme.setChecked(true);
        }else {
            profileAddme.setChecked(false);
        }
        if (getIntent().getStringExtra("secretway").equals("1")) {
            secretAddme.setChecked(true);
        }else {
            secretAddme.setChecked(false);
        }

        // The listeners are attached only after the initial setChecked calls, so setting the state
        // from the intent sends no requests. From here on, every user toggle sends one request.
        phoneAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    postPhoneAddme("1");
                }else {
                    postPhoneAddme("0");
                }
            }
        });
        usernameAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    postUserNameAddme("1");
                }else {
                    postUserNameAddme("0");
                }
            }
        });
        profileAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    postProfileAddme("1");
                }else {
                    postProfileAddme("0");
                }
            }
        });
        secretAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    postSecretAddme("1");
                }else {
                    postSecretAddme("0");
                }
            }
        });


    }

    /*打开和关闭手机号添加我的方式*/
    private void postPhoneAddme(final String type) {
        // Shown before the request starts. The observer below dismisses it on the main thread.
        loadingPopup.show();
        // Sends HeaderConfig.system, the saved "user_signtoken" (an empty string if none is
        // stored) and type. The work runs on an IO thread, and results come back on the main
        // thread so the popup and toasts can be used.
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .posPhoneAddme(HeaderConfig.system,PreferencesUtils.getString(AddMeWayActivity.this, "user_signtoken", ""),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription here lets onDestroy cancel a request that
                        // is still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before the body is parsed, so the popup closes on success, on
                        // a server refusal and on a parse error.
                        loadingPopup.dismiss();
                        try {
                            // Reading the body can throw IOException. That exception is caught
                            // below and shown as a toast.
                            String json_info = new String(responseBody.bytes());
                            Log.e("33", "手机号加好友:" + json_info);
                            JSONObject jsonObject = new JSONObject(json_info);
                            // Compares the string form of "code", so a JSON number 2000 and a JSON
                            // string "2000" both count as success. A missing "code" key throws
                            // JSONException and lands in the catch block.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // Lets other screens that subscribe to RefreshSecretInfo reload
                                // their settings after the server accepts the change.
                                EventBus.getDefault().post(new RefreshSecretInfo());
                                // The toast wording follows the value that was sent: "1" gives the
                                // allow message and anything else gives the refuse message.
                                if (type.equals("1")){
                                    showToastMsg("允许手机号添加我好友成功!");
                                }else {
                                    showToastMsg("拒绝手机号添加我好友成功!");
                                }
                            } else {
                                // Any other code shows the server's "message" text. If that key is
                                // absent, a JSONException is thrown and its text is shown instead.
                                showToastMsg(jsonObject.get("message").toString());
                            }


                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures arrive here instead of onNext, so the popup
                        // must also be dismissed here.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    // Left empty because onNext and onError already do all the handling.
                    @Override
                    public void onComplete() {

                    }
                });
    }
    /*打开和关闭用户账号添加我的方式*/
    private void postUserNameAddme(final String type) {
        // Same flow as postPhoneAddme, but it calls posUserNameAddme and uses its own toast texts.
        loadingPopup.show();
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .posUserNameAddme(HeaderConfig.system,PreferencesUtils.getString(AddMeWayActivity.this, "user_signtoken", ""),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            String json_info = new String(responseBody.bytes());
                            Log.e("33", "阿聊号加好友:" + json_info);
                            JSONObject jsonObject = new JSONObject(json_info);
                            // A success again fires RefreshSecretInfo, so listeners reload
                            // whichever switch changed.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                EventBus.getDefault().post(new RefreshSecretInfo());
                                if (type.equals("1")){
                                    showToastMsg("允许阿聊号添加我好友成功!");
                                }else {
                                    showToastMsg("拒绝阿聊号添加我好友成功!");
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }


                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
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
    /*打开和关闭名片添加我的方式*/
    private void postProfileAddme(final String type) {
        // Same flow as postPhoneAddme, but it calls posProfileAddme.
        loadingPopup.show();
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .posProfileAddme(HeaderConfig.system,PreferencesUtils.getString(AddMeWayActivity.this, "user_signtoken", ""),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            String json_info = new String(responseBody.bytes());
                            Log.e("33", "名片加好友:" + json_info);
                            JSONObject jsonObject = new JSONObject(json_info);
                            // The same string comparison of "code" decides success for this
                            // setting.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                EventBus.getDefault().post(new RefreshSecretInfo());
                                if (type.equals("1")){
                                    showToastMsg("允许名片添加我好友成功!");
                                }else {
                                    showToastMsg("拒绝名片添加我好友成功!");
                                }

                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }


                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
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
    /*打开和关闭口令添加我的方式*/
    private void postSecretAddme(final String type) {
        // Same flow as postPhoneAddme, but it calls posSecretAddme.
        loadingPopup.show();
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .posSecretAddme(HeaderConfig.system,PreferencesUtils.getString(AddMeWayActivity.this, "user_signtoken", ""),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            String json_info = new String(responseBody.bytes());
                            Log.e("33", "口令加好友:" + json_info);
                            JSONObject jsonObject = new JSONObject(json_info);
                            // A non-success code shows the server's message, as in the other three
                            // methods.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                EventBus.getDefault().post(new RefreshSecretInfo());
                                if (type.equals("1")){
                                    showToastMsg("允许口令添加我好友成功!");
                                }else {
                                    showToastMsg("拒绝口令添加我好友成功!");
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }


                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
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
    protected void onDestroy() {
        // Disposes every pending request before the activity goes away, so no callback later
        // touches its popup or toasts. clear, unlike dispose, leaves the container usable.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Left empty because all setup happens in initView.
     */
    @Override
    public void initData() {

    }
}
