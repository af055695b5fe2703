/*
 * Robolectric tests of ExpRecFragment, the experience-record list. Each test registers a reply for
 * /userInfo/findExpRecord, hosts the fragment in a bare SupportActivity, then waits on that
 * request until the expected text appears. One reply carries a single record, which must be
 * listed. The other carries an empty list, which must show the empty-state text instead.
 */
package com.obmerel.achat.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.Backend;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import me.yokeyword.fragmentation.SupportActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpRecFragmentTest {
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** No screen of the app hosts the records page yet: it is loaded as a root fragment, as the app's pages are. */
    private View show() {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // The container needs a generated id because loadRootFragment places the fragment by
        // container id.
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        host.loadRootFragment(container.getId(), ExpRecFragment.newInstance());
        // Idling the main looper runs the fragment transaction, so the views exist before the test
        // searches them.
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    @Test
    public void recordsFromTheBackendAreListed() throws Exception {
        backend.answer("/userInfo/findExpRecord", "{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":["
                + "{\"addType\":\"每日签到\",\"createdAt\":1700000000,\"score\":\"+10经验值\"}]}}");
        View root = show();
        RecordedRequest request = backend.await("/userInfo/findExpRecord",
                () -> Backend.viewWithText(root, "每日签到") != null);

        // The first page is requested as pageNum=1, and the token stored in setUp must be sent as
        // the token header.
        assertEquals("/userInfo/findExpRecord?pageNum=1", request.getPath());
        assertEquals("tok", request.getHeader("token"));
        // One record in the reply gives exactly one adapter item.
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.rv_exp_rec)).getAdapter().getItemCount());
        // The score arrives as "+10经验值", while a view reading just "+10" is expected.
        assertNotNull(Backend.viewWithText(root, "+10"));
    }

    @Test
    public void noRecordsShowsTheEmptyText() throws Exception {
        backend.answer("/userInfo/findExpRecord", "{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":[]}}");
        View root = show();
        backend.await("/userInfo/findExpRecord", () -> Backend.viewWithText(root, "当天无新增经验值") != null);
        assertNotNull(Backend.viewWithText(root, "当天无新增经验值"));
    }
}
