/*
 * Lets the user pick a contact from recent private chats and send that contact's profile card into
 * the conversation named by the launching intent's "targetId" and "type" extras. initView builds
 * the list with a header offering search and the full friend list. initData takes recent private
 * conversations from RongIM, turns their IDs into one comma-separated string and asks the server
 * for those users' details, which fill the adapter. Tapping a row calls findUserById, which loads
 * the destination chat's name and avatar (a user or a group) and opens a SendProfilePopup with
 * both sides' data. Response code 4000 from any of the three requests offers a logout.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.ConversationAdapter;
import com.obmerel.achat.bean.AvatarNameCallBack;
import com.obmerel.achat.bean.GroupAvatarNameInfo;
import com.obmerel.achat.bean.MultiSimpleUserInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.FinishChatTwo;
import com.obmerel.achat.event.FinishSelect;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.SendProfilePopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectUserInfoActivity extends BaseLogRegActivity {
    /**
     * Conversation list; it is filled only after getAllFriInfo returns user details.
     */
    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;
    /**
     * Views from the list header, kept so click listeners can be attached to them in initView.
     */
    private RelativeLayout rlSearchContainer, rlFriendlist;
    /**
     * Adapter whose items are MultiSimpleUserInfo.DataBean entries; it starts with no data.
     */
    private ConversationAdapter conversationAdapter;

    @Override
    public void setRes() {
        // Stores the layout id in the inherited res field rather than inflating the layout here.
        res = R.layout.activity_send_userinfo;
    }

    /**
     * Closes this screen when a FinishSelect event is posted; the event is delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishSelect finishSelect) {
        finish();
    }

    /**
     * Same as the FinishSelect handler, but also plays the slide-out-down exit animation used by
     * onBackPressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishChatTwo finishChatTwo) {
        finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    public void initView() {
        // Must run before rvConversation is used below, since that field is only set by the
        // binding.
        ButterKnife.bind(this);
        // EventBus throws if an object registers twice, so registration is skipped when initView
        // runs again on the same instance; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // tv_bar_title is an inherited field; here it is given this screen's title text.
        tv_bar_title.setText("选择好友");
        // The header is inflated with no parent because the adapter adds it to the list later, as
        // its header view.
        View headerView = View.inflate(this, R.layout.item_senduserinfo_header, null);
        rlSearchContainer = headerView.findViewById(R.id.rl_search_container);
        rlFriendlist = headerView.findViewById(R.id.rl_friendlist);
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with type 2 and isSelect "2", and forwards this screen's
                // own "type" extra as "contype" along with "targetId".
                // overridePendingTransition(0, 0) turns off the transition animation for this
                // switch.
                startActivity(new Intent(SelectUserInfoActivity.this, SeachChatRecordMainActivity.class)
                        .putExtra("type", 2)
                        .putExtra("isSelect", "2")
                        .putExtra("contype", getIntent().getStringExtra("type"))
                        .putExtra("targetId", getIntent().getStringExtra("targetId")));
                overridePendingTransition(0, 0);
            }
        });
        rlFriendlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen finishes before the friend list opens, so going back from the friend
                // list does not return here; the same "type" and "targetId" extras are passed on,
                // plus sendProfile "2".
                finish();
                startActivity(new Intent(SelectUserInfoActivity.this, FriendsListActivity.class)
                        .putExtra("sendProfile", "2")
                        .putExtra("type", getIntent().getStringExtra("type"))
                        .putExtra("targetId", getIntent().getStringExtra("targetId")));
            }
        });
        rvConversation.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The data starts as null and is replaced later by setNewData in getAllFriInfo.
        conversationAdapter = new ConversationAdapter(R.layout.item_conversation, null);
        conversationAdapter.addHeaderView(headerView);
        // Keeps the header visible when the empty view is shown, so search and the friend-list
        // entry stay usable on an empty result.
        conversationAdapter.setHeaderAndEmpty(true);
        rvConversation.setAdapter(conversationAdapter);
        conversationAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Stops load-more from triggering while the rows do not fill the screen.
        conversationAdapter.disableLoadMoreIfNotFullPage(rvConversation);
        conversationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold MultiSimpleUserInfo.DataBean objects, the type that getAllFriInfo
                // passes to setNewData.
                MultiSimpleUserInfo.DataBean dataBean = (MultiSimpleUserInfo.DataBean) adapter.getItem(position);
                if (dataBean != null) {
                    Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                    // The destination chat is treated as a group only when the intent's "type"
                    // extra is "1"; any other value is treated as private.
                    if (getIntent().getStringExtra("type").equals("1")) {
                        type = Conversation.ConversationType.GROUP;
                    }
                    // Passes the destination chat ID from the intent together with the tapped
                    // contact's avatar, nickname, userId and username. findUserById then adds the
                    // destination's own name and avatar before opening the popup.
                    findUserById(type, getIntent().getStringExtra("targetId"), dataBean.getAvatar(), dataBean.getNickname(), dataBean.getUserId(), dataBean.getUsername());
                }
            }
        });
    }

    @Override
    public void initData() {
        // The last argument limits the query to private conversations; the result arrives in one
        // of the two callbacks below.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null) {
                    StringBuilder targetIds = new StringBuilder();
                    for (int i = 0; i < conversations.size(); i++) {
                        // Keeps only private conversations and skips the two fixed target IDs
                        // "a13" and "a25".
                        if (conversations.get(i).getConversationType() == Conversation.ConversationType.PRIVATE && !conversations.get(i).getTargetId().equals("a13") && !conversations.get(i).getTargetId().equals("a25")) {
                            // Drops the first character of each target ID before joining. For
                            // example, "x42" and "x7" give "42,7,".
                            targetIds.append(conversations.get(i).getTargetId().substring(1, conversations.get(i).getTargetId().length()));
                            targetIds.append(",");
                        }
                    }
                    // Requests details only if at least one ID was collected. If the result is
                    // null or every conversation was skipped, no request is sent and the list
                    // shows only the header, because the empty view is set only in getAllFriInfo.
                    if (!targetIds.toString().equals("")) {
                        // Removes the trailing comma, so "42,7," becomes "42,7".
                        getAllFriInfo(targetIds.toString().substring(0, targetIds.toString().length() -  1));
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // A failure to read recent conversations is shown as a toast; the list stays
                // empty.
                showToastMsg("获取最近会话失败:" + e.getMessage());
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * 获取多个用户详情
     */
    private void getAllFriInfo(String targetIds) {
        // Sends the HeaderConfig.system value, the stored "user_signtoken" (empty if none is
        // saved) and the comma-separated IDs. The request runs on the IO scheduler and its result
        // is handled on the main thread.
        RetrofitServiceManager.getInstance()
                .create(Msg_Interface.class)
                .getMutiSimpleUserInfo(HeaderConfig.system, PreferencesUtils.getString(SelectUserInfoActivity.this, "user_signtoken", ""), targetIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the whole body as one string; the raw text is parsed twice,
                            // once for the code and message and once by Gson into the typed bean.
                            String response = new String(responseBody.bytes());
                            Log.e("33", "获取多个用户信息:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.get("code").toString();
                            // Only code "2000" fills the list; code "4000" leads to the logout
                            // dialog, and any other code shows the server's message.
                            if ("2000".equals(code)) {
                                Gson gson = new Gson();
                                MultiSimpleUserInfo multiSimpleUserInfo = gson.fromJson(response, MultiSimpleUserInfo.class);
                                if (multiSimpleUserInfo.getData() != null) {
                                    if (multiSimpleUserInfo.getData().size() > 0) {
                                        // Replaces the adapter's data with the returned users;
                                        // their order follows the server response.
                                        conversationAdapter.setNewData(multiSimpleUserInfo.getData());
                                    } else {
                                        // An empty list and a null data field get the same result:
                                        // the empty view is shown under the header and load-more
                                        // is marked as ended.
                                        View emptyView = View.inflate(SelectUserInfoActivity.this, R.layout.empty_layout, null);
                                        conversationAdapter.setEmptyView(emptyView);
                                        conversationAdapter.loadMoreEnd();
                                    }
                                } else {
                                    View emptyView = View.inflate(SelectUserInfoActivity.this, R.layout.empty_layout, null);
                                    conversationAdapter.setEmptyView(emptyView);
                                    conversationAdapter.loadMoreEnd();
                                }
                            } else if ("4000".equals(code)) {
                                // The dialog is attached to whichever activity AppManager reports
                                // as current, which is not necessarily this one.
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
                                                // Only logs; dismissing the dialog without
                                                // confirming leaves the user signed in.
                                                Log.e("tag", "onDismiss");
                                            }

                                            @Override
                                            public boolean onBackPressed() {
                                                // Returning false leaves back-key handling to XPopup
                                                // rather than consuming it here.
                                                return false;
                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        //登出
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // client_id and last_phone are read before the clear
                                                        // below, because writing them back afterwards needs
                                                        // their old values.
                                                        String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        // Runs after the login screen is started, so that
                                                        // launch request is already made when the tracked
                                                        // activities are closed.
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false).show();
                            } else {
                                // Any code other than 2000 or 4000 shows the server's message and
                                // leaves the list as it was.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A parse or read failure is only printed, so the list keeps the
                            // header and no data.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport-level failures show the exception text as a toast.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Adds the slide-out-down exit animation after the normal back handling finishes the
        // screen.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    /**
     * 查询当前会话对象的信息，并弹出发送名片的窗口
     */
    private void findUserById(Conversation.ConversationType type, String targetId, String toUserAvatar, String toUserName, String toUserId, String toUserNum) {
        // PRIVATE fetches the destination user and GROUP fetches the destination group. Any other
        // type sends no request and shows no popup.
        if (type == Conversation.ConversationType.PRIVATE) {
            RetrofitServiceManager.getInstance()
                    .create(Msg_Interface.class)
                    .getSimpleUserInfo(HeaderConfig.system, PreferencesUtils.getString(SelectUserInfoActivity.this, "user_signtoken", ""), targetId.substring(1, targetId.length()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // Not logged, unlike the other two requests; the body is parsed
                                // once for the code and again into AvatarNameCallBack.
                                String response = new String(responseBody.bytes());
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.get("code").toString();
                                if ("2000".equals(code)) {
                                    Gson gson = new Gson();
                                    AvatarNameCallBack avatarNameCallBack = gson.fromJson(response, AvatarNameCallBack.class);
                                    // With null data nothing is shown, so the tap has no visible
                                    // effect.
                                    if (avatarNameCallBack.getData() != null) {
                                        // The destination's display name is its remark name when
                                        // that is non-null and non-empty, and its nickname
                                        // otherwise. For example, a remark of "" falls through to
                                        // the nickname.
                                        if (avatarNameCallBack.getData().getRemarkName() != null) {
                                            if (!avatarNameCallBack.getData().getRemarkName().equals("")) {
                                                // Popup arguments, in order: the destination ID
                                                // (read again from the intent, with its first
                                                // character dropped), the destination's avatar and
                                                // name, then the tapped contact's avatar, username,
                                                // nickname and userId, the constant 2, and the
                                                // conversation type.
                                                new XPopup.Builder(SelectUserInfoActivity.this)
                                                        .asCustom(new SendProfilePopup(SelectUserInfoActivity.this, getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()),
                                                                avatarNameCallBack.getData().getAvatar(), avatarNameCallBack.getData().getRemarkName(), toUserAvatar, toUserNum, toUserName, toUserId, 2,type)).show();
                                            } else {
                                                // Same popup as above, but with the nickname used
                                                // because the remark name is empty.
                                                new XPopup.Builder(SelectUserInfoActivity.this)
                                                        .asCustom(new SendProfilePopup(SelectUserInfoActivity.this, getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()),
                                                                avatarNameCallBack.getData().getAvatar(), avatarNameCallBack.getData().getNickname(), toUserAvatar, toUserNum, toUserName, toUserId, 2,type)).show();
                                            }
                                        } else {
                                            // Same popup again, for a null remark name.
                                            new XPopup.Builder(SelectUserInfoActivity.this)
                                                    .asCustom(new SendProfilePopup(SelectUserInfoActivity.this, getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()),
                                                            avatarNameCallBack.getData().getAvatar(), avatarNameCallBack.getData().getNickname(), toUserAvatar, toUserNum, toUserName, toUserId, 2,type)).show();
                                        }
                                    }
                                } else if ("4000".equals(code)) {
                                    // Unlike the other two 4000 branches, this dialog is built on
                                    // this activity rather than on AppManager's current activity,
                                    // and its onDismiss does nothing.
                                    new XPopup.Builder(SelectUserInfoActivity.this)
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
                                            .asConfirm("提醒", jsonObject.get("message").toString(),
                                                    "取消", "确定",
                                                    new OnConfirmListener() {
                                                        // Same logout sequence as in getAllFriInfo:
                                                        // client_id and last_phone are kept across the
                                                        // preference wipe, then the login screen opens and
                                                        // the tracked activities are finished.
                                                        @Override
                                                        public void onConfirm() {
                                                            //登出
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();
                                                            String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                            SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = preferences.edit();
                                                            editor.clear();
                                                            editor.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, false).show();
                                } else {
                                    // Other codes show the server's message through
                                    // CommonUtils.comToast instead of showToastMsg.
                                    CommonUtils.comToast(SelectUserInfoActivity.this, jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network failures show the exception text with an "error:" prefix.
                            CommonUtils.comToast(SelectUserInfoActivity.this, "error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else if (type == Conversation.ConversationType.GROUP) {
            // The group request also drops the first character of targetId, the same way as the
            // private branch.
            RetrofitServiceManager.getInstance()
                    .create(Msg_Interface.class)
                    .getGroupUserInfo(HeaderConfig.system, PreferencesUtils.getString(SelectUserInfoActivity.this, "user_signtoken", ""), targetId.substring(1, targetId.length()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String response = new String(responseBody.bytes());
                                Log.e("33", "获取群头像昵称:" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.get("code").toString();
                                if ("2000".equals(code)) {
                                    Gson gson = new Gson();
                                    // Parsed into GroupAvatarNameInfo; the popup is opened only
                                    // when data is present.
                                    GroupAvatarNameInfo groupAvatarNameInfo = gson.fromJson(response, GroupAvatarNameInfo.class);
                                    if (groupAvatarNameInfo.getData() != null) {
                                        // For a group, the group avatar and group name take the
                                        // place of the destination's avatar and display name; the
                                        // other popup arguments match the private branch.
                                        new XPopup.Builder(SelectUserInfoActivity.this)
                                                .asCustom(new SendProfilePopup(SelectUserInfoActivity.this, getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()),
                                                        groupAvatarNameInfo.getData().getGroupAvatar(), groupAvatarNameInfo.getData().getGroupName(), toUserAvatar, toUserNum, toUserName, toUserId, 2,type)).show();
                                    }
                                } else if ("4000".equals(code)) {
                                    // Same 4000 handling as in getAllFriInfo: the dialog is
                                    // attached to AppManager's current activity and, on confirm,
                                    // runs the logout sequence.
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
                                            .asConfirm("提醒", jsonObject.get("message").toString(),
                                                    "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            //登出
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();
                                                            String clientid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                            SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = preferences.edit();
                                                            editor.clear();
                                                            editor.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientid);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                            startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, false).show();
                                } else {
                                    // Any other code shows the server's message as a toast, and no
                                    // popup opens.
                                    CommonUtils.comToast(SelectUserInfoActivity.this, jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport failure shows the exception text, and the popup does not
                            // open.
                            CommonUtils.comToast(SelectUserInfoActivity.this, "error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the finish events no longer reach this
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
