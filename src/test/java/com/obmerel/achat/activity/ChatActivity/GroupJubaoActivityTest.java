/*
 * Drives the group report form: choosing a reason, typing text, attaching screenshots through the
 * picture picker's result, and submitting to the feedback endpoint. Submit is checked in order:
 * with no reason chosen it shows one toast, with no screenshot it shows another, and neither case
 * sends a request. Only a complete form posts a form-encoded body carrying the group id, reason
 * label, text and base64 image data, after which the screen closes with a thank-you toast. A
 * second test checks that tapping any of nine attached thumbnails opens a pager dialog over all
 * nine, starting at the tapped one.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GroupJubaoActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        // Sets the shared API base to this test's server before the client is refreshed, so the
        // feedback post reaches it.
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void groupIsReportedWithReasonTextAndScreenshot() throws Exception {
        // the group's settings screen opens the report form with the group id
        GroupJubaoActivity activity = Robolectric.buildActivity(GroupJubaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupJubaoActivity.class).putExtra("groupId", "88")).setup().get();
        // Submit with nothing chosen. The toast asserted next is the one shown for a missing
        // reason.
        activity.findViewById(R.id.rl_bar_manage).performClick();
        assertEquals("请选择投诉原因", toastText());
        // Chooses the first reason item. Its label is what later appears as fbSort in the request
        // body.
        activity.findViewById(R.id.jubao_item_one).performClick();
        ((EditText) activity.findViewById(R.id.edt_jubao)).setText("群主骗钱");
        // Reason and text are now filled but no picture is attached, so submit stops at the
        // screenshot check.
        activity.findViewById(R.id.rl_bar_manage).performClick();
        assertEquals("由于需要相关证据，照片截图必须上传哦", toastText());
        // Neither guarded tap may send anything. A 200 ms wait that returns null proves the server
        // saw no request.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));

        // the picture picker hands back one screenshot
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group-shot.png");
        // Writes a real 8×8 PNG to the cache dir, because the submitted body carries the picture's
        // bytes as base64 data.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(shot.getPath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Delivers the picker's result straight to onActivityResult, using the picker's request
        // code and its result-list extra key, as the picker screen would on return.
        activity.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));

        // A success answer is queued before the tap, so the feedback post gets it.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        activity.findViewById(R.id.rl_bar_manage).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/system/addFeedback", request.getPath());
        // The body is form-encoded, so it is URL-decoded before the non-ASCII label and text are
        // compared.
        String body = java.net.URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        // Only the prefix and suffix are compared because the base64 image between them is long.
        // Passing the body as the message shows what was actually sent if the check fails.
        assertTrue(body, body.startsWith("objId=88&fbSort=欺诈骗钱行为&fbContent=群主骗钱&fbAttach=data:image/png;base64,"));
        assertTrue(body.endsWith("&fbType=4"));
        // Polls up to 20 rounds of about 30 ms until the success callback finishes the activity.
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("感谢您的举报!", toastText());
    }

    @Test
    public void nineScreenshotsAllShowInTheViewer() throws Exception {
        GroupJubaoActivity activity = Robolectric.buildActivity(GroupJubaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupJubaoActivity.class).putExtra("groupId", "88")).setup().get();
        // the picture picker hands back nine screenshots, the most it allows
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Nine files with distinct names, so each picked item has its own path.
        for (int i = 0; i < 9; i++) {
            File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group-shot" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(shot.getPath());
            media.setMimeType("image/png");
            picked.add(media);
        }
        activity.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        RecyclerView grid = activity.findViewById(R.id.rv_jubao);

        // Tries both ends of the grid, the first and the ninth thumbnail.
        for (int tapped : new int[]{0, 8}) {
            // The tap goes to the iv_fabupic image inside the cell at that adapter position.
            ChatEnv.laidOut(grid).findViewHolderForAdapterPosition(tapped).itemView.findViewById(R.id.iv_fabupic).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The ViewPager is taken as the first child of the dialog's content root. It must page
            // over all nine pictures and open at the tapped index.
            ViewPager viewer = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(9, viewer.getAdapter().getCount());
            assertEquals(tapped, viewer.getCurrentItem());
            // The viewer is dismissed so the next round starts with none showing.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /**
     * Reads the text of the most recent toast through its view. It throws if no toast has been
     * shown or if the view is not a TextView.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
