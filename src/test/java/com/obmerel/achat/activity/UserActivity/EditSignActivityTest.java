/*
 * Robolectric test for the signature editor, opened with the current signature as an extra. It
 * checks that the placeholder is not put into the input, that an empty signature is refused with a
 * toast, and that a real one is sent through /userInfo/modifyUserProfileTable before the screen
 * closes.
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
public class EditSignActivityTest {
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
    public void signatureIsSentAndScreenCloses() throws Exception {
        backend.answer("/userInfo/modifyUserProfileTable", "{\"code\":2000,\"message\":\"ok\"}");
        // the profile editor passes the current signature, "未填写" when there is none
        EditSignActivity activity = Robolectric.buildActivity(EditSignActivity.class,
                new Intent(app, EditSignActivity.class).putExtra("sign", "未填写")).setup().get();
        EditText input = activity.findViewById(R.id.editsign_input);
        // The placeholder passed in the sign extra shows up as an empty input, not as text.
        assertEquals("", input.getText().toString());
        activity.findViewById(R.id.editsign_finish).performClick();
        // Nothing is sent for an empty signature, only the toast.
        assertEquals("签名不能为空哦", Backend.toast());

        input.setText("今天也要开心");
        activity.findViewById(R.id.editsign_finish).performClick();
        RecordedRequest request = backend.await("/userInfo/modifyUserProfileTable", activity::isFinishing);
        // Only the field name and the start of the percent-encoded UTF-8 text are compared; the
        // rest of the body is not checked.
        assertTrue(request.getBody().readUtf8().startsWith("signature=%E4%BB%8A"));
        assertEquals("签名修改成功!", Backend.toast());
        assertTrue(activity.isFinishing());
    }
}
