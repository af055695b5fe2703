/*
 * Robolectric tests for the list of requests to join a group, with a MockWebServer answering its
 * calls. open queues one page holding a single request for group 15 and builds the activity, which
 * fetches that page during setup. Row 0 of the list is a day header and row 1 is the request. The
 * tests tap the header, double-tap accept, and make an accept fail, checking which requests reach
 * the server and which buttons the row shows.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class InviteReqListActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // Only a token is stored here.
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
     * Drains the main looper 20 times with short real sleeps, so replies from background threads
     * are run, but never advances the looper clock.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Ann asks, through Bob, to join the group 15; the list shows "一天内" above her request */
    private InviteReqListActivity open() throws Exception {
        // A one-page reply (totalPage 1) with request id 3 for group 15, from user 21 through
        // inviter 12, and requestStatus 1.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":[{\"id\":3,\"groupId\":15,\"userId\":21,"
                + "\"inviterId\":\"12\",\"avatar\":\"\",\"remarkName\":\"Ann\",\"username\":\"ac21\",\"groupName\":\"跑步群\",\"inviteUsername\":\"Bob\","
                + "\"openVerifyMsgContent\":\"\",\"updatedAt\":\"1\",\"requestStatus\":1,\"isRead\":0,\"allGroupMembersNicknames\":\"Me、Bob\","
                + "\"allGroupMembersId\":\"7,12\",\"joinGroupType\":1}]}}"));
        InviteReqListActivity activity = Robolectric.buildActivity(InviteReqListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteReqListActivity.class)).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        idle();
        return activity;
    }

    /**
     * Lays the list out on every call so the holder at the given position exists and reflects the
     * latest binding.
     */
    private static View row(InviteReqListActivity activity, int position) {
        return ChatEnv.laidOut((RecyclerView) activity.findViewById(R.id.rv_invitereqlist)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tappingTheDayHeaderOpensNoRequest() throws Exception {
        InviteReqListActivity activity = open();
        row(activity, 0).performClick();

        // A tap on the header row must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDoubleTapAcceptsOnce() throws Exception {
        InviteReqListActivity activity = open();
        // Two taps come before any reply is queued, so the first request cannot have finished when
        // the second tap lands.
        row(activity, 1).findViewById(R.id.invitereq_manage).performClick();
        row(activity, 1).findViewById(R.id.invitereq_manage).performClick();
        // Two replies are queued so a second accept request would also be answered and recorded if
        // it were sent.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();

        int accepts = 0;
        // Takes every recorded request until one wait of a second returns null. The page request
        // was already taken in open, so only requests from the taps are counted.
        for (RecordedRequest request; (request = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            if ("/group/masterAgreeInviteRequest".equals(request.getPath())) accepts++;
        }
        // Exactly one accept request may reach the server, however many taps there were.
        assertEquals(1, accepts);
    }

    @Test
    public void aFailedAcceptLeavesTheAcceptButton() throws Exception {
        InviteReqListActivity activity = open();
        // The failing reply is queued before the tap that sends the accept.
        server.enqueue(new MockResponse().setBody("{\"code\":2001,\"message\":\"稍后再试\"}"));
        row(activity, 1).findViewById(R.id.invitereq_manage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        server.takeRequest(5, TimeUnit.SECONDS);
        ((RecyclerView) activity.findViewById(R.id.rv_invitereqlist)).getAdapter().notifyDataSetChanged();

        // After the list is rebound, the failed request's row shows the accept button again and
        // hides the loading one.
        View request = row(activity, 1);
        assertEquals(View.VISIBLE, request.findViewById(R.id.invitereq_btn).getVisibility());
        assertEquals(View.GONE, request.findViewById(R.id.invitereq_loadbtn).getVisibility());
    }
}
