/*
 * Shows a paged feed of posts in a pull-to-refresh list and mixes in the user's own unpublished
 * drafts, which are kept in Realm as ThreadFabuData records, plus optional ad rows. A refresh or
 * an EventBus message resets page to 1 and calls getFindThread. Its reply fills the adapter,
 * installs the load-more listener and, on page 1, puts draft rows marked "发布中..." at the top. It
 * may also start a timer that polls getFabuState until each draft either receives a server id or
 * is marked failed by markPendingDraftsFailed. Draft records move between type 1 while a publish
 * is pending and type 0 once it has failed; the header's fail banner, whose click resends the
 * failed drafts to FabuThreadService, appears when failed records are found. The like, hide and
 * own-post delete actions change the row first and undo that when the request fails, and a 4000
 * reply to any request offers a logout that wipes the stored login data.
 */
package com.obmerel.achat.fragment.second;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.FindActivity.CopyContentActivity;
import com.obmerel.achat.activity.FindActivity.FindFabuActivity;
import com.obmerel.achat.activity.FindActivity.FindNoticeActivity;
import com.obmerel.achat.activity.FindActivity.FindetailActivity;
import com.obmerel.achat.activity.FindActivity.ThreadJubaoActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.EditPhoneAndPwdAddActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.adapter.FindThreadAdapter;
import com.obmerel.achat.bean.FabuState;
import com.obmerel.achat.bean.FindMsgNum;
import com.obmerel.achat.bean.FindThread;
import com.obmerel.achat.bean.PicInfoFabu;
import com.obmerel.achat.bean.ThreadFabuData;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseMainFragment;
import com.obmerel.achat.event.ClearFindUnread;
import com.obmerel.achat.event.FabuSuccessEvent;
import com.obmerel.achat.event.RefreshFabuFail;
import com.obmerel.achat.event.RefreshFind;
import com.obmerel.achat.event.RefreshFindAdd;
import com.obmerel.achat.event.RefreshUnreadNum;
import com.obmerel.achat.event.clearFabuFail;
import com.obmerel.achat.event.updateFind;
import com.obmerel.achat.http.Find_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.service.FabuThreadService;
import com.obmerel.achat.ui.PopUpWindow.CustomEditTextBottomPopup;
import com.obmerel.achat.ui.adv.DislikeDialog;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondTabFragment extends BaseMainFragment implements NativeADUnifiedListener{

    @BindView(R.id.find_title)
    TextView findTitle;
    @BindView(R.id.find_fabu)
    LinearLayout findFabu;
    @BindView(R.id.rv_find)
    RecyclerView rvFind;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page number sent with every list request. The refresh listener and the RefreshFind
     * handler set it back to 1, and each load-more listener raises it before the next request.
     * getFindThread compares it with 1 to decide whether to add draft rows, and onADLoaded
     * compares it with 1 to decide where an ad row goes.
     */
    int page=1;
    /**
     * Adapter for the feed. Its data mixes server posts, locally built draft rows whose createdAt
     * is "发布中..." and ad rows with isThirdAdv 1. A header view is added in initView, so data item
     * n sits at layout position n+1. That is why the getViewByPosition calls in the tap handlers
     * pass position+1.
     */
    FindThreadAdapter fta;
    Unbinder unbinder;
    /**
     * Failed-publish banner inside the header view. Its visibility is also read as state: page-1
     * loads add draft rows only while it is GONE, and clicking it resends the failed drafts.
     */
    RelativeLayout rl_fail_container;

    /**
     * Unread-notice strip in the header. getFindMsg fills msg_avatar and msg_num and shows it. A
     * click on it, or a reply without data, hides it again.
     */
    private RelativeLayout rl_header;
    private SimpleDraweeView msg_avatar;
    private TextView msg_num;

    /**
     * Kept as a field so the scroll listener and onHiddenChanged can ask which rows are completely
     * visible.
     */
    LinearLayoutManager linearLayoutManager;
    private List<FindThread.DataBean.ListBean> listBean;
    /**
     * Time in milliseconds of the last like or unlike tap that was acted on; 0 means no tap yet. A
     * later tap no more than 500 ms after it is refused with a toast. Example: an accepted tap at
     * 1000 stores 1000, a tap at 1300 is refused (300 is not above 500), and a tap at 1600 goes
     * through.
     */
    private long exitTime = 0;
    /**
     * True from the moment postFindThumb or postFindDelThumb sends a request until its onNext or
     * onError runs. There is a single flag for the whole list, so while any like request is
     * unanswered, like taps on every row are ignored.
     */
    private boolean thumbPending = false;
    /**
     * Poll timer started by page-1 loads when drafts are pending. It calls getFabuState on each
     * tick and markPendingDraftsFailed at the end. Only the most recently created timer is
     * referenced here, and onDestroyView cancels that one.
     */
    private CountDownTimer threadTimer;

    /**
     * Holds "1" until the first refresh has run, then "0". Each refresh copies it into the
     * is_spalsh preference before requesting. Page-1 replies that follow the first refresh of this
     * instance may therefore start the draft poll timer and check for failed drafts, while later
     * refreshes write "0" and do neither.
     */
    private String isSplash="1";

    /**
     * Ad ids already reported as exposed during the current visible period. postAdvSplash adds to
     * it and skips exposures of ids already present. onHiddenChanged clears it when the tab is
     * hidden, so ads are reported again the next time it is shown.
     */
    private List<String> advIdsList = new ArrayList<>();
    /**
     * Latest batch from the native ad loader; onADLoaded replaces its contents on every load.
     */
    private List<NativeUnifiedADData> advList = new ArrayList<>();
    /**
     * Local ids of pending drafts the user deleted before their publish finished.
     */
    private List<String> deletedDraftIds = new ArrayList<>();
    /**
     * Set to 1 by a load-more listener that asks for an ad before the next page. The ad callbacks
     * onADLoaded and onNoAD fetch the page only while it is 1, and getFindThread called with type
     * 1 sets it back to 0.
     */
    private int isLoading = 0;

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read back in this
     * class.
     */
    public static SecondTabFragment newInstance() {
        Bundle args = new Bundle();

        SecondTabFragment fragment = new SecondTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, then initView binds views, builds the adapter and installs the
        // listeners. The first data load is left to onLazyInitView.
        View view = inflater.inflate(R.layout.fragment_tab_second, container, false);
        initView(view);
        return view;
    }


    /**
     * Handles updateFind on the main thread. The list jumps to the top and addLocalThread prepends
     * one draft row, built from the newest Realm record of the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updateFind updateFind) {
        rvFind.scrollToPosition(0);
        addLocalThread();
    }

    /**
     * Reloads from page 1. When the list view's y within its parent is 0, autoRefresh starts at
     * once and its listener does the load. Otherwise the list is first scrolled to the top and the
     * refresh is posted 100 ms later, so it starts after the scroll request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFind refreshFind) {
        page=1;
        if(rvFind.getY()==0){
            refreshLayout.autoRefresh();
        }else{
            rvFind.scrollToPosition(0);
            rvFind.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            },100);
        }
    }

    /**
     * Only scrolls to the top; no data changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshFindAdd refreshFindAdd) {
        rvFind.scrollToPosition(0);
    }

    /**
     * Refreshes the unread-notice strip only when CommonUtils reports a network, so no request is
     * sent while offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshUnreadNum refreshUnreadNum) {

        if(CommonUtils.isNetworkAvailableAdd(getActivity())){
            getFindMsg();
        }

    }

    /**
     * Applies the outcome of a background publish to every row whose postId equals the event's
     * local id. On type 1 the row takes the server id and shows "刚刚". On any other type the row is
     * removed, the fail banner is shown, RefreshFabuFail is posted and the draft's Realm record is
     * set to type 0, so a later banner click resends it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FabuSuccessEvent fabuSuccessEvent) {

        // Counts matching rows. A count of 0 together with a success is what triggers the
        // follow-up server delete at the end.
        int num = 0;
        for(int i=0;i<fta.getData().size();i++){
            // Ad rows built in onADLoaded never get a postId, so a null id is checked before
            // equals.
            if(fta.getData().get(i).getPostId()!=null&&fta.getData().get(i).getPostId().equals(fabuSuccessEvent.getPostId())){
                num++;
                // Type 1 is the success case. Replacing createdAt with "刚刚" also lifts the
                // "发布中..." guards in the tap handlers, so the row can now be opened, liked and
                // commented on.
                if(fabuSuccessEvent.getType()==1){
                    fta.getData().get(i).setPostId(fabuSuccessEvent.getTrueThreaId()+"");
                    fta.getData().get(i).setCreatedAt("刚刚");
                    fta.notifyDataSetChanged();

                }else{
                    // Failure path: the row leaves the list and the header banner takes over,
                    // offering a resend.
                    fta.remove(i);
                    EventBus.getDefault().post(new RefreshFabuFail());
                    rl_fail_container.setVisibility(View.VISIBLE);
                    // Looks up the draft by its local id and the stored user_id. With no match
                    // nothing changes in Realm, and only the row is removed.
                    final RealmResults<ThreadFabuData> threadList = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("postId",fabuSuccessEvent.getPostId()).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAll();
                    if(threadList!=null){
                        if(threadList.size()>0){
                            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Type 0 marks the draft as failed; the banner click and the
                                    // page-1 checks query for this value.
                                    threadList.get(0).setType(0);
                                }
                            });
                        }
                    }

                    // When the removal empties the list, the data is reset and a plain white empty
                    // view is set. setHeaderAndEmpty(true) keeps the header, and with it the fail
                    // banner, visible above that view.
                    if(fta.getData().size()==0){
                        fta.setNewData(null);
                        View include = View.inflate(getActivity(), R.layout.empty_whitebg_page,null);
                        fta.setEmptyView(include);
                        fta.loadMoreEnd();
                    }
                }
            }
        }

        // No row carries this local id, yet the publish succeeded. If the user deleted the pending
        // row while it still showed 发布中..., which removes both the row and its Realm record,
        // the finished thread is then deleted again on the server with its real id, so the
        // delete the user chose still takes effect.
        if(num==0&&fabuSuccessEvent.getType()==1&&deletedDraftIds.remove(fabuSuccessEvent.getPostId())){
            postDelThread(fabuSuccessEvent.getTrueThreaId()+"");
        }

    }


    /**
     * Runs once per view creation, in this order: binds views, registers for EventBus, creates the
     * ad loader when ads are enabled, and builds the adapter with its header. It then installs the
     * tap, long-press, banner, publish, refresh and scroll listeners. Nothing is loaded here.
     */
    private void initView(View view){

        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(SecondTabFragment.this,view);
        // The isRegistered check stops a repeated initView from registering a second time, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(SecondTabFragment.this)) {
            EventBus.getDefault().register(SecondTabFragment.this);
        }

        // The ad loader exists only when the find_isshowadv preference is 1. Every loadData call
        // repeats this check, because mAdManager stays null otherwise.
        if(PreferencesUtils.getInt(getActivity(),"find_isshowadv",0)==1){
            mAdManager = new NativeUnifiedAD(getActivity(), "YOUR_GDT_POS_ID", this);
            mAdManager.setVastClassName("com.qq.e.union.demo.adapter.vast.unified.ImaNativeDataAdapter");
            mAdManager.setVideoPlayPolicy(1);
            mAdManager.setVideoADContainerRender(1);
        }


        // The header is inflated once and holds both the fail banner and the unread strip; the
        // references to them are taken before it is attached to the adapter.
        View header = View.inflate(getActivity(), R.layout.item_find_header, null);
        rl_fail_container = header.findViewById(R.id.rl_fail_container);

        rl_header = header.findViewById(R.id.rl_header);
        msg_avatar = header.findViewById(R.id.msg_avatar);
        msg_num = header.findViewById(R.id.msg_num);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvFind.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; getFindThread fills it.
        fta = new FindThreadAdapter(R.layout.item_find,null);
        fta.addHeaderView(header);
        // Keeps the header visible while an empty view is shown, so the fail banner and the unread
        // strip still appear when there are no posts.
        fta.setHeaderAndEmpty(true);
        rvFind.setAdapter(fta);

        //设置加载动画
        fta.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //关闭自动加载更多
        fta.disableLoadMoreIfNotFullPage(rvFind);
        //提前加载
        fta.setPreLoadNumber(5);

        // Opens a tapped row. Ad rows are ignored. Startup-ad rows of post type 8 or 9 report a
        // click and open their target. Pending drafts do nothing. Every other row opens
        // FindetailActivity with its postId.
        fta.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindThread.DataBean.ListBean findThreadBean = (FindThread.DataBean.ListBean) adapter.getItem(position);
                if(findThreadBean!=null){


                    // Third-party ad rows and rows holding an ad object are not opened here.
                    if(findThreadBean.getIsThirdAdv()==1){
                        return;
                    }

                    if(findThreadBean.getAdv()!=null){
                        return;
                    }

                    // Rows of these post types carry a startup ad, and the click is reported with
                    // advType 2 before any navigation.
                    if(findThreadBean.getPostType().equals("8")||findThreadBean.getPostType().equals("9")){
                        if(findThreadBean.getStartingUpAdv()!=null&&getActivity()!=null&&!getActivity().isDestroyed()){
                            postAdvSplash(2,""+findThreadBean.getStartingUpAdv().getAdvId());
                            // advType 1 opens advObject as a URL in CommonWebActivity. advType 2
                            // treats advObject as a user id and opens that profile, but only when
                            // a user_id is stored. Any other advType only reports the click.
                            if(findThreadBean.getStartingUpAdv().getAdvType()==1){
                                startActivity(new Intent(getActivity(), CommonWebActivity.class).putExtra("url",findThreadBean.getStartingUpAdv().getAdvObject()));
                            }else if(findThreadBean.getStartingUpAdv().getAdvType()==2){
                                if(!PreferencesUtils.getString(getActivity(),"user_id","").equals("")){
                                    startActivity(new Intent(getActivity(), UserHomeActivity.class).putExtra("userId",findThreadBean.getStartingUpAdv().getAdvObject()));
                                }
                            }
                        }
                    }else{

                        // A row still showing "发布中..." carries a local draft id, so there is no
                        // server thread to open yet.
                        if(findThreadBean.getCreatedAt().equals("发布中...")){
                            return;
                        }
                        startActivity(new Intent(getActivity(), FindetailActivity.class).putExtra("threadId",findThreadBean.getPostId()));
                    }


                }
            }
        });
        //点击用户item里面的控件,点赞等
        fta.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Handles taps on controls inside a row, chosen by view id: the user area, the like
            // button, the comment button, the more menu and the ad menu. Ad rows are skipped
            // first, as in the row tap handler.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                final FindThread.DataBean.ListBean bean = (FindThread.DataBean.ListBean)adapter.getItem(position);

                if(bean!=null){

                    if(bean.getIsThirdAdv()==1){
                        return;
                    }

                    if(bean.getAdv()!=null){
                        return;
                    }

                    // For startup-ad post types 8 and 9 the user area does nothing; for other rows
                    // the author's profile opens with type "7".
                    if(view.getId() == R.id.ll_userinfo) {

                        if(bean.getPostType().equals("8")||bean.getPostType().equals("9")){

                        }else{
                            startActivity(new Intent(getActivity(), UserHomeActivity.class).putExtra("userId",bean.getUserId()).putExtra("type","7"));
                        }

                    }else if(view.getId() == R.id.find_thumb) {

                        // The post changes only when a like request is answered, so taps
                        // wait for it.
                        if(bean.getCreatedAt().equals("发布中...") || thumbPending){
                            return;
                        }

                        // The very first like tap (exitTime 0) skips the 500 ms spacing check.
                        // Both branches otherwise do the same work, except that the second one
                        // leaves a label already showing "赞" untouched on unlike.
                        if(exitTime==0){
                            // The tap position excludes the header, while getViewByPosition
                            // expects a layout position in which the header is 0, hence the +1.
                            RelativeLayout findThumbContainer = (RelativeLayout) adapter.getViewByPosition(rvFind, position+1, R.id.find_thumb_container);
                            ImageView findThumbImg = (ImageView) adapter.getViewByPosition(rvFind, position+1, R.id.find_thumb_img);
                            TextView thumbNum = (TextView) adapter.getViewByPosition(rvFind, position+1, R.id.thumb_num);
                            // alreadyLike "0" means the post is not liked yet, so this tap is a
                            // like. The icon and the count change at once, and postFindThumb
                            // undoes both if the request fails. The label shows "赞" instead of 0,
                            // so "赞" becomes "1" and a number n becomes n+1, for example "4"
                            // becomes "5".
                            if(bean.getAlreadyLike().equals("0")){
                                findThumbImg.setImageResource(R.mipmap.btn_like);
                                YoYo.with(Techniques.Pulse)
                                        .duration(500)
                                        .repeat(1)
                                        .playOn(findThumbContainer);
                                if(thumbNum.getText().toString().equals("赞")){
                                    thumbNum.setText("1");
                                }else{
                                    int num = Integer.parseInt(thumbNum.getText().toString())+1;
                                    thumbNum.setText(""+num);
                                }
                                postFindThumb(bean,findThumbImg,thumbNum);
                            }else{
                                // Unlike: "1" falls back to "赞", and any other number n becomes
                                // n-1, so "5" becomes "4". postFindDelThumb restores the like if
                                // the request fails.
                                findThumbImg.setImageResource(R.mipmap.btn_unlike);
                                if(thumbNum.getText().toString().equals("1")){
                                    thumbNum.setText("赞");
                                }else{
                                    int num = Integer.parseInt(thumbNum.getText().toString())-1;
                                    thumbNum.setText(""+num);
                                }
                                postFindDelThumb(bean,findThumbImg,thumbNum);
                            }
                            // Stamped after the request is sent, so the next tap is measured from
                            // this one.
                            exitTime = System.currentTimeMillis();
                        }else {
                            // A tap more than 500 ms after the last accepted one is handled as in
                            // the first branch.
                            if ((System.currentTimeMillis() - exitTime) > 500) {
                                RelativeLayout findThumbContainer = (RelativeLayout) adapter.getViewByPosition(rvFind, position+1, R.id.find_thumb_container);
                                ImageView findThumbImg = (ImageView) adapter.getViewByPosition(rvFind, position+1, R.id.find_thumb_img);
                                TextView thumbNum = (TextView) adapter.getViewByPosition(rvFind, position+1, R.id.thumb_num);
                                if(bean.getAlreadyLike().equals("0")){
                                    findThumbImg.setImageResource(R.mipmap.btn_like);
                                    YoYo.with(Techniques.Pulse)
                                            .duration(500)
                                            .repeat(1)
                                            .playOn(findThumbContainer);

                                    if(thumbNum.getText().toString().equals("赞")){
                                        thumbNum.setText("1");
                                    }else{
                                        int num = Integer.parseInt(thumbNum.getText().toString())+1;
                                        thumbNum.setText(""+num);
                                    }
                                    postFindThumb(bean,findThumbImg,thumbNum);
                                }else{
                                    findThumbImg.setImageResource(R.mipmap.btn_unlike);
                                    if(thumbNum.getText().toString().equals("1")){
                                        // A label already showing "赞" has no count to lower, so it
                                        // is left as it is.
                                        thumbNum.setText("赞");
                                    }else if(thumbNum.getText().toString().equals("赞")){

                                    }else{
                                        int num = Integer.parseInt(thumbNum.getText().toString())-1;
                                        thumbNum.setText(""+num);
                                    }
                                    postFindDelThumb(bean,findThumbImg,thumbNum);
                                }
                                exitTime = System.currentTimeMillis();
                            }else{
                                // Taps within 500 ms only show a toast. exitTime is not moved, so
                                // the spacing is still measured from the last accepted tap.
                                showToastMsg("服务器需要喘气,等会再试试");
                            }
                        }
                    }else if(view.getId() == R.id.find_comment) {
                        // Drafts have no server id, so they cannot be commented on yet.
                        if (bean.getCreatedAt().equals("发布中...")) {
                            return;
                        }
                        // The label reads "评论" when the post has no comments. With existing
                        // comments, the detail screen opens with isShowReply "1"; otherwise a
                        // bottom input popup opens here for the first comment.
                        TextView commentNum = (TextView) adapter.getViewByPosition(rvFind, position + 1, R.id.comment_num);
                        if(!commentNum.getText().toString().equals("评论")){
                            startActivity(new Intent(getActivity(), FindetailActivity.class).putExtra("threadId",bean.getPostId()).putExtra("isShowReply","1"));
                        }else{
                            String findHint = "";
                            // The reply hint uses the remark name when it is non-empty and the
                            // nickname otherwise, giving "回复" plus that name and a colon. Without
                            // a short user the hint stays empty.
                            if(bean.getShortUser()!=null){
                                if(!bean.getShortUser().getRemarkName().equals("")){
                                    findHint="回复"+bean.getShortUser().getRemarkName()+":";
                                }else{
                                    findHint="回复"+bean.getShortUser().getNickname()+":";
                                }
                            }
                            // The popup is given the post id and the comment label view, and it
                            // opens the soft keyboard when shown.
                            XPopup.Builder builder = new XPopup.Builder(getContext()).autoOpenSoftInput(true);
                            builder.asCustom(new CustomEditTextBottomPopup(getActivity(), bean.getPostId(), "0", findHint, commentNum)).show();
                        }

                    }else if(view.getId()==R.id.find_more){


                        //自己跟别人的显示不同
                        if(bean.getCreatedAt().equals("发布中...")){

                            // A pending draft only offers deletion, because there is no server
                            // post to hide or report.
                            final SheetDialog sheetDialog = new SheetDialog(getActivity(),"取消").builder();
                            sheetDialog.setTitle("");
                            sheetDialog.addSheetItem("删除", SheetDialog.SheetItemColor.Black,
                                    new SheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            XPopup.Builder builder  = new XPopup.Builder(getActivity()).setPopupCallback(new XPopupCallback() {
                                                @Override
                                                public void onCreated() {
                                                }
                                                @Override
                                                public void beforeShow() {}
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
                                            });
                                            builder.asConfirm("确认删除该帖子吗?","删除后不可恢复哦","取消",
                                                    "确定", new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // The item is read before the row is removed, so it
                                                            // is still at hand for the Realm lookup.
                                                            FindThread.DataBean.ListBean listBean =(FindThread.DataBean.ListBean)adapter.getItem(position);
                                                            adapter.remove(position);
                                                            if(listBean!=null){

                                                                // A matching Realm record means the draft is still
                                                                // local. Its id goes into deletedDraftIds and the
                                                                // record is deleted, so later polls and banner
                                                                // clicks never see it. If the publish still
                                                                // finishes, the FabuSuccessEvent handler deletes the
                                                                // resulting post on the server.
                                                                final RealmResults<ThreadFabuData> threadList = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("postId",listBean.getPostId()).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAll();
                                                                if(threadList!=null){
                                                                    if(threadList.size()>0){
                                                                        deletedDraftIds.add(listBean.getPostId());
                                                                        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                                                                            @Override
                                                                            public void execute(Realm realm) {
                                                                                threadList.deleteAllFromRealm();
                                                                            }
                                                                        });
                                                                    }else{
                                                                        // With no local record, the id is treated as a
                                                                        // server id and deleted through the request, which
                                                                        // puts the row back at its position if the delete
                                                                        // fails.
                                                                        postDelThread(bean.getPostId(), position, adapter, listBean);
                                                                    }
                                                                }else{
                                                                    postDelThread(bean.getPostId(), position, adapter, listBean);
                                                                }
                                                            }

                                                        }
                                                    },null,false).show();
                                        }
                                    }).show();


                        }else{

                            // Posts by someone else offer hide and report, and the user's own
                            // posts offer delete. Ownership is decided by comparing with the
                            // stored user_id.
                            if(!bean.getUserId().equals(PreferencesUtils.getString(getActivity(), "user_id", ""))){

                                final SheetDialog sheetDialog = new SheetDialog(getActivity(),"取消").builder();
                                sheetDialog.setTitle("");
                                sheetDialog.addSheetItem("屏蔽此动态", SheetDialog.SheetItemColor.Black,
                                        new SheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {

                                                // Hiding is optimistic: the row goes now, and
                                                // postAvoidThread inserts it again at the same
                                                // position if the request fails.
                                                FindThread.DataBean.ListBean listBean =(FindThread.DataBean.ListBean)adapter.getItem(position);
                                                adapter.remove(position);
                                                postAvoidThread(bean.getPostId(), position, adapter, listBean);
                                            }
                                        }).addSheetItem("举报", SheetDialog.SheetItemColor.Black,
                                        new SheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {

                                                // Reporting opens a separate screen with only the
                                                // post id; nothing in the list changes.
                                                startActivity(new Intent(getActivity(), ThreadJubaoActivity.class).putExtra("threadId",bean.getPostId()));
                                            }
                                        }).show();
                            }else{
                                final SheetDialog sheetDialog = new SheetDialog(getActivity(),"取消").builder();
                                sheetDialog.setTitle("");
                                sheetDialog.addSheetItem("删除", SheetDialog.SheetItemColor.Black,
                                        new SheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {

                                                XPopup.Builder builder  = new XPopup.Builder(getActivity()).setPopupCallback(new XPopupCallback() {
                                                    @Override
                                                    public void onCreated() {
                                                    }
                                                    @Override
                                                    public void beforeShow() {}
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
                                                });
                                                builder.asConfirm("确认删除该帖子吗?","删除后不可恢复哦","取消",
                                                        "确定", new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {


                                                                // Same optimistic removal as for hiding.
                                                                // postDelThread restores the row on failure and sets
                                                                // an empty view if the list ends up empty.
                                                                FindThread.DataBean.ListBean listBean =(FindThread.DataBean.ListBean)adapter.getItem(position);
                                                                adapter.remove(position);
                                                                postDelThread(bean.getPostId(), position, adapter, listBean);
                                                            }
                                                        },null,false).show();
                                            }
                                        }).show();
                            }

                        }
                    }else if(view.getId()==R.id.find_adver){


                        // The find_adver menu is built only while the activity is alive. Rows
                        // holding ad objects returned earlier, so this applies to other rows.
                        // Hiding uses the same postAvoidThread call as for posts.
                        if(getActivity()!=null&&!getActivity().isDestroyed()){
                            final SheetDialog sheetDialog = new SheetDialog(getActivity(),"取消").builder();
                            sheetDialog.setTitle("");
                            sheetDialog.addSheetItem("屏蔽此广告", SheetDialog.SheetItemColor.Black,
                                    new SheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {

                                            FindThread.DataBean.ListBean listBean =(FindThread.DataBean.ListBean)adapter.getItem(position);
                                            adapter.remove(position);
                                            postAvoidThread(bean.getPostId(), position, adapter, listBean);
                                        }
                                    }).addSheetItem("举报", SheetDialog.SheetItemColor.Black,
                                    new SheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            startActivity(new Intent(getActivity(), ThreadJubaoActivity.class).putExtra("threadId",bean.getPostId()));
                                        }
                                    }).show();
                        }
                    }
                }


            }
        });

        // A long press opens a copy menu for the row text. The text view is tinted grey while the
        // menu is open, and set back to white both when an entry is chosen and when the menu is
        // dismissed.
        fta.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                FindThread.DataBean.ListBean bean = (FindThread.DataBean.ListBean)adapter.getItem(position);
                // Rows with missing or empty content get no copy menu. The long press is still consumed by
                // the return at the end.
                if(bean.getContent()!=null&&!bean.getContent().equals("")){
                    // The text view can be null when the row is not laid out, so every background
                    // change checks for that.
                    final ExpandableTextView find_context = (ExpandableTextView)adapter.getViewByPosition(rvFind, position+1, R.id.find_context);
                    if(find_context!=null){
                        find_context.setBackgroundColor(Color.parseColor("#E7E7E7"));
                    }

                    // Text containing both [ and ] gets an extra first entry that copies only the
                    // bracketed part. Index 0 means that entry here, while in the two-entry menu
                    // index 0 is the full copy.
                    if(bean.getContent().contains("[")&&bean.getContent().contains("]")){

                        new XPopup.Builder(getActivity()).setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onCreated() {
                            }

                            @Override
                            public void beforeShow() {}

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
                        })
                                .asCenterList(null,
                                        new String[]{"复制分享url","复制内容", "自由复制"},
                                        new int[0],
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                if(position==0){
                                                    // Copies only the text between the first [ and the
                                                    // next ] after it, or to the end. For ab[cd]ef that is cd.
                                                    int urlStart = bean.getContent().indexOf("[")+1;
                                                    int urlEnd = bean.getContent().indexOf("]", urlStart);
                                                    String content = urlEnd >= 0 ? bean.getContent().substring(urlStart, urlEnd) : bean.getContent().substring(urlStart);
                                                    ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                                    manager.setText(content);
                                                    showToastMsg("复制分享url成功!");

                                                }else if(position==1){

                                                    ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                                    manager.setText(bean.getContent());
                                                    showToastMsg("复制内容成功!");
                                                }else{
                                                    // Free copy opens CopyContentActivity with the whole
                                                    // text, and the part to copy is chosen there.
                                                    startActivity(new Intent(getActivity(), CopyContentActivity.class).putExtra("copyContent",bean.getContent()));
                                                }

                                                if (find_context!=null){
                                                    find_context.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                }
                                            }
                                        })
                                .show();

                    }else{

                        new XPopup.Builder(getActivity()).setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onCreated() {
                            }

                            @Override
                            public void beforeShow() {}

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
                        })
                                .asCenterList(null,
                                        new String[]{"复制内容", "自由复制"},
                                        new int[0],
                                        new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                if(position==0){
                                                    ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                                    manager.setText(bean.getContent());
                                                    showToastMsg("复制内容成功!");
                                                }else{

                                                    startActivity(new Intent(getActivity(), CopyContentActivity.class).putExtra("copyContent",bean.getContent()));
                                                }

                                                if (find_context!=null){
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



        // Resends every failed draft. clearFabuFail is posted and the banner hidden, then draft
        // rows for the user's stored drafts are prepended. The failed records are switched back to
        // type 1, and FabuThreadService is started for each entry of the query.
        rl_fail_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(getActivity()!=null&&!getActivity().isDestroyed()){

                    EventBus.getDefault().post(new clearFabuFail());
                    rl_fail_container.setVisibility(View.GONE);



                    // addLocalAllThread ignores type and prepends one row per stored draft of the
                    // user, newest first.
                    addLocalAllThread();

                    // Failed records of the current user, newest first. They are switched to type
                    // 1 inside one transaction, so getFabuState and markPendingDraftsFailed treat
                    // them as pending again.
                    final RealmResults<ThreadFabuData> threadList = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("type",0).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);
                    Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            //更新
                            for(int i=0;i<threadList.size();i++){
                                threadList.get(i).setType(1);
                            }
                        }
                    });
                    for(int i=0;i<threadList.size();i++){

                        List<PicInfoFabu> basePhotos = new ArrayList<>();

                        // Attachments are stored as parallel strings: paths joined by "&&&", and
                        // widths, heights and types joined by "&". Paths "a.jpg&&&b.jpg", widths
                        // "100&200", heights "80&90" and types "1&1" give a.jpg at 100×80 and
                        // b.jpg at 200×90. Each size and type string needs at least as many parts
                        // as there are paths, and sizes must be integers, or an exception is
                        // thrown.
                        if(!threadList.get(i).getPostAttach().equals("")){
                            String[] split = threadList.get(i).getPostAttach().split("&&&");
                            String[] width = threadList.get(i).getPostAttachWidth().split("&");
                            String[] height = threadList.get(i).getPostAttachHeight().split("&");
                            String[] type = threadList.get(i).getPostAttachType().split("&");

                            for(int k=0;k<split.length;k++){
                                PicInfoFabu picInfoBean = new PicInfoFabu();
                                picInfoBean.setPath(split[k]);
                                picInfoBean.setType(type[k]);
                                picInfoBean.setWidth(Integer.parseInt(width[k]));
                                picInfoBean.setHeight(Integer.parseInt(height[k]));
                                basePhotos.add(picInfoBean);
                            }
                        }

                        Log.e("33", "发布前的图片:"+basePhotos.size());


                        // Each draft goes back to the service with its photos, mode, link data and
                        // text, and with its local id as fabuId. That local id is the value the
                        // list rows carry and the one a FabuSuccessEvent is compared with.
                        Intent intent = new Intent(getActivity(), FabuThreadService.class).putExtra("basePhotos", (Serializable) basePhotos).putExtra("mode",threadList.get(i).getMode())
                            .putExtra("linkcontent",threadList.get(i).getLinkcontent()).putExtra("isHasLink",threadList.get(i).isHasLink())
                            .putExtra("txtContent",threadList.get(i).getContent()).putExtra("fabuId",threadList.get(i).getPostId());

                            // From Android 8 (API 26), a service started while the app may be in
                            // the background has to be started as a foreground service, so
                            // startForegroundService is used there and startService on older
                            // versions.
                            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O){
                                getActivity().startForegroundService(intent);
                            }else{
                                getActivity().startService(intent);
                            }

                    }
                }
            }
        });


        // Publishing requires a bound phone number. With no user_phone stored, a confirm popup
        // built on AppManager's current activity offers EditPhoneAndPwdAddActivity; otherwise
        // FindFabuActivity opens.
        findFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(getActivity()!=null&&!getActivity().isDestroyed()){
                    if(PreferencesUtils.getString(getActivity(), "user_phone", "").equals("")){

                        XPopup.Builder builder  = new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onCreated() {
                            }
                            @Override
                            public void beforeShow() {}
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
                        });
                        builder.asConfirm("提示","根据国家规定，你需要绑定手机号才能发表、评论动态","取消",
                                "去绑定", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        startActivity(new Intent(getActivity(), EditPhoneAndPwdAddActivity.class));
                                    }
                                },null,false).show();
                    }else{
                        startActivity(new Intent(getActivity(), FindFabuActivity.class));
                    }
                }

            }
        });


        // The refresh listener is where page-1 loads begin: the autoRefresh calls from
        // onLazyInitView and from the RefreshFind handler both end up here.
        refreshLayout.setPrimaryColorsId(android.R.color.black,android.R.color.white);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // page is reset and the list cleared before the request, so the page-1 reply fills
                // an empty adapter.
                page=1;
                if(getActivity()!=null&&!getActivity().isDestroyed()){
                    // is_spalsh gets "1" only while isSplash is still "1". getFindThread reads it
                    // to decide whether to start the draft poll timer and check for failed drafts.
                    if(isSplash.equals("1")){
                        PreferencesUtils.putString(getActivity(),"is_spalsh","1");
                    }else{
                        PreferencesUtils.putString(getActivity(),"is_spalsh","0");
                    }
                }

                if(fta!=null){
                    if(fta.getData()!=null&&fta.getData().size()>0){
                        fta.setNewData(null);
                    }
                }

                // With ads enabled, an ad load runs alongside the page request, and onADLoaded
                // puts the ad at the top while page is 1.
                if(PreferencesUtils.getInt(getActivity(),"find_isshowadv",0)==1){
                    mAdManager.loadData(1);
                }
                // isRefresh true lets the reply stop the refresh animation and merge page-1
                // drafts. Type 0 leaves isLoading alone.
                getFindThread(true,0);
                if(CommonUtils.isNetworkAvailableAdd(getActivity())){
                    getFindMsg();
                }
                // Set after the first refresh has been prepared, so later refreshes write "0".
                isSplash="0";
            }
        });


        // When scrolling stops, startup-ad rows in range are reported as exposed, or stored for
        // later while offline. Every third-party ad is then resumed.
        rvFind.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                if(newState == RecyclerView.SCROLL_STATE_IDLE){


                    // These are layout positions, which count the header as position 0.
                    int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();


                    StringBuilder stringBuilder = new StringBuilder();
                    try {
                        //从第一条完全可见项的前一条开始统计
                        int firstvisibleitem = 0;
                        // The scan starts one before the first completely visible position (or at
                        // 0 when that position is 0) and stops before the last completely visible
                        // one. Each value is then used as a data index. Example: with positions 3
                        // to 6 completely visible, i runs 2, 3, 4 and 5.
                        if(findFirstCompletelyVisibleItemPosition!=0){
                            firstvisibleitem = findFirstCompletelyVisibleItemPosition-1;
                        }
                        for(int i=firstvisibleitem; i<findLastCompletelyVisibleItemPosition; i++){

                            if(getActivity()!=null&&!getActivity().isDestroyed()){

                                // Online, each startup ad in range is reported at once through
                                // postAdvSplash, which skips ids already reported during this
                                // visible period.
                                if(CommonUtils.isNetworkAvailableAdd(getActivity())){


                                    if(fta!=null){
                                        if(fta.getData()!=null){
                                            if(i<fta.getData().size()){
                                                if(fta.getData().get(i)!=null){
                                                    if(fta.getData().get(i).getStartingUpAdv()!=null){
                                                        //曝光
                                                        postAdvSplash(1,""+fta.getData().get(i).getStartingUpAdv().getAdvId());
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    //网络存在的情况下直接加载广告曝光

                                }else{
                                    //网络不存在的情况下获取当前网络下的advid


                                    if(fta!=null){
                                        if(fta.getData()!=null){
                                            if(i<fta.getData().size()){
                                                if(fta.getData().get(i)!=null){
                                                    if(fta.getData().get(i).getStartingUpAdv()!=null){
                                                        // Offline, ad ids are collected with a comma after
                                                        // each, such as "12,15,", for later reporting.
                                                        stringBuilder.append(fta.getData().get(i).getStartingUpAdv().getAdvId());
                                                        stringBuilder.append(",");
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                        }

                        if(getActivity()!=null&&!getActivity().isDestroyed()){

                            if(!stringBuilder.toString().equals("")){
                                String nonet_advids = PreferencesUtils.getString(getActivity(),"nonet_advids","");
                                if(nonet_advids.equals("")){
                                    // The trailing comma is cut and the ids are appended to
                                    // nonet_advids. With "12,15," collected, an empty preference
                                    // becomes "12,15" and a stored "7" becomes "7,12,15". Ids are
                                    // not de-duplicated, so the same id can be stored more than
                                    // once.
                                    nonet_advids =stringBuilder.toString().substring(0,stringBuilder.toString().length()-1);
                                }else{
                                    nonet_advids = nonet_advids+","+stringBuilder.toString().substring(0,stringBuilder.toString().length()-1);
                                }

                                PreferencesUtils.putString(getActivity(),"nonet_advids",nonet_advids);
                            }

                        }

                    } catch (Exception e) {
                        // Any exception in the scan, such as an index out of range, is logged and
                        // swallowed, so the ads are still resumed.
                        Log.e("tag", "捕获异常");
                    }

                    // Every third-party ad row is resumed, not only those in view.
                    if(fta!=null){
                        for(int i=0;i<fta.getData().size();i++){
                            // Only rows with isThirdAdv 1 hold a native ad object that needs
                            // resume().
                            if(fta.getData().get(i).getIsThirdAdv()==1){
                                if(fta.getData().get(i).getAdv()!=null){
                                    fta.getData().get(i).getAdv().resume();
                                }
                            }
                        }

                    }

                }


            }
        });
    }

    /**
     * Starts the first load by triggering the refresh listener, which loads page 1 and, when a
     * network is available, the unread count.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        refreshLayout.autoRefresh();
    }

    /**
     * Requests the current page and merges the reply into the adapter. isRefresh stops the refresh
     * animation on a reply, and for non-empty pages it selects the branch that also merges drafts
     * on page 1. Type 1 marks a call from an ad callback and clears isLoading. Errors replace the
     * list with an error view or a no-network view whose click retries.
     */
    final void getFindThread(final boolean isRefresh,int type) {


        if(type ==1){
            isLoading =0;
        }

        // The request carries the system header, the stored sign token and page. The reply is
        // observed on the main thread, so the adapter and views can be changed directly inside the
        // callbacks.
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindThread(HeaderConfig.system,PreferencesUtils.getString(getActivity(),"user_signtoken",""),page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The refresh animation stops as soon as any reply arrives, before
                        // parsing, so a body that fails to parse does not leave it running.
                        if(isRefresh){
                            if(refreshLayout!=null){
                                refreshLayout.finishRefresh();
                            }

                        }


                        try {
                            String res = new String(responseBody.bytes());
                            Log.e("33", "获取朋友圈动态列表:"+res);
                            JSONObject jsonObject = new JSONObject(res);
                            String code = jsonObject.get("code").toString();
                            // Code "2000" is success, "4000" leads to the logout dialog, and any
                            // other code shows the server message as a toast.
                            if ("2000".equals(code)) {

                                // Once the code is known to be 2000, the whole body is parsed
                                // again with Gson into FindThread.
                                FindThread findThread = new Gson().fromJson(res, FindThread.class);

                                // Three cases follow: a non-empty page, an empty page, and a reply
                                // without a data object. The last two clear the list and pick an
                                // empty view. The refresh branch of the first case and both of the
                                // others merge pending drafts on page 1 while the fail banner is
                                // hidden.
                                if(findThread.getData()!=null){
                                    if(findThread.getData().getList().size()>0){
                                        if(isRefresh){

                                            // When page has reached totalPage, the adapter is told
                                            // there is nothing more; otherwise the load-more
                                            // listener is set again for the next page. Example:
                                            // with totalPage 3, page 3 ends paging and page 2
                                            // keeps it open.
                                            if(page>=findThread.getData().getTotalPage()){
                                                fta.addData(findThread.getData().getList());
                                                fta.loadMoreEnd();
                                            }else{
                                                fta.addData(findThread.getData().getList());
                                                fta.loadMoreComplete();


                                                // A new listener is installed for every page that
                                                // has more after it, replacing the previous one.
                                                fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        // page is raised before either request, so the ad
                                                        // path and the direct path both load the next page.
                                                        page++;


                                                        // With ads enabled, the page request waits for the
                                                        // ad: isLoading is set, and onADLoaded or onNoAD
                                                        // then calls getFindThread(false,1).
                                                        if(PreferencesUtils.getInt(getActivity(),"find_isshowadv",0)==1){
                                                            isLoading=1;
                                                            mAdManager.loadData(1);
                                                        }else{
                                                            getFindThread(false,0);
                                                        }

                                                    }
                                                }, rvFind);

                                            }
                                            // Drafts are merged only into page 1, and not while
                                            // the fail banner is showing.
                                            if(page ==1){
                                                if(rl_fail_container.getVisibility()==View.GONE){
                                                    //如果第一页处于失败状态就不接受新的本地数据



                                                    final RealmResults<ThreadFabuData> threadList = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("type",1).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);
                                                    // Pending drafts (type 1) of the current user,
                                                    // newest first, become rows with zero counts, post
                                                    // type "1", open type "2" and createdAt "发布中...".
                                                    // That createdAt is what the tap handlers use to
                                                    // block opening, liking and commenting. The author
                                                    // fields come from the stored profile preferences,
                                                    // and the postId is the local draft id.
                                                    List<FindThread.DataBean.ListBean> list = new ArrayList<>();
                                                    StringBuilder stringBuilder = new StringBuilder();
                                                    for(int i=0;i<threadList.size();i++){

                                                        FindThread.DataBean.ListBean listBean = new FindThread.DataBean.ListBean();
                                                        listBean.setUserId(threadList.get(i).getUserId());
                                                        listBean.setAlreadyLike("0");
                                                        listBean.setCommentCount("0");
                                                        listBean.setContent(threadList.get(i).getContent());
                                                        listBean.setCreatedAt("");
                                                        listBean.setLikeCount("0");
                                                        listBean.setOpenType("2");
                                                        listBean.setPostType("1");
                                                        listBean.setCreatedAt("发布中...");

                                                        // An empty attachment string means a text-only draft
                                                        // and leaves postAttach null. Otherwise paths are
                                                        // split on "&&&" and sizes on "&" by the same index,
                                                        // each attachment gets attach type "1", and its
                                                        // local path also serves as its thumbnail.
                                                        if(threadList.get(i).getPostAttach().equals("")){
                                                            listBean.setPostAttach(null);
                                                        }else{
                                                            String[] split = threadList.get(i).getPostAttach().split("&&&");
                                                            String[] width = threadList.get(i).getPostAttachWidth().split("&");
                                                            String[] height = threadList.get(i).getPostAttachHeight().split("&");

                                                            List<FindThread.DataBean.ListBean.PostAttachBean> postAttachBeans = new ArrayList<>();
                                                            for (int k = 0;k<split.length;k++){
                                                                FindThread.DataBean.ListBean.PostAttachBean postAttachBean = new FindThread.DataBean.ListBean.PostAttachBean();
                                                                postAttachBean.setWidth(Integer.parseInt(width[k]));
                                                                postAttachBean.setHeight(Integer.parseInt(height[k]));
                                                                postAttachBean.setAttachType("1");
                                                                postAttachBean.setAttachPath(split[k]);
                                                                postAttachBean.setThumbAttachPath(split[k]);
                                                                postAttachBeans.add(postAttachBean);
                                                            }
                                                            listBean.setPostAttach(postAttachBeans);
                                                        }

                                                        FindThread.DataBean.ListBean.ShortUserBean shortUserBean = new FindThread.DataBean.ListBean.ShortUserBean();
                                                        shortUserBean.setAvatar(PreferencesUtils.getString(getActivity(),"user_avatar",""));
                                                        shortUserBean.setNickname(PreferencesUtils.getString(getActivity(),"nick_name",""));
                                                        shortUserBean.setUsername(PreferencesUtils.getString(getActivity(),"user_name",""));
                                                        shortUserBean.setRemarkExtra("");
                                                        shortUserBean.setRemarkName(PreferencesUtils.getString(getActivity(),"nick_name",""));
                                                        shortUserBean.setRemarkSource("");
                                                        shortUserBean.setUserId(PreferencesUtils.getString(getActivity(),"user_id",""));
                                                        listBean.setShortUser(shortUserBean);
                                                        listBean.setPostId(threadList.get(i).getPostId());
                                                        list.add(listBean);

                                                        // The ids are joined only to learn whether any draft
                                                        // was found; the string itself is not sent anywhere.
                                                        stringBuilder.append(threadList.get(i).getPostId());
                                                        stringBuilder.append("&");
                                                    }
                                                    // Drafts go in front of the server posts just added,
                                                    // so they appear at the top.
                                                    fta.addData(0,list);

                                                    // Polling and the failed-draft check run only while
                                                    // is_spalsh is "1".
                                                    if(PreferencesUtils.getString(getActivity(),"is_spalsh","0").equals("1")){
                                                        if(!stringBuilder.toString().equals("")){
                                                            // Runs for 18000 ms in total with a tick every 3000
                                                            // ms, so getFabuState runs about every three
                                                            // seconds. After 18 seconds, every draft still
                                                            // pending is marked failed.
                                                            threadTimer = new CountDownTimer(6*3000, 3000) {
                                                                @Override
                                                                public void onTick(long millisUntilFinished) {
                                                                    Log.e("33", "onTick:"+millisUntilFinished);
                                                                    getFabuState();
                                                                }
                                                                @Override
                                                                public void onFinish() {
                                                                    markPendingDraftsFailed();
                                                                }
                                                            };
                                                            threadTimer.start();
                                                        }

                                                        // Finding failed drafts (type 0) shows the banner
                                                        // and posts RefreshFabuFail.
                                                        final RealmResults<ThreadFabuData> failList = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("type",0).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);
                                                        if(failList.size()>0){
                                                            EventBus.getDefault().post(new RefreshFabuFail());
                                                            rl_fail_container.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                            }

                                        }else{
                                            // Non-refresh branch: the same paging rules apply, but
                                            // no drafts are merged.
                                            if(page>=findThread.getData().getTotalPage()){
                                                fta.addData(findThread.getData().getList());
                                                fta.loadMoreEnd();
                                            }else{

                                                fta.addData(findThread.getData().getList());
                                                fta.loadMoreComplete();
                                                fta.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                                    @Override
                                                    public void onLoadMoreRequested() {
                                                        page++;
                                                        if(PreferencesUtils.getInt(getActivity(),"find_isshowadv",0)==1){
                                                            isLoading=1;
                                                            mAdManager.loadData(1);
                                                        }else{
                                                            // This direct path calls getFindThread with
                                                            // isRefresh true, so the next non-empty page goes
                                                            // through the refresh branch.
                                                            getFindThread(true,0);
                                                        }

                                                    }
                                                }, rvFind);
                                            }
                                        }
                                    }else{

                                            // Empty page: the empty view depends on failed drafts.
                                            // With none, the publish invitation page is shown, and
                                            // its button has the same phone check as the publish
                                            // button. With some, a plain white page is shown under
                                            // the header.
                                            final RealmResults<ThreadFabuData> results = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("type",0).equalTo("userId",PreferencesUtils.getString(getActivity(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);

                                            // The list is cleared first, so an empty page also
                                            // removes the rows that were already shown.
                                            fta.setNewData(null);

                                            if(results.size()==0){
                                                View view = View.inflate(getActivity(), R.layout.empty_find_page,null);
                                                ImageView fabuThread = view.findViewById(R.id.fabu_thread);
                                                fabuThread.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        if(getActivity()!=null&&!getActivity().isDestroyed()){

                                                            if(PreferencesUtils.getString(getActivity(), "user_phone", "").equals("")){

                                                                XPopup.Builder builder  = new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                                                    @Override
                                                                    public void onCreated() {
                                                                    }
                                                                    @Override
                                                                    public void beforeShow() {}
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
                                                                });
                                                                builder.asConfirm("提示","根据国家规定，你需要绑定手机号才能发表、评论动态","取消",
                                                                        "去绑定", new OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                                startActivity(new Intent(getActivity(), EditPhoneAndPwdAddActivity.class));
                                                                            }
                                                                        },null,false).show();
                                                            }else{
                                                                startActivity(new Intent(getActivity(), FindFabuActivity.class));
                                                            }
                                                        }

                                                    }
                                                });
                                                fta.setEmptyView(view);
                                                fta.loadMoreEnd();
                                            }else{
                                                View view = View.inflate(getActivity(), R.layout.empty_whitebg_page,null);
                                                fta.setEmptyView(view);
                                                fta.loadMoreEnd();
                                            }

                                            // Same page-1 draft merge as in the non-empty refresh
                                            // branch.
                                            if(page ==1){
                                                if(rl_fail_container.getVisibility()==View.GONE){
                                                    //如果第一页处于失败状态就不接受新的本地数据



                                                    final RealmResults<ThreadFabuData> threadList = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("type",1).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);
                                                    List<FindThread.DataBean.ListBean> list = new ArrayList<>();
                                                    StringBuilder stringBuilder = new StringBuilder();
                                                    for(int i=0;i<threadList.size();i++){

                                                        FindThread.DataBean.ListBean listBean = new FindThread.DataBean.ListBean();
                                                        listBean.setUserId(threadList.get(i).getUserId());
                                                        listBean.setAlreadyLike("0");
                                                        listBean.setCommentCount("0");
                                                        listBean.setContent(threadList.get(i).getContent());
                                                        listBean.setCreatedAt("");
                                                        listBean.setLikeCount("0");
                                                        listBean.setOpenType("2");
                                                        listBean.setPostType("1");
                                                        listBean.setCreatedAt("发布中...");

                                                        if(threadList.get(i).getPostAttach().equals("")){
                                                            listBean.setPostAttach(null);
                                                        }else{
                                                            String[] split = threadList.get(i).getPostAttach().split("&&&");
                                                            String[] width = threadList.get(i).getPostAttachWidth().split("&");
                                                            String[] height = threadList.get(i).getPostAttachHeight().split("&");

                                                            List<FindThread.DataBean.ListBean.PostAttachBean> postAttachBeans = new ArrayList<>();
                                                            for (int k = 0;k<split.length;k++){
                                                                FindThread.DataBean.ListBean.PostAttachBean postAttachBean = new FindThread.DataBean.ListBean.PostAttachBean();
                                                                postAttachBean.setWidth(Integer.parseInt(width[k]));
                                                                postAttachBean.setHeight(Integer.parseInt(height[k]));
                                                                postAttachBean.setAttachType("1");
                                                                postAttachBean.setAttachPath(split[k]);
                                                                postAttachBean.setThumbAttachPath(split[k]);
                                                                postAttachBeans.add(postAttachBean);
                                                            }
                                                            listBean.setPostAttach(postAttachBeans);
                                                        }

                                                        FindThread.DataBean.ListBean.ShortUserBean shortUserBean = new FindThread.DataBean.ListBean.ShortUserBean();
                                                        shortUserBean.setAvatar(PreferencesUtils.getString(getActivity(),"user_avatar",""));
                                                        shortUserBean.setNickname(PreferencesUtils.getString(getActivity(),"nick_name",""));
                                                        shortUserBean.setUsername(PreferencesUtils.getString(getActivity(),"user_name",""));
                                                        shortUserBean.setRemarkExtra("");
                                                        shortUserBean.setRemarkName(PreferencesUtils.getString(getActivity(),"nick_name",""));
                                                        shortUserBean.setRemarkSource("");
                                                        shortUserBean.setUserId(PreferencesUtils.getString(getActivity(),"user_id",""));
                                                        listBean.setShortUser(shortUserBean);
                                                        listBean.setPostId(threadList.get(i).getPostId());
                                                        list.add(listBean);

                                                        stringBuilder.append(threadList.get(i).getPostId());
                                                        stringBuilder.append("&");
                                                    }
                                                    fta.addData(0,list);

                                                    if(PreferencesUtils.getString(getActivity(),"is_spalsh","0").equals("1")){
                                                        if(!stringBuilder.toString().equals("")){
                                                            threadTimer = new CountDownTimer(6*3000, 3000) {
                                                                @Override
                                                                public void onTick(long millisUntilFinished) {
                                                                    Log.e("33", "onTick:"+millisUntilFinished);
                                                                    getFabuState();
                                                                }
                                                                @Override
                                                                public void onFinish() {
                                                                    markPendingDraftsFailed();
                                                                }
                                                            };
                                                            threadTimer.start();
                                                        }

                                                        final RealmResults<ThreadFabuData> failList = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("type",0).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);
                                                        if(failList.size()>0){
                                                            EventBus.getDefault().post(new RefreshFabuFail());
                                                            rl_fail_container.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                            }

                                    }
                                }else{

                                        // A reply without a data object is handled like an empty
                                        // page, except that the invitation page is built only
                                        // while the activity is alive.
                                        final RealmResults<ThreadFabuData> results = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("type",0).equalTo("userId",PreferencesUtils.getString(getActivity(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);

                                        fta.setNewData(null);

                                        if(results.size()==0){
                                            if(getActivity()!=null&&!getActivity().isDestroyed()){
                                                View view = View.inflate(getActivity(), R.layout.empty_find_page,null);
                                                ImageView fabuThread = view.findViewById(R.id.fabu_thread);
                                                fabuThread.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        if(getActivity()!=null&&!getActivity().isDestroyed()){


                                                            if(PreferencesUtils.getString(getActivity(), "user_phone", "").equals("")){

                                                                XPopup.Builder builder  = new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                                                    @Override
                                                                    public void onCreated() {
                                                                    }
                                                                    @Override
                                                                    public void beforeShow() {}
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
                                                                });
                                                                builder.asConfirm("提示","根据国家规定，你需要绑定手机号才能发表、评论动态","取消",
                                                                        "去绑定", new OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                                startActivity(new Intent(getActivity(), EditPhoneAndPwdAddActivity.class));
                                                                            }
                                                                        },null,false).show();
                                                            }else{
                                                                startActivity(new Intent(getActivity(), FindFabuActivity.class));
                                                            }
                                                        }


                                                    }
                                                });
                                                fta.setEmptyView(view);
                                                fta.loadMoreEnd();
                                            }
                                        }else{
                                            View view = View.inflate(getActivity(), R.layout.empty_whitebg_page,null);
                                            fta.setEmptyView(view);
                                            fta.loadMoreEnd();
                                        }

                                        // Same page-1 draft merge again.
                                        if(page ==1){
                                            if(rl_fail_container.getVisibility()==View.GONE){
                                                //如果第一页处于失败状态就不接受新的本地数据



                                                final RealmResults<ThreadFabuData> threadList = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("type",1).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);
                                                List<FindThread.DataBean.ListBean> list = new ArrayList<>();
                                                StringBuilder stringBuilder = new StringBuilder();
                                                for(int i=0;i<threadList.size();i++){

                                                    FindThread.DataBean.ListBean listBean = new FindThread.DataBean.ListBean();
                                                    listBean.setUserId(threadList.get(i).getUserId());
                                                    listBean.setAlreadyLike("0");
                                                    listBean.setCommentCount("0");
                                                    listBean.setContent(threadList.get(i).getContent());
                                                    listBean.setCreatedAt("");
                                                    listBean.setLikeCount("0");
                                                    listBean.setOpenType("2");
                                                    listBean.setPostType("1");
                                                    listBean.setCreatedAt("发布中...");

                                                    if(threadList.get(i).getPostAttach().equals("")){
                                                        listBean.setPostAttach(null);
                                                    }else{
                                                        String[] split = threadList.get(i).getPostAttach().split("&&&");
                                                        String[] width = threadList.get(i).getPostAttachWidth().split("&");
                                                        String[] height = threadList.get(i).getPostAttachHeight().split("&");

                                                        List<FindThread.DataBean.ListBean.PostAttachBean> postAttachBeans = new ArrayList<>();
                                                        for (int k = 0;k<split.length;k++){
                                                            FindThread.DataBean.ListBean.PostAttachBean postAttachBean = new FindThread.DataBean.ListBean.PostAttachBean();
                                                            postAttachBean.setWidth(Integer.parseInt(width[k]));
                                                            postAttachBean.setHeight(Integer.parseInt(height[k]));
                                                            postAttachBean.setAttachType("1");
                                                            postAttachBean.setAttachPath(split[k]);
                                                            postAttachBean.setThumbAttachPath(split[k]);
                                                            postAttachBeans.add(postAttachBean);
                                                        }
                                                        listBean.setPostAttach(postAttachBeans);
                                                    }

                                                    FindThread.DataBean.ListBean.ShortUserBean shortUserBean = new FindThread.DataBean.ListBean.ShortUserBean();
                                                    shortUserBean.setAvatar(PreferencesUtils.getString(getActivity(),"user_avatar",""));
                                                    shortUserBean.setNickname(PreferencesUtils.getString(getActivity(),"nick_name",""));
                                                    shortUserBean.setUsername(PreferencesUtils.getString(getActivity(),"user_name",""));
                                                    shortUserBean.setRemarkExtra("");
                                                    shortUserBean.setRemarkName(PreferencesUtils.getString(getActivity(),"nick_name",""));
                                                    shortUserBean.setRemarkSource("");
                                                    shortUserBean.setUserId(PreferencesUtils.getString(getActivity(),"user_id",""));
                                                    listBean.setShortUser(shortUserBean);
                                                    listBean.setPostId(threadList.get(i).getPostId());
                                                    list.add(listBean);

                                                    stringBuilder.append(threadList.get(i).getPostId());
                                                    stringBuilder.append("&");
                                                }
                                                fta.addData(0,list);

                                                if(PreferencesUtils.getString(getActivity(),"is_spalsh","0").equals("1")){
                                                    if(!stringBuilder.toString().equals("")){
                                                        threadTimer = new CountDownTimer(6*3000, 3000) {
                                                            @Override
                                                            public void onTick(long millisUntilFinished) {
                                                                Log.e("33", "onTick:"+millisUntilFinished);
                                                                getFabuState();
                                                            }
                                                            @Override
                                                            public void onFinish() {
                                                                markPendingDraftsFailed();
                                                            }
                                                        };
                                                        threadTimer.start();
                                                    }

                                                    final RealmResults<ThreadFabuData> failList = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("type",0).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);
                                                    if(failList.size()>0){
                                                        EventBus.getDefault().post(new RefreshFabuFail());
                                                        rl_fail_container.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                        }



                                }

                            }else if("4000".equals(code)){
                                // 4000 ends the session. Confirming logs out of RongIM, clears the
                                // ACHAT preferences except client_id and last_phone, opens
                                // LoginActivity and calls AppManager's finishAllActivity.
                                // Cancelling leaves everything as it is.
                                new XPopup.Builder(getContext()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onCreated() {
                                    }
                                    @Override
                                    public void beforeShow() {}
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        //清空登录信息时保留client_id和last_phone
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        // The two kept values are read before the clear and
                                                        // written back after it.
                                                        SharedPreferences sp =getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor  = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        // The login screen is started with the current
                                                        // activity as context before finishAllActivity runs.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                },null,false).show();
                            } else{
                                // For codes other than 2000 and 4000, the list is left as it was
                                // and only the message is shown.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On failure the adapter shows an error view, or a separate view when no
                        // network is available, and load more is ended either way.
                        if (CommonUtils.isNetworkAvailable(getActivity())) {
                            // 有网络
                            View inflate = View.inflate(getActivity(), R.layout.empty_load_error, null);
                            // Each error view calls getFindThread(true,0) with page unchanged, so
                            // the page that failed is requested again.
                            inflate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    getFindThread(true,0);
                                }
                            });
                            fta.setEmptyView(inflate);
                            fta.loadMoreEnd();
                        } else {
                            // 无网络处理
                            View include = View.inflate(getActivity(), R.layout.empty_net_unable,null);
                            include.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getFindThread(true,0);
                                }
                            });

                            fta.setEmptyView(include);
                            fta.loadMoreEnd();

                        }

                        if(isRefresh){
                            if(refreshLayout!=null){
                                refreshLayout.finishRefresh();
                            }

                        }
                        // The raw exception text is shown as a toast.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Runs when the publish poll timer ends: every draft still at type 1 is marked failed
     * (type 0), its row is taken out of the list, and if there was one the failed banner is shown.
     */
    private void markPendingDraftsFailed() {
        Log.e("33", "onFinish");

        // A separate Realm instance is taken so it can be closed once the update is done.
        Realm realm = Realm.getDefaultInstance();
        final RealmResults<ThreadFabuData> threadList = realm.where(ThreadFabuData.class).equalTo("type",1).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);
        // Ids are copied out before realm.close(), because after that the results can no longer be
        // read.
        List<String> oldIds = new ArrayList<>();
        for(int k = 0;k<threadList.size();k++){
            oldIds.add(threadList.get(k).getPostId());
        }
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //更新
                for(int i=0;i<threadList.size();i++){
                    threadList.get(i).setType(0);
                }
            }
        });
        realm.close();
        // Every row still holding one of these ids is removed, wherever it sits. The walk runs
        // from the end, so a removal does not shift rows not yet tested.
        for(int j =fta.getData().size()-1;j>=0;j--){
            if(oldIds.contains(fta.getData().get(j).getPostId())){
                fta.remove(j);
            }
        }
        // The banner shows only when at least one draft was still pending when the timer ended.
        if(!oldIds.isEmpty()){
            EventBus.getDefault().post(new RefreshFabuFail());
            rl_fail_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server which pending drafts have been published. Local ids of type-1 drafts are
     * joined with "&", for example "a&b&" trimmed to "a&b". Rows whose id comes back with a
     * non-zero postId take the server id and createdAt, and their Realm record is deleted. That
     * removes them from later polls and from markPendingDraftsFailed.
     */
    private void getFabuState() {

        RealmResults<ThreadFabuData> threadList = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("type",1).equalTo("userId", PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);
        StringBuilder stringBuilder = new StringBuilder();
        for(int i=0;i<threadList.size();i++){
            stringBuilder.append(threadList.get(i).getPostId());
            stringBuilder.append("&");
        }

        // With no pending drafts, no request is sent.
        if(stringBuilder.toString().equals("")){
            return;
        }

        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFabuState(
                        HeaderConfig.system,
                        PreferencesUtils.getString(AppContext.getInstance(),"user_signtoken",""),
                        stringBuilder.toString().substring(0,stringBuilder.toString().length()-1)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {


                        try {
                            String res = new String(responseBody.bytes());
                            Log.e("33", "发布帖子:"+res);
                            JSONObject jsonObject = new JSONObject(res);
                            String code = jsonObject.get("code").toString();
                            // Every code other than 2000 and 4000, and any parse error, leaves
                            // rows and records unchanged until the next tick.
                            if ("2000".equals(code)) {
                                FabuState fabuState = new Gson().fromJson(res, FabuState.class);
                                if(fabuState.getData()!=null){

                                    // The reply is split into three parallel lists by index, so a
                                    // row's local id can be looked up with indexOf.
                                    List<String> uniqueIds = new ArrayList<>();
                                    List<Integer> postIds = new ArrayList<>();
                                    List<String> createdAts = new ArrayList<>();
                                    for(int i=0;i<fabuState.getData().size();i++){
                                        uniqueIds.add(fabuState.getData().get(i).getUniqueId());
                                        postIds.add(fabuState.getData().get(i).getPostId());
                                        createdAts.add(fabuState.getData().get(i).getCreatedAt());
                                    }

                                    for(int i=0;i<fta.getData().size();i++){
                                        // Rows are matched by their current postId against
                                        // uniqueId. A row that has already switched to a server id
                                        // no longer matches.
                                        int index = uniqueIds.indexOf(fta.getData().get(i).getPostId());
                                        if(index!=-1){


                                            // A postId of 0 means the draft has no server thread
                                            // yet, so the row and the record are left for the next
                                            // tick.
                                            if(postIds.get(index)!=0){
                                                //替换postId
                                                fta.getData().get(i).setPostId(postIds.get(index)+"");
                                                //替换createdAt
                                                fta.getData().get(i).setCreatedAt(createdAts.get(index));

                                                // Once the record is gone, the draft is neither
                                                // polled again nor marked failed when the timer
                                                // ends.
                                                final RealmResults<ThreadFabuData> threadList = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("postId",uniqueIds.get(index)).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAll();
                                                if(threadList!=null){
                                                    if(threadList.size()>0){
                                                        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                                                            @Override
                                                            public void execute(Realm realm) {
                                                                threadList.deleteAllFromRealm();
                                                            }
                                                        });
                                                    }
                                                }
                                            }

                                        }
                                    }

                                }
                            }else if("4000".equals(code)){
                                // The logout dialog here is built on AppManager's current activity
                                // rather than on this fragment's context.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onCreated() {
                                    }
                                    @Override
                                    public void beforeShow() {}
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        //清空登录信息时保留client_id和last_phone
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp =getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor  = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                },null,false).show();
                            } else{
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {}
                    }

                    // Network errors are ignored; the next tick simply asks again.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Prepends one draft row built from the newest stored draft of the current user, whatever its
     * type. With no stored drafts an empty list is added, which leaves the adapter unchanged.
     */
    private void addLocalThread(){

        final RealmResults<ThreadFabuData> results = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);
        List<FindThread.DataBean.ListBean> list = new ArrayList<>();
        Log.e("33", "本地未发布成功帖子数目:"+results.size());
        if(results.size()>0){

            FindThread.DataBean.ListBean listBean = new FindThread.DataBean.ListBean();
            listBean.setUserId(results.get(0).getUserId());
            listBean.setAlreadyLike("0");
            listBean.setCommentCount("0");
            listBean.setContent(results.get(0).getContent());
            listBean.setCreatedAt("");
            listBean.setLikeCount("0");
            listBean.setOpenType("2");
            listBean.setPostType("1");
            listBean.setCreatedAt("发布中...");

            if(results.get(0).getPostAttach().equals("")){
                listBean.setPostAttach(null);
            }else{
                Log.e("33", "图片路径拼接:"+results.get(0).getPostAttach());
                // Widths and heights are taken by the same index as the paths. Fewer size parts
                // than paths, or a size that is not a number, throws.
                String[] split = results.get(0).getPostAttach().split("&&&");
                String[] width = results.get(0).getPostAttachWidth().split("&");
                String[] height = results.get(0).getPostAttachHeight().split("&");

                Log.e("33", "图片路径:"+split.length);
                Log.e("33", "图片宽度:"+width.length);
                Log.e("33", "图片高度:"+height.length);
                List<FindThread.DataBean.ListBean.PostAttachBean> postAttachBeans = new ArrayList<>();
                for (int k = 0;k<split.length;k++){
                    FindThread.DataBean.ListBean.PostAttachBean postAttachBean = new FindThread.DataBean.ListBean.PostAttachBean();
                    postAttachBean.setWidth(Integer.parseInt(width[k]));
                    postAttachBean.setHeight(Integer.parseInt(height[k]));
                    postAttachBean.setAttachType("1");
                    postAttachBean.setAttachPath(split[k]);
                    postAttachBean.setThumbAttachPath(split[k]);
                    postAttachBeans.add(postAttachBean);
                }
                listBean.setPostAttach(postAttachBeans);
            }

            FindThread.DataBean.ListBean.ShortUserBean shortUserBean = new FindThread.DataBean.ListBean.ShortUserBean();
            // Author fields come from the stored profile preferences, with the nickname also used
            // as the remark name, so the row looks like the user's own post.
            shortUserBean.setAvatar(PreferencesUtils.getString(getActivity(),"user_avatar",""));
            shortUserBean.setNickname(PreferencesUtils.getString(getActivity(),"nick_name",""));
            shortUserBean.setUsername(PreferencesUtils.getString(getActivity(),"user_name",""));
            shortUserBean.setRemarkExtra("");
            shortUserBean.setRemarkName(PreferencesUtils.getString(getActivity(),"nick_name",""));
            shortUserBean.setRemarkSource("");
            shortUserBean.setUserId(PreferencesUtils.getString(getActivity(),"user_id",""));
            listBean.setShortUser(shortUserBean);
            listBean.setPostId(results.get(0).getPostId());
            list.add(listBean);

        }

        // Inserted at index 0, so the draft shows above everything else, ad rows included.
        fta.addData(0,list);
    }

    /**
     * Like addLocalThread, but limited to the draft whose local id equals postId; with no match
     * nothing is added.
     */
    private void addLocalOneThread(String postId){

        final RealmResults<ThreadFabuData> results = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("postId",postId).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);
        List<FindThread.DataBean.ListBean> list = new ArrayList<>();
        Log.e("33", "本地未发布成功帖子数目:"+results.size());
        if(results.size()>0){

            FindThread.DataBean.ListBean listBean = new FindThread.DataBean.ListBean();
            listBean.setUserId(results.get(0).getUserId());
            listBean.setAlreadyLike("0");
            listBean.setCommentCount("0");
            listBean.setContent(results.get(0).getContent());
            listBean.setCreatedAt("");
            listBean.setLikeCount("0");
            listBean.setOpenType("2");
            listBean.setPostType("1");
            listBean.setCreatedAt("发布中...");

            if(results.get(0).getPostAttach().equals("")){
                listBean.setPostAttach(null);
            }else{
                Log.e("33", "图片路径拼接:"+results.get(0).getPostAttach());
                String[] split = results.get(0).getPostAttach().split("&&&");
                String[] width = results.get(0).getPostAttachWidth().split("&");
                String[] height = results.get(0).getPostAttachHeight().split("&");


                Log.e("33", "图片路径:"+split.length);
                Log.e("33", "图片宽度:"+width.length);
                Log.e("33", "图片高度:"+height.length);
                List<FindThread.DataBean.ListBean.PostAttachBean> postAttachBeans = new ArrayList<>();
                for (int k = 0;k<split.length;k++){
                    FindThread.DataBean.ListBean.PostAttachBean postAttachBean = new FindThread.DataBean.ListBean.PostAttachBean();
                    postAttachBean.setWidth(Integer.parseInt(width[k]));
                    postAttachBean.setHeight(Integer.parseInt(height[k]));
                    postAttachBean.setAttachType("1");
                    postAttachBean.setAttachPath(split[k]);
                    postAttachBean.setThumbAttachPath(split[k]);
                    postAttachBeans.add(postAttachBean);
                }
                listBean.setPostAttach(postAttachBeans);
            }

            FindThread.DataBean.ListBean.ShortUserBean shortUserBean = new FindThread.DataBean.ListBean.ShortUserBean();
            shortUserBean.setAvatar(PreferencesUtils.getString(getActivity(),"user_avatar",""));
            shortUserBean.setNickname(PreferencesUtils.getString(getActivity(),"nick_name",""));
            shortUserBean.setUsername(PreferencesUtils.getString(getActivity(),"user_name",""));
            shortUserBean.setRemarkExtra("");
            shortUserBean.setRemarkName(PreferencesUtils.getString(getActivity(),"nick_name",""));
            shortUserBean.setRemarkSource("");
            shortUserBean.setUserId(PreferencesUtils.getString(getActivity(),"user_id",""));
            listBean.setShortUser(shortUserBean);
            listBean.setPostId(results.get(0).getPostId());
            list.add(listBean);

        }

        fta.addData(0,list);
    }

    /**
     * Prepends one row per stored draft of the current user, newest first and regardless of type.
     * The fail banner click uses it before resending.
     */
    private void addLocalAllThread(){


        Log.e("33", "加载全部本地帖子");
        // No type filter is applied, so pending and failed drafts both produce rows.
        final RealmResults<ThreadFabuData> results = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("userId",PreferencesUtils.getString(AppContext.getInstance(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);
        List<FindThread.DataBean.ListBean> list = new ArrayList<>();
        Log.e("33", "本地未发布成功帖子数目:"+results.size());
        for(int i=0;i<results.size();i++){

            FindThread.DataBean.ListBean listBean = new FindThread.DataBean.ListBean();
            listBean.setUserId(results.get(i).getUserId());
            listBean.setAlreadyLike("0");
            listBean.setCommentCount("0");
            listBean.setContent(results.get(i).getContent());
            listBean.setCreatedAt("");
            listBean.setLikeCount("0");
            listBean.setOpenType("2");
            listBean.setPostType("1");
            listBean.setCreatedAt("发布中...");

            if(results.get(i).getPostAttach().equals("")){
                listBean.setPostAttach(null);
            }else{
                Log.e("33", "图片路径拼接:"+results.get(i).getPostAttach());
                String[] split = results.get(i).getPostAttach().split("&&&");
                String[] width = results.get(i).getPostAttachWidth().split("&");
                String[] height = results.get(i).getPostAttachHeight().split("&");


                Log.e("33", "图片路径:"+split.length);
                Log.e("33", "图片宽度:"+width.length);
                Log.e("33", "图片高度:"+height.length);
                List<FindThread.DataBean.ListBean.PostAttachBean> postAttachBeans = new ArrayList<>();
                for (int k = 0;k<split.length;k++){
                    FindThread.DataBean.ListBean.PostAttachBean postAttachBean = new FindThread.DataBean.ListBean.PostAttachBean();
                    postAttachBean.setWidth(Integer.parseInt(width[k]));
                    postAttachBean.setHeight(Integer.parseInt(height[k]));
                    postAttachBean.setAttachType("1");
                    postAttachBean.setAttachPath(split[k]);
                    postAttachBean.setThumbAttachPath(split[k]);
                    postAttachBeans.add(postAttachBean);
                }
                listBean.setPostAttach(postAttachBeans);
            }

            FindThread.DataBean.ListBean.ShortUserBean shortUserBean = new FindThread.DataBean.ListBean.ShortUserBean();
            shortUserBean.setAvatar(PreferencesUtils.getString(getActivity(),"user_avatar",""));
            shortUserBean.setNickname(PreferencesUtils.getString(getActivity(),"nick_name",""));
            shortUserBean.setUsername(PreferencesUtils.getString(getActivity(),"user_name",""));
            shortUserBean.setRemarkExtra("");
            shortUserBean.setRemarkName(PreferencesUtils.getString(getActivity(),"nick_name",""));
            shortUserBean.setRemarkSource("");
            shortUserBean.setUserId(PreferencesUtils.getString(getActivity(),"user_id",""));
            listBean.setShortUser(shortUserBean);
            listBean.setPostId(results.get(i).getPostId());
            list.add(listBean);

        }

        fta.addData(0,list);
    }

    /**
     * Sends a like for the row's post; the caller has already switched the icon and raised the
     * count. On success alreadyLike becomes "1". On a refusal, a parse error or a network error,
     * the unlike icon returns and the count is lowered again. A 4000 reply opens the logout dialog
     * without undoing anything.
     */
    private void postFindThumb(final FindThread.DataBean.ListBean bean, final ImageView findThumbImg, final TextView thumbNum) {
        // Set before the request, so taps on any like button wait for this reply.
        thumbPending = true;

        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postFindThumb(
                        HeaderConfig.system,
                        PreferencesUtils.getString(getActivity(),"user_signtoken",""),
                        bean.getPostId()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Cleared on any reply, before parsing, so a body that fails to parse
                        // cannot leave taps blocked.
                        thumbPending = false;
                        try {

                            String res = new String(responseBody.bytes());
                            Log.e("33", "帖子点赞:"+res);
                            JSONObject jsonObject = new JSONObject(res);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {

                                // The bean flag decides what the next tap does: "1" makes it an
                                // unlike.
                                bean.setAlreadyLike("1");
                                CommonUtils.comToast(getActivity(),"点赞成功!");
                            }else if("4000".equals(code)){
                                new XPopup.Builder(getContext()).setPopupCallback(new XPopupCallback() {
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        //清空登录信息时保留client_id和last_phone
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp =getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor  = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                },null,false).show();
                            } else{
                                // Undo after a refusal: "1" becomes "赞" and a number n becomes
                                // n-1, matching the tap handler's counting.
                                findThumbImg.setImageResource(R.mipmap.btn_unlike);
                                if(thumbNum.getText().toString().equals("1")){
                                    thumbNum.setText("赞");
                                }else{
                                    int num = Integer.parseInt(thumbNum.getText().toString())-1;
                                    thumbNum.setText(""+num);
                                }
                                CommonUtils.comToast(getActivity(),jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            findThumbImg.setImageResource(R.mipmap.btn_unlike);
                            if(thumbNum.getText().toString().equals("1")){
                                thumbNum.setText("赞");
                            }else{
                                int num = Integer.parseInt(thumbNum.getText().toString())-1;
                                thumbNum.setText(""+num);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared on error too. onComplete does nothing, so onNext and onError are
                        // the only places that clear it.
                        thumbPending = false;
                        findThumbImg.setImageResource(R.mipmap.btn_unlike);
                        if(thumbNum.getText().toString().equals("1")){
                            thumbNum.setText("赞");
                        }else{
                            int num = Integer.parseInt(thumbNum.getText().toString())-1;
                            thumbNum.setText(""+num);
                        }
                        CommonUtils.comToast(getActivity(),e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Mirror of postFindThumb for removing a like. Success sets alreadyLike to "0". A refusal,
     * parse error or network error restores the like icon and raises the count again: "赞" becomes
     * "1" and n becomes n+1. thumbPending is handled the same way.
     */
    private void postFindDelThumb(final FindThread.DataBean.ListBean bean, final ImageView findThumbImg, final TextView thumbNum) {
        thumbPending = true;

        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postFindDelThumb(
                        HeaderConfig.system,
                        PreferencesUtils.getString(getActivity(),"user_signtoken",""),
                        bean.getPostId()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        thumbPending = false;
                        try {
                            String res = new String(responseBody.bytes());
                            Log.e("33", "帖子取消点赞:"+res);
                            JSONObject jsonObject = new JSONObject(res);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {

                                // "0" makes the next tap on this row a like again.
                                bean.setAlreadyLike("0");
                                CommonUtils.comToast(getActivity(),"取消点赞成功!");
                            } else if("4000".equals(code)){
                                new XPopup.Builder(getContext()).setPopupCallback(new XPopupCallback() {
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        //清空登录信息时保留client_id和last_phone
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp =getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor  = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                },null,false).show();
                            } else{
                                // The undo raises the count the same way the tap handler does for
                                // a like.
                                findThumbImg.setImageResource(R.mipmap.btn_like);
                                if(thumbNum.getText().toString().equals("赞")){
                                    thumbNum.setText("1");
                                }else{
                                    int num = Integer.parseInt(thumbNum.getText().toString())+1;
                                    thumbNum.setText(""+num);
                                }
                                CommonUtils.comToast(getActivity(),jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            findThumbImg.setImageResource(R.mipmap.btn_like);
                            if(thumbNum.getText().toString().equals("赞")){
                                thumbNum.setText("1");
                            }else{
                                int num = Integer.parseInt(thumbNum.getText().toString())+1;
                                thumbNum.setText(""+num);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        thumbPending = false;
                        findThumbImg.setImageResource(R.mipmap.btn_like);
                        if(thumbNum.getText().toString().equals("赞")){
                            thumbNum.setText("1");
                        }else{
                            int num = Integer.parseInt(thumbNum.getText().toString())+1;
                            thumbNum.setText(""+num);
                        }
                        CommonUtils.comToast(getActivity(),e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Hides a post for this user after the caller removed its row. Success only shows a toast. A
     * refusal, a parse error or a network error inserts the saved bean again at its old position.
     * A 4000 reply opens the logout dialog and does not restore the row.
     */
    private void postAvoidThread(String postId,final int position,final BaseQuickAdapter adapter,final FindThread.DataBean.ListBean bean) {

        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postFindAvoid(
                        HeaderConfig.system,
                        PreferencesUtils.getString(getActivity(),"user_signtoken",""),
                        postId
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            Log.e("33", "帖子屏蔽:"+res);
                            JSONObject jsonObject = new JSONObject(res);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                CommonUtils.comToast(getActivity(),"屏蔽成功!");
                            }else if("4000".equals(code)){
                                new XPopup.Builder(getContext()).setPopupCallback(new XPopupCallback() {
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        //清空登录信息时保留client_id和last_phone
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp =getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor  = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                },null,false).show();
                            } else{
                                // The removed row returns at the index it had when it was removed.
                                adapter.addData(position,bean);
                                CommonUtils.comToast(getActivity(),jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            adapter.addData(position,bean);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.addData(position,bean);
                        CommonUtils.comToast(getActivity(),e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes a post on the server after the caller removed its row. Failures put the row back at
     * position. A success that leaves the list empty sets the same empty view as an empty page:
     * the publish invitation when there are no failed drafts, and a white page otherwise.
     */
    private void postDelThread(String postId,final int position,final BaseQuickAdapter adapter,final FindThread.DataBean.ListBean bean) {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postDelAvoid(
                        HeaderConfig.system,
                        PreferencesUtils.getString(getActivity(),"user_signtoken",""),
                        postId
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            Log.e("33", "帖子删除:"+res);
                            JSONObject jsonObject = new JSONObject(res);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                CommonUtils.comToast(getActivity(),"删除成功!");
                                // Only an emptied list needs a new empty view; otherwise the list
                                // already reflects the removal.
                                if(fta.getData().size()==0){
                                    final RealmResults<ThreadFabuData> results = Realm.getDefaultInstance().where(ThreadFabuData.class).equalTo("type",0).equalTo("userId",PreferencesUtils.getString(getActivity(),"user_id","")).findAllSorted("createdAt",Sort.DESCENDING);

                                    fta.setNewData(null);

                                    if(results.size()==0){
                                        View view = View.inflate(getActivity(), R.layout.empty_find_page,null);
                                        ImageView fabuThread = view.findViewById(R.id.fabu_thread);
                                        fabuThread.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                if(getActivity()!=null&&!getActivity().isDestroyed()){
                                                    if(PreferencesUtils.getString(getActivity(), "user_phone", "").equals("")){

                                                        XPopup.Builder builder  = new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                                            @Override
                                                            public void onCreated() {
                                                            }
                                                            @Override
                                                            public void beforeShow() {}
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
                                                        });
                                                        builder.asConfirm("提示","根据国家规定，你需要绑定手机号才能发表、评论动态","取消",
                                                                "去绑定", new OnConfirmListener() {
                                                                    @Override
                                                                    public void onConfirm() {
                                                                        startActivity(new Intent(getActivity(), EditPhoneAndPwdAddActivity.class));
                                                                    }
                                                                },null,false).show();
                                                    }else{
                                                        startActivity(new Intent(getActivity(), FindFabuActivity.class));
                                                    }
                                                }


                                            }
                                        });
                                        fta.setEmptyView(view);
                                        fta.loadMoreEnd();
                                    }else{
                                        View view = View.inflate(getActivity(), R.layout.empty_whitebg_page,null);
                                        fta.setEmptyView(view);
                                        fta.loadMoreEnd();
                                    }
                                }

                            }else if("4000".equals(code)){
                                new XPopup.Builder(getContext()).setPopupCallback(new XPopupCallback() {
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        //清空登录信息时保留client_id和last_phone
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp =getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor  = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                },null,false).show();
                            } else{
                                adapter.addData(position,bean);
                                CommonUtils.comToast(getActivity(),jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            adapter.addData(position,bean);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.addData(position,bean);
                        CommonUtils.comToast(getActivity(),e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Server delete with no list update, used when a draft the user deleted while pending was
     * still published. Success is silent, other codes and errors show a toast, and 4000 opens the
     * logout dialog.
     */
    private void postDelThread(String postId) {
        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .postDelAvoid(
                        HeaderConfig.system,
                        PreferencesUtils.getString(getActivity(),"user_signtoken",""),
                        postId
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            Log.e("33", "帖子删除:"+res);
                            JSONObject jsonObject = new JSONObject(res);
                            String code = jsonObject.get("code").toString();
                            // Nothing to do on success, since the row and the Realm record are
                            // already gone.
                            if ("2000".equals(code)) {
                            }else if("4000".equals(code)){
                                new XPopup.Builder(getContext()).setPopupCallback(new XPopupCallback() {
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        //清空登录信息时保留client_id和last_phone
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp =getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor  = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                },null,false).show();
                            } else{
                                CommonUtils.comToast(getActivity(),jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(getActivity(),e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the unread-notice count and shows it in the header strip. With data, the strip shows
     * the avatar and "N条新消息" and animates in; a click posts ClearFindUnread, hides the strip and
     * opens FindNoticeActivity. Without data the strip is hidden and ClearFindUnread is posted.
     */
    private void getFindMsg() {

        RetrofitServiceManager.getInstance().create(Find_Interface.class)
                .getFindMsgNum(
                        HeaderConfig.system,
                        PreferencesUtils.getString(getActivity(),"user_signtoken","")
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String res = new String(responseBody.bytes());
                            Log.e("33", "动态消息数:"+res);
                            JSONObject jsonObject = new JSONObject(res);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {

                                FindMsgNum findMsgNum = new Gson().fromJson(res,FindMsgNum.class);

                                if(findMsgNum.getData()!=null){
                                    msg_avatar.setImageURI(Uri.parse(findMsgNum.getData().getAvatar()));
                                    // Example: a totalCount of 3 shows "3条新消息".
                                    msg_num.setText(findMsgNum.getData().getTotalCount()+"条新消息");
                                    // The click listener is set again on every reply, and only the
                                    // latest one is kept.
                                    rl_header.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            EventBus.getDefault().post(new ClearFindUnread());
                                            rl_header.setVisibility(View.GONE);
                                            startActivity(new Intent(getActivity(), FindNoticeActivity.class));
                                        }
                                    });
                                    rl_header.setVisibility(View.VISIBLE);
                                    // The strip flips in over 500 ms on every reply with data,
                                    // even when it was already visible.
                                    YoYo.with(Techniques.FlipInX)
                                            .duration(500)
                                            .repeat(0)
                                            .playOn(rl_header);
                                }else{
                                    // A reply without data counts as no unread notices.
                                    rl_header.setVisibility(View.GONE);
                                    EventBus.getDefault().post(new ClearFindUnread());
                                }

                            }else if("4000".equals(code)){
                                new XPopup.Builder(getContext()).setPopupCallback(new XPopupCallback() {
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();

                                                        //清空登录信息时保留client_id和last_phone
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sp =getActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor  = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                },null,false).show();
                            } else{
                                CommonUtils.comToast(getActivity(),jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(getActivity(),e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Runs when the tab is hidden or shown. Hiding clears the exposure list. Showing repeats the
     * scroll-idle work: report startup ads in range, store their ids while offline, and resume
     * every third-party ad.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Log.e("33", "onHiddenChanged:"+hidden);
        if(hidden){
            //清除已曝光广告列表
            if(advIdsList!=null){
                // Cleared so that ads count as new exposures the next time the tab is shown.
                advIdsList.clear();
            }
        }else{

            try {

                //验证是否没有进行曝光的广告列表
                if(linearLayoutManager!=null){

                    // Same position window as the scroll listener: from one before the first
                    // completely visible position up to, but not including, the last one.
                    int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();


                    StringBuilder stringBuilder = new StringBuilder();
                    //从第一条完全可见项的前一条开始统计,越界时由catch吞掉异常
                    int firstvisibleitem = 0;
                    if(firstCompletelyVisibleItemPosition!=0){
                        firstvisibleitem = firstCompletelyVisibleItemPosition-1;
                    }
                    for(int i=firstvisibleitem; i<lastCompletelyVisibleItemPosition; i++){

                        if(getActivity()!=null&&!getActivity().isDestroyed()){

                            if(CommonUtils.isNetworkAvailableAdd(getActivity())){
                                //网络存在的情况下直接加载广告曝光


                                if(fta!=null){
                                    if(fta.getData()!=null){
                                        if(i<fta.getData().size()){
                                            if(fta.getData().get(i)!=null){
                                                if(fta.getData().get(i).getStartingUpAdv()!=null){
                                                    //曝光
                                                    postAdvSplash(1,""+fta.getData().get(i).getStartingUpAdv().getAdvId());
                                                }
                                            }
                                        }
                                    }
                                }

                            }else{
                                //网络不存在的情况下获取当前网络下广告id准备下次进行统计
                                if(fta!=null){
                                    if(fta.getData()!=null){

                                        if(i<fta.getData().size()){
                                            if(fta.getData().get(i)!=null){
                                                if(fta.getData().get(i).getStartingUpAdv()!=null){
                                                    stringBuilder.append(fta.getData().get(i).getStartingUpAdv().getAdvId());
                                                    stringBuilder.append(",");
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }

                    if(getActivity()!=null&&!getActivity().isDestroyed()){


                        // Offline ids are appended to nonet_advids with the same comma rules as in
                        // the scroll listener.
                        if(!stringBuilder.toString().equals("")){
                            String nonet_advids = PreferencesUtils.getString(getActivity(),"nonet_advids","");
                            if(nonet_advids.equals("")){
                                nonet_advids =stringBuilder.toString().substring(0,stringBuilder.toString().length()-1);
                            }else{
                                nonet_advids = nonet_advids+","+stringBuilder.toString().substring(0,stringBuilder.toString().length()-1);
                            }

                            PreferencesUtils.putString(getActivity(),"nonet_advids",nonet_advids);
                        }
                    }
                }

            } catch (Exception e) {
            }


            // The resume loop sits outside the try block, so it runs even when the scan throws.
            if(fta!=null){
                for(int i=0;i<fta.getData().size();i++){
                    if(fta.getData().get(i).getIsThirdAdv()==1){
                        if(fta.getData().get(i).getAdv()!=null){
                            fta.getData().get(i).getAdv().resume();
                        }
                    }
                }

            }


        }

    }

    /**
     * Reports a startup-ad event. Calls here use advType 1 for exposure and 2 for a click. An
     * exposure for an id already in advIdsList returns early. Only exposures add to that list,
     * so an ad is reported as exposed at most once until the tab is hidden again. Nothing is sent
     * once the activity is gone, and the reply is only logged.
     */
    final void postAdvSplash(int advType,String advId){

        // Duplicate exposures stop here, before the activity check; clicks are never stopped.
        if(advType==1&&advIdsList.contains(advId)){
            return;
        }
        // While the activity is gone nothing is recorded or sent, so an exposure skipped here can
        // still be reported later.
        if(getActivity()!=null&&!getActivity().isDestroyed()){

            // Only exposures are remembered. A click is sent each time.
            if(advType==1){
                advIdsList.add(advId);
            }

            // Sends the ad id and event type with the sign token. Errors are dropped without any
            // retry.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .postSplashData(HeaderConfig.system, PreferencesUtils.getString(getActivity(),"user_signtoken",""),advId,advType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {

                                String res = new String(responseBody.bytes());
                                Log.e("33", "广告曝光或点击:"+res);

                            } catch (IOException e) {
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

    }

    // 第三方原生广告
    NativeUnifiedAD mAdManager;

    /**
     * Attaches logging listeners to an express ad, sets the default dislike style, and adds a
     * download listener only when getInteractionType returns 4. For any other value the method
     * returns after the dislike setup.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("33", "onAdClicked:"+type);
            }

            @Override
            public void onAdShow(View view, int type) {

                Log.e("33", "onAdShow:"+type);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

                Log.e("33", "render fail:"+code+"   msg:"+msg);

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.e("33", "render suc:"+width+"   height:"+height);

            }
        });

        //dislike设置
        bindDislike(ad, false);
        //仅下载类广告设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        // The download listener shows a toast when a download starts from idle and when it
        // finishes; other states are only logged.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.e("33", "onIdle");
                showToastMsg("开始下载...");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                Log.e("33", "onDownloadActive");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                Log.e("33", "onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                Log.e("33", "onDownloadFailed");
            }

            @Override
            public void onInstalled(String fileName, String appName) {

                Log.e("33", "onInstalled");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                Log.e("33", "onDownloadFinished");
                showToastMsg("下载完成,开始安装...");
            }
        });
    }

    /**
     * With customStyle, the ad's filter words feed a DislikeDialog, and nothing is set when there
     * are none. Without it, the SDK's default dislike popup is used with a callback that only
     * logs.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            // The dialog's item click handler is empty, so choosing a word has no further effect
            // in this class.
            final DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {

                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
            Log.e("33", "onSelected");
            }

            @Override
            public void onCancel() {
            Log.e("33", "onCancel");
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Tears down what initView set up: views are unbound, EventBus is unregistered, the poll timer
     * is cancelled and every third-party ad is destroyed. A recreated view goes through initView
     * again and gets a new adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        if (EventBus.getDefault().isRegistered(SecondTabFragment.this)) {
            EventBus.getDefault().unregister(SecondTabFragment.this);
        }

        // Cancelling stops further getFabuState calls and keeps onFinish from marking drafts
        // failed after the view is gone.
        if(threadTimer!=null){
            threadTimer.cancel();
        }

        //全部销毁广告
        if(fta!=null){
            // Walks the current adapter before initView replaces it, so the old list's ads are
            // released.
            for(int i=0;i<fta.getData().size();i++){
                if(fta.getData().get(i).getIsThirdAdv()==1){
                    if(fta.getData().get(i).getAdv()!=null){
                        fta.getData().get(i).getAdv().destroy();
                    }
                }
            }
        }


    }


    /**
     * Receives native ads, and only the first ad of a batch is used. On page 1 it becomes the top
     * row and the list scrolls to it. On later pages, only while a load-more is waiting (isLoading
     * 1), it is appended and the next page is requested with type 1, which clears isLoading.
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> nativeUnifiedADData) {
        advList.clear();
        advList.addAll(nativeUnifiedADData);

        // Page-1 drafts are also inserted at index 0, so whichever of the two arrives last ends up
        // on top.
        if(page==1){
            if(fta!=null){
                if(nativeUnifiedADData.size()>0){
                    FindThread.DataBean.ListBean dataBean = new FindThread.DataBean.ListBean();
                    dataBean.setIsThirdAdv(1);
                    dataBean.setAdv(nativeUnifiedADData.get(0));
                    // notifyDataSetChanged after addData redraws the whole list, header included.
                    fta.addData(0,dataBean);
                    fta.notifyDataSetChanged();
                    rvFind.scrollToPosition(0);
                }
            }


        }else{

            if(fta!=null){
                if(nativeUnifiedADData.size()>0){
                    FindThread.DataBean.ListBean dataBean = new FindThread.DataBean.ListBean();
                    dataBean.setIsThirdAdv(1);
                    dataBean.setAdv(nativeUnifiedADData.get(0));
                    // Appending before the page request places the ad between the previous page
                    // and the new one.
                    if(isLoading ==1){
                        fta.addData(dataBean);
                        fta.notifyDataSetChanged();
                        getFindThread(false,1);
                    }
                }
            }

        }

    }

    /**
     * With no ad, a waiting load-more still fetches its page; otherwise nothing happens.
     */
    @Override
    public void onNoAD(AdError adError) {

        if(isLoading ==1){
            getFindThread(false,1);
        }

    }


    /**
     * Maps the auto-play policy of the intent's VideoOption to a play-policy value. No option or
     * policy 1 gives 1. Policy 0 gives 1 on a connected Wi-Fi network and 2 otherwise. Policy 2
     * gives 2 before 22:00 and 1 from 22:00 on, and any other policy gives 0.
     */
    public static int getVideoPlayPolicy(Intent intent, Context context) {
        VideoOption option = getVideoOption(intent);
        if (option == null) {
            return 1;
        }
        int result = option.getAutoPlayPolicy();
        if (result == 1) {
            return 1;
        } else if (result == 0) {// 仅在wifi连接时返回1
            // Only the Wi-Fi network is checked, through getNetworkInfo(TYPE_WIFI), and a missing
            // entry counts as not connected.
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return info != null && info.isConnected() ? 1 : 2;
        } else if (result == 2) {// 22点及以后返回1
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Example: at 21:59 the hour is 21, which gives 2; at 22:05 it is 22, which gives 1.
            // The hour follows the device's default time zone.
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            return h < 22 ? 2 : 1;
        }
        // Reached only for policy values other than 0, 1 and 2.
        return 0;
    }

    /**
     * Builds a VideoOption from intent extras. It returns null for a null intent, or when
     * none_option is true, so the caller falls back to defaults. Missing extras take the defaults
     * written in each call, such as network 1 and muted auto-play.
     */
    @Nullable
    public static VideoOption getVideoOption(Intent intent) { // 介绍返回 VideoOption 的多种情况
        if (intent == null) {
            return null;
        }
        boolean skipOption = intent.getBooleanExtra("none_option", false);
        if (skipOption) {// 情况1：使用默认参数
            return null;
        }
        VideoOption.Builder builder = new VideoOption.Builder();// 情况2：使用您选择的参数
        // The network extra becomes the auto-play policy that getVideoPlayPolicy later reads back.
        builder.setAutoPlayPolicy(intent.getIntExtra("network",1));
        builder.setAutoPlayMuted(intent.getBooleanExtra("mute",true));
        builder.setDetailPageMuted(intent.getBooleanExtra("detail_page_muted",false));
        builder.setNeedCoverImage(intent.getBooleanExtra("need_cover",true));
        builder.setNeedProgressBar(intent.getBooleanExtra("need_progress",true));
        builder.setEnableDetailPage(intent.getBooleanExtra("enable_detail_page",true));
        builder.setEnableUserControl(intent.getBooleanExtra("enable_user_control",false));
        return builder.build();
    }

}
