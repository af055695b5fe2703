/*
 * Tests group search against a MockWebServer. Typing a keyword and pressing the search key sends
 * page 1 to /group/searchGroup; results fill the adapter and hide the tip, and an empty list shows
 * a no-result tip. The last test lets the list ask for page 2, delays that reply by a second, and
 * starts another search meanwhile. It then checks that the late page is not added to the new
 * keyword's results.
 */
package com.obmerel.achat.activity.GroupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupSeaRes;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GroupSearchActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        // the screen's last frames run before the next test replaces the application
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        server.shutdown();
    }

    /**
     * Builds the screen, queues the reply, submits the keyword through the editor action and
     * checks the page-1 path. The keyword goes unencoded into the expected path, so only plain
     * ASCII keywords fit. It then polls up to 50 times at 50 ms until the tip no longer starts
     * with 搜索, meaning the reply was handled.
     */
    private GroupSearchActivity search(String keyword, String answer) throws Exception {
        // SearchGroupFragment opens the screen with no extras
        GroupSearchActivity activity = Robolectric.buildActivity(GroupSearchActivity.class).setup().get();
        server.enqueue(new MockResponse().setBody(answer));
        EditText input = activity.findViewById(R.id.ac_et_search);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/group/searchGroup?keyword=" + keyword + "&pageNum=1", request.getPath());
        for (int i = 0; i < 50 && ((TextView) activity.findViewById(R.id.search_tip)).getText().toString().startsWith("搜索"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void foundGroupsAreListed() throws Exception {
        GroupSearchActivity activity = search("hiking", "{\"code\":2000,\"data\":{\"list\":[{\"groupId\":\"15\","
                + "\"newGroupName\":\"hiking club\",\"groupMemberCount\":\"8\",\"tags\":\"\",\"introduce\":\"\",\"groupAvatar\":\"\"}]}}");
        RecyclerView list = activity.findViewById(R.id.rv_member_seares);
        // getData is the adapter's list of groups, one per entry in the reply.
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertEquals(View.GONE, activity.findViewById(R.id.search_tip).getVisibility());
    }

    @Test
    public void noResultShowsTip() throws Exception {
        GroupSearchActivity activity = search("nobody", "{\"code\":2000,\"data\":{\"list\":[]}}");
        TextView tip = activity.findViewById(R.id.search_tip);
        assertEquals("没有搜索结果", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    /**
     * Builds a reply listing one group per name, with ids counting up from 15: groups("a", "b")
     * gives groupIds 15 and 16.
     */
    private static String groups(String... names) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            list.append(i > 0 ? "," : "").append("{\"groupId\":\"" + (15 + i) + "\",\"newGroupName\":\"" + names[i]
                    + "\",\"groupMemberCount\":\"8\",\"tags\":\"\",\"introduce\":\"\",\"groupAvatar\":\"\"}");
        }
        return "{\"code\":2000,\"data\":{\"list\":[" + list + "]}}";
    }

    @Test
    public void pageOfThePreviousKeywordAnsweredLateIsNotListed() throws Exception {
        GroupSearchActivity activity = search("hiking", groups("hiking club"));
        RecyclerView list = activity.findViewById(R.id.rv_member_seares);
        BaseQuickAdapter found = (BaseQuickAdapter) list.getAdapter();
        // the list asks for the next page of "hiking"; the network is slow
        server.enqueue(new MockResponse().setBody(groups("hiking team")).setHeadersDelay(1, TimeUnit.SECONDS));
        // The headers delay holds the page-2 reply back for a second. The loop waits until the
        // server has seen a second request, the first being the page-1 search.
        for (int i = 0; i < 50 && server.getRequestCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // search() already took the page-1 request, so this call takes the page-2 request.
        assertEquals("/group/searchGroup?keyword=hiking&pageNum=2", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        // meanwhile the user searches for something else
        server.enqueue(new MockResponse().setBody(groups("diving club")));
        EditText input = activity.findViewById(R.id.ac_et_search);
        input.setText("diving");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("/group/searchGroup?keyword=diving&pageNum=1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Idles for about 1.5 s, longer than the one-second delay, so the late hiking page arrives
        // and is handled after the diving results.
        for (int i = 0; i < 75; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the diving group is listed: the late page was neither appended to it nor put in its
        // place.
        assertEquals(1, found.getData().size());
        assertEquals("diving club", ((GroupSeaRes.DataBean.ListBean) found.getData().get(0)).getNewGroupName());
    }
}
