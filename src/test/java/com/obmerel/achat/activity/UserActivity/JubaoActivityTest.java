/*
 * Exercises the report screen, opened with a target id and type. Its submit button checks three
 * things in order: a chosen reason, supplementary text and a screenshot. Each missing piece gets
 * its own toast, and nothing is posted to addFeedback. The second test feeds the activity a result
 * holding one compressed and one uncompressed picture. It then checks that the grid adapter's data
 * lists each original path, followed by an empty entry for the add cell.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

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

@RunWith(RobolectricTestRunner.class)
public class JubaoActivityTest {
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
    public void reportNeedsReasonTextAndScreenshot() throws Exception {
        // a chat detail opens it with the reported user
        JubaoActivity activity = Robolectric.buildActivity(JubaoActivity.class, new Intent(app, JubaoActivity.class)
                .putExtra("targetId", "42").putExtra("targetType", "1")).setup().get();
        // No reason has been selected yet, so the reason check is the first to fail.
        activity.findViewById(R.id.rl_bar_manage).performClick();
        assertEquals("请选择投诉原因", Backend.toast());
        // Choosing the first reason moves the failure on to the next check, the empty text.
        activity.findViewById(R.id.jubao_item_one).performClick();
        activity.findViewById(R.id.rl_bar_manage).performClick();
        assertEquals("由于需要相关证据，补充文字内容必填哦", Backend.toast());
        ((EditText) activity.findViewById(R.id.edt_jubao)).setText("骚扰");
        // Reason and text are now set but no picture was picked, so only the screenshot check is
        // left to fail.
        activity.findViewById(R.id.rl_bar_manage).performClick();
        assertEquals("由于需要相关证据，照片截图必须上传哦", Backend.toast());
        // A count of zero shows that none of the three refused submits reached the network.
        assertEquals(0, backend.requestsTo("/system/addFeedback"));
    }

    @Test
    public void everyPickedScreenshotIsShownWhetherCompressedOrNot() throws Exception {
        JubaoActivity activity = Robolectric.buildActivity(JubaoActivity.class, new Intent(app, JubaoActivity.class)
                .putExtra("targetId", "42").putExtra("targetType", "1")).setup().get();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // big.png is marked compressed, with its compress path equal to its own path. small.png is
        // uncompressed, with a null compress path. Together they cover both branches, and the grid
        // must still hold the original path for each.
        for (String name : new String[]{"big.png", "small.png"}) {
            File shot = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(shot.getPath());
            media.setMimeType("image/png");
            // the picker compresses only pictures over its size threshold: here the first one
            media.setCompressed(name.equals("big.png"));
            media.setCompressPath(name.equals("big.png") ? shot.getPath() : null);
            picked.add(media);
        }
        // The same request code 188 and extra_result_media key as the feedback screen deliver the
        // two pictures directly.
        activity.onActivityResult(188, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        // the grid holds both pictures before the add cell, each by its own path
        assertEquals(Arrays.asList(picked.get(0).getPath(), picked.get(1).getPath(), ""),
                ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.rv_jubao)).getAdapter()).getData());
    }
}
