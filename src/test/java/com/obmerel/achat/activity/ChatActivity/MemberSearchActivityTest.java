/*
 * A Robolectric test of searching a group's members. Members of group 84 are cached through a
 * MockWebServer, the search screen is opened for that group, and "bob" is typed. The result
 * adapter must then hold exactly one member, user 12.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.adapter.SearchMemberAdapter;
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

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MemberSearchActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // Signs in user 7 before the members are cached.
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

    @Test
    public void aMemberIsFoundByHisNickname() throws Exception {
        // The member cache must be filled before the search screen is built, since the search
        // reads group 84's members.
        ChatEnv.cacheGroupMembers(server, "84");
        MemberSearchActivity activity = Robolectric.buildActivity(MemberSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberSearchActivity.class).putExtra("groupId", "84")).setup().get();
        ((EditText) activity.findViewById(R.id.ac_et_search)).setText("bob");
        // Runs the work posted by the text change so the adapter holds the filtered results.
        shadowOf(Looper.getMainLooper()).idle();

        SearchMemberAdapter found = (SearchMemberAdapter) ((RecyclerView) activity.findViewById(R.id.rv_member_seares)).getAdapter();
        // Exactly one match for "bob", and its user id is the number 12.
        assertEquals(1, found.getData().size());
        assertEquals(12, found.getData().get(0).getUserId());
    }
}
