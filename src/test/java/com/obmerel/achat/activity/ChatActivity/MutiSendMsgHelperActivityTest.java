/*
 * Robolectric tests for the group-send helper's paged record list, fed by a MockWebServer with
 * answers queued in the order the screen asks for them. openTwoPages loads pages 1 and 2 and
 * checks that all four records show, oldest at the top. Each test then deletes one record or
 * clears them all, and checks that the page-1 reload afterwards shows every remaining record once,
 * or only the empty view.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The group-send helper's record list (settings → 群发助手), newest record at the bottom, older pages above. */
@RunWith(RobolectricTestRunner.class)
public class MutiSendMsgHelperActivityTest {
    /**
     * Recreated and started in every setUp, so queued pages never leak between tests.
     */
    private MockWebServer server;
    /**
     * Null unless a test opened the screen; tearDown destroys it only then.
     */
    private ActivityController<MutiSendMsgHelperActivity> controller;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
        server = new MockWebServer();
        server.start();
        // Set before refreshRetrofitApi, which builds the API from this base URL.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.shutdown();
    }

    /** a page of text records, two a page, newest first as the server lists them */
    private static MockResponse page(int totalPage, int... ids) {
        StringBuilder list = new StringBuilder();
        for (int id : ids) {
            // A comma goes in only before the second and later records, so the list stays valid
            // JSON.
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(id)
                    .append(",\"msgType\":1,\"contentTxt\":\"c").append(id)
                    .append("\",\"toUserCount\":\"1\",\"toUserIds\":\"12\",\"nicknames\":\"Bob\",\"createdAt\":\"10:00\"}");
        }
        return new MockResponse().setBody("{\"code\":2000,\"data\":{\"totalPage\":" + totalPage + ",\"list\":[" + list + "]}}");
    }

    /**
     * Fifteen rounds of sleep, idle and layout, about 300 ms, so replies arrive, rows bind, and a
     * newly visible top row can ask for the older page.
     */
    private static RecyclerView laidOut(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ChatEnv.laidOut(list);
        }
        return list;
    }

    /**
     * Reads only the rows currently attached, top to bottom; a child without the record text view,
     * such as an empty view, adds nothing.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.mutisendhelper_txt);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** opens the screen on records 9..6 (two pages) and scrolls up so both pages are shown */
    private RecyclerView openTwoPages() throws Exception {
        // Page 1 holds the newest records 9 and 8, page 2 the older 7 and 6; they are queued in
        // the order the screen requests them.
        server.enqueue(page(2, 9, 8));
        server.enqueue(page(2, 7, 6));
        controller = Robolectric.buildActivity(MutiSendMsgHelperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MutiSendMsgHelperActivity.class)).setup();
        RecyclerView list = laidOut(controller.get().findViewById(R.id.rv_mutisend));
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("pageNum=1"));
        // No scroll is done in the test: the older page is requested once the laid-out list brings
        // its top row into view.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("pageNum=2"));
        laidOut(list);
        // Oldest at the top: page 2's records sit above page 1's.
        assertEquals(List.of("c6", "c7", "c8", "c9"), shown(list));
        return list;
    }

    @Test
    public void deletingARecordAfterAnOlderPageShowsEachRecordOnce() throws Exception {
        RecyclerView list = openTwoPages();
        // Position 3 is the bottom row, record c9; a long press opens the delete dialog.
        list.findViewHolderForAdapterPosition(3).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Three answers in request order: the delete, then a fresh page 1 (8, 7) and page 2 (6).
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        server.enqueue(page(2, 8, 7));
        server.enqueue(page(2, 6));
        ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();

        // The delete names id 9, the record that was pressed.
        assertEquals("/groupSendAssistant/deleteOneGroupSending?id=9", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        laidOut(list);
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("pageNum=1"));
        laidOut(list);
        // Each remaining record appears once, so the reload replaced the older page's rows instead
        // of adding to them.
        assertEquals(List.of("c6", "c7", "c8"), shown(list));
    }

    @Test
    public void clearingAfterAnOlderPageShowsTheEmptyList() throws Exception {
        RecyclerView list = openTwoPages();
        // The bar's right button asks to clear every record.
        controller.get().findViewById(R.id.tv_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        // After the clear, page 1 comes back empty with no further pages.
        server.enqueue(page(0));
        ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();

        assertEquals("/groupSendAssistant/clearGroupSending", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        laidOut(list);
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("pageNum=1"));
        laidOut(list);
        assertNotNull(((BaseQuickAdapter) list.getAdapter()).getEmptyView());
        // The single item the adapter counts is its empty view.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
