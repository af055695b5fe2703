/*
 * Signs in a user and answers the forbid-search call with sayHello "1" and the reply content call
 * with three replies. After opening the auto-reply screen it checks that the switch is on, the
 * list shows all three replies and the add button is hidden.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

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
public class AutoReplyActivityTest {
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // A stored user id and token, as the screen's requests expect.
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void threeRepliesAreListedAndAddIsHidden() throws Exception {
        backend.answer("/userChat/findForbidSearch", "{\"code\":2000,\"data\":{\"sayHello\":\"1\"}}")
                .answer("/sayHello/findSayHelloContent", "{\"code\":2000,\"data\":["
                        + "{\"cId\":\"1\",\"cType\":1,\"content\":\"你好\"},{\"cId\":\"2\",\"cType\":1,\"content\":\"在忙\"},"
                        + "{\"cId\":\"3\",\"cType\":1,\"content\":\"稍后回复\"}]}");
        // the settings screen opens it with a plain intent
        AutoReplyActivity activity = Robolectric.buildActivity(AutoReplyActivity.class,
                new Intent(app, AutoReplyActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_autoreply);
        Switch open = activity.findViewById(R.id.autoreply_open);
        // Backend.await drops requests to other paths while searching. If the content request
        // arrived first, this await would discard it and the next await would time out, so these
        // two awaits follow the order in which the screen sends the requests.
        backend.await("/userChat/findForbidSearch", open::isChecked);
        // Waits until the adapter holds the three answered replies.
        backend.await("/sayHello/findSayHelloContent", () -> list.getAdapter().getItemCount() == 3);

        assertTrue(open.isChecked());
        assertEquals(View.VISIBLE, list.getVisibility());
        // With three replies listed, the add button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_addreplay).getVisibility());
    }
}
