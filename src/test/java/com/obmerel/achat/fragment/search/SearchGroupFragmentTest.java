/*
 * Checks that the group search fragment lists the officially recommended groups and opens a group
 * when tapped. A MockWebServer dispatcher answers the recommendation path with one group, 3001,
 * and answers every other path with 404. The test finds the fragment inside the search host and
 * polls until the title is visible and the list has a row. It then lays the list out and taps the
 * first row, expecting GroupInfoDetailActivity to start with that group id.
 */
package com.obmerel.achat.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obmerel.achat.activity.GroupActivity.GroupInfoDetailActivity;
import com.obmerel.achat.activity.GroupActivity.SearchFriendGroupActivity;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchGroupFragmentTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/group/findOfficialRecommendGroup")) {
                    // One group is answered, so the list must hold exactly one item.
                    return new MockResponse().setBody("{\"code\":\"2000\",\"data\":[{\"groupId\":\"3001\","
                            + "\"newGroupName\":\"阿聊官方群\",\"groupMemberCount\":\"120\",\"tags\":\"交友,闲聊\",\"introduce\":\"欢迎\",\"groupAvatar\":\"\"}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        // Retrofit is rebuilt after the base URL changes, so the fragment's request reaches this
        // server.
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void recommendedGroups_areListed_andOpenTheGroupOnTap() throws Exception {
        SearchFriendGroupActivity host = Robolectric.buildActivity(SearchFriendGroupActivity.class).setup().get();
        SearchGroupFragment groups = null;
        // The recommendation list lives in a SearchGroupFragment among the host's fragments.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchGroupFragment) groups = (SearchGroupFragment) f;
        }
        assertNotNull(groups);
        // Polls up to 100 times at 50 ms, idling the main looper each time, until the title is
        // visible and the adapter has an item. A late answer fails the assertions below instead of
        // hanging.
        for (int i = 0; i < 100 && (groups.stargroupTitle.getVisibility() != View.VISIBLE
                || groups.rvSearchGroup.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, groups.stargroupTitle.getVisibility());
        assertEquals(1, groups.rvSearchGroup.getAdapter().getItemCount());

        // Without measure and layout the RecyclerView has no child views, and getChildAt(0) would
        // be null.
        groups.rvSearchGroup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.rvSearchGroup.layout(0, 0, 1080, 1920);
        // Child 0 is the row of group 3001, the only item.
        groups.rvSearchGroup.getChildAt(0).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupInfoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3001", open.getStringExtra("groupId"));
    }
}
