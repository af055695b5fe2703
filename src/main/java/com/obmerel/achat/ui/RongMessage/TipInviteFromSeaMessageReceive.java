/*
 * Renders the search-invite tip as a centred line in a conversation and supplies its summary text
 * for the conversation list. bindView and getContentSummary follow the same steps. They read the
 * logged-in user id from preferences and load every cached friend from the default Realm into two
 * parallel lists of ids and names. When the member is the current user they show a fixed own-join
 * text. Otherwise they swap the member name for the cached friend name on an id match and pick a
 * sentence by the message's search type. bindView also makes the name a coloured, non-underlined
 * link to the member's home screen, using the Context kept by newView.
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

@ProviderTag(messageContent = TipInviteFromSeaMessageSend.class,showPortrait = false, showProgress = false, showReadState = false, showSummaryWithName = false, showWarning = false,centerInHorizontal = true)
public class TipInviteFromSeaMessageReceive extends IContainerItemProvider.MessageProvider<TipInviteFromSeaMessageSend> {
	/**
	 * Set in newView and read later by the click and draw callbacks created in bindView, so those
	 * spans depend on newView having run first.
	 */
	private Context mContext;
	class ViewHolder {
		TextView invite_tip;
	}

/*
* 通过该方法来创建一个ViewHolder。用于缓存当前item中的，每个view子view的显示
*/
	@Override
	public View newView(Context context, ViewGroup viewGroup) {
		this.mContext = context;
		// The holder is stored in the view tag so bindView can reach the TextView without another
		// lookup.
		View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip, null);
		ViewHolder holder = new ViewHolder();
		holder.invite_tip = (TextView) view.findViewById(R.id.invite_tip);
		view.setTag(holder);

		return view;
	}
	
/*
* View的显示逻辑
*/
	@Override
	public void bindView(View view, int position, final TipInviteFromSeaMessageSend content, final UIMessage uiMessage) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// asList and aliasList are filled in step, so index i of one belongs to index i of the
		// other.
		List<String> asList = new ArrayList<>();
		List<String> aliasList = new ArrayList<>();
		Realm instance = Realm.getDefaultInstance();
		String userId = PreferencesUtils.getString(view.getContext(), "user_id", "");
		RealmResults<FriendsCache> friendsCaches = instance.where(FriendsCache.class)
			.findAll();
		for (int j = 0; j < friendsCaches.size(); j++) {
			// The id is turned into a String by concatenation so it can be compared with the
			// string member id carried by the message.
			asList.add("" + friendsCaches.get(j).getUserId());
			aliasList.add(friendsCaches.get(j).getUserName());
		}
		// Closing here is fine because only plain strings copied out of the results are used
		// afterwards.
		instance.close();
		if (content.getMemberId()
			.equals(userId)) {
			holder.invite_tip.setText("你已加入群聊");
		} else {
			String name = content.getMemberName();
			// indexOf returns the first matching id; for example ids ["5","9"] with names
			// ["A","B"] and member id "9" give index 1 and the name "B".
			if (asList.contains(content.getMemberId())) {
				name = aliasList.get(asList.indexOf(content.getMemberId()));
			}
			// Search types "6" and "7" each get their own sentence; every other value falls
			// through to the search sentence in the last branch.
			if (content.getSearchType()
				.equals("6")) {
				SpannableString ss = new SpannableString(name + "通过推荐群加入该群");
				ss.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						// The group id passed on drops the first character of the conversation
						// target id, so a target of "g123" yields "123"; the type extra is "6" in
						// all three branches whatever the search type.
						mContext.startActivity(new Intent(mContext,UserHomeActivity.class).putExtra("userId",content.getMemberId()).putExtra("type","6").putExtra("groupId",uiMessage.getTargetId().substring(1,uiMessage.getTargetId().length())));
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
						ds.setUnderlineText(false);
					}
				}, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
				holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
				holder.invite_tip.setText(ss);
			} else if (content.getSearchType()
					   .equals("7")) {
				SpannableString ss = new SpannableString(name + "通过附近的群加入该群");
				ss.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId",content.getMemberId()).putExtra("type","6").putExtra("groupId",uiMessage.getTargetId().substring(1,uiMessage.getTargetId().length())));
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
						ds.setUnderlineText(false);
					}
				}, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
				holder.invite_tip.setText(ss);
			} else{
				String typeText;
				// Only "3" gets the group-number wording; "4" and any other value, including an
				// empty search type, produce the same keyword wording.
				if (content.getSearchType()
					.equals("3")) {
					typeText = "群号";
				} else if (content.getSearchType()
						   .equals("4")) {
					typeText = "群关键词";
				} else {
					typeText = "群关键词";
				}
				SpannableString ss = new SpannableString(name + "通过搜索" + typeText + "加入该群");
				ss.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId",content.getMemberId()).putExtra("type","6").putExtra("groupId",uiMessage.getTargetId().substring(1,uiMessage.getTargetId().length())));
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
						ds.setUnderlineText(false);
					}
				}, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
				holder.invite_tip.setText(ss);
             }
	}
	}

/*
* 会话列表中显示的消息摘要
*/
	@Override
	public Spannable getContentSummary(TipInviteFromSeaMessageSend content) {
		// No View is passed in here, so preferences are read through the activity that AppManager
		// reports as current.
		String userId = PreferencesUtils
			.getString(AppManager.AppManager.currentActivity(), "user_id", "");
		if(content.getMemberId().equals(userId)){
			return new SpannableString("你已加入群聊");
		}else {
			List<String> asList = new ArrayList<>();
			List<String> aliasList = new ArrayList<>();
			Realm instance = Realm.getDefaultInstance();
			RealmResults<FriendsCache> friendsCaches = instance.where(FriendsCache.class)
				.findAll();
			for (int j = 0; j < friendsCaches.size(); j++) {
				asList.add("" + friendsCaches.get(j).getUserId());
				aliasList.add(friendsCaches.get(j).getUserName());
			}
			instance.close();
			String name = content.getMemberName();
			// Same friend-name lookup as in bindView, but the result is plain text with no
			// clickable span.
			if (asList.contains(content.getMemberId())) {
				name = aliasList.get(asList.indexOf(content.getMemberId()));
			}
			if (content.getSearchType()
				.equals("6")) {
				return new SpannableString(name + "通过推荐群加入该群");
			} else if (content.getSearchType()
					   .equals("7")) {
				return new SpannableString(name + "通过附近的群加入该群");
			} else {
				String typeText;
				if (content.getSearchType()
					.equals("3")) {
					typeText = "群号";
				} else if (content.getSearchType()
						   .equals("4")) {
					typeText = "群关键词";
				} else {
					typeText = "群关键词";
				}
				return new SpannableString(name + "通过搜索" + typeText + "加入该群");
			}
		}
    }

	/**
	 * Tapping the item itself does nothing; the only interaction is the name span set up in
	 * bindView.
	 */
	@Override
	public void onItemClick(View view, int i, TipInviteFromSeaMessageSend content, UIMessage uiMessage) {

	}
}
