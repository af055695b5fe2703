/*
 * Binds feed posts into RecyclerView rows and gives each row one of three looks: a third-party
 * native ad, a promoted post (post types "8" and "9"), or a normal post with text, one image or an
 * image grid. Tapping images opens a full-screen viewer. A long press there shows a sheet to send
 * the image to a friend, add it as a favourite or save it, and it also tries to read a QR code
 * from the image; remote images are first downloaded to external storage on a worker thread.
 * Favourites go through postMessageCare, and decoded QR text goes through parseQrResult, which
 * calls a friend or group lookup or opens a web page. Every network call sends the session token
 * from preferences, and a "4000" reply offers a logout that clears stored data.
 */
package com.obmerel.achat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.EnterGroupFromCodeActivity;
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoFromFindActivity;
import com.obmerel.achat.activity.FindActivity.FindetailActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.FindThread;
import com.obmerel.achat.bean.QrCodeScanByGroup;
import com.obmerel.achat.bean.QrcodeScan;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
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
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data items are FindThread list beans; the base class calls convert once for each visible
 * row, and recycled holders reach convert again with other items. Because of that, every bind sets
 * every view it depends on to shown or hidden, so no state leaks from the row that used the holder
 * before.
 */
public class FindThreadAdapter extends BaseQuickAdapter<FindThread.DataBean.ListBean, BaseViewHolder> {
    /**
     * One decoration instance is shared by all rows. convert removes it before adding it, so a
     * grid that is rebound keeps exactly one 5-unit spacing decoration instead of stacking a new
     * one on each bind.
     */
    private SpaceItemDecoration spaceDecoration = new SpaceItemDecoration(5);
    /**
     * Built only when an activity is current at construction time and left null otherwise. Each
     * show and dismiss in the QR lookups checks for null first, so a missing popup just means no
     * loading indicator.
     */
    private BasePopupView loadingPopup;


