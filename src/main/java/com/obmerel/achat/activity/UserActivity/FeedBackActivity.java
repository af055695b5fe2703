/*
 * Runs a feedback form where the user types up to 100 characters of text, may give a phone number,
 * and attaches up to nine images shown in a three-column grid. Two parallel lists track the
 * images. basePhotos holds the type and path of each picked image. lifePhotos holds the strings
 * the grid shows, plus an empty-string add tile at the end while fewer than nine images are held.
 * Tapping the add tile asks for permissions and then opens the camera or the gallery, and the
 * picker's result comes back through onActivityResult, which appends to both lists. The toolbar
 * action checks the text and calls postJubao, which sends the form to one of two endpoints
 * depending on whether images are attached.
 */
package com.obmerel.achat.activity.UserActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rl_bar_manage)
    RelativeLayout rlBarManage;
    @BindView(R.id.titlebar_container)
    RelativeLayout titlebarContainer;
    @BindView(R.id.advice_text)
    EditText adviceText;
    @BindView(R.id.advice_txtnum)
    TextView adviceTxtnum;
    @BindView(R.id.advice_picnum)
    TextView advicePicnum;
    @BindView(R.id.rv_advice)
    RecyclerView rvAdvice;
    @BindView(R.id.user_phone)
    EditText userPhone;


    /**
     * Loading overlay created once in initView, shown when submission starts and dismissed in both
     * the success and the error callbacks of the request.
     */
    private BasePopupView loadingPopup;
    /**
     * Grid adapter built over lifePhotos; the code changes lifePhotos either directly or through
     * this adapter and then refreshes it, so index i in the grid must stay matched to index i in
     * basePhotos.
     */
    private PicFabuAdapter lpea;
    //生活页所有的图片集合
    private List<PicInfo> basePhotos;
    //展示在recyclerview的图片集合
    private List<String> lifePhotos;

    @Override
    public void setRes() {
        // Only records the layout id in the inherited res field; the view fields are bound later,
        // in initView.
        res = R.layout.activity_advice;
    }

    @Override
    public void initView() {
        // Binding must come first, because every @BindView field used below is null until this
        // call.
        ButterKnife.bind(this);
        loadingPopup = new XPopup.Builder(FeedBackActivity.this).asLoading("正在加载中");
        tvBarTitle.setText("投诉");
        mImmersionBar
                .titleBarMarginTop(titlebarContainer)
                .statusBarColor(android.R.color.white)
                .keyboardEnable(true)
                .init();
        setToolbar();
        lifePhotos = new ArrayList<>();
        basePhotos = new ArrayList<>();

        // A saved phone of exactly 11 characters is shown only as a masked hint keeping the first
        // three and last four characters, e.g. 12345678901 gives 123****8901. The field itself
        // stays empty, so postJubao falls back to the saved number. Any other saved value,
        // including an empty one, is put into the field as editable text.
        if (PreferencesUtils.getString(FeedBackActivity.this, "user_phone", "").length() == 11) {
            String newPhone = PreferencesUtils.getString(FeedBackActivity.this, "user_phone", "").substring(0, 3) + "****" + PreferencesUtils.getString(FeedBackActivity.this, "user_phone", "").substring(7, PreferencesUtils.getString(FeedBackActivity.this, "user_phone", "").length());
            userPhone.setHint(newPhone);
        } else {
            userPhone.setText(PreferencesUtils.getString(FeedBackActivity.this, "user_phone", ""));
        }
        adviceText.addTextChangedListener(new EdtListener());
        // Seeds the grid with the add tile (an empty string) before the adapter is built, so a
        // fresh form shows one tile that opens the picker.
        lifePhotos.add("");
        rvAdvice.setLayoutManager(new GridLayoutManager(FeedBackActivity.this, 3));
        lpea = new PicFabuAdapter(R.layout.item_fabupicadd, lifePhotos);
        rvAdvice.addItemDecoration(new SpaceItemDecoration(4));
        rvAdvice.setAdapter(lpea);
        //给添加item加一个漂亮的动画
        lpea.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Child clicks are routed by view id: the delete icon removes an image, while the image
        // view either opens the picker or opens the full-screen viewer.
        lpea.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {


                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Removes the same index from both lists, which relies on photo i sitting
                        // at index i in each list.
                        lifePhotos.remove(position);
                        basePhotos.remove(position);
                        // Exactly 8 left means the grid was full with no add tile before this
                        // delete, so the tile is put back; below 8 it is already there. E.g. 9
                        // photos and 9 grid items, delete one, leaving 8 photos plus the tile,
                        // still 9 grid items.
                        if (basePhotos.size() == 8) {
                            lifePhotos.add("");
                        }
                        lpea.notifyDataSetChanged();

                        // Counter of held images out of the fixed limit of nine, e.g. 4/9.
                        advicePicnum.setText(basePhotos.size() + "/" + 9);
                        break;
                    case R.id.iv_fabupic:
                        // Only the last grid position can be the add tile, and it is the tile only
                        // while fewer than nine images are held.
                        if (position == lifePhotos.size() - 1) {
                            if (basePhotos.size() < 9) {
                                selectLifePhoto();

                            } else {
                                // the list is full, so the last item is a photo, not the add placeholder
                                List<String> PhotoUriS = new ArrayList<>();
                                // All nine entries are photos here, so every lifePhotos string
                                // goes to the viewer.
                                for (int i = 0; i < lifePhotos.size(); i++) {
                                    PhotoUriS.add(lifePhotos.get(i));
                                }
                                final String[] urls = PhotoUriS.toArray(new String[PhotoUriS.size()]);
                                // One view per grid item, in grid order, so the viewer's page
                                // index matches both urls and views.
                                final View[] views = new View[adapter.getItemCount()];
                                for (int i = 0; i < adapter.getItemCount(); i++) {
                                    View photoView = adapter.getViewByPosition(rvAdvice, i, R.id.iv_fabupic);
                                    views[i] = photoView;
                                }
                                // position(position, 0) opens the viewer on the tapped image; each
                                // page loads its picture by displaying urls[pos] in that page's
                                // SketchImageView.
                                new Diooto(FeedBackActivity.this)
                                        .urls(urls).type(DiootoConfig.PHOTO)
                                        .position(position, 0)
                                        .views(views).loadPhotoBeforeShowBigImage((photoView, pos) -> {
                                    SketchImageView contentView = ((SketchImageView) photoView);
                                    contentView.displayImage(urls[pos]);
                                })
                                        .start();
                            }
                        } else {
                            // Takes the first basePhotos.size() entries, which leaves out the add
                            // placeholder while fewer than nine photos are held.
                            List<String> PhotoUriS = new ArrayList<>();
                            for (int i = 0; i < basePhotos.size(); i++) {
                                PhotoUriS.add(lifePhotos.get(i));
                            }
                            final String[] urls = PhotoUriS.toArray(new String[PhotoUriS.size()]);
                            // One view per photo, matching urls above so the viewer's index
                            // lines up with both arrays.
                            final View[] views = new View[basePhotos.size()];
                            for (int i = 0; i < basePhotos.size(); i++) {
                                View photoView = adapter.getViewByPosition(rvAdvice, i, R.id.iv_fabupic);
                                views[i] = photoView;
                            }
                            // Same viewer setup as the full case; the tapped position is below
                            // basePhotos.size() here, so it is a valid index into urls.
                            new Diooto(FeedBackActivity.this)
                                    .urls(urls).type(DiootoConfig.PHOTO)
                                    .position(position, 0)
                                    .views(views).loadPhotoBeforeShowBigImage((photoView, pos) -> {
                                SketchImageView contentView = ((SketchImageView) photoView);
                                contentView.displayImage(urls[pos]);
                            })
                                    .start();

                        }

                        break;
                }
            }
        });

        // The submit action checks the text before sending. Empty text and text longer than 100
        // characters each stop with a toast, and the length is counted the same way as the counter
        // in EdtListener.
        rlBarManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adviceText.getText().toString().equals("")) {
                    showToastMsg("建议内容不能为空哦");
                } else if (adviceText.getText().toString().length() > 100) {
                    showToastMsg("建议内容长度不能超过100个字符哦");
                } else {
                    postJubao();
                }
            }
        });

    }

    /**
     * Only afterTextChanged does anything: it keeps the counter current, e.g. 37 characters shows
     * 37/100. It does not cap input, so the 100 limit is enforced only at submit.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            adviceTxtnum.setText(s.length() + "/100");
        }
    }

    @Override
    public void initData() {

    }

    /**
     * The toolbar's own title is blanked so only tvBarTitle shows the heading, and the navigation
     * icon acts as back. If the toolbar is not found, no action bar is set.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Second half of selectLifePhoto: both the camera and the gallery return here with
        // CHOOSE_REQUEST.
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST matches the request code passed to forResult in selectLifePhoto. Cancelled or other
        // results are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Each picked item is recorded twice: as a PicInfo holding its MIME type and path for
            // basePhotos, and as a plain path string for the grid. Both use the compressed file
            // when the picker made one and the original path otherwise.
            List<PicInfo> picInfoList = new ArrayList<>();
            List<String> temppic = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                PicInfo item = new PicInfo();
                item.setType(selectList.get(i).getMimeType());
                if (selectList.get(i).isCompressed()) {
                    temppic.add(selectList.get(i).getCompressPath());
                    item.setPath(selectList.get(i).getCompressPath());
                } else {
                    temppic.add(selectList.get(i).getPath());
                    item.setPath(selectList.get(i).getPath());
                }
                picInfoList.add(item);
            }
            basePhotos.addAll(picInfoList);


            // Inserting at lifePhotos.size() - 1 puts the new paths just before the add tile, so
            // the tile stays last. E.g. 6 photos plus the tile (size 7) with 3 picked gives paths
            // at 6 to 8 and the tile at 9.
            lpea.addData(lifePhotos.size() - 1, temppic);

            // The gallery's maximum of 9 - basePhotos.size() and the camera's single shot keep the
            // total at nine or fewer, so the exact check for 9 catches the full state, and the
            // trailing add tile is then dropped.
            if (basePhotos.size() == 9) {
                lpea.remove(lifePhotos.size() - 1);
            }
            lpea.notifyDataSetChanged();
            // Refreshes the n/9 counter after the grid update.
            advicePicnum.setText(basePhotos.size() + "/" + 9);
        }
    }

    /**
     * 压缩图片输以位置
     *
     * @return 压缩图片保存目录
     */
    private String getPath() {
        // Directory under the app cache dir for the picker's compressed output; mkdirs returns
        // false when the directory already exists, and the same path is returned either way.
        String path = FeedBackActivity.this.getCacheDir() + "/unipiccompress/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    @SuppressLint("CheckResult")
    private void selectLifePhoto() {
        RxPermissions rxPermissions = new RxPermissions(FeedBackActivity.this);
        // The Boolean from RxPermissions is true only when both the storage and the camera
        // permissions are granted; otherwise a toast explains why no picker opens.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            new XPopup.Builder(FeedBackActivity.this)
                                    .asCenterList("请选择图片获取方式", new String[]{"相机拍摄", "相册读取"},
                                            new OnSelectListener() {
                                                @Override
                                                public void onSelect(int position, String text) {
                                                    // Index 0 of the dialog list is the camera entry,
                                                    // which takes exactly one image; any other index
                                                    // opens the gallery.
                                                    if (position == 0) {
                                                        PictureSelector.create(FeedBackActivity.this)
                                                                .openCamera(PictureMimeType.ofImage())
                                                                .theme(R.style.picture_white_style)
                                                                .maxSelectNum(1)
                                                                .minSelectNum(1)
                                                                .previewImage(true)
                                                                .previewVideo(false)
                                                                .enablePreviewAudio(false)
                                                                .imageFormat(".png")
                                                                .isZoomAnim(true)
                                                                .sizeMultiplier(0.5f)
                                                                .setOutputCameraPath("/uniavatar")
                                                                .enableCrop(false)
                                                                .compress(true)
                                                                .isGif(true)
                                                                .compressSavePath(getPath())
                                                                .openClickSound(true)
                                                                .previewEggs(true)
                                                                .minimumCompressSize(100)
                                                                .synOrAsy(true)
                                                                .forResult(PictureConfig.CHOOSE_REQUEST);
                                                    } else {
                                                        // The gallery allows only as many picks as there are
                                                        // free slots, e.g. with 6 held at most 3; both
                                                        // pickers compress into getPath() and report back
                                                        // under CHOOSE_REQUEST.
                                                        PictureSelector.create(FeedBackActivity.this)
                                                                .openGallery(PictureMimeType.ofImage())
                                                                .theme(R.style.picture_white_style)
                                                                .maxSelectNum(9 - basePhotos.size())
                                                                .minSelectNum(1)
                                                                .imageSpanCount(4)
                                                                .selectionMode(PictureConfig.MULTIPLE)
                                                                .previewImage(true)
                                                                .previewVideo(false)
                                                                .enablePreviewAudio(false)
                                                                .isCamera(false)
                                                                .imageFormat(".png")
                                                                .isZoomAnim(true)
                                                                .sizeMultiplier(0.5f)
                                                                .setOutputCameraPath("/uniavatar")
                                                                .enableCrop(false)
                                                                .compress(true)
                                                                .isGif(true)
                                                                .compressSavePath(getPath())
                                                                .freeStyleCropEnabled(true)
                                                                .openClickSound(true)
                                                                .previewEggs(true)
                                                                .minimumCompressSize(100)
                                                                .synOrAsy(true)
                                                                .forResult(PictureConfig.CHOOSE_REQUEST);
                                                    }
                                                }
                                            }).show();
                        } else {
                            showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                        }
                    }
                });
    }


    /**
     * Shows the overlay, encodes any images, picks the phone number and sends one of two requests;
     * both response handlers behave the same way.
     */
    private void postJubao() {
        loadingPopup.show();
        String imgData;
        if (basePhotos.size() > 0) {
            // Each image becomes data:, its MIME type, ;base64, and then what
            // CommonUtils.bitmapToString returns for its path, followed by '&'. The substring
            // drops the final '&', so two images of types t1 and t2 give
            // data:t1;base64,X1&data:t2;base64,X2.
            StringBuilder urlPhoto = new StringBuilder();
            for (int i = 0; i < basePhotos.size(); i++) {
                // This encoding runs on the calling thread before any request is made; only the
                // network call moves to the io scheduler.
                urlPhoto.append("data:" + basePhotos.get(i).getType() + ";base64," + CommonUtils.bitmapToString(basePhotos.get(i).getPath()));
                urlPhoto.append("&");
            }
            imgData = urlPhoto.toString().substring(0, urlPhoto.length() - 1);
        } else {
            imgData = "";
        }

        // An empty phone field, such as when only the masked hint is shown, sends the stored
        // number in full.
        String phoneData = userPhone.getText().toString();
        if (phoneData.equals("")) {
            phoneData = PreferencesUtils.getString(FeedBackActivity.this, "user_phone", "");
        }
        // Non-empty image data selects postFeedBack, which carries the images; with no images,
        // postFeedBackAdd is sent with the same other fields.
        if (!imgData.equals("")) {
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .postFeedBack(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), phoneData, adviceText.getText().toString(), imgData, "3")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // Dismissed before parsing, so the overlay closes whatever the body
                            // contains.
                            loadingPopup.dismiss();
                            try {
                                String resStr = new String(responseBody.bytes());
                                Log.e("33", "建议反馈:" + resStr);
                                JSONObject jsonObject = new JSONObject(resStr);
                                // Success is a code field whose string form is 2000, after which
                                // the screen closes. Any other code shows the server's message
                                // field. A body that is not JSON, or that lacks the field being
                                // read, throws JSONException, and the exception text is shown
                                // instead.
                                if ("2000".equals(jsonObject.get("code").toString())) {
                                    showToastMsg("感谢您的反馈!");
                                    FeedBackActivity.this.finish();
                                } else {
                                    CommonUtils.comToast(FeedBackActivity.this, jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                CommonUtils.comToast(FeedBackActivity.this, e.toString());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures of the request itself arrive here; the overlay closes and
                            // the error text is shown, leaving the form filled in so it can be
                            // sent again.
                            loadingPopup.dismiss();
                            CommonUtils.comToast(FeedBackActivity.this, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Request without images; its callbacks repeat the handling of the image request
            // above.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .postFeedBackAdd(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), phoneData, adviceText.getText().toString(), "3")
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
                                String resStr = new String(responseBody.bytes());
                                Log.e("33", "建议反馈:" + resStr);
                                JSONObject jsonObject = new JSONObject(resStr);
                                if ("2000".equals(jsonObject.get("code").toString())) {
                                    showToastMsg("感谢您的反馈!");
                                    FeedBackActivity.this.finish();
                                } else {
                                    CommonUtils.comToast(FeedBackActivity.this, jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                CommonUtils.comToast(FeedBackActivity.this, e.toString());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Same failure handling as for the image request: the overlay closes
                            // and the form stays as filled in.
                            loadingPopup.dismiss();
                            CommonUtils.comToast(FeedBackActivity.this, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }
}
