/*
 * Checks that the secret conversation list's invite footer, once shown, shares the invite link it
 * was given. The fragment is hosted in a plain FragmentActivity that is registered with
 * AppManager, like the app's own screens. showOrHideInviteMore with 1 makes the footer visible.
 * Tapping the footer opens a dialog whose copy button puts the link on the clipboard. The host is
 * unregistered in a finally block, so a failed assertion leaves no stale screen for later tests.
 */
package com.obmerel.achat.fragment.rong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obmerel.achat.R;
import com.obmerel.achat.common.AppManager;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SecretConversationListFragmentTest {

    @Test
    public void shownInviteFooterSharesTheInviteLink() {
        // The IM kit is started before the fragment is created, since the fragment works on the
        // kit.
        RongIM.init(RuntimeEnvironment.getApplication());
        // no screen hosts the list: it is put in a plain one, which joins the app's activity stack as the app's screens do
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.AppManager.addActivity(host);
        try {
            SecretConversationListFragment list = new SecretConversationListFragment();
            // commitNow attaches the fragment at once, so its views exist for the calls below.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            list.showOrHideInviteMore(1, "https://invite.example/7", "来聊天");
            assertEquals(View.VISIBLE, list.getCon_footer().getVisibility());

            list.getCon_footer().performClick();
            // Idling runs the footer's click work so that the share dialog exists when it is read.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.invite_share_copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
            // The link passed to showOrHideInviteMore must be the clipboard's first item.
            assertEquals("https://invite.example/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            AppManager.AppManager.finishActivity(host);
        }
    }
}
