/*
 * Extends the standard group conversation row. After the parent binds it, the
 * rc_conversation_msg_block icon is shown when Realm holds a NoDisturbSignGroup record whose
 * userId equals the target id without its first character. A Realm instance is opened for each
 * bind and closed in a finally block.
 */
package com.obmerel.achat.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obmerel.achat.R;
import com.obmerel.achat.bean.NoDisturbSignGroup;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.GroupConversationProvider;

@ConversationProviderTag(
        conversationType = "group",
        portraitPosition = 1
)
public class MyGroupConversationProvider extends GroupConversationProvider {
    public MyGroupConversationProvider() {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return super.newView(context, viewGroup);
    }

    @Override
    public void bindView(View view, int position, UIConversation uiConversation) {
        super.bindView(view, position, uiConversation);
        // The layout may lack this icon; in that case nothing beyond the parent's binding happens.
        ImageView imageBlock = (ImageView)view.findViewById(R.id.rc_conversation_msg_block);
        if(imageBlock != null){
            // Opened on every bind; the finally below closes it even if the query throws.
            Realm realm = Realm.getDefaultInstance();
            if(realm != null){
                try {
                // Takes the target id from its second character on, for example "g123" becomes
                // "123"; if that remainder contains "a", the icon's visibility is left as it was.
                if(!uiConversation.getConversationTargetId().substring(1,uiConversation.getConversationTargetId().length()).contains("a")) {
                    // A one-character id leaves an empty remainder, and the icon is hidden.
                    if(!uiConversation.getConversationTargetId().substring(1,uiConversation.getConversationTargetId().length()).equals("")){
                        // The remainder is parsed as a long, so "123" queries userId 123; text
                        // that is not a number makes Long.parseLong throw NumberFormatException,
                        // and the finally still closes Realm.
                        RealmResults<NoDisturbSignGroup> results = realm.where(NoDisturbSignGroup.class).equalTo("userId", Long.parseLong(uiConversation.getConversationTargetId().substring(1,uiConversation.getConversationTargetId().length()))).findAll();
                        if(results!=null){
                            // Any matching record, even just one, shows the icon.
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
                }
                } finally {
                    realm.close();
                }
            }else{
                imageBlock.setVisibility(View.GONE);
            }
        }
    }
}
