/*
 * Shows three switches for a group's red-packet options, seeded from int extras of the launching
 * intent, and sends each toggle to the server as 1 (on) or 0 (off) together with the intent's
 * groupId. Each switch has its own request method, and all three methods follow the same flow:
 * show the shared loading popup, post on an IO thread, then handle the reply on the main thread. A
 * reply whose "code" is "2000" posts a RefreshRedPackSetting event carrying only the changed
 * value. Any other code, an unreadable or malformed body, or a request error puts the switch back
 * where it was. Every revert swaps in an empty listener first, so restoring the switch sends no
 * new request, and then reattaches the real listener.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.RefreshRedPackSetting;
import com.obmerel.achat.http.Group_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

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
 * Fills in the setRes, initView and initData hooks of BaseLogRegActivity and uses its res,
 * tv_bar_title and showToastMsg members.
 */
public class RedPacketSettingActivity extends BaseLogRegActivity {


    /**
     * Mirrors the redMsgOpen setting. Its toggles go to postSetRedNotiftySee, and that method is
     * also the only place that reverts it.
     */
    @BindView(R.id.allsee_switch)
    Switch allseeSwitch;
    /**
     * Mirrors the redAmountOpen setting. Its toggles go to postSetRedAmountSee, which also reverts
     * it on failure.
     */
    @BindView(R.id.public_switch)
    Switch publicSwitch;
    /**
     * Mirrors the prohibitNormalSend setting. Its toggles go to postSetRedBeForbidden, which also
     * reverts it on failure.
     */
    @BindView(R.id.forbidden_switch)
    Switch forbiddenSwitch;
    /**
     * One loading indicator shared by all three requests: shown when a request starts and
     * dismissed in onNext or onError. The null checks around it let a request still run if it was
     * never built.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        // Layout that must contain allsee_switch, public_switch and forbidden_switch, or the
        // bindings in initView fail.
        res = R.layout.activity_redpacket_setting;
    }

    @Override
    public void initView() {
        // Fills the three Switch fields. This must run before anything below touches them, or they
        // are still null.
        ButterKnife.bind(this);
        tv_bar_title.setText("红包设置");
        // Built once here without animation or a dimmed background, then reused by every request
        // on this screen.
        loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(false).asLoading("正在加载中");

        // Only an extra of exactly 1 turns a switch on. A missing extra defaults to 0, and any
        // other value, such as 2, also leaves it off. All three switches are seeded before any
        // listener is attached, so seeding sends no request.
        if(getIntent().getIntExtra("redMsgOpen",0) == 1){
            allseeSwitch.setChecked(true);
        }else{
            allseeSwitch.setChecked(false);
        }

        // Same rule for the amount setting: only 1 checks publicSwitch.
        if(getIntent().getIntExtra("redAmountOpen",0) == 1){
            publicSwitch.setChecked(true);
        }else{
            publicSwitch.setChecked(false);
        }

        // Same rule for prohibitNormalSend: only 1 checks forbiddenSwitch.
        if(getIntent().getIntExtra("prohibitNormalSend",0) == 1){
            forbiddenSwitch.setChecked(true);
        }else{
            forbiddenSwitch.setChecked(false);
        }


        // Attached only after seeding. Checked maps to 1 and unchecked maps to 0, so turning this
        // switch on calls postSetRedNotiftySee(1).
        allseeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    postSetRedNotiftySee(1);
                }else{
                    postSetRedNotiftySee(0);
                }
            }
        });

        // Same 1/0 mapping for publicSwitch. The same mapping is rebuilt inside
        // postSetRedAmountSee when it reattaches this listener.
        publicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    postSetRedAmountSee(1);
                }else{
                    postSetRedAmountSee(0);
                }
            }
        });

        // Same 1/0 mapping for forbiddenSwitch. The same mapping is rebuilt inside
        // postSetRedBeForbidden when it reattaches this listener.
        forbiddenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    postSetRedBeForbidden(1);
                }else{
                    postSetRedBeForbidden(0);
                }
            }
        });


    }

    /**
     * Nothing to load here; all initial state comes from the intent in initView.
     */
    @Override
    public void initData() {

    }

