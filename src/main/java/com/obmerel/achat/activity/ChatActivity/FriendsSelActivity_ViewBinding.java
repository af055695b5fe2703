/*
 * Binds ten views of FriendsSelActivity's layout into its fields and clears them on unbind, in the
 * ButterKnife Unbinder pattern. Construction with only the activity searches under its window's
 * decor view, while the two-argument form searches under the supplied root. Each lookup fails if
 * its id is missing, and unbind can succeed only once, after which target stays null.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;

import io.rong.imkit.R;

public class FriendsSelActivity_ViewBinding implements Unbinder {
    private FriendsSelActivity target;

    public FriendsSelActivity_ViewBinding(FriendsSelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FriendsSelActivity_ViewBinding(FriendsSelActivity target, View source) {
        this.target = target;

        target.rlChatTitlebar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
        // The unqualified R here is io.rong.imkit.R from the imports, so this id belongs to the
        // library; every other id is written with the app's full R path.
        target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
        target.srlFriendslist = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.srl_friendslist, "field 'srlFriendslist'", SwipeRefreshLayout.class);
        target.rvFriends = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
        target.friendsSlideBar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.friends_slide_bar, "field 'friendsSlideBar'", WaveSideBar.class);
        target.btnInvitegroup=Utils.findRequiredViewAsType(source,com.obmerel.achat.R.id.btn_invitegroup,"field 'btnInvitegroup'",TextView.class);
        target.hsvInvitegroup=Utils.findRequiredViewAsType(source,com.obmerel.achat.R.id.hsv_invitegroup,"field 'hsvInvitegroup'",HorizontalScrollView.class);
        target.llInvitegroup=Utils.findRequiredViewAsType(source,com.obmerel.achat.R.id.ll_invitegroup,"field 'llInvitegroup'",LinearLayout.class);
        // Uses findRequiredView rather than the typed form, so bottomBar is checked only for
        // presence and is held as a plain View.
        target.bottomBar=Utils.findRequiredView(source,com.obmerel.achat.R.id.bottom_bar,"field 'bottomBar'");
        target.bottomBarContainer=Utils.findRequiredViewAsType(source,com.obmerel.achat.R.id.bottom_bar_container,"field 'bottomBarContainer'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        FriendsSelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field assigned in the constructor, so any field added there needs a matching
        // line here or the activity keeps that view after unbinding.
        target.rlChatTitlebar = null;
        target.tv_bar_title = null;
        target.srlFriendslist = null;
        target.rvFriends = null;
        target.friendsSlideBar = null;
        target.btnInvitegroup=null;
        target.hsvInvitegroup=null;
        target.llInvitegroup=null;
        target.bottomBar=null;
        target.bottomBarContainer=null;

    }

}
