/*
 * Lets the user pick friends from the contact list to start a group chat, optionally with one
 * friend preselected through the defSelUserId intent extra. The friend list is fetched from the
 * server, sorted by pinyin letter, shown in a RecyclerView with a search header and a letter side
 * bar, and cached in Realm. Each pick is recorded in three lists appended in the same order (ids,
 * nicknames, remark names) and mirrored by an avatar view in a horizontal strip. The finish
 * button's look and the bottom bar's visibility follow the number of picks, and RefreshInviteFri
 * events received over EventBus apply the same pick and unpick steps. Pressing finish runs
 * postGroupMember, which after a one-second delay appends the preselected friend, joins the lists
 * with the user's own id and nickname, and posts them; on success it inserts a group-creation tip
 * message and opens the new group chat. removeDefSelUser then takes the preselected friend back
 * out of the lists.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.InviteGroupAdapter;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.FriendsList;
import com.obmerel.achat.bean.GroupMember;
import com.obmerel.achat.bean.Groups;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.bean.InviteGroupCallBack;
import com.obmerel.achat.bean.SelectContact;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.FinishFriendsListPage;
import com.obmerel.achat.event.RefreshInviteFri;
import com.obmerel.achat.event.backMsg;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.CustomTipPopup;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.ui.RongMessage.TipGroupCreateMessageSend;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.WordsTransUtils.PinyinComparatorSel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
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

/**
 * Each SelectContact carries an isSel value: 0 for not picked, 1 for picked by the user, and 2 for
 * the friend preselected through defSelUserId. The row click handler branches on whether that
 * value is 0.
 */
public class InviteGroupActivity extends BaseLogRegActivity {

    /**
     * Holds one avatar view per picked friend, appended in the same order as selectUserIds. The
     * position of an id in selectUserIds is therefore also the position of its avatar view, and
     * each removal path relies on this by passing indexOf to removeViewAt.
     */
    @BindView(R.id.ll_invitegroup)
    LinearLayout llInvitegroup;
    /**
     * Wraps the avatar strip. After each new avatar it is scrolled fully to the right so the
     * latest pick stays in view.
     */
    @BindView(R.id.hsv_invitegroup)
    HorizontalScrollView hsvInvitegroup;
    @BindView(R.id.rv_invitegroup)
    RecyclerView rvInvitegroup;
    /**
     * Letter index beside the list. Picking a letter scrolls to the first contact whose index
     * letter matches.
     */
    @BindView(R.id.invitegroup_slidebar)
    WaveSideBar invitegroupSlidebar;
    /**
     * The bar and its container are hidden when no friend is picked and shown once any friend is.
     * Each add and remove path below sets both.
     */
    @BindView(R.id.bottom_bar)
    View bottomBar;
    @BindView(R.id.bottom_bar_container)
    LinearLayout bottomBarContainer;
    /**
     * Finish button. It takes the active bg_selfinish look with two or more picks, or with one
     * pick when a non-empty defSelUserId is present, because the preselected friend is added later
     * to make up the group. Otherwise it is gray. Its click handler applies the same rule.
     */
    @BindView(R.id.btn_invitegroup)
    TextView btnInvitegroup;

    /**
     * Built and shown at the start of initView so the friend list loads behind it. The
     * getFriendList branches dismiss it, and postGroupMember shows it again while the group
     * request runs.
     */
    private BasePopupView loadingPopup;//加载框
    private InviteGroupAdapter inviteAdapter;
    /**
     * Starts as the empty list handed to the adapter. updateFriendsList later points this field at
     * tempList, while with isRefresh false the adapter keeps its own list and receives the
     * contacts by appending, so after the first load both lists hold the same contacts in the same
     * order.
     */
    private List<SelectContact> contacts = new ArrayList<>();//好友列表集合
    /**
     * Ids picked on this screen or through RefreshInviteFri events. The preselected friend only
     * sits in here from the moment postGroupMember appends it until removeDefSelUser takes it out.
     */
    private List<String> selectUserIds = new ArrayList<>();//选定的用户ID集合
    /**
     * Appended together with selectUserIds. removeDefSelUser drops the same index from all three
     * lists.
     */
    private List<String> selectUserNickNames = new ArrayList<>();//选定的用户昵称集合
    /**
     * Receives each contact's name, which getFriendList fills from the friend's remark name.
     */
    private List<String> selectUserNames = new ArrayList<>();//选定的用户备注集合
    /**
     * Collects one SelectContact per friend from the server response. This becomes the list that
     * contacts refers to, and it is sorted in place.
     */
    private List<SelectContact> tempList;
    /**
     * Search box inside the list header. Tapping it opens the search screen.
     */
    private RelativeLayout rlSearchContainer;

    /**
     * Orders contacts by their letter before they reach the adapter.
     */
    private PinyinComparatorSel mPinyinComparator;

    /**
     * Id, nickname and remark name of the friend whose id equals defSelUserId, captured while the
     * friend list is parsed. postGroupMember appends them to the selection lists. If no friend
     * matches, they keep their initial values.
     */
    private String defUserId = "";
    private String defUserNickname = "";
    private String defUserName = "";

    @Override
    public void setRes() {
        // Sets the inherited res field to this screen's layout.
        res = R.layout.activity_invitegroup;
    }

