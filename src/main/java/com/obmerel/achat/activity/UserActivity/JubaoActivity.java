/*
 * Lets the user file a complaint about a target named by Intent extras: pick one of six reasons,
 * type supporting text and attach up to nine images, then send all of it to the server. initView
 * sets up a three-column image grid whose list lifePhotos holds display paths plus one trailing
 * empty placeholder cell while fewer than nine images are attached. That list is kept in step,
 * index by index, with basePhotos, which holds each image's path and MIME type. Tapping the
 * placeholder runs selectLifePhoto, which asks for permissions and opens the camera or gallery,
 * and the picked files come back through onActivityResult into both lists. The submit button
 * checks reason, text and images in a fixed order before calling postJubao, which encodes the
 * images, sends the request on an IO thread and handles the JSON reply on the main thread.
 */
package com.obmerel.achat.activity.UserActivity;

import android.Manifest;
import android.annotation.SuppressLint;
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

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报
 */
public class JubaoActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.titlebar_container)
    RelativeLayout titlebarContainer;
    /**
     * Loading dialog built once in initView; postJubao shows it, and both the onNext and onError
     * callbacks dismiss it.
     */
    private BasePopupView loadingPopup;
    @BindView(R.id.jubao_item_seven)
    LinearLayout jubaoItemSeven;
    @BindView(R.id.isjubao_one)
    ImageView isjubaoOne;
    @BindView(R.id.isjubao_two)
    ImageView isjubaoTwo;
    @BindView(R.id.isjubao_three)
    ImageView isjubaoThree;
    @BindView(R.id.isjubao_five)
    ImageView isjubaoFive;
    @BindView(R.id.isjubao_six)
    ImageView isjubaoSix;
    @BindView(R.id.isjubao_seven)
    ImageView isjubaoSeven;
    @BindView(R.id.rv_jubao)
    RecyclerView rvJubao;
    @BindView(R.id.rl_bar_manage)
    RelativeLayout rlBarManage;
    @BindView(R.id.edt_jubao)
    EditText edtJubao;
    @BindView(R.id.jubao_item_one)
    LinearLayout jubaoItemOne;
    @BindView(R.id.jubao_item_two)
    LinearLayout jubaoItemTwo;
    @BindView(R.id.jubao_item_three)
    LinearLayout jubaoItemThree;
    @BindView(R.id.jubao_item_five)
    LinearLayout jubaoItemFive;
    @BindView(R.id.jubao_item_six)
    LinearLayout jubaoItemSix;

    /**
     * Grid adapter over lifePhotos; clicks on its item children iv_delete and iv_fabupic are
     * handled by the child-click listener set in initView.
     */
    private PicFabuAdapter lpea;
    /**
     * Paths shown in the grid in the order they were picked, followed by one empty string that
     * renders the add cell. Below nine images its size is basePhotos.size() + 1; at nine the
     * placeholder is absent and its size is 9.
     */
    private List<String> lifePhotos;
    /**
     * Upload data for each attached image (path and MIME type), aligned by index with the real
     * entries of lifePhotos; its size is the attached-image count used for limits and validation.
     */
    private List<PicInfo> basePhotos;
    /**
     * Reason text sent to the server exactly as stored; the empty string means no reason is chosen
     * yet, and the submit check refuses to send in that state.
     */
    private String jubaoSelRes = "";

    @Override
    public void setRes() {
        // Assigns the layout id to the inherited res field.
        res=R.layout.activity_jubao;
    }

    @Override
    public void initView() {
        // Binding must come first, because every @BindView field used below stays null until this
        // call.
        ButterKnife.bind(this);
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        tvBarTitle.setText("投诉");
        // Pushes the title bar below the status bar, whitens the status bar and lets the layout
        // move with the soft keyboard so the text field is not covered.
        mImmersionBar.titleBarMarginTop(titlebarContainer).statusBarColor(android.R.color.white).keyboardEnable(true).init();
        setToolbar();
        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();
        // Seeds the add-cell placeholder, so with no images the grid shows just this one cell.
        lifePhotos.add("");
        rvJubao.setLayoutManager(new GridLayoutManager(JubaoActivity.this, 3));
        lpea = new PicFabuAdapter(R.layout.item_fabupicadd, lifePhotos);
        rvJubao.addItemDecoration(new SpaceItemDecoration(4));
        rvJubao.setAdapter(lpea);
        lpea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The same child views do different things depending on whether the tapped cell is a real
        // image or the trailing placeholder.
        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Removes the same index from both lists so they stay aligned.
                        lifePhotos.remove(position);
                        basePhotos.remove(position);
                        // A size of 8 after the removal means the grid was full and had no
                        // placeholder, so the add cell is restored. For example, deleting one of 9
                        // images leaves 8 images plus a new placeholder, which makes 9 cells. With
                        // fewer images the placeholder is still there and nothing is added.
                        if (basePhotos.size() == 8) {
                            lifePhotos.add("");
                        }
                        lpea.notifyDataSetChanged();
                        break;
                    case R.id.iv_fabupic:
                        // The last cell is the placeholder only while fewer than nine images
                        // exist; at nine it is the ninth image, so it is previewed instead of
                        // opening the picker.
                        if (position == lifePhotos.size() - 1) {
                            if (basePhotos.size() < 9) {
                                selectLifePhoto();
                            }else{
                                // 已满9张时没有添加占位项，预览全部图片
                                String[] urls;
                                // Only the first basePhotos.size() entries are real images, so the
                                // placeholder is left out of the preview list.
                                List<String> tempList = new ArrayList<>();
                                for(int i=0;i<basePhotos.size();i++){
                                    tempList.add(lifePhotos.get(i));
                                }
                                urls = tempList.toArray(new String[tempList.size()]);
                                View[] views = new View[basePhotos.size()];
                                for(int i=0;i<basePhotos.size();i++){
                                    // Source views for the viewer's zoom transition, one per image
                                    // cell, in grid order.
                                    views[i] = adapter.getViewByPosition(rvJubao, i, R.id.iv_fabupic);
                                }
                                // Opens the full-screen viewer at the tapped index; the loader
                                // callback's second argument is used as an index into urls.
                                new Diooto(JubaoActivity.this)
                                        .urls(urls)
                                        .type(DiootoConfig.PHOTO)
                                        .position(position, 0)
                                        .views(views)
                                        .loadPhotoBeforeShowBigImage((photoView, path) -> photoView.displayImage(urls[path]))
                                        .start();
                            }
                        }else{
                            // Tapping a real image previews all attached images starting at the
                            // tapped one, built the same way as in the full-grid case above.
                            String[] urls;
                            List<String> tempList = new ArrayList<>();
                            for(int i=0;i<basePhotos.size();i++){
                                tempList.add(lifePhotos.get(i));
                            }
                            urls = tempList.toArray(new String[tempList.size()]);
                            View[] views = new View[basePhotos.size()];
                            for(int i=0;i<basePhotos.size();i++){
                                views[i] = adapter.getViewByPosition(rvJubao, i, R.id.iv_fabupic);
                            }
                            new Diooto(JubaoActivity.this)
                                    .urls(urls)
                                    .type(DiootoConfig.PHOTO)
                                    .position(position, 0)
                                    .views(views)
                                    .loadPhotoBeforeShowBigImage((photoView, path) -> photoView.displayImage(urls[path]))
                                    .start();
                        }
                        break;
                }
            }
        });
        // The checks run in a fixed order and stop at the first failure: a reason is chosen, the
        // text has at most 100 characters, the trimmed text is not blank, and at least one image
        // is attached. postJubao runs only when all four pass.
        rlBarManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(jubaoSelRes.equals("")){
                    showToastMsg("请选择投诉原因");
                }else{
                    // The length limit counts the untrimmed text, spaces included, while the blank
                    // check below trims it; for example, 101 spaces fail here before the blank
                    // check is reached.
                    if(edtJubao.getText().toString().length()>100){
                        showToastMsg("补充文字内容长度不能超过100个字符哦");
                    }else{
                        if(edtJubao.getText().toString().trim().equals("")){
                            showToastMsg("由于需要相关证据，补充文字内容必填哦");
                        }else{
                            if(basePhotos.size()==0){
                                showToastMsg("由于需要相关证据，照片截图必须上传哦");
                            }else{
                                postJubao();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Makes the toolbar the action bar with an empty built-in title, so only the tv_bar_title text
     * appears, and sends its navigation button to onBackPressed.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            // 导航按钮点击事件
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
     * Single-choice reason list. Each tap stores that option's reason text, shows the checked icon
     * on its own row and sets the other five icons to unchecked. A later tap simply overwrites the
     * earlier choice.
     */
    @OnClick({R.id.jubao_item_seven, R.id.jubao_item_one, R.id.jubao_item_two, R.id.jubao_item_three, R.id.jubao_item_five, R.id.jubao_item_six})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jubao_item_one:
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
                isjubaoTwo.setImageResource(R.mipmap.jubao_no);
                isjubaoOne.setImageResource(R.mipmap.jubao_no);
                isjubaoFive.setImageResource(R.mipmap.jubao_no);
                isjubaoSix.setImageResource(R.mipmap.jubao_no);
                isjubaoSeven.setImageResource(R.mipmap.jubao_no);
                isjubaoThree.setImageResource(R.mipmap.jubao_yes);
                break;
            case R.id.jubao_item_five:
                jubaoSelRes = "侮辱诋毁骚扰";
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
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns a result other than RESULT_OK and leaves both lists unchanged.
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST is the request code that both the camera and the gallery pickers pass to
            // forResult.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                List<PicInfo> tempPicInfos = new ArrayList<>();
                List<String> tempList = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    PicInfo tempInfo = new PicInfo();
                    tempInfo.setType(result.get(i).getMimeType());
                    // Uses the compressed file when the picker made one; images under the 100 KB
                    // minimumCompressSize are not compressed and keep their original path.
                    if (result.get(i).isCompressed()) {
                        tempList.add(result.get(i).getCompressPath());
                        tempInfo.setPath(result.get(i).getCompressPath());
                    } else {
                        tempList.add(result.get(i).getPath());
                        tempInfo.setPath(result.get(i).getPath());
                    }
                    tempPicInfos.add(tempInfo);
                }
                // The new images are appended to basePhotos in the same order as their paths in
                // tempList, which keeps the two lists aligned.
                basePhotos.addAll(tempPicInfos);
                // New paths go in just before the placeholder at index lifePhotos.size() - 1, so
                // they follow the existing images and the add cell stays last. For example, with 2
                // images plus the placeholder and 3 picked, they are inserted at index 2, images
                // fill 0 to 4 and the placeholder moves to 5.
                lpea.addData(lifePhotos.size() - 1, tempList);
                // Reaching exactly nine means the grid is full, so the trailing placeholder entry
                // is removed. The gallery's maxSelectNum(9 - basePhotos.size()) and the camera's
                // single shot keep the total from going past nine.
                if (basePhotos.size() == 9) {
                    lpea.remove(lifePhotos.size() - 1);
                }
                lpea.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the compression output folder under the app cache directory, ending with a slash.
     * mkdirs creates the folder on first use; its result is not needed, because the path is
     * returned either way.
     */
    private String getPath() {
        String path = getCacheDir() + "/unipiccompress" + "/image/";

        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * Requests storage and camera permission together. RxPermissions emits one true only when
     * every requested permission is granted; otherwise a toast explains that images cannot be
     * picked or taken.
     */
    @SuppressLint("CheckResult")
    private void selectLifePhoto() {
        RxPermissions permissions = new RxPermissions(JubaoActivity.this);
        permissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (!granted) {
                            showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                        } else {
                            // Lets the user choose a source: index 0 is the camera and any other
                            // index is the gallery.
                            new XPopup.Builder(JubaoActivity.this)
                                    .asCenterList("请选择图片获取方式", new String[]{"相机拍摄", "相册读取"},
                                            new OnSelectListener() {
                                                @Override
                                                public void onSelect(int position, String text) {
                                                    if (position == 0) {
                                                        // A camera capture yields one image, compressed into
                                                        // getPath(); the result returns to onActivityResult
                                                        // under CHOOSE_REQUEST.
                                                        PictureSelector.create(JubaoActivity.this)
                                                                .openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                                                .theme(R.style.picture_white_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                                                                .maxSelectNum(1)// 最大图片选择数量 int
                                                                .minSelectNum(1)// 最小选择数量 int
                                                                .previewImage(true)// 是否可预览图片 true or false
                                                                .previewVideo(false)// 是否可预览视频 true or false
                                                                .enablePreviewAudio(false) // 是否可播放音频 true or false
                                                                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg<br/>
                                                                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                                                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                                                                .setOutputCameraPath("/uniavatar")// 自定义拍照保存路径
                                                                .enableCrop(false)// 是否裁剪 true or false
                                                                .compress(true)// 是否压缩 true or false
                                                                .isGif(true)// 是否显示gif图片 true or false
                                                                .compressSavePath(getPath())//压缩图片保存地址
                                                                .openClickSound(true)// 是否开启点击声音 true or false
                                                                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                                                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                                                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                                    } else {
                                                        // Gallery multi-select is capped at the free slots
                                                        // left (for example, 4 attached images allow 5
                                                        // more), so the grid never goes past nine.
                                                        PictureSelector.create(JubaoActivity.this)
                                                                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                                                .theme(R.style.picture_white_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                                                                .maxSelectNum(9 - basePhotos.size())// 最大图片选择数量 int
                                                                .minSelectNum(1)// 最小选择数量 int
                                                                .imageSpanCount(4)// 每行显示个数 int
                                                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                                                .previewImage(true)// 是否可预览图片 true or false
                                                                .previewVideo(false)// 是否可预览视频 true or false
                                                                .enablePreviewAudio(false) // 是否可播放音频 true or false
                                                                .isCamera(false)// 是否显示拍照按钮 true or false
                                                                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg<br/>
                                                                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                                                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                                                                .setOutputCameraPath("/uniavatar")// 自定义拍照保存路径
                                                                .enableCrop(false)// 是否裁剪 true or false
                                                                .compress(true)// 是否压缩 true or false
                                                                .isGif(true)// 是否显示gif图片 true or false
                                                                .compressSavePath(getPath())//压缩图片保存地址
                                                                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                                                .openClickSound(true)// 是否开启点击声音 true or false
                                                                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                                                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                                                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                                    }
                                                }
                                            })
                                    .show();
                        }
                    }
                });
    }

    /**
     * Shows the loading dialog, builds one string from all attached images and sends the report.
     */
    private void postJubao() {
        loadingPopup.show();
        String allpath = "";
        if (basePhotos.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < basePhotos.size(); i++) {
                // Each image becomes data:<mime>;base64,<text returned by
                // CommonUtils.bitmapToString for its path>, and the entries are joined with &.
                sb.append("data:" + basePhotos.get(i).getType() + ";base64," + CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                sb.append("&");
            }
            // Drops the & left after the last entry. For example, two images give
            // "data:image/png;base64,A&data:image/jpeg;base64,B".
            allpath = sb.toString().substring(0, sb.length() - 1);

        }
        // A non-empty image string is sent through postJubao together with the images; an empty
        // one goes through postJubaoAdd, which takes the same fields without the images.
        if(!allpath.equals("")){
            // The stored sign token falls back to an empty string when none was saved, and
            // targetId and targetType come from the launching Intent's extras. The text is sent
            // untrimmed. The request runs on an IO thread, and the callbacks arrive on the main
            // thread, where the dialog and toasts are touched.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .postJubao(
                            HeaderConfig.system,
                            PreferencesUtils.getString(this, "user_signtoken", ""),
                            getIntent().getStringExtra("targetId"),
                            jubaoSelRes,
                            edtJubao.getText().toString(),
                            allpath,
                            getIntent().getStringExtra("targetType")

                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // body cannot be read or parsed.
                            loadingPopup.dismiss();
                            try {
                                // The response body can be read only once; new String decodes it
                                // with the platform default charset.
                                String result = new String(responseBody.bytes());
                                Log.e("33", "举报投诉:" + result);
                                JSONObject resObj = new JSONObject(result);
                                // Success is code 2000 compared as text, so both a numeric and a
                                // string code match, and the screen then closes. Any other code
                                // shows the server's message field as a toast.
                                if ("2000".equals(resObj.get("code").toString())) {
                                    showToastMsg("感谢您的举报!");
                                    finish();
                                } else {

                                    CommonUtils.comToast(JubaoActivity.this, resObj.get("message").toString());

                                }
                            } catch (JSONException | IOException e) {
                                // A read or JSON failure is only printed, so the screen stays open
                                // with no message to the user.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingPopup.dismiss();
                            // A network or HTTP failure shows the exception text as a toast and
                            // leaves the screen open for another attempt.
                            CommonUtils.comToast(JubaoActivity.this, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }else{
            // 没有图片
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .postJubaoAdd(
                            HeaderConfig.system,
                            PreferencesUtils.getString(this, "user_signtoken", ""),
                            getIntent().getStringExtra("targetId"),
                            jubaoSelRes,
                            edtJubao.getText().toString(),
                            getIntent().getStringExtra("targetType")

                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            loadingPopup.dismiss();
                            try {
                                String result = new String(responseBody.bytes());
                                Log.e("33", "举报投诉:" + result);
                                JSONObject resObj = new JSONObject(result);
                                // Reply handling matches the image branch: code 2000 thanks the
                                // user and finishes, and any other code shows the server's
                                // message.
                                if ("2000".equals(resObj.get("code").toString())) {
                                    showToastMsg("感谢您的举报!");
                                    finish();
                                } else {

                                    CommonUtils.comToast(JubaoActivity.this,resObj.get("message").toString());

                                }
                            } catch (JSONException | IOException e) {
                                // As in the image branch, a read or parse failure is only printed.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingPopup.dismiss();
                            // A failed request shows the exception text, and the form keeps its
                            // contents.
                            CommonUtils.comToast(JubaoActivity.this, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
