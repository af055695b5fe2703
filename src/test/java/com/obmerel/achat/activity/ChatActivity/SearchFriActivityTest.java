/*
 * Seeds two friends into the default Realm and drives the friend search page. An unmatched query
 * followed by the cancel button must raise the no-friend toast and show the tip view. lil must
 * list Lily plus the search-everywhere footer, and tapping her row must open her home page with
 * her id as text. friend builds one FriendsCache row inside the caller's transaction.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.FriendsCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class SearchFriActivityTest {

    @Test
    public void cachedFriendsAreFoundByNameAndOpenTheirHomePage() {
        ChatEnv.start();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            // Clearing FriendsCache first leaves only the two rows below for the search to see.
            r.delete(FriendsCache.class);
            friend(r, 31, "Lily", "莉莉");
            friend(r, 32, "Bob", "鲍勃");
        });
        // the friend list's search bar opens it with no extras
        SearchFriActivity activity = Robolectric.buildActivity(SearchFriActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchFriActivity.class)).setup().get();
        EditText box = activity.findViewById(R.id.search_edt);
        box.setText("zzz");
        // zzz matches no name, nickname or ac-prefixed id, so the cancel button reports that
        // nothing was found.
        activity.findViewById(R.id.input_cancel).performClick();
        assertEquals("没有搜索到相关好友", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_tip).getVisibility());

        // lil matches Lily only when case is ignored, and it misses Bob and both nicknames, so
        // exactly one friend row is expected.
        box.setText("lil");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_search_user);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A spec of 0 is UNSPECIFIED for both axes, and the layout to 480 by 1600 then lets the
        // RecyclerView create its child views.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount()); // Lily and the "search everywhere" footer
        list.getChildAt(0).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        // The long id 31 set on the cached row arrives in the extra as the string 31.
        assertEquals("31", home.getStringExtra("userId"));
    }

    /**
     * Must run inside a Realm write transaction, since it writes with copyToRealmOrUpdate. It uses
     * empty description and avatar values, and ac plus the id as the achat name.
     */
    private static void friend(Realm r, long id, String name, String nick) {
        FriendsCache f = new FriendsCache();
        f.setUserId(id);
        f.setUserName(name);
        f.setNickName(nick);
        f.setAchatName("ac" + id);
        f.setUserDes("");
        f.setUserAvatar("");
        r.copyToRealmOrUpdate(f);
    }
}
