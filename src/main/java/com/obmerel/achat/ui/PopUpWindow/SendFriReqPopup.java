/*
 * Shows a centered dialog where the user edits a short self-introduction and sends it as a friend
 * request, then reacts to the server's reply. onCreate fills the text box with a greeting built
 * from the stored nickname and checks its length on confirm. addFriReq then sends the text
 * together with the constructor's ids. If shareUserId is empty it uses the postAddFri overload
 * without that argument. Both branches handle the JSON reply in the same way: a toast, EventBus
 * refresh events, or a follow-up popup chosen by the "code" field.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.RefreshFriends;
import com.obmerel.achat.event.autoBeFri;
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
public class SendFriReqPopup extends CenterPopupView {
    /**
     * Built in onCreate on whatever activity AppManager reports as current. It is shown when
     * addFriReq starts and dismissed in onNext or onError, so it must exist before the confirm
     * button can be pressed.
     */
    private BasePopupView loadingPopup;
    private Context mContext;
    /**
     * These initial values are always replaced in the constructor, so passing null for any
     * argument leaves the field null rather than falling back to "2" or "0".
     */
    private String type="2";
    /**
     * addFriReq calls equals on this value, so it must not be null. An empty string selects the
     * request overload that omits it.
     */
    private String shareUserId;
    private String userId;
    private String nickname;
    /**
     * Sent unchanged to the server in both request branches, together with channelId.
     */
    private String groupId="0";
    private String channelId="0";

    /**
     * Each argument is stored as given. The values are only read later, when the user confirms and
     * addFriReq builds the request.
     */
    public SendFriReqPopup(@NonNull Context context, String type, String shareUserId, String userId, String nickname, String groupId,String channel) {
        super(context);
        mContext=context;
        this.type=type;
        this.shareUserId=shareUserId;
        this.userId=userId;
        this.nickname=nickname;
        this.groupId=groupId;
        this.channelId=channel;
    }
    @Override
    protected int getImplLayoutId() {
        // The same layout is used by SendFriReqPopupAdd, so both classes depend on the ids
        // sendprofile_reply, sendprofile_cancel and sendprofile_sure existing in it.
        return R.layout.dialog_sendfrireq;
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
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected void onCreate() {
        // The base onCreate runs first so that the layout is inflated and findViewById can find
        // the three views below.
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
        // Prefills "您好,我是" plus the saved nickname, or only the 5-character prefix if none is
        // stored. A nickname of 16 or more characters pushes the text past the 20-character limit
        // checked below, so the user must shorten it before sending.
        sendprofile_reply.setText("您好,我是"+ PreferencesUtils.getString(mContext,"nick_name",""));
        //将光标置于最后面
        sendprofile_reply.setSelection(sendprofile_reply.getText().toString().length());
        // 点击取消
        sendprofile_cancel.setOnClickListener(v -> dismiss());
        // 点击确定
        sendprofile_sure.setOnClickListener(v -> {
            // length() counts UTF-16 units, so each Chinese character counts as 1: "您好,我是Tom" is 8
            // and passes, and 21 units fail. On either failure a toast is shown and the dialog
            // stays open for editing.
            if (sendprofile_reply.getText().toString().length() > 20){
                CommonUtils.comToast(mContext,"长度不能大于20个字符哦");
            }else if(sendprofile_reply.getText().toString().length()==0){
                CommonUtils.comToast(mContext,"申请内容不能为空哦");
            }else {
                // This dialog closes before the request goes out. The loading popup opened by
                // addFriReq is a separate popup on the current activity, so it is not closed along
                // with this one.
                dismiss();
                addFriReq(sendprofile_reply.getText().toString());
            }
        });
    }
    //添加好友申请
    private void addFriReq(String contentadd) {
        // The loading popup covers the request from here until onNext or onError closes it.
        // onComplete does nothing, so a stream that completes without emitting would leave it
        // showing.
        loadingPopup.show();
        // The only difference between the two branches is whether shareUserId is passed to
        // postAddFri. All other arguments and the reply handling are the same.
        if (!shareUserId.equals("")){
            // The call runs on the IO scheduler and its callbacks are delivered on the main
            // thread, which is why onNext can show toasts and popups directly.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .postAddFri(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken",""),
                            contentadd, userId, type, shareUserId,groupId,channelId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // Closed first, so any result dialog opened below is not hidden behind
                            // the loading spinner.
                            loadingPopup.dismiss();
                            try {
                                // bytes() reads the whole body at once. new String decodes it with
                                // the platform default charset, which is UTF-8 on Android.
                                String loginResult = new String(responseBody.bytes());
                                Log.e("33","添加好友:"+loginResult);
                                JSONObject jsonObject=new JSONObject(loginResult);
                                // Calling toString on the raw value gives the same result whether
                                // the server sends a number or a string: 2000 and "2000" both
                                // become "2000". A missing "code" or "message" throws
                                // JSONException, which is caught below and shown to the user as a
                                // toast.
                                String loginCode=jsonObject.get("code").toString();
                                // Codes map to outcomes as follows: 2000 means the request was
                                // sent, and 2002 or 2004 mean the two users are now friends. 2003
                                // offers to open ProOpenActivity and 2011 shows an informational
                                // notice. 2005 and 2006 show CustomTipPopup. Any other code toasts
                                // the server's message.
                                if ("2000".equals(loginCode)){
                                    CommonUtils.comToast(mContext,"好友请求发送成功!");
                                }else if("2002".equals(loginCode)){
                                    CommonUtils.comToast(mContext,"添加好友成功!");
                                    //刷新首页好友圈展示
                                    EventBus.getDefault().post(new RefreshFriends());
                                    // Posted together with RefreshFriends, and only for 2002 and
                                    // 2004. Subscribers elsewhere in the app react to the new
                                    // friendship, while a 2000 reply posts nothing.
                                    EventBus.getDefault().post(new autoBeFri());
                                }else if("2004".equals(loginCode)){
                                    CommonUtils.comToast(mContext,"添加好友成功!");
                                    //刷新首页好友圈展示
                                    EventBus.getDefault().post(new RefreshFriends());
                                    EventBus.getDefault().post(new autoBeFri());
                                }else if("2003".equals(loginCode)){
                                    // The server message is used as both the title and the body.
                                    // Pressing "好的" opens ProOpenActivity, and "取消" has no
                                    // listener, so it only closes the dialog. The last argument,
                                    // false, keeps the cancel button visible.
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
                                                        // Started from the Context passed to this popup's
                                                        // constructor, not from AppManager's current
                                                        // activity, which the dialog itself was built on.
                                                        mContext.startActivity(new Intent(mContext, ProOpenActivity.class));
                                                    }, null, false);
                                    confirmPopupView.show();
                                }else if ("2011".equals(loginCode)){
                                    // This dialog only informs the user: the confirm action is
                                    // empty, and passing true as the last argument hides the
                                    // cancel button, leaving just "我知道了".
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
                                    // Codes 2005 and 2006 get the same popup, which cannot be
                                    // closed by touching outside or pressing back. The code itself
                                    // is passed to CustomTipPopup as its last argument, so that
                                    // class receives which of the two occurred.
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
                                    // An unrecognised code shows the server's message as is. If
                                    // "message" is missing, get throws, and the catch below shows
                                    // the exception text instead.
                                    CommonUtils.comToast(mContext, jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                // e.toString() gives the exception class name and its message, so
                                // this toast shows the raw parse or read error.
                                CommonUtils.comToast(mContext, e.toString());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            // Reached when the request itself fails, for example a network error
                            // or an error status returned through Retrofit. The loading popup is
                            // closed here because onNext never runs in that case.
                            loadingPopup.dismiss();
                            CommonUtils.comToast(mContext, e.toString());
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        }else {
            // This overload has no shareUserId parameter. The code handling below repeats the
            // first branch case for case, so any change to one branch has to be made in the other
            // as well.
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
                            loadingPopup.dismiss();
                            try {
                                String loginResult = new String(responseBody.bytes());
                                Log.e("33","添加好友:"+loginResult);
                                JSONObject jsonObject=new JSONObject(loginResult);
                                // The same code table applies here: 2000 for sent, 2002 or 2004
                                // for friends, and 2003, 2011, 2005, 2006 or any other code as in
                                // the first branch.
                                String loginCode=jsonObject.get("code").toString();
                                if ("2000".equals(loginCode)){
                                    CommonUtils.comToast(mContext,"好友请求发送成功!");
                                }else if("2002".equals(loginCode)){
                                    CommonUtils.comToast(mContext,"添加好友成功!");
                                    //刷新首页好友圈展示
                                    EventBus.getDefault().post(new RefreshFriends());
                                    // As in the first branch, both refresh events are posted only
                                    // when the users became friends immediately.
                                    EventBus.getDefault().post(new autoBeFri());
                                }else if("2004".equals(loginCode)){
                                    CommonUtils.comToast(mContext,"添加好友成功!");
                                    //刷新首页好友圈展示
                                    EventBus.getDefault().post(new RefreshFriends());
                                    EventBus.getDefault().post(new autoBeFri());
                                }else if("2003".equals(loginCode)){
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
                                                        // As in the first branch, this uses the
                                                        // constructor's Context to launch ProOpenActivity.
                                                        mContext.startActivity(new Intent(mContext, ProOpenActivity.class));
                                                    }, null, false);
                                    confirmPopupView.show();
                                }else if ("2011".equals(loginCode)){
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
                                    // The 2005 and 2006 popups are built on mContext, while the
                                    // 2003 and 2011 dialogs use AppManager's current activity.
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
                                    CommonUtils.comToast(mContext, jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                CommonUtils.comToast(mContext, e.toString());
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            // Closes the loading popup on failure too, so the spinner does not
                            // stay on screen after an error.
                            loadingPopup.dismiss();
                            CommonUtils.comToast(mContext, e.toString());
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
