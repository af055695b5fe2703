/*
 * Tests forwarding the message kept in GlobalBaseValue.message to several targets through a popup.
 * After confirm, the first target receives a sent copy at once and the rest follow one at a time
 * on the main looper, then an "已发送" toast appears. A subclass runs the same test on another popup
 * by overriding popup().
 */
package com.obmerel.achat.ui.PopUpWindow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendMsgContentFromMutiPopupTest {

    @After
    public void tearDown() {
        // Clears the shared message and the three conversations, so the sent counts start from
        // zero in the next run, including the subclass's.
        GlobalBaseValue.message = null;
        RongIMClient.getInstance().remove(Conversation.ConversationType.PRIVATE, "a41");
        RongIMClient.getInstance().remove(Conversation.ConversationType.GROUP, "a42");
        RongIMClient.getInstance().remove(Conversation.ConversationType.PRIVATE, "a43");
    }

    /** The popup under test, for the friend 41, the group a42 and the friend 43. */
    protected CenterPopupView popup(Activity activity) {
        // The test expects id 41 to go to the private chat a41, a42 to the group a42, and 43 to
        // the private chat a43.
        return new SendMsgContentFromMutiPopup(activity, Arrays.asList("41", "a42", "43"), Arrays.asList("", "", ""));
    }

    private static long sent(Conversation.ConversationType type, String targetId) {
        // a chat screen of an earlier test may leave a receive listener that stores the peer's copy
        return RongIMClient.getInstance().messages(type, targetId).stream()
                .filter(m -> m.getMessageDirection() == Message.MessageDirection.SEND).count();
    }

    @Test
    public void sendToSeveralTargetsReturnsAtOnceAndSendsToEachInTurn() {
        // RongIM is initialised before the popup sends through it.
        RongIM.init(RuntimeEnvironment.getApplication());
        // the forward action keeps the message here before the popup opens
        GlobalBaseValue.message = UIMessage.obtain(Message.obtain("a12", Conversation.ConversationType.PRIVATE, TextMessage.obtain("fwd me")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new XPopup.Builder(activity).asCustom(popup(activity)).show();
        // The looper is idled after show so the dialog is attached, and again after the click so
        // the first send runs.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendprofile_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the first target has it at once, the others follow 400 ms apart
        assertEquals(1L, sent(Conversation.ConversationType.PRIVATE, "a41"));
        assertEquals(0L, sent(Conversation.ConversationType.PRIVATE, "a43"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1L, sent(Conversation.ConversationType.GROUP, "a42"));
        assertEquals(0L, sent(Conversation.ConversationType.PRIVATE, "a43"));
        // Another 800 ms brings the clock to 1200 ms, past the third send at 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(1L, sent(Conversation.ConversationType.PRIVATE, "a43"));
        // The toast's view is a TextView here, and it shows only after the last target.
        assertEquals("已发送", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
