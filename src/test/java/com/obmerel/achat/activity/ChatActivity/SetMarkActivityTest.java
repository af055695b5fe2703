/*
 * Tests the remark screen opened for user a42 with nickname Ann. saveRemark queues one server
 * answer, opens the screen, replaces the prefilled Ann with Annie plus a description, taps finish,
 * checks the form-encoded request, and then waits for a toast. On code 2000 the screen finishes
 * and the remark reaches both the Realm FriendsCache row for 42 and the friend DAO entry a42. On
 * code 2001 the screen stays open and no FriendsCache row exists. setUp opens the local user
 * database and points the rebuilt Retrofit API at a fresh MockWebServer.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obmerel.achat.R;
import com.obmerel.achat.bean.FriendsCache;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SetMarkActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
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

    private SetMarkActivity saveRemark(String answer) throws Exception {
        // Exactly one answer is queued, and it serves the setUserRemarks request sent on finish.
        server.enqueue(new MockResponse().setBody(answer));
        // as the user's home-page menu opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetMarkActivity.class)
                .putExtra("targetId", "a42").putExtra("targetAvatar", "http://img/a.png").putExtra("markName", "")
                .putExtra("markExtra", "").putExtra("nickname", "Ann").putExtra("groupIdExtra", "").putExtra("remarkSource", "1");
        SetMarkActivity activity = Robolectric.buildActivity(SetMarkActivity.class, intent).setup().get();
        // With markName empty, the title box shows the nickname Ann instead.
        assertEquals("Ann", ((EditText) activity.findViewById(R.id.edt_marktit)).getText().toString());
        ((EditText) activity.findViewById(R.id.edt_marktit)).setText("Annie");
        ((EditText) activity.findViewById(R.id.edt_markdes)).setText("同事");
        activity.findViewById(R.id.setmark_finish).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/userInfo/setUserRemarks", request.getPath());
        // Traced fields: friendUserId 42 is a42 without its a, 同事 is sent as its percent-encoded
        // UTF-8 bytes, and remarkSource 1 comes from the extra.
        assertEquals("friendUserId=42&remarkName=Annie&remarkExtra=%E5%90%8C%E4%BA%8B&remarkSource=1", request.getBody().readUtf8());
        // Polls at most 50 times at 20 ms, about one second, and stops as soon as any toast has
        // shown; the loop ends without failing if none arrives.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void remarkIsSavedAndStored() throws Exception {
        SetMarkActivity activity = saveRemark("{\"code\":2000,\"message\":\"ok\"}");
        assertTrue(activity.isFinishing());
        // userId is queried as the long 42L. The remark is expected in userName and the
        // description in userDes.
        FriendsCache cached = Realm.getDefaultInstance().where(FriendsCache.class).equalTo("userId", 42L).findAll().get(0);
        assertEquals("Annie", cached.getUserName());
        assertEquals("同事", cached.getUserDes());
        // The friend DAO is keyed by the prefixed id a42, not by 42.
        assertEquals("Annie", SealUserInfoManager.getInstance().mFriendDao.load("a42").getName());
    }

    @Test
    public void refusedRemarkKeepsTheScreenOpen() throws Exception {
        // Code 2001 with a message is the refusal that must leave the screen open.
        SetMarkActivity activity = saveRemark("{\"code\":2001,\"message\":\"备注含敏感词\"}");
        assertFalse(activity.isFinishing());
        // All FriendsCache rows are counted here, not only the row for 42.
        assertEquals(0, Realm.getDefaultInstance().where(FriendsCache.class).findAll().size());
    }
}
