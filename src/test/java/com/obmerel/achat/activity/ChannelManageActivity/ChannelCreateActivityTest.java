/*
 * Drives the channel creation screen against a MockWebServer. The number is checked on the server
 * when its field loses focus. Then the finish button and its confirmation dialog send the form,
 * and the channel list opens. setUp points ConnectionIp.CONNECT_API at the server and rebuilds
 * RetrofitServiceManager's services, so the screen's requests reach it. answer pairs each expected
 * request with its reply.
 */
package com.obmerel.achat.activity.ChannelManageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ChannelCreateActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues one reply, waits up to 5 seconds for the next recorded request and checks its path,
     * query included. It then runs the main looper ten times, 30 ms apart, so real time passes and
     * the reply can reach the views before the caller asserts.
     */
    private RecordedRequest answer(String path, String json) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(json));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request to " + path, request);
        assertEquals(path, request.getPath());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void channelIsCheckedThenCreatedAndTheListOpens() throws Exception {
        ChannelCreateActivity activity = Robolectric.buildActivity(ChannelCreateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.channel_create_title)).setText("春季推广");
        EditText number = activity.findViewById(R.id.channel_create_number);
        number.setText("spring01");
        ((EditText) activity.findViewById(R.id.channel_create_extra)).setText("地推用");
        // leaving the number field checks the number on the server
        number.getOnFocusChangeListener().onFocusChange(number, false);
        // The number typed above travels in the query, as number=spring01. A success code turns
        // the hint under the field into the available text.
        answer("/channel/checkChannelNumber?number=spring01", "{\"code\":2000,\"message\":\"ok\"}");
        assertEquals("该渠道号可用", ((TextView) activity.findViewById(R.id.channel_number_inputtip)).getText().toString());

        // Finishing asks for confirmation first; the request goes out only after the dialog's sure
        // button is clicked.
        activity.findViewById(R.id.channelcreate_finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.second_sure).performClick();
        RecordedRequest create = answer("/channel/addChannel",
                "{\"code\":2000,\"data\":{\"channelId\":3,\"channelName\":\"春季推广\"}}");
        // The body is URL-encoded form data, so it is decoded before comparing. The field order
        // title, number, extra is part of what is checked.
        assertEquals("title=春季推广&number=spring01&extra=地推用", URLDecoder.decode(create.getBody().readUtf8(), "UTF-8"));
        // On success the screen finishes and starts ChannelManageActivity. Robolectric only
        // records that start on the application's shadow.
        assertTrue(activity.isFinishing());
        assertEquals(ChannelManageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
