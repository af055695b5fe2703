/*
 * Shows a post's pictures as a horizontal one-page-at-a-time pager, filled from the "picUrlList"
 * intent extra and opened at the entry whose URL matches the "picUrl" extra. A header and a bottom
 * bar show the date, picture index, caption, like count and comment count of the page in view. The
 * snap helper keeps currPosi on the page that is settling and refreshes both bars from that list
 * entry. The like button updates the bar at once, sends a like or unlike request, and undoes the
 * change if the request fails. EventBus events from other screens toggle the bars and patch like
 * and comment counts in the adapter's data, so the activity must be registered in initView and
 * unregistered in onDestroy.
 */
package com.obmerel.achat.activity.FindActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.PicThreadDetailAdapter;
import com.obmerel.achat.bean.ThreadPicDetail;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BasePicThreadDetailActivity;
import com.obmerel.achat.event.HideOrShowPicView;
import com.obmerel.achat.event.HideShowPicViewBar;
import com.obmerel.achat.event.PicThreadDetailThumbEvent;
import com.obmerel.achat.event.RefreshReplyNum;
import com.obmerel.achat.event.RefreshThumbNum;
import com.obmerel.achat.http.Find_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observable;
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

/**
 * The snap helper, the like button and the comment button all read currPosi, so it must always
 * index threadPicDetailList or be caught by their bounds checks.
 */
public class PicThreadDetailActivity extends BasePicThreadDetailActivity {
    @BindView(R.id.rv_picthread_detail)
    RecyclerView rv_picthread_detail;
    @BindView(R.id.picthread_detail_header)
    RelativeLayout picthreadDetailHeader;
    @BindView(R.id.picthread_detail_content)
    TextView picthreadDetailContent;
    @BindView(R.id.picthread_detail_back)
    RelativeLayout picthreadDetailBack;
    @BindView(R.id.picthread_detail_thumbicon)
    ImageView picthreadDetailThumbicon;
    @BindView(R.id.picthread_detail_thumbnum)
    TextView picthreadDetailThumbnum;
    @BindView(R.id.picthread_detail_commentnum)
    TextView picthreadDetailCommentnum;
    @BindView(R.id.picthread_detail_manage)
    LinearLayout picthreadDetailManage;
    @BindView(R.id.picthread_detail_num)
    TextView picthreadDetailNum;
    @BindView(R.id.picthread_detail_time)
    TextView picthreadDetailTime;
    @BindView(R.id.picthread_detail_thumb)
    LinearLayout picthreadDetailThumb;
    @BindView(R.id.picthread_detail_comment)
    LinearLayout picthreadDetailComment;
    @BindView(R.id.rootView)
    FrameLayout rootView;
    /**
     * Built over threadPicDetailList in initView; the EventBus handlers search and edit its data
     * by post id.
     */
    private PicThreadDetailAdapter ptda;
    private List<ThreadPicDetail> threadPicDetailList;//传入的图片列表
    /**
     * 1 while the header is shown and 0 after it has been slid away; only the HideShowPicViewBar
     * handler flips it.
     */
    private int isShowHeader = 1;
    /**
     * Set by the start-up match in initView and by showPage; stays 0 if no entry matches the
     * "picUrl" extra.
     */
    private int currPosi = 0;
    /**
     * Time of the last like tap that sent a request, with 0 meaning none yet; a later tap is taken
     * only if more than 500 ms have passed.
     */
    private long exitTime=0;//防抖
    /**
     * True from sending a like or unlike request until its onNext or onError runs; taps are
     * ignored meanwhile so two requests never overlap.
     */
    private boolean thumbPending = false;
    private float x=0,y=0,cha=0;

