/*
 * Renders TipFromNearyByMessageSend messages as a centered notice that a member joined a group.
 * bindView and getContentSummary both compare the member id with the stored "user_id" preference
 * and show a "you joined" line when they match. Otherwise they look the member up among the cached
 * FriendsCache records in Realm, so a known friend appears under the cached name rather than the
 * name carried in the message. The search type picks the wording: "6" means the member joined
 * through a recommended group, and any other value means through a nearby group. In the chat row,
 * the name is a tappable span that opens the member's home page.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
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

@ProviderTag(messageContent = TipFromNearyByMessageSend.class,showPortrait = false,showProgress = false,showReadState = false,centerInHorizontal = true,showSummaryWithName = false,showWarning = false)
public class TipFromNearyByMessageReceive extends IContainerItemProvider.MessageProvider<TipFromNearyByMessageSend> {
    /**
     * Set by newView and read by the click and draw callbacks when they run, so they use the
     * context from the latest newView call.
     */
    private Context mContext;

    class ViewHolder {
          TextView invite_tip;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent; the holder below keeps the tip TextView for bindView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip, null);
        mContext = context;

        ViewHolder holder = new ViewHolder();
        holder.invite_tip= (TextView) view.findViewById(R.id.invite_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, TipFromNearyByMessageSend content, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // Parallel lists: index i in each holds the id and the name of the same cached friend, so
        // indexOf on the ids gives the position of the matching name.
        List<String> invaiterId = new ArrayList<>();
        List<String> invaiterUsername = new ArrayList<>();

        // Ids and names are copied out of the Realm results before close, because results from a
        // closed Realm cannot be read.
        Realm localAchatdb = Realm.getDefaultInstance();
        RealmResults<FriendsCache> results =
                localAchatdb.where(FriendsCache.class)
                        .findAll();
        for(int i1 = 0; i1<results.size(); i1++){
            // Ids are turned into strings here so they compare equal to the message's string
            // member id.
            invaiterId.add(results.get(i1).getUserId()+"");
            invaiterUsername.add(results.get(i1).getUserName());
        }
        localAchatdb.close();

        // When the joining member is the current user, the tip is plain text with no link.
        if(content.getMemberId().equals(PreferencesUtils.getString(view.getContext(), "user_id",""))){
            viewHolder.invite_tip.setText("你已加入群聊");
        }else {
            String inviterName = content.getMemberName();
            // A cached friend's name wins over the name in the message, and if an id appears more
            // than once the first entry is used. For example, member "42" cached as "Amy" shows
            // "Amy" whatever memberName holds.
            if(invaiterId.contains(content.getMemberId())){
                inviterName = invaiterUsername.get(invaiterId.indexOf(content.getMemberId()));
            }

            // Type "6" reads "<name> joined this group through a recommended group". Type "7" and
            // every other value get the nearby-group wording below, so the last two branches show
            // the same text.
            if(content.getSearchType().equals("6")){
                SpannableString spannableString = new SpannableString(inviterName + "通过推荐群加入该群");
                // The clickable span covers only the name, characters 0 to inviterName.length(),
                // so tapping the rest of the sentence does nothing.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the member's home page with type "6" in every branch. groupId
                        // drops the first character of the target id, so target "g1001" becomes
                        // "1001".
                        mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                                .putExtra("userId",content.getMemberId())
                                .putExtra("type","6")
                                .putExtra("groupId",uiMessage.getTargetId().substring(1,uiMessage.getTargetId().length()))
                        );

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the name in the invite_tip_username color with no underline,
                        // replacing the default link styling.
                        ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));    //设置文字颜色
                        ds.setUnderlineText(false);
                    }
                }, 0, inviterName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Without LinkMovementMethod, the TextView does not pass taps to the
                // ClickableSpan.
                viewHolder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.invite_tip.setText(spannableString);
            }else if(content.getSearchType().equals("7")) {
                SpannableString spannableString = new SpannableString(inviterName + "通过附近的群加入该群");
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                                .putExtra("userId",content.getMemberId())
                                .putExtra("type","6")
                                .putExtra("groupId",uiMessage.getTargetId().substring(1,uiMessage.getTargetId().length()))
                        );

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));    //设置文字颜色
                        ds.setUnderlineText(false);
                    }
                }, 0, inviterName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.invite_tip.setText(spannableString);
            }else {
                SpannableString spannableString = new SpannableString(inviterName + "通过附近的群加入该群");
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        mContext.startActivity(new Intent(mContext, UserHomeActivity.class)
                                .putExtra("userId",content.getMemberId())
                                .putExtra("type","6")
                                .putExtra("groupId",uiMessage.getTargetId().substring(1,uiMessage.getTargetId().length()))
                        );

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));    //设置文字颜色
                        ds.setUnderlineText(false);
                    }
                }, 0, inviterName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.invite_tip.setText(spannableString);
            }
        }
    }

    @Override
    public Spannable getContentSummary(TipFromNearyByMessageSend content) {

            // The summary has no view to read the preference through, so it uses the activity that
            // AppManager reports as current. The resulting text matches bindView's wording but has
            // no link.
            if (content.getMemberId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
                String inviterName = "你";
                return new SpannableString(inviterName + "已加入群聊");
            }else{
                List<String> invaiterId = new ArrayList<>();
                List<String> invaiterUsername = new ArrayList<>();

                // The same friend lookup as in bindView, repeated for each summary request,
                // opening and closing the default Realm each time.
                Realm localAchatdb = Realm.getDefaultInstance();
                RealmResults<FriendsCache> results =
                        localAchatdb.where(FriendsCache.class)
                                .findAll();
                for (int i = 0; i < results.size(); i++) {
                    invaiterId.add(results.get(i).getUserId() + "");
                    invaiterUsername.add(results.get(i).getUserName());
                }
                localAchatdb.close();

                String inviterName = content.getMemberName();
                if (invaiterId.contains(content.getMemberId())) {
                    inviterName = invaiterUsername.get(invaiterId.indexOf(content.getMemberId()));
                }
                if (content.getSearchType().equals("6")) {
                    return new SpannableString(inviterName + "通过推荐群加入该群");
                } else if (content.getSearchType().equals("7")) {
                    return new SpannableString(inviterName + "通过附近的群加入该群");
                } else {
                    return new SpannableString(inviterName + "通过附近的群加入该群");
                }
            }
    }

    @Override
    public void onItemClick(View view, int i, TipFromNearyByMessageSend content, UIMessage uiMessage) {

    }
}
