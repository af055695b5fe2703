/*
 * One Robolectric test opens the red packet settings screen for group 15, with the starting switch
 * states taken from intent extras, against a local MockWebServer. It checks that toggling a switch
 * posts that setting as a form, and that a refusal code turns the switch back. The helper answer
 * queues one reply per expected request and runs the main looper so the reply is applied.
 */
package com.obmerel.achat.activity.GroupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RedPacketSettingActivityTest {
    /**
     * Created and started anew in setUp for each test, so earlier queued replies and requests
     * never carry over.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues the reply, waits up to 5 s for the next request, and checks its path. It then idles
     * the main looper ten times at 30 ms so the screen's handling of the reply runs before the
     * caller checks the switches or the toast.
     */
    private RecordedRequest answer(String path, String json) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(json));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals(path, request.getPath());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void eachSwitchSendsItsSettingAndARefusalTurnsItBack() throws Exception {
        // The asserts below show the mapping: redMsgOpen 0 leaves allsee_switch off, redAmountOpen
        // 1 turns public_switch on, and prohibitNormalSend 0 leaves forbidden_switch off.
        RedPacketSettingActivity activity = Robolectric.buildActivity(RedPacketSettingActivity.class,
                new Intent().putExtra("groupId", "15").putExtra("redMsgOpen", 0).putExtra("redAmountOpen", 1)
                        .putExtra("prohibitNormalSend", 0)).setup().get();
        Switch notify = activity.findViewById(R.id.allsee_switch);
        Switch forbidden = activity.findViewById(R.id.forbidden_switch);
        assertFalse(notify.isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.public_switch)).isChecked());
        assertFalse(forbidden.isChecked());

        // Changing the checked state in code fires the switch's listener just as a tap does.
        notify.setChecked(true);
        RecordedRequest request = answer("/group/setRedPacketNotifySee", "{\"code\":2000,\"message\":\"ok\"}");
        // Turning a switch on sends type=1 together with the groupId from the intent.
        assertEquals("groupId=15&type=1", request.getBody().readUtf8());
        assertEquals("设置成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        forbidden.setChecked(true);
        // Code 2013 is a refusal here, so the screen is expected to turn the switch back.
        request = answer("/group/setRedPacketForbidden", "{\"code\":2013,\"message\":\"无权限\"}");
        assertEquals("groupId=15&type=1", request.getBody().readUtf8());
        assertFalse(forbidden.isChecked());
        // No request follows within 300 ms, so turning the switch back does not send the opposite
        // setting.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
