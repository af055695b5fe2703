/*
 * Checks the privacy screen and the add-me-ways screen it opens. setUp registers FLAGS as the
 * findForbidSearch reply. open() builds the privacy screen and returns once the find-manage title
 * reads 仅自己, the sign that the flags were applied. Clicking one switch on either screen posts a
 * single field to addForbidSearch and shows a success toast.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Switch;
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

@RunWith(RobolectricTestRunner.class)
public class SetSecretActivityTest {
    /**
     * This is the shared reply for every test. From these values the tests expect verification on,
     * allow_viewfind off, isopen_qrcode 1, the phone switch on and the username switch off.
     */
    private static final String FLAGS = "{\"code\":2000,\"data\":{\"addFriendValid\":\"1\",\"seePost\":\"0\",\"actionPost\":\"2\","
            + "\"cellphoneSearch\":\"1\",\"usernameSearch\":\"0\",\"userIdsSearch\":\"1\",\"authKeySearch\":\"0\","
            + "\"groupChatSearch\":\"1\",\"qrCodeSearch\":\"1\"}}";
    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "7");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
        // Registered in setUp because every test goes through open(), which waits on this reply.
        backend.answer("/userChat/findForbidSearch", FLAGS);
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * Returns only after the loaded flags show in the views, so callers can read switch states
     * right away.
     */
    private SetSecretActivity open() throws Exception {
        // the settings page opens the privacy screen without extras
        SetSecretActivity activity = Robolectric.buildActivity(SetSecretActivity.class,
                new Intent(app, SetSecretActivity.class)).setup().get();
        TextView findManage = activity.findViewById(R.id.allow_findmanage_title);
        backend.await("/userChat/findForbidSearch", () -> "仅自己".contentEquals(findManage.getText()));
        return activity;
    }

    @Test
    public void showsFlagsAndSendsFriendVerification() throws Exception {
        SetSecretActivity activity = open();
        Switch verify = activity.findViewById(R.id.addfri_veritfy);
        assertTrue(verify.isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.allow_viewfind)).isChecked());
        // Loading also copies a flag into preferences, and isopen_qrcode reads back as 1.
        assertEquals("1", PreferencesUtils.getString(app, "isopen_qrcode", ""));

        // Verification goes from on to off, so the body is addFriendValid=0.
        verify.performClick();
        RecordedRequest request = backend.await("/userChat/addForbidSearch", () -> Backend.toast() != null);
        assertEquals("addFriendValid=0", request.getBody().readUtf8());
        assertEquals("关闭加好友验证成功!", Backend.toast());
    }

    @Test
    public void addMeWaysOpenWithTheLoadedFlagsAndToggleSendsTheSetting() throws Exception {
        SetSecretActivity secret = open();
        secret.findViewById(R.id.addmeway_container).performClick();
        // The intent the privacy screen started is reused to build AddMeWayNewActivity, so that
        // screen gets whatever extras the privacy screen attached.
        Intent started = shadowOf(secret).getNextStartedActivity();
        assertEquals(AddMeWayNewActivity.class.getName(), started.getComponent().getClassName());

        AddMeWayNewActivity activity = Robolectric.buildActivity(AddMeWayNewActivity.class, started).setup().get();
        Switch phone = activity.findViewById(R.id.phone_addme);
        Switch username = activity.findViewById(R.id.username_addme);
        assertTrue(phone.isChecked());
        assertFalse(username.isChecked());

        // The username switch goes from off to on, sending usernameSearch=1.
        username.performClick();
        RecordedRequest request = backend.await("/userChat/addForbidSearch", () -> Backend.toast() != null);
        assertEquals("usernameSearch=1", request.getBody().readUtf8());
        assertEquals("允许阿聊号添加我好友成功!", Backend.toast());
        // One post only, so setting the switches while loading sent no requests of their own.
        assertEquals(1, backend.requestsTo("/userChat/addForbidSearch"));
    }
}
