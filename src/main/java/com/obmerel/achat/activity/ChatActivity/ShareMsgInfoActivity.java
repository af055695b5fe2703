/*
 * Lets the user pick a recent conversation partner to forward either one message or a batch of
 * messages to. Recent private and group conversations are loaded from RongIM. Their target ids are
 * joined into one comma list, and a server call turns that list into the rows shown. A header row
 * offers search and the friends list as other ways to pick a recipient. Tapping a row opens a
 * confirmation popup chosen from the shared GlobalBaseValue.message, or from
 * GlobalBaseValue.messageList when the intent extra isMuti is 1. When a FinishShareUser event
 * arrives, the screen posts ShareMsgSuccess and closes.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Context;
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
import com.obmerel.achat.bean.MultiSimpleUserInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.FinishShareUser;
import com.obmerel.achat.event.ShareMsgSuccess;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.SendMsgContentPopup;
import com.obmerel.achat.ui.PopUpWindow.SendMsgContentPopupAdd;
import com.obmerel.achat.ui.PopUpWindow.SendMsgContentPopupVideo;
import com.obmerel.achat.ui.PopUpWindow.SendMutiMsgContentPopup;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists recipients; isMuti is read from the starting intent at each click rather than
 * stored, with 0 as the default when the extra is absent.
 */
public class ShareMsgInfoActivity extends BaseLogRegActivity {

    /**
     * Header views are looked up in the inflated header layout by hand, since ButterKnife only
     * binds rvConversation in the activity's own layout.
     */
    private RelativeLayout rlSearchContainer;
    private RelativeLayout rlFriendlist;
    @Override
    public void setRes() {
        // Layout id handed to the base activity through its res field.
        res = R.layout.activity_send_userinfo;
    }

    /**
     * Created in initView with no data; rows are filled only by a successful getAllFriInfo
     * response.
     */
    private ConversationAdapter conversationAdapter;
    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The check avoids a second registration of this activity; onDestroy removes it with the
        // same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_bar_title.setText("发送至");
        // Inflated with no parent so it can be attached to the adapter as a header instead of to
        // the activity's layout.
        View headerView = View.inflate(this, R.layout.item_senduserinfo_header, null);

