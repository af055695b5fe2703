// Stand-in for the IM SDK's io.rong.imlib.RongIMClient and its cloud. There is no cloud here: the
// conversations and messages live in an in-memory store per conversation (type + target id), so
// sending, inserting, listing, unread counts, deleting and clearing work from what the app hands
// it. Callbacks are called at once, on the calling thread. A message sent while connected is also
// handed, as a copy decoded from its encoded bytes, to the registered OnReceiveMessageListener, so
// receiving can be driven from input. The token the app connects with stands for the IM user id,
// "a" followed by the app's user id, so a backend answers a sign-in's rongCloudKey in that form.
package io.rong.imlib;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        PARAMETER_ERROR(33003, "parameter error"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /** callback of the send that reports the message id */
    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public interface DestructCountDownTimerListener {
        void onTick(long untilFinished, String messageId);

        void onStop(String messageId);
    }

    /** one conversation of the store and its messages, oldest first */
    private static class Entry {
        final Conversation conversation;
        final List<Message> messages = new ArrayList<>();

        Entry(Conversation conversation) {
            this.conversation = conversation;
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Map<String, Entry> store = new LinkedHashMap<>();
    private int nextMessageId = 1;
    private long lastTime;
    private String token;
    private String currentUserId;
    private OnReceiveMessageListener receiveMessageListener;
    private ConnectionStatusListener connectionStatusListener;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    // ---- connection ----

    /**
     * Connects with the IM token the app got from its backend. The stand-in has no cloud to look
     * the token up in: an empty token is refused, any other one signs in and stands for the IM user
     * id ("a" + the app's user id).
     */
    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    private synchronized void doConnect(String newToken, ConnectCallback callback) {
        if (TextUtils.isEmpty(newToken)) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) callback.onTokenIncorrect();
            return;
        }
        token = newToken;
        currentUserId = newToken;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) callback.onSuccess(currentUserId);
    }

    /** disconnects; with logout the session's token is forgotten too */
    public synchronized void disconnect(boolean logout) {
        if (logout) {
            token = null;
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public boolean isConnected() {
        return status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.connectionStatusListener = listener;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveMessageListener = listener;
    }

    /** the store has no remote typists, so the listener is kept but never called */
    public static void setTypingStatusListener(TypingStatusListener listener) {
    }

    // ---- the store ----

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private Entry entry(Conversation.ConversationType type, String targetId, boolean create) {
        Entry e = store.get(key(type, targetId));
        if (e == null && create) {
            e = new Entry(new Conversation(type, targetId));
            store.put(key(type, targetId), e);
        }
        return e;
    }

    private long now() {
        long t = System.currentTimeMillis();
        lastTime = t > lastTime ? t : lastTime + 1;
        return lastTime;
    }

    private static int flagOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISCOUNTED : tag.flag();
    }

    /** gives the message an id and time and keeps it in its conversation if its type is persisted */
    public synchronized Message store(Message message) {
        message.setMessageId(nextMessageId++);
        if (message.getSentTime() == 0) message.setSentTime(now());
        message.setReceivedTime(message.getSentTime());
        if (message.getUId() == null) message.setUId("m" + message.getMessageId() + "-" + message.getSentTime());
        int flag = flagOf(message.getContent());
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            Entry e = entry(message.getConversationType(), message.getTargetId(), true);
            e.messages.add(message);
            e.conversation.setLatestMessageRecord(message);
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && (flag & 2) != 0) {
                e.conversation.setUnreadMessageCount(e.conversation.getUnreadMessageCount() + 1);
            }
        }
        return message;
    }

    /** a copy of a sent message as its receiver gets it: content decoded from its encoded bytes */
    private Message receivedCopy(Message sent) {
        Message copy = Message.obtain(sent.getTargetId(), sent.getConversationType(), decode(sent.getContent()));
        copy.setMessageId(sent.getMessageId());
        copy.setSenderUserId(sent.getSenderUserId());
        copy.setMessageDirection(Message.MessageDirection.RECEIVE);
        copy.setSentStatus(Message.SentStatus.RECEIVED);
        copy.setSentTime(sent.getSentTime());
        copy.setReceivedTime(sent.getSentTime());
        copy.setUId(sent.getUId());
        copy.setExtra(sent.getExtra());
        return copy;
    }

    private static MessageContent decode(MessageContent content) {
        if (content == null) return null;
        try {
            Constructor<? extends MessageContent> c = content.getClass().getConstructor(byte[].class);
            MessageContent decoded = c.newInstance((Object) content.encode());
            decoded.setUserInfo(content.getUserInfo());
            decoded.setMentionedInfo(content.getMentionedInfo());
            return decoded;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return content;
        }
    }

    /**
     * Sends: stores the message as outgoing, then, when connected, marks it SENT and hands the
     * received copy to the listener; when not connected it stays FAILED. Returns the error, or
     * null when sent.
     */
    public ErrorCode send(Message message) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        store(message);
        if (!isConnected()) {
            message.setSentStatus(Message.SentStatus.FAILED);
            return ErrorCode.RC_NET_CHANNEL_INVALID;
        }
        message.setSentStatus(Message.SentStatus.SENT);
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(receivedCopy(message), 0);
        }
        return null;
    }

    public Message insert(Conversation.ConversationType type, String targetId, String senderUserId,
                          Message.MessageDirection direction, Message.SentStatus sentStatus, MessageContent content, long sentTime) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(direction);
        message.setSentStatus(sentStatus);
        message.setSentTime(sentTime);
        return store(message);
    }

    public synchronized List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        for (Entry e : store.values()) {
            if (types == null || types.length == 0 || Arrays.asList(types).contains(e.conversation.getConversationType())) {
                list.add(e.conversation);
            }
        }
        Collections.sort(list, (a, b) -> {
            if (a.isTop() != b.isTop()) return a.isTop() ? -1 : 1;
            return Long.compare(b.getSentTime(), a.getSentTime());
        });
        return list;
    }

    /** the messages of a conversation, newest first */
    public synchronized List<Message> messages(Conversation.ConversationType type, String targetId) {
        Entry e = entry(type, targetId, false);
        List<Message> list = e == null ? new ArrayList<>() : new ArrayList<>(e.messages);
        Collections.reverse(list);
        return list;
    }

    public synchronized Message findMessage(int messageId) {
        for (Entry e : store.values()) {
            for (Message m : e.messages) {
                if (m.getMessageId() == messageId) return m;
            }
        }
        return null;
    }

    public synchronized boolean deleteMessages(int[] messageIds) {
        if (messageIds == null || messageIds.length == 0) return false;
        for (Entry e : store.values()) {
            for (int id : messageIds) {
                e.messages.removeIf(m -> m.getMessageId() == id);
            }
            refreshLatest(e);
        }
        return true;
    }

    private static void refreshLatest(Entry e) {
        e.conversation.setLatestMessageRecord(e.messages.isEmpty() ? null : e.messages.get(e.messages.size() - 1));
        int unread = 0;
        for (Message m : e.messages) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && m.getSentStatus() != Message.SentStatus.READ
                    && (flagOf(m.getContent()) & 2) != 0) {
                unread++;
            }
        }
        e.conversation.setUnreadMessageCount(Math.min(unread, e.conversation.getUnreadMessageCount()));
    }

    /** deletes the messages of a conversation sent up to recordTime (all of them for 0) */
    public synchronized boolean clear(Conversation.ConversationType type, String targetId, long recordTime) {
        Entry e = entry(type, targetId, false);
        if (e == null) return false;
        e.messages.removeIf(m -> recordTime <= 0 || m.getSentTime() <= recordTime);
        refreshLatest(e);
        return true;
    }

    public synchronized boolean remove(Conversation.ConversationType type, String targetId) {
        return store.remove(key(type, targetId)) != null;
    }

    public synchronized Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        Entry e = entry(type, targetId, create);
        return e == null ? null : e.conversation;
    }

    public synchronized int unreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation c : conversations(types)) {
            count += c.getUnreadMessageCount();
        }
        return count;
    }

    public synchronized boolean clearUnread(Conversation.ConversationType type, String targetId) {
        Entry e = entry(type, targetId, false);
        if (e == null) return false;
        e.conversation.setUnreadMessageCount(0);
        for (Message m : e.messages) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE) m.setSentStatus(Message.SentStatus.READ);
        }
        return true;
    }

    // ---- the calls the app makes on RongIMClient ----

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversation(type, targetId, false);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation c = conversation(type, targetId, false);
        if (callback != null) callback.onSuccess(c);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        Conversation c = conversation(type, targetId, false);
        if (callback != null) callback.onSuccess(c == null ? 0 : c.getUnreadMessageCount());
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (messageIds == null || messageIds.length == 0) {
            if (callback != null) callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        boolean done = deleteMessages(messageIds);
        if (callback != null) callback.onSuccess(done);
    }

    /** the store is the only copy, so deleting "remote" messages deletes the local ones */
    public void deleteRemoteMessages(Conversation.ConversationType type, String targetId, Message[] messages, OperationCallback callback) {
        if (messages == null || messages.length == 0) {
            if (callback != null) callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        int[] ids = new int[messages.length];
        for (int i = 0; i < messages.length; i++) ids[i] = messages[i].getMessageId();
        deleteMessages(ids);
        if (callback != null) callback.onSuccess();
    }

    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote, OperationCallback callback) {
        clear(type, targetId, recordTime);
        if (callback != null) callback.onSuccess();
    }

    /**
     * Up to count messages of the given object names sent before (FRONT) or after (BEHIND)
     * timestamp, nearest first; a timestamp of 0 starts from the newest.
     */
    public List<Message> getHistoryMessagesByObjectNames(Conversation.ConversationType type, String targetId, List<String> objectNames, long timestamp,
                                                         int count, RongCommonDefine.GetMessageDirection direction) {
        List<Message> all = messages(type, targetId);
        if (direction == RongCommonDefine.GetMessageDirection.BEHIND) Collections.reverse(all);
        List<Message> result = new ArrayList<>();
        for (Message m : all) {
            boolean inRange = timestamp <= 0
                    || (direction == RongCommonDefine.GetMessageDirection.BEHIND ? m.getSentTime() > timestamp : m.getSentTime() < timestamp);
            if (inRange && (objectNames == null || objectNames.contains(m.getObjectName()))) {
                result.add(m);
                if (result.size() == count) break;
            }
        }
        return result;
    }

    /** replaces the message's content by a recall notice in the store */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        Message stored = message == null ? null : findMessage(message.getMessageId());
        if (stored == null) {
            if (callback != null) callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        RecallNotificationMessage notice = new RecallNotificationMessage(currentUserId, System.currentTimeMillis(), stored.getObjectName());
        stored.setContent(notice);
        message.setContent(notice);
        if (callback != null) callback.onSuccess(notice);
    }

    /** the conversations of the given types whose messages of the given object names hold the keyword */
    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        List<SearchConversationResult> results = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            List<String> names = objectNames == null ? null : Arrays.asList(objectNames);
            for (Conversation c : conversations(types)) {
                int matches = 0;
                for (Message m : messages(c.getConversationType(), c.getTargetId())) {
                    if ((names == null || names.contains(m.getObjectName())) && textOf(m.getContent()).contains(keyword)) {
                        matches++;
                    }
                }
                if (matches > 0) results.add(new SearchConversationResult(c, matches));
            }
        }
        if (callback != null) callback.onSuccess(results);
    }

    /** up to count messages of the conversation sent before beginTime (0: from the newest) whose text holds the keyword, newest first */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime,
                               ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            for (Message m : messages(type, targetId)) {
                if ((beginTime <= 0 || m.getSentTime() < beginTime) && textOf(m.getContent()).contains(keyword)) {
                    result.add(m);
                    if (count > 0 && result.size() == count) break;
                }
            }
        }
        if (callback != null) callback.onSuccess(result);
    }

    private static String textOf(MessageContent content) {
        if (content instanceof TextMessage) {
            String text = ((TextMessage) content).getContent();
            return text == null ? "" : text;
        }
        byte[] data = content == null ? null : content.encode();
        return data == null ? "" : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }
}
