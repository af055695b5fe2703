/*
 * Lets the user pick a recent conversation or a friend to send a user's profile card to. initData
 * asks RongIM for private and group conversations and joins their target ids into one
 * comma-separated string. getAllFriInfo sends that string in a Retrofit request and fills
 * conversationAdapter with the reply on the main thread. The card being sent arrives as the
 * toUserId, toUserAvatar, toUserName and toUserNum intent extras and is passed unchanged to the
 * search screen, the friends list or SendProfilePopup. A FinishChat event on EventBus closes the
 * screen.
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
import com.obmerel.achat.event.FinishChat;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.SendProfilePopup;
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

public class SendUserInfoActivity extends BaseLogRegActivity {

    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;

    /**
     * Shows the header with the search and friend-list rows, then one row per entry returned by
     * getAllFriInfo; it is created with null data, so it starts with no rows.
     */
    private ConversationAdapter conversationAdapter;
    /**
     * Both rows live in the inflated header view, not in the activity layout, so they are found on
     * headerView instead of being bound by ButterKnife.
     */
    private RelativeLayout rlFriendlist,rlSearchContainer;

    @Override
    public void setRes() {
        // Layout id given to the base class through the inherited res field; the ButterKnife
        // binding in initView needs this layout to contain rv_conversation.
        res = R.layout.activity_send_userinfo;
    }

    @Override
    public void initView() {
        // Binding must happen before rvConversation is used below; the isRegistered check keeps
        // EventBus from being asked to register the same subscriber twice.
        ButterKnife.bind(this);
        //1.注册event事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        tv_bar_title.setText("发送至");
        // The header is inflated without a parent and then added to the adapter, so it scrolls
        // along with the conversation rows.
        View headerView = View.inflate(this, R.layout.item_senduserinfo_header, null);
        rlSearchContainer = headerView.findViewById(R.id.rl_search_container);
        rlFriendlist = headerView.findViewById(R.id.rl_friendlist);
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with type 3 and isSelect "1" and forwards the four card extras, so
                // the search screen gets the same card; this screen stays open behind it.
                startActivity(new Intent(SendUserInfoActivity.this,SeachChatRecordMainActivity.class)
                        .putExtra("type",3)
                        .putExtra("isSelect","1")
                        .putExtra("toUserId",getIntent().getStringExtra("toUserId"))
                        .putExtra("toUserAvatar",getIntent().getStringExtra("toUserAvatar"))
                        .putExtra("toUserName",getIntent().getStringExtra("toUserName"))
                        .putExtra("toUserNum",getIntent().getStringExtra("toUserNum"))
                );
            }
        });


        rlFriendlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is finished before the friends list starts, so backing out of the
                // friends list does not come back here; the sendProfile flag goes along with the
                // card extras.
                finish();
                startActivity(new Intent(SendUserInfoActivity.this,FriendsListActivity.class)
                        .putExtra("sendProfile","1")
                        .putExtra("toUserId",getIntent().getStringExtra("toUserId"))
                        .putExtra("toUserAvatar",getIntent().getStringExtra("toUserAvatar"))
                        .putExtra("toUserName",getIntent().getStringExtra("toUserName"))
                        .putExtra("toUserNum",getIntent().getStringExtra("toUserNum"))
                );
            }
        });

        rvConversation.setLayoutManager(new LinearLayoutManager(SendUserInfoActivity.this, RecyclerView.VERTICAL, false));
        conversationAdapter = new ConversationAdapter(R.layout.item_conversation, null);
        conversationAdapter.addHeaderView(headerView);
        // With this flag the header stays visible once getAllFriInfo sets an empty view, so search
        // and the friend list can still be reached when there are no conversations.
        conversationAdapter.setHeaderAndEmpty(true);//此时会显示隐藏的header
        rvConversation.setAdapter(conversationAdapter);
        conversationAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        conversationAdapter.disableLoadMoreIfNotFullPage(rvConversation);
        conversationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ids containing "a" are handled as groups: the first character is dropped and the
                // popup gets GROUP type, while any other id is passed unchanged with PRIVATE type.
                // For example "a7" becomes group "7" and "15" stays private "15". The other
                // arguments are the row's avatar and remark name, then the card's avatar, number,
                // name and id from the intent.
                MultiSimpleUserInfo.DataBean simpleUser = (MultiSimpleUserInfo.DataBean) adapter.getItem(position);
                if (simpleUser.getUserId().contains("a")){
                    new XPopup.Builder(SendUserInfoActivity.this).asCustom(new SendProfilePopup(SendUserInfoActivity.this,
                            simpleUser.getUserId().substring(1,simpleUser.getUserId().length()),
                            simpleUser.getAvatar(),
                            simpleUser.getRemarkName(),
                            getIntent().getStringExtra("toUserAvatar"),
                            getIntent().getStringExtra("toUserNum"),
                            getIntent().getStringExtra("toUserName"),
                            getIntent().getStringExtra("toUserId"),
                            1, Conversation.ConversationType.GROUP)).show();
                }else {
                    new XPopup.Builder(SendUserInfoActivity.this).asCustom(new SendProfilePopup(SendUserInfoActivity.this,
                            simpleUser.getUserId(),
                            simpleUser.getAvatar(),
                            simpleUser.getRemarkName(),
                            getIntent().getStringExtra("toUserAvatar"),
                            getIntent().getStringExtra("toUserNum"),
                            getIntent().getStringExtra("toUserName"),
                            getIntent().getStringExtra("toUserId"),
                            1, Conversation.ConversationType.PRIVATE)).show();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishChat finishChat) {
        finish();
    }

    @Override
    public void initData() {
        //获取会话列表
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
               // Builds the id list: group target ids go in as they are, private ones lose their
               // first character, and the private targets a13 and a25 are skipped. For example,
               // group "g1" and private "u42" give "g1,42,", and the trailing comma is cut off
               // before getAllFriInfo is called.
               if (conversations!=null){
                   StringBuilder builder = new StringBuilder();
                   for (int i = 0; i < conversations.size(); i++) {
                       if (conversations.get(i).getConversationType() == Conversation.ConversationType.GROUP){
                           builder.append(conversations.get(i).getTargetId()).append(",");
                       }else {
                           if (!conversations.get(i).getTargetId().equals("a13") && !conversations.get(i).getTargetId().equals("a25")){
                               builder.append(conversations.get(i).getTargetId().substring(1, conversations.get(i).getTargetId().length())).append(",");
                           }
                       }
                   }
                   // When no conversation qualifies, the builder stays empty and no request is
                   // sent, so the list shows only its header.
                   if (!builder.toString().equals("")) {
                       getAllFriInfo(builder.toString().substring(0, builder.toString().length() - 1));
                   }
               }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failure only shows a toast with the RongIM error message; the list keeps its
                // header.
                showToastMsg("获取最近会话失败:" + errorCode.getMessage());
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    /**
     * Fetches simple info for several ids in one call, using the comma-separated userIds from
     * initData and the stored user_signtoken (empty if none is saved). The request runs on the io
     * scheduler and its callbacks run on the main thread, where the adapter and dialog calls below
     * must run.
     */
    private void getAllFriInfo(String userIds) {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getMutiSimpleUserInfo(HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""),
                        userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once into a string because it is parsed twice:
                            // first as a JSONObject for code and message, then by Gson into
                            // MultiSimpleUserInfo.
                            String json = new String(responseBody.bytes());
                            Log.e("33","获取多个用户信息:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // code is compared as text, so a numeric 2000 and the string "2000"
                            // both match. 2000 fills the list, 4000 shows a confirm dialog that
                            // signs the user out, and any other code shows the server message as a
                            // toast.
                            String statusCode = jsonObject.get("code").toString();
                            if ("2000".equals(statusCode)) {
                                MultiSimpleUserInfo userInfo = new Gson().fromJson(json, MultiSimpleUserInfo.class);
                                // A null or empty data list does not replace the rows; it sets
                                // empty_layout as the empty view and ends load-more.
                                if (userInfo.getData() != null) {
                                    if (userInfo.getData().size() > 0) {
                                        conversationAdapter.setNewData(userInfo.getData());
                                    } else {
                                        View emptyView = View.inflate(SendUserInfoActivity.this, R.layout.empty_layout, null);
                                        conversationAdapter.setEmptyView(emptyView);
                                        conversationAdapter.loadMoreEnd();
                                    }
                                } else {
                                    View emptyView = View.inflate(SendUserInfoActivity.this, R.layout.empty_layout, null);
                                    conversationAdapter.setEmptyView(emptyView);
                                    conversationAdapter.loadMoreEnd();
                                }
                            } else if ("4000".equals(statusCode)) {
                                // The dialog is attached to whichever activity AppManager reports
                                // as current, which may not be this one. It shows the server
                                // message with cancel and confirm buttons.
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
                                        //拦截返回事件，比如弹窗显示状态下，返回关闭弹窗，如果不消费就继续传递
                                        return false;
                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                //清除保存的登录信息
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the clear
                                                // and written back after it, so these two values are
                                                // kept through the wipe.
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences.Editor edit = SendUserInfoActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE).edit();
                                                edit.clear();
                                                edit.apply();
                                                //client_id 和 last_phone 这两个信息可以保留
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                //跳转到登录页面
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                // The login screen is started before
                                                // finishAllActivity is called.
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // JSON and IO errors are only printed; the user sees no message and
                            // the list stays as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or transport failures reach the user only as a toast of the
                        // exception text.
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
        // Called after super so that the closing transition has no enter animation and this screen
        // slides down as it exits.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //2.解注册event事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
