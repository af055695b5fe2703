/*
 * Checks the contacts tab of the main screen, loaded from the friend-list endpoint through
 * Backend. Each test stores a user, token and flag, tells Backend the friend-list answer and opens
 * the tab from the bottom bar. It then waits until the title shows the entry count. Two friends
 * are answered while the title and data show three entries. The first test taps a friend row and
 * the new-requests and my-groups entries. The second checks that a refused reload after a
 * friend-state event keeps the rows already shown.
 */
package com.obmerel.achat.fragment.four;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.FriReqListActivity;
import com.obmerel.achat.activity.ChatActivity.MyGroupActivity;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.activity.UserActivity.Backend;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.Contact;
import com.obmerel.achat.event.updateFriState;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FourTabFragmentTest {
    /**
     * The placeholders are filled in order as userId, remarkName, username and nickname. Each
     * friend here has a remark name that the row shows by name.
     */
    private static final String FRIEND = "{\"userId\":\"%s\",\"avatar\":\"\",\"remarkName\":\"%s\",\"username\":\"%s\","
            + "\"nickname\":\"%s\",\"remarkExtra\":\"\",\"createdAt\":\"2024-01-01\"}";
    private final Context app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        PreferencesUtils.putString(app, "user_id", "1001");
        PreferencesUtils.putString(app, "user_signtoken", "tok");
        PreferencesUtils.putString(app, "isget_savedata", "1");
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void contactsTabShowsFriendsAndOpensItsEntries() throws Exception {
        // Bob has remark name "Bob" and nickname "Bobby", and the row checked below shows "Bob".
        backend.answer("/friendRequest/findFriendList", "{\"code\":2000,\"data\":{\"list\":["
                + String.format(FRIEND, "42", "Bob", "bob42", "Bobby") + ","
                + String.format(FRIEND, "43", "Zoe", "zoe43", "Zoe") + "]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_contacts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = main.findViewById(R.id.tv_bar_title);
        // The title reflects the loaded count only after the answer has been applied, so the test
        // waits for it.
        backend.await("/friendRequest/findFriendList", () -> title.getText().toString().equals("联系人(3)"));
        assertEquals("联系人(3)", title.getText().toString());

        RecyclerView rv = main.findViewById(R.id.rv_friends);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        assertEquals(3, adapter.getData().size());
        // Bob's index is searched for rather than assumed, as sorting can place entries anywhere.
        // If no entry is named Bob, the loop runs past the list and throws.
        int bob = 0;
        while (!"Bob".equals(((Contact) adapter.getData().get(bob)).getName())) bob++;
        // A 4000-pixel height lets every row be laid out. getViewByPosition and
        // findViewHolderForLayoutPosition return null for rows that have no laid-out view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // the list has the header (search, requests, groups) at row 0
        assertEquals("Bob", ((TextView) adapter.getViewByPosition(rv, bob + 1, R.id.friend_name)).getText().toString());
        rv.findViewHolderForLayoutPosition(bob + 1).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), started.getComponent().getClassName());
        // The started screen gets the friend's userId, 42 for Bob.
        assertEquals("42", started.getStringExtra("userId"));

        // The new-requests and my-groups entries sit in the list header and are tapped through the
        // activity's view tree.
        main.findViewById(R.id.rl_newfri_container).performClick();
        assertEquals(FriReqListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rl_mygroup_container).performClick();
        assertEquals(MyGroupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void friendStateChangeDoesNotListCachedFriendsTwice() throws Exception {
        backend.answer("/friendRequest/findFriendList", "{\"code\":2000,\"data\":{\"list\":["
                + String.format(FRIEND, "52", "Ann", "ann52", "Ann") + ","
                + String.format(FRIEND, "53", "Max", "max53", "Max") + "]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_contacts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = main.findViewById(R.id.tv_bar_title);
        backend.await("/friendRequest/findFriendList", () -> title.getText().toString().equals("联系人(3)"));
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) main.findViewById(R.id.rv_friends)).getAdapter();
        assertEquals(3, adapter.getData().size());

        // the reload after a friend state change is refused, so the cached rows stay shown
        backend.answer("/friendRequest/findFriendList", "{\"code\":5000,\"message\":\"busy\"}");
        EventBus.getDefault().post(new updateFriState());
        // The await is given a condition that never holds, since the refusal changes nothing
        // visible to wait for.
        backend.await("/friendRequest/findFriendList", () -> false);
        assertEquals(3, adapter.getData().size());
    }
}
