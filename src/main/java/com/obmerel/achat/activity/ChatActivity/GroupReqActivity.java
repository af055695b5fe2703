/*
 * Shows a group join-verification request and loads its details from the server. setRes names the
 * layout, initView binds the annotated views with ButterKnife, and initData starts one request.
 * The request runs on an IO thread and its result is handled on the main thread, where the reply's
 * "code" selects between no action for "2000", a logout prompt for "4000" and a toast of the
 * server message for anything else. The logout path ends the IM session, clears local preferences
 * except two keys and restarts at the login screen.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.CommonUtils;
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

public class GroupReqActivity extends BaseLogRegActivity {

    /**
     * Filled by ButterKnife.bind in initView, so these are null until it has run.
     */
    @BindView(R.id.groupreq_avatar)
    ImageView groupreqAvatar;
    @BindView(R.id.groupreq_nickname)
    TextView groupreqNickname;
    @BindView(R.id.groupreq_achatnum)
    TextView groupreqAchatnum;
    @BindView(R.id.groupreq_usercontainer)
    RelativeLayout groupreqUsercontainer;
    @BindView(R.id.groupreq_contentone)
    TextView groupreqContentone;
    @BindView(R.id.groupreq_contenttwo)
    TextView groupreqContenttwo;
    @BindView(R.id.groupreq_contentthree)
    TextView groupreqContentthree;
    @BindView(R.id.groupreq_refuse)
    RelativeLayout groupreqRefuse;
    @BindView(R.id.groupreq_agree)
    RelativeLayout groupreqAgree;

    /**
     * Sends the platform header, the stored sign token (empty string when none is saved) and the
     * "friUserId" intent extra; subscribing on Schedulers.io and observing on the main thread lets
     * the callbacks show toasts and popups directly.
     */
    private void getGroupReqDetaill(){
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getGroupReqDetaill(HeaderConfig.system,PreferencesUtils.getString(GroupReqActivity.this,"user_signtoken",""),getIntent().getStringExtra("friUserId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // bytes() reads the whole body into memory and the String uses the
                            // platform default charset; a read failure ends in the IOException
                            // catch below.
                            String json = new String(value.bytes());
                            Log.e("33","获取群聊验证详情信息:"+json);
                            JSONObject jsonObject=new JSONObject(json);

                            // get throws JSONException when "code" is missing; toString makes a
                            // numeric and a string code compare alike, e.g. the number 4000
                            // becomes "4000".
                            String code=jsonObject.get("code").toString();

                            if ("2000".equals(code)){

                            }else {
                                // 4000: the login is no longer valid, offer to log out
                                if ("4000".equals(code)){
                                    // The popup is built on the activity AppManager reports as
                                    // current, which may be a different screen than this one if
                                    // the user has moved on.
                                    new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                                            .asConfirm("提醒", jsonObject.get("message").toString(),"取消", "确定",
                                                    new OnConfirmListener() {
                                                        // Runs only when the user presses the confirm button
                                                        // of the prompt.
                                                        @Override
                                                        public void onConfirm() {
                                                            // The IM session is logged out and disconnected
                                                            // before local data is wiped, so nothing is left
                                                            // connected under the cleared account.
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();
                                                            // Clear stored preferences but keep the client id and last phone
                                                            String clientId=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                            // Both values are read before clear() so they can be
                                                            // written back once the store is emptied.
                                                            String last_phone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                            // clear() removes every key in the "ACHAT"
                                                            // preferences file; apply() commits in memory at
                                                            // once and writes to disk in the background.
                                                            SharedPreferences.Editor editor = getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                            editor.clear();
                                                            editor.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id",clientId);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone",last_phone);
                                                            CommonUtils.disableAccount();
                                                            // The login screen is started first, then
                                                            // finishAllActivity closes the activities AppManager
                                                            // tracks.
                                                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, true)
                                            .show();
                                }else {
                                    // Any code other than "2000" or "4000" shows the server's
                                    // message as a toast.
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // Unreadable bodies and bad JSON are only printed to the log, so the
                            // user sees no feedback for them.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures reach here and are shown as the throwable's
                        // text.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void setRes() {

        // Hands the layout id to the base class through its res field.
        res=R.layout.activity_groupreq;
    }

    @Override
    public void initView() {
        // Binds every @BindView field against this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Starts the detail request.
        getGroupReqDetaill();
    }
}
