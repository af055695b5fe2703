/*
 * Binds each post of a single author into a list row. The author's avatar and name are shared by
 * every row and come from the constructor or the setters, while each item supplies its time, text,
 * attachments, counts and like state. Text with a bracketed address is rewritten so the expandable
 * text view shows a tappable link that opens a web page. Attachments are shown as one sized
 * picture, a 2-column grid or a 3-column grid. A tap on a picture opens the picture detail screen
 * with the shared threadPicDetailList, falling back to a Diooto viewer whose long press can save
 * the original image. Clicks on the user, like, comment and more areas, and a long press on the
 * text, are handed to the adapter's child-view listeners.
 */
package com.obmerel.achat.adapter;

import android.app.Activity;
import android.content.Intent;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;

/**
 * Each item is one post; the row layout id comes from the caller and must contain every view id
 * looked up in convert.
 */
public class TargetFindThreadAdapter extends BaseQuickAdapter<TargetFindThread.DataBean.ListBean, BaseViewHolder> {
    /**
     * Used for every row, so all rows show the same author; null is not allowed for userAvatar
     * because convert calls equals on it.
     */
    private String userAvatar, userName;
    /**
     * One decoration instance is shared by every grid so that removing it before adding it again
     * keeps exactly one copy on a recycled RecyclerView.
     */
    private SpaceItemDecoration sid;//图片间距设置
    /**
     * Shared by all rows and passed whole to the detail screen; it is filled only through the
     * setters at the end of the class, and grid taps do nothing while it is empty.
     */
    List<ThreadPicDetail> threadPicDetailList=new ArrayList<>();


    /**
     * The spacing decoration is built once here with an argument of 5 and reused by every row's
     * grid.
     */
    public TargetFindThreadAdapter(int layoutResId, @Nullable List<TargetFindThread.DataBean.ListBean> data, String userAvatar, String userName) {
        super(layoutResId, data);
        this.userAvatar = userAvatar;
        this.userName = userName;
        sid = new SpaceItemDecoration(5);

    }

    /**
     * Called for each row that is bound; since row views are recycled, every branch below sets
     * visibility and content both ways so no state leaks from a previous post.
     */
    @Override
    protected void convert(BaseViewHolder helper, TargetFindThread.DataBean.ListBean item) {
        //用户头像
        ImageView find_avatar = helper.getView(R.id.find_avatar);
        // A null avatar throws here; an empty one leaves the avatar as it was.
        if (!userAvatar.equals("")) {
            // Loads the avatar cropped to a circle, showing a circular default image until it
            // arrives, and keeps it in both memory and disk caches.
            Glide.with(mContext)
                    .load(userAvatar)
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(find_avatar);
        }
        helper.setText(R.id.find_name, userName);

        // The creation time is shown exactly as the server string gives it.
        helper.setText(R.id.find_time, item.getCreatedAt());


        //发帖内容
        ExpandableTextView find_context = helper.getView(R.id.find_context);

        //取出可能存在的网页链接
        if (!item.getContent().equals("")) {
            // Only the first '[' and the first ']' after it are looked at; later bracket pairs are
            // left as plain text.
            String conString = item.getContent();

            // Worked example: "see [example.com] now" gives linkStart 4 and linkEnd 16, links
            // "[example.com]", cusLinks "example.com", and the content becomes "see
            // [网页链接](weblinkexample.com) now".
            int linkStart = conString.indexOf("[");
            // Searching for ']' from linkStart means a ']' placed before the '[' is ignored; with
            // no '[' or no later ']' the text is shown unchanged.
            int linkEnd = linkStart >= 0 ? conString.indexOf("]", linkStart) : -1;
            if (linkEnd >= 0) {
                String links = (conString.substring(linkStart, linkEnd + 1));
                // Strips the two brackets; "[]" yields an empty cusLinks, which becomes the bare
                // target "weblink".
                String cusLinks = links.substring(1, links.length() - 1);
                // String.replace swaps every occurrence of the exact bracketed text, so the same
                // address repeated in the post becomes the same link each time.
                conString = conString.replace(links, "[网页链接](weblink" + cusLinks + ")");
            }
            // The "weblink" prefix written into the link target is what the link listener below
            // checks for to tell these links from other self links.
            find_context.setContent(conString);

            find_context.setVisibility(View.VISIBLE);
            // Any status other than contracted, such as tapping to expand the text, opens the post
            // detail screen for this post's id instead.
            find_context.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                @Override
                public void onClickListener(StatusType status) {
                    //点击全文可以跳到帖子详情
                    if (!status.equals(StatusType.STATUS_CONTRACT)) {
                        mContext.startActivity(new Intent(mContext, FindetailActivity.class).putExtra("threadId", item.getPostId()));
                    }
                }
            }, false);

