/*
 * Tests tag editing. The info editor opens the tag editor with its current tags, tags added or
 * deleted there show at once in the info editor's tag row, and the remaining tags are posted in
 * the multipart update. The preview test checks that the add button at the end of the tag grid is
 * hidden unless isMastet is 1. It also checks that the button opens the editor with the same tags
 * and group id.
 */
package com.obmerel.achat.activity.GroupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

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
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GroupTagEditActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The list is measured and laid out at a fixed 1080 by 1920 before the lookup so the layout
     * manager has rows to return. findViewByPosition gives null for a position with no row, and
     * the assertion then fails with that position in its message.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    @Test
    public void pickedTagsAreSubmittedWithTheGroupInfo() throws Exception {
        // the group detail page opens the info editor with the group's current values
        GroupInfoEditActivity info = Robolectric.buildActivity(GroupInfoEditActivity.class,
                new Intent().putExtra("groupId", 15).putExtra("groupAvatar", "").putExtra("groupName", "周末爬山群")
                        .putExtra("groupLoc", "").putExtra("groupIntro", "").putExtra("groupTags", "登山")).setup().get();
        info.findViewById(R.id.group_info_tag_parent).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupTagEditActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("登山", open.getStringExtra("groupTags"));
        // Built from the intent the info editor started, so it gets the same extras.
        GroupTagEditActivity tags = Robolectric.buildActivity(GroupTagEditActivity.class, open).setup().get();

        // the footer of the tag grid opens the edit panel; a new tag is added, the old one deleted
        row((RecyclerView) tags.findViewById(R.id.rv_group_tag), 1).findViewById(R.id.grouptag_add_btn).performClick();
        ((EditText) tags.findViewById(R.id.grouptag_edit_input)).setText("徒步");
        // Position 1 of the grid follows the one existing tag, so it is the footer with the add
        // button. Adding 徒步 there shows on the info editor after the idle, which the two chips
        // confirm.
        tags.findViewById(R.id.grouptag_edit_addbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout shown = info.findViewById(R.id.group_info_tag);
        assertEquals(2, shown.getChildCount());
        RecyclerView editList = tags.findViewById(R.id.rv_grouptag_edit);
        // The edit list keeps the tags in order, with the old tag 登山 first at position 0.
        assertEquals("登山", ((TextView) row(editList, 0).findViewById(R.id.grouptag_edit_tv)).getText().toString());
        row(editList, 0).findViewById(R.id.item_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting 登山 in the editor removes its chip from the info editor straight away, leaving
        // only 徒步.
        assertEquals(1, shown.getChildCount());
        assertEquals("徒步", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_grouptag)).getText().toString());

        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"message\":\"ok\",\"data\":{}}"));
        info.findViewById(R.id.group_info_submit).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/group/updateGroupInfo", request.getPath());
        String body = request.getBody().readUtf8();
        // Only 徒步 is posted as the tags part; the regex reads the value between the part's blank
        // line and its CRLF.
        assertTrue(body, body.matches("(?s).*name=\"tags\".*?\r\n\r\n徒步\r\n.*"));
    }

    @Test
    public void onlyTheOwnerCanOpenTheEditorFromThePreview() {
        // Two comma-separated tags fill positions 0 and 1, so position 2 is the footer with the
        // add button.
        Intent intent = new Intent().putExtra("groupId", 15).putExtra("groupTags", "登山,徒步");
        GroupTagEditPreviewActivity member = Robolectric.buildActivity(GroupTagEditPreviewActivity.class, intent).setup().get();
        // Without the isMastet extra the add button is there but hidden.
        assertEquals(View.GONE, row((RecyclerView) member.findViewById(R.id.rv_group_tag), 2)
                .findViewById(R.id.grouptag_add_btn).getVisibility());

        GroupTagEditPreviewActivity owner = Robolectric.buildActivity(GroupTagEditPreviewActivity.class,
                new Intent(intent).putExtra("isMastet", 1)).setup().get();
        // A copy of the same intent with isMastet set to 1 opens the owner's view.
        RecyclerView grid = owner.findViewById(R.id.rv_group_tag);
        assertEquals("徒步", ((TextView) row(grid, 1).findViewById(R.id.group_tag_title)).getText().toString());
        row(grid, 2).findViewById(R.id.grouptag_add_btn).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupTagEditActivity.class.getName(), open.getComponent().getClassName());
        // The editor receives the tags string unchanged and the group id as an int.
        assertEquals("登山,徒步", open.getStringExtra("groupTags"));
        assertEquals(15, open.getIntExtra("groupId", 0));
    }
}
