/*
 * Binds each posted thread to a list row. Its text goes into an expandable text view, with
 * bracketed text rewritten as a tappable web link. Its attachments fill a three-column image grid,
 * and its created-at text fills the time view. Expand taps, link taps and unmoved touches on the
 * grid open the detail or web screens. The adapter keeps one picture-detail list, filled from
 * outside through its three list methods, and hands it to the picture screen when a thumbnail is
 * clicked. If that start throws, an in-place viewer opens instead, and its long-press menu
 * downloads the original image on a background thread.
 */
package com.obmerel.achat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.FindActivity.FindetailActivity;
import com.obmerel.achat.activity.FindActivity.PicThreadDetailActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.TargetFindThread;
import com.obmerel.achat.bean.ThreadPicDetail;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.ui.layout.SpaceItemDecoration;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ToastUtil;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;

public class ZhuYeFriZoneAdapter extends BaseQuickAdapter<TargetFindThread.DataBean.ListBean, BaseViewHolder> {

    /**
     * One list shared by every row: whichever row's thumbnail is clicked, this same whole list is
     * sent to the picture screen. While it is empty, thumbnail clicks do nothing.
     */
    List<ThreadPicDetail>threadPicDetailList=new ArrayList<>();

    /**
     * A single decoration instance is reused so that each grid can remove it before adding it
     * again.
     */
    private SpaceItemDecoration sid=new SpaceItemDecoration(4);

    public ZhuYeFriZoneAdapter(int layoutResId, List<TargetFindThread.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TargetFindThread.DataBean.ListBean item) {

        ExpandableTextView expandableTextView = helper.getView(R.id.zhuye_frizone_context);

        // Empty content hides the text view instead of binding it.
        if(!item.getContent().equals("")){

            String context=item.getContent();

            // bracketed text becomes a clickable web link
            int first=context.indexOf("[");
            int last=context.indexOf("]",first);

            if(first!=-1&&last!=-1){

                String linkstr=context.substring(first,last+1);

                expandableTextView.setContent(context.replace(linkstr,"[网页链接](weblink"+linkstr.substring(1,linkstr.length()-1)+")"));
            }else {
                expandableTextView.setContent(item.getContent());
            }

            expandableTextView.setVisibility(View.VISIBLE);

            expandableTextView.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                @Override
                public void onClickListener(StatusType status) {
                    // Only the expand direction acts; contracting just folds the text.
                    if (!status.equals(StatusType.STATUS_CONTRACT)){
                        // While the created-at text is the placeholder "发布中...", no detail screen
                        // is opened.
                        if(!item.getCreatedAt().equals("发布中...")){

                            mContext.startActivity(new Intent(mContext, FindetailActivity.class)
                                        .putExtra("threadId",item.getPostId())
                            );
                        }

                    }
                }

            },false);

