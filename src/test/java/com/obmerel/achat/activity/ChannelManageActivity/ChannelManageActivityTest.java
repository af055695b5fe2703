/*
 * Tests the channel list screen. It asks the server for findChannelList when it is set up and
 * shows each channel as a row after a header. A tap on a row opens ChannelDetailActivity with the
 * channel's id. The row's menu can save the channel's QR code as a PNG in the public Pictures
 * directory. setUp points the API base at a MockWebServer, and openFirstRow waits until the first
 * channel row exists.
 */
package com.obmerel.achat.activity.ChannelManageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ChannelManageActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * One channel with id 3. totalCount, 27, is the figure the row's amount shows.
     */
    private static final String LIST = "{\"code\":2000,\"data\":[{\"channelId\":3,\"channelName\":\"春季推广\","
            + "\"channelNumber\":\"spring01\",\"channelPassword\":\"ab12\",\"channelPasswordFull\":\"#ab12#\","
            + "\"channelQrCodeTxt\":\"https://example.org/c?n=spring01\",\"totalCount\":\"27\",\"channelExtra\":\"\"}]}";

    @Before
    public void setUp() throws Exception {
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Opens the list as the web page's "manage channels" call does, and returns its first channel row. */
    private View openFirstRow() throws InterruptedException {
        // The list is asked for while the screen is set up, so its reply is queued before the
        // activity is built.
        server.enqueue(new MockResponse().setBody(LIST));
        ChannelManageActivity activity = Robolectric.buildActivity(ChannelManageActivity.class).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/channel/findChannelList", request.getPath());
        RecyclerView list = activity.findViewById(R.id.rv_channel_manage);
        View row = null;
        // Polls up to 100 times, 20 ms apart, about 2 seconds in all. Each pass runs the main
        // looper, then measures and lays out the RecyclerView, because it creates row views only
        // in a layout pass. measure(0, 0) passes unspecified size specs.
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            row = list.getLayoutManager().findViewByPosition(1); // position 0 is the header
        }
        assertNotNull("no channel row", row);
        return row;
    }

    @Test
    public void channelsComeFromTheBackendAndARowOpensItsDetail() throws Exception {
        View row = openFirstRow();
        assertEquals("春季推广", ((TextView) row.findViewById(R.id.channelmanage_title)).getText().toString());
        assertEquals("spring01", ((TextView) row.findViewById(R.id.channelmanage_number)).getText().toString());
        assertEquals("27", ((TextView) row.findViewById(R.id.channelmanage_ammount)).getText().toString());

        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row passes the channel's id as an int extra; the default 0 would show it was absent.
        assertEquals(3, next.getIntExtra("channelId", 0));
    }

    @Test
    public void channelQrIsSavedToTheAlbum() throws Exception {
        // Granting the storage permission up front lets the save from the menu go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View row = openFirstRow();
        row.findViewById(R.id.btn_channelmanage).performClick();
        ArrayList<View> items = new ArrayList<>();
        // The menu item is found by its visible text in the dialog's view tree.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(items, "下载该渠道二维码", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        // One looper pass lets the save finish and post its toast.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("二维码保存成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one non-empty .png must be in the Pictures directory, with the success toast
        // shown.
        assertTrue(saved != null && saved.length == 1 && saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }
}
