/*
 * A Robolectric test of searching a member to hand group ownership to. Group 83's members are
 * cached through a MockWebServer, and the transfer screen is opened for the group. The search
 * screen is then opened on top and typed into; its first result is tapped, the search screen is
 * destroyed and the transfer screen's finish button is tapped. The confirmation dialog that
 * follows must name the picked member by his nickname, not by the current user's remark for him.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MasterMoveSeaResActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ChatEnv.start();
        // User 7 is both the signed-in user and the masterId passed to the transfer screen.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_id", "7");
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
    public void aMemberFoundBySearchIsNamedByHisNicknameNotMyRemark() throws Exception {
        // Prepares the cached member list of group 83 through the mock server before either screen
        // reads it.
        ChatEnv.cacheGroupMembers(server, "83");
        // The transfer screen is built first so it is still alive to take the choice made in the
        // search screen.
        MasterMoveActivity move = Robolectric.buildActivity(MasterMoveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MasterMoveActivity.class)
                        .putExtra("groupId", "83").putExtra("masterId", "7")).setup().get();
        // the search header of the transfer screen opens it
        ActivityController<MasterMoveSeaResActivity> search = Robolectric.buildActivity(MasterMoveSeaResActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MasterMoveSeaResActivity.class)
                        .putExtra("groupId", "83").putExtra("selectUserId", "")).setup();
        ((EditText) search.get().findViewById(R.id.search_edt)).setText("bob");
        // Runs the work posted by the text change so the results list is filled before it is laid
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        // The first result is taken as the member matching "bob".
        ChatEnv.laidOut((RecyclerView) search.get().findViewById(R.id.rv_search_user)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The search screen is closed through pause, stop and destroy, leaving the transfer screen
        // to act on the choice.
        search.pause().stop().destroy();
        // Tapping finish raises the confirmation dialog checked below.
        move.findViewById(R.id.mastermove_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Bob's group nickname is empty, so his nickname is shown, not the remark "Bob" I gave him
        assertNotNull(ChatEnv.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定选择bob为群主， 你将自动放弃群主身份。"));
    }
}
