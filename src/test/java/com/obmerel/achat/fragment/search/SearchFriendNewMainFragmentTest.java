/*
 * Follows a search for a user from the search host to the found user's page. A MockWebServer
 * dispatcher answers the user search with user 5005 and channel c77, and answers every other path
 * with 404. The stored user name and token are shown on the main search fragment and sent with the
 * request. The test taps the search field, types a phone number in the opened search screen and
 * sends the editor's search action. It then checks the request and the UserHomeActivity intent
 * that the answer starts.
 */
package com.obmerel.achat.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.SearchFriendNewActivity;
import com.obmerel.achat.activity.GroupActivity.SearchFriendGroupActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.concurrent.TimeUnit;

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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchFriendNewMainFragmentTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Answers by path prefix rather than from a queue, so other requests the screens make, in
        // any order, get 404 without using up the search answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/userInfo/searchUser")) {
                    // Here the code is the string "2000", and channelId sits beside data, not
                    // inside it.
                    return new MockResponse().setBody("{\"code\":\"2000\",\"channelId\":\"c77\","
                            + "\"data\":{\"userId\":\"5005\",\"nickname\":\"小明\"}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
        // The stored user name appears with a prefix in the main fragment's own-number text, and
        // the token is expected in the request header.
        PreferencesUtils.putString(RuntimeEnvironment.application, "user_name", "AC1001");
        PreferencesUtils.putString(RuntimeEnvironment.application, "user_signtoken", "tok-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void searchingAPhoneNumber_sendsItAndOpensTheFoundUser() throws Exception {
        SearchFriendGroupActivity host = Robolectric.buildActivity(SearchFriendGroupActivity.class).setup().get();
        SearchFriendNewMainFragment main = null;
        // The fragment is found among the host's fragments. If more than one matched, the last one
        // would win.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFriendNewMainFragment) main = (SearchFriendNewMainFragment) f;
        }
        assertNotNull(main);
        assertEquals("我的阿聊号：AC1001", main.searchMinenum.getText().toString());

        // Tapping the search field starts SearchFriendNewActivity rather than accepting text.
        main.searchEdt.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchFriendNewActivity.class.getName(), open.getComponent().getClassName());

        // The started intent is passed on, so the search screen starts with the same extras the
        // tap gave it.
        SearchFriendNewActivity search = Robolectric.buildActivity(SearchFriendNewActivity.class, open).setup().get();
        EditText edt = search.findViewById(R.id.search_edt);
        edt.setText("13800001111");
        // The keyboard's search action is what sends the search, not the text change.
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Requests to other paths are skipped. takeRequest returns null after 5 s with nothing
        // new, which ends the loop and then fails assertNotNull.
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        while (sent != null && !sent.getPath().startsWith("/userInfo/searchUser")) {
            sent = server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertNotNull(sent);
        // The typed number travels as the keyword query parameter.
        assertEquals("/userInfo/searchUser?keyword=13800001111", sent.getPath());
        assertEquals("tok-1", sent.getHeader("token"));

        Intent user = null;
        // Polls up to 100 times at 50 ms, about 5 s in all, idling the main looper each time so
        // the answer's work can run and start the user screen.
        for (int i = 0; i < 100 && user == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            user = shadowOf(search).getNextStartedActivity();
        }
        assertNotNull(user);
        assertEquals(UserHomeActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("5005", user.getStringExtra("userId"));
        // The search path opens the user page with type "2" and the channelId from the top level
        // of the answer.
        assertEquals("2", user.getStringExtra("type"));
        assertEquals("c77", user.getStringExtra("channelId"));
    }
}
