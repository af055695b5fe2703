/*
 * A Robolectric test of the list on the group-ownership transfer screen. It opens the screen for
 * group 85 with owner 7 and no server, fills the adapter directly with two members under the
 * letter "A", and checks that the second shows its name but not the shared letter.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerel.achat.R;
import com.obmerel.achat.adapter.MasterMoveAdapter;
import com.obmerel.achat.bean.SelectContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The owner picks the member who takes the group over, from the members cached for the group. */
@RunWith(RobolectricTestRunner.class)
public class MasterMoveActivityTest {

    @Before
    public void setUp() {
        ChatEnv.start();
    }

    @Test
    public void updateListViewShowsTheGivenMembersUnderTheirLetters() {
        MasterMoveActivity activity = Robolectric.buildActivity(MasterMoveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MasterMoveActivity.class)
                        .putExtra("groupId", "85").putExtra("masterId", "7")).setup().get();
        // Runs any work posted during setup before the adapter is replaced.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_mastermove);
        List<SelectContact> members = new ArrayList<>();
        for (String name : new String[]{"Amy", "Ann"}) {
            SelectContact member = new SelectContact();
            member.setName(name);
            member.setIndex("A");
            member.setAvatar("");
            members.add(member);
        }
        ((MasterMoveAdapter) list.getAdapter()).updateListView(members);
        // Amy takes position 1 and Ann position 2. Ann shares Amy's letter, so her letter label is
        // GONE.
        View ann = ChatEnv.laidOut(list).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.selectfri_name)).getText().toString());
        assertEquals(View.GONE, ann.findViewById(R.id.tv_index).getVisibility());
    }
}
