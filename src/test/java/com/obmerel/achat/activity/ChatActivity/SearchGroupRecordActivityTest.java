/*
 * Opens the more-groups page with the query and the matched group ids passed as extras. It checks
 * that tapping a group and confirming the dialog posts exactly one profile card into that group's
 * chat. setUp opens the local user database, so the group and its member row can be saved before
 * the page starts, and stores user id 7.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupMember;
import com.obmerel.achat.bean.Groups;
import com.obmerel.achat.ui.RongMessage.ProfileMsgSend;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** "More groups" of the search page: the full list of groups whose name or members match. */
@RunWith(RobolectricTestRunner.class)
public class SearchGroupRecordActivityTest {

    @Before
    public void setUp() {
        ChatEnv.start();
        SealUserInfoManager.init(RuntimeEnvironment.getApplication());
        SealUserInfoManager.getInstance().openDB();
        // The stored user id 7 differs from the card's subject 55, so the assert below shows which
        // id the card carries.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
    }

    @Test
    public void cardIsSentToTheTappedGroup() throws Exception {
        SealUserInfoManager.getInstance().addGroup(new Groups("a89", "龙舟赛队", ""));
        GroupMember member = new GroupMember("a89", "a61", "Tom", null, "");
        member.setGroupName("龙舟赛队");
        SealUserInfoManager.getInstance().addGroupMember(member);
        // The page is handed the matched ids directly, and a89 is the group the tap below lands
        // on.
        ArrayList<String> ids = new ArrayList<>();
        ids.add("a89");
        // a user's "share profile", through the search page's "more groups"
        SearchGroupRecordActivity activity = Robolectric.buildActivity(SearchGroupRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchGroupRecordActivity.class)
                        .putExtra("filterString", "龙舟").putStringArrayListExtra("filterGroupId", ids)
                        .putExtra("type", 3).putExtra("isSelect", "1").putExtra("toUserId", "55")
                        .putExtra("toUserAvatar", "").putExtra("toUserName", "Sam").putExtra("toUserNum", "ac55")).setup().get();
        ListView groups = activity.findViewById(R.id.ac_lv_group_list_detail_info);
        // Measuring and laying out the list creates the row that performItemClick needs.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        // The drain lets the confirm dialog show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button is found in the latest dialog's decor view, not in the activity's
        // views.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.sendprofile_sure).performClick();
        // A second drain lets the send run before the chat is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Message> chat = RongIMClient.getInstance().messages(Conversation.ConversationType.GROUP, "a89");
        // A size of 1 means the tap and confirm sent the card once.
        assertEquals(1, chat.size());
        // The card names user 55, taken from the toUserId extra.
        assertEquals("55", ((ProfileMsgSend) chat.get(0).getContent()).getToUserId());
    }
}
