/*
 * Checks under Robolectric which screen a tapped push notification opens: the stored user_id
 * preference decides it, with a non-empty id leading to MainActivity and an empty one to
 * LoginActivity.
 */
package com.obmerel.achat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SealNotificationReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tappedPush_opensMainForASignedInUser_elseLogin() {
        PreferencesUtils.putString(app, "user_id", "1001");
        // The receiver must report the click as handled. The started activity is read from the
        // shadow of the application, which is the context given to the receiver.
        assertTrue(new SealNotificationReceiver().onNotificationMessageClicked(app, PushType.RONG, new PushNotificationMessage()));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // An empty id counts as signed out. This time only the started class is checked, not the
        // return value.
        PreferencesUtils.putString(app, "user_id", "");
        new SealNotificationReceiver().onNotificationMessageClicked(app, PushType.RONG, new PushNotificationMessage());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
