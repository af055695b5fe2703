// Stand-in for the IM SDK's io.rong.imkit.RongIM: the kit's entry point. Messages and conversations
// go to the local store in RongIMClient; the user/group info providers, message and conversation
// templates and listeners the app registers are kept here for the stand-in's screens; the
// start*Chat calls open the app's own chat activity with an intent carrying the conversation URI
// rong://<package>/conversation/<type>?targetId=..&title=.. (action VIEW).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.RecallMessageItemProvider;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.VoiceMessage;

/**
 * Keeps the kit's row and conversation templates, info caches, providers and listeners in static
 * or singleton fields, and hands sending and store access to RongIMClient, posting each change on
 * the RongContext event bus; every send here calls its callbacks before the method returns,
 * whereas the SDK's sends complete asynchronously after a network round trip.
 */
public class RongIM {

    public enum SentMessageErrorCode {
        UNKNOWN(-1), NOT_CONNECTED(30001);

        private final int value;

        SentMessageErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface OnSendMessageListener {
        /** may change the message; returning null cancels the send */
        Message onSend(Message message);

        /** after the send; code is null when it went out */
        boolean onSent(Message message, SentMessageErrorCode code);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationBehaviorListener {
        boolean onMessageLinkClick(Context context, String link);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    private static final RongIM INSTANCE = new RongIM();

    private static Context appContext;
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static GroupUserInfoProvider groupUserInfoProvider;
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> messageTemplates = new LinkedHashMap<>();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private static final Map<String, IContainerItemProvider.ConversationProvider> conversationTemplates = new HashMap<>();
    private static final Map<String, UserInfo> userCache = new HashMap<>();
    private static final Map<String, Group> groupCache = new HashMap<>();
    private static final Map<String, GroupUserInfo> groupUserCache = new HashMap<>();

    private OnSendMessageListener sendMessageListener;
    private IGroupMembersProvider groupMembersProvider;

    public static void init(Context context) {
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        RongContext.init(appContext);
        // the kit's own default row providers (the app may register its own over them)
        if (!messageTemplates.containsKey(VoiceMessage.class)) registerMessageTemplate(new VoiceMessageItemProvider());
        if (!messageTemplates.containsKey(ImageMessage.class)) registerMessageTemplate(new ImageMessageItemProvider());
        if (!messageTemplates.containsKey(RecallNotificationMessage.class)) registerMessageTemplate(new RecallMessageItemProvider());
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect(false);
    }

    public void logout() {
        RongIMClient.getInstance().disconnect(true);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    // ---- listeners and providers ----

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongContext.getInstance().conversationListBehaviorListener = listener;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        RongContext.getInstance().conversationClickListener = listener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /**
     * The cache flag is ignored in this stub: getUserInfo always keeps a user the provider returns
     * in the in-memory cache, whereas the SDK does not cache it when isCacheUserInfo is false.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /**
     * As with users, the flag is ignored: getGroupInfo always caches the group the provider
     * returns, unlike the SDK, which leaves it uncached when isCacheGroupInfo is false.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        groupUserInfoProvider = provider;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /** read receipts are not sent by the local store; the list is accepted and not used */
    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    /** the stand-in's message list shows no new-message or unread badges */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    // ---- templates ----

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.put(Message.objectNameOf(type), type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) {
            messageTemplates.put(tag.messageContent(), provider);
        }
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (tag != null) {
            conversationTemplates.put(tag.conversationType(), provider);
        }
    }

    /** the registered provider for a content type (or for its nearest registered super type) */
    public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            IContainerItemProvider.MessageProvider p = messageTemplates.get(c);
            if (p != null) return p;
        }
        return null;
    }

    public static IContainerItemProvider.ConversationProvider getConversationTemplate(Conversation.ConversationType type) {
        return conversationTemplates.get(type.getName());
    }

    // ---- user and group info ----

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) userCache.put(userInfo.getUserId(), userInfo);
        RongContext.getInstance().getEventBus().post(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        if (group != null) groupCache.put(group.getId(), group);
        RongContext.getInstance().getEventBus().post(group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        if (info != null) groupUserCache.put(info.getGroupId() + "/" + info.getUserId(), info);
        RongContext.getInstance().getEventBus().post(info);
    }

    /** the cached user, else what the app's provider answers (null while it loads it itself) */
    public static UserInfo getUserInfo(String userId) {
        UserInfo info = userCache.get(userId);
        if (info == null && userInfoProvider != null && userId != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) userCache.put(userId, info);
        }
        return info;
    }

