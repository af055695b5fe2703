/*
 * Checks in Robolectric that the full chat-record list, searched again on each text change, gives
 * one row per conversation. It also checks that a group's row is labelled with the group name from
 * the kit's cached group info.
 */
package com.obmerel.achat.activity.ChatActivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obmerel.achat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** 更多聊天记录: the chat-record search's full list, searched again as the user types. */
@RunWith(RobolectricTestRunner.class)
public class SearchChatRecordActivityTest {

    @Test
    public void aGroupsRecordsShowTheGroupsName() {
        ChatEnv.start();
        // the app hands the kit the group's name when it loads the group
        RongIM.getInstance().refreshGroupInfoCache(new Group("a91", "跑步群", null));
        // Two matching messages in the same group are seeded, and the count of 1 below checks that
        // they collapse into one row.
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP, "a91", Message.SentStatus.SENT, TextMessage.obtain("晨跑集合在东门"), null);
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP, "a91", Message.SentStatus.SENT, TextMessage.obtain("晨跑集合改到西门"), null);
        SearchChatRecordActivity activity = Robolectric.buildActivity(SearchChatRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchChatRecordActivity.class)).setup().get();

        ((EditText) activity.findViewById(R.id.ac_et_search)).setText("晨跑集合");
        // No looper drain follows setText, so the list is read on the assumption that the search
        // already ran during setText.
        ListView list = activity.findViewById(R.id.ac_lv_more_info_list_detail_info);
        // Measuring and laying out the list creates its child views, so getChildAt(0) can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getCount());
        assertEquals("跑步群", ((TextView) list.getChildAt(0).findViewById(R.id.item_tv_chat_name)).getText().toString());
    }
}
