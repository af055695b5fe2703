/*
 * Shows one user's profile page. It resolves the target user id from a deep-link query parameter
 * or an intent extra, asks the server for that user's home-page record, and fills the header, the
 * main action button, the more-info row, the latest-post card and the manage menu from the answer.
 * getUserInfo is the hub: initData calls it once with isRefresh false, and pull-to-refresh,
 * several EventBus events, post deletion and the offline retry call it again, each answer with
 * data rebinding the listeners to that answer. Like taps change the card at once; postFindThumb or
 * postFindDelThumb then confirm with the server and roll the display back on failure, while
 * thumbPending and exitTime keep taps from overlapping. State shared between these paths lives in
 * fields such as nickname, threadBean, threadPicDetailList, the cached manage popup bpv with its
 * content uhmp, and the remark strings; EventBus registration made in initView is undone in
 * onDestroy.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.FriReqActivity;
import com.obmerel.achat.activity.FindActivity.CopyContentActivity;
import com.obmerel.achat.activity.FindActivity.FindFabuActivity;
import com.obmerel.achat.activity.FindActivity.FindetailActivity;
import com.obmerel.achat.activity.FindActivity.PicThreadDetailActivity;
import com.obmerel.achat.activity.FindActivity.TargetFindActivity;
import com.obmerel.achat.activity.FindActivity.ThreadJubaoActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.adapter.FindConPicAdapter;
import com.obmerel.achat.bean.Friend;
import com.obmerel.achat.bean.ThreadPicDetail;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.common.RequestManager;
import com.obmerel.achat.event.EditUpdateInfo;
import com.obmerel.achat.event.PicThreadDetailThumbEvent;
import com.obmerel.achat.event.RefreshReplyNum;
import com.obmerel.achat.event.RefreshThumbNum;
import com.obmerel.achat.event.autoBeFri;
import com.obmerel.achat.event.backMsg;
import com.obmerel.achat.event.updateBlackState;
import com.obmerel.achat.event.updateFind;
import com.obmerel.achat.event.updateFriState;
import com.obmerel.achat.event.updatemark;
import com.obmerel.achat.http.Find_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.kotlin.UserMoreInfoActivity;
import com.obmerel.achat.listener.AppBarStateChangeListener;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.ui.PopUpWindow.CustomEditTextBottomPopup;
import com.obmerel.achat.ui.PopUpWindow.SendFriReqPopup;
import com.obmerel.achat.ui.PopUpWindow.ShowSecretUserInfo;
import com.obmerel.achat.ui.PopUpWindow.UserHomeManagePopup;
import com.obmerel.achat.ui.layout.ClickRelativeLayout;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.ui.layout.SpaceItemDecoration;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most click handlers are installed inside the response callback and close over that response's
 * userInfo, so what they open or send reflects the latest answer that carried data. A few handlers
 * instead read fields such as nickname, groupId and channelName at click time, so later events
 * that change those fields show up without a new request.
 */
