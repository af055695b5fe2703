/*
 * Tests picking the group's location. The info editor opens the location list, and the location
 * SDK's fence callback is fed directly with two points. The chosen point's name then shows on the
 * info editor, and its name, latitude and longitude are posted in the multipart update. A second
 * test feeds a failed search and checks that no loading popup stays on screen.
 */
package com.obmerel.achat.activity.GroupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.PoiItem;
import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GroupLocEditActivityTest {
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
        server.shutdown();
    }

    /**
     * Wraps a PoiItem with the given name and coordinates in a GeoFence, the shape that
     * onGeoFenceCreateFinished receives.
     */
    private static GeoFence poi(String name, double lat, double lng) {
        PoiItem item = new PoiItem();
        item.setPoiName(name);
        item.setLatitude(lat);
        item.setLongitude(lng);
        GeoFence fence = new GeoFence();
        fence.setPoiItem(item);
        return fence;
    }

    @Test
    public void aPointAroundTheDeviceIsPickedAndSubmitted() throws Exception {
        GroupInfoEditActivity info = Robolectric.buildActivity(GroupInfoEditActivity.class,
                new Intent().putExtra("groupId", 15).putExtra("groupAvatar", "").putExtra("groupName", "周末爬山群")
                        .putExtra("groupLoc", "").putExtra("groupIntro", "").putExtra("groupTags", "")).setup().get();
        info.findViewById(R.id.group_info_loc_parent).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupLocEditActivity.class.getName(), open.getComponent().getClassName());
        // Built from the intent the info editor started, so it gets the same extras.
        GroupLocEditActivity loc = Robolectric.buildActivity(GroupLocEditActivity.class, open).setup().get();

        // the location SDK's fence search reports the points of interest around the device
        loc.onGeoFenceCreateFinished(Arrays.asList(poi("西湖公园", 30.25, 120.15), poi("北山路小学", 30.26, 120.14)),
                GeoFence.ADDGEOFENCE_SUCCESS, "发帖选择地理位置");
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 holds the second reported point, so one row sits ahead of the reported
        // points. row() from GroupTagEditActivityTest lays the list out so that the row exists.
        View row = GroupTagEditActivityTest.row((RecyclerView) loc.findViewById(R.id.rv_grouploc_edit), 2);
        assertEquals("北山路小学", ((TextView) row.findViewById(R.id.grouploc_edit_tv)).getText().toString());
        row.performClick();
        // Confirming finishes the picker and hands the name to the open info editor; the idle lets
        // the posted work run before the check.
        loc.findViewById(R.id.grouploc_edit_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loc.isFinishing());
        assertEquals("北山路小学", ((TextView) info.findViewById(R.id.group_info_loc)).getText().toString());

        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\",\"data\":{}}"));
        info.findViewById(R.id.group_info_submit).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        String body = request.getBody().readUtf8();
        // (?s) lets .* cross line breaks, and the lazy .*? stops at the first blank line after the
        // part header. The value checked is therefore the part's own body, ending in CRLF.
        assertTrue(body, body.matches("(?s).*name=\"address\".*?\r\n\r\n北山路小学\r\n.*"));
        // The latitude and longitude sent are those of the picked point, 30.26 and 120.14, not
        // those of the first point.
        assertTrue(body, body.matches("(?s).*name=\"lat\".*?\r\n\r\n30.26\r\n.*"));
        assertTrue(body, body.matches("(?s).*name=\"lon\".*?\r\n\r\n120.14\r\n.*"));
    }

    @Test
    public void failedSearchAroundTheDeviceClosesTheLoadingPopup() {
        GroupLocEditActivity loc = Robolectric.buildActivity(GroupLocEditActivity.class,
                new Intent().putExtra("groupLoc", "")).setup().get();
        // the location SDK's fence search reports an error
        loc.onGeoFenceCreateFinished(new ArrayList<>(), GeoFence.ERROR_CODE_FAILURE_CONNECTION, "发帖选择地理位置");
        shadowOf(Looper.getMainLooper()).idle();
        // getShownDialogs also lists dialogs shown earlier and since dismissed, so the test fails
        // only on one still showing with a LoadProPopup as its content.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ViewGroup content = dialog.findViewById(android.R.id.content);
            assertFalse(dialog.isShowing() && content.getChildAt(0) instanceof LoadProPopup);
        }
    }
}
