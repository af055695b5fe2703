/*
 * Checks the number square. It must list every number type the backend returns, including a type
 * whose number list is empty. A type's more button must start NiceIdMoreActivity with that type's
 * numberType as an int extra.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NiceIdSquareActivityTest {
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

    @Test
    public void numberTypesAreListedAndMoreOpensTheType() throws Exception {
        // Two types come back: type 3 holds one number, and type 4 holds none. Both must still
        // become rows.
        backend.answer("/v1/prettyNum/queryList", "{\"code\":2000,\"data\":["
                + "{\"numberType\":3,\"numberTypeStr\":\"豹子号\",\"list\":[{\"prettyNumber\":888888,\"price\":99}]},"
                + "{\"numberType\":4,\"numberTypeStr\":\"空类型\",\"list\":[]}]}");
        NiceIdSquareActivity activity = Robolectric.buildActivity(NiceIdSquareActivity.class,
                new Intent(app, NiceIdSquareActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_niceid_square);
        // Child views are read only after the list request was made and at least one row is laid
        // out.
        backend.await("/v1/prettyNum/queryList", () -> list.getChildCount() > 0);

        // The adapter's item count is checked because getChildCount only counts rows that have
        // been laid out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("豹子号", ((TextView) list.getChildAt(0).findViewById(R.id.niceid_typename)).getText().toString());
        list.getChildAt(0).findViewById(R.id.niceid_typemore).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NiceIdMoreActivity.class.getName(), next.getComponent().getClassName());
        // Read with default 0, so a missing or wrongly typed extra fails the comparison with 3.
        assertEquals(3, next.getIntExtra("numberType", 0));
    }
}
