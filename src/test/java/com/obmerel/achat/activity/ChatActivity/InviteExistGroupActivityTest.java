/*
 * Robolectric tests for the screen that adds friends to a group that already exists, with a
 * MockWebServer answering every HTTP call the screen makes. setUp signs in user 7 and points the
 * Retrofit client at this test's server. Each test enqueues the friend list reply before building
 * the activity, because the list is requested while the activity is set up. The test then taps
 * rows, enqueues the invite reply, taps the invite button and checks three things: the recorded
 * request, that the activity finishes, and the tip message left in the group conversation. The
 * server answers in enqueue order, so every reply must be queued before the action that sends its
 * request.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.adapter.InviteExistGroupAdapter;
import com.obmerel.achat.bean.SelectContact;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.ui.RongMessage.TipInviteMessageSend;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The "+" tile of a group's settings invites a friend who is not in the group yet. */
@RunWith(RobolectricTestRunner.class)
public class InviteExistGroupActivityTest {
    /**
     * A new server is started for each test and shut down in tearDown, so queued replies and
     * recorded requests never carry over between tests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // The signed-in user is 7 with nickname Me; 7 is also the first member id that open
        // passes, so the current user is always among the group's members.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "nick_name", "Me");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
        server = new MockWebServer();
        server.start();
        // The address is set before the Retrofit client is refreshed, so the rebuilt client sends
        // its requests to this test's server.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Each of the 20 rounds sleeps 20 ms of real time so replies arriving on background threads
     * can post their results. It then advances the main looper 100 ms, running those results and
     * any delayed tasks due by then. In all, that is at least 400 ms real and 2 s of simulated
     * time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void pickedFriendIsInvitedAndTheGroupIsTold() throws Exception {
        // The group detail screen for group 92 is opened first, answered with the group reply
        // shared from GroupDetailActivityTest, so the invite intent is built by the real caller.
        server.enqueue(new MockResponse().setBody(GroupDetailActivityTest.GROUP));
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupId", "92")).setup().get();
        // Waiting for the detail request makes sure its reply is on the way before idle() runs the
        // result.
        server.takeRequest(5, TimeUnit.SECONDS);
        idle();
        // Position 2 of the member grid is taken as the "+" tile; the intent it starts is reused
        // unchanged below, so the invite screen gets whatever extras the detail screen put in it.
        ChatEnv.laidOut(detail.findViewById(R.id.rv_groupmember)).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent invite = shadowOf(detail).getNextStartedActivity();
        assertEquals(InviteExistGroupActivity.class.getName(), invite.getComponent().getClassName());

        // Friend list with Bob (12) and Cid (34); the comment at the tap below treats Bob as
        // already a member of group 92.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"list\":["
                + "{\"userId\":\"12\",\"avatar\":\"\",\"remarkName\":\"Bob\",\"username\":\"ac12\",\"nickname\":\"bob\",\"remarkExtra\":\"\",\"createdAt\":\"\"},"
                + "{\"userId\":\"34\",\"avatar\":\"\",\"remarkName\":\"Cid\",\"username\":\"ac34\",\"nickname\":\"cid\",\"remarkExtra\":\"\",\"createdAt\":\"\"}]}}"));
        InviteExistGroupActivity activity = Robolectric.buildActivity(InviteExistGroupActivity.class, invite).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        idle();
        RecyclerView list = ChatEnv.laidOut(activity.findViewById(R.id.rv_invitegroup));
        // Row 0 is the header and row 1 is Bob, so position 2 picks Cid.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();   // header, Bob (a member), Cid
        // The invite reply is queued before the tap because the tap sends the request.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":[]}"));
        activity.findViewById(R.id.btn_invitegroup).performClick();
        idle();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/group/inviteGroup", request.getPath());
        // Only Cid was picked, so the form body carries the single id 34 after the group id 92.
        assertEquals("groupId=92&idsString=34", request.getBody().readUtf8());
        // Up to 20 more idle() rounds, stopping as soon as the activity starts finishing.
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) idle();
        assertTrue(activity.isFinishing());
        // The group conversation id is the group id with an "a" in front, so group 92 is read from
        // "a92"; its first message is the invite tip.
        List<Message> group = RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a92");
        assertEquals("34", ((TipInviteMessageSend) group.get(0).getContent()).getGroupInvitememberIds());
    }

    /** as the group's settings open it: the group 93 and its members, the owner 7 and Bob */
    private InviteExistGroupActivity open(String friends) throws Exception {
        // The friend list reply must be queued before setup, because building the activity
        // requests it.
        server.enqueue(new MockResponse().setBody(friends));
        InviteExistGroupActivity activity = Robolectric.buildActivity(InviteExistGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteExistGroupActivity.class).putExtra("groupId", "93")
                        .putStringArrayListExtra("memberUserIds", new ArrayList<>(Arrays.asList("7", "12")))
                        .putStringArrayListExtra("memberUserNames", new ArrayList<>(Arrays.asList("Me", "Bob")))).setup().get();
        // Waits until the friend list request has reached the server before idling, so its reply
        // is delivered.
        server.takeRequest(5, TimeUnit.SECONDS);
        idle();
        return activity;
    }

    @Test
    public void inviteesSharingANicknameKeepTheirPlaceInTheGroupTip() throws Exception {
        // Cid (34) and Dan (56) share the nickname "pal", which tests that the tip's names stay
        // aligned with its ids.
        InviteExistGroupActivity activity = open("{\"code\":2000,\"data\":{\"list\":["
                + "{\"userId\":\"34\",\"avatar\":\"\",\"remarkName\":\"Cid\",\"username\":\"ac34\",\"nickname\":\"pal\",\"remarkExtra\":\"\",\"createdAt\":\"\"},"
                + "{\"userId\":\"56\",\"avatar\":\"\",\"remarkName\":\"Dan\",\"username\":\"ac56\",\"nickname\":\"pal\",\"remarkExtra\":\"\",\"createdAt\":\"\"}]}}");
        RecyclerView list = ChatEnv.laidOut(activity.findViewById(R.id.rv_invitegroup));
        // Row 0 is the header, so 1 and 2 are Cid and Dan.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();   // header, Cid, Dan
        // The list is laid out again after the first click so that the holder taken for position 2
        // matches the list as it is now.
        ChatEnv.laidOut(list).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Dan has to be asked first: he comes back in data
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":[{\"userId\":\"56\",\"remarkName\":\"Dan\"}]}"));
        activity.findViewById(R.id.btn_invitegroup).performClick();
        idle();

        // Ids are joined in the order picked, "34,56", with the comma form-encoded as %2C.
        assertEquals("groupId=93&idsString=34%2C56", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) idle();
        TipInviteMessageSend tip = null;
        // Keeps the last TipInviteMessageSend found in conversation "a93", ignoring any other
        // message types.
        for (Message m : RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a93")) {
            if (m.getContent() instanceof TipInviteMessageSend) tip = (TipInviteMessageSend) m.getContent();
        }
        // Dan was returned in data, so the tip lists only Cid (34), and its one name "pal" is
        // Cid's, not a second copy from Dan.
        assertEquals("34", tip.getGroupInvitememberIds());
        assertEquals("pal", tip.getGroupInvitememberNames());
    }

    @Test
    public void cancellingTheExpiredSessionPromptUncoversTheScreen() throws Exception {
        // The invite screen opens with a 4000 reply instead of a friend list, and the test name
        // treats that as an expired session prompting a dialog.
        open("{\"code\":4000,\"message\":\"登录已过期\"}");
        // Taps the button labelled 取消 in the newest dialog.
        ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        idle();

        // Every dialog shown during the test must be closed, not just the one tapped, so nothing
        // is left covering the screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void updateListViewShowsTheGivenFriendsUnderTheirLetters() throws Exception {
        // the friend list request stays unanswered
        InviteExistGroupActivity activity = Robolectric.buildActivity(InviteExistGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteExistGroupActivity.class).putExtra("groupId", "92")
                        .putStringArrayListExtra("memberUserIds", new ArrayList<>(Arrays.asList("7")))
                        .putStringArrayListExtra("memberUserNames", new ArrayList<>(Arrays.asList("Me")))).setup().get();
        // No friend list reply is queued, so the adapter is filled only by the updateListView call
        // below.
        RecyclerView list = activity.findViewById(R.id.rv_invitegroup);
        List<SelectContact> friends = new ArrayList<>();
        for (String name : new String[]{"Amy", "Ann"}) {
            SelectContact friend = new SelectContact();
            friend.setName(name);
            // Both friends get the same letter "A".
            friend.setIndex("A");
            friend.setAvatar("");
            friends.add(friend);
        }
        ((InviteExistGroupAdapter) list.getAdapter()).updateListView(friends);
        // Position 0 is the header and Amy is 1, so Ann is 2. Ann shares Amy's letter, so her
        // letter label must be GONE.
        View ann = ChatEnv.laidOut(list).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.selectfri_name)).getText().toString());
        assertEquals(View.GONE, ann.findViewById(R.id.tv_index).getVisibility());
    }
}
