/*
 * Shows the posts of the user named by the targetId intent extra as a paged list with
 * pull-to-refresh, load-more, likes, comments, a per-post menu and a long-press copy menu.
 * getTargetFind fetches one page at a time, puts its rows into the adapter fta and appends one
 * ThreadPicDetail per attached image to threadPicDetailList, which the adapter then receives. A
 * like tap changes the row's icon and count at once, and postFindThumb or postFindDelThumb then
 * sends the request and either updates the row's model or steps the views back, while thumbPending
 * and exitTime hold back further taps. Three EventBus handlers, registered in initView and
 * unregistered in onDestroy, carry like and comment changes made on other screens into matching
 * rows and rebuild the image entries from the adapter's data.
 */
package com.obmerel.achat.activity.FindActivity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.TargetFindThreadAdapter;
import com.obmerel.achat.bean.TargetFindThread;
import com.obmerel.achat.bean.ThreadPicDetail;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.PicThreadDetailThumbEvent;
import com.obmerel.achat.event.RefreshReplyNum;
import com.obmerel.achat.event.RefreshThumbNum;
import com.obmerel.achat.http.Find_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.ui.PopUpWindow.CustomEditTextBottomPopup;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetFindActivity extends BaseActivity {

    /**
     * Back button area in the title bar; its click listener in initView finishes the activity.
     */
    @BindView(R.id.targetFind_back)
    RelativeLayout targetFindBack;
    @BindView(R.id.targetFind_manage)
    RelativeLayout targetFindManage;
    /**
     * Title bar that ImmersionBar pushes below the status bar through titleBarMarginTop.
     */
    @BindView(R.id.targetFind_titlebar)
    RelativeLayout targetFindTitlebar;
    /**
     * List of posts, laid out vertically by initView; the getViewByPosition calls take it to find
     * a row's child views.
     */
    @BindView(R.id.targetFind_list)
    RecyclerView targetFindList;
    /**
     * Pull-to-refresh container whose listener restarts at page 1; getTargetFind calls
     * finishRefresh on it when the request was a refresh.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Adapter whose getData list is the model for every row; the event handlers and the like
     * replies find rows in it by post id and change their fields in place.
     */
    private TargetFindThreadAdapter fta;

    /**
     * Page number sent with each list request, starting at 1: refresh sets it back to 1, each
     * load-more request raises it by one before asking, and a reply that fails to parse lowers it
     * again when it is above 1.
     */
    private int page = 1;

    /**
     * When set, the next row tap clears it instead of opening the post detail, so that one tap is
     * used up.
     */
    private boolean isClip = false;

    /**
     * Name shown for the listed user, the remark name when it is not empty and otherwise the
     * nickname; taken from each successful reply that carries user info and used to build the
     * reply prefix in the comment popup.
     */
    private String nickname = "";

    /**
     * Wall-clock time in milliseconds of the last like or unlike tap that sent a request, 0 before
     * the first; taps within 500 ms of it only get a toast.
     */
    private long exitTime = 0;
    /**
     * Set while a like or unlike request is out and cleared by its reply or error; while it is
     * set, taps on the like button return at once.
     */
    private boolean thumbPending = false;

    /**
     * One entry per attached image across all pages loaded since the last refresh; getTargetFind
     * appends to it, and it is emptied before a refresh or a retry from the no-network view.
     */
    private List<ThreadPicDetail> threadPicDetailList = new ArrayList<>();

    /**
     * Supplies activity_targetfind as this screen's layout through the inherited res field.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_targetfind;
    }

    /**
     * Carries a like or unlike made on another screen into every row whose post id equals
     * event.getThreadId(). The row's alreadyLike flag and a numeric likeCount move by one, the
     * visible icon and count get the same step a tap would give, and the image entries are rebuilt
     * from all rows. Example: a type 1 event for a row whose likeCount is "4" and whose count
     * shows 4 sets likeCount to "5", the text to 5 and the icon to btn_like.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PicThreadDetailThumbEvent event) {
        // All rows are scanned with no early exit, so a post id that appears in more than one row
        // changes each of them.
        for (int data = 0; data < fta.getData().size(); data++) {
            if (fta.getData().get(data).getPostId().equals(event.getThreadId())) {
                // getViewByPosition returns null when the list holds no bound view for that row,
                // so both views are checked before use.
                ImageView ThumbImg = (ImageView) fta.getViewByPosition(targetFindList, data, R.id.find_thumb_img);
                TextView ThumbNum = (TextView) fta.getViewByPosition(targetFindList, data, R.id.thumb_num);
                // The model always changes; the views change when both views are found, and a row
                // whose views are not found is rebound from the model.
                // Type 1 means liked; any other type means unliked.
                if (event.getType() == 1) {
                    fta.getData().get(data).setAlreadyLike("1");
                    // isNumeric guards parseInt here, so a likeCount that is not a number stays as
                    // it was while alreadyLike still changes.
                    if (CommonUtils.isNumeric(fta.getData().get(data).getLikeCount())) {
                        fta.getData().get(data).setLikeCount((Integer.parseInt(fta.getData().get(data).getLikeCount()) + 1) + "");
                    }
                    if (ThumbImg != null && ThumbNum != null) {
                        ThumbImg.setImageResource(R.mipmap.btn_like);
                        // The text 赞 is what the row shows for zero likes, so a like turns it into
                        // 1; any other text is parsed and raised by one, e.g. 9 becomes 10.
                        if (ThumbNum.getText().toString().equals("赞")) {
                            ThumbNum.setText("1");
                        } else {
                            int i = Integer.parseInt(ThumbNum.getText().toString()) + 1;
                            ThumbNum.setText(i + "");
                        }
                    }
                } else {
                    fta.getData().get(data).setAlreadyLike("0");
                    // Unliking lowers a numeric likeCount by one, e.g. "5" becomes "4".
                    if (CommonUtils.isNumeric(fta.getData().get(data).getLikeCount())) {
                        fta.getData().get(data).setLikeCount((Integer.parseInt(fta.getData().get(data).getLikeCount()) - 1) + "");
                    }
                    if (ThumbImg != null && ThumbNum != null) {
                        ThumbImg.setImageResource(R.mipmap.btn_unlike);
                        // Going down from 1 shows 赞 instead of 0, the same zero form the like
                        // branch reads.
                        if (ThumbNum.getText().toString().equals("1")) {
                            ThumbNum.setText("赞");
                        } else {
                            int i = Integer.parseInt(ThumbNum.getText().toString()) - 1;
                            ThumbNum.setText(i + "");
                        }
                    }
                }
                // A row off screen may come back from the view cache without a rebind.
                if (ThumbImg == null || ThumbNum == null) {
                    // notifyItemChanged takes adapter positions, which count header rows, while
                    // data indexes getData; with one header, data 3 becomes position 4.
                    fta.notifyItemChanged(data + fta.getHeaderLayoutCount());
                }
                // Rebuilds the image entries from every row so the entries of the changed post
                // carry its new alreadyLike and likeCount. A post with one attachment gives one
                // entry whose path is followed by 0, 0 and 1; a post with n attachments gives n
                // entries, the one for image k followed by 1, k and n; posts without attachments
                // give none. Example: rows with 1, 0 and 3 images give 1 + 0 + 3 = 4 entries.
                List<ThreadPicDetail> tpList = new ArrayList<>();
                for (int data2 = 0; data2 < fta.getData().size(); data2++) {
                    if (fta.getData().get(data2).getPostAttach() != null && fta.getData().get(data2).getPostAttach().size() > 0) {
                        if (fta.getData().get(data2).getPostAttach().size() == 1) {
                            ThreadPicDetail detail = new ThreadPicDetail(fta.getData().get(data2).getPostId(), fta.getData().get(data2).getUserId(), fta.getData().get(data2).getContent(), fta.getData().get(data2).getPostType(), fta.getData().get(data2).getOpenType(),
                                    fta.getData().get(data2).getLikeCount(), fta.getData().get(data2).getCommentCount(), fta.getData().get(data2).getCreatedAt(), fta.getData().get(data2).getAlreadyLike(), fta.getData().get(data2).getPostAttach().get(0).getAttachPath(), 0, 0, fta.getData().get(data2).getPostAttach().size());
                            tpList.add(detail);
                        } else {
                            for (int attach = 0; attach < fta.getData().get(data2).getPostAttach().size(); attach++) {
                                ThreadPicDetail detail = new ThreadPicDetail(fta.getData().get(data2).getPostId(), fta.getData().get(data2).getUserId(), fta.getData().get(data2).getContent(), fta.getData().get(data2).getPostType(), fta.getData().get(data2).getOpenType(),
                                        fta.getData().get(data2).getLikeCount(), fta.getData().get(data2).getCommentCount(), fta.getData().get(data2).getCreatedAt(), fta.getData().get(data2).getAlreadyLike(), fta.getData().get(data2).getPostAttach().get(attach).getAttachPath(), 1, attach, fta.getData().get(data2).getPostAttach().size());
                                tpList.add(detail);
                            }
                        }
                    }
                }
                // The full list is set on the adapter only when it has entries, while
                // updateThreadPicDetailList below receives it even when it is empty.
                if (tpList.size() > 0) {
                    fta.setThreadPicDetailList(tpList);
                }
                fta.updateThreadPicDetailList(tpList);
            }
        }
    }

    /**
     * Sets the matching row's like state from the event: type 1 marks it liked and any other type
     * unliked, and likeCount takes event.getThumbNum() whole instead of being stepped, so repeated
     * events leave the same value; e.g. thumbNum 7 gives likeCount "7" whatever it held.
     * notifyDataSetChanged then rebinds all rows from the model, so no view is touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshThumbNum event) {
        for (int data = 0; data < fta.getData().size(); data++) {
            if (fta.getData().get(data).getPostId().equals(event.getThreadId())) {
                if (event.getType() == 1) {
                    fta.getData().get(data).setAlreadyLike("1");
                } else {
                    fta.getData().get(data).setAlreadyLike("0");
                }
                fta.getData().get(data).setLikeCount(event.getThumbNum() + "");
                fta.notifyDataSetChanged();
                // Same flattening of attachments as in the handler above; here the rebuilt list
                // reaches the adapter only through updateThreadPicDetailList and only when it has
                // entries.
                List<ThreadPicDetail> tpList = new ArrayList<>();
                for (int data2 = 0; data2 < fta.getData().size(); data2++) {
                    if (fta.getData().get(data2).getPostAttach() != null && fta.getData().get(data2).getPostAttach().size() > 0) {
                        if (fta.getData().get(data2).getPostAttach().size() == 1) {
                            ThreadPicDetail detail = new ThreadPicDetail(fta.getData().get(data2).getPostId(), fta.getData().get(data2).getUserId(), fta.getData().get(data2).getContent(), fta.getData().get(data2).getPostType(), fta.getData().get(data2).getOpenType(),
                                    fta.getData().get(data2).getLikeCount(), fta.getData().get(data2).getCommentCount(), fta.getData().get(data2).getCreatedAt(), fta.getData().get(data2).getAlreadyLike(), fta.getData().get(data2).getPostAttach().get(0).getAttachPath(), 0, 0, fta.getData().get(data2).getPostAttach().size());
                            tpList.add(detail);
                        } else {
                            for (int attach = 0; attach < fta.getData().get(data2).getPostAttach().size(); attach++) {
                                ThreadPicDetail detail = new ThreadPicDetail(fta.getData().get(data2).getPostId(), fta.getData().get(data2).getUserId(), fta.getData().get(data2).getContent(), fta.getData().get(data2).getPostType(), fta.getData().get(data2).getOpenType(),
                                        fta.getData().get(data2).getLikeCount(), fta.getData().get(data2).getCommentCount(), fta.getData().get(data2).getCreatedAt(), fta.getData().get(data2).getAlreadyLike(), fta.getData().get(data2).getPostAttach().get(attach).getAttachPath(), 1, attach, fta.getData().get(data2).getPostAttach().size());
                                tpList.add(detail);
                            }
                        }
                    }
                }
                if (tpList.size() > 0) {
                    fta.updateThreadPicDetailList(tpList);
                }
            }
        }
    }

    /**
     * Moves the matching row's commentCount by one, up for type 1 and down for any other type,
     * then rebinds all rows and refreshes the image entries so their comment counts agree; e.g.
     * "2" becomes "3" on type 1. commentCount must hold integer text here because it is parsed
     * without a numeric check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshReplyNum event) {
        Log.e("33", "回复的帖子ID:" + event.getThreadId());
        for (int data = 0; data < fta.getData().size(); data++) {
            if (fta.getData().get(data).getPostId().equals(event.getThreadId())) {
                if (event.getType() == 1) {
                    fta.getData().get(data).setCommentCount((Integer.parseInt(fta.getData().get(data).getCommentCount()) + 1) + "");
                } else {
                    fta.getData().get(data).setCommentCount((Integer.parseInt(fta.getData().get(data).getCommentCount()) - 1) + "");
                }
                fta.notifyDataSetChanged();
                // The rebuilt entries pick up the new commentCount of the changed post along with
                // the current values of every other row.
                List<ThreadPicDetail> tpList = new ArrayList<>();
                for (int data2 = 0; data2 < fta.getData().size(); data2++) {
                    if (fta.getData().get(data2).getPostAttach() != null && fta.getData().get(data2).getPostAttach().size() > 0) {
                        if (fta.getData().get(data2).getPostAttach().size() == 1) {
                            ThreadPicDetail detail = new ThreadPicDetail(fta.getData().get(data2).getPostId(), fta.getData().get(data2).getUserId(), fta.getData().get(data2).getContent(), fta.getData().get(data2).getPostType(), fta.getData().get(data2).getOpenType(),
                                    fta.getData().get(data2).getLikeCount(), fta.getData().get(data2).getCommentCount(), fta.getData().get(data2).getCreatedAt(), fta.getData().get(data2).getAlreadyLike(), fta.getData().get(data2).getPostAttach().get(0).getAttachPath(), 0, 0, fta.getData().get(data2).getPostAttach().size());
                            tpList.add(detail);
                        } else {
                            for (int attach = 0; attach < fta.getData().get(data2).getPostAttach().size(); attach++) {
                                ThreadPicDetail detail = new ThreadPicDetail(fta.getData().get(data2).getPostId(), fta.getData().get(data2).getUserId(), fta.getData().get(data2).getContent(), fta.getData().get(data2).getPostType(), fta.getData().get(data2).getOpenType(),
                                        fta.getData().get(data2).getLikeCount(), fta.getData().get(data2).getCommentCount(), fta.getData().get(data2).getCreatedAt(), fta.getData().get(data2).getAlreadyLike(), fta.getData().get(data2).getPostAttach().get(attach).getAttachPath(), 1, attach, fta.getData().get(data2).getPostAttach().size());
                                tpList.add(detail);
                            }
                        }
                    }
                }
                if (tpList.size() > 0) {
                    fta.updateThreadPicDetailList(tpList);
                }
            }
        }
    }

    /**
     * Prepares the screen without loading data: binds the views, registers for EventBus events,
     * sets up the status bar, and attaches the back, refresh, row tap, child tap and long-press
     * listeners; the first page is requested by initData.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus throws when one subscriber registers twice, so registration is checked first;
        // onDestroy undoes it with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // keyboardEnable lets the layout make room for the soft keyboard, which the comment popup
        // opens, and titleBarMarginTop keeps the title bar below the white status bar.
        mImmersionBar.keyboardEnable(true)
                .titleBarMarginTop(targetFindTitlebar)
                .statusBarColor(android.R.color.white)
                .init();
        targetFindBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and empties the image entries first, because
                // getTargetFind appends to them and would otherwise keep the old pages' images
                // ahead of the new ones.
                page = 1;
                threadPicDetailList.clear();
                getTargetFind(true);
            }
        });
        targetFindList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts with no rows; getTargetFind supplies rows through setNewData or
        // addData and the listed user's avatar and name through setUserAvatar and setUserName.
        fta = new TargetFindThreadAdapter(R.layout.item_find, null, "", "");
        targetFindList.setAdapter(fta);
        // ALPHAIN fades rows in as they first appear.
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // disableLoadMoreIfNotFullPage keeps the load-more footer from firing while the rows do
        // not fill the list.
        fta.disableLoadMoreIfNotFullPage(targetFindList);
        // With setPreLoadNumber(5) the load-more listener is called once the list comes within
        // five rows of its end, before the last row is reached.
        fta.setPreLoadNumber(5);
        fta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap opens FindetailActivity with the row's post id, except when isClip is set,
                // in which case the flag is cleared and nothing opens.
                if (!isClip) {
                    TargetFindThread.DataBean.ListBean listBean = (TargetFindThread.DataBean.ListBean) adapter.getItem(position);
                    startActivity(new Intent(TargetFindActivity.this, FindetailActivity.class)
                            .putExtra("threadId", listBean.getPostId()));
                } else {
                    isClip = false;
                }
            }
        });
        fta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's model is final so the sheet and confirm listeners below can
                // still use it after this method returns.
                final TargetFindThread.DataBean.ListBean listBean = (TargetFindThread.DataBean.ListBean) adapter.getItem(position);
                if (view.getId() == R.id.ll_userinfo) {
                    // The poster's id and a type extra of "7" go to UserHomeActivity.
                    startActivity(new Intent(TargetFindActivity.this, UserHomeActivity.class)
                            .putExtra("userId", listBean.getUserId()).putExtra("type", "7"));
                } else if (view.getId() == R.id.find_thumb) {
                    // The model changes only when a like request is answered, so taps wait for it.
                    if (thumbPending) {
                        return;
                    }
                    // The first accepted tap has exitTime 0 and goes straight through; later taps
                    // go through only when more than 500 ms have passed since the last accepted
                    // one. Example: exitTime 10000 and a tap at 10400 give 400, not above 500, so
                    // only the toast appears; a tap at 10600 gives 600 and proceeds.
                    if (exitTime == 0) {
                        // The tapped row is on screen, so its icon, count and container are
                        // fetched here; the icon and count go to the request method, which uses
                        // them to undo the change if the server refuses.
                        final ImageView thumbImg = (ImageView) adapter.getViewByPosition(targetFindList, position, R.id.find_thumb_img);
                        TextView thumbNum = (TextView) adapter.getViewByPosition(targetFindList, position, R.id.thumb_num);
                        RelativeLayout thumbContainer = (RelativeLayout) adapter.getViewByPosition(targetFindList, position, R.id.find_thumb_container);
                        // The views change before any reply: alreadyLike "0" plays the pulse,
                        // shows the liked icon and a count one higher and sends a like; any other
                        // value shows the unliked icon and a count one lower and sends an unlike.
                        // Example: a count of 赞 becomes 1 on like, and a count of 1 becomes 赞 on
                        // unlike.
                        if (listBean.getAlreadyLike().equals("0")) {
                            YoYo.with(Techniques.Pulse)
                                    .duration(500)
                                    .repeat(1)
                                    .playOn(thumbContainer);
                            thumbImg.setImageResource(R.mipmap.btn_like);
                            if (thumbNum.getText().toString().equals("赞")) {
                                thumbNum.setText("1");
                            } else {
                                int i = Integer.parseInt(thumbNum.getText().toString()) + 1;
                                thumbNum.setText(i + "");
                            }
                            postFindThumb(listBean, thumbImg, thumbNum);
                        } else {
                            thumbImg.setImageResource(R.mipmap.btn_unlike);
                            if (thumbNum.getText().toString().equals("1")) {
                                thumbNum.setText("赞");
                            } else {
                                int i = Integer.parseInt(thumbNum.getText().toString()) - 1;
                                thumbNum.setText(i + "");
                            }
                            postFindDelThumb(listBean, thumbImg, thumbNum);
                        }
                        // Only taps that sent a request stamp the time, so the 500 ms window
                        // counts from the last request.
                        exitTime = System.currentTimeMillis();
                    } else {
                        // Same steps as the first-tap branch, taken once more than 500 ms have
                        // passed.
                        if ((System.currentTimeMillis() - exitTime) > 500) {
                            final ImageView thumbImg = (ImageView) adapter.getViewByPosition(targetFindList, position, R.id.find_thumb_img);
                            TextView thumbNum = (TextView) adapter.getViewByPosition(targetFindList, position, R.id.thumb_num);
                            RelativeLayout thumbContainer = (RelativeLayout) adapter.getViewByPosition(targetFindList, position, R.id.find_thumb_container);
                            if (listBean.getAlreadyLike().equals("0")) {
                                YoYo.with(Techniques.Pulse)
                                        .duration(500)
                                        .repeat(1)
                                        .playOn(thumbContainer);
                                thumbImg.setImageResource(R.mipmap.btn_like);
                                if (thumbNum.getText().toString().equals("赞")) {
                                    thumbNum.setText("1");
                                } else {
                                    int i = Integer.parseInt(thumbNum.getText().toString()) + 1;
                                    thumbNum.setText(i + "");
                                }
                                postFindThumb(listBean, thumbImg, thumbNum);
                            } else {
                                thumbImg.setImageResource(R.mipmap.btn_unlike);
                                if (thumbNum.getText().toString().equals("1")) {
                                    thumbNum.setText("赞");
                                } else {
                                    int i = Integer.parseInt(thumbNum.getText().toString()) - 1;
                                    thumbNum.setText(i + "");
                                }
                                postFindDelThumb(listBean, thumbImg, thumbNum);
                            }
                            exitTime = System.currentTimeMillis();
                        } else {
                            // Taps inside the window send nothing and leave the views untouched.
                            showToastMsg("服务器需要喘口气,等会再试试");
                        }
                    }
                } else if (view.getId() == R.id.find_comment) {
                    // A post with comments opens its detail screen with isShowReply "1"; a post
                    // whose commentCount is exactly "0" opens a bottom input popup here instead.
                    if (!listBean.getCommentCount().equals("0")) {
                        startActivity(new Intent(TargetFindActivity.this, FindetailActivity.class)
                                .putExtra("threadId", listBean.getPostId())
                                .putExtra("isShowReply", "1"));
                    } else {
                        TextView comment_num = (TextView) adapter.getViewByPosition(targetFindList, position, R.id.comment_num);
                        // replyName stays empty unless the post has a short user; then it is 回复,
                        // the loaded nickname and a colon, e.g. nickname X gives 回复X:.
                        String replyName = "";
                        if (listBean.getShortUser() != null) {
                            replyName = "回复" + nickname + ":";
                        }
                        // The popup receives the post id, "0", the reply prefix and the row's
                        // comment count view, and opens the soft keyboard when shown.
                        new XPopup.Builder(TargetFindActivity.this)
                                .autoOpenSoftInput(true)
                                .asCustom(new CustomEditTextBottomPopup(TargetFindActivity.this, listBean.getPostId(), "0", replyName, comment_num))
                                .show();
                    }
                } else if (view.getId() == R.id.find_more) {
                    // The poster's id is compared with user_id from preferences: another user's
                    // post gets one sheet item that opens ThreadJubaoActivity with the post id,
                    // and the user's own post gets one item that asks for confirmation before
                    // deleting.
                    if (!listBean.getUserId().equals(PreferencesUtils.getString(TargetFindActivity.this, "user_id", ""))) {
                        SheetDialog sheetDialog = new SheetDialog(TargetFindActivity.this, "取消").builder();
                        sheetDialog.setTitle("");
                        sheetDialog.addSheetItem("举报", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        startActivity(new Intent(TargetFindActivity.this, ThreadJubaoActivity.class)
                                                .putExtra("threadId", listBean.getPostId()));
                                    }
                                }).show();
                    } else {
                        SheetDialog sheetDialog = new SheetDialog(TargetFindActivity.this, "取消").builder();
                        sheetDialog.setTitle("");
                        sheetDialog.addSheetItem("删除", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The callback only logs on dismiss, and returning false
                                        // from onBackPressed does not take over the back key.
                                        new XPopup.Builder(TargetFindActivity.this)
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
                                                .asConfirm("确认删除该帖子吗?", "删除后不可恢复哦", "取消","确定",
                                                        new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                // Deleting waits for the confirm button;
                                                                // postDelThread removes the row at the tapped
                                                                // position only after the server returns code 2000.
                                                                postDelThread(listBean.getPostId(), position, adapter);
                                                            }
                                                        },null,false)
                                                .show();
                                    }
                                }).show();
                    }
                }
            }
        });
        // Long-pressing a row with text tints that text grey and opens a copy menu; the popup's
        // dismiss callback and each menu choice set the background back to white. Returning true
        // marks the long press as handled, so no tap follows it.
        fta.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final TargetFindThread.DataBean.ListBean listBean = (TargetFindThread.DataBean.ListBean) adapter.getItem(position);
                // Rows with empty content get no menu and no tint, yet the long press is still
                // consumed.
                if (!listBean.getContent().equals("")) {
                    // The text view can be null when the row has no bound view, so each background
                    // change checks it.
                    final ExpandableTextView find_context = (ExpandableTextView) adapter.getViewByPosition(targetFindList, position, R.id.find_context);
                    if (find_context != null) {
                        find_context.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    }
                    // Content containing both brackets gets an extra first option that copies the
                    // text between the first "[" and the next "]" after it, or to the end when none
                    // follows. Example: "see [abc] here"
                    // copies "abc".
                    if (listBean.getContent().contains("[") && listBean.getContent().contains("]")) {
                        new XPopup.Builder(TargetFindActivity.this)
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
                                        if (find_context != null) {
                                            find_context.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                        }
                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                })
                                .asCenterList(null, new String[]{"复制分享url", "复制内容", "自由复制"}, new int[]{},
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                if (position == 0) {
                                                    // urlStart is at least 1 here because the content
                                                    // contains "[". When no "]" follows the first "[",
                                                    // indexOf returns -1 and the rest of the text is
                                                    // copied: in "a]b[cd" the "[" is at 3, urlStart is
                                                    // 4, no "]" lies at or after 4, and "cd" is copied.
                                                    int urlStart = listBean.getContent().indexOf("[") + 1;
                                                    int urlEnd = listBean.getContent().indexOf("]", urlStart);
                                                    String mDataUrl = urlEnd >= 0 ? listBean.getContent().substring(urlStart, urlEnd) : listBean.getContent().substring(urlStart);
                                                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                    cm.setText(mDataUrl);
                                                    showToastMsg("复制分享url成功!");
                                                } else if (position == 1) {
                                                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                    cm.setText(listBean.getContent());
                                                    showToastMsg("复制内容成功!");
                                                } else {
                                                    // The last choice opens CopyContentActivity with the
                                                    // whole text so part of it can be selected by hand.
                                                    startActivity(new Intent(TargetFindActivity.this, CopyContentActivity.class)
                                                            .putExtra("copyContent", listBean.getContent()));
                                                }
                                                // The background is reset here after a choice, in
                                                // addition to the reset in the dismiss callback.
                                                if (find_context != null) {
                                                    find_context.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                }
                                            }
                                        })
                                .show();
                    } else {
                        // Without both brackets the url item is left out, so indexes shift: 0
                        // copies the whole text and 1 opens CopyContentActivity.
                        new XPopup.Builder(TargetFindActivity.this)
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
                                        if (find_context != null) {
                                            find_context.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                        }
                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                })
                                .asCenterList(null, new String[]{"复制内容", "自由复制"}, new int[]{},
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                if (position == 0) {
                                                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                    cm.setText(listBean.getContent());
                                                    showToastMsg("复制内容成功!");
                                                } else {
                                                    startActivity(new Intent(TargetFindActivity.this, CopyContentActivity.class)
                                                            .putExtra("copyContent", listBean.getContent()));
                                                }
                                                if (find_context != null) {
                                                    find_context.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                }
                                            }
                                        })
                                .show();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Requests the first page as a plain load: page starts at 1 and isRefresh is false, so rows
     * are appended to the empty adapter and no refresh indicator is stopped.
     */
    @Override
    public void initData() {
        getTargetFind(false);
    }

    /**
     * Asks the server for page `page` of the posts of the targetId extra, sending
     * HeaderConfig.system and the stored sign token; the call runs on an io thread and its reply
     * is handled on the main thread. isRefresh picks between replacing and appending rows and says
     * whether the refresh indicator must be stopped. The first load, refresh, load-more and the
     * no-network retry all come through here.
     */
    private void getTargetFind(boolean isRefresh) {
        RetrofitServiceManager.getInstance()
                .create(Find_Interface.class)
                .getTargetFind(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), getIntent().getStringExtra("targetId"), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The indicator stops on any reply, before its code is checked, so a
                        // refused or unreadable page still ends the pull.
                        if (isRefresh) {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                        }
                        try {
                            // bytes() reads the whole body, and new String decodes it with the
                            // platform default charset.
                            String result = new String(responseBody.bytes());
                            Log.e("33", "获取主页动态列表:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // The code is read with toString whatever its JSON type, so a number
                            // 2000 and a string "2000" both match.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                TargetFindThread targetFindThread = new Gson().fromJson(result, TargetFindThread.class);
                                // A non-empty remark name wins over the nickname; the same rule
                                // sets the adapter's user name below.
                                if (targetFindThread.getUserInfo() != null) {
                                    if (!targetFindThread.getUserInfo().getRemarkName().equals("")) {
                                        nickname = targetFindThread.getUserInfo().getRemarkName();
                                    } else {
                                        nickname = targetFindThread.getUserInfo().getNickname();
                                    }
                                }
                                if (targetFindThread.getData() != null) {
                                    if (targetFindThread.getData().getList().size() > 0) {
                                        // This page's images are appended to the entries of
                                        // earlier pages, using the same flattening as the event
                                        // handlers, so after three loads the list holds the images
                                        // of pages 1 to 3 in order.
                                        for (int data = 0; data < targetFindThread.getData().getList().size(); data++) {
                                            if (targetFindThread.getData().getList().get(data).getPostAttach() != null
                                                    && targetFindThread.getData().getList().get(data).getPostAttach().size() > 0) {
                                                if (targetFindThread.getData().getList().get(data).getPostAttach().size() == 1) {
                                                    ThreadPicDetail detail = new ThreadPicDetail(targetFindThread.getData().getList().get(data).getPostId(), targetFindThread.getData().getList().get(data).getUserId(), targetFindThread.getData().getList().get(data).getContent(), targetFindThread.getData().getList().get(data).getPostType(), targetFindThread.getData().getList().get(data).getOpenType(),
                                                            targetFindThread.getData().getList().get(data).getLikeCount(), targetFindThread.getData().getList().get(data).getCommentCount(), targetFindThread.getData().getList().get(data).getCreatedAt(), targetFindThread.getData().getList().get(data).getAlreadyLike(), targetFindThread.getData().getList().get(data).getPostAttach().get(0).getAttachPath(), 0, 0, targetFindThread.getData().getList().get(data).getPostAttach().size());
                                                    threadPicDetailList.add(detail);
                                                } else {
                                                    for (int attach = 0; attach < targetFindThread.getData().getList().get(data).getPostAttach().size(); attach++) {
                                                        ThreadPicDetail detail = new ThreadPicDetail(targetFindThread.getData().getList().get(data).getPostId(), targetFindThread.getData().getList().get(data).getUserId(), targetFindThread.getData().getList().get(data).getContent(), targetFindThread.getData().getList().get(data).getPostType(), targetFindThread.getData().getList().get(data).getOpenType(),
                                                                targetFindThread.getData().getList().get(data).getLikeCount(), targetFindThread.getData().getList().get(data).getCommentCount(), targetFindThread.getData().getList().get(data).getCreatedAt(), targetFindThread.getData().getList().get(data).getAlreadyLike(), targetFindThread.getData().getList().get(data).getPostAttach().get(attach).getAttachPath(), 1, attach, targetFindThread.getData().getList().get(data).getPostAttach().size());
                                                        threadPicDetailList.add(detail);
                                                    }
                                                }
                                            }
                                        }
                                        // The whole accumulated list goes to the adapter each
                                        // time, not only this page's entries, and only when it has
                                        // any.
                                        if (threadPicDetailList.size() > 0) {
                                            fta.setThreadPicDetailList(threadPicDetailList);
                                        }
                                        // Avatar and name for the rows come from the reply's user
                                        // info when present; otherwise the adapter keeps what it
                                        // had.
                                        if (targetFindThread.getUserInfo() != null) {
                                            fta.setUserAvatar(targetFindThread.getUserInfo().getAvatar());
                                            if (!targetFindThread.getUserInfo().getRemarkName().equals("")) {
                                                fta.setUserName(targetFindThread.getUserInfo().getRemarkName());
                                            } else {
                                                fta.setUserName(targetFindThread.getUserInfo().getNickname());
                                            }
                                        }
                                        // A refresh replaces the rows, any other load appends
                                        // them. When page has reached totalPage the footer goes to
                                        // its end state; otherwise a load-more listener is set and
                                        // the footer is told this load is done. Example: with
                                        // totalPage 3, pages 1 and 2 keep load-more on and page 3
                                        // calls loadMoreEnd.
                                        if (isRefresh) {
                                            if (page >= targetFindThread.getData().getTotalPage()) {
                                                fta.setNewData(targetFindThread.getData().getList());
                                                fta.loadMoreEnd();
                                            } else {
                                                fta.setNewData(targetFindThread.getData().getList());
                                                // The listener raises page and then loads without
                                                // refresh, so page names the page being fetched when
                                                // its reply is handled.
                                                fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page++;
                                                        getTargetFind(false);
                                                    }
                                                }, targetFindList);
                                                fta.loadMoreComplete();
                                            }
                                        } else {
                                            if (page < targetFindThread.getData().getTotalPage()) {
                                                fta.addData(targetFindThread.getData().getList());
                                                fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page++;
                                                        getTargetFind(false);
                                                    }
                                                }, targetFindList);
                                                fta.loadMoreComplete();
                                            } else {
                                                fta.addData(targetFindThread.getData().getList());
                                                fta.loadMoreEnd();
                                            }
                                        }
                                    } else {
                                        // An empty page shows empty_layout and ends load-more; a
                                        // reply without a data object takes the same path below.
                                        View emptyView = View.inflate(TargetFindActivity.this, R.layout.empty_layout, null);
                                        fta.setEmptyView(emptyView);
                                        fta.loadMoreEnd();
                                    }
                                } else {
                                    View emptyView = View.inflate(TargetFindActivity.this, R.layout.empty_layout, null);
                                    fta.setEmptyView(emptyView);
                                    fta.loadMoreEnd();
                                }
                            } else if ("4000".equals(code)) {
                                // For code 4000 a dialog on the activity that AppManager reports
                                // as current shows the server message, and confirming logs the
                                // user out.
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // RongIM logs out and disconnects, the ACHAT
                                                        // preferences are cleared, and client_id and
                                                        // last_phone, read before the clear, are written
                                                        // again after it; LoginActivity is started and
                                                        // finishAllActivity is called last.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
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
                                // Any other code shows the server's message and leaves the list as
                                // it was.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // A failed load-more steps the page back, so the footer's retry asks
                            // for the same page again.
                            if (page > 1) {
                                page--;
                            }
                            // A parse failure shows empty_load_error, which appears when the list
                            // has no rows, and puts the load-more footer into its failed state.
                            View emptyView = View.inflate(TargetFindActivity.this, R.layout.empty_load_error, null);
                            fta.setEmptyView(emptyView);
                            fta.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // isNetworkAvailable tells failures apart: with a connection
                        // empty_load_error is shown, without one empty_net_unable is shown; both
                        // end load-more.
                        if (CommonUtils.isNetworkAvailable(TargetFindActivity.this)) {
                            View emptyView = View.inflate(TargetFindActivity.this, R.layout.empty_load_error, null);
                            fta.setEmptyView(emptyView);
                            fta.loadMoreEnd();
                        } else {
                            View emptyView = View.inflate(TargetFindActivity.this, R.layout.empty_net_unable, null);
                            ImageView refreshNet = emptyView.findViewById(R.id.refresh_net);
                            // The retry icon clears the image entries and reloads as a refresh
                            // with page left as it is.
                            refreshNet.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    threadPicDetailList.clear();
                                    getTargetFind(true);
                                }
                            });
                            fta.setEmptyView(emptyView);
                            fta.loadMoreEnd();
                        }
                        // The refresh indicator stops here too, since onNext does not run after an
                        // error.
                        if (isRefresh) {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                        }
                        // The exception's text is shown as a toast.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends a like for listBean's post after the tap handler has already shown it. Code 2000
     * updates the model (alreadyLike "1" and likeCount up by one when numeric) and refreshes the
     * image entries; code 4000 shows the logout dialog; any other code, an unreadable reply or a
     * request error puts the unliked icon back and lowers the shown count by one. The icon and
     * count views are the ones fetched at tap time.
     */
    private void postFindThumb(final TargetFindThread.DataBean.ListBean listBean, final ImageView findThumb_img, final TextView thumb_num) {
        // Set before the request goes out, so a second tap on any row returns at once until onNext
        // or onError clears it.
        thumbPending = true;
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postFindThumb(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), listBean.getPostId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Cleared before parsing, so a reply that cannot be read still lets the
                        // next tap through.
                        thumbPending = false;
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "帖子点赞:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // The model changes only on success; the views already show the
                                // like from the tap, so they are left alone here.
                                listBean.setAlreadyLike("1");
                                if (CommonUtils.isNumeric(listBean.getLikeCount())) {
                                    listBean.setLikeCount((Integer.parseInt(listBean.getLikeCount()) + 1) + "");
                                }
                                // The image entries are rebuilt from all rows so those of this
                                // post carry the new flag and count.
                                List<ThreadPicDetail> tpList = new ArrayList<>();
                                for (int data = 0; data < fta.getData().size(); data++) {
                                    if (fta.getData().get(data).getPostAttach() != null && fta.getData().get(data).getPostAttach().size() > 0) {
                                        if (fta.getData().get(data).getPostAttach().size() == 1) {
                                            ThreadPicDetail detail = new ThreadPicDetail(fta.getData().get(data).getPostId(), fta.getData().get(data).getUserId(), fta.getData().get(data).getContent(), fta.getData().get(data).getPostType(), fta.getData().get(data).getOpenType(),
                                                    fta.getData().get(data).getLikeCount(), fta.getData().get(data).getCommentCount(), fta.getData().get(data).getCreatedAt(), fta.getData().get(data).getAlreadyLike(), fta.getData().get(data).getPostAttach().get(0).getAttachPath(), 0, 0, fta.getData().get(data).getPostAttach().size());
                                            tpList.add(detail);
                                        } else {
                                            for (int attach = 0; attach < fta.getData().get(data).getPostAttach().size(); attach++) {
                                                ThreadPicDetail detail = new ThreadPicDetail(fta.getData().get(data).getPostId(), fta.getData().get(data).getUserId(), fta.getData().get(data).getContent(), fta.getData().get(data).getPostType(), fta.getData().get(data).getOpenType(),
                                                        fta.getData().get(data).getLikeCount(), fta.getData().get(data).getCommentCount(), fta.getData().get(data).getCreatedAt(), fta.getData().get(data).getAlreadyLike(), fta.getData().get(data).getPostAttach().get(attach).getAttachPath(), 1, attach, fta.getData().get(data).getPostAttach().size());
                                                tpList.add(detail);
                                            }
                                        }
                                    }
                                }
                                if (tpList.size() > 0) {
                                    fta.updateThreadPicDetailList(tpList);
                                }
                                CommonUtils.comToast(TargetFindActivity.this, "点赞成功!");
                            } else if ("4000".equals(code)) {
                                // Code 4000 leads to the same logout dialog as in getTargetFind,
                                // and the tapped views keep the like shown at tap time.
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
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

                                // Undoes the tap: the unliked icon returns, a count of 1 returns
                                // to 赞 and a higher number drops by one, so a tap that showed 5
                                // shows 4 again.
                                findThumb_img.setImageResource(R.mipmap.btn_unlike);
                                if (thumb_num.getText().toString().equals("1")) {
                                    thumb_num.setText("赞");
                                } else {
                                    // Text that is not a number is left as it is.
                                    if (CommonUtils.isNumeric(thumb_num.getText().toString())) {
                                        int i = Integer.parseInt(thumb_num.getText().toString()) - 1;
                                        thumb_num.setText(i + "");
                                    }
                                }
                                CommonUtils.comToast(TargetFindActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {

                            // An unreadable reply is undone the same way, and the error is
                            // printed.
                            findThumb_img.setImageResource(R.mipmap.btn_unlike);
                            if (thumb_num.getText().toString().equals("1")) {
                                thumb_num.setText("赞");
                            } else {
                                int i = Integer.parseInt(thumb_num.getText().toString()) - 1;
                                thumb_num.setText(i + "");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared here as well, because onNext does not run after an error.
                        thumbPending = false;

                        // Same undo as for a refused like; e.g. 1 shows 赞 again.
                        findThumb_img.setImageResource(R.mipmap.btn_unlike);
                        if (thumb_num.getText().toString().equals("1")) {
                            thumb_num.setText("赞");
                        } else {
                            int i = Integer.parseInt(thumb_num.getText().toString()) - 1;
                            thumb_num.setText(i + "");
                        }
                        CommonUtils.comToast(TargetFindActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends an unlike after the tap handler has already shown it, mirroring postFindThumb: code
     * 2000 sets alreadyLike "0", lowers a numeric likeCount by one and refreshes the image
     * entries; code 4000 shows the logout dialog; any other code, an unreadable reply or an error
     * puts the liked icon back and raises the shown count by one.
     */
    private void postFindDelThumb(final TargetFindThread.DataBean.ListBean listBean, final ImageView findThumb_img, final TextView thumb_num) {
        // Holds back like taps on all rows until this request answers.
        thumbPending = true;
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postFindDelThumb(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), listBean.getPostId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Cleared before parsing so an unreadable reply does not leave taps
                        // blocked.
                        thumbPending = false;
                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33", "帖子取消点赞:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Only a successful reply moves the model, e.g. likeCount "5"
                                // becomes "4".
                                listBean.setAlreadyLike("0");
                                if (CommonUtils.isNumeric(listBean.getLikeCount())) {
                                    listBean.setLikeCount((Integer.parseInt(listBean.getLikeCount()) - 1) + "");
                                }
                                // The rebuilt entries carry the unliked state for this post.
                                List<ThreadPicDetail> tpList = new ArrayList<>();
                                for (int data = 0; data < fta.getData().size(); data++) {
                                    if (fta.getData().get(data).getPostAttach() != null && fta.getData().get(data).getPostAttach().size() > 0) {
                                        if (fta.getData().get(data).getPostAttach().size() == 1) {
                                            ThreadPicDetail detail = new ThreadPicDetail(fta.getData().get(data).getPostId(), fta.getData().get(data).getUserId(), fta.getData().get(data).getContent(), fta.getData().get(data).getPostType(), fta.getData().get(data).getOpenType(),
                                                    fta.getData().get(data).getLikeCount(), fta.getData().get(data).getCommentCount(), fta.getData().get(data).getCreatedAt(), fta.getData().get(data).getAlreadyLike(), fta.getData().get(data).getPostAttach().get(0).getAttachPath(), 0, 0, fta.getData().get(data).getPostAttach().size());
                                            tpList.add(detail);
                                        } else {
                                            for (int attach = 0; attach < fta.getData().get(data).getPostAttach().size(); attach++) {
                                                ThreadPicDetail detail = new ThreadPicDetail(fta.getData().get(data).getPostId(), fta.getData().get(data).getUserId(), fta.getData().get(data).getContent(), fta.getData().get(data).getPostType(), fta.getData().get(data).getOpenType(),
                                                        fta.getData().get(data).getLikeCount(), fta.getData().get(data).getCommentCount(), fta.getData().get(data).getCreatedAt(), fta.getData().get(data).getAlreadyLike(), fta.getData().get(data).getPostAttach().get(attach).getAttachPath(), 1, attach, fta.getData().get(data).getPostAttach().size());
                                                tpList.add(detail);
                                            }
                                        }
                                    }
                                }
                                if (tpList.size() > 0) {
                                    fta.updateThreadPicDetailList(tpList);
                                }
                                CommonUtils.comToast(TargetFindActivity.this, "取消点赞成功!");
                            } else if ("4000".equals(code)) {
                                // Code 4000 shows the logout dialog, and the tapped views keep the
                                // unlike shown at tap time.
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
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
                                // Undoes the unlike: 赞 goes back to 1 and any other number rises
                                // by one, so a tap that showed 4 shows 5 again.
                                findThumb_img.setImageResource(R.mipmap.btn_like);
                                if (thumb_num.getText().toString().equals("赞")) {
                                    thumb_num.setText("1");
                                } else {
                                    int i = Integer.parseInt(thumb_num.getText().toString()) + 1;
                                    thumb_num.setText(i + "");
                                }
                                CommonUtils.comToast(TargetFindActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {

                            // An unreadable reply is undone the same way before the error is
                            // printed.
                            findThumb_img.setImageResource(R.mipmap.btn_like);
                            if (thumb_num.getText().toString().equals("赞")) {
                                thumb_num.setText("1");
                            } else {
                                int i = Integer.parseInt(thumb_num.getText().toString()) + 1;
                                thumb_num.setText(i + "");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared on error as well, since onNext is skipped.
                        thumbPending = false;

                        // Same undo as for a refused unlike.
                        findThumb_img.setImageResource(R.mipmap.btn_like);
                        if (thumb_num.getText().toString().equals("赞")) {
                            thumb_num.setText("1");
                        } else {
                            int i = Integer.parseInt(thumb_num.getText().toString()) + 1;
                            thumb_num.setText(i + "");
                        }
                        CommonUtils.comToast(TargetFindActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void postAvoidThread(String threadId, final int posi, final BaseQuickAdapter adapter) {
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
                            String result = new String(responseBody.bytes());
                            Log.e("33", "帖子屏蔽:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                adapter.remove(posi);
                                CommonUtils.comToast(TargetFindActivity.this, "屏蔽成功!");
                            } else if ("4000".equals(code)) {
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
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
                                CommonUtils.comToast(TargetFindActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(TargetFindActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes the post on the server. Only code 2000 removes the row at posi from the adapter and
     * shows a toast; any other code shows the server message, and unreadable replies and errors
     * leave the row in place.
     */
    private void postDelThread(String threadId, final int posi, final BaseQuickAdapter adapter) {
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
                            String result = new String(responseBody.bytes());
                            Log.e("33", "帖子删除:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // remove takes an index into the adapter's data and notifies the
                                // list of the removal.
                                adapter.remove(posi);
                                CommonUtils.comToast(TargetFindActivity.this, "删除成功!");
                            } else {
                                CommonUtils.comToast(TargetFindActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(TargetFindActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Unregisters the EventBus subscriber registered in initView, so no further like or comment
     * events reach this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
