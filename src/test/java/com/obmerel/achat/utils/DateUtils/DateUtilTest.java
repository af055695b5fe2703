/*
 * Runs the official-notice screen under Robolectric against a local MockWebServer and checks the
 * time label shown for each notice. setUp starts the server, points ConnectionIp.CONNECT_API at it
 * and refreshes the Retrofit service, and tearDown shuts the server down. The test queues one page
 * of three notices (now, one day earlier, a fixed 2020 time) and opens the activity. It checks
 * that page 1 was requested, then drives the main looper until three labels appear and compares
 * their texts.
 */
package com.obmerel.achat.utils.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.OfficalNoticeActivity;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        // The service is refreshed after the base URL changes; the path assertion in the test
        // shows that the activity's request reaches the mock server.
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String notice(int id, long seconds) {
        return "{\"noticeId\":" + id + ",\"noticeType\":1,\"itemType\":1,\"createdAt\":" + seconds
                + ",\"title\":\"t" + id + "\",\"content\":\"c\"}";
    }

    private static String hm(long seconds) {
        // Date takes milliseconds, hence seconds * 1000, and the pattern is applied in the default
        // time zone, so 3600 formats as 01:00 when that zone is UTC.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    @Test
    public void noticeListShowsTodayYesterdayAndFullDates() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        Calendar old = Calendar.getInstance();
        // set leaves the milliseconds from getInstance in place; the division by 1000 drops them,
        // so oldSec lands exactly on 09:30:00 local time.
        old.set(2020, Calendar.JANUARY, 1, 9, 30, 0);
        long oldSec = old.getTimeInMillis() / 1000;
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":["
                + notice(3, now) + "," + notice(2, now - 86400) + "," + notice(1, oldSec) + "]}}"));
        Activity activity = Robolectric.buildActivity(OfficalNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfficalNoticeActivity.class)).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/system/findNoticeList?pageNum=1", request.getPath());
        List<String> shown = new ArrayList<>();
        // The response is handled off the main thread, so the loop polls up to 100 times, 20 ms
        // apart, idling the main looper each round, and stops as soon as three labels are found.
        for (int i = 0; i < 100 && shown.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = CountDownToolsTest.texts(activity.findViewById(R.id.rv_offical_notice),
                    R.id.notice_puretxt_time, new ArrayList<>());
        }
        // the server's newest notice is shown last, at the bottom
        assertEquals(Arrays.asList("2020年01月01日 09:30", "昨天 " + hm(now - 86400), hm(now)), shown);
    }
}
