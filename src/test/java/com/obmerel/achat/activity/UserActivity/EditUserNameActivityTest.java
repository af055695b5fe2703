/*
 * Robolectric tests for the account-name editor, opened with the current name in the username
 * extra. A valid name is sent to /userInfo/modifyUsername, stored in user_name, and the screen
 * closes. Names that are too short or made only of digits are refused with toasts, and no request
 * is sent.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class EditUserNameActivityTest {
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

    /**
     * Every test starts from the same current name, old123.
     */
    private EditUserNameActivity open() {
        // the profile editor passes the current account name
        return Robolectric.buildActivity(EditUserNameActivity.class,
                new Intent(app, EditUserNameActivity.class).putExtra("username", "old123")).setup().get();
    }

    @Test
    public void newAccountNameIsSentAndStored() throws Exception {
        backend.answer("/userInfo/modifyUsername", "{\"code\":2000,\"message\":\"ok\"}");
        EditUserNameActivity activity = open();
        ((EditText) activity.findViewById(R.id.username_input)).setText("lily2024");
        activity.findViewById(R.id.finish_btn).performClick();
        RecordedRequest request = backend.await("/userInfo/modifyUsername", activity::isFinishing);

        // The body is the plain form field, and the same value replaces user_name.
        assertEquals("username=lily2024", request.getBody().readUtf8());
        assertEquals("lily2024", PreferencesUtils.getString(app, "user_name", ""));
        assertEquals("阿聊号修改成功!", Backend.toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortOrDigitOnlyNamesAreNotSent() throws Exception {
        EditUserNameActivity activity = open();
        EditText input = activity.findViewById(R.id.username_input);
        // "ab1" has 3 characters, below 6, so the length toast is shown. "12345678" has 8
        // characters but only digits, so the letters toast is shown instead.
        input.setText("ab1");
        activity.findViewById(R.id.finish_btn).performClick();
        assertEquals("长度不能小于6位", Backend.toast());
        input.setText("12345678");
        activity.findViewById(R.id.finish_btn).performClick();
        assertEquals("不能为纯数字哦,必须包含字母", Backend.toast());
        // requestsTo counts the requests recorded for the path; zero means neither refused click
        // reached the server.
        assertEquals(0, backend.requestsTo("/userInfo/modifyUsername"));
    }
}
