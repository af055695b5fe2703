/*
 * Shows a centered confirmation popup for forwarding a batch of chat messages, one by one, to a
 * single user or group, with an optional extra note typed into the dialog. The messages come from
 * the shared static GlobalBaseValue.messageList, which must be filled before the popup opens.
 * Confirming closes the popup and then takes one of two paths. A target ID containing "a" is
 * treated as a group: a local Realm mute cache is checked first, then the messages are sent
 * directly. Any other ID is treated as a private chat, and getUserRel first asks the server about
 * the relationship; only a "2000" reply leads to sending. Both paths send every message, then the
 * note, and post FinishFriendsListPage and FinishShareUser on the EventBus so other screens can
 * close.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * XPopup center dialog that shows the target's avatar and name, the number of queued messages, and
 * a reply field; all sending happens inside its click handlers.
 */
public class SendMutiMsgContentPopup extends CenterPopupView {

    /**
     * Kept only to read the sign-in token from preferences in getUserRel; toasts use AppManager's
     * current activity instead.
     */
    private Context mContext;
    /**
     * Target of the forward; a value containing "a" selects the group path, anything else the
     * private path, which adds an "a" prefix before sending.
     */
    private String userId;
    private String userAvatar;
    private String userName;
    /**
     * Held as a field because its text is read after dismiss(), both in the group send path and
     * inside getUserRel's asynchronous response.
     */
    private EditText sendprofile_reply;



    /**
     * Stores the target's ID, avatar URL and display name; the views are not bound until onCreate
     * runs.
     */
    public SendMutiMsgContentPopup(@NonNull Context context,String userId,String userAvatar,String userName) {
        super(context);
        this.mContext=context;
        this.userId=userId;
        this.userAvatar=userAvatar;
        this.userName=userName;
    }

