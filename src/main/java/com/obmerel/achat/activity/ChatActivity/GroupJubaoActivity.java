/*
 * Runs a complaint form about a group: the user picks one of six reasons, writes supplementary
 * text and attaches up to nine images, then submits it to the server. Two parallel lists carry the
 * images: lifePhotos holds the displayed paths plus a trailing empty placeholder tile while fewer
 * than nine are held, and basePhotos holds a PicInfo with mime type and path for each real image.
 * Tapping the placeholder calls selectLifePhoto, which asks for permissions and opens the picker;
 * the result returns through onActivityResult, which appends to both lists. The title bar action
 * validates the form and calls postJubao, which encodes the images and posts everything along with
 * the group id from the launching intent.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.PicFabuAdapter;
import com.obmerel.achat.bean.PicInfo;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.layout.SpaceItemDecoration;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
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

public class GroupJubaoActivity extends BaseActivity {

    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rl_bar_manage)
    RelativeLayout rlBarManage;
    @BindView(R.id.titlebar_container)
    RelativeLayout titlebarContainer;
    @BindView(R.id.jubao_item_one)
    LinearLayout jubaoItemOne;
    @BindView(R.id.isjubao_one)
    ImageView isjubaoOne;
    @BindView(R.id.jubao_item_two)
    LinearLayout jubaoItemTwo;
    @BindView(R.id.isjubao_two)
    ImageView isjubaoTwo;
    @BindView(R.id.jubao_item_three)
    LinearLayout jubaoItemThree;
    @BindView(R.id.isjubao_three)
    ImageView isjubaoThree;
    @BindView(R.id.rv_jubao)
    RecyclerView rvJubao;
    @BindView(R.id.edt_jubao)
    EditText edtJubao;
    /**
     * Grid adapter whose data list is lifePhotos itself, so its addData and remove calls change
     * lifePhotos and size checks on lifePhotos see the result.
     */
    private PicFabuAdapter lpea;
    /**
     * Image paths in display order, followed by an empty-string placeholder whenever fewer than
     * nine images are attached; with nine images there is no placeholder.
     */
    private List<String> lifePhotos;//多图
    /**
     * One entry per real image, at the same index as its path in lifePhotos; its size is the image
     * count used for the nine-image limit and for submission.
     */
    private List<PicInfo> basePhotos;

    @BindView(R.id.jubao_item_five)
    LinearLayout jubaoItemFive;
    @BindView(R.id.isjubao_five)
    ImageView isjubaoFive;
    @BindView(R.id.jubao_item_six)
    LinearLayout jubaoItemSix;
    @BindView(R.id.isjubao_six)
    ImageView isjubaoSix;
    @BindView(R.id.jubao_item_seven)
    LinearLayout jubaoItemSeven;
    @BindView(R.id.isjubao_seven)
    ImageView isjubaoSeven;
    /**
     * The label of the chosen reason; an empty string means no reason has been chosen yet and
     * blocks submission.
     */
    private String jubaoSelRes = "";

    /**
     * Built once in initView; shown while a complaint is being posted and dismissed on either a
     * response or an error.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        // Stores the layout resource id in the inherited res field.
        res = R.layout.activity_jubao;
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is used below, otherwise those fields are still
        // null.
        ButterKnife.bind(this);
        loadingPopup = new XPopup.Builder(this)
                .asLoading("正在加载中");
        tvBarTitle.setText("投诉");
        // Gives the title bar a top margin equal to the status bar height, paints the status bar
        // white and lets the layout move when the keyboard opens, so the text field stays visible.
        mImmersionBar.titleBarMarginTop(titlebarContainer)
                .statusBarColor(android.R.color.white)
                .keyboardEnable(true)
                .init();
        setToolbar();

        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();
        // Starts with only the placeholder tile, so the grid first shows a single "add" slot.
        lifePhotos.add("");
        // Three tiles per row, spaced by 4 through the item decoration below.
        rvJubao.setLayoutManager(new GridLayoutManager(this,3));
        lpea = new PicFabuAdapter(R.layout.item_fabupicadd, lifePhotos);

        rvJubao.addItemDecoration(new SpaceItemDecoration(4));
        rvJubao.setAdapter(lpea);
        lpea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch(view.getId()){
                    case R.id.iv_fabupic:
                        // The last position is the placeholder only while fewer than nine images
                        // are held; with nine, the last tile is a real image.
                        if (position == lifePhotos.size() - 1) {
                            // Fewer than nine images means the last tile is the placeholder, so
                            // tapping it opens the picker; otherwise it is the ninth image and is
                            // shown in the viewer like any other.
                            if (basePhotos.size()<9){
                                selectLifePhoto();
                            }else {
                                // Only the basePhotos.size() real paths are passed, so the viewer
                                // never gets the placeholder.
                                List<String> mDataUrl = new ArrayList<>();
                                for (int i = 0; i < basePhotos.size(); i++) {
                                    mDataUrl.add(lifePhotos.get(i));
                                }
                                String[] urls = mDataUrl.toArray(new String[mDataUrl.size()]);
                                View[] views = new View[basePhotos.size()];
                                for (int i = 0; i < basePhotos.size(); i++) {
                                    views[i] = adapter.getViewByPosition(rvJubao, i, R.id.iv_fabupic);
                                }
                                // Opens the full-screen viewer at the tapped image, animating from
                                // the matching tile view; each page loads its picture from the url
                                // at the same index.
                                new Diooto(GroupJubaoActivity.this)
                                        .urls(urls)
                                        .type(DiootoConfig.PHOTO)
                                        .position(position, 0)
                                        .views(views)
                                        .loadPhotoBeforeShowBigImage((SketchImageView view1, int pos) ->
                                                view1.displayImage(urls[pos]))
                                        .start();
                            }
                        } else {
                            // The viewer list holds only the first basePhotos.size() entries, so
                            // the placeholder is left out while fewer than nine images are held. Views are fetched
                            // by the same positions so each url matches its tile.
                            List<String> mDataUrl = new ArrayList<>();
                            for (int i = 0; i < basePhotos.size(); i++) {
                                mDataUrl.add(lifePhotos.get(i));
                            }
                            String[] urls = mDataUrl.toArray(new String[mDataUrl.size()]);
                            View[] views = new View[basePhotos.size()];
                            for (int i = 0; i < basePhotos.size(); i++) {
                                views[i] = adapter.getViewByPosition(rvJubao, i, R.id.iv_fabupic);
                            }
                            new Diooto(GroupJubaoActivity.this)
                                    .urls(urls)
                                    .type(DiootoConfig.PHOTO)
                                    .position(position, 0)
                                    .views(views)
                                    .loadPhotoBeforeShowBigImage((SketchImageView view1, int pos) ->
                                            view1.displayImage(urls[pos]))
                                    .start();
                        }
                        break;
                    case R.id.iv_delete:
                        // Both lists are trimmed at the same index so each path stays aligned with
                        // its PicInfo.
                        lifePhotos.remove(position);
                        basePhotos.remove(position);
                        // A count of eight after deleting means the list held nine and had no
                        // placeholder, so one is appended again; e.g. nine tiles, delete index 2,
                        // both lists drop to eight, and an empty entry restores the add slot as
                        // the ninth tile.
                        if (basePhotos.size()==8) {
                            lifePhotos.add("");
                        }
                        // A full refresh, because the tile count and every later position may have
                        // shifted.
                        lpea.notifyDataSetChanged();
                        break;
                }
            }
        });

        rlBarManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rules are checked in order and only the first failing one is reported: a reason,
                // at most 100 characters, non-blank text, and at least one image.
                if (jubaoSelRes.equals("")) {
                    showToastMsg("请选择投诉原因");
                } else if (edtJubao.getText().toString().length()>100) {
                    showToastMsg("补充文字内容长度不能超过100个字符哦");
                } else if (edtJubao.getText().toString().trim().equals("")){
                    showToastMsg("由于需要相关证据，补充文字内容必填哦");
                } else if (basePhotos.size()==0) {
                    showToastMsg("由于需要相关证据，照片截图必须上传哦");
                } else {
                    postJubao();
                }
            }
        });
    }

    /**
     * Sets up the toolbar with back navigation.
     */
    private void setToolbar() {
        // Without a toolbar in the layout, back navigation is simply not wired.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            // The empty title keeps the action bar from drawing its own title over the layout's
            // tv_bar_title text.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Acts as a single-choice group: each branch stores that option's label and marks only its own
     * icon as selected, resetting the other five.
     */
    @OnClick({R.id.jubao_item_one, R.id.jubao_item_two, R.id.jubao_item_three, R.id.jubao_item_five, R.id.jubao_item_seven, R.id.jubao_item_six})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jubao_item_one:
                // The stored label is sent to the server verbatim as the complaint reason.
                jubaoSelRes = "欺诈骗钱行为";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_two:
                jubaoSelRes = "此账号被盗用";
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoTwo.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_three:
                jubaoSelRes = "淫秽色情信息";
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_five:
                jubaoSelRes = "侮辱诽谤骚扰";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_six:
                jubaoSelRes = "违法有害信息";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_seven:
                jubaoSelRes = "其他";
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_yes);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns a different result code and leaves both lists
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //多图选择
                    List<LocalMedia> selectLMlp = PictureSelector.obtainMultipleResult(data);
                    // picInfos feeds basePhotos and mnPic feeds the grid; both are built in the
                    // same order so indices stay paired.
                    List<PicInfo> picInfos = new ArrayList<>();
                    List<String> mnPic = new ArrayList<>();
                    for (int i = 0; i < selectLMlp.size(); i++) {
                        PicInfo picInfo = new PicInfo();
                        picInfo.setType(selectLMlp.get(i).getMimeType());
                        // When the picker produced a compressed copy its path is used, so later
                        // encoding reads the smaller file; otherwise the original path is kept.
                        if (selectLMlp.get(i).isCompressed()) {
                            mnPic.add(selectLMlp.get(i).getCompressPath());
                            picInfo.setPath(selectLMlp.get(i).getCompressPath());
                        } else {
                            mnPic.add(selectLMlp.get(i).getPath());
                            picInfo.setPath(selectLMlp.get(i).getPath());
                        }
                        picInfos.add(picInfo);
                    }
                    // New images go after the existing ones in basePhotos, matching their grid
                    // position below.
                    basePhotos.addAll(picInfos);
                    // Paths are inserted just before the placeholder; e.g. [a, b, c, ""] plus six
                    // picks becomes [a, b, c, d, e, f, g, h, i, ""].
                    lpea.addData(lifePhotos.size() - 1, mnPic);
                    // Reaching exactly nine removes the trailing placeholder; continuing the
                    // example, the grid becomes the nine images with no add slot.
                    if (basePhotos.size()==9) {
                        lpea.remove(lifePhotos.size()-1);
                    }
                    lpea.notifyDataSetChanged();
                    break;
            }
        }
    }

    private String getPath() {
        // The picker writes compressed images into this folder under the app cache directory.
        String path = getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        // mkdirs returns false when the folder already exists; the result is ignored and the path
        // is returned either way.
        if (file.mkdirs()) {
        }
        return path;
    }

    @SuppressLint("CheckResult")
    private void selectLifePhoto() {//图片选择
        // Storage and camera access are both requested before either source can be offered.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // The combined result is true only when every requested permission was
                        // granted; otherwise only a toast explains why nothing opens.
                        if (granted) {//用户已经同意该权限

                            new XPopup.Builder(GroupJubaoActivity.this)
                                    .asCenterList("请选择图片获取方式", new String[]{"相机拍摄", "相册读取"},
                                            new OnSelectListener() {
                                                @Override
                                                public void onSelect(int position, String text) {
                                                    // Index 0 of the source list is the camera option,
                                                    // which takes exactly one photo per shot.
                                                    if (position==0) {
                                                        PictureSelector.create(GroupJubaoActivity.this)
                                                                .openCamera(PictureMimeType.ofImage())
                                                                .theme(R.style.picture_white_style)
                                                                .maxSelectNum(1)
                                                                .minSelectNum(1)
                                                                .previewImage(true)
                                                                .previewVideo(false)
                                                                .enablePreviewAudio(false) // 是否可播放音频
                                                                .imageFormat(".png")
                                                                .isZoomAnim(true)
                                                                .sizeMultiplier(0.5f)
                                                                .setOutputCameraPath("/uniavatar")
                                                                .enableCrop(false) // 是否裁剪
                                                                .compress(true) // 是否压缩
                                                                .isGif(true)
                                                                .compressSavePath(getPath())//压缩保存路径
                                                                .openClickSound(true) // 是否开启点击声音
                                                                .previewEggs(true)
                                                                .minimumCompressSize(100) // 小于100kb的图片不压缩
                                                                .synOrAsy(true) //是否异步
                                                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                                    } else {
                                                        // The gallery cap is the remaining slots, e.g. three
                                                        // held images allow six more, so the total can't
                                                        // exceed nine.
                                                        PictureSelector.create(GroupJubaoActivity.this)
                                                                .openGallery(PictureMimeType.ofImage())
                                                                .theme(R.style.picture_white_style)
                                                                .maxSelectNum(9-basePhotos.size())// 最大图片选择数量
                                                                .minSelectNum(1)// 最小选择数量
                                                                .imageSpanCount(4)// 每行显示个数
                                                                .selectionMode(PictureConfig.MULTIPLE)
                                                                .previewImage(true)// 是否可预览图片
                                                                .previewVideo(false)// 是否可预览视频
                                                                .enablePreviewAudio(false) // 是否可播放音频
                                                                .isCamera(false)// 是否显示拍照按钮
                                                                .imageFormat(".png")
                                                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                                                .sizeMultiplier(0.5f)
                                                                .setOutputCameraPath("/uniavatar")
                                                                .enableCrop(false)// 是否裁剪
                                                                .compress(true)// 是否压缩
                                                                .isGif(true)
                                                                .compressSavePath(getPath())//压缩保存路径
                                                                .freeStyleCropEnabled(true)
                                                                .openClickSound(true)// 是否开启点击声音
                                                                .previewEggs(true)
                                                                .minimumCompressSize(100) // 小于100kb的图片不压缩
                                                                .synOrAsy(true)//是否异步
                                                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                                    }
                                                }
                                            })
                                    .show();

                        } else {
                            showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                        }
                    }
                });
    }

    private void postJubao() {
        // The popup stays up until onNext or onError dismisses it.
        loadingPopup.show();
        String mBase = "";
        if (basePhotos.size()>0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < basePhotos.size(); i++) {
                // Each image becomes a data URI built from its stored mime type and the file
                // content as base64, followed by an ampersand separator.
                stringBuilder.append("data:"+basePhotos.get(i).getType()+";base64,"+CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                stringBuilder.append("&");
            }
            // Drops the final ampersand; e.g. two images give
            // "data:<type1>;base64,<A>&data:<type2>;base64,<B>".
            mBase = stringBuilder.toString().substring(0,stringBuilder.length()-1);
        }
        // A non-empty image string goes to postJubao; an empty one uses postJubaoAdd, which takes
        // no image argument.
        if (!mBase.equals("")) {
            // Sends the platform header value, the stored sign token (empty when none is saved),
            // the group id extra, the reason label, the raw text, the joined images and the fixed
            // "4".
            RetrofitServiceManager.getInstance().create(Msg_Interface.class).postJubao(HeaderConfig.system,PreferencesUtils.getString(GroupJubaoActivity.this, "user_signtoken", ""),getIntent().getStringExtra("groupId"),
                    jubaoSelRes,edtJubao.getText().toString(),mBase,"4")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // Dismissed before parsing, so the popup closes even if the body can't
                            // be read.
                            loadingPopup.dismiss();
                            try {
                                String string = new String(responseBody.bytes());
                                Log.e("33", "群组举报投诉:" + string);
                                JSONObject jsonObject = new JSONObject(string);
                                // The code field is compared as text; "2000" thanks the user and
                                // closes the screen, and any other code shows the server's message
                                // field.
                                if ("2000".equals(jsonObject.get("code").toString())) {
                                    showToastMsg("感谢您的举报!");
                                    finish();
                                } else {
                                    CommonUtils.comToast(GroupJubaoActivity.this, jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures show the exception text and leave the form as it
                            // was.
                            loadingPopup.dismiss();
                            CommonUtils.comToast(GroupJubaoActivity.this, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Same request and response handling as above, without the image field.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class).postJubaoAdd(HeaderConfig.system,PreferencesUtils.getString(GroupJubaoActivity.this, "user_signtoken", ""),getIntent().getStringExtra("groupId"),
                    jubaoSelRes,edtJubao.getText().toString(),"4")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // As in the image branch, the popup closes before the body is read.
                            loadingPopup.dismiss();
                            try {
                                String string = new String(responseBody.bytes());
                                Log.e("33", "举报投诉:" + string);
                                JSONObject jsonObject = new JSONObject(string);
                                if ("2000".equals(jsonObject.get("code").toString())) {
                                    showToastMsg("感谢您的举报!");
                                    finish();
                                } else {
                                    CommonUtils.comToast(GroupJubaoActivity.this, jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingPopup.dismiss();
                            CommonUtils.comToast(GroupJubaoActivity.this, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
