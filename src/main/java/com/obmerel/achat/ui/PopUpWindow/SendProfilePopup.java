/*
 * Shows a centered confirmation dialog that shares one user's profile card (the "to" user) into a
 * Rong IM conversation whose target is "a" plus userId. On confirm the dialog closes itself. For a
 * PRIVATE conversation it first asks the server through getUserRel whether messaging is allowed;
 * any other conversation type sends straight away. Sending posts a ProfileMsgSend card and then,
 * only when the card succeeds and the reply box is not empty, a second TextMessage with that text.
 * The type field decides which EventBus events are posted and whether a conversation screen is
 * opened, and send errors or server refusals appear as toasts on the current activity.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.FinishChat;
import com.obmerel.achat.event.FinishChatTwo;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.RongMessage.ProfileMsgSend;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SendProfilePopup extends CenterPopupView {
    private Context mContext;
    /**
     * Peer of the conversation: the "a" prefix is added to it to form the Rong target id, and it
     * is sent as targetId to the relation check.
     */
    private String userId;
    private String userAvatar;
    private String userName;
    /**
     * The toUser fields describe the profile being shared and are copied into the ProfileMsgSend
     * card; toUserName also builds the dialog title.
     */
    private String toUserAvatar;
    private String toUserNum;
    private String toUserName;
    private String toUserId;
    /**
     * Caller mode: 1 posts FinishChat before sending and starts the conversation afterwards, 2
     * posts FinishChatTwo after sending, and any other value, including the default 0, does
     * neither.
     */
    private int type = 0;
    /**
     * PRIVATE routes the send through the friendship check in getUserRel; every other type sends
     * directly.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Kept as a field because the send callbacks read its text after the dialog has been
     * dismissed.
     */
    private EditText sendprofile_reply;

    /**
     * All values are stored as given; userAvatar must not be null, because onCreate calls equals
     * on it.
     */
    public SendProfilePopup(@NonNull Context context, String userId, String userAvatar, String userName, String toUserAvatar, String toUserNum, String toUserName, String toUserId, int type, Conversation.ConversationType conversationType) {
        super(context);
        this.mContext = context;
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.toUserAvatar = toUserAvatar;
        this.toUserNum = toUserNum;
        this.toUserName = toUserName;
        this.toUserId = toUserId;
        this.type = type;
        this.conversationType = conversationType;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sendprofile;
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

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SimpleDraweeView sendprofile_avatar = findViewById(R.id.sendprofile_avatar);
        TextView sendprofile_name = findViewById(R.id.sendprofile_name);
        TextView sendprofile_title = findViewById(R.id.sendprofile_title);
        sendprofile_reply = findViewById(R.id.sendprofile_reply);
        TextView sendprofile_cancel = findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = findViewById(R.id.sendprofile_sure);

        // An empty avatar string shows the bundled default head image; any other string is parsed
        // as a URI and loaded by the Fresco view.
        if (userAvatar.equals("")){
            sendprofile_avatar.setImageResource(R.mipmap.head_achat);
        }else {
            sendprofile_avatar.setImageURI(Uri.parse(userAvatar));
        }

        sendprofile_name.setText(userName);
        // The title is the fixed card label followed by the shared user's name, so a toUserName of
        // "Lee" gives 【个人名片】Lee.
        sendprofile_title.setText("【个人名片】"+toUserName);
        // 取消
        sendprofile_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 发送
        sendprofile_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog before any network work starts, so later
                // results reach the user only as toasts.
                dismiss();
                if (conversationType == Conversation.ConversationType.PRIVATE){ //私信
                    getUserRel();
                }else { //群
                    // FinishChat is posted before the card is sent, so listeners react even if the
                    // send later fails.
                    if (type==1){
                        EventBus.getDefault().post(new FinishChat());
                    }

                    // The card carries the shared user's id, avatar, name and number. In the
                    // sendMessage call the fourth argument is the push notification text and the
                    // push data is null. This block matches the 2000 branch in getUserRel, so a
                    // change here needs the same change there.
                    ProfileMsgSend content = new ProfileMsgSend();
                    Log.e("33","对方id111111111:"+toUserId);
                    content.setToUserId(toUserId); //对方
                    content.setToUserAvatar(toUserAvatar);
                    content.setToUserName(toUserName);
                    content.setToUserNum(toUserNum);
                    //发送
                    RongIM.getInstance().sendMessage(conversationType, "a"+userId, content, "有人发了一张名片给你", null,new RongIMClient.SendMessageCallback() {
                        // The optional reply goes out only after the card is accepted, so the text
                        // always follows the card and is never sent on its own.
                        @Override
                        public void onSuccess(Integer i) {
                            Log.e("33","发送提示消息成功");

                            // The reply is read when this callback runs; an empty string sends
                            // nothing, but text made only of spaces is still sent.
                            if (!sendprofile_reply.getText().toString().equals("")){ //发送描述
                                TextMessage msg;
                                msg = TextMessage.obtain(sendprofile_reply.getText().toString());
                                Message send = Message.obtain("a"+userId, conversationType, msg);
                                // The attach and success callbacks do nothing, so only failures
                                // reach the user.
                                RongIM.getInstance().sendMessage(send, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {

                                    }

                                    @Override
                                    public void onSuccess(Message message) {

                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                        // Failures are matched first by the error's message text,
                                        // then by the numeric value 22406, and any other error
                                        // shows its raw numeric value after the "错误码:" prefix.
                                        // Every toast is skipped when there is no current
                                        // activity.
                                        if (errorCode.getMessage().equals("Socket does not exist")){
                                            if (AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                            }
                                        }else if (errorCode.getValue()==22406){
                                            if (AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                            }
                                        }else{
                                            if (AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                            }
                                        }

                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                            // The same error mapping is used when the card itself fails, and in
                            // that case the reply is never sent.
                            if (errorCode.getMessage().equals("Socket does not exist")){
                                if (AppManager.AppManager.currentActivity()!=null){
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                }
                            }else if (errorCode.getValue()==22406){
                                if (AppManager.AppManager.currentActivity()!=null){
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                }
                            }else{
                                if (AppManager.AppManager.currentActivity()!=null){
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                }
                            }

                        }
                    });

                    // startConversation runs as soon as sendMessage returns, without waiting for
                    // its callback, so the chat opens whether or not the card succeeds.
                    if (type==1) {  // 第一次进入
                        RongIM.getInstance().startConversation(mContext, conversationType, "a" + userId, userName);
                        // 第二次进入
                    }else if (type==2){
                        // FinishChatTwo is posted after the send call, while FinishChat is posted
                        // before it.
                        EventBus.getDefault().post(new FinishChatTwo());
                    }
                }
            }
        });
    }

    // 是否是好友关系
    private void getUserRel(){
        // Checks whether the current user may message userId and, on code 2000, runs the same
        // card-and-reply send as the group path. The stored sign token falls back to jsonString
        // when the preference is absent.
        Msg_Interface request = RetrofitServiceManager.getInstance().create(Msg_Interface.class);
        String jsonString = "";
        String access_token = PreferencesUtils.getString(mContext, "user_signtoken",jsonString);
        String targetId = userId;
        // HeaderConfig.system, the token and userId are passed as the request arguments; the
        // request does not run until subscribe is called below.
        Observable<ResponseBody> observable = request.getUserRel(HeaderConfig.system, access_token, targetId);
        // The request runs on the IO scheduler and results arrive on the main thread, which the
        // toasts, RongIM calls and EventBus posts below depend on.
        observable.subscribeOn(Schedulers.io()).  //发布者执行线程（一般是耗时的操作）
                observeOn(AndroidSchedulers.mainThread()).    //当发送源的线程运行完成后，订阅的线程会被处理
                subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body once and decodes it with the platform
                            // default charset, which is UTF-8 on Android.
                            String jsonContent = new String(responseBody.bytes());
                            Log.e("33", "好友关系1111:" + jsonContent);
                            JSONObject result;
                            result = new JSONObject(jsonContent);
                            // The code is compared as a string, so both a numeric 2000 and the
                            // string "2000" match. A missing code makes get throw a JSONException,
                            // which ends in the catch toast.
                            String code = result.get("code").toString();
                            if ("2000".equals(code)) { //好友关系  可以发消息
                                // From here to the end of this branch the steps match the
                                // non-private path in onCreate: FinishChat for type 1, then the
                                // card, the optional reply, and finally opening or notifying
                                // according to type.
                                if (type==1){
                                    EventBus.getDefault().post(new FinishChat());
                                }

                                ProfileMsgSend content = new ProfileMsgSend();
                                Log.e("33","对方id111111111:"+toUserId);
                                content.setToUserId(toUserId); //对方
                                content.setToUserAvatar(toUserAvatar);
                                content.setToUserName(toUserName);
                                content.setToUserNum(toUserNum);
                                //发送
                                RongIM.getInstance().sendMessage(conversationType, "a"+userId, content, "有人发了一张名片给你", null,new RongIMClient.SendMessageCallback() {
                                    @Override
                                    public void onSuccess(Integer i) {
                                        Log.e("33","发送提示消息成功");

                                        // As in the group path, the reply is sent only after the
                                        // card succeeds and only when the box is not empty.
                                        if (!sendprofile_reply.getText().toString().equals("")){ //发送描述
                                            TextMessage msg;
                                            msg = TextMessage.obtain(sendprofile_reply.getText().toString());
                                            Message send = Message.obtain("a"+userId, conversationType, msg);
                                            RongIM.getInstance().sendMessage(send, null, null, new IRongCallback.ISendMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {

                                                }

                                                @Override
                                                public void onSuccess(Message message) {

                                                }

                                                @Override
                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                if (errorCode.getMessage().equals("Socket does not exist")){
                                                    if (AppManager.AppManager.currentActivity()!=null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                                    }
                                                }else if (errorCode.getValue()==22406){
                                                    if (AppManager.AppManager.currentActivity()!=null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                    }
                                                }else{
                                                    if (AppManager.AppManager.currentActivity()!=null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                    }
                                                }

                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                                        // When the card fails, the same three-way error mapping
                                        // applies and the reply is dropped.
                                        if (errorCode.getMessage().equals("Socket does not exist")){
                                            if (AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                            }
                                        }else if (errorCode.getValue()==22406){
                                            if (AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                            }
                                        }else{
                                            if (AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                            }
                                        }

                                    }
                                });

                                // Runs without waiting for the send result, as in onCreate.
                                if (type==1) {  // 第一次进入
                                    RongIM.getInstance().startConversation(mContext, conversationType, "a" + userId, userName);
                                    // 第二次进入
                                }else if (type==2){
                                    EventBus.getDefault().post(new FinishChatTwo());
                                }

                            } else if ("2002".equals(code)) { //好友请求
                                // Code 2002 asks the user to send a friend verification request
                                // first, and nothing is sent.
                                if (AppManager.AppManager.currentActivity()!=null){
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"对方开启了好友请求，请先发送验证请求");
                                }
                            } else if ("2004".equals(code)) { //消息被拒绝
                                // Code 2004 tells the user the other side refuses their messages,
                                // and nothing is sent.
                                if (AppManager.AppManager.currentActivity()!=null){
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"您的消息被对方拒绝");
                                }
                            } else {
                                // Any other code shows the server's message field. If that field
                                // is missing, get throws and the catch toast shows the exception
                                // instead.
                                if (AppManager.AppManager.currentActivity()!=null){
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),result.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // Failures while reading the body or parsing the JSON show the
                            // exception text as a toast.
                            if (AppManager.AppManager.currentActivity()!=null){
                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),e.toString());
                            }
                        }
                    }
                    // Network failures and errors raised by the Retrofit call arrive here and show
                    // the throwable's text; no card is sent.
                    @Override
                    public void onError(Throwable e) {
                        if (AppManager.AppManager.currentActivity()!=null){
                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

}
