/*
 * Shows a centered confirmation popup that forwards the message held in GlobalBaseValue.message to
 * one target, showing its avatar and name and letting the user type an optional reply. On confirm
 * the popup dismisses itself, then picks a path by whether the target id contains "a". Ids without
 * it go through getUserRel, which asks the server about the relationship before sending a PRIVATE
 * message to "a" plus the id. Ids with it are checked against the local Realm mute cache and sent
 * to the GROUP. In both paths the shared content is sent first, then the reply only if non-empty,
 * and the FinishFriendsListPage and FinishShareUser events are posted only after every send
 * succeeded; failures end in toasts on the current activity.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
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
import io.rong.message.GIFMessage;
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
 * Reads the content to forward from the static GlobalBaseValue.message, not from a constructor
 * argument, so that field must be set before the popup is shown and must stay set until the sends
 * finish, because the send callbacks read it again later.
 */
public class SendMsgContentPopupAdd extends CenterPopupView {

    /**
     * Target id as passed by the caller: if it contains the letter "a" it is handled as a group
     * id, otherwise as a raw user id that gets "a" prefixed before sending, e.g. "123" becomes
     * "a123".
     */
    private String userId;
    private String userAvatar, userName;
    /**
     * Used only to read the sign token from preferences in getUserRel; toasts go to AppManager's
     * current activity instead.
     */
    private Context mContext;

    /**
     * Kept as a field because the send callbacks read its text after the popup has been dismissed,
     * to decide whether a second text message goes out.
     */
    private EditText sendprofile_reply;

