/*
 * Renders the tip shown when members are removed from a group chat, both as a centered bubble and
 * as a one-line summary. The two methods follow the same steps: they copy every cached friend's id
 * and name out of Realm, split the message's comma-separated ids and "、"-separated names, and pick
 * a display name for each removed member. The cached name wins when it is non-empty, and the
 * positional name from the message is the fallback. The wording then depends on whether the
 * current user did the removing, was removed, or is a bystander.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ProviderTag(
        messageContent = TipRemoveMessageSend.class,//消息类型
        showReadState = false,//是否显示已读消息
        showProgress = false,//是否显示消息发送进度
        showWarning  = false,//是否显示发送状态
        showPortrait = false,//是否显示头像
        centerInHorizontal = true,//是否显示在中间
        showSummaryWithName = false//是否在消息中显示用户名
)
public class TipRemoveMessageReceive extends IContainerItemProvider.MessageProvider<TipRemoveMessageSend> {
    /**
     * Holds the single TextView so bindView can reuse the inflated view without calling
     * findViewById again.
     */
    class ViewHolder {
        TextView invite_tip;
    }

    /**
     * Set in newView and read later in bindView when looking up the stored "user_id" preference.
     */
    private Context mContext;

    /**
     * The ViewHolder is attached as the view's tag here, and bindView depends on it by casting
     * getTag() back.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_invitetip, null);
        ViewHolder holder = new ViewHolder();
        holder.invite_tip=view.findViewById(R.id.invite_tip);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, TipRemoveMessageSend content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        List<String> ids=new ArrayList<>();
        List<String> remarks=new ArrayList<>();

        // The id and name strings are copied into plain lists, which stay usable after the Realm
        // instance is closed. The two lists stay index-aligned, so ids.indexOf(x) gives the
        // matching position in remarks.
        Realm realm=Realm.getDefaultInstance();
        RealmResults<FriendsCache> results=realm.where(FriendsCache.class).findAll();
        for(int i=0;i<results.size();i++)
        {
            // Appending "" turns the cached id into a String, so it can be compared with the
            // strings split from getGroupMemberIds.
            ids.add(results.get(i).getUserId()+"");
            remarks.add(results.get(i).getUserName());
        }
        realm.close();

        String members_name=content.getGroupMemberNames();
        String names[]=members_name.split("、");

        String members_id=content.getGroupMemberIds();
        String member_ids[]=members_id.split(",");
        // list.indexOf finds a member's position, and nameAt uses it to read the name at the same
        // position in names. A duplicated id always resolves to its first position.
        List<String> list= Arrays.asList(member_ids);

        String str[]=new String[member_ids.length];

        StringBuilder nicknames=new StringBuilder();
        for(int i=0;i<member_ids.length;i++)
        {
            if(ids.contains(member_ids[i]))
            {
                // A cached friend with an empty name falls back to the name carried in the
                // message. For example, with ids "7,9", names "Ann、Bo" and friend 9 cached as
                // "Bobby", the result is "Ann、Bobby".
                if(!remarks.get(ids.indexOf(member_ids[i])).equals(""))
                {
                    str[i]=remarks.get(ids.indexOf(member_ids[i]));

                    nicknames.append(remarks.get(ids.indexOf(member_ids[i])));
                    nicknames.append("、");
                }
                else
                {
                    str[i]=nameAt(names,list.indexOf(member_ids[i]));

                    nicknames.append(nameAt(names,list.indexOf(member_ids[i])));
                    nicknames.append("、");
                }
            }
            else
            {
                str[i]=nameAt(names,list.indexOf(member_ids[i]));

                nicknames.append(nameAt(names,list.indexOf(member_ids[i])));
                nicknames.append("、");
            }
        }
        String member_nicknames="";
        // Every appended name is followed by "、", so cutting the last character removes the
        // trailing separator. For example, "Ann、Bobby、" becomes "Ann、Bobby". The guard skips the
        // cut when nothing was appended.
        if(!nicknames.toString().equals(""))
        {
            member_nicknames=nicknames.toString().substring(0,nicknames.toString().length()-1);
        }

        // When the id from getInvitorId equals the current user's stored id, the text reads from
        // the current user's point of view as the one who removed the members.
        if(content.getInvitorId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", "")))
        {
            holder.invite_tip.setText("你将\""+member_nicknames+"\"移出了群聊");
        }
        else
        {
            String name;
            // The actor's display name is chosen by the same rule as the members' names: a
            // non-empty cached name first, otherwise the name carried in the message.
            if(ids.contains(content.getInvitorId()))
            {
                if(!remarks.get(ids.indexOf(content.getInvitorId())).equals(""))
                {
                    name=remarks.get(ids.indexOf(content.getInvitorId()));
                }
                else
                {
                    name=content.getInvitorName();
                }
            }
            else
            {
                name=content.getInvitorName();
            }

            // When the current user's id is among the removed ids, the text addresses that user
            // directly and leaves out the other names.
            if(list.contains(PreferencesUtils.getString(mContext,"user_id","0")))
            {
                Log.e("33", "最终显示:"+name);
                holder.invite_tip.setText("你被\""+name+"\"移出了群聊");
            }
            else
            {
                holder.invite_tip.setText("\""+name+"\"将\""+member_nicknames+"\"移出了群聊");
            }
        }
    }

    /**
     * Builds the conversation-list summary with the same lookup and branching as bindView,
     * returning text instead of setting it on a view.
     */
    @Override
    public Spannable getContentSummary(TipRemoveMessageSend content) {
        List<String> ids=new ArrayList<>();
        List<String> remarks=new ArrayList<>();

        Realm realm=Realm.getDefaultInstance();

        RealmResults<FriendsCache> results=realm.where(FriendsCache.class).findAll();
        for(int i=0;i<results.size();i++)
        {
            ids.add(results.get(i).getUserId()+"");
            remarks.add(results.get(i).getUserName());
        }
        realm.close();

        String members_name=content.getGroupMemberNames();
        String names[]=members_name.split("、");

        String members_id=content.getGroupMemberIds();
        String member_ids[]=members_id.split(",");
        List<String> list= Arrays.asList(member_ids);

        StringBuilder nicknames=new StringBuilder();
        for(int i=0;i<member_ids.length;i++)
        {
            if(ids.contains(member_ids[i]))
            {
                if(!remarks.get(ids.indexOf(member_ids[i])).equals(""))
                {
                    nicknames.append(remarks.get(ids.indexOf(member_ids[i])));
                    nicknames.append("、");
                }
                else
                {
                    nicknames.append(nameAt(names,list.indexOf(member_ids[i])));
                    nicknames.append("、");
                }
            }
            else
            {
                nicknames.append(nameAt(names,list.indexOf(member_ids[i])));
                nicknames.append("、");
            }
        }
        String member_nicknames="";
        if(!nicknames.toString().equals(""))
        {
            member_nicknames=nicknames.toString().substring(0,nicknames.toString().length()-1);
        }

        if(content.getInvitorId().equals(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", "")))
        {
            return new SpannableString("你将\""+member_nicknames+"\"移出了群聊");
        }
        else
        {
            String name;
            if(ids.contains(content.getInvitorId()))
            {
                if(!remarks.get(ids.indexOf(content.getInvitorId())).equals(""))
                {
                    name=remarks.get(ids.indexOf(content.getInvitorId()));
                }
                else
                {
                    name=content.getInvitorName();
                }
            }
            else
            {
                name=content.getInvitorName();
            }

            // Unlike bindView, this reads the stored id through the current activity rather than
            // mContext, because the summary can be requested without any view having been created.
            if(list.contains(PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", "0")))
            {
                return  new SpannableString("你被\""+name+"\"移出了群聊");
            }
            else
            {
                return  new SpannableString("\""+name+"\"将\""+member_nicknames+"\"移出了群聊");
            }
        }
    }

    /**
     * Returns "" instead of throwing when the names list has fewer entries than the ids list, or
     * when the index is -1.
     */
    private static String nameAt(String[] names, int index) {
        return index >= 0 && index < names.length ? names[index] : "";
    }

    /**
     * Tapping the tip does nothing.
     */
    @Override
    public void onItemClick(View view, int i, TipRemoveMessageSend content, UIMessage uiMessage) {

    }
}
