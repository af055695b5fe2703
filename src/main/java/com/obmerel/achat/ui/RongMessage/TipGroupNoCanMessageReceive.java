/*
 * Renders a horizontally centered tip for TipGroupNoCanMessageSend content, stating that the
 * listed members declined the group chat invitation. Both bindView and getContentSummary copy the
 * whole FriendsCache table from the default Realm into parallel id and name lists. For each id in
 * the message's comma-separated id list, they use the cached name when it is non-empty and
 * otherwise fall back to the name at the same position in the message's "、"-separated name list.
 * bindView also turns each name into a clickable span that opens UserHomeActivity, while
 * getContentSummary returns the same text without spans. mContext is captured in newView and read
 * later by the spans.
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

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ProviderTag(messageContent = TipGroupNoCanMessageSend.class, centerInHorizontal = true, showProgress = false, showPortrait = false,showWarning = false,showReadState = false,showSummaryWithName = false)
public class TipGroupNoCanMessageReceive extends IContainerItemProvider.MessageProvider<TipGroupNoCanMessageSend> {

    /**
     * Assigned in newView, then used by the span click handlers and the color lookup, so bindView
     * relies on newView having run first.
     */
    private Context mContext;

    /**
     * Stored as the view's tag in newView, so bindView can reach the TextView without calling
     * findViewById again.
     */
    class ViewHolder {
        public TextView invite_tip;
    }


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
    public void bindView(View v, final int position, final TipGroupNoCanMessageSend content, final UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // 从缓存中取的用户列表
        List<String> id_list = new ArrayList<>();
        List<String> name_list = new ArrayList<>();
        // Index t refers to the same cache row in both lists. Appending "" turns the user id into
        // a string so it can be compared with the string ids from the message. The Realm is closed
        // right after copying because the lists hold only plain strings.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FriendsCache> info = realm.where(FriendsCache.class).findAll();
        for (int t = 0; t < info.size(); t++) {
            String userId = info.get(t).getUserId() + "";
            String userName = info.get(t).getUserName();
            id_list.add(userId);
            name_list.add(userName);
        }
        realm.close();

        String invite_tip = "";
        //用户名集合
        String[] keyWords = content.getInviteMemberNames().split("、");

        String nameStr = "";

        SpannableString spannableString = null;
        String[] invite_ids = content.getInviteMemberIds().split(",");

        List<String> userIds = Arrays.asList(invite_ids);

        //设置点击名字 事件
        final String[] namekeyWords = new String[invite_ids.length];
        StringBuilder idStr = new StringBuilder();
        for (int i = 0; i < invite_ids.length; i++) {
            // Example: ids "7,9", names "Ann、Bo", and a cache entry 9→"Bob". The displayed names
            // become "Ann" and "Bob", and the text is "Ann、Bob拒绝了群聊邀请". A cached entry with an
            // empty name falls back to the message's name instead.
            if (id_list.contains(invite_ids[i])) {
                String username = name_list.get(id_list.indexOf(invite_ids[i]));
                if(!username.equals("")) {
                    namekeyWords[i] = name_list.get(id_list.indexOf(invite_ids[i]));
                    idStr.append(name_list.get(id_list.indexOf(invite_ids[i])));
                    idStr.append("、");
                } else {
                    // indexOf returns the first occurrence, so a repeated id always takes the
                    // first paired name. nameAt returns "" when the name list is shorter than the
                    // id list.
                    namekeyWords[i] = nameAt(keyWords, userIds.indexOf(invite_ids[i]));
                    idStr.append(namekeyWords[i]);
                    idStr.append("、");
                }
            } else {
                namekeyWords[i] = nameAt(keyWords, userIds.indexOf(invite_ids[i]));
                idStr.append(namekeyWords[i]);
                idStr.append("、");
            }
        }

        // Removes the trailing "、" that the loop appends after the last name.
        if (idStr.toString().equals("")) {
            nameStr = "";
        } else {
            nameStr = idStr.toString().substring(0, idStr.toString().length() - 1);
        }

        invite_tip = nameStr + "拒绝了群聊邀请";

        spannableString = new SpannableString(invite_tip);
        int npos = 0;
        // npos starts at 0 and advances by the name length plus 1 for the "、" separator. For
        // "Ann、Bob", the spans cover 0–3 and 4–7. An empty name gives a zero-length span and still
        // consumes its separator.
        for (int i = 0; i < invite_ids.length; i++) {
            final String tempId = invite_ids[i];

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Taps are ignored when the target id is empty. Otherwise the groupId extra is
                    // the target id without its first character.
                    if( message.getTargetId().length() > 0) {
                        mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId", tempId).putExtra("type", "6").putExtra("groupId", message.getTargetId().substring(1, message.getTargetId().length())));
                    }

                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    // Draws each name in the invite_tip_username color without an underline,
                    // instead of the default link style.
                    paint.setColor(mContext.getResources().getColor(R.color.invite_tip_username));
                    paint.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan, npos, npos + namekeyWords[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            npos += namekeyWords[i].length() + 1;

        }

        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        holder.invite_tip.setMovementMethod(LinkMovementMethod.getInstance());
        holder.invite_tip.setText(spannableString);

    }

    /**
     * Builds the same name text as bindView using the same cache-first resolution, but returns it
     * without clickable spans.
     */
    @Override
    public Spannable getContentSummary(TipGroupNoCanMessageSend data) {

        // 从缓存中取的用户列表
        List<String> id_list = new ArrayList<>();
        List<String> name_list = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FriendsCache> info = realm.where(FriendsCache.class).findAll();
        for (int t = 0; t < info.size(); t++) {
            String userId = info.get(t).getUserId() + "";
            String userName = info.get(t).getUserName();
            id_list.add(userId);
            name_list.add(userName);
        }
        realm.close();

        String invite_tip = "";
        String[] keyWords = data.getInviteMemberNames().split("、");

        String nameStr = "";

        SpannableString spannableString = null;
        String[] invite_ids = data.getInviteMemberIds().split(",");

        List<String> userIds = Arrays.asList(invite_ids);

        StringBuilder idStr = new StringBuilder();
        for (int i = 0; i < invite_ids.length; i++) {
            if (id_list.contains(invite_ids[i])) {
                String username = name_list.get(id_list.indexOf(invite_ids[i]));
                if(!username.equals("")) {
                    idStr.append(name_list.get(id_list.indexOf(invite_ids[i])));
                    idStr.append("、");
                } else {
                    idStr.append(nameAt(keyWords, userIds.indexOf(invite_ids[i])));
                    idStr.append("、");
                }
            } else {
                idStr.append(nameAt(keyWords, userIds.indexOf(invite_ids[i])));
                idStr.append("、");
            }
        }

        if (idStr.toString().equals("")) {
            nameStr = "";
        } else {
            nameStr = idStr.toString().substring(0, idStr.toString().length() - 1);
        }

        invite_tip = nameStr + "拒绝了群聊邀请";

        spannableString = new SpannableString(invite_tip);

        return spannableString;

    }

    /**
     * Left empty; taps on names are handled by the spans set in bindView.
     */
    @Override
    public void onItemClick(View view, int i, TipGroupNoCanMessageSend tipGroupNoCanMessageSend, UIMessage uiMessage) {

    }

    /**
     * Bounds-checked lookup: an index of -1, as returned by a failed indexOf, or any index past
     * the end gives "".
     */
    private static String nameAt(String[] names, int index) {
        if (index < 0 || index >= names.length) {
            return "";
        }
        return names[index];
    }
}
