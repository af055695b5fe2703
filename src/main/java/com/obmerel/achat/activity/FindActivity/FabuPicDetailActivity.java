/*
 * Shows a horizontally paged list of picture URLs from the picUrlList extra, starting at the entry
 * equal to the picUrl extra, with a one-based "n/total" title. A PagerSnapHelper subclass keeps
 * currPosi in step with the page being snapped to and refreshes the title both on a fling and when
 * scrolling settles. Delete asks for confirmation through XPopup. On confirm it posts a
 * DelFabuPicEvent carrying currPosi on the default EventBus, then removes the entry from the
 * adapter and adjusts the title and currPosi. When only one picture is left, the screen closes.
 */
package com.obmerel.achat.activity.FindActivity;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.FabuPicDetailAdapter;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.DelFabuPicEvent;
import com.obmerel.achat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布图片的按钮查看图片详情
 * */
public class FabuPicDetailActivity extends BaseActivity {

    @BindView(R.id.rv_picthread_detail)
    RecyclerView rvPicthreadDetail;
    @BindView(R.id.picthread_detail_back)
    RelativeLayout picthreadDetailBack;
    @BindView(R.id.picthread_detail_title)
    TextView picthreadDetailTitle;
    @BindView(R.id.picthread_detail_delete)
    RelativeLayout picthreadDetailDelete;
    private FabuPicDetailAdapter ptda;
    private List<String> threadPicDetailList;
    @BindView(R.id.picthread_detail_header)
    RelativeLayout picthreadDetailHeader;

    /**
     * Zero-based index of the page on screen. Set by the snap callbacks and the start-up search,
     * and read by delete.
     */
    private int currPosi = 0;//当前位置
    @Override
    public void setRes() {
        res = R.layout.activity_fabu_picdetail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar
                .titleBarMarginTop(picthreadDetailHeader)
                .statusBarColor(R.color.threadpic_detail_header)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
      // Horizontal and not reversed, so a positive fling velocityX moves toward higher indexes.
      rvPicthreadDetail.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        // Starts as an empty list so the size reads and the loop below still work when the extra
        // is absent.
        threadPicDetailList = new ArrayList<>();
        if (getIntent().getStringArrayListExtra("picUrlList")!=null){
            threadPicDetailList = getIntent().getStringArrayListExtra("picUrlList");
            // List.remove(Object) drops only the first empty-string entry, if there is one.
            threadPicDetailList.remove("");
        }

        // findTargetSnapPosition is called on a fling and findSnapView when scrolling settles, so
        // both keep currPosi and the title current.
        PagerSnapHelper snapHelper = new PagerSnapHelper(){
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                Log.e("33", "flipingX:" + velocityX + "   flipingY:" + velocityY);
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                Log.e("33", "当前位置:" + currPosi + "   目标位置" + position);
                // Flinging toward later items while already on the last index shows a notice. With
                // 5 pictures that is currPosi 4.
                if (velocityX > 0) {//向右滑动
                    if (currPosi == threadPicDetailList.size() - 1) {
                        ToastUtil.showCenterConnerBlackToast(FabuPicDetailActivity.this, 0, "无更多图片");
                    }
                }
                // Takes the position chosen by PagerSnapHelper as it is; the title shows it
                // one-based, so index 2 of 5 reads "3/5".
                currPosi = position;
                picthreadDetailTitle.setText((currPosi + 1) + "/" + threadPicDetailList.size());
                Log.e("33", "position:" + position);
                return position;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View snapView = super.findSnapView(layoutManager);
                if (snapView != null) {
                    currPosi = layoutManager.getPosition(snapView);
                    picthreadDetailTitle.setText((currPosi + 1) + "/" + threadPicDetailList.size());
                }
                return snapView;
            }
        };
        snapHelper.attachToRecyclerView(rvPicthreadDetail);
        ptda = new FabuPicDetailAdapter(R.layout.item_threadpic_detail,threadPicDetailList);
        rvPicthreadDetail.setAdapter(ptda);
        ptda.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        ptda.disableLoadMoreIfNotFullPage(rvPicthreadDetail);
        // Only the first URL equal to picUrl counts. If none matches, including when picUrl is
        // absent, currPosi stays 0 and the title is left for findSnapView to set.
        for (int i = 0; i < threadPicDetailList.size(); i++) {
            if (threadPicDetailList.get(i).equals(getIntent().getStringExtra("picUrl"))){
                currPosi = i;
                rvPicthreadDetail.scrollToPosition(i);
                picthreadDetailTitle.setText((i + 1) + "/" + threadPicDetailList.size());
                break;
            }
        }

        picthreadDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        picthreadDetailDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on whichever activity AppManager reports as current.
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

                            }

                            @Override
                            public boolean onBackPressed() {
                                return false;
                            }
                        })
                        .asConfirm("提示","确认删除该照片","取消","删除",new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Posted before the local removal, so receivers get the index as
                                // it was on screen.
                                DelFabuPicEvent dfp = new DelFabuPicEvent();
                                dfp.setPosi(currPosi);
                                EventBus.getDefault().post(dfp);
                                //注意一：删除最后一项的特殊情况
                                if (threadPicDetailList.size()==1){//当只有一张照片时
                                    if (currPosi < ptda.getData().size()) {//不是页面最后一项时
                                        ptda.remove(currPosi);
                                    } else {//页面最后一项时，会显示空白页
                                        ptda.remove(currPosi - 1);
                                    }
                                    // With one picture there is nothing left to show after the
                                    // removal, so the screen closes.
                                    finish();
                                }else if (currPosi==threadPicDetailList.size()-1){//当用户删除的是该列表最后项时
                                    if (currPosi < ptda.getData().size()) {//不是页面最后一项时
                                        // The title is written before the removal, using the count
                                        // minus one. With 4 pictures and currPosi 3 it reads
                                        // "3/3", and index 3 is removed.
                                        picthreadDetailTitle.setText(currPosi + "/" + (threadPicDetailList.size() - 1));
                                        ptda.remove(currPosi);//两个一样列表同时删除某项
                                        Log.e("33", "threadPicDetailList size:"+threadPicDetailList.size());
                                    } else {//页面最后一项时，会显示空白页
                                        picthreadDetailTitle.setText((currPosi-1)+"/"+(threadPicDetailList.size() - 1));
                                        ptda.remove(currPosi-1);
                                    }
                                    // currPosi is recomputed from the list's current size rather
                                    // than decremented.
                                    currPosi = threadPicDetailList.size()-1;
                                }else {
                                    if (currPosi < ptda.getData().size()) {//不是页面最后一项时
                                        // For a middle page, for example currPosi 1 of 4, the
                                        // title becomes "2/3" and index 1 is removed, so the next
                                        // picture moves into the same index.
                                        picthreadDetailTitle.setText((currPosi+1) + "/" + (threadPicDetailList.size() - 1));
                                        ptda.remove(currPosi);
                                    } else {//页面最后一项时，会显示空白页
                                        picthreadDetailTitle.setText(currPosi+"/" + (threadPicDetailList.size() - 1));
                                        ptda.remove(currPosi - 1);
                                    }
                                }
                            }
                        }, null,false)
                        .show();
            }
        });
    }

    @Override
    public void initData() {

    }
}
