/*
 * A centred confirmation popup that shows a recipient's avatar and name with a preview of the
 * message held in GlobalBaseValue.message, and on confirm forwards that message to the recipient
 * through RongIM. Recipient ids containing "a" are treated as groups: the GroupDisableCache table
 * in Realm is checked, and if the group is listed a toast is shown and nothing is sent. Other ids
 * go through the server check in getUserRel and are sent as private conversations whose target is
 * "a" plus the id. Every send is a two-step chain: first the shared message content, then, only
 * after that succeeds and the reply box is non-empty, the typed text as a TextMessage. When the
 * chain finishes, FinishFriendsListPage and FinishShareUser are posted on EventBus; failures only
 * raise toasts on the current activity.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupDisableCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.FinishFriendsListPage;
import com.obmerel.achat.event.FinishShareUser;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送内容弹框
 */
public class SendMsgContentPopup extends CenterPopupView {

    /**
     * Used only for the preferences lookup in getUserRel; toasts go to AppManager's current
     * activity instead.
     */
    private Context mContext;
    /**
     * Recipient id as given by the caller. If it contains "a" anywhere it is a group target sent
     * as-is. Otherwise it is a private user whose Rong target is "a" + userId, e.g. "123" becomes
     * "a123", while the server relation check in getUserRel receives the bare "123".
     */
    private String userId;
    /**
     * Bound in onCreate but read much later, inside send callbacks that run after the popup is
     * dismissed, to decide whether a follow-up text message is sent.
     */
    private EditText sendprofile_reply;
    /**
     * Header display values only; the empty defaults are replaced by the constructor arguments.
     */
    private String userAvatar = "";
    private String userName = "";

