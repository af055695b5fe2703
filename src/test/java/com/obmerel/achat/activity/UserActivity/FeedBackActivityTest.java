package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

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

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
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
        PreferencesUtils.putString(app, "user_phone", "13812345678");
        backend.answer("/system/addFeedback", "{\"code\":2000,\"message\":\"ok\"}");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(app, FeedBackActivity.class)).setup().get();
        activity.findViewById(R.id.rl_bar_manage).performClick();
        assertEquals("建议内容不能为空哦", Backend.toast());

        ((EditText) activity.findViewById(R.id.advice_text)).setText("slow");
        activity.findViewById(R.id.rl_bar_manage).performClick();
        RecordedRequest request = backend.await("/system/addFeedback", activity::isFinishing);
        assertEquals("fbSort=13812345678&fbContent=slow&fbType=3", request.getBody().readUtf8());
        assertEquals("感谢您的反馈!", Backend.toast());
    }
}
