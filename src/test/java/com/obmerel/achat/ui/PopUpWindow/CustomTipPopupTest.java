/*
 * Tests the tip shown when saving a greeting text hits a limit. A reply with code 2002 must open a
 * popup whose title is the server's message, and its confirm button must start ProOpenActivity.
 * Each test points the app's Retrofit base URL at a new MockWebServer.
 */
package com.obmerel.achat.ui.PopUpWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.EditTxtReplyActivity;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CustomTipPopupTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Started before its URL is read below.
        server.start();
        // the app's Application is not the manifest's yet: give the headers' context a base
        if (AppContext.getInstance().getBaseContext() == null) {
            // Run only when no base is attached yet, because ContextWrapper refuses a second base
            // context when a later test in the same process runs setUp again.
            ReflectionHelpers.callInstanceMethod(ContextWrapper.class, AppContext.getInstance(), "attachBaseContext",
                    ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        }
        // The base URL has to be set before refreshRetrofitApi rebuilds the API, or the new server
        // is not used.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void replyLimitTipShowsAndLeadsToMembership() throws Exception {
        // A MockWebServer queue answers requests in order whatever their path, so the path is
        // checked separately below.
        server.enqueue(new MockResponse().setBody("{\"code\":2002,\"message\":\"开通会员可添加更多\"}"));
        EditTxtReplyActivity activity = Robolectric.buildActivity(EditTxtReplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditTxtReplyActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.edittxtreply_input)).setText("你好");
        activity.findViewById(R.id.edittxtreply_finish).performClick();
        // Returns null if no request arrives within 5 seconds, which assertNotNull reports.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/sayHello/saveSayHelloContent", request.getPath());

        TextView title = null;
        // Polls up to 100 times at 20 ms intervals: each round runs the main looper so the reply
        // can be handled, then looks for the title in the showing dialog, or else in the
        // activity's own window.
        for (int i = 0; i < 100 && title == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            title = root.findViewById(R.id.tip_title);
        }
        assertNotNull(title);
        assertEquals("开通会员可添加更多", title.getText().toString());
        ((View) title.getRootView().findViewById(R.id.clearsure_yes)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The membership screen is started from the activity, so it is read from the activity's
        // shadow.
        assertEquals(ProOpenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
