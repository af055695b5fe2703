/*
 * Drives the feedback screen against a Backend stub. An empty advice is refused with a toast. A
 * filled advice posts a form body with the stored phone, the text and a type, and the screen then
 * finishes. Nine picked screenshots all reach the full-screen viewer dialog. setUp stores a user
 * id and sign token before each activity is built, and tearDown shuts that test's own Backend
 * down, so no answers carry over between tests.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.entity.LocalMedia;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * Recreated in setUp and shut down in tearDown. Each test registers its answers on it before
     * building the activity, so a reply is ready when the screen posts.
     */
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void adviceIsSentWithStoredPhone() throws Exception {
        // Stored before the activity is built, and it comes back as the first field of the posted
        // body: fbSort=13812345678.
        PreferencesUtils.putString(app, "user_phone", "13812345678");
        backend.answer("/system/addFeedback", "{\"code\":2000,\"message\":\"ok\"}");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(app, FeedBackActivity.class)).setup().get();
        // This first click comes with the advice box still empty, so the expected outcome is the
        // empty-content toast.
        activity.findViewById(R.id.rl_bar_manage).performClick();
        assertEquals("建议内容不能为空哦", Backend.toast());

        ((EditText) activity.findViewById(R.id.advice_text)).setText("slow");
        activity.findViewById(R.id.rl_bar_manage).performClick();
        // The condition handed to the wait is the activity finishing, which ties this request to
        // the screen closing after the success reply.
        RecordedRequest request = backend.await("/system/addFeedback", activity::isFinishing);
        // The form fields come in a fixed order: fbSort holds the stored phone, fbContent the
        // typed text, and fbType the constant 3.
        assertEquals("fbSort=13812345678&fbContent=slow&fbType=3", request.getBody().readUtf8());
        assertEquals("感谢您的反馈!", Backend.toast());
    }

    @Test
    public void nineScreenshotsAllShowInTheViewer() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(app, FeedBackActivity.class)).setup().get();
        // the picture picker hands back nine screenshots, the most it allows
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Each screenshot is a real 8x8 PNG written to the cache dir, so every path handed over
        // points at decodable image data.
        for (int i = 0; i < 9; i++) {
            File shot = new File(app.getCacheDir(), "advice-shot" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(shot.getPath());
            media.setMimeType("image/png");
            picked.add(media);
        }
        // The result is delivered straight to onActivityResult with request code 188 and the list
        // under extra_result_media, without launching any picker.
        activity.onActivityResult(188, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        RecyclerView grid = activity.findViewById(R.id.rv_advice);
        // The grid is measured and laid out by hand at 1080x1920 so that view holders exist.
        // Without this, findViewHolderForAdapterPosition would return null for position 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_fabupic).performClick();
        // Idling the main looper runs the work posted by the click, so the viewer dialog is
        // showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer is taken as the first child of the latest dialog's content frame. A page
        // count of 9 shows that none of the nine pictures was dropped.
        ViewPager viewer = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(9, viewer.getAdapter().getCount());
    }
}
