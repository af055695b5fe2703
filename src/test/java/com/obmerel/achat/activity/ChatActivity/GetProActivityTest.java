/*
 * Tests GetProActivity. On start it requests /system/ApplicationPrivilegeList, then shows the
 * returned cellphone and a list of privilege titles. Its free_use button starts FreeUseActivity.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GetProActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void proFeaturesAndPhoneAreShownAndTrialOpens() throws Exception {
        // One privilege and a cellphone string, the only values the assertions read back.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"cellphone\":\"400-100\",\"apList\":["
                + "{\"privilegeTitle\":\"群发\",\"privilegeDescription\":\"一次发给全部好友\"}]}}"));
        GetProActivity activity = Robolectric.buildActivity(GetProActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetProActivity.class)).setup().get();
        // Null means no request arrived within 5 s; assertNotNull turns that into a plain failure
        // instead of a NullPointerException on getPath.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/system/ApplicationPrivilegeList", request.getPath());
        // About 400 ms of sleeping and looper idling, so the response is delivered and bound to
        // the views.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("400-100", ((TextView) activity.findViewById(R.id.getpro_phone)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_vipfuc);
        // Measured with zero specs and laid out at 480 by 800, so the list creates child views for
        // getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("群发", ((TextView) list.getChildAt(0).findViewById(R.id.vipfuc_title)).getText().toString());

        activity.findViewById(R.id.free_use).performClick();
        // The shadow records the intent passed to startActivity, so only the target class is
        // checked; FreeUseActivity is not launched.
        assertEquals(FreeUseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
