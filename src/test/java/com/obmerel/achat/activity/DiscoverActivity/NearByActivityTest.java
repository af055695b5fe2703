/*
 * Checks the nearby screen. Its user list follows a sex filter kept in preferences, and its second
 * pager page lists nearby groups. The Dispatcher returns one group for the group path. For users
 * it returns three entries when gender is 3 and one entry for any other value, so the row count
 * shows which filter was sent. The test waits for the first user request with gender 3, picks a
 * filter item from the more-menu dialog, waits for the gender 2 request, and checks the rows, the
 * bar label and the stored preference. It then swipes to the group page.
 */
package com.obmerel.achat.activity.DiscoverActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class NearByActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Paths already taken from the server, kept across await calls so requests that arrive in any
     * order are not lost.
     */
    private final java.util.Set<String> seen = new java.util.HashSet<>();
    /**
     * Format for one user. Both placeholders take the same index, so index 2 gives userId 2 and
     * nickname u2. Every user has gender 2 and distance 100m.
     */
    private static final String USER = "{\"userId\":%d,\"nickname\":\"u%d\",\"avatar\":\"\",\"gender\":2,\"distance\":\"100m\",\"signature\":\"\"}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matched by prefix, so the group list's query parameters do not matter.
                if (request.getPath().startsWith("/nearby/findNearbyGroup")) {
                    return new MockResponse().setBody("{\"code\":2000,\"data\":[{\"groupId\":\"15\",\"groupName\":\"hiking\","
                            + "\"groupAvatar\":\"\",\"groupMemberCount\":8,\"distance\":\"1km\",\"introduce\":\"\"}]}");
                }
                // three users in all, one of them a woman
                return new MockResponse().setBody(users("3".equals(request.getRequestUrl().queryParameter("gender")) ? 3 : 1));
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
     * Takes requests until this exact path, query included, has been recorded, failing if none
     * arrives within five seconds. It then drains the main looper for 10 passes of 30 ms.
     */
    private void await(String path) throws InterruptedException {
        // requests of other pages may come first or in between
        while (!seen.contains(path)) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
            seen.add(request.getPath());
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Joins n users with commas. For n = 3 the data array holds users 1, 2 and 3.
     */
    private static String users(int n) {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            list.append(i > 1 ? "," : "").append(String.format(USER, i, i));
        }
        return "{\"code\":2000,\"data\":[" + list + "]}";
    }

    private static int rows(NearByActivity activity, int id) {
        // Reads the adapter's data list rather than its views, so the count needs no layout.
        return ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(id)).getAdapter()).getData().size();
    }

    @Test
    public void nearbyUsersFollowTheSexFilterAndGroupsAreListed() throws Exception {
        NearByActivity activity = Robolectric.buildActivity(NearByActivity.class).setup().get();
        // The first user request carries gender 3, the value getInt falls back to below when
        // nothing is stored.
        await("/nearby/findNearbyUser?lat=0.0&lon=0.0&gender=3");
        assertEquals(3, rows(activity, R.id.rv_nearbyuser));
        // With gender 3 the sex label in the bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_bar_sex).getVisibility());

        activity.findViewById(R.id.chat_more).performClick();
        ArrayList<View> items = new ArrayList<>();
        // Finds the filter item in the more-menu dialog by its text. The first match is clicked,
        // and the screen then asks for gender 2.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "只看女生", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        await("/nearby/findNearbyUser?lat=0.0&lon=0.0&gender=2");
        // Gender 2 gets the one-user reply.
        assertEquals(1, rows(activity, R.id.rv_nearbyuser));
        assertEquals("(女)", ((TextView) activity.findViewById(R.id.tv_bar_sex)).getText().toString());
        // The choice is stored under nearby_sex. The fallback 3 given to getInt would only show if
        // nothing had been saved.
        assertEquals(2, PreferencesUtils.getInt(activity, "nearby_sex", 3));

        ((ViewPager) activity.findViewById(R.id.vp_nearby)).setCurrentItem(1);
        // Switching to page 1 shows the group list, which is filled from the one-group reply.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(activity, R.id.rv_nearbygroup));
    }
}
