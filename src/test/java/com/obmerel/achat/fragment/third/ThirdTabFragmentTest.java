/*
 * Robolectric test of the mine tab in MainActivity. A stubbed backend answers the home-page info
 * request, and the test checks both the views and the preferences filled from that answer. setUp
 * signs a user in through preferences before any activity is built, and tearDown shuts the backend
 * down. The opened helper then clicks each entry of the tab and reads which activity it starts.
 */
package com.obmerel.achat.fragment.third;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.FindActivity.UserFindNoticeActivity;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.activity.UserActivity.Backend;
import com.obmerel.achat.activity.UserActivity.FeedBackActivity;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.activity.UserActivity.QrcodeViewActivity;
import com.obmerel.achat.activity.UserActivity.SettingActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThirdTabFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Created before the activity is built, so the answer registered in the test is in place
        // when the tab's request is made.
        backend = new Backend();
        // The signed-in id 1001 is the userId extra the user home entry must carry.
        PreferencesUtils.putString(app, "user_id", "1001");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
        PreferencesUtils.putString(app, "isget_savedata", "1");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * Returns the started activity's class name, plus ":" and the userId extra when the intent has
     * one, e.g. UserHomeActivity's name followed by ":1001". getNextStartedActivity returns null
     * when the click starts nothing, so the test then fails with a NullPointerException.
     */
    private static String opened(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        return started.getComponent().getClassName() + (started.hasExtra("userId") ? ":" + started.getStringExtra("userId") : "");
    }

    @Test
    public void mineTabShowsSignedInUserAndOpensItsEntries() throws Exception {
        backend.answer("/userInfo/userHomePageInfo", "{\"code\":2000,\"data\":{\"userId\":\"1001\",\"username\":\"amy01\","
                + "\"nickname\":\"Amy\",\"avatar\":\"av\",\"cellphone\":\"13800000000\",\"privilege\":\"1\",\"privilegeExpire\":1700000000,"
                + "\"passwordHashIsEmpty\":1,\"userProfile\":{\"gender\":\"2\",\"signature\":\"hi\"}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // Idling runs the tab switch posted to the main looper before the nickname view is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView nickname = main.findViewById(R.id.mine_nickname);
        // Waits on the home-page request and until the nickname text is non-empty, since the view
        // is filled only once the answer arrives.
        backend.await("/userInfo/userHomePageInfo", () -> nickname.getText().length() > 0);

        assertEquals("Amy", nickname.getText().toString());
        assertEquals("阿聊号:amy01", ((TextView) main.findViewById(R.id.mine_username)).getText().toString());
        assertEquals("13800000000", PreferencesUtils.getString(app, "user_phone", ""));
        assertEquals("1", PreferencesUtils.getString(app, "is_pro", ""));
        // privilegeExpire arrives as 1700000000 and is expected to be stored multiplied by 1000,
        // as 1700000000000 milliseconds.
        assertEquals(1700000000000L, PreferencesUtils.getLong(app, "pro_expire", 0L));
        // passwordHashIsEmpty 1 is expected to be stored under user_pwd as the string "1".
        assertEquals("1", PreferencesUtils.getString(app, "user_pwd", ""));

        assertEquals(UserFindNoticeActivity.class.getName(), opened(main, R.id.mine_message));
        assertEquals(ProOpenActivity.class.getName(), opened(main, R.id.mine_openpro));
        assertEquals(FeedBackActivity.class.getName(), opened(main, R.id.mine_feedback));
        assertEquals(SettingActivity.class.getName(), opened(main, R.id.mine_setting));
        assertEquals(UserHomeActivity.class.getName() + ":1001", opened(main, R.id.userhome_container));
        assertEquals(QrcodeViewActivity.class.getName(), opened(main, R.id.userhome_qrcode));
    }
}
