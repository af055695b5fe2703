/*
 * Checks that the storage screen opens from a bare intent and shows its title in the bar.
 */
package com.obmerel.achat.activity.UserActivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.obmerel.achat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComputeSizeActivityTest {

    @Test
    public void opensTheStorageScreen() {
        ComputeSizeActivity activity = Robolectric.buildActivity(ComputeSizeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComputeSizeActivity.class)).setup().get();
        // No Backend is created here, so the title must be in place right after setup() without
        // any server answer.
        assertEquals("阿聊存储空间", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
    }
}
