/*
 * Shows the same friend-request dialog as SendFriReqPopup, but for a target given only by userId,
 * groupId and channel. The request type is derived from groupId rather than passed in. onCreate
 * prefills and validates the greeting; addFriReq sends it and turns the server's "code" into
 * toasts, EventBus events or follow-up popups. On every success code it also posts a refreshRepl
 * event carrying the exact text that was sent.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.RefreshFriends;
import com.obmerel.achat.event.autoBeFri;
import com.obmerel.achat.event.refreshRepl;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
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
 * 添加好友 时的弹窗提示
 *
 */
public class SendFriReqPopupAdd extends CenterPopupView {
    private BasePopupView loadingPopup;
    private Context mContext;
    private String userId;
    /**
     * Replaced by the constructor argument. addFriReq calls equals on it, so a null groupId throws
     * when the user confirms.
     */
    private String groupId="0";
    private String channelId="0";

    /**
     * Unlike SendFriReqPopup, this constructor takes no type, shareUserId or nickname. addFriReq
     * derives the type and always uses the postAddFri overload without a shareUserId.
     */
    public SendFriReqPopupAdd(@NonNull Context context,String userId, String groupId,String channel) {
        super(context);
        mContext=context;
        this.userId=userId;
        this.groupId=groupId;
        this.channelId=channel;
    }
    @Override
    protected int getImplLayoutId() {
        // The same layout as SendFriReqPopup, so the three view ids looked up in onCreate must
        // match in both classes.
        return R.layout.dialog_sendfrireq;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //加载
        loadingPopup = new XPopup.Builder(AppManager.AppManager.currentActivity())
                .asLoading("正在加载中");
        //自我介绍
        EditText sendprofile_reply=findViewById(R.id.sendprofile_reply);
        //取消
        TextView sendprofile_cancel=findViewById(R.id.sendprofile_cancel);
        //确定
        TextView sendprofile_sure=findViewById(R.id.sendprofile_sure);
        // The greeting is the 5-character prefix plus the stored nickname. Any nickname longer
        // than 15 characters makes it fail the 20-character check until the user edits it.
        sendprofile_reply.setText("您好,我是"+ PreferencesUtils.getString(mContext,"nick_name",""));
        //将光标置于最后面
        sendprofile_reply.setSelection(sendprofile_reply.getText().toString().length());
        // 点击取消
        sendprofile_cancel.setOnClickListener(v -> dismiss());
        // 点击确定
        sendprofile_sure.setOnClickListener(v -> {
            // The same length rule as SendFriReqPopup: more than 20 UTF-16 units, or empty text,
            // shows a toast and keeps the dialog open.
            if (sendprofile_reply.getText().toString().length() > 20){
                CommonUtils.comToast(mContext,"长度不能大于20个字符哦");
            }else if(sendprofile_reply.getText().toString().length()==0){
                CommonUtils.comToast(mContext,"申请内容不能为空哦");
            }else {
                // The dialog is closed before the request is made, and the entered text is passed
                // to addFriReq as a String.
                dismiss();
                addFriReq(sendprofile_reply.getText().toString());
            }
        });
    }

    //添加好友申请
    private void addFriReq(String contentadd) {
        // The type is "3" unless groupId is anything other than "0". For example, groupId "0"
        // sends "3" and groupId "15" sends "6". Only these two values are ever sent from this
        // class.
        String type="3";
        if (!groupId.equals("0")){
            type="6";
        }
        // The request runs on the IO scheduler and its result is delivered on the main thread for
        // the UI work below.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postAddFri(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken",""),
                        contentadd, userId, type, groupId,channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // No loading popup is dismissed here, and none is shown before the
                        // request, so the user sees no progress indicator while it runs.
                        try {
                            String loginResult = new String(responseBody.bytes());
                            Log.e("33","添加好友:"+loginResult);
                            JSONObject jsonObject=new JSONObject(loginResult);
                            // toString matches the code whether it arrives as a number or a
                            // string. A missing "code" or "message" throws JSONException, which is
                            // caught below and shown as a toast.
                            String loginCode=jsonObject.get("code").toString();
                            // Each success code (2000, 2002 and 2004) first posts a refreshRepl
                            // containing contentadd, so subscribers receive the text exactly as
                            // sent. The toast is shown after the events.
                            if ("2000".equals(loginCode)){
                                refreshRepl repl = new refreshRepl();
                                repl.setContent(contentadd);
                                EventBus.getDefault().post(repl);
                                CommonUtils.comToast(mContext,"好友请求发送成功!");
                            }else if("2002".equals(loginCode)){
                                refreshRepl repl = new refreshRepl();
                                repl.setContent(contentadd);
                                EventBus.getDefault().post(repl);
                                //刷新首页好友圈展示
                                EventBus.getDefault().post(new RefreshFriends());
                                // Only 2002 and 2004 also post RefreshFriends and autoBeFri,
                                // matching the case where the users became friends immediately.
                                EventBus.getDefault().post(new autoBeFri());
                                CommonUtils.comToast(mContext,"添加好友成功!");
                            }else if("2004".equals(loginCode)){
                                refreshRepl repl = new refreshRepl();
                                repl.setContent(contentadd);
                                EventBus.getDefault().post(repl);
                                //刷新首页好友圈展示
                                EventBus.getDefault().post(new RefreshFriends());
                                EventBus.getDefault().post(new autoBeFri());
                                CommonUtils.comToast(mContext,"添加好友成功!");
                            }else if("2003".equals(loginCode)){
                                // The message is used as both title and body. Confirming opens
                                // ProOpenActivity through the constructor's Context, and the
                                // cancel button stays visible.
                                final BasePopupView confirmPopupView = new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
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
                                        }).asConfirm(jsonObject.get("message").toString(),
                                                jsonObject.get("message").toString(),
                                                "取消", "好的",
                                                () -> {
                                                    mContext.startActivity(new Intent(mContext, ProOpenActivity.class));
                                                }, null, false);
                                confirmPopupView.show();
                            }else if ("2011".equals(loginCode)){
                                // The dialog has only a "我知道了" button, because the last argument
                                // hides cancel, and confirming does nothing beyond closing it.
                                final BasePopupView confirmPopupView = new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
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

                                            }

                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                        }).asConfirm("提示",
                                                jsonObject.get("message").toString(),
                                                "取消", "我知道了",
                                                () -> {
                                                }, null, true);
                                confirmPopupView.show();
                            }else if ("2005".equals(loginCode)){
                                // Codes 2005 and 2006 show CustomTipPopup, which cannot be
                                // dismissed by touching outside or pressing back, and it receives
                                // the code as its last argument.
                                if (mContext != null) {
                                    new XPopup.Builder(mContext)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new CustomTipPopup(mContext,jsonObject.get("message").toString(),"专业版当天可无限添加好友",loginCode)).show();
                                }
                            }else if ("2006".equals(loginCode)){
                                if (mContext != null) {
                                    new XPopup.Builder(mContext)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new CustomTipPopup(mContext,jsonObject.get("message").toString(),"专业版当天可无限添加好友",loginCode)).show();
                                }
                            }else {
                                // Unknown codes show the server message. A missing "message" field
                                // falls to the catch, which shows the exception text instead.
                                CommonUtils.comToast(mContext, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            CommonUtils.comToast(mContext, e.toString());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Only a toast is shown on failure. No events are posted, and the
                        // friend-request dialog is already closed.
                        CommonUtils.comToast(mContext, e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
