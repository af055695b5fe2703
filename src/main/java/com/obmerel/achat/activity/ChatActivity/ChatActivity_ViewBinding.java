/*
 * Binds the chat screen's views to fields of ChatActivity and releases them again. Construction
 * looks up each id under a root view and assigns the result to the matching activity field. The
 * one-argument form uses the window's decor view as that root. unbind later sets the same fields
 * to null. The binding keeps the activity in target between the two steps, and unbind can succeed
 * only once.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ChatActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards means the bindings have been
     * cleared.
     */
    private ChatActivity target;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // The decor view is searched, so this should run after the activity has set its content
        // view; otherwise the ids below cannot be found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any root view that contains the chat layout works here; every lookup below searches inside
     * it.
     */
    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent under the root or the view is not of
        // the given class, and the quoted field name appears in that error. A layout change that
        // drops or retypes one of these views therefore fails here rather than leaving a null
        // field.
        target.chatContainer = Utils.findRequiredViewAsType(view, R.id.chat_container, "field 'chatContainer'", LinearLayout.class);
        // tvBarBack is bound as a LinearLayout, so the element with this id must be a
        // LinearLayout; the class argument decides the expected type, not the field name.
        target.tvBarBack = Utils.findRequiredViewAsType(view, R.id.tv_bar_back, "field 'tvBarBack'", LinearLayout.class);
        target.tvBarMsgnum = Utils.findRequiredViewAsType(view, R.id.tv_bar_msgnum, "field 'tvBarMsgnum'", TextView.class);
        target.tvBarMsgnumadd = Utils.findRequiredViewAsType(view, R.id.tv_bar_msgnumadd, "field 'tvBarMsgnumadd'", TextView.class);
        target.tvBarMsgnumaddadd = Utils.findRequiredViewAsType(view, R.id.tv_bar_msgnumaddadd, "field 'tvBarMsgnumaddadd'", TextView.class);
        target.tvBarCancel = Utils.findRequiredViewAsType(view, R.id.tv_bar_cancel, "field 'tvBarCancel'", TextView.class);
        target.tvBarTitle = Utils.findRequiredViewAsType(view, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.tvBarTime = Utils.findRequiredViewAsType(view, R.id.tv_bar_time, "field 'tvBarTime'", TextView.class);
        target.tvBarTitleGroup = Utils.findRequiredViewAsType(view, R.id.tv_bar_titlegroup, "field 'tvBarTitleGroup'", TextView.class);
        target.tvBarTitleNum = Utils.findRequiredViewAsType(view, R.id.tv_bar_titlenum, "field 'tvBarTitleNum'", TextView.class);
        target.rlChatTitlebar = Utils.findRequiredViewAsType(view, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
        target.chatMore = Utils.findRequiredViewAsType(view, R.id.chat_more, "field 'chatMore'", RelativeLayout.class);
        target.moreImg = Utils.findRequiredViewAsType(view, R.id.more_img, "field 'moreImg'", ImageView.class);
        target.groupstatusTip = Utils.findRequiredViewAsType(view, R.id.groupstatus_tip, "field 'groupstatusTip'", TextView.class);
        target.groupstatusDetail = Utils.findRequiredViewAsType(view, R.id.groupstatus_detail, "field 'groupstatusDetail'", TextView.class);
        target.groupstatusDel = Utils.findRequiredViewAsType(view, R.id.groupstatus_del, "field 'groupstatusDel'", RelativeLayout.class);
        target.groupstatusContainer = Utils.findRequiredViewAsType(view, R.id.groupstatus_container, "field 'groupstatusContainer'", RelativeLayout.class);
        target.conversation = Utils.findRequiredViewAsType(view, R.id.conversation, "field 'conversation'", RelativeLayout.class);
        target.conversationContainer = Utils.findRequiredViewAsType(view, R.id.conversation_container, "field 'conversationContainer'", RelativeLayout.class);
        target.bottommenuContainer = Utils.findRequiredViewAsType(view, R.id.bottommenu_container, "field 'bottommenuContainer'", LinearLayout.class);
        target.bottommenuConsult = Utils.findRequiredViewAsType(view, R.id.bottommenu_consult, "field 'bottommenuConsult'", TextView.class);
        target.bottommenuPhone = Utils.findRequiredViewAsType(view, R.id.bottommenu_phone, "field 'bottommenuPhone'", TextView.class);
        target.bottommenuAdvice = Utils.findRequiredViewAsType(view, R.id.bottommenu_advice, "field 'bottommenuAdvice'", TextView.class);
        target.disablesendContainer = Utils.findRequiredViewAsType(view, R.id.disablesend_container, "field 'disablesendContainer'", LinearLayout.class);
        target.disablesendTip = Utils.findRequiredViewAsType(view, R.id.disablesend_tip, "field 'disablesendTip'", TextView.class);
        target.disablesendTime = Utils.findRequiredViewAsType(view, R.id.disablesend_time, "field 'disablesendTime'", TextView.class);
        // The multi-send views are required like all the others, so any layout used with
        // ChatActivity must contain them.
        target.mutisendTocontainer = Utils.findRequiredViewAsType(view, R.id.mutisend_tocontainer, "field 'mutisendTocontainer'", LinearLayout.class);
        target.mutisendFrinum = Utils.findRequiredViewAsType(view, R.id.mutisend_frinum, "field 'mutisendFrinum'", TextView.class);
        target.mutisendFriname = Utils.findRequiredViewAsType(view, R.id.mutisend_friname, "field 'mutisendFriname'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        // Example: the first call sets target to null below, so a second call reaches this check
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the guard above trips on any later call; the
        // local copy is what gets its fields nulled.
        this.target = null;

        // Nulling each field drops the activity's references to the bound views. A field added to
        // the constructor but not nulled here would keep its view referenced after unbind.
        target.chatContainer = null;
        target.tvBarBack = null;
        target.tvBarMsgnum = null;
        target.tvBarMsgnumadd = null;
        target.tvBarMsgnumaddadd = null;
        target.tvBarCancel = null;
        target.tvBarTitle = null;
        target.tvBarTime = null;
        target.tvBarTitleGroup = null;
        target.tvBarTitleNum = null;
        target.rlChatTitlebar = null;
        target.chatMore = null;
        target.moreImg = null;
        target.groupstatusTip = null;
        target.groupstatusDetail = null;
        target.groupstatusDel = null;
        target.groupstatusContainer = null;
        target.conversation = null;
        target.conversationContainer = null;
        target.bottommenuContainer = null;
        target.bottommenuConsult = null;
        target.bottommenuPhone = null;
        target.bottommenuAdvice = null;
        target.disablesendContainer = null;
        target.disablesendTip = null;
        target.disablesendTime = null;
        target.mutisendTocontainer = null;
        target.mutisendFrinum = null;
        target.mutisendFriname = null;
    }
}
