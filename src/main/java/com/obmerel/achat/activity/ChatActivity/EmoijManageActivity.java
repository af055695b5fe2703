/*
 * Lets the user view, add, reorder and delete their custom emoij images in a four-column grid. The
 * list comes from the local file "emoijCare.json" when the "emoij_cache" preference is not "0",
 * and otherwise from the server through getCustomEmoij. Outside edit mode, adapter position 0
 * holds a placeholder bean with an empty emoticon; tapping it starts an image pick, and the picked
 * image is turned into a GIF, checked against a 2 MiB limit, base64-encoded and uploaded. The
 * label text "整理" or "完成" doubles as the edit-mode flag; in edit mode, taps toggle selection in
 * emoijSelectedIds, and moving items to the front rewrites emoijIds and sends the whole order.
 * After a successful server change, the code sets "emoij_cache" to "0" and calls
 * getCustomEmoij(true), which reloads the grid and sends the "com.update.emoij" broadcast.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.EmoijManageAdapter;
import com.obmerel.achat.bean.SingleEmoij;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.DelEmoijPopUp;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopupAddEmoij;
import com.obmerel.achat.ui.layout.SpaceItemDecorationEmoij;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GifUtils.GifUtil;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.JsonParseUtils.JsonReadWriteUtil;
import com.obmerel.achat.utils.PicCropUtils.WXImgPickerPresenter;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EmoijManageActivity extends BaseActivity {
    @BindView(R.id.msgcare_header)
    RelativeLayout msgcare_header;
    @BindView(R.id.cancel_emoijmanage)
    RelativeLayout cancelEmoijmanage;
    @BindView(R.id.tit_emoijmanage)
    TextView titEmoijmanage;
    @BindView(R.id.edit_emoijmanage)
    TextView editEmoijmanage;
    @BindView(R.id.edit_emoijmanage_btn)
    RelativeLayout editEmoijmanageBtn;
    @BindView(R.id.rv_emoijmanage)
    RecyclerView rvEmoijmanage;
    @BindView(R.id.emoijman_selnum)
    TextView emoijmanSelnum;
    @BindView(R.id.emoijman_setfront)
    TextView emoijmanSetfront;
    @BindView(R.id.emoijman_del)
    TextView emoijmanDel;
    @BindView(R.id.manage_bottom)
    LinearLayout manageBottom;
    /**
     * Grid adapter. Outside edit mode its data list starts with the placeholder bean, so real
     * emoticons sit at positions 1..n; in edit mode the placeholder is removed and real emoticons
     * start at position 0.
     */
    private EmoijManageAdapter ema;
    /**
     * Path of the file to upload, read by postCustomEmoij. The pick, crop and GIF-conversion
     * callbacks overwrite it, so it always refers to the most recent pick.
     */
    private String avatarPath = "";
    /**
     * MIME type placed into the "data:<type>;base64," prefix of the upload. For non-GIF picks it
     * is forced to "image/gif", because the converted file is what gets sent.
     */
    private String avatarType = "";
    /**
     * Ids in the order last loaded or last confirmed by the server. The set-front handler compares
     * emoijIds against this list and skips the reorder request when nothing moved.
     */
    private List<String> emoijOriginIds = new ArrayList<>();
    /**
     * Current id order without the placeholder. The set-front handler rearranges it locally,
     * postCustomEmoijPosi sends it, and the edit button checks whether it is empty.
     */
    private List<String> emoijIds = new ArrayList<>();
    /**
     * Selected ids in the order they were tapped. This live list, not a copy, is handed to
     * DelEmoijPopUp, and it sets the front order during set-front.
     */
    private List<String> emoijSelectedIds = new ArrayList<>();
    /**
     * Blocking popup shown while a GIF is generated and uploaded; it ignores outside touches and
     * is dismissed by the upload callbacks or by the size and conversion failure branches.
     */
    private BasePopupView bpv;
    /**
     * Loading popup shown by the reorder and delete requests and dismissed when they finish or
     * fail; the upload callbacks also dismiss it.
     */
    private BasePopupView loadingPopup;
    @Override
    public void setRes() {
        // Layout id stored in the res field inherited from BaseActivity.
        res= R.layout.activity_emoijmanage;
    }

    @Override
    public void initView() {
        // Views must be bound before the immersion bar, the RecyclerView and the click listeners
        // below touch them.
        ButterKnife.bind(EmoijManageActivity.this);
        // Pushes the header below the status bar and gives the status bar a white background.
        mImmersionBar.titleBarMarginTop(msgcare_header).statusBarColor(android.R.color.white).init();
        // Built once here and reused by postCustomEmoijPosi and postCustomEmoijDel.
        loadingPopup = new XPopup.Builder(EmoijManageActivity.this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        // The custom popup is built against whatever activity AppManager reports as current. When
        // its title view is not available yet, the text goes to setLoadTip instead.
        LoadProPopupAddEmoij loadpopup=new LoadProPopupAddEmoij(AppManager.AppManager.currentActivity());
        bpv= new XPopup.Builder(AppManager.AppManager.currentActivity())
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(loadpopup);
        if(loadpopup.getLoadproTit()!=null){
            loadpopup.getLoadproTit().setText("表情生成中");
        }else {
            loadpopup.setLoadTip("表情生成中");
        }
        // Four columns; the placeholder takes the first cell outside edit mode.
        rvEmoijmanage.setLayoutManager(new GridLayoutManager(this,4));
        ema = new EmoijManageAdapter(R.layout.item_emoijmanage,null);
        // With stable ids, RecyclerView expects each item's id from the adapter to stay the same
        // while that item stays in the list.
        ema.setHasStableIds(true);
        rvEmoijmanage.addItemDecoration(new SpaceItemDecorationEmoij());
        // Turning off change animations stops the cells from cross-fading each time
        // notifyDataSetChanged redraws a selection toggle. The null check guards against a
        // RecyclerView without an item animator.
        SimpleItemAnimator itemAnimator= (SimpleItemAnimator) rvEmoijmanage.getItemAnimator();
        if(rvEmoijmanage.getItemAnimator()!=null && itemAnimator!=null){
            itemAnimator.setSupportsChangeAnimations(false);
        }
        rvEmoijmanage.setAdapter(ema);
        ema.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        ema.disableLoadMoreIfNotFullPage(rvEmoijmanage);
        // Chooses by item: an empty emoticon means the placeholder, which opens the picker; in
        // "完成" mode a real item toggles its selection; otherwise the full-screen viewer opens at
        // that image.
        ema.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SingleEmoij.DataBean dataBean= (SingleEmoij.DataBean) adapter.getItem(position);
                if(dataBean!=null){
                    if(dataBean.getEmoticon().equals("")){
                        // Single-image pick with a 1:1 crop and no camera; the completion callback
                        // receives the cropped result.
                        ImagePicker.withMulti(new WXImgPickerPresenter())//指定presenter
                                .mimeTypes(MimeType.ofImage())//设置要加载的文件类型，可指定单一类型
                                .setMaxCount(1) //设置最大选择数量，为1时为单选，大于1时为多选
                                .setColumnCount(4)//设置列数
                                .showCamera(false)//设置是否显示拍摄图片
                                .setSelectMode(0)  //设置选取模式 (多图选择专属功能) 0:两者都可以选择，1：只能选图片，2：只能选视频
                                .setCropRatio(1, 1) //设置默认裁剪的比例
                                .cropStyle(2)     //设置小图样式   1 背景虚化  2 背景原始图片
                                .cropGapBackgroundColor(0)
                                .crop(EmoijManageActivity.this, new OnImagePickCompleteListener() {
                                    @Override
                                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                                        // Only index 0 is read, because setMaxCount(1) allows one
                                        // selection.
                                        avatarPath=items.get(0).getPath();
                                        Log.e("33","图片选择后的地址:"+avatarPath);
                                        avatarType=items.get(0).getMimeType();
                                        Log.e("33","图片选择后的类型:"+avatarType);
                                        // A GIF is uploaded as is when it is at most 2 * 1024 *
                                        // 1024 = 2,097,152 bytes; a 3,000,000-byte GIF gets the
                                        // size toast instead.
                                        if(avatarType.equals("image/gif")){
                                            File gifImgFile=new File(avatarPath);
                                            if(gifImgFile.length()<=2*1024*1024){
                                                bpv.show();
                                                // postCustomEmoij encodes the file on the calling
                                                // thread, which is the main thread here. The 100 ms
                                                // delay lets bpv appear before that work starts.
                                                rvEmoijmanage.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        postCustomEmoij();
                                                    }
                                                },100);
                                            }else {
                                                showToastMsg("图片过大,最多只能上传2M的图片哦");
                                            }
                                        }else {
                                            // Still images are converted to a GIF before upload,
                                            // so the server receives GIF data in every case.
                                            Log.e("33","外部存储地址:"+items.get(0).getPath());
                                            avatarPath=items.get(0).getPath();
                                            File myFile=new File(avatarPath);
                                            Log.e("33","图片是否存在:"+myFile.exists());
                                            // Skips showing the popup and scheduling work if the
                                            // activity was destroyed while the picker was open.
                                            if(!EmoijManageActivity.this.isDestroyed()){
                                                bpv.show();
                                                rvEmoijmanage.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The type is set before conversion, because
                                                        // postCustomEmoij builds its data URI from this
                                                        // field.
                                                        avatarType="image/gif";
                                                        // makeGif returns "" on failure and otherwise the
                                                        // path of the new GIF. That path replaces
                                                        // avatarPath, so the size check and the upload both
                                                        // use the converted file.
                                                        avatarPath= GifUtil.makeGif(EmoijManageActivity.this,avatarPath);
                                                        if(!avatarPath.equals("")){
                                                            // The 2 MiB limit is applied to the converted GIF,
                                                            // which can differ in size from the picked image.
                                                            // The failure branches dismiss bpv themselves,
                                                            // because postCustomEmoij is not called there.
                                                            if(new File(avatarPath).length()<=2*1024*1024){
                                                                postCustomEmoij();
                                                            }else {
                                                                bpv.dismiss();
                                                                showToastMsg("图片过大,最多只能上传2M的图片哦");
                                                            }
                                                        }else {
                                                            bpv.dismiss();
                                                            showToastMsg("转gif失败，请稍后再试!");
                                                        }
                                                    }
                                                },100);
                                            }
                                        }
                                    }
                                });
                    }else {
                        // The label reading "完成" is the only edit-mode flag the click handler
                        // checks.
                        if(editEmoijmanage.getText().toString().equals("完成")){
                            // The isSelected value 1 or 0 is what the adapter draws as checked.
                            // The full refresh redraws every cell, and the id is removed by value,
                            // since List<String>.remove(String) resolves to remove(Object).
                            if(dataBean.getIsSelected()==1){
                                dataBean.setIsSelected(0);
                                ema.notifyDataSetChanged();
                                emoijSelectedIds.remove(dataBean.getId());
                                // Both bottom actions turn grey once the last selection is
                                // cleared.
                                if(emoijSelectedIds.size()==0){
                                    emoijmanSetfront.setTextColor(getResources().getColor(android.R.color.darker_gray));
                                    emoijmanDel.setTextColor(getResources().getColor(android.R.color.darker_gray));
                                }
                            }else {
                                dataBean.setIsSelected(1);
                                ema.notifyDataSetChanged();
                                emoijSelectedIds.add(dataBean.getId());
                                // The first selection turns the set-front action dark and the
                                // delete action red.
                                emoijmanSetfront.setTextColor(Color.parseColor("#ff2c2f36"));
                                emoijmanDel.setTextColor(Color.parseColor("#fffe474c"));
                            }
                            // The count label is hidden at zero; with three selected it reads
                            // "已选择3个".
                            if(emoijSelectedIds.size()==0){
                                emoijmanSelnum.setVisibility(View.GONE);
                            }else {
                                emoijmanSelnum.setText("已选择"+emoijSelectedIds.size()+"个");
                                emoijmanSelnum.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // Outside edit mode, data position 0 is the placeholder, so image i
                            // comes from position i + 1. For example, data of size 5 (placeholder
                            // plus four) gives four paths, and tapping position 3 opens the viewer
                            // at index 2.
                            String[] imagePaths=new String[ema.getData().size()-1];
                            for(int i=0;i<ema.getData().size()-1;i++){
                                imagePaths[i]=ema.getData().get(i+1).getEmoticon();
                            }
                            // The source views are collected with the same one-position offset, so
                            // views[o] matches imagePaths[o] for the viewer's opening animation.
                            View[] views = new View[adapter.getItemCount()-1];
                            for (int o= 0; o < adapter.getItemCount()-1; o++) {
                                views[o] = adapter.getViewByPosition(rvEmoijmanage, o+1, R.id.sdv_singleemoij);
                            }
                            new Diooto(EmoijManageActivity.this)
                                    .urls(imagePaths)//数据源(为了性能建议只传入需要展示的图片地址)
                                    .type(DiootoConfig.PHOTO)//图片类型
                                    .immersive(true)//是否是沉浸式
                                    .fullscreen(true)//是否全屏（隐藏状态栏）
                                    //默认position位置的图片
                                    .position(position-1, 0)
                                    .views(views)
                                    .loadPhotoBeforeShowBigImage((SketchImageView imageView1, int position1) -> {
                                                // Loads the full-size image by index from the same
                                                // path array passed to urls().
                                                imageView1.displayImage(imagePaths[position1]);
                                            }
                                    ).start();
                        }
                    }
                }
            }
        });
        cancelEmoijmanage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without saving anything; selections and local order changes
                // that were not sent are dropped.
                finish();
            }
        });
        editEmoijmanageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode can only be entered when at least one emoticon exists; leaving it is
                // handled separately below, for when the list has become empty.
                if(emoijIds.size()>0){
                    if(editEmoijmanage.getText().toString().equals("整理")){
                        emoijmanSelnum.setVisibility(View.GONE);
                        emoijmanSetfront.setTextColor(getResources().getColor(android.R.color.darker_gray));
                        emoijmanDel.setTextColor(getResources().getColor(android.R.color.darker_gray));
                        // Removing the placeholder makes adapter positions match emoijIds during
                        // edit mode. Leaving edit mode re-adds it at 0 through addData, so every
                        // position shifts by one between the two modes.
                        ema.remove(0);
                        editEmoijmanage.setTextColor(Color.parseColor("#3F71E7"));
                        editEmoijmanage.setText("完成");
                        // Clears any leftover selection flags so edit mode starts with nothing
                        // checked.
                        for(int i=0;i<ema.getData().size();i++){
                            ema.getData().get(i).setIsSelected(0);
                        }
                        ema.setSelectShow(true);
                        ema.notifyDataSetChanged();
                        manageBottom.setVisibility(View.VISIBLE);
                    }else {
                        // The selection is cleared before the count check below, so that check
                        // finds zero and hides the label.
                        emoijSelectedIds.clear();
                        SingleEmoij.DataBean dataBean=new SingleEmoij.DataBean();
                        dataBean.setId("");
                        dataBean.setEmoticon("");
                        dataBean.setUserId("");
                        ema.addData(0, dataBean);
                        editEmoijmanage.setTextColor(Color.parseColor("#333333"));
                        editEmoijmanage.setText("整理");
                        for(int i=0;i<ema.getData().size();i++){
                            ema.getData().get(i).setIsSelected(0);
                        }
                        ema.setSelectShow(false);
                        ema.notifyDataSetChanged();
                        if(emoijSelectedIds.size()==0){
                            emoijmanSelnum.setVisibility(View.GONE);
                        }else {
                            emoijmanSelnum.setText("已选择0个");
                            emoijmanSelnum.setVisibility(View.VISIBLE);
                        }
                        manageBottom.setVisibility(View.GONE);
                    }
                }else {
                    // Handles leaving edit mode when no emoticons remain, for example after the
                    // last one was deleted while in "完成" mode. The placeholder comes back so the
                    // user can add again.
                    if(editEmoijmanage.getText().toString().equals("完成")){
                        emoijSelectedIds.clear();
                        SingleEmoij.DataBean dataBean=new SingleEmoij.DataBean();
                        dataBean.setId("");
                        dataBean.setEmoticon("");
                        dataBean.setUserId("");
                        ema.addData(0, dataBean);
                        editEmoijmanage.setTextColor(Color.parseColor("#333333"));
                        editEmoijmanage.setText("整理");
                        for(int i=0;i<ema.getData().size();i++){
                            ema.getData().get(i).setIsSelected(0);
                        }
                        ema.setSelectShow(false);
                        ema.notifyDataSetChanged();
                        if(emoijSelectedIds.size()==0){
                            emoijmanSelnum.setVisibility(View.GONE);
                        }else {
                            emoijmanSelnum.setText("已选择0个");
                            emoijmanSelnum.setVisibility(View.VISIBLE);
                        }
                        manageBottom.setVisibility(View.GONE);
                    }
                }

            }
        });
        emoijmanSetfront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the selected ids to the front in tap order. With emoijIds [a,b,c,d] and
                // selection [c,a], removeAll leaves [b,d] and addAll(0, ...) gives [c,a,b,d]. The
                // grid is not reordered here; the reload after a successful request redraws it.
                if(emoijSelectedIds.size()>0){
                    //前置(前置真实emoijIds)
                    emoijIds.removeAll(emoijSelectedIds);
                    emoijIds.addAll(0,emoijSelectedIds);
                    Log.e("33","emoijIds第一个:"+emoijIds.toString()+"    emoijOriginIds第一个:"+emoijOriginIds.toString());
                    // When the new order equals the last confirmed one (for example, selecting
                    // only a when a is already first), no request is sent and only the selection
                    // state is reset.
                    if(eqList(emoijIds,emoijOriginIds)){
                        emoijmanSelnum.setText("已选择0个");
                        emoijSelectedIds.clear();
                        emoijOriginIds.clear();
                        emoijOriginIds.addAll(emoijIds);
                        for(int i=0;i<ema.getData().size();i++){
                            ema.getData().get(i).setIsSelected(0);
                        }
                        ema.notifyDataSetChanged();
                        emoijmanSelnum.setText("已选择0个");
                        emoijmanSelnum.setVisibility(View.GONE);
                        if(emoijSelectedIds.size()==0){
                            emoijmanSetfront.setTextColor(getResources().getColor(android.R.color.darker_gray));
                            emoijmanDel.setTextColor(getResources().getColor(android.R.color.darker_gray));
                        }
                    }else {
                        postCustomEmoijPosi();
                    }
                }
            }
        });
        emoijmanDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(emoijSelectedIds.size()>0){
                    // Opens the confirmation popup with the live selection list; no deletion
                    // request is made in this handler.
                    new XPopup.Builder(EmoijManageActivity.this)
                            .hasShadowBg(true)
                            .asCustom(new DelEmoijPopUp(EmoijManageActivity.this,emoijSelectedIds))
                            .show();
                }
            }
        });

    }
    /**
     * Resets the selection and bottom bar after a deletion, copies the current order into
     * emoijOriginIds, marks the cache stale, and reloads with a broadcast. It is public so code
     * outside this class can call it; the reload then replaces both id lists with server data.
     */
    public void refreshDelRes(){
        emoijmanSelnum.setText("已选择0个");
        emoijmanSelnum.setVisibility(View.GONE);
        emoijSelectedIds.clear();
        emoijOriginIds.clear();
        emoijOriginIds.addAll(emoijIds);
        if(emoijSelectedIds.size()==0){
            emoijmanSetfront.setTextColor(getResources().getColor(android.R.color.darker_gray));
            emoijmanDel.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"emoij_cache","0");
        getCustomEmoij(true);
    }
    /**
     * 判断两个list集合中的元素是否相同
     */
    public static boolean eqList(List<String> list, List<String> other) {
        boolean result=false;
        // The comparison depends on order: both lists need the same size and equal elements at
        // every index. [a,b] against [b,a] gives false, and two empty lists give true.
        if(list.size()==other.size()){
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).equals(other.get(i))) {
                    return result;
                }
            }
            result=true;
        }
        return result;
    }
    private String getPath() {
        // Directory path under the app's external cache directory, ending in "/" so a file name
        // can be appended. mkdirs creates missing folders and returns false when the folder
        // already exists; either way the path is returned.
        String path = getExternalCacheDir() + "/achatcrop/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the switch; a crop error arrives with UCrop.RESULT_ERROR
        // and is handled by the separate check below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is used.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e("33", "是否压缩正常:" + selectList.get(0).isCompressed());
                    Log.e("33", "是否裁剪正常:" + selectList.get(0).isCut());
                    // The compressed file is preferred when the selector produced one; otherwise
                    // the original path is used.
                    if (selectList.get(0).isCompressed()) {
                        avatarPath = selectList.get(0).getCompressPath();
                        Log.e("33", "压缩后路径:" + selectList.get(0).getCompressPath());
                    } else {
                        avatarPath = selectList.get(0).getPath();
                        Log.e("33", "原图路径:" + selectList.get(0).getPath());
                    }
                    avatarType = selectList.get(0).getMimeType();
                    // Here a GIF is detected by any MIME type containing "gif", a looser test than
                    // the exact "image/gif" match in the grid's pick callback. GIFs within 2 MiB
                    // are uploaded at once, with bpv shown first.
                    if (avatarType.contains("gif")) {
                        File gifImgFile=new File(avatarPath);
                        if(gifImgFile.length()<=2*1024*1024){
                            bpv.show();
                            postCustomEmoij();
                        }else {
                            showToastMsg("图片过大,最多只能上传2M的图片哦");
                        }
                    } else {
                        //非gif图片裁剪
                        ImagePicker.withMulti(new WXImgPickerPresenter())//指定presenter
                                .mimeTypes(MimeType.ofImage())//设置要加载的文件类型，可指定单一类型
                                .filterMimeTypes(MimeType.GIF)
                                .setCropRatio(1,1)
                                .cropRectMinMargin(50)
                                .crop(EmoijManageActivity.this, new OnImagePickCompleteListener() {
                                    @Override
                                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                                    }
                                });
                    }
                    break;
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }
    private void handleCropResult(@NonNull Intent result) {
        // Handles the crop result by reading the output Uri, turning it into a file path, and
        // applying the same 2 MiB limit before uploading.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Log.e("33", "裁剪后的uri:" + resultUri);
            //裁剪结果的uri不是外部存储的真实路径，需要做转换
            avatarPath = getRealFilePath(EmoijManageActivity.this, resultUri);
            File cropFile = new File(avatarPath);
            if (cropFile.length() <= 2 * 1024 * 1024) {
                bpv.show();
                postCustomEmoij();
            } else {
                showToastMsg("图片过大,最多只能上传2M的图片哦");
            }
        } else {
            Toast.makeText(EmoijManageActivity.this, "裁剪异常!", Toast.LENGTH_SHORT).show();
        }
    }
    private void handleCropError(@NonNull Intent result) {
        // Shows the crop error's message when UCrop supplies one, and a generic toast when it does
        // not.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("33", "handleCropError: ", cropError);
            Toast.makeText(EmoijManageActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(EmoijManageActivity.this, "裁剪异常", Toast.LENGTH_SHORT).show();
        }
    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        // A Uri with no scheme or a file scheme yields its path directly; a content Uri yields the
        // DATA column of the first row of the query result; any other scheme, or a query that
        // finds nothing, yields null. The cursor is closed whenever the query returns one.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    public static Uri getMediaUriFromPath(Context context, String path) {
        // Finds an image in external media by display name, using only the text after the last
        // '/': "/a/b/c.jpg" searches for "c.jpg", and a path with no '/' searches for the whole
        // string. The first match's _ID is appended to the content Uri; with no match the result
        // is null.
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(mediaUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[] {path.substring(path.lastIndexOf("/") + 1)},
                null);

        Uri uri = null;
        if (cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(mediaUri,
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        }
        cursor.close();
        return uri;
    }
    @Override
    public void initData() {
        //获取本地缓存的表情
        getLocalEmoij();
    }
    private void getLocalEmoij(){
        // An "emoij_cache" value of "0" (also the default) means the local file is missing or
        // stale, so the list is fetched from the server. Any other value reads "emoijCare.json",
        // and an empty read also falls back to the server.
        String ifNeedEmoijNewJsonCache= PreferencesUtils.getString(EmoijManageActivity.this,"emoij_cache","0");
        if(ifNeedEmoijNewJsonCache.equals("0")){
            getCustomEmoij(false);
        }else {
            String localStr=JsonReadWriteUtil.readTextFile("emoijCare.json");
            if(!localStr.equals("")){
                Log.e("33","获取自定义表情1111:"+localStr);
                try {
                    JSONObject jsonObject=new JSONObject(localStr);
                    // A "code" of "2000" is treated as success, the same test applied to every
                    // server response in this class.
                    if("2000".equals(jsonObject.get("code").toString())){
                        SingleEmoij se=new Gson().fromJson(localStr, SingleEmoij.class);
                        // Both id lists are rebuilt from the file, so emoijOriginIds and emoijIds
                        // start out equal and set-front can detect a real change.
                        emoijOriginIds.clear();
                        if(se.getData()!=null&&se.getData().size()>0){
                            for(int i=0;i<se.getData().size();i++){
                                emoijOriginIds.add(se.getData().get(i).getId());
                            }
                        }
                        // The title shows the count, for example seven emoticons gives "表情管理(7)";
                        // a missing or empty list shows the bare title.
                        if(se.getData()!=null){
                            if(se.getData().size()>0){
                                titEmoijmanage.setText("表情管理("+se.getData().size()+")");
                            }else {
                                titEmoijmanage.setText("表情管理");
                            }
                        }else {
                            titEmoijmanage.setText("表情管理");
                        }
                        emoijIds.clear();
                        if(se.getData()!=null){
                            if(se.getData().size()>0){
                                editEmoijmanage.setTextColor(Color.parseColor("#3F71E7"));
                                for(int i=0;i<se.getData().size();i++) {
                                    emoijIds.add(se.getData().get(i).getId());
                                }
                                // The placeholder has an empty id and an empty emoticon. The empty
                                // emoticon is what the item click handler tests to open the
                                // picker.
                                SingleEmoij.DataBean dataBean=new SingleEmoij.DataBean();
                                dataBean.setId("");
                                dataBean.setEmoticon("");
                                dataBean.setUserId("");
                                List<SingleEmoij.DataBean> tempList=new ArrayList<>();
                                if(se.getData()!=null&&se.getData().size()>0){
                                    tempList.addAll(se.getData());
                                }
                                tempList.add(0, dataBean);
                                se.setData(tempList);
                            }else {
                                // When the list is empty, the edit label is greyed and reset to
                                // "整理". The equality check that follows is then true, so the
                                // placeholder is added and any selection marks on existing adapter
                                // data are cleared.
                                editEmoijmanage.setTextColor(getResources().getColor(android.R.color.darker_gray));
                                editEmoijmanage.setText("整理");
                                if(editEmoijmanage.getText().toString().equals("整理")){
                                    SingleEmoij.DataBean dataBean=new SingleEmoij.DataBean();
                                    dataBean.setId("");
                                    dataBean.setEmoticon("");
                                    dataBean.setUserId("");
                                    List<SingleEmoij.DataBean> tempList=new ArrayList<>();
                                    if(se.getData()!=null&&se.getData().size()>0){
                                        tempList.addAll(se.getData());
                                    }
                                    tempList.add(0, dataBean);
                                    se.setData(tempList);
                                }
                                for(int i=0;i<ema.getData().size();i++){
                                    ema.getData().get(i).setIsSelected(0);
                                }
                                ema.setSelectShow(false);
                                ema.notifyDataSetChanged();
                                emoijmanSelnum.setVisibility(View.GONE);
                                manageBottom.setVisibility(View.GONE);
                            }
                        }else {
                            editEmoijmanage.setTextColor(getResources().getColor(android.R.color.darker_gray));
                            editEmoijmanage.setText("整理");
                            if(editEmoijmanage.getText().toString().equals("整理")){
                                SingleEmoij.DataBean dataBean=new SingleEmoij.DataBean();
                                dataBean.setId("");
                                dataBean.setEmoticon("");
                                dataBean.setUserId("");
                                List<SingleEmoij.DataBean> tempList=new ArrayList<>();
                                if(se.getData()!=null&&se.getData().size()>0){
                                    tempList.addAll(se.getData());
                                }
                                tempList.add(0, dataBean);
                                se.setData(tempList);
                            }
                            for(int i=0;i<ema.getData().size();i++){
                                ema.getData().get(i).setIsSelected(0);
                            }
                            ema.setSelectShow(false);
                            ema.notifyDataSetChanged();
                            emoijmanSelnum.setVisibility(View.GONE);
                            manageBottom.setVisibility(View.GONE);
                        }
                        // Replaces the adapter's list with the prepared one, which starts with the
                        // placeholder.
                        ema.setNewData(se.getData());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else {
                getCustomEmoij(false);
            }
        }
    }
    /**
     * Fetches the full list on an IO thread and handles the response on the main thread. On
     * success it rebuilds both id lists, the title and the adapter data. The raw JSON is written
     * to "emoijCare.json" only if storage permission is granted, and "emoij_cache" is set to "1".
     * When ifUpdate is true, the "com.update.emoij" broadcast is also sent.
     */
    private void getCustomEmoij(final boolean ifUpdate){
        RetrofitServiceManager.getInstance()//单例
                //被观察者准备数据
                .create(Msg_Interface.class)   //创建被观察者
                .getAllEmoij(HeaderConfig.system, PreferencesUtils.getString(EmoijManageActivity.this,"user_signtoken",""))
                //线程调度    子线程操作数据
                .subscribeOn(Schedulers.io())   //指定被观察者的线程
                .observeOn(AndroidSchedulers.mainThread()) //被观察者的数据处理完后   回到主线程
                //观察者接收数据
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        //建立链接，开始操作数据
                    }
                    @Override
                    public void onNext(@NonNull ResponseBody body) {
                        try {
                            // The body is read once into a string, using the platform default
                            // charset; that same string is parsed and later written to the cache
                            // file.
                            String jsonData=new String(body.bytes());
                            Log.e("33","获取自定义表情:"+jsonData);
                            JSONObject js=new JSONObject(jsonData);
                            if("2000".equals(js.get("code").toString())){
                                SingleEmoij se=new Gson().fromJson(jsonData, SingleEmoij.class);
                                emoijOriginIds.clear();
                                if(se.getData()!=null&&se.getData().size()>0){
                                    for(int i=0;i<se.getData().size();i++){
                                        emoijOriginIds.add(se.getData().get(i).getId());
                                    }
                                }
                                if(se.getData()!=null){
                                    if(se.getData().size()>0){
                                        titEmoijmanage.setText("表情管理("+se.getData().size()+")");
                                    }else {
                                        titEmoijmanage.setText("表情管理");
                                    }
                                }else {
                                    titEmoijmanage.setText("表情管理");
                                }
                                emoijIds.clear();
                                if(se.getData()!=null){
                                    if(se.getData().size()>0){
                                        editEmoijmanage.setTextColor(Color.parseColor("#3F71E7"));
                                        for(int i=0;i<se.getData().size();i++) {
                                            emoijIds.add(se.getData().get(i).getId());
                                        }
                                        List<SingleEmoij.DataBean> tempList=new ArrayList<>();
                                        if(se.getData()!=null&&se.getData().size()>0){
                                            tempList.addAll(se.getData());
                                        }
                                        // The placeholder is added only outside edit mode, so a
                                        // reload while "完成" is showing keeps positions matching
                                        // emoijIds.
                                        if(editEmoijmanage.getText().toString().equals("整理")){
                                            SingleEmoij.DataBean dataBean=new SingleEmoij.DataBean();
                                            dataBean.setId("");
                                            dataBean.setEmoticon("");
                                            dataBean.setUserId("");
                                            tempList.add(0, dataBean);
                                        }
                                        se.setData(tempList);
                                    }else {
                                        editEmoijmanage.setTextColor(getResources().getColor(android.R.color.darker_gray));
                                        editEmoijmanage.setText("整理");
                                        if(editEmoijmanage.getText().toString().equals("整理")){
                                            SingleEmoij.DataBean dataBean=new SingleEmoij.DataBean();
                                            dataBean.setId("");
                                            dataBean.setEmoticon("");
                                            dataBean.setUserId("");
                                            List<SingleEmoij.DataBean> tempList=new ArrayList<>();
                                            if(se.getData()!=null&&se.getData().size()>0){
                                                tempList.addAll(se.getData());
                                            }
                                            tempList.add(0, dataBean);
                                            se.setData(tempList);
                                        }
                                        // Selection marks are cleared on the adapter's current
                                        // data before setNewData replaces it.
                                        for(int i=0;i<ema.getData().size();i++){
                                            ema.getData().get(i).setIsSelected(0);
                                        }
                                        ema.setSelectShow(false);
                                        ema.notifyDataSetChanged();
                                        emoijmanSelnum.setVisibility(View.GONE);
                                        manageBottom.setVisibility(View.GONE);
                                    }
                                }else {
                                    editEmoijmanage.setTextColor(getResources().getColor(android.R.color.darker_gray));
                                    editEmoijmanage.setText("整理");
                                    if(editEmoijmanage.getText().toString().equals("整理")){
                                        SingleEmoij.DataBean dataBean=new SingleEmoij.DataBean();
                                        dataBean.setId("");
                                        dataBean.setEmoticon("");
                                        dataBean.setUserId("");
                                        List<SingleEmoij.DataBean> tempList=new ArrayList<>();
                                        if(se.getData()!=null&&se.getData().size()>0){
                                            tempList.addAll(se.getData());
                                        }
                                        tempList.add(0, dataBean);
                                        se.setData(tempList);
                                    }
                                    for(int i=0;i<ema.getData().size();i++){
                                        ema.getData().get(i).setIsSelected(0);
                                    }
                                    ema.setSelectShow(false);
                                    ema.notifyDataSetChanged();
                                    emoijmanSelnum.setVisibility(View.GONE);
                                    manageBottom.setVisibility(View.GONE);
                                }
                                ema.setNewData(se.getData());
                                // The permission request finishes asynchronously; the cache file
                                // is written from its callback, while the "emoij_cache" flag below
                                // is set without waiting for it.
                                new RxPermissions(AppManager.AppManager.currentActivity())
                                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)  //把需要申请的权限写入进去
                                        .subscribe(new Consumer<Boolean>() { //最后一位是类型，Boolean
                                            @Override
                                            public void accept(Boolean granted) {
                                                if (!granted) {
                                                    CommonUtils.comToast(EmoijManageActivity.this,"请在设置中开启存储权限");
                                                } else {
                                                    JsonReadWriteUtil.saveToSDCard(AppManager.AppManager.currentActivity(),"emoijCare.json",jsonData);
                                                }
                                            }
                                        });
                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"emoij_cache","1");
                                // Only reloads that follow an upload, reorder or delete pass true;
                                // the first load from initData passes false and sends no
                                // broadcast.
                                if(ifUpdate){
                                    Log.e("33","发送更新事件");
                                    Intent intent = new Intent();
                                    intent.setAction("com.update.emoij");
                                    EmoijManageActivity.this.sendBroadcast(intent);
                                }
                            }else {
                                // For a non-"2000" code, the server's "message" field is shown.
                                CommonUtils.comToast(EmoijManageActivity.this,js.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            CommonUtils.comToast(EmoijManageActivity.this,e.toString());
                        }

                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        //数据处理异常
                        CommonUtils.comToast(EmoijManageActivity.this,e.toString());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
    public void postCustomEmoij(){
        // The file is encoded on the calling thread before the request starts; the result is
        // embedded as "data:" + avatarType + ";base64," followed by the encoded bytes.
        String base64 = CommonUtils.bitmapToStringCommon(avatarPath).trim();
        if (base64 == null)   {
            showToastMsg("图片转Bitmap失败,请稍后再试");
            return;
        }
        RetrofitServiceManager.getInstance()//单例
                //被观察者准备数据
                .create(Msg_Interface.class)   //创建被观察者
                .postCustomEmoij(HeaderConfig.system, PreferencesUtils.getString(EmoijManageActivity.this,"user_signtoken",""),"data:"+avatarType+";base64,"+base64)
                //线程调度    子线程操作数据
                .subscribeOn(Schedulers.io())   //指定被观察者的线程
                .observeOn(AndroidSchedulers.mainThread()) //被观察者的数据处理完后   回到主线程
                //观察者接收数据
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        //建立链接，开始操作数据
                    }
                    @Override
                    public void onNext(@NonNull ResponseBody rb) {
                        // Dismissing the popups and reading the body are delayed 500 ms on the
                        // main thread. On success the code shows the custom success toast, resets
                        // the selection, marks the cache stale, and reloads with a broadcast.
                        manageBottom.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingPopup.dismiss();
                                bpv.dismiss();
                                try {
                                    String postJsonData=new String(rb.bytes());
                                    Log.e("33","上传自定义表情:"+postJsonData);
                                    JSONObject js=new JSONObject(postJsonData);
                                    if("2000".equals(js.get("code").toString())){
                                        CommonUtils.showCustomToast(AppManager.AppManager.currentActivity(), R.layout.dialog_successtip);
                                        emoijSelectedIds.clear();
                                        emoijOriginIds.clear();
                                        emoijOriginIds.addAll(emoijIds);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"emoij_cache","0");
                                        getCustomEmoij(true);
                                    }else {
                                        CommonUtils.comToast(EmoijManageActivity.this,js.get("message").toString());
                                    }
                                } catch (JSONException | IOException e) {
                                    CommonUtils.comToast(EmoijManageActivity.this,e.toString());
                                }
                            }
                        },500);
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        //数据处理异常
                        loadingPopup.dismiss();
                        // Both popups are dismissed on failure, because either may be showing when
                        // an upload is in progress.
                        bpv.dismiss();
                        CommonUtils.comToast(EmoijManageActivity.this,e.toString());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
    private void postCustomEmoijPosi(){
        // Sends the full order, not only the moved ids. [c,a,b,d] is joined as "c,a,b,d,", and the
        // substring drops the trailing comma. emoijIds is not empty here, because the set-front
        // handler has just added at least one selected id to it.
        loadingPopup.show();
        StringBuilder sbdr=new StringBuilder();
        for(int i=0;i<emoijIds.size();i++){
            sbdr.append(emoijIds.get(i));
            sbdr.append(",");
        }
        RetrofitServiceManager.getInstance()//单例
                //被观察者准备数据
                .create(Msg_Interface.class)   //创建被观察者
                .postCustomEmoijPosi(HeaderConfig.system, PreferencesUtils.getString(EmoijManageActivity.this,"user_signtoken",""),sbdr.toString().substring(0,sbdr.toString().length()-1))
                //线程调度    子线程操作数据
                .subscribeOn(Schedulers.io())   //指定被观察者的线程
                .observeOn(AndroidSchedulers.mainThread()) //被观察者的数据处理完后   回到主线程
                //观察者接收数据
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        //建立链接，开始操作数据
                    }
                    @Override
                    public void onNext(@NonNull ResponseBody rb) {
                        // The popup is dismissed before parsing, so a parse failure still leaves
                        // the screen usable.
                        loadingPopup.dismiss();
                        try {
                            String postJsonData=new String(rb.bytes());
                            Log.e("33","自定义表情排序:"+postJsonData);
                            JSONObject js=new JSONObject(postJsonData);
                            // On success the selection state resets and emoijOriginIds takes the
                            // order that was sent. The reload then redraws the grid in the new
                            // order.
                            if("2000".equals(js.get("code").toString())){
                                emoijmanSelnum.setText("已选择0个");
                                emoijSelectedIds.clear();
                                emoijOriginIds.clear();
                                emoijOriginIds.addAll(emoijIds);
                                emoijmanSelnum.setText("已选择0个");
                                emoijmanSelnum.setVisibility(View.GONE);
                                if(emoijSelectedIds.size()==0){
                                    emoijmanSetfront.setTextColor(getResources().getColor(android.R.color.darker_gray));
                                    emoijmanDel.setTextColor(getResources().getColor(android.R.color.darker_gray));
                                }
                                // Marks the cache stale before the reload, which rewrites the file
                                // and sets the flag back to "1".
                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"emoij_cache","0");
                                getCustomEmoij(true);
                            }else {
                                CommonUtils.comToast(EmoijManageActivity.this,js.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            CommonUtils.comToast(EmoijManageActivity.this,e.toString());
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        //数据处理异常
                        loadingPopup.dismiss();
                        CommonUtils.comToast(EmoijManageActivity.this,e.toString());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
    private void postCustomEmoijDel(){
        // Requires a non-empty selection: ids [x,y] become "x,y" after the trailing comma is cut,
        // but with no ids the string is empty and substring(0, -1) throws.
        loadingPopup.show();
        StringBuilder sbdr=new StringBuilder();
        for(int i=0;i<emoijSelectedIds.size();i++){
            sbdr.append(emoijSelectedIds.get(i));
            sbdr.append(",");
        }
        RetrofitServiceManager.getInstance()//单例
                //被观察者准备数据
                .create(Msg_Interface.class)   //创建被观察者
                .postCustomEmoijDel(HeaderConfig.system, PreferencesUtils.getString(EmoijManageActivity.this,"user_signtoken",""),sbdr.toString().substring(0,sbdr.toString().length()-1))
                //线程调度    子线程操作数据
                .subscribeOn(Schedulers.io())   //指定被观察者的线程
                .observeOn(AndroidSchedulers.mainThread()) //被观察者的数据处理完后   回到主线程
                //观察者接收数据
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        //建立链接，开始操作数据
                    }
                    @Override
                    public void onNext(@NonNull ResponseBody rb) {
                        // The popup is dismissed before parsing, so it does not stay open on a
                        // parse error.
                        loadingPopup.dismiss();
                        try {
                            String postJsonData=new String(rb.bytes());
                            Log.e("33","自定义表情删除:"+postJsonData);
                            JSONObject js=new JSONObject(postJsonData);
                            // On success the selection is cleared and the list reloaded with a
                            // broadcast, which drops the deleted ids from emoijIds and
                            // emoijOriginIds.
                            if("2000".equals(js.get("code").toString())){
                                emoijmanSelnum.setText("已选择0个");
                                emoijSelectedIds.clear();
                                emoijOriginIds.clear();
                                emoijOriginIds.addAll(emoijIds);
                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"emoij_cache","0");
                                getCustomEmoij(true);
                            }else {
                                CommonUtils.comToast(EmoijManageActivity.this,js.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            CommonUtils.comToast(EmoijManageActivity.this,e.toString());
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        //数据处理异常
                        loadingPopup.dismiss();
                        // Network failures show the exception text and leave the selection
                        // unchanged, so the user can try the deletion again.
                        CommonUtils.comToast(EmoijManageActivity.this,e.toString());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
