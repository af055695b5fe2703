/*
 * Robolectric tests of the friend request list. openList answers the first page with one request,
 * r9, optionally with its sender's short user view, checks that pageNum=1 is requested and settles
 * the list. The adapter then holds a day header at position 0 and the request row at position 1.
 * The tests accept the request, delete it through a long press and a confirm dialog, tap and
 * long-press the header, accept a request that has no user view, and leave before a late accept
 * answer. Accepting must update the row, the Realm friend cache and SealUserInfoManager's friend
 * table.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FriReqListActivityTest {
    private MockWebServer server;
    /**
     * Set by openList, so the leave-early test can destroy the activity.
     */
    private ActivityController<FriReqListActivity> controller;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // The manager and its database are opened before the list is built, because accepting
        // writes to mFriendDao.
        SealUserInfoManager.init(RuntimeEnvironment.getApplication());
        SealUserInfoManager.getInstance().openDB();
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
     * Drains the main looper for about 400 ms, then measures and lays out once at 1080×1920, so
     * both positions have view holders.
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

    /**
     * Opens the list with a sender view for user 42, nickname "Ann" and an empty remark, and
     * checks that the row shows that nickname.
     */
    private RecyclerView openList() throws Exception {
        RecyclerView list = openList(",\"shortUserView\":{\"userId\":\"42\",\"avatar\":\"\","
                + "\"remarkName\":\"\",\"nickname\":\"Ann\",\"username\":\"ac42\",\"remarkSource\":\"1\",\"remarkExtra\":\"\"}");
        assertEquals("Ann", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.req_title)).getText().toString());
        return list;
    }

    /**
     * userView is spliced into the request object right after userIsRead, so a non-empty value
     * must begin with a comma.
     */
    private RecyclerView openList(String userView) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":[{\"id\":\"r9\",\"content\":\"我是Ann\","
                + "\"updatedAt\":\"1\",\"requestStatus\":\"3\",\"userIsRead\":\"0\"" + userView + "}]}}"));
        // the contacts page's "new friends" row opens it without extras
        controller = Robolectric.buildActivity(FriReqListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriReqListActivity.class)).setup();
        // The list request goes out during setup, so its path is checked before settling.
        assertEquals("/friendRequest/findAllFriendRequest?pageNum=1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        RecyclerView list = controller.get().findViewById(R.id.rv_frireqlist);
        settle(list);
        return list;
    }

    @Test
    public void acceptingARequestAddsTheFriend() throws Exception {
        RecyclerView list = openList();
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        // Queued before the click, which sends the accept call.
        row.findViewById(R.id.req_state_btn).performClick();
        RecordedRequest accept = server.takeRequest(5, TimeUnit.SECONDS);
        settle(list);

        assertEquals("/friendRequest/passFriendRequest", accept.getPath());
        // The accept body holds only the request id from the list answer.
        assertEquals("requestId=r9", accept.getBody().readUtf8());
        TextView state = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.req_state_title);
        assertEquals("已接受", state.getText().toString());
        // Realm stores userId as a long, so the query uses 42L. get(0) throws and fails the test
        // if nothing matched.
        FriendsCache cached = Realm.getDefaultInstance().where(FriendsCache.class).equalTo("userId", 42L).findAll().get(0);
        assertNotNull(cached);
        assertEquals("Ann", cached.getUserName());
        // The friend-table key is the user id with an "a" prefix: 42 becomes "a42".
        assertEquals("Ann", SealUserInfoManager.getInstance().mFriendDao.load("a42").getName());
    }

    @Test
    public void deletingARequestRemovesTheRow() throws Exception {
        RecyclerView list = openList();
        // A long press on the request row opens the confirm dialog, and idling lets it show.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Queued after the dialog opens and before "确定" is tapped, which sends the delete.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ChatEnv.withText(dialog.getWindow().getDecorView(), "确定").performClick();
        RecordedRequest delete = server.takeRequest(5, TimeUnit.SECONDS);
        settle(list);

        assertEquals("/friendRequest/delFriendRequest", delete.getPath());
        assertEquals("requestId=r9", delete.getBody().readUtf8());
        // One item is left of the two: the header stays after its only request is removed.
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertEquals("删除成功!", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void sectionHeaderOpensNothingAndCannotBeDeleted() throws Exception {
        RecyclerView list = openList();
        // position 0 is the "一天内" header over Ann's request
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The header gets both a click and a long press, so each gesture is checked.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Neither gesture started an activity or left a dialog showing, and both items are still
        // in the adapter.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void acceptingARequestWithoutItsUserShowsItAccepted() throws Exception {
        // a request whose sender's short view the server left out
        RecyclerView list = openList("");
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        // Accept works without a sender view: the row state and the success toast must still
        // follow the 2000 answer.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.req_state_btn).performClick();
        server.takeRequest(5, TimeUnit.SECONDS);
        settle(list);

        TextView state = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.req_state_title);
        assertEquals("已接受", state.getText().toString());
        assertEquals("好友请求接受成功,已经添加对方为好友啦!", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void acceptAnsweredAfterLeavingStillAddsTheFriend() throws Exception {
        RecyclerView list = openList();
        // the daily limit answer (2005) still accepts the friend; it comes after the user left
        server.enqueue(new MockResponse().setBody("{\"code\":2005,\"message\":\"今日添加好友已达上限\"}")
                .setHeadersDelay(500, TimeUnit.MILLISECONDS));
        // The click starts the accept, and the controller is destroyed right after, while the 500
        // ms delay still holds back the answer.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.req_state_btn).performClick();
        controller.pause().stop().destroy();
        // Polls up to about 2 s for the friend row that is written after the activity is gone.
        for (int i = 0; i < 50 && SealUserInfoManager.getInstance().mFriendDao.load("a42") == null; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Ann", SealUserInfoManager.getInstance().mFriendDao.load("a42").getName());
        // Exactly one invite cache row for user 42 remains after the late answer.
        assertEquals(1, Realm.getDefaultInstance().where(InviteFriendsCache.class).equalTo("userId", 42L).findAll().size());
    }
}