            find_context.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                @Override
                public void onLinkClickListener(LinkType type, String content, String
                        selfContent) {
                    // Only SELF links go on; the MENTION_TYPE test can never reject a SELF link,
                    // so it does not change the result.
                    if (!type.equals(LinkType.MENTION_TYPE) && type.equals(LinkType.SELF)) {
                        // Self links whose target lacks "weblink" are ignored.
                        if (selfContent.contains("weblink")) {
                            Log.e("33", "链接:" + selfContent.substring(7, selfContent.length()));
                            String loadUrl = selfContent.substring(7, selfContent.length());
                            if (!loadUrl.equals("") && !loadUrl.contains("http")) {
                                loadUrl = "http://" + loadUrl;
                            }
                            mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", loadUrl));
                        }
                    }
                }
            });
        } else {

            // With empty content the text view is hidden so no blank space is left in the row.
            find_context.setVisibility(View.GONE);

        }


        //图片列表
        RecyclerView find_conpic = helper.getView(R.id.find_conpic);
        //单张图片容器
        RelativeLayout ll_sigle_container = helper.getView(R.id.ll_sigle_container);
        //单张图片
        ImageView find_siglepic = helper.getView(R.id.find_siglepic);
        //gif标识
        ImageView pic_gif_logo = helper.getView(R.id.pic_gif_logo);
        // A null attachment list hides both picture areas; an empty list instead goes to the grid
        // branch and shows an empty 3-column grid.
        if (null != item.getPostAttach()) {
            // Exactly one attachment: the grid is hidden and the single picture view is sized from
            // the attachment's own width and height.
            if (item.getPostAttach().size() == 1) {
                find_conpic.setVisibility(View.GONE);

                //处理显示图片大小
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Width and height are treated as dp; for example width 120 on a screen with
                // density 3.0 gives 360 px, and the int cast drops any fraction.
                int nowParamsWidth = item.getPostAttach().get(0).getWidth();
                int nowParamsHeigh = item.getPostAttach().get(0).getHeight();
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nowParamsWidth, mContext.getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nowParamsHeigh, mContext.getResources().getDisplayMetrics());
                find_siglepic.setLayoutParams(params);

                // The container takes the same size as the picture, plus a 61 dp start margin and
                // a 12 dp top margin, so the picture lines up with the text column.
                int needContainerParamsWith = item.getPostAttach().get(0).getWidth();
                int needContainerParamsHeigh = item.getPostAttach().get(0).getHeight();
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, needContainerParamsWith, mContext.getResources().getDisplayMetrics());
                params1.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, needContainerParamsHeigh, mContext.getResources().getDisplayMetrics());
                params1.setMarginStart(CommonUtils.dp2px(mContext, 61));
                params1.topMargin = CommonUtils.dp2px(mContext,12);


                ll_sigle_container.setLayoutParams(params1);


                // Shows the thumbnail, not the full image, with the default image as placeholder
                // while loading.
                Glide.with(mContext).load(item.getPostAttach().get(0).getThumbAttachPath()).skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_img_default).into(find_siglepic);

                // The gif badge appears whenever "gif" occurs anywhere in the thumbnail path, not
                // only in its extension.
                if (item.getPostAttach().get(0).getThumbAttachPath().contains("gif")) {
                    pic_gif_logo.setVisibility(View.VISIBLE);
                } else {
                    pic_gif_logo.setVisibility(View.GONE);
                }

                // A tap on the single picture opens the detail screen; the listener is replaced on
                // each bind, so it always refers to the current item.
                find_siglepic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Logs how many entries the shared list holds at tap time; unlike the grid
                        // taps, this path goes on even when that number is 0.
                        Log.e("33", "总数目:" + threadPicDetailList.size());

                        // Any exception, either from starting the screen or from casting the
                        // context to Activity, switches to the Diooto viewer.
                        try {
                            // The detail screen gets the whole shared list plus the original,
                            // full-size path of this picture, and the zero transition values turn
                            // off the open animation.
                            mContext.startActivity(new Intent(mContext, PicThreadDetailActivity.class)
                                    .putExtra("picUrlList", (Serializable) threadPicDetailList)
                                    .putExtra("picUrl", item.getPostAttach().get(0).getAttachPath()));
                            ((Activity) mContext).overridePendingTransition(0, 0);

                        } catch (Exception o) {
                            // Fallback viewer over the single original image, starting at page 0
                            // and animating out of the tapped view.
                            new Diooto(mContext)
                                    .urls(item.getPostAttach().get(0).getAttachPath())//设置集合
                                    .type(DiootoConfig.PHOTO)//设置类型
                                    .immersive(true)//设置是否需要沉浸式
                                    .fullscreen(true)//设置是否全屏
                                    .position(0)//设置初始位置
                                    .views(view)//设置动画效果的来源控件
                                    .loadPhotoBeforeShowBigImage(new Diooto.OnLoadPhotoBeforeShowBigImageListener() {
                                        @Override

                                        public void loadView(SketchImageView photoView, int position) {
                                            // Shows the thumbnail in the viewer page first.
                                            photoView.displayImage(item.getPostAttach().get(0).getThumbAttachPath());

                                            // A long press on the viewer page opens a sheet whose
                                            // one item saves the image; returning true marks the
                                            // press as handled.
                                            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                                                @Override
                                                public boolean onLongClick(View view) {
                                                    SheetDialog dialog = new SheetDialog(view.getContext(), "取消").builder();
                                                    dialog.setTitle("");
                                                    dialog.addSheetItem("保存", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                        @Override
                                                        public void onClick(final int which) {
                                                            Log.e("33", "长按触发");
                                                            // The download runs on a new thread that gets its
                                                            // own Looper: prepare must come before the Handler
                                                            // is made, the posted task runs once loop starts,
                                                            // and the quit at the end of the task lets loop
                                                            // return so the thread can finish.
                                                            new Thread() {
                                                                public void run() {
                                                                    Looper.prepare();
                                                                    Handler mHandler = new Handler();
                                                                    mHandler.post(new Runnable() {
                                                                        public void run() {
                                                                            try {
                                                                                // Always saves the first attachment's original path,
                                                                                // since this viewer only ever holds one picture.
                                                                                URL url = new URL(item.getPostAttach().get(0).getAttachPath());
                                                                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                // Gives up connecting after 6 * 1000 = 6000 ms; no
                                                                                // read timeout is set.
                                                                                conn.setConnectTimeout(6 * 1000);
                                                                                // Only HTTP 200 writes a file; any other status
                                                                                // throws, and the catch logs it and shows a toast.
                                                                                if (conn.getResponseCode() == 200) {
                                                                                    InputStream inputStream = conn.getInputStream();

                                                                                    // A fresh random id names each saved file so
                                                                                    // repeated saves do not overwrite each other; the
                                                                                    // file always gets a .jpg suffix whatever the source
                                                                                    // format.
                                                                                    String randID = CommonUtils.getRandomId();
                                                                                    CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory() + "/downpic" + randID + ".jpg"));
                                                                                    // The same path is built again so the media scanner
                                                                                    // can be told about the new file and the gallery
                                                                                    // lists it.
                                                                                    File file = new File(Environment.getExternalStorageDirectory() + "/downpic" + randID + ".jpg");
                                                                                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                                                    Uri uri = Uri.fromFile(file);
                                                                                    intent.setData(uri);
                                                                                    mContext.sendBroadcast(intent);
                                                                                    CommonUtils.comThreadToast(mContext, "已保存至相册");
                                                                                } else {
                                                                                    // This exception is caught by the last catch below,
                                                                                    // which logs it as the third kind of failure.
                                                                                    throw new RuntimeException("请求url失败");
                                                                                }
                                                                            } catch (MalformedURLException e) {
                                                                                // All three catches show the same failure toast;
                                                                                // they differ only in the logged label.
                                                                                Log.e("33", "异常1:" + e.toString());
                                                                                CommonUtils.comThreadToast(mContext, "保存失败");
                                                                            } catch (IOException e) {
                                                                                Log.e("33", "异常2:" + e.toString());
                                                                                CommonUtils.comThreadToast(mContext, "保存失败");
                                                                            } catch (Exception e) {
                                                                                Log.e("33", "异常3:" + e.toString());
                                                                                CommonUtils.comThreadToast(mContext, "保存失败");
                                                                            }
                                                                            // Must run after every outcome, including failures,
                                                                            // or Looper.loop would never return and the thread
                                                                            // would stay alive.
                                                                            Looper.myLooper().quit();
                                                                        }
                                                                    });
                                                                    Looper.loop();
                                                                }
                                                            }.start();


                                                        }
                                                    }).show();
                                                    // Returning true consumes the long press so no
                                                    // normal click follows it.
                                                    return true;
                                                }

                                            });


                                        }
                                    }).start();

                        }


                    }
                });
                // Shown only after its size, picture and click handler are set.
                ll_sigle_container.setVisibility(View.VISIBLE);
            } else {
                // Builds three arrays with the same index order as the attachments: grid
                // thumbnails, originals for the viewer, and thumbnails shown while an original
                // loads.
                List<String> picUrl = new ArrayList<>();
                String[] originPic = new String[item.getPostAttach().size()];
                String[] thumbPic = new String[item.getPostAttach().size()];

                for (int i = 0; i < item.getPostAttach().size(); i++) {
                    picUrl.add(item.getPostAttach().get(i).getThumbAttachPath());
                    originPic[i] = item.getPostAttach().get(i).getAttachPath();
                    thumbPic[i] = item.getPostAttach().get(i).getThumbAttachPath();
                }

                // The single-picture container is hidden for any count other than one, so a
                // recycled row never shows both areas.
                ll_sigle_container.setVisibility(View.GONE);
                // Two pictures use a 2-column grid with a separate cell layout; any other count of
                // 0, 3 or more uses the 3-column grid below.
                if (item.getPostAttach().size() == 2) {
                    // The grid adapter gets only the thumbnail paths.
                    FindConPicAdapter findConPicAdapter = new FindConPicAdapter(R.layout.item_grid_trendsadd, picUrl);
                    find_conpic.setLayoutManager(new GridLayoutManager(mContext, 2));
                    // Removing the shared decoration before adding it keeps spacing from adding up
                    // each time this recycled grid is bound.
                    find_conpic.removeItemDecoration(sid);
                    find_conpic.addItemDecoration(sid);
                    find_conpic.setAdapter(findConPicAdapter);
                    findConPicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                    findConPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                            // Grid taps do nothing until the shared list has been filled through
                            // the setters.
                            if (null != threadPicDetailList && threadPicDetailList.size() > 0) {

                                try {
                                    // The tapped grid position indexes the attachment list
                                    // directly, which holds because picUrl was built in the same
                                    // order.
                                    mContext.startActivity(new Intent(mContext, PicThreadDetailActivity.class)
                                            .putExtra("picUrlList", (Serializable) threadPicDetailList)
                                            .putExtra("picUrl", item.getPostAttach().get(position).getAttachPath()));
                                    ((Activity) mContext).overridePendingTransition(0, 0);

                                } catch (Exception o) {
                                    // Fallback viewer over all originals, opening at the tapped
                                    // picture and animating from that grid cell's image view.
                                    new Diooto(mContext)
                                            .urls(originPic)//设置集合
                                            .type(DiootoConfig.PHOTO)//设置类型
                                            .immersive(true)//设置是否需要沉浸式
                                            .fullscreen(true)//设置是否全屏
                                            .position(position, 0)//设置初始位置
                                            .views(find_conpic, R.id.item_grida_image)//设置动画效果的来源控件
                                            .loadPhotoBeforeShowBigImage((photoView, position1) -> {
                                                // position1 is the viewer's current page, so the
                                                // matching thumbnail is shown while the original
                                                // loads.
                                                photoView.displayImage(thumbPic[position1]);
                                                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                                                    @Override
                                                    public boolean onLongClick(View view) {
                                                        SheetDialog dialog = new SheetDialog(view.getContext(), "取消").builder();
                                                        dialog.setTitle("");
                                                        dialog.addSheetItem("保存", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                            @Override
                                                            public void onClick(final int which) {
                                                                Log.e("33", "长按触发");
                                                                new Thread() {
                                                                    public void run() {
                                                                        Looper.prepare();
                                                                        Handler mHandler = new Handler();
                                                                        mHandler.post(new Runnable() {
                                                                            public void run() {

                                                                                try {
                                                                                    // Uses the viewer's page, not the tapped grid
                                                                                    // position, so the saved picture is the one being
                                                                                    // long-pressed after any paging.
                                                                                    URL url = new URL(item.getPostAttach().get(position1).getAttachPath());
                                                                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                    // Same 6000 ms connect limit as the single-picture
                                                                                    // save.
                                                                                    conn.setConnectTimeout(6 * 1000);
                                                                                    if (conn.getResponseCode() == 200) {
                                                                                        InputStream inputStream = conn.getInputStream();

                                                                                        String randID = CommonUtils.getRandomId();
                                                                                        // Same random .jpg name under the external storage
                                                                                        // root, then a scan broadcast so the gallery picks
                                                                                        // up the file.
                                                                                        CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory() + "/downpic" + randID + ".jpg"));
                                                                                        File file = new File(Environment.getExternalStorageDirectory() + "/downpic" + randID + ".jpg");
                                                                                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                                                        Uri uri = Uri.fromFile(file);
                                                                                        intent.setData(uri);
                                                                                        mContext.sendBroadcast(intent);
                                                                                        CommonUtils.comThreadToast(mContext, "已保存至相册");
                                                                                    } else {
                                                                                        // Non-200 responses end in the last catch below with
                                                                                        // the failure toast.
                                                                                        throw new RuntimeException("请求url失败");
                                                                                    }
                                                                                } catch (MalformedURLException e) {
                                                                                    Log.e("33", "异常1:" + e.toString());
                                                                                    CommonUtils.comThreadToast(mContext, "保存失败");
                                                                                } catch (IOException e) {
                                                                                    Log.e("33", "异常2:" + e.toString());
                                                                                    CommonUtils.comThreadToast(mContext, "保存失败");
                                                                                } catch (Exception e) {
                                                                                    Log.e("33", "异常3:" + e.toString());
                                                                                    CommonUtils.comThreadToast(mContext, "保存失败");
                                                                                }
                                                                                // Ends this save thread's loop whether the save
                                                                                // worked or not.
                                                                                Looper.myLooper().quit();
                                                                            }
                                                                        });
                                                                        Looper.loop();
                                                                    }
                                                                }.start();


                                                            }
                                                        }).show();
                                                        // Consumes the long press.
                                                        return true;
                                                    }

                                                });


                                            }).start();
                                }
                            }
                        }
                    });
                } else {
                    // Three or more pictures, or none, use the 3-column grid and its own cell
                    // layout.
                    FindConPicAdapter findConPicAdapter = new FindConPicAdapter(R.layout.item_grid_trends, picUrl);
                    find_conpic.setLayoutManager(new GridLayoutManager(mContext, 3));
                    // Same remove-then-add step so the shared decoration is never stacked.
                    find_conpic.removeItemDecoration(sid);
                    find_conpic.addItemDecoration(sid);
                    find_conpic.setAdapter(findConPicAdapter);
                    findConPicAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                    findConPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                            // Same guard: no action while the shared detail list is empty.
                            if (null != threadPicDetailList && threadPicDetailList.size() > 0) {
                                try {
                                    // Opens the detail screen at the original of the tapped
                                    // picture with the whole shared list.
                                    mContext.startActivity(new Intent(mContext, PicThreadDetailActivity.class)
                                            .putExtra("picUrlList", (Serializable) threadPicDetailList)
                                            .putExtra("picUrl", item.getPostAttach().get(position).getAttachPath()));
                                    ((Activity) mContext).overridePendingTransition(0, 0);

                                } catch (Exception o) {
                                    // Fallback viewer over every original, opening at the tapped
                                    // one.
                                    new Diooto(mContext)
                                            .urls(originPic)//设置集合
                                            .type(DiootoConfig.PHOTO)//设置类型
                                            .immersive(true)//设置是否需要沉浸式
                                            .fullscreen(true)//设置是否全屏
                                            .position(position, 0)//设置初始位置
                                            .views(find_conpic, R.id.item_grida_image)//设置动画效果的来源控件
                                            .loadPhotoBeforeShowBigImage((photoView, position1) -> {
                                                // Preview thumbnail for the viewer's current page.
                                                photoView.displayImage(thumbPic[position1]);
                                                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                                                    @Override
                                                    public boolean onLongClick(View view) {
                                                        SheetDialog dialog = new SheetDialog(view.getContext(), "取消").builder();
                                                        dialog.setTitle("");
                                                        dialog.addSheetItem("保存", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                                            @Override
                                                            public void onClick(final int which) {
                                                                Log.e("33", "长按触发");
                                                                new Thread() {
                                                                    public void run() {
                                                                        Looper.prepare();
                                                                        Handler mHandler = new Handler();
                                                                        mHandler.post(new Runnable() {
                                                                            public void run() {
                                                                                try {
                                                                                    // Saves the original of the page being long-pressed.
                                                                                    URL url = new URL(item.getPostAttach().get(position1).getAttachPath());
                                                                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                    // Connect limit of 6000 ms, as in the other save
                                                                                    // paths.
                                                                                    conn.setConnectTimeout(6 * 1000);
                                                                                    if (conn.getResponseCode() == 200) {
                                                                                        InputStream inputStream = conn.getInputStream();

                                                                                        String randID = CommonUtils.getRandomId();
                                                                                        // Random .jpg file name in external storage,
                                                                                        // followed by a gallery scan broadcast.
                                                                                        CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory() + "/downpic" + randID + ".jpg"));
                                                                                        File file = new File(Environment.getExternalStorageDirectory() + "/downpic" + randID + ".jpg");
                                                                                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                                                        Uri uri = Uri.fromFile(file);
                                                                                        intent.setData(uri);
                                                                                        mContext.sendBroadcast(intent);
                                                                                        CommonUtils.comThreadToast(mContext, "已保存至相册");
                                                                                    } else {
                                                                                        // Handled by the final catch, which logs and shows
                                                                                        // the failure toast.
                                                                                        throw new RuntimeException("请求url失败");
                                                                                    }
                                                                                } catch (MalformedURLException e) {
                                                                                    Log.e("33", "异常1:" + e.toString());
                                                                                    CommonUtils.comThreadToast(mContext, "保存失败");
                                                                                } catch (IOException e) {
                                                                                    Log.e("33", "异常2:" + e.toString());
                                                                                    CommonUtils.comThreadToast(mContext, "保存失败");
                                                                                } catch (Exception e) {
                                                                                    Log.e("33", "异常3:" + e.toString());
                                                                                    CommonUtils.comThreadToast(mContext, "保存失败");
                                                                                }
                                                                                // Quitting the loop is what lets this thread end.
                                                                                Looper.myLooper().quit();
                                                                            }

                                                                        });
                                                                        Looper.loop();
                                                                    }
                                                                }.start();


                                                            }
                                                        }).show();
                                                        // Consumes the long press.
                                                        return true;
                                                    }

                                                });


                                            }).start();
                                }
                            }
                        }
                    });
                }
                // Set after the grid is configured so it appears already filled.
                find_conpic.setVisibility(View.VISIBLE);
            }

        } else {
            // Both picture areas are hidden when the post has no attachment list.
            find_conpic.setVisibility(View.GONE);
            ll_sigle_container.setVisibility(View.GONE);
        }

        //点赞数
        if (Integer.parseInt(item.getLikeCount()) > 0) {
            helper.setText(R.id.thumb_num, item.getLikeCount());
        } else {
            helper.setText(R.id.thumb_num, "赞");
        }

        //评论数
        if (Integer.parseInt(item.getCommentCount()) > 0) {
            helper.setText(R.id.comment_num, item.getCommentCount());
        } else {
            helper.setText(R.id.comment_num, "评论");
        }

        //是否点赞
        ImageView find_thumb_img = helper.getView(R.id.find_thumb_img);
        // Only the exact string "1" counts as liked; any other value, such as "0" or "", shows the
        // not-liked icon. A null value throws.
        if (item.getAlreadyLike().equals("1")) {
            find_thumb_img.setImageResource(R.mipmap.btn_like);
        } else {
            find_thumb_img.setImageResource(R.mipmap.btn_unlike);
        }


        // These register the views for the adapter's child click and long-click listeners, which
        // the screen owning this adapter handles.
        helper.addOnClickListener(R.id.ll_userinfo);
        helper.addOnClickListener(R.id.find_thumb);
        helper.addOnClickListener(R.id.find_comment);
        helper.addOnClickListener(R.id.find_more);
        helper.addOnLongClickListener(R.id.find_context);
    }


    /**
     * Takes effect only when rows are bound again, since nothing here refreshes the list; an empty
     * value keeps whatever avatar a row last showed.
     */
    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * Like the avatar setter, this changes rows only on their next bind.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Appends rather than replaces, so repeated calls add up and keep duplicates; use the update
     * method to replace the contents.
     */
    public void setThreadPicDetailList(List<ThreadPicDetail> picDetail) {
        threadPicDetailList.addAll(picDetail);
    }

    /**
     * Empties the shared list, which turns grid taps into no-ops until it is filled again.
     */
    public void clearThreadPicDetailList() {
        threadPicDetailList.clear();
    }

    /**
     * Replaces the contents but keeps the same list object, so click handlers from earlier binds
     * see the new entries at their next tap.
     */
    public void updateThreadPicDetailList(List<ThreadPicDetail> picUrlList) {
        threadPicDetailList.clear();
        threadPicDetailList.addAll(picUrlList);
    }

}
