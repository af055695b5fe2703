/*
 * Customizes the RongIM conversation list. It hides the conversation whose target is the logged-in
 * user, reuses a single adapter for the fragment's lifetime, and exposes the list and empty-state
 * views through getters.
 */
package com.obmerel.achat.fragment.rong;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obmerel.achat.R;
import com.obmerel.achat.adapter.ConversationListAdapterEx;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class MyConversationListFragment extends ConversationListFragment {
    private ConversationListAdapterEx clae;
    /**
     * mList and rc_list are both looked up by the same R.id.rc_list, so they refer to the same
     * ListView.
     */
    public ListView mList;
    private ListView rc_list;
    private LinearLayout rc_conversation_list_empty_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        mList = view.findViewById(R.id.rc_list);
        rc_conversation_list_empty_layout = view.findViewById(R.id.rc_conversation_list_empty_layout);
        rc_list = view.findViewById(R.id.rc_list);
        return view;
    }

    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType conversationType, String targetId) {
        if(AppManager.AppManager!=null && AppManager.AppManager.currentActivity()!=null){
            // Target ids take the form "a" plus the user id, so this hides the chat with oneself.
            // A missing user_id preference compares against "a" alone, and with no current
            // activity nothing is filtered.
            if(targetId.equals("a"+ PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))){//排除自聊
                return true;
            }
        }
        return false;
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        Log.e("33","onResolveAdapter");
        //自定义ConversationListAdapterEx类渲染对应的会话列表
        if(clae!=null){
            return clae;
        }
        clae= new ConversationListAdapterEx(context);
        return clae;
    }


    public LinearLayout getRc_conversation_list_empty_layout() {
        return rc_conversation_list_empty_layout;
    }

    public void setRc_conversation_list_empty_layout(LinearLayout rc_conversation_list_empty_layout) {
        this.rc_conversation_list_empty_layout = rc_conversation_list_empty_layout;
    }

    public ListView getRc_list() {
        return rc_list;
    }

    public void setRc_list(ListView rc_list) {
        this.rc_list = rc_list;
    }

    public ConversationListAdapterEx getClae() {
        return clae;
    }
}
