/*
 * Checks the notification settings screen. It loads its switch states from findForbidSearch.
 * Toggling the notification switch posts the new value to addForbidSearch. On a 2000 reply the
 * value is stored under notify_msgnotify. On a 3000 reply the switch ends up checked again, and no
 * second post is made.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifySettingActivityTest {
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void serverStateIsShownAndToggleIsSent() throws Exception {
        // The flags arrive as strings. isNoticeReceive 1 turns the notify switch on, while
        // showNoticeDetail 0 and msgShock 0 leave the detail and shake switches off.
        backend.answer("/userChat/findForbidSearch", "{\"code\":2000,\"data\":{\"isNoticeReceive\":\"1\",\"showNoticeDetail\":\"0\",\"msgVoice\":\"1\",\"msgShock\":\"0\"}}")
                .answer("/userChat/addForbidSearch", "{\"code\":2000,\"message\":\"ok\"}");
        NotifySettingActivity activity = Robolectric.buildActivity(NotifySettingActivity.class,
                new Intent(app, NotifySettingActivity.class)).setup().get();
        Switch notify = activity.findViewById(R.id.notify_seeting);
        backend.await("/userChat/findForbidSearch", () -> false);
        assertTrue(notify.isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.notifydetail_seeting)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.shake_seeting)).isChecked());

        // Turning notify off posts isNoticeReceive=0, and the wait ends once preferences hold 0.
        notify.performClick();
        RecordedRequest request = backend.await("/userChat/addForbidSearch",
                () -> "0".equals(PreferencesUtils.getString(app, "notify_msgnotify", "")));
        assertEquals("isNoticeReceive=0", request.getBody().readUtf8());
        assertEquals("0", PreferencesUtils.getString(app, "notify_msgnotify", ""));
    }

    @Test
    public void refusedToggleIsRevertedWithoutPostingAgain() throws Exception {
        // Every flag starts at 1, so notify starts checked. The 3000 code is the refusal under
        // test.
        backend.answer("/userChat/findForbidSearch", "{\"code\":2000,\"data\":{\"isNoticeReceive\":\"1\",\"showNoticeDetail\":\"1\",\"msgVoice\":\"1\",\"msgShock\":\"1\"}}")
                .answer("/userChat/addForbidSearch", "{\"code\":3000,\"message\":\"busy\"}");
        NotifySettingActivity activity = Robolectric.buildActivity(NotifySettingActivity.class,
                new Intent(app, NotifySettingActivity.class)).setup().get();
        Switch notify = activity.findViewById(R.id.notify_seeting);
        backend.await("/userChat/findForbidSearch", () -> false);

        notify.performClick();
        // The wait ends when the switch is checked again, meaning the refused click was rolled
        // back.
        backend.await("/userChat/addForbidSearch", notify::isChecked);
        // Settling once more gives any extra post time to show up before the count is checked.
        Backend.settle(() -> false);
        assertTrue(notify.isChecked());
        // Exactly one post shows that putting the switch back did not send a second request.
        assertEquals(1, backend.requestsTo("/userChat/addForbidSearch"));
    }
}
