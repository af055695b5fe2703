/*
 * Exercises the mass-send friend picker in five ways: paged loading of the friend list, switching
 * the order from a dialog, the adapter's index-letter headers, counting picks posted by the search
 * page on the EventBus, and closing the loading popup when a request fails. Instead of a queue,
 * the server answers through a dispatcher that looks up each path in a map. This lets requests
 * arrive in any order, and a repeated path gets the same answer. The activity controller is kept
 * in a field so tearDown can destroy the screen.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.MutiSendGroupAdapter;
import com.obmerel.achat.bean.SelectContactMutiSend;
import com.obmerel.achat.event.RefreshInviteFri;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** The mass-send picker: friends come a page at a time, ordered by online time or by the time they were added. */
@RunWith(RobolectricTestRunner.class)
public class GroupMutiSendActivityTest {
    /**
     * Page 1 of 2, with two friends. Until page 2 is loaded the adapter holds these two rows.
     */
    private static final String FIRST = "{\"code\":2000,\"data\":{\"totalPage\":2,\"list\":["
            + "{\"userId\":\"12\",\"avatar\":\"\",\"remarkName\":\"Bob\",\"nickname\":\"bob\",\"createdAt\":\"\",\"username\":\"ac12\"},"
            + "{\"userId\":\"34\",\"avatar\":\"\",\"remarkName\":\"Cid\",\"nickname\":\"cid\",\"createdAt\":\"\",\"username\":\"ac34\"}]}}";
    /**
     * Page 2, with one friend, giving three rows once appended to page 1.
     */
    private static final String LAST = "{\"code\":2000,\"data\":{\"totalPage\":2,\"list\":["
            + "{\"userId\":\"56\",\"avatar\":\"\",\"remarkName\":\"Dan\",\"nickname\":\"dan\",\"createdAt\":\"\",\"username\":\"ac56\"}]}}";
    /** Answers by request path; a path without an answer stays unanswered. Order screens left by other tests ask too. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private MockWebServer server;
    private ActivityController<GroupMutiSendActivity> screen;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getPath());
                // NO_RESPONSE keeps the connection open without replying, so an unlisted request
                // stays pending instead of failing.
                return body != null ? new MockResponse().setBody(body) : new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        // The screen is destroyed before the server shuts down. Each test assigns screen, so this
        // does not hit null.
        screen.destroy();
        server.shutdown();
    }

    /**
     * Pumps the main looper every 20 ms until the condition holds or 250 rounds, about 5 s, pass.
     * It returns silently on timeout, so callers assert afterwards.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void lastPageAddsToTheEarlierOnesAndANewOrderStartsAgain() throws Exception {
        // fType 3 is the order the screen opens with. The fType 2 request only comes after the
        // added-time order is picked in the dialog.
        answers.put("/friendRequest/findFriendList?fType=3&pageNum=1", FIRST);
        answers.put("/friendRequest/findFriendList?fType=3&pageNum=2", LAST);
        answers.put("/friendRequest/findFriendList?fType=2&pageNum=1", FIRST);
        screen = Robolectric.buildActivity(GroupMutiSendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupMutiSendActivity.class)).setup();
        GroupMutiSendActivity activity = screen.get();
        assertEquals("/friendRequest/findFriendList?fType=3&pageNum=1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        RecyclerView list = activity.findViewById(R.id.rv_groupmutisend);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Waits for page 1's two rows before laying out the list.
        idleUntil(() -> adapter.getData().size() == 2);
        // scrolling to the end loads the last page
        ChatEnv.laidOut(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/friendRequest/findFriendList?fType=3&pageNum=2", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idleUntil(() -> adapter.getData().size() == 3);
        // Three rows means page 2 was appended, not swapped in.
        assertEquals(3, adapter.getData().size());

        // Opens the order dialog. The click on order_addfritime inside its decor view chooses
        // ordering by the time friends were added.
        activity.findViewById(R.id.order_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.order_addfritime).performClick();
        // The new order starts again from page 1.
        assertEquals("/friendRequest/findFriendList?fType=2&pageNum=1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idleUntil(() -> adapter.getData().size() == 2);
        // Back to two rows: the new order replaced the earlier three instead of appending to them.
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void shownIndexLettersHeadOnlyTheFirstFriendOfEachLetter() throws Exception {
        // the friend list request stays unanswered
        screen = Robolectric.buildActivity(GroupMutiSendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupMutiSendActivity.class)).setup();
        GroupMutiSendActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.rv_groupmutisend);
        // Three friends whose index letters are B, B and C are fed straight into the adapter. The
        // unanswered fetch never arrives to overwrite them.
        List<SelectContactMutiSend> friends = new ArrayList<>();
        for (String name : new String[]{"Bob", "Ben", "Cid"}) {
            SelectContactMutiSend friend = new SelectContactMutiSend();
            friend.setName(name);
            friend.setIndex(name.substring(0, 1));
            friend.setAvatar("");
            friends.add(friend);
        }
        MutiSendGroupAdapter adapter = (MutiSendGroupAdapter) list.getAdapter();
        // Turns the index headers on for rows.
        adapter.setIsShowIndex(1);
        adapter.updateListView(friends);
        ChatEnv.laidOut(list);
        // Ben, the second friend, sits at adapter position 2. His letter B repeats Bob's, so his
        // header must be hidden, while Cid at position 3 starts C and shows it.
        View ben = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Ben", ((TextView) ben.findViewById(R.id.selectfri_name)).getText().toString());
        assertEquals(View.GONE, ben.findViewById(R.id.tv_index).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_index).getVisibility());
    }

    @Test
    public void searchPickOfAFriendOnAPageNotLoadedIsCountedAndTakenBack() throws Exception {
        answers.put("/friendRequest/findFriendList?fType=3&pageNum=1", FIRST);
        screen = Robolectric.buildActivity(GroupMutiSendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupMutiSendActivity.class)).setup();
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) screen.get().findViewById(R.id.rv_groupmutisend)).getAdapter();
        idleUntil(() -> adapter.getData().size() == 2);
        // the search page picks Dan, who is on page 2, then drops him again
        RefreshInviteFri pick = new RefreshInviteFri();
        pick.setType(1);
        pick.setSelUserId("56");
        pick.setSelUserName("Dan");
        EventBus.getDefault().post(pick);
        TextView next = screen.get().findViewById(R.id.groupmutisend_next);
        assertEquals("下一步(1)", next.getText().toString());
        // The same event object, resent with type 0, takes the pick back and the count is dropped
        // from the label.
        pick.setType(0);
        EventBus.getDefault().post(pick);
        assertEquals("下一步", next.getText().toString());
    }

    @Test
    public void failedFriendRequestClosesTheLoadingPopup() throws Exception {
        // Replaces the dispatcher so every connection is dropped at once, making the first
        // friend-list fetch fail.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
        });
        screen = Robolectric.buildActivity(GroupMutiSendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupMutiSendActivity.class)).setup();
        assertEquals("/friendRequest/findFriendList?fType=3&pageNum=1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The loading popup shown during the fetch must be closed by the failure path. This waits
        // up to about 5 s for that.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
