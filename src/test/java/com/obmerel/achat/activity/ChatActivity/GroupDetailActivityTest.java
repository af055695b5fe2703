/*
 * Tests for the group settings reached from a group chat. GroupDetailActivity loads group 88 with
 * findGroupInfo and stores its members in Realm. From the group, the tests drive
 * MasterMoveActivity to hand ownership to another member, GroupNoticeActivity to publish a new
 * notice, and the exit button to leave. Each state-changing step queues the server's answer before
 * the click that sends it. The test then checks the method, path and form body of the request, and
 * any message recorded for the group conversation "a88". The stored user id 7 matches the group's
 * masterId, so the screens see the viewer as owner.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupMemberCache;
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

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The group's settings screen (opened from a group chat) and the ownership transfer it leads to. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    /**
     * A group whose masterId "7" is the stored user. Member 7 has a group nickname but an empty
     * remarkName, and member 12 has the remarkName Bob.
     */
    static final String GROUP = "{\"code\":2000,\"data\":{\"groupName\":\"跑步群\",\"groupAvatar\":\"\",\"groupNotice\":\"周六早上七点\","
            + "\"masterId\":\"7\",\"groupMembers\":["
            + "{\"id\":1,\"userId\":7,\"avatar\":\"a7\",\"nickname\":\"me\",\"remarkName\":\"\",\"groupUserNickname\":\"队长\",\"username\":\"ac7\",\"remarkExtra\":\"\",\"groupRole\":1},"
            + "{\"id\":2,\"userId\":12,\"avatar\":\"a12\",\"nickname\":\"bob\",\"remarkName\":\"Bob\",\"groupUserNickname\":\"\",\"username\":\"ac12\",\"remarkExtra\":\"\",\"groupRole\":0}]}}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // Same id as the group's masterId and its first member.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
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
     * About 400 ms of sleeping and idling, so network callbacks and what they post reach the main
     * thread.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Shared start for all four tests: queues GROUP, builds the detail screen for group "88",
     * checks the request, then idles until the answer is shown and cached.
     */
    private GroupDetailActivity openGroup() throws Exception {
        server.enqueue(new MockResponse().setBody(GROUP));
        // as the group chat's title button opens it
        GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupId", "88")).setup().get();
        // The string extra "88" is sent as the groupId query.
        assertEquals("/group/findGroupInfo?groupId=88", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idle();
        return activity;
    }

    @Test
    public void showsTheGroupAndCachesItsMembers() throws Exception {
        GroupDetailActivity activity = openGroup();
        assertEquals("跑步群", ((TextView) activity.findViewById(R.id.groupname_title)).getText().toString());
        // Counts the two members in the answer.
        assertEquals("查看全部群成员(2)", ((TextView) activity.findViewById(R.id.group_member_num)).getText().toString());
        assertEquals("周六早上七点", ((TextView) activity.findViewById(R.id.groupnotice_content)).getText().toString());
        // Shows the viewer's own groupUserNickname, taken from member 7.
        assertEquals("队长", ((TextView) activity.findViewById(R.id.groupmyname_title)).getText().toString());
        // the owner sees two members plus the invite and the remove tiles
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_groupmember)).getAdapter().getItemCount());
        // The cache is keyed by the long 88, though the intent passed the string "88".
        GroupMemberCache cache = Realm.getDefaultInstance().where(GroupMemberCache.class).equalTo("groupId", 88L).findAll().get(0);
        // Member ids joined by commas in answer order.
        assertEquals("7,12", cache.getMemberIds());
        // Names come from remarkName, so member 7's empty one leaves an empty entry before the
        // comma.
        assertEquals(",Bob", cache.getMemberNames());
    }

    @Test
    public void ownershipGoesToThePickedMember() throws Exception {
        // Run for what it stores. The transfer screen gets no server answer of its own before its
        // list is checked.
        openGroup();
        // the group's management page opens the transfer with these extras
        MasterMoveActivity move = Robolectric.buildActivity(MasterMoveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MasterMoveActivity.class)
                        .putExtra("groupId", "88").putExtra("masterId", "7")).setup().get();
        RecyclerView list = move.findViewById(R.id.rv_mastermove);
        // Exact 1080 by 1920 measure and layout, so view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 picks member 12, as the body checked below shows.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Finish shows a confirm dialog; the idle lets it appear before getLatestDialog.
        move.findViewById(R.id.mastermove_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ChatEnv.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        // Moves the main looper's clock on by one second, so any delayed task up to then runs
        // before the request is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        idle();

        assertEquals("PUT", request.getMethod());
        assertEquals("/group/updateGroupInfo", request.getPath());
        // Form body with the group and the picked member as the new masterId.
        assertEquals("groupId=88&masterId=12", request.getBody().readUtf8());
        // Exactly one message is recorded for the group conversation "a88" after the transfer.
        assertEquals(1, RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a88").size());
        // One more second is needed before the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(move.isFinishing());
    }

    @Test
    public void ownerPublishesANewNoticeToAllMembers() throws Exception {
        GroupDetailActivity detail = openGroup();
        detail.findViewById(R.id.groupnotice_container).performClick();
        // The intent started by the notice row builds the notice screen, so it carries whatever
        // extras the detail screen put in.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Queued before building, since the notice screen asks for the last editor on start.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"avatar\":\"\",\"remarkName\":\"队长\",\"createdAt\":\"12-01\"}}"));
        GroupNoticeActivity notice = Robolectric.buildActivity(GroupNoticeActivity.class, intent).setup().get();
        assertEquals("/group/findLastUpdateGroupNoticeUser?groupId=88", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idle();
        assertEquals("队长", ((TextView) notice.findViewById(R.id.groupnotice_name)).getText().toString());
        TextView edit = notice.findViewById(R.id.groupnotice_edit);
        assertEquals("编辑", edit.getText().toString());
        // The edit button is clicked twice, around setting the new text. After the second click, a
        // dialog with "发布" is shown.
        edit.performClick();
        ((EditText) notice.findViewById(R.id.edt_groupnotice)).setText("周日早上六点");
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        idle();

        assertEquals("PUT /group/updateGroupInfo", request.getMethod() + " " + request.getPath());
        // The notice goes as a UTF-8 URL-encoded form value.
        assertEquals("groupId=88&groupNotice=" + java.net.URLEncoder.encode("周日早上六点", "UTF-8"), request.getBody().readUtf8());
        Message sent = RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a88").get(0);
        // The group message is "@所有人", a newline, and the new notice.
        assertEquals("@所有人\n周日早上六点", ((TextMessage) sent.getContent()).getContent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void memberLeavesTheGroupFromItsSettings() throws Exception {
        GroupDetailActivity detail = openGroup();
        // Opens the confirm dialog; the idle lets it show.
        detail.findViewById(R.id.groupexit_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // No clock advance is needed here: the request is taken straight after the confirm click.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST /group/quitCroup", request.getMethod() + " " + request.getPath());
        // idsString is the viewer's own id, 7.
        assertEquals("groupId=88&idsString=7", request.getBody().readUtf8());
        // Up to 20 rounds of idle(), about 8 s at most, ending as soon as the screen is finishing.
        for (int i = 0; i < 20 && !detail.isFinishing(); i++) idle();
        assertTrue(detail.isFinishing());
    }
}
