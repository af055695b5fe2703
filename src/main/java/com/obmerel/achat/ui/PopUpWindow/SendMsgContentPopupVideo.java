/*
 * Shows a centered confirmation popup for forwarding the message held in GlobalBaseValue.message,
 * with the recipient's avatar and name and, when that message is a SightMessage, its thumbnail. On
 * confirm, an id containing the letter "a" takes the group path: the GroupDisableCache entries in
 * Realm are checked and, unless the group is listed, the message content is sent to that id as a
 * GROUP conversation. Any other id is first checked with getUserRel, and only the server's success
 * code leads to a PRIVATE send to "a" plus the id. Each successful forward is followed by an
 * optional text message from the reply box, and FinishFriendsListPage and FinishShareUser are
 * posted on EventBus only after both sends succeed, or after the first when the box is empty.
 * Failures appear as toasts on AppManager's current activity, and each toast first checks that
 * this activity is not null.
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
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three recipient strings come from the constructor and are only read. The reply EditText is
 * kept as a field because the send callbacks read its text after onCreate has returned and the
 * popup has been dismissed.
 */
public class SendMsgContentPopupVideo extends CenterPopupView {
    /**
     * Assigned in onCreate, but its text is read only inside the success callbacks. Whatever the
     * box holds when the first send succeeds becomes the follow-up TextMessage.
     */
    private EditText sendprofile_reply;
    /**
     * Used only by getUserRel, to read the sign token from preferences.
     */
    private  Context mContext;  //上下文对象
    /**
     * Recipient id. Whether the letter "a" appears anywhere in it decides the path: "a123" takes
     * the group path, while "123" goes through getUserRel and is sent privately to "a123".
     */
    private  String userId;
    private  String userAvatar;
    private  String userName;
    /**
     * Stores the recipient data without checking it. userAvatar must not be null, because onCreate
     * passes it to Uri.parse, which throws on a null string.
     */
    public SendMsgContentPopupVideo(@NonNull Context context,String userId_t,String userAvatar_t,String userName_t) {
        super(context);
        mContext = context;
        userId=userId_t;
        userAvatar=userAvatar_t;
        userName=userName_t;
    }