    /**
     * Only stores the display and target data; the views do not exist yet and are bound in
     * onCreate.
     */
    public SendMsgContentPopupAdd(@NonNull Context context, String id, String avatar, String name) {
        super(context);
        mContext = context;
        userId = id;
        userAvatar = avatar;
        userName = name;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SimpleDraweeView sendprofile_avatar = (SimpleDraweeView) findViewById(R.id.sendprofile_avatar);
        TextView sendprofile_name = (TextView) findViewById(R.id.sendprofile_name);
        ImageView sendprofile_thumb = (ImageView) findViewById(R.id.sendprofile_thumb);
        sendprofile_reply = (EditText) findViewById(R.id.sendprofile_reply);

        TextView sendprofile_cancel = (TextView) findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = (TextView) findViewById(R.id.sendprofile_sure);

        // The SimpleDraweeView loads the avatar from the parsed URI, while the thumbnail below is
        // loaded with Glide.
        sendprofile_avatar.setImageURI(Uri.parse(userAvatar));
        sendprofile_name.setText(userName);


        // All thumbnail loading and both click listeners sit inside this check, so with no pending
        // message the buttons get no listeners and tapping them does nothing.
        if (GlobalBaseValue.message != null){
            MessageContent messageContent = GlobalBaseValue.message.getContent();

            // Only image and GIF content load a thumbnail; for text, location or any other content
            // type the thumb view is left as the layout defines it.
            if (messageContent instanceof TextMessage) {
                // text messages show no thumbnail
            } else if (messageContent instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) messageContent;
                if (imageMessage.getRemoteUri() != null) {
                    Glide.with(SendMsgContentPopupAdd.this).load(imageMessage.getRemoteUri().toString()).placeholder(R.mipmap.ic_img_default).into(sendprofile_thumb);
                }else if (imageMessage.getLocalUri() != null){
                    Glide.with(SendMsgContentPopupAdd.this).load("file://" + imageMessage.getLocalUri().toString()).placeholder(R.mipmap.ic_img_default).into(sendprofile_thumb);
                }
            } else if (messageContent instanceof GIFMessage) {
                GIFMessage gifImg = (GIFMessage) messageContent;

                // Same remote-first order as for images, but here the local branch is taken
                // whenever the remote URI is null.
                if (gifImg.getRemoteUri() != null){
                    Glide.with(SendMsgContentPopupAdd.this).load(gifImg.getRemoteUri().toString()).placeholder(R.mipmap.ic_img_default).into(sendprofile_thumb);
                }else {
                    Glide.with(SendMsgContentPopupAdd.this).load("file://" + gifImg.getLocalUri().toString()).placeholder(R.mipmap.ic_img_default).into(sendprofile_thumb);
                }

            } else if (messageContent instanceof LocationMessage) {
                // location messages show no thumbnail
            }

            //取消
            sendprofile_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the popup; nothing is sent and no event is posted.
                    dismiss();
                }
            });

            //确定
            sendprofile_sure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before any work starts, so every later outcome (mute warning,
                    // relationship result, send errors) is reported by a toast on AppManager's
                    // current activity, not in this popup.
                    dismiss();

                    // The letter "a" in the id decides the path: without it the target is treated
                    // as a user and the server relationship check runs first; with it the target
                    // is treated as a group and the local mute cache is checked.
                    if (!userId.contains("a")) {//其他会话
                        getUserRel();
                    }else {//群聊
                        Realm realm = null;
                        // Any exception from the Realm lookup is caught and ignored, so a failing
                        // cache query lets the group send go ahead; finally closes the instance on
                        // every exit, including the early return when muted.
                        try {
                            //查询本地缓存表
                            realm = Realm.getDefaultInstance();
                            if (realm != null){
                                // findAll reads the whole GroupDisableCache table; an empty table
                                // means the target is never treated as muted.
                                RealmResults<GroupDisableCache> realmResults = realm.where(GroupDisableCache.class).findAll();
                                List<String> ids = new ArrayList<>();
                                // Collects every cached group id as a string so it can be compared
                                // with the target id after its "a" is removed.
                                for (int i=0; i<realmResults.size(); i++){
                                    GroupDisableCache disableCache = realmResults.get(i);
                                    ids.add("" + disableCache.getGroupId());
                                }

                                // replace strips every "a", e.g. "a57" becomes "57"; if that
                                // matches a cached group the user is muted there, so a toast is
                                // shown and nothing is sent.
                                if (ids.contains(userId.replace("a", ""))){
                                    if (AppManager.AppManager.currentActivity() != null){
                                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), Toast.LENGTH_SHORT,"您已被禁言");
                                    }

                                    return;
                                }
                            }
                        }catch (Exception e){

                        }finally {
                            if (realm != null){
                                realm.close();
                            }
                        }

                        // This branch only runs for ids containing "a", so the conversation is
                        // GROUP and the target is userId unchanged.
                        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
                        String friendUserId = userId;
                        if (!userId.contains("a")) {
                            friendUserId = "a"+userId;
                            conversationType = Conversation.ConversationType.PRIVATE;
                        }

                        // Sends the shared content itself; the fourth argument is the push
                        // notification text and push data is null. The reply, if any, goes out
                        // only after this succeeds.
                        RongIM.getInstance().sendMessage(conversationType, friendUserId, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                Log.e("33", "发送提示消息失败:" + errorCode.getMessage());

                                // Errors map to three toasts: the "Socket does not exist" message
                                // means the connection is down, code 22406 gets the not-in-group
                                // text, and any other error shows its raw code.
                                if (errorCode.getMessage().equals("Socket does not exist")){
                                    if (AppManager.AppManager.currentActivity() != null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                    }
                                }else if (errorCode.getValue() == 22406){
                                    if (AppManager.AppManager.currentActivity() != null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                    }
                                }else {
                                    if (AppManager.AppManager.currentActivity() != null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                // The reply box is read only now, after the first send succeeded;
                                // an empty box skips the second message and posts the finish
                                // events at once.
                                if (!sendprofile_reply.getText().toString().equals("")) {
                                    Conversation.ConversationType conversationType2 = Conversation.ConversationType.GROUP;
                                    String friendId = userId;
                                    if (!userId.contains("a")) {
                                        friendId = "a"+userId;
                                        conversationType2 = Conversation.ConversationType.PRIVATE;
                                    }

                                    // The reply goes to the same target and conversation type as
                                    // the shared content, as a plain TextMessage.
                                    Message message = Message.obtain(friendId, conversationType2, TextMessage.obtain(sendprofile_reply.getText().toString()));
                                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {
                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            // Both finish events are posted only once the reply
                                            // also succeeded, so the friend list and share screens
                                            // stay open if it fails.
                                            EventBus.getDefault().post(new FinishFriendsListPage());
                                            EventBus.getDefault().post(new FinishShareUser());

                                            Log.e("33", "发送退出分享页事件成功");
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                            // Same three-way error toast as for the first send; no
                                            // finish event is posted in this case.
                                            if (errorCode.getMessage().equals("Socket does not exist")){
                                                if (AppManager.AppManager.currentActivity() != null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                                }
                                            }else if (errorCode.getValue() == 22406){
                                                if (AppManager.AppManager.currentActivity() != null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                                }
                                            }else {
                                                if (AppManager.AppManager.currentActivity() != null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                                }
                                            }

                                            Log.e("33", "发送退出分享页事件失败");
                                        }
                                    });

                                }else {
                                    // With no reply to send, the share flow finishes right after
                                    // the content went out.
                                    EventBus.getDefault().post(new FinishFriendsListPage());
                                    EventBus.getDefault().post(new FinishShareUser());

                                    Log.e("33", "发送退出分享页事件成功222");
                                }
                            }
                        });
                    }
                }
            });
        }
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
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getImplLayoutId() {
        // Layout inflated for this popup; it must contain every view id that onCreate looks up, or
        // the casts and calls there fail.
        return R.layout.dialog_sendmsgcontentadd;
    }


    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    //判断关系
    private void getUserRel(){
        // Asks the server about the relationship with userId, sending the system header and the
        // stored sign token (empty string if none is stored); the request runs on the io scheduler
        // and results are handled on the main thread, so the toasts and sends below run on the UI
        // thread.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getUserRel(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // Reads the whole body into a string; value.bytes() can throw
                            // IOException, which the catch below handles together with JSON
                            // errors.
                            String content = new String(value.bytes());
                            Log.e("33", "好友关系1111:"+content);
                            JSONObject object = new JSONObject(content);
                            String code = object.get("code").toString();
                            // Only code 2000 allows sending; 2002 asks the user to send a friend
                            // verification request first, 2004 says the recipient refused the
                            // message, and any other code shows the server's message field.
                            if ("2000".equals(code)){
                                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                                // Private targets are addressed with an "a" prefix, e.g. userId
                                // "123" targets "a123".
                                String friendUserId = "a"+userId;

                                // GlobalBaseValue.message is read here, after the network round
                                // trip, so it must still hold the shared message at this point.
                                RongIM.getInstance().sendMessage(conversationType, friendUserId, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null, new RongIMClient.SendMessageCallback() {
                                    @Override
                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                        Log.e("33", "发送提示消息失败:" + errorCode.getMessage());

                                        // Same error toasts as in the group path: connection down,
                                        // not in group, or the raw error code.
                                        if (errorCode.getMessage().equals("Socket does not exist")){
                                            if (AppManager.AppManager.currentActivity() != null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                            }
                                        }else if (errorCode.getValue() == 22406){
                                            if (AppManager.AppManager.currentActivity() != null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                            }
                                        }else {
                                            if (AppManager.AppManager.currentActivity() != null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Integer messageId) {
                                        Log.e("33", "发送分享消息成功:" + messageId);
                                        // As in the group path, a non-empty reply is sent as a
                                        // second private text message before the finish events go
                                        // out, while an empty one posts them immediately.
                                        if (!sendprofile_reply.getText().toString().equals("")) {
                                            Conversation.ConversationType conversationType2 = Conversation.ConversationType.PRIVATE;
                                            String friendId = "a"+userId;

                                            Message message = Message.obtain(friendId, conversationType2, TextMessage.obtain(sendprofile_reply.getText().toString()));
                                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {
                                                }

                                                @Override
                                                public void onSuccess(Message message) {
                                                    // Finish events are posted only after the reply was
                                                    // delivered; on its error a toast is shown and the
                                                    // share screens stay open.
                                                    EventBus.getDefault().post(new FinishFriendsListPage());
                                                    EventBus.getDefault().post(new FinishShareUser());
                                                }

                                                @Override
                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                                    if (errorCode.getMessage().equals("Socket does not exist")){
                                                        if (AppManager.AppManager.currentActivity() != null){
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                                        }
                                                    }else if (errorCode.getValue() == 22406){
                                                        if (AppManager.AppManager.currentActivity() != null){
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                                        }
                                                    }else {
                                                        if (AppManager.AppManager.currentActivity() != null){
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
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
                            }else if ("2002".equals(code)){
                                if (AppManager.AppManager.currentActivity() != null){
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "对方开启了好友请求，请先发送验证请求");
                                }
                            }else if ("2004".equals(code)){
                                if (AppManager.AppManager.currentActivity() != null){
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "您的消息被对方拒绝");
                                }
                            }else {
                                if (AppManager.AppManager.currentActivity() != null){
                                    // org.json's get throws JSONException when the message field
                                    // is absent, which lands in the catch below instead of showing
                                    // a toast here.
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), object.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable body or malformed JSON is shown to the user as the
                            // exception's text.
                            if (AppManager.AppManager.currentActivity() != null){
                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures toast the throwable's text; nothing is retried and no
                        // message is sent.
                        if (AppManager.AppManager.currentActivity() != null){
                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