    /**
     * Sends the new redMsgOpen value for the intent's groupId. type is 1 for on and 0 for off. The
     * callbacks capture the same type to choose which state to restore if the request fails.
     */
    private void postSetRedNotiftySee(final int type){
        if(loadingPopup!=null){
            loadingPopup.show();
        }
        // The request carries HeaderConfig.system, the stored user_signtoken preference (an empty
        // string when absent), groupId and type. It is subscribed on the IO scheduler and observed
        // on the main thread, so the callbacks below can touch the switch and popup directly.
        RetrofitServiceManager.getInstance().create(Group_Interface.class).postSetRedNotiftySee(HeaderConfig.system,
                PreferencesUtils.getString(this,"user_signtoken",""),getIntent().getStringExtra("groupId"),type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing starts, so the popup closes on every reply,
                        // whether it counts as success or failure.
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }

                        try {
                            // Reads the whole body once and decodes it with the platform default
                            // charset before handing it to JSONObject.
                            byte[] bytes = responseBody.bytes();
                            String s = new String(bytes);
                            JSONObject jsonObject = new JSONObject(s);
                            // If the body has no code key, get throws JSONException. That goes to
                            // the catch block and reverts the switch, the same as a rejected
                            // request.
                            String code = jsonObject.get("code").toString();
                            // Compares text, so a numeric 2000 in the JSON also matches, because
                            // toString turns it into "2000". Anything else, such as "4001", takes
                            // the revert branch.
                            if("2000".equals(code)){
                                // The event carries only redMsgOpen, set to the value just sent.
                                // The other two settings are not set on it here.
                                RefreshRedPackSetting refreshRedPackSetting = new RefreshRedPackSetting();
                                refreshRedPackSetting.setRedMsgOpen(type);

                                // Posted only after the server accepts the change, so receivers
                                // never see a value that is about to be rolled back.
                                EventBus.getDefault().post(refreshRedPackSetting);

                                // Success toast. No UI change is needed, because the user already
                                // moved the switch.
                                ToastUtil.showCenterConnerBlackToast(RedPacketSettingActivity.this,1,"设置成功");

                            }else{
                                // Detaches the real listener first. setChecked notifies the
                                // listener when the state changes, so without this step the revert
                                // would send a second request with the opposite value.
                                allseeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    }
                                });
                                // Restores the opposite of what was requested. For example, a
                                // rejected type 1 turns the switch back off, and a rejected type 0
                                // turns it back on.
                                if(type == 1){
                                    allseeSwitch.setChecked(false);
                                }else{
                                    allseeSwitch.setChecked(true);
                                }
                                // Reattaches the same 1/0 listener so later toggles are sent
                                // again.
                                allseeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if(isChecked){
                                            postSetRedNotiftySee(1);
                                        }else{
                                            postSetRedNotiftySee(0);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable body or malformed JSON is treated as a failure and
                            // reverted in the same three steps: detach, restore, reattach.
                            allseeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                }
                            });
                            if(type == 1){
                                allseeSwitch.setChecked(false);
                            }else{
                                allseeSwitch.setChecked(true);
                            }
                            allseeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        postSetRedNotiftySee(1);
                                    }else{
                                        postSetRedNotiftySee(0);
                                    }
                                }
                            });
                        }



                    }

                    // Request error: dismiss the popup, revert the switch without triggering a
                    // request, then report the error.
                    @Override
                    public void onError(Throwable e) {
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        // Empty listener for the duration of the revert, for the same reason as in
                        // onNext.
                        allseeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            }
                        });
                        if(type == 1){
                            allseeSwitch.setChecked(false);
                        }else{
                            allseeSwitch.setChecked(true);
                        }
                        allseeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if(isChecked){
                                    postSetRedNotiftySee(1);
                                }else{
                                    postSetRedNotiftySee(0);
                                }
                            }
                        });

                        // Passes the throwable's toString text, so the message includes the
                        // exception class name as well as its detail.
                        showToastMsg(e.toString());

                    }

                    // Nothing to do; all handling happens in onNext and onError.
                    @Override
                    public void onComplete() {

                    }
                });

    }



    /**
     * Same flow as postSetRedNotiftySee, but for the redAmountOpen value and publicSwitch. type 1
     * asks for on and 0 for off.
     */
    private void postSetRedAmountSee(final int type){
        if(loadingPopup!=null){
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(Group_Interface.class).postSetRedAmountSee(HeaderConfig.system,
                PreferencesUtils.getString(this,"user_signtoken",""),getIntent().getStringExtra("groupId"),type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Closed before parsing so that every reply path leaves the popup
                        // dismissed.
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }

                        try {
                            byte[] bytes = responseBody.bytes();
                            String s = new String(bytes);
                            JSONObject jsonObject = new JSONObject(s);
                            // A body without a code key throws here and ends in the catch block's
                            // revert.
                            String code = jsonObject.get("code").toString();
                            if("2000".equals(code)){
                                RefreshRedPackSetting refreshRedPackSetting = new RefreshRedPackSetting();
                                // Only redAmountOpen is set on this event.
                                refreshRedPackSetting.setRedAmountOpen(type);

                                EventBus.getDefault().post(refreshRedPackSetting);
                                ToastUtil.showCenterConnerBlackToast(RedPacketSettingActivity.this,1,"设置成功");

                            }else{
                                // Detached while reverting so that publicSwitch.setChecked does
                                // not call postSetRedAmountSee again.
                                publicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    }
                                });
                                // A rejected request to turn the switch on (type 1) puts it back
                                // off, and a rejected request to turn it off puts it back on.
                                if(type == 1){
                                    publicSwitch.setChecked(false);
                                }else{
                                    publicSwitch.setChecked(true);
                                }
                                // Restores the normal 1/0 listener once the switch shows its old
                                // state.
                                publicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if(isChecked){
                                            postSetRedAmountSee(1);
                                        }else{
                                            postSetRedAmountSee(0);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException | IOException e) {
                            // A read or parse failure reverts publicSwitch in the same way.
                            publicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                }
                            });
                            if(type == 1){
                                publicSwitch.setChecked(false);
                            }else{
                                publicSwitch.setChecked(true);
                            }
                            publicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        postSetRedAmountSee(1);
                                    }else{
                                        postSetRedAmountSee(0);
                                    }
                                }
                            });
                        }



                    }

                    // Request error: same dismiss, guarded revert and error toast as the other two
                    // methods.
                    @Override
                    public void onError(Throwable e) {
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        publicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            }
                        });
                        if(type == 1){
                            publicSwitch.setChecked(false);
                        }else{
                            publicSwitch.setChecked(true);
                        }
                        publicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if(isChecked){
                                    postSetRedAmountSee(1);
                                }else{
                                    postSetRedAmountSee(0);
                                }
                            }
                        });

                        // Shows the throwable's text after the switch has been restored.
                        showToastMsg(e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Same flow for the prohibitNormalSend value and forbiddenSwitch, with 1 meaning on and 0
     * meaning off.
     */
    private void postSetRedBeForbidden(final int type){
        if(loadingPopup!=null){
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(Group_Interface.class).postSetRedBeForbidden(HeaderConfig.system,
                PreferencesUtils.getString(this,"user_signtoken",""),getIntent().getStringExtra("groupId"),type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Closed before parsing so every reply path leaves the popup dismissed.
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }

                        try {
                            byte[] bytes = responseBody.bytes();
                            String s = new String(bytes);
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.get("code").toString();
                            // Only the text "2000" counts as accepted; any other code reverts
                            // forbiddenSwitch.
                            if("2000".equals(code)){

                                RefreshRedPackSetting refreshRedPackSetting = new RefreshRedPackSetting();
                                // Only prohibitNormalSend is set on this event.
                                refreshRedPackSetting.setProhibitNormalSend(type);

                                EventBus.getDefault().post(refreshRedPackSetting);
                                ToastUtil.showCenterConnerBlackToast(RedPacketSettingActivity.this,1,"设置成功");

                            }else{
                                // An empty listener during the revert keeps setChecked from
                                // posting another request.
                                forbiddenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    }
                                });
                                // Puts back the state from before the toggle, the opposite of
                                // type.
                                if(type == 1){
                                    forbiddenSwitch.setChecked(false);
                                }else{
                                    forbiddenSwitch.setChecked(true);
                                }
                                // Restores the real listener so the next toggle is sent.
                                forbiddenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if(isChecked){
                                            postSetRedBeForbidden(1);
                                        }else{
                                            postSetRedBeForbidden(0);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException | IOException e) {
                            // A read or parse failure reverts forbiddenSwitch the same way.
                            forbiddenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                }
                            });
                            if(type == 1){
                                forbiddenSwitch.setChecked(false);
                            }else{
                                forbiddenSwitch.setChecked(true);
                            }
                            forbiddenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        postSetRedBeForbidden(1);
                                    }else{
                                        postSetRedBeForbidden(0);
                                    }
                                }
                            });
                        }



                    }

                    // Request error: dismiss, guarded revert, then the error toast.
                    @Override
                    public void onError(Throwable e) {
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        forbiddenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            }
                        });
                        if(type == 1){
                            forbiddenSwitch.setChecked(false);
                        }else{
                            forbiddenSwitch.setChecked(true);
                        }
                        forbiddenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if(isChecked){
                                    postSetRedBeForbidden(1);
                                }else{
                                    postSetRedBeForbidden(0);
                                }
                            }
                        });

                        // Shown last, after forbiddenSwitch is back in its earlier state.
                        showToastMsg(e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
