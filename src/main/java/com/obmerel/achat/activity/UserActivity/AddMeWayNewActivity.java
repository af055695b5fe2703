/*
 * Shows six switches, each turning one way for others to add the user as a friend on or off, and
 * sends every flip to the server straight away. initView sets each switch from a string extra of
 * the starting Intent, where "1" means on, and only then attaches the listeners, so the initial
 * state sends no request. Each listener passes "1" or "0" to its own post method. That method
 * calls one UserInfo_Interface endpoint on an IO thread and handles the reply on the main thread.
 * A reply whose code is "2000" posts a RefreshSecretInfoAdd event and shows a toast. Any other
 * code, a read or parse failure, or a stream error puts the switch back with its listener briefly
 * swapped for a no-op, so the rollback sends no request of its own.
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
import com.obmerel.achat.event.RefreshSecretInfoAdd;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the setRes, initView and initData hooks of BaseLogRegActivity and uses the base
 * class's res, tv_bar_title and showToastMsg members; the six switches below all share one loading
 * popup.
 */
public class AddMeWayNewActivity extends BaseLogRegActivity
{
    // 手机号添加我的方式
    @BindView(R.id.phone_addme)
    Switch phoneAddme;
    /**
     * Switch set from the "usernameeway" extra and sent through postUserNameAddme; like the other
     * five, it sends a request whenever its checked state changes once initView has attached its
     * listener.
     */
    @BindView(R.id.username_addme)
    Switch usernameAddme;
    // 名片添加我的方式
    @BindView(R.id.profile_addme)
    Switch profileAddme;
    // 口令添加我的方式
    @BindView(R.id.secret_addme)
    Switch secretAddme;
    // 群聊添加我的方式
    @BindView(R.id.group_addme)
    Switch groupAddme;
    // 二维码添加我的方式
    @BindView(R.id.qrcode_addme)
    Switch qrcodeAddme;

