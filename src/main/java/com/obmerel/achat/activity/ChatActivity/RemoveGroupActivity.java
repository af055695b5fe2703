/*
 * Lets the user pick members of a group from a locally cached member list, asks the server to
 * remove them, and then notifies the rest of the app and the removed members. getGroupMember reads
 * the Realm cache for the intent's groupId, builds SelectContact rows without the current user,
 * sorts them and hands them to the adapter. Row taps, chip taps and RefreshInviteFri events from
 * the search screen all keep three things in step: each row's isSel flag, the parallel
 * selectUserIds/selectUserNames lists, and the avatar chips in llInvitegroup. Confirming the
 * dialog calls postRemoveGroupMember. On success it posts EventBus events, sends each removed
 * member a private notice, inserts a local group tip and finishes.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.InviteGroupAdapter;
import com.obmerel.achat.bean.FinishGroupDetail;
import com.obmerel.achat.bean.GroupMemberCache;
import com.obmerel.achat.bean.RemoveGroupCallBack;
import com.obmerel.achat.bean.SelectContact;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.RefreshInviteFri;
import com.obmerel.achat.event.RemoveGroupMemberSuccess;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.ui.RongMessage.SendNotifyBeKickedMessageSend;
import com.obmerel.achat.ui.RongMessage.TipRemoveMessageSend;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.WordsTransUtils.PinyinComparatorSel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"CheckResult"})
public class RemoveGroupActivity extends BaseLogRegActivity {

   // Label of the delete button. While anything is selected it shows the selection count in
   // brackets in the accent colour; otherwise it shows the plain label in grey.
   @BindView(R.id.removegroup_tit)
    TextView removegroupTit;
    // Tapping it opens the confirm dialog, but only while at least one member is selected.
    @BindView(R.id.removegroup_btn)
    RelativeLayout removegroupBtn;
    // Scroll container around the chip row. It is scrolled fully right after each chip is added so
    // that the newest chip is visible.
    @BindView(R.id.hsv_invitegroup)
    HorizontalScrollView hsvInvitegroup;
    // Holds one avatar chip per selected member, appended in the same order as selectUserIds.
    // Because of this, selectUserIds.indexOf(id) gives the child index that removeViewAt must
    // drop.
    @BindView(R.id.ll_invitegroup)
    LinearLayout llInvitegroup;
    // Member list. Its first adapter position is the header row that holds the search box, so data
    // index i sits at adapter position i plus the header count.
    @BindView(R.id.rv_invitegroup)
    RecyclerView rvInvitegroup;
    // Alphabet sidebar. Picking a letter scrolls the list to the first contact whose index equals
    // that letter.
    @BindView(R.id.invitegroup_slidebar)
    WaveSideBar invitegroupSlidebar;

    // Search box inside the list header. Tapping it opens the search screen instead of filtering
    // in place.
    private RelativeLayout rlSearchContainer;
    // Contacts shown in the list. It starts empty and is replaced by the sorted cache list in
    // updateFriendsList.
    private List<SelectContact> contacts = new ArrayList<>();
    // Selected member ids in selection order. Position i pairs with selectUserNames position i and
    // with chip i in llInvitegroup, so every add or remove must touch all three together.
    private List<String> selectUserIds = new ArrayList<>();
    // Nicknames of the selected members, parallel to selectUserIds. Removal is by value, so
    // remove(Object) drops the first equal name.
    private List<String> selectUserNames = new ArrayList<>();
    // Sorts the contacts by their letter index before they are shown.
    private PinyinComparatorSel mPinyinComparator;
    private InviteGroupAdapter inviteAdapter;
    // Spinner shown while the removal request is in flight; it is dismissed in onNext or onError.
    private BasePopupView loadingPopup;
    // Blocking progress popup shown from initView until getGroupMember has read the cache.
    private BasePopupView loadProPopup;
    // Collects the contacts built from the cache. updateFriendsList then sorts this same list
    // object in place and keeps it as contacts.
    private List<SelectContact> tempList;
    // Realm instance that is opened in initView and closed in onDestroy, so queries are valid only
    // in between.
    private Realm mRealm;

    @BindView(R.id.bottom_bar)
    View bottomBar;
    @BindView(R.id.bottom_bar_container)
    LinearLayout bottomBarContainer;

    // Set to true when a notice goes to a member who had no private conversation. It is set back
    // to false in that send's success callback after the conversation removal is requested.
    private boolean isClear = false;
    // Prefixed id of a member found without a private conversation. It is overwritten for each
    // such member, so after a loop it holds only the last one.
    private String clearTargetId = "";

    // Hands the layout resource to the base activity through its res field.
    @Override
    public void setRes() {
        this.res = R.layout.activity_removegroup;
    }

    // Wires the views, the popups, the list with its header, the selection handlers and the delete
    // button. It must finish before getGroupMember runs, which uses mRealm, tempList, loadProPopup
    // and inviteAdapter.
    @Override
    public void initView() {
        // Binding must happen before any @BindView field is touched below.
        ButterKnife.bind(this);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        // Registration is needed for the RefreshInviteFri handler.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // Built here but not shown; postRemoveGroupMember shows it when the request starts.
        loadingPopup = new XPopup.Builder(this)
                .asLoading("正在加载中");

        // Shown at once and not dismissable by an outside tap, so the list cannot be used before
        // getGroupMember has filled it.
        loadProPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
               .asCustom(new LoadProPopup(this)).show();

        // tv_bar_title is a title view supplied by the base activity.
        tv_bar_title.setText("删除群成员");
        tempList = new ArrayList<>();

        mPinyinComparator = PinyinComparatorSel.getInstance();
        mRealm = Realm.getDefaultInstance();


        // The header is inflated without a parent and then attached through addHeaderView, which
        // makes it the adapter's first row.
        View headview = View.inflate(this, R.layout.item_invitegroup_header, null);
        rlSearchContainer = headview.findViewById(R.id.rl_search_container);
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the group id and the current selection to the search screen. The cast
                // holds because selectUserIds is created as an ArrayList and never reassigned.
                // Picks made there come back as RefreshInviteFri events.
                startActivity(new Intent(RemoveGroupActivity.this,RemoveGroupSeaResActivity.class).putExtra("groupId",getIntent().getStringExtra("groupId"))
                .putStringArrayListExtra("selectUserIds",(ArrayList<String>) selectUserIds));
                // Zero animations make the search screen appear without a transition.
                overridePendingTransition(0,0);
            }
        });

        rvInvitegroup.setLayoutManager(new LinearLayoutManager(this));
        rvInvitegroup.setHasFixedSize(true);
        // The adapter starts with the empty contacts list; rows arrive later through
        // updateFriendsList.
        inviteAdapter = new InviteGroupAdapter(R.layout.item_selectfriendlist, contacts);
        inviteAdapter.addHeaderView(headview);
        // Keeps the search header visible even when the list shows its empty view.
        inviteAdapter.setHeaderAndEmpty(true);

        rvInvitegroup.setAdapter(inviteAdapter);

        inviteAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        inviteAdapter.disableLoadMoreIfNotFullPage(rvInvitegroup);

        // Toggles a member. isSel 0 means unselected and 1 means selected. Selecting appends the
        // id, the name and a chip at the end; deselecting removes the chip found at the id's list
        // index.
        inviteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectContact item = (SelectContact) adapter.getItem(position);
               // A null item is ignored, so nothing changes.
               if (item != null){
                   if (item.getIsSel() == 0) {
                       item.setIsSel(1);
                       // Redraws the rows so the tapped row's check state follows isSel.
                       inviteAdapter.notifyDataSetChanged();

                       // Id and name are appended together so their positions stay paired with
                       // each other and with the chip added below.
                       selectUserIds.add(item.getUserId());
                       selectUserNames.add(item.getNickname());

                       // Inflated without a parent; addView below gives it default layout params.
                       View item_sel_useravatar = LayoutInflater.from(RemoveGroupActivity.this).inflate(R.layout.item_sel_useravatar, null);
                       SimpleDraweeView sel_useravatar = item_sel_useravatar.findViewById(R.id.sel_useravatar);
                       // Uri.parse needs a non-null avatar string from the cached member data.
                       sel_useravatar.setImageURI(Uri.parse(item.getAvatar()));

                       // Tapping a chip deselects the same captured item, exactly as tapping its
                       // selected row would.
                       sel_useravatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                int ii = 0;
                                item.setIsSel(0);
                                inviteAdapter.notifyDataSetChanged();
                                // The index must be read before the id leaves the list, because it
                                // is the chip's child position. Example: with selected [5, 9, 12],
                                // tapping the chip for 9 gives 1, removeViewAt(1) drops that chip,
                                // and the list becomes [5, 12] with the chips still aligned.
                                ii = selectUserIds.indexOf(item.getUserId());

                                llInvitegroup.removeViewAt(ii);
                                selectUserIds.remove(item.getUserId());
                                // The name is removed by value, after the id.
                                selectUserNames.remove(item.getNickname());

                                // Recomputes the delete label from the new count, which can drop
                                // to zero here.
                                if (selectUserIds.size() > 0) {
                                    removegroupTit.setTextColor(Color.parseColor("#FE474C"));
                                    removegroupTit.setText("删除("+selectUserIds.size()+")");
                                }else {
                                    removegroupTit.setTextColor(getResources().getColor(android.R.color.darker_gray));
                                    removegroupTit.setText("删除") ;
                                }

                                // The bottom bar holding the chips is hidden once no member is
                                // selected.
                                if (selectUserIds.size() == 0) {
                                    bottomBar.setVisibility(View.GONE);
                                    bottomBarContainer.setVisibility(View.GONE);
                                }else {
                                    bottomBar.setVisibility(View.VISIBLE);
                                    bottomBarContainer.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                       // The chip goes last, matching the id that was appended last to
                       // selectUserIds.
                       llInvitegroup.addView(item_sel_useravatar);
                       hsvInvitegroup.post(new Runnable() {
                           @Override
                           public void run() {
                               hsvInvitegroup.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                           }
                       });

                       // An id was just added, so the count is at least 1 here and only the first
                       // branch runs. Example: a second pick sets the label to the bracketed count
                       // 2 in the accent colour.
                       if (selectUserIds.size() > 0) {
                           removegroupTit.setTextColor(Color.parseColor("#FE474C"));
                           removegroupTit.setText("删除("+selectUserIds.size()+")");
                       }else {
                           removegroupTit.setTextColor(getResources().getColor(android.R.color.darker_gray));
                           removegroupTit.setText("删除") ;
                       }

                       // For the same reason the bottom bar always becomes visible on this path.
                       if (selectUserIds.size() == 0) {
                           bottomBar.setVisibility(View.GONE);
                           bottomBarContainer.setVisibility(View.GONE);
                       }else {
                           bottomBar.setVisibility(View.VISIBLE);
                           bottomBarContainer.setVisibility(View.VISIBLE);
                       }

                   }else {

                       // Deselect path: clear the flag and redraw before touching the chip and the
                       // lists.
                       item.setIsSel(0);
                       inviteAdapter.notifyDataSetChanged();

                       int ii = 0;
                       // As with a chip tap, the chip position is read from selectUserIds before
                       // the id is removed.
                       ii = selectUserIds.indexOf(item.getUserId());

                       llInvitegroup.removeViewAt(ii);
                       selectUserIds.remove(item.getUserId());
                       // The name goes by value, keeping both lists the same length.
                       selectUserNames.remove(item.getNickname());

                       // Label and bottom bar are refreshed from the reduced count.
                       if (selectUserIds.size() > 0) {
                           removegroupTit.setTextColor(Color.parseColor("#FE474C"));
                           removegroupTit.setText("删除("+selectUserIds.size()+")");
                       }else {
                           removegroupTit.setTextColor(getResources().getColor(android.R.color.darker_gray));
                           removegroupTit.setText("删除") ;
                       }

                       if (selectUserIds.size() == 0) {
                           bottomBar.setVisibility(View.GONE);
                           bottomBarContainer.setVisibility(View.GONE);
                       }else {
                           bottomBar.setVisibility(View.VISIBLE);
                           bottomBarContainer.setVisibility(View.VISIBLE);
                       }
                   }
               }


            }
        });

        // Linear scan for the first contact whose letter index equals the picked letter; if none
        // matches, the list does not move.
        invitegroupSlidebar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager) rvInvitegroup.getLayoutManager()).scrollToPositionWithOffset(i + inviteAdapter.getHeaderLayoutCount(), 0);
                        return;
                    }
                }
            }
        });
        // Asks for confirmation and then sends the removal request.
        removegroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected the tap is ignored.
                if (selectUserIds.size() > 0) {
                    // Skips the dialog if the activity is already destroyed, since a popup cannot
                    // attach to a dead window.
                    if (!isDestroyed()){
                        new XPopup.Builder(RemoveGroupActivity.this)
                                .setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onDismiss() {

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }

                                    @Override
                                    public void onCreated() {

                                    }
                                })
                                .asConfirm("提示", "确定将所选的群成员移除群聊？",
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            // Runs when the user accepts the dialog and starts the
                                            // request through postRemoveGroupMember.
                                            @Override
                                            public void onConfirm() {
                                                // Each id is followed by a comma, so this string is
                                                // non-empty exactly when ids are selected.
                                                StringBuilder stringBuilder = new StringBuilder();
                                                for (int i = 0; i < selectUserIds.size(); i++) {
                                                    stringBuilder.append(selectUserIds.get(i));
                                                    stringBuilder.append(",");
                                                }
                                                // Names are joined with the enumeration comma "、" in
                                                // the same way.
                                                StringBuilder stringBuilderN = new StringBuilder();
                                                for (int i = 0; i < selectUserNames.size(); i++) {
                                                    stringBuilderN.append(selectUserNames.get(i));
                                                    stringBuilderN.append("、");
                                                }

                                                // Because the button already required a selection,
                                                // both strings are non-empty here and the request is
                                                // sent.
                                                if (!stringBuilder.toString().equals("") && !stringBuilderN.toString().equals("")) {

                                                    postRemoveGroupMember();

                                                }

                                            }
                                        }, null, false)
                                .show();
                    }

                }
            }
        });


    }

    // Receives picks from the search screen on the main thread. Type 1 selects the member and any
    // other type deselects it. The row is located by user id in the adapter data.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshInviteFri rif) {
        if (rif.getType() == 1) {
            // Builds the adapter's user ids in row order so that indexOf gives the row index of
            // the picked member.
            List<String> userIds = new ArrayList<>();
            for (int i = 0; i < inviteAdapter.getData().size(); i++) {
                userIds.add(inviteAdapter.getData().get(i).getUserId());
            }
            int indexx = 0;
            indexx = userIds.indexOf(rif.getSelUserId());
            // The row is marked selected even when the id is already in selectUserIds.
            inviteAdapter.getData().get(indexx).setIsSel(1);
            inviteAdapter.notifyDataSetChanged();


            // The contains check stops a member who is already selected from getting a second id
            // entry and a second chip.
            if (!selectUserIds.contains(rif.getSelUserId())) {
                selectUserIds.add(rif.getSelUserId());
                selectUserNames.add(rif.getSelUserName());


                // Same chip as a direct row pick, with the avatar taken from the matched row.
                View item_sel_useravatar = LayoutInflater.from(RemoveGroupActivity.this).inflate(R.layout.item_sel_useravatar, null);
                SimpleDraweeView sel_useravatar = item_sel_useravatar.findViewById(R.id.sel_useravatar);
                sel_useravatar.setImageURI(Uri.parse(inviteAdapter.getData().get(indexx).getAvatar()));

                // The chip looks up its row by user id at click time instead of capturing a row
                // object, so it follows the adapter data as it is when tapped.
                sel_useravatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int iii = 0;
                        int oo = 0;

                        for (int i = 0; i < inviteAdapter.getData().size(); i++) {
                            if (rif.getSelUserId().equals(inviteAdapter.getData().get(i).getUserId())) {
                                iii = i;
                                break;
                            }
                        }

                        // Row found by the scan above, which the chip then deselects.
                        SelectContact item = inviteAdapter.getItem(iii);

                        item.setIsSel(0);
                        inviteAdapter.notifyDataSetChanged();
                        // Read before the removal so it still gives the chip's child index.
                        oo = selectUserIds.indexOf(item.getUserId());

                        llInvitegroup.removeViewAt(oo);
                        selectUserIds.remove(item.getUserId());
                        selectUserNames.remove(item.getNickname());

                        if (selectUserIds.size() > 0) {
                            removegroupTit.setTextColor(Color.parseColor("#FE474C"));
                            removegroupTit.setText("删除("+selectUserIds.size()+")");
                        }else {
                            removegroupTit.setTextColor(getResources().getColor(android.R.color.darker_gray));
                            removegroupTit.setText("删除") ;
                        }

                        if (selectUserIds.size() == 0) {
                            bottomBar.setVisibility(View.GONE);
                            bottomBarContainer.setVisibility(View.GONE);
                        }else {
                            bottomBar.setVisibility(View.VISIBLE);
                            bottomBarContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Appended last, in step with the id added above.
                llInvitegroup.addView(item_sel_useravatar);
                // The scroll is posted so it runs after the new avatar has been laid out.
                hsvInvitegroup.post(new Runnable() {
                    @Override
                    public void run() {
                        hsvInvitegroup.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                });

                // An id was just added, so the count is at least 1 and only the first branch runs.
                if (selectUserIds.size() > 0) {
                    removegroupTit.setTextColor(Color.parseColor("#FE474C"));
                    removegroupTit.setText("删除("+selectUserIds.size()+")");
                }else {
                    removegroupTit.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    removegroupTit.setText("删除") ;
                }

            }

            // Runs even when the member was already selected, so the bottom bar state always
            // matches the count.
            if (selectUserIds.size() == 0) {
                bottomBar.setVisibility(View.GONE);
                bottomBarContainer.setVisibility(View.GONE);
            }else {
                bottomBar.setVisibility(View.VISIBLE);
                bottomBarContainer.setVisibility(View.VISIBLE);
            }

        } else {
            // Deselect path, driven by the id and name carried in the event.
            List<String> userIds = new ArrayList<>();
            for (int i = 0; i < inviteAdapter.getData().size(); i++) {
                userIds.add(inviteAdapter.getData().get(i).getUserId());
            }

            int index = 0;
            // Row index of the member, found the same way as in the select path.
            index = userIds.indexOf(rif.getSelUserId());

            inviteAdapter.getData().get(index).setIsSel(0);
            inviteAdapter.notifyDataSetChanged();

            int ii = 0;
            // Chip position is taken from selectUserIds before the id is removed.
            ii = selectUserIds.indexOf(rif.getSelUserId());

            llInvitegroup.removeViewAt(ii);
            selectUserIds.remove(rif.getSelUserId());
            // The name to drop comes from the event rather than from the row.
            selectUserNames.remove(rif.getSelUserName());

            if (selectUserIds.size() > 0) {
                removegroupTit.setTextColor(Color.parseColor("#FE474C"));
                removegroupTit.setText("删除("+selectUserIds.size()+")");
            }else {
                removegroupTit.setTextColor(getResources().getColor(android.R.color.darker_gray));
                removegroupTit.setText("删除") ;
            }

            if (selectUserIds.size() == 0) {
                bottomBar.setVisibility(View.GONE);
                bottomBarContainer.setVisibility(View.GONE);
            }else {
                bottomBar.setVisibility(View.VISIBLE);
                bottomBarContainer.setVisibility(View.VISIBLE);
            }
        }

    }



    // Fills the list from the local cache as soon as the screen is set up.
    @Override
    public void initData() {

        getGroupMember();

    }

    // Reads the cached member record for this group and turns it into contacts. The groupId extra
    // must be a decimal number, because Long.parseLong throws otherwise and the cache matches
    // groups by a long.
    private void getGroupMember() {
        RealmResults<GroupMemberCache> groupMemberCaches = mRealm.where(GroupMemberCache.class)
                .equalTo("groupId", Long.parseLong(getIntent().getStringExtra("groupId")))
                .findAll();
        // Debug log of the raw query result.
        Log.e("33","本地群成员:"+groupMemberCaches);
        if (groupMemberCaches!=null){

            Log.e("33","本地群成员数目:"+groupMemberCaches.size());
            // Only the first matching cache record is used. Its member fields are comma-joined
            // strings whose entries at the same position describe one member.
            if (groupMemberCaches.size() > 0){
                // The -1 limit keeps trailing empty entries, so a member with an empty last field
                // still takes a slot. Example: "7,8," splits to ["7","8",""], not ["7","8"].
                String[] ids = groupMemberCaches.get(0).getMemberIds().split(",", -1);
                String[] avatars = groupMemberCaches.get(0).getMemberAvatars().split(",", -1);
                String[] names = groupMemberCaches.get(0).getMemberNames().split(",", -1);
                String[] gnames = groupMemberCaches.get(0).getMemberGroupName().split(",", - 1);
                String[] rnames = groupMemberCaches.get(0).getMemberNickName().split(",", -1);
                String[] phones = groupMemberCaches.get(0).getMemberAhatName().split(",", -1);

                Log.e("33","name数目:"+names.length);
                // Ids, avatars and names are checked for equal length, and gnames, rnames and
                // phones, indexed by the same i, for at least that length. If the lengths differ,
                // the list stays empty but is still handed to the adapter.
                if (ids.length == avatars.length && avatars.length == names.length && gnames.length >= ids.length
                        && rnames.length >= ids.length && phones.length >= ids.length) {

                    for (int i = 0; i < ids.length; i++) {
                        // The signed-in user, found by the stored user_id, is left out so they
                        // cannot pick themselves.
                        if (!PreferencesUtils.getString(this, "user_id","").equals(ids[i])){
                            SelectContact sourcelist = new SelectContact();
                            sourcelist.setUserId(ids[i]);
                            sourcelist.setAvatar(avatars[i]);

                            // The nickname from the rnames field is the name later sent in removal
                            // messages.
                            sourcelist.setNickname(rnames[i]);

                            // The display name falls back from names to gnames to rnames. Example:
                            // names[i] = "" and gnames[i] = "Tom" give "Tom".
                            if (!names[i].equals("")){
                                sourcelist.setName(names[i]);
                            }else {
                                if (!gnames[i].equals("")) {
                                    sourcelist.setName(gnames[i]);
                                }else {
                                    sourcelist.setName(rnames[i]);
                                }
                            }

                            // The phones value is stored as the contact's num.
                            sourcelist.setNum(phones[i]);
                            // The index is the upper-cased first letter of the display name. The
                            // sorter and the sidebar lookup both use it.
                            sourcelist.setIndex(CommonUtils.getLetter(sourcelist.getName()).toUpperCase());
                            tempList.add(sourcelist);
                        }
                    }
                }

                // Passing false appends the list to the adapter's current data instead of
                // replacing it.
                updateFriendsList(tempList, false);
            }

        }

        // Dismissed on every path, including when the group has no cache record and the list stays
        // empty.
        loadProPopup.dismiss();
    }



    // Sorts the given list in place, keeps it as contacts, and then either replaces the adapter
    // data (isLoad true) or appends to it (isLoad false).
    private void updateFriendsList(List<SelectContact> mFriends, boolean isLoad) {

        this.contacts = mFriends;
        // The sort mutates the caller's list object as well, because contacts is the same
        // reference.
        Collections.sort(contacts, mPinyinComparator);

        if (isLoad) {
            inviteAdapter.setNewData(contacts);
        } else {
            inviteAdapter.addData(contacts);
        }
    }


    // Sends the selected ids to the server and handles the reply by result code. Code 2000 leads
    // to notices and events; codes 2001 and the fallback show the server message; code 4000 offers
    // a forced return to login.
    private void postRemoveGroupMember() {
        // Shown before the request; the first thing onNext and onError do is dismiss it.
        loadingPopup.show();

        // Joins the ids with a trailing comma, which the substring at the call drops. Example: [5,
        // 9] gives "5,9," and then "5,9".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectUserIds.size(); i++) {
            stringBuilder.append(selectUserIds.get(i));
            stringBuilder.append(",");
        }
        // The "、" separator is one character, so cutting the last character removes it as well.
        StringBuilder stringBuilderN = new StringBuilder();
        for (int i = 0; i < selectUserNames.size(); i++) {
            stringBuilderN.append(selectUserNames.get(i));
            stringBuilderN.append("、");
        }
        if (!stringBuilder.toString().equals("") && !stringBuilderN.toString().equals("")) {
            // Posts the platform header, the stored sign token, the group id and the id list. The
            // network work runs on the io scheduler and the reply is observed on the main thread
            // so that it can touch views.
            RetrofitServiceManager.getInstance()
                    .create(Msg_Interface.class)
                    .postGroupRemove(HeaderConfig.system,
                            PreferencesUtils.getString(this,"user_signtoken",""),
                            getIntent().getStringExtra("groupId"),
                            stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody requestBody) {
                            // Dismissed before parsing, so any parse failure below still clears
                            // the spinner.
                            loadingPopup.dismiss();
                            try {
                                // The body is read once into a string using the platform's default
                                // charset.
                                String json = new String(requestBody.bytes());
                                Log.e("33","踢掉群成员:"+json);
                                JSONObject jsObj = new JSONObject(json);
                                // The code is compared as text, so a JSON number 2000 and a string
                                // "2000" both match. A missing "code" key throws JSONException,
                                // which the catch below handles.
                                String codeStr = jsObj.get("code").toString();

                                if ("2000".equals(codeStr)){

                                    // Data, when present, lists user ids as integers. All three
                                    // branches below post the same events and messages and differ
                                    // only in which members they cover.
                                    RemoveGroupCallBack removeGroupCallBac = new Gson().fromJson(json, RemoveGroupCallBack.class);


                                    // A null data list and an empty one both treat every selected
                                    // member as removed. A non-empty list filters that selection
                                    // first.
                                    if (removeGroupCallBac.getData() != null){
                                        if (removeGroupCallBac.getData().size() > 0){
                                            // Copies let the filtering work without changing the
                                            // selection fields.
                                            List<String> selectUserIdss = new ArrayList<>(selectUserIds);
                                            List<String> selectUserNamess = new ArrayList<>(selectUserNames);
                                            // The selected ids are compared as ints against this
                                            // list, so each selected id must be a decimal integer
                                            // here.
                                            List<Integer> selectUserId = new ArrayList<>(removeGroupCallBac.getData());

                                            List<String> ids = new ArrayList<>();
                                            List<String> names = new ArrayList<>();

                                            // the server's list holds ids that were not removed; drop them
                                            for (int i = 0; i < selectUserIdss.size(); i++) {
                                                // Example: selected [5, 9, 12] with data [9] puts 9
                                                // into ids, and the loop below leaves [5, 12].
                                                if (selectUserId.contains(Integer.parseInt(selectUserIdss.get(i)))){
                                                    ids.add(selectUserIdss.get(i));
                                                    names.add(selectUserNamess.get(i));
                                                }
                                            }

                                            // Entries are dropped by position, so each remaining
                                            // name stays paired with its id. After this, only
                                            // ids absent from the server's list remain, and those
                                            // are the ones that get events and notifications.
                                            for (int i = selectUserIdss.size() - 1; i >= 0; i--) {
                                                // The loop walks backwards so that removing index i
                                                // never shifts an entry it has yet to visit. The id
                                                // and the name at the same index are removed
                                                // together.
                                                if (ids.contains(selectUserIdss.get(i))) {
                                                    selectUserIdss.remove(i);
                                                    selectUserNamess.remove(i);
                                                }
                                            }

                                            // If every selected id was in the server's list,
                                            // nothing is posted or sent and the screen stays open
                                            // with the spinner already gone.
                                            if (selectUserIdss.size() > 0) {
                                                StringBuilder stringBuilder = new StringBuilder();
                                                StringBuilder stringBuilderN = new StringBuilder();

                                                for (int i = 0; i < selectUserIdss.size(); i++) {
                                                    stringBuilder.append(selectUserIdss.get(i));
                                                    stringBuilder.append(",");
                                                }

                                                for (int i = 0; i < selectUserNamess.size(); i++) {
                                                    stringBuilderN.append(selectUserNamess.get(i));
                                                    stringBuilderN.append("、");
                                                }

                                                if (!stringBuilder.toString().equals("") && !stringBuilderN.toString().equals("")) {
                                                    // Drop the trailing separators to give the member id
                                                    // and name strings for the group tip.
                                                    String temp = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
                                                    String temp1 = stringBuilderN.toString().substring(0, stringBuilderN.toString().length() - 1);

                                                    // Carries the filtered ids and names to subscribers
                                                    // elsewhere in the app.
                                                    RemoveGroupMemberSuccess removeGroupMemberSuccess = new RemoveGroupMemberSuccess();
                                                    removeGroupMemberSuccess.setUserIds(selectUserIdss);
                                                    removeGroupMemberSuccess.setUserNames(selectUserNamess);
                                                    EventBus.getDefault().post(removeGroupMemberSuccess);

                                                    // Posted right after the removal event.
                                                    EventBus.getDefault().post(new FinishGroupDetail());
                                                    for (int i = 0; i < selectUserIdss.size(); i++) {

                                                        // The private conversation is looked up under the
                                                        // member id with the "a" prefix, the same target the
                                                        // notice is sent to.
                                                        Conversation privateConversation = RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE,"a"+selectUserIdss.get(i));

                                                        // A null result means there was no private
                                                        // conversation with this member before the notice.
                                                        // clearId tells this send's callback to remove that
                                                        // conversation again once the notice has gone out.
                                                        if (privateConversation == null){
                                                            isClear = true;
                                                            clearTargetId = "a"+selectUserIdss.get(i);
                                                        }
                                                        final String clearId = privateConversation == null ? "a" + selectUserIdss.get(i) : null;

                                                        // Notice carrying this user's id and nickname and
                                                        // the group id.
                                                        SendNotifyBeKickedMessageSend model = new SendNotifyBeKickedMessageSend();
                                                        model.setMasterId(PreferencesUtils.getString(RemoveGroupActivity.this, "user_id", ""));
                                                        model.setMasterName(PreferencesUtils.getString(RemoveGroupActivity.this, "nick_name", ""));
                                                        model.setGroupId(getIntent().getStringExtra("groupId"));

                                                        // Sent with no push content or push data.
                                                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "a" + selectUserIdss.get(i), model, null, null, new RongIMClient.SendMessageCallback() {
                                                            @Override
                                                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                                                Log.e("33", "发送单聊失败"+errorCode.getMessage());
                                                            }

                                                            @Override
                                                            public void onSuccess(Integer messageId) {
                                                                Log.e("33", "发送单聊成功");
                                                                // On success the just-sent notice is deleted by its
                                                                // message id, so it does not stay in this user's own
                                                                // private chat.
                                                                int[] messagesIds = new int[1];
                                                                messagesIds[0] = messageId;

                                                                RongIMClient.getInstance().deleteMessages(messagesIds, new RongIMClient.ResultCallback<Boolean>() {
                                                                    @Override
                                                                    public void onSuccess(Boolean aBoolean) {

                                                                    }

                                                                    @Override
                                                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                                                    }
                                                                });

                                                                Log.e("33","是否清除:"+isClear);
                                                                // The removal request is issued after the delete
                                                                // request. Both are asynchronous and are not chained
                                                                // to each other.
                                                                if (clearId != null){
                                                                    RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,clearId,new RongIMClient.ResultCallback<Boolean>() {
                                                                        @Override
                                                                        public void onSuccess(Boolean aBoolean) {
                                                                            Log.e("33","移除会话成功");
                                                                        }

                                                                        @Override
                                                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                                                            Log.e("33","移除会话失败"+errorCode.getMessage());
                                                                        }
                                                                    });

                                                                    isClear = false;

                                                                }
                                                            }
                                                        });

                                                    }

                                                    // Group tip listing the removed members, using this
                                                    // user's id with "0" as the fallback.
                                                    TipRemoveMessageSend model = new TipRemoveMessageSend();
                                                    model.setInvitorId(PreferencesUtils.getString(RemoveGroupActivity.this, "user_id", "0"));
                                                    model.setInvitorName(PreferencesUtils.getString(RemoveGroupActivity.this, "nick_name", ""));
                                                    model.setGroupMemberIds(temp);
                                                    model.setGroupMemberNames(temp1);
                                                    // Inserted into this device's group conversation
                                                    // with a sent status; it is not delivered through a
                                                    // send call.
                                                    RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP, "a" + getIntent().getStringExtra("groupId"), Message.SentStatus.SENT, model, new RongIMClient.ResultCallback<Message>() {
                                                        @Override
                                                        public void onSuccess(Message message) {
                                                            Log.e("33", "发送群邀请添加好友消息成功");
                                                        }

                                                        @Override
                                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                                        }
                                                    });

                                                    // Finishes while the notice sends and the tip insert
                                                    // are still pending; their callbacks only log and
                                                    // clean up.
                                                    finish();
                                                }
                                            }

                                        }else {

                                            // The server listed no ids, so the whole selection is
                                            // reported and notified.
                                            RemoveGroupMemberSuccess removeGroupMemberSuccess = new RemoveGroupMemberSuccess();
                                            removeGroupMemberSuccess.setUserIds(selectUserIds);
                                            removeGroupMemberSuccess.setUserNames(selectUserNames);
                                            EventBus.getDefault().post(removeGroupMemberSuccess);

                                            EventBus.getDefault().post(new FinishGroupDetail());
                                            for (int i = 0; i < selectUserIds.size(); i++) {


                                                // Same per-member handling as the filtered branch,
                                                // driven by the selection fields.
                                                Conversation privateConversation = RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE,"a"+selectUserIds.get(i));

                                                if (privateConversation == null){
                                                    isClear = true;
                                                    clearTargetId = "a"+selectUserIds.get(i);
                                                }
                                                final String clearId = privateConversation == null ? "a" + selectUserIds.get(i) : null;

                                                SendNotifyBeKickedMessageSend model = new SendNotifyBeKickedMessageSend();
                                                model.setMasterId(PreferencesUtils.getString(RemoveGroupActivity.this, "user_id", ""));
                                                model.setMasterName(PreferencesUtils.getString(RemoveGroupActivity.this, "nick_name", ""));
                                                model.setGroupId(getIntent().getStringExtra("groupId"));

                                                // The private notice for this member; on success it
                                                // is deleted and, if the member had no prior chat,
                                                // the conversation is removed too.
                                                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "a" + selectUserIds.get(i), model, null, null, new RongIMClient.SendMessageCallback() {
                                                    @Override
                                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                                    }

                                                    @Override
                                                    public void onSuccess(Integer messageId) {

                                                        int[] messagesIds = new int[1];
                                                        messagesIds[0] = messageId;

                                                        RongIMClient.getInstance().deleteMessages(messagesIds, new RongIMClient.ResultCallback<Boolean>() {
                                                            @Override
                                                            public void onSuccess(Boolean aBoolean) {

                                                            }

                                                            @Override
                                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                                            }
                                                        });

                                                        if (clearId != null){
                                                            RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,clearId,new RongIMClient.ResultCallback<Boolean>() {
                                                                @Override
                                                                public void onSuccess(Boolean aBoolean) {
                                                                    Log.e("33","移除会话成功");
                                                                }

                                                                @Override
                                                                public void onError(RongIMClient.ErrorCode errorCode) {
                                                                    Log.e("33","移除会话失败"+errorCode.getMessage());
                                                                }
                                                            });

                                                            isClear = false;

                                                        }
                                                    }
                                                });

                                            }

                                            TipRemoveMessageSend model = new TipRemoveMessageSend();
                                            model.setInvitorId(PreferencesUtils.getString(RemoveGroupActivity.this, "user_id", "0"));
                                            model.setInvitorName(PreferencesUtils.getString(RemoveGroupActivity.this, "nick_name", ""));
                                            // Uses the method-level joined strings, which cover
                                            // the full selection, with the trailing separators cut
                                            // off.
                                            model.setGroupMemberIds(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
                                            model.setGroupMemberNames(stringBuilderN.toString().substring(0, stringBuilderN.toString().length() - 1));
                                            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP, "a" + getIntent().getStringExtra("groupId"), Message.SentStatus.SENT, model, new RongIMClient.ResultCallback<Message>() {
                                                @Override
                                                public void onSuccess(Message message) {
                                                    Log.e("33", "发送群邀请添加好友消息成功");
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {

                                                }
                                            });

                                            // Finishes without waiting for the message callbacks.
                                            finish();
                                        }

                                    }else {

                                        // No data field at all: handled the same way as an empty
                                        // list, covering every selected member.
                                        RemoveGroupMemberSuccess removeGroupMemberSuccess = new RemoveGroupMemberSuccess();
                                        removeGroupMemberSuccess.setUserIds(selectUserIds);
                                        removeGroupMemberSuccess.setUserNames(selectUserNames);
                                        EventBus.getDefault().post(removeGroupMemberSuccess);

                                        EventBus.getDefault().post(new FinishGroupDetail());
                                        for (int i = 0; i < selectUserIds.size(); i++) {

                                            // Prefixed lookup decides whether the conversation
                                            // created by the notice must be removed afterwards.
                                            Conversation privateConversation = RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE,"a"+selectUserIds.get(i));

                                            if (privateConversation == null){
                                                isClear = true;
                                                clearTargetId = "a"+selectUserIds.get(i);
                                            }
                                            final String clearId = privateConversation == null ? "a" + selectUserIds.get(i) : null;

                                            SendNotifyBeKickedMessageSend model = new SendNotifyBeKickedMessageSend();
                                            model.setMasterId(PreferencesUtils.getString(RemoveGroupActivity.this, "user_id", ""));
                                            model.setMasterName(PreferencesUtils.getString(RemoveGroupActivity.this, "nick_name", ""));
                                            model.setGroupId(getIntent().getStringExtra("groupId"));

                                            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "a" + selectUserIds.get(i), model, null, null, new RongIMClient.SendMessageCallback() {
                                                @Override
                                                public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

                                                }

                                                @Override
                                                public void onSuccess(Integer messageId) {

                                                    int[] messagesIds = new int[1];
                                                    messagesIds[0] = messageId;

                                                    RongIMClient.getInstance().deleteMessages(messagesIds, new RongIMClient.ResultCallback<Boolean>() {
                                                        @Override
                                                        public void onSuccess(Boolean aBoolean) {

                                                        }

                                                        @Override
                                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                                        }
                                                    });

                                                    // Removes only conversations that did not exist
                                                    // before the notice.
                                                    if (clearId != null){
                                                        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,clearId,new RongIMClient.ResultCallback<Boolean>() {
                                                            @Override
                                                            public void onSuccess(Boolean aBoolean) {
                                                                Log.e("33","移除会话成功");
                                                            }

                                                            @Override
                                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                                Log.e("33","移除会话失败"+errorCode.getMessage());
                                                            }
                                                        });

                                                        isClear = false;

                                                    }
                                                }
                                            });

                                        }

                                        // Group tip built from the full selection.
                                        TipRemoveMessageSend model = new TipRemoveMessageSend();
                                        model.setInvitorId(PreferencesUtils.getString(RemoveGroupActivity.this, "user_id", "0"));
                                        model.setInvitorName(PreferencesUtils.getString(RemoveGroupActivity.this, "nick_name", ""));
                                        model.setGroupMemberIds(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
                                        model.setGroupMemberNames(stringBuilderN.toString().substring(0, stringBuilderN.toString().length() - 1));
                                        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP, "a" + getIntent().getStringExtra("groupId"), Message.SentStatus.SENT, model, new RongIMClient.ResultCallback<Message>() {
                                            @Override
                                            public void onSuccess(Message message) {
                                                Log.e("33", "发送群邀请添加好友消息成功");
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });

                                        // Leaves the screen once all requests are queued.
                                        finish();

                                    }




                                }  else if ("2001".equals(codeStr)){
                                    // Code 2001: the server's message is shown and the selection
                                    // is kept.
                                    showToastMsg(jsObj.get("message").toString());

                                } else if ("4000".equals(codeStr)) {
                                    // Code 4000: a confirm dialog on the app's current activity
                                    // shows the server message. Accepting it logs out of the chat
                                    // client and returns to login.
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                            .setPopupCallback(new XPopupCallback() {
                                                @Override
                                                public void onShow() {

                                                }

                                                @Override
                                                public void onDismiss() {
                                                    Log.e("tag", "onDismiss");
                                                }

                                                @Override
                                                public void beforeShow() {

                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    return false;
                                                }

                                                @Override
                                                public void onCreated() {

                                                }
                                            })
                                            .asConfirm("提醒", jsObj.get("message").toString(),
                                                    "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @SuppressLint("CheckResult")
                                                        @Override
                                                        public void onConfirm() {
                                                            // Logs out and disconnects the chat client before
                                                            // local state is cleared.
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();

                                                            // These two values are read before the clear so that
                                                            // they can be written back afterwards.
                                                            String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");

                                                            // Wipes the "ACHAT" preferences file.
                                                            SharedPreferences asettings = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                            SharedPreferences.Editor PE = asettings.edit();
                                                            PE.clear();
                                                            PE.apply();

                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);

                                                            // Login is started before finishAllActivity, so the
                                                            // app keeps a screen after the other activities
                                                            // close.
                                                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));

                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, true)
                                            .show();
                                }  else {
                                    // Any other code just shows the server message.
                                    showToastMsg(jsObj.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingPopup.dismiss();
                            showToastMsg(e.toString());

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    // Closes the screen with a slide-down exit animation.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,R.anim.slide_out_down);
    }

    // Closes the Realm opened in initView and stops receiving RefreshInviteFri events.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRealm.close();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

}
