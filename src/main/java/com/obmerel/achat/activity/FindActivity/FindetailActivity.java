/*
 * Shows one feed post with its header, images, likes and a paged comment list, and lets the viewer
 * like, reply, copy, share, save, favorite, report, block or delete. initView builds the list, the
 * header view and the comment listeners; initData calls getFindetail, which fills the header, sets
 * the post-level listeners and then calls getFindComment for page 1 when the post has comments.
 * Like taps change the counters at once, and postFindThumb or postFindDelThumb keep or roll back
 * that change, with thumbPending blocking taps meanwhile. Every request answers on the main
 * thread, and a "4000" code offers a logout. The page field, authorMainId and the comment total
 * held in fca are shared by the loaders, the event handler and the delete path.
 */
package com.obmerel.achat.activity.FindActivity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoFromFindActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.adapter.FindCommentAdapter;
import com.obmerel.achat.adapter.FindConPicAdapter;
import com.obmerel.achat.bean.FindComment;
import com.obmerel.achat.bean.Findetail;
import com.obmerel.achat.bean.QrcodeScan;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshComment;
import com.obmerel.achat.event.RefreshReplyNum;
import com.obmerel.achat.event.RefreshThumbNum;
import com.obmerel.achat.event.updateFind;
import com.obmerel.achat.http.Find_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.CustomEditTextBottomPopup;
import com.obmerel.achat.ui.PopUpWindow.ThumbListPopUp;
import com.obmerel.achat.ui.layout.CustomLoadMoreView;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.ui.layout.SpaceItemDecoration;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情界面
 */
public class FindetailActivity extends BaseActivity {


    /**
     * Comment page number sent by getFindComment, starting at 1. Pull-to-refresh and the
     * RefreshComment event put it back to 1, and the load-more listener adds one before it
     * fetches, so the first load-more asks for page 2 and the second for page 3. getFindetail does
     * not read it; it matters once the header load has started a comment fetch.
     */
    private int page = 1;
    /**
     * Header widgets are found inside the item_findetail_header view inflated in initView rather
     * than bound with ButterKnife, because that layout is attached to the list as the adapter
     * header and is not part of the activity content. getFindetail writes post data into them
     * after each successful load.
     */
    private ImageView find_avatar;
    private TextView find_name, find_time;
    /**
     * Post body view. It takes text through setContent, where a [label](target) pair is drawn as a
     * tappable label and reported to the link listener set in getFindetail; it is hidden when the
     * post has no text.
     */
    private ExpandableTextView find_context;
    /**
     * Grid for the multi-image case: two columns for exactly two attachments and three otherwise.
     * It is hidden for a single image and when the attachment list is null.
     */
    private RecyclerView find_conpic;
    /**
     * Single-image holder: the container and find_siglepic are both sized from the attachment's
     * own width and height, and pic_gif_logo is shown when the thumbnail path contains "gif".
     */
    private RelativeLayout ll_sigle_container;
    private ImageView find_siglepic, pic_gif_logo;
    /**
     * thumb_num is the header's like summary, which the like handlers parse and rewrite as text.
     * all_comment is the header label above the comments; its visibility follows the comment
     * total, and its top plus height decides when the sticky all_commentadd label shows during
     * scrolling.
     */
    private TextView thumb_num, all_comment;
    private View vadd;
    /**
     * Comment adapter. Besides the rows it carries allNum, the comment total that getFindetail
     * seeds from the server, the RefreshComment event raises, the delete confirm lowers and
     * postDelComment restores on failure.
     */
    private FindCommentAdapter fca;
    /**
     * One shared spacing decoration for the image grid. Keeping a single instance lets each reload
     * remove it before adding it again, so the spacing does not stack when the post is refreshed.
     */
    private SpaceItemDecoration sid;
    /**
     * User id of the post's author, empty until the first successful detail load. It is stamped
     * onto every fetched comment as authorId, which the avatar click compares with the stored user
     * id to decide whether another commenter's page may be opened.
     */
    private String authorMainId = "";
    /**
     * thumblist_container opens the likers popup and ll_userinfo opens the author's page; both
     * listeners are attached in getFindetail once the post data is known, so taps before the first
     * load do nothing.
     */
    private LinearLayout thumblist_container, ll_userinfo;
    /**
     * Pull-to-refresh wrapper. Its refresh reloads the post, and the reply paths of both loaders
     * call finishRefresh to stop its spinner.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Image shown instead of the post when a success reply carries no data.
     */
    @BindView(R.id.empty_findetail)
    ImageView emptyFindetail;
    /**
     * Bottom comment counter. It shows the total as text, or is blanked when the total reaches 0,
     * in step with the header label being hidden.
     */
    @BindView(R.id.findetail_comnum)
    TextView findetailComnum;
    /**
     * Bottom like counter. It shows the like count only while the viewer has liked the post and is
     * blank otherwise; the like handlers parse this text and write it back, so its content is part
     * of the like state.
     */
    @BindView(R.id.findetail_thunum)
    TextView findetailThunum;
    @BindView(R.id.findetail_comment)
    RelativeLayout findetailComment;
    @BindView(R.id.findetail_thumb)
    RelativeLayout findetailThumb;
    @BindView(R.id.findetail_more)
    RelativeLayout findetailMore;
    @BindView(R.id.findetail_sendcom)
    RelativeLayout findetailSendcom;
    /**
     * Sticky copy of the comment label, shown by the scroll listener once the inline label has
     * scrolled out of view upward.
     */
    @BindView(R.id.all_commentadd)
    RelativeLayout all_commentadd;
    @BindView(R.id.findetail_back)
    RelativeLayout findetailBack;
    @BindView(R.id.findetail_titlebar)
    RelativeLayout findetailTitlebar;
    @BindView(R.id.rv_findetail)
    RecyclerView rvFindetail;
    /**
     * Bottom action bar, hidden when the post comes back without data.
     */
    @BindView(R.id.findetail_bootom)
    LinearLayout findetailBootom;
    /**
     * Like icon on the bottom bar, switched on each accepted tap and switched back when a like or
     * unlike request fails.
     */
    @BindView(R.id.findetail_thumbimg)
    ImageView findetailThumbimg;
    @BindView(R.id.findetail_commentimg)
    ImageView findetailCommentimg;
    /**
     * Like count kept in step with the server: set from likeCount on every detail load and moved
     * by one only after a like or unlike succeeds, then published in a RefreshThumbNum event with
     * the thread id.
     */
    private int thumbNum = 0;
    /**
     * Running sum of vertical scroll in pixels built from onScrolled deltas. Scrolling down adds,
     * scrolling up subtracts, and it is compared with all_comment's top plus height to toggle the
     * sticky label.
     */
    private int topNum = 0;
    /**
     * Time in milliseconds of the last accepted like tap. 0 means no tap yet, which lets the first
     * tap skip the 500 ms throttle.
     */
    private long exitTime = 0L;
    /**
     * True from the moment a like or unlike request is sent until its reply or error arrives. The
     * like button returns at once while it is set, so a second toggle cannot start before the
     * first is settled.
     */
    private boolean thumbPending = false;
    /**
     * Header root; its long press opens the copy menu for the post text.
     */
    private LinearLayout ll_header;
    /**
     * Loading popup built in initView and shown only around the QR user lookup in
     * postParseQrResultlt.
     */
    private BasePopupView loadingPopup;


    /**
     * Supplies the activity layout through the inherited res field.
     */
    @Override
    public void setRes() {
        this.res = R.layout.activity_findetail;
    }

