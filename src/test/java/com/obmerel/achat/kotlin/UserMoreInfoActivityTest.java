/*
 * Robolectric test of UserMoreInfoActivity: it is started with a remark description and a source,
 * and the test checks how each is shown.
 */
package com.obmerel.achat.kotlin;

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
public class UserMoreInfoActivityTest {

    @Test
    public void showsFriendRemarksAndNoneForEmpty() {
        // UserHomeActivity opens it with the friend's remark description and source
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserMoreInfoActivity.class)
                .putExtra("markExtra", "").putExtra("markSource", "通过群聊添加");
        // The views are read right after setup, so they must be filled while the activity is being
        // created.
        UserMoreInfoActivity activity = Robolectric.buildActivity(UserMoreInfoActivity.class, intent).setup().get();
        // An empty markExtra is expected to show as the placeholder "无", while the source text is
        // shown unchanged.
        assertEquals("无", ((TextView) activity.findViewById(R.id.des_con)).getText().toString());
        assertEquals("通过群聊添加", ((TextView) activity.findViewById(R.id.source_con)).getText().toString());
    }
}
