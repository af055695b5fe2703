/*
 * Binds the chat-detail screen's views, including two Switch controls, to fields of
 * ChatDetailActivity. unbind clears those fields again. Lookup runs once in the constructor
 * against a root view, by default the window's decor view. The activity is held in target until
 * unbind, which can succeed only once.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ChatDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    private ChatDetailActivity target;

    @UiThread
    public ChatDetailActivity_ViewBinding(ChatDetailActivity target) {
        // Relies on the content view already being set, since the lookups search the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View view) {
        this.target = target;

        // Each lookup throws if its id is missing under the root or the view is of another class,
        // so the layout must contain all thirteen views with these types.
        target.userinfoContainer = Utils.findRequiredViewAsType(view, R.id.userinfo_container, "field 'userinfoContainer'", LinearLayout.class);
        target.targetinfoContainer = Utils.findRequiredViewAsType(view, R.id.targetinfo_container, "field 'targetinfoContainer'", LinearLayout.class);
        target.memberAvatar = Utils.findRequiredViewAsType(view, R.id.member_avatar, "field 'memberAvatar'", ImageView.class);
        target.memberNickname = Utils.findRequiredViewAsType(view, R.id.member_nickname, "field 'memberNickname'", TextView.class);
        target.addgroupContainer = Utils.findRequiredViewAsType(view, R.id.addgroup_container, "field 'addgroupContainer'", LinearLayout.class);
        // These two are bound as Switch, so the elements with these ids must be Switch widgets or
        // construction fails.
        target.chatdetailContop = Utils.findRequiredViewAsType(view, R.id.chatdetail_contop, "field 'chatdetailContop'", Switch.class);
        target.chatdetailNodistrub = Utils.findRequiredViewAsType(view, R.id.chatdetail_nodistrub, "field 'chatdetailNodistrub'", Switch.class);
        target.chatdetailSearchchat = Utils.findRequiredViewAsType(view, R.id.chatdetail_searchchat, "field 'chatdetailSearchchat'", RelativeLayout.class);
        target.chatdetailJubao = Utils.findRequiredViewAsType(view, R.id.chatdetail_jubao, "field 'chatdetailJubao'", RelativeLayout.class);
        target.chatdetailClearmsg = Utils.findRequiredViewAsType(view, R.id.chatdetail_clearmsg, "field 'chatdetailClearmsg'", RelativeLayout.class);
        target.rlNeterror = Utils.findRequiredViewAsType(view, R.id.rl_neterror, "field 'rlNeterror'", RelativeLayout.class);
        target.imgNeterror = Utils.findRequiredViewAsType(view, R.id.img_neterror, "field 'imgNeterror'", ImageView.class);
        target.chatdetailChatrec = Utils.findRequiredViewAsType(view, R.id.chatdetail_chatrec, "field 'chatdetailChatrec'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatDetailActivity target = this.target;
        // A second unbind throws, because the first one nulls target on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field releases the views from the activity; each field set in the
        // constructor has a matching line here.
        target.userinfoContainer = null;
        target.targetinfoContainer = null;
        target.memberAvatar = null;
        target.memberNickname = null;
        target.addgroupContainer = null;
        target.chatdetailContop = null;
        target.chatdetailNodistrub = null;
        target.chatdetailSearchchat = null;
        target.chatdetailJubao = null;
        target.chatdetailClearmsg = null;
        target.rlNeterror = null;
        target.imgNeterror = null;
        target.chatdetailChatrec = null;
    }
}