public class UserHomeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_username)
    TextView toolbarUsername;
    /**
     * Doubles as the error display for this screen. It shows a generic error image when the body
     * cannot be read or parsed, or a network image with a retry click when the device is offline.
     * Every live response hides it again before parsing.
     */
    @BindView(R.id.load_error)
    ImageView load_error;
    @BindView(R.id.userhome_avatar)
    ImageView userhomeAvatar;
    @BindView(R.id.userhome_nickname)
    TextView userhomeNickname;
    @BindView(R.id.userhome_nicknameadd)
    TextView userhomeNicknameadd;
    @BindView(R.id.userhome_username)
    TextView userhomeUsername;
    @BindView(R.id.userhome_sex)
    ImageView userhomeSex;
    @BindView(R.id.userhome_loclogo)
    ImageView userhomeLoclogo;
    @BindView(R.id.userhome_loc)
    TextView userhomeLoc;
    @BindView(R.id.userhome_sign)
    TextView userhomeSign;
    @BindView(R.id.userhome_moreinfo)
    RelativeLayout userhomeMoreinfo;
    /**
     * addfriImg and addfriBtn together form the main action button. getUserInfo swaps the icon and
     * the ClickRelativeLayout listener between edit profile, chat, send friend request and view
     * request, depending on whose page it is and on the relationship and request status in the
     * response.
     */
    @BindView(R.id.addfri_img)
    ImageView addfriImg;
    @BindView(R.id.addfri_btn)
    ClickRelativeLayout addfriBtn;
    @BindView(R.id.scrolling_container)
    NestedScrollView scrollingContainer;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * The app bar's height is set by hand from llTopContainer's measured height after the first
     * load, after EditUpdateInfo events and after block-state events, so the collapsing header
     * matches the content above the post list.
     */
    @BindView(R.id.appbar_userhome)
    AppBarLayout appbarUserhome;
    @BindView(R.id.thread_num)
    TextView threadNum;
    @BindView(R.id.thread_more)
    TextView threadMore;
    /**
     * Heading row holding the post count and the more link. A code 2000 answer shows it; a code
     * 2002 answer hides it together with the post card.
     */
    @BindView(R.id.thread_containeradd)
    LinearLayout threadContaineradd;
    @BindView(R.id.thread_avatar)
    ImageView threadAvatar;
    @BindView(R.id.thread_nickname)
    TextView threadNickname;
    @BindView(R.id.thread_createdat)
    TextView threadCreatedat;
    /**
     * Opens the per-post menu: a report entry on other users' posts and a delete entry on one's
     * own.
     */
    @BindView(R.id.thread_mange)
    RelativeLayout threadMange;
    @BindView(R.id.thread_context)
    ExpandableTextView threadContext;
    @BindView(R.id.find_conpic)
    RecyclerView find_conpic;
    @BindView(R.id.pic_gif_logo)
    ImageView pic_gif_logo;
    @BindView(R.id.thread_signle_pic)
    ImageView threadSignlePic;
    @BindView(R.id.ll_sigle_container)
    RelativeLayout ll_sigle_container;
    @BindView(R.id.thread_thumbimg)
    ImageView threadThumbimg;
    @BindView(R.id.thread_thumbnum)
    TextView threadThumbnum;
    @BindView(R.id.thread_thumb)
    LinearLayout threadThumb;
    @BindView(R.id.find_thumb_container)
    RelativeLayout find_thumb_container;
    @BindView(R.id.thread_replynum)
    TextView threadReplynum;
    @BindView(R.id.thread_reply)
    LinearLayout threadReply;
    /**
     * Card for the single latest post carried in the response. When the response has no post view
     * it is hidden and meNone or otherNone takes its place.
     */
    @BindView(R.id.thread_container)
    LinearLayout threadContainer;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_userhome_manage)
    RelativeLayout rlUserhomeManage;
    /**
     * Header block that the app bar listener hides while collapsed and shows again when expanded;
     * its height is the source for the app bar height.
     */
    @BindView(R.id.ll_top_container)
    LinearLayout llTopContainer;
    /**
     * Placeholder shown only on the signed-in user's own page when there is no post; its click
     * leads to posting, or to phone binding first when no phone is stored.
     */
    @BindView(R.id.me_none)
    TextView meNone;
    @BindView(R.id.other_none)
    TextView otherNone;
    /**
     * Block sign. It is shown for relationship "1" and for updateBlackState events with a non-zero
     * state, and showing it through the event adds 35 px to the app bar height.
     */
    @BindView(R.id.addblack_sign)
    LinearLayout addblack_sign;
    /**
     * Post from the last response with data, or null when that response has no post.
     * PicThreadDetailThumbEvent adjusts its like flag and count so it follows likes made on the
     * picture screen.
     */
    private UserInfo.DataBean.forumPostViewBean threadBean;
    /**
     * Content of the manage popup. It is assigned only when the manage button first builds the
     * popup; the back button dismisses it when present, and the updatemark handler calls setMark
     * on it, so that handler expects the popup to have been built already.
     */
    private UserHomeManagePopup uhmp;
    /**
     * Single spacing decoration shared by every grid binding. Keeping one instance lets each
     * refresh remove it before adding it again, so the spacing does not pile up across reloads.
     */
    private SpaceItemDecoration sid;
    /**
     * Name shown in the header: the remark name when one is set, otherwise the server nickname.
     * The collapsed toolbar title and the friend request popup read this field when they run, not
     * when they are set up, so a remark edit reaches them without a new request.
     */
    private String nickname = "";
    /**
     * Raw server nickname from the last response with data. updatemark uses it to fill the
     * secondary "昵称:" line when a remark is set and to restore the header when the remark is
     * cleared.
     */
    private String nicknameadd = "";
    String remarkName = "";  //备注昵称
    /**
     * Together with remarkName this is filled from the response only when the server returns a
     * non-empty remark name; an empty remark leaves the previous values in place until an
     * updatemark event with an empty remark clears both.
     */
    private String remarkExtra = "";   //备注描述
    String sourceName = "";   //好友来源
    /**
     * Zero until the first accepted like tap. After that, a tap is accepted only when more than
     * 500 ms have passed since the previous accepted one.
     */
    private long exitTime = 0; // 上次点赞操作的时间
    /**
     * True from the moment a like or unlike request is sent until the first answer or error for it
     * arrives; while true, taps on the like button are ignored.
     */
    private boolean thumbPending = false;
    /**
     * Set to 1 after the secret-profile popup has been shown once, so later refreshes of the same
     * screen do not show it again.
     */
    private int isShowPopUp = 0;
    /**
     * One entry per picture of the shown post, rebuilt on each response with pictures and passed
     * whole to PicThreadDetailActivity. Like changes from either screen move every entry's count
     * by one, since all entries describe the same post.
     */
    private List<ThreadPicDetail> threadPicDetailList = new ArrayList<>();
    /**
     * Cached manage popup. While it is non-null the manage button only shows it again; the
     * autoBeFri and updateFriState handlers set it to null so the next tap builds a new one from
     * the latest response.
     */
    private BasePopupView bpv;
    /**
     * Starts as "0" and is replaced by the groupId intent extra when present; it is passed to
     * SendFriReqPopup. The manage popup does not use it and reads a local groupId from the
     * groupIdExtra extra instead.
     */
    private  String groupId = "0";
    /**
     * Starts from the channelName intent extra and is replaced by the remark channel name from a
     * code 2000 answer when that is non-null. Each more-info launch passes the value current at
     * click time.
     */
    private String channelName = "";

    /**
     * Sets the inherited res field to this screen's layout resource.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_userhome;
    }

    /**
     * Reloads the page on any updateFind event. isRefresh is true, so the app bar height is kept
     * as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updateFind uf) {
        getUserInfo(true);
    }

    /**
     * Applies a remark edit locally without a request. A non-empty remark becomes the header name
     * with the raw nickname shown on a second line; an empty one clears both remark fields and
     * puts the raw nickname back as the header name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updatemark uf) {
        // sourceName is set to this fixed label on every remark event, whatever value the last
        // response gave it, and the more-info click below passes it on.
        sourceName = "通过群聊添加";
        if (!uf.getRemark().equals("")) {
            remarkName = uf.getRemark();
            remarkExtra = uf.getMarkdes();
            uhmp.setMark(remarkName, remarkExtra);
            nickname = uf.getRemark();
            userhomeNicknameadd.setText("昵称:" + nicknameadd);
            userhomeNicknameadd.setVisibility(View.VISIBLE);
            // Names longer than 12 characters show the first 12 followed by "...". Example: a
            // 15-character remark shows characters 0 to 11 plus "..."; a 12-character remark is
            // shown whole. Length is counted in Java chars, and the same cut is used wherever a
            // name reaches the header.
            if (nickname.length() > 12)
                userhomeNickname.setText(nickname.substring(0, 12) + "...");
            else
                userhomeNickname.setText(nickname);
        } else {
            remarkName = "";
            remarkExtra = "";
            uhmp.setMark(remarkName, remarkExtra);
            nickname = nicknameadd;
            if (nicknameadd.length() > 12)
                userhomeNickname.setText(nicknameadd.substring(0, 12) + "...");
            else
                userhomeNickname.setText(nicknameadd);
            userhomeNicknameadd.setVisibility(View.GONE);
        }
        // The more-info click is rebound to carry this event's description rather than the one
        // from the last response; a later response with a remark or a relationship of "1" or "2"
        // binds it again.
        userhomeMoreinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class)
                        .putExtra("markExtra", uf.getMarkdes())
                        .putExtra("markSource", sourceName)
                        .putExtra("channelName",channelName));
            }
        });

        // The row is made visible for any relationship, including after the remark was cleared.
        userhomeMoreinfo.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the block sign and resizes the app bar to fit. Both branches wait 100 ms so
     * the visibility change has been laid out before llTopContainer's height is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updateBlackState ft) {
        if (ft.getState() == 0) {
            addblack_sign.setVisibility(View.GONE);
            userhomeLoc.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = appbarUserhome.getLayoutParams();
                    Log.e("33", "dddd:" + llTopContainer.getHeight());
                    // State 0 gives the app bar exactly the header's measured height. Example: a
                    // 300 px header gives a 300 px app bar.
                    layoutParams.height = llTopContainer.getHeight();//设置当前控件布局的高度
                    appbarUserhome.setLayoutParams(layoutParams);
                }
            }, 100);
        } else {
            addblack_sign.setVisibility(View.VISIBLE);
            userhomeLoc.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = appbarUserhome.getLayoutParams();
                    // Any non-zero state adds 35 raw pixels, not scaled by density, on top of the
                    // measured header. Example: a 300 px header gives a 335 px app bar.
                    layoutParams.height = llTopContainer.getHeight() + 35;//设置当前控件布局的高度
                    appbarUserhome.setLayoutParams(layoutParams);
                }
            }, 100);
        }
    }

    /**
     * Drops the cached manage popup before reloading, so the next tap on the manage button builds
     * the popup again with the new relationship.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(autoBeFri af) {
        bpv = null;
        getUserInfo(true);
    }



    /**
     * Applies one edit from the profile edit screen in place, chosen by type: 0 loads the content
     * as the avatar image, 1 sets the nickname, 2 is a gender code, 3 reloads, 4 sets the account
     * name and 5 the signature; other types change no view here. Whatever the type, the avatar
     * viewer is then rebound and a first-load style request follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EditUpdateInfo ui) {
        if (ui.getType() == 0) {
            // Glide.with rejects a destroyed activity, so the load is skipped once the screen is
            // gone.
            if (!UserHomeActivity.this.isDestroyed()) {
                Glide.with(UserHomeActivity.this)
                        .load(ui.getContent())
                        .apply(RequestOptions.circleCropTransform())
                        .thumbnail(CommonUtils.loadCircleTransform(UserHomeActivity.this, R.mipmap.ic_img_default))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(userhomeAvatar);
            }
        } else if (ui.getType() == 1) {
            // Same 12-character cut as the header name elsewhere; the nickname field itself is not
            // changed here.
            if (ui.getContent().length() > 12)
                userhomeNickname.setText(ui.getContent().substring(0, 12) + "...");
            else
                userhomeNickname.setText(ui.getContent());
        } else if (ui.getType() == 2) {
            // Gender codes in this handler: "0" hides the icon, "1" shows the boy icon and any
            // other value shows the girl icon. The response path differs: there only "2" shows the
            // girl icon and every value other than "1" and "2" hides it.
            if (ui.getContent().equals("0"))
                userhomeSex.setVisibility(View.GONE);
            else if (ui.getContent().equals("1")) {
                userhomeSex.setImageResource(R.mipmap.icon_boy);
                userhomeSex.setVisibility(View.VISIBLE);
            } else {
                userhomeSex.setImageResource(R.mipmap.icon_girl);
                userhomeSex.setVisibility(View.VISIBLE);
            }
        } else if (ui.getType() == 3) {
            getUserInfo(true);
        } else if (ui.getType() == 4) {
            // The account name is prefixed with "阿聊号：", the same prefix the response path uses.
            userhomeUsername.setText("阿聊号：" + ui.getContent());
        } else if (ui.getType() == 5) {
            userhomeSign.setText("个性签名：" + ui.getContent());
            userhomeSign.setVisibility(View.VISIBLE);
        }
        // The viewer is bound to this event's content as the image to show; getUserInfo below
        // binds it to the response avatar again once a code 2000 or 2002 answer with data arrives.
        userhomeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new Diooto(UserHomeActivity.this)
                        .urls(ui.getContent())
                        .type(DiootoConfig.PHOTO)
                        .immersive(true)
                        .fullscreen(true)
                        .position(0)
                        .views(v)
                        .loadPhotoBeforeShowBigImage(new Diooto.OnLoadPhotoBeforeShowBigImageListener() {
                            @Override
                            public void loadView(SketchImageView displayView, int position) {
                                displayView.displayImage(ui.getContent());
                            }
                        })
                        .start();
            }
        });
        // isRefresh false makes the response resize the app bar again, as on first load, so text
        // changes that alter the header height are taken into account.
        getUserInfo(false);
    }

    /**
     * Closes this screen on any backMsg event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(backMsg ui) {
        finish();
    }

    /**
     * Same as autoBeFri: the cached popup is dropped and the page reloads, so the manage menu is
     * rebuilt for the new friend state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updateFriState ui) {
        bpv = null;
        getUserInfo(true);
    }

    /**
     * Mirrors a like (type 1) or unlike (any other type) made on another screen, without
     * contacting the server: the post bean, every picture entry and the on-screen icon and count
     * each move by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PicThreadDetailThumbEvent evt) {
        if (evt.getType() == 1) {
            if (threadBean != null) {
                threadBean.setAlreadyLike("1");
                // The bean count changes only when CommonUtils.isNumeric accepts it; otherwise
                // only the flag is updated.
                if (CommonUtils.isNumeric(threadBean.getLikeCount()))
                    threadBean.setLikeCount("" + (Integer.parseInt(threadBean.getLikeCount()) + 1));
            }
            if (threadPicDetailList.size() > 0) {
                for (int i = 0; i < threadPicDetailList.size(); i++) {
                    threadPicDetailList.get(i).setAlreadyLike("1");
                    // Every entry carries the post's count, so each one is raised by one; the list
                    // is empty when the post has no pictures.
                    threadPicDetailList.get(i).setLikeCount((Integer.parseInt(threadPicDetailList.get(i).getLikeCount()) + 1) + "");
                }
            }
            threadThumbimg.setImageResource(R.mipmap.btn_like);
            // The display shows the word "赞" instead of zero, so a like from zero writes "1"
            // rather than parsing the word. Otherwise the number is parsed and raised by one, "4"
            // becoming "5".
            if (threadThumbnum.getText().toString().equals("赞"))
                threadThumbnum.setText("1");
            else {
                int num = Integer.parseInt(threadThumbnum.getText().toString()) + 1;
                threadThumbnum.setText(num + "");
            }
        } else {
            if (threadBean != null) {
                threadBean.setAlreadyLike("0");
                if (CommonUtils.isNumeric(threadBean.getLikeCount()))
                    threadBean.setLikeCount("" + (Integer.parseInt(threadBean.getLikeCount()) - 1));
            }
            if (threadPicDetailList.size() > 0) {
                for (int i = 0; i < threadPicDetailList.size(); i++) {
                    threadPicDetailList.get(i).setAlreadyLike("0");
                    threadPicDetailList.get(i).setLikeCount((Integer.parseInt(threadPicDetailList.get(i).getLikeCount()) - 1) + "");
                }
            }
            threadThumbimg.setImageResource(R.mipmap.btn_unlike);
            // On unlike "1" goes back to the placeholder word instead of "0"; any other number
            // drops by one, "5" becoming "4".
            if (threadThumbnum.getText().toString().equals("1"))
                threadThumbnum.setText("赞");
            else {
                int num = Integer.parseInt(threadThumbnum.getText().toString()) - 1;
                threadThumbnum.setText(num + "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshThumbNum ui) {
        getUserInfo(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshReplyNum ui) {
        getUserInfo(true);
    }

    /**
     * Binds views, registers for EventBus, styles the status and title bars and reads the launch
     * options; the first request is sent later, from initData.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // call from failing; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Spacing of 5 is passed to SpaceItemDecoration; its unit is decided inside that class.
        sid = new SpaceItemDecoration(5);
        // The inherited immersion bar is set up twice, once for the toolbar and once for the
        // collapsed title view, so each gets a top margin below the white status bar.
        mImmersionBar
                .titleBarMarginTop(toolbar)
                .statusBarColor(android.R.color.white)
                .keyboardEnable(true)
                .init();
        mImmersionBar
                .titleBarMarginTop(toolbarUsername)
                .statusBarColor(android.R.color.white)
                .keyboardEnable(true)
                .init();
        setToolbar();
        // Target id rule used throughout this class: a VIEW intent reads the userid query
        // parameter of its data URI and stays "" when there is no URI, while any other intent
        // reads the userId extra. Example: a link whose query is userid=42 gives "42".
        Intent intent = getIntent();
        String targetId = "";
        if (intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri url = intent.getData();
            if (null != url) {
                targetId = url.getQueryParameter("userid");
            }
        } else {
            targetId = getIntent().getStringExtra("userId");
        }
        // groupId keeps its "0" default unless the extra is present.
        if(getIntent().getStringExtra("groupId")!=null){
            groupId = getIntent().getStringExtra("groupId");
        }
        if (getIntent().getStringExtra("channelName") != null) {
            channelName = getIntent().getStringExtra("channelName");
        }
        // Target id "26" hides the manage button altogether, so no manage popup can be opened for
        // it.
        if ("26".equals(targetId)) {
            rlUserhomeManage.setVisibility(View.GONE);
        }
        // Expanded shows the full header and hides the title; collapsed hides the header and shows
        // nickname in the toolbar. The field is read at that moment, so a later remark edit
        // appears. Other states leave both views as they are.
        appbarUserhome.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    toolbarUsername.setVisibility(View.GONE);
                    llTopContainer.setVisibility(View.VISIBLE);
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    llTopContainer.setVisibility(View.GONE);
                    toolbarUsername.setText(nickname);
                    toolbarUsername.setVisibility(View.VISIBLE);
                }
            }
        });

        // Resolves the target id again on each click, by the same rule as above, and opens the
        // full post list for that user.
        threadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                String targetId = "";
                if (intent.ACTION_VIEW.equals(intent.getAction())) {
                    Uri url = intent.getData();
                    if (null != url) {
                        targetId = url.getQueryParameter("userid");
                    }
                } else {
                    targetId = getIntent().getStringExtra("userId");
                }
                UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, TargetFindActivity.class)
                        .putExtra("targetId", targetId));
            }
        });
    }

    /**
     * Pull-to-refresh reloads with isRefresh true, so only the first load started here resizes the
     * app bar.
     */
    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {  //监听
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserInfo(true);
            }
        });
        // First load: isRefresh false, so the app bar is resized to the header once the answer is
        // shown.
        getUserInfo(false);
    }

    /**
     * Does nothing when the layout has no toolbar; otherwise clears the title and makes the
     * toolbar the action bar.
     */
    private void setToolbar() {
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {//设置返回键
                @Override
                public void onClick(View v) {
                    // The manage popup content is dismissed first when it has been built, then the
                    // screen finishes.
                    if (uhmp != null)
                        uhmp.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * Loads the target's home-page record and rebuilds the page from it. The only difference
     * isRefresh makes on success is the delayed app bar resize when it is false; on failure it is
     * remembered for the retry. The response code picks the path: 2000 fills header and post card,
     * 2002 fills the header and hides the post sections, 4000 offers a forced logout, and any
     * other code shows the server message.
     */
    private void getUserInfo(final boolean isRefresh) {
        Intent intent = getIntent();
        String targetId = "";
        if (intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri url = intent.getData();
            if (null != url) {
                targetId = url.getQueryParameter("userid");
            }
        } else {
            targetId = getIntent().getStringExtra("userId");
        }
        // Sends the system header, the stored sign token ("" when absent), a fixed path string and
        // the target id; the request runs on the IO scheduler and results are delivered on the
        // main thread.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getUserInfoById(HeaderConfig.system, PreferencesUtils.getString(UserHomeActivity.this, "user_signtoken", ""), "userInfo/userHomePageInfo", targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable goes into a shared slot on RequestManager, replacing
                        // whatever request was stored there; if the screen is already destroyed it
                        // is disposed at once.
                        RequestManager.RequestManager.currDisposable = d;
                        if (UserHomeActivity.this.isDestroyed()) {
                            if (null != RequestManager.RequestManager.currDisposable) {
                                RequestManager.RequestManager.currDisposable.dispose();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // An answer that arrives after destruction is dropped without touching any
                        // view, and the refresh spinner is not stopped for it.
                        if (UserHomeActivity.this.isDestroyed()) {
                            if (null != RequestManager.RequestManager.currDisposable) {
                                RequestManager.RequestManager.currDisposable.dispose();
                            }
                            return;
                        }
                        // Clears any earlier error image before parsing the new answer.
                        load_error.setVisibility(View.GONE);
                        try {
                            // The body is decoded with the platform default charset, read once as
                            // JSONObject for the code and message and once through Gson into the
                            // typed record.
                            String str = new String(responseBody.bytes());
                            Log.e("33", "获取用户主页信息:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Within this branch, an answer without data only shows a toast;
                                // the secret popup and friend cache steps after it still run and
                                // check data themselves.
                                final UserInfo userInfo = new Gson().fromJson(str, UserInfo.class);
                                if (userInfo.getData() != null) {
                                    // threadBean and nicknameadd are stored first so event
                                    // handlers that arrive later work on this answer's values.
                                    threadBean = userInfo.getData().getForumPostView();
                                    nicknameadd = userInfo.getData().getNickname();
                                    if (userInfo.getData().getUserFriendRemarks() != null) {
                                        // sourceName is refreshed only when remarks are present;
                                        // otherwise it keeps its earlier value.
                                        sourceName = userInfo.getData().getUserFriendRemarks().getRemarkSource();
                                    }
                                    // Hidden on every load; it is shown again below only for
                                    // relationship "1".
                                    addblack_sign.setVisibility(View.GONE);
                                    // name is the label pushed to the chat library: the remark
                                    // name when non-empty, otherwise the nickname.
                                    String name = userInfo.getData().getNickname();
                                    if (userInfo.getData().getUserFriendRemarks() != null) {
                                        // A non-null channel name from the remarks replaces the
                                        // one that came with the intent.
                                        if (userInfo.getData().getUserFriendRemarks().getChannelName() != null) {
                                            channelName = userInfo.getData().getUserFriendRemarks().getChannelName();
                                        }
                                        if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals(""))
                                            name = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                    }
                                    Intent intent = getIntent();
                                    String targetId = "";
                                    if (intent.ACTION_VIEW.equals(intent.getAction())) {
                                        Uri url = intent.getData();
                                        if (null != url) {
                                            targetId = url.getQueryParameter("userid");
                                        }
                                    } else {
                                        targetId = getIntent().getStringExtra("userId");
                                    }
                                    // The chat library identifies users by "a" followed by the
                                    // server id, so target id 42 becomes "a42"; this refreshes the
                                    // library's cached name and avatar for that id.
                                    io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo("a" + targetId, name, Uri.parse(userInfo.getData().getAvatar()));
                                    RongIM.getInstance().refreshUserInfoCache(info);
                                    if (!UserHomeActivity.this.isDestroyed()) {
                                        Glide.with(UserHomeActivity.this)
                                                .load(userInfo.getData().getAvatar())
                                                .apply(RequestOptions.circleCropTransform())
                                                .thumbnail(CommonUtils.loadCircleTransform(UserHomeActivity.this, R.mipmap.ic_img_default))
                                                .skipMemoryCache(false)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .into(userhomeAvatar);
                                    }

                                    // With remarks present, a non-empty remark name becomes the
                                    // header name and the raw nickname appears on the second line;
                                    // otherwise the nickname is shown alone. Both cases use the
                                    // 12-character cut.
                                    if (userInfo.getData().getUserFriendRemarks() != null) {
                                        if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                                            nickname = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                            userhomeNicknameadd.setText("昵称:" + userInfo.getData().getNickname());
                                            userhomeNicknameadd.setVisibility(View.VISIBLE);
                                        } else {
                                            nickname = userInfo.getData().getNickname();
                                            userhomeNicknameadd.setVisibility(View.GONE);
                                        }
                                        if (nickname.length() > 12)
                                            userhomeNickname.setText(nickname.substring(0, 12) + "...");
                                        else
                                            userhomeNickname.setText(nickname);
                                    } else {
                                        nickname = userInfo.getData().getNickname();
                                        if (userInfo.getData().getNickname().length() > 12) {
                                            userhomeNickname.setText(userInfo.getData().getNickname().substring(0, 12) + "...");

                                        } else
                                            userhomeNickname.setText(userInfo.getData().getNickname());
                                        userhomeNicknameadd.setVisibility(View.GONE);
                                    }
                                    // The account name line is visible for relationship "1" or "2"
                                    // and on the signed-in user's own page; on every other page it
                                    // is hidden, although its text is still set.
                                    if (userInfo.getData().getRelationship().equals("1") || userInfo.getData().getRelationship().equals("2")) {
                                        userhomeUsername.setVisibility(View.VISIBLE);
                                    } else {
                                        if (userInfo.getData().getUserId().equals(PreferencesUtils.getString(UserHomeActivity.this, "user_id", ""))) {
                                            userhomeUsername.setVisibility(View.VISIBLE);
                                        } else
                                            userhomeUsername.setVisibility(View.GONE);
                                    }

                                    userhomeUsername.setText("阿聊号：" + userInfo.getData().getUsername());
                                    if (userInfo.getData().getUserProfile() != null) {
                                        // Gender "1" shows the boy icon, "2" the girl icon, and
                                        // any other value hides the icon.
                                        if (userInfo.getData().getUserProfile().getGender().equals("1")) {
                                            userhomeSex.setImageResource(R.mipmap.icon_boy);
                                            userhomeSex.setVisibility(View.VISIBLE);
                                        } else if (userInfo.getData().getUserProfile().getGender().equals("2")) {
                                            userhomeSex.setImageResource(R.mipmap.icon_girl);
                                            userhomeSex.setVisibility(View.VISIBLE);
                                        } else {
                                            userhomeSex.setVisibility(View.GONE);
                                        }

                                        // A non-empty province replaces the country rather than
                                        // joining it, and a non-empty city is appended after a
                                        // space. Example: country "A", province "B", city "C"
                                        // gives "B C"; country "A", empty province, city "C" gives
                                        // "A C"; all empty hides the text and its icon.
                                        String userInfoStr = "";
                                        if (!userInfo.getData().getUserProfile().getCountryTxt().equals(""))
                                            userInfoStr = userInfo.getData().getUserProfile().getCountryTxt();
                                        if (!userInfo.getData().getUserProfile().getProvinceTxt().equals(""))
                                            userInfoStr = userInfo.getData().getUserProfile().getProvinceTxt();
                                        if (!userInfo.getData().getUserProfile().getCityTxt().equals(""))
                                            userInfoStr = userInfoStr + " " + userInfo.getData().getUserProfile().getCityTxt();
                                        if (!userInfoStr.equals("")) {
                                            userhomeLoc.setText(userInfoStr);
                                            userhomeLoclogo.setVisibility(View.VISIBLE);
                                            userhomeLoc.setVisibility(View.VISIBLE);
                                        } else {
                                            userhomeLoclogo.setVisibility(View.GONE);
                                            userhomeLoc.setVisibility(View.GONE);
                                        }

                                        // A null or empty signature shows the default "什么都没留下~"
                                        // text; in every case the line is visible when a profile
                                        // exists.
                                        if (userInfo.getData().getUserProfile().getSignature() != null) {
                                            if (!userInfo.getData().getUserProfile().getSignature().equals("")) {
                                                userhomeSign.setText("个性签名：" + userInfo.getData().getUserProfile().getSignature());
                                                userhomeSign.setVisibility(View.VISIBLE);
                                            } else {
                                                userhomeSign.setText("个性签名：什么都没留下~");
                                                userhomeSign.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            userhomeSign.setText("个性签名：什么都没留下~");
                                            userhomeSign.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Without a profile, gender and location are hidden; the
                                        // signature line keeps whatever it showed before.
                                        userhomeSex.setVisibility(View.GONE);
                                        userhomeLoclogo.setVisibility(View.GONE);
                                        userhomeLoc.setVisibility(View.GONE);
                                    }

                                    if (!isRefresh) {
                                        //首次加载时按头部内容调整AppBar高度
                                        userhomeLoc.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ViewGroup.LayoutParams layoutParams = appbarUserhome.getLayoutParams();
                                                Log.e("33", "dddd:" + llTopContainer.getHeight());
                                                // The 100 ms delay lets the header be laid out with
                                                // the new texts first; the app bar then takes
                                                // exactly the header's measured height.
                                                layoutParams.height = llTopContainer.getHeight();//设置当前控件布局的高度
                                                appbarUserhome.setLayoutParams(layoutParams);
                                            }
                                        }, 100);
                                    }

                                    // Own page, decided by the stored user id: the action button
                                    // opens profile editing and the more-info row is hidden.
                                    if (userInfo.getData().getUserId().equals(PreferencesUtils.getString(UserHomeActivity.this, "user_id", ""))) {
                                        addfriImg.setImageResource(R.mipmap.edit_profile);
                                        addfriBtn.setClickListener(new ClickRelativeLayout.ClickListener() {
                                            @Override
                                            public void onClick() {
                                                UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, EditInfoActivity.class));
                                            }
                                        });
                                        userhomeMoreinfo.setVisibility(View.GONE);
                                    } else {
                                        // Relationship "2" gets a chat button that opens a private
                                        // conversation with "a" plus the user id, titled with the
                                        // raw nickname, and a visible more-info row.
                                        if (userInfo.getData().getRelationship().equals("2")) {
                                            addfriImg.setImageResource(R.mipmap.ic_chat);
                                            addfriBtn.setClickListener(new ClickRelativeLayout.ClickListener() {
                                                @Override
                                                public void onClick() {
                                                    RongIM.getInstance().startConversation(UserHomeActivity.this, Conversation.ConversationType.PRIVATE, "a" + userInfo.getData().getUserId(), userInfo.getData().getNickname());
                                                }
                                            });

                                            userhomeMoreinfo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Remark description and source are passed when
                                                    // remarks exist and empty strings otherwise;
                                                    // channelName is read when the row is tapped.
                                                    if (userInfo.getData().getUserFriendRemarks() != null)
                                                        UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class).putExtra("markExtra", userInfo.getData().getUserFriendRemarks().getRemarkExtra())
                                                                .putExtra("markSource", userInfo.getData().getUserFriendRemarks().getRemarkSource())
                                                                .putExtra("channelName",channelName));
                                                    else
                                                        UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class).putExtra("markExtra", "")
                                                                .putExtra("markSource", "")
                                                                .putExtra("channelName",channelName));
                                                }
                                            });

                                            userhomeMoreinfo.setVisibility(View.VISIBLE);
                                        } else if (userInfo.getData().getRelationship().equals("1")) {   //自己拉黑对方
                                            // Same chat button and more-info row as relationship
                                            // "2", with the block sign shown as well.
                                            addblack_sign.setVisibility(View.VISIBLE);
                                            addfriImg.setImageResource(R.mipmap.ic_chat);
                                            addfriBtn.setClickListener(new ClickRelativeLayout.ClickListener() {
                                                @Override
                                                public void onClick() {
                                                    RongIM.getInstance().startConversation(UserHomeActivity.this, Conversation.ConversationType.PRIVATE, "a" + userInfo.getData().getUserId(), userInfo.getData().getNickname());
                                                }
                                            });

                                            userhomeMoreinfo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (userInfo.getData().getUserFriendRemarks() != null)
                                                        UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class).putExtra("markExtra", userInfo.getData().getUserFriendRemarks().getRemarkExtra())
                                                                .putExtra("markSource", userInfo.getData().getUserFriendRemarks().getRemarkSource())
                                                                .putExtra("channelName",channelName));
                                                    else
                                                        UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class).putExtra("markExtra", "")
                                                                .putExtra("markSource", "")
                                                                .putExtra("channelName",channelName));
                                                }
                                            });

                                            userhomeMoreinfo.setVisibility(View.VISIBLE);
                                        } else {
                                            // Every other relationship offers friend actions
                                            // chosen by request status. A status other than "0",
                                            // "1" or "2" keeps whatever icon and listener the
                                            // button already had.
                                            if (userInfo.getData().getFriendRequestStatus().equals("0")) {
                                                addfriImg.setImageResource(R.mipmap.ic_addfriend);
                                                addfriBtn.setClickListener(new ClickRelativeLayout.ClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        // Request type defaults to "2" and the share user id
                                                        // to "" when the intent lacks them; the channelId
                                                        // int extra defaults to 0 and is sent as text. The
                                                        // popup receives nickname and groupId as they are at
                                                        // click time.
                                                        String type = "2";
                                                        if (getIntent().getStringExtra("type") != null)
                                                            type = getIntent().getStringExtra("type");
                                                        String shareUserId = "";
                                                        if (getIntent().getStringExtra("shareUserId") != null)
                                                            shareUserId = getIntent().getStringExtra("shareUserId");

                                                        Intent intent = getIntent();
                                                        String targetId = "";
                                                        if (intent.ACTION_VIEW.equals(intent.getAction())) {
                                                            Uri url = intent.getData();
                                                            if (null != url) {
                                                                targetId = url.getQueryParameter("userid");
                                                            }
                                                        } else {
                                                            targetId = getIntent().getStringExtra("userId");
                                                        }
                                                        new XPopup.Builder(UserHomeActivity.this)
                                                                .autoOpenSoftInput(true)
                                                                .asCustom(new SendFriReqPopup(UserHomeActivity.this, type, shareUserId, targetId, nickname,groupId,getIntent().getIntExtra("channelId",0)+""))
                                                                .show();
                                                    }
                                                });
                                            } else if (userInfo.getData().getFriendRequestStatus().equals("1")) {
                                                // Status "1" sets up the same icon and the same
                                                // send-request popup as status "0".
                                                addfriImg.setImageResource(R.mipmap.ic_addfriend);
                                                addfriBtn.setClickListener(new ClickRelativeLayout.ClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        String type = "2";
                                                        if (getIntent().getStringExtra("type") != null)
                                                            type = getIntent().getStringExtra("type");
                                                        String shareUserId = "";
                                                        if (getIntent().getStringExtra("shareUserId") != null)
                                                            shareUserId = getIntent().getStringExtra("shareUserId");
                                                        Intent intent = getIntent();
                                                        String targetId = "";
                                                        if (intent.ACTION_VIEW.equals(intent.getAction())) {
                                                            Uri url = intent.getData();
                                                            if (null != url) {
                                                                targetId = url.getQueryParameter("userid");
                                                            }
                                                        } else {
                                                            targetId = getIntent().getStringExtra("userId");
                                                        }
                                                        new XPopup.Builder(UserHomeActivity.this)
                                                                .autoOpenSoftInput(true)
                                                                .asCustom(new SendFriReqPopup(UserHomeActivity.this, type, shareUserId, targetId, nickname,groupId,getIntent().getIntExtra("channelId",0)+""))
                                                                .show();
                                                    }
                                                });
                                            } else if (userInfo.getData().getFriendRequestStatus().equals("2")) {
                                                // Status "2" opens the request screen instead. With
                                                // a non-empty remark, the remark name stands in for
                                                // the nickname and hasMark "1" plus the description
                                                // are added; the raw nickname is passed as
                                                // oriNickName in all three cases.
                                                addfriImg.setImageResource(R.mipmap.ic_viewrequest);
                                                addfriBtn.setClickListener(new ClickRelativeLayout.ClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                                            if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals(""))   //备注非空
                                                                UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, FriReqActivity.class)
                                                                        .putExtra("friUserId", userInfo.getData().getUserId())
                                                                        .putExtra("friAvatar", userInfo.getData().getAvatar())
                                                                        .putExtra("friNickName", userInfo.getData().getUserFriendRemarks().getRemarkName())
                                                                        .putExtra("friUserName", userInfo.getData().getUsername())
                                                                        .putExtra("friType", userInfo.getData().getUserFriendRemarks().getRemarkSource())
                                                                        .putExtra("hasMark", "1")
                                                                        .putExtra("friMarkDes", userInfo.getData().getUserFriendRemarks().getRemarkExtra())
                                                                        .putExtra("oriNickName", userInfo.getData().getNickname()));
                                                            else
                                                                UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, FriReqActivity.class)
                                                                        .putExtra("friUserId", userInfo.getData().getUserId())
                                                                        .putExtra("friAvatar", userInfo.getData().getAvatar())
                                                                        .putExtra("friNickName", userInfo.getData().getNickname())
                                                                        .putExtra("friUserName", userInfo.getData().getUsername())
                                                                        .putExtra("friType", userInfo.getData().getUserFriendRemarks().getRemarkSource())
                                                                        .putExtra("oriNickName", userInfo.getData().getNickname()));
                                                        } else
                                                            UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, FriReqActivity.class).putExtra("friUserId", userInfo.getData().getUserId())
                                                                    .putExtra("friAvatar", userInfo.getData().getAvatar())
                                                                    .putExtra("friNickName", userInfo.getData().getNickname())
                                                                    .putExtra("friUserName", userInfo.getData().getUsername())
                                                                    .putExtra("oriNickName", userInfo.getData().getNickname()));
                                                    }
                                                });
                                            }
                                            // Hidden for all three request cases; the remark check
                                            // below can show it again.
                                            userhomeMoreinfo.setVisibility(View.GONE);
                                        }

                                        // For any user other than oneself with a non-empty remark
                                        // name, the more-info row is rebound and shown, overriding
                                        // the hiding just above.
                                        if (userInfo.getData().getUserFriendRemarks() != null)
                                            if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {//备注非空
                                                userhomeMoreinfo.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (userInfo.getData().getUserFriendRemarks() != null)
                                                            UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class).putExtra("markExtra", userInfo.getData().getUserFriendRemarks().getRemarkExtra())
                                                                    .putExtra("markSource", userInfo.getData().getUserFriendRemarks().getRemarkSource())
                                                                    .putExtra("channelName",channelName));
                                                        else
                                                            UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class).putExtra("markExtra", "")
                                                                    .putExtra("markSource", "")
                                                                    .putExtra("channelName",channelName));
                                                    }
                                                });
                                                userhomeMoreinfo.setVisibility(View.VISIBLE);
                                            }
                                    }

                                    // Heading text: "TA的动态(n)" on other users' pages and
                                    // "我所有动态(n)" on one's own, where n is the post count as sent.
                                    // Example: a count of 3 on another user's page gives
                                    // "TA的动态(3)".
                                    if (!userInfo.getData().getUserId().equals(PreferencesUtils.getString(UserHomeActivity.this, "user_id"))) {
                                        threadNum.setText("TA的动态" + "(" + userInfo.getData().getPostCount() + ")");
                                    } else {
                                        threadNum.setText("我所有动态" + "(" + userInfo.getData().getPostCount() + ")");
                                    }
                                    // The more link is hidden only when the count text is exactly
                                    // "0".
                                    if (userInfo.getData().getPostCount().equals("0")) {
                                        threadMore.setVisibility(View.GONE);
                                    } else {
                                        threadMore.setVisibility(View.VISIBLE);
                                    }
                                    threadContaineradd.setVisibility(View.VISIBLE);

                                    // The post card is filled only when the answer carries a post
                                    // view; otherwise the empty placeholders below are used.
                                    if (userInfo.getData().getForumPostView() != null) {
                                        Glide.with(UserHomeActivity.this)
                                                .load(userInfo.getData().getAvatar())
                                                .apply(RequestOptions.circleCropTransform())
                                                .thumbnail(CommonUtils.loadCircleTransform(UserHomeActivity.this, R.mipmap.ic_img_default))
                                                .skipMemoryCache(false)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .into(threadAvatar);
                                        // The card uses the remark name when non-empty, otherwise
                                        // the nickname, without the 12-character cut.
                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                            if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals(""))
                                                threadNickname.setText(userInfo.getData().getUserFriendRemarks().getRemarkName());
                                            else
                                                threadNickname.setText(userInfo.getData().getNickname());
                                        } else {
                                            threadNickname.setText(userInfo.getData().getNickname());
                                        }
                                        threadCreatedat.setText(userInfo.getData().getForumPostView().getCreatedAt());

                                        // Empty text hides the text view and skips the link
                                        // rewrite, the text listeners and the long-press copy
                                        // menu.
                                        if (!userInfo.getData().getForumPostView().getContent().equals("")) {
                                            String newStr = userInfo.getData().getForumPostView().getContent();
                                            // Only the first bracketed span becomes a link,
                                            // written in ExpandableTextView's self-link form
                                            // "[网页链接](weblink...)". Example: "see [abc.com] ok"
                                            // becomes "see [网页链接](weblinkabc.com) ok". The span
                                            // runs from the first "[" to the first "]" after it.
                                            if (newStr.contains("[") && newStr.indexOf("]", newStr.indexOf("[")) > 0) {
                                                String oldStr = newStr.substring(newStr.indexOf("["), newStr.indexOf("]", newStr.indexOf("[")) + 1);
                                                newStr = newStr.replace(oldStr, "[网页链接](weblink" + oldStr.substring(1, oldStr.length() - 1) + ")");
                                            }
                                            threadContext.setContent(newStr);
                                            // Any status other than STATUS_CONTRACT opens the post
                                            // detail with isHome "1" instead of expanding in
                                            // place; collapsing stays on this page.
                                            threadContext.setExpandOrContractClickListener(status -> {
                                                if (!status.equals(StatusType.STATUS_CONTRACT))
                                                    UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, FindetailActivity.class)
                                                            .putExtra("threadId", userInfo.getData().getForumPostView().getPostId())
                                                            .putExtra("isHome", "1"));
                                            }, false);
                                            threadContext.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                                                @Override
                                                public void onLinkClickListener(LinkType type, String content, String selfContent) {
                                                    // Only self-defined links whose content contains
                                                    // "weblink" open the web screen; mentions and other
                                                    // link types do nothing here.
                                                    if (!type.equals(LinkType.MENTION_TYPE) && type.equals(LinkType.SELF) && selfContent.contains("weblink")) {  //点击网页链接
                                                        Log.e("33", "链接:" + selfContent.substring(7, selfContent.length()));
                                                        String temp = selfContent.substring(7, selfContent.length());
                                                        if (!temp.equals("") && !temp.contains("http")) {
                                                            temp = "http://" + temp;
                                                        }
                                                        UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, CommonWebActivity.class).putExtra("url", temp));
                                                    }
                                                }
                                            });
                                            // A tap on the card opens the post detail; the same
                                            // listener is set again further down for every post,
                                            // including those without text.
                                            threadContainer.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, FindetailActivity.class)
                                                            .putExtra("threadId", userInfo.getData().getForumPostView().getPostId())
                                                            .putExtra("isHome", "1"));

                                                }
                                            });
                                            // Long press tints the text grey and offers copy
                                            // options; bracketed text gets an extra first option.
                                            // Returning true consumes the press, so the card's
                                            // click does not fire after it.
                                            threadContainer.setOnLongClickListener(new View.OnLongClickListener() {
                                                @Override
                                                public boolean onLongClick(View v) {
                                                    //长按复制
                                                    if (!userInfo.getData().getForumPostView().getContent().equals("")) {
                                                        if (threadContext != null)
                                                            threadContext.setBackgroundColor(Color.parseColor("#E7E7E7"));
                                                        // Posts with a bracketed link get an extra first
                                                        // option that copies only the text between the first
                                                        // "[" and the next "]" after it. Example: "see [abc.com] ok"
                                                        // copies "abc.com".
                                                        if (userInfo.getData().getForumPostView().getContent().contains("[") && userInfo.getData().getForumPostView().getContent().contains("]")) {
                                                            // The callback restores the white background when
                                                            // the list closes without a choice; choosing an
                                                            // option restores it as well.
                                                            new XPopup.Builder(UserHomeActivity.this).setPopupCallback(new XPopupCallback() {
                                                                @Override
                                                                public void onShow() {

                                                                }

                                                                @Override
                                                                public void onDismiss() {
                                                                    if (threadContext != null)
                                                                        threadContext.setBackgroundColor(Color.parseColor("#FFFFFF"));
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
                                                                    .asCenterList(null, new String[]{"复制分享url", "复制内容", "自由复制"}, new int[]{}, new OnSelectListener() {
                                                                        @Override
                                                                        public void onSelect(int position, String text) {
                                                                            if (position == 0) {
                                                                                // The copied text excludes both brackets:
                                                                                // indexOf("[") + 1 up to, but not including,
                                                                                // the next "]" after it, or to the end.
                                                                                int urlStart = userInfo.getData().getForumPostView().getContent().indexOf("[") + 1;
                                                                                int urlEnd = userInfo.getData().getForumPostView().getContent().indexOf("]", urlStart);
                                                                                String copyStr = urlEnd >= 0 ? userInfo.getData().getForumPostView().getContent().substring(urlStart, urlEnd) : userInfo.getData().getForumPostView().getContent().substring(urlStart);
                                                                                // The clipboard service is fetched on each choice;
                                                                                // setText replaces whatever was on the clipboard.
                                                                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                                                cmb.setText(copyStr);
                                                                                UserHomeActivity.this.showToastMsg("复制分享url成功!");
                                                                            } else if (position == 1) {
                                                                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                                                cmb.setText(userInfo.getData().getForumPostView().getContent());
                                                                                UserHomeActivity.this.showToastMsg("复制内容成功!");
                                                                            } else {
                                                                                // The last option passes the whole text to
                                                                                // CopyContentActivity.
                                                                                UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, CopyContentActivity.class).putExtra("copyContent", userInfo.getData().getForumPostView().getContent()));
                                                                            }
                                                                            if (threadContext != null)
                                                                                threadContext.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                                        }
                                                                    })
                                                                    .show();
                                                        } else {
                                                            // Same menu without the link option, so positions
                                                            // shift: 0 copies the whole text and any other
                                                            // position opens CopyContentActivity.
                                                            new XPopup.Builder(UserHomeActivity.this).setPopupCallback(new XPopupCallback() {
                                                                @Override
                                                                public void onShow() {

                                                                }

                                                                @Override
                                                                public void onDismiss() {
                                                                    if (threadContext != null)
                                                                        threadContext.setBackgroundColor(Color.parseColor("#FFFFFF"));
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
                                                                    .asCenterList(null, new String[]{"复制内容", "自由复制"}, new int[]{}, new OnSelectListener() {
                                                                        @Override
                                                                        public void onSelect(int position, String text) {
                                                                            if (position == 0) {
                                                                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                                                cmb.setText(userInfo.getData().getForumPostView().getContent());
                                                                                UserHomeActivity.this.showToastMsg("复制内容成功!");
                                                                            } else {
                                                                                UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, CopyContentActivity.class).putExtra("copyContent", userInfo.getData().getForumPostView().getContent()));
                                                                            }
                                                                            if (threadContext != null)
                                                                                threadContext.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                                        }
                                                                    })
                                                                    .show();
                                                        }
                                                    }
                                                    return true;
                                                }
                                            });
                                            threadContext.setVisibility(View.VISIBLE);
                                        } else {
                                            threadContext.setVisibility(View.GONE);
                                        }

                                        // Pictures: a list of exactly one shows a single sized
                                        // image, any other non-null list shows a grid, and a null
                                        // list hides both.
                                        if (userInfo.getData().getForumPostView().getPostAttach() != null) {
                                            if (userInfo.getData().getForumPostView().getPostAttach().size() == 1) {    //单张配图
                                                find_conpic.setVisibility(View.GONE);
                                                // The server width and height are treated as dp and
                                                // converted to pixels, with the cast truncating.
                                                // Example: 120 by 90 dp on a density-2 screen gives
                                                // 240 by 180 px. The values given to the constructor
                                                // are overwritten by the converted ones.
                                                int w = userInfo.getData().getForumPostView().getPostAttach().get(0).getWidth();
                                                int h = userInfo.getData().getForumPostView().getPostAttach().get(0).getHeight();
                                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
                                                w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w, UserHomeActivity.this.getResources().getDisplayMetrics());
                                                h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h, UserHomeActivity.this.getResources().getDisplayMetrics());
                                                lp.width = w;
                                                lp.height = h;
                                                threadSignlePic.setLayoutParams(lp);

                                                // The container is sized the same way and gets a 61
                                                // dp start margin and a 12 dp top margin.
                                                int w_container = userInfo.getData().getForumPostView().getPostAttach().get(0).getWidth();
                                                int h_container = userInfo.getData().getForumPostView().getPostAttach().get(0).getHeight();
                                                LinearLayout.LayoutParams lp_container = new LinearLayout.LayoutParams(w, h);
                                                w_container = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w_container, UserHomeActivity.this.getResources().getDisplayMetrics());
                                                h_container = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h_container, UserHomeActivity.this.getResources().getDisplayMetrics());
                                                lp_container.width = w_container;
                                                lp_container.height = h_container;
                                                lp_container.setMarginStart(CommonUtils.dp2px(UserHomeActivity.this, 61));
                                                lp_container.topMargin = CommonUtils.dp2px(UserHomeActivity.this, 12);
                                                ll_sigle_container.setLayoutParams(lp_container);

                                                // The destroyed check guards Glide.with, which
                                                // refuses a destroyed activity; the thumbnail is
                                                // loaded with a default placeholder.
                                                if (!UserHomeActivity.this.isDestroyed()) {
                                                    Glide.with(UserHomeActivity.this)
                                                            .load(userInfo.getData().getForumPostView().getPostAttach().get(0).getThumbAttachPath())
                                                            .skipMemoryCache(false)
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .placeholder(R.mipmap.ic_img_default)
                                                            .into(threadSignlePic);
                                                }
                                                // The gif badge shows whenever the thumbnail path
                                                // contains "gif" anywhere in it.
                                                if (userInfo.getData().getForumPostView().getPostAttach().get(0).getThumbAttachPath().contains("gif")) {
                                                    pic_gif_logo.setVisibility(View.VISIBLE);
                                                } else {
                                                    pic_gif_logo.setVisibility(View.GONE);
                                                }
                                                // Builds the single picture entry from the post
                                                // fields and the full-size path. The single case
                                                // passes 0, 0 where the grid passes 1 and the
                                                // picture index, followed by the picture count.
                                                final ThreadPicDetail tpd = new ThreadPicDetail(userInfo.getData().getForumPostView().getPostId(),
                                                        userInfo.getData().getForumPostView().getUserId(), userInfo.getData().getForumPostView().getContent(),
                                                        userInfo.getData().getForumPostView().getPostType(), userInfo.getData().getForumPostView().getOpenType(),
                                                        userInfo.getData().getForumPostView().getLikeCount(), userInfo.getData().getForumPostView().getCommentCount(),
                                                        userInfo.getData().getForumPostView().getCreatedAt(), userInfo.getData().getForumPostView().getAlreadyLike(),
                                                        userInfo.getData().getForumPostView().getPostAttach().get(0).getAttachPath(), 0, 0, userInfo.getData().getForumPostView().getPostAttach().size());
                                                // Cleared before adding so the entries of an earlier
                                                // post do not linger after a refresh.
                                                threadPicDetailList.clear();
                                                threadPicDetailList.add(tpd);
                                                //大图预览
                                                threadSignlePic.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The list is passed whole as a Serializable extra
                                                        // together with the tapped full-size path;
                                                        // overridePendingTransition(0, 0) turns off the
                                                        // switch animation.
                                                        UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, PicThreadDetailActivity.class).putExtra("picUrlList", (Serializable) threadPicDetailList)
                                                                .putExtra("picUrl", userInfo.getData().getForumPostView().getPostAttach().get(0).getAttachPath()));
                                                        UserHomeActivity.this.overridePendingTransition(0, 0);
                                                    }
                                                });
                                                ll_sigle_container.setVisibility(View.VISIBLE);
                                            } else {  //多张配图
                                                // mData holds the thumbnail paths bound into the
                                                // grid, in attachment order.
                                                List<String> mData = new ArrayList<>();
                                                String[] ori_pic_list = new String[userInfo.getData().getForumPostView().getPostAttach().size()];
                                                String[] thumb_pic_list = new String[userInfo.getData().getForumPostView().getPostAttach().size()];
                                                for (int i = 0; i < userInfo.getData().getForumPostView().getPostAttach().size(); i++) {
                                                    mData.add(userInfo.getData().getForumPostView().getPostAttach().get(i).getThumbAttachPath());
                                                    ori_pic_list[i] = userInfo.getData().getForumPostView().getPostAttach().get(i).getAttachPath();
                                                    thumb_pic_list[i] = userInfo.getData().getForumPostView().getPostAttach().get(i).getThumbAttachPath();
                                                }
                                                ll_sigle_container.setVisibility(View.GONE);
                                                // One entry per picture in attachment order, so a
                                                // tapped grid position matches its entry index.
                                                threadPicDetailList.clear();
                                                for (int m = 0; m < userInfo.getData().getForumPostView().getPostAttach().size(); m++) {
                                                    final ThreadPicDetail tpd = new ThreadPicDetail(userInfo.getData().getForumPostView().getPostId(),
                                                            userInfo.getData().getForumPostView().getUserId(), userInfo.getData().getForumPostView().getContent(),
                                                            userInfo.getData().getForumPostView().getPostType(), userInfo.getData().getForumPostView().getOpenType(),
                                                            userInfo.getData().getForumPostView().getLikeCount(), userInfo.getData().getForumPostView().getCommentCount(),
                                                            userInfo.getData().getForumPostView().getCreatedAt(), userInfo.getData().getForumPostView().getAlreadyLike(),
                                                            userInfo.getData().getForumPostView().getPostAttach().get(m).getAttachPath(), 1, m, userInfo.getData().getForumPostView().getPostAttach().size());
                                                    threadPicDetailList.add(tpd);
                                                }

                                                // Two pictures use a two-column grid with their own
                                                // item layout; any other count, including an empty
                                                // list, uses three columns. Example: four pictures
                                                // fill one row of three and one of one.
                                                if (userInfo.getData().getForumPostView().getPostAttach().size() == 2) {
                                                    FindConPicAdapter fcpa = new FindConPicAdapter(R.layout.item_grid_trendsadd, mData);
                                                    find_conpic.setLayoutManager(new GridLayoutManager(UserHomeActivity.this, 2));
                                                    // Removing the shared decoration before adding it
                                                    // keeps exactly one on the grid across refreshes.
                                                    find_conpic.removeItemDecoration(sid);
                                                    find_conpic.addItemDecoration(sid);
                                                    find_conpic.setAdapter(fcpa);
                                                    fcpa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                                                    fcpa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                            // The tapped position selects the full-size path the
                                                            // picture screen opens on.
                                                            UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, PicThreadDetailActivity.class).putExtra("picUrlList", (Serializable) threadPicDetailList)
                                                                    .putExtra("picUrl", userInfo.getData().getForumPostView().getPostAttach().get(position).getAttachPath()));
                                                            UserHomeActivity.this.overridePendingTransition(0, 0);
                                                        }
                                                    });
                                                } else {
                                                    FindConPicAdapter fcpa = new FindConPicAdapter(R.layout.item_grid_trends, mData);
                                                    find_conpic.setLayoutManager(new GridLayoutManager(UserHomeActivity.this, 3));
                                                    find_conpic.removeItemDecoration(sid);
                                                    find_conpic.addItemDecoration(sid);
                                                    find_conpic.setAdapter(fcpa);
                                                    fcpa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                                                    fcpa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                            UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, PicThreadDetailActivity.class).putExtra("picUrlList", (Serializable) threadPicDetailList)
                                                                    .putExtra("picUrl", (userInfo.getData().getForumPostView().getPostAttach().get(position).getAttachPath())));
                                                            UserHomeActivity.this.overridePendingTransition(0, 0);
                                                        }
                                                    });
                                                }
                                                find_conpic.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // No attachment list: both picture areas are hidden.
                                            find_conpic.setVisibility(View.GONE);
                                            ll_sigle_container.setVisibility(View.GONE);
                                        }

                                        //点赞
                                        if (userInfo.getData().getForumPostView().getAlreadyLike().equals("1"))
                                            threadThumbimg.setImageResource(R.mipmap.btn_like);
                                        else
                                            threadThumbimg.setImageResource(R.mipmap.btn_unlike);

                                        // A count of "0" shows the placeholder word; the tap
                                        // handlers treat that word as zero when they change the
                                        // count.
                                        if (!userInfo.getData().getForumPostView().getLikeCount().equals("0"))
                                            threadThumbnum.setText(userInfo.getData().getForumPostView().getLikeCount());
                                        else
                                            threadThumbnum.setText("赞");

                                        if (!userInfo.getData().getForumPostView().getCommentCount().equals("0"))
                                            threadReplynum.setText(userInfo.getData().getForumPostView().getCommentCount());
                                        else
                                            threadReplynum.setText("评论");

                                        //点赞
                                        threadThumb.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The post changes only when a like request is answered, so taps
                                                // wait for it.
                                                if (thumbPending) {
                                                    // A tap during a pending request is dropped
                                                    // silently, with no toast.
                                                    return;
                                                }
                                                // The first tap is accepted; later taps are accepted
                                                // only more than 500 ms after the previous accepted
                                                // one. Example: accepted at 1000 ms, a tap at 1300
                                                // ms is refused with a toast, one at 1600 ms is
                                                // accepted.
                                                if (exitTime == 0) {
                                                    // Direction is read from the post bean's alreadyLike
                                                    // flag; postFindThumb and postFindDelThumb set that
                                                    // flag on the bean they are given only after a 2000
                                                    // answer. A like pulses the button, shows the liked
                                                    // icon and adds one to the shown count before the
                                                    // request is sent.
                                                    if (userInfo.getData().getForumPostView().getAlreadyLike().equals("0")) {
                                                        YoYo.with(Techniques.Pulse)
                                                                .duration(500)
                                                                .repeat(1)
                                                                .playOn(find_thumb_container);
                                                        threadThumbimg.setImageResource(R.mipmap.btn_like);
                                                        if (threadThumbnum.getText().toString().equals("赞"))
                                                            threadThumbnum.setText("1");
                                                        else {
                                                            // Example: a shown "7" becomes "8"; the placeholder
                                                            // becomes "1".
                                                            int num = Integer.parseInt(threadThumbnum.getText().toString()) + 1;
                                                            threadThumbnum.setText(num + "");
                                                        }
                                                        postFindThumb(userInfo.getData().getForumPostView());
                                                    } else {
                                                        // Unlike reverses the display first: "1" returns to
                                                        // the placeholder and "8" becomes "7".
                                                        threadThumbimg.setImageResource(R.mipmap.btn_unlike);
                                                        if (threadThumbnum.getText().toString().equals("1"))
                                                            threadThumbnum.setText("赞");
                                                        else {
                                                            int num = Integer.parseInt(threadThumbnum.getText().toString()) - 1;
                                                            threadThumbnum.setText(num + "");
                                                        }
                                                        postFindDelThumb(userInfo.getData().getForumPostView());
                                                    }
                                                    // Only accepted taps update exitTime, so refused
                                                    // taps do not push the window further out.
                                                    exitTime = System.currentTimeMillis();
                                                } else {
                                                    if ((System.currentTimeMillis() - exitTime) > 500) {
                                                        // Same decision as the first-tap branch, now that
                                                        // enough time has passed.
                                                        if (userInfo.getData().getForumPostView().getAlreadyLike().equals("0")) {
                                                            YoYo.with(Techniques.Pulse)
                                                                    .duration(500)
                                                                    .repeat(1)
                                                                    .playOn(find_thumb_container);
                                                            threadThumbimg.setImageResource(R.mipmap.btn_like);
                                                            if (threadThumbnum.getText().toString().equals("赞"))
                                                                threadThumbnum.setText("1");
                                                            else {
                                                                int num = Integer.parseInt(threadThumbnum.getText().toString()) + 1;
                                                                threadThumbnum.setText(num + "");
                                                            }
                                                            postFindThumb(userInfo.getData().getForumPostView());
                                                        } else {
                                                            threadThumbimg.setImageResource(R.mipmap.btn_unlike);
                                                            if (threadThumbnum.getText().toString().equals("1"))
                                                                threadThumbnum.setText("赞");
                                                            else {
                                                                int num = Integer.parseInt(threadThumbnum.getText().toString()) - 1;
                                                                threadThumbnum.setText(num + "");
                                                            }
                                                            postFindDelThumb(userInfo.getData().getForumPostView());
                                                        }
                                                        exitTime = System.currentTimeMillis();
                                                    } else
                                                        UserHomeActivity.this.showToastMsg("服务器需要喘口气,等会再试试");
                                                }
                                            }
                                        });

                                        //评论
                                        threadReply.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The reply count text doubles as state: the
                                                // placeholder "评论" means no comments yet and opens a
                                                // bottom input prefilled with "回复<name>:", using the
                                                // remark name when non-empty. Otherwise the detail
                                                // screen opens with isShowReply "1".
                                                if (threadReplynum.getText().toString().equals("评论")) {
                                                    String re = "";
                                                    if (userInfo.getData().getUserFriendRemarks() != null) {
                                                        if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals(""))
                                                            re = "回复" + userInfo.getData().getUserFriendRemarks().getRemarkName() + ":";
                                                        else
                                                            re = "回复" + userInfo.getData().getNickname() + ":";
                                                    } else
                                                        re = "回复" + userInfo.getData().getNickname() + ":";
                                                    new XPopup.Builder(UserHomeActivity.this)
                                                            .autoOpenSoftInput(true)
                                                            .asCustom(new CustomEditTextBottomPopup(UserHomeActivity.this, userInfo.getData().getForumPostView().getPostId(), "0", re, threadReplynum))
                                                            .show();
                                                } else {
                                                    UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, FindetailActivity.class).putExtra("threadId", userInfo.getData().getForumPostView().getPostId())
                                                            .putExtra("isShowReply", "1")
                                                            .putExtra("isHome", "1"));
                                                }
                                            }
                                        });

                                        //菜单
                                        threadMange.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Other users' posts get a report entry that opens
                                                // ThreadJubaoActivity with the post id; one's own
                                                // posts get a delete entry guarded by a confirm
                                                // dialog.
                                                if (!userInfo.getData().getUserId().equals(PreferencesUtils.getString(UserHomeActivity.this, "user_id", ""))) {
                                                    SheetDialog dialog = new SheetDialog(UserHomeActivity.this, "取消")
                                                            .builder();
                                                    dialog.setTitle("");
                                                    dialog.addSheetItem("举报", SheetDialog.SheetItemColor.Black,
                                                            new SheetDialog.OnSheetItemClickListener() {

                                                                @Override
                                                                public void onClick(int which) {
                                                                    UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, ThreadJubaoActivity.class)
                                                                            .putExtra("threadId", userInfo.getData().getForumPostView().getPostId()));
                                                                }
                                                            }).show();
                                                } else {
                                                    SheetDialog dialog = new SheetDialog(UserHomeActivity.this, "取消")
                                                            .builder();
                                                    dialog.setTitle("");
                                                    dialog.addSheetItem("删除", SheetDialog.SheetItemColor.Black,
                                                            new SheetDialog.OnSheetItemClickListener() {

                                                                @Override
                                                                public void onClick(int which) {
                                                                    new XPopup.Builder(UserHomeActivity.this)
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
                                                                            .asConfirm("确认删除该帖子吗?", "删除后不可恢复哦", "取消", "确定",
                                                                                    new OnConfirmListener() {
                                                                                        @Override
                                                                                        public void onConfirm() {
                                                                                            // Deletion starts only from the confirm button;
                                                                                            // cancelling the dialog leaves the post untouched.
                                                                                            postDelThread(userInfo.getData().getForumPostView().getPostId());
                                                                                        }
                                                                                    }, null, false)
                                                                            .show();
                                                                }
                                                            }).show();
                                                }
                                            }
                                        });

                                        //点击进入详情页
                                        threadContainer.setOnClickListener(new View.OnClickListener() {
                                            // Set for every post, including ones with no text,
                                            // where the earlier text-only setup is skipped.
                                            @Override
                                            public void onClick(View v) {
                                                UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, FindetailActivity.class).putExtra("threadId", userInfo.getData().getForumPostView().getPostId())
                                                        .putExtra("isHome", "1"));
                                            }
                                        });

                                        threadContainer.setVisibility(View.VISIBLE);
                                    } else {
                                        // No post: the card is hidden and the placeholder depends
                                        // on whose page this is.
                                        threadContainer.setVisibility(View.GONE);
                                        if (userInfo.getData().getUserId().equals(PreferencesUtils.getString(UserHomeActivity.this, "user_id", ""))) {
                                            otherNone.setVisibility(View.GONE);
                                            meNone.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (!UserHomeActivity.this.isDestroyed()) {
                                                        //绑定手机号
                                                        if (PreferencesUtils.getString(UserHomeActivity.this, "user_phone", "").equals("")) {
                                                            // A stored empty phone shows a confirm leading to
                                                            // EditPhoneAndPwdAddActivity; otherwise
                                                            // FindFabuActivity opens. The dialog is built on
                                                            // AppManager's current activity rather than on this
                                                            // screen directly.
                                                            new XPopup.Builder(AppManager.AppManager.currentActivity())
                                                                    .setPopupCallback(new XPopupCallback() {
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

                                                                        @Override
                                                                        public void beforeShow() {

                                                                        }

                                                                        @Override
                                                                        public void onCreated() {

                                                                        }
                                                                    })
                                                                    .asConfirm("提示", "根据国家规定，你需要绑定手机号才能发表、评论动态",
                                                                            "取消", "去绑定",
                                                                            new OnConfirmListener() {
                                                                                @Override
                                                                                public void onConfirm() {
                                                                                    UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, EditPhoneAndPwdAddActivity.class));
                                                                                }
                                                                            }, null, false)
                                                                    .show();
                                                        } else
                                                            //发布动态
                                                            UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, FindFabuActivity.class));
                                                    }
                                                }
                                            });
                                            meNone.setVisibility(View.VISIBLE);
                                        } else {
                                            meNone.setVisibility(View.GONE);
                                            otherNone.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // Opens the full-screen viewer on the response avatar at
                                    // position 0, animating from the tapped view; the image is
                                    // loaded into the viewer by the same URL.
                                    userhomeAvatar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                            new Diooto(UserHomeActivity.this)
                                                    .urls(userInfo.getData().getAvatar())
                                                    .type(DiootoConfig.PHOTO)
                                                    .immersive(true)
                                                    .fullscreen(true)
                                                    .position(0)
                                                    .views(v)
                                                    .loadPhotoBeforeShowBigImage(new Diooto.OnLoadPhotoBeforeShowBigImageListener() {
                                                        @Override
                                                        public void loadView(SketchImageView displayView, int position) {
                                                            displayView.displayImage(userInfo.getData().getAvatar());
                                                        }
                                                    })
                                                    .start();
                                        }
                                    });
                                    // Shows the cached popup when there is one; otherwise builds
                                    // it for the viewer's role. One's own page uses mode 0 and
                                    // passes the auth key; relationships "0", "2" and "1" use
                                    // modes 1, 2 and 3 with an empty key. Any other relationship
                                    // builds nothing, so the tap does nothing.
                                    rlUserhomeManage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (null != bpv)
                                                bpv.show();
                                            else {
                                                Intent intent = getIntent();
                                                String targetId = "";
                                                if (intent.ACTION_VIEW.equals(intent.getAction())) {
                                                    Uri url = intent.getData();
                                                    if (null != url) {
                                                        targetId = url.getQueryParameter("userid");
                                                    }
                                                } else {
                                                    targetId = getIntent().getStringExtra("userId");
                                                }
                                                // Own page is recognised here from the intent's
                                                // target id, unlike elsewhere where the response
                                                // user id is compared.
                                                if (targetId != null && targetId.equals(PreferencesUtils.getString(UserHomeActivity.this, "user_id", ""))) {
                                                    String userAutoId = "";
                                                    // userAutoId takes the profile signature when one
                                                    // exists and stays empty otherwise.
                                                    if (userInfo.getData().getUserProfile() != null && userInfo.getData().getUserProfile().getSignature() != null)
                                                        userAutoId = userInfo.getData().getUserProfile().getSignature();

                                                    if (userInfo.getData().getUserFriendRemarks() != null) {
                                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                                            // Remark fields are overwritten only for a non-empty
                                                            // remark name, so they keep any earlier values
                                                            // otherwise.
                                                            if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                                                                remarkName = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                                                remarkExtra = userInfo.getData().getUserFriendRemarks().getRemarkExtra();
                                                            }
                                                        }
                                                    }

                                                    // This local groupId, read from groupIdExtra,
                                                    // shadows the field of the same name, which is not
                                                    // used for the popup.
                                                    String groupId = "";
                                                    if (getIntent().getStringExtra("groupIdExtra") != null)
                                                        groupId = getIntent().getStringExtra("groupIdExtra");

                                                    String type = "2";
                                                    if (getIntent().getStringExtra("type") != null)
                                                        type = getIntent().getStringExtra("type");
                                                    uhmp = new UserHomeManagePopup(UserHomeActivity.this, UserHomeActivity.this, 0, userInfo.getData().getUserId(), userInfo.getData().getAvatar(),
                                                            userInfo.getData().getNickname(), userInfo.getData().getUsername(), userInfo.getData().getAuthKey(), userAutoId,
                                                            remarkName, remarkExtra, userInfo.getData().getRelationship(), groupId, type);

                                                    // Shadowed background and no move-up with the
                                                    // keyboard; the result is cached in bpv so the next
                                                    // tap reuses it.
                                                    bpv = new XPopup.Builder(UserHomeActivity.this)
                                                            .hasShadowBg(true)
                                                            .moveUpToKeyboard(false)
                                                            .asCustom(uhmp);
                                                    bpv.show();
                                                } else {
                                                    // Not one's own page: the relationship value picks
                                                    // the popup mode.
                                                    if (userInfo.getData().getRelationship().equals("0")) {
                                                        String userAutoId = "";
                                                        if (userInfo.getData().getUserProfile() != null && userInfo.getData().getUserProfile().getSignature() != null)
                                                            userAutoId = userInfo.getData().getUserProfile().getSignature();
                                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                                            if (userInfo.getData().getUserFriendRemarks() != null) {
                                                                if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                                                                    remarkName = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                                                    remarkExtra = userInfo.getData().getUserFriendRemarks().getRemarkExtra();
                                                                }
                                                            }
                                                        }

                                                        String groupId = "";
                                                        if (getIntent().getStringExtra("groupIdExtra") != null)
                                                            groupId = getIntent().getStringExtra("groupIdExtra");

                                                        String type = "2";
                                                        if (getIntent().getStringExtra("type") != null)
                                                            type = getIntent().getStringExtra("type");

                                                        // Mode 1 for relationship "0"; the auth key is
                                                        // passed as "".
                                                        uhmp = new UserHomeManagePopup(UserHomeActivity.this, UserHomeActivity.this, 1, userInfo.getData().getUserId(), userInfo.getData().getAvatar(), userInfo.getData().getNickname(), userInfo.getData().getUsername(), ""
                                                                , userAutoId, remarkName, remarkExtra, userInfo.getData().getRelationship(), groupId, type);

                                                        bpv = new XPopup.Builder(UserHomeActivity.this)
                                                                .hasShadowBg(true)
                                                                .moveUpToKeyboard(false)
                                                                .asCustom(uhmp);
                                                        bpv.show();
                                                    } else if (userInfo.getData().getRelationship().equals("2")) {
                                                        String userAutoId = "";
                                                        if (userInfo.getData().getUserProfile() != null && userInfo.getData().getUserProfile().getSignature() != null)
                                                            userAutoId = userInfo.getData().getUserProfile().getSignature();
                                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                                            if (userInfo.getData().getUserFriendRemarks() != null) {
                                                                if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                                                                    remarkName = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                                                    remarkExtra = userInfo.getData().getUserFriendRemarks().getRemarkExtra();
                                                                }
                                                            }
                                                        }

                                                        String groupId = "";
                                                        if (getIntent().getStringExtra("groupIdExtra") != null)
                                                            groupId = getIntent().getStringExtra("groupIdExtra");

                                                        String type = "2";
                                                        if (getIntent().getStringExtra("type") != null)
                                                            type = getIntent().getStringExtra("type");

                                                        // Mode 2 for relationship "2", with the same empty
                                                        // key.
                                                        uhmp = new UserHomeManagePopup(UserHomeActivity.this, UserHomeActivity.this, 2, userInfo.getData().getUserId(), userInfo.getData().getAvatar(), userInfo.getData().getNickname(), userInfo.getData().getUsername(), ""
                                                                , userAutoId, remarkName, remarkExtra, userInfo.getData().getRelationship(), groupId, type);

                                                        bpv = new XPopup.Builder(UserHomeActivity.this)
                                                                .hasShadowBg(true)
                                                                .moveUpToKeyboard(false)
                                                                .asCustom(uhmp);
                                                        bpv.show();
                                                    } else if (userInfo.getData().getRelationship().equals("1")) {
                                                        String userAutoId = "";
                                                        if (userInfo.getData().getUserProfile() != null && userInfo.getData().getUserProfile().getSignature() != null)
                                                            userAutoId = userInfo.getData().getUserProfile().getSignature();
                                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                                            if (userInfo.getData().getUserFriendRemarks() != null) {
                                                                if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                                                                    remarkName = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                                                    remarkExtra = userInfo.getData().getUserFriendRemarks().getRemarkExtra();
                                                                }
                                                            }
                                                        }

                                                        String groupId = "";
                                                        if (getIntent().getStringExtra("groupIdExtra") != null)
                                                            groupId = getIntent().getStringExtra("groupIdExtra");

                                                        String type = "2";
                                                        if (getIntent().getStringExtra("type") != null)
                                                            type = getIntent().getStringExtra("type");

                                                        // Mode 3 for relationship "1", with the same empty
                                                        // key.
                                                        uhmp = new UserHomeManagePopup(UserHomeActivity.this, UserHomeActivity.this, 3, userInfo.getData().getUserId(), userInfo.getData().getAvatar(), userInfo.getData().getNickname(), userInfo.getData().getUsername(), ""
                                                                , userAutoId, remarkName, remarkExtra, userInfo.getData().getRelationship(), groupId, type);

                                                        bpv = new XPopup.Builder(UserHomeActivity.this)
                                                                .hasShadowBg(true)
                                                                .moveUpToKeyboard(false)
                                                                .asCustom(uhmp);
                                                        bpv.show();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // Code 2000 without data: only a toast, the page keeps what it
                                    // showed.
                                    showToastMsg("用户信息不存在");
                                }
                                // Shown once per activity when the intent carries isFromSecret and
                                // the answer has data. The name is the remark name or nickname,
                                // and gender and signature fall back to "". The clipboard is
                                // cleared right after.
                                if (isShowPopUp == 0 && userInfo.getData() != null && getIntent().getStringExtra("isFromSecret") != null) {
                                    String should_user = userInfo.getData().getNickname();
                                    if (userInfo.getData().getUserFriendRemarks() != null) {
                                        if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                                            should_user = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                        }
                                    }
                                    String sign = "";
                                    String gender = "";
                                    if (userInfo.getData().getUserProfile() != null) {
                                        if (userInfo.getData().getUserProfile().getGender() != null)
                                            gender = userInfo.getData().getUserProfile().getGender();
                                        if (userInfo.getData().getUserProfile().getSignature() != null)
                                            sign = userInfo.getData().getUserProfile().getSignature();
                                    }
                                    new XPopup.Builder(UserHomeActivity.this).dismissOnTouchOutside(true)
                                            .dismissOnBackPressed(true)
                                            .asCustom(new ShowSecretUserInfo(UserHomeActivity.this, userInfo.getData().getUserId(), userInfo.getData().getAvatar(), should_user, gender, userInfo.getData().getUsername(), sign))
                                            .show();
                                    isShowPopUp = 1;
                                    clearClipboard();
                                }

                                // Caches the user as a friend entry keyed "a" plus the id, with
                                // remark name, its spelling and description when remarks exist.
                                // Any exception, including the one raised here by an answer
                                // without data, is only logged.
                                if (SealUserInfoManager.getInstance() != null) {
                                    try {
                                        String marknameStr = "";
                                        String markmsStr = "";
                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                            marknameStr = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                            markmsStr = userInfo.getData().getUserFriendRemarks().getRemarkExtra();
                                        }
                                        SealUserInfoManager.getInstance().addFriend(new Friend("a" + userInfo.getData().getUserId(), marknameStr, Uri.parse(userInfo.getData().getAvatar()),
                                                userInfo.getData().getNickname(), markmsStr, userInfo.getData().getUsername(), null,
                                                null, CharacterParser.getInstance().getSpelling(marknameStr), userInfo.getData().getNickname()));
                                    } catch (Exception e) {
                                        Log.e("33", "缓存好友信息异常:" + e.toString());
                                    }
                                }
                            } else if ("2002".equals(code)) {
                                // Code 2002 fills the header, action button and manage menu as
                                // 2000 does, but hides the post heading and card and does not read
                                // channelName from the remarks.
                                final UserInfo userInfo = new Gson().fromJson(str, UserInfo.class);
                                if (userInfo.getData() != null) {
                                    threadBean = userInfo.getData().getForumPostView();
                                    nicknameadd = userInfo.getData().getNickname();
                                    if (userInfo.getData().getUserFriendRemarks() != null) {
                                        sourceName = userInfo.getData().getUserFriendRemarks().getRemarkSource();
                                    }
                                    // As in the 2000 branch, the block sign is reset here and
                                    // shown again only for relationship "1".
                                    addblack_sign.setVisibility(View.GONE);
                                    String name = userInfo.getData().getNickname();
                                    if (userInfo.getData().getUserFriendRemarks() != null)
                                        if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals(""))
                                            name = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                    Intent intent = getIntent();
                                    String targetId = "";
                                    if (intent.ACTION_VIEW.equals(intent.getAction())) {
                                        Uri url = intent.getData();
                                        if (null != url) {
                                            targetId = url.getQueryParameter("userid");
                                        }
                                    } else {
                                        targetId = getIntent().getStringExtra("userId");
                                    }
                                    // Same chat-library cache refresh under "a" plus the intent's
                                    // target id.
                                    io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo("a" + targetId, name, Uri.parse(userInfo.getData().getAvatar()));
                                    RongIM.getInstance().refreshUserInfoCache(info);
                                    if (!UserHomeActivity.this.isDestroyed()) {
                                        Glide.with(UserHomeActivity.this)
                                                .load(userInfo.getData().getAvatar())
                                                .apply(RequestOptions.circleCropTransform())
                                                .thumbnail(CommonUtils.loadCircleTransform(UserHomeActivity.this, R.mipmap.ic_img_default))
                                                .skipMemoryCache(false)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .into(userhomeAvatar);
                                    }
                                    if (userInfo.getData().getUserFriendRemarks() != null) {
                                        if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                                            nickname = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                            userhomeNicknameadd.setText("昵称:" + userInfo.getData().getNickname());
                                            userhomeNicknameadd.setVisibility(View.VISIBLE);
                                        } else {
                                            nickname = userInfo.getData().getNickname();
                                            userhomeNicknameadd.setVisibility(View.GONE);
                                        }
                                        if (nickname.length() > 12)
                                            userhomeNickname.setText(nickname.substring(0, 12) + "...");
                                        else
                                            userhomeNickname.setText(nickname);
                                    } else {
                                        nickname = userInfo.getData().getNickname();
                                        if (userInfo.getData().getNickname().length() > 12)
                                            userhomeNickname.setText(userInfo.getData().getNickname().substring(0, 12) + "...");
                                        else
                                            userhomeNickname.setText(userInfo.getData().getNickname());
                                        userhomeNicknameadd.setVisibility(View.GONE);
                                    }
                                    // Same visibility rule for the account name as the 2000
                                    // branch.
                                    if (userInfo.getData().getRelationship().equals("1") || userInfo.getData().getRelationship().equals("2")) {
                                        userhomeUsername.setVisibility(View.VISIBLE);
                                    } else {
                                        if (userInfo.getData().getUserId().equals(PreferencesUtils.getString(UserHomeActivity.this, "user_id", ""))) {
                                            userhomeUsername.setVisibility(View.VISIBLE);
                                        } else
                                            userhomeUsername.setVisibility(View.GONE);
                                    }
                                    userhomeUsername.setText("阿聊号：" + userInfo.getData().getUsername());
                                    if (userInfo.getData().getUserProfile() != null) {
                                        if (userInfo.getData().getUserProfile().getGender().equals("1")) {
                                            userhomeSex.setImageResource(R.mipmap.icon_boy);
                                            userhomeSex.setVisibility(View.VISIBLE);
                                        } else if (userInfo.getData().getUserProfile().getGender().equals("2")) {
                                            userhomeSex.setImageResource(R.mipmap.icon_girl);
                                            userhomeSex.setVisibility(View.VISIBLE);
                                        } else {
                                            userhomeSex.setVisibility(View.GONE);
                                        }

                                        // Same location rule: the province replaces the country
                                        // and the city is appended after a space.
                                        String userInfoStr = "";
                                        if (!userInfo.getData().getUserProfile().getCountryTxt().equals(""))
                                            userInfoStr = userInfo.getData().getUserProfile().getCountryTxt();
                                        if (!userInfo.getData().getUserProfile().getProvinceTxt().equals(""))
                                            userInfoStr = userInfo.getData().getUserProfile().getProvinceTxt();
                                        if (!userInfo.getData().getUserProfile().getCityTxt().equals(""))
                                            userInfoStr = userInfoStr + " " + userInfo.getData().getUserProfile().getCityTxt();
                                        if (!userInfoStr.equals("")) {
                                            userhomeLoc.setText(userInfoStr);
                                            userhomeLoclogo.setVisibility(View.VISIBLE);
                                            userhomeLoc.setVisibility(View.VISIBLE);
                                        } else {
                                            userhomeLoclogo.setVisibility(View.GONE);
                                            userhomeLoc.setVisibility(View.GONE);
                                        }

                                        if (userInfo.getData().getUserProfile().getSignature() != null) {
                                            if (!userInfo.getData().getUserProfile().getSignature().equals("")) {
                                                userhomeSign.setText("个性签名：" + userInfo.getData().getUserProfile().getSignature());
                                                userhomeSign.setVisibility(View.VISIBLE);
                                            } else {
                                                userhomeSign.setText("个性签名：什么都没留下~");
                                                userhomeSign.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            userhomeSign.setText("个性签名：什么都没留下~");
                                            userhomeSign.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        userhomeSex.setVisibility(View.GONE);
                                        userhomeLoclogo.setVisibility(View.GONE);
                                        userhomeLoc.setVisibility(View.GONE);
                                    }

                                    // Same first-load resize as the 2000 branch, after a 100 ms
                                    // delay.
                                    if (!isRefresh) {
                                        //首次加载时按头部内容调整AppBar高度
                                        userhomeLoc.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ViewGroup.LayoutParams layoutParams = appbarUserhome.getLayoutParams();
                                                Log.e("33", "dddd:" + llTopContainer.getHeight());
                                                layoutParams.height = llTopContainer.getHeight();//设置当前控件布局的高度
                                                appbarUserhome.setLayoutParams(layoutParams);
                                            }
                                        }, 100);
                                    }

                                    // Own page: edit-profile button and hidden more-info row, as
                                    // in the 2000 branch.
                                    if (userInfo.getData().getUserId().equals(PreferencesUtils.getString(UserHomeActivity.this, "user_id", ""))) {
                                        addfriImg.setImageResource(R.mipmap.edit_profile);
                                        addfriBtn.setClickListener(new ClickRelativeLayout.ClickListener() {
                                            @Override
                                            public void onClick() {
                                                UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, EditInfoActivity.class));
                                            }
                                        });
                                        userhomeMoreinfo.setVisibility(View.GONE);
                                    } else {
                                        // Relationship handling matches the 2000 branch case for
                                        // case, including request statuses outside "0" to "2"
                                        // keeping the previous button.
                                        if (userInfo.getData().getRelationship().equals("2")) {
                                            addfriImg.setImageResource(R.mipmap.ic_chat);
                                            addfriBtn.setClickListener(new ClickRelativeLayout.ClickListener() {
                                                @Override
                                                public void onClick() {
                                                    RongIM.getInstance().startConversation(UserHomeActivity.this, Conversation.ConversationType.PRIVATE, "a" + userInfo.getData().getUserId(), userInfo.getData().getNickname());
                                                }
                                            });
                                            userhomeMoreinfo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (userInfo.getData().getUserFriendRemarks() != null)
                                                        UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class).putExtra("markExtra", userInfo.getData().getUserFriendRemarks().getRemarkExtra())
                                                                .putExtra("markSource", userInfo.getData().getUserFriendRemarks().getRemarkSource())
                                                                .putExtra("channelName",channelName));
                                                    else
                                                        UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class).putExtra("markExtra", "")
                                                                .putExtra("markSource", "")
                                                                .putExtra("channelName",channelName));
                                                }
                                            });
                                            userhomeMoreinfo.setVisibility(View.VISIBLE);
                                        } else if (userInfo.getData().getRelationship().equals("1")) {   //自己拉黑对方
                                            addblack_sign.setVisibility(View.VISIBLE);
                                            addfriImg.setImageResource(R.mipmap.ic_chat);
                                            addfriBtn.setClickListener(new ClickRelativeLayout.ClickListener() {
                                                @Override
                                                public void onClick() {
                                                    RongIM.getInstance().startConversation(UserHomeActivity.this, Conversation.ConversationType.PRIVATE, "a" + userInfo.getData().getUserId(), userInfo.getData().getNickname());
                                                }
                                            });
                                            userhomeMoreinfo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (userInfo.getData().getUserFriendRemarks() != null)
                                                        UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class).putExtra("markExtra", userInfo.getData().getUserFriendRemarks().getRemarkExtra())
                                                                .putExtra("markSource", userInfo.getData().getUserFriendRemarks().getRemarkSource())
                                                                .putExtra("channelName",channelName));
                                                    else
                                                        UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class).putExtra("markExtra", "")
                                                                .putExtra("markSource", "")
                                                                .putExtra("channelName",channelName));
                                                }
                                            });

                                            userhomeMoreinfo.setVisibility(View.VISIBLE);
                                        } else {
                                            if (userInfo.getData().getFriendRequestStatus().equals("0")) {
                                                addfriImg.setImageResource(R.mipmap.ic_addfriend);
                                                addfriBtn.setClickListener(new ClickRelativeLayout.ClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        String type = "2";
                                                        if (getIntent().getStringExtra("type") != null)
                                                            type = getIntent().getStringExtra("type");
                                                        String shareUserId = "";
                                                        if (getIntent().getStringExtra("shareUserId") != null)
                                                            shareUserId = getIntent().getStringExtra("shareUserId");
                                                        Intent intent = getIntent();
                                                        String targetId = "";
                                                        if (intent.ACTION_VIEW.equals(intent.getAction())) {
                                                            Uri url = intent.getData();
                                                            if (null != url) {
                                                                targetId = url.getQueryParameter("userid");
                                                            }
                                                        } else {
                                                            targetId = getIntent().getStringExtra("userId");
                                                        }
                                                        new XPopup.Builder(UserHomeActivity.this)
                                                                .autoOpenSoftInput(true)
                                                                .asCustom(new SendFriReqPopup(UserHomeActivity.this, type, shareUserId, targetId, nickname,groupId,getIntent().getIntExtra("channelId",0)+""))
                                                                .show();
                                                    }
                                                });
                                            } else if (userInfo.getData().getFriendRequestStatus().equals("1")) {
                                                addfriImg.setImageResource(R.mipmap.ic_addfriend);
                                                addfriBtn.setClickListener(new ClickRelativeLayout.ClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        String type = "2";
                                                        if (getIntent().getStringExtra("type") != null)
                                                            type = getIntent().getStringExtra("type");
                                                        String shareUserId = "";
                                                        if (getIntent().getStringExtra("shareUserId") != null)
                                                            shareUserId = getIntent().getStringExtra("shareUserId");
                                                        Intent intent = getIntent();
                                                        String targetId = "";
                                                        if (intent.ACTION_VIEW.equals(intent.getAction())) {
                                                            Uri url = intent.getData();
                                                            if (null != url) {
                                                                targetId = url.getQueryParameter("userid");
                                                            }
                                                        } else {
                                                            targetId = getIntent().getStringExtra("userId");
                                                        }
                                                        new XPopup.Builder(UserHomeActivity.this)
                                                                .autoOpenSoftInput(true)
                                                                .asCustom(new SendFriReqPopup(UserHomeActivity.this, type, shareUserId, targetId, nickname,groupId,getIntent().getIntExtra("channelId",0)+""))
                                                                .show();
                                                    }
                                                });
                                            } else if (userInfo.getData().getFriendRequestStatus().equals("2")) {
                                                addfriImg.setImageResource(R.mipmap.ic_viewrequest);
                                                addfriBtn.setClickListener(new ClickRelativeLayout.ClickListener() {
                                                    @Override
                                                    public void onClick() {
                                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                                            if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {  //备注非空
                                                                UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, FriReqActivity.class).putExtra("friUserId", userInfo.getData().getUserId())
                                                                        .putExtra("friAvatar", userInfo.getData().getAvatar())
                                                                        .putExtra("friNickName", userInfo.getData().getUserFriendRemarks().getRemarkName())
                                                                        .putExtra("friUserName", userInfo.getData().getUsername())
                                                                        .putExtra("friType", userInfo.getData().getUserFriendRemarks().getRemarkSource())
                                                                        .putExtra("hasMark", "1")
                                                                        .putExtra("friMarkDes", userInfo.getData().getUserFriendRemarks().getRemarkExtra())
                                                                        .putExtra("oriNickName", userInfo.getData().getNickname()));
                                                            } else
                                                                UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, FriReqActivity.class).putExtra("friUserId", userInfo.getData().getUserId())
                                                                        .putExtra("friAvatar", userInfo.getData().getAvatar())
                                                                        .putExtra("friNickName", userInfo.getData().getNickname())
                                                                        .putExtra("friUserName", userInfo.getData().getUsername())
                                                                        .putExtra("friType", userInfo.getData().getUserFriendRemarks().getRemarkSource())
                                                                        .putExtra("oriNickName", userInfo.getData().getNickname()));
                                                        } else
                                                            UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, FriReqActivity.class).putExtra("friUserId", userInfo.getData().getUserId())
                                                                    .putExtra("friAvatar", userInfo.getData().getAvatar())
                                                                    .putExtra("friNickName", userInfo.getData().getNickname())
                                                                    .putExtra("friUserName", userInfo.getData().getUsername())
                                                                    .putExtra("oriNickName", userInfo.getData().getNickname()));
                                                    }
                                                });
                                            }
                                            userhomeMoreinfo.setVisibility(View.GONE);
                                        }

                                        // Same remark override of the more-info row as in the 2000
                                        // branch.
                                        if (userInfo.getData().getUserFriendRemarks() != null)
                                            if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {//备注非空
                                                userhomeMoreinfo.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (userInfo.getData().getUserFriendRemarks() != null)
                                                            UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class).putExtra("markExtra", userInfo.getData().getUserFriendRemarks().getRemarkExtra())
                                                                    .putExtra("markSource", userInfo.getData().getUserFriendRemarks().getRemarkSource())
                                                                    .putExtra("channelName",channelName));
                                                        else
                                                            UserHomeActivity.this.startActivity(new Intent(UserHomeActivity.this, UserMoreInfoActivity.class).putExtra("markExtra", "")
                                                                    .putExtra("markSource", "")
                                                                    .putExtra("channelName",channelName));
                                                    }
                                                });
                                                userhomeMoreinfo.setVisibility(View.VISIBLE);
                                            }
                                    }
                                    // Both post sections are hidden, so the placeholders are not
                                    // shown either in this branch.
                                    threadContainer.setVisibility(View.GONE);
                                    threadContaineradd.setVisibility(View.GONE);

                                    // Avatar viewer bound to the response avatar, as in the 2000
                                    // branch.
                                    userhomeAvatar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View v) {
                                            new Diooto(UserHomeActivity.this)
                                                    .urls(userInfo.getData().getAvatar())
                                                    .type(DiootoConfig.PHOTO)
                                                    .immersive(true)
                                                    .fullscreen(true)
                                                    .position(0)
                                                    .views(v)
                                                    .loadPhotoBeforeShowBigImage(new Diooto.OnLoadPhotoBeforeShowBigImageListener() {
                                                        @Override
                                                        public void loadView(SketchImageView displayView, int position) {
                                                            displayView.displayImage(userInfo.getData().getAvatar());
                                                        }
                                                    })
                                                    .start();
                                        }
                                    });
                                    // Manage button built the same way as in the 2000 branch, with
                                    // modes 0 to 3 and the cached bpv.
                                    rlUserhomeManage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (null != bpv)
                                                bpv.show();
                                            else {
                                                Intent intent = getIntent();
                                                String targetId = "";
                                                if (intent.ACTION_VIEW.equals(intent.getAction())) {
                                                    Uri url = intent.getData();
                                                    if (null != url) {
                                                        targetId = url.getQueryParameter("userid");
                                                    }
                                                } else {
                                                    targetId = getIntent().getStringExtra("userId");
                                                }
                                                if (targetId != null && targetId.equals(PreferencesUtils.getString(UserHomeActivity.this, "user_id", ""))) {
                                                    String userAutoId = "";
                                                    if (userInfo.getData().getUserProfile() != null && userInfo.getData().getUserProfile().getSignature() != null)
                                                        userAutoId = userInfo.getData().getUserProfile().getSignature();

                                                    if (userInfo.getData().getUserFriendRemarks() != null) {
                                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                                            if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                                                                remarkName = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                                                remarkExtra = userInfo.getData().getUserFriendRemarks().getRemarkExtra();
                                                            }
                                                        }
                                                    }

                                                    String groupId = "";
                                                    if (getIntent().getStringExtra("groupIdExtra") != null)
                                                        groupId = getIntent().getStringExtra("groupIdExtra");

                                                    String type = "2";
                                                    if (getIntent().getStringExtra("type") != null)
                                                        type = getIntent().getStringExtra("type");
                                                    uhmp = new UserHomeManagePopup(UserHomeActivity.this, UserHomeActivity.this, 0, userInfo.getData().getUserId(), userInfo.getData().getAvatar(),
                                                            userInfo.getData().getNickname(), userInfo.getData().getUsername(), userInfo.getData().getAuthKey(), userAutoId,
                                                            remarkName, remarkExtra, userInfo.getData().getRelationship(), groupId, type);

                                                    bpv = new XPopup.Builder(UserHomeActivity.this)
                                                            .hasShadowBg(true)
                                                            .moveUpToKeyboard(false)
                                                            .asCustom(uhmp);
                                                    bpv.show();
                                                } else {
                                                    if (userInfo.getData().getRelationship().equals("0")) {
                                                        String userAutoId = "";
                                                        if (userInfo.getData().getUserProfile() != null && userInfo.getData().getUserProfile().getSignature() != null)
                                                            userAutoId = userInfo.getData().getUserProfile().getSignature();
                                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                                            if (userInfo.getData().getUserFriendRemarks() != null) {
                                                                if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                                                                    remarkName = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                                                    remarkExtra = userInfo.getData().getUserFriendRemarks().getRemarkExtra();
                                                                }
                                                            }
                                                        }

                                                        String groupId = "";
                                                        if (getIntent().getStringExtra("groupIdExtra") != null)
                                                            groupId = getIntent().getStringExtra("groupIdExtra");

                                                        String type = "2";
                                                        if (getIntent().getStringExtra("type") != null)
                                                            type = getIntent().getStringExtra("type");

                                                        uhmp = new UserHomeManagePopup(UserHomeActivity.this, UserHomeActivity.this, 1, userInfo.getData().getUserId(), userInfo.getData().getAvatar(), userInfo.getData().getNickname(), userInfo.getData().getUsername(), ""
                                                                , userAutoId, remarkName, remarkExtra, userInfo.getData().getRelationship(), groupId, type);

                                                        bpv = new XPopup.Builder(UserHomeActivity.this)
                                                                .hasShadowBg(true)
                                                                .moveUpToKeyboard(false)
                                                                .asCustom(uhmp);
                                                        bpv.show();
                                                    } else if (userInfo.getData().getRelationship().equals("2")) {
                                                        String userAutoId = "";
                                                        if (userInfo.getData().getUserProfile() != null && userInfo.getData().getUserProfile().getSignature() != null)
                                                            userAutoId = userInfo.getData().getUserProfile().getSignature();
                                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                                            if (userInfo.getData().getUserFriendRemarks() != null) {
                                                                if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                                                                    remarkName = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                                                    remarkExtra = userInfo.getData().getUserFriendRemarks().getRemarkExtra();
                                                                }
                                                            }
                                                        }

                                                        String groupId = "";
                                                        if (getIntent().getStringExtra("groupIdExtra") != null)
                                                            groupId = getIntent().getStringExtra("groupIdExtra");

                                                        String type = "2";
                                                        if (getIntent().getStringExtra("type") != null)
                                                            type = getIntent().getStringExtra("type");

                                                        uhmp = new UserHomeManagePopup(UserHomeActivity.this, UserHomeActivity.this, 2, userInfo.getData().getUserId(), userInfo.getData().getAvatar(), userInfo.getData().getNickname(), userInfo.getData().getUsername(), ""
                                                                , userAutoId, remarkName, remarkExtra, userInfo.getData().getRelationship(), groupId, type);


                                                        bpv = new XPopup.Builder(UserHomeActivity.this)
                                                                .hasShadowBg(true)
                                                                .moveUpToKeyboard(false)
                                                                .asCustom(uhmp);
                                                        bpv.show();
                                                    } else if (userInfo.getData().getRelationship().equals("1")) {
                                                        String userAutoId = "";
                                                        if (userInfo.getData().getUserProfile() != null && userInfo.getData().getUserProfile().getSignature() != null)
                                                            userAutoId = userInfo.getData().getUserProfile().getSignature();
                                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                                            if (userInfo.getData().getUserFriendRemarks() != null) {
                                                                if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                                                                    remarkName = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                                                    remarkExtra = userInfo.getData().getUserFriendRemarks().getRemarkExtra();
                                                                }
                                                            }
                                                        }

                                                        String groupId = "";
                                                        if (getIntent().getStringExtra("groupIdExtra") != null)
                                                            groupId = getIntent().getStringExtra("groupIdExtra");

                                                        String type = "2";
                                                        if (getIntent().getStringExtra("type") != null)
                                                            type = getIntent().getStringExtra("type");

                                                        uhmp = new UserHomeManagePopup(UserHomeActivity.this, UserHomeActivity.this, 3, userInfo.getData().getUserId(), userInfo.getData().getAvatar(), userInfo.getData().getNickname(), userInfo.getData().getUsername(), ""
                                                                , userAutoId, remarkName, remarkExtra, userInfo.getData().getRelationship(), groupId, type);

                                                        bpv = new XPopup.Builder(UserHomeActivity.this)
                                                                .hasShadowBg(true)
                                                                .moveUpToKeyboard(false)
                                                                .asCustom(uhmp);
                                                        bpv.show();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // Code 2002 without data: only a toast.
                                    showToastMsg("用户信息不存在");
                                }
                                // Same one-time secret popup and clipboard clearing as in the 2000
                                // branch.
                                if (isShowPopUp == 0 && userInfo.getData() != null && getIntent().getStringExtra("isFromSecret") != null) {
                                    String should_user = userInfo.getData().getNickname();
                                    if (userInfo.getData().getUserFriendRemarks() != null) {
                                        if (!userInfo.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                                            should_user = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                        }
                                    }
                                    String sign = "";
                                    String gender = "";
                                    if (userInfo.getData().getUserProfile() != null) {
                                        if (userInfo.getData().getUserProfile().getGender() != null)
                                            gender = userInfo.getData().getUserProfile().getGender();
                                        if (userInfo.getData().getUserProfile().getSignature() != null)
                                            sign = userInfo.getData().getUserProfile().getSignature();
                                    }
                                    new XPopup.Builder(UserHomeActivity.this).dismissOnTouchOutside(true)
                                            .dismissOnBackPressed(true)
                                            .asCustom(new ShowSecretUserInfo(UserHomeActivity.this, userInfo.getData().getUserId(), userInfo.getData().getAvatar(), should_user, gender, userInfo.getData().getUsername(), sign))
                                            .show();
                                    isShowPopUp = 1;
                                    clearClipboard();
                                }
                                // Same friend cache step; exceptions are only logged.
                                if (SealUserInfoManager.getInstance() != null) {
                                    try {
                                        String marknameStr = "";
                                        String markmsStr = "";
                                        if (userInfo.getData().getUserFriendRemarks() != null) {
                                            marknameStr = userInfo.getData().getUserFriendRemarks().getRemarkName();
                                            markmsStr = userInfo.getData().getUserFriendRemarks().getRemarkExtra();
                                        }
                                        SealUserInfoManager.getInstance().addFriend(new Friend("a" + userInfo.getData().getUserId(), marknameStr, Uri.parse(userInfo.getData().getAvatar()),
                                                userInfo.getData().getNickname(), markmsStr, userInfo.getData().getUsername(), null,
                                                null, CharacterParser.getInstance().getSpelling(marknameStr), userInfo.getData().getNickname()));
                                    } catch (Exception e) {
                                        Log.e("33", "缓存好友信息异常:" + e.toString());
                                    }
                                }
                            } else if ("4000".equals(code)) {
                                // Code 4000 shows the server message in a confirm dialog on
                                // AppManager's current activity; only the confirm button logs out.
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
                                                        // Logout order: end the chat session, read client_id
                                                        // and last_phone, clear the "ACHAT" preference file,
                                                        // write the two values back, open the login screen,
                                                        // then finish every activity AppManager tracks. The
                                                        // two values are read before the clear and put back
                                                        // after it.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences preferences = UserHomeActivity.this.getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                        UserHomeActivity.this.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                // Any other code only toasts the server message, leaving the page
                                // as it was.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable body or bad JSON shows the generic error image, with
                            // no retry click set in this case.
                            load_error.setImageResource(R.mipmap.load_error);
                            load_error.setVisibility(View.VISIBLE);
                        }

                        // The refresh spinner stops one second after any answer handled here,
                        // whether it succeeded or not.
                        refreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.finishRefresh();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With a network, the generic error image shows; without one, the network
                        // image shows and tapping it retries with the same isRefresh. The spinner
                        // stops at once and the error text is toasted in both cases.
                        if (CommonUtils.isNetworkAvailable(UserHomeActivity.this)) {
                            load_error.setImageResource(R.mipmap.load_error);
                            load_error.setVisibility(View.VISIBLE);
                        } else {
                            load_error.setImageResource(R.mipmap.neterror_bg);
                            load_error.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UserHomeActivity.this.getUserInfo(isRefresh);
                                }
                            });
                            load_error.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.finishRefresh();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Puts the primary clip back as it was, then sets the clipboard text to null; any exception is
     * swallowed so the caller carries on. Used after the secret-profile popup is shown.
     */
    public void clearClipboard() {
        try {
            ClipboardManager clipboardManager =
                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                if (clipboardManager.getPrimaryClip() != null)
                    clipboardManager.setPrimaryClip(clipboardManager.getPrimaryClip());
                clipboardManager.setText(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 点赞
     */
    final void postFindThumb(final UserInfo.DataBean.forumPostViewBean item) {
        // Like request. The guard is set before sending; the handlers below clear it on the first
        // answer or error.
        thumbPending = true;
        // Posts the like for the post id with the system header and stored sign token; the answer
        // is handled on the main thread.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postFindThumb(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), item.getPostId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Cleared before parsing, so every outcome, including the catch below,
                        // releases the tap guard.
                        thumbPending = false;
                        try {
                            String str = new String(responseBody.bytes());
                            Log.e("33", "帖子点赞:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            String code = jsonObject.get("code").toString();
                            // Success updates the post bean and every picture entry by one; the
                            // display was already changed at tap time, so it is left alone here.
                            if ("2000".equals(code)) {
                                item.setAlreadyLike("1");
                                if (CommonUtils.isNumeric(item.getLikeCount()))
                                    item.setLikeCount("" + (Integer.parseInt(item.getLikeCount()) + 1));
                                if (threadPicDetailList.size() > 0) {
                                    for (int i = 0; i < threadPicDetailList.size(); i++) {
                                        threadPicDetailList.get(i).setAlreadyLike("1");
                                        threadPicDetailList.get(i).setLikeCount((Integer.parseInt(threadPicDetailList.get(i).getLikeCount()) + 1) + "");
                                    }
                                }
                                CommonUtils.comToast(UserHomeActivity.this, "点赞成功!");
                            } else if ("4000".equals(code)) {
                                // Code 4000 shows the same forced-logout confirm as the page load.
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
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences preferences = UserHomeActivity.this.getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                        UserHomeActivity.this.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                // Any other code undoes the tap-time change: unliked icon and one
                                // less on the shown count, "1" going back to the placeholder.
                                // Example: "8" becomes "7".
                                threadThumbimg.setImageResource(R.mipmap.btn_unlike);
                                if (threadThumbnum.getText().toString().equals("1"))
                                    threadThumbnum.setText("赞");
                                else {
                                    int num = Integer.parseInt(threadThumbnum.getText().toString()) - 1;
                                    threadThumbnum.setText(num + "");
                                }
                                CommonUtils.comToast(UserHomeActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A parse failure undoes the display in the same way; the guard was
                            // already cleared above.
                            threadThumbimg.setImageResource(R.mipmap.btn_unlike);
                            if (threadThumbnum.getText().toString().equals("1"))
                                threadThumbnum.setText("赞");
                            else {
                                int num = Integer.parseInt(threadThumbnum.getText().toString()) - 1;
                                threadThumbnum.setText(num + "");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error clears the guard and undoes the display, then toasts
                        // the error text.
                        thumbPending = false;
                        threadThumbimg.setImageResource(R.mipmap.btn_unlike);
                        if (threadThumbnum.getText().toString().equals("1"))
                            threadThumbnum.setText("赞");
                        else {
                            int num = Integer.parseInt(threadThumbnum.getText().toString()) - 1;
                            threadThumbnum.setText(num + "");
                        }
                        CommonUtils.comToast(UserHomeActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取消点赞
     */
    private void postFindDelThumb(final UserInfo.DataBean.forumPostViewBean item) {
        // Unlike request, the mirror of postFindThumb: the guard is set here and cleared by the
        // first answer or error.
        thumbPending = true;
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postFindDelThumb(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), item.getPostId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Cleared before parsing so every outcome releases the tap guard.
                        thumbPending = false;
                        try {
                            String str = new String(responseBody.bytes());
                            Log.e("33", "帖子取消点赞:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Success marks the bean unliked and lowers its count and every
                                // picture entry's count by one.
                                item.setAlreadyLike("0");
                                if (CommonUtils.isNumeric(item.getLikeCount()))
                                    item.setLikeCount("" + (Integer.parseInt(item.getLikeCount()) - 1));
                                if (threadPicDetailList.size() > 0) {
                                    for (int i = 0; i < threadPicDetailList.size(); i++) {
                                        threadPicDetailList.get(i).setAlreadyLike("0");
                                        threadPicDetailList.get(i).setLikeCount((Integer.parseInt(threadPicDetailList.get(i).getLikeCount()) - 1) + "");
                                    }
                                }
                                CommonUtils.comToast(UserHomeActivity.this, "取消点赞成功!");
                            } else if ("4000".equals(code)) {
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
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences preferences = UserHomeActivity.this.getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                        UserHomeActivity.this.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                // Any other code restores the liked icon and adds one back, the
                                // placeholder turning into "1".
                                threadThumbimg.setImageResource(R.mipmap.btn_like);
                                if (threadThumbnum.getText().toString().equals("赞"))
                                    threadThumbnum.setText("1");
                                else {
                                    int num = Integer.parseInt(threadThumbnum.getText().toString()) + 1;
                                    threadThumbnum.setText(num + "");
                                }
                                CommonUtils.comToast(UserHomeActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A parse failure restores the liked display the same way.
                            threadThumbimg.setImageResource(R.mipmap.btn_like);
                            if (threadThumbnum.getText().toString().equals("赞"))
                                threadThumbnum.setText("1");
                            else {
                                int num = Integer.parseInt(threadThumbnum.getText().toString()) + 1;
                                threadThumbnum.setText(num + "");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error clears the guard, restores the liked display and
                        // toasts the error text.
                        thumbPending = false;
                        threadThumbimg.setImageResource(R.mipmap.btn_like);
                        if (threadThumbnum.getText().toString().equals("赞"))
                            threadThumbnum.setText("1");
                        else {
                            int num = Integer.parseInt(threadThumbnum.getText().toString()) + 1;
                            threadThumbnum.setText(num + "");
                        }
                        CommonUtils.comToast(UserHomeActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the avoid request for a post id; a 2000 answer shows a toast and reloads the page with
     * isRefresh true. Code 4000 offers the forced logout and other codes toast the server message.
     */
    private void postAvoidThread(String threadId) {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postFindAvoid(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), threadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = new String(responseBody.bytes());
                            Log.e("33", "帖子屏蔽:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                CommonUtils.comToast(UserHomeActivity.this, "屏蔽成功!");
                                // The reload uses isRefresh true, so the app bar keeps its height.
                                getUserInfo(true);
                            } else if ("4000".equals(code)) {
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
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences preferences = UserHomeActivity.this.getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                        UserHomeActivity.this.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                CommonUtils.comToast(UserHomeActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(UserHomeActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called from the delete confirm with the post id; a 2000 answer reloads the page, with
     * isRefresh true, before the success toast. Code 4000 offers the forced logout and other codes
     * toast the server message.
     */
    private void postDelThread(String threadId) {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postDelAvoid(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), threadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String str = new String(responseBody.bytes());
                            Log.e("33", "帖子删除:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                getUserInfo(true);
                                CommonUtils.comToast(UserHomeActivity.this, "删除成功!");
                            } else if ("4000".equals(code)) {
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
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences preferences = UserHomeActivity.this.getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                        UserHomeActivity.this.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                CommonUtils.comToast(UserHomeActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(UserHomeActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super performs the usual back handling first.
        super.onBackPressed();
        Intent intent = getIntent();
        // Applies only to deep-link launches that carried data: back leads to the main screen.
        if (intent.ACTION_VIEW.equals(intent.getAction()) && null != intent.getData()) {
            this.startActivity(new Intent(UserHomeActivity.this, MainActivity.class));
        }
    }

    /**
     * Unregisters only when registered, matching the guarded register in initView, so handlers
     * stop once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
