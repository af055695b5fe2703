/*
 * Extends the RongIM conversation list so it shows only conversations whose target id starts with
 * "p". It adds its own adapter, debounced row clicks, an edit mode and an invite footer.
 * onCreateView lets the parent build the list, then finds the footer, search and QR-login views
 * and starts screens from the current activity. onResolveAdapter creates one
 * ConversationListAdapterEx, kept in clae and shared by onCreateView, both click handlers and the
 * footer logic. In edit mode, clicks post an InsertFrListTargetId event instead of opening a chat.
 */
package com.obmerel.achat.fragment.rong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.SeachChatRecordMainActivity;
import com.obmerel.achat.activity.QrCodeLogin.QrCodeLoginResultActivity;
import com.obmerel.achat.adapter.ConversationListAdapterEx;
import com.obmerel.achat.bean.CustomConversationList;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.HideOrShowManageBtn;
import com.obmerel.achat.event.HideOrShowTopManage;
import com.obmerel.achat.event.InsertFrListTargetId;
import com.obmerel.achat.ui.PopUpWindow.InviteMoreShareDialog;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class SecretConversationListFragment extends ConversationListFragment {
    /**
     * Single adapter for this fragment, created lazily by onResolveAdapter or injected by setClae,
     * and reused when the view is rebuilt.
     */
    private ConversationListAdapterEx clae;
    private LinearLayout con_footer;
    private RelativeLayout con_footer_empty;
    private LinearLayout rc_status_bar;
    private LinearLayout rc_conversation_list_empty_layout;
    private ListView rc_list;
    private RelativeLayout rlSearchContainer;
    private LinearLayout frConversationQrlogin;
    private RelativeLayout rlSearchContainerAdd;
    private LinearLayout frConversationQrloginAdd;
    /**
     * Share link and title for the invite dialog. They start empty and change only when
     * showOrHideInviteMore receives both values non-empty.
     */
    private String inviteUrl = "";
    private String inviteTitle = "";
    private View con_invite_dividerone;
    private View con_invite_dividertwo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the list layout first, and every findViewById below depends on that
        // layout containing these ids.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rc_list = (ListView) view.findViewById(R.id.rc_list);
        rc_conversation_list_empty_layout = view.findViewById(R.id.rc_conversation_list_empty_layout);
        con_footer = (LinearLayout) view.findViewById(R.id.con_footer);
        con_footer_empty = (RelativeLayout) view.findViewById(R.id.con_footer_empty);
        rc_status_bar = (LinearLayout) view.findViewById(R.id.rc_status_bar);
        rlSearchContainerAdd = view.findViewById(R.id.rl_search_container);
        frConversationQrloginAdd = (LinearLayout) view.findViewById(R.id.fr_conversation_qrlogin);
        con_invite_dividerone = view.findViewById(R.id.con_invite_dividerone);
        con_invite_dividertwo = view.findViewById(R.id.con_invite_dividertwo);
        // Both click handlers start screens from whatever activity AppManager reports as current,
        // and do nothing if it is missing or already destroyed.
        rlSearchContainerAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppManager.AppManager.currentActivity() == null || AppManager.AppManager.currentActivity().isDestroyed()) {
                    return;
                }
                AppManager.AppManager.currentActivity().startActivity(new Intent(AppManager.AppManager.currentActivity(), SeachChatRecordMainActivity.class));
                // Passing 0,0 turns off the enter and exit animations for the search screen.
                AppManager.AppManager.currentActivity().overridePendingTransition(0,0);
            }
        });
        frConversationQrloginAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppManager.AppManager.currentActivity() == null || AppManager.AppManager.currentActivity().isDestroyed()) {
                    return;
                }
                // The extra loginState is set to 1 for QrCodeLoginResultActivity to read.
                AppManager.AppManager.currentActivity().startActivity(new Intent(AppManager.AppManager.currentActivity(), QrCodeLoginResultActivity.class).putExtra("loginState",1));
            }
        });
        // When the view is recreated, the adapter kept from before is reattached, so the list
        // keeps the same instance and its edit flag.
        if (clae != null) rc_list.setAdapter(clae);
        return view;
    }

    /**
     * Returning true hides a conversation. With no current activity nothing is hidden. Otherwise
     * ids equal to "a" plus the stored user_id are hidden, as is every id not starting with "p".
     * Example: with user_id "42", "a42" and "g7" are hidden and "p9" is kept.
     */
    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type,String targetId) {
        LogUtil.showLog("SecretConversationListFragment shouldFilterConversation targetId:" + targetId);
        if (AppManager.AppManager == null || AppManager.AppManager.currentActivity() == null) {
            return false;
        }
        if (targetId.equals("a" + PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "user_id", ""))) {
            return true;
        }
        if (!targetId.startsWith("p")) {
            return true;
        }
        return false;
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // Returning the existing adapter means the two events below are posted only when the
        // adapter is first created.
        if (clae != null) {
            return clae;
        }
        // Both events carry state 0 to their EventBus subscribers.
        HideOrShowTopManage topManage = new HideOrShowTopManage();
        topManage.setState(0);
        EventBus.getDefault().post(topManage);

        HideOrShowManageBtn manageBtn = new HideOrShowManageBtn();
        manageBtn.setState(0);
        EventBus.getDefault().post(manageBtn);

        clae = new ConversationListAdapterEx(context);
        return clae;
    }

    public LinearLayout getRc_conversation_list_empty_layout() {
        return rc_conversation_list_empty_layout;
    }

    public void setRc_conversation_list_empty_layout(LinearLayout rc_conversation_list_empty_layout) {
        this.rc_conversation_list_empty_layout = rc_conversation_list_empty_layout;
    }

    /**
     * Null until onCreateView has run.
     */
    public ListView getRc_list() {
        return rc_list;
    }

    public RelativeLayout getRlSearchContainer() {
        return rlSearchContainer;
    }

    public LinearLayout getFrConversationQrlogin() {
        return frConversationQrlogin;
    }

    public RelativeLayout getRlSearchContainerAdd() {
        return rlSearchContainerAdd;
    }

    public LinearLayout getFrConversationQrloginAdd() {
        return frConversationQrloginAdd;
    }

    public ConversationListAdapterEx getClae() {
        return this.clae;
    }

    /*重写ConversationListFragment ItemClick方法*/
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //记录本次点击时间
        Long lastTime = (Long) view.getTag(R.id.rc_debounceClick_last_timestamp);
        // Debounce: the last accepted click time is stored on the row view itself, and a second
        // tap within the double-tap timeout is dropped without updating that time. Example with a
        // 300 ms timeout: taps at 1000 and 1200 open once, and a tap at 1400 is accepted because
        // 400 ms have passed.
        long now = SystemClock.uptimeMillis();
        if (lastTime != null && now - lastTime < ViewConfiguration.getDoubleTapTimeout()) {
            return;
        }
        view.setTag(R.id.rc_debounceClick_last_timestamp, now);
        // The ListView position counts header rows, so they are subtracted. Taps on headers or
        // past the adapter's end fall outside 0..count-1 and are ignored. Example: with one
        // header, position 3 maps to item 2.
        int realPosition = position - rc_list.getHeaderViewsCount();
        if (realPosition < 0 || realPosition >= clae.getCount()) {
            return;
        }
        UIConversation uiConversation = clae.getItem(realPosition);
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rc_sel);
        // Edit mode is detected from the row's rc_sel overlay being visible. The conversation's
        // id, type and unread count are then posted as an InsertFrListTargetId event, and no chat
        // is opened.
        if (rl != null && rl.getVisibility() == View.VISIBLE) {/*当rl可见时为编辑状态*/
            CustomConversationList customConversationList = new CustomConversationList();
            customConversationList.setTargetId(uiConversation.getConversationTargetId());
            customConversationList.setConversationType(uiConversation.getConversationType());
            customConversationList.setUnreadCount(uiConversation.getUnReadMessageCount());
            InsertFrListTargetId targetIdFr = new InsertFrListTargetId();
            targetIdFr.setTargetId(customConversationList);
            EventBus.getDefault().post(targetIdFr);
            return;
        }
        Conversation.ConversationType conversationType = uiConversation.getConversationType();
        // Gathered conversation types open a sub-list of that type instead of a single chat.
        boolean isGathered = getGatherState(conversationType);
        if (isGathered) {
            RongIM.getInstance().startSubConversationList(view.getContext(), conversationType);
        } else {
            // A registered behavior listener can consume the click by returning true, which skips
            // the default open below.
            if (RongContext.getInstance().getConversationListBehaviorListener() != null
                    && RongContext.getInstance().getConversationListBehaviorListener().onConversationClick(view.getContext(), view, uiConversation)) {
                return;
            }
            // The unread count is reset on the list item before the chat opens, so the row shows
            // zero without waiting for a refresh.
            uiConversation.setUnReadMessageCount(0);
            RongIM.getInstance().startConversation(view.getContext(), conversationType, uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle());
        }
    }

    //头像点击事件，点击会话想进入到聊天页面
    @Override
    public void onPortraitItemClick(View v, UIConversation uiConversation) {
        // Unlike row clicks, portrait clicks read edit mode from the adapter's flag rather than
        // the row overlay, so clae must already exist here.
        if (clae.getIsEditMode() == 1) {
            CustomConversationList customConversationList = new CustomConversationList();
            customConversationList.setTargetId(uiConversation.getConversationTargetId());
            customConversationList.setConversationType(uiConversation.getConversationType());
            customConversationList.setUnreadCount(uiConversation.getUnReadMessageCount());
            InsertFrListTargetId targetIdFr = new InsertFrListTargetId();
            targetIdFr.setTargetId(customConversationList);
            EventBus.getDefault().post(targetIdFr);
            return;
        }
        Conversation.ConversationType conversationType = uiConversation.getConversationType();
        boolean isGathered = getGatherState(conversationType);
        if (isGathered) {
            RongIM.getInstance().startSubConversationList(v.getContext(), conversationType);
        } else {
            // This follows the same flow as onItemClick, but the listener gets a portrait-click
            // callback with the type and target id instead of the row view.
            if (RongContext.getInstance().getConversationListBehaviorListener() != null
                    && RongContext.getInstance().getConversationListBehaviorListener().onConversationPortraitClick(v.getContext(), conversationType, uiConversation.getConversationTargetId())) {
                return;
            }
            uiConversation.setUnReadMessageCount(0);
            RongIM.getInstance().startConversation(v.getContext(), conversationType, uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle());
        }
    }

    /**
     * A showOrHide of 1 shows both invite footers and both dividers, and any other value hides all
     * four. Views not yet found are null and skipped, so a call before onCreateView changes
     * nothing on screen.
     */
    public void showOrHideInviteMore(int showOrHide, String url, String title) {
        if (showOrHide == 1) {
            // A new url and title replace the stored pair only when both are non-empty. Otherwise
            // the previous pair stays.
            if (!url.equals("") && !title.equals("")) {
                inviteUrl = url;
                inviteTitle = title;
            }
            if (con_footer != null) {
                // The listener reads inviteUrl and inviteTitle at tap time, so a later call that
                // changes them also changes what this dialog shares.
                con_footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                .hasShadowBg(true)
                                .moveUpToKeyboard(false)
                                .dismissOnBackPressed(true)
                                .dismissOnTouchOutside(true)
                                .asCustom(new InviteMoreShareDialog(AppManager.AppManager.currentActivity(), inviteUrl, inviteTitle))
                                .show();
                    }
                });
                con_footer.setVisibility(View.VISIBLE);
                // The adapter is told to refresh so the list redraws after the footer change.
                if (clae != null) {
                    clae.notifyDataSetChanged();
                }
                LogUtil.showLog("显示底部邀请");
            }
            // con_footer_empty gets the same share dialog on tap, and both footers can be visible
            // together.
            if (con_footer_empty != null) {
                con_footer_empty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                .hasShadowBg(true)
                                .moveUpToKeyboard(false)
                                .dismissOnBackPressed(true)
                                .dismissOnTouchOutside(true)
                                .asCustom(new InviteMoreShareDialog(AppManager.AppManager.currentActivity(), inviteUrl, inviteTitle))
                                .show();
                    }
                });
                con_footer_empty.setVisibility(View.VISIBLE);
                if (clae != null) {
                    clae.notifyDataSetChanged();
                }
            }
            if (con_invite_dividerone != null) {
                con_invite_dividerone.setVisibility(View.VISIBLE);
            }
            if (con_invite_dividertwo != null) {
                con_invite_dividertwo.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding changes only visibility and keeps the stored url and title, so a later show
            // with empty values reuses them.
            if (con_footer != null) {
                con_footer.setVisibility(View.GONE);
            }
            if (con_footer_empty != null) {
                con_footer_empty.setVisibility(View.GONE);
            }
            if (con_invite_dividerone != null) {
                con_invite_dividerone.setVisibility(View.GONE);
            }
            if (con_invite_dividertwo != null) {
                con_invite_dividertwo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Setting an adapter before the view exists makes onResolveAdapter return it without posting
     * its two events, and onCreateView also attaches it to rc_list.
     */
    public void setClae(ConversationListAdapterEx clae) {
        this.clae = clae;
    }

    public LinearLayout getCon_footer() {
        return con_footer;
    }

    public LinearLayout getRc_status_bar() {
        return rc_status_bar;
    }

}
