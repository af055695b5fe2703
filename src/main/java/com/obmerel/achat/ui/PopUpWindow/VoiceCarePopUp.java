/*
 * Collects an optional remark of up to 15 characters in a centred dialog, then sends a care
 * message carrying a fixed content, target user and voice time. The remark field takes focus and
 * the soft keyboard opens as soon as the dialog is created. A valid send hides the keyboard,
 * closes the dialog and then starts the request, so the reply is handled after the dialog is gone
 * and uses the current activity for dialogs and toasts. A reply code of 2000 resets a cached flag
 * and shows a success toast, 4000 offers to log out, and other codes show the server message.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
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

public class VoiceCarePopUp extends CenterPopupView {

    private Context mContext;
    private String content;
    /**
     * Must have at least one character: only the part after its first character is sent to the
     * server.
     */
    private String userId;
    /**
     * Passed through unchanged as the message's voice time.
     */
    private int voiceTime;

    public VoiceCarePopUp(@NonNull Context context, String content, String userId, int voiceTime) {
        super(context);
        this.mContext = context;
        this.content = content;
        this.userId = userId;
        this.voiceTime = voiceTime;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText sendprofile_reply = findViewById(R.id.sendprofile_reply);
        TextView cancel = findViewById(R.id.sendprofile_cancel);
        TextView send = findViewById(R.id.sendprofile_sure);
        // Focus goes to the remark field before the keyboard is shown, so typing lands in it
        // straight away.
        sendprofile_reply.requestFocus();
        CommonUtils.showSoftInput(mContext);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty remark is allowed and is sent as an empty string, the same way a short
                // remark is.
                if (sendprofile_reply.getText().toString().length() == 0) {
                    sendprofile_reply.clearFocus();
                    CommonUtils.hideSoftInput(mContext, sendprofile_reply);
                    dismiss();
                    postVoiceMessageCare(content, userId, voiceTime, sendprofile_reply.getText().toString());
                } else if (sendprofile_reply.getText().toString().length() > 15) {
                    // The toast needs a live activity and is skipped when none is current.
                    if (AppManager.AppManager.currentActivity() != null) {
                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "备注长度不能超过15个字符");
                    }
                } else {
                    // Focus is cleared and the keyboard hidden before dismiss, so the keyboard
                    // does not stay up over the screen below.
                    sendprofile_reply.clearFocus();
                    CommonUtils.hideSoftInput(mContext, sendprofile_reply);
                    dismiss();
                    postVoiceMessageCare(content, userId, voiceTime, sendprofile_reply.getText().toString());
                }
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }


    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * Posts the message on the IO scheduler and handles the reply on the main thread; there is no
     * retry, and a failure only shows a toast.
     */
    private void postVoiceMessageCare(String content, String userId, int voiceTime, String remark) {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postMessageCareWithTimeAndRemark(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), userId.substring(1, userId.length()),
                        4, content, voiceTime, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String s = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // On success msgcare_cache is set to "0" before the success toast
                                // is shown on the current activity.
                                PreferencesUtils.putString(mContext, "msgcare_cache", "0");
                                CommonUtils.showCustomToast(AppManager.AppManager.currentActivity(), R.layout.dialog_successtip_care);
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(
                                        new XPopupCallback() {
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
                                        }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();
                                        // client_id and last_phone are read before the ACHAT
                                        // preferences are cleared and written back after, so only
                                        // these two survive the logout.
                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        SharedPreferences.Editor editor = mContext.getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                        editor.clear();
                                        editor.apply();
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                        // Login is started before every tracked activity is
                                        // finished, leaving login as the only screen.
                                        mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();
                                    }
                                }, null, true).show();
                            } else {
                                CommonUtils.comToast(mContext, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is only logged, and the user
                            // gets no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures show the exception text with an "error:" prefix.
                        CommonUtils.comToast(mContext, "error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_voicecare;
    }
}
