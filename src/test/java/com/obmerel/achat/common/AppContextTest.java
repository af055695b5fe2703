/*
 * Checks that a banned-account answer to the app's user lookup ends on the login screen. The app
 * singleton is given the test application as its base context, the IM kit is started and a sign
 * token is stored, so the lookup can run. A screen is then put in front, the app's user-info
 * provider is set, and the IM kit is asked for a user it has not seen. That lookup reaches the
 * backend, whose code-4000 answer opens a dialog. Tapping that dialog's button must start
 * LoginActivity.
 */
package com.obmerel.achat.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.Backend;
import com.obmerel.achat.activity.UserActivity.FeedBackActivity;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.rong.imkit.RongIM;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void bannedAnswerToAUserLookupLeadsToTheLoginPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The singleton may exist without going through the normal launch, so its base context is
        // attached by reflection only when it has none, as after an earlier test in the same run.
        if (AppContext.getInstance().getBaseContext() == null) {
            ReflectionHelpers.callInstanceMethod(ContextWrapper.class, AppContext.getInstance(), "attachBaseContext",
                    ReflectionHelpers.ClassParameter.from(Context.class, app));
        }
        RongIM.init(app);
        PreferencesUtils.putString(app, "user_signtoken", "tok");
        // Code 4000 on this path is the case under test.
        Backend backend = new Backend().answer("/userInfo/getShortUserInfo", "{\"code\":4000,\"message\":\"账号已被封禁\"}");
        // any screen is in front while a chat asks the app for a user it does not know yet
        Robolectric.buildActivity(FeedBackActivity.class, new Intent(app, FeedBackActivity.class)).setup();
        // The provider has to be set after the screen is up, because the dialog needs a screen in
        // front to show on.
        AppContext.getInstance().setUserInfoProvider();
        RongIM.getUserInfo("a4711");
        RongIM.setUserInfoProvider(null, true);   // later tests' screens ask the IM store for users too
        // Passes once the lookup was requested and the latest dialog holds a view with the button
        // text.
        backend.await("/userInfo/getShortUserInfo", () -> ShadowDialog.getLatestDialog() != null
                && Backend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        Backend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        // The next started activity is read from the application, not from the feedback screen,
        // because the start is checked at the application.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        backend.shutdown();
    }
}
