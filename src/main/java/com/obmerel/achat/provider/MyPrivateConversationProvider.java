/*
 * Extends the standard private conversation row in two ways. The rc_conversation_msg_block icon is
 * shown when Realm holds a NoDisturbSign record whose userId equals the target id without its
 * first character. The holder's read-status view is hidden unless the "is_pro" preference differs
 * from "0". Realm is opened per bind and closed once the icon's visibility is set.
 */
package com.obmerel.achat.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obmerel.achat.R;
import com.obmerel.achat.bean.NoDisturbSign;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

@ConversationProviderTag(
        conversationType = "private",
        portraitPosition = 1
)
public class MyPrivateConversationProvider extends PrivateConversationProvider {
    public MyPrivateConversationProvider() {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return super.newView(context, viewGroup);
    }

    @Override
    public void bindView(View view, int position, UIConversation uiConversation) {
        super.bindView(view, position, uiConversation);

        // Missing from the layout means the Realm lookup is skipped and only the read-status rule
        // below applies.
        ImageView imageBlock = (ImageView)view.findViewById(R.id.rc_conversation_msg_block);
        if(imageBlock != null){
            Realm realm = Realm.getDefaultInstance();
            if(realm != null){
                // For example "u42" becomes "42" and queries userId 42; unlike the group provider,
                // a remainder containing "a" hides the icon here.
                if(!uiConversation.getConversationTargetId().substring(1,uiConversation.getConversationTargetId().length()).contains("a")){
                    // A one-character target id leaves an empty remainder, which hides the icon.
                    if(!uiConversation.getConversationTargetId().substring(1,uiConversation.getConversationTargetId().length()).equals("")){
                        RealmResults<NoDisturbSign> results = realm.where(NoDisturbSign.class).equalTo("userId", Long.parseLong(uiConversation.getConversationTargetId().substring(1,uiConversation.getConversationTargetId().length()))).findAll();
                        if(results!=null){
                            // One or more matching records show the icon; zero hides it.
                            if(results.size()>0){
                                imageBlock.setVisibility(View.VISIBLE);
                            }
                            else{
                                imageBlock.setVisibility(View.GONE);
                            }
                        }else{
                            imageBlock.setVisibility(View.GONE);
                        }
                    }else{
                        imageBlock.setVisibility(View.GONE);
                    }
                }else{
                    imageBlock.setVisibility(View.GONE);
                }
            }else{
                imageBlock.setVisibility(View.GONE);
            }
            // Closed only after the visibility decision, on the normal path; it is not inside a
            // finally block.
            if(realm != null){
                realm.close();
            }
        }


        // Reads the holder kept as the row's tag, which gives access to the read-status view.
        final ViewHolder holder = (ViewHolder)view.getTag();
        // A missing preference defaults to "0", so read status is hidden too; this code never
        // makes it visible again.
        if(PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"is_pro","0").equals("0")){
            //隐藏已读未读
            holder.readStatus.setVisibility(View.GONE);
        }
    }
}
