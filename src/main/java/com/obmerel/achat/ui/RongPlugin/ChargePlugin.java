/*
 * Adds a transfer entry to the Rong chat extension panel, which opens SendChargeActivity for the
 * other party of a private conversation. The context is captured in obtainDrawable, so that call
 * must come before onClick; group and other conversation types do nothing.
 */
package com.obmerel.achat.ui.RongPlugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ChatActivity;
import com.obmerel.achat.activity.MoneyChargeActivity.SendChargeActivity;
import com.obmerel.achat.common.AppManager;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class ChargePlugin  implements IPluginModule {
     /**
      * Set only in obtainDrawable and used by onClick to start the activity.
      */
     Context mcontext;


    @Override
    public Drawable obtainDrawable(final Context context) {
        this.mcontext=context;
        return ContextCompat.getDrawable(context, R.drawable.ico_transfer_rongbtn);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // Only private chats are handled; a click in any other conversation type is ignored.
        if(rongExtension.getConversationType() == Conversation.ConversationType.PRIVATE){
            // Name and avatar come from the foreground activity when it is a ChatActivity. Every
            // fallback path sends the target id with an empty targetName and no targetAvatar extra
            // at all.
            if(AppManager.AppManager.currentActivity()!=null){
                if(AppManager.AppManager.currentActivity() instanceof ChatActivity){
                    ChatActivity chatActivity=(ChatActivity) AppManager.AppManager.currentActivity();
                    if(chatActivity!=null){
                        // targetId is the raw Rong target id, without the 'a' stripping that the
                        // card and red packet plugins apply.
                        mcontext.startActivity(new Intent(mcontext, SendChargeActivity.class).putExtra("targetId", rongExtension.getTargetId())
                                .putExtra("targetName", chatActivity.getTargetName())
                                .putExtra("targetAvatar", chatActivity.getTargetAvatar()));
                    }else{
                        mcontext.startActivity(new Intent(mcontext, SendChargeActivity.class).putExtra("targetId", rongExtension.getTargetId())
                                .putExtra("targetName", ""));
                    }
                }else{
                    mcontext.startActivity(new Intent(mcontext, SendChargeActivity.class).putExtra("targetId", rongExtension.getTargetId())
                            .putExtra("targetName", ""));
                }
            }else{
                mcontext.startActivity(new Intent(mcontext, SendChargeActivity.class).putExtra("targetId", rongExtension.getTargetId())
                        .putExtra("targetName", ""));
            }

        }


    }

    @Override
    public String obtainTitle(Context context) {
        // Label shown under the icon in the extension panel.
        return "转账";
    }

    /**
     * Results are not handled; the activity is started without a request code.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
