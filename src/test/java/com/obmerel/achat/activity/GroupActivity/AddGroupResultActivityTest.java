/*
 * Drives joining a group end to end against a MockWebServer. The public group page loads its short
 * info, the join dialog sends a request with the typed verify message, and the result page it
 * opens closes both itself and the group page. Each test gets a fresh server, and the app's
 * Retrofit API is rebuilt to point at it before any activity is built.
 */
package com.obmerel.achat.activity.GroupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AddGroupResultActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Setting the base address alone is not enough; the refresh that follows rebuilds the
        // Retrofit API so later calls reach this server instead of the one built earlier.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues the reply, then waits up to five seconds for the request the screen has already sent,
     * which the server holds until a reply is queued. Ten 30 ms sleeps with main-looper idles,
     * about 300 ms in all, let the network callback post back to the main thread before the test
     * reads the screen.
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
    public void aSentJoinRequestShowsTheResultWhoseButtonClosesBothPages() throws Exception {
        // a group found by search (seaType 4) is opened on its public page
        GroupInfoDetailActivity detail = Robolectric.buildActivity(GroupInfoDetailActivity.class,
                new Intent().putExtra("groupId", 15).putExtra("fromType", 0).putExtra("seaType", 4)).setup().get();
        answer("/group/findShortGroupInfo?groupId=15", "{\"code\":2000,\"data\":{\"groupName\":\"周末爬山群\","
                + "\"groupNumber\":\"100015\",\"groupAvatar\":\"\",\"isJoin\":0,\"masterId\":\"9\"}}");
        detail.findViewById(R.id.group_info_requestadd).performClick();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        popup.findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        firstEdit(popup).setText("我也爱爬山");
        // found.get(0) is the first view showing 确定; the verify message is typed before the tap
        // because the tap sends the request.
        found.get(0).performClick();
        RecordedRequest join = answer("/group/scanGroupQrCodeEnterGroupRequest", "{\"code\":2000,\"message\":\"ok\"}");
        // The form body is URL-decoded so the Chinese message compares as text; inviterId goes out
        // empty.
        assertEquals("groupId=15&openVerifyMsgContent=我也爱爬山&inviterId=",
                URLDecoder.decode(join.getBody().readUtf8(), "UTF-8"));

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddGroupResultActivity.class.getName(), open.getComponent().getClassName());
        AddGroupResultActivity result = Robolectric.buildActivity(AddGroupResultActivity.class, open).setup().get();
        result.findViewById(R.id.edittxt_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isFinishing());
        assertTrue(detail.isFinishing());
    }

    /**
     * Depth-first search in child order for the first EditText under root; returns null when there
     * is none.
     */
    private static EditText firstEdit(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText e = firstEdit(((android.view.ViewGroup) root).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
