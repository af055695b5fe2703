/*
 * Robolectric tests of the screen that shows one friend request, from user 42. A Dispatcher
 * answers by path instead of queue order: the accept call gets a 2005 answer held back 500 ms, and
 * every other path gets an empty JSON object. One test checks that a remark posted on EventBus
 * reaches SetMarkActivity's extras. The other leaves the screen before the late accept answer
 * lands and checks that the friend still reaches the local friend table.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obmerel.achat.R;
import com.obmerel.achat.event.updatemark;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A friend request opened from the request list: the requester Ann (42), whom the user has remarked "Annie". */
@RunWith(RobolectricTestRunner.class)
public class FriReqActivityTest {
    /**
     * The dispatcher is set before start, so even the first request is routed by path.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // The user-info manager and its database are opened before any activity, because the
        // accept test reads mFriendDao directly.
        SealUserInfoManager.init(RuntimeEnvironment.getApplication());
        SealUserInfoManager.getInstance().openDB();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching on the path lets the screen's other calls, in any order, get "{}"
                // without using up the accept answer.
                if (request.getPath().equals("/friendRequest/passFriendRequest")) {
                    // the accept answer comes late
                    return new MockResponse().setBody("{\"code\":2005,\"message\":\"今日添加好友已达上限\"}")
                            .setHeadersDelay(500, TimeUnit.MILLISECONDS);
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Opens the request with friNickName "Annie" (the remark), oriNickName "Ann", reqType 3 and
     * hasMark "1". The accept test expects the remark, not the original nickname, to be stored.
     */
    private static ActivityController<FriReqActivity> open() {
        return Robolectric.buildActivity(FriReqActivity.class, new Intent(RuntimeEnvironment.getApplication(), FriReqActivity.class)
                .putExtra("friReqId", "r9").putExtra("friUserId", "42").putExtra("friAvatar", "")
                .putExtra("friNickName", "Annie").putExtra("friUserName", "ac42").putExtra("reqType", 3)
                .putExtra("friType", "1").putExtra("hasMark", "1").putExtra("friMarkDes", "")
                .putExtra("oriNickName", "Ann")).setup();
    }

    @Test
    public void remarkButtonCarriesTheRemarkJustSet() {
        FriReqActivity activity = open().get();
        // the remark screen reports the new remark
        updatemark mark = new updatemark();
        mark.setRemark("Ann Lee");
        mark.setMarkdes("from school");
        // The event is posted after setup and before the remark button is pressed.
        EventBus.getDefault().post(mark);
        activity.findViewById(R.id.setmark_btn).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SetMarkActivity.class.getName(), next.getComponent().getClassName());
        // The button passes the remark and description from the event, not the empty friMarkDes
        // the screen was opened with.
        assertEquals("Ann Lee", next.getStringExtra("markName"));
        assertEquals("from school", next.getStringExtra("markExtra"));
    }

    @Test
    public void acceptAnsweredAfterLeavingStillAddsTheFriend() throws Exception {
        ActivityController<FriReqActivity> controller = open();
        controller.get().findViewById(R.id.sendreq_btn).performClick();
        // The activity is destroyed while the 500 ms header delay is still holding back the accept
        // answer.
        controller.pause().stop().destroy();
        // Polls up to 50 × 40 ms, about 2 s, and stops once the friend appears. The key is the
        // user id with an "a" prefix: 42 becomes "a42".
        for (int i = 0; i < 50 && SealUserInfoManager.getInstance().mFriendDao.load("a42") == null; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(SealUserInfoManager.getInstance().mFriendDao.load("a42"));
        // The stored name is the remark "Annie", not the original nickname "Ann".
        assertEquals("Annie", SealUserInfoManager.getInstance().mFriendDao.load("a42").getName());
    }
}
