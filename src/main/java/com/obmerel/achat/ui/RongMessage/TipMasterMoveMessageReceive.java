/*
 * Draws TipMasterMoveMessageSend messages as a centred tip line in the chat and builds their text
 * for the conversation list. bindView and getContentSummary make the same choice. Each compares
 * the message's master id with the "user_id" stored in preferences. If they match, the tip says
 * the current user is the new owner. Otherwise each copies the Realm FriendsCache table, prefers a
 * non-empty cached name for that id, and falls back to the name carried in the message. newView
 * has to run before bindView, because it creates the ViewHolder tag and stores the Context that
 * the clickable name span uses.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this provider for TipMasterMoveMessageSend and shows it centred, with no portrait,
 * progress, warning or read state, and no sender-name prefix in the summary.
 */
@ProviderTag(
        messageContent = TipMasterMoveMessageSend.class,
        showProgress = false,
        centerInHorizontal = true,
        showSummaryWithName = false,
        showPortrait = false,
        showWarning = false,
        showReadState = false
)
public  class TipMasterMoveMessageReceive extends IContainerItemProvider.MessageProvider<TipMasterMoveMessageSend> {
    /**
     * Cached in the view's tag by newView, so bindView reaches the TextView without looking it up
     * again.
     */
    class ViewHolder {
        TextView  invite_tip;
    }

    /**
     * Set in newView and later read inside the ClickableSpan callbacks to start the activity and
     * resolve the colour.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip, null);
        ViewHolder holder = new ViewHolder();
        holder.invite_tip = (TextView) view.findViewById(R.id.invite_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, TipMasterMoveMessageSend content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // With the empty default, a device that has no stored user_id only matches a message whose
        // master id is also empty.
        String masteridlocal= PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_id","");


        if(masteridlocal.equals(content.getMasterId())){
            holder.invite_tip.setText("你已成为新群主");
        }else{


        // Copies ids and names into two parallel lists so they stay usable after the Realm
        // instance is closed. Index i in userIds pairs with index i in userName, and the id is
        // turned into a string so it can be compared with the message's string id.
        Realm mRealm = Realm.getDefaultInstance();
        RealmResults<FriendsCache> results = mRealm.where(FriendsCache.class).findAll();
        List<String> userIds=new ArrayList<>();
        List<String> userName=new ArrayList<>();
        for (int i=0;i< results.size();i++){
            String userId=results.get(i).getUserId()+"";
            userIds.add(userId);
            String cacheName=results.get(i).getUserName();
            userName.add(cacheName);
        }

        mRealm.close();

        // Prefer the locally cached friend name over the name carried by the message
        String namestr;
        // indexOf returns the first match, so if the cache holds duplicate ids, the first entry's
        // name is used. An empty cached name falls back to the name in the message.
        if(userIds.contains(content.getMasterId())){
                if(!userName.get(userIds.indexOf(content.getMasterId())).equals("")){
                    namestr=userName.get(userIds.indexOf(content.getMasterId()));
                }else{
                    namestr=content.getMasterName();
                }
        }else{
            namestr=content.getMasterName();
        }

        // The name is wrapped in quotes, so it runs from index 1 to namestr.length()+1. For the
        // name "Ann", the text is "\"Ann\"" followed by the suffix, and the span covers indices 1
        // to 4, which is just the three letters without the quotes.
        SpannableString invite_tip = new SpannableString("\""+namestr+"\""+"已成为新群主");
        invite_tip.setSpan(new ClickableSpan() {

            public void onClick(View view) {
                // Opens the master's home page with type "6". The group id is the target id with
                // its first character removed, so a target id of "x123" gives "123".
                mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId",content.getMasterId()).putExtra("type","6").putExtra("groupId", message.getTargetId().substring(1,message.getTargetId().length())));
            }

            // Replaces the default link look of the ClickableSpan with the app's tip colour and
            // removes the underline.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
                ds.setUnderlineText(false);
            }
        },1,namestr.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.invite_tip.setText(invite_tip);
        // Without LinkMovementMethod, taps on the TextView would not reach the span's onClick.
        holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }


    }

    @Override
    public Spannable getContentSummary(TipMasterMoveMessageSend content) {
        // Makes the same own-id, cache and fallback decision as bindView, but returns plain text
        // with no clickable span.
        String masteridlocal= PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_id","");
        if(masteridlocal.equals(content.getMasterId())){
            return new SpannableString("你已成为新群主");
        }else {

            Realm mRealm = Realm.getDefaultInstance();
            RealmResults<FriendsCache> results = mRealm.where(FriendsCache.class).findAll();
            List<String> userIds=new ArrayList<>();
            List<String> userName=new ArrayList<>();
            for (int i=0;i< results.size();i++){
                String userId=results.get(i).getUserId()+"";
                userIds.add(userId);
                String cacheName=results.get(i).getUserName();
                userName.add(cacheName);
            }
            mRealm.close();
            if(userIds.contains(content.getMasterId())){
                    if(!userName.get(userIds.indexOf(content.getMasterId())).equals("")){
                        return new SpannableString("\""+userName.get(userIds.indexOf(content.getMasterId()))+"\""+"已成为新群主");
                    }else{

                        return new SpannableString("\""+content.getMasterName()+"\""+"已成为新群主");

                    }
            }else{
                return new SpannableString("\""+content.getMasterName()+"\""+"已成为新群主");
               }
            }
    }

    /**
     * A tap on the item itself does nothing; only the name span in bindView responds.
     */
    @Override
    public void onItemClick(View view, int i, TipMasterMoveMessageSend tipMasterMoveMessageSend, UIMessage uiMessage) {

    }
}