    /**
     * Binds views, registers for events, shows the loading popup, and wires the search header,
     * list, side bar and finish button. The friend data is loaded separately by initData.
     */
    @Override
    public void initView() {
        // Must run first, because every @BindView field used below is null until ButterKnife binds
        // it.
        ButterKnife.bind(this);

        // EventBus throws if the same subscriber registers twice, so registration is guarded. The
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        //加载框
        loadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(new LoadProPopup(this)).show();
        tv_bar_title.setText("选择好友");
        // getFriendList appends the parsed contacts to this list.
        tempList = new ArrayList<>();

        //初始化字母排序比较器
        mPinyinComparator = PinyinComparatorSel.getInstance();

        //设置顶部搜索布局
        View view = View.inflate(this, R.layout.item_invitegroup_header, null);
        // The header view is inflated without a parent and later added to the adapter, so its
        // search box is looked up here directly.
        rlSearchContainer = view.findViewById(R.id.rl_search_container);
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen with the current picks so it can show them as selected.
                // When this screen was started with a defSelUserId, that id is forwarded as well,
                // under the key targerId.
                if (getIntent().getStringExtra("defSelUserId")!=null){
                    startActivity(new Intent(InviteGroupActivity.this, InviteSeaResActivity.class)
                            .putStringArrayListExtra("selectUserIds", (ArrayList<String>) selectUserIds)
                            .putExtra("targerId",getIntent().getStringExtra("defSelUserId")));
                }else {
                    // The cast holds because selectUserIds was created as an ArrayList.
                    startActivity(new Intent(InviteGroupActivity.this, InviteSeaResActivity.class).putStringArrayListExtra("selectUserIds",(ArrayList<String>) selectUserIds));
                }
                // Zero animation ids turn off the transition between the two screens.
                overridePendingTransition(0, 0);
            }
        });

        rvInvitegroup.setLayoutManager(new LinearLayoutManager(this));
        // Lets the RecyclerView skip re-measuring itself when only its items change.
        rvInvitegroup.setHasFixedSize(true);
        inviteAdapter = new InviteGroupAdapter(R.layout.item_selectfriendlist, contacts);
        // The search layout becomes an adapter header, so adapter positions are shifted by
        // getHeaderLayoutCount. setHeaderAndEmpty(true) keeps the header shown next to the empty
        // view that is set when no friends load.
        inviteAdapter.addHeaderView(view);
        inviteAdapter.setHeaderAndEmpty(true);
        rvInvitegroup.setAdapter(inviteAdapter);

        inviteAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Turns off load-more when the rows do not fill the screen.
        inviteAdapter.disableLoadMoreIfNotFullPage(rvInvitegroup);
        // Toggles one row. A row with isSel 0 is picked. Any other row is unpicked, except that
        // when defSelUserId is present, a tap on the preselected friend's row changes nothing.
        inviteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // getItem returns null for a position outside the data, and the check below skips
                // that case.
                SelectContact item = (SelectContact) adapter.getItem(position);
                if (item != null) {

                    // Pick path: mark the row, record the friend in all three lists, add an
                    // avatar, then restyle the button and bar.
                    if (item.getIsSel() == 0) {
                        //-----------改变样式------------
                        item.setIsSel(1);
                        // A full refresh redraws the row with its new isSel value.
                        inviteAdapter.notifyDataSetChanged();

                        //添加用户Id,昵称
                        selectUserIds.add(item.getUserId());
                        // Nickname and remark name are appended together with the id, so position
                        // i means the same friend in all three lists.
                        selectUserNickNames.add(item.getNickname());
                        selectUserNames.add(item.getName());


                        // Each pick gets its own avatar view in the strip, and the listener set on
                        // it unpicks this same item.
                        View inflate = LayoutInflater.from(InviteGroupActivity.this).inflate(R.layout.item_sel_useravatar, null);
                        SimpleDraweeView avatar = inflate.findViewById(R.id.sel_useravatar);
                        avatar.setImageURI(Uri.parse(item.getAvatar()));
                        // Tapping the avatar unpicks the friend. It resets isSel, removes the
                        // strip view and the list entries, then recomputes the button and bar.
                        inflate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //-----------改变样式------------
                                item.setIsSel(0);
                                inviteAdapter.notifyDataSetChanged();

                                // The index must be read before the id is removed from
                                // selectUserIds, because it is also the avatar's position in the
                                // strip. Example: with picks [12, 34, 56], tapping 34 gives index
                                // 1, so removeViewAt(1) drops the middle avatar.
                                int index = selectUserIds.indexOf(item.getUserId());
                                if (llInvitegroup != null) {
                                    llInvitegroup.removeViewAt(index);
                                }
                                //删除用户Id，昵称
                                selectUserIds.remove(item.getUserId());
                                // Nickname and remark name are removed by value, which drops the
                                // first equal string in each list.
                                selectUserNickNames.remove(item.getNickname());
                                selectUserNames.remove(item.getName());

                                //-------------底部样式变化-----------
                                if (selectUserIds.size() >= 2) {
                                    btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                                    btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
                                } else if (selectUserIds.size() == 1) {
                                    // A null extra and an empty extra both fall back to the gray
                                    // one-pick style.
                                    if (getIntent().getStringExtra("defSelUserId") != null) {
                                        if (!getIntent().getStringExtra("defSelUserId").equals("")) {
                                            btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                                            btnInvitegroup.setText("完成(1)");
                                        } else {
                                            btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                            btnInvitegroup.setText("完成(1)");
                                        }

                                    } else {
                                        btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                        btnInvitegroup.setText("完成(1)");
                                    }
                                } else {
                                    btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                    btnInvitegroup.setText("完成");
                                }

                                if (selectUserIds.size() == 0) {
                                    bottomBar.setVisibility(View.GONE);
                                    bottomBarContainer.setVisibility(View.GONE);
                                } else {
                                    bottomBar.setVisibility(View.VISIBLE);
                                    bottomBarContainer.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        if (llInvitegroup != null) {
                            llInvitegroup.addView(inflate);
                        }
                        // Posting defers the scroll until the new avatar has been laid out.
                        // Scrolling immediately would measure the strip without it and stop short.
                        hsvInvitegroup.post(new Runnable() {
                            @Override
                            public void run() {
                                hsvInvitegroup.fullScroll(HorizontalScrollView.FOCUS_RIGHT);//滚动到最右侧
                            }
                        });

                        //-------------底部样式变化-----------
                        if (selectUserIds.size() >= 2) {
                            btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                            btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
                        } else if (selectUserIds.size() == 1) {
                            if (getIntent().getStringExtra("defSelUserId") != null) {
                                if (!getIntent().getStringExtra("defSelUserId").equals("")) {
                                    btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                                    btnInvitegroup.setText("完成(1)");
                                } else {
                                    btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                    btnInvitegroup.setText("完成(1)");
                                }

                            } else {
                                btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                btnInvitegroup.setText("完成(1)");
                            }
                        } else {
                            btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                            btnInvitegroup.setText("完成");
                        }

                        if (selectUserIds.size() == 0) {
                            bottomBar.setVisibility(View.GONE);
                            bottomBarContainer.setVisibility(View.GONE);
                        } else {
                            bottomBar.setVisibility(View.VISIBLE);
                            bottomBarContainer.setVisibility(View.VISIBLE);
                        }

                    } else {

                        // Unpick path. When defSelUserId is present, only rows other than the
                        // preselected friend are unpicked.
                        if (getIntent().getStringExtra("defSelUserId") != null) {
                            //当前选中的item不是默认选中的好友
                            if (!item.getUserId().equals(getIntent().getStringExtra("defSelUserId"))) {
                                //-----------改变样式------------
                                item.setIsSel(0);
                                inviteAdapter.notifyDataSetChanged();

                                // Read before the id is removed, so it still matches the avatar's
                                // position in the strip.
                                int index = selectUserIds.indexOf(item.getUserId());
                                if (llInvitegroup != null) {
                                    llInvitegroup.removeViewAt(index);
                                }
                                //删除用户Id，昵称
                                selectUserIds.remove(item.getUserId());
                                selectUserNickNames.remove(item.getNickname());
                                selectUserNames.remove(item.getName());

                                //-------------底部样式变化-----------
                                if (selectUserIds.size() >= 2) {
                                    btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                                    btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
                                } else if (selectUserIds.size() == 1) {
                                    if (getIntent().getStringExtra("defSelUserId") != null) {
                                        if (!getIntent().getStringExtra("defSelUserId").equals("")) {
                                            btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                                            btnInvitegroup.setText("完成(1)");
                                        } else {
                                            btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                            btnInvitegroup.setText("完成(1)");
                                        }

                                    } else {
                                        btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                        btnInvitegroup.setText("完成(1)");
                                    }
                                } else {
                                    btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                    btnInvitegroup.setText("完成");
                                }

                            }
                        } else {
                            //-----------改变样式------------
                            item.setIsSel(0);
                            inviteAdapter.notifyDataSetChanged();

                            // Same ordering as above: find the strip position, remove the view,
                            // then remove the id.
                            int index = selectUserIds.indexOf(item.getUserId());
                            if (llInvitegroup != null) {
                                llInvitegroup.removeViewAt(index);
                            }
                            //删除用户Id，昵称
                            selectUserIds.remove(item.getUserId());
                            selectUserNickNames.remove(item.getNickname());
                            selectUserNames.remove(item.getName());

                            //-------------底部样式变化-----------
                            if (selectUserIds.size() >= 2) {
                                btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                                btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
                            } else if (selectUserIds.size() == 1) {
                                if (getIntent().getStringExtra("defSelUserId") != null) {
                                    if (!getIntent().getStringExtra("defSelUserId").equals("")) {
                                        btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                                        btnInvitegroup.setText("完成(1)");
                                    } else {
                                        btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                        btnInvitegroup.setText("完成(1)");
                                    }

                                } else {
                                    btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                    btnInvitegroup.setText("完成(1)");
                                }
                            } else {
                                btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                btnInvitegroup.setText("完成");
                            }

                        }

                        // Runs after both unpick branches, including the ignored tap on the
                        // preselected friend, where the number of picks has not changed.
                        if (selectUserIds.size() == 0) {
                            bottomBar.setVisibility(View.GONE);
                            bottomBarContainer.setVisibility(View.GONE);
                        } else {
                            bottomBar.setVisibility(View.VISIBLE);
                            bottomBarContainer.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }
        });

        //字母索引
        invitegroupSlidebar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            // Scans for the first contact with the chosen letter. Because contacts is sorted by
            // letter, that contact is the top of the letter's group. The header count is added
            // because the search header occupies the first adapter position: a match at list index
            // 5 scrolls to adapter position 6 with one header. If no contact has the letter,
            // nothing scrolls.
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

        //底部
        btnInvitegroup.setOnClickListener(new View.OnClickListener() {
            // Submits only under the same rule the button styling shows: more than one pick, or
            // exactly one pick when a non-empty defSelUserId will add the preselected friend. With
            // no picks, nothing happens.
            @Override
            public void onClick(View view) {

                if (selectUserIds.size() > 1) {
                    postGroupMember();
                } else if (selectUserIds.size() == 1) {
                    if (getIntent().getStringExtra("defSelUserId") != null) {
                        if (!getIntent().getStringExtra("defSelUserId").equals("")) {
                            postGroupMember();
                        }
                    }
                }
            }
        });
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshInviteFri rif){
        // Logs the event type and the user id it carries.
        Log.e("33","接收到更新选择事件:"+rif.getType()+"   "+rif.getSelUserId());
        if (rif.getType() == 1){
            //选择

            List<String> tempSelectUserIds = new ArrayList<>();
            for (int i = 0; i < inviteAdapter.getData().size(); i++) {
                tempSelectUserIds.add(inviteAdapter.getData().get(i).getUserId());
            }

            // The row is marked picked even if the id is already in selectUserIds, so a repeated
            // event only refreshes the row.
            inviteAdapter.getData().get(tempSelectUserIds.indexOf(rif.getSelUserId())).setIsSel(1);
            inviteAdapter.notifyDataSetChanged();

            // The contains check keeps a repeated pick event from adding a second id and a second
            // avatar.
            if (!selectUserIds.contains(rif.getSelUserId())) {
                //添加用户Id,昵称
                selectUserIds.add(rif.getSelUserId());
                selectUserNickNames.add(rif.getSelUserNickName());
                selectUserNames.add(rif.getSelUserName());

                View inflate = LayoutInflater.from(InviteGroupActivity.this).inflate(R.layout.item_sel_useravatar, null);
                SimpleDraweeView avatar = inflate.findViewById(R.id.sel_useravatar);
                // The avatar image comes from the matching adapter row, not from the event.
                avatar.setImageURI(Uri.parse(inviteAdapter.getData().get(tempSelectUserIds.indexOf(rif.getSelUserId())).getAvatar()));
                // The row is looked up again by id when the avatar is tapped, so the listener acts
                // on whatever row holds that id at that moment.
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //根据用户Id定位数组下标
                        int indexs = 0;
                        for (int i = 0; i < inviteAdapter.getData().size(); i++) {
                            if (rif.getSelUserId().equals(inviteAdapter.getData().get(i).getUserId())) {
                                indexs = i;
                                break;
                            }
                        }

                        SelectContact item = inviteAdapter.getItem(indexs);
                        //-----------改变样式------------
                        item.setIsSel(0);
                        inviteAdapter.notifyDataSetChanged();

                        // Read before removal, because it is the avatar's position in the strip.
                        int index = selectUserIds.indexOf(item.getUserId());
                        if (llInvitegroup != null) {
                            llInvitegroup.removeViewAt(index);
                        }

                        //删除用户Id，昵称
                        selectUserIds.remove(item.getUserId());
                        selectUserNickNames.remove(item.getNickname());
                        selectUserNames.remove(item.getName());

                        //-------------底部样式变化-----------
                        if (selectUserIds.size() >= 2) {
                            btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                            btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
                        } else if (selectUserIds.size() == 1) {
                            if (getIntent().getStringExtra("defSelUserId") != null) {
                                if (!getIntent().getStringExtra("defSelUserId").equals("")) {
                                    btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                                    btnInvitegroup.setText("完成(1)");
                                } else {
                                    btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                    btnInvitegroup.setText("完成(1)");
                                }

                            } else {
                                btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                                btnInvitegroup.setText("完成(1)");
                            }
                        } else {
                            btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                            btnInvitegroup.setText("完成");
                        }

                        if (selectUserIds.size() == 0) {
                            bottomBar.setVisibility(View.GONE);
                            bottomBarContainer.setVisibility(View.GONE);
                        } else {
                            bottomBar.setVisibility(View.VISIBLE);
                            bottomBarContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
                if (llInvitegroup != null) {
                    llInvitegroup.addView(inflate);
                }

                // Deferred for the same layout reason as in the row click handler.
                hsvInvitegroup.post(new Runnable() {
                    @Override
                    public void run() {
                        hsvInvitegroup.fullScroll(HorizontalScrollView.FOCUS_RIGHT);//滚动到最右侧
                    }
                });

                //-------------底部样式变化-----------
                if (selectUserIds.size() >= 2) {
                    btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                    btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
                } else if (selectUserIds.size() == 1) {
                    if (getIntent().getStringExtra("defSelUserId") != null) {
                        if (!getIntent().getStringExtra("defSelUserId").equals("")) {
                            btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                            btnInvitegroup.setText("完成(1)");
                        } else {
                            btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                            btnInvitegroup.setText("完成(1)");
                        }

                    } else {
                        btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                        btnInvitegroup.setText("完成(1)");
                    }
                } else {
                    btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                    btnInvitegroup.setText("完成");
                }
            }

            // Sits outside the contains check, so the bar is updated even for a repeated pick
            // event.
            if (selectUserIds.size() == 0) {
                bottomBar.setVisibility(View.GONE);
                bottomBarContainer.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
                bottomBarContainer.setVisibility(View.VISIBLE);
            }

        }else {
            //取消

            List<String> tempSelectUserIds = new ArrayList<>();
            for (int i = 0; i < inviteAdapter.getData().size(); i++) {
                tempSelectUserIds.add(inviteAdapter.getData().get(i).getUserId());
            }

            inviteAdapter.getData().get(tempSelectUserIds.indexOf(rif.getSelUserId())).setIsSel(0);
            inviteAdapter.notifyDataSetChanged();

            int index = selectUserIds.indexOf(rif.getSelUserId());
            if (llInvitegroup != null) {
                llInvitegroup.removeViewAt(index);
            }
            //删除用户Id，昵称
            selectUserIds.remove(rif.getSelUserId());
            // Names are removed by value using the event's strings. A string that is not in the
            // list leaves that list unchanged.
            selectUserNickNames.remove(rif.getSelUserNickName());
            selectUserNames.remove(rif.getSelUserName());

            //-------------底部样式变化-----------
            if (selectUserIds.size() >= 2) {
                btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
            } else if (selectUserIds.size() == 1) {
                if (getIntent().getStringExtra("defSelUserId") != null) {
                    if (!getIntent().getStringExtra("defSelUserId").equals("")) {
                        btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish));
                        btnInvitegroup.setText("完成(1)");
                    } else {
                        btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                        btnInvitegroup.setText("完成(1)");
                    }

                } else {
                    btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                    btnInvitegroup.setText("完成(1)");
                }
            } else {
                btnInvitegroup.setBackground(getResources().getDrawable(R.drawable.bg_selfinish_gray));
                btnInvitegroup.setText("完成");
            }

            if (selectUserIds.size() == 0) {
                bottomBar.setVisibility(View.GONE);
                bottomBarContainer.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
                bottomBarContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {
        // The first load passes isRefresh false, so updateFriendsList appends into the adapter's
        // initially empty list instead of replacing it.
        getFriendList(false);
    }

    /**
     * 获取通讯录好友列表
     *
     * @param isRefresh 是否刷新
     */
    private void getFriendList(boolean isRefresh) {

        // Sends the stored user_signtoken. The request runs on the io scheduler and results come
        // back on the main thread, where the adapter and popups are touched.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getFriendList(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {
                            // The body is read once and parsed twice: as a JSONObject to read the
                            // code, then with Gson into FriendsList when the code is 2000.
                            String json = new String(responseBody.bytes());
                            Log.e("33", "获取好友列表:" + json);
                            JSONObject object = new JSONObject(json);
                            String code = object.get("code").toString();

                            // Code 2000 builds the list, 4000 raises the logout prompt, and any
                            // other code shows the server message as a toast.
                            if ("2000".equals(code)) {

                                FriendsList bean = new Gson().fromJson(json, FriendsList.class);

                                if (bean.getData() != null) {
                                    if (bean.getData().getList() != null) {
                                        if (bean.getData().getList().size() > 0) {
                                            for (int i = 0; i < bean.getData().getList().size(); i++) {

                                                // Each friend becomes a SelectContact. The list
                                                // shows the remark name, the letter index is the
                                                // first letter of that remark name in upper case,
                                                // and the username is stored as num.
                                                SelectContact select = new SelectContact();
                                                select.setUserId(bean.getData().getList().get(i).getUserId());
                                                select.setAvatar(bean.getData().getList().get(i).getAvatar());

                                                select.setName(bean.getData().getList().get(i).getRemarkName());
                                                select.setNum(bean.getData().getList().get(i).getUsername());
                                                select.setIndex(CommonUtils.getLetter(select.getName()).toUpperCase());
                                                select.setNickname(bean.getData().getList().get(i).getNickname());

                                                //设置默认选择好友
                                                if (getIntent().getStringExtra("defSelUserId") != null){
                                                    if (bean.getData().getList().get(i).getUserId().equals(getIntent().getStringExtra("defSelUserId"))){
                                                        select.setIsSel(2);
                                                        defUserId = bean.getData().getList().get(i).getUserId();
                                                        defUserNickname = bean.getData().getList().get(i).getNickname();
                                                        defUserName = bean.getData().getList().get(i).getRemarkName();
                                                    }
                                                }

                                                tempList.add(select);
                                            }
                                            // The list is shown and the popup dismissed before the
                                            // Realm writes, so the screen does not wait on the
                                            // cache.
                                            updateFriendsList(tempList, isRefresh);
                                            loadingPopup.dismiss();


                                            //-------------将数据保存到Realm数据库--------------
                                            List<FriendsCache> tempUserList = new ArrayList<>();//Realm存储好友信息集合
                                            for (int i = 0; i < bean.getData().getList().size(); i++) {
                                                FriendsCache friendsCache = new FriendsCache();
                                                friendsCache.setUserId(Long.parseLong(bean.getData().getList().get(i).getUserId()));
                                                friendsCache.setUserAvatar(bean.getData().getList().get(i).getAvatar());
                                                friendsCache.setUserName(bean.getData().getList().get(i).getRemarkName());
                                                friendsCache.setAchatName(bean.getData().getList().get(i).getUsername());
                                                friendsCache.setNickName(bean.getData().getList().get(i).getNickname());
                                                friendsCache.setUserDes(bean.getData().getList().get(i).getRemarkExtra());
                                                tempUserList.add(friendsCache);
                                            }
                                            // Each Realm instance is closed in finally, whether
                                            // its transaction succeeds or throws. Storage errors
                                            // are only logged.
                                            Realm cacheRealm = null;
                                            try {
                                                cacheRealm = Realm.getDefaultInstance();
                                                cacheRealm.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        realm.copyToRealmOrUpdate(tempUserList);
                                                    }
                                                });
                                            }catch (Exception e){
                                                Log.e("33","存储异常:"+e.toString());
                                            }finally {
                                                if (cacheRealm != null) {
                                                    cacheRealm.close();
                                                }
                                            }

                                            //------邀请入群将数据保存到Realm数据库-----
                                            List<InviteFriendsCache> tempInviteUserList = new ArrayList<>();
                                            for (int i = 0; i < bean.getData().getList().size(); i++) {
                                                InviteFriendsCache inviteFriendsCache = new InviteFriendsCache();
                                                inviteFriendsCache.setUserId(Long.parseLong(bean.getData().getList().get(i).getUserId()));
                                                inviteFriendsCache.setUserAvatar(bean.getData().getList().get(i).getAvatar());
                                                inviteFriendsCache.setUserName(bean.getData().getList().get(i).getRemarkName());
                                                inviteFriendsCache.setAchatName(bean.getData().getList().get(i).getUsername());
                                                inviteFriendsCache.setNickName(bean.getData().getList().get(i).getNickname());
                                                inviteFriendsCache.setUserDes(bean.getData().getList().get(i).getRemarkExtra());
                                                tempInviteUserList.add(inviteFriendsCache);
                                            }
                                            Realm inviteRealm = null;
                                            try {
                                                inviteRealm = Realm.getDefaultInstance();
                                                inviteRealm.executeTransaction(new Realm.Transaction() {
                                                    @Override
                                                    public void execute(Realm realm) {
                                                        realm.copyToRealmOrUpdate(tempInviteUserList);
                                                    }
                                                });
                                            }catch (Exception e){
                                                Log.e("33","存储异常:"+e.toString());
                                            }finally {
                                                if (inviteRealm != null) {
                                                    inviteRealm.close();
                                                }
                                            }

                                        } else {
                                            // With an empty friend list, updateFriendsList is not
                                            // called. The adapter is given the current contacts
                                            // field with the empty layout, and load-more is ended.
                                            loadingPopup.dismiss();
                                            inviteAdapter.setNewData(contacts);
                                            View view = View.inflate(InviteGroupActivity.this, R.layout.empty_layout, null);
                                            inviteAdapter.setEmptyView(view);
                                            inviteAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        loadingPopup.dismiss();
                                        inviteAdapter.setNewData(contacts);
                                        View view = View.inflate(InviteGroupActivity.this, R.layout.empty_layout, null);
                                        inviteAdapter.setEmptyView(view);
                                        inviteAdapter.loadMoreEnd();
                                    }
                                } else {
                                    // When the data object is missing, tempList is still passed
                                    // through updateFriendsList before the empty view is set. On a
                                    // first load, tempList is empty at this point.
                                    updateFriendsList(tempList, isRefresh);
                                    loadingPopup.dismiss();
                                    inviteAdapter.setNewData(contacts);
                                    View view = View.inflate(InviteGroupActivity.this, R.layout.empty_layout, null);
                                    inviteAdapter.setEmptyView(view);
                                    inviteAdapter.loadMoreEnd();
                                }
                            }else if ("4000".equals(code)) {
                                // On code 4000 the loading popup is closed and the logout prompt
                                // appears. The final false keeps the cancel button visible.
                                updateFriendsList(tempList, isRefresh);
                                loadingPopup.dismiss();
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onCreated() {
                                            }

                                            @Override
                                            public void beforeShow() {
                                            }

                                            @Override
                                            public void onShow() {
                                            }

                                            @Override
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }

                                            @Override
                                            public boolean onBackPressed() {

                                                return false;
                                            }
                                        })
                                        .asConfirm("提醒", object.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    // Logs out of Rong and disconnects, then clears the
                                                    // ACHAT preferences. client_id and last_phone are
                                                    // read before the clear and written back after it,
                                                    // so they survive the reset. Finally it opens
                                                    // LoginActivity and finishes all activities.
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String cid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String lastP = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp=getSharedPreferences("ACHAT",MODE_PRIVATE);
                                                        SharedPreferences.Editor editor=sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",cid);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",lastP);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(),LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                // Any other code still passes tempList through updateFriendsList
                                // and closes the popup before showing the server message.
                                updateFriendsList(tempList, isRefresh);
                                loadingPopup.dismiss();
                                showToastMsg(object.get("message").toString());
                            }


                        } catch (JSONException | IOException e) {
                            // A parse or read failure also updates the list and closes the popup,
                            // so the screen is not left behind the loading popup.
                            updateFriendsList(tempList, isRefresh);
                            loadingPopup.dismiss();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The empty view depends on connectivity. With a network, it shows the
                        // load-error layout. Without one, it shows a no-network layout whose
                        // refresh icon calls getFriendList again with the same isRefresh.
                        if (CommonUtils.isNetworkAvailable(InviteGroupActivity.this)) {
                            View view = View.inflate(InviteGroupActivity.this, R.layout.empty_load_error, null);
                            inviteAdapter.setEmptyView(view);
                            inviteAdapter.loadMoreEnd();
                        } else {
                            View view = View.inflate(InviteGroupActivity.this, R.layout.empty_net_unable, null);
                            ImageView refreshNet = view.findViewById(R.id.refresh_net);
                            refreshNet.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //重新请求网络数据
                                    getFriendList(isRefresh);
                                }
                            });
                            inviteAdapter.setEmptyView(view);
                            inviteAdapter.loadMoreEnd();
                        }
                        // The list update and popup dismissal run in both cases, followed by a
                        // toast with the error text.
                        updateFriendsList(tempList, isRefresh);
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 更新好友列表
     *
     * @param contacts  好友列表
     * @param isRefresh 是否刷新
     */
    private void updateFriendsList(List<SelectContact> contacts, boolean isRefresh) {
        // The field now refers to the caller's list itself, and the sort below reorders that list
        // in place.
        this.contacts = contacts;

        //根据字母排序
        Collections.sort(this.contacts, mPinyinComparator);

        // With isRefresh true, the adapter data is replaced by this list. With false, the list is
        // appended to the adapter's current data, as on the first load into the empty initial
        // list.
        if (isRefresh) {
            inviteAdapter.setNewData(this.contacts);
        } else {
            inviteAdapter.addData(this.contacts);
        }
    }

    /**
     * 邀请群成员
     */
    private void postGroupMember() {
        // The popup shows at once, but the request starts one second later in the posted runnable,
        // which runs on the main thread.
        loadingPopup.show();
        bottomBarContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With a non-empty defSelUserId, the preselected friend is appended at the end of
                // all three lists. removeDefSelUser takes it back out once the request ends.
                if (getIntent().getStringExtra("defSelUserId") != null&&(!getIntent().getStringExtra("defSelUserId").equals(""))){
                    selectUserIds.add(defUserId);
                    selectUserNickNames.add(defUserNickname);
                    selectUserNames.add(defUserName);
                }
                //将集合中的用户id拼接
                StringBuilder userIds = new StringBuilder();
                for (int i = 0; i < selectUserIds.size(); i++) {
                    userIds.append(selectUserIds.get(i)).append(",");
                }

                // The ids are joined with commas, the trailing comma is dropped, and the user's
                // own user_id is put in front. Example: picks 12 and 34 plus preselected 56 give
                // 12,34,56, and own id 7 makes 7,12,34,56. The substring needs at least one id,
                // which the finish button's rule guarantees.
                String userIds1 = PreferencesUtils.getString(InviteGroupActivity.this,"user_id","")+","+userIds.toString().substring(0, userIds.toString().length() - 1);

                //将集合中的用户姓名拼接
                StringBuilder userNames = new StringBuilder();
                for (int i = 0; i < selectUserNames.size(); i++) {
                    userNames.append(selectUserNames.get(i)).append("、");
                }

                // Both name strings start with the user's own nick_name and join the entries with
                // 、. Only the id string and the nickname string are sent.
                String userNames1 = PreferencesUtils.getString(InviteGroupActivity.this,"nick_name","")+"、"+userNames.toString().substring(0, userNames.toString().length() - 1);

                //将集合中的用户昵称拼接
                StringBuilder userNickNames = new StringBuilder();
                for (int i = 0; i < selectUserNickNames.size(); i++) {
                    userNickNames.append(selectUserNickNames.get(i)).append("、");
                }

                String userNickNames1 = PreferencesUtils.getString(InviteGroupActivity.this,"nick_name","")+"、"+userNickNames.toString().substring(0, userNickNames.toString().length() - 1);


                // Posts the joined ids and nicknames with the stored token. As with the friend
                // list, the call runs on io and results are handled on the main thread.
                RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                        .postGroupMember(HeaderConfig.system, PreferencesUtils.getString(InviteGroupActivity.this, "user_signtoken", ""),
                                userIds1, userNickNames1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                // Dismissed before parsing, so the popup closes whatever code
                                // comes back.
                                loadingPopup.dismiss();
                                try {
                                    String json = new String(responseBody.bytes());
                                    Log.e("33", "创建群成员:" + json);
                                    JSONObject object = new JSONObject(json);
                                    String code = object.get("code").toString();
                                    // Code 2000 means the group was created. The callback carries
                                    // the group data, the member list and beDelFriendList, and the
                                    // branches below differ by whether that list is null,
                                    // non-empty or empty.
                                    if ("2000".equals(code)) {
                                        InviteGroupCallBack callback = new Gson().fromJson(json, InviteGroupCallBack.class);

                                        // Users in a non-empty beDelFriendList are left out of the
                                        // tip message and named in a popup instead.
                                        if (callback.getBeDelFriendList()!=null){
                                            //非好友
                                            if (callback.getBeDelFriendList().size()>0){
                                                //找出非好友所在的位置
                                                List<String> temPos = new ArrayList<>(selectUserIds);
                                                List<String> temPos1 = new ArrayList<>(selectUserNames);
                                                List<String> temPos2 = new ArrayList<>(selectUserNickNames);
                                                List <Integer> temID = new ArrayList<>();
                                                for (int i = 0; i < callback.getBeDelFriendList().size(); i++) {
                                                    // The listed ids are held as Integer, and the
                                                    // selected ids are parsed the same way before being
                                                    // compared.
                                                    temID.add(Integer.valueOf(callback.getBeDelFriendList().get(i).getUserId()));
                                                }
                                                List<String> temID1 = new ArrayList<>();
                                                List<String> temID2 = new ArrayList<>();
                                                List<String> temID3 = new ArrayList<>();
                                                for (int i = 0; i < temPos.size(); i++) {
                                                    if (temID.contains(Integer.parseInt(temPos.get(i)))){
                                                        Log.e("33","相同位置:"+i);
                                                        temID1.add(temPos.get(i));
                                                        temID2.add(temPos1.get(i));
                                                        temID3.add(temPos2.get(i));
                                                    }
                                                }
                                                // Entries at the positions of filtered ids are
                                                // dropped from the copies by index. The live
                                                // selection lists are left untouched.
                                                for (int i = temPos.size() - 1; i >= 0; i--) {
                                                    if (temID.contains(Integer.parseInt(temPos.get(i)))) {
                                                        temPos.remove(i);
                                                        temPos1.remove(i);
                                                        temPos2.remove(i);
                                                    }
                                                }

                                                Log.e("33","最中:"+temPos.toString());

                                                //向群聊插入建群提示消息
                                                if(temPos.size()>0){
                                                    StringBuilder nIds = new StringBuilder();
                                                    StringBuilder nNames = new StringBuilder();
                                                    StringBuilder nNickNames = new StringBuilder();
                                                    for (int i = 0; i < temPos.size(); i++) {
                                                        nIds.append(temPos.get(i)).append(",");
                                                    }
                                                    for (int i = 0; i < temPos1.size(); i++) {
                                                        nNames.append(temPos1.get(i)).append("、");
                                                    }
                                                    for (int i = 0; i < temPos2.size(); i++) {
                                                        nNickNames.append(temPos2.get(i)).append("、");
                                                    }
                                                    // Both builders end with a separator here, so
                                                    // cutting the last character of each leaves the
                                                    // joined values.
                                                    if (!nIds.toString().equals("")&&!nNames.toString().equals("")){
                                                        String newId4 = nIds.toString().substring(0, nIds.toString().length() - 1);
                                                        String newName1 = nNames.toString().substring(0, nNames.toString().length() - 1);
                                                        String newName2 = nNickNames.toString().substring(0, nNickNames.toString().length() - 1);

                                                        //通知消息
                                                        TipGroupCreateMessageSend createMessageSend = new TipGroupCreateMessageSend();
                                                        // The tip names the group master as inviter by id,
                                                        // takes the inviter name from the local nick_name,
                                                        // and lists the remaining members by nickname.
                                                        createMessageSend.setInvitorId(""+callback.getData().getMasterId());//群主id
                                                        createMessageSend.setInvitorName(PreferencesUtils.getString(InviteGroupActivity.this,"nick_name",""));//群主名字
                                                        createMessageSend.setGroupMemberIds(newId4);//群成员id
                                                        createMessageSend.setGroupMemberNames(newName2);//群成员昵称

                                                        // insertOutgoingMessage stores the tip in the local
                                                        // group conversation, whose target id is the letter
                                                        // a followed by the group id, and marks it SENT.
                                                        // Both result callbacks are empty, so a failed
                                                        // insert is not reported.
                                                        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP, "a"+callback.getData().getGroupId(),
                                                                Message.SentStatus.SENT, createMessageSend, new RongIMClient.ResultCallback<Message>() {
                                                                    @Override
                                                                    public void onSuccess(Message message) { }

                                                                    @Override
                                                                    public void onError(RongIMClient.ErrorCode e) { }
                                                                });
                                                    }
                                                }

                                                // The popup names the filtered users by their remark
                                                // names from the response.
                                                StringBuilder nickNames = new StringBuilder();
                                                for (int i = 0; i < callback.getBeDelFriendList().size(); i++) {
                                                    nickNames.append(callback.getBeDelFriendList().get(i).getRemarkName()).append("、");
                                                }
                                                if (!nickNames.toString().equals("")) {
                                                    Log.e("33", "非好友拼接:" + nickNames);
                                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                                            .setPopupCallback(new XPopupCallback() {
                                                                @Override
                                                                public void onCreated() {

                                                                }

                                                                @Override
                                                                public void beforeShow() {

                                                                }

                                                                @Override
                                                                public void onShow() {

                                                                }

                                                                @Override
                                                                public void onDismiss() {

                                                                }

                                                                @Override
                                                                public boolean onBackPressed() {
                                                                    return false;
                                                                }
                                                            })
                                                            .asConfirm("提示", nickNames.toString().substring(0, nickNames.toString().length() - 1) + "未把你添加到通讯录，需要发送验证申请，等对方通过。", "", "确定", new OnConfirmListener() {
                                                                @Override
                                                                public void onConfirm() {
                                                                    InviteGroupActivity.this.finish();
                                                                    RongIM.getInstance().startGroupChat(InviteGroupActivity.this, "a"+callback.getData().getGroupId(), "群聊(" + callback.getGroupMembers().size() + ")");
                                                                }
                                                            }, null, true)
                                                            .show();
                                                }
                                            }else {

                                                // No one was filtered, so the tip uses the full
                                                // joined builders. These still hold the preselected
                                                // friend but not the user's own id.
                                                if (!userIds.toString().equals("")&&!userNickNames.toString().equals("")){
                                                    String newId5 = userIds.toString().substring(0, userIds.toString().length() - 1);
                                                    String newName4 = userNames.toString().substring(0, userNames.toString().length() - 1);
                                                    String newName5 = userNickNames.toString().substring(0, userNickNames.toString().length() - 1);

                                                    //通知消息
                                                    TipGroupCreateMessageSend createMessageSend = new TipGroupCreateMessageSend();
                                                    createMessageSend.setInvitorId(""+callback.getData().getMasterId());//群主id
                                                    createMessageSend.setInvitorName(PreferencesUtils.getString(InviteGroupActivity.this,"nick_name",""));//群主名字
                                                    createMessageSend.setGroupMemberIds(newId5);//群成员id
                                                    createMessageSend.setGroupMemberNames(newName5);//群成员昵称

                                                    RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP, "a"+callback.getData().getGroupId(),
                                                            Message.SentStatus.SENT, createMessageSend, new RongIMClient.ResultCallback<Message>() {
                                                                @Override
                                                                public void onSuccess(Message message) { }

                                                                @Override
                                                                public void onError(RongIMClient.ErrorCode e) { }
                                                            });
                                                }

                                                // This branch posts backMsg but not
                                                // FinishFriendsListPage, and it does not record the
                                                // group in SealUserInfoManager.
                                                showToastMsg("创建成功");
                                                EventBus.getDefault().post(new backMsg());
                                                InviteGroupActivity.this.finish();
                                                RongIM.getInstance().startGroupChat(InviteGroupActivity.this, "a"+callback.getData().getGroupId(), "群聊(" + callback.getGroupMembers().size() + ")");
                                            }
                                        }else {

                                            // With no beDelFriendList in the response, the tip is
                                            // inserted from the full builders, as in the
                                            // empty-list branch.
                                            if (!userIds.toString().equals("")&&!userNames.toString().equals("")){
                                                String newId6 = userIds.toString().substring(0, userIds.toString().length() - 1);
                                                String newName6 = userNames.toString().substring(0, userNames.toString().length() - 1);
                                                String newName7 = userNickNames.toString().substring(0, userNickNames.toString().length() - 1);

                                                //通知消息
                                                TipGroupCreateMessageSend createMessageSend = new TipGroupCreateMessageSend();
                                                createMessageSend.setInvitorId(""+callback.getData().getMasterId());//群主id
                                                createMessageSend.setInvitorName(PreferencesUtils.getString(InviteGroupActivity.this,"nick_name",""));//群主名字
                                                createMessageSend.setGroupMemberIds(newId6);//群成员id
                                                createMessageSend.setGroupMemberNames(newName7);//群成员昵称

                                                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP, "a"+callback.getData().getGroupId(),
                                                        Message.SentStatus.SENT, createMessageSend, new RongIMClient.ResultCallback<Message>() {
                                                            @Override
                                                            public void onSuccess(Message message) { }

                                                            @Override
                                                            public void onError(RongIMClient.ErrorCode e) { }
                                                        });
                                            }

                                            //创建群聊成功,先存储群聊信息
                                            try {
                                                // Records the new group before the chat opens. It
                                                // adds a GroupMember built from fixed constructor
                                                // arguments and then given the group's id, name,
                                                // avatar and name letter, plus a Groups entry. Any
                                                // exception here is swallowed, so the chat still
                                                // opens.
                                                if (SealUserInfoManager.getInstance()!=null) {
                                                    GroupMember groupMember = new GroupMember("0", "", Uri.parse(""));
                                                    groupMember.setGroupId("a"+callback.getData().getGroupId()+"");
                                                    groupMember.setGroupName(callback.getData().getGroupName());
                                                    groupMember.setGroupPortraitUri(callback.getData().getGroupAvatar());
                                                    groupMember.setGroupNameSpelling(CommonUtils.getLetter(callback.getData().getGroupName()).toUpperCase());

                                                    SealUserInfoManager.getInstance().addGroupMember(groupMember);
                                                    SealUserInfoManager.getInstance().addGroup(new Groups("a"+callback.getData().getGroupId(), callback.getData().getGroupName(), callback.getData().getGroupAvatar()));
                                                }
                                            }catch (Exception e){

                                            }

                                            showToastMsg("创建成功");
                                            EventBus.getDefault().post(new backMsg());
                                            // Only this branch also posts FinishFriendsListPage.
                                            // finish is called before startGroupChat, which still
                                            // works because finish only schedules the close.
                                            EventBus.getDefault().post(new FinishFriendsListPage());
                                            InviteGroupActivity.this.finish();
                                            RongIM.getInstance().startGroupChat(InviteGroupActivity.this, "a"+callback.getData().getGroupId(), "群聊(" + callback.getGroupMembers().size() + ")");
                                        }


                                    } else if ("2001".equals(code)) {
                                        // Code 2001 shows the server message under a
                                        // creation-failed title. Confirm does nothing, and the
                                        // final true hides the cancel button.
                                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                                .setPopupCallback(new XPopupCallback() {
                                                    @Override
                                                    public void onCreated() {
                                                    }

                                                    @Override
                                                    public void beforeShow() {
                                                    }

                                                    @Override
                                                    public void onShow() {
                                                    }

                                                    @Override
                                                    public void onDismiss() {
                                                    }

                                                    @Override
                                                    public boolean onBackPressed() {

                                                        return false;
                                                    }
                                                })
                                                .asConfirm("创建群聊失败", object.get("message").toString(),
                                                        "取消", "确定",
                                                        new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {

                                                            }
                                                        }, null, true)
                                                .show();
                                    }else if ("4000".equals(code)) {
                                        // Code 4000 runs the same logout prompt as the friend list
                                        // request: keep client_id and last_phone, clear ACHAT,
                                        // then go to login.
                                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                                .setPopupCallback(new XPopupCallback() {
                                                    @Override
                                                    public void onCreated() {
                                                    }

                                                    @Override
                                                    public void beforeShow() {
                                                    }

                                                    @Override
                                                    public void onShow() {
                                                    }

                                                    @Override
                                                    public void onDismiss() {
                                                        Log.e("tag", "onDismiss");
                                                    }

                                                    @Override
                                                    public boolean onBackPressed() {

                                                        return false;
                                                    }
                                                })
                                                .asConfirm("提醒", object.get("message").toString(),
                                                        "取消", "确定",
                                                        new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                RongIM.getInstance().logout();
                                                                RongIM.getInstance().disconnect();
                                                                String cid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                                String lastP = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                                SharedPreferences sp=getSharedPreferences("ACHAT",MODE_PRIVATE);
                                                                SharedPreferences.Editor editor=sp.edit();
                                                                editor.clear();
                                                                editor.apply();
                                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",cid);
                                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",lastP);
                                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                                AppManager.AppManager.finishAllActivity();
                                                            }
                                                        }, null, false)
                                                .show();
                                    }else if ("2201".equals(code)) {

                                        // Code 2201 shows a custom tip popup that cannot be
                                        // dismissed by touch or back. It is only shown while the
                                        // activity is not destroyed, because a popup cannot attach
                                        // to a destroyed screen.
                                        if (!isDestroyed()) {
                                            new XPopup.Builder(InviteGroupActivity.this)
                                                    .dismissOnTouchOutside(false)
                                                    .dismissOnBackPressed(false)
                                                    .dismissOnTouchOutside(false)
                                                    .asCustom(new CustomTipPopup(InviteGroupActivity.this, object.get("message").toString(), "", code))
                                                    .show();
                                        }

                                    } else {
                                        showToastMsg(object.get("message").toString());
                                    }
                                } catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                }
                                // Runs after every response code, including the success branches
                                // that finish the screen. This keeps the appended preselected
                                // friend out of the lists, so a second press starts from the same
                                // selection.
                                removeDefSelUser();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network failure closes the loading popup and leaves the
                                // selection as it was. The default friend, if any, is taken back
                                // out of the lists.
                                loadingPopup.dismiss();
                                removeDefSelUser();
                                showToastMsg(e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        },1000);
    }

    /**
     * Takes the default friend appended by postGroupMember back out of the selection lists.
     */
    private void removeDefSelUser() {
        // lastIndexOf finds the copy that postGroupMember appended at the end. Example: picks [12,
        // 34] with preselected 56 become [12, 34, 56], lastIndexOf gives 2, and removing index 2
        // restores [12, 34].
        int defIndex = selectUserIds.lastIndexOf(defUserId);
        // Removing by index from all three lists keeps them aligned. The guard skips removal when
        // there is no non-empty defSelUserId or the id is not in the list.
        if (getIntent().getStringExtra("defSelUserId") != null && !getIntent().getStringExtra("defSelUserId").equals("") && defIndex >= 0) {
            selectUserIds.remove(defIndex);
            selectUserNickNames.remove(defIndex);
            selectUserNames.remove(defIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Realm.getDefaultInstance().close();
        // Unregisters from EventBus so RefreshInviteFri events are no longer delivered to this
        // finished screen.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