    /**
     * 实现一些初始化方法
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        // Every id looked up here must exist in the layout returned by getImplLayoutId. A missing
        // id yields null, and the setImageURI and setText calls below would then throw.
        SimpleDraweeView sendprofile_avatar = findViewById(R.id.sendprofile_avatar);
        TextView sendprofile_name = findViewById(R.id.sendprofile_name);
        SimpleDraweeView imgcare_thumb = findViewById(R.id.imgcare_thumb);
        sendprofile_reply = findViewById(R.id.sendprofile_reply);
        TextView sendprofile_cancel = findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = findViewById(R.id.sendprofile_sure);
        // Fresco loads the avatar from the parsed URI asynchronously, so the popup does not wait
        // for the image before it appears.
        sendprofile_avatar.setImageURI(Uri.parse(userAvatar));
        sendprofile_name.setText(userName);
        sendprofile_name.setText(userName);
        // Both click listeners are registered only inside this check. When GlobalBaseValue.message
        // is null the popup still shows the recipient, but Cancel and Confirm do nothing.
        if(GlobalBaseValue.message!=null){
            MessageContent messageContent = GlobalBaseValue.message.getContent();
            // instanceof is false for null, so content that is missing or of another type leaves
            // the thumbnail view as the layout defines it.
            if (messageContent instanceof SightMessage) {
                SightMessage sightMessage = (SightMessage) messageContent;
                // The thumbnail is set only when the URI exists and its string form is non-empty.
                // In every other case the view keeps its layout default.
                if (sightMessage != null&&sightMessage.getThumbUri()!=null&&!sightMessage.getThumbUri().toString().equals("")) {
                    imgcare_thumb.setImageURI(sightMessage.getThumbUri());
                }
            }
            sendprofile_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only closes the popup. Nothing is sent and no event is posted.
                    dismiss();
                }
            });
            sendprofile_sure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup closes before any database or network work starts, so later
                    // feedback comes only through toasts on the current activity and never through
                    // this popup.
                    dismiss();
                    // Ids without "a" must pass the server relationship check in getUserRel before
                    // anything is sent. Ids with "a" skip that check and go to the local mute
                    // check instead.
                    if(!userId.contains("a")){
                        //非好友不能发消息
                        getUserRel();
                    }else{
                        // 群聊：先检查本地禁言状态
                        try {
                            // This runs inside the click handler, so the Realm instance is opened
                            // and queried synchronously on the UI thread.
                            Realm realm = Realm.getDefaultInstance();
                            if(realm!=null){
                                // Group ids are copied into plain strings so the comparison below
                                // can run after the Realm instance is closed. getGroupId()+""
                                // converts the stored id to its string form, whatever its type.
                                List<String> groupDisableIds = new ArrayList<>();
                                try {
                                    RealmResults<GroupDisableCache> groupDisableCaches = realm.where(GroupDisableCache.class).findAll();
                                    for(int i=0;i<groupDisableCaches.size();i++){
                                        groupDisableIds.add(groupDisableCaches.get(i).getGroupId()+"");
                                    }
                                } finally {
                                    // The finally block closes the instance even if the query
                                    // throws. The exception still reaches the outer catch, which
                                    // then forwards without any mute check.
                                    realm.close();
                                }
                                // Cached ids carry no "a", so every "a" is stripped before the
                                // lookup. For example, "a123" becomes "123" and is blocked if any
                                // GroupDisableCache row has group id 123. replace removes every
                                // occurrence, so "a1a2" becomes "12".
                                if(groupDisableIds.contains(userId.replace("a",""))){
                                    //群聊中，被禁言了
                                    if (AppManager.AppManager.currentActivity() != null) {
                                        // A muted group gets only a toast. Nothing is sent and
                                        // neither finish event is posted, so the calling pages
                                        // stay open.
                                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0,"您已被禁言");
                                    }
                                }else{
                                    // Every send in this class uses the same target rule. An id
                                    // containing "a" goes out unchanged as GROUP, and any other id
                                    // becomes PRIVATE with "a" put in front, e.g. "456" becomes
                                    // "a456".
                                    ConversationType conversationType= ConversationType.GROUP;
                                    String targetId_temp= userId ;   //目标 Id 根据不同的 ConversationType，可能是用户 Id、讨论组 Id、群组 Id，需要从 A 应用的服务器获取。
                                    if(!userId.contains("a")){
                                        conversationType= ConversationType.PRIVATE;
                                        targetId_temp= "a"+userId;
                                    }
                                    // Forwards the original message's content to this target, with
                                    // the given push text and null push data. The follow-up text
                                    // is sent only from onSuccess, so the forwarded item is always
                                    // sent before the note.
                                    RongIM.getInstance().sendMessage(conversationType, targetId_temp, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null,new RongIMClient.SendMessageCallback() {
                                        @Override
                                        public void onSuccess(Integer messageId) {
                                            // The numbered suffixes on the three group-path
                                            // success logs tell in logcat which send path ran.
                                            Log.e("33","发送提示消息chenggong222");
                                            //当文本消息的内容不等于空时
                                            if(!sendprofile_reply.getText().toString().equals("")){
                                                // The typed text is wrapped exactly as entered,
                                                // without trimming.
                                                TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());//将发送的文本内容转成textmessage
                                                ConversationType conversationType= ConversationType.GROUP;
                                                String targetId= userId ;   //目标 Id 根据不同的 ConversationType，可能是用户 Id、讨论组 Id、群组 Id，需要从 A 应用的服务器获取。
                                                if(!userId.contains("a")){
                                                    conversationType= ConversationType.PRIVATE;
                                                    targetId= "a"+userId;
                                                }
                                                // Builds a full Message for the same target, because
                                                // the ISendMessageCallback overload of sendMessage
                                                // takes a Message rather than separate type, id and
                                                // content.
                                                Message dcMessage = Message.obtain(targetId,conversationType,textMessage);
                                                // The two nulls are the push content and push data
                                                // for the text note. onAttached has no work to do
                                                // here.
                                                RongIM.getInstance().sendMessage(dcMessage, null, null,new IRongCallback.ISendMessageCallback() {
                                                    @Override
                                                    public void onAttached(io.rong.imlib.model.Message message) {
                                                    }
                                                    @Override
                                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                                        // Subscribers to these two events run only after the
                                                        // forward and its text note have both been sent.
                                                        EventBus.getDefault().post(new FinishFriendsListPage());
                                                        EventBus.getDefault().post(new FinishShareUser());
                                                    }
                                                    @Override
                                                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                                        // The socket-missing message text maps to a
                                                        // network-disconnected toast, value 22406 maps to a
                                                        // not-in-group toast, and any other error is shown
                                                        // by its numeric value.
                                                        if (errorCode.getMessage().equals("Socket does not exist")) {
                                                            if (AppManager.AppManager.currentActivity() != null) {
                                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                                            }
                                                        } else if (errorCode.getValue() == 22406) {
                                                            //不在群组中
                                                            if (AppManager.AppManager.currentActivity() != null) {
                                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                                            }
                                                        } else {
                                                            if (AppManager.AppManager.currentActivity() != null) {
                                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                                            }
                                                        }
                                                    }
                                                });
                                            }else{
                                                //没有发送文本信息，直接结束相关页面
                                                EventBus.getDefault().post(new FinishFriendsListPage());
                                                // Both events are posted here as well, so an empty
                                                // reply closes the same pages as a sent one.
                                                EventBus.getDefault().post(new FinishShareUser());
                                            }
                                        }
                                        // If the forwarded content fails, the chain stops: no text
                                        // is sent and no finish event is posted.
                                        @Override
                                        public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                                            //发送失败
                                            Log.e("33","发送提示消息失败:"+errorCode.getMessage());
                                            // Same error mapping as the text-send callback: the
                                            // message text is checked first, then the numeric
                                            // value.
                                            if(errorCode.getMessage().equals("Socket does not exist")){
                                                if (AppManager.AppManager.currentActivity() != null) {
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                                }
                                            }else if(errorCode.getValue()==22406){
                                                //不在群组中
                                                if (AppManager.AppManager.currentActivity() != null) {
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                }
                                            }else{
                                                if (AppManager.AppManager.currentActivity() != null) {
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                }

                                            }
                                        }
                                    });
                                }
                            }else{
                                // Reached when getDefaultInstance returns null. The forward then
                                // proceeds with no mute check, through the same two-step send as
                                // above.
                                ConversationType conversationType= ConversationType.GROUP;
                                String targetId_temp= userId ;   //目标 Id 根据不同的 ConversationType，可能是用户 Id、讨论组 Id、群组 Id，需要从 A 应用的服务器获取。
                                if(!userId.contains("a")){
                                    conversationType= ConversationType.PRIVATE;
                                    targetId_temp= "a"+userId;
                                }
                                // Same call as the muted-check path: the content is sent first and
                                // the optional text only after its success.
                                RongIM.getInstance().sendMessage(conversationType, targetId_temp, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null,new RongIMClient.SendMessageCallback() {
                                    @Override
                                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                                        //发送失败
                                        Log.e("33","发送提示消息失败:"+errorCode.getMessage());
                                        if(errorCode.getMessage().equals("Socket does not exist")){
                                            if (AppManager.AppManager.currentActivity() != null) {
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                            }
                                        }else if(errorCode.getValue()==22406){
                                            //不在群组中
                                            if (AppManager.AppManager.currentActivity() != null) {
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                            }
                                        }else{
                                            if (AppManager.AppManager.currentActivity() != null) {
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                            }

                                        }
                                    }
                                    @Override
                                    public void onSuccess(Integer messageId) {
                                        // This suffix marks the send made when no Realm instance
                                        // was available.
                                        Log.e("33","发送提示消息chenggong111");
                                        //当文本消息的内容不等于空时
                                        if(!sendprofile_reply.getText().toString().equals("")) {
                                            TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());//将发送的文本内容转成textmessage
                                            ConversationType conversationType= ConversationType.GROUP;
                                            String targetId= userId ;   //目标 Id 根据不同的 ConversationType，可能是用户 Id、讨论组 Id、群组 Id，需要从 A 应用的服务器获取。
                                            if(!userId.contains("a")){
                                                conversationType= ConversationType.PRIVATE;
                                                targetId= "a"+userId;
                                            }
                                            // The text note goes to the same target and
                                            // conversation type as the forwarded content.
                                            Message dcMessage = Message.obtain(targetId,conversationType,textMessage);
                                            // Only onSuccess and onError act; onAttached is left
                                            // empty.
                                            RongIM.getInstance().sendMessage(dcMessage, null, null,new IRongCallback.ISendMessageCallback() {
                                                @Override
                                                public void onAttached(io.rong.imlib.model.Message message) {
                                                }

                                                @Override
                                                public void onSuccess(io.rong.imlib.model.Message message) {
                                                    // The finish events are posted only after the text
                                                    // note has succeeded.
                                                    EventBus.getDefault().post(new FinishFriendsListPage());
                                                    EventBus.getDefault().post(new FinishShareUser());
                                                }

                                                @Override
                                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                                    // A failed text note leaves the forwarded content in
                                                    // place but posts no finish event, so the pages stay
                                                    // open with an error toast.
                                                    if (errorCode.getMessage().equals("Socket does not exist")) {
                                                        if (AppManager.AppManager.currentActivity() != null) {
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                                        }
                                                    } else if (errorCode.getValue() == 22406) {
                                                        //不在群组中
                                                        if (AppManager.AppManager.currentActivity() != null) {
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                                        }
                                                    } else {
                                                        if (AppManager.AppManager.currentActivity() != null) {
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                                        }
                                                    }
                                                }
                                            });
                                        } else{
                                            //没有发送文本信息，直接结束相关页面
                                            EventBus.getDefault().post(new FinishFriendsListPage());
                                            // With no text to send, the pages close right after
                                            // the forward succeeds.
                                            EventBus.getDefault().post(new FinishShareUser());
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any exception thrown in the try block above is logged, then the
                            // forward runs without the mute check. A failing cache read therefore
                            // never stops the message from going out.
                            Log.e("33","读取本地禁言状态异常:"+e.toString());
                            ConversationType conversationType= ConversationType.GROUP;
                            String targetId_temp= userId ;   //目标 Id 根据不同的 ConversationType，可能是用户 Id、讨论组 Id、群组 Id，需要从 A 应用的服务器获取。
                            if(!userId.contains("a")){
                                conversationType= ConversationType.PRIVATE;
                                targetId_temp= "a"+userId;
                            }
                            // Same two-step send: the content first, then the optional text from
                            // onSuccess.
                            RongIM.getInstance().sendMessage(conversationType, targetId_temp, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null,new RongIMClient.SendMessageCallback() {
                                @Override
                                public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                                    //发送失败
                                    Log.e("33","发送提示消息失败:"+errorCode.getMessage());
                                    // Same mapping: socket-missing text first, then 22406, then
                                    // the numeric value for anything else.
                                    if(errorCode.getMessage().equals("Socket does not exist")){
                                        if (AppManager.AppManager.currentActivity() != null) {
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                        }
                                    }else if(errorCode.getValue()==22406){
                                        //不在群组中
                                        if (AppManager.AppManager.currentActivity() != null) {
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                        }
                                    }else{
                                        if (AppManager.AppManager.currentActivity() != null) {
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                        }

                                    }
                                }
                                @Override
                                public void onSuccess(Integer messageId) {
                                    // This suffix marks the send made after an exception in the
                                    // mute check.
                                    Log.e("33","发送提示消息chenggong");
                                    //当文本消息的内容不等于空时
                                    if(!sendprofile_reply.getText().toString().equals("")){
                                        TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());//将发送的文本内容转成textmessage
                                        ConversationType conversationType= ConversationType.GROUP;
                                        String targetId= userId ;   //目标 Id 根据不同的 ConversationType，可能是用户 Id、讨论组 Id、群组 Id，需要从 A 应用的服务器获取。
                                        if(!userId.contains("a")){
                                            conversationType= ConversationType.PRIVATE;
                                            targetId= "a"+userId;
                                        }
                                        // The target and type follow the shared rule, so a group
                                        // id is used unchanged.
                                        Message dcMessage = Message.obtain(targetId,conversationType,textMessage);
                                        RongIM.getInstance().sendMessage(dcMessage, null, null,new IRongCallback.ISendMessageCallback() {
                                            @Override
                                            public void onAttached(io.rong.imlib.model.Message message) {
                                            }
                                            @Override
                                            public void onSuccess(io.rong.imlib.model.Message message) {
                                                // Posted only when the text note succeeds.
                                                EventBus.getDefault().post(new FinishFriendsListPage());
                                                EventBus.getDefault().post(new FinishShareUser());
                                            }
                                            @Override
                                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                                // Text-send failures are reported with the same
                                                // three-way mapping.
                                                if (errorCode.getMessage().equals("Socket does not exist")) {
                                                    if (AppManager.AppManager.currentActivity() != null) {
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                                    }
                                                } else if (errorCode.getValue() == 22406) {
                                                    //不在群组中
                                                    if (AppManager.AppManager.currentActivity() != null) {
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                                    }
                                                } else {
                                                    if (AppManager.AppManager.currentActivity() != null) {
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                                    }
                                                }
                                            }
                                        });
                                    } else{
                                        //没有发送文本信息，直接结束相关页面
                                        EventBus.getDefault().post(new FinishFriendsListPage());
                                        // With no text, the forward's success alone closes the
                                        // pages.
                                        EventBus.getDefault().post(new FinishShareUser());
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    protected int getMaxWidth() {
        // Returning the base value keeps the library's default width limit. Override it here to
        // change the limit.
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        // Returning the base value keeps the library's default height limit.
        return super.getMaxHeight();
    }
    //内置的动画器
    @Override
    protected PopupAnimator getPopupAnimator() {
        // The base class's default animator is used unchanged.
        return super.getPopupAnimator();
    }
    @Override
    protected int getImplLayoutId() {
        // This layout must contain every view id that onCreate looks up.
        return R.layout.dialog_sendvideocare;
    }
    @Override
    protected int getPopupHeight() {
        // Returns 0 instead of a fixed pixel height.
        return 0;
    }
    @Override
    protected int getPopupWidth() {
        // Returns 0 instead of a fixed pixel width.
        return 0;
    }
    /**
     * Asks the server whether the current user may message userId, and only on code 2000 forwards
     * privately to "a" plus userId. It is called only from the Confirm handler, for ids without
     * "a", and requires GlobalBaseValue.message to be non-null, as the handler has already
     * ensured.
     */
    private void getUserRel(){
        // The empty default means a missing token is still sent with the request instead of
        // stopping it.
        String signToken= PreferencesUtils.getString(mContext, "user_signtoken", "");
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the toasts and sends in onNext run on the UI thread.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getUserRel(HeaderConfig.system,signToken, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody){
                        String result;
                        try {
                            // Reads the whole body and decodes it with the platform default
                            // charset. bytes() consumes the body, so it can be read only once.
                            result = new String(responseBody.bytes());
                            Log.e("33", "好友关系1111:"+result);
                            JSONObject res = new JSONObject(result);
                            // The code is compared as a string via toString, so both a numeric
                            // 2000 and the string "2000" match.
                            String code = res.get("code").toString();
                            // Only 2000 leads to a send. 2002 and 2004 get fixed toasts, and any
                            // other code shows the server's message field.
                            if("2000".equals(code)){
                                //是好友
                                ConversationType conversationType= ConversationType.PRIVATE;
                                // The private target always gets the "a" prefix here, e.g. userId
                                // "456" becomes "a456".
                                String targetId_temp= "a"+userId ;   //目标 Id 根据不同的 ConversationType，可能是用户 Id、讨论组 Id、群组 Id，需要从 A 应用的服务器获取。
                                // Forwards the shared content with the same push text as the group
                                // path; the optional text follows from onSuccess.
                                RongIM.getInstance().sendMessage(conversationType, targetId_temp, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null,new RongIMClient.SendMessageCallback() {
                                    @Override
                                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                                        //发送失败
                                        Log.e("33","发送提示消息失败:"+errorCode.getMessage());
                                        // Same mapping as elsewhere: socket-missing text, then
                                        // 22406, then the raw numeric value.
                                        if(errorCode.getMessage().equals("Socket does not exist")){
                                            if (AppManager.AppManager.currentActivity() != null) {
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                            }
                                        }else if(errorCode.getValue()==22406){
                                            //不在群组中
                                            if (AppManager.AppManager.currentActivity() != null) {
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                            }
                                        }else{
                                            if (AppManager.AppManager.currentActivity() != null) {
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                            }

                                        }
                                    }
                                    @Override
                                    public void onSuccess(Integer messageId) {
                                        //当文本消息的内容不等于空时
                                        if(!sendprofile_reply.getText().toString().equals("")){
                                            TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());//将发送的文本内容转成textmessage
                                            ConversationType conversationType= ConversationType.PRIVATE;
                                            String targetId= "a"+userId ;   //目标 Id 根据不同的 ConversationType，可能是用户 Id、讨论组 Id、群组 Id，需要从 A 应用的服务器获取。
                                            // The note goes to the same prefixed private target as
                                            // the forwarded content.
                                            Message dcMessage = Message.obtain(targetId,conversationType,textMessage);
                                            RongIM.getInstance().sendMessage(dcMessage, null, null,new IRongCallback.ISendMessageCallback() {
                                                @Override
                                                public void onAttached(io.rong.imlib.model.Message message) {
                                                }
                                                @Override
                                                public void onSuccess(io.rong.imlib.model.Message message) {
                                                    // Closing events are posted only after the text note
                                                    // succeeds.
                                                    EventBus.getDefault().post(new FinishFriendsListPage());
                                                    EventBus.getDefault().post(new FinishShareUser());
                                                }
                                                @Override
                                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                                    // A failed note still leaves the forwarded content
                                                    // sent, but the pages stay open.
                                                    if(errorCode.getMessage().equals("Socket does not exist")){
                                                        if (AppManager.AppManager.currentActivity() != null) {
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                                        }
                                                    }else if(errorCode.getValue()==22406){
                                                        //不在群组中
                                                        if (AppManager.AppManager.currentActivity() != null) {
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                        }
                                                    }else{
                                                        if (AppManager.AppManager.currentActivity() != null) {
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                        }
                                                    }
                                                }
                                            });
                                        }else{
                                            //没有发送文本信息，直接结束相关页面
                                            EventBus.getDefault().post(new FinishFriendsListPage());
                                            // An empty reply still posts both events, just as on
                                            // the group path.
                                            EventBus.getDefault().post(new FinishShareUser());
                                        }
                                    }
                                });
                            }else if("2002".equals(code)){
                                //对方开启了好友请求，请先发送验证请求
                                if (AppManager.AppManager.currentActivity() != null) {
                                    // No send happens for this code; the user only sees the toast.
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "对方开启了好友请求，请先发送验证请求");
                                }
                            }else if("2004".equals(code)){
                                //您的消息被对方拒绝
                                if (AppManager.AppManager.currentActivity() != null) {
                                    // No send happens for this code either.
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "您的消息被对方拒绝");
                                }
                            }else{
                                if (AppManager.AppManager.currentActivity() != null) {
                                    // Shows the server's message field. If that field is missing,
                                    // get throws a JSONException, which the catch below turns into
                                    // a toast of the exception text.
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), res.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // A body read error or malformed JSON is shown as the raw exception
                            // text, and nothing is sent.
                            if (AppManager.AppManager.currentActivity() != null) {
                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (AppManager.AppManager.currentActivity() != null) {
                            // Failures reported by the request itself are shown as the exception
                            // text. No send is attempted and no finish event is posted.
                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
