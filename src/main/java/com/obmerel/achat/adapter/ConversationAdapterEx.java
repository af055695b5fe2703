/*
 * Adjusts each bound message row in the IM kit's message list and keeps custom tip and notice
 * messages out of selection. bindView lets the parent fill the row first. It then hides the read
 * receipt when the stored is_pro preference is "0". Sender-name visibility is decided from the
 * conversation type, the message direction, the message object name and a per-group preference.
 * The group id and conversation type come from the constructor and can be replaced through the
 * setters. Rows bound after a change use the new values.
 */
package com.obmerel.achat.adapter;

import android.content.Context;
import android.view.View;

import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.ui.RongMessage.SendNotifyBeKickedMessageSend;
import com.obmerel.achat.ui.RongMessage.SendToMasterMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupCreateMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupNameEditMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupNoFriMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupSendInviteMessageSend;
import com.obmerel.achat.ui.RongMessage.TipInviteMessageSend;
import com.obmerel.achat.ui.RongMessage.TipMasterConfirmMessageSend;
import com.obmerel.achat.ui.RongMessage.TipMasterMoveMessageSend;
import com.obmerel.achat.ui.RongMessage.TipOneMessageSend;
import com.obmerel.achat.ui.RongMessage.TipRemoveMessageSend;
import com.obmerel.achat.ui.RongMessage.TipWelcomMessageSend;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class ConversationAdapterEx extends MessageListAdapter {

    private Context mContext;
    /**
     * Target id of the conversation, appended to the isshow_groupnick preference key so each group
     * has its own name-display setting; for example, id 42 reads key isshow_groupnick42.
     */
    private String groupId = "";
    /**
     * When this is null or any type other than GROUP, bindView hides every sender name.
     */
    private ConversationType conversationType;

    public ConversationAdapterEx(Context context, String fromId, ConversationType conversationType) {
        super(context);
        mContext = context;
        groupId = fromId;
        this.conversationType = conversationType;
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        // The parent binds first, so the visibility changes below override whatever it set; the
        // holder is the parent's ViewHolder stored as the view's tag.
        super.bindView(v, position, data);
        ViewHolder mHolder = (ViewHolder) v.getTag();
        // Only the exact value "0" hides the receipt, and "0" is also the default when nothing is
        // stored; any other value leaves the parent's choice in place.
        if (PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"is_pro","0").equals("0")){
            mHolder.readReceipt.setVisibility(View.GONE);
        }
        if (conversationType != null) {
            if (conversationType == ConversationType.GROUP) {
                // In groups, the user's own sent messages never show a sender name.
                if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                    mHolder.nameView.setVisibility(View.GONE);
                } else {
                    if (data != null && data.getObjectName() != null) {
                        // These two object names follow the group-nickname preference like
                        // ordinary messages, while any other name containing achat hides the name
                        // line. The order matters: testing contains first would also catch these
                        // two names.
                        if (data.getObjectName().equals("achat:groupinvite") || data.getObjectName().equals("achat:profile")) {
                            if (PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"isshow_groupnick"+groupId,"0").equals("1")){
                                mHolder.nameView.setVisibility(View.VISIBLE);
                            }else{
                                mHolder.nameView.setVisibility(View.GONE);
                            }
                        } else if (data.getObjectName().contains("achat")) {
                            mHolder.nameView.setVisibility(View.GONE);
                        } else {
                            // An ordinary message shows the sender name only when this group's
                            // preference is "1"; with the default "0" the name is hidden.
                            if (PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"isshow_groupnick"+groupId,"0").equals("1")){
                                mHolder.nameView.setVisibility(View.VISIBLE);
                            }else{
                                mHolder.nameView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                mHolder.nameView.setVisibility(View.GONE);
            }
        } else {
            mHolder.nameView.setVisibility(View.GONE);
        }
    }

    public void setTargetId(String targetId) {
        groupId = targetId;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    @Override
    protected boolean allowShowCheckButton(Message message) {
        MessageContent content = message.getContent();
        return (content instanceof TipWelcomMessageSend || content instanceof TipOneMessageSend
                || content instanceof SendNotifyBeKickedMessageSend || content instanceof SendToMasterMessageSend
                || content instanceof TipGroupCreateMessageSend || content instanceof TipGroupNameEditMessageSend
                || content instanceof TipInviteMessageSend || content instanceof TipGroupSendInviteMessageSend
                || content instanceof TipGroupNoFriMessageSend || content instanceof TipMasterConfirmMessageSend
                || content instanceof TipMasterMoveMessageSend || content instanceof TipRemoveMessageSend)
                ? false
                : super.allowShowCheckButton(message);
    }
}
