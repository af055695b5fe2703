/*
 * Robolectric tests for the blacklist screen. Each test gets a fresh Backend, queues canned JSON
 * answers for the paths the screen will call, and stores a user id and sign token in preferences.
 * It then builds the activity and waits on Backend until both the request and a UI condition have
 * arrived. The first test checks how rows are named and removed. The second checks that a list
 * entry without a user view does not stop the other rows from binding.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    /**
     * Created in setUp and shut down in tearDown, so every test works against its own Backend
     * instance.
     */
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Written before the activity is built, so both values are already in preferences when
        // setup() runs the activity lifecycle.
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void removeTakesUserOffTheList() throws Exception {
        // The first row has an empty remarkName and the second has one set. The assertions below
        // expect the remark when it is non-empty and the nickname otherwise: "Lily" for 42 and the
        // remark for 43.
        backend.answer("/friendRequest/findBlacklist", "{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":["
                + "{\"shortUserView\":{\"userId\":\"42\",\"avatar\":\"a\",\"remarkName\":\"\",\"nickname\":\"Lily\"}},"
                + "{\"shortUserView\":{\"userId\":\"43\",\"avatar\":\"b\",\"remarkName\":\"老王\",\"nickname\":\"Wang\"}}]}}")
                .answer("/friendRequest/removeBlacklist", "{\"code\":2000,\"message\":\"ok\"}");
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class,
                new Intent(app, BlackListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_blacklist);
        // Rows are bound only after the list response is handled, so reading children before two
        // exist would find an empty RecyclerView.
        backend.await("/friendRequest/findBlacklist", () -> list.getChildCount() >= 2);
        assertEquals("Lily", ((TextView) list.getChildAt(0).findViewById(R.id.black_name)).getText().toString());
        assertEquals("老王", ((TextView) list.getChildAt(1).findViewById(R.id.black_name)).getText().toString());

        // Row 0 is user 42, so the removal must send friendId=42, and the adapter must then hold
        // one item instead of two.
        list.getChildAt(0).findViewById(R.id.black_remove).performClick();
        RecordedRequest request = backend.await("/friendRequest/removeBlacklist", () -> "移出黑名单成功!".equals(Backend.toast()));
        assertEquals("friendId=42", request.getBody().readUtf8());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void rowWithoutUserViewIsBoundWithTheOthers() throws Exception {
        // The first entry is an empty object with no shortUserView; the second is a normal row.
        backend.answer("/friendRequest/findBlacklist", "{\"code\":2000,\"data\":{\"totalPage\":1,\"list\":[{},"
                + "{\"shortUserView\":{\"userId\":\"42\",\"avatar\":\"a\",\"remarkName\":\"\",\"nickname\":\"Lily\"}}]}}");
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class,
                new Intent(app, BlackListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_blacklist);
        // Two children are expected even though one entry has no user view, so the empty entry
        // keeps its slot and Lily lands at position 1.
        backend.await("/friendRequest/findBlacklist", () -> list.getChildCount() >= 2);
        assertEquals("Lily", ((TextView) list.getChildAt(1).findViewById(R.id.black_name)).getText().toString());
    }
}
