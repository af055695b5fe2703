/*
 * Adds a "个人名片" entry to the chat input panel. A tap opens SelectFriendsListActivity with
 * sendProfile "2", the conversation's target id and a type flag, then applies a slide-up
 * transition.
 */
package com.obmerel.achat.ui.RongPlugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.SelectFriendsListActivity;
import com.obmerel.achat.common.AppManager;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class ProfilePlugin implements IPluginModule {
    /**
     * Set in obtainDrawable and used to start the activity, so onClick assumes the panel requested
     * the icon first.
     */
    Context mcontext;
    String targetId;
    Conversation.ConversationType conversationType;
    @Override
    public Drawable obtainDrawable(Context context) {
        this.mcontext=context;
        return ContextCompat.getDrawable(context, R.drawable.ic_profile);
    }

    @Override
    public String obtainTitle(Context context) {
        return "个人名片";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {


        // The type extra is the string "0" for private chats and "1" for every other type, groups
        // included. The other extras are the same in both branches.
        if(rongExtension.getConversationType()== Conversation.ConversationType.PRIVATE) {
            mcontext.startActivity(new Intent(mcontext, SelectFriendsListActivity.class)

                    .putExtra("sendProfile", "2")
                    .putExtra("targetId",rongExtension.getTargetId())
                    .putExtra("type", "0"));
            // overridePendingTransition is an Activity method, so it runs on AppManager's current
            // activity rather than mcontext. It is called right after startActivity so that it
            // applies to this launch.
            AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
        }else {
            mcontext.startActivity(new Intent(mcontext, SelectFriendsListActivity.class)
                    .putExtra("sendProfile", "2")
                    .putExtra("targetId", rongExtension.getTargetId())
                    .putExtra("type", "1"));
            AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
        }
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
