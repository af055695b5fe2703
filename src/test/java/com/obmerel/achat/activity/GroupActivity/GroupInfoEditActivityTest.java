/*
 * Tests the group info editor against a MockWebServer. The editor opens with the group's current
 * values from extras, takes a new intro from the intro editor, and posts changes as a multipart
 * form to /group/updateGroupInfo. Further tests check that an unchanged form sends nothing, and
 * that the shortened name shown on screen does not replace the full name in the group cached in
 * RongUserInfoManager after saving.
 */
package com.obmerel.achat.activity.GroupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.concurrent.TimeUnit;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoEditActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        // Rebuilds the Retrofit API so requests reach this test's server.
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the editor with all six extras, using empty strings where the group has no value.
     */
    private GroupInfoEditActivity open() {
        // the group detail page passes the group's current values
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoEditActivity.class)
                .putExtra("groupId", 15).putExtra("groupAvatar", "").putExtra("groupName", "周末爬山群")
                .putExtra("groupLoc", "").putExtra("groupIntro", "").putExtra("groupTags", "");
        return Robolectric.buildActivity(GroupInfoEditActivity.class, intent).setup().get();
    }

    @Test
    public void editedIntroIsSubmitted() throws Exception {
        GroupInfoEditActivity activity = open();
        assertEquals("周末爬山群", ((TextView) activity.findViewById(R.id.group_info_name)).getText().toString());
        // the intro editor opens with the current intro and hands the new one back
        GroupIntroEditActivity intro = Robolectric.buildActivity(GroupIntroEditActivity.class,
                new Intent().putExtra("groupIntro", "")).setup().get();
        ((EditText) intro.findViewById(R.id.groupintro_edit_input)).setText("每周六早上出发");
        // The intro editor is built on its own rather than started by the info editor, so the
        // typed intro must reach the open info editor without an activity result.
        intro.findViewById(R.id.edittxt_finish).performClick();
        // Idling the main looper runs whatever the finish posted before the intro label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.isFinishing());
        assertEquals("每周六早上出发", ((TextView) activity.findViewById(R.id.group_info_intro)).getText().toString());

        // The reply is queued before the tap so the submit gets its answer as soon as it arrives.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\",\"data\":{}}"));
        activity.findViewById(R.id.group_info_submit).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/group/updateGroupInfo", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("每周六早上出发"));
        // The body is multipart: each field is a part whose header names it, so groupId is found
        // by its name="groupId" header.
        assertTrue(body.contains("name=\"groupId\"") && body.contains("15"));
    }

    @Test
    public void nothingChangedSendsNothing() throws Exception {
        GroupInfoEditActivity activity = open();
        activity.findViewById(R.id.group_info_submit).performClick();
        // No reply is queued. A null within 300 ms shows that submit sent nothing when no field
        // changed.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void savedGroupIsCachedUnderItsFullName() throws Exception {
        String longName = "周末一起去城郊的山上爬山看日出的朋友们";
        GroupInfoEditActivity activity = Robolectric.buildActivity(GroupInfoEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoEditActivity.class)
                        .putExtra("groupId", 15).putExtra("groupAvatar", "").putExtra("groupName", longName)
                        .putExtra("groupLoc", "").putExtra("groupIntro", "").putExtra("groupTags", "")).setup().get();
        // The 19-character name is shown as its first 16 characters followed by "...".
        assertEquals(longName.substring(0, 16) + "...", ((TextView) activity.findViewById(R.id.group_info_name)).getText().toString());
        GroupIntroEditActivity intro = Robolectric.buildActivity(GroupIntroEditActivity.class,
                new Intent().putExtra("groupIntro", "")).setup().get();
        ((EditText) intro.findViewById(R.id.groupintro_edit_input)).setText("每周六早上出发");
        intro.findViewById(R.id.edittxt_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\",\"data\":{}}"));
        activity.findViewById(R.id.group_info_submit).performClick();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // Polls up to 20 times at 20 ms, idling the main looper, until the group appears in the
        // cache under "a15" once the save reply is handled.
        for (int i = 0; i < 20 && RongUserInfoManager.getInstance().getGroupInfo("a15") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cached name must be the full name from the extras, not the shortened label.
        assertEquals(longName, RongUserInfoManager.getInstance().getGroupInfo("a15").getName());
    }
}
