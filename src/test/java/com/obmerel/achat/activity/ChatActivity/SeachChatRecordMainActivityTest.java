/*
 * Drives the friends, groups and chat-record search page in Robolectric against a fresh
 * MockWebServer. setUp points the app's API base at that server and rebuilds the Retrofit API.
 * Each test then seeds local data, types a query through search, and checks the page's views, the
 * next started activity, the recorded request and the latest toast. The first test has four chats
 * and four groups match one query. The second picks a friend for a card bound for a group that the
 * server answers about with no data.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.bean.DBManager;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.GroupMember;
import com.obmerel.achat.http.ConnectionIp;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The search page over friends, groups and chat records (the conversation tab's search bar). */
@RunWith(RobolectricTestRunner.class)
public class SeachChatRecordMainActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        SealUserInfoManager.init(RuntimeEnvironment.getApplication());
        SealUserInfoManager.getInstance().openDB();
        // A sign token is stored under user_signtoken before any request is made.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
        server = new MockWebServer();
        server.start();
        // The mock server's address becomes the API base first, and the Retrofit API is rebuilt
        // after it, on the next line.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** types the text and waits for the local search of friends and groups */
    private static void search(SeachChatRecordMainActivity activity, String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.ac_et_search)).setText(text);
        idle();
    }

    /**
     * Runs twenty rounds of a 20 ms sleep followed by a main-looper drain, about 400 ms in all.
     * This lets work on other threads post its results back before the asserts read the UI.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void moreThanThreeMatchingChatsAndGroupsCanBeListedInFull() throws Exception {
        // With i from 1 to 4 this makes four private chats, a61 to a64, whose texts all contain
        // 龙舟赛. It also makes four group rows named 龙舟赛1队 to 龙舟赛4队, one more than the three the
        // test name speaks of.
        for (int i = 1; i <= 4; i++) {
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, "a6" + i, Message.SentStatus.SENT,
                    TextMessage.obtain("龙舟赛报名" + i), null);
            // The group name carries the query, so these rows match by group rather than by member
            // name.
            GroupMember member = new GroupMember("a7" + i, "a61", "Tom", null, "");
            member.setGroupName("龙舟赛" + i + "队");
            DBManager.getInstance().getDaoSession().getGroupMemberDao().insertOrReplace(member);
        }
        SeachChatRecordMainActivity activity = Robolectric.buildActivity(SeachChatRecordMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeachChatRecordMainActivity.class)).setup().get();
        search(activity, "龙舟赛");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ac_ll_more_groups).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ac_ll_more_chatting_records).getVisibility());
        activity.findViewById(R.id.ac_ll_more_chatting_records).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchChatRecordActivity.class.getName(), more.getComponent().getClassName());
        // All four matched chats travel in the conversationRecords extra, not only the rows shown
        // on the page.
        assertEquals(4, more.getParcelableArrayListExtra("conversationRecords").size());
    }

    @Test
    public void aCardForAGroupThatIsGoneIsRefused() throws Exception {
        // Lily is stored locally so the friend search can find her by name.
        SealUserInfoManager.getInstance().addFriend(new Friend("a52", "Lily", null, "莉莉", "", "13800000000", "", 0L, "lily", "lili"));
        // a group chat's card plugin, through the friend picker's search bar: pick the friend whose card goes to group 89
        SeachChatRecordMainActivity activity = Robolectric.buildActivity(SeachChatRecordMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeachChatRecordMainActivity.class)
                        .putExtra("type", 2).putExtra("isSelect", "2").putExtra("contype", "1").putExtra("targetId", "a89")).setup().get();
        search(activity, "Lily");
        ListView friends = activity.findViewById(R.id.ac_lv_filtered_friends_list);
        // A ListView has no child views until it is measured and laid out, so getChildAt(0) below
        // needs these two steps.
        friends.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        friends.layout(0, 0, 1080, 1920);
        // Queued before the tap so that the short group info request gets a success code with null
        // data.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\",\"data\":null}"));
        friends.performItemClick(friends.getChildAt(0), 0, 0);

        // The path traces the targetId extra a89 to groupId=89, with the leading a dropped.
        assertEquals("/group/findShortGroupInfo?groupId=89", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The idle gives the answer time to reach the main thread, where the toast is raised.
        idle();
        assertEquals("分享到的用户或群主已不存在", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
