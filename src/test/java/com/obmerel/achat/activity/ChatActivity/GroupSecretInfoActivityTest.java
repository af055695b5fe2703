/*
 * Checks that the owner's group management switches spring back when the server refuses a change,
 * and still work afterwards. Each switch tap posts one form request. A REFUSED answer must leave
 * the switch where it was, and a later success on the same switch must move it. Answers are queued
 * before each tap because MockWebServer hands queued responses out in order.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The group management screen of group 88 as its owner (7) opens it from the group's settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupSecretInfoActivityTest {
    /**
     * Refusal answer reused for the startup fetch and for both switch changes.
     */
    private static final String REFUSED = "{\"code\":2001,\"message\":\"操作太频繁\"}";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_signtoken", "tok");
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void refusedSwitchesGoBackAndStillWork() throws Exception {
        // Even the member-limit fetch at startup is refused, and the switches must still work
        // after that.
        server.enqueue(new MockResponse().setBody(REFUSED));
        // isInviteSure "0" starts invite confirmation off and groupMemberSave 1 starts member
        // protection on, which is what the checks after each refusal expect.
        GroupSecretInfoActivity activity = Robolectric.buildActivity(GroupSecretInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSecretInfoActivity.class)
                        .putExtra("groupId", "88").putExtra("masterId", "7").putExtra("openVerifyMsg", "")
                        .putExtra("isInviteSure", "0").putExtra("isUseQrCode", 1).putExtra("groupMemberSave", 1)).setup().get();
        assertEquals("/group/findGroupMemberLimit?groupId=88", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        // turning invite confirmation on is refused
        Switch inviteSure = activity.findViewById(R.id.groupinvitesure_btn);
        server.enqueue(new MockResponse().setBody(REFUSED));
        inviteSure.performClick();
        // Turning invite confirmation on posts inviteMasterVerify=1.
        assertEquals("groupId=88&inviteMasterVerify=1", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        idle();
        // After the refusal the switch is unchecked again.
        assertFalse(inviteSure.isChecked());

        // turning member protection off is refused, then tried again
        Switch protect = activity.findViewById(R.id.groupmemberprotect_btn);
        server.enqueue(new MockResponse().setBody(REFUSED));
        protect.performClick();
        // This body puts groupMemberSave before groupId, the reverse of the invite request.
        assertEquals("groupMemberSave=0&groupId=88", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        idle();
        // After the refusal protection is still on.
        assertTrue(protect.isChecked());
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\"}"));
        protect.performClick();
        // The retry sends the same body as the refused attempt, and this time the success answer
        // lets the switch turn off.
        assertEquals("groupMemberSave=0&groupId=88", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        idle();
        assertFalse(protect.isChecked());
    }

    /**
     * Sleeps and drains the main looper twenty times, about 400 ms, so the refusal or success
     * callback has run before the switch is checked.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