    /**
     * Runs on the main thread, as the MAIN thread mode requires, whenever a RefreshComment event
     * is posted; it relies on fca and all_comment created in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshComment refreshComment) {
        // Reloading starts again from page 1 so the list is rebuilt in server order; without this
        // reset the request would fetch whatever page load-more last reached and replace the list
        // with it.
        page = 1;
        all_comment.setVisibility(View.VISIBLE);
        // The total is raised by one for the new comment before the reload; the bottom counter
        // text is not touched here.
        fca.setAllNum(fca.getAllNum() + 1);
        // isRefresh true makes getFindComment call setNewData and replace the rows instead of
        // appending page 1 after the existing ones, and authorMainId lets the fresh rows carry the
        // author id used by the avatar rule.
        getFindComment(true, authorMainId);
    }


    @Override
    public void initView() {
        // Binding must come first: the @BindView fields used below, such as findetailTitlebar,
        // rvFindetail and the bottom bar views, are null until this call.
        ButterKnife.bind(this);
        // EventBus throws when a subscriber that is already registered is registered again, so the
        // check keeps a repeated initView harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The popup is only built here. NoAnimation and no shadow make it appear immediately over
        // the page when the QR lookup shows it.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        // Built once and reused for every grid setup in getFindetail.
        sid = new SpaceItemDecoration(5);
        // mImmersionBar comes from the base class: the title bar gets a top margin below the
        // status bar, the status bar is painted white, and keyboardEnable lets the layout move
        // when the soft keyboard opens.
        mImmersionBar.titleBarMarginTop(findetailTitlebar).statusBarColor(android.R.color.white).keyboardEnable(true).init();
        vadd = View.inflate(this, R.layout.item_footer, null);
        // Header layout is inflated without a parent so the adapter can attach it as its header;
        // each header widget below is found inside this view.
        View view = View.inflate(this, R.layout.item_findetail_header, null);
        ll_header = view.findViewById(R.id.ll_header);
        ll_userinfo = view.findViewById(R.id.ll_userinfo);
        find_avatar = view.findViewById(R.id.find_avatar);
        find_name = view.findViewById(R.id.find_name);
        find_time = view.findViewById(R.id.find_time);
        find_context = view.findViewById(R.id.find_context);
        find_conpic = view.findViewById(R.id.find_conpic);
        ll_sigle_container = view.findViewById(R.id.ll_sigle_container);
        find_siglepic = view.findViewById(R.id.find_siglepic);
        pic_gif_logo = view.findViewById(R.id.pic_gif_logo);
        thumblist_container = view.findViewById(R.id.thumblist_container);
        thumb_num = view.findViewById(R.id.thumb_num);
        all_comment = view.findViewById(R.id.all_comment);
        // Comments scroll in one vertical column.
        rvFindetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no rows; getFindComment fills it with setNewData or addData, and
        // getFindetail clears it when the post has no comments.
        fca = new FindCommentAdapter(R.layout.item_findcomment, null);
        fca.addHeaderView(view);
        // Keeps the post header visible when the adapter switches to an empty or error view;
        // otherwise a post without comments would hide its own content behind the empty view.
        fca.setHeaderAndEmpty(true);
        rvFindetail.setAdapter(fca);
        // Rows fade in as they are bound.
        fca.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more stays off while the first page does not fill the screen, so a short comment
        // list does not trigger a request for page 2 by itself.
        fca.disableLoadMoreIfNotFullPage(rvFindetail);
        fca.setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when the list is within five rows of its end, so the next page is
        // requested before the user reaches the bottom.
        fca.setPreLoadNumber(5);
        // Tapping a comment opens the reply box aimed at that comment: the second argument is "0"
        // and the third is the comment cid, the reverse of the post-level reply, which passes the
        // post id and "0".
        fca.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindComment.DataBean.ListBean item = (FindComment.DataBean.ListBean) adapter.getItem(position);
                // The hint stays empty when the comment has no user view; otherwise it names the
                // remark name, falling back to the nickname when the remark is empty.
                String hintsStr = "";
                if (item.getShortUserView() != null) {
                    if (!item.getShortUserView().getRemarkName().equals("")) {
                        hintsStr = "回复" + item.getShortUserView().getRemarkName() + ":";
                    } else {
                        hintsStr = "回复" + item.getShortUserView().getNickname() + ":";
                    }
                }
                // autoOpenSoftInput raises the keyboard as the popup opens, so the user can type
                // at once.
                new XPopup.Builder(FindetailActivity.this)
                        .autoOpenSoftInput(true)
                        .asCustom(new CustomEditTextBottomPopup(FindetailActivity.this, "0", item.getCid(), hintsStr, null)).show();
            }
        });
        // Child views of a comment row: the avatar opens a profile, and the more button opens a
        // report sheet or a delete sheet depending on who wrote the comment.
        fca.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FindComment.DataBean.ListBean item = (FindComment.DataBean.ListBean) adapter.getItem(position);
                RelativeLayout view1 = (RelativeLayout) adapter.getViewByPosition(rvFindetail, position + 1, R.id.findcomment_more);
                // Profile rule: a commenter can always open their own page from their comment,
                // while another commenter's page opens only when the viewer is the post's author,
                // which is known from the authorId that getFindComment stamps on each row.
                if (view.getId() == R.id.findcomment_avatar) {
                    // The stored "user_id" preference, empty when unset, is compared with the
                    // commenter's id to tell the viewer's own comments from others'.
                    if (!item.getShortUserView().getUserId().equals(PreferencesUtils.getString(FindetailActivity.this, "user_id", ""))) {
                        if (item.getAuthorId().equals(PreferencesUtils.getString(FindetailActivity.this, "user_id", ""))) {
                            // Same screen and extras as the own-comment branch below; only the
                            // check that led here differs.
                            startActivity(new Intent(FindetailActivity.this, UserHomeActivity.class).putExtra("userId", item.getShortUserView().getUserId()).putExtra("type", "7"));
                        } else {
                            // Non-authors tapping someone else's avatar only get a toast; no
                            // screen opens.
                            showToastMsg("只有楼主可以查看他人主页哦");
                        }
                    } else {
                        startActivity(new Intent(FindetailActivity.this, UserHomeActivity.class).putExtra("userId", item.getShortUserView().getUserId()).putExtra("type", "7"));
                    }
                } else if (view.getId() == R.id.findcomment_more) {
                    // Others' comments get a report sheet, which opens CommentJubaoActivity with
                    // the comment cid under the "threadId" extra.
                    if (!item.getShortUserView().getUserId().equals(PreferencesUtils.getString(FindetailActivity.this, "user_id", ""))) {
                        SheetDialog ssd = new SheetDialog(FindetailActivity.this, "取消").builder();
                        ssd.setTitle("");
                        ssd.addSheetItem("举报", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startActivity(new Intent(FindetailActivity.this, CommentJubaoActivity.class).putExtra("threadId", item.getCid()));
                            }
                        }).show();
                    } else {
                        // The viewer's own comment gets a delete sheet, and deletion is confirmed
                        // in a second dialog before anything changes.
                        SheetDialog ssd = new SheetDialog(FindetailActivity.this, "取消").builder();
                        ssd.setTitle("");
                        ssd.addSheetItem("删除", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The confirm popup's callbacks only log on dismiss; onBackPressed
                                // returns false so back handling is left to the popup itself.
                                new XPopup.Builder(FindetailActivity.this).setPopupCallback(new XPopupCallback() {
                                    public void onCreated() {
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

                                    @Override
                                    public void beforeShow() {

                                    }
                                }).asConfirm("确认删除该评论吗?", "删除后不可恢复哦",
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The item is read again at confirm time and kept so
                                                // postDelComment can reinsert it at the same
                                                // position if the server refuses or the request
                                                // fails.
                                                FindComment.DataBean.ListBean deletedItem = (FindComment.DataBean.ListBean) adapter.getItem(position);
                                                // Removal is optimistic: the total and the row
                                                // change before the server answers. Lowering allNum
                                                // first lets the counter logic below read the new
                                                // total.
                                                fca.setAllNum(fca.getAllNum() - 1);
                                                // Removes the row for the position the listener
                                                // received; postDelComment uses the same position to
                                                // put it back.
                                                adapter.remove(position);
                                                // The bottom counter shows the running total kept
                                                // in allNum, already lowered above: 5 becomes "4".
                                                // At 0 the header label is hidden and the counter
                                                // is blanked rather than showing "0".
                                                if (fca.getAllNum() > 0) {
                                                    findetailComnum.setText("" + fca.getAllNum());
                                                } else {
                                                    all_comment.setVisibility(View.GONE);
                                                    findetailComnum.setText("");
                                                }
                                                // The cid names the comment on the server; adapter,
                                                // position and deletedItem are the rollback data
                                                // used when the delete does not succeed.
                                                postDelComment(item.getCid(), adapter, position, deletedItem);
                                            }
                                        }, null, false)
                                        .show();
                            }
                        }).show();
                    }
                }
            }
        });
        // Long press on a comment highlights its text and offers copy choices; the gray background
        // is reset when the popup closes or an option is picked.
        fca.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Text view of the pressed row looked up in the list; it may be null, hence the
                // null checks before each color change.
                TextView find_context = (TextView) adapter.getViewByPosition(rvFindetail, position, R.id.findcomment_context);
                if (find_context != null) {
                    find_context.setBackgroundColor(Color.parseColor("#E7E7E7"));
                }
                FindComment.DataBean.ListBean item = (FindComment.DataBean.ListBean) adapter.getItem(position);
                // A center list with two entries and no icons; the callback resets the highlight
                // on dismiss so cancelling also clears it.
                new XPopup.Builder(FindetailActivity.this).setPopupCallback(new XPopupCallback() {
                    public void onCreated() {
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        if (find_context != null) {
                            find_context.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void beforeShow() {

                    }
                }).asCenterList(null, new String[]{"复制内容", "自由复制"}, new int[]{}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Entry 0 copies the comment text to the clipboard at once; entry 1 opens
                        // CopyContentActivity with the text so the user can select part of it.
                        if (position == 0) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(item.getContent());
                            showToastMsg("复制内容成功!");
                        } else {
                            startActivity(new Intent(FindetailActivity.this, CopyContentActivity.class).putExtra("copyContent", item.getContent()));
                        }
                        if (find_context != null) {
                            find_context.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                }).show();
                // Returning true consumes the long press so the row's tap listener does not also
                // open the reply box.
                return true;
            }
        });

        // The back button only finishes the activity.
        findetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-to-refresh reloads the post first; getFindetail then reloads comments from page 1
        // in replace mode when the count is not "0", or clears the list when it is.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getFindetail(true);
            }
        });
        // Tracks scrolling to toggle the sticky comment label.
        rvFindetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when content moves up, so topNum grows while the user scrolls
                // down and shrinks when scrolling back.
                topNum += dy;
                if (all_comment.getVisibility() == View.VISIBLE) {
                    // Example: with all_comment at top 600 and height 48, the sticky label shows
                    // once topNum passes 648 and hides again at 648 or below. While the inline
                    // label is hidden nothing changes, so a post without comments leaves the
                    // sticky label as it was.
                    if (topNum > all_comment.getTop() + all_comment.getHeight()) {
                        all_commentadd.setVisibility(View.VISIBLE);
                    } else {
                        all_commentadd.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The first load passes isRefresh false, so page 1 of the comments is appended to the empty
     * adapter and the reply box may open by itself when the "isShowReply" extra is set.
     */
    @Override
    public void initData() {
        //获取帖子详情
        getFindetail(false);
    }


    /**
     * 获取朋友圈帖子详情
     */
    private void getFindetail(boolean isRefresh) {
        // Loads the post named by the "threadId" extra, sending HeaderConfig.system and the stored
        // "user_signtoken" preference. A success reply decides which header parts show, sets the
        // listeners that need the post data, and then starts the comment fetch. isRefresh is
        // passed on to getFindComment and also keeps the reply box from opening again after a
        // refresh or retry.
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .getFindetail(HeaderConfig.system, PreferencesUtils.getString(FindetailActivity.this, "user_signtoken", ""), getIntent().getStringExtra("threadId"))
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read whole and decoded with the platform default
                            // charset; the text is parsed twice, once as a JSONObject for the code
                            // and once by Gson.
                            String string = new String(responseBody.bytes());
                            Log.e("33", "获取帖子详情:" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            // The code is read as text, so a numeric 2000 and a string "2000" in
                            // the JSON compare the same below.
                            String code = jsonObject.get("code").toString();
                            // Success branch; the "4000" code and the other codes are handled at
                            // the end of the chain.
                            if ("2000".equals(code)) {
                                Findetail fd = new Gson().fromJson(string, Findetail.class);
                                // A success reply without data is handled as a removed post in the
                                // else branch: the bottom bar is hidden and emptyFindetail shown.
                                if (fd.getData() != null) {
                                    // likeCount arrives as text and is parsed here, so thumbNum
                                    // restarts from the server value on every load, including
                                    // refreshes.
                                    thumbNum = Integer.parseInt(fd.getData().getLikeCount());
                                    // Saved for the RefreshComment handler, which calls
                                    // getFindComment outside this callback.
                                    authorMainId = fd.getData().getUserId();
                                    if (fd.getData().getShortUser()!=null){
                                        // Glide throws when a load is started for a destroyed
                                        // activity, and this reply can arrive after the user has
                                        // left the screen.
                                        if (!isDestroyed()){
                                            // The avatar is cropped to a circle, a circular
                                            // default image is shown first while it loads, and the
                                            // result is cached in memory and on disk.
                                            Glide.with(FindetailActivity.this).load(fd.getData().getShortUser().getAvatar()).apply(RequestOptions.circleCropTransform()).thumbnail(CommonUtils.loadCircleTransform(FindetailActivity.this, R.mipmap.ic_img_default)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(find_avatar);
                                        }
                                        // The remark name is preferred; an empty remark falls back
                                        // to the nickname, the same rule the reply hints use.
                                        if (!fd.getData().getShortUser().getRemarkName().equals("")){
                                            find_name.setText(fd.getData().getShortUser().getRemarkName());
                                        }else {
                                            find_name.setText(fd.getData().getShortUser().getNickname());
                                        }
                                    }
                                    // createdAt is shown exactly as the server sends it.
                                    find_time.setText(fd.getData().getCreatedAt());
                                    // Empty text hides the body view; otherwise the text is
                                    // rewritten for links, shown and given a link listener.
                                    if (!fd.getData().getContent().equals("")){
                                        String content = fd.getData().getContent();
                                        // Only the first "[" and the first "]" after it are located,
                                        // and replace then swaps every occurrence of that exact span.
                                        // Example: "看[abc]" gives s = "[abc]" and content
                                        // "看[网页链接](weblinkabc)". The view reports this
                                        // [label](target) form back as a self link, handled below.
                                        if (content.contains("[") && content.indexOf("]", content.indexOf("[")) > 0){
                                            String s = content.substring(content.indexOf("["), content.indexOf("]", content.indexOf("["))+1);
                                            content = content.replace(s,"[网页链接](weblink" + s.substring(1,s.length()-1)+")");
                                        }
                                        // setContent draws the rewritten text, so the bracketed
                                        // span appears as a tappable label while the surrounding
                                        // text stays plain.
                                        find_context.setContent(content);
                                        find_context.setVisibility(View.VISIBLE);
                                        // Link taps: mention links are ignored and self links from
                                        // the rewrite open in the in-app web screen.
                                        find_context.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                                            @Override
                                            public void onLinkClickListener(LinkType type, String content, String selfContent) {
                                                switch (type) {
                                                    case MENTION_TYPE:
                                                        break;
                                                    case SELF:
                                                        // Only targets produced by the rewrite carry the
                                                        // "weblink" prefix; other self links fall through
                                                        // and nothing opens.
                                                        if (selfContent.contains("weblink")){
                                                            Log.e("33","链接:"+ selfContent.substring(7,selfContent.length()));
                                                            // substring(7) drops the seven characters of
                                                            // "weblink", which the rewrite puts at the start of
                                                            // the target. Example: "weblinkabc" gives "abc".
                                                            String selfStr = selfContent.substring(7,selfContent.length());
                                                            if (!selfStr.equals("") && !selfStr.contains("http")){
                                                                selfStr = "http://"+selfStr;
                                                            }
                                                            // CommonWebActivity receives the address in the
                                                            // "url" extra.
                                                            startActivity(new Intent(FindetailActivity.this, CommonWebActivity.class).putExtra("url",selfStr));
                                                        }
                                                        break;
                                                }
                                            }
                                        });
                                    }else {
                                        find_context.setVisibility(View.GONE);
                                    }
                                    // Long press on the header offers copy actions for the post
                                    // text; the listener is replaced on every load, so it reads
                                    // the post data of the latest load.
                                    ll_header.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            // Posts without text get no menu, although the press
                                            // is still consumed by the return true at the end.
                                            if (!fd.getData().getContent().equals("")){
                                                if (find_context!=null){
                                                    find_context.setBackgroundColor(Color.parseColor("#E7E7E7"));
                                                }
                                                // Here both brackets only need to appear somewhere
                                                // in the text, a looser test than the rewrite, which
                                                // needs a "]" after the first "["; matching text
                                                // gets an extra first entry that copies the
                                                // bracketed part.
                                                if (fd.getData().getContent().contains("[") && fd.getData().getContent().contains("]")){
                                                    new XPopup.Builder(FindetailActivity.this).setPopupCallback(new XPopupCallback() {
                                                        public void onCreated() {
                                                        }

                                                        @Override
                                                        public void onShow() {
                                                        }

                                                        @Override
                                                        public void onDismiss() {
                                                            if (find_context!=null){
                                                                find_context.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                            }

                                                        }

                                                        @Override
                                                        public boolean onBackPressed() {
                                                            return false;
                                                        }

                                                        @Override
                                                        public void beforeShow() {

                                                        }
                                                    }).asCenterList(null, new String[]{"复制分享url","复制内容", "自由复制"}, new int[]{}, new OnSelectListener() {
                                                        @Override
                                                        public void onSelect(int position, String text) {
                                                            if (position == 0){
                                                                // Copies the raw text between the first "[" and the
                                                                // next "]" after it (or the end) of the original
                                                                // content, not the rewritten link form. "看[abc]"
                                                                // copies "abc".
                                                                int urlStart = fd.getData().getContent().indexOf("[") + 1;
                                                                int urlEnd = fd.getData().getContent().indexOf("]", urlStart);
                                                                String str = urlEnd >= 0 ? fd.getData().getContent().substring(urlStart, urlEnd) : fd.getData().getContent().substring(urlStart);
                                                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                                cmb.setText(str);
                                                                showToastMsg("复制分享url成功!");
                                                            }else
                                                            if (position == 1){
                                                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                                cmb.setText(fd.getData().getContent());
                                                                showToastMsg("复制内容成功!");
                                                            }else {
                                                                // The last entry opens CopyContentActivity with the
                                                                // original text for free selection.
                                                                startActivity(new Intent(FindetailActivity.this, CopyContentActivity.class).putExtra("copyContent",fd.getData().getContent()));
                                                            }
                                                            if (find_context!=null){
                                                                find_context.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                            }
                                                        }
                                                    }).show();
                                                }else {
                                                    // Text without both brackets gets the same two-entry
                                                    // menu a comment gets.
                                                    new XPopup.Builder(FindetailActivity.this).setPopupCallback(new XPopupCallback() {
                                                        public void onCreated() {
                                                        }

                                                        @Override
                                                        public void onShow() {
                                                        }

                                                        @Override
                                                        public void onDismiss() {
                                                            if (find_context!=null){
                                                                find_context.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                            }
                                                        }

                                                        @Override
                                                        public boolean onBackPressed() {
                                                            return false;
                                                        }

                                                        @Override
                                                        public void beforeShow() {

                                                        }
                                                    }).asCenterList(null, new String[]{  "复制内容", "自由复制"}, new int[]{}, new OnSelectListener() {
                                                        @Override
                                                        public void onSelect(int position, String text) {
                                                            // Entry 0 copies the whole text; entry 1 opens the
                                                            // free-copy screen.
                                                            if (position == 0){
                                                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                                cmb.setText(fd.getData().getContent());
                                                                showToastMsg("复制内容成功!");
                                                            }else {
                                                                startActivity(new Intent(FindetailActivity.this, CopyContentActivity.class).putExtra("copyContent",fd.getData().getContent()));
                                                            }
                                                            if (find_context!=null){
                                                                find_context.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                            }
                                                        }
                                                    }).show();
                                                }
                                            }
                                            // true consumes the press whether or not a menu
                                            // opened.
                                            return true;
                                        }
                                    });