    public static Group getGroupInfo(String groupId) {
        Group group = groupCache.get(groupId);
        if (group == null && groupInfoProvider != null && groupId != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null) groupCache.put(groupId, group);
        }
        return group;
    }

    public static GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        GroupUserInfo info = groupUserCache.get(groupId + "/" + userId);
        if (info == null && groupUserInfoProvider != null) {
            info = groupUserInfoProvider.getGroupUserInfo(groupId, userId);
        }
        return info;
    }

    // ---- sending ----

    /** runs the send listener; null means the app cancelled the send */
    private Message beforeSend(Message message) {
        return sendMessageListener == null ? message : sendMessageListener.onSend(message);
    }

    private void afterSend(Message message, RongIMClient.ErrorCode error) {
        if (sendMessageListener != null) {
            sendMessageListener.onSent(message, error == null ? null : SentMessageErrorCode.NOT_CONNECTED);
        }
    }

    /**
     * pushContent and pushData are accepted and not used in this stub, whereas the SDK uses them
     * for the push notification an offline receiver gets; the same holds for every send overload
     * below.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        Message toSend = beforeSend(message);
        if (toSend == null) return;
        RongIMClient.ErrorCode error = RongIMClient.getInstance().send(toSend);
        if (callback != null) {
            callback.onAttached(toSend);
            if (error == null) callback.onSuccess(toSend);
            else callback.onError(toSend, error);
        }
        afterSend(toSend, error);
        notifyChanged(toSend);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
                            RongIMClient.SendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMessage(Message message, String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        Message toSend = beforeSend(message);
        if (toSend == null) return;
        RongIMClient.ErrorCode error = RongIMClient.getInstance().send(toSend);
        if (callback != null) {
            if (error == null) callback.onSuccess(toSend.getMessageId());
            else callback.onError(toSend.getMessageId(), error);
        }
        afterSend(toSend, error);
        notifyChanged(toSend);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /** the image is sent with the uris it has; the local store has nothing to upload it to */
    public void sendImageMessage(Message message, String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback) {
        Message toSend = beforeSend(message);
        if (toSend == null) return;
        RongIMClient.ErrorCode error = RongIMClient.getInstance().send(toSend);
        if (callback != null) {
            callback.onAttached(toSend);
            if (error == null) {
                callback.onProgress(toSend, 100);
                callback.onSuccess(toSend);
            } else {
                callback.onError(toSend, error);
            }
        }
        afterSend(toSend, error);
        notifyChanged(toSend);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
                                 RongIMClient.SendImageMessageCallback callback) {
        sendImageMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        Message toSend = beforeSend(message);
        if (toSend == null) {
            if (callback != null) callback.onCanceled(message);
            return;
        }
        RongIMClient.ErrorCode error = RongIMClient.getInstance().send(toSend);
        if (callback != null) {
            callback.onAttached(toSend);
            if (error == null) {
                callback.onProgress(toSend, 100);
                callback.onSuccess(toSend);
            } else {
                callback.onError(toSend, error);
            }
        }
        afterSend(toSend, error);
        notifyChanged(toSend);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        Message message = RongIMClient.getInstance().insert(type, targetId, RongIMClient.getInstance().getCurrentUserId(),
                Message.MessageDirection.SEND, sentStatus, content, 0);
        notifyChanged(message);
        if (callback != null) callback.onSuccess(message);
    }

    /** tells the stand-in's screens that the store changed */
    private static void notifyChanged(Object event) {
        if (RongContext.getInstance() != null) {
            RongContext.getInstance().getEventBus().post(event);
        }
    }

    // ---- reading and changing the store ----

    /** the conversations of the given types (all without types), top ones first, then newest first */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        callback.onSuccess(RongIMClient.getInstance().conversations(types));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, RongIMClient.ResultCallback<List<Message>> callback) {
        List<Message> all = RongIMClient.getInstance().messages(type, targetId);
        callback.onSuccess(new ArrayList<>(all.subList(0, Math.min(count, all.size()))));
    }

    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        callback.onSuccess(RongIMClient.getInstance().unreadCount(types));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean done = RongIMClient.getInstance().clearUnread(type, targetId);
        notifyChanged(type);
        if (callback != null) callback.onSuccess(done);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
        notifyChanged(messageIds);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean done = RongIMClient.getInstance().clear(type, targetId, 0);
        notifyChanged(type);
        if (callback != null) callback.onSuccess(done);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId) {
        removeConversation(type, targetId, null);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean done = RongIMClient.getInstance().remove(type, targetId);
        notifyChanged(type);
        if (callback != null) callback.onSuccess(done);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        RongIMClient.getInstance().conversation(type, targetId, true).setTop(isTop);
        notifyChanged(type);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().conversation(type, targetId, true).setNotificationStatus(status);
        if (callback != null) callback.onSuccess(status);
    }

    // ---- opening the app's screens ----

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        start(context, conversationUri(context, type, targetId, title), 0);
    }

    /** opens the conversation at the message sent at fixedMsgSentTime (intent extra "indexMessageTime") */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, long fixedMsgSentTime) {
        start(context, conversationUri(context, type, targetId, title), fixedMsgSentTime);
    }

    private static Uri conversationUri(Context context, Conversation.ConversationType type, String targetId, String title) {
        return Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("subconversationlist").appendQueryParameter("type", type.getName()).build();
        start(context, uri, 0);
    }

    /** opens the app's activity declared for the URI; without one there is nothing to open */
    private static void start(Context context, Uri uri, long indexMessageTime) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (indexMessageTime > 0) {
            intent.putExtra("indexMessageTime", indexMessageTime);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
