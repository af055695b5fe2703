/*
 * Checks that a group's mute list screen fetches its muted members again each time a
 * RefreshDisableMember event is posted on the default EventBus, and that each fetch replaces the
 * shown list. The activity's Retrofit client is pointed at a local MockWebServer. One canned
 * answer is queued for each fetch the test expects. The main looper is then pumped so the response
 * reaches the adapter before any assertion runs.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.event.RefreshDisableMember;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The muted members of group 88 (from the group's privacy settings); Bob (12) is muted until 2033. */
@RunWith(RobolectricTestRunner.class)
public class GroupDisableSendMsgActivityTest {
    /**
     * Canned list answer holding one muted member. Id 12 is what the add-member screen is later
     * expected to receive.
     */
    private static final String BOB_MUTED = "{\"code\":2000,\"data\":[{\"userId\":\"12\",\"avatar\":\"\",\"nickname\":\"Bob\",\"forbiddenWordsTime\":2000000000}]}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        // Sets the shared API base to this test's server. refreshRetrofitApi is called right
        // after, so the client is rebuilt once the new base is in place.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The answer is queued before the event is posted, so it is waiting when the fetch triggered
     * by the event arrives. takeRequest waits up to five seconds and returns null instead of
     * failing, so a missing fetch only shows up in later assertions.
     */
    private void reload(String answer) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(answer));
        // as the mute screen reports after muting someone
        EventBus.getDefault().post(new RefreshDisableMember());
        server.takeRequest(5, TimeUnit.SECONDS);
        idle();
    }

    /**
     * Sleeps and drains the main looper twenty times, about 400 ms in all, so a response finished
     * on the HTTP thread can be delivered on the main thread.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void reloadShowsTheMembersMutedNow() throws Exception {
        server.enqueue(new MockResponse().setBody(BOB_MUTED));
        // setup() runs the activity through resume, which sends the first fetch and consumes
        // BOB_MUTED queued just above. The groupId and masterId extras are passed in as the
        // group's settings screen would pass them.
        GroupDisableSendMsgActivity activity = Robolectric.buildActivity(GroupDisableSendMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDisableSendMsgActivity.class)
                        .putExtra("groupId", "88").putExtra("masterId", "7")).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        idle();
        // A second load with the same answer, used to check that a refetch does not stack Bob a
        // second time.
        reload(BOB_MUTED);
        RecyclerView list = ChatEnv.laidOut((RecyclerView) activity.findViewById(R.id.rv_groupdisable));
        activity.findViewById(R.id.groupdisable_addmember).performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The add screen is started with the ids of the currently muted members. A list of exactly
        // one id shows the reload replaced the data rather than appending to it.
        assertEquals(Collections.singletonList("12"), add.getStringArrayListExtra("disableUserIds"));

        // Bob was let off elsewhere
        reload("{\"code\":2000,\"data\":[]}");
        // An empty data array leaves the adapter empty, so each fetch fully replaces the earlier
        // rows.
        assertEquals(0, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }
}
