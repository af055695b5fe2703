/*
 * Tests the incoming-call path. A push whose custom payload carries the caller and room is handled
 * by UmengNotificationService, which starts VoiceAnswerActivity. That screen shows the caller's
 * name, an invite line and the room number, and finishes when the user hangs up.
 */
package com.obmerel.achat.kotlin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.kotlin.AboutUsActivity;
import com.obmerel.achat.service.UmengNotificationService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceAnswerActivityTest {

    @Test
    public void incomingCallPushOpensTheAnswerScreenWhichShowsTheCallerAndHangsUp() throws Exception {
        // The built activity is not kept.
        Robolectric.buildActivity(AboutUsActivity.class).setup(); // the screen in front
        // The call data is a JSON string nested as a string inside body, which is itself a string
        // inside the outer JSON, so it is encoded twice.
        String custom = new JSONObject().put("nickname", "Lina").put("avatar", "").put("userSig", "sig")
                .put("userId", 42).put("roomId", 7788).put("SDKAppID", 1400).toString();
        String body = new JSONObject().put("display_type", "custom")
                .put("body", new JSONObject().put("custom", custom).toString()).toString();
        UmengNotificationService service = Robolectric.buildService(UmengNotificationService.class).create().get();
        // The service serves as its own context for the call.
        service.onMessage(service, new Intent().putExtra("body", body));

        // The start is read from the application's shadow because the service, not an activity,
        // starts the screen.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceAnswerActivity.class.getName(), opened.getComponent().getClassName());
        VoiceAnswerActivity activity = Robolectric.buildActivity(VoiceAnswerActivity.class, opened).setup().get();
        assertEquals("Lina", ((TextView) activity.findViewById(R.id.voice_name)).getText().toString());
        assertEquals("邀请你语音通话...", ((TextView) activity.findViewById(R.id.voice_state)).getText().toString());
        // Room 7788 from the payload appears after a fixed prefix.
        assertEquals("房间号：7788", ((TextView) activity.findViewById(R.id.voice_room)).getText().toString());
        activity.findViewById(R.id.voice_hangup).performClick();
        assertTrue(activity.isFinishing());
    }
}
