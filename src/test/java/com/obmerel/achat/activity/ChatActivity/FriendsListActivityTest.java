/*
 * Tests for FriendsListActivity, which on start sends one findFriendList request with no query.
 * The answered friends are shown sorted, the list is written to Realm as FriendsCache rows, and
 * the side letter bar scrolls the list. The third test leaves the request unanswered and feeds the
 * adapter directly through updateListView. Each test points Retrofit at its own MockWebServer,
 * queues the answer before building the activity, and polls the main looper until the expected
 * state shows.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.ContactsNewAdapter;
import com.obmerel.achat.bean.Contact;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FriendsListActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        server = new MockWebServer();
        server.start();
        ConnectionIp.CONNECT_API = server.url("/").toString();
        RetrofitServiceManager.getInstance().refreshRetrofitApi();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void friendsFromServerAreShownInPinyinOrderAndCached() throws Exception {
        // Zed comes before Bob in the answer, so Bob ending up first in the list can only come
        // from sorting. Only Bob has a remarkExtra.
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"list\":["
                + "{\"userId\":\"34\",\"avatar\":\"\",\"remarkName\":\"Zed\",\"username\":\"ac34\",\"nickname\":\"zed\",\"remarkExtra\":\"\",\"createdAt\":\"\"},"
                + "{\"userId\":\"12\",\"avatar\":\"\",\"remarkName\":\"Bob\",\"username\":\"ac12\",\"nickname\":\"bob\",\"remarkExtra\":\"同学\",\"createdAt\":\"\"}]}}"));
        FriendsListActivity activity = Robolectric.buildActivity(FriendsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendsListActivity.class)).setup().get();
        TextView title = activity.findViewById(R.id.tv_bar_title);
        // Polls up to 100 times, 20 ms apart, about 2 s at most. It stops as soon as the title
        // reads "联系人(3)", a count of 3 against the two friends sent.
        for (int i = 0; i < 100 && !"联系人(3)".equals(title.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // takeRequest without a timeout blocks until a request exists; the activity sent it on
        // start.
        assertEquals("/friendRequest/findFriendList", server.takeRequest().getPath());
        assertEquals("联系人(3)", title.getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_friends);
        List<String> names = new ArrayList<>();
        // Every item in the adapter's data is cast to Contact, and each name is collected in
        // display order.
        for (Object contact : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            names.add(((Contact) contact).getName());
        }
        // indexOf gives -1 for a missing name. Bob >= 0 proves Bob is present, and a missing Zed
        // gives -1, which makes the first comparison false.
        assertTrue(names.toString(), names.indexOf("Bob") < names.indexOf("Zed") && names.indexOf("Bob") >= 0);
        List<FriendsCache> cached = Realm.getDefaultInstance().where(FriendsCache.class).findAll();
        // Both friends are cached. The JSON userId string "12" is queried as the long 12L, and
        // Bob's remarkExtra is read back as userDes.
        assertEquals(2, cached.size());
        assertEquals("同学", Realm.getDefaultInstance().where(FriendsCache.class).equalTo("userId", 12L).findAll().get(0).getUserDes());
    }

    @Test
    public void sideIndexLetterScrollsToTheFirstFriendWithIt() throws Exception {
        StringBuilder friends = new StringBuilder();
        // Eleven names, out of alphabetical order, with Cid placed near the end.
        String[] names = {"Dan", "Eve", "Fay", "Gus", "Hal", "Ian", "Jon", "Kim", "Cid", "Bob", "Amy"};
        for (int i = 0; i < names.length; i++) {
            // Builds eleven friend objects with userIds 40 to 50, comma-separated with no leading
            // comma.
            friends.append(i == 0 ? "" : ",").append("{\"userId\":\"").append(40 + i).append("\",\"avatar\":\"\",\"remarkName\":\"")
                    .append(names[i]).append("\",\"username\":\"ac\",\"nickname\":\"n\",\"remarkExtra\":\"\",\"createdAt\":\"\"}");
        }
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":{\"list\":[" + friends + "]}}"));
        FriendsListActivity activity = Robolectric.buildActivity(FriendsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendsListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_friends);
        // Waits for 13 items, two more than the 11 friends sent.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 13; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View bar = activity.findViewById(R.id.friends_slide_bar);
        // A down touch 5 px from the left, at the middle of the third of 27 equal bands of the
        // bar's height: 2.5 / 27 of the height.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 2.5f / 27, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // After the scroll, the first child on screen is expected to be Cid.
        assertEquals("Cid", ((TextView) list.getChildAt(0).findViewById(R.id.friend_name)).getText().toString());
    }

    @Test
    public void updateListViewShowsTheGivenContactsUnderTheirLetters() throws Exception {
        // the friend list request stays unanswered
        FriendsListActivity activity = Robolectric.buildActivity(FriendsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendsListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_friends);
        // Two contacts that both have index "A" and an empty time.
        List<Contact> contacts = new ArrayList<>();
        for (String name : new String[]{"Amy", "Ann"}) {
            Contact contact = new Contact();
            contact.setName(name);
            contact.setIndex("A");
            contact.setTime("");
            contacts.add(contact);
        }
        ((ContactsNewAdapter) list.getAdapter()).updateListView(contacts);
        // Lays the list out after the update, so view holders exist for the positions looked up
        // next.
        ChatEnv.laidOut(list);
        // Ann is expected at adapter position 2.
        View ann = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.friend_name)).getText().toString());
        // Ann shares the letter A with Amy, and her letter header is hidden.
        assertEquals(View.GONE, ann.findViewById(R.id.tv_index).getVisibility());
    }
}
