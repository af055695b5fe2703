/*
 * Lets the user pick a recent private or group conversation as the recipient of a video shared
 * through a SendMsgVideoPopupFromFind dialog. initView sets up the list, whose header row leads to
 * search and to the friends list. initData loads recent conversations from RongIM, joins their
 * target ids with commas and passes them to getAllFriInfo, which asks the server for user details
 * and fills the adapter. EventBus delivers FinishShareUser to close the screen after announcing
 * ShareMsgSuccess; the subscription starts in initView and ends in onDestroy. A server code of
 * 4000 leads to a sign-out confirmation instead.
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
import com.obmerel.achat.bean.MultiSimpleUserInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.FinishShareUser;
import com.obmerel.achat.event.ShareMsgSuccess;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.SendMsgVideoPopupFromFind;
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

public class ShareVideonfoFromFindActivity extends BaseLogRegActivity {


    /**
     * Set by ButterKnife.bind in initView and null before that call.
     */
    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;

    /**
     * Starts with no data in initView and is refilled by getAllFriInfo, so initView has to run
     * before the server reply is handled.
     */
    private ConversationAdapter conversationAdapter;

    /**
     * These rows are found on the inflated header view rather than bound, because they are not
     * part of the activity layout.
     */
    private RelativeLayout rlSearchContainer;
    private RelativeLayout rlFriendlist;

    @Override
    public void setRes() {
        res = R.layout.activity_send_userinfo;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Guards against registering the same instance twice, which EventBus refuses with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_bar_title.setText("发送至");
        View headerView = View.inflate(this, R.layout.item_senduserinfo_header, null);

        rlSearchContainer  = headerView.findViewById(R.id.rl_search_container);
        rlFriendlist  = headerView.findViewById(R.id.rl_friendlist);

        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An isMuti extra of 1 sends type 4 to the search screen, and anything else,
                // including a missing extra that defaults to 0, sends type 2. isSelect is "3" in
                // both cases, and the transition is suppressed with
                // overridePendingTransition(0,0).
                if(getIntent().getIntExtra("isMuti",0)==1){
                    startActivity(new Intent(ShareVideonfoFromFindActivity.this, SeachChatRecordMainActivity.class).putExtra("type",4).putExtra("isSelect","3"));
                    overridePendingTransition(0,0);
                }else{
                    startActivity(new Intent(ShareVideonfoFromFindActivity.this, SeachChatRecordMainActivity.class).putExtra("type",2).putExtra("isSelect","3"));
                    overridePendingTransition(0,0);
                }

            }
        });

        rlFriendlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShareVideonfoFromFindActivity.this, FriendsListActivity.class).putExtra("sendShareMsg","3"));
            }
        });

        rvConversation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        conversationAdapter = new ConversationAdapter(R.layout.item_conversation,null);
        // The header with the search and friends rows precedes the conversation rows.
        // setHeaderAndEmpty(true) keeps it shown alongside the empty view, so both rows stay
        // usable when no conversations are found.
        conversationAdapter.addHeaderView(headerView);
        conversationAdapter.setHeaderAndEmpty(true);
        rvConversation.setAdapter(conversationAdapter);
        conversationAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        conversationAdapter.disableLoadMoreIfNotFullPage(rvConversation);
        conversationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are the MultiSimpleUserInfo.DataBean entries placed by getAllFriInfo; a
                // null item opens nothing.
                MultiSimpleUserInfo.DataBean dataBean =  (MultiSimpleUserInfo.DataBean)adapter.getItem(position);
                if(dataBean!=null){
                    // The popup receives the remark name when it is non-empty and falls back to
                    // the username; for example, remark "" with username "lee" passes "lee". The
                    // user id and avatar are forwarded as they are.
                    if(!dataBean.getRemarkName().equals("")){
                        new XPopup.Builder(ShareVideonfoFromFindActivity.this).asCustom(new SendMsgVideoPopupFromFind(ShareVideonfoFromFindActivity.this,
                                dataBean.getUserId(), dataBean.getAvatar(),dataBean.getRemarkName())).show();
                    }else{
                        new XPopup.Builder(ShareVideonfoFromFindActivity.this).asCustom(new SendMsgVideoPopupFromFind(ShareVideonfoFromFindActivity.this,
                                dataBean.getUserId(), dataBean.getAvatar(),dataBean.getUsername())).show();
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread so finish and the exit transition can run here. It posts
     * ShareMsgSuccess for other listeners before closing with the slide-down animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishShareUser finishShareUser) {
        //分享成功，跳转到弹出的位置

        EventBus.getDefault().post(new ShareMsgSuccess());
        finish();
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    public void initData() {
        // Requests only PRIVATE and GROUP conversations and builds the lookup string in the
        // callback.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if(conversations!=null){
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i <conversations.size();i++){
                        // Group ids are kept whole, while private ids drop their first character;
                        // for example, GROUP "g7" and PRIVATE "u42" produce "g7,42,". Private ids
                        // a13 and a25 are not added at all.
                        if (conversations.get(i).getConversationType() == Conversation.ConversationType.GROUP) {
                            builder.append(conversations.get(i).getTargetId());
                            builder.append(",");
                        } else {
                            if (conversations.get(i).getTargetId().equals("a13") || conversations.get(i).getTargetId().equals("a25")) {
                            } else {
                                builder.append(conversations.get(i).getTargetId().substring(1, conversations.get(i).getTargetId().length()));
                                builder.append(",");
                            }
                        }
                    }
                    // With nothing collected, no request is sent and the list stays empty without
                    // an empty view. Otherwise the last comma is removed, so "g7,42," becomes
                    // "g7,42".
                    if(!builder.toString().equals("")){
                        getAllFriInfo(builder.toString().substring(0,builder.toString().length()-1));
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // A failed conversation fetch ends with a toast and no server request.
                showToastMsg("获取最近会话失败:"+e.getMessage());
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }


    /**
     * 获取最近会话对象的信息
     */
    private void getAllFriInfo(String usersId) {
        // Sends HeaderConfig.system, the saved user_signtoken (an empty string if absent) and the
        // joined ids. The work runs on the IO scheduler and the result is observed on the main
        // thread, where the adapter is updated.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).getMutiSimpleUserInfo(
                HeaderConfig.system,
                PreferencesUtils.getString(ShareVideonfoFromFindActivity.this,"user_signtoken",""), usersId
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The response is read into one string, logged and parsed as a
                            // JSONObject to read code; Gson maps it to MultiSimpleUserInfo only
                            // for code "2000".
                            String result = new String(responseBody.bytes());
                            Log.e("33","获取多个用户信息:"+result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                Gson gson = new Gson();
                                MultiSimpleUserInfo multiSimpleUserInfo = gson.fromJson(result, MultiSimpleUserInfo.class);
                                // A null or empty data list inflates empty_layout as the empty
                                // view and calls loadMoreEnd, while any entries replace the
                                // adapter data through setNewData.
                                if(multiSimpleUserInfo.getData()!=null){
                                    if(multiSimpleUserInfo.getData().size()>0){
                                        conversationAdapter.setNewData(multiSimpleUserInfo.getData());
                                    }else{
                                        View emptyView = View.inflate(ShareVideonfoFromFindActivity.this, R.layout.empty_layout, null);
                                        conversationAdapter.setEmptyView(emptyView);
                                        conversationAdapter.loadMoreEnd();
                                    }
                                }else{
                                    View emptyView = View.inflate(ShareVideonfoFromFindActivity.this, R.layout.empty_layout, null);
                                    conversationAdapter.setEmptyView(emptyView);
                                    conversationAdapter.loadMoreEnd();
                                }
                            } else if("4000".equals(code)){
                                // For code "4000", a confirm dialog carrying the server message
                                // appears on AppManager's current activity. The cancel button has
                                // no listener, and the popup callback only logs when dismissed.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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

                                    @Override
                                    public void onCreated() {

                                    }

                                    @Override
                                    public void beforeShow() {
                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Signs out in this order: RongIM logout and
                                                // disconnect, then saving client_id and last_phone,
                                                // clearing the ACHAT preferences and writing those
                                                // two values back so they persist. LoginActivity is
                                                // started before AppManager.finishAllActivity is
                                                // called.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String anonymous_client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                String anonymous_last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sp.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",anonymous_client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",anonymous_last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false).show();
                            }else {
                                // Other codes just show the server message in a toast.
                                showToastMsg(jsonObject.get("message").toString());

                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Transport errors and non-success HTTP responses from Retrofit reach this
                        // method and are shown as the exception string.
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
        // Matches the slide-down exit used when FinishShareUser closes the screen.
        overridePendingTransition(0, R.anim.slide_out_down);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the EventBus subscription made in initView, so FinishShareUser is no longer
        // delivered to this destroyed instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
