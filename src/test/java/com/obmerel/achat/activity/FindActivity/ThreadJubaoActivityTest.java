/*
 * Robolectric tests for the report form, run against a MockWebServer. The first test picks a
 * reason, types text and submits. It checks that nothing is sent while no screenshot is attached,
 * then feeds a screenshot through onActivityResult as the picture picker would. It then checks the
 * form-encoded feedback request and waits for the screen to finish. The second test feeds two
 * screenshots, only one marked compressed, and checks the grid's data.
 */
package com.obmerel.achat.activity.FindActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ThreadJubaoActivityTest {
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

    @Test
    public void threadIsReportedWithReasonTextAndScreenshot() throws Exception {
        // the post's "more" menu opens the report form with the post id
        ThreadJubaoActivity activity = Robolectric.buildActivity(ThreadJubaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThreadJubaoActivity.class).putExtra("threadId", "p1")).setup().get();
        // The chosen reason is later expected in the body as the fbSort value.
        activity.findViewById(R.id.jubao_item_six).performClick();
        ((EditText) activity.findViewById(R.id.edt_jubao)).setText("散布谣言");
        activity.findViewById(R.id.rl_bar_manage).performClick();
        // no screenshot yet: nothing is sent
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));

        // the picture picker hands back one screenshot
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(shot.getPath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // onActivityResult is called directly with CHOOSE_REQUEST and the picked list under
        // extra_result_media, as the picker would return it.
        activity.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));

        // The success answer is queued before the submit, so the request is answered at once.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        activity.findViewById(R.id.rl_bar_manage).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/system/addFeedback", request.getPath());
        // The body is URL-decoded first, so the Chinese text and the data URI can be compared as
        // plain text.
        String body = java.net.URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        // The fields are expected in this order: objId from the threadId extra, then fbSort,
        // fbContent, and fbAttach as a base64 PNG data URI. fbType comes last.
        assertTrue(body, body.contains("objId=p1&fbSort=违法有害信息&fbContent=散布谣言&fbAttach=data:image/png;base64,"));
        assertTrue(body.endsWith("&fbType=2"));
        // The loop waits up to 20 rounds of 30 ms, draining the main looper, for the screen to
        // finish after the answer.
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyPickedScreenshotIsShownWhetherCompressedOrNot() throws Exception {
        ThreadJubaoActivity activity = Robolectric.buildActivity(ThreadJubaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThreadJubaoActivity.class).putExtra("threadId", "p1")).setup().get();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"big.png", "small.png"}) {
            File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(shot.getPath());
            media.setMimeType("image/png");
            // the picker compresses only pictures over its size threshold: here the first one
            media.setCompressed(name.equals("big.png"));
            // Only the big picture gets a compress path. The small one keeps null, so its shown
            // path must come from getPath.
            media.setCompressPath(name.equals("big.png") ? shot.getPath() : null);
            picked.add(media);
        }
        activity.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        // the grid holds both pictures before the add cell, each by its own path
        List<?> grid = ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_jubao)).getAdapter()).getData();
        // The expected data is the two original paths, then an empty string for the add cell. The
        // big one's compress path equals its own path, so both entries match getPath.
        assertEquals(Arrays.asList(picked.get(0).getPath(), picked.get(1).getPath(), ""), grid);
    }
}
