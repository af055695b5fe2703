package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        activity.findViewById(R.id.rl_bar_manage).performClick();
        assertEquals("请选择投诉原因", Backend.toast());
        activity.findViewById(R.id.jubao_item_one).performClick();
        activity.findViewById(R.id.rl_bar_manage).performClick();
        assertEquals("由于需要相关证据，补充文字内容必填哦", Backend.toast());
        ((EditText) activity.findViewById(R.id.edt_jubao)).setText("骚扰");
        activity.findViewById(R.id.rl_bar_manage).performClick();
        assertEquals("由于需要相关证据，照片截图必须上传哦", Backend.toast());
        assertEquals(0, backend.requestsTo("/system/addFeedback"));
    }
}
