/*
 * Lets the user pick friends from a pinyin-sorted list and invite them to an existing group, then
 * reacts to the server's answer with dialogs, local tip messages and IM messages. initView wires
 * up the list, the strip of picked-avatar chips and the finish button, and initData loads friends
 * through getFriendList, which fills tempList, hands it to updateFriendsList and caches the
 * friends in Realm. The selection lives in four parallel lists plus one chip view per picked user,
 * kept in step by item clicks, chip clicks and RefreshInviteFri events. postGroupMember sends the
 * picked ids after a one-second delay and branches on the response code; on success it posts
 * FinishGroupDetail and closes. EventBus registration made in initView is undone in onDestroy.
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
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.adapter.InviteExistGroupAdapter;
import com.obmerel.achat.bean.FinishGroupDetail;
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.bean.FriendsList;
import com.obmerel.achat.bean.InviteCallBack;
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.bean.SelectContact;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.InviteExistGroupSuccess;
import com.obmerel.achat.event.RefreshInviteFri;
import com.obmerel.achat.event.SendInviteReqToMaster;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.ui.RongMessage.GroupInviteMsgSend;
import com.obmerel.achat.ui.RongMessage.TipGroupNoFriMessageSend;
import com.obmerel.achat.ui.RongMessage.TipGroupSendInviteMessageSend;
import com.obmerel.achat.ui.RongMessage.TipInviteMessageSend;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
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

public class InviteExistGroupActivity extends BaseLogRegActivity {
	/**
	 * This bar and bottomBarContainer are visible only while at least one user is picked; every
	 * handler that changes the selection resets both from selectUserIds.size().
	 */
	@BindView(R.id.bottom_bar)
	View bottomBar;
	@BindView(R.id.bottom_bar_container)
	LinearLayout bottomBarContainer;
	/**
	 * Finish button: it gets a gray background and the plain label when nothing is picked,
	 * otherwise the active background and the count, so three picks read 完成(3). A click with no
	 * picks does nothing.
	 */
	@BindView(R.id.btn_invitegroup)
	TextView btnInvitegroup;
	/**
	 * Scroll container for llInvitegroup; it is scrolled fully right after each chip is added so
	 * the newest chip is in view.
	 */
	@BindView(R.id.hsv_invitegroup)
	HorizontalScrollView hsvInvitegroup;
	/**
	 * Letter index beside the list; tapping a letter jumps to the first contact whose index field
	 * matches it.
	 */
	@BindView(R.id.invitegroup_slidebar)
	WaveSideBar invitegroupSlidebar;
	/**
	 * Child i of this layout is the avatar chip for selectUserIds.get(i). Removal uses that index,
	 * so chips must be added and removed in the same order as the id list.
	 */
	@BindView(R.id.ll_invitegroup)
	LinearLayout llInvitegroup;
	@BindView(R.id.rv_invitegroup)
	RecyclerView rvInvitegroup;
	/**
	 * Built over contacts and the member ids from the intent; its rows carry isSel, which the
	 * click handlers and events set to 0, 1 or 2.
	 */
	private InviteExistGroupAdapter inviteAdapter;
	private RelativeLayout rlSearchContainer;
	/**
	 * basePopup is the blocking loading dialog: shown on creation until getFriendList answers, and
	 * shown again for each postGroupMember call.
	 */
	private BasePopupView basePopup, loadingPopup;
	/**
	 * tempList collects the friend rows built by getFriendList and becomes contacts in
	 * updateFriendsList, so after a load both fields refer to the same sorted list.
	 */
	private List<SelectContact> tempList, contacts = new ArrayList<>();
	/**
	 * Parallel lists: index i of each holds the id, remark name, nickname and avatar of the same
	 * picked user, in pick order. Picks append to all four; deselection removes from each by
	 * value.
	 */
	private List<String> selectUserIds = new ArrayList<>(), selectUserNames = new ArrayList<>(), selectUserNickNames = new ArrayList<>(), selectUserAvatars = new ArrayList<>();
	/**
	 * Current group members taken from the intent. Picking a member marks the row with 2 instead
	 * of selecting it, and both lists are joined into the member strings of the invite tip.
	 */
	private ArrayList<String> groupMemUserIds = new ArrayList<>(), groupMemUserNames = new ArrayList<>();
	/**
	 * Orders contacts for display and for the side bar; updateFriendsList sorts with it in place.
	 */
	private PinyinComparatorSel mPinyinComparator;

	@Override
	public void setRes() {
		res = R.layout.activity_invitegroup;
	}

	@Override
	public void initView() {
		ButterKnife.bind(this);
		// EventBus throws if the same subscriber is registered twice, so registration is guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
		// Shown at once; dismissOnTouchOutside(false) keeps it up until a getFriendList outcome
		// dismisses it.
		basePopup = new XPopup.Builder(this).dismissOnTouchOutside(false)
				.popupAnimation(PopupAnimation.NoAnimation).asCustom(new LoadProPopup(this)).show();
		tv_bar_title.setText("选择好友");
		tempList = new ArrayList<>();
		// The caller passes the current member ids and names under these keys; postGroupMember
		// reads them again to build the group tip.
		groupMemUserIds = getIntent().getStringArrayListExtra("memberUserIds");
		groupMemUserNames = getIntent().getStringArrayListExtra("memberUserNames");
		mPinyinComparator = PinyinComparatorSel.getInstance();
		View view = View.inflate(this, R.layout.item_invitegroup_header, null);
		rlSearchContainer = view.findViewById(R.id.rl_search_container);
		rlSearchContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the search screen with the current picks and the member ids, so it can
				// mark both; overridePendingTransition(0, 0) removes the switch animation.
				startActivity(new Intent(InviteExistGroupActivity.this,
						InviteExistSeaResActivity.class).putStringArrayListExtra("selectUserIds",
						(ArrayList<String>) selectUserIds).putStringArrayListExtra("memberUserIds", groupMemUserIds));
				overridePendingTransition(0, 0);
			}
		});

		rvInvitegroup.setLayoutManager(new LinearLayoutManager(this));
		rvInvitegroup.setHasFixedSize(true);
		inviteAdapter = new InviteExistGroupAdapter(R.layout.item_selectfriendlist, contacts,
				getIntent().getStringArrayListExtra("memberUserIds"));
		// The header holds the search box; setHeaderAndEmpty(true) keeps it on screen when an
		// empty or error view replaces the rows.
		inviteAdapter.addHeaderView(view);
		inviteAdapter.setHeaderAndEmpty(true);
		rvInvitegroup.setAdapter(inviteAdapter);
		inviteAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		inviteAdapter.disableLoadMoreIfNotFullPage(rvInvitegroup);
		// Row state machine: an unpicked row (isSel 0) becomes picked (1) unless the user is
		// already a member, in which case it becomes 2; a picked row returns to 0 and leaves the
		// selection; a row in state 2 ignores clicks.
		inviteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				SelectContact item = (SelectContact) adapter.getItem(position);
				if (item != null) {
					if (item.getIsSel() == 0) {
						// Members are checked by id against groupMemUserIds, so a member can never
						// enter the selection lists.
						if (!groupMemUserIds.contains(item.getUserId())) {
							// The row flag is set before the lists change; the adapter reads isSel
							// to draw the check state.
							item.setIsSel(1);
							inviteAdapter.notifyDataSetChanged();
							selectUserIds.add(item.getUserId());
							selectUserNames.add(item.getName());
							selectUserNickNames.add(item.getNickname());
							selectUserAvatars.add(item.getAvatar());
							// One chip per pick, inflated with no parent; it shows the avatar URI
							// and, when tapped, undoes this pick exactly as a second tap on the
							// row would.
							View chipView = LayoutInflater.from(InviteExistGroupActivity.this).inflate(R.layout.item_sel_useravatar,
									null);
							SimpleDraweeView simpleDraweeView = chipView.findViewById(R.id.sel_useravatar);
							simpleDraweeView.setImageURI(Uri.parse((item.getAvatar())));
							chipView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									item.setIsSel(0);
									inviteAdapter.notifyDataSetChanged();
									// The chip index must be read from selectUserIds before the id
									// is removed; after the removal indexOf would return -1. With
									// picks [10, 20, 30], tapping 20's chip removes child 1 and
									// leaves chips for 10 and 30.
									int index = selectUserIds.indexOf((item.getUserId()));
									llInvitegroup.removeViewAt(index);
									selectUserIds.remove(item.getUserId());
									selectUserNames.remove(item.getName());
									selectUserNickNames.remove(item.getNickname());
									selectUserAvatars.remove(item.getAvatar());
									if (selectUserIds.size() > 0) {
										btnInvitegroup.setBackground(getResources().getDrawable((R.drawable.bg_selfinish)));
										btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
									} else {
										btnInvitegroup.setBackground(getResources().getDrawable((R.drawable.bg_selfinish_gray)));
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
							llInvitegroup.addView(chipView);
							// Posting defers the scroll until after the next layout pass, when the
							// new chip's width is known; scrolling at once would stop short of it.
							hsvInvitegroup.post(new Runnable() {
								@Override
								public void run() {
									hsvInvitegroup.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
								}
							});
							if (selectUserIds.size() > 0) {
								btnInvitegroup.setBackground(getResources().getDrawable((R.drawable.bg_selfinish)));
								btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
							} else {
								btnInvitegroup.setBackground(getResources().getDrawable((R.drawable.bg_selfinish_gray)));
								btnInvitegroup.setText("完成");
							}
						} else {
							// Marks an existing member's row with state 2; the selection lists and
							// chips are left untouched.
							item.setIsSel(2);
							inviteAdapter.notifyDataSetChanged();
						}
						// Runs for both the pick and the member case, so the bars reflect the
						// selection after either.
						if (selectUserIds.size() == 0) {
							bottomBar.setVisibility(View.GONE);
							bottomBarContainer.setVisibility(View.GONE);
						} else {
							bottomBar.setVisibility(View.VISIBLE);
							bottomBarContainer.setVisibility(View.VISIBLE);
						}
					} else if (item.getIsSel() != 2) {
						item.setIsSel(0);
						inviteAdapter.notifyDataSetChanged();
						// As with the chip tap, the index comes from selectUserIds before removal
						// and names the chip to drop.
						int index = selectUserIds.indexOf((item.getUserId()));
						llInvitegroup.removeViewAt(index);
						selectUserIds.remove(item.getUserId());
						selectUserNames.remove(item.getName());
						selectUserNickNames.remove(item.getNickname());
						selectUserAvatars.remove(item.getAvatar());
						if (selectUserIds.size() > 0) {
							btnInvitegroup.setBackground(getResources().getDrawable((R.drawable.bg_selfinish)));
							btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
						} else {
							btnInvitegroup.setBackground(getResources().getDrawable((R.drawable.bg_selfinish_gray)));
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
			}
		});

		// Linear scan for the first contact whose index letter equals the tapped one; adding
		// getHeaderLayoutCount() skips the header row. With one header and the first "B" contact
		// at index 4, the list scrolls to adapter position 5. Letters with no contact leave the
		// list where it is.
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

		btnInvitegroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty selection is ignored here, which also keeps postGroupMember from
				// trimming an empty id string.
				if (selectUserIds.size() > 0) {
					postGroupMember("");
				}
			}
		});
	}

	/**
	 * Delivered on the main thread, so views can be changed directly. Type 1 picks the user, any
	 * other type unpicks them; the user id must be in the adapter's data, since indexOf returns -1
	 * otherwise and get(-1) throws.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(RefreshInviteFri rif) {
		Log.e("33", "接收到更新选择事件:" + rif.getType() + "   " + rif.getSelUserId());
		if (rif.getType() == 1) {          //选择
			// Adapter rows are mapped to ids so the event's user id can be turned into a row
			// position.
			List<String> userIds = new ArrayList<>();
			for (int i = 0; i < inviteAdapter.getData().size(); i++) {
				userIds.add(inviteAdapter.getData().get(i).getUserId());
			}
			inviteAdapter.getData().get(userIds.indexOf(rif.getSelUserId())).setIsSel(1);
			inviteAdapter.notifyDataSetChanged();

			// The row is marked picked even if the user already is, but the lists and chip are
			// added only once, so a repeated type-1 event leaves one entry.
			if (!selectUserIds.contains(rif.getSelUserId())) {
				selectUserIds.add(rif.getSelUserId());
				selectUserNames.add(rif.getSelUserName());
				selectUserNickNames.add(rif.getSelUserNickName());
				selectUserAvatars.add(rif.getSelUserAvatar());
				View view = LayoutInflater.from(InviteExistGroupActivity.this).inflate(R.layout.item_sel_useravatar,
						null);
				SimpleDraweeView simpleDraweeView = view.findViewById(R.id.sel_useravatar);
				// The chip avatar is taken from the adapter row, not from the event.
				simpleDraweeView.setImageURI(Uri.parse((inviteAdapter.getData().get(userIds.indexOf(rif.getSelUserId())).getAvatar())));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The chip looks up its row again when tapped; if the id is no longer
						// found, position stays 0 and the first row is used.
						int position = 0;
						for (int i = 0; i < inviteAdapter.getData().size(); i++) {
							if (rif.getSelUserId().equals(inviteAdapter.getData().get(i).getUserId())) {
								position = i;
								break;
							}
						}
						SelectContact item = inviteAdapter.getItem(position);
						item.setIsSel(0);
						inviteAdapter.notifyDataSetChanged();
						int index = selectUserIds.indexOf((item.getUserId()));
						// Same ordering rule as the row handler: the index is looked up before the
						// id leaves selectUserIds.
						llInvitegroup.removeViewAt(index);
						selectUserIds.remove(item.getUserId());
						selectUserNames.remove(item.getName());
						selectUserNickNames.remove(item.getNickname());
						selectUserAvatars.remove(item.getAvatar());
						if (selectUserIds.size() > 0) {
							btnInvitegroup.setBackground(getResources().getDrawable((R.drawable.bg_selfinish)));
							btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
						} else {
							btnInvitegroup.setBackground(getResources().getDrawable((R.drawable.bg_selfinish_gray)));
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
				llInvitegroup.addView(view);
				hsvInvitegroup.post(new Runnable() {
					@Override
					public void run() {
						hsvInvitegroup.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
					}
				});
				if (selectUserIds.size() > 0) {
					btnInvitegroup.setBackground(getResources().getDrawable((R.drawable.bg_selfinish)));
					btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
				} else {
					btnInvitegroup.setBackground(getResources().getDrawable((R.drawable.bg_selfinish_gray)));
					btnInvitegroup.setText("完成");
				}
			}

			if (selectUserIds.size() == 0) {
				bottomBar.setVisibility(View.GONE);
				bottomBarContainer.setVisibility(View.GONE);
			} else {
				bottomBar.setVisibility(View.VISIBLE);
				bottomBarContainer.setVisibility(View.VISIBLE);
			}
		} else {                        //取消选择
			// Unpicks using the event's id, name, nickname and avatar as the values to remove; the
			// id must currently be in selectUserIds for the chip index to be valid.
			List<String> userIds = new ArrayList<>();
			for (int i = 0; i < inviteAdapter.getData().size(); i++) {
				userIds.add(inviteAdapter.getData().get(i).getUserId());
			}
			inviteAdapter.getData().get(userIds.indexOf(rif.getSelUserId())).setIsSel(0);
			inviteAdapter.notifyDataSetChanged();
			int index = selectUserIds.indexOf((rif.getSelUserId()));
			llInvitegroup.removeViewAt(index);
			selectUserIds.remove(rif.getSelUserId());
			selectUserNames.remove(rif.getSelUserName());
			selectUserNickNames.remove(rif.getSelUserNickName());
			selectUserAvatars.remove(rif.getSelUserAvatar());
			if (selectUserIds.size() > 0) {
				btnInvitegroup.setBackground(getResources().getDrawable((R.drawable.bg_selfinish)));
				btnInvitegroup.setText("完成(" + selectUserIds.size() + ")");
			} else {
				btnInvitegroup.setBackground(getResources().getDrawable((R.drawable.bg_selfinish_gray)));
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

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(SendInviteReqToMaster sim) {
		String inviteReason = sim.getInviteReason();
		postGroupMember(inviteReason);
	}

	@Override
	public void initData() {
		getFriendList(false);
	}

	/**
	 * 获取好友列表
	 */
	private void getFriendList(boolean isRefresh) {
		// The request sends HeaderConfig.system and the stored sign token, which defaults to an
		// empty string when none is saved; it runs on the io scheduler and delivers results on the
		// main thread.
		RetrofitServiceManager.getInstance().create(Msg_Interface.class)
				.getFriendList(HeaderConfig.system, PreferencesUtils.getString(InviteExistGroupActivity.this,
						"user_signtoken", "")).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResponseBody>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(ResponseBody responseBody) {
						try {
							// bytes() reads the whole body; the string is then parsed twice, once
							// as JSON for the code and once by Gson into FriendsList.
							String str = new String(responseBody.bytes());
							Log.e("33", "获取好友列表:" + str);
							JSONObject jsonObject = new JSONObject(str);
							String codes = jsonObject.get("code").toString();
							// Code 2000 carries the list, 4000 triggers the forced-logout dialog,
							// and any other code shows the server message. Every outcome,
							// including parse errors and onError, dismisses basePopup.
							if ("2000".equals(codes)) {
								FriendsList friendsList = new Gson().fromJson(str, FriendsList.class);
								if (friendsList.getData() != null) {
									if (friendsList.getData().getList() != null) {
										if (friendsList.getData().getList().size() > 0) {
											for (int i = 0; i < friendsList.getData().getList().size(); i++) {
												// Each friend becomes a SelectContact: name holds
												// the remark name and num holds the username; the
												// side bar uses the index letter.
												SelectContact contact = new SelectContact();
												contact.setUserId(friendsList.getData().getList().get(i).getUserId());
												contact.setAvatar(friendsList.getData().getList().get(i).getAvatar());
												contact.setNickname(friendsList.getData().getList().get(i).getNickname());
												contact.setName(friendsList.getData().getList().get(i).getRemarkName());
												contact.setNum(friendsList.getData().getList().get(i).getUsername());
												// The index is derived from the remark name,
												// upper-cased so it matches the side bar letters;
												// the comparator then orders contacts.
												String firstName = CommonUtils.getLetter(contact.getName());
												contact.setIndex(firstName.toUpperCase());
												contact.setNickname(friendsList.getData().getList().get(i).getNickname());
												tempList.add(contact);
											}
											// The list is shown and the dialog closed before
											// caching, so a Realm failure below does not block the
											// screen.
											updateFriendsList(tempList, isRefresh);
											basePopup.dismiss();
											//缓存好友信息
											List<FriendsCache> tempUserList = new ArrayList<>();
											for (int i = 0; i < friendsList.getData().getList().size(); i++) {
												FriendsCache cache = new FriendsCache();
												// Ids arrive as strings and are parsed into long
												// keys; the same rows are written to the friend
												// cache here and to the invitable-friend cache
												// below.
												cache.setUserId(Long.parseLong(friendsList.getData().getList().get(i).getUserId()));
												cache.setUserAvatar(friendsList.getData().getList().get(i).getAvatar());
												cache.setUserName(friendsList.getData().getList().get(i).getRemarkName());
												cache.setAchatName(friendsList.getData().getList().get(i).getUsername());
												cache.setNickName(friendsList.getData().getList().get(i).getNickname());
												cache.setUserDes(friendsList.getData().getList().get(i).getRemarkExtra());
												tempUserList.add(cache);
											}
											// try-with-resources closes this Realm reference when
											// the block ends. copyToRealmOrUpdate inserts new rows
											// and overwrites ones with the same primary key, so
											// reloading does not duplicate friends.
											try (Realm db = Realm.getDefaultInstance()) {
												db.executeTransaction(realm -> {
													realm.copyToRealmOrUpdate(tempUserList);
												});
											} catch (Exception e) {
												Log.e("33", "存储异常:" + e.toString());
											}

											//缓存可邀请好友信息
											List<InviteFriendsCache> tempInviteUserList = new ArrayList<>();
											// Filled from the same response fields as the first
											// cache but stored in a separate transaction, so a
											// failure in one does not stop the other.
											for (int i = 0; i < friendsList.getData().getList().size(); i++) {
												InviteFriendsCache cache = new InviteFriendsCache();
												cache.setUserId(Long.parseLong(friendsList.getData().getList().get(i).getUserId()));
												cache.setUserAvatar(friendsList.getData().getList().get(i).getAvatar());
												cache.setUserName(friendsList.getData().getList().get(i).getRemarkName());
												cache.setAchatName(friendsList.getData().getList().get(i).getUsername());
												cache.setNickName(friendsList.getData().getList().get(i).getNickname());
												cache.setUserDes(friendsList.getData().getList().get(i).getRemarkExtra());
												tempInviteUserList.add(cache);
											}
											try (Realm db = Realm.getDefaultInstance()) {
												db.executeTransaction(realm -> {
													realm.copyToRealmOrUpdate(tempInviteUserList);
												});
											} catch (Exception e) {
												Log.e("33", "存储异常:" + e.toString());
											}
										} else {
											// An empty list shows the empty layout; loadMoreEnd
											// tells the adapter there is nothing further to load.
											basePopup.dismiss();
											inviteAdapter.setNewData(contacts);
											View emp = View.inflate(InviteExistGroupActivity.this, R.layout.empty_layout, null);
											inviteAdapter.setEmptyView(emp);
											inviteAdapter.loadMoreEnd();
										}
									} else {
										basePopup.dismiss();
										inviteAdapter.setNewData(contacts);
										View emp = View.inflate(InviteExistGroupActivity.this, R.layout.empty_layout, null);
										inviteAdapter.setEmptyView(emp);
										inviteAdapter.loadMoreEnd();
									}
								} else {
									// With no data object, the collected rows (none on a first
									// load) are still applied before the empty view is set.
									updateFriendsList(tempList, isRefresh);
									basePopup.dismiss();
									inviteAdapter.setNewData(contacts);
									View emp = View.inflate(InviteExistGroupActivity.this, R.layout.empty_layout, null);
									inviteAdapter.setEmptyView(emp);
									inviteAdapter.loadMoreEnd();
								}
							} else if ("4000".equals(codes)) {
								// The list is applied before the dialog so the screen shows
								// whatever was collected.
								updateFriendsList(tempList, isRefresh);
								basePopup.dismiss();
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
											public void onCreated() {

											}

											@Override
											public void beforeShow() {

											}

											@Override
											public boolean onBackPressed() {
												return false;
											}
										})
										.asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
												new OnConfirmListener() {
													@Override
													public void onConfirm() {
														// Forced logout: leaves the IM session, clears the
														// ACHAT preferences, then restarts at the login
														// screen.
														RongIM.getInstance().logout();
														RongIM.getInstance().disconnect();
														// client_id and last_phone are read before the clear
														// and written back after it, so they survive the
														// logout while everything else in ACHAT is wiped.
														String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
														String phoneNum = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
														SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
														SharedPreferences.Editor edit = sp.edit();
														edit.clear();
														edit.apply();
														PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
														PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phoneNum);
														startActivity(new Intent(AppManager.AppManager.currentActivity(),
																LoginActivity.class));
														// The login screen is started first and then every
														// tracked activity is finished, this one included.
														AppManager.AppManager.finishAllActivity();
													}
												}, null, true).show();
							} else {
								updateFriendsList(tempList, isRefresh);
								basePopup.dismiss();
								// Other codes show the server's message; the list already holds
								// whatever was collected.
								showToastMsg(jsonObject.get("message").toString());
							}
						} catch (JSONException | IOException e) {
							// A body that cannot be read or parsed still applies the collected
							// rows and closes the dialog; the error is only printed.
							updateFriendsList(tempList, isRefresh);
							basePopup.dismiss();
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Throwable e) {
						// The empty view depends on connectivity: a general load error when the
						// network is up, otherwise a no-network view whose refresh icon retries
						// the load with the same isRefresh value.
						if (CommonUtils.isNetworkAvailable(InviteExistGroupActivity.this)) {
							View error = View.inflate(InviteExistGroupActivity.this, R.layout.empty_load_error, null);
							inviteAdapter.setEmptyView(error);
							inviteAdapter.loadMoreEnd();
						} else {
							View error = View.inflate(InviteExistGroupActivity.this, R.layout.empty_net_unable, null);
							ImageView imageView = error.findViewById(R.id.refresh_net);
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getFriendList(isRefresh);
								}
							});
							inviteAdapter.setEmptyView(error);
							inviteAdapter.loadMoreEnd();
						}
						// Applied after the empty view is chosen, so an empty tempList leaves that
						// view showing.
						updateFriendsList(tempList, isRefresh);
						basePopup.dismiss();
						showToastMsg(e.toString());
					}

					@Override
					public void onComplete() {

					}
				});
	}

	private void updateFriendsList(List<SelectContact> friendsLists, boolean isRefresh) {
		// contacts is pointed at the given list and sorted in place, so the caller's list is
		// reordered too. With isRefresh false the sorted rows are appended to the adapter's data;
		// the side bar then treats contacts' positions as adapter positions, which matches only
		// while that data started empty.
		contacts = friendsLists;
		Collections.sort(contacts, mPinyinComparator);
		if (isRefresh) {
			inviteAdapter.setNewData(contacts);
		} else {
			inviteAdapter.addData(contacts);
		}
	}

	/**
	 * 添加群成员
	 */
	private void postGroupMember(String inviteReason) {
		basePopup.show();
		bottomBarContainer.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only ids goes to the server; the other three builders are joined the same way
				// with 、 or commas.
				StringBuilder ids = new StringBuilder();
				for (int i = 0; i < selectUserIds.size(); i++) {
					ids.append(selectUserIds.get(i)).append(",");
				}

				StringBuilder names = new StringBuilder();
				for (int i = 0; i < selectUserNames.size(); i++) {
					names.append(selectUserNames.get(i)).append("、");
				}

				StringBuilder nickNames = new StringBuilder();
				for (int i = 0; i < selectUserNickNames.size(); i++) {
					nickNames.append(selectUserNickNames.get(i)).append("、");
				}

				StringBuilder avatars = new StringBuilder();
				for (int i = 0; i < selectUserAvatars.size(); i++) {
					avatars.append(selectUserAvatars.get(i)).append(",");
				}

				// Only the ids are sent, with the trailing comma trimmed: picks 12 and 34 build
				// "12,34," and send "12,34". At least one pick is required, because an empty
				// builder makes substring(0, -1) throw.
				RetrofitServiceManager.getInstance().create(Msg_Interface.class)
						.postGroupInvite(HeaderConfig.system, PreferencesUtils.getString(InviteExistGroupActivity.this,
								"user_signtoken", ""), getIntent().getStringExtra("groupId"),
								ids.toString().substring(0, ids.toString().length() - 1)).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<ResponseBody>() {
							@Override
							public void onSubscribe(Disposable d) {

							}

							@Override
							public void onNext(ResponseBody responseBody) {
								// The dialog is closed before parsing, so every response,
								// including a failed parse, ends the loading state.
								basePopup.dismiss();
								try {
									String str = new String(responseBody.bytes());
									Log.e("33", "邀请群成员:" + str);
									JSONObject jsonObject = new JSONObject(str);
									String code = jsonObject.get("code").toString();
									// Code 2000: the invite went through. Users listed in the
									// response data are shown in a local group tip and left out of
									// the success event and of the invite tip.
									if ("2000".equals(code)) {
										InviteCallBack inviteCallBack = new Gson().fromJson(str, InviteCallBack.class);
										InviteExistGroupSuccess igs = new InviteExistGroupSuccess();
										// Copies keep the selection lists unchanged while users
										// are taken out for the event and messages.
										List<String> tempCopyUserIds = new ArrayList<>(selectUserIds);
										List<String> tempCopyAvatars = new ArrayList<>(selectUserAvatars);
										List<String> tempCopyNames = new ArrayList<>(selectUserNames);
										List<String> tempCopyNickNames = new ArrayList<>(selectUserNickNames);
										if (inviteCallBack.getData() != null) {
											if (inviteCallBack.getData().size() > 0) {
												List<String> removedIds = new ArrayList<>();
												List<String> removedAvatars = new ArrayList<>();
												List<String> removedNames = new ArrayList<>();
												List<String> removedNickNames = new ArrayList<>();
												for (int i = 0; i < inviteCallBack.getData().size(); i++) {
													// Response ids are numbers turned into strings with
													// + "" so they can be compared with the string ids
													// in the selection.
													if (selectUserIds.contains(inviteCallBack.getData().get(i).getUserId() + "")) {
														removedIds.add(inviteCallBack.getData().get(i).getUserId() + "");
														// A user's name, nickname and avatar are found at
														// the position of their id in selectUserIds, which
														// works because the four lists are parallel.
														removedAvatars.add(tempCopyAvatars.get(selectUserIds.indexOf(inviteCallBack.getData().get(i).getUserId() + "")));
														removedNames.add(tempCopyNames.get(selectUserIds.indexOf(inviteCallBack.getData().get(i).getUserId() + "")));
														removedNickNames.add(tempCopyNickNames.get(selectUserIds.indexOf(inviteCallBack.getData().get(i).getUserId() + "")));
													}
												}
												// Entries are removed by position, from the end, so
												// the four copies stay aligned even when two selected
												// users share a name, nickname or avatar string.
												for (int i = selectUserIds.size() - 1; i >= 0; i--) {
													if (removedIds.contains(selectUserIds.get(i))) {
														tempCopyUserIds.remove(i);
														tempCopyAvatars.remove(i);
														tempCopyNames.remove(i);
														tempCopyNickNames.remove(i);
													}
												}
											}
										}
										// The success event carries ids, avatars and names, but
										// not nicknames.
										igs.setUserIds(tempCopyUserIds);
										igs.setUserAvatars(tempCopyAvatars);
										igs.setUserNames(tempCopyNames);
										EventBus.getDefault().post(igs);

										StringBuilder idBuilder = new StringBuilder();
										StringBuilder nameBuilder = new StringBuilder();
										StringBuilder nickNameBuilder = new StringBuilder();
										for (int i = 0; i < tempCopyUserIds.size(); i++) {
											idBuilder.append(tempCopyUserIds.get(i)).append(",");
										}
										for (int i = 0; i < tempCopyNames.size(); i++) {
											nameBuilder.append(tempCopyNames.get(i)).append("、");
										}
										for (int i = 0; i < tempCopyNickNames.size(); i++) {
											nickNameBuilder.append(tempCopyNickNames.get(i)).append("、");
										}

										// All three builders are non-empty exactly when at least
										// one picked user remains, so the invite tip is skipped
										// when the response lists every pick.
										if (!idBuilder.toString().equals("") && !nameBuilder.toString().equals("") && !nickNameBuilder.toString().equals("")) {
											// Existing members are joined with 、 for names and
											// commas for ids; both lists must be non-empty, or
											// trimming the last character throws.
											StringBuilder temp = new StringBuilder();
											for (int i = 0; i < groupMemUserNames.size(); i++) {
												temp.append(groupMemUserNames.get(i)).append("、");
											}

											StringBuilder tempUserIds = new StringBuilder();
											for (int i = 0; i < groupMemUserIds.size(); i++) {
												tempUserIds.append(groupMemUserIds.get(i)).append(",");
											}

											TipInviteMessageSend tim = new TipInviteMessageSend();
											// The inviter id defaults to "0" and the name to an
											// empty string when they are not stored; invited users
											// are named by nickname.
											tim.setInvitorId(PreferencesUtils.getString(InviteExistGroupActivity.this, "user_id", "0"));
											tim.setInvitorName(PreferencesUtils.getString(InviteExistGroupActivity.this, "nick_name", ""));
											tim.setGroupMemberIds(tempUserIds.toString().substring(0, tempUserIds.toString().length() - 1));
											tim.setGroupMemberNames(temp.toString().substring(0, temp.toString().length() - 1));
											tim.setGroupInvitememberIds(idBuilder.toString().substring(0, idBuilder.toString().length() - 1));
											tim.setGroupInvitememberNames(nickNameBuilder.toString().substring(0, nickNameBuilder.toString().length() - 1));
											// Sent to the group conversation, whose target id is
											// the group id with an "a" prefix; private messages
											// below use the same prefix on user ids.
											RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP,
													"a" + getIntent().getStringExtra("groupId"),
													tim, null, null, new RongIMClient.SendMessageCallback() {
														@Override
														public void onSuccess(Integer integer) {
															Log.e("33", "发送群邀请消息成功");
														}

														@Override
														public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

														}
													});
										}
										// The response users get their own tip, with ids joined by
										// commas and remark names by 、.
										if (inviteCallBack.getData() != null) {
											if (inviteCallBack.getData().size() > 0) {
												StringBuilder idStb = new StringBuilder();
												StringBuilder nameStb = new StringBuilder();
												for (int i = 0; i < inviteCallBack.getData().size(); i++) {
													idStb.append(inviteCallBack.getData().get(i).getUserId()).append(",");
													nameStb.append(inviteCallBack.getData().get(i).getRemarkName()).append("、");
												}
												String tempId = idStb.toString().substring(0, idStb.toString().length() - 1);
												String tempName = nameStb.toString().substring(0, nameStb.toString().length() - 1);
												TipGroupNoFriMessageSend tip = new TipGroupNoFriMessageSend();
												tip.setInviteMemberIds(tempId);
												tip.setInviteMemberNames(tempName);
												// insertOutgoingMessage stores the tip in the local
												// group conversation marked as SENT without sending
												// it.
												RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP,
														"a" + getIntent().getStringExtra("groupId"), Message.SentStatus.SENT,
														tip, new RongIMClient.ResultCallback<Message>() {
															@Override
															public void onSuccess(Message message) {
																Log.e("33", "发送群邀请添加好友消息成功");
															}

															@Override
															public void onError(RongIMClient.ErrorCode errorCode) {

															}
														});
												// All three 2000 outcomes show the same toast, post
												// FinishGroupDetail and close this screen.
												showToastMsg("邀请成功");
												EventBus.getDefault().post(new FinishGroupDetail());
												finish();
											} else {
												showToastMsg("邀请成功");
												EventBus.getDefault().post(new FinishGroupDetail());
												finish();
											}
										} else {
											showToastMsg("邀请成功");
											EventBus.getDefault().post(new FinishGroupDetail());
											finish();
										}
									} else if ("2001".equals(code)) {
										// Code 2001 shows the server's message and leaves the
										// selection in place for another try.
										showToastMsg(jsonObject.get("message").toString());
									} else if ("2003".equals(code)) {
										// Codes 2003, 2004 and 2002 supply an inviteId; the
										// confirm dialog keeps its cancel button, and the invite
										// messages are sent only after the user taps 邀请.
										String inviteReqId = jsonObject.get("inviteId").toString();
										new XPopup.Builder(AppManager.AppManager.currentActivity())
												.setPopupCallback(new XPopupCallback() {
													@Override
													public void onShow() {

													}

													@Override
													public void onDismiss() {
													}

													@Override
													public void onCreated() {

													}

													@Override
													public void beforeShow() {

													}

													@Override
													public boolean onBackPressed() {
														return false;
													}
												}).asConfirm("提示", jsonObject.get("message").toString(), "取消", "邀请",
												new OnConfirmListener() {
													@Override
													public void onConfirm() {
														// The response text captured from onNext is parsed
														// again when the user confirms.
														InviteCallBack inviteCallBack = new Gson().fromJson(str, InviteCallBack.class);
														if (inviteCallBack.getData() != null) {
															if (inviteCallBack.getData().size() > 0) {
																StringBuilder idStb = new StringBuilder();
																StringBuilder nameStb = new StringBuilder();
																for (int i = 0; i < inviteCallBack.getData().size(); i++) {
																	idStb.append(inviteCallBack.getData().get(i).getUserId() + "").append(",");
																	nameStb.append(inviteCallBack.getData().get(i).getRemarkName() + "").append("、");
																}
																String tempId = idStb.toString().substring(0, idStb.toString().length() - 1);
																String tempName = nameStb.toString().substring(0, nameStb.toString().length() - 1);
																TipGroupNoFriMessageSend tip = new TipGroupNoFriMessageSend();
																tip.setInviteMemberIds(tempId);
																tip.setInviteMemberNames(tempName);
																// Response users get the same local SENT tip as in
																// the 2000 case.
																RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP,
																		"a" + getIntent().getStringExtra("groupId"), Message.SentStatus.SENT,
																		tip, new RongIMClient.ResultCallback<Message>() {
																			@Override
																			public void onSuccess(Message message) {
																				Log.e("33", "发送群邀请添加好友消息成功");
																			}

																			@Override
																			public void onError(RongIMClient.ErrorCode errorCode) {

																			}
																		});
															}
														}

														List<String> tempCopyUserIds = new ArrayList<>(selectUserIds);
														List<String> tempCopyAvatars = new ArrayList<>(selectUserAvatars);
														List<String> tempCopyNames = new ArrayList<>(selectUserNames);
														List<String> tempCopyNickNames = new ArrayList<>(selectUserNickNames);
														// Only this branch compares the id and name copies;
														// if their sizes differ, confirming does nothing at
														// all.
														if (tempCopyUserIds.size() == tempCopyNames.size()) {
															if (inviteCallBack.getData() != null) {
																if (inviteCallBack.getData().size() > 0) {
																	List<String> removedIds = new ArrayList<>();
																	List<String> removedAvatars = new ArrayList<>();
																	List<String> removedNames = new ArrayList<>();
																	List<String> removedNickNames = new ArrayList<>();
																	for (int i = 0; i < inviteCallBack.getData().size(); i++) {
																		if (selectUserIds.contains(inviteCallBack.getData().get(i).getUserId() + "")) {
																			removedIds.add(inviteCallBack.getData().get(i).getUserId() + "");
																			removedAvatars.add(tempCopyAvatars.get(selectUserIds.indexOf(inviteCallBack.getData().get(i).getUserId() + "")));
																			removedNames.add(tempCopyNames.get(selectUserIds.indexOf(inviteCallBack.getData().get(i).getUserId() + "")));
																			removedNickNames.add(tempCopyNickNames.get(selectUserIds.indexOf(inviteCallBack.getData().get(i).getUserId() + "")));
																		}
																	}
																	// removeAll drops every element equal to a removed
																	// value, not only the one at the matching position.
																	// If two picks share the name "A" and one of them is
																	// removed, both names go, and the name copy ends up
																	// shorter than the id copy.
																	tempCopyUserIds.removeAll(removedIds);
																	tempCopyAvatars.removeAll(removedAvatars);
																	tempCopyNames.removeAll(removedNames);
																	tempCopyNickNames.removeAll(removedNickNames);
																}
															}

															StringBuilder idBuilder = new StringBuilder();
															StringBuilder nameBuilder = new StringBuilder();
															StringBuilder nickNameBuilder = new StringBuilder();
															for (int i = 0; i < tempCopyUserIds.size(); i++) {
																idBuilder.append(tempCopyUserIds.get(i)).append(",");
															}
															for (int i = 0; i < tempCopyNames.size(); i++) {
																nameBuilder.append(tempCopyNames.get(i)).append("、");
															}
															for (int i = 0; i < tempCopyNickNames.size(); i++) {
																nickNameBuilder.append(tempCopyNickNames.get(i)).append("、");
															}

															// Nothing left after removal shows the 邀请异常 toast
															// and keeps the screen open.
															if (!idBuilder.toString().equals("") && !nameBuilder.toString().equals("") && !nickNameBuilder.toString().equals("")) {
																StringBuilder temp = new StringBuilder();
																for (int i = 0; i < groupMemUserNames.size(); i++) {
																	temp.append(groupMemUserNames.get(i)).append("、");
																}

																StringBuilder tempUserIds = new StringBuilder();
																for (int i = 0; i < groupMemUserIds.size(); i++) {
																	tempUserIds.append(groupMemUserIds.get(i)).append(",");
																}

																// Each remaining user gets a private invite message
																// carrying the group's name and avatar from the
																// intent and the server's inviteId.
																for (int i = 0; i < tempCopyUserIds.size(); i++) {
																	GroupInviteMsgSend tim = new GroupInviteMsgSend();
																	tim.setInvitorId(PreferencesUtils.getString(InviteExistGroupActivity.this, "user_id", "0"));
																	tim.setInvitorName(PreferencesUtils.getString(InviteExistGroupActivity.this, "nick_name", ""));
																	tim.setGroupAvatar(getIntent().getStringExtra("groupAvatar"));
																	tim.setGroupName(getIntent().getStringExtra("groupName"));
																	tim.setInviteReqId(inviteReqId);
																	RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
																			"a" + tempCopyUserIds.get(i),
																			tim, null, null, new RongIMClient.SendMessageCallback() {
																				@Override
																				public void onSuccess(Integer integer) {
																					Log.e("33", "发送群邀请消息成功");
																				}

																				@Override
																				public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

																				}
																			});
																}

																// The group tip lists the invited ids and nicknames
																// and is stored locally with FAILED status rather
																// than sent.
																TipGroupSendInviteMessageSend tgs = new TipGroupSendInviteMessageSend();
																tgs.setInviteMemberIds(idBuilder.toString().substring(0, idBuilder.toString().length() - 1));
																tgs.setInviteMemberNames(nickNameBuilder.toString().substring(0, nickNameBuilder.toString().length() - 1));
																RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP,
																		"a" + getIntent().getStringExtra("groupId"),
																		Message.SentStatus.FAILED, tgs, new RongIMClient.ResultCallback<Message>() {
																			@Override
																			public void onSuccess(Message message) {

																			}

																			@Override
																			public void onError(RongIMClient.ErrorCode errorCode) {

																			}
																		});
																// Success toast, FinishGroupDetail, then the screen
																// closes, as in the 2000 case.
																showToastMsg("发送群邀请消息成功!");
																EventBus.getDefault().post(new FinishGroupDetail());
																finish();
															} else {
																showToastMsg("邀请异常，请退出重新再试一次");
															}
														}
													}
												}, null, false).show();
									} else if ("2004".equals(code)) {
										// Code 2004 follows the 2003 flow without the id and name
										// size check.
										String inviteReqId = jsonObject.get("inviteId").toString();
										new XPopup.Builder(AppManager.AppManager.currentActivity())
												.setPopupCallback(new XPopupCallback() {
													@Override
													public void onShow() {

													}

													@Override
													public void onDismiss() {
													}

													@Override
													public void onCreated() {

													}

													@Override
													public void beforeShow() {

													}

													@Override
													public boolean onBackPressed() {
														return false;
													}
												}).asConfirm("提示", jsonObject.get("message").toString(), "取消", "邀请",
												new OnConfirmListener() {
													@Override
													public void onConfirm() {
														InviteCallBack inviteCallBack = new Gson().fromJson(str, InviteCallBack.class);
														if (inviteCallBack.getData() != null) {
															if (inviteCallBack.getData().size() > 0) {
																StringBuilder idStb = new StringBuilder();
																StringBuilder nameStb = new StringBuilder();
																for (int i = 0; i < inviteCallBack.getData().size(); i++) {
																	idStb.append(inviteCallBack.getData().get(i).getUserId() + "").append(",");
																	nameStb.append(inviteCallBack.getData().get(i).getRemarkName() + "").append("、");
																}
																String tempId = idStb.toString().substring(0, idStb.toString().length() - 1);
																String tempName = nameStb.toString().substring(0, nameStb.toString().length() - 1);
																TipGroupNoFriMessageSend tip = new TipGroupNoFriMessageSend();
																tip.setInviteMemberIds(tempId);
																tip.setInviteMemberNames(tempName);
																RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP,
																		"a" + getIntent().getStringExtra("groupId"), Message.SentStatus.SENT,
																		tip, new RongIMClient.ResultCallback<Message>() {
																			@Override
																			public void onSuccess(Message message) {

																			}

																			@Override
																			public void onError(RongIMClient.ErrorCode errorCode) {

																			}
																		});
															}
														}

														List<String> tempCopyUserIds = new ArrayList<>(selectUserIds);
														List<String> tempCopyAvatars = new ArrayList<>(selectUserAvatars);
														List<String> tempCopyNames = new ArrayList<>(selectUserNames);
														List<String> tempCopyNickNames = new ArrayList<>(selectUserNickNames);

														if (inviteCallBack.getData() != null) {
															if (inviteCallBack.getData().size() > 0) {
																List<String> removedIds = new ArrayList<>();
																List<String> removedAvatars = new ArrayList<>();
																List<String> removedNames = new ArrayList<>();
																List<String> removedNickNames = new ArrayList<>();
																for (int i = 0; i < inviteCallBack.getData().size(); i++) {
																	if (selectUserIds.contains(inviteCallBack.getData().get(i).getUserId() + "")) {
																		removedIds.add(inviteCallBack.getData().get(i).getUserId() + "");
																		removedAvatars.add(tempCopyAvatars.get(selectUserIds.indexOf(inviteCallBack.getData().get(i).getUserId() + "")));
																		removedNames.add(tempCopyNames.get(selectUserIds.indexOf(inviteCallBack.getData().get(i).getUserId() + "")));
																		removedNickNames.add(tempCopyNickNames.get(selectUserIds.indexOf(inviteCallBack.getData().get(i).getUserId() + "")));
																	}
																}
																tempCopyUserIds.removeAll(removedIds);
																tempCopyAvatars.removeAll(removedAvatars);
																tempCopyNames.removeAll(removedNames);
																tempCopyNickNames.removeAll(removedNickNames);
															}
														}

														StringBuilder idBuilder = new StringBuilder();
														StringBuilder nameBuilder = new StringBuilder();
														StringBuilder nickNameBuilder = new StringBuilder();
														for (int i = 0; i < tempCopyUserIds.size(); i++) {
															idBuilder.append(tempCopyUserIds.get(i)).append(",");
														}
														for (int i = 0; i < tempCopyNames.size(); i++) {
															nameBuilder.append(tempCopyNames.get(i)).append("、");
														}
														for (int i = 0; i < tempCopyNickNames.size(); i++) {
															nickNameBuilder.append(tempCopyNickNames.get(i)).append("、");
														}

														if (!idBuilder.toString().equals("") && !nameBuilder.toString().equals("") && !nickNameBuilder.toString().equals("")) {
															StringBuilder temp = new StringBuilder();
															for (int i = 0; i < groupMemUserNames.size(); i++) {
																temp.append(groupMemUserNames.get(i)).append("、");
															}

															StringBuilder tempUserIds = new StringBuilder();
															for (int i = 0; i < groupMemUserIds.size(); i++) {
																tempUserIds.append(groupMemUserIds.get(i)).append(",");
															}

															for (int i = 0; i < tempCopyUserIds.size(); i++) {
																GroupInviteMsgSend tim = new GroupInviteMsgSend();
																tim.setInvitorId(PreferencesUtils.getString(InviteExistGroupActivity.this, "user_id", "0"));
																tim.setInvitorName(PreferencesUtils.getString(InviteExistGroupActivity.this, "nick_name", ""));
																tim.setGroupAvatar(getIntent().getStringExtra("groupAvatar"));
																tim.setGroupName(getIntent().getStringExtra("groupName"));
																tim.setInviteReqId(inviteReqId);
																RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
																		"a" + tempCopyUserIds.get(i),
																		tim, null, null, new RongIMClient.SendMessageCallback() {
																			@Override
																			public void onSuccess(Integer integer) {
																				Log.e("33", "发送群邀请消息成功");
																			}

																			@Override
																			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

																			}
																		});
															}

															TipGroupSendInviteMessageSend tgs = new TipGroupSendInviteMessageSend();
															tgs.setInviteMemberIds(idBuilder.toString().substring(0, idBuilder.toString().length() - 1));
															tgs.setInviteMemberNames(nickNameBuilder.toString().substring(0, nickNameBuilder.toString().length() - 1));
															RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP,
																	"a" + getIntent().getStringExtra("groupId"),
																	Message.SentStatus.FAILED, tgs, new RongIMClient.ResultCallback<Message>() {
																		@Override
																		public void onSuccess(Message message) {

																		}

																		@Override
																		public void onError(RongIMClient.ErrorCode errorCode) {

																		}
																	});
															showToastMsg("发送群邀请消息成功!");
															EventBus.getDefault().post(new FinishGroupDetail());
															finish();
														} else {
															showToastMsg("邀请异常，请退出重新再试一次");
														}
													}
												}, null, false).show();
									} else if ("2006".equals(code)) {
										// Code 2006 shows the server message under a 创建群聊失败 title;
										// the empty cancel text and the final true leave only the
										// confirm button, which does nothing more.
										new XPopup.Builder(AppManager.AppManager.currentActivity())
												.setPopupCallback(new XPopupCallback() {

													@Override
													public void onShow() {

													}

													@Override
													public void onDismiss() {

													}

													@Override
													public void onCreated() {

													}

													@Override
													public void beforeShow() {

													}

													@Override
													public boolean onBackPressed() {
														return false;
													}
												})
												.asConfirm("创建群聊失败", jsonObject.get("message").toString(), "",
														"确定", new OnConfirmListener() {
															@Override
															public void onConfirm() {

															}
														}, null, true).show();
									} else if ("2002".equals(code)) {
										// Code 2002 follows the 2004 flow, except that when no
										// picked user remains the dialog just closes, with no
										// toast, and the screen stays open.
										String inviteReqId = jsonObject.get("inviteId").toString();
										new XPopup.Builder(AppManager.AppManager.currentActivity())
												.setPopupCallback(new XPopupCallback() {
													@Override
													public void onShow() {

													}

													@Override
													public void onDismiss() {
													}

													@Override
													public void onCreated() {

													}

													@Override
													public void beforeShow() {

													}

													@Override
													public boolean onBackPressed() {
														return false;
													}
												}).asConfirm("提示", jsonObject.get("message").toString(), "取消", "邀请",
												new OnConfirmListener() {
													@Override
													public void onConfirm() {
														InviteCallBack inviteCallBack = new Gson().fromJson(str, InviteCallBack.class);
														if (inviteCallBack.getData() != null) {
															if (inviteCallBack.getData().size() > 0) {
																StringBuilder idStb = new StringBuilder();
																StringBuilder nameStb = new StringBuilder();
																for (int i = 0; i < inviteCallBack.getData().size(); i++) {
																	idStb.append(inviteCallBack.getData().get(i).getUserId() + "").append(",");
																	nameStb.append(inviteCallBack.getData().get(i).getRemarkName() + "").append("、");
																}
																String tempId = idStb.toString().substring(0, idStb.toString().length() - 1);
																String tempName = nameStb.toString().substring(0, nameStb.toString().length() - 1);
																TipGroupNoFriMessageSend tip = new TipGroupNoFriMessageSend();
																tip.setInviteMemberIds(tempId);
																tip.setInviteMemberNames(tempName);
																RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP,
																		"a" + getIntent().getStringExtra("groupId"), Message.SentStatus.SENT,
																		tip, new RongIMClient.ResultCallback<Message>() {
																			@Override
																			public void onSuccess(Message message) {
																				Log.e("33", "发送群邀请添加好友消息成功");
																			}

																			@Override
																			public void onError(RongIMClient.ErrorCode errorCode) {

																			}
																		});
															}
														}

														List<String> tempCopyUserIds = new ArrayList<>(selectUserIds);
														List<String> tempCopyAvatars = new ArrayList<>(selectUserAvatars);
														List<String> tempCopyNames = new ArrayList<>(selectUserNames);
														List<String> tempCopyNickNames = new ArrayList<>(selectUserNickNames);
														if (inviteCallBack.getData() != null) {
															if (inviteCallBack.getData().size() > 0) {
																List<String> removedIds = new ArrayList<>();
																List<String> removedAvatars = new ArrayList<>();
																List<String> removedNames = new ArrayList<>();
																List<String> removedNickNames = new ArrayList<>();
																for (int i = 0; i < inviteCallBack.getData().size(); i++) {
																	if (selectUserIds.contains(inviteCallBack.getData().get(i).getUserId() + "")) {
																		removedIds.add(inviteCallBack.getData().get(i).getUserId() + "");
																		removedAvatars.add(tempCopyAvatars.get(selectUserIds.indexOf(inviteCallBack.getData().get(i).getUserId() + "")));
																		removedNames.add(tempCopyNames.get(selectUserIds.indexOf(inviteCallBack.getData().get(i).getUserId() + "")));
																		removedNickNames.add(tempCopyNickNames.get(selectUserIds.indexOf(inviteCallBack.getData().get(i).getUserId() + "")));
																	}
																}
																tempCopyUserIds.removeAll(removedIds);
																tempCopyAvatars.removeAll(removedAvatars);
																tempCopyNames.removeAll(removedNames);
																tempCopyNickNames.removeAll(removedNickNames);
															}
														}

														StringBuilder idBuilder = new StringBuilder();
														StringBuilder nameBuilder = new StringBuilder();
														StringBuilder nickNameBuilder = new StringBuilder();
														for (int i = 0; i < tempCopyUserIds.size(); i++) {
															idBuilder.append(tempCopyUserIds.get(i)).append(",");
														}
														for (int i = 0; i < tempCopyNames.size(); i++) {
															nameBuilder.append(tempCopyNames.get(i)).append("、");
														}
														for (int i = 0; i < tempCopyNickNames.size(); i++) {
															nickNameBuilder.append(tempCopyNickNames.get(i)).append("、");
														}

														if (!idBuilder.toString().equals("") && !nameBuilder.toString().equals("") && !nickNameBuilder.toString().equals("")) {
															StringBuilder temp = new StringBuilder();
															for (int i = 0; i < groupMemUserNames.size(); i++) {
																temp.append(groupMemUserNames.get(i)).append("、");
															}

															StringBuilder tempUserIds = new StringBuilder();
															for (int i = 0; i < groupMemUserIds.size(); i++) {
																tempUserIds.append(groupMemUserIds.get(i)).append(",");
															}

															for (int i = 0; i < tempCopyUserIds.size(); i++) {
																GroupInviteMsgSend tim = new GroupInviteMsgSend();
																tim.setInvitorId(PreferencesUtils.getString(InviteExistGroupActivity.this, "user_id", "0"));
																tim.setInvitorName(PreferencesUtils.getString(InviteExistGroupActivity.this, "nick_name", ""));
																tim.setGroupAvatar(getIntent().getStringExtra("groupAvatar"));
																tim.setGroupName(getIntent().getStringExtra("groupName"));
																tim.setInviteReqId(inviteReqId);
																RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
																		"a" + tempCopyUserIds.get(i),
																		tim, null, null, new RongIMClient.SendMessageCallback() {
																			@Override
																			public void onSuccess(Integer integer) {
																				Log.e("33", "发送群邀请消息成功");
																			}

																			@Override
																			public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

																			}
																		});
															}

															TipGroupSendInviteMessageSend tgs = new TipGroupSendInviteMessageSend();
															tgs.setInviteMemberIds(idBuilder.toString().substring(0, idBuilder.toString().length() - 1));
															tgs.setInviteMemberNames(nickNameBuilder.toString().substring(0, nickNameBuilder.toString().length() - 1));
															RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP,
																	"a" + getIntent().getStringExtra("groupId"),
																	Message.SentStatus.FAILED, tgs, new RongIMClient.ResultCallback<Message>() {
																		@Override
																		public void onSuccess(Message message) {

																		}

																		@Override
																		public void onError(RongIMClient.ErrorCode errorCode) {

																		}
																	});
															showToastMsg("发送群邀请消息成功!");
															EventBus.getDefault().post(new FinishGroupDetail());
															finish();
														}
													}
												}, null, false).show();
									} else if ("2005".equals(code)) {
										// Code 2005 offers the upgrade screen; the cancel button
										// stays, and this screen stays open either way.
										new XPopup.Builder(AppManager.AppManager.currentActivity())
												.setPopupCallback(new XPopupCallback() {

													@Override
													public void onShow() {

													}

													@Override
													public void onDismiss() {

													}

													@Override
													public void onCreated() {

													}

													@Override
													public void beforeShow() {

													}

													@Override
													public boolean onBackPressed() {
														return false;
													}
												})
												.asConfirm("邀请失败", "群成员已达200人上限，升级专业版，群可自动升级为500人大群,了解一下？",
														"取消", "好的", new OnConfirmListener() {
															@Override
															public void onConfirm() {
																startActivity(new Intent(InviteExistGroupActivity.this,
																		ProOpenActivity.class));
															}
														}, null, false).show();
									} else if ("2008".equals(code)) {
										// Codes 2008 and 2007 only inform; their dialogs show the
										// confirm button alone and change nothing.
										new XPopup.Builder(AppManager.AppManager.currentActivity())
												.setPopupCallback(new XPopupCallback() {

													@Override
													public void onShow() {

													}

													@Override
													public void onDismiss() {

													}

													@Override
													public void onCreated() {

													}

													@Override
													public void beforeShow() {

													}

													@Override
													public boolean onBackPressed() {
														return false;
													}
												})
												.asConfirm("邀请失败", "群成员已达200人上限，建议升级成500人群。", "", "好的",
														new OnConfirmListener() {
															@Override
															public void onConfirm() {

															}
														}, null, true).show();
									} else if ("2007".equals(code)) {
										new XPopup.Builder(AppManager.AppManager.currentActivity())
												.setPopupCallback(new XPopupCallback() {

													@Override
													public void onShow() {

													}

													@Override
													public void onDismiss() {

													}

													@Override
													public void onCreated() {

													}

													@Override
													public void beforeShow() {

													}

													@Override
													public boolean onBackPressed() {
														return false;
													}
												})
												.asConfirm("邀请失败", "群成员已达500人上限。", "", "好的",
														new OnConfirmListener() {
															@Override
															public void onConfirm() {

															}
														}, null, true).show();
									} else if ("4000".equals(code)) {
										// Code 4000 runs the same forced logout as getFriendList:
										// clear ACHAT while keeping client_id and last_phone, then
										// restart at login.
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
													public void onCreated() {

													}

													@Override
													public void beforeShow() {

													}

													@Override
													public boolean onBackPressed() {
														return false;
													}
												})
												.asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
														new OnConfirmListener() {
															@Override
															public void onConfirm() {
																RongIM.getInstance().logout();
																RongIM.getInstance().disconnect();
																String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
																String phoneNum = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
																SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
																SharedPreferences.Editor edit = sp.edit();
																edit.clear();
																edit.apply();
																PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
																PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phoneNum);
																startActivity(new Intent(AppManager.AppManager.currentActivity(),
																		LoginActivity.class));
																AppManager.AppManager.finishAllActivity();
															}
														}, null, true).show();
									} else {
										// Any other code shows the server message and keeps the
										// selection.
										showToastMsg(jsonObject.get("message").toString());
									}
								} catch (JSONException | IOException e) {
									// Parse and read errors are only printed; the loading dialog
									// was already dismissed above.
									e.printStackTrace();
								}
							}

							@Override
							public void onError(Throwable e) {
								// Network errors close the dialog and show the exception text; the
								// selection stays, so the user can tap finish again.
								basePopup.dismiss();
								showToastMsg(e.toString());
							}

							@Override
							public void onComplete() {

							}
						});
			}
		}, 1000);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays a slide-down exit with no enter animation for the screen underneath.
		overridePendingTransition(0, R.anim.slide_out_down);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Gets a default Realm reference and closes it right away; the instances opened in
		// getFriendList are closed by their own try blocks.
		Realm.getDefaultInstance().close();
		// Pairs with the guarded registration in initView, so events stop reaching this activity
		// once it is destroyed.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
