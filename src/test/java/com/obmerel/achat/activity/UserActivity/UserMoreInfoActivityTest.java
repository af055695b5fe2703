/*
 * Tests the page that shows a friend's remark description and the way the friend was added, both
 * read from intent extras. open starts the page with the two extras as the user home page passes
 * them, and each test reads the two text views, once with real values and once with empty ones.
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
public class UserMoreInfoActivityTest {

    /**
     * Builds the intent under the keys markExtra and markSource, the same keys the user home page
     * test reads from its started intent.
     */
    private UserMoreInfoActivity open(String markExtra, String markSource) {
        // the user's home page passes the remark extra and the remark source
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserMoreInfoActivity.class)
                .putExtra("markExtra", markExtra).putExtra("markSource", markSource);
        return Robolectric.buildActivity(UserMoreInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsRemarkDescriptionAndSource() {
        UserMoreInfoActivity activity = open("大学同学", "通过群聊添加");
        assertEquals("大学同学", ((TextView) activity.findViewById(R.id.des_con)).getText().toString());
        assertEquals("通过群聊添加", ((TextView) activity.findViewById(R.id.source_con)).getText().toString());
    }

    @Test
    public void emptyRemarkShowsPlaceholders() {
        UserMoreInfoActivity activity = open("", "");
        // Empty strings are replaced by placeholders rather than shown blank: the description by
        // one text, the source by another.
        assertEquals("无", ((TextView) activity.findViewById(R.id.des_con)).getText().toString());
        assertEquals("未知来源", ((TextView) activity.findViewById(R.id.source_con)).getText().toString());
    }
}
