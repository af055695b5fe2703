/*
 * Covers the channel detail screen and its editor against a MockWebServer. The detail loads a
 * channel by its channelId extra, fills its fields and shows a QR dialog. Its edit button starts
 * ChannelEditActivity, whose finish button sends updateChannel; on a success code the editor
 * closes and the detail shows the new name and extra. The second test shows that a blank title
 * sends nothing, and that a refused code keeps the editor open and toasts the server's message.
 */
package com.obmerel.achat.activity.ChannelManageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {
    private final MockWebServer server = new MockWebServer();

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

    /**
     * Queues one reply, waits up to 5 seconds for the request and checks its path with query. Ten
     * looper passes, 30 ms apart, then give the reply time to reach the views.
     */
    private RecordedRequest answer(String path, String json) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(json));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request to " + path, request);
        assertEquals(path, request.getPath());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    /**
     * Reads a TextView's text as a plain String, so the checks compare strings rather than
     * CharSequences.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the detail as the channel list does and opens its editor from the edit button. */
    private ChannelEditActivity openEditor(ChannelDetailActivity detail) {
        // Robolectric records the started intent but does not launch it, so the editor is built
        // here from that intent, with the extras the detail put on it.
        detail.findViewById(R.id.channeledit_finish).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelEditActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(ChannelEditActivity.class, edit).setup().get();
    }

    @Test
    public void detailShowsTheChannelAndItsQrAndTheEditIsSaved() throws Exception {
        // The detail needs the channelId extra; the query of its first request carries the same
        // id, 3.
        ChannelDetailActivity detail = Robolectric.buildActivity(ChannelDetailActivity.class,
                new Intent().putExtra("channelId", 3)).setup().get();
        answer("/channel/findChannelDetail?channelId=3", "{\"code\":2000,\"data\":{\"channelId\":3,"
                + "\"channelNumber\":\"spring01\",\"channelName\":\"春季推广\",\"channelPassword\":\"ab12\","
                + "\"channelPasswordFull\":\"#ab12#\",\"channelExtra\":\"\",\"createdAt\":\"2026-03-01\","
                + "\"channelQrCodeTxt\":\"https://example.org/c?n=spring01\",\"recentDaysDataView\":{\"todayValue\":\"2\","
                + "\"yesterdayValue\":\"5\",\"nearly7DaysValue\":\"11\",\"nearly30DaysValue\":\"27\"}}}");
        assertEquals("春季推广", text(detail, R.id.channeldetail_name));
        assertEquals("spring01", text(detail, R.id.channeldetail_number));
        // The password row shows channelPassword, not channelPasswordFull.
        assertEquals("ab12", text(detail, R.id.channeldetail_pwd));
        // An empty channelExtra is shown as a placeholder word instead of a blank row.
        assertEquals("无", text(detail, R.id.channeldetail_extra));
        // The month figure comes from recentDaysDataView.nearly30DaysValue, 27, not from the
        // shorter periods.
        assertEquals("27", text(detail, R.id.channeldetail_monthnum));

        // The QR button opens a dialog with a tip text and an image. Only the presence of a
        // drawable is checked, not what it shows.
        detail.findViewById(R.id.channeldetail_qrcode).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("扫一扫上面的二维码", ((TextView) qr.findViewById(R.id.channel_qrcode_tip)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.channel_qrcode_img)).getDrawable());
        qr.dismiss();

        ChannelEditActivity edit = openEditor(detail);
        // The editor shows the number it was given by the detail; the number is not sent again on
        // saving.
        assertEquals("spring01", text(edit, R.id.channel_create_number));
        ((EditText) edit.findViewById(R.id.channel_create_title)).setText("夏季推广");
        ((EditText) edit.findViewById(R.id.channel_create_extra)).setText("线上");
        edit.findViewById(R.id.channelcreate_finish).performClick();
        RecordedRequest request = answer("/channel/updateChannel", "{\"code\":2000,\"message\":\"ok\"}");
        // The update sends title, channelId and extra, in that order, and no number.
        assertEquals("title=夏季推广&channelId=3&extra=线上", URLDecoder.decode(request.getBody().readUtf8(), "UTF-8"));
        assertTrue(edit.isFinishing());
        // After the editor closes, the detail, still alive, shows the edited title and extra.
        assertEquals("夏季推广", text(detail, R.id.channeldetail_name));
        assertEquals("线上", text(detail, R.id.channeldetail_extra));
    }

    @Test
    public void aRefusedEditKeepsTheEditorOpenAndABlankTitleSendsNothing() throws Exception {
        // The editor is built directly from the extras the detail would pass, with no detail
        // screen in between.
        ChannelEditActivity edit = Robolectric.buildActivity(ChannelEditActivity.class, new Intent()
                .putExtra("channelId", 3).putExtra("channelTitle", "春季推广")
                .putExtra("channelNumber", "spring01").putExtra("channelExtra", "")).setup().get();
        ((EditText) edit.findViewById(R.id.channel_create_title)).setText("  ");
        // A title of spaces counts as blank. Clicking finish then sends nothing, so no request
        // arrives within 300 ms.
        edit.findViewById(R.id.channelcreate_finish).performClick();
        assertEquals(null, server.takeRequest(300, TimeUnit.MILLISECONDS));

        ((EditText) edit.findViewById(R.id.channel_create_title)).setText("夏季推广");
        edit.findViewById(R.id.channelcreate_finish).performClick();
        // Code 2010 is not the success code 2000. The editor stays open, and the server's message
        // is the toast text.
        answer("/channel/updateChannel", "{\"code\":2010,\"message\":\"标题含敏感词\"}");
        assertFalse(edit.isFinishing());
        assertEquals("标题含敏感词", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
