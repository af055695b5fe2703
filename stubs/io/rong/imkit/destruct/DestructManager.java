// Stand-in for the IM SDK's io.rong.imkit.destruct.DestructManager: the countdown of a read
// self-destructing message. When it ends the message is deleted from the store and the listeners
// are told.
package io.rong.imkit.destruct;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class DestructManager {
    private static final DestructManager INSTANCE = new DestructManager();

    private final Map<String, Map<String, RongIMClient.DestructCountDownTimerListener>> listeners = new HashMap<>();
    private final Map<String, Long> remaining = new HashMap<>();
    private final Map<String, CountDownTimer> timers = new HashMap<>();

    public static DestructManager getInstance() {
        return INSTANCE;
    }

    /** listener (one per tag) of the countdown of the message with the given UId */
    public void addListener(String uId, RongIMClient.DestructCountDownTimerListener listener, String tag) {
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.get(uId);
        if (byTag == null) {
            byTag = new HashMap<>();
            listeners.put(uId, byTag);
        }
        byTag.put(tag, listener);
    }

    /** seconds left of the message's countdown, as text; empty when none runs */
    public String getUnFinishTime(String uId) {
        Long left = remaining.get(uId);
        return left == null ? "" : String.valueOf((left + 999) / 1000);
    }

    /** starts the countdown of the message's destruct time, once */
    public void startDestruct(final Message message) {
        final String uId = message.getUId();
        if (uId == null || timers.containsKey(uId) || message.getContent() == null) return;
        if (message.getReadTime() <= 0) message.setReadTime(System.currentTimeMillis());
        long total = message.getContent().getDestructTime() * 1000;
        CountDownTimer timer = new CountDownTimer(total, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining.put(uId, millisUntilFinished);
                Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.get(uId);
                if (byTag != null) {
                    for (RongIMClient.DestructCountDownTimerListener l : byTag.values()) {
                        l.onTick(millisUntilFinished, uId);
                    }
                }
            }

            @Override
            public void onFinish() {
                remaining.remove(uId);
                timers.remove(uId);
                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.remove(uId);
                if (byTag != null) {
                    for (RongIMClient.DestructCountDownTimerListener l : byTag.values()) {
                        l.onStop(uId);
                    }
                }
            }
        };
        timers.put(uId, timer);
        remaining.put(uId, total);
        timer.start();
    }
}
