/*
 * Offers a voice call to the user identified by targetId from a bottom sheet. Tapping the call row
 * is refused while the phone is already in a telephony call; otherwise it closes the sheet and
 * asks the server for call credentials, showing a blocking loading popup until the reply arrives.
 * A reply with code 2000 and data opens VoiceCallActivity with the target id, SDK app id, user
 * signature and room id. Any other code, a read or parse failure, or a network error is shown as a
 * toast on the current activity.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.VoiceCallInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.kotlin.activity.VoiceCallActivity;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音通话底部弹窗
 */
public class VoiceCallPopup extends BottomPopupView {
    private String targetId = "";
    private Context mContext;
    private BasePopupView loadingPopup;

    public VoiceCallPopup(Context mContext, String targetId) {
        super(mContext);
        this.mContext = mContext;
        this.targetId = targetId;
    }

    protected void onCreate() {
        super.onCreate();
        // Built once per creation and not dismissible by back press or outside touch, so it stays
        // up until the request finishes in onNext or onError.
        loadingPopup = new XPopup.Builder(mContext).popupAnimation(PopupAnimation.NoAnimation).dismissOnBackPressed(false).dismissOnTouchOutside(false).asLoading("正在加载中");
        LinearLayout voice_callbtn = findViewById(R.id.voice_callbtn);
        TextView upload_cancel = findViewById(R.id.upload_cancel);

        voice_callbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtils.isTelephonyCalling(mContext)){
                    ToastUtil.showCenterConnerBlackToast(mContext,2,"电话通话中,请结束后再拨打");
                }else{
                    // The request is started before dismiss(), and its result handling uses the
                    // current activity and mContext rather than this sheet's views, so it does not
                    // depend on the sheet staying open.
                    justifyUserRel();
                    dismiss();
                }
            }
        });

        upload_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void justifyUserRel() {
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the loading popup and toasts can be touched; the sign token comes from preferences
        // and is empty when none is stored.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getVoiceCallInfo(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), targetId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            String retString = new String(responseBody.bytes());
                            JSONObject jsonObj = new JSONObject(retString);
                            // Only the string form of code is compared, so a numeric 2000 and a
                            // string "2000" both count as success.
                            if ("2000".equals(jsonObj.get("code").toString())) {
                                VoiceCallInfo voiceCallInfo = new Gson().fromJson(retString, VoiceCallInfo.class);
                                // With a success code but null data, nothing is shown, and the
                                // loading popup has already been closed.
                                if(voiceCallInfo.getData()!=null){
                                    mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(), VoiceCallActivity.class).putExtra("userId",targetId).putExtra("sdkAppId",voiceCallInfo.getData().getSDKAppID()).putExtra("userSig",voiceCallInfo.getData().getUserSig()).putExtra("roomId",voiceCallInfo.getData().getRoomId()));
                                    // Transition arguments of 0 open the call screen without an
                                    // animation.
                                    AppManager.AppManager.currentActivity().overridePendingTransition(0, 0);
                                }
                            } else {
                                if (AppManager.AppManager.currentActivity() != null) {
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), jsonObj.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException jsonException) {
                            if (AppManager.AppManager.currentActivity() != null) {
                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), jsonException.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        if (AppManager.AppManager.currentActivity() != null) {
                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    protected int getImplLayoutId() {
        return R.layout.dialog_voicecall;
    }
}
