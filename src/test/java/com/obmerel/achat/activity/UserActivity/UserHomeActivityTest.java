package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTest {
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
    public void friendPageShowsRemarkAndOpensMoreInfo() throws Exception {
        backend.answer("/userInfo/userHomePageInfo", "{\"code\":2000,\"data\":{\"relationship\":\"2\",\"userId\":\"42\",\"username\":\"lily88\","
                + "\"nickname\":\"Lily\",\"avatar\":\"av\",\"friendRequestStatus\":\"0\",\"postCount\":\"0\","
                + "\"userProfile\":{\"gender\":\"2\",\"countryTxt\":\"\",\"provinceTxt\":\"浙江\",\"cityTxt\":\"杭州\",\"signature\":\"hello\"},"
                + "\"userFriendRemarks\":{\"remarkName\":\"同学莉莉\",\"remarkExtra\":\"大学同学\",\"remarkSource\":\"通过群聊添加\"}}}");
        // a chat or a list opens the page with the user id extra
        ActivityController<UserHomeActivity> controller = Robolectric.buildActivity(UserHomeActivity.class,
                new Intent(app, UserHomeActivity.class).putExtra("userId", "42")).setup();
        UserHomeActivity activity = controller.get();
        TextView name = activity.findViewById(R.id.userhome_nickname);
        RecordedRequest request = backend.await("/userInfo/userHomePageInfo", () -> name.getText().length() > 0);

        assertEquals("/userInfo/userHomePageInfo?oppositeUserId=42", request.getPath());
        assertEquals("同学莉莉", name.getText().toString());
        assertEquals("昵称:Lily", ((TextView) activity.findViewById(R.id.userhome_nicknameadd)).getText().toString());
        assertEquals("阿聊号：lily88", ((TextView) activity.findViewById(R.id.userhome_username)).getText().toString());
        assertEquals("浙江 杭州", ((TextView) activity.findViewById(R.id.userhome_loc)).getText().toString());
        assertEquals("个性签名：hello", ((TextView) activity.findViewById(R.id.userhome_sign)).getText().toString());
        activity.findViewById(R.id.userhome_moreinfo).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("大学同学", next.getStringExtra("markExtra"));
        assertEquals("通过群聊添加", next.getStringExtra("markSource"));
        controller.pause().stop().destroy();
    }
}
