/*
 * Robolectric tests of the screen that picks group members to mute, run against a local
 * MockWebServer. setUp logs in user 7 with a token, points ConnectionIp.CONNECT_API at the server
 * and rebuilds Retrofit so later calls reach it. Each test first fills the group member cache,
 * then opens DisableGroupActivity with managerList, disableUserIds and masterId extras and drives
 * its list. The server hands out queued answers in order, so each answer is enqueued before the
 * action that sends its request.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The owner mutes a member for a chosen time (the "add" entry of the group's mute screen). */
@RunWith(RobolectricTestRunner.class)
public class DisableGroupActivityTest {
    /**
     * A new server is built for each test and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // User 7 is both the logged-in user and the masterId passed below, so the user owns the
        // group on the mute screen.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
        server = new MockWebServer();
        server.start();
        // The base URL is set before refreshRetrofitApi runs, so the rebuilt API points at this
        // test's server.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tappingEveryMemberThatCanBeMutedTurnsSelectAllOn() throws Exception {
        // the group's settings screen caches the members: 7 (owner, the user), Bob (12) and Cat (13)
        server.enqueue(new MockResponse().setBody(GroupDetailActivityTest.GROUP.replace("}]}}", "},{\"id\":3,\"userId\":13,\"avatar\":\"a13\","
                + "\"nickname\":\"cat\",\"remarkName\":\"Cat\",\"groupUserNickname\":\"\",\"username\":\"ac13\",\"remarkExtra\":\"\",\"groupRole\":0}]}}")));
        // The enqueued group JSON gains a third member, 13 with groupRole 0, spliced in before the
        // closing brackets of the member array. That leaves two members besides the owner for the
        // mute screen.
        Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupId", "91")).setup();
        // Waiting for the group request makes sure the answer has been taken before the looper is
        // drained.
        server.takeRequest(5, TimeUnit.SECONDS);
        // Twenty rounds of a 20 ms sleep and a main-looper drain, about 400 ms, let the callbacks
        // posted from the network answer run, so the cache is filled before the next screen reads
        // it.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Bob manages the group, so his row is locked
        DisableGroupActivity activity = Robolectric.buildActivity(DisableGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DisableGroupActivity.class).putExtra("groupId", "91")
                        .putStringArrayListExtra("managerList", new ArrayList<>(Collections.singletonList("12")))
                        .putStringArrayListExtra("disableUserIds", new ArrayList<>())
                        .putExtra("masterId", "7")).setup().get();
        RecyclerView list = ChatEnv.laidOut(activity.findViewById(R.id.rv_disablegroup));
        assertEquals(3, list.getAdapter().getItemCount());   // the search header, Bob and Cat
        // Position 2 is member 13. Member 12 is in managerList, so 13 is the only member that can
        // be picked, and picking it alone must switch select-all on.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ImageView allSel = activity.findViewById(R.id.disablegroup_allselicon);
        // The select-all state is read from the resource id that the icon's drawable was created
        // from.
        assertEquals(R.mipmap.icon_selection_sel_group, shadowOf(allSel.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedMemberIsMutedForAnHour() throws Exception {
        ChatEnv.cacheGroupMembers(server, "90");
        // as GroupDisableSendMsgActivity's add entry opens it
        DisableGroupActivity activity = Robolectric.buildActivity(DisableGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DisableGroupActivity.class).putExtra("groupId", "90")
                        .putStringArrayListExtra("managerList", new ArrayList<>())
                        .putStringArrayListExtra("disableUserIds", new ArrayList<>())
                        .putExtra("masterId", "7")).setup().get();
        RecyclerView list = ChatEnv.laidOut(activity.findViewById(R.id.rv_disablegroup));
        assertEquals(2, list.getAdapter().getItemCount());   // the search header and Bob
        // No managers are passed here, so position 1 is member 12, the only member, and tapping it
        // selects it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The finish button opens the duration dialog. Idling lets the dialog show before
        // ShadowDialog.getLatestDialog is read.
        activity.findViewById(R.id.disablegroup_finishbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The success answer is queued before the tap on the duration, because that tap sends the
        // mute request.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1小时").performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("PUT", request.getMethod());
        assertEquals("/group/addGroupForbiddenWordsMember", request.getPath());
        // The form body holds the group, the picked id and the duration in seconds: the "1小时"
        // option gives 3600, that is 60 × 60.
        assertEquals("groupId=90&memberIds=12&forbiddenTime=3600", request.getBody().readUtf8());
        // Polls up to 20 times and stops early once the activity finishes after the 2000 answer.
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
