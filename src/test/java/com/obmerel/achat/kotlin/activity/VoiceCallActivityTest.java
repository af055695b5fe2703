/*
 * Tests the outgoing-call screen. Built from the extras of a call, it shows the callee id and the
 * room and finishes on hang-up. A custom push that ends the call for the same room also closes it.
 */
package com.obmerel.achat.kotlin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.RedPacketActivity.MoneyBackend;
import com.obmerel.achat.service.UmengNotificationService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceCallActivityTest {

    private MoneyBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new MoneyBackend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void callScreenShowsCalleeAndRoomAndHangsUp() {
        // VoiceCallPopup opens it with the backend's call info
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceCallActivity.class)
                .putExtra("userId", "a12").putExtra("sdkAppId", 1400).putExtra("userSig", "sig").putExtra("roomId", 5566);
        VoiceCallActivity activity = Robolectric.buildActivity(VoiceCallActivity.class, intent).setup().get();
        // The extras here are ints; the room 5566 appears after a fixed prefix, and the callee
        // line shows the raw userId.
        assertEquals("房间号：5566", ((TextView) activity.findViewById(R.id.voice_room)).getText().toString());
        assertEquals("a12", ((TextView) activity.findViewById(R.id.voice_name)).getText().toString());
        activity.findViewById(R.id.voice_hangup).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endOfCallPushClosesTheCallScreenOfItsRoom() throws Exception {
        // Here sdkAppId and roomId are strings, while the push below sends roomId as the number
        // 5566, so the room must match across the two types.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceCallActivity.class)
                .putExtra("userId", "a12").putExtra("sdkAppId", "1400").putExtra("userSig", "sig").putExtra("roomId", "5566");
        VoiceCallActivity activity = Robolectric.buildActivity(VoiceCallActivity.class, intent).setup().get();
        String custom = new JSONObject().put("roomId", 5566).put("status", 3).toString();   // the callee refused
        String body = new JSONObject().put("display_type", "custom")
                .put("body", new JSONObject().put("custom", custom).toString()).toString();
        UmengNotificationService service = Robolectric.buildService(UmengNotificationService.class).create().get();
        // The push takes the same double-encoded body shape as an incoming call, with a status
        // field instead of caller data.
        service.onMessage(service, new Intent().putExtra("body", body));
        // Pending main-thread work is run first, since the finish shows only after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
