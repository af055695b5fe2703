/*
 * Checks the ranking screen's three ViewPager tabs, for day, week and total. The Dispatcher shapes
 * every reply from the rankType query parameter: type N returns N rows, and the user's own rank is
 * 10 × N. This makes each tab's list and header distinguishable. The await helper takes recorded
 * requests until the wanted path has been seen and then drains the main looper. The rows helper
 * lays out a tab's list and checks the first row's level. The test starts on the day tab and then
 * moves the pager to the week and total tabs in turn.
 */
package com.obmerel.achat.activity.DiscoverActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obmerel.achat.R;
import com.obmerel.achat.fragment.rank.AchatDayRankFragment;
import com.obmerel.achat.fragment.rank.AchatTotalRankFragment;
import com.obmerel.achat.fragment.rank.AchatWeekRankFragment;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AchatRankActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Paths already taken from the server. It is shared across await calls, so a request taken
     * while waiting for a different type still counts later.
     */
    private final java.util.Set<String> seen = new java.util.HashSet<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // rank type 1 day, 2 week, 3 total: that many rows, and the user ranked 10 times the type
                int type = Integer.parseInt(request.getRequestUrl().queryParameter("rankType"));
                StringBuilder list = new StringBuilder();
                // For type 2, this builds two rows with userId 1 and 2, nicknames u1 and u2,
                // rankNum 1 and 2, and rankLevel 1 each.
                for (int i = 1; i <= type; i++) {
                    list.append(i > 1 ? "," : "").append("{\"userId\":").append(i).append(",\"nickname\":\"u").append(i)
                            .append("\",\"avatar\":\"\",\"rankNum\":").append(i).append(",\"rankLevel\":1,\"beautifulUID\":0,\"score\":90,\"dayScore\":9,\"speedUp\":1.0}");
                }
                // The own entry has rankLevel 3 and surplusScore 120, and its rankNum is 10 ×
                // type: 10, 20 and 30 for the three tabs.
                return new MockResponse().setBody("{\"code\":2000,\"data\":[" + list + "],\"dataSelf\":{\"userId\":7,\"nickname\":\"me\","
                        + "\"avatar\":\"\",\"privilege\":0,\"beautifulUID\":0,\"rankLevel\":3,\"rankNum\":" + (10 * type)
                        + ",\"dayScore\":5,\"score\":50,\"speedUp\":1.0,\"surplusScore\":120}}");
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

    private void await(int rankType) throws InterruptedException {
        // requests of other pages may come first or in between
        while (!seen.contains("/rank/findRankList?rankType=" + rankType)) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no rank request " + rankType, request);
            seen.add(request.getPath());
        }
        // After the request, 10 passes of 30 ms with the main looper drained let the reply reach
        // the views.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays the tab's list out, so its rows are drawn (each sets the rank font from assets), and checks the first row's level. */
    private static int rows(AchatRankActivity activity, Class<? extends Fragment> tab) {
        Fragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last fragment of the given class. If none is found, page stays null and
            // the next line throws.
            page = tab.isInstance(f) ? f : page;
        }
        RecyclerView list = page.getView().findViewById(R.id.rv_achat_dayrank);
        // No window lays the list out, so it is measured at 1080x1920 and laid out by hand to
        // create its row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Each row's rankLevel is 1 in the reply, so the first row shows "LV.1".
        assertEquals("LV.1", ((TextView) list.getChildAt(0).findViewById(R.id.achatrank_level)).getText().toString());
        // Returns the number of laid-out children, which the test compares with the rows the reply
        // holds.
        return list.getChildCount();
    }

    @Test
    public void ranksByDayWeekAndTotal() throws Exception {
        AchatRankActivity activity = Robolectric.buildActivity(AchatRankActivity.class).setup().get();
        await(1);
        assertEquals(1, rows(activity, AchatDayRankFragment.class));
        // "10" is the own rankNum for type 1. The level is shown from rankLevel 3, and the next
        // check expects the distance text to contain the surplusScore of 120.
        assertEquals("10", ((TextView) activity.findViewById(R.id.user_leveltitle)).getText().toString());
        assertEquals("LV.3", ((TextView) activity.findViewById(R.id.user_level)).getText().toString());
        assertEquals("还差120经验值可升级", ((TextView) activity.findViewById(R.id.distance_exp)).getText().toString());

        ViewPager pager = activity.findViewById(R.id.vp_rank);
        // Moving to the week tab makes that page request rankType 2, which await(2) then waits
        // for.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        await(2);
        assertEquals(2, rows(activity, AchatWeekRankFragment.class));
        assertEquals("20", ((TextView) activity.findViewById(R.id.user_leveltitle)).getText().toString());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        await(3);
        assertEquals(3, rows(activity, AchatTotalRankFragment.class));
        assertEquals("30", ((TextView) activity.findViewById(R.id.user_leveltitle)).getText().toString());
    }
}
