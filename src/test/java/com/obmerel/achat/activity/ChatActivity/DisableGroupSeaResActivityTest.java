/*
 * Robolectric test of the member search that the group mute screen opens. It caches a group's
 * members by opening GroupDetailActivity against a MockWebServer, then opens
 * DisableGroupSeaResActivity for that group and types a query. A member found through the group
 * nickname must be listed under the remark the user gave him, with that nickname on the
 * description line.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The search of the group's mute screen (its header opens it). */
@RunWith(RobolectricTestRunner.class)
public class DisableGroupSeaResActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // User 7 is the logged-in user and the masterId passed to the search screen.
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

    @Test
    public void memberFoundByGroupNicknameIsShownByTheRemarkTheUserGaveHim() throws Exception {
        // the group's settings screen caches the members; Bob (remark "Bob") calls himself "Runner" in the group
        server.enqueue(new MockResponse().setBody(GroupDetailActivityTest.GROUP.replace("\"groupUserNickname\":\"\"", "\"groupUserNickname\":\"Runner\"")));
        // The replace gives the member whose groupUserNickname was empty the value "Runner", so
        // the query below can match through that field.
        Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupId", "92")).setup();
        server.takeRequest(5, TimeUnit.SECONDS);
        // About 400 ms of sleeps and main-looper drains let the group answer be cached before the
        // search screen reads it.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extras are the ones the mute screen receives, with every id list empty and user 7 as
        // masterId.
        DisableGroupSeaResActivity activity = Robolectric.buildActivity(DisableGroupSeaResActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DisableGroupSeaResActivity.class).putExtra("groupId", "92")
                        .putStringArrayListExtra("selectUserIds", new ArrayList<>())
                        .putStringArrayListExtra("managerList", new ArrayList<>())
                        .putStringArrayListExtra("disableUserIds", new ArrayList<>())
                        .putExtra("masterId", "7")).setup().get();
        ((EditText) activity.findViewById(R.id.search_edt)).setText("Run");
        // The filter runs on the text change alone; no button is pressed before the list is read.
        RecyclerView list = ChatEnv.laidOut(activity.findViewById(R.id.rv_search_user));
        // The single row is the member whose group nickname "Runner" contains "Run".
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bob", ((TextView) row.findViewById(R.id.friend_name)).getText().toString());
        // The title keeps the remark, and the matched group nickname goes to the description line
        // after the "群昵称:" prefix.
        assertEquals("群昵称:Runner", ((TextView) row.findViewById(R.id.friend_des)).getText().toString());
    }
}
