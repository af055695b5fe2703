package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
        backend.answer("/userInfo/userHomePageInfo", "{\"code\":2000,\"data\":{\"nickname\":\"Lily\",\"username\":\"ac_lily\",\"avatar\":\"\"}}");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void nicknameIsLoadedEditedAndStored() throws Exception {
        // the home page opens the profile editor without extras
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class, new Intent(app, EditInfoActivity.class)).setup().get();
        TextView name = activity.findViewById(R.id.editinfo_name);
        RecordedRequest load = backend.await("/userInfo/userHomePageInfo", () -> "Lily".contentEquals(name.getText()));
        assertEquals("/userInfo/userHomePageInfo?oppositeUserId=7", load.getPath());

        activity.findViewById(R.id.editname_container).performClick();
        Backend.settle(() -> ShadowDialog.getLatestDialog() != null);
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText input = (EditText) Backend.viewWithText(popup, "Lily");
        input.setText("Lily Chen");
        Backend.viewWithText(popup, "提交").performClick();
        RecordedRequest edit = backend.await("/userInfo/modifyNickname", () -> "Lily Chen".contentEquals(name.getText()));

        assertEquals("PUT", edit.getMethod());
        assertEquals("nickname=Lily%20Chen", edit.getBody().readUtf8());
        assertEquals("Lily Chen", name.getText().toString());
        assertEquals("Lily Chen", PreferencesUtils.getString(app, "nick_name", ""));
    }
}
