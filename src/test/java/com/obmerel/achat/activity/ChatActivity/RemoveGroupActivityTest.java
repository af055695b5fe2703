/*
 * Robolectric tests for removing members from a group as its owner, with the member list read from
 * a Realm cache and the removal sent to a MockWebServer. Each test picks rows, confirms the
 * dialog, checks the request body, then waits for the screen to finish and for a
 * TipRemoveMessageSend to be stored in the group conversation. The second test builds the cache by
 * hand with two members who share a nickname, and the server reports one of them as staying.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.ui.RongMessage.TipRemoveMessageSend;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The owner removes a member from the group (the "-" tile of the group's settings). */
@RunWith(RobolectricTestRunner.class)
public class RemoveGroupActivityTest {
    /**
     * Started in each setUp and stopped in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // User id "7" is the owner, who is left out of the pickable list.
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
     * Twenty rounds of a 20 ms sleep and a main-looper idle, about 400 ms, for replies and posted
     * work to run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pickedMemberIsRemovedAndTheGroupIsTold() throws Exception {
        // Members of group 89 are cached through ChatEnv with the mock server before the screen
        // opens.
        ChatEnv.cacheGroupMembers(server, "89");
        RemoveGroupActivity activity = Robolectric.buildActivity(RemoveGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RemoveGroupActivity.class).putExtra("groupId", "89")).setup().get();
        RecyclerView list = ChatEnv.laidOut(activity.findViewById(R.id.rv_invitegroup));
        assertEquals(2, list.getAdapter().getItemCount());   // the search header and Bob (not the owner)
        // Row 1 selects Bob; the remove button then opens the confirm dialog.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.removegroup_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty data list means no picked member stays in the group.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":[]}"));
        ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/group/quitCroup", request.getPath());
        // The form body carries the group id and the picked member id 12.
        assertEquals("groupId=89&idsString=12", request.getBody().readUtf8());
        idle();
        assertTrue(activity.isFinishing());
        // The tip is stored under group "a89", the group id with an "a" prefix.
        List<Message> group = RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a89");
        TipRemoveMessageSend tip = (TipRemoveMessageSend) group.get(0).getContent();
        assertEquals("12", tip.getGroupMemberIds());
    }

    @Test
    public void membersSharingANicknameAreToldApartWhenOneStays() throws Exception {
        // the group's settings screen caches its members this way: owner 7, Amy (94) and Ann (95), both called "an"
        GroupMemberCache cache = new GroupMemberCache();
        cache.setGroupId(90);
        cache.setMemberIds("7,94,95");
        cache.setMemberAvatars(",,");
        cache.setMemberNames(",Amy,Ann");
        cache.setMemberGroupName("队长,,");
        cache.setMemberNickName("me,an,an");
        cache.setMemberAhatName("ac7,ac94,ac95");
        cache.setMemberExtra(",,");
        // copyToRealmOrUpdate replaces any entry already cached for group 90.
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(cache));
        RemoveGroupActivity activity = Robolectric.buildActivity(RemoveGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RemoveGroupActivity.class).putExtra("groupId", "90")).setup().get();
        RecyclerView list = ChatEnv.laidOut(activity.findViewById(R.id.rv_invitegroup));
        // Position 1 is Amy and position 2 is Ann, since row 0 is the search header and the owner
        // is not listed; layout runs again before the second tap.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ChatEnv.laidOut(list).findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.removegroup_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the server removes Amy and answers that Ann (95) stays
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":[95]}"));
        ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        // Both picked ids are sent, joined as "94,95".
        assertEquals("groupId=90&idsString=94%2C95", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        idle();
        assertTrue(activity.isFinishing());
        TipRemoveMessageSend tip = (TipRemoveMessageSend) RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a90").get(0).getContent();
        // Because the server said 95 stays, the tip lists only 94; the shared nickname "an" alone
        // could not tell which of the two was removed.
        assertEquals("94", tip.getGroupMemberIds());
        assertEquals("an", tip.getGroupMemberNames());
    }
}