    /**
     * Passes the row layout and the list to the base adapter, then prepares the shared loading
     * popup. The popup has no animation and no dimmed background, and it is attached to whichever
     * activity AppManager reports as current at this moment.
     */
    public FindThreadAdapter(int layoutResId, @Nullable List<FindThread.DataBean.ListBean> data) {
        super(layoutResId, data);
        // Guard: XPopup needs an activity context, so when none is current the popup stays null
        // and later calls skip it.
        if(AppManager.AppManager.currentActivity()!=null){
            loadingPopup = new XPopup.Builder(AppManager.AppManager.currentActivity()).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(false)
                    .asLoading("正在加载中");
        }
    }
    /**
     * The touch-down point of the last gesture on any image grid. All rows' touch listeners share
     * these two fields, which works because a single finger gesture touches only one grid at a
     * time. ACTION_UP compares against them to tell a tap from a scroll.
     */
    float scrollX = 0;
    float scrollY = 0;
    /**
     * Fills one row from its item. The third-party flag chooses between the ad layout and the post
     * layout. Post type then chooses between the promoted card and normal content, and the
     * attachment count chooses between a single sized image and a two- or three-column grid. All
     * image actions (preview, sheet, download, QR) are set up as closures over this item.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, FindThread.DataBean.ListBean item) {
        // Every view of every layout is looked up up front, because each branch below must hide
        // the views that belong to the other branches.
        LinearLayout interfaceLay = helper.getView(R.id.find_interface);
        TextView time = helper.getView(R.id.find_time);
        RelativeLayout Advers = helper.getView(R.id.find_adver);
        ExpandableTextView context = helper.getView(R.id.find_context);
        RecyclerView Recygrid = helper.getView(R.id.find_conpic);
        RelativeLayout outLayout = helper.getView(R.id.ll_sigle_container);
        ImageView SingleImg = helper.getView(R.id.find_siglepic);
        ImageView SingleImgType = helper.getView(R.id.pic_gif_logo);
        LinearLayout Adverlin = helper.getView(R.id.find_adver_container);
        ImageView AdverImgtop = helper.getView(R.id.find_adver_thumb);
        TextView Advertit = helper.getView(R.id.find_adver_title);
        ImageView iconImage = helper.getView(R.id.find_avatar);
        RelativeLayout outContainer = helper.getView(R.id.find_adver_containeraddaddadd);
        NativeAdContainer adContainer = helper.getView(R.id.find_adver_containeradd);
        ImageView AdverImgtopadd = helper.getView(R.id.find_adver_thumbadd);
        TextView Advertitadd = helper.getView(R.id.find_adver_titleadd);
        MediaView videoAdd = helper.getView(R.id.find_adver_videoadd);
        LinearLayout containers = helper.getView(R.id.find_adver_containeraddadd);
//      先判断是否是 (第三方)广告
        if(item.getIsThirdAdv()==1){
            // Third-party ad row: all post-related views are hidden here, because a recycled
            // holder may still show a post's text, image or grid from its last bind.
            Adverlin.setVisibility(View.GONE);
            interfaceLay.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            Advers.setVisibility(View.GONE);
            context.setVisibility(View.GONE);
            Recygrid.setVisibility(View.GONE);
            outLayout.setVisibility(View.GONE);
//          加载头像 标题 和广告媒体内容
            Glide.with(mContext).load(item.getAdv().getIconUrl())
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(iconImage);
            // The ad description goes into the ad title view, and the ad title goes into the
            // shared name field that posts use for the author's name.
            Advertitadd.setText(item.getAdv().getDesc());
            helper.setText(R.id.find_name,item.getAdv().getTitle());

            // Pattern type 2 takes the media branch: the image thumbnail is made invisible (it
            // keeps its space) and the ad's media is bound into the MediaView. Any other value
            // loads the ad image into the thumbnail instead.
            if(item.getAdv().getAdPatternType()==2){
                AdverImgtopadd.setVisibility(View.INVISIBLE);
                // The options ask for muted autoplay, a cover image, a progress bar and an unmuted
                // detail page opened on tap. The listener passed alongside only writes log lines.
                item.getAdv().bindMediaView(videoAdd, new VideoOption.Builder()
                        .setAutoPlayMuted(true) // 自动播放时为静音
                        .setAutoPlayPolicy(1)
                        .setNeedCoverImage(true) // 需要视频封面图
                        .setNeedProgressBar(true) // 显示视频底部的进度条
                        .setEnableDetailPage(true) // 点击视频后打开视频详情页
                        .setDetailPageMuted(false) // 视频详情页不静音
                        .build(), new NativeADMediaListener() {
                    // These media callbacks only log their event names. Playback behaviour comes
                    // wholly from the VideoOption above, so code added here would be the first to
                    // react to video state.
                    @Override
                    public void onVideoInit() {
                        Log.e("33", "onVideoInit: ");
                    }

                    @Override
                    public void onVideoLoading() {
                        Log.e("33", "onVideoLoading: ");
                    }

                    @Override
                    public void onVideoReady() {
                        Log.e("33", "onVideoReady: ");
                    }

                    @Override
                    public void onVideoLoaded(int i) {
                        Log.e("33", "onVideoLoaded: ");
                    }

                    @Override
                    public void onVideoStart() {
                        Log.e("33", "onVideoStart: ");
                    }

                    @Override
                    public void onVideoPause() {
                        Log.e("33", "onVideoPause: ");
                    }

                    @Override
                    public void onVideoResume() {
                        Log.e("33", "onVideoResume: ");
                    }

                    @Override
                    public void onVideoCompleted() {
                        Log.e("33", "onVideoCompleted: ");
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        Log.e("33", "onVideoError: ");
                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }
                });
                // Both ad branches give the media view or the image a fixed 244 by 137 dp box. The
                // MATCH_PARENT/WRAP_CONTENT given to the constructor are overwritten by the two
                // assignments after it.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = CommonUtils.dp2px(mContext, 244);
                params.height = CommonUtils.dp2px(mContext, 137);
                videoAdd.setLayoutParams(params);
                videoAdd.setVisibility(View.VISIBLE);
            }else{
                // Image branch: the video view goes invisible rather than gone, so the frame keeps
                // its size while the thumbnail is laid out on top with the same fixed box.
                videoAdd.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = CommonUtils.dp2px(mContext, 244);
                params.height = CommonUtils.dp2px(mContext, 137);
                AdverImgtopadd.setLayoutParams(params);
                Glide.with(mContext).load(item.getAdv().getImgUrl()).into(AdverImgtopadd);
                AdverImgtopadd.setVisibility(View.VISIBLE);
            }
            // Only the views in this list start the ad's click-through. Here that is just the
            // inner container, passed to bindAdToView together with the NativeAdContainer that
            // wraps the ad.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.clear();
            clickableViews.add(containers);
            // 绑定广告数据并展示到视图上
            item.getAdv().bindAdToView(mContext, adContainer, null, clickableViews);
            // 设置广告状态监听
            item.getAdv().setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    Log.e("33", "onADExposed: ");
                }

                @Override
                public void onADClicked() {
                    Log.e("33", "onADClicked: ");
                }

                @Override
                public void onADError(AdError adError) {
                    Log.e("33", "onADError: ");
                }

                @Override
                public void onADStatusChanged() {
                    Log.e("33", "onADStatusChanged: ");
                }
            });
            // The outer ad container is made visible last, after the media and the click binding
            // are set, so the ad never shows half-filled.
            Advertitadd.setVisibility(View.VISIBLE);
            outContainer.setVisibility(View.VISIBLE);
        }else{
            // Post path: the ad container is hidden first, because this holder may have shown a
            // third-party ad before.
            outContainer.setVisibility(View.GONE);
            // When the item has no short user, this bind does not touch the avatar or the name;
            // they keep what the views already held.
            if(item.getShortUser()!=null){
                // The avatar is cropped to a circle, shows a circular default thumbnail while
                // loading, and is cached in memory and on disk.
                Glide.with(mContext).load(item.getShortUser().getAvatar())
                        .apply(RequestOptions.circleCropTransform())
                        .thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(iconImage);

                // A non-empty remark name (the viewer's label for this user) wins over the
                // nickname; an empty remark falls back to the nickname.
                if(!item.getShortUser().getRemarkName().equals("")){
                    helper.setText(R.id.find_name,item.getShortUser().getRemarkName());
                }else{
                    helper.setText(R.id.find_name,item.getShortUser().getNickname());
                }

            }
            //        推广贴 "8" "9" 显示广告
            if(item.getPostType().equals("8") || item.getPostType().equals("9")){
                // Promoted post: the time, text, single image and grid are hidden and the ad box
                // is shown. The text and image of the promotion come from the startingUpAdv object
                // below.
                time.setVisibility(View.GONE);
                Advers.setVisibility(View.VISIBLE);
                context.setVisibility(View.GONE);
                Recygrid.setVisibility(View.GONE);
                outLayout.setVisibility(View.GONE);
                // The three nested checks (object present, content non-null, content non-empty)
                // each end in the same else: both the promotion image and its title are hidden, so
                // a promoted post with no text shows an empty box.
                if(item.getStartingUpAdv()!=null){
                    if(item.getStartingUpAdv().getContent()!=null){
                        if(!item.getStartingUpAdv().getContent().equals("")){
                            Advertit.setText(item.getStartingUpAdv().getContent());
                            Glide.with(mContext).load(item.getStartingUpAdv().getImagePath())
                                    .into(AdverImgtop);
                            AdverImgtop.setVisibility(View.VISIBLE);
                            Advertit.setVisibility(View.VISIBLE);
                        }else{
                            AdverImgtop.setVisibility(View.GONE);
                            Advertit.setVisibility(View.GONE);
                        }

                    }else{
                        AdverImgtop.setVisibility(View.GONE);
                        Advertit.setVisibility(View.GONE);
                    }

                }else{
                    AdverImgtop.setVisibility(View.GONE);
                    Advertit.setVisibility(View.GONE);
                }

                // The promotion wrapper is made visible after its children are set, for the same
                // reason as the ad container above.
                Adverlin.setVisibility(View.VISIBLE);
            }else{
                // Normal post: both promotion containers are hidden and the creation time is
                // shown. That time is also checked against the publishing placeholder before a tap
                // may open details.
                Advers.setVisibility(View.GONE);
                Adverlin.setVisibility(View.GONE);
                time.setText(item.getCreatedAt());
                time.setVisibility(View.VISIBLE);
                // Empty content hides the text view entirely (else branch below). Non-empty
                // content may first have a bracketed span turned into the link markup that the
                // expandable text view shows as a web link.
                if(!item.getContent().equals("")){
                    String sttx = item.getContent();
                    if(sttx.contains("[") && sttx.indexOf("]", sttx.indexOf("[")) > 0){
                        // Only the first bracket pair is rewritten: the span runs from the first
                        // "[" to the first "]" after it, both included. "see [abc] now" gives totalWeb
                        // "[abc]" and beforWeb "[网页链接](weblinkabc)".
                        String totalWeb = sttx.substring(sttx.indexOf("["), sttx.indexOf("]", sttx.indexOf("["))+1);
                        String beforWeb = totalWeb.replace(totalWeb, "[网页链接](weblink" + totalWeb.substring(1,totalWeb.length()-1) + ")");
                        // String.replace swaps every occurrence of the first bracketed span, not
                        // just the first. "[a] x [a]" becomes "[网页链接](weblinka) x
                        // [网页链接](weblinka)", while a different later span such as "[b]" stays as
                        // it is.
                        context.setContent(sttx.replace(totalWeb,beforWeb));
                    }else{
                        context.setContent(item.getContent());
                    }

                    // The visibility change comes after setContent, so the view is laid out with
                    // the new text when it appears.
                    context.setVisibility(View.VISIBLE);
                    //使用默认样式，并设置文字点击相应
                    context.setExpandOrContractClickListener((StatusType statusType) -> {
                        if(!statusType.equals(StatusType.STATUS_CONTRACT)){
                            if(!item.getCreatedAt().equals("发布中...")){
                                mContext.startActivity(new Intent(mContext, FindetailActivity.class).putExtra("threadId",item.getPostId()));
                            }
                        }
                    },false);
                    // Link taps inside the text, including the rewritten web links, only log the
                    // link content here; nothing opens.
                    context.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                        @Override
                        public void onLinkClickListener(LinkType type, String content, String selfContent) {
                            Log.e("33", "onLinkClick: " + content);
                        }
                    });

                }else{
                    // Empty content hides the text view, so a post with only images shows no blank
                    // line.
                    context.setVisibility(View.GONE);
                }
                // A null attachment list goes to the else at the bottom, which hides both the grid
                // and the single-image frame.
                if(item.getPostAttach()!=null){
                    // Exactly one attachment uses a single image view sized from the attachment's
                    // own width and height. Those numbers are read as dp, not pixels.
                    if(item.getPostAttach().size()==1){
                        int IwWidth = item.getPostAttach().get(0).getWidth();
                        int IwHeight = item.getPostAttach().get(0).getHeight();
                        Recygrid.setVisibility(View.GONE);
                        // The constructor values are overwritten right away by dp-to-pixel
                        // conversions. For example, a width of 300 at density 3.0 becomes 900 px,
                        // and a height of 200 becomes 600 px.
                        RelativeLayout.LayoutParams picparams = new RelativeLayout.LayoutParams(IwWidth,IwHeight);
                        picparams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,IwWidth,
                                mContext.getResources().getDisplayMetrics());
                        picparams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,IwHeight,
                                mContext.getResources().getDisplayMetrics());
                        SingleImg.setLayoutParams(picparams);
                        // The outer frame gets the same converted size as the image, plus a 61 dp
                        // start margin and a 12 dp top margin. This lines the image up under the
                        // text column instead of under the avatar.
                        int IlWidth = item.getPostAttach().get(0).getWidth();
                        int IlHeight = item.getPostAttach().get(0).getHeight();
                        LinearLayout.LayoutParams parsm = new LinearLayout.LayoutParams(IwWidth,IwHeight);
                        parsm.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,IlWidth,
                                mContext.getResources().getDisplayMetrics());
                        parsm.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,IlHeight,
                                mContext.getResources().getDisplayMetrics());
                        parsm.setMarginStart(CommonUtils.dp2px(mContext,61));
                        parsm.topMargin = CommonUtils.dp2px(mContext,12);
                        outLayout.setLayoutParams(parsm);
                        // The thumbnail path is loaded with a placeholder and with memory and disk
                        // caching. The preview below uses the full attach path instead.
                        Glide.with(mContext).load(item.getPostAttach().get(0).getThumbAttachPath())
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.pic_zhanwei)
                                .into(SingleImg);
//                        判断图片类型,显示gif
                        if(item.getPostAttach().get(0).getThumbAttachPath().contains("gif")){//Url地址含有“gif”即动态展示logo
                            SingleImgType.setVisibility(View.VISIBLE);
                        }else{
                            SingleImgType.setVisibility(View.GONE);
                        }
                        // The preview gets a list of one entry, with both the origin and thumbnail
                        // URLs set to the full-size attach path, so the viewer always shows the
                        // full image.
                        List<ImageInfo> dataList = new ArrayList<>();
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setOriginUrl(item.getPostAttach().get(0).getAttachPath());
                        imageInfo.setThumbnailUrl(item.getPostAttach().get(0).getAttachPath());
                        dataList.add(imageInfo);
//                    单张图片点击事件
                        SingleImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImagePreview.getInstance()
                                        .setContext(mContext)
                                        // 设置从第几张开始看（索引从0开始）
                                        .setIndex(0)
                                        // 上面生成的imageInfo List
                                        .setImageInfoList(dataList)
                                        .setShowDownButton(false)
                                        // 加载策略：始终加载原图
                                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                        // 保存到本地相册的文件夹名称
                                        .setFolderName("vcimgdowwnload")
                                        // 缩放比例
                                        .setScaleLevel(1, 3, 5)
                                        // 缩放过程时间300毫秒
                                        .setZoomTransitionDuration(300)
                                        // 可以下拉图片关闭
                                        .setEnableDragClose(true)
                                        // 长按监听
                                        .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                            // position is the viewer's page index. In this
                                            // single-image list it is 0, which is also the
                                            // attachment index, so
                                            // item.getPostAttach().get(position) finds the same
                                            // image the viewer shows.
                                            @Override
                                            public boolean onLongClick(View v, int position) {
                                                // A new sheet is built for each long press with a
                                                // cancel button and an empty title. Three fixed
                                                // items are added, and a QR item may be appended
                                                // later from a callback.
                                                final SheetDialog ssd = new SheetDialog(v.getContext(),"取消").builder();
                                                ssd.setTitle("");
                                                // "Send to friend": the image is turned into a chat
                                                // ImageMessage and placed in a global field, then
                                                // the share activity is opened. Remote images are
                                                // downloaded first; local paths are used as they
                                                // are.
                                                ssd.addSheetItem("发送给朋友", SheetDialog.SheetItemColor.Black,
                                                        new SheetDialog.OnSheetItemClickListener() {
                                                            @Override
                                                            public void onClick(int which) {
                                                                // An attach path containing "http" counts as remote;
                                                                // any other string is taken as a local file path and
                                                                // used directly.
                                                                if(item.getPostAttach().get(position).getAttachPath().contains("http")){
                                                                    // Network I/O may not run on the main thread, so a
                                                                    // plain thread is started. It prepares its own
                                                                    // Looper, and a Handler bound to that Looper runs
                                                                    // the download on this same worker thread.
                                                                    new Thread() {
                                                                        @Override
                                                                        public void run() {
                                                                            Looper.prepare();  // 创建Looper
                                                                            final Handler handler = new Handler();
                                                                            handler.post(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    try {
                                                                                        // The URL is opened again for each action; nothing
                                                                                        // the viewer already loaded is reused, so every send
                                                                                        // downloads the image again.
                                                                                        URL url = new URL(item.getPostAttach().get(position).getAttachPath());
                                                                                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                        // Only a 6000 ms connect timeout is set here; the
                                                                                        // response code decides between writing the file and
                                                                                        // throwing into the catch.
                                                                                        conn.setConnectTimeout(6 * 1000);
                                                                                        int responseCode = conn.getResponseCode();
                                                                                        // Any status other than 200 goes to the catch below
                                                                                        // and is logged with a failure toast.
                                                                                        if (responseCode == 200) {
                                                                                            InputStream inputStream = conn.getInputStream();
                                                                                            // A random id makes the file name unique, so
                                                                                            // repeated sends in the same session each write a
                                                                                            // new file under the external storage root.
                                                                                            String RanID = CommonUtils.getRandomId();
                                                                                            CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                            // The local file URI is used both as the image URI
                                                                                            // and the thumbnail URI. The local and remote URIs
                                                                                            // are then set on the message, with the remote URI
                                                                                            // being the original attachment URL.
                                                                                            ImageMessage imgMessage = ImageMessage.obtain(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"), Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                            imgMessage.setLocalUri(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                            imgMessage.setRemoteUri(Uri.parse(item.getPostAttach().get(position).getAttachPath()));
                                                                                            // The intent below carries no extras, so this static
                                                                                            // field is the only way the message reaches the
                                                                                            // share activity. It must be set before
                                                                                            // startActivity.
                                                                                            GlobalBaseValue.imageMessage = imgMessage;
                                                                                            if(AppManager.AppManager.currentActivity()!=null){
                                                                                                Intent maiIntent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                                                                // NEW_TASK is set because the activity is started
                                                                                                // from a worker thread through AppManager's current
                                                                                                // activity, not from a view's own context.
                                                                                                maiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                                AppManager.AppManager.currentActivity().startActivity(maiIntent);
                                                                                                // The slide-up/hold animation pair makes the share
                                                                                                // screen rise over the preview instead of using the
                                                                                                // default transition.
                                                                                                AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                                                            }
                                                                                        } else {
                                                                                            throw new RuntimeException("请求url失败");
                                                                                        }
                                                                                    } catch (Exception e) {
                                                                                        // Any failure (bad URL, timeout, non-200 response,
                                                                                        // file write) is logged, and the user gets a "分享失败"
                                                                                        // toast through the helper for non-main threads.
                                                                                        Log.e("33", "异常3:" + e.toString());
                                                                                        CommonUtils.comThreadToast(mContext, "分享失败");
                                                                                    }
                                                                                    // Quitting the Looper lets loop() below return after
                                                                                    // this one runnable, so the thread ends instead of
                                                                                    // waiting forever for more messages.
                                                                                    Looper.myLooper().quit();
                                                                                }
                                                                            });
                                                                            // loop() blocks until quit, and the posted runnable
                                                                            // runs inside it; with prepare and post before it,
                                                                            // this order is needed or the runnable never runs.
                                                                            Looper.loop();   // 开始循环
                                                                        }
                                                                    }.start();

                                                                }else{
                                                                    // Local image: no download, just a file URI used as
                                                                    // both image and thumbnail, then the same global
                                                                    // handoff and share launch as the remote branch.
                                                                    Uri localPath = Uri.parse("file://"+item.getPostAttach().get(position).getAttachPath());
                                                                    ImageMessage imgMessage = ImageMessage.obtain(localPath, localPath);
                                                                    GlobalBaseValue.imageMessage = imgMessage;
                                                                    if(AppManager.AppManager.currentActivity()!=null){
                                                                        Intent maiIntent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                                        maiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        AppManager.AppManager.currentActivity().startActivity(maiIntent);
                                                                        AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                                    }
                                                                }
                                                            }
                                                        });
                                                // "Favourite" sends the image with care type 2. A
                                                // remote image is sent as its URL; a local image is
                                                // sent as a JPEG base64 data URI made by
                                                // CommonUtils.bitmapToString.
                                                ssd.addSheetItem("收藏", SheetDialog.SheetItemColor.Black,
                                                        new SheetDialog.OnSheetItemClickListener() {
                                                            @Override
                                                            public void onClick(int which) {
                                                                if(item.getPostAttach().get(position).getAttachPath().contains("http")){
                                                                    // The user id gets an "a" prefix here and
                                                                    // postMessageCare strips the first character. For
                                                                    // example, userId 42 becomes "a42" and then "42"
                                                                    // again in the request.
                                                                    postMessageCare(2,item.getPostAttach().get(position).getAttachPath(),"a" + item.getUserId());
                                                                }else{
                                                                    String resultType = "data:image/jpeg;base64,"+CommonUtils.bitmapToString(item.getPostAttach().get(position).getAttachPath());
                                                                    postMessageCare(2,resultType.trim(),"a" + item.getUserId());
                                                                }
                                                            }
                                                        });
                                                // "Save": a remote image is downloaded to external
                                                // storage and the media scanner is told about it; a
                                                // local file is only rescanned.
                                                ssd.addSheetItem("保存", SheetDialog.SheetItemColor.Black,
                                                        new SheetDialog.OnSheetItemClickListener() {
                                                            @Override
                                                            public void onClick(int which) {
                                                                if(item.getPostAttach().get(position).getAttachPath().contains("http")){
                                                                    new Thread() {
                                                                        @Override
                                                                        public void run() {
                                                                            Looper.prepare();  // 创建Looper
                                                                            final Handler handler = new Handler();
                                                                            handler.post(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    try {
                                                                                        URL url = new URL(item.getPostAttach().get(0).getAttachPath());
                                                                                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                        conn.setConnectTimeout(6 * 1000);
                                                                                        int responseCode = conn.getResponseCode();
                                                                                        if (responseCode == 200) {
                                                                                            InputStream inputStream = conn.getInputStream();
                                                                                            String RanID = CommonUtils.getRandomId();
                                                                                            CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                            //创建File对象
                                                                                            File file = new File(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg");
                                                                                            // The media scanner broadcast makes the new file
                                                                                            // show up in the gallery; without it the file exists
                                                                                            // but gallery apps may not list it.
                                                                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                                            intent.setData(Uri.fromFile(file));
                                                                                            mContext.sendBroadcast(intent);
                                                                                            // The success toast goes through comThreadToast
                                                                                            // because this code runs on the worker thread's
                                                                                            // Looper, not on the main thread.
                                                                                            CommonUtils.comThreadToast(mContext,"已保存至相册");
                                                                                        } else {
                                                                                            throw new RuntimeException("请求url失败");
                                                                                        }
                                                                                    } catch (Exception e) {
                                                                                        Log.e("33", "异常3:" + e.toString());
                                                                                        CommonUtils.comThreadToast(mContext, "保存失败");
                                                                                    }
                                                                                    Looper.myLooper().quit();
                                                                                }
                                                                            });
                                                                            Looper.loop();   // 开始循环
                                                                        }
                                                                    }.start();
                                                                }else{
                                                                    //创建File对象
                                                                    File file = new File(item.getPostAttach().get(position).getAttachPath());
                                                                    // Local save does not copy the file; it only asks
                                                                    // the media scanner to index the existing path, then
                                                                    // toasts on the main thread.
                                                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                    intent.setData(Uri.fromFile(file));
                                                                    mContext.sendBroadcast(intent);
                                                                    CommonUtils.comToast(mContext,"已保存至相册");
                                                                }

                                                            }
                                                        }).show();
//                                           ------------------扫描识别二维码-------------------------------------
                                                if(AppManager.AppManager.currentActivity()!=null){
                                                    // The QR check runs on each long press, right after
                                                    // the sheet is shown. On success it appends a
                                                    // "识别二维码" item, so the item can appear a moment
                                                    // after the sheet.
                                                    if(item.getPostAttach().get(position).getAttachPath().contains("http")){
                                                        // This try only covers creating and starting the
                                                        // thread. Errors inside the download and decode are
                                                        // caught by the inner catch on the worker thread.
                                                        try{
                                                            new Thread() {
                                                                @Override
                                                                public void run() {
                                                                    Looper.prepare();  // 创建Looper
                                                                    final Handler handler = new Handler();
                                                                    handler.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            try {
                                                                                URL url = new URL(item.getPostAttach().get(position).getAttachPath());
                                                                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                conn.setConnectTimeout(6 * 1000);
                                                                                int responseCode = conn.getResponseCode();
                                                                                if (responseCode == 200) {
                                                                                    InputStream inputStream = conn.getInputStream();
                                                                                    String RanID = CommonUtils.getRandomId();
                                                                                    CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                    // The downloaded file is decoded from its path by
                                                                                    // the QR library; the callback says whether a code
                                                                                    // was found.
                                                                                    CodeUtils.analyzeBitmap(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg", new CodeUtils.AnalyzeCallback() {
                                                                                        @Override
                                                                                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                                            Log.e("33","扫描结果:"+mBitmap+"  result:"+result);
                                                                                            // The sheet is a UI object, and this callback runs
                                                                                            // on the worker thread, so the new item is added
                                                                                            // through runOnUiThread on the current activity.
                                                                                            AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black,
                                                                                                            new SheetDialog.OnSheetItemClickListener() {
                                                                                                                @Override
                                                                                                                public void onClick(int which) {
                                                                                                                    // A tap on the added item sends the decoded text to
                                                                                                                    // parseQrResult, which chooses between the friend
                                                                                                                    // lookup, the group lookup and the web view.
                                                                                                                    parseQrResult(result);
                                                                                                                }
                                                                                                            });
                                                                                                }
                                                                                            });

                                                                                        }
                                                                                        @Override
                                                                                        public void onAnalyzeFailed() {
                                                                                            // No code found: only a log line, and the sheet
                                                                                            // keeps its three fixed items.
                                                                                            Log.e("33","未识别出二维码");
                                                                                        }
                                                                                    });
                                                                                } else {
                                                                                    throw new RuntimeException("请求url失败");
                                                                                }
                                                                            } catch (Exception e) {
                                                                                // Download or decode failures here are only logged,
                                                                                // with no toast, because the QR check is an extra
                                                                                // the user did not ask for.
                                                                                Log.e("33", "异常3:" + e.toString());
                                                                            }
                                                                            Looper.myLooper().quit();
                                                                        }
                                                                    });
                                                                    Looper.loop();   // 开始循环
                                                                }
                                                            }.start();
                                                        }catch (Exception error){
                                                            Log.e("33","识别二维码异常:"+error.toString());
                                                        }

                                                    }else{
                                                        // Local image: decoding runs directly on the thread
                                                        // that handled the long press, with no download; the
                                                        // callbacks behave as in the remote branch.
                                                        CodeUtils.analyzeBitmap(item.getPostAttach().get(position).getAttachPath(), new CodeUtils.AnalyzeCallback() {
                                                            @Override
                                                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                Log.e("33","扫描结果:"+mBitmap+"  result:"+result);
                                                                AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black,
                                                                                new SheetDialog.OnSheetItemClickListener() {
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
                                                                Log.e("33","未识别出二维码");
                                                            }
                                                        });
                                                    }

                                                }
                                                // Returning true consumes the long press, so the
                                                // viewer does no further default handling for this
                                                // gesture.
                                                return true;
                                            }
                                        }).start();
                            }
                        });
                        // The single-image frame is shown only after its size, image, gif badge
                        // and click handler are all set.
                        outLayout.setVisibility(View.VISIBLE);
                    }else{
                        // Two or more attachments, and also an empty list, come here. An empty
                        // list gives zero-length arrays and a visible three-column grid with no
                        // cells.
                        List<String> dataList = new ArrayList<>();
                        String[] images = new String[item.getPostAttach().size()];
                        String[] thumImages = new String[item.getPostAttach().size()];
                        for(int i=0;i<item.getPostAttach().size();i++){
                            // The grid cells show thumbnails, while the preview uses the full
                            // paths. images and thumImages are filled in the same index order as
                            // getPostAttach, and thumImages is not read later.
                            dataList.add(item.getPostAttach().get(i).getThumbAttachPath());
                            images[i] = item.getPostAttach().get(i).getAttachPath();
                            thumImages[i] = item.getPostAttach().get(i).getThumbAttachPath();
                        }
                        // The single-image frame is hidden because this holder may have shown one
                        // image before.
                        outLayout.setVisibility(View.GONE);
                        // Exactly two images use the "add" cell layout in two columns; three or
                        // more use three columns with the regular cell layout.
                        if(item.getPostAttach().size()==2){
                            // A new cell adapter is made on every bind and the old one is
                            // replaced. Its click listener is therefore always bound to the
                            // current item.
                            FindConPicAdapter picAdapter = new FindConPicAdapter(R.layout.item_grid_trendsadd, dataList);
                            Recygrid.setLayoutManager(new GridLayoutManager(mContext, 2));
                            Recygrid.removeItemDecoration(spaceDecoration);
                            Recygrid.addItemDecoration(spaceDecoration);
                            Recygrid.setAdapter(picAdapter);
                            picAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

                            // One ImageInfo per attachment in list order, with the origin and
                            // thumbnail both set to the full path, so preview page n is attachment
                            // n.
                            List<ImageInfo> dataLists = new ArrayList<>();
                            for (int i = 0; i < images.length; i++) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setOriginUrl(images[i]);
                                imageInfo.setThumbnailUrl(images[i]);// 缩略图
                                dataLists.add(imageInfo);
                            }
                            // The tapped cell's position becomes the viewer's start index, so
                            // tapping the second cell opens the viewer at index 1.
                            picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    ImagePreview.getInstance()
                                            .setContext(mContext)
                                            // 设置从第几张开始看（索引从0开始）
                                            .setIndex(position)
                                            // 上面生成的imageInfo List
                                            .setImageInfoList(dataLists)
                                            .setShowDownButton(false)
                                            // 加载策略：始终加载原图
                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                            // 保存到本地相册的文件夹名称
                                            .setFolderName("vcimgdowwnload")
                                            // 缩放比例
                                            .setScaleLevel(1, 3, 5)
                                            // 缩放过程时间300毫秒
                                            .setZoomTransitionDuration(300)
                                            // 可以下拉图片关闭
                                            .setEnableDragClose(true)
                                            // 长按监听
                                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                                // This position shadows the grid's: it is the viewer
                                                // page currently shown. Because dataLists follows
                                                // getPostAttach order, get(position) finds the image
                                                // that was long-pressed.
                                                @Override
                                                public boolean onLongClick(View v, int position) {
                                                    final SheetDialog ssd = new SheetDialog(v.getContext(),"取消").builder();
                                                    ssd.setTitle("");
                                                    // The send, favourite and save items match the
                                                    // single-image sheet, but here they use the
                                                    // long-pressed page's index instead of 0.
                                                    ssd.addSheetItem("发送给朋友", SheetDialog.SheetItemColor.Black,
                                                            new SheetDialog.OnSheetItemClickListener() {
                                                                @Override
                                                                public void onClick(int which) {
                                                                    if(item.getPostAttach().get(position).getAttachPath().contains("http")){
                                                                        // As with one image: a worker thread with its own
                                                                        // Looper downloads, writes a uniquely named file,
                                                                        // sets the global ImageMessage and opens the share
                                                                        // screen from the current activity.
                                                                        new Thread() {
                                                                            @Override
                                                                            public void run() {
                                                                                Looper.prepare();  // 创建Looper
                                                                                final Handler handler = new Handler();
                                                                                handler.post(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        try {
                                                                                            URL url = new URL(item.getPostAttach().get(position).getAttachPath());
                                                                                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                            conn.setConnectTimeout(6 * 1000);
                                                                                            int responseCode = conn.getResponseCode();
                                                                                            if (responseCode == 200) {
                                                                                                InputStream inputStream = conn.getInputStream();
                                                                                                String RanID = CommonUtils.getRandomId();
                                                                                                CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                                ImageMessage imgMessage = ImageMessage.obtain(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"), Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                                imgMessage.setLocalUri(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                                imgMessage.setRemoteUri(Uri.parse(item.getPostAttach().get(position).getAttachPath()));
                                                                                                GlobalBaseValue.imageMessage = imgMessage;
                                                                                                if(AppManager.AppManager.currentActivity()!=null){
                                                                                                    Intent maiIntent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                                                                    maiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                                    AppManager.AppManager.currentActivity().startActivity(maiIntent);
                                                                                                    AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                                                                }
                                                                                            } else {
                                                                                                throw new RuntimeException("请求url失败");
                                                                                            }
                                                                                        } catch (Exception e) {
                                                                                            Log.e("33", "异常3:" + e.toString());
                                                                                            CommonUtils.comThreadToast(mContext, "分享失败");
                                                                                        }
                                                                                        Looper.myLooper().quit();
                                                                                    }
                                                                                });
                                                                                Looper.loop();   // 开始循环
                                                                            }
                                                                        }.start();
                                                                    }else{
                                                                        // Local attachment in a grid: shared directly from
                                                                        // its path with no copy, through the same global
                                                                        // handoff.
                                                                        Uri localPath = Uri.parse("file://"+item.getPostAttach().get(position).getAttachPath());
                                                                        ImageMessage imgMessage = ImageMessage.obtain(localPath, localPath);
                                                                        GlobalBaseValue.imageMessage = imgMessage;
                                                                        if(AppManager.AppManager.currentActivity()!=null){
                                                                            Intent maiIntent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                                            maiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                            AppManager.AppManager.currentActivity().startActivity(maiIntent);
                                                                            AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                    ssd.addSheetItem("收藏", SheetDialog.SheetItemColor.Black,
                                                            new SheetDialog.OnSheetItemClickListener() {
                                                                @Override
                                                                public void onClick(int which) {
                                                                    if(item.getPostAttach().get(position).getAttachPath().contains("http")){
                                                                        // Same "a"-prefix round trip as above:
                                                                        // postMessageCare strips the first character, so the
                                                                        // server gets the plain user id.
                                                                        postMessageCare(2,item.getPostAttach().get(position).getAttachPath(),"a" + item.getUserId());
                                                                    }else{
                                                                        String resultType = "data:image/jpeg;base64,"+CommonUtils.bitmapToString(item.getPostAttach().get(position).getAttachPath());
                                                                        postMessageCare(2,resultType.trim(),"a" + item.getUserId());
                                                                    }
                                                                }
                                                            });
                                                    // Save for a grid image; the log line marks the tap.
                                                    // A remote image is downloaded and scanned, and a
                                                    // local one is only scanned.
                                                    ssd.addSheetItem("保存", SheetDialog.SheetItemColor.Black,
                                                            new SheetDialog.OnSheetItemClickListener() {
                                                                @Override
                                                                public void onClick(int which) {
                                                                    Log.e("33","长按触发");
                                                                    if(item.getPostAttach().get(position).getAttachPath().contains("http")){
                                                                        new Thread() {
                                                                            @Override
                                                                            public void run() {
                                                                                Looper.prepare();  // 创建Looper
                                                                                final Handler handler = new Handler();
                                                                                handler.post(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        try {
                                                                                            // The download URL comes from the long-pressed
                                                                                            // page's attachment, so saving page 3 writes the
                                                                                            // third image.
                                                                                            URL url = new URL(item.getPostAttach().get(position).getAttachPath());
                                                                                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                            conn.setConnectTimeout(6 * 1000);
                                                                                            int responseCode = conn.getResponseCode();
                                                                                            if (responseCode == 200) {
                                                                                                InputStream inputStream = conn.getInputStream();
                                                                                                String RanID = CommonUtils.getRandomId();
                                                                                                CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                                //创建File对象
                                                                                                File file = new File(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg");
                                                                                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                                                intent.setData(Uri.fromFile(file));
                                                                                                mContext.sendBroadcast(intent);
                                                                                                CommonUtils.comThreadToast(mContext,"已保存至相册");
                                                                                            } else {
                                                                                                throw new RuntimeException("请求url失败");
                                                                                            }
                                                                                        } catch (Exception e) {
                                                                                            Log.e("33", "异常3:" + e.toString());
                                                                                            CommonUtils.comThreadToast(mContext, "保存失败");
                                                                                        }
                                                                                        Looper.myLooper().quit();
                                                                                    }
                                                                                });
                                                                                Looper.loop();   // 开始循环
                                                                            }
                                                                        }.start();
                                                                    }else{
                                                                        //创建File对象
                                                                        File file = new File(item.getPostAttach().get(position).getAttachPath());
                                                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                        intent.setData(Uri.fromFile(file));
                                                                        mContext.sendBroadcast(intent);
                                                                        CommonUtils.comToast(mContext,"已保存至相册");
                                                                    }

                                                                }
                                                            }).show();
//                                           ------------------扫描识别二维码-------------------------------------
                                                    if(AppManager.AppManager.currentActivity()!=null){
                                                        // The QR check for grid images works as in the
                                                        // single-image case, on the long-pressed page's
                                                        // image.
                                                        if(item.getPostAttach().get(position).getAttachPath().contains("http")){
                                                            try{
                                                                new Thread() {
                                                                    @Override
                                                                    public void run() {
                                                                        Looper.prepare();  // 创建Looper
                                                                        final Handler handler = new Handler();
                                                                        handler.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                try {
                                                                                    URL url = new URL(item.getPostAttach().get(position).getAttachPath());
                                                                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                    conn.setConnectTimeout(6 * 1000);
                                                                                    int responseCode = conn.getResponseCode();
                                                                                    if (responseCode == 200) {
                                                                                        InputStream inputStream = conn.getInputStream();
                                                                                        String RanID = CommonUtils.getRandomId();
                                                                                        CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                        CodeUtils.analyzeBitmap(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg", new CodeUtils.AnalyzeCallback() {
                                                                                            @Override
                                                                                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                                                Log.e("33","扫描结果:"+mBitmap+"  result:"+result);
                                                                                                // The decode callback runs off the main thread, so
                                                                                                // the sheet is changed on the UI thread of the
                                                                                                // current activity.
                                                                                                AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black,
                                                                                                                new SheetDialog.OnSheetItemClickListener() {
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
                                                                                                Log.e("33","未识别出二维码");
                                                                                            }
                                                                                        });
                                                                                    } else {
                                                                                        throw new RuntimeException("请求url失败");
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    Log.e("33", "异常3:" + e.toString());
                                                                                }
                                                                                Looper.myLooper().quit();
                                                                            }
                                                                        });
                                                                        Looper.loop();   // 开始循环
                                                                    }
                                                                }.start();
                                                            }catch (Exception error){
                                                                Log.e("33","识别二维码异常:"+error.toString());
                                                            }

                                                        }else{
                                                            CodeUtils.analyzeBitmap(item.getPostAttach().get(position).getAttachPath(), new CodeUtils.AnalyzeCallback() {
                                                                @Override
                                                                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                    Log.e("33","扫描结果:"+mBitmap+"  result:"+result);
                                                                    AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black,
                                                                                    new SheetDialog.OnSheetItemClickListener() {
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
                                                                    Log.e("33","未识别出二维码");
                                                                }
                                                            });
                                                        }

                                                    }
                                                    // Consumes the long press, as in the single-image
                                                    // viewer.
                                                    return true;
                                                }
                                            }).start();
                                }
                            });
                        }else{
                            // Three or more images: three columns with the regular cell layout.
                            // The decoration is removed and then added again, as for two images.
                            FindConPicAdapter picAdapter = new FindConPicAdapter(R.layout.item_grid_trends, dataList);
                            Recygrid.setLayoutManager(new GridLayoutManager(mContext, 3));
                            Recygrid.removeItemDecoration(spaceDecoration);
                            Recygrid.addItemDecoration(spaceDecoration);
                            Recygrid.setAdapter(picAdapter);
                            picAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

                            List<ImageInfo> dataLists = new ArrayList<>();
                            for (int i = 0; i < images.length; i++) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setOriginUrl(images[i]);
                                imageInfo.setThumbnailUrl(images[i]);// 缩略图
                                dataLists.add(imageInfo);
                            }
                            picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Same preview setup as the two-image grid: it starts at the
                                    // tapped cell and shows full-size images from dataLists.
                                    ImagePreview.getInstance()
                                            .setContext(mContext)
                                            // 设置从第几张开始看（索引从0开始）
                                            .setIndex(position)
                                            // 上面生成的imageInfo List
                                            .setImageInfoList(dataLists)
                                            .setShowDownButton(false)
                                            // 加载策略：始终加载原图
                                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                            // 保存到本地相册的文件夹名称
                                            .setFolderName("vcimgdowwnload")
                                            // 缩放比例
                                            .setScaleLevel(1, 3, 5)
                                            // 缩放过程时间300毫秒
                                            .setZoomTransitionDuration(300)
                                            // 可以下拉图片关闭
                                            .setEnableDragClose(true)
                                            // 长按监听
                                            .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                                                @Override
                                                public boolean onLongClick(View v, int position) {
                                                    // A new sheet is built for each long press. Its
                                                    // items use the viewer page index to choose the
                                                    // attachment.
                                                    final SheetDialog ssd = new SheetDialog(v.getContext(),"取消").builder();
                                                    ssd.setTitle("");
                                                    ssd.addSheetItem("发送给朋友", SheetDialog.SheetItemColor.Black,
                                                            new SheetDialog.OnSheetItemClickListener() {
                                                                @Override
                                                                public void onClick(int which) {
                                                                    // Remote or local is decided by "http" in the path,
                                                                    // as in the other sheets.
                                                                    if(item.getPostAttach().get(position).getAttachPath().contains("http")){
                                                                        new Thread() {
                                                                            @Override
                                                                            public void run() {
                                                                                Looper.prepare();  // 创建Looper
                                                                                final Handler handler = new Handler();
                                                                                handler.post(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        try {
                                                                                            URL url = new URL(item.getPostAttach().get(position).getAttachPath());
                                                                                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                            conn.setConnectTimeout(6 * 1000);
                                                                                            int responseCode = conn.getResponseCode();
                                                                                            if (responseCode == 200) {
                                                                                                InputStream inputStream = conn.getInputStream();
                                                                                                String RanID = CommonUtils.getRandomId();
                                                                                                CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                                ImageMessage imgMessage = ImageMessage.obtain(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"), Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                                imgMessage.setLocalUri(Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                                imgMessage.setRemoteUri(Uri.parse(item.getPostAttach().get(position).getAttachPath()));
                                                                                                GlobalBaseValue.imageMessage = imgMessage;
                                                                                                if(AppManager.AppManager.currentActivity()!=null){
                                                                                                    Intent maiIntent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                                                                    maiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                                    AppManager.AppManager.currentActivity().startActivity(maiIntent);
                                                                                                    AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                                                                }
                                                                                            } else {
                                                                                                throw new RuntimeException("请求url失败");
                                                                                            }
                                                                                        } catch (Exception e) {
                                                                                            Log.e("33", "异常3:" + e.toString());
                                                                                            CommonUtils.comThreadToast(mContext, "分享失败");
                                                                                        }
                                                                                        Looper.myLooper().quit();
                                                                                    }
                                                                                });
                                                                                Looper.loop();   // 开始循环
                                                                            }
                                                                        }.start();
                                                                    }else{
                                                                        Uri localPath = Uri.parse("file://"+item.getPostAttach().get(position).getAttachPath());
                                                                        ImageMessage imgMessage = ImageMessage.obtain(localPath, localPath);
                                                                        GlobalBaseValue.imageMessage = imgMessage;
                                                                        if(AppManager.AppManager.currentActivity()!=null){
                                                                            Intent maiIntent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoFromFindActivity.class);
                                                                            maiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                            AppManager.AppManager.currentActivity().startActivity(maiIntent);
                                                                            AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                    ssd.addSheetItem("收藏", SheetDialog.SheetItemColor.Black,
                                                            new SheetDialog.OnSheetItemClickListener() {
                                                                @Override
                                                                public void onClick(int which) {
                                                                    // Favourite for a grid image in the three-column
                                                                    // layout; the remote URL or local base64 data URI is
                                                                    // chosen as before.
                                                                    if(item.getPostAttach().get(position).getAttachPath().contains("http")){
                                                                        postMessageCare(2,item.getPostAttach().get(position).getAttachPath(),"a" + item.getUserId());
                                                                    }else{
                                                                        String resultType = "data:image/jpeg;base64,"+CommonUtils.bitmapToString(item.getPostAttach().get(position).getAttachPath());
                                                                        postMessageCare(2,resultType.trim(),"a" + item.getUserId());
                                                                    }
                                                                }
                                                            });
                                                    ssd.addSheetItem("保存", SheetDialog.SheetItemColor.Black,
                                                            new SheetDialog.OnSheetItemClickListener() {
                                                                @Override
                                                                public void onClick(int which) {
                                                                    Log.e("33","长按触发");
                                                                    // Save for the three-column grid: remote images are
                                                                    // downloaded to a random-named file and scanned;
                                                                    // local files are scanned in place.
                                                                    if(item.getPostAttach().get(position).getAttachPath().contains("http")){
                                                                        new Thread() {
                                                                            @Override
                                                                            public void run() {
                                                                                Looper.prepare();  // 创建Looper
                                                                                final Handler handler = new Handler();
                                                                                handler.post(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        try {
                                                                                            URL url = new URL(item.getPostAttach().get(position).getAttachPath());
                                                                                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                            conn.setConnectTimeout(6 * 1000);
                                                                                            int responseCode = conn.getResponseCode();
                                                                                            if (responseCode == 200) {
                                                                                                InputStream inputStream = conn.getInputStream();
                                                                                                String RanID = CommonUtils.getRandomId();
                                                                                                CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                                //创建File对象
                                                                                                File file = new File(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg");
                                                                                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                                                intent.setData(Uri.fromFile(file));
                                                                                                mContext.sendBroadcast(intent);
                                                                                                CommonUtils.comThreadToast(mContext,"已保存至相册");
                                                                                            } else {
                                                                                                throw new RuntimeException("请求url失败");
                                                                                            }
                                                                                        } catch (Exception e) {
                                                                                            Log.e("33", "异常3:" + e.toString());
                                                                                            CommonUtils.comThreadToast(mContext, "保存失败");
                                                                                        }
                                                                                        Looper.myLooper().quit();
                                                                                    }
                                                                                });
                                                                                Looper.loop();   // 开始循环
                                                                            }
                                                                        }.start();
                                                                    }else{
                                                                        //创建File对象
                                                                        File file = new File(item.getPostAttach().get(position).getAttachPath());
                                                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                        intent.setData(Uri.fromFile(file));
                                                                        mContext.sendBroadcast(intent);
                                                                        CommonUtils.comToast(mContext,"已保存至相册");
                                                                    }

                                                                }
                                                            }).show();
//                                           ------------------扫描识别二维码-------------------------------------
                                                    if(AppManager.AppManager.currentActivity()!=null){
                                                        // The QR check for the three-column grid follows the
                                                        // same download, decode and append-item path.
                                                        if(item.getPostAttach().get(position).getAttachPath().contains("http")){
                                                            try{
                                                                new Thread() {
                                                                    @Override
                                                                    public void run() {
                                                                        Looper.prepare();  // 创建Looper
                                                                        final Handler handler = new Handler();
                                                                        handler.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                try {
                                                                                    URL url = new URL(item.getPostAttach().get(position).getAttachPath());
                                                                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                                                                    conn.setConnectTimeout(6 * 1000);
                                                                                    int responseCode = conn.getResponseCode();
                                                                                    if (responseCode == 200) {
                                                                                        InputStream inputStream = conn.getInputStream();
                                                                                        String RanID = CommonUtils.getRandomId();
                                                                                        CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg"));
                                                                                        CodeUtils.analyzeBitmap(Environment.getExternalStorageDirectory() + "/downpic"+RanID+".jpg", new CodeUtils.AnalyzeCallback() {
                                                                                            @Override
                                                                                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                                                Log.e("33","扫描结果:"+mBitmap+"  result:"+result);
                                                                                                AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                                                                    @Override
                                                                                                    public void run() {
                                                                                                        ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black,
                                                                                                                new SheetDialog.OnSheetItemClickListener() {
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
                                                                                                Log.e("33","未识别出二维码");
                                                                                            }
                                                                                        });
                                                                                    } else {
                                                                                        throw new RuntimeException("请求url失败");
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    Log.e("33", "异常3:" + e.toString());
                                                                                }
                                                                                Looper.myLooper().quit();
                                                                            }
                                                                        });
                                                                        Looper.loop();   // 开始循环
                                                                    }
                                                                }.start();
                                                            }catch (Exception error){
                                                                Log.e("33","识别二维码异常:"+error.toString());
                                                            }

                                                        }else{
                                                            // Local path decode for the three-column grid;
                                                            // success adds the QR item on the UI thread.
                                                            CodeUtils.analyzeBitmap(item.getPostAttach().get(position).getAttachPath(), new CodeUtils.AnalyzeCallback() {
                                                                @Override
                                                                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                                    Log.e("33","扫描结果:"+mBitmap+"  result:"+result);
                                                                    AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            ssd.addItemShow("识别二维码", SheetDialog.SheetItemColor.Black,
                                                                                    new SheetDialog.OnSheetItemClickListener() {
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
                                                                    Log.e("33","未识别出二维码");
                                                                }
                                                            });
                                                        }

                                                    }
                                                    // Consumes the long press so the viewer does no
                                                    // default handling.
                                                    return true;
                                                }
                                            }).start();
                                }
                            });
                        }
                        // 未滑动的点击进入帖子详情
                        Recygrid.setOnTouchListener((v, e) -> {
                            // The grid takes touches itself, so the row's click does not fire over
                            // it. The down point is stored so the up event can measure how far the
                            // finger moved.
                            if(e.getAction() == MotionEvent.ACTION_DOWN) {
                                scrollX = e.getX();
                                scrollY = e.getY();
                            }
                            // A lift within 5 px of the down point on both axes counts as a tap on
                            // the grid's empty area and opens the detail. For example, down
                            // (100,200) and up (103,198) move 3 and 2, which is a tap; up
                            // (110,200) moves 10, which is a scroll.
                            if(e.getAction() == MotionEvent.ACTION_UP) {
                                // The tap only counts when the grid view has a non-zero id.
                                if(v.getId() != 0) {

                                    float x = e.getX();
                                    float y = e.getY();
                                    float errorX = Math.abs(scrollX - x);
                                    float errorY = Math.abs(scrollY - y);
                                    if(errorX <= 5 && errorY <= 5) {
                                        // As with the text tap, a post whose time is still the
                                        // publishing placeholder opens no detail screen.
                                        if(!item.getCreatedAt().equals("发布中...")){
                                            mContext.startActivity(new Intent(mContext, FindetailActivity.class).putExtra("threadId",item.getPostId()));
                                        }
                                    }
                                }
                            }
                            // Returning false leaves the event unconsumed, so the RecyclerView
                            // still scrolls and its cells still get their own clicks.
                            return false;
                        });
                        // The grid is shown only after its layout manager, adapter, decoration and
                        // touch handling are set.
                        Recygrid.setVisibility(View.VISIBLE);
                    }

                }else{
                    // No attachment list: both image areas are hidden so a recycled holder shows
                    // no old images.
                    Recygrid.setVisibility(View.GONE);
                    outLayout.setVisibility(View.GONE);
                }
            }


//        判断是否是推广贴 "8"  "9"
            if(item.getIsThirdAdv()==1){
                interfaceLay.setVisibility(View.GONE);
            }else if(item.getPostType().equals("8") || item.getPostType().equals("9")){
                // Promoted posts hide the like/comment bar, because they have no counts to show.
                interfaceLay.setVisibility(View.GONE);
            }else{
                // The counts come as strings and are parsed as integers. A value above zero is
                // shown as it is, and zero or less shows the "赞" label instead.
                if(Integer.parseInt(item.getLikeCount())>0){
                    helper.setText(R.id.thumb_num,item.getLikeCount());
                }else{
                    helper.setText(R.id.thumb_num,"赞");
                }
                // Same rule for comments: a positive count shows the number, and otherwise the
                // "评论" label.
                if(Integer.parseInt(item.getCommentCount())>0){
                    helper.setText(R.id.comment_num,item.getCommentCount());
                }else{
                    helper.setText(R.id.comment_num,"评论");
                }

                ImageView thumbImg = (ImageView)helper.getView(R.id.find_thumb_img);
                // An alreadyLike of exactly "1" shows the liked icon; any other value shows the
                // unliked icon.
                if(item.getAlreadyLike().equals("1")){
                    thumbImg.setImageResource(R.mipmap.btn_like);
                }else{
                    thumbImg.setImageResource(R.mipmap.btn_unlike);
                }
                // The action bar is made visible after its counts and icon are set.
                interfaceLay.setVisibility(View.VISIBLE);
            }

            // These child views only report clicks to the adapter's child-click listener, which
            // the owner of the adapter sets. They are registered only for rows that are not
            // third-party ads.
            helper.addOnClickListener(R.id.ll_userinfo)
                    .addOnClickListener(R.id.find_thumb)
                    .addOnClickListener(R.id.find_comment)
                    .addOnClickListener(R.id.find_more)
                    .addOnClickListener(R.id.find_adver);

        }


    }

    /**
     * Adds an image as a favourite on the server. careType and path are sent as given; toUserId
     * must carry a one-character prefix, which is dropped, so "a42" sends 42. Replies are handled
     * on the main thread: code 2000 shows success, 4000 offers logout, and other codes toast the
     * server message.
     */
    final void postMessageCare(int careType, String path, String toUserId){
        // The token comes from the "user_signtoken" preference, or "" when it is unset.
        // substring(1) drops exactly the first character of the user id.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).postMessageCare(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken",""), toUserId.substring(1,toUserId.length()),careType,path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once and parsed as JSON. The "code" field is
                            // compared as a string, so a numeric 2000 and the text "2000" both
                            // match.
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // On success the "msgcare_cache" preference is set to "0" and a custom
                            // success toast is shown over the current activity.
                            if("2000".equals(code)){
                                PreferencesUtils.putString(mContext,"msgcare_cache","0");
                                CommonUtils.showCustomToast(AppManager.AppManager.currentActivity(),R.layout.dialog_successtip_care);
                            }else if("4000".equals(code)){
                                // Code 4000 shows a confirm dialog with the server's message.
                                // Cancel closes it, and confirm logs the user out and goes back to
                                // login.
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
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                            @Override
                                            public void onCreated() {
                                            }
                                            @Override
                                            public void beforeShow() {
                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // The chat SDK session is logged out and
                                                        // disconnected before local data is cleared.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // client_id and last_phone are read before the
                                                        // "ACHAT" preferences are cleared and written back
                                                        // afterwards, so these two values survive the
                                                        // logout.
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences sp = mContext.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                        // Login starts before finishAllActivity closes the
                                                        // existing stack, so the app is not left with no
                                                        // activity.
                                                        mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(),LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            }else{
                                // Any other code shows the server's message as a toast.
                                CommonUtils.comToast(mContext,jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A reply that is not valid JSON, or whose body cannot be read, is
                            // only printed; the user sees nothing.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        // Network or transport errors are shown as a toast with the error's text.
                        CommonUtils.comToast(mContext,"error:"+throwable.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends decoded QR text to one of three routes: the friend-card page pattern calls the user
     * lookup, the group page pattern calls the group lookup, and anything else is opened as a URL
     * in the web activity.
     */
    final void parseQrResult(String qrLink){
        if(qrLink.contains("qr-host.example/qrhomepage.html?openid=")){//解析好友二维码
            // The open id is everything after "openid=" to the end of the string, because indexOf
            // plus 7 (the length of "openid=") skips the key. For example, "...?openid=abc123"
            // gives "abc123".
            String type = qrLink.substring(qrLink.indexOf("openid=")+7,qrLink.length());
            postParseQrResultlt(type);
        }else if(qrLink.contains("qr-host.example/qrgrouppage.html?openid=")){//解析群组二维码
            String type = qrLink.substring(qrLink.indexOf("openid=")+7,qrLink.length());
            postParseQrResultltByGroup(type);
        }else{//其他二维码，弹出web链接
            // Any text that matches neither pattern is passed to the web view as its URL, whatever
            // it is.
            mContext.startActivity(new Intent(mContext,CommonWebActivity.class).putExtra("url",qrLink));
        }
    }

    /**
     * Looks up the user behind a friend QR open id while the loading popup shows. Code 2000 opens
     * that user's home page, 2002 and 2003 show fixed toasts, 4000 offers logout, and other codes
     * toast the server message.
     */
    private void postParseQrResultlt(String openId) {
        if(loadingPopup!=null){
            loadingPopup.show();
        }
        // The same token source and threading as postMessageCare; the open id is sent as it was
        // cut from the QR text.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postParseQrResultlt( HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken",""), openId)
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
                            Log.e("33","解析二维码:"+result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // On 2000 the JSON is mapped to QrcodeScan. When data is present, the
                            // user home opens with the id as a string and type "5"; when it is
                            // null, nothing happens.
                            if("2000".equals(code)){
                                Gson gson = new Gson();
                                QrcodeScan userinfoClass = gson.fromJson(result, QrcodeScan.class);
                                if(userinfoClass.getData()!=null){
                                    mContext.startActivity(new Intent(mContext, UserHomeActivity.class).putExtra("userId",""+userinfoClass.getData().getUserId()).putExtra("type","5"));
                                }

                            }else if("2002".equals(code)){
                                // The status toasts need an activity, so each one is skipped when
                                // no activity is current.
                                if(AppManager.AppManager.currentActivity()!=null){
                                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0,"找不到此人，二维码已过期");
                                }
                            }else if("2003".equals(code)){
                                if(AppManager.AppManager.currentActivity()!=null){
                                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0,"该账户异常，无法识别");
                                }
                            }else if("4000".equals(code)){
                                if(AppManager.AppManager.currentActivity()!=null){
                                    // The 4000 dialog is shown only when an activity exists. Its
                                    // confirm runs the same logout as postMessageCare, and also
                                    // calls CommonUtils.disableAccount before opening login.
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
                                                public boolean onBackPressed() {
                                                    return false;
                                                }
                                                @Override
                                                public void onCreated() {
                                                }
                                                @Override
                                                public void beforeShow() {
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            if(AppManager.AppManager.currentActivity()!=null){
                                                                RongIM.getInstance().logout();
                                                                RongIM.getInstance().disconnect();
                                                                String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                                String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                                SharedPreferences sp = AppManager.AppManager.currentActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                                SharedPreferences.Editor editor = sp.edit();
                                                                editor.clear();
                                                                editor.apply();
                                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                                CommonUtils.disableAccount();
                                                                AppManager.AppManager.currentActivity().startActivity(new Intent(AppManager.AppManager.currentActivity(),LoginActivity.class));
                                                                AppManager.AppManager.finishAllActivity();
                                                            }

                                                        }
                                                    }, null, true)
                                            .show();
                                }
                            }else{
                                if(AppManager.AppManager.currentActivity()!=null){
                                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // The popup is dismissed after every reply, including one whose JSON
                        // failed to parse. onError dismisses it too, so both ways out of the
                        // request close the popup.
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        // Transport errors are shown as a centred toast with the error text, and
                        // only when an activity is current.
                        if(AppManager.AppManager.currentActivity()!=null){
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, throwable.toString());
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Looks up the group behind a group QR open id. Several codes count as "group info returned"
     * and open the join screen. Code 2020 opens the group chat directly, 4000 offers logout, and
     * other codes toast the message. The loading popup is handled as in the friend lookup.
     */
    private void postParseQrResultltByGroup(String openId) {
        if(loadingPopup!=null){
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postParseQrResultltByGroup(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken",""), openId)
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
                            Log.e("33","解析群二维码:"+result);
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // Any of these seven codes is read as a group profile and opens the
                            // join screen; the code itself is not passed on, so that screen works
                            // only from the extras below.
                            if("2000".equals(code) || "2040".equals(code) || "2041".equals(code) || "2042".equals(code) || "2043".equals(code) || "2021".equals(code) || "2023".equals(code)){//获取到群信息
                                Gson gson = new Gson();
                                QrCodeScanByGroup userinfoClass = gson.fromJson(result, QrCodeScanByGroup.class);
                                if(userinfoClass.getData()!=null){
                                    // The join screen gets the group id and the owner id as
                                    // strings, plus the avatar, name, status, verify flag and
                                    // message, member count, and both tip texts taken as they are
                                    // from the reply.
                                    mContext.startActivity(new Intent(mContext, EnterGroupFromCodeActivity.class)
                                            .putExtra("groupId",""+userinfoClass.getData().getGroupId())
                                            .putExtra("groupAvatar",userinfoClass.getData().getGroupAvatar())
                                            .putExtra("groupName",userinfoClass.getData().getGroupName())
                                            .putExtra("groupStatus",userinfoClass.getData().getGroupStatus())
                                            .putExtra("isVertify",userinfoClass.getData().getInviteMasterVerify())
                                            .putExtra("vertifyMsg",userinfoClass.getData().getOpenVerifyMsg())
                                            .putExtra("groupMemberCount",userinfoClass.getData().getGroupMemberCount())
                                            .putExtra("groupScanQrCodeTip",userinfoClass.getData().getGroupScanQrCodeTip())
                                            .putExtra("groupScanQrCodeTxtTip",userinfoClass.getData().getGroupScanQrCodeTxtTip())
                                            .putExtra("qrCodeOwnerUserId",""+userinfoClass.getData().getQrCodeOwnerUserId())
                                    );
                                }
                            }else if("2020".equals(code)){
                                Gson gson = new Gson();
                                QrCodeScanByGroup userinfoClass = gson.fromJson(result, QrCodeScanByGroup.class);
                                if(userinfoClass.getData()!=null){
                                    // Code 2020 skips the join screen and opens the group
                                    // conversation. The chat target id is the group id with an "a"
                                    // prefix, the same prefix the favourite code strips from user
                                    // ids.
                                    RongIM.getInstance().startGroupChat(mContext,"a"+userinfoClass.getData().getGroupId(),userinfoClass.getData().getGroupName());
                                }
                            }else if("4000".equals(code)){
                                if(AppManager.AppManager.currentActivity()!=null){
                                    // Code 4000 shows the same logout dialog as the friend lookup,
                                    // including disableAccount, while an activity is current.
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
                                                public boolean onBackPressed() {
                                                    return false;
                                                }
                                                @Override
                                                public void onCreated() {
                                                }
                                                @Override
                                                public void beforeShow() {
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();
                                                            String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                            String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                            SharedPreferences sp = AppManager.AppManager.currentActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = sp.edit();
                                                            editor.clear();
                                                            editor.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                            CommonUtils.disableAccount();
                                                            AppManager.AppManager.currentActivity().startActivity(new Intent(AppManager.AppManager.currentActivity(),LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, true)
                                            .show();
                                }
                            }else{
                                if(AppManager.AppManager.currentActivity()!=null){
                                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // The popup is dismissed whether the reply was handled or failed to parse;
                        // onError below dismisses it on transport failure.
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        if(AppManager.AppManager.currentActivity()!=null){
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, throwable.toString());
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

}
