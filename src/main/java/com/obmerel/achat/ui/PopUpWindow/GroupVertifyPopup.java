/*
 * Lets the user edit the verification message of the group groupId in a centered dialog prefilled
 * with the current text vertifyName, and saves it to the server. Confirm is accepted only when the
 * text is non-empty, differs from the original and is at most 100 characters; the popup then
 * dismisses itself and postVertifyName sends the request through Retrofit and RxJava. On a "2000"
 * reply it posts a RefreshGroupVertifyMsg with the new text on EventBus and toasts success. On
 * "4000" it offers a re-login that clears stored login data and returns to LoginActivity, and any
 * other code or failure is shown as a toast.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.RefreshGroupVertifyMsg;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置群验证弹窗
 */
public class GroupVertifyPopup extends CenterPopupView {
    private Context mContext;
    private String groupId = "";
    /**
     * The original message shown on open. Both the color check and the confirm check compare
     * against it, so an unchanged text can never be submitted.
     */
    private String vertifyName = "";

    public GroupVertifyPopup(@NonNull Context context,String groupId,String name) {
        super(context);
        this.mContext = context;
        this.groupId = groupId;
        this.vertifyName = name;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_groupvertify;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText groupvertify_content = (EditText) findViewById(R.id.groupvertify_content);
        TextView sendprofile_cancel = (TextView) findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = (TextView) findViewById(R.id.sendprofile_sure);
        // Placing the cursor at the end of the prefilled text lets the user append straight away;
        // for a 10-character message the selection goes to index 10.
        groupvertify_content.setText(vertifyName);
        groupvertify_content.setSelection(groupvertify_content.getText().toString().length());
        groupvertify_content.requestFocus();
        CommonUtils.showSoftInputAdd(mContext,groupvertify_content);
        groupvertify_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The color tracks only whether the text differs from vertifyName. An empty field
                // also differs, so it shows the active color while the click handler still ignores
                // it.
                if(!charSequence.toString().equals(vertifyName)){
                    sendprofile_sure.setTextColor(Color.parseColor("#3F71E7"));
                }else {
                    sendprofile_sure.setTextColor(Color.parseColor("#aaaaaa"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        sendprofile_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
        sendprofile_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both an empty field and an unchanged text do nothing, leaving the dialog open
                // without any message.
                if(!groupvertify_content.getText().toString().equals("") && !groupvertify_content.getText().toString().equals(vertifyName)){
                    // The limit is 100 String.length() units (UTF-16), double the 50 of
                    // GroupVertifyByMemberPopup. A length of 100 is accepted, while 101 is
                    // rejected with a toast if a current activity exists.
                    if(groupvertify_content.getText().toString().length() <= 100){
                        // The dialog closes before the request starts. The request still uses the
                        // mContext and groupId held by this instance, and results surface only as
                        // toasts, events or a new popup.
                        dismiss();
                        postVertifyName(groupvertify_content.getText().toString());
                    }else {
                        if(AppManager.AppManager.currentActivity()!=null){
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0,"最多只能输入100个字符哦");

                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * 提交群验证消息
     */
    private void postVertifyName(String content) {
        // Sends HeaderConfig.system, the sign token from the preferences key user_signtoken (an
        // empty string when absent), groupId and the new text. subscribeOn(io) runs the call off
        // the main thread, and observeOn(mainThread) delivers onNext and onError on the main
        // thread, where the toasts and popups below are created.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postVertifyName(HeaderConfig.system, PreferencesUtils.getString(mContext,"user_signtoken",""),groupId,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body into memory at once, and new String
                            // decodes it with the platform default charset.
                            String json = new  String(responseBody.bytes());
                            Log.e("33", "设置验证消息:"+ json);
                            JSONObject jsonObject = new JSONObject(json);
                            // get(...).toString() accepts the code as either a JSON number or a
                            // string: {"code":2000} and {"code":"2000"} both give "2000". A
                            // missing "code" key throws JSONException, which the catch below turns
                            // into a toast.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Subscribers receive the saved text through setContent on the
                                // event.
                                RefreshGroupVertifyMsg refreshGroupVertifyMsg = new RefreshGroupVertifyMsg();
                                refreshGroupVertifyMsg.setContent(content);
                                EventBus.getDefault().post(refreshGroupVertifyMsg);
                                CommonUtils.comToast(mContext,"验证消息设置成功!");
                            } else if("4000".equals(code)) {
                                //  登录失效，提示重新登录
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onCreated() {

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }

                                    @Override
                                    public void onShow() {

                                    }

                                    // Only onDismiss does anything in this callback, and it only
                                    // logs. onBackPressed returning false leaves back-key handling
                                    // to XPopup.
                                    @Override
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");
                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Pressing confirm in the dialog, which shows the
                                                // server's message, logs out of RongIM and
                                                // disconnects before any local data is wiped.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the
                                                // "ACHAT" preferences are cleared and written back
                                                // afterwards, so these two values are kept after the
                                                // wipe.
                                                String dev = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                //清除所有登录信息

                                                SharedPreferences.Editor editor = mContext.getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.apply();

                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", dev);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",phone);
                                                //清除配置
                                                CommonUtils.disableAccount();
                                                Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                                mContext.startActivity(intent);
                                                //清除所有Activity
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                        .show();

                            } else {
                                //  请求失败
                                CommonUtils.comToast(mContext,jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse and read failures are shown raw through e.toString(), for
                            // example the JSONException text for a missing key.
                            CommonUtils.comToast(mContext, e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(mContext, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
