/*
 * Routes clicks inside Rong IM chat screens. A portrait tap opens UserHomeActivity for the tapped
 * user. Long-pressing a portrait in a group fetches that member's group nickname over the network
 * and inserts an @mention. Image and short-video taps open ChatPicPreviewFromChatActivity, and GIF
 * taps only record the GIF's address. Link taps in non-numeric text messages open
 * CommonWebActivity. The returned booleans decide whether the kit's own handling also runs.
 */
package com.obmerel.achat.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.ShowChatSoftInput;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.kotlin.activity.ChatPicPreviewFromChatActivity;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ConfigGlobalView;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyConversationClickListener implements RongIM.ConversationClickListener {

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {

        // The tapped user is the conversation target itself, so the target ID supplies both userId
        // and groupIdExtra.
        if (userInfo.getUserId().equals(targetId)) {
            if (conversationType == Conversation.ConversationType.GROUP) {
                // substring(1) drops the first character, e.g. an ID such as "A42" yields "42";
                // the type extra is "6" in groups and "1" elsewhere.
                context.startActivity(new Intent(context, UserHomeActivity.class).putExtra("userId",
                        targetId.substring(1, targetId.length())).
                        putExtra("type", "6").putExtra("groupIdExtra", targetId.substring(1, targetId.length())));
            } else {
                context.startActivity(new Intent(context, UserHomeActivity.class).putExtra("userId",
                        targetId.substring(1, targetId.length())).
                        putExtra("type", "1").putExtra("groupIdExtra", targetId.substring(1, targetId.length())));
            }
        } else {
            // For another member's portrait, userId comes from the tapped user, and only the group
            // branch also passes the group as groupId.
            if (conversationType == Conversation.ConversationType.GROUP){
                context.startActivity(new Intent(context, UserHomeActivity.class).putExtra("userId",
                        userInfo.getUserId().substring(1, userInfo.getUserId().length()))
                        .putExtra("type", "6")
                        .putExtra("groupIdExtra", targetId.substring(1, targetId.length()))
                        .putExtra("groupId", targetId.substring(1, targetId.length())));
            }else {
                context.startActivity(new Intent(context, UserHomeActivity.class).putExtra("userId",
                        userInfo.getUserId().substring(1, userInfo.getUserId().length()))
                        .putExtra("type", "1")
                        .putExtra("groupIdExtra", targetId.substring(1, targetId.length())));
            }

        }
        // Returning true tells the kit the tap is handled, so its own portrait handling does not
        // run.
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        // Long-press acts only in groups, where it starts the nickname lookup and consumes the
        // event; in other chats false leaves the event to the kit.
        if (conversationType == Conversation.ConversationType.GROUP) {

            findUserById(targetId, userInfo.getUserId(), userInfo.getPortraitUri());

            return true;
        } else {
            return false;
        }

    }


    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // A GIF tap keeps the remote URI when it is non-empty, or else falls back to a non-empty
        // local URI, and stores it in ConfigGlobalView.emoijUrl; if neither is usable, the old
        // value stays.
        if (message.getObjectName().equals("RC:GIFMsg")) {
            GIFMessage gifMessage = (GIFMessage) message.getContent();
            if (gifMessage.getRemoteUri() != null) {
                if (!gifMessage.getRemoteUri().toString().equals("")) {
                    ConfigGlobalView.emoijUrl = gifMessage.getRemoteUri().toString();
                }else {
                    if (gifMessage.getLocalUri() != null) {
                        if (!gifMessage.getLocalUri().toString().equals("")) {
                            ConfigGlobalView.emoijUrl = gifMessage.getLocalUri().toString();
                        }
                    }
                }
            }else {
                if (gifMessage.getLocalUri() != null) {
                    if (!gifMessage.getLocalUri().toString().equals("")) {
                        ConfigGlobalView.emoijUrl = gifMessage.getLocalUri().toString();
                    }
                }
            }

            // false lets the kit go on with its normal GIF click handling after the address is
            // stored.
            return false;
        } else if (message.getObjectName().equals("RC:ImgMsg")) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            //没有原图地址时使用缩略图
            if (imageMessage.getRemoteUri() == null && imageMessage.getLocalUri() == null) {
                // Only when both full-size URIs are null is the thumbnail URI copied into this
                // message content's local URI.
                imageMessage.setLocalUri(imageMessage.getThumUri());
            }

            // The preview extras encode the chat kind as 1 for groups and 0 for anything else.
            int conversationType;
            if (message.getConversationType() == Conversation.ConversationType.GROUP){
                conversationType = 1;
            }else {
                conversationType = 0;
            }

            // The preview is given the target ID and sent time rather than the image itself.
            context.startActivity(new Intent(context, ChatPicPreviewFromChatActivity.class).
                    putExtra("conversationType", conversationType ).
                    putExtra("msgUserId", message.getTargetId()).putExtra("msgTime", message.getSentTime()));

            if (AppManager.AppManager.currentActivity() != null) {
                // Zero animations make the preview appear without a transition.
                AppManager.AppManager.currentActivity().overridePendingTransition(0, 0);
            }

            return true;
        }else if (message.getObjectName().equals("RC:SightMsg")){


            // Short videos take the same path as images, with the same extras and no thumbnail
            // fallback.
            int conversationType;
            if (message.getConversationType() == Conversation.ConversationType.GROUP){
                conversationType = 1;
            }else {
                conversationType = 0;
            }

            context.startActivity(new Intent(context, ChatPicPreviewFromChatActivity.class).
                    putExtra("conversationType", conversationType ).
                    putExtra("msgUserId", message.getTargetId()).putExtra("msgTime", message.getSentTime()));

            if (AppManager.AppManager.currentActivity() != null) {
                AppManager.AppManager.currentActivity().overridePendingTransition(0, 0);
            }

            return true;
        } else {
            // Any other message type is left to the kit.
            return false;
        }

    }


    @Override
    public boolean onMessageLinkClick(Context context, String link, Message message) {
        if (message.getContent() instanceof TextMessage) {
            // The web page opens only when CommonUtils.isNumeric finds the text content not
            // numeric. The method returns true in every case, so non-text or numeric messages get
            // no default link handling.
            if (!CommonUtils.isNumeric(((TextMessage) message.getContent()).getContent())) {
                context.startActivity(new Intent(context, CommonWebActivity.class).putExtra("url", link));
            }
        }

        return true;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        // Message long-press is always left to the kit.
        return false;
    }

    //获取群聊某个成员的群昵称并@该成员
    private void findUserById(String groupId, String userId,
                              Uri portraitUri) {

        // Asks the server for this member's nickname in the group, sending the stored
        // user_signtoken and both IDs with their first character removed.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getGroupSingleUserInfo(HeaderConfig.system, PreferencesUtils.getString(AppManager.AppManager.currentActivity()
                        , "user_signtoken", ""), ConnectionIp.CONNECT_API + "group/findNicknameInGroup?groupId="
                        + groupId.substring(1, groupId.length())
                        + "&friendUserId=" + userId.substring(1, userId.length()))
                //在io线程发起请求
                .subscribeOn(Schedulers.io())
                //在主线程处理结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // The body is read fully as a string and parsed as JSON, and a code of
                        // "2000" is taken as success.
                        String jsonData = null;
                        try {
                            jsonData = new String(responseBody.bytes());
                            Log.e("33", "uuu:" + jsonData);

                            JSONObject jsonObject = new JSONObject(jsonData);

                            if ("2000".equals(jsonObject.get("code").toString())) {

                                // The mention uses the original, unstripped userId, with
                                // attachData as the display name and the long-pressed user's
                                // portrait.
                                UserInfo mentionUserInfo = new UserInfo(userId, jsonObject.get("attachData").toString(), portraitUri);
                                RongMentionManager.getInstance().mentionMember(mentionUserInfo);
                                // Subscribers of ShowChatSoftInput react once the mention is in
                                // place.
                                EventBus.getDefault().post(new ShowChatSoftInput());

                            } else {
                                // Any other code shows the server's message field as a toast.
                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), jsonObject.get("message").toString());

                            }

                        } catch (JSONException | IOException e) {
                            // Read or parse failures are only printed, so the user sees nothing.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or transport errors appear as a toast with the throwable text.
                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "error:" + throwable.toString());

                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

}
