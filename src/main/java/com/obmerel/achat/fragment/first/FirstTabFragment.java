package com.obmerel.achat.fragment.first;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.FriendsListActivity;
import com.obmerel.achat.activity.ChatActivity.SeachChatRecordMainActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.AvatarNameCallBack;
import com.obmerel.achat.bean.DistrubUser;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.GroupMember;
import com.obmerel.achat.bean.Groups;
import com.obmerel.achat.bean.MultiSimpleGroupInfo;
import com.obmerel.achat.bean.MultiSimpleUserInfo;
import com.obmerel.achat.bean.NoDisturbSign;
import com.obmerel.achat.bean.NoDisturbSignGroup;
import com.obmerel.achat.bean.TopUser;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseMainFragment;
import com.obmerel.achat.event.ClearFriReqMsg;
import com.obmerel.achat.event.ClearFriendMsg;
import com.obmerel.achat.event.DelConversation;
import com.obmerel.achat.event.DelGroupConversation;
import com.obmerel.achat.event.HideMainRedDot;
import com.obmerel.achat.event.RefreshConversation;
import com.obmerel.achat.event.RefreshConversationFromApp;
import com.obmerel.achat.event.RefreshLocalUserInfo;
import com.obmerel.achat.event.RefreshLocalUserInfoAdd;
import com.obmerel.achat.event.RefreshMsgUnead;
import com.obmerel.achat.event.RefreshMutiSendState;
import com.obmerel.achat.event.RefreshUnreadNum;
import com.obmerel.achat.event.UpdateFirstUnreadNum;
import com.obmerel.achat.event.clearUnreadState;
import com.obmerel.achat.event.refreshGroupTopState;
import com.obmerel.achat.event.refreshMsgEvent;
import com.obmerel.achat.event.refreshTopState;
import com.obmerel.achat.event.updateFriState;
import com.obmerel.achat.fragment.rong.MyConversationListFragment;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.ui.PopUpWindow.ClearMsgSurePopup;
import com.obmerel.achat.ui.PopUpWindow.MainFucPopup;
import com.obmerel.achat.ui.RongPlugin.MyExtensionModule;
import com.obmerel.achat.ui.layout.MainAddGuideView;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat tab hosts the Rong conversation list as a child fragment and animates the title while
 * conversations load. It wires the friends, more, clear-unread and search buttons, and reacts to
 * EventBus events that pin, delete, refresh or reselect conversations. Rong target ids carry an
 * "a" prefix that this class adds when building them and strips with substring(1) before calling
 * the server.
 */
public class FirstTabFragment extends BaseMainFragment{

    private FragmentTransaction transaction1;
    @BindView(R.id.chat_title)
    TextView chatTitle;
    @BindView(R.id.view_oderadd)
    View view_oderadd;
    private MyConversationListFragment fragment;
    @BindView(R.id.rl_more_container)
    RelativeLayout rlMoreContainer;
    @BindView(R.id.rl_clearmsg_container)
    RelativeLayout rlClearmsgContainer;
    @BindView(R.id.rl_search_container)
    RelativeLayout rlSearchContainer;
    @BindView(R.id.view_oder)
    View view_oder;
    @BindView(R.id.rong_content_place)
    View rongContentPlace;
    Unbinder unbinder;
    private static DisplayImageOptions options;
    @BindView(R.id.rl_firends_container)
    RelativeLayout rlFirendsContainer;
    private MainFucPopup mfp;
    private BasePopupView bpv;
    private CountDownTimer cdt;
    /**
     * Tick counter for the title animation: 0, 1 and 2 select one, two or three dots, and any
     * higher value ends the animation.
     */
    private int loadTime=0;
    /**
     * Stays 0 while the title animation may still run and becomes 1 once it has ended or been
     * cancelled. onPause reads it to decide whether to cancel.
     */
    private int isFinishTimwe=0;
    @BindView(R.id.friends_unread_msg)
    public TextView friends_unread_msg;
    @BindView(R.id.friends_unread_msgadd)
    public TextView friends_unread_msgadd;
    /**
     * The real friend request count is kept here only when it exceeds 99. The badge then shows
     * "99+", and the number can no longer be read back from the label.
     */
    public int friReqNum=0;
    /**
     * Set once a friend request badge has been filled in. ClearFriendMsg events do nothing until
     * then.
     */
    public boolean isGetMsg=false;
    @BindView(R.id.more_unreaddot)
    View moreUnreaddot;

    /**
     * Holds positions, in the list from getConversationList, of conversations that had unread
     * messages at the last scan. Only the clearUnreadState handler empties it; the other scans
     * append to it.
     */
    private List<Integer> unreadSign = new ArrayList<>();//存储未读消息下标
    /**
     * This is the cursor into unreadSign for the RefreshConversation handler. It may equal
     * unreadSign.size(), which makes the next event wrap to the first entry.
     */
    private int currUnreadPosi=0;

