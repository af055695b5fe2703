/*
 * Tests the group admin grid, which loads group 91's admin list and shows a tile per admin
 * followed by "+" and "-" tiles. Each tile opens a picker screen. tapTile opens the grid with a
 * canned admin list, taps one tile and returns the intent it started. Each test then builds that
 * picker itself and calls finishPick to select a row and submit. Both tests expect the same
 * endpoint and member id, with groupRole 5 when adding and 1 when removing.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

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

/** The group's admin grid: its "+" tile names new admins, its "-" tile takes the role back. */
@RunWith(RobolectricTestRunner.class)
public class GroupManageActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // Seeds the signed-in user id and token in preferences before any screen is built.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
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
     * Sleeps and drains the main looper twenty times, about 400 ms, so HTTP callbacks reach the
     * main thread.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** opens the admin grid with these admins and taps its tile at this position; returns the screen it opens */
    private Intent tapTile(String admins, int tile) throws Exception {
        // Wraps the admin array in a success envelope. The path check that follows confirms the
        // grid sends the group id as a query parameter when it starts.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":" + admins + "}"));
        GroupManageActivity grid = Robolectric.buildActivity(GroupManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupManageActivity.class).putExtra("groupId", "91")).setup().get();
        assertEquals("/group/getGroupAdminMemberList?groupId=91", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idle();
        RecyclerView tiles = ChatEnv.laidOut(grid.findViewById(R.id.rv_groupmamager));
        tiles.findViewHolderForAdapterPosition(tile).itemView.performClick();
        // Robolectric records a started activity rather than launching it, so the intent is
        // returned for the caller to build.
        return shadowOf(grid).getNextStartedActivity();
    }

    /**
     * Taps one picker row, queues a success answer, taps finish and returns the request that
     * finish sent. It then waits until success handling finishes the screen. If no request
     * arrives, the returned value is null.
     */
    private RecordedRequest finishPick(Activity screen, int row) throws Exception {
        RecyclerView list = ChatEnv.laidOut(screen.findViewById(R.id.rv_mastermove));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        screen.findViewById(R.id.mastermove_finish).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Each round is a full idle of about 400 ms, with at most 20 rounds.
        for (int i = 0; i < 20 && !screen.isFinishing(); i++) idle();
        assertTrue(screen.isFinishing());
        return request;
    }

    @Test
    public void memberPickedFromThePlusTileBecomesAdmin() throws Exception {
        // Prepares group 91's members for the add picker, which lists Bob below its search header.
        ChatEnv.cacheGroupMembers(server, "91");
        Intent add = tapTile("[]", 0);   // no admins yet: only the "+" tile
        // The "+" tile leads to ManageGroupActivity, carrying an intent the test then builds
        // directly.
        assertEquals(ManageGroupActivity.class.getName(), add.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ManageGroupActivity.class, add).setup().get();

        RecordedRequest request = finishPick(screen, 1);   // row 0 is the search header, then Bob
        assertEquals("/group/setGroupAdminByMaster", request.getPath());
        // memberIds carries Bob's id 12, and groupRole is 5 here against 1 in the removal test.
        assertEquals("groupId=91&memberIds=12&groupRole=5", request.getBody().readUtf8());
    }

    @Test
    public void adminPickedFromTheMinusTileLosesTheRole() throws Exception {
        Intent remove = tapTile("[{\"userId\":12,\"avatar\":\"a12\",\"nickname\":\"Bob\"}]", 2);   // Bob, "+", "-"
        // The "-" tile leads to RemoveManageActivity instead.
        assertEquals(RemoveManageActivity.class.getName(), remove.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(RemoveManageActivity.class, remove).setup().get();

        // Row 0 here is Bob himself, as the posted memberIds=12 shows.
        RecordedRequest request = finishPick(screen, 0);
        assertEquals("/group/setGroupAdminByMaster", request.getPath());
        assertEquals("groupId=91&memberIds=12&groupRole=1", request.getBody().readUtf8());
    }
}
