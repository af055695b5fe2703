package com.obmerel.achat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obmerel.achat.R;
import com.obmerel.achat.event.ClearFindUnread;
import com.obmerel.achat.event.ClearFindUnreadAdd;
import com.obmerel.achat.event.ClearFriReqMsg;
import com.obmerel.achat.event.RefreshMsgUnead;
import com.obmerel.achat.event.RefreshUnreadNum;
import com.obmerel.achat.event.ShowRedHot;
import com.obmerel.achat.event.refreshMsgEvent;
import com.obmerel.achat.fragment.first.FirstTabFragment;
import com.obmerel.achat.fragment.four.FourTabFragment;
import com.obmerel.achat.fragment.second.SecondTabFragment;
import com.obmerel.achat.fragment.third.ThirdTabFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainActivity's root: the four tab fragments and the bottom bar that switches between them,
 * in the order of their names: chat (FirstTabFragment), posts (SecondTabFragment), mine
 * (ThirdTabFragment) and contacts (FourTabFragment). "isLogReg" (0 for a normal launch, 1 after sign-in) is handed on to the
 * chat tab; "fromPush" is the launch URI's fromPush query parameter, or null.
 */
public class MainFragment extends SupportFragment {

    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;

    @BindView(R.id.main_tab_chat)
    RelativeLayout mainTabChat;
    @BindView(R.id.main_tab_contacts)
    RelativeLayout mainTabContacts;
    @BindView(R.id.main_tab_find)
    RelativeLayout mainTabFind;
    @BindView(R.id.main_tab_mine)
    RelativeLayout mainTabMine;
    @BindView(R.id.main_tab_chat_icon)
    ImageView mainTabChatIcon;
    @BindView(R.id.main_tab_contacts_icon)
    ImageView mainTabContactsIcon;
    @BindView(R.id.main_tab_find_icon)
    ImageView mainTabFindIcon;
    @BindView(R.id.main_tab_mine_icon)
    ImageView mainTabMineIcon;
    @BindView(R.id.main_tab_chat_unread)
    TextView mainTabChatUnread;
    @BindView(R.id.main_tab_contacts_unread)
    TextView mainTabContactsUnread;
    @BindView(R.id.main_tab_find_dot)
    View mainTabFindDot;
    @BindView(R.id.main_tab_mine_dot)
    View mainTabMineDot;

    Unbinder unbinder;

    /**
     * Bar order: chat, posts, mine, contacts.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    private RelativeLayout[] mTabs;
    private ImageView[] mTabIcons;
    private int current = FIRST;

    public static MainFragment newInstance(int isLogReg, String fromPush) {
        Bundle args = new Bundle();
        args.putInt("isLogReg", isLogReg);
        args.putString("fromPush", fromPush);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // After a recreation the tab fragments are restored by Fragmentation, so they are looked
        // up instead of being loaded a second time.
        SupportFragment firstFragment = findChildFragment(FirstTabFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = FirstTabFragment.newInstance(getArguments().getInt("isLogReg", 0));
            mFragments[SECOND] = SecondTabFragment.newInstance();
            mFragments[THIRD] = ThirdTabFragment.newInstance();
            mFragments[FOURTH] = FourTabFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST], mFragments[SECOND], mFragments[THIRD], mFragments[FOURTH]);
        } else {
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(SecondTabFragment.class);
            mFragments[THIRD] = findChildFragment(ThirdTabFragment.class);
            mFragments[FOURTH] = findChildFragment(FourTabFragment.class);
        }

        mTabs = new RelativeLayout[]{mainTabChat, mainTabFind, mainTabMine, mainTabContacts};
        mTabIcons = new ImageView[]{mainTabChatIcon, mainTabFindIcon, mainTabMineIcon, mainTabContactsIcon};
        for (int i = 0; i < mTabs.length; i++) {
            final int position = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(position);
                }
            });
        }
        selectTabView(FIRST);
        refreshChatUnread();
        return view;
    }

    private void showTab(int position) {
        if (position == current) {
            return;
        }
        showHideFragment(mFragments[position], mFragments[current]);
        current = position;
        selectTabView(position);
    }

    private void selectTabView(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == position);
            mTabIcons[i].setSelected(i == position);
        }
    }

    /**
     * Shows the private and group unread total on the chat tab: hidden at 0, "99+" above 99.
     */
    private void refreshChatUnread() {
        RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (mainTabChatUnread == null) {
                    return;
                }
                if (count > 0) {
                    mainTabChatUnread.setText(count > 99 ? "99+" : "" + count);
                    mainTabChatUnread.setVisibility(View.VISIBLE);
                } else {
                    mainTabChatUnread.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshMsgUnead event) {
        refreshChatUnread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshMsgEvent event) {
        refreshChatUnread();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshUnreadNum event) {
        refreshChatUnread();
    }

    /**
     * The contacts tab's friend-request badge is cleared once the chat tab reports the shown count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ClearFriReqMsg event) {
        mainTabContactsUnread.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ClearFindUnread event) {
        mainTabFindDot.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShowRedHot event) {
        mainTabMineDot.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ClearFindUnreadAdd event) {
        mainTabMineDot.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }
}
