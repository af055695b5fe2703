/*
 * Robolectric test that AboutUsActivity, once set up, shows its bar title and the version text
 * "1.0".
 */
package com.obmerel.achat.kotlin;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obmerel.achat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTitleAndAppVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Both views are read right after setup, with no looper idling, so they must be filled
        // while the activity is being created.
        assertEquals("关于阿聊", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.version_title)).getText().toString());
    }
}