                                    // Attachments decide the image layout: one image uses the
                                    // sized single view, any other count uses the grid, and a null
                                    // list hides both. An empty list reaches the grid branch and
                                    // shows a grid with no cells.
                                    if (fd.getData().getPostAttach() != null) {
                                        // Single-image case: the grid is hidden and the picture is
                                        // sized from the attachment's own width and height, read
                                        // as dp.
                                        if (fd.getData().getPostAttach().size() == 1) {
                                            find_conpic.setVisibility(View.GONE);
                                            int picWidth = fd.getData().getPostAttach().get(0).getWidth();
                                            int picHeight = fd.getData().getPostAttach().get(0).getHeight();
                                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(picWidth, picHeight);
                                            // applyDimension multiplies by the screen density and
                                            // the cast drops the fraction: at density 2.75 a 120
                                            // by 90 attachment becomes 330 by 247 pixels.
                                            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, picWidth, getResources().getDisplayMetrics());
                                            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, picHeight, getResources().getDisplayMetrics());
                                            find_siglepic.setLayoutParams(params);

                                            // The container gets the same converted size as the
                                            // picture, so it wraps the picture exactly; only its
                                            // margins are added.
                                            int containerPicWidth = fd.getData().getPostAttach().get(0).getWidth();
                                            int containerPicHeight = fd.getData().getPostAttach().get(0).getHeight();
                                            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(picWidth, picHeight);
                                            containerParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, containerPicWidth, getResources().getDisplayMetrics());
                                            containerParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, containerPicHeight, getResources().getDisplayMetrics());
                                            // A 61 dp start margin and a 12 dp top margin place
                                            // the picture inside the header; dp2px converts them
                                            // to pixels.
                                            containerParams.setMarginStart(CommonUtils.dp2px(FindetailActivity.this, 61));
                                            containerParams.topMargin = (CommonUtils.dp2px(FindetailActivity.this, 12));
                                            ll_sigle_container.setLayoutParams(containerParams);

                                            // The thumbnail path is shown in the header, with a
                                            // placeholder until it loads; the full path is kept
                                            // for the preview.
                                            Glide.with(FindetailActivity.this).load(fd.getData().getPostAttach().get(0).getThumbAttachPath()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.pic_zhanwei).into(find_siglepic);

                                            // The GIF badge depends on a plain substring test: any
                                            // thumbnail path containing "gif" anywhere shows it.
                                            if (fd.getData().getPostAttach().get(0).getThumbAttachPath().contains("gif")){
                                                pic_gif_logo.setVisibility(View.VISIBLE);
                                            }else {
                                                pic_gif_logo.setVisibility(View.GONE);
                                            }

                                            // Preview list with one entry whose origin and
                                            // thumbnail are both the full attachment path, so the
                                            // preview shows the full image.
                                            List<ImageInfo> imageInfoList = new ArrayList<>();
                                            ImageInfo info = new ImageInfo();
                                            info.setOriginUrl(fd.getData().getPostAttach().get(0).getAttachPath());
                                            info.setThumbnailUrl(fd.getData().getPostAttach().get(0).getAttachPath());
                                            imageInfoList.add(info);

                                            // Tapping the picture opens the full-screen preview at
                                            // index 0.
                                            find_siglepic.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Preview settings: no download button, originals
                                                    // always loaded, zoom levels 1, 3 and 5, a 300 ms
                                                    // zoom transition and drag-to-close. The folder name
                                                    // is handed to the preview library.
                                                    ImagePreview.getInstance()
                                                            .setContext(FindetailActivity.this)
                                                            .setIndex(0)
                                                            .setImageInfoList(imageInfoList)
                                                            .setShowDownButton(false) //不显示下载按钮
                                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                            .setFolderName("vcimgdowwnload")
                                                            .setScaleLevel(1, 3, 5)
                                                            .setZoomTransitionDuration(300)
                                                            .setEnableDragClose(true)
                                                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                                                // Long press in the preview builds a sheet with
                                                                // send, favorite and save entries, shows it, and
                                                                // then scans the image for a QR code; a scan entry
                                                                // is added to the open sheet only when decoding
                                                                // succeeds.
                                                                @Override
                                                                public boolean onLongClick(View imageView, int pos) {
                                                                    // The sheet is built on the preview view's context,
                                                                    // so it belongs to the preview screen rather than
                                                                    // this activity.
                                                                    SheetDialog ssd = new SheetDialog(imageView.getContext(), "取消").builder();
                                                                    ssd.setTitle("");
                                                                    // Send to a friend: the image must exist as a local
                                                                    // file before an ImageMessage can be built for the
                                                                    // share screen.
                                                                    ssd.addSheetItem("发送给朋友", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                        @Override
                                                                        public void onClick(int which) {
                                                                            // Paths containing "http" are treated as remote and
                                                                            // downloaded first; any other path is treated as a
                                                                            // local file and shared directly.
                                                                            if (fd.getData().getPostAttach().get(0).getAttachPath().contains("http")) {
                                                                                // A new thread with its own Looper runs the
                                                                                // download: prepare creates the queue, the Handler
                                                                                // bound to it posts the work, and loop runs that
                                                                                // work on this worker thread instead of the main
                                                                                // thread.
                                                                                new Thread() {
                                                                                    public void run() {
                                                                                        Looper.prepare();
                                                                                        new Handler().post(new Runnable() {
                                                                                            public void run() {
                                                                                                try {
                                                                                                    //创建URL对象
                                                                                                    URL url = new URL(fd.getData().getPostAttach().get(0).getAttachPath());
                                                                                                    //获取HttpURLConnection连接对象
                                                                                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                                    //设置连接超时
                                                                                                    conn.setConnectTimeout(6000);
                                                                                                    //判断是否请求成功
                                                                                                    if (conn.getResponseCode() != 200) {
                                                                                                        // A non-200 status becomes an exception so the
                                                                                                        // single catch below reports the failure with the
                                                                                                        // same toast as an I/O error.
                                                                                                        throw new RuntimeException("请求url失败");
                                                                                                    }
                                                                                                    //获取服务器中输入流
                                                                                                    InputStream is = conn.getInputStream();
                                                                                                    //将输入流保存为文件
                                                                                                    String randid = CommonUtils.getRandomId();
                                                                                                    // The image is written to external storage as
                                                                                                    // "downpic" plus a random id with a .jpg suffix,
                                                                                                    // whatever its real format; the random id keeps
                                                                                                    // repeated shares from overwriting each other.
                                                                                                    CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                    // The message points at the downloaded file for both
                                                                                                    // its image and thumbnail, and the remote address is
                                                                                                    // recorded as its remote URI.
                                                                                                    ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"), Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                    imageMessage.setLocalUri(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                    imageMessage.setRemoteUri(Uri.parse(fd.getData().getPostAttach().get(0).getAttachPath()));
                                                                                                    // The message is handed over through the static
                                                                                                    // GlobalBaseValue.imageMessage field rather than the
                                                                                                    // Intent, and the share screen is then opened.
                                                                                                    GlobalBaseValue.imageMessage = imageMessage;
                                                                                                    // The share screen starts from whichever activity
                                                                                                    // AppManager reports as current, which may be the
                                                                                                    // preview; when none is reported nothing opens.
                                                                                                    if (null != AppManager.AppManager.currentActivity()) {
                                                                                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                                                                        // The intent carries FLAG_ACTIVITY_NEW_TASK and
                                                                                                        // opens with a slide-up transition while the current
                                                                                                        // screen holds still.
                                                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                                        AppManager.AppManager.currentActivity().startActivity(intent);
                                                                                                        AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                                                                    }
                                                                                                } catch (Exception e) {
                                                                                                    // Any failure, including the non-200 reply thrown
                                                                                                    // above, is logged and shown in a failure toast.
                                                                                                    Log.e("33", "异常3:" + e.toString());
                                                                                                    CommonUtils.comThreadToast(FindetailActivity.this, "分享失败");
                                                                                                }
                                                                                                Looper.myLooper().quit();
                                                                                            }
                                                                                        });
                                                                                        // loop() does not return while this thread's queue
                                                                                        // is running; the posted block quits it when done,
                                                                                        // so the thread then ends.
                                                                                        Looper.loop();//一定要调用这个
                                                                                    }
                                                                                }.start();
                                                                            } else {
                                                                                // Local file: its path is wrapped as a file URI for
                                                                                // both image and thumbnail and shared with no
                                                                                // network step, on the tapping thread.
                                                                                ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + fd.getData().getPostAttach().get(0).getAttachPath()), Uri.parse("file://" + fd.getData().getPostAttach().get(0).getAttachPath()));
                                                                                GlobalBaseValue.imageMessage = imageMessage;
                                                                                if (null != AppManager.AppManager.currentActivity()) {
                                                                                    Intent intent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                    AppManager.AppManager.currentActivity().startActivity(intent);
                                                                                    AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                                                }
                                                                            }

                                                                        }
                                                                    });
                                                                    // Favorite: remote images are sent by address, local
                                                                    // ones as a base64 data URI; the author id gets an
                                                                    // "a" prefix, which postMessageCare removes again
                                                                    // before sending.
                                                                    ssd.addSheetItem("收藏", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                        @Override
                                                                        public void onClick(int which) {
                                                                            //网络图片直接提交url,本地图片转为base64后提交
                                                                            if (fd.getData().getPostAttach().get(0).getAttachPath().contains("http")) {
                                                                                // Type 2 is the value this screen sends for image
                                                                                // favorites.
                                                                                postMessageCare(2, fd.getData().getPostAttach().get(0).getAttachPath(), "a" + fd.getData().getUserId());
                                                                            } else {
                                                                                // The local file is encoded into a JPEG data URI,
                                                                                // and trim removes whitespace at the ends of the
                                                                                // encoded string before sending.
                                                                                String basePic= "data:image/jpeg;base64,"+CommonUtils.bitmapToString(fd.getData().getPostAttach().get(0).getAttachPath());
                                                                                postMessageCare(2, basePic.trim(), "a" + fd.getData().getUserId());
                                                                            }
                                                                        }
                                                                    });
                                                                    // Save downloads the image to external storage and
                                                                    // asks the media scanner to index it so it shows in
                                                                    // the gallery.
                                                                    ssd.addSheetItem("保存", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                        @Override
                                                                        public void onClick(int which) {
                                                                            // Same thread-with-Looper pattern as sending, so the
                                                                            // network call stays off the main thread.
                                                                            new Thread() {
                                                                                public void run() {
                                                                                    Looper.prepare();
                                                                                    new Handler().post(new Runnable() {
                                                                                        public void run() {
                                                                                            try {
                                                                                                //创建URL对象
                                                                                                URL url = new URL(fd.getData().getPostAttach().get(0).getAttachPath());
                                                                                                //获取HttpURLConnection连接对象
                                                                                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                                //设置连接超时
                                                                                                conn.setConnectTimeout(6000);
                                                                                                //判断是否请求成功
                                                                                                if (conn.getResponseCode() != 200) {
                                                                                                    throw new RuntimeException("请求url失败");
                                                                                                }
                                                                                                //获取服务器中输入流
                                                                                                InputStream is = conn.getInputStream();
                                                                                                //将输入流保存为文件
                                                                                                String randid = CommonUtils.getRandomId();
                                                                                                // The file name is rebuilt from the same random id
                                                                                                // to create the File for the scan broadcast.
                                                                                                CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                File f = new File(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg");
                                                                                                // ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI
                                                                                                // asks the system to add the new file to the media
                                                                                                // store.
                                                                                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                                                Uri uri = Uri.fromFile(f);
                                                                                                intent.setData(uri);
                                                                                                sendBroadcast(intent);
                                                                                                // This toast is posted to the main thread.
                                                                                                CommonUtils.comThreadToast(FindetailActivity.this, "已保存至相册");
                                                                                            } catch (MalformedURLException e) {
                                                                                                // A bad address, an I/O error and any other failure
                                                                                                // each log with a different tag text and show the
                                                                                                // same failure toast.
                                                                                                Log.e("33", "异常1:" + e.toString());
                                                                                                CommonUtils.comThreadToast(FindetailActivity.this, "保存失败");
                                                                                            } catch (IOException e) {
                                                                                                Log.e("33", "异常2:" + e.toString());
                                                                                                CommonUtils.comThreadToast(FindetailActivity.this, "保存失败");
                                                                                            } catch (Exception e) {
                                                                                                Log.e("33", "异常3:" + e.toString());
                                                                                                CommonUtils.comThreadToast(FindetailActivity.this, "保存失败");
                                                                                            }
                                                                                            // Quitting the Looper lets loop return, so the
                                                                                            // worker thread ends after this one task.
                                                                                            Looper.myLooper().quit();
                                                                                        }
                                                                                    });
                                                                                    Looper.loop();//一定要调用这个
                                                                                }
                                                                            }.start();


                                                                        }
                                                                    }).show();
                                                                    // QR scan: remote images are downloaded on a worker
                                                                    // thread first; local paths are analyzed directly on
                                                                    // the calling thread.
                                                                    if (fd.getData().getPostAttach().get(0).getAttachPath().contains("http")) {
                                                                        try {
                                                                            // The outer try only covers starting the thread;
                                                                            // failures during the download are caught inside the
                                                                            // posted block.
                                                                            new Thread() {
                                                                                public void run() {
                                                                                    Looper.prepare();
                                                                                    new Handler().post(new Runnable() {
                                                                                        public void run() {
                                                                                            try {
                                                                                                //创建URL对象
                                                                                                URL url = new URL(fd.getData().getPostAttach().get(0).getAttachPath());
                                                                                                //获取HttpURLConnection连接对象
                                                                                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                                //设置连接超时
                                                                                                conn.setConnectTimeout(6000);
                                                                                                //判断是否请求成功
                                                                                                if (conn.getResponseCode() != 200) {
                                                                                                    throw new RuntimeException("请求url失败");
                                                                                                }
                                                                                                //获取服务器中输入流
                                                                                                InputStream is = conn.getInputStream();
                                                                                                //将输入流保存为文件
                                                                                                String randid = CommonUtils.getRandomId();
                                                                                                // A separate download with its own random name,
                                                                                                // independent of any file the save entry wrote.
                                                                                                CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                //扫码回调
                                                                                                CodeUtils.analyzeBitmap(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg", new CodeUtils.AnalyzeCallback() {
                                                                                                    @Override
                                                                                                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                                                        Log.e("33", "扫描结果:" + mBitmap + "  result:" + result);
                                                                                                        //将识别结果显示为dialog
                                                                                                        AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                                                                            @Override
                                                                                                            public void run() {
                                                                                                                // Runs on the current activity's UI thread because
                                                                                                                // the sheet is a view; addItemShow puts a scan entry
                                                                                                                // on the sheet already shown above.
                                                                                                                ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                                                                    @Override
                                                                                                                    public void onClick(int which) {
                                                                                                                        // The decoded text goes to parseQrResult, which
                                                                                                                        // chooses between a user lookup and the web screen.
                                                                                                                        parseQrResult(result);
                                                                                                                    }
                                                                                                                });
                                                                                                            }
                                                                                                        });
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onAnalyzeFailed() {
                                                                                                        // No code found: only a log line, and the sheet
                                                                                                        // keeps its three entries.
                                                                                                        Log.e("33", "未识别出二维码");
                                                                                                    }
                                                                                                });
                                                                                            } catch (Exception e) {
                                                                                                // Download or scan failures are only logged; the
                                                                                                // user simply sees no scan entry.
                                                                                                Log.e("33", "异常3:" + e.toString());
                                                                                            }
                                                                                            Looper.myLooper().quit();
                                                                                        }
                                                                                    });
                                                                                    Looper.loop();//一定要调用这个
                                                                                }
                                                                            }.start();
                                                                        } catch (Exception e) {
                                                                            // Catches only failures in starting the thread
                                                                            // itself.
                                                                            Log.e("33", "识别二维码异常:" + e.toString());
                                                                        }
                                                                    } else {
                                                                        //扫码回调
                                                                        CodeUtils.analyzeBitmap(fd.getData().getPostAttach().get(0).getAttachPath(), new CodeUtils.AnalyzeCallback() {
                                                                            @Override
                                                                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                                Log.e("33", "扫描结果:" + mBitmap + "  result:" + result);
                                                                                //将识别结果显示为dialog
                                                                                AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        // The local-path result is also moved to the UI
                                                                                        // thread before the sheet is touched.
                                                                                        ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                                            @Override
                                                                                            public void onClick(int which) {
                                                                                                parseQrResult(result);
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                });
                                                                            }

                                                                            @Override
                                                                            public void onAnalyzeFailed() {
                                                                                // No QR code in the local file: logged only.
                                                                                Log.e("33", "未识别出二维码");
                                                                            }
                                                                        });
                                                                    }
                                                                    // true consumes the preview long press.
                                                                    return true;
                                                                }
                                                            })
                                                            .start();
                                                }
                                            });
                                            // The single-image container is shown last, after
                                            // sizing, loading and its listener are in place.
                                            ll_sigle_container.setVisibility(View.VISIBLE);
                                        } else {
                                            // Grid case: thumbnails feed the cells and full paths
                                            // feed the preview, both in attachment order so index
                                            // i means the same image in each.
                                            List<String> lThumb = new ArrayList<>();
                                            // pathArr holds the full path of each attachment by
                                            // index; the preview list below is built from it.
                                            String[] pathArr= new String[fd.getData().getPostAttach().size()];
                                            String[] thumbArr= new String[fd.getData().getPostAttach().size()];
                                            for (int i = 0; i < fd.getData().getPostAttach().size(); i++) {
                                                lThumb.add(fd.getData().getPostAttach().get(i).getThumbAttachPath());
                                                //增加原图path
                                                pathArr[i]=fd.getData().getPostAttach().get(i).getAttachPath();
                                                thumbArr[i]=fd.getData().getPostAttach().get(i).getThumbAttachPath();
                                            }
                                            // The single-image container is hidden so only the
                                            // grid shows.
                                            ll_sigle_container.setVisibility(View.GONE);

                                            // Each preview entry uses the full path as origin and
                                            // thumbnail, so preview page i matches attachment i.
                                            List<ImageInfo> imageInfoList = new ArrayList<>();
                                            for (int i=0;i<pathArr.length;i++){
                                                ImageInfo info = new ImageInfo();
                                                info.setOriginUrl(pathArr[i]);
                                                info.setThumbnailUrl(pathArr[i]);
                                                imageInfoList.add(info);
                                            }


                                            // Exactly two attachments use a two-column grid with
                                            // the item_grid_trendsadd cell; other counts use three
                                            // columns.
                                            if (fd.getData().getPostAttach().size() == 2) {
                                                FindConPicAdapter fcpa = new FindConPicAdapter(R.layout.item_grid_trendsadd, lThumb);
                                                find_conpic.setLayoutManager(new GridLayoutManager(FindetailActivity.this, 2));
                                                // Removing before adding keeps a single copy of the
                                                // shared decoration on the grid across reloads;
                                                // removing one that is not attached does nothing.
                                                find_conpic.removeItemDecoration(sid);
                                                find_conpic.addItemDecoration(sid);
                                                // A new adapter is built on every load from the
                                                // thumbnail list.
                                                find_conpic.setAdapter(fcpa);
                                                fcpa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                                                fcpa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                        // The preview opens at the tapped cell; the grid has
                                                        // no header, so the cell position equals the
                                                        // attachment index.
                                                        ImagePreview.getInstance()
                                                                .setContext(FindetailActivity.this)
                                                                .setIndex(position)
                                                                .setImageInfoList(imageInfoList)
                                                                .setShowDownButton(false) //不显示下载按钮
                                                                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                                .setFolderName("vcimgdowwnload")
                                                                .setScaleLevel(1, 3, 5)
                                                                .setZoomTransitionDuration(300)
                                                                .setEnableDragClose(true)
                                                                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                                                    // pos is the preview page index and picks the
                                                                    // attachment for send, favorite, save and scan.
                                                                    @Override
                                                                    public boolean onLongClick(View imageView, int pos) {
                                                                        SheetDialog ssd = new SheetDialog(imageView.getContext(), "取消").builder();
                                                                        ssd.setTitle("");
                                                                        ssd.addSheetItem("发送给朋友", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                            @Override
                                                                            public void onClick(int which) {
                                                                                // Same remote-or-local split as the single image,
                                                                                // applied to the attachment at pos.
                                                                                if (fd.getData().getPostAttach().get(pos).getAttachPath().contains("http")) {
                                                                                    // Worker thread with its own Looper runs the
                                                                                    // download and the share for the image at pos.
                                                                                    new Thread() {
                                                                                        public void run() {
                                                                                            Looper.prepare();
                                                                                            new Handler().post(new Runnable() {
                                                                                                public void run() {
                                                                                                    try {
                                                                                                        //创建URL对象
                                                                                                        URL url = new URL(fd.getData().getPostAttach().get(pos).getAttachPath());
                                                                                                        //获取HttpURLConnection连接对象
                                                                                                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                                        //设置连接超时
                                                                                                        conn.setConnectTimeout(6000);
                                                                                                        //判断是否请求成功
                                                                                                        if (conn.getResponseCode() != 200) {
                                                                                                            throw new RuntimeException("请求url失败");
                                                                                                        }
                                                                                                        //获取服务器中输入流
                                                                                                        InputStream is = conn.getInputStream();
                                                                                                        //将输入流保存为文件
                                                                                                        String randid = CommonUtils.getRandomId();
                                                                                                        // The downloaded copy gets a random name so several
                                                                                                        // shares do not collide.
                                                                                                        CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                        ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"), Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                        imageMessage.setLocalUri(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                        imageMessage.setRemoteUri(Uri.parse(fd.getData().getPostAttach().get(pos).getAttachPath()));
                                                                                                        GlobalBaseValue.imageMessage = imageMessage;
                                                                                                        if (null != AppManager.AppManager.currentActivity()) {
                                                                                                            Intent intent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                                            AppManager.AppManager.currentActivity().startActivity(intent);
                                                                                                            AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                                                                        }
                                                                                                    } catch (Exception e) {
                                                                                                        Log.e("33", "异常3:" + e.toString());
                                                                                                        // Any failure in the download or message setup ends
                                                                                                        // in a log line and the share failure toast.
                                                                                                        CommonUtils.comThreadToast(FindetailActivity.this, "分享失败");
                                                                                                    }
                                                                                                    Looper.myLooper().quit();
                                                                                                }
                                                                                            });
                                                                                            Looper.loop();//一定要调用这个
                                                                                        }
                                                                                    }.start();
                                                                                } else {
                                                                                    // A local attachment at pos is shared straight from
                                                                                    // its file path.
                                                                                    ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + fd.getData().getPostAttach().get(pos).getAttachPath()), Uri.parse("file://" + fd.getData().getPostAttach().get(pos).getAttachPath()));
                                                                                    GlobalBaseValue.imageMessage = imageMessage;
                                                                                    if (null != AppManager.AppManager.currentActivity()) {
                                                                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                        AppManager.AppManager.currentActivity().startActivity(intent);
                                                                                        AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                                                    }
                                                                                }

                                                                            }
                                                                        });
                                                                        // Favorite for the attachment at pos;
                                                                        // postMessageCare strips the "a" prefix from the
                                                                        // author id.
                                                                        ssd.addSheetItem("收藏", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                            @Override
                                                                            public void onClick(int which) {
                                                                                //网络图片直接提交url,本地图片转为base64后提交
                                                                                if (fd.getData().getPostAttach().get(pos).getAttachPath().contains("http")) {
                                                                                    postMessageCare(2, fd.getData().getPostAttach().get(pos).getAttachPath(), "a" + fd.getData().getUserId());
                                                                                } else {
                                                                                    // Local file encoded as a JPEG data URI before
                                                                                    // sending.
                                                                                    String basePic= "data:image/jpeg;base64,"+CommonUtils.bitmapToString(fd.getData().getPostAttach().get(pos).getAttachPath());
                                                                                    postMessageCare(2, basePic.trim(), "a" + fd.getData().getUserId());
                                                                                }
                                                                            }
                                                                        });
                                                                        // Save entry for the grid image at pos.
                                                                        ssd.addSheetItem("保存", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                            @Override
                                                                            public void onClick(int which) {
                                                                                //添加长按触发
                                                                                Log.e("33", "长按触发");
                                                                                // Worker thread with its own Looper downloads the
                                                                                // image and requests a media scan.
                                                                                new Thread() {
                                                                                    public void run() {
                                                                                        Looper.prepare();
                                                                                        new Handler().post(new Runnable() {
                                                                                            public void run() {
                                                                                                try {
                                                                                                    //创建URL对象
                                                                                                    URL url = new URL(fd.getData().getPostAttach().get(pos).getAttachPath());
                                                                                                    //获取HttpURLConnection连接对象
                                                                                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                                    //设置连接超时
                                                                                                    conn.setConnectTimeout(6000);
                                                                                                    //判断是否请求成功
                                                                                                    if (conn.getResponseCode() != 200) {
                                                                                                        throw new RuntimeException("请求url失败");
                                                                                                    }
                                                                                                    //获取服务器中输入流
                                                                                                    InputStream is = conn.getInputStream();
                                                                                                    //将输入流保存为文件
                                                                                                    String randid = CommonUtils.getRandomId();
                                                                                                    CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                    File f = new File(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg");
                                                                                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                                                    Uri uri = Uri.fromFile(f);
                                                                                                    intent.setData(uri);
                                                                                                    sendBroadcast(intent);
                                                                                                    // Success toast after the scan request is broadcast.
                                                                                                    CommonUtils.comThreadToast(FindetailActivity.this, "已保存至相册");
                                                                                                } catch (MalformedURLException e) {
                                                                                                    Log.e("33", "异常1:" + e.toString());
                                                                                                    CommonUtils.comThreadToast(FindetailActivity.this, "保存失败");
                                                                                                } catch (IOException e) {
                                                                                                    Log.e("33", "异常2:" + e.toString());
                                                                                                    CommonUtils.comThreadToast(FindetailActivity.this, "保存失败");
                                                                                                } catch (Exception e) {
                                                                                                    Log.e("33", "异常3:" + e.toString());
                                                                                                    CommonUtils.comThreadToast(FindetailActivity.this, "保存失败");
                                                                                                }
                                                                                                // Ends this worker's Looper so the thread finishes.
                                                                                                Looper.myLooper().quit();
                                                                                            }
                                                                                        });
                                                                                        Looper.loop();//一定要调用这个
                                                                                    }
                                                                                }.start();
                                                                            }
                                                                        }).show();
                                                                        // QR scan of the attachment at pos, by the same
                                                                        // download-then-analyze route as the single image.
                                                                        if (fd.getData().getPostAttach().get(pos).getAttachPath().contains("http")) {
                                                                            try {
                                                                                // Download for scanning runs on its own worker
                                                                                // thread.
                                                                                new Thread() {
                                                                                    public void run() {
                                                                                        Looper.prepare();
                                                                                        new Handler().post(new Runnable() {
                                                                                            public void run() {
                                                                                                try {
                                                                                                    //创建URL对象
                                                                                                    URL url = new URL(fd.getData().getPostAttach().get(pos).getAttachPath());
                                                                                                    //获取HttpURLConnection连接对象
                                                                                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                                    //设置连接超时
                                                                                                    conn.setConnectTimeout(6000);
                                                                                                    //判断是否请求成功
                                                                                                    if (conn.getResponseCode() != 200) {
                                                                                                        throw new RuntimeException("请求url失败");
                                                                                                    }
                                                                                                    //获取服务器中输入流
                                                                                                    InputStream is = conn.getInputStream();
                                                                                                    //将输入流保存为文件
                                                                                                    String randid = CommonUtils.getRandomId();
                                                                                                    CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                    //扫码回调
                                                                                                    CodeUtils.analyzeBitmap(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg", new CodeUtils.AnalyzeCallback() {
                                                                                                        @Override
                                                                                                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                                                            Log.e("33", "扫描结果:" + mBitmap + "  result:" + result);
                                                                                                            //将识别结果显示为dialog
                                                                                                            AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                                                                                @Override
                                                                                                                public void run() {
                                                                                                                    // The scan entry is added on the UI thread of the
                                                                                                                    // current activity.
                                                                                                                    ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                                                                        @Override
                                                                                                                        public void onClick(int which) {
                                                                                                                            parseQrResult(result);
                                                                                                                        }
                                                                                                                    });
                                                                                                                }
                                                                                                            });
                                                                                                        }

                                                                                                        @Override
                                                                                                        public void onAnalyzeFailed() {
                                                                                                            Log.e("33", "未识别出二维码");
                                                                                                        }
                                                                                                    });
                                                                                                } catch (Exception e) {
                                                                                                    // Failures are logged only; no scan entry appears.
                                                                                                    Log.e("33", "异常3:" + e.toString());
                                                                                                }
                                                                                                Looper.myLooper().quit();
                                                                                            }
                                                                                        });
                                                                                        Looper.loop();//一定要调用这个
                                                                                    }
                                                                                }.start();
                                                                            } catch (Exception e) {
                                                                                Log.e("33", "识别二维码异常:" + e.toString());
                                                                            }
                                                                        } else {
                                                                            //扫码回调
                                                                            CodeUtils.analyzeBitmap(fd.getData().getPostAttach().get(pos).getAttachPath(), new CodeUtils.AnalyzeCallback() {
                                                                                @Override
                                                                                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                                    Log.e("33", "扫描结果:" + mBitmap + "  result:" + result);
                                                                                    //将识别结果显示为dialog
                                                                                    AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                                                @Override
                                                                                                public void onClick(int which) {
                                                                                                    parseQrResult(result);
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    });
                                                                                }

                                                                                @Override
                                                                                public void onAnalyzeFailed() {
                                                                                    Log.e("33", "未识别出二维码");
                                                                                }
                                                                            });
                                                                        }
                                                                        return true;

                                                                    }
                                                                })
                                                                .start();
                                                    }
                                                });
                                            } else {
                                                // Three or more attachments use three columns with
                                                // the item_grid_trends cell; an empty attachment
                                                // list also lands here.
                                                FindConPicAdapter fcpa = new FindConPicAdapter(R.layout.item_grid_trends, lThumb);
                                                find_conpic.setLayoutManager(new GridLayoutManager(FindetailActivity.this, 3));
                                                find_conpic.removeItemDecoration(sid);
                                                find_conpic.addItemDecoration(sid);
                                                // The adapter is rebuilt on every load from the
                                                // thumbnail list.
                                                find_conpic.setAdapter(fcpa);
                                                fcpa.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                                                fcpa.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                        // The preview starts at the tapped cell; its
                                                        // long-press sheet repeats the two-image handling
                                                        // with pos selecting the attachment.
                                                        ImagePreview.getInstance()
                                                                .setContext(FindetailActivity.this)
                                                                .setIndex(position)
                                                                .setImageInfoList(imageInfoList)
                                                                .setShowDownButton(false) //不显示下载按钮
                                                                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                                                .setFolderName("vcimgdowwnload")
                                                                .setScaleLevel(1, 3, 5)
                                                                .setZoomTransitionDuration(300)
                                                                .setEnableDragClose(true)
                                                                .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                                                    @Override
                                                                    public boolean onLongClick(View imageView, int pos) {
                                                                        // Sheet on the preview context; its entries act on
                                                                        // the attachment at pos.
                                                                        SheetDialog ssd = new SheetDialog(imageView.getContext(), "取消").builder();
                                                                        ssd.setTitle("");
                                                                        ssd.addSheetItem("发送给朋友", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                            @Override
                                                                            public void onClick(int which) {
                                                                                // A remote path is downloaded and shared as a file;
                                                                                // a local path is shared directly.
                                                                                if (fd.getData().getPostAttach().get(pos).getAttachPath().contains("http")) {
                                                                                    // The download runs on a worker thread with its own
                                                                                    // Looper, like the other preview actions.
                                                                                    new Thread() {
                                                                                        public void run() {
                                                                                            Looper.prepare();
                                                                                            new Handler().post(new Runnable() {
                                                                                                public void run() {
                                                                                                    try {
                                                                                                        //创建URL对象
                                                                                                        URL url = new URL(fd.getData().getPostAttach().get(pos).getAttachPath());
                                                                                                        //获取HttpURLConnection连接对象
                                                                                                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                                        //设置连接超时
                                                                                                        conn.setConnectTimeout(6000);
                                                                                                        //判断是否请求成功
                                                                                                        if (conn.getResponseCode() != 200) {
                                                                                                            throw new RuntimeException("请求url失败");
                                                                                                        }
                                                                                                        //获取服务器中输入流
                                                                                                        InputStream is = conn.getInputStream();
                                                                                                        //将输入流保存为文件
                                                                                                        String randid = CommonUtils.getRandomId();
                                                                                                        CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                        ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"), Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                        imageMessage.setLocalUri(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                        imageMessage.setRemoteUri(Uri.parse(fd.getData().getPostAttach().get(pos).getAttachPath()));
                                                                                                        GlobalBaseValue.imageMessage = imageMessage;
                                                                                                        if (null != AppManager.AppManager.currentActivity()) {
                                                                                                            Intent intent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                                            AppManager.AppManager.currentActivity().startActivity(intent);
                                                                                                            AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                                                                        }
                                                                                                    } catch (Exception e) {
                                                                                                        Log.e("33", "异常3:" + e.toString());
                                                                                                        CommonUtils.comThreadToast(FindetailActivity.this, "分享失败");
                                                                                                    }
                                                                                                    Looper.myLooper().quit();
                                                                                                }
                                                                                            });
                                                                                            Looper.loop();//一定要调用这个
                                                                                        }
                                                                                    }.start();
                                                                                } else {
                                                                                    // Local attachment wrapped as a file URI and handed
                                                                                    // to the share screen.
                                                                                    ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + fd.getData().getPostAttach().get(pos).getAttachPath()), Uri.parse("file://" + fd.getData().getPostAttach().get(pos).getAttachPath()));
                                                                                    GlobalBaseValue.imageMessage = imageMessage;
                                                                                    if (null != AppManager.AppManager.currentActivity()) {
                                                                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                        AppManager.AppManager.currentActivity().startActivity(intent);
                                                                                        AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                                                    }
                                                                                }

                                                                            }
                                                                        });
                                                                        // Favorite sends the address or a data URI for the
                                                                        // image at pos.
                                                                        ssd.addSheetItem("收藏", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                            @Override
                                                                            public void onClick(int which) {
                                                                                //网络图片直接提交url,本地图片转为base64后提交
                                                                                if (fd.getData().getPostAttach().get(pos).getAttachPath().contains("http")) {
                                                                                    postMessageCare(2, fd.getData().getPostAttach().get(pos).getAttachPath(), "a" + fd.getData().getUserId());
                                                                                } else {
                                                                                    String basePic= "data:image/jpeg;base64,"+CommonUtils.bitmapToString(fd.getData().getPostAttach().get(pos).getAttachPath());
                                                                                    postMessageCare(2, basePic.trim(), "a" + fd.getData().getUserId());
                                                                                }
                                                                            }
                                                                        });
                                                                        // Save downloads the image at pos and requests a
                                                                        // media scan.
                                                                        ssd.addSheetItem("保存", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                            @Override
                                                                            public void onClick(int which) {
                                                                                //添加长按触发
                                                                                Log.e("33", "长按触发");
                                                                                // Worker thread with its own Looper, quit at the end
                                                                                // of the posted block.
                                                                                new Thread() {
                                                                                    public void run() {
                                                                                        Looper.prepare();
                                                                                        new Handler().post(new Runnable() {
                                                                                            public void run() {
                                                                                                try {
                                                                                                    //创建URL对象
                                                                                                    URL url = new URL(fd.getData().getPostAttach().get(pos).getAttachPath());
                                                                                                    //获取HttpURLConnection连接对象
                                                                                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                                    //设置连接超时
                                                                                                    conn.setConnectTimeout(6000);
                                                                                                    //判断是否请求成功
                                                                                                    if (conn.getResponseCode() != 200) {
                                                                                                        throw new RuntimeException("请求url失败");
                                                                                                    }
                                                                                                    //获取服务器中输入流
                                                                                                    InputStream is = conn.getInputStream();
                                                                                                    //将输入流保存为文件
                                                                                                    String randid = CommonUtils.getRandomId();
                                                                                                    CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                    File f = new File(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg");
                                                                                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                                                    Uri uri = Uri.fromFile(f);
                                                                                                    intent.setData(uri);
                                                                                                    sendBroadcast(intent);
                                                                                                    CommonUtils.comThreadToast(FindetailActivity.this, "已保存至相册");
                                                                                                } catch (MalformedURLException e) {
                                                                                                    Log.e("33", "异常1:" + e.toString());
                                                                                                    CommonUtils.comThreadToast(FindetailActivity.this, "保存失败");
                                                                                                } catch (IOException e) {
                                                                                                    Log.e("33", "异常2:" + e.toString());
                                                                                                    CommonUtils.comThreadToast(FindetailActivity.this, "保存失败");
                                                                                                } catch (Exception e) {
                                                                                                    Log.e("33", "异常3:" + e.toString());
                                                                                                    CommonUtils.comThreadToast(FindetailActivity.this, "保存失败");
                                                                                                }
                                                                                                Looper.myLooper().quit();
                                                                                            }
                                                                                        });
                                                                                        Looper.loop();//一定要调用这个
                                                                                    }
                                                                                }.start();
                                                                            }
                                                                        }).show();
                                                                        // QR scan for the image at pos, remote files
                                                                        // downloaded first.
                                                                        if (fd.getData().getPostAttach().get(pos).getAttachPath().contains("http")) {
                                                                            try {
                                                                                // The scan download runs off the main thread.
                                                                                new Thread() {
                                                                                    public void run() {
                                                                                        Looper.prepare();
                                                                                        new Handler().post(new Runnable() {
                                                                                            public void run() {
                                                                                                try {
                                                                                                    //创建URL对象
                                                                                                    URL url = new URL(fd.getData().getPostAttach().get(pos).getAttachPath());
                                                                                                    //获取HttpURLConnection连接对象
                                                                                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                                    //设置连接超时
                                                                                                    conn.setConnectTimeout(6000);
                                                                                                    //判断是否请求成功
                                                                                                    if (conn.getResponseCode() != 200) {
                                                                                                        throw new RuntimeException("请求url失败");
                                                                                                    }
                                                                                                    //获取服务器中输入流
                                                                                                    InputStream is = conn.getInputStream();
                                                                                                    //将输入流保存为文件
                                                                                                    String randid = CommonUtils.getRandomId();
                                                                                                    CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg"));
                                                                                                    //扫码回调
                                                                                                    CodeUtils.analyzeBitmap(Environment.getExternalStorageDirectory() + "/downpic" + randid + ".jpg", new CodeUtils.AnalyzeCallback() {
                                                                                                        @Override
                                                                                                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                                                            Log.e("33", "扫描结果:" + mBitmap + "  result:" + result);
                                                                                                            //将识别结果显示为dialog
                                                                                                            AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                                                                                @Override
                                                                                                                public void run() {
                                                                                                                    // Scan entry added to the visible sheet on the UI
                                                                                                                    // thread.
                                                                                                                    ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                                                                        @Override
                                                                                                                        public void onClick(int which) {
                                                                                                                            parseQrResult(result);
                                                                                                                        }
                                                                                                                    });
                                                                                                                }
                                                                                                            });
                                                                                                        }

                                                                                                        @Override
                                                                                                        public void onAnalyzeFailed() {
                                                                                                            Log.e("33", "未识别出二维码");
                                                                                                        }
                                                                                                    });
                                                                                                } catch (Exception e) {
                                                                                                    Log.e("33", "异常3:" + e.toString());
                                                                                                }
                                                                                                Looper.myLooper().quit();
                                                                                            }
                                                                                        });
                                                                                        Looper.loop();//一定要调用这个
                                                                                    }
                                                                                }.start();
                                                                            } catch (Exception e) {
                                                                                Log.e("33", "识别二维码异常:" + e.toString());
                                                                            }
                                                                        } else {
                                                                            //扫码回调
                                                                            CodeUtils.analyzeBitmap(fd.getData().getPostAttach().get(pos).getAttachPath(), new CodeUtils.AnalyzeCallback() {
                                                                                @Override
                                                                                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                                    Log.e("33", "扫描结果:" + mBitmap + "  result:" + result);
                                                                                    //将识别结果显示为dialog
                                                                                    AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                                                                @Override
                                                                                                public void onClick(int which) {
                                                                                                    parseQrResult(result);
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    });
                                                                                }

                                                                                @Override
                                                                                public void onAnalyzeFailed() {
                                                                                    Log.e("33", "未识别出二维码");
                                                                                }
                                                                            });
                                                                        }
                                                                        return true;

                                                                    }
                                                                })
                                                                .start();
                                                    }
                                                });
                                            }

                                            // The grid is shown after its adapter and listeners
                                            // are set.
                                            find_conpic.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // No attachment list: both image areas are hidden.
                                        find_conpic.setVisibility(View.GONE);
                                        ll_sigle_container.setVisibility(View.GONE);
                                    }
                                    // likeCount "0" shows the no-likes text; any other value shows
                                    // the count, so "12" gives "12人赞了".
                                    if (!fd.getData().getLikeCount().equals("0")) {
                                        thumb_num.setText(fd.getData().getLikeCount() + "人赞了");
                                    } else {
                                        thumb_num.setText("还没有人赞");
                                    }
                                    // allNum starts from the server count; later adds and deletes
                                    // adjust it locally without another detail load.
                                    fca.setAllNum(Integer.parseInt(fd.getData().getCommentCount()));
                                    findetailComnum.setText(fd.getData().getCommentCount());

                                    // The bottom like counter shows the count only when
                                    // alreadyLike is "1"; otherwise it is blank and the unliked
                                    // icon shows.
                                    if (fd.getData().getAlreadyLike().equals("1")) {
                                        findetailThumbimg.setImageResource(R.mipmap.findetail_thumb);
                                        findetailThunum.setText(fd.getData().getLikeCount());
                                    } else {
                                        findetailThumbimg.setImageResource(R.mipmap.findetail_thumb_no);
                                        findetailThunum.setText("");
                                    }

                                    //设置评论展示
                                    if (!fd.getData().getCommentCount().equals("0")) {
                                        // The header label and bottom counter follow the server
                                        // count; at "0" the label hides and the counter is
                                        // blanked.
                                        all_comment.setVisibility(View.VISIBLE);
                                        findetailComnum.setText(fd.getData().getCommentCount());
                                    } else {
                                        all_comment.setVisibility(View.GONE);
                                        findetailComnum.setText("");
                                    }

                                    // Comments are fetched only when the count is not "0"; the
                                    // author id goes along so each row can be stamped with it.
                                    if (!fd.getData().getCommentCount().equals("0")) {
                                        getFindComment(isRefresh, fd.getData().getUserId());
                                    } else {
                                        // No comments: rows cleared, the empty-comments view set,
                                        // load-more ended and the spinner stopped, since no
                                        // comment request will do it.
                                        fca.setNewData(null);
                                        View emptyview = View.inflate(FindetailActivity.this, R.layout.empty_findcomment, null);
                                        fca.setEmptyView(emptyview);
                                        fca.loadMoreEnd();
                                        refreshLayout.finishRefresh();
                                    }

                                    // Tapping the author block opens the author's page directly;
                                    // the author-only rule for comment avatars does not apply
                                    // here.
                                    ll_userinfo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(FindetailActivity.this, UserHomeActivity.class).putExtra("userId", fd.getData().getUserId()).putExtra("type","7"));
                                        }
                                    });
                                    //查看点赞列表
                                    thumblist_container.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The likers popup gets the thread id from the intent
                                            // and the author id from the post.
                                            new XPopup.Builder(FindetailActivity.this)
                                                    .asCustom(new ThumbListPopUp(FindetailActivity.this, getIntent().getStringExtra("threadId"), fd.getData().getUserId()))
                                                    .show();
                                        }
                                    });
                                    //发表评论
                                    findetailSendcom.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Post-level reply: the hint names the author, the
                                            // first argument is the post id and the second "0".
                                            String hintsStr="";
                                            if (fd.getData().getShortUser()!=null){
                                                if (!fd.getData().getShortUser().getRemarkName().equals("")){
                                                    hintsStr="回复"+fd.getData().getShortUser().getRemarkName()+":";
                                                }else {
                                                    hintsStr="回复"+fd.getData().getShortUser().getNickname()+":";
                                                }
                                            }
                                            new XPopup.Builder(FindetailActivity.this)
                                                    .autoOpenSoftInput(true)
                                                    .asCustom(new CustomEditTextBottomPopup(FindetailActivity.this, fd.getData().getPostId(), "0", hintsStr, null)).show();
                                        }
                                    });
                                    // The comment icon jumps toward the comments by scrolling past
                                    // the header label, and only while that label is visible.
                                    findetailComment.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (all_comment.getVisibility() == View.VISIBLE) {
                                                // scrollBy moves by a distance rather than to a
                                                // place: with top 600 and height 48 the list moves
                                                // down 648 pixels from wherever it currently is.
                                                rvFindetail.scrollBy(0, all_comment.getTop() + all_comment.getHeight());
                                            }

                                        }
                                    });

                                    // Like button: taps are ignored while a request is pending and
                                    // throttled to one per 500 ms; an accepted tap updates the
                                    // icon and both counters at once, then the request keeps or
                                    // rolls back that change.
                                    findetailThumb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The post changes only when a like request is answered, so taps
                                            // wait for it.
                                            if (thumbPending) {
                                                return;
                                            }
                                            // The first tap since the screen opened is accepted
                                            // without the time check.
                                            if (exitTime == 0) {
                                                // alreadyLike comes from the post data, which
                                                // postFindThumb and postFindDelThumb change only on
                                                // success, so the chosen branch reflects the last
                                                // state the server confirmed.
                                                if (fd.getData().getAlreadyLike().equals("0")) { // 0代表未赞
                                                    //状态改为已赞
                                                    findetailThumbimg.setImageResource(R.mipmap.findetail_thumb);
                                                    // A 500 ms pulse on the icon, played and then
                                                    // repeated once.
                                                    YoYo.with(Techniques.Pulse).duration(500).repeat(1).playOn(findetailThumbimg);
                                                    // Bottom counter: blank becomes "1" and a number
                                                    // rises by one.
                                                    if (findetailThunum.getText().toString().equals("")) {
                                                        findetailThunum.setText("1");
                                                    } else {
                                                        int num = Integer.parseInt(findetailThunum.getText().toString()) + 1;
                                                        findetailThunum.setText("" + num);
                                                    }

                                                    // Header text: the no-likes text becomes "1人赞了";
                                                    // otherwise it is likeCount plus one, so "4" gives
                                                    // "5人赞了".
                                                    if (thumb_num.getText().toString().equals("还没有人赞")) {
                                                        thumb_num.setText("1人赞了");
                                                    } else {
                                                        thumb_num.setText((Integer.parseInt(fd.getData().getLikeCount()) + 1) + "人赞了");
                                                    }
                                                    // The live data object is passed so the reply can
                                                    // update its alreadyLike and likeCount.
                                                    postFindThumb(fd.getData());
                                                } else {
                                                    //状态改为未赞
                                                    findetailThumbimg.setImageResource(R.mipmap.findetail_thumb_no);
                                                    // Unlike: "1" blanks the bottom counter, another
                                                    // number drops by one, and a blank stays blank.
                                                    if (findetailThunum.getText().toString().equals("1")) {
                                                        findetailThunum.setText("");
                                                    } else if (!findetailThunum.getText().toString().equals("")) {
                                                        int num = Integer.parseInt(findetailThunum.getText().toString()) - 1;
                                                        findetailThunum.setText("" + num);
                                                    }

                                                    // Header "1人赞了" returns to the no-likes text and
                                                    // blanks the bottom counter; otherwise it shows
                                                    // likeCount minus one, so "5" gives "4人赞了".
                                                    if (thumb_num.getText().toString().equals("1人赞了")) {
                                                        thumb_num.setText("还没有人赞");
                                                        findetailThunum.setText("");
                                                    } else {
                                                        thumb_num.setText((Integer.parseInt(fd.getData().getLikeCount()) - 1) + "人赞了");
                                                    }
                                                    // The request confirms the unlike or restores the
                                                    // liked state.
                                                    postFindDelThumb(fd.getData());
                                                }
                                                // Recorded only for accepted taps, so the 500 ms
                                                // window counts from the last change actually made.
                                                exitTime = System.currentTimeMillis();
                                            } else {
                                                // Example: a tap 300 ms after the last accepted one
                                                // gets the wait toast, while one 600 ms later goes
                                                // through and repeats the first-tap updates.
                                                if (System.currentTimeMillis() - exitTime > 500) {
                                                    if (fd.getData().getAlreadyLike().equals("0")) { // 0代表未赞
                                                        //状态改为已赞
                                                        findetailThumbimg.setImageResource(R.mipmap.findetail_thumb);
                                                        YoYo.with(Techniques.Pulse).duration(500).repeat(1).playOn(findetailThumbimg);
                                                        if (findetailThunum.getText().toString().equals("")) {
                                                            findetailThunum.setText("1");
                                                        } else {
                                                            int num = Integer.parseInt(findetailThunum.getText().toString()) + 1;
                                                            findetailThunum.setText("" + num);
                                                        }

                                                        if (thumb_num.getText().toString().equals("还没有人赞")) {
                                                            thumb_num.setText("1人赞了");
                                                        } else {
                                                            thumb_num.setText((Integer.parseInt(fd.getData().getLikeCount()) + 1) + "人赞了");
                                                        }
                                                        postFindThumb(fd.getData());
                                                    } else {
                                                        //状态改为未赞
                                                        findetailThumbimg.setImageResource(R.mipmap.findetail_thumb_no);
                                                        if (findetailThunum.getText().toString().equals("1")) {
                                                            findetailThunum.setText("");
                                                        } else if (!findetailThunum.getText().toString().equals("")) {
                                                            int num = Integer.parseInt(findetailThunum.getText().toString()) - 1;
                                                            findetailThunum.setText("" + num);
                                                        }

                                                        if (thumb_num.getText().toString().equals("1人赞了")) {
                                                            thumb_num.setText("还没有人赞");
                                                        } else {
                                                            thumb_num.setText((Integer.parseInt(fd.getData().getLikeCount()) - 1) + "人赞了");
                                                        }
                                                        postFindDelThumb(fd.getData());
                                                    }
                                                    exitTime = System.currentTimeMillis();
                                                } else {
                                                    // A throttled tap shows a toast and changes nothing.
                                                    showToastMsg("服务器需要喘口气,等会再试试");
                                                }
                                            }
                                        }
                                    });

                                    //点击更多弹窗
                                    findetailMore.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Viewers who are not the author get block and report,
                                            // or report alone when the "isHome" extra is present;
                                            // the author gets delete.
                                            if (!fd.getData().getUserId().equals(PreferencesUtils.getString(FindetailActivity.this, "user_id", ""))) {
                                                SheetDialog ssd = new SheetDialog(FindetailActivity.this, "取消").builder();
                                                ssd.setTitle("");
                                                // Only the presence of the extra matters; its value
                                                // is not read.
                                                if (getIntent().getStringExtra("isHome")!=null){
                                                    ssd.addSheetItem("举报", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            // Report opens ThreadJubaoActivity with the post id
                                                            // under "threadId".
                                                            startActivity(new Intent(FindetailActivity.this, ThreadJubaoActivity.class).putExtra("threadId",fd.getData().getPostId()));
                                                        }
                                                    }).show();
                                                }else {
                                                    ssd.addSheetItem("屏蔽此动态", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            // Blocking sends the post id; on success
                                                            // postAvoidThread closes the screen.
                                                            postAvoidThread(fd.getData().getPostId());
                                                        }
                                                    }).addSheetItem("举报", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(int which) {
                                                            startActivity(new Intent(FindetailActivity.this, ThreadJubaoActivity.class).putExtra("threadId",fd.getData().getPostId()));
                                                        }
                                                    }).show();
                                                }
                                            } else {
                                                SheetDialog ssd = new SheetDialog(FindetailActivity.this, "取消").builder();
                                                ssd.setTitle("");
                                                // Delete is confirmed in a dialog before
                                                // postDelThread is called.
                                                ssd.addSheetItem("删除", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                        new XPopup.Builder(FindetailActivity.this).setPopupCallback(new XPopupCallback() {
                                                            public void onCreated() {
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

                                                            @Override
                                                            public void beforeShow() {

                                                            }
                                                        }).asConfirm("确认删除该帖子吗?", "删除后不可恢复哦",
                                                                "取消", "确定",
                                                                new OnConfirmListener() {
                                                                    @Override
                                                                    public void onConfirm() {
                                                                        // The post id from this load is sent; the screen
                                                                        // closes only after the server agrees.
                                                                        postDelThread(fd.getData().getPostId());
                                                                    }
                                                                }, null, false)
                                                                .show();
                                                    }
                                                }).show();
                                            }
                                        }
                                    });


                                } else {
                                    //帖子已被删除
                                    findetailBootom.setVisibility(View.GONE);
                                    // Removed post: bottom bar gone and the empty image shown;
                                    // header views keep whatever they held before.
                                    emptyFindetail.setVisibility(View.VISIBLE);
                                }
                                //需要时自动弹出评论输入框
                                if (fd.getData() != null && !isRefresh && getIntent().getStringExtra("isShowReply") != null) {
                                    // The reply box opens on its own only on the first load, when
                                    // the post has data and the "isShowReply" extra exists;
                                    // postDelayed runs it 100 ms later on the main thread, after
                                    // this handler returns.
                                    findetailComment.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            String hintsStr="";
                                            if (fd.getData().getShortUser()!=null){
                                                if (!fd.getData().getShortUser().getRemarkName().equals("")){
                                                    hintsStr="回复"+fd.getData().getShortUser().getRemarkName()+":";
                                                }else {
                                                    hintsStr="回复"+fd.getData().getShortUser().getNickname()+":";
                                                }
                                            }
                                            new XPopup.Builder(FindetailActivity.this)
                                                    .autoOpenSoftInput(true)
                                                    .asCustom(new CustomEditTextBottomPopup(FindetailActivity.this, fd.getData().getPostId(), "0", hintsStr, null)).show();
                                        }
                                    }, 100);
                                }

                            } else if ("4000".equals(code)) {
                                // A "4000" code shows the server message in a confirm dialog on
                                // the current activity; confirming logs out and returns to the
                                // login screen.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    public void onCreated() {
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

                                    @Override
                                    public void beforeShow() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The chat session is logged out and disconnected
                                                // first.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the clear
                                                // so they can be written back after it.
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences pref = FindetailActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();
                                                // The whole "ACHAT" preferences file is emptied;
                                                // apply writes the change asynchronously.
                                                editor.clear();
                                                editor.apply();
                                                // The two saved values are written back through
                                                // PreferencesUtils.
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                // The login screen starts, then
                                                // AppManager.finishAllActivity is called.
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // Other codes show the server message as a toast.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // An unreadable body or bad JSON is only printed; the spinner is still
                            // stopped below.
                            e.printStackTrace();
                        }
                        // Stops the pull-to-refresh spinner after any handled reply, guarded
                        // against a null view.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With a network connection an error view appears; without one, a view
                        // whose retry button repeats the same load.
                        if (CommonUtils.isNetworkAvailable(FindetailActivity.this)) {
                            View emptyview = View.inflate(FindetailActivity.this, R.layout.empty_load_error, null);
                            fca.setEmptyView(emptyview);
                            fca.loadMoreEnd();
                        } else {
                            View emptyview = View.inflate(FindetailActivity.this, R.layout.empty_net_unable, null);
                            emptyview.findViewById(R.id.refresh_net).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The retry keeps the original isRefresh, so a retried first
                                    // load can still open the reply box.
                                    getFindetail(isRefresh);
                                }
                            });
                            fca.setEmptyView(emptyview);
                            fca.loadMoreEnd();
                        }
                        // The raw exception text is also shown to the user.
                        showToastMsg(e.toString());
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 获取帖子评论列表
     */
    private void getFindComment(boolean isRefresh, String authorIds) {
        // Fetches one page of comments for the "threadId" extra using the current page field.
        // isRefresh true replaces the rows, false appends the page, and authorIds is copied into
        // every row.
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .getFindComment(HeaderConfig.system, PreferencesUtils.getString(FindetailActivity.this, "user_signtoken", ""), getIntent().getStringExtra("threadId"), page)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            Log.e("33", "获取帖子评论:" + string);

                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                FindComment ds = new Gson().fromJson(string, FindComment.class);
                                if (ds.getData() != null) {
                                    if (ds.getData().getList() != null) {
                                        if (ds.getData().getList().size() > 0) {
                                            // Every row gets the post author's id so the avatar
                                            // click can tell whether the viewer wrote the post.
                                            for (int i = 0; i < ds.getData().getList().size(); i++) {
                                                ds.getData().getList().get(i).setAuthorId(authorIds);
                                            }
                                            // Replace or append is chosen by the caller: refreshes
                                            // and the event replace, load-more pages and the first
                                            // load append.
                                            if (isRefresh) {
                                                fca.setNewData(ds.getData().getList());
                                            } else {
                                                fca.addData(ds.getData().getList());
                                            }
                                            // More pages remain while page is below totalPage.
                                            // Example: with totalPage 3, load-more stays on after
                                            // pages 1 and 2 and ends after page 3.
                                            if (page < ds.getData().getTotalPage()) {
                                                // The listener is set again for each page; it raises
                                                // page before fetching and always appends.
                                                fca.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page = page + 1;
                                                        getFindComment(false, authorIds);
                                                    }
                                                }, rvFindetail);
                                                // loadMoreComplete hides the footer spinner and lets
                                                // the next load-more fire.
                                                fca.loadMoreComplete();
                                            } else {
                                                // loadMoreEnd marks the list finished so no further
                                                // page is requested.
                                                fca.loadMoreEnd();
                                            }
                                        } else {
                                            // An empty list, a missing list and missing data all
                                            // show the empty-comments view and end load-more.
                                            View emptyview2 = View.inflate(FindetailActivity.this, R.layout.empty_findcomment, null);
                                            fca.setEmptyView(emptyview2);
                                            fca.loadMoreEnd();
                                        }
                                    } else {
                                        View emptyview2 = View.inflate(FindetailActivity.this, R.layout.empty_findcomment, null);
                                        fca.setEmptyView(emptyview2);
                                        fca.loadMoreEnd();
                                    }
                                } else {
                                    View emptyview2 = View.inflate(FindetailActivity.this, R.layout.empty_findcomment, null);
                                    fca.setEmptyView(emptyview2);
                                    fca.loadMoreEnd();
                                }
                            } else if ("4000".equals(code)) {
                                // Same "4000" logout dialog as the detail load.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    public void onCreated() {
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

                                    @Override
                                    public void beforeShow() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences pref = FindetailActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // Other codes show the server message; the rows are left
                                // unchanged.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // The spinner is stopped here as well, since a refresh can end on this
                        // request.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure views mirror getFindetail; the retry repeats this page in the
                        // same mode.
                        if (CommonUtils.isNetworkAvailable(FindetailActivity.this)) {
                            View emptyview = View.inflate(FindetailActivity.this, R.layout.empty_load_error, null);
                            fca.setEmptyView(emptyview);
                            fca.loadMoreEnd();
                        } else {
                            View emptyview = View.inflate(FindetailActivity.this, R.layout.empty_net_unable, null);
                            emptyview.findViewById(R.id.refresh_net).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retries with the same isRefresh and author id; page is
                                    // unchanged.
                                    getFindComment(isRefresh, authorIds);
                                }
                            });
                            fca.setEmptyView(emptyview);
                            fca.loadMoreEnd();
                        }
                        showToastMsg(e.toString());
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 屏蔽动态
     */
    private void postAvoidThread(String threadId) {
        // Asks the server to hide this post for the viewer, sending the post id.
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .postFindAvoid(HeaderConfig.system, PreferencesUtils.getString(FindetailActivity.this, "user_signtoken", ""), threadId)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            Log.e("33", "帖子屏蔽:" + string);

                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // updateFind is posted for other subscribers, then a toast shows
                                // and the screen closes.
                                EventBus.getDefault().post(new updateFind());
                                CommonUtils.comToast(FindetailActivity.this, "屏蔽成功!");
                                finish();
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    public void onCreated() {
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

                                    @Override
                                    public void beforeShow() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences pref = FindetailActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // Other codes toast the server message and keep the screen open.
                                CommonUtils.comToast(FindetailActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the exception text.
                        CommonUtils.comToast(FindetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 删除动态
     */
    private void postDelThread(String threadId) {
        // Deletes the post by id through postDelAvoid; it is reached only from the author's
        // confirm dialog.
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .postDelAvoid(HeaderConfig.system, PreferencesUtils.getString(FindetailActivity.this, "user_signtoken", ""), threadId)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            Log.e("33", "帖子删除:" + string);

                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // On success updateFind is posted, a toast shows and the screen
                                // closes.
                                EventBus.getDefault().post(new updateFind());
                                CommonUtils.comToast(FindetailActivity.this, "删除成功!");
                                finish();
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    public void onCreated() {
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

                                    @Override
                                    public void beforeShow() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences pref = FindetailActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // Other codes keep the screen open and toast the message.
                                CommonUtils.comToast(FindetailActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(FindetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 帖子点赞
     */
    private void postFindThumb(Findetail.DataBean fd) {
        // Set before the request so the like button ignores taps until onNext or onError clears
        // it.
        thumbPending = true;
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .postFindThumb(HeaderConfig.system, PreferencesUtils.getString(FindetailActivity.this, "user_signtoken", ""), fd.getPostId())
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Cleared first, so every reply outcome, parse errors included, unblocks
                        // the button.
                        thumbPending = false;
                        try {
                            String string = new String(responseBody.bytes());
                            Log.e("33", "帖子点赞:" + string);

                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                //通知朋友圈刷新thumbnum
                                thumbNum = thumbNum + 1;
                                // RefreshThumbNum carries the thread id, type 1 for a like and the
                                // new thumbNum.
                                RefreshThumbNum rtn = new RefreshThumbNum();
                                rtn.setThreadId(getIntent().getStringExtra("threadId"));
                                rtn.setType(1);
                                rtn.setThumbNum(thumbNum);
                                EventBus.getDefault().post(rtn);
                                //更新本地
                                fd.setAlreadyLike("1");
                                // Local data now matches the server: alreadyLike "1" and likeCount
                                // plus one, e.g. "4" to "5", so the next tap takes the unlike
                                // branch and its header math starts from 5.
                                fd.setLikeCount("" + (Integer.parseInt(fd.getLikeCount()) + 1));
                                // Success toast; the counters already show the change from the
                                // tap.
                                CommonUtils.comToast(FindetailActivity.this, "点赞成功!");
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    public void onCreated() {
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

                                    @Override
                                    public void beforeShow() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences pref = FindetailActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // A refusing reply rolls back the optimistic like: unliked icon,
                                // bottom counter lowered, and the header rebuilt from the bottom
                                // counter. Example: bottom "6" becomes "5" and the header reads
                                // "5人赞了".
                                findetailThumbimg.setImageResource(R.mipmap.findetail_thumb_no);
                                if (findetailThunum.getText().toString().equals("1")) {
                                    findetailThunum.setText("");
                                } else {
                                    int num = Integer.parseInt(findetailThunum.getText().toString()) - 1;
                                    findetailThunum.setText("" + num);
                                }

                                // The header is derived from the bottom counter text, except that
                                // "1人赞了" returns to the no-likes text.
                                if (thumb_num.getText().toString().equals("1人赞了")) {
                                    thumb_num.setText("还没有人赞");
                                } else {
                                    thumb_num.setText(findetailThunum.getText().toString() + "人赞了");
                                }
                                CommonUtils.comToast(FindetailActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A parse error rolls back the same way.
                            findetailThumbimg.setImageResource(R.mipmap.findetail_thumb_no);
                            if (findetailThunum.getText().toString().equals("1")) {
                                findetailThunum.setText("");
                            } else {
                                int num = Integer.parseInt(findetailThunum.getText().toString()) - 1;
                                findetailThunum.setText("" + num);
                            }

                            if (thumb_num.getText().toString().equals("1人赞了")) {
                                thumb_num.setText("还没有人赞");
                            } else {
                                thumb_num.setText(findetailThunum.getText().toString() + "人赞了");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error unblocks the button and rolls back the like as well.
                        thumbPending = false;
                        findetailThumbimg.setImageResource(R.mipmap.findetail_thumb_no);
                        if (findetailThunum.getText().toString().equals("1")) {
                            findetailThunum.setText("");
                        } else {
                            int num = Integer.parseInt(findetailThunum.getText().toString()) - 1;
                            findetailThunum.setText("" + num);
                        }

                        if (thumb_num.getText().toString().equals("1人赞了")) {
                            thumb_num.setText("还没有人赞");
                        } else {
                            thumb_num.setText(findetailThunum.getText().toString() + "人赞了");
                        }
                        // The exception text is shown after the rollback.
                        CommonUtils.comToast(FindetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 帖子取消点赞
     */
    private void postFindDelThumb(Findetail.DataBean fd) {
        // Unlike request, guarded by thumbPending the same way as the like.
        thumbPending = true;
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .postFindDelThumb(HeaderConfig.system, PreferencesUtils.getString(FindetailActivity.this, "user_signtoken", ""), fd.getPostId())
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Cleared on every reply.
                        thumbPending = false;
                        try {
                            String string = new String(responseBody.bytes());
                            Log.e("33", "帖子取消点赞:" + string);

                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                //通知朋友圈刷新thumbnum
                                thumbNum = thumbNum - 1;
                                RefreshThumbNum rtn = new RefreshThumbNum();
                                rtn.setThreadId(getIntent().getStringExtra("threadId"));
                                // Type 0 marks an unlike; thumbNum has already dropped by one.
                                rtn.setType(0);
                                rtn.setThumbNum(thumbNum);
                                EventBus.getDefault().post(rtn);
                                //更新本地
                                fd.setAlreadyLike("0");
                                // alreadyLike "0" and likeCount minus one, e.g. "5" to "4".
                                fd.setLikeCount("" + (Integer.parseInt(fd.getLikeCount()) - 1));
                                CommonUtils.comToast(FindetailActivity.this, "取消点赞成功!");
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    public void onCreated() {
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

                                    @Override
                                    public void beforeShow() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences pref = FindetailActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // A refused unlike is undone: liked icon back, bottom counter
                                // raised (blank to "1"), and the header rebuilt from it.
                                findetailThumbimg.setImageResource(R.mipmap.findetail_thumb);
                                if (findetailThunum.getText().toString().equals("")) {
                                    findetailThunum.setText("1");
                                } else {
                                    int num = Integer.parseInt(findetailThunum.getText().toString()) + 1;
                                    findetailThunum.setText("" + num);
                                }

                                // The no-likes text becomes "1人赞了"; otherwise the header copies
                                // the bottom counter.
                                if (thumb_num.getText().toString().equals("还没有人赞")) {
                                    thumb_num.setText("1人赞了");
                                } else {
                                    thumb_num.setText(findetailThunum.getText().toString() + "人赞了");
                                }
                                CommonUtils.comToast(FindetailActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A parse error undoes the unlike the same way.
                            findetailThumbimg.setImageResource(R.mipmap.findetail_thumb);
                            if (findetailThunum.getText().toString().equals("")) {
                                findetailThunum.setText("1");
                            } else {
                                int num = Integer.parseInt(findetailThunum.getText().toString()) + 1;
                                findetailThunum.setText("" + num);
                            }

                            if (thumb_num.getText().toString().equals("还没有人赞")) {
                                thumb_num.setText("1人赞了");
                            } else {
                                thumb_num.setText(findetailThunum.getText().toString() + "人赞了");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error unblocks the button and undoes the unlike.
                        thumbPending = false;
                        findetailThumbimg.setImageResource(R.mipmap.findetail_thumb);
                        if (findetailThunum.getText().toString().equals("")) {
                            findetailThunum.setText("1");
                        } else {
                            int num = Integer.parseInt(findetailThunum.getText().toString()) + 1;
                            findetailThunum.setText("" + num);
                        }

                        if (thumb_num.getText().toString().equals("还没有人赞")) {
                            thumb_num.setText("1人赞了");
                        } else {
                            thumb_num.setText(findetailThunum.getText().toString() + "人赞了");
                        }
                        CommonUtils.comToast(FindetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 点击删除评论
     */
    private void postDelComment(String cid, BaseQuickAdapter adapter, int position, FindComment.DataBean.ListBean item) {
        // Sends the delete for one comment. The caller has already removed the row and lowered the
        // total, so this method only confirms or restores them.
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .postFindDelComment(HeaderConfig.system, PreferencesUtils.getString(FindetailActivity.this, "user_signtoken", ""), cid)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            Log.e("33", "删除评论:" + string);

                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // RefreshReplyNum with type 0 tells subscribers a reply was
                                // removed from this thread.
                                RefreshReplyNum refreshReplyNum = new RefreshReplyNum();
                                refreshReplyNum.setThreadId(getIntent().getStringExtra("threadId"));
                                refreshReplyNum.setType(0);
                                EventBus.getDefault().post(refreshReplyNum);
                                CommonUtils.comToast(FindetailActivity.this, "删除评论成功!");
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    public void onCreated() {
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

                                    @Override
                                    public void beforeShow() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences pref = FindetailActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // Server refusal: the total is raised back, the saved item
                                // reinserted at its old position, and the header label shown
                                // again.
                                fca.setAllNum(fca.getAllNum() + 1);
                                adapter.addData(position, item);
                                all_comment.setVisibility(View.VISIBLE);
                                CommonUtils.comToast(FindetailActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A parse failure restores the comment too.
                            fca.setAllNum(fca.getAllNum() + 1);
                            adapter.addData(position, item);
                            all_comment.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure restores the comment and shows the error.
                        fca.setAllNum(fca.getAllNum() + 1);
                        adapter.addData(position, item);
                        all_comment.setVisibility(View.VISIBLE);
                        CommonUtils.comToast(FindetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 收藏图片消息
     */
    private void postMessageCare(int type, String content, String userId) {
        // userId.substring(1) drops the first character, removing the "a" the callers prepend:
        // "a42" is sent as "42". type and content go as given.
        RetrofitServiceManager.getInstance()
                .create(Msg_Interface.class)
                .postMessageCare(HeaderConfig.system, PreferencesUtils.getString(FindetailActivity.this, "user_signtoken", ""), userId.substring(1, userId.length()), type, content)
                .subscribeOn(Schedulers.io())//请求在新的io线程中执
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // The "msgcare_cache" preference is set to "0" after a successful
                                // save.
                                PreferencesUtils.putString(FindetailActivity.this, "msgcare_cache", "0");
                                // The success toast uses a custom layout shown on the current
                                // activity.
                                CommonUtils.showCustomToast(AppManager.AppManager.currentActivity(), R.layout.dialog_successtip_care);
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    public void onCreated() {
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

                                    @Override
                                    public void beforeShow() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences pref = FindetailActivity.this.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // Other codes toast the server message.
                                CommonUtils.comToast(FindetailActivity.this, "" + jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors toast with an "error:" prefix.
                        CommonUtils.comToast(FindetailActivity.this, "error:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 解析二维码
     */
    private void parseQrResult(String result) {
        // Results that contain the homepage marker with "openid=" are handled as a user code; any
        // other text opens in the in-app web screen.
        if (result.contains("qrhost.example/qrhomepage.html?openid=")) {
            // Everything after the first "openid=" is sent, 7 being that marker's length: text
            // ending in "openid=xyz" gives "xyz".
            postParseQrResultlt(result.substring(result.indexOf("openid=") + 7, result.length()));
        } else {
            // Non-matching text is passed to CommonWebActivity as the url, whether or not it looks
            // like an address.
            startActivity(new Intent(this, CommonWebActivity.class).putExtra("url", result));
        }
    }

    /**
     * 扫码解析
     */
    private void postParseQrResultlt(String openid) {
        // The loading popup covers the lookup; onNext and onError both dismiss it.
        if (loadingPopup!=null){
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance()
                .create(UserInfo_Interface.class)
                .postParseQrResultlt(HeaderConfig.system, PreferencesUtils.getString(FindetailActivity.this, "user_signtoken", ""), openid)
                .subscribeOn(Schedulers.io())//请求在新的io线程中执
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = new String(responseBody.bytes());
                            Log.e("33", "解析二维码:" + string);

                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                QrcodeScan resultData = new Gson().fromJson(string, QrcodeScan.class);
                                if (resultData.getData() != null) {
                                    // A matched code opens that user's page with type "5".
                                    startActivity(new Intent(FindetailActivity.this, UserHomeActivity.class).putExtra("userId",""+resultData.getData().getUserId()).putExtra("type","5"));
                                }
                            } else if ("2002".equals(code)) {
                                // Codes "2002" and "2003" show fixed centered messages, each only
                                // when a current activity exists.
                                if (null != AppManager.AppManager.currentActivity()) {
                                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "找不到此人，二维码已过期");
                                }
                            } else if ("2003".equals(code)) {
                                if (null != AppManager.AppManager.currentActivity()) {
                                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "该账户异常，无法识别");
                                }
                            } else if ("4000".equals(code)) {
                                // Same "4000" logout dialog as the other requests.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    public void onCreated() {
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

                                    @Override
                                    public void beforeShow() {

                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                // Here the preferences file is cleared through the
                                                // current activity's context; the file name is the
                                                // same.
                                                SharedPreferences pref = AppManager.AppManager.currentActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                AppManager.AppManager.currentActivity().startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                        .show();
                            } else {
                                // Other codes show the server message centered, when a current
                                // activity exists.
                                if (null != AppManager.AppManager.currentActivity()) {
                                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // Dismissed after every onNext outcome, parse failures included.
                        if (loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors dismiss the popup before the toast.
                        if (loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        if (null != AppManager.AppManager.currentActivity()) {
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Unregisters from EventBus so RefreshComment events stop reaching this screen once it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check mirrors the one in initView, so teardown does not depend on registration
        // having happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