    /**
     * Only stores the arguments; no views exist yet, so all binding and listener setup happens in
     * onCreate.
     */
    public SendMsgContentPopup(@NonNull Context context,String userId,String userAvatar,String userName) {
        super(context);
        mContext = context;
        this.userId = userId;
        this.userAvatar=userAvatar;
        this.userName=userName;
    }
    /**
     * The popup base class inflates this layout before onCreate, so it must contain every view id
     * looked up there.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sendmsgcontent;
    }

    @Override
    protected int getPopupWidth() {
        // Returning 0 here and for the height leaves sizing to CenterPopupView's defaults rather
        // than forcing a fixed size.
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SimpleDraweeView sendprofile_avatar = (SimpleDraweeView) findViewById(R.id.sendprofile_avatar);
        TextView sendprofile_name = (TextView) findViewById(R.id.sendprofile_name);
        TextView sendprofile_title = (TextView) findViewById(R.id.sendprofile_title);
        sendprofile_reply = (EditText) findViewById(R.id.sendprofile_reply);
        TextView sendprofile_cancel = (TextView) findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = (TextView) findViewById(R.id.sendprofile_sure);
        // SimpleDraweeView loads the avatar from the parsed URI itself, so no image loading code
        // is needed here.
        sendprofile_avatar.setImageURI(Uri.parse(userAvatar));
        sendprofile_name.setText(userName);
        //显示内容
        if (GlobalBaseValue.message != null){
            // Runs only when the shared GlobalBaseValue.message is set. When it is null the title
            // stays as the layout defines it, and neither button gets a click listener, so nothing
            // can be sent from this popup.
            MessageContent messageContent = GlobalBaseValue.message.getContent();
            // Only text and location content put a preview into the title; image messages and any
            // other content type leave the title unchanged.
            if (messageContent instanceof TextMessage) {//文本消息
                TextMessage textMessage = (TextMessage) messageContent;
                sendprofile_title.setText(textMessage.getContent());
            } else if (messageContent instanceof ImageMessage) {//图片消息不显示文字
            } else if (messageContent instanceof LocationMessage) {//位置消息
                sendprofile_title.setText("[位置]");
            }
            sendprofile_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            sendprofile_sure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissed before any database or network work starts, so every later outcome
                    // is reported through toasts on the current activity and EventBus events, not
                    // in this popup.
                    dismiss();
                    // Ids without "a" are private chats. getUserRel checks the relation with the
                    // server and does the sending itself, so this handler returns here. Everything
                    // below runs only for ids containing "a".
                    if (!userId.contains("a")){//如果是私聊
                        getUserRel();
                        return;
                    }
                    // Any exception thrown while opening or querying Realm is caught below. That
                    // path logs it and sends the message without the mute check.
                    try {
                        Realm realm = Realm.getDefaultInstance();
                        if (realm!=null){
                            // Group ids are copied into plain strings because the Realm is closed
                            // before the list is used, and RealmResults cannot be read after
                            // close.
                            List<String> grouptags=new ArrayList<>();
                            try {
                                RealmResults<GroupDisableCache> disableCaches = realm.where(GroupDisableCache.class).findAll();
                                for (int i=0;i<disableCaches.size();i++){
                                    // Appending "" turns whatever getGroupId returns into a
                                    // String, so it can be compared with the string id below.
                                    grouptags.add(disableCaches.get(i).getGroupId()+"");
                                }
                            } finally {
                                // Closing in finally releases the instance from getDefaultInstance
                                // even when the query throws; the exception then reaches the outer
                                // catch.
                                realm.close();
                            }
                            // The target is compared with every "a" removed, not just a leading
                            // one: "a45" becomes "45". A match means the group is in the local
                            // disable list, so the user gets a toast and nothing is sent.
                            if (grouptags.contains(userId.replace("a",""))){
                                // Toasts use the foreground activity from AppManager because this
                                // popup is already dismissed. The toast is skipped when no
                                // activity is current.
                                if (AppManager.AppManager.currentActivity()!=null){
                                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), Toast.LENGTH_SHORT,"您已被禁言");
                                }
                            }else {
                                // The conversation type and target id are recomputed with the rule
                                // used in each branch: ids containing "a" are GROUP targets used
                                // as-is, others are PRIVATE with an "a" prefix.
                                Conversation.ConversationType type;
                                String targetId;
                                if (userId.contains("a")){
                                    type=Conversation.ConversationType.GROUP;
                                    targetId=userId;
                                }else {
                                    type=Conversation.ConversationType.PRIVATE;
                                    targetId="a"+userId;
                                }
                                // First step forwards the stored message's content unchanged, with
                                // "有人发了一条消息给你" as push text and no push data. The follow-up text
                                // and the page-closing events wait for this call's success
                                // callback.
                                RongIM.getInstance().sendMessage(type,targetId, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null, new RongIMClient.SendMessageCallback() {
                                    // Failures are handled in three ways. The SDK message "Socket
                                    // does not exist" gives a disconnected toast, code value 22406
                                    // gives the "不在群组中" toast, and any other error shows its
                                    // numeric code. No finish events are posted, so the list and
                                    // share pages stay open.
                                    @Override
                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                        Log.e("33","发送提示消息失败:"+errorCode.getMessage());
                                        if (errorCode.getMessage().equals("Socket does not exist")){
                                            if (AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                            }
                                        }else if (errorCode.getValue()==22406){
                                            if (AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                            }
                                        }else {
                                            if (AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                            }
                                        }
                                    }

                                    // The Integer passed here is not used; success alone moves the
                                    // chain on.
                                    @Override
                                    public void onSuccess(Integer integer) {
                                        Log.e("33","发送提示消息chenggong222");
                                        // An empty reply box ends the chain here and the pages
                                        // close at once. Otherwise the text goes out as a second
                                        // message, and the pages close only after that succeeds.
                                        // Text of only spaces counts as non-empty and is sent.
                                        if (!sendprofile_reply.getText().toString().equals("")){
                                            TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());
                                            Conversation.ConversationType type;
                                            String targetId;
                                            if (userId.contains("a")){
                                                type=Conversation.ConversationType.GROUP;
                                                targetId=userId;
                                            }else {
                                                type=Conversation.ConversationType.PRIVATE;
                                                targetId="a"+userId;
                                            }
                                            // Wraps the text in a full Message for the target so
                                            // the ISendMessageCallback overload can be used; the
                                            // two nulls mean no push content or push data for this
                                            // follow-up.
                                            Message myMessage = Message.obtain(targetId, type, textMessage);
                                            RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                                // Nothing is done when the SDK attaches the message;
                                                // only the final success or error matters here.
                                                @Override
                                                public void onAttached(Message message) {

                                                }

                                                // Both events are posted so the subscribing
                                                // friend-list and share pages close after a complete
                                                // forward.
                                                @Override
                                                public void onSuccess(Message message) {
                                                    //关闭好友列表页和分享页
                                                    EventBus.getDefault().post(new FinishFriendsListPage());
                                                    EventBus.getDefault().post(new FinishShareUser());
                                                }

                                                @Override
                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                    // Same error handling as the first send. If this
                                                    // fails, the forwarded content was already
                                                    // delivered, only the typed text is missing, and the
                                                    // pages stay open.
                                                    if (errorCode.getMessage().equals("Socket does not exist")){
                                                        if (AppManager.AppManager.currentActivity()!=null){
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                                        }
                                                    }else if (errorCode.getValue()==22406){
                                                        if (AppManager.AppManager.currentActivity()!=null){
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                        }
                                                    }else {
                                                        if (AppManager.AppManager.currentActivity()!=null){
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                        }
                                                    }
                                                }
                                            });
                                        }else {
                                            // Empty reply: the forward is complete after the first
                                            // message, so the pages are closed now.
                                            EventBus.getDefault().post(new FinishFriendsListPage());
                                            EventBus.getDefault().post(new FinishShareUser());
                                        }
                                    }
                                });
                            }
                        }else {
                            // Reached when getDefaultInstance returned null. The mute check is
                            // skipped and the same two-step send chain runs directly.
                            Conversation.ConversationType type;
                            String targetId;
                            if (userId.contains("a")){
                                type=Conversation.ConversationType.GROUP;
                                targetId=userId;
                            }else {
                                type=Conversation.ConversationType.PRIVATE;
                                targetId="a"+userId;
                            }
                            // Same first send as the checked branch: stored content, fixed push
                            // text, and the follow-up text only on success.
                            RongIM.getInstance().sendMessage(type,targetId, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null, new RongIMClient.SendMessageCallback() {
                                @Override
                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                    Log.e("33","发送提示消息失败:"+errorCode.getMessage());
                                    if (errorCode.getMessage().equals("Socket does not exist")){
                                        if (AppManager.AppManager.currentActivity()!=null){
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                        }
                                    }else if (errorCode.getValue()==22406){
                                        if (AppManager.AppManager.currentActivity()!=null){
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                        }
                                    }else {
                                        if (AppManager.AppManager.currentActivity()!=null){
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(Integer integer) {
                                    // Each send path logs a different text (ending in 111, 222 or
                                    // nothing) so the log shows which branch delivered the
                                    // message.
                                    Log.e("33","发送提示消息chenggong111");
                                    // Same rule as the other branches: non-empty reply is sent as
                                    // a second message, and an empty one closes the pages right
                                    // away.
                                    if (!sendprofile_reply.getText().toString().equals("")){
                                        TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());
                                        Conversation.ConversationType type;
                                        String targetId;
                                        if (userId.contains("a")){
                                            type=Conversation.ConversationType.GROUP;
                                            targetId=userId;
                                        }else {
                                            type=Conversation.ConversationType.PRIVATE;
                                            targetId="a"+userId;
                                        }
                                        Message myMessage = Message.obtain(targetId, type, textMessage);
                                        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                            @Override
                                            public void onAttached(Message message) {

                                            }

                                            @Override
                                            public void onSuccess(Message message) {
                                                //关闭好友列表页和分享页
                                                EventBus.getDefault().post(new FinishFriendsListPage());
                                                EventBus.getDefault().post(new FinishShareUser());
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
                                                }else {
                                                    if (AppManager.AppManager.currentActivity()!=null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                    }
                                                }
                                            }
                                        });
                                    }else {
                                        EventBus.getDefault().post(new FinishFriendsListPage());
                                        EventBus.getDefault().post(new FinishShareUser());
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Fallback for any exception in the Realm branch above. It logs the
                        // exception text, then repeats the whole send chain without the mute
                        // check.
                        Log.e("33", "读取本地禁言状态异常:" + e.toString());
                        Conversation.ConversationType type;
                        String targetId;
                        if (userId.contains("a")){
                            type=Conversation.ConversationType.GROUP;
                            targetId=userId;
                        }else {
                            type=Conversation.ConversationType.PRIVATE;
                            targetId="a"+userId;
                        }
                        // Identical chain to the other branches: the forward first, then the
                        // optional reply, then the two finish events.
                        RongIM.getInstance().sendMessage(type,targetId, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                Log.e("33","发送提示消息失败:"+errorCode.getMessage());
                                if (errorCode.getMessage().equals("Socket does not exist")){
                                    if (AppManager.AppManager.currentActivity()!=null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                    }
                                }else if (errorCode.getValue()==22406){
                                    if (AppManager.AppManager.currentActivity()!=null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                    }
                                }else {
                                    if (AppManager.AppManager.currentActivity()!=null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                Log.e("33","发送提示消息chenggong");
                                // The reply text is read when the first send succeeds, not when
                                // confirm was tapped.
                                if (!sendprofile_reply.getText().toString().equals("")){
                                    TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());
                                    Conversation.ConversationType type;
                                    String targetId;
                                    if (userId.contains("a")){
                                        type=Conversation.ConversationType.GROUP;
                                        targetId=userId;
                                    }else {
                                        type=Conversation.ConversationType.PRIVATE;
                                        targetId="a"+userId;
                                    }
                                    Message myMessage = Message.obtain(targetId, type, textMessage);
                                    RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {

                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            //关闭好友列表页和分享页
                                            EventBus.getDefault().post(new FinishFriendsListPage());
                                            EventBus.getDefault().post(new FinishShareUser());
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
                                            }else {
                                                if (AppManager.AppManager.currentActivity()!=null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                }
                                            }
                                        }
                                    });
                                }else {
                                    EventBus.getDefault().post(new FinishFriendsListPage());
                                    EventBus.getDefault().post(new FinishShareUser());
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Uses the base class's maximum width unchanged; the height and animator overrides below
     * likewise defer to CenterPopupView.
     */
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
     * 判断好友or陌生人关系
     */
    private void getUserRel(){
        // The token is read from preferences under "user_signtoken". If it is absent, an empty
        // string is sent and the server's reply decides what happens.
        String userToken = PreferencesUtils.getString(mContext, "user_signtoken","");
        // The request carries HeaderConfig.system, the token and the bare userId without the "a"
        // prefix. It runs on the IO scheduler and delivers results on the Android main thread,
        // where the toasts and the EditText read in the callbacks take place.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).getUserRel(HeaderConfig.system,userToken,userId).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The whole decision is made from the JSON body here: only code "2000" leads
                    // to sending, and every other outcome is a toast.
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // bytes() reads the whole body at once and may throw IOException,
                            // which the catch below reports; the String is built with the platform
                            // default charset.
                            String result = new String(body.bytes());
                            Log.e("33","好友关系1111:"+result);
                            JSONObject jsonObject = new JSONObject(result);
                            // get throws JSONException if "code" is missing. toString makes
                            // numeric and string codes compare alike: 2000 and "2000" both become
                            // "2000".
                            String responseCode = jsonObject.get("code").toString();
                            // Code "2000" sends to the PRIVATE conversation "a" + userId, using
                            // the same two-step chain as the group path, including its error
                            // toasts.
                            if ("2000".equals(responseCode)){//可以直接发送
                                Conversation.ConversationType type=Conversation.ConversationType.PRIVATE;
                                String targetId="a"+userId;
                                RongIM.getInstance().sendMessage(type,targetId, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null, new RongIMClient.SendMessageCallback() {
                                    @Override
                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                        Log.e("33","发送提示消息失败:"+errorCode.getMessage());
                                        if (errorCode.getMessage().equals("Socket does not exist")){
                                            if (AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                            }
                                        }else if (errorCode.getValue()==22406){
                                            if (AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                            }
                                        }else {
                                            if (AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Integer integer) {
                                        // As elsewhere, an empty reply closes the pages straight
                                        // after the forward; otherwise the text must also succeed
                                        // before they close.
                                        if (!sendprofile_reply.getText().toString().equals("")){
                                            TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());
                                            Conversation.ConversationType type=Conversation.ConversationType.PRIVATE;
                                            // Target built inline with the same "a" prefix as the
                                            // first send, so both messages land in the same
                                            // private conversation.
                                            Message myMessage = Message.obtain("a"+userId, type, textMessage);
                                            RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {

                                                }

                                                @Override
                                                public void onSuccess(Message message) {
                                                    //关闭好友列表页和分享页
                                                    EventBus.getDefault().post(new FinishFriendsListPage());
                                                    EventBus.getDefault().post(new FinishShareUser());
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
                                                    }else {
                                                        if (AppManager.AppManager.currentActivity()!=null){
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                        }
                                                    }
                                                }
                                            });
                                        }else {
                                            EventBus.getDefault().post(new FinishFriendsListPage());
                                            EventBus.getDefault().post(new FinishShareUser());
                                        }
                                    }
                                });
                            }else if ("2002".equals(responseCode)){//对方开启了好友请求
                                // "2002" and "2004" show fixed toasts and send nothing. Any other
                                // code shows the server's "message" field, whose absence throws
                                // JSONException into the catch below.
                                if (AppManager.AppManager.currentActivity()!=null){
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"对方开启了好友请求，请先发送验证请求");
                                }
                            }else if ("2004".equals(responseCode)){
                                if (AppManager.AppManager.currentActivity()!=null){
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"您的消息被对方拒绝");
                                }
                            }else {
                                if (AppManager.AppManager.currentActivity()!=null){
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException je) {
                            // JSON parsing or body read failures show the exception's own text as
                            // a toast; nothing is sent.
                            if (AppManager.AppManager.currentActivity()!=null){
                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),je.toString());
                            }
                        }
                    }

                    // Transport or HTTP failures from Retrofit arrive here instead of onNext and
                    // are shown as the throwable's text.
                    @Override
                    public void onError(Throwable e) {
                        if (AppManager.AppManager.currentActivity()!=null){
                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),e.toString());
                        }
                    }

                    // Nothing left to do on completion, because onNext handles the single response
                    // body in full.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