    /**
     * isLogReg 0 builds the conversation list directly in initView. Any other value fetches pinned
     * and do-not-disturb users from the server and leaves building the list to getDistrubUser.
     */
    public static FirstTabFragment newInstance(int isLogReg) {
        Bundle args = new Bundle();
        args.putInt("isLogReg",isLogReg);
        FirstTabFragment fragment = new FirstTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_tab_first,container,false);
        initView(view);
        return view;
    }

    /**
     * Views are bound first because the listeners, timers and runnables below touch them. EventBus
     * is registered before the requests start so that events they post are received.
     */
    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws when a subscriber registers twice, so this check lets initView run again
        // on a registered instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        //创建会话界面
        if(getArguments()!=null){
            if(getArguments().getInt("isLogReg",0)==0){
                fragment=new MyConversationListFragment();
                // The Uri needs the package name from the host activity, so a missing or destroyed
                // activity skips building the list.
                if(getActivity()!=null&&!getActivity().isDestroyed()){
                    Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversationlist")
                            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置公众号会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                            .build();
                    fragment.setUri(uri);
                    transaction1 = getChildFragmentManager().beginTransaction();
                    transaction1.replace(R.id.rong_content, fragment);
                    // commitAllowingStateLoss avoids the IllegalStateException a plain commit
                    // throws after the activity has saved its state. The replacement can then be
                    // lost if that state is restored.
                    transaction1.commitAllowingStateLoss();
                }
            }
        }else if(getActivity()!=null&&!getActivity().isDestroyed()){
            fragment=new MyConversationListFragment();
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置公众号会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                    .build();
            fragment.setUri(uri);
            transaction1 = getChildFragmentManager().beginTransaction();
            transaction1.replace(R.id.rong_content, fragment);
            transaction1.commitAllowingStateLoss();
        }
        //聊天标题
        cdt = new CountDownTimer(1000000000,500) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(loadTime==0){
                    if(chatTitle!=null){
                        chatTitle.setText("收取中.");
                    }
                    loadTime++;
                }else if(loadTime==1){
                    if(chatTitle!=null){
                        chatTitle.setText("收取中..");
                    }
                    loadTime++;
                }else if(loadTime==2){
                    if(chatTitle!=null){
                        chatTitle.setText("收取中...");
                    }
                    loadTime++;
                }else{
                    // Calling onFinish() directly runs only the finishing code. The timer keeps
                    // ticking with loadTime at 3 until cdt.cancel() runs in the three-second
                    // runnable or in onPause.
                    cdt.onFinish();
                }
            }

            @Override
            public void onFinish() {
                isFinishTimwe=1;
                if(chatTitle!=null){chatTitle.setText("聊天");}
                // rongContentPlace is hidden by whichever comes first: the end of the animation,
                // the three-second fallback, or onPause.
                if(rongContentPlace!=null){
                    rongContentPlace.setVisibility(View.GONE);
                }
            }
        };
        cdt.start();

        // The popup is built once per instance. The null checks keep a repeated initView from
        // replacing a popup that getAutoReplyState may already have marked through mfp.
        if(mfp==null&&bpv==null&&getActivity()!=null&&!getActivity().isDestroyed()){
            mfp=new MainFucPopup(getActivity());
            bpv=new XPopup.Builder(getContext())
                    .hasShadowBg(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                    .atView(view_oderadd)
                    .offsetY(10)
                    .asCustom(mfp);
        }

        //好友按钮
        rlFirendsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FriendsListActivity.class));
            }
        });

        //更多菜单
        rlMoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()==null||getActivity().isDestroyed()){return;}
                if(bpv!=null){
                    bpv.show();
                }
            }
        });

        //清空未读
        rlClearmsgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts unread messages across private, group, system and public service
                // conversations. That is a wider set than the private and group lists loaded
                // elsewhere in this class.
                RongIM.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer count) {
                        // The confirmation popup only appears when there is something to clear;
                        // otherwise a toast says there are no unread messages.
                        if(count>0){
                            if(getActivity()==null||getActivity().isDestroyed()){return;}
                            new XPopup.Builder(getActivity())
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new ClearMsgSurePopup(getActivity()))
                                    .show();
                        }else{
                            if(getActivity()==null||getActivity().isDestroyed()){return;}
                            ToastUtil.showCenterConnerBlackToastSmall(getActivity(), "当前没有未读消息");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        if(getActivity()==null||getActivity().isDestroyed()){return;}
                        ToastUtil.showCenterConnerBlackToast(getActivity(), 0, "错误码:" + e.getValue());
                    }
                }, new Conversation.ConversationType[]{
                        Conversation.ConversationType.PRIVATE,
                        Conversation.ConversationType.GROUP,
                        Conversation.ConversationType.SYSTEM,
                        Conversation.ConversationType.APP_PUBLIC_SERVICE
                });
            }
        });

        //聊天搜索
        rlSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()==null||getActivity().isDestroyed()){return;}
                startActivity(new Intent(getActivity(), SeachChatRecordMainActivity.class));
                // Passing (0, 0) suppresses the activity transition animation.
                getActivity().overridePendingTransition(0, 0);
            }
        });

        // This fallback runs after 3000 ms. It ends the title animation and hides rongContentPlace
        // even if the ticks have not, so the title reads "聊天" at most three seconds after the view
        // is created.
        rlFirendsContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // cdt is assigned above and never cleared, so this always cancels it and sets the
                // title, even if onFinish has already run.
                if(cdt!=null){
                    cdt.cancel();
                    isFinishTimwe=1;
                    if(chatTitle!=null){chatTitle.setText("聊天");}
                }
                if(rongContentPlace!=null&&rongContentPlace.getVisibility()==View.VISIBLE){
                    rongContentPlace.setVisibility(View.GONE);
                }
            }
        },3000);

        //获取置顶用户
        if(getArguments()!=null){
            if(getArguments().getInt("isLogReg",0)!=0){
                //刚登录,连接融云服务器
                connect(PreferencesUtils.getString(getActivity(),"user_token",""));
                //获取置顶用户
                getTopUser();
                //获取免打扰用户
                getDistrubUser();
            }
        }

        // After one second, this reads the private and group conversations and shows either the
        // list or its empty layout. It records unread positions and requests names and avatars for
        // every peer and group.
        rlFirendsContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        if(conversations!=null){
                            if(conversations.size()>0){
                                if(fragment!=null){
                                    if(fragment.getRc_conversation_list_empty_layout()!=null){
                                        fragment.getRc_conversation_list_empty_layout().setVisibility(View.GONE);
                                    }
                                    if(fragment.getRc_list()!=null){
                                        fragment.getRc_list().setVisibility(View.VISIBLE);
                                    }
                                }
                            }else{
                                if(fragment!=null){
                                    if(fragment.getRc_conversation_list_empty_layout()!=null){
                                        fragment.getRc_conversation_list_empty_layout().setVisibility(View.VISIBLE);
                                    }
                                    if(fragment.getRc_list()!=null){
                                        fragment.getRc_list().setVisibility(View.GONE);
                                    }
                                }
                            }

                            StringBuilder sbPriId=new StringBuilder();
                            StringBuilder sbGroupId=new StringBuilder();
                            // For example, the conversations private "a12" with 2 unread, group
                            // "a7" and private "a34" give unreadSign [0], sbPriId "12,34," and
                            // sbGroupId "7,".
                            for(int i=0;i<conversations.size();i++){
                                if(conversations.get(i).getUnreadMessageCount()>0){
                                    unreadSign.add(i);
                                }

                                if(conversations.get(i).getConversationType()== Conversation.ConversationType.PRIVATE){
                                    // substring(1) drops the first character of the target id,
                                    // which is the "a" prefix. An empty target id would make
                                    // substring throw StringIndexOutOfBoundsException.
                                    sbPriId.append(conversations.get(i).getTargetId().substring(1,conversations.get(i).getTargetId().length()));
                                    sbPriId.append(",");
                                }else if(conversations.get(i).getConversationType()== Conversation.ConversationType.GROUP){
                                    sbGroupId.append(conversations.get(i).getTargetId().substring(1,conversations.get(i).getTargetId().length()));
                                    sbGroupId.append(",");
                                }
                            }
                            //获取所有好友信息
                            if(!sbPriId.toString().equals("")){
                                // Drops the trailing comma, so "12,34," becomes "12,34". The empty
                                // check above keeps substring from being called with an end of -1.
                                getAllFriInfo(sbPriId.toString().substring(0,sbPriId.toString().length()-1));
                            }
                            //获取所有群组信息
                            if(!sbGroupId.toString().equals("")){
                                getAllGroupInfo(sbGroupId.toString().substring(0,sbGroupId.toString().length()-1));
                            }
                        }else{
                            if(fragment!=null){
                                if(fragment.getRc_conversation_list_empty_layout()!=null){
                                    fragment.getRc_conversation_list_empty_layout().setVisibility(View.VISIBLE);
                                }
                                if(fragment.getRc_list()!=null){
                                    fragment.getRc_list().setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // On error, the list and the empty layout keep their current visibility.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                }, new Conversation.ConversationType[]{
                        Conversation.ConversationType.PRIVATE,
                        Conversation.ConversationType.GROUP,
                });
            }
        },1000);

        //获取最新好友未读消息数量
        if(CommonUtils.isNetworkAvailableAdd(getActivity())){
            if(!PreferencesUtils.getString(getActivity(),"frireq_num","0").equals("0")){
                isGetMsg=true;

                // Counts above 99 go to friends_unread_msgadd as "99+", with the real count kept
                // in friReqNum. Counts from 1 to 99 go to friends_unread_msg exactly as stored.
                if(Integer.parseInt(PreferencesUtils.getString(getActivity(),"frireq_num","0"))>99){
                    friReqNum=Integer.parseInt(PreferencesUtils.getString(getActivity(),"frireq_num","0"));
                    if(friends_unread_msgadd!=null){
                        friends_unread_msgadd.setText("99+");
                        friends_unread_msgadd.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(friends_unread_msg!=null){
                        friends_unread_msg.setText(PreferencesUtils.getString(getActivity(),"frireq_num","0"));
                        friends_unread_msg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    //设置引导Dialog
    public void showOneStepMainAdd(){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(rlMoreContainer).setAlpha(0).setOverlayTarget(false).setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }
            @Override
            public void onDismiss() {
                if(getActivity()==null||getActivity().isDestroyed()){return;}
                PreferencesUtils.putString(getActivity(),"ishow_mainadd","1");
            }
        });
        builder.addComponent(new MainAddGuideView());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(getActivity());
    }

    /**
     * Fetches names and avatars for a comma-separated list of unprefixed user ids, such as
     * "12,34". On "2000", each user is stored as a friend and pushed into the Rong user cache
     * under "a" + id. On "4000", the logout dialog appears. setUserInfoProvider runs afterwards in
     * every case, including network errors.
     */
    private void getAllFriInfo(String userIds) {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getMutiSimpleUserInfo(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""), userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String loadData = new String(body.bytes());
                            Log.e("33","获取多个用户信息:"+loadData);
                            JSONObject jsonObject = new JSONObject(loadData);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                MultiSimpleUserInfo mc=new Gson().fromJson(loadData,MultiSimpleUserInfo.class);
                                if(mc.getData()!=null&&mc.getData().size()>0){
                                    // Storing friends and refreshing the cache run on a separate
                                    // thread, because the observer itself runs on the main thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for(int i=0;i<mc.getData().size();i++){
                                                if(SealUserInfoManager.getInstance()!=null){
                                                    // Friend ids get the "a" prefix so they match Rong
                                                    // target ids. The sort spelling is taken from the
                                                    // remark name.
                                                    SealUserInfoManager.getInstance().addFriend(new Friend("a"+mc.getData().get(i).getUserId(),
                                                            mc.getData().get(i).getRemarkName(),
                                                            Uri.parse(mc.getData().get(i).getAvatar()),
                                                            mc.getData().get(i).getNickname(),
                                                            null,null,null,null,
                                                            CharacterParser.getInstance().getSpelling(mc.getData().get(i).getRemarkName()),
                                                            mc.getData().get(i).getNickname()));
                                                }
                                                // The remark name wins over the nickname for the
                                                // displayed name. Unlike findUserById, this path
                                                // calls equals on getRemarkName() without a null
                                                // check, so it expects the server to send a string.
                                                if(!mc.getData().get(i).getRemarkName().equals("")){
                                                    UserInfo userInfo = new UserInfo("a"+mc.getData().get(i).getUserId(), mc.getData().get(i).getRemarkName(),Uri.parse(mc.getData().get(i).getAvatar()));
                                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                                }else{
                                                    UserInfo userInfo = new UserInfo("a"+mc.getData().get(i).getUserId(), mc.getData().get(i).getNickname(),Uri.parse(mc.getData().get(i).getAvatar()));
                                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                                }
                                            }
                                    }
                                    }).start();
                                }
                            } else if("4000".equals(code)) {
                                // Code "4000" shows the server's message in a confirm dialog, and
                                // confirming logs out. Cancel has no listener attached and only
                                // closes the dialog.
                                new XPopup.Builder(getActivity())
                                        .setPopupCallback(new XPopupCallback() {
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // Logout runs in this order: leave Rong, disconnect,
                                                        // wipe the "ACHAT" preferences, then open login and
                                                        // finish every activity. client_id and last_phone
                                                        // are read before the clear and written back after
                                                        // it, so they survive the logout.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        String clientId= PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String lastPhone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp=getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",lastPhone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // This runs after parsing, whether the parse succeeded, threw, or hit a
                        // "4000".
                        if(AppContext.getInstance()!=null){
                            AppContext.getInstance().setUserInfoProvider();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(AppContext.getInstance()!=null){
                            AppContext.getInstance().setUserInfoProvider();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Sends the same request as getAllFriInfo but only stores the friends in SealUserInfoManager.
     * It runs on the calling thread and neither refreshes the Rong cache nor calls
     * setUserInfoProvider.
     */
    private void getAllFriInfoAdd(String userIds) {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getMutiSimpleUserInfo(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""), userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String loadData = new String(body.bytes());
                            Log.e("33","获取多个用户信息:"+loadData);
                            JSONObject jsonObject = new JSONObject(loadData);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                MultiSimpleUserInfo mc=new Gson().fromJson(loadData,MultiSimpleUserInfo.class);
                                if(mc.getData()!=null&&mc.getData().size()>0){
                                    for(int i=0;i<mc.getData().size();i++){
                                        if(SealUserInfoManager.getInstance()!=null){
                                            SealUserInfoManager.getInstance().addFriend(new Friend("a"+mc.getData().get(i).getUserId(),
                                                    mc.getData().get(i).getRemarkName(),
                                                    Uri.parse(mc.getData().get(i).getAvatar()),
                                                    mc.getData().get(i).getNickname(),
                                                    null,null,null,null,
                                                    CharacterParser.getInstance().getSpelling(mc.getData().get(i).getRemarkName()),
                                                    mc.getData().get(i).getNickname()));
                                        }
                                    }
                                }
                            } else if("4000".equals(code)) {
                                new XPopup.Builder(getActivity())
                                        .setPopupCallback(new XPopupCallback() {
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        String clientId= PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String lastPhone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp=getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",lastPhone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the name and avatar for a comma-separated list of unprefixed group ids. Each group
     * is stored twice under "a" + id: as a GroupMember with placeholder member fields plus the
     * group fields, and as a Groups record.
     */
    private void getAllGroupInfo(String groupIds) {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getMutiSimpleGroupInfo(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""), groupIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String loadData = new String(body.bytes());
                            Log.e("33","获取多个群组信息:"+loadData);
                            JSONObject jsonObject = new JSONObject(loadData);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                MultiSimpleGroupInfo mc = new Gson().fromJson(loadData, MultiSimpleGroupInfo.class);
                                if(mc.getData()!=null&&mc.getData().size()>0){
                                    for(int i = 0; i < mc.getData().size(); i++){
                                        if(SealUserInfoManager.getInstance()!=null){
                                            GroupMember member = new GroupMember("0","",Uri.parse(""));
                                            member.setGroupId("a"+mc.getData().get(i).getGroupId());
                                            member.setGroupName(mc.getData().get(i).getGroupName());
                                            member.setGroupPortraitUri(mc.getData().get(i).getGroupAvatar());
                                            // The spelling key is the letters from
                                            // CommonUtils.getLetter, upper-cased, so sorting does
                                            // not depend on letter case.
                                            member.setGroupNameSpelling(CommonUtils.getLetter(mc.getData().get(i).getGroupName()).toUpperCase());
                                            SealUserInfoManager.getInstance().addGroupMember(member);

                                            SealUserInfoManager.getInstance().addGroup(new Groups("a"+mc.getData().get(i).getGroupId(),mc.getData().get(i).getGroupName(),mc.getData().get(i).getGroupAvatar()));

                                            Log.e("33","存储哈哈哈:"+i);
                                        }
                                    }
                                }
                            }
                            else if("4000".equals(code)) {
                                new XPopup.Builder(getActivity())
                                        .setPopupCallback(new XPopupCallback() {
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        String clientId= PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String lastPhone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp=getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",lastPhone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Rebuilds the conversation list through initChatFragment, which waits 800 ms first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshConversationFromApp refreshConversation){
        //初始化聊天相关的
        initChatFragment();
    }

    /**
     * Type 1 pins the private conversation, and any other value unpins it. The userId must already
     * carry the "a" prefix. ConversationTopEvent goes to Rong's own event bus, separate from
     * EventBus.getDefault(), so the Rong list views learn about the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshTopState refreshConversation){
        //刷新置顶状态
        if (refreshConversation.getType() == 1) {
            RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE,refreshConversation.getUserId(), true);
            RongContext.getInstance().getEventBus().post(new Event.ConversationTopEvent(Conversation.ConversationType.PRIVATE,refreshConversation.getUserId(), true));
        }else{
            RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE,refreshConversation.getUserId(), false);
            RongContext.getInstance().getEventBus().post(new Event.ConversationTopEvent(Conversation.ConversationType.PRIVATE,refreshConversation.getUserId(), false));
        }
    }

    /**
     * Works like the private case, for group conversations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(refreshGroupTopState refreshConversation){
        //刷新置顶状态
        if (refreshConversation.getType() == 1) {
            RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP,refreshConversation.getUserId(), true);
            RongContext.getInstance().getEventBus().post(new Event.ConversationTopEvent(Conversation.ConversationType.GROUP,refreshConversation.getUserId(), true));
        }else{
            RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP,refreshConversation.getUserId(), false);
            RongContext.getInstance().getEventBus().post(new Event.ConversationTopEvent(Conversation.ConversationType.GROUP,refreshConversation.getUserId(), false));
        }
    }

    /**
     * The event is always tagged as a private conversation, and the targetId is passed through
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshMsgUnead refreshMsgUnead){
        //刷新未读消息状态
        RongContext.getInstance().getEventBus().post(new Event.ConversationUnreadEvent(Conversation.ConversationType.PRIVATE,refreshMsgUnead.getTargetId()));
    }

    /**
     * Deletes a private conversation after one second; the event carries the id without the "a"
     * prefix. A pinned conversation is first unpinned locally and on the server (type "1"). It is
     * then removed and its local messages cleared. Only if clearing succeeds is the remote history
     * cleaned as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DelConversation delConversation){
        //删除会话
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE,"a"+delConversation.getTargetId())!=null&&
                        RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE,"a"+delConversation.getTargetId()).isTop()){
                    //当前聊天在置顶状态
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE,"a"+delConversation.getTargetId(), false);
                    //通知服务器更新
                    postDelTopUser(delConversation.getTargetId(),"1");
                }
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,"a"+delConversation.getTargetId());
                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, "a"+delConversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The true flag also cleans the server copy, removing everything sent
                        // before System.currentTimeMillis().
                        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.PRIVATE,  "a"+delConversation.getTargetId(), System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                showToastMsg("清空历史记录成功!");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                showToastMsg("程序开了小差 !"+errorCode.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToastMsg("程序开了小差 !"+errorCode.getMessage());
                    }
                });
            }
        },1000);
    }

    /**
     * The group variant unpins only locally, without postDelTopUser, then removes and clears the
     * conversation as in the private case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DelGroupConversation delConversation){
        //删除会话
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.GROUP,"a"+delConversation.getTargetId())!=null&&
                        RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.GROUP,"a"+delConversation.getTargetId()).isTop()){
                    //当前聊天在置顶状态
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP,"a"+delConversation.getTargetId(), false);
                }
                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,"a"+delConversation.getTargetId());
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, "a"+delConversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.GROUP,  "a"+delConversation.getTargetId(), System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                showToastMsg("清空历史记录成功!");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                showToastMsg("程序开了小差 !"+errorCode.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToastMsg("程序开了小差 !"+errorCode.getMessage());
                    }
                });
            }
        },1000);
    }

    /**
     * Each event scrolls the list to the next conversation with unread messages and wraps around
     * at the end. With unreadSign [3, 7], successive events select 5, 9, 3, 9, 3. While stepping,
     * the position is offset by 2; the wrap-around jump uses the raw position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshConversation refreshConversation){
        if(unreadSign.size()>0){
            if(fragment!=null){
                // currUnreadPosi may equal the list size after the last entry. The next event then
                // resets it to 0 instead of reading past the end.
                if(currUnreadPosi<unreadSign.size()){
                    fragment.mList.setSelection(unreadSign.get(currUnreadPosi)+2);
                    currUnreadPosi++;
                }else{
                    currUnreadPosi=0;
                    fragment.mList.setSelection(unreadSign.get(currUnreadPosi));
                    currUnreadPosi++;
                }
            }
        }
    }

    /**
     * Rebuilds unreadSign from scratch and requests peer and group info again. currUnreadPosi is
     * left as it is; if it points past the new end, the next RefreshConversation wraps to the
     * start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(clearUnreadState clearUnreadState){
        unreadSign.clear();
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if(conversations!=null){
                    StringBuilder sbPriId=new StringBuilder();
                    StringBuilder sbGroupId=new StringBuilder();
                    for(int i=0;i<conversations.size();i++){
                        if(conversations.get(i).getUnreadMessageCount()>0){
                            unreadSign.add(i);
                        }

                        if(conversations.get(i).getConversationType()== Conversation.ConversationType.PRIVATE){
                            sbPriId.append(conversations.get(i).getTargetId().substring(1,conversations.get(i).getTargetId().length()));
                            sbPriId.append(",");
                        }else if(conversations.get(i).getConversationType()== Conversation.ConversationType.GROUP){
                            sbGroupId.append(conversations.get(i).getTargetId().substring(1,conversations.get(i).getTargetId().length()));
                            sbGroupId.append(",");
                        }
                    }
                    //获取所有好友信息
                    if(!sbPriId.toString().equals("")){
                        getAllFriInfo(sbPriId.toString().substring(0,sbPriId.toString().length()-1));
                    }
                    //获取所有群组信息
                    if(!sbGroupId.toString().equals("")){
                        getAllGroupInfo(sbGroupId.toString().substring(0,sbGroupId.toString().length()-1));
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
        });
    }

    /**
     * Reports the friend request count that was shown, via ClearFriReqMsg, then hides both badges.
     * For "99+", friReqNum is sent because the label holds no number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ClearFriendMsg clearFriendMsg){
        if(isGetMsg){
            // The badge text is passed to parseInt, so it must be a decimal number; only "99+" is
            // handled separately.
            if(friends_unread_msg.getVisibility()==View.VISIBLE){
                if(!friends_unread_msg.getText().toString().equals("")){
                    ClearFriReqMsg crm=new ClearFriReqMsg();
                    crm.setFrireqNum(Integer.parseInt(friends_unread_msg.getText().toString()));
                    EventBus.getDefault().post(crm);
                }
            }else if(friends_unread_msgadd.getVisibility()==View.VISIBLE){
                if(!friends_unread_msgadd.getText().toString().equals("")&&!friends_unread_msgadd.getText().toString().equals("99+")){
                    ClearFriReqMsg crm=new ClearFriReqMsg();
                    crm.setFrireqNum(Integer.parseInt(friends_unread_msgadd.getText().toString()));
                    EventBus.getDefault().post(crm);
                }else if(friends_unread_msgadd.getText().toString().equals("99+")){
                    ClearFriReqMsg crm=new ClearFriReqMsg();
                    crm.setFrireqNum(friReqNum);
                    EventBus.getDefault().post(crm);
                }
            }

            friends_unread_msg.setVisibility(View.GONE);
            friends_unread_msgadd.setVisibility(View.GONE);
        }
    }

    /**
     * The event's userId carries the "a" prefix. This runs off the main thread. If there is no
     * private conversation with the user, their info is fetched at once. Otherwise it is fetched
     * only when SealUserInfoManager has no local friend with that id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshLocalUserInfo refreshLocalUserInfo){
        //找出该用户信息刷新本地信息
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE,refreshLocalUserInfo.getUserId())==null){
                    getAllFriInfoAdd(refreshLocalUserInfo.getUserId().substring(1,refreshLocalUserInfo.getUserId().length()));
                }else if(SealUserInfoManager.getInstance()!=null){
                    SealUserInfoManager.getInstance().getFriendByID(refreshLocalUserInfo.getUserId(), new SealUserInfoManager.ResultCallback<Friend>() {
                        @Override
                        public void onSuccess(Friend friend) {
                        }

                        @Override
                        public void onError(String errString) {
                            getAllFriInfoAdd(refreshLocalUserInfo.getUserId().substring(1,refreshLocalUserInfo.getUserId().length()));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Rescans private and group conversations and requests peer and group info. New unread
     * positions are appended to unreadSign without clearing it first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshLocalUserInfoAdd refreshLocalUserInfo){
        //找出会话用户信息刷新本地信息
        if(RongIM.getInstance() == null){return;}
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if(conversations!=null){
                    StringBuilder sbPriId=new StringBuilder();
                    StringBuilder sbGroupId=new StringBuilder();
                    for(int i=0;i<conversations.size();i++){
                        if(conversations.get(i).getUnreadMessageCount()>0){
                            unreadSign.add(i);
                        }

                        if(conversations.get(i).getConversationType()== Conversation.ConversationType.PRIVATE){
                            sbPriId.append(conversations.get(i).getTargetId().substring(1,conversations.get(i).getTargetId().length()));
                            sbPriId.append(",");
                        }else if(conversations.get(i).getConversationType()== Conversation.ConversationType.GROUP){
                            sbGroupId.append(conversations.get(i).getTargetId().substring(1,conversations.get(i).getTargetId().length()));
                            sbGroupId.append(",");
                        }
                    }
                    //获取所有好友信息
                    if(!sbPriId.toString().equals("")){
                        getAllFriInfo(sbPriId.toString().substring(0,sbPriId.toString().length()-1));
                    }
                    //获取所有群组信息
                    if(!sbGroupId.toString().equals("")){
                        getAllGroupInfo(sbGroupId.toString().substring(0,sbGroupId.toString().length()-1));
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, new Conversation.ConversationType[]{
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
        });
    }

    /**
     * Uses the same 99 threshold as the badge restored in initView; larger counts keep their real
     * value in friReqNum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateFirstUnreadNum updateFirstUnreadNum){
        isGetMsg=true;
        if(updateFirstUnreadNum.getUnreadNum()>99){
            friReqNum=updateFirstUnreadNum.getUnreadNum();
            friends_unread_msgadd.setText("99+");
            friends_unread_msgadd.setVisibility(View.VISIBLE);
        }else{
            friends_unread_msg.setText(""+updateFirstUnreadNum.getUnreadNum());
            friends_unread_msg.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideMainRedDot event){
        if(moreUnreaddot!=null){
            moreUnreaddot.setVisibility(View.GONE);
        }
    }

    /**
     * Every exception, including one from a null fragment, is swallowed so this refresh cannot
     * break event delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshMutiSendState refreshMutiSendState){
        try {
            if(fragment.getClae()!=null){
                fragment.getClae().notifyDataSetChanged();
            }
        }catch (Exception e){
        }
    }

    /**
     * Reads pinned conversations from the server. Status 1 marks a private peer and 2 a group;
     * other values are skipped. Each id gets the "a" prefix and is pinned through refreshTopState
     * or refreshGroupTopState.
     */
    public void getTopUser() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getTopUser(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String loadData = new String(body.bytes());
                            Log.e("33","获取置顶用户:"+loadData);
                            JSONObject jsonObject = new JSONObject(loadData);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                TopUser topUser=new Gson().fromJson(loadData,TopUser.class);
                                if(topUser.getData()!=null){
                                    for(int i=0;i<topUser.getData().size();i++){
                                        if(RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, "a"+topUser.getData().get(i))==null){
                                            Log.e("33","不已存在该会话");
                                            // Pinning needs the conversation to exist locally. For
                                            // a missing one, an outgoing text message with empty
                                            // content is inserted locally and marked FAILED. That
                                            // message is deleted as soon as the insert succeeds,
                                            // and the new conversation is then pinned through the
                                            // matching refresh event.
                                            TextMessage content = TextMessage.obtain("");
                                            if(topUser.getData().get(i).getStatus()==1){
                                                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE,"a"+topUser.getData().get(i).getFriendUserId(), Message.SentStatus.FAILED,content,  new RongIMClient.ResultCallback<Message>(){
                                                    @Override
                                                    public void onSuccess(Message message) {
                                                        Log.e("33","发送成功");
                                                        // The null callback means the outcome of the delete
                                                        // is not checked.
                                                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()},null);

                                                        refreshTopState refreshTopState=new refreshTopState();
                                                        refreshTopState.setType(1);
                                                        refreshTopState.setUserId(message.getTargetId());
                                                        EventBus.getDefault().post(refreshTopState);
                                                    }

                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode e) {
                                                        Log.e("33","发送失败");
                                                    }
                                                });
                                            }else if(topUser.getData().get(i).getStatus()==2){
                                                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.GROUP,"a"+topUser.getData().get(i).getFriendUserId(), Message.SentStatus.FAILED,content,  new RongIMClient.ResultCallback<Message>(){
                                                    @Override
                                                    public void onSuccess(Message message) {
                                                        Log.e("33","发送成功");
                                                        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()},null);

                                                        refreshGroupTopState refreshTopState=new refreshGroupTopState();
                                                        refreshTopState.setType(1);
                                                        refreshTopState.setUserId(message.getTargetId());
                                                        EventBus.getDefault().post(refreshTopState);
                                                    }

                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode e) {
                                                        Log.e("33","发送失败");
                                                    }
                                                });
                                            }
                                        }else{
                                            //已存在会话，直接刷新置顶状态
                                            Log.e("33","已存在该会话");
                                            if (topUser.getData().get(i).getStatus() == 1) {
                                                refreshTopState refreshTopState=new refreshTopState();
                                                refreshTopState.setType(1);
                                                refreshTopState.setUserId("a"+topUser.getData().get(i).getFriendUserId());
                                                EventBus.getDefault().post(refreshTopState);
                                            }else if(topUser.getData().get(i).getStatus()==2){
                                               refreshGroupTopState refreshTopState = new refreshGroupTopState();
                                               refreshTopState.setType(1);
                                               refreshTopState.setUserId("a"+topUser.getData().get(i).getFriendUserId());
                                               EventBus.getDefault().post(refreshTopState);
                                            }
                                        }
                                    }
                                }
                            } else if("4000".equals(code)) {
                                new XPopup.Builder(getContext())
                                        .setPopupCallback(new XPopupCallback() {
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        String clientId= PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String lastPhone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp=getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",lastPhone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the do-not-disturb ids. An entry containing "a" is a group: its first character is
     * stripped and the rest is parsed, so "a15" becomes group 15. Any other entry is parsed whole
     * as a user id, so "27" becomes user 27. Long.parseLong accepts only decimal digits with an
     * optional sign.
     */
    public void getDistrubUser() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getDistrubUser(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String loadData = new String(body.bytes());
                            Log.e("33","获取免打扰用户:"+loadData);
                            JSONObject jsonObject = new JSONObject(loadData);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                DistrubUser distrubUser=new Gson().fromJson(loadData,DistrubUser.class);
                                if(distrubUser.getData()!=null&&distrubUser.getData().size()>0){
                                    for(int i=0;i<distrubUser.getData().size();i++){
                                        if(distrubUser.getData().get(i).contains("a")){
                                            NoDisturbSignGroup noDisturbSign=new NoDisturbSignGroup();
                                            noDisturbSign.setUserId(Long.parseLong(distrubUser.getData().get(i).substring(1,distrubUser.getData().get(i).length())));
                                            // Each id is written in its own Realm transaction with
                                            // insertOrUpdate.
                                            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.insertOrUpdate(noDisturbSign);
                                                }
                                            });
                                        }else{
                                            NoDisturbSign noDisturbSign=new NoDisturbSign();
                                            noDisturbSign.setUserId(Long.parseLong(distrubUser.getData().get(i)));
                                            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.insertOrUpdate(noDisturbSign);
                                                }
                                            });
                                        }
                                    }

                                    // Once the ids are stored, the conversation list is built here
                                    // and "has_exit" is reset to "0". This uses the activity's
                                    // fragment manager, not the child manager used in initView. It
                                    // only happens when the server returned at least one id.
                                    fragment=new MyConversationListFragment();
                                    if(getActivity()==null||getActivity().isDestroyed()||getActivity().getApplicationInfo()==null){return;}
                                    Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                                            .appendPath("conversationlist")
                                            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                                            .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置公众号会话非聚合显示
                                            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                                            .build();
                                    fragment.setUri(uri);
                                    transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction1.replace(R.id.rong_content, fragment);
                                    transaction1.commitAllowingStateLoss();
                                    PreferencesUtils.putString(getActivity(), "has_exit", "0");

                                    RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                                        @Override
                                        public void onSuccess(List<Conversation> conversations) {
                                            if(conversations!=null){
                                                if(conversations.size()>0){
                                                    if(fragment!=null){
                                                        if(fragment.getRc_conversation_list_empty_layout()!=null){
                                                            fragment.getRc_conversation_list_empty_layout().setVisibility(View.GONE);
                                                        }
                                                        if(fragment.getRc_list()!=null){
                                                            fragment.getRc_list().setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }else{
                                                    if(fragment!=null){
                                                        if(fragment.getRc_conversation_list_empty_layout()!=null){
                                                            fragment.getRc_conversation_list_empty_layout().setVisibility(View.VISIBLE);
                                                        }
                                                        if(fragment.getRc_list()!=null){
                                                            fragment.getRc_list().setVisibility(View.GONE);
                                                        }
                                                    }
                                                }

                                                StringBuilder sbPriId=new StringBuilder();
                                                StringBuilder sbGroupId=new StringBuilder();
                                                for(int i=0;i<conversations.size();i++){
                                                    if(conversations.get(i).getUnreadMessageCount()>0){
                                                        unreadSign.add(i);
                                                    }

                                                    if(conversations.get(i).getConversationType()== Conversation.ConversationType.PRIVATE){
                                                        sbPriId.append(conversations.get(i).getTargetId().substring(1,conversations.get(i).getTargetId().length()));
                                                        sbPriId.append(",");
                                                    }else if(conversations.get(i).getConversationType()== Conversation.ConversationType.GROUP){
                                                        sbGroupId.append(conversations.get(i).getTargetId().substring(1,conversations.get(i).getTargetId().length()));
                                                        sbGroupId.append(",");
                                                    }
                                                }
                                                //获取所有好友信息
                                                if(!sbPriId.toString().equals("")){
                                                    getAllFriInfo(sbPriId.toString().substring(0,sbPriId.toString().length()-1));
                                                }
                                                //获取所有群组信息
                                                if(!sbGroupId.toString().equals("")){
                                                    getAllGroupInfo(sbGroupId.toString().substring(0,sbGroupId.toString().length()-1));
                                                }
                                            }else{
                                                if(fragment!=null){
                                                    if(fragment.getRc_conversation_list_empty_layout()!=null){
                                                        fragment.getRc_conversation_list_empty_layout().setVisibility(View.VISIBLE);
                                                    }
                                                    if(fragment.getRc_list()!=null){
                                                        fragment.getRc_list().setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    }, new Conversation.ConversationType[]{
                                            Conversation.ConversationType.PRIVATE,
                                            Conversation.ConversationType.GROUP,
                                    });
                                }
                            } else if("4000".equals(code)) {
                                new XPopup.Builder(getContext())
                                        .setPopupCallback(new XPopupCallback() {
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        String clientId= PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String lastPhone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp=getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",lastPhone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Ends the title animation when the tab loses focus, so it does not resume on return, and
     * hides rongContentPlace. chatTitle is used here without a null check, so the view must still
     * be bound.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(isFinishTimwe==0){
            if(cdt!=null){
                cdt.cancel();
                isFinishTimwe=1;
                chatTitle.setText("聊天");
            }
        }
        if(rongContentPlace!=null&&rongContentPlace.getVisibility()==View.VISIBLE){
            rongContentPlace.setVisibility(View.GONE);
        }
    }

    /**
     * 连接融云服务器
     */
    private void connect(String token) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (getActivity().getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getActivity().getApplicationContext()))) {
            //建立与服务器的连接
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    Log.e("33","token错误11");
                    CommonUtils.comThreadToast(getActivity(),"token错误");
                }

                @Override
                public void onSuccess(String userid) {
                    // 新消息提示
                    RongIM.getInstance().enableNewComingMessageIcon(true);
                    // 总未读数
                    RongIM.getInstance().enableUnreadMessageIcon(true);

                    //更新数据
                    EventBus.getDefault().post(new refreshMsgEvent());

                    RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
                        /**
                         * 收到消息的处理。
                         *
                         * @param message 收到的消息实体。
                         * @param i       剩余未拉取消息数目。
                         */
                        @Override
                        public boolean onReceived(Message message, int left) {
                            // Sound and vibration count as enabled unless "voice_msgnotify" or
                            // "shake_msgnotify" is stored as something other than "1". The sound
                            // used is the phone's ringtone, not the notification tone.
                            if(getActivity()!=null&&!getActivity().isDestroyed()){
                                if(PreferencesUtils.getString(getActivity(),"voice_msgnotify","1").equals("1")){
                                    //铃音提示
                                    Uri notification = RingtoneManager.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE);
                                    RingtoneManager.getRingtone(getActivity(), notification).play();
                                }
                                if(PreferencesUtils.getString(getActivity(),"shake_msgnotify","1").equals("1")){
                                    //震动提示
                                    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                                    // Vibrates for one second.
                                    vibrator.vibrate(1000);
                                }
                            }

                            //服务器升级通知
                            if(message.getObjectName().equals("RC:ML:Official:Upgrade")){
                                EventBus.getDefault().post(new RefreshUnreadNum());
                            }else if(message.getObjectName().equals("RC:ML:Trading:OrderProcessing")){
                                //更新交易状态
                                EventBus.getDefault().post(new updateFriState());
                            }else if(message.getObjectName().equals("achat:welcome")){
                                findUserByIdAdd(message.getTargetId());
                            }else if(left==0){
                                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
                                        message.getSenderUserId(),Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                    @Override
                                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                        Log.e("33","免打扰设置成功");
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {
                                        Log.e("33","免打扰设置失败:"+e.getMessage());
                                    }
                                });

                                // Reads the conversation's current unread count, sets it on the
                                // returned Conversation and announces it with RefreshMsgUnead.
                                RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                                    @Override
                                    public void onSuccess(Conversation conversation) {
                                        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, message.getTargetId(), new RongIMClient.ResultCallback<Integer>() {
                                            @Override
                                            public void onSuccess(Integer count) {
                                                conversation.setUnreadMessageCount(count);
                                                EventBus.getDefault().post(new RefreshMsgUnead());
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode e) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {

                                    }
                                });
                            }

                            return true;
                        }
                    });
                }

                /**
                 * 连接融云失败
                 *
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e("33","连接融云服务器错误11");
                    CommonUtils.comThreadToast(getActivity(),"连接融云服务器错误:"+errorCode.getValue()+"  "+errorCode.getMessage());
                }
            });
        }
    }

    /**
     * userId carries the "a" prefix: the request uses it stripped, and the cache uses it whole.
     * The displayed name is the remark name when it is non-null and non-empty, otherwise the
     * nickname. Codes other than "2000" and "4000" show the server's message as a toast.
     */
    private void findUserById(String userId) {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getSimpleUserInfo(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""),userId.substring(1,userId.length()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String loadData = new String(body.bytes());
                            JSONObject jsonObject = new JSONObject(loadData);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                AvatarNameCallBack anb=new Gson().fromJson(loadData,AvatarNameCallBack.class);
                                if(anb.getData()!=null){
                                    //定义用户信息
                                    if(anb.getData().getRemarkName()!=null){
                                        if(!anb.getData().getRemarkName().equals("")){
                                            UserInfo userInfo = new UserInfo(userId,anb.getData().getRemarkName(),Uri.parse(anb.getData().getAvatar()));
                                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                                        }else{
                                            UserInfo userInfo = new UserInfo(userId,anb.getData().getNickname(),Uri.parse(anb.getData().getAvatar()));
                                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                                        }
                                    }else{
                                        UserInfo userInfo = new UserInfo(userId,anb.getData().getNickname(),Uri.parse(anb.getData().getAvatar()));
                                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                                    }
                                }
                            } else if("4000".equals(code)) {
                                new XPopup.Builder(getContext())
                                        .setPopupCallback(new XPopupCallback() {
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        String clientId= PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String lastPhone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp=getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",lastPhone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }else{
                                CommonUtils.comToast(getActivity(),jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(getActivity(),"error:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Performs the same lookup for "achat:welcome" messages. Besides refreshing the cache, it
     * stores the user as a local friend with the spelling of the chosen name for sorting.
     */
    private void findUserByIdAdd(String userId) {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getSimpleUserInfo(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""),userId.substring(1,userId.length()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String loadData = new String(body.bytes());
                            Log.e("33","用户信息:"+loadData);
                            JSONObject jsonObject = new JSONObject(loadData);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                AvatarNameCallBack anb=new Gson().fromJson(loadData,AvatarNameCallBack.class);
                                if(anb.getData()!=null){
                                    //定义用户信息
                                    if(anb.getData().getRemarkName()!=null){
                                        if(!anb.getData().getRemarkName().equals("")){
                                            UserInfo userInfo = new UserInfo(userId,anb.getData().getRemarkName(),Uri.parse(anb.getData().getAvatar()));
                                            RongIM.getInstance().refreshUserInfoCache(userInfo);

                                            SealUserInfoManager.getInstance().addFriend(new Friend(userId,
                                                    anb.getData().getRemarkName(),
                                                    null,null,null,null,null,null,
                                                    CharacterParser.getInstance().getSpelling(anb.getData().getRemarkName()), null));
                                        }else{
                                            UserInfo userInfo = new UserInfo(userId,anb.getData().getNickname(),Uri.parse(anb.getData().getAvatar()));
                                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                                            SealUserInfoManager.getInstance().addFriend(new Friend(userId,
                                                    anb.getData().getNickname(),
                                                    null,null,null,null,null,null,
                                                    CharacterParser.getInstance().getSpelling(anb.getData().getNickname()), null));
                                        }
                                    }else{
                                        UserInfo userInfo = new UserInfo(userId,anb.getData().getNickname(),Uri.parse(anb.getData().getAvatar()));
                                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                                        SealUserInfoManager.getInstance().addFriend(new Friend(userId,
                                                anb.getData().getNickname(),
                                                null,null,null,null,null,null,
                                                CharacterParser.getInstance().getSpelling(anb.getData().getNickname()), null));
                                    }
                                }
                            } else if("4000".equals(code)) {
                                new XPopup.Builder(getContext())
                                        .setPopupCallback(new XPopupCallback() {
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        String clientId= PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String lastPhone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp=getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",lastPhone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                    AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Adds two long-press actions to message items. Collect is offered on every message. Recall is
     * offered only on your own messages sent within the last two minutes.
     */
    private void setMessageItemLongClickAction() {
        MessageItemLongClickAction cancel = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.care_content)
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        return true;
                    }
                })
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        MessageContent content=message.getContent();
                        // Text is collected as type 1 with its content. Images are type 2 with the
                        // remote URL, or, when there is none, the local file converted by
                        // CommonUtils.bitmapToString. Other message types get a toast instead.
                        if(content instanceof TextMessage){
                            TextMessage textMessage = (TextMessage)content;
                            postMessageCare(1,textMessage.getContent(),message.getSenderUserId());
                        }else if(content instanceof ImageMessage){
                            ImageMessage imageMessage = (ImageMessage)content;
                            if(imageMessage.getRemoteUri()!=null){
                                postMessageCare(2,imageMessage.getRemoteUri().toString(),message.getSenderUserId());
                            }else{
                                postMessageCare(2, CommonUtils.bitmapToString(imageMessage.getLocalUri().toString()),message.getSenderUserId());
                            }
                        }else{
                            CommonUtils.comToast(getActivity(),"暂不支持该类型消息的收藏");
                        }
                        return true;
                    }
                })
                .build();

        MessageItemLongClickAction delMsg = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.del_msg)
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        // A message counts as your own when its sender is "a" plus the stored
                        // "user_id". 2 * 60 * 1000 = 120,000 ms, so a message sent 119 s ago can
                        // be recalled and one sent 121 s ago cannot. The check compares the device
                        // clock with the message's sent time.
                        return  message.getSenderUserId().equals("a"+PreferencesUtils.getString(getActivity(),"user_id"))&&System.currentTimeMillis()-message.getSentTime() <= 2 * 60 * 1000;
                    }
                })
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage message) {
                        RongIMClient.getInstance().recallMessage(message.getMessage(), "你撤回了一条消息", new RongIMClient.ResultCallback<RecallNotificationMessage>() {
                            @Override
                            public void onSuccess(RecallNotificationMessage recallNotificationMessage) {
                                // Posting MessageRecallEvent lets the Rong chat view replace the
                                // message with the recall notice.
                                RongContext.getInstance().getEventBus().post(new Event.MessageRecallEvent(message.getMessageId(), recallNotificationMessage, true));
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                              CommonUtils.comToast(getActivity(),"撤回失败:"+e.getMessage());
                            }
                        });
                        return true;
                    }
                })
                .build();

        // The second argument is the insert position in the long-press menu: collect at 1, recall
        // at 2.
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(cancel,1);
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(delMsg,2);
    }


    /**
     * Saves a message to the user's collection on the server. userId is the sender with the "a"
     * prefix, stripped for the request. On success, "msgcare_cache" is reset to "0" before the
     * activity check, so it is stored even when no toast can be shown.
     */
    private void postMessageCare(int contentType, String content,String userId) {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postMessageCare(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""),userId.substring(1,userId.length()),contentType,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String loadData = new String(body.bytes());
                            JSONObject jsonObject = new JSONObject(loadData);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                PreferencesUtils.putString(getActivity(), "msgcare_cache", "0");
                                if(getActivity()==null||getActivity().isDestroyed()){return;}
                                showToastMsg("收藏成功!");
                            } else if("4000".equals(code)) {
                                new XPopup.Builder(getContext())
                                        .setPopupCallback(new XPopupCallback() {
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
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onCreated() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        String clientId= PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String lastPhone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp=getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",lastPhone);

                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            }else {
                                CommonUtils.comToast(getActivity(),jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(getActivity(),"error:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /** 自定义扩展模块  */
    public void setMyExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }



    /**
     * Tells the server to drop a pin; type "1" is used for private conversations. The response and
     * any error are ignored.
     */
    private void postDelTopUser(String userId,String type) {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postDelTopUser(HeaderConfig.system,PreferencesUtils.getString(getActivity(), "user_signtoken", ""),type,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Code "2002" shows the red dot on the more button, calls setAddFriRedot on the popup, and
     * stores "more_unreadmsg" = "0" and "isget_moremsg" = "1". Code "2000" stores the opposite
     * values without touching the views. Other codes change nothing.
     */
    private void getAutoReplyState() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getAutoReplyRedot(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""),1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String loadData = new String(responseBody.bytes());
                            Log.e("33","是否显示加好友红点");
                            JSONObject jsonObject = new JSONObject(loadData);
                            String code = jsonObject.get("code").toString();
                            if("2002".equals(code)){
                                PreferencesUtils.putString(getActivity(),"more_unreadmsg","0");
                                PreferencesUtils.putString(getActivity(),"isget_moremsg","1");
                                if(moreUnreaddot!=null){
                                    moreUnreaddot.setVisibility(View.VISIBLE);
                                }
                                if(mfp!=null){
                                    mfp.setAddFriRedot();
                                }
                            }else if("2000".equals(code)){
                                PreferencesUtils.putString(getActivity(),"more_unreadmsg","1");
                                PreferencesUtils.putString(getActivity(),"isget_moremsg","0");
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //初始化聊天信息
    public void initChatFragment(){
        rlSearchContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment=new MyConversationListFragment();
                if(getActivity()==null||getActivity().isDestroyed()||getActivity().getApplicationInfo()==null){return;}
                Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversationlist")
                        .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                        .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置公众号会话非聚合显示
                        .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                        .build();
                fragment.setUri(uri);
                transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
                transaction1.replace(R.id.rong_content, fragment);
                transaction1.commitAllowingStateLoss();
                PreferencesUtils.putString(getActivity(), "has_exit", "0");

                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        if(conversations!=null){
                            if(conversations.size()>0){
                                if(fragment!=null){
                                    if(fragment.getRc_conversation_list_empty_layout()!=null){
                                        fragment.getRc_conversation_list_empty_layout().setVisibility(View.GONE);
                                    }
                                    if(fragment.getRc_list()!=null){
                                        fragment.getRc_list().setVisibility(View.VISIBLE);
                                    }
                                }
                            }else{
                                if(fragment!=null){
                                    if(fragment.getRc_conversation_list_empty_layout()!=null){
                                        fragment.getRc_conversation_list_empty_layout().setVisibility(View.VISIBLE);
                                    }
                                    if(fragment.getRc_list()!=null){
                                        fragment.getRc_list().setVisibility(View.GONE);
                                    }
                                }
                            }
                        }else{
                            if(fragment!=null){
                                if(fragment.getRc_conversation_list_empty_layout()!=null){
                                    fragment.getRc_conversation_list_empty_layout().setVisibility(View.VISIBLE);
                                }
                                if(fragment.getRc_list()!=null){
                                    fragment.getRc_list().setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                }, new Conversation.ConversationType[]{
                        Conversation.ConversationType.PRIVATE,
                        Conversation.ConversationType.GROUP,
                });
            }
        },800);
    }

    /**
     * Unbinding sets the bound views to null, so later callbacks that null-check a view skip their
     * updates. Unregistering stops event delivery to this instance.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