    @Override
    protected int getImplLayoutId() {
        // The view IDs looked up in onCreate must exist in this layout.
        return R.layout.dialog_sendmutimsgcontent;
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
        //初始化popup视图
        SimpleDraweeView sendprofile_avatar=(SimpleDraweeView)findViewById(R.id.sendprofile_avatar);
        TextView sendprofile_name=(TextView)findViewById(R.id.sendprofile_name);
        TextView sendprofile_title=(TextView)findViewById(R.id.sendprofile_title);
        sendprofile_reply=(EditText)findViewById(R.id.sendprofile_reply);
        TextView sendprofile_cancel=(TextView)findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure=(TextView)findViewById(R.id.sendprofile_sure);
        RelativeLayout sendmuti_cancel=(RelativeLayout)findViewById(R.id.sendmuti_cancel);

        // The avatar string is parsed straight into a Uri and handed to Fresco's drawee view.
        sendprofile_avatar.setImageURI(Uri.parse(userAvatar));
        sendprofile_name.setText(userName);
        //初始化标题
        if(GlobalBaseValue.messageList!=null){
            if(GlobalBaseValue.messageList.size()>0){
                sendprofile_title.setText("[逐条转发]共"+GlobalBaseValue.messageList.size()+"条内容");
            }else{
                sendprofile_title.setText("[逐条转发]共0条内容");
            }
        }else{
            sendprofile_title.setText("[逐条转发]共0条内容");
        }

        //只有存在待转发的消息时才响应取消和确定按钮
        if(GlobalBaseValue.messageList!=null) {
            if(GlobalBaseValue.messageList.size()>0) {
                sendprofile_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                sendprofile_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //逐步转发消息
                        dismiss();

                        // An ID without "a" goes to getUserRel, which sends only after the server
                        // confirms the relationship; IDs with "a" are handled right here as
                        // groups.
                        if(!userId.contains("a")){
                            getUserRel();
                        }else{
                            // Try-with-resources closes the Realm instance when the mute check
                            // ends, including on the early return.
                            try(Realm realm = Realm.getDefaultInstance()){
                                if(realm!=null) {
                                    RealmResults<GroupDisableCache> ress = realm.where(GroupDisableCache.class).findAll();
                                    List<String> disableGroupList = new ArrayList<>();
                                    for (int i = 0; i < ress.size(); i++) {
                                        disableGroupList.add(ress.get(i).getGroupId() + "");
                                    }
                                    // Every "a" is stripped before comparing against the cached
                                    // group IDs, so a target "a123" matches a GroupDisableCache
                                    // row whose group ID is 123.
                                    if (disableGroupList.contains(userId.replace("a",""))) {
                                        if(AppManager.AppManager.currentActivity()!=null) {
                                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "您已被禁言");
                                        }
                                        // Returns from onClick itself, so a muted group gets
                                        // nothing sent and no finish events.
                                        return;
                                    }
                                }
                            }catch (Exception ex){
                            }
                            // Any exception during the Realm lookup is swallowed above, and the
                            // code then goes on to send as if the group were not muted.
                            Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
                            String hisID = userId;
                            if(!userId.contains("a")){
                                conversationType= Conversation.ConversationType.PRIVATE;
                                hisID="a"+userId;
                            }
                            // The queue is checked again because the shared static list can change
                            // between opening the popup and pressing confirm.
                            if(GlobalBaseValue.messageList!=null){
                                if(GlobalBaseValue.messageList.size()>0){
                                    for(int i=0;i<GlobalBaseValue.messageList.size();i++){
                                        try {
                                            // Each new message reuses the original message's
                                            // content object, so forwarded items keep their type,
                                            // such as text or image, instead of being converted to
                                            // text.
                                            Message shareMsn=Message.obtain(hisID, conversationType, GlobalBaseValue.messageList.get(i).getContent());
                                            // Sends are asynchronous and fire-and-forget: success
                                            // is ignored and failures only show a toast, so the
                                            // loop moves on without waiting for a result.
                                            RongIM.getInstance().sendMessage(shareMsn, null, null, new IRongCallback.ISendMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {
                                                }

                                                @Override
                                                public void onSuccess(Message message) {
                                                }

                                                @Override
                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                    // Logged with the error value before the user-facing
                                                    // toast is chosen.
                                                    Log.e("33","发送多选转发消息失败:"+errorCode.getValue());
                                                    // The SDK error message is checked before the
                                                    // numeric code; 22406 gets its own toast, and any
                                                    // other code is shown as "错误码:" followed by its
                                                    // number.
                                                    if(errorCode.getMessage().equals("Socket does not exist")){
                                                        if(AppManager.AppManager.currentActivity()!=null) {
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                                        }
                                                    }else{
                                                        if(errorCode.getValue()==22406){
                                                            if(AppManager.AppManager.currentActivity()!=null) {
                                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                                            }
                                                        }else {
                                                            if(AppManager.AppManager.currentActivity()!=null) {
                                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                            // Leaves 100 ms between sends; this runs in the click
                                            // handler on the UI thread, so forwarding five
                                            // messages blocks for at least 500 ms.
                                            Thread.sleep(100);
                                        }catch (Exception e){
                                            // An exception while building or sending one item is
                                            // shown as a toast, and the loop continues with the
                                            // next item.
                                            if(AppManager.AppManager.currentActivity()!=null) {
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                                            }
                                        }
                                    }
                                    // The note typed in the dialog goes out last, as a plain
                                    // TextMessage, after every forwarded item has been handed to
                                    // the SDK; an empty field sends nothing extra.
                                    if(!sendprofile_reply.getText().toString().equals("")){
                                        Message shareMsn=Message.obtain(hisID, conversationType, TextMessage.obtain(sendprofile_reply.getText().toString()));
                                        RongIM.getInstance().sendMessage(shareMsn, null, null, new IRongCallback.ISendMessageCallback() {
                                            @Override
                                            public void onAttached(Message message) {
                                            }

                                            @Override
                                            public void onSuccess(Message message) {
                                                // When a note is sent, the finish events are posted
                                                // only after that note succeeds, so a failed note
                                                // leaves the calling screens open.
                                                EventBus.getDefault().post(new FinishFriendsListPage());
                                                EventBus.getDefault().post(new FinishShareUser());
                                            }

                                            @Override
                                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                if(errorCode.getMessage().equals("Socket does not exist")){
                                                    if(AppManager.AppManager.currentActivity()!=null) {
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                                    }
                                                }else{
                                                    if(errorCode.getValue()==22406){
                                                        if(AppManager.AppManager.currentActivity()!=null) {
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                                        }
                                                    }else {
                                                        if(AppManager.AppManager.currentActivity()!=null) {
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }else{
                                        // Without a note, the finish events are posted at once,
                                        // without waiting for any forwarded message's callback.
                                        EventBus.getDefault().post(new FinishFriendsListPage());
                                        EventBus.getDefault().post(new FinishShareUser());
                                    }
                                }else{
                                    // Reached when the queue was emptied after the popup was
                                    // built.
                                    if(AppManager.AppManager.currentActivity()!=null) {
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "转发内容为空");
                                    }
                                }
                            }else{
                                if(AppManager.AppManager.currentActivity()!=null) {
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "转发内容为空");
                                }
                            }
                        }
                    }
                });
            }
        }
        // The outer close area always gets a listener, so the popup can be closed even when the
        // queue is empty.
        sendmuti_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * These three overrides only defer to CenterPopupView, so size limits and animation stay at
     * the library defaults.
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
     * Asks the server about the relationship with userId, sending HeaderConfig.system and the
     * stored "user_signtoken" (empty string if absent). The request runs on the IO scheduler and
     * the result is handled on the main thread. Only a response code of "2000" leads to the same
     * send sequence the group path uses, this time as a private conversation.
     */
    private void getUserRel(){
        //判断是否为好友
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getUserRel(HeaderConfig.system,PreferencesUtils.getString(mContext, "user_signtoken",""),userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // The Disposable is not kept, so the request is not cancelled when the popup
                    // goes away.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // Reads the whole body into a String with the platform default
                            // charset; an IOException here goes to the catch below and is shown as
                            // a toast.
                            String json = new String(body.bytes());
                            Log.e("33", "好友关系1111:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // The code field is compared as a string, so a JSON number 2000 and a
                            // string "2000" both match.
                            String st = jsonObject.get("code").toString();
                            // "2000" is the only result that sends anything; every other code ends
                            // in a toast.
                            if ("2000".equals(st)) {
                                //是好友关系
                                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                                // Private targets get the same "a" prefix used for chat IDs in
                                // this app, for example user 42 becomes "a42".
                                String hisID = "a"+userId;
                                if(GlobalBaseValue.messageList!=null){
                                    if(GlobalBaseValue.messageList.size()>0){
                                        // Mirrors the group loop: one asynchronous send per queued
                                        // message, the original content reused, and errors only
                                        // shown as toasts.
                                        for(int i=0;i<GlobalBaseValue.messageList.size();i++){
                                            try {
                                                Message shareMsn=Message.obtain(hisID, conversationType, GlobalBaseValue.messageList.get(i).getContent());
                                                RongIM.getInstance().sendMessage(shareMsn, null, null, new IRongCallback.ISendMessageCallback() {
                                                    @Override
                                                    public void onAttached(Message message) {
                                                    }

                                                    @Override
                                                    public void onSuccess(Message message) {
                                                    }

                                                    @Override
                                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                        // Uses the same error handling as the group path,
                                                        // including the 22406 toast even though this is a
                                                        // private chat.
                                                        Log.e("33","发送多选转发消息失败:"+errorCode.getValue());
                                                        if(errorCode.getMessage().equals("Socket does not exist")){
                                                            if(AppManager.AppManager.currentActivity()!=null) {
                                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                                            }
                                                        }else{
                                                            if(errorCode.getValue()==22406){
                                                                if(AppManager.AppManager.currentActivity()!=null) {
                                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                                                }
                                                            }else {
                                                                if(AppManager.AppManager.currentActivity()!=null) {
                                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                                // Because of observeOn(mainThread), this pause also
                                                // blocks the UI thread for 100 ms per message.
                                                Thread.sleep(100);
                                            }catch (Exception e){
                                                if(AppManager.AppManager.currentActivity()!=null) {
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                                                }
                                            }
                                        }
                                        // Reads the reply field of a popup that was already
                                        // dismissed; the field reference is still held, so the
                                        // text typed before confirming is used.
                                        if(!sendprofile_reply.getText().toString().equals("")){
                                            Message shareMsn=Message.obtain(hisID, conversationType, TextMessage.obtain(sendprofile_reply.getText().toString()));
                                            RongIM.getInstance().sendMessage(shareMsn, null, null, new IRongCallback.ISendMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {

                                                }

                                                @Override
                                                public void onSuccess(Message message) {
                                                    // The finish events again wait for the note to
                                                    // succeed.
                                                    EventBus.getDefault().post(new FinishFriendsListPage());
                                                    EventBus.getDefault().post(new FinishShareUser());
                                                }

                                                @Override
                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                    if(errorCode.getMessage().equals("Socket does not exist")){
                                                        if(AppManager.AppManager.currentActivity()!=null) {
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                                        }
                                                    }else{
                                                        if(errorCode.getValue()==22406){
                                                            if(AppManager.AppManager.currentActivity()!=null) {
                                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                                            }
                                                        }else {
                                                            if(AppManager.AppManager.currentActivity()!=null) {
                                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }else{
                                            // No note typed, so the calling screens are told to
                                            // finish right away.
                                            EventBus.getDefault().post(new FinishFriendsListPage());
                                            EventBus.getDefault().post(new FinishShareUser());
                                        }
                                    }else{
                                        // The queue was emptied while the relationship request was
                                        // in flight.
                                        if(AppManager.AppManager.currentActivity()!=null) {
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "转发内容为空");
                                        }
                                    }
                                }else{
                                    if(AppManager.AppManager.currentActivity()!=null) {
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "转发内容为空");
                                    }
                                }
                            } else if ("2002".equals(st)) {
                                //对方开启了好友请求
                                if(AppManager.AppManager.currentActivity()!=null) {
                                    // Code "2002": the toast asks the user to send a verification
                                    // request first, and nothing is forwarded.
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "对方开启了好友请求，请先发送验证请求");
                                }
                            } else if ("2004".equals(st)) {
                                if(AppManager.AppManager.currentActivity()!=null) {
                                    // Code "2004": the toast says the user's messages were
                                    // declined, and nothing is forwarded.
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "您的消息被对方拒绝");
                                }
                            } else{
                                if(AppManager.AppManager.currentActivity()!=null) {
                                    // Any other code shows the server's own "message" field; if
                                    // that key is missing, get throws JSONException, which the
                                    // catch below turns into a toast.
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // A malformed body or a failed read is shown to the user as the
                            // exception text.
                            if(AppManager.AppManager.currentActivity()!=null) {
                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport-level failures from Retrofit or RxJava arrive here, and
                        // nothing is sent.
                        if(AppManager.AppManager.currentActivity()!=null) {
                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