    /**
     * Built once in initView and shared by all six post methods. Each method shows it before its
     * request and dismisses it at the start of onNext or onError, so no post method may run before
     * initView.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        // Layout handed to the base class through its res field; the six switch ids bound above
        // must exist in this layout, or ButterKnife.bind fails for the missing required view.
        res=R.layout.activity_addmewaynew;
    }
    @Override
    public void initView() {

        // Fills the @BindView fields; it has to run before any switch is touched below, because
        // until then every switch field is null.
        ButterKnife.bind(this);

        // One loading popup with no animation and no shadow background, reused for every request
        // rather than built per call.
        loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(false)
                .asLoading("正在加载中");
        tv_bar_title.setText("添加我的方式");

        // Each extra must be present: getStringExtra returns null for a missing key, and calling
        // equals on null throws. Only the exact string "1" checks the switch; "0", "true" or any
        // other value leaves it off.
        if (getIntent().getStringExtra("phoneway").equals("1"))
        {
            phoneAddme.setChecked(true);
        } else
        {
            phoneAddme.setChecked(false);
        }

        // The key is read exactly as "usernameeway"; an Intent that stores this value under any
        // other key makes this call return null and throw at equals.
        if (getIntent().getStringExtra("usernameeway").equals("1"))
        {
            usernameAddme.setChecked(true);
        } else
        {
            usernameAddme.setChecked(false);
        }

        // Same "1"-means-on rule for the profile switch, read from the "profileeway" key.
        if (getIntent().getStringExtra("profileeway").equals("1"))
        {
            profileAddme.setChecked(true);
        } else
        {
            profileAddme.setChecked(false);
        }

        // Same rule for the secret switch, read from "secretway".
        if (getIntent().getStringExtra("secretway").equals("1"))
        {
            secretAddme.setChecked(true);
        } else
        {
            secretAddme.setChecked(false);
        }

        // Same rule for the group switch, read from "groupway".
        if (getIntent().getStringExtra("groupway").equals("1"))
        {
            groupAddme.setChecked(true);
        } else
        {
            groupAddme.setChecked(false);
        }

        // The QR switch is read from "qrcodeway"; the "isopen_qrcode" preference that
        // postQrcodeAddme writes on success is not consulted here.
        if (getIntent().getStringExtra("qrcodeway").equals("1"))
        {
            qrcodeAddme.setChecked(true);
        } else
        {
            qrcodeAddme.setChecked(false);
        }



        // Listeners are attached only after all six setChecked calls above, because setChecked
        // notifies the current listener when the state changes. Attaching them first would send
        // one request for each switch that opened in the on position.
        phoneAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Maps the new state to the server flag: on sends "1", off sends "0". This fires
                // on every change, whether from a tap or from a setChecked call, which is why the
                // rollback code in postPhoneAddme swaps this listener out before calling
                // setChecked.
                if (isChecked)
                {
                    postPhoneAddme("1");
                }
                else
                {
                    postPhoneAddme("0");
                }

            }
        });

        // Same on/off to "1"/"0" mapping, sending the username switch through postUserNameAddme.
        usernameAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    postUserNameAddme("1");
                }
                else
                {
                    postUserNameAddme("0");
                }

            }
        });

        // Same mapping for the profile switch, through postProfileAddme.
        profileAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    postProfileAddme("1");
                }
                else
                {
                    postProfileAddme("0");
                }

            }
        });

        // Same mapping for the secret switch, through postSecretAddme.
        secretAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    postSecretAddme("1");
                }
                else
                {
                    postSecretAddme("0");
                }

            }
        });

        // Same mapping for the group switch, through postGroupAddme.
        groupAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    postGroupAddme("1");
                }
                else
                {
                    postGroupAddme("0");
                }

            }
        });

        // Same mapping for the QR switch, through postQrcodeAddme, whose success path also updates
        // a stored preference.
        qrcodeAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    postQrcodeAddme("1");
                }
                else
                {
                    postQrcodeAddme("0");
                }

            }
        });
    }

    /**
     * Nothing to load here, because all initial switch states come from the Intent extras read in
     * initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Sends the phone switch state and then reconciles the switch with the outcome. isaddme is "1"
     * or "0" from the listener; the later checks compare only against "1", so any other value
     * would be treated like "0" when choosing the rollback state.
     */
    private void postPhoneAddme(String isaddme)
    {
        // Shown on the main thread before the request starts; onNext and onError each dismiss it
        // as their first step.
        loadingPopup.show();
        // Takes the endpoint from the shared Retrofit manager and passes HeaderConfig.system, the
        // stored "user_signtoken" preference (an empty string when none is stored) and the flag.
        // subscribeOn(Schedulers.io()) keeps the call off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) brings the reply back so the handlers below
        // may touch the views.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .posPhoneAddme(HeaderConfig.system
                        , PreferencesUtils.getString(AddMeWayNewActivity.this,"user_signtoken",""), isaddme)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // The Disposable is not kept, so the request runs until it either returns or
                    // fails.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Runs on the main thread with the reply body; whether the change was accepted
                    // is decided from the JSON code, not from this callback being reached.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before anything can throw, so the popup also closes when the
                        // catch below is taken.
                        loadingPopup.dismiss();
                        String result = null;
                        try
                        {
                            // Reads the whole body into memory and decodes it with the platform
                            // default charset; bytes() can throw IOException, which lands in the
                            // catch and rolls the switch back.
                            result = new String(responseBody.bytes());
                            Log.e("33","手机号加好友:"+result);
                            // Throws JSONException when the text is not a JSON object, which also
                            // ends in the catch.
                            JSONObject jsontoken = new JSONObject(result);
                            // get throws JSONException if "code" is absent. Comparing through
                            // toString accepts a numeric or a string code: {"code":2000} parses to
                            // the Integer 2000, whose toString is "2000", so it succeeds just like
                            // {"code":"2000"}.
                            if ("2000".equals(jsontoken.get("code").toString()))
                            {
                                // Tells any EventBus subscriber that the add-me settings changed;
                                // it is posted only here, so rejected or failed requests send no
                                // event.
                                EventBus.getDefault().post(new RefreshSecretInfoAdd());
                                // The switch already shows the new state from the tap, so success
                                // only needs a toast chosen by the requested flag.
                                if (isaddme.equals("1"))
                                {
                                    showToastMsg("允许手机号添加我好友成功!");
                                }
                                else
                                {
                                    showToastMsg("拒绝手机号添加我好友成功!");
                                }
                            }
                            else
                            {
                                // Shows the server's own message. If "message" is missing, get
                                // throws, the rollback below is skipped, and the catch performs
                                // the same rollback instead.
                                showToastMsg(jsontoken.get("message").toString());
                                // A do-nothing listener goes in before setChecked, because
                                // setChecked notifies whatever listener is attached. Without this
                                // swap, rolling back a refused "1" would call postPhoneAddme("0")
                                // and send the opposite request.
                                phoneAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                    }
                                });
                                // Restores the state from before the tap: a "1" request came from
                                // switching on, so the switch goes back off, and a "0" request
                                // puts it back on.
                                if (isaddme.equals("1"))
                                {
                                    phoneAddme.setChecked(false);
                                }
                                else
                                {
                                    phoneAddme.setChecked(true);
                                }
                                // Reattaches a listener that behaves like the one from initView,
                                // so later taps send requests again; it must come after
                                // setChecked, or the rollback itself would fire it.
                                phoneAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked)
                                        {
                                            postPhoneAddme("1");
                                        }
                                        else
                                        {
                                            postPhoneAddme("0");
                                        }

                                    }
                                });
                            }
                        }
                        catch (JSONException | IOException e)
                        {
                            // A body that cannot be read or parsed counts as a failure and is
                            // rolled back the same way, but without a toast.
                            phoneAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                }
                            });
                            // The rollback uses the flag captured by this call, not the switch's
                            // current state. For example, after a quick on ("1") then off ("0"), a
                            // failed "1" sets false, which is already shown, so nothing changes.
                            if (isaddme.equals("1"))
                            {
                                phoneAddme.setChecked(false);
                            }
                            else
                            {
                                phoneAddme.setChecked(true);
                            }
                            // Same real listener restored, so the phone switch keeps sending
                            // requests after a failed parse.
                            phoneAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked)
                                    {
                                        postPhoneAddme("1");
                                    }
                                    else
                                    {
                                        postPhoneAddme("0");
                                    }

                                }
                            });
                        }
                    }

                    // Errors from the request stream arrive here on the main thread.
                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        // Shows the throwable's toString, which includes its class name and
                        // message, rather than a prepared text.
                        showToastMsg(e.toString());
                        // Same listener swap as in onNext, so the rollback below does not start a
                        // new request.
                        phoneAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                            }
                        });
                        // Puts the switch back to the state it had before this request's tap.
                        if (isaddme.equals("1"))
                        {
                            phoneAddme.setChecked(false);
                        }
                        else
                        {
                            phoneAddme.setChecked(true);
                        }
                        // The working listener returns only after the switch shows its old state.
                        phoneAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked)
                                {
                                    postPhoneAddme("1");
                                }
                                else
                                {
                                    postPhoneAddme("0");
                                }

                            }
                        });
                    }

                    // Nothing is left to do, because onNext or onError has already dismissed the
                    // popup and settled the switch.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same request-and-rollback flow as postPhoneAddme, but for usernameAddme through the
     * posUserNameAddme endpoint; only the endpoint, log label, toasts and switch differ.
     */
    private void postUserNameAddme(String isaddme)
    {
        // Shared popup; a second toggle before this reply arrives calls show again on the same
        // popup and starts a second request.
        loadingPopup.show();
        // Same arguments as the phone request: HeaderConfig.system, the stored sign token or "",
        // and the "1"/"0" flag.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .posUserNameAddme(HeaderConfig.system
                        , PreferencesUtils.getString(AddMeWayNewActivity.this,"user_signtoken",""), isaddme)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Closed before parsing, so a parse failure leaves no popup on screen.
                        loadingPopup.dismiss();
                        String result = null;
                        try
                        {
                            // bytes() consumes the body; an IOException here goes to the catch and
                            // rolls back the username switch.
                            result = new String(responseBody.bytes());
                            Log.e("33","阿聊号加好友:"+result);
                            JSONObject jsontoken = new JSONObject(result);
                            // Only the code "2000" in string form counts as success; any other
                            // value, for example 4001, takes the rollback branch.
                            if ("2000".equals(jsontoken.get("code").toString()))
                            {
                                // Posted only when the server accepts the change, so subscribers
                                // never hear about rolled-back ones.
                                EventBus.getDefault().post(new RefreshSecretInfoAdd());
                                if (isaddme.equals("1"))
                                {
                                    showToastMsg("允许阿聊号添加我好友成功!");
                                }
                                else
                                {
                                    showToastMsg("拒绝阿聊号添加我好友成功!");
                                }
                            }
                            else
                            {
                                // A missing "message" key throws here and moves the rollback to
                                // the catch block.
                                showToastMsg(jsontoken.get("message").toString());
                                // No-op listener first, so the setChecked that follows does not
                                // call postUserNameAddme again.
                                usernameAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                    }
                                });
                                // A refused "1" turns the switch off again, and a refused "0"
                                // turns it back on.
                                if (isaddme.equals("1"))
                                {
                                    usernameAddme.setChecked(false);
                                }
                                else
                                {
                                    usernameAddme.setChecked(true);
                                }
                                // Real listener restored last, after the switch shows its old
                                // state.
                                usernameAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked)
                                        {
                                            postUserNameAddme("1");
                                        }
                                        else
                                        {
                                            postUserNameAddme("0");
                                        }

                                    }
                                });
                            }
                        }
                        catch (JSONException | IOException e)
                        {
                            // Read or parse failure: the same silent rollback as the non-2000
                            // branch, with no message shown.
                            usernameAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                }
                            });
                            if (isaddme.equals("1"))
                            {
                                usernameAddme.setChecked(false);
                            }
                            else
                            {
                                usernameAddme.setChecked(true);
                            }
                            usernameAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked)
                                    {
                                        postUserNameAddme("1");
                                    }
                                    else
                                    {
                                        postUserNameAddme("0");
                                    }

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissed first so the popup never outlives a failed request.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                        // Listener silenced before the state is reverted.
                        usernameAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                            }
                        });
                        if (isaddme.equals("1"))
                        {
                            usernameAddme.setChecked(false);
                        }
                        else
                        {
                            usernameAddme.setChecked(true);
                        }
                        // Listener restored with the same "1"/"0" mapping as in initView.
                        usernameAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked)
                                {
                                    postUserNameAddme("1");
                                }
                                else
                                {
                                    postUserNameAddme("0");
                                }

                            }
                        });
                    }

                    // No work remains once onNext has run.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow for profileAddme through posProfileAddme: show the popup, send the flag, keep the
     * new state on code "2000", and revert it on anything else.
     */
    private void postProfileAddme(String isaddme)
    {
        // Shown before subscribing, so it is already visible while the request runs on the IO
        // thread.
        loadingPopup.show();
        // The token is read from preferences on each call, so a token stored after this screen
        // opened is still used.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .posProfileAddme(HeaderConfig.system
                        , PreferencesUtils.getString(AddMeWayNewActivity.this,"user_signtoken",""), isaddme)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // First step of onNext, so no path through the parsing below leaves the
                        // popup showing.
                        loadingPopup.dismiss();
                        String result = null;
                        try
                        {
                            // The body is read exactly once here; reading it again would find
                            // nothing left.
                            result = new String(responseBody.bytes());
                            Log.e("33","名片加好友:"+result);
                            JSONObject jsontoken = new JSONObject(result);
                            // The numeric 2000 and the string "2000" both match here, because the
                            // value is compared through toString.
                            if ("2000".equals(jsontoken.get("code").toString()))
                            {
                                // Success event for other screens, sent before the toast.
                                EventBus.getDefault().post(new RefreshSecretInfoAdd());
                                if (isaddme.equals("1"))
                                {
                                    showToastMsg("允许名片添加我好友成功!");
                                }
                                else
                                {
                                    showToastMsg("拒绝名片添加我好友成功!");
                                }
                            }
                            else
                            {
                                // The server's text is shown as given; if the key is missing, the
                                // catch rolls the switch back instead.
                                showToastMsg(jsontoken.get("message").toString());
                                // Silences the profile switch so the revert below does not send
                                // postProfileAddme with the opposite flag.
                                profileAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                    }
                                });
                                // Reverts to the pre-tap state chosen from the requested flag.
                                if (isaddme.equals("1"))
                                {
                                    profileAddme.setChecked(false);
                                }
                                else
                                {
                                    profileAddme.setChecked(true);
                                }
                                // Restores the listener that sends "1" when on and "0" when off.
                                profileAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked)
                                        {
                                            postProfileAddme("1");
                                        }
                                        else
                                        {
                                            postProfileAddme("0");
                                        }

                                    }
                                });
                            }
                        }
                        catch (JSONException | IOException e)
                        {
                            // Unreadable or non-JSON replies revert the profile switch without a
                            // toast.
                            profileAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                }
                            });
                            if (isaddme.equals("1"))
                            {
                                profileAddme.setChecked(false);
                            }
                            else
                            {
                                profileAddme.setChecked(true);
                            }
                            // The listener comes back after the revert so only user changes send
                            // requests.
                            profileAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked)
                                    {
                                        postProfileAddme("1");
                                    }
                                    else
                                    {
                                        postProfileAddme("0");
                                    }

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Popup closed before the error toast so the message is not hidden behind
                        // it.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                        // Same no-op swap used by every rollback in this class.
                        profileAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                            }
                        });
                        if (isaddme.equals("1"))
                        {
                            profileAddme.setChecked(false);
                        }
                        else
                        {
                            profileAddme.setChecked(true);
                        }
                        // Listener restored after the switch is back to its earlier state.
                        profileAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked)
                                {
                                    postProfileAddme("1");
                                }
                                else
                                {
                                    postProfileAddme("0");
                                }

                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow for secretAddme through posSecretAddme; a rejected change is undone on the switch,
     * and only an accepted one posts RefreshSecretInfoAdd.
     */
    private void postSecretAddme(String isaddme)
    {
        loadingPopup.show();
        // Runs the network call on Schedulers.io() and delivers the reply on the main thread so
        // the secret switch can be updated directly.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .posSecretAddme(HeaderConfig.system
                        , PreferencesUtils.getString(AddMeWayNewActivity.this,"user_signtoken",""), isaddme)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Closed before any step that might throw.
                        loadingPopup.dismiss();
                        String result = null;
                        try
                        {
                            result = new String(responseBody.bytes());
                            Log.e("33","口令加好友:"+result);
                            JSONObject jsontoken = new JSONObject(result);
                            // Any code other than "2000", or a missing "code" key, leaves the
                            // switch reverted by one of the branches below.
                            if ("2000".equals(jsontoken.get("code").toString()))
                            {
                                // Event only for an accepted change.
                                EventBus.getDefault().post(new RefreshSecretInfoAdd());
                                if (isaddme.equals("1"))
                                {
                                    showToastMsg("允许口令添加我好友成功!");
                                }
                                else
                                {
                                    showToastMsg("拒绝口令添加我好友成功!");
                                }
                            }
                            else
                            {
                                showToastMsg(jsontoken.get("message").toString());
                                // Without this no-op, the setChecked below would call
                                // postSecretAddme and send the opposite flag.
                                secretAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                    }
                                });
                                // Opposite of the requested flag, which is the state the switch
                                // had before the tap.
                                if (isaddme.equals("1"))
                                {
                                    secretAddme.setChecked(false);
                                }
                                else
                                {
                                    secretAddme.setChecked(true);
                                }
                                // Real listener back in place for later taps.
                                secretAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked)
                                        {
                                            postSecretAddme("1");
                                        }
                                        else
                                        {
                                            postSecretAddme("0");
                                        }

                                    }
                                });
                            }
                        }
                        catch (JSONException | IOException e)
                        {
                            // Parse or read failure takes the same silent revert.
                            secretAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                }
                            });
                            if (isaddme.equals("1"))
                            {
                                secretAddme.setChecked(false);
                            }
                            else
                            {
                                secretAddme.setChecked(true);
                            }
                            secretAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked)
                                    {
                                        postSecretAddme("1");
                                    }
                                    else
                                    {
                                        postSecretAddme("0");
                                    }

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Popup dismissed, then the error text shown, then the switch reverted.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                        secretAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                            }
                        });
                        if (isaddme.equals("1"))
                        {
                            secretAddme.setChecked(false);
                        }
                        else
                        {
                            secretAddme.setChecked(true);
                        }
                        // Listener restored only after setChecked, so the revert itself stays
                        // silent.
                        secretAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked)
                                {
                                    postSecretAddme("1");
                                }
                                else
                                {
                                    postSecretAddme("0");
                                }

                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow for groupAddme through posGroupAddme, with group-specific log label and toasts.
     */
    private void postGroupAddme(String isaddme)
    {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .posGroupAddme(HeaderConfig.system
                        , PreferencesUtils.getString(AddMeWayNewActivity.this,"user_signtoken",""), isaddme)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed at the top so every outcome below closes the popup.
                        loadingPopup.dismiss();
                        String result = null;
                        try
                        {
                            result = new String(responseBody.bytes());
                            Log.e("33","群聊加好友:"+result);
                            JSONObject jsontoken = new JSONObject(result);
                            // Success only for the code "2000"; numeric or string form both match.
                            if ("2000".equals(jsontoken.get("code").toString()))
                            {
                                EventBus.getDefault().post(new RefreshSecretInfoAdd());
                                if (isaddme.equals("1"))
                                {
                                    showToastMsg("允许群聊添加我好友成功!");
                                }
                                else
                                {
                                    showToastMsg("拒绝群聊添加我好友成功!");
                                }
                            }
                            else
                            {
                                // Shows the server's explanation for the refusal before reverting
                                // the switch.
                                showToastMsg(jsontoken.get("message").toString());
                                // Listener swapped out so the revert does not loop back into
                                // postGroupAddme.
                                groupAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                    }
                                });
                                // Requested "1" reverts to off; requested "0" reverts to on.
                                if (isaddme.equals("1"))
                                {
                                    groupAddme.setChecked(false);
                                }
                                else
                                {
                                    groupAddme.setChecked(true);
                                }
                                // The working listener returns last.
                                groupAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked)
                                        {
                                            postGroupAddme("1");
                                        }
                                        else
                                        {
                                            postGroupAddme("0");
                                        }

                                    }
                                });
                            }
                        }
                        catch (JSONException | IOException e)
                        {
                            // Read or parse failure reverts the switch the same way, without a
                            // toast.
                            groupAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                }
                            });
                            if (isaddme.equals("1"))
                            {
                                groupAddme.setChecked(false);
                            }
                            else
                            {
                                groupAddme.setChecked(true);
                            }
                            groupAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked)
                                    {
                                        postGroupAddme("1");
                                    }
                                    else
                                    {
                                        postGroupAddme("0");
                                    }

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Popup closed first on stream errors too.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                        // Silent revert, as in every other failure path.
                        groupAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                            }
                        });
                        if (isaddme.equals("1"))
                        {
                            groupAddme.setChecked(false);
                        }
                        else
                        {
                            groupAddme.setChecked(true);
                        }
                        // Listener reattached so the group switch keeps sending requests.
                        groupAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked)
                                {
                                    postGroupAddme("1");
                                }
                                else
                                {
                                    postGroupAddme("0");
                                }

                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Like the other five, except that success also stores the new state under the "isopen_qrcode"
     * preference; that value is written only when the server accepts the change and stays
     * unchanged on every failure path.
     */
    private void postQrcodeAddme(String isaddme)
    {
        loadingPopup.show();
        // Same three arguments as the other endpoints, sent to posQrcodeAddme.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .posQrcodeAddme(HeaderConfig.system
                        , PreferencesUtils.getString(AddMeWayNewActivity.this,"user_signtoken",""), isaddme)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Closed before parsing, matching the other handlers.
                        loadingPopup.dismiss();
                        String result = null;
                        try
                        {
                            result = new String(responseBody.bytes());
                            Log.e("33","二维码加好友:"+result);
                            JSONObject jsontoken = new JSONObject(result);
                            // Code "2000" as a string or number means accepted; anything else
                            // reverts the QR switch.
                            if ("2000".equals(jsontoken.get("code").toString()))
                            {
                                EventBus.getDefault().post(new RefreshSecretInfoAdd());
                                if (isaddme.equals("1"))
                                {
                                    // Stores "1", the same flag just sent, and only after the
                                    // server accepted it.
                                    PreferencesUtils.putString(AddMeWayNewActivity.this,"isopen_qrcode","1");
                                    showToastMsg("允许二维码添加我好友成功!");
                                }
                                else
                                {
                                    // Stores "0" when disabling the QR way is accepted.
                                    PreferencesUtils.putString(AddMeWayNewActivity.this,"isopen_qrcode","0");
                                    showToastMsg("拒绝二维码添加我好友成功!");
                                }
                            }
                            else
                            {
                                showToastMsg(jsontoken.get("message").toString());
                                // The QR switch is silenced before the revert so no second request
                                // is sent.
                                qrcodeAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                    }
                                });
                                // Reverts to the state before the tap; the "isopen_qrcode"
                                // preference is not touched on this path.
                                if (isaddme.equals("1"))
                                {
                                    qrcodeAddme.setChecked(false);
                                }
                                else
                                {
                                    qrcodeAddme.setChecked(true);
                                }
                                // Real listener back, so later taps reach postQrcodeAddme again.
                                qrcodeAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked)
                                        {
                                            postQrcodeAddme("1");
                                        }
                                        else
                                        {
                                            postQrcodeAddme("0");
                                        }

                                    }
                                });
                            }
                        }
                        catch (JSONException | IOException e)
                        {
                            // A read or parse failure reverts the switch silently and leaves the
                            // preference as it was.
                            qrcodeAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                }
                            });
                            if (isaddme.equals("1"))
                            {
                                qrcodeAddme.setChecked(false);
                            }
                            else
                            {
                                qrcodeAddme.setChecked(true);
                            }
                            qrcodeAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked)
                                    {
                                        postQrcodeAddme("1");
                                    }
                                    else
                                    {
                                        postQrcodeAddme("0");
                                    }

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Popup dismissed first, then the error text shown.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                        // No-op listener so the revert below stays local to the switch.
                        qrcodeAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                            }
                        });
                        if (isaddme.equals("1"))
                        {
                            qrcodeAddme.setChecked(false);
                        }
                        else
                        {
                            qrcodeAddme.setChecked(true);
                        }
                        // The listener is restored after the switch shows its earlier state again.
                        qrcodeAddme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked)
                                {
                                    postQrcodeAddme("1");
                                }
                                else
                                {
                                    postQrcodeAddme("0");
                                }

                            }
                        });
                    }

                    // onNext or onError has already handled the popup, the switch and the
                    // preference.
                    @Override
                    public void onComplete() {

                    }
                });

    }
}