            expandableTextView.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                @Override
                public void onLinkClickListener(LinkType type, String content, String selfContent) {

                    // Mention links are ignored; only self-defined links made by the rewrite above
                    // are handled.
                    if(!type.equals(LinkType.MENTION_TYPE)){

                        //type为一个enum值，为目前匹配到的文本类型，content即被点击的内容
                        if(type.equals(LinkType.SELF)){
                            if(selfContent.contains("weblink")){
                                String realStr=selfContent.substring(7,selfContent.length());
                                if(!realStr.equals("")&&!realStr.contains("http")){
                                    realStr="http://"+realStr;
                                }


                                mContext.startActivity(new Intent(mContext,CommonWebActivity.class)
                                            .putExtra("url",realStr)
                                            );
                            }
                        }

                    }

                }
            });

            expandableTextView.setVisibility(View.VISIBLE);

        }else {
            expandableTextView.setVisibility(View.GONE);
        }

        RecyclerView rv_zhuye_frizone_pic = helper.getView(R.id.rv_zhuye_frizone_pic);

        if(item.getPostAttach()!=null){

            List<String>itemPicList=new ArrayList<>();

            // The original and thumbnail paths are kept in arrays indexed like the grid, so the
            // viewer and the save action can look up entry i by its position.
            String[]oriLink=new String[item.getPostAttach().size()];
            String[]thumbPath=new String[item.getPostAttach().size()];


            for(int i=0;i<item.getPostAttach().size();i++){
                itemPicList.add(item.getPostAttach().get(i).getThumbAttachPath());
                oriLink[i]=item.getPostAttach().get(i).getAttachPath();
                thumbPath[i]=item.getPostAttach().get(i).getThumbAttachPath();
            }

            // The grid shows thumbnails only; originals are used by the full-size viewers.
            FindConPicAdapter findConPicAdapter=new FindConPicAdapter(R.layout.item_grid_trends,itemPicList);

            rv_zhuye_frizone_pic.setLayoutManager(new GridLayoutManager(mContext,3));

            // Rows are recycled, so adding without removing first would stack another spacing
            // decoration on each rebind.
            rv_zhuye_frizone_pic.removeItemDecoration(sid);
            rv_zhuye_frizone_pic.addItemDecoration(sid);

            rv_zhuye_frizone_pic.setAdapter(findConPicAdapter);
            findConPicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);


            findConPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // With no picture details loaded, the click is dropped and neither viewer
                    // opens.
                    if(threadPicDetailList!=null&&threadPicDetailList.size()>0){
                        try {

                            // The picture screen gets the shared detail list plus the clicked
                            // attachment's original path to start from. The zero transitions
                            // suppress the switch animation.
                            mContext.startActivity(new Intent(mContext, PicThreadDetailActivity.class)
                                    .putExtra("picUrlList",(Serializable) threadPicDetailList)
                                    .putExtra("picUrl", item.getPostAttach().get(position).getAttachPath())
                            );

                            ((Activity)mContext).overridePendingTransition(0,0);
                        }catch (Exception e){

                            // Fallback viewer: it pages through the original links, starting at
                            // the clicked position and anchored to the grid's image views.
                            Diooto diooto = new Diooto(mContext)
                                    .urls(oriLink)
                                    .type(DiootoConfig.PHOTO) //类型：DiootoConfig.PHOTO为默认常用图片格式的后缀
                                    .immersive(true) //是否开启沉浸式
                                    .fullscreen(true) //是否全屏显示
                                    .position(position, 0)  //设置起始位置
                                    .views(rv_zhuye_frizone_pic, R.id.item_grida_image);
                            // Each page first shows its thumbnail, so something is visible while
                            // the original loads.
                            diooto.loadPhotoBeforeShowBigImage((SketchImageView imageView, int index) -> {
                                    imageView.displayImage(thumbPath[index]);
                                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            SheetDialog sheetDialog = new SheetDialog(v.getContext(), "取消")
                                                    .builder();
                                            sheetDialog.setTitle("");
                                            sheetDialog.addSheetItem("保存", SheetDialog.SheetItemColor.Black,
                                                            new SheetDialog.OnSheetItemClickListener() {
                                                                @Override
                                                                public void onClick(int which) {


                                                                    // The download runs off the main thread. The thread
                                                                    // prepares its own Looper so that a Handler can be
                                                                    // created on it.
                                                                    new Thread() {
                                                                        @Override
                                                                        public void run() {
                                                                            Looper.prepare();
                                                                            // The work is posted to this thread's own queue and
                                                                            // runs once Looper.loop() starts below.
                                                                            new Handler().post(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    try {
                                                                                        URL url = new URL(item.getPostAttach().get(index).getAttachPath());
                                                                                        HttpURLConnection conn = (HttpURLConnection)
                                                                                                url.openConnection();
                                                                                        conn.setConnectTimeout(6000);
                                                                                        // Only a 200 response is saved; other codes and any
                                                                                        // error end in the catch, which shows a failure
                                                                                        // message.
                                                                                        if (conn.getResponseCode() == 200) {
                                                                                            InputStream is = conn.getInputStream();
                                                                                            // A random id gives each saved picture its own file
                                                                                            // name, "downpic" + id + ".jpg", in the external
                                                                                            // storage root.
                                                                                            String randomId = CommonUtils.getRandomId();

                                                                                            CommonUtils.readAsFile(is, new File(Environment.getExternalStorageDirectory()
                                                                                                    + "/" + "downpic" +
                                                                                                    randomId
                                                                                                    + ".jpg"));

                                                                                            // The same path is built again to point the media
                                                                                            // scan at the file just written.
                                                                                            File file=new File
                                                                                                    (Environment.getExternalStorageDirectory()
                                                                                                            + "/" + "downpic" + randomId
                                                                                                            + ".jpg");
                                                                                            // The scan broadcast makes the new file appear in
                                                                                            // the gallery.
                                                                                            Intent localIntent = new Intent(
                                                                                                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                                                            localIntent.setData(Uri.fromFile(file));
                                                                                            mContext.sendBroadcast(localIntent);

                                                                                            // Toasts are posted to the main looper because this
                                                                                            // code runs on the background thread.
                                                                                            new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showCenterConnerBlackToast(mContext,1,"已保存至相册"));

                                                                                        } else {
                                                                                            throw new RuntimeException("请求url失败");
                                                                                        }
                                                                                    } catch (Exception e) {
                                                                                        new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showCenterConnerBlackToast(mContext,1,"保存失败"));
                                                                                    }
                                                                                    // Quitting ends Looper.loop() below, so the thread
                                                                                    // finishes after this one task.
                                                                                    Looper.myLooper().quit();
                                                                                }
                                                                            });
                                                                            // Blocks here, running the posted download, until
                                                                            // the quit above.
                                                                            Looper.loop();
                                                                        }

                                                                    }.start();

                                                                }
                                                            })
                                                    .show();
                                            return true;
                                        }
                                    });


                            })
                                    .start();


                        }
                    }

                }
            });

            // Touches on the grid are watched so that a plain tap on it, not only on a thumbnail,
            // opens the thread.
            rv_zhuye_frizone_pic.setOnTouchListener((v, event) -> {


                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    // The down point is stored in adapter fields, so all rows share one pair of
                    // coordinates.
                    scrollX=event.getX();
                    scrollY=event.getY();
                }

                if(event.getAction()==MotionEvent.ACTION_UP){
                    // A tap is counted only when the touched view has a nonzero id.
                    if(v.getId()!=0){

                        // a tap without movement opens the thread detail
                        if(Math.abs(scrollX-event.getX())<=5f & Math.abs(scrollY-event.getY())<=5f
                        ) {

                            if(!item.getCreatedAt().equals("发布中...")){

                                mContext.startActivity(new Intent(mContext, FindetailActivity.class)
                                            .putExtra("threadId",item.getPostId())
                                );

                            }


                        }

                    }

                }
                // Returning false leaves the event to the grid, so scrolling and thumbnail clicks
                // still work.
                return false;

            });

            rv_zhuye_frizone_pic.setVisibility(View.VISIBLE);
        }else {
            rv_zhuye_frizone_pic.setVisibility(View.GONE);
        }

        // The time view shows the raw created-at text, including the placeholder for posts still
        // being published.
        helper.setText(R.id.zhuye_frizone_time,item.getCreatedAt());

    }



    /**
     * Appends to the shared list without clearing it, so calling it twice keeps both batches.
     */
    public void setThreadPicDetailList(List<ThreadPicDetail> threadPicDetailList) {
        this.threadPicDetailList.addAll(threadPicDetailList);
    }

    public void clearThreadPicDetailList() {

        this.threadPicDetailList.clear();
    }

    /**
     * Replaces the contents instead of the list object, so the instance each row's click listener
     * reads stays the same.
     */
    public void updateThreadPicDetailList(List<ThreadPicDetail> threadPicDetailList){
        this.threadPicDetailList.clear();
        this.threadPicDetailList.addAll(threadPicDetailList);
    }

    /**
     * Last touch-down point on any row's grid, written on ACTION_DOWN and compared on ACTION_UP.
     */
    float scrollX=0;
    float scrollY=0;
}
