/*
 * Shows a one-line tip when someone is made a group admin or loses admin rights, or is muted or
 * unmuted, for TipGroupManageSend content. bindView picks the sentence from the message's type
 * ("0" to "3"). It then checks whether the signed-in user, read as "user_id" from preferences, is
 * the one who acted or the one acted on. The conversation-list summary is always an empty string.
 * newView must run first, because it sets mContext, which bindView needs to read the preferences.
 */
package com.obmerel.achat.ui.RongMessage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers this provider for TipGroupManageSend content and draws it as a centered tip, with no
 * portrait, read state, progress or warning icon.
 */
@ProviderTag(messageContent = TipGroupManageSend.class, showPortrait = false, showReadState = false, showProgress = false, showWarning = false, showSummaryWithName = false, centerInHorizontal = true)
public class TipGroupManageReceive extends IContainerItemProvider.MessageProvider<TipGroupManageSend> {

    /**
     * Set in newView and used by bindView to read the signed-in user's id.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_messge_tiponeadd, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_tipone = (TextView) view.findViewById(R.id.tv_tipone);
        view.setTag(viewHolder);//对于多个view，可通过setTag（）使控件与一个对象相关联

        return view;
    }

    @Override
    public void bindView(View view, int position, TipGroupManageSend memberGroupTipMessage, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The sender is checked before the target, so if the user is both, the "你" (you) wording
        // is used. Type "0" makes someone an admin and type "1" removes admin rights; both say
        // "群主" (group owner) when someone else acted. A type outside "0" to "3" sets no text, so
        // the view keeps whatever text it already had.
        if (memberGroupTipMessage.getType().equals("0")) {
            if (memberGroupTipMessage.getFromUserId().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                viewHolder.tv_tipone.setText("你已将\"" + memberGroupTipMessage.getToUserName() + "\"设为群管理员");
            } else {
                if (memberGroupTipMessage.getToUserId().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                    viewHolder.tv_tipone.setText("群主已将你设为群管理员");
                } else {
                    viewHolder.tv_tipone.setText("群主已将\"" + memberGroupTipMessage.getToUserName() + "\"设为群管理员");
                }
            }
        } else if (memberGroupTipMessage.getType().equals("1")) {
            if (memberGroupTipMessage.getFromUserId().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                viewHolder.tv_tipone.setText("你取消了" + "\"" + memberGroupTipMessage.getToUserName() + "\"" + "的管理员权限");
            } else {
                if (memberGroupTipMessage.getToUserId().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                    viewHolder.tv_tipone.setText("群主取消了你的管理员权限");
                } else {
                    viewHolder.tv_tipone.setText("群主取消了\"" + memberGroupTipMessage.getToUserName() + "\"的管理员权限");
                }
            }
        } else if (memberGroupTipMessage.getType().equals("2")) {
            // Types "2" (mute) and "3" (unmute) say "群管理" (group admin) instead of "群主" (group
            // owner) when someone else acted.
            if (memberGroupTipMessage.getFromUserId().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                viewHolder.tv_tipone.setText("你已将" + "\"" + memberGroupTipMessage.getToUserName() + "\"" + "禁言");
            } else {
                if (memberGroupTipMessage.getToUserId().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                    viewHolder.tv_tipone.setText("群管理已将你禁言");
                } else {
                    viewHolder.tv_tipone.setText("群管理已将\"" + memberGroupTipMessage.getToUserName() + "\"禁言");
                }
            }
        } else if (memberGroupTipMessage.getType().equals("3")) {
            if (memberGroupTipMessage.getFromUserId().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                viewHolder.tv_tipone.setText("你已解除对" + "\"" + memberGroupTipMessage.getToUserName() + "\"" + "的禁言");
            } else {
                if (memberGroupTipMessage.getToUserId().equals(PreferencesUtils.getString(mContext, "user_id", ""))) {
                    viewHolder.tv_tipone.setText("群管理已解除对你的禁言");
                } else {
                    viewHolder.tv_tipone.setText("群管理已解除对" + "\"" + memberGroupTipMessage.getToUserName() + "\"" + "的禁言");
                }
            }
        }
    }

    /**
     * 显示再会话列表中
     */
    @Override
    public Spannable getContentSummary(TipGroupManageSend memberGroupTipMessage) {
        // Returns an empty string, so these tips leave the conversation-list summary blank.
        return new SpannableString("");
    }

    /**
     * Does nothing, since the tip has no tap action.
     */
    @Override
    public void onItemClick(View view, int i, TipGroupManageSend memberGroupTipMessage, UIMessage uiMessage) {
    }

    class ViewHolder {
        TextView tv_tipone;

    }

}
