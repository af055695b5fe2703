/*
 * A report form: the user picks one of six reasons, writes supporting text and attaches up to nine
 * images, then submits them with a thread id from the launching Intent. Images arrive from
 * PictureSelector in onActivityResult and are tracked in two parallel lists: basePhotos holds path
 * and MIME type, and lifePhotos feeds the three-column grid and ends with an empty "add" slot. The
 * toolbar action validates the form, then postJubao encodes every image into one string and sends
 * it through a Retrofit/RxJava call. The JSON "code" of the reply either closes the screen, starts
 * a forced return to LoginActivity, or shows the server message.
 */
package com.obmerel.achat.activity.FindActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.PicFabuAdapter;
import com.obmerel.achat.bean.PicInfo;
import com.obmerel.achat.common.AppManager;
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
import io.rong.imkit.RongIM;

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

/**
 * Screen state lives in the fields below and is only changed on the main thread, because the view
 * clicks, activity results and Rx callbacks all run there (the requests observe on
 * AndroidSchedulers.mainThread()).
 */
public class ThreadJubaoActivity extends BaseActivity {

    /**
     * Bound by ButterKnife, but setToolbar fetches the same view again with findViewById.
     */
    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.rv_jubao)
    RecyclerView rvJubao;
    @BindView(R.id.edt_jubao)
    EditText edtJubao;
    @BindView(R.id.rl_bar_manage)
    RelativeLayout rlBarManage;
    @BindView(R.id.titlebar_container)
    RelativeLayout titlebarContainer;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    /**
     * Check icons for the six reason rows; onViewClicked sets exactly one of them to jubao_yes and
     * the rest to jubao_no, so they act like a radio group.
     */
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
    @BindView(R.id.jubao_item_seven)
    LinearLayout jubaoItemSeven;

    /**
     * Selected images in display order, each with its path and MIME type; its size is the image
     * count that every limit check uses, and it ranges from 0 to 9.
     */
    private List<PicInfo> basePhotos;
    /**
     * Grid data: one path per image at the same index as basePhotos, followed by a trailing "" add
     * slot while fewer than 9 images exist, so its size is basePhotos.size() + 1 below nine images
     * and 9 at nine.
     */
    private List<String> lifePhotos;
    /**
     * Adapter for the image grid; its insert and remove calls must keep the same indexes as
     * lifePhotos.
     */
    private PicFabuAdapter lpea;
    /**
     * Reason label sent to the server; "" means nothing is chosen yet, which the submit check
     * rejects.
     */
    private String jubaoSelRes = "";
    /**
     * One loading popup, built in initView, shown when postJubao starts and dismissed in onNext or
     * onError.
     */
    private BasePopupView loadingPopup;

    /**
     * Supplies the layout id through the inherited res field instead of calling setContentView
     * here.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_jubao;
    }

    /**
     * Binds the views, sets up the bars, the image grid with its add slot and the submit check;
     * ButterKnife.bind has to run first, because every later line uses bound fields.
     */
    @Override
    public void initView() {

        ButterKnife.bind(this);
        loadingPopup = new XPopup.Builder(ThreadJubaoActivity.this)
                .asLoading("正在加载中");
        tvBarTitle.setText("投诉");
        // Inherited immersion-bar helper: pushes the title bar below the status bar and makes that
        // bar white.
        mImmersionBar
                .titleBarMarginTop(titlebarContainer)
                .statusBarColor(android.R.color.white)
                .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                .init();
        setToolbar();

        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();

        // The grid starts holding only the empty add slot, so the first tap on it opens the
        // picker.
        lifePhotos.add("");
        // Three columns with 4 spacing; a full set of nine images fills three rows.
        rvJubao.setLayoutManager(new GridLayoutManager(ThreadJubaoActivity.this, 3));
        lpea = new PicFabuAdapter(R.layout.item_fabupicadd, lifePhotos);
        rvJubao.addItemDecoration(new SpaceItemDecoration(4));
        rvJubao.setAdapter(lpea);
        lpea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Child clicks in a cell are either the delete icon or the image itself; position is the
        // grid index, which matches lifePhotos and basePhotos for real images.
        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Both lists drop the same index, which keeps the path and the PicInfo of
                        // each image paired.
                        lifePhotos.remove(position);
                        basePhotos.remove(position);
                        // A size of 8 after deletion means the grid was full at 9 with no add
                        // slot, so the slot comes back; for example, deleting index 3 out of 9
                        // leaves 8 images plus "" at index 8. Below that the slot is already
                        // there.
                        if (basePhotos.size() == 8) {
                            lifePhotos.add("");
                        }
                        lpea.notifyDataSetChanged();
                        break;
                    case R.id.iv_fabupic:
                        // The last cell is the add slot only while basePhotos holds fewer than 9
                        // images; at 9 it is the ninth image and gets a preview instead.
                        if (position == lifePhotos.size() - 1) {
                            if (basePhotos.size() < 9) {
                                selectLifePhoto();
                            } else {
                                // Preview list of real images only; taking the first
                                // basePhotos.size() paths skips the trailing "" slot.
                                List<String> list = new ArrayList<>();
                                // 只取已选图片，不含末尾的添加占位项
                                for (int i = 0; i < basePhotos.size(); i++) {
                                    list.add(lifePhotos.get(i));
                                }
                                String[] s = list.toArray(new String[list.size()]);
                                // Opens a full-screen viewer at the tapped index; in this branch
                                // that index is 8, the last of the 9 paths, so it is within s.
                                new Diooto(ThreadJubaoActivity.this)                            //If ‘’Bitmap‘’ was passed in, no configuration is required.
                                        .urls(s)//Set image Urls,if ‘’Bitmap‘’ was passed in, this method never be called.
                                        .type(DiootoConfig.PHOTO)                            //Optional,if thumbnail and original picture has the same url, this method don't need be called.
                                        .position(position, 0)                               //Set the current position.
                                        .views(rvJubao, R.id.iv_fabupic)                       //Fill thumbnail for every view, if ‘’Bitmap‘’ was passed in, this method never be called.
                                        .loadPhotoBeforeShowBigImage(new DiootoConfig.OptionalHandler() {  //想在显示大图前，自行处理加载逻辑,可以重写此方法.
                                            @Override
                                            public void handleLoad(SketchImageView imageView, int position) {
                                                // The viewer asks for each page by index, and this
                                                // loads the matching path from s.
                                                imageView.displayImage(s[position]);
                                            }
                                        })
                                        .start();

                            }
                        } else {
                            // A tap on any cell other than the last is always on a real image, so
                            // position falls within the preview array built below.
                            List<String> list = new ArrayList<>();
                            // 只取已选图片，不含末尾的添加占位项
                            for (int i = 0; i < basePhotos.size(); i++) {
                                list.add(lifePhotos.get(i));
                            }
                            String[] s = list.toArray(new String[list.size()]);
                            new Diooto(ThreadJubaoActivity.this)                            //If ‘’Bitmap‘’ was passed in, no configuration is required.
                                    .urls(s)//Set image Urls,if ‘’Bitmap‘’ was passed in, this method never be called.
                                    .type(DiootoConfig.PHOTO)                            //Optional,if thumbnail and original picture has the same url, this method don't need be called.
                                    .position(position, 0)                               //Set the current position.
                                    .views(rvJubao, R.id.iv_fabupic)                       //Fill thumbnail for every view, if ‘’Bitmap‘’ was passed in, this method never be called.
                                    .loadPhotoBeforeShowBigImage(new DiootoConfig.OptionalHandler() {  //想在显示大图前，自行处理加载逻辑,可以重写此方法.
                                        @Override
                                        public void handleLoad(SketchImageView imageView, int position) {
                                            imageView.displayImage(s[position]);
                                        }
                                    })
                                    .start();
                        }


                        break;
                }
            }
        });
        // The toolbar action validates in a fixed order and shows only the first failure: a reason
        // must be chosen, the raw text may be at most 100 characters, the trimmed text must not be
        // empty, and at least one image is required. Only then is postJubao called.
        rlBarManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jubaoSelRes.equals("")) {
                    showToastMsg("请选择投诉原因");
                } else if ((edtJubao.getText().toString().length() > 100)) {
                    showToastMsg("补充文字内容长度不能超过100个字符哦");
                } else if (edtJubao.getText().toString().trim().equals("")) {
                    showToastMsg("由于需要相关证据，补充文字内容必填哦");
                } else if (basePhotos.size() == 0) {
                    showToastMsg("由于需要相关证据，照片截图必须上传哦");
                } else
                    postJubao();
            }
        });
    }

    /**
     * Uses the layout toolbar as the action bar with an empty built-in title, so only tvBarTitle
     * shows the "投诉" text; the navigation icon acts as back.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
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
     * Sets the reason string sent on submit and updates the six check icons; choosing another row
     * replaces the previous reason.
     */
    @OnClick({R.id.jubao_item_five, R.id.jubao_item_seven, R.id.jubao_item_six, R.id.jubao_item_one, R.id.jubao_item_three, R.id.jubao_item_two})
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
        }
    }

    /**
     * Handles only a successful PictureConfig.CHOOSE_REQUEST, which both the camera and the
     * gallery paths of selectLifePhoto request; cancelled or other results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // picsCompress collects display paths for the grid and list collects the
                    // matching PicInfo entries, built in the same loop so the two stay in the same
                    // order.
                    List<String> picsCompress = new ArrayList<>();
                    List<PicInfo> list = new ArrayList<>();
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    for (int i = 0; i < selectList.size(); i++) {
                        PicInfo picInfo = new PicInfo();
                        picInfo.setType(selectList.get(i).getMimeType());
                        // Prefers the compressed file when the picker compressed the image;
                        // otherwise the original path is used for both display and upload.
                        if (selectList.get(i).isCompressed()) {
                            picsCompress.add(selectList.get(i).getCompressPath());
                            picInfo.setPath(selectList.get(i).getCompressPath());
                        } else {
                            picsCompress.add(selectList.get(i).getPath());
                            picInfo.setPath(selectList.get(i).getPath());
                        }
                        list.add(picInfo);
                    }

                    // The new images go to the end of basePhotos, matching where the paths are
                    // inserted into the grid below.
                    basePhotos.addAll(list);

                    // Inserts the new paths at the add slot's index, which pushes "" to the end;
                    // for example, [a, b, ""] plus two picks becomes [a, b, c, d, ""].
                    lpea.addData(lifePhotos.size() - 1, picsCompress);
                    // Reaching 9 images means the add slot is now surplus; the gallery limit of 9
                    // minus the current count, and one camera shot allowed only below 9, keep the
                    // total from passing 9.
                    if (basePhotos.size() == 9) {
                        lpea.remove(lifePhotos.size() - 1);
                    }
                    lpea.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 创建一个目录来保存压缩图片
     */
    private String getPath() {
        // Cache-dir folder that receives the picker's compressed images; the same path is returned
        // whether mkdirs creates it or finds it already there.
        String path = getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        if (file.mkdirs())
            return path;
        return path;
    }

    /**
     * Asks for storage and camera permissions before any picking; when granted, a two-item popup
     * chooses between the camera (position 0) and the gallery, and both report back to
     * onActivityResult.
     */
    @SuppressLint("CheckResult")
    private void selectLifePhoto() {
        RxPermissions rxPermissions = new RxPermissions(ThreadJubaoActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // When permission is not granted, a toast explains that both permissions
                        // are needed and nothing opens.
                        if (!granted) {
                            showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                        } else {
                            new XPopup.Builder(ThreadJubaoActivity.this).asCenterList("请选择图片获取方式", new String[]{"相机拍摄", "相册读取"}
                                    , new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            if (position == 0) {
                                                // The camera path takes one PNG shot, compressed
                                                // into getPath() when above the 100 KB threshold,
                                                // with no cropping.
                                                PictureSelector.create(ThreadJubaoActivity.this)
                                                        .openCamera(PictureMimeType.ofImage())
                                                        .theme(R.style.picture_white_style)// 主题样式设置 具体参考，values/styles
                                                        .maxSelectNum(1)// 最大图片选择数量
                                                        .minSelectNum(1)// 最小选择数量
                                                        .previewImage(true)// 是否可预览图片
                                                        .previewVideo(false) // 是否可预览视频
                                                        .enablePreviewAudio(false) // 是否可播放音频
                                                        .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认png
                                                        .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                                                        .sizeMultiplier(0.5f)
                                                        .setOutputCameraPath("/uniavatar")// 自定义拍照保存路径
                                                        .enableCrop(false)// 是否裁剪
                                                        .compress(true)// 是否压缩
                                                        .isGif(true)// 是否显示gif图片
                                                        .compressSavePath(getPath())//压缩图片保存地址
                                                        .openClickSound(true)// 是否开启点击声音
                                                        .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                                                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                            } else {
                                                // The gallery allows multiple picks up to the room
                                                // left, e.g. 4 images already chosen gives
                                                // maxSelectNum(5), so the grid cannot exceed nine.
                                                PictureSelector.create(ThreadJubaoActivity.this)
                                                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                                        .theme(R.style.picture_white_style)// 主题样式设置 具体参考 values/styles
                                                        .maxSelectNum(9 - basePhotos.size())// 最大图片选择数量
                                                        .minSelectNum(1)// 最小选择数量
                                                        .imageSpanCount(4)// 每行显示个数
                                                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.MULTIPLE or PictureConfig.SINGLE
                                                        .previewImage(true)// 是否可预览图片
                                                        .previewVideo(false) // 是否可预览视频
                                                        .enablePreviewAudio(false) // 是否可播放音频
                                                        .isCamera(false)// 是否显示拍照按钮
                                                        .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认png
                                                        .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                                                        .sizeMultiplier(0.5f)
                                                        .setOutputCameraPath("/uniavatar")// 自定义拍照保存路径
                                                        .enableCrop(false)// 是否裁剪
                                                        .compress(true)// 是否压缩
                                                        .isGif(true)// 是否显示gif图片
                                                        .compressSavePath(getPath())//压缩图片保存地址
                                                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                                        .openClickSound(true)// 是否开启点击声音
                                                        .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                                                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                            }
                                        }
                                    }).show();
                        }
                    }
                });
    }

    /**
     * Shows the loading popup, joins all images into one string, and picks the endpoint: postJubao
     * when there are images, postJubaoAdd without an image field otherwise. Both send the saved
     * "user_signtoken" (default ""), the "threadId" Intent extra, the reason, the text and the
     * literal "2".
     */
    private void postJubao() {
        String imgStr = "";
        loadingPopup.show();
        if (basePhotos.size()>0){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i =0; i<basePhotos.size();i++){
                // Each entry is a data URI: "data:", the stored MIME type, ";base64,", then the
                // text CommonUtils.bitmapToString returns for that path.
                stringBuilder.append("data:"+basePhotos.get(i).getType()+";base64,"+CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                // "&" separates entries; the loop appends one after every entry, including the
                // last.
                stringBuilder.append("&");
            }
            // Drops the final "&"; with two images the result is "<uri1>&<uri2>".
            imgStr = stringBuilder.toString().substring(0,stringBuilder.length()-1);
        }
        // imgStr stays "" only when basePhotos is empty, which selects the request without images
        // below.
        if(!imgStr.equals(""))
            RetrofitServiceManager
                    .getInstance()
                    .create(Msg_Interface.class)
                    .postJubao(
                            HeaderConfig.system,
                            PreferencesUtils.getString(ThreadJubaoActivity.this, "user_signtoken", ""),
                            getIntent().getStringExtra("threadId"),
                            jubaoSelRes,
                            edtJubao.getText().toString(),
                            imgStr,
                            "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody value) {

                            // The popup is dismissed before parsing, so a malformed reply still
                            // clears it.
                            loadingPopup.dismiss();
                            try {
                                // Reads the whole body and decodes it with the platform default
                                // charset before JSON parsing.
                                String result = new String(value.bytes());
                                Log.e("33", "举报投诉:" + result);
                                JSONObject jsonObject = new JSONObject(result);
                                // "code" is compared as text, so a numeric 2000 and a string
                                // "2000" both match.
                                String type = jsonObject.get("code").toString();
                                if ("2000".equals(type)) {
                                    // On success the user is thanked and the screen closes.
                                    showToastMsg("感谢您的举报!");
                                    finish();
                                }else if ("4000".equals(type)) {
                                    // Code 4000 shows a confirm dialog with the server message on
                                    // whatever activity AppManager reports as current; confirming
                                    // ends the session, and cancelling only closes the dialog.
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
                                                    Log.e("tag", "onDismiss");
                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    return false;
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject.get("message").toString(),
                                                    "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // Logs out of and disconnects from the RongIM
                                                            // session before local state is cleared.
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();
                                                            // 需要的操作  如：弹提示  跳转登录界面  关闭应用等
                                                            String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                            // Empties the whole "ACHAT" preference file,
                                                            // including any saved "user_signtoken".
                                                            SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                                            editor.clear();
                                                            editor.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                            // Starts the login screen, then has AppManager
                                                            // finish every tracked activity, which leaves only
                                                            // the new login screen open.
                                                            Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                                            startActivity(intent);
                                                            AppManager.AppManager.finishAllActivity();

                                                        }
                                                    }, null, false)
                                            .show();
                                } else {
                                    // Any other code shows the server message and keeps the form
                                    // open, so the user can edit and submit again.
                                    CommonUtils.comToast(ThreadJubaoActivity.this, jsonObject.get("message").toString());
                                }

                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                // A reply that cannot be read or parsed leaves the outcome
                                // unknown, so the user is told to retry later; the form stays
                                // filled.
                                showToastMsg("提交结果未知，请稍后重试");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingPopup.dismiss();
                            // Network or HTTP failures show the raw Throwable text and leave the
                            // form as it was.
                            CommonUtils.comToast(ThreadJubaoActivity.this, e.toString());

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        else
            RetrofitServiceManager
                    .getInstance()
                    .create(Msg_Interface.class)
                    .postJubaoAdd(
                            HeaderConfig.system,
                            PreferencesUtils.getString(ThreadJubaoActivity.this, "user_signtoken", ""),
                            getIntent().getStringExtra("threadId"),
                            jubaoSelRes,
                            edtJubao.getText().toString(),
                            "2")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody value) {

                            // Dismissed first so that a parse failure below cannot leave the
                            // loading popup on screen.
                            loadingPopup.dismiss();
                            try {
                                String result = new String(value.bytes());
                                Log.e("33", "举报投诉:" + result);
                                JSONObject jsonObject = new JSONObject(result);
                                String type = jsonObject.get("code").toString();
                                // Same code handling as the image request: 2000 closes the screen,
                                // 4000 leads to re-login, and anything else shows the message.
                                if ("2000".equals(type)) {
                                    showToastMsg("感谢您的举报!");
                                    finish();
                                }else if ("4000".equals(type)) {
                                    // Same forced re-login dialog as the image request, shown on
                                    // AppManager's current activity.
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
                                                    Log.e("tag", "onDismiss");
                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    return false;
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject.get("message").toString(),
                                                    "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();
                                                            // 需要的操作  如：弹提示  跳转登录界面  关闭应用等
                                                            String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                            String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                            SharedPreferences sharedPreferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                                            editor.clear();
                                                            editor.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                            Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                                            startActivity(intent);
                                                            AppManager.AppManager.finishAllActivity();

                                                        }
                                                    }, null, false)
                                            .show();
                                } else {
                                    // Any other code shows the server's message and leaves the
                                    // screen open for another try.
                                    CommonUtils.comToast(ThreadJubaoActivity.this, jsonObject.get("message").toString());
                                }

                            } catch (JSONException | IOException e) {
                                // Unlike the image request, a parse failure here only prints the
                                // stack trace and shows no message.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clears the loading popup and shows the error text, with the form
                            // left intact.
                            loadingPopup.dismiss();
                            CommonUtils.comToast(ThreadJubaoActivity.this, e.toString());

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }
}
