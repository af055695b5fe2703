/*
 * Robolectric tests for the screen that creates a new group from picked friends, with a
 * MockWebServer answering its calls. setUp signs in user 7 (nickname Me), opens the
 * SealUserInfoManager database so a created group can be read back, and points Retrofit at the
 * server. The friend list is requested during activity setup and the create request when the
 * invite button is tapped. Replies are therefore queued in that order, either both up front or the
 * create reply just before the tap. The tests check the form body sent, the chat screen opened
 * afterwards, the cached group, and the tip message posted to the new group.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.adapter.InviteGroupAdapter;
import com.obmerel.achat.bean.SelectContact;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.ui.RongMessage.TipGroupCreateMessageSend;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class InviteGroupActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // init must run before getInstance, and openDB before any test reads mGroupsDao.
        SealUserInfoManager.init(RuntimeEnvironment.getApplication());
        SealUserInfoManager.getInstance().openDB();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "nick_name", "Me");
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
     * 20 rounds of a 20 ms real sleep plus draining the main looper without moving its clock. The
     * list is then measured and laid out at 1080x1920 so that view holders exist for
     * findViewHolderForAdapterPosition.
     */
    private static void settle(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void twoPickedFriendsMakeANewGroup() throws Exception {
        // Both replies are queued before the activity exists: the friend list (Bob 12, Cid 34)
        // answers setup, and the create reply answers the button tap.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"list\":["
                + "{\"userId\":\"12\",\"avatar\":\"\",\"remarkName\":\"Bob\",\"username\":\"ac12\",\"nickname\":\"bob\",\"remarkExtra\":\"\",\"createdAt\":\"\"},"
                + "{\"userId\":\"34\",\"avatar\":\"\",\"remarkName\":\"Cid\",\"username\":\"ac34\",\"nickname\":\"cid\",\"remarkExtra\":\"\",\"createdAt\":\"\"}]}}"));
        // The create reply names group 88 with three groupMembers.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"masterId\":\"7\",\"groupId\":\"88\",\"groupName\":\"Me、bob、cid\","
                + "\"groupAvatar\":\"\"},\"groupMembers\":[\"7\",\"12\",\"34\"]}"));
        // opened from the main menu's "create group chat", without extras
        InviteGroupActivity activity = Robolectric.buildActivity(InviteGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteGroupActivity.class)).setup().get();
        // Drains the friend list request so the next takeRequest returns the create request.
        server.takeRequest(5, TimeUnit.SECONDS);
        RecyclerView list = activity.findViewById(R.id.rv_invitegroup);
        settle(list);
        // Positions 1 and 2 are Bob and Cid; the list is settled in between so the second holder
        // is current after the first click.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(list);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.btn_invitegroup).performClick();
        // Advancing the clock a second lets the click handling and the create request's result
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecordedRequest create = server.takeRequest(5, TimeUnit.SECONDS);
        settle(list);

        assertEquals("/group/createGroup", create.getPath());
        // The current user 7 comes first, followed by the picks in order: "7,12,34". The nicknames
        // follow the same order using each friend's nickname ("bob"), not the remark name ("Bob"),
        // both lists form-encoded.
        assertEquals("idsString=7%2C12%2C34&nicknamesString=Me%E3%80%81bob%E3%80%81cid", create.getBody().readUtf8());
        assertTrue(activity.isFinishing());
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat is opened for "a88", the group id 88 with "a" in front. The count in its title,
        // 3, matches the three groupMembers ids.
        assertEquals("a88", chat.getData().getQueryParameter("targetId"));
        assertEquals("群聊(3)", chat.getData().getQueryParameter("title"));
        // The group is cached under "a88" with the groupName from the reply.
        assertEquals("Me、bob、cid", SealUserInfoManager.getInstance().mGroupsDao.load("a88").getName());
    }

    /**
     * Bob and Cid share the nickname "pal", so a name alone cannot tell which invitee it belongs
     * to.
     */
    private static final String FRIENDS = "{\"code\":2000,\"data\":{\"list\":["
            + "{\"userId\":\"12\",\"avatar\":\"\",\"remarkName\":\"Bob\",\"username\":\"ac12\",\"nickname\":\"pal\",\"remarkExtra\":\"\",\"createdAt\":\"\"},"
            + "{\"userId\":\"34\",\"avatar\":\"\",\"remarkName\":\"Cid\",\"username\":\"ac34\",\"nickname\":\"pal\",\"remarkExtra\":\"\",\"createdAt\":\"\"}]}}";

    @Test
    public void aRetryFromAPrivateChatSendsTheFriendOnce() throws Exception {
        server.enqueue(new MockResponse().setBody(FRIENDS));
        // a private chat's settings open it with that friend chosen
        InviteGroupActivity activity = Robolectric.buildActivity(InviteGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteGroupActivity.class).putExtra("defSelUserId", "34")).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        RecyclerView list = activity.findViewById(R.id.rv_invitegroup);
        settle(list);
        // Position 1 is Bob; Cid is already chosen through the extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();   // Bob
        // Two failing attempts, each with a 2001 reply queued just before the tap. Both must send
        // the same body "7,12,34", so a retry never adds Cid (34) a second time.
        for (int i = 0; i < 2; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":2001,\"message\":\"稍后再试\"}"));
            activity.findViewById(R.id.btn_invitegroup).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("idsString=7%2C12%2C34&nicknamesString=Me%E3%80%81pal%E3%80%81pal",
                    server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
            settle(list);
        }
    }

    @Test
    public void theGroupTipNamesTheInviteeLeftWhenAnotherSharesHisNickname() throws Exception {
        server.enqueue(new MockResponse().setBody(FRIENDS));
        // Cid has removed me, so he is asked first
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"masterId\":\"7\",\"groupId\":\"85\",\"groupName\":\"Me、pal、pal\","
                + "\"groupAvatar\":\"\"},\"groupMembers\":[\"7\",\"12\"],\"beDelFriendList\":[{\"userId\":\"34\",\"remarkName\":\"Cid\"}]}"));
        InviteGroupActivity activity = Robolectric.buildActivity(InviteGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteGroupActivity.class)).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        RecyclerView list = activity.findViewById(R.id.rv_invitegroup);
        settle(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(list);
        // Picks Bob and Cid as positions 1 and 2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.btn_invitegroup).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        server.takeRequest(5, TimeUnit.SECONDS);
        settle(list);

        // The first message in "a85" is the group-created tip.
        Message tip = RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a85").get(0);
        // Only Bob (12) is named, and the single "pal" is his. Cid's identical nickname must not
        // be the one kept.
        assertEquals("12", ((TipGroupCreateMessageSend) tip.getContent()).getGroupMemberIds());
        assertEquals("pal", ((TipGroupCreateMessageSend) tip.getContent()).getGroupMemberNames());
    }

    @Test
    public void updateListViewShowsTheGivenFriendsUnderTheirLetters() throws Exception {
        // the friend list request stays unanswered
        InviteGroupActivity activity = Robolectric.buildActivity(InviteGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteGroupActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_invitegroup);
        List<SelectContact> friends = new ArrayList<>();
        for (String name : new String[]{"Amy", "Ann"}) {
            SelectContact friend = new SelectContact();
            friend.setName(name);
            friend.setIndex("A");
            friend.setAvatar("");
            friends.add(friend);
        }
        ((InviteGroupAdapter) list.getAdapter()).updateListView(friends);
        settle(list);
        // Amy is at 1 and Ann at 2. Ann shares Amy's letter "A", so her letter label is GONE.
        View ann = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.selectfri_name)).getText().toString());
        assertEquals(View.GONE, ann.findViewById(R.id.tv_index).getVisibility());
    }
}