    /**
     * Supplies the layout resource through the inherited res field.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_picthread_detail;
    }

    /**
     * Each event flips the header between shown and hidden with a slide animation, while the
     * bottom manage bar changes at once with no animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideShowPicViewBar event) {//切换顶部栏显示/隐藏
        // Stops any slide still running so that a quick second event starts its own animation from
        // the header's current state.
        picthreadDetailHeader.clearAnimation();
        if (isShowHeader == 1) {
            isShowHeader = 0;
            picthreadDetailManage.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.top_slide_fade);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Log.e("33", "开始播放动画");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.e("33", "播放动画结束");
                    picthreadDetailHeader.clearAnimation();
                    // The header is only set to GONE once the slide-out ends; hiding it earlier
                    // would cut the animation off at its first frame.
                    picthreadDetailHeader.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            picthreadDetailHeader.startAnimation(anim);
        } else {
            isShowHeader = 1;
            picthreadDetailManage.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.top_slide_show);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Log.e("33", "开始播放动画");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.e("33", "播放动画结束");
                    picthreadDetailHeader.clearAnimation();
                    // The header is set visible again when the slide-in ends, so it is left shown
                    // in case it was GONE from an earlier hide.
                    picthreadDetailHeader.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            picthreadDetailHeader.startAnimation(anim);
        }
    }

    /**
     * Finds every entry whose post id matches the event; the loop does not stop at the first one,
     * so all pictures of one multi-picture post get the same like state and count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshThumbNum event) {//刷新点赞数量
        for (int i = 0; i < ptda.getData().size(); i++) {
            if (ptda.getData().get(i).getPostId().equals(event.getThreadId())) {
                // Type 1 marks the post as liked; any other type marks it as not liked.
                if (event.getType() == 1) {
                    ptda.getData().get(i).setAlreadyLike("1");
                    picthreadDetailThumbicon.setImageResource(R.mipmap.threadpicdetail_like);
                } else {
                    ptda.getData().get(i).setAlreadyLike("0");
                    picthreadDetailThumbicon.setImageResource(R.mipmap.threadpicdetail_unlike);
                }
                ptda.getData().get(i).setLikeCount(event.getThumbNum() + "");
                // A count of 0 shows the "赞" label instead of a number, for example 0 shows "赞"
                // and 12 shows "12".
                if(event.getThumbNum()==0){
                    picthreadDetailThumbnum.setText("赞");
                }else {
                    picthreadDetailThumbnum.setText(event.getThumbNum() + "");
                }
                ptda.notifyDataSetChanged();//改变数据
            }
        }
    }

    /**
     * Adds or removes one comment on each entry of the matching post; counts are stored as
     * strings, so each change parses and rewrites them, for example "4" becomes "5" for type 1 and
     * "3" for any other type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshReplyNum event) {//刷新评论数量
        for (int i = 0; i < ptda.getData().size(); i++) {
            if (ptda.getData().get(i).getPostId().equals(event.getThreadId())) {
                if (event.getType() == 1) {
                    ptda.getData().get(i).setCommentCount(Integer.parseInt(ptda.getData().get(i).getCommentCount())+1+"");
                } else {
                    ptda.getData().get(i).setCommentCount(Integer.parseInt(ptda.getData().get(i).getCommentCount())-1+"");
                }
                ptda.notifyDataSetChanged();//改变数据
                // A count of "0" shows the "评论" label instead of a number, the same rule showPage
                // uses.
                if(!ptda.getData().get(i).getCommentCount().equals("0")){
                    picthreadDetailCommentnum.setText(ptda.getData().get(i).getCommentCount());
                }else {
                    picthreadDetailCommentnum.setText("评论");
                }
            }
        }
    }

    /**
     * Type 0 hides the header, manage bar and caption; any other type shows them again.
     * isShowHeader is not changed, so the next toggle still goes by the last toggled state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideOrShowPicView event) {
        if (event.getType() == 0) {
            picthreadDetailHeader.setVisibility(View.GONE);
            picthreadDetailManage.setVisibility(View.GONE);
            picthreadDetailContent.setVisibility(View.GONE);
        } else {
            picthreadDetailHeader.setVisibility(View.VISIBLE);
            picthreadDetailManage.setVisibility(View.VISIBLE);
            // The caption comes back only if it holds text, so a picture with no caption does not
            // show an empty box.
            if (!picthreadDetailContent.getText().toString().equals("")) {
                picthreadDetailContent.setVisibility(View.VISIBLE);
            } else {
                picthreadDetailContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Must run before any event or tap, since it binds the views, registers for events and builds
     * the list that every handler reads.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Checking first avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv_picthread_detail.setLayoutManager(linearLayoutManager);
        // Starts with an empty list so the adapter and the handlers still work when the extra is
        // missing.
        threadPicDetailList = new ArrayList<>();
        if(getIntent().getSerializableExtra("picUrlList")!=null) {
            threadPicDetailList = (ArrayList<ThreadPicDetail>) getIntent().getSerializableExtra("picUrlList");
        }
        // findTargetSnapPosition runs when a fling ends a drag, and findSnapView runs when a
        // scroll comes to rest; both pass the landing page to showPage.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int flipingX, int flipingY) {
                Log.e("33", "flipingX:" + flipingX + "   flipingY:" + flipingY);
                int targetPos = super.findTargetSnapPosition(layoutManager, flipingX, flipingY);
                Log.e("33", "当前位置:" + currPosi + "   目标位置" + targetPos);
                //已到最后一张时继续向后滑动，提示没有更多
                if (flipingX > 0 && currPosi == threadPicDetailList.size() - 1) {
                    ToastUtil.showCenterConnerBlackToast(PicThreadDetailActivity.this, 0, "无更多图片");
                }
                // When no target page is found, the bars and currPosi are left unchanged.
                if (targetPos == RecyclerView.NO_POSITION) {
                    return targetPos;
                }
                // Updates the bars for the target page as the fling starts, not after the scroll
                // has finished.
                showPage(targetPos);
                return targetPos;
            }

            // A slow drag settles here without a fling, so the bar follows the page it lands on.
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View snapView = super.findSnapView(layoutManager);
                // Rebuilds the bars only when the resting page differs from currPosi, so a fling
                // already handled above is not filled in twice.
                if (snapView != null && layoutManager.getPosition(snapView) != currPosi) {
                    showPage(layoutManager.getPosition(snapView));
                }
                return snapView;
            }

            // Sets currPosi and fills every bar widget from one list entry; initView repeats the
            // same steps for the first page because this private method of the anonymous helper
            // cannot be called from outside it.
            private void showPage(int targetPos) {
                currPosi = targetPos;
                Log.e("33", "position:" + targetPos);
                if (threadPicDetailList.get(targetPos).getCreatedAt().contains("-")) {
                    // The two results are used as the indices of the first and second "-" in
                    // createdAt, so a value "x-y-z" is shown as "x年y月z日"; a value with no "-" is
                    // shown as it is.
                    int first = CommonUtils.getStringNum(threadPicDetailList.get(targetPos).getCreatedAt(), "-", 1);
                    int seconod = CommonUtils.getStringNum(threadPicDetailList.get(targetPos).getCreatedAt(), "-", 2);
                    String dateStr = threadPicDetailList.get(targetPos).getCreatedAt().substring(0, first) + "年" +
                            threadPicDetailList.get(targetPos).getCreatedAt().substring(first + 1, seconod) + "月" +
                            threadPicDetailList.get(targetPos).getCreatedAt().substring(seconod + 1, threadPicDetailList.get(targetPos).getCreatedAt().length()) + "日";
                    picthreadDetailTime.setText(dateStr);
                } else {
                    picthreadDetailTime.setText(threadPicDetailList.get(targetPos).getCreatedAt());
                }
                if (threadPicDetailList.get(targetPos).getIsMuti() == 1) {
                    // getMutiPosi is counted from zero, so with mutiPosi 2 and totalNum 5 the
                    // label reads "3/5"; single pictures hide the label.
                    picthreadDetailNum.setText((threadPicDetailList.get(targetPos).getMutiPosi() + 1) + "/" + threadPicDetailList.get(targetPos).getTotalNum());
                    picthreadDetailNum.setVisibility(View.VISIBLE);
                } else {
                    picthreadDetailNum.setVisibility(View.GONE);
                }
                if (!threadPicDetailList.get(targetPos).getContent().equals("")) {
                    picthreadDetailContent.setText(threadPicDetailList.get(targetPos).getContent());
                    picthreadDetailContent.setVisibility(View.VISIBLE);
                } else {
                    picthreadDetailContent.setVisibility(View.GONE);
                }
                // Like state is the string "1" for liked; any other value shows the unliked icon.
                if (threadPicDetailList.get(targetPos).getAlreadyLike().equals("1")) {
                    picthreadDetailThumbicon.setImageResource(R.mipmap.threadpicdetail_like);
                } else {
                    picthreadDetailThumbicon.setImageResource(R.mipmap.threadpicdetail_unlike);
                }
                // Zero counts show the "赞" and "评论" labels instead of "0".
                if(threadPicDetailList.get(targetPos).getLikeCount().equals("0")){
                    picthreadDetailThumbnum.setText("赞");
                }else {
                    picthreadDetailThumbnum.setText(threadPicDetailList.get(targetPos).getLikeCount());
                }
                if(!threadPicDetailList.get(targetPos).getCommentCount().equals("0")){
                    picthreadDetailCommentnum.setText(threadPicDetailList.get(targetPos).getCommentCount());
                }else {
                    picthreadDetailCommentnum.setText("评论");
                }
            }
        };
        // Attaching makes every drag or fling stop on a single page and hooks up the overrides
        // above.
        pagerSnapHelper.attachToRecyclerView(rv_picthread_detail);
        ptda = new PicThreadDetailAdapter(R.layout.item_threadpic_detail, threadPicDetailList);
        rv_picthread_detail.setAdapter(ptda);
        // Items fade in as they are first bound.
        ptda.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //未满一屏时禁止加载更多
        ptda.disableLoadMoreIfNotFullPage(rv_picthread_detail);
        // Returning false leaves the long press unhandled, so it still reaches the views below.
        ptda.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {//长按监听
                return false;
            }
        });
        // Scrolls to the first entry whose picUrl equals the "picUrl" extra and fills the bars
        // from it; if nothing matches, the pager stays on page 0 and the bars keep their layout
        // defaults.
        for (int i = 0; i < threadPicDetailList.size(); i++) {
            if (threadPicDetailList.get(i).getPicUrl().equals(getIntent().getStringExtra("picUrl"))) {
                currPosi = i;
                rv_picthread_detail.scrollToPosition(i);
                // Same date rewrite as in showPage, for example "x-y-z" becomes "x年y月z日".
                if (threadPicDetailList.get(i).getCreatedAt().contains("-")) {
                    int first = CommonUtils.getStringNum(threadPicDetailList.get(i).getCreatedAt(), "-", 1);
                    int seconod = CommonUtils.getStringNum(threadPicDetailList.get(i).getCreatedAt(), "-", 2);
                    String dateStr = threadPicDetailList.get(i).getCreatedAt().substring(0, first) + "年" +
                            threadPicDetailList.get(i).getCreatedAt().substring(first + 1, seconod) + "月" +
                            threadPicDetailList.get(i).getCreatedAt().substring(seconod + 1, threadPicDetailList.get(i).getCreatedAt().length()) + "日";
                    picthreadDetailTime.setText(dateStr);
                } else {
                    picthreadDetailTime.setText(threadPicDetailList.get(i).getCreatedAt());
                }
                if (threadPicDetailList.get(i).getIsMuti() == 1) {
                    picthreadDetailNum.setText((threadPicDetailList.get(i).getMutiPosi() + 1) + "/" + threadPicDetailList.get(i).getTotalNum());
                    picthreadDetailNum.setVisibility(View.VISIBLE);
                } else {
                    picthreadDetailNum.setVisibility(View.GONE);
                }
                if (!threadPicDetailList.get(i).getContent().equals("")) {
                    picthreadDetailContent.setText(threadPicDetailList.get(i).getContent());
                    picthreadDetailContent.setVisibility(View.VISIBLE);
                } else {
                    picthreadDetailContent.setVisibility(View.GONE);
                }
                if (threadPicDetailList.get(i).getAlreadyLike().equals("1")) {
                    picthreadDetailThumbicon.setImageResource(R.mipmap.threadpicdetail_like);
                } else {
                    picthreadDetailThumbicon.setImageResource(R.mipmap.threadpicdetail_unlike);
                }
                if(threadPicDetailList.get(i).getLikeCount().equals("0")){
                    picthreadDetailThumbnum.setText("赞");
                }else {
                    picthreadDetailThumbnum.setText(threadPicDetailList.get(i).getLikeCount());
                }
                if(!threadPicDetailList.get(i).getCommentCount().equals("0")){
                    picthreadDetailCommentnum.setText(threadPicDetailList.get(i).getCommentCount());
                }else {
                    picthreadDetailCommentnum.setText("评论");
                }
                // Only the first match is used, even when the same URL appears more than once.
                break;
            }
        }
        picthreadDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Like or unlike the current page's post: the icon and count change at once, then the
        // request is sent and its callbacks undo the change on failure.
        picthreadDetailThumb.setOnClickListener(new View.OnClickListener() {//点赞/取消点赞
            @Override
            public void onClick(View v) {
                // Nothing happens for an empty list, a currPosi past its end, or while a like request is pending.
                if(thumbPending||threadPicDetailList.size()<=0||currPosi>=threadPicDetailList.size()){
                    return;
                }
                ThreadPicDetail threadPicDetail = threadPicDetailList.get(currPosi);
                if (threadPicDetail != null) {
                    // The first tap has no earlier time to compare against, so it always goes
                    // through; later taps take the else branch with the 500 ms check.
                    if (exitTime == 0) {//首次赋值当前时间
                        if (threadPicDetail.getAlreadyLike().equals("0")) {
                            YoYo.with(Techniques.Pulse)
                                    .duration(500)
                                    .repeat(1)
                                    .playOn(picthreadDetailThumb);
                            picthreadDetailThumbicon.setImageResource(R.mipmap.btn_like);
                            // Reads the count back from the TextView, where "赞" stands for zero:
                            // "赞" becomes "1" and "7" becomes "8".
                            if (picthreadDetailThumbnum.getText().toString().equals("赞")) {
                                picthreadDetailThumbnum.setText("1");
                            } else {
                                int value = Integer.parseInt(picthreadDetailThumbnum.getText().toString()) + 1;
                                picthreadDetailThumbnum.setText(value + "");
                            }
                            postFindThumb(threadPicDetail);
                        } else {
                            picthreadDetailThumbicon.setImageResource(R.mipmap.threadpicdetail_unlike);
                            // Unliking takes one off the shown count, with "1" turning back into
                            // the "赞" label and "7" into "6".
                            if (picthreadDetailThumbnum.getText().toString().equals("1")) {
                                picthreadDetailThumbnum.setText("赞");
                            } else {
                                int value = Integer.parseInt(picthreadDetailThumbnum.getText().toString()) - 1;
                                picthreadDetailThumbnum.setText(value + "");
                            }
                            postFindDelThumb(threadPicDetail);
                        }
                        // The timestamp is only stored when a request is sent, so a rejected tap
                        // does not push the 500 ms window further out.
                        exitTime = System.currentTimeMillis();
                    } else {
                        if ((System.currentTimeMillis() - exitTime) > 500) {//防抖
                            if (threadPicDetail.getAlreadyLike().equals("0")) {
                                YoYo.with(Techniques.Pulse)
                                        .duration(500)
                                        .repeat(1)
                                        .playOn(picthreadDetailThumb);
                                picthreadDetailThumbicon.setImageResource(R.mipmap.btn_like);
                                if (picthreadDetailThumbnum.getText().toString().equals("赞")) {
                                    picthreadDetailThumbnum.setText("1");
                                } else {
                                    int value = Integer.parseInt(picthreadDetailThumbnum.getText().toString()) + 1;
                                    picthreadDetailThumbnum.setText(value + "");
                                }
                                postFindThumb(threadPicDetail);
                            } else {
                                picthreadDetailThumbicon.setImageResource(R.mipmap.threadpicdetail_unlike);
                                if (picthreadDetailThumbnum.getText().toString().equals("1")) {
                                    picthreadDetailThumbnum.setText("赞");
                                } else {
                                    int value = Integer.parseInt(picthreadDetailThumbnum.getText().toString()) - 1;
                                    picthreadDetailThumbnum.setText(value + "");
                                }
                                postFindDelThumb(threadPicDetail);
                            }
                            exitTime = System.currentTimeMillis();
                        } else {
                            // A tap within 500 ms of the last accepted one only shows a toast;
                            // nothing on screen or on the server changes.
                            showToastMsg("服务器需要喘口气,等会再试试");
                        }
                    }
                }
            }
        });
        // Opens the post's detail screen; when it has no comments yet it also passes isShowReply
        // "1".
        picthreadDetailComment.setOnClickListener(new View.OnClickListener() {//评论
            @Override
            public void onClick(View v) {
                // The check keeps currPosi inside the list, which matters when the list is empty.
                if (currPosi < threadPicDetailList.size()) {
                    ThreadPicDetail threadPicDetail = threadPicDetailList.get(currPosi);
                    if (threadPicDetail != null) {
                        Log.e("33","getCommentCount:"+threadPicDetail.getCommentCount());
                        if (threadPicDetail.getCommentCount().equals("0")) {
                            startActivity(new Intent(PicThreadDetailActivity.this, FindetailActivity.class).putExtra("threadId", threadPicDetail.getPostId()).putExtra("isShowReply", "1"));
                        } else {
                            startActivity(new Intent(PicThreadDetailActivity.this, FindetailActivity.class).putExtra("threadId", threadPicDetail.getPostId()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a like for the item's post with the platform header and the stored "user_signtoken"
     * (empty if none) and handles the reply on the main thread, since the callbacks change views.
     * The bar was already updated by the click handler.
     */
    private void postFindThumb(final ThreadPicDetail item) {
        thumbPending = true;
        Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(Find_Interface.class).postFindThumb(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), item.getPostId());
        // The request runs on the IO scheduler and the reply is observed on the main thread, so
        // the callbacks may touch views directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Cleared before the body is parsed, so a reply that fails to parse still
                        // unlocks the like button.
                        thumbPending = false;
                        try {
                            String os = new String(body.bytes());
                            Log.e("33", "帖子点赞:" + os);
                            JSONObject jsonObject = new JSONObject(os);
                            String code = jsonObject.get("code").toString();
                            // Code "2000" is success: other screens get a type 1
                            // PicThreadDetailThumbEvent for this post, and the item is marked
                            // liked so the next tap on the same page sends an unlike.
                            if ("2000".equals(code)) {
                                PicThreadDetailThumbEvent event = new PicThreadDetailThumbEvent();
                                event.setThreadId(item.getPostId());
                                event.setType(1);
                                EventBus.getDefault().post(event);
                                item.setAlreadyLike("1");
                                CommonUtils.comToast(PicThreadDetailActivity.this, "点赞成功!");
                            } else if ("4000".equals(code)) {
                                // Code "4000" shows the server's message in a confirm dialog on
                                // whichever activity is in front at that moment, not necessarily
                                // this one.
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
                                                // On confirm the chat session is logged out and
                                                // disconnected, then the stored login data is wiped
                                                // and the login screen opened.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the
                                                // "ACHAT" preferences are cleared and written back
                                                // afterwards, so they survive the wipe.
                                                String userid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences lastUserInfo = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = lastUserInfo.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", userid);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                // Closes every open activity, leaving only the login
                                                // screen just started.
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                        .show();
                            } else {
                                // Any other code undoes the optimistic like: the unliked icon
                                // comes back and the count drops by one, for example "8" to "7" or
                                // "1" to "赞".
                                picthreadDetailThumbicon.setImageResource(R.mipmap.threadpicdetail_unlike);
                                if (picthreadDetailThumbnum.getText().toString().equals("1")) {
                                    picthreadDetailThumbnum.setText("赞");
                                } else {
                                    // The numeric check skips the parse when the TextView holds a
                                    // label such as "赞", which Integer.parseInt would reject.
                                    if (CommonUtils.isNumeric(picthreadDetailThumbnum.getText().toString())) {
                                        int value = Integer.parseInt(picthreadDetailThumbnum.getText().toString()) - 1;
                                        picthreadDetailThumbnum.setText(value + "");
                                    }
                                }
                                CommonUtils.comToast(PicThreadDetailActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed also undoes the optimistic like
                            // the same way; thumbPending was already cleared above.
                            picthreadDetailThumbicon.setImageResource(R.mipmap.threadpicdetail_unlike);
                            if (picthreadDetailThumbnum.getText().toString().equals("1")) {
                                picthreadDetailThumbnum.setText("赞");
                            } else {
                                int value = Integer.parseInt(picthreadDetailThumbnum.getText().toString()) - 1;
                                picthreadDetailThumbnum.setText(value + "");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        thumbPending = false;
                        picthreadDetailThumbicon.setImageResource(R.mipmap.threadpicdetail_unlike);
                        if (picthreadDetailThumbnum.getText().toString().equals("1")) {
                            picthreadDetailThumbnum.setText("赞");
                        } else {
                            int value = Integer.parseInt(picthreadDetailThumbnum.getText().toString()) - 1;
                            picthreadDetailThumbnum.setText(value + "");
                        }
                        CommonUtils.comToast(PicThreadDetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends an unlike for the item's post the same way postFindThumb sends a like, with the roles
     * swapped: success marks the item "0", and a failure puts the liked state back.
     */
    private void postFindDelThumb(final ThreadPicDetail item) {
        thumbPending = true;
        final Observable<ResponseBody> observable = RetrofitServiceManager.getInstance().create(Find_Interface.class).postFindDelThumb(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), item.getPostId());
        observable.subscribeOn(Schedulers.io()) //设置被观察者线程为IO线程
                .observeOn(AndroidSchedulers.mainThread()) //设置观察者主线程
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Cleared before parsing, for the same reason as in postFindThumb, so the
                        // button is never left locked.
                        thumbPending = false;
                        try {
                            String os = new String(body.bytes());
                            Log.e("33", "帖子取消点赞:" + os);
                            JSONObject jsonObject = new JSONObject(os);
                            String code = jsonObject.get("code").toString();
                            // On "2000" other screens get a type 0 event for this post, and the
                            // item is marked not liked so the next tap sends a like.
                            if ("2000".equals(code)) {
                                PicThreadDetailThumbEvent event = new PicThreadDetailThumbEvent();
                                event.setThreadId(item.getPostId());
                                event.setType(0);
                                EventBus.getDefault().post(event);
                                item.setAlreadyLike("0");
                                CommonUtils.comToast(PicThreadDetailActivity.this, "取消点赞成功!");
                            } else if ("4000".equals(code)) {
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
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String userid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences lastUserInfo = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = lastUserInfo.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", userid);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, true)
                                        .show();
                            } else {
                                // A rejected unlike puts the liked icon back and adds one to the
                                // shown count, for example "赞" to "1" or "6" to "7".
                                picthreadDetailThumbicon.setImageResource(R.mipmap.btn_like);
                                if (picthreadDetailThumbnum.getText().toString().equals("赞")) {
                                    picthreadDetailThumbnum.setText("1");
                                } else {
                                    int value = Integer.parseInt(picthreadDetailThumbnum.getText().toString()) + 1;
                                    picthreadDetailThumbnum.setText(value + "");
                                }
                                CommonUtils.comToast(PicThreadDetailActivity.this, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed also puts the like back the
                            // same way.
                            picthreadDetailThumbicon.setImageResource(R.mipmap.btn_like);
                            if (picthreadDetailThumbnum.getText().toString().equals("赞")) {
                                picthreadDetailThumbnum.setText("1");
                            } else {
                                int value = Integer.parseInt(picthreadDetailThumbnum.getText().toString()) + 1;
                                picthreadDetailThumbnum.setText(value + "");
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        thumbPending = false;
                        picthreadDetailThumbicon.setImageResource(R.mipmap.btn_like);
                        if (picthreadDetailThumbnum.getText().toString().equals("赞")) {
                            picthreadDetailThumbnum.setText("1");
                        } else {
                            int value = Integer.parseInt(picthreadDetailThumbnum.getText().toString()) + 1;
                            picthreadDetailThumbnum.setText(value + "");
                        }
                        CommonUtils.comToast(PicThreadDetailActivity.this, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Turns a fraction into opaque-to-clear black: the fraction is clamped to 0..1, scaled to
     * 0..255 and written as hex alpha ahead of black. For example 0.5 gives 127, "7f" and
     * "#7f000000", and 0.02 gives 5, padded to "05", and "#05000000".
     */
    public int convertPercentToBlackAlphaColor(float fraction) {
        String alphaValue = Integer.toHexString((int) (255 * Math.min(1f, Math.max(0f, fraction)))).toLowerCase();
        // The padding keeps the string at eight hex digits; without it a single hex digit would
        // leave seven digits, which Color.parseColor rejects.
        return Color.parseColor("#" + (alphaValue.length() < 2 ? "0" : "") + alphaValue + "000000");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the EventBus handlers from running against views of a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this); // 解注册
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 and 0 turns off the window transition animation when leaving by the back key.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Same as above for every other way of closing, including the back button in the header.
        overridePendingTransition(0, 0);
    }

    /**
     * Hands the root frame to code outside this class.
     */
    public FrameLayout getRootView() {
        return rootView;
    }

    public float getCha() {
        return cha;
    }

    /**
     * Hides or shows the bars like the HideOrShowPicView handler, but uses INVISIBLE, so the
     * hidden views keep their space in the layout and nothing around them shifts; an empty caption
     * stays invisible even when showing.
     */
    public void setBarHideOrShow(int type) {
        if (type == 0) {
            picthreadDetailHeader.setVisibility(View.INVISIBLE);
            picthreadDetailManage.setVisibility(View.INVISIBLE);
            picthreadDetailContent.setVisibility(View.INVISIBLE);
        } else {
            picthreadDetailHeader.setVisibility(View.VISIBLE);
            picthreadDetailManage.setVisibility(View.VISIBLE);
            if (!picthreadDetailContent.getText().toString().equals("")) {
                picthreadDetailContent.setVisibility(View.VISIBLE);
            } else {
                picthreadDetailContent.setVisibility(View.INVISIBLE);
            }
        }
    }

}