        rlSearchContainer=headerView.findViewById(R.id.rl_search_container);
        rlFriendlist=headerView.findViewById(R.id.rl_friendlist);
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Batch mode (isMuti 1) opens the search screen with type 4, single mode with type
                // 2; both pass isSelect "3".
                if (getIntent().getIntExtra("isMuti",0)==1){
                    startActivity(new Intent(ShareMsgInfoActivity.this, SeachChatRecordMainActivity.class)
                            .putExtra("type",4).putExtra("isSelect","3"));
                    overridePendingTransition(0, 0);
                }else{
                    startActivity(new Intent(ShareMsgInfoActivity.this,
                            SeachChatRecordMainActivity.class)
                            .putExtra("type", 2).putExtra("isSelect", "3"));
                    overridePendingTransition(0, 0);
                }
            }
        });
        rlFriendlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The friends list is told which mode is active through sendShareMsg: "2" for
                // batch forwarding, "1" for a single message.
                if (getIntent().getIntExtra("isMuti",0)==1){
                    startActivity(new Intent(ShareMsgInfoActivity.this, FriendsListActivity.class)
                            .putExtra("sendShareMsg","2"));
                }else{
                    startActivity(new Intent(ShareMsgInfoActivity.this, FriendsListActivity.class)
                            .putExtra("sendShareMsg","1"));
                }
            }
        });

        rvConversation.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        conversationAdapter = new ConversationAdapter(R.layout.item_conversation, null);
        //添加头布局
        conversationAdapter.addHeaderView(headerView);
        // Keeps the header shown together with the empty view, so search and the friends list stay
        // reachable when there are no conversations.
        conversationAdapter.setHeaderAndEmpty(true);
        rvConversation.setAdapter(conversationAdapter);
        conversationAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        conversationAdapter.disableLoadMoreIfNotFullPage(rvConversation);
        conversationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiSimpleUserInfo.DataBean info = (MultiSimpleUserInfo.DataBean) adapter.getItem(position);
                if (info != null) {
                    // Single mode picks the popup from the content type: text and location use
                    // SendMsgContentPopup, image and GIF use SendMsgContentPopupAdd, and sight
                    // uses SendMsgContentPopupVideo. Any other content type opens nothing. Each
                    // popup gets the user id, the avatar and the remark name when it is not empty,
                    // otherwise the username.
                    if (getIntent().getIntExtra("isMuti",0)==0) {
                        MessageContent msg = GlobalBaseValue.message.getContent();
                        if (msg instanceof TextMessage) {
                            if (!info.getRemarkName().equals("")) {
                                new XPopup.Builder(ShareMsgInfoActivity.this)
                                        .asCustom(new SendMsgContentPopup(ShareMsgInfoActivity.this, info.getUserId(), info.getAvatar(), info.getRemarkName())).show();
                            } else {
                                new XPopup.Builder(ShareMsgInfoActivity.this)
                                        .asCustom(new SendMsgContentPopup(ShareMsgInfoActivity.this, info.getUserId(), info.getAvatar(), info.getUsername())).show();
                            }
                        } else if (msg instanceof ImageMessage) {
                            if (!info.getRemarkName().equals("")) {
                                new XPopup.Builder(ShareMsgInfoActivity.this)
                                        .asCustom(new SendMsgContentPopupAdd(ShareMsgInfoActivity.this, info.getUserId(), info.getAvatar(), info.getRemarkName())).show();
                            } else {
                                new XPopup.Builder(ShareMsgInfoActivity.this)
                                        .asCustom(new SendMsgContentPopupAdd(ShareMsgInfoActivity.this, info.getUserId(), info.getAvatar(), info.getUsername())).show();
                            }
                        } else if (msg instanceof GIFMessage) {
                            if (!info.getRemarkName().equals("")) {
                                new XPopup.Builder(ShareMsgInfoActivity.this)
                                        .asCustom(new SendMsgContentPopupAdd(ShareMsgInfoActivity.this, info.getUserId(), info.getAvatar(), info.getRemarkName())).show();
                            } else {
                                new XPopup.Builder(ShareMsgInfoActivity.this)
                                        .asCustom(new SendMsgContentPopupAdd(ShareMsgInfoActivity.this, info.getUserId(), info.getAvatar(), info.getUsername())).show();
                            }
                        } else if (msg instanceof LocationMessage) {
                            if (!info.getRemarkName().equals("")) {
                                new XPopup.Builder(ShareMsgInfoActivity.this)
                                        .asCustom(new SendMsgContentPopup(ShareMsgInfoActivity.this, info.getUserId(), info.getAvatar(), info.getRemarkName())).show();
                            } else {
                                new XPopup.Builder(ShareMsgInfoActivity.this)
                                        .asCustom(new SendMsgContentPopup(ShareMsgInfoActivity.this, info.getUserId(), info.getAvatar(), info.getUsername())).show();
                            }
                        } else if (msg instanceof SightMessage) {
                            if (!info.getRemarkName().equals("")) {
                                new XPopup.Builder(ShareMsgInfoActivity.this)
                                        .asCustom(new SendMsgContentPopupVideo(ShareMsgInfoActivity.this, info.getUserId(), info.getAvatar(), info.getRemarkName())).show();
                            } else {
                                new XPopup.Builder(ShareMsgInfoActivity.this)
                                        .asCustom(new SendMsgContentPopupVideo(ShareMsgInfoActivity.this, info.getUserId(), info.getAvatar(), info.getUsername())).show();
                            }
                        }
                    }else if(getIntent().getIntExtra("isMuti",0)==1){
                        if(GlobalBaseValue.messageList!=null){
                            if(GlobalBaseValue.messageList.size()>0){
                                new XPopup.Builder(ShareMsgInfoActivity.this)
                                        .asCustom(new SendMutiMsgContentPopup(ShareMsgInfoActivity.this, info.getUserId(), info.getAvatar(), !info.getRemarkName().equals("") ? info.getRemarkName() : info.getUsername())).show();
                            }else{
                                showToastMsg("转发内容为空");
                            }
                        }else{
                            showToastMsg("转发内容为空");
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread when FinishShareUser is posted. It rebroadcasts ShareMsgSuccess so
     * other subscribers learn the forward finished, then closes with the same slide-down exit as
     * the back key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishShareUser data) {
        EventBus.getDefault().post(new ShareMsgSuccess());
        finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    /**
     * Asks RongIM for recent conversations of the private and group types only, then resolves
     * their ids on the server.
     */
    @Override
    public void initData() {
        //查找最近会话列表
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null) {
                    // Group target ids are appended unchanged, ids equal to "a13" or "a25" are
                    // skipped, and other private ids lose their first character. For example,
                    // group "g7", private "x42" and "a13" build "g7,42,".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < conversations.size(); i++) {
                        if (conversations.get(i).getConversationType() == Conversation.ConversationType.GROUP) {
                            sb.append(conversations.get(i).getTargetId());
                            sb.append(",");
                        } else if (conversations.get(i).getTargetId().equals("a13")) {
                            //过滤掉这个
                        } else if (conversations.get(i).getTargetId().equals("a25")) {
                            //过滤掉这个
                        } else {
                            sb.append(conversations.get(i).getTargetId().substring(1, conversations.get(i).getTargetId().length()));
                            sb.append(",");
                        }
                    }
                    // The request is sent only when at least one id was collected, and the
                    // trailing comma is cut off, so "g7,42," is sent as "g7,42". When every
                    // conversation was skipped, no request is made and the list stays without
                    // rows.
                    if (!sb.toString().equals("")) {
                        getAllFriInfo(sb.toString().substring(0, sb.toString().length() - 1));
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                showToastMsg("获取最近会话失败:" + e.getMessage());
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    /**
     * Requests display info for the comma-separated ids, sending HeaderConfig.system and the saved
     * user_signtoken, which falls back to an empty string. Work runs on the io scheduler and
     * results arrive on the main thread, so the adapter can be updated directly.
     */
    private void getAllFriInfo(String client_ids) {
        Observable<ResponseBody> allFriInfo =
                RetrofitServiceManager.getInstance().create(Msg_Interface.class).getMutiSimpleUserInfo(HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""), client_ids);
        allFriInfo.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read into a string once, because it is parsed twice: as
                            // a JSONObject to read the code, and by Gson into the bean.
                            String str = new String(responseBody.bytes());
                            Log.e("33", "获取多个用户信息:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            String code = jsonObject.get("code").toString();
                            // Code "2000" fills the list, "4000" shows a confirm dialog that can
                            // log the user out, and any other code shows the server's message as a
                            // toast.
                            if ("2000".equals(code)) {
                                MultiSimpleUserInfo multiSimpleUserInfo = new Gson().fromJson(str, MultiSimpleUserInfo.class);
                                if (multiSimpleUserInfo.getData() != null) {
                                    // Missing or empty data installs the empty layout and ends
                                    // load-more instead of replacing rows; existing rows are not
                                    // cleared here.
                                    if (multiSimpleUserInfo.getData().size() > 0) {
                                        conversationAdapter.setNewData(multiSimpleUserInfo.getData());
                                    } else {
                                        //暂无消息视图
                                        View view = View.inflate(ShareMsgInfoActivity.this, R.layout.empty_layout, null);
                                        conversationAdapter.setEmptyView(view);
                                        conversationAdapter.loadMoreEnd();
                                    }
                                } else {
                                    //暂无消息视图
                                    View view = View.inflate(ShareMsgInfoActivity.this, R.layout.empty_layout, null);
                                    conversationAdapter.setEmptyView(view);
                                    conversationAdapter.loadMoreEnd();
                                }
                            } else if ("4000".equals(code)) {
                                // The dialog is built on whatever activity AppManager reports as
                                // current and shows the server's message with cancel and confirm
                                // buttons; only confirm acts.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                                }).asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Confirm ends the RongIM session, then resets
                                                // stored settings and starts over at the login
                                                // screen.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the ACHAT
                                                // preferences file is cleared, then written back
                                                // after it, so these two values survive the reset.
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences preferences = ShareMsgInfoActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                // The login screen is started before AppManager
                                                // finishes all tracked activities, so the app is not
                                                // left with no screen.
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse failures are only printed; the list keeps whatever
                            // rows it had and no message is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors show the throwable's text as a toast.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the closing screen slides down instead of using the
        // default exit animation.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in initView, so the destroyed activity receives no
        // further events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
